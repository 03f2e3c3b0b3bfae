/*
 * A notice line such as a recall hint; its content text serves as both stored texts, so a null
 * content yields null for each.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 提示消息（如撤回提示）
 */
public class NoticeMessageBean extends MessageBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getStoreMsg() {
        return content;
    }

    @Override
    public String getStoreConversationMsg() {
        return content;
    }
}
