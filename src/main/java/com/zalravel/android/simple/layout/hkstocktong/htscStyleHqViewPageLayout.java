/*
 * Builds a market-quote screen: a row of tabs read from a menu config string, with an optional
 * triangle indicator beneath it, above a ViewPager that holds one child page per tab. onInit
 * parses the menu, computes tab centre offsets, then builds the tab bar and the pager, in that
 * order, because the indicator's start margin needs the offsets. Swipes and tab clicks both end in
 * MyOnPageChangeListener, which slides the indicator, recolours the tabs, stores the new currIndex
 * and asks that child to refresh. The pager's scroller is swapped by reflection for a
 * zero-duration one, so switching pages jumps instead of sliding.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class htscStyleHqViewPageLayout extends LayoutBase
{
	
	/**
	 * Tab colours are looked up by resource name; every recolour loop below uses these four as two
	 * pairs, unselected text/background and selected text/background.
	 */
	protected int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");

	protected int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
	
	protected int m_nTabBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_bgcolor");
	
	protected int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selbgcolor");
	
	/**
	 * One row per tab: column 0 is the tab label and column 1 is parsed as the page type passed to
	 * Rc.cfg.createPage; the row count sets the tab count.
	 */
	String[][] strMenuData;
	
	TableBase pTable;
	TableBase pTableNext;
	CRect pTableRect;
	
	LinearLayout CommonHqMenuBar;  //用来放Animation的动画的,需要设置margin，
	/**
	 * Vertical holder of the title height that stacks the tab row (CommonHqMenuBar) over the
	 * triangle indicator.
	 */
	LinearLayout CommonHqMenuBars;
	/**
	 * Created only when nHaveSanJiao is set and the menu has rows; it is moved with
	 * TranslateAnimations that use fillAfter.
	 */
	ImageView imageview_hqMenuBarSelect;

	htscStyleHqViewPage viewPager;
	
	//自定义的ViewPager的Scroller
	FixedSpeedScroller mScroller = null;
		
	//保存子窗口的容器
	LinkedList<View> listPager = null;
	
	/**
	 * Left and right padding of the tab row; InitWidth subtracts it twice before dividing the
	 * width among the tabs.
	 */
	private int CommonHqMenuBarPaddingLeftorRight = 0;
	
	/**
	 * When true, indicator offsets subtract oneBarHalf; initTitleBar clears it if the triangle
	 * drawable is wider than 20 dip.
	 */
	boolean bhaveBarHalf = true;
	
	private int currIndex = 0; // 当前页卡编号
	private int oneBarHalf;// 移动条宽度的一半加上辅助线的一半
	/**
	 * Centre x of tabs 0 to 4: padding plus an odd multiple of oneBarHalf; only five tabs have
	 * offsets.
	 */
	private int position_one;
	private int position_two;
	private int position_three;
	private int position_four;
	private int position_five;
	
	/**
	 * Controls whether the triangle indicator exists at all; cleared for one configured
	 * QuanShangID.
	 */
	boolean nHaveSanJiao = true;
	
	//关闭动画
	public class FixedSpeedScroller extends Scroller
	{     
	  /**
	   * Duration used for every scroll, whatever the caller passes; controlViewPagerSpeed sets it
	   * to 0.
	   */
	  private int mDuration = 0;      
	 
	    public FixedSpeedScroller(Context context) {
	        super(context);
	    } 
	     
	    public FixedSpeedScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }    
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	    	// The caller's duration argument is dropped in favour of mDuration.
	    	super.startScroll(startX, startY, dx, dy, mDuration); //就是这里控制，将mDuration设为0就好
	    }    
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy) {
	        // The four-argument form is also routed through mDuration, so every scroll started by
	        // the pager uses it.
	        super.startScroll(startX, startY, dx, dy, mDuration);
	    }    
	    
	    public void setmDuration(int time){        
	        mDuration = time;
	    }  
	     
	    public int getmDuration(){        
	        return mDuration;
	    }  
	}
	
	/**
	 * Only the five-argument constructor sets this, after onInit has run; changeViewPageTitle does
	 * nothing while it is null.
	 */
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	
	public htscStyleHqViewPageLayout(Activity activity, View v,int nPageType,CRect pBodyRect,TztHtsccftRootLayout pRoot) {
		this(activity,v,nPageType,pBodyRect);
		pTztHtsccftRootLayout = pRoot;
	}
	/**
	 * Sets the title, decides whether to show the triangle, runs the colour hook, builds the whole
	 * UI, and starts the quote refresh timer if none is running and the page type allows
	 * refreshing.
	 */
	public htscStyleHqViewPageLayout(Activity activity, View v,int nPageType,CRect pBodyRect) {
		super(activity, v,pBodyRect,nPageType,false);
		pageInfo.m_sTitle = "市场行情";
		if(Rc.cfg.QuanShangID == 1602)
		{
			nHaveSanJiao = false;
		}
		
		onInitColor();
		
		setTitle();
		onInit();
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}		
		
	}
	
	/**
	 * Empty hook, run before the UI is built, so a subclass can replace the tab colours first.
	 */
	public void onInitColor()
	{
	}
	
	/**
	 * Tells the root layout which centre tab to mark: one fixed id while the first page is
	 * current, another for any other page.
	 */
	public void changeViewPageTitle()
	{
		if(pTztHtsccftRootLayout!=null)
		{
			pTztHtsccftRootLayout.SetTitleCenterTab(currIndex == 0 ? 1516 : 1209,false);
		}
	}
		
	@Override
	public void onInit() {
		// Clears existing children so a repeated onInit rebuilds the screen instead of stacking a
		// second copy.
		removeAllViews();
		
		setOrientation(LinearLayout.VERTICAL);
		
		//获得Tab数据
		String strData = Rc.getMapValue().get("tzthqviewpagemenu",8);
		strMenuData = Pub.SplitStr2Array(strData);		
		
		// Must come before initTitleBar, which places the indicator at position_one.
		InitWidth();
		initTitleBar();
		// Added last so the pager sits below the tab bar in this vertical layout.
		initViewPager();
		
		
	}
	
	private void initTitleBar()
	{
		LinearLayout.LayoutParams paramsG = 
			new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		
		int biaoshi;
		// biaoshi is the triangle's height; the tab row gets the title height minus it, so the row
		// and the triangle share the title height (title 90 px, triangle 10 px gives an 80 px
		// row).
		if(nHaveSanJiao)
		{
			biaoshi= getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicHeight();
		}
		else {
			biaoshi = 0;
		}
		
		CommonHqMenuBars = new LinearLayout(getContext());
		LinearLayout.LayoutParams commonHqMenuBarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Rc.getTitleHeight());
		CommonHqMenuBars.setLayoutParams(commonHqMenuBarParams);
		CommonHqMenuBars.setOrientation(LinearLayout.VERTICAL);
		CommonHqMenuBars.setBackgroundColor(m_nTabBgColor);

		
		CommonHqMenuBar = new LinearLayout(getContext());
		CommonHqMenuBar.setPadding(CommonHqMenuBarPaddingLeftorRight, 0,
				CommonHqMenuBarPaddingLeftorRight, 0);
		LinearLayout.LayoutParams commonHqMenuBarParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Rc.getTitleHeight() - biaoshi);
		CommonHqMenuBar.setGravity(Gravity.CENTER);
		commonHqMenuBarParams1.gravity = Gravity.CENTER;
		commonHqMenuBarParams1.setMargins(0, 0, 0, 0);
		CommonHqMenuBar.setLayoutParams(commonHqMenuBarParams1);
		
		CommonHqMenuBar.setBackgroundColor(m_nTabBgColor);
		
		// With no menu rows the whole tab bar is skipped and nothing is added.
		if (strMenuData != null && strMenuData.length > 0) {

			// One params object is shared by every tab; setTextview gives it weight 1, so the tabs
			// split the row width equally.
			LinearLayout.LayoutParams textview_HqMenuBarParams = 
					new LinearLayout.LayoutParams(strMenuData.length, LayoutParams.MATCH_PARENT);
			textview_HqMenuBarParams.gravity = Gravity.CENTER;
			
			// The first tab is built outside the loop and shown as selected, to match the pager's
			// initial item 0.
			int i =0;
			TextView textview_hs = new TextView(getContext());				
			setTextview(textview_hs, strMenuData[i][0], record.m_nMainFont, textview_HqMenuBarParams);
			textview_hs.setOnClickListener(new MyOnClickListener(i));
			// The view id equals the tab index; the recolour loops compare ids against the
			// selected index.
			textview_hs.setId(i);	
			textview_hs.setTextColor(m_nTabSelTextColor);
			textview_hs.setBackgroundColor(m_nTabSelBgColor);
			CommonHqMenuBar.addView(textview_hs);			
			
				for (i=1; i < strMenuData.length; i++) {
					TextView textview_zixuan = new TextView(getContext());
					setTextview(textview_zixuan, strMenuData[i][0],record.m_nMainFont, textview_HqMenuBarParams);
					textview_zixuan.setOnClickListener(new MyOnClickListener(i));
					textview_zixuan.setId(i);						
					if(i == 0)
					{
						textview_zixuan.setTextColor(m_nTabSelTextColor);
						textview_zixuan.setBackgroundColor(m_nTabSelBgColor);
					}
					else
					{
					textview_zixuan.setTextColor(m_nTabTextColor);
					textview_zixuan.setBackgroundColor(m_nTabBgColor);	
					}
					CommonHqMenuBar.addView(textview_zixuan);
				}


			CommonHqMenuBars.addView(CommonHqMenuBar);
			if (nHaveSanJiao) {
				 imageview_hqMenuBarSelect = new ImageView(getContext());
				LinearLayout.LayoutParams BarSelectPar = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Left margin at tab 0's centre; later animations translate from this spot by
				// multiples of a tab width.
				BarSelectPar.setMargins(position_one, 0, 0, 0);// 左上
				imageview_hqMenuBarSelect.setLayoutParams(BarSelectPar);
				imageview_hqMenuBarSelect.setImageResource(Pub
						.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));
				int width = getResources().getDrawable(
						Pub.getDrawabelID(getContext(),
								"tzt_hangqingsanjiao")).getIntrinsicWidth();
				// A triangle wider than 20 dip turns off the half-bar offset and is capped at body
				// width / (tabs + 1).
				if (width > record.Dip2Pix(20))
					bhaveBarHalf = false;
				if (!bhaveBarHalf)
					imageview_hqMenuBarSelect.setMaxWidth(GetBodyWidth()
							/ (strMenuData.length + 1));
			
				CommonHqMenuBars.addView(imageview_hqMenuBarSelect);
			}
		addView(CommonHqMenuBars);
		
		}

	}
	
	/**
	 * Replaces the pager's "mScroller" field, declared on htscStyleHqViewPage itself, with a
	 * zero-duration FixedSpeedScroller; if reflection throws, the stack trace is printed and the
	 * default scroller stays.
	 */
	private void controlViewPagerSpeed()
	{
		 try{        
	        Field mField;        
	        mField = htscStyleHqViewPage.class.getDeclaredField("mScroller");      
	        mField.setAccessible(true); 
	        mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());//这里是设置滚动的形式属于Interpolator 类的扩展
	        mScroller.setmDuration(0);//设置过渡时间                   
	        mField.set(viewPager, mScroller);        
	    }catch(Exception e){        
	          e.printStackTrace();        
	    } 
	}
	
	private void initViewPager()
	{
		
	    ViewGroupBase vb = record.getViewGroup(m_pView);
		viewPager = new htscStyleHqViewPage(getContext(),this,false);
		viewPager.setmPager(viewPager);
		// Needs viewPager to exist, since the scroller is built from its context and written into
		// it.
		controlViewPagerSpeed();
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(),m_pBodyRect.Height()));
		viewPager.setBackgroundColor(Pub.BgColor);
		
		listPager = new LinkedList<View>();
		
		// One child page per menu row, each built at the body size from its configured page type.
		for (int i = 0; i < strMenuData.length; i++) 
		{
				// The result is cast to CanvasInterface for page 0, and to LayoutBase by every
				// later child lookup.
				View v = Rc.cfg.createPage(Rc.m_pActivity,vb, Pub.parseInt(strMenuData[i][1]),m_pBodyRect,false,false);
			
			//只有第一页在创建时发请求
			if(i==0)
			{				
				((CanvasInterface) v).createReq(false);
				
			}
			
			listPager.add(v);						
		}
		
		viewPager.setAdapter(new ViewPageAdapter(listPager));

		// Set before the listener is attached, so onPageSelected does not fire for the initial
		// page.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);
		
	}
	/**
	 * Lets the first createReq pass without forwarding, since page 0 already sent its request in
	 * initViewPager.
	 */
	boolean bFirstLoad = true;
	
	@Override
	public void createReq(boolean IsBg) {
		super.createReq(IsBg);
		
		if(!bFirstLoad)
		{
    		LayoutBase view = (LayoutBase)listPager.get(currIndex);
    		if(view instanceof htscStyleHKStockBase)
    		{
    		    if(((htscStyleHKStockBase)view).m_bCreateReqed && !IsBg)
    		    {
    		        
    		    }
    		    else
    		    {
                    view.createReq(IsBg);
    		    }
    		}
			
			
		}
		bFirstLoad = false;
		
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		Animation animation = null;
		// 取得辅助线宽度的一半
		int x = bhaveBarHalf ? oneBarHalf : 0;
		
		switch (currIndex) {
		case 0:
			animation = new TranslateAnimation(position_one - x, position_one
					- x, 0, 0);
			break;
		case 1:
			animation = new TranslateAnimation(position_two - x, position_two
					- x, 0, 0);
			break;
		case 2:
			animation = new TranslateAnimation(position_three - x,
					position_three - x, 0, 0);
			break;
		case 3:
			animation = new TranslateAnimation(position_four - x,
					position_four - x, 0, 0);
			break;
		case 4:
			animation = new TranslateAnimation(position_five - x,
					position_five - x, 0, 0);
			break;
		default:
			break;
		}
		animation.setFillAfter(true);
		animation.setDuration(currIndex);
		if (nHaveSanJiao) {
			imageview_hqMenuBarSelect.startAnimation(animation);
		}
		LayoutBase view = (LayoutBase)listPager.get(currIndex);
		view.createBackReq(true);
		pageInfo.m_sTitle = "市场行情";
		setSelfTitle();
		
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}		
		
	}
	
	@Override
	public void setTitle(String sTitleMid, String sTitleLeft, String sTitleRight) {
		super.setTitle(sTitleMid, sTitleLeft, sTitleRight);
	}
	
	/**
	 * Sets the shared params' weight to 1; the white text colour is overwritten by the caller
	 * right after.
	 */
	private void setTextview(TextView view,String text,int textSize,LinearLayout.LayoutParams params)
	{
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		params.weight = 1.0f; 
		view.setTextColor(Color.WHITE);
        view.setLayoutParams(params);
	}
	
	/**
	 * Example: body 1000 px, 4 tabs, padding 0 gives oneBarHalf 125 and offsets 125, 375, 625,
	 * 875, 1125.
	 */
	private void InitWidth()
	{
		if (strMenuData != null )
		{
			oneBarHalf = ((m_pBodyRect.Width() - 2*CommonHqMenuBarPaddingLeftorRight) / strMenuData.length) / 2;// 考虑左右padding
			position_one = oneBarHalf+CommonHqMenuBarPaddingLeftorRight;
			position_two = CommonHqMenuBarPaddingLeftorRight+oneBarHalf * 3;
			position_three = CommonHqMenuBarPaddingLeftorRight+oneBarHalf * 5;
			position_four = CommonHqMenuBarPaddingLeftorRight+oneBarHalf * 7;
			position_five = CommonHqMenuBarPaddingLeftorRight+oneBarHalf * 9;
		}		
	}
	
	/**
	 * Scroll-state and scroll-progress callbacks only log; all work happens in onPageSelected.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		// 当滑动状态改变时调用 
		public void onPageScrollStateChanged(int state) {
			Log.i("lingzi", "onPageScrollStateChanged"+state);
			
			
		}		
		// 当当前页面被滑动时调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		//arg0 :当前页面，及你点击滑动的页面
		//arg1:当前页面偏移的百分比
		//arg2:当前页面偏移的像素位置
			Log.i("lingzi", "onPageScrolled"+arg0);
			
			

		}
		
		// 页面被选中时调用
		@Override
		public void onPageSelected(int position) 
		{
			// The translation runs from the old tab's offset to the new one, with tab 0 at 0; with
			// 125 px half-bars, moving from 0 to 1 slides from 0 to 375 - 125 = 250 px, one tab
			// width.
			Animation animation = null;
			Log.i("lingzi", "onPageSelected= "+position);
			 int x = bhaveBarHalf?oneBarHalf:0;
			 
			switch (position) 
			{
			case 0:
				if (currIndex == 1) 
				{
					animation = new TranslateAnimation(position_two-x, 0, 0, 0);
				} 
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(position_three-x, 0, 0, 0);
				}
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(position_four-x, 0, 0, 0);
				}
				else if (currIndex == 4) 
				{
					animation = new TranslateAnimation(position_five-x, 0, 0, 0);
				}
				break;

			case 1:
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(0, position_two-x, 0,
							0);
				} 
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(position_three-x, position_two-x, 0,
							0);
				}
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(position_four-x, position_two-x, 0,
							0);
				}
				else if (currIndex == 4) 
				{
					animation = new TranslateAnimation(position_five-x, position_two-x, 0,
							0);
				}
				break;
			case 2:
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(0, position_three-x, 0, 0);
				} 
				else if (currIndex == 1) 
				{
					animation = new TranslateAnimation(position_two-x, position_three-x,
							0, 0);
				}
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(position_four-x, position_three-x,
							0, 0);
				}
				else if (currIndex == 4) 
				{
					animation = new TranslateAnimation(position_five-x, position_three-x,
							0, 0);
				}
				break;
			case 3:
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(0, position_four-x, 0, 0);
				} 
				else if (currIndex == 1) 
				{
					animation = new TranslateAnimation(position_two-x, position_four-x, 0,
							0);
				}
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(position_three-x, position_four-x, 0,
							0);
				}
				else if (currIndex == 4) 
				{
					animation = new TranslateAnimation(position_five-x, position_four-x, 0,
							0);
				}
				break;
			case 4:
				if (currIndex == 0) 
				{
					animation = new TranslateAnimation(0, position_five-x, 0, 0);
				} 
				else if (currIndex == 1) 
				{
					animation = new TranslateAnimation(position_two-x, position_five-x, 0,
							0);
				}
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(position_three-x, position_five-x, 0,
							0);
				}
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(position_four-x, position_five-x, 0,
							0);
				}
				break;
				

			}
			// Updated only after the start point was read from the old value; the recolour loop
			// and the child lookup below need the new one.
			currIndex = position;

			animation.setFillAfter(true);
			animation.setDuration(300);
			if (nHaveSanJiao) {
				imageview_hqMenuBarSelect.startAnimation(animation);
			}
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			// Highlights the tab whose id matches the new page and resets all others.
			for (int i = 0; i < CommonHqMenuBar.getChildCount(); i++) {
				TextView tmp = (TextView) CommonHqMenuBar.getChildAt(i);
				if (tmp.getId() == currIndex) {
					tmp.setTextColor(m_nTabSelTextColor);
					tmp.setBackgroundColor(m_nTabSelBgColor);
				} else {
					tmp.setTextColor(m_nTabTextColor);
					tmp.setBackgroundColor(m_nTabBgColor);
				}
			}
			// Asks the newly shown child to refresh its data.
			LayoutBase view = (LayoutBase)listPager.get(currIndex);
				view.createBackReq(true);
			setTitle();
		
		}
	}
	
	@Override
	public void BackPage() {
		// Page type 1000 treats back as the back key and opens the quit dialog; other types use
		// the base behaviour.
		switch(pageInfo.m_nPageType)
		{
		case 1000:
			onKeyUp(KeyEvent.KEYCODE_BACK);
			break;
		default:
			super.BackPage();
			break;
		}
	}
	
	@Override
	public void setTitle() {
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}
	
	@Override
	public boolean onKeyUp(int keyCode)
	{
		// Every key is reported as handled; back also opens the system quit dialog if a view group
		// is found.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{		
			ViewGroupBase vg =record.getViewGroup(m_pView);
			if(vg!=null)
			  vg.StartSystemQiutDialog();
		}
		return true;
	}
	
	
	/**
	 * The index is fixed when each tab is built and matches that tab's view id.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			int nSelIndex = v.getId();
			// If the page changes, the pager's onPageSelected callback has already updated
			// currIndex and refreshed that child, so the child is asked to refresh again here;
			// clicking the current tab still refreshes it and recolours the tabs.
			viewPager.setCurrentItem(index);
			LayoutBase view = (LayoutBase)listPager.get(currIndex);
			view.createBackReq(true);
			for (int i = 0; i < CommonHqMenuBar.getChildCount(); i++) {
				TextView tmp = (TextView) CommonHqMenuBar.getChildAt(i);
				if (tmp.getId() == nSelIndex) {
					tmp.setTextColor(m_nTabSelTextColor);
					tmp.setBackgroundColor(m_nTabSelBgColor);
				} else {
					tmp.setTextColor(m_nTabTextColor);
					tmp.setBackgroundColor(m_nTabBgColor);
				}
			}
			setTitle();
			
		}
	}
	
}
