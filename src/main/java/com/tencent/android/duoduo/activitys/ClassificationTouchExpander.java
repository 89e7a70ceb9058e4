/*
 * Widens the back image's tap area by 150 pixels per side and registers it on the image's parent
 * through a TouchDelegate. It is meant to run as a Runnable once layout has given the image its
 * bounds.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 就是将imgBack图片的touch面积变大，以方便容易点击到该图片
 *
 */
class ClassificationTouchExpander implements Runnable {
   final ClassificationActivity activity;

    ClassificationTouchExpander(ClassificationActivity classificationActivity) {
        activity=classificationActivity;
    }

    @Override
    public void run() {
        // 使用touch区扩展，使得很容易能够touch到该图片
        Rect bounds = new Rect();
        // Example: a back image hit rect of (0,0)-(48,48) becomes (-150,-150)-(198,198), so taps
        // well outside the icon still reach imgBack.
        activity.imgBack.getHitRect(bounds);
        bounds.left -= 150; // left
        bounds.right += 150;
        bounds.top -= 150;
        bounds.bottom += 150;
        TouchDelegate touchDelegate = new TouchDelegate(bounds,
                activity.imgBack);
        View hitImageParentView = (View) activity.imgBack.getParent();
        hitImageParentView.setTouchDelegate(touchDelegate);
    }
}
