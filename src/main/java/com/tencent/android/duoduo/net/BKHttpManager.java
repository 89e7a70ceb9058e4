/*
 * Runs HTTP requests off the caller's thread. onRequest posts the RequestParams to a dispatcher
 * thread, which hands it to the first idle one of three request threads, or re-posts it to itself
 * a second later when all are busy. The chosen request thread runs the call synchronously through
 * executeRequest on the shared BKHttpClient. It reports the outcome through the params' callback,
 * on that request thread. Queued and running requests are matched by the identity of their
 * RequestParams object, which is how onStop and onCancelRequest drop or abort them. onDestroy
 * quits the loopers, after which posted requests are no longer processed.
 */
package com.tencent.android.duoduo.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class BKHttpManager {
    public final static int REQUEST_WHAT = 1000;
    public final static int REQUEST_BUSY = 2000;
    /**
     * This is the number of request threads, so at most three HTTP calls run at the same time;
     * later ones wait in the dispatcher.
     */
    public final static int REQUEST_LIMIT = 3;

    private Context context = null;
    private static BKHttpManager instance = null;
    private Handler handler = null;
    private DispatcherThread dispatcher = null;
    private RequestThread[] requesters = new RequestThread[REQUEST_LIMIT];

    private BKHttpClient httpClient = null;

    private BKHttpManager(Context context) {
        this.context = context;
        this.httpClient = new BKHttpClient(context);
        initDispatcher();
        initRequesters();
    }

    /**
     * Each call builds a fresh manager with its own client and four started threads and stores it
     * in instance; an earlier manager is not returned.
     */
    public static BKHttpManager getInstance(Context context) {
        instance = new BKHttpManager(context);
        return instance;
    }

    public void onCancelRequest(RequestParams params) {
        // hasMessages and removeMessages match message.obj by identity, so only messages carrying
        // this exact RequestParams object are dropped from the dispatcher queue.
        if (handler.hasMessages(REQUEST_WHAT, params)) {
            handler.removeMessages(REQUEST_WHAT, params);
        }

        for (int i = 0; i < REQUEST_LIMIT; i++) {
            // Only params is dropped; its requester was marked busy when it was handed the request.
            if (requesters[i].getHandler().hasMessages(REQUEST_WHAT, params)) {
                requesters[i].getHandler().removeMessages(REQUEST_WHAT, params);
                // Clearing busy makes this requester eligible again in the dispatcher's search.
                requesters[i].busy = false;
            }
        }
    }

    public void onDestroy() {
        if (dispatcher != null) {
            // Quitting the looper discards messages still queued, so a request waiting for a free
            // requester is dropped without any callback.
            dispatcher.getLooper().quit();
            dispatcher = null;
        }

        if (requesters != null) {
            for (HandlerThread requester : requesters) {
                // A request already inside executeRequest is not interrupted and still reaches its
                // callback.
                if (requester != null) {
                    requester.getLooper().quit();       // 如果子线程还在忙着请求,先停止它执行队列中的任务
                }
            }
        }
        this.context = null;
        instance = null;
    }

    public void onRequest(RequestParams params) {
        // The params object travels as obj; later stop and cancel calls look for exactly this
        // reference.
        Message message = handler.obtainMessage();
        message.what = REQUEST_WHAT;
        message.obj = params;
        handler.sendMessage(message);
    }

    public void onStop(RequestParams params) {
        // A request still waiting in the dispatcher queue is removed and never runs, so there is
        // nothing to abort.
        if (handler.hasMessages(REQUEST_WHAT, params)) {
            handler.removeMessages(REQUEST_WHAT, params);
            return;
        }
        for (RequestThread requester : requesters) {
            // isHandling is true only while that requester's handleMessage is running this params,
            // so this finds a request that is currently executing.
            if (requester.isHandling(params)) {
                requester.cancel(params);
                return;
            }
        }
    }

    private void initRequesters() {
        for (int i = 0; i < REQUEST_LIMIT; i++) {
            requesters[i] = new RequestThread("DD_Requester-" + i);
            requesters[i].setDaemon(true);
            requesters[i].start();
            // initHandler must follow start(), because getLooper() on a HandlerThread waits until
            // the running thread has created its looper.
            requesters[i].initHandler();
        }
    }

    private void initDispatcher() {
        dispatcher = new DispatcherThread("DD_Dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
        // The dispatcher thread is also the handler's callback, so its handleMessage runs on the
        // dispatcher thread for each posted request.
        handler = new Handler(dispatcher.getLooper(), dispatcher);
    }

    private void executeRequest(HttpUriRequest request, HttpClient client, RequestParams params) {
        Log.w("BKHttpManager", "send request: " + request + ", " + params);

        InputStream inputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
                // The request argument is replaced on both branches. For GET, the five-argument
                // URI constructor percent-encodes characters not legal in each part and drops any
                // fragment: for example, path /a b and query q=x y become /a%20b?q=x%20y.
                if (params.isGet) {
                    URI newurl = new URI(params.mUrl.getProtocol(), params.mUrl.getHost(), params.mUrl.getPath(), params.mUrl.getQuery(), null);
                    request = new HttpGet(newurl);
                } else {
                    request = new HttpPost(params.mUrl.toURI());
                    // 填写POST内容
                    if (params.mParams != null && !params.mParams.isEmpty()) {
                        ((HttpPost) request)
                                .setEntity(new UrlEncodedFormEntity(params.mParams, "UTF-8"));
                    } else if (params.mEntity != null) {
                        ((HttpPost) request).setEntity(params.mEntity);
                    }
                }

                // The requester keeps the running request, so onStop can abort it.
                ((RequestThread) Thread.currentThread()).request = request;
                // 设置请求gzip压缩
                request.addHeader("Accept-Encoding", "gzip");
                request.addHeader("User-Agent", params.mUserAgent);
                request.addHeader("X-Online-Host", params.mDomian);
                request.addHeader("Cache-Control", "no-cache");

                // The token is sent once and then cleared on params, so reusing the same
                // RequestParams without setting it again sends no Auth-Token.
                if (!TextUtils.isEmpty(params.auth_header)) {
                    request.addHeader("Auth-Token", params.auth_header);
                    params.setAuthHead("");
                }

            HttpResponse response = client.execute(request);
            // Only a status of 200 has its body read; any other final status reports failure with
            // "-1".
            if (response.getStatusLine().getStatusCode() == 200) {

                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                String header = contentEncoding != null?contentEncoding.getValue():"";
                // The body is decompressed only when the server labels it exactly "gzip"; any
                // other encoding is passed through unchanged.
                if(header.equals("gzip")){
                    inputStream = new GZIPInputStream(response.getEntity().getContent());
                } else {
                    inputStream = response.getEntity().getContent();
                }
                if (inputStream == null) {
                    params.mCallBack.onFetch(false, "-1");
                    return;
                }
                arrayOutputStream = new ByteArrayOutputStream();
                byte[] responseBytes = readStream(inputStream, arrayOutputStream);
                // An empty 200 body is reported with the same failure code as a non-200 status.
                if (responseBytes == null || responseBytes.length < 1) {
                    params.mCallBack.onFetch(false, "-1");
                    return;
                }
                // The bytes are decoded with the platform default charset, not a charset declared
                // by the response.
                String responseStr = new String(responseBytes);
                params.mCallBack.onFetch(true, responseStr);
                return;

            } else {
                //请求异常返回码
                params.mCallBack.onFetch(false, "-1");
                return;
            }
        } catch (ClientProtocolException e) {
            params.mCallBack.onFetch(false, "9526");
        } catch (ConnectTimeoutException e) {
            params.mCallBack.onFetch(false, "9527");

        } catch (SocketTimeoutException e) {
            params.mCallBack.onFetch(false, "9528");

        } catch (Exception e) {
            params.mCallBack.onFetch(false, "9529");

        } finally {
            // This runs after onFetch has returned, so on success the stream is still open during
            // the callback. The request is aborted whenever one was built, so no connection stays
            // allocated to it, and errors while closing are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
                if (request != null) {
                    request.abort();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Copies the whole body into memory in 4096-byte chunks until read returns -1. It returns the
     * full byte array, which is empty when the body has no bytes.
     */
    private byte[] readStream(InputStream inputStream, ByteArrayOutputStream arrayOutputStream)
            throws IOException {
        if (null == inputStream) {
            return null;
        }

        byte[] buffer = new byte[4096];
        int len = -1;
        while (-1 != (len = inputStream.read(buffer))) {
            arrayOutputStream.write(buffer, 0, len);
        }
        return arrayOutputStream.toByteArray();
    }

    private class DispatcherThread extends HandlerThread implements Handler.Callback {

        public DispatcherThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REQUEST_WHAT) {
                int index = -1;
                // Picks the lowest-index requester not marked busy; for example, with requester 0
                // busy and requester 1 idle, index becomes 1.
                for (int i = 0; i < REQUEST_LIMIT; i++) {
                    if (requesters[i].isBusy()) {
                        continue;
                    } else {
                        index = i;
                        break;
                    }
                }

                // 判断是否有线程可以用
                if (index != -1) {
                    // busy is set here on the dispatcher thread before sending, so a second
                    // request that arrives before the requester starts cannot be given the same
                    // thread.
                    requesters[index].busy = true;
                    Message request = requesters[index].getHandler().obtainMessage();
                    // A copy is sent because the Looper recycles msg once this method returns, and
                    // a message that is already queued cannot be sent again.
                    request.copyFrom(msg);
                    requesters[index].getHandler().sendMessage(request);
                }

                // When all three are busy, the request is re-posted to this same handler after
                // 1000 ms and the search repeats, so it waits in one-second steps until a
                // requester frees up.
                if (index == -1) {
                    Message toRequester = handler.obtainMessage();
                    toRequester.copyFrom(msg);
                    handler.sendMessageDelayed(toRequester, 1000);
                }
            }
            return true;
        }

        @Override
        public boolean quit() {
            Looper looper = getLooper();
            if (looper != null) {
                looper.quit();
                return true;
            }
            return false;
        }
    }

    private class RequestThread extends HandlerThread implements Handler.Callback {
        /**
         * The dispatcher sets this when it assigns work and the requester clears it when the call
         * ends; the dispatcher reads it to choose a thread.
         */
        public boolean busy = false;
        private Handler handler = null;
        /**
         * This holds the RequestParams being executed, or null when idle; onStop finds a running
         * request by comparing this reference.
         */
        private RequestParams params = null;
        private HttpUriRequest request = null;

        public RequestThread(String name) {
            super(name);
        }

        public Handler getHandler() {
            return handler;
        }

        public void initHandler() {
            handler = new Handler(getLooper(), this);
        }

        public boolean isBusy() {
            return busy;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REQUEST_WHAT) {
                busy = true;
                params = (RequestParams) msg.obj;
                // cancel shuts down and nulls the shared client, so the next request on any thread
                // rebuilds it here.
                if (httpClient == null) {
                    httpClient = new BKHttpClient(context);
                }
                // request is still null at this point; executeRequest builds the real request and
                // stores it back into this thread's field.
                executeRequest(request, httpClient, params);
                // A finished request no longer matches onStop.
                params = null;
                request = null;
                busy = false;
            }

            return true;
        }

        @Override
        public boolean quit() {
            Looper looper = getLooper();
            if (looper != null) {
                looper.quit();
                return true;
            }
            return false;
        }

        public boolean isHandling(RequestParams params) {
            return this.params == params;
        }

        public void cancel(RequestParams params) {
            if (this.params == params) {
                // Aborting makes the blocking execute call on the requester thread fail, so its
                // callback reports a failure code.
                if (request != null) {
                    request.abort();
                }
                if (httpClient != null) {
                    // This shuts down the shared client's manager, which also closes connections
                    // used by the other requesters. The next request builds a new client.
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
            }
        }
    }

    public static class Request {
        boolean enabled = true;
        String host = "";
        String path = "";
    }

}
