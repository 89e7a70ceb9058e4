/*
 * Blurs the wallpaper bitmap, or the raw background resource when there is no wallpaper, and sets
 * it as guideLayout's background. The drawable is also stored in the fragment's backgroundDrawable
 * field. If both sources are set, or neither is, nothing changes and backgroundDrawable keeps its
 * old value.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class GuideBlurBackgroundRunnable
  implements Runnable
{
  final DrawerFragment fragment;

  GuideBlurBackgroundRunnable(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void run()
  {
    try
    {
      // Blur either the wallpaper bitmap or the background resource
      if ((this.fragment.backgroundResId == 0) && (this.fragment.wallpaperBitmap != null))
      {
        Bitmap bitmap = BlurImage.createBlurBitmap(this.fragment.wallpaperBitmap, 15);
        // A null blur result leaves both guideLayout and backgroundDrawable unchanged.
        if (bitmap != null)
        {
          this.fragment.backgroundDrawable = new BitmapDrawable(bitmap);
          this.fragment.guideLayout.setBackgroundDrawable(this.fragment.backgroundDrawable);
        }
      }
      else if ((this.fragment.backgroundResId != 0) && (this.fragment.wallpaperBitmap == null))
      {
        Bitmap bitmap = BitmapFactory.decodeStream(this.fragment.getActivity().getResources().openRawResource(this.fragment.backgroundResId));
        Bitmap blurredBitmap = BlurImage.createBlurBitmap(bitmap, 15);
        if (blurredBitmap != null)
        {
          this.fragment.backgroundDrawable = new BitmapDrawable(blurredBitmap);
          this.fragment.guideLayout.setBackgroundDrawable(this.fragment.backgroundDrawable);
        }
      }
    }
    catch (Exception exception)
    {
      // the blurred background is optional
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      // Running out of memory keeps the old background and asks for a garbage collection.
      System.gc();
    }
  }
}
