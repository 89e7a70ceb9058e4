/*
 * Screen for choosing a wallpaper: a grid of nine bundled names through WallpaperAdapter, plus
 * photo and camera listeners. Their results return to onActivityResult, which forwards a file path
 * to PreviewActivity with type 1. A receiver for the close-activity action finishes the screen,
 * and the back broadcast is sent once on creation.
 */
package com.tencent.android.duoduo.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.WallpaperAdapter;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;

import java.util.ArrayList;

public class WallpaperActivity extends NormalAcitivty {

	private Context context;
	private WallpaperAdapter adapter;
	private GridView gridView;
	private BKApplication app9;

	private void initViews() {
		// The receiver is registered here and unregistered in onDestroy, so initViews must run
		// once per instance to keep the pair balanced.
		closeReceiver = new CloseReceiver();
		IntentFilter closeFilter = new IntentFilter();
		closeFilter.addAction("com.tencent.android.duoduo.closeActivity");
		registerReceiver(closeReceiver, closeFilter);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(new WallpaperCloseListener(this));

		// These strings are what the adapter receives, and their order is the grid order:
		// bg_overcast first, then wallpaper_2 to wallpaper_9.
		ArrayList<String> wallpaper = new ArrayList<String>();
		wallpaper.add("bg_overcast");
		wallpaper.add("wallpaper_2");
		wallpaper.add("wallpaper_3");
		wallpaper.add("wallpaper_4");
		wallpaper.add("wallpaper_5");
		wallpaper.add("wallpaper_6");
		wallpaper.add("wallpaper_7");
		wallpaper.add("wallpaper_8");
		wallpaper.add("wallpaper_9");
		gridView = (GridView) findViewById(R.id.img_grid);
		adapter = new WallpaperAdapter(this, 0);
		adapter.setData(wallpaper);
		gridView.setAdapter(adapter);

		RelativeLayout photoButton = (RelativeLayout) findViewById(R.id.photo_rl);
		photoButton.setOnClickListener(new PhotoClickListener(this));

		RelativeLayout cameraButton = (RelativeLayout) findViewById(R.id.camera_rl);
		cameraButton.setOnClickListener(new CameraClickListener(this));
	}

	/**
	 * Empty override: this screen takes no action for any title operation.
	 */
	@Override
	public void setTitleOperate(TITLE_OPERATE type) {
	}

	/**
	 * Broadcast once from onCreate.
	 */
	private Intent backIntent = new Intent(
			"com.tencent.android.duoduo.back");
	private Intent billIntent = new Intent(
			"com.tencent.android.duoduo.bill");

	private CloseReceiver closeReceiver;
	private Handler handler = new Handler();

	/**
	 * Finishes the activity when the close-activity action arrives; a null intent is ignored.
	 */
	private class CloseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals("com.tencent.android.duoduo.closeActivity")) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; anything else returns without effect.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3002) {
				String dataPath = "";
				// On SDK 19 and up the returned Uri is resolved to a file path by calling the
				// CursorLoader's loadInBackground directly, so the query runs on this thread;
				// older levels use managedQuery.
				if (Build.VERSION.SDK_INT >= 19) {
					String[] proj = { MediaStore.Images.Media.DATA };
					CursorLoader loader = new CursorLoader(this, data.getData(),
							proj, null, null, null);
					Cursor cursor = loader.loadInBackground();
					if (cursor != null) {
						// Only the first row is read, taking the DATA column as the image file
						// path.
						cursor.moveToFirst();
						dataPath = cursor.getString(cursor
								.getColumnIndex(proj[0]));
						cursor.close();
						// A null or empty path shows a failure toast instead of opening the
						// preview; a null cursor does nothing at all.
						if (dataPath != null && dataPath.length() > 0) {
							Intent intent = new Intent();
							intent.setClass(this, PreviewActivity.class);
							intent.putExtra("URLS", dataPath);
							intent.putExtra("type", 1);
							startActivity(intent);
						} else {
							Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						dataPath = cursor.getString(column_index);
						try {
							// A managedQuery cursor is managed by the activity; it is closed by
							// hand only when the parsed SDK level is below 14, and a parse failure
							// skips the close.
							int sdk = Integer.parseInt(Build.VERSION.SDK);
							if (sdk < 14) {
								cursor.close();
							}
						} catch (Exception e) {
						}
						if (dataPath == null || TextUtils.isEmpty(dataPath)) {
							Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG)
									.show();
						} else {
							Intent intent = new Intent();
							intent.setClass(this, PreviewActivity.class);
							intent.putExtra("URLS", dataPath);
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					}
				}

			} else if (requestCode == 3001) {
				// No data is read from the intent here; pendingPath is forwarded only if it is
				// non-empty.
				if (!TextUtils.isEmpty(pendingPath)) {
					Intent intent = new Intent();
					intent.setClass(this, PreviewActivity.class);
					intent.putExtra("URLS", pendingPath);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Starts empty, so request 3001 opens nothing unless a path has been stored first.
	 */
	String pendingPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper);
		app9 = (BKApplication) getApplication();
		context = this;
		initViews();
		// Sends the back broadcast once per creation, after the views and close receiver are set
		// up.
		context.sendBroadcast(backIntent);
	}

}
