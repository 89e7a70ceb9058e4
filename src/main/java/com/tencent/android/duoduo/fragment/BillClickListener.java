/*
 * Starts BillActivity from the drawer fragment on click, with no extras and without waiting for a
 * result.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.BillActivity;

class BillClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  BillClickListener(DrawerFragment drawerFragment)
  {
    this.fragment = drawerFragment;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.fragment.getActivity(), BillActivity.class);
    this.fragment.startActivity(intent);
  }
}
