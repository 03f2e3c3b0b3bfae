/*
 * Callback for the reply to the application request, run through the activity's main-thread
 * handler. what 0 marks the applicant as queued and starts polling, 1 shows the server message
 * with its error code, and anything else shows a network failure.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * 视频申请（501570）的结果处理：申请成功后进入排队，开始轮询是否被接入
 */
public class ApplyVideoAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, Message msg) {
				ApplyVideoActivity activity = (ApplyVideoActivity) context;
				// Replies that arrive after the page began finishing are dropped.
				if (activity.isFinishing()) {
					return;
				}
				Bundle data = msg.getData();
				switch (msg.what) {
				case 0:
					// Reset to queued so that the poll reply decides when it becomes "1".
					activity.applyFlag = "0";
					activity.showQueueing();
					activity.startQueuePolling();
					break;
				case 1:
					activity.showApplyFailed(data.getString("msg") + "(" + data.getString("error_code") + ")");
					break;
				default:
					activity.showApplyFailed("视频见证申请失败，请检查网络");
					break;
				}
			}
		};
	}
}
