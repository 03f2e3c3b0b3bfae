package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalronix.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Margin trading (融资融券): the credit login (4020) from the trade menu, then the pages of the
 * margin menu (4000): collateral buy (4022), financing buy (4003), short sell (4004), buy to return
 * (4005), sell to repay (4006), direct repayment (4024), return with held shares (4025), collateral
 * transfer (4026), the day's orders (4010) and the ordinary account's login (4058). The debts the server
 * keeps (417 financing, 418 securities lending) follow each order.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqTest {

	@BeforeClass
	public static void servers() {
		// The margin forms refill their account spinners after each order; with an empty list a
		// real Spinner reports nothing selected, which Robolectric's default spinner shadow does
		// not (it calls onItemSelected for position 0 of an empty adapter).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		AppTestSupport.startServers();
	}

	/** Trade menu → 融资融券: the credit login (4020), then the margin menu (4000). */
	private static void loginCredit(String password) {
		WebLayoutBase menu = TradeTestSupport.openTradeMenu();
		TradeTestSupport.clickLink(menu, "rzrq");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 4020, 20000, "no credit login");
		TradeTestSupport.login(TradeTestSupport.CREDIT_ACCOUNT, password);
	}

	private static void loginCredit() {
		loginCredit(TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 4000, 20000, "no margin menu");
	}

	/** A link of the margin menu. */
	private static View open(String id, int nPageType) {
		AppTestSupport.goToPage(4000, 20000);
		AppTestSupport.runFor(500);
		TradeTestSupport.clickLink((WebLayoutBase) AppTestSupport.currentPage(), id);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "no page " + nPageType);
		return AppTestSupport.currentPage();
	}

	/** The buy/sell forms: code, then (price kept) the amount; taps the button and confirms. */
	private static String order(View page, String code, String name, String amount, String button, String confirm) {
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(0).setText(code);
		TradeTestSupport.waitForText(page, name);
		TradeTestSupport.edits(page).get(2).setText(amount);
		return tapAndConfirm(page, button, confirm, "委托数量：" + amount);
	}

	private static String tapAndConfirm(View page, String button, String confirm, String shown) {
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, button).performClick();
		String text = TradeTestSupport.waitForDialog(shown);
		TradeTestSupport.dialogButton(confirm);
		AppTestSupport.waitFor(() -> TradeTestSupport.dialog() != null
				&& !TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView()).contains(shown),
				20000, "no answer to " + text);
		String answer = TradeTestSupport.texts(TradeTestSupport.dialog().getWindow().getDecorView());
		TradeTestSupport.dialogButton("确定");
		return answer;
	}

	/** Sum of a column of the debt query (417 financing, 418 securities lending) for a code. */
	private static double debt(int action, String code, int column) {
		double sum = 0;
		// asked again while the credit session is still being set up after the login
		JSONObject[] answer = new JSONObject[1];
		AppTestSupport.waitFor(() -> !TradeTestSupport.grid(answer[0] = TradeTestSupport.webReq("action=" + action
				+ "&tokentype=1")).isEmpty(), 20000, "no debt table: " + answer[0]);
		List<String[]> rows = TradeTestSupport.grid(answer[0]);
		for (String[] row : rows.subList(1, rows.size()))
			if (row[2].equals(code))
				sum += Double.parseDouble(row[column]);
		return sum;
	}

	/** Shares of the code in the credit account (403). */
	private static int held(String code) {
		for (String[] row : TradeTestSupport.grid(TradeTestSupport.webReq("action=403&tokentype=1")))
			if (row[0].equals(code))
				return Integer.parseInt(row[2]);
		return 0;
	}

	@Test
	public void creditLoginAndFinancingBuyMakeADebt() {
		loginCredit();
		assertTrue(Rc.isTradeRZRQLogined);
		double owed = debt(417, "600036", 5), shares = debt(417, "600036", 8);

		View page = open("rzbuy", 4003);
		String answer = order(page, "600036", "招商银行", "1000", "融资买入", "买入");
		assertTrue(answer, answer.contains("委托已提交"));
		assertEquals(shares + 1000, debt(417, "600036", 8), 0.01);
		assertTrue(debt(417, "600036", 5) > owed + 35000);
	}

	@Test
	public void collateralBuyShowsTheCreditMoneyAndPlacesAnOrder() {
		loginCredit();
		View page = open("dbbuy", 4022);
		TradeTestSupport.edits(page).get(0).setText("600030");
		// the credit money (402) and the shares it buys (428); the page stays
		Matcher m = Pattern.compile("\\[资金\\]\\[([0-9.]+)\\]\\[约买\\]\\[([0-9]+)\\]").matcher("");
		AppTestSupport.waitFor(() -> m.reset(TradeTestSupport.texts(page)).find(), 20000, "no credit money");
		assertEquals(TradeTestSupport.grid(TradeTestSupport.webReq("action=406&tokentype=1")).get(1)[2], m.group(1));
		assertEquals(4022, AppTestSupport.currentPageType());
		int shares = held("600030");

		String more = String.valueOf(Integer.parseInt(m.group(2)) + 100);
		TradeTestSupport.edits(page).get(2).setText(more);
		String answer = tapAndConfirm(page, "买入", "买入", "委托数量：" + more);
		assertTrue(answer, answer.contains("可用资金不足"));
		TradeTestSupport.edits(page).get(2).setText("100");
		answer = tapAndConfirm(page, "买入", "买入", "委托数量：100");
		assertTrue(answer, answer.contains("委托已提交"));
		assertEquals(shares + 100, held("600030"));
		// 当日委托 of the margin menu (4010, the credit orders of the day) lists it
		String no = answer.replaceAll("(?s).*合同号为:([0-9]+).*", "$1");
		TableBase list = AppTestSupport.findView(open("weituo", 4010), TableBase.class);
		AppTestSupport.waitFor(() -> list.pageInfo.m_pDwRect != null && Arrays.stream(list.pageInfo.m_pDwRect)
				.anyMatch(r -> r[2].equals(no) && r[3].equals("600030") && r[7].equals("100")), 20000,
				"order " + no + " not in the credit entrust query");
	}

	@Test
	public void wrongCreditPasswordIsRefused() {
		loginCredit("000000");
		TradeTestSupport.waitForDialog("交易密码错误");
		assertEquals(4020, AppTestSupport.currentPageType());
		assertFalse(Rc.isTradeRZRQLogined);
	}

	@Test
	public void financingDebtIsRepaidInCashAndBySelling() {
		loginCredit();
		order(open("rzbuy", 4003), "600036", "招商银行", "1000", "融资买入", "买入");
		double owed = debt(417, "600036", 5);

		View repay = open("zjhk", 4024);
		TradeTestSupport.edits(repay).get(0).setText("10000");
		String answer = tapAndConfirm(repay, "还款", "确定", "还款金额:  10000");
		assertTrue(answer, answer.contains("还款成功"));
		assertEquals(owed - 10000, debt(417, "600036", 5), 0.01);

		answer = order(open("mqhk", 4006), "600036", "招商银行", "500", "卖券还款", "卖出");
		assertTrue(answer, answer.contains("委托已提交"));
		// the shares are sold at the bid (35.60 or so) and the proceeds repay the debt
		assertTrue(debt(417, "600036", 5) < owed - 10000 - 17000);
	}

	@Test
	public void shortSaleIsReturnedByBuyingAndWithSharesMovedIn() {
		loginCredit();
		double owed = debt(418, "600000", 5);

		String answer = order(open("rqsell", 4004), "600000", "浦发银行", "400", "融券卖出", "卖出");
		assertTrue(answer, answer.contains("委托已提交"));
		assertEquals(owed + 400, debt(418, "600000", 5), 0.01);

		order(open("mqhq", 4005), "600000", "浦发银行", "200", "买券还券", "买入");
		assertEquals(owed + 200, debt(418, "600000", 5), 0.01);

		// 担保品划转: 200 shares from the ordinary account into the credit account
		View transfer = open("dbhz", 4026);
		TradeTestSupport.edits(transfer).get(0).setText("600000");
		TradeTestSupport.waitForText(transfer, "浦发银行");
		TradeTestSupport.edits(transfer).get(1).setText("200");
		answer = tapAndConfirm(transfer, "划转", "确定", "过户数量：200");
		assertTrue(answer, answer.contains("划转成功"));

		// 现券还券: the code is picked from the securities in debt
		View ret = open("xqhq", 4025);
		ret.findViewById(R.id.tzt_rzrq_textview_stockcode).performClick();
		TradeTestSupport.waitForDialog("请选择负债证券");
		TradeTestSupport.pickFromList("600000");
		TradeTestSupport.waitForText(ret, "浦发银行");
		// the shares still owed show in their own row (应还数量), not over the stock name
		String owedShown = "[" + (int) (owed + 200) + "]";
		View owedRow = ret.findViewById(R.id.tzt_rzrq_linear_yinhuanshuliang);
		View nameRow = ret.findViewById(R.id.tzt_rzrq_linear_stockname);
		AppTestSupport.waitFor(() -> TradeTestSupport.texts(owedRow).equals("[应还数量]" + owedShown), 20000,
				"owed shares not shown: " + TradeTestSupport.texts(ret));
		assertFalse(TradeTestSupport.texts(nameRow), TradeTestSupport.texts(nameRow).contains(owedShown));
		List<EditText> edits = TradeTestSupport.edits(ret);
		edits.get(edits.size() - 1).setText("200");
		answer = tapAndConfirm(ret, "还券", "确定", "委托数量：200");
		assertTrue(answer, answer.contains("还券成功"));
		assertEquals(owed, debt(418, "600000", 5), 0.01);
	}

	@Test
	public void ordinaryAccountLogsInFromTheMarginMenu() {
		loginCredit();
		View page = open("ptlogin", 4058);
		// the credit client's ordinary account, from the credit login's answer
		assertTrue(TradeTestSupport.texts(page), TradeTestSupport.texts(page).contains(TradeTestSupport.ACCOUNT));
		TradeTestSupport.edits(page).get(0).setText(TradeTestSupport.PASSWORD);
		TradeTestSupport.button(page, "登录").performClick();
		AppTestSupport.waitFor(() -> Rc.isTradeLogined, 20000, "no login: " + AppTestSupport.latestDialogText());
		assertEquals(TradeTestSupport.ACCOUNT, Rc.curAccount.account);
		assertTrue(Rc.isTradeRZRQLogined);
	}

	@Test
	public void creditBankTransferIsBuiltOutsideTheViewFlowAndOnBack() {
		TradeTestSupport.openHome();
		PhoneViewGroup vg = AppTestSupport.viewGroup();
		// in the view flow it is the tab page of 4016/4017/4021; elsewhere its own web page
		for (boolean back : new boolean[] { false, true }) {
			View page = Rc.cfg.createPage(Rc.m_pActivity, vg, 4019, vg.m_pBodyRect, back, back);
			assertTrue("no page 4019, back " + back, page instanceof WebLayoutBase);
			assertEquals(4019, ((WebLayoutBase) page).getPageType());
		}
	}
}
