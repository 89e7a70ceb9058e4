/*
 * Mirrors the drawer list's scroll into DrawerFragment: each scroll stores item counts and a
 * header offset, and coming to rest hides an open edit panel with its arrow and mask.
 */
package com.tencent.android.duoduo.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class DrawerScrollListener implements AbsListView.OnScrollListener {

    final DrawerFragment drawer;

    DrawerScrollListener(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        drawer.lastGroupCount = totalItemCount;
        drawer.pendingCount = visibleItemCount;
        View firstChild = absListView.getChildAt(0);
        // No children gives offset 0; a first child other than headView means the header is off
        // screen, so the offset is its full height.
        if (firstChild == null) {
            drawer.setScrollOffset(0);
        }
        else if (firstChild != drawer.headView) {
            drawer.setScrollOffset(drawer.headView.getHeight());
        } else {
            // Otherwise the offset is the hidden part of the header, e.g. a top of -40 gives 40; a
            // top of 0 changes nothing.
            if (drawer.headView.getTop() != 0) {
                drawer.setScrollOffset(-firstChild.getTop());
                drawer.imageView.setOnClickListener(new ScrollTopAccountingClickListener(this));
            }
        }
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            Log.i("alanalan", "滑到底部");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0 is SCROLL_STATE_IDLE.
        if ((scrollState == 0) && (drawer.editLayout.getVisibility() == View.VISIBLE)) {
            drawer.editLayout.setVisibility(View.GONE);
            drawer.arrowView.setVisibility(View.GONE);
            drawer.maskView.setVisibility(View.GONE);
            drawer.imageView.setOnClickListener(new ScrollHideAccountingClickListener(this));
        }
    }

}
