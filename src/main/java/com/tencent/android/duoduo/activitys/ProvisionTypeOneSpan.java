/*
 * Clickable text span on the main screen that opens ProvisionActivity with the int extra type set
 * to 1, drawn in the guide color without an underline.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.android.duoduo.R;

class ProvisionTypeOneSpan extends ClickableSpan {

	final BKMainActivity activity;

	ProvisionTypeOneSpan(BKMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull View widget) {
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		intent.setClass(activity.context, ProvisionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		// The superclass call applies the default link styling first; the next two lines then
		// override its underline and color.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(activity.context.getResources().getColor(R.color.guide_color));
	}

}
