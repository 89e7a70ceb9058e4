/*
 * Opens the expense detail fragment for one entry inside an expandable-list child. On click it
 * removes any fragment tagged "fragment_detail" and puts the chosen entry into a Bundle with
 * open_type 0. It then replaces the R.id.fragme container with a new ExpenseDetail under that same
 * tag. The group, child and index positions are kept so that the installed ExpenseRefreshCallBack
 * can later find and change the same entry.
 */
package com.tencent.android.duoduo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.model.DBDetailInfo;

class ExpenseDetailClickListener implements View.OnClickListener {
  final ExpandableAdapter adapter;
  final int index;
  final DBDetailInfo.MInfo info;
  final int groupPosition;
  final int childPosition;

  ExpenseDetailClickListener(ExpandableAdapter expandableAdapter,
      int itemIndex, DBDetailInfo.MInfo mInfo, int currentGroupPosition,
      int position) {
    adapter = expandableAdapter;
    index = itemIndex;
    info = mInfo;
    groupPosition = currentGroupPosition;
    childPosition = position;
  }

  public void onClick(View view) {
    FragmentTransaction transaction = adapter.fragmentManager
        .beginTransaction();
    transaction.setCustomAnimations(R.anim.bottom_in,
        R.anim.bottom_out);
    Fragment fragment = adapter.fragmentManager
        .findFragmentByTag("fragment_detail");
    if (fragment != null) {
      transaction.remove(fragment);
    }
    Bundle bundle = new Bundle();
    // An index past the end falls back to the first entry. An empty list throws
    // IndexOutOfBoundsException.
    if (index < info.getSecondary().size())
      bundle.putSerializable("detail", info.getSecondary().get(index));
    else
      bundle.putSerializable("detail", info.getSecondary().get(0));

    bundle.putInt("open_type", 0);
    ExpenseDetail expenseDetail = new ExpenseDetail(bundle);
    expenseDetail.setRefreshCallBack(new ExpenseRefreshCallBack(this));
    // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
    // state, where commit would throw IllegalStateException. The cost is that the change can be
    // lost if the activity is later restored.
    transaction.replace(R.id.fragme, expenseDetail,
        "fragment_detail").commitAllowingStateLoss();
  }
}
