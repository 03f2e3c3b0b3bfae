package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Futures (期货): the trade menu's 期货委托 (4693) asks for the stock login, then the futures login
 * (4691); then a contract code shows its name, price and the usable money (5701), and an order
 * (5700) freezes the margin, which the page's next 5701 shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
	private static final String FUTURES_ACCOUNT = "700001";

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	@Test
	public void futuresLoginThenOpeningFreezesTheMargin() {
		// the stock login (2050) first, then the futures login
		TradeTestSupport.openAfterLogin("futures", 2050, TradeTestSupport.ACCOUNT, 4691);
		TradeTestSupport.login(FUTURES_ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 4693, 20000, "no page 4693");
		assertTrue(Rc.isTradeFuturesLogined);
		View page = AppTestSupport.currentPage();
		// a wrong password is refused
		assertEquals("-204002", TradeTestSupport.webReq("action=101&tokentype=2&account=" + FUTURES_ACCOUNT
				+ "&password=000000").optString("ERRORNO"));

		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(0).setText("IF2606");
		TradeTestSupport.waitForText(page, "沪深300股指2606");
		// 300000 less the margin of the long IF2606 held (3720 × 300 × 3%)
		TradeTestSupport.waitForText(page, "266520.00");
		edits.get(1).setText("3750");
		edits.get(2).setText("2");
		String answer = TradeTestSupport.confirmOrder(page, "确定", "委托手数:2");
		assertTrue(answer, answer.contains("开仓买入委托已提交"));
		// 2 lots × 3750 × 300 × 3% = 67500 frozen
		TradeTestSupport.waitForText(page, "199020.00");
	}
}
