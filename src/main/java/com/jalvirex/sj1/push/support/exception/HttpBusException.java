/*
 * Checked exception for a business reply with a non-zero error_no; both fields are kept for
 * callers, and the message joins them, e.g. ("-1", "timeout") gives "error_no: -1 error_info:
 * timeout".
 */
package com.jalvirex.sj1.push.support.exception;

/**
 * 业务接口返回 error_no 不为 0 时的异常
 */
public class HttpBusException extends Exception {

    private String error_no;
    private String error_info;

    public HttpBusException(String error_no, String error_info) {
        super("error_no: " + error_no + " error_info: " + error_info);
        this.error_no = error_no;
        this.error_info = error_info;
    }

    public String getError_no() {
        return error_no;
    }

    public String getError_info() {
        return error_info;
    }
}
