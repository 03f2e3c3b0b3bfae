/*
 * Reads the running app's version name and code from the package manager, and runs a remote update
 * check. sendUpdate sends a request to the configured business URL and turns a successful reply
 * into a VersionUpdateBean. It hands that bean to the caller's callback and then broadcasts it
 * under VERSION_UPDATE_ACTION. A server error or a reply that cannot be parsed goes to the
 * callback's onError instead.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.bean.VersionUpdateBean;
import com.jalvirex.android.im_framework.http.HttpRequest;
import com.jalvirex.android.im_framework.http.RequestBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息工具类
 *
 */
public class AppVersionUtils {

    // 版本更新广播Action
    public static String VERSION_UPDATE_ACTION = "com.jalvirex.android.im.version_update.action";
    /**
     * Taken from IMCoreInit when the class first loads, so that context must be set before any
     * method here is used.
     */
    private static Context mContext = IMCoreInit.getInstance().getContext();

    private AppVersionUtils() {
    }

    /**
     * 获取当前程序的版本名称
     */
    public static String getVersionName() {
        // Stays an empty string when the package info cannot be read.
        String versionName = "";
        PackageInfo info = getPackageInfo(mContext);
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    /**
     * 获取当前程序的版本
     */
    public static int getVersionCode() {
        // Defaults to 1 when the package info is missing or its version code is zero or negative.
        int versionCode = 1;
        PackageInfo info = getPackageInfo(mContext);
        if (info != null && info.versionCode > 0) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        String pn = context.getPackageName();
        try {
            // Flag 0 asks for only the basic package fields. A NameNotFoundException leaves the
            // result null, and both getters above handle that null.
            pi = context.getPackageManager().getPackageInfo(pn, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    /**
     * 更新检测
     */
    public static void sendUpdate(final ICallBack callBack) {
        RequestBean requestBean = new RequestBean();
        // The target URL comes from BUS_SERVICE_URL; if that key is absent, ConfigParseUtils
        // returns an empty string.
        requestBean.setUrl(ConfigParseUtils.getInstance().getConfigValue("BUS_SERVICE_URL"));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("funcNo", "1003014");
        requestBean.setParam(params);
        HttpRequest.getRequest().sendRequest(requestBean, new ICallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Expects the reply body as a String. An error_no of "0" marks success; any
                    // other value sends error_info to onError.
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optString("error_no").equals("0")) {
                        VersionUpdateBean versionUpdateBean = new VersionUpdateBean();
                        // Only the first entry of results is used. An empty or missing array
                        // throws JSONException, which ends in onError.
                        JSONObject updateInfo = jsonObject.getJSONArray("results").getJSONObject(0);
                        versionUpdateBean.setVersionCode(updateInfo.optInt("number"));
                        versionUpdateBean.setUpdateUrl(updateInfo.optString("url"));
                        versionUpdateBean.setUpdateContent(updateInfo.optString("content"));
                        versionUpdateBean.setVersionName(updateInfo.optString("version"));
                        // Only the exact string "1" makes the update forced; "0", "true" or a
                        // missing value all give false.
                        if (updateInfo.optString("forced").equals("1")) {
                            versionUpdateBean.setIsForce(true);
                        } else {
                            versionUpdateBean.setIsForce(false);
                        }
                        // The caller is notified before the broadcast goes out.
                        callBack.onSuccess(versionUpdateBean);
                        Intent intent = new Intent(VERSION_UPDATE_ACTION);
                        intent.putExtra("versionBean", versionUpdateBean);
                        IMCoreInit.getInstance().getContext().sendBroadcast(intent);
                    } else {
                        callBack.onError(jsonObject.optString("error_info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorInfo) {
                callBack.onError(errorInfo);
            }
        });
    }
}
