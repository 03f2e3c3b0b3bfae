package com.zalravel.android.simple.trade;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Trade login (page 2050, GenearlPhoneJYLoginLayout): a trade page opened from the trade menu
 * first asks for the trade login; an account of the stand-in's data logs in and goes on to the
 * page asked for, and the customer is bound to the IM service; a wrong password is refused.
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
}
