package com.tencent.android.duoduo.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.CustomDialog;

/**
 * Long-pressing a drawer detail item opens a dialog whose buttons are handled by
 * DeleteDetailDialogListener.
 */
class DrawerItemLongClickListener
  implements View.OnLongClickListener
{
  final DrawerFragment fragment;
  final DBDetailInfo detailInfo;
  final RelativeLayout itemLayout;

  DrawerItemLongClickListener(DrawerFragment paramDrawerFragment, DBDetailInfo paramDBDetailInfo, RelativeLayout paramRelativeLayout)
  {
    this.fragment = paramDrawerFragment;
    this.detailInfo = paramDBDetailInfo;
    this.itemLayout = paramRelativeLayout;
  }

  public boolean onLongClick(View paramView)
  {
    // The listener gets this object, so it can reach the detail and its row layout.
    Dialog localDialog = new CustomDialog(this.fragment.getActivity(), R.style.customDialog, R.layout.custom_dialog, new DeleteDetailDialogListener(this));
    localDialog.setCanceledOnTouchOutside(true);
    localDialog.show();
    // Consumed, so the release doesn't also open the detail panel.
    return true;
  }
}
