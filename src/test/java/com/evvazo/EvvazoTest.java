/*
 * Tests GetJessionId and VideoReceiver. post resets the shared answer, starts a GetJessionId with
 * the tag "jsession", and waits until its callback fills the answer in. The first test checks a
 * real answer from the video server, then checks that an unreachable address still triggers the
 * callback with an empty array. The second sends the configured CHECK_SUCCESS value as a broadcast
 * and looks for VideoReceiver's log entry.
 */
package com.evvazo;

import android.content.Intent;

import com.jalvirex.adf.tools.ConfigStore;
import com.zalravel.android.simple.AppTestSupport;
import com.zalronix.ZalronixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * com.evvazo: GetJessionId posts its request_param to the video witness server and hands the answer
 * to its callback on the constructing thread; VideoReceiver takes the video module's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvazoTest {

	/**
	 * answer[0] stays null until the callback runs, and waitFor polls on exactly that.
	 */
	private final byte[][] answer = new byte[1][];
	private String tag;

	private void post(String url, JSONObject param) {
		// Cleared so that the earlier call's answer cannot satisfy the wait for the next one.
		answer[0] = null;
		new GetJessionId(url, "post", param, "jsession", (callbackid, result) -> {
			// The callback records the tag passed to the constructor, and the first test checks
			// it.
			tag = callbackid;
			answer[0] = result;
		}).start();
		AppTestSupport.waitFor(() -> answer[0] != null, 20000, "GetJessionId gave no answer");
	}

	@Test
	public void getJessionIdPostsAndHandsTheAnswerToItsCallback() throws Exception {
		ZalronixTestSupport.startVideoServer();
		post(ZalronixTestSupport.VIDEO_URL, new JSONObject().put("funcNo", "501581"));
		assertEquals("jsession", tag);
		JSONObject json = new JSONObject(new String(answer[0], StandardCharsets.UTF_8));
		assertEquals(json.toString(), 0, json.getInt("error_no"));
		// The first result's "result" string must parse as a positive integer.
		assertTrue(Integer.parseInt(json.getJSONArray("results").getJSONObject(0).getString("result")) > 0);

		// no server: the callback still comes, with an empty answer
		post("http://127.0.0.1:9/none", new JSONObject().put("funcNo", "501581"));
		// With nothing listening on the address, the callback still gets an empty array, not null.
		assertEquals(0, answer[0].length);
	}

	@Test
	public void videoReceiverTakesTheCheckResultBroadcast() {
		String success = ConfigStore.getConfigValue("business", "CHECK_SUCCESS");
		assertNotNull("adf_config.xml not loaded by the application", success);
		// The log is cleared so only entries written after this broadcast can match.
		ShadowLog.clear();
		Intent intent = new Intent("com.jalvirex.mobile.video");
		// The package limits delivery to this application's receivers.
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra("data", success);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// The 100 ms give the receiver time to run before the logs are read.
		AppTestSupport.runFor(100);
		boolean matched = false;
		// A match needs the tag "result1" and a message that starts with the broadcast data
		// followed by a comma.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if ("result1".equals(item.tag) && item.msg.startsWith(success + ","))
				matched = true;
		assertTrue("VideoReceiver did not match CHECK_SUCCESS", matched);
	}
}
