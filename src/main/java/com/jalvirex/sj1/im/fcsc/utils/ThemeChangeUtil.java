/*
 * Looks up the platform dimension status_bar_height by name and returns its pixel size.
 * getIdentifier returns 0 when no such resource exists, and the result then stays 0.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import android.content.Context;

/**
 * 沉浸式状态栏工具
 */
public class ThemeChangeUtil {

    /**
     * 状态栏高度（px），系统未提供时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
