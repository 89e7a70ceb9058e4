/*
 * Click handler that asks the ClassificationActivity it was built with to reset its input.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ClassificationClickListener implements View.OnClickListener {
	final ClassificationActivity classificationActivity;

	ClassificationClickListener(ClassificationActivity activity) {
		classificationActivity = activity;
	}

	public void onClick(View v) {
		classificationActivity.resetInput();
	}
}
