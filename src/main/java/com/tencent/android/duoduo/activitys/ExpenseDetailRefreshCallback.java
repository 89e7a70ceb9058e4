/*
 * Receives the result of the editor opened by AccountingDetailClickListener. When an edited bill
 * comes back, it takes the place of detailList's last entry, and the whole list goes to the caller
 * as "record" with RESULT_OK. Refresh and delete notifications are ignored.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

/**
 * 详情编辑结果回调
 */
class ExpenseDetailRefreshCallback implements ExpenseDetail.RefreshCallBack {

    final AccountingDetailClickListener parent;

    ExpenseDetailRefreshCallback(AccountingDetailClickListener detailListener) {
        parent = detailListener;
    }

    @Override
    public void Update(DBDetailInfo info, ReviseInfo reviseInfo) {
        // 编辑账单项目成功
        if (info != null) {
            Intent intent = new Intent();
            // The edited bill is appended after the old tail is removed, so it keeps the final
            // position the editor was opened with.
            parent.activity.detailList.remove(parent.activity.detailList.get(parent.activity.detailList
                    .size() - 1));
            parent.activity.detailList.add(info);
            intent.putExtra("record", parent.activity.detailList);
            // setResult only records the result; the caller receives it once this activity
            // finishes.
            parent.activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onRefresh(String record_time) {
    }

    @Override
    public void onDelete(DBDetailInfo info) {
    }
}
