/*
 * Runs after layout and widens an operate button's touch area by 50 pixels on every side. A hit
 * rect of (10,10,60,40) becomes (-40,-40,110,90), installed on the parent.
 */
package com.tencent.android.duoduo.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

/**
 * 扩张操作者使其可触摸时机能够增大
 *
 */
class TitleOperateTouchExpander implements Runnable {
	final NormalAcitivty activity;
	final TextView view;
	TitleOperateTouchExpander(NormalAcitivty activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void run() {
		// 增大点击区域
		Rect delegateArea = new Rect();
		TextView delegate = view;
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
