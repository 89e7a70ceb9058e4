package com.tencent.android.duoduo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sampling and compression for wallpapers and images.
 */
public class BitmapUtil {

    private static final int MAX_BYTES = 400 * 1024;

    /**
     * The power-of-two inSampleSize that brings the image (bounds already decoded into options)
     * within maxNumOfPixels pixels and, unless minSideLength is -1, its shorter side near
     * minSideLength.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        double size = maxNumOfPixels == -1 ? 1 : Math.sqrt(w * h / maxNumOfPixels);
        if (minSideLength != -1) {
            size = Math.max(size, Math.min(w, h) / minSideLength);
        }
        int sample = 1;
        while (sample < size) {
            sample <<= 1;
        }
        return sample;
    }

    /**
     * JPEG bytes of the bitmap, the quality lowered step by step until they fit 400 KB. With
     * recycle the bitmap is recycled afterwards. Null for a null bitmap.
     */
    public static byte[] onCompressQuality(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** The image file at filePath, sampled down and compressed as onCompressQuality does. */
    public static byte[] onCompress(String filePath, boolean recycle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computeSampleSize(options, -1, 1024 * 3600);
        options.inJustDecodeBounds = false;
        return onCompressQuality(BitmapFactory.decodeFile(filePath, options), true);
    }
}
