/*
 * Passes each click to the ClassificationActivity given at construction by calling its
 * showDeleteTip; the clicked view is not used.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class HeadDeleteClickListener implements View.OnClickListener {
  final ClassificationActivity activity;
    HeadDeleteClickListener(ClassificationActivity classificationActivity) {
        activity=classificationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteTip();
    }
}
