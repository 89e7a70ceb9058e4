/*
 * Hides the soft keyboard from messageEdit, then opens a blank ExpenseDetail for a new expense in
 * the account_fragme container. The bundle sets open_type to 1 and has no billInfo, and
 * NewExpenseRefreshCallback receives the saved record.
 */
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

  NewExpenseClickListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.messageEdit.getWindowToken(), 0);
    FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
    Fragment oldFragment = this.fragment.fragmentManager.findFragmentByTag("fragment_detail");
    // Only one "fragment_detail" may exist, so the old one is removed in the same transaction.
    // commitAllowingStateLoss avoids an exception if state was already saved.
    if (oldFragment != null)
      fragmentTransaction.remove(oldFragment);
    Bundle bundle = new Bundle();
    bundle.putInt("open_type", 1);
    ExpenseDetail expenseDetail = new ExpenseDetail(bundle);
    expenseDetail.setRefreshCallBack(new NewExpenseRefreshCallback(this));
    fragmentTransaction.replace(R.id.account_fragme, expenseDetail, "fragment_detail").commitAllowingStateLoss();
  }
}
