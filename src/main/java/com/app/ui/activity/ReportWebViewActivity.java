/*
 * Shows a web page whose address comes from the "url" intent extra, and lets that page's script
 * open HomeActivity through the two @JavascriptInterface methods. Page titles and APK download
 * requests get no handling here, since both overrides are empty.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.app.YYApplication;
import com.yy.ui.BaseWebViewActivity;

public class ReportWebViewActivity extends BaseWebViewActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public String getUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public String getJsInterfaceName() {
		// null: the @JavascriptInterface methods are exposed under BaseWebViewActivity's default name.
		return null;
	}

	@Override
	protected void updateTitle(String title) {
		
	}

	@JavascriptInterface
	public void showYuanFenPage(boolean isRefresh) {
		Intent intent = new Intent(YYApplication.getInstance(),
				HomeActivity.class);
		intent.putExtra("from", "showYuanfenTab");
		intent.putExtra("isRefresh", isRefresh);
		startActivity(intent);
	}

	@Override
	protected void downApkListener(String url) { 
		
	}
	  
	@JavascriptInterface
	public void showMySpace()
	{
		Intent intent = new Intent(YYApplication.getInstance(),
				HomeActivity.class);
		intent.putExtra("from", "mySpace");
		startActivity(intent);   
	}
	
}
