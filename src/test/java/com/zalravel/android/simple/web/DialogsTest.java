/*
 * Opens dialogs through a page's startDialog with various action codes and checks their texts and
 * buttons: a message, a confirm that empties the web favorites file, the stock mood and attention
 * cards, the share dialog after a trade, and the margin trade login that loads an address once the
 * password is accepted. setUp opens page 1011 and keeps it as the WebLayout each test starts
 * dialogs from. show starts a dialog and asserts that a new one is showing, and favorites reads
 * the favorites file back through the local web engine.
 */
package com.zalravel.android.simple.web;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's dialogs: a page's startDialog goes through MyDialog to Config.newWidgetDialog, which
 * shows com.zalronix.TztDialog and reports the button back to the page (DealDialogAction).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogsTest {
	/**
	 * Set before each test by setUp; the dialogs are started from it, and its web view is read
	 * back after the margin login.
	 */
	private WebLayout page;

	@Before
	public void setUp() {
		WebTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		page = (WebLayout) AppTestSupport.currentPage();
	}

	private static View find(Dialog dlg, String text) {
		return WebUrlActionsTest.findText(dlg.getWindow().getDecorView(), text);
	}

	private Dialog show(int nAction, String title, String msg, int nBtnType) {
		// The dialog that was latest before the call, so the assertNotSame below proves that
		// startDialog opened a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		page.startDialog(nAction, title, msg, nBtnType);
		// 200 ms let the page's dialog path run before the latest dialog is read.
		AppTestSupport.runFor(200);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertNotNull(dlg);
		assertNotSame(before, dlg);
		assertTrue(dlg.isShowing());
		return dlg;
	}

	private static String favorites() throws Exception {
		// Reads InfoCenterMyNews.file through /reqreadfile and returns its DATA field, the text
		// that /reqsavefile stored.
		return new JSONObject(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort()
				+ "/reqreadfile?filename=InfoCenterMyNews.file")).getString("DATA");
	}

	@Test
	public void messageAndConfirm() throws Exception {
		Dialog msg = show(941, "提示", "收藏成功", 1);
		assertNotNull(find(msg, "提示"));
		assertNotNull(find(msg, "收藏成功"));
		// With button type 1 the message is closed by its 确定.
		find(msg, "确定").performClick();
		assertFalse(msg.isShowing());

		// the web favorites the pages keep (收藏夹, page 1631)
		AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + "/reqsavefile?filename=InfoCenterMyNews.file&data="
				+ URLEncoder.encode("1|今日早盘提示|\r\n", "UTF-8"));
		// The saved row reads back unchanged, trailing CRLF included.
		assertEquals("1|今日早盘提示|\r\n", favorites());
		// cancel keeps them
		Dialog ask = show(1631, "", "确定要清空收藏夹吗?", 0);
		find(ask, "取消").performClick();
		AppTestSupport.runFor(200);
		assertEquals("1|今日早盘提示|\r\n", favorites());
		// confirm clears them and tells so
		ask = show(1631, "", "确定要清空收藏夹吗?", 0);
		find(ask, "确定").performClick();
		AppTestSupport.runFor(300);
		assertEquals("", favorites());
		// The clearing is confirmed by a newer dialog, which is searched instead of ask.
		assertNotNull(find(ShadowDialog.getLatestDialog(), "清空收藏夹成功"));
	}

	@Test
	public void stockMoodAndAttentionCards() {
		// The message holds '|'-separated fields, and the name and the date field each show as a
		// text of their own.
		Dialog mood = show(954, "股票心情", "600000|浦发银行|10.00|10.50|20250602", 0);
		assertEquals("浦发银行", ((TextView) find(mood, "浦发银行")).getText().toString());
		TextView date = (TextView) find(mood, "20250602");
		assertNotNull(date);
		// Tapping the date opens a date picker over the card.
		date.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		find(mood, "确定").performClick();
		assertFalse(mood.isShowing());

		// The third field holds two lines split at CRLF, and each line shows as a text of its own.
		Dialog card = show(955, "关注", "600000|浦发银行|恭喜\r\n您已关注浦发银行|tzt_padqueryaddstock", 0);
		assertNotNull(find(card, "恭喜"));
		assertNotNull(find(card, "您已关注浦发银行"));
		find(card, "取消关注").performClick();
		assertFalse(card.isShowing());
	}

	@Test
	public void shareDialogAfterATrade() {
		// 943 炒跟分享: the share dialog with the trade's text; not sharing just closes it
		Dialog share = show(943, "炒跟分享", "errorMsg=买入浦发银行1000股\r\n", 1);
		assertNotNull(find(share, "买入浦发银行1000股"));
		// The checkbox's label ends with a space, and the exact-text search needs it.
		android.widget.CheckBox box = (android.widget.CheckBox) find(share, "分享 ");
		box.setChecked(false);
		find(share, "确定").performClick();
		assertFalse(share.isShowing());
	}

	@Test
	public void rzrqLoginDialogLogsInAndLoadsThePage() {
		// the margin account's ordinary account is known from the last margin login
		com.zalravel.android.simple.tool.Account zj = new com.zalravel.android.simple.tool.Account();
		zj.account = "100001";
		zj.Type = "ZJACCOUNT";
		// Set before startDialog opens the login, so the margin login has this ordinary account to
		// use.
		com.zalravel.android.simple.app.Rc.curRZRQZJAccount = zj;
		String url = TztWebHttpServer.getServerAddrPort() + "/zlcftajax/news.html";
		Dialog before = ShadowDialog.getLatestDialog();
		// This overload also takes the address the page loads after the login, with button type 6.
		page.startDialog(953, "融资融券登录", "请输入交易密码", url, 6);
		AppTestSupport.runFor(200);
		Dialog login = ShadowDialog.getLatestDialog();
		assertNotSame(before, login);
		assertNotNull(find(login, "融资融券登录"));
		// an empty password is refused
		find(login, "登录").performClick();
		AppTestSupport.runFor(300);
		// The refusal shows in a newer dialog, so the latest dialog is searched rather than login.
		assertNotNull(find(ShadowDialog.getLatestDialog(), "交易密码不能为空"));
		// the right one logs in and the page loads the address it was asked for
		EditText pwd = (EditText) login.getWindow().getDecorView().findViewById(
				com.zalravel.android.simple.app.Pub.getViewID(page.getContext(), "tzt_rzrqjylogin_editpwd"));
		pwd.setText("123456");
		find(login, "登录").performClick();
		// The login dialog closing marks the end of the login, after which the trade flag and the
		// page's loaded address are checked.
		AppTestSupport.waitFor(() -> !login.isShowing(), 20000, "the login did not finish");
		assertTrue(com.zalravel.android.simple.app.Rc.isTradeLogined);
		assertEquals(url, WebTestSupport.loadedUrl(page.m_vCurWebView));
	}
}
