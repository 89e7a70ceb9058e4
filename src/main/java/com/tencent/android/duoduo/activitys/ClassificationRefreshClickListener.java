/*
 * Forwards each click to ClassificationActivity.showSecondInput.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 显示二级类别输入
 */
class ClassificationRefreshClickListener implements View.OnClickListener {
    final ClassificationActivity activity;

    ClassificationRefreshClickListener(ClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSecondInput();
    }
}
