/*
 * Sets all four http and https proxy system properties to the given host and port, or clears them.
 * These properties are JVM-wide, so the change applies to the whole process, and the result is
 * always true.
 */
package com.zalravel.android.simple.httpServer;

import android.webkit.WebView;

/**
 * WebView的HTTP代理：系统设置了代理时，本地页面(127.0.0.1)走本地web引擎，其他地址清除代理。
 * host为空或port<=0时清除代理。
 */
public class TztNewProxySetting {

	public static boolean setProxy(WebView webview, String host, int port)
	{
		if (host == null || host.length() <= 0 || port <= 0) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		} else {
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", String.valueOf(port));
		}
		return true;
	}
}
