/*
 * Result callback for SDK operations that deliver a value of type T on success, or an error code
 * and message on failure.
 */
package com.jalvirex.sj1.push.support;

/**
 * 带返回值的 SDK 回调
 */
public interface TKValueCallBack<T> {

    void onSuccess(T result);

    void onError(String error_no, String error_info);
}
