/*
 * Receives the date picked in the calendar popup, writes it back into the expense detail's year,
 * month and day, and shows it in the date text.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.view.CalendarPopup;

class CalendarDateListener implements CalendarPopup.CalendarListener {

    final CalendarPopupClickListener owner;
    CalendarDateListener(CalendarPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(int year, int month, int day) {
        // These fields are what the confirm listener later stores as year, month and day on the
        // record.
        this.owner.detail.year = year;
        this.owner.detail.month = month;
        this.owner.detail.day = day;
        // No zero padding is added, so month 3 and day 7 show as "-3-7"; the confirm listener
        // parses this text with a lenient yyyy-MM-dd format to get the record time.
        this.owner.detail.dateText.setText(this.owner.detail.year+ "-" + this.owner.detail.month + "-" + this.owner.detail.day);
    }
}
