/*
 * Takes the app from home to the headline list page, waits until the server's rows are shown,
 * checks their order and the time shown for one, opens that headline's article, checks its title,
 * time and source line and body text, then presses back and waits for the list again. Each
 * asynchronous step is a waitFor with QuoteTestSupport.WAIT as its limit, because pages fill only
 * after their answers arrive.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The information centre: the headline list (1551, column 1010 of action 40130, newest first) and
 * an article's page (1513) with its title, time, source and text; back returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteInfoCenterTest {
	@Test
	public void headlineListAndArticle() {
		AppTestSupport.launchToHome(60000);
		AppTestSupport.goToPage(1551, QuoteTestSupport.WAIT);
		// The list fills only when the answer comes, so the texts are read after a known headline
		// appears; read earlier, the list would give no rows.
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(AppTestSupport.currentPage(), "■央行开展逆回购操作") != null,
				QuoteTestSupport.WAIT, "the headline list is empty");
		ListView list = AppTestSupport.findView(AppTestSupport.currentPage(), ListView.class);
		// The texts come in the order the list shows them, so comparing indexOf values compares
		// screen positions.
		java.util.List<String> texts = QuoteTestSupport.texts(list);
		// newest first: 10:05 before 08:30
		assertTrue(texts.indexOf("■央行开展逆回购操作") < texts.indexOf("■两市早盘小幅震荡，银行板块走强"));
		QuoteTestSupport.needText(list, "2025-06-03 10:05");

		// needText both fails the test when the headline is missing and gives clickItem what it
		// needs to pick that row.
		AppTestSupport.clickItem(list, QuoteTestSupport.needText(list, "■央行开展逆回购操作"));
		// The page type alone can switch before the article arrives, so the wait also needs the
		// headline text, written here without the list's ■ mark.
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1513
				&& QuoteTestSupport.findText(AppTestSupport.currentPage(), "央行开展逆回购操作") != null,
				QuoteTestSupport.WAIT, "the article did not open");
		assertEquals("资讯正文", AppTestSupport.titleShown());
		QuoteTestSupport.needText(AppTestSupport.currentPage(), "2025-06-03 10:05   来源:示例资讯");
		boolean body = false;
		// The body may be one longer text, so each text is checked with contains and |= keeps a
		// single match.
		for (String t : QuoteTestSupport.texts(AppTestSupport.currentPage()))
			body |= t.contains("央行今日开展逆回购操作，维护银行体系流动性合理充裕。");
		assertTrue("the article text is shown", body);

		// The activity is taken from Rc.m_pActivity because this test does not keep the controller
		// that launchToHome returns.
		AppTestSupport.pressKey(com.zalravel.android.simple.app.Rc.m_pActivity, android.view.KeyEvent.KEYCODE_BACK);
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 1551, QuoteTestSupport.WAIT, "back did not return to the list");
	}
}
