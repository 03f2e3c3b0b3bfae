/*
 * Draws a candlestick price chart for one stock, with a volume or technical-indicator panel below
 * it, and drives the requests that feed it. setData and setTechReq fill outgoing requests, and
 * getData routes K-line answers to getTechData2013, which decodes the Base64 grids into
 * m_TechData, the whole answered series. CaltAfterGetData then cuts the visible page into
 * m_pResultData, turns it into screen positions in m_pXYPos, and computes averages and the chosen
 * indicator; CreateDataImage paints from those two. Keys, touches and menus change the cycle,
 * indicator, bar width or page index, then rerun initData or CalculatIndicate and repaint.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.TechData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.TechResultData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.TechXYPos;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.ZFXFResultYunChouWeiWouData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.ZFXFTechYunChouWeiWouData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.ZFXFTechZhiBiaoData;
import com.zalravel.android.simple.layout.hqlayout.SaveReqToDB;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import java.util.Vector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.base.Button;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import android.util.Base64;

/**
 * Keeps every answered bar in m_TechData and works on one page of it at a time. m_nPageIndex 0 is
 * the newest page, m_nDispStartPos is the page's first absolute index, and page arrays are indexed
 * relative to that start. Geometry, selection and label fields such as m_rPrice, m_rVolume,
 * m_nAnsCount, m_nSelIndex and m_sLeftDataLable are inherited, not declared here.
 */
public class TechCanvas extends TrendBase
{
	/**
	 * Hit area of one buy/sell marker drawn on page type 1606. The bar date is held as its decimal
	 * string so InBsPoint can compare it with m_TechData.m_lDate[index] + ""; the rect is the
	 * square returned by DrawBuySell.
	 */
	private class DateRect
	{
		public DateRect(long lDate, CRect rect)
		{
			m_rect = rect;
			m_date = lDate + "";
		}
		protected CRect m_rect;
		protected String m_date;
	};


	/**
	 * Second canvas that receives createReq(false) when a page-1606 series first arrives and when
	 * a buy/sell marker is tapped. This class never assigns it, so the owner must set it before
	 * either path runs.
	 */
	public CanvasInterface m_canvas;
	// 显示类型
	public int m_nCycle;


	/*******数据********/
	// K线各数据
	public TechData m_TechData;
	// 指标数据
	private TechResultData m_pResultData;

	/**
	 * Raw per-date series decoded from the action 20181 answer by getYunChouWeiWoZhiBiao.
	 * ClearData sets it to null, and only a null field lets the next answer be parsed again.
	 */
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	/**
	 * Page-aligned copy of the series above, rebuilt by initRect while record.m_bZFXFYunChouWeiWou
	 * is 1, plus the y positions that ZFXFCalculatQuanXian adds for the two trend lines
	 * CreateDataImage draws.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	/**
	 * Series decoded from the action 20182 answer; CalculatIndicate copies its two lines into the
	 * page for indicator 11.
	 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	/**
	 * Screen coordinates for the visible page: one x per bar from CalculatXPos, and y arrays for
	 * averages and indicator lines. initRect replaces it, and getTechData2013 drops it when the
	 * series arrays grow.
	 */
	private TechXYPos m_pXYPos;
	// 存放日期以及rect的对应关系
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();


	/*******指定绘制数据******/
	// 数据终止位置
	public int m_nEndPos;
	// 数据显示起始位置
	public int m_nDispStartPos;
	// 分页
	public int m_nPageIndex;
	/**
	 * Number of pages CaltPageCount finds in the answered series; initRect keeps m_nPageIndex no
	 * larger than it, and left paging asks for more bars once the index reaches it.
	 */
	public int m_nPageCount;
	/**
	 * Bars that fit across the chart at the current width, from getPageSize; CaltDispLen takes the
	 * smaller of this and m_nAnsCount.
	 */
	public int m_nPageSize;
	// 放大缩小k线
	public int m_nKLineType;

	// K线周期名称
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN"};
	// K线宽度档位
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	/**
	 * Index into m_nKLineWidthArray, which lists bar widths from narrowest to widest; only the
	 * first entry is raw pixels, the rest are Dip2Pix values. keyPressedStockUpDown keeps it
	 * between 0 and the last index, and the index itself is also added to each bar step in
	 * getPageSize and CalculatXPos.
	 */
	public int m_nKLineWidthIndex = 2;

	/**
	 * Enlarge and shrink button images, created on first use by DrawTechBigSmall as squares of
	 * four font heights.
	 */
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;


	/*******绘制标识*******/
	// 是更新还是切换
	public boolean m_bReqAllTechs;
	// 是否显示选择线
	public boolean m_bShowLine;
	/**
	 * Stock code that requests are built for. It starts from PARAM_STOCKCODE and is compared with
	 * m_StockCode in createReq, ResizePage and getData; a difference restarts the fetch through
	 * RefreshTradeStockInfo.
	 */
	private String m_CurrStockCode;

	// 最大股指数，比较大小，取最大值
	private long m_nZlgzMax = 0;
	/**
	 * Eight-byte value read from the BinData header by getTechData2013.
	 */
	public long m_lFreeVolume;

	/**
	 * Picks the starting cycle from the page type, the bar width and real-time label layout from
	 * the stock type, loads the indicator parameters into record and starts the refresh timer when
	 * allowed.
	 */
	public TechCanvas(Activity activity, View v, int nPageType, CRect rRect)
	{
		super(activity, v, nPageType, rRect);
		pageData.m_nPageType = nPageType;
		// Indicator 3 is the volume panel with its two volume averages; the other indexes are
		// dispatched in CalculatIndicate.
		m_nIndicate = 3;
		// Page types 1242, 1236 and 1237 fix the cycle with the same mapping as cycleOfPageType.
		// 1004, 1604 and 1606 take it from PARAM_TECH_TYPE, where an empty value means cycle 0 and
		// a non-numeric one makes Integer.parseInt throw out of the constructor.
		switch (pageData.m_nPageType) {
		case 1242:
			m_nCycle = 3;
			break;
		case 1236:
			m_nCycle = 5;
			break;
		case 1237:
			m_nCycle = 6;
			break;
		case 1004:
		case 1604:
		case 1606:
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			if (!tmpType.equals("")) {
				m_nCycle = Integer.parseInt(tmpType);
			} else {
				m_nCycle = 0;
			}
			if(pageData.m_nPageType == 1606){
			    // With seven widths this picks index 3, the middle entry.
			    m_nKLineWidthIndex = m_nKLineWidthArray.length/2; // 取中间档的K线宽度
			}
			break;
		default:
			m_nCycle = 0;
			break;
		}
		// Initial request size for a page switch. getReqCount(0) adds record.m_nKIndicateMaxDay,
		// which still holds whatever value it had before this view, because
		// CalculatKIndicateMaxDay only runs further down.
		m_nEndPos = getReqCount(0);
		// Button hit areas: slots 0 and 1 open the cycle and indicator popups in onTouchEvent, 2
		// and 3 are the enlarge and shrink buttons set by DrawTechBigSmall, and 4 is the 分时 button
		// drawn under the cursor in CreateDataImage.
		m_rIndicatebtn = new CRect[5];

		m_CurrStockCode = Pub.GetParam("PARAM_STOCKCODE", false);;
		String tmpType = Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		if (!tmpType.equals("")) {
			try {
				// A value that Pub.parseInt rejects leaves m_byteStockType as it was.
				m_byteStockType = Pub.parseInt(tmpType);
			} catch (Exception e) {
			}
		}
		// Out-fund stock types start at the narrowest bar width; the IsHuoBiOutFundStockType
		// subtype gets a two-entry layout ending in 3, the others one ending in 2.
		if(record.IsOutFundStockType(FormBase.m_byteStockType)){
			m_nKLineWidthIndex = 0;
			if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType))
				m_nRealTimeLen = new int[]{0,3};
			else
				m_nRealTimeLen = new int[]{0,2};
		}else{
			// For other stocks CalculatRealTimeHQ puts average captions from column
			// m_nRealTimeLen[0] = 7 and indicator captions from m_nRealTimeLen[0] +
			// m_nRealTimeLen[1] = 11, inside its 14-column rows.
			m_nRealTimeLen = new int[]{7,4,3,0};
		}
		
		// Indicator parameters are loaded once from the techsetindicate entry and shared through
		// record; each row holds one indicator's or average set's parameters from column 2 onward.
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
					"techsetindicate", 8));		
		// Starting with m_nKlineCaoPan 0 matches m_bIsShowJczb being off; onbtnClicked sets it to
		// 1 when that colour display is switched on.
		record.m_nKlineCaoPan = 0;
		CalculatKIndicateMaxDay();
		// At most one refresh timer per view: it is started here, or later in createBackReq or
		// getData, only when none exists and Rc.CanRefreshTimer allows the page type.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		setTitle();
	}
	

	/**
	 * Popup menu selections arrive here and are decoded by setIndicateCircleFormPopWindow.
	 */
	@Override
	public void setType(int type)
	{
		setIndicateCircleFormPopWindow(type);
	}
	
	/**
	 * Runs the full constructor first and then overrides the cycle, so the width and
	 * PARAM_TECH_TYPE choices made there still apply.
	 */
	public TechCanvas(Activity activity, View v, int nPageType, CRect rRect, int nCycle)
	{
		this(activity, v, nPageType, rRect);
		m_nCycle = nCycle;
	}

	/**
	 * Requests the series behind the record.m_bZFXFYunChouWeiWou overlay as a foreground request
	 * with action 20181; setData fills it through setYunChouWeiWo and getData decodes it through
	 * getYunChouWeiWoZhiBiao. m_bHaveSending stops onKeyUp from repainting until initData clears
	 * it.
	 */
	public void RefreshYunChouWeiWoInfo()
	{
		m_bHaveSending = true;
		Req j = new Req(20181, 0, this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	/**
	 * Same as RefreshYunChouWeiWoInfo but with action 20182, whose answer feeds indicator 11
	 * through getZhiJinZhiShuZhiBiao.
	 */
	public void RefreshZhiJinZhiShuInfo()
	{
		m_bHaveSending = true;
		Req j = new Req(20182, 0, this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}


	/**
	 * Starts over for the current stock: ClearData drops every series, and m_bReqAllData makes
	 * setTechReq send m_nStartPos and m_nEndPos instead of the small background window. For the
	 * day cycle the request stored under 1004 by doSaveReqToDB is also queried.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		m_bReqAllData = true;
		createReq(false);
		if (m_nCycle == 0) {
			SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
			if (pSaveReqToDB != null) {
				pSaveReqToDB.query();
			}
		}
	}

	/**
	 * Returns to the newest page with no selection and no data, so the next answer is treated as a
	 * fresh series, and m_nEndPos goes back to a full-screen request size. When a top quote exists
	 * it is reset along with a new StockData.
	 */
	public void ClearData()
	{
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		pageData.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;
		m_nPageIndex = 0;
		m_nSelIndex = 0;
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		if(TechLayout.m_vTopQuote!=null){
			record.m_pStockData = new StockData();
			TechLayout.m_vTopQuote.initData();}
	}

	/**
	 * Each frame repaints the whole body from the fields CaltAfterGetData prepared. nDeltaX and
	 * nDeltaY are zeroed so every draw call below uses unshifted coordinates, and nPaintTimes
	 * counts frames from 0 to 5 before wrapping.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {
		}
		nPaintTimes++;
		if (nPaintTimes > 5) {
			nPaintTimes = 0;
		}
	}

	/**
	 * Stores only day-cycle answers that are neither flagged nor background refreshes, with
	 * startPos reset to 0 so a restored request starts at the newest bar again;
	 * RefreshTradeStockInfo reads the same 1004 store.
	 */
	@Override
	public void doSaveReqToDB(Req j)
	{
		boolean bInsert = false;
		try {			
				if (!j.m_bFlag && !j.IsBg) {
					bInsert = true;
				}
				if (bInsert) {
					try {
						if (m_nCycle == 0) {
							j.startPos = 0;
							SaveReqToDB pSaveReqToDB = new SaveReqToDB(this,
									1004);
							if (pSaveReqToDB != null) {
								pSaveReqToDB.insert(j, "", "");
							}
						}
					} catch (Exception e) {
					}
				}
		} catch (Exception e) {
		}
	}

	/**
	 * Widens a running max/min pair with every value of lData; a null array returns the pair
	 * unchanged. A minimum of 0 counts as unset, so the next value replaces it: from {0,0}, the
	 * data {4,-2,7} gives max 7 and min -2.
	 */
	private long[] GetMaxMinValue(long[] lData, long[] nMaxMin)
	{
		long nMax = nMaxMin[0];
        long nMin = nMaxMin[1];
		if (lData != null) {
			for (int i = 0; i < lData.length; i++) {
				if (nMax < lData[i])
					nMax = lData[i];
				if (nMin > lData[i] || nMin==0)
					nMin = lData[i];
			}
		}
		return new long[] {
				nMax,
				nMin
		};
	}

	/**
	 * Range over all three indicator lines, used to scale the generic indicator panel; null lines
	 * are passed over by GetMaxMinValue.
	 */
	private long[] GetMaxDelta(TechResultData pResultData)
	{
		long[] nMaxMin = GetMaxMinValue(pResultData.m_iLine1, new long[] {
				0,
				0
		});
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		nMaxMin = GetMaxMinValue(pResultData.m_iLine3, nMaxMin);
		return nMaxMin;
	}


	/**
	 * Fills the indicator-panel labels in slots 5 to 7 of m_sLeftDataLable, then paints frames,
	 * bars, averages, the indicator and the cursor. The nMaxValue and nMinValue computed for those
	 * labels are the same bounds the indicator switch further down scales with, so labels and
	 * lines stay on one scale.
	 */
	public synchronized void CreateDataImage(Graphics g)
	{
		int nMaxValue = 0, nMinValue = 0;
		// 给左侧数据赋值
		try {
			// The percentage display uses a fixed 0 to 100 scale.
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = String.valueOf(100) + "%";
				m_sLeftDataLable[6] = String.valueOf(50) + "%";
				m_sLeftDataLable[7] = String.valueOf(0) + "%";
			} else {
				// Volume labels show the page maximum, half of it and zero, matching the
				// bottom-anchored bars of DrawVolume.
				if (m_nIndicate == 3) {
					long tmpMaxVolume = m_lMaxVolume;
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					tmpMaxVolume = m_lMaxVolume / 2;
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					m_sLeftDataLable[7] = "0";
				} else if (m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7 || m_nIndicate == 8) {
					nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
					nMinValue = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue * 100, m_lMultiples, 2);
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i * 100, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(0, m_lMultiples, 2);
				} else if (m_bIsShowJczb && m_bIsDpcw) {
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int) nMaxMin[0];
					nMinValue = (int) nMaxMin[1];
					m_sLeftDataLable[5] = nMaxValue + "%";
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = (nMaxValue + nMinValue) / 2 + "%";
					m_sLeftDataLable[7] = nMinValue + "%";
				} else {
					// Other indicators scale between the lowest and highest values of the three
					// page lines, so MACD's zero line can sit anywhere in the panel.
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int) nMaxMin[0];
					nMinValue = (int) nMaxMin[1];
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue, m_lMultiples, 2);
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue, m_lMultiples, 2);
				}
			}
		} catch (Exception e) {
                TztLog.e("error",TztLog.getStackTraceString(e));
		}
		// Out-fund stocks use one shared rectangle: the closing-value line lives in the avg5 slots
		// and, for the IsHuoBiOutFundStockType subtype, a second line from m_lTotal in the avg10
		// slots, as CalculatOutFundPrice stores them.
		if(record.IsOutFundStockType(FormBase.m_byteStockType)){
			setTrendImageStyle();
			// 绘制背景以及背景边框
			DrawOutFundFrame(g);
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

			DrawTimeLable(g, m_rVolume, m_rVolume.left);
			if (m_nAnsCount > 0) {
				// 先绘制均线
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
				if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType))
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, -22016);
				DrawRealTime(g, m_rPrice, m_dealinfo,"");
				if (m_bShowLine) {
					// The last argument is true when the selection lies in the left half of the
					// page; with page size 60 and a selection 20 bars after m_nDispStartPos it is
					// true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
				}
			}
		}else{
			setTrendImageStyle();
			// 绘制背景以及背景边框
			DrawPriceFrame(g, false);
			setTrendStringStyle();

			// Page types 1604 and 1606 show no cycle caption and no indicator panel; the price
			// area then takes the time labels.
			if(pageData.m_nPageType != 1606 && pageData.m_nPageType != 1604){
				// Cycles 7 and 8 are the custom day and minute cycles, so their caption is rebuilt
				// on every paint from the count in record plus the day or minute name; a custom
				// day count of 45 gives "45日线".
				if (m_nCycle == 7) {
					m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle + m_nKLineNameArray[0];
				} else if (m_nCycle == 8) {
					m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle + m_nKLineNameArray[9];
				}
				DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
			}
			if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
				DrawVolumeFrame(g, false);
			}
			// Before any bars arrive only the frames and axis labels are drawn.
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				// 绘制坐标制
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			} else if (m_pResultData != null) {
				// Price span of the page; DrawKLine and ZFXFDrawKLine draw nothing when it is 0,
				// and initRect keeps the maximum at least 4 above the minimum.
				long maxPriceDelta = m_lMaxPrice - m_lMinPrice;
				switch (pageData.m_nPageType) {
				// Page type 1607 shows only the avg5 line in place of candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
					break;
				default:
					// record.m_bZFXFYunChouWeiWou, toggled by popup value 10301, swaps in the
					// overlay painter and replaces the four moving averages with the two trend
					// lines.
					if (record.m_bZFXFYunChouWeiWou == 1) {
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta,
								m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					} else {
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta,
								m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}
					// 绘制主图其他指标
					// 均线
					if (record.m_bZFXFYunChouWeiWou == 1) {
						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255, 100));
						}

						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255, 25, 0));
						}
					} else {
						// The four moving averages from CalculatPrice, shown while
						// record.m_nKlineShowJunXian is 1; popup value 10201 toggles it.
						if (record.m_nKlineShowJunXian == 1) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);
						}

					}
					break;
				}
				// Each case draws the lines filled by the matching branch of CalculatIndicate, so
				// a case and its calculation must be changed together.
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
				try {
					// 绘制指标
					boolean bPaint = true;
					if (m_bIsShowJczb && m_bIsDpcw) {
						DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
						bPaint = false;
					}
					if (bPaint) {
						switch (m_nIndicate) {
						// Volume bars use the y values CalculatVolume stored and each bar's open
						// versus close for colour, with the two volume averages drawn on top.
						case 3:
							DrawVolume(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine1,
									m_pResultData.m_lOpenPrice, m_pResultData.m_lClosePrice, m_nDispStartPos,
									m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);

							DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nPurpleColor);
							DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nYellowColor);
							break;
						case 4:// MACD
							DrawMACD(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nPurpleColor);
							break;
						case 5:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nBlueColor);
							break;
						case 6:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							break;
						case 7:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 8:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 9:
							// BOLL bars are drawn on the indicator panel, so the range is widened
							// to include the page's price extremes; a minimum of 0 is treated as
							// unset, as in GetMaxMinValue.
							if (nMaxValue < m_lMaxPrice) {
								nMaxValue = (int) m_lMaxPrice;
							}
							if (nMinValue > m_lMinPrice || nMinValue==0) {
								nMinValue = (int) m_lMinPrice;
							}

							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nGreenColor);
							DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,
									m_pResultData.m_lClosePrice, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nDispStartPos, nMaxValue, nMinValue, m_nUpPriceColor, m_nDownPriceColor);
							break;
						case 10:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 11:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nUpPriceColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nGreenColor);
							break;
						default:
							// Any other index falls back to volume and recomputes the page lines,
							// the same reset CalculatIndicate applies.
							m_nIndicate = 3;
							CalculatIndicate();
						}
					}
				} catch (Exception e) {
				}
				}
				setTrendStringStyle();
				// 绘制坐标制
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}				
				// The width buttons are drawn on every paint and dim at the width limits.
				DrawTechBigSmall(g, m_rPrice);
				// Page 1606 always shows the cursor line; other pages only while m_bShowLine is
				// set.
				if(pageData.m_nPageType == 1606){
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
				}else{
					if (m_nCycle == 7) {
						m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle + m_nKLineNameArray[0];
					} else if (m_nCycle == 8) {
						m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle + m_nKLineNameArray[9];
					}
					DrawRealTime(g, m_rPrice, m_dealinfo, record.IsOutFundStockType(FormBase.m_byteStockType)?"":m_nKLineNameArray[m_nCycle]);
					if (m_bShowLine) {
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
						// On phones, on page 1004 with the day cycle, a 分时 button is drawn on top
						// of the indicator panel at the cursor x and stored in slot 4; tapping it
						// in onTouchEvent opens page 1603 with every loaded date.
						if(Rc.cfg.IsPhone && pageData.m_nPageType == 1004 && m_nCycle==0){
							 if(m_nSelXPos+nDeltaX>=m_rPrice.left){
								int w = (int)getStringWidth("分时", record.getHqFont()) + 6;
								m_rIndicatebtn[4] = new CRect(m_nSelXPos - w / 2, m_rVolume.top,
										m_nSelXPos + w / 2, m_rVolume.top + getFontHeight() + 6);
								fillAlphaRoundRect(g, m_rIndicatebtn[4], Pub.UpPriceColor, Pub.UpPriceColor);
	
								g.setColor(fontColor);
								setTrendStringStyle();
								g.drawString("分时", m_nSelXPos, m_rVolume.top + getFontHeight(), Paint.Align.CENTER);
							 }
						}
					}
				}
			}
		}
	}

	// 处理外盘期货最下方的坐标分割细线
	public void DrawOutFundFrame(Graphics g) {
		// After CalculatOutFundRect both rectangles are the same object, so the two outlines
		// coincide and this line's y works out to one pixel below the shared bottom.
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
		// Button size follows the font: the enlarge image sits just right of the chart's centre
		// and the shrink image just left, with three quarters of the image height above
		// rect.bottom. Hit rectangles are created only while slots 2 and 3 are null, so later
		// paints keep the first positions.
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
		if (m_rIndicatebtn[2] == null) {
			m_rIndicatebtn[2] = new CRect(x1, y, x1 + nSize, rect.bottom);
		}
		if (m_rIndicatebtn[3] == null) {
			m_rIndicatebtn[3] = new CRect(x2, y, x2 + nSize, rect.bottom);
		}	
		color = 255;
		// Alpha 85 instead of 255 dims a button that can do nothing: enlarge at the widest width,
		// shrink at the narrowest.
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
		// Maps each price to y = bottom - vDiv * (price - m_lMinPrice) / g_lMulti[tmpMultiples],
		// where vDiv holds pixels per price unit multiplied by g_lMulti so integer maths keeps
		// precision. With height 200, span 400 and a multiplier of 100, vDiv is 50 and a price 200
		// above the minimum lands at bottom - 100. Page arrays use i - nStart, while m_TechData
		// arrays (colours, buy/sell strings, dates) use the absolute index i.
		int i, nOpen, nHeigh, nLow, nClose, nPos, kh;
		int vDiv, y, nYdis;
		if (lData == null || lMaxDelta == 0) {
			return;
		}
		int[] tmpXPos = lXPos;
		TechResultData tmpData = lData;

		// 转换跨度
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

		y = rRect.top + rRect.Height();
		// nYdis is half the body width so bodies centre on the x positions; a width of 1 draws on
		// the x itself.
		nYdis = (nWidth == 1) ? (0) : (nWidth / 2);

		setTrendImageStyle();
		
		// Markers are collected afresh on every paint so hit tests only see what is currently
		// drawn.
		if (pageData.m_nPageType == 1606) {
			m_rectMap.clear();
		}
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

			// With m_bIsShowJczb set, each bar takes the colour decoded from the Account field
			// instead of the up or down colour.
			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}
			// Rising bar: the body runs from close at the top down to open. A body under 2 pixels
			// is drawn 2 pixels tall by moving close up one pixel, so thin bars stay visible.
			// Wicks are drawn above close and below open, leaving the body clear.
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				// 实体过矮时至少画2像素
				if (nOpen - nClose < 2) {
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
				// Falling or unchanged bar: the body runs from open down to close with the same
				// 2-pixel minimum, and a single wick spans high to low.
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
			
			// Page 1606 buy/sell markers: each bar's string is split into records with
			// Req.parseDealInfo, the record count coming from Req.CharCount on character 13. Field
			// 0 is the marker type; field 1 is parsed as a float and multiplied by
			// g_lMulti[m_lMultiples] to reach the integer scale of the stored prices before it is
			// mapped to y.
			if (pageData.m_nPageType == 1606
					&& m_TechData.m_pBS != null) {
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);

					// 循环打印买卖标识
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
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

    /**
     * Same price-to-y mapping and body rules as DrawKLine, but rising bodies are outlined rather
     * than filled and, when m_cZFXFResultData is present, flagged bars get layered colour fills,
     * arrows, value labels and a star on the last bar.
     */
    private void ZFXFDrawKLine(Graphics g, CRect rRect, TechResultData lData, int[] lXPos, long lMaxDelta, int nStart,
            int nWidth, int nUpColor, int nDownColor )
    {
        if (lData == null || lMaxDelta == 0)
            return ;

        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
        int y = rRect.top + rRect.Height();
        int nOpen, nHeigh, nLow, nClose;
        int kh;
        int half = (nWidth == 1) ? 0 : nWidth / 2;
        int nPos;
        setTrendImageStyle();
        if(pageData.m_nPageType==1606){
            m_rectMap.clear();
        }
        for (int i = nStart; i < tmpXPos.length + nStart; i++)
        {
            nOpen = (int) (y - vDiv * (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nHeigh = (int) (y - vDiv * (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nLow = (int) (y - vDiv * (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nClose = (int) (y - vDiv * (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

            nPos = tmpXPos[i - nStart];

            if(m_bIsShowJczb)
            {
                g.setColor(m_TechData.m_lColors[i]);
            }

            if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i - nStart])
            {
                if (nOpen - nClose < 2)
                {
                    kh = 2;
                    nClose--;
                }
                else
                {
                    kh = nOpen - nClose;
                }

                if (!m_bIsShowJczb)
                {
                    g.setColor(nUpColor);
                }
                g.drawLine(nDeltaX + nPos, (nDeltaY + nHeigh), (nDeltaX + nPos), (nDeltaY + nClose));
                g.drawLine(nDeltaX + nPos, (nDeltaY + nOpen - 1), (nDeltaX + nPos), (nDeltaY + nLow));

                // Rising bodies are only outlined here, which leaves room for the layered fills
                // below.
                g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, (nDeltaY + nClose),nWidth + 1, kh);
                int tempX=tmpXPos[i - nStart] - half + nDeltaX;
                int tempY=(nDeltaY + nClose);
                int tempWidth=(nWidth + 1);
                if(record.m_bZFXFYunChouWeiWou==1)
                {
                    if(m_cZFXFResultData != null)
                    {
                        // When m_A1 is positive, six rectangles are stacked in the lower half of
                        // the body, each narrower and shifted right. For a width of 10 the offsets
                        // are 0, 1, 1, 2, 2, 3 and the widths 9, 8, 7, 6, 5, 4.
                        if (m_cZFXFResultData.m_A1!=null&&m_cZFXFResultData.m_A1[i - nStart] > 0){
                            g.setColor(getRGBColor(0xff,0x33,0x00));//深橙色
                            g.fillRect(tempX, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x66,0x00));//橙色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x99,0x00));//橙色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xbb,0x00));//橙色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xdd,0x00));//橙色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xff,0x00));//黄色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        // m_A7 fills the upper half of the body, starting at the close, with the
                        // same narrowing pattern in blue shades.
                        if (m_cZFXFResultData.m_A7!=null&&m_cZFXFResultData.m_A7[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x44,0xff));//深蓝色
                            g.fillRect(tempX, tempY, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x77,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, tempY, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x11,0x99,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, tempY, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x22,0xbb,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, tempY, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xdd,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, tempY, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xff,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, tempY, tempWidth-tempWidth*6/10, kh/2);
                        }
                        // m_A13 uses the same lower-half position as m_A1, so when both are set
                        // its blue layers are drawn over the orange ones.
                        if (m_cZFXFResultData.m_A13!=null&&m_cZFXFResultData.m_A13[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x00,0x55));//深蓝色
                            g.fillRect(tempX, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x77));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x99));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xbb));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xdd));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        // An up arrow is centred on the bar a few pixels below the open when
                        // m_lShangJiaTou is positive.
                        if (m_cZFXFResultData.m_lShangJiaTou!=null&&m_cZFXFResultData.m_lShangJiaTou[i - nStart] > 0){
                            g.setColor(getRGBColor(0xff,0x19,0x00));//大红色
                            g.drawString("↑", nDeltaX+nPos-getStringWidth("↑")/2.0F, nDeltaY + nOpen-1+5);
                        }
                        // m_lNum1 is printed with m_lMultiples scaling, centred on the bar, when
                        // m_NewPr1 is positive.
                        if (m_cZFXFResultData.m_NewPr1!=null&&m_cZFXFResultData.m_NewPr1[i - nStart] > 0){
                            if(m_cZFXFResultData != null&&m_cZFXFResultData.m_lNum1!=null)
                            {
                                g.setColor(getRGBColor(0xff,0x19,0x00));//大红色
                                g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i - nStart],m_lMultiples,2), nDeltaX+nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i - nStart],m_lMultiples,2))/2.0F, nDeltaY + nOpen-1+5+kh/2);
                            }
                        }
                    }
                }
            }
            else
            {
                if (nClose - nOpen < 2)
                {
                    kh = 2;
                    nOpen--;
                }
                else
                {
                    kh = nClose - nOpen;
                }

                if (!m_bIsShowJczb)
                {
                    if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i - nStart])
                    {
                        // 遇到开盘收盘一样
                        if (i - nStart > 1)
                        {
                            if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i - nStart - 1])
                            {
                                g.setColor(nUpColor);
                            }
                            else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i - nStart - 1])
                            {
                                g.setColor(nDownColor);
                            }
                            else
                            {
                                g.setColor(fontColor);
                            }
                        }
                        else
                        {
                            g.setColor(fontColor);
                        }
                    }
                    else
                    {
                        g.setColor(nDownColor);
                    }
                }

                g.drawLine(nDeltaX + nPos, (nDeltaY + nHeigh), (nDeltaX + nPos), (nDeltaY + nLow));
                // Falling bodies are filled, and the overlay layers are then drawn over the fill.
                g.fillRect(tmpXPos[i - nStart] - half + nDeltaX-1, (nDeltaY + nOpen), nWidth + 1, kh);
                int tempX=tmpXPos[i - nStart] - half + nDeltaX;
                int tempY=(nDeltaY + nOpen);
                int tempWidth=(nWidth + 1);
                if(record.m_bZFXFYunChouWeiWou==1)
                {
                    if(m_cZFXFResultData != null)
                    {
                        // On falling bars m_A1 and m_A13 occupy the top half of the body, from one
                        // pixel above the open, and m_A7 the bottom half ending at the close,
                        // mirroring the rising case.
                        if (m_cZFXFResultData.m_A1!=null&&m_cZFXFResultData.m_A1[i - nStart] > 0){
                        	g.setColor(getRGBColor(0xff,0x33,0x00));//深橙色
                            g.fillRect(tempX, tempY-1, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x66,0x00));//橙色
                            g.fillRect(tempX+tempWidth*2/20, tempY-1, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x99,0x00));//橙色
                            g.fillRect(tempX+tempWidth*3/20, tempY-1, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xbb,0x00));//橙色
                            g.fillRect(tempX+tempWidth*4/20, tempY-1, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xdd,0x00));//橙色
                            g.fillRect(tempX+tempWidth*5/20, tempY-1, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xff,0x00));//黄色
                            g.fillRect(tempX+tempWidth*6/20, tempY-1, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A7!=null&&m_cZFXFResultData.m_A7[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x44,0xff));//深蓝色
                            g.fillRect(tempX, nDeltaY+nClose-kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x77,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x11,0x99,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x22,0xbb,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xdd,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xff,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A13!=null&&m_cZFXFResultData.m_A13[i - nStart] > 0){
                        	g.setColor(getRGBColor(0x00,0x00,0x55));//深蓝色
                            g.fillRect(tempX, tempY-1, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x77));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, tempY-1, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x99));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, tempY-1, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xbb));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, tempY-1, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xdd));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, tempY-1, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, tempY-1, tempWidth-tempWidth*6/10, kh/2);
                        }
                        // A down arrow and, when m_NewPr4 is positive, the m_lNum4 value mark
                        // falling bars in green.
                        if (m_cZFXFResultData.m_lXiaJiaTou!=null&&m_cZFXFResultData.m_lXiaJiaTou[i - nStart] > 0){
                        	g.setColor(getRGBColor(0x00,0xff,0x00));//草绿色
                            g.drawString("↓", nDeltaX+nPos-getStringWidth("↑")/2.0F, nHeigh-kh/2+5);
                        }
                        if (m_cZFXFResultData.m_NewPr4!=null&&m_cZFXFResultData.m_NewPr4[i - nStart] > 0){
                            if(m_cZFXFResultData != null&&m_cZFXFResultData.m_lNum4!=null)
                            {
                                g.setColor(getRGBColor(0x00,0xff,0x00));//草绿色
                                g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i - nStart],m_lMultiples,2), nDeltaX+nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i - nStart],m_lMultiples,2))/2.0F, nDeltaY + nHeigh-1-kh+10);
                            }
                        }
                    }
                }
            }
            
            // On the last visible bar only, a star is drawn at the low: the hollow one when the
            // final m_NewPr6 entry is positive, else the filled one when the final m_NewPr7 entry
            // is positive, else an empty string. Both checks read the last array entry rather than
            // the bar's own.
            if(record.m_bZFXFYunChouWeiWou==1&&i == tmpXPos.length + nStart - 1)
            {
            	g.setColor(nUpColor);
            	String tempStr="";
            	if (m_cZFXFResultData!=null&&m_cZFXFResultData.m_NewPr6 != null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1]>0)
            	{
            		tempStr="☆";
            	}
            	else if (m_cZFXFResultData!=null&&m_cZFXFResultData.m_NewPr7 != null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1]>0)
            	{
            		tempStr="★";
            	}
                g.drawString(tempStr, nDeltaX+nPos-getStringWidth(tempStr)/2.0F, nDeltaY + nLow);
            }
            // Buy/sell markers for page 1606, decoded and positioned as in DrawKLine.
            if(pageData.m_nPageType==1606){
                if(m_TechData.m_pBS!=null){
                    String bsstr = m_TechData.m_pBS[i];
                    int nCount = Req.CharCount(bsstr, 13);
                    if(!Pub.IsStringEmpty(bsstr) && nCount > 0){
                        String[][] tmp = Req.parseDealInfo(bsstr, nCount);
                        if(tmp != null){
                            for(int m = 0; m < tmp.length; m++){
                                int nyPos = (int) (y - vDiv * (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
                                m_rectMap.add(new DateRect(m_TechData.m_lDate[i] , DrawBuySell(g, Pub.parseInt(tmp[m][0]),nPos,
                                        nyPos + nDeltaY, (nWidth +6 ) / 2)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Types 1 and 2 draw an outer circle in a fixed colour, an inner circle in a resource colour
     * and a radius-2 centre; type 3 draws a stroked ring only when record.m_bShowCaoGenCheDanKLine
     * is set. The square of side 2r around (x, y) is returned for every type, so InBsPoint can
     * match it even when nothing was drawn; callers pass r = (width + 6) / 2, e.g. 6 for width 7.
     */
    private CRect DrawBuySell(Graphics g, int type, int x, int y, int r) {
        setTrendStringStyle();
        if(type == 1){
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r+2, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type1out_color"));
            g.drawCircle(x, y, r, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type1in_color"));
            g.drawCircle(x, y, 2, 255);
        }else if(type == 2){
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r+2, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type2out_color"));
            g.drawCircle(x, y, r, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type2in_color"));
            g.drawCircle(x, y, 2, 255);
        }else if(type == 3){
            if(record.m_bShowCaoGenCheDanKLine){
                // The paint style switches to stroke for the ring and back to FILL afterwards,
                // because the same Paint serves every later fill.
                g.m_paint.setStyle(Paint.Style.STROKE);
                g.setColor(0xffffff00);
                g.drawCircle(x, y, r+2, 170);
                g.m_paint.setStyle(Paint.Style.FILL);
            }
        }
        setTrendImageStyle();
        return new CRect(x - r, y - r , x + r, y + r);
    }

    /**
     * Draws volume bars from the panel bottom up to the stored y; a y of 0 means no value. Rising
     * bars (open below close) are clamped to one pixel above the bottom, giving a minimum height
     * of 2, while other bars are clamped to the bottom and can have height 0. Clamps are written
     * back into lYPos.
     */
    public void DrawVolume(Graphics g, CRect rRect, int[] lXPos, int[] lYPos, long[] lOpenPrice, long[] lClosePrice,
            int nStart, int nWidth, int nUpColor, int nDownColor )
    {
        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;
        int y = rRect.top + rRect.Height();
        int half = (nWidth == 1) ? 0 : nWidth / 2;
        for (int i = 0; i < tmpXPos.length; i++)
        {
            if (tmpYPos[i] != 0)
            {
                if (lOpenPrice[i] < lClosePrice[i])
                {
                    g.setColor(nUpColor);
                    if (tmpYPos[i] >= y)
                    {
                        tmpYPos[i] = y - 1;
                    }
                    g.fillRect(tmpXPos[i] + nDeltaX - half, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1 - tmpYPos[i]);
                }
                else
                {
                    g.setColor(nDownColor);

                    if (tmpYPos[i] > y)
                    {
                        tmpYPos[i] = y;
                    }
                    g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y - tmpYPos[i]);
                }
            }
        }
    }

    /**
     * Draws a vertical bar per point from the zero line to the value, coloured by sign. The zero
     * line sits at y - (0 - min) * height / (max - min): with max 50, min -50 and height 100 it is
     * 50 pixels above the bottom. When every value is positive it would fall below the panel and
     * is clamped to the bottom; equal bounds return early, avoiding a division by zero.
     */
    private void DrawMACD(Graphics g, CRect rRect, int[] lXPos, long[] lData, int lMaxValue, int lMinValue, int nUpColor, int nDownColor )
    {
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;

        CalculatVerPlus(rRect.Height(), lMaxDelta);
        int tmpy0, tmpy1;
        tmpy0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
        if (tmpy0 > y)
        {
            tmpy0 = y;
        }

        for (int i1 = 0; i1 < tmpXPos.length; i1++)
        {
            tmpy1 = (int) (y - (tmpData[i1] - lMinValue) * rRect.Height() / lMaxDelta);
            if (tmpData[i1] >= 0)
            {
                g.setColor(nUpColor);
            }
            else
            {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i1] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i1] + nDeltaX, nDeltaY + tmpy1);
        }
    }

    /**
     * Draws an OHLC bar per point on the indicator panel's scale: a high-to-low line, an open tick
     * to the left and a close tick to the right, each half + 1 pixels long. The bounds come from
     * CreateDataImage case 9, which widens them to the page prices, so the bars line up with the
     * bands.
     */
    private void DrawBOLL(Graphics g, CRect rRect, int[] lXPos, TechResultData lData,
                          long[] lOpenPrice, long[] lClosePrice, int nWidth, int nStart,
                          int lMaxValue, int lMinValue, int nUpColor, int nDownColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        int vDiv = (int) ((rRect.Height() * Pub.g_lMulti[tmpMultiples]) / lMaxDelta);
        int half = nWidth == 1 ? 0 : (nWidth / 2 + 1);
        for (int i = 0; i < tmpXPos.length; i++) {
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            int tmpy0 = (int) (y - ((tmpData.m_lMaxPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            int tmpy1 = (int) (y - ((tmpData.m_lMinPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            int tmpy2 = (int) (y - ((tmpData.m_lClosePrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            int tmpy3 = (int) (y - ((tmpData.m_lOpenPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            g.drawLine(tmpXPos[i] + nDeltaX, tmpy0 + nDeltaY, tmpXPos[i] + nDeltaX, tmpy1
                    + nDeltaY);
            g.drawLine(tmpXPos[i] - half + nDeltaX, tmpy3 + nDeltaY, tmpXPos[i] + nDeltaX, tmpy3
                    + nDeltaY);
            g.drawLine(tmpXPos[i] + nDeltaX, tmpy2 + nDeltaY, tmpXPos[i] + half + nDeltaX, tmpy2
                    + nDeltaY);
        }
    }

    /**
     * Draws one indicator line scaled between nMinValue and nMaxValue, clamping every point into
     * rRect. With min 0, max 100, height 200 and a multiplier of 100, vDiv is 200 and a value of
     * 25 lands 50 pixels above the bottom. A null line or equal bounds draw nothing, so callers
     * can pass lines their indicator leaves empty.
     */
    public void DrawIndicateLine(Graphics g, CRect rRect, int[] lXPos, long[] lData,
                                 int nMaxValue, int nMinValue, int nColor) {
        if (lData == null) {
            return;
        }
        if (nMaxValue == nMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = nMaxValue - nMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
        g.setColor(nColor);
        int nLastY = (int) (y - ((tmpData[0] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
        if (nLastY > y) {
            nLastY = y;
        } else if (nLastY < rRect.top) {
            nLastY = rRect.top;
        }
        for (int i = 1; i < tmpXPos.length; i++) {
            int tmpy1 = (int) (y - ((tmpData[i] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            if (tmpy1 > y) {
                tmpy1 = y;
            } else if (tmpy1 < rRect.top) {
                tmpy1 = rRect.top;
            }
            g.drawLine(tmpXPos[i - 1] + nDeltaX, nLastY + nDeltaY, tmpXPos[i] + nDeltaX, tmpy1
                    + nDeltaY);
            nLastY = tmpy1;
        }
    }

    public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData,
            int nMaxValue, int nMinValue, int nColor) {
    }

    /**
     * Draws a bar per point from the zero line to each value in one colour, with the same
     * zero-line rule as DrawMACD.
     */
    public void DrawZlgzValue(Graphics g, CRect rRect, int[] lXPos, long[] lData,
            long lMaxValue, long lMinValue, int nColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        long lMaxDelta = lMaxValue - lMinValue;
        CalculatVerPlus(rRect.Height(), lMaxDelta);
        int tmpy0 = (int) (y - ((0 - lMinValue) * rRect.Height() / lMaxDelta));
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        for (int i = 0; i < tmpXPos.length; i++) {
            int tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height() / lMaxDelta));
            g.setColor(nColor);
            g.drawLine(tmpXPos[i] + nDeltaX, tmpy0 + nDeltaY, tmpXPos[i] + nDeltaX, tmpy1
                    + nDeltaY);
        }
    }

    /**
     * BACK first hides the cursor and only leaves the page when none is shown. UP/DOWN and codes
     * 1100/1101 change the bar width, LEFT/RIGHT move the cursor by nStep bars and page at the
     * edges, and CENTER leaves the page for out-fund stocks or switches to page 1002 otherwise.
     */
    public void keyPressedStock(int keyCode, int nStep) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (m_bShowLine) {
                    m_bShowLine = false;
                } else {
                    BackPage();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP: // 上
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case 1100:
            case 1101:
                keyPressedStockUpDown(keyCode);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT: // 左
                if (m_nAnsCount > 0) {
                    if (m_bShowLine) {
                        // m_nAnsCount - m_nPageSize * (m_nPageIndex + 1) is the page's first bar
                        // before clamping, so this fires when the cursor is at the left edge and
                        // there is more than one page. With 300 bars, a page of 95 and page 0, the
                        // edge is bar 205.
                        if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
                                && m_nAnsCount > m_nPageSize) { // 翻页
                            m_nPageIndex++; // 前一页
                            // Past the last loaded page, and while m_bReqAllTechs is not yet set,
                            // getReqCount(1) older bars are requested starting after the ones
                            // already held; otherwise the older page is shown with the cursor on
                            // its newest bar.
                            if (m_nPageIndex >= m_nPageCount && !m_bReqAllTechs) {
                                m_nPageIndex = m_nPageCount;
                                m_nStartPos = m_nAnsCount + 1;
                                m_nEndPos = m_nStartPos + getReqCount(1);
                                createReq(false);
                            } else {
                                m_nDispStartPos = CaltDispStartPos();
                                if (m_nDispStartPos > 0) {
                                    m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
                                }
                                initData();
                            }
                            break;
                        } else {
                            m_nSelIndex = m_nSelIndex -= nStep;
                            if (m_nSelIndex < m_nDispStartPos) {
                                m_nSelIndex = m_nDispStartPos;
                            }
                        }
                    } else {
                        m_bShowLine = true; // 显示虚线
                        // The first LEFT press shows the cursor on the newest bar of the current
                        // page instead of moving.
                        m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
                    }
                    CalculatRealTimeHQ();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
                if (m_nAnsCount > 0) {
                    if (m_bShowLine) {
                        // Moves right within the page, stopping at its last bar; only from there
                        // does it turn to the newer page, and on page 0 it stays put.
                        if (m_nSelIndex < m_nDispStartPos + CaltDispLen() - 1) {
                            m_nSelIndex = m_nSelIndex += nStep;
                            if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                            }
                        } else {
                            if (m_nPageIndex > 0) { // 翻页
                                m_nPageIndex--; // 后一页
                                m_nDispStartPos = CaltDispStartPos();
                                if (m_nSelIndex < m_nDispStartPos
                                        || m_nSelIndex >= m_nDispStartPos + CaltDispLen() - 1) {
                                    m_nSelIndex = m_nDispStartPos;
                                }
                                initData();
                                break;
                            }
                        }
                    } else {
                        m_bShowLine = true; // 显示虚线
                        if (m_nAnsCount < m_nPageSize) {
                            m_nSelIndex = 0;
                        } else {
                            // The first RIGHT press shows the cursor on the page's first bar, or
                            // bar 0 when the series is shorter than a page.
                            m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
                        }
                    }
                    CalculatRealTimeHQ();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                    BackPage();
                } else {
                    ChangePage(1002, false);
                }
                break;
        }
    }

    /**
     * DOWN and 1101 widen the bars to the next width index, UP and 1100 narrow them, and nothing
     * happens at either end. The page size is recomputed for the new width; with more bars than a
     * page plus the longest indicator period, the view returns to page 0 and the cursor is pulled
     * onto it. initData then rebuilds the page for the new geometry.
     */
    public void keyPressedStockUpDown(int keyCode)
    {
        if (keyCode == 1101 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1)
                return;
            m_nKLineWidthIndex++;
        } else if (keyCode == 1100 || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (m_nKLineWidthIndex <= 0)
                return;
            m_nKLineWidthIndex--;
        }
        m_nPageSize = getPageSize("");
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            m_nPageCount = CaltPageCount();
            int tmpLen = m_nAnsCount - m_nSelIndex - 1;
            m_nPageIndex = tmpLen / m_nPageSize;
            m_nPageIndex = 0;
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        initData();
    }

    /**
     * Finds the longest period across all parameter rows from column 2 on, so full-screen requests
     * include enough extra bars for indicators to warm up; -1 entries never raise the maximum, and
     * 25 is used when nothing positive is found. Row 0 column 2 and row 1 column 2 also give the
     * custom day and minute counts sent for cycles 7 and 8; a parse failure leaves the old counts.
     */
    private void CalculatKIndicateMaxDay() {
        record.m_nKIndicateMaxDay = 0;
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
                    "techsetindicate", 8));
        }
        for (int i = 0; i < record.m_nKIndicate.length; i++) {
            for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
                int tmpInt = Pub.parseInt(record.m_nKIndicate[i][j]);
                if (record.m_nKIndicateMaxDay < tmpInt)
                    record.m_nKIndicateMaxDay = tmpInt;
            }
        }
        if (record.m_nKIndicateMaxDay == 0)
            record.m_nKIndicateMaxDay = 25;
        
        try {
        	record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        } catch (Exception e) {}
        
        try {
        	record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {}
    }

    /**
     * Steps to the next indicator; CalculatIndicate resets an index past 11 to volume on pages
     * other than 1604 and 1606, so from 11 it wraps to 3.
     */
    public void ChangeIndicate() {
        m_nIndicate++;
        CalculatIndicate();
    }

    /**
     * K-line cycle for a cycle page type of the "techcycle" menu (1004 day, 1240 5 min, 1241 15
     * min, 1242 30 min, 1239 60 min, 1236 week, 1237 month, 1238 1 min), -1 for any other value.
     */
    public static int cycleOfPageType(int nPageType) {
        switch (nPageType) {
        case 1004: return 0;
        case 1240: return 1;
        case 1241: return 2;
        case 1242: return 3;
        case 1239: return 4;
        case 1236: return 5;
        case 1237: return 6;
        // Cycle 9 is the one-minute cycle, captioned by entry 9 of m_nKLineNameArray.
        case 1238: return 9;
        default: return -1;
        }
    }

    /**
     * Page types from the techcycle menu are first turned into cycles by cycleOfPageType. Values
     * below 100 select a cycle and refetch, 111 selects indicator 11 and refetches, other values
     * up to 9999 select indicator value % 100 and only recompute, and 10001, 10101, 10201 and
     * 10301 toggle record.m_nKlineFuquan, the colour display, the averages and the overlay. For
     * example 1236 becomes cycle 5, and 105 selects indicator 5.
     */
    public void setIndicateCircleFormPopWindow(int value) {
        // The cycle menu may hold page types instead of cycles; they stand for their cycle.
        if (cycleOfPageType(value) >= 0) {
            value = cycleOfPageType(value);
        }
        if (value < 0) {
            return;
        } else if (value < 100) {
            m_nCycle = value;
            record.m_nKlineCaoPan = 0;
            m_bIsShowJczb = false;
            RefreshTradeStockInfo();
        } else if (value == 111) {
            m_nIndicate = value % 100;
            RefreshTradeStockInfo();
        } else if (value < 10000) {
            m_nIndicate = value % 100;
            CalculatIndicate();
        } else {
            if (value == 10001) {
                record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
                RefreshTradeStockInfo();
            } else if (value == 10101) {
                onbtnClicked(new Button("", "1119", null, 0));
                RefreshTradeStockInfo();
            } else if (value == 10201) {
                record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
                RefreshTradeStockInfo();
            } else if (value == 10301) {
                record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou + 1) % 2;
                RefreshTradeStockInfo();
            }
        }
        repaint();
    }

    /**
     * Every key-down is consumed; keys are acted on in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    /**
     * On phones that allow rotation, keys are ignored with a message while in landscape. Otherwise
     * the key is handled unless locked, and repainting is left to initData while a request is
     * outstanding.
     */
    @Override
    public boolean onKeyUp(int keyCode) {
        if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation()
                && record.IsOrientationLandScape()) {
            showErrorMessage("请旋转手机到竖屏", 0);
            return true;
        }
        if (isLock(keyCode)) {
            return true;
        }
        keyPressedStock(keyCode, 1);
        if (!m_bHaveSending) {
            repaint();
        }
        return true;
    }

    /**
     * Before a page has been computed every key except BACK is locked, including code 0 used for
     * touches; for the listed Rc.cfg.QuanShangID values every key is locked at all times.
     */
    public boolean isLock(int keyCode) {
        return m_pResultData == null && (keyCode == 0 || keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK) || Rc.cfg.QuanShangID == 1300
                || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 1202 || Rc.cfg.QuanShangID == 2500;
    }

    /**
     * Touches go through the base class first. A down touch on a button runs its action, anywhere
     * else it moves the cursor through dealTouchDown; a mainly vertical drag ends in
     * dealTouchMotion, horizontal drags with the cursor shown keep moving it, and a plain phone
     * tap in the price area toggles the cursor.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!super.onTouchEvent(event))
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isLock(0)) {
                    if (!Rc.cfg.m_bUIInterface) {
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if ((m_rIndicatebtn[i] != null)
                                    && (m_rIndicatebtn[i].PtInRect((int) event.getX(),
                                            (int) event.getY()))) {
                                // Slots 0 and 1 open the cycle or indicator popup. The current
                                // choice goes into PARAM_MENU_PAGETYPE, with the indicator offset
                                // by 100 to fit the value ranges of
                                // setIndicateCircleFormPopWindow.
                                if (i < 2) {
                                    m_bShowLine = false;
                                    int nSelected = (i == 1 ? (m_nIndicate + 100)
                                            : m_nCycle);
                                    Pub.SetParam("PARAM_MENU_PAGETYPE", nSelected + "");

                                    CRect rect;
                                    if (Rc.cfg.IsPhone) {
                                        rect = record.getViewGroup(m_pView).m_pBodyRect;
                                    } else {
                                        rect = ((PadViewGroup) (record.getViewGroup(m_pView)))
                                                .m_pTrendRect;
                                    }
                                    String name = i == 0 ? "techcycle" : "techindicate";
                                    String[][] tmpMenu = Pub
                                            .SplitStr2Array(Rc.getMapValue().get(name, 8));
                                    setTrendStringStyle();
                                    // Menu height allows two font heights plus 3 dip per row of
                                    // the techcycle or techindicate list; on phones, when that
                                    // does not fit below the button, the popup is placed so its
                                    // bottom meets the canvas bottom instead.
                                    int menuh = tmpMenu.length * FormBase.getFontHeight() * 2
                                            + record.Dip2Pix(tmpMenu.length * 3);
                                    int width = (int) getStringWidth("自定义分钟线") + 20;
                                    int xPos = 0;
                                    int yPos = 0;
                                    if (Rc.cfg.IsPhone) {
                                        if (menuh > (Rc.GetCanvasHeight() - record.getTopStatusHeight() - m_pBodyRect.top
                                                        - m_rIndicatebtn[i].bottom)) {
                                            xPos = rect.left + rect.xPos + m_imgIndicatebtn.getWidth();
                                            yPos = Rc.GetCanvasHeight() - menuh + m_rIndicatebtn[i].Height() - 3;
                                        } else {
                                            xPos = rect.left + rect.xPos;
                                            yPos = record.getTopStatusHeight() + m_pBodyRect.top + Rc.getTitleHeight()
                                                          + m_rIndicatebtn[i].bottom;
                                        }
                                    } else {
                                        xPos = rect.left + rect.xPos;
                                        yPos = record.getTopStatusHeight() + rect.yPos +
                                                m_rIndicatebtn[i].bottom;
                                    }
                                    CRect rect2 = new CRect(xPos, yPos, xPos + width, yPos + menuh);
                                    record.toPopupWindow((i == 0 ? 1538 : 1539),
                                                         this, rect2, record.getViewGroup(m_pView));
                                } else if (i == 2) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                } else if (i == 3) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                } else if (i == 4) {
                                    // Slot 4 passes every loaded date as a '|'-joined list plus
                                    // the cursor index, then opens page 1603.
                                    if (m_bShowLine && m_TechData != null) {
                                        String dates = "";
                                        for (int j = 0; j < m_TechData.m_lDate.length; j++) {
                                            dates += m_TechData.m_lDate[j] + "|";
                                        }
                                        Pub.SetParam("PARAM_HISTORYTREND_DATES", dates);
                                        Pub.SetParam("PARAM_INFO_SELEETED", "" + m_nSelIndex);
                                        record.getViewGroup(m_pView).getCanvasInterface(null)
                                                .ChangePage(1603, true);
                                    }
                                }
                                repaint();
                                return true;
                            }
                        }
                        // A touch outside every button selects the bar under it; when not on a
                        // phone it also toggles the cursor.
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                        if ((!Rc.cfg.IsPhone)) {
                            m_bShowLine = !m_bShowLine;
                            repaint();
                        }
                        break;
                    } else {
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if ((m_rIndicatebtn[i] != null)
                                    && (m_rIndicatebtn[i].PtInRect((int) event.getX(),
                                            (int) event.getY()))) {
                                if (i == 2) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                } else if (i == 3) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                }
                                repaint();
                                return true;
                            }
                        }
                    }
                    dealTouchDown((int) event.getX(), (int) event.getY(), event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
                if (m_bShowLine && isHorizeMotion()) {
                    if (!isLock(0)) {
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isLock(0)) {
                    if (m_bMotion) {
                        // A release counts as a vertical swipe only when the vertical travel is
                        // more than three times the horizontal.
                        if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
                            dealTouchMotion();
                        }
                    } else {
                        if ((!isHorizeMotion())) {
                            boolean tmp = true;
                            if (Rc.cfg.m_bUIInterface) {
                                if (pageInfo.m_nPageType == 1004
                                        && (!m_bShowLine)
                                        && (m_rVolume.PtInRect((int) event.getX(),
                                                (int) event.getY()))) {
                                    m_nIndicate++;
                                    if (m_nIndicate > 109)
                                        m_nIndicate = 103;
                                    CalculatIndicate();
                                    return true;
                                }
                            } else {
                                for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                    if ((m_rIndicatebtn[i] != null)
                                            && (m_rIndicatebtn[i].PtInRect((int) event.getX(),
                                                    (int) event.getY()))) {
                                        tmp = false;
                                    }
                                }
                            }
                            // A phone tap within the price area's width toggles the cursor; hiding
                            // it moves the selection back to the newest loaded bar so the header
                            // shows the latest values.
                            if (Rc.cfg.IsPhone && tmp && m_TechData != null
                                    && (int) event.getX() >= m_rPrice.left
                                    && (int) event.getX() <= m_rPrice.right) {
                                m_bShowLine = !m_bShowLine;
                                if ((!m_bShowLine) && m_TechData.m_lDate != null
                                        && m_TechData.m_lDate.length > 0) {
                                    m_nSelIndex = m_TechData.m_lDate.length - 1;
                                    CalculatRealTimeHQ();
                                }
                                repaint();
                            }
                        }
                    }
                }
                // Motion state is cleared on every release so the next gesture starts fresh.
                m_bMotion = false;
                m_nTouchDeltaX = 0;
                break;
        }
        return true;
    }

    /**
     * Picks the bar whose slot contains x: slot i runs from m_x[i] - half to m_x[i + 1] - half,
     * and anything right of the last bar's left edge selects the last bar. With x positions 10,
     * 20, 30 and half 3, x = 15 gives bar 0, 25 bar 1 and 28 the last bar. The y is kept only
     * inside the price area, else -1; nothing happens without data or, on page 1004, before the
     * volume rectangle exists.
     */
    public void dealTouchDown(int x, int y, MotionEvent event) {
        if (m_nAnsCount > 0 && !(pageInfo.m_nPageType == 1004 && m_rVolume == null)) {
            int half = (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) ? 0
                    : (m_nKLineWidthArray[m_nKLineWidthIndex] / 2);
            if (x < (m_pXYPos.m_x[CaltDispLen() - 1] - half)) {
                for (int i = 0; i < CaltDispLen() - 1; i++) {
                    if (x >= (m_pXYPos.m_x[i] - half)
                            && x <= (m_pXYPos.m_x[i + 1] - half)) {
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
                m_nTechYPos = -1;
            }
            CalculatRealTimeHQ();
            if (pageInfo.m_nPageType == 1606) {
                InBsPoint(x, y, m_nSelIndex);
            }
            repaint();
        }
    }

    /**
     * Works on a clone of m_rectMap because a paint may clear and refill it meanwhile. A marker
     * counts as hit when it belongs to the selected bar's date and x falls within its horizontal
     * span; its date then goes into PARAM_DATE and m_canvas is asked for new data.
     */
    private void InBsPoint(int x, int y, int index) {
        DateRect tmp = null;
        Vector<DateRect> v = (Vector<DateRect>) m_rectMap.clone();
        boolean bHasPoint = false;
        for (int i = 0; i < v.size(); i++) {
            tmp = v.elementAt(i);
            if (tmp.m_date.equals(m_TechData.m_lDate[index] + "") && x >= tmp.m_rect.left
                    && x <= tmp.m_rect.right) {
                bHasPoint = true;
                break;
            }
        }
        if (bHasPoint) {
            if (tmp != null) {
                Pub.SetParam("PARAM_DATE", tmp.m_date);
            }
            m_canvas.createReq(false);
        }
    }

    // 左右翻页
    public boolean ZuoYouFanYe(int x, int y) {
        boolean z = false;
        int nSize = (int) getStringWidth("20111234");
        if (y >= m_rVolume.bottom && y <= m_pBodyRect.bottom) { // 翻页
            z = true;
            if (x <= nSize) {
                // Putting the cursor on the page's first bar makes the LEFT key branch page rather
                // than move.
                m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
                onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (x >= GetBodyWidth() - nSize) {
                // Putting the cursor on the page's last bar makes the RIGHT key branch page rather
                // than move.
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
        return z;
    }

	/**
	 * Out-fund stocks get no menu; the return value tells the caller whether one was built.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        boolean bCreate = !record.IsOutFundStockType(FormBase.m_byteStockType);
        if(bCreate){
        	addCircleSubMenu(menu, 1, pageInfo.m_nPageType);
        	addIndicateSubMenu(menu, 2, pageInfo.m_nPageType);
        	addMenuItem(menu, 4, 1027);
        	addMenuItem(menu, 6, 1000);
        }
        return bCreate;
    }

	/**
	 * Item ids 10 to 19 become cycle id - 10 in onTztOptionsItemSelected, so the one-minute id 19
	 * maps to cycle 9; the third argument only sets display order.
	 */
	public void addCircleSubMenu(Menu menu, int firstmenu, int PageType) {
		SubMenu sub = menu.addSubMenu(Menu.NONE, Menu.NONE, firstmenu, "周期切换");
		sub.add(3, 10, 0,"日线");
		sub.add(3, 15, 6,"周线");
		sub.add(3, 16, 7,"月线");
		sub.add(3, 19, 1,"一分钟");
		sub.add(3, 11, 2,"五分钟");
		sub.add(3, 12, 3,"十五分钟");
		sub.add(3, 13, 4,"三十分钟");
		sub.add(3, 14, 5,"六十分钟");
	}

	/**
	 * Item ids 103 to 109 become indicator indexes 3 to 9 in onTztOptionsItemSelected.
	 */
	public void addIndicateSubMenu(Menu menu, int firstmenu, int PageType) {
		SubMenu sub = menu.addSubMenu(Menu.NONE, 1118, firstmenu, "指标切换");
		sub.add(4, 103, 103,"成交量平均");
		sub.add(4, 104, 104,"MACD");
		sub.add(4, 105, 105,"KDJ");
		sub.add(4, 106, 106,"RSI");
		sub.add(4, 107, 107,"WR");
		sub.add(4, 108, 108,"PSY");
		sub.add(4, 109, 109,"BOLL");
	}

	/**
	 * Only items the base class does not handle are decoded here; a cycle change resets paging and
	 * drops the series before refetching, while an indicator change only recomputes the page.
	 */
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if(!super.onTztOptionsItemSelected(item)){
			int n = item.getItemId();
			if(n >= 10 && n <= 19){
				m_nCycle = n - 10;
				m_nStartPos = 0;
				m_nPageIndex = 0;
				m_nSelIndex = 0;
				m_nEndPos = getReqCount(0);
				m_TechData = null;
				createReq(false);
			}else if(n>=100 && n<=119){
				m_nIndicate = n - 100;
				CalculatIndicate();
				repaint();
			}
		}
		return false;
	}

	/**
	 * Both accessors need m_TechData to be non-null, which holds only after the first K-line
	 * answer.
	 */
	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	public void setTechDate(String[] mBS) {
		this.m_TechData.m_pBS =  mBS;
	}

	/**
	 * Sends the K-line request, action 64, for m_CurrStockCode unless a login popup takes over
	 * first. Without any code it tries PARAM_STOCKCODE and returns when that is empty too.
	 */
	@Override
	public void createReq(boolean IsBg){
    	if(record.CheckLoginPopupWindow(pageInfo.m_nPageType,IsBg,record.getViewGroup(m_pView))){
    		return;
    	}
		// When rotation is enabled, the listed chart views on a phone view group let the user
		// rotate the screen.
		if(Rc.IsSetRequestedOrientation()){
			PhoneViewGroup pvg = (PhoneViewGroup)record.getViewGroup(m_pView);
			if(pvg.m_vCommView instanceof GjscHqViewFlow
					||pvg.m_vCommView instanceof LandScapeLayout
					||pvg.m_vCommView instanceof TrendCanvas
					||pvg.m_vCommView instanceof TechCanvas
					||Rc.cfg.getTztScreenChangeInterface()!=null&&Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)){
				Rc.set_SCREEN_ORIENTATION_USER(m_pView);
			}
		}
		if(Pub.IsStringEmpty(m_StockCode)){
			m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);
			if(m_StockCode.equals(""))//防止发送分时请求时没有委托的股票代码
				return;
		}
		boolean bEmpty = false;
		// On the first call m_CurrStockCode is adopted from m_StockCode and the else branch
		// restarts through RefreshTradeStockInfo, which calls back here. Later calls always send,
		// since a non-empty m_CurrStockCode satisfies the condition; a changed m_StockCode is
		// noticed when the answer reaches getData.
		if(Pub.IsStringEmpty(m_CurrStockCode)){
			bEmpty = true;
			m_CurrStockCode = m_StockCode;
		}
		if(!bEmpty && 
				(!Pub.IsStringEmpty(m_CurrStockCode) || Pub.IsStringEmpty(m_StockCode)
					|| m_CurrStockCode.equals(m_StockCode))){
			m_bHaveSending = true;
			Req j = new Req(64, 0, this);
			if (j != null) {
				j.IsBg = IsBg;
				j.sendData();
			}
		}else{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}
        
    }

	/**
	 * Background refreshes restart the timer if needed, then send the same request with the
	 * background flag so setTechReq asks only for the newest window.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		if(RefreshTimer==null&&Rc.CanRefreshTimer(pageInfo.m_nPageType)){
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Resizing reapplies layout, and a stock change since the last request restarts the whole
	 * fetch.
	 */
	@Override
    public void ResizePage(CRect rect,String StockCode) {
		if (rect != null) {
			m_pBodyRect = rect;
		}
		doubleTouchResize();
		if (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}

	private void CalculatDpcw(TechData lData,CRect rRect ,int nStart,int len){
		if(len==0){
			return;
		}
		if(lData==null)
			return;
		int vDiv = rRect.Height()/100;
		int y = rRect.top+rRect.Height();
		int index = 0;
		for(int k=nStart;k<nStart+len;k++){
			m_pResultData.m_iLine1[index] = lData.m_lDpcw[k];
			m_pXYPos.m_yiLine1[index] = (int)(y-vDiv*lData.m_lDpcw[k]);
			index++;
		}
	}

	/**
	 * Allocates fresh page-length lines and fills them with the indicator chosen by m_nIndicate,
	 * which also selects the parameter row in record.m_nKIndicate. Pages 1604 and 1606 keep empty
	 * lines. Unknown indexes reset to 3 and recurse once, and the header values are refreshed at
	 * the end so they match the new lines.
	 */
	public void CalculatIndicate() {
		if (m_pResultData == null)
			return;
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		if(pageInfo.m_nPageType != 1604
				&& pageInfo.m_nPageType != 1606){
			if (m_bIsShowJczb && m_bIsDpcw) {
				CalculatDpcw(m_TechData,m_rVolume,m_nDispStartPos,CaltDispLen());
			}else{
				switch (m_nIndicate) {
					case 3:
					CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
					break;
					case 4:
					CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 5:
					CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 6:
					CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 7:
					CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 8:
					CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					case 11:
						ZFXF_CalculatZhiJinZhiShuZhiBiao(m_cZFXFTechZhiBiaoData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					default:
						m_nIndicate = 3;
						CalculatIndicate();
					break;
				}
			}
		}
		CalculatRealTimeHQ();
	}

	/**
	 * Derives the visible page from m_TechData: page size and count, a clamped page index, the
	 * first visible bar, the reference close, fresh page arrays, date labels and the page's price
	 * and volume extremes. Without m_TechData it does nothing.
	 */
	private void initRect(){
		if(m_TechData==null){
			return;
		}
		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		if (m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();
		try{
			// The reference close is the bar just before the page, or the first bar when the page
			// starts at 0.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos-(m_nDispStartPos>0?1:0)];
		}catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());
		getEveryQuJian();
		
		//求最大值
		boolean bHuoBi = record.IsHuoBiOutFundStockType(FormBase.m_byteStockType);
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		int nIndex = 0;
		if(m_TechData!=null){
			for (int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++) {
				// For the IsHuoBiOutFundStockType subtype both plotted series, close and m_lTotal,
				// count toward the range; other stocks use highs and lows. A minimum of 0 is
				// treated as unset.
				if(bHuoBi){
					if(m_TechData.m_lClosePrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					}
					if (m_TechData.m_lTotal[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lTotal[i];
					}
				}else{
					if(m_TechData.m_lMaxPrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if (m_TechData.m_lMinPrice[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lMinPrice[i];
					}
				}
				
				if(m_TechData.m_lTotal[i] > m_lMaxVolume){
					m_lMaxVolume = m_TechData.m_lTotal[i];
				}
				
				m_pResultData.m_lDate[nIndex] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[nIndex] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[nIndex] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[nIndex] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[nIndex] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[i - m_nDispStartPos] = m_TechData.m_lTotal[i];
				nIndex++;
			}
		}
		// Keeps the span at least 4 so the price mappings never divide by zero: a flat page at
		// 1000 gets a minimum of 996.
		if (m_lMaxPrice < m_lMinPrice + 4) {
			m_lMinPrice = m_lMaxPrice - 4;
		}
		if(record.m_bZFXFYunChouWeiWou == 1){
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null){
				int index = 0;
				// Finds the overlay entry whose date matches the first visible bar, keeping the
				// last match and falling back to 0. From there entries are copied while dates keep
				// matching; page bars without a match get zeros, except the two trend lines, which
				// repeat the previous entry's value so the lines stay continuous.
				for(int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length;i++){
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]){
						index = i;
					}
				}
				try{
					for(int j = 0;j < m_pResultData.m_lDate.length;j++){
						if(index < m_cZFXFTechYunChouWeiWouData.m_lDate.length
								&& m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[j]){
							m_cZFXFResultData.m_lDate[j] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
							m_cZFXFResultData.m_A1[j] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
							m_cZFXFResultData.m_A7[j] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
							m_cZFXFResultData.m_A13[j] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
							m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];
							m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];
							m_cZFXFResultData.m_lChanKaoJia[j] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
							m_cZFXFResultData.m_NewPr1[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
							m_cZFXFResultData.m_NewPr2[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
							m_cZFXFResultData.m_NewPr3[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
							m_cZFXFResultData.m_NewPr4[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
							m_cZFXFResultData.m_NewPr6[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
							m_cZFXFResultData.m_NewPr7[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
							m_cZFXFResultData.m_lNum1[j] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
							m_cZFXFResultData.m_lNum2[j] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
							m_cZFXFResultData.m_lNum3[j] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
							m_cZFXFResultData.m_lNum4[j] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
							m_cZFXFResultData.m_lShangJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
							m_cZFXFResultData.m_lXiaJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
							index++;
						}else{
							m_cZFXFResultData.m_lDate[j] = 0;
							m_cZFXFResultData.m_A1[j] = 0;
							m_cZFXFResultData.m_A7[j] = 0;
							m_cZFXFResultData.m_A13[j] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index-1>=0?index-1:0];
							m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index-1>=0?index-1:0];
							m_cZFXFResultData.m_lChanKaoJia[j] = 0;
							m_cZFXFResultData.m_NewPr1[j] = 0;
							m_cZFXFResultData.m_NewPr2[j] = 0;
							m_cZFXFResultData.m_NewPr3[j] = 0;
							m_cZFXFResultData.m_NewPr4[j] = 0;
							m_cZFXFResultData.m_NewPr6[j] = 0;
							m_cZFXFResultData.m_NewPr7[j] = 0;
							m_cZFXFResultData.m_lShangJiaTou[j] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[j] = 0;
							m_cZFXFResultData.m_lNum1[j] = 0;
							m_cZFXFResultData.m_lNum2[j] = 0;
							m_cZFXFResultData.m_lNum3[j] = 0;
							m_cZFXFResultData.m_lNum4[j] = 0;
						}
					}
					// Converts the copied trend lines into y positions on the price rectangle.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), 
							m_lMaxPrice - m_lMinPrice);
				}catch(Exception e){
					
				}
			}
		}	
	}

	/**
	 * Clears the pending-request flag, lets the base class prepare, recomputes the page and may
	 * refresh the title. postInvalidate may be called from any thread, unlike invalidate.
	 */
	@Override
	public void initData() {
		m_bHaveSending = false;
		super.initData();
		try{
			CaltAfterGetData();
			TztLog.e("showTime","iniData(),t=" + System.currentTimeMillis());
			if(record.IsCanSetTitle(pageInfo.m_nPageType,m_pReq)){
				setTitle();
			}
		}catch (Exception e) {
			TztLog.e("showTime","initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		postInvalidate();
	}

	/**
	 * Action 10116 builds a help request, 20181 and 20182 share setYunChouWeiWo, and every other
	 * action is the K-line request.
	 */
	@Override
	public byte[] setData(Req j) throws Exception {
		byte[] buf = null;
		switch(j.action){
			case 10116: buf = setHelp(j, "1007");break;
			case 20181:
			case 20182:
				buf = setYunChouWeiWo(j);
				break;
			default: buf = setTechReq(j);break;
		}
		return buf;
	}

	/**
	 * Routes an answer by action. When the stock changed since the request, the answer is dropped
	 * and the fetch restarts for the new code; action 32 only clears the pending flag. K-line
	 * answers are decoded and, with the overlay on, followed by a 20181 request; when not on a
	 * phone the refresh timer starts after the first answer.
	 */
	@Override   
	public synchronized void getData(Req j) throws Exception {
		if(j.action==10116){
			getHelp(j);
		}else if(Pub.IsStringEmpty(m_CurrStockCode)||!Pub.IsStringEmpty(m_StockCode)
				&&!m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return;
		}else if(j.action==32){
			m_bHaveSending = false;
		}else{
			if(j.action == 20181){
				getYunChouWeiWoZhiBiao(j);
			}else if(j.action == 20182){
				getZhiJinZhiShuZhiBiao(j);
			}else{
				TztLog.e("showTime","getData(),t=" + System.currentTimeMillis());
				if(!j.m_bFlag)
					m_bReqAllData = false;
				getTechData2013(j);
				if(record.m_bZFXFYunChouWeiWou==1){
					RefreshYunChouWeiWoInfo();
				}
			}
			dealAfterGetData(j);
			if(RefreshTimer==null&&!Rc.cfg.IsPhone)
				if(Rc.CanRefreshTimer(pageInfo.m_nPageType))
					StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	/*
	 * 获取每屏需要请求的数据个数 0:页面切换/周期切换 1:手动缩放/开机 2:后台数据
	 */
	public final int getReqCount(int bType) {

		int nRet = 1;

		if (bType == 0) {
			nRet = GetBodyWidth();// 一屏显示的宽度
			nRet = nRet - getLeftWidth();// 一屏显示的K线数据宽度
			nRet = nRet / (m_nKLineWidthArray[0] + 1);
			nRet = nRet + record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			int nScreenWidth = GetBodyWidth();// 一屏显示的宽度
			int nCellWidth = getLeftWidth();// Y轴的宽度
			nRet = nScreenWidth - nCellWidth;// 一屏显示的K线数据宽度
			nRet = nRet / (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex) + 1;
			
		} else if (bType != 2) {
			nRet = (GetBodyWidth() - getLeftWidth()) / 2;
		}
		return nRet;
	}

	/**
	 * Divides the chart width, minus half a step, by the bar step of width + 1 dip + width index,
	 * the same step CalculatXPos uses. With 960 pixels and a step of 10 that is (960 - 5) / 10 =
	 * 95 bars.
	 */
	public int getPageSize(String nPrice) {
		int nRet = 1;
		
		int nScreenWidth = GetBodyWidth();// 一屏显示的宽度
		int nCellWidth = getLeftWidth();// Y轴的宽度
		nScreenWidth = nScreenWidth - nCellWidth;// 一屏显示的K线数据宽度
		int lineWidth = m_nKLineWidthArray[m_nKLineWidthIndex];// K线的线宽
		nRet = nScreenWidth - (lineWidth + record.Dip2Pix(1) + m_nKLineWidthIndex) / 2;
		nRet = nRet / (lineWidth + record.Dip2Pix(1) + m_nKLineWidthIndex);// 一屏显示K线的数量
				
		return nRet;
	}

	/**
	 * Fills the 20181/20182 request in place and returns null. Background refreshes with data
	 * loaded ask for getReqCount(2) bars from position 0; otherwise the same start and count as
	 * the K-line request.
	 */
	private byte[] setYunChouWeiWo(Req j) throws Exception {
		byte[] buf = null;
		if(!Pub.IsStringEmpty(m_CurrStockCode)){
			try{
				j.addFunction();
				j.SetString("StockCode", m_CurrStockCode);

				if (j.IsBg && m_nAnsCount > 0&&!m_bReqAllData) {// 后台刷新
					j.SetString("StartPos", "0");
					j.SetString("MaxCount", getReqCount(2) + "");
				} else {
					j.SetString("StartPos", m_nStartPos + "");
					j.SetString("MaxCount", m_nEndPos + "");
				}
			}catch (Exception e) {
				TztLog.e("error",TztLog.getStackTraceString(e));
			}
		}
		return buf;
	}

	/**
	 * Sets every field of the K-line request on req and returns null, leaving the request object
	 * to carry them; without a stock code nothing is set. StockIndex carries the cycle, Volume the
	 * custom count for cycles 7 and 8 (0 otherwise), Direction m_nKLineType and BankDirection
	 * record.m_nKlineFuquan.
	 */
	private byte [] setTechReq(Req req) throws Exception
	{
		if(Pub.IsStringEmpty(m_CurrStockCode))
		{
			return null;
		}

		try
		{
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
		 
			// A background refresh after data is loaded asks only for the newest getReqCount(2)
			// bars, which getTechData2013 merges onto the end of the series.
			if(req.IsBg&&(m_nAnsCount > 0)&&!m_bReqAllData) 	
			{
				req.SetString("StartPos", "0");
		 
				req.SetString("MaxCount", ""+getReqCount(2));   //req的记录数
			}
			else
			{
				req.SetString("StartPos", "" + m_nStartPos);
				
				req.SetString("MaxCount", ""+ m_nEndPos);
			}
			
			req.SetString("StockIndex", "" + m_nCycle);
		 
			String volume="" + (m_nCycle==8?record.m_nSelfMinCycle:(m_nCycle==7?record.m_nSelfDayCycle:0));
			req.SetString("Volume", volume);//分钟周期是8，日线周期是7
		 
			req.SetString("Direction", "" + m_nKLineType);//根据用户选择的k线类型
			req.SetString("BankDirection", ""+record.m_nKlineFuquan);//是否前复权
			req.SetString("level", "");
			req.SetString("title", Rc.cfg.m_bShowTouZiTong?"1":"0");
		 
			req.SetString("yybcode", Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo",""+FormBase.m_byteStockType);
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+ m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level=2");
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			return null;
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
			return null;
		}
		
	}

	/**
	 * Maps the sign of a value to the up, down or unchanged colour.
	 */
	private long setZlgzColors(long nValue)
	{
		return nValue>0?Pub.UpPriceColor:(nValue<0?(long)Pub.DownPriceColor:Pub.PingPanColor);
	}

	/**
	 * Tracks the largest magnitude seen across the four level-2 series.
	 */
	private void setZlgzMax(long nValue)
	{
		long nAbsValue=Math.abs(nValue);
		if(m_nZlgzMax<nAbsValue)
		{
			m_nZlgzMax=nAbsValue;
		}
	}

	/**
	 * Decodes the Base64 Grid into m_cZFXFTechYunChouWeiWouData, 34 four-byte integers (136 bytes)
	 * per record in the order read below. Records are read only when the object is created here;
	 * when it already exists nEnd stays 0 and the answer changes nothing until ClearData resets
	 * it. The arrays are sized by m_nAnsCount, so MaxCount must not exceed it, and an exception
	 * ends parsing with what was read so far.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req)
	{
		int nMaxCount=req.Ans.GetInt("MaxCount");
		int i=0;
		int nEnd=0;
		byte [] tmp = req.Ans.GetBytes("Grid");
		if(tmp!=null){
			tmp=Base64.decode(tmp, 0, tmp.length, Base64.DEFAULT);
		}
		int nLen=tmp==null?-1:tmp.length;
		int j=0;
		if(nLen>=0)
		{
			try
			{
				// 仅在首次创建数据时解析
				if(m_cZFXFTechYunChouWeiWouData==null){
					nEnd=nMaxCount;
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
				}

				for (; i < nEnd; i++)
				{
					m_cZFXFTechYunChouWeiWouData.m_lDate[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = req.getInt(tmp, j, 4);
					j += 4;

					
					m_cZFXFTechYunChouWeiWouData.m_A1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A4[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A5[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A6[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A7[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A8[i] = req.getInt(tmp, j, 4);
					j += 4;

					m_cZFXFTechYunChouWeiWouData.m_A9[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A10[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A11[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A12[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A13[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A14[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A15[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A16[i] = req.getInt(tmp, j, 4);
					j += 4;

					m_cZFXFTechYunChouWeiWouData.m_A17[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A18[i] = req.getInt(tmp, j, 4);
					j += 4;
				}
			}
			catch (Exception e)
			{
			}
		}
		return true;
	}

	/**
	 * Same scheme as getYunChouWeiWoZhiBiao with three four-byte integers (12 bytes) per record:
	 * the date and the two lines indicator 11 draws.
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req req)
	{
		int nMaxCount=req.Ans.GetInt("MaxCount");
		int i=0;
		int nEnd=0;
		byte [] tmp = req.Ans.GetBytes("Grid");
		if(tmp!=null){
			tmp=Base64.decode(tmp, 0, tmp.length, Base64.DEFAULT);
		}
		int nLen=tmp==null?-1:tmp.length;
		int j=0;
		if(nLen>=0)
		{
			try
			{
				// 仅在首次创建数据时解析
				if(m_cZFXFTechZhiBiaoData==null){
					nEnd=nMaxCount;
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
				}

				for (; i < nEnd; i++)
				{
					m_cZFXFTechZhiBiaoData.m_lDate[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = req.getInt(tmp, j, 4);
					j += 4;
				}
			}
			catch (Exception e)
			{
			}
		}
		return true;
	}

	// 解析K线应答数据
	private boolean getTechData2013(Req j) {
		try {
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			if (j.errorNo <= 0)
				return false;

			boolean bIsCanSetReq = !j.m_bFlag && !j.IsBg;
			if (m_nCycle != 0)
				bIsCanSetReq = false;

			if (bIsCanSetReq)
				setSaveReqToDB(j);

			if (!j.IsBg)
				ClearData();

			// Fewer records than requested means no older bars remain, so left paging stops
			// requesting; with m_nStartPos 0 and m_nEndPos 270, any answer under 271 records sets
			// the flag.
			if (!m_bReqAllTechs && (!j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1))
				m_bReqAllTechs = true;

			byte[] bin;
			int index;
			int nSum;
			int nSelectIndex;
			String tmp;

			byte[] temp;
			int nBegin;
			int nLen;
			int j1;

			tmp = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tmp);
			tmp = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tmp);

			bin = j.Ans.GetBytes("BinData");
			nLen = bin == null ? -1 : bin.length;
			index = 0;
			// BinData holds the stock name up to a separator, then a Base64 block: 1 byte of
			// decimal places (accepted only up to 4), 1 byte multiplier index, 4 bytes current
			// price, 4 skipped, 8 bytes for m_lFreeVolume, then type-specific fields. A first byte
			// above 4 skips the rest of the header.
			if (nLen > 0) {
				// 名称在前，其后为base64编码的基本信息
				int nEnd = Req.byteSplit(bin, index);
				this.m_StockName = new String(bin, index, nEnd - index).trim();// 名字
				index += nEnd - index + 1;
				bin = Base64.decode(bin, index, bin.length - index, Base64.DEFAULT);
				index = 0;

				if (bin.length > index) {
					nSum = j.getInt(bin, index, 1);
					index += 1;

					if (nSum <= 4) {
						m_nPoints = nSum;
						int division = j.getInt(bin, index, 1);// 除数
						index += 1;
						m_lMultiples = division;

						long lNowPrice = j.getInt(bin, index, 4);
						index += 4;
						if (m_lMaxPrice < lNowPrice)
							m_lMaxPrice = lNowPrice;

						j.getInt(bin, index, 4);
						index += 4;

						m_lFreeVolume = j.getInt(bin, index, 8); // 流通盘
						index += 8;
						// The IsHuoBiOutFundStockType subtype skips 8 bytes, then reads two values
						// into the quote data, the second as a percentage; other out-fund types
						// read two signed percentages coloured up or down by sign, then skip 8
						// bytes.
						if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
							index += 4;
							index += 4;
							nSum = j.getInt(bin, index, 4);
							record.m_pStockData.setStock_wfsy(Pub.GetFormatString(nSum, m_lMultiples, m_nPoints));
							index += 4;
							nSum = j.getInt(bin, index, 4);
							record.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(nSum, m_lMultiples, 2) + "%");
							index += 4;
						} else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
							nSum = j.getInt(bin, index, 4);// 周净流入
							record.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nSum, 2, 2) + "%");
							record.m_pStockData.setColor_Stock_weekupflow(nSum > 0 ? Pub.UpPriceColor
									: Pub.DownPriceColor);
							index += 4;

							nSum = j.getInt(bin, index, 4);// 月净流入
							record.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nSum, 2, 2) + "%");
							record.m_pStockData.setColor_Stock_monthupflow(nSum > 0 ? Pub.UpPriceColor
									: Pub.DownPriceColor);
							index += 4;

							index += 4;

							index += 4;
						}
					}
				}
			}

			nSelectIndex = 0;
			nSum = 0;

			// Grid records are 24 bytes: date, open, high, low, close and volume, four bytes each.
			// A missing Grid ends decoding here, after the header has been applied.
			temp = j.Ans.GetBytes("Grid");
			if (temp != null)
				temp = Base64.decode(temp, 0, temp.length, Base64.DEFAULT);

			index = 0;
			nLen = temp == null ? -1 : temp.length;
			if (nLen < 0)
				return true;

			int bk = 0;
			int equalindex = 0;
			int bidindex = -1;

			Vector<String> equalvec = new Vector<String>();

			// A first pass reads only each record's date, stepping 24 bytes, to find consecutive
			// duplicates before anything is stored.
			int[] tmpTime = new int[j.errorNo];
			for (int i = 0; i < j.errorNo; i++) {
				tmpTime[i] = j.getInt(temp, index, 4);
				index += 24;
			}

			// Fresh series: room for m_nStartPos plus every record, less one slot per duplicate
			// date; page 1606 also makes the companion canvas request its data.
			if (m_TechData == null) {
				m_nAnsCount = m_nStartPos + j.errorNo;
				nSum = j.errorNo;
				for (int i = 1; i < j.errorNo; i++) {
					if (tmpTime[i] > 0 && (tmpTime[i - 1] == tmpTime[i])) {
						equalvec.add(i + "");
					}
				}

				m_nAnsCount -= equalvec.size();
				m_TechData = new TechData(m_nAnsCount);
				index = 0;
				if (pageInfo.m_nPageType == 1606) {
					m_canvas.createReq(false);
				}
			} else {
				// Background merge: when the newest stored date appears in the answer, reading
				// starts at that record and overwrites the newest bar; otherwise the answer is
				// appended after it.
				if (j.IsBg) {
					equalindex = -1;
					for (int i = 0; i < j.errorNo; i++) {
						if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
							j.errorNo -= i;
							if (equalindex < 0)
								equalindex = i;
						}
					}

					if (equalindex < 0) {
						equalindex = 0;
						bk = m_nAnsCount;
						m_nAnsCount += j.errorNo;
					} else {
						bk = m_nAnsCount - 1;
						m_nAnsCount += j.errorNo - 1;
					}
					nSelectIndex = bk;
					nSum = m_nAnsCount;
					for (int i = 1; i < j.errorNo; i++) {
						if ((tmpTime[i - 1] == tmpTime[i])) {
							equalvec.add(i + "");
						}
					}
					m_nAnsCount -= equalvec.size();
					index = equalindex * 24;
				} else {
					// Older-bar answer: the record count is cut just before the first date already
					// stored, and those bars are written from index 0.
					for (int i = 0; i < j.errorNo; i++) {
						if (tmpTime[i] == m_TechData.m_lDate[0])
							j.errorNo = i;
					}

					m_nAnsCount += j.errorNo;
					bk = 0;
					nSelectIndex = bk;
					nSum = j.errorNo;
					for (int i = 1; i < j.errorNo; i++) {
						if (tmpTime[i] > 0 && (tmpTime[i - 1] == tmpTime[i])) {
							equalvec.add(i + "");
						}
					}
					m_nAnsCount -= equalvec.size();
					index = 0;
				}

				// 超过最大记录数，要重新复制
				j1 = j.IsBg ? 0 : j.errorNo;
				if (j1 == 0 && m_TechData.m_lDate.length < m_nAnsCount) {
					m_pResultData = null;
					m_pXYPos = null;

					TechData tmp_p = m_TechData;
					m_TechData = null;
					m_TechData = new TechData(m_nAnsCount);

					int nDataLen = tmp_p.m_lDate.length;
					System.arraycopy(tmp_p.m_lDate, 0, m_TechData.m_lDate, j1, nDataLen);
					tmp_p.m_lDate = null;

					System.arraycopy(tmp_p.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, j1, nDataLen);
					tmp_p.m_lOpenPrice = null;

					System.arraycopy(tmp_p.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, j1, nDataLen);
					tmp_p.m_lMaxPrice = null;

					System.arraycopy(tmp_p.m_lMinPrice, 0, m_TechData.m_lMinPrice, j1, nDataLen);
					tmp_p.m_lMinPrice = null;

					System.arraycopy(tmp_p.m_lClosePrice, 0, m_TechData.m_lClosePrice, j1, nDataLen);
					tmp_p.m_lClosePrice = null;

					System.arraycopy(tmp_p.m_lTotal, 0, m_TechData.m_lTotal, j1, nDataLen);
					tmp_p.m_lTotal = null;

					System.arraycopy(tmp_p.m_lDpcw, 0, m_TechData.m_lDpcw, j1, nDataLen);
					tmp_p.m_lDpcw = null;

					System.arraycopy(tmp_p.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, j1, nDataLen);
					tmp_p.m_lSettlementPrice = null;

					System.arraycopy(tmp_p.m_lColors, 0, m_TechData.m_lColors, j1, nDataLen);
					tmp_p.m_lColors = null;

					System.arraycopy(tmp_p.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, j1, nDataLen);
					tmp_p.m_lGzzlDh = null;

					System.arraycopy(tmp_p.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, j1, nDataLen);
					tmp_p.m_lGzzlSh = null;

					System.arraycopy(tmp_p.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, j1, nDataLen);
					tmp_p.m_lGzzlZh = null;

					System.arraycopy(tmp_p.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, j1, nDataLen);
					tmp_p.m_lGzzlZl = null;

					System.arraycopy(tmp_p.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, j1, nDataLen);
					tmp_p.m_lGzzlJz = null;

					System.arraycopy(tmp_p.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, j1, nDataLen);
					tmp_p.m_lGzzlDhColors = null;

					System.arraycopy(tmp_p.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, j1, nDataLen);
					tmp_p.m_lGzzlShColors = null;

					System.arraycopy(tmp_p.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, j1, nDataLen);
					tmp_p.m_lGzzlZhColors = null;

					System.arraycopy(tmp_p.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, j1, nDataLen);
					tmp_p.m_lGzzlZlColors = null;

					if (tmp_p.m_pBS != null)
						System.arraycopy(tmp_p.m_pBS, 0, m_TechData.m_pBS, j1, nDataLen);
					tmp_p.m_pBS = null;
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
				}
			}

			// Volumes arrive divided by the Volume multiplier; a missing or zero value is treated
			// as 1.
			int lVolTiles = Math.max(1, j.Ans.GetInt("Volume"));// 成交量的倍数，总成交量需乘以该字段

			// Writes record j1 to slot j1 - bidindex - 1. After a duplicate-date record is
			// written, bidindex steps on, so the next record lands on the same slot and replaces
			// it: dates A, B, B, C end up in slots as A, B, C.
			for (j1 = bk; j1 < nSum; j1++) {
				m_TechData.m_lDate[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 时间
				index += 4;

				m_TechData.m_lOpenPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 开盘
				index += 4;

				m_TechData.m_lMaxPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 最大
				index += 4;

				m_TechData.m_lMinPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 最小
				index += 4;

				m_TechData.m_lClosePrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 收盘
				index += 4;

				// 成交量乘以其乘数
				m_TechData.m_lTotal[j1 - bidindex - 1] = j.getLong(temp, index, 4) * lVolTiles;
				index += 4;
				if (j1 > 0 && equalvec.size() > bidindex + 1 && j1 == Pub.parseInt(equalvec.elementAt(bidindex + 1)))
					bidindex++;
			}

			// The remaining fields describe the stock and the same new bars: market type,
			// settlement prices, level-2 series and per-bar colours; they are read only when at
			// least one new bar was stored.
			if (nSelectIndex < nSum) {
				m_byteStockType = j.Ans.GetInt("NewMarketNo");

				if (m_byteStockType < 0) {
					m_byteStockType = j.Ans.GetInt("stocktype");
				}
				// Out-fund stocks switch to width index 2 once data arrives, replacing the
				// constructor's narrowest width.
				if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
					m_nKLineWidthIndex = 2;
				}

				bin = j.Ans.GetBytes("AccountList");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);

				nLen = bin == null ? -1 : bin.length;
				index = 0;

				if (nLen > 0) {
					for (int i = nSelectIndex; i < nSum; i++) {
						m_TechData.m_lSettlementPrice[i] = j.getInt(bin, index, 4);
						index += 4;
					}
				}

				tmp = j.Ans.GetString("level");
				bin = j.Ans.GetBytes("level2bin");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);

				nLen = bin == null ? -1 : bin.length;

				index = 0;

				// Level-2 series are read only when level is "2": four 4-byte values per bar, plus
				// a derived sum of the first two and a sign colour for each of the four.
				boolean m_bIsHaveLevelData = tmp == null || !tmp.equals("2") ? false : true;

				if (m_bIsHaveLevelData && nLen > 0) {
					nBegin = nSelectIndex;
					nBegin--;
					while (++nBegin < nSum) {
						m_TechData.m_lGzzlZl[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZl[nBegin]);

						m_TechData.m_lGzzlDh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlDh[nBegin]);

						m_TechData.m_lGzzlZh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZh[nBegin]);

						m_TechData.m_lGzzlSh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlSh[nBegin]);

						m_TechData.m_lGzzlJz[nBegin] = m_TechData.m_lGzzlZl[nBegin] + m_TechData.m_lGzzlDh[nBegin];

						m_TechData.m_lGzzlZlColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlZl[nBegin]);
						m_TechData.m_lGzzlDhColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlDh[nBegin]);
						m_TechData.m_lGzzlZhColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlZh[nBegin]);
						m_TechData.m_lGzzlShColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlSh[nBegin]);
					}
				}

				bin = j.Ans.GetBytes("Account");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);
				nLen = bin == null ? -1 : bin.length;

				index = 0;

				// One byte per new bar selects its colour: 0 the font colour, 1 the up colour, 2 a
				// fixed colour and anything else the down colour. A present field enables
				// m_bIsJczb; an absent one also switches the colour display off.
				if (nLen > 0) {
					m_bIsJczb = true;
					nBegin = nSelectIndex;

					while (nBegin < nSum) {
						long nColor = j.getInt(bin, index, 1);
						index++;

						m_TechData.m_lColors[nBegin++] = nColor == 0 ? fontColor : nColor == 1 ? Pub.UpPriceColor
								: nColor == 2 ? 0xFFFFAA00 : Pub.DownPriceColor;
					}
				} else {
					m_bIsJczb = false;
					m_bIsShowJczb = m_bIsJczb;
				}

				// The percentage display is switched off for every answer decoded here.
				m_bIsDpcw = false;

				int accountIndex = j.Ans.GetInt("AccountIndex");
				if (record.m_bShowNewHq) {
					if (accountIndex > 0) {
						record.getLonNow(j, m_byteStockType);
					}
				}
			}
			// Recomputes the page for the merged series before returning.
			CaltAfterGetData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return true;
	}

	/**
	 * Turns the decoded series into the current page. With no bars it only lays out rectangles and
	 * labels. Otherwise it fills volume and price labels, runs initRect before and after the
	 * rectangle layout so the page matches the final rectangles, places the cursor, computes x
	 * positions, and fills the averages and indicator or the out-fund lines.
	 */
	public void CaltAfterGetData() {
		if (m_nAnsCount <= 0) {

			if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
				CalculatOutFundRect();
			} else {
				CalculatRect();
			}
			try {
				CreateDataImage(null);
			} catch (Exception e) {
				TztLog.e("error",TztLog.getStackTraceString(e));
			}

			if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq)) {
				setTitle();
			}
			return;
		}

		m_sLeftDataLable[5] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 100 : m_lMaxVolume, 0, 2);
		m_sLeftDataLable[6] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 50 : m_lMaxVolume / 2, 0,
				2);
		m_sLeftDataLable[7] = "0";

		long lSubLen = (m_lMaxPrice - m_lMinPrice) / 4;

		initRect();
		m_sLeftDataLable[5] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 100 : m_lMaxVolume, 0, 2);
		m_sLeftDataLable[6] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 50 : m_lMaxVolume / 2, 0,
				2);
		m_sLeftDataLable[7] = "0";
		// Price labels split the span into four equal integer steps from the minimum, so the top
		// label can sit below the true maximum: minimum 1000 and maximum 1010 give steps of 2 and
		// labels 1008, 1006, 1004, 1002 and 1000.
		long nMaxPrice = m_lMaxPrice - m_lMinPrice;
		long nSubLen = nMaxPrice / 4;

		m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + nSubLen * 4, m_lMultiples, m_nPoints);
		m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + nSubLen * 3, m_lMultiples, m_nPoints);
		m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + nSubLen * 2, m_lMultiples, m_nPoints);
		m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + nSubLen * 1, m_lMultiples, m_nPoints);
		m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

		m_lLableMaxPrice = m_lMinPrice + nSubLen * 4;
		m_lLableMinPrice = m_lMinPrice;
		// 计算矩形区域
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
			CalculatOutFundRect();
		} else {
			CalculatRect();
		}
		initRect();
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
			CalculatOutFundRect();
		} else {
			CalculatRect();
		}

		try {
			// Without a cursor the selection is the newest bar of the page; with one it is kept on
			// the page, jumping to the newest loaded bar when it falls before the page start.
			if (!m_bShowLine) {
				if (m_nAnsCount < m_nPageSize)
					m_nSelIndex = m_nAnsCount - 1;
				else
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
			}

			else {
				if (m_nSelIndex < m_nDispStartPos)
					m_nSelIndex = m_nAnsCount - 1;
				else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
					m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
			}

			// This x step must equal the step getPageSize divides by, or the last bars of a page
			// would run past the chart.
			CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex]
					+ record.Dip2Pix(1) + m_nKLineWidthIndex);

			if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
				CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), nMaxPrice);
				CalculatIndicate();
			} else {
				CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), nMaxPrice,
						record.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
				CalculatRealTimeHQ();
			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	/**
	 * Returns row nIndex's parameters from column 2 up to the first "-1" or the row end; a row
	 * whose entries from column 2 are 12, 26, 9, -1 gives {12, 26, 9}. An index outside the table
	 * gives null.
	 */
	public int[] CalculatIndicateCircles(int nIndex) {
		int[] lCircl;
		if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1) {
			lCircl = null;
		} else {
			int i = 2;// 跳过前两项

			while (i < record.m_nKIndicate[nIndex].length) {
				if (record.m_nKIndicate[nIndex][i].equals("-1")) {
					break;
				}
				i++;
			}
			lCircl = new int[i - 2];
			for (i = 2; i < lCircl.length + 2; i++) {
				lCircl[i - 2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
			}
		}
		return lCircl;
	}

    /**
     * Formats the parameters as a caption suffix, for example "(12,26,9)".
     */
    public String GetCircles(int nIndex)
    {
        int[] Circles = CalculatIndicateCircles(nIndex);
        String Str = "(";

        for (int j=0; j<Circles.length; j++)
        {
            if (j == 0) Str += Circles[j];
            else        Str += ("," + Circles[j]);
        }
        Str += ")";

        return Str;
    }

    /**
     * Sets a single interval covering the page and the two bottom labels from the first and last
     * visible dates. Short values get one leading zero and long ones keep their last eight digits:
     * 9012345 becomes "09012345" and 2012345678 becomes "12345678".
     */
    private void getEveryQuJian()
    {
        if (m_TechData == null || m_TechData.m_lDate == null) 
        	return;

        int nDispLen = CaltDispLen();

        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nDispLen;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";

        // Dates are shown as 8 characters: pad short ones, keep the last 8 of long ones
        if (m_sBottomDateLable[0].length() < 8)
        {
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        }
        else if (m_sBottomDateLable[0].length() > 8)
        {
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring
                (m_sBottomDateLable[0].length()-8, m_sBottomDateLable[0].length());
        }

        m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos + nDispLen - 1] + "";

        if (m_sBottomDateLable[1].length() < 8)
        {
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        }
        else if (m_sBottomDateLable[1].length() > 8)
        {
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring
                (m_sBottomDateLable[1].length()-8, m_sBottomDateLable[1].length());
        }
    }

    /**
     * Action 1119 toggles the m_bIsShowJczb colour display. Switching it on also selects cycle 0
     * without a new request and only sticks when the last answer carried colours (m_bIsJczb);
     * m_nKlineCaoPan mirrors the final state.
     */
    @Override
    public void onbtnClicked(Button btn)
    {
        if (btn.m_nAcrion == 1119)
        {
        	m_bIsShowJczb = !m_bIsShowJczb;
            if(m_bIsShowJczb)
            {
                m_nCycle = 0;

                m_bIsShowJczb = m_bIsJczb;
                if( m_bIsJczb )
                {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = (m_bIsShowJczb) ? 1 : 0;
            repaint();
        }
        else
        {
            super.onbtnClicked(btn);
        }
    }

    /**
     * Out-fund layout: price and lower panel share one rectangle, with two font heights of margin
     * above and below.
     */
    public void CalculatOutFundRect()
    {
        int nOutFundHeight = getFontHeight() * 2;
        int nDispHeight = GetBodyHeight() - nOutFundHeight * 2;

        int m_nY = nOutFundHeight;
        int m_nH = m_nY + nDispHeight;

        int m_nX = getLeftWidth();
        int m_nW = GetBodyWidth()-1;

        m_rPrice = null;
        m_rPrice = new CRect(m_nX, m_nY, m_nW, m_nH);
        m_rVolume = m_rPrice;
    }

    /**
     * Bars on the current page: the page size, or every bar when fewer are loaded.
     */
    private int CaltDispLen()
    {
        return (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
    }

    /**
     * Counts pages of m_nPageSize bars. Until everything has been fetched the longest indicator
     * period is held back as warm-up and a partial page is dropped; afterwards partial pages
     * count. With 300 bars, 30 warm-up and a page of 95 that is 270 / 95 = 2 pages before, and 300
     * / 95 = 3 plus one for the remainder after.
     */
    private int CaltPageCount()
    {
        int nPageCount = 1;

        if (m_nAnsCount <= record.m_nKIndicateMaxDay)
        {
            nPageCount = 1;
        }
        else
        {
            int leftCount = (m_bReqAllTechs) ? m_nAnsCount : (m_nAnsCount-record.m_nKIndicateMaxDay);
            nPageCount = leftCount / m_nPageSize;
            if (m_bReqAllTechs && leftCount%m_nPageSize > 0)
                nPageCount++;
            if (nPageCount < 1)
                nPageCount = 1;
        }

        return nPageCount;
    }

    /**
     * Pages count back from the newest bar: 300 bars and a page of 95 give start 110 on page 1,
     * while page 3 would be negative and so starts at 0.
     */
    private int CaltDispStartPos()
    {
        int nDispStartPos = m_nAnsCount-m_nPageSize*(m_nPageIndex+1);
        if (nDispStartPos < 0) nDispStartPos = 0;
        return nDispStartPos;
    }

    /*
     * Fills the real-time quote and indicator text and colour rows for the
     * currently selected point.
     */
    private void CalculatRealTimeHQ() {
        // Out-fund stocks show date, closing value and, for the IsHuoBiOutFundStockType subtype,
        // m_lTotal as a percentage. Other stocks show date, open, high, low, close, change and
        // change percent, then the average and indicator values in the columns m_nRealTimeLen
        // sets.
        if (m_TechData == null)
            return;
        try {
            if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nDispStartPos;
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];
            long tmpYesClosePrice;
            if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                if (m_dealinfo == null) {
                    if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                        m_dealinfo = new String[][]{{"时间", "万份", "七日"},
                                {"", "", ""}};
                    } else {
                        m_dealinfo = new String[][]{{"时间", "净值"},
                                {"", ""}};
                    }
                    m_infocolor = new int[]{-22016, fontColor,
                            -22016};
                }
                m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub
                        .GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex],
                                m_lMultiples, m_nPoints);
                if (record
                        .IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                    m_dealinfo
                            [1]
                            [2] = ""
                            + Pub
                            .GetFormatString(
                                    m_TechData.m_lTotal[m_nSelIndex],
                                    m_lMultiples, 2) + "%";
                }
            } else {
                long lUpPrice;
                long lUpRange;
                // The change is taken against the previous settlement price when one is held, else
                // against the previous close. The percentage keeps g_lMulti[m_lMultiples] scaling:
                // a close of 1050 after 1000 with a multiplier of 100 gives 50 * 100 * 100 / 1000
                // = 500. A value of -1000 * g_lMulti marks an unknown change, shown as "-.-".
                if (m_TechData.m_lSettlementPrice.length > 1
                        && m_nSelIndex > 0
                        && m_TechData.m_lSettlementPrice.length > m_nSelIndex
                        && m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0) {
                    if (m_nSelIndex >= 1) {
                        lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex]
                                - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    } else {
                        lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                    if (m_nSelIndex >= 1) {
                        lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1])
                                * 100L
                                * Pub.g_lMulti[m_lMultiples]
                                / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    } else {
                        lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                } else if (m_TechData.m_lClosePrice.length > 1 && m_nSelIndex > 0
                        && m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0) {
                    if (m_nSelIndex >= 1) {
                        lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex]
                                - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    } else {
                        lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                    if (m_nSelIndex >= 1) {
                        lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1])
                                * 100L
                                * Pub.g_lMulti[m_lMultiples]
                                / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    } else {
                        lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                } else {
                    lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                }
                // Prices at or above the previous bar's close, or the bar's own close for the
                // first bar, take the up colour.
                tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex
                        - (((m_TechData.m_lClosePrice.length == 1) || (m_nSelIndex == 0)) ? 0 : 1)];
                if (m_dealinfo == null) {
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }
                m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                if (m_dealinfo[1][0].length() < 8) {
                    m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                } else if (m_dealinfo[1][0].length() > 8) {
                    m_dealinfo[1][0] = m_dealinfo[1][0].substring(
                            m_dealinfo[1][0].length() - 8,
                            m_dealinfo[1][0].length());
                }
                m_dealinfo[1][1] = Pub.LongToString(
                        m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][2] = Pub.LongToString(
                        m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][3] = Pub.LongToString(
                        m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][4] = Pub.LongToString(
                        m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][5] = ((lUpPrice > -1000L * Pub.g_lMulti[m_lMultiples])) ? Pub
                        .LongToString(lUpPrice, m_lMultiples, m_nPoints)
                        : "-.-";
                m_dealinfo[1][6] = ((lUpRange > -1000L * Pub.g_lMulti[m_lMultiples])) ? Pub
                        .LongToString(lUpRange, m_lMultiples, m_nPoints)
                        + "%" : "-.-%";
                m_infocolor[0] = fontColor;
                m_infocolor[1] = ((m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[2] = ((m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[3] = ((m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[4] = ((m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[5] = ((lUpRange > 0)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];
                // Average captions come from parameter row 2 and appear only once the selection
                // has enough bars for that period; a 20-bar average shows from the twentieth bar.
                m_dealinfo[0][m_nRealTimeLen[0]] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][2]) - 1) ? record.m_nKIndicate[2][2]
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][3]) - 1) ? record.m_nKIndicate[2][3]
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][4]) - 1) ? record.m_nKIndicate[2][4]
                        : "";
                if (record.m_nKIndicate[2].length > 5) {
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[2][5]) - 1) ? record.m_nKIndicate[2][5]
                            : "";
                }
                m_dealinfo[1][m_nRealTimeLen[0]] = (!m_dealinfo[0][m_nRealTimeLen[0]]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = (!m_dealinfo[0][m_nRealTimeLen[0] + 1]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = (!m_dealinfo[0][m_nRealTimeLen[0] + 2]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = (!m_dealinfo[0][m_nRealTimeLen[0] + 3]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nPurpleColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_nYellowColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;

                // With the overlay on, the average columns show the two trend lines and the
                // m_lChanKaoJia value instead.
                if (record.m_bZFXFYunChouWeiWou == 1) {
                    m_dealinfo[0][m_nRealTimeLen[0]] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1) ? "下趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1) ? "上趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 2] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1) ? "参考介入" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";

                    m_dealinfo[1][m_nRealTimeLen[0]] = (!m_dealinfo[0][m_nRealTimeLen[0]].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 1] = (!m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 2] = (!m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 3] = (!m_dealinfo[0][m_nRealTimeLen[0] + 3].equals("")) ? "" : "";

                    m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
                    m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                    m_infocolor[m_nRealTimeLen[0] + 2] = m_nWhiteColor;
                    m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;
                }


                // Indicator columns start right after the average columns, so with the default
                // layout they are 11 to 13.
                int nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                m_dealinfo[0][nStart] = "";
                m_dealinfo[0][nStart + 1] = "";
                m_dealinfo[0][nStart + 2] = "";
                m_dealinfo[1][nStart] = "";
                String Lable;
                if (m_bIsShowJczb && m_bIsDpcw) {
                    m_dealinfo[0][nStart] = " ";
                    m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";
                    m_infocolor[nStart + 1] = m_infocolor[nStart] = fontColor;
                } else {
                    switch (m_nIndicate) {
                        // Each case fills caption, value and colour for the lines its calculation
                        // stores, hiding captions until the bar index reaches the period; the line
                        // indexes must match the draw order in CreateDataImage.
                        case 3:
                            m_dealinfo[0][nStart] = (m_nSelIndex >= 0) ? record.m_nKIndicate[m_nIndicate][1] : "";
                            if (!m_dealinfo[0][nStart].equals("")) {
                                m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart] = ((m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice)) ? m_nUpPriceColor : m_nDownPriceColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) ? record.m_nKIndicate[m_nIndicate][2] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) ? record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 4:
                            Lable = "MACD" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = ((m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0)) ? Pub.UpPriceColor : m_nDownPriceColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "DIF" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "DEA" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 5:
                            // KDJ, RSI, WR and PSY values are multiplied by 100 before formatting.
                            Lable = "KDJ" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " K";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "D" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "J" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nBlueColor;
                            }
                            break;
                        case 6:
                            Lable = "RSI" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " RSI" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 7:
                            Lable = "WR" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 8:
                            Lable = "PSY" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 9:
                            Lable = "BOLL" + GetCircles(m_nIndicate);
                            // BOLL captions the mid band once the period is reached, and its
                            // values appear one bar later.
                            m_dealinfo[0][nStart] = Lable + ((m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) ? " MID" : "");
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                                m_dealinfo[0][nStart + 1] = "UP";
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                                m_dealinfo[0][nStart + 2] = "LOW";
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                        case 10:
                            Lable = "CCI" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 11:
                            Lable = "资金指数";
                            m_dealinfo[0][nStart] = Lable;
                            m_infocolor[nStart] = m_nWhiteColor;
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "主力" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nUpPriceColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "散户" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    //**********************************************************************************************************************
    //计算点的横坐标
    public void CalculatXPos(CRect rRect, int nStart, int nLen, int nPointDivCount) {
        int     nTemp;
        int     nValue;
        
        nValue = rRect.left+1+(nPointDivCount==1?0:nPointDivCount/2);
        
        nTemp = 0;
        for ( int i=nStart;i<nStart+nLen;i++ ) {
            if ( i==nStart ) {
                m_pXYPos.m_x[nTemp] = nValue;
            }
            else {
                m_pXYPos.m_x[nTemp] = m_pXYPos.m_x[nTemp-1]+nPointDivCount;
            }
            nTemp++;
        }
    }

    /**
     * Maps both trend lines of every entry to y with the same scale as the candles, for DrawPrice.
     */
    private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nTop;

        if ( lMaxDelta!=0 && lData!=null && m_cZFXFResultData!=null)
        {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nTop = rRect.top+rRect.Height();
            
            for ( int i=0;i<lData.m_lShangQuShiXian.length;i++ )
            {
            	int nu;
            	nu=(int)(nTop-nVert*(lData.m_lShangQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                lData.m_lShangQuShiXianPosY[i] = nu;
                nu=(int)(nTop-nVert*(lData.m_lXiaQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                lData.m_lXiaQuShiXianPosY[i] = nu;
            }
        }
    }

    //计算收盘价与资金的位置
    private void CalculatOutFundPrice(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta,boolean bHuoBi)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nTop;

        if ( lMaxDelta!=0 && lData!=null ) {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            int nCount=0;
            nTop = rRect.top+rRect.Height();

            long        lClose;
            long        lMoney;
            int         nux,nfx;
            nux=0;nfx=0;
            for ( int i=nStart;i<nStart+nLen;i++ ) {
                lClose = lData.m_lClosePrice[i];
                lMoney = lData.m_lTotal[i];
                if ( lClose>m_lMinPrice || lClose<m_lMaxPrice ) {
                    nux	= (int)(nTop-nVert*(lClose-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                    nfx = (int)(nTop-nVert*(lMoney-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                }
                else {
                    nux=0;
                }
                
                m_pResultData.m_pAvg5[nCount] = lClose;
                m_pResultData.m_pAvg10[nCount] = lMoney;

                m_pXYPos.m_ypAvg5[nCount] = nux;
                m_pXYPos.m_ypAvg10[nCount] = nfx;

                nCount++;
            }
        }
    }

    //计算均价，5,10,20,30
    private void CalculatPrice(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
    	int j, nType, nBegin,nDay, nDays, nCount, nIndex;
        int nVert, nTop;
        long    lSum,lAvg;

        if ( lMaxDelta!=0 && lData!=null ) {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nType = 0;
            nTop = rRect.top+rRect.Height();

            for ( j=2;j<=record.m_nKIndicate[2].length-1;j++ )
            {
            	
                if ( record.m_nKIndicate[2][j].equals("-1") )
                {
                	 continue;
                }
                nBegin = nStart;

                nDay = Pub.parseInt(record.m_nKIndicate[2][j]);

                if ( nDay<1 ) continue; //个数小于1

                // With nStart 100 and nDay 5, summing begins at bar 96 and the first average lands
                // in slot 0 at bar 100; at nStart 0 the first four slots stay 0.
                if ( nBegin-nDay>=0 )
                    nBegin -= nDay - 1;
                else
                    nBegin = 0;

                lSum = 0;
                lAvg = 0;
                nCount = 0;
                nIndex = 0;
                nDays = nDay;
                int nu;
                for ( int i=nBegin;i<nStart+nLen;i++ )
                {
                	
                    nCount++;
                    lSum += lData.m_lClosePrice[i];

                    // Sliding window: once nDays closes are summed, each new bar adds its close
                    // and drops the one nDays earlier.
                    if ( nCount!=nDays )
                    {
                        if ( nCount<=nDays )
                        {
                        	 //前几个数
                            if ( i+nStart<nDays-1 ) nIndex++;
                            continue;
                        }
                        //计入以后的均价，有前面的nDays－1个数，可以算出第一个均价
                        lSum -= lData.m_lClosePrice[i-nDays];

                        lAvg = lSum / nDays;
                    }
                    else
                        lAvg = lSum / nDays;

                    if ( lAvg>m_lMinPrice || lAvg<m_lMaxPrice )
                    	 nu	= (int)(nTop-nVert*(lAvg-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                    else
                        nu	= 0;
                    if ( nu<rRect.top )
                        nu=0;
                    else if ( nu>rRect.bottom ) {
                    	 nu=0;

                    }
                  
                    switch ( nType )
                    {
                        case 0:
                            m_pResultData.m_pAvg5[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg5[nIndex]=nu;
                            break;
                        case 1:
                            m_pResultData.m_pAvg10[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg10[nIndex]=nu;
                            break;
                        case 2:
                            m_pResultData.m_pAvg20[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg20[nIndex]=nu;
                            break;
                        case 3:
                            m_pResultData.m_pAvg30[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg30[nIndex]=nu;
                            break;
                        default:
                            break;
                    }
                    nIndex++;
                }
                nType++;
                
            }
        }
    }

    private void CalculatVolume(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nValue;
        int nTop, j, k, nDay, nCount, nTmp;
        int nType, nBegin;
        long lSum, lAvg;

        if ( lMaxDelta!=0 && lData!=null ) {
        	
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nTmp = 0;
            nType = 0;
            nTop = rRect.top+rRect.Height();

            for ( k=nStart;k<nStart+nLen;k++ ) {
                m_pResultData.m_iLine1[nTmp] = lData.m_lTotal[k];
                nValue = (int)(nTop-nVert*lData.m_lTotal[k]/Pub.g_lMulti[nVerPlus]);

                m_pXYPos.m_yiLine1[nTmp]=nValue;
                nTmp++;
            }
            
            nType++;

            for (j=2;j<=5-1;j++ ) {
            	
                if ( record.m_nKIndicate[3][j].equals("-1"))
                    continue;
                nBegin = nStart;
                nDay = Pub.parseInt(record.m_nKIndicate[3][j]);
                if ( nBegin-nDay>=0 )
                    nBegin -= nDay - 1;
                else
                    nBegin = 0;

                lSum = 0;
                lAvg = 0;
                nCount = 0;
                nTmp = 0;
                for ( k=nBegin;k<nStart+nLen;k++ )
                {
                    nCount++;
                    lSum += lData.m_lTotal[k];
                    if (!(nCount==nDay && nDay>0 ))
                    {
                        if ( nCount<=nDay || nDay<=0 )
                        {
                            if ( k+nStart<nDay-1 )
                                nTmp++;
                            continue;
                        }
                        lSum -= lData.m_lTotal[k-nDay];

                        lAvg = lSum / nDay;
                    }
                    else
                        lAvg = lSum / nDay;

                    nValue = (int)(nTop-nVert*lAvg/Pub.g_lMulti[nVerPlus]);

                    switch ( nType )
                    {
                        case 1:
                            m_pResultData.m_iLine2[nTmp] = lAvg;
                            m_pXYPos.m_yiLine2[nTmp]=nValue;
                            break;
                        case 2:
                            m_pResultData.m_iLine3[nTmp] = lAvg;
                            m_pXYPos.m_yiLine3[nTmp]=nValue;
                            break;
                        default:
                            break;
                    }
                    nTmp++;
                }
                nType++;
            }
            
        }
    }

    //EMA
    
    //EMA(现价,n)：返回N日指数移动平均,算法：Y=[2*X+(N-1)*Y']/(N+1)
    private final long EMA(long x,long n,long y)
    {

    	// Integer EMA step: x 110, n 12 and previous 100 give (220 + 1100) / 13 = 101.
    	return (2*x+(n-1)*y)/(n+1);
    }

  //SMA
    
    //SMA(现价，N,M)：返回N日加权移动平均,算法：Y=[M*X+(N-M)*Y']/N
    private final long SMA(long x,long n,long m,long y)
    {

    	// Integer SMA step: x 80, n 3, m 1 and previous 50 give (80 + 100) / 3 = 60.
    	return (m*x+(n-m)*y)/n;
    }

    //MACD,计算Diff, Dea, MACD
    private void  CalculatMACD(TechData lData,int nStart, int nLen, int[] nCircles)
    {
        //1.Diff=(EMA(短日均价)-EMA(长日均价))
        //2.Dea=(EMA(Diff,中日))
        //MACD=2*(Diff-Dea)
        
        long        AX,BX;
        long          CX;
        int                    i,nCount;

        if ( lData==null )  return;
        if ( nCircles==null || nCircles.length!=3 )  return;

        nCount = 0;
        AX = BX = CX = 0;
        for (  i=0;i<m_nAnsCount;i++ )
        {
        	
            if ( i>0 )
            {
                AX = EMA(lData.m_lClosePrice[i],nCircles[0],AX);
                BX = EMA(lData.m_lClosePrice[i],nCircles[1],BX);
                CX = EMA(AX-BX,nCircles[2],CX);
            }
            else
            {
                AX = EMA(lData.m_lClosePrice[i],nCircles[0],lData.m_lClosePrice[i]);
                BX = EMA(lData.m_lClosePrice[i],nCircles[1],lData.m_lClosePrice[i]);
                CX = EMA(AX-BX,nCircles[2],AX-BX);
            }            	

            if ( i<nStart )
            {
            	continue;
            }
            m_pResultData.m_iLine3[nCount] = AX-BX;
            m_pResultData.m_iLine2[nCount] = CX;
            m_pResultData.m_iLine1[nCount] = 2*(m_pResultData.m_iLine3[nCount]-m_pResultData.m_iLine2[nCount]);

            nCount++;
            if ( nCount>=nLen )
            {
            	break;
            }
        }
    }

    //KDJ
    //未成熟随机数字，计算RSV,N日内的（收盘－最低）/(最高－最低)
    //K:K线=SMA(RSV,N,1)
    //D:D线=SMA(K,M,1)
    //J:J线=3*K-2*D
    private void CalculatKDJ(TechData lData,int nStart, int nLen, int[] nCircles)
    {
    	
        int     i,nCount,j;
        long    lRSV,lD,lK,lJ;
        long    lMax=0,lMin=0;

        if ( lData==null ) return;

        lK = lD = 0; nCount = 0;
        for (  i=0;i<m_nAnsCount;i++ )
        {
        	 
            if ( i==0)
            {
            	
                if (lData.m_lMaxPrice[i]!=lData.m_lMinPrice[i] )
                    lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i])*Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
                else
                    lRSV = 0;
                lD = SMA(lRSV,nCircles[1],1,0);
                lK = SMA(lD,nCircles[2],1,0);
                lJ = 3*lD-2*lK;
            }
            else if ( i<=nCircles[0]-1 )
            {
            	
                //参数第一日
            	
                for ( j=0;j<=i;j++ )
                {
                	 
                		if ( j==0 )
                		{
                				lMax = lData.m_lMaxPrice[j];
                				lMin = lData.m_lMinPrice[j];
                		}
                		else {
                			if ( lMax<lData.m_lMaxPrice[j] )
                				lMax = lData.m_lMaxPrice[j];
                			if ( lMin>lData.m_lMinPrice[j] )
                				lMin = lData.m_lMinPrice[j];
                		}
                }
                if ( lMax!=lMin )
                    lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
                else
                    lRSV = 0;
                lD = SMA(lRSV,nCircles[1],1,lD);
                lK = SMA(lD,nCircles[2],1,lK);
                lJ = 3*lD-2*lK;
            }
            else
            {
            	 
                //参考第一日
            	
                for ( j = i+1-nCircles[0];j<=i;j++ )
                {
                	
                		if ( j==i+1-nCircles[0] )
                		{
                			
                				lMax = lData.m_lMaxPrice[j];
                				lMin = lData.m_lMinPrice[j];
                		}
                		else {
                			if ( lMax<lData.m_lMaxPrice[j] ) 	lMax = lData.m_lMaxPrice[j];
                			if ( lMin>lData.m_lMinPrice[j] ) 	lMin = lData.m_lMinPrice[j];
                		}
                	            
                }
                if ( lMax!=lMin )
                    lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
                else
                    lRSV = 0; 
                 
                lD = SMA(lRSV,nCircles[1],1,lD);
                lK = SMA(lD,nCircles[2],1,lK);
                lJ = 3*lD-2*lK;
               
            }

            if ( i<nStart ) continue;

         
            m_pResultData.m_iLine1[nCount] = lD;
            m_pResultData.m_iLine2[nCount] = lK;
            m_pResultData.m_iLine3[nCount] = lJ;

            nCount++;
            if ( nCount>=nLen ) break;
            
        }
    }

    //RSI

    //相对强弱指标（RSI），计算现价与昨收
    //基准分类法(SMA(MAX(CLOSE-LC,0),N,1)/SMA(ABS(CLOSE-LC),N,1))*100
    //比较分类法(SMA(MAX(CLOSE-LC,0),N,1)/SMA(CLOSE-LC),N,1)*100
    //LC为昨收，N为周期数
    private void  CalculatRSI(TechData lData,int nStart, int nLen, int[] nCircles)
    {
   

        // Two RSI lines with periods nCircles[0] and nCircles[1]. Gains and losses are summed over
        // the first period, then smoothed as (previous * (n - 1) + move * 10) / n; gain / (gain +
        // loss) is scaled by g_lMulti[m_lMultiples + 1] and rounded by adding 5 and dividing by
        // 10. Gains 30, losses 10 and a multiplier of 1000 give (750 + 5) / 10 = 75; values before
        // the period are 0.
        int                     i,nCount;
        long            nFm,AX,BX,AX2,BX2;
        long            upsum1,downsum1,upsum2,downsum2;
        

        if ( lData==null ) return;

        nCount = 0;
        AX = BX = AX2 = BX2 = 0;
        upsum1 = downsum1 = upsum2 = downsum2 = 0;
        nFm = (int)Pub.g_lMulti[m_lMultiples+1];

        for (  i=0;i<m_nAnsCount;i++ )
        {
        	
        	    if (i==0)
        	    {
        	    	m_pResultData.m_iLine1[nCount]= 0;
        	        m_pResultData.m_iLine2[nCount]= 0;
        	    }
        	    else {
        	        if ( i<nCircles[0] )//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum1 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]); } 
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) 	{ downsum1 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]); }
        	            m_pResultData.m_iLine1[nCount] =0;
        	        }
        	        else if ( i==nCircles[0] )//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i-1]); }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) { downsum1 += (lData.m_lClosePrice[i-1] - lData.m_lClosePrice[i]); }
        	            AX	= upsum1*10/nCircles[0];
        	            BX	= downsum1*10/nCircles[0];
        	            if ( AX+BX!=0 ) { m_pResultData.m_iLine1[nCount]=(upsum1*nFm/(upsum1+downsum1)+5)/10; }
        	            else m_pResultData.m_iLine1[nCount]=0;
        	        }
        	        else//计算滚动
        	        {
        	          
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
        	            {
        	                AX = AX*(nCircles[0]-1)+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
        	                BX *= (nCircles[0]-1);
        	            }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] )
        	            {
        	                AX *= (nCircles[0]-1);
        	                BX=BX*(nCircles[0]-1)+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
        	            }
        	            else
        	            {
        	                AX*=(nCircles[0]-1);
        	                BX *= (nCircles[0]-1);
        	            }
        	            AX /= nCircles[0];
        	            BX /= nCircles[0];
        	            if ( AX+BX!=0 )  m_pResultData.m_iLine1[nCount]=(AX*nFm/(AX+BX)+5)/10;
        	            else m_pResultData.m_iLine1[nCount]=0;
        	           
        	        }
        	        //AX2,BX2,决定第二根线
        	        	
        	        
        	        if ( i<nCircles[1] )	//参数第一日
        	        {
        	           
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum2 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]); }

        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) { downsum2 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]); }
        	            m_pResultData.m_iLine2[nCount]=0;

        	        }
        	        else if ( i==nCircles[1] )	//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            upsum2 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) downsum2 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]);
        	            
        	            AX2 = upsum2*10/nCircles[1];
        	            BX2 = downsum2*10/nCircles[1];
        	            if ( AX2+BX2!=0 )  m_pResultData.m_iLine2[nCount]=(upsum2*nFm/(upsum2+downsum2)+5)/10;
        	            else m_pResultData.m_iLine2[nCount]=0;
        	        }
        	        else			//计算滚动
        	        {
        	               
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            {
        	                AX2 = AX2*(nCircles[1]-1)+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
        	                BX2 *= (nCircles[1]-1);
        	            }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] )
        	            {
        	
        	                AX2 *= (nCircles[1]-1);
        	                BX2 = BX2*(nCircles[1]-1)+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
        	            }
        	            else
        	            {
        	                AX2 *= (nCircles[1]-1);
        	                BX2 *= (nCircles[1]-1);
        	            }
        	            AX2 /= nCircles[1];
        	            BX2 /= nCircles[1];
        	
        	            if ( AX2+BX2!=0 )  m_pResultData.m_iLine2[nCount]=(AX2*nFm/(AX2+BX2)+5)/10;
        	            else m_pResultData.m_iLine2[nCount]=0;
        	        }
        	    }

        	    // Values for bars before nStart overwrite slot 0, which only stays once the page
        	    // begins.
        	    if ( i<nStart ) continue;
        	    nCount++;
        	    if ( nCount>=nLen ) break;
        	        
        	   
        }
    }

    //WR
    //计算威廉指标，(H-C)/(H-L)*100
    private void  CalculatWR(TechData lData,int nStart, int nLen, int[] nCircles)
    {
        // Williams %R over nCircles[0] bars: (highest - close) * 100 / (highest - lowest), then
        // multiplied by g_lMulti[m_lMultiples - 2]; high 110, low 100 and close 104 give 60 before
        // scaling. Multiplier indexes below 2 leave the line untouched, and bars before a full
        // window or with a flat range give 0.
        int     i,nCount,j,k,nMultiples;
        long    lMax,lMin;

        if ( lData==null ||  m_lMultiples<2 ) return;

        if ( lData==null ) return;

        nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];

        nCount = 0;
        lMax = lMin = 0;
        for (  i=0;i<1;i++ ) //只显示一根线
        {
        	
            if ( nCircles[i]<=0 )
            {
                for (j=0;j<m_nAnsCount;j++ ) {
                    m_pResultData.m_iLine1[nCount]=0;
                }
                continue;
            }
            else
            {
                for ( j=0;j<m_nAnsCount;j++ ) {
                	
                    if ( j<nCircles[i]-1 )
                    {
                    	
                        m_pResultData.m_iLine1[nCount]=0;
                    }
                    else
                    {
                    	
                        for ( k=j+1-nCircles[i];k<=j;k++ )
                        {
                        	
                            	if ( k==j+1-nCircles[i] )
                            	{
                            			lMax = lData.m_lMaxPrice[k];
                            			lMin = lData.m_lMinPrice[k];
                            	}
                            	else {
                            		if ( lMax<lData.m_lMaxPrice[k] )	lMax = lData.m_lMaxPrice[k];
                            		if ( lMin>lData.m_lMinPrice[k] )	lMin = lData.m_lMinPrice[k];
                            	}
                            	
                        }
                        if ( lMax!=lMin )
                        {
                            m_pResultData.m_iLine1[nCount]=(lMax-lData.m_lClosePrice[j])*100/(lMax-lMin);
                        }
                        else
                            m_pResultData.m_iLine1[nCount]=0;
                    }
                    if ( j<nStart ) continue;
                    m_pResultData.m_iLine1[nCount] *= nMultiples;
                    nCount++;
                    if ( nCount>=nLen ) break;
                     
                }
            }
        }
    }

    /**
      * \brief 按n天内的涨跌率，来实现
      *				
      */
    private void  CalculatPSY(TechData lData,int nStart, int nLen, int[] nCircles)
    {
    	
        // Counts how many of the last nCircles[0] bars closed above their previous bar and scales
        // by g_lMulti[m_lMultiples] / nCircles[0]: 6 rises in 12 bars give half the multiplier.
        // Output slots fill from 0 and stop at the line length or the series end.
        int     	j,  nTotalUP, nMultiples;
        int     	nDays;
        int 		nBegin;
        int			ako;

        if ( lData==null ) return;

        nMultiples = (int)Pub.g_lMulti[m_lMultiples];
        nDays = nCircles[0]-1;
        ako=0;

        nBegin = nStart-nDays;
        for ( int nos=(nBegin<0?-nBegin:0);nos<nDays+nLen;nos++  )
        {
        	if (nBegin+nos>= m_nAnsCount)	break;
        	if (ako>= m_pResultData.m_iLine1.length) break;
        	nTotalUP = 0;
        	if (nos>=nDays) {
	            for ( j=nos-nDays;j<=nos;j++ )
	            {
	                if ( (nBegin+j>0) && nBegin+j<lData.m_lClosePrice.length && lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1] )
	                    nTotalUP++;
	            }
	            m_pResultData.m_iLine1[ako]= nMultiples*nTotalUP/nCircles[0];
	        
	            ako++;
	            continue;
        	}else {

        		if ((nBegin+nos)>=0) continue;

        		if (nos==0) nTotalUP++;
        		for ( j=1; j<=nos; j++ )
        		{
        			if (j>=lData.m_lClosePrice.length) continue;
        			if ( lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1] )
        				nTotalUP++;
        		}

        		m_pResultData.m_iLine1[ako]= nMultiples*nTotalUP/(nos+1);
        		
        		ako++;
        		
        		continue;
        		
        	}
        }
    }

	/**
	 * The middle band is the mean close of nCircles[0] bars ending at each page bar; the outer
	 * bands add and subtract nCircles[1] times the standard deviation, truncated to an integer.
	 * Closes 10, 12, 14 with width 2 give mean 12, deviation sqrt(8 / 3) truncated to 1, and bands
	 * 14 and 10. Window bars before the series start are left out of the sums while the divisor
	 * stays nCircles[0].
	 */
	private void CalculatBOLL(TechData lData, int nStart, int nLen, int[] nCircles) {
		if (null == lData) {
			return;
		}
		long lTotalPrice;
		long D;
		int i,j,m1,m2,k=0;
		m1=nCircles[0]-1;
	    m2=nStart-m1;
	    for(i=0; i<m1+nLen && i+m2<m_nAnsCount; i++) {
	        if(i<nCircles[0]-1){
	        	this.m_pResultData.m_iLine1[k] = 0;
	        	this.m_pResultData.m_iLine2[k] = 0;
	        	this.m_pResultData.m_iLine3[k] = 0;
	        }else {
	        	lTotalPrice = 0L;
	        
	        	for(j=i-m1; j<=i; j++){
		            if(j+m2<0 || j+m2>=lData.m_lClosePrice.length){
		            	continue;
		            }
		            lTotalPrice += lData.m_lClosePrice[j + m2];
	        	}
	        	this.m_pResultData.m_iLine1[k] = lTotalPrice / (long)nCircles[0];
	
	        	D = 0;
	        	for(j=i-m1; j<=i; j++){
	        		if(j+m2<0 || j+m2>=lData.m_lClosePrice.length){
		            	continue;
		            }
		            D = D + (lData.m_lClosePrice[j+m2] - this.m_pResultData.m_iLine1[k]) * (lData.m_lClosePrice[j+m2] - this.m_pResultData.m_iLine1[k]);
	        	}
	        	D = (long)Math.sqrt(D / (long)nCircles[0]);
	
	        	this.m_pResultData.m_iLine2[k] = (this.m_pResultData.m_iLine1[k] + nCircles[1] * D);
	        	this.m_pResultData.m_iLine3[k] = (this.m_pResultData.m_iLine1[k] - nCircles[1] * D);
	        	k++;
	        }
	    }
	}

	/**
	 * Works from the typical price (open + high + low + close) / 4: the current bar's distance
	 * from the period mean is divided by the mean absolute deviation and scaled by
	 * g_lMulti[m_lMultiples]. Bars before a full period and a zero deviation give 0.
	 */
	public void CalculatCCI(TechData lData, int nStart, int nLen, int[] nCircles) 
    {
        if (null == lData) {
            return ;
        }
        long lTotalPrice, lAveragePrice, D;
	    int k=0;
        try{
	        for(int i=nStart; i<nStart+nLen && i<this.m_nAnsCount; i++) {
	            if(i<nCircles[0]-1){
	            	this.m_pResultData.m_iLine1[k] = 0;
	            	k++;
	            } else {
	                lTotalPrice = 0L;
	                for(int j=i+1-nCircles[0]; j<=i; j++){
	                    lTotalPrice += (lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4L;
	                }
	                lAveragePrice = lTotalPrice / nCircles[0] ;
	                D = 0L;
	                for(int j=i+1-nCircles[0]; j<=i; j++){
	                    D += Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4.0 - lAveragePrice);
	                }
	                D /= nCircles[0];
	
	                if(D>0){
	                    // 1000 / 15 stands for the usual 1 / 0.015 CCI factor
	                    this.m_pResultData.m_iLine1[k] =(int)((((double) lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i])/ 4.0 - lAveragePrice)*1000.0*Pub.g_lMulti[m_lMultiples] / (15L * D));
	                }else {
	                	this.m_pResultData.m_iLine1[k] = 0;
	                }
	                k++;
	            }
	        }    
        }catch(NullPointerException e) {
        	
        }
        
    }

	/**
	 * Copies the two indicator-11 lines from nStart, up to nLen values; indexes past the decoded
	 * arrays are skipped.
	 */
	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, int[] nCircles) {
        int k=0;
        if (null == lData) {
            return ;
        }
        
	    int i=0;
        for(i=0; i<this.m_nAnsCount; i++) {
        	try{
	        	// Copying starts at nStart.
	        	if (i < nStart || i >= lData.m_lZhuLiZhiJinXian.length) continue;
	        	this.m_pResultData.m_iLine1[k] = lData.m_lZhuLiZhiJinXian[i];
	        	this.m_pResultData.m_iLine2[k] = lData.m_lShanHuZhiJinXian[i];
		        k++;
		        if (k >= nLen)
		        	return;
        	}catch(Exception e) {
        		
        	}
        }
	}
}
