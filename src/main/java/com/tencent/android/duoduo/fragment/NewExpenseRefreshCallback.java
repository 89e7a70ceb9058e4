/*
 * Handles ExpenseDetail's callbacks for a new expense. A non-null saved DBDetailInfo is appended
 * to AccoundFragment's detailList and a null one is ignored. Delete and refresh notices do
 * nothing.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;

import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class NewExpenseRefreshCallback
  implements ExpenseDetail.RefreshCallBack
{
  final NewExpenseClickListener owner;

  NewExpenseRefreshCallback(NewExpenseClickListener newExpenseClickListener)
  {
    this.owner = newExpenseClickListener;
  }

  public void Update(DBDetailInfo info, ReviseInfo reviseInfo)
  {
    if (info != null)
    {
      Intent intent = new Intent();
      this.owner.fragment.detailList.add(info);
      intent.putExtra("record", this.owner.fragment.detailList);
    }
  }

  public void onDelete(DBDetailInfo info)
  {
  }

  public void onRefresh(String text)
  {
  }
}
