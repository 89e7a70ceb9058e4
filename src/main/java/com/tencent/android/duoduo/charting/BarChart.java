/*
 * Draws grouped bars from a BarData. content() picks the drawing area, and barRect turns each
 * entry into a rectangle. drawData, drawValues, getBarBounds, getPosition and highlightAt all
 * measure through barRect, so a layout change there moves drawing and hit-testing together.
 * Chart.onDraw calls drawData, which paints the optional grey background, the shadows, the bars,
 * the value texts and the x labels. Chart's phaseY scales bar heights during the build-up
 * animation.
 */
package com.tencent.android.duoduo.charting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Vertical bars, one slot per x label, each bar as high as its share of the largest value.
 */
public class BarChart extends Chart<BarData> {

	final XAxis xAxis = new XAxis();
	final YAxis axisLeft = new YAxis();
	final YAxis axisRight = new YAxis();
	boolean drawGridBackground = true;
	boolean drawBarShadow;
	boolean drawValueAboveBar = true;
	boolean scaleEnabled = true;
	boolean pinchZoom;
	int maxVisibleValueCount = 100;

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setDrawBarShadow(boolean enabled) {
		drawBarShadow = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	/** Values are written only while at most this many entries show. */
	public void setMaxVisibleValueCount(int count) {
		maxVisibleValueCount = count;
	}

	/** The area the bars may take: the view less the label row and the legend. */
	RectF content() {
		// Example: a 20px text size gives a 30px label row, and the top margin is that row when
		// labels sit on top, else one text height. The sizes come from textPaint as it is at the
		// call, and drawValues and drawXLabels both reset its size.
		float label = textPaint.getTextSize() * 1.5f;
		float top = xAxis.position == XAxis.XAxisPosition.TOP ? label : textPaint.getTextSize();
		float bottom = getHeight() - legendHeight()
				- (xAxis.position == XAxis.XAxisPosition.BOTTOM ? label : 0);
		return new RectF(0, top, getWidth(), bottom);
	}

	/** The rectangle of the entry's bar in data set dataSetIndex. */
	RectF barRect(Entry e, int dataSetIndex) {
		RectF c = content();
		// At least one slot, so an empty x list does not divide by zero.
		int slots = Math.max(1, data.xVals.size());
		int sets = data.dataSets.size();
		float slot = c.width() / slots;
		// Bars fill 70% of a slot, shared evenly among the data sets, with 15% of the slot as
		// margin on each side. Example: 300px wide, 3 labels and 2 sets give a 100px slot and 35px
		// bars, and set 1 at x index 2 starts at 200+15+35 = 250.
		float width = slot * 0.7f / sets;
		float left = c.left + slot * e.getXIndex() + slot * 0.15f + width * dataSetIndex;
		float max = data.getYMax();
		// Height is the value's share of the largest y value, times phaseY, and a maximum at or
		// below 0 gives flat bars. Example: content 200 high, value 50, max 100 and phaseY 0.5
		// give 50.
		float height = max <= 0 ? 0 : c.height() * e.getVal() / max * phaseY;
		return new RectF(left, c.bottom - height, left + width, c.bottom);
	}

	public RectF getBarBounds(BarEntry e) {
		for (int i = 0; i < data.dataSets.size(); i++) {
			// The first data set holding the entry decides its offset; the result is null when no
			// set holds it.
			if (data.dataSets.get(i).entries.contains(e)) {
				return barRect(e, i);
			}
		}
		return null;
	}

	/** The point of the entry's value on the chart (the top of its bar). */
	public PointF getPosition(Entry e, YAxis.AxisDependency axis) {
		// Uses data set 0's offset whichever set holds the entry, and the axis argument is not
		// read.
		RectF r = barRect(e, 0);
		return new PointF(r.centerX(), r.top);
	}

	@Override
	void drawData(Canvas canvas) {
		if (drawGridBackground) {
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(content(), paint);
		}
		int count = 0;
		for (int i = 0; i < data.dataSets.size(); i++) {
			BarDataSet set = data.dataSets.get(i);
			for (BarEntry e : set.entries) {
				RectF bar = barRect(e, i);
				if (drawBarShadow) {
					RectF c = content();
					paint.setColor(Color.argb(40, 0, 0, 0));
					canvas.drawRect(bar.left, c.top, bar.right, c.bottom, paint);
				}
				// The set's colour is looked up by the entry's x index.
				paint.setColor(set.getColor(e.getXIndex()));
				canvas.drawRect(bar, paint);
				count++;
			}
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		// count covers every bar of every set. Above maxVisibleValueCount, or with a value text
		// size of 0 or less, no values are written.
		if (count <= maxVisibleValueCount && data.valueTextSize > 0) {
			drawValues(canvas);
		}
		drawXLabels(canvas);
	}

	void drawValues(Canvas canvas) {
		// The value size is in scaled pixels, converted with the display's scaledDensity.
		textPaint.setTextSize(data.valueTextSize * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTypeface(data.valueTypeface);
		textPaint.setColor(data.valueTextColor);
		for (int i = 0; i < data.dataSets.size(); i++) {
			BarDataSet set = data.dataSets.get(i);
			if (!set.drawValues) {
				continue;
			}
			for (BarEntry e : set.entries) {
				drawValue(canvas, data.format(e.getVal()), barRect(e, i));
			}
		}
	}

	/** Writes a bar's value above (or inside) its top. */
	void drawValue(Canvas canvas, String value, RectF bar) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Above the bar the baseline is 4px over its top; otherwise it is one text height below
		// the top, inside the bar.
		float y = drawValueAboveBar ? bar.top - 4 : bar.top + textPaint.getTextSize();
		canvas.drawText(value, bar.centerX(), y, textPaint);
	}

	void drawXLabels(Canvas canvas) {
		RectF c = content();
		float slot = c.width() / Math.max(1, data.xVals.size());
		// Labels are always 10sp, whatever the value size was.
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTypeface(xAxis.typeface);
		textPaint.setColor(xAxis.textColor);
		paint.setColor(xAxis.textColor);
		// With the labels at the bottom the baseline sits 1.2 text heights under the content;
		// otherwise it sits one text height from the top.
		float y = xAxis.position == XAxis.XAxisPosition.BOTTOM
				? c.bottom + textPaint.getTextSize() * 1.2f : textPaint.getTextSize();
		// Steps by labelsToSkip + 1. With 2, labels 0, 3, 6 … are drawn, each centred in its slot.
		for (int i = 0; i < data.xVals.size(); i += xAxis.labelsToSkip + 1) {
			canvas.drawText(data.xVals.get(i), c.left + slot * i + slot / 2, y, textPaint);
		}
		if (xAxis.drawAxisLine) {
			canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
		}
	}

	@Override
	Highlight highlightAt(float x, float y) {
		// Returns the first bar containing the touch, in set order, or null when the touch misses
		// every bar.
		for (int i = 0; i < data.dataSets.size(); i++) {
			for (BarEntry e : data.dataSets.get(i).entries) {
				if (barRect(e, i).contains(x, y)) {
					return new Highlight(e.getXIndex(), i);
				}
			}
		}
		return null;
	}
}
