/*
 * Click listener for the save control that opens the expense detail view; it does no saving
 * itself.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class AccountFragmentSaveClickListener implements View.OnClickListener {

    final AccoundFragment fragment;

    AccountFragmentSaveClickListener(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The actual save happens later, in the detail view's confirm listener.
        fragment.showExpenseDetail();
    }
}
