/*
 * Click handler that switches the bill screen's header between two modes: a month-number picker
 * with the year above it, and the plain month, English month name, divider and year text.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class BillToggleListener implements View.OnClickListener {

	final BillActivity activity;

	BillToggleListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picker layout's visibility alone decides the mode; GONE means the picker is closed
		// and this click opens it with the slide animation.
		if (this.activity.monthNumLayout.getVisibility() == View.GONE) {
			this.activity.monthText.setVisibility(View.GONE);
			this.activity.monthEnglishText.setVisibility(View.GONE);
			this.activity.divider.setVisibility(View.GONE);
			this.activity.dateText.setVisibility(View.GONE);
			this.activity.monthNumLayout.startAnimation(
					this.activity.upToBottomAnim);
			this.activity.monthNumLayout.setVisibility(View.VISIBLE);
			this.activity.yearText.setVisibility(View.VISIBLE);
			this.activity.yearText.setText(String.valueOf(
					this.activity.year));
			// Passes the activity's current month to updateMonthButtons once the picker and year
			// are visible.
			this.activity.updateMonthButtons(this.activity.month);
		} else {
			this.activity.dateText.setVisibility(View.VISIBLE);
			this.activity.yearText.setVisibility(View.GONE);
			this.activity.monthText.setVisibility(View.VISIBLE);
			this.activity.monthEnglishText.setVisibility(View.VISIBLE);
			this.activity.divider.setVisibility(View.VISIBLE);
			this.activity.monthNumLayout.setVisibility(View.GONE);
			// Closing rebuilds the header from the current year and month fields; for month 3 the
			// label reads "3月", followed by the name from getMonthName.
			this.activity.monthText.setText(String.valueOf(
					this.activity.month) + "月");
			this.activity.monthEnglishText.setText(this.activity.getMonthName(
					this.activity.month));
			this.activity.dateText.setText(String.valueOf(
					this.activity.year));
		}
	}

}
