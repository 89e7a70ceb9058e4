/*
 * Opens the detail screen for one bill from a drawer list item by swapping an ExpenseDetail, built
 * with the bill and open_type 4, into R.id.fragme under tag fragment_detail with bottom slide
 * animations.
 */
package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.DBDetailInfo;

class ExpenseDetailClickListener implements View.OnClickListener {

    final DrawerFragment drawer;
    final DBDetailInfo info;
    final RelativeLayout layout;

    ExpenseDetailClickListener(DrawerFragment drawerFragment, DBDetailInfo infoCallback, RelativeLayout layoutCallback)
    {
        drawer = drawerFragment;
        info = infoCallback;
        layout = layoutCallback;
    }

    @Override
    public void onClick(View view)
    {
        FragmentTransaction transaction = drawer.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment previousFragment = drawer.fragmentManager.findFragmentByTag("fragment_detail");
        // Any earlier detail fragment is removed first, so only one fragment_detail exists.
        if (previousFragment != null) {
            transaction.remove(previousFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("billInfo", info);
        bundle.putInt("open_type", 4);
        ExpenseDetail expenseDetail = new ExpenseDetail(bundle);
        // Edits made in the detail screen come back through RefreshCallbackHandler.
        expenseDetail.setRefreshCallBack(new RefreshCallbackHandler(this));
        // commitAllowingStateLoss lets the commit run even after the activity state is saved, but
        // the change is then not kept on restore.
        transaction.replace(R.id.fragme, expenseDetail, "fragment_detail").commitAllowingStateLoss();
    }

}
