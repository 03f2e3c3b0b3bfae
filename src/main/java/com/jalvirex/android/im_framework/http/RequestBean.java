/*
 * Describes one HTTP request: a url and a raw parameter map. The data format is fixed to JSON and
 * the method to POST through final fields, so those two getters always return the same values. The
 * parameter map is handed back by reference, so edits through getParam change this request.
 */
package com.jalvirex.android.im_framework.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：地址、参数表、数据格式和请求方式。默认以JSON格式POST。
 */
public class RequestBean {

    /**
     * 请求数据格式
     */
    public enum RequestDataType {
        REQUEST_JSON_TYPE, REQUEST_FORM_TYPE
    }

    /**
     * 请求方式
     */
    public enum RequestMothed {
        HTTP_METHOD_POST, HTTP_METHOD_GET
    }

    private String url;

    /**
     * Raw type, so values other than strings can be stored; it starts empty, and setParam cannot
     * leave it null because new HashMap(null) throws.
     */
    private HashMap param = new HashMap();

    private final RequestDataType requestType = RequestDataType.REQUEST_JSON_TYPE;

    private final RequestMothed requestMethod = RequestMothed.HTTP_METHOD_POST;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 参数表；值一般为字符串，上传文件时为FileBody
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getParam() {
        return param;
    }

    /**
     * 传入的HashMap直接保存（请求会在其中加入会话密钥），其他Map复制一份
     */
    public void setParam(Map param) {
        this.param = param instanceof HashMap ? (HashMap) param : new HashMap(param);
    }

    public RequestDataType getRequestType() {
        return requestType;
    }

    public RequestMothed getRequestMethod() {
        return requestMethod;
    }

}
