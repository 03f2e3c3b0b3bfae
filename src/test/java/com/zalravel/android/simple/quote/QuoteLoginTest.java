package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.layout.GjscStyleHq.GjHQLoginLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quote login: on 2001 a wrong number is refused, 获取验证码 asks the server for a code (44050),
 * a wrong code is refused and the right one logs the phone in (44051), which gives the phone its
 * link password (the code, kept as Rc.CHECKKEY for the automatic re-login 10000); the 2000 form
 * refuses a number that is not a phone number and takes the phone number for that login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteLoginTest {
	/** The code the server sent for the number (the SMS the user reads), "" before it came. */
	static String smsCode() {
		GjHQLoginLayout page = AppTestSupport.findView(AppTestSupport.currentPage(), GjHQLoginLayout.class);
		if (page == null)
			return "";
		try {
			java.lang.reflect.Field f = GjHQLoginLayout.class.getDeclaredField("mCode");
			f.setAccessible(true);
			String code = (String) f.get(page);
			return code == null ? "" : code;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void phoneLoginWithCode() {
		AppTestSupport.launchToHome(60000);
		AppTestSupport.goToPage(2001, QuoteTestSupport.WAIT);
		assertEquals("手机号码验证", AppTestSupport.titleShown());
		java.util.List<EditText> in = QuoteWatchListTest.edits(AppTestSupport.currentPage(), new java.util.ArrayList<EditText>());

		in.get(0).setText("1380000");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "获取验证码");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("手机号码不正确"), QuoteTestSupport.WAIT, "a short number was taken");

		in.get(0).setText("13900000001");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "获取验证码");
		AppTestSupport.waitFor(() -> smsCode().length() == 4, QuoteTestSupport.WAIT, "no code came");
		String code = smsCode();

		in.get(1).setText(code.equals("0000") ? "1111" : "0000");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("验证码不正确"), QuoteTestSupport.WAIT, "a wrong code was taken");
		assertTrue(Rc.MOBILECODE.isEmpty());

		// the page opened again before the code is typed: the server checks the code it sent
		AppTestSupport.goToPage(2000, QuoteTestSupport.WAIT);
		AppTestSupport.goToPage(2001, QuoteTestSupport.WAIT);
		in = QuoteWatchListTest.edits(AppTestSupport.currentPage(), new java.util.ArrayList<EditText>());
		in.get(0).setText("13900000001");
		in.get(1).setText(code);
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.waitFor(() -> "13900000001".equals(Rc.MOBILECODE), QuoteTestSupport.WAIT, "the phone was not logged in");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() != 2001, QuoteTestSupport.WAIT, "the login page stayed");
		final String password = Rc.CHECKKEY;
		assertEquals(4, password.length());

		// 2000 (用户名/密码) opens its form; its 登录 refuses 12345, and with the phone number asks the
		// balance server first (action 2)
		AppTestSupport.goToPage(2000, QuoteTestSupport.WAIT);
		assertEquals("行情登录", AppTestSupport.titleShown());
		QuoteTestSupport.needText(AppTestSupport.currentPage(), "用户登录");
		in = QuoteWatchListTest.edits(AppTestSupport.currentPage(), new java.util.ArrayList<EditText>());
		in.get(0).setText("12345");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("请输入正确的手机号码"), QuoteTestSupport.WAIT, "12345 was taken");
		assertEquals("13900000001", Rc.MOBILECODE);
		in.get(0).setText("13800000002");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.runFor(1000);
		assertEquals("13800000002", Rc.MOBILECODE);
		assertEquals(password, Rc.CHECKKEY);
	}
}
