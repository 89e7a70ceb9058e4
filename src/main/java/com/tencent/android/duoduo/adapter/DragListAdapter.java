/*
 * Backs a drag-to-reorder list of CategoryInfo rows. A drag snapshots the order with copyList,
 * moves elements inside that copy with exchangeCopy, and commits with pastList, which writes the
 * copy back into items and passes it to secondCallBack.onRefreshDrag; exchange moves elements
 * directly in items instead. getView colours each row from its "glyph|colour" icon string,
 * highlights the row matching the static dragView's tag, and uses invisiblePosition, lastDirection
 * and height to hide the drop gap and slide neighbouring rows. The static views and context are
 * shared with CallerUIRefresh.
 */
package com.tencent.android.duoduo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.listener.UpdateListener;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class DragListAdapter extends BaseAdapter {
	/**
	 * Row height in pixels; getView slides neighbouring rows by exactly this distance, so while it
	 * is 0 they do not visibly move.
	 */
	private int height;
	/**
	 * Static, so shared by every instance and by CallerUIRefresh; each constructor replaces
	 * context and nulls these views, so the newest adapter wins.
	 */
	static View dragView;
	static Context context;
	private ArrayList<CategoryInfo> items;
	private ArrayList<CategoryInfo> originalItems;
	private ArrayList<Integer> ids;
	private int invisiblePosition = -1;
	private boolean needsRefresh = true;
	private boolean dropItemShown = false;
	private int lastCopyPosition = 0;
	private BKApplication app;
	static UpdateListener updateListener;
	public boolean isHidden;
	static TextView primaryText;
	static TextView secondaryText;
	private ArrayList<CategoryInfo> copiedList = new ArrayList<CategoryInfo>();
	private boolean sameDragDirection = true;
	/**
	 * 1 slides rows after invisiblePosition up, 0 slides rows before it down, and -1 turns the
	 * slide off in getView.
	 */
	private int lastDirection = -1;
	private int currentDragPosition = -1;
	public int start = 0;
	private CategoryInfo selectedCategory;
	SecondCallBack secondCallBack;

	public DragListAdapter(Context context, ArrayList<CategoryInfo> data,
			ArrayList<Integer> ids, CategoryInfo selectedCategory) {
		DragListAdapter.context = context;
		this.items = data;
		// Same list object as items, not a copy, so every change to items also shows here and in
		// the caller's list.
		this.originalItems = data;
		this.ids = ids;
		// context must be a NormalAcitivty, or this cast throws ClassCastException.
		this.app = (BKApplication) ((NormalAcitivty) context).getApplication();
		this.selectedCategory = selectedCategory;
		primaryText = null;
		secondaryText = null;
		dragView = null;
	}

	/**
	 * Overwrites the element at position with dragItem, so the list size stays the same; position
	 * must already exist in items.
	 */
	public void addDragItem(int position, Object dragItem) {
		CategoryInfo info = items.get(position);
		items.remove(position);
		items.add(position, (CategoryInfo) dragItem);
	}

	/**
	 * Shallow snapshot: copiedList holds the same CategoryInfo objects in items' current order,
	 * and exchangeCopy edits it until pastList commits it.
	 */
	public void copyList() {
		copiedList.clear();
		Iterator<CategoryInfo> itetator = items.iterator();
		while (itetator.hasNext()) {
			copiedList.add(itetator.next());
		}
	}

	public void exchange(int startPosition, int endPosition) {
		System.out.println(startPosition + "--" + endPosition);
		Object startObject = getItem(startPosition);

		System.out.println(startPosition + "========" + endPosition);

		Log.d("ON", "startPostion ======== " + startPosition);
		Log.d("ON", "endPosition ======== " + endPosition);
		// Insert first, then remove, with the index adjusted for the shift. Example with
		// [A,B,C,D], start 1, end 2: adding at 3 gives [A,B,C,B,D], removing index 1 gives
		// [A,C,B,D]. With start 2, end 0: adding at 0 gives [C,A,B,C,D], removing index 3 gives
		// [C,A,B,D].
		if (startPosition < endPosition) {
			items.add(endPosition + 1, (CategoryInfo) startObject);
			items.remove(startPosition);
		} else {
			items.add(endPosition, (CategoryInfo) startObject);
			items.remove(startPosition + 1);
		}

		needsRefresh = true;
	}

	public void exchangeCopy(int startPosition, int endPosition) {
		// Bounds are checked against items' size (getCount), not copiedList's; an index equal to
		// or beyond it leaves the copy untouched.
		if (endPosition > getCount() || endPosition == getCount()
				|| startPosition > getCount() || startPosition == getCount()) {
			return;
		}
		System.out.println(startPosition + "--" + endPosition);
		Object startObject = getCopyItem(startPosition);

		System.out.println(startPosition + "========" + endPosition);

		Log.d("ON", "startPostion ==== " + startPosition);
		Log.d("ON", "endPosition ==== " + endPosition);

		lastCopyPosition = endPosition;

		if (startPosition < endPosition) {
			copiedList.add(endPosition + 1, (CategoryInfo) startObject);
			copiedList.remove(startPosition);
		} else {
			copiedList.add(endPosition, (CategoryInfo) startObject);
			copiedList.remove(startPosition + 1);
		}
		needsRefresh = true;
	}

	public Object getCopyItem(int position) {
		// An out-of-range position falls back to the first element; an empty copy makes get(0)
		// throw.
		if (position < copiedList.size()) {
			return copiedList.get(position);
		} else {
			return copiedList.get(0);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Moves the view from where it sits to an offset of (x, y) pixels over 100 ms, and fillAfter
	 * leaves it at that offset; the AccelerateInterpolator set last is the one in effect.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final CategoryInfo info = (CategoryInfo) getItem(position);
		final View v = LayoutInflater.from(context).inflate(
				R.layout.drag_list_item, null);
		TextView text = (TextView) v
				.findViewById(R.id.drag_list_item_text);
		TextView img = (TextView) v.findViewById(R.id.img);
		String icon = "#999999";
		// Without a "|" the icon view keeps its layout defaults and icon stays "#999999", which
		// then also colours a highlighted row's text.
		if (info.getIconColor().indexOf("|") != -1) {
			// icon glyph before "|", its colour after
			String glyph = info.getIconColor().substring(0,
					info.getIconColor().indexOf("|"));
			// The part after the first "|" must be a colour Color.parseColor accepts, such as
			// "#ff8800"; anything else throws IllegalArgumentException.
			icon = info.getIconColor().substring(
					info.getIconColor().indexOf("|") + 1,
					info.getIconColor().length());
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"category.ttf");
			img.setText(Html.fromHtml(glyph));
			img.setTypeface(tf);
			img.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
					R.dimen.dd_dimen_18px));
			img.setTextColor(Color.parseColor(icon));
		}

		if (position < items.size()) {
			text.setText(items.get(position).getCategoryName());
		}
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.drag_item);
		rl.setTag(position);
		rl.setOnClickListener(new DragItemClickListener(this, info));
		if (dragView != null && position == (Integer) dragView.getTag()) {
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.white));
			text.setTextColor(Color.parseColor(icon));
			img.setTextColor(Color.parseColor(icon));
		} else {
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.gray));
			text.setTextColor(Color.parseColor("#333333"));
			img.setTextColor(Color.parseColor("#999999"));
		}

		if (needsRefresh) {
			// The row at invisiblePosition is blanked to stand for the gap where the dragged item
			// will land, unless showDropItem(true) was called.
			if (position == invisiblePosition && !dropItemShown) {
				v.findViewById(R.id.drag_list_item_text)
						.setVisibility(View.INVISIBLE);
				v.findViewById(R.id.img).setVisibility(View.INVISIBLE);
			}
			// Example: height 80, invisiblePosition 2, lastDirection 1: rows 3 and later slide 80
			// px up over 100 ms while rows 0 to 2 stay put; with lastDirection 0, rows 0 and 1
			// slide 80 px down instead.
			if (lastDirection != -1 ) {
				if (lastDirection == 1) {
					if (position > invisiblePosition) {
						v.startAnimation(getFromSelfAnimation(0, -height));
					}

				} else if (lastDirection == 0) {
					if (position < invisiblePosition) {
						v.startAnimation(getFromSelfAnimation(0, height));
					}
				}
			}
		}
		return v;
	}

	/**
	 * Commits the drag by clearing and refilling items in place, so originalItems and the caller's
	 * list get the new order too. secondCallBack is called without a null check whenever the
	 * result is non-empty, so it must be set first.
	 */
	public void pastList() {
		items.clear();
		Iterator<CategoryInfo> itetator = copiedList.iterator();
		while (itetator.hasNext()) {
			items.add(itetator.next());
		}
		if (items.size() > 0) {
			secondCallBack.onRefreshDrag(items);
		}
	}

	/**
	 * Removes the first element equal to category and redraws; null is ignored.
	 */
	public void removeItem(CategoryInfo category) {
		if (category != null) {
			items.remove(category);
			this.notifyDataSetChanged();
		}
	}

	public void setCurrentDragPosition(int currentDragPosition) {
		this.currentDragPosition = currentDragPosition;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setInvisiblePosition(int invisiblePosition) {
		this.invisiblePosition = invisiblePosition;
	}

	public void setIsSameDragDirection(boolean sameDragDirection) {
		this.sameDragDirection = sameDragDirection;
	}

	public void setLastFlag(int flag) {
		lastDirection = flag;
	}

	public void setSecondCallBack(SecondCallBack callback) {
		this.secondCallBack = callback;
	}

	public void showDropItem(boolean showItem) {
		dropItemShown = showItem;
	}

	public interface SecondCallBack {
		void onRefresh(CategoryInfo category);
		void onRefreshDrag(ArrayList<CategoryInfo> dragItem);
	}

	// resets the highlighted drag item to the default colours
	public static class CallerUIRefresh {
		/**
		 * Acts only when all three static views are set; since each constructor nulls them, it
		 * does nothing after a new adapter is built until they are assigned again.
		 */
		public void doRefresh(String id, String bankName) {
			if (DragListAdapter.dragView != null && DragListAdapter.secondaryText != null && DragListAdapter.primaryText != null) {
				DragListAdapter.dragView.setBackgroundDrawable(DragListAdapter.context.getResources().getDrawable(
						R.drawable.gray));
				DragListAdapter.secondaryText.setTextColor(Color.parseColor("#999999"));
				DragListAdapter.primaryText.setTextColor(Color.parseColor("#333333"));
			}
		}
		public void setCallback(UpdateListener updateListener){
			DragListAdapter.updateListener = updateListener;
		}
	}

}
