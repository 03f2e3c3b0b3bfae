package com.jalvirex.sj1.im.fcsc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.sj1.im.fcsc.ui.fragment.ConversationListFragment;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.web.WebTestSupport;
import com.zalravel.android.simple.web.WebUrlActionsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.openMessageCentre;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowView;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two fixed rows of the message centre: 联系客服 asks, then dials the hotline; 股价预警 shows
 * the host's unread warnings, has the host app open its price-warning page and marks them read;
 * the page lists the warnings of the info server and its title button 一键清除 clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class FixedRowsTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    private static Intent nextCall(MainActivity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static String engine(String path) {
        return TztWebHttpServer.getServerAddrPort() + path;
    }

    @Test
    public void customerServiceRowDialsHotlineAndPriceWarningRowMarksWarningsRead() throws Exception {
        awaitImStart();
        // the host app passes its unread price warnings before the message centre opens
        ConversationListFragment.unreadNum = 3;
        MainActivity activity = openMessageCentre();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_conversation);
        waitUntil("fixed rows", 10000, () -> list.getAdapter().getItemCount() >= 2);

        // 联系客服: a dialog; 取消 closes it, 拨打 calls 400-000-0000
        rowView(list, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextCall(activity));
        rowView(list, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_ok).performClick();
        Intent call = nextCall(activity);
        assertNotNull(call);
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());

        // 股价预警: its unread count, then a tap tells the host ("mull") and marks the warnings read
        View warning = rowView(list, 1);
        assertEquals("3", ((TextView) warning.findViewById(R.id.tv_conversation_unread)).getText().toString());
        final List<String> local = new ArrayList<String>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent.getAction());
            }
        }, new IntentFilter("mull"));
        warning.performClick();
        waitUntil("local mull broadcast", 5000, () -> local.contains("mull"));
        List<String> global = new ArrayList<String>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            global.add(intent.getAction());
        }
        assertTrue(global.contains("mull"));
        assertTrue(global.contains("GUJIA_READ"));
        assertEquals(0, ConversationListFragment.unreadNum);
        // the host app shows its price-warning page (8805) and comes to the front
        waitUntil("host shows the warning page", 15000, () -> AppTestSupport.currentPageType() == 8805);
        assertNotNull(ImUiTestSupport.nextStarted(activity, com.zalravel.android.simple.app.MainActivity.class.getName()));

        // the page: its warnings from the info server (stubs/server/tzt/data/web.json), newest first
        TztWebView web = WebTestSupport.pageWebView();
        assertEquals(engine("/fcsc/msg/priceWarn.html"), WebTestSupport.loadedUrl(web));
        String html = AppTestSupport.httpGet(engine("/fcsc/msg/priceWarn.html"));
        assertTrue(html.contains("<title>股价预警</title>"));
        JSONArray warnings = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/tzt/data/web.json")),
                StandardCharsets.UTF_8)).getJSONArray("pricewarn");
        JSONObject shown = WebTestSupport.pageData(html, "msglist");
        assertEquals(warnings.length(), shown.getInt("MAXCOUNT"));
        String newest = warnings.getJSONObject(warnings.length() - 1).getString("title");
        assertEquals(newest, shown.getString("GRID").split("\r\n")[1].split("\\|")[1]);
        // 一键清除 in the title runs the page's cleanAll(), which has the info server clear them
        View clean = WebUrlActionsTest.findText(AppTestSupport.viewGroup(), "一键清除");
        assertNotNull(clean);
        clean.performClick();
        assertEquals("javascript:cleanAll()", WebTestSupport.loadedUrl(web));
        JSONObject cleared = WebTestSupport.pageData(html, "clean");
        assertTrue(cleared.toString(), cleared.getInt("ERRORNO") >= 0);
        assertEquals(0, WebTestSupport.pageData(html, "msglist").getInt("MAXCOUNT"));

        // back from the warning page the list is rebuilt without the badge
        ConversationListFragment.getInstance().refreshConversationList();
        waitUntil("badge gone", 10000,
                () -> rowView(list, 1).findViewById(R.id.tv_conversation_unread).getVisibility() == View.GONE);
    }
}
