/*
 * Callbacks for certificate commands from a web page, each given the action number, the raw
 * parameter string and the parsed parameters.
 */
package com.zalravel.android.simple.tool.web;

import java.util.Map;

/**
 * 证书指令监听：10052 生成P10，10053 请求证书
 */
public interface TztWebViewCERRequestListener
{
	public void onCreateP10(int nAction, String strUrlParam, Map<String, String> ayUrlParam);

	public void onRequestCER(int nAction, String strUrlParam, Map<String, String> ayUrlParam);
}
