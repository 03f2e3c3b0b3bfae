/*
 * Slides a centre view sideways to reveal a left or right side view held in the same FrameLayout.
 * The logical state is m_bShowingLeft and m_bShowingRight, and the visual state is the centre
 * view's translationX, written by setOffset and read by getOffset. showLeftView and showRightView
 * toggle through openLeft, openRight and closeSide, which also notify the listener. Drags are
 * claimed in onInterceptTouchEvent and followed in onTouchEvent. On release they snap open or shut
 * depending on whether the offset passed half the side width.
 */
package com.zalravel.android.simple.tool.scrollerview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：中间为主视图，左右各可放一个宽度为 setAlignScreenWidth 的侧边视图。
 * showLeftView/showRightView 在打开与关闭之间切换；允许滑动时，横向拖动主视图也可打开或关闭侧边视图。
 */
public class TztSlindingMenu extends FrameLayout {
	private View m_vLeftView, m_vCenterView, m_vRightView;
	private int m_nAlignWidth = 0;
	private boolean m_bCanScroll = true;
	private boolean m_bSingleScroll = true;
	private boolean m_bShowingLeft = false, m_bShowingRight = false;
	private TztSlidingViewViewChangeListener m_pChangeListener;

	private float m_fDownX, m_fDownY, m_fDownOffset;
	private boolean m_bDragging = false;
	private int m_nTouchSlop;

	public TztSlindingMenu(Context context) {
		super(context);
		m_nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 侧边视图的宽度 */
	public void setAlignScreenWidth(int nWidth) {
		m_nAlignWidth = nWidth;
		// Side views that are already set get new layout params, since they were added with the
		// previous width.
		if (m_vLeftView != null)
			m_vLeftView.setLayoutParams(new FrameLayout.LayoutParams(m_nAlignWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		if (m_vRightView != null)
			m_vRightView.setLayoutParams(new FrameLayout.LayoutParams(m_nAlignWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void setLeftView(View view) {
		if (m_vLeftView != null)
			removeView(m_vLeftView);
		m_vLeftView = view;
		if (view != null) {
			// A side view stays invisible until it is opened or dragged into view. Index 0 puts it
			// beneath the centre view.
			view.setVisibility(View.INVISIBLE);
			addView(view, 0, new FrameLayout.LayoutParams(m_nAlignWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		}
	}

	public void setRightView(View view) {
		if (m_vRightView != null)
			removeView(m_vRightView);
		m_vRightView = view;
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
			addView(view, 0, new FrameLayout.LayoutParams(m_nAlignWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		}
	}

	public void setCenterView(View view) {
		if (m_vCenterView != null)
			removeView(m_vCenterView);
		m_vCenterView = view;
		if (view != null) {
			// 主视图在侧边视图之上
			int nIndex = (m_vLeftView != null && m_vLeftView.getParent() == this ? 1 : 0)
					+ (m_vRightView != null && m_vRightView.getParent() == this ? 1 : 0);
			addView(view, nIndex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/** true：只滑动主视图，侧边视图固定在下层；false：侧边视图随主视图一起滑入 */
	public void setSingleScroll(boolean bSingle) {
		m_bSingleScroll = bSingle;
	}

	/** 是否允许拖动打开/关闭侧边视图 */
	public void setCanScroll(boolean bCanScroll) {
		m_bCanScroll = bCanScroll;
	}

	public void setTztSlidingViewViewChangeListener(TztSlidingViewViewChangeListener listener) {
		m_pChangeListener = listener;
	}

	public boolean IsShowingLeftView() {
		return m_bShowingLeft;
	}

	public boolean IsShowingRightView() {
		return m_bShowingRight;
	}

	/** 打开或关闭左侧视图 */
	public void showLeftView() {
		if (m_vLeftView == null)
			return;
		if (m_bShowingLeft) {
			closeSide();
		} else {
			// Opening one side first closes the other, so the two flags are never set together.
			if (m_bShowingRight)
				closeSide();
			openLeft();
		}
	}

	/** 打开或关闭右侧视图 */
	public void showRightView() {
		if (m_vRightView == null)
			return;
		if (m_bShowingRight) {
			closeSide();
		} else {
			if (m_bShowingLeft)
				closeSide();
			openRight();
		}
	}

	private void openLeft() {
		m_bShowingLeft = true;
		m_vLeftView.setVisibility(View.VISIBLE);
		setOffset(m_nAlignWidth);
		if (m_pChangeListener != null)
			m_pChangeListener.OnShowLeftView(m_vLeftView);
	}

	private void openRight() {
		m_bShowingRight = true;
		m_vRightView.setVisibility(View.VISIBLE);
		setOffset(-m_nAlignWidth);
		if (m_pChangeListener != null)
			m_pChangeListener.OnShowRightView(m_vRightView);
	}

	private void closeSide() {
		// The flags are copied before clearing so the matching close callbacks can still fire
		// after both views are hidden.
		boolean bLeft = m_bShowingLeft, bRight = m_bShowingRight;
		m_bShowingLeft = m_bShowingRight = false;
		setOffset(0);
		if (m_vLeftView != null)
			m_vLeftView.setVisibility(View.INVISIBLE);
		if (m_vRightView != null)
			m_vRightView.setVisibility(View.INVISIBLE);
		if (m_pChangeListener != null) {
			if (bLeft)
				m_pChangeListener.OnCloseLeftView(m_vLeftView);
			if (bRight)
				m_pChangeListener.OnCloseRightView(m_vRightView);
		}
	}

	/** 主视图的横向偏移：正数露出左侧视图，负数露出右侧视图 */
	private void setOffset(float fOffset) {
		if (m_vCenterView != null)
			m_vCenterView.setTranslationX(fOffset);
		if (!m_bSingleScroll) {
			if (m_vLeftView != null)
				m_vLeftView.setTranslationX(fOffset > 0 ? fOffset - m_nAlignWidth : -m_nAlignWidth);
			if (m_vRightView != null)
				m_vRightView.setTranslationX(fOffset < 0 ? fOffset + m_nAlignWidth : m_nAlignWidth);
		} else {
			// In single mode only the centre view moves, so side translations are reset in case
			// the mode changed while a side view was shifted.
			if (m_vLeftView != null)
				m_vLeftView.setTranslationX(0);
			if (m_vRightView != null)
				m_vRightView.setTranslationX(0);
		}
	}

	private float getOffset() {
		return m_vCenterView == null ? 0 : m_vCenterView.getTranslationX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (m_vCenterView == null)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = ev.getX();
			m_fDownY = ev.getY();
			// The starting offset lets a drag continue from an open position, e.g. dragging 50 px
			// left from an open left view of width 200 gives 150.
			m_fDownOffset = getOffset();
			m_bDragging = false;
			// 侧边视图打开时，点在主视图露出的部分上即关闭
			if ((m_bShowingLeft && m_fDownX >= m_nAlignWidth) || (m_bShowingRight && m_fDownX <= getWidth() - m_nAlignWidth))
				return true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_bCanScroll) {
				float dx = ev.getX() - m_fDownX, dy = ev.getY() - m_fDownY;
				// The gesture is claimed only past the touch slop and when at least twice as
				// horizontal as vertical. For example, dx 30, dy 10 qualifies, but dx 30, dy 20
				// does not. The target side must also exist.
				if (Math.abs(dx) > m_nTouchSlop && Math.abs(dx) > Math.abs(dy) * 2 && canDragTo(m_fDownOffset + dx)) {
					m_bDragging = true;
					return true;
				}
			}
			break;
		}
		return false;
	}

	private boolean canDragTo(float fOffset) {
		// A positive offset needs a left view and a negative one needs a right view; zero is
		// always allowed.
		if (fOffset > 0)
			return m_vLeftView != null;
		if (fOffset < 0)
			return m_vRightView != null;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Taking the down event keeps the following moves and the up event coming to this
			// view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (m_bCanScroll) {
				float dx = ev.getX() - m_fDownX;
				if (!m_bDragging && Math.abs(dx) > m_nTouchSlop)
					m_bDragging = true;
				if (m_bDragging) {
					// The offset is clamped to plus or minus the side width, and a direction with
					// no side view collapses to 0.
					float fOffset = Math.max(-m_nAlignWidth, Math.min(m_nAlignWidth, m_fDownOffset + dx));
					if (!canDragTo(fOffset))
						fOffset = 0;
					if (fOffset > 0 && m_vLeftView != null)
						m_vLeftView.setVisibility(View.VISIBLE);
					if (fOffset < 0 && m_vRightView != null)
						m_vRightView.setVisibility(View.VISIBLE);
					setOffset(fOffset);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!m_bDragging) {
				// 轻点露出的主视图：关闭侧边视图
				if (m_bShowingLeft || m_bShowingRight)
					closeSide();
			} else {
				float fOffset = getOffset();
				// Snaps past half the width, e.g. width 200: offset 120 opens the left side, 90
				// closes it. A side already open is only pushed back to full width, without firing
				// its callback again.
				if (fOffset > m_nAlignWidth / 2) {
					if (!m_bShowingLeft) {
						if (m_bShowingRight)
							closeSide();
						openLeft();
					} else
						setOffset(m_nAlignWidth);
				} else if (fOffset < -m_nAlignWidth / 2) {
					if (!m_bShowingRight) {
						if (m_bShowingLeft)
							closeSide();
						openRight();
					} else
						setOffset(-m_nAlignWidth);
				} else {
					closeSide();
				}
			}
			m_bDragging = false;
			return true;
		}
		// Other actions, such as extra pointers, are left to the FrameLayout default.
		return super.onTouchEvent(ev);
	}
}
