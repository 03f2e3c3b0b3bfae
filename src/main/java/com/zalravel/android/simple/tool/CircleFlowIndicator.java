/*
 * View that draws one marker per page: a row of outline circles with a filled circle that follows
 * the scroll position, or one drawable per page when an image pair is set. The page count comes
 * from the ViewFlow if one is set, otherwise from the ViewPager's adapter. setViewFlow, onSwitched
 * and both onScrolled forms update m_nCurrent or m_fScrollPos and invalidate, and onDraw lays out
 * the markers from that state.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页圆点指示器：每页一个空心圆点，当前页为实心。页数取自 ViewFlow 或 ViewPager。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private ViewFlow m_pViewFlow = null;
	private ViewPager m_pViewPager = null;
	private int m_nCurrent = 0;
	private float m_fScrollPos = 0;		// 滑动中的位置（页为单位）
	private int m_nFlowWidth = 0;
	private int[] m_ayImg = null;
	private final Paint m_pActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_pInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
		m_pActivePaint.setColor(0xffffffff);
		m_pActivePaint.setStyle(Paint.Style.FILL);
		m_pInactivePaint.setColor(0xff888888);
		m_pInactivePaint.setStyle(Paint.Style.STROKE);
		m_pInactivePaint.setStrokeWidth(2);
	}

	public CircleFlowIndicator(Context context, ViewPager viewPager) {
		this(context);
		m_pViewPager = viewPager;
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		m_pViewFlow = view;
		m_nCurrent = view == null ? 0 : view.getSelectedItemPosition();
		m_fScrollPos = m_nCurrent;
		invalidate();
	}

	/** 用图片代替圆点：[0] 当前页，[1] 其他页 */
	@Override
	public void setViewFlowIndicatorImg(int[] img_ids) {
		m_ayImg = img_ids;
		invalidate();
	}

	/** 翻页区域的宽度（用于把滑动距离换算为页） */
	public void SetFlowWidth(int nWidth) {
		m_nFlowWidth = nWidth;
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// The width comes first from SetFlowWidth, then from the ViewFlow, then from this view.
		// Example: h = 720 with width 480 gives 1.5, so the filled dot sits midway between the
		// second and third dots. With no width above zero, the raw offset is used as the position.
		int w = m_nFlowWidth > 0 ? m_nFlowWidth : (m_pViewFlow != null ? m_pViewFlow.getWidth() : getWidth());
		m_fScrollPos = w > 0 ? (float) h / w : h;
		invalidate();
	}

	/** 滑动中的位置（以页为单位，可带小数） */
	public void onScrolled(float fPagePos, int v, int oldh, int oldv) {
		m_fScrollPos = fPagePos;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		m_nCurrent = position;
		m_fScrollPos = position;
		invalidate();
	}

	private int getCount() {
		if (m_pViewFlow != null)
			return m_pViewFlow.getViewsCount();
		if (m_pViewPager != null && m_pViewPager.getAdapter() != null)
			return m_pViewPager.getAdapter().getCount();
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nCount = getCount();
		if (nCount <= 0)
			return;
		// The radius is a quarter of the height, held between 2 and 8 px, and dots are spaced four
		// radii apart; a height of 20 gives radius 5 and step 20.
		float radius = Math.max(2, Math.min(getHeight() / 4f, 8));
		float step = radius * 4;
		// Centres the row: with width 100, 3 pages and step 20, the first dot sits at x 30 and the
		// last at 70.
		float left = (getWidth() - step * (nCount - 1)) / 2f;
		float cy = getHeight() / 2f;
		// Clamping keeps the filled dot over the row when the scroll overshoots the first or last
		// page.
		float pos = Math.max(0, Math.min(nCount - 1, m_fScrollPos));
		if (m_ayImg != null && m_ayImg.length >= 2) {
			// In image mode the page nearest the scroll position gets image [0]; a position of 1.5
			// rounds to page 2.
			for (int i = 0; i < nCount; i++)
				drawImage(canvas, m_ayImg[i == Math.round(pos) ? 0 : 1], left + i * step, cy, radius);
			return;
		}
		for (int i = 0; i < nCount; i++) {
			canvas.drawCircle(left + i * step, cy, radius, m_pInactivePaint);
		}
		// The filled dot is drawn last, over the outlines, at a fractional position, so it slides
		// between pages during a scroll.
		canvas.drawCircle(left + pos * step, cy, radius, m_pActivePaint);
	}

	private void drawImage(Canvas canvas, int nResID, float cx, float cy, float radius) {
		android.graphics.drawable.Drawable d = getResources().getDrawable(nResID);
		d.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
		d.draw(canvas);
	}
}
