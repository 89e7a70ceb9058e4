/*
 * Handles a long press on a second-level category row and picks one of three outcomes. In an
 * editable list, a category of type 0 only gets a refusal toast. In a read-only list, any category
 * opens a confirmation popup whose callback removes it from the favourites. Otherwise, the popup's
 * callback deletes the category.
 */
package com.tencent.android.duoduo.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.duoduo.activitys.ClassificationActivity;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.view.TipPopupWindow;

/**
 * 二级分类 => 删除
 *
 */
class CategoryLongClickListener implements View.OnLongClickListener{
	final SecondDragListAdapter adapter;
	final CategoryInfo info;
	CategoryLongClickListener(SecondDragListAdapter adapter, CategoryInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public boolean onLongClick(View v) {
		if(!adapter.readOnly && info.getCategoryType() == 0){
			Toast.makeText(adapter.context, "公共类目不能删除", Toast.LENGTH_LONG).show();
		} else if(adapter.readOnly) {
			adapter.tipPopupWindow = new TipPopupWindow(adapter.context, "取消这个分类收藏", "确定要取消该收藏？");
			adapter.tipPopupWindow.setDeleteCallBackListener(new MarkCancelDeleteCallback(this));
			if (adapter.tipPopupWindow != null && !adapter.tipPopupWindow.isShowing()) {
				// The popup is anchored to the window's decor view at offset 0,0, so the adapter's
				// context must be a ClassificationActivity or this cast fails.
				View parent = ((ClassificationActivity)adapter.context).getWindow().getDecorView();
				adapter.tipPopupWindow.setFocusable(true);
				adapter.tipPopupWindow.update();
				adapter.tipPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
				adapter.tipPopupWindow.setAnim();
			}
		} else {
			adapter.tipPopupWindow = new TipPopupWindow(adapter.context, "删除这个分类", "此分类下所有的收支记录将移到“其他”");
			adapter.tipPopupWindow.setDeleteCallBackListener(new CategoryDeleteCallback(this));
			if (adapter.tipPopupWindow != null && !adapter.tipPopupWindow.isShowing()) {
				View parent = ((ClassificationActivity)adapter.context).getWindow().getDecorView();
				adapter.tipPopupWindow.setFocusable(true);
				adapter.tipPopupWindow.update();
				adapter.tipPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
				adapter.tipPopupWindow.setAnim();
			}
		}
		// The long press is reported as not consumed, so the view's own handling of the gesture
		// can still run.
		return false;
	}
}
