/*
 * Single no-argument callback used as a refresh notification.
 */
package com.tencent.android.duoduo.listener;

public interface UIRefreshListener {
	/**通知所有Fragment刷新*/
	public void onfresh();
}
