/*
 * Widens speakLayout's tap target by 200 pixels on every side with a TouchDelegate on its parent.
 * The hit rect is read when run, so it must run after layout. Example: (100,500,300,700) becomes
 * (-100,300,500,900).
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大说话区域的可触摸范围
 */
class AccountingTouchAreaExpander implements Runnable {
    final AccountingActivity activity;

    AccountingTouchAreaExpander(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Rect delegateArea = new Rect();
        activity.speakLayout.getHitRect(delegateArea);
        delegateArea.left -= 200;
        delegateArea.right += 200;
        delegateArea.top -= 200;
        delegateArea.bottom += 200;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, activity.speakLayout);
        ((View) activity.speakLayout.getParent()).setTouchDelegate(touchDelegate);
    }
}
