/*
 * Click handler that finishes the owning preview screen on any click, ignoring the clicked view.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {

	final PreviewActivity activity;

	PreviewCloseListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
