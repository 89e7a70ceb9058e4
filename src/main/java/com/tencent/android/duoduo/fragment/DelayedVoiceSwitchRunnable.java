/*
 * Hides textTypeLayout and shows editLayout on the drawer fragment. It reaches the fragment
 * through the listener that posted it.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class DelayedVoiceSwitchRunnable implements Runnable{
	final DrawerVoiceOnAccountingListener owner;
	DelayedVoiceSwitchRunnable(DrawerVoiceOnAccountingListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.fragment.textTypeLayout.setVisibility(View.GONE);
		owner.fragment.editLayout.setVisibility(View.VISIBLE);
	}
	

}
