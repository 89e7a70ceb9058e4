/*
 * On click, calls AccoundFragment.hideVoiceFragment, the same closing step the submit listener
 * runs after saving.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  RefreshClickListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    this.fragment.hideVoiceFragment();
  }
}
