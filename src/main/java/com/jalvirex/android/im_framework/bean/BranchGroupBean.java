/*
 * Holds one group entry within a grouping of groups, with its name, id, rank and two marker fields
 * kept as public strings, plus a private selection flag. The public fields can be read either
 * directly or through the getters, so both ways see the same value.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

public class BranchGroupBean implements Serializable{
    /**群名称*/
    public String groupName;
    /**群uuid*/
    public String groupId;
    /** 群管理级别*/
    public String groupRank;
    /**是否删除分组*/
    public String isDeleteGroup;
    /** 是否更新分组名称*/
    public String isUpdateGroupName;

    /**
     * Starts as false, so a new bean counts as not selected.
     */
    private boolean isGroupSelected;// 是不是被选中的群

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    /**
     * The setter name keeps the "Is" prefix, while the getter is named isGroupSelected.
     */
    public void setIsGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupRank() {
        return groupRank;
    }

    public void setGroupRank(String groupRank) {
        this.groupRank = groupRank;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIsDeleteGroup() {
        return isDeleteGroup;
    }

    public void setIsDeleteGroup(String isDeleteGroup) {
        this.isDeleteGroup = isDeleteGroup;
    }

    public String getIsUpdateGroupName() {
        return isUpdateGroupName;
    }

    public void setIsUpdateGroupName(String isUpdateGroupName) {
        this.isUpdateGroupName = isUpdateGroupName;
    }
}
