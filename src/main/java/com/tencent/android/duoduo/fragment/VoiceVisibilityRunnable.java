/*
 * Shows the edit panel or the text-type panel by the isVioce preference (default true), then hides
 * the image button and shows the arrow, without the animation VoiceViewCallback.visibleVoice
 * plays.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

import com.tencent.android.duoduo.helper.DataHelper;

class VoiceVisibilityRunnable implements Runnable {

    final DrawerFragment drawer;

    VoiceVisibilityRunnable(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void run() {
        boolean isShow = DataHelper.getBoolean(drawer.getActivity(),"isVioce", true);
        // Exactly one of the two panels is visible afterwards.
        if (isShow) {
            drawer.textTypeLayout.setVisibility(View.GONE);
            drawer.editLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            drawer.textTypeLayout.setVisibility(View.VISIBLE);
            drawer.editLayout.setVisibility(View.GONE);
        }
        drawer.imageView.setVisibility(View.GONE);
        drawer.arrowView.setVisibility(View.VISIBLE);
    }
}
