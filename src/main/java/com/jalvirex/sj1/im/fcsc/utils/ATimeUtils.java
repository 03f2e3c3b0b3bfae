/*
 * Formats chat timestamps relative to the current day, and decides whether two messages are close
 * enough in time to share one displayed timestamp.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间显示
 */
public class ATimeUtils {

    /**
     * 两条消息相隔不超过 5 分钟时，后一条不再显示时间
     */
    private static final long INTERVAL_IN_MILLISECONDS = 5 * 60 * 1000;

    /**
     * 今天：HH:mm；昨天：昨天 HH:mm；今年：M月d日 HH:mm；更早：yyyy年M月d日 HH:mm
     */
    public static String getTimestampString(Date messageDate) {
        // Each call reads the clock, so the same date can format differently later; for example, a
        // time shown as "HH:mm" today turns into "昨天 HH:mm" after midnight.
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTime(messageDate);
        String pattern;
        if (isSameDay(now, msg)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls over the year, so on January 1 this becomes December 31 of the
            // previous year, and isSameDay still matches it.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(yesterday, msg)) {
                pattern = "昨天 HH:mm";
            } else if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        // A new SimpleDateFormat is built for each call, so no formatter state is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    /**
     * The order of the arguments does not matter. Five minutes is 300000 ms, so a gap of 299999 ms
     * counts as close and a gap of exactly 300000 ms does not.
     */
    public static boolean isCloseEnough(long time1, long time2) {
        long delta = time1 - time2;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < INTERVAL_IN_MILLISECONDS;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
