/*
 * Enlarges the touch area of the expense detail's confirm button by 150 pixels on each side by
 * installing a TouchDelegate on the button's parent.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class ExpenseDetailTouchAreaRunnable implements Runnable {

    final ExpenseDetail detail;

    ExpenseDetailTouchAreaRunnable(ExpenseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        Rect deleteBound = new Rect();
        // The bounds are in the parent's coordinates and are only valid after layout, so this has
        // to run after the button is measured and placed.
        detail.confirmButton.getHitRect(deleteBound);
        // With a hit rect of 10,10,60,40 the area becomes -140,-140,210,190.
        deleteBound.left -= 150;
        deleteBound.right += 150;
        deleteBound.top -= 150;
        deleteBound.bottom += 150;
        View parent = (View) detail.confirmButton.getParent();
        // Setting this replaces any delegate the parent already had, including one installed for
        // the close button if the two share a parent.
        parent.setTouchDelegate(new TouchDelegate(deleteBound, detail.confirmButton));
    }
}
