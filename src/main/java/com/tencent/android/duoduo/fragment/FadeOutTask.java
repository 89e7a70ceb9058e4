/*
 * Hides DrawerFragment's netErrorLayout and plays a 500 ms fade from full to zero opacity on it.
 * The view is set to GONE before the animation starts.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutTask implements Runnable
{
    final DrawerFragment drawerFragment;

    FadeOutTask(DrawerFragment drawerFragment)
    {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void run()
    {
        AlphaAnimation outAnimation = new AlphaAnimation(1, 0);
        outAnimation.setDuration(500);
        drawerFragment.netErrorLayout.setVisibility(View.GONE);
        drawerFragment.netErrorLayout.startAnimation(outAnimation);
    }

}
