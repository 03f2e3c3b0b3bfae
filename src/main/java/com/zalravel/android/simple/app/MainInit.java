/*
 * Sets the main screen up off the UI thread. The constructor runs on the caller's thread: it finds
 * the view group and keyboard views and passes the group to Rc.GetIns().setViewGroupBase. run()
 * polls until the group has a size, then posts initRect to the UI thread, which computes the
 * canvas rectangle and hands it to the group. onActivityResult and onResume forward to the group
 * only when it is a PhoneViewGroup.
 */
package com.zalravel.android.simple.app;

import android.content.Intent;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.TztKeyBoardView;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 主界面的初始化线程：等主界面布局完成后量出视图组的大小，设置画布尺寸、标题/工具栏高度与
 * 系统图片（Rc.GetDisplayParam、Rc.init、Rc.initSysImage），挂上自带键盘，然后在界面线程中
 * 按画布大小建立第一个页面（PhoneViewGroup.setRect(rect, 首页面)）。
 */
public class MainInit extends Thread {
	/** 主界面的视图组 */
	public ViewGroupBase m_pViewGroup;
	private final MainActivity m_pActivity;
	private final int m_nLinearLayoutID;
	private final int m_nHeadPage;
	private static final long WAIT_LAYOUT_TIME = 10000;

	public MainInit(MainActivity activity, int nLinearLayoutID, int nViewGroupID, int nKeyBoardID, int nHeadPage) {
		super("MainInit");
		m_pActivity = activity;
		m_nLinearLayoutID = nLinearLayoutID;
		m_nHeadPage = nHeadPage;
		m_pViewGroup = (ViewGroupBase) activity.findViewById(nViewGroupID);
		View keyboard = activity.findViewById(nKeyBoardID);
		// A TztKeyBoardView always starts hidden, but is linked to the view group only when
		// m_bHaveKeyBoard is set. A view of another type under that id is left untouched.
		if (keyboard instanceof TztKeyBoardView) {
			keyboard.setVisibility(View.GONE);
			// 配置了自带键盘时编辑框用它输入
			if (m_pViewGroup != null && Rc.GetIns().m_bHaveKeyBoard)
				m_pViewGroup.m_vKeyBoardView = (TztKeyBoardView) keyboard;
		}
		Rc.GetIns().setViewGroupBase(m_pViewGroup);
	}

	@Override
	public void run() {
		// 等待视图组完成布局（有了宽高）
		long lStart = System.currentTimeMillis();
		// Polls every 20 ms. The loop ends once both sides are positive, the activity is
		// finishing, or WAIT_LAYOUT_TIME (10 s) has passed. After a timeout initRect still runs,
		// and falls back to other sizes.
		while (m_pViewGroup != null && (m_pViewGroup.getWidth() <= 0 || m_pViewGroup.getHeight() <= 0)) {
			if (m_pActivity.isFinishing() || System.currentTimeMillis() - lStart > WAIT_LAYOUT_TIME)
				break;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt abandons setup entirely; initRect is never posted.
				return;
			}
		}
		if (m_pViewGroup == null || m_pActivity.isFinishing())
			return;
		m_pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initRect();
			}
		});
	}

	private void initRect() {
		View parent = m_pActivity.findViewById(m_nLinearLayoutID);
		// Each side falls back separately: first the view group, then the view with
		// m_nLinearLayoutID. If either side is still zero, both come from the display, e.g. a 0x0
		// group inside a 1080x1920 parent gives a 1080x1920 canvas.
		int w = m_pViewGroup.getWidth() > 0 ? m_pViewGroup.getWidth() : (parent != null ? parent.getWidth() : 0);
		int h = m_pViewGroup.getHeight() > 0 ? m_pViewGroup.getHeight() : (parent != null ? parent.getHeight() : 0);
		if (w <= 0 || h <= 0) {
			android.util.DisplayMetrics dm = m_pActivity.getResources().getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
		}
		CRect rect = new CRect(0, 0, w, h);
		Rc record = Rc.GetIns();
		// Called with the final rectangle, in this order, before setRect builds the first page.
		record.GetDisplayParam(m_pActivity, rect);
		record.init();
		record.initSysImage();
		// 闪屏页之后进入的首页：没有指定（或指定为闪屏页本身）时为配置的首页
		if (Pub.m_nStartHomePage <= 0 || Pub.m_nStartHomePage == 2004)
			Pub.m_nStartHomePage = Rc.cfg.m_nHomePage;
		TztLog.e("MainInit", "canvas " + w + "x" + h + " headpage " + m_nHeadPage + " home " + Pub.m_nStartHomePage);
		m_pViewGroup.setRect(rect, m_nHeadPage);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (m_pViewGroup instanceof PhoneViewGroup)
			((PhoneViewGroup) m_pViewGroup).onActivityResult(requestCode, resultCode, data);
	}

	public void onResume() {
		// Forwards only once a page exists (m_vCommView non-null), so a resume that arrives before
		// initRect has run is ignored.
		if (m_pViewGroup instanceof PhoneViewGroup && ((PhoneViewGroup) m_pViewGroup).m_vCommView != null)
			((PhoneViewGroup) m_pViewGroup).onResume();
	}
}
