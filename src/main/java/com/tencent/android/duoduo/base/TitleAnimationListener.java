/*
 * Listens to the title scale animation built by NormalAcitivty. When the animation ends, it gives
 * the title view a white background with alpha B3 after a restore and CC after a shrink.
 */
package com.tencent.android.duoduo.base;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

/**
 * 标题动画监听
 *
 */
class TitleAnimationListener implements Animation.AnimationListener {
	/**
	 * 调用者
	 */
	final NormalAcitivty activity;
	/**
	 * 操作的视图
	 */
	final View view;
	/**
	 * 是否为标题栏从缩小状态恢复的动画
	 */
	final boolean left;

	TitleAnimationListener(NormalAcitivty activity, View view, boolean left) {
		this.left = left;
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The background is only set once the animation ends, so it changes after the scale has
		// finished.
		view.setBackgroundColor(Color.parseColor(left ? "#B3FFFFFF"
				: "#CCFFFFFF"));
	}
	
}
