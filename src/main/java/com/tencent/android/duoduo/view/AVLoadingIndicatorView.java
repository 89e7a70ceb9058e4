/*
 * Draws a loading animation whose drawing and running are handed to a LineScaleIndicator or its
 * LineScalePulseOutIndicator subclass, with one white fill paint. The view switches the animation
 * on and off as it is attached, detached, shown or hidden.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.android.duoduo.R;

/**
 * A loading animation, running while it shows, drawn by an indicator (attribute indicator: LineScale or
 * LineScalePulseOut, the default).
 */
public class AVLoadingIndicatorView extends View {

	private final LineScaleIndicator controller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
		// Attribute value 0 picks LineScaleIndicator; any other value, including the default 1
		// when the attribute is unset, picks LineScalePulseOutIndicator.
		int indicator = a.getInt(R.styleable.AVLoadingIndicatorView_indicator, 1);
		a.recycle();
		controller = indicator == 0 ? new LineScaleIndicator() : new LineScalePulseOutIndicator();
		controller.setTarget(this);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
	}

	/** The bars move only while the view shows. */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// The field is still null if this runs before the constructor assigns it.
		if (controller != null) {
			controller.setRunning(isAttachedToWindow() && isShown());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		controller.setRunning(isShown());
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping here keeps the animators from running while the view is off screen.
		controller.setRunning(false);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		controller.draw(canvas, paint);
	}
}
