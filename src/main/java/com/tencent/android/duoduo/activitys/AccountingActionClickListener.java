/*
 * Click handler for the accounting screen that asks the AccountingActivity it was built with to
 * show its detail fragment.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AccountingActionClickListener implements View.OnClickListener {
	final AccountingActivity accountingActivity;

	AccountingActionClickListener(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void onClick(View v) {
		accountingActivity.showDetailFragment();
	}
}
