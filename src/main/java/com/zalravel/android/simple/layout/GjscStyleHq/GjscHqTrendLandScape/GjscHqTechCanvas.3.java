package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

/**
 * Draws the landscape trend view's price line and candlesticks. Every drawn coordinate is shifted
 * by nDeltaX/nDeltaY, and screen y grows downward, so higher prices get smaller y.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {

	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	/**
	 * Joins consecutive points of lXPos/lYPos with lines clipped to rRect. lYPos must be at least
	 * as long as lXPos. Fewer than two points draws nothing.
	 */
	public void DrawPrice(Graphics g, CRect rRect, int lXPos[], int lYPos[],
			int nColor) {
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		// These are the caller's arrays, not copies, so the clamping below changes lYPos for the
		// caller too.
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		int nStart = 1;
		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());
		g.setColor(nColor);
		for (int i = nStart; i < tmpXPos.length; i++) {
			// A y of 0 marks a point with no value. Any segment touching it is skipped, which
			// leaves a gap in the line.
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;
			// Points above the area are pinned to its top edge instead of being dropped.
			if (tmpYPos[i - 1] < rRect.top)
				tmpYPos[i - 1] = rRect.top;
			if (tmpYPos[i] < rRect.top)
				tmpYPos[i] = rRect.top;
			g.drawLine((int) tmpXPos[i - 1] + nDeltaX,
					tmpYPos[i - 1] + nDeltaY, tmpXPos[i] + nDeltaX, tmpYPos[i]
							+ nDeltaY);
		}
		// Restores the line width and anti-aliasing set at entry so later drawing is unaffected.
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}

	/**
	 * Draws one candle per entry of lXPos. Entry k of lData and lXPos is bar k. nStart only
	 * offsets the loop counter and the m_TechData colour index.
	 */
	public void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int lXPos[], long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		// lMaxDelta is a divisor in vDiv, so a zero range returns before any scaling.
		if (lData == null || lMaxDelta == 0) {
			return;
		}
		int[] tmpXPos = lXPos; // 区域X坐标
		TechResultData tmpData = lData; // 记录数据
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		// Pixels per price unit, pre-multiplied by the multiplier M = Pub.g_lMulti[tmpMultiples]
		// to keep integer precision. With height 200 and lMaxDelta 50, vDiv = 4M. A price 25 above
		// m_lMinPrice then lands at y - 4M*25/M = y - 100.
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		// Bottom edge of the area. m_lMinPrice maps here.
		int y = (rRect.top + rRect.Height());
		int half;
		if (nWidth == 1) {
			half = 0;
		} else {
			half = nWidth / 2;
		}
		setTrendImageStyle();

		m_pGraphics.SetLineWidth(2);

		if (d.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		int nPos = 0;
		int nOpen = 0;
		int nHeigh = 0;
		int nLow = 0;
		int nClose = 0;
		int kh;
		// i runs from nStart to nStart + lXPos.length - 1. Data arrays are read at i - nStart and
		// must hold at least lXPos.length values.
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			nOpen = (int) (y - (int) (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nHeigh = (int) (y - (int) (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nLow = (int) (y - (int) (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (int) (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = tmpXPos[i - nStart];

			if (m_bIsShowJczb) {
				// This index is the absolute i, so m_lColors needs at least nStart + lXPos.length
				// entries.
				g.setColor(m_TechData.m_lColors[i]);
			}

			if ((tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart])) // 收盘价大于开盘价 收阳

			{
				// A body is never shorter than 2 pixels. Moving the close up one pixel keeps a
				// near-flat candle visible above its open.
				if ((nOpen - nClose) < 2) {
					kh = 2;
					nClose--; // 补偿向上对齐
				} else {
					kh = nOpen - nClose;
				}
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// The wick is drawn as two pieces, high to body top and body bottom to low. This
				// keeps a hollow body from being crossed by the wick.
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose + 1);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				// A hollow body is used only in this style with a width index above 0. Otherwise
				// the body is filled.
				if (m_bGjscKLineStyle && m_nKLineWidthIndex > 0) {
					g
							.drawRect(tmpXPos[i - nStart] - half + nDeltaX - 1,
									nDeltaY + nClose, nWidth + 1, kh);
				} else {
					g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1,
							nDeltaY + nClose, nWidth + 1, kh);
				}

			} else {
				// 收盘价不高于开盘价

				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--; // 补偿向上对齐
				} else {
					kh = nClose - nOpen;
				}
				if (!m_bIsShowJczb) {
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						// A flat candle takes the up or down colour from the previous close. The
						// first two bars (offset 0 and 1) always use fontColor.
						if ((i - nStart) > 1) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nUpColor);
							else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nDownColor);
							else
								g.setColor(fontColor);
						} else
							g.setColor(fontColor);
					} else {
						g.setColor(nDownColor);
					}
				}
				// One wick from high to low is enough here because the filled body drawn next
				// covers its middle.
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);
			}

		}
	}

	public TechData m_TechData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData; // 主图指标数据

	public int m_nKLineWidthIndex = 1;

	/**
	 * Same candle scaling as DrawKLine. When record.m_bZFXFYunChouWeiWou is 1, it also paints
	 * gradient bands, arrows, numbers and a marker from m_cZFXFResultData. Those arrays are
	 * indexed at i - nStart.
	 */
	public void ZFXFDrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int lXPos[], long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		if (lData == null || lMaxDelta == 0) {
			return;
		}
		int[] tmpXPos = lXPos; // 区域X坐标
		TechResultData tmpData = lData; // 记录数据
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		int y = (rRect.top + rRect.Height());
		int half;
		if (nWidth == 1) {
			half = 0;
		} else {
			half = nWidth / 2;
		}
		setTrendImageStyle();
		if (d.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		int nPos = 0;
		int nOpen = 0;
		int nHeigh = 0;
		int nLow = 0;
		int nClose = 0;
		int kh;

		for (int i = nStart; i < tmpXPos.length + nStart; i++) {

			nOpen = (int) (y - (int) (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nHeigh = (int) (y - (int) (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nLow = (int) (y - (int) (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (int) (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = tmpXPos[i - nStart];

			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}

			if ((tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart])) // 收盘价大于开盘价 收阳

			{
				if ((nOpen - nClose) < 2) {
					kh = 2;
					nClose--; // 补偿向上对齐
				} else {
					kh = nOpen - nClose;
				}
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);

				// The up body is always hollow here. It starts at pos - half, not one pixel left
				// like the filled bodies.
				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);

				int tempX = tmpXPos[i - nStart] - half + nDeltaX;
				int tempWidth = nWidth + 1;

				// Overlays are drawn after the body so they cover it. Each block paints six bands
				// of height kh/2.
				if (record.m_bZFXFYunChouWeiWou == 1) {
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));
						// Band k is inset tempWidth*k/20 from the left and narrowed by
						// tempWidth*k/10, so it stays centred. With tempWidth 20: band 1 is x+0
						// and 18 wide, band 2 is x+2 and 16 wide, band 6 is x+6 and 8 wide.
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(255, 102, 0));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);
						g.setColor(getRGBColor(255, 153, 0));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);
						g.setColor(getRGBColor(255, 187, 0));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);
						g.setColor(getRGBColor(255, 221, 0));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);
						g.setColor(getRGBColor(255, 255, 0));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					// On an up candle, m_A1 and m_A13 fill the lower half of the body, ending at
					// nOpen - 1. m_A7 fills the upper half, starting at nClose.
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 68, 255));
						g.fillRect(tempX, nDeltaY + nClose, tempWidth
								- tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(0, 119, 255));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY
								+ nClose, tempWidth - tempWidth * 2 / 10,
								kh / 2);
						g.setColor(getRGBColor(17, 153, 255));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY
								+ nClose, tempWidth - tempWidth * 3 / 10,
								kh / 2);
						g.setColor(getRGBColor(34, 187, 255));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY
								+ nClose, tempWidth - tempWidth * 4 / 10,
								kh / 2);
						g.setColor(getRGBColor(51, 221, 255));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY
								+ nClose, tempWidth - tempWidth * 5 / 10,
								kh / 2);
						g.setColor(getRGBColor(51, 255, 255));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY
								+ nClose, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					// These rows are the same as m_A1's. Being drawn later, they cover m_A1 when
					// both are set.
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 0, 85));
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 119));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);
						g.setColor(getRGBColor(0, 0, 153));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);
						g.setColor(getRGBColor(0, 0, 187));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);
						g.setColor(getRGBColor(0, 0, 221));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);
						g.setColor(getRGBColor(0, 0, 255));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lShangJiaTou != null
							&& m_cZFXFResultData.m_lShangJiaTou[i - nStart] > 0)
					{
						g.setColor(getRGBColor(255, 25, 0));
						g.drawString("↑", nDeltaX + nPos
								- getStringWidth("↑") / 2.0F, nDeltaY + nOpen - 1
								+ 5);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_NewPr1 != null
							&& m_cZFXFResultData.m_NewPr1[i - nStart] > 0)
					{
						if (m_cZFXFResultData != null
								&& m_cZFXFResultData.m_lNum1 != null) {
							g.setColor(getRGBColor(255, 25, 0));
							g.drawString(Pub.GetFormatString(
									m_cZFXFResultData.m_lNum1[i - nStart],
									m_lMultiples, 2), nDeltaX + nPos
									- getStringWidth(Pub
											.GetFormatString(
													m_cZFXFResultData.m_lNum1[i
															- nStart],
													m_lMultiples, 2)) / 2.0F,
									nDeltaY + nOpen - 1 + 5 + kh / 2);
						}
					}

				}

			} else {
				// 收盘价不高于开盘价

				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--; // 补偿向上对齐
				} else {
					kh = nClose - nOpen;
				}
				if (!m_bIsShowJczb) {
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						if ((i - nStart) > 1) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nUpColor);
							else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nDownColor);
							else
								g.setColor(fontColor);
						} else
							g.setColor(fontColor);
					} else {
						g.setColor(nDownColor);
					}
				}
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);

				int tempX = tmpXPos[i - nStart] - half + nDeltaX;
				int tempWidth = nWidth + 1;

				if (record.m_bZFXFYunChouWeiWou == 1) {
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));
						// On a down candle the halves swap. m_A1 and m_A13 start at the body top
						// (nOpen - 1), and m_A7 ends at nClose.
						g.fillRect(tempX, nDeltaY + nOpen - 1, tempWidth
								- tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(255, 102, 0));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);
						g.setColor(getRGBColor(255, 153, 0));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);
						g.setColor(getRGBColor(255, 187, 0));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);
						g.setColor(getRGBColor(255, 221, 0));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);
						g.setColor(getRGBColor(255, 255, 0));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0)
					{
						g.setColor(getRGBColor(0, 68, 255));
						g.fillRect(tempX, nDeltaY + nClose - kh / 2, tempWidth
								- tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(0, 119, 255));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY
								+ nClose - kh / 2, tempWidth - tempWidth * 2
								/ 10, kh / 2);
						g.setColor(getRGBColor(17, 153, 255));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY
								+ nClose - kh / 2, tempWidth - tempWidth * 3
								/ 10, kh / 2);
						g.setColor(getRGBColor(34, 187, 255));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY
								+ nClose - kh / 2, tempWidth - tempWidth * 4
								/ 10, kh / 2);
						g.setColor(getRGBColor(51, 221, 255));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY
								+ nClose - kh / 2, tempWidth - tempWidth * 5
								/ 10, kh / 2);
						g.setColor(getRGBColor(51, 255, 255));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY
								+ nClose - kh / 2, tempWidth - tempWidth * 6
								/ 10, kh / 2);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0)
					{
						g.setColor(getRGBColor(0, 0, 85));
						g.fillRect(tempX, nDeltaY + nOpen - 1, tempWidth
								- tempWidth / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 119));
						g.fillRect(tempWidth * 2 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 153));
						g.fillRect(tempWidth * 3 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 187));
						g.fillRect(tempWidth * 4 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 221));
						g.fillRect(tempWidth * 5 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);
						g.setColor(getRGBColor(0, 0, 255));
						g.fillRect(tempWidth * 6 / 20 + tempX, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lXiaJiaTou != null
							&& m_cZFXFResultData.m_lXiaJiaTou[i - nStart] > 0)
					{
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString("↓", nDeltaX + nPos
								- getStringWidth("↑") / 2.0F, nHeigh - kh / 2 + 5);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_NewPr4 != null
							&& m_cZFXFResultData.m_NewPr4[i - nStart] > 0)
					{
						if (m_cZFXFResultData != null
								&& m_cZFXFResultData.m_lNum4 != null) {
							g.setColor(getRGBColor(0, 255, 0));

							g.drawString(Pub.GetFormatString(
									m_cZFXFResultData.m_lNum4[i - nStart],
									m_lMultiples, 2), nDeltaX + nPos
									- getStringWidth(Pub
											.GetFormatString(
													m_cZFXFResultData.m_lNum4[i
															- nStart],
													m_lMultiples, 2)) / 2.0F,
									nDeltaY + nHeigh - 1 - kh + 10);
						}
					}

				}
			}

			// 最后一根K线上标注星号
			if (record.m_bZFXFYunChouWeiWou == 1) {
				// Runs only on the last bar.
				if (i == tmpXPos.length + nStart - 1)
				{
					g.setColor(nUpColor);
					String tempStr = "";
					// The marker reads the last element of m_NewPr6/m_NewPr7, not the current
					// bar's. ☆ takes precedence over ★. If neither is positive, an empty string is
					// drawn at the low.
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_NewPr6 != null
							&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0) {
						tempStr = "☆";
					} else if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_NewPr7 != null
							&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0) {
						tempStr = "★";
					}
					g.drawString(tempStr, nDeltaX + nPos
							- getStringWidth(tempStr) / 2.0F, nDeltaY + nLow);
				}
			}

		}
	}

}
