/*
 * Swaps an edited record from the detail screen into the owning fragment's detailList: the current
 * detail is removed and the edited one appended at the end, so list order is not kept.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;

import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

// 1. Implements RefreshCallback
class DetailUpdateCallback implements ExpenseDetail.RefreshCallBack {

    final EditRecordCallback owner;

    DetailUpdateCallback(EditRecordCallback ownerCallback) {
        owner = ownerCallback;
    }

    /**
     * Deletes and refresh keys are ignored here.
     */
    @Override
    public void onDelete(DBDetailInfo dbDetailInfo) {
    }

    @Override
    public void onRefresh(String key) {
    }

    @Override
    public void Update(DBDetailInfo dbDetailInfo, ReviseInfo reviseInfo) {
        // A null record leaves the list untouched.
        if (dbDetailInfo != null) {
            Intent data = new Intent();
            owner.fragment.detailList.remove(owner.fragment.currentDetail);
            owner.fragment.detailList.add(dbDetailInfo);
            data.putExtra("record", owner.fragment.detailList);
        }
    }
}
