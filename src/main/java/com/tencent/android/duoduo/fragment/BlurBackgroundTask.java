/*
 * Blurs the drawer background by passing 15 to BlurImage.createBlurBitmap and sets the result as
 * duoduoLayout's background. Only one source is used: the wallpaper bitmap when the resource id is
 * 0, or the raw resource when there is no wallpaper. If both are set, or neither is, nothing
 * changes.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class BlurBackgroundTask
  implements Runnable
{
  final DrawerFragment.UpdateReceiver receiver;

  BlurBackgroundTask(DrawerFragment.UpdateReceiver updateReceiver)
  {
    this.receiver = updateReceiver;
  }

  public void run()
  {
    try
    {
      // Blur either the wallpaper bitmap or the background resource
      if ((this.receiver.fragment.backgroundResId == 0) && (this.receiver.fragment.wallpaperBitmap != null))
      {
        Bitmap bitmap = BlurImage.createBlurBitmap(this.receiver.fragment.wallpaperBitmap, 15);
        // A null blur result leaves the current background in place.
        if (bitmap != null)
        {
          BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
          this.receiver.fragment.duoduoLayout.setBackgroundDrawable(bitmapDrawable);
        }
      }
      else if ((this.receiver.fragment.backgroundResId != 0) && (this.receiver.fragment.wallpaperBitmap == null))
      {
        Bitmap bitmap = BitmapFactory.decodeStream(this.receiver.fragment.getActivity().getResources().openRawResource(this.receiver.fragment.backgroundResId));
        Bitmap blurredBitmap = BlurImage.createBlurBitmap(bitmap, 15);
        if (blurredBitmap != null)
        {
          BitmapDrawable bitmapDrawable = new BitmapDrawable(blurredBitmap);
          this.receiver.fragment.duoduoLayout.setBackgroundDrawable(bitmapDrawable);
        }
      }
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      // Running out of memory while decoding or blurring leaves the old background and asks for a
      // garbage collection.
      System.gc();
    }
  }
}
