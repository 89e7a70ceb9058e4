/*
 * Keeps decoded bitmaps in one shared LruCache keyed by URL and sized in kilobytes: the limit is
 * an eighth of the maximum heap, and each entry counts its byte count in KB.
 */
package com.tencent.android.duoduo.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded images by URL, an eighth of the heap at most.
 */
public class NativeImageLoader {

    private static final NativeImageLoader INSTANCE = new NativeImageLoader();

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    public static NativeImageLoader getInstance() {
        return INSTANCE;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is kept, not replaced, and null keys or bitmaps are skipped, as
        // LruCache rejects nulls.
        if (key != null && bitmap != null && getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }
}
