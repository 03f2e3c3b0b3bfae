/*
 * Encrypts a parameter string with an RSA public key built from AppConstant's hexadecimal modulus
 * and exponent, and returns the ciphertext as lowercase hex. The key is rebuilt on every call.
 * Every failure surfaces as IllegalPublicModulusException, from missing configuration in
 * getPublicKey to cipher errors wrapped by the catch.
 */
package com.jalvirex.sj1.push.support.utils;

import android.text.TextUtils;

import com.jalvirex.sj1.push.support.AppConstant;
import com.jalvirex.sj1.push.support.exception.IllegalPublicModulusException;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 用配置的 RSA 公钥（十六进制模数/指数）加密请求参数，密文以小写十六进制返回
 */
public class RSAUtil {

    public static String EncryptParamsWithRSA(String params) throws IllegalPublicModulusException {
        PublicKey publicKey = getPublicKey(AppConstant.RSA_PUBLIC_MODULUS, AppConstant.RSA_PUBLIC_EXPONENT);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A null params is encrypted as the empty string. With PKCS#1 v1.5 padding the UTF-8
            // bytes must fit in the key size minus 11 bytes, e.g. 117 bytes for a 1024-bit key;
            // longer input makes doFinal throw.
            byte[] data = cipher.doFinal((params == null ? "" : params).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // %02x pads 10 to "0a", so the hex string is always twice the ciphertext length.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalPublicModulusException("RSA encrypt failed", e);
        }
    }

    private static PublicKey getPublicKey(String modulus, String exponent) throws IllegalPublicModulusException {
        if (TextUtils.isEmpty(modulus) || TextUtils.isEmpty(exponent)) {
            throw new IllegalPublicModulusException("RSA public modulus not configured");
        }
        try {
            // Both strings are parsed as base-16 BigIntegers. A non-hex character throws
            // NumberFormatException, which the catch below rewraps with its own message.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            throw new IllegalPublicModulusException("illegal RSA public modulus", e);
        }
    }
}
