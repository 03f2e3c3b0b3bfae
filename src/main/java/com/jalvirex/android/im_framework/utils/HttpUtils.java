/*
 * Builds Apache HttpClient request bodies from a parameter map, either as a UTF-8 JSON string or
 * as a multipart form. Both builders wrap any failure in an InvalidParameterException that carries
 * the original exception's text.
 */
package com.jalvirex.android.im_framework.utils;

import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * http请求工具类
 *
 */
public class HttpUtils {
    private HttpUtils() {
    }

    /**
     * 获得一个请求参数（json格式）的httpEntity对象
     *
     * @param params requestParams
     */
    public static HttpEntity getJsonEntity(HashMap params) {
        try {
            JSONObject reqParams = new JSONObject();
            for (Object key : params.keySet()) {
                // Each key is cast to String, so a key of another type raises ClassCastException,
                // which the catch below rewraps.
                reqParams.put((String) key, params.get((String) key));
            }
            //这里要传递UTF-8的字符串，不能传递字节数据转换的字符串
            //否则服务器接受的中文就乱码了
            return new StringEntity(reqParams.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidParameterException("请求参数异常" + e.toString());
        }
    }

    /**
     * 获得一个请求参数（form表单）的httpEntity对象
     *
     * @param params 请求参数
     */
    public static HttpEntity getFormEntity(HashMap params) {
        try {
            MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object value = params.get(key);
                // FileBody values are added as file parts as they are. Every other value becomes a
                // UTF-8 text part through String.valueOf, so a null value is sent as the text
                // "null".
                if (value instanceof FileBody) {
                    FileBody filebody = (FileBody) value;
                    mulentity.addPart(key, filebody);
                } else {
                    mulentity.addPart(key, new StringBody(String.valueOf(value), Charset.forName("UTF-8")));
                }
            }
            return mulentity;
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidParameterException("请求参数异常" + e.toString());
        }
    }
}
