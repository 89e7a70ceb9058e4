package com.tencent.android.duoduo.charting;

/**
 * Turns a value into the text drawn on the chart.
 */
public interface ValueFormatter {

	String getFormattedValue(float value);
}
