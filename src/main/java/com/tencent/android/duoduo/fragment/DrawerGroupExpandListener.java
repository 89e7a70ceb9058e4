/*
 * Expand listener for the drawer's expandable list; the callback is empty, so expanding a group
 * has no extra effect.
 */
package com.tencent.android.duoduo.fragment;

import android.widget.ExpandableListView;

class DrawerGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final DrawerFragment drawer;

    DrawerGroupExpandListener(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void onGroupExpand(int i) {

    }

}
