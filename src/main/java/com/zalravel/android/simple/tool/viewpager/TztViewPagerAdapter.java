/*
 * Serves a fixed list of views as an endless page sequence: getCount reports Integer.MAX_VALUE for
 * any non-empty list, and instantiateItem maps each position to position modulo the list size,
 * reusing the same View objects. destroyItem does nothing, so a view stays attached until a later
 * instantiateItem moves it.
 */
package com.zalravel.android.simple.tool.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

public class TztViewPagerAdapter extends PagerAdapter {
	
	private LinkedList<View> _AyViewList = null;
	
	protected TztViewPager _vTztViewPager = null;
	
	public TztViewPagerAdapter(TztViewPager vTztViewPager) {
		_vTztViewPager = vTztViewPager;
	}
	public TztViewPagerAdapter(LinkedList<View> ayViewList) {
		_AyViewList = ayViewList;
		if (_AyViewList == null) {
			_AyViewList = new LinkedList<View>();
		}
	}
	
	public void setViewList(LinkedList<View> ayViewList) {
		_AyViewList = ayViewList;
		if (_AyViewList == null) {
			_AyViewList = new LinkedList<View>();
		}
	}
	
	public LinkedList<View> getViewList() {
		return _AyViewList;
	}
	
	public int getCount() {
		if (_AyViewList == null || _AyViewList.isEmpty()) {
			return 0;
		}
		return Integer.MAX_VALUE;
	}
	
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// E.g. three views at position 301 give index 1; because one view serves many positions,
		// it is detached from its current parent before being re-added.
		int nViewIndex = position % _AyViewList.size();
		System.out.println("nViewIndex InstantiateItem " + nViewIndex);
		if (_AyViewList.get(nViewIndex).getParent() != null)
		{
			((ViewPager) container).removeView(_AyViewList.get(nViewIndex));
		}
		((ViewPager) container).addView(_AyViewList.get(nViewIndex), 0);
		return _AyViewList.get(nViewIndex);
	}
}
