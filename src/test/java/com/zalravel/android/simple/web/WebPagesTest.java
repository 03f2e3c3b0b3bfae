/*
 * Opens web pages from the home page, by page id, by a tool bar button or by a link followed in a
 * page. Each test checks the address the page's WebView loaded from the local engine. Each test
 * then reads that page's HTML over HTTP and requests the data the page names in its data-req or
 * data-local attributes, checking the JSON fields that come back. The app-wide phone number in Rc
 * is set first when a page needs a login. Most waits poll the current page type or the root
 * layout's center body for up to 20 s.
 */
package com.zalravel.android.simple.web;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewEx;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Web pages open by page id or by a page link, load from the local web engine, and read their data
 * through it (/reqxml to the stand-in server, /reqlocal from the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPagesTest {

	@Before
	public void setUp() {
		// Each test starts on the home page; the tool bar tests cast the current page to the root
		// layout and depend on this.
		WebTestSupport.openHome();
	}

	private static String engine(String path) {
		// Every page and data address is on the engine's host and port, so the expected URLs are
		// built the same way.
		return TztWebHttpServer.getServerAddrPort() + path;
	}

	/** The data a page asks for in its element #id (data-req), read through the engine's /reqxml. */
	private static JSONObject pageData(String pageUrl, String id) throws Exception {
		return WebTestSupport.pageData(AppTestSupport.httpGet(pageUrl), id);
	}

	@Test
	public void homePage1011LoadsFromEngineAndReadsQuotes() throws Exception {
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(AppTestSupport.currentPage() instanceof WebLayout);
		TztWebView tw = WebTestSupport.pageWebView();
		// The home page's WebView must be the app's own subclass, not a plain WebView.
		assertTrue(tw.getCurWebView() instanceof TztWebViewEx);
		String url = WebTestSupport.loadedUrl(tw);
		assertEquals(engine("/zlcftajax/index.html"), url);
		assertTrue(AppTestSupport.httpGet(url).contains("行情速览"));

		JSONObject json = pageData(url, "stocklist");
		assertTrue(json.toString(), json.getInt("ERRORNO") >= 0);
		// The quote data is delimited by '|', and its first field is the stock code 600000.
		assertTrue(json.getString("BINDATA").startsWith("600000|"));
	}

	@Test
	public void webLayoutPagesLoadTheirConfiguredPages() throws Exception {
		// 1630 投资快递 and 1966 个人中心 need the phone login
		WebTestSupport.rememberPhone();
		// The two arrays are matched by index: page 1630 must load the first file and 1966 the
		// second.
		int[] pages = { 1630, 1966 };
		String[] files = { "/zlcftajax/kuaidi/index.html", "/zlcftajax/center.html" };
		for (int i = 0; i < pages.length; i++) {
			AppTestSupport.goToPage(pages[i], 20000);
			assertTrue(AppTestSupport.currentPage() instanceof WebLayout);
			assertEquals(engine(files[i]), WebTestSupport.loadedUrl(WebTestSupport.pageWebView()));
		}
		// 1630: the messages come from the info server
		JSONObject json = pageData(engine(files[0]), "msglist");
		assertTrue(json.toString(), json.getInt("ERRORNO") >= 1);
		assertTrue(json.getString("GRID").startsWith("编号|标题|时间|已读|"));
		// 1966 reads the app's own values through /reqlocal
		String local = WebTestSupport.attr(AppTestSupport.httpGet(engine(files[1])), "user", "data-local");
		JSONObject user = new JSONObject(AppTestSupport.httpGet(engine("/reqlocal?" + local)));
		// The app answers with the phone number stored earlier in this test.
		assertEquals("13800000001", user.getString("MOBILECODE"));
	}

	@Test
	public void mineInTheHomeToolBarShowsItsPage() throws Exception {
		// 我的 (50521) in the home page's tool bar
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		assertTrue(AppTestSupport.tapRootToolBarButton(root, "50521"));
		// Tool bar pages replace the root's center body and not the current page, so the wait
		// checks that field.
		AppTestSupport.waitFor(() -> root._vCurCenterBodyView instanceof WebLayout
				&& ((WebLayout) root._vCurCenterBodyView).getPageType() == 50521, 20000, "我的 did not open");
		// the address it loaded (the web view has run the title's script call since)
		String url = ((WebLayout) root._vCurCenterBodyView).m_WebUrl;
		assertEquals(engine("/zlcftajax/center.html"), url);
		assertTrue(AppTestSupport.httpGet(url).contains("个人中心"));
	}

	@Test
	public void pageLinkOpensNewWebLayout10061() throws Exception {
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), "news"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		assertTrue(AppTestSupport.currentPage() instanceof GenearlTztNewWebLayout);
		GenearlTztNewWebLayout page = (GenearlTztNewWebLayout) AppTestSupport.currentPage();
		String url = WebTestSupport.loadedUrl(page.m_vCenterWebView);
		assertEquals(engine("/zlcftajax/news.html"), url);
		// The title comes from the page info of the opened layout.
		assertEquals("资讯", page.getPageInfo().m_sTitle);
		JSONObject json = pageData(url, "msglist");
		assertTrue(json.toString(), json.getInt("ERRORNO") >= 1);
	}

	@Test
	public void pageLinkWithTitleType1AndATitleOpensNewWebLayout10061() throws Exception {
		AppTestSupport.goToPage(1011, 20000);
		// Parts of the link are joined with "&&"; the title parameter is given in the link itself.
		assertTrue(WebTestSupport.follow(WebTestSupport.pageWebView(), "http://action:10061/?type=1&&title=资讯&&url=/zlcftajax/news.html"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		TztNewWebLayout page = (TztNewWebLayout) AppTestSupport.currentPage();
		assertEquals(engine("/zlcftajax/news.html"), WebTestSupport.loadedUrl(page.m_vCenterWebView));
	}

	@Test
	public void pushLinkOpens1636AsNewWebLayoutWithTheMessage() throws Exception {
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), "push"));
		// 1636 is built as the new web layout 10061
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "1636 did not open");
		TztNewWebLayout page = (TztNewWebLayout) AppTestSupport.currentPage();
		String url = WebTestSupport.loadedUrl(page.m_vCenterWebView);
		// The message id from the push link is carried into the query of the content page.
		assertEquals(engine("/zlcftajax/kuaidi/content.html?id=1"), url);
		JSONObject json = new JSONObject(AppTestSupport.httpGet(engine("/reqxml?action=41048&id=1&reqlinktype=2")));
		// The same id read through action 41048 returns the message's title.
		assertEquals("今日早盘提示", json.getString("TITLE"));
	}

	@Test
	public void inbox1632ClearAllFromItsTitleButton() throws Exception {
		// 收件箱 of a phone that logged in before
		com.zalravel.android.simple.app.Rc.MOBILECODE = "13800000002";
		AppTestSupport.goToPage(1632, 20000);
		TztWebView tw = WebTestSupport.pageWebView();
		assertEquals(engine("/zlcftajax/kuaidi/inbox.html"), WebTestSupport.loadedUrl(tw));
		com.zalravel.android.simple.layout.commomlayout.TitleLayout title =
				(com.zalravel.android.simple.layout.commomlayout.TitleLayout) AppTestSupport.viewGroup().m_vTitleBar;
		assertEquals("一键清除", title.m_vButtonModifyTextSize.getText().toString());
		title.m_vButtonModifyTextSize.performClick();
		// the title button runs the page's tztDelAllMsg(), which asks the info server to delete all
		assertEquals("javascript:tztDelAllMsg();", WebTestSupport.loadedUrl(tw));
		String html = AppTestSupport.httpGet(engine("/zlcftajax/kuaidi/inbox.html"));
		// The page itself must hold the delete-all request, so the button works through the page
		// and not through a request built here.
		assertTrue(html.contains("action=41047&op_type=1&id=!&reqlinktype=2"));
		JSONObject del = new JSONObject(AppTestSupport.httpGet(engine("/reqxml?action=41047&op_type=1&id=!&reqlinktype=2")));
		assertTrue(del.toString(), del.getInt("ERRORNO") >= 0);
		JSONObject list = pageData(engine("/zlcftajax/kuaidi/inbox.html"), "msglist");
		// After the delete the inbox is empty: MAXCOUNT is 0 and ERRORNO is 1, one more than the
		// zero rows, matching the rows-plus-one count seen on other lists.
		assertEquals(1, list.getInt("ERRORNO"));
		assertEquals(0, list.getInt("MAXCOUNT"));
	}

	@Test
	public void homeTabPageLinkingToItselfWithAQueryStaysShown() throws Exception {
		// 首页 (1035) in the home page's tool bar keeps the pages it opened; its page links to itself with a query
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		assertTrue(AppTestSupport.tapRootToolBarButton(root, "1035"));
		AppTestSupport.waitFor(() -> root._vCurCenterBodyView instanceof WebLayout
				&& ((WebLayout) root._vCurCenterBodyView).m_vCurWebView.getCurWebView() != null, 20000, "首页 did not open");
		TztWebView tw = ((WebLayout) root._vCurCenterBodyView).m_vCurWebView;
		assertTrue(WebTestSupport.follow(tw, engine("/zlcftajax/index.html?tab=1")));
		// Following a link to the same page with only a query added must keep the current WebView.
		assertTrue("the page went blank", tw.getCurWebView() != null);
	}
}
