/*
 * A rating message with title, content and the raw JSON body msg; the stored text is that raw body
 * while the conversation line shows only the title.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 评分消息：msg 保存消息体JSON（含 title、content）
 */
public class ScoreMessageBean extends MessageBean {

    private String title;
    private String content;
    /**
     * Held apart from title and content; nothing here keeps it in step with them.
     */
    private String msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
