package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 空操作监听器
 */
class BillNoOpClickListener2 implements View.OnClickListener {
    final BillActivity activity;

    BillNoOpClickListener2(BillActivity w) {
        activity = w;
    }

    /**
     * Empty handler: a click changes no state and starts no refresh.
     */
    @Override
    public void onClick(View v) {
        // do nothing
    }

}
