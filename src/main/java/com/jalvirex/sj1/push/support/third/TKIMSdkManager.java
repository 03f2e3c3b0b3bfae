/*
 * Connects the app to the push and messaging backend by wiring HTTP setup, device registration,
 * account binding, XMPP login and offline-message sync into one chain. init loads the app key and
 * type from manifest meta-data, configures OkHttpUtils, reports the device and starts the
 * device-init request (funcNo 1102899); bindingUser (1102897) takes the same path for a bound
 * user. Each successful request ends in verifyOpenFireUser, which may first call 1102009, then
 * loginXmpp, which logs in, registers a reconnect listener and runs syncConversation. Shared state
 * lives in static fields, MemoryCachUtils and PreferencesUtils, so init must run before anything
 * that reads mContext.
 */
package com.jalvirex.sj1.push.support.third;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.RoamMessageManager;
import com.jalvirex.android.im_framework.service.NullIntentService;
import com.jalvirex.android.im_framework.service.PushService;
import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.jalvirex.sj1.push.support.AppConstant;
import com.jalvirex.sj1.push.support.JsonResultCallBack;
import com.jalvirex.sj1.push.support.PostEngine;
import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.sj1.push.support.TKPushService;
import com.jalvirex.sj1.push.support.TKValueCallBack;
import com.jalvirex.sj1.push.support.bean.InvokeServerBean;
import com.jalvirex.sj1.push.support.bean.MessToggleListBean;
import com.jalvirex.sj1.push.support.exception.HttpBusException;
import com.jalvirex.sj1.push.support.exception.IllegalPublicModulusException;
import com.jalvirex.sj1.push.support.protocol.NormalPacketListener;
import com.jalvirex.sj1.push.support.provider.TKNotifier;
import com.jalvirex.sj1.push.support.utils.RSAUtil;
import com.jalvirex.sj1.push.support.utils.ReflectUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * <p/>
 * IM SDK - 管理类
 */
public class TKIMSdkManager {

    /**
     * 消息列表首页应用类型
     * service 券商人员端
     * customer 投资者
     */
    public enum AppType {
        /**
         * service and customer are stored by setAppType as the strings "service" and "customer",
         * and syncConversation sends that string as the "role" parameter.
         */
        service, customer
    }

    /**
     * AppKey 用于区分项目
     * MsgCenter 消息中心
     */
    public enum AppKey {
        /**
         * setAppKey(AppKey) maps each value to a fixed cache string; MsgCenter, HualzqYTGAPP and
         * Huaan are lowercased or partly lowercased ("msgcenter", "hualzqYTGAPP", "huaan"), while
         * the others keep their exact spelling.
         */
        MsgCenter, HualzqYTGAPP, Huaan, dg_zhb, brokerAPP, DAZHENGJINGUANJIA
    }

    /**
     * AppKey应用标识
     */
    private static final String TK_PUSH_APP_KEY = "TK_PUSH_APP_KEY";

    /************************************** AppKey 应用标识  end ****************************************/

    /**
     * AppType应用类型
     */
    private static final String TK_PUSH_APP_TYPE = "TK_PUSH_APP_TYPE";

    /************************************** AppType 应用类型  end ****************************************/

    private static String TAG = TKIMSdkManager.class.getSimpleName();

    /**
     * Guards init so its body runs once per process. It is set even when callback is null, so a
     * later init call with a callback will not start device init.
     */
    private static boolean inited = false;

    /**
     * Set by init and read by the packet listener and every LocalBroadcastManager call, so
     * broadcasts need init to have run first.
     */
    private static Context mContext;

    /**
     * Holder for the lazy singleton returned by getInstance.
     */
    private static TKIMSdkManager mImHelper;

    /**
     * 是否更新过本地消息列表数据
     */
    public static boolean isRoamFinished = false;

    /**
     * This single listener instance is created on the first connection hooked in
     * onNewConnectionCreated and shared by every connection hooked there.
     */
    private static NormalPacketListener chatListener;

    /**
     * Set true after a successful XMPP login and reset to false when a conversation sync fails; it
     * is not reset on a successful sync.
     */
    public static boolean isRoamStart = false;

    static {
        // Runs once when the class loads and registers a hook with Smack for every XMPPConnection
        // created afterwards in the process, including connections the IM framework builds itself.
        XMPPConnection.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection xmppConnection) {
                onNewConnectionCreated(xmppConnection);
            }
        });

    }

    /**
     * Creates the instance on the first call and returns the same one after that. The state that
     * matters is static, so every instance sees the same values.
     */
    public static TKIMSdkManager getInstance() {
        if (mImHelper == null) {
            mImHelper = new TKIMSdkManager();
        }
        return mImHelper;
    }

    /**
     * 私有方法
     *
     * @param xmppConnection  Connection
     */
    private static void onNewConnectionCreated(XMPPConnection xmppConnection) {
        LogUtils.d(TAG, "a new connection created!");
        // Only connections that are not yet both connected and authenticated get the listener,
        // which means a freshly created connection is hooked before it logs in.
        if (!xmppConnection.isConnected() || !xmppConnection.isAuthenticated()) {
            MessageTypeFilter normalMsgFilter = new MessageTypeFilter(Message.Type.normal);
            // The listener is built with the context that init stored. The same instance is then
            // reused for every later connection.
            if (chatListener == null) {
                chatListener = new NormalPacketListener(mContext);
            }
            // The filter limits the listener to Message.Type.normal stanzas, so chat, groupchat
            // and headline messages never reach it.
            xmppConnection.addPacketListener(chatListener, normalMsgFilter);
        }
    }

    /**
     * SDK的初始化
     *
     * @param context  上下文对象
     */
    public void init(final Context context, final TKCallBack callback) {
        // Everything inside runs only on the first call. The order matters: the context and
        // configuration are stored before notifications are cleared and before any request reads
        // the app key or the HTTP client.
        if (!inited) {
            LogUtils.d(TAG, "sdk初始化开始========");
            mContext = context;
            initConfiguration(context);
            //初始化操作前，清除系统通知
            TKNotifier.getInstance(context).clearAll();
            // 网络框架初始化
            initOkHttpUtils();
            // An empty SDK_MODE is treated as "0". Only mode "0" with a non-null callback reports
            // the device and starts device init, so any other mode just sets up configuration and
            // HTTP.
            String sdkMode = TextUtils.isEmpty(AppConstant.SDK_MODE) ? "0" : AppConstant.SDK_MODE;
            if ("0".equals(sdkMode) && callback != null) {
                // 上报接口
                uploadDeviceInfo();
                // The stored account type picks the device-init flag. It is unset on first run and
                // is then sent as "1"; bindingUser stores "0" and reLoginTouristAccount stores
                // "1", so the next init reuses whichever was saved last.
                String accountType = PreferencesUtils.getString("of_account_type");
                if (TextUtils.isEmpty(accountType)) {
                    LogUtils.d(TAG, "accountType " + accountType);
                    startDeviceInit("1", callback);
                } else {
                    LogUtils.d(TAG, "accountType " + accountType);
                    startDeviceInit(accountType, callback);
                }
            }
            inited = true;
        }
    }

    private void addConnectionListener() {
        // Registers the reconnect listener with IMService; loginXmpp calls this after each
        // successful login.
        IMService.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Shared listener that reacts to connection events. After a reconnect it authenticates again
     * and then re-syncs the conversation list, while a failed reconnect is only logged.
     */
    private AbstractConnectionListener connectionListener = new AbstractConnectionListener() {

        @Override
        public void authenticated(XMPPConnection connection) {
            LogUtils.d(TAG, "sdk of重连成功>>>>>");
            syncConversation();
        }

        @Override
        public void reconnectionFailed(Exception exception) {
            LogUtils.e(TAG, "sdk of重连失败>>>>>");
        }
    };

    /**
     * 从资源文件的AndroidMenifest.xml文件获取SDK的配置信息
     *
     * @param context  上下文对象
     */
    private void initConfiguration(Context context) {
        // Both values come from manifest meta-data. A missing key returns null and leaves the
        // value already cached in MemoryCachUtils untouched.
        String appKey = (String) ReflectUtils.getMetaData(context, TK_PUSH_APP_KEY);
        String appType = (String) ReflectUtils.getMetaData(context, TK_PUSH_APP_TYPE);
        if (appKey != null) {
            setAppKey(appKey);
        }
        if (appType != null) {
            setAppType(appType);
        }
    }

    /**
     * 初始化网络框架
     */
    private void initOkHttpUtils() {
        // Without a certificate name, the default client is used. With one, the asset is opened
        // and installed as the client certificate. If opening it throws an IOException, the error
        // is logged and only the timeout is applied.
        if (TextUtils.isEmpty(AppConstant.HTTPS_SIGNED_CERTIFICATE)) {
            // 100 * 1000 milliseconds gives a 100-second connect timeout. The same value is used
            // on every path through this method.
            OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        } else {
            String certificate = AppConstant.HTTPS_SIGNED_CERTIFICATE;
            try {
                InputStream inputStream = IMCoreInit.getInstance().getContext().getAssets().open(certificate);
                if (inputStream != null) {
                    OkHttpUtils.getInstance().setCertificates(inputStream);
                    OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
                } else {
                    throw new FileNotFoundException("https signed certificate not found, please check the configuration.xml!");
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "https signed certificate load failed: " + e.toString());
                OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 设备信息上报接口
     */
    public void uploadDeviceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funcNo", "1102893");
        // The device identifier is read through mContext, so init must have stored it first.
        map.put("deviceToken", DeviceUtils.getDeviceExclusive(mContext));
        LogUtils.d(TAG, "开始上报接口 funcNo 1102893");
        PostEngine.postRequestWithCommonParams(map,
                new JsonResultCallBack<List<String>>() {

                    @Override
                    protected void onSuccess(List<String> list) {
                        // Success is logged only when the server returns an empty, non-null list.
                        // Any other result is ignored, and no caller is notified either way.
                        if (list != null && list.size() == 0) {
                            LogUtils.d(TAG, "上报成功 funcNo:1102893");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (e instanceof HttpBusException) {
                            String error_no = ((HttpBusException) e).getError_no();
                            String error_info = ((HttpBusException) e).getError_info();
                            LogUtils.e(TAG, "上报失败:funcNo:1102893 error_no: " + error_no + " error_info: " + error_info);
                        } else {
                            LogUtils.e(TAG, "上报失败:funcNo:1102893 " + e.toString());
                        }
                    }
                });
    }

    /**
     * 初始化调用99接口
     */
    public void startDeviceInit(String isTourist, final TKCallBack callback) {
        // getAppKey returns null for both a missing and an empty key. In that case reInit reloads
        // the meta-data and the HTTP setup using the framework context before the request is
        // built.
        if (getAppKey() == null) {
            reInit();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("funcNo", "1102899");
        map.put("isTourist", isTourist);
        LogUtils.d(TAG, "开始99接口-=================");
        PostEngine.postRequestWithCommonParams(map,
                new JsonResultCallBack<List<InvokeServerBean>>() {

                    @Override
                    protected void onSuccess(List<InvokeServerBean> invokeServerBeen) {
                        // Only the first bean is used. A null or empty list ends the chain without
                        // calling the callback, so the caller never hears back.
                        if (invokeServerBeen != null && invokeServerBeen.size() > 0) {
                            InvokeServerBean invokeServerBean = invokeServerBeen.get(0);
                            LogUtils.d(TAG, "funcNo: 1102899");
                            // The uid and puid are stored only when no tourist account is saved or
                            // the saved one differs from the returned uid. Example: saved "u1",
                            // returned "u2" stores both new values, while a second "u2" leaves
                            // preferences unchanged.
                            if (PreferencesUtils.getString("of_tourist_account") == null || !invokeServerBean.getUid().equals(PreferencesUtils.getString("of_tourist_account"))) {
                                PreferencesUtils.putString("of_tourist_account", invokeServerBean.getUid());
                                PreferencesUtils.putString("tourist_puid", invokeServerBean.getPuid());
                            }
                            verifyOpenFireUser(invokeServerBean, callback);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Business errors pass the server's error_no and error_info through. Any
                        // other failure is reported as "-1000" with the exception text, and this
                        // code appears in every error path of the class.
                        if (e instanceof HttpBusException) {
                            String error_no = ((HttpBusException) e).getError_no();
                            String error_info = ((HttpBusException) e).getError_info();
                            callback.onError(error_no, error_info);
                            LogUtils.e(TAG, "funcNo:1102899 error_no: " + error_no + " error_info: " + error_info);
                        } else {
                            callback.onError("-1000", e.toString());
                            LogUtils.e(TAG, "funcNo:1102899 " + e.toString());
                        }
                    }
                });
    }

    /**
     * 每个企业客户配置一个唯一标识
     * 例如：
     * msgcenter：消息中心
     *
     * @param key AppKey
     */
    public void setAppKey(AppKey key) {
        // A null or unmatched key stores nothing, so the app key cached earlier stays in effect.
        if (key == AppKey.MsgCenter) {
            MemoryCachUtils.saveObjectData("app_key", "msgcenter");
        } else if (key == AppKey.HualzqYTGAPP) {
            MemoryCachUtils.saveObjectData("app_key", "hualzqYTGAPP");
        } else if (key == AppKey.Huaan) {
            MemoryCachUtils.saveObjectData("app_key", "huaan");
        } else if (key == AppKey.dg_zhb) {
            MemoryCachUtils.saveObjectData("app_key", "dg_zhb");
        } else if (key == AppKey.DAZHENGJINGUANJIA){
            MemoryCachUtils.saveObjectData("app_key", "DAZHENGJINGUANJIA");
        } else if (key == AppKey.brokerAPP){
            MemoryCachUtils.saveObjectData("app_key", "brokerAPP");
        }
    }

    /**
     * 每个企业客户配置一个唯一标识
     *
     * @param key AppKey
     */
    public void setAppKey(String key) {
        // Stores the string as given with no check. An empty string makes getAppKey return null,
        // which triggers reInit at the next request.
        MemoryCachUtils.saveObjectData("app_key", key);
    }

    /**
     * 传递 service / customer
     */
    public void setAppType(AppType type) {
        if (type == AppType.service) {
            MemoryCachUtils.saveObjectData("app_type", "service");
        } else if (type == AppType.customer) {
            MemoryCachUtils.saveObjectData("app_type", "customer");
        }
    }

    public String getAppKey() {
        String key = (String) MemoryCachUtils.getObjectData("app_key");
        // Empty and missing values are both turned into null, so callers only need to test for
        // null.
        return TextUtils.isEmpty(key) ? null : key;
    }

    public String getAppType() {
        String type = (String) MemoryCachUtils.getObjectData("app_type");
        // Same normalisation as getAppKey. A null type makes syncConversation omit the role
        // parameter.
        return TextUtils.isEmpty(type) ? null : type;
    }

    /**
     * 传递 service / customer
     */
    public void setAppType(String type) {
        MemoryCachUtils.saveObjectData("app_type", type);
    }

    /**
     * 绑定用户调用98接口
     *
     * @param free_login_token  用户身份唯一标识
     */
    public void initData(final String free_login_token, final ICallBack callBack) {
        // Null arguments end the call silently, and the callback is not invoked.
        if (free_login_token == null || callBack == null) {
            return;
        }
        // The token is saved before the request is sent, so it stays stored even if the request
        // later fails.
        PreferencesUtils.putString("binding_username_key", free_login_token);

        if (getAppKey() == null) {
            reInit();
        }
        // The device id is read from the framework context here, not from mContext.
        String client_token = DeviceUtils.getDeviceExclusive(IMCoreInit.getInstance().getContext());
        HashMap<String,String> map = new HashMap<>();
        map.put("funcNo", "1102898");
        map.put("cust_code", free_login_token);
        map.put("client_token", client_token);
        PostEngine.postRequestWithCommonParams(map, new JsonResultCallBack<List<String>>() {
            @Override
            protected void onSuccess(List<String> list) {
                // Any non-null list, even an empty one, counts as success, and the callback gets
                // null as its value.
                if (list != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof HttpBusException) {
                    String error_no = ((HttpBusException) e).getError_no();
                    String error_info = ((HttpBusException) e).getError_info();
                    LogUtils.d("funcNo: 1102897 error_no " + error_no + "error_info " + error_info);
                    // Errors are reported to ICallBack as one formatted string, not as a code and
                    // message pair.
                    callBack.onError("funcNo: 1102897 error_no " + error_no + "error_info " + error_info);
                } else {
                    LogUtils.e("funcNo: 1102897" + e.toString());
                    callBack.onError("funcNo: 1102897" + e.toString());
                }
            }
        });
    }

    /**
     * 绑定用户调用97接口
     *
     * @param free_login_token  用户身份唯一标识
     */
    public void bindingUser(final String free_login_token, final TKCallBack callBack) {
        // Same silent return on null arguments as initData.
        if (free_login_token == null || callBack == null) {
            return;
        }
        if (getAppKey() == null) {
            reInit();
        }
        String client_token = DeviceUtils.getDeviceExclusive(IMCoreInit.getInstance().getContext());
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("funcNo", "1102897");
            // Both the user token and the device token are RSA-encrypted before sending. If the
            // public key is rejected, the IllegalPublicModulusException catch reports "-1000"
            // synchronously and no request is sent.
            map.put("cust_code", RSAUtil.EncryptParamsWithRSA(free_login_token));
            map.put("client_token", RSAUtil.EncryptParamsWithRSA(client_token));
            PostEngine.postRequestWithCommonParams(map, new JsonResultCallBack<List<InvokeServerBean>>() {

                @Override
                protected void onSuccess(List<InvokeServerBean> invokeServerBeen) {
                    if (invokeServerBeen != null && invokeServerBeen.size() > 0) {
                        // The binding is saved only after the server answers with at least one
                        // bean. Setting the account type to "0" makes the next init send "0"
                        // instead of the tourist flag "1".
                        PreferencesUtils.putString("binding_username_key", free_login_token);
                        PreferencesUtils.putString("of_account_type", "0");
                        InvokeServerBean invokeServerBean = invokeServerBeen.get(0);
                        verifyOpenFireUser(invokeServerBean, callBack);
                    } else {
                        // An empty or null result is turned into an explicit error, unlike
                        // startDeviceInit, which stays silent in that case.
                        callBack.onError("-1000", "funcNo: 1102897 调用失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (e instanceof HttpBusException) {
                        String error_no = ((HttpBusException) e).getError_no();
                        String error_info = ((HttpBusException) e).getError_info();
                        LogUtils.d("funcNo: 1102897 error_no " + error_no + "error_info " + error_info);
                        callBack.onError(error_no, error_info);
                    } else {
                        LogUtils.e(e.toString());
                        callBack.onError("-1000", e.toString());
                    }
                }
            });
        } catch (IllegalPublicModulusException e) {
            e.printStackTrace();
            callBack.onError("-1000", "funcNo: 1102897" + e.toString());
        }

    }

    /**
     * Does the same as reInitSupport but uses the context from IMCoreInit, so it works even when
     * the caller has no context.
     */
    private void reInit() {
        initConfiguration(IMCoreInit.getInstance().getContext());
        initOkHttpUtils();
    }

    /**
     * 开启定时器5秒之后重新调用97绑定接口
     *
     * @param username  用户身份唯一标识
     */
    private void startCountDownRetry(final String username, final TKCallBack callBack) {
        // A retry is allowed only when no username is stored or the stored one matches. Example:
        // stored "A" with username "B" returns at once, while "A" with "A", or an empty stored
        // value, schedules a retry and records the name.
        String last_binding_username = PreferencesUtils.getString("last_binding_username");
        if (TextUtils.isEmpty(last_binding_username) || last_binding_username.equals(username)) {
            PreferencesUtils.putString("last_binding_username", username);
        } else {
            return;
        }
        // 再次走97接口
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(TAG, "onTick:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "onFinish:");
                bindingUser(username, callBack);
            }
        }.start();

    }

    /**
     * 验证用户信息调用Of默认登录接口
     *
     * @param invokeServerBean  验证信息
     * @param callback          回调接口
     */

    private void verifyOpenFireUser(InvokeServerBean invokeServerBean, final TKCallBack callback) {
        final String uid = invokeServerBean.getUid();
        final String pwd = invokeServerBean.getPwd();
        String invoke_server = invokeServerBean.getInvoke_ofserver();

        // The puid is kept both in memory and in preferences, but only when it is non-empty, so an
        // empty puid leaves earlier values in place.
        if (!TextUtils.isEmpty(invokeServerBean.getPuid())) {
            MemoryCachUtils.saveObjectData("puid", invokeServerBean.getPuid());
            PreferencesUtils.putString("puid", invokeServerBean.getPuid());
        }
        LogUtils.d(TAG, "ofid:" + uid + " puid:" + invokeServerBean.getPuid() + " invoke_ofserver:" + invokeServerBean.getInvoke_ofserver());

        // Only the exact string "1" triggers the extra 1102009 request. Null or any other value
        // goes straight to the XMPP login.
        if ("1".equals(invoke_server)) {
            final HashMap<String, String> regist = new HashMap<>();
            regist.put("funcNo", "1102009");
            regist.put("uid", uid); // of的账号
            regist.put("pwd", pwd); // of的密码
            LogUtils.d(TAG, "开始09接口 invoke_ofServer====================");
            // This request goes to AppConstant.OF_HTTP_URL rather than the default endpoint used
            // by the other requests.
            PostEngine.postRequestWithCommonParams(regist, AppConstant.OF_HTTP_URL, new JsonResultCallBack<List<String>>() {
                @Override
                protected void onSuccess(List<String> result) {
                    LogUtils.d(TAG, "invoke_ofServer 调用成功");
                    // If a connection is already open, it is logged out before logging in with the
                    // new uid, so only one account is logged in at a time. A failed logout ends
                    // the chain with "-1000".
                    final boolean isConnect = IMService.getInstance().isConnect();
                    if (isConnect) {
                        IMService.getInstance().logout(new ICallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                loginXmpp(uid, pwd, callback);
                            }

                            @Override
                            public void onError(String errorInfo) {
                                callback.onError("-1000", errorInfo);
                            }
                        });
                    } else {
                        loginXmpp(uid, pwd, callback);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (e instanceof HttpBusException) {
                        String error_no = ((HttpBusException) e).getError_no();
                        String error_info = ((HttpBusException) e).getError_info();
                        LogUtils.e(TAG, "funcNo:1102009 error_no: " + error_no + " error_info: " + error_info);
                        callback.onError(error_no, error_info);
                    } else {
                        LogUtils.e(TAG, "funcNo:1102009 " + e.toString());
                        callback.onError("-1000", e.toString());
                    }
                }
            });
        } else {
            LogUtils.d(TAG, "invoke_server else");
            loginXmpp(uid, pwd, callback);
        }
    }

    private void loginXmpp(String uid, String pwd, final TKCallBack callback) {
        LogUtils.d(TAG, "login xmpp");
        Map<String, String> smackParamMap = new HashMap<>();
        String appkey = getAppKey();
        // The app key is sent as a Smack login parameter only when it is non-empty.
        if (!TextUtils.isEmpty(appkey)) {
            smackParamMap.put("appkey", appkey);
        }
        IMService.getInstance().login(uid, pwd, smackParamMap, new ICallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.d(TAG, "Of登录成功");
                // The caller is notified before the unread broadcast and the sync start, so it can
                // act while roaming is still running.
                callback.onSuccess();
                sendLocalUnreadCountBroadcast();
                isRoamStart = true;
                // 添加连接监听
                addConnectionListener();
                // Runs the first sync right after login. Later syncs come from the reconnect
                // listener.
                syncConversation();
            }

            @Override
            public void onError(String errorInfo) {
                LogUtils.e(TAG, "Of登录失败：" + errorInfo);
                callback.onError("-1000", errorInfo);
            }
        });
    }

    /**
     * 获取离线消息
     */
    private void syncConversation() {
        Map<String, String> syncConversationParams = new HashMap<>();
        String appType = getAppType();
        if (appType != null) {
            // The role parameter carries the stored app type, either "service" or "customer", and
            // is omitted when no type is set.
            syncConversationParams.put("role", appType);// service customer
            LogUtils.d("roam message start", "漫游时入参为 " + appType);
        }
        RoamMessageManager.getInstance(IMService.getInstance()).syncConversationList(syncConversationParams, new ICallBack<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> listData) {

                // 在此设置 首次登录的判定，如果首次登录 则不接收发送通知
                boolean is_first_install = PreferencesUtils.getBoolean("is_first_install", true);
                if (is_first_install) {
                    // 不发送通知
                    PreferencesUtils.putBoolean("is_first_install", false);
                } else {
                    // 开始发送通知
                    sendRoamedMessageToNotification(listData);
                }

                LogUtils.d(TAG, "漫游消息成功");
                // The unread-count and conversation-update broadcasts are sent only after
                // isRoamFinished is set, so their receivers can read the finished state.
                isRoamFinished = true;
                sendLocalUnreadCountBroadcast();
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.jalvirex.android.im.action.ACTION_CONVERSATION_UPDATE"));
            }

            @Override
            public void onError(String errorInfo) {
                // A failure also marks roaming as finished, so code waiting on isRoamFinished does
                // not wait forever. Only isRoamStart separates the failure from a success.
                isRoamFinished = true;
                LogUtils.e(TAG, "漫游消息失败 " + errorInfo);
                isRoamStart = false;
            }
        });
    }

    /**
     * 发送通知给 通知栏
     *
     * @param listData  消息列表
     */
    private void sendRoamedMessageToNotification(List<MessageBean> listData) {

        // A null or empty list sends nothing.
        if (listData != null && listData.size() > 0) {
            LogUtils.d(TAG, "接收消息数 "+listData.size());
            // 将listData按时间由大到小排序
            if (listData.size() > 5) {
                Collections.sort(listData, new TimeComparator());
                // subList is a view backed by listData, which is now sorted in place, so the
                // caller's list is reordered too.
                List<MessageBean> list = listData.subList(0, 5);
                sendMessageReceivedBroadcast(list);
            }else {
                sendMessageReceivedBroadcast(listData);
            }
        }
    }

    /**
     * 发送普通消息广播
     *
     * @param list  listData
     */
    private void sendMessageReceivedBroadcast(List<MessageBean> list) {
        // Sends one local broadcast per message, with the MessageBean as the "message" extra, in
        // list order.
        for (MessageBean message: list) {
            Intent intent = new Intent("com.jalvirex.android.im.receivermessage.action");
            intent.putExtra("message", message);
            //不会被其他应用程序监听，从发送上保证安全
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * 发送本地消息数量广播
     */
    private void sendLocalUnreadCountBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.jalvirex.android.im.new_message_and_count.action");
        // The count comes from getLocalUnreadMessageCount, so a failure in the IM framework is
        // sent as 0.
        intent.putExtra("unread_count", getLocalUnreadMessageCount());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 私有类，按时间由大到小排序
     */
    private class TimeComparator implements Comparator<MessageBean> {

        @Override
        public int compare(MessageBean lhs, MessageBean rhs) {
            // Orders larger times first. Example: times 200 and 100 return -1, so 200 sorts ahead.
            // It compares values rather than subtracting them, so large long times cannot produce
            // a wrong sign.
            return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
        }

    }

    /**
     * Public version of reInit that lets the caller supply the context for meta-data lookup.
     */
    public void reInitSupport(Context context) {
        initConfiguration(context);
        initOkHttpUtils();
    }

    /**
     * 返回当前是否登录Of
     *
     * @return 当前登录状态
     */
    public boolean isIMLogin() {
        // Reports IMService's login state directly and keeps no state of its own.
        return IMService.getInstance().isLogin();
    }

    /**
     * Im 登出
     *
     * @param callBack 登出状态回调
     */
    public void logOut(ICallBack callBack) {
        // Passes the callback straight to IMService. It does not remove the connection listener or
        // reset the roaming flags.
        IMService.getInstance().logout(callBack);
    }

    /**
     * 重新登录游客账号  按照自己已有逻辑走
     *
     * @param callBack 重启调用游客账号走99接口后回调
     */
    public void reLoginTouristAccount(final TKCallBack callBack) {
        // Saves the tourist flag "1" first, so a later init also starts as a tourist, and then
        // runs device init.
        PreferencesUtils.putString("of_account_type", "1");
        startDeviceInit("1", callBack);
    }

    /**
     * 获取当前用户的消息类型开关
     *
     * @param callBack      回调函数
     */
    public void subScribedMessageTypeList(String public_number, String account_type, final TKValueCallBack<List<MessToggleListBean>> callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("funcNo", "1102896");
        // The request carries only the logged-in ofid; public_number and account_type are not put
        // into the map.
        map.put("ofid", IMService.getInstance().getLoginUser());
        PostEngine.postRequestWithCommonParams(map, new JsonResultCallBack<List<MessToggleListBean>>() {
            @Override
            protected void onSuccess(List<MessToggleListBean> list) {
                // The callback is called only for a non-empty list. A null or empty result calls
                // neither onSuccess nor onError.
                if (list != null && list.size() > 0) {
                    LogUtils.d("funcNo: 1102896 获取消息开关状态成功");
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
                if (e instanceof HttpBusException) {
                    String error_no = ((HttpBusException) e).getError_no();
                    String error_info = ((HttpBusException) e).getError_info();
                    LogUtils.e(TAG, "funcNo:1102896 error_no: " + error_no + " error_info: " + error_info);
                    callBack.onError(error_no, error_info);
                } else {
                    LogUtils.e(TAG, "funcNo:1102896 " + e.toString());
                    callBack.onError("-1000", e.toString());
                }
            }
        });
    }

    /**
     * TKPushService 开启推送服务
     * @param context  Context
     */
    public void startPushService(Context context) {

        // Starts TKPushService first and then NullIntentService with the notification mode
        // constant from PushService.
        Intent pushIntent = new Intent(context, TKPushService.class);
        context.startService(pushIntent);
        NullIntentService.start(context, PushService.SERVICE_NOTIFICATION);
    }

    /**
     * 设置是否展示网络提醒
     * @param isShow  需要展示
     */
    public void setIsNetAlertShow(boolean isShow) {
        // Stores the flag under "is_net_alert_info_show" for code that reads it later.
        PreferencesUtils.putBoolean("is_net_alert_info_show", isShow);
    }

    /**
     * 获取未读消息数
     *
     * @return 未读消息数
     */
    public int getLocalUnreadMessageCount() {
        int unReadTotalNum = 0;
        try {
            // Any exception from the IM framework is logged and turns into 0, so callers cannot
            // tell zero unread messages from a failure.
            unReadTotalNum = IMService.getInstance().getLocalUnReadTotalNum();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return unReadTotalNum;
    }

    /**
     * 更改app标题栏背景色方法
     *
     * @param color     十六进制颜色值（#aarrggbb || #rrggbb）
     * @throws IllegalArgumentException
     */
    public void setAppStatusBarColor(String color) throws IllegalArgumentException{
        // Only checks for a non-empty value with a leading "#". Example: "#FF0000" is accepted and
        // "FF0000" throws, while "#zz" also passes because the value is not parsed here.
        if (TextUtils.isEmpty(color) || !color.startsWith("#")){
            throw new IllegalArgumentException("params color not correct, please check the color style like \" #AAFF0000 or #FF0000\"");
        }else {
            // Stored in a static field of AppConstant that every reader of the action-bar color
            // shares.
            AppConstant.ACTIONBAR_COLOR = color;
        }

    }

    /**
     * 获取游客账号的puid
     * @return 游客账号的puid
     */
    public String getTouristAccountPuid() {
        // Returns the puid that startDeviceInit saved for the tourist account, or whatever
        // PreferencesUtils returns when nothing is stored.
        return PreferencesUtils.getString("tourist_puid");
    }

    /**
     * 获取登录用户的用户名
     * @return 当前登录用户名 ofid
     * @throws NotUserException 未登录时抛错
     */
    public String getLoginUser() throws NotUserException {
        String userName;
        // The in-memory value comes first, and preferences are the fallback when the cache holds
        // an empty or missing name. When both are empty, NotUserException is thrown instead of
        // returning null.
        if (TextUtils.isEmpty((String) MemoryCachUtils.getObjectData("userName"))) {
            userName = PreferencesUtils.getString("userName");
        }else {
            userName = (String) MemoryCachUtils.getObjectData("userName");
        }
        if (TextUtils.isEmpty(userName)) {
            throw new NotUserException();
        }else {
            return userName;
        }
    }
}
