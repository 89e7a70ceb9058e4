/*
 * Backs a list of a category's sub-entries that can be reordered by dragging. copyList snapshots
 * categories into copiedList, exchangeCopy moves entries within that snapshot, and pastList writes
 * the snapshot back and reports the new order through ModifyCallBack.onRefreshDrag. While a drag
 * runs, the caller sets invisiblePosition, lastDirection and height, and getView uses them to hide
 * the dragged row and slide the rows on one side of it by one row height. Edit mode adds
 * long-click handling; outside it a tap selects the category.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.view.TipPopupWindow;

import java.util.ArrayList;

public class SecondDragListAdapter extends BaseAdapter {

  Context context;

  ArrayList<CategoryInfo> categories;

  CategoryInfo category;

  private ArrayList<Integer> categoryIds;

  /**
   * When true, check boxes stay unclickable even in edit mode.
   */
  boolean readOnly = false;

  TipPopupWindow tipPopupWindow;

  /**
   * Index of the row whose text, image and check box getView hides; -1 matches no row. It has no
   * effect while showDrop is true.
   */
  private int invisiblePosition = -1;
  /**
   * Only ever assigned true in this class, so the hide and slide step in getView runs on each
   * bind.
   */
  private boolean animateEnabled = true;
  private boolean showDrop = false;

  /**
   * Working copy used during a drag; it holds the same CategoryInfo objects as categories, not
   * copies of them.
   */
  private ArrayList<CategoryInfo> copiedList = new ArrayList<CategoryInfo>();

  private boolean sameDragDirection = true;

  /**
   * -1 means no slide; 1 moves rows below invisiblePosition up by height; 0 moves rows above it
   * down by height.
   */
  private int lastDirection = -1;

  private int currentDragPosition = -1;

  /**
   * Pixel distance of the slide animations, set by setHeight and 0 until then.
   */
  private int height;

  private boolean editMode = false;

  public void showDropItem(boolean showItem) {
    showDrop = showItem;
  }

  ModifyCallBack modifyCallBack;

  public boolean isHidden;

  public void setIsSameDragDirection(boolean flag) {
    sameDragDirection = flag;
  }

  public interface ModifyCallBack {
    public void onRefreshDrag(CategoryInfo category,
        ArrayList<CategoryInfo> categories);

    public void onRefreshDelete(CategoryInfo category);

    public void onRefreshMark(CategoryInfo category);
  }

  public SecondDragListAdapter(Context context,
      ArrayList<CategoryInfo> categories, ArrayList<Integer> categoryIds,
      CategoryInfo category, boolean readOnly, boolean editType) {
    this.context = context;
    this.categories = categories;
    this.categoryIds = categoryIds;
    this.category = category;
    this.readOnly = readOnly;
    this.editMode = editType;
  }

  /**
   * Replaces the entry at insertPosition, so the list size does not change. An out-of-range
   * position throws IndexOutOfBoundsException, and an object that is not a CategoryInfo throws
   * ClassCastException.
   */
  public void addDragItem(int insertPosition, Object object) {
    CategoryInfo category2 = categories.get(insertPosition);
    categories.remove(insertPosition);
    categories.add(insertPosition, (CategoryInfo) object);
  }

  /**
   * Call before exchangeCopy so that copiedList matches the order on screen; clear first keeps
   * earlier drags from piling up.
   */
  public void copyList() {
    copiedList.clear();
    for (CategoryInfo object : categories) {
      copiedList.add(object);
    }
  }

  /**
   * Moves the entry at startPosition to endPosition directly in categories. Moving down inserts
   * after endPosition first, which leaves the original index unchanged. Moving up inserts at
   * endPosition, which shifts the original one place, so it is removed at startPosition + 1.
   * Example: [A,B,C,D] from 1 to 3 becomes [A,B,C,D,B], then [A,C,D,B]; from 3 to 1 it becomes
   * [A,D,B,C,D], then [A,D,B,C]. Equal positions leave the list as it was.
   */
  public void exchange(int startPosition, int endPosition) {

    System.out.println(startPosition + "--" + endPosition);

    Object startObject = getItem(startPosition);

    System.out.println(startPosition + "========" + endPosition);

    Log.d("ON", "startPostion ==== " + startPosition);
    Log.d("ON", "endPosition ==== " + endPosition);

    if (startPosition < endPosition) {
      categories.add(endPosition + 1, (CategoryInfo) startObject);
      categories.remove(startPosition);
    } else {
      categories.add(endPosition, (CategoryInfo) startObject);
      categories.remove(startPosition + 1);
    }

    animateEnabled = true;
  }

  public void exchangeCopy(int startPosition, int endPosition) {
    // Both bounds checks compare against getCount(), which is the size of categories rather than
    // copiedList. Positions at or past that size return without a change.
    if (endPosition > this.getCount() || endPosition == this.getCount()) {
      return;
    }
    if (startPosition > this.getCount() || startPosition == this.getCount()) {
      return;
    }

    System.out.println(startPosition + "--" + endPosition);

    Object startObject = getCopyItem(startPosition);

    System.out.println(startPosition + "========" + endPosition);

    Log.d("ON", "startPostion ==== " + startPosition);
    Log.d("ON", "endPosition ==== " + endPosition);

    if (startPosition < endPosition) {
      // When endPosition is the last index, the add goes at size and appends. Example: [A,B,C]
      // from 0 to 2 becomes [A,B,C,A], then [B,C,A].
      copiedList.add(endPosition + 1, (CategoryInfo) startObject);
      copiedList.remove(startPosition);
    } else {
      copiedList.add(endPosition, (CategoryInfo) startObject);
      copiedList.remove(startPosition + 1);
    }

    animateEnabled = true;
  }

  /**
   * Returns null instead of throwing for a position past the end of copiedList.
   */
  public Object getCopyItem(int position) {
    if (copiedList.size() > position) {
      return copiedList.get(position);
    } else {
      return null;
    }
  }

  /**
   * A null list counts as empty.
   */
  public int getCount() {

    if (categories != null) {
      return categories.size();
    } else {
      return 0;
    }

  }

  /**
   * 
   * @param fromXDelta
   *          动画的结束X坐标
   * @param fromYDelta
   *          动画的结束Y坐标
   * @Description：控制Item的移动的动画
   */
  public Animation getFromSelfAnimation(int fromXDelta, int fromYDelta) {
    // The move runs from the view's own place to the given absolute pixel offset over 100 ms.
    // fillAfter keeps it there afterwards, so (0, -height) leaves the row drawn one row higher.
    TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f, Animation.ABSOLUTE, fromXDelta, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.ABSOLUTE, fromYDelta);
    go.setInterpolator(new AccelerateDecelerateInterpolator());
    go.setFillAfter(true);
    go.setDuration(100);
    go.setInterpolator(new AccelerateInterpolator());
    return go;
  }

  /**
   * Gives null for a null list or a position at or past the end. A negative position still reaches
   * get and throws.
   */
  public Object getItem(int position) {
    if (categories != null) {
      if (position < categories.size())
        return categories.get(position);
    }

    return null;
  }

  /**
   * The reverse of getFromSelfAnimation: it starts at the given absolute offset and ends at the
   * view's own place.
   */
  public Animation getToSelfAnimation(int toXDelta, int fromYDelta) {
    TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE,
        toXDelta, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
        fromYDelta, Animation.RELATIVE_TO_SELF, 0.0f);
    go.setInterpolator(new AccelerateDecelerateInterpolator());
    go.setFillAfter(true);
    go.setDuration(100);
    go.setInterpolator(new AccelerateInterpolator());
    return go;
  }

  public void setCurrentDragPosition(int position) {
    currentDragPosition = position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CategoryInfo categoryInfo = (CategoryInfo) getItem(position);
    View view = LayoutInflater.from(context).inflate(
        R.layout.second_drag_list_item, null);

    TextView content = (TextView) view
        .findViewById(R.id.second_drag_list_item_text);
    // Posting queues the task on the text view, so it runs after getView returns and the row is
    // attached, not while the row is being built.
    content.post(new ExpandTouchAreaTask(this, content));

    ImageView imageView = (ImageView) view
        .findViewById(R.id.drag_list_item_image);
    if (!editMode) {
      imageView.setVisibility(View.INVISIBLE);
    }
    CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_good);

    // The checked state is set before the listener is attached, so restoring a row's mark does not
    // fire CategoryMarkChangeListener.
    if (categoryInfo.getMarked() == 1) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
    checkBox.setOnCheckedChangeListener(new CategoryMarkChangeListener(this,
        categoryInfo));

    // The box can be toggled only in edit mode and when not read-only.
    if (!editMode || readOnly) {
      checkBox.setClickable(false);
    }
    if (!editMode) {
      content.setOnClickListener(new CategorySelectListener(this,
          categoryInfo));
    }

    if (editMode) {
      content.setOnLongClickListener(new CategoryLongClickListener(this,
          categoryInfo));
    }

    if (position < categories.size()) {
      content.setText(categories.get(position).getCategoryName());
    }
    // Example: with invisiblePosition 2 and lastDirection 1, row 2 is blanked, rows 3 and beyond
    // slide up by height, and rows 0 and 1 stay put.
    if (animateEnabled) {
      if (position == invisiblePosition && !showDrop) {
        view.findViewById(R.id.second_drag_list_item_text).setVisibility(
            View.INVISIBLE);
        view.findViewById(R.id.drag_list_item_image).setVisibility(
            View.INVISIBLE);
        view.findViewById(R.id.check_good).setVisibility(View.INVISIBLE);
      }

      if (lastDirection != -1) {
        if (lastDirection == 1) {
          if (position > invisiblePosition) {
            Animation animation = getFromSelfAnimation(0, -height);
            view.startAnimation(animation);
          }
        } else if (lastDirection == 0) {
          if (position < invisiblePosition) {
            Animation animation = getFromSelfAnimation(0, height);
            view.startAnimation(animation);
          }
        }
      }
    }

    return view;
  }

  /**
   * categories is cleared and refilled in place, so any outside holder of that same list sees the
   * new order. The callback runs only for a non-empty result and must have been set with
   * setModifyCallBack first, or a NullPointerException is thrown.
   */
  public void pastList() {
    categories.clear();
    for (CategoryInfo object : copiedList) {
      categories.add(object);
    }

    if (categories.size() > 0) {
      modifyCallBack.onRefreshDrag(category, categories);
    }
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setInvisiblePosition(int invisiblePosition) {
    this.invisiblePosition = invisiblePosition;
  }

  public void setLastFlag(int lastFlag) {
    this.lastDirection = lastFlag;
  }

  public void setModifyCallBack(ModifyCallBack modifyCallBack) {
    this.modifyCallBack = modifyCallBack;
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so an item's id changes when a drag moves it.
    return position;
  }

}
