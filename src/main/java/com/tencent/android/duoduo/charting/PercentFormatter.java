package com.tencent.android.duoduo.charting;

import java.text.DecimalFormat;

/**
 * A value as a percentage with one decimal, "12.5 %".
 */
public class PercentFormatter implements ValueFormatter {

	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	@Override
	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
