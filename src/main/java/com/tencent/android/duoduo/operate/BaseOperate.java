/*
 * Base class for all server requests. asyncRequest creates a fresh RequestParams and calls
 * sendRequest. sendRequest lets the subclass's request fill the params map with "/action" and its
 * fields, then uses the action to choose multipart, form POST or query-string encoding, adds the
 * stored login token for sync and send actions, and builds the URL from scheme, host and path. It
 * then attaches a FetchCallback and passes everything to BKHttpManager. When the reply arrives,
 * FetchCallback writes result and response back into this object, calls handleResponse, which
 * subclasses extend, then showErrorMessage, then the caller's callback.
 */
package com.tencent.android.duoduo.operate;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.SystemHelper;
import com.tencent.android.duoduo.net.BKHttpManager;
import com.tencent.android.duoduo.net.RequestParams;
import com.tencent.android.duoduo.utils.NetOperateUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseOperate {

  public BKHttpManager mController;

  Context context;

  public BKApplication app;

  /**
   * Created anew by each asyncRequest; sendRequest and onFinish both use the current one.
   */
  private RequestParams requestParams;

  /**
   * Image bytes for the next "fragment" or "icon" request; they are cleared once added as a part.
   */
  private byte[] requestBytes;

  private boolean pending;

  private boolean requestPost;

  /**
   * Set by onFinish; FetchCallback reads it when a reply arrives.
   */
  boolean finished;

  private boolean showToast;

  private boolean finishEnable;

  private boolean showLoading;

  /**
   * Parsed reply or a built error object, written by FetchCallback before handleResponse runs.
   */
  JSONObject response;

  /** The raw reply body, "-2" when the request failed. */
  String result = "-2";

  public interface AsyncRequestCallBack {
    public void callBack();
  }

  public BaseOperate(Context context) {
    requestParams = null;
    requestPost = false;
    finished = false;
    showToast = true;
    finishEnable = false;
    showLoading = true;
    mController = null;
    pending = false;
    this.context = context;
    app = (BKApplication) context.getApplicationContext();
    mController = BKHttpManager.getInstance(context);
  }

  /**
   * Checks values, not keys, so it is true when any entry, in practice "/action", holds
   * "asynchronousData".
   */
  private boolean isAsyncRequest(Map<String, String> params) {
    return params.containsValue("asynchronousData");
  }

  public void request(Map<String, String> params) {

  }

  /**
   * With skipRequest true, only a new RequestParams is created: nothing is sent and the callback
   * never runs.
   */
  public void asyncRequest(AsyncRequestCallBack callback, boolean skipRequest) {
    requestParams = new RequestParams();
    HashMap<String, String> params = new HashMap<String, String>();
    if (!skipRequest) {
      sendRequest(params, callback);
    }
  }

  /**
   * The same with a plain Runnable as the callback.
   */
  public void asyncRequest(final Runnable callback, boolean skipRequest) {
    asyncRequest(new AsyncRequestCallBack() {
      public void callBack() {
        callback.run();
      }
    }, skipRequest);
  }

  public String getResult() {
    return result;
  }

  /**
   * Gives true only for errorCode 0. For example, a reply {"code":0} gets errorCode "0" from
   * FetchCallback, and optInt parses it to 0. A missing key gives -1 and so false.
   */
  public boolean checkResponseAndShowMsg(Context applicationContext) {
    if (JSONObject.NULL.equals(response)) {
      return false;
    }
    int errorCode = response.optInt("errorCode", -1);
    if (errorCode != 0) {
      return false;
    }
    return true;
  }

  /**
   * Gives -1 when there is no response or errorCode is absent or empty. A non-numeric errorCode
   * reads as 0 through optInt.
   */
  public int getErrorCode() {
    if (!JSONObject.NULL.equals(response)
        && !TextUtils.isEmpty(response.optString("errorCode", ""))) {
      return response.optInt("errorCode");
    }
    return -1;
  }

  public void requestByte(byte[] content) {
    requestBytes = content;
  }

  public void setRequestPost(boolean value) {
    requestPost = value;
  }

  /**
   * Copies each entry except "/action" with a non-empty value into form pairs, then clears the map
   * down to "/action" so the URL step cannot add them again. Example:
   * {"/action":"asynchronousData","timeline":"","table":"bill"} gives one pair, table=bill, and
   * the map ends as {"/action":"asynchronousData"}.
   */
  private ArrayList<BasicNameValuePair> buildPostParams(Map<String, String> params) {
    ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
    for (String key : params.keySet()) {
      if ((!key.equals("/action")) && (!TextUtils.isEmpty(params.get(key)))) {
        postParams.add(new BasicNameValuePair(key, params.get(key)));
      }
    }

    String action = params.get("/action");
    params.clear();
    if (!TextUtils.isEmpty(action)) {
      params.put("/action", action);
    }
    return postParams;
  }

  /**
   * The subclass fills params first, because every later step reads "/action" from them.
   */
  protected void sendRequest(Map<String, String> params, AsyncRequestCallBack callback) {
    request(params);
    if (params.containsKey("/action")) {
      String action = params.get("/action");
      // Image and fragment uploads are sent as a multipart POST in which each text param becomes a
      // UTF-8 part.
      if (action.equals("fragment") || action.equals("icon")) {
        requestParams.setRequestMethod(false);
        try {
          MultipartEntity multiPartContent = new MultipartEntity(
              HttpMultipartMode.BROWSER_COMPATIBLE);
          if (null != requestBytes && requestBytes.length != 0) {
            multiPartContent.addPart("content",
                new InputStreamBody(new ByteArrayInputStream(requestBytes), "pic.png"));
            requestBytes = null;
          }
          // Names are gathered in a separate list and removed afterwards, because removing keys
          // while iterating keySet would throw ConcurrentModificationException.
          Iterator<String> entityIt = params.keySet().iterator();
          List<String> list = new ArrayList<String>();
          while (entityIt.hasNext()) {
            String entityName = entityIt.next();
            if (!entityName.contains("/action")) {
              multiPartContent.addPart(entityName, new StringBody(
                  params.get(entityName), Charset.forName("UTF-8")));
              list.add(entityName);
            }

          }
          Iterator<String> iterator = list.iterator();
          while (iterator.hasNext()) {
            params.remove(iterator.next());
          }
          // The multipart goes out when it has a part: text, or the image (requestBytes is then
          // cleared). Otherwise params hold at most "/action", so the form list built here is empty.
          if (list.size() > 0 || requestBytes == null) {
            requestParams.setPostFile(multiPartContent);
          } else {
            requestParams.setPostContent(buildPostParams(params));
          }
        } catch (Exception e) {
        }
      } else if (action.equals("meta") || action.equals("updateUserInfo")
          || action.equals("getRecordType")) {
      } else if (action.equals("asynchronousData") || action.equals("sendData")) {
        // The token is the one LoginOperate saves under "loginToken"; no header is added before a
        // login has stored it.
        String token = DataHelper.getString(context, "loginToken", "");
        if (!TextUtils.isEmpty(token)) {
          requestParams.setAuthHead(token);
        }
      }
    }
    // Sync requests are always posted as a form; other actions are posted only after
    // setRequestPost(true).
    if (isAsyncRequest(params)) {
      requestParams.setRequestMethod(false);
      requestParams.setPostContent(buildPostParams(params));
    } else if (requestPost) {
      requestParams.setRequestMethod(false);
      requestParams.setPostContent(buildPostParams(params));
    }

    // For posted actions the map now holds only "/action", so it adds no query string.
    String url = getCompleteUrl(params);
    // 设置基本信息
    requestParams.setBaseRequestInfo(url, app.userAgentString, getHost(params));
    // Ties the reply to this object and the caller's callback.
    requestParams.setCallBcak(new FetchCallback(this, callback));

    mController.onRequest(requestParams);
  }

  /**
   * The result is scheme + host + path + query. Only semanticsOperate, login and sendData get a
   * query string from the remaining params. "/action" is taken out while mapToString runs, then
   * put back because later steps look it up.
   */
  public String getCompleteUrl(Map<String, String> params) {
    String urlBase = getHost(params);
    String urlParams = "";
    String urlPage = "";
    try {
      urlPage = getApiPath(params);
      String action = params.get("/action");
      if ((action != null && action.equals("semanticsOperate")) || action.equals("login")
          || action.equals("sendData")) {
        params.remove("/action");
        urlParams = NetOperateUtil.mapToString(params);
        params.put("/action", action);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // On these WAP network types, the request is marked as proxied only when the system default
    // proxy has a host and a port other than -1.
    if (app.networkType.equals("cmwap") || app.networkType.equals("ctwap")
        || app.networkType.equals("uniwap") || app.networkType.equals("3gwap")) {
      String proxyHost = Proxy.getDefaultHost();
      int proxyPort = Proxy.getDefaultPort();
      if ((!TextUtils.isEmpty(proxyHost)) && (proxyPort != -1)) {
        requestParams.isProxy(true);
      } else {
        requestParams.isProxy(false);
      }
    } else if (requestParams != null) {
      requestParams.isProxy(false);
    }
    return getScheme(params) + urlBase + urlPage + urlParams;
  }

  /**
   * Five actions use https; any other action, or an empty one, uses http.
   */
  private String getScheme(Map<String, String> params) {
    String action = params.get("/action");
    if (TextUtils.isEmpty(action)) {
      return "http://";
    }

    if (action.equals("asynchronousData") || action.equals("semanticsOperate")
        || action.equals("login") || action.equals("checkVersion") || action.equals("sendData")) {
      return "https://";
    }
    return "http://";
  }

  /**
   * Unknown or empty actions give an empty host, which leaves the URL as scheme plus path.
   */
  private String getHost(Map<String, String> params) {
    String action = params.get("/action");
    if (TextUtils.isEmpty(action)) {
      return "";
    }

    if (action.equals("asynchronousData")) {
      return "service.example";

    } else if (action.equals("semanticsOperate")) {
      return "service.example";

    } else if (action.equals("login")) {
      return "auth.service.example";

    } else if (action.equals("checkVersion")) {
      return "service.example";

    } else if (action.equals("sendData")) {
      return "service.example";
    }
    return "";
  }

  /**
   * Paths ending in "?" take the query string that getCompleteUrl appends; the sync path has none
   * because its data is posted.
   */
  private String getApiPath(Map<String, String> params) {
    String action = params.get("/action");
    if (TextUtils.isEmpty(action)) {
      return "";
    }

    if (action.equals("asynchronousData")) {
      return "/api/syncDataSec";
    } else if (action.equals("semanticsOperate")) {
      return "/api/semantic?";
    } else if (action.equals("login")) {
      return "/getAuthSec?";

    } else if (action.equals("checkVersion")) {
      return "/api/checkVersion?";

    } else if (action.equals("sendData")) {
      return "/api/sendData?";
    }

    return "";
  }

  /**
   * FetchCallback calls this after parsing the reply. Subclasses call super first, then read
   * "errorCode", "code" and the body.
   */
  protected void handleResponse(JSONObject response) {
    readErrorCode(response);
  }

  private void readErrorCode(JSONObject response) {
    response.optInt("errorCode", -1);
  }

  /**
   * Acts only while showToast is on and the context is a NormalAcitivty.
   */
  void showErrorMessage(JSONObject response) {
    if (!showToast) {
      return;
    }
    int errorCode = response.optInt("errorCode", -1);
    if (context instanceof NormalAcitivty) {
      if (errorCode != BaseOperate.SUCCESS_CODE) {
        String errorMsg = response.optString("errorMsg",
            context.getResources().getString(R.string.net_error));
      }
    }
  }

  public static final int SUCCESS_CODE = 0;

  public void setShowToast(boolean show) {
    showToast = show;
  }

  public void setFinishEnable(boolean enable) {
    finishEnable = enable;
  }

  /**
   * Turns off toast and loading, marks the operation finished and asks the controller to stop the
   * RequestParams from the latest asyncRequest.
   */
  public void onFinish() {
    setShowToast(false);
    setShowLoading(false);
    finished = true;
    mController.onStop(requestParams);
  }

  public void setShowLoading(boolean show) {
    showLoading = show;
  }

  /**
   * Does nothing unless the showLoading flag is on and the context is a NormalAcitivty. Showing
   * also needs SystemHelper.checkNetWork to succeed, but hiding does not.
   */
  public void showLoading(boolean show) {
    if (!showLoading) {
      return;
    }
    if (show && !SystemHelper.checkNetWork(context)) {
      return;
    }
    if ((!(context instanceof Activity)) || !(context instanceof NormalAcitivty)) {
      return;
    }
    if (show) {
      ((NormalAcitivty) context).showLoadingFragment(0);
      ((NormalAcitivty) context).switchTitleLoading(true);
    } else {
      ((NormalAcitivty) context).closeLoadingFragment("fragment_loading");
      ((NormalAcitivty) context).switchTitleLoading(false);
    }
  }

  /**
   * errorCode is stored as a string, which optInt later parses. Passing a null errorCode makes
   * JSONObject.put remove the key, so such a response reads as -1 in checkResponseAndShowMsg and
   * getErrorCode.
   */
  JSONObject buildErrorResponse(String errorMsg, String errorCode) {
    JSONObject response = new JSONObject();
    try {
      response.put("errorCode", errorCode);
      response.put("errorMsg", errorMsg);
    } catch (JSONException e) {
    }
    return response;
  }
}
