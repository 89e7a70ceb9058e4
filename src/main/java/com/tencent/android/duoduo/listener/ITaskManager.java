/*
 * Contract for a registry of WorkTask objects that are added, counted and removed by task name.
 */
package com.tencent.android.duoduo.listener;

import com.tencent.android.duoduo.helper.WorkTask;

public interface ITaskManager
{
  public void removeAllTask(boolean isEnd);

  public void removeTask(String taskName, boolean isEnd);

  public int getTaskCount(String taskName);

  public void addTask(WorkTask task);
}
