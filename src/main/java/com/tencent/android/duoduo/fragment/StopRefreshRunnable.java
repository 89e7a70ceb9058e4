/*
 * Turns the drawer's refresh indicator off when run, only if it is currently refreshing.
 */
package com.tencent.android.duoduo.fragment;

class StopRefreshRunnable implements Runnable {

    final DrawerFragment drawer;

    StopRefreshRunnable(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void run() {
        if(drawer.refreshLayout.isRefreshing()) {
            drawer.refreshLayout.setRefreshing(false);
        }
    }
}
