/*
 * Builds a blurred background for the accounting screen from either the activity's
 * backgroundBitmap or its raw drawable resource, then installs it on resizeLayout and stores it in
 * app.bd. It reads and writes AccountingActivity fields directly and touches views, so it needs
 * those fields set and must run on the UI thread.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

/**
 * 模糊背景
 */
class AccountingBlurBackgroundRunnable implements Runnable {

    final AccountingActivity activity;

    AccountingBlurBackgroundRunnable(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only one source is used: the bitmap when drawableId is 0, the resource when
        // backgroundBitmap is null; if both or neither are set, nothing changes.
        try {
            // 图片模糊
            if (activity.drawableId == 0 && activity.backgroundBitmap != null) {
                Bitmap blur;
                // A null blur result leaves the current background as it was; radius 15 matches
                // the resource branch.
                blur = BlurImage.getInstance()
                        .createBlurBitmap(activity.backgroundBitmap, 15);
                if (blur != null) {
                    activity.background = new BitmapDrawable(blur);
                    activity.app.bd = activity.background;
                    // The same drawable goes to app.bd and to the layout, so both show the
                    // identical blurred image.
                    activity.resizeLayout.setBackgroundDrawable(activity.background);
                }
            } else if (activity.drawableId != 0 && activity.backgroundBitmap == null) {
                // 图片模糊
                Bitmap bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(
                        activity.drawableId));
                Bitmap blur = BlurImage.getInstance().createBlurBitmap(bitmap,
                        15);
                if (blur != null) {
                    activity.background = new BitmapDrawable(blur);
                    activity.app.bd = activity.background;
                    activity.resizeLayout.setBackgroundDrawable(activity.background);
                }
            }
        } catch (OutOfMemoryError e) {
            // Catching OutOfMemoryError keeps a failed decode or blur from crashing; gc only
            // requests collection and the old background stays.
            System.gc();
        }
    }

}
