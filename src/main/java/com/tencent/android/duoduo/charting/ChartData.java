/*
 * Holds the x labels and data sets a chart draws, plus the text style used for values. format
 * turns a value into text through the formatter, or String.valueOf when no formatter is set.
 * getYMax gives the largest value over all sets, which bar lengths are scaled against.
 */
package com.tencent.android.duoduo.charting;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and data sets of a chart, with how their values are written.
 */
public class ChartData<T extends DataSet<?>> {

	final List<String> xVals;
	final List<T> dataSets;
	ValueFormatter valueFormatter;
	Typeface valueTypeface;
	float valueTextSize = 10f;
	int valueTextColor = Color.BLACK;

	ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	/**
	 * Wraps one set in a new mutable list, which is how PieData passes its only set to the
	 * constructor.
	 */
	static <T> List<T> single(T set) {
		List<T> sets = new ArrayList<T>();
		sets.add(set);
		return sets;
	}

	public T getDataSetByIndex(int index) {
		return dataSets.get(index);
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public void setValueTypeface(Typeface typeface) {
		valueTypeface = typeface;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	String format(float value) {
		return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value);
	}

	float getYMax() {
		// Starts at 0, so with no sets or only negative values the result is 0; sets with maxima 3
		// and 7 give 7.
		float max = 0;
		for (T set : dataSets) {
			max = Math.max(max, set.getYMax());
		}
		return max;
	}
}
