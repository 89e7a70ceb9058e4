package com.tencent.android.duoduo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over a fixed array of views made to look endless. getCount reports Integer.MAX_VALUE, and
 * each page reuses the view at position modulo the array length.
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {
	private V[] allItems;
	public static final String TAG = "CalendarViewAdapter";

	public CalendarViewAdapter(V[] allViews) {
		this.allItems = allViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) container);
	}

	public V[] getAllItems() {
		return allItems;
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		ViewPager viewpager = (ViewPager) container;
		/**
		 * The virtual array size MAX_VALUE, the actual size is just the size of
		 * the current view, so you need to determine whether the actual use of
		 * position exceeds the range of the actual size.
		 */
		if (viewpager.getChildCount() == allItems.length) {
			// A view can have only one parent. Once all views are attached, the one being reused
			// is detached before addView.
			viewpager.removeView(allItems[position % allItems.length]);
		}

		// Example with 3 views: position 7 maps to allItems[1].
		viewpager.addView(allItems[position % allItems.length], 0);
		return allItems[position % allItems.length];
	}

	@Override
	public int getCount() {
		/** Here pretend that MAX_VALUE size to achieve a circular View effect. */
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
