/*
 * Applies the results of the detail fragment opened by ExpenseDetailClickListener to the adapter's
 * data and the database. Both callbacks read the click's positions from the owning listener, save
 * the record with check flag 0 through DetailDBHelper, and then ask the header to refresh. Update
 * removes the entry from the list it reads again through childInfos. onDelete first sets status 1
 * on the record.
 */
package com.tencent.android.duoduo.adapter;

import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

import java.util.ArrayList;

class ExpenseRefreshCallBack implements ExpenseDetail.RefreshCallBack {
  final ExpenseDetailClickListener owner;

  ExpenseRefreshCallBack(ExpenseDetailClickListener property) {
    owner = property;
  }

  public void onRefresh(String categoryName) {
  }

  public void Update(DBDetailInfo info, ReviseInfo revisePosition) {
    // If childInfos has shrunk since the click so the group or child position is out of range,
    // Update does nothing at all, not even the save.
    if (owner.groupPosition < owner.adapter.childInfos.size()) {
      if (owner.childPosition < owner.adapter.childInfos
          .get(owner.groupPosition).size()) {
        ArrayList<DBDetailInfo.Info> arrayList = owner.adapter.childInfos
            .get(owner.groupPosition).get(owner.childPosition).getSecondary();

        // An index past the end of the list skips only the removal; the record is still saved and
        // the header refreshed.
        if (owner.index < arrayList.size())
          arrayList.remove(owner.index);

        info.setCheckFlag(0);
        DetailDBHelper.insertOrUpdateData(owner.adapter.context, info);

        owner.adapter.refreshHeadCallBack.onRefreshView();
      }
    }
  }

  public void onDelete(DBDetailInfo info) {
    info.setStatus(1);
    info.setCheckFlag(0);
    DetailDBHelper.insertOrUpdateData(owner.adapter.context, info);

    // Removes from the list captured at click time, owner.info, not one read again from
    // childInfos: the entry the detail showed, the first one when the index was past the end.
    owner.info.getSecondary().remove(owner.index < owner.info.getSecondary().size() ? owner.index : 0);
    owner.adapter.refreshHeadCallBack.onRefreshView();
    return;
  }
}
