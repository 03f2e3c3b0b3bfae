/*
 * Handles group chat stanzas using the steps of the base message listener. The inherited
 * processPacket feeds processMessage, which handles receipts, drops empty and duplicate messages,
 * accepts only the groupchat type, parses the body, refreshes the sender's contact info and
 * normalizes the chat type. processTKMessage then routes the bean: messages for groups the service
 * has not joined go out as an unknown-group broadcast, cmd messages go to the inherited command
 * handling, and the rest are broadcast by IMService. Unlike the base class, it does not adjust
 * status by direction.
 */
package com.jalvirex.android.im_framework;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.utils.GenerateUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Class: <p> 功能说明:
 * GroupMessageListener
 */
public class TKGroupMessageListener extends TKMessageListener{

    private static final String TAG = "GroupMessageListener";

    public TKGroupMessageListener(IMService imService) {
        super(imService);
    }

    /**
     * 处理接受到的消息
     * @param message
     * @return
     */
    @Override
    protected boolean processMessage(Message message) {
        boolean result = true;
        // Receipts are handled before the body check, so body-less receipt stanzas still update
        // delivery state.
        handleMessageReceipt(message);

        if((message.getBody() == null || message.getBody().equals(""))) {
            //Presence改变时，getBody为Null，导致崩溃
            return result;
        }

        if(isDuplicateMsg(message)) {
            LogUtils.d(TAG, "ignore duplicate msg");
            return result;
        }
        String from = StringUtils.parseBareAddress(message.getFrom());

        LogUtils.d(TAG, "chat listener receive msg from:" + from + " body:" + message.getBody());
        // Non-groupchat messages return false; skipped empty or duplicate ones return true.
        if (message.getType() != Message.Type.groupchat) {
            result = false;
        }else{
            MessageBean messageBean = TKMessageEncoder.parseXmppMsg(message);
            updateContactInfo(message);

            if (messageBean != null)
                handleGroupMessage(messageBean);

            // Runs even when parsing gave null; processTKMessage then returns false.
            result = processTKMessage(messageBean);

        }
        return result;
    }

    @Override
    protected boolean processTKMessage(MessageBean messageBean) {
        boolean result = true;
        if(messageBean == null) {
            result = false;
        } else {
            if(messageBean.getMsgId() == null) {
                messageBean.setMsgId(GenerateUtils.getOnlyMsgId());
            }

            //未加入的群的消息另行通知
            if (!mImService.isJoinGroup(messageBean.getMsgTargetId())) {
                LogUtils.d(TAG, "chat listener receive unknown Group msg from:" + messageBean.getMsgTargetId());
                notifyUnknownGroupMessage(messageBean);
            } else {
                if (messageBean.getType() == MessageBean.Type.cmd) {
                    handleCmdMessage(messageBean);
                } else {
                    mImService.sendReceiveMsgBroadcast(messageBean);
                }
            }

        }
        return result;
    }

    private void notifyUnknownGroupMessage(MessageBean messageBean) {
        Intent intent = new Intent("com.jalvirex.android.im.action.UNKNOWN_GROUP_MESSAGE");
        intent.putExtra("msg", messageBean);
        LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
    }

    private void handleGroupMessage(MessageBean messageBean){
        // Chat-room text and location messages are marked success at once, other chat-room types
        // keep their parsed status, and every non-chat-room message is forced to groupChat.
        if(messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
            if(messageBean.getType() == MessageBean.Type.txt || messageBean.getType() == MessageBean.Type.location) {
                messageBean.setStatus(MessageBean.Status.success);
            }
        }else{
            messageBean.setChatType(MessageBean.ChatType.groupChat);
        }
    }

}
