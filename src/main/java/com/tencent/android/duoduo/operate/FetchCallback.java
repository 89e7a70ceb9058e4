/*
 * Carries a network layer's fetch result back into its BaseOperate. onFetch stores the raw text in
 * result and a parsed or built JSON object in response. On success it runs handleResponse, then
 * showErrorMessage, then the caller's callback. A successful fetch with no body stops before the
 * callback.
 */
package com.tencent.android.duoduo.operate;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

class FetchCallback implements RequestParams.FetchDataCallBack {
  final BaseOperate operate;
  final BaseOperate.AsyncRequestCallBack callback;

  FetchCallback(BaseOperate operate, BaseOperate.AsyncRequestCallBack callback) {
    this.operate = operate;
    this.callback = callback;
  }

  @Override
  public void onFetch(boolean success, String content) {
    boolean finished = operate.finished;
    // A successful fetch with a body keeps that text; any failure or null body gives "-2".
    operate.result = success && content != null ? content : "-2";
    if (success) {
      try {
        if (content == null) {
          operate.response = operate.buildErrorResponse(
              operate.context.getResources().getString(R.string.net_error), "-1");
          // a missing body ends here without notifying the caller
          return;
        }
        operate.response = new JSONObject(content);
        // Replies without errorCode get "0", so the base checks treat them as success.
        if (!operate.response.has("errorCode")) {
          operate.response.put("errorCode", String.valueOf(BaseOperate.SUCCESS_CODE));
        }
        operate.handleResponse(operate.response);
      } catch (JSONException e) {
        e.printStackTrace();
        operate.response = operate.buildErrorResponse(
            operate.context.getResources().getString(R.string.net_error), String.valueOf(-1));
      } finally {
        operate.showErrorMessage(operate.response);
      }
    } else {
      // On failure the content becomes the errorCode. When it is null, put leaves the key out, so
      // later reads give -1.
      operate.response = operate.buildErrorResponse(
          operate.context.getResources().getString(R.string.net_error), content);
      operate.showErrorMessage(operate.response);
    }
    // The callback may be null, and runs after handleResponse so that getters already hold the new
    // values.
    if (callback != null)
      callback.callBack();
  }

}
