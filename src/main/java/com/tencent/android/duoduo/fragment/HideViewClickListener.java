/*
 * On click, dismisses the drawer fragment's guideLayout by setting it to GONE, so it no longer
 * takes space or touches.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class HideViewClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  HideViewClickListener(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void onClick(View view)
  {
    this.fragment.guideLayout.setVisibility(View.GONE);
  }
}
