/*
 * Turns layout resizes into a message with what 1 on the activity's handler, so the reaction runs
 * later on the handler's thread.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Message;

import com.tencent.android.duoduo.view.ResizeLayout;

class ClassificationResizeListener implements ResizeLayout.OnResizeListener {
	final ClassificationActivity classificationActivity;

	ClassificationResizeListener(ClassificationActivity activity) {
		classificationActivity = activity;
	}

	public void OnResize(int w, int h, int oldw, int oldh) {
		// 2 when the layout shrank (keyboard shown), otherwise 1
		int change = h < oldh ? 2 : 1;

		// Height 1200 to 700 sends arg1 2; equal or larger height sends 1.
		Message message = new Message();
		message.what = 1;
		message.arg1 = change;
		classificationActivity.mHandler.sendMessage(message);
	}
}
