package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscNewToolBar;
import com.zalravel.android.simple.web.WebTestSupport;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 港股通 buy (16010) and sell (16011) from the trade menu: the code's quote ("H" + code), the holder
 * account of the stock's connect market, the lot and the most that may be traded (5100/5101), the
 * confirmation and the order (5102); the HK positions (5106) follow. Prices off the spread table
 * and odd lots are refused. 港股通买入 in an HK stock's detail, for an account without HK rights,
 * opens the page that tells how the rights are opened.
 */
@RunWith(RobolectricTestRunner.class)
public class HkConnectTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static View open(String link, int nPageType) {
		View page = TradeTestSupport.openAfterLogin(link, 2050, TradeTestSupport.ACCOUNT, nPageType);
		TradeTestSupport.edits(page).get(0).setText("00700");
		// the holder account of 港股通(沪) shows once the buy/sell information is in
		TradeTestSupport.waitForText(page, "H100000001");
		return page;
	}

	/** Price and count, the button, the confirmation; the answer shown. */
	private static String order(View page, String price, String count, String button) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(1).setText(price);
		edits.get(2).setText(count);
		return TradeTestSupport.confirmOrder(page, button, "是否同意发出该笔委托");
	}

	/** Shares of 00700 held (HK positions, 5106). */
	private static int held() {
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=5106&tokentype=0")))
			if (row[0].equals("00700"))
				return Integer.parseInt(row[2]);
		return 0;
	}

	@Test
	public void buyIsPlacedOnTheSpreadTable() {
		View page = open("hk", 16010);
		int before = held();

		String answer = order(page, "368.210", "100", "买入");
		assertTrue(answer, answer.contains("不符合价位表"));

		answer = order(page, "368.400", "100", "买入");
		assertTrue(answer, answer.contains("委托已提交"));
		assertEquals(before + 100, held());
	}

	@Test
	public void sellTakesWholeLots() {
		View page = open("hksell", 16011);
		int before = held();

		String answer = order(page, "368.000", "150", "卖出");
		assertTrue(answer, answer.contains("每手股数(100)的整数倍"));

		answer = order(page, "368.000", "100", "卖出");
		assertTrue(answer, answer.contains("委托已提交"));
		assertEquals(before - 100, held());
	}

	@Test
	public void buyFromHkStockDetailWithoutHkRightsOpensTheRightsPage() throws Exception {
		TradeTestSupport.openHome();
		// 腾讯控股 from the title bar's search
		((GenearlRootLayout) AppTestSupport.currentPage())._vTitleRightView.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1107, 20000, "the search page did not open");
		AppTestSupport.findView(AppTestSupport.currentPage(), EditText.class).setText("TXKG");
		ListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		AppTestSupport.waitFor(() -> TradeTestSupport.findText(list, "00700 腾讯控股", false) != null, 20000, "腾讯控股 was not found");
		View row = AppTestSupport.rowOf(list, TradeTestSupport.findText(list, "00700 腾讯控股", false));
		row.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.findView(AppTestSupport.currentPage(), GjscNewToolBar.class) != null,
				30000, "the stock detail did not open");

		// 港股通买入 in the detail's tool bar: the trade login, with the account without HK rights
		GjscNewToolBar bar = AppTestSupport.findView(AppTestSupport.currentPage(), GjscNewToolBar.class);
		int index = -1;
		for (int i = 0; i < bar.m_arrButton.length; i++)
			if ("16010".equals(bar.m_arrButton[i][1]))
				index = i;
		assertEquals("港股通买入", bar.m_arrButton[index][0]);
		bar.pLayoutVector.get(index).performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2050, 20000, "no trade login");
		TradeTestSupport.login("100002", "654321");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1608, 20000, "no page 1608");

		// 1608 loads the rights page: the account, the counter's answer on its HK rights, how to open them
		String url = TradeTestSupport.pageUrl((WebLayoutBase) AppTestSupport.currentPage());
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/trade/hkrights.html", url);
		String html = AppTestSupport.httpGet(url);
		assertTrue(html.contains("<title>开通港股通权限</title>"));
		assertTrue(html.contains("开通方式"));
		JSONObject rights = TradeTestSupport.webReq(WebTestSupport.attr(html, "rights", "data-req"));
		assertTrue(rights.toString(), rights.getInt("ERRORNO") < 0);
		assertEquals("您尚未开通港股通交易权限", rights.getString("ERRORMESSAGE"));
		JSONObject user = new JSONObject(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + "/reqlocal?"
				+ WebTestSupport.attr(html, "account", "data-local")));
		assertEquals("100002", user.getString("FUNDACCOUNT"));
		assertEquals("李四", user.getString("USERNAME"));
	}
}
