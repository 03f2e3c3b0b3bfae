/*
 * Builds and drives a scrollable stock detail page. It stacks a top quote canvas with an expand
 * toggle, an optional holdings row, a bar of chart-type buttons, one chart canvas picked by
 * m_nCurrViewType, and ranking, news or F10 panels chosen by stock type, with one or two toolbars
 * below the scroll view. onInit fixes the view type, CaltRect sizes every section, and CreatePage
 * builds the view tree; createReq rebuilds when m_pScrollView is null, then asks the current
 * canvas and panels for data. Bar and menu clicks send a Req carrying a view type to
 * dealAfterGetData, and doDealAfterGetData switches the view and creates the canvas lazily through
 * CreateMainView. setScrollRect sums section heights into the scrollable area, and ClearTradeData
 * drops all state so the next createReq starts from scratch.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.CanvasBase;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscNewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GjscHqTrendLayout extends HqBarLayout{
	public 	GjscHqViewFlow pGjscHqViewFlow;
	/**
	 * Whether the top quote is expanded; the toggle image flips it, and both the popup's dismiss
	 * listener and ClearTradeData set it back to false.
	 */
	public boolean 			m_bOpenTop = false;
	public 	ImageView 		m_imgOpenTop;
	/**
	 * Host view for the chart on screen: createReq points it at the selected canvas with
	 * setCanvasBase, and getCurrStockStruct and getShowLine read through it, so both return
	 * defaults until CreatePage has created it.
	 */
	public 	GjscHqBitmap 		m_vHqBitmap;
	/**
	 * Shared by the expanded-quote overlay and the chart-cycle menu, so at most one of them is
	 * tracked at a time; every dismiss path sets it back to null, which onKeyUp uses to decide
	 * whether Back closes a popup or leaves the page.
	 */
	public PopupWindow 		m_pPopupWindow;
	/**
	 * Popup opened from a toolbar button by popwindowToolBarType; its dismiss listener nulls it,
	 * and onKeyUp closes it only when no quote popup is open.
	 */
	public PopupWindow 		m_pToolPopupWindow;
	/**
	 * A null value marks the page as not built: createReq calls onInit in that case, and
	 * setScrollRect falls back to the base class.
	 */
	public ScrollView 		m_pScrollView;
	
	public LinearLayout 	vTrendCenterChildLayout;
	public TextView 		m_vTrendCenterTitle;
	public TextView 		m_vTextBotomTitle;
	
	/**
	 * Created in CreatePage with the top quote rectangle; its m_pStockData supplies the latest
	 * price for the holdings row and the name, code and price line for the title.
	 */
	public GjscHqTopCanvas 		m_vTopQuote;
	public GjscHqF10Layout 		m_vF10News;
	public GjscHqTrendBellow 		m_vVipNews;
	public GjscHqTrendBellow 		m_vPaiHang;
	/**
	 * Chart canvases are held as Object and created lazily by CreateMainView, one per view type
	 * code; createReq and getCanvasInterface cast the one that matches m_nCurrViewType, and 1003
	 * shares m_vTrend with 1605 and 1627.
	 */
	public Object			m_vTrend ;
	public Object			m_vTrend5Day ;
	public Object			m_vTech ;
	public Object			m_vWeekTech;
	public Object			m_vMonthTech ;
	public Object			m_v1MinTech;
	public Object			m_v5MinTech ;
	public Object			m_v15MinTech ;
	public Object			m_v30MinTech ;
	public Object			m_v60MinTech ;
	
	/**
	 * Section rectangles are all computed by CaltRect before CreatePage runs; their widths and
	 * heights feed the layout params and the scroll height sum.
	 */
	public CRect				m_pScrollViewRect;
	public CRect				m_pPaiHangRect;
	public CRect				m_pVipNewsRect;
	public CRect				m_pF10LayoutRect;
	public CRect				m_pImgOpenTopRect;
	public LinearLayout	m_pAllLayout;
	public LinearLayout	m_pMainLayout;
	/**
	 * Fixed 40dp height of the holdings row; CaltChiCangRect copies it into m_pChiCangRect.
	 */
	public int 					nChiCangHeight = Rc.GetIns().Dip2Pix(40);
	public CRect				m_pChiCangRect;
	public LinearLayout	m_ChiCangLayout;
	public StockStruct			pStockStruct = null;
	
	public GjscNewToolBar 	pNewToolBar;
	public GjscNewToolBar 	pNewRzrqToolBar;
	public String[][] 		pGgqqButton;
	public String[][] 		pMoreButton;
	/**
	 * Labels inside the inflated holdings row, filled by setChiCanValue with quantity, cost price
	 * and profit or loss.
	 */
	public TextView 			m_txtChiCangCount;
	public TextView 			m_txtChiCangPrice;
	public TextView 			m_txtChiCangYingKui;
	
	public int				m_nCycle = 0;
	/**
	 * Cached by onInit; getHqBarType returns this value whatever argument it gets.
	 */
	public int 				m_nHqBarTypeType = 0;
	/**
	 * Extra height added into the main chart rectangle and, for stock types with lower panels,
	 * into the scroll height; CaltRect sets it by stock type.
	 */
	public int 						m_nTrendAddHeight = 0;
	/**
	 * Amount by which the F10 content outgrows its planned rectangle, recorded by resetWebHeight
	 * and added into the scroll height.
	 */
	public int 						m_nF10AddHeight = 0;
	/**
	 * One fifth of the title height; used as the bar's bottom margin and as popup margins, and
	 * CaltRect subtracts it twice from the chart height.
	 */
	public int							margin = Rc.getTitleHeight() / 5;
	boolean 					m_bRefreshTitle = true ;
	/**
	 * Copies the code and type into mLocalStockCode and mLocalStockType, which every stock-type
	 * check in this class reads. The top quote is given eight rows of the main font plus double
	 * border padding: if Dip2Pix of the main font is 30 and the padding 5, each row is 40 and
	 * nTopQuoteHeight is 320.
	 */
	public GjscHqTrendLayout(Activity p, View pView, GjscHqViewFlow pViewFlow, int nPageType, CRect pRect,StockStruct pquerystockstruct) {
		super(p, pView, nPageType, pRect);
		pGjscHqViewFlow = pViewFlow;
		pStockStruct = pquerystockstruct;
		mLocalStockCode = pquerystockstruct.m_StockCode;
		mLocalStockType = pquerystockstruct.m_StockType;
		int FontHeight = record.Dip2Pix(record.m_nMainFont) + m_nBorderPadding*2;
		nTopQuoteHeight = FontHeight * 8 ;
		pageInfo.m_nPageType = nPageType ;
		if( (Rc.cfg.QuanShangID == 4400) ){
			
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		removeAllViews();
		m_pScrollView = null; 
		m_vHqBitmap = null; 
		m_pPopupWindow = null; 
		m_pToolPopupWindow = null; 
		m_imgOpenTop = null; 
		 m_bOpenTop = false;
		pNewToolBar = null; 
		pNewRzrqToolBar = null; 
		vTrendCenterChildLayout = null; 
		m_vTrendCenterTitle = null; 
		m_vTextBotomTitle = null; 
		 m_vTopQuote = null; 
		 m_vPaiHang = null; 
		 m_vVipNews = null; 
		m_vF10News = null; 
		m_vTrend = null; 
		m_vTrend5Day = null; 
		m_vTech = null; 
		m_vWeekTech = null; 
		m_vMonthTech = null; 
		 m_v1MinTech = null; 
		m_v5MinTech = null; 
		 m_v15MinTech = null; 
		 m_v30MinTech = null; 
		 m_v60MinTech = null; 
		m_pScrollViewRect = null; 
		m_pPaiHangRect = null; 
		m_pVipNewsRect = null; 
		m_pF10LayoutRect = null; 
		m_pImgOpenTopRect = null; 
		pStockStruct = null; 
		m_pAllLayout = null; 
		m_pMainLayout = null; 
		m_ChiCangLayout = null; 
		m_nCycle = 0; 
		m_nHqBarTypeType = 0; 
		 pMoreButton = null; 
		m_nTrendAddHeight = 0; 
		 m_nF10AddHeight = 0; 
		 margin = Rc.getTitleHeight() / 5; 
		m_bRefreshTitle = true; 
		m_bButtonIndex = 0 ;
		m_vImageSelected = null; 
		m_nCurrViewType = 1003; 

		return false;
	}

	@Override
	public void createReq(boolean IsBg) {
		// A null scroll view means nothing is built yet, so onInit runs first and every view below
		// exists before it is used.
		if( m_pScrollView == null ){
			onInit();
		} 
		// If the holdings source wants a refresh it sends its own request, which returns as action
		// 117 in getData; otherwise profit or loss is recomputed at once from the top quote's
		// latest price.
		if( record.m_ChiCangStock != null ){
			if( record.m_ChiCangStock.isRefresh()){
				record.m_ChiCangStock.createReq(this, true);
			}else{
				setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, m_vTopQuote.m_pStockData.getStock_NewPrice()));
			}
		}
		setSelfTitle();
		
		// Points the chart host at the canvas for the current type and requests that canvas's
		// data; the canvas must already have been created by CreateMainView, and any other type
		// code requests no chart data.
		switch(m_nCurrViewType){
		case 1003:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_vTrend);
			((CanvasInterface)m_vTrend).createReq(IsBg);
			break;
		case 1004:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_vTech);
			((CanvasInterface)m_vTech).createReq(IsBg);
			break;
		case 1023:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_vTrend5Day);
			((CanvasInterface)m_vTrend5Day).createReq(IsBg);
			break;
		case 1236:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_vWeekTech);
			((CanvasInterface)m_vWeekTech).createReq(IsBg);
			break;
		case 1237:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_vMonthTech);
			((CanvasInterface)m_vMonthTech).createReq(IsBg);
			break;
		case 1238:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_v1MinTech);
			((CanvasInterface)m_v1MinTech).createReq(IsBg);
			break;
		case 1239:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_v60MinTech);
			((CanvasInterface)m_v60MinTech).createReq(IsBg);
			break;
		case 1240:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_v5MinTech);
			((CanvasInterface)m_v5MinTech).createReq(IsBg);
			break;
		case 1241:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_v15MinTech);
			((CanvasInterface)m_v15MinTech).createReq(IsBg);
			break;
		case 1242:
			m_vHqBitmap.setCanvasBase((CanvasBase)m_v30MinTech);
			((CanvasInterface)m_v30MinTech).createReq(IsBg);
			break;
		default:
			break;
		}
		if (m_vVipNews != null) {
			m_vVipNews.createReq(IsBg) ;
		}
		// F10 is asked only while visible, whereas the news and ranking panels are asked whenever
		// they exist.
		if (m_vF10News != null && m_vF10News.getVisibility() == View.VISIBLE) {
			m_vF10News.createReq(IsBg) ;
		}
		if (m_vPaiHang != null) {
			m_vPaiHang.createReq(IsBg) ;
		}
	}
	

	@Override
	public boolean onKeyUp(int k) {
		switch(k){
		case KeyEvent.KEYCODE_BACK:
			if( m_pPopupWindow != null ){
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null; 
			}else if( m_pToolPopupWindow != null ){
				m_pToolPopupWindow.dismiss();
				m_pToolPopupWindow = null; 
			}else{
				BackPage();
			}
			break;
		}
		return true;
	}
	
	/**
	 * Reads the stock through the canvas attached to the chart host; returns null until CreatePage
	 * has created the host.
	 */
	public StockStruct getCurrStockStruct(){
		if( m_vHqBitmap == null ){
			return null;
		}
		return m_vHqBitmap.getCanvasBase().getCurrStockStruct();
	}
	
	/**
	 * Switches the page to another stock by clearing and rebuilding it. The code and type must be
	 * stored before createReq, because ClearTradeData nulls the scroll view and the onInit that
	 * follows sizes sections and chooses panels from mLocalStockType.
	 */
	public void setStockStruct(StockStruct pStockStruct,int addHeight){ 
		m_bRefreshTitle = false;
		ClearTradeData(0, 0, 0) ;
		this.pStockStruct=pStockStruct;
		mLocalStockCode = pStockStruct.m_StockCode;
		mLocalStockType = pStockStruct.m_StockType;
		createReq(true);
	}
	
	/**
	 * Called with fresh quote data: repaints the top quote, re-requests the ranking panel and
	 * recomputes holdings profit or loss at the new price. m_vTopQuote must exist.
	 */
	public void RefreshQuote(StockData m_pStockData){
		m_vTopQuote.repaint();
		if( m_vPaiHang != null ){
			m_vPaiHang.createReq(true);
		}
		if( record.m_ChiCangStock != null ){
			setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, m_vTopQuote.m_pStockData.getStock_NewPrice()));
		}
	}

	/**
	 * Retargets the lower panels at another stock without rebuilding the page. The shared
	 * StockStruct is updated in place, and the refresh goes only to the panels OnInitF10 creates
	 * for that type: ranking for index and HK index stocks, F10 for US stocks, and news plus F10
	 * for the rest. US index stocks refresh no panel.
	 */
	public void RefreshBellowTrend(final String stockcode,final int nStockType) {
		if( m_vTopQuote == null || pStockStruct == null ){
			return ;
		}
		if( pStockStruct != null ){
			pStockStruct.m_StockCode = stockcode ;
			pStockStruct.m_StockType = nStockType ;
		}
		mLocalStockCode = stockcode ;
		mLocalStockType = nStockType ;
		if(record.IsUSIndexStockType(nStockType)){
		}else{
			if(record.IsIndexStockType(nStockType) || record.IsHKIndexStockType(nStockType) ){
				if( m_vPaiHang != null )
					m_vPaiHang.RefreshTradeStockInfo(stockcode,nStockType);
			}else if( record.IsUSStockType(nStockType) ){
				if( m_vF10News != null )
					m_vF10News.RefreshTradeStockInfo(stockcode,nStockType);
			}else{
				if( HaveNoBellowWithStockType() ){
						if( m_vVipNews != null )
						m_vVipNews.RefreshTradeStockInfo(stockcode,nStockType);
				}else{
					if( m_vVipNews != null )
						m_vVipNews.RefreshTradeStockInfo(stockcode,nStockType);
					if( m_vF10News != null )
						m_vF10News.RefreshTradeStockInfo(stockcode,nStockType);
				}
			}
		}
		// The panels lose focus so they cannot pull the scroll position to themselves; the scroll
		// height is then recomputed, and the jump to the top is posted so it runs after the new
		// layout.
		if( m_vVipNews != null )
			m_vVipNews.setFocusable(false);
		if( m_vF10News != null )
			m_vF10News.setFocusable(false);
			setScrollRect();
			if(m_pScrollView != null)
				m_pScrollView.post(new Runnable() {
					@Override
					public void run() {
						if(m_pScrollView != null)
							m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				});
	}
	/**
	 * Resizes F10 to the height of its loaded content and keeps the surplus for setScrollRect.
	 * Example: with a 900-pixel F10 rectangle and a webheight of 1500, m_nF10AddHeight becomes 600
	 * and the scrollable area grows by 600. m_pF10LayoutRect must already exist.
	 */
	public void resetWebHeight(int webheight){
		if( m_vF10News != null ){
			m_vF10News.setLayoutParams(new LinearLayout.LayoutParams(m_pF10LayoutRect.Width(),webheight));
		}
		m_nF10AddHeight = webheight - m_pF10LayoutRect.Height();
		setScrollRect();
	}
	@Override
	public void setScrollRect(){
		if(m_pScrollView == null){
			super.setScrollRect();
		}else{
			int nTotalHeight = 0;
			// The top quote is counted at its collapsed height of two rows. With a 320-pixel quote
			// and an OPEN_HEIGHT of 40, each row is (320-40)/4 = 70, the first row is 110 and the
			// two together 180.
			int nEveryLineHeight=(m_pTopQuoteRect.Height()-GjscHqTopCanvas.OPEN_HEIGHT)/4;
			int nFirstLineHeight=nEveryLineHeight+GjscHqTopCanvas.OPEN_HEIGHT;
			nTotalHeight += (nEveryLineHeight+nFirstLineHeight);
			nTotalHeight += m_pImgOpenTopRect.Height();
			nTotalHeight += GjscHqTopCanvas.OPEN_HEIGHT;
			nTotalHeight += m_pHqBarRect.Height();
			nTotalHeight += m_pMainRect.Height();
			// Types without lower panels add only double padding, and in that branch neither
			// m_nTrendAddHeight nor m_nF10AddHeight is added.
			if( HaveNoBellowWithStockType()){
				nTotalHeight += m_nBorderPadding*2;
			}else{
			if( record.IsIndexStockType(mLocalStockType) || record.IsHKIndexStockType(mLocalStockType) ){
				nTotalHeight += m_pPaiHangRect.Height();
			}else if( record.IsUSStockType(mLocalStockType) ){
				nTotalHeight += m_pF10LayoutRect.Height();
			}else{
				// Futures and the other two types named here get news but no F10, the same split
				// OnInitF10 uses when it creates the panels.
				if (record.IsFutureStockType(mLocalStockType)
						|| record.IsOutMoneyStockType(mLocalStockType)
						|| record.IsOutPlateStockType(mLocalStockType)) {
					nTotalHeight += m_pVipNewsRect.Height();
				} else {
					nTotalHeight += m_pVipNewsRect.Height();
					nTotalHeight += m_pF10LayoutRect.Height();
				}
				
			}
			nTotalHeight += m_nTrendAddHeight;
			nTotalHeight += m_nF10AddHeight;
			}
			// The scrollable rectangle starts at the body top and spans the summed height, while
			// m_pCanScrollRect stays the visible body.
			m_pHoleScrollRect = new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,m_pBodyRect.top + nTotalHeight );
			m_pCanScrollRect = m_pBodyRect;
		}
	}
	/**
	 * True for index markets and US stocks; getVipNewsHeight uses it to choose the news panel's
	 * height.
	 */
	public boolean bF10NewsGone(int nStockType){
		if(record.IsIndexStockMarket(nStockType) || record.IsUSStockType(nStockType)){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg); 
		if( m_vImageSelected != null ){
	        Animation animation = new TranslateAnimation(
	        		(m_pHqBarRect.Width() * m_bButtonIndex / m_arrButton.length), (m_pHqBarRect.Width() * m_bButtonIndex / m_arrButton.length), 0, 0);
	        animation.setFillAfter(true);
	        animation.setDuration(100);
	        m_vImageSelected.startAnimation(animation); 
		}
		if( m_vVipNews != null && m_vVipNews.getVisibility() == View.VISIBLE ){
			m_vVipNews.createBackReq(IsBg); 
		}
		if( m_vF10News != null && m_vF10News.getVisibility() == View.VISIBLE ){
			m_vF10News.createBackReq(IsBg);	
		}
		if( m_vPaiHang != null && m_vPaiHang.getVisibility() == View.VISIBLE ){
			m_vPaiHang.createBackReq(IsBg);
		}
		
		if( record.m_ChiCangStock != null ){
			if( record.m_ChiCangStock.isRefresh()){
				record.m_ChiCangStock.createReq(this, true);
			}
		}
	}
	
	/**
	 * Returns false until the chart host exists; after that it forwards the value from the
	 * attached canvas.
	 */
	public boolean getShowLine()
	{
		if( m_vHqBitmap == null ){
			return false;
		}
		return m_vHqBitmap.getCanvasBase().getShowLine();
	}
	
	
	@Override
	public CanvasInterface getCanvasInterface(){
		CanvasInterface p ;
		switch(m_nCurrViewType){
		case 1004:
			p = (CanvasInterface) m_vTech;
			break;
		case 1023:
			p = (CanvasInterface) m_vTrend5Day;
			break;
		case 1236:
			p = (CanvasInterface) m_vWeekTech;
			break;
		case 1237:
			p = (CanvasInterface) m_vMonthTech;
			break;
		case 1238:
			p = (CanvasInterface) m_v1MinTech;
			break;
		case 1239:
			p = (CanvasInterface) m_v60MinTech;
			break;
		case 1240:
			p = (CanvasInterface) m_v5MinTech;
			break;
		case 1241:
			p = (CanvasInterface) m_v15MinTech;
			break;
		case 1242:
			p = (CanvasInterface) m_v30MinTech;
			break;
		case 1003:
		default:
			p = (CanvasInterface) m_vTrend;
			break;
		}
		return p;
	}
	@Override
	public int getPageType(){
		CanvasInterface v = getCanvasInterface();
		return v ==null? -1: v.getPageType();
	}
	@Override
	public void onInit() {
		removeAllViews(); 
		switch(m_nCurrViewType){
		case 1003:
		case 1004:
		case 1236:
		case 1237: 
		case 1239: 
		case 1240: 
		case 1241: 
		case 1242: 
		case 123800: 
			break;
		case 1023:
		default:
			m_nCurrViewType = 1003;
			break;
		}
		m_nHqBarTypeType = getHqBarType(false);
		setOrientation(LinearLayout.VERTICAL);
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	
	/**
	 * A non-positive type also counts, so a stock with no type yet gets the regular toolbar
	 * handling.
	 */
	public boolean IsQuoted5StockType(int nStockType){
		return (record.IsQuoted5StockType(nStockType)) || nStockType <= 0;
	}
	/**
	 * True for US index stocks, HK stocks that are not HK indices, and block types; && binds
	 * tighter than ||, so the HK test is HK and not HK index.
	 */
	public boolean HaveNoBellowWithStockType(){
		if( (record.IsUSIndexStockType(mLocalStockType) ||
				(record.IsHKStockType(mLocalStockType)) && !record.IsHKIndexStockType(mLocalStockType) ) ||
				(record.IsBlockStockType(mLocalStockType))){
			return true;
		}else { 
			return false;
		}
	}
	/**
	 * Also true when the stored code is longer than six characters, whatever the type; the length
	 * test reads mLocalStockCode, not the argument.
	 */
	public boolean IsGgqqStockType(int nStockType){
		return (record.IsGgqqStockType(nStockType)) || (mLocalStockCode != null && mLocalStockCode.length() > 6);
	}
	/**
	 * Sizes every section from the body rectangle and the stock type. The order matters:
	 * m_nTrendAddHeight must be set before the main chart height uses it.
	 */
	public void CaltRect(){
		m_pTopQuoteRect = new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,m_pBodyRect.top + nTopQuoteHeight);
		
		m_pImgOpenTopRect = new CRect(0,0,m_pBodyRect.right, record.Dip2Pix(12));
		
		CaltChiCangRect();
		int nHqBarHeight = Rc.getTitleHeight();
		m_pHqBarRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right-m_nBorderPadding*2,nHqBarHeight);
		// Options stocks add one title height to the chart, types without lower panels add title
		// plus tool height, and the rest add nothing.
		if( IsGgqqStockType(mLocalStockType)){
			m_nTrendAddHeight = Rc.getTitleHeight();
		}else if( HaveNoBellowWithStockType() ){
			m_nTrendAddHeight = Rc.getTitleHeight() + Rc.getToolHeight();
		}else{
			m_nTrendAddHeight = 0;
		}
		
		// The chart gets the body height less the half-collapsed quote (OPEN_HEIGHT plus half the
		// rest), the toggle strip, two bar heights, two margins, one padding and title plus tool
		// height, plus the extra height. Example: body 1600, quote 320, OPEN_HEIGHT 40, strip 30,
		// bar and title 100, margin 20, padding 5 and tool 120 give 1600-180-30-200-40-5-220 =
		// 925, which is kept because it is above half the body width (540 for a width of 1080).
		int TopQuoteheight = GjscHqTopCanvas.OPEN_HEIGHT + (m_pTopQuoteRect.Height() - GjscHqTopCanvas.OPEN_HEIGHT )/2;
		int tmpMainHeight = m_pBodyRect.Height() - TopQuoteheight  - m_pImgOpenTopRect.Height()
					- m_pHqBarRect.Height()*2 - margin*2  - m_nBorderPadding - ( Rc.getTitleHeight() + Rc.getToolHeight() ) + m_nTrendAddHeight;
		if(tmpMainHeight < GetBodyWidth()/2){
			tmpMainHeight = GetBodyWidth()/2;
		}
		m_pMainRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right-m_nBorderPadding*2,tmpMainHeight
		);
		int i1 = 0;
		// When no toolbar name applies, no toolbar is added below, so the scroll view gets the
		// tool height back.
		if(!Pub.IsStringEmpty(trendlayoutToolBarName())){
			
		}else{
			i1 = Rc.getToolHeight();
		}
		m_pScrollViewRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right-m_nBorderPadding*2,
				m_pBodyRect.Height() - Rc.getTitleHeight()  - Rc.getToolHeight()+ i1 ); 
		
		// News shows a title plus six text lines; ranking shows ten rows of line height plus 10dp
		// under three quarters of a title; F10 height is based on the body's right edge plus three
		// title heights.
		int VipNewsHeight = Rc.getTitleHeight() + record.Dip2Pix(record.m_nLineHeight*6) ;
		m_pVipNewsRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,VipNewsHeight);
		
		VipNewsHeight = record.Dip2Pix((record.m_nLineHeight + 10 ) * 10 ) ;
		m_pPaiHangRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,Rc.getTitleHeight()*3/4+ VipNewsHeight);
		
		m_pF10LayoutRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,m_pBodyRect.right + Rc.getTitleHeight()*3);
	}
	
	/**
	 * The holdings row spans out to the body's right edge at the fixed holdings height.
	 */
	public void CaltChiCangRect(){
		int nWidth = 0  ; 
		nWidth = m_pBodyRect.right;
	 
		m_pChiCangRect = new CRect(0,0,nWidth,nChiCangHeight);
	}
	/**
	 * Builds the holdings row only when a holdings source exists, and only once, since it is
	 * skipped while m_ChiCangLayout is set. It starts hidden if the stock is not held; a tap sends
	 * a foreground holdings request.
	 */
	public void InitChiCanLayout(LinearLayout m_ScrollLayout){
		if( record.m_ChiCangStock != null ){
			if( m_ChiCangLayout == null ){
				m_ChiCangLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_hqchicang"), null);
				m_ChiCangLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pChiCangRect.Width(),m_pChiCangRect.Height()));
				m_txtChiCangCount = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_chicangcount"));
				m_txtChiCangPrice = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_chengbenprice"));
				m_txtChiCangYingKui = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_yingkui"));
				m_ScrollLayout.addView(m_ChiCangLayout);
				m_ChiCangLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						record.m_ChiCangStock.createReq(GjscHqTrendLayout.this, false);
					}
				});
				if( !record.m_ChiCangStock.isInChiCang(mLocalStockCode)){
					m_ChiCangLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Posted to the UI thread because it is also reached from getData for action 117. The array
	 * must hold at least three strings: quantity (shown with the 股 suffix), cost price, and profit
	 * or loss. Profit or loss uses the default colour when empty, the down colour when it starts
	 * with "-" and the up colour otherwise. The row is hidden when the stock is not held.
	 */
	public void setChiCanValue(final String[] yinkuiInfo){
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( m_ChiCangLayout != null ){
					if( record.m_ChiCangStock.isInChiCang(mLocalStockCode)){
						m_ChiCangLayout.setVisibility(View.VISIBLE);
						if(m_txtChiCangCount != null)
							m_txtChiCangCount.setText(yinkuiInfo[0]+"股");
						if(m_txtChiCangPrice != null)
							m_txtChiCangPrice.setText(yinkuiInfo[1]);
						if(m_txtChiCangYingKui != null){
							m_txtChiCangYingKui.setText(yinkuiInfo[2]);
							if(Pub.IsStringEmpty(yinkuiInfo[2])){
								m_txtChiCangYingKui.setTextColor(Pub.fontColor);
							}else if(yinkuiInfo[2].startsWith("-")){
								m_txtChiCangYingKui.setTextColor(Pub.DownPriceColor);
							}else{
								m_txtChiCangYingKui.setTextColor(Pub.UpPriceColor);
							}
						}
					}else{
						m_ChiCangLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * The argument is ignored; the value cached by onInit is returned.
	 */
	public int getHqBarType(boolean bCurrent){
		return m_nHqBarTypeType;
	}
	/**
	 * Wraps a new inner bar in a new outer vertical layout on every call, fills the inner bar with
	 * buttons read from the configured map, and returns the outer layout for CreatePage to add.
	 */
	public View CreateHqBar(int nCurrViewType){
		LinearLayout m_LayoutOutHqBar = null ;
		getHqBarType(true);
		// the outer bar is always rebuilt
		if( m_LayoutHqBar == null || 0 == 0 ){
			m_LayoutOutHqBar = new LinearLayout(getContext());
			m_LayoutOutHqBar.setOrientation(LinearLayout.VERTICAL);
			m_LayoutOutHqBar.setBackgroundColor(Pub.BgColor) ;
			m_LayoutHqBar = new LinearLayout(getContext());
			m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
			m_LayoutOutHqBar.addView(m_LayoutHqBar);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(),m_pHqBarRect.Height());
		lp.bottomMargin= margin;
		lp.leftMargin= m_nBorderPadding;
		m_LayoutHqBar.setLayoutParams(lp);
		if(m_LayoutHqBar.getHeight() == 0 && m_pHqBarRect.Height() >  0){
			m_LayoutHqBar.setLayoutParams(lp);
		}
		
		String strTopBtnName = "tzthqtopbarbtn_trend_index" ;
		// m_arrButton keeps the bar rows in button order; onHqBarClick and createBackReq use its
		// length to divide the bar into slots.
		m_arrButton = Pub.SplitStr2Array( Rc.getMapValue().get(strTopBtnName,8));
		AddTopBar(m_arrButton,m_LayoutHqBar,nCurrViewType);
		
		return m_LayoutOutHqBar;
	}
	/**
	 * Makes the requested type current and creates its canvas on first use. The result is the
	 * extra height CreatePage adds to the chart area: 0 once a type is handled, or the unchanged
	 * m_nCurrViewType when no stock is known. m_nCurrViewType is set before any createReq call,
	 * because createReq picks the canvas by that field.
	 */
	public int CreateMainView( int nCurrViewType){
		if( pStockStruct == null ){
			pStockStruct = getCurrStockStruct();
		}
		if( pStockStruct == null ){
			nCurrViewType = m_nCurrViewType;
		}else
		{ 
			m_nCurrViewType = nCurrViewType;
			CRect finalRect = m_pMainRect;
			switch(m_nCurrViewType){
			case 1003:
			case 1605:
			case 1627:
				// The first trend request only constructs the canvas; later ones recompute the
				// rectangles and re-request data. Every other type creates its canvas if missing
				// and then always requests.
				if( m_vTrend == null ){
					m_vTrend = new GjscHqTrendCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}else{
					CaltRect();
					createReq(true);
				}
				break;
			case 1004:
				if( m_vTech == null ){
					m_vTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1023:
				if( m_vTrend5Day == null ){
					m_vTrend5Day = new GjscHqTrendCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1236:
				if( m_vWeekTech == null ){
					m_vWeekTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1237:
				if( m_vMonthTech == null ){
					m_vMonthTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1238:
				if( m_v1MinTech == null ){
					m_v1MinTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1239:
				if( m_v60MinTech == null ){
					m_v60MinTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1240:
				if( m_v5MinTech == null ){
					m_v5MinTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1241:
				if( m_v15MinTech == null ){
					m_v15MinTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			case 1242:
				if( m_v30MinTech == null ){
					m_v30MinTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect, this, m_vTopQuote, pStockStruct);
				}
				createReq(true);
				break;
			default:
				break;
			}
			return 0;
		}
		return m_nCurrViewType;
	}
	@SuppressLint("NewApi")
	public void ChangeTopQuoteSize(boolean bOpened){
		int height ;
		if( bOpened ){
			int nEveryLineHeight=(m_pTopQuoteRect.Height()-GjscHqTopCanvas.OPEN_HEIGHT)/4;
			int nFirstLineHeight=nEveryLineHeight+GjscHqTopCanvas.OPEN_HEIGHT;	
			if( m_vTopQuote.getExtHqHeightType(m_vTopQuote.m_pStockData.getStock_Type()) == 14 ){
					height = nFirstLineHeight+nEveryLineHeight*4;
			}else if( m_vTopQuote.getExtHqHeightType(m_vTopQuote.m_pStockData.getStock_Type()) == 11 ){
				height = nFirstLineHeight+nEveryLineHeight;
			}else if( m_vTopQuote.getExtHqHeightType(m_vTopQuote.m_pStockData.getStock_Type()) == 12 ){
				height = nFirstLineHeight+nEveryLineHeight*2;
			}else{
				height = m_pTopQuoteRect.Height();
			}
		}else{
			int nEveryLineHeight=(m_pTopQuoteRect.Height()-GjscHqTopCanvas.OPEN_HEIGHT)/4;
			int nFirstLineHeight=nEveryLineHeight+GjscHqTopCanvas.OPEN_HEIGHT;	
			height = nFirstLineHeight+nEveryLineHeight;
		} 
		
		
		LinearLayout.LayoutParams lptop = new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(),height);
		m_vTopQuote.setLayoutParams(lptop);
		m_imgOpenTop.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_opentop"));
		// For type 11 the open and collapsed heights are equal, so the toggle is hidden and the
		// overlay never opens; for other types the toggle is hidden only while open.
		if( m_vTopQuote.getExtHqHeightType(m_vTopQuote.m_pStockData.getStock_Type()) == 11 ){
			bOpened = false;
			m_imgOpenTop.setVisibility(View.INVISIBLE);
		}else{
			m_imgOpenTop.setVisibility(bOpened?View.INVISIBLE:View.VISIBLE);
		}
		if( bOpened){
			// Screen y of the overlay: title height plus quote height plus status bar, minus the
			// current scroll offset, so the overlay starts right under the expanded quote.
			int yPos = record.m_nTitleHeight + height
					+ record.getTopStatusHeight() - m_pScrollView.getScrollY();
			CRect defRect = new CRect(0,yPos,GetBodyWidth(),m_pMainRect.Height() + yPos + m_pChiCangRect.Height()- m_nTrendAddHeight  + Rc.getToolHeight() - record.getTopStatusHeight() + record.m_nTitleHeight/4 + m_pScrollView.getScrollY() ); 
			LinearLayout OpenTopLayout ;
			OpenTopLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(defRect.Width(),defRect.Height());
			
			OpenTopLayout.setLayoutParams(lp2);
			LinearLayout OutImgLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams lpOutImg = new LinearLayout.LayoutParams(GjscHqTopCanvas.OPEN_WIDTH,GjscHqTopCanvas.OPEN_WIDTH);
			OutImgLayout.setLayoutParams(lpOutImg);
			// This local ImageView shadows the field, so the overlay's close icon is a separate
			// view and the field's toggle image keeps its state.
			ImageView m_imgOpenTop = new ImageView(getContext());
			LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lpimage.setMargins(m_nBorderPadding*2, 0, 0, 0);
			lpimage.gravity = Gravity.LEFT;
			m_imgOpenTop.setLayoutParams(lpimage);
			m_imgOpenTop.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_closetop"));
			OpenTopLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(m_pPopupWindow!=null){
						m_pPopupWindow.dismiss();
					}
				}
			});
			OutImgLayout.addView(m_imgOpenTop);
			OpenTopLayout.addView(OutImgLayout);
			m_pPopupWindow = new PopupWindow(OpenTopLayout,defRect.Width(),defRect.Height(),true);
			m_pPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
			m_pPopupWindow.showAtLocation(OpenTopLayout, Gravity.LEFT | Gravity.TOP, defRect.left, defRect.top);
			m_pPopupWindow.setOutsideTouchable(true);
			// Any dismissal, whether by a tap on the overlay, an outside touch or Back, clears the
			// flag and calls back in with false to collapse the quote.
			m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){ 
				@Override
				public void onDismiss() {
					m_pPopupWindow = null;
					m_bOpenTop = false;
					ChangeTopQuoteSize(m_bOpenTop);
				}
			});
		}
	}
	/**
	 * Gives the news panel a title plus six lines; when F10 exists and bF10NewsGone is true it
	 * uses m_pVipNewsRect's height, which CaltRect computes from the same sum. The height is
	 * applied to m_vVipNews if present and returned.
	 */
	public int getVipNewsHeight(){
		int height = 0;
		if(m_vF10News == null){
			height += record.Dip2Pix(record.m_nLineHeight*6) + Rc.getTitleHeight();
		}else{
			if(bF10NewsGone(mLocalStockType) ){
				height += m_pVipNewsRect.Height();
			}else{
				height += record.Dip2Pix(record.m_nLineHeight*6) + Rc.getTitleHeight();
			}
		}
		
		LinearLayout.LayoutParams lpvip = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(),height);
		if(m_vVipNews != null)m_vVipNews.setLayoutParams(lpvip);
		Log.e("VipNewsHeight",mLocalStockCode+";"+!bF10NewsGone(mLocalStockType)); 
		return height ;
	}
	
	/**
	 * Builds the two-line title: the upper view shows name and code, the lower one code marks or
	 * the price line; setSelfTitle and initSelfTitle fill both.
	 */
	public View OnInitCenterView(){
		LinearLayout vLayoutCenterChildLayout = new LinearLayout(getContext());
		vLayoutCenterChildLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Rc.getTitleHeight()));
		vLayoutCenterChildLayout.setOrientation(LinearLayout.VERTICAL);
		vLayoutCenterChildLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		vLayoutCenterChildLayout.setGravity(Gravity.CENTER);
		m_vTrendCenterTitle = newTextView("", -1, -1, -1, 3);
		m_vTrendCenterTitle.setPadding(0, 0, 0,0);
		m_vTrendCenterTitle.setTextColor(TitleLayout.m_nTitleTextColor);
		m_vTrendCenterTitle.setSingleLine();
		m_vTrendCenterTitle.setTextSize(record.m_nMainFont);
		m_vTrendCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		m_vTrendCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
		m_vTextBotomTitle = newTextView("", -1, -1, -1, 3);
		m_vTextBotomTitle.setPadding(0, 0, 0, 0);  
		m_vTextBotomTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		m_vTextBotomTitle.setSingleLine();
		vLayoutCenterChildLayout.addView(m_vTrendCenterTitle);
		vLayoutCenterChildLayout.addView(m_vTextBotomTitle);
		return vLayoutCenterChildLayout;
	}
	/**
	 * 1 picks the up colour and 2 the down colour; setSelfTitle passes 2 when the price range
	 * starts with "-", and any other value picks the configured default.
	 */
	public void setTextBotomTitleColor(int nDefColorType){
    	switch(nDefColorType){
    	case 1:
    		m_vTextBotomTitle.setTextColor(Pub.UpPriceColor);
    		break;
    	case 2:
    		m_vTextBotomTitle.setTextColor(Pub.DownPriceColor);
    		break;
    	default:
    		m_vTextBotomTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color"));
    		break;
    	}
	}
	/**
	 * Assembles the page top to bottom: title, then inside the scroll view the quote, the toggle
	 * strip, the holdings row, the bar, the chart host and the lower panels. Toolbars are added
	 * after the scroll view so they sit below it.
	 */
	public void CreatePage(int nCurrViewType){ 
		addView(OnInitCenterView());
		m_pScrollView = new ScrollView(getContext()){
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				setSelfTitle();
			}
			@Override 
			public void onLayout(boolean changed, int l, int t, int r, int b) {
				try{
					if( m_pHoleScrollRect != null && m_pHoleScrollRect.bottom > 0 ){
						if( m_pBodyRect == null ){
							return ;
						}
				        View v = this.getChildAt(0);
				        v.layout(m_pBodyRect.left, 0, m_pBodyRect.right, m_pHoleScrollRect.Height());
					}
				}catch(Exception ex){}
			} 
		};
	    m_pScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, m_pScrollViewRect.Height()));
	    m_pScrollView.setVerticalFadingEdgeEnabled(false);
	    m_pScrollView.setVerticalScrollBarEnabled(false);
	    m_pScrollView.setHorizontalScrollBarEnabled(false);
	    
	    LinearLayout m_ScrollLayout = new LinearLayout(getContext());
	    m_ScrollLayout.setOrientation(LinearLayout.VERTICAL);
	    m_ScrollLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    m_ScrollLayout.setBackgroundColor(Pub.BgColor);
	    m_vTopQuote = new GjscHqTopCanvas(Rc.m_pActivity, m_pView, this, 1257, m_pTopQuoteRect,pStockStruct);
	    m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));
	    m_ScrollLayout.addView(m_vTopQuote);

		LinearLayout OpenTopLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(m_pImgOpenTopRect.Width(),m_pImgOpenTopRect.Height());
		OpenTopLayout.setLayoutParams(lp2);
		OpenTopLayout.setBackgroundColor(Pub.BgColor);
		
		m_imgOpenTop = new ImageView(getContext());
		LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimage.setMargins(m_nBorderPadding*2, 0, 0, 0);
		lpimage.gravity = Gravity.LEFT;
		m_imgOpenTop.setLayoutParams(lpimage);
		m_imgOpenTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 m_bOpenTop = !m_bOpenTop;
				 ChangeTopQuoteSize(m_bOpenTop);
			}
		});
		OpenTopLayout.addView(m_imgOpenTop);
		m_ScrollLayout.addView(OpenTopLayout);
	    // Sets the initial collapsed height, since m_bOpenTop starts false; m_imgOpenTop and
	    // m_pScrollView must exist before this call.
	    ChangeTopQuoteSize(m_bOpenTop);

		InitChiCanLayout(m_ScrollLayout);
		
		m_ScrollLayout.addView(CreateHqBar(nCurrViewType));
		
		// Created before CreateMainView because each canvas takes m_vHqBitmap in its constructor.
		m_vHqBitmap = new GjscHqBitmap(getContext()); 
		
		
		int nAddHeight = CreateMainView(nCurrViewType); 
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height() + nAddHeight);
		m_vHqBitmap.setLayoutParams(lpmain);
		m_pMainLayout = new LinearLayout(getContext());
		m_pMainLayout.setLayoutParams(lpmain);
		m_pMainLayout.addView(m_vHqBitmap);
		m_pMainLayout.setBackgroundColor(Pub.BgColor);
		m_ScrollLayout.addView(m_pMainLayout);
	    
		// US index stocks get no lower panels, matching RefreshBellowTrend, which refreshes none
		// for them.
		if( !record.IsUSIndexStockType(mLocalStockType) ){
			OnInitF10(m_ScrollLayout);
		}
		
		m_pScrollView.addView(m_ScrollLayout);
		
		addView(m_pScrollView);

		setToolBarByStockType();
		setScrollRect();
		
		// The scroll view takes focus before its children, so focusable panels do not draw focus
		// to themselves on the first layout.
		m_pScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		// Posted so that scrolling to the top happens after the first layout pass has sized the
		// content.
		m_pScrollView.post(new Runnable() {
			@Override
			public void run() {
				if(m_pScrollView != null)
					m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		
	}
	
	/**
	 * Index and HK index stocks get the ranking panel (last argument 1); block types and the
	 * configuration whose QuanShangID is 1202 get nothing. All others get news unless US and F10
	 * unless futures or the two other listed types. The added panels must match what setScrollRect
	 * counts.
	 */
	public void OnInitF10(LinearLayout  pLinearLayout ){
		if( record.IsIndexStockType(mLocalStockType) || record.IsHKIndexStockType(mLocalStockType) ){
			m_vPaiHang = new GjscHqTrendBellow(Rc.m_pActivity, m_pView, this, 1511, m_pPaiHangRect,pStockStruct,1);
			LinearLayout.LayoutParams lpph = new LinearLayout.LayoutParams(m_pPaiHangRect.Width(),m_pPaiHangRect.Height());
			m_vPaiHang.setLayoutParams(lpph);
			pLinearLayout.addView(m_vPaiHang);
		}else if( record.IsBlockStockType(mLocalStockType) || (Rc.cfg.QuanShangID == 1202) ){
			
		}else
		{
			if( !record.IsUSStockType(mLocalStockType) ){
				m_vVipNews = new GjscHqTrendBellow(Rc.m_pActivity, m_pView, this, 1511, m_pVipNewsRect,pStockStruct,0);
				LinearLayout.LayoutParams lpvip = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(),m_pVipNewsRect.Height());
				m_vVipNews.setLayoutParams(lpvip);
				pLinearLayout.addView(m_vVipNews);
			}
			if(record.IsFutureStockType(mLocalStockType)
					|| record.IsOutMoneyStockType(mLocalStockType)
					|| record.IsOutPlateStockType(mLocalStockType)){
					
			}else{
				m_vF10News = new GjscHqF10Layout(Rc.m_pActivity, m_pView, this, 1511, m_pF10LayoutRect,pStockStruct);
				LinearLayout.LayoutParams lpvip2 = new LinearLayout.LayoutParams(m_pF10LayoutRect.Width(),m_pF10LayoutRect.Height());
				m_vF10News.setLayoutParams(lpvip2);
				pLinearLayout.addView(m_vF10News);
			}}
		}
	
	/**
	 * Chooses the configured toolbar key by stock type, options checked first. Options and SanBan
	 * fall back to the plain toolbar when their trade is off. HK non-index and quoted types return
	 * an empty name when trade is off, which means no toolbar, so CaltRect gives the tool height
	 * back to the scroll view.
	 */
	public String trendlayoutToolBarName(){ 
		String trendlayouttoolbarname = "";
		if( IsGgqqStockType(mLocalStockType)){
			if(Rc.cfg.hasGGQQTrade()){
				trendlayouttoolbarname = "trendlayoutggqqtoolbar";
			}else{
				trendlayouttoolbarname = "trendlayouttoolbar";
			}
		}else if(record.IsSanBanStockType(mLocalStockType)){
			if(Rc.cfg.hasSanBanTrade()){
				trendlayouttoolbarname = "trendlayoutsanbantoolbar";
			}else{
				trendlayouttoolbarname = "trendlayouttoolbar";
			}
		}else if(record.IsHKStockType(mLocalStockType) && !record.IsHKIndexStockType(mLocalStockType)){
			if(Rc.cfg.hasHKStockTrade()){
				trendlayouttoolbarname = "trendlayouthkstocktoolbar";
			}
		}else if( IsQuoted5StockType(mLocalStockType) ){
			if(Rc.cfg.hasStockTrade()){
				trendlayouttoolbarname = "trendlayouttoolbar";
			}
		}
		return trendlayouttoolbarname;
	}
	/**
	 * Adds the regular toolbar and, for quoted types, a second margin-trading toolbar, then lets
	 * changeToolBarType show only one of them. When the stock is in the local self list, the index
	 * of the first entry whose action is 1027 or 1028 is passed as selfindex; otherwise it is -1.
	 */
	public void setToolBarByStockType(){
		String trendlayouttoolbarname = trendlayoutToolBarName();
		if(!Pub.IsStringEmpty(trendlayouttoolbarname)){ 
			int selfindex = -1;
			if( pStockStruct != null ){
				boolean bExist = record.ExistLocalSelfStock(pStockStruct);
				if(bExist){
					String[][] tmpArr = Pub.SplitStr2Array(Rc.getMapValue().get(trendlayouttoolbarname, 3));
					for(int i=0;i<tmpArr.length;i++){
						if( Pub.parseInt(tmpArr[i][1]) == 1027 || Pub.parseInt(tmpArr[i][1]) == 1028){
							selfindex = i;
							break;
						}
					}
				}
			}
			 pNewToolBar = new GjscNewToolBar(Rc.m_pActivity, record.getViewGroup(m_pView), this, 1502,new CRect(0,0,m_pBodyRect.right, Rc.getToolHeight()),trendlayouttoolbarname,-1,selfindex);
			 pNewToolBar.createReq(true);
			 pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), Rc.getToolHeight()));
			addView(pNewToolBar);
			if(IsQuoted5StockType(mLocalStockType)){
				// -1 means the saved choice has not been read yet, so the file is read once and
				// cached in record.
				if( record.m_nHqDetailPageToolBarType == -1 ){
					record.m_nHqDetailPageToolBarType = readToolBarTyep();
				}
				pNewRzrqToolBar = new GjscNewToolBar(Rc.m_pActivity, record.getViewGroup(m_pView), this, 1502,new CRect(0,0,m_pBodyRect.right, Rc.getToolHeight()),"trendlayoutrzrqtoolbar",-1,selfindex);
				 pNewRzrqToolBar.createReq(true);
				 pNewRzrqToolBar.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), Rc.getToolHeight()));
				addView(pNewRzrqToolBar);
			}
			changeToolBarType();
		}
	}
	/**
	 * Works only when both toolbars exist. Quoted types show the regular one when the saved type
	 * is 0 and the margin one otherwise; options, SanBan and HK stocks show the regular one when
	 * their trade is on.
	 */
	public void changeToolBarType(){
		if( pNewRzrqToolBar != null && pNewToolBar != null ){
			if( IsGgqqStockType(mLocalStockType)){
				if(Rc.cfg.hasGGQQTrade()){
					pNewRzrqToolBar.setVisibility(View.GONE);
					pNewToolBar.setVisibility(View.VISIBLE);
				}
			}else if(record.IsSanBanStockType(mLocalStockType)){
				if(Rc.cfg.hasSanBanTrade()){
					pNewRzrqToolBar.setVisibility(View.GONE);
					pNewToolBar.setVisibility(View.VISIBLE);
				}
			}else if(record.IsHKStockType(mLocalStockType)&& !record.IsHKIndexStockType(mLocalStockType)){
				if(Rc.cfg.hasHKStockTrade()){
					pNewRzrqToolBar.setVisibility(View.GONE);
					pNewToolBar.setVisibility(View.VISIBLE);
				}
			}else if( IsQuoted5StockType(mLocalStockType) ){
				if( record.m_nHqDetailPageToolBarType == 0 ){
					pNewRzrqToolBar.setVisibility(View.GONE);
					pNewToolBar.setVisibility(View.VISIBLE);
				}else{
					pNewToolBar.setVisibility(View.GONE);
					pNewRzrqToolBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Opens a menu above the tapped toolbar button when its flag starts with "popwindow"; the text
	 * after the first underscore selects the menu entries. If the flag has no underscore, indexOf
	 * gives -1 and the whole flag becomes the suffix.
	 */
	public void popwindowToolBarType(int nButtonCount,String sButtonImageFlag,int nButtonSelIndex){
		if(!Pub.IsStringEmpty(sButtonImageFlag) && sButtonImageFlag.startsWith("popwindow")){
			String endfix = sButtonImageFlag.substring(sButtonImageFlag.indexOf("_")+1, sButtonImageFlag.length());
			if(!Pub.IsStringEmpty(endfix)){
				String[][] popwindwitems = Pub.SplitStr2Array(Rc.getMapValue().get("tztreportdetailtoolbarbtn"+endfix,8));
				if(popwindwitems != null && popwindwitems.length > 0){
					nButtonSelIndex = Math.max(0, nButtonSelIndex);
					// The menu sits over the tapped slot, one slot wide, with its bottom at the
					// toolbar's top. Example: body width 1000, 5 buttons and index 3 give x = 600
					// and a width of 200; 3 items with a bar height of 100 and padding 5 give a
					// height of 310. A negative index is treated as 0.
					int xPos = GetBodyWidth() * nButtonSelIndex / nButtonCount;
					int menuh = m_pHqBarRect.Height() * popwindwitems.length + m_nBorderPadding*2 ;
					int yPos = record.getTopStatusHeight() + GetBodyHeight() - Rc.getToolHeight() - menuh;
					CRect defRect = new CRect(xPos,yPos,GetBodyWidth()/nButtonCount + xPos,yPos + menuh); 
					LinearLayout vPop = GgqqToolPopMenu(popwindwitems);
					m_pToolPopupWindow = new PopupWindow(vPop,defRect.Width(),defRect.Height(),true);
					m_pToolPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
					m_pToolPopupWindow.showAtLocation(vPop, Gravity.LEFT | Gravity.TOP, defRect.left, defRect.top);
					m_pToolPopupWindow.setOutsideTouchable(true);
					m_pToolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){ 
						@Override
						public void onDismiss() {
							m_pToolPopupWindow = null; 
						}
					});
					
				}
			}
		}
	}
	/**
	 * Writes the choice to file slot 48 and updates the cached value even when the write throws,
	 * so the current session uses the new type either way.
	 */
	public void saveToolBarType(int nType){
		try {
			CYlsFileBase cYlsFileBase = null;
			cYlsFileBase = new CYlsFileBase(48, true);
			cYlsFileBase.wrireString(nType+"");				
			cYlsFileBase.close();
		} catch (Exception e) {
		}

		record.m_nHqDetailPageToolBarType = nType;
	}
	/**
	 * Any failure while opening, reading or parsing leaves the result at 0, and negative numbers
	 * are also turned into 0; the file is closed in every case.
	 */
	public int readToolBarTyep(){
		String strData = "";				
		byte[] bData = null;
		int nType = 0;
		CYlsFileBase cYlsFileBase = null;
		try {
			cYlsFileBase = new CYlsFileBase(48, false);	
			bData = cYlsFileBase.readBytes();		
			
			if( bData != null && bData.length <= 0 ){
			}		
			strData = new String(bData);
			if( strData != null && strData.length() <= 0 ){
				
			} 
			nType = Pub.parseInt(strData);
			if(nType < 0){
				nType = 0;
			}
		}catch (Exception e) {
		}finally{
			if( cYlsFileBase != null ){
				try {
					cYlsFileBase.close();
				} catch (Exception e) {
				}
			}
		}
		return nType;
	}
	@Override
	public void doDealAfterGetData(Req req){
		int nAction = req.action;
		if( nAction == 117 ){
			setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, m_vTopQuote.m_pStockData.getStock_NewPrice()));
		}else{
			setBackgroundColor(Pub.BgColor);
			CanvasInterface p = getCanvasInterface();
			if( p != null ){
				boolean isSending = false;
				if (p instanceof FormBase){
					FormBase canvas = (FormBase)p;
					isSending = canvas.m_bHaveSending;
				} else if (p instanceof LayoutBase) {
					LayoutBase canvas = (LayoutBase)p;
					isSending = canvas.m_bHaveSending;
				} 
					
				if( isSending ){
					RefreshLayout();
					return ;
				}
			}
			m_nCurrViewType = nAction;
			CreateMainView(nAction);
		}
	}
	@Override
	public void CancelRefreshTimer(){
		super.CancelRefreshTimer();
	}
	@Override
	public void onHqBarClick(View v){
		try{
		if( m_pPopupWindow != null ){
			m_pPopupWindow.dismiss();
			m_pPopupWindow = null; 
		}
		int nAction = Pub.parseInt(v.getTag().toString());
		if( m_LayoutHqBar != null ){
			// The slide starts at the button for the current type, or at the last slot when none
			// matches. It ends at the tapped view's id, which AddTopBar sets to the button index.
			int startindex = m_arrButton.length-1;
			int endindex = v.getId();
			for(int i=0;i<m_arrButton.length;i++){
				if(Pub.parseInt(m_arrButton[i][1]) == m_nCurrViewType){
					startindex = i;
					break;
				}
			}
			LinearLayout inlayout = (LinearLayout) m_LayoutHqBar.getChildAt(0);
			// Relies on the bar holding one button per m_arrButton row in the same order, as
			// AddTopBar builds it; a view with no id (getId() returns -1) highlights the last
			// button.
			for( int i=0;i<inlayout.getChildCount();i ++ ){
				View view =  inlayout.getChildAt(i);
				if (view == null || view == null){
					continue;
				}
				if (Pub.parseInt(view.getTag().toString()) == nAction || (endindex < 0 && i ==inlayout.getChildCount()-1 )) {
					((Button) view).setTextColor(nButtonSelColor);
					((Button) view).setTextSize(record.m_nMainFont+2);
					((Button) view).setText(m_arrButton[i][0]);
					m_bButtonIndex = i;
				} else {
					((Button) view).setTextColor(nButtonColor);
					((Button) view).setTextSize(record.m_nMainFont);
					((Button) view).setText(m_arrButton[i][0]); 
				}
			}	
			// Example: a 1000-pixel bar with 5 buttons moving from slot 0 to slot 2 slides from 0
			// to 400.
			if(m_vImageSelected != null && endindex >= 0){
		        Animation animation = new TranslateAnimation(
		        	(m_pHqBarRect.Width() * startindex / m_arrButton.length), (m_pHqBarRect.Width()  * endindex / m_arrButton.length), 0, 0);
		        animation.setFillAfter(true);
		        animation.setDuration(100);
		        m_vImageSelected.startAnimation(animation); 
	        } 
		}else{
			// Without a bar, tapping the type already shown does nothing.
			if( m_nCurrViewType == nAction ){
				return ;
			}
		}
		if(nAction == 1538){
	    	CRect defRect = getTechCirclePopRect();
	    	LinearLayout vPop = MoreTechCyclePopMenu();
			m_pPopupWindow = new PopupWindow(vPop,defRect.Width(),defRect.Height(),true);
			m_pPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
			m_pPopupWindow.showAtLocation(vPop, Gravity.LEFT | Gravity.TOP, defRect.left, defRect.top);
			m_pPopupWindow.setOutsideTouchable(true);
			m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){ 
				@Override
				public void onDismiss() {
					m_pPopupWindow = null; 
				}
			});
	    }else{
			dealAfterGetData(new Req(nAction,0,null));
		}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	/**
	 * Places the cycle menu at the right quarter of the body, ending 1 dip (at least one pixel)
	 * from each edge pair. Example: width 1080 and a Dip2Pix(1) of 3 give x 810 and a right edge
	 * of 1074. Its y is below the collapsed quote, the holdings row when visible, two bar heights
	 * and the title, minus half OPEN_HEIGHT and the scroll offset. It is three bar heights plus
	 * two paddings tall.
	 */
	public CRect getTechCirclePopRect(){
		int nHeight = 0;
		if( record.m_ChiCangStock != null && record.m_ChiCangStock.isInChiCang(mLocalStockCode) && m_ChiCangLayout.getVisibility() == View.VISIBLE ){
			nHeight += m_pChiCangRect.Height();
		}
		int xPos = GetBodyWidth() * 3 / 4;
		int m_pTopQuoteheight = GjscHqTopCanvas.OPEN_HEIGHT + (m_pTopQuoteRect.Height() - GjscHqTopCanvas.OPEN_HEIGHT )/2 ;
		int yPos = (m_pTopQuoteheight + nHeight + m_pHqBarRect.Height()*2 + record.m_nTitleHeight - GjscHqTopCanvas.OPEN_HEIGHT/2 ) - m_pScrollView.getScrollY();
		int menuh = m_pHqBarRect.Height()*3 + m_nBorderPadding*2 ;
		return new CRect(xPos,yPos,GetBodyWidth() - Math.max(1,record.Dip2Pix(1))*2 ,yPos + menuh); 
	}
	@Override
	public void AddTopBar(String[][] pAyButton,LinearLayout parentView,int nCurrViewType){
		if( pAyButton == null || pAyButton.length <= 0 || parentView == null ) return;
		int padding;
		parentView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
		parentView.removeAllViews();
		padding = record.Dip2Pix(1);
		LinearLayout inLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-padding*2
					,m_pHqBarRect.Height()-padding*4);
			lp2.setMargins(padding, padding, padding, 0);
		
		inLayout.setLayoutParams(lp2);
		inLayout.setOrientation(LinearLayout.HORIZONTAL);
		inLayout.setBackgroundColor(Pub.BgColor);
		for( int i=0;i<pAyButton.length;i++ ){
			String[] pData = pAyButton[i];
			if( pData == null || pData.length < 2 ){
			}else{
				int nPageType = Pub.parseInt(pData[1]);
				// Each button gets an equal share of the bar, the second and third lose one
				// padding and the last gains one. Example: 1000 pixels, 4 buttons and padding 3
				// give 250, 247, 247 and 253.
				int width = m_pHqBarRect.Width() / pAyButton.length;
				if(i==1 || i == 2){
					width -= padding ;
				}else if( pAyButton.length -1 == i ){ 
					width += padding ;
				}		

				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
				lp3.gravity = Gravity.CENTER;
								
				Button button = newButton(pData[0],width,0);
				button.setLayoutParams(lp3);
				button.setTextSize(record.m_nMainFont);
				button.setTag(nPageType);
				button.setId(i);
				button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
				button.setOnClickListener(btnOnClickListener);
				button.setBackgroundColor(nButtonbgColor);
				if(i == m_bButtonIndex){
					button.setTextColor(nButtonSelColor);
					button.setTextSize(record.m_nMainFont+2);
				}else{
					button.setTextColor(nButtonColor);
					button.setTextSize(record.m_nMainFont);
				}
				inLayout.addView(button);
			}
		}
		parentView.addView(inLayout);
		// The indicator is created only once per bar lifetime and centred inside the first slot.
		// Example: if nTapCount is 5 on a 1000-pixel bar with 4 buttons, it is 200 wide with
		// 25-pixel side margins in a 250 slot, and onHqBarClick and createBackReq translate it to
		// other slots.
		if(m_vImageSelected == null){
			LinearLayout imageLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-padding*2
					,padding*2);
			lpimage.setMargins(padding, 0, padding, padding);
			imageLayout.setLayoutParams(lpimage);
			imageLayout.setBackgroundColor(Pub.BgColor);
			m_vImageSelected = new ImageView(getContext());
			m_vImageSelected.setBackgroundColor(nButtonSelColor);
			imageLayout.addView(m_vImageSelected);
			parentView.addView(imageLayout);
			LinearLayout.LayoutParams lpimagein = new LinearLayout.LayoutParams(m_pHqBarRect.Width()/nTapCount
					,LinearLayout.LayoutParams.FILL_PARENT);
			int padding1 = (m_pHqBarRect.Width()/pAyButton.length - m_pHqBarRect.Width()/nTapCount)/2;
			lpimagein.setMargins(padding1, 0, padding1, 0);
			m_vImageSelected.setLayoutParams(lpimagein);
		}
	}
	/**
	 * Builds the chart-cycle menu from the "techcycle" entries and stores them in pMoreButton,
	 * which each button indexes by its id when tapped. The layout's background uses the border
	 * colour and each button has a one-dip margin, so the gaps show as divider lines. Returns null
	 * when there are no entries.
	 */
	public LinearLayout MoreTechCyclePopMenu( ){
		LinearLayout MoreTechCycleLayout ;
		MoreTechCycleLayout = new LinearLayout(getContext());	
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(m_pHqBarRect.Width(),m_pHqBarRect.Height());
		lp2.topMargin = margin;
		lp2.bottomMargin = margin;
		MoreTechCycleLayout.setLayoutParams(lp2);
		MoreTechCycleLayout.setOrientation(LinearLayout.VERTICAL); 
		
		String strTopBtnName = "techcycle" ;
		pMoreButton = Pub.SplitStr2Array(Rc.getMapValue().get(strTopBtnName,8));
		
		if( pMoreButton != null && pMoreButton.length > 0 && MoreTechCycleLayout != null ){
			MoreTechCycleLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			MoreTechCycleLayout.removeAllViews();
			for(int i=0;i<pMoreButton.length;i++){
				final String[] pData = pMoreButton[i];
				if( pData == null || pData.length < 2 ){
				}else{
					int nPageType = Pub.parseInt(pData[1]);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,m_pHqBarRect.Height()-1);
					lp.weight = 1.0f;
					final int nMargin = Math.max(1,record.Dip2Pix(1));
					lp.topMargin = nMargin;
					if( i == 0 ){
						lp.topMargin = nMargin;
					}else if( i == pMoreButton.length - 1){
						lp.bottomMargin = nMargin;
					}else{
						lp.topMargin = nMargin;
					}
					lp.leftMargin = nMargin;
					lp.rightMargin = nMargin; 
					lp.gravity = Gravity.CENTER;

					final Button button = newButton(pData[0], LinearLayout.LayoutParams.FILL_PARENT,0);
					button.setLayoutParams(lp);
					button.setBackgroundDrawable(null);
					button.setBackgroundColor(Pub.BgColor);
					button.setTextSize(record.m_nMainFont);
					button.setTag(nPageType);
					button.setId(i);
					button.setOnClickListener(new OnClickListener() {  
						@Override
						public void onClick(View v) {
							try{
								int nAction = Pub.parseInt(v.getTag().toString()); 
								LinearLayout inlayout = (LinearLayout) m_LayoutHqBar.getChildAt(0);
								// the last bar button shows the chosen cycle
								((Button)inlayout.getChildAt(inlayout.getChildCount()-1)).setText(pMoreButton[button.getId()][0]+"∨");

								if( m_pPopupWindow != null ){
									m_pPopupWindow.dismiss();
									m_pPopupWindow = null; 
								}
								dealAfterGetData(new Req(nAction,0,null));
							}catch(Exception ex){ } 
						}  
					});
					button.setTextColor(Pub.fontColor);
					MoreTechCycleLayout.addView(button);
				}
			}
		}else{
			MoreTechCycleLayout = null;
		}

		return MoreTechCycleLayout;
	}
	/**
	 * Builds the toolbar popup menu; returns null when there are no items. Labels of six or more
	 * characters use three quarters of the main font.
	 */
	public LinearLayout GgqqToolPopMenu( final String[][] pGgqqButton ){
		LinearLayout PopToolBaarLayout;
		if( pGgqqButton == null || pGgqqButton.length <= 0 ){
			PopToolBaarLayout = null;
		}else{
			PopToolBaarLayout = new LinearLayout(getContext());	
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(m_pHqBarRect.Width(),m_pHqBarRect.Height());
			lp2.topMargin = margin;
			lp2.bottomMargin = margin;
			PopToolBaarLayout.setLayoutParams(lp2);
			PopToolBaarLayout.setOrientation(LinearLayout.VERTICAL); 
			PopToolBaarLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
			
			PopToolBaarLayout.removeAllViews();
			for(int i=0;i<pGgqqButton.length;i++){
				final String[] pData = pGgqqButton[i];
				if( pData == null || pData.length < 2 ){
				}else{
					int nPageType = Pub.parseInt(pData[1]);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,m_pHqBarRect.Height()-1);
					lp.weight = 1.0f;
					final int nMargin = Math.max(1,record.Dip2Pix(1));
					lp.topMargin = nMargin;
					if( i == 0 ){
						lp.topMargin = nMargin;
					}else if( i == pGgqqButton.length - 1){
						lp.bottomMargin = nMargin;
					}else{
						lp.topMargin = nMargin;
					}
					lp.leftMargin = nMargin;
					lp.rightMargin = nMargin;
					lp.gravity = Gravity.CENTER;
									
					Button button = newButton(pData[0], LinearLayout.LayoutParams.FILL_PARENT,0);
					button.setLayoutParams(lp);
					button.setBackgroundDrawable(null);
					button.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor"));
					button.setTextSize(pData[0].length() < 6? record.m_nMainFont : record.m_nMainFont*3/4);
					button.setTag(nPageType);
					button.setId(i);
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								int nAction = Pub.parseInt(v.getTag().toString());
								if( m_pToolPopupWindow != null ){
									m_pToolPopupWindow.dismiss();
									m_pToolPopupWindow = null; 
								}	
								// The current stock is published to the shared FormBase fields and
								// PARAM_STOCKCODE before ChangePage, so the target page opens on
								// this stock.
								if( pStockStruct != null ){
									FormBase.m_StockCode = pStockStruct.m_StockCode;
									FormBase.m_StockName = pStockStruct.m_StockName;
									FormBase.m_byteStockType = pStockStruct.m_StockType;
									Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
								} 
								ChangePage(nAction, true);
							}catch(Exception ex){ }
						}  
					});
					
					button.setTextColor(Pub.fontColor);
					PopToolBaarLayout.addView(button);
						
				}
			}
		}
		return PopToolBaarLayout;
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		switch( req.action ){
		case 117:
			if( record.m_ChiCangStock != null ){
				return record.m_ChiCangStock.setQueryChiCangStock(req);
			}
		default:
			break;
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		m_bHaveSending = false;
		switch( req.action ){
		case 117:
			if( record.m_ChiCangStock != null ){
				record.m_ChiCangStock.getQueryChiCangStock(req);
			}
			break;
		default: 
			break;
		}
		dealAfterGetData(req);

		try{
		   initData();
		   } catch(Exception ex) { 
		   TztLog.i("","initData Error");
		   TztLog.e("error", TztLog.getStackTraceString(ex)); 
		   }  
	}
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req){
		super.SetReqErrorMsg(msg, nModel, req);
	}
	/**
	 * Skipped for page type 1603 or when no stock is known. The upper line is "name(code)\r\n"
	 * when both are present, otherwise whichever is present. The lower line is the current time as
	 * MM-dd HH:mm:ss, and both are set on the UI thread.
	 */
	public void initSelfTitle(){
		if(pageInfo.m_nPageType == 1603){
			return ;
		}
		if( pStockStruct == null){
			return;
		}
		String title = "" ;
		final String stockname = pStockStruct.m_StockName ;
		final String stockcode = pStockStruct.m_StockCode ;
		if(Pub.IsStringEmpty(stockname) && Pub.IsStringEmpty(stockcode))
		{
			
		}else{  
			if(Pub.IsStringEmpty(stockname)){
				
			}else{
				title = stockname;
			}
			if (Pub.IsStringEmpty(title)) {
				title = stockcode ;
			}else if(Pub.IsStringEmpty(stockcode)){
				
			}else{
				title += "(" + stockcode + ")\r\n";
			}

			   SimpleDateFormat dateformat1=new SimpleDateFormat("MM-dd HH:mm:ss"); 
			   final String bottomtitle = dateformat1.format(new Date());
			   final String titlex = title ;
			   final int typex = 0;
			   Rc.m_pActivity.runOnUiThread(new Runnable() {  
					
					@Override
					public void run() {
				    	    if(m_vTrendCenterTitle != null) {
				    	    	m_vTrendCenterTitle.setText(titlex);
				    	    	m_vTextBotomTitle.setText(bottomtitle);
				    	    	 setTextBotomTitleColor(typex);
				    	    }
					} 
			     }); 
		}
	}

	/**
	 * Refreshes the two-line title from live quote data, falling back to the stored StockStruct
	 * for an empty name or code. Once the scroll offset passes the quote's height, the lower line
	 * becomes "price  change  range", coloured by the range's sign. Otherwise the lower line shows
	 * the code after any trading marks.
	 */
	public void setSelfTitle() {  
		if( m_vTopQuote == null || pStockStruct == null || pageInfo.m_nPageType == 1603){
			return ;
		}
		String bottomtitle = "";
		String title = "" ;
		String hkrzrqType = "";
		String ah = "";
		String hgt = "";
		String sgt = "";
		String hktong = "";
		final String stockname = (m_vTopQuote != null && m_vTopQuote.m_pStockData != null) ?
				(	(m_vTopQuote.m_pStockData == null || Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Name()))? 
						pStockStruct.m_StockName: m_vTopQuote.m_pStockData.getStock_Name()
				):pStockStruct.m_StockName ;
		final String stockcode = (m_vTopQuote != null && m_vTopQuote.m_pStockData != null) ?
				(	(m_vTopQuote.m_pStockData == null || Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Code()))? 
						pStockStruct.m_StockCode: m_vTopQuote.m_pStockData.getStock_Code()
				):pStockStruct.m_StockCode ;
		if(Pub.IsStringEmpty(stockname) && Pub.IsStringEmpty(stockcode))
		{
			
		}else{  
			if(Pub.IsStringEmpty(stockname)){
				
			}else{
				title = stockname;
			}
			if (Pub.IsStringEmpty(title)) {
				title = stockcode ;
			}
			// Comparing the scroll offset with the quote height switches the title only when the
			// quote has fully left the screen.
			if(m_pScrollView != null && m_pScrollView.getScrollY() > m_vTopQuote.getHeight()){
				if(m_vTopQuote.m_pStockData != null){
					bottomtitle += m_vTopQuote.m_pStockData.getStock_NewPrice()+ "  ";
					String str = m_vTopQuote.m_pStockData.getStock_UpDown();
					bottomtitle += str + "  ";
					str = m_vTopQuote.m_pStockData.getStock_PriceRange();
					bottomtitle += str;
					final int typex;
					if(m_vTopQuote.m_pStockData.getStock_PriceRange().startsWith("-")){
						typex = 2;
					}else{
						typex = 1;
					} 
					final String titlex = title;
					final String bottomtitlex = bottomtitle;
					
					   Rc.m_pActivity.runOnUiThread(new Runnable() {  
							
							@Override
							public void run() {
						    	    if(m_vTrendCenterTitle != null) {
						    	    	m_vTrendCenterTitle.setText(titlex);
						    	    	setTextBotomTitleColor(typex);
						    	    	m_vTextBotomTitle.setText(bottomtitlex);
						    	    }
							} 
					     }); 
				}
			}else{
				// Each mark is a padded string ending in two spaces, or empty when the quote's HK
				// trade flag does not carry it; the three connect marks later become images.
				if(m_vTopQuote.m_pStockData != null){ 
					if( Rc.GetIns().isRzRqBiaoDi(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag())){
						hkrzrqType = " 融  ";
					}
					if(m_vTopQuote.m_pStockData.getStock_isAHStock()){
						ah = " AH  ";
					}
					String value = record.getShenGangTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
					if(!Pub.IsStringEmpty(value)){
						sgt = " " + value + "  ";
					}
					value = record.getHuGangTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
					if(!Pub.IsStringEmpty(value)){
						hgt = " " + value + "  ";
					}
					value = record.getHKTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
					if(!Pub.IsStringEmpty(value)){
						hktong = " " + value + "  ";
					}
				}
				bottomtitle += stockcode	;						
				final int typex = 0;
				final String titlex = title;
				final String bottomtitlex = bottomtitle;
				final String hkrzrqTypex = hkrzrqType;
				final String ahx = ah;
				final String hgtx = hgt;
				final String sgtx = sgt;
				final String hktongx = hktong;
				
				   Rc.m_pActivity.runOnUiThread(new Runnable() {  
						
						@Override
						public void run() {
					    	    if(m_vTrendCenterTitle != null) {
					    	    	m_vTrendCenterTitle.setText(titlex);;
					    	    	setTextBotomTitleColor(typex);
					    	    	// With no marks the code is shown as plain text; otherwise a
					    	    	// spannable string is built.
					    	    	if(Pub.IsStringEmpty(hkrzrqTypex) && (Pub.IsStringEmpty("") 
					    	    			&& Pub.IsStringEmpty(ahx))
					    	    			&& Pub.IsStringEmpty(hgtx) && Pub.IsStringEmpty(sgtx)
					    	    			&& Pub.IsStringEmpty(hktongx)){
							    	    	m_vTextBotomTitle.setText(bottomtitlex);
					    	    	}else{
							    	    	// marks are laid out in order: AH, margin trading, the three connect flags, then the code
							    	    	SpannableString spanString;
							    	    	spanString = new SpannableString(ahx+hkrzrqTypex+hgtx+sgtx+hktongx+bottomtitlex);
							    	    	if(!Pub.IsStringEmpty("")){
								    	    	BackgroundColorSpan span = new BackgroundColorSpan(
								    	    			Pub.getColor(getContext(), "tzt_titlelayout_title_botomhk_bgcolor" ));
								    	    	spanString.setSpan(span,0, "".length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							    	    	}
							    	    	// Each span stops one character before its mark's end,
							    	    	// leaving the last trailing space uncovered. Offsets
							    	    	// add up in concatenation order: with " AH  " (5
							    	    	// characters) before " 融  " (4), the margin span
							    	    	// covers 5 to 8.
							    	    	if(!Pub.IsStringEmpty(ahx)){
							    	    	BackgroundColorSpan span = new BackgroundColorSpan(
							    	    			Pub.getColor(getContext(), "tzt_titlelayout_title_botomAH_bgcolor" ));
							    	    	spanString.setSpan(span,"".length(), "".length() + ahx.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							    	    	}
							    	    		if(!Pub.IsStringEmpty(hkrzrqTypex)){
										    	    	BackgroundColorSpan span = new BackgroundColorSpan(
										    	    			Pub.getColor(getContext(), "tzt_titlelayout_title_botomRzrq_bgcolor" ));
											    	    	spanString.setSpan(span,"".length()+ahx.length(), "".length()+ahx.length() + hkrzrqTypex.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										    		}
							    	    		
							    	    	if(!Pub.IsStringEmpty(hgtx)){
							    	    		// Connect marks are replaced by images scaled to the
							    	    		// quote font height at their own aspect ratio:
							    	    		// intrinsic width 60, minimum height 30 and a font
							    	    		// height of 24 give a 48 by 24 image.
							    	    		int vsize = Rc.GetIns().getHqFont();
							    	    		Drawable drawable=Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication()
							    	    				,record.getHKTitleImageName(hgtx.trim()))); 
							    	    		int hsize = drawable.getIntrinsicWidth() * vsize/drawable.getMinimumHeight();
							    	    		drawable.setBounds(0,0, hsize, vsize); 
							    	    		ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
							    	    		spanString.setSpan(span,"".length()+ahx.length()+hkrzrqTypex.length(), "".length()+ahx.length()+hkrzrqTypex.length()+hgtx.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							    	    	}
							    	    	if(!Pub.IsStringEmpty(sgtx)){
							    	    		int vsize = Rc.GetIns().getHqFont();
							    	    		Drawable drawable=Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication()
							    	    				,record.getHKTitleImageName(sgtx.trim()))); 
							    	    		int hsize = drawable.getIntrinsicWidth() * vsize/drawable.getMinimumHeight();
							    	    		drawable.setBounds(0,0, hsize, vsize); 
							    	    		ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
							    	    		spanString.setSpan(span,"".length()+ahx.length()+hkrzrqTypex.length() + hgtx.length(), "".length()+ahx.length()+hkrzrqTypex.length()+hgtx.length()+sgtx.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							    	    	}
							    	    	if(!Pub.IsStringEmpty(hktongx)){
							    	    		int vsize = Rc.GetIns().getHqFont();
							    	    		Drawable drawable=Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication()
							    	    				,record.getHKTitleImageName(hktongx.trim()))); 
							    	    		int hsize = drawable.getIntrinsicWidth() * vsize/drawable.getMinimumHeight();
							    	    		drawable.setBounds(0,0, hsize, vsize); 
							    	    		ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
							    	    		spanString.setSpan(span,"".length()+ahx.length()+hkrzrqTypex.length() + hgtx.length()+sgtx.length(), "".length()+ahx.length()+hkrzrqTypex.length()+hgtx.length()+sgtx.length()+hktongx.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							    	    	}
							    	    	m_vTextBotomTitle.setText(spanString);
						    	    	}
					    	    }
						} 
				     });

			}
			 
		} 
	}
}
