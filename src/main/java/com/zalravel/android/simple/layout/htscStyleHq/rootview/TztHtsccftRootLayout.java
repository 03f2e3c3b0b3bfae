/*
 * Builds a root screen from a sliding container: the left panel is a web page, and the centre is a
 * column made of a title bar, a swappable body view and a bottom toolbar. Toolbar clicks and
 * title-tab clicks swap the body. Each body is cached per page type in _pHtsccftRootLayoutRecord,
 * so returning to a tab reuses its view instead of rebuilding it. Page actions raised by the web
 * pages in either panel go through OnDealActionPageType, which handles trade login, logout prompts
 * and the URL to run once login completes; createBackReq later runs that URL. Login state is
 * tracked by comparing m_bIsLoginChanged with Rc.isTradeLogined, and any difference reloads the
 * left panel and refreshes the cached bodies. The constructor also fires background requests,
 * including action 44802, whose answer arrives in getData.
 */
package com.zalravel.android.simple.layout.htscStyleHq.rootview;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronix.R;
import com.jalvirex.sj1.im.fcsc.ui.fragment.ConversationListFragment;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TztExChangeReadFileData;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztHtsccftNewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TztHtsccftNewToolBarClk;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftTradeCCLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.scrollerview.TztSlidingViewViewChangeListener;
import com.zalravel.android.simple.tool.scrollerview.TztSlindingMenu;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.zalravel.android.simple.tool.struct.LoginToLoadUrl;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.tool.web.TztWebViewProgressListener;

import java.util.Map;

public class TztHtsccftRootLayout extends LayoutBase{	
	/**
	 * Sliding container built in onInit; its left view is _vLeftUserCenterView and its centre view
	 * is the column returned by OnInitCenterView.
	 */
	public TztSlindingMenu _vParentView;//主视图
	private Activity activity;
	public TztHtsccftNewToolBar pNewToolBar;
	public TextView _vTitleCenterText;
	
	public LinearLayout _vTitleCenterLayout;
	public TextView _vTitleCenterLayoutChildLeftView;
	public TextView _vTitleCenterLayoutChildRightView;

	//titile
	public Button _vTitleRightServiceHallView;
	/**
	 * Pixel width set by onInitLeftHidenViewWidth; the left panel is given the body width minus
	 * this value, and it is also the width of the touch-absorbing strip over the body. For
	 * example, if Dip2Pix(50) returns 150 on a 1080px body, the left panel gets 930px.
	 */
	public int _LeftHidenViewWidth;
	public ImageView _vTitleLeftView,_vTitleRightView,_vCurCenterBodyHideView;
	/**
	 * Filled at the start of onInit and subtracted from the body height when the centre body is
	 * sized.
	 */
	public int _nTitleHeight = 0, _nToolBarHeight = 0;
	
	/**
	 * _pCenterBodyRect is replaced on each toolbar switch, and OnInitChangeTabTitle reuses its
	 * height for tab bodies; _pLeftUserCenterRect spans the full height at the left panel's width.
	 */
	public CRect _pCenterBodyRect = null,_pLeftUserCenterRect = null;
	public View _vCurCenterBodyView,_vLeftUserCenterView;
	public LinearLayout _vLayoutCenterBodyView;
	
	/**
	 * _nTabClkPageType is the page-type tag of the selected title tab. _nCurrentTabClkPageType
	 * holds a tab that needed trade login before it could open (50522 while logged out);
	 * createBackReq opens it after login, then resets it to 0.
	 */
	public int _nCurrentTabClkPageType = 0,_nTabClkPageType = 0;
	/**
	 * Both colours start from TitleLayout.m_nTitleTextColor and are read again by
	 * onInitTitleColor, which must run before the title is built.
	 */
	public int _nColorTitleSelView = TitleLayout.m_nTitleTextColor,_nColorTitleView = _nColorTitleSelView;
	/**
	 * m_bIsLoginChanged stores the last trade-login state that dealIsLoginChange saw, not a change
	 * flag. m_bFirstLoad lets createReq call createReqWithoutLink only on its first call.
	 */
	public boolean m_bIsLoginChanged = false,m_bFirstLoad = true,m_bFirstSetTitleCenterTab = true;
	/**
	 * Account for which the left panel last loaded its page; OnReLoadLeftView compares it with the
	 * current account to detect an account switch.
	 */
	public String preLoadAccount = "";
	
	/**
	 * Runs as a field initializer, so it executes after the super constructor returns but before
	 * the constructor body, using the m_pView the superclass has set.
	 */
	public ViewGroupBase _pViewGroupBase = record.getViewGroup(m_pView);
	
	/**
	 * Per-page-type store of cached centre bodies and of which title tab (left or right) was last
	 * chosen on each toolbar page.
	 */
	public TztHtsccftRootLayoutRecord _pHtsccftRootLayoutRecord;
	
	protected ImageView editImageView;
	
	/**
	 * Rewritten in the constructor so that a loopback prefix points at the embedded server;
	 * canWebRefreshTimer compares the centre web view's URL against it exactly.
	 */
	public String m_sIndexUrl = "";//记录首页地址
	
	/**
	 * Holds a URL or javascript call to run once trade login succeeds; OnDealActionPageType
	 * replaces it and createBackReq runs it and then clears it to empty strings.
	 */
	public LoginToLoadUrl m_pLoginToLoadUrl = new LoginToLoadUrl();
	
	public TztHtsccftRootLayout(Activity activity,View vGroup, int nPageType,CRect rect) {
		super(activity,vGroup, rect,nPageType,false);
		this.activity = activity;
		_pHtsccftRootLayoutRecord = new TztHtsccftRootLayoutRecord();
		String strUrl = Pub.GetParam("PARAM_HTTPServer", false);
		String strPageType = Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false);
		// The default root type is only requested when neither a page-type parameter nor an HTTP
		// server address was passed in; either one overrides the default.
		if ((strPageType == null || strPageType.length() <= 0) && Pub.IsStringEmpty(strUrl))
		{
			_pHtsccftRootLayoutRecord.getDefaultShowRootType();			
		}
		Rc.isWebUpVersionChecked = true;		
		// The body rect passes through both adjusters before onInit reads m_pBodyRect, because
		// this layout lays out its own title bar and toolbar inside that rect.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		TztExChangeReadFileData.getWeakAccountList();
		
		// The order matters: onInit and the title builders read _LeftHidenViewWidth and the title
		// colours, so both must be set before onInit runs.
		onInitLeftHidenViewWidth();
		onInitTitleColor();
		onInit();
		m_sIndexUrl = Rc.getMapValue().get("tzthtschomepagecenterurl", 1);
		if(m_sIndexUrl.startsWith("http://127.0.0.1:8888"))
			m_sIndexUrl = TztWebHttpServer.getServerAddrPort() + m_sIndexUrl.substring("http://127.0.0.1:8888".length(),m_sIndexUrl.length());
		// The badge is only touched when unread messages already exist; a zero count leaves it as
		// it is.
		if(record.m_sNoReadMsgCount>0){
			setHotNotification();
		}
		// Background setup requests; each helper checks its own condition first, so a call may
		// send nothing.
		ReqSDKJunHeng();
		ReqUniqueid();
		ReqHqMenuWhenSDK();
		CheckAjaxEngineUpdate();
	}	
	
	/**
	 * Resets both title colours to the current TitleLayout colour so a rebuilt title picks up a
	 * changed theme.
	 */
	public void onInitTitleColor(){
		_nColorTitleSelView = TitleLayout.m_nTitleTextColor;
		_nColorTitleView = _nColorTitleSelView;
	}
	
	public void setLoginToLoadUrl(LoginToLoadUrl pLoginToLoadUrl){
		m_pLoginToLoadUrl = pLoginToLoadUrl;
	}
	
	/**
	 * Converts 50dp to pixels; onInit derives the left panel width from this value.
	 */
	public void onInitLeftHidenViewWidth(){
		_LeftHidenViewWidth = record.Dip2Pix(50);
	}
		
	@Override
	public void onInit(){
		// Clears previous children so onInit can rebuild the whole tree when it is called again.
		removeAllViews();
		_nTitleHeight = Rc.getTitleHeight();
		_nToolBarHeight = Rc.getToolHeight();
		
		_vParentView = new TztSlindingMenu(getContext()); 
		_vParentView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		int nLeftUserCenterViewWidth = GetBodyWidth() - _LeftHidenViewWidth;		
		_vParentView.setAlignScreenWidth(nLeftUserCenterViewWidth);
		 

		int nPageType = 0;
		boolean bDefShowTitleCenterTabLeft = true;
		CancelRefreshTimer();
		// First body rect: full width, with the toolbar height removed from the body height; the
		// title height is subtracted later in the layout params.
		_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.Width(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight);
		// The initial page type comes from PARAM_ACTIONPAGETYPE_PARAM and decides which body is
		// built first and which toolbar item starts selected.
		nPageType = Pub.parseInt(Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true));		
	

		// When record.getActionWithUserStockTable accepts the type, 1516 builds page 1516 with the
		// right tab as default; any other accepted type builds page 1206 with the left tab.
		if (record.getActionWithUserStockTable(nPageType)) {
			if (nPageType == 1516) {
				bDefShowTitleCenterTabLeft = false;
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase, 1516, _pCenterBodyRect, false, false);				
			}else{
				bDefShowTitleCenterTabLeft = true;
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase, 1206, _pCenterBodyRect, false, false);				
			}			

			_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
		} else {
			// Types 1908 and 50501 build a page of the same type; only 1908 starts on the right
			// title tab.
			if(nPageType==1908 || nPageType==50501)
			{				
				if(nPageType==1908)
					bDefShowTitleCenterTabLeft = false;
				_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.Width(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight);
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase,nPageType, _pCenterBodyRect, false, false);
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
			}
			else if(nPageType==1132 || nPageType==1287 || nPageType==50521)
			{
				_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase,nPageType, _pCenterBodyRect, this);			
			}
			else if(nPageType==1131)
			{
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase, 1206, _pCenterBodyRect, false, false);
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
			}
			else if(nPageType==10600)
			{
				nPageType = 1037;
				_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, nPageType, _pCenterBodyRect, this);
				nPageType = 10600;	
			}
			else if(pageInfo.m_nPageType==50501)
			{
				nPageType = pageInfo.m_nPageType;
				_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, nPageType, _pCenterBodyRect, this);
			}
			else {
				nPageType = 1037;
				_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, nPageType, _pCenterBodyRect, this);
				nPageType = 1035;
			}
		}
		// This height overrides the ones set in the branches and also removes the title height;
		// for example, a 2000px body with a 150px title and a 160px toolbar gives a 1690px body
		// view.
		_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top -_nTitleHeight - _nToolBarHeight));
		((CanvasInterface) _vCurCenterBodyView).createReq(false);
		if(_vCurCenterBodyView instanceof WebLayout){
			((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
		}				
		
		// The left panel is as tall as the whole body and as wide as the body minus
		// _LeftHidenViewWidth.
		_pLeftUserCenterRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,nLeftUserCenterViewWidth,m_pBodyRect.bottom);
		// PARAM_HTTPServer is set before the 1966 WebLayout is constructed; the key depends on
		// record.IsTradeLogout(), so a logged-out user gets tztgerenzhongxinurl and a logged-in
		// one gets tztgerenzhongxinloginedurl.
		Pub.SetParam("PARAM_HTTPServer", Rc.getMapValue().get((record.IsTradeLogout()? "tztgerenzhongxinurl": "tztgerenzhongxinloginedurl"),1));
		// setTitle and setSelfTitle are overridden as no-ops so that the left panel applies no
		// title of its own.
		_vLeftUserCenterView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, 1966,_pLeftUserCenterRect, this){
			@Override
			public void setTitle(){
			}
			
			@Override
			public void setSelfTitle(){
			}
		};		
		_vLeftUserCenterView.setBackgroundColor(Pub.BlackColor);
		((CanvasInterface)_vLeftUserCenterView).createReq(false);
		
		// The default toolbar button is the first row of newcomtoolbar whose second column equals
		// the page type as text.
		int btndefselect = -1;
		int toolpagetype = nPageType;
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("newcomtoolbar",3));
		for(int i=0;i<m_arrButton.length;i++) {
			if(m_arrButton[i][1].equals(""+toolpagetype)) {
				btndefselect = i;
				break;
			}
		}
		// Second pass: type 1516 retries with 1131, so that for example a 1516 start selects the
		// row holding "1131"; if still nothing matches, button 0 is selected.
		if(btndefselect<0) {
			if(nPageType==1516) 
			{
				toolpagetype = 1131;
			}
			for(int i=0;i<m_arrButton.length;i++) {
				if(m_arrButton[i][1].equals(""+toolpagetype)) {
					btndefselect = i;
					break;
				}
			}
		}
		if(btndefselect<0) btndefselect = 0;
		// The toolbar uses the view group's toolbar rect, and its clicks reach onClickToolBarItem
		// through mToolbarClkListener.
		pNewToolBar = new TztHtsccftNewToolBar(Rc.m_pActivity, _pViewGroupBase, 1502, _pViewGroupBase.m_pToolBarRect, true, btndefselect);
		pNewToolBar.createReq(false);
		pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), pNewToolBar.GetBodyHeight()));		
		pNewToolBar.setToolBarClk(mToolbarClkListener);
		
		// The centre view is assembled only after pNewToolBar exists, because OnInitCenterView
		// puts the toolbar at the bottom of the column.
		_vParentView.setLeftView(_vLeftUserCenterView);
		_vParentView.setCenterView(OnInitCenterView(pNewToolBar));
		_vParentView.setSingleScroll(false);
		_vParentView.setTztSlidingViewViewChangeListener(pTztSlidingViewViewChangeListener);
		addView(_vParentView);
		// Web listeners are attached after the body has been placed. The start-up body uses
		// setReplaceView(false), while later toolbar switches to 1287, 1132, 50501 and 50521 pass
		// true.
		if(_vCurCenterBodyView instanceof WebLayout){
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
			((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
		}
		if(_vLeftUserCenterView instanceof WebLayout){
			((WebLayout) _vLeftUserCenterView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pLeftUserCenterTztWebViewClientUrlDealListener);
		}
				
		// onClickToolBarItem compares against this value to ignore a click on the already active
		// toolbar item.
		m_nToolBarClkPageType = nPageType;
		
		// SetTitleCenterTab sets _nTabClkPageType, which the next two lines read, so it must run
		// before the body and tab type are cached.
		SetTitleCenterTab(nPageType,bDefShowTitleCenterTabLeft);		
		_pHtsccftRootLayoutRecord.SetTmpCenterView(nPageType, _vCurCenterBodyView);
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(nPageType, _pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(_nTabClkPageType));
		
		setTitle();
	}
	
	/**
	 * Returns a vertical column holding the title, then a weight-1 RelativeLayout that fills the
	 * remaining height, then the toolbar view passed in.
	 */
	public View OnInitCenterView(View vToolBarView){
		LinearLayout _vCenterViewParent = new LinearLayout(getContext());
		_vCenterViewParent.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		_vCenterViewParent.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout rLayout = new RelativeLayout(getContext());		
		LinearLayout.LayoutParams relativelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		relativelayoutParams.weight = 1;
		rLayout.setLayoutParams(relativelayoutParams);
		
		_vCurCenterBodyHideView = new ImageView(getContext());
		// Strip height example: a 2000px body with a 150px title gives 2000/2 - 600 = 400px;
		// SetTitleCenterTab later recomputes this height for each page type.
		RelativeLayout.LayoutParams imageViewLayoutParams2 = new RelativeLayout.LayoutParams(_LeftHidenViewWidth,GetBodyHeight() / 2 - Rc.getTitleHeight() * 4 );
		// The strip sits at the bottom-left corner, with bottom padding equal to the toolbar
		// height.
		imageViewLayoutParams2.alignWithParent = true;
		imageViewLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageViewLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		_vCurCenterBodyHideView.setLayoutParams(imageViewLayoutParams2);
		_vCurCenterBodyHideView.setPadding(0, 0, 0, Rc.getToolHeight());
		_vCurCenterBodyHideView.setVisibility(View.INVISIBLE);
		// swallow touches on the hidden strip
		_vCurCenterBodyHideView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
				
	
		_vLayoutCenterBodyView = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		_vLayoutCenterBodyView.setLayoutParams(layoutParams);
		// _vLayoutCenterBodyView is the single container whose child is swapped on every toolbar
		// or tab change.
		_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
		
		rLayout.addView(_vLayoutCenterBodyView);
		// The strip is added after the body, so the RelativeLayout draws it above the body.
		rLayout.addView(_vCurCenterBodyHideView);
		
		_vCenterViewParent.addView(OnInitTitleView());
		
		_vCenterViewParent.addView(rLayout);
		_vCenterViewParent.addView(vToolBarView);
		
		
		return _vCenterViewParent;
	}
	
	/**
	 * Builds the title bar plus a 1dp shadow line below it, which is why the parent is one dip
	 * taller than _nTitleHeight.
	 */
	public View OnInitTitleView(){
		LinearLayout _vLayoutTitle,vTitleParent;		
		vTitleParent = new LinearLayout(getContext());
		vTitleParent.setOrientation(LinearLayout.VERTICAL);
		vTitleParent.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),_nTitleHeight+record.Dip2Pix(1)));
		_vLayoutTitle = new LinearLayout(vTitleParent.getContext());			
		_vLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),_nTitleHeight));
		_vLayoutTitle.setGravity(Gravity.CENTER);
		_vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		
		
		_vTitleLeftView = new ImageView(getContext());
		_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_ht_zl_left"));
		LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_vTitleLeftView.setLayoutParams(leftlp);
		// The left icon starts with the menu image; its tag decides what a touch does, and
		// SetTitleCenterTab and OnChangeTitleView set that tag.
		_vTitleLeftView.setOnTouchListener(_pTitleLeftViewTouchListener);
		_vLayoutTitle.addView(_vTitleLeftView);
			
		
		_vTitleRightView = new ImageView(getContext());
		LinearLayout.LayoutParams righlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		righlp.setMargins(record.Dip2Pix(4), record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
		_vTitleRightView.setLayoutParams(righlp);
		_vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
		_vTitleRightView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {				
				// The search target depends on the active toolbar page: 50501 opens 50502, and
				// every other page opens 1107.
				if(m_nToolBarClkPageType == 50501){
					ChangePage(50502, true);
				}
				else{	
					ChangePage(1107, true);
				}
			}
		});
		_vTitleRightServiceHallView = new Button(getContext());
		// righlp is the same LayoutParams object used by _vTitleRightView, so both views share its
		// margins.
		righlp.setMargins(record.Dip2Pix(4), record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
		_vTitleRightServiceHallView.setLayoutParams(righlp);
		_vTitleRightServiceHallView.setBackgroundResource(0);
		_vTitleRightServiceHallView.setText("在线客服");
		_vTitleRightServiceHallView.setTextColor(Pub.fontColor);
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		_vTitleRightServiceHallView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {				
				// Opens screen 10320 only if the interface exists and returns an intent; otherwise
				// the click does nothing.
				if(Rc.cfg.getTztUIIntentInterface() != null){
					Intent tIntent = Rc.cfg.getTztUIIntentInterface().getIntentTo(TztHtsccftRootLayout.this, 10320, null);
					if(tIntent != null) {
						Rc.m_pActivity.startActivity(tIntent);
					}
				}				
			}
		});
		
		// The centre views are added between the left icon and the service button, which fixes the
		// left-to-right order of the title bar.
		onInitTitleCenterView(_vLayoutTitle);
		
		_vLayoutTitle.addView(_vTitleRightServiceHallView);
		vTitleParent.addView(_vLayoutTitle);
		
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(1)));
		imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttitlebarshadw"));
		vTitleParent.addView(imageView);
		
		return vTitleParent;	
	}
	
	/**
	 * Adds two centre alternatives that share weight-1 params: the single title text and the
	 * hidden two-tab layout; SetTitleCenterTab shows one and hides the other.
	 */
	public void onInitTitleCenterView(LinearLayout parentView)
	{		
		// Starts as the app name; setTitle replaces it once a body title is known.
		_vTitleCenterText = newLableTextView(record.m_sAppName);
		_vTitleCenterText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lTitleCenterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lTitleCenterLayoutParams.weight = 1;
		_vTitleCenterText.setLayoutParams(lTitleCenterLayoutParams);
		_vTitleCenterText.setTextColor(_nColorTitleSelView);
		_vTitleCenterText.setSingleLine();
		_vTitleCenterText.setTextSize(record.m_nMainFont + 2);
		parentView.addView(_vTitleCenterText);
		
		_vTitleCenterLayout = new LinearLayout(parentView.getContext());
		_vTitleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);		
		_vTitleCenterLayout.setGravity(Gravity.CENTER);		
		_vTitleCenterLayout.setLayoutParams(lTitleCenterLayoutParams);
		_vTitleCenterLayout.setVisibility(View.GONE);
		
		int nNormalTextSize = record.m_nMainFont + 2;
		
		_vTitleCenterLayoutChildLeftView = new TextView(_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams textTitleCenterLeftLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textTitleCenterLeftLayoutParams.weight = 1;
		textTitleCenterLeftLayoutParams.rightMargin = record.Dip2Pix(8);
		_vTitleCenterLayoutChildLeftView.setLayoutParams(textTitleCenterLeftLayoutParams);
		// The left tab hugs the divider from the right and starts two sizes larger than the right
		// tab; SetTitleCenterTab resizes both tabs whenever the selection changes.
		_vTitleCenterLayoutChildLeftView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);		
		_vTitleCenterLayoutChildLeftView.setSingleLine();
		_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize + 2);
		_vTitleCenterLayoutChildLeftView.setTextColor(Pub.fontColor);
		// Both tabs share one click listener, which reads the integer page type that
		// SetTitleCenterTab stores in each tab's tag.
		_vTitleCenterLayoutChildLeftView.setOnClickListener(_pTitleCenterViewClickListener);
		
		_vTitleCenterLayoutChildRightView = new TextView(_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams textTitleCenterRightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textTitleCenterRightLayoutParams.weight = 1;
		textTitleCenterRightLayoutParams.leftMargin = record.Dip2Pix(8);
		_vTitleCenterLayoutChildRightView.setLayoutParams(textTitleCenterRightLayoutParams);
		_vTitleCenterLayoutChildRightView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		_vTitleCenterLayoutChildRightView.setSingleLine();
		_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize );
		_vTitleCenterLayoutChildRightView.setTextColor(Pub.getColor(activity, "dycy_noselectet_textcolor"));
		_vTitleCenterLayoutChildRightView.setOnClickListener(_pTitleCenterViewClickListener);
		
		ImageView imageView = new ImageView(_vTitleCenterLayout.getContext());
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1), LinearLayout.LayoutParams.FILL_PARENT));
		
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildLeftView);
		_vTitleCenterLayout.addView(imageView);
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildRightView);
		
		parentView.addView(_vTitleCenterLayout);
		
	}
	
	/**
	 * Switches the centre body to the toolbar page nCurAction. It first caches the outgoing body,
	 * then reuses the cached view for the new type or builds one, and returns true when handled.
	 * An unknown action still caches the old body and cancels timers, then returns false without
	 * swapping.
	 */
	public boolean onClickToolBarItem(View view,int nCurAction){
		// A click on the already active item is reported as handled and changes nothing.
		if(m_nToolBarClkPageType == nCurAction)
			return true;
			
		//保存	
		_pHtsccftRootLayoutRecord.SetTmpCenterView(m_nToolBarClkPageType, _vCurCenterBodyView);		
		// Timers are cancelled on the outgoing body before it is replaced, and the login state is
		// re-checked so that cached views are refreshed first.
		CancelRefreshTimer();
		dealIsLoginChange();
		
		// From here on, bodies start at top 0 and are as tall as the body minus title and toolbar;
		// for example 2000 - 150 - 160 = 1690px.
		_pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(), m_pBodyRect.Height() - _nTitleHeight - _nToolBarHeight);
			
		switch(nCurAction){
			// A reused cached body gets createBackReq(true), while a new one is built as page 1206
			// after PARAM_NEEDFULLSCREEN_PARAM is set to "1".
			case 1131:
				SetTitleCenterTab(nCurAction,true);
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);					
				if(_vCurCenterBodyView == null){
					Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
					_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase,1206, _pCenterBodyRect, false, false);
					_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));			
				}else{
					if(_vCurCenterBodyView instanceof CanvasInterface){
						((CanvasInterface) _vCurCenterBodyView).createBackReq(true);
					}
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				
				m_nToolBarClkPageType = nCurAction;
					((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);	
				setTitle();
				return true;
			// 1209 and 1516 follow the same path as 1131 and also build page 1206 when nothing is
			// cached.
			case 1209:
			case 1516:
				SetTitleCenterTab(nCurAction,true);
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);					
				if(_vCurCenterBodyView == null){
					Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
					_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase,1206, _pCenterBodyRect, false, false);
					_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));			
				}else{
					if(_vCurCenterBodyView instanceof CanvasInterface){
						((CanvasInterface) _vCurCenterBodyView).createBackReq(true);
					}
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				
				m_nToolBarClkPageType = nCurAction;
				((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				setTitle();
				return true;
			// A cached web body is only re-added, not re-requested; only a newly built one calls
			// createReq(false).
			case 1287:
				SetTitleCenterTab(nCurAction,true);		
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);
				if(_vCurCenterBodyView == null){
					Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
					_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, nCurAction, _pCenterBodyRect, this);
					_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
					((CanvasInterface)_vCurCenterBodyView).createReq(false);
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				
				m_nToolBarClkPageType = nCurAction;
					((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				if(_vCurCenterBodyView instanceof WebLayout){
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
					((WebLayout) _vCurCenterBodyView).setBackgroundColor(Pub.BgColor);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Pub.BgColor);
				}
				setTitle();
				return true;
			// Both actions build a WebLayout of type 50501, but the view is cached under
			// nCurAction, so 1132 and 50501 each keep their own instance.
			case 1132:
			case 50501:
				SetTitleCenterTab(nCurAction,true);		
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);
				if(_vCurCenterBodyView == null){
					Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");		
					_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, 50501, _pCenterBodyRect, this);
					((CanvasInterface)_vCurCenterBodyView).createReq(false);
					_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				
				m_nToolBarClkPageType = nCurAction;
				((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				if(_vCurCenterBodyView instanceof WebLayout){
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
					((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
				}
				setTitle();
				return true;
			// This item swaps the body only while the left panel is hidden, building a 1037 web
			// page when none is cached, and then returns false. While the left panel is showing,
			// it calls showLeftView and returns true.
			case 1035:				
				SetTitleCenterTab(nCurAction,true);	
				if(!_vParentView.IsShowingLeftView()){
					_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);
					if(_vCurCenterBodyView == null){
						_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, 1037, _pCenterBodyRect, this);						
						_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));						
						((CanvasInterface) _vCurCenterBodyView).createReq(false);						
					}
					_vLayoutCenterBodyView.removeAllViews();
					_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
					
					m_nToolBarClkPageType = nCurAction;
					((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);					
					if(_vCurCenterBodyView instanceof WebLayout){
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
						((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);		
						// Calls this layout's createReq, which on its first call runs
						// createReqWithoutLink and, if the body is on the home URL, runs the
						// page's hot() script.
						createReq(true);						
					}
					
					setTitle();	
										
					return false;
				}else{
					_vParentView.showLeftView();
					return true;
				}		
			case 50521:
				SetTitleCenterTab(nCurAction,true);		
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);
				if(_vCurCenterBodyView == null){
					Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");	
					_vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, 50521, _pCenterBodyRect, this);
					((CanvasInterface)_vCurCenterBodyView).createReq(false);
					_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				
				m_nToolBarClkPageType = nCurAction;
				((NewToolBar)_pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				if(_vCurCenterBodyView instanceof WebLayout){
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
					((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
				}
				setTitle();
				return true;
		}
		return false;
	}
	
	/**
	 * Tags the icon SHOWLEFT, opens the left panel, and reloads it only if the account changed.
	 */
	public void onTitleShowLeftView(){
		_vTitleLeftView.setTag("SHOWLEFT");
		_vParentView.showLeftView();
		OnReLoadLeftView(false);
	}
	
	/**
	 * Always returns true so that ACTION_DOWN is consumed, which is needed for this listener to
	 * receive the matching ACTION_UP that performs the action.
	 */
	public boolean onTitleLeftViewTouch(View view,MotionEvent event){
		if(view != null && view.getTag() != null){
			// A BACK tag behaves like the back key; a SHOWLEFT tag opens the left panel and asks
			// the tip view to show for 10064.
			if (view.getTag().equals("BACK")){
				if (event.getAction() == MotionEvent.ACTION_UP)
					onKeyUp(KeyEvent.KEYCODE_BACK);
			}else if (view.getTag().equals("SHOWLEFT")) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:					
					onTitleShowLeftView();
					
					TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(this.getContext(), Rc.m_pActivity);
					tipView.setViewGroupBase(record.getViewGroup(m_pView));
					tipView.showView(10064);
					
					break;
				}	
			}
		}
		return true;			
	}
	
	/**
	 * Decides whether the left web page must be reloaded; a true argument forces a reload when
	 * logged in. It also reloads the centre web body on an account switch for certain toolbar
	 * pages.
	 */
	public void OnReLoadLeftView(boolean _bLoadRightUrl){
		boolean bChange = false;
		// An account switch is detected only when a current account exists and differs from the
		// last loaded one; a null account never counts as a switch.
		if(Rc.curAccount != null && Rc.curAccount.account != null && !Rc.curAccount.account.equals(preLoadAccount)){
			bChange = true;
		}
		
		boolean bReload;
		String strUrl = ((WebLayout)_vLeftUserCenterView).m_vCurWebView.getUrl();
		if(!record.IsTradeLogout()){
			if(_bLoadRightUrl || bChange){
				String url = Rc.getMapValue().get("tztgerenzhongxinloginedurl", 1);
				((WebLayout)_vLeftUserCenterView).loadUrl(url);
			}
			if(bChange){
				preLoadAccount = (Rc.curAccount == null ? "" : Rc.curAccount.account);
				if(_vCurCenterBodyView instanceof WebLayout){
					// The centre page is reloaded when the toolbar page is 0 or 1287 and this
					// layout's type is 1035, 1287 or 50501, or when the toolbar page is 1035 for
					// any layout type.
					if(((m_nToolBarClkPageType == 0|| m_nToolBarClkPageType == 1287) && (pageInfo.m_nPageType == 1035 || pageInfo.m_nPageType == 1287 || pageInfo.m_nPageType == 50501))||m_nToolBarClkPageType == 1035){
						((WebLayout)_vCurCenterBodyView).m_vCurWebView.ClearWebViewCache();
						((WebLayout)_vCurCenterBodyView).m_vCurWebView.reload();
					}
				}
			}	
			((WebLayout)_vLeftUserCenterView).m_vCurWebView.loadUrl("javascript:getMessage();");
			((WebLayout)_vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
		}else{
			// Logged out: by default a reload happens only when forced, but QuanShangID 1600
			// decides instead by whether the current left URL already contains the logged-out
			// page's path.
			bReload = _bLoadRightUrl;
			String lefturl = Rc.getMapValue().get("tztgerenzhongxinurl", 1);
			if(Rc.cfg.QuanShangID == 1600){
				if(strUrl != null && strUrl.indexOf(lefturl.substring("http://127.0.0.1:8888".length(),lefturl.length()))<0){
					bReload  = true;
				}else{
					bReload = false;
				}
			}
			// A null current URL never reloads and falls through to GoBackOnLoad.
			if(strUrl!=null && bReload){ 
				((WebLayout)_vLeftUserCenterView).loadUrl(lefturl);
				preLoadAccount = (Rc.curAccount == null ? "" : Rc.curAccount.account);
				// Because && binds tighter than ||, this reads as (no pending tab and layout type
				// 1035, or pending tab 1035), combined with a toolbar page of 1035 or 1287.
				if((_nCurrentTabClkPageType == 0 && pageInfo.m_nPageType == 1035 || _nCurrentTabClkPageType == 1035) && (m_nToolBarClkPageType == 1035 ||m_nToolBarClkPageType== 1287)){
					if(_vCurCenterBodyView instanceof WebLayout){
						((WebLayout)_vCurCenterBodyView).m_vCurWebView.ClearWebViewCache();
						((WebLayout)_vCurCenterBodyView).m_vCurWebView.reload();
					}	
				}
			}else{
				((WebLayout)_vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
			}
		}
		
	}
	
	/**
	 * Switches the body to the title tab nPageType and restyles both tabs. Only the left tab view
	 * itself counts as a left click; null or any other view styles the right tab as selected. The
	 * body is taken from the cache, or created and cached when missing or mismatched.
	 */
	public void OnInitChangeTabTitle(int nPageType,View vCurrClkView){	
		_nTabClkPageType = nPageType;	
		// The chosen tab's title type is stored under the current toolbar page, so
		// SetTitleCenterTab can restore the same tab when that toolbar page is shown again.
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(m_nToolBarClkPageType, _pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(nPageType));
		if(vCurrClkView != null && vCurrClkView == _vTitleCenterLayoutChildLeftView){//市场
			// Skin type 0 uses the light drawables; any other skin value uses the alternate set.
			if(	AjaxEngine.getSkinType() == 0 ){
				_vTitleCenterLayoutChildLeftView.setBackgroundResource(R.drawable.rect_gray_selected_light_left);
			}else{
				_vTitleCenterLayoutChildLeftView.setBackgroundResource(R.drawable.rect_gray_selected_day_left);
			}			
			_vTitleCenterLayoutChildLeftView.setTextColor(Pub.getColor(activity,"dycy_selectet_textcolor"));
			_vTitleCenterLayoutChildRightView.setTextColor(Pub.getColor(activity,"dycy_noselectet_textcolor"));
			if(AjaxEngine.getSkinType() == 0){
				_vTitleCenterLayoutChildRightView.setBackgroundResource(R.drawable.rect_gray_light_right);
			}else{
				_vTitleCenterLayoutChildRightView.setBackgroundResource(R.drawable.rect_gray_right);
			}
			if(editImageView!=null)
				editImageView.setVisibility(View.INVISIBLE);
			_vTitleCenterLayoutChildLeftView.setText("市场");
		}else{
			if(	AjaxEngine.getSkinType() == 0 ){
				_vTitleCenterLayoutChildRightView.setBackgroundResource(R.drawable.rect_gray_selected_light_right);
			}else{
				_vTitleCenterLayoutChildRightView.setBackgroundResource(R.drawable.rect_gray_selected_day_right);
			}			
			_vTitleCenterLayoutChildRightView.setTextColor(Pub.getColor(activity,"dycy_selectet_textcolor"));
			_vTitleCenterLayoutChildLeftView.setTextColor(Pub.getColor(activity,"dycy_noselectet_textcolor"));
			if(AjaxEngine.getSkinType() == 0 ){
				_vTitleCenterLayoutChildLeftView.setBackgroundResource(R.drawable.rect_gray_light_left);
			}else{
				_vTitleCenterLayoutChildLeftView.setBackgroundResource(R.drawable.rect_gray_left);
			}			
			if(editImageView!= null)
				editImageView.setVisibility(View.VISIBLE);
			_vTitleCenterLayoutChildRightView.setText("自选");
		}
				
		_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nPageType);
		
		// drop a cached view whose page type does not match the requested tab
		if (_vCurCenterBodyView != null) 
		{
			if(nPageType == 1287 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1287
					|| nPageType == 50522 && !(_vCurCenterBodyView instanceof TztHtsccftTradeCCLayout)
					|| nPageType == 1908 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1908
					|| nPageType == 50501 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 50501
					|| nPageType == 1516 && Rc.cfg.pPageAttrSet.bIsGeneralEdition() && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1516)
			{
				 _vCurCenterBodyView = null ;
			}
		}
		// Only newly created views are cached at the end; a reused web view reloads with
		// createReq(true), and other reused views get createBackReq(true).
		boolean bToSaveView = _vCurCenterBodyView == null;
		if(_vCurCenterBodyView == null){
			_vCurCenterBodyView = _pViewGroupBase.manager.createPage(Rc.m_pActivity, _pViewGroupBase, nPageType, _pCenterBodyRect, false, false);
		}else if(_vCurCenterBodyView instanceof WebLayoutBase){			
			((CanvasInterface) _vCurCenterBodyView).createReq(true);
		}else{
			((CanvasInterface) _vCurCenterBodyView).createBackReq(true);
		}
		// The height comes from the current _pCenterBodyRect, which was set by onInit or by the
		// last toolbar switch.
		_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));				

		_vLayoutCenterBodyView.removeAllViews();
		_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
		
		if(_vCurCenterBodyView instanceof WebLayout){
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
			((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
		}
		if(bToSaveView) _pHtsccftRootLayoutRecord.SetTmpCenterView(nPageType, _vCurCenterBodyView);
		
	}
	
	//标题View改变
	public void OnChangeTitleView(){
			// The icon is left as it is while the web body can go back; otherwise it is reset to
			// the menu image with a SHOWLEFT tag.
			boolean bCanGoBack = false;
			if(_vCurCenterBodyView instanceof WebLayout){
				bCanGoBack = ((WebLayout)_vCurCenterBodyView).canGoBack();
			}
			if(!bCanGoBack){
				_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_ht_zl_left"));
				_vTitleLeftView.setTag("SHOWLEFT");
			}
	}
	//标题改变
	public void changeViewPageTitle(String title){
		
	}
	
	/**
	 * Configures the title centre for a toolbar page type: tab labels, tag page types, which tab
	 * is selected, and the height of the touch strip.
	 */
	public void SetTitleCenterTab(int nPageType,boolean bDefShowLeft){
		int nNormalTextSize = record.m_nMainFont + 2;
		_vTitleRightView.setVisibility(View.VISIBLE);
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		
		String strLeftText = "";
		String strRightText = "";
		int nLeftTag = 0;
		int nRightTag = 0;
		// The strip's params object is edited in place in each case and reapplied after the
		// switch.
		RelativeLayout.LayoutParams hideViewLayoutParams = (RelativeLayout.LayoutParams) _vCurCenterBodyHideView.getLayoutParams();
		switch(nPageType){
			// Tabs 1206 and 1516 are mapped to title types 1 and 2, which getTmpTitleViewType
			// later returns for restoring the selection.
			case 1131:
				strLeftText = "市场";
				strRightText = "自选";
				nLeftTag = 1206;
				nRightTag = 1516;
				_vTitleCenterLayout.setVisibility(View.VISIBLE);
				_vTitleCenterText.setVisibility(View.GONE);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nLeftTag, 1);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nRightTag, 2);
				// Two-tab pages get a shorter strip, for example 2000 - 4*150 - 600 = 800px if
				// Dip2Pix(200) returns 600; single-title pages use 2000 - 3*150 = 1550px.
				hideViewLayoutParams.height = GetBodyHeight() - Rc.getTitleHeight() * 4 - record.Dip2Pix(200);
				break;
			case 1035:
			case 50501:
			case 50521:
				_vTitleCenterLayout.setVisibility(View.GONE);
				_vTitleCenterText.setVisibility(View.VISIBLE);
				hideViewLayoutParams.height = GetBodyHeight() - Rc.getTitleHeight() * 3;
				break;
			case 1287:
			    // For these styles 1287 shows the plain title like the default case; the break
			    // leaves the switch before the tabs are set up.
			    if (Rc.IsGjscStyleHq() || Rc.cfg.QuanShangID == 2303) {
			    	_vTitleCenterLayout.setVisibility(View.GONE);
					_vTitleCenterText.setVisibility(View.VISIBLE);
					hideViewLayoutParams.height = GetBodyHeight() - Rc.getTitleHeight() * 3;
					break;
			    }
				strLeftText = "委托交易";
				strRightText = "持仓股";				
				// Tabs 1287 and 50522 are mapped to title types 3 and 4.
				nLeftTag = 1287;
				nRightTag = 50522;
				_vTitleCenterLayout.setVisibility(View.VISIBLE);
				_vTitleCenterText.setVisibility(View.GONE);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nLeftTag, 3);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nRightTag, 4);
				hideViewLayoutParams.height = GetBodyHeight() - Rc.getTitleHeight() * 4 - record.Dip2Pix(200);
				break;
			default:
				_vTitleCenterLayout.setVisibility(View.GONE);
				_vTitleCenterText.setVisibility(View.VISIBLE);
				hideViewLayoutParams.height = GetBodyHeight() - Rc.getTitleHeight() * 3;
				break;
		}
		_vCurCenterBodyHideView.setLayoutParams(hideViewLayoutParams);
		
		// Single-title pages leave both tags at 0; the click listener ignores tags that are not
		// positive.
		_vTitleCenterLayoutChildLeftView.setText(strLeftText);
		_vTitleCenterLayoutChildLeftView.setTag(nLeftTag);
		_vTitleCenterLayoutChildRightView.setText(strRightText);
		_vTitleCenterLayoutChildRightView.setTag(nRightTag);
		
		// The left tab wins when nothing is stored (0) and the caller prefers left, or when the
		// stored type is 1 or 3; types 2 and 4, or 0 without the preference, select the right tab.
		int nSelTitleType = _pHtsccftRootLayoutRecord.getTmpTitleViewType(nPageType);
		
		if((bDefShowLeft&&nSelTitleType==0) || nSelTitleType == 1 || nSelTitleType == 3){
			_nTabClkPageType = nLeftTag;
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize + 4);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize );
			_vTitleCenterLayoutChildLeftView.setTextColor(Pub.getColor(activity,"dycy_selectet_textcolor"));
			_vTitleCenterLayoutChildRightView.setTextColor(Pub.getColor(activity,"dycy_noselectet_textcolor"));
		}else{
			_nTabClkPageType = nRightTag;
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize + 4);
			_vTitleCenterLayoutChildLeftView.setTextColor(Pub.getColor(activity,"dycy_noselectet_textcolor"));
			_vTitleCenterLayoutChildRightView.setTextColor(Pub.getColor(activity,"dycy_selectet_textcolor"));
		}
		
		OnChangeTitleView();
	}
	
	@Override
	public void setTitle(){
		String title = "";
		// The title comes from the web view's title or from a LayoutBase's page info; an empty
		// result leaves the previous pageInfo title in place.
		if(_vCurCenterBodyView instanceof WebLayout){
			title = ((WebLayout)_vCurCenterBodyView).m_vCurWebView.getTitle();
		}else if(_vCurCenterBodyView instanceof LayoutBase)
			title = ((LayoutBase)_vCurCenterBodyView).pageInfo.m_sTitle;
		if(!Pub.IsStringEmpty(title)) pageInfo.m_sTitle = title;
		if(!Pub.IsStringEmpty(pageInfo.m_sTitle))
			_vTitleCenterText.setText(pageInfo.m_sTitle);
		
		// The right icon switches to tzt_sao only when the title equals this literal, and returns
		// to tzt_titlesearch otherwise.
		if("发现".equals(title))
		{
			_vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_sao"));
		}else
		{
			_vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
		}
		
		OnChangeTitleView();
	}
	
	/**
	 * An empty code is ignored; the method returns true in every case, so the web listeners always
	 * report the stock action as handled.
	 */
	public boolean OnChangeStockInfo(String strCode,String strName)
	{
		if (!Pub.IsStringEmpty(strCode)) {
			if( record.getViewGroup(m_pView) != null ){
				record.getViewGroup(m_pView).ActionStock(this, strCode);	
			}
		}
		
		return true;
	}
	
	public boolean OnDealActionPageType(View vTztWebView, int nAction,String urlParam, Map<String, String> urlParamMap){
		// The action is first mapped through Pub.getAjaxPage, and the switch works on the mapped
		// value.
		nAction = Pub.getAjaxPage(nAction);
		switch(nAction){
			// Each parameter is read under two spellings: longinKind and loginType prefer the
			// camel-case key, while quittrade prefers the lowercase key.
			case 10090:
				String sTradeLoginKind = "";
				if (urlParamMap.get("longinKind") == null) {
					sTradeLoginKind = urlParamMap.get("longinkind");
				} else {
					sTradeLoginKind = urlParamMap.get("longinKind");
				}

				String sTradeLoginType = "";
				if (urlParamMap.get("loginType") == null) {
					sTradeLoginType = urlParamMap.get("logintype");
				} else {
					sTradeLoginType = urlParamMap.get("loginType");
				}

				String quittradeStr = "";
				if (urlParamMap.get("quittrade") == null) {
					quittradeStr = urlParamMap.get("quitTrade");
				} else {
					quittradeStr = urlParamMap.get("quittrade");
				}

				
				// A quittrade value of 1 first ends the current session, chosen by login type: "2"
				// and "8" each have their own exit call, and any other value uses ExitTrade.
				if (Pub.parseInt(quittradeStr) == 1) {
					if ("2".equals(sTradeLoginType)) {
						Rc.GetIns().ExitRZRQTrade();
					}
					else if("8".equals(sTradeLoginType)) {
						Rc.GetIns().ExitGGQQTrade();
					} else {
						Rc.GetIns().ExitTrade();
					}
				}
				
				// Already logged in for this type: the url is loaded, or if url is empty the
				// jsfuncname script runs; this branch casts vTztWebView to WebLayout.
				if(m_pLoginToLoadUrl.isTradeLogined(sTradeLoginType)){
					String url = urlParamMap.get("url");
					if (Pub.IsStringEmpty(url)) {
						if (!Pub.IsStringEmpty(urlParamMap.get("jsfuncname")))
							((WebLayout) vTztWebView).m_vCurWebView.getCurWebView().loadUrl("javascript:" + urlParamMap.get("jsfuncname"));
					} else {
						((WebLayout) vTztWebView).loadUrl(url);
					}
					return true;
				}else{
				   
				   // Not logged in: the follow-up becomes the url, or "javascript:" plus
				   // jsfuncname; for example, jsfuncname "refresh()" becomes
				   // "javascript:refresh()".
				   String m_sHaveLoginToLoadUrl = urlParamMap.get("url");
				   if(Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)){
					   m_sHaveLoginToLoadUrl = urlParamMap.get("jsfuncname");
					   if(!Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) 
						   m_sHaveLoginToLoadUrl = "javascript:" + m_sHaveLoginToLoadUrl;
				   }
				   // An empty login type defaults to "1", and for type "1" an empty login kind
				   // also defaults to "1", giving "loginkind=1".
				   if (Pub.IsStringEmpty(sTradeLoginType)) {
					   sTradeLoginType = "1";
					}
				   if (sTradeLoginType.equals("1") && Pub.IsStringEmpty(sTradeLoginKind)) {
					   sTradeLoginKind = "1";
				   }
				   Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "loginkind=" + sTradeLoginKind);
				   Pub.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
				   // A fresh holder replaces the old one so that no stale follow-up survives;
				   // createBackReq runs this one once login completes.
				   m_pLoginToLoadUrl = new LoginToLoadUrl();
				   m_pLoginToLoadUrl.setUrlType(m_sHaveLoginToLoadUrl, sTradeLoginType);  
				   
				}	
				// falls through to the default page action
			default:
				// Only WebLayoutBase senders are forwarded to the view group; the method then
				// returns false, including after the 10090 fall-through.
				if(_pViewGroupBase != null && vTztWebView instanceof WebLayoutBase){
					_pViewGroupBase.ActionPageType((WebLayoutBase) vTztWebView, nAction, urlParam);
				}
				
				return false;
			case 2128:
				// These QuanShangID values ask for logout confirmation (dialog 945) when logged
				// in, and otherwise show a not-logged-in notice (941).
				if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100 || Rc.cfg.QuanShangID == 1502) {
					if(!record.IsTradeLogout())
						startDialog(945, "", "确定要退出当前帐号?", 5);
					else
						startDialog(941, "", "当前没有账号登录!", 1);		
				}else if(Rc.cfg.QuanShangID == 2103){
					// This QuanShangID treats either trade login flag as logged in.
					if(!Rc.isTradeLogined && !Rc.isTradeRZRQLogined)
						startDialog(941, "", "当前没有账号登录!", 1);
					else
						startDialog(945, "", "确定要退出当前帐号?", 5);
				}
				else{
					// Otherwise, only when logged in: an empty content logs out at once through
					// DealDialogAction with result 23, and a non-empty one shows dialog 2128 with
					// the given title and text.
					if(Rc.isTradeLogined){
						if(Pub.IsStringEmpty(urlParamMap.get("content"))){
							DealDialogAction(nAction, 23, urlParamMap.get("url"));
						}else
							startDialog(2128, urlParamMap.get("title"),urlParamMap.get("content"), 5);
					}
				}
				return true;
			// showLeftView is called when the panel is open, as onKeyUp does. The toolbar then
			// selects 1131, and the tab switch to 1516 passes null, so the right tab is styled as
			// selected.
			case 1516:
				if (_vParentView.IsShowingLeftView())
					_vParentView.showLeftView();
				
				
				pNewToolBar.onDoSelectByAction(1131);
				onClickToolBarItem(null, 1131);
				OnInitChangeTabTitle(nAction, null);			
				return true;
			// Opens screen 10320 when the interface yields an intent, as the service-hall button
			// does.
			case 10320:
				if(Rc.cfg.getTztUIIntentInterface() != null){
					Intent tIntent = Rc.cfg.getTztUIIntentInterface().getIntentTo(this, nAction, null);
					if(tIntent != null) {
						Rc.m_pActivity.startActivity(tIntent);
					}
				}
				return true;
				
		}
	}
	
	
	
	
	
	/**
	 * Reloads the left page when the sliding panel opens and asks the tip view to show for 10064;
	 * the other three callbacks do nothing.
	 */
	public TztSlidingViewViewChangeListener pTztSlidingViewViewChangeListener = new TztSlidingViewViewChangeListener(){		
		@Override
		public void OnShowLeftView(View vLeftView){				
			OnReLoadLeftView(false);
			
			TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(TztHtsccftRootLayout.this.getContext(), Rc.m_pActivity);
			tipView.setViewGroupBase(record.getViewGroup(m_pView));
			tipView.showView(10064);
		}
		
		@Override
		public void OnCloseLeftView(View vLeftView){	
		}
				
		@Override
		public void OnShowRightView(View vRightView){
		}
		
		@Override
		public void OnCloseRightView(View vRightView){
		}	
	};
	
	
	
	/**
	 * Listener for the left panel's web page; every callback returns false apart from the stock
	 * and call actions, which return their handlers' results.
	 */
	public TztWebViewClientUrlDealListener _pLeftUserCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener(){
		@Override
		public boolean OnReturenBack(){
			return false;
		}
		
		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap){		
			
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView(){			
			
			return false;
		}		
		
		@Override
		public boolean OnActionStock(String strCode,String strName){
			return OnChangeStockInfo(strCode,strName);
		}
		
		@Override
		public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap){
			
			// Page actions from the left page are handled only while the left panel is showing,
			// and they target the left WebLayout.
			if(_vParentView.IsShowingLeftView()){
				OnDealActionPageType(_vLeftUserCenterView,nAction, urlParam, urlParamMap);
			}
			
			return false;
		}
		
		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap){
			return _pViewGroupBase != null ? _pViewGroupBase.ActionCall(url) : false;
		}
	};
	
	
	/**
	 * Listener for the centre web body; it is attached whenever a web body is placed.
	 */
	public TztWebViewClientUrlDealListener _pCenterWebViewTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean OnReturenBack() {
			return false;
		}
		
		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap){				
			// Each navigation refreshes the left icon, and if the body is on the home URL while
			// the view group's current canvas page type is 1035, createReq runs the page's hot()
			// script.
			OnChangeTitleView();
			if(canWebRefreshTimer(m_sIndexUrl)){
				createReq(true);
			}
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView() {					
			return false;			
		}
		
		
		@Override
		public boolean OnActionStock(String strCode,String strName){
			return OnChangeStockInfo(strCode,strName);
		}
		
		@Override
		public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {	
			// Page actions from the centre page target whatever view is currently the body.
			OnDealActionPageType(_vCurCenterBodyView,nAction, urlParam, urlParamMap);					
			return false;
		}
		
		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap){
			return _pViewGroupBase != null ? _pViewGroupBase.ActionCall(url) : false;
		}
	};
	
	/**
	 * Forwards web load progress to sendData with 0 at start and 100 at finish.
	 */
	public TztWebViewProgressListener _pCenterWebViewTztWebViewProgressListener = new TztWebViewProgressListener() {
		@Override
		public void StopProgress() {

			sendData(true, true, 100);
		}
		
		@Override
		public void StartProgress() {
			sendData(true, true, 0);
		}
		
		@Override
		public void StartPageProgress() {
			sendData(true, true, 0);
		}
		
		@Override
		public void StopPageProgress() {
			sendData(true, true, 100);
			setTitle();
			// When this layout's page type is 10064, finishing a page load also calls
			// showLeftView.
			if (pageInfo.m_nPageType == 10064) {
				_vParentView.showLeftView();
			}
		}
	};
	
	/**
	 * Reads the Integer page type that SetTitleCenterTab stored as the tab's tag.
	 */
	public OnClickListener _pTitleCenterViewClickListener = new OnClickListener() {
    	
    	
        @Override
        public void onClick(View v) {
        	if(v != null){
        		Object object = v.getTag();
        		
        		if(object != null){
        			int nTag = (Integer)object;
        			// Tags that are not positive (single-title pages) and the already selected tab
        			// are ignored.
        			if(nTag > 0){
        				if(_nTabClkPageType == nTag)
        					return;
        				// While not logged in, the 50522 tab is remembered and the login page
        				// 10090 opens instead; createBackReq finishes the switch after login.
        				if(!Rc.isTradeLogined && nTag == 50522)
        				{ 							
        					_nCurrentTabClkPageType = nTag;
        					ChangePage(10090, true);
        				}else{
        					CancelRefreshTimer();
        					OnInitChangeTabTitle(nTag,v);
        				}
        			}
        		}
        	}
    		
        }
    };
    
    /**
     * Adapts toolbar events: clicks are delegated, and a touch on 1035 while the left panel is
     * showing calls showLeftView and returns true; every other touch returns false.
     */
    public TztHtsccftNewToolBarClk mToolbarClkListener = new TztHtsccftNewToolBarClk() {
		
		@Override
		public boolean onClickToolBarItem(View view, int nCurAction) {			
			return TztHtsccftRootLayout.this.onClickToolBarItem(view, nCurAction);
		}

		@Override
		public boolean onTouchToolBarItem(View view, int nCurAction) {
			boolean bisLeftViewVisible = false;
			switch(nCurAction){
				case 1035:
					if(_vParentView.IsShowingLeftView()){ 			
						_vParentView.showLeftView();					
						bisLeftViewVisible = true;				
					}
					break;
			}
			return bisLeftViewVisible;
		}
	};
	
	public OnTouchListener _pTitleLeftViewTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return onTitleLeftViewTouch(v, event);
		}
	};
	
	/**
	 * On its first call also runs createReqWithoutLink. A non-web body is forwarded
	 * createReq(IsBg); a web body only runs hot() when canWebRefreshTimer passes, and IsBg is then
	 * ignored.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if(m_bFirstLoad){
			createReqWithoutLink();
			m_bFirstLoad = false;
		}
		if(_vCurCenterBodyView != null){
			if(!(_vCurCenterBodyView instanceof WebLayoutBase)){
				((CanvasInterface) _vCurCenterBodyView).createReq(IsBg);
			}else{
				if(canWebRefreshTimer(m_sIndexUrl)){
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.loadUrl("javascript:hot();");
					TztLog.e("hot", "loadUrl(javascript:hot()");
				}
			}
			
		}
	}
	
	@Override
	public void setHotButtonBy1901(int nAction,String tabs){
		pNewToolBar.setHotButtonBy1901(nAction, tabs);
	}
	
	/**
	 * Example: "tab_msg" becomes "tab_msg_hot" when unread messages exist, and stays "tab_msg"
	 * otherwise.
	 */
	public String setHotByNoReadMsgCount(String btnname){
		return btnname + (record.m_sNoReadMsgCount>0?"_hot":"");
	}
	
	@Override
	public void setHotNotification(){
			// The fragment receives only this layout's count, while the badge shows the sum with
			// Pub.UNREADERNUM.
			ConversationListFragment.unreadNum = record.m_sNoReadMsgCount;
			if(Pub.BADGEVIEW!=null){
				// Badge example: 60 + 50 = 110 shows "99", 3 + 0 shows "3", and a total of 0 or
				// less hides the badge.
				if(Pub.UNREADERNUM + record.m_sNoReadMsgCount > 99){
					Pub.BADGEVIEW.setText("99");
					Pub.BADGEVIEW.show();
				}else if(Pub.UNREADERNUM + record.m_sNoReadMsgCount<=0){
					Pub.BADGEVIEW.hide();
				}else{
					Pub.BADGEVIEW.setText(""+(Pub.UNREADERNUM + record.m_sNoReadMsgCount));
					Pub.BADGEVIEW.show();
				}
			}
	}
	
	/**
	 * Always returns false, for any push type.
	 */
	public boolean LoadJsByPushType(String sPushType) {
		return false;
		
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		// Re-checks the unique id, updates and the login state before the body is restored, so
		// that a changed login reloads the left page and refreshes cached bodies first.
		ReqUniqueid();
		CheckAjaxEngineUpdate();
		
		dealIsLoginChange();
		
		// A pending tab from a login attempt: if the login succeeded it opens that tab, and either
		// way the pending value is cleared. This branch skips super.createBackReq.
		if(_nCurrentTabClkPageType > 0){
			// While logged in with a web body outside toolbar pages 1131 and 1209, the login state
			// is stored and the body's cache entry is refreshed before the tab switch.
			if(_vCurCenterBodyView instanceof WebLayout && m_nToolBarClkPageType !=1131&&m_nToolBarClkPageType!=1209&& Rc.isTradeLogined){
				m_bIsLoginChanged = Rc.isTradeLogined;
				_pHtsccftRootLayoutRecord.OnRefreshCache(_vCurCenterBodyView);
			}
			if(!Rc.isTradeLogined){
				_nCurrentTabClkPageType = 0;
			}else{
				OnInitChangeTabTitle(_nCurrentTabClkPageType, null);
				_nCurrentTabClkPageType = 0;
			}
		}else{
				
			// A stored follow-up runs in whichever panel is visible: the centre when the left
			// panel is hidden, the left panel otherwise. It is then cleared with empty strings, so
			// it runs at most once.
			if(_vLeftUserCenterView != null && !Pub.IsStringEmpty(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()))
			{
				OnReLoadLeftView(false);
				if(!_vParentView.IsShowingLeftView() && _vCurCenterBodyView instanceof WebLayoutBase)
				{
					if(m_pLoginToLoadUrl.isCanLoadUrl())
					{
						// The javascript check is case-insensitive and matches anywhere, so
						// "JavaScript:foo()" goes to the inner web view's loadUrl.
						if(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl().toLowerCase().indexOf("javascript:")>=0){
							((WebLayout) _vCurCenterBodyView).m_vCurWebView.getCurWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
						}else{
							((WebLayout) _vCurCenterBodyView).m_vCurWebView.loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
						}
					}else{
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
					}
				}else if(_vParentView.IsShowingLeftView() && m_pLoginToLoadUrl.isCanLoadUrl())
				{
					if(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl().toLowerCase().indexOf("javascript:")>=0){
						((WebLayout) _vLeftUserCenterView).m_vCurWebView.getCurWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
					}else{
						((WebLayout) _vLeftUserCenterView).m_vCurWebView.loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
					}
				}
				m_pLoginToLoadUrl.setUrlType("","");
			}else{
				// With no follow-up pending, the left page gets its getMessage() script and
				// GoBackOnLoad.
				if(_vLeftUserCenterView!= null){
					((WebLayout)_vLeftUserCenterView).m_vCurWebView.loadUrl("javascript:getMessage();");
					((WebLayout)_vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
				}
					
			}
			
			// Web bodies run GoBackOnLoad with the stored parameter, and any other CanvasInterface
			// body gets createBackReq.
			if(!_vParentView.IsShowingLeftView() && _vCurCenterBodyView instanceof WebLayout){
				((WebLayout) _vCurCenterBodyView).m_vCurWebView.GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
			}
			    
			if(!(_vCurCenterBodyView instanceof WebLayout) && !(_vCurCenterBodyView instanceof TztWebView) && _vCurCenterBodyView instanceof CanvasInterface){
				((CanvasInterface) _vCurCenterBodyView).createBackReq(IsBg);
			}	
			// createReq runs before super.createBackReq, so the home page's hot() refresh is
			// attempted on every return.
			createReq(true);
		
			super.createBackReq(IsBg);
		}
	}

	/**
	 * Acts only when Rc.isTradeLogined differs from the stored value: it stores the new value,
	 * forces a left reload and refreshes the current body's cache entry.
	 */
	public void dealIsLoginChange(){
		if(m_bIsLoginChanged != Rc.isTradeLogined){
			m_bIsLoginChanged = Rc.isTradeLogined;
			OnReLoadLeftView(true);
			_pHtsccftRootLayoutRecord.OnRefreshCache(_vCurCenterBodyView);
		}
	}
	
	@Override
	public void doDealAfterGetData(Req j){
		// Repaints after any answer, for every request action.
		repaint();
	}
	
	@Override
	public void DealDialogAction(int nAction, int nRes, String url) {
		// nRes是对话框中按钮所代表的事件
	     if(nRes == 4){
	    	//登出
	    	 if(nAction == 945){
	    		 // Logout confirmation 945: the logout flag is saved, then trade is quit, cached
	    		 // bodies are cleared and the login state is re-synced. The follow-up URL is the
	    		 // logged-in left page only when the left panel is showing, and empty otherwise.
	    		 record.m_bTradeLogout = true;
				 record.SaveConfig();
		    	 if(_pViewGroupBase != null){
		    		 record.QuitTrade(2128, this, 2128, false);		    		 
		    		 _pHtsccftRootLayoutRecord.ClearCache();
		    		String m_sHaveLoginToLoadUrl = "";
					if (_vParentView.IsShowingLeftView()) {
						Rc.getMapValue().get("tztgerenzhongxinurl", 1);
						m_sHaveLoginToLoadUrl = Rc.getMapValue()
								.get("tztgerenzhongxinloginedurl", 1);
					}
					m_pLoginToLoadUrl.setUrlType(m_sHaveLoginToLoadUrl,"");
					dealIsLoginChange();
		    		// The left WebLayout is sent action 10090 after logout.
		    		_pViewGroupBase.ActionPageType((WebLayout)_vLeftUserCenterView, 10090, "");
		    		
		    		if(!Pub.IsStringEmpty(url) && _vCurCenterBodyView != null){
		    			((WebLayout)_vCurCenterBodyView).loadUrl(url);	
		    		}	    		
		    	 }
	    	 }
	     }else if(nRes == 23){
	    	//登出
	    	 if(nAction == 945 || nAction == 4043 || nAction == 17998 || nAction == 2128){	    		
	    		 // Result 23 logs out directly for these actions, including 2128 when its content
	    		 // is empty, clearing any follow-up and all logins before re-syncing.
	    		 record.m_bTradeLogout = true;
				 record.SaveConfig();
		    	 if(_pViewGroupBase != null){	    		
		    		 m_pLoginToLoadUrl.setUrlType("","");		    		 
		    		 record.setAllLgoinExit(m_pView);	    		 
		    		 _pHtsccftRootLayoutRecord.ClearCache();
		    		 dealIsLoginChange();
		    		 
		    		 if(_vParentView.IsShowingLeftView()){
		    			 // While on the 1287 toolbar page with tab 50522 selected and the left
		    			 // panel showing, the body goes back to the 1287 tab; otherwise the centre
		    			 // web page reloads.
		    			 if(m_nToolBarClkPageType == 1287 && _nTabClkPageType == 50522){
		    				 CancelRefreshTimer();
		    				 OnInitChangeTabTitle(1287, _vTitleCenterLayoutChildLeftView);
		    			 } 
		    		 }else{
		    			 ((WebLayout)_vCurCenterBodyView).m_vCurWebView.reload();
		    		 }
		    		 
		    		 if(!Pub.IsStringEmpty(url) && _vCurCenterBodyView != null){
		    			((WebLayout)_vCurCenterBodyView).loadUrl(url);	
		    		 }	    		
		    	 }
	    	 }else if(nAction == 939){
	    		 // Dialog 939 with result 23 asks for the app to exit.
	    		 Rc.GetIns().DoExit(record.getViewGroup(m_pView));
	    	 }
	     }
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back calls showLeftView and stops if the left panel is open; otherwise the system
			// quit dialog opens. The key is never reported as consumed.
			boolean bQuit = true;
			if(!_vParentView.IsShowingLeftView()){
				if(_vCurCenterBodyView instanceof WebLayout){
					
				}	
			}else{
				_vParentView.showLeftView();
				bQuit = false;
			}
			if(bQuit) {
				ViewGroupBase vg = _pViewGroupBase;
				if(vg != null) {
					vg.StartSystemQiutDialog();
				}
			}
			break;
		}
		return false;
	}
	
	@Override
	public void CancelRefreshTimer() {
		// The body's timer is cancelled before the layout's own, so neither keeps refreshing after
		// a switch.
		if(_vCurCenterBodyView != null) if(_vCurCenterBodyView instanceof CanvasInterface) ((CanvasInterface)_vCurCenterBodyView).CancelRefreshTimer();
		super.CancelRefreshTimer();
	}
	
	/**
	 * True only when the body is a WebLayout whose inner web view shows exactly the given URL and
	 * the view group's current canvas page type is 1035. Any exception, such as a null URL
	 * argument, gives false.
	 */
	public boolean canWebRefreshTimer(String m_sIndexUrl){		
		boolean bRefreshUrl = false;		
		try{			
			if(_vCurCenterBodyView!=null&&_vCurCenterBodyView instanceof WebLayout && ((WebLayout)_vCurCenterBodyView).m_vCurWebView!=null&&((WebLayout)_vCurCenterBodyView).m_vCurWebView.getCurWebView()!=null){				
				bRefreshUrl = m_sIndexUrl.equals(((WebLayout)_vCurCenterBodyView).m_vCurWebView.getCurWebView().getUrl()) && record.getViewGroup(m_pView).getCanvasInterface(null).getPageType()== 1035;
			}
		}catch(Exception e){
			bRefreshUrl = false;
		}
		return bRefreshUrl;		
	}
	
	public boolean IsShowingLeftView(){
		// Returns false before onInit has built the sliding container.
		return _vParentView == null ? false : _vParentView.IsShowingLeftView();
	}
	
	public void CheckAjaxEngineUpdate() {
		// Asks for an update check only when the server exists and no earlier check succeeded.
		if (record.m_pHttpServer != null && !record.m_pHttpServer.isCheckUpdateSucc()) {
			record.m_pHttpServer.checkUpdate(true);
		}
	}
	
	public void ReqHqMenuWhenSDK() {
		// Sends the menu request once in SDK mode, through a throwaway CommonHqMenu of type 1209
		// that is not kept.
		if (!Rc.m_bReqHqMenu && Rc.IsSDK()) {
			new CommonHqMenu(Rc.m_pActivity, m_pView, 1209, new CRect()).createReq(false);
		}
	}
	
	public void ReqSDKJunHeng() {
		// In SDK mode with the JunHeng flags set, sends a request through a throwaway
		// HQLoginLayout of type 2000.
		if (Rc.IsSDK() && Rc.cfg.m_bNeedJunHeng
				&& Rc.m_bReqJunHeng) {
			new HQLoginLayout(Rc.m_pActivity, m_pView, 2000, new CRect()).createReq(false);
		}
	}

	public void ReqUniqueid() {
		// 获取uniqueid
		if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
			// The stored flag is loaded first, so the network request below is sent only if it is
			// still missing or short.
			Rc.GetPushMsgUniqueFlag();
		}

		// Sends background request 44802 unless IsPusMsgToMobileCode is true. The flag must be
		// empty or at most 11 characters: an 11-character flag still triggers the request, a
		// 12-character one does not.
		if (!Rc.IsPusMsgToMobileCode() && (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag) || Rc._sPushMsgUniqueFlag.length() <= 11)) {
			Req j = new Req(44802, 2, this);
			if (j != null) {
				j.IsBg = true;
				j.sendData();
			}
		}
	}
	
	@Override
	public byte[] setData(Req j) throws Exception {
		// Only action 44802 adds its function to the request; the method returns null for every
		// action.
		switch(j.action) {
		case 44802:
			j.addFunction();
			break;
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req j) throws Exception {
		switch(j.action) {			
		case 44802:
			String strPushUniqueFlag = j.Ans.GetString("uniqueid");
			// A missing or empty uniqueid is ignored; a non-empty one is stored in both places and
			// then starts the message service.
			if(strPushUniqueFlag != null && strPushUniqueFlag.length() > 0) {
				Rc._sPushMsgUniqueFlag = strPushUniqueFlag;
				Rc.SetPushMsgUniqueFlag(strPushUniqueFlag);
				startMsgService();
			}
			break;
		}
	}
}
