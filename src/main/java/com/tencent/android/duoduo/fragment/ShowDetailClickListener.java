/*
 * Saves the pending record, then opens the detail screen for the newest entry of detailList: an
 * ExpenseDetail with open_type 3 replaces the account_fragme container under tag fragment_detail,
 * and edits return through ReplaceDetailCallback.
 */
package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.duoduo.R;

class ShowDetailClickListener implements View.OnClickListener {

    final AccoundFragment accoundFragment;

    ShowDetailClickListener(AccoundFragment fragment)
    {
        accoundFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // pendingSubtitle must parse as a number; Double.valueOf throws NumberFormatException
        // otherwise, before any fragment work.
        accoundFragment.saveRecord(accoundFragment.pendingText, accoundFragment.secondCatalogue,
                Double.valueOf(accoundFragment.pendingSubtitle).doubleValue());
        FragmentTransaction tran = accoundFragment.fragmentManager.beginTransaction();
        tran.setCustomAnimations(R.anim.bottom_in,
                R.anim.bottom_out);
        Fragment preFragment = accoundFragment.fragmentManager
                .findFragmentByTag("fragment_detail");
        // A prior fragment_detail is removed so only one exists.
        if (preFragment != null) {
            tran.remove(preFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 3);
        // With a null or empty list the detail screen opens without billInfo.
        if (accoundFragment.detailList != null && accoundFragment.detailList.size() > 0) {
            bundle.putSerializable(
                    "billInfo",
                    accoundFragment.detailList.get(accoundFragment.detailList.size() - 1));
        }

        ExpenseDetail fragment = new ExpenseDetail(bundle);
        fragment.setRefreshCallBack(new ReplaceDetailCallback(this));
        tran
                .replace(R.id.account_fragme, fragment, "fragment_detail")
                .commitAllowingStateLoss();
    }

}
