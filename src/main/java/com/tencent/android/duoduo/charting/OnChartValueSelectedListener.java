package com.tencent.android.duoduo.charting;

/**
 * Hears taps on a chart's values.
 */
public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
