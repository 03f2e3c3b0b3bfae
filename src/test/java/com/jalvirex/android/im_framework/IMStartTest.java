/*
 * Checks the whole IM start-up that the application runs on launch, against locally started
 * servers. The test registers for the unread-count broadcast and runs the main looper until three
 * things hold: the login, the sync flag and at least two broadcasts. It then checks the log, the
 * preferences, the XMPP connection and the local tables, whose expected rows and counts come from
 * what the API server returns for the tourist account.
 */
package com.jalvirex.android.im_framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * IM start in IMApplication.onCreate: the device is reported (1102893) and initialised as a tourist
 * (1102899, then 1102009), the tourist logs in to the XMPP server, the conversations are synced
 * from the server (1003047) into the local store and the unread count is broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class IMStartTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void startLogsInTouristAndSyncsConversations() {
        // Each unread count that is broadcast is appended in arrival order; -1 marks a broadcast
        // without the extra.
        final List<Integer> unreadCounts = new ArrayList<Integer>();
        Context context = RuntimeEnvironment.getApplication();
        // Registered before waitUntil runs the main looper, which is where LocalBroadcastManager
        // delivers its broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                unreadCounts.add(intent.getIntExtra("unread_count", -1));
            }
        }, new IntentFilter("com.jalvirex.android.im.new_message_and_count.action"));

        // Two counts are needed: the first comes after login and the last after the sync, as the
        // end of the test checks.
        ImTestSupport.waitUntil("login and conversation sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished && unreadCounts.size() >= 2);

        // the device report (1102893) logs an error when the server refuses it
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("上报失败"));
        }
        String tourist = PreferencesUtils.getString("of_tourist_account");
        assertNotNull(tourist);
        assertTrue(tourist, tourist.startsWith("tourist"));
        assertEquals(tourist, IMService.getInstance().getLoginUser());
        // The bound JID is the tourist name at the localhost domain, with the resource msgcenter.
        assertEquals(tourist + "@localhost/msgcenter", IMService.getInstance().getXmppConnection().getUser());
        assertTrue("login and messages go over TLS", IMService.getInstance().getXmppConnection().isSecureConnection());

        // Ordering by target id puts kefu01 before notice, so indexes 0 and 1 are fixed.
        List<ConversationTable> conversations = new Select().from(ConversationTable.class)
                .where("loginUser=?", tourist).orderBy("conversationTargetId").execute();
        assertEquals(2, conversations.size());
        assertEquals("kefu01", conversations.get(0).conversationTargetId);
        assertEquals(2, conversations.get(0).unReadNum);
        assertEquals("今日市场早报", conversations.get(0).msg);
        assertEquals("notice", conversations.get(1).conversationTargetId);
        assertEquals("notice", conversations.get(1).conversationType);
        assertEquals(1, conversations.get(1).unReadNum);
        // Three stored messages: the 2 unread in kefu01 plus the 1 in notice.
        assertEquals(3, new Select().from(MessageTable.class).where("loginUser=?", tourist).execute().size());

        // after login nothing is stored yet; after the sync the three roamed messages are unread
        assertEquals(Integer.valueOf(0), unreadCounts.get(0));
        // The last entry rather than index 1, since more than two broadcasts can arrive before the
        // check.
        assertEquals(Integer.valueOf(3), unreadCounts.get(unreadCounts.size() - 1));
    }
}
