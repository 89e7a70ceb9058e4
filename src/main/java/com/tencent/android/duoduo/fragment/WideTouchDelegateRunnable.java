/*
 * Widens closeImageHolder's tap area by 150 pixels on each side and installs it as the parent's
 * TouchDelegate. It uses laid-out bounds, so it must run after layout.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class WideTouchDelegateRunnable
  implements Runnable
{
  final AccoundFragment fragment;

  WideTouchDelegateRunnable(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void run()
  {
    // Enlarge the close image's touch area
    Rect rect = new Rect();
    this.fragment.closeImageHolder.getHitRect(rect);
    // Example: (300, 0, 348, 48) becomes (150, -150, 498, 198).
    rect.left -= 150;
    rect.right += 150;
    rect.top -= 150;
    rect.bottom += 150;
    ((View)this.fragment.closeImageHolder.getParent()).setTouchDelegate(new TouchDelegate(rect, this.fragment.closeImageHolder));
  }
}
