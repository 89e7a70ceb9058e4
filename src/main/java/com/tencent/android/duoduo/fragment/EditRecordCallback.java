/*
 * When a writing-list entry is edited, finds the detail with the same record time in
 * AccoundFragment's detailList. It then shows ExpenseDetail for that detail in the account_fragme
 * container. Changes come back through a DetailUpdateCallback that wraps this callback.
 */
package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.WritingAdapter;

class EditRecordCallback
  implements WritingAdapter.EditCallBack
{
  final AccoundFragment fragment;

  EditRecordCallback(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  /**
   * Opens ExpenseDetail in edit mode (open_type 3) for the detail whose record time equals
   * recordTime.
   */
  public void onRefreshView(long recordTime)
  {
    if ((this.fragment.detailList != null) && (this.fragment.detailList.size() > 0))
    {
      // Find the detail whose record time matches the edited entry
      for (int i = 0; i < this.fragment.detailList.size(); i++)
      {
        this.fragment.currentDetail = this.fragment.detailList.get(i);
        if (this.fragment.currentDetail.getRecordTime() == recordTime)
          break;
      }
    }
    FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
    Fragment oldFragment = this.fragment.fragmentManager.findFragmentByTag("fragment_detail");
    // Removes any earlier fragment tagged "fragment_detail" so that only one is shown.
    if (oldFragment != null)
      fragmentTransaction.remove(oldFragment);
    Bundle bundle = new Bundle();
    bundle.putInt("open_type", 3);
    bundle.putSerializable("billInfo", this.fragment.currentDetail);
    ExpenseDetail expenseDetail = new ExpenseDetail(bundle);
    expenseDetail.setRefreshCallBack(new DetailUpdateCallback(this));
    // commitAllowingStateLoss commits even after the activity's state is saved, where commit would
    // throw.
    fragmentTransaction.replace(R.id.account_fragme, expenseDetail, "fragment_detail").commitAllowingStateLoss();
  }
}
