package com.tencent.android.duoduo.charting;

import java.util.List;

/**
 * The slices of a pie, with the gap between them in degrees.
 */
public class PieDataSet extends DataSet<Entry> {

	float sliceSpace;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}
}
