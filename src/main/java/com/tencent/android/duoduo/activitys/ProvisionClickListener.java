/*
 * Each click starts ProvisionActivity with the stored type under "type". The one-argument
 * constructor uses type 0, and subclasses pass another type through the two-argument one.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 服务条款 page (ProvisionActivity type 0), or the page of the given type.
 */
class ProvisionClickListener implements View.OnClickListener {
    final AboutUsActivity activity;
    final int type;

    ProvisionClickListener(AboutUsActivity activity) {
        this(activity, 0);
    }

    ProvisionClickListener(AboutUsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // The target class is set against the activity's context field.
        intent.setClass(activity.context, ProvisionActivity.class);
        activity.startActivity(intent);
    }
}
