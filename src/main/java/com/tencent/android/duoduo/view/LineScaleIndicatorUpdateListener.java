/*
 * Copies each animation frame's Float value into the indicator's scaleFloats at the given index
 * and requests a redraw, so each line scales through its own listener.
 */
package com.tencent.android.duoduo.view;

import com.nineoldandroids.animation.ValueAnimator;

class LineScaleIndicatorUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final LineScaleIndicator indicator;
	final int index;

	LineScaleIndicatorUpdateListener(LineScaleIndicator indicator,
			int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must yield Float values, or this cast throws.
		indicator.scaleFloats[index] = ((Float) animation
				.getAnimatedValue()).floatValue();
		indicator.postInvalidate();
	}
}
