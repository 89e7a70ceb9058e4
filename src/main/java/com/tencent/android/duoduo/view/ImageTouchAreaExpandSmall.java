package com.tencent.android.duoduo.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

/**
 * Widens the image's tap area by 100 px on every side through its parent's TouchDelegate. It
 * replaces any delegate the parent already has.
 */
class ImageTouchAreaExpandSmall implements Runnable {

	final MonthSelectorPop pop;
	final ImageView view;

	ImageTouchAreaExpandSmall(MonthSelectorPop paramMonthSelectorPop,
			ImageView paramImageView) {
		this.pop = paramMonthSelectorPop;
		this.view = paramImageView;
	}

	@Override
	public void run() {
		// The hit rect is empty before layout, so run this after the view is laid out.
		Rect localRect = new Rect();
		this.view.getHitRect(localRect);
		localRect.left -= 100;
		localRect.right += 100;
		localRect.top -= 100;
		localRect.bottom += 100;
		((View) this.view.getParent()).setTouchDelegate(new TouchDelegate(
				localRect, this.view));
	}
}
