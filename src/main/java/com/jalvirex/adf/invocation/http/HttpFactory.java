/*
 * Builds and holds one process-wide Apache HttpClient plus its cookie store, so callers that use
 * the shared client share connections and session cookies. getHttpClient creates the client lazily
 * on first call, while getHttpClientForce always builds a fresh one and can replace the shared
 * one. Both go through initHttpClient, which reads timeouts and pool limits from ConfigStore and
 * installs a thread-safe pooled connection manager and the shared retry handler. getSession
 * returns the cookie store of the client last stored as shared.
 */
package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.tools.ConfigStore;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * <p>Title: HttpClient 静态工厂类</p>
 * <p>Description: 用于创建和保存可共用的HttpClient实例及session信息</p>
 */
public final class HttpFactory {

    // HTTP请求
    public final static int GET = 0;
    public final static int POST = 1;
    // 共用的HTTP请求器
    private static HttpClient httpClient = null;
    // 保存的session信息
    private static CookieStore cookieStore = null;
    // 请求重试handler
    private static HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
        // Read once, when the handler is built during class initialization, so changing
        // REQUEST_RETRY_COUNT later has no effect on this handler.
        final int tryCount = ConfigStore.getIntConfigValue("http", "REQUEST_RETRY_COUNT");
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            // HttpClient counts executions from 1, so with a count of 3 a request is tried at most
            // three times: failures 1 and 2 retry, failure 3 stops.
            if (executionCount < tryCount) {
                if (exception instanceof NoHttpResponseException) {
                    return true;
                } else if (exception instanceof SocketException) {
                    return true;
                } else if (exception instanceof SocketTimeoutException) {
                    return true;
                } else {
                    // For any other IOException, only requests without a body are retried, since a
                    // request carrying an entity may already have been partly sent.
                    HttpRequest request = (HttpRequest) context.getAttribute("http.request");
                    if (!(request instanceof HttpEntityEnclosingRequest)) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * 工具类的构造函数
     */
    private HttpFactory() {
    }

    /**
     * 创建HttpClient，字符集取配置 system/CHARSET
     * @return HttpClient 有效的会话
     */
    public static HttpClient getHttpClient() {
        // The charset is read on every call but only matters when the shared client is first
        // created.
        return getHttpClient(ConfigStore.getConfigValue("system", "CHARSET"));
    }

    /**
     * 创建HttpClient
     * @param char_set 字符集
     * @return HttpClient 有效的会话
     */
    public static synchronized HttpClient getHttpClient(String char_set) {
        // Created under the class lock; later calls return the existing client whatever charset
        // they pass, so the first caller's charset sticks.
        if (null == httpClient) {
            httpClient = initHttpClient(char_set);
            // Keep the new client's cookie store so getSession can hand out the shared session.
            cookieStore = ((DefaultHttpClient) httpClient).getCookieStore();
        }
        return httpClient;
    }

    /**
     * 强制创建HttpClient
     * @param char_set 字符集
     * @param iscover 是否覆盖
     * @return HttpClient 有效的会话
     */
    public static synchronized HttpClient getHttpClientForce(String char_set, boolean iscover) {
        // Always builds a client with its own pool and cookies; with iscover false the shared
        // client stays untouched and this client's cookies are not reachable through getSession.
        DefaultHttpClient client = initHttpClient(char_set);
        if (iscover) {
            httpClient = client;
            cookieStore = client.getCookieStore();
        }
        return client;
    }

    /**
     * 初始化HttpClient
     * @param char_set 字符集
     * @return DefaultHttpClient Http请求器
     */
    private static DefaultHttpClient initHttpClient(String char_set) {
        HttpParams params = new BasicHttpParams(); // 设置一些基本参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1); // 设置协议版本
        HttpProtocolParams.setContentCharset(params, char_set); // 设置Http字符集
        HttpProtocolParams.setUseExpectContinue(params, true); // 设置Expect-Continue握手，等待服务器确认
        /** 设置User-Agent */
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        /** 连接超时时间 */
        HttpConnectionParams.setConnectionTimeout(params, ConfigStore.getIntConfigValue("http", "CONNECTION_TIMEOUT"));
        /** 响应超时时间 **/
        HttpConnectionParams.setSoTimeout(params, ConfigStore.getIntConfigValue("http", "REQUEST_TIMEOUT"));
        /** ConnPerRouteBean，连接池相关 */
        // 从连接池中取连接的超时时间
        ConnManagerParams.setTimeout(params, ConfigStore.getIntConfigValue("http", "WAIT_TIMEOUT"));
        // 连接池最大连接数
        ConnManagerParams.setMaxTotalConnections(params, ConfigStore.getIntConfigValue("http", "MAX_CONNECTION"));
        // 每个路由最大连接数
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(ConfigStore.getIntConfigValue("http", "MAX_LINK_ROUTE"));
        // The per-route cap applies to each target host; with MAX_CONNECTION 20 and MAX_LINK_ROUTE
        // 5, one host can use at most 5 of the 20 pooled connections.
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        // 设置scheme
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Only these two schemes are registered, so URLs with any other scheme cannot be opened by
        // this client.
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443)); // 正式https
        // 创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        // The thread-safe manager lets the shared static client serve several threads at once.
        DefaultHttpClient customerHttpClient = new DefaultHttpClient(conMgr, params);
        // 设置重试器
        customerHttpClient.setHttpRequestRetryHandler(retryHandler);

        return customerHttpClient;
    }

    /**
     * 获取当前会话
     * @return 当前会话
     */
    public static CookieStore getSession() {
        // Null until some client has been created.
        return cookieStore;
    }
}
