/*
 * Shows one adapter page at a time and moves to the neighbouring page on a horizontal fling.
 * setAdapter clamps the start position and calls showPage, which swaps the only child for the
 * adapter's view at m_nCurrentPos and reports the position to the indicator. snapToPage changes
 * the position, redraws through showPage and asks the new page to send its request. Both touch
 * hooks feed every event to one GestureDetector, whose onFling picks the target page.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.zalravel.android.simple.base.CanvasInterface;

/**
 * 横向翻页的视图：从 Adapter 取各页，一次显示一页，左右滑动切换到相邻页，
 * 切换时通知指示器（FlowIndicator）并让新页发请求。
 */
public class ViewFlow extends FrameLayout {
	/** 页面切换的监听 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter m_pAdapter = null;
	private View m_pOwner = null;
	private int m_nCurrentPos = 0;
	private FlowIndicator m_pIndicator = null;
	private final GestureDetector m_pGestureDetector;

	public ViewFlow(Context context) {
		super(context);
		m_pGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null)
					return false;
				float dx = e2.getX() - e1.getX();
				// Mostly vertical flings are left alone. For example, dx -120 with dy 40 goes
				// forward one page, while dx 30 with dy 90 is ignored.
				if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
					return false;
				// Dragging left (negative dx) targets the next page and dragging right the
				// previous one. snapToPage rejects out-of-range targets, so the flow stops at the
				// first and last pages.
				return snapToPage(dx < 0 ? m_nCurrentPos + 1 : m_nCurrentPos - 1);
			}
		});
	}

	/** 设置各页的来源、所属页面与起始页 */
	public void setAdapter(Adapter adapter, View owner, int nPos) {
		m_pAdapter = adapter;
		m_pOwner = owner;
		int nCount = adapter == null ? 0 : adapter.getCount();
		// An out-of-range start falls back to page 0, e.g. nPos 5 with 3 pages, or any nPos when
		// there is no adapter (count 0).
		m_nCurrentPos = nPos < 0 || nPos >= nCount ? 0 : nPos;
		showPage();
	}

	public Adapter getAdapter() {
		return m_pAdapter;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		m_pIndicator = indicator;
		if (indicator != null) {
			indicator.setViewFlow(this);
			indicator.onSwitched(getCurrentViewBase(-1), m_nCurrentPos);
		}
	}

	public int getSelectedItemPosition() {
		return m_nCurrentPos;
	}

	public int getViewsCount() {
		return m_pAdapter == null ? 0 : m_pAdapter.getCount();
	}

	/** nPos 页的视图；nPos 为负时返回当前页 */
	public View getCurrentViewBase(int nPos) {
		if (m_pAdapter == null || m_pAdapter.getCount() <= 0)
			return null;
		if (nPos < 0)
			nPos = m_nCurrentPos;
		if (nPos >= m_pAdapter.getCount())
			return null;
		return m_pAdapter.getView(nPos, null, this);
	}

	/** 当前页发请求 */
	public void createReq(boolean IsBg) {
		View v = getCurrentViewBase(-1);
		if (v instanceof CanvasInterface)
			((CanvasInterface) v).createReq(IsBg);
	}

	/** 切换到 nPos 页，不在范围内时返回 false */
	public boolean snapToPage(int nPos) {
		if (m_pAdapter == null || nPos < 0 || nPos >= m_pAdapter.getCount() || nPos == m_nCurrentPos)
			return false;
		m_nCurrentPos = nPos;
		showPage();
		View v = getCurrentViewBase(-1);
		if (v instanceof CanvasInterface)
			((CanvasInterface) v).createReq(false);
		return true;
	}

	private void showPage() {
		removeAllViews();
		View v = getCurrentViewBase(-1);
		if (v != null) {
			// A view that still has a parent would make addView throw, so it is detached first.
			if (v.getParent() instanceof android.view.ViewGroup)
				((android.view.ViewGroup) v.getParent()).removeView(v);
			addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (m_pIndicator != null) {
			// The indicator gets a scroll position as if pages sat side by side: index times
			// width. Before layout the width is 0, so max(1, …) still passes the index, e.g. page
			// 2 gives 2.
			m_pIndicator.onScrolled(m_nCurrentPos * Math.max(1, getWidth()), 0, 0, 0);
			m_pIndicator.onSwitched(v, m_nCurrentPos);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		m_pGestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		m_pGestureDetector.onTouchEvent(ev);
		super.onTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming after the down event, which the
		// detector needs in order to see a fling.
		return true;
	}
}
