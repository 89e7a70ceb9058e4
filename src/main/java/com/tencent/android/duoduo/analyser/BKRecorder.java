/*
 * Holds one listener that logs each click, with the view's id, under the tag "BKRecorder".
 */
package com.tencent.android.duoduo.analyser;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records the user's taps for the app's analytics.
 */
public class BKRecorder {

	public static class BKViewClickListener implements View.OnClickListener, View.OnTouchListener {

		@Override
		public void onClick(View view) {
			Log.d("BKRecorder", "click " + view.getId());
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the view's normal click handling
			// still runs.
			return false;
		}
	}
}
