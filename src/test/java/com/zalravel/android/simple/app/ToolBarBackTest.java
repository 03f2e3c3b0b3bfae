package com.zalravel.android.simple.app;

import android.view.KeyEvent;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTabViewLayout;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPageLayout2;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStockVipNewsLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the home page the tool bar buttons switch the page they name (自选 1516 → the user-stock page,
 * 行情 1131 → the market page); the back key first hides the app's own keyboard, then leaves a
 * second-level page back to the home page, and
 * on the home (root) page it asks before quitting instead of closing the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolBarBackTest {

	private static int indexOf(GenearlRootLayout root, int nAction) {
		for (int i = 0; i < root.pNewToolBar.m_arrButton.length; i++)
			if (root.pNewToolBar.m_arrButton[i][1].equals("" + nAction))
				return i;
		throw new AssertionError("no tool bar button for " + nAction);
	}

	private static void tap(GenearlRootLayout root, int nAction) {
		root.pNewToolBar.pLayoutVector.get(indexOf(root, nAction)).performClick();
		AppTestSupport.runFor(300);
	}

	@Test
	public void toolBarSwitchesPagesAndBackAsksBeforeQuitting() {
		ActivityController<MainActivity> controller = AppTestSupport.launchToHome(60000);
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		assertTrue(root._vCurCenterBodyView instanceof htscStyleUserStockVipNewsLayout);

		tap(root, 1131);
		assertTrue(root._vCurCenterBodyView instanceof htscStyleHqViewPageLayout2);
		assertEquals(indexOf(root, 1131), root.pNewToolBar.nLastSelectInd);

		tap(root, 1516);
		assertTrue(root._vCurCenterBodyView instanceof htscStyleUserStockVipNewsLayout);
		assertEquals(indexOf(root, 1516), root.pNewToolBar.nLastSelectInd);

		// 二级页面（搜索股票 1107，打开时弹出自带键盘）：第一次返回键收起键盘，第二次回到首页
		AppTestSupport.goToPage(1107, 20000);
		PhoneViewGroup vg = AppTestSupport.viewGroup();
		assertTrue(vg.m_vKeyBoardView.isShowing());
		// the keyboard lies over the bottom of the pages, which keep the canvas size (PhoneViewGroup
		// lays its pages out only at the canvas height)
		AppTestSupport.runFor(300);
		assertEquals(Rc.GetCanvasHeight(), vg.getHeight());
		assertTrue(vg.m_vKeyBoardView.getTop() < vg.getBottom());
		AppTestSupport.pressKey(controller.get(), KeyEvent.KEYCODE_BACK);
		AppTestSupport.runFor(300);
		assertFalse(vg.m_vKeyBoardView.isShowing());
		assertEquals(1107, AppTestSupport.currentPageType());
		AppTestSupport.pressKey(controller.get(), KeyEvent.KEYCODE_BACK);
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 20000, "back did not return to the home page");

		// 首页上按返回键：先询问是否退出，程序仍在
		AppTestSupport.pressKey(controller.get(), KeyEvent.KEYCODE_BACK);
		AppTestSupport.runFor(300);
		assertTrue(AppTestSupport.latestDialogText(), AppTestSupport.latestDialogText().contains("您确定退出程序么"));
		assertTrue(AppTestSupport.isHomeShown());
		assertTrue(!controller.get().isFinishing());
	}

	@Test
	public void backOnTradeTabsOfPage1000AsksBeforeQuitting() {
		ActivityController<MainActivity> controller = AppTestSupport.launchToHome(60000);
		GjscTradeTabViewLayout tabs = new GjscTradeTabViewLayout(controller.get(), AppTestSupport.viewGroup(), 1000,
				AppTestSupport.viewGroup().m_pBodyRect);
		tabs.BackPage();
		AppTestSupport.runFor(300);
		assertTrue(AppTestSupport.latestDialogText(), AppTestSupport.latestDialogText().contains("您确定退出程序么"));
		assertTrue(!controller.get().isFinishing());
	}
}
