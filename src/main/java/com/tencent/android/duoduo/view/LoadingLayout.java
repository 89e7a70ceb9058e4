/*
 * Builds a pull-to-refresh header as one centred row holding an image and a text, 60 dp tall, and
 * maps the four header states (pull, release, refreshing, reset) to a text plus a hook the
 * subclass implements. The constructor picks the drawable from the ptrDrawable attribute, or the
 * subclass's default when that is absent. It then passes the drawable to onLoadingDrawableSet and
 * calls reset(). These hooks run while the superclass is still being constructed, so they cannot
 * rely on fields that the subclass's own constructor sets.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;

/**
 * The header of a pull-to-refresh view: an image that the subclass animates and a line of text
 * for the state (pull, release, refreshing).
 */
public abstract class LoadingLayout extends FrameLayout {

	/**
	 * A linear interpolator returns its input unchanged, so PullToRefreshBase's smooth scrolls,
	 * which share it, move at constant speed.
	 */
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView headerImage;
	private final TextView headerText;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		headerImage = new ImageView(context);
		headerText = new TextView(context);
		row.addView(headerImage);
		row.addView(headerText);
		// 60 dp in pixels: at density 2.0 the row is 120 px, and getContentSize() returns this
		// same value as the pull threshold.
		int height = (int) (60 * getResources().getDisplayMetrics().density);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));

		Drawable drawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
		if (drawable == null) {
			drawable = getResources().getDrawable(getDefaultDrawableResId());
		}
		headerImage.setImageDrawable(drawable);
		onLoadingDrawableSet(drawable);
		reset();
	}

	/** The height that a pull must pass to refresh. */
	final int getContentSize() {
		// Child 0 is the row added in the constructor, so this returns the pixel height set there
		// rather than a measured height.
		return getChildAt(0).getLayoutParams().height;
	}

	final void pullToRefresh() {
		headerText.setText("下拉刷新");
		onPullToRefreshState();
	}

	final void releaseToRefresh() {
		headerText.setText("松开刷新");
		onReleaseToRefreshState();
	}

	final void refreshing() {
		headerText.setText("正在刷新…");
		startRotation();
	}

	final void reset() {
		headerText.setText("下拉刷新");
		resetRotation();
	}

	protected abstract void onPull(float scaleOfLayout);

	protected abstract void onPullToRefreshState();

	protected abstract void onReleaseToRefreshState();

	protected abstract void startRotation();

	protected abstract void resetRotation();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract int getDefaultDrawableResId();
}
