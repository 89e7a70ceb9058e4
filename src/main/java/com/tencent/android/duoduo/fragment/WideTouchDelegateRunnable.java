package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * This replaces any delegate already on the parent.
 */
class WideTouchDelegateRunnable
  implements Runnable
{
  final AccoundFragment fragment;

  WideTouchDelegateRunnable(AccoundFragment paramAccoundFragment)
  {
    this.fragment = paramAccoundFragment;
  }

  public void run()
  {
    // Enlarge the close image's touch area
    Rect localRect = new Rect();
    this.fragment.closeImageHolder.getHitRect(localRect);
    // Each side grows by 150 px. A 30x30 close image hit rect becomes 330x330.
    localRect.left -= 150;
    localRect.right += 150;
    localRect.top -= 150;
    localRect.bottom += 150;
    ((View)this.fragment.closeImageHolder.getParent()).setTouchDelegate(new TouchDelegate(localRect, this.fragment.closeImageHolder));
  }
}
