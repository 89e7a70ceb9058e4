/*
 * Switches AccoundFragment to typed input. It stores "isVioce" as false through DataHelper, shows
 * the writing layout in place of the voice layout, focuses messageEdit and toggles the soft
 * keyboard, then reports an "input_text" event to XGPushManager.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.tpush.XGPushManager;

class TextInputClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  TextInputClickListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    DataHelper.putBoolean(this.fragment.context, "isVioce", false);
    this.fragment.voiceLayout.setVisibility(View.GONE);
    this.fragment.writingLayout.setVisibility(View.VISIBLE);
    this.fragment.messageEdit.requestFocus();
    ((InputMethodManager)this.fragment.messageEdit.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
    XGPushManager.onEvent(this.fragment.context, "input_text", null);
  }
}
