/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * PREFERENCE_NAME. Each call looks the file up again through the IMCoreInit context, so IMCoreInit
 * must hold a context before any call.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvirex.android.im_framework.IMCoreInit;

/**
 * IM 的持久化键值存储（SharedPreferences），使用 IMCoreInit 保存的应用上下文
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "tk_im_preferences";

    private PreferencesUtils() {
    }

    private static SharedPreferences getPreferences() {
        // MODE_PRIVATE limits the file to this app.
        return IMCoreInit.getInstance().getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存时返回null
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the write finishes; its
        // boolean result is dropped.
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }
}
