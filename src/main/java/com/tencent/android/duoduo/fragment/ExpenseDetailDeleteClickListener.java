/*
 * Deletes the record shown in the expense detail view by passing it to the refresh callback, then
 * closes the detail fragment.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class ExpenseDetailDeleteClickListener implements View.OnClickListener {

    final ExpenseDetail detail;

    ExpenseDetailDeleteClickListener (ExpenseDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The callback is told first, while detailInfo still refers to the record being deleted.
        this.detail.refreshCallBack.onDelete(this.detail.detailInfo);
        this.detail.removeDetailFragment();
    }
}
