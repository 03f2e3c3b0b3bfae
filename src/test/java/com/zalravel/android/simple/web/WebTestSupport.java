package com.zalravel.android.simple.web;

import android.view.View;
import android.webkit.WebView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the web tests: reach the home screen, read what the local web engine serves (as the
 * WebView would), and follow a link of a page the way the WebView hands a click to the app
 * (WebViewClient.shouldOverrideUrlLoading of the page's view).
 */
public final class WebTestSupport {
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

	/** openHome, then the web home page (1011) as a page link opens it; its web view. */
	static TztWebView openWebHome() {
		openHome();
		AppTestSupport.goToPage(1011, 20000);
		return pageWebView();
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
	public static TztWebView pageWebView() {
		View page = AppTestSupport.currentPage();
		if (!(page instanceof WebLayoutBase))
			throw new AssertionError("page " + AppTestSupport.currentPageType() + " is no web page: " + page);
		return ((WebLayoutBase) page).getCurrWebView();
	}

	/** URL loaded into the shown WebView of a TztWebView. */
	public static String loadedUrl(TztWebView tw) {
		WebView w = tw.getCurWebView();
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	/** The value of an attribute of the element with the given id in a page's HTML. */
	public static String attr(String html, String id, String name) {
		Matcher m = Pattern.compile("<[a-z]+ [^>]*id=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(html);
		if (!m.find())
			throw new AssertionError("no element #" + id);
		Matcher a = Pattern.compile(name + "=\"([^\"]*)\"").matcher(m.group());
		if (!a.find())
			throw new AssertionError("#" + id + " has no " + name);
		return a.group(1).replace("&amp;", "&");
	}

	/** The data a page's HTML asks for in its element #id (data-req), read through the engine's /reqxml. */
	public static JSONObject pageData(String html, String id) throws Exception {
		return new JSONObject(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + "/reqxml?" + attr(html, id, "data-req")));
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
	public static boolean click(TztWebView tw, String id) {
		String page = AppTestSupport.httpGet(loadedUrl(tw));
		return follow(tw, attr(page, id, "href"));
	}

	/** Hands a link of the page to the page's WebViewClient, as the WebView does on a tap. */
	static boolean follow(TztWebView tw, String href) {
		WebView w = tw.getCurWebView();
		return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, asWebViewUrl(href));
	}
}
