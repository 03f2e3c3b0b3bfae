package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Image;
import java.util.Vector;
import android.graphics.Paint;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import android.util.Base64;

public class GjscHqTechCanvas extends GjscHqTechBase {

	/**
	 * When true the crosshair is shown: horizontal drags move m_nSelIndex instead of scrolling,
	 * the scroll offset ignores the current drag, and DrawShowLine draws the selected bar. Taps on
	 * the price area toggle it, the back key clears it first, and any change of candle width
	 * clears it.
	 */
	public boolean m_bShowLine;
	/**
	 * Absolute index in m_TechData of the leftmost visible bar, set by initRect from
	 * CaltDispStartPos. Window arrays are offset by it: slot k of m_pResultData and m_pXYPos holds
	 * bar m_nDispStartPos + k.
	 */
	public int m_nDispStartPos;
	/**
	 * Full bar history for the current stock and cycle, oldest bar at index 0 and newest at
	 * m_nAnsCount - 1. getTechData2013 creates and extends it, arraycopyResultData replaces it
	 * with a resized copy, and ClearData drops it.
	 */
	public TechData m_TechData;

	/**
	 * Number of bars that fit across the chart at the current candle width, from getPageSize;
	 * recomputed in initRect and whenever the width changes.
	 */
	public int m_nPageSize;
	/**
	 * Indicator data cut to the visible window and aligned date by date with m_pResultData;
	 * rebuilt in initRect from m_cZFXFTechYunChouWeiWouData while record.m_bZFXFYunChouWeiWou is
	 * 1, and read by ZFXFDrawKLine and CalculatRealTimeHQ.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	/**
	 * Raw per-bar records decoded from the reply to request 20181; filled only by the first reply
	 * after ClearData, which resets it to null.
	 */
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	/**
	 * Raw records from the reply to request 20182, three values per bar; also filled only by the
	 * first reply after each ClearData.
	 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;

	public TechResultData m_pResultData;
	/**
	 * Pixel coordinates for the visible window: m_x holds bar centres from CalculatXPos and the y
	 * arrays hold positions for averages and volume lines, where 0 marks a point that DrawPrice
	 * skips.
	 */
	public TechXYPos m_pXYPos;

	/**
	 * Another canvas that receives createReq calls on page 1606, both on the first load of bar
	 * data and when InBsPoint finds a hit.
	 */
	public CanvasInterface m_canvas;
	/**
	 * Zoom button images, created on first use in DrawTechBigSmall at four font heights square.
	 */
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;

	/**
	 * Committed horizontal scroll offset in pixels, kept at or below 0: 0 puts the newest bar at
	 * the right edge and more negative values show older bars. ACTION_UP clamps it between -(total
	 * bar width - price width) and 0, and CaltDispStartPos turns it into a shift in whole bars.
	 */
	public int nXPadRight = 0;
	/**
	 * Read from the eight header bytes after the high and low in getTechData2013.
	 */
	public long m_lFreeVolume;

	/**
	 * Sent as Direction in setTechReq.
	 */
	public int m_nKLineType;
	/**
	 * Largest absolute value seen among the four level-2 series in getTechData2013; it only grows,
	 * and ClearData does not reset it.
	 */
	public long m_nZlgzMax = 0;
	/**
	 * Cycle names indexed by m_nCycle; CreateDataImage blanks the entry for the current cycle
	 * before using it.
	 */
	public String[] m_nKLineNameArray = { "日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线", "月线", "", "", "MIN" };
	/**
	 * Candle widths in pixels selected by m_nKLineWidthIndex (0 to 6): entry 0 is a raw 3 pixels
	 * and the rest are converted from dip. getEveryKLineWidth adds spacing to give the step
	 * between bars.
	 */
	public int[] m_nKLineWidthArray = { 3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19) };
	/**
	 * Index into m_nKLineWidthArray. Down keys and the big button raise it, up keys and the small
	 * button lower it, and out-fund stock types set it to 0 in the constructor and to 2 when data
	 * arrives.
	 */
	public int m_nKLineWidthIndex = 1;

	/**
	 * Cycle code sent as StockIndex in setTechReq; codes 7 and 8 also send a custom length from
	 * record.m_nSelfDayCycle or record.m_nSelfMinCycle as Volume.
	 */
	public int m_nCycle;
	/**
	 * Rows of the side cycle list parsed from the 'techlandscapeindicate' setting: column 0 is the
	 * label, column 1 the code passed to setIndicateCircleFormPopWindow, and column 2 is "1" for a
	 * highlighted row. Rows 0 and 1 form one group and rows from 2 on form another; a tap changes
	 * flags only inside its own group.
	 */
	String pCycleDwRect[][];
	/**
	 * Date and rectangle pairs searched by InBsPoint on page 1606; DrawKLine and ZFXFDrawKLine
	 * clear it at the start of each draw on that page.
	 */
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	/**
	 * Pairs a bar date with a screen rectangle for hit tests. The date is kept as its decimal
	 * string so it can be compared with a formatted date.
	 */
	private class DateRect {

		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}
	}
	/**
	 * Set once a foreground reply returns fewer records than the requested span, meaning the
	 * server has no older bars. CaltPageCount then counts the warm-up bars as pages and rounds up.
	 * ClearData resets it.
	 */
	public boolean m_bReqAllTechs;

	/**
	 * Picks the cycle from the page type: pages 1004, 1604 and 1606 read it from PARAM_TECH_TYPE,
	 * each other listed page type maps to a fixed code, and any remaining type uses 0. It then
	 * records the stock, sets the info-row layout, loads the shared indicator table, computes the
	 * warm-up length and title, and marks the side-list row matching record.m_nKlineFuquan.
	 * pStockStruct_ must not be null.
	 */
	public GjscHqTechCanvas(Activity activity_, View view_, int nPageType_, CRect rcBody_, GjscHqTechLayout parent_, GjscHqTopLayout vTopQuote_, StockStruct pStockStruct_) {
		super(activity_, view_, nPageType_, rcBody_, parent_);

		m_vTopQuote = vTopQuote_;
		pageInfo.m_nPageType = nPageType_;
		m_nIndicate = 3;
		switch (pageInfo.m_nPageType) {
		case 1004:
		case 1604:
		case 1606:
			// An empty parameter means cycle 0; a non-numeric one makes Integer.parseInt throw
			// NumberFormatException out of the constructor.
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			if (!tmpType.equals("")) {
				m_nCycle = Integer.parseInt(tmpType);
			} else {
				m_nCycle = 0;
			}
			if (pageInfo.m_nPageType == 1606) {
				// 该页面使用中等K线宽度
				m_nKLineWidthIndex = m_nKLineWidthArray.length / 2;
			}
			break;
		case 1236:
			m_nCycle = 5;
			break;
		case 1237:
			m_nCycle = 6;
			break;
		case 1238:
			m_nCycle = 9;
			break;
		case 1239:
			m_nCycle = 4;
			break;
		case 1240:
			m_nCycle = 1;
			break;
		case 1241:
			m_nCycle = 2;
			break;
		case 1242:
			m_nCycle = 3;
			break;
		default:
			m_nCycle = 0;
			break;
		}
		// Initial request length: the bars that fit at the narrowest width plus warm-up bars for
		// the indicators. ClearData recomputes it the same way before each full reload.
		m_nEndPos = getReqCount(0);
		// Hit rectangles for up to five buttons. onTouchEvent treats slot 0 as the
		// record.m_nKlineFuquan toggle, slot 1 as the indicator switch, slots 2 and 3 as the zoom
		// buttons that DrawTechBigSmall sets, and slot 4 as the history link.
		m_rIndicatebtn = new CRect[5];
		m_CurrStockCode = pStockStruct_.m_StockCode;
		m_bLocalStockType = pStockStruct_.m_StockType;
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		// m_nRealTimeLen[0] is the first moving-average column of m_dealinfo and m_nRealTimeLen[1]
		// is the number of those columns; the indicator block starts at their sum. For example {8,
		// 4, 3, 0} puts the averages in columns 8 to 11 and the indicator from column 12. Out-fund
		// types start at the narrowest candle.
		if (record.IsOutFundStockType(m_bLocalStockType)) {
			m_nKLineWidthIndex = 0;
			if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
				m_nRealTimeLen = new int[] { 0, 3 };
			else
				m_nRealTimeLen = new int[] { 0, 2 };

		} else {
			m_nRealTimeLen = new int[] { 8, 4, 3, 0 };
		}
		//指标序号设置
		if (record.m_nKIndicate == null) {
			// The table lives in record and is shared, so it is parsed here only when no earlier
			// screen has loaded it. Each row is one indicator, with numeric parameters from column
			// 2 on, ended by "-1" where fewer are used.
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		record.m_nKlineCaoPan = 0;
		// Sets record.m_nKIndicateMaxDay, which getReqCount, keyPressedStockUpDown and
		// CaltPageCount use, and loads the custom day and minute cycle lengths from rows 0 and 1.
		this.CalculatKIndicateMaxDay();
		setTitle();
		pCycleDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techlandscapeindicate", 8));
		//复权指标初始化
		if (record.m_nKlineFuquan == 0) {
			pCycleDwRect[0][2] = "1";
			pCycleDwRect[1][2] = "0";
		} else if (record.m_nKlineFuquan == 1) {
			pCycleDwRect[0][2] = "0";
			pCycleDwRect[1][2] = "1";
		}
		
	}

	// 设置指标
	@Override
	public void setType(int nIndex) {
		// Routes the code to setIndicateCircleFormPopWindow, which decides by value range whether
		// to change the cycle, the indicator or a data option.
		this.setIndicateCircleFormPopWindow(nIndex);				
	}

	/**
	 * Sends request 20181 in the foreground for the current stock; setYunChouWeiWo fills its
	 * fields and getYunChouWeiWoZhiBiao reads the reply. m_bHaveSending stays true until initData
	 * or an action-32 reply clears it, which holds off key repaints and further older-data
	 * requests.
	 */
	public void RefreshYunChouWeiWoInfo() {
		// 请求运筹帷幄数据
		m_bHaveSending = true;
		final Req j = new Req(20181, 0, GjscHqTechCanvas.this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	/**
	 * Same as RefreshYunChouWeiWoInfo but with request 20182, whose reply getZhiJinZhiShuZhiBiao
	 * decodes.
	 */
	public void RefreshZhiJinZhiShuInfo() {
		// 请求资金指数数据
		m_bHaveSending = true;
		final Req j = new Req(20182, 0, GjscHqTechCanvas.this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	@Override
	public void RefreshTradeStockInfo() {
		// Full reload: wipe the chart state, make setTechReq use the explicit m_nStartPos to
		// m_nEndPos range even for a background request, and send a foreground request.
		this.ClearData();
		m_bReqAllData = true;
		this.createReq(false);

	}

	/**
	 * Returns the canvas to its no-data state: start position 0, zero price and volume ranges, no
	 * history or window arrays, crosshair off, selection at 0 and request length recomputed. The
	 * two raw indicator data objects are dropped as well, so their next replies are decoded again.
	 */
	public void ClearData() {
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		pageInfo.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;

		m_nSelIndex = 0;
		m_nEndPos = this.getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		// The end of history is unknown again after a reset.
		m_bReqAllTechs = false;
		// Only when a top quote view is attached; it gets a fresh StockData so values from before
		// the reset are not shown.
		if (m_vTopQuote != null) {
			StockData m_StockData = new StockData();
			m_vTopQuote.m_pStockData = m_StockData;
			m_vTopQuote.initData();
		}

	}

	/**
	 * Binds the Android Canvas to the shared Graphics wrapper, clears the body and draws with zero
	 * offsets. An exception from CreateDataImage is swallowed, so the frame stays partly drawn
	 * instead of failing the view. nPaintTimes cycles through 0 to 5.
	 */
	@Override
	public void onDraw(Canvas g_) {
		m_pGraphics.SetCanvas(g_);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {

		}
		nPaintTimes++;
		if (nPaintTimes > 5)
			nPaintTimes = 0;
	}

	/**
	 * Empty override: replies that getTechData2013 passes on for saving are not stored by this
	 * canvas.
	 */
	@Override
	public void doSaveReqToDB(Req pReqData) {

	}

	/**
	 * Folds an array into a running {max, min} pair and returns a new pair. The minimum treats 0
	 * as not set, so a 0 start is replaced by the first value: from {0, 0} the data {5, -3, 2}
	 * gives max 5 and min 5, then -3, for the result {5, -3}. A null array returns the input
	 * values unchanged.
	 */
	private long[] GetMaxMinValue(long lData[], long nMaxMin[]) {
		long nMax = nMaxMin[0];
		long nMin = nMaxMin[1];
		if (lData != null) {
			for (int i = 0; i < lData.length; i++) {
				if (nMax < lData[i])
					nMax = lData[i];
				if (nMin > lData[i] || nMin == 0)
					nMin = lData[i];
			}
		}
		return new long[] { nMax, nMin };
	}

	public long[] GetMaxDelta(TechResultData pResultData) {
		long nMaxMin[] = GetMaxMinValue(pResultData.m_iLine1, new long[] { 0, 0 });
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		return GetMaxMinValue(pResultData.m_iLine3, nMaxMin);
	}


	/**
	 * Runs in two phases. First it writes the lower panel's top, middle and bottom labels
	 * (m_sLeftDataLable 5 to 7) and the nMaxValue and nMinValue that later scale the indicator
	 * lines; then it draws. Synchronized with getData, so a reply cannot replace m_TechData or the
	 * window arrays halfway through a draw.
	 */
	public synchronized void CreateDataImage(Graphics g)
	{
		// Also used after the label phase to scale indicator lines, so they stay 0 for modes that
		// leave them unset.
		int nMaxValue=0;
		int nMinValue=0;
		try
		{
			// Percentage mode has a fixed 0 to 100 scale.
			if(m_bIsShowJczb && m_bIsDpcw)
			{
				m_sLeftDataLable[5] = "100%" ;
				m_sLeftDataLable[6] = "50%" ;
				m_sLeftDataLable[7] = "0%" ;
			}
			else if(m_nIndicate == 3)
			{
				// Volume labels: the top is the window's highest volume and the middle is half of
				// it, so m_lMaxVolume 1,000,000 gives 1,000,000 and 500,000 to format.
				long tmpMaxVolume = m_lMaxVolume ;
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2);
				tmpMaxVolume = m_lMaxVolume/2 ;
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2) ;
				m_sLeftDataLable[7] = "0" ;
			}
			else if(m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate== 7 || m_nIndicate == 8)
			{
				// Indicators 5 to 8 use a fixed range from 0 to Pub.g_lMulti[m_lMultiples], the
				// unit their calculators scale to, and the labels are built from those bounds
				// times 100.
				nMaxValue = (int)Pub.g_lMulti[m_lMultiples] ;
				nMinValue = 0 ;
				m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue* 100, m_lMultiples, 2);
				int i=(nMaxValue+nMinValue)/2;
				m_sLeftDataLable[6] = Pub.GetFormatString(i*100, m_lMultiples, 2) ;
				m_sLeftDataLable[7] = Pub.GetFormatString(0, m_lMultiples, 2) ;
			}
			else
			{
				if(m_bIsShowJczb && m_bIsDpcw)
				{
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int)nMaxMin[0] ;
					nMinValue = (int)nMaxMin[1] ;
					m_sLeftDataLable[5] = nMaxValue + "%";
					int i=(nMaxValue+nMinValue)/2;
					m_sLeftDataLable[6] = (nMaxValue+nMinValue)/2 + "%" ;
					m_sLeftDataLable[7] = nMinValue + "%" ;
				}
				else
				{
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int)nMaxMin[0];
					nMinValue = (int)nMaxMin[1] ;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue, m_lMultiples, 2);
					int i=(nMaxValue+nMinValue)/2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue, m_lMultiples, 2) ;
				}
			}
		}
	    catch(Exception ex)
	    {
	    	TztLog.e("error", TztLog.getStackTraceString(ex));
	    }

		// Out-fund types get a single frame with a close line, plus a second line for the HuoBi
		// kind, with no candles and no indicator panel.
		if(record.IsOutFundStockType(m_bLocalStockType))//海外基金走势
		{
			setTrendImageStyle();
			DrawOutFundFrame(g);
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
			DrawTimeLable(g, m_rVolume,m_rVolume.left);
			if (m_nAnsCount > 0)
			{
				// For these types CalculatOutFundPrice stores close positions in m_ypAvg5 and the
				// second series in m_ypAvg10, so the average arrays hold plain values here.
				DrawPrice(g,m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,fontColor);	// 5日均线
				if(record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
					DrawPrice(g,m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,0xFFFFAA00);	// 10日均线
				}
				DrawRealTime(g, m_rPrice , m_dealinfo,"");
				if(m_bShowLine){
					// The last argument tells DrawShowLine on which side the selection falls: true
					// when the selected bar is in the left half of the page, e.g. with page size
					// 60 and the 25th visible bar selected, 24 <= 30.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));	
				}
		}
		}
		else
		{
			setTrendImageStyle();
			DrawPriceFrame(g,false);
			setTrendStringStyle();
			// Blanks the name of the current cycle in the shared array, so DrawRechCircle here and
			// DrawRealTime below both receive an empty name for it.
			m_nKLineNameArray[m_nCycle] = "";
			DrawRechCircle(g,m_rPrice,m_nKLineNameArray[m_nCycle]);
			// Pages 1604 and 1606 have no lower panel: no volume frame, labels or indicator, and
			// the time labels go under the price area instead.
			if((pageInfo.m_nPageType != 1604) && (pageInfo.m_nPageType != 1606))
			 DrawVolumeFrame(g,false);	
			
			// No bars yet: frames and axis labels only.
			if(m_nAnsCount <= 0)
			{
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
				if((pageInfo.m_nPageType != 1604) && (pageInfo.m_nPageType != 1606))
				  DrawVolumeLable(g, m_rVolume,Paint.Align.LEFT);
				DrawTimeLable(g, m_rVolume,m_rVolume.left);
			}
			else
			{
				if(m_pResultData != null){
					// Price span for candle scaling; initRect keeps it at least 4, and DrawKLine
					// returns at once if it is 0.
					long maxDelta = m_lMaxPrice - m_lMinPrice ;
					switch(pageInfo.m_nPageType)
					{
					// Page 1607 shows only a line through the m_ypAvg5 positions instead of
					// candles.
					case 1607:
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
						break;
					default:
						// With record.m_bZFXFYunChouWeiWou set, candles get the extra markers of
						// ZFXFDrawKLine and two trend lines replace the moving averages. Otherwise
						// plain candles are drawn and, if record.m_nKlineShowJunXian is 1, four
						// average lines whose colours match the average columns of the info row.
						if (record.m_bZFXFYunChouWeiWou == 1)
						{
							ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
									maxDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nUpPriceColor, m_nDownPriceColor);
						}
						else
						{
							DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
									maxDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nUpPriceColor, m_nDownPriceColor);
						}
						if (record.m_bZFXFYunChouWeiWou == 1)
						{
							// Each trend line is drawn only once initRect has built
							// m_cZFXFResultData and ZFXFCalculatQuanXian has filled its y
							// positions.
							if (m_cZFXFResultData != null
									&& m_cZFXFResultData.m_lXiaQuShiXianPosY != null)
							{
									DrawPrice(g, m_rPrice, m_pXYPos.m_x,
									m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255,
											100));
							}
							if (m_cZFXFResultData != null
									&& m_cZFXFResultData.m_lShangQuShiXianPosY != null)
							{
									DrawPrice(g, m_rPrice, m_pXYPos.m_x,
									m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255,
											25, 0));
							}
						}
						else if(record.m_nKlineShowJunXian == 1)
						{
							//划出4条均线
							//20日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							//10日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							
							// 5日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							// 30日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);

						}
						break;
					}
		

					// Lower panel. Indicator lines are scaled between nMaxValue and nMinValue from
					// the label phase, so the labels and the lines share one range.
					if((pageInfo.m_nPageType != 1604) && (pageInfo.m_nPageType != 1606))
					{
						try
						{
							if(m_bIsShowJczb && m_bIsDpcw)
							  DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
							else
							{
								switch(m_nIndicate)
								{
								case 9:
									// BOLL widens the range to include the window's price range,
									// because DrawBOLL draws price bars in the same panel; 0 in
									// nMinValue counts as not set.
									if(nMaxValue < m_lMaxPrice) nMaxValue = (int)m_lMaxPrice;
									if(nMinValue > m_lMinPrice || nMinValue == 0) 
										nMinValue = (int)m_lMinPrice;
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,m_pResultData.m_lClosePrice,
											 m_nKLineWidthArray[m_nKLineWidthIndex], m_nDispStartPos, nMaxValue, nMinValue, m_nUpPriceColor,m_nDownPriceColor);
									break;
								case 14:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									break;	
								// Volume bars use the y positions precomputed by CalculatVolume
								// rather than nMaxValue, and the three lines are its volume
								// averages.
								case 3:
									DrawVolume(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine1, m_pResultData.m_lOpenPrice,m_pResultData.m_lClosePrice,
											 m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,m_nDownPriceColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nBlueColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nPurpleColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine4, m_nYellowColor);
									break;
								case 4:
									DrawMACD(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nPurpleColor);
									break;
								case 5:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nBlueColor);
									break;
								case 6:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									break;
									
								case 7:
								case 8:
								case 10:
								case 11:
								case 12:
								case 13:
								case 20:
								case 21:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									break;
								
								case 16:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine4, nMaxValue, nMinValue, m_nBlueColor);
									break;
							
								case 15:
								case 17:
								case 18:
								case 19:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									break;
								
								default:
									// Unknown code: reset to volume and recompute; the volume
									// panel appears on the next repaint.
									m_nIndicate = 3;
									CalculatIndicate();
									break;
								}
							}
						}catch(Exception e){
						}
					}
					// Axis labels are drawn after the series so they stay on top.
					setTrendStringStyle();
					DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
					if((pageInfo.m_nPageType != 1604) && (pageInfo.m_nPageType != 1606))
					{
						DrawVolumeLable(g, m_rVolume,Paint.Align.LEFT);
						DrawTimeLable(g, m_rVolume,m_rVolume.left);
					}
					else
						DrawTimeLable(g, m_rPrice,m_rPrice.left);
					// Zoom buttons sit on the bottom edge of the price area; their hit rectangles
					// are fixed on the first call.
					DrawTechBigSmall(g,m_rPrice);	
					// Page 1606 always shows the crosshair box; other pages show the info row and
					// add the crosshair only while m_bShowLine is set.
					if(pageInfo.m_nPageType==1606)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));
					else{
						DrawRealTime(g, m_rPrice , m_dealinfo,record.IsOutFundStockType(m_bLocalStockType)?"":m_nKLineNameArray[m_nCycle]);	
						if(m_bShowLine){
							DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));	
						}
					}
					
				}
			}
		}	 
		
	}

	/**
	 * Draws the side list of pCycleDwRect labels in a bordered box, highlights rows whose flag is
	 * "1", draws a divider under row 1 between the two groups, and rebuilds m_rCyclebtn for
	 * onTouchEvent. Rows share the height equally with text centred in each: a 300-pixel box with
	 * 6 rows gives 50 pixels per row.
	 */
	public void DrawTechCycle(Graphics g,CRect rCycle)
	{
		g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(rCycle.left+nDeltaX,rCycle.top+nDeltaY,rCycle.Width()-record.get1Pix(),rCycle.Height()+record.get1Pix());
		m_rCyclebtn = new CRect[pCycleDwRect.length];
		int nLineHeight=rCycle.Height()/pCycleDwRect.length;
		// Baseline of row 0 is the row bottom minus half the spare space; with top 100, row height
		// 50 and font height 20 it is 100 + 50 - 15 = 135.
		int Y=rCycle.top+(nLineHeight-(nLineHeight-getFontHeight())/2);
		int X=(rCycle.left+rCycle.right)/2;
		
		for(int i=0;i<pCycleDwRect.length;i++)
		{

			g.setColor(pCycleDwRect[i][2].equals("1")?-14053405:Pub.fontColor);
			g.setColor(Pub.getColor(getContext(),pCycleDwRect[i][2].equals("1")?"tzt_gjstyletrend_landscape_hqtopname_fontcolor":"tzt_buttonbar_trend_normal_color"));
			g.drawString(pCycleDwRect[i][0],nDeltaX+X,nDeltaY+Y,Paint.Align.CENTER);
			m_rCyclebtn[i] = new CRect(rCycle.left,Y-(rCycle.top+(nLineHeight-(nLineHeight-getFontHeight())/2)),rCycle.right,Y+(nLineHeight-getFontHeight())/2);
			if(i==1)
			{
				g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				g.drawLine(rCycle.left+nLineHeight/2,Y+(nLineHeight-getFontHeight())/2,rCycle.right-nLineHeight/2,Y+(nLineHeight-getFontHeight())/2);
			}
			Y+=nLineHeight;
		}
		
	}

		/**
		 * Frame for out-fund types: outlines m_rPrice and m_rVolume, which CalculatOutFundRect
		 * sets to the same rectangle, and draws one horizontal rule.
		 */
		public void DrawOutFundFrame(Graphics g)
		{
			g.setColor(Pub.TrendFrameBoderColor);
			g.drawRect(m_rPrice.left+nDeltaX,m_rPrice.top+nDeltaY,m_rPrice.Width()+1,m_rPrice.Height()+2);
			g.drawRect(m_rVolume.left+nDeltaX,m_rVolume.top+nDeltaY,m_rVolume.Width()+1,m_rVolume.Height()+2);
			int y = (m_rPrice.bottom+m_rVolume.bottom)/2+1;
			g.drawLine(m_rVolume.left+nDeltaX,nDeltaY+y,m_rVolume.left+nDeltaX+m_rVolume.Width(),nDeltaY+y);
		}

		/**
		 * Draws the widen and narrow buttons on the bottom of rect. When the configured
		 * QuanShangID is 3600 both sit at the right edge with widen outermost; otherwise widen
		 * starts at the centre and narrow sits just left of it. The images rise three quarters of
		 * their height above rect.bottom.
		 */
		public void DrawTechBigSmall(Graphics g,CRect rect)
		{
			int nSize = getFontHeight()*4;
			if(m_imgTech2Bigbtn==null)
				m_imgTech2Bigbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(),"tzt_tech2big"),nSize,nSize);
			if(m_imgTech2Smallbtn==null)
				m_imgTech2Smallbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(),"tzt_tech2small"),nSize,nSize);
			int x1,x2;
			if(Rc.cfg.QuanShangID == 3600){
				x1 = rect.left+rect.Width()-nSize;
				x2 = rect.left+rect.Width()-nSize*2;
			}else{
				x1 = rect.left+rect.Width()/2;
				x2 = rect.left+rect.Width()/2-nSize;
			}
			int y = rect.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
			// Hit rectangles are created once and keep the first position; onTouchEvent maps slot
			// 2 to a wider candle and slot 3 to a narrower one.
			if(m_rIndicatebtn[2]==null)
				m_rIndicatebtn[2] = new CRect(x1,y,x1+nSize,rect.bottom);
			if(m_rIndicatebtn[3]==null)
				m_rIndicatebtn[3] = new CRect(x2,y,x2+nSize,rect.bottom);
			// dim a button once the line width can go no further that way
			int alpha = 255;
			if(m_nKLineWidthIndex==m_nKLineWidthArray.length-1)
				alpha = 85;
			g.drawImage(m_imgTech2Bigbtn,x1,y,alpha,255);
			// The narrow button dims at index 0, as the widen button does at the last index.
			// Dimming only changes alpha; taps still reach keyPressedStockUpDown, which returns
			// without change at the limits.
			alpha = m_nKLineWidthIndex==0?85:255;
			g.drawImage(m_imgTech2Smallbtn,x2,y,alpha,255);
		}

	/**
	 * Draws a polyline through the point pairs, clipped to rRect. A y of 0 marks a missing value,
	 * and the segments on either side of it are skipped. Points above the top are moved to the
	 * top, writing into the caller's array since tmpYPos refers to it. lYPos must be at least as
	 * long as lXPos. Line width and anti-aliasing are reset to 0 and off afterwards.
	 */
	public void DrawPrice(Graphics g, CRect rRect, int lXPos[], int lYPos[],
			int nColor) {
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		int nStart = 1;
		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());
		g.setColor(nColor);
		for (int i = nStart; i < tmpXPos.length; i++) {
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;
			if (tmpYPos[i - 1] < rRect.top)
				tmpYPos[i - 1] = rRect.top;
			if (tmpYPos[i] < rRect.top)
				tmpYPos[i] = rRect.top;
			g.drawLine(tmpXPos[i - 1] + nDeltaX,
					tmpYPos[i - 1] + nDeltaY, tmpXPos[i] + nDeltaX, tmpYPos[i]
							+ nDeltaY);
		}
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}

	public void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int lXPos[], long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		// A zero price span would divide by zero below.
		if (lData == null || lMaxDelta == 0) {
			return;
		}
		int[] tmpXPos = lXPos; // 区域X坐标
		TechResultData tmpData = lData; // 记录数据
		// vDiv is pixels per price unit multiplied by Pub.g_lMulti[tmpMultiples], and each y
		// divides that factor back out, which keeps precision in integer math. With height 200,
		// span 400 and factor F, vDiv is F/2 and a price 100 above m_lMinPrice sits (F/2 * 100) /
		// F = 50 pixels above the bottom.
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		int y = (rRect.top + rRect.Height());
		// Half the candle width, used to centre the body on the bar's x; a width of 1 needs no
		// offset.
		int half;
		if (nWidth == 1) {
			half = 0;
		} else {
			half = nWidth / 2;
		}
		setTrendImageStyle();

		m_pGraphics.SetLineWidth(2);

		// Each draw on page 1606 starts with no hit rectangles.
		if (pageInfo.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		int nPos = 0;
		int nOpen = 0;
		int nHeigh = 0;
		int nLow = 0;
		int nClose = 0;
		int kh;
		// i runs over absolute bar numbers nStart to nStart + len - 1; window arrays are read at i
		// - nStart, while the colour table in m_TechData is read at i itself.
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			nOpen = y - (int) (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

			nHeigh = y - (int) (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

			nLow = y - (int) (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			nClose = y - (int) (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

			nPos = tmpXPos[i - nStart];

			// In this mode each bar takes its colour from the server-supplied colour codes instead
			// of from rise or fall.
			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}

			// Rising bar: the body runs from the close at the top down to the open.
			if ((tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart])) // 收盘价大于开盘价 收阳

			{
				// Bodies are at least 2 pixels tall: for open at y 120 and close at y 119 the gap
				// is 1, so kh becomes 2 and the close edge moves up to 118.
				if ((nOpen - nClose) < 2) {
					kh = 2;
					nClose--; // 补偿向上对齐
				} else {
					kh = nOpen - nClose;
				}
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// Wicks run from the high to one pixel inside the top of the body and from one
				// pixel inside the bottom of the body to the low.
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose + 1);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				// Rising bodies are hollow in the m_bGjscKLineStyle style, except at the narrowest
				// width where they are filled.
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
					// Equal open and close: colour by comparison with the previous close, up, down
					// or neutral; the first two bars of the window use the neutral colour.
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
			}

		}
	}

	/**
	 * Same scaling, body and wick geometry as DrawKLine, with rising bodies drawn hollow. While
	 * record.m_bZFXFYunChouWeiWou is 1 it overlays, per bar, gradient blocks when the A1, A7 or
	 * A13 values of m_cZFXFResultData are positive, arrow glyphs for m_lShangJiaTou and
	 * m_lXiaJiaTou, number labels from m_lNum1 and m_lNum4, and a star at the low of the last bar.
	 * Those arrays must be at least as long as the window.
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
		if (pageInfo.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		int nPos = 0;
		int nOpen = 0;
		int nHeigh = 0;
		int nLow = 0;
		int nClose = 0;
		int kh;

		for (int i = nStart; i < tmpXPos.length + nStart; i++) {

			nOpen = y - (int) (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

			nHeigh = y - (int) (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

			nLow = y - (int) (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			nClose = y - (int) (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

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

				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);

				// Base left edge and width for the stacked blocks; each later block is narrower
				// and shifted right.
				int tempX = tmpXPos[i - nStart] - half + nDeltaX;
				int tempWidth = nWidth + 1;

				if (record.m_bZFXFYunChouWeiWou == 1) {
					// On a rising bar the A1 blocks fill the lower half of the body, ending one
					// pixel above the open edge.
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						// Six blocks in deepening colours, each drawn over the last: step s is
						// offset tempWidth*s/20 (none for the first) and is tempWidth -
						// tempWidth*s/10 wide. For tempWidth 20 the widths are 18, 16, 14, 12, 10,
						// 8 at offsets 0, 2, 3, 4, 5, 6, each kh/2 tall.
						g.setColor(getRGBColor(255, 51, 0));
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
					// A7 blocks start at the close edge and fill the upper half of the body.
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
					// A13 blocks take the same lower-half place as A1 and, drawn later, cover them
					// when both are set.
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
						// The up arrow is centred on the bar, with its baseline 4 pixels below the
						// open edge.
						g.drawString("↑", nDeltaX + nPos
								- getStringWidth("↑") / 2.0F, nDeltaY + nOpen - 1
								+ 5);
					}

					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_NewPr1 != null
							&& m_cZFXFResultData.m_NewPr1[i - nStart] > 0)
					{
						// The m_lNum1 label goes kh/2 further down, under the arrow, formatted
						// with m_lMultiples and 2 decimals.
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

				// On a falling bar the open is the top edge, so A1 and A13 blocks fill the upper
				// half from the open, and A7 fills the half that ends at the close edge.
				if (record.m_bZFXFYunChouWeiWou == 1) {
					if (m_cZFXFResultData != null
							&& m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));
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
						// The down arrow is placed from the high of the bar, about half a body
						// above it.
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
							// The m_lNum4 label sits near the high, moved by the body height.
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
				// Only on the last window bar: the star uses the last entry of m_NewPr6, else of
				// m_NewPr7; with neither positive an empty string is drawn.
				if (i == tmpXPos.length + nStart - 1)
				{
					g.setColor(nUpColor);
					String tempStr = "";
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

    /**
     * Draws one vertical bar per point from the zero line to the value, coloured by sign and
     * scaled directly by height over (lMaxValue - lMinValue); equal bounds return at once so
     * nothing divides by zero. With height 100 and range -50 to 50, the zero line is 50 pixels
     * above the bottom and a value of 20 reaches 70 pixels above it.
     */
    public void DrawMACD(Graphics g,CRect rRect, int[] lXPos, long[] lData, int lMaxValue, int lMinValue, int nUpColor, int nDownColor) {


        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        long[] tmpData = lData;

        int y = rRect.top + rRect.Height();

        int lMaxDelta = lMaxValue - lMinValue;

        CalculatVerPlus(rRect.Height(), lMaxDelta);

        int tmpy1;

        // Zero line; when lMinValue is above 0 it would fall below the panel, so it is held at the
        // bottom.
        int tmpy0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
        if (tmpy0 > y)
            tmpy0 = y;

        for (int i = 0; i < tmpXPos.length; i++) {

            tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height() / lMaxDelta));

            if (tmpData[i] >= 0) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
        }
    }

    /**
     * Draws volume bars from their precomputed y down to the panel bottom; a y of 0 means no bar.
     * A bar counts as rising only when open < close, so an unchanged bar takes the down colour.
     * Rising bars can be hollow in the m_bGjscKLineStyle style and are one pixel taller. y values
     * below the bottom are clamped in the caller's array.
     */
    public void DrawVolume(Graphics g, CRect rRect,  int[] lXPos, int[] lYPos, long[] lOpenPrice, long[] lClosePrice, int nStart, int nWidth, int nUpColor, int nDownColor) {
        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;

        m_pGraphics.SetLineWidth(2.0F);
        int y = rRect.top + rRect.Height();

        int half;
        if (nWidth == 1)
            half = 0;
        else
             half = nWidth / 2;
        for (int i = 0; i < tmpXPos.length; i++) {
            if (tmpYPos[i] == 0)
                continue;
            boolean bUp = true;
            //判断当前是否涨
            if (lOpenPrice[i] < lClosePrice[i]) {
                bUp = true;
            } else {
                bUp = false;
            }
            if (bUp) //涨
            {
                g.setColor(nUpColor);
                if (tmpYPos[i] >= y)
                    tmpYPos[i] = y;

                if(m_bGjscKLineStyle)
                    g.drawRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1 - tmpYPos[i]);
                else
                    g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1 - tmpYPos[i]);

            } else //跌
            {
                g.setColor(nDownColor);
                if (tmpYPos[i] > y)
                    tmpYPos[i] = y;

                g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y - tmpYPos[i]);
            }
        }
    }

    /**
     * 画BOLL 三条线，四个值
     *
     * @param lMaxValue 传入的最大值
     * @param lMinValue 传入的最小值
     */
    public void DrawBOLL(Graphics g,CRect rRect, int[] lXPos, TechResultData lData, long[] lOpenPrice, long[] lClosePrice, int nWidth, int nStart, int lMaxValue, int lMinValue, int nUpColor, int nDownColor) {
        // Draws price bars in the lower panel: a high-low line, a left tick at the open and a
        // right tick at the close. Equal bounds return at once, since the range is a divisor.
        // Ticks reach one pixel past half the candle width.
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();

        int lMaxDelta = lMaxValue - lMinValue;

        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);
        tmpMultiples += m_lMultiples;

        int tmpy0, tmpy1, tmpy2, tmpy3;
        // Same fixed-point scale as DrawKLine, here over lMinValue to lMaxValue.
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

        int half;
        if (nWidth == 1)
            half = 0;
        else
            half = 1 + nWidth / 2;

        // Rising here includes close equal to open.
        for (int i = 0; i < tmpXPos.length; i++) {
            //判断当前是否涨
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }

            // Four y positions per bar: high, low, close and open.
            tmpy0 = (int) (y - (tmpData.m_lMaxPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy1 = (int) (y - (tmpData.m_lMinPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy2 = (int) (y - (tmpData.m_lClosePrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy3 = (int) (y - (tmpData.m_lOpenPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);

            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
            g.drawLine(tmpXPos[i] - half + nDeltaX, nDeltaY + tmpy3, tmpXPos[i] + nDeltaX, nDeltaY + tmpy3);
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy2, tmpXPos[i] + half + nDeltaX, nDeltaY + tmpy2);
        }
    }

    public void DrawZlgz(Graphics g,CRect rRect, int[] lXPos, long[] lData, int nMaxValue, int nMinValue, int nColor) {

    }

    /**
     * Draws a polyline for lData, scaled between nMinValue and nMaxValue with the fixed-point
     * factor used by DrawKLine and clamped into the rectangle at both edges. Null data or an equal
     * range returns. With top 300, height 100 and range 0 to 100, a value of 150 maps to y 250 and
     * is clamped to 300. lData must be at least as long as lXPos.
     */
    public void DrawIndicateLine(Graphics g,CRect rRect, int[] lXPos, long[] lData, int nMaxValue, int nMinValue, int nColor) {
        if (lData == null)
            return ;
        if (nMaxValue == nMinValue)
            return ;
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();

        int lMaxDelta = nMaxValue - nMinValue;

        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);
        tmpMultiples += m_lMultiples;

        int tmpy1, nLastY;
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
        g.setColor(nColor);
        // The first point seeds the line, and segments start at index 1.
        nLastY = (int) (y - (tmpData[0] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
        if (nLastY > y)
            nLastY = y;
        else if (nLastY < rRect.top)
            nLastY = rRect.top;
        for (int i = 1; i < tmpXPos.length; i++) {
            tmpy1 = (int) (y - ((tmpData[i] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            if (tmpy1 > y)
                tmpy1 = y;
            else if (tmpy1 < rRect.top)
                tmpy1 = rRect.top;
            g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + nLastY, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
            nLastY = tmpy1;
        }
        m_pGraphics.SetLineWidth(0.0F);
        m_pGraphics.setAntiAlias(false);
    }

    /**
     * Draws vertical bars in one colour from the zero line to each value, scaled directly by
     * height over the range; equal bounds return at once, and a zero line below the panel is held
     * at the bottom.
     */
    public void DrawZlgzValue(Graphics g,CRect rRect, int[] lXPos, long[] lData, long lMaxValue, long lMinValue, int nColor) {
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        long[] tmpData = lData;

        int y = rRect.top + rRect.Height();

        long lMaxDelta = lMaxValue - lMinValue;

        CalculatVerPlus(rRect.Height(), lMaxDelta);

        int tmpy = (int) (y - (0L - lMinValue) * rRect.Height() / lMaxDelta);
        if (tmpy > y)
            tmpy = y;

        for (int i = 0; i < tmpXPos.length; i++) {

            int tmpy1 = (int) (y - (tmpData[i] - lMinValue) * rRect.Height() / lMaxDelta);

            g.setColor(nColor);

            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
        }
    }

    /**
     * Key 23 (KEYCODE_DPAD_CENTER) opens page 1002 for ordinary stocks and leaves the page for
     * out-fund types. Back first closes the crosshair and leaves the page only when none is shown.
     * Up and down, including codes 1100 and 1101, change the candle width.
     */
    public void keyPressedStock(int keyCode, int nStep) {
        switch (keyCode) {
            case 23:
                if (record.IsOutFundStockType(m_bLocalStockType)) {
                    BackPage();
                    break;// 返回
                }
                ChangePage(1002, false);
                break; // 历史K线
            case KeyEvent.KEYCODE_BACK:
                if (m_bShowLine) {
                    m_bShowLine = false;
                    break;
                 } else {
                BackPage();
                break;
                }


            case KeyEvent.KEYCODE_DPAD_UP:
            case 1100: // 上
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case 1101:
                keyPressedStockUpDown(keyCode);
                break;

            default:
                break;
        }
    }

    /**
     * Down (or 1101) widens the candles and up (or 1100) narrows them, returning with no change at
     * either end of the width table. The page size is then recomputed, and when the history is
     * longer than a page plus warm-up the selection moves at least to the start of the last page:
     * with 500 bars, page 60 and warm-up 25, a selection of 300 becomes 440. Then the crosshair is
     * hidden and initData rebuilds the layout.
     */
    public void keyPressedStockUpDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == 1101) {
            if (this.m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1)
                return ;
            this.m_nKLineWidthIndex++;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == 1100) {
            if (this.m_nKLineWidthIndex <= 0)
                return ;
            this.m_nKLineWidthIndex--;
        }

        //根据当前K线宽度计算一页能显示的数据个数
        m_nPageSize = getPageSize("");
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        m_bShowLine = false;
        initData();
    }

    /**
     * Sets record.m_nKIndicateMaxDay to the largest parameter found in any indicator row from
     * column 2 on, or 25 when none is positive; it is the warm-up length added to requests. It
     * also reads the custom day cycle from row 0 and the minute cycle from row 1; if those rows
     * are too short the exceptions are ignored and the earlier values stay.
     */
    private void CalculatKIndicateMaxDay() {

        record.m_nKIndicateMaxDay = 0;
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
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
        } catch (Exception e) {
        }

        try {
            record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {
        }
    }

    /**
     * Advances to the next row of the indicator table, wrapping to 0; codes without a case in
     * CalculatIndicate, such as 0 to 2, fall to its default and become volume (3).
     */
    public void ChangeIndicate() {
        //根据条件转换指标
        m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
        CalculatIndicate();
    }

    /**
     * Dispatches by code. Below 0 is ignored. Below 100 is a cycle, which clears both display
     * modes and reloads. 111 picks indicator 11 and reloads. Other codes up to 9999 pick indicator
     * value % 100 and recompute locally, so 105 selects 5. 10000 and 10001 set
     * record.m_nKlineFuquan and reload. 10101 toggles the button-1119 mode, 10201 the four average
     * lines and 10301 record.m_bZFXFYunChouWeiWou, each followed by a reload. Each non-negative
     * code ends with a repaint.
     */
    public void setIndicateCircleFormPopWindow(int value) {
        if (value < 0)
            return ;
        if (value < 100) {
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
        } else if (value == 10000) {
            record.m_nKlineFuquan = 0;
            RefreshTradeStockInfo();
        } else if (value == 10001) {
            record.m_nKlineFuquan = 1;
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
        repaint();
    }

    /**
     * Consumes each key press without acting; keys are handled on release in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode) {


        return true;
    }

    /**
     * 键盘抬起事件
     */
    @Override
    public boolean onKeyUp(int keyCode) {
        // On a phone that forces orientation while the record reports landscape, a key release
        // only shows a message and is consumed. Otherwise keys are ignored until data has arrived
        // (see isLock), handled by keyPressedStock, and repainted here unless a request is
        // pending, whose reply redraws through initData.
        if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation() && record.IsOrientationLandScape()) {
            showErrorMessage("\u8bf7\u65cb\u8f6c\u624b\u673a\u5230\u7ad6\u5c4f", 0);
            return true;
        }
        if (isLock(keyCode))
            return true;
        keyPressedStock(keyCode, 1);
        if (!m_bHaveSending)
            repaint();
        return true;
    }

    /**
     * Unlocked once m_pResultData exists. Before that, code 0, which the touch handlers pass, is
     * locked, and of real keys only back gets through: with no data, back returns false and an up
     * key returns true.
     */
    public boolean isLock(int keyCode) {
        if (m_pResultData != null)
            return false;
        if (keyCode == 0)
            return true;
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Touch handling in three phases. Down hit-tests, in order, the side cycle list, the indicator
     * buttons, the lower panel (which cycles the indicator and mirrors it to pGjscHqTrendLayout)
     * and finally the bars, where it selects one; with Rc.cfg.m_bUIInterface set only the zoom
     * buttons and bar selection are checked. Up ends a vertical swipe or toggles the crosshair on
     * a tap, then commits the scroll offset and may request older bars. Move either drags the
     * crosshair or scrolls live.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the base class rejects the event, none of the handling below runs.
        if (!super.onTouchEvent(event))
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps are ignored until bar data exists, since isLock(0) is true before that.
                if (!isLock(0)) {
                    if (!Rc.cfg.m_bUIInterface) {
                        if (m_rCyclebtn != null) {
                            for (int i = 0; i < m_rCyclebtn.length; i++) {
                                if (m_rCyclebtn[i] != null && m_rCyclebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    int selet = i;
                                    if (selet >= 0) {
                                        // Only the tapped row's group is updated: rows 0 and 1
                                        // together, or rows 2 and up. In a six-row list, tapping
                                        // row 3 sets rows 2 to 5 to 0, 1, 0, 0 and leaves rows 0
                                        // and 1 as they were.
                                        if (selet <= 1) {
                                            for (int k = 0; k <= 1; k++) {
                                                pCycleDwRect[k][2] = (selet == k ? 1 : 0) + "";
                                            }
                                        } else {
                                            for (int k = 2; k < pCycleDwRect.length; k++) {
                                                pCycleDwRect[k][2] = (selet == k ? 1 : 0) + "";
                                            }
                                        }
                                    }
                                    repaint();
                                    // The tapped row's code from column 1 then goes through the
                                    // normal dispatcher.
                                    setIndicateCircleFormPopWindow(Pub.parseInt(pCycleDwRect[i][1]));
                                    return true;
                                }
                            }
                        }
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if (m_rIndicatebtn[i] != null && m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY()) ) {

                                // Toggles record.m_nKlineFuquan between 0 and 1 and reloads the
                                // bars.
                                if (i == 0) { // 复权
                                    record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
                                    RefreshTradeStockInfo();
                                } else if (i == 1) { // 指标
                                    m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
                                    CalculatIndicate();
                                } else if (i == 2)
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                else if (i == 3)
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                else if (i == 4) { // 历史分时

                                    // The history link works only while the crosshair is shown:
                                    // the loaded dates are joined with '|' (bars dated 101 and 102
                                    // give "101|102|"), stored together with the selected index,
                                    // and page 1603 is opened.
                                    if (m_bShowLine && m_TechData != null) {
                                        String dates = "";
                                        for (int j = 0; j < m_TechData.m_lDate.length; ++j) {
                                            dates += m_TechData.m_lDate[j] + "|";
                                        }
                                        Pub.SetParam("PARAM_HISTORYTREND_DATES", dates);
                                        Pub.SetParam("PARAM_INFO_SELEETED", "" + m_nSelIndex);

                                        this
                                                .record
                                                .getViewGroup(m_pView)
                                                .getCanvasInterface(null)
                                                .ChangePage(1603, true);
                                    }
                                }
                                repaint();
                                return true;
                            }
                        }
                        // The lower panel area, from the bottom of the price area to the bottom of
                        // the volume area; a tap there moves to the next indicator.
                        CRect rectSelAll = new CRect(m_rPrice.left, m_rPrice.bottom, m_rPrice.right, m_rVolume.bottom);
                        if (rectSelAll.PtInRect((int) event.getX(), (int) event.getY())) {
                            m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
                            CalculatIndicate();
                            repaint();
                            if (pGjscHqTrendLayout != null)
                                pGjscHqTrendLayout.setIndicateLianDong(m_nIndicate);
                            return true;
                        }

                        // Any other tap selects the nearest bar; on devices other than phones it
                        // also toggles the crosshair straight away.
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                        if (!Rc.cfg.IsPhone) {

                            m_bShowLine = !m_bShowLine;
                            repaint();
                        }
                        toPopWindow();
                        break;
                    }
                    for (int i = 0; i < m_rIndicatebtn.length; i++) {
                        if (m_rIndicatebtn[i] != null && m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                            if (i == 2)
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                            else if (i == 3)
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                            repaint();
                            return true;
                        }
                    }
                    dealTouchDown((int) event.getX(), (int) event.getY(), event);
                }
                break;
            case MotionEvent.ACTION_UP:
                closePopWindow();
                if (!isLock(0)) {
                    if (m_bMotion) {
                        // A mostly vertical swipe, more than three times as far vertically as
                        // horizontally, goes to dealTouchMotion.
                        if(Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3)
                        {
                            dealTouchMotion();
                        }
                    } else if (!isHorizeMotion()) {
                        boolean tmp = true;
                        // A tap: with Rc.cfg.m_bUIInterface on page 1004, tapping the volume area
                        // without a crosshair steps m_nIndicate up to 109 and wraps back to 103.
                        if (Rc.cfg.m_bUIInterface) {
                            if (pageData.m_nPageType == 1004 && !m_bShowLine
                                    && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())) {
                                m_nIndicate++;
                                if (m_nIndicate > 109)
                                    m_nIndicate = 103;
                                CalculatIndicate();
                                return true;
                            }
                        } else {
                            // A tap on an indicator button must not also toggle the crosshair.
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null && m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    tmp = false;
                                }
                            }
                        }

                        // 下面一个if开启十字光标
                        if (Rc.cfg.IsPhone && tmp && m_TechData != null) {
                            // On a phone, a tap inside the price area toggles the crosshair;
                            // hiding it moves the selection back to the newest bar and refreshes
                            // the info row.
                            if ((int) event.getX() >= m_rPrice.left && (int) event.getX() <= m_rPrice.right && (int) event.getY() <= m_rPrice.bottom)
                            {
                                m_bShowLine = !m_bShowLine;
                                if(!m_bShowLine && m_TechData.m_lDate != null &&
                                    m_TechData.m_lDate.length > 0)
                                {
                                    m_nSelIndex = m_TechData.m_lDate.length - 1;
                                    CalculatRealTimeHQ();
                                }
                                repaint();
                            }
                        }
                    }
                }

                m_bMotion = false;
                // Without a crosshair the drag is committed as the new scroll offset. A positive
                // result snaps back to 0, and one past the oldest bar is clamped to maxxpad. With
                // a 10-pixel step, 300 bars and a 600-pixel price area, maxxpad is -(3000 - 600) =
                // -2400, so a drag ending at -2500 is held at -2400.
                if (!m_bShowLine) {

                    int nfinalxpad = nXPadRight + m_nTouchDeltaX;
                    if(nfinalxpad > 0)
                    {
                        nXPadRight = 0;
                    }else
                    {
                        int maxxpad =  -(getEveryKLineWidth()*m_nAnsCount - m_rPrice.Width());
                        if(nfinalxpad < maxxpad)
                        {
                            nXPadRight = maxxpad;

                            // Reaching the oldest bar asks for older history unless a request is
                            // pending: the start moves past the loaded count and the length is
                            // getReqCount(1), ten pages at the current width. getTechData2013
                            // prepends the foreground reply.
                            if(!m_bHaveSending)
                            {
                                m_nStartPos = m_nAnsCount + 1;
                                m_nEndPos = m_nStartPos + getReqCount(1);
                                // 请求更早的数据
                                createReq(false);
                            }
                        }else//正常得处理
                        {
                            nXPadRight = nfinalxpad;
                        }
                    }
                }
                // The drag delta is cleared after committing, otherwise getnXPadRight2 would add
                // it a second time.
                m_nTouchDeltaX = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical move marks a swipe; on devices other than phones it also shows the
                // crosshair.
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
                // With a crosshair, sideways moves drag the selection; without one, initData
                // recomputes the window from the live offset so the chart scrolls with the finger.
                if (m_bShowLine) {
                    if (isHorizeMotion() && !isLock(0)) {
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                    }
                } else {
                    initData();
                    repaint();
                }


               setPopWindowValue();
               break;

            default:
                break;
        }
        return true;
    }

    /**
     * These three pop-up hooks have empty bodies on this canvas; the touch handler calls them at
     * fixed points of each gesture.
     */
    public void setPopWindowValue() {
    }

    public void toPopWindow() {

    }

    public void closePopWindow() {

    }

    /**
     * Offset used to place the window while dragging: the committed nXPadRight plus the current
     * drag, held at 0 if positive, and without the drag while the crosshair is shown. For
     * nXPadRight -100 and a drag of +150 the sum is 50, so 0 is returned.
     */
    public int getnXPadRight2() {
        int nfinalxpad = nXPadRight + m_nTouchDeltaX;
        if (m_bShowLine) {
            return nXPadRight;

        }else
        {
            return nfinalxpad > 0? 0 : nXPadRight + m_nTouchDeltaX;
        }
    }

    /**
     * Maps a touch to a bar and refreshes the info row; on page 1004 nothing happens without
     * m_rVolume.
     */
    public void dealTouchDown(int x, int y, MotionEvent event) {
        if (m_nAnsCount <= 0)
            return ;
        if (pageData.m_nPageType == 1004) {
            if (m_rVolume == null) {
                return ;
            }
        }
        int half;
        if (m_nKLineWidthArray[m_nKLineWidthIndex] == 1)
            half = 0;
        else
            half = m_nKLineWidthArray[m_nKLineWidthIndex] / 2;

        // Each bar owns x from its left edge (centre minus half) up to the next bar's left edge,
        // and anything at or right of the last bar's left edge picks the last bar. With centres
        // 10, 20, 30 and half 2, x 15 picks the first bar and x 29 the last. A touch left of the
        // first bar leaves the selection as it was.
        if (x < m_pXYPos.m_x[CaltDispLen() - 1] - half) {
            for (int i = 0; i < CaltDispLen() - 1; ++i) {
                if (x < m_pXYPos.m_x[i] - half || x > m_pXYPos.m_x[i + 1] - half) {
                    continue;
                }
                m_nSelIndex = m_nDispStartPos + i;
                break;
            }
        } else {
            m_nSelIndex = CaltDispLen() - 1 + m_nDispStartPos;
        }

        // m_nTechYPos keeps the touch y only when it lies inside the price area, otherwise it is
        // -1.
        if (y < m_rPrice.top || y > m_rPrice.bottom) {
            m_nTechYPos = -1;
        } else {
            m_nTechYPos = y; // 记录当前十字光标位置是否在价格图里
        }

        CalculatRealTimeHQ(); // 重新计算实时行情
        if (pageData.m_nPageType == 1606) {
            InBsPoint(x, y, m_nSelIndex);
        }
        repaint();
    }

    /**
     * Looks for a hit rectangle carrying the selected bar's date whose horizontal span contains x;
     * on a hit it stores that date in PARAM_DATE and asks m_canvas for a request. It scans a
     * clone, so changes to m_rectMap during the scan do not affect it. index is absolute into
     * m_TechData.
     */
    private void InBsPoint(int x, int y, int index) {
        DateRect tmp = null;
        boolean bHasPoint = false;
        Vector<DateRect> v = (Vector<DateRect>) m_rectMap.clone();
        for (int i = 0; i < v.size(); ++i) {
            tmp = v.elementAt(i);
            if (tmp.m_date.equals("" + m_TechData.m_lDate[index])
                    && x >= tmp.m_rect.left && x <= tmp.m_rect.right) {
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

	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	/**
	 * Attaches a name list to the bars; arraycopyResultData carries it over when the history is
	 * resized. m_TechData must exist.
	 */
	public void setTechDate(String[] name) {
		m_TechData.m_pBS = name;
	}

	/**
	 * Sends the bar request (action 64) unless record.CheckLoginPopupWindow returns true. When
	 * orientation is managed, it first switches to landscape if the host's common view is one of
	 * the listed chart views or the screen-change interface allows landscape for it. setTechReq
	 * fills the request's fields afterwards.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (!record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record
				.getViewGroup(m_pView))) {
			if (Rc.IsSetRequestedOrientation()) {
				PhoneViewGroup pvg = (PhoneViewGroup) record
						.getViewGroup(m_pView);
				if (pvg.m_vCommView instanceof GjscHqViewFlow
						|| pvg.m_vCommView instanceof LandScapeLayout
						|| pvg.m_vCommView instanceof GjscHqTechCanvas
						|| Rc.cfg.getTztScreenChangeInterface() != null
						&& Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)) {
					Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
				}
			}
			// Marks a request as pending; initData or an action-32 reply clears it.
			m_bHaveSending = true;
				Req j = new Req(64, 0, this);

				if (j != null) {
					j.IsBg = IsBg;
					j.sendData();
				}


		}
	}

	/**
	 * Forces landscape, lets the base class do its part, then sends the bar request with the same
	 * background flag.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Takes the new body rectangle if one is given and re-lays out; only a different stock code,
	 * or none yet, triggers a full reload and a new scroll area.
	 */
	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if(rect!=null){
			m_pBodyRect = rect;
		}
		doubleTouchResize();
		if (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(StockCode)) {
			m_CurrStockCode = StockCode;			
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}

	private void CalculatDpcw(TechData lData, CRect rRect,
			int nStart, int len) {
		if (len == 0 || lData == null)
			return;

		int vDiv = rRect.Height() / 100;
		int y = rRect.top + rRect.Height();

		int index = 0;
		for (int k = nStart; k < nStart + len; k++) {
			m_pResultData.m_iLine1[index] = lData.m_lDpcw[k];
			m_pXYPos.m_yiLine1[index] = (int) (y - vDiv * lData.m_lDpcw[k]);
			index++;
		}
	}

	public void CalculatIndicate() {
		if (m_pResultData == null)
			return;
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;

		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];

		try {
			if (pageInfo.m_nPageType == 1604 || pageInfo.m_nPageType == 1606)
				;
			else {
			
				if (m_bIsShowJczb && m_bIsDpcw) {

					CalculatDpcw(m_TechData, m_rVolume,
							m_nDispStartPos, CaltDispLen());
				}

				else {
					switch (m_nIndicate) {
					case 3:
						CalculatVolume(m_TechData, m_rVolume,
								m_nDispStartPos, CaltDispLen(),
								m_lMaxVolume);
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
						CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 12:
						CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 13:
						CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 14:
						CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 15:
						CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 16:
						CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 17:
						CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 18:
						CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 19:
						CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 20:
						CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					case 21:
						CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(m_nIndicate));
						break;
					default:
						// unknown indicator: fall back to volume
						m_nIndicate = 3;
						CalculatIndicate();
						break;
					}

				}
			}
			CalculatRealTimeHQ();
		} catch (Exception e) {
			// Any failure falls back to volume once; when volume itself fails, the recursion stops
			// here.
			if (m_nIndicate != 3) {
				m_nIndicate = 3;
				CalculatIndicate();
			}
		}
	}

	/**
	 * Builds the visible window from m_TechData: page size, start bar, previous close, fresh
	 * window arrays, bottom date labels, and the window's price and volume ranges, copying each
	 * visible bar's date, prices and volume into m_pResultData. Out-fund HuoBi types take the
	 * price range over close and the total series, since both are drawn as lines. Then, while
	 * record.m_bZFXFYunChouWeiWou is 1, it aligns the indicator data with the window.
	 */
	private void initRect() {

		if (m_TechData == null)
			return;

		m_nPageSize = getPageSize("");
		m_nDispStartPos = CaltDispStartPos();
		try {
			// Close of the bar before the window, or of the first bar when the window starts at 0.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos
					- (m_nDispStartPos > 0 ? 1 : 0)];
		} catch (java.lang.Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());
		getEveryQuJian();
		
		boolean bHuoBi=record.IsHuoBiOutFundStockType(m_bLocalStockType); 
		m_lMaxPrice = 0L;
		m_lMinPrice = 0L;
		m_lMaxVolume = 0L;
		int nIndex = 0;
		if (m_TechData != null) {
			for (int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++) {
				if(bHuoBi){
					if (m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lTotal[i];
					
					
				}else{
					if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if (m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}
				if (m_TechData.m_lTotal[i] > m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];

				m_pResultData.m_lDate[nIndex] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[nIndex] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[nIndex] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[nIndex] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[nIndex] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[nIndex] = m_TechData.m_lTotal[i];
				nIndex++;
			}
		}
		// Keeps the price span at least 4 units, so the span passed to price scaling is not zero:
		// max 1000 and min 998 give min 996.
		if (m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;
		if (record.m_bZFXFYunChouWeiWou == 1) {
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
		

			if (m_cZFXFTechYunChouWeiWouData != null) {
				// locate the first displayed date in the indicator data
				int index = 0;
				// Keeps the last position whose date equals the first visible date; with no match
				// it stays 0.
				for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
					if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]) {
						index = i;
					}
				}

			try {
			
				// Walks the window and the indicator data together, advancing index only on a date
				// match. A window bar without a match gets zero flags and numbers, while both
				// trend lines repeat the previous matched value so they stay continuous: after
				// index has reached 3, a miss copies entry 2.
				for (int i = 0; i < m_pResultData.m_lDate.length; i++) {
					if ((index < m_cZFXFTechYunChouWeiWouData.m_lDate.length) && (m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[i])) {
						m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
						m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
						m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
						m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
						m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];
						m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];
						m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
						m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
						m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
						m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
						m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
						m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
						m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
						m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
						m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
						m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
						m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
						m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
						m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
						index++;
					} else {
						m_cZFXFResultData.m_lDate[i] = 0;
						m_cZFXFResultData.m_A1[i] = 0;
						m_cZFXFResultData.m_A7[i] = 0;
						m_cZFXFResultData.m_A13[i] = 0;
						m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[((index - 1) >= 0) ? (index - 1) : 0];
						m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[((index - 1) >= 0) ? (index - 1) : 0];
						m_cZFXFResultData.m_lChanKaoJia[i] = 0;
						m_cZFXFResultData.m_NewPr1[i] = 0;
						m_cZFXFResultData.m_NewPr2[i] = 0;
						m_cZFXFResultData.m_NewPr3[i] = 0;
						m_cZFXFResultData.m_NewPr4[i] = 0;
						m_cZFXFResultData.m_NewPr6[i] = 0;
						m_cZFXFResultData.m_NewPr7[i] = 0;
						m_cZFXFResultData.m_lShangJiaTou[i] = 0;
						m_cZFXFResultData.m_lXiaJiaTou[i] = 0;
						m_cZFXFResultData.m_lNum1[i] = 0;
						m_cZFXFResultData.m_lNum2[i] = 0;
						m_cZFXFResultData.m_lNum3[i] = 0;
						m_cZFXFResultData.m_lNum4[i] = 0;
					}
				}
					// Converts the aligned trend lines to y positions on the price scale; an
					// exception anywhere in the merge is swallowed and leaves the result partly
					// filled.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
				
			} catch (Exception e) {
				
			}
				
			
			}
		}
	}

	@Override
	public void initData() {
		// Clears the pending flag before rebuilding, so key releases repaint again.
		m_bHaveSending = false;
		super.initData();
		try {
			// Recomputes window, labels and indicator from the current history; failures are
			// logged, and the view is then invalidated through postInvalidate, which works from
			// any thread.
			CaltAfterGetData();
			TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
			if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq))
				setTitle();
		} catch (Exception e) {
			TztLog.e("showTime", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		postInvalidate();
	}

	@Override
	public byte[] setData(Req j) throws Exception {
		// Fills the outgoing request by action: 10116 goes to the help builder with "1007", 20181
		// and 20182 to setYunChouWeiWo, and any other action, including the bar request 64, to
		// setTechReq.
		if (j.action == 10116) {
			return setHelp(j, "1007");
		}else if(j.action == 20181||j.action == 20182) {
			return setYunChouWeiWo(j);
		}else{
			return setTechReq(j);
		}
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		// Handles replies by action: help; 32, which only clears the pending flag; 20181 and
		// 20182, which go to their decoders; and any other action as bar data. Synchronized with
		// CreateDataImage. For bar replies errorNo carries the record count, and for all but help
		// and 32 a positive errorNo also goes to dealAfterGetData.
		if (j.action == 10116)
			getHelp(j);
		else if (j.action == 32)
			m_bHaveSending = false;
		else {
			if(j.action == 20181){
				getYunChouWeiWoZhiBiao(j);
			}else if(j.action == 20182){
				getZhiJinZhiShuZhiBiao(j);
			}else{
				TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
				// A reply without m_bFlag ends full-reload mode, so later background refreshes ask
				// for just the newest bar.
				if (!j.m_bFlag)
					m_bReqAllData = false;
	
				getTechData2013(j);
				// With the indicator mode on, each bar reply is followed by a foreground request
				// 20181.
				if(record.m_bZFXFYunChouWeiWou==1){
					RefreshYunChouWeiWoInfo();
				}
			}
			if (j.errorNo > 0) {
				dealAfterGetData(j);
			}
		}
	}

	/**
	 * Request lengths in bars over the chart width (body less the cycle list and left labels).
	 * Type 0: bars at the narrowest width with one pixel of spacing, plus warm-up, so 700 pixels
	 * give 700/4 + 25 = 200. Type 1: ten pages at the current step; if Dip2Pix(3) is 6 and
	 * Dip2Pix(1) is 2, width index 1 gives 700/9 = 77, so 770. Type 2 is one bar; any other type
	 * is half the width.
	 */
	public final int getReqCount(int bType) {
		int nCount = 0;
		if (bType == 0) {
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth())
					/ (m_nKLineWidthArray[0] + 1) + record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth())
					/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record
							.Dip2Pix(1) + m_nKLineWidthIndex);
		}
		else if (bType == 2)
		{
			nCount = 1;
		} else {
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / 2;
		}

		if (bType == 1)
			nCount *= 10;

		return nCount;
	}

	/**
	 * Bars per page at the current step (candle width + Dip2Pix(1) + width index) after leaving
	 * half a step free: with 700 pixels and step 9, (700 - 4) / 9 = 77.
	 */
	public int getPageSize(String nPrice) {
		int nLeftWidth = getLeftWidth();
		return (GetBodyWidth() - nTechCycleWidth - nLeftWidth - (m_nKLineWidthArray[m_nKLineWidthIndex]
				+ record.Dip2Pix(1) + m_nKLineWidthIndex) / 2)
				/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
	}

	/**
	 * Fills request 20181 or 20182 with the stock code and range, using the same rule as
	 * setTechReq: a background refresh with data already loaded and no full reload asks for one
	 * bar from position 0, otherwise m_nStartPos and m_nEndPos go out. With no stock code the
	 * fields stay unset. Always returns null.
	 */
	private byte[] setYunChouWeiWo(Req j) throws Exception {
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				j.addFunction();
				j.SetString("StockCode", m_CurrStockCode);
				if (j.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					j.SetString("StartPos", "0");
					j.SetString("MaxCount", getReqCount(2) + "");
				} else {
					j.SetString("StartPos", m_nStartPos + "");
					j.SetString("MaxCount", m_nEndPos + "");
				}

			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Fills the bar request: stock, range (same rule as setYunChouWeiWo), cycle, custom cycle
	 * length, m_nKLineType as Direction, record.m_nKlineFuquan as BankDirection, level 2, two
	 * flags from Rc.cfg.m_bShowTouZiTong, the new-quote index and the market number, logging most
	 * of them. Returns null.
	 */
	private byte[] setTechReq(Req j) throws Exception {
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				 j.addFunction();
				 j.SetString("StockCode", m_CurrStockCode);				
				if (j.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					j.SetString("StartPos", "0");
					j.SetString("MaxCount", getReqCount(2) + "");
				} else {
					j.SetString("StartPos",
							m_nStartPos + "");
					j.SetString("MaxCount", m_nEndPos + "");
				}
				j.SetString("StockIndex", m_nCycle + "");
				// Custom length for cycles 7 and 8 only: cycle 7 with record.m_nSelfDayCycle 45
				// sends "45", and other cycles send "0".
				String volume = ((m_nCycle == 8) ? (record.m_nSelfMinCycle + "")
						: ((m_nCycle == 7) ? (record.m_nSelfDayCycle + "") : 0) + "");
				j.SetString("Volume", volume);
				j.SetString("Direction", m_nKLineType + "");
				j.SetString("BankDirection", record.m_nKlineFuquan + "");
				j.SetString("level", "2");
				j.SetString("title",
						(Rc.cfg.m_bShowTouZiTong) ? "1" : "0");
				j.SetString("yybcode", (Rc.cfg.m_bShowTouZiTong) ? "1"
								: "0");
				j.SetString("AccountIndex", record.getNewHqValue());
				j.SetString("NewMarketNo",m_bLocalStockType + "");

				TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
				TztLog.e("TechCanvas", "StartPos="+m_nStartPos+"");
				TztLog.e("TechCanvas", "MaxCount="+m_nEndPos + "");
				TztLog.e("TechCanvas", "StockIndex="+m_nCycle + "");
				TztLog.e("TechCanvas", "volume="+volume);
				TztLog.e("TechCanvas", "Direction="+m_nKLineType + "");
				TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan + "");
				TztLog.e("TechCanvas", "Level=2");
				TztLog.e("TechCanvas", "title="+((Rc.cfg.m_bShowTouZiTong) ? "1" : "0"));
				TztLog.e("TechCanvas", "yybcode="+((Rc.cfg.m_bShowTouZiTong) ? "1" : "0"));

			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Colour by sign: the up colour above 0, the down colour below, the neutral colour at 0.
	 */
	private long setZlgzColors(long t) {
		return (t > 0 ? Pub.UpPriceColor : (t < 0 ? (long) Pub.DownPriceColor
				: Pub.PingPanColor));
	}

	/**
	 * Tracks the largest magnitude, so -50 arriving after 30 raises the maximum to 50.
	 */
	private void setZlgzMax(long t) {
		long tmp = Math.abs(t);
		if (m_nZlgzMax < tmp) {
			m_nZlgzMax = tmp;
		}
	}

	//检查云筹卫吾
		private boolean getYunChouWeiWoZhiBiao(Req j)
		{
			// Decodes the Base64 grid of a 20181 reply: each record is 34 four-byte integers, 136
			// bytes, read in the field order below. Only the first reply after a reset is read,
			// because nEnd stays 0 once the data object exists. The object holds m_nAnsCount
			// records and the loop reads MaxCount; an exception stops the loop and keeps what was
			// read. Returns true in every case.
			byte[] s;
			int i = 0, i1 = 0;
			int nEnd = 0;
			
			int nReturnCount = j.Ans.GetInt("MaxCount");
	        
	        s = j.Ans.GetBytes("Grid");
		if( s != null )
			s = Base64.decode( s, 0, s.length, 0 );
			
	       if( s == null ) 
	           return true;
	
	        try{
	           // 只在第一次创建数据时读取
	           if( m_cZFXFTechYunChouWeiWouData == null ){
	        	   nEnd = nReturnCount;
	        	   m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
	           }
	  
	           for( i = 0; i < nEnd; i++ ){ 
	        	   m_cZFXFTechYunChouWeiWouData.m_lDate[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A1[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A2[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A3[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A4[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A5[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A6[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;		
	           	m_cZFXFTechYunChouWeiWouData.m_A7[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;			
	           	m_cZFXFTechYunChouWeiWouData.m_A8[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;			
	           	m_cZFXFTechYunChouWeiWouData.m_A9[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A10[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A11[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A12[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A13[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A14[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A15[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A16[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A17[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A18[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	}
	        }catch(Exception e){
	
	        }
	       return true;
	}

	//检查资金指数指标
	private boolean getZhiJinZhiShuZhiBiao(Req j)
	{
		// Decodes a 20182 reply: each record is a date and two flow values, three four-byte
		// integers or 12 bytes. Like the 20181 decoder it reads only while its data object is
		// still null, and it ignores any exception.
		byte[] s;
		int i = 0, i1 = 0;
		int nEnd = 0;

		int nReturnCount = j.Ans.GetInt("MaxCount");

		s = j.Ans.GetBytes("Grid");
		if (s != null)
			s = Base64.decode(s, 0, s.length, 0);

		if (s == null)
			return true;

		try
		{
			// 只在第一次创建数据时读取
			if (m_cZFXFTechZhiBiaoData == null)
			{
				nEnd = nReturnCount;
				m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
			}

			for (i = 0; i < nEnd; i++)
			{
				m_cZFXFTechZhiBiaoData.m_lDate[i] = j.getInt(s, i1, 4);
				i1 += 4;
				m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = j.getInt(s, i1, 4);
				i1 += 4;
				m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = j.getInt(s, i1, 4);
				i1 += 4;
			}
		}
		catch (Exception e)
		{
		}
		return true;
	}

	/**
	 * Merges a bar reply into m_TechData, with errorNo as the record count. It reads the header
	 * (stock name, decimals, multiplier, high, free volume and fund-specific fields) from BinData,
	 * then 24-byte records of date, open, high, low, close and volume from Grid, in one of three
	 * modes: first load, older history to prepend (foreground with data) or refresh of the newest
	 * bars (background). Extras for new bars follow and CaltAfterGetData rebuilds the view. An
	 * exception is logged and true is returned.
	 */
	private boolean getTechData2013(Req j)
	{
		boolean bInsert = false;

		try
		{
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			// An empty or failed reply changes nothing.
			if (j.errorNo <= 0)
				return false;

			// 接收数据时清空缓存数据
			if (!j.IsBg)
			{
				// A foreground reply for position 0 is a fresh load, so the old state is wiped
				// first.
				if(m_nStartPos == 0){
					ClearData();
				}
			}

			if (!j.m_bFlag)
			{
				// Only a foreground daily-cycle reply whose m_bFlag is false is passed to
				// setSaveReqToDB.
				if (!j.IsBg && m_nCycle == 0)
				{
					bInsert = true;
				}
			}

			if (bInsert)
			{
				setSaveReqToDB(j);
			}

			m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
			// The stock type is read only while m_byteStockType is negative.
			if (m_byteStockType < 0)
			{
				m_byteStockType = j.Ans.GetInt("stocktype");
			}

			if (record.IsOutFundStockType(m_bLocalStockType))
			{ //外汇
				m_nKLineWidthIndex = 2;
			}

			int nAccountIndex = j.Ans.GetInt("AccountIndex");

			// 获取最新行情的值
			if ( record.m_bShowNewHq && nAccountIndex>0 && m_vTopQuote!=null)
			{
				m_vTopQuote.getLonNow(j);
				m_vTopQuote.dealAfterGetData(new Req(0,0,null));
			}
			
			// Fewer records than the requested span means the server has no more: start 0 and end
			// 199 ask for 200, and a reply of 150 sets m_bReqAllTechs.
			if (!m_bReqAllTechs && !j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1)
				m_bReqAllTechs = true;
			
			// 起始时间和结束时间
			String tempString = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tempString);
			tempString = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tempString);

			int index = 0;
			int nLen = 0;
			byte[] tempData = j.Ans.GetBytes("BinData");
			if (tempData == null)
				nLen = -1;
			else
				nLen = tempData.length;

			if (nLen > 0)
			{
				// BinData holds the stock name up to a separator byte, followed by Base64 header
				// data.
				int nSplit = Req.byteSplit(tempData, index);
				m_StockName = new String(tempData, index, nSplit - index).trim();

				index += nSplit + 1;

				tempData = Base64.decode(tempData, index,
						tempData.length - index, 0);

				index = 0;

				if (tempData.length > index)
				{
					int nPoints = j.getInt(tempData, index, 1); // 小数位
					index += 1;
					// The header is read only when the decimal count is at most 4: one byte of
					// decimals, one byte of multiplier, four bytes of high (which can raise
					// m_lMaxPrice), four bytes of low (skipped) and eight bytes of free volume.
					if (nPoints <= 4)
					{
						m_nPoints = nPoints;
						m_lMultiples = j.getInt(tempData, index, 1); // 倍数
						index += 1;

						long tempInt = j.getInt(tempData, index, 4); // 最高值
						index += 4;
						if (m_lMaxPrice < tempInt)
							m_lMaxPrice = tempInt;

						j.getInt(tempData, index, 4); // 最低值
						index += 4;

						m_lFreeVolume = j.getInt(tempData, index, 8); // 浮动股本
						index += 8;
						// HuoBi types skip two four-byte fields and put the next two into the top
						// quote; other out-fund types read weekly and monthly change with up or
						// down colours. Both paths need m_vTopQuote.
						if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
						{
							index += 4;
							index += 4;
							m_vTopQuote.m_pStockData.setStock_wfsy(Pub.GetFormatString(j.getInt(tempData, index, 4), m_lMultiples, m_nPoints));
							index += 4;
							m_vTopQuote.m_pStockData.setStock_7rnhsy( Pub.GetFormatString(j.getInt(tempData, index, 4), m_lMultiples, 2)+"%" );
							index += 4;
						} else if (record.IsOutFundStockType(m_bLocalStockType))
						{ //外汇
							int WeekUpFlow = j.getInt(tempData, index, 4);
							m_vTopQuote.m_pStockData.setStock_weekupflow(Pub.GetFormatString(WeekUpFlow, 2, 2) + "%");
							m_vTopQuote.m_pStockData.setColor_Stock_weekupflow(WeekUpFlow>0?Pub.UpPriceColor:Pub.DownPriceColor);
							index += 4;
							int MonthUpFlow = j.getInt(tempData, index, 4);
							m_vTopQuote.m_pStockData.setStock_monthupflow(Pub.GetFormatString(MonthUpFlow, 2, 2) + "%");
							m_vTopQuote.m_pStockData.setColor_Stock_monthupflow(MonthUpFlow>0?Pub.UpPriceColor:Pub.DownPriceColor);
							index += 4;
						}
					}
				}
			}

			// ------------获取K线数值数据---------------------------------
			int nIndex = 0;
			int sIndex = 0;

			tempData = j.Ans.GetBytes("Grid");
			if( tempData != null )
				tempData = Base64.decode( tempData, 0, tempData.length, 0 );

			if (tempData == null)
				nLen = -1;
			else
				nLen = tempData.length;
			index = 0;
			if (nLen < 0)
				return true;

			int curpint = 0;
			int pos = 0;
			Vector<String> VEqual = new Vector<String>();

			// 每条记录24字节，先取出各条记录的日期
			int[] tmpTime = new int[j.errorNo];
			int i;
			for (i = 0; i < j.errorNo; i++)
			{
				tmpTime[i] = j.getInt( tempData, index, 4 );
				index += 24;
			}
			
			int nEnd;
			// First load: the history length is the start position plus the records, less records
			// whose positive date equals the one before, so dates A, A, B make 2 bars.
			if (m_TechData == null)
			{
				m_nAnsCount = m_nStartPos + j.errorNo;
	
				nEnd = j.errorNo;
				for (i = 1; i < j.errorNo; i++)
				{
					if (tmpTime[i] > 0 && tmpTime[i - 1] == tmpTime[i])
					{
						VEqual.add(i + "");
					}
				}				
				
				m_nAnsCount -= VEqual.size();

				m_TechData = new TechData(m_nAnsCount);
				index = 0;

				//第一次请求时，检查是否有需要自动请求的数据
				if(pageInfo.m_nPageType == 1606){
					// On page 1606 the first load also makes m_canvas send its own request.
					m_canvas.createReq(false);
				}
			} else
			{
				if (!j.IsBg)
				{
					// Foreground with data is older history: the reply is cut at the first record
					// dated like the current oldest bar, and the records before it are new. If the
					// third record matches, errorNo becomes 2 and two records are prepended.
					for (i = 0; i < j.errorNo; i++)
					{
						if (tmpTime[i] == m_TechData.m_lDate[0])
						{
							j.errorNo = i;
							break;
						}
					}

					m_nAnsCount += j.errorNo;
					nIndex = 0;
					sIndex = nIndex;
					nEnd = j.errorNo;

					for (i = 1; i < j.errorNo; i++)
					{
						if (tmpTime[i] > 0 && tmpTime[i - 1] == tmpTime[i])
						{
							VEqual.add(i + "");
						}
					}
					
					m_nAnsCount -= VEqual.size();
					index = 0;
				} else
				{
					// Background is a refresh at the newest end. equalindex is the first record
					// dated like the newest bar, where reading starts, and writing starts by
					// overwriting the newest bar. With 300 bars and a one-record reply for that
					// date, the count stays 300 and bar 299 is rewritten; that date plus one later
					// record makes 301 bars.
					int equalindex = -1;
					
					for (i = 0; i < j.errorNo; i++)
					{
						if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1])
						{
							j.errorNo -= i;
							if(equalindex<0) equalindex = i;
						}
					}
					
					nIndex = m_nAnsCount - 1;
					sIndex = nIndex;
					m_nAnsCount += j.errorNo - 1;
					nEnd = m_nAnsCount;
					
					for (i = 1; i < j.errorNo; i++)
					{
						if (tmpTime[i - 1] == tmpTime[i])
						{
							VEqual.add(i + "");
						}
					}

					m_nAnsCount -= VEqual.size();					
					index = equalindex * 24;
				}
				
				// curpint is how far the existing bars shift right: the number of prepended
				// records in the foreground, and none in the background, where the array just
				// grows.
				if (j.IsBg){
					curpint = 0;
				}else{
					curpint = j.errorNo;
				}

				if(curpint >= 0){
					// Resizes only when the history no longer fits; arraycopyResultData also drops
					// the window arrays and selects the newest bar.
					if (m_TechData.m_lDate.length < m_nAnsCount)
						arraycopyResultData(curpint,0);
				}
			}
			
			// Volume multiplier from the reply, at least 1; each raw volume is multiplied by it.
			int volume = Math.max(1,j.Ans.GetInt("Volume")); 

			// The second pass writes record nIndex to slot nIndex - pos, and a zero open takes the
			// previous close. After writing a record listed in VEqual, pos grows, so the next
			// record overwrites it: for dates A, A, B the second A lands in slot 1 and B then
			// replaces it, leaving A, B.
			for (; nIndex < nEnd; nIndex++)  // 日期
			{
				m_TechData.m_lDate[nIndex-pos] = j.getInt( tempData, index, 4 );
				index += 4;
				{
					m_TechData.m_lOpenPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					if((nIndex-pos)>0 && m_TechData.m_lOpenPrice[nIndex-pos]==0){
						m_TechData.m_lOpenPrice[nIndex-pos] = m_TechData.m_lClosePrice[nIndex-pos-1];
					}
					index += 4;
					m_TechData.m_lMaxPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lMinPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lClosePrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lTotal[nIndex-pos] = j.getLong( tempData, index, 4 )*volume;
					index += 4;

					// 跳过日期重复的记录
					if( nIndex > 0 ) {
						if (VEqual.size() > pos)
						{
							if (nIndex == Pub.parseInt( VEqual.elementAt(pos) ))
							{
								pos++;
							}
						}
					}
				}
			}

			// 去掉末尾无效的日期数据
			for (i = m_TechData.m_lDate.length - 1; i >= 0 && m_TechData.m_lDate[i] <= 0; i--) {
			}
			if (m_TechData.m_lDate.length - 1 > i) {
				arraycopyResultData( 0, m_TechData.m_lDate.length - 1 - i);
			}

			// Extras are read only when this reply wrote bars, for bar slots sIndex to nEnd - 1:
			// settlement prices from AccountList, four level-2 series from level2bin, and colour
			// codes from Account.
			if (sIndex < nEnd)
			{
				tempData = j.Ans.GetBytes("AccountList");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				if (nLen > 0)
				{
					for (i = sIndex; i < nEnd; i++)
					{
						// One four-byte settlement price per new bar.
						m_TechData.m_lSettlementPrice[i] = j.getInt( tempData, index, 4 );
						index += 4;
					}
				}

				String level = j.Ans.GetString("level");
				tempData = j.Ans.GetBytes("level2bin");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				
				// Level-2 data needs level "2" and bytes present: four four-byte values per bar,
				// with their running maximum magnitude, a combined value of the first two, and a
				// sign colour for each.
				if (level != null && level.equals("2") && nLen > 0) {
					for (i = sIndex; i < nEnd; i++) {
						m_TechData.m_lGzzlZl[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZl[i]);
						
						m_TechData.m_lGzzlDh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlDh[i]);
						
						m_TechData.m_lGzzlZh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZh[i]);
						
						m_TechData.m_lGzzlSh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlSh[i]);

						m_TechData.m_lGzzlJz[i]=m_TechData.m_lGzzlZl[i]+m_TechData.m_lGzzlDh[i];
						
						m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
						m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
						m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
						m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);				
					}
				}

				tempData = j.Ans.GetBytes("Account");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				if (nLen > 0)
				{
					// One byte per bar: 0 is the neutral colour, 1 the up colour, 2 a fixed colour
					// and anything else the down colour. Without this field the mode is turned
					// off.
					m_bIsJczb = true;
					for (i = sIndex; i < nEnd; i++) {
						long c = j.getInt(tempData, index, 1);
						index += 1;

						m_TechData.m_lColors[i] = (c == 0 ? fontColor
								: (c == 1 ? Pub.UpPriceColor : (c == 2 ? -22016
										: Pub.DownPriceColor)));
					}
				} else
				{
					m_bIsJczb = false;
					m_bIsShowJczb = false;
				}

				// Percentage mode is switched off after each bar reply that wrote new bars.
				m_bIsDpcw = false;
			}

			// Rebuilds the window, labels and indicator from the merged history.
			CaltAfterGetData();
		} catch (Exception e)
		{
			TztLog.e( "error", TztLog.getStackTraceString( e ) );
		}

		return true;
	}

	/**
	 * Pixel step between bar centres: candle width plus Dip2Pix(1) spacing plus the width index;
	 * width 6, spacing 2 and index 1 give 9.
	 */
	public int getEveryKLineWidth()
	{
		return m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
	}

	/**
	 * Replaces m_TechData with arrays of length m_nAnsCount and copies the old values in starting
	 * at offset, leaving out the last nCutVal. With 300 old bars and 50 prepended, the old bars
	 * move to positions 50 to 349 of 350-long arrays. The window arrays are dropped until the next
	 * rebuild, the old arrays are released one by one, and the newest bar is selected.
	 */
	public void arraycopyResultData(int offset,int nCutVal)
	{
		m_pResultData = null;
		m_pXYPos = null;
		
		TechData tmpData = m_TechData;
		m_TechData = null;
		m_TechData = new TechData(m_nAnsCount);	
		int len = tmpData.m_lDate.length - nCutVal;
		System.arraycopy(tmpData.m_lDate,0,m_TechData.m_lDate,offset,len);
		tmpData.m_lDate = null;
		System.arraycopy(tmpData.m_lOpenPrice,0,m_TechData.m_lOpenPrice,offset,len);
		tmpData.m_lOpenPrice = null;
		System.arraycopy(tmpData.m_lMaxPrice,0,m_TechData.m_lMaxPrice,offset,len);
		tmpData.m_lMaxPrice = null;
		System.arraycopy(tmpData.m_lMinPrice,0,m_TechData.m_lMinPrice,offset,len);
		tmpData.m_lMinPrice = null;
		System.arraycopy(tmpData.m_lClosePrice,0,m_TechData.m_lClosePrice,offset,len);
		tmpData.m_lClosePrice = null;
		System.arraycopy(tmpData.m_lTotal,0,m_TechData.m_lTotal,offset,len);	
		tmpData.m_lTotal = null;
		System.arraycopy(tmpData.m_lDpcw,0,m_TechData.m_lDpcw,offset,len);
		tmpData.m_lDpcw = null;
		System.arraycopy(tmpData.m_lSettlementPrice,0,m_TechData.m_lSettlementPrice,offset,len);
		tmpData.m_lSettlementPrice = null;
		System.arraycopy(tmpData.m_lColors,0,m_TechData.m_lColors,offset,len);
		tmpData.m_lColors = null;
		System.arraycopy(tmpData.m_lGzzlDh,0,m_TechData.m_lGzzlDh,offset,len);
		tmpData.m_lGzzlDh = null;
		System.arraycopy(tmpData.m_lGzzlSh,0,m_TechData.m_lGzzlSh,offset,len);
		tmpData.m_lGzzlSh = null;
		System.arraycopy(tmpData.m_lGzzlZh,0,m_TechData.m_lGzzlZh,offset,len);
		tmpData.m_lGzzlZh = null;
		System.arraycopy(tmpData.m_lGzzlZl,0,m_TechData.m_lGzzlZl,offset,len);
		tmpData.m_lGzzlZl = null;
		System.arraycopy(tmpData.m_lGzzlJz,0,m_TechData.m_lGzzlJz,offset,len);
		tmpData.m_lGzzlJz = null;
		System.arraycopy(tmpData.m_lGzzlDhColors,0,m_TechData.m_lGzzlDhColors,offset,len);
		tmpData.m_lGzzlDhColors = null;
		System.arraycopy(tmpData.m_lGzzlShColors,0,m_TechData.m_lGzzlShColors,offset,len);
		tmpData.m_lGzzlShColors = null;
		System.arraycopy(tmpData.m_lGzzlZhColors,0,m_TechData.m_lGzzlZhColors,offset,len);
		tmpData.m_lGzzlZhColors = null;
		System.arraycopy(tmpData.m_lGzzlZlColors,0,m_TechData.m_lGzzlZlColors,offset,len);
		tmpData.m_lGzzlZlColors = null;
		
		// The optional name list is copied only when present.
		if(tmpData.m_pBS != null)
			System.arraycopy(tmpData.m_pBS,0,m_TechData.m_pBS,offset,len);
		tmpData.m_pBS = null;
		m_nSelIndex = m_nAnsCount-1;
	}

	/**
	 * Rebuilds everything derived from the history. With no bars it sizes the rectangles, calls
	 * CreateDataImage with a null Graphics and sets the title. With bars it sets labels, runs
	 * initRect and the rectangle sizing twice, clamps the selection, lays out x positions and
	 * computes averages and the indicator, or the out-fund lines.
	 */
	public void CaltAfterGetData()
	{
		if(m_nAnsCount <= 0)
		{
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			
			CreateDataImage(null);
			
			if(record.IsCanSetTitle(pageData.m_nPageType,m_pReq))
			{
				setTitle();
			}
		}
		else
		{
			// Volume labels for the lower panel are built once before and again after initRect,
			// which recomputes m_lMaxVolume for the new window.
			long lMaxVolume = (m_bIsShowJczb&&m_bIsDpcw)?100:m_lMaxVolume;
			
			String sMaxVolumeLable = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[5] = sMaxVolumeLable;
			
			lMaxVolume = m_bIsShowJczb&&m_bIsDpcw?50:m_lMaxVolume/2;
			m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[7] = "0";
			
			initRect();
			// volume labels are built again after the layout has been reset
			lMaxVolume = (m_bIsShowJczb&&m_bIsDpcw)?100:m_lMaxVolume;
			m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			
			lMaxVolume = m_bIsShowJczb&&m_bIsDpcw?50:m_lMaxVolume/2;
			m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[7] = "0";
			// Price labels at quarter steps from the minimum: min 1000 and max 1403 give a step of
			// 100 and labels 1400, 1300, 1200, 1100, 1000, so the top label and m_lLableMaxPrice
			// can sit below the real maximum.
			long lMaxPriceDelta = m_lMaxPrice - m_lMinPrice;
			long lSubPrice = lMaxPriceDelta/4;
			m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + lSubPrice*4 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + lSubPrice*3 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + lSubPrice*2 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lSubPrice , m_lMultiples , m_nPoints);
			m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice  , m_lMultiples , m_nPoints);			
			
			m_lLableMaxPrice = m_lMinPrice + lSubPrice*4;
			m_lLableMinPrice = m_lMinPrice ;
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			
			// Window and rectangles are computed once more, each round using what the other
			// produced.
			initRect();
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			try
			{
				// With a crosshair, a selection left of the window jumps to the newest bar and one
				// right of it moves to the last visible bar; without one, the newest bar is
				// selected.
				if(m_bShowLine)
				{
					if(m_nSelIndex < m_nDispStartPos)
						m_nSelIndex = m_nAnsCount-1;
					else if(m_nSelIndex > m_nDispStartPos + CaltDispLen()-1)
						m_nSelIndex = m_nDispStartPos + CaltDispLen()-1;
					
				}
				else
				{
					if(m_nAnsCount < m_nPageSize)
					{
						m_nSelIndex = m_nAnsCount-1;
					}
					else
					{
						m_nSelIndex = m_nAnsCount-1;
					}
				}

				// x positions come first, since CalculatRealTimeHQ reads m_pXYPos.m_x; then
				// averages and the indicator for stocks, or the two lines for out-fund types.
				CalculatXPos(m_rPrice,m_nDispStartPos,CaltDispLen(),getEveryKLineWidth());
				if(!record.IsOutFundStockType(m_bLocalStockType))
				{
					CalculatPrice(m_TechData,m_rPrice,m_nDispStartPos,CaltDispLen(),lMaxPriceDelta);
					CalculatIndicate();
				}
				else
				{
					CalculatOutFundPrice(m_TechData,m_rPrice,m_nDispStartPos,CaltDispLen(),lMaxPriceDelta,
										record.IsHuoBiOutFundStockType(m_bLocalStockType));
					CalculatRealTimeHQ();
				}
			}
			catch(Exception ex) 
			{
				String sError = TztLog.getStackTraceString(ex);
				TztLog.e("error", sError);
			}
		}		
	}

	/**
	 * Reads an indicator's numeric parameters from its table row, starting at column 2 and
	 * stopping at "-1" or the row's end: the row {a, b, "12", "26", "-1"} gives {12, 26}. An index
	 * outside the table returns null.
	 */
	public int [] CalculatIndicateCircles(int nIndex)
	{
		int nCircleLen =2;
		int [] m_nIndicateCircles = null;
		if(nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
			return m_nIndicateCircles;
		// the circle values follow the first two entries and end at "-1"
		while(nCircleLen < record.m_nKIndicate[nIndex].length && !record.m_nKIndicate[nIndex][nCircleLen].equals("-1"))
		{
			nCircleLen++;
		}
		m_nIndicateCircles = new int[nCircleLen-2];
		for(int i = 2; i< m_nIndicateCircles.length+2;i++)
		{
			m_nIndicateCircles[i-2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
		}
		return m_nIndicateCircles;		
	}

	/**
	 * Formats the parameters for labels, e.g. {12, 26, 9} as "(12,26,9)".
	 */
	public String GetCircles(int nIndicateIndex)
	{
		int [] nCircles=null;
		nCircles = CalculatIndicateCircles(nIndicateIndex);
		String strCircles="(";		
		for(int i=0;i<nCircles.length;i++)
		{
			if(i==0)
				strCircles+=nCircles[i];
			else
				strCircles+=","+nCircles[i];
		}
		strCircles+=")";
		
		return strCircles;
	}

	/**
	 * Sets one interval covering the visible bars and the two bottom date labels for the first and
	 * last visible bar. A date shorter than 8 characters gets one leading "0" and a longer one
	 * keeps its last 8, so 1234567 shows as "01234567" and 123456789 as "23456789".
	 */
	private void getEveryQuJian()
	{
		if(m_TechData == null || m_TechData.m_lDate == null)
			return;
		int nLen;
		if(m_nPageSize > m_nAnsCount)
		{
			nLen = m_nAnsCount;
		}
		else
		{
			nLen = m_nPageSize;
		}
		m_nQuJianLen = new int[1];
		m_nQuJianLen[0] = nLen;
		m_sBottomDateLable = new String[2];
		m_sBottomDateLable[0] = ""+m_TechData.m_lDate[m_nDispStartPos];
		if(m_sBottomDateLable[0].length()<8)
		{
			m_sBottomDateLable[0] = "0"+m_sBottomDateLable[0];
		}
		else
		{
			if(m_sBottomDateLable[0].length()>8)
			{
				int len = m_sBottomDateLable[0].length();
				m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(len-8,len);
			}
		}
		m_sBottomDateLable[1] = ""+m_TechData.m_lDate[m_nDispStartPos + nLen -1];
		if(m_sBottomDateLable[1].length()<8)
		{
			m_sBottomDateLable[1] = "0"+m_sBottomDateLable[1];
		}
		else
		{
			if(m_sBottomDateLable[1].length()>8)
			{
				int len = m_sBottomDateLable[1].length();
				m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(len-8,len);
			}
		}
		
	}

	@Override
	public void onbtnClicked(Button b)
	{
		// Button 1119 toggles the server-coloured bar mode. Turning it on sticks only if the last
		// reply had colour codes, and it sets the cycle to 0 without a reload;
		// record.m_nKlineCaoPan mirrors the result.
		if(b.m_nAcrion == 1119)
		{
			m_bIsShowJczb = !m_bIsShowJczb;
			if(m_bIsShowJczb)
			{
				m_nCycle = 0;
				m_bIsShowJczb = m_bIsJczb;
				if(m_bIsJczb)
				{
					CalculatIndicate();
					CalculatRealTimeHQ();	
				}
			}
			record.m_nKlineCaoPan = m_bIsShowJczb?1:0 ;
			repaint();
		}
		else
		{
			super.onbtnClicked(b);
		}
	}

	/**
	 * Out-fund layout: one rectangle from the left labels to the right edge, two font heights
	 * below the top and above the bottom; font 20 and body height 400 give y 40 to 360. m_rVolume
	 * is the same object.
	 */
	public void CalculatOutFundRect()
	{
		int h = getFontHeight()*2; 
		int y = h;
		int h1 = GetBodyHeight() - h*2;
		int x = getLeftWidth();
		int w = GetBodyWidth() - 1;
		
		m_rPrice = null;
		m_rPrice = new CRect(x,y,w,y+h1);
		
		m_rVolume = m_rPrice;
	}

	/**
	 * Visible bar count: the page size, or fewer when the history is shorter.
	 */
	private int CaltDispLen()
	{
		return m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;
	}

	/**
	 * Pages of history, leaving out warm-up bars until the oldest bar is known. With 500 bars,
	 * warm-up 25 and page 60 it is 475 / 60 = 7; once m_bReqAllTechs is set it is 500 / 60 rounded
	 * up, 9. The result is at least 1.
	 */
	private int CaltPageCount()
	{
		int nPage = 1;
		if(m_nAnsCount <= record.m_nKIndicateMaxDay)
		{
			nPage = 1;
		}
		else
		{
			int nTemp = m_nAnsCount - 
						(m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
			nPage = nTemp / m_nPageSize;
			if(m_bReqAllTechs && nTemp % m_nPageSize > 0)
			{
				nPage ++;
			}
			
			if(nPage < 1)
			{
				nPage = 1;
			}
		}
		
		return nPage;
	}

	/**
	 * Start of the last page, moved left by the scroll offset in whole steps and held at 0: 500
	 * bars, page 60, offset -95 and step 9 give 440 + (-95 / 9) = 440 - 10 = 430.
	 */
	private int CaltDispStartPos()
	{
		int nStartPos =  m_nAnsCount - m_nPageSize * 1;
		int offset = getnXPadRight2();
		nStartPos += offset / getEveryKLineWidth();
		
		if(nStartPos < 0)
		{
			nStartPos = 0;
		}
		
		return nStartPos;
	}

    // Fills the quote and indicator info rows for the currently selected point on the chart.
    private void CalculatRealTimeHQ()
    {
        if (m_TechData != null)
        {
            try
            {
                // The selection cannot sit left of the window, and slot m_nSelIndex -
                // m_nDispStartPos must exist in m_pXYPos. Exceptions below are logged and leave
                // the row partly updated.
                if (m_nSelIndex < m_nDispStartPos)
                {
                    m_nSelIndex = m_nDispStartPos;
                }

                m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];

                if (record.IsOutFundStockType(m_bLocalStockType))
                {
                    // Out-fund headers are built once: time plus one value, or two for HuoBi
                    // types; the selected date then goes into the header row.
                    if (m_dealinfo == null)
                    {
                        if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                        {
                            m_dealinfo = new String[][]
                                    {
                                            {"时间", "万份", "七日"},
                                            {"", "", ""}
                                    };
                        }
                        else
                        {
                            m_dealinfo = new String[][]
                                    {
                                            {"时间", "净值"},
                                            {"", ""}
                                    };
                        }
                        m_infocolor = new int[]{-22016, fontColor, -22016};
                    }
                    m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                    m_dealinfo[1][0] = "";
                    m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                        m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
                }
                else
                {
                    long lUpPrice = 0;//相对于上一根线的涨跌
                    long lUpRange = 0;//相对于上一根线的涨幅

                    // Change against the previous bar uses settlement prices when the previous one
                    // is non-zero, else closes, else a sentinel of -1000 times the multiplier that
                    // is shown as "-.-". From a previous 1000 to 1050 with multiplier M, the
                    // change is 50 and the range 50*100*M/1000 = 5M, five percent in fixed point.
                    if (m_TechData.m_lSettlementPrice.length > 1 && m_nSelIndex > 0 && m_TechData.m_lSettlementPrice.length > m_nSelIndex && m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0)
                    {
                        if (m_nSelIndex >= 1)
                        {
                            lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                        if (m_nSelIndex >= 1)
                        {
                            lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1]) * 100 * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                    }
                    else if (m_TechData.m_lClosePrice.length > 1 && m_nSelIndex > 0 && m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0)
                    {
                        if (m_nSelIndex >= 1)
                        {
                            lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                        if (m_nSelIndex >= 1)
                        {
                            lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1]) * 100 * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                    }
                    else
                    {
                        lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                    }
                    // Previous close for colouring open, high, low and close; the first bar
                    // compares with itself.
                    long tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - (m_TechData.m_lClosePrice.length == 1 || m_nSelIndex == 0 ? 0 : 1)];//昨收盘

                    // The 16-column layout is built only once and then reused on every call. The
                    // first 8 columns are the fixed quote fields and the rest hold moving averages
                    // and the indicator. m_infocolor is sized to match.
                    if(m_dealinfo == null)
                    {
                        m_dealinfo = new String[2][];
                        m_dealinfo[0] = new String[]{ "时", "开", "高", "低", "收", "涨", "幅", "量", "", "", "", "", "", "", "", ""};
                        m_dealinfo[1] = new String[]{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                        m_infocolor   = new int[m_dealinfo[0].length];
                    }

                    // The date is cut to 8 characters the same way as the bottom labels.
                    m_dealinfo[1][0] =  m_TechData.m_lDate[m_nSelIndex] + "";
                    if(m_dealinfo[1][0].length() < 8)
                    {
                        m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                    }
                    else if(m_dealinfo[1][0].length() > 8)
                    {
                        m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length() - 8, m_dealinfo[1][0].length());
                    }
                    m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][5] = lUpPrice > -1000 * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpPrice, m_lMultiples, m_nPoints) : "-.-";
                    m_dealinfo[1][6] = lUpRange > -1000 * Pub.g_lMulti[m_lMultiples] ? (Pub.LongToString(lUpRange, m_lMultiples, m_nPoints) + "%") : "-.-%";
                    m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_TechData.m_lTotal[m_nSelIndex], 0, 2);

                    m_infocolor[0] = fontColor;
                    m_infocolor[1] = (m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[2] = (m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[3] = (m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[4] = (m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[5] = lUpRange > 0 ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[6] = m_infocolor[5];
                    m_infocolor[7] = fontColor;

                    // Average headers come from row 2 of the table and show only when enough bars
                    // precede the selection: a period of 20 needs m_nSelIndex of at least 19.
                    m_dealinfo[0][m_nRealTimeLen[0]]  = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ?  "MA" + record.m_nKIndicate[2][2] : "";
                    m_dealinfo[0][m_nRealTimeLen[0]+1]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1 ?  "MA" + record.m_nKIndicate[2][3] : "";
                    m_dealinfo[0][m_nRealTimeLen[0]+2]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1 ?  "MA" + record.m_nKIndicate[2][4] : "";

                    // A fourth average is labelled only when row 2 has more than five entries;
                    // otherwise that header keeps its earlier text.
                    if (record.m_nKIndicate[2].length > 5)
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5])-1 ?  "MA" + record.m_nKIndicate[2][5] : "";

                    m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][ m_nRealTimeLen[0]+1].equals("") ? Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][ m_nRealTimeLen[0]+2].equals("") ? Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][ m_nRealTimeLen[0]+3].equals("") ? Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";

                    m_infocolor[m_nRealTimeLen[0]] =   m_nBlueColor;
                    m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
                    m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
                    m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;

                    // In the indicator mode the average columns instead show the two trend lines
                    // and the m_lChanKaoJia value from m_cZFXFResultData, under the same bar
                    // thresholds.
                    if(record.m_bZFXFYunChouWeiWou == 1)
                    {  m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ?  "下趋" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+1]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1?  "上趋" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+2]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1?  "参考介入" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+3]= "";

                        m_dealinfo[1][m_nRealTimeLen[0]] =   !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ?  Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ?  "" : "";

                        m_infocolor[m_nRealTimeLen[0]] =   m_nGreenColor;
                        m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
                        m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
                        m_infocolor[m_nRealTimeLen[0]+3]= m_nDownPriceColor;

                    }

                    // The indicator block starts right after the MA columns. Four headers and the
                    // first value are cleared first, so the labels of the previously chosen
                    // indicator do not linger when the new one has too few bars.
                    int  nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                    m_dealinfo[0][nStart] = "";
                    m_dealinfo[0][nStart+1] = "";
                    m_dealinfo[0][nStart+2] = "";
                    m_dealinfo[0][nStart+3] = "";

                    m_dealinfo[1][nStart] = "";

                    // Percentage mode shows the selected bar's value with a blank header.
                    if(m_bIsShowJczb && m_bIsDpcw)
                    {
                        m_dealinfo[0][nStart] = " ";
                        m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";

                        m_infocolor[nStart] = m_infocolor[nStart+1] = fontColor;
                    }
                    else
                    {
                        switch (m_nIndicate)
                        {
                            case 4://MACD

                                String Lable = "MACD" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0 ? Pub.UpPriceColor : m_nDownPriceColor;
                                }
                                m_dealinfo[0][nStart+1]  = m_nSelIndex >= 1 ? "DIF" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                m_dealinfo[0][nStart+2]  =m_nSelIndex >= 1 ? "DEA" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
									m_infocolor[nStart+2] = m_nYellowColor;
                                }

                                break;
                            // KDJ values are multiplied by 100 before formatting with
                            // m_lMultiples; RSI, WR, PSY and BRAR below do the same.
                            case 5://kdj
                                Lable = "KDJ" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[0][nStart] += " K";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= 1 ? "D" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                m_dealinfo[0][nStart+2] = m_nSelIndex >= 1 ? "J" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nBlueColor;
                                }
                                break;
                            case 6://RSI
                                Lable = "RSI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1)
                                {
                                    m_dealinfo[0][nStart] += " RSI" + record.m_nKIndicate[m_nIndicate][2];
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 7://WR
                                Lable = "WR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 8://PSY
                                Lable = "PSY" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 9://boll
                                Lable = "BOLL" + GetCircles(m_nIndicate);
                                // BOLL: the MID header needs period - 1 earlier bars but values
                                // need a full period, so at exactly period - 1 only the header
                                // shows.
                                m_dealinfo[0][nStart] =  Lable + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ?  " MID" : "");
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]))
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart]   = m_nYellowColor;
                                    m_dealinfo[0][nStart+1] =  "UP";
                                    m_dealinfo[1][nStart+1] =  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart + 1]   = m_nPurpleColor;
                                    m_dealinfo[0][nStart+2] =  "LOW";
                                    m_dealinfo[1][nStart+2] =  Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart + 2]   = m_nGreenColor;
                                }
                                break;
                            case 10://cci
                                Lable = "CCI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 11://ROC
                                Lable = "ROC" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 12://ASI
                                Lable = "ASI";
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 13://WVAD(威廉变异离散量)
                                Lable = "WVAD" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 14://BIAS
                                Lable = "BIAS" + GetCircles(m_nIndicate);
                                // Three BIAS periods, each labelled once enough bars precede the
                                // selection.
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " BIAS" + record.m_nKIndicate[m_nIndicate][2];
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }

                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4])-1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][4] : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nGreenColor;
                                }

                                break;
                            case 15://EMV
                                Lable = "EMV" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " EMV";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                // MAEMV needs both periods: with 14 and 9 the selection must be at
                                // least 14 + 9 - 2 = 21.
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) -2 ? "MAEMV" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 16://DMI
                                Lable = "DMI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " DI1";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }

                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "DI2" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "ADX" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nGreenColor;
                                }

                                // The fourth column is written only by DMI. Its header is cleared
                                // before the switch.
                                m_dealinfo[0][nStart+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "ADXR" : "";
                                if (!m_dealinfo[0][nStart+3].equals(""))
                                {
                                    m_dealinfo[1][nStart+3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+3] = m_nBlueColor;
                                }

                                break;
                            case 17://DMA
                                Lable = "DMA" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1)
                                {
                                    m_dealinfo[0][nStart] += " DMA";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                // AMA likewise needs M1 + M2 - 2 earlier bars.
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) -2 ? "AMA" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 18: //TRIX
                                Lable = "TRIX" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[0][nStart] += " TRIX";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "TRMA" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 19://BRAR
                                Lable = "BRAR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] =  Lable;
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " AR";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "BR" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 20://VR
                                Lable = "VR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 21://OBV
                                Lable = "OBV";
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 3://MA
                                // For volume the columns show volume averages from row 3,
                                // formatted by unit instead of with m_lMultiples.
                                m_dealinfo[0][nStart] = m_nSelIndex  >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ?   "MA" + record.m_nKIndicate[m_nIndicate][2] : "";
                                if (!m_dealinfo[0][nStart].equals(""))
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart]   = m_nBlueColor;
                                }

                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ?  "MA" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart+1]   = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4])-1 ?  "MA" + record.m_nKIndicate[m_nIndicate][4] : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart+2]   = m_nYellowColor;
                                }
                                break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
				TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }
    }

    /**
     * Places bar centres one step apart, the first at rRect.left + half a step + 1: left 100 and
     * step 9 give 105, 114, 123. nStart and nLen only decide how many slots are filled.
     */
    public void CalculatXPos(CRect rRect, int nStart, int nLen, int nPointDivCount)
    {
                
        long xCoordinate = rRect.left +   
                (nPointDivCount == 1 ? 0 : (nPointDivCount / 2)) + 1;   
        
        int i = 0, k = 0;   
        for (i = nStart, k = 0; i < nStart + nLen; i++, k++)
        {
            if (i == nStart)
                m_pXYPos.m_x[k] = (int) xCoordinate;   
            else
                m_pXYPos.m_x[k] = m_pXYPos.m_x[k - 1] + nPointDivCount;   
        }
    }

    /**
     * Turns the two trend lines into y positions on the price scale with the fixed-point factor of
     * DrawKLine; needs a non-zero span and the result data object.
     */
    private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,
                                      CRect rRect,
                                      int nStart,
                                      int nLen,
                                      long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null && m_cZFXFResultData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;   
            
                        int LongDelta = (int) ((rRect.Height() *
                    Pub.g_lMulti[nMultiples]) /
                                              lMaxDelta);   
            int RefPos = rRect.top + rRect.Height();   
            
            int y2 = 0;   
            
            for (int k = 0; k < lData.m_lShangQuShiXian.length; k++)
            {
                y2 = (int) (RefPos -
                            LongDelta *
                            (lData.m_lShangQuShiXian[k] - m_lMinPrice) /
                            Pub.g_lMulti[nMultiples]);   
                int y3 = (int) (RefPos -
                                LongDelta *
                                (lData.m_lXiaQuShiXian[k] - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                
                                lData.m_lShangQuShiXianPosY[k] = y2;   
                lData.m_lXiaQuShiXianPosY[k] = y3;   
            }
        }
    }

    /**
     * Out-fund lines: stores each visible close in m_pAvg5 and the total series in m_pAvg10, with
     * their y positions on the price scale in m_ypAvg5 and m_ypAvg10.
     */
    private void CalculatOutFundPrice(TechData lData,
                                      CRect rRect,
                                      int nStart,
                                      int nLen,
                                      long lMaxDelta, boolean bHuoBi)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;   
            
                        int LongDelta = (int) ((rRect.Height() *
                    Pub.g_lMulti[nMultiples]) /
                                              lMaxDelta);   
            int RefPos = rRect.top + rRect.Height();   
            
            long ClosePrice = 0;   
            long Total = 0;   
            
            int y2 = 0, y3 = 0;   
            
            for (int k = 0, i = nStart; i < nStart + nLen; i++, k++)
            {
                ClosePrice = lData.m_lClosePrice[i];   
                Total = lData.m_lTotal[i];   
                
                if (ClosePrice > m_lMinPrice || ClosePrice < m_lMaxPrice)
                {
                    y2 = (int) (RefPos -
                                LongDelta *
                                (ClosePrice - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                    y3 = (int) (RefPos -
                                LongDelta *
                                (Total - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                }
                else
                {
                    y2 = 0;   
                }
                
                                m_pResultData.m_pAvg5[k] = ClosePrice;   
                m_pResultData.m_pAvg10[k] = Total;   
                
                m_pXYPos.m_ypAvg5[k] = y2;   
                m_pXYPos.m_ypAvg10[k] = y3;   
            }
        }
    }

    /**
     * Computes up to four close-price moving averages for the window, one per enabled period in
     * row 2 of the table, as rolling sums with integer division. y positions outside the price
     * area become 0, so DrawPrice leaves a gap there.
     */
    private void CalculatPrice(TechData lData, CRect rRect, int nStart,
            int nLen, long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                    + m_lMultiples;

            int LongDelta = (int) ((rRect.Height() * Pub.g_lMulti[nMultiples]) / lMaxDelta);
            int RefPos = rRect.top + rRect.Height();

            int nDays = 0;
            long ClosePrice = 0;
            long Average = 0;
            int y = 0;
            int k = 0;
            // counts only the enabled averages, so the n-th enabled one fills the n-th line
            int nIndex = 0;
            
            
            final int TYPE_5 = 0;
			final int TYPE_10 = 1;
			final int TYPE_20 = 2;
			final int TYPE_30 = 3;

            
            for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++ )
            {            	
            	if ( !record.m_nKIndicate[2][j].equals("-1"))
            	{
	                int nBegin = nStart;
	                nDays = Pub.parseInt(record.m_nKIndicate[2][j]);
	                if (nDays < 1)
	                    continue;
	                // Starts nDays - 1 bars early so the first visible bar has a full average:
	                // nStart 100 with 5 days begins at bar 96, and the first average, for bar 100,
	                // lands in slot 0.
	                if (nBegin - nDays >= 0)
	                    nBegin -= (nDays - 1);
	                else
	                    nBegin = 0;
	
	                ClosePrice = 0;                    
	                k = 0;
	                for (int _i = 0, i = nBegin; i < nStart + nLen; _i++, i++)
	                {
	                    ClosePrice += lData.m_lClosePrice[i];
	
	                    if (_i + 1 == nDays)
	                    {
	                        Average = ClosePrice / nDays;
	                    }
	                    else if (_i + 1 > nDays)
	                    {
	                        ClosePrice -= lData.m_lClosePrice[i - nDays];
	                        Average = ClosePrice / nDays;
	                    }
	                    else if (_i + 1 < nDays)
	                    {
	                        // Without enough history, slots before the first full average are
	                        // skipped: nStart 2 with 5 days begins at bar 0, k reaches 2, and the
	                        // first average, for bar 4, goes to slot 2.
	                        if (i + nStart < nDays - 1)
	                        {
	                            k++;                                
	                        }
	                        
	                        continue;   
	                    }
	
	                                        if (Average > m_lMinPrice || Average < m_lMaxPrice)
	                        y = (int) (RefPos - LongDelta * (Average - m_lMinPrice) / Pub.g_lMulti[nMultiples]);
	                    else
	                    {
	                        y = 0;   
	                    }
	
	                    if (y < rRect.top)
	                    {
	                        y = 0;   
	                    }
	                    else if (y > rRect.bottom)
	                    {
	                        y = 0;   
	                    }
	
	                    
	
	                    // nIndex counts enabled periods, so the first enabled one fills the 5
	                    // arrays whatever its length; periods past the fourth are computed but not
	                    // stored.
	                    switch (nIndex)
	                    {
	
	                    case TYPE_5:
	                        m_pResultData.m_pAvg5[k] = Average;   
	                        m_pXYPos.m_ypAvg5[k] = y;   
	                        break;
	                    case TYPE_10:
	                        m_pResultData.m_pAvg10[k] = Average;   
	                        m_pXYPos.m_ypAvg10[k] = y;   
	                        break;
	                    case TYPE_20:
	                        m_pResultData.m_pAvg20[k] = Average;   
	                        m_pXYPos.m_ypAvg20[k] = y;   
	                        break;
	                    case TYPE_30:
	                        m_pResultData.m_pAvg30[k] = Average;   
	                        m_pXYPos.m_ypAvg30[k] = y;
	                        break;
	                    }
	
	                    k++;   
	                }
	                nIndex++;
	                
	            }   
            }
            
        }
    }

    private void CalculatVolume(TechData lData, CRect rRect, int nStart,
            int nLen, long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                    + m_lMultiples;

            int LongDelta = (int) ((rRect.Height() * Pub.g_lMulti[nMultiples]) / lMaxDelta);
            int RefPos = rRect.top + rRect.Height();

            int nDays = 0;
            long Sum = 0;

            int i = 0, j = 0, k = 0;
            int y = 0;
            int p = 0;
            int nIndex = 0;
            int nCount = 0;

            final int TYPE_MA1 = 1;
            final int TYPE_MA2 = 2;
            final int TYPE_MA3 = 3;

            long Average = 0;
            int nBegin = 0;        	
        	
        	/*加载历史成交数据*/

        	
            k = 0;
            for (i = nStart; i < nStart + nLen; i++, k++)
            {
                m_pResultData.m_iLine1[k] = lData.m_lTotal[i];                    

                y = (int) (RefPos -
                           LongDelta * lData.m_lTotal[i] / Pub.g_lMulti[nMultiples]);

                m_pXYPos.m_yiLine1[k] = y;                    
            }
            p++;   

            for (j = 2; j <= 5; j++) {
            	
            	if ( !record.m_nKIndicate[3][j].equals("-1"))
            	{
            
		            nBegin = nStart;
		            nIndex = p;
		            p++;   
		            nDays = Pub.parseInt(record.m_nKIndicate[3][j]);
		            if (nBegin - nDays >= 0)
		                nBegin -= (nDays - 1);
		            else
		                nBegin = 0;
		
		            Sum = 0;
		            nCount = 0;
		            k = 0;
		            for (i = nBegin; i < nStart + nLen; i++)
		            {
		                nCount++;
		                Sum += lData.m_lTotal[i];
		
		                // A period of 0 or less never produces a value.
		                if (nCount == nDays && nDays > 0)
		                {
		                    Average = Sum / nDays;
		                }
		                else if (nCount > nDays && nDays > 0)
		                {
		                    Sum -= lData.m_lTotal[i - nDays];
		                    Average = Sum / nDays;
		                }
		                else
		                {
		                    if (i + nStart < nDays - 1)
		                    {
		                        k++;                            
		                    }
		
		                    continue;   
		                }
		
		                y = (int) (RefPos -
		                           LongDelta * Average / Pub.g_lMulti[nMultiples]);
		
		                switch (nIndex)
		                {
		                case TYPE_MA1:
		                    m_pResultData.m_iLine2[k] = Average;   
		                    m_pXYPos.m_yiLine2[k] = y;   
		                    break;
		
		                case TYPE_MA2:
		                    m_pResultData.m_iLine3[k] = Average;   
		                    m_pXYPos.m_yiLine3[k] = y;   
		                    break;
		
		                case TYPE_MA3:
		                    m_pResultData.m_iLine4[k] = Average;   
		                    m_pXYPos.m_yiLine4[k] = y;   
		
		                    break;
		                }
		                k++;
		            }
            	}
            }
        }
    }

    /**
     * Integer exponential average step, (2x + (n - 1)y) / (n + 1): x 110, n 12 and previous 100
     * give 1320 / 13 = 101.
     */
    private final long EMA( long x, long n, long y)
    {
        return ( 2 * x + (n - 1) * y) / (n + 1);
    }

    /**
     * MACD over the whole history from bar 0, so the visible part has its full warm-up, storing
     * only window bars. The first bar seeds both averages with its own close, which makes DIF 0
     * there. Needs exactly three parameters.
     */
    private void CalculatMACD(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if ( (null == lData) || (null == nKIndicate) || (nKIndicate.length != 3) )
            return;

        
        long AX = 0 , BX = 0, CX = 0;
        int k = 0;
        int i = 0;
        
        for (i = 0; i < m_nAnsCount; i++)
        {
            if (i > 0)
            {
                AX = EMA( lData.m_lClosePrice[i], nKIndicate[0], AX);
                BX = EMA( lData.m_lClosePrice[i], nKIndicate[1], BX);            
                CX = EMA( AX - BX, nKIndicate[2], CX);
                
            }
            else
            {
                AX = EMA( lData.m_lClosePrice[i], nKIndicate[0], lData.m_lClosePrice[i]);
                BX = EMA( lData.m_lClosePrice[i], nKIndicate[1], lData.m_lClosePrice[i]);
                CX = EMA( AX - BX, nKIndicate[2], AX - BX);
            }

            if ( i >= nStart)
            {
                m_pResultData.m_iLine3[k] = (AX - BX);//dif
                m_pResultData.m_iLine2[k] = CX;//dea   
                // The histogram value is twice DIF minus DEA.
                m_pResultData.m_iLine1[k] = 2 * (m_pResultData.m_iLine3[k] -m_pResultData.m_iLine2[k]);//macd   
                
                k++;
                if ( k >= nLen)
                    break;
            }        
        }
    }

    /**
     * Weighted smoothing (m*x + (n - m)*y) / n: x 80, n 3, m 1 and previous 50 give 180 / 3 = 60.
     */
    private final long SMA(long x, long n, long m, long y)
    {
        return ( m * x + (n - m) * y) / n;                
    }

    /**
     * RSV is the close's place in the high-low range of the last nKIndicate[0] bars (fewer at the
     * start), in units of Pub.g_lMulti[m_lMultiples]; K and D smooth it with weight 1 and J = 3K -
     * 2D. High 120, low 100 and close 115 give RSV 15/20 of the unit; a flat range gives 0.
     */
    private void CalculatKDJ(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;

        
        long RSV = 0;
        long Max = 0;
        long Min = 0;
        long K = 0, D = 0, J = 0;

        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++)
        {
            
            if (i == 0)
            {
                if (lData.m_lMaxPrice[i] != lData.m_lMinPrice[i])
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - lData.m_lMinPrice[i]) /
                        (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
                else
                    RSV = 0;

                K = SMA( RSV, nKIndicate[1], 1, 0);
                D = SMA( K, nKIndicate[2], 1, 0);
                J = 3 * K - 2 * D;
            }
            else if (i <= nKIndicate[0] - 1)
            {

                Max = 0; Min = 0;
                for (int j = 0; j <= i; j++)
                {
                    if (j == 0)
                    {
                        Max = lData.m_lMaxPrice[j];
                        Min = lData.m_lMinPrice[j];
                    }
                    else
                    {
                        if (Max < lData.m_lMaxPrice[j])
                            Max = lData.m_lMaxPrice[j];

                        if (Min > lData.m_lMinPrice[j])
                            Min = lData.m_lMinPrice[j];
                    }
                }
                if (Max != Min)
                {
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - Min) /
                        (Max - Min);
                }
                else
                    RSV = 0;

                K = SMA( RSV, nKIndicate[1], 1, K);
                D = SMA( K, nKIndicate[2], 1, D);    
                
                J = 3 * K - 2 * D;
            }
            else
            {
                Max = 0; Min = 0;
                for (int j = i + 1 - nKIndicate[0]; j <= i; j++)
                {
                    if (j == i + 1 - nKIndicate[0])
                    {
                        Max = lData.m_lMaxPrice[j];
                        Min = lData.m_lMinPrice[j];
                    }
                    else
                    {
                        if (Max < lData.m_lMaxPrice[j])
                            Max = lData.m_lMaxPrice[j];

                        if (Min > lData.m_lMinPrice[j])
                            Min = lData.m_lMinPrice[j];
                    }
                }

                if (Max != Min)
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - Min) /
                        (Max - Min);
                else
                    RSV = 0;

                K = SMA( RSV, nKIndicate[1], 1, K);
                D = SMA( K, nKIndicate[2], 1, D);
                J = 3 * K - 2 * D;
            }
            // Values before the window are not stored; k advances from the first window bar.
            if (i >= nStart)
            {
                
                m_pResultData.m_iLine1[k] = K;                
                m_pResultData.m_iLine2[k] = D;                                
                m_pResultData.m_iLine3[k] = J;                
                
                k++;
                if (k >= nLen)
                    break;
            }
        }
    }

    /**
     * Two RSI lines over the whole history. Gains and losses are summed up to the period, then
     * smoothed as (old*(n - 1) + move*10)/n, and the ratio is formed against a unit ten times
     * larger and rounded with (x + 5) / 10. Until the window starts k stays 0, so slot 0 is
     * overwritten until it holds the first window bar.
     */
    private void CalculatRSI(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;

        long UpSum1 = 0;
        long DownSum1 = 0;
        long UpSum2 = 0;
        long DownSum2 = 0;
        long AX1 = 0, AX2 = 0;
        long BX1 = 0, BX2 = 0;

        // One unit finer than m_lMultiples; together with the ×10 and the (x + 5) / 10 step it
        // rounds the final ratio.
        int nMultiples = (int)Pub.g_lMulti[m_lMultiples + 1];        
        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++)
        {            
            if (i == 0)
            {
                m_pResultData.m_iLine1[k] = 0; 
                m_pResultData.m_iLine2[k] = 0; 
            }
            else
            {         
                if (i < nKIndicate[0])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum1 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    m_pResultData.m_iLine1[k] = 0; 
                }                
                else if (i == nKIndicate[0])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum1 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    // First full period: plain averages of gains and losses seed the smoothing,
                    // and this bar's ratio uses the raw sums.
                    AX1 = (UpSum1 * 10 / nKIndicate[0]);                    
                    BX1 = (DownSum1 * 10 / nKIndicate[0]);                    

                    if (AX1 + BX1 != 0)                    
                        m_pResultData.m_iLine1[k] = (nMultiples * UpSum1 / (UpSum1 + DownSum1) + 5) / 10; 
                    else
                        m_pResultData.m_iLine1[k] = 0; 
                }
                else
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                    {
                        AX1 = AX1 * (nKIndicate[0] - 1) + (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]) * 10;
                        BX1 = BX1 * (nKIndicate[0] - 1);
                    }
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                    {
                        AX1 = AX1 * (nKIndicate[0] - 1);
                        BX1 = BX1 * (nKIndicate[0] - 1) + (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]) * 10;
                    }else
                    {
                        AX1 = AX1 * (nKIndicate[0] - 1);
                        BX1 = BX1 * (nKIndicate[0] - 1);
                    }

                    AX1 = AX1 / nKIndicate[0];

                    BX1 = BX1 / nKIndicate[0];

                    if (AX1 + BX1 != 0)
                        m_pResultData.m_iLine1[k] = (nMultiples * AX1 / (AX1 + BX1) + 5) / 10; 
                    else
                        m_pResultData.m_iLine1[k] = 0; 
                }

                
                if (i < nKIndicate[1])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum2 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum2 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    m_pResultData.m_iLine2[k] = 0; 
                }                
                else if (i == nKIndicate[1])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum2 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])

                        DownSum2 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    AX2 = (UpSum2 * 10 / nKIndicate[1]);                    
                    BX2 = (DownSum2 * 10 / nKIndicate[1]);                    

                    if (AX2 + BX2 != 0)                    
                        m_pResultData.m_iLine2[k] = (nMultiples * UpSum2 / (UpSum2 + DownSum2) + 5) / 10; 
                    else
                        m_pResultData.m_iLine2[k] = 0; 
                }
                else
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1) + (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]) * 10;
                        BX2 = BX2 * (nKIndicate[1] - 1);
                    }
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1);
                        BX2 = BX2 * (nKIndicate[1] - 1) + (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]) * 10;
                    }
                    else
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1);
                        BX2 = BX2 * (nKIndicate[1] - 1);
                    }
                    AX2 = AX2 / nKIndicate[1];
                    BX2 = BX2 / nKIndicate[1];

                    if (AX2 + BX2 != 0)
                        m_pResultData.m_iLine2[k] = (nMultiples * AX2 / (AX2 + BX2) + 5) / 10; 
                    else
                        m_pResultData.m_iLine2[k] = 0; 
                }
            }
            if (i >= nStart)
            {
                k++;
                if (k >= nLen)
                    break;
            }
        }
    }

    /**
     * Williams %R per bar: 100 * (highest - close) / (highest - lowest) over the period, so high
     * 120, low 100 and close 105 give 75, then multiplied by Pub.g_lMulti[m_lMultiples - 2] for
     * window bars. Needs m_lMultiples of at least 2.
     */
    private void CalculatWR(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData || m_lMultiples < 2)
            return;
        
        if (null == lData)
            return;

        long Max = 0;
        long Min = 0;

        int nMultiples = (int)Pub.g_lMulti[m_lMultiples- 2];                
        int k = 0;
        for (int j = 0; j < 1; j++)
        {
            if (nKIndicate[j]<=0){
            	for (int i = 0; i < m_nAnsCount; i++){
            		 m_pResultData.m_iLine1[k] = 0;
            	}
            }else{
	            for (int i = 0; i < m_nAnsCount; i++)
	            {
	                if (i < nKIndicate[j] - 1)
	                    m_pResultData.m_iLine1[k] = 0; 
	                else
	                {
	                    Max = 0; Min = 0;
	                    for (int n = i + 1 - nKIndicate[j]; n <= i; n++)
	                    {
	                        if (n == i + 1 - nKIndicate[j])
	                        {
	                            Max = lData.m_lMaxPrice[n];
	                            Min = lData.m_lMinPrice[n];
	                        }
	                        else
	                        {
	                            if (Max < lData.m_lMaxPrice[n])
	                                Max = lData.m_lMaxPrice[n];
	
	                            if (Min > lData.m_lMinPrice[n])
	                                Min = lData.m_lMinPrice[n];
	                        }
	                    }
	                    if (Max != Min)
	                    {
	                        m_pResultData.m_iLine1[k] = 100 * (Max - lData.m_lClosePrice[i]) / (Max - Min);                        
	                    }
	                    else
	                        m_pResultData.m_iLine1[k] = 0;
	                }
	
	                if (i >= nStart)
	                {
	                    m_pResultData.m_iLine1[k] = m_pResultData.m_iLine1[k] * nMultiples;
	                    k++;
	                    if (k >= nLen)
	                        break;
	                }                
	            }
            }
        }
    }

    /**
     * Share of up days among the last N bars, in units of Pub.g_lMulti[m_lMultiples]. nBegin maps
     * loop step i to bar nBegin + i, so with N 12 and nStart 100, i = 11 is bar 100, the first
     * stored. When bars before the window are missing, the early slots use the bars available from
     * 0.
     */
    private void CalculatPSY(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;
        
                int nMultiples = (int)Pub.g_lMulti[m_lMultiples];                
        
        int nDays = nKIndicate[0] - 1;   
        int i = 0;   
        int k = 0;   
        int nBegin = nStart - nDays;   
       
                
        for(i = 0; i < nDays + nLen && i < m_nAnsCount && k < m_pResultData.m_iLine1.length; i++)       
        {
        	  int f = 0;   
              if(i >= nDays)                    
              {            	  
            	  for(int j = i - nDays; j<=i; j++)               
            	  {
            		  if( nBegin + j  > 0){
	            		  if(nBegin + j < lData.m_lClosePrice.length)
	            			  if(lData.m_lClosePrice[nBegin + j] > lData.m_lClosePrice[(nBegin + j) - 1])                        
	                          f++;
            		  }
            	 }   
              
            	 m_pResultData.m_iLine1[k] = nMultiples*f/nKIndicate[0];                        
                 k++;                
              }
              else if(nBegin + i < 0)                    
              {           	                                
            	  if(i == 0)                        
                  	    f++;                        
            	  for(int j = 1; j<=i; j++)                        
                  {
                      if(j < lData.m_lClosePrice.length)         
                    	  if(lData.m_lClosePrice[j] > lData.m_lClosePrice[j - 1])                          
                               f++;   
                  }                        
                           
            	  m_pResultData.m_iLine1[k] = nMultiples*f/(i + 1);   
                  k++;                
              }
        }
        
    }

	/**
	 * The middle line is the mean close over N bars, and the bands are that mean plus and minus
	 * nCircles[1] integer standard deviations. Closes 10, 12, 14 with N 3 and width 2 give mean
	 * 12, deviation sqrt(8 / 3) truncated to 1, and bands 14 and 10. The first N - 1 steps only
	 * warm up; step m maps to bar nBegin + m.
	 */
	private void CalculatBOLL(TechData lData, int nStart, int nLen,int[] nCircles) {
		if (lData == null)
			return;
		
		int nDays = nCircles[0] - 1;
		int nIndex = 0;
		int nBegin = nStart - nDays;
		long lTotalPrice = 0;
		long lTotalDev = 0;
		for (int m = 0; m < nDays + nLen && m < m_nAnsCount; m++) {
			if (m < nCircles[0] - 1) {
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;
				m_pResultData.m_iLine3[nIndex] = 0;
			} else {
				lTotalPrice = 0;
				for (int j = m - nDays; j <= m; j++)
				{
					if ((nBegin + j) >= 0 && nBegin + j < lData.m_lClosePrice.length)
					{
						lTotalPrice += lData.m_lClosePrice[nBegin + j];
					}
				}
				m_pResultData.m_iLine1[nIndex] = lTotalPrice / nCircles[0];

				lTotalDev = 0;
				for (int j = m - nDays; j <= m; j++)
				{
					int index = nBegin + j;
					if (index >= 0 && index < lData.m_lClosePrice.length)
					{
						lTotalDev += (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nIndex]) * (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nIndex]);
					}
				}
				lTotalDev = (long)Math.sqrt(lTotalDev / nCircles[0]);
				m_pResultData.m_iLine2[nIndex] = m_pResultData.m_iLine1[nIndex] + nCircles[1] * lTotalDev;
				m_pResultData.m_iLine3[nIndex] = m_pResultData.m_iLine1[nIndex] - nCircles[1] * lTotalDev;
				
				nIndex++;
			}
		}
	}

	/**
	 * Typical price here is (close + open + high + low) / 4, and CCI = (typical - average) /
	 * (0.015 * mean deviation), written as 1000 / 15, in units of Pub.g_lMulti[m_lMultiples]:
	 * typical 110, average 100 and deviation 5 give 10000 / 75, about 133 units. Bars before a
	 * full period and a zero deviation give 0.
	 */
	public void CalculatCCI(TechData lData, int nStart,	// CCI(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		long lAveragePrice = 0; // average typical price over the period
		long D = 0; // mean deviation from the average
		try {
			for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
				if (i < nCircles[0] - 1) {
					m_pResultData.m_iLine1[nIndex] = 0;
					nIndex++;
				} else {
					lAveragePrice = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						lAveragePrice += (lData.m_lClosePrice[j]
								+ lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
					}
					lAveragePrice = lAveragePrice / (nCircles[0]);
					
					D = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						D += Math.abs(((double) lData.m_lClosePrice[j]
								+ lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j])
								/ 4.0 - lAveragePrice);
					}
					
					D = D / (nCircles[0]);

					if (D > 0) {
						m_pResultData.m_iLine1[nIndex] = (int) ((((double) lData.m_lClosePrice[i]
								+ lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 4.0 - lAveragePrice) * 1000.0 * Pub.g_lMulti[m_lMultiples] / (15L * D));
					} else {
						m_pResultData.m_iLine1[nIndex] = 0;
					}
					nIndex++;
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Percentage change over N bars in fixed point: with N 10, a close of 110 against 100 ten bars
	 * earlier gives 10 units of Pub.g_lMulti[m_lMultiples]. Bars before a full period give 0.
	 */
	public void CalculatROC(TechData lData, int nStart,	// ROC(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		int nIndex = 0;

		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				m_pResultData.m_iLine1[nIndex] = 100L * Pub.g_lMulti[m_lMultiples]
						* (lData.m_lClosePrice[i] - lData.m_lClosePrice[i- nCircles[0]]) / lData.m_lClosePrice[i - nCircles[0]];
			}
			nIndex++;
		}
	}

	public void CalculatDMI(TechData lData, int nStart,	// DMI(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int M1 = nCircles[0];
		int M2 = nCircles[0];
		long a, b, c;
		long DMP, DMM, TR;
		long[] HD = new long[nLen + M1 + M2 + M2];
		long[] LD = new long[nLen + M1 + M2 + M2];
		long[] TRi = new long[nLen + M1 + M2 + M2];
		long[] DI1 = new long[nLen + M2 + M2];
		long[] DI2 = new long[nLen + M2 + M2];
		long[] ADX = new long[nLen + M2];

		int index = 0;
		for (int i = nStart - M1 - M2 - M2; i < nStart + nLen; i++) {
			if (i <= 0) {
				HD[index] = 0;
				LD[index] = 0;
				TRi[index] = 0;
			} else {
				HD[index] = (lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] > 0) ? lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1]
						: 0;
				LD[index] = (lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] > 0) ? lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i]
						: 0;
				if (HD[index] > LD[index]) {
					LD[index] = 0;
				} else if (HD[index] < LD[index]) {
					HD[index] = 0;
				} else {
					LD[index] = 0;
					HD[index] = 0;
				}
				a = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
				b = Math.abs(lData.m_lMaxPrice[i]
						- lData.m_lClosePrice[i - 1]);
				c = Math.abs(lData.m_lMinPrice[i]
						- lData.m_lClosePrice[i - 1]);
				if (a >= b && a >= c) {
					TRi[index] = a;
				} else if (b >= a && b >= c) {
					TRi[index] = b;
				} else {
					TRi[index] = c;
				}
			}
			index++;
		}

		// initial sums of HD, LD and TR over the first period
		DMP = 0;
		DMM = 0;
		TR = 0;
		for (int i = 0; i < M1; i++) {
			DMP += (HD[i] > LD[i] ? HD[i] : 0);
			DMM += (LD[i] > HD[i] ? LD[i] : 0);
			TR += TRi[i];
		}

		for (int i = 0; i < nLen + M2 + M2; i++) {
			DMP = HD[i + M1] + DMP - HD[i];
			DMM = LD[i + M1] + DMM - LD[i];
			TR = TRi[i + M1] + TR - TRi[i];
			DI1[i] = (TR == 0 ? 0 : 100 * DMP * Pub.g_lMulti[m_lMultiples] / TR );
			DI2[i] = (TR == 0 ? 0 : 100 * DMM * Pub.g_lMulti[m_lMultiples] / TR );

			// DI values are stored only past two M2 steps, offset by 2*M2 into the window.
			if (i > M2 + M2) {
				m_pResultData.m_iLine1[i - M2 - M2] = DI1[i];
				m_pResultData.m_iLine2[i - M2 - M2] = DI2[i];
			}
		}

		// ADX
		long sum = 0L;
		for (int i = 0; i < M2; i++) {
			if (DI2[i] + DI1[i] != 0) {
				sum += Math.abs(DI2[i] - DI1[i]) * 100 / (DI2[i] + DI1[i]);
			}
		}
		for (int i = 0; i < nLen + M2; i++) {
			a = DI2[i + M2] + DI1[i + M2] != 0 ? Math.abs(DI2[i + M2]
					- DI1[i + M2])
					* 100 * Pub.g_lMulti[m_lMultiples] / (DI2[i + M2] + DI1[i + M2])
					: 0;
			b = DI2[i] + DI1[i] != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 * Pub.g_lMulti[m_lMultiples]
					/ (DI2[i] + DI1[i])
					: 0;
			sum = sum + a - b;
			ADX[i] = sum / M2;

			if (i > M2) {
				m_pResultData.m_iLine3[i - M2] = ADX[i];
			}
		}
		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine4[i] = (ADX[i] + ADX[i + M2]) / 2;
		}
	}

	public void CalculatDMA(TechData lData, int nStart,	// DMA(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int M1 = nCircles[0];
		int M2 = nCircles[1];
		int index = 0;
		long sum1 = 0;
		long sum2 = 0;
		long[] Dif = new long[nLen + M1];
		// The loop starts M1 bars before the window so the first M1 differences can seed the AMA
		// sum.
		for (int i = nStart - M1; i < nStart + nLen; i++) {
			if (i < M2 - 1) {
				Dif[index] = 0;
			} else {
				if (sum1 == 0 && sum2 == 0) {
					for (int j = 0; j < M1; j++) {
						sum1 += lData.m_lClosePrice[i - j];
					}
					sum2 = sum1;
					for (int k = 0; k < M2 - M1; k++) {
						sum2 += lData.m_lClosePrice[i - M1 - k];
					}
				} else {
					sum1 = lData.m_lClosePrice[i] + sum1
							- lData.m_lClosePrice[i - M1];
					sum2 = lData.m_lClosePrice[i] + sum2
							- lData.m_lClosePrice[i - M2];
				}
				Dif[index] = sum1 / M1 - sum2 / M2;
			}
			index++;
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = Dif[i + M1];
		}

		long sumDMA = 0;
		for (int i = 0; i < M1; i++) {
			sumDMA += Dif[i];
		}
		int startIndex = nStart;
		for (int i = 0; i < nLen; i++) {
			sumDMA = Dif[i + M1] + sumDMA - Dif[i];
			if (startIndex < M1 + M2 - 2) {
				m_pResultData.m_iLine2[i] = 0;
			} else {
				m_pResultData.m_iLine2[i] = sumDMA / M1;
			}
			startIndex++;
		}
	}

	public void CalculatTRIX(TechData lData, int nStart, // TRIX(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int M1 = nCircles[0];
		int M2 = nCircles[1];
		int TRindex = 0;
		long[] AX = new long[nStart + nLen];
		long[] BX = new long[nStart + nLen];
		long[] CX = new long[nStart + nLen];
		long[] TRIX = new long[nLen + M2];
		long sumTR = 0;

		AX[0] = lData.m_lClosePrice[0];
		for (int i = 1; i < nStart + nLen; i++) {
			AX[i] = (lData.m_lClosePrice[i] * 2 + AX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		BX[0] = AX[0];
		for (int i = 1; i < nStart + nLen; i++) {
			BX[i] = (AX[i] * 2 + BX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		CX[0] = BX[0];
		for (int i = 1; i < nStart + nLen; i++) {
			CX[i] = (BX[i] * 2 + CX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		// Starts M2 bars before the window so the first M2 values seed the TRMA sum.
		for (int i = nStart - M2; i < nStart + nLen; i++) {
			if (i > 0 && CX[i - 1] != 0) {
				TRIX[TRindex] = 100 * Pub.g_lMulti[m_lMultiples] * (CX[i] - CX[i - 1]) / CX[i - 1];
			} else {
				TRIX[TRindex] = 0;
			}
			TRindex++;

		}

		for (int i = 0; i < M2; i++) {
			sumTR += TRIX[i];
		}
		for (int i = 0; i < nLen; i++) {
			sumTR = TRIX[i + M2] + sumTR - TRIX[i];
			if (nStart + i >= M2) {
				m_pResultData.m_iLine2[i] = sumTR / M2;
			} else {
				m_pResultData.m_iLine2[i] = 0;
			}
		}
		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = TRIX[i + M2];
		}
	}

	/**
	 * AR is the sum of high - open over the sum of open - low, and BR the sum of positive high -
	 * previous close over positive previous close - low, both over N bars in units of
	 * Pub.g_lMulti[m_lMultiples]. A bar needs N + 1 earlier bars, and a zero denominator gives 0.
	 */
	public void CalculatBRAR(TechData lData, int nStart, // BRAR(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int index = 0;
		long sumAR1, sumAR2;
		long sumBR1, sumBR2;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i < nCircles[0] + 1) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				sumAR1 = 0;
				sumAR2 = 0;
				sumBR1 = 0;
				sumBR2 = 0;
				for (int j = 0; j < nCircles[0]; j++) {
					sumAR1 += lData.m_lMaxPrice[i - j] - lData.m_lOpenPrice[i - j];
					sumAR2 += lData.m_lOpenPrice[i - j] - lData.m_lMinPrice[i - j];
					sumBR1 += (lData.m_lMaxPrice[i - j]
							- lData.m_lClosePrice[i - j - 1] > 0) ? lData.m_lMaxPrice[i - j]
							- lData.m_lClosePrice[i - j - 1]
							: 0;
					sumBR2 += (lData.m_lClosePrice[i - j - 1]
							- lData.m_lMinPrice[i - j] > 0) ? lData.m_lClosePrice[i - j - 1]
							- lData.m_lMinPrice[i - j]
							: 0;
				}
				m_pResultData.m_iLine1[index] = (sumAR2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * sumAR1 / sumAR2 );
				m_pResultData.m_iLine2[index] = (sumBR2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * sumBR1 / sumBR2 );
			}
			index++;
		}

	}

	/**
	 * Volume ratio over N bars: up-day volume plus half the flat volume, over down-day volume plus
	 * half the flat volume, times 100 in fixed point. Up 300, down 100 and flat 200 give (100 +
	 * 300) / (100 + 100) = 2, stored as 200 units.
	 */
	public void CalculatVR(TechData lData, int nStart, // VR(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long avs;
		long bvs;
		long cvs;
		int nIndex = 0;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				avs = 0;
				bvs = 0;
				cvs = 0;
				for (int j = 0; j < nCircles[0]; j++) {
					if (lData.m_lClosePrice[i - j] > lData.m_lClosePrice[i
							- j - 1]) {
						avs += lData.m_lTotal[i - j];
					} else if (lData.m_lClosePrice[i - j] < lData.m_lClosePrice[i
							- j - 1]) {
						bvs += lData.m_lTotal[i - j];
					} else {
						cvs += lData.m_lTotal[i - j];
					}
				}
				m_pResultData.m_iLine1[nIndex] = 100L * Pub.g_lMulti[m_lMultiples]
						* (cvs / 2 + avs) / (cvs / 2 + bvs);
			}
			nIndex++;
		}

	}

	/**
	 * Running volume total from bar 0: added on a higher close and subtracted otherwise, including
	 * on unchanged closes; only window bars are stored.
	 */
	public void CalculatOBV(TechData lData, int nStart, // OBV
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long obv = 0;
		for (int i = 0; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i == 0) {
				obv = 0;
			} else {
				if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i- 1]) {
					obv += lData.m_lTotal[i];
				} else {
					obv -= lData.m_lTotal[i];
				}
			}
			if (i >= nStart && i < nStart + nLen) {
				m_pResultData.m_iLine1[i - nStart] = obv;
			}
		}
	}

	/**
	 * Swing index per bar from today's and yesterday's prices, with the range R chosen by the
	 * largest of A, B and C. Slot 0 of the window is the sum of SI for bars before nStart, added
	 * to the line CalculatIndicate has just allocated with zeros, and each later slot adds one
	 * more SI.
	 */
	public void CalculatASI(TechData lData, int nStart, // ASI
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long X;
		long A, B, C, D, E, F, G, L;
		long[] SI = new long[nStart + nLen];
		long R;

		SI[0] = 0;
		for (int i = 1; i < nStart + nLen; i++) {
			A = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i- 1]);
			B = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i- 1]);
			C = Math.abs(lData.m_lMaxPrice[i] - lData.m_lMinPrice[i - 1]);
			D = Math.abs(lData.m_lClosePrice[i - 1]
					- lData.m_lOpenPrice[i - 1]);
			if (A >= B && A >= C) {
				R = A + B / 2 + D / 4;
			} else if (B >= A && B >= C) {
				R = B + A / 2 + D / 4;
			} else {
				R = C + D / 4;
			}

			E = lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1];
			F = lData.m_lClosePrice[i] - lData.m_lOpenPrice[i];
			G = lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1];
			X = E + F / 2 + G;
			L = 3;
			SI[i] = 50 * X * (A > B ? A : B) / R / L;
		}

		for (int i = 0; i < nStart; i++) {
			m_pResultData.m_iLine1[0] += SI[i];
		}

		for (int i = 1; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1]
					+ SI[nStart + i - 1];
		}
	}

	public void CalculatEMV(TechData lData, int nStart, // EMV(N,M)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int N = nCircles[0];
		int M = nCircles[1];
		long[] EM = new long[nStart + nLen];
		long[] EMV = new long[nStart + nLen];
		long[] MAEMV = new long[nStart + nLen];

		long A, B, C;
		long sumEM;
		long sumEMV;

		EM[0] = 0;
		for (int i = 1; i < nStart + nLen; i++) {
			A = (lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 2;
			B = (lData.m_lMaxPrice[i - 1] + lData.m_lMinPrice[i- 1]) / 2;
			C = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
			EM[i] = 100 * (A - B) * C / lData.m_lTotal[i];
		}

		sumEM = 0;
		for (int i = 0; i < N && i < EM.length; i++) {
			sumEM += EM[i];
		}
		for (int i = 0; i < nStart + nLen; i++) {
			if (i >= N) {
				sumEM = EM[i] + sumEM - EM[i - N];
				EMV[i] = sumEM;
			} else {
				EMV[i] = 0;
			}
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = EMV[i + nStart];
		}

		sumEMV = 0;
		for (int i = 0; i < M && i < EMV.length; i++) {
			sumEMV += EMV[i];
		}
		for (int i = M; i < nStart + nLen; i++) {
			sumEMV = EMV[i] + sumEMV - EMV[i - M];
			MAEMV[i] = sumEMV / M;
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine2[i] = MAEMV[i + nStart];
		}
	}

	/**
	 * Per-bar (close - open) * volume / (high - low), not accumulated: 5, 1000 and 10 give 500,
	 * and a flat bar gives 0.
	 */
	public void CalculatWVAD(TechData lData, int nStart, // WVAD
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i] == 0) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				m_pResultData.m_iLine1[nIndex] = (lData.m_lClosePrice[i] - lData.m_lOpenPrice[i])
						* lData.m_lTotal[i]
						/ (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
			}
			nIndex++;
		}

	}

	public void CalculatBIAS(TechData lData, int nStart, // BIAS(N1,N2,N3)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		long sum1 = 0;
		long sum2 = 0;
		long sum3 = 0;
		long average1 = 0;
		long average2 = 0;
		long average3 = 0;

		// Three deviations of close from its N1, N2 and N3 averages, in percent units of
		// Pub.g_lMulti[m_lMultiples]; the periods must rise from first to third because each
		// longer sum extends the shorter one. Close 105 with an average of 100 gives 5 units, and
		// bars before a full period give 0.
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			sum1 = 0;
			sum2 = 0;
			sum3 = 0;
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				for (int j = 0; j < nCircles[0]; j++) {
					sum1 += lData.m_lClosePrice[i - j];
				}
				average1 = sum1 / nCircles[0];
				m_pResultData.m_iLine1[nIndex] = (lData.m_lClosePrice[i] - average1) * 100 * Pub.g_lMulti[m_lMultiples] / average1;
			}

			if (i < nCircles[1]) {
				m_pResultData.m_iLine2[nIndex] = 0;
			} else {
				// the longer period reuses the sum of the shorter one
				sum2 = sum1;
				for (int j = 0; j < nCircles[1] - nCircles[0]; j++) {
					sum2 += lData.m_lClosePrice[i - j - nCircles[0]];
				}
				average2 = sum2 / nCircles[1];
				m_pResultData.m_iLine2[nIndex] = (lData.m_lClosePrice[i] - average2) * 100 * Pub.g_lMulti[m_lMultiples] / average2;
			}

			if (i < nCircles[2]) {
				m_pResultData.m_iLine3[nIndex] = 0;
			} else {
				sum3 = sum2;
				for (int j = 0; j < nCircles[2] - nCircles[1]; j++) {
					sum3 += lData.m_lClosePrice[i - j - nCircles[1]];
				}
				average3 = sum3 / nCircles[2];
				m_pResultData.m_iLine3[nIndex] = (lData.m_lClosePrice[i] - average3) * 100 * Pub.g_lMulti[m_lMultiples] / average3;
			}
			nIndex++;
		}
	}

	// copies the main and retail capital flow lines after nStart into the result
	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData,
			int nStart, int nLen, int[] nCircles) {
		// Copies from bars strictly after nStart, so slot 0 gets bar nStart + 1, and stops after
		// nLen values or at the end of the data; a failing element is skipped.
		if (lData == null)
			return;

		int nIndex = 0;
		for (int i = 0; i < m_nAnsCount; i ++)
		{
			try
			{
				if (i > nStart && i < lData.m_lZhuLiZhiJinXian.length)
				{
					m_pResultData.m_iLine1[nIndex] = lData.m_lZhuLiZhiJinXian[i];
					m_pResultData.m_iLine2[nIndex] = lData.m_lShanHuZhiJinXian[i];

					nIndex++;
					if (nIndex >= nLen)
					{
						break;
					}
				}
			}
			catch(Exception e)
			{
			}
		}

	}
}
