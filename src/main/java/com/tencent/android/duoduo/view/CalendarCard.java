package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.android.duoduo.model.CustomDate;

import java.util.Calendar;

/**
 * One month page of the calendar popup: a 7 x 6 grid of days from Sunday. Today is circled, days
 * of other months and days after today are grey, and a tap on a day up to today reports it. The
 * cards of one popup page through the same month (they share it), so a slide moves that month.
 */
public class CalendarCard extends View {

	public enum DayState {
		TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY
	}

	public interface OnCellClickListener {
		void changeDate(CustomDate date);

		void clickDate(CustomDate date);
	}

	/** The month shown by the cards, shared by the cards of a popup. */
	private static CustomDate showDate;

	private final OnCellClickListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX;
	private float downY;

	public CalendarCard(Context context, OnCellClickListener listener, int year, int month, int day) {
		super(context);
		this.listener = listener;
		showDate = new CustomDate(year, month, day);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		textPaint.setTextAlign(Paint.Align.CENTER);
		circlePaint.setColor(Color.parseColor("#f39800"));
		listener.changeDate(showDate);
	}

	/** The date in the cell at column col and row row of the shown month. */
	CustomDate dateAt(int col, int row) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(showDate.year, showDate.month - 1, 1);
		c.add(Calendar.DAY_OF_MONTH, row * 7 + col - (c.get(Calendar.DAY_OF_WEEK) - 1));
		return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
	}

	DayState stateOf(CustomDate date) {
		Calendar today = Calendar.getInstance();
		int t = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
				+ today.get(Calendar.DAY_OF_MONTH);
		int d = date.year * 10000 + date.month * 100 + date.day;
		int shown = showDate.year * 100 + showDate.month;
		if (d == t) {
			return DayState.TODAY;
		} else if (d > t) {
			return DayState.UNREACH_DAY;
		} else if (date.year * 100 + date.month < shown) {
			return DayState.PAST_MONTH_DAY;
		} else if (date.year * 100 + date.month > shown) {
			return DayState.NEXT_MONTH_DAY;
		}
		return DayState.CURRENT_MONTH_DAY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		float cellH = getHeight() / 6f;
		textPaint.setTextSize(cellH / 2.5f);
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				CustomDate date = dateAt(col, row);
				float cx = col * cellW + cellW / 2;
				float cy = row * cellH + cellH / 2;
				switch (CalendarCardSwitchMap.map[stateOf(date).ordinal()]) {
					case 1:
						canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.2f, circlePaint);
						textPaint.setColor(Color.WHITE);
						break;
					case 2:
						textPaint.setColor(Color.parseColor("#333333"));
						break;
					default:
						textPaint.setColor(Color.parseColor("#bbbbbb"));
						break;
				}
				canvas.drawText(String.valueOf(date.day), cx,
						cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getX() - downX) < touchSlop
						&& Math.abs(event.getY() - downY) < touchSlop && getWidth() > 0) {
					int col = (int) (downX / (getWidth() / 7f));
					int row = (int) (downY / (getHeight() / 6f));
					CustomDate date = dateAt(Math.min(col, 6), Math.min(row, 5));
					if (stateOf(date) != DayState.UNREACH_DAY) {
						listener.clickDate(date);
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/** The next month. */
	public void rightSlide() {
		moveMonth(1);
	}

	/** The month before. */
	public void leftSlide() {
		moveMonth(-1);
	}

	private void moveMonth(int delta) {
		int months = showDate.year * 12 + showDate.month - 1 + delta;
		showDate = new CustomDate(months / 12, months % 12 + 1, 1);
		listener.changeDate(showDate);
		invalidate();
	}
}
