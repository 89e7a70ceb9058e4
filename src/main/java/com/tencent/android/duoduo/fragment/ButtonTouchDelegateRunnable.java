package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

/**
 * Enlarges the button's tap area. getHitRect has real bounds only after layout, and a parent holds
 * one TouchDelegate, so this replaces any earlier one.
 */
class ButtonTouchDelegateRunnable
  implements Runnable
{
  final DrawerFragment fragment;
  final Button button;

  ButtonTouchDelegateRunnable(DrawerFragment paramDrawerFragment, Button paramButton)
  {
    this.fragment = paramDrawerFragment;
    this.button = paramButton;
  }

  public void run()
  {
    // Enlarge the button's touch area
    Rect localRect = new Rect();
    this.button.getHitRect(localRect);
    // Sides grow by 100, 300, 100 and 100 px. A 50x50 hit rect becomes 450x250.
    localRect.left -= 100;
    localRect.right += 300;
    localRect.top -= 100;
    localRect.bottom += 100;
    ((View)this.button.getParent()).setTouchDelegate(new TouchDelegate(localRect, this.button));
  }
}
