/*
 * Opens web pages from the web home and swipes the PullToRefreshLayout around the page's WebView
 * with synthetic touch gestures. After each swipe the tests check the layout's state, the script
 * URL the WebView loaded and the data the page's request returns from the engine. They then
 * complete the gesture by calling the page's registered script interface directly. A page without
 * pull settings must stay idle and keep its default head tip. Timed looper runs let the done state
 * go back to INIT.
 */
package com.zalravel.android.simple.web;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalronix.PullToRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pull-to-refresh and load-more on a web page (8805 link with pull_down_refresh / pull_up_more):
 * the gesture calls the page's refresh()/loadMore(), the page reads its data through the engine
 * and ends the gesture with the URL action 8802.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PullToRefreshTest {

	/**
	 * Sends a down, ten evenly spaced moves and an up, all at x = 100; dragging from 100 to 600
	 * moves through 150, 200 … 600 over 100 ms and lifts at 120 ms.
	 */
	private static void drag(PullToRefreshLayout layout, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The text of the layout's head (child 0) or foot (last child) tip. */
	private static String tip(PullToRefreshLayout pull, int nIndex) {
		// The cast assumes that the head and foot children are TextViews.
		return ((android.widget.TextView) pull.getChildAt(nIndex)).getText().toString();
	}

	/** The page script ends the gesture: tztAction -> MyWebView.onJsOverrideUrlLoading. */
	private static void pageSends(TztWebView tw, String url) throws Exception {
		// Uses the object the app registered under the name MyWebView in the shadowed WebView, so
		// the call takes the same path as the page script.
		Object js = shadowOf(tw.getCurWebView()).getJavascriptInterface("MyWebView");
		Method m = js.getClass().getMethod("onJsOverrideUrlLoading", String.class);
		m.invoke(js, url);
		AppTestSupport.runFor(100);
	}

	/**
	 * Asks the engine's /reqxml for one page of at most five rows, starting at the given position.
	 */
	private static JSONObject page(int nStartPos) throws Exception {
		return new JSONObject(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort()
				+ "/reqxml?action=41046&StartPos=" + nStartPos + "&MaxCount=5&reqlinktype=2"));
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsMore() throws Exception {
		assertTrue(WebTestSupport.click(WebTestSupport.openWebHome(), "pull"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "the list page did not open");
		GenearlTztNewWebLayout page = (GenearlTztNewWebLayout) AppTestSupport.currentPage();
		TztWebView tw = page.m_vCenterWebView;
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/pull.html", WebTestSupport.loadedUrl(tw));
		// The pull layout is the WebView's direct parent; the gestures go to it and not to the
		// WebView.
		PullToRefreshLayout pull = (PullToRefreshLayout) tw.getParent();

		// pull down: the page refreshes its first page of messages and reports the end
		drag(pull, 100, 600);
		assertEquals(PullToRefreshLayout.REFRESHING, pull.state);
		assertEquals("javascript:refresh()", WebTestSupport.loadedUrl(tw));
		JSONObject first = page(1);
		int nTotal = first.getInt("MAXCOUNT");
		// The first page holds min(5, total) rows, and ERRORNO is one more than that: a total of 3
		// gives 4, a total of 12 gives 6.
		assertEquals(Math.min(5, nTotal) + 1, first.getInt("ERRORNO"));
		pageSends(tw, "http://action:8802/?result=刷新成功");
		// The 8802 action ends the refresh, which moves the layout to DONE and shows the result
		// text in the head.
		assertEquals(PullToRefreshLayout.DONE, pull.state);
		assertEquals("刷新成功", tip(pull, 0));
		// Gives the done tip time to stay up and the layout time to return to INIT before the next
		// gesture.
		AppTestSupport.runFor(1300);
		assertEquals(PullToRefreshLayout.INIT, pull.state);

		// pull up: the next page of messages
		drag(pull, 600, 100);
		assertEquals(PullToRefreshLayout.LOADING, pull.state);
		assertEquals("javascript:loadMore()", WebTestSupport.loadedUrl(tw));
		JSONObject next = page(6);
		// Starting at position 6 leaves total − 5 rows, and ERRORNO is again one more: a total of
		// 7 gives 3, and a total of 5 or fewer gives 1.
		assertEquals(Math.max(0, nTotal - 5) + 1, next.getInt("ERRORNO"));
		pageSends(tw, "http://action:8802/?result=加载成功");
		// The load result is shown in the foot, which is the last child, not the head.
		assertEquals("加载成功", tip(pull, pull.getChildCount() - 1));
		AppTestSupport.runFor(1300);
		assertEquals(PullToRefreshLayout.INIT, pull.state);
	}

	@Test
	public void pageWithoutPullSettingsIsNotPulled() {
		assertTrue(WebTestSupport.click(WebTestSupport.openWebHome(), "news"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "the page did not open");
		TztWebView tw = ((GenearlTztNewWebLayout) AppTestSupport.currentPage()).m_vCenterWebView;
		PullToRefreshLayout pull = (PullToRefreshLayout) tw.getParent();
		drag(pull, 100, 600);
		// the drag goes to the page (it scrolls), nothing is refreshed
		assertEquals(PullToRefreshLayout.INIT, pull.state);
		assertEquals("下拉刷新", tip(pull, 0));
		assertTrue(!WebTestSupport.loadedUrl(tw).startsWith("javascript:refresh"));
	}
}
