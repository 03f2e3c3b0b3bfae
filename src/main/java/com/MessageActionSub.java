/*
 * Sends a Handler message whose what is the outcome code, obj the message callback, data the
 * bundle and arg1 the task serial number given at construction, so the receiver can tell which
 * task answered.
 */
package com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.log.Logger;

/**
 * 消息机制的序列号添加
 *
 */
public class MessageActionSub extends MessageAction {

	private Handler mHandler;
	
	private int mTaskSerialNo = 0;
	
	public MessageActionSub(Handler handler, int taskSerialNo) {
		super(handler, taskSerialNo);
		
		mHandler = handler;
		
		mTaskSerialNo = taskSerialNo;
	}
	
	public	void	transferAction(int what, Bundle data,
			CallBack.MessageCallBack messager) {
		
		Message msg = mHandler.obtainMessage(what,messager);
		msg.setData(data);
		msg.arg1 = mTaskSerialNo;
		msg.sendToTarget();
		
		Logger.info("Handler 已消息发送");
	}

}
