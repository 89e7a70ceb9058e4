/*
 * Base for indicators that draw on a host View: subclasses supply createAnimation and draw, and
 * redraw, width and height go to the target, which setTarget must provide before use.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseIndicatorController {

    public abstract void createAnimation();

    public abstract void draw(Canvas canvas, Paint paint);

    public void postInvalidate() {
        target.postInvalidate();
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    /**
     * Host view that every delegating method reads; it stays null until setTarget is called.
     */
    private View target;

    public View getTarget() {
        return target;
    }

    public void setTarget(View target) {
        this.target = target;
    }
}
