/*
 * Holds one group's id and name, fixed by the constructor since the class has no setters; it
 * implements Serializable so instances can be serialized whole.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

/**
 * 群组（本地群组表的一行）
 */
public class GroupBean implements Serializable {

    private String groupId;
    private String groupName;

    public GroupBean(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
