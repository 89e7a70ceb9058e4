/*
 * Launches AccountingActivity for a result from the drawer fragment reached through the owning
 * InflateDrawerViewRunnable.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;

class AccountingOpenClickListener implements View.OnClickListener {

    final InflateDrawerViewRunnable owner;

    AccountingOpenClickListener(InflateDrawerViewRunnable ownerCallback)
    {
        owner = ownerCallback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.drawer.getActivity(), AccountingActivity.class);
        // Same type extra and request code 1001 as both scroll-time click listeners, so their
        // results look alike.
        intent.putExtra("type", 2);
        owner.drawer.startActivityForResult(intent, 1001);
    }
}
