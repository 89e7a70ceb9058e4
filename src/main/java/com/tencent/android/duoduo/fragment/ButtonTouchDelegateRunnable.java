/*
 * Enlarges the given button's tap area by 100 pixels to the left, top and bottom and 300 to the
 * right, and installs it on the parent. The parent holds one TouchDelegate, so a later one
 * replaces it.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

class ButtonTouchDelegateRunnable
  implements Runnable
{
  final DrawerFragment fragment;
  final Button button;

  ButtonTouchDelegateRunnable(DrawerFragment drawerFragment, Button button)
  {
    this.fragment = drawerFragment;
    this.button = button;
  }

  public void run()
  {
    // Enlarge the button's touch area
    Rect rect = new Rect();
    this.button.getHitRect(rect);
    // Example: (20, 40, 80, 100) becomes (-80, -60, 380, 200).
    rect.left -= 100;
    rect.right += 300;
    rect.top -= 100;
    rect.bottom += 100;
    ((View)this.button.getParent()).setTouchDelegate(new TouchDelegate(rect, this.button));
  }
}
