/*
 * A WebView that adds nothing to the platform view and is inflated from XML through the
 * two-argument constructor.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The ad page's WebView.
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
