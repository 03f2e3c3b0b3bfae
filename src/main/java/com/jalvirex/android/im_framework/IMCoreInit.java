/*
 * Boots the IM framework once per process from the Application: file directories, logging, crash
 * handler, the Smack library, parsed config, the ActiveAndroid database, an optional push service
 * and the DeliveryAcked extension. The stored context is what the message listeners use for local
 * broadcasts, so init must run before messages arrive. The log methods forward switches to
 * LogUtils and can be called at any time.
 */
package com.jalvirex.android.im_framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.extended.DeliveryAcked;
import com.jalvirex.android.im_framework.service.NullIntentService;
import com.jalvirex.android.im_framework.service.PushService;
import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.FileUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.TKCrashHandler;

import org.jivesoftware.smack.SmackAndroid;

public class IMCoreInit {

    private static IMCoreInit mImCoreInit;

    private Context mContext;

    private IMCoreInit(){}

    public static synchronized IMCoreInit getInstance() {
        if (mImCoreInit == null) {
            mImCoreInit = new IMCoreInit();
        }
        return mImCoreInit;
    }

    public void init(final Application context) {
        // Only the first call does work; later calls, even with another Application, are ignored.
        if(mContext == null) {
            mContext = context;
            FileUtils.initFileDir(context);
            LogUtils.init(context);
            TKCrashHandler.getInstance().init(context);


            SmackAndroid.init(context);
            ConfigParseUtils.getInstance().initConfig(context);

            // The database is set up on a background thread, so init can return before it is
            // ready.
            new Thread() {
                @Override
                public void run() {
                    ActiveAndroid.initialize(context);

                }
            }.start();
            // Whether the push service starts depends on a compile-time flag.
            if (Constant.ENABLE_OFFLINE_PUSH_SERVICE) {
                context.startService(new Intent(context, PushService.class));
                NullIntentService.start(context, PushService.SERVICE_NOTIFICATION);
            }
            DeliveryAcked.addProvider();
        }
    }
    /**
     * 设置全部Debug相关
     */
    public void setLog(boolean enable, int logLevel) {
        enableLog(enable);
        setLogLevel(logLevel);
    }

    /**
     * 设置Debug是否打开
     * @param enable
     */
    public void enableLog(boolean enable) {
        LogUtils.log =  enable;
    }

    /**
     * 设置日志级别
     * @param logLevel
     */
    public void setLogLevel(int logLevel){
        LogUtils.setLogLevel(logLevel);
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return this.mContext;
    }
}
