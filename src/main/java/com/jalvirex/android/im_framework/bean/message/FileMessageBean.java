/*
 * A file message holding a remote url with its secret, the size in bytes, a name, a local path and
 * a downloading flag. Both stored texts are the fixed placeholder "[文件]" rather than any of these
 * details.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 文件消息
 */
public class FileMessageBean extends MessageBean {

    private String url;
    private String secret;
    /**
     * Size in bytes; FileUtils.getFileSize turns it into display text such as "1.50KB" for 1536.
     */
    private long fileSize;
    private String fileName;
    private String localPath;
    /**
     * Marks a download of this file as running; it is changed only through setIsDowning.
     */
    private boolean isDowning;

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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setIsDowning(boolean isDowning) {
        this.isDowning = isDowning;
    }

    @Override
    public String getStoreMsg() {
        return "[文件]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[文件]";
    }
}
