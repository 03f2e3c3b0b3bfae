/*
 * A ViewPager whose swiping can be turned off at construction: with the flag false, both touch
 * hooks report the event as unhandled, so drags never change the page and only code can.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * 行情页的翻页容器。bCanScroll 为 false 时不响应左右滑动(页内表格自己横向滚动)，只能由代码切换页面。
 */
public class htscStyleHqViewPage extends ViewPager {
	private boolean m_bCanScroll;
	private htscStyleHqViewPage m_pPager;

	public htscStyleHqViewPage(Context context, View vParent, boolean bCanScroll) {
		super(context);
		m_bCanScroll = bCanScroll;
	}

	public void setmPager(htscStyleHqViewPage pPager) {
		m_pPager = pPager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrolling is allowed the parent's decision is kept, so taps still reach the child
		// views.
		return m_bCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return m_bCanScroll && super.onTouchEvent(ev);
	}
}
