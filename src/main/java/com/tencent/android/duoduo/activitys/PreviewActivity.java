/*
 * Shows one full-screen zoomable image and applies a chosen image as the app's wallpaper. The
 * gallery adapter always offers one item. It loads either a drawable named by the URLS extra (type
 * 0) or an image through ImageDownloader (type 1). WallpaperDecodeTask decodes a file in the
 * background and stores the bitmap and a text colour in BKApplication. It then posts
 * PreviewBlurBackgroundTask, broadcasts the bill intent with wallpaper set to true, and finishes.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.utils.BitmapUtil;
import com.tencent.android.duoduo.utils.ImageDownloader;
import com.tencent.android.duoduo.view.MyZoomGallery;
import com.tencent.android.duoduo.view.ZoomItemView;

import java.lang.ref.SoftReference;

import org.michaelevans.colorart.library.ColorArt;

public class PreviewActivity extends NormalAcitivty {

	Context context;
	Intent closeIntent = new Intent("com.tencent.android.duoduo.closeActivity");
	public static final int PAGE_ID = 1011;
	private MyZoomGallery gallery;
	int previewType = 0;
	String imageUrl;
	BKApplication app;
	private PreviewGalleryAdapter adapter;
	/**
	 * The same bill action LoginActivity broadcasts. Here it carries the extra wallpaper set to
	 * true.
	 */
	Intent wallpaperIntent = new Intent("com.tencent.android.duoduo.bill");
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview);
		context = this;
		app = (BKApplication) getApplication();
		previewType = getIntent().getIntExtra("type", 0);
		imageUrl = getIntent().getExtras().getString("URLS");
		initViews();
	}

	private void initViews() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
		gallery = (MyZoomGallery) findViewById(R.id.ll);
		backLayout.setOnClickListener(new PreviewCloseListener(this));
		adapter = new PreviewGalleryAdapter();
		gallery.setAdapter(adapter);
		TextView title_main = (TextView) findViewById(R.id.title_main);
		// The task is deferred with post, so it runs on a later pass of the UI thread's queue
		// rather than inside onCreate.
		title_main.post(new PreviewTouchAreaTask(this, title_main));
		title_main.setOnClickListener(new PreviewApplyListener(this));
	}


	/**
	 * True when every channel is above 0.91 (near white) or every channel is below 0.09 (near
	 * black). For example, 0xFFF0F0F0 has channels of 240/255 ≈ 0.94 and counts as white, while
	 * 0xFF808080, at about 0.5, is neither.
	 */
	public boolean isBlackOrWhite(int value) {
		double blackOrWhite = Color.red(value) / 255.0;
		double factor = Color.green(value) / 255.0;
		double darkness = Color.blue(value) / 255.0;

		boolean isWhite = blackOrWhite > 0.91 && factor > 0.91 && darkness > 0.91;
		boolean isBlack = blackOrWhite < 0.09 && factor < 0.09 && darkness < 0.09;

		return isWhite || isBlack;

	}

	/**
	 * Because the task goes through the handler, the blur task runs on the UI thread after the
	 * current message finishes.
	 */
	final void notifyWallpaperChanged() {
		handler.post(new PreviewBlurBackgroundTask(this));
	}

	/**
	 * On screens denser than DENSITY_HIGH, this decodes with ALPHA_8 preferred and with the target
	 * density set to the resource's own density, read by openRawResource into value. On lower
	 * densities it falls back to a plain decode with no options.
	 */
	private static Bitmap decodeBitmap(Resources r, int id) {
		Bitmap bitmap = null;
		int px = r.getDisplayMetrics().densityDpi;
		TypedValue value = new TypedValue();
		r.openRawResource(id, value);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		if (px > DisplayMetrics.DENSITY_HIGH) {
			options.inTargetDensity = value.density;
			bitmap = BitmapFactory.decodeResource(r, id, options);
		} else {
			bitmap = BitmapFactory.decodeResource(r, id);
		}

		return bitmap;
	}

	/**
	 * Looks up a drawable whose resource name is imageUrl, then decodes it. On OutOfMemoryError it
	 * requests a collection and retries once through decodeBitmap. A second failure only requests
	 * another collection, leaving the item without a bitmap.
	 */
	private void loadWallpaper(ZoomItemView item) {
		if (!TextUtils.isEmpty(imageUrl)) {
			Bitmap bitmap = null;
			int resId = getResources().getIdentifier(imageUrl, "drawable", getPackageName());
			try {
				bitmap = BitmapFactory.decodeResource(getResources(), resId);
				item.setValue(bitmap);
			} catch (OutOfMemoryError e) {
				if (bitmap != null) {
					bitmap.recycle();
				}
				System.gc();
				try {
					item.setValue(decodeBitmap(getResources(), resId));
				} catch (OutOfMemoryError error) {
					System.gc();
				}
			}
		}
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE search) {

	}

	/**
	 * getCount always returns 1, so the gallery shows only the preview image. getView builds a new
	 * ZoomItemView on every call and does not reuse arg1.
	 */
	private class PreviewGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ZoomItemView view = new ZoomItemView(context);
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Type 0 loads from packaged drawables and type 1 through ImageDownloader. Any other
			// type, or an empty URL for type 1, leaves the view blank.
			if (previewType == 0) {
				loadWallpaper(view);
			}
			if (previewType == 1) {
				if (!TextUtils.isEmpty(imageUrl)) {
					ImageDownloader.getInstance(context).downloadLoacalDatu(context, imageUrl, view);
				}
			}
			return view;
		}
	}

	/**
	 * Decodes an image file off the UI thread, then applies it as the wallpaper state in
	 * BKApplication and closes the screen.
	 */
	class WallpaperDecodeTask extends AsyncTask<String, Void, Bitmap> {

		String imagePath = "";
		Context context;

		public WallpaperDecodeTask(Context context, String value) {
			imagePath = value;
			this.context = context;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap reBitmap = null;

			try {

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass only reads the image bounds into options. With inJustDecodeBounds
				// set, decodeFile loads no pixels.
				options.inJustDecodeBounds = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				reBitmap = BitmapFactory.decodeFile(imagePath, options);

				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(reBitmap);
				// The pixel budget passed is 1280 * 60 * 48 = 3,686,400, with -1 for the other
				// limit. The second decode then uses the resulting sample size.
				options.inSampleSize = BitmapUtil.computeSampleSize(options, -1, 1280 * 60 * 48);
				options.inJustDecodeBounds = false;
				reBitmap = softRef.get();

				reBitmap = BitmapFactory.decodeFile(imagePath, options);
				// The decoded bitmap is recompressed by BitmapUtil and decoded again from those
				// bytes. Null or empty bytes make the task return null.
				byte[] as = BitmapUtil.onCompressQuality(reBitmap, false);
				if (as == null || as.length == 0) {
					return null;
				}
				return BitmapFactory.decodeByteArray(as, 0, as.length);

			} catch (OutOfMemoryError e) {
				// An out-of-memory error ends in a null result, which onPostExecute treats as
				// failure.
				System.gc();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				// On success the bitmap becomes the background, and drawableID is reset to 0.
				app.bmp = result;
				app.drawableID = 0;
				ColorArt colorArt = new ColorArt(result);
				int backgroundColorValue = colorArt.getBackgroundColor();
				// The magnitude of the background colour's int value is compared with 8 * 1024 *
				// 1024 = 8,388,608. Opaque ARGB colours are negative. Opaque white 0xFFFFFFFF is
				// -1, below the limit, so it gets black text. Opaque black 0xFF000000 is
				// -16,777,216, above the limit, so it gets white text.
				if (Math.abs(backgroundColorValue) < 1024 * 8 * 1024) {
					app.setFont(PreviewActivity.this.context, android.R.color.black);
				} else {
					app.setFont(PreviewActivity.this.context, android.R.color.white);
				}
			} else {
				// On failure the background falls back to the bg_overcast drawable with white
				// text.
				app.bmp = null;
				app.setFont(PreviewActivity.this.context, android.R.color.white);
				app.setDrawableBackground(PreviewActivity.this.context, "bg_overcast");
				app.drawableID = getResources().getIdentifier("bg_overcast", "drawable", getPackageName());
			}
			// Application state is set before the blur task is posted and the broadcast is sent.
			// The screen finishes last.
			notifyWallpaperChanged();
			wallpaperIntent.putExtra("wallpaper", true);
			sendBroadcast(wallpaperIntent);
			finish();
		}

	}
}
