/*
 * Serializable, read-only account record holding uid, pwd, puid and the invoke_ofserver flag, all
 * as strings. The fields have no setters, so they stay null unless Gson fills them, as it does for
 * JsonResultCallBack results.
 */
package com.jalvirex.sj1.push.support.bean;

import java.io.Serializable;

/**
 * 1102899 / 1102897 返回的 Of 账号信息
 * invoke_ofserver 为 "1" 时登录前需先调用 1102009
 */
public class InvokeServerBean implements Serializable {

    private String uid;
    private String pwd;
    private String puid;
    private String invoke_ofserver;

    public String getUid() {
        return uid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPuid() {
        return puid;
    }

    public String getInvoke_ofserver() {
        return invoke_ofserver;
    }
}
