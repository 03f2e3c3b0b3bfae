/*
 * Gates android.util.Log output behind a global on/off flag and a minimum level; every d and e
 * overload goes through isLoggable, and the one-argument forms use the tag "IM". init sets the
 * flag from the app's debuggable bit, so calling it overrides any earlier manual setting of log.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志工具：log 为总开关，logLevel 为输出的最低级别（android.util.Log 的级别值）
 */
public class LogUtils {

    private static final String TAG = "IM";

    /**
     * 是否输出日志
     */
    public static boolean log = true;

    private static int logLevel = Log.VERBOSE;

    private LogUtils() {
    }

    /**
     * 默认只在可调试的安装包中输出日志
     */
    public static void init(Context context) {
        // A non-debuggable build turns logging off even if log was set true earlier.
        log = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static boolean isLoggable(int level) {
        // Android levels rise from VERBOSE to ERROR, so setLogLevel(Log.ERROR) silences d but
        // keeps e.
        return log && level >= logLevel;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            // The throwable's toString is the message, and its stack trace is appended.
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }

    public static void e(String tag, Throwable throwable, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }
}
