package com.tencent.android.duoduo.listener;

public abstract interface RequestListener
{
  /**
   * The payload is a plain Object, so receivers must cast it to the type the sender passed.
   */
  public abstract void onResult(int paramInt, Object paramObject);
}
