/*
 * Chrome client for the exchange-rate WebView that ties page load progress to the activity's
 * progress bar. JavaScript alert, confirm and prompt dialogs fall through to the default
 * WebChromeClient handling.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ExchangeChromeClient extends WebChromeClient {
	final ExchangeRateActivity exchangeRateActivity;

	ExchangeChromeClient(ExchangeRateActivity activity) {
		super();
		exchangeRateActivity = activity;
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	/**
	 * At 100 the bar is hidden; any lower value shows it again, so a new navigation makes it
	 * reappear.
	 */
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100) {
			exchangeRateActivity.progressBar.setVisibility(View.GONE);
		} else {
			exchangeRateActivity.progressBar.setVisibility(View.VISIBLE);
		}
		// The value is set even when the bar is hidden, leaving it at 100 for the next load to
		// overwrite.
		exchangeRateActivity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
