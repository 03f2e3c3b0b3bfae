/*
 * Robolectric tests that drive the real bank-securities transfer form and check each result
 * through the trade web requests. openTransfer logs in from the trade menu and returns the tab
 * view. form waits until that tab shows the form of one page type. submit fills the form and gets
 * past the confirmation dialog. The tests read usable cash through usable before and after a
 * transfer and compare the two values.
 */
package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTabViewLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bank-securities transfer (银证转账 2129: tabs 2130 bank→securities, 2131 securities→bank, 2133
 * bank balance, 2132 transfer query): the form comes from the login's bank list (which passwords
 * the bank asks for), a transfer moves money between the bank and the account, the balance and the
 * transfer query show it; a wrong bank password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static GjscTradeTabViewLayout openTransfer() {
		TradeTestSupport.openFromTradeMenu("bank", 2050);
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		// waitFor polls for up to 20000 ms and fails with the given message if the page type never
		// becomes 2129.
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2129, 20000, "no transfer page");
		return (GjscTradeTabViewLayout) AppTestSupport.currentPage();
	}

	private static TztTradeBankScTransfer form(GjscTradeTabViewLayout tab, int nPageType) {
		// Switching tabs replaces m_vMainView. Checking both the class and the page type keeps the
		// previous tab's form from being returned, for example the 2130 form that is still shown
		// just after tapping 证券转银行.
		AppTestSupport.waitFor(() -> tab.m_vMainView instanceof TztTradeBankScTransfer
				&& ((TztTradeBankScTransfer) tab.m_vMainView).getPageType() == nPageType, 20000, "no form " + nPageType);
		return (TztTradeBankScTransfer) tab.m_vMainView;
	}

	private static double usable() {
		List<String[]> rows = TradeTestSupport.grid(TradeTestSupport.webReq("action=116&tokentype=0"));
		// Row 0 is skipped as a header. The third cell of the next row is the usable cash that
		// every test compares.
		return Double.parseDouble(rows.get(1)[2]);
	}

	/** Fills the visible edit fields of the form (amount, then the password the bank asks for) and confirms. */
	private static String submit(TztTradeBankScTransfer form, String... values) {
		List<EditText> edits = TradeTestSupport.edits(form);
		// A form that asks for one field more or less than the values given fails here, with the
		// form's texts as the message.
		assertEquals(TradeTestSupport.texts(form), values.length, edits.size());
		for (int i = 0; i < values.length; i++)
			edits.get(i).setText(values[i]);
		// the form's buttons ignore a second tap within 800 ms
		AppTestSupport.runFor(900);
		// The returned text is the confirmation dialog's text, not the result. Callers wait for
		// the result or refusal dialog themselves.
		TradeTestSupport.button(form, "确定").performClick();
		String confirm = TradeTestSupport.waitForDialog("转账");
		TradeTestSupport.dialogButton("确定");
		return confirm;
	}

	@Test
	public void bankToSecuritiesTransferIsShownByBalanceAndQuery() {
		GjscTradeTabViewLayout tab = openTransfer();
		TztTradeBankScTransfer form = form(tab, 2130);
		String shown = TradeTestSupport.texts(form);
		assertTrue(shown, shown.contains("人民币") && shown.contains("工商银行") && shown.contains("银行密码"));
		double before = usable();

		String confirm = submit(form, "1000", "111111");
		assertTrue(confirm, confirm.contains("转账金额：1000"));
		String done = TradeTestSupport.waitForDialog("流水号");
		// Keeps the digits that follow the four characters "流水号:". For "流水号:1234，成功" the substring
		// is "1234，成功", and the replaceAll cuts it to "1234".
		String no = done.substring(done.indexOf("流水号:") + 4).replaceAll("[^0-9].*", "");
		assertEquals(before + 1000, usable(), 0.01);

		// 转账查询 (web page 2132) lists it
		TradeTestSupport.dialogButton("确定");
		TradeTestSupport.findText(tab, "转账查询", false).performClick();
		AppTestSupport.waitFor(() -> tab.m_vMainView instanceof WebLayoutBase, 20000, "no transfer query page");
		String html = AppTestSupport.httpGet(TradeTestSupport.pageUrl((WebLayoutBase) tab.m_vMainView));
		// Pulls the data-req attribute of the element with id "list" out of the page's html and
		// turns &amp; back into & so it can be sent as a request. (?s) lets .* run across line
		// breaks.
		String req = html.replaceAll("(?s).*id=\"list\" data-req=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		boolean listed = false;
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq(req)))
			listed |= row[2].equals(no) && row[3].equals("银行转证券") && row[4].equals("1000.00");
		assertTrue("transfer " + no + " not in the query", listed);
	}

	@Test
	public void securitiesToBankNeedsTheFundPasswordAndBankBalanceShowsTheMoney() {
		GjscTradeTabViewLayout tab = openTransfer();
		TradeTestSupport.findText(tab, "证券转银行", false).performClick();
		TztTradeBankScTransfer form = form(tab, 2131);
		double before = usable();
		// a wrong fund password is refused and nothing moves
		submit(form, "500", "000000");
		TradeTestSupport.waitForDialog("资金密码错误");
		assertEquals(before, usable(), 0.001);
		// The refusal dialog is closed so the same form can be submitted again with the right
		// password.
		TradeTestSupport.dialogButton("确定");
		submit(form, "500", TradeTestSupport.PASSWORD);
		TradeTestSupport.waitForDialog("流水号");
		assertEquals(before - 500, usable(), 0.01);
		TradeTestSupport.dialogButton("确定");

		TradeTestSupport.findText(tab, "银行余额", false).performClick();
		TztTradeBankScTransfer balance = form(tab, 2133);
		// The balance form has a single field, the bank password, so only one value is passed.
		submit(balance, "111111");
		String answer = TradeTestSupport.waitForDialog("余额");
		assertTrue(answer, answer.contains("工商银行余额:"));
	}

	@Test
	public void wrongBankPasswordIsRefused() {
		GjscTradeTabViewLayout tab = openTransfer();
		TztTradeBankScTransfer form = form(tab, 2130);
		double before = usable();
		submit(form, "1000", "999999");
		String refused = TradeTestSupport.waitForDialog("银行密码错误");
		assertTrue(refused, refused.contains("银行密码错误"));
		assertEquals(before, usable(), 0.001);
	}
}
