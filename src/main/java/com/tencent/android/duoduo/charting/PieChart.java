/*
 * Draws a pie from data set 0 only. circle() fits the largest circle above the legend, total()
 * sums the entries, and sweep() turns each entry into degrees of its share. drawData lays slices
 * clockwise from the top and writes each value in the middle of its ring band. It then draws the
 * translucent ring, the white hole and the centre text. highlightAt walks the same sweeps to map a
 * touch back to a slice.
 */
package com.tencent.android.duoduo.charting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A ring of slices, each as wide as its share of the total, with a hole and the centre text.
 */
public class PieChart extends Chart<PieData> {

	float holeRadius = 50f;
	/**
	 * Drawn before the hole, so only the band between the hole's radius and this one shows as
	 * translucent; with 50 and 55, that band is 5% of the radius wide.
	 */
	float transparentCircleRadius = 55f;
	String centerText = "";
	Typeface centerTextTypeface;
	float centerTextSize = 12f;
	int centerTextColor = Color.BLACK;
	boolean usePercentValues;
	boolean rotationEnabled = true;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The hole's radius in percent of the pie's. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setCenterTextTypeface(Typeface typeface) {
		centerTextTypeface = typeface;
	}

	public void setCenterTextSize(float sp) {
		centerTextSize = sp;
	}

	public void setCenterTextColor(int color) {
		centerTextColor = color;
	}

	/** Values are written as percentages of the total. */
	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	RectF circle() {
		float h = getHeight() - legendHeight();
		// The radius is half the smaller side minus a 2 px margin, and the height excludes the
		// legend; width 400 and height 300 give r = 148.
		float r = Math.min(getWidth(), h) / 2f - 2;
		return new RectF(getWidth() / 2f - r, h / 2f - r, getWidth() / 2f + r, h / 2f + r);
	}

	float total() {
		float total = 0;
		for (Entry e : data.getDataSetByIndex(0).entries) {
			total += e.getVal();
		}
		return total;
	}

	/** The sweep of each entry in degrees, in order, for the animation's progress. */
	float sweep(Entry e) {
		float total = total();
		// total() is recomputed on every call. For a total of 40, a value of 10 and phaseY 1, the
		// sweep is 90 degrees; a total <= 0 makes every slice 0.
		return total <= 0 ? 0 : 360f * e.getVal() / total * phaseY;
	}

	@Override
	void drawData(Canvas canvas) {
		PieDataSet set = data.getDataSetByIndex(0);
		RectF oval = circle();
		// Canvas angles start at three o'clock and run clockwise, so -90 starts the first slice at
		// the top; phaseX turns that start further round.
		float angle = 360f * phaseX - 90f;
		float r = oval.width() / 2;
		for (int i = 0; i < set.entries.size(); i++) {
			Entry e = set.entries.get(i);
			float sweep = sweep(e);
			paint.setColor(set.getColor(i));
			// The gap is cut only from slices wider than it, half on each side, so a thin slice
			// never gets a negative sweep.
			float space = sweep > set.sliceSpace ? set.sliceSpace : 0;
			canvas.drawArc(oval, angle + space / 2, sweep - space, true, paint);
			if (data.valueTextSize > 0) {
				double mid = Math.toRadians(angle + sweep / 2);
				// Puts value text midway between the hole's edge and the rim; r = 100 with a hole
				// of 50 gives a text radius of 75.
				float tr = r * (1 + holeRadius / 100f) / 2;
				textPaint.setTextSize(data.valueTextSize * getResources().getDisplayMetrics().scaledDensity);
				textPaint.setTypeface(data.valueTypeface);
				textPaint.setColor(data.valueTextColor);
				textPaint.setTextAlign(Paint.Align.CENTER);
				// The percentage comes from the raw value, not the animated sweep: 10 of a total
				// of 40 is written through the formatter as 25.
				float value = usePercentValues ? e.getVal() / total() * 100f : e.getVal();
				canvas.drawText(data.format(value), oval.centerX() + (float) Math.cos(mid) * tr,
						oval.centerY() + (float) Math.sin(mid) * tr, textPaint);
			}
			angle += sweep;
		}
		paint.setColor(Color.argb(100, 255, 255, 255));
		canvas.drawCircle(oval.centerX(), oval.centerY(), r * transparentCircleRadius / 100f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(oval.centerX(), oval.centerY(), r * holeRadius / 100f, paint);

		textPaint.setTextSize(centerTextSize * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTypeface(centerTextTypeface);
		textPaint.setColor(centerTextColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		String[] lines = centerText.split("\n");
		float lineHeight = textPaint.getTextSize() * 1.2f;
		// Centres the block of lines vertically: three lines with a line height of 24 put the
		// first baseline 24 above centre, plus the third-of-size baseline shift.
		float y = oval.centerY() - lineHeight * (lines.length - 1) / 2 + textPaint.getTextSize() / 3;
		for (String line : lines) {
			canvas.drawText(line, oval.centerX(), y, textPaint);
			y += lineHeight;
		}
	}

	@Override
	Highlight highlightAt(float x, float y) {
		RectF oval = circle();
		double dx = x - oval.centerX();
		double dy = y - oval.centerY();
		double dist = Math.sqrt(dx * dx + dy * dy);
		// Touches outside the rim or inside the hole select nothing.
		if (dist > oval.width() / 2 || dist < oval.width() / 2 * holeRadius / 100f) {
			return null;
		}
		// atan2 measures clockwise from three o'clock on a y-down canvas; adding 90 measures from
		// the top, and adding 360 then taking mod 360 keeps the result in 0–360. A touch straight
		// left of centre gives 180 + 90 = 270.
		double touch = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
		float start = 0;
		PieDataSet set = data.getDataSetByIndex(0);
		for (Entry e : set.entries) {
			float sweep = sweep(e);
			if (touch >= start && touch < start + sweep) {
				return new Highlight(e.getXIndex(), 0);
			}
			start += sweep;
		}
		// Reached when no slice covers the angle, for example when the total is <= 0 and every
		// sweep is 0.
		return null;
	}
}
