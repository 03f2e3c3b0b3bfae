/*
 * Static logging helpers over android.util.Log. e also appends a tag:msg line to the shared buffer
 * m_strLog under a class lock and cuts the buffer to its newest 64K characters.
 */
package com.zalravel.android.simple.tool;

import android.util.Log;

/**
 * 日志：写到系统日志，错误日志同时记入 m_strLog（由 Rc.WriteTztLog 存入日志文件，日志页显示）。
 */
public class TztLog {
	/** 未写入文件的错误日志 */
	public static String m_strLog = "";
	/**
	 * The limit counts characters; when it is passed, the oldest text is cut, possibly in the
	 * middle of a line.
	 */
	private static final int MAX_LOG_LENGTH = 64 * 1024;

	public static void e(String tag, String msg) {
		// Log is always given non-null strings, while the buffer line uses concatenation, where
		// null shows as "null".
		Log.e(tag == null ? "" : tag, msg == null ? "null" : msg);
		synchronized (TztLog.class) {
			m_strLog = m_strLog + tag + ":" + msg + "\r\n";
			// 只保留最近的部分
			if (m_strLog.length() > MAX_LOG_LENGTH)
				m_strLog = m_strLog.substring(m_strLog.length() - MAX_LOG_LENGTH);
		}
	}

	public static void i(String tag, String msg) {
		Log.i(tag == null ? "" : tag, msg == null ? "null" : msg);
	}

	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}
}
