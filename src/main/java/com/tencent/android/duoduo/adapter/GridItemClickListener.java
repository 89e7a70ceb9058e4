/*
 * On a tap in the icon grid, returns the chosen IconNameInfo to the caller of CategoryPopUp as a
 * RESULT_OK result under the key name, then closes it through close() rather than finish().
 */
package com.tencent.android.duoduo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.CategoryPopUp;
import com.tencent.android.duoduo.model.IconNameInfo;

/**
 * 分类表情按钮点击监听
 *
 */
class GridItemClickListener implements View.OnClickListener{
	final GridViewAdapter adapter;
	final IconNameInfo info;
	GridItemClickListener(GridViewAdapter adapter, IconNameInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("name", info);
		((CategoryPopUp)adapter.context).setResult(Activity.RESULT_OK, intent);
		((CategoryPopUp)adapter.context).close();
	}
}
