package com.zalronix;

import android.widget.Toast;

import com.zalravel.android.simple.AppTestSupport;


import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the zalronix tests: the app up to its home screen, the video witness stand-in server,
 * toasts, and the SMS outbox of the stand-in server (taps on links of the app's web pages:
 * WebTestSupport).
 */
public final class ZalronixTestSupport {
	public static final int VIDEO_PORT = 18050;
	public static final String VIDEO_URL = "http://127.0.0.1:" + VIDEO_PORT + "/servlet/json";
	private static Process sVideo;

	private ZalronixTestSupport() {
	}

	/** Launches the app (servers, launcher MainActivity, splash, intro page) up to its home screen. */
	public static void openHome() {
		AppTestSupport.launchToHome(60000);
	}

	private static boolean listening(int port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts stubs/server/video_server.py unless something listens on its port. */
	public static synchronized void startVideoServer() {
		if (listening(VIDEO_PORT))
			return;
		try {
			new File("target").mkdirs();
			ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server/video_server.py", "--port",
					String.valueOf(VIDEO_PORT));
			pb.redirectErrorStream(true);
			pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/video_server.log")));
			sVideo = pb.start();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> sVideo.destroy()));
		} catch (Exception e) {
			throw new IllegalStateException("cannot start stubs/server/video_server.py", e);
		}
		long end = System.currentTimeMillis() + 15000;
		while (!listening(VIDEO_PORT)) {
			if (!sVideo.isAlive() || System.currentTimeMillis() > end)
				throw new IllegalStateException("video_server.py does not listen, see target/video_server.log");
			AppTestSupport.runFor(100);
		}
	}

	/** Runs the main looper until a toast containing the text was shown. */
	public static void waitForToast(String text, long timeoutMillis) {
		AppTestSupport.waitFor(() -> toastShown(text), timeoutMillis, "no toast \"" + text + "\"");
	}

	public static boolean toastShown(String text) {
		List<Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
		for (Toast t : toasts) {
			Object s = org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text");
			if (s != null && s.toString().contains(text))
				return true;
		}
		return false;
	}

	/** The stand-in server's SMS outbox (see stubs/server/tzt/actions_zalronix.py). */
	public static File smsOutbox() {
		String env = System.getenv("TZT_SMS_OUTBOX");
		return env != null && !env.isEmpty() ? new File(env) : new File(System.getProperty("java.io.tmpdir"), "tzt_sms_outbox.txt");
	}

	public static long smsOutboxLength() {
		File f = smsOutbox();
		return f.exists() ? f.length() : 0;
	}

	/** The latest SMS code sent to the mobile number after the outbox had the given length, or null. */
	public static String smsCodeSince(long offset, String mobile) {
		try {
			File f = smsOutbox();
			if (!f.exists())
				return null;
			byte[] all = Files.readAllBytes(f.toPath());
			if (all.length <= offset)
				return null;
			String text = new String(all, (int) offset, all.length - (int) offset, StandardCharsets.UTF_8);
			String code = null;
			for (String line : text.split("\n")) {
				String[] p = line.trim().split(" ");
				if (p.length == 4 && p[2].equals(mobile))
					code = p[3];
			}
			return code;
		} catch (java.io.IOException e) {
			return null;
		}
	}
}
