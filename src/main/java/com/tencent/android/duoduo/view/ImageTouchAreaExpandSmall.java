/*
 * When run, it widens the image's touchable area by 100 pixels on each side through a
 * TouchDelegate on its parent. It must run after layout, because getHitRect reads the laid-out
 * bounds.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

class ImageTouchAreaExpandSmall implements Runnable {

	final MonthSelectorPop pop;
	final ImageView view;

	ImageTouchAreaExpandSmall(MonthSelectorPop popup,
			ImageView imageView) {
		this.pop = popup;
		this.view = imageView;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		this.view.getHitRect(rect);
		// Example: a hit rect of (10,10)-(50,50) becomes (-90,-90)-(150,150), which is 240 pixels
		// square.
		rect.left -= 100;
		rect.right += 100;
		rect.top -= 100;
		rect.bottom += 100;
		((View) this.view.getParent()).setTouchDelegate(new TouchDelegate(
				rect, this.view));
	}
}
