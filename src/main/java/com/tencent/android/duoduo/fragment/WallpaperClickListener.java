/*
 * Opens WallpaperActivity when the menu's wallpaper row is tapped. It builds the intent from
 * MenuLeftFragment's static context, which onCreateView sets.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.WallpaperActivity;

class WallpaperClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;

	WallpaperClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MenuLeftFragment.context,
				WallpaperActivity.class);
		fragment.startActivity(intent);
	}

}
