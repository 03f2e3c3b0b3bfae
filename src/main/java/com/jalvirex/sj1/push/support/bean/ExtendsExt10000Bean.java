/*
 * Serializable, read-only holder with the same five fields as a conversation row: cpuid, name,
 * latest message, time text and avatar URL. It has no setters or value constructor, so the fields
 * are set only by reflection and are null otherwise.
 */
package com.jalvirex.sj1.push.support.bean;

import java.io.Serializable;

/**
 * 咨询界面当前客户（ext 10000）
 * time 为 "yyyy-MM-dd HH:mm:ss" 形式的时间
 */
public class ExtendsExt10000Bean implements Serializable {

    private String cpuid;
    private String name;
    private String latestMsg;
    private String time;
    private String headImageUrl;

    public String getCpuid() {
        return cpuid;
    }

    public String getName() {
        return name;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public String getTime() {
        return time;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
