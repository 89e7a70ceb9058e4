/*
 * Draws a separate header view over the expandable list. The list makes itself its own scroll
 * listener, keeps any outside listener in a field and forwards every scroll event to it. On each
 * scroll it recomputes which group comes first and where the header should sit. The header is
 * measured and laid out along with the children and drawn last in dispatchDraw, so it covers the
 * rows beneath it; its content comes from OnHeaderUpdateListener.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose first visible group's header stays pinned at the top while its
 * rows scroll by; the next group's header pushes it up. The owner's scroll listener still hears
 * every scroll.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener headerUpdateListener;
	private OnScrollListener scrollListener;
	private View headerView;
	private int headerWidth;
	private int headerHeight;
	private int headerTop;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls super because the override below only stores the listener; this keeps the list's
		// scroll events arriving here.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the listener without replacing this view as the list's scroll listener; onScroll
		// and onScrollStateChanged forward to it.
		scrollListener = listener;
	}

	/** Takes a new header view from the listener (as after a theme change). */
	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		headerView = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
		refreshHeader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Reuses the headerTop left by the last refreshHeader, so a layout pass does not snap
			// a pushed-up header back to 0.
			headerView.layout(0, headerTop, headerWidth, headerTop + headerHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null && headerView.getVisibility() == VISIBLE) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/** Shows the first visible group's header, pushed up by the next group's row. */
	void refreshHeader() {
		if (headerView == null || headerUpdateListener == null) {
			return;
		}
		int first = getFirstVisiblePosition();
		// A header view or footer at the first position gives a negative group, and the pinned
		// header is then hidden.
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		if (group < 0 || getExpandableListAdapter() == null
				|| group >= getExpandableListAdapter().getGroupCount()) {
			headerView.setVisibility(GONE);
			return;
		}
		headerView.setVisibility(VISIBLE);
		headerUpdateListener.updatePinnedHeader(headerView, group);
		int top = 0;
		int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
		View next = getChildAt(nextGroupPos - first);
		// Example: header 48 px tall and the next group's row top at 30 px, so top becomes -18 and
		// the header slides up 18 px. When that row's top is 48 or more, or no child sits at that
		// index, top stays 0.
		if (nextGroupPos > first && next != null && next.getTop() < headerHeight) {
			top = next.getTop() - headerHeight;
		}
		// Saved so that onLayout places the header at the same offset.
		headerTop = top;
		headerView.layout(0, top, headerWidth, top + headerHeight);
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		refreshHeader();
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
