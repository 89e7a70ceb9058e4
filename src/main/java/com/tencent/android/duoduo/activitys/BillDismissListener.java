/*
 * Second click handler with the same effect: any click finishes the owning bill screen.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class BillDismissListener implements View.OnClickListener {

	final BillActivity activity;

	BillDismissListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
