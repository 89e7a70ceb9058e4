package com.tencent.android.duoduo.view;

class GalleryNoopRunnable implements Runnable {

	final MyZoomGallery gallery;

	GalleryNoopRunnable(MyZoomGallery paramMyZoomGallery) {
		this.gallery = paramMyZoomGallery;
	}

	/**
	 * Running this has no effect and changes no state.
	 */
	public void run() {
	}
}
