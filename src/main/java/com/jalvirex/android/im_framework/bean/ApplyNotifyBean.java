/*
 * Holds one application notification as a serializable record with its kind, text, id, agree
 * state, title and group id. The kind starts as friendApply when no setter has been called, while
 * the agree state and all the string fields start as null.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

/**
 * 应用通知类
 *
 */
public class ApplyNotifyBean implements Serializable{
    /**
     * Kinds of notification the bean can carry; chatType takes one of these values.
     */
    public enum ApplyNotifyType{
        friendApply,
        groupInvite,
        notify,
        groupApply
    }
    /**
     * Defaults to friendApply, so a bean whose type was never set still reports a kind rather than
     * null.
     */
    private ApplyNotifyType chatType = ApplyNotifyType.friendApply;// 通知类型
    private String content;
    private String applyNotifyId;
    /**
     * Has no initial value, so getIsArgee returns null until setIsArgee is called, even though
     * IsAgree has its own UNDEFINE value.
     */
    private IsAgree isArgee;// 判断是，否，未定义三种值
    private String applyNotifyTitle;// 通知群名
    private String groupId;// 群Id

    /**
     * Three-way answer to a notification, with UNDEFINE for one not yet answered.
     */
    public enum IsAgree{
        YES,
        NO,
        UNDEFINE
    }

    public ApplyNotifyType getChatType() {
        return chatType;
    }

    public void setChatType(ApplyNotifyType chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApplyNotifyId() {
        return applyNotifyId;
    }

    public void setApplyNotifyId(String applyNotifyId) {
        this.applyNotifyId = applyNotifyId;
    }

    public IsAgree getIsArgee() {
        return isArgee;
    }

    public void setIsArgee(IsAgree isArgee) {
        this.isArgee = isArgee;
    }

    public String getApplyNotifyTitle() {
        return applyNotifyTitle;
    }

    public void setApplyNotifyTitle(String applyNotifyTitle) {
        this.applyNotifyTitle = applyNotifyTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
