/*
 * Handles the submit tap on AccoundFragment's voice panel: with recognized text it saves the
 * parsed record and closes the voice panel, otherwise it switches back to the voice layout.
 */
package com.tencent.android.duoduo.fragment;

import android.text.TextUtils;
import android.view.View;

class AccountSubmitListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  AccountSubmitListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    if (!TextUtils.isEmpty(this.fragment.recognizedText))
    {
      // Double.valueOf throws NumberFormatException if pendingSubtitle does not hold a number.
      this.fragment.saveRecord(this.fragment.pendingText, this.fragment.secondCatalogue, Double.valueOf(this.fragment.pendingSubtitle).doubleValue());
      this.fragment.hideVoiceFragment();
      return;
    }
    // With no recognized text, only the voice layout stays visible.
    this.fragment.writingLayout.setVisibility(View.GONE);
    this.fragment.voiceLayout.setVisibility(View.VISIBLE);
    this.fragment.resultLayout.setVisibility(View.GONE);
    this.fragment.okImage.setVisibility(View.GONE);
  }
}
