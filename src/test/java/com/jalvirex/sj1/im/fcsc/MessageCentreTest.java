package com.jalvirex.sj1.im.fcsc;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.sj1.im.fcsc.ui.fragment.ConversationListFragment;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.openMessageCentre;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowOf;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowView;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rows;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre (conversation list) opened from the home page title icon: the two fixed rows
 * before the synced conversations, unread counts, search, pull-to-refresh sync, long-press delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void titleIconOpensConversationListWithSearchRefreshAndDelete() throws Exception {
        awaitImStart();
        MainActivity activity = openMessageCentre();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_conversation);
        waitUntil("synced conversations listed", 10000, () -> rowOf(list, "在线客服") >= 0 && rowOf(list, "系统通知") >= 0);

        // two fixed rows first, then the synced conversations with their unread counts
        assertEquals("联系客服", rows(list).get(0).getName());
        assertEquals("股价预警", rows(list).get(1).getName());
        View kefu = rowView(list, rowOf(list, "在线客服"));
        assertEquals("今日市场早报", text(kefu, R.id.tv_conversation_msg));
        assertEquals(View.VISIBLE, kefu.findViewById(R.id.tv_conversation_unread).getVisibility());
        assertEquals("2", text(kefu, R.id.tv_conversation_unread));
        assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.tv_conversation_unread).getVisibility());

        // another account on this device, stored first, talked to the same agent
        ActiveAndroid.getDatabase().execSQL("insert into t_conversation (Id, loginUser, conversationTargetId, conversationTargetName,"
                + " conversationType, msg) values (0, 'other-user', ?, '其他账户的客服', 'chat', '其他账户的消息')", new Object[]{ImAgent.UID});

        // search: 500 ms after typing, only matching conversations of this account stay below the fixed rows
        ((EditText) activity.findViewById(R.id.et_search)).setText("早报");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_clear).getVisibility());
        waitUntil("search result", 10000, () -> rowOf(list, "系统通知") < 0 && rowOf(list, "在线客服") >= 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(-1, rowOf(list, "其他账户的客服"));
        activity.findViewById(R.id.img_clear).performClick();
        waitUntil("full list again", 10000, () -> rowOf(list, "系统通知") >= 0);

        // while the app is offline the agent writes once more: the pull's sync brings it, and the
        // conversation counts all its unread messages
        IMService.getInstance().logout(null);
        waitUntil("app offline", 10000, () -> !IMService.getInstance().isConnect());
        agent = new ImAgent();
        agent.send(IMService.getInstance().getLoginUser(), new JSONObject().put("type", "txt").put("msg", "请补充身份证照片"), "请补充身份证照片");
        waitUntil("message archived", 15000, () -> !agent.inbox.isEmpty());

        // pull down on the list: the spinner shows until the cloud sync (1003047) answers
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.srl_conversation_list);
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue("refreshing", refresh.isRefreshing());
        // SwipeRefreshLayout calls its listener when the spinner's view animation ends; Robolectric
        // draws no frames, so the end of that animation is played here
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil("sync answered", 15000, () -> !refresh.isRefreshing());
        assertNull("no sync error shown", ShadowToast.getTextOfLatestToast());
        assertTrue(TKIMSdkManager.isRoamStart);
        assertTrue(rowOf(list, "系统通知") >= 0);
        waitUntil("new message listed", 10000, () -> "请补充身份证照片".equals(text(rowView(list, rowOf(list, "在线客服")), R.id.tv_conversation_msg)));
        assertEquals("3", text(rowView(list, rowOf(list, "在线客服")), R.id.tv_conversation_unread));

        // the fixed rows cannot be deleted
        assertFalse(rowView(list, 1).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // long-press a conversation, choose 删除: the row and the stored conversation go
        rowView(list, rowOf(list, "系统通知")).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        assertEquals(-1, rowOf(list, "系统通知"));
        assertTrue(rowOf(list, "在线客服") >= 0);
        assertNull(new Select().from(ConversationTable.class).where("conversationTargetId=? and loginUser=?",
                "notice", IMService.getInstance().getLoginUser()).executeSingle());

        // the message centre opened once more and closed takes its reconnect listener off the IM service
        int open = conversationListListeners();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup();
        assertEquals(open + 1, conversationListListeners());
        again.pause().stop().destroy();
        assertEquals(open, conversationListListeners());
    }

    private static int conversationListListeners() throws Exception {
        Field field = IMService.class.getDeclaredField("mConnectionListeners");
        field.setAccessible(true);
        int count = 0;
        for (Object listener : (Iterable<?>) field.get(IMService.getInstance())) {
            if (listener.getClass().getEnclosingClass() == ConversationListFragment.class) {
                count++;
            }
        }
        return count;
    }
}
