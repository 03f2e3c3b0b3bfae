/*
 * Shows a stock's detail pages under a row of tab buttons: a bar on top and one main view below,
 * which is either a web page (shareholders, finance, news, info mine) or a fund-flow canvas.
 * onInit computes the two rects, builds the bar from a configured button list and adds the main
 * view. CreateMainView picks the page by view type, keeping one cached view per page and reloading
 * it for the current stock. RefreshTradeStockInfo switches stocks and rebuilds the current page,
 * and doDealAfterGetData swaps the main view when a request carrying a page type arrives. Whether
 * the stock is HK, US or other chooses the config keys for buttons and URLs.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.web.TztWebView;

public class GjscHqF10Layout extends  GjscHqBarLayout{

	/**
	 * Kept upper-case so a repeated code in any case is recognised as the same stock.
	 */
	String m_CurrStockCode="";
	/**
	 * Stays 0 until CreateMainView's default case sets it from the first button, so an unknown
	 * type in the constructor becomes 0 and later falls into that default case.
	 */
	private int nSefPageType; //当使用默认的时候的类型
	public TztWebView m_vGuDong;//股东分析
	public GjscTableL2HQCanvas m_vHtscZjlx;//资金流向
	public TztWebView m_vFinance;//财务报表
	public TztWebView m_vXinWen;//新闻咨询
	boolean m_bDapan;
	/**
	 * Decides which config keys (HK, US or A-share) supply the button list and page URLs.
	 */
	int m_bLocalStockType;
	public TztWebView m_vXxdlJianKuang;//信息地雷 简况
	public GjscHqF10Layout(Activity pActivity,View pview,GjscHqTrendLayout pGjscHqTrendLayout, int nCurrViewType, CRect pBodyRect,StockStruct pStockStruct) {
		super(pActivity,pview, nCurrViewType, pBodyRect);
		pLayoutBase = pGjscHqTrendLayout;

		m_CurrStockCode = pStockStruct.m_StockCode;
		m_bLocalStockType = pStockStruct.m_StockType;
		// Only the five page types that CreateMainView handles are kept; anything else is replaced
		// by nSefPageType.
		switch (m_nCurrViewType) {
		case 1011: //股东分析
		case 1017: //财务报表
		case 1258: // 资金流向
		case 1621: //信息地雷
		case 1980: //新闻咨訊
			break;
		default:
			m_nCurrViewType = nSefPageType;
			break;
		}
	}	
	
	/**
	 * Builds the layout only once; later calls do nothing while a main view exists.
	 */
	public void createReq(boolean IsBg) {

		if (null == m_vMainView) {
			onInit();
		}
	}
	
	public void createBackReq(boolean IsBg){
		// The animation starts and ends at the same X, index * bar width / button count, so it
		// just parks the highlight under the selected button; e.g. width 600, 5 buttons, index 2
		// gives 240 (integer division).
		if (null != m_vImageSelected) {
			/*
			 * TranslateAnimation类：图形位置变换效果
			 * 构造函数的四个参数分别为图像在动画起始和结束点的X坐标
			 * */
			TranslateAnimation animation = new TranslateAnimation(m_pHqBarRect.Width() * m_bButtonIndex / m_arrButton.length,
					m_pHqBarRect.Width()
					* m_bButtonIndex / m_arrButton.length, 0, 0);
			//设置保持动画最后的状态
			animation.setFillAfter(true);
			//设置动画时间
			animation.setDuration(100);
			//设置动画效果
			m_vImageSelected.startAnimation((Animation) animation);
		}
	}
	
	/**
	 * 切换股票信息
	 */
	public void RefreshTradeStockInfo(String stockcode,int nStockType) {
		// An empty code keeps the current stock and only rebuilds its page.
		if (!Pub.IsStringEmpty(stockcode)) {

			String s=stockcode.toUpperCase();
			
			// The same stock returns early, so its page is not reloaded.
			if (s.equals(m_CurrStockCode)) {
				return;
			}
			
			m_CurrStockCode = s.toUpperCase();
			
			m_bLocalStockType = nStockType;
			

		}

		if (Pub.IsStringEmpty(m_CurrStockCode)) {

		} else {
			// The bar is missing if the layout was never initialised, so onInit builds everything
			// before the page is refreshed.
			if (null == m_LayoutHqBar) {
				onInit();
			}
			
			CreateMainView(m_nCurrViewType);
		}
	}
	

	
	//初始化
	public void onInit() {
		// Clears old children so repeated init does not stack bars and pages.
		this.removeAllViews();
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The button bar sits above the main view.
		this.setOrientation(LinearLayout.VERTICAL);

		CaltRect();
		CreatePage(m_nCurrViewType);
		
	}

	//计算四个边的距离
	public void CaltRect(){
		//计算信息
		int nHqBarHeight = Rc.getTitleHeight();
		// The bar takes the title height from the body top and is inset by twice the border
		// padding on the right.
		m_pHqBarRect = new CRect(m_pBodyRect.left,m_pBodyRect.top, m_pBodyRect.right - m_nBorderPadding*2, m_pBodyRect.top + nHqBarHeight);
		// The main area gets the rest, from 0 to body bottom minus bar bottom; e.g. body 0..800
		// with title height 60 gives 0..740.
		m_pMainRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right - m_nBorderPadding*2, m_pBodyRect.bottom-m_pHqBarRect.bottom);

	}
	
	public void CreatePage(int nCurrViewType) {
		
		
		CreateHqBar(nCurrViewType);
		this.addView(m_LayoutHqBar);
		
		
		//中间主页面
		CreateMainView(nCurrViewType);
		// CaltRect must run first, since the main view is sized from m_pMainRect.
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
    	this.addView(m_vMainView);
		
	}
	
	/**
	 * Creates the bar container only once, then resets its size and margins and reloads its
	 * buttons for the stock type.
	 */
	public void CreateHqBar(int nCurrViewType) {
		
		
		// 创建整体 
		if (null == m_LayoutHqBar) {
			m_LayoutHqBar = new LinearLayout(getContext());
			m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
		}
		
		//=======================================
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		lp.topMargin = m_nBorderPadding;
		lp.bottomMargin = m_nBorderPadding;
		
		m_LayoutHqBar.setLayoutParams(lp);	
		
		if (0 == m_LayoutHqBar.getHeight() && m_pHqBarRect.Height() > 0) {
			m_LayoutHqBar.setLayoutParams(lp);
		}
		

		String btnString;
		
		if(record.IsHKStockType(m_bLocalStockType))
		{
			btnString = "tztgjscstyle_hkstock2_infobtn";
		}else{
			btnString = "tztgjscstyle_hsstock2_infobtn";
		}
		
		// Each row of the split config is one button; column 1 holds its page type, which the
		// default case and the button tags rely on.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnString, 8));
		
    	AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);//更新悬停列表按钮位置
		
	}
	
	@Override
	public void CreateMainView(int nCurrViewType) {
		
		// Stored before the switch so the default case can replace it by recursing with the first
		// button's type.
		m_nCurrViewType = nCurrViewType;
		String ininame ;
		String url ;
		switch (m_nCurrViewType) {
		case 1011: //股东分析
			String StockCode=m_CurrStockCode;
			if(record.IsHKStockType(m_bLocalStockType))
			{
				ininame = "tzthkrighturl";
			}else{
				ininame = "tzthomepage";
			}
			// The page URL is the configured prefix with the stock code appended, passed through
			// HttpServerUrl.
			url = HttpServerUrl(Rc.getMapValue().get(ininame, 1) + StockCode);
			if (null == m_vGuDong) {
				// Each page's view is created once. Later visits reuse the cached view through
				// doTztWebView and load the current stock's URL.
				m_vMainView = new TztWebView(getContext());
				m_vGuDong = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vGuDong);
				setTztWebViewProgressListener(m_vGuDong);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vGuDong;
				m_vGuDong.loadUrl(url);
				doTztWebView(m_vGuDong);
			}
			break;
		case 1258: // 资金流向

			if (null == m_vHtscZjlx) {
				// The fund-flow page is a native canvas sized to the main rect and bound to the
				// current stock, not a web view.
				m_vMainView = new GjscTableL2HQCanvas(Rc.m_pActivity, m_pView,
						 m_nCurrViewType, m_pMainRect,
						new StockStruct(m_CurrStockCode, m_bLocalStockType));
				m_vHtscZjlx = (GjscTableL2HQCanvas) m_vMainView;
				m_vHtscZjlx.createReq(true);
			} else {
				m_vMainView = m_vHtscZjlx;
				// 复用已有视图，按当前区域和股票刷新
				m_vHtscZjlx.ResizePage(m_pMainRect, m_CurrStockCode);
			}
			break;
			
		case 1017: // 财务报表

			String urlKey="";
			// Finance URLs have separate keys for HK, US and all other (A-share) stocks.
			if(record.IsHKStockType(m_bLocalStockType))
			{
				urlKey="rechargehkway";
			}
			else if(record.IsUSStockType(m_bLocalStockType))
			{
				urlKey="rechargeusway";
			}
			else//A股
			{
				urlKey="rechargeway";
			}
			url = HttpServerUrl(Rc.getMapValue().get(urlKey, 1) + m_CurrStockCode);
			if (null == m_vFinance) {
				m_vMainView = new TztWebView(getContext());
				m_vFinance = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vFinance);
				setTztWebViewProgressListener(m_vFinance);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vFinance;
				m_vFinance.loadUrl(url);
				doTztWebView(m_vFinance);
			}
			break;
			
		case 1980: // 新闻咨訊
				// News uses one URL key for every stock type.
				url = HttpServerUrl(Rc.getMapValue().get("gtjayiyangzhijieshaousurl", 1) + m_CurrStockCode);
				if (null == m_vXinWen) {
					m_vMainView = new TztWebView(getContext());
					m_vXinWen = (TztWebView) m_vMainView;
					setTztWebViewClientUrlDealListener(m_vXinWen);
					setTztWebViewProgressListener(m_vXinWen);
					((TztWebView) m_vMainView).loadUrl(url);
				} else {
					m_vMainView = m_vXinWen;
					m_vXinWen.loadUrl(url);
					doTztWebView(m_vXinWen);
				}

			break;
			
		case 1621: // 信息地雷 简况
			String StockCode3=m_CurrStockCode;
			if(record.IsHKStockType(m_bLocalStockType))
			{
				ininame = "tztxinxidileihkurl";
			}else if(record.IsUSStockType(m_bLocalStockType))
			{
				ininame = "tztxinxidileiusurl";
			}else {
				ininame = "tztxinxidileiurl";
			}
			url = HttpServerUrl(Rc.getMapValue().get(ininame, 1) + StockCode3);
			if (null == m_vXxdlJianKuang) {
				m_vMainView = new TztWebView(getContext());
				m_vXxdlJianKuang = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vXxdlJianKuang);
				setTztWebViewProgressListener(m_vXxdlJianKuang);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vXxdlJianKuang;
				m_vXxdlJianKuang.loadUrl(url);
				doTztWebView(m_vXxdlJianKuang);
			}
			break;
		default:
			// Falls back to the page type in the first button's second column and returns, because
			// that recursive call has already set m_vMainView.
			nSefPageType = Pub.parseInt(m_arrButton[0][1]);
			CreateMainView(nSefPageType);
			return;
		}
	}
	
	/**
	 *获取报文数据  
	 *@param j
	 **/ 
	@Override
	public void doDealAfterGetData(Req j) {
		// 切换中间page
		super.removeView(m_vMainView);
		
		// The request's action is the page type; it needs a bar button tagged with that value.
		int nAction = j.action;
		m_nCurrViewType = nAction;
		TextView btn = (TextView)m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
		int tag = Pub.parseInt(btn.getTag().toString());
		
		CreateMainView(tag);
		
		this.addView(m_vMainView);

		// Only the fund-flow and news pages make the parent trend layout reset its web height to
		// the body height.
		if(1258 == nAction
			|| 1980 == nAction)//资金流向或是新闻资讯的时候
		{
			pLayoutBase.resetWebHeight(m_pBodyRect.Height());
		}
	}
	
}
