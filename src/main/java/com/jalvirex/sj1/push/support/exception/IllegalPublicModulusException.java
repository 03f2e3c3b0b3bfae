/*
 * Checked exception from RSAUtil for a missing or unparsable public key or a failed encryption;
 * the two-argument form keeps the cause.
 */
package com.jalvirex.sj1.push.support.exception;

/**
 * RSA 公钥（模数/指数）未配置或无效
 */
public class IllegalPublicModulusException extends Exception {

    public IllegalPublicModulusException(String message) {
        super(message);
    }

    public IllegalPublicModulusException(String message, Throwable cause) {
        super(message, cause);
    }
}
