package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * 新股申购 of the credit account (4091) from the trade menu: the issues open today (7104), the
 * chosen issue's name, issue price, quota and holder account (428), the subscription (400); an
 * issue is subscribed once, and never above the quota.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	/** Picks the issue from the list of the page's 可申购新股 field; its name shows. */
	private static void pick(View page, String code, String name) {
		page.findViewWithTag("tzttraderzrq_xingushengou_chaxun").performClick();
		TradeTestSupport.waitForDialog(code);
		TradeTestSupport.pickFromList(code);
		TradeTestSupport.waitForText(page, name);
	}

	private static String subscribe(View page, String count) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(edits.size() - 1).setText(count);
		return TradeTestSupport.confirmOrder(page, "确定", "申购数量：" + count);
	}

	@Test
	public void issueIsSubscribedOnceWithinTheQuota() {
		View page = TradeTestSupport.openAfterLogin("newstock", 4020, TradeTestSupport.CREDIT_ACCOUNT, 4091);

		pick(page, "732688", "新股发行");
		String shown = TradeTestSupport.texts(page);
		assertTrue(shown, shown.contains("新股发行") && shown.contains("22.50") && shown.contains("E100000001")
				&& shown.contains("12000"));
		String answer = subscribe(page, "1000");
		assertTrue(answer, answer.contains("申购委托已提交"));

		pick(page, "732688", "新股发行");
		answer = subscribe(page, "1000");
		assertTrue(answer, answer.contains("同一新股只能申购一次"));

		// 301688 (深圳): the client's quota there is 8000 shares
		pick(page, "301688", "创新科技");
		answer = subscribe(page, "8500");
		assertTrue(answer, answer.contains("超过可申购数量8000"));
	}

	@Test
	public void holderAccountChosenAfterTheIssueListWasClosedKeepsTheIssue() {
		View page = TradeTestSupport.openAfterLogin("newstock", 4020, TradeTestSupport.CREDIT_ACCOUNT, 4091);
		pick(page, "301688", "创新科技");
		// the issue list is opened and closed without a choice, then the holder account is chosen
		page.findViewWithTag("tzttraderzrq_xingushengou_chaxun").performClick();
		TradeTestSupport.waitForDialog("732688");
		TradeTestSupport.dialog().cancel();
		page.findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao").performClick();
		TradeTestSupport.waitForDialog("0600000001");
		TradeTestSupport.pickFromList("0600000001");
		AppTestSupport.runFor(2000);
		String shown = TradeTestSupport.texts(page);
		assertTrue(shown, shown.contains("创新科技") && !shown.contains("732688"));
	}
}
