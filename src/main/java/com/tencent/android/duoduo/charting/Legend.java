package com.tencent.android.duoduo.charting;

/**
 * The legend of a chart: a colour box and label per data set, below or right of the chart.
 */
public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART, BELOW_CHART_LEFT
	}

	LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	float formSize = 8f;
	float xEntrySpace = 6f;
	float yEntrySpace;
	float yOffset;
	boolean enabled = true;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public void setYOffset(float offset) {
		yOffset = offset;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
