/*
 * Builds a two-row market menu bar above a body area that hosts a quote table page, and keeps them
 * in step as tabs are clicked. Menu rows are parsed into m_AyReportMenuList first. Parent tabs
 * come from a configuration string, and choosing one turns the menus whose parent ID matches into
 * child tabs. Choosing a child, or a parent without children, reaches onInitReportView, which
 * publishes the menu's parameters through Pub.SetParam and creates the page inside
 * m_vBodyRelativeLayout. Parent "12" can add a key index split-screen panel with a hide arrow.
 * Timer and background calls are passed on to the body and the panel.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hkstocktong.HtscStyleTableLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;

import java.util.LinkedList;

public class TztHtsccftHqReportTableLayout extends LayoutBase {
	/**
	 * Height of the parent tab row: the title height less record.Dip2Pix(10). The child row below
	 * uses the same height, and both are subtracted from the body to size the table.
	 */
	private int m_nParentViewHeight = Rc.getTitleHeight() - record.Dip2Pix(10);
	private int m_nChildViewHeight = Rc.getTitleHeight() - record.Dip2Pix(10);
	/**
	 * Height of the key index split-screen panel. The table loses this much height while the panel
	 * is shown and gets it back when the panel is hidden.
	 */
	private int m_nSplitScreenViewHeight = record.Dip2Pix(200);
	/**
	 * Width kept free at the right of the parent row for the arrow image, so the tab strip is
	 * GetBodyWidth() minus this.
	 */
	private int m_nTabParentMoreViewWidth = record.Dip2Pix(40);
	
	/**
	 * Colors start at zero and are read from named color resources in the constructor, before any
	 * view is built.
	 */
	private int m_nTabTextColor = 0;
	private int m_nTabSelTextColor = 0;
	private int m_nTabBgColor = 0;
	private int m_nTabSelBgColor = 0;
	private int m_nTabLineBgColor = 0;
	private int m_nTabSubLineBgColor = 0;
	private int m_nTabSubTextColor = 0;
	
	private LinearLayout m_vLayoutParentView;//父层布局
	private LinearLayout m_vLayoutChildView;//子层布局
	/**
	 * Horizontal scroller around the child tab row, created on the first onInitChildView call. A
	 * parent tab click scrolls it back to x = 0.
	 */
	private HorizontalScrollView m_vLayoutChildHorView;
	private TextView m_vHideOrShowSplitScreenView;//隐藏分屏
	private RelativeLayout m_vBodyRelativeLayout;
	private TztHtsccftKeyIndexLayout m_vKeyIndexSplitScreenLayout;//主要指数滚动分屏布局
	/**
	 * What the body currently shows: a page created by the view group manager, or the ScrollView
	 * list built by onInitOtherMenuList. It is removed from m_vBodyRelativeLayout before being
	 * replaced.
	 */
	private View m_vBodyView;
	
	/**
	 * Entries are shared objects: building the parent tabs renames the matching entry and marks it
	 * shown in place.
	 */
	private LinkedList<TempReportMenu> m_AyReportMenuList;//行情菜单列表
	
	/**
	 * Menu most recently shown by onInitReportView. The split-screen arrow reuses its sort, title
	 * and action when it rebuilds the page.
	 */
	private TempReportMenu _pCurrentClkTempReportMenu;
	/**
	 * Set true only by a child tab click. While it is true, onInitReportView keeps an embedded
	 * table and retargets its request instead of creating a new page. Parent tabs, list items, the
	 * more arrow and list building reset it.
	 */
	private boolean m_bIsChildMenuListClk = false;
	public TztHtsccftHqReportTableLayout(Activity context, View parent,
			int currentPage, CRect rect) {
		super(context, parent, rect, currentPage, false);
		pageInfo.m_nPageType = currentPage;
		this.m_nTabTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_color");
		this.m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_color");
		this.m_nTabBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_bgcolor");
		this.m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");
		this.m_nTabLineBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tableline_bgcolor");
		this.m_nTabSubLineBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tablesubline_bgcolor");
		this.m_nTabSubTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_subtab_color");
		
		// The menu list must load before onInit, because building the parent tabs looks up each
		// configured ID in m_AyReportMenuList.
		onInitReportMenu();
		onInit();
	}

	@Override
	public void onInit() {
		// Rebuilds from scratch. The header row holds the parent tab strip and the arrow. The
		// child row, split panel and body are appended later, in that order below it, by
		// onInitChildView and onInitReportView.
		removeAllViews();
		setOrientation(VERTICAL);
		LinearLayout vParentHorView = new LinearLayout(getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nParentViewHeight));
		vParentHorView.setBackgroundColor(m_nTabLineBgColor);
		vParentHorView.setOrientation(HORIZONTAL);
		vParentHorView.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView moreTextView = new ImageView(vParentHorView.getContext());
		LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40));
		moreTextView.setLayoutParams(moreLayoutParams);
		moreTextView.setImageResource(Pub.getDrawabelID(vParentHorView.getContext(), "tzt_rightarrow2"));
		// The arrow is handled by pMoreViewClkListener, which leaves this layout for another page
		// rather than changing tabs.
		moreTextView.setOnClickListener(pMoreViewClkListener);
		vParentHorView.addView(onInitParentChildView(vParentHorView));
		vParentHorView.addView(moreTextView);
		addView(vParentHorView);
		// PARAM_MENU_PAGETYPE names the parent menu ID to preselect. It is honored only when it is
		// 1 or 2 characters long; otherwise the first tab is chosen.
		String strSelData = Pub.GetParam("PARAM_MENU_PAGETYPE",true);
		
		// The strip alternates tab TextViews and 1 dp ImageView separators. The instanceof check
		// skips the separators, and index 0 is the first tab.
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				String strData = view.getTag().toString();
				
				// With a valid ID, only a tab whose tag equals it is highlighted and gets its
				// child row built. If no tag matches, no tab is selected and no body is created.
				// Example: "12" selects the tab tagged "12" and, through onInitChildView, may open
				// the split panel.
				if(strSelData != null && strSelData.length() > 0 && strSelData.length() <= 2)
				{
					if(strSelData.equals(strData))
					{
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundColor(m_nTabSelBgColor);
						// Building the child row also loads the body, so the preselected tab shows
						// its content straight away.
						onInitChildView(0, view.getTag().toString());
					}
					else
					{
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundColor(m_nTabBgColor);
					}
				}
				else
				{
					if(view != null && i != 0)
					{
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundColor(m_nTabBgColor);
					}
					else if(view != null && i == 0)
					{
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundColor(m_nTabSelBgColor);
						onInitChildView(0, view.getTag().toString());
					}
				}
			}
		}
		
		// Once the tabs are built, an update tip is shown over the host view group for this page
		// type.
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(), Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(pageInfo.m_nPageType);
	}
	
	/**
	 * Selects a parent tab by child index, counting the separators, so the nth tab (from zero)
	 * sits at index 2n. For example, nSelIndex 2 is the second tab. Unlike the click handler, it
	 * neither resets m_bIsChildMenuListClk nor scrolls the child row back.
	 */
	protected void onSelParentView(int nSelIndex)
	{
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				if(view != null && nSelIndex != i)
				{
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				}
				else if(view != null)
				{
					view.setTextColor(m_nTabSelTextColor);
					view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0, view.getTag().toString());
				}
			}
		}
	}
	
	/**
	 * Creates m_vLayoutParentView, which onInit reads right after this call returns, and fills it
	 * from the configuration key.
	 */
	protected View onInitParentChildView(View vParentHorView)
	{
		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth() - m_nTabParentMoreViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		m_vLayoutParentView.setLayoutParams(layoutParams);
		m_vLayoutParentView.setOrientation(HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);
		
		onInitParentViewWithSys("tzthqtableparentmenumarket");
		
		return m_vLayoutParentView;
	}
	
	protected void onInitParentViewWithSys(String strSysKey)
	{
		// Each row of the configured string is split into columns: column 0 is the tab label and
		// column 1 is the menu ID looked up in the loaded list.
		String strData = Rc.getMapValue().get(strSysKey,8);
		TempReportMenu tempReportMenu;
		
		String[][] strTempData = Pub.SplitStr2Array(strData);
		if(strTempData != null && strTempData.length > 0)
		{
			// Old tabs are cleared only when the configuration yields rows. An empty or unparsable
			// value leaves the strip as it was.
			m_vLayoutParentView.removeAllViews();
			
			for (int i = 0; i < strTempData.length; i++) {
				tempReportMenu = new TempReportMenu();
				// A matching entry is reused as the same object, so renaming it and forcing
				// _sCurrShow also changes it for later lookups. Without a match, a fresh
				// TempReportMenu is used, and its ID is not set here.
				for (int j = 0; j < m_AyReportMenuList.size(); j++) {
					if(m_AyReportMenuList.get(j)._sCurrMenuID.equals(strTempData[i][1]))
					{
						tempReportMenu = m_AyReportMenuList.get(j);
						break;
					}
				}
				
				tempReportMenu._sCurrMenuName = strTempData[i][0];
				tempReportMenu._sCurrShow = true;
				TextView textView = new TextView(m_vLayoutParentView.getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
				layoutParams.leftMargin = record.Dip2Pix(0);
				layoutParams.rightMargin = record.Dip2Pix(0);
				// Equal weights share the strip width among the tabs.
				layoutParams.weight = 1;
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);
				String strName = tempReportMenu._sCurrMenuName;
				if(strName != null && strName.length() > 0)
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);
					textView.setTag(tempReportMenu._sCurrMenuID);
					// _sCurrShow was just set true, so each named row adds a tab followed by a 1
					// dp separator. A row with an empty label adds nothing.
					if (tempReportMenu._sCurrShow) {
						ImageView imageView = new ImageView(m_vLayoutParentView.getContext());
						imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1), LinearLayout.LayoutParams.FILL_PARENT));
						imageView.setBackgroundColor(m_nTabSelBgColor);
						m_vLayoutParentView.addView(textView);
						m_vLayoutParentView.addView(imageView);
					}
				}
				
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v != null)
						{
							// A parent click returns onInitReportView to full page creation. It
							// highlights only the clicked tab, scrolls the child row home and
							// selects the parent's first child.
							m_bIsChildMenuListClk = false;
							for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
								if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
								{
									TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
									if(view != null && view != (TextView)v)
									{
										view.setTextColor(m_nTabTextColor);
										view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
										view.setBackgroundColor(m_nTabBgColor);
									}
									else if(view != null && view == (TextView)v)
									{
										view.setTextColor(m_nTabSelTextColor);
										view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
										view.setBackgroundColor(m_nTabSelBgColor);
									}
								}
							}
							
							if(m_vLayoutChildHorView != null)
								m_vLayoutChildHorView.scrollTo(0, 0);
							onInitChildView(0, v.getTag().toString());
						}
					}
				});
			}
		}
	}
	
	/**
	 * Rebuilds the child tab row for a parent and selects the child at nCurrSelIndex, which loads
	 * the table. It returns true when a child row is shown, and false when the parent loads its
	 * own report.
	 */
	protected boolean onInitChildView(int nCurrSelIndex,String strParentMenuID)
	{
		boolean bResult = false;
		
		// Two table rectangles: without a child row the table gets the body minus the parent row;
		// with one, it gets the body minus both rows. For example, a body bottom of 1000 with 80
		// px rows gives bottoms of 920 and 840.
		CRect tableCRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_nParentViewHeight);
		CRect tableChildCRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_nParentViewHeight - m_nChildViewHeight);
		// The split panel belongs only to parent "12", and only when Rc.cfg.QuanShangID is not
		// 3500.
		boolean bShowSplitScreen = (strParentMenuID.equals("12") && Rc.cfg.QuanShangID != 3500);
		if(m_vLayoutChildView != null)
		{
			// Later calls only clear the child tabs and reuse the scroller and panel.
			m_vLayoutChildView.removeAllViews();
		}
		else
		{
			// The first call creates the scroller and split panel and appends them, so they sit
			// below the header row and above the body container added later.
			m_vLayoutChildHorView = new HorizontalScrollView(getContext());
			m_vLayoutChildHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),m_nChildViewHeight));
			m_vLayoutChildHorView.setBackgroundColor(m_nTabSubLineBgColor);
			m_vLayoutChildHorView.setHorizontalScrollBarEnabled(false);
			m_vLayoutChildHorView.setVerticalScrollBarEnabled(false);
			addView(m_vLayoutChildHorView);
			
			m_vLayoutChildView = new LinearLayout(m_vLayoutChildHorView.getContext());
			m_vLayoutChildView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
			m_vLayoutChildView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			m_vLayoutChildView.setBackgroundColor(m_nTabSubLineBgColor);
			m_vLayoutChildHorView.addView(m_vLayoutChildView);
			m_vKeyIndexSplitScreenLayout = new TztHtsccftKeyIndexLayout(getContext(), record.getViewGroup(m_pView), new CRect(0,0,GetBodyWidth(),m_nSplitScreenViewHeight));
			m_vKeyIndexSplitScreenLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nSplitScreenViewHeight));
			addView(m_vKeyIndexSplitScreenLayout);
		}
		
		if (bShowSplitScreen) {
			m_vKeyIndexSplitScreenLayout.setVisibility(VISIBLE);
			if(m_vHideOrShowSplitScreenView != null)
				m_vHideOrShowSplitScreenView.setText("▲");
			// The arrow is reset to ▲ to match the visible panel, and the panel builds its
			// requests each time parent "12" is chosen.
			m_vKeyIndexSplitScreenLayout.createReq(false);//进入主要指数滚动界面，建立请求
		}else {
			m_vKeyIndexSplitScreenLayout.setVisibility(GONE);
		}
		
		// First pass: the widest label among this parent's named children, measured at the main
		// font size plus 4, becomes the common tab width.
		int nWidth = 0;
		int nCount = 0;
		int nChildViewWidth = 0;
		for (int i = 0; i < m_AyReportMenuList.size(); i++) {
			TempReportMenu tempReportMenu = m_AyReportMenuList.get(i);
			if(tempReportMenu != null)
			{
				String sParentMenuID = tempReportMenu._sParentMenuID;
				if(sParentMenuID != null && sParentMenuID.equals(strParentMenuID))
				{
					String strName = tempReportMenu._sCurrMenuName;
					if(strName != null && strName.length() > 0)
					{
						nWidth = Graphics.stringWidth(strName,record.m_nMainFont + 4);
						Graphics.stringWidth(strName,32);
						
						nChildViewWidth = Math.max(nChildViewWidth, nWidth);
						nCount ++;
					}
				}
			}
		}
		
		// With one to four children, the tabs are widened to share the body: the body width
		// divided by the count times the density, less 6, later passed through record.Dip2Pix. For
		// example, 1080 px, density 3 and 3 tabs give 1080 / 9 - 6 = 114, unless a label is wider.
		if(nCount > 0 && nCount <= 4)
		{
			nChildViewWidth = Math.max(GetBodyWidth() / (int)(nCount * record.m_nDensity) - 6, nChildViewWidth);//子项较少时平分宽度
		}
		
		// Second pass builds one TextView per child, in list order. Entries marked hidden get no
		// tab, so child indices count shown tabs only.
		for (int i = 0; i < m_AyReportMenuList.size(); i++) {
			TempReportMenu tempReportMenu = m_AyReportMenuList.get(i);
			if(tempReportMenu != null)
			{
				String sParentMenuID = tempReportMenu._sParentMenuID;
				if(sParentMenuID != null && sParentMenuID.equals(strParentMenuID))
				{
					TextView textView = new TextView(m_vLayoutParentView.getContext());
					nWidth = -2;//-2是wrap_content
					
					String strName = tempReportMenu._sCurrMenuName;
					if(strName != null && strName.length() > 0)
					{
						nWidth = record.Dip2Pix(nChildViewWidth);
					}
					
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.FILL_PARENT);
					layoutParams.leftMargin = record.Dip2Pix(3);
					layoutParams.rightMargin = record.Dip2Pix(3);
					layoutParams.topMargin = record.Dip2Pix(3);
					layoutParams.gravity = Gravity.CENTER;
					textView.setLayoutParams(layoutParams);
					textView.setGravity(Gravity.CENTER);
					if(strName != null && strName.length() > 0)
					{
						textView.setText(strName);
						textView.setTextColor(m_nTabSubTextColor);
						textView.setTextSize(record.m_nMainFont);
						textView.setTag(tempReportMenu._sCurrMenuID);
					
						if (tempReportMenu._sCurrShow) {
							m_vLayoutChildView.addView(textView);
						}
					}
					
					// Child click: it highlights only this tab, flags the click so
					// onInitReportView keeps an embedded table, and loads the menu into the
					// smaller rectangle.
					textView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(v != null)
							{
								for (int i = 0; i < m_vLayoutChildView.getChildCount(); i++) {
									if(m_vLayoutChildView.getChildAt(i) instanceof TextView)
									{
										TextView view = (TextView)m_vLayoutChildView.getChildAt(i);
										if(view != null && view != v)
										{
											view.setTextColor(m_nTabTextColor);
											view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
											view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbg"));
										}
										else if(view != null && view == v)
										{
											view.setTextColor(m_nTabSelTextColor);
											view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
											view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbgsel"));
											m_bIsChildMenuListClk = true;
											onInitReportView(view.getTag().toString(),tableChildCRect);
										}
									}
								}
							}
						}
					});
				}
			}
		}
		
		// The child row holds only TextViews, so nCurrSelIndex is the tab position; for example, 0
		// loads the first child.
		if(m_vLayoutChildView.getChildCount() > 0)
		{
			m_vLayoutChildView.setVisibility(View.VISIBLE);//显示
			m_vLayoutChildHorView.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < m_vLayoutChildView.getChildCount(); i++) {
				if(m_vLayoutChildView.getChildAt(i) instanceof TextView)
				{
					TextView view = (TextView)m_vLayoutChildView.getChildAt(i);
					if(view != null && nCurrSelIndex != i)
					{
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbg"));
					}
					else if(view != null)
					{
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbgsel"));
						onInitReportView(view.getTag().toString(),tableChildCRect);
					}
				}
			}
			bResult = true;
		}
		else
		{
			// Without shown children, both the row and its scroller are hidden, and the parent ID
			// itself is loaded into the taller rectangle.
			m_vLayoutChildView.setVisibility(View.GONE);//不显示
			m_vLayoutChildHorView.setVisibility(View.GONE);
			onInitReportView(strParentMenuID,tableCRect);
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * Shows one menu in the body. A null rectangle switches the whole screen to the table page
	 * instead of embedding it.
	 */
	protected void onInitReportView(String strMenuID,CRect tableRect)
	{
		if(m_AyReportMenuList == null || m_AyReportMenuList.size() <= 0)
			return;
		
		// Timers of the old body and the split panel stop first. They are restarted below only
		// when the panel is visible.
		CancelRefreshTimer();
		
		// A menu that has entries of its own under it is shown as a list instead of a table.
		if(onInitOtherMenuList(strMenuID, tableRect))
			return;
		
		TempReportMenu tempReportMenu = null;
		// The comparison is by reference. Callers pass IDs read from view tags that hold the
		// list's own String objects, and String.toString returns that same object.
		for (int i = 0; i < m_AyReportMenuList.size(); i++) {
			if(m_AyReportMenuList.get(i)._sCurrMenuID == strMenuID)
			{
				tempReportMenu = m_AyReportMenuList.get(i);
				break;
			}
		}
		
		if(tempReportMenu == null)
			return;
		
		// For parent "12" with the panel on, the table also gives up the panel height; for
		// example, a bottom of 840 becomes 840 minus the panel height.
		if (strMenuID.equals("12") && Rc.cfg.QuanShangID != 3500) {
			tableRect = new CRect(tableRect.left,tableRect.top,tableRect.right,tableRect.bottom - m_nSplitScreenViewHeight);
		}else {
			new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_nParentViewHeight);
		}
		
		_pCurrentClkTempReportMenu = tempReportMenu;
		// Published through Pub.SetParam before the page is created below. setCommMenuToHq adds
		// PARAM_INFOSTRING.
		Pub.SetParam("PARAM_SORT", tempReportMenu._sCurrSort);
		Pub.SetParam("PARAM_TITLE", tempReportMenu._sCurrMenuName);
		Pub.SetParam("PARAM_HQMENUACTION", tempReportMenu._sCurrAction);
		setCommMenuToHq(tempReportMenu._sCurrAction, tempReportMenu._sCurrMarketType);
		int nMarket = Pub.parseInt(tempReportMenu._sCurrAction);
		// Action 20196, or any action for which Rc.IsHtscZjlxBlockZhishu is true, selects page
		// type 1208. Every other action selects 1505.
		int nTmpPageType = (nMarket == 20196 ||  Rc.IsHtscZjlxBlockZhishu(nMarket))? 1208 : 1505;
		if(tableRect == null)
		{
			ChangePage(nTmpPageType, true);
			return;
		}
		
		// The old body is removed unless this is a child click on an embedded page. A ScrollView
		// list is always removed and the flag cleared, so a new page replaces it.
		if(m_vBodyView != null && (!m_bIsChildMenuListClk || m_vBodyView instanceof ScrollView))
		{
			if(m_vBodyView instanceof ScrollView)
				m_bIsChildMenuListClk = false;
			m_vBodyRelativeLayout.removeView(m_vBodyView);
			m_vBodyRelativeLayout.removeView(m_vHideOrShowSplitScreenView);
		}
		
		// The arrow and the body container are created once and reused. The container is appended
		// to this layout only if it is not already attached.
		if(m_vHideOrShowSplitScreenView == null)
		{
			if(m_vBodyRelativeLayout == null)
				m_vBodyRelativeLayout = new RelativeLayout(getContext());
			
			m_vHideOrShowSplitScreenView = new TextView(getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(record.Dip2Pix(20),record.Dip2Pix(45));
			params.alignWithParent = true;
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_LEFT);
			params.addRule(RelativeLayout.ALIGN_TOP);
			m_vHideOrShowSplitScreenView.setLayoutParams(params);
			m_vHideOrShowSplitScreenView.setText("▲");
			m_vHideOrShowSplitScreenView.setTextSize(record.m_nMainFont);
			m_vHideOrShowSplitScreenView.setGravity(Gravity.CENTER);
			m_vHideOrShowSplitScreenView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The arrow acts only when the body, or the pTable inside an
					// HtscStyleTableLayout, is a TableBase and a menu has been shown.
					View v = m_vBodyView;
					if(m_vBodyView instanceof HtscStyleTableLayout)
					{
						v = ((HtscStyleTableLayout)m_vBodyView).pTable;
					}
					
					if(v instanceof TableBase && _pCurrentClkTempReportMenu != null)
					{
						CancelRefreshTimer();
						Pub.SetParam("PARAM_SORT", _pCurrentClkTempReportMenu._sCurrSort);
						Pub.SetParam("PARAM_TITLE", _pCurrentClkTempReportMenu._sCurrMenuName);
						Pub.SetParam("PARAM_HQMENUACTION", _pCurrentClkTempReportMenu._sCurrAction);
						setCommMenuToHq(_pCurrentClkTempReportMenu._sCurrAction, _pCurrentClkTempReportMenu._sCurrMarketType);
						int nMarket = Pub.parseInt(_pCurrentClkTempReportMenu._sCurrAction);
						int nTmpPageType = (nMarket == 20196 ||  Rc.IsHtscZjlxBlockZhishu(nMarket))? 1208 : 1505;
						CRect pNowRect = ((FormBase)v).m_pBodyRect;
						CRect pTableRect;
						// ▲ means the panel is visible. Hiding it grows the table by the panel
						// height, showing it shrinks the table, and the panel's refresh is stopped
						// or started to match. For example, a bottom of 640 becomes 640 plus the
						// panel height.
						if(m_vHideOrShowSplitScreenView.getText().equals("▲"))
						{
							m_vHideOrShowSplitScreenView.setText("▼");
							m_vKeyIndexSplitScreenLayout.setVisibility(View.GONE);
							m_vKeyIndexSplitScreenLayout.CancelRefreshTimer();
							pTableRect = new CRect(pNowRect.left,pNowRect.top,pNowRect.right,pNowRect.bottom + m_nSplitScreenViewHeight);
						}else
						{
							m_vHideOrShowSplitScreenView.setText("▲");
							m_vKeyIndexSplitScreenLayout.setVisibility(View.VISIBLE);
							m_vKeyIndexSplitScreenLayout.StartRefreshTime();
							pTableRect = new CRect(pNowRect.left,pNowRect.top,pNowRect.right,pNowRect.bottom - m_nSplitScreenViewHeight);
						}
						
						// The page is recreated at the new size with the same parameters. The
						// arrow is added after it so it is drawn on top.
						m_vBodyRelativeLayout.removeView(m_vBodyView);
						m_vBodyRelativeLayout.removeView(m_vHideOrShowSplitScreenView);
						m_vBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), nTmpPageType, pTableRect, false,false);//进行页面切换
						m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(pTableRect.Width(), pTableRect.Height()));
						m_vBodyRelativeLayout.addView(m_vBodyView);
						m_vBodyRelativeLayout.addView(m_vHideOrShowSplitScreenView);
					}
				}
			});
			if(m_vBodyRelativeLayout.getParent() == null)
				addView(m_vBodyRelativeLayout);
		}
		
		// Child click on an existing page: the table only changes its request string to the new
		// action, and the panel refresh stopped above is resumed.
		if(m_bIsChildMenuListClk)
		{
			m_bIsChildMenuListClk = false;
			View v = m_vBodyView;
			if(m_vBodyView instanceof HtscStyleTableLayout)
			{
				v = ((HtscStyleTableLayout)m_vBodyView).pTable;
			}
			if(v instanceof TableBase)
				((TableBase)v).setStrReq(tempReportMenu._sCurrAction);
			if(m_vKeyIndexSplitScreenLayout.getVisibility() == View.VISIBLE)
				m_vKeyIndexSplitScreenLayout.StartRefreshTime();
			return;
		}
		
		if(m_vKeyIndexSplitScreenLayout.getVisibility() == View.VISIBLE)
			m_vKeyIndexSplitScreenLayout.StartRefreshTime();
		// Full rebuild: create the page at tableRect, size the container to match, then add the
		// arrow above it.
		m_vBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), nTmpPageType, tableRect, false,false);//进行页面切换
		m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
		m_vBodyRelativeLayout.addView(m_vBodyView);
		m_vBodyRelativeLayout.addView(m_vHideOrShowSplitScreenView);
		
		
		// The arrow follows the same rule as the split panel and is hidden for every other menu.
		if (strMenuID.equals("12") && Rc.cfg.QuanShangID != 3500) {
			m_vHideOrShowSplitScreenView.setVisibility(VISIBLE);
		}else {
			m_vHideOrShowSplitScreenView.setVisibility(GONE);
		}
	}
	
	/**
	 * Builds a vertical list of the menus whose parent ID is strMenuID and installs it as the
	 * body. It returns true if any entry matched, even one that is hidden and not shown. A null
	 * rectangle returns false at once.
	 */
	protected boolean onInitOtherMenuList(String strMenuID,CRect tableRect)
	{
		boolean bResult = false;
		if(tableRect == null)
			return bResult;
		
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(tableRect.Width(),tableRect.Height());
		scrollLayoutParams.gravity = Gravity.CENTER;
		scrollView.setLayoutParams(scrollLayoutParams);
		
		LinearLayout layoutView = new LinearLayout(scrollView.getContext());
		layoutView.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutView.setLayoutParams(layoutParams);
		scrollView.addView(layoutView);
		for (int i = 0; i < m_AyReportMenuList.size(); i++) {
			// Each shown entry becomes a row with one label in the selected text color, tagged
			// with its menu ID.
			if(m_AyReportMenuList.get(i)._sParentMenuID.equals(strMenuID))
			{
				bResult = true;
				TempReportMenu tempReportMenu = m_AyReportMenuList.get(i);
				LinearLayout childLayoutView = new LinearLayout(scrollView.getContext());
				childLayoutView.setGravity(Gravity.CENTER);
				childLayoutView.setOrientation(LinearLayout.HORIZONTAL);
				childLayoutView.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width() - record.Dip2Pix(10), LinearLayout.LayoutParams.WRAP_CONTENT));
				
				TextView textView = new TextView(layoutView.getContext());
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45));
				textViewParams.leftMargin = record.Dip2Pix(15);
				textViewParams.rightMargin = record.Dip2Pix(15);
				textView.setLayoutParams(textViewParams);
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				String strName = tempReportMenu._sCurrMenuName;
				if(strName != null && strName.length() > 0)
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabSelTextColor);
					textView.setTag(tempReportMenu._sCurrMenuID);
					if (tempReportMenu._sCurrShow) {
						childLayoutView.addView(textView);
						layoutView.addView(childLayoutView);
					}
				}
				
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v != null)
						{
							m_bIsChildMenuListClk = false;
							// List items pass a null rectangle, so onInitReportView skips list
							// building and switches the screen to the table page.
							onInitReportView(v.getTag().toString(), null);
						}
					}
				});
			}
		}
		
		if(bResult)
		{
			// The container may not exist yet when a list is the first body shown.
			if(m_vBodyRelativeLayout == null)
			{
				m_vBodyRelativeLayout = new RelativeLayout(getContext());
				addView(m_vBodyRelativeLayout);
			}
			m_vBodyRelativeLayout.removeView(m_vBodyView);
			
			// Row backgrounds depend on position: the first row gets the header drawable, the last
			// the footer, and the others the center. For example, three rows get header, center
			// and footer, and a single row gets header.
			for (int i = 0; i < layoutView.getChildCount(); i++) {
				if(i == 0)
					layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtablecellheader"));
				else if(i == layoutView.getChildCount() - 1)
					layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtablecellfooter"));
				else {
					layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtablecellcenter"));
				}
			}
			
			// Clearing the flag means the next onInitReportView removes this list rather than
			// trying to retarget it.
			m_bIsChildMenuListClk = false;
			m_vBodyView = scrollView;
			m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
			m_vBodyRelativeLayout.addView(m_vBodyView);
		}
		
		return bResult;
	}
	
	/**
	 * 加载行情菜单
	 */
	protected void onInitReportMenu()
	{
		// The menu text holds one entry per CRLF-separated line with "|" separated columns. Each
		// split line with columns becomes one TempReportMenu, appended in order.
		String strData = record.ReadHqMenu();
		if(!Pub.IsStringEmpty(strData))
		{
			String[] strRowData = Pub.split(strData, "\r\n");
			for (int i = 0; i < strRowData.length; i++) {
				String[] strColData = Pub.split(strRowData[i], "|");
				if(strColData != null && strColData.length > 0)
				{
					onAddMenuToList(strColData);
				}
			}
		}
	}
	
	/**
	 * Columns: 0 ID, 1 parent ID, 2 name, 3 action, 4 market, 5 sort, 6 the parent's default child
	 * ID, 8 show flag; column 7 is not read. Missing trailing columns leave those fields
	 * untouched. For example, "5|1|A|20191" sets only the ID, parent, name and action.
	 */
	protected void onAddMenuToList(String[] strColData)
	{
		int nCurrIndex = 0;//当前菜单ID
		int nParentIndex = 1;//父菜单ID
		int nCurrNameIndex = 2;//当前菜单名称
		int nCurrActionIndex = 3;//请求的功能号
		int nCurrMarketTypeIndex = 4;//请求的市场
		int nCurrSortIndex = 5;//菜单排序
		int nCurrParentDefChildMenuIDIndex = 6;//父菜单默认选择的子菜单ID
		int nCurrShowIndex = 8;//是否显示菜单
		
		// The list is created lazily on the first row, so it stays null when the menu text is
		// empty.
		if(m_AyReportMenuList == null)
		{
			m_AyReportMenuList = new LinkedList<TempReportMenu>();
			m_AyReportMenuList.clear();
		}
		
		int  nCurRowCount = strColData.length;
		TempReportMenu tempReportMenu = new TempReportMenu();
		if (nCurrIndex < strColData.length) {
			tempReportMenu._sCurrMenuID = strColData[nCurrIndex];
		}
		
		if (nParentIndex < nCurRowCount) {
			tempReportMenu._sParentMenuID = strColData[nParentIndex];
		}
		
		if (nCurrNameIndex < nCurRowCount) {
			tempReportMenu._sCurrMenuName = strColData[nCurrNameIndex];
		}
		
		if (nCurrActionIndex < nCurRowCount) {
			tempReportMenu._sCurrAction = strColData[nCurrActionIndex];
		}
		
		if (nCurrMarketTypeIndex < nCurRowCount) {
			tempReportMenu._sCurrMarketType = strColData[nCurrMarketTypeIndex];
		}
		
		if(nCurrShowIndex < nCurRowCount)
		{
			// Any value other than "F" keeps the menu visible.
			tempReportMenu._sCurrShow = !strColData[nCurrShowIndex].equals("F");//是不是显示菜单数据
		}
		
		if(nCurrParentDefChildMenuIDIndex < nCurRowCount)
		{
			tempReportMenu._sCurrParentDefChildMenuID = strColData[nCurrParentDefChildMenuIDIndex];
		}
		
		if(nCurrSortIndex < nCurRowCount)
		{
			tempReportMenu._sCurrSort = strColData[nCurrSortIndex];
		}
		
		m_AyReportMenuList.add(tempReportMenu);
	}
	
	/**
	 * 根据功能号设置PARAM_INFOSTRING请求参数
	 */
	public void setCommMenuToHq(String strAction,String strData)
	{
		// Sets PARAM_INFOSTRING from the numeric action. Most actions pass strData through; 20193
		// uses a fixed "56", 20194 and 20198 clear it, and 20195 leaves the previous value in
		// place.
		int market = Pub.parseInt(strAction);
		switch(market) {
		case 20191:
			Pub.SetParam("PARAM_INFOSTRING", strData);
			break;
		case 20192:
			Pub.SetParam("PARAM_INFOSTRING", strData);
			break;
		case 20193:
			String py = "56";
			Pub.SetParam("PARAM_INFOSTRING", py);
			break;
		case 20194:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		case 20195:
			break;
		case 20196:
			Pub.SetParam("PARAM_INFOSTRING", strData);
			break;
		case 20197:
			Pub.SetParam("PARAM_INFOSTRING", strData);
			break;
		case 20198:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		default:
			// Actions 20610 to 20619 send the user's own stock list, loading the local list first
			// when it is empty.
			if(20610 <= market && market < 20620)
			{//填入自选股列表
				
				if(Pub.IsVectorEmpty(Rc.m_vUserStock))
				{
					record.InitLocalSelfStock();
				}
				
				String stockList = record.GetRecentStockString(Rc.m_vUserStock);
				Pub.SetParam("PARAM_INFOSTRING", stockList);
			}
			else {
				Pub.SetParam("PARAM_INFOSTRING", strData);
			}
			break;
		}
	}
	
	
	/**
	 * Clears the child-click flag, sets PARAM_NEEDFULLSCREEN_PARAM to "1" and switches to page
	 * 50523.
	 */
	private OnClickListener pMoreViewClkListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v != null)
			{
				m_bIsChildMenuListClk = false;
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
				ChangePage(50523,true);
			}
		}
	};
	
	/**
	 * Stops refresh on the body page, then on the split panel, then on the base layout.
	 */
	@Override
	public void CancelRefreshTimer() {
		if (m_vBodyView != null && m_vBodyView instanceof CanvasInterface) {
			((CanvasInterface)m_vBodyView).CancelRefreshTimer();
		}
		
		if(m_vKeyIndexSplitScreenLayout != null)
			m_vKeyIndexSplitScreenLayout.CancelRefreshTimer();
		
		super.CancelRefreshTimer();
	}

	/**
	 * Forwards background requests to the body page if it is a CanvasInterface, and to the split
	 * panel only while it is visible, then to the base layout.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		if (m_vBodyView != null && m_vBodyView instanceof CanvasInterface) {
			((CanvasInterface)m_vBodyView).createBackReq(IsBg);
		}
		
		if(m_vKeyIndexSplitScreenLayout != null && m_vKeyIndexSplitScreenLayout.getVisibility() == View.VISIBLE)
			m_vKeyIndexSplitScreenLayout.createBackReq(IsBg);
		
		super.createBackReq(IsBg);
	}
}
