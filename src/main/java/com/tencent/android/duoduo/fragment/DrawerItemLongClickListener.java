/*
 * Long-pressing a drawer list item opens a CustomDialog. Its DeleteDetailDialogListener is built
 * from this listener, which holds the item's DBDetailInfo and row layout.
 */
package com.tencent.android.duoduo.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.CustomDialog;

class DrawerItemLongClickListener
  implements View.OnLongClickListener
{
  final DrawerFragment fragment;
  final DBDetailInfo detailInfo;
  final RelativeLayout itemLayout;

  DrawerItemLongClickListener(DrawerFragment drawerFragment, DBDetailInfo detailInfo, RelativeLayout relativeLayout)
  {
    this.fragment = drawerFragment;
    this.detailInfo = detailInfo;
    this.itemLayout = relativeLayout;
  }

  public boolean onLongClick(View view)
  {
    Dialog dialog = new CustomDialog(this.fragment.getActivity(), R.style.customDialog, R.layout.custom_dialog, new DeleteDetailDialogListener(this));
    // A touch outside the dialog cancels it without any action.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    // Consumed, so the release doesn't also open the detail panel.
    return true;
  }
}
