/*
 * Responds to a broadcast by logging in again with the user name and password saved in
 * preferences, but only when the IM service reports no connection. A value that is not saved is
 * passed as an empty string.
 */
package com.jalvirex.android.im_framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;

/**
 * 广播触发时,未连接则做重连
 */
public class ReconnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent ) {
        LogUtils.d("重连广播触发");
        if(!IMService.getInstance().isConnect()) {
            IMService.getInstance().login(PreferencesUtils.getString("userName",""),
                    PreferencesUtils.getString("password",""),null);
        }
    }
}
