/*
 * Reads one value from the application's manifest meta-data Bundle. It returns null when the key
 * is absent, when the app has no meta-data, or when the package lookup fails. Callers must cast
 * the returned Object to the type the manifest produced.
 */
package com.jalvirex.sj1.push.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ReflectUtils {

    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                return metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
