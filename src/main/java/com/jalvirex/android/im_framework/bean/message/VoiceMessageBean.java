/*
 * A voice clip message with a remote url, its secret, a duration kept as text and a local path.
 * The file name is derived rather than stored, and both stored texts are "[语音]".
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 语音消息
 */
public class VoiceMessageBean extends MessageBean {

    private String url;
    private String secret;
    private String timeLength;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 文件名：本地文件或下载地址的最后一段
     */
    public String getFileName() {
        // The local path wins over the url; e.g. "/data/im/a.amr" gives "a.amr", while a path with
        // no slash is returned whole, since lastIndexOf gives -1 and adding 1 makes 0.
        String path = localPath != null ? localPath : url;
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String getStoreMsg() {
        return "[语音]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[语音]";
    }
}
