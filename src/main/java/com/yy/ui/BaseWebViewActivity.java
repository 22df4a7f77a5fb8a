package com.yy.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.yy.BaseApplication;
import com.yy.R;
import com.yy.util.BaseTools;
import com.yy.util.net.NetworkUtils;
import com.yy.util.string.StringUtils;

/**
 * Base for web page screens. The layout comes from the "layoutIds" extra (web_view_layout when
 * absent) and must hold a WebView with the id webview. The page at getUrl() is loaded with
 * JavaScript on; the activity itself is the script bridge under getJsInterfaceName(), the default
 * name when that is null. Page titles go to updateTitle, and .apk links and downloads to
 * downApkListener.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	/**
	 * Name the page scripts see the bridge under, unless a subclass names another.
	 */
	private static final String DEFAULT_JS_INTERFACE_NAME = "renmevo";

	protected WebView webview;

	/**
	 * Bridge methods run on a WebView thread; they post view work here.
	 */
	protected Handler uiHandler = new Handler();

	@Override
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIntent().getIntExtra("layoutIds", R.layout.web_view_layout));
		webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		String jsInterfaceName = getJsInterfaceName();
		// Every public @JavascriptInterface method of this class and its subclasses is callable by
		// the loaded pages under this name.
		webview.addJavascriptInterface(this, StringUtils.isEmpty(jsInterfaceName) ? DEFAULT_JS_INTERFACE_NAME : jsInterfaceName);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Lower-cased, so ".APK" matches too. A URL with a query after ".apk" does not end
				// with it and loads normally.
				if (url != null && url.toLowerCase().endsWith(".apk")) {
					downApkListener(url);
					// true: the WebView does not load the link itself.
					return true;
				}
				return false;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				updateTitle(title);
			}
		});
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Every download the page starts goes here, not only .apk files.
				downApkListener(url);
			}
		});
		// null lets the subclass show its placeholder title before the page reports one.
		updateTitle(null);
		String url = getUrl();
		if (!StringUtils.isEmpty(url)) {
			webview.loadUrl(url.startsWith("/") ? BaseApplication.getInstance().getInterfaceUrlHost() + url : url); // 相对地址补上接口域名
		}
	}

	/**
	 * 要打开的页面，默认取"url"参数
	 */
	public String getUrl() {
		return getIntent().getStringExtra("url");
	}

	/**
	 * 页面脚本调用本页面时用的名字，null表示用默认名
	 */
	public String getJsInterfaceName() {
		return DEFAULT_JS_INTERFACE_NAME;
	}

	/**
	 * 页面取环境信息: "net_type" gives the active network as NetworkUtils numbers it (0 none, 1 wifi,
	 * 2 mobile, 3 other); keys this page does not know give null.
	 */
	@JavascriptInterface
	public String getEnv(String key) {
		// The constant comes first, so a null key simply gives null.
		if ("net_type".equals(key)) {
			return String.valueOf(NetworkUtils.getNetworkTypeId(this));
		}
		return null;
	}

	/**
	 * 显示loading遮罩
	 */
	@JavascriptInterface
	public void showLoading(final String msg) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(msg);
			}
		});
	}

	/**
	 * 隐藏loading遮罩
	 */
	@JavascriptInterface
	public void hideLoadingArea() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Shows title as a toast; time is in seconds, and more than 2 keeps it up longer.
	 */
	@JavascriptInterface
	public void showNote(final String title, final int time) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A time of 2 or less, including 0 and negative values, gives the short toast.
				Toast.makeText(BaseWebViewActivity.this, title, time > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 支付宝支付: the Alipay SDK is not part of this app, so the order is not paid and the page is
	 * told so by a toast.
	 */
	@JavascriptInterface
	public void alipay(String str) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				BaseTools.showToast("支付宝支付失败");
			}
		});
	}

	/**
	 * 客户端返回: the same as the back key, which a page screen may turn into page history.
	 */
	@JavascriptInterface
	public void clientGoBack() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				onBackPressed();
			}
		});
	}

	/**
	 * False for a second tap within 500 ms, so a page cannot start the same action twice.
	 */
	protected boolean checkClick() {
		return !BaseTools.isFastDoubleClick();
	}

	/**
	 * 页面标题变化，null或空表示页面还没有标题
	 */
	protected abstract void updateTitle(String title);

	/**
	 * 页面要下载安装包
	 */
	protected abstract void downApkListener(String url);

	@Override
	protected void onDestroy() {
		// Bridge work still queued is dropped, so none of it reaches views after destruction.
		uiHandler.removeCallbacksAndMessages(null);
		if (webview != null) {
			// Stopped and destroyed before super.onDestroy, while the activity is still whole.
			webview.stopLoading();
			webview.destroy();
		}
		super.onDestroy();
	}
}
