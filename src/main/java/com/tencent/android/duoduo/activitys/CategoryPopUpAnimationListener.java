/*
 * Finishes the CategoryPopUp when the animation it listens to ends, so the popup stays until that
 * animation has played; start and repeat events are ignored.
 */
package com.tencent.android.duoduo.activitys;

import android.view.animation.Animation;

/**
 * 动画结束后关闭类别弹出框
 */
class CategoryPopUpAnimationListener implements Animation.AnimationListener {

    final CategoryPopUp popup;

    CategoryPopUpAnimationListener(CategoryPopUp popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
