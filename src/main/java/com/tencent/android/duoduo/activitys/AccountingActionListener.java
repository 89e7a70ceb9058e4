/*
 * Click handler that asks the owning accounting screen to show its detail fragment, ignoring which
 * view was clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AccountingActionListener implements View.OnClickListener {

	final AccountingActivity activity;

	AccountingActionListener(AccountingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showDetailFragment();
	}

}
