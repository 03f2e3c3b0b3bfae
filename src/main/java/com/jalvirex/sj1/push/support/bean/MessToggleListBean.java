/*
 * Serializable record for one message-type switch. id and name are read-only, while state has a
 * setter so the switch value can be changed locally after loading.
 */
package com.jalvirex.sj1.push.support.bean;

import java.io.Serializable;

/**
 * 消息类型开关（1102896），state "0" 开、"1" 关
 */
public class MessToggleListBean implements Serializable {

    private String id;
    private String name;
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
