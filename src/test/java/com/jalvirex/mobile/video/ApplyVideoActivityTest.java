/*
 * Drives the app from its home screen to the web page and clicks the element that starts
 * ApplyVideoActivity for a result with request code 10050, keeping that intent. Each test builds
 * its own activity from a copy of the intent, clicks the apply button and watches the button's
 * label, the status text and the activity's result. backToPage feeds the result to the host
 * activity, after which the page's WebView loads a javascript call. The cancel test also asks the
 * video server directly, through post, whether the user is still queued.
 */
package com.jalvirex.mobile.video;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.web.WebTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;
import com.zalronix.R;
import com.zalronix.ZalronixTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video witness from the web action 10050 (page "开户与见证"): apply, queue polling, accepted,
 * server config, the result back to the page; and cancelling the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyVideoActivityTest {

	private GenearlTztNewWebLayout page;
	private Intent startIntent;

	@Before
	public void setUp() {
		// The video server must be up before any click sends requests to it.
		ZalronixTestSupport.startVideoServer();
		ZalronixTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), "account"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GenearlTztNewWebLayout, 20000,
				"the page 开户与见证 did not open");
		page = (GenearlTztNewWebLayout) AppTestSupport.currentPage();
		assertTrue(WebTestSupport.click(page.m_vCenterWebView, "video10050"));
		// Taken from the host activity, so the request code and intent are the ones the page used.
		ShadowActivity.IntentForResult started = shadowOf(Rc.m_pActivity).getNextStartedActivityForResult();
		assertNotNull("10050 started no activity", started);
		assertEquals(ApplyVideoActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(10050, started.requestCode);
		startIntent = started.intent;
	}

	private ApplyVideoActivity startVideo(String userId) {
		// A copy, so the extras added for one test never end up in startIntent.
		Intent intent = new Intent(startIntent);
		intent.putExtra("user_id", userId);
		// setup() takes the activity through create, start and resume, so its views are live.
		return Robolectric.buildActivity(ApplyVideoActivity.class, intent).setup().get();
	}

	private void backToPage(ApplyVideoActivity video) {
		ShadowActivity sa = shadowOf(video);
		// Hands the video activity's result code and data to the host activity as the answer to
		// startIntent's request.
		shadowOf(Rc.m_pActivity).receiveResult(startIntent, sa.getResultCode(), sa.getResultIntent());
	}

	/** A form POST to the video witness server, as the app sends it. */
	private static JSONObject post(String body) throws Exception {
		// The body is sent as is over POST, and the reply must be JSON.
		HttpURLConnection c = (HttpURLConnection) new URL(ZalronixTestSupport.VIDEO_URL).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void applyQueueAcceptedAndResultBackToThePage() {
		// A user id unique to each run, so queue entries left on the server by earlier runs don't
		// match it.
		String user = "V" + System.nanoTime();
		ApplyVideoActivity video = startVideo(user);
		Button apply = (Button) video.findViewById(R.id.btn_apply_video);
		TextView status = (TextView) video.findViewById(R.id.tv_video_status);
		apply.performClick();
		// The label changes on the click itself, before any reply arrives.
		assertEquals("正在申请视频见证...", apply.getText().toString());
		AppTestSupport.waitFor(() -> "取消排队".equals(apply.getText().toString()), 20000, "no queueing");
		assertTrue(status.getText().toString().contains("排队"));
		// Finishing is the sign that the queue polling got an accepted reply.
		AppTestSupport.waitFor(video::isFinishing, 30000, "never accepted");
		assertTrue(video.isPollingSuccess());
		assertEquals("1", video.applyFlag);
		Intent result = shadowOf(video).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		assertEquals("0", result.getStringExtra("result"));
		assertTrue(result.getStringExtra("resultmsg"), result.getStringExtra("resultmsg").contains("room="));

		backToPage(video);
		String js = WebTestSupport.loadedUrl(page.m_vCenterWebView);
		// The page is called back with the result code and the full result message as its two
		// arguments.
		assertEquals("javascript:tztqrcodescanresult('0','" + result.getStringExtra("resultmsg") + "')", js);
	}

	@Test
	public void cancelQueueLeavesTheQueueAndTellsThePage() throws Exception {
		String user = "C" + System.nanoTime();
		ApplyVideoActivity video = startVideo(user);
		Button apply = (Button) video.findViewById(R.id.btn_apply_video);
		apply.performClick();
		AppTestSupport.waitFor(() -> "取消排队".equals(apply.getText().toString()), 20000, "no queueing");
		// While the user is queued, this query returns error_no 0.
		assertEquals(0, post("funcNo=501575&user_id=" + user).getInt("error_no"));

		// The same button, now showing the cancel label, leaves the queue and finishes the
		// activity at once.
		apply.performClick();
		assertTrue(video.isFinishing());
		// -2 marks the cancel, as it does in the page call below.
		assertEquals("-2", shadowOf(video).getResultIntent().getStringExtra("result"));
		backToPage(video);
		assertEquals("javascript:tztqrcodescanresult('-2','已取消排队')",
				WebTestSupport.loadedUrl(page.m_vCenterWebView));
		// the cancel (501597) reached the server: the user is no longer queued
		AppTestSupport.waitFor(() -> {
			try {
				// After the cancel, the same query answers -2; a failed request counts as not yet.
				return post("funcNo=501575&user_id=" + user).getInt("error_no") == -2;
			} catch (Exception e) {
				return false;
			}
		}, 10000, "the queue was not cancelled on the server");
	}

	@Test
	public void unreachableServerRefusesTheApplication() {
		Intent intent = new Intent(startIntent);
		// Overrides the server address with one where the test expects connections to be refused.
		intent.putExtra("hostUrl", "http://127.0.0.1:9/servlet/json");
		ApplyVideoActivity video = Robolectric.buildActivity(ApplyVideoActivity.class, intent).setup().get();
		Button apply = (Button) video.findViewById(R.id.btn_apply_video);
		apply.performClick();
		// The button stays unclickable while the request runs and becomes clickable again after
		// the failure toast.
		assertFalse(apply.isClickable());
		ZalronixTestSupport.waitForToast("查询见证人员失败", 20000);
		assertTrue(apply.isClickable());
		assertEquals("申请视频见证", apply.getText().toString());
		// On failure the activity stays open.
		assertFalse(video.isFinishing());
	}
}
