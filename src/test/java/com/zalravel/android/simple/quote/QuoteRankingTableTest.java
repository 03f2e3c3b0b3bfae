package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import TztAjaxEngine.AjaxEngine;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHSStock;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rankings and the quote table: the right end of the market page's 涨幅榜 title opens the ranking
 * table (1505, action 20191) sorted by 涨幅; a tap on the 最新 title sorts by it high to low, a second
 * tap low to high, the same for the 总手 title, and a drag past the last row asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteRankingTableTest {
	static double num(String s) {
		double unit = s.endsWith("亿") ? 1e8 : s.endsWith("万") ? 1e4 : 1;
		return Double.parseDouble(s.replaceAll("[%+万亿]", "")) * unit;
	}

	static int col(UserStockCanvas t, String title) {
		for (int k = 0; k < t.pageInfo.m_pDwRect[0].length; k++)
			if (t.pageInfo.m_pDwRect[0][k].equals(title))
				return k;
		throw new AssertionError("no column " + title);
	}

	static boolean sorted(UserStockCanvas t, int c, boolean highFirst) {
		String[][] rows = t.pageInfo.m_pDwRect;
		for (int i = 2; i < rows.length; i++) {
			double a = num(rows[i - 1][c]), b = num(rows[i][c]);
			if (highFirst ? a < b : a > b)
				return false;
		}
		return rows.length > 2;
	}

	@Test
	public void marketPageBuildsWithNoDefaultIndexes() {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.tapText(AppTestSupport.viewGroup(), "行情");
		AppTestSupport.waitFor(() -> AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleHSStock.class) != null,
				QuoteTestSupport.WAIT, "the market page did not open");
		htscStyleHSStock hs = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleHSStock.class);
		// an empty index entry in the settings gives no index list; skin 0 (set by a web page)
		// draws the index panel in its coloured form
		Map<String, String> settings = Rc.getMapValue().m_MapSysSetting;
		String indexes = settings.put("DEFAULTHUSHENSTOCK", "");
		int skin = AjaxEngine.getSkinType();
		AjaxEngine.setSkinType(0);
		try {
			hs.onInit();
		} finally {
			settings.put("DEFAULTHUSHENSTOCK", indexes);
			AjaxEngine.setSkinType(skin);
		}
		assertNull(hs.mList2);
		assertTrue(hs.getChildCount() > 0);
	}

	@Test
	public void rankingTableSortsAndPages() {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.tapText(AppTestSupport.viewGroup(), "行情");
		AppTestSupport.waitFor(() -> {
			htscStyleHSStock hs = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleHSStock.class);
			return hs != null && hs.mList4 != null;
		}, QuoteTestSupport.WAIT, "the market page shows no gainers");
		ExpandableListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ExpandableListView.class);
		View title = AppTestSupport.rowOf(list, QuoteTestSupport.needText(list, "涨幅榜"));
		// the right quarter of a group title opens its full list
		QuoteTestSupport.touch(list, list.getWidth() * 0.9f, title.getTop() + title.getHeight() / 2f);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1505, QuoteTestSupport.WAIT, "the ranking table did not open");

		final UserStockCanvas table = AppTestSupport.findView(AppTestSupport.currentPage(), UserStockCanvas.class);
		AppTestSupport.waitFor(() -> table.pageInfo.m_pDwRect != null && table.pageInfo.m_pDwRect.length > 2, QuoteTestSupport.WAIT, "the table shows no rows");
		assertTrue(sorted(table, col(table, "涨幅"), true));

		// tap the 最新 title, then the 总手 one: high to low first, a second tap low to high
		for (String name : new String[] { "最新", "总手" }) {
			final int c = col(table, name);
			for (final boolean high : new boolean[] { true, false }) {
				// a title tap finds its column by the widths measured when the table draws; the
				// answer to a tap clears them (on the link thread, under the table's lock) until the
				// next draw, and a tap meanwhile is dropped
				AppTestSupport.waitFor(() -> {
					synchronized (table) {
						return table.ColMaxRow != null;
					}
				}, QuoteTestSupport.WAIT, "the columns were not measured");
				float x = table.ColMaxRow[c] / 2f;
				for (int k = 0; k < c; k++)
					x += table.ColMaxRow[k];
				QuoteTestSupport.touch(table, x, table.GetALineHeight() / 2f);
				AppTestSupport.waitFor(() -> sorted(table, c, high), QuoteTestSupport.WAIT, "the table was not sorted by " + name);
				assertEquals(high ? 1 : 0, table.pageInfo.m_nUpDown);
			}
		}

		// paging: the rows shown are one page of MaxCount
		final int shown = table.pageInfo.m_pDwRect.length - 1;
		if (table.pageInfo.m_nMaxCount > shown) {
			for (int i = 0; i < 5 && table.pageInfo.m_nSortStartPos == 1; i++) {
				QuoteTestSupport.drag(table, table.getWidth() / 2f, table.getHeight() - 20, 40);
				AppTestSupport.runFor(1500);
			}
			assertTrue("the next page was asked for", table.pageInfo.m_nSortStartPos > 1);
			AppTestSupport.waitFor(() -> table.pageInfo.m_pDwRect.length > 1, QuoteTestSupport.WAIT, "the next page shows no rows");
		} else {
			assertEquals("every row fits on the first page", table.pageInfo.m_nMaxCount, shown);
		}
	}
}
