/*
 * Holds a group's editable settings (name, description, verify flag) and defines constants for the
 * mute flag and the verify flag. The mute pair is int, while the verify pair is String so that it
 * matches the verify field.
 */
package com.jalvirex.android.im_framework.bean;

public class GroupPreferences {
    /**
     * GAG (1) and UNGAG (0) are int flags.
     */
    public static final int GAG = 1;
    public static final int UNGAG = 0;
    /**
     * NO_VERIFY ("0") and VERIFY ("1") are the string values the verify field takes.
     */
    public static final String NO_VERIFY = "0";
    public static final String VERIFY = "1";

    private String groupName;
    private String groupdesc;
    private String verify; // 1 需要验证消息  0不需要验证

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupdesc() {
        return groupdesc;
    }

    public void setGroupdesc(String groupdesc) {
        this.groupdesc = groupdesc;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
