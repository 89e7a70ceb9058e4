package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;

class AccountingClickListener
  implements View.OnClickListener
{
  final DrawerFragment.UpdateReceiver receiver;

  AccountingClickListener(DrawerFragment.UpdateReceiver paramUpdateReceiver)
  {
    this.receiver = paramUpdateReceiver;
  }

  /**
   * Opens AccountingActivity with type 2. The result comes back to the fragment under request code
   * 1001.
   */
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.receiver.fragment.getActivity(), AccountingActivity.class);
    localIntent.putExtra("type", 2);
    this.receiver.fragment.startActivityForResult(localIntent, 1001);
  }
}
