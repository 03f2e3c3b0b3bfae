/*
 * A callback contract with two methods, each returning a boolean: onLogin takes a platform name
 * and a result map, and onRegister takes a UserInfo.
 */
package com.zalronix.login;

import java.util.HashMap;

/**
 * 登陆监听 。
 */
public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(UserInfo info);
}
