package com.tencent.android.duoduo.listener;

import com.tencent.android.duoduo.helper.WorkTask;

/**
 * Holds WorkTask objects; removeTask and getTaskCount address them by a string key.
 */
public abstract interface ITaskManager
{
  public abstract void removeAllTask(boolean paramBoolean);

  public abstract void removeTask(String paramString, boolean paramBoolean);

  public abstract int getTaskCount(String paramString);

  public abstract void addTask(WorkTask paramWorkTask);
}
