/*
 * Hosts a WebView showing the currency page with JavaScript and DOM storage on.
 * ExchangeWebViewClient keeps link navigation inside the view and records currentUrl, while
 * ExchangeChromeClient drives progressBar. The title and back button both finish the screen on the
 * start page and otherwise return to it.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;

public class ExchangeRateActivity extends NormalAcitivty {
	WebView webView;

	TextView exchangeView;
	ProgressBar progressBar;

	private ImageView backButton;
	private Context context;
	private Intent backIntent = new Intent("com.tencent.android.duoduo.back");
	/**
	 * Empty until ExchangeWebViewClient records an address the page navigates to.
	 */
	String currentUrl = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchange_rate);
		context = this;

		backButton = (ImageView) this.findViewById(R.id.img_back);
		exchangeView = (TextView) this.findViewById(R.id.exchange);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) this.findViewById(R.id.progress);

		// JavaScript and DOM storage must be enabled for the page's scripts and storage to work.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.requestFocus();

		webView.loadUrl("http://app.example/h5/#/currency-fast?refer=app");
		webView.setWebViewClient(new ExchangeWebViewClient(this));
		webView.setWebChromeClient(new ExchangeChromeClient(this));

		// removeJavascriptInterface exists from API 11, so older devices skip these removals of
		// platform-added bridge names.
		if(Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		TextView titleTopTextView = (TextView) findViewById(R.id.title_main);
		titleTopTextView.setOnClickListener(new ExchangeTitleClickListener(this));

		// The back image uses the same finish-or-return logic as the title.
		backButton.setOnClickListener(new ExchangeRefreshClickListener(this));

		exchangeView.setOnClickListener(new CalculatorClickListener(this));

		// Sends the back broadcast once per creation of this screen.
		context.sendBroadcast(backIntent);
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE to) {
	}

}
