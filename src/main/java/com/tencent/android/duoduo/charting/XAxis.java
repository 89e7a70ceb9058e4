package com.tencent.android.duoduo.charting;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The axis of the x labels.
 */
public class XAxis {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	XAxisPosition position = XAxisPosition.TOP;
	Typeface typeface;
	boolean drawAxisLine = true;
	boolean drawGridLines = true;
	float gridLineWidth = 1f;
	int labelsToSkip;
	int textColor = Color.BLACK;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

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

	/** Draws every (count + 1)th label. */
	public void setLabelsToSkip(int count) {
		labelsToSkip = count;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
