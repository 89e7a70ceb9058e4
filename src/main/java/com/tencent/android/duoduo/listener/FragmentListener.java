/*
 * Callback contract that pushes a new bonus amount to each implementing screen.
 */
package com.tencent.android.duoduo.listener;

public interface FragmentListener {
	/**通知所有Fragment刷新*/
	public void upDate(float bonus);	//bonus为奖金数值
}
