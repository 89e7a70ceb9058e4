/*
 * Click handler that closes the classification screen by finishing its activity, which returns the
 * user to the screen that started it.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ClassificationCloseClickListener implements View.OnClickListener {
  final ClassificationActivity activity;
    ClassificationCloseClickListener(ClassificationActivity classificationActivity) {
        activity=classificationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
