/*
 * Receives the pull-to-refresh list's last-item-visible event for AccoundFragment and takes no
 * action on it.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.view.PullToRefreshBase;

class LastItemVisibleListener
  implements PullToRefreshBase.OnLastItemVisibleListener
{
  final AccoundFragment fragment;

  LastItemVisibleListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onLastItemVisible()
  {
  }
}
