/*
 * Lays a tablet screen out as a left menu strip and a right content area, and swaps pages into the
 * content area. setRect splits the body rectangle from the base class so the menu takes a quarter
 * of the width, then shows the first page. The public navigation methods funnel into showContent,
 * which builds a page through manager, replaces m_vCommView and records a content category.
 * Several of them first store data with Pub.SetParam, so the value is in place before the page is
 * built.
 */
package com.zalravel.android.simple.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

/**
 * 平板的视图组（PhoneViewGroup 的平板版）：左边是菜单区（m_pLeftMenuRect，宽 PAGELAYOUTWIDTH），
 * 右边是内容区。各 Set… 方法在内容区建立对应的页面；m_nPageType 记录内容区当前的类别
 * （1 行情排名，2 交易，3 服务/资讯，4 网页，5 个股详情）。
 */
public class PadViewGroup extends ViewGroupBase {
	/**
	 * Category codes kept in m_nPageType. They are separate from the numeric page types passed to
	 * manager.createPage.
	 */
	public static final int PAGE_PAIMING = 1, PAGE_TRADE = 2, PAGE_SERVICE = 3, PAGE_WEB = 4, PAGE_DETAIL = 5;

	/** 左菜单区的宽度 */
	public int PAGELAYOUTWIDTH = 0;
	/** 内容区当前的类别 */
	public int m_nPageType = 0;
	public CRect m_pLeftMenuRect = new CRect();
	/** 个股分时区 */
	public CRect m_pTrendRect = new CRect();
	/** 内容区的页面 */
	private CRect m_pContentRect = new CRect();
	public View m_vTradeLeftMenu = null;
	public View m_vServiecLeftMenu = null;
	public View m_vPaiMing = null;
	public WebLayout m_vWebView = null;
	/** 交易登录后要去的页面 */
	private int m_nJyLoginType = 0;
	/** 担保品划转方向 */
	private int m_nDanBaoPinDirection = 0;
	/** 分时/详情双击、加载按钮、资金流向联动的状态 */
	private boolean m_bTrendDoubleClick = false;
	private boolean m_bTrendToLoadButton = false;

	public PadViewGroup(Context context) {
		super(context);
	}

	public PadViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setRect(CRect rect, int nPageType) {
		super.setRect(rect, nPageType);
		// Integer division: a body 1280 wide starting at x=0 gives a 320-pixel menu and a content
		// area from x=320 to 1280.
		PAGELAYOUTWIDTH = m_pBodyRect.Width() / 4;
		m_pLeftMenuRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.left + PAGELAYOUTWIDTH,
				m_pBodyRect.bottom);
		m_pContentRect = new CRect(m_pLeftMenuRect.right, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom);
		m_pTrendRect = new CRect(m_pContentRect);
		// Page type 2049 is swapped for Pub.m_nStartHomePage. Whatever page opens first is
		// recorded as PAGE_PAIMING.
		showContent(nPageType == 2049 ? Pub.m_nStartHomePage : nPageType, PAGE_PAIMING);
	}

	/** 在内容区建立页面 nPageType */
	private void showContent(int nPageType, int nContentType) {
		// If createPage returns null, the current page, category and view references all stay
		// unchanged.
		View v = manager.createPage(Rc.m_pActivity, this, nPageType, m_pContentRect, false, false);
		if (v == null)
			return;
		// The old page is removed before the new one is added, so the content area holds one page.
		// m_vPaiMing and m_vWebView keep their last views until replaced, which is why callers
		// also check m_nPageType.
		if (m_vCommView != null)
			removeView(m_vCommView);
		m_vCommView = v;
		// This two-argument addView is not an Android ViewGroup overload. The page type is passed
		// as text, e.g. "1512".
		addView(v, "" + nPageType);
		m_nPageType = nContentType;
		if (nContentType == PAGE_PAIMING)
			m_vPaiMing = v;
		if (v instanceof WebLayout)
			m_vWebView = (WebLayout) v;
		if (v instanceof CanvasInterface)
			((CanvasInterface) v).createReq(false);
		// The page is placed at the content rectangle right away, instead of waiting for the
		// parent's layout pass.
		v.layout(m_pContentRect.left, m_pContentRect.top, m_pContentRect.right, m_pContentRect.bottom);
	}

	public void setTitle(String sTitle) {
		if (m_vTitleBar instanceof TitleLayout)
			((TitleLayout) m_vTitleBar).setTitle("", sTitle, "");
	}

	public void setInfoTitle(String sTitle) {
		setTitle(sTitle);
	}

	// ---------------------------------------------------------------- 行情
	public void SetHQToPaiMing(int nPageType, boolean bReload) {
		// For example, with a ranking page already showing and bReload false, nothing happens,
		// even if nPageType differs from the page shown.
		if (bReload || m_nPageType != PAGE_PAIMING || m_vPaiMing == null)
			showContent(nPageType, PAGE_PAIMING);
	}

	public void LoadPaiMing(int nPageType, boolean bReload) {
		SetHQToPaiMing(nPageType, bReload);
	}

	public void SetLeftMenuToPaiMing(String sMarket) {
		Pub.SetParam("PARAM_INFOSTRING", sMarket);
		// The market is stored before the page is built. bReload is true, so a new ranking page
		// always replaces the current one.
		SetHQToPaiMing(Pub.m_nStartHomePage, true);
	}

	public void SetHQToStockDetail(int nPageType) {
		showContent(nPageType, PAGE_DETAIL);
	}

	public void HandleStockDetail() {
		SetHQToStockDetail(1512);
	}

	public void setCloseEditUserStock() {
		if (m_vPaiMing instanceof CanvasInterface)
			((CanvasInterface) m_vPaiMing).createReq(false);
	}

	public void setTrendDoubleClick() {
		m_bTrendDoubleClick = !m_bTrendDoubleClick;
		// Each call toggles: the first enlarges the current page to the whole body, the next
		// restores the content rectangle, and so on.
		m_pTrendRect = m_bTrendDoubleClick ? new CRect(m_pBodyRect) : new CRect(m_pContentRect);
		if (m_vCommView instanceof CanvasInterface)
			((CanvasInterface) m_vCommView).ResizePage(m_pTrendRect, FormBase.m_StockCode);
	}

	public void setTrendToLoadButton() {
		m_bTrendToLoadButton = true;
		if (m_vCommView instanceof CanvasInterface)
			((CanvasInterface) m_vCommView).repaint();
	}

	/** 分时与资金流向联动：显示时按当前股票重新请求 */
	public void setTrendZjlsLianDong(boolean bShow, int nPageType, boolean bReq) {
		// Nothing happens unless both bShow and bReq are true; then a new detail page replaces the
		// current one.
		if (bShow && bReq)
			showContent(nPageType, PAGE_DETAIL);
	}

	// ---------------------------------------------------------------- 交易
	public void SetJyLoginType(int nPageType) {
		m_nJyLoginType = nPageType;
	}

	public void SetTrade(int nPageType) {
		showContent(nPageType, PAGE_TRADE);
	}

	public void SetTradeActivity(int nPageType) {
		SetTrade(nPageType);
	}

	public void SetRZRQTrade(int nPageType) {
		SetTrade(nPageType);
	}

	public void SetRzrqTradeActivity(int nPageType) {
		SetTrade(nPageType);
	}

	public void SetLeftMenuToTradeTable(String sPageType) {
		// Pub.parseInt returns -1 for text that is not a number, so such text requests page type
		// -1.
		SetTrade(Pub.parseInt(sPageType));
	}

	public void ChangeToTradeBuy() {
		SetTrade(2103);
	}

	public void ChangeToTradeSell() {
		SetTrade(2104);
	}

	public void changeDanBaoPinHuaZhuanDirection(int nDirection) {
		m_nDanBaoPinDirection = nDirection;
		// Stored as text before page 4026 is built, e.g. direction 1 becomes "1".
		Pub.SetParam("PARAM_DANBAOPIN_DIRECTION", "" + nDirection);
		SetTrade(4026);
	}

	// ---------------------------------------------------------------- 服务、网页
	public void SetServiceActivity(int nPageType) {
		showContent(nPageType, PAGE_SERVICE);
	}

	public void SetServiceWeb(String sUrl, int nPageType) {
		Pub.SetParam("PARAM_HTTPServer", sUrl);
		showContent(nPageType, PAGE_WEB);
	}

	/** 打开系统设置中 sUrlKey 的网址 */
	public void SetWebInfo(String sUrlKey, int nPageType) {
		// Always overwrites any earlier PARAM_HTTPServer with the value of
		// Rc.getMapValue().get(sUrlKey, 1).
		Pub.SetParam("PARAM_HTTPServer", Rc.getMapValue().get(sUrlKey, 1));
		showContent(nPageType, PAGE_WEB);
	}

	/** 在网页区打开 sUrlKey 的网址（已设置 PARAM_HTTPServer 时用它）；bReload 为 true 时重建网页 */
	public void LoadWeb(String sUrlKey, int nPageType, boolean bReload) {
		// Unlike SetWebInfo, an existing non-empty PARAM_HTTPServer wins here. GetParam is called
		// with false, so the value stays in the map.
		if (Pub.IsStringEmpty(Pub.GetParam("PARAM_HTTPServer", false)))
			Pub.SetParam("PARAM_HTTPServer", Rc.getMapValue().get(sUrlKey, 1));
		// An existing web page is kept when it is the current content and bReload is false.
		if (bReload || m_vWebView == null || m_nPageType != PAGE_WEB)
			showContent(nPageType, PAGE_WEB);
	}

	public void SetYYBDaoHang() {
		SetWebInfo("tztyybdaohangurl", 1068);
	}
}
