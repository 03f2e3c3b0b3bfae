package com.zalravel.android.simple.web;

import android.support.v4.view.ViewPager;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.layout.commomlayout.TztIntroducePageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The intro pages (1010) of a first start: the picture pages of the setting tztintroducepages, a
 * page with the start button and a blank page; swiping on to the blank page also leaves, and the
 * next start goes straight to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntroPagesTest {

	@Test
	public void swipingPastTheLastPageLeavesAndTheNextStartSkipsTheIntro() {
		AppTestSupport.launchToFirstPage(60000);
		assertEquals(AppTestSupport.PAGE_INTRO, AppTestSupport.currentPageType());
		assertTrue(AppTestSupport.currentPage() instanceof TztIntroducePageLayout);
		ViewPager pager = AppTestSupport.findView(AppTestSupport.currentPage(), ViewPager.class);
		assertNotNull(pager);
		// tzt_intropage1|tzt_intropage2|tzt_intropage3: two picture pages, the start page, the blank page
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 30000, "the intro did not leave for the home page");

		AppTestSupport.launchToFirstPage(60000);
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 30000, "the second start did not go to the home page");
	}
}
