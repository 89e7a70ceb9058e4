/*
 * Back-button handler: on the exchange start page it finishes the activity; on any other page it
 * returns to the start page.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ExchangeRefreshClickListener implements View.OnClickListener {
	final ExchangeRateActivity exchangeRateActivity;

	ExchangeRefreshClickListener(ExchangeRateActivity activity) {
		exchangeRateActivity = activity;
	}

	public void onClick(View v) {
		if(exchangeRateActivity.webView == null) {
			return;
		}
		if(exchangeRateActivity.webView.getUrl().equals("http://app.example/h5/#/currency-fast?refer=app")) {
			exchangeRateActivity.finish();
		} else {
			// Loads an empty address, then the start page, and shows exchangeView again.
			exchangeRateActivity.webView.loadUrl("");
			exchangeRateActivity.webView.loadUrl("http://app.example/h5/#/currency-fast?refer=app");
			exchangeRateActivity.exchangeView.setVisibility(View.VISIBLE);
		}
	}
}
