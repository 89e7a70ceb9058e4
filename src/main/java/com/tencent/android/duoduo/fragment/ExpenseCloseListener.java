/*
 * Click listener that closes the expense panel by asking ExpenseDetail to remove the fragment
 * tagged fragment_detail.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class ExpenseCloseListener implements View.OnClickListener
{
    final ExpenseDetail detail;

    ExpenseCloseListener(ExpenseDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public void onClick(View v)
    {
        detail.removeDetailFragment();
    }

}
