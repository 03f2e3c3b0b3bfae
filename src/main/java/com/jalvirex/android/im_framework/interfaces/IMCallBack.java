package com.jalvirex.android.im_framework.interfaces;

/**
 * 
 * Description:网络请求返回值回调接口
 */
public interface IMCallBack<T> {

	/**
	 * 成功回调接口
	 * @param results
	 */
	public void onSuccess(T results);
	
	/**
	 * 失败回调接口
	 * @param msg
	 */
	public void onError(String msg);
}
