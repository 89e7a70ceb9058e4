/*
 * Switches the accounting screen to voice input: it stores the choice under "isVioce", shows the
 * voice layout, hides the writing layout and closes the soft keyboard.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

import com.tencent.android.duoduo.helper.DataHelper;

class AccountingVoiceClickListener implements View.OnClickListener {
  final AccountingActivity activity;
    AccountingVoiceClickListener(AccountingActivity accountingActivity) {
        activity = accountingActivity;
    }

    @Override
    public void onClick(View v) {
        // Any code reading this flag must use the same key string exactly as spelled here.
        DataHelper.putBoolean(activity.context, "isVioce", true);
        activity.voiceLayout.setVisibility(View.VISIBLE);
        activity.writingLayout.setVisibility(View.GONE);
        // The keyboard belongs to inputEdit's window, and that field is inside the layout just
        // hidden; flag 0 hides it unconditionally.
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.inputEdit.getWindowToken(), 0);
    }
}
