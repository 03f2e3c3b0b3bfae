package com.zalravel.android.simple.tool.web;

import java.util.Map;

/**
 * 网页的拍照(10051)、视频(10050)、分享指令及上传图片附加数据的监听
 */
public interface TztWebViewAudioListener
{
	/**
	 * 拍照
	 */
	public boolean onPhotograph(int nAction, String strUrlParam, Map<String, String> ayUrlParam);
	/**
	 * 视频
	 */
	public boolean onOpenVideo(int nAction, String strUrlParam, Map<String, String> ayUrlParam);
	/**
	 * 上传图片时增加的附加数据
	 */
	public Map<String, String> getUpLoadImageAddParam(byte[] bData);
	/**
	 * 分享
	 */
	public boolean onShare(int nAction, String strUrlParam, Map<String, String> ayUrlParam);
}
