/*
 * No-argument refresh callback, kept as a separate type from UIRefreshListener though shaped the
 * same.
 */
package com.tencent.android.duoduo.listener;

public interface UpdateListener {
	/** 通知所有在存钱目标ListView页面的Fragment刷新*/
	public void onfresh();
}
