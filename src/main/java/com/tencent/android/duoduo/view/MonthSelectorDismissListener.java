/*
 * On click, dismisses the month selector popup and makes it unfocusable. It does this only while
 * its context is non-null, is a BillActivity that is not finishing, and the popup is showing.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

import com.tencent.android.duoduo.activitys.BillActivity;

class MonthSelectorDismissListener implements View.OnClickListener {

	final MonthSelectorPop pop;

	MonthSelectorDismissListener(MonthSelectorPop pop) {
		this.pop = pop;
	}

	@Override
	public void onClick(View view) {
		if (pop.context == null)
			return;
		if (((BillActivity) pop.context).isFinishing())
			return;
		if (!pop.isShowing())
			return;

		pop.dismiss();
		pop.setFocusable(false);
	}
}
