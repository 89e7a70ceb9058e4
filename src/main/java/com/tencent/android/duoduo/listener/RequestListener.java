/*
 * Callback that receives a request's integer result code with an untyped data payload.
 */
package com.tencent.android.duoduo.listener;

public interface RequestListener
{
  public void onResult(int result, Object data);
}
