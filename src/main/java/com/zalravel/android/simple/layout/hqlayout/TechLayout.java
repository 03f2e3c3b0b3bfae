/*
 * Stacks three parts vertically: a top quote canvas, a cycle bar and a K-line canvas. CaltRect
 * computes their rectangles from the body rect before CreatePage builds them. The bar lists day,
 * week and month followed by any configured minute cycles. The highlighted button is found from
 * the K-line canvas's current cycle. Requests and timers are forwarded to that canvas. A button
 * press arrives through doDealAfterGetData, which maps the page number to a cycle and hands it to
 * the canvas.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.ui.HqTopCanvas;
import com.zalravel.android.simple.ui.TechCanvas;

/**
 * K线页(1601)，与分时页 TrendLayout 相对：上方顶盘报价(1257)，中间K线周期栏(日K、周K、月K 加配置 techcycle 的分钟线，每项 名称,周期页面号)，
 * 下方技术分析图(1004，1604 为另一种K线页)。点周期栏按周期重新请求K线。
 */
public class TechLayout extends HqBarLayout {
	/**
	 * Static, so every user of this field sees the top quote view of the most recently built
	 * TechLayout.
	 */
	public static HqTopCanvas m_vTopQuote;
	public TechCanvas m_vTech;
	/** 周期栏所在区域；在此区域内的横向滑动由周期栏自己处理 */
	public CRect m_pTechCycleRect;

	public TechLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
		pageInfo.m_nPageType = nPageType;
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) {
			// On phones with m_bUIInterface set, the body rect is taken from the view group
			// instead of the one passed in.
			m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
		}
		// 只有两种K线视图
		if (m_nCurrViewType != 1604)
			m_nCurrViewType = 1004;
		// onInit runs in the constructor, so the canvases exist before the first createReq.
		onInit();
	}

	@Override
	public void onInit() {
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	public void CaltRect() {
		// The top quote spans the body width and is nTopQuoteHeight tall. The cycle bar sits right
		// under it, is title height minus 5 tall, and is narrowed by the border padding on the
		// right.
		m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
		int nHqBarHeight = Rc.getTitleHeight() - 5;
		m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom, m_pBodyRect.right - m_nBorderPadding,
				m_pTopQuoteRect.bottom + nHqBarHeight);
		// 周期栏相对本页面的位置
		m_pTechCycleRect = new CRect(0, nTopQuoteHeight, m_pHqBarRect.Width(), nTopQuoteHeight + nHqBarHeight);
		// The chart height is whatever remains below the cycle bar; for example, body bottom 800
		// and bar bottom 200 give 600. Its width loses the border padding twice.
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.bottom - m_pHqBarRect.bottom);
	}

	public void CreatePage(int nCurrViewType) {
		m_vTopQuote = (HqTopCanvas) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, 1257,
				m_pTopQuoteRect, false, false);
		m_vTopQuote.setLayoutParams(new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height()));
		m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));
		addView(m_vTopQuote);

		m_LayoutHqBar = new LinearLayout(getContext());
		m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height()));
		m_LayoutHqBar.setBackgroundColor(Pub.BgColor);
		// Each techcycle row is a name,page-number pair. A null result leaves only the three fixed
		// cycles.
		String[][] minutes = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));
		String[][] days = { { "日K", "1004" }, { "周K", "1236" }, { "月K", "1237" } };
		int nMinutes = minutes == null ? 0 : minutes.length;
		// For example, two minute rows give five buttons: 日K, 周K, 月K, then the two minute entries
		// in config order.
		m_arrButton = new String[days.length + nMinutes][];
		System.arraycopy(days, 0, m_arrButton, 0, days.length);
		for (int i = 0; i < nMinutes; i++)
			m_arrButton[days.length + i] = minutes[i];
		addView(m_LayoutHqBar);

		// The K-line canvas must exist before AddTopBar, because the highlighted button comes from
		// its current cycle.
		m_vTech = (TechCanvas) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, nCurrViewType,
				m_pMainRect, false, false);
		AddTopBar(m_arrButton, m_LayoutHqBar, pageTypeOfCycle(m_vTech.m_nCycle));
		m_vMainView = m_vTech;
		m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
		m_vMainView.setBackgroundColor(Pub.BgColor);
		addView(m_vMainView);
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		return m_vTech;
	}

	@Override
	public void createReq(boolean IsBg) {
		// Copies the global current stock into this page's fields before the canvas sends its
		// request.
		mLocalStockCode = FormBase.m_StockCode;
		mLocalStockType = FormBase.m_byteStockType;
		if (m_vTech != null)
			m_vTech.createReq(IsBg);
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		if (m_vTech != null)
			m_vTech.createBackReq(IsBg);
	}

	/** 周期栏中代表该周期的页面号，没有时为日K(1004) */
	public int pageTypeOfCycle(int nCycle) {
		// Returns the first button whose page number maps to the given cycle. If 1236 maps to the
		// canvas's cycle, 周K is highlighted. With no button list or no match, the result is 1004.
		if (m_arrButton != null) {
			for (String[] b : m_arrButton) {
				if (b != null && b.length > 1 && TechCanvas.cycleOfPageType(Pub.parseInt(b[1])) == nCycle)
					return Pub.parseInt(b[1]);
			}
		}
		return 1004;
	}

	/**
	 * 周期栏按钮：动作是周期页面号，换成周期交给K线图按新周期重新请求
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		if (m_vTech == null || req == null)
			return;
		// Only actions that map to a non-negative cycle switch the chart and re-highlight the bar;
		// every action ends with a layout refresh.
		int nCycle = TechCanvas.cycleOfPageType(req.action);
		if (nCycle >= 0) {
			m_vTech.setIndicateCircleFormPopWindow(nCycle);
			AddTopBar(m_arrButton, m_LayoutHqBar, req.action);
		}
		RefreshLayout();
	}

	@Override
	public void CancelRefreshTimer() {
		// Stops the K-line canvas's timer before the base class handles its own.
		if (m_vTech != null)
			m_vTech.CancelRefreshTimer();
		super.CancelRefreshTimer();
	}
}
