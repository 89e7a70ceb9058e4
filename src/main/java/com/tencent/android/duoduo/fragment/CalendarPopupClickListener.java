/*
 * Opens a calendar popup at the bottom of the screen, starting from the detail view's current
 * year, month and day, and wires it so that a chosen date flows back through CalendarDateListener
 * into the same detail view.
 */
package com.tencent.android.duoduo.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.tencent.android.duoduo.view.CalendarPopup;

class CalendarPopupClickListener implements View.OnClickListener {

    final ExpenseDetail detail;

    CalendarPopupClickListener(ExpenseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Hiding the soft keyboard first keeps it from covering the popup, which is anchored to
        // the bottom.
        this.detail.inputMethodManager.hideSoftInputFromWindow(this.detail.contentEdit.getWindowToken(), 0);
        // A new popup is built on every click, so it always starts from the date now held in the
        // detail view.
        detail.calendarPopup = new CalendarPopup(this.detail.getActivity(), this.detail.year, this.detail.month
            , this.detail.day);
        // The listener holds this click listener so it can reach the detail view when a date is
        // picked.
        detail.calendarPopup.setCalendarListener(new CalendarDateListener(this));
        if (detail.calendarPopup == null || detail.calendarPopup.isShowing()) {
            return;
        }
        Activity acti = this.detail.getActivity();
        Window window = acti.getWindow();
        View parent = window.getDecorView();
        // The popup is made focusable so it receives touches and key events while it is shown.
        detail.calendarPopup.setFocusable(true);
        detail.calendarPopup.update();
        detail.calendarPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
