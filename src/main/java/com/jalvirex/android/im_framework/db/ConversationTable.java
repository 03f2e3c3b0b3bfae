/*
 * ActiveAndroid model for t_conversation rows, holding a target id, name and type with the last
 * message text, unread count, remind flag, times and the ext, channel, source and folder values.
 * The type and folder are plain text, so their allowed values are decided by the code that writes
 * them.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_conversation")
public class ConversationTable extends Model {

    @Column(name = "conversationTargetId")
    public String conversationTargetId;

    @Column(name = "conversationTargetName")
    public String conversationTargetName;

    @Column(name = "conversationType")
    public String conversationType;

    @Column(name = "remind")
    public int remind;

    @Column(name = "unReadNum")
    public int unReadNum;

    @Column(name = "time")
    public long time;

    /**
     * time and topTime are separate long columns, so either can serve as a sort key without the
     * other.
     */
    @Column(name = "topTime")
    public long topTime;

    @Column(name = "msg")
    public String msg;

    @Column(name = "ext")
    public String ext;

    @Column(name = "loginUser")
    public String loginUser;

    @Column(name = "channel")
    public String channel;

    @Column(name = "msgSource")
    public String msgSource;

    @Column(name = "folder")
    public String folder;
}
