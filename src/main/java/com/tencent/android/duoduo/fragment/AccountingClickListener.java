/*
 * Opens AccountingActivity from the drawer fragment held by UpdateReceiver, with extra "type" set
 * to 2 and request code 1001, so the result goes back to that fragment.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;

class AccountingClickListener
  implements View.OnClickListener
{
  final DrawerFragment.UpdateReceiver receiver;

  AccountingClickListener(DrawerFragment.UpdateReceiver updateReceiver)
  {
    this.receiver = updateReceiver;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.receiver.fragment.getActivity(), AccountingActivity.class);
    intent.putExtra("type", 2);
    this.receiver.fragment.startActivityForResult(intent, 1001);
  }
}
