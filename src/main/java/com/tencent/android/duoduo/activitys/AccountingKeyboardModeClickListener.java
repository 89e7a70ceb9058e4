/*
 * Switches the accounting screen from voice to typed input: stores false under "isVioce", hides
 * voiceLayout, shows writingLayout, focuses inputEdit and toggles the soft keyboard.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.android.duoduo.helper.DataHelper;

/**
 * 切换到键盘输入模式
 */
class AccountingKeyboardModeClickListener implements View.OnClickListener {
    final AccountingActivity activity;

    AccountingKeyboardModeClickListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataHelper.putBoolean(activity.context, "isVioce", false);
        activity.voiceLayout.setVisibility(View.GONE);
        activity.writingLayout.setVisibility(View.VISIBLE);
        // Focus comes first so the keyboard attaches to inputEdit; toggleSoftInput hides it
        // instead if it is already showing.
        activity.inputEdit.requestFocus();
        ((InputMethodManager) activity.inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
