/*
 * Grows the close image's tap area by 150 pixels per side and installs it on the image's parent
 * through a TouchDelegate, to be run once layout has placed the image.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 就是将close图片的touch面积变大，以方便容易点击到该图片
 *
 */
class AccountingTouchExpander implements Runnable {
  final AccountingActivity activity;
    AccountingTouchExpander(AccountingActivity accountingActivity) {
        activity = accountingActivity;
        
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        activity.closeImage.getHitRect(bounds);
        // Example: a hit rect from (10,10) to (50,50) becomes (-140,-140) to (200,200), a 340 by
        // 340 area.
        bounds.left -= 150; // left
        bounds.right += 150;
        bounds.top -= 150;
        bounds.bottom += 150;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, activity.closeImage);
        View hitImageParentView = (View)  activity.closeImage.getParent();
        // If the close and mic images share a parent, whichever expander runs last keeps the
        // delegate.
        hitImageParentView.setTouchDelegate(touchDelegate);
    }
}
