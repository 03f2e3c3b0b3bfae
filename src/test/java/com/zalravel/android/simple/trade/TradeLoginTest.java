package com.zalravel.android.simple.trade;

import android.widget.EditText;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.web.WebTestSupport;
import com.zalronix.R;
import com.zalronix.ZalronixTestSupport;
import com.zalronix.login.DycyLoginActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Trade login (page 2050, GenearlPhoneJYLoginLayout): a trade page opened from the trade menu
 * first asks for the trade login; an account of the stand-in's data logs in and goes on to the
 * page asked for, and the customer is bound to the IM service; a wrong password is refused.
 * Its links 找回密码 (the web home page, 1608) and 开户进度查询 (8805) open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
		ImTestSupport.ensureStarted();
	}

	@Test
	public void loginGoesOnToThePageAskedForAndBindsTheImAccount() {
		TradeTestSupport.openFromTradeMenu("buy", 2050);
		assertFalse(Rc.isTradeLogined);

		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2151, 20000, "the buy page did not open after login");
		assertTrue(Rc.isTradeLogined);
		assertEquals("张三", Rc.curAccount.m_UserName);

		// The login answer names the customer code; the page binds it to the IM service.
		AppTestSupport.waitFor(() -> "100001".equals(PreferencesUtils.getString("binding_username_key")), 30000,
				"the IM binding did not run");
	}

	@Test
	public void wrongPasswordIsRefused() {
		TradeTestSupport.openFromTradeMenu("buy", 2050);
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, "000000");
		String text = TradeTestSupport.waitForDialog("交易密码错误");
		assertTrue(text, text.contains("交易密码错误"));
		assertFalse(Rc.isTradeLogined);
		assertEquals(2050, AppTestSupport.currentPageType());
	}

	@Test
	public void findPasswordOpensTheWebHomePage() throws Exception {
		TradeTestSupport.openFromTradeMenu("buy", 2050);
		TradeTestSupport.findText(AppTestSupport.currentPage(), "找回密码", false).performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1608, 20000, "找回密码 did not open 1608");
		String url = WebTestSupport.loadedUrl(WebTestSupport.pageWebView());
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/index.html", url);
		String html = AppTestSupport.httpGet(url);
		assertTrue(html.contains("<title>首页</title>"));
		// its quotes come from the quote stand-in
		JSONObject json = WebTestSupport.pageData(html, "stocklist");
		assertTrue(json.getString("BINDATA").startsWith("600000|"));
	}

	@Test
	public void accountOpeningProgressQueriesThePhoneNumber() throws Exception {
		TradeTestSupport.openFromTradeMenu("buy", 2050);
		TradeTestSupport.findText(AppTestSupport.currentPage(), "开户进度查询", false).performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 8805, 20000, "开户进度查询 did not open 8805");
		TztNewWebLayout page = (TztNewWebLayout) AppTestSupport.currentPage();
		String url = WebTestSupport.loadedUrl(page.m_vCenterWebView);
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/fcsc/acct/index.html", url);
		String html = AppTestSupport.httpGet(url);
		assertTrue(html.contains("<title>开户进度查询</title>"));
		// an empty or malformed number: the script says so and asks nothing
		assertTrue(html.contains("if (!/^1[3-9]\\d{9}$/.test(no)) { tztText('result', '请输入正确的手机号码'); return; }"));
		// the title's 进度查询 runs the page's query()
		TradeTestSupport.button(page, "进度查询").performClick();
		assertEquals("javascript:query()", WebTestSupport.loadedUrl(page.m_vCenterWebView));

		// query() sends its data-req with the number; the stand-in of the SMS login answers
		String req = TztWebHttpServer.getServerAddrPort() + "/reqxml?" + WebTestSupport.attr(html, "result", "data-req");
		String mobile = String.format("137%08d", System.currentTimeMillis() % 100000000L);
		assertEquals("未查到该手机号的开户记录", progress(req + mobile).getString("error_info"));
		registerBySms(mobile);
		JSONObject found = progress(req + mobile);
		assertEquals("已注册", found.getString("error_info"));
		assertEquals("1", found.getString("logins"));
		assertEquals("手机号码不合法", progress(req + "12345").getString("error_info"));
	}

	/** The answer of the account-opening progress query (its responseMsg). */
	private static JSONObject progress(String url) throws Exception {
		return new JSONObject(new JSONObject(AppTestSupport.httpGet(url)).getString("RESPONSEMSG"));
	}

	/** Registers the number through the SMS login of DycyLoginActivity (48121, 48120). */
	private static void registerBySms(String mobile) {
		DycyLoginActivity activity = Robolectric.buildActivity(DycyLoginActivity.class).setup().get();
		activity.findViewById(R.id.tv_untransaction).performClick();
		long outbox = ZalronixTestSupport.smsOutboxLength();
		((EditText) activity.findViewById(R.id.phone_et)).setText(mobile);
		AppTestSupport.waitFor(() -> ZalronixTestSupport.smsCodeSince(outbox, mobile) != null, 20000, "no SMS code");
		((EditText) activity.findViewById(R.id.yangzhengma_et)).setText(ZalronixTestSupport.smsCodeSince(outbox, mobile));
		activity.findViewById(R.id.login_button).performClick();
		ZalronixTestSupport.waitForToast("登录成功", 20000);
	}
}
