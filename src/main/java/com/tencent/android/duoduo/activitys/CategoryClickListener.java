/*
 * Opens CategoryPopUp for a result when the view is clicked, using request code 303 so
 * ClassificationActivity can match the reply.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {

	final ClassificationActivity activity;

	CategoryClickListener(final ClassificationActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, CategoryPopUp.class);
		activity.startActivityForResult(intent, 303);
	}
}
