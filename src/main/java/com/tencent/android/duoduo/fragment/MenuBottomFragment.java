/*
 * Colors a screen from the launcher icon. The icon is decoded, ColorArt derives background,
 * primary, secondary and detail colors from it, and those colors paint the image, the container
 * and the three text views.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.duoduo.R;

import org.michaelevans.colorart.library.ColorArt;
import org.michaelevans.colorart.library.FadingImageView;

public class MenuBottomFragment extends Fragment {
	private View rootView;
	private FadingImageView backgroundImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.color_art, container, false);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// ColorArt analyses the same bitmap the image view shows, so the colors follow that icon.
		ColorArt colors = new ColorArt(bitmap);
		
		backgroundImage = (FadingImageView) rootView.findViewById(R.id.image);
		backgroundImage.setImageBitmap(bitmap);
		backgroundImage.setBackgroundColor(colors.getBackgroundColor(),
				FadingImageView.FadeSide.LEFT);
		backgroundImage.setFadeEnabled(false);

		rootView.findViewById(R.id.container).setBackgroundColor(
				colors.getBackgroundColor());
		((TextView) rootView.findViewById(R.id.primary))
				.setTextColor(colors.getPrimaryColor());
		((TextView) rootView.findViewById(R.id.secondary))
				.setTextColor(colors.getSecondaryColor());
		((TextView) rootView.findViewById(R.id.detail))
				.setTextColor(colors.getDetailColor());

		return rootView;
	}

}
