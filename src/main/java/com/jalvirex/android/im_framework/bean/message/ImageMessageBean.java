/*
 * An image message holding original and thumbnail urls with their secrets, a file name and a local
 * path. Width and height are not stored: each call decodes only the bounds of the file at
 * localPath, so they follow the local file and cost one file read per call. Both stored texts are
 * the placeholder "[图片]".
 */
package com.jalvirex.android.im_framework.bean.message;

import android.graphics.BitmapFactory;

/**
 * 图片消息
 */
public class ImageMessageBean extends MessageBean {

    private String originalPicUrl;
    private String thumbnailPicUrl;
    private String secret;
    private String thumbSecret;
    private String localPath;
    private String fileName;

    public String getOriginalPicUrl() {
        return originalPicUrl;
    }

    public void setOriginalPicUrl(String originalPicUrl) {
        this.originalPicUrl = originalPicUrl;
    }

    public String getThumbnailPicUrl() {
        return thumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        this.thumbnailPicUrl = thumbnailPicUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getThumbSecret() {
        return thumbSecret;
    }

    public void setThumbSecret(String thumbSecret) {
        this.thumbSecret = thumbSecret;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 本地图片的宽，没有本地图片时为0
     */
    public int getWidth() {
        // A failed decode sets outWidth to -1, which max clamps to 0; e.g. a 640x480 local file
        // gives 640 here.
        return Math.max(decodeBounds().outWidth, 0);
    }

    /**
     * 本地图片的高，没有本地图片时为0
     */
    public int getHeight() {
        return Math.max(decodeBounds().outHeight, 0);
    }

    private BitmapFactory.Options decodeBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so sizing a
        // large image stays cheap.
        options.inJustDecodeBounds = true;
        // Without a local path no decode runs, so getWidth and getHeight report 0.
        if (localPath != null) {
            BitmapFactory.decodeFile(localPath, options);
        }
        return options;
    }

    @Override
    public String getStoreMsg() {
        return "[图片]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[图片]";
    }
}
