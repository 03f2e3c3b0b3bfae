/*
 * Drives the stock search as a user would: the home title's right-hand view opens the search page,
 * initials typed into its input list the match, and a tap on that row opens the stock detail,
 * whose code and name are then checked. Each step waits with QuoteTestSupport.WAIT as the limit
 * before the next, because the page and its list only appear after the app has handled the tap or
 * the typed text.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search from the title bar: the home title's magnifier opens the stock search (1107); typing the
 * pinyin initials lists the matching stock (action 32) and a tap on it opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteSearchTest {
	@Test
	public void searchByInitialsOpensTheStock() {
		AppTestSupport.launchToHome(60000);
		((GenearlRootLayout) AppTestSupport.currentPage())._vTitleRightView.performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1107, QuoteTestSupport.WAIT, "the search page did not open");
		assertEquals("个股查询", AppTestSupport.titleShown());

		EditText input = AppTestSupport.findView(AppTestSupport.currentPage(), EditText.class);
		// No button or key follows setText, so the matching row has to come from the text change
		// alone.
		input.setText("ZSYH");
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "600036 招商银行") != null,
				QuoteTestSupport.WAIT, "招商银行 was not found");

		ListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		// rowOf turns the matched text view into its list row, which is the view that takes the
		// click.
		View row = AppTestSupport.rowOf(list, QuoteTestSupport.needText(list, "600036 招商银行"));
		row.performClick();
		AppTestSupport.waitFor(() -> QuoteTestSupport.shownDetail() != null, QuoteTestSupport.WAIT, "the stock detail did not open");
		GjscHqTrendLayout d = QuoteTestSupport.shownDetail();
		// The code is read from the detail's stock struct, while the name only has to be drawn
		// somewhere inside the detail.
		assertEquals("600036", d.pStockStruct.m_StockCode);
		QuoteTestSupport.needText(d, "招商银行");
	}
}
