/*
 * Click handler whose onClick is empty, so the view gets a click listener whose clicks have no
 * effect.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class BillNoOpClickListener implements View.OnClickListener {

	final BillActivity activity;

	BillNoOpClickListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
