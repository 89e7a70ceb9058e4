/*
 * Item-click listener bound to an ImportDataActivity. A click only reads the adapter view's item
 * count and changes no state.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.AdapterView;

class ImportItemClickListener implements AdapterView.OnItemClickListener
{
	final ImportDataActivity activity;
	
	ImportItemClickListener(ImportDataActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long lastItem) {
		parent.getCount();
	}
}
