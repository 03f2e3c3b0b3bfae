package com.zalravel.android.simple;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalravel.android.simple.app.PageInfo;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: starts the stand-in servers the app talks to (if nothing listens on their
 * ports yet), launches the app as Android does (the manifest's Application, IMApplication, is
 * already created by Robolectric; then the launcher MainActivity with a MAIN/LAUNCHER intent), runs
 * the main looper while the app works in the background, and finds and opens pages by page id.
 */
public final class AppTestSupport {
	/** 闪屏页 */
	public static final int PAGE_SPLASH = 2004;
	/** 配置的首页 */
	public static final int PAGE_HOME = 1516;
	/** 首页的根页面（自选、行情等都在它的中间区域） */
	public static final int PAGE_ROOT = 1035;
	/** 新手导读页 */
	public static final int PAGE_INTRO = 1010;

	private AppTestSupport() {
	}

	/** Starts the stand-in trade/quote/info/balance server if it is not running. */
	public static void startServers() {
		TztServerSupport.ensureStarted();
	}

	/** The launcher intent, as the home screen sends it. */
	public static Intent launcherIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** Launches MainActivity (create, start, resume, visible) from the launcher intent. */
	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcherIntent());
		controller.setup();
		return controller;
	}

	/** Starts the servers, launches the app and waits until the splash has handed over. */
	public static ActivityController<MainActivity> launchToFirstPage(long timeoutMillis) {
		startServers();
		ActivityController<MainActivity> controller = launch();
		waitFor(() -> {
			int n = currentPageType();
			return n > 0 && n != PAGE_SPLASH;
		}, timeoutMillis, "the splash page 2004 never handed over");
		return controller;
	}

	/**
	 * Runs the main looper (advancing its clock with real time, so the app's timers and delayed
	 * messages fire) until the condition holds; fails after timeoutMillis.
	 */
	public static void waitFor(BooleanSupplier condition, long timeoutMillis, String failure) {
		long end = System.nanoTime() + timeoutMillis * 1000000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			if (System.nanoTime() > end)
				throw new AssertionError(failure + " (page now " + currentPageType() + ")");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new AssertionError(failure, e);
			}
		}
	}

	/** Runs the main looper for about the given time. */
	public static void runFor(long millis) {
		long end = System.nanoTime() + millis * 1000000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The phone view group of the main screen. */
	public static PhoneViewGroup viewGroup() {
		return MainActivity.mPhoneViewGroup;
	}

	/** The page shown in the body of the main screen (unwrapped from its scroll view). */
	public static View currentPage() {
		PhoneViewGroup vg = viewGroup();
		if (vg == null)
			return null;
		View v = vg.m_vCommView;
		if (v instanceof MyScrollView)
			v = ((MyScrollView) v).m_pView;
		return v;
	}

	/** Page id of the page shown, 0 when none. */
	public static int currentPageType() {
		View v = currentPage();
		PageInfo d = v instanceof CanvasInterface ? ((CanvasInterface) v).getPageInfo() : null;
		return d == null ? 0 : d.m_nPageType;
	}

	/** Opens a page the way a page link in the app does (the shown page's ChangePage), and waits for it. */
	public static void goToPage(int nPageType, long timeoutMillis) {
		View v = currentPage();
		if (v instanceof LayoutBase)
			((LayoutBase) v).ChangePage(nPageType, true);
		else if (v instanceof FormBase)
			((FormBase) v).ChangePage(nPageType, true);
		else
			throw new AssertionError("no page shown to navigate from");
		waitFor(() -> currentPageType() == nPageType, timeoutMillis, "page " + nPageType + " did not open");
	}

	/** The home screen is shown: the root page (GenearlRootLayout) of the configured home page 1516. */
	public static boolean isHomeShown() {
		return currentPage() instanceof GenearlRootLayout;
	}

	/**
	 * Swipes the intro page 1010 to its last picture page (the one with the start button), taps the
	 * start button and waits until the intro page has left.
	 */
	public static void leaveIntroPage(long timeoutMillis) {
		View page = currentPage();
		android.support.v4.view.ViewPager pager = findView(page, android.support.v4.view.ViewPager.class);
		if (pager == null || pager.getAdapter() == null)
			throw new AssertionError("the intro page has no pages");
		// The last page is blank; the one before it holds the start button.
		pager.setCurrentItem(pager.getAdapter().getCount() - 2, false);
		runFor(200);
		android.widget.Button start = findView(pager, android.widget.Button.class);
		if (start == null)
			throw new AssertionError("the intro page has no start button");
		start.performClick();
		waitFor(() -> currentPageType() != PAGE_INTRO, timeoutMillis, "the intro page did not close");
	}

	/** The title shown: the home root page's own title, else the title bar's (page 1501) middle text. */
	public static String titleShown() {
		View page = currentPage();
		if (page instanceof TztHtsccftRootLayout) {
			// the root page's own title: its name, or on the quote/user-stock tabs the two tab
			// buttons ("市场|自选")
			TztHtsccftRootLayout root = (TztHtsccftRootLayout) page;
			if (root._vTitleCenterText != null && root._vTitleCenterText.getVisibility() == View.VISIBLE)
				return String.valueOf(root._vTitleCenterText.getText());
			if (root._vTitleCenterLayout != null && root._vTitleCenterLayout.getVisibility() == View.VISIBLE) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < root._vTitleCenterLayout.getChildCount(); i++) {
					View child = root._vTitleCenterLayout.getChildAt(i);
					if (child instanceof android.widget.TextView && child.getVisibility() == View.VISIBLE)
						sb.append(sb.length() > 0 ? "|" : "").append(((android.widget.TextView) child).getText());
				}
				return sb.toString();
			}
		}
		PhoneViewGroup vg = viewGroup();
		if (vg != null && vg.m_vTitleBar instanceof TitleLayout)
			return ((TitleLayout) vg.m_vTitleBar).m_sTitleMid;
		return "";
	}

	/**
	 * The page the root page's title tab shows (e.g. 1516 user stocks on the home page, 1206 the
	 * market), 0 when none.
	 */
	public static int rootTabShown() {
		View page = currentPage();
		return page instanceof TztHtsccftRootLayout ? ((TztHtsccftRootLayout) page)._nTabClkPageType : 0;
	}

	/** The page of the root page's tool bar button selected (e.g. 1516 自选), 0 when none. */
	public static int rootToolBarShown() {
		View page = currentPage();
		return page instanceof TztHtsccftRootLayout ? ((TztHtsccftRootLayout) page).m_nToolBarClkPageType : 0;
	}

	/** Taps the home page's tool bar button that opens the page (e.g. "50521" 我的); false when it has none. */
	public static boolean tapRootToolBarButton(GenearlRootLayout root, String pageType) {
		for (int i = 0; i < root.pNewToolBar.m_arrButton.length; i++)
			if (pageType.equals(root.pNewToolBar.m_arrButton[i][1])) {
				root.pNewToolBar.pLayoutVector.get(i).performClick();
				return true;
			}
		return false;
	}

	/**
	 * Actions whose answers the splash page 2004 handled, from its own log ("getData();j.action=N",
	 * Robolectric's ShadowLog; clear it before a launch to see that launch only). The splash ends by
	 * wall-clock time (about 6 s), which can pass inside a slow first launch, so tests look here to
	 * see that it ran rather than polling for page 2004.
	 */
	public static java.util.List<Integer> splashAnswers() {
		java.util.List<Integer> list = new java.util.ArrayList<Integer>();
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("HeadPage")) {
			if (item.msg != null && item.msg.startsWith("getData();j.action="))
				list.add(com.zalravel.android.simple.app.Pub.parseInt(item.msg.substring("getData();j.action=".length())));
		}
		return list;
	}

	/**
	 * Takes all services started so far (Robolectric records them) and returns the last start of
	 * the given service class, or null; other parts of the app (e.g. the IM push service) start
	 * services on the same broadcasts.
	 */
	public static Intent takeStartedService(Class<?> serviceClass) {
		Intent found = null;
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (started.getComponent() != null && serviceClass.getName().equals(started.getComponent().getClassName()))
				found = started;
		}
		return found;
	}

	/** First descendant of the given class (depth first), or null. */
	public static <T extends View> T findView(View root, Class<T> cls) {
		if (root == null)
			return null;
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = findView(g.getChildAt(i), cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** The child of the list (its row) that holds the view. */
	public static View rowOf(android.view.ViewGroup list, View inRow) {
		View row = inRow;
		while (row.getParent() != list)
			row = (View) row.getParent();
		return row;
	}

	/** Taps the list's row that holds the view, as the list does (its item click). */
	public static void clickItem(android.widget.AdapterView<?> list, View inRow) {
		View row = rowOf(list, inRow);
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	/** All texts shown in the latest dialog ("" when none was shown). */
	public static String latestDialogText() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog == null || dialog.getWindow() == null)
			return "";
		StringBuilder sb = new StringBuilder();
		collectTexts(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collectTexts(View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView)
			sb.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collectTexts(((android.view.ViewGroup) v).getChildAt(i), sb);
	}

	/** Presses and releases a key on the activity, as the device does. */
	public static void pressKey(android.app.Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
	}

	/** Starts the servers, launches the app and brings it to the home screen (through the intro page on a first start). */
	public static ActivityController<MainActivity> launchToHome(long timeoutMillis) {
		ActivityController<MainActivity> controller = launchToFirstPage(timeoutMillis);
		if (currentPageType() == PAGE_INTRO)
			leaveIntroPage(timeoutMillis);
		waitFor(AppTestSupport::isHomeShown, timeoutMillis, "the home page did not open");
		return controller;
	}

	/**
	 * The body (UTF-8) of a GET that must answer 200, e.g. of the local web engine as the WebView
	 * loads it: on its own thread, while the main looper keeps running (the app answers some
	 * requests on it).
	 */
	public static String httpGet(String url) {
		final String[] result = new String[1];
		final Throwable[] error = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
				c.setConnectTimeout(5000);
				c.setReadTimeout(40000);
				if (c.getResponseCode() != 200)
					throw new AssertionError(url + " answered " + c.getResponseCode());
				try (java.io.InputStream in = c.getInputStream()) {
					result[0] = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
				}
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		t.start();
		waitFor(() -> !t.isAlive(), 60000, "GET " + url + " did not finish");
		if (error[0] instanceof AssertionError)
			throw (AssertionError) error[0];
		if (error[0] != null)
			throw new AssertionError("GET " + url, error[0]);
		return result[0];
	}
}
