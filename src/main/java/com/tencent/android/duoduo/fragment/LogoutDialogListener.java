/*
 * Handles the logout confirmation dialog. On sure it clears login state, avatar and nickname,
 * deletes the nickname push attribute and the push account, and resets the menu header. It then
 * switches the local user id from default to initUser while copying the default user's categories
 * across, clears the login token and broadcasts the fragment's billIntent.
 */
package com.tencent.android.duoduo.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.view.CustomDialog;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// 退出点击推出回调
class LogoutDialogListener implements CustomDialog.DialogListener {

    final MenuLeftFragment fragment;

    LogoutDialogListener(MenuLeftFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        View view) {
        // Other view ids are ignored and the dialog stays open.
        switch (view.getId()) {
            default:
                return;
            case R.id.cancel:

                dialog.dismiss();
                return;

            case R.id.sure:

                fragment.app.setIsLogin(fragment.getActivity(), false);
                fragment.app.setAvatar(fragment.getActivity(), "");
                fragment.app.setNickName(fragment.getActivity(), "");
                MenuLeftFragment.avatarView.setImageResource(R.drawable.avatar);

                LogoutAttributeCallback callback = new LogoutAttributeCallback(this);
                Set<String> attributes = new HashSet<>();
                attributes.add("nickname");
                XGPushManager.delAttributes(
                        MenuLeftFragment.context,
                        "delAttributes-nickname",
                        attributes,
                        callback);

                // The name label's text is used as the push account, so an empty label skips
                // delAccount.
                if(!TextUtils.isEmpty(MenuLeftFragment.nameView.getText())) {
                    String account = MenuLeftFragment.nameView.getText().toString();
                    XGPushManager.delAccount(
                            MenuLeftFragment.context.getApplicationContext(),
                            account,
                            new DelAccountCallback(this,account));
                }

                // After this the label shows the login prompt instead of an account name.
                MenuLeftFragment.nameView.setText("登录");
                MenuLeftFragment.nameView.setTextColor(fragment.getActivity().getResources().getColor(R.color.duoduo_bill));

                // read the categories of the default user and copy them to the initial user
                fragment.app.setLocalUseId(fragment.getActivity(), "default");
                // The fetch must run while the id is still default; the inserts below run after
                // the switch to initUser, so the copies are stored under that user.
                ArrayList<CategoryInfo> categoryList = CategoryDBHelp.fetchAllData(fragment.getActivity(), 0, 10000);
                fragment.app.setLocalUseId(fragment.getActivity(), "initUser");
                DataHelper.saveString(MenuLeftFragment.context, "loginToken", "");

                MenuLeftFragment.divLineView.setVisibility(View.GONE);
                MenuLeftFragment.quitView.setVisibility(View.GONE);

                // A null or empty list copies nothing.
                if ((categoryList != null) && (categoryList.size() > 0)) {
                    for (int iCount = 0; iCount < categoryList.size(); ++iCount) {
                        CategoryInfo categoryInfo = categoryList.get(iCount);
                        CategoryDBHelp.insertOrUpdateData(fragment.getActivity(), categoryInfo);
                    }
                }

                // Sent only after the category copy finishes.
                MenuLeftFragment.context.sendBroadcast(fragment.billIntent);
                dialog.dismiss();
                return;
        }
    }


}
