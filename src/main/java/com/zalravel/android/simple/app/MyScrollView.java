/*
 * Wraps one page in a vertical ScrollView. The constructor asks the PageManager to build the page
 * with this view as its parent, then adds it at full width and content height. onMeasure forces an
 * exact size, key events go to the page, m_fDeltaY follows the scroll offset, and refresh re-lays
 * the page out after its content changes.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalravel.android.simple.base.CRect;

/**
 * 可上下滚动的页面外壳：由 PageManager 建立页面（页面的 m_pView 即本视图），宽度与高度取页面区域，
 * 页面内容比区域高时可滚动。m_fDeltaY 为当前滚动距离，页面画图时用它修正坐标。
 */
public class MyScrollView extends ScrollView {
	/** 内部页面 */
	public View m_pView = null;
	/** 所在的视图组 */
	public ViewGroupBase m_pViewGroup = null;
	/** 当前滚动距离 */
	public float m_fDeltaY = 0;
	private CRect m_pRect;

	public MyScrollView(Activity activity, ViewGroupBase viewGroup, PageManager manager, CRect pBodyRect,
			int nPageType, boolean bBack, boolean bViewFlow) {
		super(activity);
		m_pViewGroup = viewGroup;
		// Kept as the fallback size that onMeasure uses when the parent gives no size.
		m_pRect = new CRect(pBodyRect);
		// Stretches a page shorter than the viewport to the viewport height, so small pages still
		// fill the area.
		setFillViewport(true);
		setVerticalScrollBarEnabled(false);
		m_pView = manager.createPage(activity, this, nPageType, pBodyRect, bBack, bViewFlow);
		if (m_pView != null) {
			addView(m_pView, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 视图组按页面区域的像素数直接测量，这里统一为区域大小
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// A non-EXACTLY spec is replaced only when its size is 0. For example, AT_MOST 800 stays
		// 800, but UNSPECIFIED 0 becomes the area height. Both sides are then passed on as
		// EXACTLY.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
			w = w > 0 ? w : m_pRect.Width();
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			h = h > 0 ? h : m_pRect.Height();
		super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	/** 按键交给内部页面处理 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// When a page exists its result is returned as is, so ScrollView's own key scrolling never
		// runs.
		if (m_pView != null)
			return m_pView.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (m_pView != null)
			return m_pView.onKeyUp(keyCode, event);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the vertical offset t is kept; horizontal scrolling is not tracked.
		m_fDeltaY = t;
	}

	/**
	 * 页面内容变化后重新布局：bLayout 为 true 时按页面新的大小重新测量（宽 width，高至少 height），
	 * 并把滚动位置限制在内容范围内。
	 */
	public void refresh(boolean bLayout, int left, int top, int width, int height) {
		if (m_pView == null)
			return;
		if (bLayout) {
			if (height > 0)
				m_pView.setMinimumHeight(height);
			m_pView.requestLayout();
			requestLayout();
			// requestLayout only schedules a pass, so these heights come from the last layout. The
			// clamp keeps the offset within 0 to content height minus viewport height, e.g. 1200
			// and 800 allow at most 400.
			int nMax = Math.max(0, m_pView.getHeight() - getHeight());
			if (getScrollY() > nMax)
				scrollTo(0, nMax);
		}
		m_pView.invalidate();
		invalidate();
	}
}
