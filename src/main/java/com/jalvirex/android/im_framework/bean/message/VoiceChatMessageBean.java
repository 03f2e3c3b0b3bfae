/*
 * A voice call invitation naming the media server's ip, port and room, all as strings. Both stored
 * texts are the fixed label "[语音通话]", so none of these connection details appear in that text.
 */
package com.jalvirex.android.im_framework.bean.message;

/**
 * 语音通话邀请：媒体服务器地址、端口和房间
 */
public class VoiceChatMessageBean extends MessageBean {

    private String ip;
    private String port;
    private String room;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * 本地按文本消息恢复，保存显示文字
     */
    @Override
    public String getStoreMsg() {
        return "[语音通话]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[语音通话]";
    }
}
