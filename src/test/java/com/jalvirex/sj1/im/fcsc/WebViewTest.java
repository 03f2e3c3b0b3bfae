/*
 * Opens an agent conversation through ChatRoomTest's helper and finds the received single
 * rich-text row. The test reads that row's link from its adapter bean, clicks the rich-text block,
 * and checks the started WebViewActivity. It checks the link extra, the URL the WebView loaded,
 * that JavaScript is on and the title bar text. Finally it taps the back view and expects the
 * screen to finish.
 */
package com.jalvirex.sj1.im.fcsc;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.WebViewActivity;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ChatMessageListAdapter.IMsgViewType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping a rich-text message in the chat room opens the IM web view on its link; its close
 * button leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void tappingRichTextOpensWebView() {
        awaitImStart();
        ChatRoomActivity chatRoom = ChatRoomTest.openAgentConversation(2);
        ListView messages = (ListView) chatRoom.findViewById(R.id.lv_chat_message);
        // the synced 今日市场早报 (one rich-text item)
        int position = ChatRoomTest.rowOfType(messages, IMsgViewType.SINGLE_RICHTXT_RECEIVE_MSG);
        // The expected link comes from the first item of the rich-text bean's list, so later
        // checks compare against data rather than a fixed URL.
        String link = ((RichtxtMessageBean) messages.getAdapter().getItem(position)).getList().get(0).getLinkUrl();
        // The link must point at the local server on port 18060.
        assertTrue(link, link.startsWith("http://127.0.0.1:18060/"));
        View row = ChatRoomTest.row(messages, position);
        assertEquals("今日市场早报", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to the rich-text block inside the row, which is what starts the web view.
        row.findViewById(R.id.ll_single_richtxt).performClick();

        WebViewActivity web = startedActivity(chatRoom, WebViewActivity.class);
        assertEquals(link, web.getIntent().getStringExtra("linkUrl"));
        WebView webView = (WebView) web.findViewById(R.id.webview);
        // The WebView shadow records the last URL passed to it for loading; it must equal the
        // message's link.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The title bar shows this fixed text, not the page's own title.
        assertEquals("消息", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        web.findViewById(R.id.tv_back).performClick();
        // The back view finishes the web view activity.
        assertTrue(web.isFinishing());
    }
}
