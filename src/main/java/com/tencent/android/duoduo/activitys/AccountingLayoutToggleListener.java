/*
 * Flips a given LinearLayout between GONE and VISIBLE on each click; any state other than GONE,
 * including INVISIBLE, is treated as shown and set to GONE.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 切换布局的显示与隐藏
 */
class AccountingLayoutToggleListener implements View.OnClickListener {
    final AccountingActivity activity;
    final LinearLayout layout;

    AccountingLayoutToggleListener(AccountingActivity w, LinearLayout layout) {
        this.activity = w;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
