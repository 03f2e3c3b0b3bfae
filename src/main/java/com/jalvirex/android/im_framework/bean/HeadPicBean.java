/*
 * Holds the references to one head picture as a serializable record: an id, a local file path, and
 * URLs for the original and thumbnail images. All values are plain strings that start as null.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

public class HeadPicBean implements Serializable{
    private String headPicId;
    /**
     * Path on the device, separate from the two remote URL fields below.
     */
    private String headLoaclPath;
    /**
     * URL of the full-size image; thumbHeadUrl holds the smaller one.
     */
    private String originalHeadUrl;
    private String thumbHeadUrl;

    public String getHeadPicId() {
        return headPicId;
    }

    public void setHeadPicId(String headPicId) {
        this.headPicId = headPicId;
    }

    public String getHeadLoaclPath() {
        return headLoaclPath;
    }

    public void setHeadLoaclPath(String headLoaclPath) {
        this.headLoaclPath = headLoaclPath;
    }

    public String getOriginalHeadUrl() {
        return originalHeadUrl;
    }

    public void setOriginalHeadUrl(String originalHeadUrl) {
        this.originalHeadUrl = originalHeadUrl;
    }

    public String getThumbHeadUrl() {
        return thumbHeadUrl;
    }

    public void setThumbHeadUrl(String thumbHeadUrl) {
        this.thumbHeadUrl = thumbHeadUrl;
    }
}
