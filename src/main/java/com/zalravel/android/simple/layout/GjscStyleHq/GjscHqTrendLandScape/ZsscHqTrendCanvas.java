/*
 * Draws a landscape intraday trend chart: it lays out price and volume rectangles by page type,
 * paints the shaded price curve, average line, volume and open-interest series, and draws the
 * scale labels, the tag row and the crosshair. CalculatRect fills m_rPrice, m_rVolume and m_rZjlx,
 * and CreateDataImage, DrawRealTime, DrawShowLine and DrawVolumeLable all read those rectangles. A
 * long press turns on m_bShowLine and opens the real-time popup. The popup calls go to
 * pGjscHqTrendLayout and do nothing while it is null.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;

public class ZsscHqTrendCanvas extends GjscHqTrendCanvas {

	/**
	 * Colour for the volume-scale labels in DrawVolumeLable, read by resource name when the canvas
	 * is built.
	 */
	public int mLableColor = Pub.getColor(getContext(), "tzt_zssctrend_leftvolume_lablecolor");

	public ZsscHqTrendCanvas(Activity parent, View main, int pageType,
			CRect bodyRect, GjscLandScapeLayout TrendMainLayout,
			GjscHqTopLayout vTopQuote, StockStruct baseStockStruct) {
		super(parent, main, pageType, bodyRect, TrendMainLayout, vTopQuote,
				baseStockStruct);

		this.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// The flag is set before repaint so that the repaint draws the crosshair, and the
				// popup opens last.
				m_bShowLine = true;
				repaint(); // 重画
				toPopWindow();
				return true;
			}
		});
	}

	@Override
	public void setPopWindowValue() {
		// Passes the current deal info, its colours and the crosshair flag to the layout's popup.
		if (pGjscHqTrendLayout != null) {
			pGjscHqTrendLayout.setPopWindowValue(m_dealinfo, m_infocolor,
					m_bShowLine);
		}
	}

	 @Override
	 public void closePopWindow()
	 {
		 if (pGjscHqTrendLayout != null) 
		 {
			 pGjscHqTrendLayout.closeRealTimeLayout();
		 }
	 }
	 
	@Override
	public void toPopWindow() {
		if (pGjscHqTrendLayout != null) {
			// The popup is opened before setPopWindowValue fills it.
			pGjscHqTrendLayout.openRealTimeLayout(m_bShowLine);
			setPopWindowValue();
		}
	}

	public boolean canPankouType() {
		// True for stock types with five-level quotes or for fund types.
		return record.IsQuoted5StockType(m_bLocalStockType)
				|| record.IsFundStockType(m_bLocalStockType);
	}

	//
	// 计算窗口坐标[分时/技术]
	@Override
	public void CalculatRect() {
		// Every rectangle starts at the left label width, which keeps the price and volume labels
		// outside the plot.
		int x = getLeftWidth();

		// Page 1255 uses one rectangle for price, volume and m_rZjlx. With a body height of 300
		// and a font height of 20, nLeft is 40 and nBoderHeight is 240, so the rectangle runs from
		// y 40 to 260.
		if (pageData.m_nPageType == 1255) {
			setTrendStringStyle();
			int nFontHeight = getFontHeight();
			int nLeft = nFontHeight * 2;
			int nBoderHeight = (GetBodyHeight() - nFontHeight) - nLeft;
			int y = nLeft;
			m_rZjlx = null;
			m_rZjlx = new CRect(x, y, GetBodyWidth() - 1, y + nBoderHeight - nFontHeight);

			// 分时窗口
			m_rPrice = m_rZjlx;

			// 量窗口
			m_rVolume = m_rZjlx;
		} else if (pageData.m_nPageType == 1606) {
			setTrendStringStyle();
			int nFontHeight = getFontHeight();
			int nLeft = nFontHeight * 2;
			int y = 0 + 3;
			// Page 1606 starts 3 pixels down and keeps three whole bands. A height of 300 with
			// font 20 gives (300-40-3)/3 = 85, so the rectangle runs from 3 to 258.
			int nEveryHeight = (int) ((GetBodyHeight() - nLeft - 3) / 3f);
			int nBoderHeight = nEveryHeight * 3;
			// 分时窗口
			m_rPrice = null;
			m_rPrice = new CRect(x, y, GetBodyWidth() - 1, y + nBoderHeight);

			// 量窗口
			m_rVolume = m_rPrice;
		} else if (pageData.m_nPageType == 1604
				|| pageData.m_nPageType == 1605) {
			setTrendStringStyle();
			int nFontHeight = getFontHeight();
			int nLeft = nFontHeight * 2;
			int y = nLeft + 3;
			// Pages 1604 and 1605 take nLeft twice off the height and start nLeft+3 down. Price
			// and volume share the one rectangle.
			int nEveryHeight = (int) ((GetBodyHeight() - nLeft * 2 - 3) / 3f);
			int nBoderHeight = nEveryHeight * 3;
			// 分时窗口
			m_rPrice = null;
			m_rPrice = new CRect(x, y, GetBodyWidth() - 1, y + nBoderHeight);

			// 量窗口
			m_rVolume = m_rPrice;
		} else {
			if (Rc.cfg.IsPhone) {
				setTrendStringStyle();
				int nFontHeight = getFontHeight();
				int nLeft = nFontHeight * 2;
				int y = record.Dip2Pix(5);
				// The phone layout splits the height into thirds after two nLeft gaps: two thirds
				// for price, then a gap of nLeft, then one third for volume. A height of 300 with
				// font 20 gives 73, so the price area is 146 high.
				int nEveryHeight = (int) ((GetBodyHeight() - nLeft * 2) / 3f);
				int nRight = 0;

				// While the order book is shown, the chart ends at two thirds of the width and
				// leaves the right third free.
				if (m_nPanKouType > 0 && m_bShowPanKou) {
					nRight = (int) (GetBodyWidth() * 2f / 3f) - 1;
				} else
					nRight = GetBodyWidth() - 1;
				int nBoderHeight = nEveryHeight * 2;

				// 分时窗口
				m_rPrice = null;
				m_rPrice = new CRect(x, y, nRight, y + nBoderHeight);

				// 量窗口
				y = y + nBoderHeight + nLeft;
				m_rVolume = null;
				m_rVolume = new CRect(x, y, nRight, y+nEveryHeight);

				// m_rZjlx refers to the same rectangle object as m_rVolume, so the fund-flow
				// labels land in the volume area.
				m_rZjlx = m_rVolume;
			} else {
				setTrendStringStyle();
				int nFontHeight = getFontHeight();
				int nLeft = nFontHeight * 2;
				// Page 1003 keeps two font-height gaps and starts at y 0. Other pages keep three,
				// and the extra gap sits above the price area.
				int nEveryHeight = (int) ((GetBodyHeight() - nLeft
						* (pageData.m_nPageType == 1003 ? 2
								: 3)) / 3f);
				int y = 0;

				if (pageData.m_nPageType == 1003) {
					y = 0;
				} else {
					y += nLeft;
				}

				int nRight = 0;

				if (m_nPanKouType > 0 && m_bShowPanKou) {
					nRight = (int) (GetBodyWidth() * 2f / 3f) - 1;
				} else
					nRight = GetBodyWidth() - 1;
				int nBoderHeight = nEveryHeight * 2;

				// 分时窗口
				m_rPrice = null;
				m_rPrice = new CRect(x, y, nRight, y + nBoderHeight);

				// 量窗口
				y = y + nBoderHeight + nLeft;
				m_rVolume = null;
				m_rVolume = new CRect(x, y, nRight, y+nEveryHeight);

				m_rZjlx = m_rVolume;
			}
		}
	}

	//
	// 生成曲线窗口
	@Override
	public synchronized void CreateDataImage(Graphics pGraphics) {
		setTrendImageStyle();

		// Frames are drawn first so that an empty or missing data set still shows the grid.
		DrawPriceFrame(pGraphics, true);

		if (pageData.m_nPageType != 1605)
			DrawVolumeFrame(pGraphics, true);

		// With no answer records, only the left-aligned labels are drawn. Pages 1605 and 1627 skip
		// the volume labels.
		if (m_nAnsCount <= 0) {
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.LEFT);
			if (pageData.m_nPageType != 1605
					&& pageData.m_nPageType != 1627)
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT);

			return;
		}

		if (m_pResultData == null) {
			return;
		}

		if (pageData.m_nPageType != 1627) {
			int upper = Pub.getColor(getContext(), "tzt_zssctrend_line_bgcolor");
			int from = Pub.getColor(getContext(), "tzt_zssctrend_from_bgcolor");
			int to = Pub.getColor(getContext(), "tzt_zssctrend_to_bgcolor");
			DrawShaderPrice(pGraphics, m_rPrice,
					m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,
					upper, from, to);
			// The price frame is drawn again after the shaded fill so that its lines sit on top of
			// the fill.
			DrawPriceFrame(pGraphics, true);
		} else {
			DrawPrice(pGraphics, m_rPrice, m_pResultData.m_pNew,
					m_pXYPos.m_x, m_lDrawMaxDeltaPrice, Pub.fontColor);
		}

		if (isDrawAvage())
		{
			DrawPrice(pGraphics, m_rPrice, m_pResultData.m_pAvg,
					m_pXYPos.m_x, m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);
		}

		// With indicator 0, the volume bars and open interest are drawn. Otherwise only labels are
		// drawn, and on a phone they use m_rZjlx.
		if (m_nIndicate == 0) {
			if (pageData.m_nPageType != 1605) {
				DrawVolume(pGraphics, m_rVolume,
						m_pResultData.m_pNew, m_pResultData.m_Volume,
						m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor,
						m_nDownPriceColor);

				// The open-interest range is max minus min, taken just before the series is scaled
				// into the volume rectangle.
				m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
				DrawChiCanagL(pGraphics, m_rVolume,
						m_pResultData.m_ChiCangLiang, m_pXYPos.m_x,
						m_lDrawMaxDeltaChiCangL, m_nPurpleColor);
			}
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT);
			if (pageData.m_nPageType != 1605) {
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT);
				DrawTimeLable(pGraphics, m_rVolume, m_rVolume.left);
			} else {
				DrawTimeLable(pGraphics, m_rPrice, m_rPrice.left);
			}
		} else {
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT);
			if (Rc.cfg.IsPhone) {
				DrawZjlxLable(pGraphics, m_rZjlx, Paint.Align.LEFT);
				DrawTimeLable(pGraphics, m_rZjlx, m_rZjlx.left);
			} else {
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT);
				DrawTimeLable(pGraphics, m_rVolume, m_rVolume.left);
			}

		}
	}

	@Override
	public void DrawRealTime(Graphics g, CRect rPrice, String[][] pdealinfo,
			String TechCircle) {
		// A null or empty info table draws nothing.
		if (pdealinfo == null || pdealinfo.length <= 0) {
			return;
		}

		String[][] tmpdealinfo = pdealinfo;

		int nLineHeight = getFontHeight();
		int x = 3;
		// Puts the text baseline halfway through the band above the price rectangle. A top of 40
		// with a line height of 20 gives 30.
		int y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;

		try {
			if (!Rc.cfg.m_bUIInterface)
			{
				m_imgIndicatebtn.getWidth();
			}
		} catch (Exception exd) {
			// without an indicator button the cycle name is drawn instead
			g.setColor(Pub.UpPriceColor);
			g.drawString(TechCircle, x + nDeltaX, y + nDeltaY, Paint.Align.LEFT);
		}

		int[] tmpRealTimeLen = m_nRealTimeLen;

		// For stock types other than out-of-exchange funds, a filled tag reading "分时量" is drawn in
		// the gap between price and volume, and then the third group of info entries is drawn
		// after it.
		if (!record.IsOutFundStockType(m_bLocalStockType)) {
			x = 3
					+ (int) m_pGraphics
							.stringWidth_pjl("分时量　", record.getHqFont()) + m_rVolume.left;
			g.setColor(Pub.getColor(getContext(),
					"tzt_gjstyletrend_landscape_trendcycleico_bgcolor"));
			g.FillRoundAlphaRect(m_rVolume.left,
					record.Dip2Pix(5) + m_rPrice.bottom,
					x,
					m_rVolume.top - record.Dip2Pix(3),
					255);
			y = m_rVolume.top
					- (m_rVolume.top
							- m_rPrice.bottom - nLineHeight) / 2;
			g.setColor(Pub.BgColor);
			g.drawString("分时量", m_rVolume.left + record.Dip2Pix(5),
					y + nDeltaY, Paint.Align.LEFT);
			g.setColor(Pub.fontColor);
			x += record.Dip2Pix(3);

			// The third group starts after the first two counts. Lengths {5,3,4} give indices 8 to
			// 11.
			for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1]; i < tmpRealTimeLen[0]
					+ tmpRealTimeLen[1] + tmpRealTimeLen[2]; i++) {
				if (!tmpdealinfo[0][i].equals("")) {
					String tmpString = tmpdealinfo[0][i];
					// Before the first entry of the group, x moves past the indicator button, or
					// in UI-interface mode it resets to the price left edge plus one font height.
					if (TechCircle.length() > 0
							&& i == tmpRealTimeLen[0] + tmpRealTimeLen[1]) {
						try {
							if (!Rc.cfg.m_bUIInterface)
							{
								x += m_imgIndicatebtn.getWidth() + 3;
							} else {
								x = m_rPrice.left + getFontHeight();
							}
						} catch (Exception exd) {
							// a missing indicator button leaves x unchanged
						}

					}

					if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("")) {
						tmpString += ":" + tmpdealinfo[1][i];
					}
					g.setColor(m_infocolor[i]);
					g.drawString(tmpString, x + nDeltaX, y + nDeltaY, Paint.Align.LEFT);
					// Entries run left to right, each 3 pixels after the previous one, and empty
					// names are skipped.
					x += getStringWidth(tmpString) + 3;
				}
			}
		}
	}

	@Override
	public void DrawShowLine(Graphics g, CRect rPrice,
			CRect rVolume, String[][] pdealinfo, boolean bFront) {
		if (pdealinfo == null || pdealinfo.length <= 0)
			return;

		String[][] tmpdealinfo = pdealinfo;

		float nMaxWid1 = 0, nMaxWid2 = 0;
		int i = rPrice.Height() / m_nRealTimeLen[0];

		// Finds the widest name and the widest value in the first info group to size the box whose
		// x depends on bFront.
		for (int i1 = 0; i1 < m_nRealTimeLen[0]; i1++) {
			float tmpInt = getStringWidth(tmpdealinfo[0][i1]);
			if (nMaxWid1 < tmpInt) {
				nMaxWid1 = tmpInt;
			}

			tmpInt = getStringWidth(tmpdealinfo[1][i1]);
			if (nMaxWid2 < tmpInt) {
				nMaxWid2 = tmpInt;
			}
		}

		int padd = record.Dip2Pix(5);

		int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15 + padd * 2);

		int nBoderHeight = rPrice.Height();

		int y = rPrice.top;
		int x = 0;

		if (bFront) {
			x = rPrice.right - nBoderWidth - 1;
		}

		// 画十字黄线
		setTrendImageStyle();
		g.setColor(fontColor);
		// The crosshair is drawn only when the selected x is at or right of the price rectangle.
		// Lines are drawn 2 pixels wide and reset to 0 afterwards.
		if (m_nSelXPos + nDeltaX >= rPrice.left) {
			int nFontHeight = getFontHeight();
			g.SetLineWidth(2);

			g.drawLine(m_nSelXPos + nDeltaX, rPrice.top + nDeltaY, m_nSelXPos  + nDeltaX, rPrice.bottom + nDeltaY);

			if (!record.IsOutFundStockType(m_bLocalStockType)) {
				if (rVolume != null)
					g.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY, m_nSelXPos + nDeltaX, rVolume.bottom + nDeltaY);

				if (Rc.cfg.IsPhone) {
	  				if (m_rZjlx != null)
	  				{
	  					g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
	  				}
	  	        }
				g.SetLineWidth(0);
			}

			if (!record.IsOutFundStockType(m_bLocalStockType)) {
				// A horizontal line at m_nTechYPos gets a price tag in the left column from
				// tmpdealinfo[1][1]. The tag is clamped so it stays inside the price rectangle's
				// height.
				if (m_nTechYPos >= 0) {
					y = m_nTechYPos - nFontHeight / 2 + 3;
					if (m_nTechYPos < m_rPrice.top + nFontHeight / 2)
						y = m_rPrice.top + 3;
					else if (m_nTechYPos > m_rPrice.bottom - nFontHeight / 2 - 3)
						y = m_rPrice.bottom - nFontHeight;

					x = 0;
					String price = tmpdealinfo[1][1];

					g.FillRect(x, y - 3, m_rPrice.left, y + nFontHeight,
							Pub.getColor(getContext(),
									"tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
					g.setColor(fontColor);
					g.drawRect(x, y - 3, m_rPrice.left, nFontHeight + 3);

					g.SetLineWidth(2);
					g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right, m_nTechYPos);
					g.SetLineWidth(0);

					setTrendStringStyle();
					g.setColor(Pub.BgColor);
					g.drawString(price, m_rPrice.left - 1,  y  + nFontHeight - 3, Paint.Align.RIGHT);
				}
			}

			Paint.Align style = Paint.Align.LEFT;

			// 显示
			String time = tmpdealinfo[1][0];

			// The time from tmpdealinfo[1][0] is boxed under the volume rectangle and centred on
			// the crosshair. With text 50 wide the box is 56, and a selection 10 pixels from the
			// left edge clamps the box to left+3.
			if (!Pub.IsStringEmpty(time)) {
				int strWidth = (int) getStringWidth(time);
				strWidth += 6;
				x = m_nSelXPos + nDeltaX - strWidth / 2;

				if (m_nSelXPos < m_rPrice.left + strWidth / 2)
					x = m_rPrice.left + 3;
				else if (m_nSelXPos > m_rPrice.right - strWidth / 2 - 3)
					x = m_rPrice.right - strWidth;

				y = 0;
				g.FillRect(x, y + rVolume.bottom + 3,
						x + strWidth,
						record.get1Pix() + y + rVolume.bottom + 6 + nFontHeight,
						Pub.getColor(
								getContext(),
								"tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));

				g.setColor(fontColor);
				g.drawRect(x, y + rVolume.bottom + 3, strWidth,
						nFontHeight + 6);

				setTrendStringStyle();
				g.setColor(Pub.BgColor);

				g.drawString(time, x + 3, y + rVolume.bottom + nFontHeight + 3, style);
			}
		}

		// The popup is refreshed after every crosshair draw so it shows the selected point.
		setPopWindowValue();
		if (record.IsOutFundStockType(m_bLocalStockType))
			return;
	}

	@Override
	public void DrawVolumeLable(Graphics pGraphics, CRect rVolume, Paint.Align style) {
		// Draws labels 5 to 7 at the top, middle and bottom of the volume rectangle. The middle
		// one appears only when the height exceeds four font heights; with font 20, a height of
		// 100 qualifies.
		int nFontHeight = getFontHeight();
		int nEveryHeight = (int) (rVolume.Height() / 2f);
		boolean bBigHeight = nFontHeight * 2 * 2 < rVolume.Height();

		for (int i = 5; i < 8; i++) {
			int y = 0;

			if (i == 5) {
				y = rVolume.top + nFontHeight;
				pGraphics.setColor(mLableColor);
			}
			else if (i == 6)
			{
				y = (rVolume.top + nEveryHeight - nFontHeight / 2 + nFontHeight);
				pGraphics.setColor(mLableColor);
				if (!bBigHeight)
					continue;
			}
			else
			{
				// The font-height terms cancel, so the bottom label's baseline sits on the
				// rectangle's bottom edge.
				y =  (rVolume.top + rVolume.Height() - nFontHeight + nFontHeight);
				pGraphics.setColor(mLableColor);
			}

			if (m_sLeftDataLable[i] != null) {
				// A label wider than label 0 is drawn left-aligned from x 1. Other labels are
				// right-aligned against the rectangle's left edge. For QuanShangID 2900 a trailing
				// space is added.
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])) {
					if (Rc.cfg.QuanShangID == 2900)
						pGraphics.drawString("" + m_sLeftDataLable[i] + " ", 1, y + nDeltaY, style);
					else
						pGraphics.drawString("" + m_sLeftDataLable[i], 1, y + nDeltaY, style);
				} else if (Rc.cfg.QuanShangID == 2900) {
					pGraphics.drawString("" + m_sLeftDataLable[i] + " ",
							rVolume.left + nDeltaX, y + nDeltaY, Paint.Align.RIGHT);
				} else {
					pGraphics.drawString("" + m_sLeftDataLable[i],
							rVolume.left + nDeltaX, y + nDeltaY, Paint.Align.RIGHT);
				}
			}
		}
	}
}
