/*
 * Steps the bill view back one period and reloads it. When monthNumLayout is GONE the view is in
 * month mode: the month moves back, and the month, English name and year labels update. Otherwise
 * it is in year mode, where only the year label shows and is decremented. refreshData runs in both
 * modes, after year and month have changed.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 向前切换一个月或一年
 */
class BillDecrementClickListener implements View.OnClickListener {
    final BillActivity activity;

    BillDecrementClickListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.monthNumLayout.getVisibility() == View.GONE) {
            // 选择月份
            activity.yearText.setVisibility(View.GONE);
            activity.dateText.setVisibility(View.VISIBLE);
            activity.monthText.setVisibility(View.VISIBLE);
            activity.monthEnglishText.setVisibility(View.VISIBLE);
            activity.divider.setVisibility(View.VISIBLE);
            // Month 1 wraps to month 12 of the previous year, so year Y month 1 becomes year Y-1
            // month 12, while month 5 simply becomes month 4.
            if (activity.month == 1) {
                activity.year--;
                activity.month = 12;
            } else {
                activity.month--;
            }

            activity.monthText.setText(String.valueOf(activity.month) + "月");
            activity.monthEnglishText.setText(activity.getMonthName(activity.month));
            activity.dateText.setText(String.valueOf(activity.year));
        } else {
            // 选择年份
            activity.yearText.setVisibility(View.VISIBLE);
            activity.dateText.setVisibility(View.GONE);
            activity.monthText.setVisibility(View.GONE);
            activity.monthEnglishText.setVisibility(View.GONE);
            activity.divider.setVisibility(View.GONE);
            // Year mode leaves month untouched, so returning to month mode keeps the same month
            // number.
            activity.year--;
            activity.yearText.setText(String.valueOf(activity.year));
        }
        // 重新获取数据并刷新
        activity.refreshData();
    }

}
