/*
 * Base class for okhttp-utils callbacks that turn a business JSON response into a typed result.
 * The library calls parseNetworkResponse first and passes its return value to onResponse, which
 * forwards it to the subclass's onSuccess.
 */
package com.jalvirex.sj1.push.support;

import com.google.gson.Gson;
import com.jalvirex.sj1.push.support.exception.HttpBusException;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务接口回调：解析 {"error_no","error_info","results":[...]}，
 * error_no 为 "0" 时把 results 按泛型类型（如 List&lt;InvokeServerBean&gt;）交给 onSuccess，
 * 否则以 HttpBusException 交给 onError。
 */
public abstract class JsonResultCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // The response body can be read as a string only once. A body that is not a JSON object
        // makes the JSONObject constructor throw.
        JSONObject jsonObject = new JSONObject(response.body().string());
        String error_no = jsonObject.optString("error_no");
        // If error_no is missing, optString reads it as an empty string, so the response is
        // treated as an error as well.
        if (!"0".equals(error_no)) {
            throw new HttpBusException(error_no, jsonObject.optString("error_info"));
        }
        JSONArray results = jsonObject.optJSONArray("results");
        // If results is absent or is not an array, the result is null rather than an error.
        if (results == null) {
            return null;
        }
        // The element type is taken from the subclass's generic superclass. Callers must therefore
        // subclass with a concrete type argument, such as new JsonResultCallBack<List<X>>(){}. A
        // raw subclass makes this cast throw ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(results.toString(), type);
    }

    @Override
    public void onResponse(T response) {
        onSuccess(response);
    }

    protected abstract void onSuccess(T result);

    @Override
    public abstract void onError(Call call, Exception e);
}
