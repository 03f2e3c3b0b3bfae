/*
 * Holds a Context set by the caller and accepts view registrations tagged with an integer type.
 */
package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

/**
 * 界面控件监听控制器：界面把控件按类型注册给控制器，由控制器设置监听
 */
public class ListenerControllerAdapter {

	private Context mContext;

	public ListenerControllerAdapter() {
	}

	public void register(int type, View view) {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
