/*
 * Calls showDeleteTip on the activity, reached through the owning ClassificationSecondCallback,
 * whenever headDelete is clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 删除二级类别事件点击
 */
class ClassificationSecondClickListener implements View.OnClickListener {
    final ClassificationSecondCallback parent;

    ClassificationSecondClickListener(ClassificationSecondCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.showDeleteTip();
    }
}
