/*
 * Wraps a ViewPager that pages through views in the order they were added, with a bottom-centred
 * row of dots drawn over it. m_ayChildView feeds the pager adapter, and m_ayPointView runs
 * parallel to it with a dot or null for each page, so index i always means the same page. A page
 * selection updates m_nCurrentIndex, recolours the dots and tells the listener.
 */
package com.zalravel.android.simple.tool.scrollerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 横向分页滚动视图：逐页添加子视图，底部显示页码圆点，翻页时通知监听者
 */
public class TztScrollerLayout extends FrameLayout {
	private ViewPager m_vScrollerView;
	private LinearLayout m_vPointLayout;
	private ArrayList<View> m_ayChildView = new ArrayList<View>();
	private ArrayList<View> m_ayPointView = new ArrayList<View>();
	private TztScollerViewChangeListener m_pChangeListener;
	private int m_nCurrentIndex = 0;

	private PagerAdapter m_pAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return m_ayChildView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = m_ayChildView.get(position);
			// A page view is added only when detached, since adding a view that already has a
			// parent throws.
			if (v.getParent() == null)
				container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view here lets instantiateItem add the same stored view again later.
			container.removeView((View) object);
		}
	};

	public TztScrollerLayout(Context context) {
		super(context);
		m_vScrollerView = new ViewPager(context);
		m_vScrollerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_vScrollerView.setAdapter(m_pAdapter);
		m_vScrollerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				m_nCurrentIndex = position;
				setPointSelected(position);
				if (m_pChangeListener != null)
					m_pChangeListener.OnViewChange(position);
			}
		});
		addView(m_vScrollerView);

		m_vPointLayout = new LinearLayout(context);
		m_vPointLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dip(10);
		m_vPointLayout.setLayoutParams(lp);
		addView(m_vPointLayout);
	}

	private int dip(int n) {
		// Converts dp to pixels with rounding, e.g. 10 dp at density 1.5 gives 15 + 0.5, truncated
		// to 15.
		return (int) (n * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 子视图应使用此Context创建 */
	public Context getScrollerViewContext() {
		return m_vScrollerView.getContext();
	}

	/**
	 * 添加一页；bShowPoint为true时该页在底部有对应的页码圆点
	 */
	public void addScollerChildView(View view, boolean bShowPoint) {
		m_ayChildView.add(view);
		if (bShowPoint) {
			View point = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(8), dip(8));
			lp.leftMargin = lp.rightMargin = dip(4);
			point.setLayoutParams(lp);
			m_ayPointView.add(point);
			m_vPointLayout.addView(point);
		} else {
			// A null slot keeps dot indexes aligned with page indexes; setPointSelected skips
			// these slots.
			m_ayPointView.add(null);
		}
		// The adapter must be told about the new page before the pager will show it.
		m_pAdapter.notifyDataSetChanged();
		// 所有页都保持在滚动视图中，翻到哪页都不必重建
		m_vScrollerView.setOffscreenPageLimit(Math.max(1, m_ayChildView.size()));
		// All dots are recoloured, so a new dot starts grey, or white when it belongs to the
		// current page, as the first page does at start.
		setPointSelected(m_nCurrentIndex);
	}

	private void setPointSelected(int nIndex) {
		for (int i = 0; i < m_ayPointView.size(); i++) {
			if (m_ayPointView.get(i) == null)
				continue;
			// A fresh oval drawable is made for each dot on every call: white for the selected
			// index and grey otherwise.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == nIndex ? Color.WHITE : Color.GRAY);
			m_ayPointView.get(i).setBackgroundDrawable(d);
		}
	}

	public void showPoint(boolean bShow) {
		m_vPointLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public int getScollerCount() {
		return m_ayChildView.size();
	}

	public void setTztScrollerViewChangeListener(TztScollerViewChangeListener listener) {
		m_pChangeListener = listener;
	}
}
