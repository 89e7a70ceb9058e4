/*
 * Click listener for the refresh control that opens the expense detail view on the account
 * fragment.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class AccountFragmentRefreshClickListener implements View.OnClickListener {

    final AccoundFragment fragment;

    AccountFragmentRefreshClickListener(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail view instead of refreshing anything, the same action as the save
        // listener.
        fragment.showExpenseDetail();
    }
}
