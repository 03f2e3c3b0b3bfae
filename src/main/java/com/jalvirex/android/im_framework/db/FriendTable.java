/*
 * ActiveAndroid model for t_friend rows: a user's names, remark, status, device and description as
 * text, plus loginUser and groupId. enabled is stored as a string rather than a boolean, and
 * firstLetter has its own column, so queries can sort or group on it without deriving it.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_friend")
public class FriendTable extends Model {

    @Column(name = "userName")
    public String userName;

    @Column(name = "nickName")
    public String nickName;

    @Column(name = "remark")
    public String remark;

    @Column(name = "status")
    public String status;

    @Column(name = "description")
    public String description;

    @Column(name = "device")
    public String device;

    @Column(name = "enabled")
    public String enabled;

    @Column(name = "firstLetter")
    public String firstLetter;

    @Column(name = "name")
    public String name;

    @Column(name = "ext")
    public String ext;

    @Column(name = "loginUser")
    public String loginUser;

    @Column(name = "groupId")
    public String groupId;
}
