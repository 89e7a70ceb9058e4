/*
 * Click handler bound while the list header is partly scrolled; it launches AccountingActivity
 * from the drawer fragment with extra type 2 and request code 1001, matching the other accounting
 * launchers.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;

class ScrollTopAccountingClickListener implements View.OnClickListener {

    final DrawerScrollListener scrollListener;

    ScrollTopAccountingClickListener(DrawerScrollListener listener)
    {
        scrollListener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent();
        in.setClass(scrollListener.drawer.getActivity(), AccountingActivity.class);
        in.putExtra("type", 2);
        scrollListener.drawer.startActivityForResult(in, 1001);
    }

}
