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
 * A loading animation drawn by an indicator (attribute indicator: LineScale or
 * LineScalePulseOut, the default).
 */
public class AVLoadingIndicatorView extends View {

	private final BaseIndicatorController controller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean animating;

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
		int indicator = a.getInt(R.styleable.AVLoadingIndicatorView_indicator, 1);
		a.recycle();
		controller = indicator == 0 ? new LineScaleIndicator() : new LineScalePulseOutIndicator();
		controller.setTarget(this);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!animating) {
			animating = true;
			controller.createAnimation();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		controller.draw(canvas, paint);
	}
}
