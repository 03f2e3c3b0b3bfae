/*
 * Formats a date with a pattern the caller gives, and compares two yyyy-MM-dd strings, returning 2
 * when either one fails to parse.
 */
package com.zalronix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与比较。
 */
public class DateUtils {
	/** 按 pattern 格式化日期 */
	public static String dataToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 比较两个 yyyy-MM-dd 日期：前者早返回 -1，晚返回 1，相同返回 0；不能解析时返回 2。
	 */
	public static int compare_date(String date1, String date2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Non-lenient parsing makes an out-of-range month or day fail, giving 2, instead of
		// rolling over into the next month.
		df.setLenient(false);
		try {
			Date d1 = df.parse(date1);
			Date d2 = df.parse(date2);
			// Only the sign of the millisecond difference is kept, so the result is always -1, 0
			// or 1.
			return Long.signum(d1.getTime() - d2.getTime());
		} catch (Exception e) {
			return 2;
		}
	}
}
