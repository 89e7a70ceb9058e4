/*
 * Widens addImage's touch area by 100 pixels on every side through a TouchDelegate on its parent;
 * the hit rect is read when run, so it must run after layout, and it replaces any earlier
 * delegate.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大添加按钮的可触摸范围
 */
class BillTouchAreaExpander implements Runnable {
    final BillActivity activity;

    BillTouchAreaExpander(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Rect delegateArea = new Rect();
        activity.addImage.getHitRect(delegateArea);
        delegateArea.left -= 100;
        delegateArea.right += 100;
        delegateArea.top -= 100;
        delegateArea.bottom += 100;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, activity.addImage);
        ((View) activity.addImage.getParent()).setTouchDelegate(touchDelegate);
    }
}
