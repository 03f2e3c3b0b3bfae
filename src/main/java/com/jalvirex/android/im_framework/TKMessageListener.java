/*
 * Smack packet listener that turns incoming one-to-one chat stanzas into MessageBean objects and
 * hands them to IMService. processPacket passes each Message to processMessage, which first
 * handles delivery receipts and acks, then drops empty bodies and duplicates, updates the sender's
 * picture and nickname from the JSON body, and calls processTKMessage to dispatch. The duplicate
 * check keeps state across calls: the last sender, body and time, plus a bounded queue of recent
 * packet ids. Subclasses reuse these steps and override processMessage and processTKMessage.
 */
package com.jalvirex.android.im_framework;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.bean.HeadPicBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.extended.DeliveryAcked;
import com.jalvirex.android.im_framework.utils.GenerateUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;

import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.json.JSONException;
import org.json.JSONObject;

public class TKMessageListener implements PacketListener {
	private static final String TAG = "MessageListener";
	
	/**
	 * An id is caught as a duplicate only while it is among the last 20 ids stored.
	 */
	protected static final int RECENT_QUEUE_SIZE = 20;
	
	protected ArrayBlockingQueue<String> recentMsgIdQueue;
	
	/**
	 * Sender, body and time of the previous message, updated on every check, including ones judged
	 * duplicate.
	 */
	protected String previousFrom = "";
	protected String previousBody = "";
	protected long previousTime = System.currentTimeMillis();

    protected IMService mImService = null;

    public TKMessageListener(IMService imService){
        mImService = imService;
        recentMsgIdQueue = new ArrayBlockingQueue<String>(RECENT_QUEUE_SIZE);
    }

	/**
	 * 是否是重复消息
	 * @param message
	 * @return
     */
	protected boolean isDuplicateMsg(Message message) {
		boolean isDuplicate = false;
		// Same full sender address and body within 1000 ms counts as a repeat; since the time is
		// refreshed each call, a run of identical messages each under a second apart is all
		// dropped.
		if(message.getFrom().equals(previousFrom) && message.getBody().equals(previousBody)) {
			long delta = System.currentTimeMillis() - previousTime; 
			if(delta < 1000) {
				LogUtils.d(TAG, "ignore duplicate msg with same from and body:" + previousFrom);
				isDuplicate = true;
			}
		}
		previousFrom = message.getFrom();
		previousBody = message.getBody();
		previousTime = System.currentTimeMillis();
		
		// For packets with an id, only the id queue decides the result; the sender and body
		// verdict is returned just for packets without one.
		String msgId = message.getPacketID();
		if(msgId != null) {
			for (String recentMsgId : recentMsgIdQueue) {
				if(msgId.equals(recentMsgId)) {
					LogUtils.d(TAG, "ignore duplicate msg:" + message);
					return true;
				}
			}
			
			//记录msg id
			if(recentMsgIdQueue.size() == RECENT_QUEUE_SIZE) {
				try {
					recentMsgIdQueue.poll();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			recentMsgIdQueue.add(msgId);
			return false;
		}
		return isDuplicate;
	}
	
	protected boolean processMessage(Message message) {
		boolean result = true;
		handleMessageReceipt(message);
        // Receipt handling above has already run, so body-less receipt stanzas are done here and
        // count as handled.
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
        if (message.getType() == Message.Type.chat) {
            MessageBean messageBean = TKMessageEncoder.parseXmppMsg(message);
            updateContactInfo(message);
            result = processTKMessage(messageBean);
        }else{
            result = false;
        }
        return result;
	}

    /**
     * optString yields an empty string for a missing from, thumbpic or nickname, and a non-JSON
     * body is caught and leaves contacts unchanged.
     */
    protected void updateContactInfo(Message message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getBody());
            HeadPicBean headPicBean = new HeadPicBean();

            String jsonFrom = jsonObject.optString("from");
            headPicBean.setHeadPicId(jsonFrom);
            headPicBean.setThumbHeadUrl(jsonObject.optString("thumbpic"));
            mImService.updateLocalHeadPic(headPicBean);

            mImService.updateOrAddTempFriendNickName(
                    jsonFrom,
                    jsonObject.optString("nickname"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected boolean processTKMessage(MessageBean messageBean) {
        boolean result = true;
        if(messageBean == null) {
            result = false;
        } else {
            // Messages without an id get a generated one before dispatch.
            if(messageBean.getMsgId() == null) {
                messageBean.setMsgId(GenerateUtils.getOnlyMsgId());
            }
            if (messageBean.getType() == MessageBean.Type.cmd) {
                handleCmdMessage(messageBean);
            } else {
                handleMessageStatus(messageBean);
                mImService.sendReceiveMsgBroadcast(messageBean);
            }
        }
        return result;
    }

    private void handleMessageStatus(MessageBean messageBean) {
        // if image or voice , set status to create
        if(messageBean.getDirect() == MessageBean.Direct.send){
            if(messageBean.getType() == MessageBean.Type.image || messageBean.getType() == MessageBean.Type.voice){
                messageBean.setStatus(MessageBean.Status.create);
            }else{
                messageBean.setStatus(MessageBean.Status.success);
            }

        }

    }

    /**
     * The checks are independent, so an acked message that also requests a receipt gets
     * sendMessageReceipt twice.
     */
    protected void handleMessageReceipt(Message message){
        DeliveryReceipt receipt = DeliveryReceipt.getFrom(message);
        if(receipt != null) {
            mImService.markMessageReceipt(message);
        }

        if(message.getExtension("request", "urn:xmpp:receipts")!=null)
            mImService.sendMessageReceipt(message);

        DeliveryAcked deliveryAcked = DeliveryAcked.getFrom(message);
        if(deliveryAcked != null){
            mImService.markMessageAcked(message);
            mImService.sendMessageReceipt(message);
        }
    }

    protected void handleCmdMessage(final MessageBean cmdMessage) {
        Hashtable<String, Object> extAttrs = cmdMessage.getExtAttrs();
        if (extAttrs != null) {
            String action = (String) extAttrs.get("action");
            // Revoke removes the local message named by the revoke attribute and broadcasts the
            // returned message as MESSAGE_UPDATE; an empty id or a null result sends nothing.
            if ("revoke".equals(action)) {
                String revokeId = (String) extAttrs.get("revoke");
                if (!TextUtils.isEmpty(revokeId)) {
                    MessageBean messageBean = mImService.revokeLocalMsg(revokeId);
                    if (messageBean != null) {
                        Intent intent = new Intent("com.jalvirex.android.im.action.MESSAGE_UPDATE");
                        intent.putExtra("msg", messageBean);
                        LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
                    }
                }
            } else {
                handleNormalCmdMessage(cmdMessage);
            }
        }
    }

    private void handleNormalCmdMessage(MessageBean cmdMessage) {

    }

    /**
     * Synchronized so one listener handles one packet at a time, keeping the duplicate-check
     * fields consistent; the boolean from processMessage is not used.
     */
    @Override
    public synchronized void processPacket(Packet packet) {

        if (!(packet instanceof Message)) {
            LogUtils.d(TAG, "packet is not message, skip");
            return;
        }
        Message message = (Message) packet;

        processMessage(message);

    }

    /**
     * Forgets recent ids only; the previous sender and body stay.
     */
    public void clear() {
        recentMsgIdQueue.clear();
    }
}
