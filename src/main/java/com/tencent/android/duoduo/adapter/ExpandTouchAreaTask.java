/*
 * A Runnable that widens a category name TextView's touch area by 50 pixels to the left, top and
 * bottom and 200 to the right, then installs that area as the parent's TouchDelegate.
 */
package com.tencent.android.duoduo.adapter;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

/**
 * 扩张分类名称的隐藏部分区域
 *
 */
class ExpandTouchAreaTask implements Runnable{
	final TextView view;
	final SecondDragListAdapter adapter;

	ExpandTouchAreaTask(final SecondDragListAdapter adapter, TextView view){
		this.adapter = adapter;
		this.view = view;
	}
	public void run() {
		// 增大点击区域
		Rect delegateArea = new Rect();
		TextView delegate = view;
		// The hit rect is in the parent's coordinates and is only valid after layout. For example,
		// (100,10,200,40) becomes (50,-40,400,90).
		delegate.getHitRect(delegateArea);
		
		delegateArea.left -= 50;
		delegateArea.right += 200;
		delegateArea.top -= 50;
		delegateArea.bottom += 50;
		TouchDelegate expandedArea = new TouchDelegate(delegateArea, delegate);
		// give the delegate to an ancestor of the view we're delegating the
		// area to
		View menu = (View) delegate.getParent();
		menu.setTouchDelegate(expandedArea);
	}
}
