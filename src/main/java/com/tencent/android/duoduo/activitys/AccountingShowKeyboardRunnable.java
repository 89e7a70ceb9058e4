/*
 * When run, toggles the soft keyboard for inputEdit's window; toggleSoftInput shows it if hidden
 * and hides it if shown.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换软键盘
 */
class AccountingShowKeyboardRunnable implements Runnable {

    final AccountingActivity activity;

    AccountingShowKeyboardRunnable(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
