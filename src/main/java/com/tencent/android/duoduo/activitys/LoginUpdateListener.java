/*
 * UpdateListener for the login screen whose onfresh is empty, so refresh notifications are ignored
 * there.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.listener.UpdateListener;

class LoginUpdateListener implements UpdateListener {

	final LoginActivity activity;

	LoginUpdateListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onfresh() {
	}

}
