package com.zalravel.android.simple;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalravel.android.simple.app.Dd;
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
		Dd d = v instanceof CanvasInterface ? ((CanvasInterface) v).getDd() : null;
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
		if (page instanceof TztHtsccftRootLayout && ((TztHtsccftRootLayout) page)._vTitleCenterText != null)
			return String.valueOf(((TztHtsccftRootLayout) page)._vTitleCenterText.getText());
		PhoneViewGroup vg = viewGroup();
		if (vg != null && vg.m_vTitleBar instanceof TitleLayout)
			return ((TitleLayout) vg.m_vTitleBar).m_sTitleMid;
		return "";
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
}
