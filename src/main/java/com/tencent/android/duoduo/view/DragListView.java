/*
 * Lets the user reorder rows by dragging a floating picture of one row. While the picture shows,
 * moves and lifts go as messages to DragListViewHandler, which calls onDrag, or stopDrag and then
 * onDrop. onDrag moves the picture, scrolls near the edges, swaps rows in the adapter and animates
 * the row that was passed. prepareDrag and startDrag must run first, because they set the scroll
 * bounds, the row height and the window.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.DragListAdapter;

/**
 * The first-level category list: a long press on a row's handle lifts the row, which then follows
 * the finger; the rows it passes move aside, and the drop reports the new order to the adapter's
 * callback (the twin of SecondDragListView, which starts on a touch of the handle).
 */
public class DragListView extends ListView {

	/**
	 * Message codes that DragListViewHandler switches on; arg1 carries the finger's y.
	 */
	public static final int MSG_DRAG_STOP = 4097;
	public static final int MSG_DRAG_MOVE = 4098;

	int startPosition;
	ViewGroup dragItemView;
	boolean hasMoved;

	private final WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	private ImageView dragView;
	Handler handler = new DragListViewHandler(this);

	private int currentPosition;
	private int itemHeight;
	private int upperBound;
	private int lowerBound;
	/**
	 * The finger's distance below the row top; windowOffsetY is the list's offset on the screen.
	 */
	private int touchOffsetY;
	private int windowOffsetY;
	/**
	 * Direction of the last swap: 0 down, 1 up, and -1 before any swap of this drag.
	 */
	private int lastFlag = -1;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private DragListAdapter dragAdapter() {
		// With headers or footers the list wraps the adapter, so the DragListAdapter is taken from
		// inside it.
		if (getAdapter() instanceof HeaderViewListAdapter) {
			return (DragListAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();
		}
		return (DragListAdapter) getAdapter();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once the picture shows, every event is taken from the children so that moves reach
		// onTouchEvent.
		if (dragView != null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			startPosition = pointToPosition(x, y);
			if (startPosition != AdapterView.INVALID_POSITION
					&& startPosition < dragAdapter().getCount()) {
				currentPosition = startPosition;
				ViewGroup row = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
				touchOffsetY = y - row.getTop();
				// Raw y minus local y is the list's top on the screen.
				windowOffsetY = (int) (event.getRawY() - y);
				View handle = row.findViewById(R.id.drag_list_item_image);
				row.findViewById(R.id.drag_item).setOnLongClickListener(
						new DragLongClickListener(this, handle, x, dragAdapter(), row, y));
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragView == null) {
			return super.onTouchEvent(event);
		}
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				handler.sendMessage(handler.obtainMessage(MSG_DRAG_MOVE, y, 0));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.sendMessage(handler.obtainMessage(MSG_DRAG_STOP, y, 0));
				break;
			default:
				break;
		}
		// The work runs later through the handler queue, in arrival order.
		return true;
	}

	/** Hides the row being lifted and measures the row height and the auto-scroll zones. */
	void prepareDrag() {
		dragAdapter().showDropItem(false);
		// The drag scrolls the list when the finger is above the top third or below the bottom
		// third.
		upperBound = getHeight() / 3;
		lowerBound = getHeight() * 2 / 3;
		if (getChildCount() > 1) {
			// The gap between the first two rows' tops; with one row the earlier value stays.
			itemHeight = getChildAt(1).getTop() - getChildAt(0).getTop();
		}
	}

	/** Shows the lifted row's picture at the finger. */
	void startDrag(Bitmap bm, int y) {
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragParams.x = 0;
		// Example: a list at screen y 200, with the finger at 150 and 30 px below the row top,
		// gives window y 320, the row's top on the screen.
		dragParams.y = y - touchOffsetY + windowOffsetY;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.alpha = 0.8f;
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(bm);
		windowManager.addView(image, dragParams);
		dragView = image;
	}

	/** Moves the picture, scrolls near the edges and moves the passed rows aside. */
	void onDrag(int y) {
		// The picture follows only while the row's top stays inside the list, and it turns opaque
		// after its first move.
		if (dragView != null && y - touchOffsetY >= 0) {
			dragParams.alpha = 1.0f;
			dragParams.y = y - touchOffsetY + windowOffsetY;
			windowManager.updateViewLayout(dragView, dragParams);
		}
		// Example with a height of 900: y 100 gives step 21 and the rows shift down; y 700 gives
		// step -10 and they shift up.
		int step = y < upperBound ? (upperBound - y) / 10 + 1
				: (y > lowerBound ? -(y - lowerBound + 1) / 10 : 0);
		View current = getChildAt(currentPosition - getFirstVisiblePosition());
		if (step != 0 && current != null) {
			setSelectionFromTop(currentPosition, current.getTop() + step);
		}
		DragListAdapter adapter = dragAdapter();
		// The row under the finger is found at x 0; a position outside the adapter, or the current
		// one, makes no swap.
		int position = pointToPosition(0, y);
		if (position == AdapterView.INVALID_POSITION || position == currentPosition
				|| position >= adapter.getCount()) {
			return;
		}
		hasMoved = true;
		adapter.exchangeCopy(currentPosition, position);
		// flag 0 means the row moves down and 1 up; the passed row slides one row height the other
		// way.
		int flag = position > currentPosition ? 0 : 1;
		adapter.setHeight(itemHeight);
		adapter.setIsSameDragDirection(lastFlag == -1 || lastFlag == flag);
		adapter.setLastFlag(flag);
		lastFlag = flag;
		int dir = flag == 0 ? -itemHeight : itemHeight;
		View passed = getChildAt(position - getFirstVisiblePosition());
		if (passed != null) {
			passed.startAnimation(adapter.getFromSelfAnimation(0, dir));
		}
		currentPosition = position;
	}

	/** Removes the picture and hands the new order to the adapter. */
	void stopDrag() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
		if (dragItemView != null) {
			dragItemView.setBackgroundColor(0);
		}
		// Reset so that the next drag's first swap counts as the same direction.
		lastFlag = -1;
		DragListAdapter adapter = dragAdapter();
		adapter.setLastFlag(lastFlag);
		adapter.pastList();
	}

	/** Shows the dropped row again in its new place. */
	void onDrop(int y) {
		DragListAdapter adapter = dragAdapter();
		adapter.setInvisiblePosition(AdapterView.INVALID_POSITION);
		adapter.showDropItem(true);
		adapter.notifyDataSetChanged();
	}
}
