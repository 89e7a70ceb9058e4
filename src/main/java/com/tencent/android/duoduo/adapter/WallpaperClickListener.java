/*
 * Each instance carries one preview url supplied by WallpaperAdapter; a click starts
 * PreviewActivity with that url and type 0.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.PreviewActivity;
import com.tencent.android.duoduo.activitys.WallpaperActivity;

/**
 * 
 * 查看预览图,点击监听
 * 
 */
class WallpaperClickListener implements View.OnClickListener{
	/**
	 * The address passed on to the preview, fixed when the listener is built.
	 */
	final String url;
	final WallpaperAdapter adapter;
	WallpaperClickListener(WallpaperAdapter adapter, String url){
		this.adapter = adapter;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		// adapter.context must be a WallpaperActivity. PreviewActivity receives type 0 and a
		// single url under "URLS".
		Intent intent = new Intent();
		intent.putExtra("type", 0);
		intent.putExtra("URLS", url);
		intent.setClass(adapter.context, PreviewActivity.class);
		((WallpaperActivity) adapter.context).startActivity(intent);
	}
}
