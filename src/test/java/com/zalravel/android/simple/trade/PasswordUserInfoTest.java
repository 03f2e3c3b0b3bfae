package com.zalravel.android.simple.trade;

import android.view.View;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.layout.tradelayout.PasswordChgLayout;
import com.zalravel.android.simple.layout.tradelayout.TztChangeUserInfoLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Password change (2117, PasswordChgLayout) and user information (2148, TztChangeUserInfoLayout):
 * the new password takes effect at once (the app logs out, the old password is refused, the new one
 * logs in); the user's details are read from the counter, changed and shown again, and malformed
 * details are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordUserInfoTest {

	@BeforeClass
	public static void servers() {
		AppTestSupport.startServers();
	}

	private static void changePassword(String oldPassword, String newPassword) {
		PasswordChgLayout page = (PasswordChgLayout) AppTestSupport.currentPage();
		List<EditText> edits = TradeTestSupport.edits(page);
		edits.get(0).setText(oldPassword);
		edits.get(1).setText(newPassword);
		edits.get(2).setText(newPassword);
		// the page's buttons ignore a second tap within 800 ms
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "确定").performClick();
	}

	@Test
	public void newPasswordReplacesTheOldOne() {
		// the second account of the stand-in's data, so the first one's password stays as it is
		TradeTestSupport.openFromTradeMenu("password", 2050);
		TradeTestSupport.login("100002", "654321");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2117, 20000, "no password page");

		changePassword("654321", "135790");
		String done = TradeTestSupport.waitForDialog("修改成功");
		assertTrue(done, done.contains("交易密码修改成功"));
		TradeTestSupport.dialogButton("确定");
		// the app logs out of trading and offers the trade login again
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2050, 20000, "no login page after the change");
		assertFalse(Rc.isTradeLogined);

		TradeTestSupport.login("100002", "654321");
		TradeTestSupport.waitForDialog("交易密码错误");
		TradeTestSupport.dialogButton("确定");
		AppTestSupport.runFor(900);
		Rc.SetGotoFunction(2117);
		TradeTestSupport.login("100002", "135790");
		AppTestSupport.waitFor(() -> Rc.isTradeLogined && AppTestSupport.currentPageType() == 2117, 20000, "the new password did not log in");

		// a wrong old password is refused; then the password goes back to what the data set says
		changePassword("000000", "654321");
		TradeTestSupport.waitForDialog("原密码错误");
		TradeTestSupport.dialogButton("确定");
		changePassword("135790", "654321");
		TradeTestSupport.waitForDialog("修改成功");
	}

	@Test
	public void userInformationIsShownChangedAndChecked() {
		TradeTestSupport.openFromTradeMenu("userinfo", 2050);
		TradeTestSupport.login(TradeTestSupport.ACCOUNT, TradeTestSupport.PASSWORD);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2148, 20000, "no user info page");
		TztChangeUserInfoLayout page = (TztChangeUserInfoLayout) AppTestSupport.currentPage();
		TradeTestSupport.waitForText(page, "张三");
		assertTrue(TradeTestSupport.texts(page), TradeTestSupport.texts(page).contains("13800000001"));

		List<EditText> edits = TradeTestSupport.edits(page);
		assertEquals(5, edits.size());      // mobile, phone, address, postcode, e-mail
		String email = "z" + (System.currentTimeMillis() % 100000) + "@example.com";
		edits.get(4).setText(email);
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "确定").performClick();
		String confirm = TradeTestSupport.waitForDialog("确认修改用户信息");
		assertTrue(confirm, confirm.contains(email));
		TradeTestSupport.dialogButton("确定");
		TradeTestSupport.waitForDialog("用户信息修改成功");
		TradeTestSupport.dialogButton("确定");
		// 清空 reads the details again from the counter
		edits.get(4).setText("");
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "清空").performClick();
		AppTestSupport.waitFor(() -> TradeTestSupport.edits(page).get(4).getText().toString().equals(email), 20000,
				"the changed e-mail is not read back");

		// a postcode that is not 6 digits is refused before anything is sent
		View postcode = TradeTestSupport.edits(page).get(3);
		((EditText) postcode).setText("12");
		AppTestSupport.runFor(900);
		TradeTestSupport.button(page, "确定").performClick();
		TradeTestSupport.waitForDialog("邮政编码应为6位数字");
	}
}
