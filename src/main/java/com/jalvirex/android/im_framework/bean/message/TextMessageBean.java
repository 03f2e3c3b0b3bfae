/*
 * A plain text message whose msg string is returned unchanged as both the stored text and the
 * conversation line.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 文本消息
 */
public class TextMessageBean extends MessageBean {

    private String msg;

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
        return msg;
    }
}
