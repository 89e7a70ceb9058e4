/*
 * Guide handler that hides the first guide overlay and then shows the manual guide, so the two
 * guides appear in sequence.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {
	final AccountingActivity accountingActivity;

	HideOverlayClickListener(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void onClick(View v) {
		accountingActivity.guideLayout.setVisibility(View.GONE);
		accountingActivity.showManualGuide();
	}
}
