/*
 * Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostFormBuilder: a url-encoded form POST.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String url;
    private Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs with a null name or value are skipped here; okhttputils passes each pair to
            // okhttp's FormBody.Builder, which throws on null.
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        try {
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build(), null);
        } catch (RuntimeException e) {
            // a missing or malformed url reaches the callback's onError
            return new RequestCall(null, e);
        }
    }
}
