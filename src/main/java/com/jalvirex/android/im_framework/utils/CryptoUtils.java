/*
 * Encrypts and decrypts local message bytes with one AES key per install. init must run first: it
 * loads the Base64 key from preferences or creates a 128-bit key and saves it. encrypt prepends a
 * fresh random 16-byte IV to the ciphertext, and decrypt reads that IV back from the first 16
 * bytes, so decrypt expects exactly the layout encrypt produces.
 */
package com.jalvirex.android.im_framework.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地消息加密：AES/CBC/PKCS5Padding，密钥为本机首次使用时生成的随机密钥（保存在偏好设置中），
 * 每次加密使用新的随机IV，密文前16字节为IV
 */
public class CryptoUtils {

    private static final String KEY_PREFERENCE = "local_msg_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Null until init runs; encrypt or decrypt called before that fails in Cipher.init.
     */
    private SecretKey secretKey;

    private final SecureRandom random = new SecureRandom();

    public void init() {
        String stored = PreferencesUtils.getString(KEY_PREFERENCE);
        if (stored != null) {
            secretKey = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        } else {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // 128-bit key drawn from the same SecureRandom that supplies the IVs.
                generator.init(128, random);
                secretKey = generator.generateKey();
                PreferencesUtils.putString(KEY_PREFERENCE, Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP));
            } catch (Exception e) {
                // Failing to create a key is fatal and is rethrown unchecked, so init never
                // returns without a key.
                throw new IllegalStateException("AES not available", e);
            }
        }
    }

    public byte[] encrypt(byte[] data) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // The output is 16 bytes longer than the ciphertext; e.g. 20 plaintext bytes pad to 32,
        // giving 48 bytes.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    public byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, IV_LENGTH));
        // Input must hold at least the 16 IV bytes; a wrong key or damaged ciphertext usually
        // fails the padding check with an exception.
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
