/*
 * Sends two kinds of request to a push server and turns each JSON reply into a TKValueCallBack
 * result. Each public method builds a HashMap of request parameters with a fixed funcNo entry and
 * passes it to PostEngine.postRequest with an anonymous StringCallback. Both callbacks follow the
 * same rules. An error_no of "0" means success, and any other value is forwarded with error_info
 * to onError. Transport failures and JSON parse failures are both reported with code "-1000" and
 * the exception text.
 */
package com.jalvirex.sj1.push.support.third;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.push.support.PostEngine;
import com.jalvirex.sj1.push.support.TKValueCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TKIMInterfaceHelper {
    /**
     * Created lazily by the first getInstance call and returned by every later call. The class has
     * no other fields, so each request depends only on its own arguments.
     */
    private static TKIMInterfaceHelper instance;

    public static TKIMInterfaceHelper getInstance() {
        if (instance == null) {
            instance = new TKIMInterfaceHelper();
        }
        return instance;
    }

    /**
     * @param user_account 用户名
     * @param app_key      项目标识
     * @param stock_code   股票代码
     * @param up_price     增加高于改价格以上的价格预警消息
     * @param down_price   增加低于改价格以下的价格预警消息
     * @param up_percent   增加股票涨幅高于该比例的预警消息
     * @param down_percent 增加股票跌幅高于该比例的预警消息
     */
    public void subscribeStockWarning(@NonNull String user_account, @NonNull String app_key, @NonNull String stock_code,
                                      String up_price, String down_price, String up_percent, String down_percent,
                                      final TKValueCallBack<String> callBack) {
        // The funcNo value tells the server which function to run, and the remaining entries are
        // that function's parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("funcNo", "1102011");
        map.put("user_account", user_account);
        map.put("app_key", app_key);
        map.put("stock_code", stock_code);
        // TextUtils.isEmpty treats both null and "" as empty, so an unset threshold is left out of
        // the map instead of being sent blank. For example, up_price "10.5" with the other three
        // null sends funcNo, user_account, app_key, stock_code and up_price only.
        if (!TextUtils.isEmpty(up_price)) {
            map.put("up_price", up_price);
        }
        if (!TextUtils.isEmpty(down_price)) {
            map.put("down_price", down_price);
        }
        if (!TextUtils.isEmpty(up_percent)) {
            map.put("up_percent", up_percent);
        }
        if (!TextUtils.isEmpty(down_percent)) {
            map.put("down_percent", down_percent);
        }

        PostEngine.postRequest(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network or HTTP failure has no server error number, so the fixed code "-1000"
                // is used with the exception text.
                callBack.onError("-1000", e.toString());
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" when the key is missing, so a reply without error_no
                    // takes the error branch with an empty code.
                    String error_no = jsonObject.optString("error_no");
                    if (error_no.equals("0")) {
                        // On success, the id string of the first element of the results array is
                        // the only value handed back to the caller.
                        String id = ((JSONObject) (jsonObject.optJSONArray("results").get(0))).optString("id");
                        callBack.onSuccess(id);
                    } else {
                        String error_info = jsonObject.optString("error_info");
                        callBack.onError(error_no, error_info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("-1000", e.toString());
                }
                // The raw reply is logged at error level after the callback has run, whether the
                // call succeeded or failed.
                LogUtils.e(response);

            }
        });
    }

    public void changeToggleListState(final Context context, @NonNull String app_key, @NonNull String state, String msgtypeid,
                                      String set_type, final TKValueCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funcNo", "1102894");
        // The context is used only to get the device identifier that the server keys the toggle
        // on.
        map.put("deviceId", DeviceUtils.getDeviceExclusive(context));
        map.put("app_key", app_key);
        map.put("state", state);
        // msgtypeid is put even when null or empty, unlike set_type below, which is added only
        // when it has text.
        map.put("msgtypeid", msgtypeid);
        map.put("deviceType", "android");
        if (!TextUtils.isEmpty(set_type)) {
            map.put("set_type", set_type);
        }
        PostEngine.postRequest(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Both outcomes are logged with the function number before the caller is notified.
                LogUtils.e("funcNo: 1102894 消息开关 " + e.toString());
                callBack.onError("-1000", e.toString());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.d("funcNo: 1102894 消息开关 " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error_no = jsonObject.optString("error_no");
                    String error_info = jsonObject.optString("error_info");
                    if ("0".equals(error_no)) {
                        // This call has no results array, so the success value passed back is the
                        // server's error_info text.
                        callBack.onSuccess(error_info);
                    } else {
                        callBack.onError(error_no, error_info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("-1000", e.toString());
                }
            }
        });
    }

}
