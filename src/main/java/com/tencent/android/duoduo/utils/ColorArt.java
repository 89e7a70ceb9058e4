package com.tencent.android.duoduo.utils;

import android.graphics.Bitmap;

/**
 * The colour scheme of an image (background, primary, secondary and detail colours), from the
 * colorart library.
 */
public class ColorArt extends org.michaelevans.colorart.library.ColorArt {

    public ColorArt(Bitmap bitmap) {
        super(bitmap);
    }
}
