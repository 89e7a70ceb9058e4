package com.tencent.android.duoduo.fragment;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  RefreshClickListener(AccoundFragment paramAccoundFragment)
  {
    this.fragment = paramAccoundFragment;
  }

  public void onClick(View paramView)
  {
    // Closes the voice panel, the same step that follows a submit in AccountSubmitListener.
    this.fragment.hideVoiceFragment();
  }
}
