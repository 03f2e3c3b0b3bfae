/*
 * Handles each poll reply while queued. When the flag becomes "1", it marks polling done, stops
 * the timer and asks for the server address once. A rejected poll stops polling and shows the
 * failure once; other failures keep polling and show a retry status once. The activity's
 * ifQuerySeat, ifCheckApplyShow and ifQueryQueueShow flags guard these one-time steps.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * 检查申请是否被应答（501575）的结果处理。flag："0" 排队中，"1" 已被见证人员接入
 */
public class CheckApplyAcceptedAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, Message msg) {
				ApplyVideoActivity activity = (ApplyVideoActivity) context;
				// Polls already submitted to the executor can still reply after success;
				// isPollingSuccess drops those replies.
				if (activity.isFinishing() || activity.isPollingSuccess()) {
					return;
				}
				Bundle data = msg.getData();
				switch (msg.what) {
				case 0:
					activity.applyFlag = data.getString("flag");
					if ("1".equals(activity.applyFlag)) {
						activity.setPollingSuccess(true);
						activity.stopQueuePolling();
						// ifQuerySeat stops two "1" replies from requesting the server address
						// twice; GetServerConfigAction clears it on failure.
						if (!activity.ifQuerySeat) {
							activity.ifQuerySeat = true;
							activity.getServerConfig();
						}
					}
					break;
				case 1:
					// 排队已失效（如被服务端移出队列），停止轮询
					activity.stopQueuePolling();
					if (!activity.ifCheckApplyShow) {
						activity.ifCheckApplyShow = true;
						activity.showApplyFailed(data.getString("msg") + "(" + data.getString("error_code") + ")");
					}
					break;
				default:
					// 网络失败时继续轮询，只提示一次
					if (!activity.ifQueryQueueShow) {
						activity.ifQueryQueueShow = true;
						activity.showStatus("网络异常，正在重试...");
					}
					break;
				}
			}
		};
	}
}
