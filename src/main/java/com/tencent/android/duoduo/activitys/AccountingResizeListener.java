/*
 * Keeps resizeLayout from shrinking in height: a smaller h is laid out at the old height, any
 * other size at the new one. Example: oldh 1800 and h 1000 give layout(0, 0, w, 1800).
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.view.ResizeFrameLayout;

/**
 * 布局尺寸变化时，高度变小则保持原高度
 */
class AccountingResizeListener implements ResizeFrameLayout.OnResizeLayoutListener {

    final AccountingActivity activity;

    AccountingResizeListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (h < oldh) {
            activity.resizeLayout.layout(0, 0, w, oldh);
        } else {
            activity.resizeLayout.layout(0, 0, w, h);
        }
    }
}
