/*
 * Two callback shapes: one receives a MessageAction to report through, the other handles the
 * delivered Message.
 */
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Message;

/**
 * 框架回调接口
 */
public interface CallBack {

	/**
	 * 后台任务回调：在工作线程中执行请求，结果通过 MessageAction 送回界面线程
	 */
	public interface SchedulerCallBack {
		public void handler(MessageAction action);
	}

	/**
	 * 消息回调：在界面线程中处理任务结果，msg.what 为结果码，msg.getData() 为结果数据
	 */
	public interface MessageCallBack {
		public void handler(Context context, Message msg);
	}
}
