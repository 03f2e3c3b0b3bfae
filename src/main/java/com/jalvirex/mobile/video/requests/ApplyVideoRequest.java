/*
 * Posts a video-application request (funcNo 501570) to the activity's static host URL and reports
 * the outcome through the MessageAction as a status code. Status 0 means success. Status 1 carries
 * a Bundle with error_code and msg for other server errors. Status 2 covers an empty reply, error
 * codes -110 and -111, and any exception. The scheduler calls handler, which decodes the body with
 * the configured charset and then reads the error fields.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;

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
 * 申请视频
 */
public class ApplyVideoRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache;
	private String mResult;

	// 请求地址
	private String mUrl = null;
	// 请求参数
	private Parameter mParam;
	
	private int errorCode;
	private String errorMessage;
	// 请求返回数据
	private byte [] mBuff = null;

	public ApplyVideoRequest( Parameter param ){
		mCache = DataCache.getInstance().getCache();
		this.mParam = param;
	}

	@Override
	public void handler(MessageAction action) {

		// 请求地址
		mUrl = ApplyVideoActivity.hostUrl;
		mParam.addParameter("funcNo", "501570");
		// 添加消息
		ApplyVideoAction msg = new ApplyVideoAction();
		try{
			HttpRequest  http = new HttpRequest();
			mBuff = http.post(mUrl, mParam);
			if ( mBuff != null ) {
				// 解析数据
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				// Reads error_no and error_info first; if either lookup throws, both are read
				// again from errorNo and errorInfo. A failure there reaches the outer catch and
				// yields status 2.
				try{
					errorCode = jsonObject.getInt("error_no");
					errorMessage = jsonObject.getString("error_info");
				}catch(Exception e){
					errorCode = jsonObject.getInt("errorNo");
					errorMessage =jsonObject.getString("errorInfo");
				}
				if ( errorCode == 0 ){
					action.transferAction(0, null, msg.update());
				}else {
					if( -110 == errorCode || -111 == errorCode){
						Logger.info(QueryQueueCountRequest.class, "获取数据失败");
						action.transferAction(2, null, msg.update());
					}else{
						// Example: a reply of {"error_no":5,"error_info":"busy"} sends status 1
						// with error_code "5" and msg "busy".
						Bundle data = new Bundle();
						data.putString("error_code", String.valueOf(errorCode));
						data.putString("msg", errorMessage);
						action.transferAction(1, data, msg.update());
					}
				}
			}else {
				Logger.info(ApplyVideoRequest.class, "获取数据失败");
				action.transferAction(2, null, msg.update());
			}
		} catch (Exception e) {
			Logger.info(ApplyVideoRequest.class, "异常", e);
			action.transferAction(2, null, msg.update());
		}
	}

}
