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
 * Open-end funds from the trade menu: subscribe (2502), redeem (2503), convert (2517), the
 * exchange money fund (2652) and the LOF split (2621). Each form takes the fund from the list the
 * server gives (or its code), shows its name, NAV and what may be used, confirms and places the
 * order; the fund queries (132 orders, 137 held shares, the pages of 查询) and the money (116)
 * show it.
 */
@RunWith(RobolectricTestRunner.class)
public class FundTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static View open(String link, int nPageType) {
		TradeTestSupport.openFromTradeMenu(link, 2050);
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "no page " + nPageType);
		return AppTestSupport.currentPage();
	}

	/** Taps the field with this tag: the list of funds the server gives, and picks the one with this code. */
	private static void pick(View page, String tag, String code) {
		page.findViewWithTag(tag).performClick();
		TradeTestSupport.waitForDialog(code);
		TradeTestSupport.pickFromList(code);
	}

	/**
	 * Puts the value into the last edit field of the form, confirms the order the dialog shows and
	 * returns the server's answer, the dialog holding the given part.
	 */
	private static String submit(View page, String value, String confirmPart, String answerPart) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(edits.size() - 1).setText(value);
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "确定").performClick();
		String confirm = TradeTestSupport.waitForDialog(confirmPart);
		assertTrue(confirm, confirm.contains(value));
		TradeTestSupport.dialogButton("确定");
		return TradeTestSupport.waitForDialog(answerPart);
	}

	private static double usable() {
		return Double.parseDouble(TradeTestSupport.grid(TradeTestSupport.webReq("action=116&tokentype=0")).get(1)[2]);
	}

	/** Held shares of a fund (137, rows without a header: code|name|shares|...). */
	private static double shares(String code) {
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=137&tokentype=0")))
			if (row[0].equals(code))
				return Double.parseDouble(row[2]);
		return 0;
	}

	/** The newest fund order (132): code|name|kind|money|shares. */
	private static String lastOrder() {
		String[] row = TradeTestSupport.grid(TradeTestSupport.webReq("action=132&tokentype=0")).get(1);
		return row[3] + "|" + row[5] + "|" + row[6] + "|" + row[7];
	}

	@Test
	public void subscribeIsPaidFromTheMoneyAndListed() {
		View page = open("fund", 2502);
		pick(page, "tradefund_shengou_kerengou", "000001");
		TradeTestSupport.waitForText(page, "华夏成长混合");
		assertTrue(TradeTestSupport.texts(page), TradeTestSupport.texts(page).contains("1.1230"));
		double money = usable(), held = shares("000001");

		submit(page, "5000", "基金代码：000001", "委托已提交");
		assertEquals(money - 5000, usable(), 0.01);
		assertEquals(held + 4452.36, shares("000001"), 0.01);
		assertEquals("000001|申购|5000.00|4452.36", lastOrder());
	}

	@Test
	public void redeemPaysOutSharesAndMoreThanHeldIsRefused() {
		View page = open("fundredeem", 2503);
		pick(page, "tradefund_shuhui_kerengou", "110022");
		TradeTestSupport.waitForText(page, "易方达消费行业");
		double money = usable(), held = shares("110022");
		assertTrue(TradeTestSupport.texts(page), TradeTestSupport.texts(page).contains(String.format("%.2f", held)));

		submit(page, "1000", "基金代码：110022", "赎回金额3215.00");
		assertEquals(held - 1000, shares("110022"), 0.01);
		assertEquals(money + 3215, usable(), 0.01);
		assertEquals("110022|赎回|3215.00|1000.00", lastOrder());

		TradeTestSupport.dialogButton("确定");
		submit(page, String.valueOf((long) held), "基金代码：110022", "可赎回份额不足");
		assertEquals(held - 1000, shares("110022"), 0.01);
	}

	@Test
	public void convertMovesSharesToAFundOfTheSameCompany() {
		View page = open("fundconvert", 2517);
		pick(page, "tradefund_zhuanhuan_outcode", "110022");
		// the funds of the same company to convert into, the first one chosen
		TradeTestSupport.waitForText(page, "易方达中小盘混合");
		double out = shares("110022"), in = shares("110011");

		submit(page, "100", "基金转换", "转入易方达中小盘混合 54.84份");
		assertEquals(out - 100, shares("110022"), 0.01);
		assertEquals(in + 54.84, shares("110011"), 0.01);
	}

	@Test
	public void moneyFundOnTheExchangeIsSubscribed() {
		View page = open("fundhb", 2652);
		TradeTestSupport.edits(page).get(0).setText("519888");
		TradeTestSupport.waitForText(page, "汇添富收益快线货币");
		double money = usable(), held = shares("519888");

		submit(page, "2000", "基金代码：519888", "委托已提交");
		assertEquals(money - 2000, usable(), 0.01);
		assertEquals(held + 2000, shares("519888"), 0.01);
		assertEquals("519888|场内申购|2000.00|2000.00", lastOrder());
	}

	@Test
	public void lofSplitGivesTheTwoClassesHalfEach() {
		View page = open("fundlof", 2621);
		TradeTestSupport.edits(page).get(0).setText("161725");
		TradeTestSupport.waitForText(page, "招商中证白酒LOF");
		double parent = shares("161725"), a = shares("150201"), b = shares("150202");

		submit(page, "2000", "基金代码：161725", "分拆委托已提交");
		assertEquals(parent - 2000, shares("161725"), 0.01);
		assertEquals(a + 1000, shares("150201"), 0.01);
		assertEquals(b + 1000, shares("150202"), 0.01);
	}

	@Test
	public void convertDoesNotOfferTheFundTransferredOut() {
		View page = open("fundconvert", 2517);
		pick(page, "tradefund_zhuanhuan_outcode", "161725");
		// 招商中证白酒LOF itself is left out of the funds to convert into: the next one is chosen
		TradeTestSupport.waitForText(page, "白酒A");
		submit(page, "100", "基金转换", "转入白酒A");
	}
}
