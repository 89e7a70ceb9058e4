/*
 * Back button handler. It finishes the activity only when it is not embedded in a parent activity,
 * then always runs the base class's onClick.
 */
package com.tencent.android.duoduo.base;

import android.view.View;

import com.tencent.android.duoduo.analyser.BKRecorder;

/**
 * 返回处理
 *
 */
class TitleBackClickListener extends BKRecorder.BKViewClickListener{
	final NormalAcitivty activity;
	TitleBackClickListener(NormalAcitivty activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.getParent() == null) {
			activity.finish();
		}
		super.onClick(view);
	}
}
