package com.tencent.android.duoduo.helper;

/**
 * A unit of background work that an ITaskManager holds by name.
 */
public class WorkTask {
}
