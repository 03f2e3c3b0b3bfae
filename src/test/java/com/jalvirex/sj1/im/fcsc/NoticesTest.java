/*
 * Drives the notices flow end to end. A second agent account pushes a push-channel notice that
 * names a page, and the message centre is opened. The test then taps the synced system-notice row
 * and the adviser's row, each of which opens NotifyMessageActivity. It checks the listed item
 * texts, and that the stored system conversation has no unread messages once opened. Tapping the
 * adviser's notice must send a local broadcast whose action JSON carries the page, after which the
 * host shows its web page and records the adviser's id.
 */
package com.jalvirex.sj1.im.fcsc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.sj1.im.fcsc.ui.activity.NotifyMessageActivity;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Pub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.openMessageCentre;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowOf;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowView;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Notices (push-channel conversations): a tap on such a row opens the notices screen, which lists
 * them and marks them read; a tap on a notice hands its action to the host app
 * (com.jalvirex.android.message_item_click.action), which opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private ImAgent adviser;

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @After
    public void closeAgent() throws Exception {
        if (adviser != null) {
            adviser.close();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void noticeRowsOpenNoticesScreenThatMarksReadAndHandsOnActions() throws Exception {
        awaitImStart();
        // Read after awaitImStart so the notice is addressed to the account the app actually
        // logged in with.
        final String user = IMService.getInstance().getLoginUser();
        // the adviser account pushes a notice that names a page
        adviser = new ImAgent("kefu02", "k2-Ug94", "投资顾问");
        // Body type sms whose msg is a one-element array of notice fields; ext sets channel push
        // and a url action whose value is itself a JSON string.
        adviser.send(user, new JSONObject().put("type", "sms").put("msg", new JSONArray().put(new JSONObject()
                        .put("title", "新股提醒").put("description", "明日有新股可申购").put("remark", "")
                        .put("url", "").put("action", ""))),
                new JSONObject().put("channel", "push").put("stateActionType", "url")
                        .put("stateActionValue", "{\"url\":\"http://127.0.0.1:18060/file/download/ipo.html\",\"title\":\"新股\"}"));

        MainActivity centre = openMessageCentre();
        final RecyclerView list = (RecyclerView) centre.findViewById(R.id.rv_conversation);
        // Both rows must appear: the system notice from the start-up sync and the adviser's
        // conversation, listed under the nickname the agent sent.
        waitUntil("notice conversations listed", 15000, () -> rowOf(list, "系统通知") >= 0 && rowOf(list, "投资顾问") >= 0);

        // the synced system notice: listed with title and text, and read once opened
        rowView(list, rowOf(list, "系统通知")).performClick();
        // startedActivity takes the intent the row tap started and builds that activity, so each
        // tap needs its own call.
        NotifyMessageActivity notices = startedActivity(centre, NotifyMessageActivity.class);
        assertEquals("系统通知", text(notices.getWindow().getDecorView(), R.id.title));
        ListView items = (ListView) notices.findViewById(R.id.lv_notify_message);
        assertEquals(1, items.getAdapter().getCount());
        // getView with no convertView builds a fresh row from the adapter without laying out the
        // ListView.
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("账户安全提醒", text(item, R.id.tv_notify_title));
        // the notice's description is shown, not its remark
        assertEquals("您的账户在新设备上登录了消息中心。", text(item, R.id.tv_notify_content));
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_notify_unread).getVisibility());
        // Checked in the stored table rather than on screen: the conversation with target notice
        // for this user holds unReadNum 0.
        assertEquals(0, new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", "notice", user).<ConversationTable>executeSingle().unReadNum);

        // the adviser's notice: a tap hands the page it names to the host
        rowView(list, rowOf(list, "投资顾问")).performClick();
        NotifyMessageActivity adviserNotices = startedActivity(centre, NotifyMessageActivity.class);
        final List<String> actions = new ArrayList<String>();
        // Registered before the click so the broadcast sent on the tap is recorded; only its
        // action extra is kept.
        LocalBroadcastManager.getInstance(adviserNotices).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getStringExtra("action"));
            }
        }, new IntentFilter("com.jalvirex.android.message_item_click.action"));
        ListView adviserItems = (ListView) adviserNotices.findViewById(R.id.lv_notify_message);
        assertEquals("新股提醒", text(adviserItems.getAdapter().getView(0, null, adviserItems), R.id.tv_notify_title));
        // performItemClick calls the list's item click listener for position 0 directly, as a tap
        // would.
        adviserItems.performItemClick(adviserItems.getAdapter().getView(0, null, adviserItems), 0, 0);
        waitUntil("item click handed on", 5000, () -> !actions.isEmpty());
        JSONObject action = new JSONObject(actions.get(0));
        // actionType repeats the ext's stateActionType, targetId is the sending agent, and
        // actionExt holds the url taken from stateActionValue; actionValue stays a string that
        // parses as JSON with a title.
        assertEquals("url", action.getString("actionType"));
        assertEquals("kefu02", action.getString("targetId"));
        assertEquals("http://127.0.0.1:18060/file/download/ipo.html", action.getJSONObject("actionExt").getString("url"));
        assertTrue(new JSONObject(action.getString("actionValue")).has("title"));
        // the host app opens that page in its web page (8805), to come back to this notice
        waitUntil("host shows the page", 15000, () -> AppTestSupport.currentPageType() == 8805);
        // Once the page is shown, BACKMSGID holds the sending agent's uid.
        assertEquals("kefu02", Pub.BACKMSGID);
    }
}
