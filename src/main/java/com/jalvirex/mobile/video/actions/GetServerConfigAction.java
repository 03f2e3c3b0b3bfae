/*
 * Handles the server-address reply. On success it returns "0" and the conn_str value to the caller
 * and closes the page; on either kind of failure it shows an error and clears ifQuerySeat.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * 取服务端连接地址（501585）的结果处理：取得见证人员的视频连接串后把结果交回页面
 */
public class GetServerConfigAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, Message msg) {
				ApplyVideoActivity activity = (ApplyVideoActivity) context;
				if (activity.isFinishing()) {
					return;
				}
				Bundle data = msg.getData();
				switch (msg.what) {
				case 0:
					activity.finishWithResult("0", data.getString("conn_str"));
					break;
				case 1:
					// Clearing ifQuerySeat allows a later address request.
					activity.ifQuerySeat = false;
					activity.showApplyFailed(data.getString("msg") + "(" + data.getString("error_code") + ")");
					break;
				default:
					activity.ifQuerySeat = false;
					activity.showApplyFailed("获取视频服务地址失败，请重新申请");
					break;
				}
			}
		};
	}
}
