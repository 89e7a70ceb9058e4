/*
 * Saves the current entry, then slides in an ExpenseDetail editor for the newest bill in
 * detailList. Any fragment tagged "fragment_detail" is removed, and a new editor with open_type 3
 * replaces account_fragme's content. The editor's refresh callback is given this listener so it
 * can reach the activity and swap detailList's last element after editing.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.fragment.ExpenseDetail;

/**
 * 保存记录并打开详情编辑
 */
class AccountingDetailClickListener implements View.OnClickListener {
    final AccountingActivity activity;

    AccountingDetailClickListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Saving comes first; the editor then opens the last entry of detailList. Double.valueOf
        // throws if moneyValue is not a number.
        activity.saveRecord(activity.firstCatalogue, activity.secondCatalogue,
                Double.valueOf(activity.moneyValue));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        // 删除之前的详情记录
        Fragment oldFragment = activity.fragmentManager
                .findFragmentByTag("fragment_detail");
        // Removing the old editor in the same transaction keeps a single fragment tagged
        // fragment_detail.
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 3);
        // A null or empty detailList leaves billInfo out, so the editor receives only open_type 3.
        if (activity.detailList != null && activity.detailList.size() > 0) {
            bundle.putSerializable("billInfo",
                    activity.detailList.get(activity.detailList.size() - 1));
        }
        // 打开详情窗口
        ExpenseDetail fragmet = new ExpenseDetail(bundle);
        // The callback holds this listener, which is its only route to activity.detailList.
        fragmet.setRefreshCallBack(new ExpenseDetailRefreshCallback(this));
        // commitAllowingStateLoss lets the commit run even after the activity's state is saved,
        // though the change can then be lost on restore.
        transaction.replace(R.id.account_fragme, fragmet,
                "fragment_detail").commitAllowingStateLoss();
    }

}
