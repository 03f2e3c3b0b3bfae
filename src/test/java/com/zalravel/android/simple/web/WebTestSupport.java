package com.zalravel.android.simple.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the web tests: reach the home screen, read what the local web engine serves (as the
 * WebView would), and follow a link of a page the way the WebView hands a click to the app
 * (WebViewClient.shouldOverrideUrlLoading of the page's view).
 */
final class WebTestSupport {
	private WebTestSupport() {
	}

	/** Launches the app (servers, launcher MainActivity, splash, intro page) up to its home screen. */
	static void openHome() {
		// The app keeps its sessions in static fields, which the runner keeps from the test
		// before: leave them as 退出 does, so each test starts as a fresh app.
		if (!com.zalravel.android.simple.app.Rc.IsRcEmpty()) {
			com.zalravel.android.simple.app.Rc.GetIns().ExitTrade();
			com.zalravel.android.simple.app.Rc.GetIns().ExitRZRQTrade();
		}
		com.zalravel.android.simple.app.Rc.MOBILECODE = "";
		com.zalravel.android.simple.app.Rc.isPWChecked = false;
		com.zalravel.android.simple.app.Pub.resetParam();
		com.zalravel.android.simple.app.Pub.urlParamMap = null;
		com.zalravel.android.simple.app.Pub.isNewCommand = false;
		forgetReceiversOfTheTestBefore();
		forgetFileProviderRoots();
		AppTestSupport.launchToHome(60000);
	}

	/**
	 * FileProvider keeps the storage roots it read (static); each test has its own storage
	 * folders, as a new app process reads them again.
	 */
	private static void forgetFileProviderRoots() {
		try {
			java.lang.reflect.Field f = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			f.setAccessible(true);
			((java.util.Map<?, ?>) f.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The links (static in Pub) live on from the test before, whose application and registered
	 * receivers are gone: forget their network-change receiver, so that closing a link (server
	 * settings) does not unregister a receiver this application never had.
	 */
	private static void forgetReceiversOfTheTestBefore() {
		String[] names = { "linkhqthread", "linktradethread", "linkinfothread", "linkjhthread" };
		for (String name : names) {
			try {
				TelneTia.Link link = (TelneTia.Link) com.zalravel.android.simple.app.Pub.class.getField(name).get(null);
				if (link == null)
					continue;
				java.lang.reflect.Field r = TelneTia.Link.class.getDeclaredField("mNChangeReceiver");
				r.setAccessible(true);
				r.set(link, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The phone has logged in before (the app keeps the phone number, Rc.MOBILECODE): pages that
	 * need the phone login pass through the login page 2001 by its automatic login.
	 */
	static void rememberPhone() {
		com.zalravel.android.simple.app.Rc.MOBILECODE = "13800000001";
	}

	/** The web view shown by the current page (a WebLayout or TztNewWebLayout). */
	static TztWebView pageWebView() {
		View page = AppTestSupport.currentPage();
		if (!(page instanceof WebLayoutBase))
			throw new AssertionError("page " + AppTestSupport.currentPageType() + " is no web page: " + page);
		return ((WebLayoutBase) page).getCurrWebView();
	}

	/** URL loaded into the shown WebView of a TztWebView. */
	static String loadedUrl(TztWebView tw) {
		WebView w = tw.getCurWebView();
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	/**
	 * GET of a URL of the local engine, as the WebView loads it: on its own thread, while the main
	 * looper keeps running (the app answers some requests on it).
	 */
	static String httpGet(String url) {
		final String[] result = new String[1];
		final Throwable[] error = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				result[0] = get(url);
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		t.start();
		AppTestSupport.waitFor(() -> !t.isAlive(), 60000, "GET " + url + " did not finish");
		if (error[0] instanceof AssertionError)
			throw (AssertionError) error[0];
		if (error[0] != null)
			throw new AssertionError("GET " + url, error[0]);
		return result[0];
	}

	private static String get(String url) throws java.io.IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(40000);
		if (c.getResponseCode() != 200)
			throw new AssertionError(url + " answered " + c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The value of an attribute of the element with the given id in a page's HTML. */
	static String attr(String html, String id, String name) {
		Matcher m = Pattern.compile("<[a-z]+ [^>]*id=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(html);
		if (!m.find())
			throw new AssertionError("no element #" + id);
		Matcher a = Pattern.compile(name + "=\"([^\"]*)\"").matcher(m.group());
		if (!a.find())
			throw new AssertionError("#" + id + " has no " + name);
		return a.group(1).replace("&amp;", "&");
	}

	/** The link as the WebView hands it over: non-ASCII characters percent-encoded (UTF-8). */
	static String asWebViewUrl(String href) {
		StringBuilder sb = new StringBuilder();
		for (byte b : href.getBytes(StandardCharsets.UTF_8)) {
			if (b >= 0x21 && b < 0x7f)
				sb.append((char) b);
			else
				sb.append(String.format("%%%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** A tap on the link #id of the page shown in tw: the WebView asks its client to handle it. */
	static boolean click(TztWebView tw, String id) {
		String page = httpGet(loadedUrl(tw));
		return follow(tw, attr(page, id, "href"));
	}

	/** Hands a link of the page to the page's WebViewClient, as the WebView does on a tap. */
	static boolean follow(TztWebView tw, String href) {
		WebView w = tw.getCurWebView();
		WebViewClient client = shadowOf(w).getWebViewClient();
		return client.shouldOverrideUrlLoading(w, asWebViewUrl(href));
	}
}
