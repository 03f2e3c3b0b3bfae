/*
 * Builds a per-install device identifier from the system ANDROID_ID and a random UUID kept in
 * private preferences. The UUID is created on the first call and committed synchronously, so later
 * calls in the same install reuse it.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备工具
 */
public class DeviceUtils {

    private static final String PREFERENCE_NAME = "tk_device";
    private static final String KEY_INSTALL_ID = "install_id";

    private DeviceUtils() {
    }

    /**
     * 本设备的唯一标识：ANDROID_ID 与本次安装生成的随机标识合起来的 MD5（32位十六进制），
     * 同一安装内不变
     */
    public static String getDeviceExclusive(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String installId = preferences.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTALL_ID, installId).commit();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Joined with "/" before hashing; a null ANDROID_ID becomes the text "null" in the
            // concatenation, which still gives a stable hash.
            byte[] bytes = digest.digest((androidId + "/" + installId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the 16
                // MD5 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Used when MD5 or UTF-8 is unavailable: the UUID without its dashes, also 32 hex
            // characters.
            return installId.replace("-", "");
        }
    }
}
