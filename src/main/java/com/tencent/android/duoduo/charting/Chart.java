/*
 * Abstract View base for the charts. setData stores the data and redraws. onDraw skips drawing
 * until data exists and the view has a width, then lets the subclass draw before adding the
 * description and the legend. animateXY runs separate ValueAnimators that move phaseX and phaseY
 * from 0 to 1, redrawing at each step, and subclasses read these phases when sizing. A lifted
 * touch goes through the subclass's highlightAt and is reported to the selection listener.
 */
package com.tencent.android.duoduo.charting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the chart views: the data, the description, the legend, the build-up animation and
 * value taps.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	T data;
	String description = "";
	final Legend legend = new Legend();
	boolean touchEnabled = true;
	OnChartValueSelectedListener selectionListener;
	/** How far the build-up animation has got, 0 to 1 along each axis. */
	float phaseX = 1f;
	float phaseY = 1f;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts at 10sp; BarChart changes the size while drawing.
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public T getData() {
		return data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		selectionListener = listener;
	}

	public void animateY(int durationMillis) {
		// Only the y phase animates; the zero x duration starts nothing, so phaseX keeps its
		// current value.
		animateXY(0, durationMillis);
	}

	public void animateXY(int durationX, int durationY) {
		animate(durationX, true);
		animate(durationY, false);
	}

	private void animate(int duration, final boolean x) {
		// A zero or negative duration starts no animator and leaves that phase unchanged.
		if (duration <= 0) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (x) {
					phaseX = (Float) animation.getAnimatedValue();
				} else {
					phaseY = (Float) animation.getAnimatedValue();
				}
				invalidate();
			}
		});
		animator.start();
	}

	/** The height the legend takes at the bottom. */
	float legendHeight() {
		// Reserves 1.6 text heights only while the legend is on and data is set. Example: 20px
		// text gives 32px.
		return legend.enabled && data != null ? textPaint.getTextSize() * 1.6f : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || getWidth() == 0) {
			return;
		}
		drawData(canvas);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		// Right-aligned 4px in from the right edge and 4px above the legend band.
		canvas.drawText(description, getWidth() - 4, getHeight() - 4 - legendHeight(), textPaint);
		if (legend.enabled) {
			drawLegend(canvas);
		}
	}

	private void drawLegend(Canvas canvas) {
		float size = legend.formSize * getResources().getDisplayMetrics().density;
		float x = 0;
		// Centred vertically in the legend band, then moved by the legend's yOffset.
		float y = getHeight() - legendHeight() / 2 + legend.yOffset;
		textPaint.setTextAlign(Paint.Align.LEFT);
		for (DataSet<?> set : data.dataSets) {
			// Each set's swatch uses its colour at index 0, and formSize is scaled from dp. x then
			// moves past the swatch, 4px, the label width and xEntrySpace, so entries run in one
			// unwrapped row.
			paint.setColor(set.getColor(0));
			canvas.drawRect(x, y - size / 2, x + size, y + size / 2, paint);
			x += size + 4;
			canvas.drawText(set.label, x, y + textPaint.getTextSize() / 3, textPaint);
			x += textPaint.measureText(set.label) + legend.xEntrySpace;
		}
	}

	abstract void drawData(Canvas canvas);

	/** The entry at the touch, or null. */
	abstract Highlight highlightAt(float x, float y);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || data == null) {
			// Returning false lets the event pass on while touch is off or no data is set.
			return false;
		}
		// Only a lifted finger selects; other actions are consumed without a callback.
		if (event.getAction() == MotionEvent.ACTION_UP && selectionListener != null) {
			Highlight h = highlightAt(event.getX(), event.getY());
			if (h == null) {
				selectionListener.onNothingSelected();
			} else {
				DataSet<?> set = data.dataSets.get(h.getDataSetIndex());
				// Every entry in the set at the hit x index is reported, so repeated x indexes
				// give several callbacks.
				for (Entry e : set.entries) {
					if (e.getXIndex() == h.getXIndex()) {
						selectionListener.onValueSelected(e, h.getDataSetIndex(), h);
					}
				}
			}
		}
		return true;
	}
}
