package com.tencent.android.duoduo.fragment;

import android.view.animation.AlphaAnimation;

class FadeOutRunnable
  implements Runnable
{
  final DrawerFragment.UpdateReceiver receiver;

  FadeOutRunnable(DrawerFragment.UpdateReceiver paramUpdateReceiver)
  {
    this.receiver = paramUpdateReceiver;
  }

  public void run()
  {
    // Fades netErrorLayout from opaque to transparent over 500 ms and sets it GONE.
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(500L);
    this.receiver.fragment.netErrorLayout.setVisibility(8);
    this.receiver.fragment.netErrorLayout.startAnimation(localAlphaAnimation);
  }
}
