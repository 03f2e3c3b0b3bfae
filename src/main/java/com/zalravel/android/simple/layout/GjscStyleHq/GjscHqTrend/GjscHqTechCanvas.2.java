package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;

// Draws the technical chart's price and indicator layers, along with the frame and price-line helpers.
public class GjscHqTechCanvas extends GjscHqTechBase {

	public boolean m_bShowLine;

	public TechResultData m_pResultData;

	public TechXYPos m_pXYPos;


	public String[] m_nKLineNameArray = { "日线", "5MIN", "15MIN", "30MIN",
			"60MIN", "周线", "月线", "", "", "MIN" };

	public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7),
			record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19) };
	/**
	 * Index into m_nKLineWidthArray, valid 0..5; 1 selects the 5dp width.
	 */
	public int m_nKLineWidthIndex = 1;


	public int m_nDispStartPos;

	public int m_nCycle;
	public int m_nPageSize;

	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

	@Override
	public synchronized void CreateDataImage(Graphics g) {
		// DrawPrice sets line width and anti-aliasing on m_pGraphics but draws on g. This
		// assignment must come before any drawing so both refer to the same object.
		m_pGraphics = g;
		// The lower panel's range. It stays 0 for volume (3), and also if the label block throws
		// before assigning it.
		int nMaxValue = 0;
		int nMinValue = 0;
		try {
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			} else {
				if (m_nIndicate == 3) {
					long tmpMaxVolume = m_lMaxVolume;

						m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,
								0, 2);
						// Integer halving for the middle label, e.g. 150001 becomes 75000.
						tmpMaxVolume /= 2;
						m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,
								0, 2);
						m_sLeftDataLable[7] = "0";

				} else {
					if (m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7
							|| m_nIndicate == 8) {
						// Indicators 5 to 8 use a fixed range from 0 to the multiplier. The labels
						// show it scaled by 100, and the midpoint uses integer division, e.g. max
						// 7 and min 0 give 3.
						nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
						nMinValue = 0;
						m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue * 100,
								m_lMultiples, 2);
						int nMidCalue = (nMaxValue + nMinValue) / 2;
						m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue * 100,
								m_lMultiples, 2);
						m_sLeftDataLable[7] = Pub.GetFormatString(0, m_lMultiples, 2);
					} else {
						if (m_bIsShowJczb && m_bIsDpcw) {
							long[] nMaxMin = GetMaxDelta(m_pResultData);
							nMaxValue = (int) nMaxMin[0];
							nMinValue = (int) nMaxMin[1];
							m_sLeftDataLable[5] = nMaxValue + "%";
							int i = (nMaxValue + nMinValue) / 2;
							m_sLeftDataLable[6] = (nMaxValue + nMinValue) / 2 + "%";
							m_sLeftDataLable[7] = nMinValue + "%";
						} else {
							long[] nMaxMin = GetMaxDelta(m_pResultData);
							nMaxValue = (int) nMaxMin[0];
							nMinValue = (int) nMaxMin[1];
							m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue,
									m_lMultiples, 2);
							int nMidCalue = (nMaxValue + nMinValue) / 2;
							m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue,
									m_lMultiples, 2);
							m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue,
									m_lMultiples, 2);
						}
					}
				}

			}

		} catch (Exception e) {
			// Label failures are only logged; drawing continues with whatever range was set.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// Out-fund types get a split frame and price lines only, no candles or indicators.
		if (record.IsOutFundStockType(m_bLocalStockType)) {

			setTrendImageStyle();
			DrawOutFundFrame(g);

			setTrendStringStyle();
			{
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			}
			DrawTimeLable(g, m_rVolume, m_rVolume.left);

			if (m_nAnsCount > 0) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
						fontColor);

				// Money-fund types also draw avg10 as a second line.
				if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
							0xffffaa00);
				}
				DrawRealTime(g, m_rPrice, m_dealinfo, "");
				if (m_bShowLine) {
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
				}
			}
		} else {
			setTrendImageStyle();
			DrawPriceFrame(g, false);

			setTrendStringStyle();
			// Overwrites the shared name table in place, so the current cycle's name stays blank
			// for later draws. m_nCycle must be 0..9 here, and this line is outside any try block.
			m_nKLineNameArray[m_nCycle] = "";

			// Page types 1604 and 1606 have no volume area. Their time labels go under the price
			// rect instead (see below).
			if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606)
				DrawVolumeFrame(g, false);

			// With no data only the labels are drawn.
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				{
					DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			}
			else if (m_pResultData != null) {
				long maxPriceDelta = m_lMaxPrice - m_lMinPrice;
				switch (pageData.m_nPageType) {
				// Page 1607 draws only the avg5 line instead of candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
							m_nBlueColor);
					break;
				default:
					// In ZFXF mode the candles and moving averages are replaced by the two trend
					// lines. Each line is drawn only when its array is present.
					if(record.m_bZFXFYunChouWeiWou==1){
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
								maxPriceDelta, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
								m_nDownPriceColor);
					}else{
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
								maxPriceDelta, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
								m_nDownPriceColor);
					}
					if(record.m_bZFXFYunChouWeiWou==1){
						if (m_cZFXFResultData !=null && m_cZFXFResultData.m_lXiaQuShiXianPosY!=null) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY,
									getRGBColor(0, 255, 100));
						}
						if(m_cZFXFResultData !=null && m_cZFXFResultData.m_lShangQuShiXianPosY!=null){
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY,
									getRGBColor(255, 25, 0));
						}
					}else{
						// The averages are drawn in the order 20, 10, 5, 30, so later lines cover
						// earlier ones where they overlap.
						if (record.m_nKlineShowJunXian == 1) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20,
									m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
									m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
									m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30,
									m_nDownPriceColor);
						}
					}
					break;
				}

				if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {

					try {
						if (m_bIsShowJczb && m_bIsDpcw) {
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
									m_pResultData.m_iLine1, 100, 0, fontColor);
						} else {
							switch (m_nIndicate) {
							case 3:
								DrawVolume(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine1,
										m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice,
										m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nUpPriceColor, m_nDownPriceColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine2, m_nBlueColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine3, m_nPurpleColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine4, m_nYellowColor);
								break;
							case 4:
								DrawMACD(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, Pub.UpPriceColor,
										m_nDownPriceColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 5:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nBlueColor);
								break;
							case 6:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 7:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 8:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 9:

								// BOLL shares the price scale, so the range is widened to cover
								// the price range. A minimum of 0 is treated as unset and
								// replaced.
								if (nMaxValue < m_lMaxPrice)
									nMaxValue = (int) m_lMaxPrice;
								if (nMinValue > m_lMinPrice || nMinValue == 0)
									nMinValue = (int) m_lMinPrice;

								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nGreenColor);

								DrawBOLL(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData, m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nDispStartPos, nMaxValue, nMinValue,
										m_nUpPriceColor, m_nDownPriceColor);
								break;
							case 10:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 11:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 12:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 13:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 14:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nGreenColor);
								break;
							case 15:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 16:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nGreenColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine4, nMaxValue,
										nMinValue, m_nBlueColor);
								break;
							case 17:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 18:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 19:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 20:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 21:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;

							// An unknown indicator draws nothing in the lower area this frame. It
							// falls back to volume (3) and recalculates, so the next draw shows
							// volume.
							default:
								m_nIndicate = 3;
								CalculatIndicate();
								break;

							}
						}

					} catch (Exception e) {
					}
				}

				setTrendStringStyle();
				{

					DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
				}

				if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				} else {
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}

				DrawTechBigSmall(g, m_rPrice);

				// Page 1606 always draws the show line; other pages need m_bShowLine.
				if (pageData.m_nPageType == 1606)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
				else if (m_bShowLine)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
			}
		}
	}

public void DrawTechBigSmall(Graphics g,CRect rect){
}

	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		// Each box is drawn one pixel wider and two taller than its rect, shifted by
		// nDeltaX/nDeltaY.
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);

		// The divider sits one pixel below the midpoint of the two rect bottoms.
		int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, y + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), y + nDeltaY);
	}

	public void DrawPrice(Graphics g, CRect rRect, int[] lXPos,
			int[] lYPos, int nColor) {
		//画线宽度1个像素
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		// These are the caller's arrays, not copies. The clamping below writes back into m_pXYPos
		// or m_cZFXFResultData, so those Y values stay clamped after the call.
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());

		g.setColor(nColor);
		// The loop length comes from the X array, so lYPos must be at least as long as lXPos.
		for (int i = 1; i < tmpXPos.length; i++) {

			// A Y of 0 marks a missing point. Any segment touching one is skipped, leaving a gap
			// rather than a line to the top edge.
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;

			if (tmpYPos[i - 1] < rRect.top)
				tmpYPos[i - 1] = rRect.top;
			if (tmpYPos[i] < rRect.top)
				tmpYPos[i] = rRect.top;

			g.drawLine(tmpXPos[i - 1] + nDeltaX, tmpYPos[i - 1] + nDeltaY,
					tmpXPos[i] + nDeltaX, tmpYPos[i] + nDeltaY);

		}
		//恢复
		m_pGraphics.SetLineWidth(0.0f);
		m_pGraphics.setAntiAlias(false);
	}

}
