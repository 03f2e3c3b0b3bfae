package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;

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
		return TradeTestSupport.confirmOrder(page, "买入", "是否同意发出该笔委托");
	}

	@Test
	public void priceOrderAndConfirmedTrade() {
		View page = TradeTestSupport.openAfterLogin("sanban", 2050, TradeTestSupport.ACCOUNT, 3005);
		int held = TradeTestSupport.shares("430001");

		TradeTestSupport.edits(page).get(0).setText("430001");
		TradeTestSupport.waitForText(page, "S100000001");
		// the price is the offer the page fills in
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(edits.size() - 1).setText("1000");
		String answer = buy(page);
		assertTrue(answer, answer.contains("定价委托已提交"));
		assertEquals(held + 1000, TradeTestSupport.shares("430001"));

		TradeTestSupport.clickLink(TradeTestSupport.backToTradeMenu(), "sanbanconfirmbuy");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 3009, 20000, "no confirmation page");
		page = AppTestSupport.currentPage();
		held = TradeTestSupport.shares("830002");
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
		assertEquals(held + 2000, TradeTestSupport.shares("830002"));
	}
}
