/*
 * Builds a vertical page whose tab strip is read from a configuration entry and whose lower area
 * is swapped for a body view chosen by the selected tab's tag. The constructor sets the
 * configuration key and colors, then calls onInit. onInit adds a hidden manager bar, the tab strip
 * with a 2dp underline row, and loads the first tab's body. onInitReportView replaces m_vBodyView
 * with a web view or a page from the page manager. Refresh and request calls are forwarded to that
 * body when it implements CanvasInterface, and the static Pub.TEXTVIEW and Pub.flag decide whether
 * one tab opens a separate page.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftSetLocalUserStockLayout;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Map;

public class htscStyleUserStockVipNewsLayout extends LayoutBase {
	protected View m_vBodyView;
	public LinearLayout m_vLayoutParentView;//二级菜单
	private LinearLayout m_vLayoutUserStockManager;//管理自选股
	/**
	 * These color initializers run after the super constructor but before the constructor body, so
	 * the colors are ready when onInit builds the tabs.
	 */
	protected int m_nTabTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_color");
	protected int m_nTabSelTextColor = Color.parseColor("#2287d6");
	protected int m_nTabBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_bgcolor");
	protected int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");
	 /**
	  * Subtracted from the body width when sizing the tab strip; at 0 the strip spans the full
	  * body width.
	  */
	 private int m_nTabParentMoreViewWidth = 0;
	 /**
	  * Only OnPageToFirstPage reads and clears this flag.
	  */
	 private boolean _bIsChangeBodyViewHeight = false;	 

	/**
	 * Total height of the tab area, underline included; onInitChildView subtracts it from the body
	 * rect's bottom.
	 */
	private int m_nParentViewHeight = Rc.getTitleHeight();

	protected String m_sSystemItemName = "";//父菜单配置表的PARAM参数
	
	/**
	 * setSystemItemName must run before onInit, because building the tabs reads m_sSystemItemName;
	 * onInitColor is an empty hook that runs before any view takes its colors.
	 */
	public htscStyleUserStockVipNewsLayout(Activity pActivity, View pView, int nPageType , CRect pBodyRect)
	{
		super(pActivity, pView, pBodyRect, nPageType,false);
		pageInfo.m_nPageType = nPageType;
		setSystemItemName();
		onInitColor();
		onInit();
		
		
	}
	//设置颜色
	public void onInitColor(){
		
	}
	
	/**
	 * The key is looked up with index 8 in onInitParentViewWithSys to get the tab rows.
	 */
	public void setSystemItemName() {
		m_sSystemItemName = "tzthqtableparentmenuuserstock";
	}
	@Override
	public void onInit() {
		// Clearing first stops a repeated onInit from stacking duplicate views.
		removeAllViews();
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Added first so the manager bar sits above the tab strip; it starts hidden.
		onInitUserStockManager(this);
		
		// The tab row gets m_nParentViewHeight minus this underline height, so the row and the
		// underline together fill m_nParentViewHeight.
		int nBellowLineHeight = record.Dip2Pix(2);
		
		LinearLayout vParentHorView = new LinearLayout(getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nParentViewHeight - nBellowLineHeight));
		vParentHorView.setBackgroundColor(m_nTabBgColor);
		vParentHorView.setOrientation(LinearLayout.VERTICAL);
		vParentHorView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		vParentHorView.addView(onInitParentChildView(vParentHorView));
		
		if (nBellowLineHeight > 0){
			LinearLayout vLineHorView = new LinearLayout(getContext());
			vLineHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nBellowLineHeight));
			vLineHorView.setBackgroundColor(Pub.GridBaseLineColor);
			vLineHorView.setGravity(Gravity.LEFT);
			
			// The underline marker is one tab wide and sits under the first tab, for example 1080
			// px across 3 tabs gives a 360 px marker.
			int width = GetBodyWidth()/m_vLayoutParentView.getChildCount();
			TextView m_vMoreTextView = new TextView(vParentHorView.getContext());
			LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(width, nBellowLineHeight);
			m_vMoreTextView.setLayoutParams(moreLayoutParams);
			m_vMoreTextView.setBackgroundColor(Color.parseColor("#2287d6"));
			vLineHorView.addView(m_vMoreTextView);
			vParentHorView.addView(vLineHorView);
		}
		addView(vParentHorView);
		
		// Tab 0 gets the selected colors and loads its body through its tag; the other TextView
		// tabs get normal colors.
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++)
		{
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView) {
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				if(view != null && i != 0) {
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				} else if (view != null && i == 0) {
					view.setTextColor(m_nTabSelTextColor);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0, view.getTag().toString());
				}
			}
			
		}
		//版本更新提示框
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(),Rc.m_pActivity);
		// The tip is attached to the view group that owns m_pView and shown for this page's type.
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(pageInfo.m_nPageType);
	}
	
	/**
	 * Highlights the TextView at nSelIndex, resets the rest and loads the body named by the
	 * selected tab's tag.
	 */
	protected void onSelParentView(int nSelIndex)
	{
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++)
		{
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView) {
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				if(view != null && nSelIndex != i) {
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				} else if (view != null) {
					view.setTextColor(m_nTabSelTextColor);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0, view.getTag().toString());
				}
			}
			
		}
	}
	
	
	/**
	 * The strip has weight 1 and full height, and its tabs are filled in from the configured key.
	 */
	protected View onInitParentChildView(View vParentHorView)
	{
		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth() - m_nTabParentMoreViewWidth, -1);
		layoutParams.weight = 1f;
		m_vLayoutParentView.setLayoutParams(layoutParams);
		m_vLayoutParentView.setOrientation(LinearLayout.HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);
		
		onInitParentViewWithSys(m_sSystemItemName);
		
		return m_vLayoutParentView;
	}
	
	/**
	 * Returns true after switching pages only when the tag parses to 1518 and the edition check
	 * passes, so the click handler stops before changing the highlighted tab.
	 */
	protected boolean CheckBeforeSetUserStockLogin(View v) {
		if (Pub.parseInt(v.getTag().toString()) == 1518){
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())//是否普通版
			{
				ChangePage(1518, true);
				return true;
			}

		}
		return false;
		
	}
	
	protected void onInitParentViewWithSys(String strSysKey)
	{
		// Each row of the split string gives a label in column 0 and an optional tag in column 1;
		// a row without a tag gets "".
		String strData = Rc.getMapValue().get(strSysKey, 8);
		String strTempData[][] = Pub.SplitStr2Array(strData);
		if (strTempData != null && strTempData.length > 0)
		{
			m_vLayoutParentView.removeAllViews();
			// Each tab gets an equal share, for example 1080 px over 4 rows gives 270 px per tab.
			int width = GetBodyWidth()/strTempData.length;
			for (int i = 0; i < strTempData.length; i++)
			{
				TextView textView = new TextView(m_vLayoutParentView.getContext());
				LinearLayout.LayoutParams layoutParams;
				layoutParams = new LinearLayout.LayoutParams(width, -1);
				
				layoutParams.leftMargin = record.Dip2Pix(0);
				layoutParams.rightMargin = record.Dip2Pix(0);
				layoutParams.weight = 1.0f;
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);
				
				String strName = strTempData[i][0];
				// A row with an empty name still yields a TextView with a click listener, but that
				// view is never added to the strip.
				if (strName != null && strName.length() > 0)
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);
					if (strTempData[i].length >= 2)
					{
						textView.setTag(strTempData[i][1]);
					}
					else
					{
						textView.setTag("");
					}
					m_vLayoutParentView.addView(textView);
					// The tab tagged 1518 gets fixed text and is stored in Pub.TEXTVIEW for the
					// click check below.
					if (strTempData[i].length >= 2 && Pub.parseInt(strTempData[i][1]) == 1518){
						textView.setText("资讯");
						Pub.TEXTVIEW = textView;
					}
					
				}
				textView.setOnClickListener(new OnClickListener() {
					public void onClick(View v)
					{
						// With Pub.flag false, a click on Pub.TEXTVIEW opens page 8805 and leaves
						// the highlight alone. Any other click clears the flag, so the next click
						// on that tab opens 8805 again.
						if (!Pub.flag&&v==Pub.TEXTVIEW){
							Pub.SetParam("PARAM_HTTPSERVER_PARAM", "fullscreen=1&&secondtype=9&&url=/zx/selfStockInfo.html");
							ChangePage(8805,true);
						}else {
							Pub.flag = false;
							if (CheckBeforeSetUserStockLogin(v))
							{
								return;
							}
							// The clicked tab gets the selected colors and every other TextView is
							// reset before the body is reloaded from the clicked tab's tag.
							for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++)
							{
								if(m_vLayoutParentView.getChildAt(i) instanceof TextView) {
									TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
									if(view != null && view != (TextView)v) {
										view.setTextColor(m_nTabTextColor);
										view.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
										view.setBackgroundColor(m_nTabBgColor);
										} else if (view != null && view == (TextView)v) {
											view.setTextColor(m_nTabSelTextColor);
											view.setBackgroundColor(m_nTabSelBgColor);
										}
									}
								}
								onInitChildView(0, v.getTag().toString());
							}
					}
				});
				
			}
		}
		
	}
	/**
	 * 设置图片替换文本
	 */
	public SpannableString TiHuanTuPian(String titleContext){
		// Prefixes "[+]" and covers those three characters with the drawable at half its intrinsic
		// size, so "abc" becomes "[+]abc" with the image spanning 0 to 3.
		Drawable drawable = getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity,  "rb_editselfstock"));
		drawable.setBounds(0,0,drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);
		SpannableString  spannable = new SpannableString("[+]"+titleContext);
		//将图片和内容连接起来
		ImageSpan span =  new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);		
		spannable.setSpan(span, 0,"[+]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);		
		return spannable;
	}
	
	/**
	 * The body rect is the layout's body rect shortened by the tab area's height; this method
	 * always returns false.
	 */
	protected boolean onInitChildView(final int nCurrSelIndex, String strParentMenuID) {
		final CRect tableCRect = new CRect(m_pBodyRect.left,
				m_pBodyRect.top, m_pBodyRect.right,
				m_pBodyRect.bottom - m_nParentViewHeight);

		onInitReportView(strParentMenuID, tableCRect);
		return false;
	}

	protected void onInitReportView(String strMenuID, CRect tableRect)
	{
		// A null or empty id does nothing, and the current body is left in place.
		if (strMenuID != null && strMenuID.length() > 0)
		{
			if (m_vBodyView != null)
			{
				removeView(m_vBodyView);
			}

			int nPageType = Pub.parseInt(strMenuID);
			// An id whose parsed value is zero or less is used as a key (index 1) into the
			// configuration map to get a URL for a web view.
			if (nPageType <= 0)
			{
				// Stops the refresh timers of the body just removed and of the base, and hides the
				// manager bar while web content shows.
				CancelRefreshTimer();
				if(m_vLayoutUserStockManager != null)
				{
					m_vLayoutUserStockManager.setVisibility(GONE);
				}
				String strUrl = Rc.getMapValue().get(strMenuID, 1);
				TztWebView tztWebView = new TztWebView(getContext());
				tztWebView.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
				tztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);
				if(strUrl != null && strUrl.length() > 0)
				{
					// The URL is used as a format string filled with the stock list, so
					// "...codes=%s" with two stocks becomes "...codes=600000|1,000001|2".
					strUrl = String.format(strUrl, getUserStockList());
					tztWebView.loadUrl(strUrl);
				}
				m_vBodyView = tztWebView;
				m_vBodyView.setBackgroundColor(Pub.fontColor);
			}
			else
			{
				// Positive ids build a native page, and a CanvasInterface body starts its request
				// right away.
				onInitReportViewByPageType(nPageType, tableRect);
				if (m_vBodyView != null) m_vBodyView.setBackgroundColor(Pub.BgColor);
				if(m_vBodyView instanceof CanvasInterface) {
					((CanvasInterface)m_vBodyView).createReq(false);
				}

			}
			if (m_vBodyView != null)
			{
				addView(m_vBodyView);
			}
		}

	}

	/**
	 * Page 1518 in the non-general edition comes from the configured factory, falling back to
	 * TztHtsccftSetLocalUserStockLayout if that gives null; other types come from the owning view
	 * group's manager.
	 */
	public void onInitReportViewByPageType(int nPageType, CRect tableRect)
	{
		if (nPageType == 1518)
		{
			if(!Rc.cfg.pPageAttrSet.bIsGeneralEdition())//是否普通版
			{
				m_vBodyView = Rc.cfg.createPage(Rc.m_pActivity, m_pView, nPageType, tableRect, false, false);
				if (m_vBodyView==null)
				{
					m_vBodyView = new TztHtsccftSetLocalUserStockLayout(Rc.m_pActivity, m_pView, nPageType, tableRect);					
				}
				((CanvasInterface)m_vBodyView).createReq(false);	
			}
		}
		else
		{
			m_vBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), nPageType, tableRect, true, false);
		}
	}
	
	/**
	 * Moving hides the manager bar and grows the body by two line heights, the bar's height.
	 * Reaching the first page shows the bar again and grows the body by one line height only when
	 * _bIsChangeBodyViewHeight is set.
	 */
	private TztTableScrollPageListener _pTztTableScrollPageListener = new TztTableScrollPageListener() {
		
		@Override
		public void OnPageToLastPage() {
			
			
		}
		
		@Override
		public void OnPageToFirstPage() {
			if (m_vLayoutUserStockManager != null)
			{
				m_vLayoutUserStockManager.setVisibility(LinearLayout.VISIBLE);
				if(_bIsChangeBodyViewHeight)
				{
					_bIsChangeBodyViewHeight = false;
					m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight() + record.getLineHeight()));
				}
			}
		}
		
		@Override
		public void OnPageMoving()
		{
			if (m_vLayoutUserStockManager != null)
			{
				m_vLayoutUserStockManager.setVisibility(LinearLayout.GONE);
				m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight() + record.getLineHeight() * 2));
			}
			
		}
	};
	
	/**
	 * Tags come from onInitUserStockManager: "left" and "center" both go to page 1518, and "right"
	 * goes to page 1107.
	 */
	private OnClickListener pUserStockManagerClk = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v != null)
			{
				String strTag = v.getTag().toString();
				if (strTag.equals("left"))
				{
					ChangePage(1518,true);
				}
				else if (strTag.equals("center"))
				{
					ChangePage(1518,true);
				}
				else if (strTag.equals("right"))
				{
					ChangePage(1107,true);
				}
			}
		}
	};
	
	/**
	 * The bar is two line heights tall and holds three image buttons that share one LayoutParams,
	 * so they get equal space.
	 */
	public void onInitUserStockManager(LinearLayout parentView)
	{
		m_vLayoutUserStockManager = new LinearLayout(parentView.getContext());
		m_vLayoutUserStockManager.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getLineHeight() * 2));
		m_vLayoutUserStockManager.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstockbg"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.weight = 1.0f;
		// This overwrites the previous line, so the weight ends up as Dip2Pix(5) for all three
		// buttons.
		layoutParams.weight = record.Dip2Pix(5);
		layoutParams.gravity = Gravity.CENTER;
		
		ImageView imageView1 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView1.setLayoutParams(layoutParams);
		imageView1.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_manager"));
		imageView1.setTag("left");
		imageView1.setOnClickListener(pUserStockManagerClk);
		
		ImageView imageView2 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView2.setLayoutParams(layoutParams);
		imageView2.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_sync"));
		imageView2.setTag("center");
		imageView2.setOnClickListener(pUserStockManagerClk);
		
		ImageView imageView3 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView3.setLayoutParams(layoutParams);
		imageView3.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_addstock"));
		imageView3.setTag("right");
		imageView3.setOnClickListener(pUserStockManagerClk);
		
		m_vLayoutUserStockManager.addView(imageView1);
		m_vLayoutUserStockManager.addView(imageView2);
		m_vLayoutUserStockManager.addView(imageView3);
		
		parentView.addView(m_vLayoutUserStockManager);
		m_vLayoutUserStockManager.setVisibility(GONE);
	}
	
	/**
	 * Loads the local stock list if Rc.m_vUserStock is empty, then joins code|type pairs with
	 * commas, skipping null entries and code "--". An empty list gives "".
	 */
	private String getUserStockList()
	{
		String strRet = "";
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.InitLocalSelfStock();
		}
		if (!Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			for (int i = 0; i < Rc.m_vUserStock.size(); i++)
			{
				StockStruct stockStruct = Rc.m_vUserStock.elementAt(i);
				if (stockStruct != null && !stockStruct.m_StockCode.equals("--"))
				{
					strRet += stockStruct.m_StockCode + "|" + stockStruct.m_StockType + ",";
				}
			}
		}
		// Strips the trailing comma, so "600000|1," becomes "600000|1".
		if (!Pub.IsStringEmpty(strRet) && strRet.lastIndexOf(",") == strRet.length()-1)
		{
			strRet = strRet.substring(0, strRet.lastIndexOf(","));
		}
		return strRet;
	}
	
	/**
	 * Only page-type actions are handled, by forwarding them to the owning view group; every other
	 * callback returns false.
	 */
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		
		public boolean OnReturenBack() {
			
			return false;
		}
		
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
			
			return false;
		}
		
		public boolean OnFinishCurrentView() {
			
			return false;
		}
		
		public boolean OnActionStock(String strCode, String strName) {
			
			return false;
		}
		
		public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap)
		{
			boolean bRet = false;
			if(record.getViewGroup(m_pView) != null)
			{
				record.getViewGroup(m_pView).ActionPageType(htscStyleUserStockVipNewsLayout.this, nAction, urlParam);
				bRet = true;
			}
			return bRet;
			
		}
		
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			return false;
		}
	};
	/**
	 * The body's timer is cancelled before the base's, so both stop when the page stops
	 * refreshing.
	 */
	@Override
	public void CancelRefreshTimer() {
		if(m_vBodyView != null && m_vBodyView instanceof CanvasInterface) {
			((CanvasInterface)m_vBodyView).CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
	
	/**
	 * Only the body is asked to request; the base createReq is not called here.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if(m_vBodyView != null && m_vBodyView instanceof CanvasInterface) {
			((CanvasInterface)m_vBodyView).createReq(IsBg);
		}		
	}
	
	/**
	 * The body's back request runs first, then the base's.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		if(m_vBodyView != null && m_vBodyView instanceof CanvasInterface) {
			((CanvasInterface)m_vBodyView).createBackReq(IsBg);
		}
		super.createBackReq(IsBg);
	}
}
