package com.tencent.android.duoduo.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links on the terms and privacy pages open in the same WebView.
 */
class ProvisionWebViewClient extends WebViewClient {
	final ProvisionActivity activity;

	ProvisionWebViewClient(ProvisionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
