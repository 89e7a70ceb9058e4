/*
 * Hides the drawer's network-error bar and fades it out over 500 ms; InflateDrawerViewRunnable
 * posts it 3 seconds after showing the bar.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

class HideNetErrorRunnable implements Runnable {

    final InflateDrawerViewRunnable owner;

    HideNetErrorRunnable(InflateDrawerViewRunnable ownerCallback)
    {
        owner = ownerCallback;
    }

    @Override
    public void run() {
        AlphaAnimation hideShow = new AlphaAnimation(1F, 0.0F);
        hideShow.setDuration(500L);
        owner.drawer.netErrorLayout.setVisibility(View.GONE);
        owner.drawer.netErrorLayout.startAnimation(hideShow);
    }

}
