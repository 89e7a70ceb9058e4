package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 隐私政策 page (ProvisionActivity type 1).
 */
class PrivacyClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    PrivacyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.setClass(activity.context, ProvisionActivity.class);
        activity.startActivity(intent);
    }
}
