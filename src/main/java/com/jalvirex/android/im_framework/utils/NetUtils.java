/*
 * Reports whether the device has a connected active network through ConnectivityManager, and opens
 * the system wireless settings screen. The no-argument check uses the context held by IMCoreInit,
 * so IMCoreInit must be set up first.
 */
package com.jalvirex.android.im_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalvirex.android.im_framework.IMCoreInit;

/**
 * 网络状态工具
 */
public class NetUtils {

    private NetUtils() {
    }

    /**
     * 使用 IMCoreInit 保存的应用上下文判断
     */
    public static boolean isNetAvailable() {
        return isNetAvailable(IMCoreInit.getInstance().getContext());
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as unavailable; an active one must also be connected, not
        // merely connecting.
        return info != null && info.isConnected();
    }

    /**
     * 打开系统的网络设置
     */
    public static void openSettingNetActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
