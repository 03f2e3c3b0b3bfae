/*
 * Holds one phone contact's name, number, role and sort letter as a serializable bean, and sorts
 * by firstLetter.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

public class TelContactBean implements Serializable,Comparable{
    /**
     * Sort key read by compareTo.
     */
    private String firstLetter;
    private String telContactName;
    private String telNo;
    private int role; // 1速聊用户   ；2好友

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getTelContactName() {
        return telContactName;
    }

    public void setTelContactName(String telContactName) {
        this.telContactName = telContactName;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Orders by firstLetter with String.compareTo, so "C" against "A" gives 2. Null or a
     * non-TelContactBean gives -1, and both firstLetter values must be non-null.
     */
    @Override
    public int compareTo(Object another) {
        if (another != null && another instanceof TelContactBean) {
            TelContactBean tg = (TelContactBean)another;
            return firstLetter.compareTo(tg.getFirstLetter());
        }
        return -1;
    }
}
