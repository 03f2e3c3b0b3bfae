/*
 * Generic holder for a service reply: an error code string, an error text and a list of results of
 * type T, exposed read-only through getters.
 */
package com.jalvirex.android.im_framework.bean;

import java.util.List;

/**
 * 业务接口的返回结构 {"error_no":"0","error_info":"","results":[...]}
 */
public class JsonResultBean<T> {

    private String error_no;
    private String error_info;
    private List<T> results;

    public String getError_no() {
        return error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public List<T> getResults() {
        return results;
    }
}
