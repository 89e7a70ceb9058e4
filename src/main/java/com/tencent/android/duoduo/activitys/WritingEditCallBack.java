/*
 * When a WritingAdapter row asks for editing, finds the record in AccountingActivity's detailList
 * by record time and opens it in an ExpenseDetail fragment with open_type 3. Any earlier fragment
 * tagged "fragment_detail" is removed first, the new one slides in from the bottom, and its
 * results come back through DetailRefreshCallBack.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.WritingAdapter;
import com.tencent.android.duoduo.fragment.ExpenseDetail;

class WritingEditCallBack implements WritingAdapter.EditCallBack {

    final AccountingActivity activity;

    WritingEditCallBack(AccountingActivity accountingActivity) {
        this.activity = accountingActivity;
    }

    public void onRefreshView(long recordTime) {
        if (activity.detailList != null && activity.detailList.size() > 0) {
            // Each entry is assigned before the comparison, so if no time matches selectedDetail
            // ends as the last entry; with a null or empty list it keeps its previous value.
            for (int i = 0; i < activity.detailList.size(); i++) {
                activity.selectedDetail = activity.detailList.get(i);
                if (activity.selectedDetail.getRecordTime() == recordTime) {
                    break;
                }
            }
        }

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment fragment = activity.fragmentManager.findFragmentByTag("fragment_detail");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        Bundle args = new Bundle();
        args.putInt("open_type", 3);
        args.putSerializable("billInfo", activity.selectedDetail);
        ExpenseDetail detail = new ExpenseDetail(args);
        detail.setRefreshCallBack(new DetailRefreshCallBack(this));
        // commitAllowingStateLoss doesn't throw if the activity state is already saved, but the
        // change can then be lost on restore.
        fragmentTransaction.replace(R.id.account_fragme, detail, "fragment_detail")
                .commitAllowingStateLoss();
    }

}
