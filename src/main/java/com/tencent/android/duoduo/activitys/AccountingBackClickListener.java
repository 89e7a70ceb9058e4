/*
 * Click handler that closes the AccountingActivity it was built with by finishing it, returning to
 * whatever screen lies below.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AccountingBackClickListener implements View.OnClickListener {
	final AccountingActivity accountingActivity;

	AccountingBackClickListener(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void onClick(View v) {
		accountingActivity.finish();
	}
}
