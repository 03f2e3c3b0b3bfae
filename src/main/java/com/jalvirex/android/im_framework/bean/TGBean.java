/*
 * Holds one adviser's id, name, description, follow flag, head picture URLs and sort letter as a
 * serializable bean. Lists of these sort by firstLetter through compareTo.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

public class TGBean implements Serializable,Comparable{
    private String adviserId;
    private String adviserDesc;
    private String adviserName;
    /**
     * The follow state is kept as a String, not a boolean, and is null until set.
     */
    private String adviserIsAttention;
    /**
     * URL of the thumbnail picture; advisertOriginalHeadUrl holds the full-size one.
     */
    private String advisertThumbHeadUrl;
    private String advisertOriginalHeadUrl;
    /**
     * Sort key used by compareTo, and it must be set before sorting.
     */
    private String firstLetter;

    public String getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public String getAdvisertThumbHeadUrl() {
        return advisertThumbHeadUrl;
    }

    public void setAdvisertThumbHeadUrl(String advisertThumbHeadUrl) {
        this.advisertThumbHeadUrl = advisertThumbHeadUrl;
    }

    public String getAdvisertOriginalHeadUrl() {
        return advisertOriginalHeadUrl;
    }

    public void setAdvisertOriginalHeadUrl(String advisertOriginalHeadUrl) {
        this.advisertOriginalHeadUrl = advisertOriginalHeadUrl;
    }

    public String getAdviserIsAttention() {
        return adviserIsAttention;
    }

    public void setAdviserIsAttention(String adviserIsAttention) {
        this.adviserIsAttention = adviserIsAttention;
    }

    public String getAdviserDesc() {
        return adviserDesc;
    }

    public void setAdviserDesc(String adviserDesc) {
        this.adviserDesc = adviserDesc;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Compares firstLetter values by their UTF-16 code units, so case matters: "a" against "B"
     * gives 97 - 66 = 31, which puts lowercase after uppercase. Null or a non-TGBean gives -1, and
     * a null firstLetter on either bean throws NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        if (another != null && another instanceof TGBean) {
            TGBean tg = (TGBean)another;
            return firstLetter.compareTo(tg.getFirstLetter());
        }
        return -1;
    }
}
