/*
 * Enlarges the touch area of the expense detail's close button by 150 pixels on every side through
 * a TouchDelegate on its parent.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class ExpenseDetailHitAreaRunnable implements Runnable {

    final ExpenseDetail detail;
    ExpenseDetailHitAreaRunnable(ExpenseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        Rect deleteBound = new Rect();
        // getHitRect gives the button's bounds in its parent's coordinates and is only meaningful
        // after layout, so this must run once the button has been laid out.
        detail.closeButton.getHitRect(deleteBound);
        // A hit rect of 0,0,100,50 grows to -150,-150,250,200, so touches just outside the button
        // still reach it.
        deleteBound.left -= 150;
        deleteBound.right += 150;
        deleteBound.top -= 150;
        deleteBound.bottom += 150;
        View parent = (View) detail.closeButton.getParent();
        // A view holds only one TouchDelegate, so if another button's delegate is set on the same
        // parent afterwards, this one is replaced.
        parent.setTouchDelegate(new TouchDelegate(deleteBound, detail.closeButton));
    }
}
