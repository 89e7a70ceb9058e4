package com.tencent.android.duoduo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image that fades into a background colour on one side (FadeSide), from the colorart
 * library.
 */
public class FadingImageView extends org.michaelevans.colorart.library.FadingImageView {

	public FadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
