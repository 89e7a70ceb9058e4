/*
 * Stacks a header (a RotateLoadingLayout) above the subclass's content in a vertical LinearLayout
 * and hides the header with a negative top padding; scrolling the whole layout with scrollTo
 * reveals it. A pull starts only after a downward drag passes the touch slop, while
 * isReadyForPullStart() holds and no refresh is running. pullEvent turns the drag into a negative
 * scroll and header states. On release the view either settles at the header height and then runs
 * the refresh callback, or scrolls back to 0. onRefreshComplete() clears the state and scrolls
 * back.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.tencent.android.duoduo.R;

/**
 * A view (T) that refreshes when pulled down from its start: the header shows while pulling, a
 * pull past the header's height calls the refresh listener, and onRefreshComplete() puts it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	static interface OnSmoothScrollFinishedListener {
		void onSmoothScrollFinished();
	}

	private static final int SMOOTH_SCROLL_DURATION = 200;
	/**
	 * Halves the drag: a 240 px pull scrolls 120 px.
	 */
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean beingDragged;
	/**
	 * While this is true, interception is off and no new down is claimed, so a second pull cannot
	 * start.
	 */
	private boolean refreshing;
	private boolean releaseToRefresh;
	private float initialY;
	private SmoothScrollRunnable currentScroll;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// The header reads its drawable from the styled attributes, so the TypedArray can only be
		// recycled after this line.
		headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
		a.recycle();
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerLayout.getContentSize()));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its start, so that a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The header sits above the top edge until it is pulled into view; the content keeps the
		// whole height.
		int headerHeight = headerLayout.getContentSize();
		// Example: header 120 px and padding -120 put the header just above the top edge; scrollY
		// 0 shows only content, and scrollY -120 shows the whole header.
		setPadding(0, -headerHeight, 0, 0);
		// The content gets the full height h, so revealing the header does not shrink it.
		refreshableView.getLayoutParams().height = h;
		post(new PullToRefreshLayoutRunnable(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialY = event.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a downward move counts, because y minus initialY must exceed the slop; an
				// upward drag is left to the content so it can scroll.
				if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPullStart()) {
					beingDragged = true;
				}
				break;
			default:
				beingDragged = false;
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialY = event.getY();
				// Claiming the down keeps the following moves coming here when no child consumed
				// it.
				return isReadyForPullStart() && !refreshing;
			case MotionEvent.ACTION_MOVE:
				// && binds tighter than ||, so this means: already dragging, or past the slop
				// while ready.
				if (beingDragged || event.getY() - initialY > touchSlop && isReadyForPullStart()) {
					beingDragged = true;
					pullEvent(event.getY());
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!beingDragged) {
					return false;
				}
				beingDragged = false;
				// This is the state pullEvent left on the last move.
				if (releaseToRefresh) {
					refreshing = true;
					headerLayout.refreshing();
					// Stops at minus the header height, so the whole header stays visible while
					// refreshing.
					smoothScrollTo(-headerLayout.getContentSize(), SMOOTH_SCROLL_DURATION, 0,
							new PullToRefreshRefreshCallback(this));
				} else {
					smoothScrollTo(0, SMOOTH_SCROLL_DURATION, 0, null);
				}
				return true;
			default:
				return false;
		}
	}

	private void pullEvent(float y) {
		// Example: initialY 100 and y 340 give min(-240, 0) / 2 = -120, so scrollY is -120; a
		// finger above its start gives 0.
		int scroll = Math.round(Math.min(initialY - y, 0) / FRICTION);
		scrollTo(0, scroll);
		int headerHeight = headerLayout.getContentSize();
		// The fraction of the header revealed, for example 60 of 120 px gives 0.5; it exceeds 1
		// once the pull passes the threshold.
		headerLayout.onPull(Math.abs(scroll) / (float) headerHeight);
		boolean past = Math.abs(scroll) >= headerHeight;
		// The header state changes only when the pull crosses the threshold, not on every move.
		if (past != releaseToRefresh) {
			releaseToRefresh = past;
			if (past) {
				headerLayout.releaseToRefresh();
			} else {
				headerLayout.pullToRefresh();
			}
		}
	}

	/** Calls the listener; with none there is nothing to wait for. */
	void callRefreshListener() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else {
			onRefreshComplete();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		releaseToRefresh = false;
		headerLayout.reset();
		smoothScrollTo(0, SMOOTH_SCROLL_DURATION, 0, null);
	}

	/** Scrolls to value over duration ms after delayMillis, then tells the listener. */
	final void smoothScrollTo(int value, long duration, long delayMillis,
			OnSmoothScrollFinishedListener listener) {
		// Only one scroll runs at a time: removing the old runnable stops its frames, so its
		// listener is never called.
		if (currentScroll != null) {
			removeCallbacks(currentScroll);
		}
		// Starts from the current scroll, so an interrupted scroll carries on from where it
		// stands.
		currentScroll = new SmoothScrollRunnable(getScrollY(), value, duration, listener);
		postDelayed(currentScroll, delayMillis);
	}

	private final class SmoothScrollRunnable implements Runnable {
		private final int from;
		private final int to;
		private final long duration;
		private final OnSmoothScrollFinishedListener listener;
		private long start = -1;

		SmoothScrollRunnable(int from, int to, long duration, OnSmoothScrollFinishedListener listener) {
			this.from = from;
			this.to = to;
			this.duration = duration;
			this.listener = listener;
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (start == -1) {
				start = now;
			}
			// Example: duration 200 and 100 ms elapsed give done 0.5, so a scroll from -120 to 0
			// sits at -60; a duration of zero or less jumps straight to the end.
			float done = duration <= 0 ? 1f : Math.min(1f, (now - start) / (float) duration);
			scrollTo(0, from + Math.round((to - from) * LoadingLayout.ANIMATION_INTERPOLATOR
					.getInterpolation(done)));
			if (done < 1f) {
				// Reposts every 16 ms until done reaches 1; the listener runs once, on the last
				// frame.
				postDelayed(this, 16);
			} else if (listener != null) {
				listener.onSmoothScrollFinished();
			}
		}
	}
}
