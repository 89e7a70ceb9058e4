/*
 * Holds everything one HTTP call needs: target URL, User-Agent, X-Online-Host value, optional auth
 * token, GET or POST with form fields or an entity, and the callback that receives the result.
 * BKHttpManager reads these fields when the call runs and matches queued or running calls by this
 * object's identity.
 */
package com.tencent.android.duoduo.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    public URL mUrl = null;
    public String mUserAgent = "";
    public String mDomian = "";
    public boolean isProxy = false;
    public int timeout = 0;								// 设置请求超时时间
    public String auth_header = "";						// 设置请求HTTP-Header
    public HttpEntity mEntity = null;					// 要上传的文件
    public ArrayList<BasicNameValuePair> mParams = null;// POST请求参数内容
    public boolean isGet = true;						// 是否是Get方法请求

    public FetchDataCallBack mCallBack;

    public interface FetchDataCallBack {
        public void onFetch(boolean ok, String info);
    }

    public void isProxy(boolean isProxy){
        this.isProxy = isProxy;
    }
    // 设置http-header
    public void setAuthHead(String auth_header){
        this.auth_header = auth_header;
    }

    public void setBaseRequestInfo(String mUrl, String mUserAgent, String mDomian) {

        // A malformed URL only prints a stack trace and leaves mUrl unchanged, which is null if it
        // was never set; the later call then fails inside executeRequest and reports "9529".
        try {
            URL url = new URL(mUrl);
            this.mUrl = url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        this.mUserAgent = mUserAgent;
        this.mDomian = mDomian;
    }

    /**
     * Set this before submitting the request, because each finished request reports its result
     * through it, on a request thread.
     */
    public void setCallBcak(FetchDataCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setPostContent(ArrayList<BasicNameValuePair> contents){
        this.mParams = contents;
    }

    public void setPostFile(HttpEntity uploadEntity){
        this.mEntity = uploadEntity;
    }

    /**
     * @param isGet True-Get Method, False-Post Method
     */
    public void setRequestMethod(boolean isGet){
        this.isGet = isGet;
    }

    public void setTimeout(int time) {
        this.timeout = time;
    }
}
