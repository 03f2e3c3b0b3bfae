/*
 * Hosts a quote screen with a row of tabs on top and one content page below, swapping the page
 * when a tab is picked. Tab labels and page-type codes come from strMenuData, either passed in as
 * a string or loaded from the "tzthqviewpagemenu" map entry. Selecting a tab runs onPageSelected,
 * which moves the indicator image, recolours the tabs and calls initMainView. initMainView builds
 * each page once through the view group's manager, caches it in a per-type field, and reuses it
 * afterwards. createReq starts the periodic refresh timer once and forwards data requests to
 * whichever page is showing.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.Vector;

@SuppressLint("WrongCall")
public class htscStyleHqViewPageLayout2  extends LayoutBase {
	protected ImageView imageview_hqMenuBarSelect;
	protected LinearLayout CommonHqMenuBar;
	public View m_vMainView;
	/**
	 * One cached page per group of page types, filled lazily by initMainView so that switching
	 * back to a tab reuses the view instead of rebuilding it.
	 */
	public htscStyleHKStockBase m_vHSGlobal;	
	public htscStyleHKStockBase m_vHKStock;	
	public htscStyleHKStockBase m_vBlockStock;	
	public htscStyleHKStockBase m_vHSStock;	
	public htscStyleHKStockBase m_vUserStock;	
	public htscStyleHKStockBase m_vUSStock;
	/**
	 * Page type of the page now shown; initMainView does nothing when asked for this same type, so
	 * the first call must pass a different value.
	 */
	public int m_nCurrViewType;
	public CRect m_pMainRect ;
	public LayoutBase m_vHtscMore;
	/**
	 * Half of one tab's width in pixels, set by InitWidth; all indicator positions are multiples
	 * of it.
	 */
	protected int oneBarHalf;
	protected int position_one;
	TableBase pTable,pTableNext;
	CRect pTableRect;
	FixedSpeedScroller mScroller = null;
	
	/**
	 * True for a small marker drawn centred under the tab, false for a wide underline that spans
	 * the tab; initTitleBar decides which from the drawable's shape.
	 */
	protected boolean bhaveBarHalf = true;	
	protected int currIndex = 0;	
	protected LinearLayout CommonHqMenuBars;	
	protected boolean nHaveSanJiao =true;		
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	/**
	 * Together with bCanRefreshTimer, lets createReq start the refresh timer only once and only
	 * after construction has finished.
	 */
	boolean bFirstLoad = true;
	boolean bCanRefreshTimer = false;
	/**
	 * Page types of web pages already given their delayed reload, so each type is reloaded at most
	 * once.
	 */
	public Vector<String> m_vWebLoadedPageType = new Vector<String>();
	protected int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
	protected int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
	protected int m_nTabBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_bgcolor");
	protected int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selbgcolor");
	protected boolean m_bNeedTopBar = true;
	/**
	 * Each row is one tab: index 0 is the label, index 1 is the page-type code as text, parsed
	 * with Pub.parseInt.
	 */
	protected String[][] strMenuData;
	/**
	 * bCanRefreshTimer is set only after onInit, so the createReq calls made while the first page
	 * is built cannot start the timer; the first later createReq does.
	 */
	public htscStyleHqViewPageLayout2(Activity activity, View pView, int nPageType, CRect pBodyRect) {
		super(activity, pView, pBodyRect, nPageType, false);		
		boolean bIsSDKOrHomePage = false;
		// The body rect loses its title-bar space only when the current activity is not
		// MainActivity and Rc.IsSDK() is true.
		if(!(Rc.m_pActivity instanceof MainActivity))
		{
			if(Rc.IsSDK()){
				bIsSDKOrHomePage = true;
			}
		}
		if(bIsSDKOrHomePage){
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}
		if (Rc.cfg.QuanShangID == 1602 ) {
			nHaveSanJiao = false;
		}
		nHaveSanJiao = (Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")<=0)?false:true;		
		onInitColor();
		setTitle();
		onInit();
		bCanRefreshTimer = true;
	}
	/**
	 * The btns string supplies the tabs, so onInit skips loading the map entry; the timer is
	 * allowed only when record.getActionWithUserStockTable accepts this page type.
	 */
	public htscStyleHqViewPageLayout2(Activity activity, View pView, int nPageType, CRect pBodyRect,String btns) {
		super(activity, pView, pBodyRect, nPageType, false);
		if (Rc.cfg.QuanShangID == 1602 ) {
			nHaveSanJiao = false;
		}
		nHaveSanJiao = (Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")<=0)?false:true;
		strMenuData = Pub.SplitStr2Array(btns);
		m_pMainRect = m_pBodyRect;
		onInitColor();	
		setTitle();
		onInit();
		if(record.getActionWithUserStockTable(nPageType))
		{
			bCanRefreshTimer = true;
		}
	}
	/**
	 * The root layout is still null while the delegated constructor runs onInit, so the first tab
	 * selection sends no title change to it.
	 */
	public htscStyleHqViewPageLayout2(Activity activity, View pView, int nPageType, CRect pBodyRect, TztHtsccftRootLayout pRoot) {
		this(activity, pView, nPageType, pBodyRect);
		pTztHtsccftRootLayout = pRoot;
	}
	public void setHtsccftRootLayout(TztHtsccftRootLayout pRootLayout)
	{
		pTztHtsccftRootLayout = pRootLayout;
	}
	
	/**
	 * The main view gets the request only if it has never requested data or this is a background
	 * request; a UserStockCanvas gets it every time.
	 */
	public void createReq(boolean IsBg) {
		super.createReq(IsBg);
		if(bFirstLoad&&bCanRefreshTimer)
		{
			bFirstLoad = false;
			// RefreshTimer == null keeps a second timer from starting if one is already running.
			if(RefreshTimer == null && (Rc.CanRefreshTimer(pageInfo.m_nPageType)))//默认做个定时器
			{
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
		if(m_vMainView instanceof htscStyleHKStockBase)
		{
			
			if(!((htscStyleHKStockBase)m_vMainView).m_bCreateReqed || IsBg)
			{
				((htscStyleHKStockBase)m_vMainView).createReq(IsBg);
			}
		}
		else if(m_vMainView instanceof UserStockCanvas)
		{
			((UserStockCanvas)m_vMainView).createReq(IsBg);	
		}
	}
	
	public void changeViewPageTitle() {
		// Passes the current tab's label to the root layout; any exception, such as an index
		// outside strMenuData, is caught and only printed.
		try {
			if(pTztHtsccftRootLayout != null)
				pTztHtsccftRootLayout.changeViewPageTitle(strMenuData[currIndex][0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads the menu from the same map entry as onInit if needed, so it can be called before
	 * onInit has run.
	 */
	public String getNowSelLableStr()
	{
		if(strMenuData == null)
		{
			String strData = Rc.getMapValue().get("tzthqviewpagemenu",8);
			strMenuData = Pub.SplitStr2Array(strData);
			m_pMainRect = m_pBodyRect;
		}
		return strMenuData[currIndex][0];
	}
	
	public void StartRefreshTimer(CanvasInterface layoutbase, int frequency)
	{
		super.StartRefreshTimer(layoutbase, frequency);
	}
	
	public void CancelRefreshTimer()
	{
		super.CancelRefreshTimer();
	}
	
	
	/**
	 * Empty hook that subclasses may override; the constructors call it before setTitle and
	 * onInit, so colours set here are used when the tab bar is built.
	 */
	public void onInitColor()
	{
		
	}
	
	@Override
	public void onInit()
	{
		// Clears earlier children so the tab bar and page can be rebuilt without duplicates.
		removeAllViews();
		this.setLayoutParams(new LayoutParams(
				GetBodyWidth(),
				GetBodyHeight()));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Pub.BgColor);
		if(strMenuData == null)
		{
			String strData = Rc.getMapValue().get("tzthqviewpagemenu",8);
			strMenuData = Pub.SplitStr2Array(strData);
			m_pMainRect = m_pBodyRect;
		}
			// InitWidth must run before initTitleBar and onPageSelected, which position the
			// indicator from oneBarHalf; onPageSelected also needs CommonHqMenuBar, which
			// initTitleBar creates.
			InitWidth();			
			initTitleBar();			
			onPageSelected(currIndex,true);
	}
	protected void initTitleBar(){
		int biaoshi = 0;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		{
		
			// biaoshi is the indicator drawable's height; it is taken off the tab row's height so
			// the row and indicator together fill Rc.getTitleHeight().
			if (nHaveSanJiao ) {
				biaoshi = this.getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicHeight();
			}
		}
			CommonHqMenuBars = new LinearLayout(getContext());
			LinearLayout.LayoutParams CommonHqMenuBarsPar = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,Rc.getTitleHeight());		
			CommonHqMenuBars.setLayoutParams(CommonHqMenuBarsPar);
			CommonHqMenuBars.setOrientation(LinearLayout.VERTICAL);
			CommonHqMenuBars.setBackgroundColor(m_nTabBgColor);
			
			CommonHqMenuBar = new LinearLayout(getContext());
			CommonHqMenuBar.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams CommonHqMenuBarPar = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,Rc.getTitleHeight() - biaoshi);		
			CommonHqMenuBar.setGravity(Gravity.CENTER);
			CommonHqMenuBarPar.gravity = Gravity.CENTER;
			CommonHqMenuBarPar.setMargins(0, 0, 0, 0);
			CommonHqMenuBar.setLayoutParams(CommonHqMenuBarPar);
			CommonHqMenuBar.setBackgroundColor(m_nTabBgColor);
			
			if(strMenuData != null && strMenuData.length > 0){			
				// One params object is shared by all tabs; setTextview sets its weight to 1, so
				// the tabs split the row evenly.
				LinearLayout.LayoutParams textview_HqMenuBarParams = new LinearLayout.LayoutParams(strMenuData.length, LayoutParams.FILL_PARENT);
				textview_HqMenuBarParams.gravity = Gravity.CENTER;
				
				
				
				// The first tab is built apart from the loop and gets no tag; later tabs carry
				// their page-type code as the tag.
				int i = 0;
				TextView textview_hs= new TextView(getContext());
				setTextview(textview_hs, strMenuData[i][0], record.m_nMainFont, textview_HqMenuBarParams);
				textview_hs.setOnClickListener(new MyOnClickListener(i));
				// Tab ids equal their row index; onClick and onPageSelected use the id to find the
				// matching row.
				textview_hs.setId(i);
				textview_hs.setTextColor(m_nTabSelTextColor);
				textview_hs.setBackgroundColor(m_nTabBgColor);
				CommonHqMenuBar.addView(textview_hs);
				for(i = 1;i<strMenuData.length;i++)
				{
					TextView textview_zixuan = new TextView(getContext());
					setTextview(textview_zixuan, strMenuData[i][0], record.m_nMainFont, textview_HqMenuBarParams);
					textview_zixuan.setOnClickListener(new MyOnClickListener(i));
					textview_zixuan.setId(i);
					textview_zixuan.setTag(strMenuData[i][1]);
					if(i == 0)
					{
						textview_zixuan.setTextColor(m_nTabSelTextColor);
						textview_zixuan.setBackgroundColor(m_nTabSelBgColor);
					}
					else
					{
						textview_zixuan.setTextColor(m_nTabTextColor);
						textview_zixuan.setBackgroundColor(m_nTabSelBgColor);
					}
					CommonHqMenuBar.addView(textview_zixuan);	
				}
				
				
				CommonHqMenuBars.addView(CommonHqMenuBar);

				if ( nHaveSanJiao ) {
					imageview_hqMenuBarSelect = new ImageView(getContext());	
					imageview_hqMenuBarSelect.setImageResource(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));	

					int width = this.getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicWidth();
					int height = this.getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicHeight();
					LinearLayout.LayoutParams BarSelectPar;
					// Integer ratio picks the style: a 200x10 drawable gives 20 and becomes a
					// full-width underline under each tab, while 30x15 gives 2 and stays a small
					// centred marker.
					if( width / height > 10) {
						bhaveBarHalf = false;
						// Underline width is one tab's share of the body width, e.g. 720 / 4 = 180
						// pixels.
						BarSelectPar = new LinearLayout.LayoutParams(GetBodyWidth() / strMenuData.length,LayoutParams.WRAP_CONTENT);
						LinearLayout BarSelectLayout = new LinearLayout(getContext());
						BarSelectLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,record.Dip2Pix(2)));

						if (Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao_linebg")>0) {
							BarSelectLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao_linebg"));
						}
						BarSelectLayout.addView(imageview_hqMenuBarSelect);
						CommonHqMenuBars.addView(BarSelectLayout);
					}else{
						BarSelectPar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						BarSelectPar.setMargins(position_one, 0, 0, 0);
						imageview_hqMenuBarSelect = new ImageView(getContext());	
						imageview_hqMenuBarSelect.setImageResource(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));
						CommonHqMenuBars.addView(imageview_hqMenuBarSelect);
					}
					
					imageview_hqMenuBarSelect.setLayoutParams(BarSelectPar);
					
				}
				
				this.addView(CommonHqMenuBars);
				// After a rebuild the indicator starts at the left, so a nonzero current tab needs
				// doAnimation to put it back under that tab.
				if(currIndex > 0)
				{
					doAnimation();
				}	
			}	
	}
	
	/**
	 * Moves the indicator straight to the current tab with equal start and end points;
	 * setFillAfter keeps it there. Underline style: x = 2*oneBarHalf*currIndex, e.g. 2*90*2 = 360,
	 * the left edge of tab 2. Marker style: x = 2*oneBarHalf*(currIndex+1) - oneBarHalf, e.g.
	 * 180*3 - 90 = 450, the centre of tab 2.
	 */
	public void doAnimation(){
		TranslateAnimation animation ;
		if (!bhaveBarHalf) {
			 animation = new TranslateAnimation((oneBarHalf*2*currIndex),
						(oneBarHalf*2*currIndex), 0, 0);
		}else{
			 animation = new TranslateAnimation((oneBarHalf*2*(currIndex+1) - oneBarHalf),
					(oneBarHalf*2*(currIndex+1) - oneBarHalf), 0, 0);
		}
		
		animation.setFillAfter(true);// true表示图片停在动画结束位置
		animation.setDuration(currIndex);
		if ( nHaveSanJiao ) {		
			imageview_hqMenuBarSelect.startAnimation(animation);
		}
	}
	
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;
		
		public MyOnClickListener(int i) {
			index = i;
		}
		
		/**
		 * Uses the clicked view's id instead of the stored index; both hold the tab's row number.
		 */
		public void onClick(View v) {
			int nSelIndex = v.getId();
			if(m_vMainView!=null && m_vMainView instanceof CanvasInterface){
				// Reports to TCAgent when leaving the current page and when entering the page type
				// of the tapped tab, before the switch happens.
				Rc.cfg.ActionWithTCAgent(0, ((CanvasInterface)m_vMainView).getPageType(), false);
				Rc.cfg.ActionWithTCAgent(((CanvasInterface)m_vMainView).getPageType(), Pub.parseInt(strMenuData[nSelIndex][1]), true);
			}
			onPageSelected(nSelIndex,true);
		}
	}

	/**
	 * Swaps in the page for the given type; types 1175 and 1208 share one cached view, as do 1173
	 * and 1207, and any type not listed falls to the default cache.
	 */
	public void initMainView(int nCurrViewType, boolean bIsNeedRefresh) {
		
		if(m_nCurrViewType != nCurrViewType)
		{
			removeView(m_vMainView);
			m_nCurrViewType = nCurrViewType;
			boolean bReload = false;
			switch(m_nCurrViewType)
			{
			case 1516:
				if(m_vUserStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vUserStock = (htscStyleHKStockBase)m_vMainView;
					m_vUserStock.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(),							
							m_pMainRect.Height()));
					// Only the user-stock and default branches call createReq when they first
					// create their view; the other branches call it only when reusing a cached
					// view.
					createReq(false);	
				}
				else
				{
					m_vMainView = m_vUserStock;
					// A cached user-stock page that has already sent its request is shown without
					// sending another.
					if(!m_vUserStock.m_bCreateReqed){//非第一次加载
						createReq(false);
					}
				}
				break;
			case 1175:
			case 1208:
				if(m_vBlockStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vBlockStock = (htscStyleHKStockBase)m_vMainView;
					m_vBlockStock.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else
				{
					m_vMainView = m_vBlockStock;
					createReq(false);	
				}
				break;
			case 1173:
			case 1207:
				if(m_vHSGlobal == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vHSGlobal = (htscStyleHKStockBase)m_vMainView;
					m_vHSGlobal.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else
				{
					m_vMainView = m_vHSGlobal;
					createReq(false);	
				}
				
				break;
			case 1196:
				if(m_vHKStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vHKStock = (htscStyleHKStockBase)m_vMainView;
					m_vHKStock.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else
				{
					m_vMainView = m_vHKStock;
					createReq(false);	
				}
				break;
			case 1514:
				if(m_vHtscMore == null)
				{
					bReload =true;
					// This page's rect takes its left and top from the main rect but its right
					// edge from the body rect, and uses the main rect's height as the fourth
					// value.
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									new CRect(m_pMainRect.left,m_pMainRect.top,m_pBodyRect.right,m_pMainRect.Height()),
									false,false);
					m_vHtscMore = (LayoutBase)m_vMainView;
					m_vHtscMore.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else
				{
					m_vMainView = m_vHtscMore;
					createReq(false);	
				}
				break;
			case 1958:
				if(m_vUSStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vUSStock = (htscStyleHKStockBase)m_vMainView;
					m_vUSStock.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else
				{
					m_vMainView = m_vUSStock;
					createReq(false);	
				}
				break;
			default:
				if(m_vHSStock ==null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager
							.createPage(Rc.m_pActivity,
									m_pView,
									m_nCurrViewType,
									m_pMainRect,
									false,false);
					m_vHSStock = (htscStyleHKStockBase)m_vMainView;
					m_vHSStock.setLayoutParams(new LayoutParams(
							m_pMainRect.Width(), m_pMainRect.Height()));
					createReq(false);	
				}
				else
				{
					m_vMainView = m_vHSStock;
					if(!m_vHSStock.m_bCreateReqed)
						createReq(false);
				}
				break;
			}
			// Adding is deferred until after the switch because removeView above took the old page
			// out.
			addView(m_vMainView);
			// bReload is set only when the 1514 page is first created, so the 500 ms reload runs
			// once, after the web page has been added to the layout; errors during reload are
			// ignored.
			if(bReload && m_vMainView instanceof WebLayoutBase)
			{
				String pagetype = "" + ((CanvasInterface)m_vMainView).getPageType();
				if(!m_vWebLoadedPageType.contains(pagetype))
				{
					m_vWebLoadedPageType.add(pagetype);
					m_vMainView.postDelayed(new Runnable() {
						public void run() {
							try
							{
								if(m_vMainView instanceof WebLayoutBase)
									((WebLayoutBase)m_vMainView).reload();
							}
							catch(Exception ex)
							{
								
							}
						}
					}, 500);
				}
			}
		}
	}
	
	/**
	 * Runs when this screen is returned to: puts the indicator back, sends the page a background
	 * back-request, restores the title and restarts the timer if it was cancelled.
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		{
			doAnimation();
			if(m_vMainView instanceof htscStyleHKStockBase)
			{
				((htscStyleHKStockBase)m_vMainView).createBackReq(true);
			}
		}
		setSelfTitle();
		{
			if(RefreshTimer == null && (Rc.CanRefreshTimer(pageInfo.m_nPageType)))//默认做个定时器
			{
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
	}
	public void setTitle(String sTitleMid,String sTitleLeft,String sTitleRight)
	{
		super.setTitle(sTitleMid,sTitleLeft,sTitleRight);
	}
	
	/**
	 * Returns true when some tab's page-type code equals sAction, otherwise false.
	 */
	public boolean isActionInBar(String sAction )
	{
		boolean bRet = true;
		for(int i=0; i<strMenuData.length; i++)
		{
			if(strMenuData[i][1].equals(sAction))
			{
				return bRet;
			}
		}
		bRet = false;
		return bRet;
	}
	
	/**
	 * Selects the first tab whose code matches, with no refresh flag; if no tab matches, nothing
	 * changes.
	 */
	public void onPageSelected(String sAction )
	{
		for(int i=0; i<strMenuData.length; i++)
		{
			if(strMenuData[i][1].equals(sAction))
			{
				onPageSelected(i,false);
				if(m_vMainView instanceof TradeInterface)
				{
					((TradeInterface)m_vMainView).SetReqStockCode();
				}
				break;
			}
		}
	}

	/**
	 * The animation is built from currIndex before it is overwritten with index, so it slides from
	 * the old tab to the new one; the 1 ms duration makes this almost a jump.
	 */
	public void onPageSelected(int index, Boolean bIsNeedRefesh) {
		TranslateAnimation animation ;
		Log.i("hqviewpage", "onPageSelected= "+ index);
		if (!bhaveBarHalf) {
			animation = new TranslateAnimation((oneBarHalf*2*currIndex),
					(oneBarHalf*2*index), 0, 0);
		}else{
			animation = new TranslateAnimation((oneBarHalf*2*(currIndex+1) - oneBarHalf),
					(oneBarHalf*2*(index+1) - oneBarHalf), 0, 0);
		}
		currIndex = index;
		
		if(animation != null)
		{
			animation.setFillAfter(true);// true表示图片停在动画结束位置
			animation.setDuration(1);
			if ( nHaveSanJiao ) {		
				imageview_hqMenuBarSelect.startAnimation(animation);
			}
		}
		
		// Every child of the tab row is a TextView whose id is its index, so exactly the selected
		// one gets the selected colours.
		for(int i=0;i<CommonHqMenuBar.getChildCount();i++)
		{
			TextView tmp = (TextView)CommonHqMenuBar.getChildAt(i);
			if(tmp.getId() == currIndex)
			{
				tmp.setTextColor(m_nTabSelTextColor);
				tmp.setBackgroundColor(m_nTabSelBgColor);
			}
			else
			{
				tmp.setTextColor(m_nTabTextColor);
				tmp.setBackgroundColor(m_nTabBgColor);
			}
		}
		// The page is switched after currIndex is updated, so changeViewPageTitle and setTitle use
		// the new tab.
		initMainView(Pub.parseInt(strMenuData[currIndex][1]), bIsNeedRefesh);
		changeViewPageTitle();
		setTitle();
	}
	
	/**
	 * Text colour is set to white here, but the callers set their own tab colour straight after.
	 */
	protected void setTextview(TextView view, String text, int textSize, LinearLayout.LayoutParams params) {
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		params.weight = 1;
		view.setTextColor(0xffffffff);
		view.setLayoutParams(params);
	}
	
	/**
	 * Example: a 720-pixel body with 4 tabs gives 720 / 4 / 2 = 90; with no menu data the value is
	 * left as it was.
	 */
	public void InitWidth() {
		if(strMenuData != null){			
			oneBarHalf=m_pBodyRect.Width() / strMenuData.length / 2;
		}
	}
	
	/**
	 * Sets the default title and shows it only when the page has a title bar; setSelfTitle applies
	 * the same check when the page is returned to.
	 */
	public void setTitle() {
		if(pageInfo.m_bHaveNotTtitleBar == false)
		{
			pageInfo.m_sTitle = "行情";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		if(pageInfo.m_bHaveNotTtitleBar == false)
		{
			this.setTitle(pageInfo.m_sTitle,"", "");
		}
	}

	/**
	 * For page type 1000, back is handled as a back-key release (key code 4), which opens the quit
	 * dialog instead of leaving the page.
	 */
	@Override
	public void BackPage() {
		
		switch(pageInfo.m_nPageType)
		{
			case 1000:
				onKeyUp(4);
				break;
			default:
				super.BackPage();
				break;
		
		}
	}
	
	public boolean onKeyUp(int keyCode)
	{
		// The back key opens the system quit dialog. The key is always reported as handled.
		if(keyCode == KeyEvent.KEYCODE_BACK)//返回键
		{	
			ViewGroupBase  vg = record.getViewGroup(m_pView);
			if(vg != null)
			{
				vg.StartSystemQiutDialog();
			}
		}
		return true;
	}
	
	/**
	 * Scroller whose scrolls always last mDuration ms; mDuration starts at 0, so scrolls end at
	 * once until setmDuration is called.
	 */
	public class FixedSpeedScroller extends Scroller {
	     
	    private int mDuration = 0;
	 
	    public FixedSpeedScroller(Context context) {
	        super(context);
	    }
	 
	    public FixedSpeedScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }
	     
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy,int duration) {
	        // Ignore received duration, use fixed one instead
	        super.startScroll(startX, startY, dx, dy, mDuration);
	    }
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy) {
	        // Ignore received duration, use fixed one instead
	        super.startScroll(startX, startY, dx, dy, mDuration);
	    }
	 
	    public void setmDuration(int time) {
	        mDuration = time;
	    }
	 
	    public int getmDuration() {
	        return mDuration;
	    }
	}
}
