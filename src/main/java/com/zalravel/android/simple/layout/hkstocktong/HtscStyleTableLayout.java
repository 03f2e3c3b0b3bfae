/*
 * Builds a vertical quote-table page from up to five stacked parts: a fixed-line strip, a row of
 * top menu buttons parsed from the PARAM_HQMENUBUTTONS parameter, a row of child buttons for page
 * type 1189, a table container and an optional old toolbar. Clicking a top button writes its
 * title, action and sort column into shared Pub parameters and calls record.setCommMenuToHq. It
 * then either re-requests the table with that action or, when the menu string read by
 * record.ReadHqMenu lists children for the button, shows those children. Children appear as a
 * second button row on page 1189 and as a CommonHqMenu on other pages. m_TableLayout is the one
 * container whose content is swapped between the table and that menu.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.HqIndex;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.ui.ToolBar;
import com.zalravel.android.simple.ui.TztTableFixLineLayout;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.Vector;

public class HtscStyleTableLayout extends LayoutBase {

	LinearLayout m_TableLayout;
	int nChildViewWidth ,nChildViewHeight;
	public Button m_vCurSelBtn;
	public Button m_vFirstHqBtn;
	/**
	 * Child buttons of the selected parent, one row each, holding the title, action, a third value
	 * and the sort value, in that order; filled by changeXjlsButton.
	 */
	public String  m_arrZjlsButton[][];
	/**
	 * Compact menu table whose row i describes child button i, so setCommMenuToHq can be given the
	 * child's own index.
	 */
	String zjlsDwRect[][];
	/**
	 * Child buttons in display order; each button's tag equals its position here, which
	 * setZjlsBtnSelection relies on.
	 */
	public Vector<Button> pLayoutZjlsVector;
	/**
	 * Top-row buttons in display order; each tag is the position, so setBtnSelection maps a
	 * clicked button back to its row in m_arrButton.
	 */
	public Vector<Button> pLayoutVector;
	/**
	 * Last clicked child button, set by its click handler.
	 */
	public Button m_vCurZjlsSelBtn;
	LinearLayout m_ButtonZjlsLayout; 
	/**
	 * Table view created in onInit; every button action ends in pTable.setStrReq, and the check
	 * box and edit text call pTable.createReq.
	 */
	public TableBase pTable;
	public TableBase pTableNext;
	/**
	 * Area left for the table after the button rows and the fixed-line strip are taken from the
	 * body rectangle.
	 */
	public CRect pTableRect;
	public ToolBar pOldToolBar;
	public CommonHqMenu pCommonHqMenu;
	private TztTableFixLineLayout _vFixLineView;
	private int _nHqTableFixLineViewHeight = 0;//固定行窗口
	/**
	 * Stock code that last triggered a table request from the edit text, used to skip repeat
	 * requests for the same six characters.
	 */
	public String m_sStockCode = "";

	public HtscStyleTableLayout(Activity context, View pView, int nPageType,
			CRect pBodyClient) {
		// pageInfo.m_nPageType is set again after super so that onInit, called at the end, sees
		// the page type when it picks the table type and the optional rows.
		super(context, pView, pBodyClient, nPageType, false);	
		pageInfo.m_nPageType = nPageType;
		if (Rc.cfg.QuanShangID == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		onInit();
	}
	
	@Override
	public void createReq(boolean IsBg)
	{
		// Requests go through createReqWithoutLink; the table's own request is made once in onInit
		// and again on each button click.
		createReqWithoutLink();
	}
	
	@Override
	public void createBackReq(boolean IsBg)
	{
		// On returning to the page the table refreshes first, then the last clicked top button
		// gets focus back. m_vCurSelBtn is cleared afterwards, so a second return does not repeat
		// this.
		if(pTable != null)
			pTable.createBackReq(IsBg);
		if(m_vCurSelBtn != null && !record.getActionWithTradeTable(pageInfo.m_nPageType))
		{
			setBtnSelection(m_vCurSelBtn);
			m_vCurSelBtn = null;
		}
	}
	
	@Override
	public void BackPage()
	{
		// Date-range parameters are blanked before leaving so the next page that selects dates
		// does not reuse this page's range.
		if(Rc.getActionWithSelectDate(pageInfo.m_nPageType))
		{
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		super.BackPage();
	}
	
	@Override
	public void setTitle()
	{
		if(pTable != null)
			pTable.setTitle();
	}

	@Override
	public void CancelRefreshTimer()
	{
		if (pTable != null)
			pTable.CancelRefreshTimer();
	}
	
	@Override
	public void onInit() {
		// Rebuilds the whole view tree, so a second call starts from an empty layout; setToolBar
		// must fill m_arrButton before any height or width is computed from it.
		removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		pLayoutVector = new Vector<Button>();
		nChildViewHeight = 0;
		int height = 0;
		ViewGroupBase vb = record.getViewGroup(m_pView);
		setToolBar();
		// The top button row takes one line height only when there are buttons; otherwise height
		// stays 0 and the table gets that space.
		if(m_arrButton != null && m_arrButton.length > 0)
			height = record.getLineHeight();
		
		// Only page 1189 reserves a child-button row, one line height minus the top and bottom
		// border padding.
		if(pageInfo.m_nPageType == 1189)
		{
			nChildViewHeight = record.getLineHeight() - m_nBorderPadding*2;
		}
		
		boolean bIsOutDealFixLineData = false;
    	if (pageInfo.m_nPageType == 1505)
    	{
    		String strAction =Pub.GetParam("PARAM_HQMENUACTION",false);
    		int nAction = Pub.parseInt(strAction);
    		if (nAction < 20650 || nAction > 20653)
    		{
    			if ((nAction == 20199) || (nAction >= 20650 && nAction <= 20653))
    			{
    				// The fixed-line strip is added here, before the button row, so it sits at the
    				// top of the page; its height is taken off pTableRect below.
    				_nHqTableFixLineViewHeight = record.Dip2Pix(80);
    				bIsOutDealFixLineData = true;
    				onInitFixLineView(null, null, null, null);
    			}
    		}
    	}
		
		// The table height is the body height minus the button row, the child row and the
		// fixed-line strip. For example, with a 700 px body, a 60 px line and no other rows, the
		// table gets 640 px.
		pTableRect = new CRect(m_pBodyRect.left,
				m_pBodyRect.top, m_pBodyRect.right
				, m_pBodyRect.bottom-height - nChildViewHeight-_nHqTableFixLineViewHeight);
		int nMaxChildViewWidth = 0;
		// The default selected button index comes from the PARAM_INFO_SELEETED parameter; negative
		// values are clamped to 0, so the first button is the fallback.
		int tmpSelect = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
		if(tmpSelect<0) tmpSelect=0;
		final int defSelected = tmpSelect;
		if(m_arrButton != null && m_arrButton.length > 0)
		{
			for (int i = 0; i < m_arrButton.length; i++) {
					// Each button is first sized to the widest label. If all of them together are
					// narrower than the body, they are widened to share the body equally. Example:
					// 4 buttons with a widest label of 60 px in a 480 px body give 240 < 480, so
					// each becomes 480/4 minus the border padding.
					int nWidth = Graphics.stringWidth(m_arrButton[i][0],
							record.Dip2Pix(record.m_nMainFont) + 4);
		    		nMaxChildViewWidth = Math.max(nMaxChildViewWidth, nWidth);
				}
			
			if(m_arrButton.length * nMaxChildViewWidth < GetBodyWidth())
				nMaxChildViewWidth = GetBodyWidth()/m_arrButton.length-m_nBorderPadding;
		
			
			HorizontalScrollView pHorizontalScrollView = null;
			// With more than three buttons the row is wrapped in a horizontal scroll view, since
			// the buttons may not fit side by side.
			if( m_arrButton.length > 3)
			{
				pHorizontalScrollView = new HorizontalScrollView(getContext());
				pHorizontalScrollView.setBackgroundColor(Pub.BgColor);
				pHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), height));
			}
			
			final LinearLayout m_ButtonLayout = new LinearLayout(getContext());
			m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), height));
			m_ButtonLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonLayout.setGravity(Gravity.CENTER);
			m_ButtonLayout.setBackgroundColor(Pub.BgColor);
			
			for(int i=0; i<m_arrButton.length;i++)
			{
				final Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(nMaxChildViewWidth, height-m_nBorderPadding*2);
				lpLayoutParams.gravity=Gravity.CENTER;
				lpLayoutParams.weight=1;
				// Both branches use the same background; only non-trade pages add side padding and
				// a left margin on every button after the first.
				if(record.getActionWithTradeTable(pageInfo.m_nPageType))
				{
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstockbottombtnbg"));
				}
				else
				{
					m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
					lpLayoutParams.setMargins(i == 0 ? 0 : m_nBorderPadding,0, 0,0);
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstockbottombtnbg"));
				}
				m_btn.setLayoutParams(lpLayoutParams);
				m_btn.setFocusable(true);
				m_btn.setTextColor(Pub.fontColor);
				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);
				// On non-trade pages the default button is selected, focused and underlined, and
				// kept in m_vFirstHqBtn so its selected state can be cleared later.
				if(!record.getActionWithTradeTable(pageInfo.m_nPageType))
				{
					if (i == defSelected) 
					{
						m_btn.setFocusable(true);
						m_btn.setFocusableInTouchMode(true);
						m_btn.requestFocus();
						m_btn.requestFocusFromTouch();
						m_btn.setSelected(true);
						m_vFirstHqBtn = m_btn;
						m_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					}
				}
				m_btn.setOnClickListener(new Button.OnClickListener() {   
					public void onClick(View v) {   
						m_vCurSelBtn =  m_btn;
						int nIndex = setBtnSelection(m_btn);
						// Only the clicked button keeps the underline flag; the others are reset
						// to anti-alias plus kerning flags. The loop matches buttons by tag text.
						for (int j = 0; j < pLayoutVector.size(); j++)
						{
							if(m_vCurSelBtn.getTag().toString().equals(pLayoutVector.get(j).getTag().toString()))
							{
								pLayoutVector.get(j).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
							}
							else
							{
								pLayoutVector.get(j).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
							}
						}
					
						if(!record.getActionWithTradeTable(pageInfo.m_nPageType))
						{
							// The default button was set selected in onInit and is not touched by
							// setBtnSelection, so its selected state is cleared here once another
							// button is clicked.
							if(nIndex != defSelected)
							{
								m_vFirstHqBtn.setSelected(false);
							}
						}
						
						
						if(IsHasChilds(nIndex))
						{
							
							if(pageInfo.m_nPageType == 1189)
							{
								// On page 1189 the child list is rebuilt for this parent and the
								// first child's action is applied at once. nIndex is reset to 0 so
								// that the first child is used, not the parent.
								changeXjlsButton(nIndex);
								doChangeXjlsButton();
								nIndex = 0;
								String nAction =m_arrZjlsButton[nIndex][1];
				        		if(nAction.length() > 0)
				        		{
				        			Pub.SetParam("PARAM_TITLE", m_arrZjlsButton[nIndex][0]);
				        			Pub.SetParam("PARAM_HQMENUACTION", nAction);
				        			if(m_arrZjlsButton[nIndex].length >= 4)
				        				Pub.SetParam("PARAM_SORT", m_arrZjlsButton[nIndex][3]);
				        			record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[nIndex][1]), nIndex, zjlsDwRect);
									pTable.setStrReq("" + nAction);
				        		}
							}
							else 
							{
								Pub.SetParam("PARAM_TITLE", m_arrButton[nIndex][0]);
								// On other pages a parent with children opens a CommonHqMenu built
								// for the parent's menu id (column 4). It replaces the table in
								// m_TableLayout until a button without children puts the table
								// back.
								pCommonHqMenu = new CommonHqMenu( Rc.m_pActivity, m_pView, 1209, pTableRect);
								pCommonHqMenu.m_aHqMenuId = new String[]{ m_arrButton[nIndex][4]};
								pCommonHqMenu.createReq(true);
								m_TableLayout.removeAllViews();
								m_TableLayout.addView(pCommonHqMenu);
							}
						}
						else
						{
							// Column 1 holds the action code; an empty action leaves the table and
							// all parameters unchanged.
							String nAction =m_arrButton[nIndex][1];
		
	
		
							if(nAction.length() > 0)
							{
								Pub.SetParam("PARAM_TITLE", m_arrButton[nIndex][0]);
								Pub.SetParam("PARAM_HQMENUACTION", nAction);
		
			        			if(m_arrButton[nIndex].length >= 4)
									Pub.SetParam("PARAM_SORT", m_arrButton[nIndex][3]);
								record.setCommMenuToHq(Pub.parseInt(m_arrButton[nIndex][1]), nIndex, pageInfo.m_pDwRect);
								pTable.setStrReq("" + nAction);
								// The table is put back into the container here because a previous
								// click may have replaced it with a CommonHqMenu.
								m_TableLayout.removeAllViews();
				        		m_TableLayout.addView(pTable);
							}
						}
					}
				});
						
		         m_ButtonLayout.addView(m_btn);
		         pLayoutVector.addElement(m_btn);   
			}
			
			if( (m_arrButton.length > 3) && (pHorizontalScrollView != null) )
			{
				pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		         pHorizontalScrollView.addView(m_ButtonLayout);
		         addView(pHorizontalScrollView);
			}
			else
			{
				this.addView(m_ButtonLayout);
			}
		}
		
		// The child row is built only once per onInit, on page 1189. Because changeXjlsButton sets
		// m_arrZjlsButton, bBuildZjls is computed before that call and reused.
		boolean bBuildZjls = pageInfo.m_nPageType == 1189 && m_arrZjlsButton == null;
		if(bBuildZjls)
		{
			changeXjlsButton(defSelected);
			m_ButtonZjlsLayout = new LinearLayout(getContext());
			m_ButtonZjlsLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nChildViewHeight));
			m_ButtonZjlsLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonZjlsLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonZjlsLayout.setGravity(Gravity.CENTER);
		}
		if(bBuildZjls && m_arrZjlsButton != null && m_arrZjlsButton.length > 0)
		{
			// Child buttons always share the body width equally. Example: 3 children in a 480 px
			// body with 4 px padding are each 156 px wide.
			nChildViewWidth = GetBodyWidth()/m_arrZjlsButton.length - m_nBorderPadding;
			HorizontalScrollView pHorizontalZjlsScrollView = null;
			if( m_arrZjlsButton.length > 3)
			{
				pHorizontalZjlsScrollView = new HorizontalScrollView(getContext());
				pHorizontalZjlsScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), nChildViewHeight));
			}		
			doChangeXjlsButton();
			if( (m_arrZjlsButton.length > 3) && (pHorizontalZjlsScrollView != null) )
			{
				pHorizontalZjlsScrollView.setHorizontalScrollBarEnabled(false);
				pHorizontalZjlsScrollView.addView(m_ButtonZjlsLayout);
				addView(pHorizontalZjlsScrollView);
			}
			else
			{
				this.addView(m_ButtonZjlsLayout);
			}
			
			// As on a click, the first child's action is applied to the shared parameters at
			// start-up. pTable is not created yet, so only the parameters are set; the table picks
			// them up in its first createReq.
			String nAction =m_arrZjlsButton[0][1];
    		if(nAction.length() > 0)
    		{
    			Pub.SetParam("PARAM_TITLE", m_arrZjlsButton[0][0]);
    			Pub.SetParam("PARAM_HQMENUACTION", nAction);
    			if(m_arrZjlsButton[0].length >= 4)
    				Pub.SetParam("PARAM_SORT", m_arrZjlsButton[0][3]);
    			record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[0][1]), 0, zjlsDwRect);
    		}
		}
		else if(bBuildZjls)
		{
			// The default parent has no children: the child row (already left out of pTableRect)
			// stays empty until a parent with children is clicked and doChangeXjlsButton fills it.
			this.addView(m_ButtonZjlsLayout);
		}
		
    	m_TableLayout = new LinearLayout(getContext());
    	m_TableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), pTableRect.Height()));
    	// Page 1208 gets a table of type 1208; every other page, including 1189, gets a table of
    	// type 1505.
    	if(pageInfo.m_nPageType == 1208)
    	{
    		pTable = new UserStockCanvas(Rc.m_pActivity, vb, 1208, pTableRect);
    	}
    	else
    	{
    		pTable =new UserStockCanvas(Rc.m_pActivity, vb, 1505, pTableRect);
    	} 
    	pTable.createReq(false);
    	m_TableLayout.addView(pTable);
        addView(m_TableLayout);  
        // The listener is attached only when the fixed-line strip exists, so the table feeds that
        // strip only in that case.
        if(bIsOutDealFixLineData)
        {
        	pTable.setTztTableFixLineListener(pTztTableFixLineListener);
        }

        // An old toolbar, if one was set, is added last, below the table, in a row one title
        // height tall.
        if(pOldToolBar != null)
        {
        	LinearLayout m_OldToolBarLayout = new LinearLayout(getContext());
        	m_OldToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
        	m_OldToolBarLayout.addView(pOldToolBar);
        	this.addView(m_OldToolBarLayout);
        }
	}
	
	/**
	 * Builds the child list for the top button at nPid. It reads the full menu string and keeps
	 * the rows whose column 1 equals the parent's menu id and whose column 8 is not "F". If the
	 * menu string has no carriage-return separators, it returns with m_arrZjlsButton and
	 * pLayoutZjlsVector null.
	 */
	public void changeXjlsButton(int nPid)
	{
		if(m_arrButton == null) return;
		pLayoutZjlsVector = null;
		m_arrZjlsButton = null;
		String strAction = m_arrButton[nPid][4];
		String menustr = record.ReadHqMenu();
		// The number of carriage returns gives the row count for Req.parseDealInfo. If parsing
		// throws with that count, it is retried with one more row, which covers text without a
		// trailing separator.
		int nCount = Req.CharCount(menustr, (char) 13);
		if ( nCount <= 0)
			return;
		zjlsDwRect = null;
		try {
			zjlsDwRect = Req.parseDealInfo(menustr, nCount);
		} catch (Exception e) {
			zjlsDwRect = Req.parseDealInfo(menustr, nCount + 1);
		}
		
		pLayoutZjlsVector = new Vector<Button>();
		String defPid = strAction;
		try {
			// Two passes are made over the rows: the first counts the matches so the array can be
			// sized, and the second fills it in the same order.
			nCount = 0;
			for (int i = 0; i < zjlsDwRect.length; i++) {
				if (zjlsDwRect[i][1].equals(defPid) && (!zjlsDwRect[i][8].equals("F")))
					nCount++;
			}

			m_arrZjlsButton = new String[nCount][4];
			nCount = 0;
			for (int i = 0; i < zjlsDwRect.length; i++) {
				if (zjlsDwRect[i][1].equals(defPid) && (!zjlsDwRect[i][8].equals("F"))) 
				{
					m_arrZjlsButton[nCount][0] = zjlsDwRect[i][2];
					m_arrZjlsButton[nCount][1] = zjlsDwRect[i][3];
					m_arrZjlsButton[nCount][2] = zjlsDwRect[i][4];
					m_arrZjlsButton[nCount][3] = zjlsDwRect[i][5];
					nCount++;
				}
			}
			
			// Column positions 2 to 5 are kept and columns 0 and 1 are left empty, so this compact
			// table lines up with m_arrZjlsButton by index.
			zjlsDwRect = new String[m_arrZjlsButton.length][6];
			for (int i = 0; i < m_arrZjlsButton.length; i++)
			{
				zjlsDwRect[i][0] = "";
				zjlsDwRect[i][1] = "";
				zjlsDwRect[i][2] = m_arrZjlsButton[i][0];
				zjlsDwRect[i][3] = m_arrZjlsButton[i][1];
				zjlsDwRect[i][4] = m_arrZjlsButton[i][2];
				zjlsDwRect[i][5] = m_arrZjlsButton[i][3];
			}
		} catch (Exception e) {

		}
	
	}
	
	/**
	 * Returns true when the menu string has at least one visible row (column 8 not "F") whose
	 * parent id matches the button's menu id. It returns false for a negative index, an empty
	 * menu, or an exception during the scan before any match.
	 */
	public boolean IsHasChilds(int nPid )
	{
		boolean result = false;
		if(nPid < 0) return result;
		String strAction = m_arrButton[nPid][4];
		String menustr = record.ReadHqMenu();
		int nCount = Req.CharCount(menustr, (char) 13);
		if ( nCount <= 0)
			return result;
		String zjlsDwRect[][] ;
		try {
			zjlsDwRect = Req.parseDealInfo(menustr, nCount);
		} catch (Exception e) {
			zjlsDwRect = Req.parseDealInfo(menustr, nCount + 1);
		}
		String defPid = strAction;
		try {
			for (int i = 0; i < zjlsDwRect.length; i++) {
				if (zjlsDwRect[i][1].equals(defPid)&& (!zjlsDwRect[i][8].equals("F"))) 
				{
					return true;
				}
			}
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * Replaces every child button with new ones built from m_arrZjlsButton. changeXjlsButton must
	 * have run first, since this method uses pLayoutZjlsVector and m_arrZjlsButton as set there,
	 * and m_ButtonZjlsLayout must already exist.
	 */
	public void doChangeXjlsButton()
	{
		m_ButtonZjlsLayout.removeAllViews();
		pLayoutZjlsVector.removeAllElements();
		for (int i = 0; i < m_arrZjlsButton.length; i++) {
			final Button m_btn = new Button(getContext());
			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
					nChildViewWidth, nChildViewHeight);
			lpLayoutParams.gravity = Gravity.CENTER;
			lpLayoutParams.weight = 1;
			m_btn.setLayoutParams(lpLayoutParams);
			m_btn.setFocusable(true);
			m_btn.setTextColor(Pub.fontColor);
			m_btn.setTag(i);
			m_btn.setText(m_arrZjlsButton[i][0]);
			// The first child starts with the selected background, matching the first child's
			// action that the callers apply right after building the row.
			if (i == 0) 
			{
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildselbg"));
			}
			else
			{
				lpLayoutParams.leftMargin = m_nBorderPadding;
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildbg"));
			}
			m_btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
			m_vCurZjlsSelBtn = m_btn;
			// setZjlsBtnSelection moves the selected background to this button and returns its
			// index. That index picks both the action row and the matching zjlsDwRect row.
			int nIndex = setZjlsBtnSelection(m_btn);
			String nAction =m_arrZjlsButton[nIndex][1];
	
			if(nAction.length() > 0)
			{
				Pub.SetParam("PARAM_TITLE", m_arrZjlsButton[nIndex][0]);
				Pub.SetParam("PARAM_HQMENUACTION", nAction);
    			if(m_arrZjlsButton[nIndex].length >= 4)
    				Pub.SetParam("PARAM_SORT", m_arrZjlsButton[nIndex][3]);
    			record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[nIndex][1]), nIndex, zjlsDwRect);
				pTable.setStrReq("" + nAction);
			}
				}
			});
			
			m_ButtonZjlsLayout.addView(m_btn);
			pLayoutZjlsVector.addElement(m_btn);
		}
	}
	
	public void changeToNextTable()
	{
		
	}
	
	@Override
	public void setToolBar()
	{	
		setHqTableToolBar();
	}
	
	/**
	 * Fills m_arrButton from the PARAM_HQMENUBUTTONS parameter. Columns become title (source 2),
	 * action (3), source 4, sort (5) and menu id (source 0). If the parameter is empty,
	 * m_arrButton is left as it was.
	 */
	public void setHqTableToolBar()
	{
		String menubtnStr = Pub
		.GetParam("PARAM_HQMENUBUTTONS", true);
		if (Pub.IsStringEmpty(menubtnStr)) return ;
		int row = Req.CharCount(menubtnStr,(char) 13);
		pageInfo.m_pDwRect = Req.parseDealInfo(menubtnStr,row);
		m_arrButton = new String[pageInfo.m_pDwRect.length][5];

		for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
			m_arrButton[i][0] = pageInfo.m_pDwRect[i][2];
			m_arrButton[i][1] = pageInfo.m_pDwRect[i][3];
			m_arrButton[i][2] = pageInfo.m_pDwRect[i][4];
			m_arrButton[i][3] = pageInfo.m_pDwRect[i][5];
			m_arrButton[i][4] = pageInfo.m_pDwRect[i][0];
		}
	}
	
	/**
	 * Maps the page type to a button-set key and, when the key is not empty, replaces m_arrButton
	 * with the set read through Rc.getMapValue. Unlisted page types fall back to "searchcommon".
	 * Some cases depend on Rc.cfg.QuanShangID.
	 */
	public void setTradeTableToolBar()
	{
    	String btnName = "";
		switch(pageInfo.m_nPageType)
    	{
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
    	case 2654:
    		if(Rc.cfg.QuanShangID == 2500)
    			btnName="searchcommon";
    		else
    			btnName = "searchcancel";
    		break;
    	case 4007:
    	case 4010:
    		btnName = "traderzrqcancel";
    		break;
    	case 4008:
    		if(Rc.cfg.QuanShangID == 1100
    		|| Rc.cfg.QuanShangID == 1900)
    			btnName = "traderzrqchaxunfund";
    		else
    			btnName = "searchcommon";
    		break;
    	case 4009:
    		if(Rc.cfg.QuanShangID == 1100
    		|| Rc.cfg.QuanShangID == 1900)
    			btnName = "traderzrqchaxungupiao";
    		else
    			btnName = "searchcommon";
    		break;
    	case 4028:
    	case 4050:
    	case 4056:
    	case 4254:
    		btnName = "searchcancel";
    		break;
    	case 20013:
			btnName = "searchcommon";
			break;
    	case 20050:
    		btnName = "searchcommon";
    		break;
    	case 20051:
    	case 20052:
    		btnName = "fundotcchedan";
    		break;  
    	case 20053:
    		btnName = "fundotcfenesearch";
    		break;
    	case 2607:
    		btnName = "fundyidingtou";
    		break;
    	case 2603:
    		btnName = "fundkedingtou";
    		break;
    	case 2602:
    		btnName = "funddingtou";
    		break;
    	case 2617:
    		btnName = "funddingshidinge";
    		break;
    	case 2616:
    	case 3517:
    	case 3518:
    	case 3519:
    		btnName = "fundxianjinguanjia";
    		break;
    	case 2524:
    		btnName = "fundzhuanhuan";
    		break;
    	case 2107:
    		btnName = "searchstock";
    		break;
    	case 2139:
    		btnName = "multmoneycollection";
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
    	case 13450:
    	case 13451:
    	case 13453:
    		btnName = "searchcommon";
    		break;
    	case 2656:
    		if (Rc.cfg.QuanShangID == 1600
    				|| Rc.cfg.QuanShangID == 1602
    				|| Rc.cfg.QuanShangID == 2100
    				|| Rc.cfg.QuanShangID == 2101
    				)
    		{
    			 btnName = "searchcancel";
    		}
    		else
    		{
    			 btnName = "searchcommon";
    		}
    		break;
     	case 2146:
     		btnName="searchmyinfo";
    		break;
     	case 2106:
    		if(Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 2303
    				|| Rc.cfg.QuanShangID == 3002 || Rc.cfg.QuanShangID == 1900)
    			btnName = "queryzhijin";
    		else
    			btnName = "searchcommon";
    		break;
     	case 2108:
     	case 2624:
     	case 2625:
     	case 3001:
     	case 3002:
     	case 2105:
     	case 4375:
    	case 4654:
    	case 4655:
    		btnName = "searchcancel";
    		break;
     	case 2515:
     	case 4160:
     		btnName = "fundfenhong";
    		break;
     	case 2526:
     	case 2530:
     	case 4161:
     		btnName = "fundkaihusearch";
    		break;
     	case 2522:
     	case 4124:
     	case 4126:
     	case 4155:
     	case 4156:
     	case 2519:
     	case 4362:
     	case 4358:
     	case 4616:
     	case 4619:
     	case 4694:
     	case 13452:
    		btnName = "fundcancel";
    		break;
     	case 2533:
     	case 4159:
     	case 2670:
     	case 4361:
     		btnName = "fundsearchfund";
    		break;
     	case 2525:
    		btnName = "fundjingzhi";
    		break;
     	case 4351:
    		btnName = "funddianzihetong";
    		break;
     	case 2609:
     	case 2610:
     	case 2611:
     	case 2613:
     	case 2614:
     		// Page 2613 with PARAM_YIJIAN_XIANSHI equal to "1120" gets an empty key, so
     		// m_arrButton is left unchanged.
     		if(pageInfo.m_nPageType == 2613 && Pub.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120"))
     		{
     			btnName = "";
     		}
     		else
     		{
     			btnName = "tradyijianbar";
     		}
    		break;
     	case 2612:
     		btnName = "tradekaihubar";
    		break;
     	case 4117:
      		btnName = "searchinquirytellermoneybar";
     		break;
     	case 4084:
     		btnName = "traderzrqyybdxxcx";
    		break;
     	case 4085:
     		btnName = "traderzrqyyhycx";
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
     	default:
    		btnName = "searchcommon";
    	}
		
		if(btnName.length() > 0)
		{
			 m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 9));
		}
	}
	
	/**
	 * Only page type 4084 reports that it needs an edit text.
	 */
	public boolean getActionWithTableNeedEditText(int nPageType)
	{
		boolean needEdit = false;
    	switch(nPageType)
    	{
    	case 4084:
    		needEdit = true;
    		break;
    	}
    	return needEdit;
	}

	
	/**
	 * Returns a resource key for a note text for three page types, and an empty string for all
	 * others.
	 */
	public String getActionWithShowText(int nPageType)
	{
		String text = "";
		switch(nPageType)
    	{
		case 13450:
			text = "tzt_dkry_dayquerynote";
			break;
		case 13451:
			text = "tzt_dkry_weekquerynote";
			break;
		case 13452:
			text = "tzt_dkry_weekwithdrawnote";
			break;
		}
		return text;
	}
	
	/**
	 * Returns the position whose index matches the clicked button's tag, or 0 if none matches. On
	 * non-trade pages it gives that button touch focus and turns touch focus off for the others.
	 */
	public int setBtnSelection(Button vCurSelBtn)
	{
		int nIndex = 0;
		for (int j = 0; j < pLayoutVector.size(); j++)
		{
			if(vCurSelBtn.getTag().toString().equals("" + j))
			{
				nIndex = j;
				if(!record.getActionWithTradeTable(pageInfo.m_nPageType))
				{
					pLayoutVector.elementAt(j).setFocusableInTouchMode(true);
					pLayoutVector.elementAt(j).requestFocus();
				}
				
			}
			else
				pLayoutVector.elementAt(j).setFocusableInTouchMode(false);
		}
		return nIndex;
	}
	
	/**
	 * Same tag-to-index matching for child buttons; instead of focus it swaps the selected and
	 * unselected backgrounds, and it also returns 0 when nothing matches.
	 */
	public int setZjlsBtnSelection(Button vCurSelBtn)
	{
		int nIndex = 0;
		for (int j = 0; j < pLayoutZjlsVector.size(); j++)
		{
			if(vCurSelBtn.getTag().toString().equals("" + j))
			{
				nIndex = j;
				pLayoutZjlsVector.elementAt(j).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildselbg"));
			}
			else
				pLayoutZjlsVector.elementAt(j).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildbg"));
		}
		return nIndex;
	}
	
	/**
	 * The check box writes "1" or "0" to PARAM_ZRT_ZANQIHEYUESETTING and re-requests the table, so
	 * the table reads the new setting on each toggle.
	 */
	public LinearLayout TableCheckBox(final int nHeight)
	{
		LinearLayout m_CheckBoxLayout = newLinearLayout(0, 0);
		m_CheckBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nHeight));
		m_CheckBoxLayout.setId(m_CheckBoxLayout.hashCode());		
		
		final CheckBox tempCheckBox = new CheckBox(m_CheckBoxLayout.getContext());
		tempCheckBox.setId(tempCheckBox.hashCode());
		tempCheckBox.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		tempCheckBox.setChecked(m_bSelected);
		tempCheckBox.setTextColor(Color.WHITE);
		tempCheckBox.setText("  仅显示申请展期合约");
		tempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
				String tempStr = "";
				if (isChecked)
					tempStr = "1";
				else
					tempStr = "0" ;
				Pub.SetParam("PARAM_ZRT_ZANQIHEYUESETTING", tempStr);
				pTable.createReq(true);
			}
		});
		m_CheckBoxLayout.addView(tempCheckBox);
		
		return m_CheckBoxLayout;
	}
	
	public LinearLayout TableEidtText()
	{
		Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
		 
		LinearLayout m_EableLayout = newLinearLayout(0, 0);
		m_EableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
		m_EableLayout.setId(m_EableLayout.hashCode());	
		
		TextView m_TextName = newTextView("产品代码 ", Color.WHITE, record.m_nMainFont, -2, 0);
		m_TextName.setId(m_TextName.hashCode());	
		
		final tztEditText m_EditStockCode = newEditText("",-2,Rc.getTitleHeight());
		LinearLayout.LayoutParams lParams=(LinearLayout.LayoutParams) m_EditStockCode.getLayoutParams();
		lParams.topMargin = 5;
		lParams.bottomMargin = 5;
		lParams.leftMargin = 10;
		lParams.weight = 1;
		m_EditStockCode.setLayoutParams(lParams);
		m_EditStockCode.setId(m_EditStockCode.hashCode());
		// Input is capped at 6 characters. SetTextChanged requests only at full length, so the cap
		// and that check must stay in step.
		m_EditStockCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(  
		          6) });  
		SetTextChanged(m_EditStockCode);
		// Cleared so that the first full code typed always triggers a request.
		m_sStockCode = "";
		m_EableLayout.addView(m_TextName);
		m_EableLayout.addView(m_EditStockCode);
		return m_EableLayout;
	}
	
	public View ShowTextLayout(int maxlines,int height,String text) 
	{
		ScrollView pScrollView = new ScrollView(getContext());
		pScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),height));
		pScrollView.setVerticalFadingEdgeEnabled(false);
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		m_TextView.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		m_TextView.setMinLines(maxlines);
		m_TextView.setTextSize(record.m_nMainFont);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(text);
		pScrollView.addView(m_TextView);
		return pScrollView;
	}
	@Override
	public void SetTextChanged(final tztEditText editText)
	{
		// Every edit stores the text in PARAM_ZRT_STOCKCODESETTING. A request is made only for a
		// new code of six or more characters, or when the field is emptied. Example: "60051" makes
		// no request, "600519" makes one, deleting back to "60051" makes none, and clearing to ""
		// makes one.
		editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String strCode = editText.getText().toString();
					Pub.SetParam("PARAM_ZRT_STOCKCODESETTING", strCode);
					if(strCode != null && strCode.length() >= 6 && !strCode.equals(m_sStockCode))
					{
						m_sStockCode = strCode;
						pTable.createReq(true);
					}
					else if(Pub.IsStringEmpty(strCode))
					{
						m_sStockCode = strCode;
						pTable.createReq(true);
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
	 * Creates the fixed-line strip once, appends it to this layout, then passes the data on every
	 * call. The first call from onInit passes nulls, only to create the strip above the button
	 * row.
	 */
	private void onInitFixLineView(String[] pData, int[] pDataColor, HqIndex hqindex, String sBlockData)
	{
    	if (_vFixLineView == null)
    	{
    		_vFixLineView = new TztTableFixLineLayout(getContext());
    		_vFixLineView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nHqTableFixLineViewHeight));
    		_vFixLineView.setGravity(Gravity.CENTER);
    		_vFixLineView.setBackgroundColor(Pub.getColor(getContext(),"tzt_HtscStyleTable_bgcolor"));
    		_vFixLineView.setViewWidthAndHeight(GetBodyWidth(), _nHqTableFixLineViewHeight);
    		addView(_vFixLineView);
    	}
    	_vFixLineView.setData(pData, pDataColor,hqindex,sBlockData);
	}
	
    /**
     * Table callback that forwards each fixed-line row to the strip at the top; it always returns
     * true and ignores nCurFixLine.
     */
    private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener()
	{
		@Override
		public boolean OnFixLineData(String[] pData, int[]pDataColor, HqIndex hqindex,	int nCurFixLine,String sBlockData) 
		{
			onInitFixLineView(pData, pDataColor, hqindex, sBlockData);
			return true;
		}
	};
	
}
