/*
 * Runs the app in Robolectric from its web home page and taps links there by element id. To tap,
 * WebTestSupport fetches the page's HTML from the local web server, takes the link's href and
 * hands it to the WebView's client. Each test then checks one URL action's effect: a dialog, a
 * started intent, a change of current page type, a static app field, a popup, or a javascript: URL
 * loaded back into the page. For activities the app starts, receiveResult feeds a result back to
 * the main activity, and the page's answer is read as the last URL its web view loaded.
 */
package com.zalravel.android.simple.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalronix.TakeIdCardActivity;
import com.zalronix.ZalronixTestSupport;
import com.zalronix.share.PlatformPageAdapterPort;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each URL action a page sends (a tapped link handed to TztWebViewClientListener) reaches the app's
 * handler for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebUrlActionsTest {
	/**
	 * Web view of the home page (1011), opened anew by setUp before every test; the tests tap
	 * links of it by their element id.
	 */
	private TztWebView home;

	@Before
	public void setUp() {
		// openWebHome first leaves the app's static sessions and parameters as after an exit, so
		// no test sees the logins or pages of the one before.
		home = WebTestSupport.openWebHome();
	}

	private static Activity activity() {
		// The main activity is the context of the phone's root view group; before the app has made
		// that group there is no activity and this returns null.
		return MainActivity.mPhoneViewGroup == null ? null : (Activity) MainActivity.mPhoneViewGroup.getContext();
	}

	private static Intent nextStarted() {
		// Robolectric hands out each started intent once, so consecutive calls give the intents in
		// the order the app started them, and null when none is left.
		return shadowOf(activity()).getNextStartedActivity();
	}

	/** First view with the given text in the tree. */
	public static View findText(View v, String text) {
		// Depth-first, children in order, exact match of the whole text: on the tel dialog, "确定"
		// finds the button and not the message that begins with the same characters; null when
		// nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Opens the account page (center.html) as a new web layout 10061 from the home page's link. */
	private TztNewWebLayout openAccountPage() {
		// click returns what the page's WebViewClient answers, true when the app takes the link
		// itself instead of letting the WebView load it.
		assertTrue(WebTestSupport.click(home, "account"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		return (TztNewWebLayout) AppTestSupport.currentPage();
	}

	@Test
	public void telAsksThenDials() {
		assertTrue(WebTestSupport.click(home, "tel"));
		// Gives the app time to build and show the dialog before it is read.
		AppTestSupport.runFor(300);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertNotNull(dlg);
		assertNotNull(findText(dlg.getWindow().getDecorView(), "确定拨打电话:000-00000001"));
		// Pressing the confirm button is what starts the call, so the intent is read only after
		// it.
		findText(dlg.getWindow().getDecorView(), "确定").performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-00000001", call.getDataString());
	}

	@Test
	public void stockOpensTheStockPage() {
		assertTrue(WebTestSupport.click(home, "stock"));
		// The stock page's type is not fixed here: any page other than the home counts, and the
		// stock code is read from the static field the action filled.
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() != 1011, 20000, "no stock page");
		assertEquals("600000", FormBase.m_StockCode);
	}

	@Test
	public void browserOpenStartsTheBrowser() {
		assertTrue(WebTestSupport.click(home, "browser"));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/", view.getDataString());
	}

	@Test
	public void browserOpenKeepsTheQueryOfTheAddress() {
		assertTrue(WebTestSupport.follow(home, "http://browseropen:?url=http%3A%2F%2Fwww.example.com%2Fa%3Fb%3D1%26c%3D2"));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/a?b=1&c=2", view.getDataString());
	}

	@Test
	public void tradeActionOpensTheTradeWebPageAfterLogin() {
		assertTrue(WebTestSupport.click(home, "trade"));
		// The action stores its target under the PARAM_HTTPServer key as soon as the link is
		// handled, before any page opens, so this holds whether or not the trade login comes
		// first.
		assertEquals("PARAM_HTTPServer/zlcftajax/news.html", Pub.GetParam("PARAM_HTTPServer", false));
		// not logged in to trade: the trade login comes first
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() != 1011, 20000, "no trade page");
	}

	@Test
	public void loadingAnimation8801ShowsAndHides() {
		// The animation view belongs to the root view group; it shows by being added to that group
		// and hides by being removed, so its parent tells which state it is in.
		View gif = AppTestSupport.viewGroup().mDycyGifImageView;
		assertTrue(WebTestSupport.click(home, "loading"));
		AppTestSupport.runFor(200);
		assertTrue(gif.getParent() == AppTestSupport.viewGroup());
		assertTrue(WebTestSupport.click(home, "loadingoff"));
		AppTestSupport.runFor(200);
		assertNull(gif.getParent());
	}

	@Test
	public void pageJumpAndCloseGoBack() {
		assertTrue(WebTestSupport.click(home, "news"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		TztNewWebLayout page = (TztNewWebLayout) AppTestSupport.currentPage();
		// The close link is taken from the opened layout's centre web view, so it is that page's
		// client that handles it.
		assertTrue(WebTestSupport.click(page.m_vCenterWebView, "close"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1011, 20000, "10002 did not go back");
	}

	@Test
	public void photo10051StartsTheIdCardCameraAndShowsThePicture() {
		TztNewWebLayout page = openAccountPage();
		assertTrue(WebTestSupport.click(page.m_vCenterWebView, "photo10051"));
		Intent photo = nextStarted();
		assertEquals(TakeIdCardActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("idcard_front.jpg", photo.getStringExtra("picpath"));
		assertEquals("1", photo.getStringExtra("imgtype"));
		// the picture taken goes back to the page
		shadowOf(activity()).receiveResult(photo, Activity.RESULT_OK, new Intent().putExtra("savepath", "idcard_front.jpg").putExtra("imgtype", "1"));
		// loadedUrl gives the last URL loaded into the centre web view, here the javascript: call
		// the app sends once the result is in.
		assertEquals("javascript:getImgPriview('1')", WebTestSupport.loadedUrl(page.m_vCenterWebView));
	}

	@Test
	public void video10050StartsTheVideoWitness() {
		TztNewWebLayout page = openAccountPage();
		assertTrue(WebTestSupport.click(page.m_vCenterWebView, "video10050"));
		Intent video = nextStarted();
		assertEquals(ApplyVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("100001", video.getStringExtra("user_id"));
		assertEquals("http://127.0.0.1:18050/servlet/json", video.getStringExtra("hostUrl"));
		// The video activity's result and resultmsg come back to the page as the two arguments of
		// tztqrcodescanresult, in that order.
		shadowOf(activity()).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("result", "1").putExtra("resultmsg", "ok"));
		assertEquals("javascript:tztqrcodescanresult('1','ok')", WebTestSupport.loadedUrl(page.m_vCenterWebView));
	}

	/** System.exit of the app, stopped before the test JVM ends. */
	private static final class ExitTrapped extends SecurityException {
		/**
		 * Being a SecurityException, when thrown from checkExit it stops System.exit and unwinds
		 * through the app's code up to the test's catch; status keeps the code the app passed.
		 */
		final int status;

		ExitTrapped(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/**
	 * SecurityManager is deprecated for removal in newer Java; the annotation silences that
	 * warning for this test.
	 */
	@SuppressWarnings("removal")
	@Test
	public void share8804SharesSwitchesTheSkinAndRestarts() {
		TztNewWebLayout page = openAccountPage();
		// Read before sharing, so that the end of the test can check the share page gave the
		// activity back the orientation it had.
		int orientation = activity().getRequestedOrientation();
		// Stays -1 only if the app never calls System.exit, and then the status check fails.
		int nStatus = -1;
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}

			// Both permission checks do nothing, so installing this manager refuses nothing but
			// the exit.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}
		});
		try {
			// The click does not return normally when the trapped exit ends it, so its result is
			// not checked.
			WebTestSupport.click(page.m_vCenterWebView, "share8804");
		} catch (ExitTrapped e) {
			nStatus = e.status;
		} finally {
			// The previous manager comes back even when something other than the exit escapes, so
			// later tests run without the trap.
			System.setSecurityManager(old);
		}
		// The exit status, the switched skin, the share dialog and the restart intent are all read
		// after the trap: the click leaves them in place though it ends in the exit.
		assertEquals(10, nStatus);
		assertEquals(1, TztAjaxEngine.AjaxEngine.getSkinType());
		Dialog share = ShadowDialog.getLatestDialog();
		assertNotNull(findText(share.getWindow().getDecorView(), "分享到"));
		Intent restart = nextStarted();
		assertEquals(com.zalravel.android.simple.app.tztRestartActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals("uncaughtexception", restart.getStringExtra("restarttype"));

		// the share page (OnekeyShare) lists the platforms; picking 微信 shares the page's text
		GridView grid = AppTestSupport.findView(share.getWindow().getDecorView(), GridView.class);
		assertTrue("portrait page expected", grid.getAdapter() instanceof PlatformPageAdapterPort);
		assertEquals(3, grid.getAdapter().getCount());
		int wechat = -1;
		// No break: if several items read 微信, the last one is picked; getView builds a fresh item
		// view for each position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if ("微信".equals(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString()))
				wechat = i;
		assertTrue("no 微信 on the share page", wechat >= 0);
		// The position also serves as the item id passed with the click.
		grid.performItemClick(grid.getAdapter().getView(wechat, null, grid), wechat, wechat);
		assertFalse(share.isShowing());
		ZalronixTestSupport.waitForToast("分享成功", 5000);
		assertEquals(orientation, activity().getRequestedOrientation());
	}

	@Test
	public void popupPage10068ShowsThePageAndClosesOnItsBackLink() {
		assertTrue(WebTestSupport.click(home, "popwnd"));
		AppTestSupport.runFor(300);
		// The popup is found through the application's shadow, which keeps the latest PopupWindow
		// shown.
		android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(pop);
		assertTrue(pop.isShowing());
		com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd page =
				(com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd) pop.getContentView();
		TztWebView tw = page.getCurrWebView();
		assertEquals(com.zalravel.android.simple.httpServer.TztWebHttpServer.getServerAddrPort() + "/zlcftajax/popwnd.html",
				WebTestSupport.loadedUrl(tw));
		assertTrue(WebTestSupport.click(tw, "close"));
		assertTrue(!pop.isShowing());
		// The popup never replaces the current page, so after closing it the home page is still
		// the current page.
		assertEquals(1011, AppTestSupport.currentPageType());
	}

	@Test
	public void textSizeButtonOfThePageTitle() {
		assertTrue(WebTestSupport.click(home, "textsize"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		TztNewWebLayout page = (TztNewWebLayout) AppTestSupport.currentPage();
		// The title bar's button is found by the action URL set as its tag.
		View button = page.findViewWithTag("http://action:1522");
		assertNotNull(button);
		button.performClick();
		AppTestSupport.runFor(300);
		android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		findText(pop.getContentView(), "大").performClick();
		assertTrue(!pop.isShowing());
		// Choosing 大 both saves 125 in the app's file store under DetailWebTextSize and sets the
		// centre web view to TextSize.LARGER.
		assertEquals("125", com.zalravel.android.simple.base.CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
		assertEquals(android.webkit.WebSettings.TextSize.LARGER, page.m_vCenterWebView.getCurWebView().getSettings().getTextSize());
	}
}
