/*
 * ActiveAndroid model for t_message rows, the stored form of a message. MessageBean's id, refId,
 * target, time, source, channel and ext each have a column here, and its enum fields are kept as
 * text. The other columns cover location, file, media, thumbnail and encryption values, so one
 * table holds every message kind.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_message")
public class MessageTable extends Model {

    @Column(name = "loginUser")
    public String loginUser;

    @Column(name = "msgId")
    public String msgId;

    @Column(name = "msgSource")
    public String msgSource;

    /**
     * The field refId is stored in the column ref_id, the value MessageBean.compareTo sorts by.
     */
    @Column(name = "ref_id")
    public long refId;

    @Column(name = "msgTargetId")
    public String msgTargetId;

    /**
     * MessageBean holds this value as time; here the field and column are msgTime.
     */
    @Column(name = "msgTime")
    public long msgTime;

    @Column(name = "msg")
    public String msg;

    /**
     * The column name adress must be spelt that way in queries.
     */
    @Column(name = "adress")
    public String adress;

    @Column(name = "latitude")
    public double latitude;

    @Column(name = "longitude")
    public double longitude;

    @Column(name = "fileSize")
    public long fileSize;

    @Column(name = "fileName")
    public String fileName;

    @Column(name = "url")
    public String url;

    @Column(name = "thumbnailPicUrl")
    public String thumbnailPicUrl;

    /**
     * msgType, chatType, direct and status are text while MessageBean holds the Type, ChatType,
     * Direct and Status enums, so conversion between them happens outside this class.
     */
    @Column(name = "msgType")
    public String msgType;

    @Column(name = "chatType")
    public String chatType;



    @Column(name = "direct")
    public String direct;

    /**
     * The column name isDowing must be spelt that way in queries.
     */
    @Column(name = "isDowing")
    public boolean isDowing;

    @Column(name = "status")
    public String status;

    @Column(name = "timeLength")
    public String timeLength;

    @Column(name = "ext")
    public String ext;

    @Column(name = "secret")
    public String secret;
    
    @Column(name = "encrypt")
    public boolean encrypt;
    
    @Column(name = "thumbSecret")
    public String thumbSecret;
    
    @Column(name = "videoThumbLocalPath")
    public String videoThumbLocalPath;
    
    @Column(name = "channel")
    public String channel;
    
    @Column(name = "localPath")
    public String localPath;
    
    /**
     * A boolean column, so a row can be marked removed while it stays in the table.
     */
    @Column(name = "removed")
    public boolean removed;
}
