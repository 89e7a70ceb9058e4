/*
 * Holds a gallery reference, but run() does nothing, so running or posting it has no effect.
 */
package com.tencent.android.duoduo.view;

class GalleryNoopRunnable implements Runnable {

	final MyZoomGallery gallery;

	GalleryNoopRunnable(MyZoomGallery gallery) {
		this.gallery = gallery;
	}

	public void run() {
	}
}
