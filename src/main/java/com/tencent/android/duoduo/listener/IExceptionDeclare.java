/*
 * Contract that takes an error message string and returns a derived message string.
 */
package com.tencent.android.duoduo.listener;

public interface IExceptionDeclare {
	String declareMessage(String errorMsg);
}
