package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTabViewLayout;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying and selling on the trade tab view (2151 buy / 2152 sell, GjscJYBuyOrSell): the code is
 * looked up (name, price, 5-level book, holder account, max count), the order is confirmed in a
 * dialog and placed; the entrust, deal, position and money queries of the trade web pages show
 * it; an order over what is held is refused; a pending order is cancelled from the 撤单 page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySellTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	/** Trade menu → 买入 → trade login → the buy page of the tab view. */
	private static GjscJYBuyOrSell openBuyPage() {
		TradeTestSupport.openFromTradeMenu("buy", 2050);
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2151, 20000, "no buy page");
		return orderPage();
	}

	private static GjscJYBuyOrSell orderPage() {
		GjscTradeTabViewLayout tab = (GjscTradeTabViewLayout) AppTestSupport.currentPage();
		GjscJYBuyOrSell page = AppTestSupport.findView(tab, GjscJYBuyOrSell.class);
		assertNotNull(page);
		return page;
	}

	/** Code → lookup; then price and count; returns the page's edit fields (code, price, count). */
	private static List<EditText> enterOrder(GjscJYBuyOrSell page, String code, String name, String price, String count) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(0).setText(code);
		TradeTestSupport.waitForText(page, name);
		AppTestSupport.waitFor(() -> edits.get(1).getText().length() > 0, 20000, "no price after the code lookup");
		if (price != null)
			edits.get(1).setText(price);
		edits.get(2).setText(count);
		AppTestSupport.runFor(300);
		return edits;
	}

	private static double cell(JSONObject answer, String column) {
		List<String[]> rows = TradeTestSupport.grid(answer);
		int i = java.util.Arrays.asList(rows.get(0)).indexOf(column);
		return Double.parseDouble(rows.get(1)[i]);
	}

	private static int held(String code) {
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=117&tokentype=0&StartPos=1&MaxCount=100")))
			if (row[0].equals(code))
				return Integer.parseInt(row[2]);
		return 0;
	}

	@Test
	public void buyIsConfirmedPlacedAndShownByTheQueries() {
		GjscJYBuyOrSell page = openBuyPage();
		double cashBefore = cell(TradeTestSupport.webReq("action=116&tokentype=0"), "可用资金");
		int heldBefore = held("600036");

		enterOrder(page, "600036", "招商银行", null, "100");
		String shown = TradeTestSupport.texts(page);
		assertTrue(shown, shown.contains("A100000001"));          // the Shanghai holder account
		assertTrue(shown, shown.contains("卖一") && shown.contains("买一"));

		TradeTestSupport.button(page, "买入").performClick();
		String confirm = TradeTestSupport.waitForDialog("委托价格");
		assertTrue(confirm, confirm.contains("600036") && confirm.contains("委托数量：100"));
		TradeTestSupport.dialogButton("买入");
		String placed = TradeTestSupport.waitForDialog("合同号");
		String no = placed.substring(placed.indexOf("合同号为:") + 5).replaceAll("[^0-9].*", "");

		// 当日委托 / 当日成交 / 持仓 / 资金 as the trade web pages ask the local web engine
		boolean inEntrusts = false;
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=113&tokentype=0&StartPos=1&MaxCount=100")))
			inEntrusts |= row[2].equals(no) && row[3].equals("600036") && row[9].equals("已成");
		assertTrue("order " + no + " not in the entrust query", inEntrusts);
		boolean inDeals = false;
		double price = 0;
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=114&tokentype=0&StartPos=1&MaxCount=100")))
			if (row[2].equals(no)) {
				inDeals = true;
				price = Double.parseDouble(row[6]);
			}
		assertTrue("order " + no + " not in the deal query", inDeals);
		assertEquals(heldBefore + 100, held("600036"));
		assertEquals(cashBefore - price * 100, cell(TradeTestSupport.webReq("action=116&tokentype=0"), "可用资金"), 0.01);
	}

	@Test
	public void sellingMoreThanHeldIsRefused() {
		openBuyPage();
		GjscTradeTabViewLayout tab = (GjscTradeTabViewLayout) AppTestSupport.currentPage();
		View sellTab = TradeTestSupport.findText(tab, "卖出", false);
		sellTab.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.findView(tab, GjscJYBuyOrSell.class) != null
				&& AppTestSupport.findView(tab, GjscJYBuyOrSell.class).getPageType() == 2152, 20000, "no sell page");
		GjscJYBuyOrSell page = orderPage();
		int held = held("000002");
		enterOrder(page, "000002", "万科A", null, String.valueOf(held + 100));
		TradeTestSupport.button(page, "卖出").performClick();
		TradeTestSupport.waitForDialog("委托数量");
		TradeTestSupport.dialogButton("卖出");
		String refused = TradeTestSupport.waitForDialog("可卖数量不足");
		assertTrue(refused, refused.contains("可卖数量不足"));
		assertEquals(held, held("000002"));
	}

	@Test
	public void pendingOrderIsCancelledFromTheCancelPage() {
		GjscJYBuyOrSell page = openBuyPage();
		// A buy below the market stays pending (已报)
		enterOrder(page, "600000", "浦发银行", "9.30", "200");
		TradeTestSupport.button(page, "买入").performClick();
		TradeTestSupport.waitForDialog("委托价格");
		TradeTestSupport.dialogButton("买入");
		String placed = TradeTestSupport.waitForDialog("合同号");
		String no = placed.substring(placed.indexOf("合同号为:") + 5).replaceAll("[^0-9].*", "");
		double frozen = cell(TradeTestSupport.webReq("action=116&tokentype=0"), "冻结资金");
		assertTrue(frozen >= 9.30 * 200 - 0.001);

		// 撤单 tab: the cancel web page lists the orders that can be cancelled and sends 111 for one
		GjscTradeTabViewLayout tab = (GjscTradeTabViewLayout) AppTestSupport.currentPage();
		TradeTestSupport.findText(tab, "撤单", false).performClick();
		AppTestSupport.waitFor(() -> tab.m_vMainView instanceof com.zalravel.android.simple.app.WebLayoutBase, 20000, "no cancel page");
		String html = AppTestSupport.httpGet(TradeTestSupport.pageUrl((com.zalravel.android.simple.app.WebLayoutBase) tab.m_vMainView));
		String listReq = html.replaceAll("(?s).*id=\"list\" data-req=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		boolean listed = false;
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq(listReq)))
			listed |= row[2].equals(no);
		assertTrue("order " + no + " not offered for cancelling", listed);
		JSONObject answer = TradeTestSupport.webReq("action=111&tokentype=0&ContactID=" + no);
		assertTrue(answer.toString(), answer.optString("ERRORMESSAGE").contains(no));

		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=113&tokentype=0&StartPos=1&MaxCount=100")))
			if (row[2].equals(no))
				assertEquals("已撤", row[9]);
		assertEquals(frozen - 9.30 * 200, cell(TradeTestSupport.webReq("action=116&tokentype=0"), "冻结资金"), 0.01);
		// a second cancel of the same order is refused
		assertTrue(TradeTestSupport.webReq("action=111&tokentype=0&ContactID=" + no).optInt("ERRORNO") < 0);
	}
}
