/*
 * A video message: it inherits every file message field, adds a local thumbnail path, and replaces
 * the file placeholder with "[视频]" for both stored texts.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 视频消息：文件消息加上本地缩略图
 */
public class VideoMessageBean extends FileMessageBean {

    private String thumbLocalPath;

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    @Override
    public String getStoreMsg() {
        return "[视频]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[视频]";
    }
}
