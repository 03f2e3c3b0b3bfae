/*
 * Waits for IM start-up, then has the agent upload a 64 by 48 PNG and send it as an image message
 * to the logged-in user. The test opens the agent's conversation and taps the received picture.
 * The viewer must get the full URL and the secret, hide its progress bar once loading ends, show
 * no toast and display a drawable of the uploaded width.
 */
package com.jalvirex.sj1.im.fcsc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.ShowBigImgActivity;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ChatMessageListAdapter.IMsgViewType;
import com.jalvirex.sj1.im.fcsc.view.photoview.PhotoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Tapping a picture in the chat room opens the big image viewer, which downloads the original
 * picture from the IM file service (url?secret=) and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BigImageTest {

    /**
     * Created inside the test, so it is still null if the test fails before that point.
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

    @Test
    public void tappingPictureShowsBigImage() throws Exception {
        awaitImStart();
        agent = new ImAgent();
        // The upload reply carries url, thumb, secret and thumb_secret, and all four are passed on
        // in the message.
        JSONObject image = ImAgent.upload("chart.png", ImAgent.png(64, 48));
        agent.send(IMService.getInstance().getLoginUser(), new JSONObject().put("type", "img").put("url", image.getString("url"))
                .put("thumb", image.getString("thumb")).put("secret", image.getString("secret"))
                .put("thumb_secret", image.getString("thumb_secret")), "[图片]");

        // Waits for at least three rows before the list is searched.
        ChatRoomActivity chatRoom = ChatRoomTest.openAgentConversation(3);
        ListView messages = (ListView) chatRoom.findViewById(R.id.lv_chat_message);
        waitUntil("picture row", 10000, () -> ChatRoomTest.rowOfType(messages, IMsgViewType.IMG_RECEIVE_MSG) >= 0);
        View row = ChatRoomTest.row(messages, ChatRoomTest.rowOfType(messages, IMsgViewType.IMG_RECEIVE_MSG));
        // Tapping the picture view starts the viewer activity from the chat room.
        row.findViewById(R.id.img_pic).performClick();

        ShowBigImgActivity viewer = startedActivity(chatRoom, ShowBigImgActivity.class);
        // The stored url is relative; the viewer gets it prefixed with FILE_URL, with the secret
        // in its own extra.
        assertEquals(ImAgent.FILE_URL + image.getString("url"), viewer.getIntent().getStringExtra("url"));
        assertEquals(image.getString("secret"), viewer.getIntent().getStringExtra("secret"));
        assertEquals("查看图片", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        final View progress = viewer.findViewById(R.id.pb_img);
        // The bar hides when loading ends either way, so the toast check below is what tells
        // success from failure.
        waitUntil("picture downloaded", 15000, () -> progress.getVisibility() == View.GONE);
        assertNull("no download error", ShadowToast.getTextOfLatestToast());
        PhotoView photo = (PhotoView) viewer.findViewById(R.id.image);
        assertNotNull(photo.getDrawable());
        // 64 is the width uploaded at the start.
        assertEquals(64, photo.getDrawable().getIntrinsicWidth());
    }
}
