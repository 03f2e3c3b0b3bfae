/*
 * Result callback for SDK operations that return no value: onSuccess on success, or onError with
 * an error code and message on failure.
 */
package com.jalvirex.sj1.push.support;

/**
 * SDK 操作结果回调
 */
public interface TKCallBack {

    void onSuccess();

    void onError(String error_no, String error_info);
}
