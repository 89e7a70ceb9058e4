package com.tencent.android.duoduo.view;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final MyZoomGallery gallery;

	GalleryItemSelectedListener(MyZoomGallery paramMyZoomGallery) {
		this.gallery = paramMyZoomGallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int selection, long paramLong) {
		gallery.selectedPosition = selection;
		// Calls init on every attached ZoomItemView, not only the selected one, before
		// updateSelection runs. Children of other types are skipped.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View localView = gallery.getChildAt(i);
			if (!(localView instanceof ZoomItemView))
				continue;
			((ZoomItemView) localView).init();
		}
		gallery.updateSelection();
	}

	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
