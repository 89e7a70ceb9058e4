/*
 * Click handler that hides the accounting screen's manual guide layout by setting it to GONE, so
 * it takes no space.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class DismissViewClickListener implements View.OnClickListener {
	final AccountingActivity accountingActivity;

	DismissViewClickListener(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void onClick(View v) {
		accountingActivity.guideManualLayout.setVisibility(View.GONE);
	}
}
