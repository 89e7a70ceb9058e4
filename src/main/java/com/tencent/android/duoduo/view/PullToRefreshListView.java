/*
 * Supplies a ListView as PullToRefreshBase's content. A pull may start when the list has no
 * adapter, no rows or no children, or when row 0 is visible with its top at or below the list's
 * top padding.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its first row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new InternalListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// Example: with padding 0, row 0 scrolled up 5 px has top -5, so no pull; at top 0 a pull
		// may start.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	/** The listener hears when the list has scrolled to its last row. */
	public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		// Replaces any scroll listener the list had before.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires on every scroll callback while the last or next-to-last row shows, so it
				// repeats: total 20, first 15 and visible 4 give 19 >= 19.
				if (total > 0 && first + visible >= total - 1) {
					listener.onLastItemVisible();
				}
			}
		});
	}

	private class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
