/*
 * On click, calls DrawerFragment.OpenLeftMenu and passes it the clicked view.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class OpenMenuClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  OpenMenuClickListener(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void onClick(View view)
  {
    this.fragment.OpenLeftMenu(view);
  }
}
