/*
 * Draws bars lying across the chart. content() reserves a left strip as wide as the widest x label
 * plus 8 px and leaves the legend's height free at the bottom. barRect places each entry in its
 * label's row and scales its length against the largest value. drawValue and drawXLabels write
 * text after the bars and beside the rows.
 */
package com.tencent.android.duoduo.charting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Bars laid across, one row per x label from the top, each as long as its share of the largest
 * value.
 */
public class HorizontalBarChart extends BarChart {

	public HorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float labelWidth() {
		float w = 0;
		for (String label : data.xVals) {
			w = Math.max(w, textPaint.measureText(label));
		}
		return w + 8;
	}

	@Override
	RectF content() {
		return new RectF(labelWidth(), 0, getWidth(), getHeight() - legendHeight());
	}

	@Override
	RectF barRect(Entry e, int dataSetIndex) {
		RectF c = content();
		// Math.max keeps the row height finite when there are no labels.
		int slots = Math.max(1, data.xVals.size());
		int sets = data.dataSets.size();
		float slot = c.height() / slots;
		// Each row gives 70% of its height to bars, split evenly among sets, with a 15% margin
		// above. For a 100 px row and 2 sets, each bar is 35 px tall: set 0 spans 15–50 and set 1
		// spans 50–85.
		float height = slot * 0.7f / sets;
		float top = c.top + slot * e.getXIndex() + slot * 0.15f + height * dataSetIndex;
		float max = data.getYMax();
		// The longest bar fills 85% of the width, which leaves room for its value text; max <= 0
		// gives length 0 instead of a division by zero. For width 200, max 10, value 5 and phaseY
		// 1, the length is 85.
		float length = max <= 0 ? 0 : c.width() * 0.85f * e.getVal() / max * phaseY;
		return new RectF(c.left, top, c.left + length, top + height);
	}

	/** Writes a bar's value after its end. */
	@Override
	void drawValue(Canvas canvas, String value, RectF bar) {
		textPaint.setTextAlign(Paint.Align.LEFT);
		// Adding a third of the text size to the baseline roughly centres the text on the bar's
		// height.
		canvas.drawText(value, bar.right + 4, bar.centerY() + textPaint.getTextSize() / 3, textPaint);
	}

	@Override
	void drawXLabels(Canvas canvas) {
		RectF c = content();
		float slot = c.height() / Math.max(1, data.xVals.size());
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTypeface(xAxis.typeface);
		textPaint.setColor(xAxis.textColor);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		// Steps by labelsToSkip + 1, so a skip of 1 draws the labels at indices 0, 2, 4 and so on.
		for (int i = 0; i < data.xVals.size(); i += xAxis.labelsToSkip + 1) {
			canvas.drawText(data.xVals.get(i), c.left - 4,
					c.top + slot * i + slot / 2 + textPaint.getTextSize() / 3, textPaint);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
}
