/*
 * Click handler that finishes the owning bill screen, regardless of which view was clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class BillCloseListener implements View.OnClickListener {

	final BillActivity activity;

	BillCloseListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
