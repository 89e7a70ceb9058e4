/*
 * A LinearLayout that reports each size change, after its own handling, to a single optional
 * listener with new and old sizes.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports its size changes (as when the keyboard opens).
 */
public class ResizeLayout extends LinearLayout {

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skipped when no listener is set; setting a new listener replaces the previous one.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
