package com.tencent.android.duoduo.fragment;

import android.content.Intent;

import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

/**
 * Receives the result of a new-expense panel.
 */
class ExpenseRefreshCallback
  implements ExpenseDetail.RefreshCallBack
{
  final NewExpenseClickListener outer;

  ExpenseRefreshCallback(NewExpenseClickListener paramNewExpenseClickListener)
  {
    this.outer = paramNewExpenseClickListener;
  }

  public void Update(DBDetailInfo paramDBDetailInfo, ReviseInfo paramReviseInfo)
  {
    // A null detail means nothing was saved, so the list stays unchanged.
    if (paramDBDetailInfo != null)
    {
      Intent localIntent = new Intent();
      // detailList keeps the new entry so EditRecordCallback can later find it by record time.
      this.outer.fragment.detailList.add(paramDBDetailInfo);
      localIntent.putExtra("record", this.outer.fragment.detailList);
    }
  }

  public void onDelete(DBDetailInfo paramDBDetailInfo)
  {
  }

  public void onRefresh(String paramString)
  {
  }
}
