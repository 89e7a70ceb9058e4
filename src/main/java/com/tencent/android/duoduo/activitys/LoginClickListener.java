/*
 * Starts a sync when the user is logged in; otherwise opens LoginActivity with "from" = 1 and
 * request code 3000.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final SettingActivity activity;

	LoginClickListener(final SettingActivity acitivty) {
		this.activity = acitivty;
	}

	@Override
	public void onClick(View v) {
		if (activity.application.getIsLogin(activity.context)) {
			activity.syncData();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity.context, LoginActivity.class);
			intent.putExtra("from", 1);
			activity.startActivityForResult(intent,
					3000);
		}
	}
}
