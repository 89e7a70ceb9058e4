package com.tencent.android.duoduo.fragment;

import android.view.View;

class HideViewClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  HideViewClickListener(DrawerFragment paramDrawerFragment)
  {
    this.fragment = paramDrawerFragment;
  }

  public void onClick(View paramView)
  {
    // GONE (8) removes the guide overlay from layout as well as from view.
    this.fragment.guideLayout.setVisibility(8);
  }
}
