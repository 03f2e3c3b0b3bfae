/*
 * Encrypts and decrypts message text through the IM service's encrypt provider, using Base64 to
 * carry the cipher bytes as text. Each method returns its input unchanged if any step throws, so
 * the returned string alone does not show whether the operation succeeded. A null input throws
 * inside the try block and comes back as null.
 */
package com.jalvirex.android.im_framework.utils;

import android.util.Base64;

import com.jalvirex.android.im_framework.IEncryptProvider;
import com.jalvirex.android.im_framework.IMService;

/**
 * 消息加密工具类，可使用加密通道统一加解密消息
 *
 */
public class TKEncryptUtils {

    private final static String TAG = "encrypt";

    /**
     * 请使用此方法加密消息，失败时返回原文
     */
    public static String encryptMessage(String msg){
        try {
            // 不输出明文内容
            LogUtils.d(TAG, "encrypt str length:" + msg.length() + " st:" + System.currentTimeMillis());
            IEncryptProvider provider = IMService.getInstance().getEncryptProvider();
            byte[] bytes = msg.getBytes("UTF-8");
            // Android's DEFAULT Base64 flag inserts line breaks into long output; decryptMessage
            // decodes with the same flag.
            bytes = Base64.encode(provider.encrypt(bytes), Base64.DEFAULT);
            msg = new String(bytes);
            LogUtils.d(TAG, "encrypted str:" + msg + " st:" + System.currentTimeMillis());

        } catch (Exception e) {
            LogUtils.e(TAG, e, "encryption error, send plain msg");
        }
        return msg;
    }

    /**
     * 请使用此方法解密消息，失败时返回原文
     */
    public static String decryptMessage(String msg){
        try {
            LogUtils.d(TAG, "encrypted str:" + msg + " st:" + System.currentTimeMillis());
            // Reverses encryptMessage: Base64 text back to bytes, then provider decryption, then
            // UTF-8 decoding.
            byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
            IEncryptProvider provider = IMService.getInstance().getEncryptProvider();
            bytes = provider.decrypt(bytes);
            msg = new String(bytes, "UTF-8");
            // 不输出明文内容
            LogUtils.d(TAG, "decrypted str length:" + msg.length() + " st:" + System.currentTimeMillis());
        } catch (Exception e) {
            LogUtils.e(TAG, e, "decryption error, return plain msg");
        }
        return msg;
    }
}
