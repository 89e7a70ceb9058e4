/*
 * Shows doorImage in the view's image view. It uses the bitmap when drawableID is 0, or the
 * resource when bmp is null. When both or neither are set, nothing changes.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class PullDoorImageUpdater implements Runnable {

	final PullDoorView view;

	PullDoorImageUpdater(PullDoorView view) {
		this.view = view;
	}

	public void run() {
		try {
			if ((view.doorImage.drawableID == 0) && (view.doorImage.bmp != null)) {
				BitmapDrawable drawable = new BitmapDrawable(
						view.doorImage.bmp);
				view.imageView
						.setImageDrawable(drawable);
			} else if ((view.doorImage.drawableID != 0) && (view.doorImage.bmp == null)) {
				view.imageView.setImageResource(view.doorImage.drawableID);
			}
			return;
		} catch (OutOfMemoryError firstError) {
			// On running out of memory, it requests a collection. For the resource case only, it
			// retries by decoding through PullDoorView.readBitmap, and a second failure is
			// swallowed.
			System.gc();
			if ((view.doorImage.drawableID != 0) && (view.doorImage.bmp == null)) {
				try {
					Bitmap bitmap = PullDoorView.readBitmap(view.context,
							view.doorImage.drawableID);
					view.imageView.setImageBitmap(bitmap);
				} catch (OutOfMemoryError retryError) {
					System.gc();
				}
			}
		}
	}
}
