package com.tencent.android.duoduo.charting;

import java.util.List;

/**
 * The data of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, single(dataSet));
	}
}
