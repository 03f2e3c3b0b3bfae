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
 * 港股通 buy (16010) and sell (16011) from the trade menu: the code's quote ("H" + code), the holder
 * account of the stock's connect market, the lot and the most that may be traded (5100/5101), the
 * confirmation and the order (5102); the HK positions (5106) follow. Prices off the spread table
 * and odd lots are refused.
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
}
