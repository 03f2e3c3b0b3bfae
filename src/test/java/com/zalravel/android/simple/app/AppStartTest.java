package com.zalravel.android.simple.app;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.HeadPage;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Cold start: MainActivity shows the splash page 2004, whose start-up requests (balance 2, push id
 * 44802, device upload 44804, quote menu 20190) the stand-in server answers; the first start then
 * shows the intro page 1010 and its start button leads to the home page 1516 (the root page
 * GenearlRootLayout with the title bar 1501 and tool bar 1502). A later start (intro already seen)
 * shows the welcome image saved meanwhile, asks for the start-up ad (48132) and goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

	@Test
	public void splashSendsStartRequestsThenIntroThenHome() throws Exception {
		AppTestSupport.startServers();
		ActivityController<MainActivity> controller = AppTestSupport.launch();
		// The splash ends by wall-clock time (at most about 6 s after it starts), which can pass while
		// the first launch is still loading classes; so the answers in its own log show that it ran
		// (rather than polling for page 2004).
		AppTestSupport.waitFor(() -> {
			int n = AppTestSupport.currentPageType();
			return n > 0 && n != AppTestSupport.PAGE_SPLASH;
		}, 60000, "the splash page did not hand over");

		java.util.List<Integer> expected = java.util.Arrays.asList(2, 44802, 44804, 20190);
		AppTestSupport.waitFor(() -> AppTestSupport.splashAnswers().containsAll(expected), 20000,
				"the splash did not get its start-up answers " + expected + ": " + AppTestSupport.splashAnswers());
		assertFalse("push id from 44802", Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag));
		assertFalse("quote menu from 20190 stored", Pub.IsStringEmpty(Rc.GetIns().ReadHqMenu()));

		// 第一次启动：新手导读页，最后一页的“开始”进入首页
		assertEquals(AppTestSupport.PAGE_INTRO, AppTestSupport.currentPageType());
		AppTestSupport.leaveIntroPage(30000);
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 60000, "the home page did not open");

		PhoneViewGroup vg = AppTestSupport.viewGroup();
		assertTrue(vg.m_vTitleBar instanceof TitleLayout);
		assertEquals("1501", vg.m_vTitleBar.getTag());
		assertTrue(vg.m_vToolBar instanceof NewToolBar);
		assertEquals("1502", vg.m_vToolBar.getTag());
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		// one tool bar button per item of the settings' newcomtoolbar (名称,页面|...)
		assertEquals(Rc.getMapValue().get("newcomtoolbar", 3).split("\\|").length,
				root.pNewToolBar.pLayoutVector.size());
		// the home page is the root page on its user-stock tab 1516; the title shows the tabs 市场|自选
		assertEquals(1516, AppTestSupport.rootToolBarShown());
		assertEquals(1516, AppTestSupport.rootTabShown());
		assertEquals("市场|自选", AppTestSupport.titleShown());
		// the splash copied the web pages (assets/files/**, subfolders too) into the files folder the
		// local web engine serves from
		java.io.File copied = new java.io.File(Rc.getApplication().getFilesDir(), "zlcftajax/trade/index.html");
		AppTestSupport.waitFor(copied::isFile, 10000, "the web pages were not copied: " + copied);

		// 以后的启动：不再显示导读页，询问启动广告（48132）后进入首页；闪屏显示保存的欢迎图（文件 23）
		controller.pause().stop().destroy();
		ShadowLog.clear();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB),
				"png", new com.zalravel.android.simple.base.CYlsFileBase(23, true).file);
		AppTestSupport.launch();
		HeadPage[] splash = new HeadPage[1];
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof HeadPage
				&& (splash[0] = (HeadPage) AppTestSupport.currentPage()).bLoaded, 60000, "the splash page did not show");
		assertNotNull("the saved welcome image is shown", splash[0].initImage.getDrawable());
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 60000, "the later start did not go home");
		assertTrue("answered: " + AppTestSupport.splashAnswers(), AppTestSupport.splashAnswers().contains(48132));
	}
}
