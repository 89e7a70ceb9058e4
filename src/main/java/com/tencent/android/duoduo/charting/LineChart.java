package com.tencent.android.duoduo.charting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The report's line chart slot; the report gives it no data, so it draws nothing.
 */
public class LineChart extends View {

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
