/*
 * Moves one child view, found by its id on each page, sideways against the page's scroll to give a
 * parallax effect. The shift is scaled by speed.
 */
package com.tencent.android.duoduo.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Drawable 随着ViewPager滚动左右移动效果
 * 
 */
@SuppressLint("NewApi")
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
	private int viewId;
	private int border = 0;
	private float speed = 0.2f;

	/**
	 * @param id
	 *            滚动页面的View 的 id
	 * 
	 */
	public ParallaxPagerTransformer(int id) {
		viewId = id;
	}

	/**
	 * 设置边界
	 */
	public void setBorder(int border) {
		this.border = border;
	}

	/**
	 * 设置滑动速度
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public void transformPage(View page, float position) {

		View imgView = page.findViewById(viewId);
		// setTranslationX needs API level 11; older devices and pages without the view are left
		// unchanged.
		if (null != imgView && Build.VERSION.SDK_INT >= 11) {
			// 因position的范围是(-infinity,infinity),所以这里做了判断，屏蔽了position太大时的情况
			if (position > -1.0f && position < 1.0f) {
				// Example: with speed 0.2, a 500-pixel-wide view at position 0.5 moves to -0.5 ×
				// 500 × 0.2 = -50 pixels.
				imgView.setTranslationX(-position * imgView.getWidth() * speed);
			}
		}

	}
}
