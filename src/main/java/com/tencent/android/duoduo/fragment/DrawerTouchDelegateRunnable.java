/*
 * Expands reportView's tap area by 100 pixels on each side and sets it as the parent's
 * TouchDelegate. It reads laid-out bounds, so it must run after layout.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class DrawerTouchDelegateRunnable
  implements Runnable
{
  final DrawerFragment fragment;

  DrawerTouchDelegateRunnable(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void run()
  {
    // Enlarge the report view's touch area
    Rect rect = new Rect();
    this.fragment.reportView.getHitRect(rect);
    // Example: (0, 0, 40, 40) becomes (-100, -100, 140, 140).
    rect.left -= 100;
    rect.right += 100;
    rect.top -= 100;
    rect.bottom += 100;
    ((View)this.fragment.reportView.getParent()).setTouchDelegate(new TouchDelegate(rect, this.fragment.reportView));
  }
}
