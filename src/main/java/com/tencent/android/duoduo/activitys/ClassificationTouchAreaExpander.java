/*
 * Grows headDelete's touch area by 50 pixels on every side with a TouchDelegate on its parent,
 * reading the hit rect when run. Example: a 40×40 rect becomes 140×140. The new delegate replaces
 * any earlier one on that parent.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大二级类别删除按钮可触摸区域
 */
class ClassificationTouchAreaExpander implements Runnable {
    final ClassificationSecondCallback parent;

    ClassificationTouchAreaExpander(ClassificationSecondCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Rect delegateArea = new Rect();
        parent.activity.headDelete.getHitRect(delegateArea);
        delegateArea.left -= 50;
        delegateArea.right += 50;
        delegateArea.top -= 50;
        delegateArea.bottom += 50;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, parent.activity.headDelete);
        ((View) parent.activity.headDelete.getParent()).setTouchDelegate(touchDelegate);
    }
}
