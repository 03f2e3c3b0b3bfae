/*
 * Carries one app version offer: its numeric code and name, the download address, the change notes
 * and whether the update is mandatory. The class has setters but no getters, and it implements
 * Serializable so the whole object can be serialized.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionUpdateBean implements Serializable {

    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;
    private boolean isForce;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }
}
