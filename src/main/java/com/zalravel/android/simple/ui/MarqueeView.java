/*
 * Scrolls one line of text leftward and restarts it at the right edge. onDraw drives the loop
 * itself: each draw moves the text STEP pixels and schedules the next draw STEPTIME ms later.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;

/**
 * 滚动条(1099)：一行文字从右向左循环滚动，setValue 换上新的文字(服务器的 OnLineMessage 等)。
 */
public class MarqueeView extends FormBase {
	/** 每步移动的像素与间隔(毫秒) */
	protected static final int STEP = 2, STEPTIME = 40;
	protected String m_sValue = "";
	protected int m_nTextColor = Pub.fontColor;
	private float m_fOffsetX = 0;
	private Paint m_pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MarqueeView(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		m_pPaint.setTextSize(record.Dip2Pix(record.m_nHqFont));
	}

	/** 更换滚动的文字，从右边重新开始滚动 */
	public void setValue(String sValue) {
		m_sValue = sValue == null ? "" : sValue;
		m_fOffsetX = GetBodyWidth();
		repaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Pub.BgColor);
		// Empty text ends the loop, because no further redraw is posted.
		if (Pub.IsStringEmpty(m_sValue))
			return;
		m_pPaint.setColor(m_nTextColor);
		float fTextWidth = m_pPaint.measureText(m_sValue);
		Paint.FontMetrics fm = m_pPaint.getFontMetrics();
		// Centres the text box vertically, then subtracts the negative top metric to reach the
		// baseline.
		float y = (getHeight() - (fm.bottom - fm.top)) / 2 - fm.top;
		canvas.drawText(m_sValue, m_fOffsetX, y, m_pPaint);
		m_fOffsetX -= STEP;
		// Once the text's right end passes the left edge it restarts from the right, e.g. 300 px
		// text wraps when the offset drops below -300.
		if (m_fOffsetX < -fTextWidth)
			m_fOffsetX = getWidth();
		postInvalidateDelayed(STEPTIME);
	}
}
