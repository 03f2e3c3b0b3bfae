/*
 * Builds a quote page that stacks a top quote strip, a row of tab buttons (the bar), one swappable
 * main view and, optionally, a bottom row of trade buttons. The active tab is held in
 * m_nCurrViewType, and getCanvasInterface maps it to a cached child view; createReq, createBackReq
 * and getPageType forward to that child. The stock code and type come from static FormBase fields.
 * When they change, getHqBarType and changeHqBarType pick the bar category, CreateHqBar rebuilds
 * the buttons from a config string, and doDealAfterGetData swaps the main view. CaltRect fills the
 * rect fields, so it must run before the bar or main view is sized.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hkstocktong.TztTrendPkSdLayout;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.zalravel.android.simple.ui.DaPanCangWei;
import com.zalravel.android.simple.ui.HqTopCanvas;
import com.zalravel.android.simple.ui.TableL2HQCanvas;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.LinkedList;

public class TrendLayout extends HqBarLayout {
	/**
	 * Static, so it is shared by every instance; each CreatePage call replaces it.
	 */
	public static HqTopCanvas m_vTopQuote;
	/**
	 * Per-tab child views stay null until CreateMainView first builds them, and are reused on
	 * later visits to the same tab.
	 */
	public TztTrendPkSdLayout m_vTrend;
	public MyScrollView m_vDDJK;
	public TableL2HQCanvas m_vHtscZjlx;
	public DaPanCangWei    m_vDpCw;
	public WebLayout m_vWSTF10;
	public DetailsLauout m_vDetail;
	public DetailsLauout m_vMinute;

	/**
	 * Bar categories returned by getHqBarType; they choose the config key read by CreateHqBar and
	 * the tab set kept by changeHqBarType.
	 */
	final int HQBARTYPE_INDEX = 0;         // 指数
	final int HQBARTYPE_INDEXOTHERS = 3;   // 指数  其它
	final int HQBARTYPE_HUSHEN = 1;
	final int HQBARTYPE_OTHERS = 2;
	final int HQBARTYPE_HUSHEN_A = 4;
	final int HQBARTYPE_HKSTOCK = 5;            // 港股类型
	/**
	 * Last stored bar category, written by getHqBarType(false) and by CreateHqBar; changeHqBarType
	 * compares a fresh category with it to detect a change of stock kind.
	 */
	int m_nHqBarTypeType;
	public LinearLayout m_vTrendTradeLayout;   // 分时底部交易按钮布局
	/**
	 * Set by CaltRect only when IsShowBottomTradeView is true; otherwise it stays 0.
	 */
	private int m_nTrendTradeViewHeight = 0;    // 底部交易按钮高度
	
	public TrendLayout(Activity pActivity, View pView, int nPageType,
			           CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
		pageInfo.m_nPageType = nPageType;
		// With the UI-interface phone config, the body rect comes from the owning view group
		// instead of the passed one.
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) {
			m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
		}
		// Only the listed view types survive as the starting tab; any other value, including 1258,
		// 1605 and 1627, falls back to 1003.
		switch(m_nCurrViewType)
		{
		case 1003:
		case 1020:
		case 1024:
		case 1252:
		case 1540:
		case 1946:
			break;
		default:
			m_nCurrViewType = 1003;
			break;  
		}
		// Passing false stores the category, giving the baseline that later calls compare against.
		m_nHqBarTypeType = getHqBarType(false);
		// onInit depends on the body rect and view type settled above.
		onInit();      
	}

	@Override
	public void createReq(boolean IsBg) {
		try {
			// An empty local code means no stock has been handled yet, so the forward to the child
			// below is skipped on this pass.
			boolean bFirst = Pub.IsStringEmpty(mLocalStockCode);
			boolean bResizePage = false;
			// On a type change the bar is rebuilt; on tab 1003, a move between the hushen/index
			// group and any other group (per IsHushenAndIndexStockType) forces a full relayout.
			if (mLocalStockType != FormBase.m_byteStockType) {
				// 改变了类型
				CreateHqBar(m_nCurrViewType);
				if(!bFirst){
					if(1003==m_nCurrViewType)
					{
						boolean bLast = IsHushenAndIndexStockType(mLocalStockType);
						boolean bCurr = IsHushenAndIndexStockType(FormBase.m_byteStockType);
						if(bLast!=bCurr)
						{
							m_nCurrViewType = 1003;
							bResizePage = true;
						}
					}				
				}
			} 
			
			// The new stock is recorded before changeHqBarType, so the next call compares against
			// it.
			mLocalStockCode = FormBase.m_StockCode;
			mLocalStockType = FormBase.m_byteStockType;
			// If the bar no longer offers the current tab, a synthetic Req for the current view
			// type goes through doDealAfterGetData, which redoes the tab check and swaps the main
			// view.
			int nAction = changeHqBarType(m_nCurrViewType);
			if (bResizePage || nAction != m_nCurrViewType) {
				Req req = new Req(m_nCurrViewType, 0, this);
				doDealAfterGetData(req);
				return;
			}
		
			if (bFirst == false && getCanvasInterface()!=null) {
				// With orientation control on and a flow, landscape, trend or tech view showing,
				// page type 1603 locks portrait and other page types follow the user.
				if(Rc.IsSetRequestedOrientation())
				{
					PhoneViewGroup pvg = (PhoneViewGroup)record.getViewGroup(m_pView);
					if(pvg.m_vCommView instanceof GjscHqViewFlow
							|| pvg.m_vCommView instanceof com.zalravel.android.simple.compages.LandScapeLayout
							|| pvg.m_vCommView instanceof TztTrendPkSdLayout
							|| pvg.m_vCommView instanceof TechCanvas
							)
					{
						if(getPageType()==1603){
							Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);						
						}				
						else 
						{
							Rc.set_SCREEN_ORIENTATION_USER(m_pView); 							
						}
					}
				}
				// The child is only asked for data once local state and orientation are updated.
				getCanvasInterface().createReq(IsBg);
			}
			
		} catch (Exception e) {
		}
		
		// Reached after a normal pass or a caught exception; the early return above skips the
		// update tip.
		TztSoftUpdateTipView m_vSoftUpdateTipView = new TztSoftUpdateTipView(getContext(),Rc.m_pActivity);
		m_vSoftUpdateTipView.setViewGroupBase(record.getViewGroup(m_pView));
		m_vSoftUpdateTipView.showView(pageInfo.m_nPageType);
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// The base layout does its own back-request work first, then the current child.
		super.createBackReq(IsBg);
		CanvasInterface v = getCanvasInterface();
		if(v!=null){
			v.createBackReq(IsBg);
		}
	}
	
	@Override
	public CanvasInterface getCanvasInterface() {
		// Case 1252 returns the view inside the MyScrollView wrapper, so that inner view must
		// implement CanvasInterface; 1003, 1605, 1627 and unlisted types fall to m_vTrend.
		switch(m_nCurrViewType)
		{	
		case 1020:
			return m_vDetail;
		case 1024:
			return m_vMinute;
		case 1252:        
			return (CanvasInterface) m_vDDJK.m_pView;
		case 1258:
			return  m_vHtscZjlx;
		case 1540:
			return m_vDpCw;
		case 1946:
			return m_vWSTF10;
		default:
			return m_vTrend;
		}
	}

	@Override
	public int getPageType() {
		CanvasInterface v = getCanvasInterface();
		// Returns -1 while no child exists for the current tab.
		return v == null ? -1 : v.getPageType();
	}

	@Override
	public void onInit() {
		// Clearing children lets a repeat call rebuild from scratch; CaltRect runs first because
		// CreatePage sizes views from the rects.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		CaltRect();
		CreatePage(m_nCurrViewType);

	}

	public void CaltRect() {
		m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);

		// The bar height is the title height minus 5 pixels.
		int i = Rc.GetCanvasHeight() * 13 / 200, nHqBarHeight = Rc.getTitleHeight()-5;
		// A type of 0 with a code set is resolved from the local user stock list: text3 of the
		// first match overwrites the shared FormBase type, which later category checks use.
		if (FormBase.m_byteStockType == 0 && !Pub.IsStringEmpty(FormBase.m_StockCode)){
			if (record.m_pUserStockLocal != null) {
				LinkedList<ListViewItem> pRetData = record.m_pUserStockLocal
						.QueryUserStockLocal(FormBase.m_StockCode, 1);
				if (pRetData != null && pRetData.size() >= 1
						&& pRetData.get(0) != null && pRetData.get(0) != null) {
					FormBase.m_byteStockType = Pub.parseInt(pRetData
							.get(0).text3);
				}
			}
		}
		// The bar sits directly under the top strip and is inset by m_nBorderPadding on the right.
		m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom,
				m_pBodyRect.right - m_nBorderPadding, m_pTopQuoteRect.bottom
						+ nHqBarHeight);

		if (IsShowBottomTradeView()) {
			int nImgWidth = getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_kuaisutrade_2105"))
					.getIntrinsicWidth();
			int nImgHeight = getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_kuaisutrade_2105"))
					.getIntrinsicHeight();
			// Four image-shaped buttons fill the bar width: width 400 with a 100x50 image gives
			// 400/4=100, 100*50/100=50, plus Dip2Pix(2) pixels of spacing.
			m_nTrendTradeViewHeight = m_pHqBarRect.Width() / 4 * nImgHeight
					/ nImgWidth + record.Dip2Pix(2); // 多出来的底部间隔高度
			// Top is 0 because LinearLayout stacking places the view; height is the body below the
			// bar minus the trade row and padding.
			m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right
					- m_nBorderPadding * 2, m_pBodyRect.bottom
					- m_pHqBarRect.bottom - m_nTrendTradeViewHeight - m_nBorderPadding);
		} else {
			m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right
					- m_nBorderPadding * 2, m_pBodyRect.bottom
					- m_pHqBarRect.bottom);
		}
	}

	public int getHqBarType(boolean bCurrent)
	{
		int nType;
		// Needs a non-null stock code; trimming and lowercasing make the fixed-code tests
		// case-insensitive.
		String code = FormBase.m_StockCode.trim().toLowerCase();
		// The tests run in order and the first match wins, so these two codes are INDEX whatever
		// their type, and a code starting with "h" is HK even when the type says otherwise.
		if(code.equals("1a0001")
				||code.equals("2a01")
				)
		{
			nType = HQBARTYPE_INDEX;
		}
		else if(record.IsHKStockType(FormBase.m_byteStockType) || code.startsWith("h"))
		{
			nType = HQBARTYPE_HKSTOCK;
		}
		else if(record.IsHuShenAStockType(FormBase.m_byteStockType))
		{
			nType = HQBARTYPE_HUSHEN_A;
		}
		else if(IsHushenStockType()
				||IsShowDapanStockType()
				|| FormBase.m_byteStockType==-1)
		{
			nType = HQBARTYPE_HUSHEN;
		}
		else
		{
			if(IsShowDapanStockOtherType())
				nType = HQBARTYPE_INDEXOTHERS;
			else
				nType = HQBARTYPE_OTHERS;
		}
		// Only a false argument stores the result; true just queries.
		if(!bCurrent)
		{
			m_nHqBarTypeType = nType;
		}
		return nType;		
	}
	public int changeHqBarType(int nAction) {
		// Queried with true so the stored category still differs when the stock kind changed.
		int nType = getHqBarType(true);
		boolean bChanged = false;
		int nDefAction = nAction;
		if(nType!= m_nHqBarTypeType)
		{
		 	bChanged = true;
		 	// With the bar already built, CreateHqBar stores the new category itself, so a later
		 	// call sees no change.
		 	CreateHqBar(nAction);
			// With LongHu, an action absent from the new category's tab set falls back to 1003;
			// for example HKSTOCK with action 1252 is outside {1020, 1024}, so it becomes 1003.
			if(IsHaveLongHu())
			{
				boolean bExist = true;
				switch (nType) {
				case HQBARTYPE_INDEX:
					bExist = nAction==1541||nAction==1252||nAction==1540;
					break;

				case HQBARTYPE_HUSHEN:
					bExist = nAction==1020||nAction==1252||nAction==1250;
					break;

				case HQBARTYPE_OTHERS:
					bExist = nAction==1020||nAction==1002||nAction==1024;
					break;

				case HQBARTYPE_INDEXOTHERS:
					bExist = nAction==1541||nAction==1020||nAction==1252;
					break;

				case HQBARTYPE_HUSHEN_A:
					bExist = nAction==1020||nAction==1252||nAction==1250;
					break;
				case HQBARTYPE_HKSTOCK:
					bExist = nAction==1020||nAction==1024;
					break;
				}
				if(!bExist)
				{
					nAction = 1003;
				}		
			}
			// Inside this branch bChanged is already true, so the returned action takes the
			// adjusted value.
			if(bChanged)
				nDefAction = nAction;
		}
		// Separately, m_nCurrViewType resets to 1003 when no button row's second field equals it;
		// the return value is the action, not this field.
		boolean bFind = false;
		for (int i = 0; i < m_arrButton.length; i++) {
			if(Pub.parseInt(m_arrButton[i][1])==m_nCurrViewType)
			{
				bFind = true;
				break;
			}			
		}
		if(!bFind){
			m_nCurrViewType = 1003;
		}
		return nDefAction;
	}

	
	public void CreateHqBar(int nCurrViewType) {

		int nType = getHqBarType(true);
		// The first call creates the container and always builds buttons.
		if(m_LayoutHqBar==null)
		{
			m_LayoutHqBar = new LinearLayout(getContext());
		}
		else if(!IsHaveLongHu() && nType==m_nHqBarTypeType)
		{
			return;// 类型没改变 不改变原顶部按钮
		}
		else if(nType!=m_nHqBarTypeType)
		{
			// 商品类型改了 要改变长宽
			m_nHqBarTypeType = nType;
			// CaltRect also re-reads the stock type before the bar is resized.
			CaltRect();
		}
		LayoutParams lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(),
				m_pHqBarRect.Height());

		m_LayoutHqBar.setLayoutParams(lp);
		if( m_LayoutHqBar.getHeight()==0&&m_pHqBarRect.Height()>0)
		{
			lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(),
					m_pHqBarRect.Height());
			m_LayoutHqBar.setLayoutParams(lp);
		}
		m_LayoutHqBar.setBackgroundColor(Pub.BgColor);

		String strTopBtnName = "";
		// HKSTOCK and any unknown category share the HuShenMarket key.
		switch (nType) {
		case HQBARTYPE_INDEX:
			strTopBtnName = "tzthqtopbarbtn_trend_index";
			break;

		case HQBARTYPE_HUSHEN:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShenMarket";
			break;
		case HQBARTYPE_OTHERS:
			strTopBtnName = "tzthqtopbarbtn_trend_OtherMarket";
			break;
		case HQBARTYPE_INDEXOTHERS:
			strTopBtnName = "tzthqtopbarbtn_trend_indexothers";
			break;
		case HQBARTYPE_HUSHEN_A:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShen_A_Market";
			break;
		case HQBARTYPE_HKSTOCK:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShenMarket";
			break;
		default:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShenMarket";
			break;
		}

		// The config value is split into button rows, and changeHqBarType reads each row's second
		// field as a view type.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(strTopBtnName, 8));
		// nCurrViewType is passed so AddTopBar can mark the active tab.
		AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
		CreateHKStockHqBar(nType);
	}
	public void CreateHKStockHqBar(int nType) {
	}
	public void CreateMainView(int nCurrViewType) {
		// Stored first so createReq and getCanvasInterface below act on the new tab.
		m_nCurrViewType = nCurrViewType;

		switch (m_nCurrViewType) {
		case 1003:
		case 1605:
		case 1627:				
			// The first visit builds the view through the page manager with m_pMainRect; later
			// visits reuse it, recompute rects and re-request data through this layout's
			// createReq.
			if (m_vTrend == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,m_nCurrViewType,  m_pMainRect,false,false);
				m_vTrend = (TztTrendPkSdLayout)m_vMainView;
			} else {
				CaltRect();
				m_vMainView = m_vTrend;
				createReq(false);
			}

			break;

		case 1020:
			{
				if (m_vDetail == null) {

					m_vMainView = record.getViewGroup(m_pView).manager
					.createPage(
						Rc.m_pActivity, m_pView,
						m_nCurrViewType, m_pMainRect,false,false);
					
					m_vDetail = (DetailsLauout)m_vMainView;
					
				} else {
					m_vMainView = m_vDetail;
					// For QuanShangID 2100 or 1700 the detail view is asked directly, bypassing
					// this layout's createReq.
					if(Rc.cfg.QuanShangID==2100||Rc.cfg.QuanShangID==1700){
						m_vDetail.createReq(false);
					}	
					else
						createReq(false);
				}
			}
			break;

		case 1024:
			{
				if (m_vMinute == null) {

					m_vMainView = record.getViewGroup(m_pView).manager
					.createPage(
						Rc.m_pActivity, m_pView,
						m_nCurrViewType, m_pMainRect,false,false);
					
					m_vMinute = (DetailsLauout)m_vMainView;
					
				} else {
					m_vMainView = m_vMinute;
					if(Rc.cfg.QuanShangID==2100||Rc.cfg.QuanShangID==1700){
						m_vMinute.createReq(false);
					}
					else
						createReq(false);
				}
			}
			break;

		case 1252:			
			// This tab is wrapped in a MyScrollView built here rather than by the manager;
			// getCanvasInterface reaches the wrapped view.
			if (m_vDDJK == null) {
				m_vMainView = new MyScrollView(
						Rc.m_pActivity,
						record.getViewGroup(m_pView),
						record.getViewGroup(m_pView).manager,
						m_pMainRect, m_nCurrViewType, false,false);
				m_vDDJK = (MyScrollView)m_vMainView;
			} else {
				m_vMainView = m_vDDJK;
				createReq(false);
			}

			break;
		case 1258:
			if (m_vHtscZjlx == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
						 		m_nCurrViewType, m_pMainRect,false,false);
				m_vHtscZjlx = (TableL2HQCanvas)m_vMainView;
			} else {
				m_vMainView = m_vHtscZjlx;
				createReq(false);
			}

			break;

		case 1540://大盘仓位
			if (m_vDpCw == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView, 
						m_nCurrViewType, m_pMainRect,false,false);
				m_vDpCw = (DaPanCangWei)m_vMainView;
			} else {
				m_vMainView = m_vDpCw;
				createReq(false);
			}
			break;

		case 1946:
			if (m_vWSTF10 == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
						m_nCurrViewType, m_pMainRect,false,false);
				m_vWSTF10 = (WebLayout)m_vMainView;
			} else {
				m_vMainView = m_vWSTF10;
				createReq(false);
			}
			break;
		}

		// An unmatched view type leaves m_vMainView as the previous view.
		m_vMainView.setBackgroundColor(Pub.BgColor);
	}
	
	public void CreatePage(int nCurrViewType) {
		// Page type 1257 is built through the manager; addView order sets the vertical stack:
		// quote, bar, main view, trade row.
		m_vTopQuote = (HqTopCanvas) record.getViewGroup(m_pView).manager
				.createPage(Rc.m_pActivity, m_pView,
				 		1257, m_pTopQuoteRect,false,false);
		LayoutParams lptop = new LinearLayout.LayoutParams(
				m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height());
		m_vTopQuote.setLayoutParams(lptop);
		m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));
		addView(m_vTopQuote);
		
		CreateHqBar(nCurrViewType);
		m_LayoutHqBar.setBackgroundColor(Pub.BgColor);
		addView(m_LayoutHqBar);

		// CreateMainView must run before sizing because it assigns m_vMainView.
		CreateMainView(nCurrViewType);

		LayoutParams lpmain = new LinearLayout.LayoutParams(
				m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
		m_vMainView.setBackgroundColor(Pub.BgColor);
		addView(m_vMainView);
		// Added last so the trade row sits at the bottom.
		AddTrendTradeView();
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		// If the current child is mid-request (m_bHaveSending on FormBase or LayoutBase), only the
		// layout is refreshed and tabs are left alone.
		if (getCanvasInterface()!=null){
			// 当前页面正在请求数据时只刷新布局
			boolean bHaveSending = false;
			{
				if(getCanvasInterface() instanceof FormBase){
					bHaveSending = ((FormBase)getCanvasInterface()).m_bHaveSending;
				}else{
					if(getCanvasInterface() instanceof LayoutBase){
						bHaveSending = ((LayoutBase)getCanvasInterface()).m_bHaveSending;
					}
				}
			}
			if(bHaveSending){
				RefreshLayout();
				return;	
			}
		}
		if(m_vMainView!=null && m_vMainView.getVisibility() == View.INVISIBLE)
			m_vMainView.setVisibility(View.VISIBLE);
		// The main view is removed first; each branch below re-adds a view only when the matched
		// tab equals the action.
		this.removeView(m_vMainView);
		nAction = changeHqBarType(nAction);
		// Buttons are tagged with their view type, so the old tab is found by tag and reset to the
		// default background.
		if(nAction!=m_nCurrViewType)
		{
			Button curBtn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
			if(curBtn != null ){
				curBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
			}
			m_nCurrViewType = nAction;
		}

		Button curBtn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
		if(curBtn.getTag() != null){
			int tag = Pub.parseInt(curBtn.getTag().toString());
			
			// 如果是有底部交易按钮的情况要调整不同页面的高度，非分时图要比分时图高
			if (IsShowBottomTradeView()) {
				// Tab 1003 keeps room for the trade row; other tabs take the full height and drop
				// the row.
				if (tag == 1003) {
					m_pMainRect = new CRect(m_pBodyRect.left, 0,
							m_pBodyRect.right,
							m_pBodyRect.bottom - m_pHqBarRect.bottom
									- m_nTrendTradeViewHeight - m_nBorderPadding);
				} else {
					m_pMainRect = new CRect(m_pBodyRect.left, 0,
							m_pBodyRect.right,
							m_pBodyRect.bottom - m_pHqBarRect.bottom);
					if (m_vTrendTradeLayout != null) {
						removeView(m_vTrendTradeLayout);
					}
				}
			}
			
			switch(tag)
			{
			case 1003:
			case 1605:
			case 1627:
				// The trade row is removed and re-added so it stays below the new main view.
				if(tag == nAction){
					CreateMainView(tag);
					addView(m_vMainView);
					if (m_vTrendTradeLayout != null) {
						removeView(m_vTrendTradeLayout);
						addView(m_vTrendTradeLayout);
					}						
				}
				break;
			case 1946:
				if(tag == nAction){
					// Tab 1946 is only built with LongHu on a hushen stock; otherwise m_vMainView
					// points at m_vWSTF10, a dialog is shown and no view is added.
					if(IsHaveLongHu() && record.IsHuShenStockType(FormBase.m_byteStockType) ){
						CreateMainView(tag);
						addView(m_vMainView);
						break;
					}
					m_vMainView = m_vWSTF10;
					startDialog(tag, "", "此股票暂无图 表F10", 3);
				}
				break;
			default:
				if(tag == nAction){
					// Creation and add failures are swallowed so RefreshLayout still runs.
					try {
						CreateMainView(tag);
					} catch (Exception e) {
					}
					try {
						addView(m_vMainView);
					} catch (Exception e) {
					}
				}
				break;
			}
			RefreshLayout();
		}
		
	}
	private void AddTrendTradeView() {
		// 分时图下有交易按钮
		if(IsShowBottomTradeView()){
			// The row is reused across calls, and its children are cleared before rebuilding.
			if(m_vTrendTradeLayout == null){
				m_vTrendTradeLayout = new LinearLayout(getContext());
			}
			m_vTrendTradeLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_nTrendTradeViewHeight);
		
			m_vTrendTradeLayout.setLayoutParams(lp0);			
			
			// Uses the same key as IsShowBottomTradeView; rows with fewer than two fields are
			// skipped, and the second field is the page type.
			String[][] pAyButton = Pub.SplitStr2Array(Rc.getMapValue().get(getBottomTradeBtnKey(), 8));
			if(pAyButton!=null&&pAyButton.length>0){
				m_vTrendTradeLayout.removeAllViews();
			
				for (int i = 0; i < pAyButton.length; i++) {
					String[] pData = pAyButton[i];
					if (pData == null || pData.length < 2) {
						continue;
					}
					int nPageType = Pub.parseInt(pData[1]);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, m_nTrendTradeViewHeight - record.Dip2Pix(2));
					lp.weight = 1.0f;
					lp.gravity = Gravity.CENTER_VERTICAL;
					// Labeled buttons: the first gets left margin 2, the last gets the padding on
					// the left and 2 on the right, and middle ones get the padding. Unlabeled ones
					// get 1dp top and bottom, plus 1dp left after the first.
					if(!Pub.IsStringEmpty(pData[0]))
					{
						lp.leftMargin = m_nBorderPadding;
						if(i==0){
							lp.leftMargin = 2;
						}else{
							if(i==pAyButton.length - 1){
								lp.rightMargin = 2;
							}else{
								lp.leftMargin = m_nBorderPadding;
							}
						}	
						lp.topMargin = 0;
						lp.bottomMargin = 1;
					}
					else
					{
						lp.topMargin = record.Dip2Pix(1);
						lp.bottomMargin = record.Dip2Pix(1);
						if(i>0){
							lp.leftMargin = record.Dip2Pix(1);
						}
					}
					View button = addButton(pData[0], lp,nPageType);
					
					m_vTrendTradeLayout.addView(button);
				}
				// The row is only added when the config yields at least one button row.
				addView(m_vTrendTradeLayout);
			}

		}
	}
	
	private Button addButton(String strText, LinearLayout.LayoutParams lParams, int nPageType) {
		// 底部交易按钮区 专用
		Button button = newButton(strText,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		// The background drawable name is suffixed with the page type and is only set for positive
		// types.
		if(nPageType>0)
		{
			button.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_kuaisutrade_"+nPageType));
		}
		button.setLayoutParams(lParams);
		button.setTag(nPageType);
		button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		button.setTextColor(
				getResources().getColor(Pub.getDrawabelID(getContext(), "tzt_white")));// 底部交易按钮文字
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				if(v!=null)
				{
					// The tag was stored as an Integer in setTag, so the unboxing cast matches.
					int nPageType = (Integer) v.getTag();
					if (nPageType > 0) {
								// The trade stock is set to the current code only for non-index
								// markets whose type is 0x1101 or 0x1102 or has 0x1000 in its top
								// four bits; otherwise it is cleared.
								if (!record.IsIndexStockMarket(FormBase.m_byteStockType)) 
								{
									if (FormBase.m_byteStockType == 0x1101
											|| FormBase.m_byteStockType == 0x1102
											|| (FormBase.m_byteStockType & 0xf000) == 0x1000) {
																	// 股票基金可以交易
										Rc.SetTradeStock(FormBase.m_StockCode);
									} else {
										Rc.SetTradeStock("");
									}

								} else {
									Rc.SetTradeStock("");
								}

						// When startDialogWithHtscTyyh does not handle the page, the title param
						// is cleared and the view group switches page.
						if (!Rc.startDialogWithHtscTyyh(
								 nPageType, TrendLayout.this)) 
						{
							Pub.SetParam("PARAM_TITLE", "");
							(record.getViewGroup(m_pView).getCanvasInterface(null)).ChangePage(nPageType, true);
						}
					}
				}
			}
		});
		Paint paintHead = new Paint();
		paintHead.setTextSize(record.m_nMainFont);
		// Shrinks the font by 2 when the text is wider than the button's current width, which is 0
		// before layout.
		if (paintHead.measureText(strText) > button.getWidth()) {
			button.setTextSize(record.m_nMainFont - 2);
		}
		return button;

	}
	
	private boolean IsShowBottomTradeView() {
		// True only for a nonempty key and config value on a phone whose QuanShangID is not in the
		// listed set.
		String str = getBottomTradeBtnKey();
		if(!Pub.IsStringEmpty(str)){
			String strValue = Rc.getMapValue().get(str, 8);
			if(!Pub.IsStringEmpty(strValue)){
					if (Rc.cfg.IsPhone) {
						switch (Rc.cfg.QuanShangID) {
						case 1400:
						case 1500:
						case 1502:
						case 1602:
						case 2000:
						case 2303:
						case 2400:
						case 2800:
						case 2801:
						case 3100:
							return false;
						default:
							return true;
						}
					}
			}
		}
		
		return false;
	}
	private String getBottomTradeBtnKey() {
		String strBtnName = "";
		int nShowType = 0;
		// nShowType starts at 0 and only becomes 1 for open funds, so the key is never empty and
		// unmatched types get the stock key.
		if (record.IsHuShenStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockTypeOther(FormBase.m_byteStockType))
			nShowType = 0;
		else if (record.IsOutFundStockType(FormBase.m_byteStockType)){
			nShowType = 1;
		}
		switch (nShowType) {
		case 0:// 沪深股
			strBtnName = "tzthqbottombarbtn_trade_trend_stock";
			break;
		case 1:// 开放式基金
			strBtnName = "tzthqbottombarbtn_trade_trend_fund";
			break;
		default:
			break;
		}
		return strBtnName;	
	}
	

	@Override
	public void CancelRefreshTimer() {
		// Only the trend view's timer is cancelled here, whichever tab is active, before the base
		// cancels its own.
		if(m_vTrend!=null){
			m_vTrend.CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
}
