/*
 * Opens the expense detail fragment in manual mode over the accounting screen. It hides the
 * keyboard, removes any existing "fragment_detail" fragment, and places a new ExpenseDetail with
 * open_type 1 into account_fragme. A refresh callback holding this listener is attached to the new
 * fragment.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.fragment.ExpenseDetail;

class ManualDetailClickListener implements View.OnClickListener {
  final AccountingActivity activity;
    ManualDetailClickListener(AccountingActivity accountingActivity) {
        activity = accountingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.inputEdit.getWindowToken(), 0);
        // Custom animations apply only to operations added after this call, so they must be set
        // before the remove and replace below.
        FragmentTransaction fragmentTransaction = activity
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.bottom_in,
                R.anim.bottom_out);
        Fragment fragment = activity.fragmentManager
                .findFragmentByTag("fragment_detail");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        Bundle bundle = new Bundle();
        // open_type 1 is what ExpenseDetail receives through its bundle to pick the manual-entry
        // case.
        bundle.putInt("open_type", 1);
        ExpenseDetail expenseDetail = new ExpenseDetail(bundle);
        expenseDetail.setRefreshCallBack(new ManualDetailRefreshCallback(this));
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved; the cost is that the change may be lost if the activity is restored.
        fragmentTransaction.replace(R.id.account_fragme, expenseDetail,
                "fragment_detail").commitAllowingStateLoss();
    }
}
