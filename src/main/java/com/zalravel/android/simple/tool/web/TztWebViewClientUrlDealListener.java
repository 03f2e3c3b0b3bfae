package com.zalravel.android.simple.tool.web;

import java.util.Map;

/**
 * 网页地址处理监听：页面发出的返回、跳转、股票、电话等指令交给所在界面处理，返回true表示已处理
 */
public interface TztWebViewClientUrlDealListener
{
	/*
	 * 响应返回
	 */
	public boolean OnReturenBack();
	/**
	 * 加载页面是否处理
	 */
	public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap);
	/*
	 * 响应关闭当前页面
	 */
	public boolean OnFinishCurrentView();
	/*
	 * 响应stkcode指令
	 */
	public boolean OnActionStock(String strCode, String strName);
	/*
	 * 响应PAGE_TYPE指令
	 */
	public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap);
	/*
	 * 响应电话指令
	 */
	public boolean OnActionCall(String url, Map<String, String> urlParamMap);
}
