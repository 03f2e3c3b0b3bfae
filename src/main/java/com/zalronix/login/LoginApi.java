/*
 * Runs a third-party sign-in through ShareSDK for one platform name and turns the result into a
 * 48120 login request. login registers a listener that forwards user-info events as messages to a
 * handler on the main looper. handleMessage shows a toast on cancel or error. On completion it
 * copies the account name and id into DycyLoginActivity's static fields, sets its type to 4 and
 * sends the request. setPlatform must be called before login, and the Context passed to login must
 * also implement CanvasInterface.
 */
package com.zalronix.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;

import java.util.HashMap;

/**
 * 登陆管理类。
 */
public class LoginApi implements Handler.Callback {
	/**
	 * Message codes sent from the platform listener to handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

    /**
     * The platform looked up again by name once authorization completes; its stored db supplies
     * the user name and id.
     */
    private Platform platform2;
    /**
     * Kept from login for the toasts, and cast to CanvasInterface when the request is built.
     */
    private Context context;

    private String platform;
    private OnLoginListener loginListener;
    /**
     * Bound to the main looper with this class as callback, so listener results are handled in
     * handleMessage on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 设置登陆监听。
     */
    public void setOnLoginListener(OnLoginListener l) {
        this.loginListener = l;
    }

    public void login(Context context) {
        android.util.Log.e("MUUU", "login");
        this.context = context;
        // With no platform set, login does nothing.
        if (platform != null) {
            ShareSDK.initSDK(context);//初始化
            final Platform plat = ShareSDK.getPlatform(platform);//获取平台
            if (plat != null) {
                // Any existing authorization is removed first, so each call starts from an
                // unauthorized platform.
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }
                {
                    plat.SSOSetting(false);
                    plat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform plat, int action) {
                            // Only user-info actions are forwarded; events for other actions are
                            // dropped.
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_CANCEL;
                                msg.arg2 = action;
                                msg.obj = plat;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(Platform plat, int action, Throwable t) {
                            android.util.Log.e("MUUU", "onError");
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_ERROR;
                                msg.arg2 = action;
                                msg.obj = t;
                                handler.sendMessage(msg);
                            }
                            // The stack trace is printed for every error, whether it was forwarded
                            // or not.
                            t.printStackTrace();
                        }

                        @Override
                        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                            android.util.Log.e("MUUU", "onComplete");
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_COMPLETE;
                                msg.arg2 = action;
                                // The platform name travels with the result map so that
                                // handleMessage can look the platform up again.
                                msg.obj = new Object[]{plat.getName(), res};
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    plat.showUser(null);//进行授权和用户信息的获取
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消
                Toast.makeText(context, "canceled", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                // 失败
                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                String plat = (String) objs[0];
                platform2 = ShareSDK.getPlatform(plat);
                DycyLoginActivity.userName = platform2.getDb().getUserName();
                DycyLoginActivity.userNumber = platform2.getDb().getUserId();
                // Type 4 makes DycyLoginActivity.setData write the name and id for 48120, so it
                // must be set before the request data is built.
                DycyLoginActivity.type=4;
                Log.e("MUUU",DycyLoginActivity.userName+"***"+DycyLoginActivity.userNumber);
                // Throws ClassCastException unless the context passed to login implements
                // CanvasInterface.
                Req req = new Req(48120, Req.INFO, (CanvasInterface) context);
                req.sendData();
                Toast.makeText(context, "登录成功发送请求"+DycyLoginActivity.userName+"**"+ DycyLoginActivity.userNumber, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returns false for every message.
        return false;
    }


}
