/*
 * A listener interface that mirrors three WebViewClient callbacks, which TztWebViewClientListener
 * calls before its own handling.
 */
package com.zalravel.android.simple.tool.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

//腾信统计代理转发接口
public interface TztWebViewTCAgentListener
{
	public void onPageStarted(WebView view, String url, Bitmap favicon);
	public boolean shouldOverrideUrlLoading(WebView view, String url);
	public void onPageFinished(WebView view, String url);
}
