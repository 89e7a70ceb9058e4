/*
 * Receives ExpenseDetail's callbacks for the AccountingActivity reached through
 * ManualDetailClickListener; only Update acts, while onDelete and onRefresh do nothing.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class ManualDetailRefreshCallback implements ExpenseDetail.RefreshCallBack {
  final ManualDetailClickListener detailListener;

  ManualDetailRefreshCallback(ManualDetailClickListener manualDetailClickListener) {
    detailListener=manualDetailClickListener;
}

@Override
  public void Update(DBDetailInfo info, ReviseInfo r) {
    if (info != null) {
        Intent intent = new Intent();
        // Each saved record is appended to detailList, and the whole list is set as the activity
        // result under "record"; a null info leaves the result as it was.
        detailListener.activity.detailList.add(info);
        intent.putExtra("record", detailListener.activity.detailList);
        detailListener.activity.setResult(Activity.RESULT_OK, intent);
    }
 }
 
  @Override
  public void onDelete(DBDetailInfo info) {
      
  }

  @Override
  public void onRefresh(String text) {
      
  }
}
