/*
 * ActiveAndroid model for t_group_member rows that is also Serializable and ordered by
 * firstLetter, so a list of members can be sorted directly.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_group_member")
public class GroupMemberTable extends Model implements Serializable,Comparable {

    @Column(name = "username")
    public String username;

    @Column(name = "nickname")
    public String nickname;

    @Column(name = "thumbpic")
    public String thumbpic;

    @Column(name = "firstLetter")
    public String firstLetter;

    @Column(name = "groupId")
    public String groupId;

    @Override
    public int compareTo(Object another) {
        // Compares firstLetter strings lexicographically, so "A" comes before "B"; a null or
        // non-member argument returns -1, and a null firstLetter on this row throws
        // NullPointerException.
        return another != null && another instanceof GroupMemberTable ? firstLetter.compareTo(((GroupMemberTable) another).firstLetter) : -1;
    }
}
