package com.tencent.android.duoduo.utils;

import android.graphics.Bitmap;

/**
 * Blurs the wallpaper behind the panels: a box blur of the given radius, run twice across and
 * down, in plain Java on the bitmap's pixels.
 */
public class BlurImage {

    private static final BlurImage INSTANCE = new BlurImage();

    public static BlurImage getInstance() {
        return INSTANCE;
    }

    /** A new bitmap of the same size; the source is left as it is. */
    public static Bitmap createBlurBitmap(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, tmp, w, h, radius, 1, w);
            blur(tmp, pixels, h, w, radius, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each line of src (lines of len pixels, step apart; lineStep between lines) over a
     * window of 2 * radius + 1 pixels into dst.
     */
    private static void blur(int[] src, int[] dst, int len, int lines, int radius, int step,
            int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[base + clamp(i, len) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int in = src[base + clamp(i + radius + 1, len) * step];
                int out = src[base + clamp(i - radius, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
