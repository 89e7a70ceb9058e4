package com.tencent.android.duoduo.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom for the selected gallery item. It always returns false, so the gallery still handles
 * every event.
 */
class ZoomTouchListener implements View.OnTouchListener {

	final MyZoomGallery gallery;
	float startDistance;
	float currentDistance;
	boolean isScaling;

	ZoomTouchListener(MyZoomGallery paramMyZoomGallery) {
		this.gallery = paramMyZoomGallery;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		View localView =
				gallery.getSelectedView();
		if (!(localView instanceof ZoomItemView))
			return false;
		gallery.selectedItemView = ((ZoomItemView) localView);

		if ((paramMotionEvent == null)
				|| (paramMotionEvent.getPointerCount() == 0))
			return false;
		float deltaX;
		float deltaY;
		if (paramMotionEvent.getPointerCount() == 1) {
			deltaX = -paramMotionEvent.getX(0);
			deltaY = -paramMotionEvent.getY(0);
		} else {
			deltaX = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
			deltaY = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);
		}

		// Action codes come from MotionEvent: 0 is down, 2 is move and 1 is up.
		int tag = paramMotionEvent.getAction();
		// A second finger going down starts the spread from its own distance to the first.
		if (tag == 0 || paramMotionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			startDistance = ((float) Math.sqrt(deltaX * deltaX + deltaY
					* deltaY));
			isScaling = false;
			gallery.zoomed = isScaling;
		} else if (tag == 2) {
			// A two-finger move scales the selected item by the change in finger distance
			if (paramMotionEvent.getPointerCount() == 2) {
				currentDistance = ((float) Math.sqrt(deltaX * deltaX + deltaY
						* deltaY));
				float f3 = currentDistance - startDistance;
				// Changes under 10 px are ignored and the baseline is kept, so small moves add up
				// until they pass the threshold.
				if (Math.abs(f3) < 10.0F)
					return false;

				int direction;
				// Direction is 0 when the fingers spread and 1 when they pinch. Each step is a
				// fixed 0.1, however far the fingers moved.
				if (f3 > 0.0F)
					direction = 0;
				else
					direction = 1;
				float factor = 0.1F;
				gallery.selectedItemView.setScale(factor, direction);
				// Rebase the distance so the next step needs another 10 px of change.
				startDistance = currentDistance;
				isScaling = true;
			}
		} else if ((tag == 1) && (isScaling)) {
			// Recenters only if a scale step happened during this gesture.
			gallery.selectedItemView.center();
			isScaling = false;
		}
		return false;
	}
}
