/*
 * Writes an info log, using "" for a null tag and the text "null" for a null message.
 */
package com.zalronix;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtil {
	public static void i(String tag, String msg) {
		Log.i(tag == null ? "" : tag, msg == null ? "null" : msg);
	}
}
