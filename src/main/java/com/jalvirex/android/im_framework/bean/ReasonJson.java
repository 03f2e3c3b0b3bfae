/*
 * Builds the extension payload about a group decision (type, reason, group jid, id and name, user
 * nickname) and turns it into a JSON string with Gson.
 */
package com.jalvirex.android.im_framework.bean;

import com.google.gson.Gson;

/**
 * 封装的publicsubid 扩展字段
 *
 */

public class ReasonJson {
    public String type;
    public String reason;// 拒绝原因，同意时为"null"
    public String roomJid;// 群jid
    public String roomId;// 群uuid
    public String roomName; // 群名
    public String nickname;// 用户名字

    /**
     * A new Gson is made on each call, and with its default settings any null field is left out of
     * the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
