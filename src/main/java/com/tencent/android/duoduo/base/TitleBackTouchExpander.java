/*
 * Runs after layout and widens the back button's touch area by 50 pixels on each side through the
 * parent's TouchDelegate, so a 40 by 40 button answers over 140 by 140.
 */
package com.tencent.android.duoduo.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩张返回者，使其可触摸时机能够增大
 *
 */
class TitleBackTouchExpander implements Runnable {
	final NormalAcitivty activity;
	final View view;
	TitleBackTouchExpander(NormalAcitivty activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void run() {
		// 增大点击区域
		Rect delegateArea = new Rect();
		View delegate = view;
		// The hit rect is in parent coordinates and is zero before layout.
		delegate.getHitRect(delegateArea);
		delegateArea.left -= 50;
		delegateArea.right += 50;
		delegateArea.top -= 50;
		delegateArea.bottom += 50;
		TouchDelegate expandedArea = new TouchDelegate(delegateArea, delegate);
		View menu = (View) delegate.getParent();
		menu.setTouchDelegate(expandedArea);
	}
}
