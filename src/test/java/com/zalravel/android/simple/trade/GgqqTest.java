package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Rc;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stock options (个股期权): the option login (17997) from the trade menu, then the option pages of
 * the menu: buy/sell to open and close (17610-17613), covered lock (17614) and covered open
 * (17616), exercise (17618) and the money popup (17649). The option account's money (5409) and
 * exercisable contracts (5411) follow each order.
 */
@RunWith(RobolectricTestRunner.class)
public class GgqqTest {

	@BeforeClass
	public static void servers() {
		// see RzrqTest: the forms refill their spinners after each order
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		AppTestSupport.startServers();
	}

	/** Trade menu → 个股期权 买入开仓: the option login, then the buy-to-open page. */
	private static void login() {
		TradeTestSupport.openAfterLogin("ggqq", 17997, TradeTestSupport.OPTION_ACCOUNT, 17610);
		assertTrue(Rc.isTradeGGQQLogined);
	}

	/** An option link of the trade menu (交易 1287). */
	private static View open(String id, int nPageType) {
		TradeTestSupport.clickLink(TradeTestSupport.backToTradeMenu(), id);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "no page " + nPageType);
		return AppTestSupport.currentPage();
	}

	/** Code (then its name shows), the count in the last edit field; the button, its confirmation. */
	private static String order(View page, String code, String name, String count, String button) {
		TradeTestSupport.edits(page).get(0).setText(code);
		if (name != null)
			TradeTestSupport.waitForText(page, name);
		else
			AppTestSupport.runFor(2000);
		// the page takes no order while its contract queries (5402, 5403, 5406) are under way, and
		// their answers fill the form again: the count is put in once they are done
		AppTestSupport.runFor(1500);
		AppTestSupport.waitFor(() -> !((LayoutBase) AppTestSupport.currentPage()).m_bHaveSending, 20000, "still sending");
		List<EditText> edits = TradeTestSupport.edits(AppTestSupport.currentPage());
		edits.get(edits.size() - 1).setText(count);
		AppTestSupport.runFor(900);
		TradeTestSupport.button(AppTestSupport.currentPage(), button).performClick();
		TradeTestSupport.waitForDialog("确认进行该委托?");
		TradeTestSupport.dialogButton("确定");
		AppTestSupport.waitFor(() -> TradeTestSupport.dialog() != null
				&& !TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView()).contains("确认进行该委托?"),
				20000, "no answer");
		String answer = TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView());
		TradeTestSupport.dialogButton("确定");
		return answer;
	}

	/** A cell of the option money table (5409): 0 balance, 1 usable, 4 margin in use. */
	private static double money(int column) {
		JSONObject answer = TradeTestSupport.webReq("action=5409&tokentype=8");
		return Double.parseDouble(TradeTestSupport.grid(answer).get(1)[column]);
	}

	@Test
	public void optionLoginAndBuyToOpenPaysThePremium() {
		login();
		double balance = money(0);
		View page = open("ggqq", 17610);
		String answer = order(page, "10002002", "50ETF购6月2500", "2", "买入开仓");
		assertTrue(answer, answer.contains("买入开仓委托已提交"));
		// 2 contracts × 10000 × 0.0603 and 5.00 a contract
		assertEquals(balance - 1206 - 10, money(0), 0.01);
	}

	@Test
	public void sellToOpenTakesMarginThatBuyToCloseGivesBack() {
		login();
		double margin = money(4);
		String answer = order(open("ggqqsellopen", 17612), "10002003", "50ETF沽6月2450", "1", "卖出开仓");
		assertTrue(answer, answer.contains("卖出开仓委托已提交"));
		assertTrue(money(4) > margin + 2000);

		answer = order(open("ggqqbuyclose", 17611), "10002003", "50ETF沽6月2450", "1", "买入平仓");
		assertTrue(answer, answer.contains("买入平仓委托已提交"));
		assertEquals(margin, money(4), 0.01);

		// nothing left to close
		answer = order(open("ggqqbuyclose", 17611), "10002003", "50ETF沽6月2450", "1", "买入平仓");
		assertTrue(answer, answer.contains("可平仓数量不足"));
	}

	@Test
	public void coveredCallNeedsLockedShares() {
		login();
		String answer = order(open("ggqqlock", 17614), "510050", "50ETF", "10000", "锁定");
		assertTrue(answer, answer.contains("锁定成功"));
		answer = order(open("ggqqcoveredopen", 17616), "10002002", "50ETF购6月2500", "1", "备兑开仓");
		assertTrue(answer, answer.contains("备兑开仓委托已提交"));
		// every 10000 locked shares cover one contract
		answer = order(open("ggqqcoveredopen", 17616), "10002002", "50ETF购6月2500", "100", "备兑开仓");
		assertTrue(answer, answer.contains("备兑锁定的标的证券不足"));
	}

	@Test
	public void exerciseTakesTheLongPosition() {
		login();
		List<String[]> before = TradeTestSupport.grid(TradeTestSupport.webReq("action=5411&tokentype=8"));
		int exercisable = Integer.parseInt(before.get(1)[4]);
		String answer = order(open("ggqqexercise", 17618), "10002001", null, "2", "行权");
		assertTrue(answer, answer.contains("行权委托已提交"));
		List<String[]> after = TradeTestSupport.grid(TradeTestSupport.webReq("action=5411&tokentype=8"));
		assertEquals(exercisable - 2, Integer.parseInt(after.get(1)[4]));

		View money = open("ggqqmoney", 17649);
		TradeTestSupport.waitForText(money, "占用保证金");
		assertTrue(TradeTestSupport.texts(money), TradeTestSupport.texts(money).contains(String.format("%.2f", money(0))));
	}
}
