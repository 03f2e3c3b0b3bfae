package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.GjscStyleHq.GjHQLoginLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase.StockListStruct;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStocBang;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStockVipNewsLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.web.WebTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch list, sorted by a tap on its 最新 title (high to low, then low to high), and its
 * synchronisation: on the edit page (1518, the home title's edit icon) the
 * sync bar asks for the quote login (phone and code) and the trade login, then 上传 stores the list
 * on the server; a stock added from its detail page (加自选) shows on the home list and 下载 puts
 * the server's list back over it; 置顶 moves a stock to the top (and the server follows), a ticked
 * stock is deleted and 上传 stores the result. The list's 资讯 tab shows the news of its stocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteWatchListTest {
	static List<String> codes() {
		List<String> out = new ArrayList<String>();
		for (StockStruct s : Rc.m_vUserStock)
			out.add(s.m_StockCode);
		return out;
	}

	/** The home list's rows come ordered by their 最新 price. */
	static boolean byPrice(htscStyleUserStocBang bang, boolean highFirst) {
		android.widget.ListAdapter a = bang.m_ListView.getAdapter();
		for (int i = 1; i < a.getCount(); i++) {
			double p = Double.parseDouble(((StockListStruct) a.getItem(i - 1)).getZuixinPrice());
			double q = Double.parseDouble(((StockListStruct) a.getItem(i)).getZuixinPrice());
			if (highFirst ? p < q : p > q)
				return false;
		}
		return a.getCount() > 2;
	}

	static List<EditText> edits(View v, List<EditText> out) {
		if (v instanceof EditText && v.isShown())
			out.add((EditText) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				edits(((android.view.ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static void confirmDialog(String text) {
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains(text), QuoteTestSupport.WAIT,
				"no dialog \"" + text + "\"");
		Dialog dlg = ShadowDialog.getLatestDialog();
		QuoteTestSupport.tapText(dlg.getWindow().getDecorView(), "确定");
		AppTestSupport.runFor(300);
	}

	/** Presses a row of the editor list (so its icons act on it), then taps the icon with the id. */
	static void tapRowIcon(ListView list, String name, String idName) {
		View row = AppTestSupport.rowOf(list, QuoteTestSupport.needText(list, name));
		QuoteTestSupport.touch(list, list.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
		row.findViewById(Pub.getViewID(row.getContext(), idName)).performClick();
		AppTestSupport.runFor(500);
	}

	static void openEditPage() {
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, QuoteTestSupport.WAIT, "not home");
		Pub.EDITIMAGEVIEW.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1518, QuoteTestSupport.WAIT, "the edit page did not open");
	}

	static void backHome() {
		for (int i = 0; i < 4 && !AppTestSupport.isHomeShown(); i++) {
			AppTestSupport.pressKey(Rc.m_pActivity, android.view.KeyEvent.KEYCODE_BACK);
			AppTestSupport.runFor(700);
		}
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, QuoteTestSupport.WAIT, "not back home");
	}

	static void download(List<String> expected) {
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "下载");
		confirmDialog("下载至本地");
		AppTestSupport.waitFor(() -> expected.equals(codes()), QuoteTestSupport.WAIT,
				"the download gave " + codes() + ", not " + expected);
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("下载成功"), QuoteTestSupport.WAIT, "no download message");
		QuoteTestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
	}

	/**
	 * The home 自选 page's 资讯 tab opens the web page 8805 on /zx/selfStockInfo.html (served, 200),
	 * whose list is the stand-in's news of the stocks of the watch list the app holds (the engine
	 * puts them in its request), newest first; each row's article (its detail page's data) names a
	 * stock of the list.
	 */
	@Test
	public void newsTabShowsTheNewsOfTheWatchList() throws Exception {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.homeWatchList();
		QuoteTestSupport.tapText(AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleUserStockVipNewsLayout.class), "资讯");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 8805, QuoteTestSupport.WAIT, "the news page did not open");
		String engine = TztWebHttpServer.getServerAddrPort();
		String url = WebTestSupport.loadedUrl(((TztNewWebLayout) AppTestSupport.currentPage()).m_vCenterWebView);
		assertEquals(engine + "/zx/selfStockInfo.html", url);
		String html = AppTestSupport.httpGet(url);
		assertTrue(html.contains("<title>自选资讯</title>"));
		JSONObject news = WebTestSupport.pageData(html, "newslist");
		assertTrue(news.toString(), news.getInt("ERRORNO") > 0);
		String[] rows = news.getString("GRID").split("\r\n");
		List<String> dates = new ArrayList<String>();
		for (String row : rows) {
			String[] cell = row.split("\\|");
			dates.add(cell[6]);
			JSONObject detail = new JSONObject(AppTestSupport.httpGet(engine + "/reqxml?action=40130&menu_id=" + cell[0] + "&reqlinktype=2"));
			String text = detail.getString("TITLE") + detail.getString("GRID");
			assertTrue(text, Rc.m_vUserStock.stream().anyMatch(s -> text.contains(s.m_StockName) || text.contains(s.m_StockCode)));
		}
		List<String> newestFirst = new ArrayList<String>(dates);
		newestFirst.sort(java.util.Collections.reverseOrder());
		assertEquals(newestFirst, dates);
		assertTrue(AppTestSupport.httpGet(engine + "/zx/newsDetail.html?id=" + rows[0].split("\\|")[0]).contains("<title>资讯详情</title>"));
	}

	@Test
	public void addMoveDeleteAndSynchronise() throws Exception {
		AppTestSupport.launchToHome(60000);
		htscStyleUserStocBang bang = QuoteTestSupport.homeWatchList();
		assertFalse(codes().contains("600036"));

		// sort: the 最新 title orders the list high to low, a second tap low to high
		for (final boolean high : new boolean[] { true, false }) {
			bang.findViewWithTag("tagnewprice").performClick();
			AppTestSupport.waitFor(() -> byPrice(bang, high), QuoteTestSupport.WAIT, "the list was not sorted by 最新");
		}

		// synchronise: the edit page's sync bar asks for the quote login (phone + code) and the
		// trade login, then comes back with 上传/下载/合并
		openEditPage();
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录账号同步自选股");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 2001, QuoteTestSupport.WAIT, "no quote login");
		List<EditText> in = edits(AppTestSupport.currentPage(), new ArrayList<EditText>());
		in.get(0).setText("13800000000");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "获取验证码");
		AppTestSupport.waitFor(() -> !QuoteLoginTest.smsCode().isEmpty(), QuoteTestSupport.WAIT, "no verification code");
		in.get(1).setText(QuoteLoginTest.smsCode());
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10090, QuoteTestSupport.WAIT, "no trade login");
		assertEquals("13800000000", Rc.MOBILECODE);
		in = edits(AppTestSupport.currentPage(), new ArrayList<EditText>());
		in.get(0).setText("100001");
		in.get(1).setText("123456");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "登录");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1518
				&& QuoteTestSupport.findText(AppTestSupport.currentPage(), "上传") != null, QuoteTestSupport.WAIT, "no sync bar");

		// 上传 stores this list on the server
		final List<String> stored = codes();
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "上传");
		confirmDialog("上传至服务器");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("上传成功"), QuoteTestSupport.WAIT, "the upload failed");
		QuoteTestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

		// add: search 招商银行, open it, 加自选 (kept on the phone)
		backHome();
		((GenearlRootLayout) AppTestSupport.currentPage())._vTitleRightView.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1107, QuoteTestSupport.WAIT, "no search page");
		AppTestSupport.findView(AppTestSupport.currentPage(), EditText.class).setText("600036");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "600036 招商银行") != null,
				QuoteTestSupport.WAIT, "招商银行 was not found");
		View hit = QuoteTestSupport.needText(AppTestSupport.currentPage(), "600036 招商银行");
		while (!(hit.getParent() instanceof ListView))
			hit = (View) hit.getParent();
		hit.performClick();
		AppTestSupport.waitFor(() -> QuoteTestSupport.shownDetail() != null, QuoteTestSupport.WAIT, "no detail page");
		GjscHqTrendLayout d = QuoteTestSupport.shownDetail();
		QuoteTestSupport.tapText(d, "加自选");
		AppTestSupport.runFor(500);
		assertEquals("600036", Rc.m_vUserStock.get(0).m_StockCode);
		QuoteTestSupport.needText(d, "删除自选");

		// the home list shows it first
		backHome();
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "招商银行") != null,
				QuoteTestSupport.WAIT, "the home list does not show 招商银行");

		// 下载 puts the server's list back over the phone's
		openEditPage();
		QuoteTestSupport.needText(AppTestSupport.currentPage(), "招商银行");
		download(stored);
		ListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "招商银行") == null,
				QuoteTestSupport.WAIT, "招商银行 is still listed");

		// 置顶: the last stock moves to the top, and the server follows
		String last = Rc.m_vUserStock.get(Rc.m_vUserStock.size() - 1).m_StockName;
		String lastCode = Rc.m_vUserStock.get(Rc.m_vUserStock.size() - 1).m_StockCode;
		list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		tapRowIcon(list, last, "tzt_zhiding_userstock_icon");
		assertEquals(lastCode, Rc.m_vUserStock.get(0).m_StockCode);
		final List<String> pinned = codes();
		assertFalse(pinned.equals(stored));
		AppTestSupport.runFor(1500);
		download(pinned);

		// tick one and delete the ticked ones (the title's delete button): a change on the phone
		// only, which 上传 then stores
		list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		String gone = Rc.m_vUserStock.get(1).m_StockName, goneCode = Rc.m_vUserStock.get(1).m_StockCode;
		tapRowIcon(list, gone, "tzt_multi_userstock_icon");
		((TitleLayout) AppTestSupport.viewGroup().m_vTitleBar).m_vButtonModifyTextSize.performClick();
		confirmDialog("确定删除所选自选股");
		assertFalse(codes().contains(goneCode));
		final List<String> left = codes();
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "上传");
		confirmDialog("上传至服务器");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("上传成功"), QuoteTestSupport.WAIT, "the upload failed");
		QuoteTestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		download(left);
	}
}
