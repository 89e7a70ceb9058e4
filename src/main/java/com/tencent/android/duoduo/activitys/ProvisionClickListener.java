package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 服务条款 page (ProvisionActivity type 0).
 */
class ProvisionClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    ProvisionClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.setClass(activity.context, ProvisionActivity.class);
        activity.startActivity(intent);
    }
}
