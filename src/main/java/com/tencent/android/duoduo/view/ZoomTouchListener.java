/*
 * Turns pinch gestures on the gallery's selected ZoomItemView into stepwise zooming. A down or
 * second-finger down records the finger distance. A two-finger move that changes that distance by
 * 10 or more scales the item one 0.1 step in or out. Lifting after scaling recentres the item. It
 * always returns false, so no event is consumed here.
 */
package com.tencent.android.duoduo.view;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {

	final MyZoomGallery gallery;
	float startDistance;
	float currentDistance;
	boolean isScaling;

	ZoomTouchListener(MyZoomGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View selected =
				gallery.getSelectedView();
		if (!(selected instanceof ZoomItemView))
			return false;
		gallery.selectedItemView = ((ZoomItemView) selected);

		if ((event == null)
				|| (event.getPointerCount() == 0))
			return false;
		float deltaX;
		float deltaY;
		// With one pointer the delta is the negated touch point, so the recorded distance is that
		// point's distance from the view origin.
		if (event.getPointerCount() == 1) {
			deltaX = -event.getX(0);
			deltaY = -event.getY(0);
		} else {
			deltaX = event.getX(1) - event.getX(0);
			deltaY = event.getY(1) - event.getY(0);
		}

		int action = event.getAction();
		// A second finger going down starts the spread from its own distance to the first.
		if (action == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			startDistance = ((float) Math.sqrt(deltaX * deltaX + deltaY
					* deltaY));
			isScaling = false;
			gallery.zoomed = isScaling;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// A two-finger move scales the selected item by the change in finger distance
			if (event.getPointerCount() == 2) {
				currentDistance = ((float) Math.sqrt(deltaX * deltaX + deltaY
						* deltaY));
				float distanceChange = currentDistance - startDistance;
				if (Math.abs(distanceChange) < 10.0F)
					return false;

				int direction;
				// Direction 0 means the fingers spread and 1 means they pinched. For example, a
				// start of 100 and a current distance of 130 give +30 and direction 0.
				if (distanceChange > 0.0F)
					direction = 0;
				else
					direction = 1;
				float factor = 0.1F;
				gallery.selectedItemView.setScale(factor, direction);
				// Re-basing on the current distance makes each further change of 10 another step,
				// not a jump.
				startDistance = currentDistance;
				isScaling = true;
			}
		} else if ((action == MotionEvent.ACTION_UP) && (isScaling)) {
			gallery.selectedItemView.center();
			isScaling = false;
		}
		return false;
	}
}
