/*
 * A ListView whose rows can be reordered by dragging a row's drag_list_item_image handle. On touch
 * down over the handle, onInterceptTouchEvent snapshots the row into a bitmap shown in its own
 * floating window and calls the adapter's setInvisiblePosition and copyList. Each move repositions
 * that window, auto-scrolls when the finger is in the top or bottom third, and on entering another
 * row calls the adapter's exchangeCopy and slides the passed rows. On release or cancel, stopDrag
 * removes the window and calls pastList, then finishDrop clears the invisible position and
 * redraws.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.model.ItemInfo;

public class SecondDragListView extends ListView
{
	public static final int MSG_DRAG_STOP = 4097;
	public static final int MSG_DRAG_MOVE = 4098;

	// 可拖动控件
	private ViewGroup dragItem = null;

	// 拖动显示图片
	private WindowManager windowManager;

	private WindowManager.LayoutParams dragParams;
	private ImageView dragView;

	// 状态
	private boolean dragging = false;
	private boolean pendingDrag = false;

	/**
	 * downPosition is the row the drag began in, currentPosition the row the dragged item is over
	 * now, and targetPosition the row picked for the next slide animation.
	 */
	private int downPosition, currentPosition, targetPosition;
	private int pendingDownPosition, pendingUpPosition;

	// 位置信息
	private int itemHeight = 0;
	private int upperBound, lowerBound;
	private int dragPosition;
	private int firstVisible;

	// 位置误差修正
	private int touchOffsetY;
	private int windowOffsetY;

	// 滚动相关
	private int scrollStep;

	private boolean spacingMeasured = false;
	Handler handler = new DragHandler(this);
	// flag 顺拖和逆拖
	private boolean sameDirection = true;
	/**
	 * -1 before any row change in this drag, 0 after moving down, 1 after moving up; a switch
	 * between 0 and 1 flips sameDirection in onDragMove.
	 */
	private int lastFlag = -1;

	// list lock
	private boolean locked;

	// 是否可拖动标志变量
	private boolean canDrag = true;
	// 自动滚动标识
	private boolean autoScrolling = false;

	private ItemInfo dragInfo;

	private int touchSlop;

	// 构造函数
	public SecondDragListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dragInfo = new ItemInfo();
		initWindowManager();
	}

	private void hideDropItem()
	{
		SecondDragListAdapter adapter;
		// The adapter must be a SecondDragListAdapter, or a HeaderViewListAdapter wrapping one, or
		// the cast throws ClassCastException; every method that talks to the adapter unwraps it
		// the same way.
		if (getAdapter() instanceof HeaderViewListAdapter)
			adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
					.getAdapter()).getWrappedAdapter();
		else
			adapter = (SecondDragListAdapter) this.getAdapter();
		adapter.showDropItem(false);
	}

	private void initWindowManager()
	{
		windowManager = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	private void getSpacing()
	{
		// Set first so measuring happens once per view; if fewer than two rows are laid out then,
		// itemHeight stays 0 and the slide animations move rows by nothing.
		spacingMeasured = true;
		// For a 900 px tall list the bounds are 300 and 600.
		upperBound = this.getHeight() / 3;
		lowerBound = this.getHeight() * 2 / 3;

		int location1[] =
		{ 0, 0 };
		int location2[] =
		{ 0, 0 };

		ViewGroup view1 = (ViewGroup) this.getChildAt(0);
		ViewGroup view2 = (ViewGroup) this.getChildAt(1);

		if (view1 != null)
		{
			view1.getLocationOnScreen(location1);
			if (view2 != null)
			{
				view2.getLocationOnScreen(location2);
				// The distance between the tops of the first two rows, so any divider is counted
				// in the row height.
				itemHeight = Math.abs(location2[1] - location1[1]);
			}
		}
	}

	

	/**
	 * Worked with bounds 300 and 600: y = 100 gives a step of 21, placing the dragged row 21 px
	 * lower and so revealing earlier rows; y = 800 gives -(201)/10 = -20, scrolling the other way;
	 * y between the bounds gives 0. Nothing moves if the row at dragPosition is off screen.
	 */
	public void doScroller(int y)
	{
		// 准备开始滚动
		if (y < upperBound)
		{
			// 逐渐增加滚动速度
			scrollStep = (upperBound - y) / 10 + 1;
		}
		else if (y > lowerBound)
		{
			scrollStep = -(y - lowerBound + 1) / 10;
		}
		else
		{
			// 停止滚动
			autoScrolling = false;
			scrollStep = 0;
		}
		View view = this.getChildAt(dragPosition - getFirstVisiblePosition());
		if (view == null)
			return;
		// 重新设置List的位置
		this.setSelectionFromTop(dragPosition, view.getTop() + scrollStep);
	}
	
	//从原来位置到自己位置的动画
	public Animation getToSelfAnimation(int xOffset, int yOffset)
	{
		TranslateAnimation operatingAnim = new TranslateAnimation(
				Animation.ABSOLUTE, xOffset, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, yOffset, Animation.RELATIVE_TO_SELF, 0.0f);
		
		operatingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		operatingAnim.setFillAfter(true);
		operatingAnim.setDuration(200);
		// Only the last setInterpolator call takes effect, so each 200 ms slide here accelerates;
		// fill-after keeps the end state.
		operatingAnim.setInterpolator(new AccelerateInterpolator());
		return operatingAnim;
	}
	
	//原来位置的动画
	public Animation getAbsMoveAnimation2(int xOffset, int yOffset) {
	
		TranslateAnimation operatingAnim = new TranslateAnimation(
			 Animation.ABSOLUTE,  xOffset, Animation.RELATIVE_TO_SELF, 0.0f,
			 Animation.ABSOLUTE,  yOffset,  Animation.RELATIVE_TO_SELF, 0.0f);

		operatingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		operatingAnim.setFillAfter(true); 
		operatingAnim.setDuration(200); 
		operatingAnim.setInterpolator(new AccelerateInterpolator());
		return operatingAnim;
	}
	
	//从自己位置到相对位置的动画
	public Animation getAbsMoveAnimation(int xOffset, int yOffset) {
	
		TranslateAnimation operatingAnim = new TranslateAnimation(
			 Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, xOffset,
			 Animation.RELATIVE_TO_SELF, 0.0f,  Animation.ABSOLUTE, yOffset);

		operatingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		operatingAnim.setFillAfter(true); 
		operatingAnim.setDuration(200); 
		operatingAnim.setInterpolator(new AccelerateInterpolator());
		return operatingAnim;
	}
	
	//从自己位置移动到偏移位置的动画
	public Animation getFromSelfAnimation(int xOffset, int yOffset) {
		// Starts at the view's own place and ends xOffset, yOffset away; onDragMove uses it to
		// shift a passed row by one row height.
		TranslateAnimation operatingAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, xOffset,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, yOffset);

		operatingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		operatingAnim.setFillAfter(true);
		operatingAnim.setDuration(200); 
		operatingAnim.setInterpolator(new AccelerateInterpolator());
		return operatingAnim;
	}
	
	//消失动画
	public Animation getScaleAnimation()
	{
		// No duration is set and both scales are 0, so with fill-after the view stays collapsed to
		// nothing around its centre.
		ScaleAnimation animation = new ScaleAnimation(0f, 0f, 0f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setFillAfter(true);
		return animation;
	}

	//纵向平移动画
	public Animation getAnimation(int size,int dis)
	{
		TranslateAnimation operatingAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, size, Animation.ABSOLUTE, 
				dis);
		operatingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		operatingAnim.setFillAfter(true);
		
		
		operatingAnim.setDuration(200);
		operatingAnim.setInterpolator(new AccelerateInterpolator());
		return operatingAnim;
	}
	
	public void onDrag(int y)
	{
		int offsetY = touchOffsetY;
		if (dragView != null)
		{
			// The image follows only while the finger is at least touchOffsetY below the list top,
			// so the image's top stays at or below it; alpha also goes from the 0.8 set at
			// creation to opaque.
			if (y - offsetY >= 0)
			{
				dragParams.alpha = 1.0f;
				dragParams.y = y - offsetY + windowOffsetY;
				windowManager.updateViewLayout(dragView, dragParams);
			}
		}
		doScroller(y);
	}

	public void onDrop(int y)
	{
		finishDrop(0, y);
	}

	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// A drag can start only on a fresh down while the list is unlocked and no drag is active
		// or pending.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !locked && !dragging && !pendingDrag)
		{

			int moveX = (int) event.getX();
			int moveY = (int) event.getY();

			// Positions are adapter positions; subtracting getFirstVisiblePosition gives the child
			// index among the rows on screen.
			dragPosition = pointToPosition(moveX, moveY);

			downPosition = dragPosition;
			currentPosition = dragPosition;

			if (dragPosition == AdapterView.INVALID_POSITION)
				return super.onInterceptTouchEvent(event);
			if (!spacingMeasured)
				getSpacing();

			ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
					- getFirstVisiblePosition());
			SecondDragListAdapter adapter;
			if (this.getAdapter() instanceof HeaderViewListAdapter)
				adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
						.getAdapter()).getWrappedAdapter();
			else
				adapter = (SecondDragListAdapter) this.getAdapter();

			dragInfo.obj = adapter.getItem(dragPosition
					- getFirstVisiblePosition());

			touchOffsetY = moveY - itemView.getTop();

			windowOffsetY = (int) (event.getRawY() - moveY);

			View dragger = itemView.findViewById(R.id.drag_list_item_image);
			// A drag starts only when the row has a handle, the touch is right of a point 20 px
			// left of it, and downPosition is below the adapter's count.
			if (dragger != null
					&& moveX > dragger.getLeft() - 20
					&& adapter.getCount() > downPosition )
			{
				dragItem = itemView;
				// Destroying the old cache forces a new snapshot, taken after the highlight
				// background is set, so the floating image includes that background.
				dragItem.destroyDrawingCache();
				dragItem.setDrawingCacheEnabled(true);
				dragItem.setBackgroundColor(0x55555555);
				Bitmap bm = Bitmap.createBitmap(dragItem.getDrawingCache(true));
				this.hideDropItem();
				adapter.setInvisiblePosition(downPosition);
				adapter.notifyDataSetChanged();
				createDragView(bm, moveY);
				// dragging stays false; an active drag is marked by dragView being non-null, which
				// onTouchEvent checks.
				dragging = false;
				adapter.copyList();
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent ev)
	{
		// Without a floating image, a valid dragPosition and an unlocked list, events get plain
		// ListView handling such as scrolling.
		if (dragView == null || dragPosition == AdapterView.INVALID_POSITION || locked)
			return super.onTouchEvent(ev);

		int action = ev.getAction();
		switch (action)
		{
		// A cancelled gesture ends the drag as a release does, so the image goes and the row shows.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{
			int eventY = (int) ev.getY();
			// stopDrag runs first, so the window is gone and pastList has been called before
			// finishDrop restores the hidden row.
			stopDrag();
			onDrop(eventY);
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			int eventY = (int) ev.getY();
			// onDrag moves the image and scrolls, then onDragMove handles crossing into rows; the
			// case falls through to ACTION_DOWN, which only breaks.
			onDrag(eventY);
			onDragMove(eventY);
		}
		case MotionEvent.ACTION_DOWN:
		{
			break;
		}
		default:
			break;
		}

		// Consuming every event during a drag keeps the ListView from scrolling on its own under
		// the finger.
		return true;
	}

	public void setLock(boolean locked)
	{
		this.locked = locked;
	}

	public void stopDrag()
	{
		dragging = false;
		if (dragView != null)
		{
			// The image lives in its own window, so it must be removed here or it stays on screen
			// after the drag.
			windowManager.removeView(dragView);
			dragView = null;
		}
		sameDirection = true;
		// Direction tracking is reset so the next drag starts fresh, and the adapter gets the same
		// lastFlag.
		lastFlag = -1;

		SecondDragListAdapter adapter;
		if (this.getAdapter() instanceof HeaderViewListAdapter)
		{
			adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
					.getAdapter()).getWrappedAdapter();
		}
		else
		{
			adapter = (SecondDragListAdapter) this.getAdapter();
		}

		adapter.setLastFlag(lastFlag);
		adapter.pastList();
	}

	private void finishDrop(int from, int to)
	{

		SecondDragListAdapter adapter;

		if (this.getAdapter() instanceof HeaderViewListAdapter)
		{
			adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
					.getAdapter()).getWrappedAdapter();
		}
		else
		{
			adapter = (SecondDragListAdapter) this.getAdapter();
		}

		adapter.setInvisiblePosition(AdapterView.INVALID_POSITION);
		adapter.showDropItem(true);
		adapter.notifyDataSetChanged();
	}

	private void swapItems(int from, int to)
	{
		SecondDragListAdapter adapter;
		if (this.getAdapter() instanceof HeaderViewListAdapter)
			adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
					.getAdapter()).getWrappedAdapter();
		else
			adapter = (SecondDragListAdapter) this.getAdapter();

		if (from != to)
		{
			adapter.exchangeCopy(from, to);
			Log.i("DragListLog", "onChange");
		}
	}

	// 拖动经过其他项目时逐个播放移动动画
	private void onDragMove(int y)
	{
		SecondDragListAdapter adapter;
		if (this.getAdapter() instanceof HeaderViewListAdapter)
		{
			adapter = (SecondDragListAdapter) ((HeaderViewListAdapter) this
					.getAdapter()).getWrappedAdapter();
		}
		else
		{
			adapter = (SecondDragListAdapter) this.getAdapter();
		}

		//左右拖动不产生移动动画
		int position = pointToPosition(0, y);
		// The last two tests together require position to be below the adapter's count.
		if (position != AdapterView.INVALID_POSITION
				&& position != currentPosition && position <= adapter.getCount()
				&& position != adapter.getCount())
		{
			firstVisible = getFirstVisiblePosition();
			dragPosition = position;
			swapItems(currentPosition, dragPosition);

			int from = currentPosition;
			int to = position;

			// Worked: a drag down from row 2 to row 4 loops twice; the first pass sets lastFlag to
			// 0 and slides row 3 up by itemHeight, the second slides row 4, leaving
			// currentPosition at 4.
			int offset = to - from;
			int offset2 = Math.abs(offset);
			for (int i = 1; i <= offset2; i++)
			{
				// 动画播放
				int dir = 0;
				if (offset > 0)
				{
					if (lastFlag == -1)
					{
						lastFlag = 0;
						sameDirection = true;
					}
					if (lastFlag == 1)
					{
						lastFlag = 0;
						pendingDownPosition = position;
						sameDirection = !sameDirection;
					}
					// 顺拖
					if (sameDirection)
					{
						targetPosition = currentPosition + 1;
					}
					else
					{
						// 往后拖只管自身
						if (downPosition < position)
						{
							targetPosition = currentPosition + 1;
							sameDirection = !sameDirection;
						}
						else
						{
							targetPosition = currentPosition;
						}

					}
					currentPosition++;
					dir = -itemHeight;
				}
				else
				{
					if (lastFlag == -1)
					{
						sameDirection = true;
						lastFlag = 1;
					}
					// Worked reversal: going back from 4 to 3 after that turns lastFlag from 0 to
					// 1 and sameDirection to false; since downPosition 2 is not above 3, the
					// target is row 4, which slides back down into its own place, and
					// currentPosition becomes 3.
					if (lastFlag == 0)
					{
						lastFlag = 1;
						pendingUpPosition = position;
						sameDirection = !sameDirection;
					}
					// 顺拖
					if (sameDirection)
					{
						// 往前拖动，需要后面施加动画
						targetPosition = currentPosition - 1;
					}
					else
					{
						if (downPosition > position)
						{
							targetPosition = currentPosition - 1;
							sameDirection = !sameDirection;
						}
						else
						{
							targetPosition = currentPosition;
						}
					}
					currentPosition--;
					dir = itemHeight;
				}
				Log.i("DragListLog",
						"getFirstVisiblePosition() = "
								+ getFirstVisiblePosition());
				Log.i("DragListLog", "getLastVisiblePosition() = "
						+ getLastVisiblePosition());
				// 当前的新添加项目高度
				adapter.setHeight(itemHeight);
				adapter.setIsSameDragDirection(sameDirection);
				adapter.setLastFlag(lastFlag);
				// targetPosition is an adapter position, so the first visible position is
				// subtracted to get the child.
				ViewGroup targetView = (ViewGroup) getChildAt(targetPosition
						- getFirstVisiblePosition());
				// When sameDirection holds, the target moves off its place by dir; otherwise it
				// returns from -dir to its own place, undoing an earlier shift.
				if (sameDirection)
				{
					targetView.startAnimation(getFromSelfAnimation(0, dir));
				}
				else
				{
					targetView.startAnimation(getToSelfAnimation(0, -dir));
				}

			}
		}
	}

	// 生成drag图片的具体过程
	private void createDragView(Bitmap bm, int touchY)
	{
		dragParams = new WindowManager.LayoutParams();
		// Gravity TOP|RIGHT with x = 0 pins the image to the right edge; y uses onDrag's formula
		// so the image starts over the row.
		dragParams.gravity = Gravity.TOP | Gravity.RIGHT;
		dragParams.x = 0;
		dragParams.y = touchY - touchOffsetY + windowOffsetY;

		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Not focusable and not touchable, so every touch still reaches this list instead of the
		// image window.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.windowAnimations = 0;
		dragParams.alpha = 0.8f;
		dragParams.format = PixelFormat.TRANSLUCENT;
		ImageView imageview = new ImageView(getContext());

		imageview.setImageBitmap(bm);
		windowManager.addView(imageview, dragParams);
		dragView = imageview;
	}
}
