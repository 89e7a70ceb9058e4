/*
 * Closes the provisions screen by finishing ProvisionActivity on click, the same action as
 * ProvisionDoneClickListener.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 点击后关闭条款页面
 */
class ProvisionFinishClickListener implements View.OnClickListener {

    final ProvisionActivity activity;

    ProvisionFinishClickListener(ProvisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
