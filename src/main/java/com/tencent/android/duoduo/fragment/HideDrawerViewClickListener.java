package com.tencent.android.duoduo.fragment;

import android.view.View;

class HideDrawerViewClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  HideDrawerViewClickListener(DrawerFragment paramDrawerFragment)
  {
    this.fragment = paramDrawerFragment;
  }

  public void onClick(View paramView)
  {
    // GONE (8) hides the scroll-up guide and frees its space.
    this.fragment.scrollUpGuideLayout.setVisibility(8);
  }
}
