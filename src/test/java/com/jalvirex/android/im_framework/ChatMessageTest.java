/*
 * An end-to-end chat test against the servers ImTestSupport starts. A second XMPP connection logs
 * in as the agent kefu01 and sends the logged-in user a chat message: a JSON body with one text
 * entry and a receipt request. The test waits for four things: the receipt to reach the agent, the
 * parsed MessageBean to arrive as a local broadcast, a notification to appear, and the message and
 * conversation rows to be stored. It then replies through TKMessageDelivery. It checks the reply
 * the agent gets, and that the server's ack marks the reply row confirmed with the next refId.
 */
package com.jalvirex.android.im_framework;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.sj1.push.support.provider.TKMessageDelivery;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat message a customer-service agent (another XMPP account) sends to the logged-in user is
 * parsed, stored, answered with a receipt, broadcast and shown as a notification; a text sent
 * back through TKMessageDelivery reaches the agent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    private XMPPTCPConnection agent;

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @After
    public void closeAgent() throws Exception {
        // If connect failed, or the test stopped before creating the connection, there is nothing
        // to close.
        if (agent != null && agent.isConnected()) {
            agent.disconnect();
        }
    }

    @Test
    public void agentMessageArrivesAndReplyReachesAgent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Callbacks add to these lists while the wait conditions iterate over them. Copy-on-write
        // lists allow that without ConcurrentModificationException.
        final List<MessageBean> broadcast = new CopyOnWriteArrayList<MessageBean>();
        // Registered before anything is sent, so the broadcast for the agent's message cannot be
        // missed. Intents without a "message" extra are ignored.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getSerializableExtra("message") != null) {
                    broadcast.add((MessageBean) intent.getSerializableExtra("message"));
                }
            }
        }, new IntentFilter("com.jalvirex.android.im.receivermessage.action"));
        // The wait covers both login and conversation sync, because the agent's address needs the
        // login user and later counts depend on the synced conversation.
        ImTestSupport.waitUntil("login and conversation sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished);
        final String user = IMService.getInstance().getLoginUser();

        // the agent logs in with its own XMPP account and writes to the user
        ConnectionConfiguration config = new ConnectionConfiguration(ImTestSupport.HOST, ImTestSupport.XMPP_PORT, "localhost");
        // Security is disabled so the agent connects over plain TCP to the local server.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        agent = new XMPPTCPConnection(config);
        final List<Message> agentInbox = new CopyOnWriteArrayList<Message>();
        // The listener is added before connect and login so the receipt and the reply are caught.
        // Only chat-type messages are collected.
        agent.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                agentInbox.add((Message) packet);
            }
        }, new MessageTypeFilter(Message.Type.chat));
        agent.connect();
        agent.login("kefu01", "k1-Tf26", "desk");

        // A unique id per run makes the receipt, the broadcast and the database lookups match only
        // this message.
        final String msgId = "agent-" + UUID.randomUUID();
        Message message = new Message(user + "@localhost", Message.Type.chat);
        message.setPacketID(msgId);
        // The body is the JSON the app parses: from, nickname, to, a bodies array with one txt
        // entry, and ext carrying channel and latestMsg.
        message.setBody(new JSONObject()
                .put("from", "kefu01").put("nickname", "在线客服").put("to", user)
                .put("bodies", new org.json.JSONArray().put(new JSONObject().put("type", "txt").put("msg", "您的开户资料已审核通过")))
                .put("ext", new JSONObject().put("channel", "kefu").put("latestMsg", "您的开户资料已审核通过")).toString());
        // Asks the client to send back a DeliveryReceipt carrying msgId; the wait below requires
        // that receipt.
        message.addExtension(new DeliveryReceiptRequest());
        agent.sendPacket(message);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All three must hold together: a receipt for msgId, at least one broadcast, and at least
        // one notification.
        ImTestSupport.waitUntil("message stored, broadcast, receipt and notification", 20000, () -> {
            boolean receipt = false;
            for (Message m : agentInbox) {
                DeliveryReceipt r = DeliveryReceipt.getFrom(m);
                // Any message in the inbox may carry the receipt, so the results are OR-ed
                // together across the loop.
                receipt |= r != null && msgId.equals(r.getId());
            }
            return receipt && !broadcast.isEmpty() && !shadowOf(notificationManager).getAllNotifications().isEmpty();
        });

        // The last broadcast is taken as the agent's message; its msgId is asserted right after.
        MessageBean received = broadcast.get(broadcast.size() - 1);
        assertEquals(msgId, received.getMsgId());
        assertEquals(MessageBean.Direct.receive, received.getDirect());
        assertEquals("kefu01", received.getMsgTargetId());
        assertEquals("您的开户资料已审核通过", ((TextMessageBean) received).getMsg());
        // numbered by the server after the two messages the conversation started with
        assertTrue(received.getRefId() > 2);
        // Looked up by msgId and login user, so rows of other accounts cannot match.
        MessageTable stored = new Select().from(MessageTable.class).where("msgId=? and loginUser=?", msgId, user).executeSingle();
        assertNotNull(stored);
        assertEquals("您的开户资料已审核通过", stored.msg);
        ConversationTable conversation = new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", "kefu01", user).executeSingle();
        assertEquals("您的开户资料已审核通过", conversation.msg);
        // The expected unread count is three: this message added to the conversation's earlier
        // unread ones.
        assertEquals(3, conversation.unReadNum);
        // The first notification's content text must be the message text.
        assertEquals("您的开户资料已审核通过",
                shadowOf(shadowOf(notificationManager).getAllNotifications().get(0)).getContentText().toString());

        // the user answers through TKMessageDelivery
        final String[] sent = new String[1];
        // Putting msgId in the text makes the agent-side search match only this run's reply.
        final String text = "好的，谢谢 " + msgId;
        // The callback stores the sent message's msgId on success, or "error " plus the message on
        // failure.
        new TKMessageDelivery(context, "kefu01").sendText(text, new ICallBack() {
            @Override
            public void onSuccess(Object result) {
                sent[0] = ((MessageBean) result).getMsgId();
            }

            @Override
            public void onError(String msg) {
                sent[0] = "error " + msg;
            }
        });
        // The wait ends only when the agent has the reply and the send callback has also run.
        ImTestSupport.waitUntil("reply reaches the agent", 20000, () -> {
            for (Message m : agentInbox) {
                if (m.getBody() != null && m.getBody().contains(text)) {
                    return sent[0] != null;
                }
            }
            return false;
        });
        Message reply = null;
        // The loop keeps the last matching message as the reply.
        for (Message m : agentInbox) {
            if (m.getBody() != null && m.getBody().contains(text)) {
                reply = m;
            }
        }
        // On success, the reply's XMPP packet id equals the msgId reported to the callback.
        assertEquals(sent[0], reply.getPacketID());
        JSONObject body = new JSONObject(reply.getBody());
        assertEquals(user, body.getString("from"));
        assertEquals("kefu01", body.getString("to"));
        assertEquals(text, body.getJSONArray("bodies").getJSONObject(0).getString("msg"));
        assertEquals("kefu", body.getJSONObject("ext").getString("channel"));
        // The reply also carries a delivery receipt request.
        assertNotNull(DeliveryReceiptRequest.getFrom(reply));
        // the server acknowledges the reply with its number, the next in the conversation
        ImTestSupport.waitUntil("the server's ack", 20000, () -> "confirmed".equals(
                ((MessageTable) new Select().from(MessageTable.class).where("msgId=?", sent[0]).executeSingle()).status));
        // Read again after the wait, once the status is "confirmed".
        MessageTable replyRow = new Select().from(MessageTable.class).where("msgId=?", sent[0]).executeSingle();
        // The reply's refId must be exactly one more than that of the message it answers.
        assertEquals(received.getRefId() + 1, replyRow.refId);
    }
}
