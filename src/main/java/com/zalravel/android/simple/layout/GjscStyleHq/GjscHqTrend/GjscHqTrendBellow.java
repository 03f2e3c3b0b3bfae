/*
 * Shows a row of page buttons and, beneath it, one content panel for the current stock, and
 * rebuilds both when the stock or its type changes. The constructor and RefreshTradeStockInfo sort
 * the stock into m_bDapan: 0 for ordinary stocks, 1 for mainland index or block codes, and 2 to 4
 * for three specific Hong Kong indices. That value picks the button set in CreateHqBar and the
 * ranking parameters in CreateMainView. onInit clears the layout, sizes the rects, builds the bar
 * and then adds the main view for the first button's page type. CreateMainView keeps one cached
 * view per page type and reuses it, either reloading a URL or sending a fresh request.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStocBang;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.util.List;

public class GjscHqTrendBellow extends GjscHqBarLayout {

	/**
	 * Upper-cased once set by RefreshTradeStockInfo, and compared there so that a repeated code
	 * does nothing.
	 */
	public String m_CurrStockCode = "";
	/**
	 * Lazily created web pages, one per page type, reused by CreateMainView.
	 */
	public TztWebView m_vFinance, m_vXxdlJianKuang, m_vYanBao, m_vXinWen, m_vGongGao;
	public htscStyleUserStocBang m_vZhangFuPaiHang, m_vDieFuPaiHang, m_vVHuanShouLvPaiHang;
	public LayoutBase m_vPanKou;
	public GjscTableL2HQCanvas m_vZiJin;
	/**
	 * Page type parsed from the first button entry; onInit opens this page.
	 */
	public int nSefPageType;
	/**
	 * 0 means an ordinary stock, 1 a mainland index or block code, and 2, 3 or 4 a specific Hong
	 * Kong index, as assigned by getDpType and RefreshTradeStockInfo.
	 */
	public int m_bDapan = 0;
	public int m_bLocalStockType;

	/**
	 * With no stock struct the code stays empty and nDapan is used as given; otherwise getDpType
	 * overrides nDapan only for Hong Kong index types.
	 */
	public GjscHqTrendBellow(Activity pActivity, View pView, GjscHqTrendLayout pTrendLayout,int nPageType, CRect pRect, StockStruct pStockStruct,int nDapan) {
		super(pActivity, pView, nPageType, pRect);
		pLayoutBase = pTrendLayout;
		if (pStockStruct != null) {
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
			m_bDapan = getDpType(pStockStruct.m_StockCode,pStockStruct.m_StockType,nDapan);
		} else {
			m_bDapan = nDapan;
		}
	}

	/**
	 * The first call builds the whole layout through onInit. A ranking list is checked before the
	 * general CanvasInterface case, so it re-requests only while its list is null or empty and
	 * keeps data it already has.
	 */
	public void createReq(boolean IsBg) {
		if (m_vMainView == null) {
			this.onInit();
		}else if(m_vMainView instanceof htscStyleUserStocBang){
			List<htscStyleHKStockBase.StockListStruct> mUserStockList=((htscStyleUserStocBang)m_vMainView).mUserStockList;
			if(mUserStockList==null || mUserStockList.size()<=0){
				((htscStyleUserStocBang)m_vMainView).createReq(IsBg);
			}
		}else if (m_vMainView instanceof CanvasInterface) {
			((CanvasInterface)m_vMainView).createReq(IsBg);
		}
	}
	
	public void createBackReq(boolean IsBg) {
		// 不发送请求，只做选中按钮位置的动画切换
		if (m_vImageSelected != null) {
			// Start and end X are equal, so the marker jumps straight to the selected button's
			// slot and setFillAfter holds it there; for example, a width of 600 with 4 buttons and
			// index 2 gives an offset of 300.
			Animation animation = new TranslateAnimation(
				m_pHqBarRect.Width() * m_bButtonIndex / m_arrButton.length, m_pHqBarRect.Width() * m_bButtonIndex/ m_arrButton.length, 0f, 0f);
			animation.setFillAfter(true);
			animation.setDuration(100);
			m_vImageSelected.startAnimation(animation);
		}
	}
	
	/**
	 * Returns defType unchanged unless the type is a Hong Kong index: "HSI" gives 2, "HSCEI" 3,
	 * "HSCCI" 4, and any other Hong Kong index gives 0. The local variable shadows the field, so
	 * the field is not changed here.
	 */
	public int getDpType(String stockcode, int nStockType,int defType){
		int m_bDapan = defType;
		if (record.IsHKIndexStockType(nStockType)) {
			if (stockcode.equals("HSI")) {
				m_bDapan = 2;
			} else if (stockcode.equals("HSCEI")) {
				m_bDapan = 3;
			} else if (stockcode.equals("HSCCI")) {
				m_bDapan = 4;
			} else {
				m_bDapan = 0;
			}
		}
		return m_bDapan;
	}

	/**
	 * An empty code changes nothing. A code equal to the current one after upper-casing returns at
	 * once, so nothing is reloaded.
	 */
	public void RefreshTradeStockInfo(String stockcode, int nStockType) {
		if (!Pub.IsStringEmpty(stockcode)) {
			stockcode = stockcode.toUpperCase();

			if (stockcode.equals(m_CurrStockCode))
				return;

			// A type change with an existing view clears the bar, so it is rebuilt below for the
			// new type together with its main view.
			if (m_bLocalStockType != nStockType) {
				if (m_vMainView != null) {
					m_LayoutHqBar = null;
				}
			}
			m_CurrStockCode = stockcode;
			m_bLocalStockType = nStockType;
		}
		if (!Pub.IsStringEmpty(stockcode)) {
			// Index types need a ranking list as the main view and ordinary stocks need a web
			// page; when the current view is the wrong kind, the bar is dropped and the whole
			// layout is rebuilt.
			if (record.IsHKIndexStockType(nStockType)) {
				m_bDapan = getDpType(stockcode,nStockType,2);
				if(!(m_vMainView instanceof htscStyleUserStocBang)){
					// Clearing the bar makes CreateHqBar build a fresh one for the new button set.
					m_LayoutHqBar = null;
					this.onInit();
				}
			} else if (record.IsIndexStockType(nStockType)|| record.IsIndexStockTypeOther(nStockType)|| record.IsBlockStockType(nStockType)) {
				m_bDapan = 1;
				if(!(m_vMainView instanceof htscStyleUserStocBang)){
					m_LayoutHqBar = null;
					this.onInit();
				}
			} else {
				m_bDapan = 0;
				if(!(m_vMainView instanceof WebView)){
					m_LayoutHqBar = null;
					this.onInit();
				}
			}
			if (m_LayoutHqBar == null) {
				this.onInit();
			}
			// Reloads the current page with the new code; after a rebuild, m_nCurrViewType is the
			// first button's page type.
			this.CreateMainView(m_nCurrViewType);
		}
	}

	public void CreateHqBar(int nCurrViewType) {
		if (m_LayoutHqBar == null) {
			m_LayoutHqBar = new LinearLayout(getContext());
			m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		lp.topMargin = m_nBorderPadding;
		lp.bottomMargin = m_nBorderPadding;
		m_LayoutHqBar.setLayoutParams(lp);
		if (m_LayoutHqBar.getHeight() == 0 && m_pHqBarRect.Height() > 0) {
			m_LayoutHqBar.setLayoutParams(lp);
		}
		String btnString;
		// Example: m_bDapan 3 selects the Hong Kong index button set; m_bDapan 0 falls through to
		// checks on the local stock type.
		if (m_bDapan > 0) {
			if(m_bDapan==1){
				btnString="tztgjscstyle_hsindex_infobtn";
			}else{
				btnString="tztgjscstyle_hkindex_infobtn";
			}
		} else {
			if (record.IsHKStockType(m_bLocalStockType)) {
				btnString="tztgjscstyle_hkstock_infobtn";
			}else if (record.IsUSStockType(m_bLocalStockType)) {
				btnString="tztgjscstyle_usstock_infobtn";
			} else if ( pLayoutBase.IsQuoted5StockType(m_bLocalStockType)){
				btnString="tztgjscstyle_hsstock_infobtn";
			}else {
				btnString="tztgjscstyle_otherstock_infobtn";
			}
		}
		// Each row of the split config value is one button, and field [1] of the first row is its
		// page type. An empty array leaves nSefPageType at its previous value.
		m_arrButton =Pub.SplitStr2Array(Rc.getMapValue().get(btnString, 8));
		if (m_arrButton.length > 0) {
			nSefPageType = Pub.parseInt(m_arrButton[0][1]);
		}
		// The current page is always reset to the first button's page type; nCurrViewType only
		// reaches AddTopBar.
		m_nCurrViewType = nSefPageType;

		this.AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		// This local shadows the m_vFinance field. The default branch, which also covers 1953 and
		// unknown types, returns the rise-ranking list, which can still be null.
		CanvasInterface m_vFinance=null;
		switch (m_nCurrViewType) {
		case 1017:
			m_vFinance=(CanvasInterface)this.m_vFinance;
			break;

		case 1258:
			m_vFinance= m_vZiJin;
			break;

		case 1541:
			m_vFinance= m_vPanKou;
			break;
			
		case 1954:
			m_vFinance=m_vVHuanShouLvPaiHang;
			break;
			
		case 1956:
			m_vFinance=m_vDieFuPaiHang;
			break;
			
		case 1621:
			m_vFinance=(CanvasInterface) m_vXxdlJianKuang;
			break;
			
		case 1979:
			m_vFinance=(CanvasInterface) m_vYanBao;
			break;
			
		case 1980:
			m_vFinance=(CanvasInterface) m_vXinWen;
			break;
			
		case 1981:
			m_vFinance=(CanvasInterface) m_vGongGao;
			break;
			
		default:
			m_vFinance=m_vZhangFuPaiHang;
			break;
		}
		return m_vFinance;
	}

	@Override
	public int getPageType() {
		CanvasInterface v = getCanvasInterface();
		// Falls back to the stored page type while no view exists for it.
		return v==null?m_nCurrViewType:v.getPageType();
	}

	public void onInit() {
		// CaltRect must run before CreateHqBar, which sizes the bar from m_pHqBarRect. CreateHqBar
		// sets m_nCurrViewType, which CreatePage then uses.
		removeAllViews();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		CaltRect();
		CreateHqBar(0);
		addView(m_LayoutHqBar);
		CreatePage(m_nCurrViewType);
	}

	public void CaltRect() {
		int nHqBarHeight = Rc.getTitleHeight();
		// Both rects are narrowed by twice the border padding. The main rect's top is 0 because
		// the linear layout stacks it below the bar.
		m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.top+ nHqBarHeight);
		// Ten rows of line height plus 10 dip each; a line height of 30 gives Dip2Pix(400).
		int VipNewsHeight = record.Dip2Pix((record.m_nLineHeight + 10) * 10);
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right- m_nBorderPadding * 2, VipNewsHeight);
	}

	public void CreatePage(int nCurrViewType) {
		this.CreateMainView(nCurrViewType);
		// Sizes whatever view CreateMainView left in m_vMainView to the main rect and stacks it
		// under the bar.
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
		addView(m_vMainView);
	}

	@Override
	public void CreateMainView(int nCurrViewType) {
		m_nCurrViewType = nCurrViewType;
		String infostring="";
		int nPaiHangAction = 0;
		int nPaiHangType = 0;
		// infostring, nPaiHangAction and nPaiHangType are only used by the ranking pages 1953,
		// 1954 and 1956. For example, code "899002" gives action 20192, and a block code is passed
		// as its own info string with action 20199.
		if (m_bDapan > 0) {
			if(m_bDapan==1){
				nPaiHangAction = 20191;
				if("399006".equals(m_CurrStockCode)){
					infostring="120B";
				}else if("2A01".equals(m_CurrStockCode)){
					infostring="1201,1206";
				}else if("1A0001".equals(m_CurrStockCode)){
					infostring="1101";
				}else if("899002".equals(m_CurrStockCode)){
					infostring="新三板做市转让";
					nPaiHangAction = 20192;
				}else if("899001".equals(m_CurrStockCode) || "899006".equals(m_CurrStockCode)){
					infostring="1105,1205";
					nPaiHangAction = 20191;
				}else if(record.IsSZIndexStockType(m_bLocalStockType)){
					infostring="1101";
					nPaiHangAction = 20191;
				}else if(record.IsBlockStockType(m_bLocalStockType)){
					infostring=m_CurrStockCode;
					nPaiHangAction = 20199;
				}else{
					infostring="120B";
					nPaiHangAction = 20191;
				}
			}else if(m_bDapan==2){
				infostring="恒指成份";
				nPaiHangAction = 20192;
				nPaiHangType = 1;
			}else if(m_bDapan==3){
				infostring="国企股";
				nPaiHangAction = 20192;
				nPaiHangType = 1;
			}else if(m_bDapan==4){
				infostring="红筹股";
				nPaiHangAction = 20192;
				nPaiHangType = 1;
			}
		}
		String url;
		switch (m_nCurrViewType) {
		case 1017:

			// A cached page is reused through doTztWebView and loads the current stock's URL.
			url = HttpServerUrl(Rc.getMapValue().get("rechargeusway", 1) + m_CurrStockCode);
			if (m_vFinance == null) {
				m_vMainView = new TztWebView(getContext());
				m_vFinance = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vFinance);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vFinance;
				m_vFinance.loadUrl(url);
				doTztWebView(m_vFinance);
			}
			break;
		case 1258:
			if (m_vZiJin == null) {
				m_vMainView = new GjscTableL2HQCanvas(Rc.m_pActivity, m_pView, m_nCurrViewType,
						m_pMainRect, new StockStruct(m_CurrStockCode, m_bLocalStockType));
				m_vZiJin = (GjscTableL2HQCanvas) m_vMainView;
				((GjscTableL2HQCanvas) m_vMainView).createReq(true);
			} else {
				m_vMainView = m_vZiJin;
				((GjscTableL2HQCanvas) m_vMainView).createReq(true);
			}
			break;

		case 1541:
			if (m_vPanKou == null) {
				m_vMainView = new GjscHqPanKoulayout(Rc.m_pActivity, m_pView, this, m_nCurrViewType,
						m_pMainRect);
				m_vPanKou = (LayoutBase) m_vMainView;
				((LayoutBase) m_vMainView).createReq(true);
			} else {
				m_vMainView = m_vPanKou;
				((LayoutBase) m_vMainView).createReq(true);
			}

			break;
		case 1621:
			// As with 1017, a cached page is reloaded with the new URL and passed to doTztWebView.
			url = HttpServerUrl(Rc.getMapValue().get("tztxinxidileiusurl", 1) + m_CurrStockCode);
			if (m_vXxdlJianKuang == null) {
				m_vMainView = new TztWebView(getContext());
				m_vXxdlJianKuang = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vXxdlJianKuang);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vXxdlJianKuang;
				m_vXxdlJianKuang.loadUrl(url);
				doTztWebView(m_vXxdlJianKuang);
			}
			break;
		case 1953:
			// The global params are set before the list is created or re-requested.
			Pub.SetParam("PARAM_HQMENUACTION", "" + nPaiHangAction);
			Pub.SetParam("PARAM_LISTACCOUTN", "10");
			Pub.SetParam("PARAM_INFOSTRING", infostring);
			if (m_vZhangFuPaiHang == null) {
				// The empty overrides replace the list's own title setup while it is embedded
				// here.
				m_vMainView = new htscStyleUserStocBang(Rc.m_pActivity, m_pView, m_nCurrViewType,
						m_pMainRect) {
					@Override
					public void setTitle() {

					}
					@Override
					public void setSelfTitle() {

					}
				};
				m_vZhangFuPaiHang = (htscStyleUserStocBang) m_vMainView;
				((htscStyleUserStocBang) m_vMainView).createReq(true);
			} else {
				m_vMainView = m_vZhangFuPaiHang;
				((htscStyleUserStocBang) m_vMainView).createReq(true);
			}
			break;
		case 1954:
			Pub.SetParam("PARAM_HQMENUACTION", "" + nPaiHangAction);
			Pub.SetParam("PARAM_LISTACCOUTN", "10");
			Pub.SetParam("PARAM_INFOSTRING", infostring);
			if (m_vVHuanShouLvPaiHang == null) {
				// Only this list receives nPaiHangType, which is 1 for the three Hong Kong index
				// cases.
				m_vMainView = new htscStyleUserStocBang(Rc.m_pActivity, m_pView, m_nCurrViewType,m_pMainRect,nPaiHangType) {
					@Override
					public void setTitle() {

					}
					@Override
					public void setSelfTitle() {

					}
				};
				m_vVHuanShouLvPaiHang = (htscStyleUserStocBang) m_vMainView;
			} else {
				m_vMainView = m_vVHuanShouLvPaiHang;
			}
			((htscStyleUserStocBang) m_vMainView).createReq(true);
			break;
		case 1956:
			Pub.SetParam("PARAM_HQMENUACTION", "" + nPaiHangAction);
			Pub.SetParam("PARAM_LISTACCOUTN", "10");
			Pub.SetParam("PARAM_INFOSTRING", infostring);
			if (m_vDieFuPaiHang == null) {
				m_vMainView = new htscStyleUserStocBang(Rc.m_pActivity, m_pView, m_nCurrViewType,m_pMainRect) {
					@Override
					public void setTitle() {

					}
					@Override
					public void setSelfTitle() {
					}
				};
				m_vDieFuPaiHang = (htscStyleUserStocBang) m_vMainView;
			} else {
				m_vMainView = m_vDieFuPaiHang;
			}
			((htscStyleUserStocBang) m_vMainView).createReq(true);
			break;
		case 1979:
			url = HttpServerUrl(Rc.getMapValue().get("gtjajinpinzhixunurl", 1) + m_CurrStockCode);
			if (m_vYanBao == null) {
				m_vMainView = new TztWebView(getContext());
				m_vYanBao = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vYanBao);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vYanBao;
				m_vYanBao.loadUrl(url);
			}
			break;
		case 1980:
			String StockCode = m_CurrStockCode;
			String ininame ;
			if (record.IsHKStockType(m_bLocalStockType)) {
				ininame = "gtjayiyangzhijieshaohkurl";
				// A leading "H" is removed from Hong Kong codes before the code is appended, so
				// "H1234" becomes "1234".
				if (StockCode.toUpperCase().startsWith("H")) {
					StockCode = StockCode.substring(1, StockCode.length());
				}
			} else if (record.IsUSStockType(m_bLocalStockType)) {
				ininame = "gtjayiyangzhijieshaousurl";
			} else {
				ininame = "gtjayiyangzhijieshaourl";
			}
			url = HttpServerUrl(Rc.getMapValue().get(ininame, 1) + StockCode);
			if (m_vXinWen == null) {
				m_vMainView = new TztWebView(getContext());
				m_vXinWen = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vXinWen);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vXinWen;
				m_vXinWen.loadUrl(url);
			}
			break;
		case 1981:
			String StockCodegg = m_CurrStockCode;
			String ininamegg ;
			if (record.IsHKStockType(m_bLocalStockType)) {
				ininamegg = "gtjafengxiantishihkurl";
				// Same "H" prefix removal as the 1980 page.
				if (StockCodegg.toUpperCase().startsWith("H")) {
					StockCodegg = StockCodegg.substring(1, StockCodegg.length());
				}
			} else {
				ininamegg = "gtjafengxiantishiurl";
			}
			url = HttpServerUrl(Rc.getMapValue().get(ininamegg, 1) + StockCodegg);
			if (m_vGongGao == null) {
				m_vMainView = new TztWebView(getContext());
				m_vGongGao = (TztWebView) m_vMainView;
				setTztWebViewClientUrlDealListener(m_vGongGao);
				((TztWebView) m_vMainView).loadUrl(url);
			} else {
				m_vMainView = m_vGongGao;
				m_vGongGao.loadUrl(url);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(Req req){
		// The old main view is removed first so that only one panel sits under the bar.
		this.removeView(m_vMainView);
		int nAction = req.action;
		m_nCurrViewType=nAction;
		// Buttons are tagged with their page type, so the request's action finds the pressed
		// button, and its tag is parsed back into the page to build.
		TextView btn=(TextView)m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
		int nActiontemp=Pub.parseInt(btn.getTag().toString());
		this.CreateMainView(nActiontemp);
		addView(m_vMainView);
		// For page 1258, the parent layout's web height is reset to this body's height.
		if (1258 == nAction) {
			pLayoutBase.resetWebHeight(m_pBodyRect.Height());
		} 
	}
}
