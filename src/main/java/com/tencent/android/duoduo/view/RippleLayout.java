/*
 * Draws a pulsing ripple behind the layout's content. At construction it adds rippleCount hidden
 * circle views, all the same size and centred, and gives each three looping animators that grow it
 * from 1 to scaleRatio times its size while fading it from opaque to clear. Circle i starts i
 * times duration/rippleCount later, so the rings spread evenly over one cycle. All animators share
 * one AnimatorSet, which startRippleAnimation shows and starts and stopRippleAnimation ends;
 * rippleRunning stops repeat calls from acting twice.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.android.duoduo.R;

import java.util.ArrayList;

/**
 * Ripple Layout
 * 
 */
public class RippleLayout extends RelativeLayout {

	private static final int		defaultColor		= Color.rgb(255, 255, 255);
	private int						rippleColor			= defaultColor;
	private float					ripplePadding		= 0.0f;
	private float					maxRadius			= 15.0f;
	private int						duration			= 1500;
	private int						delayInterval;
	private int						rippleCount			= 1;
	private float					scaleRatio			= 4.0f;

	private boolean					rippleRunning		= false;

	private Paint					paint				= new Paint();
	private AnimatorSet				animatorSet			= new AnimatorSet();
	private ArrayList<Animator>		animators			= new ArrayList<Animator>();
	private LayoutParams			circleParams;

	public RippleLayout(Context context) {
		super(context);
		init(context, null);
	}

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public boolean isRippleAnimationRunning() {
		return rippleRunning;
	}

	public void startRippleAnimation() {
		if (!isRippleAnimationRunning()) {
			showChildren(); // make all RippleCircle can be seen.
			animatorSet.start();
			rippleRunning = true;
		}
	}

	public void stopRippleAnimation() {
		if (isRippleAnimationRunning()) {
			animatorSet.end();
			rippleRunning = false;
		}
	}

	/**
	 * common init method, on call at Constructor
	 */
	private void init(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		// Order matters: attributes must be read before the paint takes rippleColor, before the
		// circle size uses maxRadius and ripplePadding, and before setupRipples uses duration and
		// rippleCount.
		if (attrs != null) {
			readAttributes(context, attrs);
		}
		initPaint();
		initCircleParams();
		setupRipples();
	}

	private void setupRipples() {
		computeDelay();
		configureAnimatorSet();
		// Because this runs in the constructor, the circles are added before any children the
		// inflater adds, so they sit at the lowest indices and are drawn underneath them.
		for (int i = 0; i < rippleCount; i++) {
			RippleCircle rippleCircle = new RippleCircle(getContext());
			addView(rippleCircle, circleParams);
			createAnimators(rippleCircle, i);
		}
		animatorSet.playTogether(animators);
	}

	/**
	 * get attributes
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RippleLayout);
		rippleColor = typedArray.getColor(0, defaultColor);
		ripplePadding = typedArray.getDimension(5, 0.0f);
		maxRadius = typedArray.getDimension(2, 15.0f);
		duration = typedArray.getInt(1, 1500);
		rippleCount = typedArray.getInt(3, 1);
		scaleRatio = typedArray.getFloat(4, 4.0f);
		typedArray.recycle();
	}

	/**
	 * init paint object
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(rippleColor);
	}

	/**
	 * init ripple circle's layout params
	 */
	private void initCircleParams() {
		// Worked: maxRadius 15 and ripplePadding 0 give a 30 by 30 square, and with scaleRatio 4
		// it grows to 120 by 120 at the end of a cycle.
		int size = (int) ((maxRadius + ripplePadding) * 2.0f);
		circleParams = new LayoutParams(size, size);
		circleParams.addRule(CENTER_IN_PARENT, TRUE);
	}

	private void computeDelay() {
		// With duration 1500 and rippleCount 3 the interval is 500 ms, so circles start at 0, 500
		// and 1000 ms. rippleCount must be at least 1, since 0 makes this integer division throw
		// ArithmeticException.
		delayInterval = duration / rippleCount;
	}

	/**
	 * config the animations.
	 * 
	 */
	private void configureAnimatorSet() {
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * Add ripple animation to specified ripple circle, all ripple circles will
	 * be added to the animators
	 */
	private void createAnimators(RippleCircle rippleCircle, int i) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(rippleCircle,
				"scaleX", 1.0f, scaleRatio);
		// -1 repeats forever, and RESTART snaps back to size 1 and full alpha each cycle instead
		// of reversing.
		animator.setRepeatCount(-1);
		animator.setRepeatMode(ValueAnimator.RESTART);
		// Only the first cycle is delayed; repeats follow back to back, so the gap between circles
		// stays fixed.
		animator.setStartDelay(i * delayInterval);
		animator.setDuration(duration);
		animators.add(animator);
		animator = ObjectAnimator.ofFloat(rippleCircle, "scaleY", 1.0f,
				scaleRatio);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(-1);
		animator.setStartDelay(i * delayInterval);
		animator.setDuration(duration);
		animators.add(animator);
		animator = ObjectAnimator.ofFloat(rippleCircle, "alpha", 1.0f, 0f);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(-1);
		animator.setDuration(duration);
		animator.setStartDelay(i * delayInterval);
		animators.add(animator);
	}

	/**
	 * set all child RippleCircle to VISIBLE
	 */
	private void showChildren() {
		int ripple_count = getChildCount();
		for (int i = 0; i < ripple_count; i++) {
			View child = getChildAt(i);
			if (child instanceof RippleCircle) {
				child.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Define a ripple Circle
	 */
	private class RippleCircle extends View {

		public RippleCircle(Context context) {
			super(context);
			// Hidden at first so nothing shows until startRippleAnimation calls showChildren.
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The radius comes from the square set in initCircleParams, inset by ripplePadding;
			// growth comes from the view's scale properties, so onDraw always draws at base size.
			int radius = Math.min(getWidth(), getHeight()) / 2;
			canvas.drawCircle(radius, radius, radius - ripplePadding, paint);
		}
	}

}
