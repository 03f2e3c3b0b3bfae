/*
 * Queries agent status (funcNo 501581) and passes the first result's result field to the
 * MessageAction under the key flag, with status 0. Server errors other than -110 and -111 give
 * status 1 with error_code and msg. An empty reply or those two codes give status 2, and any
 * thrown exception gives status 5; neither case sends a Bundle. The URL is the activity's static
 * hostUrl, and the body is decoded with the configured charset.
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
import com.jalvirex.mobile.video.actions.GetStaffAction;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询坐席状态
 */
public class GetStaffRequest implements CallBack.SchedulerCallBack {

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

	public GetStaffRequest( Parameter param ){
		mCache = DataCache.getInstance().getCache();
		this.mParam = param;
	}

	@Override
	public void handler(MessageAction action) {

		// 请求地址
		mUrl = ApplyVideoActivity.hostUrl;
		mParam.addParameter("funcNo", "501581");// 查询坐席状态
		// 添加消息
		GetStaffAction msg = new GetStaffAction();
		try{
			HttpRequest http = new HttpRequest();
			// 返回数据
			mBuff = http.post(mUrl, mParam);
			if ( mBuff != null ) {
				// 解析数据
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				// Snake-case error keys are tried first; a throw on either lookup switches both
				// reads to errorNo and errorInfo.
				try{
					errorCode = jsonObject.getInt("error_no");
					errorMessage = jsonObject.getString("error_info");
				}catch(Exception e){
					errorCode = jsonObject.getInt("errorNo");
					errorMessage =jsonObject.getString("errorInfo");
				}
				if ( errorCode == 0 ) {
					Bundle data = new Bundle();
					JSONArray array = jsonObject.getJSONArray("results");
					JSONObject object = array.getJSONObject(0);
					// The server's result field is stored under the Bundle key flag, the same key
					// CheckApplyAcceptedRequest uses for its own flag field.
					data.putString("flag", object.getString("result"));
					// 更新数据
					action.transferAction(0, data, msg.update());
				} else {
					if( -110 == errorCode || -111 == errorCode){
						Logger.info(GetStaffRequest.class, "获取数据失败");
						action.transferAction(2, null, msg.update());
					}else{
						Bundle data = new Bundle();
						data.putString("error_code", String.valueOf(errorCode));
						data.putString("msg", errorMessage);
						action.transferAction(1, data, msg.update());
					}
				}
			} else {
				Logger.info(GetStaffRequest.class, "获取数据失败");
				action.transferAction(2, null, msg.update());
			}
		} catch (Exception e) {
			Logger.info(GetStaffRequest.class, "异常", e);
			// Exceptions here, including an empty results array at results[0], report status 5
			// rather than the 2 used for empty replies.
			action.transferAction(5, null, msg.update());
		}
	}

}
