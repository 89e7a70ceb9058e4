/*
 * Calls the fragment's callBack.visibleVoice as a Runnable so the call can be posted for later.
 */
package com.tencent.android.duoduo.fragment;

class VisibleVoiceRunnable
  implements Runnable
{
  final AccoundFragment fragment;

  VisibleVoiceRunnable(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void run()
  {
    this.fragment.callBack.visibleVoice();
  }
}
