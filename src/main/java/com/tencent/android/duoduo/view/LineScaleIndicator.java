/*
 * Draws five bars, each stretched vertically by its entry in scaleFloats. One endless animator per
 * bar, created on the first run, drives the bars through an update listener bound to the bar's
 * index.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Five bars that shrink and grow one after another, from left to right.
 */
public class LineScaleIndicator extends BaseIndicatorController {

	float[] scaleFloats = new float[] {1, 1, 1, 1, 1};

	private final List<ValueAnimator> animators = new ArrayList<ValueAnimator>();

	/** Start delay of each bar's animation in ms. */
	long[] delays() {
		// Indices match scaleFloats; the growing delays make the bars move in turn from the left.
		return new long[] {100, 200, 300, 400, 500};
	}

	@Override
	public void createAnimation() {
		long[] delays = delays();
		for (int i = 0; i < scaleFloats.length; i++) {
			// Each bar goes from full height to 40% and back in 1000 ms, repeating forever.
			ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.4f, 1f);
			animator.setDuration(1000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setStartDelay(delays[i]);
			animator.addUpdateListener(listener(i));
			animator.start();
			animators.add(animator);
		}
	}

	/** Runs or pauses the bars (created on the first run). */
	void setRunning(boolean running) {
		// The first run creates and starts the animators; later calls start or cancel all of them,
		// and a stop before any run does nothing.
		if (running && animators.isEmpty()) {
			createAnimation();
			return;
		}
		for (ValueAnimator animator : animators) {
			if (running) {
				animator.start();
			} else {
				animator.cancel();
			}
		}
	}

	ValueAnimator.AnimatorUpdateListener listener(int index) {
		return new LineScaleIndicatorUpdateListener(this, index);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float translateX = getWidth() / 11f;
		float translateY = getHeight() / 2f;
		for (int i = 0; i < scaleFloats.length; i++) {
			canvas.save();
			// The width is cut into 11 units and bar i is centred at 1.5 + 2i units, so a width of
			// 110 puts the centres at 15, 35, 55, 75 and 95.
			canvas.translate((2 + i * 2) * translateX - translateX / 2, translateY);
			canvas.scale(1, scaleFloats[i]);
			RectF bar = new RectF(-translateX / 2, -getHeight() / 2.5f, translateX / 2, getHeight() / 2.5f);
			canvas.drawRoundRect(bar, 5, 5, paint);
			canvas.restore();
		}
	}
}
