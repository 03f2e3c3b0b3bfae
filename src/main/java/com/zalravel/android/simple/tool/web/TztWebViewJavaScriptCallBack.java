/*
 * Receives a value fetched from a page script, as a plain Object.
 */
package com.zalravel.android.simple.tool.web;

/**
 * 从网页取到的JS数据回调(TztWebView.getContent)
 */
public interface TztWebViewJavaScriptCallBack
{
	public void OnCallBack(Object object);
}
