/*
 * WebChromeClient for the provision screen that mirrors page load progress in the activity's
 * progress bar; the alert, confirm and prompt overrides just defer to the default behavior.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProvisionChromeClient extends WebChromeClient {

	final ProvisionActivity activity;

	ProvisionChromeClient(ProvisionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// The bar hides only at exactly 100 and shows for any other value, so a later load makes
		// it reappear; the value is set either way before delegating.
		if (progress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else {
			this.activity.progressBar.setVisibility(View.VISIBLE);
		}
		this.activity.progressBar.setProgress(progress);
		super.onProgressChanged(view, progress);
	}
}
