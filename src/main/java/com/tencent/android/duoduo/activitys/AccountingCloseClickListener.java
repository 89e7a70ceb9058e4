package com.tencent.android.duoduo.activitys;

import android.view.View;

class AccountingCloseClickListener implements View.OnClickListener {
   final AccountingActivity activity;
    AccountingCloseClickListener(AccountingActivity accountingActivity) {
        activity = accountingActivity;
    }

    @Override
    public void onClick(View v) {
        // Any result set earlier by ManualDetailRefreshCallback is delivered on finish.
        activity.finish();
    }
}
