/*
 * Asks the server (funcNo 501575) whether a pending video application has been answered, and
 * forwards the first result's flag to the MessageAction. Status 0 carries a Bundle with flag.
 * Status 1 carries error_code and msg for other server errors. Status 2 covers an empty reply,
 * codes -110 and -111, and any exception, including a missing or empty results array. The host URL
 * comes from the static ApplyVideoActivity.hostUrl, and the body is decoded with the configured
 * charset.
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
import com.jalvirex.mobile.video.actions.CheckApplyAcceptedAction;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查申请是否被应答
 */
public class CheckApplyAcceptedRequest implements CallBack.SchedulerCallBack {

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

	public CheckApplyAcceptedRequest( Parameter param ){
		mCache = DataCache.getInstance().getCache();
		this.mParam = param;
	}

	@Override
	public void handler(MessageAction action) {
		// 请求地址
		mUrl = ApplyVideoActivity.hostUrl;
		mParam.addParameter("funcNo", "501575");
		// 添加消息
		CheckApplyAcceptedAction msg = new CheckApplyAcceptedAction();
		try{
			HttpRequest  http = new HttpRequest();
			// 返回数据
			mBuff = http.post(mUrl, mParam);
			if ( mBuff != null ) {
				// 解析数据
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				// Fallback: an exception on error_no or error_info makes both values be read again
				// from errorNo and errorInfo.
				try{
					errorCode = jsonObject.getInt("error_no");
					errorMessage = jsonObject.getString("error_info");
				}catch(Exception e){
					errorCode = jsonObject.getInt("errorNo");
					errorMessage =jsonObject.getString("errorInfo");
				}
				if (errorCode == 0) {
					Bundle data = new Bundle();
					JSONArray array = jsonObject.getJSONArray("results");
					// Only the first element is read; an empty array throws a JSONException here,
					// which the outer catch turns into status 2.
					JSONObject object = array.getJSONObject(0);
					data.putString("flag", object.getString("flag"));
					// 更新数据
					action.transferAction(0, data, msg.update());
				} else {
					// Example: error_no -111 gives status 2 with a null Bundle, the same result as
					// a network failure.
					if( -110 == errorCode || -111 == errorCode){
						Logger.info(QueryQueueCountRequest.class, "获取数据失败");
						action.transferAction(2, null, msg.update());
					}else{
						Bundle data = new Bundle();
						data.putString("error_code", String.valueOf(errorCode));
						data.putString("msg", errorMessage);
						action.transferAction(1, data, msg.update());
					}
				}
			} else {
				Logger.info(CheckApplyAcceptedRequest.class, "获取数据失败");
				action.transferAction(2, null, msg.update());
			}
		} catch (Exception e) {
			Logger.info(CheckApplyAcceptedRequest.class, "异常", e);
			action.transferAction(2, null, msg.update());
		}
	}

}
