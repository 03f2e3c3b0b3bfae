package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import java.util.Vector;

public class TechCanvas extends TrendBase {

	// ////////////////////////////////////////////////////////////////
	// Member Variables
	// ////////////////////////////////////////////////////////////////

	public TechData m_TechData; // 技术面图形传过来的数据
	
	public int[] m_nKLineWidthArray = new int[] { 3,
			record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13),
			record.Dip2Pix(19) };
	
	/**
	 * Default index into m_nKLineWidthArray; the valid range is 0 to length - 1.
	 */
	public int m_nKLineWidthIndex = 2;
	
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();
	
	private class DateRect {
		protected CRect m_rect;
		protected String m_date;
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}
	}
	
	// 处理外盘期货最下方的坐标分割细线
	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor); // 外边框
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);
		int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		// 中间横线
		g.drawLine(m_rVolume.left + nDeltaX, nDeltaY + y, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), nDeltaY + y);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Tech Function
	// ////////////////////////////////////////////////////////////////////////////////
	// 绘制K线放大/缩小按钮,到达宽度上下限时按钮变淡
	public void DrawTechBigSmall(Graphics g, CRect rect) {
		int nSize = getFontHeight() * 4;
		if (m_imgTech2Bigbtn == null) {
			m_imgTech2Bigbtn = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_tech2big"),
					nSize, nSize);
		}
		if (m_imgTech2Smallbtn == null) {
			m_imgTech2Smallbtn = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_tech2small"),
					nSize, nSize);
		}
		int x1,x2,y,color,alpha = 0;
		x2 = rect.left + rect.Width()/2 - nSize;
		x1 = rect.left + rect.Width()/2;
		y = rect.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
		// The hit rects are created once, so later calls with a different rect keep the first
		// positions.
		if (m_rIndicatebtn[2] == null) {
			m_rIndicatebtn[2] = new CRect(x1, y, x1 + nSize, rect.bottom);
		}
		if (m_rIndicatebtn[3] == null) {
			m_rIndicatebtn[3] = new CRect(x2, y, x2 + nSize, rect.bottom);
		}	
		color = 255;
		// The button is dimmed at the end of the width range, where it has no effect.
		alpha = (m_nKLineWidthIndex == m_nKLineWidthArray.length - 1) ? 85 : 255;
		g.drawImage(m_imgTech2Bigbtn, x1, y, alpha, color);
		alpha = (m_nKLineWidthIndex == 0) ? 85 : 255;
		g.drawImage(m_imgTech2Smallbtn, x2, y, alpha, color);
	}
	
	
	// 绘制明细数据
	public void DrawPrice(Graphics g, CRect rRect, int[] lXPos, int[] lYPos,
			int nColor) {
		int i;

		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		// 切出绘制区域
		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());
		// 设置颜色
		g.setColor(nColor);

		setTrendStringStyle();
		// A Y of 0 marks a missing point, and both segments touching it are skipped. The clamping
		// below writes into the caller's lYPos array.
		for (i = 1; i < tmpXPos.length; i++) {
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0) {
				continue;
			}
			if (tmpYPos[i - 1] < rRect.top) {
				tmpYPos[i - 1] = rRect.top;
			}

			if (tmpYPos[i] < rRect.top) {
				tmpYPos[i] = rRect.top;
			}
			g.drawLine(tmpXPos[i - 1] + nDeltaX, tmpYPos[i - 1] + nDeltaY,
					tmpXPos[i] + nDeltaX, tmpYPos[i] + nDeltaY);
		}
	}

	// 绘制技术面N类型图形(这个函数画所有K)
	// lData : 数据
	// lXPos : X位置
	// lMaxDelta : 差如值
	// nStart : 开始读数
	// nWidth : 宽度
	// nUpColor : 上升颜色
	// nDownColor : 下跌颜色
	private void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int[] lXPos, long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		int i, nOpen, nHeigh, nLow, nClose, nPos, kh;
		int vDiv, y, nYdis;
		// A zero range would divide by zero in vDiv.
		if (lData == null || lMaxDelta == 0) {
			return;
		}
		int[] tmpXPos = lXPos;
		TechResultData tmpData = lData;

		// 转换跨度
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);
		tmpMultiples += m_lMultiples;
		// Pixels per price unit, scaled by the multiplier table so integer math keeps precision.
		// With height 200 and lMaxDelta 1000, vDiv = 200*M/1000; a price 500 above m_lMinPrice
		// then lands 100 px above the bottom.
		vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

		y = rRect.top + rRect.Height();
		// Half the width centers the body on nPos.
		nYdis = (nWidth == 1) ? (0) : (nWidth / 2);

		setTrendImageStyle();
		
		// Buy/sell hit rects are rebuilt on every draw of page 1606, so the old ones are dropped
		// first.
		if (pageData.m_nPageType == 1606) {
			m_rectMap.clear();
		}
		// Price arrays are indexed from 0 (i - nStart), but m_lColors, m_pBS and m_lDate are
		// indexed by the absolute i, so they must hold at least nStart + lXPos.length entries.
		for (i = nStart; i < tmpXPos.length + nStart; i++) {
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

			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				// 实体过矮时至少画2像素
				if (nOpen - nClose < 2) {
					// A body shorter than 2 px is forced to 2 px. It is moved up one pixel so it
					// still covers the close.
					kh = 2;
					nClose--;
				} else {
					kh = nOpen - nClose;
				}
				// 红色
				if (!m_bIsShowJczb)
					g.setColor(nUpColor);
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose + 1);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1,
						nDeltaX + nPos, nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - nYdis + nDeltaX - 1, nDeltaY
						+ nClose, nWidth + 1, kh);
			}
			// 下面
			else {
				if (nClose - nOpen < 2) {
					kh = 2;
					nOpen--;
				} else {
					kh = nClose - nOpen;
				}
				// 绿色
				if (m_bIsShowJczb) {

				} else if (tmpData.m_lClosePrice[i - nStart] ==
						tmpData.m_lOpenPrice[i - nStart]) {
					if (i - nStart > 1) {
						if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
								- nStart - 1]) {
							g.setColor(nUpColor);
						} else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
								- nStart - 1]){
							g.setColor(nDownColor);
						} else {
							g.setColor(fontColor);
						}
					} else {
						g.setColor(fontColor);
					}
				} else {
					g.setColor(nDownColor);
				}
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - nYdis + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);
			}
			
			if (pageData.m_nPageType == 1606
					&& m_TechData.m_pBS != null) {
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);

					// 循环打印买卖标识
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							// The buy/sell price is a float string. It is scaled by
							// g_lMulti[m_lMultiples] into the same integer units as the bar
							// prices.
							int nyPos = (int) (y - vDiv
									* (Pub.parseFloat(tmp[m][1])
											* Pub.g_lMulti[m_lMultiples] - m_lMinPrice)
									/ Pub.g_lMulti[tmpMultiples]);

							//将相关的值保存至集合中去
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],DrawBuySell(g, Pub.parseInt(tmp[m][0]),
									nPos, nyPos + nDeltaY, (nWidth + 6) / 2)));
							
						}
					}
				}
			}
		}
	}
}
