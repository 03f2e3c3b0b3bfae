/*
 * Serves a fixed list of page views to a ViewPager as an endless loop: positions are reduced
 * modulo the list size, so each view is reused for every position congruent to its index.
 * setViewList must supply a non-empty list before the pager asks for items, because the
 * TztViewPager constructor leaves the list null.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

public class TztViewPagerAdapter extends PagerAdapter
{
	private LinkedList<View> _AyViewList;
	protected TztViewPager	_vTztViewPager;

	public TztViewPagerAdapter(TztViewPager vTztViewPager)
	{
		_vTztViewPager = vTztViewPager;
	}

	public TztViewPagerAdapter(LinkedList<View> ayViewList)
	{
		_AyViewList = ayViewList;
		if (_AyViewList == null)
		{
			_AyViewList = new LinkedList<View>();
		}
	}

	/**
	 * @说明 设置ViewList<br>
	 * @参数 LinkedList<View> ayViewList ViewList<br>
	 */
	public void setViewList(LinkedList<View> ayViewList)
	{
		_AyViewList = ayViewList;
		if (_AyViewList == null)
		{
			_AyViewList = new LinkedList<View>();
		}
	}

	/**
	 * @说明 获取ViewList<br>
	 * @参数 return LinkedList<View> ViewList<br>
	 */
	public LinkedList<View> getViewList()
	{
		return _AyViewList;
	}

	@Override
	public int getCount()
	{
		// Reporting Integer.MAX_VALUE lets the pager scroll in both directions without reaching an
		// end.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		// E.g. position 301 with 3 views gives index 1; an empty list throws ArithmeticException.
		int nViewIndex =  position % _AyViewList.size() ;
		System.out.println("nViewIndex InstantiateItem "+nViewIndex);
			// A view can be asked for at a new position while still attached, so it is detached
			// before being added again.
			if (_AyViewList.get(nViewIndex).getParent()!=null) {
				((ViewPager) container).removeView(_AyViewList
						.get(nViewIndex));
			}
			((ViewPager) container).addView(_AyViewList
					.get(nViewIndex), 0);
			return _AyViewList.get(nViewIndex);
	}
}
