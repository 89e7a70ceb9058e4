/*
 * A Gallery without item spacing whose fling moves by one item, done by turning the fling into one
 * D-pad key press.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SimpleGallery extends Gallery {
	public SimpleGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleGallery(Context context) {
		this(context, null);
	}

	public SimpleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUnselectedAlpha(255);
		setSpacing(0);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int keyCode;
		// A rightward or purely vertical fling sends DPAD_LEFT, selecting the previous item; a
		// leftward fling selects the next.
		if (e2.getX() >= e1.getX()) {
			// 从左向右滑动
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			// 从右向左滑动
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		return onKeyDown(keyCode, new KeyEvent(e2.getAction(), keyCode));
	}
}
