/*
 * Refresh callback that the account fragment gives to the expense detail view; of its methods,
 * only Update has an effect, appending each saved record to the fragment's detailList.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;

import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class ExpenseRefreshCallBack implements ExpenseDetail.RefreshCallBack {

    final AccoundFragment fragment;

    ExpenseRefreshCallBack (AccoundFragment fragment){
            this.fragment = fragment;
    }
    @Override
    public void onRefresh(String text) {
    }

    @Override
    public void Update (DBDetailInfo info,ReviseInfo revise){
        // A null record is ignored, and the ReviseInfo argument is not used, so open type 0 adds
        // the same record as the other types.
        if(info != null){
            Intent i = new Intent();
            // Nothing here checks for duplicates, so saving the same record twice adds it twice.
            fragment.detailList.add(info);
            i.putExtra("record", fragment.detailList);
        }
    }

    @Override
    public void onDelete(DBDetailInfo info) {

    }
}
