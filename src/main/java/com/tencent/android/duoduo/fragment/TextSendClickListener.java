/*
 * Sends the typed message for parsing. Blank text only shows a toast; otherwise the trimmed text
 * is added as a type-0 writing-list entry and passed to requestSemantic with index 0.
 */
package com.tencent.android.duoduo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.duoduo.model.WritingInfo;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.Date;

class TextSendClickListener
  implements View.OnClickListener
{
  final AccoundFragment fragment;

  TextSendClickListener(AccoundFragment accoundFragment)
  {
    this.fragment = accoundFragment;
  }

  public void onClick(View view)
  {
    if (TextUtils.isEmpty(this.fragment.messageEdit.getText().toString().trim()))
    {
      Toast.makeText(this.fragment.context, "请输入文字!", Toast.LENGTH_LONG).show();
      return;
    }
    // recordTime, tempSubtitle and timeString must be set before requestSemantic, because the
    // result handler reads them for the saved record and its summary.
    this.fragment.recordTime = System.currentTimeMillis();
    this.fragment.tempSubtitle = this.fragment.messageEdit.getText().toString().trim();
    WritingInfo writingInfo = new WritingInfo();
    writingInfo.setContent(this.fragment.tempSubtitle);
    writingInfo.setType(0);
    writingInfo.setRecord(this.fragment.recordTime);
    this.fragment.writingList.add(writingInfo);
    this.fragment.writingAdapter.add(writingInfo);
    // Keeps only the day, as yyyy-MM-dd in the default time zone.
    this.fragment.timeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(this.fragment.recordTime));
    this.fragment.requestSemantic(this.fragment.tempSubtitle, 0);
    XGPushManager.onEvent(this.fragment.context, "text_sent", null);
  }
}
