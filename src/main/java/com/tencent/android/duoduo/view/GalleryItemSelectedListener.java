/*
 * Records the newly selected position on the gallery, calls init() on each attached child that is
 * a ZoomItemView, then has the gallery update its selection.
 */
package com.tencent.android.duoduo.view;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final MyZoomGallery gallery;

	GalleryItemSelectedListener(MyZoomGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int selection, long id) {
		gallery.selectedPosition = selection;
		// Only children currently attached to the gallery are visited, and children of any other
		// view type are skipped.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View child = gallery.getChildAt(i);
			if (!(child instanceof ZoomItemView))
				continue;
			((ZoomItemView) child).init();
		}
		gallery.updateSelection();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
