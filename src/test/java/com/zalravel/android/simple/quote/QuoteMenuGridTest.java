/*
 * Opens the grid page 1000 and waits until its index strip shows the Shanghai index price,
 * formatted by QuoteTestSupport.price. It then checks the grid's icons, opens the quote menu from
 * one of them and clicks its 沪深 row, which opens the market table 1505. It then switches that
 * table between two market buttons. allCodes serves as the wait condition for the table, so each
 * market check passes only once the table holds the new market's rows.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.GridLayout;
import com.zalravel.android.simple.ui.UserStockCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Menu grids: the grid page (1000: index strip, icon grid, info tabs) opens the quote menu
 * (统一菜单, 1209, rows from the server's menu 20190); its 沪深 row opens the market table with the
 * menu's markets as buttons, 上证A股 first and 深证A股 on the next button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteMenuGridTest {
	/**
	 * Returns true only when m_pDwRect has at least two rows and the last cell of every row from
	 * index 1 on starts with one of the characters in prefixes; row 0 is not checked. With "03", a
	 * code 000001 passes because '0' is at index 0 of "03", while 600519 fails because '6' is not
	 * found.
	 */
	static boolean allCodes(UserStockCanvas t, String prefixes) {
		if (t.pageInfo.m_pDwRect == null || t.pageInfo.m_pDwRect.length < 2)
			return false;
		int c = t.pageInfo.m_pDwRect[0].length - 1;      // the code is the last column
		for (int i = 1; i < t.pageInfo.m_pDwRect.length; i++)
			if (prefixes.indexOf(t.pageInfo.m_pDwRect[i][c].charAt(0)) < 0)
				return false;
		return true;
	}

	@Test
	public void gridMenuOpensMarketTables() {
		AppTestSupport.launchToHome(60000);
		AppTestSupport.goToPage(1000, QuoteTestSupport.WAIT);
		GridLayout grid = (GridLayout) AppTestSupport.currentPage();
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "上证指数") != null,
				QuoteTestSupport.WAIT, "no index strip");
		// The expected price is formatted from the same stock record with QuoteTestSupport.price,
		// so it compares against the strip's text in the same form.
		String shIndex = QuoteTestSupport.price(QuoteTestSupport.stock("000001", 4352).optDouble("price"));
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), shIndex) != null,
				QuoteTestSupport.WAIT, "the index strip shows no price " + shIndex);
		for (String icon : new String[] { "自选", "行情", "资讯", "搜索", "统一菜单" })
			QuoteTestSupport.needText(grid, icon);
		QuoteTestSupport.needText(grid, "要闻");

		QuoteTestSupport.tapText(grid, "统一菜单");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof CommonHqMenu
				&& QuoteTestSupport.findText(AppTestSupport.currentPage(), "沪深") != null, QuoteTestSupport.WAIT, "the quote menu did not open");
		for (String row : new String[] { "板块", "指数", "排名" })
			QuoteTestSupport.needText(AppTestSupport.currentPage(), row);

		ListView menu = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		AppTestSupport.clickItem(menu, QuoteTestSupport.needText(menu, "沪深"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1505, QuoteTestSupport.WAIT, "the market table did not open");
		// The canvas is found once and reused after the market switch, so the later wait polls the
		// same pageInfo until it is refilled.
		final UserStockCanvas table = AppTestSupport.findView(AppTestSupport.currentPage(), UserStockCanvas.class);
		AppTestSupport.waitFor(() -> allCodes(table, "6"), QuoteTestSupport.WAIT, "上证A股 does not list Shanghai shares");

		// After 深证A股 the table must refill with codes beginning 0 or 3; a length above 2 then
		// requires at least two checked rows.
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "深证A股");
		AppTestSupport.waitFor(() -> allCodes(table, "03"), QuoteTestSupport.WAIT, "深证A股 does not list Shenzhen shares");
		assertTrue(table.pageInfo.m_pDwRect.length > 2);
	}
}
