/*
 * Sends form POST requests through OkHttpUtils; execute runs them asynchronously and reports to
 * the given callback. The three public entry points differ in two ways: the URL, which is
 * AppConstant.SERVER_URL unless one is passed, and whether addCommonParams first fills in app_key,
 * deviceId and deviceType. All three end in post, which logs the funcNo and sends the map as form
 * parameters.
 */
package com.jalvirex.sj1.push.support;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * 业务接口请求（表单 POST，按 funcNo 区分接口）
 */
public class PostEngine {

    private static final String TAG = PostEngine.class.getSimpleName();

    /**
     * 附加公共参数后请求业务服务地址
     */
    public static void postRequestWithCommonParams(HashMap<String, String> map, Callback callback) {
        postRequestWithCommonParams(map, AppConstant.SERVER_URL, callback);
    }

    /**
     * 附加公共参数后请求指定地址
     */
    public static void postRequestWithCommonParams(HashMap<String, String> map, String url, Callback callback) {
        // The caller's map is changed in place, so the added keys remain in it after the call.
        addCommonParams(map);
        post(map, url, callback);
    }

    /**
     * 按原参数请求业务服务地址
     */
    public static void postRequest(HashMap<String, String> map, Callback callback) {
        post(map, AppConstant.SERVER_URL, callback);
    }

    /**
     * 公共参数：应用标识、设备号、设备类型（调用方已给出的不覆盖）
     */
    private static void addCommonParams(HashMap<String, String> map) {
        String appKey = TKIMSdkManager.getInstance().getAppKey();
        // app_key is left out when the SDK manager has no key, and deviceId is left out when
        // IMCoreInit has no context yet.
        if (!TextUtils.isEmpty(appKey) && !map.containsKey("app_key")) {
            map.put("app_key", appKey);
        }
        Context context = IMCoreInit.getInstance().getContext();
        if (context != null && !map.containsKey("deviceId")) {
            map.put("deviceId", DeviceUtils.getDeviceExclusive(context));
        }
        if (!map.containsKey("deviceType")) {
            map.put("deviceType", "android");
        }
    }

    private static void post(HashMap<String, String> map, String url, Callback callback) {
        // If the map has no funcNo, the log line shows null for it.
        LogUtils.d(TAG, "funcNo " + map.get("funcNo") + " -> " + url);
        OkHttpUtils.post().url(url).params(map).build().execute(callback);
    }
}
