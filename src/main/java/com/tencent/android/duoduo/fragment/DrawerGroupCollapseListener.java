/*
 * Collapse listener for the drawer's expandable list; its callback is empty, so collapsing a group
 * has no extra effect.
 */
package com.tencent.android.duoduo.fragment;

import android.widget.ExpandableListView;

class DrawerGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final DrawerFragment drawer;

    DrawerGroupCollapseListener(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void onGroupCollapse(int i) {

    }

}
