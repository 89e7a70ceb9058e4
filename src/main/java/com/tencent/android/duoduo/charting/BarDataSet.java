/*
 * A DataSet of BarEntry values. setDrawValues switches its value text in BarChart.drawValues, and
 * its axis dependency is always LEFT.
 */
package com.tencent.android.duoduo.charting;

import java.util.List;

/**
 * The bars of one series.
 */
public class BarDataSet extends DataSet<BarEntry> {

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public YAxis.AxisDependency getAxisDependency() {
		return YAxis.AxisDependency.LEFT;
	}
}
