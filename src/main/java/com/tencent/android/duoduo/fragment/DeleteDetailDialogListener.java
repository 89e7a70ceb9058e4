/*
 * Handles the buttons of the delete confirmation dialog raised by DrawerItemLongClickListener,
 * reading the record, its item view and the fragment from that owner.
 */
package com.tencent.android.duoduo.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.view.CustomDialog;

class DeleteDetailDialogListener implements CustomDialog.DialogListener {

    final DrawerItemLongClickListener owner;

    DeleteDetailDialogListener(DrawerItemLongClickListener ownerCallback)
    {
        owner = ownerCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, View view)
    {
        // Clicks on views other than cancel and sure are ignored and keep the dialog open.
        switch (view.getId()) {
            default:
                return;
            case R.id.cancel:
                dialog.dismiss();
                return;
            case R.id.sure:
                // mark the record as deleted instead of removing it
                owner.detailInfo.setStatus(1);
                owner.detailInfo.setCheckFlag(0);
                // The changed record is written back through insertOrUpdateData, so the row stays
                // stored with status 1.
                DetailDBHelper.insertOrUpdateData(owner.fragment.getActivity(), owner.detailInfo);
                // Removes the item's view directly, then reloadData rebuilds the fragment's data.
                owner.fragment.thirdLayout.removeView(owner.itemLayout);
                owner.fragment.reloadData();
                dialog.dismiss();
                return;

        }
    }

}
