/*
 * Runnable that grows the given text view's hit rectangle by 150 pixels on every side and installs
 * it on the view's parent as a TouchDelegate, so touches near the view reach it.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

class PreviewTouchAreaTask implements Runnable {

	final PreviewActivity activity;
	final TextView view;

	PreviewTouchAreaTask(PreviewActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		Rect r = new Rect();
		view.getHitRect(r);
		r.left -= 150;
		r.right += 150;
		r.top -= 150;
		r.bottom += 150;
		View v = (View) view.getParent();
		v.setTouchDelegate(new TouchDelegate(r, view));
	}

}
