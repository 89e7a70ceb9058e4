/*
 * Drives a left drawer through the layout's ViewDragHelper. Only drawerView can be captured,
 * either directly or by an edge drag, and it slides between hidden (left = -width) and fully open
 * (left = 0). Each move stores the shown fraction in slideOffset and redraws, and release settles
 * the drawer open or closed.
 */
package com.tencent.android.duoduo.view;

import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;

class LeftDrawerDragCallback extends ViewDragHelper.Callback {
	final LeftDrawerLayout drawerLayout;

	LeftDrawerDragCallback(LeftDrawerLayout layout) {
		this.drawerLayout = layout;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left,
			int top) {
		// Clamps left to the range [-width, 0]. For width 300, left 50 gives 0 and left -400 gives
		// -300.
		return Math.max(-child.getWidth(), Math.min(left, 0));
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		if (drawerLayout.drawerView == child)
			return child.getWidth();
		else
			return 0;
	}

	@Override
	public void onViewPositionChanged(View child, int left,
			int top, int dx, int dy) {
		int width = child.getWidth();
		// Fraction of the drawer on screen. For width 300, left -150 gives 0.5, and left -300
		// gives 0, which hides the drawer.
		float f = (float) (left + width) / width;
		drawerLayout.slideOffset = f;

		if (f == 0f) {
			child.setVisibility(View.INVISIBLE);
		} else {
			child.setVisibility(View.VISIBLE);
		}

		drawerLayout.invalidate();
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel,
			float yvel) {
		Log.i("test", "onViewReleased");
		int i = releasedChild.getWidth();
		float offset = (releasedChild.getLeft() + i) * 1.0f / i;

		// Open on a rightward fling, or when released more than half open
		boolean settleToOpen = false;
		// A leftward fling (negative xvel) leaves settleToOpen false, so the drawer closes
		// whatever the offset.
		if (xvel > 0) {
			settleToOpen = true;
		} else if (xvel == 0) {
			settleToOpen = offset > 0.5f;
		}

		final int settleDestX;
		if (settleToOpen) {
			settleDestX = 0;
		} else {
			settleDestX = -i;
		}
		drawerLayout.dragHelper.settleCapturedViewAt(settleDestX, releasedChild.getTop());
		drawerLayout.invalidate();
	}

	@Override
	public void onEdgeDragStarted(int edgeFlags, int pointerId) {
		Log.i("test", "onEdgeDragStarted");
		// An edge drag captures the drawer even when the touch is not on it.
		drawerLayout.dragHelper.captureChildView(drawerLayout.drawerView, pointerId);
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		Log.i("test", "tryCaptureView");
		return (this.drawerLayout.drawerView == child);
	}
}
