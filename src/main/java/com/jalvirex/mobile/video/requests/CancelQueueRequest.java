/*
 * Posts a cancel-queue request (funcNo 501597) to the activity's host URL and parses the reply's
 * error code and message into fields. Unlike the other requests here, handler never calls the
 * MessageAction. The outcome is kept only in errorCode, which is public and starts at -1, and in
 * the logs.
 */
package com.jalvirex.mobile.video.requests;

import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.ApplyVideoAction;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.json.JSONObject;

/**
 * 取消排队
 */
public class CancelQueueRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache;
	private String mResult;

	// 请求地址
	private String mUrl = null;
	// 请求参数
	private Parameter mParam;
	
	// 请求返回数据
	private byte [] mBuff = null;

	private String errorMessage;
	/**
	 * Stays -1 after handler when no body arrived or when parsing failed before any code was read.
	 */
	public int errorCode=-1;

	public CancelQueueRequest( Parameter param ){
		mCache = DataCache.getInstance().getCache();
		this.mParam = param;
	}

	@Override
	public void handler(MessageAction action) {
		Log.e("CancelQueueRequest", "CancelQueueRequest被请求");
		// 请求地址
		mUrl = ApplyVideoActivity.hostUrl;
		mParam.addParameter("funcNo", "501597");//取消排队
		// 添加消息
		ApplyVideoAction msg = new ApplyVideoAction();
		try{
			HttpRequest  http = new HttpRequest();
			mBuff = http.post(mUrl, mParam);
			if ( mBuff != null ) {
				// 解析数据
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				Log.e("CancelQueueRequest",mResult);
				// Tries the snake-case keys first and falls back to the camel-case ones when a
				// lookup throws.
				try{
					errorCode = jsonObject.getInt("error_no");
					errorMessage = jsonObject.getString("error_info");
				}catch(Exception e){
					errorCode = jsonObject.getInt("errorNo");
					errorMessage =jsonObject.getString("errorInfo");
				}
			}else {
				Logger.info(CancelQueueRequest.class, "获取数据失败");
			}
		} catch (Exception e) {
			Logger.info(CancelQueueRequest.class, "异常", e);
		}
	}

}
