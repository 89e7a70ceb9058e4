/*
 * Click handler that hides the exchange view and points the exchange-rate screen's web view at the
 * calculator page.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class CalculatorClickListener implements android.view.View.OnClickListener {
    final ExchangeRateActivity activity;
    CalculatorClickListener(ExchangeRateActivity exchangerateactivity) {
        activity = exchangerateactivity;
    }

    public void onClick(View view) {
        // Nothing happens until the activity has a web view.
        if (activity.webView == null) {
            return;
        } else {
            activity.exchangeView.setVisibility(View.GONE);
            activity.webView.loadUrl("http://app.example/h5/#/proxy/calculator");
            return;
        }
    }
}
