/*
 * Web client that keeps every link inside the exchange WebView and records the clicked address on
 * the activity.
 */
package com.tencent.android.duoduo.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExchangeWebViewClient extends WebViewClient {
	final ExchangeRateActivity exchangeRateActivity;

	ExchangeWebViewClient(ExchangeRateActivity activity) {
		super();
		exchangeRateActivity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		exchangeRateActivity.currentUrl = url;
		// Returning true tells WebView the host has already handled this navigation.
		return true;
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
}
