/*
 * Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (2.x line, before the request id
 * parameter): parseNetworkResponse runs on the okhttp thread, the other hooks on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
