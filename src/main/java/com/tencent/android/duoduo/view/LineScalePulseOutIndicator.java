package com.tencent.android.duoduo.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * The five bars of LineScaleIndicator, pulsing out from the middle bar to both ends.
 */
public class LineScalePulseOutIndicator extends LineScaleIndicator {

	@Override
	long[] delays() {
		return new long[] {500, 250, 0, 250, 500};
	}

	@Override
	ValueAnimator.AnimatorUpdateListener listener(int index) {
		return new LineScalePulseOutIndicatorUpdateListener(this, index);
	}
}
