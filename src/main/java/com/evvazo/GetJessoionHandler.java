/*
 * Delivers a GetJessionId result on the handler's thread by reading the byte array stored under
 * "result" and passing it, with the stored tag, to the callback.
 */
package com.evvazo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class GetJessoionHandler extends Handler{

	Thread thread = null;
	GetJessionIdCallBack callBack = null;
	String methodTag = "";
	public GetJessoionHandler(Thread _thread,String _methodTag,GetJessionIdCallBack _callBack){
		this.thread = _thread;
		this.callBack = _callBack;
		this.methodTag = _methodTag;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		byte[] result = bundle.getByteArray("result");
		// Exceptions from the callback are printed and swallowed, so they don't escape into the
		// looper.
		try {
			callBack.callBack(methodTag,result);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
