/*
 * Builds the Apache HTTP client that the request threads share. The constructor sets a 10-second
 * limit on connecting, on waiting for data and on waiting for a pooled connection, and turns off
 * the 100-continue handshake. On WAP access points it also routes traffic through the system
 * proxy. createClientConnectionManager supplies a thread-safe pool for plain and SSL sockets, so
 * one instance can serve several threads at once.
 */
package com.tencent.android.duoduo.net;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.tencent.android.duoduo.helper.BKApplication;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class BKHttpClient extends DefaultHttpClient{
    public final static int CONNECTION_TIMEOUT = 10 * 1000;
    private BKApplication application = null;

    public BKHttpClient(Context context) {
        super();
        // The cast requires the application context to be a BKApplication, otherwise a
        // ClassCastException is thrown here; configureProxy reads its networkType.
        application = (BKApplication) context.getApplicationContext();
        HttpParams params = getParams();
        // Without this, a POST would send Expect: 100-continue and wait for the server's interim
        // reply before sending its body.
        params.setBooleanParameter("http.protocol.expect-continue", false);
        configureProxy(context, params);
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
        // Bounds the wait for a free pooled connection, so when all pool slots are in use a caller
        // fails after 10 s instead of blocking.
        ConnManagerParams.setTimeout(params, CONNECTION_TIMEOUT);
    }

    private void configureProxy(Context context, HttpParams params) {
        // 检查是否需要进行代理设置 APN为CMNET,3GNET,UNINET则不进行代理
        if (application.networkType.equals("cmwap")
                || application.networkType.equals("ctwap")
                || application.networkType.equals("uniwap")
                || application.networkType.equals("3gwap")) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            // The proxy is used only when the host is non-empty and a port is set (the API returns
            // -1 when none is); otherwise the client connects directly even on a WAP network.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");     // 获取本地代理
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
    }

    /**
     * DefaultHttpClient calls this when it first needs its connection manager, after the
     * constructor has filled getParams(), so the pool limit and protocol version land in that same
     * parameter set.
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        HttpParams params = getParams();

        ConnManagerParams.setMaxTotalConnections(params, 10);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return new ThreadSafeClientConnManager(params, schemeRegistry);
    }
}
