/*
 * Exercises the stock detail page through taps on its views and direct calls on its objects,
 * comparing what it shows with the stock's record read by QuoteTestSupport.stock. The main test
 * walks a single detail from the price panel through the trend, the K-line periods and the lower
 * panels. The other tests each check one behaviour: the F10 page following a stock switch, a
 * single-layout detail reporting the stock its trend canvas now holds, the Hong Kong title tags
 * reached by two routes, the refresh timer pausing and resuming on PhoneViewGroup, and a request
 * whose answer reports a market error. Every test starts from a full launch to the home page.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;

import TelneTia.HS2013;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqPanKoulayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTechCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscTableL2HQCanvas;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stock detail (1600) from a watch-list row: price panel, day trend, K-line periods (日K, 周K, and
 * 5 minutes from the 更多 menu), the order-book panel (盘口), the money-flow panel (资金) and the F10
 * pages (简况). A Hong Kong stock of the 港股通 lists (腾讯控股, 00700), opened from 行情 → 港股 and
 * from the search, shows its name and code with its 港股通 icon in the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteStockDetailTest {
	@Test
	public void stockDetailShowsQuoteChartsPanelsAndF10() throws Exception {
		AppTestSupport.launchToHome(60000);
		// Row 0 of the home watch list is tapped, and the detail is returned once a GjscHqViewFlow
		// is the current page.
		final GjscHqTrendLayout d = QuoteTestSupport.openStockFromWatchList(0);
		String code = d.pStockStruct.m_StockCode;
		// The record is matched by code and, since the type is positive, by type as well; null
		// means no record, which the next assert reports.
		JSONObject s = QuoteTestSupport.stock(code, d.pStockStruct.m_StockType);
		assertNotNull("the first watch-list stock is in the stand-in data", s);
		QuoteTestSupport.needText(d, s.getString("name"));
		QuoteTestSupport.needText(d, code);

		// price panel
		AppTestSupport.waitFor(() -> d.m_vTopQuote.m_pStockData != null
				&& !"--".equals(d.m_vTopQuote.m_pStockData.getStock_NewPrice()), QuoteTestSupport.WAIT, "the price panel is empty");
		// QuoteTestSupport.price formats to two decimals with Locale.ROOT, so the comparison does
		// not depend on the default locale's decimal sign.
		assertEquals(QuoteTestSupport.price(s.getDouble("price")), d.m_vTopQuote.m_pStockData.getStock_NewPrice());

		// day trend: one point a minute, 241 in the day
		AppTestSupport.waitFor(() -> d.m_vTrend instanceof GjscHqTrendCanvas && ((GjscHqTrendCanvas) d.m_vTrend).m_pResultData != null,
				QuoteTestSupport.WAIT, "no day trend");
		assertEquals(241, ((GjscHqTrendCanvas) d.m_vTrend).m_pResultData.m_pNew.length);

		// 日K: the day bars of the history plus today
		QuoteTestSupport.tapText(d, "日K");
		AppTestSupport.waitFor(() -> d.m_vTech instanceof GjscHqTechCanvas && ((GjscHqTechCanvas) d.m_vTech).m_TechData != null,
				QuoteTestSupport.WAIT, "no day K-line");
		long[] days = ((GjscHqTechCanvas) d.m_vTech).m_TechData.m_lDate;
		assertEquals(s.getJSONArray("history").length() + 1, days.length);
		// The first bar's date equals the first history entry's first field, so the extra bar is
		// not put in front of the history.
		assertEquals(s.getJSONArray("history").getJSONArray(0).getLong(0), days[0]);

		// 周K
		QuoteTestSupport.tapText(d, "周K");
		AppTestSupport.waitFor(() -> d.m_vWeekTech instanceof GjscHqTechCanvas && ((GjscHqTechCanvas) d.m_vWeekTech).m_TechData != null,
				QuoteTestSupport.WAIT, "no week K-line");
		// Week bars group days, so there must be fewer of them than day bars; only the count is
		// compared.
		assertTrue(((GjscHqTechCanvas) d.m_vWeekTech).m_TechData.m_lDate.length < days.length);

		// 更多 → 5分钟
		QuoteTestSupport.tapText(d, "更多");
		// 5分钟 lives in a popup window, outside the detail's own view tree, so it is searched for
		// in the popup's content view.
		AppTestSupport.waitFor(() -> d.m_pPopupWindow != null && d.m_pPopupWindow.isShowing(), QuoteTestSupport.WAIT, "the period menu did not open");
		Button five = (Button) QuoteTestSupport.needText(d.m_pPopupWindow.getContentView(), "5分钟");
		five.performClick();
		AppTestSupport.waitFor(() -> d.m_v5MinTech instanceof GjscHqTechCanvas && ((GjscHqTechCanvas) d.m_v5MinTech).m_TechData != null,
				QuoteTestSupport.WAIT, "no 5-minute K-line");
		// The 5-minute canvas reports m_nCycle 1, and the period tab then shows the chosen label
		// with its ∨ mark.
		assertEquals(1, ((GjscHqTechCanvas) d.m_v5MinTech).m_nCycle);
		QuoteTestSupport.needText(d, "5分钟∨");

		// 盘口: the order-book panel under the chart
		GjscHqPanKoulayout pankou = AppTestSupport.findView(d, GjscHqPanKoulayout.class);
		assertNotNull(pankou);
		// The panel must show the record's open price in the same two-decimal form as the price
		// panel.
		QuoteTestSupport.needText(pankou, QuoteTestSupport.price(s.getDouble("open")));

		// 资金: the money-flow table (main, institutions, big and small players)
		QuoteTestSupport.tapText(d.m_vVipNews, "资金");
		AppTestSupport.waitFor(() -> {
			GjscTableL2HQCanvas z = AppTestSupport.findView(d.m_vVipNews, GjscTableL2HQCanvas.class);
			// Five rows are waited for: row 1 starts with 主力, so the data begins after row 0.
			return z != null && z.pageData.m_pDwRect != null && z.pageData.m_pDwRect.length == 5;
		}, QuoteTestSupport.WAIT, "the money-flow panel is empty");
		GjscTableL2HQCanvas zj = AppTestSupport.findView(d.m_vVipNews, GjscTableL2HQCanvas.class);
		assertEquals("主力", zj.pageData.m_pDwRect[1][0]);

		// F10: 简况 loads the stock's company page
		QuoteTestSupport.tapText(d.m_vF10News, "简况");
		// A fixed 500 ms run is used in place of a wait; the web view and its last loaded URL are
		// read afterwards.
		AppTestSupport.runFor(500);
		WebView web = AppTestSupport.findView(d.m_vF10News, WebView.class);
		assertNotNull(web);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The URL is matched on its path and query only, so the host it is served from does not
		// matter.
		assertTrue(url, url.contains("/zlcftajax/hq/f10.html?menu=jk&code=" + code));
	}

	@Test
	public void f10PageFollowsTheStockSwitchedTo() {
		AppTestSupport.launchToHome(60000);
		final GjscHqTrendLayout d = QuoteTestSupport.openStockFromWatchList(0);
		QuoteTestSupport.tapText(d.m_vF10News, "简况");
		AppTestSupport.runFor(500);
		assertNotNull(AppTestSupport.findView(d.m_vF10News, WebView.class));
		// The second code is chosen so that it always differs from the stock already shown.
		String other = "600036".equals(d.pStockStruct.m_StockCode) ? "600030" : "600036";

		// the trend answer for another stock switches the panels below the chart to it
		d.RefreshBellowTrend(other, 4353);
		AppTestSupport.runFor(500);
		String url = Shadows.shadowOf(AppTestSupport.findView(d.m_vF10News, WebView.class)).getLastLoadedUrl();
		assertTrue(url, url.contains("menu=jk&code=" + other));
	}

	@Test
	public void singleStockDetailReportsTheStockItNowShows() {
		AppTestSupport.launchToHome(60000);
		// a stock opened with no stock list shows one trend layout, not the pager
		Rc.GetIns().m_pStockCodeList = null;
		// The code and type go through Pub parameters, which the detail page reads when
		// ChangePage(1600) builds it.
		Pub.SetParam("PARAM_STOCKCODE", "600036");
		Pub.SetParam("PARAM_STOCKTYPE", "4353");
		((LayoutBase) AppTestSupport.currentPage()).ChangePage(1600, true);
		AppTestSupport.waitFor(() -> QuoteTestSupport.shownDetail() != null, QuoteTestSupport.WAIT, "the stock detail did not open");
		final GjscHqTrendLayout d = QuoteTestSupport.shownDetail();
		AppTestSupport.waitFor(() -> d.m_vTrend instanceof GjscHqTrendCanvas && ((GjscHqTrendCanvas) d.m_vTrend).m_pResultData != null,
				QuoteTestSupport.WAIT, "no day trend");

		((GjscHqTrendCanvas) d.m_vTrend).setStockStruct(new StockStruct("", "600030", 4353), 0);
		// The flow page must report the struct just set on the trend canvas, not the 600036 it was
		// opened with.
		assertEquals("600030", ((GjscHqViewFlow) AppTestSupport.currentPage()).getCurrStockStruct().m_StockCode);
	}

	@Test
	public void hongKongDetailShowsItsConnectIcon() {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.tapText(AppTestSupport.viewGroup(), "行情");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "港股") != null,
				QuoteTestSupport.WAIT, "the quote pages did not open");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "港股");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "腾讯控股") != null,
				QuoteTestSupport.WAIT, "the Hong Kong page does not list 腾讯控股");
		ExpandableListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ExpandableListView.class);
		AppTestSupport.clickItem(list, QuoteTestSupport.needText(list, "腾讯控股"));
		// null accepts any detail that shows its tags; the detail returned is kept for the second
		// check.
		GjscHqTrendLayout first = checkHongKongTitle(null);

		// Back must return to the root layout before its title's search view can be used.
		AppTestSupport.pressKey(Rc.m_pActivity, KeyEvent.KEYCODE_BACK);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GenearlRootLayout, QuoteTestSupport.WAIT, "the detail did not close");
		((GenearlRootLayout) AppTestSupport.currentPage())._vTitleRightView.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1107, QuoteTestSupport.WAIT, "the search page did not open");
		EditText input = AppTestSupport.findView(AppTestSupport.currentPage(), EditText.class);
		input.setText("00700");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "00700 腾讯控股") != null,
				QuoteTestSupport.WAIT, "the search does not find 00700");
		ListView found = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		View row = AppTestSupport.rowOf(found, QuoteTestSupport.needText(found, "00700 腾讯控股"));
		row.performClick();
		// Passing the first detail forces the wait to accept only a detail built anew by the
		// search.
		checkHongKongTitle(first);
	}

	/**
	 * A detail of 00700 other than the one left gets its snapshot and shows name, code and the icon
	 * of 沪港通 (market HKACCOUNT in the stand-in's data/trade.json).
	 */
	private static GjscHqTrendLayout checkHongKongTitle(GjscHqTrendLayout left) {
		AppTestSupport.waitFor(() -> {
			GjscHqTrendLayout d = QuoteTestSupport.shownDetail();
			// The bottom title becomes Spanned only once the tags have been added, so this waits
			// for the snapshot and not just for the page.
			return d != null && d != left && d.m_vTextBotomTitle.getText() instanceof Spanned;
		}, QuoteTestSupport.WAIT, "the Hong Kong detail shows no title tags");
		GjscHqTrendLayout d = QuoteTestSupport.shownDetail();
		assertEquals("00700", d.pStockStruct.m_StockCode);
		assertEquals("腾讯控股", d.m_vTrendCenterTitle.getText().toString());
		Spanned tags = (Spanned) d.m_vTextBotomTitle.getText();
		// The tag text has to end with the code, so the icon span comes before it.
		assertTrue(tags.toString(), tags.toString().endsWith("00700"));
		// The trade flag of the price panel's data is mapped through Rc to the connect label that
		// the icon is chosen by.
		assertEquals("沪港通", Rc.GetIns().getHuGangTongString(d.m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag()));
		ImageSpan[] icons = tags.getSpans(0, tags.length(), ImageSpan.class);
		assertEquals(1, icons.length);
		// The drawable's resource id is looked up by the image name Rc gives for 沪港通 and compared
		// with the id the span's drawable was created from.
		int id = Rc.getApplication().getResources().getIdentifier(Rc.GetIns().getHKTitleImageName("沪港通"), "drawable",
				Rc.getApplication().getPackageName());
		assertEquals(id, Shadows.shadowOf(icons[0].getDrawable()).getCreatedFromResId());
		return d;
	}

	@Test
	public void refreshHoldsWhileSuspendedAndGoesOnWhenStarted() throws Exception {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.openStockFromWatchList(0);
		PhoneViewGroup vg = AppTestSupport.viewGroup();
		final AtomicInteger runs = new AtomicInteger();
		// The task runs every 10 ms on the view group's timer and only counts runs, so the count
		// shows whether that timer is firing.
		vg.m_tTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runs.incrementAndGet();
			}
		}, 0, 10);
		AppTestSupport.waitFor(() -> runs.get() > 0, QuoteTestSupport.WAIT, "the refresh timer does not run");
		vg.SuspendRefresh();
		// The first sleep lets a run already under way finish before the count is taken; the 300
		// ms after it must then add nothing.
		Thread.sleep(200);
		final int held = runs.get();
		Thread.sleep(300);
		assertEquals("the refresh ran while suspended", held, runs.get());
		// After StartRefresh, the wait needs the count to rise above the value held while
		// suspended.
		vg.StartRefresh();
		AppTestSupport.waitFor(() -> runs.get() > held, QuoteTestSupport.WAIT, "the refresh did not go on");
	}

	@Test
	public void wrongMarketAnswerAsksAgainWithoutTheMarket() {
		AppTestSupport.launchToHome(60000);
		final List<String> calls = new ArrayList<>();
		// The proxy records each call as its method name plus its arguments and returns false, 0
		// or null, so the request can act on the page without any real canvas behind it.
		CanvasInterface page = (CanvasInterface) Proxy.newProxyInstance(CanvasInterface.class.getClassLoader(),
				new Class<?>[] { CanvasInterface.class }, (p, m, a) -> {
					calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(0) : null;
				});
		// The type is set to 4353 beforehand, so the later assert can show the error answer reset
		// it to 0.
		FormBase.m_byteStockType = 4353;
		Req req = new Req(20109, Req.HQ, page);
		HS2013 sent = new HS2013();
		sent.SetString("StockCode", "600000");
		sent.SetString("NewMarketNo", "4353");
		// The answer is attached before dealData, carrying the same action as the request, error
		// number -206008 and the market-error message.
		req.Ans = new HS2013();
		req.Ans.SetString("Action", "20109");
		req.Ans.SetString("ErrorNo", "-206008");
		req.Ans.SetString("ErrorMessage", "市场类别有误");
		// The request sent, with its code and market, is passed to dealData alongside the answer
		// already set.
		req.dealData(sent);
		assertEquals(0, FormBase.m_byteStockType);
		// createReq[true] must be among the calls, and no getData call may occur, so the error
		// answer is not handed to the page as data.
		assertTrue(calls.toString(), calls.contains("createReq[true]"));
		assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("getData")));
	}
}
