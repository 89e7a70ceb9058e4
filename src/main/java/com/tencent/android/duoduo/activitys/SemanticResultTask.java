/*
 * Handles the semantic result for AccountingActivity on its handler. It shows a network error when
 * there is no operation or when checkResponseAndShowMsg fails. When getRet is 0, it copies each
 * returned item into the activity's fields; a handwritten item is saved and listed, and a voice
 * item is shown in the result view. For any other getRet, it lists the raw handwritten text or
 * shows the voice retry hint.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.SemanticInfo;
import com.tencent.android.duoduo.model.WritingInfo;

import java.util.ArrayList;

/**
 * 语义识别结果处理task
 */
class SemanticResultTask implements Runnable {

	final ResultCallback owner;
	/**
	 * 构造函数
	 * @param back ResultCallback的实例
	 */
	SemanticResultTask(ResultCallback back) {
		owner = back;
	}

	@Override
	public void run() {			
		// The null check comes first, so checkResponseAndShowMsg is never called on a missing
		// operation.
		if (owner.activity.semanticsOperate != null && owner.activity.semanticsOperate.checkResponseAndShowMsg(owner.activity)) {
				if (owner.activity.semanticsOperate.getRet() == 0) {
					ArrayList<SemanticInfo> semanticInfoList = owner.activity.semanticsOperate.getSemanticList();
					int size = semanticInfoList.size();
									
					if (size > 0) {
						// The fields are overwritten on each pass, so with two items the activity
						// ends up holding the second item's values, and for voice the result view
						// is redrawn once per item.
						for (int i = 0; i < size; i++) {
							SemanticInfo semanticInfo = semanticInfoList.get(i);
							owner.activity.firstCatalogue = semanticInfo.getStrFirstCatalogue();
							owner.activity.secondCatalogue = semanticInfo.getStrSecondCatalogue();
							owner.activity.moneyValue = semanticInfo.getStrValue();
							owner.activity.parentCategoryId = semanticInfo.getParent_category_id();
							owner.activity.childCategoryId = semanticInfo.getChild_category_id();
							owner.activity.sems = semanticInfo.getSems();
							// 收入or消费
							semanticInfo.getStrInOut();

							semanticInfo.getStrItem();

							// A resultType other than 0 or 1 matches no case and leaves the UI
							// unchanged.
							switch (owner.resultType) {
								// Double.valueOf throws NumberFormatException when moneyValue is
								// not a number, and NullPointerException when it is null, before
								// anything is listed.
								case 0:
									// 手写
									owner.activity.saveRecord(owner.activity.firstCatalogue,
											owner.activity.secondCatalogue, Double.valueOf(owner.activity.moneyValue));
									
									WritingInfo writingInfo = new WritingInfo();
									writingInfo.setTime("时间：" + owner.activity.dateString);
									writingInfo.setMoney("金额：" + owner.activity.moneyValue);
									writingInfo.setClassify("分类：" + owner.activity.firstCatalogue + " - "+ owner.activity.secondCatalogue);
									writingInfo.setNote("备注：" + owner.activity.content);
									// Type 1 is used for a recognized entry; the branch below uses
									// type 2 for raw text.
									writingInfo.setType(1);
									writingInfo.setRecord(owner.activity.
											timestamp);
									// The entry goes into both writingList and the adapter; then
									// the refresh ends and the list moves to its end.
									owner.activity.writingList.add(writingInfo);
									owner.activity.writingAdapter.add(writingInfo);
									owner.activity.writingAdapter.notifyDataSetChanged();
									owner.activity.refreshListView.onRefreshComplete();
									owner.activity.listView.setSelection(owner.activity.writingAdapter.getCount());
									break;
								case 1:
									// 语音
									owner.activity.writingLayout.setVisibility(View.GONE);
									owner.activity.voiceLayout.setVisibility(View.GONE);
									owner.activity.resultLayout.setVisibility(View.VISIBLE);
									owner.activity.okImage.setVisibility(View.VISIBLE);
									owner.activity.okImage.startAnimation(owner.activity.showAnimation);
									owner.activity.fadeInBottomBar();
									
									AccountingActivity.displaySemanticInfo(owner.activity, semanticInfo);
									break;
							}
						}
					}
				} else {
					switch (owner.resultType) {
						case 0:
							// 手写
							WritingInfo writingInfo = new WritingInfo();
							// The trimmed input is read here, before the box is cleared at the end
							// of this case.
							writingInfo.setContent(owner.activity.inputEdit.getText().toString().trim());
							writingInfo.setType(2);
							writingInfo.setRecord(owner.activity.
									timestamp);

							owner.activity.writingList.add(writingInfo);
							owner.activity.writingAdapter.add(writingInfo);
							owner.activity.writingAdapter.notifyDataSetChanged();
							owner.activity.refreshListView.onRefreshComplete();
							owner.activity.listView.setSelection(owner.activity.
									writingAdapter.getCount());
							owner.activity.inputEdit.setText("");
							break;
						case 1:
							// 语音
							owner.activity.tipText.setVisibility(View.VISIBLE);
							owner.activity.tipText.setText(owner.activity.getResources().
									getString(R.string.tip_t));
							owner.activity.tipText.startAnimation(owner.activity.showAnimation);
							owner.activity.loadingIndicator.setVisibility(View.GONE);
							owner.activity.speakTypeText.setVisibility(View.GONE);
							owner.activity.speakTypeText.startAnimation(owner.activity.hideAnimation);
							owner.activity.tryImage.setVisibility(View.VISIBLE);

							// A black font gets the _l variant of the help image; any other font
							// gets the plain one.
							if (owner.activity.fontColorId == android.R.color.black) {
								owner.activity.tryImage.setImageResource(R.drawable.record_help_l);
							} else {
								owner.activity.tryImage.setImageResource(R.drawable.record_help);
							}
							owner.activity.tryImage.startAnimation(owner.activity.showAnimation);
							owner.activity.errorMsgText.setVisibility(View.VISIBLE);
							owner.activity.errorMsgText.setText("什么 ? " + owner.activity.recognizedText);
							owner.activity.errorMsgText.startAnimation(owner.activity.showAnimation);
							owner.activity.resultText.setVisibility(View.GONE);
							break;
					}
				}
		} else {
			// Also reached when semanticsOperate is null.
			owner.activity.showNetworkError();
		}
	}
}
