/*
 * Holds one group member's name, username, thumbnail URL and sort letter as a serializable bean.
 * Two members are equal when their usernames match, and they sort by firstLetter.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

public class MemberBean implements Serializable,Comparable{
    private String firstLetter;
    private String nickname;
    private String username;
    private String thumbpic; // 头像链接url

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbpic() {
        return thumbpic;
    }

    public void setThumbpic(String thumbpic) {
        this.thumbpic = thumbpic;
    }

    /**
     * Only username is compared. Null or a non-MemberBean gives false, and this bean's username
     * must be non-null, or equals throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || ! (o instanceof MemberBean)) {
            return false;
        }
        return username.equals( ((MemberBean)o).getUsername() );
    }

    /**
     * Sorts by firstLetter using String.compareTo, so "A" against "B" gives -1. Null or a
     * non-MemberBean also gives -1, and both firstLetter values must be non-null.
     */
    @Override
    public int compareTo(Object another) {
        if (another != null && another instanceof MemberBean) {
            MemberBean tg = (MemberBean)another;
            return firstLetter.compareTo(tg.getFirstLetter());
        }
        return -1;
    }

}
