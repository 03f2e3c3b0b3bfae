package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 三板 from the trade menu: a 定价买入 (3005) at the offer deals; a 成交确认买入 (3009) needs the
 * counterparty's 约定序号 and 席位 (the page asks for them) and deals at the agreed price. Orders go out as action 178 with
 * the page's price type; the SanBan holder account and the positions (117) follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SanBanTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static String buy(View page) {
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "买入").performClick();
		TradeTestSupport.waitForDialog("是否同意发出该笔委托");
		TradeTestSupport.dialogButton("确定");
		AppTestSupport.waitFor(() -> TradeTestSupport.dialog() != null
				&& !TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView()).contains("是否同意发出该笔委托"),
				20000, "no answer");
		String answer = TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView());
		TradeTestSupport.dialogButton("确定");
		AppTestSupport.runFor(900);
		return answer;
	}

	private static int shares(String code) {
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=117&tokentype=0")))
			if (row[0].equals(code))
				return Integer.parseInt(row[2]);
		return 0;
	}

	@Test
	public void priceOrderAndConfirmedTrade() {
		WebLayoutBase menu = TradeTestSupport.openTradeMenu();
		TradeTestSupport.clickLink(menu, "sanban");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2050, 20000, "no trade login");
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 3005, 20000, "no SanBan page");
		View page = AppTestSupport.currentPage();
		int held = shares("430001");

		TradeTestSupport.edits(page).get(0).setText("430001");
		TradeTestSupport.waitForText(page, "S100000001");
		// the price is the offer the page fills in
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(edits.size() - 1).setText("1000");
		String answer = buy(page);
		assertTrue(answer, answer.contains("定价委托已提交"));
		assertEquals(held + 1000, shares("430001"));

		TradeTestSupport.clickLink(TradeTestSupport.backToTradeMenu(), "sanbanconfirmbuy");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 3009, 20000, "no confirmation page");
		page = AppTestSupport.currentPage();
		held = shares("830002");
		TradeTestSupport.edits(page).get(0).setText("830002");
		TradeTestSupport.waitForText(page, "S100000001");
		// code, 约定序号, 对方席位, price, count
		edits = TradeTestSupport.edits(page);
		edits.get(4).setText("2000");
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "买入").performClick();
		TradeTestSupport.waitForDialog("约定序号错误");
		TradeTestSupport.dialogButton("确定");

		edits = TradeTestSupport.edits(page);
		edits.get(1).setText("20150601");
		edits.get(2).setText("002345");
		edits.get(3).setText("12.20");
		edits.get(4).setText("2000");
		answer = buy(page);
		assertTrue(answer, answer.contains("成交确认委托已提交"));
		assertEquals(held + 2000, shares("830002"));
	}
}
