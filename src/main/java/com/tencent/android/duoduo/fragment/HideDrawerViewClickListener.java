/*
 * On click, dismisses the drawer fragment's scroll-up guide by setting scrollUpGuideLayout to
 * GONE, which also frees its layout space.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class HideDrawerViewClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  HideDrawerViewClickListener(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void onClick(View view)
  {
    this.fragment.scrollUpGuideLayout.setVisibility(View.GONE);
  }
}
