/*
 * Draws a suggested position gauge for an index from its up and down counts. createReq sends
 * request 43 only when the current stock is an index type and otherwise clears the counts. getData
 * copies the up, down and flat counts out of NewHqData, and onDraw turns them into a percentage, a
 * split bar and three labelled counts. A refresh timer started in the constructor or in
 * createBackReq repeats the request.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscQuotedPriceCanvas;

/**
 * 大盘仓位(1540)：按指数的上涨、下跌、平盘家数给出建议仓位(上涨家数占涨跌家数的百分比)，画成一根仓位条，
 * 数据取自指数的报价(43)，随行情定时刷新。
 */
public class DaPanCangWei extends GjscQuotedPriceCanvas {
	private long m_lUp = -1, m_lDown = -1, m_lFlat = -1;
	private Paint m_pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DaPanCangWei(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);
		m_pPaint.setTextSize(record.Dip2Pix(record.m_nHqFont));
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}

	@Override
	public void createReq(boolean IsBg) {
		m_CurrStockCode = FormBase.m_StockCode;
		m_bLocalStockType = FormBase.m_byteStockType;
		if (!record.IsIndexStockType(m_bLocalStockType)) {
			// Resetting to -1 makes getCangWei report no data, so onDraw shows the index-only
			// message.
			m_lUp = m_lDown = m_lFlat = -1;
			repaint();
			return;
		}
		m_bHaveSending = true;
		Req req = new Req(43, 0, this);
		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		createReq(IsBg);
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		m_bHaveSending = false;
		// The length check covers indexes 7, 8 and 15 read below. The type is checked again
		// because createReq may have switched stocks while the request was out.
		if (req.action == 43 && getLonNow(req) && NewHqData != null && NewHqData.length > 15
				&& record.IsIndexStockType(m_bLocalStockType)) {
			m_lUp = NewHqData[7];
			m_lDown = NewHqData[8];
			m_lFlat = NewHqData[15];
		}
		repaint();
	}

	/** 建议仓位(百分数)，没有数据时为 -1 */
	public int getCangWei() {
		if (m_lUp < 0 || m_lDown < 0 || m_lUp + m_lDown <= 0)
			return -1;
		// Flat counts are left out, e.g. 600 up and 400 down give 60. Integer division rounds
		// down, so 2 up and 1 down give 66.
		return (int) (m_lUp * 100 / (m_lUp + m_lDown));
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Pub.BgColor);
		int w = getWidth() > 0 ? getWidth() : GetBodyWidth();
		int nPad = record.Dip2Pix(10);
		float fLine = m_pPaint.getTextSize() * 1.6f;
		float y = nPad + fLine;
		m_pPaint.setColor(Pub.fontColor);
		int nCangWei = getCangWei();
		if (nCangWei < 0) {
			canvas.drawText(record.IsIndexStockType(m_bLocalStockType) ? "暂无数据" : "大盘仓位只对指数提供", nPad, y, m_pPaint);
			return;
		}
		canvas.drawText("建议仓位：" + nCangWei + "%", nPad, y, m_pPaint);
		// 仓位条：红色部分为仓位，绿色为空仓
		y += nPad;
		// fSplit sits at the percentage along the bar, e.g. 60 on a bar from 10 to 310 px gives
		// 190.
		float fBarRight = w - nPad, fSplit = nPad + (fBarRight - nPad) * nCangWei / 100f;
		m_pPaint.setColor(Pub.UpPriceColor);
		canvas.drawRect(nPad, y, fSplit, y + fLine, m_pPaint);
		m_pPaint.setColor(Pub.DownPriceColor);
		canvas.drawRect(fSplit, y, fBarRight, y + fLine, m_pPaint);
		y += fLine * 2;
		m_pPaint.setColor(Pub.UpPriceColor);
		canvas.drawText("上涨：" + m_lUp, nPad, y, m_pPaint);
		m_pPaint.setColor(Pub.DownPriceColor);
		// The three labels start at the thirds of the padded width.
		canvas.drawText("下跌：" + m_lDown, nPad + (w - nPad * 2) / 3, y, m_pPaint);
		m_pPaint.setColor(Pub.PingPanColor);
		canvas.drawText("平盘：" + (m_lFlat < 0 ? 0 : m_lFlat), nPad + (w - nPad * 2) * 2 / 3, y, m_pPaint);
	}
}
