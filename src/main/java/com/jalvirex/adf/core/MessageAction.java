/*
 * Posts a background task's result to the Handler given at construction. The Message carries the
 * result code in what, the callback in obj and the result Bundle as data.
 */
package com.jalvirex.adf.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 消息传递：把后台任务的结果连同处理它的回调送到界面线程的 Handler
 */
public class MessageAction {

	private Handler mHandler;

	private int mTaskSerialNo = 0;

	public MessageAction(Handler handler, int taskSerialNo) {
		mHandler = handler;
		mTaskSerialNo = taskSerialNo;
	}

	/**
	 * what 为结果码，obj 为回调，data 为结果数据
	 */
	public void transferAction(int what, Bundle data, CallBack.MessageCallBack messager) {
		// obtainMessage sets both what and obj. sendToTarget then queues the message on the
		// Handler's own thread.
		Message msg = mHandler.obtainMessage(what, messager);
		msg.setData(data);
		msg.sendToTarget();
	}
}
