/*
 * Operate button handler. It passes LEFT or RIGHT, fixed when the button was set up, to the
 * activity's setTitleOperate, then runs the base class's onClick.
 */
package com.tencent.android.duoduo.base;

import android.view.View;

import com.tencent.android.duoduo.analyser.BKRecorder;

/**
 * 操作者点击处理
 *
 */
class TitleOperateClickListener extends BKRecorder.BKViewClickListener{
	final NormalAcitivty activity;
	final boolean left;
	TitleOperateClickListener(NormalAcitivty activity, boolean left){
		this.activity = activity;
		this.left = left;
	}
	@Override
	public void onClick(View view) {
		activity.setTitleOperate((left) ? NormalAcitivty.TITLE_OPERATE.LEFT : NormalAcitivty.TITLE_OPERATE.RIGHT);
		super.onClick(view);
	}
}
