/*
 * Bridges an async request's completion back to AccountingActivity: callBack posts a
 * SemanticResultTask to the activity's handler, so the result is handled on that handler's thread.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.operate.BaseOperate;

/**
 * 返回结果操作Callback
 */
class ResultCallback implements BaseOperate.AsyncRequestCallBack {

	final AccountingActivity activity;
	final int resultType;
	/**
	 * 构造函数 在记账界面进行手写或语音输入回调
	 * @param a AccountingActivity的实例 
	 * @param type int 返回结果数据的类型，0：手写，1：语音
	 */
	ResultCallback(AccountingActivity a, int type) {
		activity = a;
		resultType = type;
	}
	
	@Override
	public void callBack() {
		activity.handler.post(new SemanticResultTask(this));
	}
}
