/*
 * Shows an intraday trend chart on the left two-thirds of the body and, on the right third, a
 * quote panel that switches between a summary list and an order-book depth list, with an optional
 * popup of brokers queued at each buy and sell price. Construction runs onInit, which sizes three
 * rects in CaltRect and builds the views in CreatePage. Every data arrival, tab tap or resize ends
 * in doDealAfterGetData, which picks rows from pStockData and pushes them into ListAdapter. Broker
 * queues come from action 20184: setData adds the stock code, getData splits the reply into
 * JJSListStruct arrays, and two MyBaseExpandableListAdapter instances in the popup show them.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal LinearLayout whose first child is the trend canvas and second child is rightLayout;
 * the order of the addView calls in CreatePage fixes this left-to-right arrangement.
 */
public class TztTrendPkSdLayout extends  LayoutBase{
	
	/**
	 * Tag values compared in the click handler of m_btnWeiTuoList; ResizePanKouLayout assigns one
	 * of them to decide whether a tap prompts for ten-level rights or opens the broker popup.
	 */
	public final String TAG_TO10DANG 	= "to10dang";//切换到十档
	public final String TAG_WEITUOLIST = "weituolist";//买卖经纪
	
	public TrendCanvas 		m_vTrend;
	public CRect 			m_pMainRect;
	
	/**
	 * Rows of the quote panel. doDealAfterGetData replaces this list with a new one on each
	 * rebuild and only then hands it to mDragAdapter, so the adapter never sees a half-filled
	 * list.
	 */
	public List<ListViewItem> mList = null;
	public ListAdapter         	mDragAdapter 		= null;
	public DragListView 			m_ListView = null;

	public LinearLayout 	m_PanKouLayout;
 	public LinearLayout 	m_HqBarLayout;
 	public CRect 			m_pHqPanKouRect;
 	public CRect 			m_pHqBarRect;
 	public Button 			m_btnPaKou;//盘口按钮
 	public Button 			m_btnShiDang;//十档按钮
 	public Button 			m_btnWeiTuoList;//委托列表按钮
 	public LinearLayout     rightLayout;
 	PopupWindow 			 m_pPopupWindow;//买卖经纪弹出框
 	
 	public ExpandableListView JJSBuyExpandableListView = null;
 	public ExpandableListView JJSSellExpandableListView = null;
 	public MyBaseExpandableListAdapter JJSBuyAdapter;
 	public MyBaseExpandableListAdapter JJSSellAdapter;
 	
 	/**
 	 * Broker rows per price level, replaced as whole arrays by getJJSListAll. They stay null until
 	 * the first 20184 reply, and MyBaseExpandableListAdapter reports zero groups for a null array.
 	 */
 	public JJSListStruct[] JJSBuyList;
 	public JJSListStruct[] JJSSellList; 
 	public StockData pStockData;
 	
 	/**
 	 * Starts empty, so its height counts as zero until ResizePage stores the parent's bar rect;
 	 * ResizePanKouLayout adds this height to the panel and list heights.
 	 */
 	public CRect m_pParentHqBarRect = new CRect();
 	/**
 	 * When false, ResizePanKouLayout hides rightLayout and widens the trend canvas by the panel
 	 * width.
 	 */
 	public boolean m_bShowPanKou = true;//是否展示盘口，用于切换屏幕之用
	public boolean bShiDangView = true;//是否展示十档
	/**
	 * Set by createBackReq when a ten-level switch parameter is present; the next
	 * doDealAfterGetData with a positive action clears it and shows the rights dialog if the quote
	 * lacks levels 6 to 10.
	 */
	boolean bNeedCheckUpTo10Dang = false;//判断是否要点击后要校验十档权限
	public boolean bForceShowBtnBellowList = false;//指定某个公司的行情下面的按钮要显示
	/**
	 * Row height in pixels shared by the rebuild steps: recomputed per rebuild to stretch rows
	 * when few of them fit the list, and reused to work out the scroll target.
	 */
	int nListLineHeight = record.Dip2Pix(24);
	/**
	 * Used only to measure text widths in maopao; its text size is set to 12 before each measuring
	 * pass.
	 */
	Graphics m_pGraphics = new Graphics();

	public TztTrendPkSdLayout(Activity activity, View parentView, int nPageType, CRect pRect) {
		super(activity, parentView, pRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// For this configured QuanShangID value the button under the list is always shown, which
		// makes the list give up a second bar height in CreatePage and ResizePanKouLayout.
		if (Rc.cfg.QuanShangID == 1602) {
			bForceShowBtnBellowList = true;
		}
		setGravity(Gravity.LEFT);
		setBackgroundColor(Pub.BgColor);
		// onInit has to run after bForceShowBtnBellowList is set, because CreatePage reads it to
		// size the list and to decide the button's visibility.
		onInit();
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// Only when orientation handling is enabled and the current common view is one of the
		// chart-like views, or the screen-change hook accepts the group, is the group switched to
		// user-driven orientation on refresh.
		if(Rc.IsSetRequestedOrientation()){//特殊屏幕在此设置方向问题,防止误操作
			PhoneViewGroup pvg = (PhoneViewGroup) record.getViewGroup(m_pView);
			if(pvg.m_vCommView instanceof GjscHqViewFlow ||
			   pvg.m_vCommView instanceof LandScapeLayout ||
			   pvg.m_vCommView instanceof TrendCanvas ||
			   pvg.m_vCommView instanceof TechCanvas ||
			   (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)) ){//只适用以下屏幕
				Rc.set_SCREEN_ORIENTATION_USER(record.getViewGroup(m_pView));//刷新是改变屏幕方向
			}
		}
		TztLog.e("createReq", "TztTrendPkSdLayout.createReq.5,action=20109");
	    // The trend canvas builds and sends its own quote request; this layout's panel is rebuilt
	    // from the data that request brings back.
	    if(m_vTrend!=null){
			m_vTrend.createReq(IsBg);
        }
	    
	    // While the broker popup is open, each refresh also re-requests action 20184 in the
	    // foreground so the queues stay current; the popup's dismiss listener nulls the field,
	    // which stops this.
	    if (m_pPopupWindow != null) {//弹出框自动刷新
	    	Req req=new Req(20184,0,this);
			if(req!=null){
				req.IsBg = false;
				req.sendData();
			}
		}
		
	}
	
	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		if(m_vTrend!=null){
			m_vTrend.createBackReq(IsBg);
		}
		// A non-empty parameter keyed 16013 means a switch to ten levels is pending, so a fresh
		// trend request is sent and the flag makes the following reply run the rights check in
		// doDealAfterGetData.
		String sUpTo10Dang = Pub.GetParam(""+16013, true);//向上切换到十档的股票代码
		if(!Pub.IsStringEmpty(sUpTo10Dang)){
			m_vTrend.createReq(false);
			bNeedCheckUpTo10Dang = true;
		}
	}

	@Override
	public void onInit() {
		// Clearing old children first keeps a repeated init from stacking a second chart and
		// panel.
		removeAllViews();
		this.setOrientation(HORIZONTAL);
		CaltRect();
		CreatePage();//创建
	}

	public void CaltRect()
	{
		// Example: body width 900 and title height 96 give a bar rect of 300x64, a panel rect 300
		// wide at full body height, and a main rect 600 wide.
		int nHqBarHeight = Rc.getTitleHeight() * 2 / 3;
		
		m_pHqBarRect = new CRect(0,0,GetBodyWidth()/3,nHqBarHeight);
		m_pHqPanKouRect = new CRect(0,0,GetBodyWidth()/3,GetBodyHeight());
		m_pMainRect = new CRect(0,0,GetBodyWidth()*2/3,GetBodyHeight());
	}
	
	/**
	 * Reads m_pBodyRect, which ResizePanKouLayout rewrites, so row-height math in
	 * doDealAfterGetData must run after that resize.
	 */
	int getListViewHeight() {
		return m_pBodyRect.Height();
	}
	
	/**
	 * Recomputes the list size, tab labels and button visibility from the trend's panel type and
	 * the Hong Kong rights, then sizes the panel and the trend canvas. doDealAfterGetData calls it
	 * before building rows, since the row heights depend on the new m_pBodyRect.
	 */
	public void ResizePanKouLayout()
	{
		int nPaddingW = 0;
		int nPaddingH = 0;
		// Panel type 2 shows the tab bar and allows the depth view; any other type shows only the
		// summary and forces bShiDangView to false.
		if (m_vTrend.m_nPanKouType == 2) {
			m_HqBarLayout.setVisibility(View.VISIBLE);
			m_btnShiDang.setText("五档");	
			
			if (record.IsHKStockType(m_vTrend.m_bLocalStockType)) {
				// Rights string "1" together with levels 6 to 10 present in the quote gives the
				// ten-level label and a broker button; otherwise the depth shows one level and the
				// button becomes a switch that prompts for rights.
				if ("1".equals(record.Ggt_Rights) && pStockData.getStock_6_10Data()) {//有权限直接显示
					m_btnShiDang.setText("十档");	
					
					m_btnWeiTuoList.setText("买卖经纪");
					m_btnWeiTuoList.setTag(TAG_WEITUOLIST);
				}else{//没有权限点击切换时会弹出提示
					m_btnShiDang.setText("一档");
					
					m_btnWeiTuoList.setText("切换十档");	
					m_btnWeiTuoList.setTag(TAG_TO10DANG);
				}
				
				if (bForceShowBtnBellowList) {
					m_btnWeiTuoList.setVisibility(View.VISIBLE);
				}
				//调整 m_pBodyRect，减去按钮后高度
				nPaddingW = m_pHqPanKouRect.Width();
				// Example: panel height 500, parent bar 60, bar 64, padding 8, no forced button:
				// 560 - 64 - 24 = 472; with the forced button a second 64 comes off, giving 408.
				nPaddingH = m_pHqPanKouRect.Height() + m_pParentHqBarRect.Height();
				int nPanKouBtn = m_pHqBarRect.Height();
				nPaddingH = nPaddingH - (!bForceShowBtnBellowList ? 1:2) * nPanKouBtn - 3 * m_nBorderPadding;
				
				m_pBodyRect = new CRect(0,0,nPaddingW,nPaddingH);				
			}else{
				m_btnWeiTuoList.setVisibility(View.GONE);
				//调整 m_pBodyRect，减去按钮后高度
				nPaddingW = m_pHqPanKouRect.Width();
				// No broker button outside Hong Kong, so only the tab bar and two paddings come
				// off: 560 - 64 - 16 = 480.
				nPaddingH = m_pHqPanKouRect.Height() + m_pParentHqBarRect.Height() - m_pHqBarRect.Height() - 2 * m_nBorderPadding;
				m_pBodyRect = new CRect(0,0,nPaddingW,nPaddingH);
			}
		}else{
			bShiDangView = false;
			m_HqBarLayout.setVisibility(View.GONE);
			m_btnWeiTuoList.setVisibility(View.GONE);
			
			nPaddingW = m_pHqPanKouRect.Width();
			// Summary-only mode: the tab bar and button are gone, so the list takes the full panel
			// plus parent bar height.
			nPaddingH = m_pHqPanKouRect.Height() + m_pParentHqBarRect.Height();
			m_pBodyRect = new CRect(0,0,nPaddingW,nPaddingH);
			
		}
		
		// Same top and bottom margins as CreatePage, so the list keeps its spacing after the new
		// size is applied.
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(nPaddingW, nPaddingH);
		mlp.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
		m_ListView.setLayoutParams(mlp);
		m_PanKouLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pHqPanKouRect.Width(),m_pHqPanKouRect.Height() + m_pParentHqBarRect.Height()));

		rightLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pHqPanKouRect.Width(),m_pHqPanKouRect.Height() + m_pParentHqBarRect.Height()));
		// The tab of the active view gets the selected drawable and the other tab the default one,
		// so the highlight follows each switch.
		if (bShiDangView) {//盘口、十档相互切换时，刷新
			if (m_btnPaKou != null) {
				m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
			}
			if (m_btnShiDang != null) {
				m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
			}
		}
		else {
			if (m_btnPaKou != null) {
				m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
			}
			if (m_btnShiDang != null) {
				m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
			}
		}
		
		//不显示盘口，用于切换全屏
		if (!m_bShowPanKou) {
			// Full-panel mode for the chart: the trend width becomes main plus bar width, which is
			// the whole body, e.g. 600 + 300 = 900.
			CRect mTrendRect = new CRect(0,0, m_pMainRect.Width() + m_pHqBarRect.Width() , m_pMainRect.Height());
			this.m_vTrend.ResizePage(mTrendRect,"");
			m_vTrend.setLayoutParams(new LayoutParams(mTrendRect.Width(), mTrendRect.Height()));
			rightLayout.setVisibility(View.GONE);
		}else {
			this.m_vTrend.ResizePage(m_pMainRect,"");
			m_vTrend.setLayoutParams(new LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			rightLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void changePankouType()
	{
		m_vTrend.changePankouType();
	}
	
	public boolean getShowLine()
	{
		return m_vTrend.m_bShowLine;
	}

	public void CreatePage()
	{
		// One-pixel padding on rightLayout lets its frame colour show as a border around the
		// panel.
		int nBigTop = 1;
		//主图
		m_vTrend = new TrendCanvas(Rc.m_pActivity,m_pView,pageInfo.m_nPageType,m_pMainRect,this);
		m_vTrend.setLayoutParams(new LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
		addView(m_vTrend);
		
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(m_pHqPanKouRect.Width(),m_pHqPanKouRect.Height());
		rlp.topMargin = m_nBorderPadding;
		rightLayout = new LinearLayout(getContext());
		rightLayout.setLayoutParams(rlp);
		rightLayout.setBackgroundColor(Pub.TrendFrameBoderColor);
		rightLayout.setPadding(nBigTop, nBigTop, nBigTop, nBigTop);
		rightLayout.setGravity(Gravity.BOTTOM);
		//盘口
		m_PanKouLayout = new LinearLayout(getContext());
		m_PanKouLayout.setGravity(Gravity.CENTER);
		m_PanKouLayout.setOrientation(LinearLayout.VERTICAL);
		m_PanKouLayout.setLayoutParams(new LayoutParams(m_pHqPanKouRect.Width(),m_pHqPanKouRect.Height()));
		m_PanKouLayout.setBackgroundColor(Pub.BgColor);
		m_PanKouLayout.setGravity(Gravity.TOP);
		OnCreatePkView(nBigTop);
		
		// Children of m_PanKouLayout stack top to bottom in the order added: tab bar, then list,
		// then the broker button.
		m_PanKouLayout.addView(m_HqBarLayout);
		
		mList = new ArrayList<ListViewItem>();
		
		if (mList != null) {
			// Initial list height is the panel height minus one bar height, or two when the forced
			// button row is shown; ResizePanKouLayout replaces this on the first rebuild.
			m_pBodyRect = new CRect(0,0,m_pHqPanKouRect.Width(),m_pHqPanKouRect.Height() - m_pHqBarRect.Height() * (!bForceShowBtnBellowList ? 1:2));
			m_ListView = new DragListView(Rc.m_pActivity,this,true);
			m_ListView.setDividerHeight(0);
			m_ListView.setHandler(handler);
			// Page type 20109 makes ListAdapter.getView route every row to getPanKouView.
			mDragAdapter = new ListAdapter(Rc.m_pActivity,m_ListView, mList,20109);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			m_ListView.setVerticalScrollBarEnabled(false);
			LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height());
			mlp.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
			m_ListView.setLayoutParams(mlp);
			m_PanKouLayout.addView(m_ListView);
		}
		
		m_btnWeiTuoList = newButton("买卖经纪", LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(m_pHqBarRect.Width() - m_nBorderPadding, m_pHqBarRect.Height());
		listlp.setMargins(m_nBorderPadding/2, 0, 0, 0);
		m_btnWeiTuoList.setLayoutParams(listlp);
		// Negative vertical padding lets the label fit inside the short bar height.
		m_btnWeiTuoList.setPadding(0,-m_nBorderPadding,0,-m_nBorderPadding);
		// Starts hidden with a neutral tag; ResizePanKouLayout sets the real tag, text and
		// visibility once the stock type and rights are known.
		m_btnWeiTuoList.setTag("shidang");
		m_btnWeiTuoList.setTextColor(Pub.fontColor);
		m_btnWeiTuoList.setVisibility(View.GONE);//先默认隐藏
		m_btnWeiTuoList.setTextSize(record.m_nHqFont);
		m_btnWeiTuoList.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
		m_btnWeiTuoList.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View view) {
				String sTag="";
				// A null tag becomes an empty string, which matches neither tag, so the tap does
				// nothing.
				if (view.getTag() == null) {
					sTag = "";
				}else{
					sTag = view.getTag().toString();
				}
				if (sTag.equals(TAG_TO10DANG)) {
					String sAccount = "";
					// The account is looked up only when trading isn't logged out, preferring the
					// normal account over the weak-password one.
					if( !Rc.GetIns().IsTradeLogout()){//判断是否有登陆用户，
						if (null!= Rc.curAccount) {//有正常用户
							sAccount = Rc.curAccount.account;
						}else if (null!= Rc.curWeakAccount) {//有弱密码用户
							sAccount = Rc.curWeakAccount.account;
						}
					}
					// With no account the tap changes to page 16013; with one, a dialog explains
					// the missing rights, and dialog 2050, used when unique login is enforced, is
					// answered in DealDialogAction.
					if (Pub.IsStringEmpty(sAccount)) {
						ChangePage(16013,true);
					}else{
						if (record.m_bCheckUniqueOut) {//如果客户勾选了强制唯一用户，需提示登陆
							startDialog(2050, "","您的账号有可能在其他设备登录，如需继续查看十档行情，请重新登录。如非本人操作，建议修改密码或联系555-0100。",1);
						} else {													
							startDialog(16013, "","您尚无查看港股十档行情权限，如需购买，请联系客户经理或555-0100。",1);
						}
					}
						
				}else if (sTag.equals(TAG_WEITUOLIST)) {
					
					// The request goes out on every tap of the broker button, so a tap while the
					// popup is open still refreshes the queues.
					Req req=new Req(20184,0,TztTrendPkSdLayout.this);
					if(req!=null){
						req.IsBg = false;
						req.sendData();
					}
					
					// The popup is built only when none exists; because it is focusable and
					// outside touches are allowed, a tap outside dismisses it and the dismiss
					// listener resets state.
					if (m_pPopupWindow == null) {//买卖经纪弹出框
						// Example: a font that converts to 28 px plus two paddings of 8 gives 44,
						// so the popup top is 132 px below the title and status bar heights.
						int nHeight = record.Dip2Pix(record.m_nHqFont) + m_nBorderPadding * 2;
						int ntop = nHeight * 3 + record.m_nTitleHeight + record.m_nTopStatusHeight;
						// The bottom edge stops above the toolbar, the bar height and two
						// paddings, with one extra dp added back.
						CRect pRect = new CRect(0, ntop, Rc.GetCanvasWidth(), Rc.GetCanvasHeight() - Rc.getToolHeight()  - m_pHqBarRect.Height() - m_nBorderPadding*2 + record.Dip2Pix(1));
						
						LinearLayout OutInPopLayout = new LinearLayout(getContext());
						OutInPopLayout.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width(), pRect.Height()));
						OutInPopLayout.setOrientation(LinearLayout.VERTICAL);
						OutInPopLayout.setGravity(Gravity.CENTER_VERTICAL);
						OutInPopLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_trend_pksd_boder_color"));
						
						LinearLayout InPopLayout = new LinearLayout(getContext());
						// The inner layout is 2 dp shorter than the outer one and centred
						// vertically, so 1 dp of the outer border colour shows above and below.
						InPopLayout.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width(), pRect.Height() - record.Dip2Pix(2)));
						InPopLayout.setOrientation(LinearLayout.VERTICAL);
						InPopLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_trend_pksd_boder_bgcolor"));
						
						LinearLayout InTitleLayout = new LinearLayout(getContext());
						LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(pRect.Width(), record.Dip2Pix(20));
						titleLp.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
						InTitleLayout.setLayoutParams(titleLp);
						InTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
						
						TextView txtSellTitle = new TextView(getContext());
						txtSellTitle.setText("买盘经纪");
						txtSellTitle.setTextSize(record.m_nHqFont);
						txtSellTitle.setTextColor(Pub.getColor(getContext(), "tzt_trend_pksd_mmjjbtn_color"));
						txtSellTitle.setGravity(Gravity.CENTER);
						// Each title takes half the width; the left title sits over the buy list
						// and the right one over the sell list, matching the order the lists are
						// added.
						txtSellTitle.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width()/2, LayoutParams.MATCH_PARENT));
						
						TextView txtBuyTitle = new TextView(getContext());
						txtBuyTitle.setText("卖盘经纪");
						txtBuyTitle.setTextSize(record.m_nHqFont);
						txtBuyTitle.setTextColor(Pub.getColor(getContext(), "tzt_trend_pksd_mmjjbtn_color"));
						txtBuyTitle.setGravity(Gravity.CENTER);
						txtBuyTitle.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width()/2, LayoutParams.MATCH_PARENT));
						
						InTitleLayout.addView(txtSellTitle);
						InTitleLayout.addView(txtBuyTitle);
						
						LinearLayout InBodyLayout = new LinearLayout(getContext());
						InBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width(), pRect.Height() - record.Dip2Pix(20) - m_nBorderPadding*2));
						InBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
						
						//买盘经纪
						JJSBuyExpandableListView=new ExpandableListView(getContext());
						// Half the width minus three paddings, with margins of two paddings and
						// one padding, so each list plus its margins fills exactly half.
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(pRect.Width()/2-m_nBorderPadding*3,LinearLayout.LayoutParams.MATCH_PARENT);
						lp.setMargins(m_nBorderPadding*2, 0, m_nBorderPadding, 0);				
						JJSBuyExpandableListView.setLayoutParams(lp);
						JJSBuyAdapter=new MyBaseExpandableListAdapter();
						JJSBuyExpandableListView.setGroupIndicator(null);
						JJSBuyExpandableListView.setVerticalFadingEdgeEnabled(false);
						JJSBuyExpandableListView.setHorizontalFadingEdgeEnabled(false);
						JJSBuyExpandableListView.setVerticalScrollBarEnabled(false);
						JJSBuyExpandableListView.setHorizontalScrollBarEnabled(false);
						JJSBuyExpandableListView.setDividerHeight(0);
						// Returning true consumes group taps, so groups can't collapse;
						// doDealAfterGetData expands every group after each reply.
						JJSBuyExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
							@Override
							public boolean onGroupClick(ExpandableListView parent,View v,int groupPosition,long id)
							{
								return true;
							}
						});
						
						//分隔线
						LinearLayout splitLayout=new LinearLayout(getContext());
						splitLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_trend_pksd_boder_color"));
						// The divider's height subtracts two 20 dp heights and the paddings from
						// the popup height.
						LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(record.Dip2Pix(1), pRect.Height() - record.Dip2Pix(20) * 2 - m_nBorderPadding*2);
						splitLayout.setLayoutParams(slp);
						
						//卖盘经纪
						JJSSellExpandableListView=new ExpandableListView(getContext());
						LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(pRect.Width()/2-m_nBorderPadding*3,LinearLayout.LayoutParams.MATCH_PARENT);
						lp2.setMargins(m_nBorderPadding, 0, m_nBorderPadding*2, 0);	
						JJSSellExpandableListView.setLayoutParams(lp2);
						JJSSellAdapter=new MyBaseExpandableListAdapter();
						JJSSellExpandableListView.setGroupIndicator(null);
						JJSSellExpandableListView.setVerticalFadingEdgeEnabled(false);
						JJSSellExpandableListView.setHorizontalFadingEdgeEnabled(false);
						JJSSellExpandableListView.setVerticalScrollBarEnabled(false);
						JJSSellExpandableListView.setHorizontalScrollBarEnabled(false);
						JJSSellExpandableListView.setDividerHeight(0);
						JJSSellExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
							@Override
							public boolean onGroupClick(ExpandableListView parent,View v,int groupPosition,long id)
							{
								return true;
							}
						});
						
						InBodyLayout.addView(JJSBuyExpandableListView);
						InBodyLayout.addView(splitLayout);
						InBodyLayout.addView(JJSSellExpandableListView);
						
						InPopLayout.addView(InTitleLayout);//标题
						InPopLayout.addView(InBodyLayout);//内容
						
						OutInPopLayout.addView(InPopLayout);//加边框
						//创建PopupWindow
						m_pPopupWindow = new PopupWindow(OutInPopLayout, pRect.Width(), pRect.Height(), true);
						m_pPopupWindow.setBackgroundDrawable(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_jjslist_popwindowbg")));
						
						// Placed at pRect's absolute left and top, with gravity LEFT|TOP so those
						// coordinates are the popup's top-left corner.
						m_pPopupWindow.showAtLocation(OutInPopLayout,Gravity.LEFT|Gravity.TOP, pRect.left, pRect.top);
						
						m_pPopupWindow.setOutsideTouchable(true);
						
						m_btnWeiTuoList.setText("收起队列");
						//仅修改按钮回收；
						m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
							@Override
							public void onDismiss()
							{
								m_pPopupWindow = null;
								m_btnWeiTuoList.setText("买卖经纪");
							}
						});
					}
				}
			}
		});
		if(!bForceShowBtnBellowList)m_btnWeiTuoList.setVisibility(View.GONE);
		// Added last so the button sits under the list.
		m_PanKouLayout.addView(m_btnWeiTuoList);
		
		
		rightLayout.addView(m_PanKouLayout);
		addView(rightLayout);//盘口
	}
	
	/**
	 * Builds the tab bar with two buttons, each half the bar width minus 2*nBigTop. CreatePage
	 * calls it before adding m_HqBarLayout, so the bar must exist by then.
	 */
	public void OnCreatePkView(int nBigTop)
	{
		m_HqBarLayout = new LinearLayout(getContext());
		m_HqBarLayout.setLayoutParams(new LayoutParams(m_pHqBarRect.Width(),m_pHqBarRect.Height()));
		m_HqBarLayout.setGravity(Gravity.CENTER);
		m_HqBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		m_btnPaKou = newButton("盘口", LayoutParams.WRAP_CONTENT, 0);
		m_btnPaKou.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width()/2-nBigTop*2,m_pHqBarRect.Height()));
		m_btnPaKou.setPadding(0,-m_nBorderPadding,0,-m_nBorderPadding);
		m_btnPaKou.setTag("pankou");
		m_btnPaKou.setTextColor(Pub.fontColor);
		m_btnPaKou.setTextSize(record.m_nHqFont);
		m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
		m_btnPaKou.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Acts only on an actual change, so repeated taps on the active tab don't rebuild
				// the list.
				if (bShiDangView) {
					bShiDangView = false;
					// Rebuilds the panel with a new Req rather than a server reply; the branch
					// taken in doDealAfterGetData depends on that Req's action.
					doDealAfterGetData(new Req());
				}
			}
		});
		
		m_btnShiDang = newButton("十档", LayoutParams.WRAP_CONTENT, 0);
		m_btnShiDang.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width()/2-nBigTop*2,m_pHqBarRect.Height()));
		m_btnShiDang.setPadding(0,-m_nBorderPadding,0,-m_nBorderPadding);
		
		m_btnShiDang.setTag("shidang");
		m_btnShiDang.setTextSize(record.m_nHqFont);
		m_btnShiDang.setTextColor(Pub.fontColor);
		m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
		m_btnShiDang.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Same rule as the summary tab: only a switch from summary to depth triggers a
				// rebuild.
				if (!bShiDangView) {
					bShiDangView = true;
					doDealAfterGetData(new Req());
				}
			}
		});
		
		m_HqBarLayout.addView(m_btnPaKou);
		m_HqBarLayout.addView(m_btnShiDang);
	}
	
	@Override
	public byte[] setData(Req req) throws Exception{
		byte[] returnData = null;
		switch (req.action) {
		case 20184:
			returnData = setJJSListAll(req);
			break;
		}
		return returnData;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch(req.action){
			case 20184:
				getJJSListAll(req);
				break;
		}
		dealAfterGetData(req);
		repaint();
	}
	
	//全部买卖经纪
	private boolean getJJSListAll(Req req) throws Exception
	{
		String[] tempArraw;
		// "Grid" holds the buy levels and "Bindata" the sell levels, one price line per
		// CRLF-separated entry; if a split returns null, the previous array is kept.
		tempArraw = Pub.split(req.Ans.GetString("Grid"), "\r\n");
		if (tempArraw != null) {
			JJSListStruct[] pJJSBuyList = new JJSListStruct[tempArraw.length];
			for (int k = 0; k < tempArraw.length; k++) {
				pJJSBuyList[k] = new JJSListStruct(true, tempArraw[k]);;
			}
			// The array is assigned only after every line is parsed, so an exception in a
			// JJSListStruct constructor leaves the previous list in place.
			JJSBuyList = pJJSBuyList.clone();
		}

		tempArraw = Pub.split(req.Ans.GetString("Bindata"), "\r\n");
		if (tempArraw != null) {
			JJSListStruct[] pJJSSellList = new JJSListStruct[tempArraw.length];
			for (int k = 0; k < tempArraw.length; k++) {
				pJJSSellList[k] = new JJSListStruct(false, tempArraw[k]);;
			}
			JJSSellList = pJJSSellList.clone();
		}
		return true;
	}
	
	//全部买卖经纪
	private byte[] setJJSListAll(Req req) throws Exception
	{
		// Adds the function code and the current stock code from FormBase; the parameters travel
		// in req itself, so no body bytes are returned.
		req.addFunction();
		req.SetString("StockCode", FormBase.m_StockCode);
		return null;
	}
	
	//如果是港股则要买卖经纪
	private byte[] setJJSList(Req req) throws Exception
	{
		req.addFunction();
		req.SetString("StockCode", FormBase.m_StockCode);
		req.SetString("MaxCount", "");
		if ("1".equals( record.Ggt_Rights)) {
			req.SetString("Level", "2");
		}
		return null;
	}
	
	public String getVol(String[] aSelOrVol, int nIndex)
	{
		// Returns "" when the array is null or the index is past its end.
		return aSelOrVol != null && nIndex < aSelOrVol.length ? aSelOrVol[nIndex] : "";
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url ) {
		// Key 23 on dialog 2050 logs out the trade account with 2128 and then changes to page
		// 16013.
		if(nKeyCode == 23 && nAction == 2050)//强制唯一账户注销
		{
			record.QuitTrade(2128,this , 2128, false);//注销账户
			ChangePage(16013, true);
		}
	}
	
	/**
	 * Formats a numeric volume through Pub.GetFormatStringByUnit; a value Long.parseLong rejects,
	 * such as "--" or "", is returned unchanged.
	 */
	private String getValueToW(String value){
		try {
			value = Pub.GetFormatStringByUnit(Long.parseLong(value), 0, 0);
		} catch (Exception e) {
			
		}
		return value;
	}
	
	@Override
	public void dealAfterGetData(Req req) throws Exception
	{
		// Takes the latest stock data before the parent runs, so the rebuild sees the current
		// quote.
		pStockData = record.m_pStockData;
		super.dealAfterGetData(req);
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		int nAction = req.action;
		// pStockData can still be null when a rebuild comes from a tab tap or ResizePage before
		// any reply has arrived.
		if (pStockData == null) pStockData = record.m_pStockData;

		// A broker reply refreshes only the popup lists and leaves the quote panel alone; it
		// expects the popup lists to have been created by the broker button.
		if (nAction ==20184) {
			//买盘经纪
			JJSBuyExpandableListView.setAdapter(JJSBuyAdapter);
			JJSBuyAdapter.setList(JJSBuyList);
			for(int i=0; i<JJSBuyAdapter.getGroupCount(); i++){      
				JJSBuyExpandableListView.expandGroup(i);     
			}    
			JJSBuyAdapter.notifyDataSetChanged();
			//卖盘经纪
			JJSSellExpandableListView.setAdapter(JJSSellAdapter);
			JJSSellAdapter.setList(JJSSellList);
			for(int i=0; i<JJSSellAdapter.getGroupCount(); i++){      
				JJSSellExpandableListView.expandGroup(i);     
			}    
			JJSSellAdapter.notifyDataSetChanged();
		}else{
			
			// Only a reply with a positive action consumes the pending ten-level check, and the
			// dialog appears when the rights string isn't "1" or levels 6 to 10 are missing.
			if (nAction > 0 && bNeedCheckUpTo10Dang) {
				bNeedCheckUpTo10Dang = false;
				if (!("1".equals(record.Ggt_Rights) && pStockData.getStock_6_10Data())) {
					startDialog(16013, "","您尚无查看港股十档行情权限，如需购买，请联系客户经理或555-0100。",1);
				}
			}
			
			ResizePanKouLayout();
			
			if (m_pPopupWindow != null) {//弹出框自动刷新
				m_btnWeiTuoList.setText("收起队列");
			}
			
			// A fresh list and a scroll to the top come before refilling, so the old content and
			// offset don't carry into the new rows.
			mList = new ArrayList<ListViewItem>();
			m_ListView.scrollTo(0, 0);
			String[][] tmpData = null;
			int[] newhqcolor = null;
			int DpFlag = 0;
			// Summary rows: tmpData[0] holds labels from Pub.newhqLable[DpFlag] and tmpData[1] the
			// values, with newhqcolor indexed like the values. DpFlag is 2 for index, 1 for
			// five-level or block, 5 for Hong Kong stocks, 4 for futures and outer markets except
			// FX, and 3 otherwise.
			if (!bShiDangView) {// 盘口
				int nBoderWidth = record.Dip2Pix(28);
				int nTmpwidth = m_pHqPanKouRect.Width() - nBoderWidth;
				if (record.IsIndexStockType(pStockData.getStock_Type())//指数
						|| record.IsIndexStockTypeOther(pStockData.getStock_Type()) && !record.IsHKIndexStockType(pStockData.getStock_Type())) {	//沪深指数|| 外盘指数,港股指数例外用普通行情,因为港股指数数据为股票数据格式					
					DpFlag = 2;	
					String[] newhqvalue = new String[] {
						pStockData.getStock_YesTodayPrice(),
						pStockData.getStock_StartPrice(),
						pStockData.getStock_VibrationAmplitude(),
						pStockData.getStock_TradingVolume(),
						pStockData.getStock_WRange(),
						pStockData.getStock_WCha(),
						pStockData.getStock_WBuy(),
						pStockData.getStock_WSell(),
						pStockData.getStock_UpStocks(),
						pStockData.getStock_FlatStocks(),
						pStockData.getStock_DownStocks()
					};
					newhqcolor =new int[] {
						pStockData.getColor_YesTodayPrice(),
						pStockData.getColor_StartPrice(),
						pStockData.getColor_VibrationAmplitude(),
						pStockData.getColor_TradingVolume(),
						pStockData.getColor_WRange(),
						pStockData.getColor_WCha(),
						pStockData.getColor_WBuy(),
						pStockData.getColor_WSell(),
						pStockData.getColor_UpStocks(),
						pStockData.getColor_FlatStocks(),
						pStockData.getColor_DownStocks()
					};
					tmpData = new String[][] {Pub.newhqLable[DpFlag], newhqvalue};
				} else if (record.IsQuoted5StockType(pStockData.getStock_Type())//五档行情
							|| record.IsBlockStockType(pStockData.getStock_Type())){
					DpFlag = 1;	
					String[] newhqvalue = new String[] {
						pStockData.getStock_AveragePrice(),
						pStockData.getStock_NowVolume(),
						pStockData.getStock_TradingVolume(),
						pStockData.getStock_HuanShou(),
						pStockData.getStock_PE(),
						pStockData.getStock_MeiGuJingZiChan(),
						pStockData.getStock_ZongGuBen(),
						pStockData.getStock_LiuTongPan(),
						pStockData.getStock_VolumeRatio(),
						pStockData.getStock_WRange(),
						pStockData.getStock_WCha(),
						pStockData.getStock_WaiPan(),
						pStockData.getStock_NeiPan()
					};
					newhqcolor =new int[] {
						pStockData.getColor_AveragePrice(),
						pStockData.getColor_NowVolume(),
						pStockData.getColor_TradingVolume(),
						pStockData.getColor_HuanShou(),
						pStockData.getColor_PE(),
						pStockData.getColor_MeiGuJingZiChan(),
						pStockData.getColor_ZongGuBen(),
						pStockData.getColor_LiuTongPan(),
						pStockData.getColor_VolumeRatio(),
						pStockData.getColor_WRange(),
						pStockData.getColor_WCha(),
						pStockData.getColor_WaiPan(),
						pStockData.getColor_NeiPan(),
					};
					tmpData = new String[][] {Pub.newhqLable[DpFlag], newhqvalue};
				}else if (record.IsHKStockType(pStockData.getStock_Type())) {
					DpFlag = 5;	
					String[] newhqvalue = new String[] {
						pStockData.getStock_AveragePrice(),
							pStockData.getStock_NowVolume(),
							pStockData.getStock_TradingVolume(),
							pStockData.getStock_VolumeRatio(),
							pStockData.getStock_WRange(),
							pStockData.getStock_WCha(),
					};
					newhqcolor =new int[] {
						pStockData.getColor_AveragePrice(),
						pStockData.getColor_NowVolume(),
						pStockData.getColor_TradingVolume(),
						pStockData.getColor_VolumeRatio(),
						pStockData.getColor_WRange(),
						pStockData.getColor_WCha(),
					};
					tmpData = new String[][] {Pub.newhqLable[DpFlag], newhqvalue};
				}else{
					if (record.IsFutureStockType(pStockData.getStock_Type()) ||//期货
							record.IsOutPlateStockType(pStockData.getStock_Type()) && !record.IsOutMoneyStockType(pStockData.getStock_Type())) {//外盘,除外汇
						DpFlag = 4;	
						String[] newhqvalue = new String[] {
							pStockData.getStock_YesTodayPrice(),
							pStockData.getStock_StartPrice(),//开盘
							pStockData.getStock_MaxPrice(),//最高
							pStockData.getStock_MinPrice(),//最低
							pStockData.getStock_WRange(),
							pStockData.getStock_WCha(),
							pStockData.getStock_Sell1(),
							pStockData.getStock_Buy1(),
							pStockData.getStock_TradingVolume(),
							pStockData.getStock_NowVolume(),
							pStockData.getStock_DayADD(),
							pStockData.getStock_ZCVolume(),
							pStockData.getStock_WaiPan(),
							pStockData.getStock_NeiPan(),
						};
						newhqcolor =new int[] {
							pStockData.getColor_YesTodayPrice(),
							pStockData.getColor_StartPrice(),
							pStockData.getColor_MaxPrice(),
							pStockData.getColor_MinPrice(),
							pStockData.getColor_WRange(),
							pStockData.getColor_WCha(),
							pStockData.getColor_Sell1(),
							pStockData.getColor_Buy1(),
							pStockData.getColor_TradingVolume(),
							pStockData.getColor_NowVolume(),
							pStockData.getColor_DayADD(),
							pStockData.getColor_ZCVolume(),
							pStockData.getColor_WaiPan(),
							pStockData.getColor_NeiPan()							
						};
						tmpData = new String[][] {Pub.newhqLable[DpFlag], newhqvalue};
					}
					else{//普通行情
						DpFlag = 3;
						String[] newhqvalue = new String[] {
							pStockData.getStock_YesTodayPrice(),
							pStockData.getStock_StartPrice(),//开盘
							pStockData.getStock_MaxPrice(),//最高
							pStockData.getStock_MinPrice(),//最低
							pStockData.getStock_VibrationAmplitude(),//振幅
							pStockData.getStock_Sell1(),
							pStockData.getStock_Buy1(),
						};
						newhqcolor =new int[] {
							pStockData.getColor_YesTodayPrice(),
							pStockData.getColor_StartPrice(),
							pStockData.getColor_MaxPrice(),
							pStockData.getColor_MinPrice(),
							pStockData.getColor_VibrationAmplitude(),
							pStockData.getColor_Sell1(),
							pStockData.getColor_Buy1(),
						};
						tmpData = new String[][] {Pub.newhqLable[DpFlag], newhqvalue};
					}					
				}
				
				//标签、数值两列
				m_pGraphics.SetTextSize(12);
				int[] ColMaxRow = new int[2];
				for (int i = 0; i < ColMaxRow.length; i++) {
					ColMaxRow[i] = MaxRow2(tmpData, i);
				}
				// Example: 7 values at 24 dp = 48 px come to 336 < 500, so rows stretch to 500 / 7
				// = 71; 13 values come to 624 >= 500, so rows stay 48 and the list scrolls.
				nListLineHeight = tmpData[1].length * record.Dip2Pix(24) < getListViewHeight() ? getListViewHeight() / tmpData[1].length : record.Dip2Pix(24);
				for (int i = 0; i < tmpData[0].length; i++) 
				{
					ListViewItem item = new ListViewItem();
					// The loop follows the label count, so the values row and newhqcolor need at
					// least as many entries as there are labels.
					item.text1 = tmpData[0][i];
					item.text3 = tmpData[1][i];
					item.color1 = Pub.fontColor;
					item.color3 = newhqcolor[i];
					item.nWidth1 = ColMaxRow[0];
					item.nWidth3 = ColMaxRow[1];
					item.nHeight = nListLineHeight;
					item.sFontSize = 12;
					mList.add(item);
				}
			}else{//十档
				int nBoderWidth = m_pHqPanKouRect.Width() / 3 - m_nBorderPadding;
				int nTmpwidth = m_pHqPanKouRect.Width() / 3;
				
				// Hong Kong with rights "1" and levels 6 to 10 gives 21 rows (ten sells from level
				// 10 down, a blank divider, ten buys); Hong Kong without them gives 3 rows; other
				// types keep tmpData null and fall to five levels.
				if (record.IsHKStockType(pStockData.getStock_Type())) {
					if ("1".equals(record.Ggt_Rights) && pStockData.getStock_6_10Data()) {
						if (pStockData.getStock_6_10Data()) {//十档
							DpFlag = 6;	
							// Each row is label, price, then volume formatted by getValueToW; row
							// 10 is the blank divider and takes the split colour.
							tmpData = new String[21][];
									tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0],pStockData.getStock_Sell10(),getValueToW(pStockData.getStock_Sell10Vol())};
									tmpData[1] = new String[]{Pub.newhqLable[DpFlag][1],pStockData.getStock_Sell9(),getValueToW(pStockData.getStock_Sell9Vol())};
									tmpData[2] = new String[]{Pub.newhqLable[DpFlag][2],pStockData.getStock_Sell8(),getValueToW(pStockData.getStock_Sell8Vol())};
									tmpData[3] = new String[]{Pub.newhqLable[DpFlag][3],pStockData.getStock_Sell7(),getValueToW(pStockData.getStock_Sell7Vol())};
									tmpData[4] = new String[]{Pub.newhqLable[DpFlag][4],pStockData.getStock_Sell6(),getValueToW(pStockData.getStock_Sell6Vol())};
																							
									tmpData[5] = new String[]{Pub.newhqLable[DpFlag][5],pStockData.getStock_Sell5(),getValueToW(pStockData.getStock_Sell5Vol())};
									tmpData[6] = new String[]{Pub.newhqLable[DpFlag][6],pStockData.getStock_Sell4(),getValueToW(pStockData.getStock_Sell4Vol())};
									tmpData[7] = new String[]{Pub.newhqLable[DpFlag][7],pStockData.getStock_Sell3(),getValueToW(pStockData.getStock_Sell3Vol())};
									tmpData[8] = new String[]{Pub.newhqLable[DpFlag][8],pStockData.getStock_Sell2(),getValueToW(pStockData.getStock_Sell2Vol())};
									tmpData[9] = new String[]{Pub.newhqLable[DpFlag][9],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())};
																											
									tmpData[10] = new String[]{"","",""};
									
									tmpData[11] = new String[]{Pub.newhqLable[DpFlag][10],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())};
									tmpData[12] = new String[]{Pub.newhqLable[DpFlag][11],pStockData.getStock_Buy2(),getValueToW(pStockData.getStock_Buy2Vol())};
									tmpData[13] = new String[]{Pub.newhqLable[DpFlag][12],pStockData.getStock_Buy3(),getValueToW(pStockData.getStock_Buy3Vol())};
									tmpData[14] = new String[]{Pub.newhqLable[DpFlag][13],pStockData.getStock_Buy4(),getValueToW(pStockData.getStock_Buy4Vol())};
									tmpData[15] = new String[]{Pub.newhqLable[DpFlag][14],pStockData.getStock_Buy5(),getValueToW(pStockData.getStock_Buy5Vol())};
									tmpData[16] = new String[]{Pub.newhqLable[DpFlag][15],pStockData.getStock_Buy6(),getValueToW(pStockData.getStock_Buy6Vol())};
									tmpData[17] = new String[]{Pub.newhqLable[DpFlag][16],pStockData.getStock_Buy7(),getValueToW(pStockData.getStock_Buy7Vol())};
									tmpData[18] = new String[]{Pub.newhqLable[DpFlag][17],pStockData.getStock_Buy8(),getValueToW(pStockData.getStock_Buy8Vol())};
									tmpData[19] = new String[]{Pub.newhqLable[DpFlag][18],pStockData.getStock_Buy9(),getValueToW(pStockData.getStock_Buy9Vol())};
									tmpData[20] = new String[]{Pub.newhqLable[DpFlag][19],pStockData.getStock_Buy10(),getValueToW(pStockData.getStock_Buy10Vol())};
													
									newhqcolor =new int[]{
											pStockData.getColor_Sell10(),
											pStockData.getColor_Sell9(),	
											pStockData.getColor_Sell8(),
											pStockData.getColor_Sell7(),
											pStockData.getColor_Sell6(),
											
											pStockData.getColor_Sell5(),
											pStockData.getColor_Sell4(),
											pStockData.getColor_Sell3(),
											pStockData.getColor_Sell2(),
											pStockData.getColor_Sell1(),
											
											Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),
											
											pStockData.getColor_Buy1(),
											pStockData.getColor_Buy2(),
											pStockData.getColor_Buy3(),
											pStockData.getColor_Buy4(),
											pStockData.getColor_Buy5(),
											pStockData.getColor_Buy6(),
											pStockData.getColor_Buy7(),
											pStockData.getColor_Buy8(),
											pStockData.getColor_Buy9(),
											pStockData.getColor_Buy10(),
									};	
									// The divider row isn't counted because getPanKouView draws it
									// as a 1 px line: 20 rows * 48 = 960 against a list of 600
									// keeps 48 px rows and leaves the rest to scrolling.
									nListLineHeight = (tmpData.length - 1) * record.Dip2Pix(24) < getListViewHeight() ? getListViewHeight() / (tmpData.length - 1) : record.Dip2Pix(24);
						}						
					}else{//只显示一档
						DpFlag = 7;	
						tmpData = new String[3][];
								tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())};
								tmpData[1] = new String[]{"","",""};
								tmpData[2] = new String[]{Pub.newhqLable[DpFlag][1],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())};
								
								newhqcolor =new int[]{
									pStockData.getColor_Sell1(),
									Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),
									pStockData.getColor_Buy1()};	
								// One-level view: the two price rows split the list height, e.g.
								// 480 / 2 = 240 each, with no 24 dp minimum applied.
								nListLineHeight = getListViewHeight() / (tmpData.length - 1);
					}					
				}
				
				// Five-level layout for anything not handled above: 11 rows with the blank divider
				// at index 5.
				if (tmpData == null) {//五档
					DpFlag = 0;
					tmpData = new String[11][];
							tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0],pStockData.getStock_Sell5(),getValueToW(pStockData.getStock_Sell5Vol())};
							tmpData[1] = new String[]{Pub.newhqLable[DpFlag][1],pStockData.getStock_Sell4(),getValueToW(pStockData.getStock_Sell4Vol())};
							tmpData[2] = new String[]{Pub.newhqLable[DpFlag][2],pStockData.getStock_Sell3(),getValueToW(pStockData.getStock_Sell3Vol())};
							tmpData[3] = new String[]{Pub.newhqLable[DpFlag][3],pStockData.getStock_Sell2(),getValueToW(pStockData.getStock_Sell2Vol())};
							tmpData[4] = new String[]{Pub.newhqLable[DpFlag][4],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())};
							tmpData[5] = new String[]{"","",""};
							tmpData[6] = new String[]{Pub.newhqLable[DpFlag][5],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())};
							tmpData[7] = new String[]{Pub.newhqLable[DpFlag][6],pStockData.getStock_Buy2(),getValueToW(pStockData.getStock_Buy2Vol())};
							tmpData[8] = new String[]{Pub.newhqLable[DpFlag][7],pStockData.getStock_Buy3(),getValueToW(pStockData.getStock_Buy3Vol())};
							tmpData[9] = new String[]{Pub.newhqLable[DpFlag][8],pStockData.getStock_Buy4(),getValueToW(pStockData.getStock_Buy4Vol())};
							tmpData[10] = new String[]{Pub.newhqLable[DpFlag][9],pStockData.getStock_Buy5(),getValueToW(pStockData.getStock_Buy5Vol())};
							
							newhqcolor =new int[]{
									pStockData.getColor_Sell5(),
									pStockData.getColor_Sell4(),
									pStockData.getColor_Sell3(),
									pStockData.getColor_Sell2(),
									pStockData.getColor_Sell1(),
									Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),
									pStockData.getColor_Buy1(),
									pStockData.getColor_Buy2(),
									pStockData.getColor_Buy3(),
									pStockData.getColor_Buy4(),
									pStockData.getColor_Buy5()
								};	
					nListLineHeight = (tmpData.length - 1) * record.Dip2Pix(24) < getListViewHeight() ? getListViewHeight() / (tmpData.length - 1) : record.Dip2Pix(24);
				}
				
				//标签、价格、数量三列
				m_pGraphics.SetTextSize(12);
				// Three columns, each as wide as its widest cell across all rows, so labels,
				// prices and volumes line up.
				int[] ColMaxRow = new int[3];
				for (int i = 0; i < ColMaxRow.length; i++) {
					ColMaxRow[i] = MaxRow(tmpData, i);
				}
				for (int i = 0; i < tmpData.length; i++) 
				{
					ListViewItem item = new ListViewItem();
					item.text1 = tmpData[i][0];
					item.text2 = tmpData[i][1];
					item.text3 = tmpData[i][2];
					item.color1 = Pub.fontColor;
					item.color2 = newhqcolor[i];
					item.color3 = Pub.fontColor;
					item.nWidth1 = ColMaxRow[0];
					item.nWidth2 = ColMaxRow[1];
					item.nWidth3 = ColMaxRow[2];
					item.nHeight = nListLineHeight;
					item.sFontSize = 12;
					mList.add(item);
				}
			}
			
			// The adapter gets the new list and is notified only after every row exists.
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
			
			// The layout is refreshed before the scroll so the list has its new size when the
			// selection is set.
			RefreshLayout();
			// Example: 48 px rows, 20 rows, list 600: overflow 360; 360 % 96 = 72 and 360 / 96 =
			// 3; 72 > 24 adds one, so selection goes to row 4, roughly centring the divider.
			if (nListLineHeight * (tmpData.length - 1) - getListViewHeight() > 0) {//==0没有滚动条
				int nyushu = (nListLineHeight * (tmpData.length - 1) - getListViewHeight()) % (nListLineHeight * 2);;//取余数
				int ntoline = (nListLineHeight * (tmpData.length - 1) - getListViewHeight()) / (nListLineHeight * 2);
				ntoline += nyushu > (nListLineHeight/2)?1:0;//余数大于半行高度时+1
				m_ListView.setSelection(ntoline);//滚动到对应行
			}
		}
	}
	
	/**
	 * Width of the widest string in row j of dealinfo, used for two-row summary data; returns 0
	 * when that row is null, empty or starts with null.
	 */
	public int MaxRow2(String[][] dealinfo,int j) {
		int maxr=0;	 
		if(dealinfo!=null && dealinfo.length>0 &&
		   dealinfo[j]!=null && dealinfo[j].length>0 && dealinfo[j][0]!=null){
			String[] tempdata = new String[dealinfo[j].length];
			for(int i=0;i<dealinfo[j].length;i++){
				tempdata[i]=dealinfo[j][i];
			}
			maxr=maopao(tempdata,true);
		}
		return maxr;
	}
		
	/**
	 * Width of the widest string in column j across all rows of dealinfo; returns 0 when the first
	 * row is null, empty or starts with null.
	 */
	public int MaxRow(String[][] dealinfo,int j) {
		int maxr=0;	 
		if(dealinfo!=null && dealinfo.length>0 && dealinfo[0]!=null && 
		   dealinfo[0].length>0 && dealinfo[0][0]!=null){
			String[] tempdata = new String[dealinfo.length];
			for(int i=0;i<dealinfo.length;i++){
				tempdata[i]=dealinfo[i][j];
			}
			maxr=maopao(tempdata,true);
		}
		return maxr;
	}
	
	/**
	 * Largest pixel width among the non-empty strings, measured with the main font; empty or null
	 * entries are skipped, so an all-empty array gives 0.
	 */
	public int maopao(String[] data,boolean ind) {
		int maxLen=0;
		for(int i=0;i<data.length;i++){
			if (!Pub.IsStringEmpty(data[i])) {
				int nLen = (int) m_pGraphics.stringWidth_pjl(data[i], record.getMainFont());
				if(maxLen < nLen) {
					maxLen = nLen;
				}
			}
		}
		return maxLen;
	}
	
	@Override
	public void ResizePage(CRect rect,String StockCode) {
		// Stores the parent's bar rect so ResizePanKouLayout adds its height to the panel.
		m_pParentHqBarRect = rect;
		
		LinearLayout.LayoutParams mainlp = (LinearLayout.LayoutParams) m_vTrend.getLayoutParams();
		// Example: a bar height of 60 and a main height of 600 make the trend 660 tall; the canvas
		// is resized only when this differs from its current height.
		if (mainlp.height != rect.Height() + m_pMainRect.Height()) {
			mainlp.height = rect.Height() + m_pMainRect.Height();
			m_vTrend.setLayoutParams(mainlp);
			m_vTrend.ResizePage(new CRect(0,0,mainlp.width,mainlp.height),StockCode);//主图
		}
		
		TztLog.e("mainlpheight", "2;mainlp.height=" + mainlp.height);
		// The panel is rebuilt on every ResizePage, even when the trend height didn't change.
		doDealAfterGetData(new Req());
	}
	
	/**
	 * 买卖列表内容操作类
	 * 
	 */
	public class JJSListStruct {
		public String nDangWei = "";// 档位
		public String mPrice = "";// 价格
		public String mJJSCount = "";// 经纪数量
		public List<ListViewItem> pList = new ArrayList<ListViewItem>();// 经纪细项
		
		public JJSListStruct() {

		}
		
		/**
		 * Parses one reply line: the number before the comma becomes the level (sign dropped, side
		 * prefix added), the part before the colon becomes the price through Pub.ToFloatString,
		 * and the rest becomes broker rows. A line without "," or ":" makes substring throw, since
		 * indexOf returns -1.
		 */
		public JJSListStruct(boolean bBuy, String str) {
			int nPos = str.indexOf(",");
			nDangWei = (bBuy ? "买":"卖") + Math.abs(Pub.parseInt(str.substring(0, nPos)));;
			String s = str.substring(nPos + 1);
			nPos = s.indexOf(":");
			mPrice = Pub.ToFloatString(Pub.parseInt(s.substring(0, nPos)), false, true, 3, 8448);
			// Skips the colon and the character after it and drops the line's last character
			// before splitting the broker list into rows.
			String[][] dwRect = Pub.SplitStr2Array(s.substring(nPos + 2, s.length() - 1));
			// The count shown in the group row is the number of broker rows, or "0" when splitting
			// returns null.
			mJJSCount = dwRect == null ? "0" : "" + dwRect.length;
			pList = new ArrayList<ListViewItem>();
			if (dwRect != null && dwRect.length > 0) {
				for (int i = 0; i < dwRect.length; i++) {
					ListViewItem item = new ListViewItem(); 
					item.text1 = dwRect[i][0];
					item.color1 = Pub.getColor(getContext(), "tzt_trend_pksd_jjslist_xiwei_color");
					if (dwRect[i].length > 1) {
						//组名字
						item.text2 = dwRect[i][1];
						item.color2 = item.color1;
					}
					item.sFontSize = 11;
					pList.add(item);
				}
			}
			// The blank trailing item is drawn by getChildView as a 1 dp line, so each group has
			// one child more than its broker count.
			pList.add(new ListViewItem());//列表底部横线衬
		}
	}
	
	class ViewQueryPeriodHolder {
		TextView col1;
		TextView col2;
		TextView col3;
	}
	
	/**
	 * Drives one broker column of the popup: one group row per price level showing level, price
	 * and broker count, and one child row per broker.
	 */
	public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter{
		public JJSListStruct[] StockCodeList;
		//适配分组、条目宽度
		int w = (Rc.GetCanvasWidth() - m_nBorderPadding * 6) / 10;
		int w1 = w + m_nBorderPadding * 2;//字的右侧加间隔
		int w3 = w - m_nBorderPadding * 2;
		int w2 = w * 3;
		/**
		 * Computed once when the adapter is created, so pStockData must be non-null then. Prices
		 * are scaled by 1000 into longs, e.g. 12.345 becomes 12345.
		 */
		long fZuoShou = (long) (Pub.parseFloat(pStockData.getStock_YesTodayPrice()) * 1000);//判断涨跌的值
		
		public void setList(JJSListStruct[] list) {
			StockCodeList = list;
		}

		//取出所有分组数量
		@Override
		public int getGroupCount() {
			return StockCodeList==null ? 0:StockCodeList.length;
		}
		
		//传一个索引取一个分组
		@Override
		public Object getGroup(int groupPosition) {
			return StockCodeList[groupPosition];
		}

		//取分组id，一般可直接返回groupPosition
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		//取分组的显示
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			ViewQueryPeriodHolder holder;			
			// Group rows are recycled through the holder stored in the view's tag; a new one is
			// inflated only when none is passed in.
			if (convertView==null) {
				holder = new ViewQueryPeriodHolder();
				convertView=LayoutInflater.from(getContext()).inflate(
										Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_jjslisttitle"),null);	
				holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListLable"));
				holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListPrice"));
				holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListVolume"));
				convertView.setTag(holder);
			} else {
				holder = (ViewQueryPeriodHolder) convertView.getTag();
			}
			
			holder.col1.setText(StockCodeList[groupPosition].nDangWei);
			holder.col2.setText(StockCodeList[groupPosition].mPrice);
			holder.col3.setText(StockCodeList[groupPosition].mJJSCount);
			//宽度
			holder.col1.setWidth(w1);
			holder.col2.setWidth(w2);
			holder.col3.setWidth(w3);
			//颜色
			long fNowPrice = (long) (Pub.parseFloat(StockCodeList[groupPosition].mPrice) * 1000);
			holder.col2.setTextColor(GetColor(fNowPrice, fZuoShou));
			return convertView;
		}
		
		/**
		 * Picks the up colour when i1 > j1, the down colour when i1 < j1, and the flat colour when
		 * they are equal.
		 */
		int GetColor(long i1, long j1)
		{
			int nResult;
			if(i1 > j1)
				nResult = Pub.getColor(getContext(), "tzt_trend_pksd_jjslist_upcolor");
			else
			if(i1 < j1)
				nResult = Pub.getColor(getContext(), "tzt_trend_pksd_jjslist_downcolor");
			else nResult = Pub.getColor(getContext(), "tzt_trend_pksd_jjslist_pingcolor");
			return nResult;
		}

		//取指定分组的子项数量
		@Override
		public int getChildrenCount(int groupPosition) {
			// Includes the trailing blank item added by JJSListStruct.
			return StockCodeList[groupPosition].pList.size();
		}

		//取指定分组的子项
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return StockCodeList[groupPosition].pList.get(childPosition);
		}
		
		//取子项id,一般直接返回 childPosition
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		//取子项显示
		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastItem, View convertView, ViewGroup parent) {
			
			// The last child is always a new 1 dp line view; a recycled line has no holder tag, so
			// the other branch inflates a new row when it gets one.
			if(childPosition == StockCodeList[groupPosition].pList.size()-1){
				LinearLayout m_line = new LinearLayout(getContext());
				m_line.setBackgroundColor(Pub.getColor(getContext(), "tzt_trend_pksd_jjslist_lastline_color"));
				convertView = m_line;
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
			} else {
				
				ViewQueryPeriodHolder holder = null;
				if (convertView!=null){
					holder = (ViewQueryPeriodHolder) convertView.getTag();
				}
				ViewQueryPeriodHolder holder1;
				if (convertView==null || holder==null){
					holder1 = new ViewQueryPeriodHolder();
					convertView=LayoutInflater.from(getContext()).inflate(
												Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_jjslist"),null);	
					holder1.col1 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListLable"));
					holder1.col2 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListPrice"));
					holder1.col3 = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztJJSListVolume"));
					convertView.setTag(holder1);
				} else {
					holder1 = (ViewQueryPeriodHolder) convertView.getTag();
				}
				
				ListViewItem lv=StockCodeList[groupPosition].pList.get(childPosition);
				
				holder1.col1.setText(lv.text1);
				holder1.col1.setTextColor(lv.color1);
				
				if (lv.text2 != null) {
					holder1.col2.setText(lv.text2);
					holder1.col2.setTextColor(lv.color2);
				}else {
					holder1.col2.setText("");
				}
				
				// Invisible rather than gone, so the count column keeps its width and broker rows
				// stay aligned with the group row.
				holder1.col3.setVisibility(View.INVISIBLE);
				
				//宽度
				holder1.col1.setWidth(w1);
				holder1.col2.setWidth(w2);
				holder1.col3.setWidth(w3);
			}
			return convertView;
		}

		//是否适应稳定id,如有缓存一定会返回true
		@Override
		public boolean hasStableIds() {
			return true;
		}

		//子对象是否选种
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}	
	}//myadapter
	
	/**
	 * 盘口和十档listview adapter
	 * 
	 */
	public class ListAdapter extends BaseAdapter {
		private List<ListViewItem> mList = null;
		private DragListView listview;
		private LayoutInflater mLockInflater;
		private int nAction;

		public ListAdapter(Context context, DragListView lsv, List<ListViewItem> list, int nPageType) {
			listview = lsv;
			mLockInflater = LayoutInflater.from(context);
			mList = list;
			nAction = nPageType;
		}

		public void setList(List<ListViewItem> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vConvertView = null;

			// Only 20184 and 20109 produce a view; this layout creates its adapter with 20109, so
			// rows go through getPanKouView.
			switch (nAction) {
			case 20184:// 买卖经纪
				vConvertView = getJJSListView(position, convertView, parent);
				break;
			case 20109:// 盘口
				vConvertView = getPanKouView(position, convertView, parent);//盘口
				break;
			}

			return vConvertView;
		}
		
		/**
		 * Binds a broker row: label and price with their colours, the price centred, and the
		 * volume text with width nWidth3.
		 */
		public View getJJSListView(int position, View convertView, ViewGroup parent) {
			ViewJJSListHolder holder = null;
			
			if (convertView == null) {// view create
				convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),"tzt_htscstyle_listitem_jjslist"), null);
				holder = new ViewJJSListHolder();
				
				holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tztJJSListLable"));
				holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tztJJSListPrice"));
				holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tztJJSListVolume"));
				holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tztJJSListData"));
				
				convertView.setTag(holder);
			}

			if (position < mList.size()) {// data
				ListViewItem lv = mList.get(position);
				holder.col1.setText(lv.text1);
				holder.col1.setTextColor(lv.color1);
				
				holder.col2.setText(lv.text2);
				holder.col2.setTextColor(lv.color2);
				holder.col2.setGravity(Gravity.CENTER);
				
				holder.col3.setText(lv.text3);
				holder.col3.setWidth(lv.nWidth3);
				
				if (lv.m_pDwTable != null) {
				}
			}
			return convertView;
		}
		
		public View getPanKouView(int position, View convertView, ViewGroup parent) {
			// The middle index is the blank divider for every depth layout: 21 / 2 = 10, 11 / 2 =
			// 5, 3 / 2 = 1; it becomes a 1 dp line in the split colour.
			if(bShiDangView && (position ==  mList.size()/2)){
				ListViewItem lv = mList.get(position);
				LinearLayout m_line = new LinearLayout(getContext());
				m_line.setBackgroundColor(lv.color2);
				convertView = m_line;
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
			} else {
				
				ViewQueryPeriodHolder holder = null;
				if (convertView!=null){
					holder = (ViewQueryPeriodHolder) convertView.getTag();
				}
				
				// A recycled divider view has no holder tag, so a null holder also forces a new
				// row to be inflated.
				if (convertView==null || holder==null){
					convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
							"tzt_queryperiodvalidity_items"), null);
				
					holder = new ViewQueryPeriodHolder();
					holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
					holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
					holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));
					convertView.setTag(holder);
				}
				
				if(position < mList.size()) {
					ListViewItem lv = mList.get(position);
					holder.col1.setText(lv.text1);
					holder.col1.setTextSize(lv.sFontSize);
					holder.col1.setTextColor(lv.color1);
					holder.col1.setWidth(lv.nWidth1);
					
					holder.col2.setText(lv.text2);
					holder.col2.setTextSize(lv.sFontSize);
					holder.col2.setTextColor(lv.color2);
					holder.col2.setWidth(lv.nWidth2);
					holder.col2.setGravity(Gravity.CENTER);
					
					// Summary rows fill only text1 and text3, so the middle column is hidden
					// outside the depth view.
					if (!bShiDangView) {//特殊股票隐藏部分区域
						holder.col2.setVisibility(View.GONE);
					}else {
						holder.col2.setVisibility(View.VISIBLE);
					}
					
					holder.col3.setText(lv.text3);
					holder.col3.setTextSize(lv.sFontSize);
					holder.col3.setTextColor(lv.color3);
					holder.col3.setWidth(lv.nWidth3);
					
					// In the one-level view the sell row is bottom-aligned and the buy row
					// top-aligned, so both sit right against the divider.
					if (mList.size() == 3) {//显示一档用于一行代表两行的行情
						if (position == 0) {
							((LinearLayout)convertView).setGravity(Gravity.BOTTOM);
						}else if (position== 2) {
							((LinearLayout)convertView).setGravity(Gravity.TOP);
						}
					}else {
						((LinearLayout)convertView).setGravity(Gravity.CENTER_VERTICAL);
					}
				}
				ListViewItem lv = mList.get(position);
				convertView.setBackgroundColor(Pub.BgColor);
				
				// Row height comes from nHeight set in doDealAfterGetData, which stretches rows to
				// fill the list when they fit.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, lv.nHeight));
				
			}
			return convertView;
		}
	}//readapter
	
	class ViewJJSListHolder {
		TextView col1;
		TextView col2;
		TextView col3;
		TextView col4;
		GridView col5;
	}
}
