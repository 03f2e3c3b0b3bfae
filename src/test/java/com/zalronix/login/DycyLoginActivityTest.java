package com.zalronix.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;

import com.zalravel.android.simple.AppTestSupport;
import com.zalronix.R;
import com.zalronix.ZalronixTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Phone/SMS login and social login of DycyLoginActivity against the stand-in info server
 * (actions 48121 SMS code, 48122 code check, 48120 login).
 */
@RunWith(RobolectricTestRunner.class)
public class DycyLoginActivityTest {

	private DycyLoginActivity activity;

	@Before
	public void setUp() {
		// The home screen is opened first because openHome is what starts the app's servers, which
		// the login requests go to.
		ZalronixTestSupport.openHome();
		activity = Robolectric.buildActivity(DycyLoginActivity.class).setup().get();
		// tv_untransaction shows the content_no_transaction form; the assert makes sure the fields
		// used below are the visible ones.
		activity.findViewById(R.id.tv_untransaction).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_no_transaction).getVisibility());
	}

	private EditText edit(int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void smsCodeRequestCheckAndLogin() {
		String mobile = "13800138000";
		// smsCodeSince reads only bytes after this offset, so codes from earlier tests or runs for
		// the same number are ignored.
		long outbox = ZalronixTestSupport.smsOutboxLength();
		edit(R.id.phone_et).setText(mobile);
		Button codeButton = (Button) activity.findViewById(R.id.yanzhengma_bt);
		// Typing a valid number alone starts the code request: the button is already disabled with
		// no click, and a countdown ending in 秒 follows.
		assertFalse("the code button counts down", codeButton.isEnabled());
		AppTestSupport.waitFor(() -> ZalronixTestSupport.smsCodeSince(outbox, mobile) != null, 20000,
				"48121 sent no SMS code");
		String code = ZalronixTestSupport.smsCodeSince(outbox, mobile);
		AppTestSupport.waitFor(() -> codeButton.getText().toString().endsWith("秒"), 5000, "no countdown");

		edit(R.id.yangzhengma_et).setText(code);
		activity.findViewById(R.id.login_button).performClick();
		ZalronixTestSupport.waitForToast("登录成功", 20000);
		assertEquals(1, DycyLoginActivity.type);
		assertEquals(mobile, activity.getSharedPreferences("dycylogininfo", Context.MODE_PRIVATE).getString("phoneNumber", null));
	}

	@Test
	public void badPhoneNumberAndWrongCodeAreRefused() {
		long outbox = ZalronixTestSupport.smsOutboxLength();
		// A number that fails the app's check is refused while it is typed, and the code button
		// then only answers with a toast. After 500 ms, no code may be in the outbox and the
		// button must still be enabled.
		edit(R.id.phone_et).setText("12345678901");
		ZalronixTestSupport.waitForToast("手机号码不合法", 5000);
		activity.findViewById(R.id.yanzhengma_bt).performClick();
		ZalronixTestSupport.waitForToast("请先输入正确的手机号", 5000);
		AppTestSupport.runFor(500);
		assertNull("no code for a bad number", ZalronixTestSupport.smsCodeSince(outbox, "12345678901"));
		assertTrue(activity.findViewById(R.id.yanzhengma_bt).isEnabled());

		// a valid number with a wrong code: the server refuses the check, no login follows
		String mobile = "13900139000";
		edit(R.id.phone_et).setText(mobile);
		AppTestSupport.waitFor(() -> ZalronixTestSupport.smsCodeSince(outbox, mobile) != null, 20000,
				"48121 sent no SMS code");
		String code = ZalronixTestSupport.smsCodeSince(outbox, mobile);
		// Picks a code that surely differs from the one sent, e.g. 222222 when the server sent
		// 111111.
		String wrong = code.equals("111111") ? "222222" : "111111";
		edit(R.id.yangzhengma_et).setText(wrong);
		activity.findViewById(R.id.login_button).performClick();
		ZalronixTestSupport.waitForToast("验证码错误", 20000);
		// toastShown looks at every toast shown so far in this test, so this also proves no
		// success toast appeared earlier.
		assertFalse(ZalronixTestSupport.toastShown("登录成功"));
	}

	@Test
	public void socialLoginThroughShareSdk() {
		// no WeChat account on the device: the sign-in is refused and nothing is sent
		activity.findViewById(R.id.wechat_line).performClick();
		// No account is stored yet, so the stub's sign-in fails, and the toast carries the stub's
		// error text "no Wechat account on this device".
		ZalronixTestSupport.waitForToast("no Wechat account", 20000);
		assertFalse(ZalronixTestSupport.toastShown("登录成功"));

		RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE).edit()
				.putString("Wechat", "wx2025060100001").commit();
		activity.findViewById(R.id.wechat_line).performClick();
		ZalronixTestSupport.waitForToast("登录成功", 20000);
		// The stub names the user after the platform plus the id's first four characters, here
		// Wechat用户wx20, which is why userName starts with Wechat.
		assertEquals(4, DycyLoginActivity.type);
		assertNotNull(DycyLoginActivity.userNumber);
		assertTrue(DycyLoginActivity.userName.startsWith("Wechat"));
	}

	@Test
	public void socialLoginAgainSignsInAgain() {
		RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE).edit()
				.putString("QQ", "qq2025060100002").commit();
		activity.findViewById(R.id.qq_line).performClick();
		// The first sign-in stores the user in the stub's sharesdk_QQ preferences, so the second
		// tap finds a valid sign-in. ShadowToast.reset clears the recorded toasts, so the next
		// wait can only be met by the second tap.
		ZalronixTestSupport.waitForToast("mulele", 20000);
		AppTestSupport.runFor(500);
		org.robolectric.shadows.ShadowToast.reset();
		// the platform now holds a valid sign-in: a second tap signs in again
		activity.findViewById(R.id.qq_line).performClick();
		ZalronixTestSupport.waitForToast("登录成功发送请求", 20000);
	}
}
