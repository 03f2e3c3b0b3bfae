/*
 * Plain holder of eleven string values, with one getter and setter per field and no logic. It has
 * no constructor, so every field starts as null until it is set. Dates, numbers and types are all
 * kept as raw strings, so this class does no parsing or validation, and each accessor reads or
 * writes the field exactly as given.
 */
package com.jalvirex.sj1.im.fcsc.bean;

public class CustomServiceBean {

    private String msgdate;
    private String phone;
    private String ofid;
    private String username;
    private String nickname;
    private String JID;
    private String thumbpic;
    private String number;
    private String channel;
    private String mtype;
    private String msg;

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOfid() {
        return ofid;
    }

    public void setOfid(String ofid) {
        this.ofid = ofid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getThumbpic() {
        return thumbpic;
    }

    public void setThumbpic(String thumbpic) {
        this.thumbpic = thumbpic;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
