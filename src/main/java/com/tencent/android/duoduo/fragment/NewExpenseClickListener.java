package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.duoduo.R;

class NewExpenseClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  NewExpenseClickListener(AccoundFragment paramAccoundFragment)
  {
    this.fragment = paramAccoundFragment;
  }

  /**
   * Opens an empty ExpenseDetail (open_type 1) that slides up into account_fragme.
   */
  public void onClick(View paramView)
  {
    // The keyboard is hidden first so it does not cover the panel.
    this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.messageEdit.getWindowToken(), 0);
    FragmentTransaction localFragmentTransaction = this.fragment.fragmentManager.beginTransaction();
    localFragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
    // An existing "fragment_detail" is removed, so only one panel uses that tag.
    Fragment localFragment = this.fragment.fragmentManager.findFragmentByTag("fragment_detail");
    if (localFragment != null)
      localFragmentTransaction.remove(localFragment);
    Bundle localBundle = new Bundle();
    localBundle.putInt("open_type", 1);
    ExpenseDetail localExpenseDetail = new ExpenseDetail(localBundle);
    localExpenseDetail.setRefreshCallBack(new ExpenseRefreshCallback(this));
    // The commit is allowed after state save. A restored activity may then lack this panel.
    localFragmentTransaction.replace(R.id.account_fragme, localExpenseDetail, "fragment_detail").commitAllowingStateLoss();
  }
}
