/*
 * Title click handler with the same behaviour as the back button: finish on the start page,
 * otherwise go back to it.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ExchangeTitleClickListener implements View.OnClickListener {
	final ExchangeRateActivity exchangeRateActivity;

	ExchangeTitleClickListener(ExchangeRateActivity activity) {
		exchangeRateActivity = activity;
	}

	public void onClick(View v) {
		if(exchangeRateActivity.webView == null) {
			return;
		}
		// Calling equals on the constant means a null current URL takes the reload branch instead
		// of throwing.
		if("http://app.example/h5/#/currency-fast?refer=app".equals(exchangeRateActivity.webView.getUrl())) {
			exchangeRateActivity.finish();
		} else {
			exchangeRateActivity.webView.loadUrl("");
			exchangeRateActivity.webView.loadUrl("http://app.example/h5/#/currency-fast?refer=app");
			exchangeRateActivity.exchangeView.setVisibility(View.VISIBLE);
		}
	}
}
