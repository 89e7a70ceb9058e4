/*
 * Enlarges the tap area of the accounting screen's mic image by 50 pixels on each side and
 * registers it as a TouchDelegate on the image's parent. It is a Runnable so it can run after
 * layout, once the image has real bounds.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 就是将micImage区域的touch面积变大，以方便容易点击到该图片
 *
 */
class AccountingTouchAreaTask implements Runnable {

   final AccountingActivity activity;

    AccountingTouchAreaTask(final AccountingActivity activity) {
this.activity = activity;
    }

    @Override
    public void run() {
        // 使用touch区扩展，使得很容易能够touch到该图片
        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates, and those are the coordinates the parent's
        // TouchDelegate compares touches against.
        activity.micImage.getHitRect(bounds);
        bounds.left -= 50; // left
        bounds.right += 50;
        bounds.top -= 50;
        bounds.bottom += 50;
        TouchDelegate touchDelegate = new TouchDelegate(bounds,
                 activity.micImage);
        View hitImageParentView = (View)  activity.micImage.getParent();
        // A view holds only one touch delegate, so this replaces any delegate the parent already
        // had.
        hitImageParentView.setTouchDelegate(touchDelegate);
    }
}
