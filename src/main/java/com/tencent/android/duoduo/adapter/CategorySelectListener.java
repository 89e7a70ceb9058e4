/*
 * On a click, hands the chosen second-level category and the adapter's parent category back to the
 * calling screen as a RESULT_OK result, then closes the ClassificationActivity that hosts the
 * list.
 */
package com.tencent.android.duoduo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.ClassificationActivity;
import com.tencent.android.duoduo.model.CategoryInfo;

/**
 * 使用分类 
 *
 */
class CategorySelectListener implements View.OnClickListener{
	final CategoryInfo info;
	final SecondDragListAdapter adapter;
	CategorySelectListener(SecondDragListAdapter adapter, CategoryInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both values are put into the result intent, under the keys secondCategory and
		// parentInfo, before finish, so the caller receives them in its result.
		intent.putExtra("secondCategory", info);
		intent.putExtra("parentInfo", adapter.category);
		((ClassificationActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
		((ClassificationActivity) adapter.context).finish();
	}
}
