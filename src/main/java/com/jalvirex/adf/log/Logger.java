/*
 * Writes info-level logcat entries under the fixed tag or the class's simple name. Null messages
 * print as "null".
 */
package com.jalvirex.adf.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private static final String TAG = "adf";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), String.valueOf(msg));
	}

	public static void info(Class<?> cls, String msg, Throwable t) {
		Log.i(cls.getSimpleName(), String.valueOf(msg), t);
	}
}
