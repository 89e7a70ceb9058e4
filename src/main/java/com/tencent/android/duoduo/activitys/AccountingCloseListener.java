/*
 * Click handler that finishes the owning accounting screen on any click, ignoring which view
 * fired.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AccountingCloseListener implements View.OnClickListener {

	final AccountingActivity activity;

	AccountingCloseListener(AccountingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
