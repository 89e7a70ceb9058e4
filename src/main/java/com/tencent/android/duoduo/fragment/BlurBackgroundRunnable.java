/*
 * Blurs a source image and sets it as the fragment's account-frame background, also storing the
 * drawable on the application object. The source is the held bitmap when drawableId is 0, or the
 * raw resource drawableId when no bitmap is held.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

import java.io.InputStream;

class BlurBackgroundRunnable implements Runnable {

    final AccoundFragment accoundFragment;

    BlurBackgroundRunnable(AccoundFragment fragment) {
        accoundFragment = fragment;
    }

    public void run()
    {
        try {
            Bitmap sourceBitmap;
            Bitmap blurredBitmap;
            if ((accoundFragment.drawableId == 0) && (accoundFragment.background != null)) {
                sourceBitmap = accoundFragment.background;
                // Blur argument 15 matches the resource path below.
                blurredBitmap = BlurImage.createBlurBitmap(sourceBitmap, 15);
                if (blurredBitmap != null) {
                    BitmapDrawable blurredDrawable = new BitmapDrawable(
                            blurredBitmap);
                    accoundFragment.app.bd = blurredDrawable;
                    accoundFragment.accountFrame
                            .setBackgroundDrawable(blurredDrawable);
                }
                return;
            }
            // Returns when neither source or both are set; only a non-zero id with no held bitmap
            // goes on to decode.
            if ((accoundFragment.drawableId == 0) || (accoundFragment.background != null)) {
                return;
            }
            InputStream rawStream = accoundFragment.context.getResources()
                    .openRawResource(accoundFragment.drawableId);
            sourceBitmap = BitmapFactory.decodeStream(rawStream);
            blurredBitmap = BlurImage.createBlurBitmap(sourceBitmap, 15);
            // A null blur result leaves the current background.
            if (blurredBitmap != null) {
                BitmapDrawable blurredDrawable = new BitmapDrawable(
                        blurredBitmap);
                accoundFragment.app.bd = blurredDrawable;
                accoundFragment.accountFrame
                        .setBackgroundDrawable(blurredDrawable);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            // Out-of-memory errors end the run after requesting garbage collection; the background
            // stays unchanged.
            System.gc();
        }
    }

}
