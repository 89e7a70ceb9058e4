/*
 * Takes an edited record from the detail screen opened by ShowDetailClickListener and replaces the
 * last entry of the fragment's detailList with it, the same entry that screen was opened with.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;

import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class ReplaceDetailCallback implements ExpenseDetail.RefreshCallBack {

    final ShowDetailClickListener owner;

    ReplaceDetailCallback(ShowDetailClickListener ownerCallback)
    {
        owner = ownerCallback;
    }
    @Override
    public void onDelete(DBDetailInfo dbDetailInfo) {

    }

    @Override
    public void onRefresh(String s) {

    }

    @Override
    public void Update(DBDetailInfo dbDetailInfo, ReviseInfo reviseInfo) {
        // A null record leaves the list untouched; otherwise detailList must be non-empty, since
        // the last entry is read at index size - 1.
        if (dbDetailInfo != null) {
            Intent data = new Intent();
            DBDetailInfo tmp = owner.accoundFragment.detailList
                    .get(owner.accoundFragment.detailList.size() - 1);
            owner.accoundFragment.detailList.remove(tmp);
            owner.accoundFragment.detailList.add(dbDetailInfo);
            data.putExtra("record",
                    owner.accoundFragment.detailList);
        }
    }
}
