package com.tencent.android.duoduo.charting;

import android.graphics.Color;

/**
 * The axis of the x labels.
 */
public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	XAxisPosition position = XAxisPosition.TOP;
	int labelsToSkip;
	int textColor = Color.BLACK;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	/** Draws every (count + 1)th label. */
	public void setLabelsToSkip(int count) {
		labelsToSkip = count;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
