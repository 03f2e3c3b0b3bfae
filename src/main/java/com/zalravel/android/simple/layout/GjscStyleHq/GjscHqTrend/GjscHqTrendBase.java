/*
 * Lays out and paints the frame of an intraday trend chart on a canvas: a price area, a volume
 * area below it and a fund-flow area that shares the volume rectangle, with grid lines, left-axis
 * labels, time labels along the bottom and one-line indicator legends. CalculatRect fills
 * m_rPrice, m_rVolume and m_rZjlx, and each frame painter calls it when its rectangle is null, so
 * later painters read the same rectangles. Label and legend painters read shared arrays filled
 * elsewhere: m_sLeftDataLable, m_nQuJianLen, m_sBottomTimeLable and the dealinfo columns split by
 * m_nRealTimeLen. On tablets it also detects a double tap and rebuilds its rectangles on rotation.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.CanvasBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

/**
 * Subclasses supply the info-box drawing through DrawRightRange; most painters here add nDeltaX
 * and nDeltaY to every coordinate they draw at.
 */
public class GjscHqTrendBase extends CanvasBase {
	public GjscHqTrendLayout pGjscHqTrendLayout;
	public int m_nPointSize;
	public Image m_imgIndicatebtn;
	/**
	 * Price plot area: the top two of the three height units that CalculatRect splits the body
	 * into.
	 */
	public CRect m_rPrice;
	public CRect m_rVolume;
	/**
	 * After CalculatRect this is the same object as m_rVolume, so fund-flow frames, labels and
	 * legends are placed over the volume area.
	 */
	public CRect m_rZjlx ;
	/**
	 * Hit rectangles for the two indicator buttons; DrawRechCircle writes indexes 0 and 1, so the
	 * array needs at least two slots before painting.
	 */
	public CRect[] m_rIndicatebtn;
	public String[][] m_dealinfo;
	public GjscHqTopCanvas m_vTopQuote;
	public boolean m_bShowPanKou;// 是否显示买卖五档信息
	public int m_nPanKouType;
	public int m_nPanKouIndex = -1;
	public long m_lYesterdayClosePrice;// 昨收
	public long m_lTodayOpenPrice;// 今开
	public int m_nAnsCount;
	public int m_nMaxCount;
	/**
	 * Extra pixels added to the body height before CalculatRect divides it into units.
	 */
	public int m_nAddHeight = 0;

	public String m_CurrStockCode = ""; // 当前股票的Code
	/**
	 * Left-axis texts indexed by area: 0 to 4 for price (0 top, 2 middle, 4 bottom), 5 to 7 for
	 * volume, 8 to 10 for fund flow.
	 */
	public String[] m_sLeftDataLable;
	public String[] m_sBottomDataLable;
	/**
	 * Two entries per interval of m_nQuJianLen: index i*2 is that interval's start time and i*2+1
	 * its end time, so it must be at least twice as long as m_nQuJianLen.
	 */
	public String[] m_sBottomTimeLable;
	public String m_CurrStockName = ""; // 当前股票的Name
	public boolean m_bIsJczb = false;
	public boolean m_bIsDpcw = false;
	public boolean m_bIsShowJczb = false;
	public boolean m_bReqAllData = true;
	public long m_lLastPaintTime;
	public int nPaintTimes;

	public int m_nStartPos = 0;
	public int m_nEndtPos = 0;
	public int m_nPoints = 2;
	public int m_nSelIndex;// 手指按下时在哪一个刻度
	/** 手指按下时X坐标点 */
	public int m_nSelXPos;
	/** 手指按下时Y坐标点（用Trends选中时用） */
	public int m_nTechYPos;
	public long m_lMaxVolume = 0;
	public long m_lMaxPrice = 0;
	public long m_lMinPrice = 0;
	public long m_lLableMaxPrice = 0;
	public long m_lLableMinPrice = 0;
	public final int LeftDataLen = 8;
	public int m_bLocalStockType = 0;

	/**
	 * Offset added to x coordinates by most painters; nDeltaY does the same for y.
	 */
	public int nDeltaX;
	public int nDeltaY;

	public int m_nWhiteColor;
	public int m_nDownPriceColor;
	public int m_nUpPriceColor;
	public int m_nVolumeUpPriceColor;
	public int m_nPriceRrameColor;
	public int m_nYellowColor;
	public int m_nPurpleColor;
	public int m_nBlueColor;
	public int m_nGreenColor;
	/**
	 * One color per dealinfo column, indexed the same way, so the legend painters need it at least
	 * as long as dealinfo[0].
	 */
	public int[] m_infocolor;
	/** K线指标横排显示数据 */
	public int[] m_nRealTimeLen;
	/** 各时间区间长度 */
	public int[] m_nQuJianLen;
	/** 数据缩放倍数 */
	public int m_lMultiples;
	/** 资金流向缩放倍数 */
	public int m_lZjlxMultiples;

	/** K线指标 */
	public int m_nIndicate;
	// 各指标的显示坐标
	public CRect[] m_rIndicateItem;
	// 记录第一次点击的时间
	public long m_lFirstClickTime = 0;
	// 记录第二次点击的时间
	public long m_lSecondClickTime = 0;
	/**
	 * Created only by the constructor, and only for page type 1627; null for every other page.
	 */
	StockData pStockData;

	public GjscHqTrendBase(Activity pActivity, View pView, int nType,
			CRect pRect, GjscHqTrendLayout pLayout) {
		super(pActivity, pView, pRect, nType, false);
		pGjscHqTrendLayout = pLayout;
		// initColor reads the layout's context, so pLayout must not be null here even though later
		// methods test it. Colors are loaded before the QuanShangID switch so that ID 1500 can
		// replace the resource down color with Pub.DownPriceColor.
		initColor();
		switch (Rc.cfg.QuanShangID) {
		case 1500:
			m_nDownPriceColor = Pub.DownPriceColor;
			break;
		default:
			break;
		}

		initLeftDataLable();
		if (pageInfo.m_nPageType == 1627) {
			pStockData = new StockData();
		}
	}

	/**
	 * Reads each color by resource name from the layout's context; the yellow color reuses the
	 * volume color instead of reading its own resource.
	 */
	public void initColor() {
		m_nVolumeUpPriceColor = Pub.getColor(pGjscHqTrendLayout
				.getContext(), "tzt_trendbase_volume_color");
		m_nUpPriceColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_upcolor");
		m_nDownPriceColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_downcolor");
		m_nPriceRrameColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjsctrendbase_frameboder_color");
		m_nYellowColor = m_nVolumeUpPriceColor;
		m_nPurpleColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_purple_color");
		m_nBlueColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_Blue_color");
		m_nGreenColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_Green_color");
		m_nWhiteColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_trendbase_White_color");
	}

	/**
	 * Eleven placeholders cover every price, volume and fund-flow slot, so the label painters find
	 * text in every slot before data arrives.
	 */
	public void initLeftDataLable() {
		m_sLeftDataLable = new String[] { "0.00", "0.00", "0.00", "0.00",
				"0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00" };
	}

	/**
	 * Taken from Pub.fontColor when the object is built and used for lines and text drawn in the
	 * plain font color.
	 */
	public int fontColor = Pub.fontColor;

	/**
	 * 平板双击
	 */
	public void doubleTouchDown() {
		// Tablet-only double tap: the first down stores a time, and a second down within 500 ms
		// calls setTrendDoubleClick on the view, which must then be a PadViewGroup, unless
		// m_bMotion is set. Example: downs at 1000 and 1400 ms differ by 400, below 500, so it
		// counts; downs 700 ms apart make the second one the new first tap.
		if (!Rc.cfg.IsPhone) {
			if (m_lFirstClickTime == 0) { // 第一次单击
				m_lFirstClickTime = System.currentTimeMillis();
			} else {
				// Once a second time is stored, further downs do nothing until doubleTouchUp
				// clears both times.
				if (m_lSecondClickTime == 0) {// 第二次单击
					m_lSecondClickTime = System.currentTimeMillis();
					if ((m_lSecondClickTime - m_lFirstClickTime) < 500) {// 判断是否是双击
						if (m_bMotion) {
						} else {

							((PadViewGroup) m_pView).setTrendDoubleClick();
						}

					} else {
						// 不是双击
						m_lFirstClickTime = System.currentTimeMillis();
						m_lSecondClickTime = 0;
					}
				}
			}
		}
	}

	/**
	 * 平板双击抬起
	 */
	public void doubleTouchUp() {
		if (!Rc.cfg.IsPhone) {
			// Clears only after a second down was recorded, so a single tap keeps its first time
			// for the next down to compare against.
			if (m_lSecondClickTime != 0) {
				// 初始化双击
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}

	/**
	 * 平板横竖屏切换
	 */
	public void doubleTouchResize() {
		// Rectangles are nulled first so the frame painters' null checks force CalculatRect again;
		// the scroll rectangles are then reset and the bitmap redrawn.
		if (!Rc.cfg.IsPhone) {
			// 将矩形清空
			m_rZjlx = null;
			m_rPrice = null;
			m_rVolume = null;
			// 重新计算矩形
			initData();
			setScrollRect();
			m_pNewHqBitmap.onDoDraw();
		}
	}

	@Override
	public void doDealAfterGetData(Req pReq) {

		super.doDealAfterGetData(pReq);
		// Tablets only update the load button, and only for a foreground m_pReq. Phones refresh
		// the quote when record.m_bShowNewHq is set on pages other than 1606 and 1627, ignoring
		// any exception, refresh the lower panel for a foreground request, and reset the title.
		// Both paths end with a redraw.
		if (!Rc.cfg.IsPhone) {
			if (!m_pReq.IsBg) {
				((PadViewGroup) m_pView).setTrendToLoadButton();
			}
		} else {
			if (pGjscHqTrendLayout != null) {
				if (record.m_bShowNewHq
						&& pageInfo.m_nPageType != 1606
						&& pageInfo.m_nPageType != 1627) {
					try {
						pGjscHqTrendLayout.RefreshQuote(null);
					} catch (Exception e) {
					}
				}
				if (!pReq.IsBg) {
					pGjscHqTrendLayout.RefreshBellowTrend(m_CurrStockCode,
							m_bLocalStockType);
				}
				pGjscHqTrendLayout.setSelfTitle();
			}
		}

		m_pNewHqBitmap.onDoDraw();
	}

	@Override
	public void setScrollRect() {
		// The whole and scrollable rectangles are both set to the body rectangle before
		// RefreshLayout.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	public void CalculatRect() {

		// Splits the body height plus m_nAddHeight into three units: price gets two, volume gets
		// one, and a font-height gap between them holds the volume legend. Example for page 1023
		// with body height 300, font height 20 and no added height: unit = (300 - 20 - 3) / 3 =
		// 92, price spans y 3 to 187 and volume y 207 to 299.
		int nStartLeft = getLeftWidth();
		setTrendStringStyle();
		int  nFontHeight = getFontHeight();

		int nEveryHeight;

		if (pageInfo.m_nPageType == 1627) {

			// 三个矩形的间隙 3、3、3
			int nGapNum = 3;
			int nStartTop;
			// For page 1627 this takes the first path: the top starts below three font lines plus
			// 3 px, and four font heights plus 3 px come off the body before dividing.
			if (pageInfo.m_nPageType == 1003
					|| pageInfo.m_nPageType == 1627
					|| pageInfo.m_nPageType == 1605
					|| pageInfo.m_nPageType == 1587
					|| pageInfo.m_nPageType == 1603) {
				nStartTop = getFontHeight() * 3 + 3;
				nEveryHeight = (GetBodyHeight() + m_nAddHeight
						- getFontHeight() * 4 - 3)
						/ nGapNum;
			} else {
				nStartTop = nFontHeight;
				nEveryHeight = (GetBodyHeight() + m_nAddHeight
						- getFontHeight() * nGapNum)
						/ nGapNum;
			}
			// The right edge keeps a 3 dp margin inside the body.
			int nRight = GetBodyWidth() - record.Dip2Pix(3);
			int bottom = nEveryHeight * 2;
			m_rPrice = null;
			m_rPrice = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ bottom);

			nStartTop += bottom + nFontHeight;
			m_rVolume = null;
			m_rVolume = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ nEveryHeight);
			m_rZjlx = m_rVolume;

		} else if (pageInfo.m_nPageType == 1023) {
			int bottom;
			nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight - 3) / 3;
			int nStartTop = 3;
			int nRight = GetBodyWidth() - record.Dip2Pix(3);
			bottom = nEveryHeight * 2;
			m_rPrice = null;
			m_rPrice = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ bottom);
			nStartTop += bottom + nFontHeight;
			m_rVolume = null;
			m_rVolume = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ nEveryHeight);
			m_rZjlx = m_rVolume;
		} else {
			// 三个矩形的间隙 3、3、3
			int nGapNum = 3;
			int nStartTop;

			if (pageInfo.m_nPageType == 1003
					|| pageInfo.m_nPageType == 1605
					|| pageInfo.m_nPageType == 1587
					|| pageInfo.m_nPageType == 1603) {
				// With no layout attached the top reserves three font lines; with a layout it
				// starts 3 px down and only one font height is taken from the body.
				if (pGjscHqTrendLayout == null) {
					nStartTop = getFontHeight() * 3 + 3;
					nEveryHeight = (GetBodyHeight() + m_nAddHeight
							- getFontHeight() * 4 - 3)
							/ nGapNum;
				} else {
					nStartTop = 3;
					nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight - 3)
							/ nGapNum;
				}
			} else {
				nStartTop = nFontHeight;
				nEveryHeight = (GetBodyHeight() + m_nAddHeight
						- getFontHeight() * nGapNum)
						/ nGapNum;
			}
			int nRight;
			// When the order panel is shown beside the chart, the chart keeps two thirds of the
			// body width, e.g. a 600 px body gives right edge 399.
			if (m_nPanKouType > 0 && m_bShowPanKou && pGjscHqTrendLayout != null) {
				nRight = GetBodyWidth() * 2 / 3 - 1;
			} else {
				nRight = GetBodyWidth() - record.Dip2Pix(3);
			}

			int bottom = nEveryHeight * 2;
			m_rPrice = null;
			m_rPrice = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ bottom);

			nStartTop += bottom + nFontHeight;
			m_rVolume = null;
			m_rVolume = new CRect(nStartLeft, nStartTop, nRight, nStartTop
					+ nEveryHeight);
			m_rZjlx = m_rVolume;
		}
	}

	public int CalculatVerPlus(int nQujianLen, long lMaxVolume) {
		int nPlus;
		// Picks a digit count from the average volume per interval: 250000 over 2 intervals gives
		// 125000, above 100000, so 6; an average of 150 gives 3 and anything up to 100 gives 2.
		// nQujianLen must not be zero, or the long division throws ArithmeticException.
		int nTemp = (int) (lMaxVolume / nQujianLen);
		if (nTemp > 100000)
			nPlus = 6;
		else if (nTemp > 10000)
			nPlus = 5;
		else if (nTemp > 1000)
			nPlus = 4;
		else if (nTemp > 100)
			nPlus = 3;
		else
			nPlus = 2;
		return nPlus;
	}

	/**
	 * 绘画指示信息
	 * 
	 * @param pGraphics
	 * @param rPrice
	 * @param rVolumn
	 * @param dealinfo
	 */
	public void DrawShowLine(Graphics pGraphics, CRect rPrice, CRect rVolumn,
			String[][] dealinfo, boolean bRight) {
		// Measures the widest name and value among the first m_nRealTimeLen[0] columns to size the
		// info box, places it at x 0 or flush with the price area's right edge, and hands the
		// drawing to DrawRightRange.
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		String[][] tmpdealinfo = dealinfo;
		float nMaxWid1 = 0;
		float nMaxWid2 = 0;
		int nLineHeight = getFontHeight() * 3 / 2;
		for (int i = 0; i < m_nRealTimeLen[0]; i++) {
			float tmpInt = getStringWidth(tmpdealinfo[0][i]);
			if (nMaxWid1 < tmpInt)
				nMaxWid1 = tmpInt;
			tmpInt = getStringWidth(tmpdealinfo[1][i]);
			if (nMaxWid2 < tmpInt)
				nMaxWid2 = tmpInt;
		}
		// Box width is both column widths plus 15 px padding; each row is one and a half font
		// heights.
		int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15);
		int nBoderHeight = m_nRealTimeLen[0] * nLineHeight + 2 + 2;
		int nX;
		if (!bRight) {
			nX = 0;
		} else {
			// Example: price right edge 500 and box width 120 give x 379, leaving a 1 px gap.
			nX = rPrice.right - nBoderWidth - 1;
		}
		int nY = 0;

		DrawRightRange(pGraphics, nX, nY, nLineHeight, tmpdealinfo, nBoderWidth);

	}

	// 由子类绘制指示信息框
	public void DrawRightRange(Graphics pGraphics, int nX, int nY,
			int nLineHeight, String[][] tmpdealinfo, int nBoderWidth) {
	}

	/**
	 * 绘画资金流向指示线
	 * 
	 * @param pGraphics
	 * @param rZjlx
	 */
	public void DrawZjlxShowLine(Graphics pGraphics, 
			CRect rZjlx) {
		setTrendImageStyle();
		pGraphics.setColor(fontColor);
		// Vertical crosshair through the fund-flow area at the selected x position.
		pGraphics.drawLine(m_nSelXPos + nDeltaX, rZjlx.top + nDeltaY,
				m_nSelXPos + nDeltaX, rZjlx.bottom + nDeltaY);
	}

	/**
	 * 绘画技术指标按钮
	 * 
	 * @param pGraphics
	 * @param rPrice
	 * @param TechCircle
	 */

	public void DrawRechCircle(Graphics pGraphics, CRect rPrice,
			String TechCircle) {

		// Draws two indicator buttons: one in the header above the price area labelled TechCircle,
		// and one in the gap above the volume area labelled with the name of m_nIndicate from
		// record.m_nKIndicate. The button image is loaded once and reused for both. Text at least
		// 45 dp wide is left-aligned from an offset based on two thirds of the button width;
		// shorter text is centred on the button.
		int nLineHeight = getFontHeight();
		int nX = 3;
		// Centres a text line above the price area: top 60 and font height 20 give y = 60 - (60 -
		// 20) / 2 = 40.
		int nY = m_rPrice.top- (m_rPrice.top - nLineHeight) / 2;
		int nBtnWidth = record.Dip2Pix(45);
		if (TechCircle.length() > 0 ) {
			// Nothing is drawn in the header for QuanShangID 1602 or an empty TechCircle.
			if(Rc.cfg.QuanShangID != 1602){
				try {
					if (!Rc.cfg.m_bUIInterface) {
						if (m_imgIndicatebtn == null)
							m_imgIndicatebtn = new Image(Rc.m_pActivity,
									Pub
											.getDrawabelID(pGjscHqTrendLayout
													.getContext(),
													"tzt_indicatebtn"), 0,
									2 * getFontHeight() - 2);
						m_rIndicatebtn[0] = new CRect(
								nX,
								0,
								nX + m_imgIndicatebtn.getWidth(),
								m_imgIndicatebtn.getHeight());
						pGraphics.drawImage(m_imgIndicatebtn, nX, 1, 0);
					}
					pGraphics.setColor(fontColor);

					int nTmpWidth = (int) getStringWidth(TechCircle);
					if (nTmpWidth >= nBtnWidth) {
						pGraphics.drawString(
								TechCircle,
								nDeltaX
										+ nX
										+ (m_rIndicatebtn[0].Width() * 2 / 3 - nTmpWidth)
										/ 2, nDeltaY + nY - 2, Paint.Align.LEFT);
					} else {
						pGraphics.drawString(TechCircle, nDeltaX + nX + nBtnWidth
								/ 2, nDeltaY + nY - 2, Paint.Align.CENTER);
					}
				} catch (Exception e) {
					// If loading, placing or measuring fails, the label is drawn as plain text and
					// nX moves past it, which also shifts the second button right.
					pGraphics.setColor(Pub.UpPriceColor);
					pGraphics.drawString(TechCircle, nDeltaX + nX, nDeltaY + nY,
							Paint.Align.LEFT);
					nX += (int) (getStringWidth(TechCircle) + 3);
				}
			}
			
		}

		// The second button is skipped for stock types that IsOutFundStockType accepts.
		if (!record.IsOutFundStockType(m_bLocalStockType)) {
			String techStr = record.m_nKIndicate[m_nIndicate][1];
			// Centres text in the gap above the volume area: price bottom 187, volume top 207 and
			// font height 20 give y = 207 - (207 - 187 - 20) / 2 = 207.
			nY = m_rVolume.top- (m_rVolume.top - m_rPrice.bottom - nLineHeight)/ 2;
			try {
				if (!Rc.cfg.m_bUIInterface) {
					if (m_imgIndicatebtn == null)m_imgIndicatebtn = new Image(Rc.m_pActivity,
									Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),	"tzt_indicatebtn"), 0, 2 * getFontHeight() - 2);
					m_rIndicatebtn[1] = new CRect(nX, m_rPrice.bottom, nX+ m_imgIndicatebtn.getWidth(), m_rVolume.top);
					pGraphics.drawImage(m_imgIndicatebtn, nX, m_rPrice.bottom+ 2, 0);
				}
				pGraphics.setColor(fontColor);
				// When both m_bIsShowJczb and m_bIsDpcw are set, the button shows the fixed label
				// instead of the indicator name.
				if (m_bIsShowJczb && m_bIsDpcw) {
					techStr = "指标";
				}
				int nTmpWidth = (int) getStringWidth(techStr);
				if (nTmpWidth >= nBtnWidth) {
					// With m_bUIInterface no button rectangle is assigned above, so the 45 dp
					// width is used in its place.
					pGraphics.drawString(techStr, nDeltaX
							+ nX
							+ ((Rc.cfg.m_bUIInterface ? nBtnWidth : m_rIndicatebtn[1].Width()) * 2 / 3 - nTmpWidth)
							/ 2, nDeltaY + nY + 3 - 2, Paint.Align.LEFT);
				} else {
					pGraphics.drawString(techStr, nDeltaX + nX + nBtnWidth / 2,
							nDeltaY + nY + 3 - 2, Paint.Align.CENTER);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 绘画实时指标数据
	 * 
	 * @param pGraphics
	 * @param rPrice
	 * @param dealinfo
	 * @param strStamp
	 */

	public void DrawRealTime(Graphics pGraphics, CRect rPrice,
			String[][] dealinfo, String strStamp) { 
		// dealinfo[0] holds names and dealinfo[1] values, and m_nRealTimeLen splits the columns
		// into consecutive groups: [0] for the info box, [1] for the price header, [2] for the
		// volume header, the rest for the fund-flow line. Each item is drawn as name:value, or the
		// name alone when the value is empty, in its column's color, and x advances by its width
		// plus 3 px.
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		String[][] tmpdealinfo = dealinfo;
		int nLineHeight = getFontHeight();
		int nX = 3;
		int nY = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;
		try {
			// The header legend starts after the button image plus 3 px, or one font height into
			// the price area with m_bUIInterface; if the image is missing, strStamp is drawn first
			// and the legend follows it.
			if (!Rc.cfg.m_bUIInterface) {
				nX += m_imgIndicatebtn.getWidth() + 3;
			} else {
				nX = m_rPrice.left + getFontHeight();
			}
		} catch (Exception e) {
			pGraphics.setColor(Pub.UpPriceColor);
			pGraphics.drawString(strStamp, nDeltaX + nX, nDeltaY + nY,
					Paint.Align.LEFT);
			nX += (int) (getStringWidth(strStamp) + 3);
		}

		int[] tmpRealTimeLen = m_nRealTimeLen;

		// Example: with m_nRealTimeLen {4, 3, 2}, columns 4 to 6 are drawn here, 7 and 8 in the
		// volume header, and 9 onward on the fund-flow line.
		for (int i = tmpRealTimeLen[0]; i < tmpRealTimeLen[0]
				+ tmpRealTimeLen[1]; i++) {
			if (tmpdealinfo[0][i] == null)
				continue;
			// Empty names are skipped only for types IsOutFundStockType rejects; for the others an
			// empty name still draws.
			if (!record.IsOutFundStockType(m_bLocalStockType)) {
				if (tmpdealinfo[0][i].equals(""))
					continue;
			}
			String tmpString = tmpdealinfo[0][i];

			if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("")) {
				tmpString = tmpString + ":" + tmpdealinfo[1][i];
			}
			pGraphics.setColor(m_infocolor[i]);
			pGraphics.drawString(tmpString, nDeltaX + nX, nDeltaY + nY,
					Paint.Align.LEFT);
			nX += (int) (getStringWidth(tmpString) + 3);
		}

		// No lower legend for fund-type stocks or pages 1604 to 1606. The next test sends most
		// pages, plus pages 1003, 1023, 1603 and 1587 with a non-zero indicator, to the fund-flow
		// columns; pages 1607, 1004 and 1588, and those four pages with indicator 0, get the
		// volume-header columns.
		if (!record.IsOutFundStockType(m_bLocalStockType)
				&& pageInfo.m_nPageType != 1604
				&& pageInfo.m_nPageType != 1605
				&& pageInfo.m_nPageType != 1606) {
			if (((pageInfo.m_nPageType != 1003
					&& pageInfo.m_nPageType != 1023
					&& pageInfo.m_nPageType != 1603
					&& pageInfo.m_nPageType != 1587)
					|| m_nIndicate != 0)
					&& pageInfo.m_nPageType != 1607
					&& pageInfo.m_nPageType != 1004
					&& pageInfo.m_nPageType != 1588) {
				nX = 3;
				// With m_rZjlx equal to m_rVolume this centres the line in the gap above the
				// volume area; page 1255 takes the midpoint between the font height and
				// m_rZjlx.top instead.
				nY = m_rZjlx.top - (m_rZjlx.top - m_rPrice.bottom - nLineHeight)/ 2;
				if (pageInfo.m_nPageType == 1255) {
					nY = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
				}
				for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1]
						+ tmpRealTimeLen[2]; i < dealinfo[0].length; i++) {
					if (dealinfo[0][i].equals(""))
						continue;
					String tmpString = dealinfo[0][i];
					if (dealinfo[1][i] != null && !dealinfo[1][i].equals(""))
						tmpString = tmpString + ":" + dealinfo[1][i];
					pGraphics.setColor(m_infocolor[i]);
					pGraphics.drawString(tmpString, nDeltaX + nX, nDeltaY + nY,
							Paint.Align.LEFT);
					nX += (int) (getStringWidth(tmpString) + 3);
				}
			} else {
				nX = 3;
				nY = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight)/ 2;
				for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1]; i < tmpRealTimeLen[0]
						+ tmpRealTimeLen[1] + tmpRealTimeLen[2]; i++) {
					if (tmpdealinfo[0][i].equals(""))
						continue;
					String tmpString = tmpdealinfo[0][i];
					// 实时绘制技术指标
					if (strStamp.length() > 0 && i == (tmpRealTimeLen[0] + tmpRealTimeLen[1])) {
						try {
							if (!Rc.cfg.m_bUIInterface) {
								nX += m_imgIndicatebtn.getWidth() + 3;
							} else {
								nX = m_rPrice.left + getFontHeight();
							}
						} catch (Exception e) {
						}
					}
					if (tmpdealinfo[1][i] != null
							&& !tmpdealinfo[1][i].equals(""))
						tmpString = tmpString + ":" + tmpdealinfo[1][i];
					pGraphics.setColor(m_infocolor[i]);
					pGraphics.drawString(tmpString, nDeltaX + nX, nDeltaY + nY,
							Paint.Align.LEFT);
					nX += (int) (getStringWidth(tmpString) + 3);
				}
			}
		}
	}



	/**
	 * 绘画资金流向指示线
	 * 
	 * @param pGraphics
	 * @param rVolumn
	 * @param dealinfo
	 */
	public void DrawZjlxRealTime(Graphics pGraphics, CRect rVolumn,
			String[][] dealinfo) {

		if (dealinfo == null || dealinfo.length <= 0)
			return;
		// Draws the fund-flow columns, from index m_nRealTimeLen[0] + [1] + [2] to the end,
		// starting at the fund-flow area's left edge.
		int[] tmpRealTimeLen = m_nRealTimeLen;
		int nLineHeight = getFontHeight();
		int nX = m_rZjlx.left;
		// The baseline uses m_rVolume.bottom; with top 207, bottom 299 and font height 20 it is
		// 207 - (207 - 299 - 20) / 2 = 263, inside the shared area.
		int nY = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nLineHeight)/ 2;
		if (pageInfo.m_nPageType == 1255) {
			nY = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
		}
		for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1]+ tmpRealTimeLen[2]; i < dealinfo[0].length; i++) {
			if (dealinfo[0][i].equals(""))
				continue;
			String tmpString = dealinfo[0][i];
			if (dealinfo[1][i] != null && !dealinfo[1][i].equals(""))
				tmpString = tmpString + ":" + dealinfo[1][i];
			pGraphics.setColor(m_infocolor[i]);
			pGraphics.drawString(tmpString, nDeltaX + nX, nDeltaY + nY,Paint.Align.LEFT);
			nX += (int) (getStringWidth(tmpString) + 3);
		}
	}

	public void DrawFrameColLines(Graphics pGraphics, int nStartX, int nStartY,
			int nLen, CRect rRect) { 
		// Vertical grid lines run from nStartY to 1 px below the rectangle's bottom. Page 1023
		// with bottom labels gets one evenly spaced line per label, and nLen is reset to that
		// spacing before the interval lines below are placed.
		if (m_sBottomDataLable != null
				&& pageInfo.m_nPageType == 1023) {
			nLen = rRect.Width() / m_sBottomDataLable.length;
			for (int i = 0; i < m_sBottomDataLable.length; i++) {
				pGraphics.drawLine(nStartX, nStartY,
						nStartX, nDeltaY + rRect.bottom+1);
				nStartX += nLen;
			}
		}
		if (m_nQuJianLen != null ) {
			// With one interval or none the width is split into quarters; with two, each interval
			// is halved in proportion to its length. Example: nLen 240 and intervals 60 and 180
			// give a1 = 60 * 480 / 240 / 4 = 30 and a2 = 90, so lines at 30, 60 and 150. The
			// fourth offset equals the full width and is not drawn.
			if (m_nQuJianLen.length <= 2 ) {
				int[] t ;
				if (m_nQuJianLen.length == 2) {
					int a1 = m_nQuJianLen[0] * nLen * 2
							/ (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
					int a2 = m_nQuJianLen[1] * nLen * 2
							/ (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
					t = new int[4];
					t[0] = a1;
					t[1] = a1 * 2;
					t[2] = a1 * 2 + a2;
					t[3] = a1 * 2 + a2 * 2;
				} else { // m_nQuJianLen.length<=1
					t = new int[4];
					t[0] = nLen / 4;
					t[1] = nLen * 2 / 4;
					t[2] = nLen * 3 / 4;
					t[3] = nLen;
				}

				pGraphics.drawLine(t[0] + nStartX, nStartY, t[0] + nStartX,
						nDeltaY + rRect.bottom+1);
				pGraphics.drawLine(t[1] + nStartX, nStartY, t[1] + nStartX,
						nDeltaY + rRect.bottom+1);
				pGraphics.drawLine(t[2] + nStartX, nStartY, t[2] + nStartX,
						nDeltaY + rRect.bottom+1);
			} else { // 1：1：1：1：1...
				// Three or more intervals get a line at the end of each, placed by its share of
				// the total; e.g. 120, 60 and 60 over 240 px give lines at 120, 180 and 240.
				int nTmpInt = 0;
				for (int i = 0; i < m_nQuJianLen.length; i++) {
					nTmpInt += m_nQuJianLen[i];
				}
				for (int i = 0; i < m_nQuJianLen.length; i++) {
					nStartX += m_nQuJianLen[i] * nLen / nTmpInt;
					pGraphics.drawLine(nStartX, nStartY, nStartX,
							nDeltaY + rRect.bottom+1);
				}
			}

		}
	}

	// 绘制价格区域边框及横向分隔线
	public void DrawPriceFrame(Graphics pGraphics, boolean bCross) { 
		if (m_rPrice == null)
			CalculatRect();

		int nEveryHeight = m_rPrice.Height()/4;
		int nLen = m_rPrice.Width();
		int nStartY = m_rPrice.top + nDeltaY;
		int nStartX = m_rPrice.left + nDeltaX;

		pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(nStartX, nStartY, nLen + 1, m_rPrice.Height() + 2);
		pGraphics.drawLine(nStartX, nEveryHeight * 2  + nStartY + 1, nStartX
				+ nLen, nEveryHeight * 2 + 1 + nStartY);
		pGraphics.drawLine(nStartX, nStartY + nEveryHeight + 1, nStartX + nLen,
				nStartY + nEveryHeight + 1);
		pGraphics.drawLine(nStartX, nEveryHeight * 3 + nStartY + 1, nStartX
				+ nLen, nEveryHeight * 3 + 1 + nStartY);
		if (bCross)
			DrawFrameColLines(pGraphics, nStartX, nStartY, nLen, m_rPrice);
	}

	// 绘制成交量区域边框及中线
	public void DrawVolumeFrame(Graphics pGraphics, boolean bCross) {
		// Draws the border and one middle line; on tablets it also outlines the strip from the
		// volume area's bottom to the body's bottom.
		if (m_rVolume == null)
			CalculatRect();

		int nEveryHeight = m_rVolume.Height() / 2;
		int nLen = m_rVolume.Width();
		int nStartY = m_rVolume.top + nDeltaY;
		int nStartX = m_rVolume.left + nDeltaX;

		pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(nStartX, nStartY, nLen + 1, m_rVolume.Height() + 1);
		setTrendImageStyle();
		pGraphics.drawLine(nStartX, nStartY + nEveryHeight + 1, nStartX + nLen,nStartY + nEveryHeight + 1);
		if (bCross) {
			DrawFrameColLines(pGraphics, nStartX, nStartY, nLen, m_rVolume);
		}
		if(!Rc.cfg.IsPhone){
			nStartX = m_rVolume.left + nDeltaX;
			nStartY = m_rVolume.bottom + nDeltaY;
			pGraphics.drawRect(nStartX, nStartY, nLen + 1, m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}

	// 绘制资金流向区域边框及中线
	public void DrawZjlxFrame(Graphics pGraphics, boolean bCross) {
		// Same layout as the volume frame, but the middle line and the lower strip, which is
		// outlined on every device, use Pub.UpPriceColor.
		if (m_rZjlx == null)
			CalculatRect();

		int nEveryHeight = m_rZjlx.Height() / 2;
		int nLen = m_rZjlx.Width();
		int nStartY = m_rZjlx.top + nDeltaY;
		int nStartX = m_rZjlx.left + nDeltaX;

		pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(nStartX, nStartY, nLen + 1, m_rZjlx.Height() + 2);
		setTrendImageStyle();
		pGraphics.setColor(Pub.UpPriceColor);
		pGraphics.drawLine(nStartX, nStartY + nEveryHeight + 1, nStartX + nLen,nStartY + nEveryHeight + 1);
		if (bCross) {
			DrawFrameColLines(pGraphics, nStartX, nStartY, nLen, m_rZjlx);
		}
		
		nStartX = m_rZjlx.left + nDeltaX;
		nStartY = m_rZjlx.bottom + nDeltaY;
		pGraphics.drawRect(nStartX, nStartY, nLen + 1, m_pBodyRect.bottom- m_rZjlx.bottom);
	}

	public void DrawPriceLable(Graphics pGraphics, CRect rl,
			Paint.Align alignment) {
		// Baselines are worked out for five slots, yet slots 1 and 3 continue before drawing, so
		// only top, middle and bottom appear, each in m_nPriceRrameColor, which replaces the
		// slot's chosen color. Example with top 3, height 184, font height 20: baselines 22, (3 +
		// 187) / 2 - 10 + 20 - 2 = 103 and 186.
		int nFontHeight = getFontHeight();
		int nEveryHeight = rl.Height() / 4;
		int nHeightt = 0;
		boolean bFillFont = false;
		if (nFontHeight * 2 * 4 < rl.Height()) {
			bFillFont = true;
		} else {
			bFillFont = false;
		}
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				nHeightt = rl.top + nFontHeight - 1;
				pGraphics.setColor(Pub.UpPriceColor);
			} else if (i == 1) {
				nHeightt = rl.top + nEveryHeight - nFontHeight / 2 + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				continue;
			} else if (i == 2) {
				nHeightt = (rl.top + rl.top + rl.Height()) / 2 - nFontHeight / 2+ nFontHeight - 2;
				pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType) ? Pub.UpPriceColor: Pub.fontColor);

			} else if (i == 3) {
				nHeightt = rl.top + nEveryHeight * 3 - nFontHeight / 2+ nFontHeight;
				pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType) ? Pub.UpPriceColor: Pub.DownPriceColor);
				continue;
			} else if (i == 4) {
				nHeightt = rl.top + rl.Height() - nFontHeight + nFontHeight - 1;
				pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType) ? Pub.UpPriceColor: Pub.DownPriceColor);
			} 
			pGraphics.setColor(m_nPriceRrameColor);
			if (m_sLeftDataLable[i] != null) {
				// QuanShangID 2900 appends a trailing space to each label.
				pGraphics.drawString(
						m_sLeftDataLable[i]
								+ (Rc.cfg.QuanShangID == 2900 ? " " : ""),
						rl.left + nDeltaX, (nDeltaY + nHeightt), alignment); 
				
			}
		}
		// For these pages the change from label 2 to label 0 is written at the price area's top
		// right and its negation at the bottom right. Labels 11.00 and 10.00 give (11 - 10) *
		// 100000 / 10 = 10000 as the value passed to Pub.GetFormatString. If parsing fails or
		// label 2 is not positive, both texts keep the placeholder.
		if ((pageInfo.m_nPageType == 1003
				|| pageInfo.m_nPageType == 1627
				|| pageInfo.m_nPageType == 1603 || pageInfo.m_nPageType == 1587)) {
			setTrendStringStyle();
			String  maxMsg = "-.-%"; // 涨幅
			String minMsg = "-.-%"; // 跌幅
			double maxValue = 0.0;
			try {
				maxValue = Double.parseDouble(m_sLeftDataLable[0]);
			} catch (Exception e) {
			}
			try {
				double dToday = Double.parseDouble(m_sLeftDataLable[2]);
				if (dToday > 0) {
					maxMsg = "" + Pub.GetFormatString((long) ((maxValue - dToday) * 100000 / dToday), 3, 2)+ "%";// 涨幅
					minMsg = "-" + maxMsg;//跌幅
				}
			} catch (Exception e1) {
			}
			int nL = m_rPrice.right - pGraphics.stringWidth(maxMsg);
			pGraphics.setColor(m_nPriceRrameColor);
			pGraphics.drawString(maxMsg, nL, m_rPrice.top);
			
			// The lower text is placed one trend line height above the price area's bottom.
			int nH = m_rPrice.bottom - getTrendStringLineHeight();
			nL = m_rPrice.right - pGraphics.stringWidth(minMsg);
			pGraphics.setColor(m_nPriceRrameColor);
			pGraphics.drawString(minMsg, nL, nH);
		}

	}

	public void DrawVolumeLable(Graphics pGraphics, CRect rl,
			Paint.Align alignment) {
		// Slots 5, 6 and 7 are the volume top, middle and bottom; the middle one is drawn only
		// when the area is taller than four font heights. A label wider than label 0 is drawn from
		// x 1 with the given alignment, otherwise right-aligned at the area's left edge.
		int nFontHeight = getFontHeight();
		int nEveryHeight = rl.Height() / 2;
		int nHeightt;
		boolean bFillFont = false;
		if (nFontHeight * 2 * 2 < rl.Height()) {
			bFillFont = true;
		} else {
			bFillFont = false;
		}
		for (int i = 5; i < 8; i++) {
			if (i == 5) {
				nHeightt = rl.top + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			} else if (i == 6) {
				nHeightt = rl.top + nEveryHeight - nFontHeight / 2 + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				if (!bFillFont) continue;
			} else {
				nHeightt = rl.top + rl.Height() - nFontHeight + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			}

			if (m_sLeftDataLable[i] != null) {
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])) {
					pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " " : ""), 1, nDeltaY + nHeightt, alignment);
				} else {
					pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " " : ""), rl.left + nDeltaX, nDeltaY + nHeightt,Paint.Align.RIGHT);
				}
			}
		}
	}

	public void DrawZjlxLable(Graphics pGraphics, CRect rl,
			Paint.Align alignment) {
		// Same placement as the volume labels, for slots 8 to 10, skipping null slots; a label
		// starting with '-' uses the down color, any other the up color.
		int nFontHeight = getFontHeight();
		int nEveryHeight = rl.Height() / 2;
		int nHeightt;
		boolean bFillFont = false;
		if (nFontHeight * 2 * 2 < rl.Height()) {
			bFillFont = true;
		} else {
			bFillFont = false;
		}
		for (int i = 8; i < 11; i++) {
			if (m_sLeftDataLable[i] == null)
				continue;
			if (i == 8) {
				nHeightt = rl.top + nFontHeight;
			} else if (i == 9) {
				nHeightt = rl.top + nEveryHeight - nFontHeight / 2 + nFontHeight;
				if (!bFillFont) continue;
			} else {
				nHeightt = rl.top + rl.Height() - nFontHeight + nFontHeight;
			}
			pGraphics.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor
					: Pub.UpPriceColor);

			if (m_sLeftDataLable[i] != null) {
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])) {
					pGraphics.drawString(m_sLeftDataLable[i], 1, nDeltaY+nHeightt, alignment);
				} else {
					pGraphics.drawString(m_sLeftDataLable[i], rl.left
							+ nDeltaX, nDeltaY+nHeightt,
							Paint.Align.RIGHT );
				}
			}
		}

	}

	public void DrawTimeLable(Graphics pGraphics, CRect pRect, int nSquare) { 
		// Time text sits one font height plus 2 px below pRect. Page 1023 centres each bottom
		// label in an equal cell: width 400 with 4 labels gives half-cell 50 and centres at 50,
		// 150, 250 and 350 from the left.
		int nFontHeight = getFontHeight();
		int nTimePosY = pRect.bottom + nFontHeight + 2;
		int nTimePosX, nDeltaX1;
		if (pageInfo.m_nPageType == 1023) {
			pGraphics.setColor(fontColor);
			nDeltaX1 = pRect.Width() / (m_sBottomDataLable.length * 2);
			nTimePosX = pRect.left + nDeltaX1;
			for (int i = 0; i < m_sBottomDataLable.length; i++) {
				pGraphics.drawString(m_sBottomDataLable[i], nTimePosX - 1 + nDeltaX, nTimePosY + nDeltaY, Paint.Align.CENTER);
				nTimePosX += nDeltaX1 * 2;
			}
		} else if (m_nQuJianLen != null ) {
			// Otherwise each interval gets its start time at its left edge and its end time at its
			// right, x starting at nSquare rather than pRect.left; width 400 with intervals 120
			// and 120 puts the boundaries 200 px apart.
			if(pageInfo.m_nPageType == 1627 && Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType)){
				pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
			}else{
				pGraphics.setColor(fontColor);
			}
			int nTmpInt;
			nDeltaX1 = nSquare;
			nTimePosX = nDeltaX1;
			nTmpInt = 0;
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				nTmpInt += m_nQuJianLen[i];
			} 
			// First pass: later start labels are dropped if any start, or the last start plus end,
			// is wider than its interval; end labels between intervals are dropped if any start
			// plus end overflows, and whenever start labels are dropped.
			boolean bLaseLeft = true;
			boolean bLaseText = true;
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				if (m_sBottomTimeLable[i * 2] != null) {
					if ((i > 0 && (getStringWidth(m_sBottomTimeLable[i * 2])) > pRect
							.Width() * m_nQuJianLen[i] / nTmpInt)
							|| (i == m_nQuJianLen.length - 1 && (getStringWidth(m_sBottomTimeLable[i * 2]
									+ m_sBottomTimeLable[i * 2 + 1])) > pRect
									.Width() * m_nQuJianLen[i] / nTmpInt)) {
						bLaseLeft = false;
					}

				}
				nTimePosX += pRect.Width() * m_nQuJianLen[i] / nTmpInt;
				if (m_sBottomTimeLable[i * 2 + 1] != null
						&& i < m_nQuJianLen.length - 1) {
					if ((getStringWidth(m_sBottomTimeLable[i * 2]
							+ m_sBottomTimeLable[i * 2 + 1])) > pRect
							.Width() * m_nQuJianLen[i] / nTmpInt) {
						bLaseText = false;
					}
				}

			}
			if (!bLaseLeft) {
				bLaseText = false;
			}
			nTimePosX = nDeltaX1;
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				if (m_sBottomTimeLable[i * 2] != null) {
					// The first start label and the last end label are drawn whenever present,
					// whatever the flags; inner end labels get a trailing '/'.
					if (bLaseLeft || i == 0)
						pGraphics.drawString(m_sBottomTimeLable[i * 2], nTimePosX + 1 + nDeltaX, nTimePosY + nDeltaY, Paint.Align.LEFT);
				}
				nTimePosX += pRect.Width() * m_nQuJianLen[i] / nTmpInt;
				if (m_sBottomTimeLable[i * 2 + 1] != null) {
					if (bLaseText || i == m_nQuJianLen.length - 1) { 
						String tmpString = m_sBottomTimeLable[i * 2 + 1];
						if (i != m_nQuJianLen.length - 1)
							tmpString += "/";

						pGraphics.drawString(tmpString, nTimePosX - 1 + nDeltaX, nTimePosY + nDeltaY, Paint.Align.RIGHT);
					}
				}
			}
		}
	}

	public String formatZjlxStr(String source) {
		StringBuffer sDebtBuffer = new StringBuffer();
		// Adjusts the unit character in a fund-flow text by m_lZjlxMultiples; source must not be
		// null. With a 万 and multiple 10000 it becomes 亿, e.g. 12.3万 to 12.3亿; with multiple
		// 100000000 a 亿 is inserted after it. With only a 亿, a 万 or 亿 is inserted before it. Other
		// multiples, or text with neither unit, come back unchanged.
		int nDebtTotal = source.indexOf(19975);//'万'
		sDebtBuffer.append(source);
		if (nDebtTotal > -1) {
			if (m_lZjlxMultiples == 10000) {
				sDebtBuffer.setCharAt(nDebtTotal, '亿');
			} else if (m_lZjlxMultiples == 100000000) {
				sDebtBuffer.insert(nDebtTotal + 1, '亿');
			}
		} else {
			nDebtTotal = source.indexOf(20159);//'亿'
			if (nDebtTotal > -1) {
				if (m_lZjlxMultiples == 10000) {
					sDebtBuffer.insert(nDebtTotal, '万');
				} else if (m_lZjlxMultiples == 100000000) {
					sDebtBuffer.insert(nDebtTotal, '亿');
				}
			}
		}
		return sDebtBuffer.toString();
	}

	public int getLeftWidth() {
		// Left inset of the chart areas: 3 dp converted to pixels.
		return record.Dip2Pix(3);
	}

	@Override
	public void setTitle() {
		// Only phones set the title from here; tablets leave it unchanged.
		if (Rc.cfg.IsPhone) {
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		// Landscape-capable page types hand the title to the view group's m_vCommView, ignoring
		// any failure such as a view that is not a CanvasInterface; other pages defer to the
		// layout when one is attached.
		if (Rc.ActionWithLandScape(pageInfo.m_nPageType)) {
			ViewGroupBase pViewGroupBase = record.getViewGroup(m_pView);
			try {
				((CanvasInterface) pViewGroupBase.m_vCommView).setTitle();
			} catch (Exception e) {
			}
		} else {
			if (pGjscHqTrendLayout != null) {
				pGjscHqTrendLayout.setSelfTitle();
			}

		}
	}

	@Override
	public void SetReqErrorMsg(String msg, int nShowMsgID, Req pReq) {
		// When m_bHaveSending is set, sendData(false, true, 100) is called before any message
		// handling. No message is shown for ID -1, empty text or a background request; a negative
		// error number opens a dialog, any other goes to showErrorMessage.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (nShowMsgID == -1 || Pub.IsStringEmpty(msg) || pReq.IsBg)
			return;
		if (pReq.errorNo < 0) {
			startDialog(pageInfo.m_nPageType, "", msg, 3);
		} else {
			showErrorMessage(msg, nShowMsgID);
		}
	}

	public void clearBody(boolean bIsLand) {

		 // Phones fill the body with the background color, using the split-screen color for page
		 // 1627 on non-white themes. Tablets fill opaque black over an area several body sizes
		 // wide and tall, starting at the scroll offset when the view is a MyScrollView.
		 if (Rc.cfg.IsPhone) {
		 if(Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType)){
			 m_pGraphics.setColor(Pub.BgColor);
		 }else{
			 if (pageInfo.m_nPageType == 1627){
					m_pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
				}else{
					m_pGraphics.setColor(Pub.BgColor);
				}
		 }
		 m_pGraphics.fillRect(m_pBodyRect.left, 0, m_pBodyRect.right,m_pBodyRect.bottom);
		 } else {
		 int y = 0;
		 if (m_pView instanceof MyScrollView) {
		 MyScrollView pScrollView = (MyScrollView) m_pView;
		 y = pScrollView.getScrollY();
		 }

		 m_pGraphics.setColor(0xff000000);
		 m_pGraphics.fillRect(m_pBodyRect.left-m_pBodyRect.Width(), y,
		 m_pHoleScrollRect.right+5*m_pBodyRect.Width(), 5*m_pBodyRect.Height() + y);
		 }
	}

}
