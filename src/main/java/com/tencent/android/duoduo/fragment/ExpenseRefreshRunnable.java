/*
 * Calls ExpenseDetail.showCalculator as a Runnable so the call can be posted for later.
 */
package com.tencent.android.duoduo.fragment;

class ExpenseRefreshRunnable
  implements Runnable
{
  final ExpenseDetail detail;

  ExpenseRefreshRunnable(ExpenseDetail expenseDetail)
  {
    this.detail = expenseDetail;
  }

  public void run()
  {
    try
    {
      this.detail.showCalculator();
      return;
    }
    catch (Throwable throwable)
    {
      // ignored, the calculator may fail to show
    }
  }
}
