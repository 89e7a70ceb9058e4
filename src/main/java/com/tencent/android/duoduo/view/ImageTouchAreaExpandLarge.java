/*
 * When run, it widens the image's touchable area by 150 pixels on each side by installing a
 * TouchDelegate on the image's parent.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

class ImageTouchAreaExpandLarge implements Runnable {

	final MonthSelectorPop pop;
	final ImageView view;

	ImageTouchAreaExpandLarge(MonthSelectorPop pop, ImageView view) {
		this.pop = pop;
		this.view = view;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		this.view.getHitRect(rect);
		// Example: a hit rect of (10,10)-(50,50) becomes (-140,-140)-(200,200), which is 340
		// pixels square.
		rect.left -= 150;
		rect.right += 150;
		rect.top -= 150;
		rect.bottom += 150;
		((View) this.view.getParent()).setTouchDelegate(new TouchDelegate(
				rect, this.view));
	}
}
