/*
 * Builds a blurred background for the account fragment's network layout from either a bitmap it
 * already has or a raw resource id, and also stores the result in the application's shared bd
 * field for other code to reuse.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class NetworkBlurBackgroundRunnable implements Runnable {

    final AccoundFragment fragment;

    NetworkBlurBackgroundRunnable(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The first branch runs when there is a bitmap and no resource id; the second runs
            // when there is a resource id and no bitmap; if both or neither are set, nothing is
            // done.
            if (fragment.drawableId == 0 && fragment.background != null) {
                BlurImage blur = BlurImage.getInstance();
                // Blur radius 15 is passed to BlurImage, and a null result leaves the current
                // background in place.
                Bitmap bmp = blur.createBlurBitmap(fragment.background, 15);
                if (bmp != null) {
                    BitmapDrawable bd = new BitmapDrawable(bmp);
                    fragment.app.bd = bd;
                    fragment.networkLayout.setBackgroundDrawable(bd);
                }
            } else if (fragment.drawableId != 0 && fragment.background == null) {
                // The raw resource is decoded at full size before blurring, which is where most of
                // the memory is used.
                Bitmap background = BitmapFactory.decodeStream(fragment.context
                        .getResources().openRawResource(fragment.drawableId));
                BlurImage blur = BlurImage.getInstance();
                Bitmap bmp = blur.createBlurBitmap(background, 15);
                if (bmp != null) {
                    BitmapDrawable bd = new BitmapDrawable(bmp);
                    fragment.app.bd = bd;
                    fragment.networkLayout.setBackgroundDrawable(bd);
                }
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError oe) {
            System.gc();
        }
    }
}
