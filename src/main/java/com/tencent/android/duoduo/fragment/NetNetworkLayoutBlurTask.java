/*
 * Gives AccoundFragment's networkLayout a blurred background with the blur value 15. The source is
 * the fragment's background bitmap when drawableId is 0, or the raw resource drawableId when the
 * bitmap is null. With both or neither set, nothing changes. Each new drawable is written to the
 * application's bd field before it is applied to the layout.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class NetNetworkLayoutBlurTask implements Runnable
{
    final AccoundFragment.NetReceiver receiver;

    NetNetworkLayoutBlurTask(AccoundFragment.NetReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        try
        {
            if ((receiver.accoundFragment.drawableId == 0) && (receiver.accoundFragment.background != null))
            {
                Bitmap bitmap = BlurImage.getInstance().createBlurBitmap(receiver.accoundFragment.background, 15);
                if (bitmap != null)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    receiver.accoundFragment.app.bd = bitmapDrawable;
                    receiver.accoundFragment.networkLayout.setBackgroundDrawable(bitmapDrawable);
                }

            } else
            {
                if ((receiver.accoundFragment.drawableId != 0) && (receiver.accoundFragment.background == null))
                {
                    // Decodes the whole resource on each run. A decode or blur that exhausts
                    // memory is caught by the OutOfMemoryError handler below.
                    Bitmap bitmap = BitmapFactory.decodeStream(receiver.accoundFragment.context.getResources()
                            .openRawResource(receiver.accoundFragment.drawableId));
                    Bitmap blurredBitmap = BlurImage.getInstance().createBlurBitmap(bitmap, 15);
                    if (blurredBitmap != null)
                    {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(blurredBitmap);
                        receiver.accoundFragment.app.bd = bitmapDrawable;
                        receiver.accoundFragment.networkLayout.setBackgroundDrawable(bitmapDrawable);
                    }
                }
            }
        } catch (Exception e)
        {

        } catch (OutOfMemoryError oom)
        {
            // Any exception is silently dropped, and an out-of-memory error only requests garbage
            // collection. A failure before setBackgroundDrawable leaves the layout's current
            // background in place.
            System.gc();
        }
    }
}
