/*
 * An SMS-style notice whose msg keeps the JSON array of entries while the other fields copy the
 * first entry. The stored text is msg and the conversation line is the title.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 短信类通知消息：msg 保存条目的JSON数组，其余字段取自第一条
 */
public class SmsMessageBean extends MessageBean {

    private String description;
    private String remark;
    private String title;
    private String url;
    private String action;
    private String msg;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Remark has only a setter, so nothing in this class reads it back.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getStoreMsg() {
        return msg;
    }

    @Override
    public String getStoreConversationMsg() {
        return title;
    }
}
