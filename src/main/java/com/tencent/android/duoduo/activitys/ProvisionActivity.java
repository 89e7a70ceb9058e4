/*
 * Shows the terms page (type 0) or the privacy page (any other type) in a web view with JavaScript
 * and DOM storage on. ProvisionWebViewClient and ProvisionChromeClient are attached, and the back
 * and done controls get their own click listeners.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;

public class ProvisionActivity extends NormalAcitivty {
	private WebView webView;
	private int pageType = 0;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.provision);
		TextView title = (TextView) findViewById(R.id.title);
		pageType = getIntent().getIntExtra("type", 0);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		if (pageType == 0) {
			title.setText("使用条款");
			webView.loadUrl("http://app.example/iterms.html");
		} else {
			title.setText("隐私策略");
			webView.loadUrl("https://policy.example/");
		}
		webView.setWebViewClient(new ProvisionWebViewClient(this));
		webView.setWebChromeClient(new ProvisionChromeClient(this));
		// removeJavascriptInterface exists from API 11. From that level on, the three named
		// interfaces are removed, so page scripts cannot reach objects registered under those
		// names.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		ImageView backView = (ImageView) findViewById(R.id.img_back);
		TextView doneView = (TextView) findViewById(R.id.title_main);
		backView.setOnClickListener(new ProvisionFinishClickListener(this));
		doneView.setOnClickListener(new ProvisionDoneClickListener(this));
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE search) {

	}
}
