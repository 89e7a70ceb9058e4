/*
 * Rebuilds the drawer's pull-door content: inflates pull_door into an emptied container, shares it
 * on the application object and shows or hides the network-error bar. It then applies the theme,
 * refreshes today's summary and stops the refresh spinner, and finally opens the edit panel or the
 * text-type panel by the isVioce preference, which defaults to true.
 */
package com.tencent.android.duoduo.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.DataHelper;

class InflateDrawerViewRunnable implements Runnable {

    final DrawerFragment drawer;

    InflateDrawerViewRunnable(DrawerFragment drawerFragment)
    {
        drawer = drawerFragment;
    }

    public void run() {



        // Clearing first keeps a single pull-door view in the container each time this runs.
        drawer.pullDoorLayout.removeAllViews();
        drawer.pullDoorView = LayoutInflater.from(drawer.getActivity()).inflate(
                R.layout.pull_door, null);
        drawer.app.view = drawer.pullDoorView;
        drawer.tipAsyLayout = (RelativeLayout) drawer.pullDoorView
                .findViewById(R.id.tip_asy);

        drawer.netErrorLayout = (RelativeLayout) drawer.pullDoorView.findViewById(R.id.net_error);
        // An empty networkType counts as offline.
        if(TextUtils.isEmpty(drawer.app.networkType)) {
            // no network: show the error bar and hide it again after a while
            drawer.netErrorLayout.setVisibility(View.VISIBLE);
            drawer.uiHandler.postDelayed(new HideNetErrorRunnable(this), 3000);
        }else
        {
            if(drawer.netErrorLayout.getVisibility() == View.VISIBLE)
                drawer.netErrorLayout.setVisibility(View.GONE);
        }

        drawer.pullDoorLayout.addView(drawer.pullDoorView);
        // The first-bill guide is shown only when a guide layout exists and the new view is
        // visible.
        if (drawer.scrollUpGuideLayout != null
                && drawer.pullDoorView.getVisibility() == View.VISIBLE) {
            drawer.showFirstBillGuide();
        }
        drawer.applyTheme();
        drawer.refreshTodaySummary();
        drawer.refreshLayout.setRefreshing(false);

        boolean isShow = DataHelper.getBoolean(drawer.getActivity(),"isVioce", true);
        if (isShow) {
            drawer.textTypeLayout.setVisibility(View.GONE);
            drawer.editLayout.setVisibility(View.VISIBLE);
            drawer.editLayout.startAnimation(drawer.bottomInAnimation);
            drawer.imageView.setVisibility(View.GONE);
            drawer.imageView.startAnimation(drawer.outAnimation);
            drawer.arrowView.setVisibility(View.VISIBLE);
            drawer.maskView.setVisibility(View.VISIBLE);
            // In this branch the image button is hidden but still rebound to open
            // AccountingActivity.
            drawer.imageView.setOnClickListener(new AccountingOpenClickListener(this));
        }
        else
        {
            // The text-type branch leaves the image button's visibility and listener as they were.
            drawer.editLayout.setVisibility(View.GONE);
            drawer.textTypeLayout.setVisibility(View.VISIBLE);
            drawer.textTypeLayout.startAnimation(drawer.bottomInAnimation);
            drawer.arrowView.setVisibility(View.VISIBLE);
            drawer.maskView.setVisibility(View.VISIBLE);
        }


    }

}
