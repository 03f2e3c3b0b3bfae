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
 * ETF 网下认购 from the trade menu: cash subscription (4252, 667), subscription with a component
 * stock (4253, 669; the components come from the positions, 117) and the cancellation of a cash
 * subscription (4265: the subscriptions that may be cancelled, 672, then 667 with direction S) and
 * of a stock subscription (4266: 673, then 669 with direction S). The money (116) and the
 * positions (117) follow.
 */
@RunWith(RobolectricTestRunner.class)
public class EtfSubscriptionTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static View open(String link, int nPageType) {
		TradeTestSupport.clickLink(TradeTestSupport.backToTradeMenu(), link);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "no page " + nPageType);
		return AppTestSupport.currentPage();
	}

	/** The count in the last edit field, 确定, the confirmation; the answer shown. */
	private static String submit(View page, String count) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(edits.size() - 1).setText(count);
		return TradeTestSupport.confirmOrder(page, "确定", "委托数量：" + count);
	}

	private static double usable() {
		return Double.parseDouble(TradeTestSupport.grid(TradeTestSupport.webReq("action=116&tokentype=0")).get(1)[2]);
	}

	@Test
	public void cashAndStockSubscriptionAndCancel() {
		View page = TradeTestSupport.openAfterLogin("etf", 2050, TradeTestSupport.ACCOUNT, 4252);
		double money = usable();

		TradeTestSupport.edits(page).get(0).setText("510053");
		TradeTestSupport.waitForText(page, "50ETF网下认购");
		String answer = submit(page, "10000");
		assertTrue(answer, answer.contains("认购委托已提交"));
		// 10000 shares at 1.000 and the 0.5% fee
		assertEquals(money - 10050, usable(), 0.01);

		page = open("etfstock", 4253);
		int held = TradeTestSupport.shares("600000");
		TradeTestSupport.edits(page).get(0).setText("510053");
		TradeTestSupport.waitForText(page, "50ETF网下认购");
		page.findViewWithTag("stockrg_stockcode").performClick();
		TradeTestSupport.waitForDialog("成份股");
		TradeTestSupport.pickFromList("(600000)");
		answer = submit(page, "1000");
		assertTrue(answer, answer.contains("冻结浦发银行 1000股"));
		assertEquals(held - 1000, TradeTestSupport.shares("600000"));

		page = open("etfwithdraw", 4265);
		page.findViewWithTag("moneryrg_withdraw_jjcode").performClick();
		TradeTestSupport.waitForDialog("510053");
		TradeTestSupport.pickFromList("510053");
		TradeTestSupport.waitForText(page, "50ETF网下认购");
		answer = submit(page, "4000");
		assertTrue(answer, answer.contains("认购撤单已提交"));
		assertEquals(money - 10050 + 4020, usable(), 0.01);

		page = open("etfstockwithdraw", 4266);
		page.findViewWithTag("stockrg_withdraw_jjcode").performClick();
		TradeTestSupport.waitForDialog("510053");
		TradeTestSupport.pickFromList("510053");
		TradeTestSupport.waitForText(page, "浦发银行");
		answer = submit(page, "1000");
		assertTrue(answer, answer.contains("退回浦发银行 1000股"));
		assertEquals(held, TradeTestSupport.shares("600000"));
	}
}
