/*
 * Sends two IM messages to the logged-in user and checks where a tap on each resulting
 * notification leads. An ImAgent sends the message. notificationOf polls Robolectric's shadow
 * NotificationManager under the id the IM service gives the sender. tap replays the notification's
 * wrapped intent into the launcher MainActivity, advances the main looper and returns the first
 * activity started inside the com.jalvirex.sj1 package. The servers start once per class, the test
 * waits for IM to start before sending, and closeAgents closes both agents after each test.
 */
package com.jalvirex.sj1.im.fcsc;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.WebViewActivity;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ChatMessageListAdapter.IMsgViewType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notification tap opens the screen its message names: the notification of an agent's chat
 * message starts the app, which opens that chat room; the notification of a push notice that
 * names a page opens the IM web view on it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /**
     * Held in fields rather than locals so closeAgents can close whichever agents exist, even when
     * an assertion fails partway through the test.
     */
    private ImAgent agent;
    private ImAgent adviser;

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    /**
     * Runs after each test, pass or fail; adviser stays null when the test fails before reaching
     * its second half, hence the separate null checks.
     */
    @After
    public void closeAgents() throws Exception {
        if (agent != null) {
            agent.close();
        }
        if (adviser != null) {
            adviser.close();
        }
    }

    /** The notification posted for the sender, once there. */
    private static Notification notificationOf(final String sender) {
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the sender's local friend id narrowed from long to int, the same
        // key the test expects the app to post under.
        final int id = (int) IMService.getInstance().getLocalFriendId(sender);
        // Arrival is asynchronous, so this polls for up to 15 s; the notification is then read
        // again because the lambda's lookup is not kept.
        waitUntil("notification of " + sender, 15000, () -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    /** Taps the notification: its intent starts the app; what the app opens 2 s later. */
    private static Intent tap(Notification notification) {
        // getSavedIntent gives the intent the notification's PendingIntent wraps, so it can be
        // replayed as the tap would send it.
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        // A tap must go through the launcher activity rather than straight to an IM screen.
        assertEquals(com.zalravel.android.simple.app.MainActivity.class.getName(), launch.getComponent().getClassName());
        com.zalravel.android.simple.app.MainActivity app =
                Robolectric.buildActivity(com.zalravel.android.simple.app.MainActivity.class, launch).setup().get();
        // 2100 ms of looper time covers the launcher's 2 s delay before it opens the IM screen,
        // with 100 ms to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Skips activities the launcher starts outside the IM package; the loop stops at the first
        // IM screen, at an intent with no component, or when the queue is empty (null).
        while (opened != null && opened.getComponent() != null
                && !opened.getComponent().getClassName().startsWith("com.jalvirex.sj1")) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the tap opened no IM screen", opened);
        return opened;
    }

    @Test
    public void notificationTapOpensTheScreenItsMessageNames() throws Exception {
        awaitImStart();
        String user = IMService.getInstance().getLoginUser();

        // a chat message from the agent: its notification opens that chat room
        agent = new ImAgent();
        // send returns the message id, which is kept so it can be matched against the bean carried
        // by the notification's intent.
        String id = agent.send(user, new JSONObject().put("type", "txt").put("msg", "您的开户预约已确认"), "您的开户预约已确认");
        Notification chat = notificationOf(ImAgent.UID);
        assertEquals("您的开户预约已确认", shadowOf(chat).getContentText().toString());
        // The notification's intent carries the whole MessageBean as a serializable extra; its
        // matching msg id ties this notification to the message just sent.
        MessageBean carried = (MessageBean) shadowOf(chat.contentIntent).getSavedIntent().getSerializableExtra("launcher_message_bean");
        assertEquals(id, carried.getMsgId());
        Intent opened = tap(chat);
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        // msgTargetId must be the agent's UID, so the chat room opens that agent's conversation.
        assertEquals(ImAgent.UID, opened.getStringExtra("msgTargetId"));
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, opened).setup().get();
        final ListView messages = (ListView) chatRoom.findViewById(R.id.lv_chat_message);
        // The chat room loads its messages asynchronously, so the adapter is scanned for up to 10
        // s for a TextMessageBean with the sent text.
        waitUntil("the message in the chat room", 10000, () -> {
            for (int i = 0; i < messages.getAdapter().getCount(); i++) {
                Object item = messages.getAdapter().getItem(i);
                if (item instanceof TextMessageBean && "您的开户预约已确认".equals(((TextMessageBean) item).getMsg())) {
                    return true;
                }
            }
            return false;
        });
        // rowOfType finds a row index of the received-text view type; a result of 0 or more means
        // the message is drawn as received, not sent.
        assertTrue(ChatRoomTest.rowOfType(messages, IMsgViewType.TXT_RECEIVE_MSG) >= 0);

        // a push notice naming a page: its notification opens the IM web view on that page
        adviser = new ImAgent("kefu02", "k2-Ug94", "投资顾问");
        // The sms body item has an empty url and action, so the page to open can only come from
        // ext: stateActionType "url" with stateActionValue, a JSON object encoded as a string.
        adviser.send(user, new JSONObject().put("type", "sms").put("msg", new JSONArray().put(new JSONObject()
                        .put("title", "新股提醒").put("description", "明日有新股可申购").put("remark", "")
                        .put("url", "").put("action", ""))),
                new JSONObject().put("channel", "push").put("stateActionType", "url")
                        .put("stateActionValue", "{\"url\":\"http://127.0.0.1:18060/file/download/ipo.html\",\"title\":\"新股\"}"));
        // The sender id "kefu02" is the key notificationOf waits on, which is why the adviser's
        // own account id is passed here.
        Intent page = tap(notificationOf("kefu02"));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // linkUrl and WebViewTitle are the url and title fields decoded from stateActionValue.
        assertEquals("http://127.0.0.1:18060/file/download/ipo.html", page.getStringExtra("linkUrl"));
        assertEquals("新股", page.getStringExtra("WebViewTitle"));
        assertEquals("kefu02", page.getStringExtra("msgTargetId"));
    }
}
