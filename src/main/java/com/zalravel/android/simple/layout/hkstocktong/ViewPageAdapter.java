/*
 * Pages a fixed list of views: page i is the i-th view of the list given at construction, and a
 * null list gives zero pages.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 固定页数的翻页适配器：第 i 页即列表中第 i 个视图
 */
public class ViewPageAdapter extends PagerAdapter {
	private LinkedList<View> m_ayViewList;

	public ViewPageAdapter(LinkedList<View> ayViewList) {
		m_ayViewList = ayViewList == null ? new LinkedList<View>() : ayViewList;
	}

	@Override
	public int getCount() {
		return m_ayViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = m_ayViewList.get(position);
		// A view still attached to an earlier container is detached first, because addView throws
		// when the child already has a parent.
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
