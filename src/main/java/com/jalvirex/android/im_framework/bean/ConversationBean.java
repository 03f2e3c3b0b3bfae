/*
 * Holds one entry of the conversation list: its kind, last message and time, target id, display
 * name, reminder flag, pin time, source code and unread count. Remind supplies the int values used
 * by the remind field. Every field is reached through a getter and setter, and msgSource is also
 * public.
 */
package com.jalvirex.android.im_framework.bean;

import java.io.Serializable;

/**会话列表bean*/
public class ConversationBean implements Serializable{
    /**
     * Values for the remind field: REMIND (1) turns reminders on and UNREMIND (0) turns them off.
     */
    public interface Remind{
        int REMIND = 1;
        int UNREMIND = 0;
    }

    /**
     * Kinds of conversation a list entry can stand for; the type field holds one of these and
     * starts as null.
     */
    public enum ConversationType{
        groupChat,
        chatRoom,
        publicChat,
        system,
        chat,
        tg,
        notify,
        folder
    }

    private ConversationType type;
    /**
     * The unit of this long is not set here; it is stored and returned exactly as given.
     */
    private long time; // 时间
    private String msg; // 最近
    private String conversationTargetId; // 相关的id 比如jid
    private String name; //对于最近消息Activity来说是备注名，对于聊天Activity是群名字。
    /**
     * Starts at 0, which equals Remind.UNREMIND, so an entry counts as not reminding until set to
     * 1.
     */
    private int remind; // 是否提醒 1提醒 0不提醒
    private String sysChatType;
    private String lastRefId;
    private String channel;
    private String ext;
    /**
     * Starts at 0 when never set.
     */
    private long topTime;// 置顶时间

    /**消息来源*/
    public String msgSource;


    /**
     * The unread count is kept as a String, so callers must parse it to do arithmetic, and it is
     * null until set.
     */
    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Declared after its accessors; Java allows fields to be declared anywhere in the class body.
     */
    private String unReadNum;

    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * @return 0 商家，1企业邮箱，2 CRM，3 客服号 , 4 通知，5：文件夹 , 6：财税通
     */
    public String getMsgSource() {
        // Returns the public field, so a value written straight to msgSource shows up here too.
        return msgSource;
    }

    /**
     * @param msgSource  0 商家，1企业邮箱，2CRM，3 客服号 ,4 通知，5：文件夹 , 6：财税通
     */
    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getSysChatType() {
        return sysChatType;
    }

    public void setSysChatType(String sysChatType) {
        this.sysChatType = sysChatType;
    }

    public String getLastRefId() {
        return lastRefId;
    }

    public void setLastRefId(String lastRefId) {
        this.lastRefId = lastRefId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
