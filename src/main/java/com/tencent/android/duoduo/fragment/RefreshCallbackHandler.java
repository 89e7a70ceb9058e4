/*
 * ExpenseDetail callback for an entry in the drawer's list. An update saves the record with
 * checkFlag 0 and reloads the drawer. A delete writes the row back with status 1 rather than
 * erasing it, removes the entry's view from thirdLayout, then reloads. onRefresh does nothing.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class RefreshCallbackHandler implements ExpenseDetail.RefreshCallBack
{
    final ExpenseDetailClickListener holder;

    RefreshCallbackHandler(ExpenseDetailClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onRefresh(String dateString)
    {

    }

    @Override
    public void Update(DBDetailInfo detailInfo, ReviseInfo info)
    {
        // Both the update and delete paths write checkFlag 0 before saving.
        detailInfo.setCheckFlag(0);
        DetailDBHelper.insertOrUpdateData(holder.drawer.getActivity(), detailInfo);
        holder.drawer.reloadData();
    }

    @Override
    public void onDelete(DBDetailInfo detailInfo)
    {
        detailInfo.setStatus(1);
        detailInfo.setCheckFlag(0);
        DetailDBHelper.insertOrUpdateData(holder.drawer.getActivity(), detailInfo);

        holder.drawer.thirdLayout.removeView(holder.layout);
        holder.drawer.reloadData();
    }

}
