/*
 * Click handler that forwards every click on its view to the owning about screen, holding only
 * that activity reference.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * Delegates to the activity's checkRapidTaps.
 */
class AboutUsActionListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsActionListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.checkRapidTaps();
	}

}
