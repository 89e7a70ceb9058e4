/*
 * Click handler that closes the owning about screen by calling finish on it, whatever view was
 * clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsCloseListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
