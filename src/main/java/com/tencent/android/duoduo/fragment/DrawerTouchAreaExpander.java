/*
 * Enlarges micView's tappable area. It installs a TouchDelegate on the view's parent that covers
 * micView's hit rectangle, grown by 50 pixels on every side.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class DrawerTouchAreaExpander implements Runnable{
	final DrawerFragment fragment;
	DrawerTouchAreaExpander(DrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void run() {
		Rect touchRect = new Rect();
		int padding = 50;
		// Before micView is laid out its hit rect is empty, so this must run after layout. Setting
		// the delegate replaces any delegate the parent already had.
		fragment.micView.getHitRect(touchRect);
		touchRect.left -= padding;
		touchRect.right += padding;
		touchRect.top -= padding;
		touchRect.bottom += padding;
		TouchDelegate touchDelegate = new TouchDelegate(touchRect,
				fragment.micView);
		View darwerMic = (View) fragment.micView.getParent();
		darwerMic.setTouchDelegate(touchDelegate);
		
	}

}
