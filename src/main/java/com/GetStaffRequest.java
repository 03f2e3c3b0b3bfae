/*
 * Runs a staff query against the video server and reports the outcome through the MessageAction.
 * handler posts the parameters to the configured URL, decodes the reply in the configured charset
 * and parses it as JSON. The outcome is sent with a what code: 0 with the result flag, 1 with the
 * error code and message, 2 for an empty reply or codes -110 and -111, and 5 for any exception.
 */
package com;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.GetStaffAction;
import com.jalvirex.mobile.video.requests.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取员工信息的请求处理类
 *
 */
public class GetStaffRequest implements CallBack.SchedulerCallBack {
	
	private Parameter mParam; //参数集合
	
	private MemberCache mCache = DataCache.getInstance().getCache();
	
	private String mUrl = null; //请求地址
	
	private byte[] mBuff = null; //返回值
	
	private int errorCode;
	
	private String errorMessage; 
	
	private String mResult;
	
	public GetStaffRequest(Parameter param) {
		mParam = param;
	}

	@Override
	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system" , "VIDEO_SERVER_URL");
		// This adds funcNo to the caller's Parameter itself, so the passed object is changed by
		// the call.
		mParam.addParameter("funcNo", "501581");
		GetStaffAction action = new GetStaffAction();
		try {
			
			HttpRequest request = new HttpRequest(); 
			
			mBuff = request.post(mUrl, mParam);
			
			if(mBuff != null){
				
				mResult = new String(mBuff,ConfigStore.getConfigValue("system" , "CHARSET"));
				
				JSONObject json = new JSONObject(mResult);
				try {
					errorCode = json.getInt("error_no");
					errorMessage = json.getString("error_info");
				} catch (Exception e) {
					// Falls back to camelCase keys if either snake_case key is absent. If both
					// forms fail, the exception reaches the outer catch and what 5 is sent.
					errorCode = json.getInt("errorNo");
					errorMessage = json.getString("errorInfo");
				}
				
				if(0 == errorCode){
					Bundle bundle = new Bundle();
					JSONArray resultArray = json.getJSONArray("results");
					JSONObject result = resultArray.getJSONObject(0);
					
					bundle.putString("flag", result.getString("result"));
					messageAction.transferAction(0, bundle, action.update());
				} else if(-110 == errorCode || -111 == errorCode) {
					messageAction.transferAction(2, null, action.update());
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(errorCode));
					bundle.putString("msg", errorMessage);
					messageAction.transferAction(1, bundle, action.update());
				}
			} else {
				messageAction.transferAction(2, null, action.update());
			}
			
		} catch (Exception e) {
			messageAction.transferAction(5, null, action.update());
		}
	}

}
