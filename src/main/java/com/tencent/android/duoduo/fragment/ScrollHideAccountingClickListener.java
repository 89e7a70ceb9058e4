/*
 * Click handler installed when scrolling hides the edit panel; it launches AccountingActivity from
 * the drawer fragment with extra type 2 and request code 1001.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;

class ScrollHideAccountingClickListener implements View.OnClickListener {

    final DrawerScrollListener scrollListener;

    ScrollHideAccountingClickListener(DrawerScrollListener listener)
    {
        scrollListener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent();
        in.setClass(scrollListener.drawer.getActivity(), AccountingActivity.class);
        // Identical in effect to ScrollTopAccountingClickListener and AccountingOpenClickListener.
        in.putExtra("type", 2);
        scrollListener.drawer.startActivityForResult(in, 1001);
    }

}
