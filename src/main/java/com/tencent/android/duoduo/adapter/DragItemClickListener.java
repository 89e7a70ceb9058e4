/*
 * Marks one drag-list item as the single selected row when it is clicked. It first notifies the
 * adapter's static update listener, if one is set, then passes the clicked category to the
 * adapter's second callback. After that it restyles the views. The current selection is kept in
 * static fields of DragListAdapter (dragView, primaryText, secondaryText), so it is shared by
 * every listener instance. Clicking a new row resets the old one and then styles the new one.
 */
package com.tencent.android.duoduo.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.listener.UpdateListener;
import com.tencent.android.duoduo.model.CategoryInfo;

class DragItemClickListener implements View.OnClickListener {
  final DragListAdapter adapter;
  final CategoryInfo info;

  DragItemClickListener(DragListAdapter property, CategoryInfo categoryInfo) {
    adapter = property;
    info = categoryInfo;
  }

  public void onClick(View view) {
    UpdateListener updateListener = DragListAdapter.updateListener;
    if (updateListener != null)
      updateListener.onfresh();
    adapter.secondCallBack.onRefresh(info);

    // The color is the part of the icon color after its first "|", or "#999999" when there is no
    // "|". Example: "x|#FF0000" yields "#FF0000". Color.parseColor throws IllegalArgumentException
    // on text it cannot parse.
    String iconColor = info.getIconColor();
    String color = "#999999";
    if (iconColor.indexOf("|") != -1)
      color = iconColor.substring(iconColor.indexOf("|") + 1,
          iconColor.length());

    // With no earlier selection there is nothing to reset, so only the clicked view is styled and
    // stored.
    if (DragListAdapter.dragView == null) {
      DragListAdapter.dragView = view;
      view.setBackgroundDrawable(DragListAdapter.context
          .getResources().getDrawable(R.drawable.white));

      TextView text = (TextView) view.findViewById(R.id.drag_list_item_text);
      TextView secondary = (TextView) view.findViewById(R.id.img);

      DragListAdapter.secondaryText = secondary;
      DragListAdapter.primaryText = text;
      DragListAdapter.secondaryText.setTextColor(Color.parseColor(color));
      DragListAdapter.primaryText.setTextColor(Color.parseColor(color));
    } else {
      // Order matters here: the old row is grayed and its stored TextViews reset before the static
      // fields are overwritten with the clicked row's views.
      DragListAdapter.dragView
          .setBackgroundDrawable(DragListAdapter.context.getResources()
              .getDrawable(R.drawable.gray));
      view.setBackgroundDrawable(DragListAdapter.context
          .getResources().getDrawable(R.drawable.white));
      DragListAdapter.dragView = view;

      DragListAdapter.secondaryText.setTextColor(Color.parseColor("#999999"));
      DragListAdapter.primaryText.setTextColor(Color.parseColor("#333333"));

      TextView text = (TextView) view.findViewById(R.id.drag_list_item_text);
      TextView secondary = (TextView) view.findViewById(R.id.img);

      secondary.setTextColor(Color.parseColor(color));
      text.setTextColor(Color.parseColor(color));
      DragListAdapter.secondaryText = secondary;
      DragListAdapter.primaryText = text;
    }
  }
}
