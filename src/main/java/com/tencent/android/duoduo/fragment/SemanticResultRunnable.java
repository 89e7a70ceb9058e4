/*
 * Applies a finished semantic parse to AccoundFragment's screen, branching on holder.index. Index
 * 0 is typed text, which TextSendClickListener requests; index 1 is the other path. On success the
 * parsed fields go into the fragment, then path 1 shows the result panel and path 0 saves the
 * record and adds a summary entry. An unparsed reply shows a retry hint on path 1 or an unparsed
 * entry on path 0.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.SemanticInfo;
import com.tencent.android.duoduo.model.WritingInfo;

import java.util.ArrayList;

class SemanticResultRunnable
  implements Runnable
{
  final AccountAsyncCallBack holder;

  SemanticResultRunnable(AccountAsyncCallBack accountAsyncCallBack)
  {
    this.holder = accountAsyncCallBack;
  }

  public void run()
  {
    // getRet is read only after checkResponseAndShowMsg passes. A null semanticsOperate or a
    // failed check goes to showRecognizeFailure.
    if ((this.holder.fragment.semanticsOperate != null) && (this.holder.fragment.semanticsOperate.checkResponseAndShowMsg(this.holder.fragment.context)))
    {
      // A ret of 0 takes the parsed branch; any other value takes the unparsed branch.
      if (this.holder.fragment.semanticsOperate.getRet() == 0)
      {
        ArrayList<SemanticInfo> arrayList = this.holder.fragment.semanticsOperate.getSemanticList();
        int i = arrayList.size();
        // An empty list changes nothing on screen, on either path.
        if (i > 0)
          for (int j = 0; j < i; j++)
          {
            SemanticInfo semanticInfo = arrayList.get(j);
            // Each entry overwrites the same fragment fields, so after the loop they hold the last
            // entry's values. Path 0 saves once per entry.
            this.holder.fragment.pendingText = semanticInfo.getStrFirstCatalogue();
            this.holder.fragment.secondCatalogue = semanticInfo.getStrSecondCatalogue();
            this.holder.fragment.pendingSubtitle = semanticInfo.getStrValue();
            this.holder.fragment.categoryParentId = semanticInfo.getParent_category_id();
            this.holder.fragment.categoryId = semanticInfo.getChild_category_id();
            this.holder.fragment.tempText = semanticInfo.getSems();
            semanticInfo.getStrInOut();
            semanticInfo.getStrItem();
            switch (this.holder.index)
            {
            default:
              break;
            case 1:
              this.holder.fragment.writingLayout.setVisibility(View.GONE);
              this.holder.fragment.voiceLayout.setVisibility(View.GONE);
              this.holder.fragment.resultLayout.setVisibility(View.VISIBLE);
              this.holder.fragment.okImage.setVisibility(View.VISIBLE);
              this.holder.fragment.okImage.startAnimation(this.holder.fragment.showAnimation);
              this.holder.fragment.fadeInResult();
              this.holder.fragment.showSemanticResult(semanticInfo);
              break;
            case 0:
              // Double.valueOf throws NumberFormatException for a non-numeric value, which stops
              // the runnable before the summary entry is added.
              this.holder.fragment.saveRecord(this.holder.fragment.pendingText, this.holder.fragment.secondCatalogue, Double.valueOf(this.holder.fragment.pendingSubtitle).doubleValue());
              WritingInfo writingInfo = new WritingInfo();
              // On path 0, timeString, tempSubtitle and recordTime were set by
              // TextSendClickListener before the request. The summary therefore shows that day,
              // uses the typed text as the note and carries that message's time.
              writingInfo.setTime("时间：" + this.holder.fragment.timeString);
              writingInfo.setMoney("金额：" + this.holder.fragment.pendingSubtitle);
              writingInfo.setClassify("分类：" + this.holder.fragment.pendingText + " - " + this.holder.fragment.secondCatalogue);
              writingInfo.setNote("备注：" + this.holder.fragment.tempSubtitle);
              // Type 1 marks a parsed-record entry. Type 0 is the user's own text and type 2 is
              // text that could not be parsed.
              writingInfo.setType(1);
              writingInfo.setRecord(this.holder.fragment.recordTime);
              this.holder.fragment.writingList.add(writingInfo);
              this.holder.fragment.writingAdapter.add(writingInfo);
              this.holder.fragment.writingAdapter.notifyDataSetChanged();
              // setSelection with the item count scrolls the list to the newest entry.
              this.holder.fragment.pullListView.onRefreshComplete();
              this.holder.fragment.listView.setSelection(this.holder.fragment.writingAdapter.getCount());
              break;
            }
          }
      }
      else
      {
        switch (this.holder.index)
        {
        default:
          break;
        case 1:
          this.holder.fragment.tipText.setVisibility(View.VISIBLE);
          this.holder.fragment.tipText.setText(this.holder.fragment.context.getResources().getString(R.string.tip_t));
          this.holder.fragment.tipText.startAnimation(this.holder.fragment.showAnimation);
          this.holder.fragment.loadingIndicator.setVisibility(View.GONE);
          this.holder.fragment.speakTypeText.setVisibility(View.GONE);
          this.holder.fragment.speakTypeText.startAnimation(this.holder.fragment.hideAnimation);
          this.holder.fragment.tryImage.setVisibility(View.VISIBLE);
          // The help image follows fontColor: record_help_l when the font is black, record_help
          // otherwise.
          if (this.holder.fragment.fontColor == android.R.color.black)
            this.holder.fragment.tryImage.setImageResource(R.drawable.record_help_l);
          else
            this.holder.fragment.tryImage.setImageResource(R.drawable.record_help);
          this.holder.fragment.tryImage.startAnimation(this.holder.fragment.showAnimation);
          this.holder.fragment.errorMsgText.setVisibility(View.VISIBLE);
          // Shows the recognized text after a question prefix, so the user sees what was heard.
          this.holder.fragment.errorMsgText.setText("什么 ? " + this.holder.fragment.recognizedText);
          this.holder.fragment.errorMsgText.startAnimation(this.holder.fragment.showAnimation);
          this.holder.fragment.resultText.setVisibility(View.GONE);
          break;
        case 0:
          WritingInfo writingInfo = new WritingInfo();
          // The entry takes messageEdit's current text, so the field is cleared only after it has
          // been read.
          writingInfo.setContent(this.holder.fragment.messageEdit.getText().toString().trim());
          writingInfo.setType(2);
          writingInfo.setRecord(this.holder.fragment.recordTime);
          this.holder.fragment.writingList.add(writingInfo);
          this.holder.fragment.writingAdapter.add(writingInfo);
          this.holder.fragment.writingAdapter.notifyDataSetChanged();
          this.holder.fragment.pullListView.onRefreshComplete();
          this.holder.fragment.listView.setSelection(this.holder.fragment.writingAdapter.getCount());
          this.holder.fragment.messageEdit.setText("");
          break;
        }
      }
    }
    else
    {
      this.holder.fragment.showRecognizeFailure();
    }
  }
}
