package com.zalravel.android.simple.trade;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the trade tests: the user's way into the trade pages (home screen → tool bar 交易 →
 * the trade menu page → a link), the forms on the pages (edit fields in screen order, buttons and
 * dialog buttons by their text), and what the local web engine gives the trade web pages.
 */
final class TradeTestSupport {
	/** Accounts of the stand-in's data (stubs/server/tzt/data/accounts.json, trade.json). */
	static final String ACCOUNT = "100001", PASSWORD = "123456";
	static final String CREDIT_ACCOUNT = "900001", OPTION_ACCOUNT = "800001";

	private TradeTestSupport() {
	}

	/**
	 * Launches the app to its home screen; the phone has logged in before (the app keeps the phone
	 * number), so the trade pages go straight to the trade login.
	 */
	static void openHome() {
		// The app's trade sessions live in static fields, which the test runner keeps from the
		// test before: log out of them as 退出交易 does, so each test starts as a fresh app.
		if (!Rc.IsRcEmpty()) {
			Rc.GetIns().ExitTrade();
			Rc.GetIns().ExitRZRQTrade();
			Rc.GetIns().ExitGGQQTrade();
		}
		AppTestSupport.launchToHome(60000);
		Rc.MOBILECODE = "13800000001";
	}

	/** Taps 交易 in the home page's tool bar: the trade menu web page (1287). */
	static WebLayoutBase openTradeMenu() {
		openHome();
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		int index = -1;
		for (int i = 0; i < root.pNewToolBar.m_arrButton.length; i++)
			if ("1287".equals(root.pNewToolBar.m_arrButton[i][1]))
				index = i;
		if (index < 0)
			throw new AssertionError("no 交易 button in the tool bar");
		root.pNewToolBar.pLayoutVector.get(index).performClick();
		AppTestSupport.waitFor(() -> root._vCurCenterBodyView instanceof WebLayoutBase
				&& ((WebLayoutBase) root._vCurCenterBodyView).getPageType() == 1287, 20000, "the trade menu did not open");
		return (WebLayoutBase) root._vCurCenterBodyView;
	}

	/** Back to the trade menu from a trade page (the root page with its 交易 tab, 1287). */
	static WebLayoutBase backToTradeMenu() {
		AppTestSupport.goToPage(1287, 20000);
		TztHtsccftRootLayout root = (TztHtsccftRootLayout) AppTestSupport.currentPage();
		AppTestSupport.waitFor(() -> root._vCurCenterBodyView instanceof WebLayoutBase
				&& ((WebLayoutBase) root._vCurCenterBodyView).getPageType() == 1287, 20000, "the trade menu did not open");
		return (WebLayoutBase) root._vCurCenterBodyView;
	}

	/** Opens the trade menu and taps its link #id (a page of the app), waiting for page nPageType. */
	static void openFromTradeMenu(String id, int nPageType) {
		WebLayoutBase menu = openTradeMenu();
		clickLink(menu, id);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000,
				"link #" + id + " did not open page " + nPageType);
	}

	/** Taps the trade menu's link #id, logs in with the account on the login page nLoginPage that opens
	 * first, and waits for page nPageType; returns it. */
	static View openAfterLogin(String id, int nLoginPage, String account, int nPageType) {
		clickLink(openTradeMenu(), id);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nLoginPage, 20000, "no login page " + nLoginPage);
		login(account, PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "no page " + nPageType);
		return AppTestSupport.currentPage();
	}

	/** Taps the order button, agrees to the confirmation holding the given question and returns the
	 * answer dialog's texts. */
	static String confirmOrder(View page, String button, String question) {
		AppTestSupport.runFor(900);
		button(page, button).performClick();
		waitForDialog(question);
		dialogButton("确定");
		AppTestSupport.waitFor(() -> dialog() != null && !texts(dialog().getWindow().getDecorView()).contains(question),
				20000, "no answer");
		String answer = texts(dialog().getWindow().getDecorView());
		dialogButton("确定");
		AppTestSupport.runFor(900);
		return answer;
	}

	/** Shares of the code held in the ordinary account (117). */
	static int shares(String code) {
		for (String[] row : grid(webReq("action=117&tokentype=0")))
			if (row[0].equals(code))
				return Integer.parseInt(row[2]);
		return 0;
	}

	/** A tap on the link #id of the web page shown: the WebView hands the link to its client. */
	static boolean clickLink(WebLayoutBase page, String id) {
		WebView w = page.getCurrWebView().getCurWebView();
		String html = AppTestSupport.httpGet(pageUrl(page));
		Matcher m = Pattern.compile("<a [^>]*id=\"" + Pattern.quote(id) + "\"[^>]*href=\"([^\"]*)\"").matcher(html);
		if (!m.find())
			throw new AssertionError("no link #" + id + " on " + pageUrl(page));
		return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, m.group(1).replace("&amp;", "&"));
	}

	/** The page's address on the local web engine (the app serves 127.0.0.1:8888 addresses there). */
	static String pageUrl(WebLayoutBase page) {
		return ((WebLayout) page).m_WebUrl.replace("http://127.0.0.1:8888", TztWebHttpServer.getServerAddrPort());
	}

	/** Logs in on the trade login page shown (its first two edit fields: account, password). */
	static void login(String account, String password) {
		View page = AppTestSupport.currentPage();
		List<EditText> edits = edits(page);
		edits.get(0).setText(account);
		edits.get(1).setText(password);
		button(page, "登录").performClick();
	}

	/** Visible edit fields in screen order. */
	static List<EditText> edits(View root) {
		List<EditText> list = new ArrayList<EditText>();
		collectEdits(root, list);
		return list;
	}

	private static void collectEdits(View v, List<EditText> list) {
		if (!v.isShown())
			return;
		if (v instanceof EditText)
			list.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectEdits(((ViewGroup) v).getChildAt(i), list);
	}

	/** The visible button with this text, or an error. */
	static View button(View root, String text) {
		View v = findText(root, text, true);
		if (v == null)
			throw new AssertionError("no button '" + text + "' in " + texts(root));
		return v;
	}

	static View findText(View v, String text, boolean buttonOnly) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
				&& (!buttonOnly || v instanceof android.widget.Button))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = findText(((ViewGroup) v).getChildAt(i), text, buttonOnly);
				if (r != null)
					return r;
			}
		return null;
	}

	/** All visible texts of a view, each in brackets. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collectTexts(v, sb);
		return sb.toString();
	}

	private static void collectTexts(View v, StringBuilder sb) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The dialog showing now, or null. */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Waits until a dialog shows a text holding the given part; returns all its texts. */
	static String waitForDialog(String part) {
		AppTestSupport.waitFor(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(part),
				20000, "no dialog with '" + part + "' (latest: " + AppTestSupport.latestDialogText() + ")");
		return texts(dialog().getWindow().getDecorView());
	}

	/** Taps the button of the dialog showing now. */
	static void dialogButton(String text) {
		Dialog d = dialog();
		if (d == null)
			throw new AssertionError("no dialog showing");
		View b = findText(d.getWindow().getDecorView(), text, true);
		if (b == null)
			throw new AssertionError("no button '" + text + "' in " + texts(d.getWindow().getDecorView()));
		b.performClick();
		AppTestSupport.runFor(300);
	}

	/** Taps the row of the list dialog showing now whose text holds the given part. */
	static void pickFromList(String part) {
		Dialog d = dialog();
		if (d == null)
			throw new AssertionError("no list dialog showing");
		ListView list = listView(d.getWindow().getDecorView());
		if (list == null)
			throw new AssertionError("no list in " + texts(d.getWindow().getDecorView()));
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(part)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				AppTestSupport.runFor(300);
				return;
			}
		throw new AssertionError("no row '" + part + "' in " + texts(list));
	}

	private static ListView listView(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView r = listView(((ViewGroup) v).getChildAt(i));
				if (r != null)
					return r;
			}
		return null;
	}

	/** Waits until the view shows a text holding the given part. */
	static void waitForText(View v, String part) {
		AppTestSupport.waitFor(() -> texts(v).contains(part), 20000, "'" + part + "' not shown: " + texts(v));
	}

	/**
	 * A trade request of a trade web page, as its script sends it to the local web engine
	 * (/reqxml with reqlinktype=1); the answer's fields as JSON.
	 */
	static JSONObject webReq(String params) {
		String text = AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + "/reqxml?reqlinktype=1&" + params);
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			throw new AssertionError("not JSON: " + text);
		}
	}

	/** Rows of a Grid (cells ended by '|'), header first. */
	static List<String[]> grid(JSONObject answer) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : answer.optString("GRID").split("\r\n")) {
			if (line.isEmpty())
				continue;
			String[] cells = line.split("\\|", -1);
			String[] row = new String[cells.length - 1];
			System.arraycopy(cells, 0, row, 0, row.length);
			rows.add(row);
		}
		return rows;
	}
}
