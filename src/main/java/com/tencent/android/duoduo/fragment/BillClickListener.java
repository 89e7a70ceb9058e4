package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.BillActivity;

class BillClickListener
  implements View.OnClickListener
{
  final DrawerFragment fragment;

  BillClickListener(DrawerFragment paramDrawerFragment)
  {
    this.fragment = paramDrawerFragment;
  }

  public void onClick(View paramView)
  {
    // Starts BillActivity by explicit class, with no extras and no result expected.
    Intent localIntent = new Intent();
    localIntent.setClass(this.fragment.getActivity(), BillActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
