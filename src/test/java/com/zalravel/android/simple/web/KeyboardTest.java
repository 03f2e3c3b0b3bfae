/*
 * Drives the app's own keyboard view by sending touches to edit fields and calling the keyboard's
 * action listener directly with key codes. The tests then check the field text, which key set is
 * shown and whether the view is visible. The phone-login test covers the numeric, letter and
 * upper-case sets and the switch to the system keyboard. The trade test logs in to the buy page
 * and uses the count field's quick-fill keys. Each step runs the main looper for a set time so
 * that posted UI work finishes before the next assertion.
 */
package com.zalravel.android.simple.web;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztKeyBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own keyboard (TztKeyBoardView) on edit fields, and the switch to the system keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardTest {

	/**
	 * Sends a down and an up at the same point (5, 5) with a 50 ms gap, so the view sees a tap and
	 * not a long press. It then runs the looper for 200 ms so that the focus change and the
	 * keyboard showing can finish.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		AppTestSupport.runFor(200);
	}

	/**
	 * Only the first code of each key is compared, so a key whose code appears later in its codes
	 * array is not found.
	 */
	static boolean hasKey(Keyboard kb, int code) {
		for (Keyboard.Key k : kb.getKeys())
			if (k.codes[0] == code)
				return true;
		return false;
	}

	/** A key of the keyboard pressed: the view hands its code to its key listener. */
	static void press(TztKeyBoardView kv, int code) {
		// The listener getter is not public on KeyboardView, so reflection reaches it; calling
		// onKey skips the view's own touch handling.
		try {
			java.lang.reflect.Method m = android.inputmethodservice.KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
			m.setAccessible(true);
			((android.inputmethodservice.KeyboardView.OnKeyboardActionListener) m.invoke(kv)).onKey(code, new int[] { code });
		} catch (ReflectiveOperationException e) {
			// A failed reflective lookup or call becomes an AssertionError, so the test fails
			// instead of ending with an error.
			throw new AssertionError(e);
		}
		AppTestSupport.runFor(50);
	}

	@Test
	public void numericKeyboardOnThePhoneLoginField() {
		WebTestSupport.openHome();
		// a phone that never logged in: a page that needs the phone login asks for it (2001)
		Rc.MOBILECODE = "";
		((com.zalravel.android.simple.app.LayoutBase) AppTestSupport.currentPage()).ChangePage(1630, true);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2001, 20000, "the phone login did not open");
		View page = AppTestSupport.currentPage();
		tztEditText phone = (tztEditText) page.findViewById(Pub.getViewID(page.getContext(), "edit_PhoneNumber"));
		// The keyboard view belongs to the shared view group, not to the page, so one instance
		// serves every edit field.
		TztKeyBoardView kv = AppTestSupport.viewGroup().m_vKeyBoardView;
		assertFalse(kv.isShowing());

		tap(phone);
		assertTrue(kv.isShowing());
		assertTrue(hasKey(kv.getKeyboard(), 66611));      // the numeric keyboard: 1
		for (char c : "13800000001".toCharArray())        // typed quickly, on past the long-press time
			press(kv, c == '0' ? 66620 : 66610 + c - '0');
		assertEquals("13800000001", phone.getText().toString());
		// Removes only the last character, so eleven digits become ten.
		press(kv, 66610);                                  // 删除
		assertEquals("1380000000", phone.getText().toString());
		press(kv, 66605);                                  // ABC: the letter keyboard
		assertTrue(hasKey(kv.getKeyboard(), 66623));
		press(kv, 66622);                                  // 大写
		assertTrue(hasKey(kv.getKeyboard(), 66649));      // A
		press(kv, 66621);                                  // 123: numbers again
		assertTrue(hasKey(kv.getKeyboard(), 66611));

		// 系统: the system keyboard takes over
		press(kv, 66606);
		// The app's keyboard must be hidden, and the shadowed input method manager must report the
		// system keyboard as shown.
		assertFalse(kv.isShowing());
		InputMethodManager imm = (InputMethodManager) page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void tradeKeyboardOnTheOrderCount() {
		WebTestSupport.openHome();
		// the buy page after the trade login (the phone has logged in before)
		Rc.MOBILECODE = "13800000001";
		((com.zalravel.android.simple.app.LayoutBase) AppTestSupport.currentPage()).ChangePage(2151, true);
		// A known phone number leads straight to the trade login (2050) instead of the phone
		// login.
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2050, 20000, "no trade login");
		View login = AppTestSupport.currentPage();
		((android.widget.EditText) login.findViewById(Pub.getViewID(login.getContext(), "edit_account"))).setText("100001");
		((android.widget.EditText) login.findViewById(Pub.getViewID(login.getContext(), "edit_password"))).setText("123456");
		WebUrlActionsTest.findText(login, "登录").performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2151, 20000, "no buy page");
		com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell page = AppTestSupport.findView(AppTestSupport.currentPage(),
				com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell.class);
		android.widget.EditText code = (android.widget.EditText) page.findViewById(Pub.getViewID(page.getContext(), "tzt_trade_edit_stockcode"));
		code.setText("600000");
		tztEditText count = null;
		// The count field is found by its trade-keyboard flag and not by id; if several fields
		// have the flag, the last one in focus order wins.
		for (View v : page.getFocusables(View.FOCUS_DOWN))
			if (v instanceof tztEditText && ((tztEditText) v).bIsTradeKeyBoardType)
				count = (tztEditText) v;
		// A final copy is needed because the lambda below reads the field.
		final tztEditText countField = count;
		TztKeyBoardView kv = AppTestSupport.viewGroup().m_vKeyBoardView;
		tap(count);
		assertTrue(kv.isShowing());
		assertTrue(hasKey(kv.getKeyboard(), 66595));      // the trade keyboard: 全部
		// 全部: the most that can be bought, known once the code lookup has answered
		AppTestSupport.waitFor(() -> {
			press(kv, 66595);
			return Pub.parseLong(countField.getText().toString()) > 0;
		}, 20000, "全部 gave no count");
		long lMax = Pub.parseLong(count.getText().toString());
		press(kv, 66596);                                  // 1/2, in whole hundreds
		// Integer division halves and then rounds down to hundreds: with a maximum of 1234 this is
		// 617, then 6, then 600.
		assertEquals(String.valueOf(lMax / 2 / 100 * 100), count.getText().toString());
		press(kv, 66609);                                  // 隐藏
		assertFalse(kv.isShowing());
	}
}
