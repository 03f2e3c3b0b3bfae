package com.zalronix;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.tool.web.TztWebView;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the zalronix tests: the app up to its home screen, the video witness stand-in server,
 * taps on links of the app's web pages (as the WebView hands them to its client), toasts, and the
 * SMS outbox of the stand-in server.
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

	/** The web view of the page shown (a WebLayout or TztNewWebLayout). */
	public static TztWebView pageWebView() {
		View page = AppTestSupport.currentPage();
		if (!(page instanceof WebLayoutBase))
			throw new AssertionError("page " + AppTestSupport.currentPageType() + " is no web page: " + page);
		return ((WebLayoutBase) page).getCurrWebView();
	}

	public static String loadedUrl(TztWebView tw) {
		WebView w = tw.getCurWebView();
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	public static String httpGet(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(40000);
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError("GET " + url, e);
		}
	}

	/** The href of the link #id of the page shown in tw. */
	public static String href(TztWebView tw, String id) {
		String html = httpGet(loadedUrl(tw));
		Matcher m = Pattern.compile("<a [^>]*id=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(html);
		if (!m.find())
			throw new AssertionError("no link #" + id);
		Matcher a = Pattern.compile("href=\"([^\"]*)\"").matcher(m.group());
		if (!a.find())
			throw new AssertionError("#" + id + " has no href");
		return a.group(1).replace("&amp;", "&");
	}

	/** A tap on the link #id: the WebView hands the URL (non-ASCII percent-encoded) to its client. */
	public static boolean click(TztWebView tw, String id) {
		StringBuilder sb = new StringBuilder();
		for (byte b : href(tw, id).getBytes(StandardCharsets.UTF_8)) {
			if (b >= 0x21 && b < 0x7f)
				sb.append((char) b);
			else
				sb.append(String.format("%%%02X", b & 0xff));
		}
		WebView w = tw.getCurWebView();
		WebViewClient client = shadowOf(w).getWebViewClient();
		return client.shouldOverrideUrlLoading(w, sb.toString());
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
