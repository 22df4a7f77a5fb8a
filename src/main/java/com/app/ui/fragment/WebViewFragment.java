/*
 * Hosts a WebView that loads the url passed through newInstance's arguments, with JavaScript and
 * DOM storage turned on. A plain WebViewClient makes links load inside the view instead of going
 * to a browser. onBackPressed steps back through the page history first and finishes the host
 * activity only when there is nothing left to go back to.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.R;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.string.StringUtils;

/**
 * 内嵌网页（聊天页里的付费页）：返回键先在网页内后退，退到头时关闭页面
 */
public class WebViewFragment extends MyFragment {

	private WebView webView;

	/**
	 * The url travels in the arguments Bundle under the key read back in onCreateView, so it is
	 * still there when the fragment is recreated.
	 */
	public static WebViewFragment newInstance(String url) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_view_fragment_layout, container, false);
		webView = (WebView) view.findViewById(R.id.web_view_fragment_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// A missing Bundle or an empty url leaves the WebView blank instead of loading anything.
		String url = getArguments() != null ? getArguments().getString("url") : null;
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		return view;
	}

	@Override
	public void onBackPressed() {
		// webView stays null until onCreateView runs; in that case a back press goes straight to
		// finishing the activity.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
