/*
 * Drives the common screens under Robolectric and checks what each one does: the about page and
 * its hotline dialog, adding and deleting quote server addresses, forcing a server setting,
 * sending the last error report, and the date strip of the history query. Every test starts from
 * the home screen that setUp opens, and most reach their screen through a link on the personal
 * centre page 1966. Results are read back from Rc's address fields, from the latest dialog's text,
 * from a reports file or from Pub's stored parameters. The view walkers text and all search the
 * page tree, and text fails the test at once when nothing matches.
 */
package com.zalravel.android.simple.web;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.AboutLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchSelDateLayout;
import com.zalravel.android.simple.layout.commomlayout.ServerSetting;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The common screens: about, server addresses and server settings, error report, date search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonScreensTest {

	/**
	 * Runs before each test, so every test starts from the home screen that openHome brings up.
	 */
	@Before
	public void setUp() {
		WebTestSupport.openHome();
	}

	private static View text(View root, String text) {
		// A miss fails the test on the spot and names the page type shown, so later steps never
		// work on a null view.
		View v = WebUrlActionsTest.findText(root, text);
		if (v == null)
			throw new AssertionError("no '" + text + "' on page " + AppTestSupport.currentPageType());
		return v;
	}

	private static String dialogText() {
		return AppTestSupport.latestDialogText();
	}

	/** The quote server list's add button (tag 1) on the server address page. */
	private static ImageButton addButton(View page) {
		ImageButton add = null;
		// The last ImageButton whose tag equals Integer 1 wins; with none the result stays null.
		for (ImageButton b : all(page, ImageButton.class, new ArrayList<>()))
			if (Integer.valueOf(1).equals(b.getTag()))
				add = b;
		return add;
	}

	/**
	 * Depth-first walk that adds v and each descendant that is an instance of cls, in child order,
	 * to list and returns that same list; it does not check visibility, so hidden views are
	 * included too.
	 */
	private static <T extends View> List<T> all(View v, Class<T> cls, List<T> list) {
		if (cls.isInstance(v))
			list.add(cls.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), cls, list);
		return list;
	}

	/** Opens a page from its link on the personal centre page (我的, 1966). */
	private static void openFromCenter(String id, int nPageType) {
		WebTestSupport.rememberPhone();
		AppTestSupport.goToPage(1966, 20000);
		// A false result from click fails the test here, before the wait for the new page starts.
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), id));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == nPageType, 20000, "page " + nPageType + " did not open");
	}

	@Test
	public void aboutPageShowsTheVersionAndCallsTheHotline() {
		openFromCenter("about", 1019);
		View page = AppTestSupport.currentPage();
		assertTrue(page instanceof AboutLayout);
		assertNotNull(text(page, "证券交易客户端"));
		// The version line is Rc's m_sUpVersion followed by a fixed bracketed suffix.
		assertNotNull(text(page, Rc.GetIns().m_sUpVersion + "[20160518]"));
		text(page, "000-00000001").performClick();
		// Gives the app 200 ms to show the call confirmation before the latest dialog text is
		// read.
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("确定拨打电话:000-00000001"));
	}

	@Test
	public void serverAddressesAreAddedSavedAndInUseOnesKept() {
		openFromCenter("serverupdate", 1626);
		TztServerUpdate page = (TztServerUpdate) AppTestSupport.currentPage();
		EditText hq = all(page, EditText.class, new ArrayList<>()).get(0);
		ImageButton add = addButton(page);
		hq.setText("127.0.0.1:17778");
		add.performClick();
		assertTrue(Rc.GetIns().m_pHqAddress.m_sInputAddress.contains("127.0.0.1:17778&"));
		assertNotNull(text(page, "服务器:  127.0.0.1:17778"));
		// saved: read back from the settings
		Rc.GetIns().m_pHqAddress.m_sInputAddress = "";
		// Clearing the in-memory list and reloading it through GetAddressConfig shows that the add
		// was stored, not only kept in the field.
		Rc.GetIns().GetAddressConfig();
		assertTrue(Rc.GetIns().m_pHqAddress.m_sInputAddress.contains("127.0.0.1:17778&"));
		// a duplicate and a malformed address are refused
		hq.setText("127.0.0.1:17778");
		add.performClick();
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("服务器127.0.0.1:17778已经存在!"));
		// Without a ':port' part the format check refuses the address.
		hq.setText("127.0.0.1");
		add.performClick();
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("格式为“地址:端口”"));
		// the address the quote link uses cannot be deleted
		String inUse = Pub.linkhqthread.getCurrAddressPort();
		// The row text's parent holds the delete control as child 0, which the following tap uses.
		View row = text(page, "服务器:  " + inUse);
		((ViewGroup) row.getParent()).getChildAt(0).performClick();
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("正在使用,不允许删除"));
	}

	@Test
	public void deletingAnAddressKeepsALongerOneThatStartsTheSame() {
		openFromCenter("serverupdate", 1626);
		TztServerUpdate page = (TztServerUpdate) AppTestSupport.currentPage();
		EditText hq = all(page, EditText.class, new ArrayList<>()).get(0);
		ImageButton add = addButton(page);
		hq.setText("127.0.0.1:17778");
		add.performClick();
		hq.setText("127.0.0.1:1777");
		add.performClick();
		View row = text(page, "服务器:  127.0.0.1:1777");
		((ViewGroup) row.getParent()).getChildAt(0).performClick();
		AppTestSupport.runFor(200);
		String input = "&" + Rc.GetIns().m_pHqAddress.m_sInputAddress;
		assertTrue(input, input.contains("&127.0.0.1:17778&"));
		assertFalse(input, input.contains("&127.0.0.1:1777&"));
	}

	@Test
	public void serverSettingForcesTheAddressAndResetsTheLinks() throws Exception {
		openFromCenter("serversetting", 1026);
		ServerSetting page = (ServerSetting) AppTestSupport.currentPage();
		// The checkbox that forces the configuration is child 1 of this label's parent; tapping it
		// before 确定 makes the saved setting force the address.
		View force = text(page, "优先使用以下配置");
		((ViewGroup) force.getParent()).getChildAt(1).performClick();
		text(page, "确定").performClick();
		AppTestSupport.runFor(300);
		assertTrue(dialogText(), dialogText().contains("服务器设置成功"));
		assertTrue(Rc.GetIns().m_pHqAddress.m_bForceAddressPort);
		assertEquals("127.0.0.1:7778", Rc.GetIns().m_pHqAddress.m_sQZAddress);
		// saved
		Rc.GetIns().m_pHqAddress.m_sQZAddress = "";
		// As with the server addresses, clearing the field and reloading it shows the forced
		// address was stored.
		Rc.GetIns().GetAddressConfig();
		assertEquals("127.0.0.1:7778", Rc.GetIns().m_pHqAddress.m_sQZAddress);
		// the links were closed and reset: the web engine's requests reach the server again
		JSONObject json = new JSONObject(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort()
				+ "/reqxml?action=32&StockCode=600000&reqlinktype=0"));
		// An ERRORNO of zero or above from action 32 shows that the web engine's quote request got
		// through the reset links.
		assertTrue(json.toString(), json.getInt("ERRORNO") >= 0);
	}

	/** Where the stand-in server keeps the error reports (see stubs/server/tzt/actions_web.py). */
	private static File reportsFile() {
		// The TZT_ERROR_REPORTS variable wins when it is set and non-empty; otherwise the file
		// tzt_error_reports.txt lies in TMPDIR, or in /tmp when TMPDIR is unset or empty.
		String f = System.getenv("TZT_ERROR_REPORTS");
		if (f != null && !f.isEmpty())
			return new File(f);
		String tmp = System.getenv("TMPDIR");
		return new File(tmp == null || tmp.isEmpty() ? "/tmp" : tmp, "tzt_error_reports.txt");
	}

	@Test
	public void errorReportSendsTheLastErrorToTheServer() {
		// the crash handler kept the last error
		String marker = "java.lang.IllegalStateException: 测试错误 " + System.nanoTime();
		// System.nanoTime makes the marker unique, so an older report in the same file cannot pass
		// the check; WriteErrorMessage records it as the last error before page 1523 opens and
		// sends it.
		Rc.GetIns().WriteErrorMessage(marker);
		((LayoutBase) AppTestSupport.currentPage()).ChangePage(1523, true);
		AppTestSupport.waitFor(() -> {
			try {
				// Any read failure counts as not arrived yet, so waitFor keeps polling until its
				// 20 s limit.
				return reportsFile().exists() && new String(Files.readAllBytes(reportsFile().toPath()), "UTF-8").contains(marker);
			} catch (Exception e) {
				return false;
			}
		}, 20000, "the error report did not reach the server");
	}

	private static String day(Calendar c) {
		// Calendar.MONTH is zero-based, hence the +1: MONTH 2 with DAY_OF_MONTH 5 ends in
		// '-03-05', the yyyy-MM-dd form the date strip shows.
		return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private static Calendar daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, so any count of days back gives a
		// valid date.
		c.add(Calendar.DAY_OF_MONTH, -n);
		return c;
	}

	/** Taps a date field and picks the date in the picker it opens. */
	private static void pick(View field, Calendar c) {
		// a tap right after the one before is taken for a double tap
		AppTestSupport.runFor(900);
		field.performClick();
		// The tap must open a DatePickerDialog as the latest dialog; the cast fails the test
		// otherwise.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes the zero-based month, the same as Calendar.MONTH, so no shift is needed
		// here.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.runFor(100);
	}

	private static String yyyymmdd(Calendar c) {
		// Packs the date as year*10000 + month*100 + day, so month 3 and day 5 give the last four
		// digits 0305, the form PARAM_DATE_BEGIN and PARAM_DATE_END hold.
		return String.valueOf(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void dateSearchOfTheHistoryQuery() {
		// a fresh app: no query dates yet; the phone has logged in before
		Pub.SetParam("PARAM_DATE_BEGIN", "");
		// With PARAM_DATE_BEGIN cleared and a phone number set, the buy page 2151 leads straight
		// to the trade login 2050.
		Rc.MOBILECODE = "13800000001";
		((LayoutBase) AppTestSupport.currentPage()).ChangePage(2151, true);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2050, 20000, "no trade login");
		View login = AppTestSupport.currentPage();
		((EditText) login.findViewById(Pub.getViewID(login.getContext(), "edit_account"))).setText("100001");
		((EditText) login.findViewById(Pub.getViewID(login.getContext(), "edit_password"))).setText("123456");
		text(login, "登录").performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2151, 20000,
				"the buy page did not open: " + AppTestSupport.latestDialogText());

		// 历史委托 asks for the dates first (2116); in this configuration (quote style of the general
		// edition) the query table itself carries the date strip (SearchSelDateLayout)
		AppTestSupport.goToPage(1011, 20000);
		((LayoutBase) AppTestSupport.currentPage()).ChangePage(2125, true);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2125, 20000, "the history query did not open");
		assertTrue(AppTestSupport.currentPage() instanceof com.zalravel.android.simple.layout.commomlayout.TableLayout);
		// the default range is the last 30 days, ready for the query
		assertEquals(yyyymmdd(daysAgo(30)), Pub.GetParam("PARAM_DATE_BEGIN", false));
		assertEquals(yyyymmdd(daysAgo(0)), Pub.GetParam("PARAM_DATE_END", false));

		// a new range is checked before the query is asked again
		SearchSelDateLayout strip = AppTestSupport.findView(AppTestSupport.currentPage(), SearchSelDateLayout.class);
		assertNotNull(strip);
		// The strip shows its current range as yyyy-MM-dd texts, which locate the begin and end
		// fields.
		View begin = text(strip, day(daysAgo(30)));
		View end = text(strip, day(daysAgo(0)));
		// An end 40 days back falls before the begin 30 days back, which the first check refuses.
		pick(end, daysAgo(40));
		text(strip, "确定").performClick();
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("开始日期不能大于结束日期"));
		pick(end, daysAgo(0));
		// A begin 120 days back against an end of today spans more than 90 days.
		pick(begin, daysAgo(120));
		text(strip, "确定").performClick();
		AppTestSupport.runFor(200);
		assertTrue(dialogText(), dialogText().contains("查询时间跨度不大于90天"));
		// Ten days back passes both checks, so 确定 stores the new range in Pub's parameters.
		pick(begin, daysAgo(10));
		text(strip, "确定").performClick();
		AppTestSupport.runFor(200);
		assertEquals(yyyymmdd(daysAgo(10)), Pub.GetParam("PARAM_DATE_BEGIN", false));
		assertEquals(yyyymmdd(daysAgo(0)), Pub.GetParam("PARAM_DATE_END", false));
	}
}
