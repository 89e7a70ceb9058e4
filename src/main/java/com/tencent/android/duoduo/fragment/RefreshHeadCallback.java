/*
 * Lets ExpandableAdapter ask the drawer to refresh. Each onRefreshView call runs
 * DrawerFragment.reloadData.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.adapter.ExpandableAdapter;

class RefreshHeadCallback implements ExpandableAdapter.RefreshHeadViewCallBack{
	final DrawerFragment fragment;
	RefreshHeadCallback(DrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onRefreshView() {
		fragment.reloadData();
		
	}

}
