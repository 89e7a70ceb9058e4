/*
 * Callback that, on refresh, sets the owning activity's head view background to the gray drawable.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.listener.UpdateListener;

class GrayUpdateListener implements UpdateListener {

	final HeadViewClickListener owner;
	
	GrayUpdateListener(final HeadViewClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onfresh() {
		owner.activity.headView.setBackgroundDrawable(owner.activity.context.getResources().getDrawable(R.drawable.gray));
	}
}
