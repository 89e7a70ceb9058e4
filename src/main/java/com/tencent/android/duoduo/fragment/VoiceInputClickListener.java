/*
 * Switches AccoundFragment back to voice input. It stores "isVioce" as true through DataHelper,
 * shows the voice layout, hides the writing layout and closes the soft keyboard tied to
 * messageEdit.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

import com.tencent.android.duoduo.helper.DataHelper;

class VoiceInputClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  VoiceInputClickListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    DataHelper.putBoolean(this.fragment.context, "isVioce", true);
    this.fragment.voiceLayout.setVisibility(View.VISIBLE);
    this.fragment.writingLayout.setVisibility(View.GONE);
    this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.messageEdit.getWindowToken(), 0);
  }
}
