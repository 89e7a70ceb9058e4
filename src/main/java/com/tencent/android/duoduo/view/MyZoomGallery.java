/*
 * A Gallery that hands itself to both its selection listener and its touch listener.
 * updateSelection() caches the selected child whenever it is a ZoomItemView. onScroll then lets a
 * one-finger drag pan that cached picture instead of paging, for as long as the picture's rect is
 * wider than the gallery.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery of ZoomItemViews: the selected picture zooms with two fingers and, once zoomed,
 * moves with one instead of paging.
 */
public class MyZoomGallery extends Gallery {

	int selectedPosition;
	ZoomItemView selectedItemView;
	boolean zoomed;

	public MyZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		setOnTouchListener(new ZoomTouchListener(this));
	}

	void updateSelection() {
		if (getSelectedView() instanceof ZoomItemView) {
			// When the selected view is not a ZoomItemView, the earlier cached view is kept.
			selectedItemView = (ZoomItemView) getSelectedView();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Example: gallery 1080 px wide and picture rect 1620 px wide, so one finger pans the
		// picture by the negated scroll distance; at 1080 px or less, or with two fingers, the
		// Gallery pages as usual.
		if (selectedItemView != null && e2.getPointerCount() == 1
				&& selectedItemView.getRect().width() > getWidth()) {
			selectedItemView.translate(-distanceX, -distanceY);
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
