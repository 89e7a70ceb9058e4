/*
 * Shows wallpapers in a grid, where each item is the name of a drawable resource. getView resolves
 * the name to an id with getIdentifier, sets it on the row's ImageView, and attaches a
 * WallpaperClickListener that carries the name. If setting the image runs out of memory, it
 * requests garbage collection and retries once through decodeBitmap, which decodes with smaller
 * pixels. A second failure is caught and the ImageView is left as it was.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tencent.android.duoduo.R;

import java.util.ArrayList;

public class WallpaperAdapter extends ArrayAdapter<String> {
	private IconCallBack iconCallBack;

	public interface IconCallBack {
		public void setName(String name);
	}

	protected LayoutInflater inflater;

	Context context;

	public WallpaperAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wallpaper_item, null);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getIdentifier returns 0 when the package has no drawable with that name.
		int id = context.getResources().getIdentifier(item, "drawable",
				context.getPackageName());

		try {
			holder.mImageView.setImageResource(id);
		} catch (OutOfMemoryError error) {
			// System.gc only requests a collection before the retry; it does not ensure any memory
			// has been freed.
			System.gc();
			Bitmap bitmap = null;
			try {
				bitmap = decodeBitmap(context.getResources(), id);
				// decodeResource returns null when the data cannot be decoded, and then the image
				// is left untouched.
				if (bitmap != null) {
					holder.mImageView.setImageBitmap(bitmap);
				}
			} catch (OutOfMemoryError retryError) {
				// A second OutOfMemoryError is swallowed so that binding goes on and the click
				// listener is still attached.
				System.gc();
			}
		}
		holder.mImageView.setOnClickListener(new WallpaperClickListener(this,
				item));
		return convertView;
	}

	public void setData(ArrayList<String> list) {
		// Items are appended after any that are already present; nothing is cleared first.
		synchronized (list) {
			for (String choice : list) {
				add(choice);
			}
		}
	}

	public void setIconCallBackLinster(IconCallBack call) {
		iconCallBack = call;
	}

	public static class ViewHolder {
		public ImageView mImageView;
	}

	/**
	 * Only the branch for screens above 240 dpi passes the options. There RGB_565 uses two bytes
	 * per pixel, and inTargetDensity set to the file's own density skips upscaling. Example: a 240
	 * dpi file on a 480 dpi screen would otherwise decode at twice the width and height.
	 */
	private Bitmap decodeBitmap(Resources resources, int id) {
		Bitmap bitmap = null;
		int density = resources.getDisplayMetrics().densityDpi;
		TypedValue typedValue = new TypedValue();
		// openRawResource is called here for the TypedValue it fills, whose density field gives
		// the density of the resource's source folder.
		resources.openRawResource(id, typedValue);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		if (density > 240) {
			options.inTargetDensity = typedValue.density;
			bitmap = BitmapFactory.decodeResource(resources, id,
					options);
		} else {
			bitmap = BitmapFactory.decodeResource(resources, id);
		}
		return bitmap;
	}

}
