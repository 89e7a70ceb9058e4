/*
 * A FrameLayout that passes each size change, after FrameLayout's own handling, to one optional
 * listener as new and old width and height.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that reports its size changes (as when the keyboard opens).
 */
public class ResizeFrameLayout extends FrameLayout {

	public interface OnResizeLayoutListener {
		void OnResize(int w, int h, int oldW, int oldH);
	}

	private OnResizeLayoutListener listener;

	public ResizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeLayoutListener(OnResizeLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, only FrameLayout handles the change; a later setter call replaces
		// the earlier listener.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
