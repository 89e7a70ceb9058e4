package com.tencent.android.duoduo.charting;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series with its label and colours (used in turn, one per entry).
 */
abstract class DataSet<E extends Entry> {

	final List<E> entries;
	final String label;
	List<Integer> colors = new ArrayList<Integer>();
	boolean drawValues = true;

	DataSet(List<E> entries, String label) {
		this.entries = entries;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	int getColor(int index) {
		return colors.get(index % colors.size());
	}

	float getYMax() {
		float max = 0;
		for (E e : entries) {
			max = Math.max(max, e.getVal());
		}
		return max;
	}
}
