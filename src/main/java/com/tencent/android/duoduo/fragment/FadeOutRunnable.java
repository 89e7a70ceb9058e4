/*
 * Hides the drawer fragment's netErrorLayout and runs a 500 ms fade on it from full to zero
 * opacity, reaching the fragment through UpdateReceiver.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutRunnable
  implements Runnable
{
  final DrawerFragment.UpdateReceiver receiver;

  FadeOutRunnable(DrawerFragment.UpdateReceiver updateReceiver)
  {
    this.receiver = updateReceiver;
  }

  public void run()
  {
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation.setDuration(500L);
    this.receiver.fragment.netErrorLayout.setVisibility(View.GONE);
    this.receiver.fragment.netErrorLayout.startAnimation(alphaAnimation);
  }
}
