/*
 * ActiveAndroid model for t_group rows holding a group's id, name, creator and loginUser, with
 * join and gag flags as ints.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_group")
public class GroupTable extends Model {

    @Column(name = "groupId")
    public String groupId;

    @Column(name = "groupName")
    public String groupName;

    @Column(name = "creatorId")
    public String creatorId;

    @Column(name = "loginUser")
    public String loginUser;

    /**
     * The field join is stored in the column "joined", so SQL queries must use the column name.
     */
    @Column(name = "joined")
    public int join;

    /**
     * The int gag flag sits beside a text gag type and a long timestamp.
     */
    @Column(name = "gag")
    public int gag;

    @Column(name = "gag_type")
    public String gagType;

    @Column(name = "gag_timestamp")
    public long gagTimestamp;
}
