package com.zalravel.android.simple.tool.web;

/**
 * 网页载入进度监听
 */
public interface TztWebViewProgressListener
{
	/**
	 * 开始更新进度条
	 */
	public void StartProgress();
	/**
	 * 结束更新进度条
	 */
	public void StopProgress();
	/**
	 * 开始更新页面进度条
	 */
	public void StartPageProgress();
	/**
	 * 结束更新页面进度条
	 */
	public void StopPageProgress();
}
