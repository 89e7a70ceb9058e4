/*
 * Header indicator for pull-to-refresh that turns its image by hand during a pull and spins it
 * while refreshing. onPull rotates the image matrix about the drawable's centre; startRotation
 * plays a looping two-turn animation every 1200 ms, and resetRotation clears that animation and
 * resets the matrix to identity.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tencent.android.duoduo.R;

public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * 下拉时是否随下拉比例持续旋转
	 */
	private final boolean rotateOnPull;

	/**
	 * 旋转矩阵
	 */
	private final Matrix rotationMatrix;

	/**
	 * 旋转动画
	 */
	private final Animation rotateAnimation;

	/**
	 * 旋转轴X
	 */
	private float pivotX;

	/**
	 * 旋转轴Y
	 */
	private float pivotY;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		rotateOnPull = attrs.getBoolean(15, true);

		// The image matrix is only applied with the MATRIX scale type, so onPull's rotation would
		// not show without this.
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		rotationMatrix = new Matrix();
		headerImage.setImageMatrix(rotationMatrix);

		rotateAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(LoadingLayout.ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	/**
	 * 取消旋转，重置矩阵
	 */
	private void resetMatrix() {
		if (null != rotationMatrix) {
			rotationMatrix.reset();
			headerImage.setImageMatrix(rotationMatrix);
		}
	}

	/**
	 * 根据下拉比例旋转
	 */
	@Override
	protected void onPull(float scaleOfLayout) {
		final float angle;
		// Worked: with rotateOnPull a ratio of 0.5 gives 45 degrees with no upper limit; otherwise
		// 0.5 gives 0, 0.75 gives 90, and 1.0 or more gives 180.
		if (rotateOnPull) {
			angle = scaleOfLayout * 90f;
		} else {
			// 下拉过半后开始转动，最多转到 180 度
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		rotationMatrix.setRotate(angle, pivotX, pivotY);
		headerImage.setImageMatrix(rotationMatrix);
	}

	@Override
	protected void onPullToRefreshState() {
		// nothing
	}

	@Override
	protected void onReleaseToRefreshState() {
		// nothing
	}

	@Override
	protected void startRotation() {
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void resetRotation() {
		headerImage.clearAnimation();
		resetMatrix();
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// Pivots stay 0 until a drawable arrives, so earlier rotation turns about the image's
			// top-left corner; a 48 by 48 drawable gives 24, 24.
			pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.tran;
	}

}
