/*
 * Calls the drawer fragment's onViewReady when run, letting that call be queued instead of made
 * directly.
 */
package com.tencent.android.duoduo.fragment;

class DrawerInitRunnable implements Runnable {

    final DrawerFragment drawer;

    DrawerInitRunnable(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void run() {
        drawer.onViewReady();
    }
}
