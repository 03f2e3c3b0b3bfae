package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleBlockStock;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHSStock;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPageLayout2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Market overview: the home toolbar's 行情 opens the quote pager (1206) with its tabs; the 沪深 page
 * shows the index strip, the leading industries and the rankings, the 板块 tab the block lists, the
 * 港股 tab the Hong Kong lists and 全球 the indexes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteMarketOverviewTest {
	static double pct(String s) {
		return Double.parseDouble(s.replace("%", "").replace("+", ""));
	}

	/** The list holds the server's rows, not the "--" rows the page starts with (initList). */
	static boolean loaded(List<htscStyleHKStockBase.StockListStruct> list) {
		return list != null && list.size() > 0 && !"--".equals(list.get(0).getStockCodeName());
	}

	@Test
	public void marketPagesShowIndexesRankingsAndBlocks() {
		AppTestSupport.launchToHome(60000);
		QuoteTestSupport.tapText(AppTestSupport.viewGroup(), "行情");
		AppTestSupport.waitFor(() -> AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleHqViewPageLayout2.class) != null,
				QuoteTestSupport.WAIT, "the quote pages did not open");
		htscStyleHqViewPageLayout2 pager = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleHqViewPageLayout2.class);
		for (String tab : new String[] { "沪深", "板块", "港股", "全球" })
			QuoteTestSupport.needText(pager, tab);

		// 沪深: indexes, leading industries, gainers high to low, losers low to high
		final htscStyleHSStock hs = AppTestSupport.findView(pager, htscStyleHSStock.class);
		AppTestSupport.waitFor(() -> loaded(hs.mList2) && loaded(hs.mList3) && loaded(hs.mList4) && loaded(hs.mList5),
				QuoteTestSupport.WAIT, "the market page got no lists");
		QuoteTestSupport.needText(pager, "上证指数");
		assertEquals("上证指数", hs.mList2.get(0).getStockCodeName());
		assertTrue(hs.mList3.size() > 0);
		assertTrue("a leading industry has its leading stock", hs.mList3.get(0).getLingZhangGuName().length() > 0);
		List<htscStyleHKStockBase.StockListStruct> up = hs.mList4, down = hs.mList5;
		assertTrue(up.size() > 2);
		for (int i = 1; i < up.size(); i++)
			assertTrue("gainers sorted", pct(up.get(i - 1).getZhangdieFu()) >= pct(up.get(i).getZhangdieFu()));
		for (int i = 1; i < down.size(); i++)
			assertTrue("losers sorted", pct(down.get(i - 1).getZhangdieFu()) <= pct(down.get(i).getZhangdieFu()));
		QuoteTestSupport.needText(pager, up.get(0).getStockCodeName());

		// 板块: industry and concept blocks with their leading stocks
		QuoteTestSupport.tapText(pager, "板块");
		AppTestSupport.waitFor(() -> {
			htscStyleBlockStock b = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleBlockStock.class);
			return b != null && loaded(b.mList4) && b.mList4.get(0).getStockCodeName().length() > 0;
		}, QuoteTestSupport.WAIT, "the block page shows no blocks");
		htscStyleBlockStock blocks = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleBlockStock.class);
		QuoteTestSupport.needText(blocks, "行业板块");
		QuoteTestSupport.needText(blocks, blocks.mList4.get(0).getStockCodeName());
		for (int i = 1; i < blocks.mList4.size(); i++)
			assertTrue("blocks sorted by change", pct(blocks.mList4.get(i - 1).getZhangdieFu()) >= pct(blocks.mList4.get(i).getZhangdieFu()));

		// 港股: the Hong Kong lists (港股通 first)
		QuoteTestSupport.tapText(pager, "港股");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "港股通") != null
				&& QuoteTestSupport.findText(AppTestSupport.currentPage(), "美团-W") != null, QuoteTestSupport.WAIT,
				"the Hong Kong page shows no Hong Kong stocks");

		// 全球: the index list
		QuoteTestSupport.tapText(pager, "全球");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "深证成指") != null,
				QuoteTestSupport.WAIT, "the global page shows no indexes");
	}
}
