package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * A parent holds only one TouchDelegate, so this replaces any earlier one.
 */
class AccountTouchDelegateRunnable
  implements Runnable
{
  final AccoundFragment fragment;

  AccountTouchDelegateRunnable(AccoundFragment paramAccoundFragment)
  {
    this.fragment = paramAccoundFragment;
  }

  public void run()
  {
    // Enlarge the microphone image's touch area
    Rect localRect = new Rect();
    this.fragment.micImage.getHitRect(localRect);
    // Each side grows by 50 px. A 60x60 microphone hit rect becomes 160x160.
    localRect.left -= 50;
    localRect.right += 50;
    localRect.top -= 50;
    localRect.bottom += 50;
    ((View)this.fragment.micImage.getParent()).setTouchDelegate(new TouchDelegate(localRect, this.fragment.micImage));
  }
}
