/*
 * Moves the content view with the drawer and locks the drawers while a detail fragment is open.
 * LEFT drawers push the content right, BOTTOM only redraws, other tags push it left and shrink it
 * around its right-edge centre; opening calls MenuLeftFragment.Caller.updateTime.
 */
package com.tencent.android.duoduo.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.android.duoduo.base.NormalAcitivty;

class DrawerStateListener implements DrawerLayout.DrawerListener {

    final DrawerFragment drawer;

    DrawerStateListener(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        try {

            // Child 0 of the DrawerLayout is treated as the content.
            View contentView = drawer.drawerLayout.getChildAt(0);
            float remaining = 1.0F - slideOffset;
            // content shrinks from 1.0 to 0.8 while the drawer opens
            float scale = 0.2F * remaining + 0.8F;
            if (drawerView.getTag().equals("LEFT")) {
                // 1 - remaining equals slideOffset, so a 300 px drawer half open shifts the
                // content 150 px.
                ViewHelper.setTranslationX(contentView, drawerView
                        .getMeasuredWidth()
                        * (1.0F - remaining));
                contentView.invalidate();
            } else if (drawerView.getTag().equals("BOTTOM")) {
                contentView.invalidate();
            } else {
                ViewHelper.setTranslationX(contentView, -drawerView
                        .getMeasuredWidth() * slideOffset);
                ViewHelper.setPivotX(contentView, contentView.getMeasuredWidth());
                ViewHelper.setPivotY(contentView,
                        contentView.getMeasuredHeight() / 2);
                contentView.invalidate();
                ViewHelper.setScaleX(contentView, scale);
                ViewHelper.setScaleY(contentView, scale);

            }

        } catch (NullPointerException e) {
            // A missing tag or child ends this slide update with no changes.
            return;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        MenuLeftFragment.Caller caller = new MenuLeftFragment.Caller();
        caller.setCallback(new RefreshCallbackListener(this));
        caller.updateTime();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Checked on every state change: locks every drawer closed while a fragment tagged
        // fragment_detail exists, otherwise unlocks only the left drawer (mode 0 is
        // LOCK_MODE_UNLOCKED).
        if (((NormalAcitivty) drawer.getActivity()).fragmentManager.findFragmentByTag("fragment_detail") != null)
            drawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        else
            drawer.drawerLayout.setDrawerLockMode(0, Gravity.LEFT);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

}
