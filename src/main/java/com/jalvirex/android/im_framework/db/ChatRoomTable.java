/*
 * ActiveAndroid model for t_chatroom, holding a chat room's id and name together with a loginUser
 * value.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_chatroom")
public class ChatRoomTable extends Model {

    @Column(name = "loginUser")
    public String loginUser;

    @Column(name = "chatRoomId")
    public String chatRoomId;

    @Column(name = "chatRoomName")
    public String chatRoomName;
}
