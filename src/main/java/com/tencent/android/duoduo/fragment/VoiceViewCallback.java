/*
 * Lets the account fragment update the drawer: records from an intent are saved and the drawer
 * reloaded, and the voice panel is shown or removed. Showing picks the edit panel or the text-type
 * panel by the isVioce preference, defaulting to true.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;

import java.util.ArrayList;

// 1. Implements VoiceCallBack
class VoiceViewCallback implements AccoundFragment.VoiceCallBack {

    final DrawerFragment drawer;

    VoiceViewCallback(DrawerFragment drawerFragment) {
        drawer = drawerFragment;
    }

    @Override
    public void onRefreshView(Intent intent) {
        Bundle bundle = intent.getExtras();
        @SuppressWarnings("unchecked")
        ArrayList<DBDetailInfo> last = (ArrayList<DBDetailInfo>) bundle.get("record");
        int resultLen = last.size();
        if (last != null && resultLen > 0) {
            // Each record is inserted or updated in turn, and reloadData runs once after all of
            // them, only when at least one was given.
            for (int i = 0; i < resultLen; i++) {
                DBDetailInfo detailInfo = last.get(i);
                DetailDBHelper.insertOrUpdateData(drawer.getActivity(), detailInfo);
            }
            drawer.reloadData();
        }
    }

    @Override
    public void visibleVoice() {
        boolean isShow = DataHelper.getBoolean(drawer.getActivity(),"isVioce", true);
        if (isShow) {
            drawer.textTypeLayout.setVisibility(View.GONE);
            drawer.editLayout.setVisibility(View.VISIBLE);
            drawer.editLayout.startAnimation(drawer.bottomInAnimation);
        }
        else {
            drawer.textTypeLayout.setVisibility(View.VISIBLE);
            drawer.textTypeLayout.startAnimation(drawer.bottomInAnimation);
            drawer.editLayout.setVisibility(View.GONE);
        }
        // In both branches the image button is hidden and the arrow shown.
        drawer.imageView.setVisibility(View.GONE);
        drawer.arrowView.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeVoice() {
        // Hides the panel, image button and arrow but leaves the text-type layout as it is.
        drawer.editLayout.setVisibility(View.GONE);
        drawer.imageView.setVisibility(View.GONE);
        drawer.arrowView.setVisibility(View.GONE);
    }
}
