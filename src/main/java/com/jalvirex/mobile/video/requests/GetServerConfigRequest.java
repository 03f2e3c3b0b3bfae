/*
 * Fetches the server connection string (funcNo 501585) and hands it to the MessageAction as
 * conn_str in a Bundle with status 0. Other server errors give status 1 with error_code and msg.
 * An empty reply or codes -110 and -111 give status 2 with no Bundle, while an exception gives
 * status 2 with the exception message under msg. The request URL is the static
 * ApplyVideoActivity.hostUrl, and the reply is decoded with the configured charset.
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
import com.jalvirex.mobile.video.actions.GetServerConfigAction;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服务端连接地址
 */
public class GetServerConfigRequest implements CallBack.SchedulerCallBack {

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

	public GetServerConfigRequest( Parameter param ){
		mCache = DataCache.getInstance().getCache();
		this.mParam = param;
	}

	@Override
	public void handler(MessageAction action) {
		// 请求地址
		mUrl = ApplyVideoActivity.hostUrl;
		mParam.addParameter("funcNo", "501585");
		// 添加消息
		GetServerConfigAction msg = new GetServerConfigAction();
		try{
			HttpRequest http = new HttpRequest();
			// 返回数据
			mBuff = http.post(mUrl, mParam);
			if ( mBuff != null ) {
				// 解析数据
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				// If reading error_no or error_info throws, both are read again from errorNo and
				// errorInfo; a second failure falls through to the outer catch.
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
					// Only results[0] is used; an empty results array throws and is reported
					// through the catch as status 2.
					JSONObject object = array.getJSONObject(0);
					data.putString("conn_str", object.getString("conn_str"));
					// 更新数据
					action.transferAction(0, data, msg.update());
				} else {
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
				Logger.info(GetServerConfigRequest.class, "获取数据失败");
				action.transferAction(2, null, msg.update());
			}
		} catch (Exception e) {
			Logger.info(GetServerConfigRequest.class, "异常", e);
			// Only this status-2 path carries a Bundle; it holds e.getMessage() under msg, which
			// may be null.
			Bundle data = new Bundle();
			data.putString("msg", e.getMessage());
			action.transferAction(2, data, msg.update());
		}
	}

}
