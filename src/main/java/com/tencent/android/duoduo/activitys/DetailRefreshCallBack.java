/*
 * Receives results from the ExpenseDetail fragment that WritingEditCallBack opens. On Update it
 * swaps AccountingActivity's selected record for the edited one and sets the whole list as the
 * RESULT_OK extra "record"; onRefresh and onDelete do nothing.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class DetailRefreshCallBack implements ExpenseDetail.RefreshCallBack {

    final WritingEditCallBack editCallBack;

    DetailRefreshCallBack(WritingEditCallBack writingEditCallBack) {
        this.editCallBack = writingEditCallBack;
    }

    public void onRefresh(String jsonStr) {

    }

    public void Update(DBDetailInfo detailInfo, ReviseInfo revise) {
        if (detailInfo != null) {
            Intent data = new Intent();
            editCallBack.activity.detailList.remove(editCallBack.activity.selectedDetail);
            // The edited record is appended at the end, not put back at its old position.
            editCallBack.activity.detailList.add(detailInfo);
            data.putExtra("record", editCallBack.activity.detailList);
            editCallBack.activity.setResult(Activity.RESULT_OK, data);
        }
    }

    public void onDelete(DBDetailInfo detailInfo) {
    }
}
