/*
 * Turns the drawer's refresh indicator on when run, skipping the call if it is already refreshing.
 */
package com.tencent.android.duoduo.fragment;

class StartRefreshRunnable implements Runnable {

    final DrawerFragment drawer;

    StartRefreshRunnable(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void run() {
        if(!drawer.refreshLayout.isRefreshing()) {
            drawer.refreshLayout.setRefreshing(true);
        }
    }
}
