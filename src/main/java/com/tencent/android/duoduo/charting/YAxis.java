package com.tencent.android.duoduo.charting;

import android.graphics.Typeface;

/**
 * A value axis, at the left or right of the chart.
 */
public class YAxis {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	Typeface typeface;
	boolean drawAxisLine = true;
	boolean drawGridLines = true;
	float gridLineWidth = 1f;
	boolean enabled = true;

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

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
