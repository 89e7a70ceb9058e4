/*
 * UpdateListener for the main screen with an empty onfresh, so refresh notifications have no
 * effect.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.listener.UpdateListener;

class MainUpdateListener implements UpdateListener {

	final BKMainActivity activity;

	MainUpdateListener(BKMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onfresh() {
	}
}
