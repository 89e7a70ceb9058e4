/*
 * Custom toggle switch drawn as a rounded track with a round thumb, switched by tapping or
 * dragging. layout derives the track geometry and thumb limits from the measured size,
 * onTouchEvent moves thumbX and sets turnedOn, and onDraw paints the track in onColor or the grey
 * default by state, then the thumb. A listener set with setOnCheckListener is called on each touch
 * release, while setTurnOn changes state without calling it. Padding, thumb margin and both colors
 * come from XML attributes, or from the same defaults as init.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.utils.SizeUtil;

public class SlideButton extends View {
	public interface SlideButtonOnCheckLister { // 开关状态监听
		void onCheck(boolean isChecked); // 状态改变时响应
	}

	private int left;
	private int top;
	private int right;
	private int bottom;

	private int startThumbX;
	private float downX;

	private int dragThreshold;

	private int measuredWidth;
	private int measuredHeight;

	private static int defaultColor = Color.parseColor("#CCCCCC");

	private Context context;

	// 开关关闭时扣子圆心X坐标
	private int minThumbX;
	// 开关打开时扣子圆心X坐标
	private int maxThumbX;

	// 扣子图标半径
	private int thumbRadius;
	// 扣子边距
	private int thumbMargin;
	// 扣子当前圆心X坐标
	private int thumbX;
	// 开关打开时底色
	private int onColor;
	// 扣子颜色
	private int thumbColor;
	// 背景内边距
	private int padding;
	// 是否拖动了扣子
	private boolean dragging;
	// 开关是否可用
	private boolean enabled;
	// 绘图画笔
	private Paint paint;

	private SlideButtonOnCheckLister checkListener;

	private static int disabledOverlayColor = Color.parseColor("#40000000"); 
	// 开关是否打开
	private boolean turnedOn;

	public SlideButton(Context context) {
		super(context);
		init(context);
	}

	public SlideButton(Context context, AttributeSet attrs) {
		// init runs first to set defaults, then the XML values override them; each read falls back
		// to the value init set.
		super(context, attrs);
		init(context);

		// 按 R.styleable.SlideButton 中的下标读取属性
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.SlideButton);
		if (attributes != null) {
			padding = attributes.getDimensionPixelSize(2, SizeUtil.dp5);
			thumbMargin = attributes.getDimensionPixelSize(1, SizeUtil.dp5);
			onColor = attributes.getColor(3, defaultColor);
			thumbColor = attributes.getColor(0, 0xffffffff);
		}
		attributes.recycle();
	}

	/**
	 * Uses the default size only when the parent sets no limit; under AT_MOST it takes the whole
	 * offered size rather than the default.
	 */
	private int measureDimension(int defaultSize, int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = defaultSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	private void init(Context context) {
		this.context = context;

		paint = new Paint();

		turnedOn = true;
		dragging = false;
		enabled = true;

		thumbMargin = padding = SizeUtil.dp5;
		onColor = defaultColor;
		thumbColor = 0xffffffff;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(
				measureDimension(SizeUtil.dp48, widthMeasureSpec),
				measureDimension(SizeUtil.dp20, heightMeasureSpec));
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);

		left = 0;
		top = 0;
		right = getWidth();
		bottom = getHeight();

		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();

		dragThreshold = (measuredWidth - thumbMargin * 2) / 20;

		thumbRadius = (getMeasuredHeight() - padding * 2) / 2 - thumbMargin;

		// Thumb limits are in the view's own coordinates, the ones it draws and is touched in.
		minThumbX = left + padding + thumbMargin + thumbRadius;
		maxThumbX = right - padding - thumbMargin - thumbRadius;
		// thumbX is reset to the off end here, but drawThumb snaps it to the end that matches
		// turnedOn whenever no drag is in progress.
		thumbX = minThumbX;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBackground(canvas);
		this.drawThumb(canvas);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, touches go to View's default handling and the state never changes.
		if (!enabled)
			return super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			downX = event.getX();
			startThumbX = thumbX;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = event.getX() - downX;
			// A move counts as a drag only once it passes dragThreshold; the thumb then follows
			// the finger from where it stood at the down event, clamped between the two ends.
			if (Math.abs(deltaX) > dragThreshold) {
				dragging = true;
				thumbX = startThumbX + (int) deltaX;
				if (thumbX < minThumbX)
					thumbX = minThumbX;
				else if (thumbX > maxThumbX)
					thumbX = maxThumbX;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Without a drag the release toggles; after a drag the state follows which half the
			// finger was lifted over, e.g. a release at x 70 on a 120-wide switch turns it on. The
			// listener is called on every release, even when the state ends unchanged.
			if (!dragging) {
				turnedOn = !turnedOn;
			} else {
				if (event.getX() > ((left + right) / 2)) {
					turnedOn = true;
					thumbX = maxThumbX;
				} else {
					turnedOn = false;
					thumbX = minThumbX;
				}
			}

			// 将最新状态告诉监听器
			if (checkListener != null)
				checkListener.onCheck(turnedOn);
			invalidate();
			break;
		default:
			return super.onTouchEvent(event);
		}

		return true;
	}

	/**
	 * 设置开关打开||关闭
	 */
	public void setTurnOn(boolean turnOn) {
		// Does not notify the listener. The thumb goes to the end of the new state.
		turnedOn = turnOn;

		if (turnOn)
			thumbX = maxThumbX;
		else
			thumbX = minThumbX;
		invalidate();
	}

	/**
	 * 设置监听事件
	 */
	public void setOnCheckListener(SlideButtonOnCheckLister listener) {
		checkListener = listener;
	}
	
	private void drawBackground(Canvas canvas){
		// Corner radius is half the track's inner height, so both ends of the track are fully
		// round.
		int radius = (measuredHeight - padding * 2) / 2;

		paint.reset();
		paint.setAntiAlias(true);
		paint.setDither(true);

		int color1 = onColor, color2 = defaultColor;
		if (!enabled) {
			color1 += disabledOverlayColor;
			color2 += disabledOverlayColor;
		}

		if (turnedOn)
			paint.setColor(color1);
		else
			paint.setColor(color2);

		RectF rect = new RectF(left + padding, top
				+ padding, right - padding, bottom
				- padding);
		
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	private void drawThumb(Canvas canvas) {
		int radius;
		// Outside a drag the thumb position is derived from turnedOn, which is what moves it after
		// setTurnOn, layout or a tap.
		if (!dragging) {
			if (turnedOn)
				thumbX = maxThumbX;
			else
				thumbX = minThumbX;
		}
		radius = thumbRadius;

		paint.reset();
		paint.setAntiAlias(true);
		paint.setDither(true);

		int color = thumbColor;
		if (!enabled)
			color += disabledOverlayColor;
		paint.setColor(color);

		// The centre sits at the middle of the track height, and the drawn radius is thumbRadius
		// less thumbMargin, e.g. centre y 30 and radius 15 in the layout example.
		canvas.drawCircle(thumbX, top + padding + thumbMargin + radius,
				radius - thumbMargin, paint);
	}
}
