/*
 * Builds a vertical page of stacked children: an optional header strip (date selector, code input,
 * checkbox, label, options header or fixed-line quote view), then a table page sized to the
 * remaining body height, then a row of action buttons, then an optional old-style toolbar.
 * setToolBar runs first in onInit and fills m_arrButton, whose row count decides how much height
 * the button row takes. Button clicks, header inputs and back navigation all reach the table
 * through pTable, and they pass values to it through shared Pub parameters. onInit can run again,
 * because it clears every child and rebuilds the layout.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.HqIndex;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.geguqiquan.SearchGgqqAboveZJCC;
import com.zalravel.android.simple.ui.ToolBar;
import com.zalravel.android.simple.ui.TztTableFixLineLayout;
import com.zalravel.android.simple.ui.TztTableFixLineListener;

import java.util.Vector;

/**
 * Children are added in a fixed order, so the order of addView calls in onInit is the on-screen
 * order from top to bottom.
 */
public class TableLayout extends LayoutBase
{	
	/**
	 * Created lazily by onInitFixLineView and appended as a child at the moment it is first
	 * created.
	 */
	public TztTableFixLineLayout _vFixLineView;
	
	/**
	 * The body rect is adjusted for QuanShangID 1602 before onInit runs, because onInit derives
	 * the table height from m_pBodyRect.
	 */
	public TableLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect)
	{
		super(pActivity, pView, pBodyRect,nPageType,false);
		
		pageInfo.m_nPageType = nPageType;
		
		if(Rc.cfg.QuanShangID ==1602)
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		
		onInit();
		
	}
	
	/**
	 * The IsBg flag is ignored; every request goes through createReqWithoutLink.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		createReqWithoutLink();
	}
	
	/**
	 * @see com.zalravel.android.simple.app.LayoutBase#createBackReq(boolean)
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		// Forwards the back request to the table, resets the date selector's animation if it is
		// the first child, then restores the highlight of the last clicked button.
		if(pTable != null && pTable instanceof CanvasInterface)
			pTable.createBackReq(IsBg);
		
		if(getChildAt(0) instanceof SearchSelDateLayout)
		{
			((SearchSelDateLayout) getChildAt(0)).resetAnimation();
		}
		
		// On non-trade pages, setBtnSelection recolours the remembered button again after
		// returning to this page. The reference is then cleared, so the restore happens only once
		// per click.
		if(m_vCurSelBtn != null && !record.getActionWithTradeTable(pageInfo.m_nPageType))
		{
			setBtnSelection(m_vCurSelBtn);
			m_vCurSelBtn = null;
		}
	}
	
	@Override
	public void BackPage()
	{
		// Date-select pages clear the begin and end date parameters before leaving, so the next
		// page opened does not reuse this page's range.
		if(Rc.getActionWithSelectDate(pageInfo.m_nPageType))
		{
			Pub.SetParam("PARAM_DATE_BEGIN","");
			Pub.SetParam("PARAM_DATE_END","");
		}
		
		super.BackPage();
	}
	
	@Override
	public void setTitle()
	{
		if (pTable != null && pTable instanceof TableBase)
			((TableBase)pTable).setTitle();
	}
	/**
	 * 函数描述：关闭定时器
	 * @see com.zalravel.android.simple.app.LayoutBase#CancelRefreshTimer()
	 */
	@Override
	public void CancelRefreshTimer() {
		if(pTable!=null)
			pTable.CancelRefreshTimer();
	}
	

	/**
	 * The table page created in onInit. Button actions, date changes, header inputs and timer
	 * control are all forwarded to it.
	 */
	public CanvasInterface pTable;
	public ToolBar pOldToolBar;
	/**
	 * Recomputed in each onInit from the body rect minus the heights reserved above and below the
	 * table.
	 */
	public CRect pTableRect;
	/**
	 * Remembers the button selected by default, so that a click on a different button can clear
	 * its selected state.
	 */
	public Button m_vFirstHqBtn;//行情的默认按钮

	/**
	 * Height reserved for the fixed-line quote view. It stays 0 unless page 1505 runs with action
	 * 20199, and it is subtracted from the table height.
	 */
	public int _nHqTableFixLineViewHeight = 0;
	@Override
	public void onInit()
	{
		boolean bNoTabChild;
		
		// Clearing the children and the button vector lets onInit rebuild the whole page without
		// leaving duplicate views.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);	
		
		pLayoutVector = new Vector<Button>();
		
		// btnHeight is the height reserved below the table for the button row. aboveHeight is the
		// height of whichever single header strip is shown.
		int btnHeight =0;
		
		int aboveHeight = 0;
		
		ViewGroupBase vb = record.getViewGroup(m_pView);
		
		// This must run before the m_arrButton check below, because setToolBar is what fills
		// m_arrButton.
		setToolBar();
		
		// For QuanShangID 2800 on phones with page types below 2000, an old-style toolbar of one
		// title height is built here. It is appended last, below the buttons.
		if(Rc.cfg.QuanShangID == 2800 && Rc.cfg.IsPhone && pageInfo.m_nPageType < 2000)
		{			
			btnHeight = Rc.getTitleHeight();			
			Activity m_pActivity =  Rc.m_pActivity;
			int m_nPageType = pageInfo.m_nPageType;
			int left = m_pBodyRect.left;
			int right = m_pBodyRect.right;
			int bottom = Rc.getTitleHeight();
			
			CRect rect = new CRect(left, 0, right, bottom);
			pOldToolBar = new ToolBar(m_pActivity, vb, m_nPageType, rect);
			
			// Pages 1516 and 1001 read their toolbar definition from the "oldselfstockbar" entry;
			// every other page uses "olduserstockbar".
			String s1 = pageInfo.m_nPageType == 1516 ||  pageInfo.m_nPageType == 1001 ? "oldselfstockbar":"olduserstockbar";			
			pOldToolBar.setToolBar(Pub.SplitStr2Array(Rc.getMapValue().get(s1, 3)));
			
		}
		
		// Any non-empty button array reserves one title height for the button row.
		if(m_arrButton != null && m_arrButton.length > 0)
			btnHeight = Rc.getTitleHeight();
		
		
		// These three parameters are saved before the probe page is built and written back
		// afterwards. This way the real table created later sees the same values it had before the
		// probe.
		String StockCode = Pub.GetParam("PARAM_STOCKCODE",false);
		String strData = Pub.GetParam("PARAM_TRADETABLETWICECLICK", false);
		String sInfoString = Pub.GetParam("PARAM_HTTPServer", true);
		
		// The page built here is used only to test whether it is a WebLayout. In that case no
		// height is reserved for buttons.
		View v = Rc.cfg.createPage( Rc.m_pActivity,vb,pageInfo.m_nPageType, pTableRect,false,false);
		if(v instanceof WebLayout) {
			btnHeight = 0;
		}
		
		Pub.SetParam("PARAM_HTTPServer", sInfoString);
		Pub.SetParam("PARAM_STOCKCODE",StockCode);
		Pub.SetParam("PARAM_TRADETABLETWICECLICK", strData);	
		
		boolean bIsOutDealFixLineData = false;
		boolean bIsShowedSelectDate = false;
		if(Rc.getActionWithSelectDate(pageInfo.m_nPageType))
		{
			Pub.parseInt(Pub.GetParam("PARAM_DATE_TYPR",true));
			
			// bNoTabChild is true when there is no intent interface, or when that interface
			// returns an empty tab-child string for this page type.
			if ((Rc.cfg.getTztUIIntentInterface()==null || Pub.IsStringEmpty(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(pageInfo.m_nPageType)))) bNoTabChild=true;
			else bNoTabChild=false;
			
			// Single-row date selector: its height is one title height plus padding, and it gets
			// an empty option string.
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition() || !bNoTabChild || Rc.cfg.QuanShangID ==3600 || Rc.cfg.QuanShangID ==3700)
			{
				aboveHeight = Rc.getTitleHeight()+m_nBorderPadding;
				LinearLayout m_EableLayout = new SearchSelDateLayout(getContext(),new CRect(0,0,GetBodyWidth(),aboveHeight),this,"");				
				m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), aboveHeight));
				addView(m_EableLayout);	
				bIsShowedSelectDate = true;
			}
			else if(bNoTabChild && (Rc.cfg.QuanShangID == 1300 ||Rc.cfg.QuanShangID ==3300 || Rc.cfg.QuanShangID == 2500))
			{
				// Two-row date selector: its height is twice (title height plus padding), and it
				// gets three preset options written as label,value pairs separated by "|".
				aboveHeight = Rc.getTitleHeight()*2+m_nBorderPadding*2;
				LinearLayout m_EableLayout = new SearchSelDateLayout(getContext(),new CRect(0,0,GetBodyWidth(),aboveHeight),this,"一周,0|一月,1|自定义,2|");				
				m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), aboveHeight));
				addView(m_EableLayout);
				bIsShowedSelectDate = true;
			}		
		}
		
		// Only one header strip is ever added. Once a date selector is shown, none of the other
		// headers are considered.
		if(!bIsShowedSelectDate)
		{
			if(record.getActionWithTableNeedEditText(pageInfo.m_nPageType)) {		
				aboveHeight = Rc.getTitleHeight();
				LinearLayout m_EableLayout = TableEidtText();
				addView(m_EableLayout);
			}else if(pageInfo.m_nPageType == 4085) {
				// Page 4085 gets a 60dp checkbox strip that filters the table.
				aboveHeight = record.Dip2Pix(60);
				LinearLayout m_CheckBoxLayout = TableCheckBox(aboveHeight);
				addView(m_CheckBoxLayout);
			}else if(pageInfo.m_nPageType == 1505) {
				// Actions 20650 to 20653 add no header. Action 20199 reserves 100dp or 60dp for
				// the fixed-line view, depending on the quote style and edition checks.
				int nAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION", false));
				if(nAction >= 20650 && nAction <= 20653) {
					
				}
				else if(nAction == 20199 || (nAction >= 20650 && nAction <= 20653)) {
					_nHqTableFixLineViewHeight = (Rc.IsGjscStyleHq()) && Rc.cfg.QuanShangID != 3600 && !Rc.cfg.pPageAttrSet.bIsGeneralEdition() ?  record.Dip2Pix(100) : record.Dip2Pix(60);
					bIsOutDealFixLineData = true;
					// With null data this only creates the fixed-line view and adds it now, so it
					// sits above the table. No click listener is set until real data arrives.
					onInitFixLineView(null, null, null, null);
				}
			}
			
			else if(record.getActionWithTableNeedTextview(pageInfo.m_nPageType)) {
				aboveHeight = Rc.getTitleHeight();
				LinearLayout m_TRableLayout = TableTextview();
				addView(m_TRableLayout);
			}
			else if(pageInfo.m_nPageType == 17653) {
				// The options header is two title heights tall and sends its own request
				// immediately after it is built.
				aboveHeight = Rc.getTitleHeight()*2;
				CRect rect = new CRect(0,0,GetBodyWidth(),aboveHeight);
				LinearLayout m_EableLayout = new SearchGgqqAboveZJCC(Rc.m_pActivity,m_pView, 0, rect);
				((SearchGgqqAboveZJCC)m_EableLayout).createReq(false);
				m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), aboveHeight));
				addView(m_EableLayout);
			}
				
		}
			
		// For example, with a body from top 0 to bottom 1000, btnHeight 80, aboveHeight 80 and no
		// fixed-line view, the table rect runs from 0 to 840.
		pTableRect = new CRect(m_pBodyRect.left,m_pBodyRect.top, m_pBodyRect.right ,
							m_pBodyRect.bottom  -btnHeight-aboveHeight - _nHqTableFixLineViewHeight);
		
		pTable = (CanvasInterface)vb.manager.createPage(Rc.m_pActivity,vb,pageInfo.m_nPageType, pTableRect,false,false);
				
		// Date-select web pages grow downward by btnHeight into the space reserved for buttons,
		// and the page is resized to match.
		if(Rc.getActionWithSelectDate(pageInfo.m_nPageType) && (pTable instanceof WebLayoutBase) && btnHeight > 0)
		{
				pTableRect.bottom += btnHeight;
				((WebLayoutBase) pTable).ResizePage(pTableRect, "");
		}
		
		Context context = getContext();
		LinearLayout m_TableLayout = new LinearLayout(context);
		m_TableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), 
				pTableRect.Height()+ ((pTable instanceof WebLayoutBase)?btnHeight:0)));
		m_TableLayout.addView((View)pTable);
		addView(m_TableLayout);
				
		// Only TableBase tables get the fixed-line listener and the button row. Other table types
		// get no button row, even when m_arrButton has entries.
		if(pTable instanceof TableBase)
		{
			if(bIsOutDealFixLineData)
				((TableBase)pTable).setTztTableFixLineListener(pTztTableFixLineListener);
					
			// The default button index comes from PARAM_INFO_SELEETED, and negative values are
			// clamped to 0. For example, "-1" selects button 0.
			int defselectBtn = Math.max(Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",true)), 0);
			
			if(m_arrButton != null && m_arrButton.length>0)
			{
				HorizontalScrollView pHorizontalScrollView=null;
				
				// With more than 4 buttons the row is wrapped in a horizontal scroll view. With
				// more than 5, each button takes its natural width. With 5 or fewer, equal weights
				// share the width, so exactly 5 buttons scroll-wrap yet still stretch.
				if(m_arrButton.length > 4){
					pHorizontalScrollView = new HorizontalScrollView(getContext());
					
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							GetBodyWidth(), btnHeight);	
					
					pHorizontalScrollView.setLayoutParams(lp2);		
				}
				LinearLayout m_ButtonLayout = new LinearLayout(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						GetBodyWidth(), btnHeight);				
				m_ButtonLayout.setBackgroundColor(Pub.BgColor);
				m_ButtonLayout.setLayoutParams(lp);
				m_ButtonLayout.setMinimumWidth(GetBodyWidth());
				m_ButtonLayout.setOrientation(HORIZONTAL);
				m_ButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				for(int buttonIndex=0;buttonIndex<m_arrButton.length;buttonIndex++)
				{
					Button m_btn = new Button(getContext());
					LinearLayout.LayoutParams lpLayoutParams;
					
					if(m_arrButton.length > 5){
						lpLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
						lpLayoutParams.gravity = Gravity.CENTER;
					}
					else {
						lpLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						lpLayoutParams.gravity = Gravity.CENTER;
						lpLayoutParams.weight = 1;
					}
					
					m_btn.setTextColor(Pub.getColor(getContext(),"tzt_buttonbar_table_normal_color"));	
					
					// Every case except QuanShangID 1602 trade pages applies the same padding and
					// margins: a gap on the left of each button except the first. The 1602 trade
					// pages use the quote button background instead.
					if(Rc.cfg.QuanShangID == 1602)
					{
						if(record.getActionWithTradeTable(pageInfo.m_nPageType))
							m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_hqbottombtnbg"));
						else
						{
							m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
							lpLayoutParams.setMargins(buttonIndex==0?0:m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
						}
					}
					else if(Rc.cfg.QuanShangID == 1200){
						m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
						lpLayoutParams.setMargins(buttonIndex==0?0:m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
					}
					else
					{
						m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
						lpLayoutParams.setMargins(buttonIndex==0?0:m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
					}					
					if(!(Rc.cfg.QuanShangID == 1602 && record.getActionWithTradeTable(pageInfo.m_nPageType)))
						m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_bottombtnbarbg"));
					
					m_btn.setLayoutParams(lpLayoutParams);
					m_btn.setFocusable(true);
					// The tag holds the button index. setBtnSelection matches the tag's string
					// form against each position in pLayoutVector.
					m_btn.setTag(buttonIndex);
					m_btn.setText(m_arrButton[buttonIndex][0]);
					
					// Trade pages never pre-select a button. Other pages focus and select the
					// default index and remember that button in m_vFirstHqBtn.
					if(!record.getActionWithTradeTable(pageInfo.m_nPageType) 
						&& buttonIndex == defselectBtn)
					{
						m_btn.setFocusable(true);
						m_btn.setFocusableInTouchMode(true);
						m_btn.requestFocus();
						m_btn.requestFocusFromTouch();
						m_btn.setSelected(true);
						m_vFirstHqBtn = m_btn;
					}
					
					m_btn.setOnClickListener(new OnClickListener() {			
						@Override
						public void onClick(View arg0) {
							// The clicked button is remembered, so createBackReq can restore its
							// highlight after returning to this page.
							m_vCurSelBtn = m_btn;
							int nIndex = setBtnSelection(m_btn);
							if(!record.getActionWithTradeTable(pageInfo.m_nPageType) && m_vFirstHqBtn != null && m_vFirstHqBtn != m_btn)
								m_vFirstHqBtn.setSelected(false);
							
							// Column 1 of the button row holds the action. When it is empty, the
							// click only changes the highlight and sends nothing.
							String nAction = m_arrButton[nIndex][1];
							
							if (nAction.length() > 0) {
								
								if(Rc.cfg.QuanShangID == 2800 && pageInfo.m_nPageType == 1516)
								{
									pTable.onbtnClicked(
										new com.zalravel.android.simple.base.Button("",nAction,new CRect(0,0,0,0),0));	
								}
								else if(record.getActionWithUserStockTable(pageInfo.m_nPageType))
								{
									// User-stock pages publish the title, the action and, when the
									// row has a fourth column, the sort value. They then register
									// the menu with pageInfo.m_pDwRect and re-request the table
									// through setStrReq.
									Pub.SetParam("PARAM_TITLE", m_arrButton[nIndex][0]);
									Pub.SetParam("PARAM_HQMENUACTION", nAction);
									
									if(m_arrButton[nIndex].length >= 4)
										Pub.SetParam("PARAM_SORT", m_arrButton[nIndex][3]);
									
									record.setCommMenuToHq(Pub.parseInt(m_arrButton[nIndex][1]), nIndex, pageInfo.m_pDwRect);
									((TableBase)pTable).setStrReq(nAction + "");
								}
								else
									pTable.onbtnClicked(
										new com.zalravel.android.simple.base.Button("",nAction,new CRect(0,0,0,0),0));	
							}
						}
					});
					
					m_ButtonLayout.addView(m_btn);
					
					// Buttons are stored in index order, matching their tags.
					pLayoutVector.addElement(m_btn);
					
				}
			
				// The scroll view exists exactly when there are more than 4 buttons, so this test
				// selects which of the two containers is added.
				if(m_arrButton.length>4 && pHorizontalScrollView!=null )
				{
					pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
					pHorizontalScrollView.addView(m_ButtonLayout);
					
					addView(pHorizontalScrollView);
				}
				else
					addView(m_ButtonLayout);
					
			}
		}
		// The old toolbar, when created, is added after the button row as the last child.
		if(pOldToolBar != null )
		{
			Context context1 = getContext();
			LinearLayout m_OldToolBarLayout = new LinearLayout(context1);
			m_OldToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
			m_OldToolBarLayout.addView(pOldToolBar);
			addView(m_OldToolBarLayout);
		}
	}
	
	public void changeToNextTable()
	{
		
	}
	
	/**
	 * TableBase tables take the dates directly. Web layouts use their init URL as a format string:
	 * the begin and end values fill its first and second placeholders in order, and the result is
	 * loaded.
	 */
	public void setSearchDate(long lBeginDate,long lEndDate)
	{
		if(pTable instanceof TableBase)
			((TableBase)pTable).setSearchDate(lBeginDate, lEndDate);
		else if(pTable instanceof WebLayout)
		{	
			((WebLayout)pTable).getSearchDate();
			
			String url = ((WebLayout) pTable).onInitUrl();
			url = String.format(url, lBeginDate,lEndDate);
			((WebLayout) pTable).m_vCurWebView.loadUrl(url);		
		}
	}
	
	/**
	 * 函数描述：设置ToolBar
	 * @see com.zalravel.android.simple.app.LayoutBase#setToolBar()
	 */
	@Override
	public void setToolBar() {
		// Pages that are neither trade nor user-stock tables keep whatever m_arrButton already
		// holds.
		if( record.getActionWithTradeTable(pageInfo.m_nPageType) ){
			setTradeTableToolBar();
		}else if( record.getActionWithUserStockTable(pageInfo.m_nPageType) ){
			setHqTableToolBar();
		}
	}
	/**
	 * 函数描述：设置HQ表格的工具条
	 */
	public void setHqTableToolBar() {
		
		// Menu buttons come from PARAM_HQMENUBUTTONS. When it is empty, m_arrButton is left
		// unchanged.
		String sResponseValue = Pub.GetParam("PARAM_HQMENUBUTTONS",true);
		
		if(Pub.IsStringEmpty(sResponseValue)) {
			return;
		}
		
		// The text must contain more than one carriage-return character (code 13) before it is
		// parsed into rows.
		int nCount = Req.CharCount(sResponseValue, 13);
		
		if(nCount>1){
			String sStockData = sResponseValue;					

			pageInfo.m_pDwRect = Req.parseDealInfo(sStockData,nCount);
			
			// Columns 2 to 5 of each parsed row become the button's label, action, extra value and
			// sort value. The parsed rows stay in pageInfo.m_pDwRect for setCommMenuToHq when a
			// button is clicked.
			m_arrButton = new String[pageInfo.m_pDwRect.length][4];
			for(int index = 0;index< pageInfo.m_pDwRect.length;index++){				
				m_arrButton[index][0] =  pageInfo.m_pDwRect[index][2];
				m_arrButton[index][1] = pageInfo.m_pDwRect[index][3];
				m_arrButton[index][2] = pageInfo.m_pDwRect[index][4];
				m_arrButton[index][3] = pageInfo.m_pDwRect[index][5];
			}
		}
	}
	/**
	 * 函数描述：设置TradeTable()表格的工具条
	 */
	public void setTradeTableToolBar() {
		
		// Maps the page type to a key in the value map, whose entry is split into the button
		// array. An empty key leaves m_arrButton unchanged, and unlisted page types fall back to
		// "searchcommon".
		String btnName = "";
		
		switch(pageInfo.m_nPageType) {
			case 1063:
				btnName = "fundduoguyibar";
				break;
			case 1064:
			case 1065:
			case 1066:
			case 1067:
				btnName = "fundlicaibar";
				break;
			case 1071: 	
				btnName = "searchstockinfo"; 
				break;
			case 2105:
			case 2108:
			case 2624:
			case 2625:
			case 3001:
			case 3002:
			case 4375:
			case 4654:
			case 4655:
			case 17650:
			case 17652:
				btnName = "searchcancel";
				break;
			case 2106:
				// Page 2106 uses "queryzhijin" only for QuanShangID 1100, 3002 and 2303.
				if((Rc.cfg.QuanShangID != 1100) && Rc.cfg.QuanShangID != 3002 && Rc.cfg.QuanShangID !=2303)
					btnName = "searchcommon";
				else
					btnName = "queryzhijin";
				break;
			case 2107:
				btnName = "searchstock";
				break;
			case 2109:
			case 2120:
			case 2121:
			case 2123:
			case 2124:
			case 2125:
			case 2126:
			case 2132:
			case 2137:
			case 2141:
			case 2153:
			case 2154:
			case 2155:
			case 2520:
			case 2521:
			case 2523:
			case 2528:
			case 2529:
			case 2534:
			case 2535:
			case 2622:
			case 2623:
			case 2626:
			case 2655:
			case 3004:
			case 3013:
			case 3504:
			case 4011:
			case 4012:
			case 4013:
			case 4014:
			case 4018:
			case 4029:
			case 4030:
			case 4031:
			case 4032:
			case 4033:
			case 4034:
			case 4035:
			case 4037:
			case 4038:
			case 4039:
			case 4040:
			case 4051:
			case 4052:
			case 4059:
			case 4061:
			case 4062:
			case 4063:
			case 4078:
			case 4079:
			case 4080:
			case 4081:
			case 4087:
			case 4088:
			case 4090:
			case 4093:
			case 4094:
			case 4102:
			case 4113:
			case 4125:
			case 4127:
			case 4131:
			case 4132:
			case 4157:
			case 4158:
			case 4162:
			case 4255:
			case 4260:
			case 4262:
			case 4264:
			case 4352:
			case 4353:
			case 4363:
			case 4383:
			case 4384:
			case 4618:
			case 4620:
			case 4621:
			case 4638:
			case 4656:
			case 4674:
			case 4677:
			case 4678:
			case 4679:
			case 4695:
			case 4696:
			case 4697:
			case 4698:
			case 4699:
			case 4704:
			case 12365:
			case 12384:
			case 12850:
			case 12851:
				btnName = "searchcommon";
				// For QuanShangID 2100 on page 3004, PARAM_SANBAN_TYPE "OB" or "OS" replaces the
				// common buttons with the buy or sell set.
				if(Rc.cfg.QuanShangID == 2100 && pageInfo.m_nPageType == 3004 && Pub.GetParam("PARAM_SANBAN_TYPE",false).equals("OB"))
				{
					btnName = "guzhuanhangqingbuy";
				}
				if(Rc.cfg.QuanShangID == 2100 && pageInfo.m_nPageType == 3004 && Pub.GetParam("PARAM_SANBAN_TYPE",false).equals("OS"))
				{
					btnName = "guzhuanhangqingsell";
				}
				
				break;
			case 2139:			
				btnName = "multmoneycollection";
				break;
			case 2146:			
				btnName = "searchmyinfo";
				break;
			case 2515:
			case 4160:
				btnName = "fundfenhong";
				break;
			case 2519:
			case 2522:
			case 4124:
			case 4126:
			case 4155:
			case 4156:
			case 4358:
			case 4362:
			case 4616:
			case 4619:
			case 4694:
				btnName = "fundcancel";
				break;
			case 2524:
				btnName = "fundzhuanhuan";
				break;
			case 2525:
				btnName = "fundjingzhi";
				break;
			case 2530:
				// Only QuanShangID 3800 treats page 2530 as a common search. All others fall
				// through to the 2526 buttons.
				if(Rc.cfg.QuanShangID == 3800)
				{
					btnName = "searchcommon";
					break;
				}
				// 其余券商按 2526 处理
			case 2526:
			case 4161:
				btnName = "fundkaihusearch";
				break;
			case 2533:
			case 2670:
			case 4159:
			case 4361:
				btnName = "fundsearchfund";
				break;
			case 2602:
				btnName = "funddingtou";
				break;
			case 2603:
				btnName = "fundkedingtou";
				break;
			case 2607:
				btnName = "fundyidingtou";
				break;
			case 2609:
			case 2610:
			case 2611:
			case 2613:
			case 2614:
				btnName = "tradyijianbar";
				// Page 2613 with PARAM_YIJIAN_XIANSHI equal to "1120" gets an empty key, so no
				// buttons are loaded.
				if( pageInfo.m_nPageType ==2613 && Pub.GetParam("PARAM_YIJIAN_XIANSHI",false).equals("1120"))
					btnName = "";
				break;
			case 2612:
				btnName = "tradekaihubar";
				break;
			case 2616:
			case 3517:
			case 3518:
			case 3519:
				btnName = "fundxianjinguanjia";
				break;
			case 2617:
				btnName = "funddingshidinge";
				break;
			case 2654:
		    	// Page 2654 uses the common search buttons only for QuanShangID 2500; all others
		    	// get cancel buttons.
		    	if(Rc.cfg.QuanShangID == 2500)
		    		btnName = "searchcommon";
		    	else
		    		btnName = "searchcancel";
		    	break;
			case 2656:
				// Page 2656 gets cancel buttons for QuanShangID 1600, 1602, 2100 and 2101; all
				// others get the common search buttons.
				if((Rc.cfg.QuanShangID != 1600) && (Rc.cfg.QuanShangID != 1602) 
					&& Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101)
					btnName = "searchcommon";
				else
					btnName = "searchcancel";
				break;
			case 3502:
				btnName = "tradebjhgtiqiangouhui";
				break;
			case 3503:
			case 3509:
				btnName = "tradebjhgweituochaxun";
				break;
			case 3508:
				btnName = "tradebjhgkexuanchanpin";
				break;
			case 3510:
				btnName = "tradebjhgxuzhuozhongzhi";
				break;
			case 3511:
				btnName = "tradebjhgdaeyuyuezhongzhi";
				break;
			case 3512:
				btnName = "tradebjhgyuyuetiqiangouhui";
				break;
			case 3520:
				btnName = "tianhuibaoxingkaihuigou";
				break;
			case 3521:
				btnName = "tianhuibaobuzaixuzhuo";
				break;
			case 3522:
				btnName = "tianhuibaotiqianhuigou";
				break;
			case 3523:
				btnName = "tianhuibaotiqianhuigouyuyue";
				break;
			case 3524:
				btnName = "tianhuibaodailiweituo";
				break;
			case 4007: 		
			case 4010: 
				btnName = "traderzrqcancel"; 
				break;
			case 4008:
				// Page 4008 uses the fund query buttons only for QuanShangID 1100, 4800, 4900 and
				// 3002.
				if((Rc.cfg.QuanShangID != 1100) && (Rc.cfg.QuanShangID != 4800) && (Rc.cfg.QuanShangID != 4900) 
					&& (Rc.cfg.QuanShangID != 3002))
		    		btnName = "searchcommon";
		    	else
		    		btnName = "traderzrqchaxunfund";
				break;
			case 4009: 
				// Page 4009 falls back to "searchcommon" when the map has no
				// "traderzrqchaxungupiao" entry.
				if(Pub.IsStringEmpty( Rc.getMapValue().get("traderzrqchaxungupiao", 9)) )
					btnName = "searchcommon";
				else
					btnName = "traderzrqchaxungupiao"; 
				break;
			case 4028:	
			case 4050:			
			case 4056:
			case 4254:
				btnName = "searchcancel";		
				break;	
			case 4053:			
				// Page 4053 uses the financing-detail buttons only for QuanShangID 2100 with a
				// non-empty PARAM_INFOSTRING1.
				if(Rc.cfg.QuanShangID == 2100 && !Pub.GetParam("PARAM_INFOSTRING1",false).equals(""))
					btnName = "traderzrqfinancingdetai";
				else
					btnName = "searchcommon";			
				break;	
			case 4084:		
				btnName = "traderzrqyybdxxcx";		
				break;	
			case 4085: 	
				btnName = "traderzrqyyhycx"; 
				break;
			case 4117: 	
				btnName = "searchinquirytellermoneybar"; 
				break;
			case 4351:
				btnName = "funddianzihetong";
				break;
			case 20013:
			case 20050:
				btnName = "searchcommon";
				break;
			case 20051:
			case 20052:
	    		btnName = "fundotcchedan";
				break;
			case 20053://场外份额查询
				btnName = "fundotcfenesearch";
				break;
			default:
				btnName = "searchcommon";
				break;
		}
		// Both the lookup and the split happen only for a non-empty key, so an earlier m_arrButton
		// survives otherwise.
		if(btnName.length()>0)
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 9 ));		
	}
	
	/**
	 * Walks every stored button and compares its tag with the loop index. On non-trade pages the
	 * match is focused and given the select colour; every other button gets the normal colour and
	 * loses touch focusability. Returns the matching index, or 0 when nothing matches.
	 */
	private int setBtnSelection(Button vCurSelBtn)
	{	
		int nIndex=0;
		for(int j=0;j<pLayoutVector.size();j++)
		{
			if(vCurSelBtn.getTag().toString().equals(j + ""))
			{
				nIndex = j;
				if(!record.getActionWithTradeTable(pageInfo.m_nPageType))
				{
					pLayoutVector.elementAt(j).setFocusableInTouchMode(true);
					pLayoutVector.elementAt(j).requestFocus();
					pLayoutVector.elementAt(j).setTextColor(Pub.getColor(getContext(),"tzt_buttonbar_table_select_color"));
				}
			}
			else
			{						
				pLayoutVector.elementAt(j).setTextColor(Pub.getColor(getContext(),"tzt_buttonbar_table_normal_color"));	
				pLayoutVector.elementAt(j).setFocusableInTouchMode(false);
			}
		}
		
		return  nIndex;
	}
	
	/**
	 * Builds a centred header of one title height that holds a single fixed label.
	 */
	public LinearLayout TableTextview()
	{
		LinearLayout m_EableLayout = new LinearLayout(getContext());
		m_EableLayout.setGravity(Gravity.CENTER);
		m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
		m_EableLayout.setOrientation(HORIZONTAL);	
		TextView tlable = newTextView("请选择指定还款合约", -1, record.m_nMainFont,  LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tlable.setTextColor(Pub.getColor(getContext(),"tzt_TableLayout_tabletop_lable_color"));
		m_EableLayout.addView(tlable);
		return m_EableLayout;
	}
	
	/**
	 * Builds the checkbox header. Its initial state comes from m_bSelected. Each toggle writes "1"
	 * or "0" to PARAM_ZRT_ZANQIHEYUESETTING and then calls createReq(true) on a TableBase table,
	 * so the table request can read the new setting.
	 */
	public LinearLayout TableCheckBox(int nHeight)
	{
		LinearLayout m_CheckBoxLayout = newLinearLayout(HORIZONTAL, 0);
		m_CheckBoxLayout.setLayoutParams(
				new LinearLayout.LayoutParams(GetBodyWidth(),nHeight));
		m_CheckBoxLayout.setId(m_CheckBoxLayout.hashCode());
		CheckBox tempCheckBox = new CheckBox(m_CheckBoxLayout.getContext());
		tempCheckBox.setId(tempCheckBox.hashCode());		
		tempCheckBox.setLayoutParams((new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));
		tempCheckBox.setChecked(m_bSelected);
		tempCheckBox.setTextColor(Color.WHITE);
		tempCheckBox.setText("  仅显示申请展期合约");
		tempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {            
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String tempStr = "";
				if(isChecked == true)
					tempStr = "1";
				else
					tempStr = "0";
				Pub.SetParam("PARAM_ZRT_ZANQIHEYUESETTING", tempStr);
				if(pTable != null && pTable instanceof TableBase)
					((TableBase) pTable).createReq(true);	
			}
		});
		m_CheckBoxLayout.addView(tempCheckBox);
		return m_CheckBoxLayout;
	}
	
	/**
	 * Builds the code-entry header: a label plus an edit box limited to 6 characters, which takes
	 * the remaining width through weight 1.
	 */
	public LinearLayout TableEidtText() {
		Pub.GetParam("PARAM_ZRT_STOCKCODESETTING",true);
		LinearLayout m_EableLayout = newLinearLayout(HORIZONTAL, 0);
		m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
		m_EableLayout.setId(m_EableLayout.hashCode());
		TextView m_TextName = newTextView("产品代码 ", -1, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		m_TextName.setId(m_TextName.hashCode());	
		tztEditText m_EditStockCode =  newEditText("", LayoutParams.WRAP_CONTENT, Rc.getTitleHeight());
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) m_EditStockCode.getLayoutParams();
		lParams.topMargin = 5;
		lParams.bottomMargin = 5;
		lParams.leftMargin = 10;
		lParams.weight = 1;
		m_EditStockCode.setLayoutParams(lParams);
		m_EditStockCode.setId(m_EditStockCode.hashCode());
		m_EditStockCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		SetTextChanged(m_EditStockCode);
		// Resetting the last requested code means the first complete 6-character entry always
		// differs from it and triggers a request.
		m_sStockCode = "";
		m_EableLayout.addView(m_TextName);
		m_EableLayout.addView(m_EditStockCode);
		return m_EableLayout;
	}
	
	/**
	 * 函数描述：监听代码输入框，代码满6位或清空时重新请求表格
	 */
	@Override
	public void SetTextChanged(tztEditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The parameter is updated on every keystroke, so any later table request reads
				// the current text, even a partial one.
				String strCode = editText.getText().toString();
				
				Pub.SetParam("PARAM_ZRT_STOCKCODESETTING", strCode);
				
				// For example, typing "60000" sends nothing. Adding the sixth character sends one
				// request, and a later change that ends with the same 6 characters sends none
				// because it equals m_sStockCode.
				if ((strCode != null) && (strCode.length()>=6)) {
					if (!strCode.equals(m_sStockCode)) { //如果不相等重新请求
						m_sStockCode = strCode;
						if (pTable!=null && (pTable instanceof TableBase)) {
							((TableBase)pTable).createReq(true);
						}
					}
				}
				else {
					// Clearing the box also re-requests the table, and it stores the empty code so
					// that the next full code differs again.
					if (Pub.IsStringEmpty(strCode)) {
						m_sStockCode = strCode;
						if (pTable!=null   && (pTable instanceof TableBase)) {						
							((TableBase)pTable).createReq(true);
						}
					}
				}
				
				RefreshLayout();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	/**
	 * The first call creates the view with a white background and the body width by the reserved
	 * height, then appends it; later calls only update the data. With data present, a click
	 * publishes the stock name from the first element and the code and type from the last two
	 * elements, then changes to page 1600.
	 */
	private void onInitFixLineView(final String[] pData, int[] pDataColor, HqIndex hqindex, String sBlockData) {
		if(_vFixLineView == null) {
			_vFixLineView = new TztTableFixLineLayout(getContext());
			_vFixLineView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nHqTableFixLineViewHeight));
			_vFixLineView.setGravity(Gravity.CENTER);
			_vFixLineView.setBackgroundColor(Color.WHITE);
			_vFixLineView.setViewWidthAndHeight(GetBodyWidth(), _nHqTableFixLineViewHeight);
			addView(_vFixLineView);
		}
		
		_vFixLineView.setData(pData, pDataColor,hqindex, sBlockData);
		
		if(_vFixLineView != null && pData != null) {
			// Each call with data installs a new listener over the previous one, so a click always
			// uses the latest row.
			_vFixLineView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Pub.SetParam("PARAM_STOCKCODE", pData[pData.length-2]);
					Pub.SetParam("PARAM_STOCKTYPE", pData[pData.length-1]);
					Pub.SetParam("PARAM_STOCKNAME", pData[0]);
									
					TableLayout.this.ChangePage(1600, true);
				}
			});
		}
	}
	
	/**
	 * Forwards each fixed-line row from the table into the fixed-line view and always reports
	 * true. nCurFixLine is not used.
	 */
	private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener() {
		@Override
		public boolean OnFixLineData(final String[] pData, int[] pDataColor,HqIndex hqindex, int nCurFixLine, String sBlockData) {
			TableLayout.this.onInitFixLineView(pData,pDataColor, hqindex, sBlockData);
			return true;
		}
		
		
	};
	
	/**
	 * Holds the bottom buttons in tag order. It is rebuilt on every onInit.
	 */
	public Vector<Button> pLayoutVector;
	/**
	 * The last clicked button. It is cleared once createBackReq has restored its highlight.
	 */
	public Button m_vCurSelBtn;	
	
	/**
	 * The last code that triggered a table request, compared against the edit text to avoid repeat
	 * requests.
	 */
	public String m_sStockCode = "";	
}
