package com.tencent.android.duoduo.fragment;

import android.view.View;

class OpenMenuClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  OpenMenuClickListener(DrawerFragment paramDrawerFragment)
  {
    this.fragment = paramDrawerFragment;
  }

  public void onClick(View paramView)
  {
    // Passes the clicked view to the fragment's left-menu opener.
    this.fragment.OpenLeftMenu(paramView);
  }
}
