/*
 * Runnable that widens the subtract image's touch area by 150 pixels left and right and 100 up and
 * down, then installs it on the image's parent as a TouchDelegate.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class BillTouchAreaTask implements Runnable {

	final BillActivity activity;

	BillTouchAreaTask(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Rect r = new Rect();
		// getHitRect reads the laid-out bounds, so this task is only meaningful after layout.
		this.activity.subtractImage.getHitRect(r);
		r.left -= 150;
		r.right += 150;
		r.top -= 100;
		r.bottom += 100;
		View v = (View) this.activity.subtractImage.getParent();
		v.setTouchDelegate(new TouchDelegate(r, this.activity.subtractImage));
	}

}
