/*
 * Click handler with an empty body; a view it is set on stays clickable but the click has no
 * effect.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 空操作监听器
 */
class BillMoreNoOpClickListener implements View.OnClickListener {
    final BillActivity activity;

    BillMoreNoOpClickListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

}
