/*
 * Forwards each newly selected ViewPager page to the CalendarPopup. It first updates the slide
 * direction from the position and only then slides the cards, so the slide uses that page's
 * direction; scroll progress and state changes are ignored.
 */
package com.tencent.android.duoduo.view;

import android.support.v4.view.ViewPager;

/**
 * Slides the calendar to the page's month when the user pages.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CalendarPopup popup;

	PageChangeListener(CalendarPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onPageSelected(int position) {
		popup.updateSlideDirection(position);
		popup.slideCards(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
