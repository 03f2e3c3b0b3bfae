package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
	public TechData						m_TechData;
	public int m_nKLineWidthIndex = 1;
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	private class DateRect {
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}

		protected CRect m_rect;
		protected String m_date;
	}

	public void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int nXPos[], long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		// A zero range would divide by zero in vDiv.
		if (lData == null || lMaxDelta == 0)
			return;
		int tmpXPos[] = nXPos;
		TechResultData tmpData = lData;
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		// Pixels per price unit, pre-scaled by g_lMulti[tmpMultiples] so the later division keeps
		// integer precision. For example, height 200, range 1000 and factor 100 give vDiv 20, so a
		// price 500 above the minimum lands 20*500/100 = 100 px above the bottom.
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

		int y = rRect.top + rRect.Height();

		int nOpen;
		int nHeigh;
		int nLow;
		int nClose;
		int nPos;
		// A width of 1 has no half-width offset.
		int half = (nWidth == 1) ? 0 : (nWidth / 2);
		setTrendImageStyle();
		m_pGraphics.SetLineWidth(2.0F);
		// The rect map is rebuilt on every draw, and only page type 1606 adds buy/sell marks.
		if (d.m_nPageType == 1606){
			m_rectMap.clear();
		}
		int kh;
		for (int i = nStart; i < (tmpXPos.length + nStart); i++) {
			nOpen = (int) (y - vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice)
					/ Pub.g_lMulti[tmpMultiples]);
			nHeigh = (int) (y - vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice)
					/ Pub.g_lMulti[tmpMultiples]);
			nLow = (int) (y - vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice)
					/ Pub.g_lMulti[tmpMultiples]);
			nClose = (int) (y - vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice)
					/ Pub.g_lMulti[tmpMultiples]);
			nPos = tmpXPos[i - nStart];
			if (m_bIsShowJczb)
				g.setColor(m_TechData.m_lColors[i]);
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				// Forces a body at least 2 px tall; moving the top up one pixel keeps a flat
				// candle visible.
				if ( nOpen - nClose < 2) {
					kh = 2;
					nClose--;
				} else {
					kh = nOpen - nClose;
				}
				if (!m_bIsShowJczb)
					g.setColor(nUpColor);
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose); // 上影线
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow); // 下影线
				if(m_bGjscKLineStyle && m_nKLineWidthIndex > 0){
					g.drawRect(tmpXPos[i - nStart] - half + nDeltaX-1,
							nDeltaY + nClose, nWidth+1, kh);
				}else{
					g.fillRect(tmpXPos[i - nStart] - half + nDeltaX,
							nDeltaY + nClose, nWidth+1, kh);
				}
				
			} else {
				if (nClose - nOpen < 2) {
					kh = 2;
					nOpen--;
				} else {
					kh = nClose - nOpen;
				}
				if (!m_bIsShowJczb) {
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						if (i - nStart > 1) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nUpColor); // 大于前一天则显示涨
							else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nDownColor); // 小于前一天则显示跌
							else
								g.setColor(fontColor);
						} else
							g.setColor(fontColor);
					} else
						g.setColor(nDownColor);
				}
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow); // 上下影线
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX-1,
						nDeltaY + nOpen, nWidth+1, kh);
			}

			// 买卖点标记
			if (d.m_nPageType == 1606 && m_TechData.m_pBS != null) {
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							// The parsed price is scaled by g_lMulti[m_lMultiples] into the same
							// integer units as m_lMinPrice.
							int nyPos = (int) (y - vDiv
									* (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice)
									/ Pub.g_lMulti[tmpMultiples]);
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g, Pub.parseInt(tmp[m][0]),
											nPos, nyPos + nDeltaY,
											(nWidth + 6) / 2)));
						}
					}
				}
			}
		}
	}
	
}
