/*
 * Extends Smack's MultiUserChat with a way to send an apply request. The request is a message
 * addressed to the room, carrying a MUCUser extension whose Apply child names the target user and
 * a reason.
 */
package com.jalvirex.android.im_framework.extended;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;

/**
 * Multi-user chat that can send an apply request to the room.
 */
public class MultiUserChatApply extends MultiUserChat {

    private XMPPConnection connection;

    private String room;

    public MultiUserChatApply(XMPPConnection connection, String roomId) {
        super(connection, roomId);
        this.connection = connection;
        // This lowercased copy is the recipient used by apply, while the superclass receives
        // roomId exactly as passed.
        this.room = roomId.toLowerCase();
    }

    public void apply(String userName, String applyTo, String reason)throws SmackException.NotConnectedException  {
        // Convenience form that sends a fresh, otherwise empty Message.
        apply(new Message(), userName, applyTo, reason);
    }

    public void apply(Message msg, String userName, String applyTo, String reason)
            throws SmackException.NotConnectedException {
        msg.setTo(room);
        // The from attribute is set to userName exactly as given.
        msg.setFrom(userName);
        MUCUser mucUserApply = new MUCUser();
        MUCUser.Apply apply = new MUCUser.Apply();
        apply.setTo(applyTo);
        apply.setReason(reason);
        mucUserApply.setApply(apply);
        msg.addExtension(mucUserApply);
        // Sent directly on the stored connection, and throws NotConnectedException if that
        // connection is down.
        connection.sendPacket(msg);
    }

}
