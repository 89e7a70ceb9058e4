/*
 * Shows icon entries in a grid, each drawn as a glyph in the "category.ttf" asset font. getView
 * takes a recycled row through its ViewHolder tag and sets the HTML-decoded icon code as text, the
 * font, size 25 and the item's color. It also attaches a GridItemClickListener for that item.
 * setData appends items to the adapter.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.IconNameInfo;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<IconNameInfo> {
	private IconCallBack iconCallBack;

	public interface IconCallBack {
		public void setName(String name);
	}

	protected LayoutInflater inflater;

	Context context;

	public GridViewAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconNameInfo item = getItem(position);
		ViewHolder holder;
		// A row is inflated and its holder stored in the tag only when no recycled view is passed;
		// otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.mImageView = (TextView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"category.ttf");
		// Html.fromHtml turns HTML character entities in the code into the characters they stand
		// for, which the asset font then draws as icons.
		holder.mImageView.setText(Html.fromHtml(item.getCode()));
		holder.mImageView.setTypeface(font);
		holder.mImageView.setTextSize(25);
		holder.mImageView.setTextColor(Color.parseColor(item.getColor()));
		holder.mImageView.setOnClickListener(new GridItemClickListener(this, item));
		return convertView;
	}

	public void setData(ArrayList<IconNameInfo> list) {
		// setData holds the passed list's lock while iterating. Each add appends after the
		// existing items, so calling it twice shows every entry twice.
		synchronized (list) {
			for (IconNameInfo choice : list) {
				add(choice);
			}
		}
	}

	public void setIconCallBackLinster(IconCallBack call) {
		iconCallBack = call;
	}

	public static class ViewHolder {
		public TextView mImageView;
	}

}
