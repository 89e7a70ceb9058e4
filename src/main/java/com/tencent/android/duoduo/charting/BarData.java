/*
 * The bar-chart form of ChartData; the second constructor wraps one data set with single before
 * passing it on.
 */
package com.tencent.android.duoduo.charting;

import java.util.List;

/**
 * The data of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}

	public BarData(List<String> xVals, BarDataSet dataSet) {
		super(xVals, single(dataSet));
	}
}
