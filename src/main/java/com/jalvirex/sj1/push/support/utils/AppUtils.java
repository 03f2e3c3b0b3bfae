/*
 * Static helpers over ActivityManager's running-process list, plus a two-state colour drawable.
 * getProcessName and isAppAlive each scan getRunningAppProcesses linearly. The first matches on
 * pid; the second compares process names with a package name, so only a process named exactly like
 * the package counts.
 */
package com.jalvirex.sj1.push.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;

/**
 * 应用进程与界面工具
 */
public class AppUtils {

    /**
     * 根据进程 id 获取进程名，找不到时返回 null
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; both lookups treat that as no match and return
        // null or false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 按下时显示 pressedColor，其余状态显示 normalColor
     */
    public static StateListDrawable createStateDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // StateListDrawable uses the first entry whose state set matches, in the order added. The
        // empty set matches every state, so it must come after the pressed entry, or pressing
        // would never show pressedColor.
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * 应用进程是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Exact equality on the process name: a separate process such as
                // "com.example:push" does not match "com.example". A null packageName throws
                // NullPointerException here rather than returning false.
                if (packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
