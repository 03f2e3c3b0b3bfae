/*
 * Holds three page layouts in a swipeable pager, created with page types 1209, 1516 and 1528, and
 * opens on the one matching this layout's page type. The constructor runs onInit, which builds the
 * pager and sends an initial request from only the starting page. Each page change updates
 * currIndex, asks the new page for a background refresh, cancels the other pages' timers and
 * starts a timer on the current page. The pager's scroller is swapped by reflection for one with
 * zero duration, so page changes jump instead of animating.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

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

public class htscStyleHqUserStockViewPageLayout extends LayoutBase {

	TableBase pTable;
	TableBase pTableNext;
	CRect pTableRect;
	// 翻页的ViewPage
	htscStyleHqViewPage viewPager;
	// 控制ViewPager滑动速度，抽象出来一个类
	FixedSpeedScroller mScroller = null;
	// 用来存放各个页面
	LinkedList<View> listPager = null;
	// 当前位置索引
	private int currIndex = 0;
	
	boolean nHaveSanJiao = true;
	
	/**
	 * The first createReq skips forwarding to the current page, because initViewPager already
	 * asked the starting page for data.
	 */
	boolean bFirstLoad = true;
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	/**
	 * onInit must come before the timer start, because StartRefreshTimer reads listPager, which
	 * initViewPager creates.
	 */
	public htscStyleHqUserStockViewPageLayout(Activity activity, View v,
			int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false); 

		 setTitle();

		onInit();

		if (RefreshTimer == null&& Rc.CanRefreshTimer(pageInfo.m_nPageType)) {
			StartRefreshTimer();
		}
	}

	public htscStyleHqUserStockViewPageLayout(Activity activity, View v,
			int nPageType, CRect pBodyRect, TztHtsccftRootLayout outLayout) {
		this(activity, v, nPageType, pBodyRect); 
		// Assigned only after the delegated constructor finishes, so changeViewPageTitle does
		// nothing during construction.
		pTztHtsccftRootLayout = outLayout;
	} 
	
	public void changeViewPageTitle()
	{
		// Index 1 maps to tab 1516, and every other index, including the news page at 2, maps to
		// 1209.
		if(pTztHtsccftRootLayout != null)
			pTztHtsccftRootLayout.SetTitleCenterTab(currIndex == 1?1516 :1209, false);
	}
  

	public void changeViewPagePostion(int pos)
	{
		viewPager.setCurrentItem(pos);
	}
	
     
	@Override 
	public void createReq(boolean IsBg) { 
		  super.createReq(IsBg);   
		  if(!bFirstLoad){
			  LayoutBase view =(LayoutBase) (listPager.get(currIndex));
			  view.createReq(IsBg);
 		  }
		  bFirstLoad = false;
		  
 	} 

	@Override
	public void onInit() { 
		
		removeAllViews();	
		
		setOrientation(LinearLayout.VERTICAL);
		 
		 //viewPage 翻页切换
		initViewPager();  //using ViewPage
 

	}
	
	/**
	 * 控制ViewPager的滑动速度
	 */
	private void controlViewPagerSpeed() {
		try {
			// getDeclaredField finds only fields declared in htscStyleHqViewPage itself. If the
			// lookup or set fails, the exception is printed and the pager keeps its own scroller.
			Field mField = htscStyleHqViewPage.class
					.getDeclaredField("mScroller");
			mField.setAccessible(true);

			mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());

			// Zero duration makes every scroll started through this scroller finish at once.
			mScroller.setmDuration(0);
			mField.set(viewPager, mScroller);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * 初始化viewPager
	 */
	private void initViewPager(){  
			
		record.getViewGroup(m_pView);
		viewPager = new htscStyleHqViewPage(getContext(),this,true);
		
		viewPager.setmPager(viewPager);
		
		// Must run after viewPager exists and before the adapter is set.
		controlViewPagerSpeed();
 
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
		viewPager.setBackgroundColor(Pub.BgColor);
		listPager = new LinkedList<View>(); 

		// Add order fixes the indices 0, 1 and 2 that currIndex and changeViewPageTitle rely on.
		View vHq = new htscStyleHqViewPageLayout(Rc.m_pActivity, m_pView, 1209,m_pBodyRect);
		
		// Only the page matching the starting page type requests data here; the news page gets no
		// initial request.
		if(pageInfo.m_nPageType != 1516)
			((CanvasInterface)vHq).createReq(false);
		listPager.add(vHq);  //@0行情全
		
		View vUserStock = new htscStyleUserStocBang(Rc.m_pActivity, m_pView, 1516, m_pBodyRect);
		if(pageInfo.m_nPageType == 1516)
			((CanvasInterface)vUserStock).createReq(false);
		
		listPager.add(vUserStock);  //@1自选页面 
		
		View vNews = new htscStyleUserStockVipNewsLayout(Rc.m_pActivity, m_pView, 1528, m_pBodyRect);
		listPager.add(vNews);
 
 
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		
		 // Any page type other than 1516 starts at index 0.
		 if(pageInfo.m_nPageType == 1516)
			 currIndex = 1;
		 else
			 currIndex = 0;
		viewPager.setCurrentItem(currIndex);
		// The listener is attached after the first setCurrentItem, so the starting selection does
		// not run onPageSelected.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			 
		 
		this.addView(viewPager);
	}


	// ViewPager的当前选中页变化时的回调
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 覆写该方法实现选中效果
		 */
		@Override
		public void onPageSelected(int position) {
  			 
			 currIndex = position;
			((LayoutBase) (listPager.get(currIndex))).createBackReq(true);
			// Only the selected page keeps a running timer.
			for (int i=0; i<listPager.size(); i++){
				if (i!=currIndex){
					LayoutBase pageView = (LayoutBase) (listPager.get(i));
					pageView.CancelRefreshTimer();
				}
			}
			 StartRefreshTimer();
		   
		   	setTitle();
		   	changeViewPageTitle();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.i("lingzi", "onPageScrolled"+position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("lingzi", "onPageScrollStateChanged"+state);
		}
	}
 

	@Override
	public void createBackReq(boolean IsBg) { 
 		((LayoutBase) (listPager.get(currIndex))).createBackReq(true);    

		// The title is fixed to this text before being applied, and a timer starts only if none is
		// already running.
		pageInfo.m_sTitle = "市场行情";
		setSelfTitle();
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType)) { 
			 StartRefreshTimer();
		}
	}
 
	public void StartRefreshTimer() {
 			// The timer belongs to the current page, but this layout is passed as its owner.
 			LayoutBase view = (LayoutBase) (listPager.get(currIndex));
 			view.StartRefreshTimer(this, record.m_nHQRefreshTime);
 			
	}

	@Override
	public void CancelRefreshTimer() {
		// Stops the timers on all three pages, including the current one.
		for (int i=0; i<listPager.size(); i++){
			LayoutBase pageView = (LayoutBase) (listPager.get(i));
			pageView.CancelRefreshTimer();
		}
	}



	@Override
	public void setTitle(String sTitleMid, String sTitleLeft,
			String sTitleRight) {
		super.setTitle(sTitleMid, sTitleLeft, sTitleRight);
	}

	@Override
	public void setTitle() {
		 setSelfTitle();
	}

	public void setSelfTitle() {  
		setTitle(pageInfo.m_sTitle,"","");
	}

	 
	// 头部按钮响应事件
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		// 构造方法，
		public MyOnClickListener(int i) {
			index = i;
		}

		// 覆盖实现onClick方法
		@Override
		public void onClick(View v) {
			v.getId();

			// The page at currIndex is refreshed right after the selection change.
			viewPager.setCurrentItem(index);
			((LayoutBase) (listPager.get(currIndex))).createBackReq(true);  
			  setTitle(); 
		
		}
	}


	@Override
	public void BackPage() {
		switch (pageInfo.m_nPageType )
		{
		// For page type 1000, Back is treated as the back key, which leads to the quit dialog;
		// other types use the base behaviour.
		case 1000:
		 onKeyUp(4);
			break;
			default:
				super.BackPage();
				break;
		}; 
	}
	@Override
	public boolean onKeyUp(int keyCode) {
		// The key is always consumed, whatever its code.
		if  ( keyCode == KeyEvent.KEYCODE_BACK )  {
	  		ViewGroupBase vg = record.getViewGroup(m_pView);
			// The quit dialog is shown only when a view group is found for m_pView.
			if (vg!= null)	
				vg.StartSystemQiutDialog();
		}
		
		return  true;
	}
	public class FixedSpeedScroller extends Scroller {

		/**
		 * Stays 0 until setmDuration is called. Both startScroll overrides pass it in place of the
		 * caller's duration.
		 */
		private int mDuration = 0;

		public FixedSpeedScroller(Context context) {
			super(context);

		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);

		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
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
