package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * This replaces any delegate already on the parent.
 */
class DrawerTouchDelegateRunnable
  implements Runnable
{
  final DrawerFragment fragment;

  DrawerTouchDelegateRunnable(DrawerFragment paramDrawerFragment)
  {
    this.fragment = paramDrawerFragment;
  }

  public void run()
  {
    // Enlarge the report view's touch area
    Rect localRect = new Rect();
    this.fragment.reportView.getHitRect(localRect);
    // Each side grows by 100 px. A 40x40 report view hit rect becomes 240x240.
    localRect.left -= 100;
    localRect.right += 100;
    localRect.top -= 100;
    localRect.bottom += 100;
    ((View)this.fragment.reportView.getParent()).setTouchDelegate(new TouchDelegate(localRect, this.fragment.reportView));
  }
}
