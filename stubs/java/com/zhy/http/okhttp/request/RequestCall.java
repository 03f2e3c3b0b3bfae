/*
 * Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall: runs a built request through OkHttpUtils.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {

    private final Request request;
    private final Exception error;

    /**
     * okhttputils passes an OkHttpRequest here; this stub takes Request plus error.
     */
    public RequestCall(Request request, Exception error) {
        this.request = request;
        this.error = error;
    }

    public void execute(Callback callback) {
        if (request == null) {
            OkHttpUtils.getInstance().fail(error, callback);
        } else {
            OkHttpUtils.getInstance().execute(request, callback);
        }
    }
}
