package com.tencent.android.duoduo.charting;

import android.graphics.Typeface;

/**
 * What the x and y axes share: the label typeface, the axis line and the grid lines.
 */
public class AxisBase {

	Typeface typeface;
	boolean drawAxisLine = true;
	boolean drawGridLines = true;
	float gridLineWidth = 1f;

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setGridLineWidth(float width) {
		gridLineWidth = width;
	}
}
