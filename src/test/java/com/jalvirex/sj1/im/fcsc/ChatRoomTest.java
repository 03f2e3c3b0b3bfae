/*
 * Holds helpers that BigImageTest also uses. agentSendsEachKind uploads files, sends one message
 * of each kind and waits for the local store; openAgentConversation goes from the message centre
 * to the agent's chat room; rowOfType and row find and build list rows. The test sends every kind
 * plus a text that it then revokes, and opens the room. It then checks each row, the file download
 * and the viewer intent, the conversation's read state, and a typed message as the agent receives
 * it.
 */
package com.jalvirex.sj1.im.fcsc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ChatMessageListAdapter.IMsgViewType;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.openMessageCentre;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowOf;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowView;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a conversation from the message centre: the chat room shows the conversation's messages,
 * one row kind per message kind (text, image, voice, file, rich text, template), a file is downloaded
 * and opened, and a text typed
 * and sent there reaches the customer-service agent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /**
     * Connected inside the test and closed after it.
     */
    private ImAgent agent;

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @After
    public void closeAgent() throws Exception {
        if (agent != null) {
            agent.close();
        }
    }

    /** The agent writes one message of each kind; returns after the app has stored them. */
    static void agentSendsEachKind(ImAgent agent, String user) throws Exception {
        // Three uploads; each reply gives the url and secret used in a message below.
        JSONObject image = ImAgent.upload("chart.png", ImAgent.png(40, 30));
        JSONObject voice = ImAgent.upload("hello.amr", "#!AMR\n voice".getBytes("UTF-8"));
        JSONObject file = ImAgent.upload("report.pdf", "%PDF-1.4 report".getBytes("UTF-8"));
        // The full download link with the secret as a query parameter, used as each rich item's
        // picture.
        String pic = ImAgent.FILE_URL + image.getString("url") + "?secret=" + image.getString("secret");
        // send returns the message id, and this set is what the wait below looks up.
        final Set<String> ids = new HashSet<String>();
        ids.add(agent.send(user, new JSONObject().put("type", "img").put("url", image.getString("url"))
                .put("thumb", image.getString("thumb")).put("secret", image.getString("secret"))
                .put("thumb_secret", image.getString("thumb_secret")), "[图片]"));
        ids.add(agent.send(user, new JSONObject().put("type", "audio").put("url", voice.getString("url"))
                .put("secret", voice.getString("secret")).put("length", "3"), "[语音]"));
        ids.add(agent.send(user, new JSONObject().put("type", "file").put("url", file.getString("url"))
                .put("secret", file.getString("secret")).put("filename", "report.pdf")
                .put("file_length", file.getInt("file_length")), "[文件]"));
        // Two items only, so the row's third slot stays hidden.
        ids.add(agent.send(user, new JSONObject().put("type", "richtxt").put("msg", new JSONArray()
                .put(new JSONObject().put("title", "本周策略").put("description", "关注低估值板块")
                        .put("url", "http://127.0.0.1:18060/file/download/strategy.html").put("picUrl", pic).put("date", "周一"))
                .put(new JSONObject().put("title", "新股申购").put("description", "本周三只新股")
                        .put("url", "http://127.0.0.1:18060/file/download/ipo.html").put("picUrl", pic).put("date", "周一"))), "本周策略"));
        // One item whose description holds bold tags; the row shows the text without them.
        ids.add(agent.send(user, new JSONObject().put("type", "templatetxt").put("msg", new JSONArray()
                .put(new JSONObject().put("title", "开户进度").put("description", "您的资料<b>已通过</b>审核")
                        .put("url", "http://127.0.0.1:18060/file/download/open.html"))), "开户进度"));
        waitUntil("agent messages stored", 20000, () -> {
            for (String id : ids) {
                // Each id must be stored for this login user before the helper returns.
                if (new Select().from(MessageTable.class).where("msgId=? and loginUser=?", id, user).executeSingle() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens the agent's conversation from the message centre; the chat room once its rows are loaded. */
    static ChatRoomActivity openAgentConversation(int rows) {
        MainActivity centre = openMessageCentre();
        final RecyclerView list = (RecyclerView) centre.findViewById(R.id.rv_conversation);
        // The agent's conversation is found by its title in the list.
        waitUntil("agent conversation listed", 10000, () -> rowOf(list, "在线客服") >= 0);
        rowView(list, rowOf(list, "在线客服")).performClick();
        ChatRoomActivity chatRoom = startedActivity(centre, ChatRoomActivity.class);
        final ListView messages = (ListView) chatRoom.findViewById(R.id.lv_chat_message);
        // Waits until the adapter, not the visible children, holds at least the requested count.
        waitUntil("chat rows", 15000, () -> messages.getAdapter().getCount() >= rows);
        return chatRoom;
    }

    /**
     * Returns the first position with the view type, or -1 when the list has none.
     */
    static int rowOfType(ListView messages, int viewType) {
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            if (messages.getAdapter().getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    static View row(ListView messages, int position) {
        // A fresh view from the adapter with nothing recycled, so any position can be checked
        // whether it is on screen or not.
        View row = messages.getAdapter().getView(position, null, messages);
        ImUiTestSupport.layout(row);
        return row;
    }

    @Test
    public void chatRoomShowsEachMessageKindAndSendsText() throws Exception {
        awaitImStart();
        final String user = IMService.getInstance().getLoginUser();
        agent = new ImAgent();
        agentSendsEachKind(agent, user);
        // the agent takes a text back: its row becomes a notice
        final String revoked = agent.send(user, new JSONObject().put("type", "txt").put("msg", "稍后回复您"), "稍后回复您");
        waitUntil("text stored", 20000, () -> new Select().from(MessageTable.class).where("msgId=?", revoked).executeSingle() != null);
        // A cmd message whose ext names the revoke action and the id to revoke.
        agent.send(user, new JSONObject().put("type", "cmd"), new JSONObject().put("channel", "kefu").put("action", "revoke").put("revoke", revoked));
        waitUntil("text revoked", 20000, () -> "notice".equals(((MessageTable) new Select().from(MessageTable.class).where("msgId=?", revoked).executeSingle()).msgType));

        // Waits for at least eight rows before checking.
        ChatRoomActivity chatRoom = openAgentConversation(8);
        assertEquals("在线客服", ((TextView) chatRoom.findViewById(R.id.title)).getText().toString());
        final ListView messages = (ListView) chatRoom.findViewById(R.id.lv_chat_message);
        // Each receive kind must have at least one row.
        for (int type : new int[]{IMsgViewType.TXT_RECEIVE_MSG, IMsgViewType.IMG_RECEIVE_MSG, IMsgViewType.VOICE_RECEIVE_MSG,
                IMsgViewType.FILE_RECEIVE_MSG, IMsgViewType.RICHTXT_RECEIVE_MSG, IMsgViewType.SINGLE_RICHTXT_RECEIVE_MSG,
                IMsgViewType.TEMPLATETXT_RECEIVE_MSG}) {
            assertTrue("row of view type " + type, rowOfType(messages, type) >= 0);
        }
        View file = row(messages, rowOfType(messages, IMsgViewType.FILE_RECEIVE_MSG));
        assertEquals("report.pdf", ((TextView) file.findViewById(R.id.tv_file_name)).getText().toString());
        // a tap downloads the file, the next hands it to a viewer as a content:// URI it may read
        final FileMessageBean report = (FileMessageBean) messages.getAdapter().getItem(rowOfType(messages, IMsgViewType.FILE_RECEIVE_MSG));
        // The first tap downloads the file, and the wait ends when the path is set.
        file.findViewById(R.id.rela_file).performClick();
        waitUntil("file downloaded", 15000, () -> !TextUtils.isEmpty(report.getLocalPath()));
        file.findViewById(R.id.rela_file).performClick();
        Intent view = shadowOf(chatRoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // A content URI under this provider authority, carrying the downloaded file's name.
        assertEquals("com.zalronix.tztfileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/" + new File(report.getLocalPath()).getName()));
        // The read grant lets the viewing app open the URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        View voice = row(messages, rowOfType(messages, IMsgViewType.VOICE_RECEIVE_MSG));
        // The length 3 is shown followed by a double quote mark.
        assertEquals("3\"", ((TextView) voice.findViewById(R.id.tv_timelength)).getText().toString());
        View rich = row(messages, rowOfType(messages, IMsgViewType.RICHTXT_RECEIVE_MSG));
        assertEquals("本周策略", ((TextView) rich.findViewById(R.id.tv_firist_title)).getText().toString());
        assertEquals("新股申购", ((TextView) rich.findViewById(R.id.tv_second_title)).getText().toString());
        assertEquals(View.GONE, rich.findViewById(R.id.ll_three).getVisibility());
        View template = row(messages, rowOfType(messages, IMsgViewType.TEMPLATETXT_RECEIVE_MSG));
        assertEquals("开户进度", ((TextView) template.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的资料已通过审核", ((TextView) template.findViewById(R.id.tv_description)).getText().toString());
        View notice = row(messages, rowOfType(messages, IMsgViewType.NOTIGY_MSG));
        // The revoked text shows as this notice row.
        assertEquals("在线客服撤回了一条消息", ((TextView) notice.findViewById(R.id.tv_notify_body)).getText().toString());

        // opening the conversation reads it
        ConversationTable conversation = new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", ImAgent.UID, user).executeSingle();
        // Zero even though the agent has just sent several messages.
        assertEquals(0, conversation.unReadNum);

        // type a text and send it: it shows as a sent row and reaches the agent
        ((EditText) chatRoom.findViewById(R.id.et_chat_input)).setText("请问\"新股申购\"怎么操作？");
        chatRoom.findViewById(R.id.btn_chat_send).performClick();
        // The input is cleared right after the send click.
        assertEquals("", ((EditText) chatRoom.findViewById(R.id.et_chat_input)).getText().toString());
        waitUntil("sent row and agent got it", 15000, () -> rowOfType(messages, IMsgViewType.TXT_SEND_MSG) >= 0 && !agent.inbox.isEmpty());
        MessageBean sent = (MessageBean) messages.getAdapter().getItem(rowOfType(messages, IMsgViewType.TXT_SEND_MSG));
        // Status success, read after the agent already has the message.
        assertEquals(MessageBean.Status.success, sent.getStatus());
        View sentRow = row(messages, rowOfType(messages, IMsgViewType.TXT_SEND_MSG));
        assertEquals("请问\"新股申购\"怎么操作？", ((TextView) sentRow.findViewById(R.id.tv_chatcontent)).getText().toString());
        // The newest message in the agent's inbox.
        Message got = agent.inbox.get(agent.inbox.size() - 1);
        JSONObject body = new JSONObject(got.getBody());
        assertEquals(user, body.getString("from"));
        // the wire carries each quote escaped (TKMessageDelivery.assembleMsg); the row shows it plain
        assertEquals("请问\\\"新股申购\\\"怎么操作？", body.getJSONArray("bodies").getJSONObject(0).getString("msg"));
        // Sent messages carry the kefu channel in ext.
        assertEquals("kefu", body.getJSONObject("ext").getString("channel"));
    }
}
