/*
 * Widens the microphone image's tap area by 50 pixels on each side and installs it on the image's
 * parent as a TouchDelegate, so it must run after layout.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class AccountTouchDelegateRunnable
  implements Runnable
{
  final AccoundFragment fragment;

  AccountTouchDelegateRunnable(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void run()
  {
    // Enlarge the microphone image's touch area
    Rect rect = new Rect();
    this.fragment.micImage.getHitRect(rect);
    // Example: a hit rect of (100, 200, 160, 260) becomes (50, 150, 210, 310).
    rect.left -= 50;
    rect.right += 50;
    rect.top -= 50;
    rect.bottom += 50;
    ((View)this.fragment.micImage.getParent()).setTouchDelegate(new TouchDelegate(rect, this.fragment.micImage));
  }
}
