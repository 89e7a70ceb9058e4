package com.tencent.android.duoduo.charting;

/**
 * The value of one bar.
 */
public class BarEntry extends Entry {

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
