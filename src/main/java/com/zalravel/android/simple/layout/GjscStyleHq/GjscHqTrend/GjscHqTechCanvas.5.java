package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;
import android.content.Intent;
import android.view.MotionEvent;

import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
	public boolean bMove = false;
	public TechData m_TechData;
	public boolean m_bReqAllTechs;
	public boolean m_bShowLine = false; //是否显示十字线
	public CanvasInterface m_canvas;
	public int m_nDispStartPos = 0; //显示开始位置
	public int m_nPageCount;
	public int m_nPageIndex = 0; //当前页
	public int m_nPageSize;
	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;
	public int[] m_nKLineWidthArray = {record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)};
	public int m_nKLineWidthIndex =1;
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();
	public int m_nCycle;
	public int m_nEndPos;
	private class DateRect{
		protected CRect m_rect;
		protected String m_date;
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date+"";
		}
	}
	public void DrawBOLL(Graphics g, CRect rRect, int[] lXPos,
			TechResultData lData, long[] lOpenPrice, long[] lClosePrice,
			int nWidth, int nStart, int lMaxValue, int lMinValue, int nUpColor,
			int nDownColor) {
		// Equal bounds would make lMaxDelta zero and divide by it below, so nothing is drawn.
		if (lMaxValue == lMinValue)
			return;
		int tmpMultiples;
		int vDiv;
		int tmpy0;
		int tmpy1;
		int tmpy2;
		int tmpy3;
		int half;
		int tmpXPos[] = lXPos;
		TechResultData tmpData = lData;
		int y = rRect.top + rRect.Height();
		int lMaxDelta = lMaxValue - lMinValue;
		tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		// Fixed-point scale: vDiv carries the g_lMulti factor and each y divides it back out, so y
		// = bottom - (value - min) * height / (max - min). With height 200, min 1000 and max 1200,
		// a value of 1100 lands 100 px above the bottom.
		vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		if (nWidth == 1) {
			half = 0;
		} else {
			// With a width of 1 the open and close ticks vanish. With a width of 5 each tick
			// reaches 3 px left (open) or right (close) of the wick.
			half = nWidth / 2 + 1;
		}
		for (int i = 0; i < tmpXPos.length; i++) {
			// Colour comes from lOpenPrice/lClosePrice while positions come from lData. All of
			// them need at least lXPos.length entries.
			if (lOpenPrice[i] <= lClosePrice[i])
				g.setColor(nUpColor);
			else
				g.setColor(nDownColor);

			tmpy0 = (int) (y - (tmpData.m_lMaxPrice[i] - lMinValue) * vDiv
					/ Pub.g_lMulti[tmpMultiples]);
			tmpy1 = (int) (y - (tmpData.m_lMinPrice[i] - lMinValue) * vDiv
					/ Pub.g_lMulti[tmpMultiples]);
			tmpy2 = (int) (y - (tmpData.m_lClosePrice[i] - lMinValue) * vDiv
					/ Pub.g_lMulti[tmpMultiples]);
			tmpy3 = (int) (y - (tmpData.m_lOpenPrice[i] - lMinValue) * vDiv
					/ Pub.g_lMulti[tmpMultiples]);
			// 上下影线
			g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i]
					+ nDeltaX, nDeltaY + tmpy1);
			// 中间开盘位
			g.drawLine(tmpXPos[i] - half + nDeltaX, nDeltaY + tmpy3, tmpXPos[i]
					+ nDeltaX, nDeltaY + tmpy3);
			// 中间收盘位
			g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy2, tmpXPos[i] + half
					+ nDeltaX, nDeltaY + tmpy2);
		}
	}

	public void DrawIndicateLine(Graphics g, CRect rRect, int[] lXPos,
			long[] lData, int nMaxValue, int nMinValue, int nColor) {
		if (lData == null)
			return;
		if (nMaxValue == nMinValue)
			return;
		int tmpY = 0;
		int nLastY = 0;
		int tmpMultiples;
		int vDiv;
		int i;
		int tmpy1;

		int tmpXPos[] = lXPos;
		long tmpData[] = lData;
		int y = rRect.top + rRect.Height();
		int lMaxDelta = nMaxValue - nMinValue;
		tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		g.setColor(nColor);
		// Reads lData[0] before the loop, so lData must hold at least one value and as many as
		// lXPos.
		nLastY = (int) (y - (tmpData[0] - nMinValue) * vDiv
				/ Pub.g_lMulti[tmpMultiples]);

		// Points are clamped into rRect so values outside min..max draw along the edge instead of
		// leaving the chart.
		if (nLastY > y)
			nLastY = y;
		else if (nLastY < rRect.top)
			nLastY = rRect.top;

		for (i = 1; i < tmpXPos.length; i++) {
			tmpY = (int) (y - (tmpData[i] - nMinValue) * vDiv
					/ Pub.g_lMulti[tmpMultiples]);
			tmpy1 = tmpY;

			if (tmpy1 > y)
				tmpy1 = y;
			else if (tmpy1 < rRect.top)
				tmpy1 = rRect.top;

			g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + nLastY, tmpXPos[i]
					+ nDeltaX, tmpy1 + nDeltaY);
			nLastY = tmpy1;
		}
	}

	public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData,
			int nMaxValue, int nMinValue, int nColor) {

	}

	public void DrawZlgzValue(Graphics g, CRect rRect, int[] lXPos, long[] lData,
			long lMaxValue, long lMinValue, int nColor) {
		if (lMaxValue == lMinValue)
			return;
		int tmpy0;
		int tmpy1;
		int y;
		int tmpXPos[] = lXPos;
		long tmpData[] = lData;
		y = rRect.top + rRect.Height();
		long lMaxDelta = lMaxValue - lMinValue;
		CalculatVerPlus(rRect.Height(), lMaxDelta);
		// Bars grow from the zero line. When lMinValue is above zero, that line falls below the
		// chart and is pinned to the bottom.
		tmpy0 = (int) (y - (0 - lMinValue) * rRect.Height() / lMaxDelta);
		if (tmpy0 > y)
			tmpy0 = y;
		for (int i = 0; i < tmpXPos.length; i++) {
			tmpy1 = (int) (y - (tmpData[i] - lMinValue) * rRect.Height()
					/ lMaxDelta);
			g.setColor(nColor);
			g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i]
					+ nDeltaX, nDeltaY + tmpy1);
		}
	}

		
	public void keyPressedStock(int keyCode, int nStep) {
		switch (keyCode) {
			case 21: {// 向上翻页
				if (m_nAnsCount > 0) {
					if (m_bShowLine) {
						// Page index 0 is the newest page. Paging back happens once the selection
						// reaches the left edge of the current page, otherwise the crosshair just
						// steps left.
						if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
								&& m_nAnsCount > m_nPageSize) {
							m_nPageIndex++;
							// Past the loaded pages, more data is requested starting after the
							// last received bar, and nothing is redrawn until the answer arrives.
							if (m_nPageIndex >= m_nPageCount && !m_bReqAllTechs) {// 请求更多数据
								m_nPageIndex = m_nPageCount;
								m_nStartPos = m_nAnsCount + 1;
								m_nEndPos = m_nStartPos + getReqCount(1);
								createReq(true);
								return;
							}
							m_nDispStartPos = CaltDispStartPos();
							if (m_nDispStartPos > 0) {
								m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
							}
							initData();
							return;
						} else {
							m_nSelIndex -= nStep;
							if (m_nSelIndex < m_nDispStartPos)
								m_nSelIndex = m_nDispStartPos;
						}
					} else {
						m_bShowLine = true;
						// The first press only shows the crosshair, on the newest bar of the
						// current page. With 100 bars, page size 40 and page 0, that is index 99.
						m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex
								- 1;
					}
					CalculatRealTimeHQ();
				}
			}
				break;
			case 22: {// 向下翻页
				if (m_nAnsCount > 0) {
					if (m_bShowLine) {
						// The crosshair steps right inside the shown range. At the right edge it
						// moves to a newer page, and on page 0 nothing changes.
						if (m_nSelIndex < m_nDispStartPos + CaltDispLen()
								- 1) {
							m_nSelIndex += nStep;
							if (m_nSelIndex > m_nDispStartPos + CaltDispLen()
									- 1)
								m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
						} else if (m_nPageIndex > 0) {
							m_nPageIndex--;
							m_nDispStartPos = CaltDispStartPos();
							if (m_nSelIndex < m_nDispStartPos
									|| m_nSelIndex >= m_nDispStartPos
											+ CaltDispLen() - 1)
								m_nSelIndex = m_nDispStartPos;
							initData();
							return;
						}
					} else {
						m_bShowLine = true;
						// With fewer bars than one page, the crosshair starts on bar 0.
						if (m_nAnsCount < m_nPageSize) {
							m_nSelIndex = 0;
						} else {
							m_nSelIndex = m_nAnsCount - m_nPageSize
									* (m_nPageIndex + 1);
						}
					}
					CalculatRealTimeHQ();
				}
			}
				break;
			case 19:
			case 20:			
			case 1100:
			case 1101:
				keyPressedStockUpDown(keyCode);
				break;
			case 4:{
				// Back first hides the crosshair, and only a second press leaves the page.
				if(m_bShowLine){
					m_bShowLine = false;
				}else{
					BackPage();
				}
			}
			break;
			case 23:
				if (record.IsOutFundStockType(m_bLocalStockType)) {
					BackPage();
				} else {
					ChangePage(1002, false);
				}
				break;
			default:
				break;
		}
	}
	
	public void keyPressedStockUpDown(int keyCode) {
		if(keyCode == 1101 || keyCode == 20){
			// The width index stays within 0..m_nKLineWidthArray.length-1, and a key at either end
			// is ignored.
			if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1) {
				return;
			}else {
				m_nKLineWidthIndex++;
			}
		}else if (keyCode == 1100 || keyCode == 19) {
			if (m_nKLineWidthIndex <= 0) {
				return;
			}else {
				m_nKLineWidthIndex--;
			}
		}
		m_nPageSize = getPageSize("");
		// Pages are only recomputed when there are more bars than one page plus the longest
		// indicator period.
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
			m_nPageCount = CaltPageCount();
			int tmpLen = m_nAnsCount - m_nSelIndex - 1;
			m_nPageIndex = tmpLen / m_nPageSize;
			m_nPageIndex =0;
			// After jumping to the newest page, the selection is pulled into it.
			if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
				m_nSelIndex = m_nAnsCount - m_nPageSize;
			}
		}
		initData();	
	}
	
	private void CalculatKIndicateMaxDay() {
		Rc rc = record;
		rc.m_nKIndicateMaxDay = 0;
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
					"techsetindicate", 8));
		}
		int tmpInt;
		for (int i = 0; i < rc.m_nKIndicate.length; i++) {
			// Entries from position 2 onward are indicator periods, and the largest one is kept.
			// If none parse above 0, 25 is used.
			for (int j = 2; j < rc.m_nKIndicate[i].length; j++) {
				tmpInt = Pub.parseInt(rc.m_nKIndicate[i][j]);
				if (rc.m_nKIndicateMaxDay < tmpInt)
					rc.m_nKIndicateMaxDay = tmpInt;
			}
		}
		if (rc.m_nKIndicateMaxDay == 0) {
			rc.m_nKIndicateMaxDay = 25;
		}
	
		// A missing row leaves the earlier cycle value in place.
		try {
			rc.m_nSelfDayCycle = Pub.parseInt(rc.m_nKIndicate[0][2]);
		} catch (Exception e) {
		}
		try {
			rc.m_nSelfMinCycle = Pub.parseInt(rc.m_nKIndicate[1][2]);
		} catch (Exception e) {
		}
	}
	public void ChangeIndicate() {
		// Wraps back to the first indicator after the last.
		m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
		CalculatIndicate();
	}

	public void setIndicateCircleFormPopWindow(int value) {
		if (value < 0) {
			return;
		} else {
			// Codes below 100 pick a cycle. 111 is tested before the <10000 branch, so it
			// refreshes data instead of only recalculating. Other codes below 10000 pick indicator
			// value % 100, and the 10000+ codes toggle 0/1 flags.
			if (value < 100) {
				m_nCycle = value;
				int m_nCycle = value;
				record.m_nKlineCaoPan = 0;
				m_bIsShowJczb = false;
				RefreshTradeStockInfo();
			} else if (value == 111) {
				m_nIndicate = (value) % (100);
				RefreshTradeStockInfo();
			} else if (value <10000) {
				m_nIndicate = (value) % (100);
				CalculatIndicate();
			} else if (value == 10001 || value == 10000) {
				record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
				RefreshTradeStockInfo();
			} else if (value == 10101) {
				onbtnClicked(new Button("", "1119", null, 0));
				RefreshTradeStockInfo();
			} else if (value == 10201) {// 均线
				record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
				RefreshTradeStockInfo();
			}else if (value == 10301) {//主力云筹
				record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou + 1) % 2;
				RefreshTradeStockInfo();
			}
			m_pNewHqBitmap.onDoDraw();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {
		// On a phone held in landscape, keys are refused with a message.
		if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation()
				&& record.IsOrientationLandScape()) {
			showErrorMessage("请旋转手机到竖屏", 0);
		}
		else if(!isLock(keyCode)) {
			keyPressedStock(keyCode, 1);
			if (!m_bHaveSending) {
				m_pNewHqBitmap.onDoDraw();
			}
		}
		return true;
	}
	
	public boolean isLock(int keyCode){
		// Without result data every key except 4 (back) is locked. The two QuanShangID values lock
		// every key.
		return (m_pResultData == null && (keyCode == 0 || (keyCode != 0 && keyCode != 4)))
				|| Rc.cfg.QuanShangID == 1300	
				|| Rc.cfg.QuanShangID == 1202;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				bMove = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isVerticalMotion()) {
					bMove = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!bMove) {
					// The first quick release stores the time, and a second one within 500 ms
					// opens the landscape chart.
					if (System.currentTimeMillis() - m_lPressDownTime < 500) {
						if (pGjscHqTrendLayout != null && m_vTopQuote.m_pStockData != null && Rc.m_pActivity != null) {
							Pub.SetParam("PARAM_STOCKCODE",
									m_CurrStockCode);
							int nPageType = this.pageData.m_nPageType;
							switch (this.pageData.m_nPageType) {
								case 1004:
								case 1236:
								case 1237:
								case 1239:
								case 1240:
								case 1241:
								case 1242:
								case 123800:{
									// These page types are passed on multiplied by 100, e.g. 1004
									// becomes 100400.
									nPageType = this.pageData.m_nPageType * 100;
									break;
								}
								default:
									break;
							}
							record.m_pStockData = m_vTopQuote.m_pStockData;
							Pub.SetParam("PARAM_PUSH_PageType", nPageType + "");
							Pub.SetParam("PARAM_STOCKNAME",
									m_vTopQuote.m_pStockData.getStock_Name());
							Pub.SetParam("PARAM_STOCKCODE",
									m_CurrStockCode);
							Pub.SetParam("PARAM_STOCKTYPE",
									m_bLocalStockType + "");
							Intent intent = new Intent();

							intent.setClassName(Rc.m_pActivity
									.getPackageName(),
									GjscHqTrendLandScapeActivity.class.getName());
							Rc.m_pActivity
									.startActivity(intent);
							// 取消旧的刷新定时器
							if (record.getViewGroup(m_pView) != null 
									&& ((PhoneViewGroup) record.getViewGroup(m_pView)).m_vCommView != null) {
								((CanvasInterface) ((PhoneViewGroup) record
										.getViewGroup(m_pView)).m_vCommView).CancelRefreshTimer();
							}
						}
						return true;
					} else {
						m_lPressDownTime = System.currentTimeMillis();
					}
				}
				return true;

		}
		return true;
	}

	@Override
	public boolean getShowLine() {
		return m_bShowLine;
	}

	public void dealTouchDown(int x, int y, MotionEvent event) {
		if (m_nAnsCount > 0 && !(pageData.m_nPageType == 1004 && m_rVolume == null)) {
			int half;
			// Hit bands run from one bar's x minus half a candle to the next bar's x minus half a
			// candle. Anything right of the last band selects the last shown bar.
			if(m_nKLineWidthArray[m_nKLineWidthIndex] == 1){
				half = 0;
			}else {
				half = m_nKLineWidthArray[m_nKLineWidthIndex]/2;
			}
			if (x < m_pXYPos.m_x[CaltDispLen() - 1]-half) {
				for (int i = 0; i < CaltDispLen() - 1; i++) {
					if (x >= m_pXYPos.m_x[i]-half && x <= m_pXYPos.m_x[i + 1]-half) {
						m_nSelIndex = m_nDispStartPos + i;
						break;
					}
				}
			} else {
				m_nSelIndex = CaltDispLen() - 1 + m_nDispStartPos;
			}
			if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
				m_nTechYPos = y;
			} else {
				// -1 hides the horizontal crosshair line when the touch is outside the price area.
				m_nTechYPos = -1;// 不显示
			}
			CalculatRealTimeHQ();
			if (pageData.m_nPageType == 1606) {
				InBsPoint(x, y, m_nSelIndex);		
			}
			m_pNewHqBitmap.onDoDraw();
		}
	}
	private void InBsPoint(int x, int y, int index) {
		DateRect tmp = null;
		// The loop walks a copy, so changes to m_rectMap during the scan do not disturb it.
		Vector<DateRect> v = (Vector<DateRect>)m_rectMap.clone();
		boolean bHasPoint = false;
		for (int i = 0; i < v.size(); i++) {
			tmp = v.elementAt(i);
			// A point is hit only when its date equals the selected bar's date and x falls inside
			// its rectangle.
			if (tmp.m_date.equals(m_TechData.m_lDate[index]+"") && x >= tmp.m_rect.left 
					&& x <= tmp.m_rect.right) {
				bHasPoint = true;
				break;
			}
		}
		if (bHasPoint) {
			if (tmp != null) {
				Pub.SetParam("PARAM_DATE", tmp.m_date);
			}
			m_canvas.createReq(true); 
		}	
	}
	
	
	public boolean ZuoYouFanYe(int x, int y){
		boolean bInArea = false;
		// The edge zones are as wide as an 8-digit date string and lie in the strip below the
		// volume chart.
		int nSize = (int) getStringWidth("20111234");
		if (y >= m_rVolume.bottom && y <= m_pBodyRect.bottom) {
			bInArea = true;
			if (x <= nSize) {
				// Setting the selection to the page edge first makes key 21/22 take the page-turn
				// branch instead of moving the crosshair.
				m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);				
				onKeyUp(21);
			} else if (x >= GetBodyWidth() - nSize) {
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
				onKeyUp(22);
			}
		}
		return bInArea;
	}
	
	public long[] getTechDate(){
		return m_TechData.m_lDate;
	}
	public void setTechDate(String[] bs){
		 m_TechData.m_pBS = bs;
	}
	@Override
	public void createReq(boolean IsBg) {
		// Set before sending so onKeyUp skips the redraw until the answer arrives.
		m_bHaveSending = true;
		Req j = new Req(64,
				0, this);
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
		super.createBackReq(IsBg);
	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect != null) {
			m_pBodyRect = rect;
		}
		if (!Pub.IsStringEmpty(m_CurrStockCode)
				&& m_CurrStockCode.equals(StockCode)) {
			if (m_CurrStockCode.equals(StockCode)) {
				CalculatRect();
				initData();
				m_pNewHqBitmap.onDoDraw();
				return;
			}
		}
		if (!m_CurrStockCode.equals(StockCode)) {

		}
		m_CurrStockCode = StockCode;
		CalculatRect();
		RefreshTradeStockInfo();
		setScrollRect();
		m_pNewHqBitmap.onDoDraw();
	}

	private void CalculatDpcw(TechData lData, CRect rRect, int nStart, int len) {
		if (len == 0)
			return;
		if (lData == null) {
			return;
		}
		int vDiv;
		int y;
		int index = 0;
		// Values are treated as 0..100. With integer division, a height of 250 gives vDiv 2, so
		// 100 maps to 200 px.
		vDiv = rRect.Height() / 100;
		y = rRect.top + rRect.Height();
		for (int k = nStart; k < nStart + len; k++) {
			// Results are stored from index 0, relative to nStart.
			m_pResultData.m_iLine1[index] = lData.m_lDpcw[k];
			m_pXYPos.m_yiLine1[index] = (int) (y - vDiv * lData.m_lDpcw[k]);
			index++;
		}

	}

}
