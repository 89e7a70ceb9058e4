package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.WritingAdapter;
import com.tencent.android.duoduo.model.DBDetailInfo;

class EditRecordCallback
  implements WritingAdapter.EditCallBack
{
  final AccoundFragment fragment;

  EditRecordCallback(AccoundFragment paramAccoundFragment)
  {
    this.fragment = paramAccoundFragment;
  }

  /**
   * Opens ExpenseDetail in edit mode (open_type 3) for the detail whose record time equals
   * paramLong.
   */
  public void onRefreshView(long paramLong)
  {
    // If no time matches, currentDetail ends as the last list item. With a null or empty list it
    // keeps its earlier value.
    if ((this.fragment.detailList != null) && (this.fragment.detailList.size() > 0))
    {
      // Find the detail whose record time matches the edited entry
      for (int i = 0; i < this.fragment.detailList.size(); i++)
      {
        this.fragment.currentDetail = ((DBDetailInfo)this.fragment.detailList.get(i));
        if (this.fragment.currentDetail.getRecordTime() == paramLong)
          break;
      }
    }
    FragmentTransaction localFragmentTransaction = this.fragment.fragmentManager.beginTransaction();
    localFragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
    // An existing "fragment_detail" is removed, so only one panel uses that tag.
    Fragment localFragment = this.fragment.fragmentManager.findFragmentByTag("fragment_detail");
    if (localFragment != null)
      localFragmentTransaction.remove(localFragment);
    Bundle localBundle = new Bundle();
    localBundle.putInt("open_type", 3);
    // The chosen detail travels as a Serializable, so DBDetailInfo must stay Serializable.
    localBundle.putSerializable("billInfo", this.fragment.currentDetail);
    ExpenseDetail localExpenseDetail = new ExpenseDetail(localBundle);
    localExpenseDetail.setRefreshCallBack(new DetailUpdateCallback(this));
    localFragmentTransaction.replace(R.id.account_fragme, localExpenseDetail, "fragment_detail").commitAllowingStateLoss();
  }
}
