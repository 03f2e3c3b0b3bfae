/*
 * Draws an intraday trend chart for one stock on a canvas and handles the keys and touches that
 * move its selection. The chart is a shaded price line with an optional average line, a volume or
 * fund-flow panel, a cross-hair readout and a side panel of quotes, order levels or trade details.
 * Data arrives through two chained requests: createReq sends action 20109, and getData passes that
 * reply to getTrendData2013, which fills m_pResultData and the label arrays and then sends action
 * 44; getLonTran2013 turns the action 44 reply into the DwRect1/DwString detail rows. Replies are
 * incremental: m_nStartPos marks where the next reply is written and is left on the last point so
 * that point is fetched again, while ClearData and m_bReqAllData restart from zero.
 * CaltAfterGetData copies the scale values into the m_lDraw* fields and rebuilds the x positions
 * and the readout, and onDraw renders from those fields through CreateDataImage or CreatePadImage.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTrend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

public class GjscHqTrendCanvas extends GjscHqTrendBase {

	/**
	 * True only when the last trend reply carried level "2" and a non-empty level2bin block; while
	 * false, m_nIndicate is forced back to 0 so the volume panel is shown.
	 */
	private boolean m_bLevel;

	/**
	 * Per-point series (latest price, average, volume, running volume, flags) sized to
	 * m_nMaxCount; it is null until the first reply, and isLock uses that to block keys.
	 */
	public GjscTrendResultData m_pResultData;
	/**
	 * Read from the trend header as a 4-byte value divided by 100.
	 */
	public long m_lNowVolume;
	/**
	 * Snapshot of m_lYesterdayClosePrice taken in CaltAfterGetData; the price drawing and readout
	 * measure every offset from this value, not from the live field.
	 */
	public long m_lDrawYesterdayClosePrice;
	/**
	 * Running extremes of the ChiCangL series; a reply from position 0 resets them, and a reply
	 * without that block zeroes both.
	 */
	public long m_lMaxChiCangL;
	public long m_lMinChiCangL;
	/**
	 * Max minus min holding, copied in CaltAfterGetData.
	 */
	public long m_lDrawMaxDeltaChiCangL;
	/**
	 * Read from the trend header as an 8-byte value; the readout divides running volume by it to
	 * get turnover and shows "-.-%" while it is zero or negative.
	 */
	public long m_lFreeVolume;
	/**
	 * Holds one x pixel per point in m_x, filled by CalculatXPos; touch hit-testing and every Draw
	 * method index it by point.
	 */
	public GjscTrendXYPos m_pXYPos;
	/**
	 * Number of 11-byte detail records in the last action 44 reply.
	 */
	int ReqCount = 0;
	/**
	 * Twice the largest distance of max or min price from yesterday's close, so the full
	 * price-rect height spans close ± that distance.
	 */
	public long m_lDrawMaxDeltaPrice = 0;
	public long m_lDrawMaxVolume = 0;
	/**
	 * Scale digits from the header (m_lMultiples), used as the base index into Pub.g_lMulti when
	 * prices are scaled to pixels or formatted.
	 */
	public int m_nDrawMultiples;

	public Image m_imgPanKouSelected;
	public Image m_imgPanKouUnSelected;
	public Image m_imgPanKouKaiBtn, m_imgPanKouGuanBtn;

	/**
	 * Date strings split from PARAM_HISTORYTREND_DATES for page type 1603; m_nSelDate indexes it
	 * and toForwordTrend/toNextTrend move through it.
	 */
	public String[] m_sHistoryDate;
	public int m_nSelDate;
	/**
	 * Sent as BeginDate on the next trend request; setTrendReq blanks it after sending except on
	 * page type 1023.
	 */
	public String m_sBeginDate;
	public String m_sEndDate;
	public boolean m_bShowLine;//折线
	public int mIsNeedSuofangFlag = 0;
	public int flag = 0;

	/**
	 * Never allocated in the shown code, so the drawable lookups in getLonTran2013 land in their
	 * empty catch.
	 */
	public int[][] ImageUpDown;
	/**
	 * One row per detail record: time, price, volume, and the flag byte remapped by *2%3.
	 */
	public int[][] priceData;
	/**
	 * Fund-flow columns per point: [0] first int of each level2bin record, [1] sum of [2] and [3],
	 * [2..6] the remaining ints; sized [m_nMaxCount][7].
	 */
	private long[][] m_lLevel;
	/**
	 * Column 1 of m_lLevel copied out per point as the y source for DrawZJJZ.
	 */
	private long[] m_lY1;

	/**
	 * Set only by the second constructor; toForwordTrend, toNextTrend and setTitle write the
	 * selected history date into it as the title.
	 */
	HistoryTrendLayout pHistoryTrendLayout;

	/**
	 * Sets the page type and the side-panel default, loads history dates or a begin date depending
	 * on the page type, takes the stock from pStockStruct, then runs onInit and setTitle.
	 */
	public GjscHqTrendCanvas(Activity activity, View view, int nHqId,
			CRect rBodyRect, GjscHqTrendLayout gjscHqTrendLayout, GjscHqTopCanvas vTopQuote,
			StockStruct pStockStruct) {
		super(activity, view, nHqId, rBodyRect,gjscHqTrendLayout);
		m_vTopQuote = vTopQuote;
		pageInfo.m_nPageType = nHqId;
		m_nIndicate = 0;
		m_nRealTimeLen = new int[] { 8, 3, 2, 5 };
		// The side panel starts open on phones without m_bUIInterface, except for page types 1587
		// and 1603.
		if (Rc.cfg.IsPhone
				&& !Rc.cfg.m_bUIInterface
				&& pageInfo.m_nPageType != 1587
				&& pageInfo.m_nPageType != 1603) {
			m_bShowPanKou = true;
		}
		// For page type 1603 the date list and selected index come from parameters, and the index
		// is clamped to the last date so m_sHistoryDate[m_nSelDate] stays in bounds; e.g. 5 dates
		// and a stored 9 become index 4.
		if (pageInfo.m_nPageType == 1603) {
			m_sHistoryDate = Pub.split(Pub.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
			m_nSelDate = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
			if (m_sHistoryDate != null) {
				if(m_nSelDate >= m_sHistoryDate.length){
					m_nSelDate=m_sHistoryDate.length-1;
				}
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
		} else if (pageInfo.m_nPageType == 1023) {
			m_sBeginDate = "-5";
		}
		if (pStockStruct != null) {
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
		}
		Pub.GetParam("PARAM_STOCKCODE", true);
		onInit();
		setTitle();
	}

	/**
	 * Delegates to the main constructor with no trend layout, top quote or stock, then keeps the
	 * history layout and shows the begin date chosen there.
	 */
	public GjscHqTrendCanvas(Activity activity, View view, int nHqId,
			CRect rBodyRect, HistoryTrendLayout his) {
		this(activity, view, nHqId, rBodyRect, (GjscHqTrendLayout)null, null, null);
		pHistoryTrendLayout = his;
		pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
	}

	/**
	 * Null clears the chart and redraws at once; a different code triggers a full reload from
	 * position 0; the same code sends an incremental request that keeps the loaded points.
	 */
	public void setStockStruct(StockStruct pStockStruct,int addHeight) {
		m_nAddHeight = addHeight;
		if (pStockStruct == null) {
			m_CurrStockCode = "";
			m_bLocalStockType = 0;
			ClearData();
			m_nStartPos = 0;
			onDoDraw();
			repaint();
		} else if (!pStockStruct.m_StockCode.equals(m_CurrStockCode)) {
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
			RefreshTradeStockInfo();
		} else {
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
			createReq(true);
		}
	}

	/**
	 * Builds a StockStruct from the current code and type; the name is taken from the top quote
	 * and is "" when it or its stock data is absent.
	 */
	public StockStruct getCurrStockStruct() {
		String stockname = "";
		if (m_vTopQuote != null && m_vTopQuote.m_pStockData != null) {
			stockname = m_vTopQuote.m_pStockData.getStock_Name();
		}
		return new StockStruct(stockname, m_CurrStockCode, m_bLocalStockType);
	}
	
	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;
		createReq(true);
	}

	/**
	 * Resets selection, extremes and side-panel state, then reallocates the per-point arrays at
	 * the current m_nMaxCount, so callers must run it before any reply is written from position 0.
	 */
	public void ClearData() {
		m_nPanKouIndex = -1;
		m_nPanKouType = 0;
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_bShowLine = false;
		pageInfo.m_sTitle = ""; // 清空走势标题数据
		m_nAnsCount = 0;
		m_nSelIndex = 0;
		// 初始化基础数据类
		m_pResultData = new GjscTrendResultData(m_nMaxCount);
		m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
		pStockData = new StockData();
		initLeftDataLable();
		// Seven columns per point match the index range 0..6 used by the level2bin parser and by
		// the readout (columns 1..5).
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
		// 顶部
		if (m_vTopQuote != null) {
			// The top quote gets a fresh StockData as well, so the header and side panels show
			// empty values until the next reply.
			m_vTopQuote.m_pStockData = new StockData();
			m_vTopQuote.initData();
		}
	}

	/**
	 * Ends the sending state first, so it is closed even for the error kinds that show nothing.
	 */
	@Override
	public void SetReqErrorMsg(String sError, int nModel, Req j) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		// Errors with model -1, empty text, background requests and the action 44 detail request
		// are dropped without a message.
		if (nModel == -1 || Pub.IsStringEmpty(sError) || j.IsBg
				|| j.action == 44)
			return;
		// A negative errorNo opens a dialog for this page type; any other error shows an inline
		// message.
		if (j.errorNo < 0)
			startDialog(pageInfo.m_nPageType, "", sError, 3);
		else
			showErrorMessage(sError, nModel);
	}

	/**
	 * Resets the draw offsets, clips to the view and draws the pad layout for page type 1255 or
	 * the standard layout otherwise; any exception from drawing is printed and the canvas is still
	 * restored.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);

		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;

		Canvas canvas2 = m_pGraphics.getCanvas();
		canvas2.save();
		canvas2.clipRect(0, 0, getWidth(), getHeight());
		try {
			if (pageInfo.m_nPageType == 1255) {
				CreatePadImage(m_pGraphics);
			} else {
				CreateDataImage(m_pGraphics);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas2.restore();
	}

	@Override
	public void doSaveReqToDB(Req j) {
	}

	/**
	 * Maps a released key onto the selection and page actions; onKeyUp calls it only when isLock
	 * lets the key through.
	 */
	public void keyPressedStock(int nKeyCode) {
		switch (nKeyCode) {
		// Back first hides the cross line; only when it is already hidden does it clear
		// PARAM_STOCKCODE and leave the page.
		case KeyEvent.KEYCODE_BACK:
			if(m_bShowLine){
				m_bShowLine=false;
			}else{
				Pub.SetParam("PARAM_STOCKCODE", "");
				BackPage();
			}
			break;
		// Up, down and codes 1100/1101 do nothing here; while a request is outstanding they also
		// skip the rest of the switch.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 1100:
		case 1101:
			if (m_bHaveSending)
				return;
			break;
		// The first left press shows the cross line on the newest point; each later press moves
		// one point back and stops at 0.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (m_nAnsCount > 0) {
				if (m_bShowLine) {
					if (m_nSelIndex > 0) {
						m_nSelIndex--;
					}
				} else {
					m_bShowLine = true;
					m_nSelIndex = m_nAnsCount - 1;
				}
				m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
				CalculatRealTimeHQ();
			}
			break;
		// The first right press shows the cross line on the first point; later presses move
		// forward and stop at the newest point.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount > 0) {
				if (m_bShowLine) {
					if (m_nSelIndex < m_nAnsCount - 1) {
						m_nSelIndex++;
					}
				} else {
					m_bShowLine = true;
					m_nSelIndex = 0;
				}
				m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
				CalculatRealTimeHQ();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1004, false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	/**
	 * Repaint is skipped while m_bHaveSending is set, so the screen keeps the old frame until the
	 * reply's initData clears the flag.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		if (!isLock(keyCode)) {
			keyPressedStock(keyCode);
			if(!m_bHaveSending){
				repaint();
			}
		}
		return true;
	}

	/**
	 * With no result data every key except Back is locked: keyCode 0 is not Back either, so the
	 * two branches reduce to keyCode != KEYCODE_BACK.
	 */
	public boolean isLock(int keyCode) {
		if (m_pResultData == null
				&& (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK)))
			return true;
		return false;
	}

	/**
	 * Set once a move counts as vertical, so the matching ACTION_UP is not treated as a tap.
	 */
	public boolean bMove = false;

	/**
	 * A tap that follows an earlier one within 500 ms opens the landscape trend activity; a slower
	 * tap only records its time as the start of the next pair.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bMove=false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isVerticalMotion()) {
				bMove = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!bMove) {
				// m_lPressDownTime is written only in the else branch below, so the 500 ms window
				// is measured from the previous slow tap.
				if (System.currentTimeMillis() - m_lPressDownTime < 500) {
					if (pGjscHqTrendLayout != null) {
						Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
						record.m_pStockData = m_vTopQuote.m_pStockData;
						// Page type 1003 is passed on as 1587 in PARAM_PUSH_PageType; every other
						// type is passed unchanged.
						int nPageType = pageInfo.m_nPageType;
						switch (pageInfo.m_nPageType) {
						case 1003:
							nPageType = 1587;
							break;
						default:
							break;
						}
						Pub.SetParam("PARAM_PUSH_PageType", ""+ nPageType);
						Pub.SetParam("PARAM_STOCKNAME", m_vTopQuote.m_pStockData.getStock_Name());
						Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
						Pub.SetParam("PARAM_STOCKTYPE", m_bLocalStockType+"");

						// 打开横屏分时页面
						Intent intent = new Intent();
						intent.setClassName(
								Rc.m_pActivity.getPackageName(),
								GjscHqTrendLandScapeActivity.class.getName());
						// After starting the activity, the refresh timer of the phone view group's
						// common view is cancelled; this cast needs that view to implement
						// CanvasInterface.
						Rc.m_pActivity.startActivity(intent);
						((CanvasInterface) ((PhoneViewGroup) record.getViewGroup(m_pView)).m_vCommView)
								.CancelRefreshTimer();
					}
					break;
				} else {
					m_lPressDownTime = System.currentTimeMillis();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Turns a touch into a selected point: x is matched to the x position array, y decides the
	 * info-flag jump, m_nTechYPos and the indicator toggle; touches outside the chart reset the
	 * selection to the newest point.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event) {
		if (m_pResultData == null || m_pXYPos == null
				|| m_pXYPos.m_x == null || m_rPrice == null
				|| (pageInfo.m_nPageType == 1003 && m_rVolume == null) 
				|| m_nAnsCount <= 0) return;		
		// The hit band runs from the price rect top to the bottom of the fund-flow rect when it
		// exists, else to the price rect bottom.
		if (x > 0 && (y >= m_rPrice.top && y <= (m_rZjlx != null ? m_rZjlx.bottom : m_rPrice.bottom))) {
			// Touches right of the last plotted x select the newest point without scanning.
			if (x >= m_pXYPos.m_x[m_nAnsCount - 1]) {
				m_nSelIndex = m_nAnsCount - 1;
			} else {
				// Picks the left end of the segment holding x; e.g. x positions 10, 12, 14 and x =
				// 13 select point 1.
				for (int i = 1; i < m_nAnsCount; i++) {
					if (x >= m_pXYPos.m_x[i - 1] && x <= m_pXYPos.m_x[i]) {
						if (m_nSelIndex != i - 1) {
							m_nSelIndex = i - 1;
						}
						// On a phone, a tap within one font height below the price rect top on a
						// point whose info flag is set opens page 1511 and skips the rest of the
						// update.
						if(Rc.cfg.IsPhone && y<getFontHeight()+m_rPrice.top && m_pResultData.m_bInfoFlag[m_nSelIndex]){
							ChangePage(1511, true);
							return;
						}
						break;
					}
				}
			}
			// m_nTechYPos keeps the touch height only inside the price rect; -1 marks a touch in
			// the lower panel.
			if(y>=m_rPrice.top && y<=m_rPrice.bottom){
				m_nTechYPos=y;
			}else{
				m_nTechYPos=-1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			// m_rZjlx is dereferenced here without a null check, so this branch needs the
			// fund-flow rect to exist whenever m_bLevel is true.
			if(Rc.cfg.IsPhone && m_bLevel
					&& (Rc.cfg.QuanShangID == 1000
							|| Rc.cfg.QuanShangID == 1001 || Rc.cfg.QuanShangID == 1002)){
				// Move events are excluded so dragging across the panel does not flip the
				// indicator on every event; m_nIndicate alternates 0, 1, 0.
				if (event.getAction()!=MotionEvent.ACTION_MOVE && (y >= m_rZjlx.top && y <= (m_rZjlx.top + m_rZjlx.Height()))) {
					m_nIndicate = (m_nIndicate + 1) % 2;
				}
			}
			CalculatRealTimeHQ();
		} else {
			// Outside the band the cross line is hidden and the readout goes back to the newest
			// point.
			if (m_bShowLine) {
				m_bShowLine = false;
			}
			m_nSelIndex = m_nAnsCount - 1;
			CalculatRealTimeHQ();
		}
		// Pushes the selection to the pad view group, then repaints in every case.
		toTrendZjlsLianDong();
		repaint();
	}

	/**
	 * Returns -1 for no hit; with the panel open, 1 is the collapse button and 2 the panel area
	 * (the button is tested first); with it closed, 0 is the expand button.
	 */
	public int getTouchPanKouType(int x, int y) {
		int flag = -1;
		if (m_nPanKouType > 0 && m_rIndicatebtn != null) {
			if (m_bShowPanKou) {
				if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)) {
					flag = 1;
				} else if (m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y)) {
					flag = 2;
				}
			} else {
				if (m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y)) {
					flag = 0;
				}
			}
		}
		return flag;
	}

	/**
	 * && binds tighter than ||, so the HK term is "HK and not HK index", and the result is true
	 * for quoted-5, that HK case, fund or US types.
	 */
	public boolean canPankouType() {
		return record.IsQuoted5StockType(m_bLocalStockType)
				|| record.IsHKStockType(m_bLocalStockType) && !record.IsHKIndexStockType(m_bLocalStockType)
				|| record.IsFundStockType(m_bLocalStockType) || record.IsUSStockType(m_bLocalStockType);
	}

	/**
	 * With a type that has a side panel, the index cycles modulo m_nPanKouType, which
	 * getTrendData2013 sets to 2, so it alternates 1 → 0 → 1; otherwise it is fixed at 0.
	 */
	public void changePankouType() {
		if (canPankouType()) {
			m_nPanKouIndex = (m_nPanKouIndex + 1) % m_nPanKouType;
		} else {
			m_nPanKouIndex = 0;
		}
		m_bShowPanKou = true;
		initData();
		repaint();
	}

	/**
	 * 初始化为五档
	 */
	public void initPankouType() {
		// Index 1 makes DrawPanKou draw DrawWuDangItem.
		m_nPanKouIndex = 1;
	}

	/**
	 * Closes the side panel, recomputes the chart state and repaints.
	 */
	public void changeTrendType() {
		m_bShowPanKou = false;
		initData();
		repaint();
	}
	public boolean getShowLine(){
		return m_bShowLine;
	}

	/**
	 * Only the pad build links views: the selection and cross-line state go to the PadViewGroup,
	 * with true passed for page type 1003.
	 */
	public void toTrendZjlsLianDong() {
		if (!Rc.cfg.IsPhone) {
			((PadViewGroup) m_pView).setTrendZjlsLianDong(
					pageInfo.m_nPageType == 1003, m_nSelIndex,
					m_bShowLine);
		}
	}

	/**
	 * Steps to the previous history date and sends a full request; at the first date only an error
	 * message is shown.
	 */
	public void toForwordTrend() {
		if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
			if (m_nSelDate > 0) {
				m_nSelDate--;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(true);
			} else {
				showErrorMessage("第一日", 0);
			}
		}
	}

	/**
	 * Steps to the next history date and sends a full request; at the last date only an error
	 * message is shown.
	 */
	public void toNextTrend() {
		if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
			if (m_nSelDate < m_sHistoryDate.length - 1) {
				m_nSelDate++;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(true);
			} else {
				showErrorMessage("最后一日", 0);
			}
		}
	}

	/**
	 * Applies a selection pushed from a linked view; an index at or beyond m_nAnsCount, or missing
	 * x positions, is ignored so m_x is never read past the loaded points.
	 */
	public void setTrendZjlsLianDong(int nSelect,boolean bShowLine) {
		if (nSelect >= m_nAnsCount || m_pXYPos == null)
			return;
		
		m_bShowLine=bShowLine;
		m_nSelIndex = nSelect;
		m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
		CalculatRealTimeHQ();
		repaint();
	}

	/**
	 * Sends the trend request (action 20109); its reply chains the detail request in getData.
	 */
	@Override
	public void createReq(boolean IsBg) {
		// If a login popup is shown for this page, nothing is sent.
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, 
				record.getViewGroup(m_pView))) {
			return;
		}
		// When orientation may be set and the common view is one of the listed kinds or the
		// screen-change hook allows landscape, page type 1603 is pinned to portrait and others
		// follow the user setting.
		if (Rc.IsSetRequestedOrientation()) {
			PhoneViewGroup pvg = (PhoneViewGroup) record.getViewGroup(m_pView);
			if (pvg.m_vCommView instanceof GjscHqViewFlow
					|| pvg.m_vCommView instanceof LandScapeLayout
					|| pvg.m_vCommView instanceof GjscHqTrendCanvas
					|| pvg.m_vCommView instanceof GjscHqTrendCanvas
					|| (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg
							.getTztScreenChangeInterface()
							.IsCanLandScapeView(pvg))) {
				if(pageInfo.m_nPageType == 1603){
					Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
				}else{
					Rc.set_SCREEN_ORIENTATION_USER(m_pView);
				}
			}
		}
		// Set before sending so onKeyUp suppresses repaints and SetReqErrorMsg or initData can
		// clear it.
		m_bHaveSending = true;
		Req j = new Req(20109, 0, this);
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	
	/**
	 * Pins the screen to portrait before the base back request runs.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
		super.createBackReq(IsBg);
	}

	/**
	 * The same non-empty code only recomputes layout and labels from the loaded data; an empty or
	 * different code adopts sStockCode and reloads from position 0.
	 */
	@Override
	public void ResizePage(CRect rBodyRect, String sStockCode) {

		// A new body rect drops the side-panel button rects so DrawPanKou rebuilds them at the new
		// size.
		if (rBodyRect != null) {
			m_pBodyRect = rBodyRect;
			m_rIndicatebtn = null;
		}
		if (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(sStockCode)) {
		} else if (m_CurrStockCode.equals(sStockCode)) {
			CalculatRect();
			initData();
			repaint();
			return;
		}
		if (!m_CurrStockCode.equals(sStockCode)) {
			m_CurrStockCode = sStockCode;
		}
		m_CurrStockCode = sStockCode;
		CalculatRect();
		RefreshTradeStockInfo();
		setScrollRect();
		repaint();
	}

	/**
	 * Only phones set a title; page type 1603 shows the selected history date when a history
	 * layout is attached, other pages use the base title.
	 */
	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			if (pageInfo.m_nPageType == 1603) {
				if (pHistoryTrendLayout != null) {
					m_sBeginDate = m_sHistoryDate[m_nSelDate];
					pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				}
			} else {
				super.setTitle();
			}
		}
	}

	/**
	 * Called after a reply is handled; clears the sending flag first so key-driven repaints work
	 * again even if recomputing throws.
	 */
	@Override
	public void initData() {
		m_bHaveSending = false;
		try {
			CaltAfterGetData();
			if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq)) {
				setTitle();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
	}

	/**
	 * Pad layout: only the fund-flow frame, the DrawZJJZ curve, its labels, the readout and the
	 * optional cross line.
	 */
	public synchronized void CreatePadImage(Graphics g) {
		setTrendImageStyle(); // 设置图形类的样式

		DrawZjlxFrame(g, true);
		try {
			// Any exception from the fund-flow curve is swallowed, so the labels and readout below
			// are still drawn.
			long[] tmp = getZjlsMaxMin(m_lLevel);
			DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0],
					(int) tmp[1]);
		} catch (Exception e) {
		}

		setTrendStringStyle(); // 设置字体类的样式
		DrawZjlxLable(g, m_rZjlx, Paint.Align.LEFT);
		DrawZjlxRealTime(g, m_rVolume, m_dealinfo);
		DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
		
		if(m_bShowLine){
			DrawZjlxShowLine(g, m_rZjlx);
		}
	}
	/**
	 * Synchronized with getData and getTrendData2013 so drawing does not read the arrays while a
	 * reply is rewriting them.
	 */
	public synchronized void CreateDataImage(Graphics g) {
		setTrendImageStyle(); // 设置图形类的样式

		DrawPriceFrame(g, true); // 画框
		
		if(pageInfo.m_nPageType != 1605){
			DrawVolumeFrame(g, true); // 画框
		}
		// Without a trend layout the canvas draws its own header bar above the price rect.
		if (pGjscHqTrendLayout == null) {
			DrawGjscTopHq(m_pGraphics);
		}

		// Before any point arrives only the frames and the price labels are drawn.
		if (m_nAnsCount <= 0) {
			setTrendStringStyle(); // 设置字体类的样式

			DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
		} else if (m_pResultData != null) {
			// Every page type except 1627 gets the gradient price area; the frame is drawn again
			// afterwards because the gradient and masking lines cover it.
			if (pageInfo.m_nPageType != 1627) {
				int nLineColor = Pub.getColor(getContext(), "tzt_zssctrend_line_bgcolor");
				int nFromColor = Pub.getColor(getContext(), "tzt_zssctrend_from_bgcolor");
				int nToColor = Pub.getColor(getContext(), "tzt_zssctrend_to_bgcolor");
				DrawShaderPrice(g, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, nLineColor, nFromColor, nToColor);
				DrawPriceFrame(g, true);
			} else {
				DrawPrice(g, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, Pub.fontColor);
			}
			
			
			// The average line is drawn over the price line, in the volume-up colour, when
			// isDrawAvage allows it.
			if (isDrawAvage()) {
				DrawPrice(g, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);
			}

			// m_nIndicate 0 shows volume bars; any other value shows the fund-flow curve, which is
			// drawn only on phones.
			if (m_nIndicate == 0) {// 成交量
				if(pageInfo.m_nPageType != 1605){
					DrawVolume(g, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor, m_nDownPriceColor);
				}
				setTrendStringStyle(); // 设置字体类的样式
				DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
				if(pageInfo.m_nPageType != 1605){
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}
			} else {// 大盘资金流向
				// Errors from the fund-flow curve are swallowed so the labels below are still
				// drawn.
				try {
					if (Rc.cfg.IsPhone) {
						long[] tmp = getZjlsMaxMin(m_lLevel);
						DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0],(int) tmp[1]);
					}
				} catch (Exception e) {
				}
				setTrendStringStyle(); // 设置字体类的样式
				DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
				if (Rc.cfg.IsPhone) {
					DrawZjlxLable(g, m_rZjlx, Paint.Align.LEFT);
					DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
				}else{
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}			
			}

			// 实时信息与十字线
			if (pageInfo.m_nPageType != 1627) {
				// The last argument of DrawShowLine is true when the selection lies in the left
				// half of m_nMaxCount points.
				DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
				if (m_bShowLine){
					DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex<m_nMaxCount/2);
				}
			}			
			// 盘口
			if (Rc.cfg.IsPhone
					&& !Rc.cfg.m_bUIInterface
					&& pageInfo.m_nPageType != 1627
					&& pageInfo.m_nPageType != 1023) {
				// The side panel is skipped for page type 1603 even though the surrounding phone
				// conditions pass.
				if (pageInfo.m_nPageType != 1603) {
					DrawPanKou(g, m_pBodyRect);
				}
				flag = 0;
			}
		}
	}

	/**
	 * True for a non-empty code whose type is neither index kind, or for the index codes 1A0001
	 * and 2A01 compared in upper case.
	 */
	public boolean isDrawAvage() {
		String code = m_CurrStockCode;
		code = code.toUpperCase();
		if (!Pub.IsStringEmpty(m_CurrStockCode)
				&& (!record.IsIndexStockTypeOther(m_bLocalStockType)
						&& !record.IsIndexStockType(m_bLocalStockType)
						|| code.equals("1A0001") || code.equals("2A01"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Header bar: background and two rules, then market tag, name, price, change, change rate and
	 * amount laid out in measured columns.
	 */
	public void DrawGjscTopHq(Graphics g) {
		setGraphicsDefault();
		int top = record.Dip2Pix(2);
		int h = getFontHeight() * 3 / 2;
		// The bar fills the body width down to 9 px above the top-offset line over the price rect.
		CRect rRect = new CRect(0, 0, GetBodyWidth(), m_rPrice.top-top-9);
		g.setColor(Pub.getColor(getContext(),"tzt_gjsctrend_buysell_splittrendtitle_bgcolor"));
		g.fillRect(rRect.left, rRect.top, rRect.Width(), rRect.bottom);
		g.setColor(Pub.getColor(getContext(),"tzt_gjsctrend_buysell_splittrendtitle_linecolor"));
		g.drawLine(0, top / 2, GetBodyWidth(), top / 2);
		g.drawLine(0, m_rPrice.top - 12, GetBodyWidth(), m_rPrice.top - 12);
		// Nothing is written into the bar until pStockData exists.
		if (pStockData != null){
			String sMarket = "";
			int stocktype = pStockData.getStock_Type();
			// Stock types 4353..4367 get one market tag, 4609..4623 another, HK types a third;
			// others get none and no tag box is drawn.
			if (stocktype >= 4353
					&& stocktype <= 4367) {
				sMarket = "沪";
			} else if (stocktype >= 4609
					&& stocktype <= 4623) {
				sMarket = "深";
			} else if (record.IsHKStockType(stocktype)) {
				sMarket = "港";
			}
			// Columns are as wide as their text in the quote font, so the layout follows the live
			// strings.
			int ColMaxRow[] = {
					(int) m_pGraphics.stringWidth_pjl(sMarket, record.getHqFont()),
					(int) m_pGraphics.stringWidth_pjl(pStockData.getStock_Name(), record.getHqFont()),
					(int) m_pGraphics.stringWidth_pjl(pStockData.getStock_NewPrice(), record.getHqFont()),
					(int) m_pGraphics.stringWidth_pjl(pStockData.getStock_UpDown(), record.getHqFont()),
					(int) m_pGraphics.stringWidth_pjl(pStockData.getStock_PriceRange(), record.getHqFont()),
					(int) m_pGraphics.stringWidth_pjl(pStockData.getStock_TransactionAmount(),	record.getHqFont()) };

			int sumlen = 0;
			for (int j = 0; j < ColMaxRow.length; j++){
				sumlen += ColMaxRow[j];
			}
			
			// Spare width is shared equally; e.g. body 720 px and texts summing to 600 px add
			// 120/6 = 20 px to each column.
			if(sumlen<GetBodyWidth()){
				int nPadd = (GetBodyWidth()-sumlen)/ColMaxRow.length;
				for (int j = 0; j < ColMaxRow.length; j++){
					ColMaxRow[j] += nPadd;
				}
			}
			
			int left = record.Dip2Pix(3);
			// Baseline sits one font height down plus half of the space left between the bar and
			// the price rect.
			int top2 = getFontHeight() + (m_rPrice.top - top - 6 - getFontHeight()) / 2;
			if (!Pub.IsStringEmpty(sMarket)) {
				g.setColor(Pub.getColor(getContext(),"tzt_buttonbar_trade_buybtn_bgcolor_1"));
				g.fillRect(left, left * 2, ColMaxRow[0] - left * 2, rRect.Height() - left * 3);
				g.setColor(Pub.BgColor);
				g.drawString(sMarket, ColMaxRow[0] / 2, top2, Paint.Align.CENTER);
			}
			left += ColMaxRow[0];
			g.setColor(Pub.fontColor);
			g.drawString(pStockData.getStock_Name(), left, top2, Paint.Align.LEFT);
			left += ColMaxRow[1];
			g.setColor(pStockData.getColor_PriceRange());
			g.drawString(pStockData.getStock_NewPrice(), left, top2, Paint.Align.LEFT);
			left += ColMaxRow[2];

			g.drawString(pStockData.getStock_UpDown(), left, top2, Paint.Align.LEFT);
			left += ColMaxRow[3];
			g.drawString(pStockData.getStock_PriceRange(), left, top2,
					Paint.Align.LEFT);
			left += ColMaxRow[4];
			g.setColor(Pub.fontColor);

			// The amount is right-aligned 3 px from the body edge rather than placed in its
			// column.
			g.drawString(pStockData.getStock_TransactionAmount(),
					GetBodyWidth() - 3, top2, Paint.Align.RIGHT);
		}
	}

	/**
	 * Plots lData between nMinValue (rect bottom) and nMaxValue (rect top) over the x positions,
	 * stopping at the first unset x.
	 */
	private void DrawZJJZ(Graphics g, CRect rRect, int[] lXPos, long[] lData,
			int nMaxValue, int nMinValue) {
		// Equal min and max would divide by zero below, so the call does nothing.
		if (lData == null || nMaxValue == nMinValue)
			return;
		int y = rRect.bottom;
		int lMaxDelta = nMaxValue - nMinValue;
		// Pub.g_lMulti at this index is the fixed-point factor that keeps vDiv from truncating to
		// zero for small ranges.
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_nDrawMultiples;
		// y = bottom − (value − min) × vDiv / factor; e.g. height 100, range 0..50, value 25 maps
		// to bottom − 50.
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		int nLastY = (int) (y - (lData[0] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
		g.setColor(0xFFFFAA00);
		int n = m_nAnsCount;
		if (m_nAnsCount == m_nMaxCount) {
			n = m_nAnsCount;
		}
		m_pGraphics.setAntiAlias(true);
		// Points with x <= 0 have not been laid out, so the loop ends at the first such point.
		for (int i = 1; i < n; i++) {
			if (lXPos[i] <= 0)
				break;	
			if (lXPos[i] > 0) {
				int tmpy1 = (int) (y - (lData[i] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
				// Values outside min..max are clamped to the rect so the line stays in the panel.
				if (tmpy1 > y) {
					tmpy1 = y;
				} else if (tmpy1 < rRect.top) {
					tmpy1 = rRect.top;
				}
				g.drawLine(lXPos[i - 1], nLastY, lXPos[i], tmpy1);
				nLastY = tmpy1;
			}
		}
		m_pGraphics.setAntiAlias(false);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	/**
	 * 画信息地雷标记
	 * 
	 * @param g
	 *            顶层管理者。
	 * @param rRect
	 *            画图的区域。
	 * @param lData
	 *            数据源。
	 * @param lXPos
	 *            X坐标源。
	 * @param nColor
	 *            颜色。
	 */
	public void DrawInfoFlag(Graphics g, CRect rRect, boolean[] lData,
			int[] lXPos, int nColor) {
		// Nothing is drawn when the first x is unset or left of the rect, which happens before
		// CalculatXPos has run for this rect.
		if (lData == null || lXPos == null || lXPos[0] == 0
				|| lXPos[0] < rRect.left)
			return;
		int[] tmpXPos = lXPos;
		setTrendStringStyle();
		g.setColor(nColor);
		// The mark baseline is one font height below the rect top, matching the band where
		// dealTouchDown opens the info page.
		int y = rRect.top - 1 + getFontHeight();
		for (int i = 0; i < m_nAnsCount; i++) {
			if (lData[i]) {
				g.drawString("*", tmpXPos[i] + nDeltaX, nDeltaY + y, Paint.Align.CENTER);
			}
		}
		setTrendImageStyle();
	}

	/**
	 * 画分时线
	 * 
	 * @param g
	 *            顶层管理者。
	 * @param rRect
	 *            画图的区域。
	 * @param lData
	 *            数据源。
	 * @param lXPos
	 *            X坐标源。
	 * @param lMaxDelta
	 *            最大变化幅度值。
	 * @param nColor
	 *            线条颜色。
	 */
	public void DrawPrice(Graphics g, CRect rRect, long[] lData, int[] lXPos,
			long lMaxDelta, int nColor) {
		// Draws a plain price line centred on yesterday's close; points whose value is 0 or whose
		// x is unset are skipped and the line joins the remaining ones.
		if (lData == null || lXPos == null)
			return;
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		
		long[] tmpData = lData;
		int[] tmpXPos = lXPos;

		// The factor index is m_nDrawMultiples plus the extra digits CalculatVerPlus gives for
		// this height and range.
		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv;
		// A zero range leaves vDiv at 0, so every point is drawn on the middle line.
		if (lMaxDelta == 0) {
			vDiv = 0;
		} else {
			vDiv = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
		}

		g.setColor(nColor);
		// Yesterday's close maps to the vertical centre; with lMaxDelta being twice the largest
		// deviation, the extremes reach the rect edges.
		int y = rRect.top + rRect.Height()/2;
		int tmpPos = 0, tmpPos0 = 0;
		// -1 means no earlier point yet, so the first valid point only sets the start of the next
		// segment.
		int tmpX0 = -1;

		for (int i = 0; i < m_nAnsCount; i++) {
			if (tmpData[i] != 0 && tmpXPos[i] > 0) {
				// e.g. height 200, lMaxDelta 100, price 50 above the close: vDiv = 2 × factor, so
				// tmpPos = y − 2 × 50 = y − 100, the rect top.
				tmpPos = (int) (y - vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + tmpAdd]);
				if (tmpX0 >= 0) {
					g.drawLine(tmpX0 + nDeltaX, nDeltaY + tmpPos0,
							tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
				}
				tmpPos0 = tmpPos;
				tmpX0 = tmpXPos[i];
			}
		}
		
		m_pGraphics.SetLineWidth(0f);
		m_pGraphics.setAntiAlias(false);
	}
	/**
	 * Fills the price rect with a vertical gradient, covers everything above the price line with
	 * background-coloured columns so the gradient shows only below it, then draws the line and a
	 * dot on the newest point.
	 */
	public synchronized void DrawShaderPrice(Graphics g, CRect rRect, long[] lData, int[] lXPos,
			long lMaxDelta,int nLineColor,int nFromColor,int nToColor) {
		if (lData == null || lXPos == null)
			return;
		
		// Both branches set the same 1 dp width with anti-aliasing.
		int lineWidth;
		if(pageInfo.m_nPageType == 1023){
			lineWidth = record.Dip2Pix(1);
			m_pGraphics.SetLineWidth(lineWidth);
			m_pGraphics.setAntiAlias(true);
		}else{
			lineWidth = record.Dip2Pix(1);
			m_pGraphics.SetLineWidth(lineWidth);
			m_pGraphics.setAntiAlias(true);
		}
		
		
		long[] tmpData = lData;
		int[] tmpXPos = lXPos;

		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv;
		if (lMaxDelta == 0) {
			vDiv = 0;
		} else {
			vDiv = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
		}

		int y = rRect.top + rRect.Height()/2;
		int tmpPos = 0, tmpPos0 = 0;
		// When all m_nMaxCount points are present the fill runs to the rect's right edge;
		// otherwise it stops at the newest x.
		boolean bShouShi = m_nMaxCount == m_nAnsCount;
		int rightpos;
        // With m_nAnsCount 0 and points still missing, m_x[m_nAnsCount - 1] is out of range, so
        // callers draw this only after points exist.
        if(bShouShi){
        	rightpos = rRect.right;
        }else{
        	rightpos = tmpXPos[m_nAnsCount - 1] ;
        }
        Canvas canvas2 = m_pGraphics.getCanvas();
	
        canvas2.save();
		// The gradient is clipped to the filled width so it does not show past the newest point.
		canvas2.clipRect(rRect.left, rRect.top, rightpos, rRect.bottom);
		// 178 of 255 alpha lets the frame colour show through the gradient.
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { nFromColor, nToColor });
		grad.setBounds(rRect.left, rRect.top, rightpos,rRect.bottom);
        grad.setAlpha(178);
		grad.draw(canvas2);
		canvas2.restore();
		float yShaderPoint = 0;
		
		// First pass: masks the gradient above the line with background-coloured vertical lines,
		// one per pixel column.
		for (int i = 0; i < m_nAnsCount; i++) {
			if (tmpData[i] != 0 && tmpXPos[i] > 0) {
				tmpPos = (int) (y - vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + tmpAdd]);
				// Segments of zero width are skipped, which also avoids dividing by zero for the
				// slope.
				if (i > 0 && tmpXPos[i - 1] != tmpXPos[i]) {
					g.setColor(Pub.BgColor);
					if (tmpXPos[i - 1] - tmpXPos[i] != 0) {
						// yShaderPoint is the change in line y per pixel across the segment; e.g.
						// y 100 → 90 over 5 px gives −2.
						yShaderPoint = (float) (tmpPos0 - tmpPos) / (tmpXPos[i - 1] - tmpXPos[i]);
					}
					// On the final segment of a full day the column count is rightpos instead of
					// the segment width, so masking runs well past the newest point.
					int i1 = i == m_nAnsCount - 1 && bShouShi ? rightpos : tmpXPos[i] - tmpXPos[i - 1];  
					for (int k=0;k< i1;k++) {
						g.drawLine(tmpXPos[i - 1] + k + nDeltaX,
								rRect.top,
								tmpXPos[i - 1] + k  + nDeltaX,
								(int) (tmpPos0 - lineWidth + nDeltaY+ k * yShaderPoint));
					}
				}
				tmpPos0 = tmpPos;
			}
		}
		
		m_pGraphics.SetLineWidth(lineWidth);
		// Second pass: the line is drawn over the masked fill, each valid point joined to the one
		// before it.
		for (int i = 0; i < m_nAnsCount; i++) {
			if (tmpData[i] != 0 && tmpXPos[i] > 0) {
				tmpPos = (int) (y - vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + tmpAdd]);
				if (i > 0) {
					g.setColor(nLineColor);
					g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpPos0,
							tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
				}
				tmpPos0 = tmpPos;
			}
		}
        // The dot sits 3 line widths inside the right edge for a full day, else on the newest x,
        // at the last computed y.
        int i1 = 	bShouShi? rRect.right - lineWidth*3:tmpXPos[m_nAnsCount - 1] + nDeltaX;
        g.drawCircle(i1, nDeltaY + tmpPos, lineWidth*3, 85);
        g.drawCircle(i1, nDeltaY + tmpPos, lineWidth*2, 255);
        
		m_pGraphics.SetLineWidth(0f);
		m_pGraphics.setAntiAlias(false);
	}
	/**
	 * Draws one vertical volume bar per point from the rect bottom, coloured up when the price did
	 * not fall from the previous point.
	 */
	public void DrawVolume(Graphics g, CRect rRect, long[] lDrop,
			long[] lVolume, int[] lXPos, long lMaxDelta, int nUpColor,
			int nDownColor) {
		// Zero max volume would divide by zero, so nothing is drawn.
		if (lMaxDelta == 0 || lDrop == null || lVolume == null || lXPos == null)
			return;
		
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		
		
		int[] tmpXPos = lXPos;
		long[] tmpDrop = lDrop;
		long[] tmpVolume = lVolume;

		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int tmpMultiples = m_nDrawMultiples + tmpAdd;
		// vDiv is pixels per unit of volume times the factor, so the largest volume fills the
		// whole rect height.
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		int tmpPos = 0;

		// Bars start one pixel above the bottom edge and are drawn down to y + 1.
		int y = rRect.bottom-1;
		long yPos = y * Pub.g_lMulti[tmpMultiples];
		for (int i = 0; i < m_nAnsCount; i++) {
			if (tmpVolume[i] != 0 && tmpXPos[i] > 0) {
				// Bar top = (y × factor − vDiv × volume) / factor + 1, kept at or above y; e.g.
				// height 100 and volume half the max gives about y − 49.
				tmpPos = (int) ((yPos - vDiv * tmpVolume[i]) / Pub.g_lMulti[tmpMultiples]) + 1;

				if (tmpPos >= y)
					tmpPos = y;
				// The first point has no predecessor and is always drawn in the up colour.
				if (i == 0) {
					g.setColor(nUpColor);
				} else if (tmpDrop[i] >= tmpDrop[i - 1]) {
					g.setColor(nUpColor);
				} else {
					g.setColor(nDownColor);
				}
				g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos, tmpXPos[i]
						+ nDeltaX, nDeltaY + y + 1);
			}
		}
		
		m_pGraphics.SetLineWidth(0f);
		m_pGraphics.setAntiAlias(false);
	}

	/**
	 * Draws bars from the rect centre for values on a ±100 scale: 100 reaches the top, −100 the
	 * bottom; e.g. 50 reaches a quarter height above the centre.
	 */
	public void DrawLead(Graphics g, CRect rRect, int[] lData, int[] lXPos,
			int nUpColor, int nDownColor) {
		if (lData == null)
			return;
		int[] tmpXPos = lXPos;
		int tmpPos = 0;

		int h = rRect.Height() / 2;
		int y = rRect.top + h;
		for (int i = 0; i < m_nAnsCount; i++) {
			if (lData[i] != 0 && tmpXPos[i] > 0) {
				// Zero values are skipped, so only non-zero points get a bar.
				tmpPos = y - lData[i] * h / 100;
				if (lData[i] >= 0) {
					g.setColor(nUpColor);
				} else {
					g.setColor(nDownColor);
				}
				g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos, tmpXPos[i]
						+ nDeltaX, nDeltaY + y);
			}
		}
	}

	/**
	 * Draws the holding line from m_lMinChiCangL at the bottom; the factor index is two digits
	 * higher than for prices.
	 */
	public void DrawChiCanagL(Graphics g, CRect rRect, long[] lData,
			int[] lXPos, long lMaxDelta, int nColor) {
		if (lMaxDelta == 0 || lData == null || lXPos == null)
			return;
		long[] tmpData = lData;
		int[] tmpXPos = lXPos;

		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples + 2
				+ tmpAdd] / lMaxDelta);

		g.setColor(nColor);
		int y = rRect.top + rRect.Height();
		int tmpPos = 0, tmpPos0 = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			// A zero value holds the previous y, or the bottom for the first point, so gaps stay
			// flat instead of dropping to the floor.
			if (tmpData[i] == 0) {
				if (i > 0) {
					tmpPos = tmpPos0;
				} else {
					tmpPos = y;
				}
			} else {
				tmpPos = (int) (y - vDiv * (tmpData[i] - m_lMinChiCangL) / Pub.g_lMulti[m_nDrawMultiples + 2 + tmpAdd]);
			}
			if (i > 0) {
				g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpPos0,
						tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
			}
			tmpPos0 = tmpPos;
		}
	}

	/**
	 * Draws the side panel only with a trend layout and a panel type; the button rects and images
	 * are built on first use and again after ResizePage clears them.
	 */
	public void DrawPanKou(Graphics g, CRect rRect) {

		if (pGjscHqTrendLayout != null && m_nPanKouType > 0) {
			if (m_rIndicatebtn == null) {
				// Button images are a quarter of the body height tall and 2.75 times narrower than
				// tall.
				float mp = 2.75f;
				m_imgPanKouKaiBtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_showmenu"),(int) (GetBodyHeight() / (4*mp)), GetBodyHeight() / 4);
				m_imgPanKouGuanBtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_hidemenu"), (int) (GetBodyHeight() / (4*mp)), GetBodyHeight() / 4);
				m_rIndicatebtn = new CRect[3];
				// [2] is the panel area: the right third of the body from its top to just above
				// the volume rect bottom.
				m_rIndicatebtn[2] = new CRect(m_pBodyRect.left + m_pBodyRect.Width() * 2 / 3, m_pBodyRect.top,
						m_pBodyRect.right, m_rVolume.bottom - 1);
				if (m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty()) {
					// [1] is the collapse button, just left of the panel and centred vertically on
					// the body; it exists only when its image decoded.
					m_rIndicatebtn[1] = new CRect(	m_rIndicatebtn[2].left - m_imgPanKouGuanBtn.getWidth(),
							(m_pBodyRect.top + m_pBodyRect.bottom) / 2 - m_imgPanKouGuanBtn.getHeight() / 2,
							m_rIndicatebtn[2].left,
							(m_pBodyRect.top + m_pBodyRect.bottom) / 2 + m_imgPanKouGuanBtn.getHeight() / 2);
				}
				if (m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty()) {
					// [0] is the expand button, flush with the body's right edge and centred
					// vertically.
					m_rIndicatebtn[0] = new CRect(
							m_pBodyRect.right - m_imgPanKouKaiBtn.getWidth(),
							(m_pBodyRect.top + m_pBodyRect.bottom) / 2 - m_imgPanKouKaiBtn.getHeight() / 2,
							m_pBodyRect.right,
							(m_pBodyRect.top + m_pBodyRect.bottom) / 2 + m_imgPanKouKaiBtn.getHeight() / 2);
				}
			}

			// US stocks always show the trade detail list (index 2) whatever m_nPanKouIndex holds.
			int tmpPanKou;
			// 美股只显示明细
			if (record.IsUSStockType(m_bLocalStockType)){
				tmpPanKou = 2;
			}else{
				tmpPanKou = m_nPanKouIndex;
			}
			// The panel area is cleared to the background before one of the three lists is drawn
			// into it.
			if (m_bShowPanKou) {
				m_pGraphics.setColor(Pub.BgColor);
				m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());

				if (m_rIndicatebtn[2] != null) {
					setTrendImageStyle();
					// Index 2 draws the trade details, 0 the quote fields, 1 the order levels.
					if (tmpPanKou == 2) {
						DrawDetailItem(g, m_rIndicatebtn[2]);
					} else if (tmpPanKou == 0) {
						DrawPanKouItem(g, m_rIndicatebtn[2]);
					} else if (tmpPanKou == 1) {
						DrawWuDangItem(g, m_rIndicatebtn[2]);
					}
				}
			}
		}
	}

	// 明细数据及对应颜色
	public String DwRect1[][] = new String[3][0];
	/**
	 * Columns × rows of detail text and colours filled by getLonTran2013; they start with zero
	 * rows so the detail list shows only its fixed rows until details arrive.
	 */
	public int DwString[][] = new int[3][0];

	/**
	 * 盘口界面 分时图右边的明细数据 绘制
	 * 
	 * @param g
	 * @param rRect
	 */
	public void DrawDetailItem(Graphics g, CRect rRect) {
		int DpFlag = 7; // 明细

		// Three fixed rows (sell 1, buy 1, column header) come before the detail rows, so the row
		// count is 3 plus the detail count.
		String[][] tmpData = new String[3 + DwRect1[0].length][3];

		tmpData[0] = new String[] {
				Pub.newhqLable[DpFlag][0],
				m_vTopQuote.m_pStockData.getStock_Sell1(),
				getValueToW(m_vTopQuote.m_pStockData
						.getStock_Sell1Vol()) };
		tmpData[1] = new String[] {
				Pub.newhqLable[DpFlag][1],
				m_vTopQuote.m_pStockData.getStock_Buy1(),
				getValueToW(m_vTopQuote.m_pStockData
						.getStock_Buy1Vol()) };

		String xsname = "";
		if (record.IsHKStockType(m_bLocalStockType) || record.IsUSStockType(m_bLocalStockType)) {
			xsname = "量";
		} else {
			xsname = "手";
		}
		// The last header column reads one label for HK and US stocks and another for all others.
		tmpData[2] = new String[] { "时", "价", xsname };

		// Each detail row takes one entry from each of the three DwRect1 columns.
		for (int i = 0; i < DwRect1[0].length; i++) {
			tmpData[3 + i] = new String[] { DwRect1[0][i], DwRect1[1][i],DwRect1[2][i] };
		}

		// 分时成交的颜色
		int ColorDetailArr[][] = new int[3 + DwRect1[0].length][3];
		// Quote rows colour only the price; detail rows take their colours from DwString row 0
		// (time and volume) and row 1 (price).
		ColorDetailArr[0] = new int[] { Pub.fontColor,
				m_vTopQuote.m_pStockData.getColor_Sell1(),Pub.fontColor };
		ColorDetailArr[1] = new int[] { Pub.fontColor,
				m_vTopQuote.m_pStockData.getColor_Buy1(),Pub.fontColor };
		ColorDetailArr[2] = new int[] { Pub.fontColor, Pub.fontColor,Pub.fontColor };
		for (int i = 0; i < DwString[0].length; i++) {
			ColorDetailArr[3 + i] = new int[] { DwString[0][i],DwString[1][i], DwString[0][i] };
		}

		if (tmpData == null || ColorDetailArr[1] == null)
			return;
		setTrendStringStyle();

		int xpos = rRect.left;
		int top = rRect.top + 3;
		int length = rRect.Width() / 2;
		// Every row gets an equal share of the height minus a 3 px top margin.
		int iNumber_3Rows = ((rRect.Height() - 3)) / tmpData.length;
		// Font size comes from the label count, not the row count, and is capped one below the
		// quote font once it reaches the dp-scaled quote size.
		int showFont = ((rRect.Height() - 3)) / Pub.newhqLable[DpFlag].length;

		if (showFont >= record.Dip2Pix(record.m_nHqFont)){
			showFont = record.getHqFont() - 1;
		}
		
		g.SetTextSize(showFont);

		int[] ColMaxRow = new int[3];

		// Column widths are measured at the chosen font so the price column can be centred in the
		// leftover space.
		for (int j = 0; j < ColMaxRow.length; j++) {
			ColMaxRow[j] = MaxRow(tmpData, j,showFont);
		}
		int left2 = rRect.left + 6;
		int left3 = rRect.right - 6 - record.Dip2Pix(1);

		// The price sits centred between the widest label and widest volume: left2 + col0 + (width
		// − col0 − col1 − col2) / 2 + col1 / 2.
		int centerLeft = left2
				+ ColMaxRow[0]
				+ (rRect.Width() - ColMaxRow[0] - ColMaxRow[1] - ColMaxRow[2])
				/ 2 + ColMaxRow[1]/2;
		// First baseline is half a row plus half a font height below the 3 px margin, which
		// roughly centres text in its row.
		int j = rRect.top + 3 + (iNumber_3Rows + showFont) / 2;

		for (int i = 0; i < tmpData.length; i++) {
			g.setColor(ColorDetailArr[i][0]);
			g.drawString(tmpData[i][0], left2, j, Paint.Align.LEFT);
			g.setColor(ColorDetailArr[i][1]);
			g.drawString(tmpData[i][1], centerLeft, j, Paint.Align.CENTER);
			g.setColor(ColorDetailArr[i][2]);
			g.drawString(tmpData[i][2], left3, j, Paint.Align.RIGHT);
			
			// 买一下方画分隔线
			if(i == 1){
				g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(1f);
				m_pGraphics.setAntiAlias(false);
				// The rule under the buy 1 row is drawn for every QuanShangID except 3600.
				if (Rc.cfg.QuanShangID != 3600) {
					g.drawLine(left2, (iNumber_3Rows - getFontHeight()) / 2 + j, left3, (iNumber_3Rows - getFontHeight()) / 2 + j);
				}
				m_pGraphics.setAntiAlias(true);
			}

			j += iNumber_3Rows;
		}
	}

	/**
	 * 盘口界面 分时图右边的盘口数据 绘制
	 * 
	 * @param g
	 * @param rRect
	 */
	public void DrawPanKouItem(Graphics g, CRect rRect) {

		// DpFlag selects both the label row in Pub.newhqLable and the value set built below; the
		// two must stay in the same order.
		int DpFlag = 0; // 盘口
		String[] newhqvalue;
		int[] newhqcolor;
		// Index types, and other-index types that are not HK index, use label set 2 with market
		// breadth fields.
		if(record.IsIndexStockType(m_bLocalStockType) || 
				(record.IsIndexStockTypeOther(m_bLocalStockType) && !record.IsHKIndexStockType(m_bLocalStockType)))
		// 指数
		{
			DpFlag = 2;
			newhqvalue = new String[] {
					m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getStock_StartPrice(),
					m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getStock_TradingVolume(),
					m_vTopQuote.m_pStockData.getStock_WRange(),
					m_vTopQuote.m_pStockData.getStock_WCha(),
					m_vTopQuote.m_pStockData.getStock_WBuy(),
					m_vTopQuote.m_pStockData.getStock_WSell(),
					m_vTopQuote.m_pStockData.getStock_UpStocks(),
					m_vTopQuote.m_pStockData.getStock_FlatStocks(),
					m_vTopQuote.m_pStockData.getStock_DownStocks() };
			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getColor_StartPrice(),
					m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),

					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_WBuy(),
					m_vTopQuote.m_pStockData.getColor_WSell(),

					m_vTopQuote.m_pStockData.getColor_UpStocks(),
					m_vTopQuote.m_pStockData.getColor_FlatStocks(),
					m_vTopQuote.m_pStockData.getColor_DownStocks() };
		} else if (record.IsQuoted5StockType(m_bLocalStockType)
				|| record.IsBlockStockType(m_bLocalStockType)) {
			// Quoted-5 and block types use label set 1.
			DpFlag = 1;
			newhqvalue = new String[] {
					m_vTopQuote.m_pStockData.getStock_AveragePrice(),
					m_vTopQuote.m_pStockData.getStock_NowVolume(),
					m_vTopQuote.m_pStockData.getStock_TradingVolume(),
					m_vTopQuote.m_pStockData.getStock_HuanShou(),

					m_vTopQuote.m_pStockData.getStock_PE(),
					m_vTopQuote.m_pStockData.getStock_MeiGuJingZiChan(),
					m_vTopQuote.m_pStockData.getStock_ZongGuBen(),
					m_vTopQuote.m_pStockData.getStock_LiuTongPan(),

					m_vTopQuote.m_pStockData.getStock_VolumeRatio(),

					m_vTopQuote.m_pStockData.getStock_WRange(),
					m_vTopQuote.m_pStockData.getStock_WCha(),
					m_vTopQuote.m_pStockData.getStock_WaiPan(),
					m_vTopQuote.m_pStockData.getStock_NeiPan() };

			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_AveragePrice(),
					m_vTopQuote.m_pStockData.getColor_NowVolume(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),
					m_vTopQuote.m_pStockData.getColor_HuanShou(),
					m_vTopQuote.m_pStockData.getColor_PE(),
					m_vTopQuote.m_pStockData.getColor_MeiGuJingZiChan(),
					m_vTopQuote.m_pStockData.getColor_ZongGuBen(),
					m_vTopQuote.m_pStockData.getColor_LiuTongPan(),
					m_vTopQuote.m_pStockData.getColor_VolumeRatio(),
					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_WaiPan(),
					m_vTopQuote.m_pStockData.getColor_NeiPan() };
		} else if (record.IsHKStockType(m_bLocalStockType)) {
			// HK types use label set 5.
			DpFlag = 5;
			newhqvalue = new String[] {
					m_vTopQuote.m_pStockData.getStock_AveragePrice(),
					m_vTopQuote.m_pStockData.getStock_NowVolume(),
					m_vTopQuote.m_pStockData.getStock_TradingVolume(),
					m_vTopQuote.m_pStockData.getStock_VolumeRatio(),

					m_vTopQuote.m_pStockData.getStock_WRange(),
					m_vTopQuote.m_pStockData.getStock_WCha(),
					m_vTopQuote.m_pStockData.getStock_WaiPan(),
					m_vTopQuote.m_pStockData.getStock_NeiPan() };
			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_AveragePrice(),
					m_vTopQuote.m_pStockData.getColor_NowVolume(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),
					m_vTopQuote.m_pStockData.getColor_VolumeRatio(),

					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_WaiPan(),
					m_vTopQuote.m_pStockData.getColor_NeiPan() };
		} else if (record.IsFutureStockType(m_bLocalStockType)
				|| (record.IsOutPlateStockType(m_bLocalStockType) 
						&& !record.IsOutMoneyStockType(m_bLocalStockType))) {
			// Futures, and outer-plate types that are not outer money, use label set 4.
			DpFlag = 4;
			newhqvalue = new String[] {
					m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getStock_StartPrice(),
					m_vTopQuote.m_pStockData.getStock_MaxPrice(),
					m_vTopQuote.m_pStockData.getStock_MinPrice(),
					m_vTopQuote.m_pStockData.getStock_WRange(),
					m_vTopQuote.m_pStockData.getStock_WCha(),
					m_vTopQuote.m_pStockData.getStock_Sell1(),
					m_vTopQuote.m_pStockData.getStock_Buy1(),
					m_vTopQuote.m_pStockData.getStock_TradingVolume(),
					m_vTopQuote.m_pStockData.getStock_NowVolume(),
					m_vTopQuote.m_pStockData.getStock_DayADD(),
					m_vTopQuote.m_pStockData.getStock_ZCVolume(),
					m_vTopQuote.m_pStockData.getStock_WaiPan(),
					m_vTopQuote.m_pStockData.getStock_NeiPan() };

			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getColor_StartPrice(),
					m_vTopQuote.m_pStockData.getColor_MaxPrice(),
					m_vTopQuote.m_pStockData.getColor_MinPrice(),
					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					m_vTopQuote.m_pStockData.getColor_Buy1(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),
					m_vTopQuote.m_pStockData.getColor_NowVolume(),
					m_vTopQuote.m_pStockData.getColor_DayADD(),
					m_vTopQuote.m_pStockData.getColor_ZCVolume(),
					m_vTopQuote.m_pStockData.getColor_WaiPan(),
					m_vTopQuote.m_pStockData.getColor_NeiPan() };
		} else {
			// Every other type falls back to label set 3.
			DpFlag = 3;
			// 标准股
			newhqvalue = new String[] {
					m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getStock_StartPrice(),
					m_vTopQuote.m_pStockData.getStock_MaxPrice(),
					m_vTopQuote.m_pStockData.getStock_MinPrice(),
					m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getStock_Sell1(),
					m_vTopQuote.m_pStockData.getStock_Buy1() };

			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getColor_StartPrice(),
					m_vTopQuote.m_pStockData.getColor_MaxPrice(),
					m_vTopQuote.m_pStockData.getColor_MinPrice(),
					m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					m_vTopQuote.m_pStockData.getColor_Buy1() };
		}

		// Row 0 holds the labels and row 1 the values; the loop below runs over the label count,
		// so the value and colour arrays must be at least that long.
		String[][] tmpData = { Pub.newhqLable[DpFlag], newhqvalue };

		if (tmpData == null || tmpData[0] == null || tmpData[1] == null) {
			return;
		}
		setTrendStringStyle();
		if (m_nPanKouType == 2) {
			int rowHeight = getFontHeight() * 2;
		}

		int xpos = rRect.left;
		int top = rRect.top + 3;
		int length = rRect.Width() / 2;
		// Row height leaves a 6 px margin and 1 px between rows; e.g. height 286 with 7 labels
		// gives (286 − 6 − 7) / 7 = 39.
		int iNumber_3Rows = (rRect.Height() - 6 - tmpData[0].length) / tmpData[0].length;
		int showFont = iNumber_3Rows; // 字体随行高变化
		if (showFont >= record.getHqFont()) {
			showFont = record.getHqFont() - 1;
		}

		int left2 = rRect.right - 3;
		int left1 = rRect.left + 3;
		// Font size follows the row height, capped one below the quote font.
		int j = rRect.top + 3 + (iNumber_3Rows + showFont) / 2;
		g.SetTextSize(showFont);
		for (int i = 0; i < tmpData[0].length; i++) {
			g.setColor(fontColor);
			g.drawString(tmpData[0][i], left1, j, Paint.Align.LEFT);
			g.setColor(newhqcolor[i]);
			g.drawString(tmpData[1][i], left2, j, Paint.Align.RIGHT);
			// The extra 1 px per row matches the gap subtracted when the row height was computed.
			j += iNumber_3Rows + 1;
		}
	}

	/**
	 * Lists sell levels top-down then buy levels, 10 each when the quote has levels 6–10 and 5
	 * each otherwise, with a rule between the two sides.
	 */
	public void DrawWuDangItem(Graphics g, CRect rRect) {
		int DpFlag = 0; // 五档
		String[][] tmpData;
		int[] newhqcolor;

		// Label set 6 pairs with the 20-row layout; the 10-row layout keeps label set 0.
		if (m_vTopQuote.m_pStockData.getStock_6_10Data()) {

			DpFlag = 6;
			tmpData = new String[20][];
			tmpData[0] = new String[] { Pub.newhqLable[DpFlag][0],
					m_vTopQuote.m_pStockData.getStock_Sell10(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell10Vol()) };
			tmpData[1] = new String[] { Pub.newhqLable[DpFlag][1],
					m_vTopQuote.m_pStockData.getStock_Sell9(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell9Vol()) };
			tmpData[2] = new String[] { Pub.newhqLable[DpFlag][2],
					m_vTopQuote.m_pStockData.getStock_Sell8(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell8Vol()) };
			tmpData[3] = new String[] { Pub.newhqLable[DpFlag][3],
					m_vTopQuote.m_pStockData.getStock_Sell7(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell7Vol()) };
			tmpData[4] = new String[] { Pub.newhqLable[DpFlag][4],
					m_vTopQuote.m_pStockData.getStock_Sell6(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell6Vol()) };
			tmpData[5] = new String[] { Pub.newhqLable[DpFlag][5],
					m_vTopQuote.m_pStockData.getStock_Sell5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol()) };
			tmpData[6] = new String[] { Pub.newhqLable[DpFlag][6],
					m_vTopQuote.m_pStockData.getStock_Sell4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol()) };
			tmpData[7] = new String[] { Pub.newhqLable[DpFlag][7],
					m_vTopQuote.m_pStockData.getStock_Sell3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol()) };
			tmpData[8] = new String[] { Pub.newhqLable[DpFlag][8],
					m_vTopQuote.m_pStockData.getStock_Sell2(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol()) };
			tmpData[9] = new String[] { Pub.newhqLable[DpFlag][9],
					m_vTopQuote.m_pStockData.getStock_Sell1(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol()) };
			tmpData[10] = new String[] { Pub.newhqLable[DpFlag][10],
					m_vTopQuote.m_pStockData.getStock_Buy1(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol()) };
			tmpData[11] = new String[] { Pub.newhqLable[DpFlag][11],
					m_vTopQuote.m_pStockData.getStock_Buy2(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol()) };
			tmpData[12] = new String[] { Pub.newhqLable[DpFlag][12],
					m_vTopQuote.m_pStockData.getStock_Buy3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol()) };
			tmpData[13] = new String[] { Pub.newhqLable[DpFlag][13],
					m_vTopQuote.m_pStockData.getStock_Buy4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol()) };
			tmpData[14] = new String[] { Pub.newhqLable[DpFlag][14],
					m_vTopQuote.m_pStockData.getStock_Buy5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol()) };
			tmpData[15] = new String[] { Pub.newhqLable[DpFlag][15],
					m_vTopQuote.m_pStockData.getStock_Buy6(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy6Vol()) };
			tmpData[16] = new String[] { Pub.newhqLable[DpFlag][16],
					m_vTopQuote.m_pStockData.getStock_Buy7(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy7Vol()) };
			tmpData[17] = new String[] { Pub.newhqLable[DpFlag][17],
					m_vTopQuote.m_pStockData.getStock_Buy8(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy8Vol()) };
			tmpData[18] = new String[] { Pub.newhqLable[DpFlag][18],
					m_vTopQuote.m_pStockData.getStock_Buy9(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy9Vol()) };
			tmpData[19] = new String[] { Pub.newhqLable[DpFlag][19],
					m_vTopQuote.m_pStockData.getStock_Buy10(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy10Vol()) };

			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_Sell10(),
					m_vTopQuote.m_pStockData.getColor_Sell9(),
					m_vTopQuote.m_pStockData.getColor_Sell8(),
					m_vTopQuote.m_pStockData.getColor_Sell7(),
					m_vTopQuote.m_pStockData.getColor_Sell6(),
					m_vTopQuote.m_pStockData.getColor_Sell5(),
					m_vTopQuote.m_pStockData.getColor_Sell4(),
					m_vTopQuote.m_pStockData.getColor_Sell3(),
					m_vTopQuote.m_pStockData.getColor_Sell2(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					m_vTopQuote.m_pStockData.getColor_Buy1(),
					m_vTopQuote.m_pStockData.getColor_Buy2(),
					m_vTopQuote.m_pStockData.getColor_Buy3(),
					m_vTopQuote.m_pStockData.getColor_Buy4(),
					m_vTopQuote.m_pStockData.getColor_Buy5(),
					m_vTopQuote.m_pStockData.getColor_Buy6(),
					m_vTopQuote.m_pStockData.getColor_Buy7(),
					m_vTopQuote.m_pStockData.getColor_Buy8(),
					m_vTopQuote.m_pStockData.getColor_Buy9(),
					m_vTopQuote.m_pStockData.getColor_Buy10()

			};

		} else { // 原5档
			tmpData = new String[10][];
			tmpData[0] = new String[] { Pub.newhqLable[DpFlag][0],
					m_vTopQuote.m_pStockData.getStock_Sell5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol()) };
			tmpData[1] = new String[] { Pub.newhqLable[DpFlag][1],
					m_vTopQuote.m_pStockData.getStock_Sell4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol()) };
			tmpData[2] = new String[] { Pub.newhqLable[DpFlag][2],
					m_vTopQuote.m_pStockData.getStock_Sell3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol()) };
			tmpData[3] = new String[] { Pub.newhqLable[DpFlag][3],
					m_vTopQuote.m_pStockData.getStock_Sell2(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol()) };
			tmpData[4] = new String[] { Pub.newhqLable[DpFlag][4],
					m_vTopQuote.m_pStockData.getStock_Sell1(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol()) };
			tmpData[5] = new String[] { Pub.newhqLable[DpFlag][5],
					m_vTopQuote.m_pStockData.getStock_Buy1(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol()) };
			tmpData[6] = new String[] { Pub.newhqLable[DpFlag][6],
					m_vTopQuote.m_pStockData.getStock_Buy2(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol()) };
			tmpData[7] = new String[] { Pub.newhqLable[DpFlag][7],
					m_vTopQuote.m_pStockData.getStock_Buy3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol()) };
			tmpData[8] = new String[] { Pub.newhqLable[DpFlag][8],
					m_vTopQuote.m_pStockData.getStock_Buy4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol()) };
			tmpData[9] = new String[] { Pub.newhqLable[DpFlag][9],
					m_vTopQuote.m_pStockData.getStock_Buy5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol()) };

			newhqcolor = new int[] {
					m_vTopQuote.m_pStockData.getColor_Sell5(),
					m_vTopQuote.m_pStockData.getColor_Sell4(),
					m_vTopQuote.m_pStockData.getColor_Sell3(),
					m_vTopQuote.m_pStockData.getColor_Sell2(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					m_vTopQuote.m_pStockData.getColor_Buy1(),
					m_vTopQuote.m_pStockData.getColor_Buy2(),
					m_vTopQuote.m_pStockData.getColor_Buy3(),
					m_vTopQuote.m_pStockData.getColor_Buy4(),
					m_vTopQuote.m_pStockData.getColor_Buy5() };
		}

		if (tmpData == null || tmpData[0] == null || tmpData[1] == null) {
			return;
		}
		setTrendStringStyle();
		if (m_nPanKouType == 2) {
			int rowHeight = getFontHeight() * 2;
		}

		int xpos = rRect.left;
		int top = rRect.top + 3;
		int length = rRect.Width() / 2;
		// Row height uses the row count while the font uses the label count, which is the same
		// number for each layout.
		int iNumber_3Rows = (rRect.Height() - 3) / tmpData.length;
		// The font is capped one below the quote font once it reaches the dp-scaled size, then
		// reduced by one more below.
		int showFont = (rRect.Height() - 3) / Pub.newhqLable[DpFlag].length;
		if (showFont >= record.Dip2Pix(record.m_nHqFont)) {
			showFont = record.getHqFont() - 1;
		}
		showFont--;
		g.SetTextSize(showFont);

		int ColMaxRow[] = new int[3];
		for (int j = 0; j < ColMaxRow.length; j++) {
			ColMaxRow[j] = MaxRow(tmpData, j, showFont);
		}
		int left1 = rRect.left + 6;
		int left2 = rRect.right;
		// The price column is centred in the space between the widest label and widest volume, as
		// in DrawDetailItem.
		int centerLeft = left1
				+ ColMaxRow[0]
				+ (rRect.Width() - ColMaxRow[0] - ColMaxRow[1] - ColMaxRow[2])
				/ 2 + ColMaxRow[1] / 2;
		int j = rRect.top + 3 + (iNumber_3Rows + showFont) / 2;
		for (int i = 0; i < tmpData.length; i++) {
			g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_right5dang_lablecolor"));
			g.drawString(tmpData[i][0], left1, j, Paint.Align.LEFT);
			// A level colour equal to the background would make the price invisible, so the
			// default font colour is used instead.
			g.setColor(newhqcolor[i]!=Pub.BgColor?newhqcolor[i]:fontColor); 
			g.drawString(tmpData[i][1], centerLeft, j, Paint.Align.CENTER);
			g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_right5dang_lablecolor"));
			g.drawString(tmpData[i][2], left2, j, Paint.Align.RIGHT);
			// 买卖盘之间画分隔线
			if(i==tmpData.length/2 - 1){
				// This rule is drawn below row length/2 − 1, the sell 1 row, so it separates the
				// sell and buy sides.
				g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(1f);
				m_pGraphics.setAntiAlias(false);			
				g.drawLine(left1, (iNumber_3Rows - getFontHeight()) / 2 + j, left2, (iNumber_3Rows - getFontHeight()) / 2 + j);
				m_pGraphics.setAntiAlias(true);
			}
			j += iNumber_3Rows;
		}
	}

	/**
	 * Formats a numeric string with Pub.GetFormatStringByUnit; text that does not parse as a long
	 * is returned unchanged.
	 */
	public String getValueToW(String value) {
		try {
			value = Pub.GetFormatStringByUnit(Long.parseLong(value), 0, 0);
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Fills request j by action: 10116 help, 44 trade details, anything else the trend request;
	 * the builders put fields on j and return null.
	 */
	@Override
	public byte[] setData(Req j) throws Exception {
		if (j.action == 10116) {
			return setHelp(j, "1004");
		} else if (j.action == 44) {
			return setLonTran(j);
		}
		return setTrendReq(j);
	}

	/**
	 * Synchronized with the draw methods; action 32 only ends the sending state, and trend or
	 * detail replies also go through dealAfterGetData.
	 */
	@Override
	public synchronized void getData(Req j) throws Exception {

		if (j.action == 10116) {
			getHelp(j);
		} else if (j.action == 32) {
			m_bHaveSending = false;
		} else {
			if (j.action == 20109) {
				// A reply without m_bFlag clears m_bReqAllData, so the next refresh asks only from
				// m_nStartPos.
				if (!j.m_bFlag) {
					m_bReqAllData = false;
				}
				getTrendData2013(j);
				// Every trend reply sends a detail request (action 44) with the same background
				// flag, keeping the side panel in step with the chart.
				Req req = new Req(44, 0, this);
				if (req != null) {
					req.IsBg = j.IsBg;
					req.sendData();
				}
			} else if (j.action == 44) {
				getLonTran2013(j);
			}
			dealAfterGetData(j);
		}
	}

	/* 请求明细 */
	private byte[] setLonTran(Req j) throws Exception {
		try {
			// Always asks for the newest 50 detail records from position 0 for the current code
			// and market.
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "50");
			j.SetString("StockCode", m_CurrStockCode);
			j.SetString("Level", "");
			j.SetString("AccountIndex", record.getNewHqValue());// 压缩请求
			j.SetString("NewMarketNo",""+m_bLocalStockType);// 市场类型
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/* 请求走势图 */
	private byte[] setTrendReq(Req j) throws Exception {
		// With no stock code the request gets no fields.
		if (Pub.IsStringEmpty(m_CurrStockCode)) {
			return null;
		}

		// A start beyond the loaded points, or a full-reload request, restarts from 0.
		if (m_nStartPos >= m_nAnsCount || m_bReqAllData) {
			m_nStartPos = 0;
		}

		try {
			j.addFunction();
			j.SetString("StockCode", m_CurrStockCode);
			j.SetString("StartPos", "" + m_nStartPos);
			// Level "2" is asked for only when Ggt_Rights is "1".
			if("1".equals(record.Ggt_Rights))
				j.SetString("Level", "2");
			j.SetString("AccountIndex", record.getNewHqValue());// 压缩请求
			j.SetString("NewMarketNo", "" + m_bLocalStockType);// 市场类型
			j.SetString("BeginDate", m_sBeginDate);
			j.SetString("EndDate", m_sEndDate);
			// Except on page type 1023 the begin date is sent once and then blanked, so refreshes
			// ask without a date until a new one is chosen.
			m_sBeginDate = pageInfo.m_nPageType == 1023 ? m_sBeginDate : "";
			TztLog.e("StockType", m_CurrStockCode + ":" + m_bLocalStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/* 处理明细应答 */
	private boolean getLonTran2013(Req j) throws Exception {
		// Parses the detail reply: header gives yesterday's close and decimals, then 11-byte
		// records fill priceData, and the visible rows go into DwRect1 and DwString.
		int nEndPos = 0;
		int nStockType = j.Ans.GetInt("stocktype");

		int nNewDataStockType = j.Ans.GetInt("NewMarketNo");

		// A positive NewMarketNo overrides the older stocktype field.
		if (nNewDataStockType > 0) {
			m_bLocalStockType = nNewDataStockType;
		} else {
			m_bLocalStockType = nStockType;
		}

		int isQuotedServerFiles = j.Ans.GetInt("AccountIndex");

		// With new-quote mode and a positive AccountIndex, the shared quote parser reads this
		// reply too.
		if (record.m_bShowNewHq && isQuotedServerFiles > 0) {
			record.getLonNow(j, m_bLocalStockType);
		}

		// BinData holds a name up to the first separator and then a Base64 block up to the next
		// one; the name is read and discarded.
		byte[] binTitle = j.Ans.GetBytes("BinData");
		int nBinDataLen = binTitle == null ? -1 : binTitle.length;
		if (nBinDataLen >= 0) {
			int nStartPos = 0;
			nEndPos = Req.byteSplit(binTitle, nEndPos);
			new String(binTitle, nStartPos, nEndPos - nStartPos).trim(); // 名字
			nEndPos++;
			nStartPos = nEndPos;
			binTitle = Base64.decode(binTitle, nStartPos, Req.byteSplit(binTitle, nEndPos) - nStartPos, Base64.DEFAULT);

			nStartPos = 0;
			// The decoded block starts with a 4-byte close price, then a 1-byte decimal count.
			int yesterdayClosePrice = j.getInt(binTitle, nStartPos, 4);
			nStartPos += 4;
			int nPointSize = j.getInt(binTitle, nStartPos, 1);

			// 明细原数据
			byte[] binData = j.Ans.GetBytes("Grid");
			if (binData != null) {
				binData = Base64.decode(binData, 0, binData.length, Base64.DEFAULT);
			}
			int nLen = binData == null ? -1 : binData.length;

			if (nLen >= 0) {
				nStartPos = 0;
				// Grids of 100000 bytes or more are ignored.
				if (nLen > 0 && nLen < 100000) {
					// Each record is 11 bytes: 2 time, 4 price, 4 volume, 1 flag; e.g. 550 bytes
					// give 50 records, and leftover bytes are dropped.
					ReqCount = nLen / 11;// 明细有效条数
					if (ReqCount > 0) {
						priceData = new int[ReqCount][4];
						for (int j1 = 0; j1 < ReqCount; j1++) {
							priceData[j1][0] = j.getTimeNum(binData, nStartPos);
							nStartPos += 2;

							priceData[j1][1] = j.getInt(binData, nStartPos, 4);
							nStartPos += 4;

							priceData[j1][2] = j.getInt(binData, nStartPos, 4);
							nStartPos += 4;

							// The flag byte is remapped by ×2 mod 3: 0 → 0, 1 → 2, 2 → 1.
							priceData[j1][3] = j.getInt(binData, nStartPos, 1)*2%3;
							nStartPos += 1;
						}
					}

					if (priceData != null && ReqCount > 0) {
						// 按盘口高度计算可显示的行数
						int nCount = GetBodyHeight() / (record.Dip2Pix(record.m_nHqFont) * 3 / 2) - 3;
						DwRect1 = new String[3][nCount];
						DwString = new int[3][nCount];
						// Only the first min(record count, visible rows) records get text, so any
						// rows past them stay null.
						int nShowCount = ReqCount > nCount ? nCount : ReqCount;

						for (int i = 0; i < nShowCount; i++) {
							DwRect1[0][i] = MinToTime(priceData[i][0]);
							DwString[0][i] = Pub.fontColor;
							DwRect1[1][i] = Pub.ToFloatString(priceData[i][1], false, true, nPointSize, m_bLocalStockType);
							// Price colour is chosen by comparing each price with the reply's
							// close price.
							DwString[1][i] = Pub.GetUpDownColor(priceData[i][1], yesterdayClosePrice);
							DwRect1[2][i] = "" + record.ToDetailXianShou(priceData[i][2], m_bLocalStockType);
							DwString[2][i] = priceData[i][3];
						}

						try {
							ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
							ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
							ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Formats HHMM or HHMMSS integers: 930 gives "09:30" and 93015 gives "09:30:15"; each part is
	 * zero-padded to two digits.
	 */
	private String MinToTime(int i1){
		 String s=Integer.toString(i1/100);
		 String s1=Integer.toString(i1%100);
		 String s2=null;
		 // Values above 9999 are read as hours, minutes and seconds, and the seconds part is
		 // appended.
		 if (i1 > 9999) {
			 s=Integer.toString(i1 / 10000);
			 s1=Integer.toString(i1/100%100);
			 s2=Integer.toString(i1%100);
		}

         if (s.length()<2) {
			 s = "0" + s;
         }
         if (s1.length()<2) {
        	 s1 = "0" + s1;
         }
         if (s2!=null && s2.length()<2) {
        	 s2 = "0" + s2;
         }
         return s + ":"+s1+(s2!=null?":"+s2:"");
	}

	/* 处理分时应答 */
	private synchronized boolean getTrendData2013(Req j){
		try {
			// A negative errorNo is an error reply and changes nothing.
			if (j.errorNo < 0) {
				return false;
			}
			// The server's StartPos says where its points begin; it must not lie past what is
			// already loaded.
			int nStartPos = j.Ans.GetInt("StartPos");

			// A gap (server start beyond ours) cannot be merged, so a full reload from 0 is sent
			// instead.
			if (m_nStartPos < nStartPos) {
				m_nStartPos = 0;
				m_bReqAllData = true;
				createReq(true);
				return false;
			}
			// Only first foreground replies from 0 without m_bFlag are offered for saving, and
			// never on page type 1603.
			if(pageInfo.m_nPageType != 1603
					&& (nStartPos==0 && !j.m_bFlag && !j.IsBg)){
				setSaveReqToDB(j);// 是否保存数据
			}
			
			// A reply from 0 resets everything except on page type 1023, where existing state is
			// kept.
			if (nStartPos == 0 && pageInfo.m_nPageType != 1023) {
				ClearData(); // 最开始的情况下清空数据
			}

			// The EndDate field carries the bottom data labels; entries that do not parse above 0
			// are left null.
			String sDefaultStockcode = j.Ans.GetString("EndDate");
			String[][] sTmp = Pub.parseStr2Array(sDefaultStockcode, "|");
			m_sBottomDataLable = new String[sTmp[0].length];
			for (int i = 0; i < m_sBottomDataLable.length; i++) {
				// Only positive entries are copied; the others stay null in m_sBottomDataLable.
				if(Pub.parseInt(sTmp[0][i]) > 0)
				m_sBottomDataLable[i] = sTmp[0][i];
			}
			String sZbUserFmt = j.Ans.GetString("BeginDate");

			// A trailing separator gets a line break appended so the text no longer ends with it
			// before splitting.
			if(sZbUserFmt.endsWith("|")){
				sZbUserFmt = sZbUserFmt+"\r\n";
			}
			sTmp = Pub.parseStr2Array(sZbUserFmt, "|");
			m_sBottomTimeLable = new String[sTmp[0].length];
			for (int i = 0; i < m_sBottomTimeLable.length; i++) {
				m_sBottomTimeLable[i] = sTmp[0][i];
			}
			
			// Session lengths are rebuilt on each full reply because the time labels may have
			// changed.
			if(m_nStartPos == 0){
				m_nQuJianLen=null;
			}
			if (m_nQuJianLen == null) {
				getEveryQuJian();
			}

			// MaxCount is read after ClearData, so arrays allocated there use the old size; the
			// m_nStartPos == 0 check below reallocates them at this size.
			m_nMaxCount = j.Ans.GetInt("MaxCount");

			long tmpMaxPrice = 0; // 最大价格
			long tmpMinPrice = 0; // 最小价格
			long tmpMaxVolume = 0; // 最大成交量

			byte[] binTitle = j.Ans.GetBytes("BinData");
			int nBinDataLen = binTitle == null ? -1 : binTitle.length;
			int nStartPos1 = 0;
			// Header layout after the name: 4 close, 4 open, 1 decimals, 1 scale, 4 min, 8 free
			// volume, 4 max, 1 date flag, 4 current volume.
			if (nBinDataLen > 0) {
				boolean IsNoName = Pub.IsStringEmpty(m_CurrStockName);
				int nEndPos = Req.byteSplit(binTitle, nStartPos1);
				m_CurrStockName = new String(binTitle, nStartPos1, nEndPos
						- nStartPos1).trim(); // 名字
				nStartPos1 = nEndPos + 1;

				// Unlike the detail header, the Base64 block here runs to the end of BinData.
				binTitle = Base64.decode(binTitle, nStartPos1,
						binTitle.length - nStartPos1, Base64.DEFAULT);
				// The view title is set only when no name was known before, and not for
				// QuanShangID 1202 or 1300 or page type 1003.
				if (IsNoName && Rc.cfg.QuanShangID != 1202 && Rc.cfg.QuanShangID != 1300
						&& pageInfo.m_nPageType != 1003) {
					record.setTitle(m_pView, record.getViewGroup(m_pView).StockNameCode(1), "", "", this);
				}

				nStartPos1 = 0;
				m_lYesterdayClosePrice = j.getInt(binTitle, nStartPos1, 4);// 昨收
				
				nStartPos1 += 4;
				m_lTodayOpenPrice = j.getInt(binTitle, nStartPos1, 4);// 今开
				
				nStartPos1 += 4;
				m_nPoints = j.getInt(binTitle, nStartPos1, 1);// 小数位
				
				nStartPos1++;
				m_lMultiples = j.getInt(binTitle, nStartPos1, 1);// 量纲
				
				nStartPos1++;
				// Grid prices are offsets from this minimum; e.g. min 1000 and raw 25 give a price
				// of 1025.
				tmpMinPrice = j.getInt(binTitle, nStartPos1, 4);
				nStartPos1 += 4;
				// Kept minimum is seeded only when still 0; later minima are merged after parsing.
				if(m_lMinPrice == 0){
					m_lMinPrice = tmpMinPrice;
				}
				
				m_lFreeVolume = j.getInt(binTitle, nStartPos1, 8);// 流通股本
				nStartPos1 += 8;
				tmpMaxPrice = j.getInt(binTitle, nStartPos1, 4);
				nStartPos1 += 4;
				long DateFlag = j.getInt(binTitle, nStartPos1, 1);
				nStartPos1++;
				// A date flag of 1 drops the loaded series and selection so the arrays are rebuilt
				// from point 0.
				if (DateFlag == 1) {
					m_pResultData = null;
					m_nStartPos = 0;
					m_bShowLine = false;
					m_nSelIndex = 0;
				}
				m_lNowVolume = j.getInt(binTitle, nStartPos1, 4) / 100;// 现量
				nStartPos1 += 4;
			}

			// Arrays are rebuilt at the new MaxCount whenever writing starts at 0.
			if (m_pResultData == null || m_nStartPos == 0) {
				m_pResultData = new GjscTrendResultData(m_nMaxCount);
				m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
				m_lLevel = new long[m_nMaxCount][7];
				m_lY1 = new long[m_nMaxCount];
			}
			// errorNo here is the number of points in this reply; e.g. start 99 and 3 points give
			// 102.
			m_nAnsCount = m_nStartPos + j.errorNo;

			binTitle = j.Ans.GetBytes("Grid");
			if (binTitle != null) {
				binTitle = Base64.decode(binTitle, 0, binTitle.length, Base64.DEFAULT);
			}
			nBinDataLen = binTitle == null ? -1 : binTitle.length;

			int nIndex = 0;
			int i = m_nStartPos;
			if (nBinDataLen > 0) {
				// Each point takes 12 bytes: 4 price offset, 4 average offset, 4 volume.
				while (i < m_nAnsCount) {
					m_pResultData.m_pNew[i] = j.getInt(binTitle,
							nIndex, 4)+ tmpMinPrice;// 最新
					nIndex += 4;
					m_pResultData.m_pAvg[i] = j.getInt(binTitle,
							nIndex, 4)+ tmpMinPrice;// 均价
					nIndex += 4;

					long m_Volu = j.getInt(binTitle, nIndex, 4);// 成交量
					nIndex += 4;
					// Negative volumes are stored as 0 so bars and totals never go below zero.
					if (m_Volu < 0)
						m_Volu = 0;
					if (tmpMaxVolume < m_Volu) {
						tmpMaxVolume = m_Volu;// 成交量最大值
					}
					m_pResultData.m_Volume[i] = m_Volu;

					// The running total builds on the previous point, so a reply starting at i > 0
					// needs that earlier point still loaded.
					if (i > 0) {// 累计成交量
						m_pResultData.m_TotalVolume[i] = m_pResultData.m_TotalVolume[i - 1]
								+ m_Volu;
					} else {
						m_pResultData.m_TotalVolume[i] = m_Volu;
					}
					i++;
				}
			}

			// Missing open, minimum or maximum fall back to yesterday's close so the scale always
			// has a centre.
			if (m_lTodayOpenPrice == 0) {
				m_lTodayOpenPrice = m_lYesterdayClosePrice;
			}
			if (m_lMinPrice == 0) {
				tmpMinPrice = m_lYesterdayClosePrice;
				m_lMinPrice = tmpMinPrice;
			}
			if (tmpMaxPrice == 0) {
				tmpMaxPrice = m_lYesterdayClosePrice;
			}

			// 领涨指标
			binTitle = j.Ans.GetBytes("Lead");
			if (binTitle != null) {
				binTitle = Base64.decode(binTitle, 0, binTitle.length, Base64.DEFAULT);
			}
			nBinDataLen = binTitle == null ? -1 : binTitle.length;
			nIndex = 0;
			i = m_nStartPos;
			// Lead values are 4 bytes per point; a reply without this block clears the series so
			// DrawLead has nothing to draw.
			if (nBinDataLen > 0) {
				if (m_pResultData.m_LeadIndicate == null) {
					m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
				}
				while (i < m_nAnsCount) {
					m_pResultData.m_LeadIndicate[i] = j.getInt(
							binTitle, nIndex, 4);
					nIndex += 4;
					i++;
				}
			} else if (m_pResultData.m_LeadIndicate != null) {
				m_pResultData.m_LeadIndicate = null;
			}

			// 持仓量
			binTitle = j.Ans.GetBytes("ChiCangL");
			if (binTitle != null) {
				binTitle = Base64.decode(binTitle, 0, binTitle.length, Base64.DEFAULT);
			}
			nBinDataLen = binTitle == null ? -1 : binTitle.length;
			nIndex = 0;
			i = m_nStartPos;
			// Holding values are 4 bytes per point; the array is created once per series.
			if (nBinDataLen > 0) {
				if (m_pResultData.m_ChiCangLiang == null) {
					m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
				}
				// Extremes are reset only for a reply from 0; later replies only widen them.
				if (m_nStartPos == 0) {
					m_lMaxChiCangL = 0;
					m_lMinChiCangL = 0;
				}
				while (i < m_nAnsCount) {
					m_pResultData.m_ChiCangLiang[i] = j.getInt(
							binTitle, nIndex, 4);
					nIndex += 4;
					if (m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i]) {
						m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
					}
					// A reply from 0 rebuilds min and max holding, seeding the min with the first
					// value so a starting 0 does not pin it; later replies widen the kept range.
					if (m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i]||i==0) {
						m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
					}
					i++;
				}
			} else {
				// A reply without holdings clears both the series and its range.
				m_lMaxChiCangL = 0;
				m_lMinChiCangL = 0;
				if (m_pResultData.m_ChiCangLiang != null) {
					m_pResultData.m_ChiCangLiang = null;
				}
			}

			// 分时信息地雷提示
			binTitle = j.Ans.GetBytes("Title");
			if (binTitle != null) {
				binTitle = Base64.decode(binTitle, 0, binTitle.length, Base64.DEFAULT);
			}
			nBinDataLen = binTitle == null ? -1 : binTitle.length;
			nIndex = 0;
			// Info marks: a 4-byte count, then 2-byte offsets from m_nStartPos of the points to
			// flag.
			if (nBinDataLen > 0) {
				if(m_pResultData.m_bInfoFlag==null){
					m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
				}
				// 有几个
				int icount = j.getInt(binTitle, nIndex, 4);
				nIndex += 4;
				while(icount-->0){
					// Offsets are relative to this reply's first point, so 3 with m_nStartPos 99
					// flags point 102.
					int tmpIndex = m_nStartPos + j.getInt(binTitle, nIndex, 2);
					nIndex += 2;
					m_pResultData.m_bInfoFlag[tmpIndex] = true;
				}
			}
			
			// Market type from the reply decides whether the side panel exists at all: type 2 and
			// open, or type 0 and closed.
			m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
			// canPankouType reads m_bLocalStockType, so the market type must be set just above.
			if (canPankouType()) {
				m_nPanKouType = 2;
				m_bShowPanKou = true;
			} else {
				m_nPanKouType = 0;
				m_bShowPanKou = false;
			}
			// -1 is the value ClearData leaves, so the index is chosen once per reload and kept
			// across incremental replies.
			if (m_nPanKouIndex == -1) {// 还未初始化盘口类型
				initPankouType();
			}

			// 资金流向
			String level = j.Ans.GetString("level");
			m_bLevel = level == null ? false : level.equals("2") ? true : false;
			binTitle = j.Ans.GetBytes("level2bin");
			if (binTitle != null) {
				binTitle = Base64.decode(binTitle, 0, binTitle.length, Base64.DEFAULT);
			}
			nBinDataLen = binTitle == null ? -1 : binTitle.length;
			// Level-2 fund flow is used only when the reply both says level 2 and carries data.
			m_bLevel = (nBinDataLen > 0) & m_bLevel;

			// Without level data the indicator falls back to volume bars.
			if (!m_bLevel) {
				m_nIndicate = 0;
			}

			nIndex = 0;
			if (m_bLevel) {
				// The first 4 bytes are the fund-flow scale; records follow, one per point.
				m_lZjlxMultiples = j.getInt(binTitle, nIndex, 4);// 量纲
				nIndex += 4;
				if (nBinDataLen > 0) {
					i = m_nStartPos;
					while (i < m_nAnsCount) {
						// When the data runs out, the point repeats the whole previous row and
						// gets a 0 curve value.
						if (nIndex >= nBinDataLen) {
							System
									.arraycopy(m_lLevel[i - 1], 0, m_lLevel[i],
											0, m_lLevel[i].length);
							m_lY1[i] = 0;
						} else {
							m_lLevel[i][0] = j.getInt(binTitle, nIndex, 4);// 净流入
							nIndex += 4;
							// A zero first value after point 0 repeats the previous columns and
							// skips the remaining five ints (20 bytes) of the record.
							if (i != 0 && m_lLevel[i][0] == 0) {
								System.arraycopy(m_lLevel[i - 1], 1,
										m_lLevel[i], 1,
										m_lLevel[i].length - 1);
								// 4 × 5 skips the remaining five 4-byte ints of this record.
								nIndex += 4 * 5;
								m_lY1[i] = m_lY1[i - 1];// 上一个
							} else {
								// Column 1 is the sum of columns 2 and 3, built while the five
								// ints are read into columns 2..6.
								m_lLevel[i][1] = 0;
								for (int j2 = 2; j2 < m_lLevel[i].length; j2++) {
									m_lLevel[i][j2] = j.getInt(binTitle, nIndex, 4);
									nIndex += 4;
									if (j2 < 4) {
										m_lLevel[i][1] += m_lLevel[i][j2];
									}
								}
								// All-zero columns 2..5 after point 0 mean no change, so the
								// previous columns are repeated.
								if (i != 0 && m_lLevel[i][2] == 0
										&& m_lLevel[i][3] == 0
										&& m_lLevel[i][4] == 0
										&& m_lLevel[i][5] == 0) {
									System.arraycopy(m_lLevel[i - 1], 1,
											m_lLevel[i], 1,
											m_lLevel[i].length - 1);
								}
								m_lY1[i] = m_lLevel[i][1];// 主力
							}
						}
						i++;
					}
				}
				// Left labels 8, 9 and 10 show the column-1 max, midpoint and min.
				long[] tmp = getZjlsMaxMin(m_lLevel);

				m_sLeftDataLable[8] = formatZjlxStr(Pub
						.GetFormatStringByUnit(tmp[0], 0, 2));
				m_sLeftDataLable[9] = formatZjlxStr(Pub
						.GetFormatStringByUnit((tmp[0] + tmp[1]) / 2, 0, 2));
				m_sLeftDataLable[10] = formatZjlxStr(Pub
						.GetFormatStringByUnit(tmp[1], 0, 2));
			}

			// With new-quote mode, the reply also feeds the shared stock statics and the top
			// quote, or pStockData when there is no top quote.
			int nAccountServerFiles = j.Ans
					.GetInt("AccountIndex");
			if (record.m_bShowNewHq
					&& nAccountServerFiles > 0) {
				// These static fields are shared with other screens and hold the last stock loaded
				// here.
				FormBase.m_byteStockType = m_bLocalStockType;
				FormBase.m_StockName = m_CurrStockName;
				FormBase.m_StockCode = m_CurrStockCode;

				if (m_vTopQuote != null) {
					m_vTopQuote.getLonNow(j);
					m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
				} else {
					pStockData = record.getLonNow2013(j, m_bLocalStockType);
				}
			}

			// Volume labels are rebuilt when the new maximum is at least the kept one or zero:
			// max, half max and 0.
			if(m_lMaxVolume <= tmpMaxVolume || tmpMaxVolume == 0){
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0, 2);
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume/ 2, 0, 2);
				m_sLeftDataLable[7] = "0";
			}
			
			// Price labels are rebuilt when the extremes grew or either one is missing.
			if(m_lMaxPrice <= tmpMaxPrice || m_lMinPrice >= tmpMinPrice || tmpMinPrice==0 || tmpMaxPrice==0){
				// Distances are ×10 so halving keeps a half step; labels use one extra scale digit
				// (m_lMultiples + 1) to match.
				long t = (Math.abs(m_lYesterdayClosePrice - tmpMaxPrice))*10;
				long b = (Math.abs(m_lYesterdayClosePrice - tmpMinPrice))*10;
				t = t > b ? t : b;
				// e.g. close 1000, max 1050, min 980: t = 500, subt = 250, labels 10500, 10250,
				// 1000, 9750, 9500, and m_lLableMaxPrice = 1050.
				long subt = t / 2;
				m_lLableMaxPrice = (m_lYesterdayClosePrice*10 + subt * 2)/10;
				m_lLableMinPrice = (m_lYesterdayClosePrice*10 - subt * 2)/10;
				m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10 + subt * 2,m_lMultiples + 1, m_nPoints);
				m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10 + subt,m_lMultiples + 1, m_nPoints);
				m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice,m_lMultiples, m_nPoints);
				m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10 - subt,m_lMultiples + 1, m_nPoints);
				m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10 - subt * 2,m_lMultiples + 1, m_nPoints);
				
				// A middle label equal to its outer or centre neighbour is blanked so the same
				// price is not printed twice.
				if(m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])){
					m_sLeftDataLable[1] = "";
				}
				if(m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])){
					m_sLeftDataLable[3] = "";
				}
			}
			
			// Kept volume and price extremes only widen across incremental replies; a reload from
			// 0 resets them through ClearData.
			if(m_lMaxVolume < tmpMaxVolume ){
				m_lMaxVolume = tmpMaxVolume;
			}

			if(m_lMaxPrice < tmpMaxPrice ){
				m_lMaxPrice = tmpMaxPrice;
			}

			if(m_lMinPrice > tmpMinPrice ){
				m_lMinPrice = tmpMinPrice;
			}
			// Recomputes the draw scale, layout, x positions and readout from the merged data.
			CaltAfterGetData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Leaves the start on the newest point so the next request fetches it again along with
		// anything newer.
		if (m_nAnsCount > 0) {
			m_nStartPos = m_nAnsCount - 1;
		}
		return true;
	}

	/**
	 * Derives the draw snapshot from the current extremes, lays out the rects and x positions, and
	 * refreshes the readout for the selection.
	 */
	public void CaltAfterGetData(){
		// 计算最大价格变化幅度
		long t = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
		// Both extremes are measured from yesterday's close and the larger distance is kept, so
		// the chart stays symmetric about the close.
		long b = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
		t = t > b ? t : b;
		m_lDrawMaxDeltaPrice = 2 * t;// 最大变化幅度;
		CalculatRect();
		// While the cross line is hidden the selection follows the newest point.
		if (!m_bShowLine && m_nAnsCount > 0) {
			m_nSelIndex = m_nAnsCount - 1;
		}
		
		// x positions depend on m_rPrice, so this must follow CalculatRect.
		CalculatXPos(m_rPrice);
		CalculatRealTimeHQ();

		// Max volume and holding range are copied into the draw fields that DrawVolume and
		// DrawChiCanagL read.
		m_lDrawMaxVolume = m_lMaxVolume;
		m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
		m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;

		m_nDrawMultiples = m_lMultiples;
	}
	
	/**
	 * 取主力流入最大值最小值
	 * 
	 * @param l
	 * @return
	 */
	private long[] getZjlsMaxMin(long[][] l) {
		// Scans every row of the array, including rows past m_nAnsCount that still hold 0, so 0
		// falls inside the range until all points are loaded.
		long max = l[0][1];
		long min = l[0][1];
		// Needs at least one row, since row 0 seeds both extremes.
		for (int i = 1; i < l.length; i++) {
			if (max < l[i][1]) {
				max = l[i][1];
			}
			if (min > l[i][1]) {
				min = l[i][1];
			}
		}
		return new long[] { max, min };
	}

	/**
	 * 计算X轴坐标值
	 * 
	 * @param rRect
	 */
	public void CalculatXPos(CRect rRect) {
		// Spreads m_nMaxCount points evenly over the price rect width, so a partial day fills only
		// its share of the width.
		if (m_pXYPos != null && m_nMaxCount > 0
				&& rRect != null) {
			int tmpMulti = CalculatVerPlus(rRect.Height(), m_nMaxCount);
			// The step is kept in fixed point; e.g. width 240, 241 points and a factor of 100 give
			// 99.
			int nPointDivCount = (int) (m_rPrice.Width()
					* Pub.g_lMulti[tmpMulti] / m_nMaxCount);
			int x = rRect.left;

			int lMultiples = (int) Pub.g_lMulti[tmpMulti];
			int lHalfMultiples = (int) (Pub.g_lMulti[tmpMulti] / 2);
			long tmp;
			long ys;
			int div;
			
			try{
			for (int i = 0; i < m_nAnsCount; i++) {
				div = nPointDivCount * i;
				tmp = div / lMultiples;
				ys = div % lMultiples;
				// Rounds to the nearest pixel: with step 99 and factor 100, point 3 gives 297 → 2
				// remainder 97 → 3 px.
				if (ys >= lHalfMultiples) {
					tmp++;
				}
				m_pXYPos.m_x[i] = (int) (x + tmp);
			}
			}catch (Exception e) {
				TztLog.i("", "m_pXYPos="+m_pXYPos+"m_pXYPos.m_x="+m_pXYPos.m_x.length+"m_pXYPos="+m_pXYPos);
			}
		}
	}

	/* 计算动态数据 */
	public void CalculatRealTimeHQ() {

		// Fills m_dealinfo row 1 and m_infocolor for the point at m_nSelIndex; without data it
		// does nothing.
		if (m_pResultData == null) {
			return;
		}

		// A non-positive draw scale falls back to the header's scale.
		if(m_nDrawMultiples<=0){
			m_nDrawMultiples=m_lMultiples;
		}
		
		long UpPriceDouble = 0;
		int nUpCount = 0;
		try {

			nUpCount = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
			// Row 0 labels are created once; row 1 is overwritten for every selection.
			if (m_dealinfo == null) {
				m_dealinfo = new String[2][18];
				m_dealinfo[0] = new String[] { "时", "新", "昨", "涨", "幅", "高", "低", "换", "", "", "","", "", "净", "主", "大", "中", "散" };
			}
			// The time label comes from the session table; see getMinuteLable.
			m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
			m_dealinfo[1][1] = Pub.GetFormatString(
					m_pResultData.m_pNew[m_nSelIndex],
					m_nDrawMultiples , m_nPoints);
			m_dealinfo[1][2] = Pub.GetFormatString(
					m_lDrawYesterdayClosePrice, m_nDrawMultiples , m_nPoints);
			m_dealinfo[1][3] = Pub.GetFormatString(nUpCount,	m_nDrawMultiples , m_nPoints);

			
			// Fewer than two decimals get extra scale digits for the percentage; the result is 0
			// when the close is not positive, which avoids dividing by zero.
			if (m_nPoints < 2) {
				int i = 2-m_nPoints;
				int n = (m_nDrawMultiples==0?2:1) + i + 1;
				UpPriceDouble = m_lDrawYesterdayClosePrice>0?nUpCount * Pub.g_lMulti[n + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice
						:0;

				m_dealinfo[1][4] = Pub.GetFormatString(UpPriceDouble,m_nDrawMultiples + n, 2) + "%";
			} else {
				int n = m_nDrawMultiples==0?2:1;
				UpPriceDouble = m_lDrawYesterdayClosePrice>0?nUpCount * Pub.g_lMulti[n + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice
						:0;
				
				m_dealinfo[1][4] = Pub.GetFormatString(UpPriceDouble, m_nDrawMultiples + n, 2) + "%";
			}
			m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,m_nDrawMultiples, m_nPoints);
			m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice, m_nDrawMultiples, m_nPoints);

			// 换手
			m_dealinfo[1][7] = m_lFreeVolume > 0 ? (Pub.GetFormatString(
					m_pResultData.m_TotalVolume[m_nSelIndex] * 10000
							/ m_lFreeVolume, 4, m_nPoints)
					+ "%") : "-.-%";
		
			// Slots 8 to 10 are always blank in this readout.
			m_dealinfo[1][8] = "";
			m_dealinfo[1][9] = "";
			m_dealinfo[1][10] = "";


			// Slot 11 is the selected point's own volume.
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);
			// Up colour means at or above the close; the change and rate use > 0, so no change
			// shows the down colour.
			m_infocolor = new int[]{
					fontColor,
					m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
							: Pub.DownPriceColor, fontColor,
					nUpCount > 0 ? Pub.UpPriceColor	: Pub.DownPriceColor,// 涨跌
					nUpCount > 0 ? Pub.UpPriceColor	: Pub.DownPriceColor,// 幅
					m_lMaxPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor	: Pub.DownPriceColor,
					m_lMinPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor	: Pub.DownPriceColor, fontColor,// 换手

					m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor, fontColor,
					fontColor,
					m_nPurpleColor,
					m_nYellowColor,
					m_nPurpleColor,
					m_nYellowColor,
					m_nBlueColor,
					m_nYellowColor };

			boolean bLonCol = true;
			if (m_nAnsCount == m_nMaxCount) {
				bLonCol = true;
			}

			// Slots 13..17 show fund-flow columns 1..5 with their sign written separately, because
			// the magnitude is formatted by unit.
			for (int i = 13; i < 18; i++) {
				if (bLonCol && m_lLevel != null) {
					m_dealinfo[1][i] = (m_lLevel[m_nSelIndex][i - 12] < 0 ? "-":"")+ formatZjlxStr(Pub.GetFormatStringByUnit(
									Math.abs(m_lLevel[m_nSelIndex][i - 12]),0,2));
				}
				// Empty results show "-.-".
				if (Pub.IsStringEmpty(m_dealinfo[1][i]) || !bLonCol) {
					m_dealinfo[1][i] = "-.-";
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	/**
	 * Converts a point index to "HH:MM" by finding its session and adding the minutes to the
	 * session start; e.g. sessions 09:30–11:30 and 13:00–15:00 give index 150 → "13:30".
	 */
	public String getMinuteLable(int nIndex) {
		if(m_nQuJianLen==null){
			getEveryQuJian();
		}
		int nLen=0;
		int nNeiQuJian=0;
		for(int i=0;i<m_nQuJianLen.length;i++){
			nLen+=m_nQuJianLen[i];
			// For i = 0 or 1 this holds the first session's length; from i = 2 it adds the
			// previous one, giving the minutes before session i.
			if((i-1)>0){
				nNeiQuJian+=m_nQuJianLen[i-1];
			}else{
				nNeiQuJian=m_nQuJianLen[0];
			}
			
			// Page type 1023 wraps the index by the running session length, so each day restarts
			// at its open.
			if(pageInfo.m_nPageType == 1023){
				nIndex = nIndex%nLen;
			}
			
			// An index past this session's running end moves on to the next session; an index
			// equal to the end stays, so 120 gives "11:30".
			if(nLen < nIndex){
				continue;
			}
			if(i>0){
				nIndex-=nNeiQuJian;
			}
			// Time labels must be "HH:MM" at the start, read from characters 0–1 and 3–4.
			int nHour1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(0, 2));
			int nMin1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(3, 5));
			
			nHour1+=nIndex/60;
			nMin1+=nIndex%60;
			
			// Minute overflow or underflow is carried into the hour.
			if(nMin1>=60){
				nHour1++;
				nMin1-=60;
			}else if(nMin1<0){
				nHour1--;
				nMin1+=60;
			}
			return new StringBuilder().append((nHour1<10?"0"+nHour1:""+nHour1)).append(":").append(nMin1<10?"0"+nMin1:""+nMin1).toString();
		}
		// An index past every session gives an empty label.
		return "";
	}
	
	/**
	 * 计算每个区间分钟数
	 */
	private void getEveryQuJian(){
		// Labels come in start/end pairs, one pair per session; a trailing single label is
		// ignored.
		int nQuJian=m_sBottomTimeLable.length/2;
		m_nQuJianLen=new int[nQuJian];
		
		for(int i = 0; i < nQuJian; i++){
			int nHour1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(0, 2)) ;
			int nMin1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(3, 5));
			int nHour2 = Pub.parseInt(m_sBottomTimeLable[i*2+1].substring(0, 2));
			int nMin2 = Pub.parseInt(m_sBottomTimeLable[i*2+1].substring(3, 5));
			// Minutes between start and end; e.g. 09:30–11:30 gives (11 − 9) × 60 + 0 = 120.
			m_nQuJianLen[i]=(nHour2-nHour1)*60 + (nMin2-nMin1);
		}
	}

	/**
	 * Widest string of row j of dealinfo at nFont, or 0 when that row is missing, empty or starts
	 * with null.
	 */
	public int MaxRow2(String[][] dealinfo, int j, int nFont) {
		int maxr = 0;
		if (dealinfo != null
				&& dealinfo.length > 0
				&& dealinfo[j] != null && dealinfo[j].length > 0
				&& dealinfo[j][0] != null) {
			String[] tempdata = new String[dealinfo[j].length];

			for (int i = 0; i < dealinfo[j].length; i++)
				tempdata[i] = dealinfo[j][i];
			maxr = maopao(tempdata, true, nFont);
		}
		return maxr;
	}

	/**
	 * Widest string of column j across all rows at nFont; every row must have at least j + 1
	 * entries.
	 */
	public int MaxRow(String[][] dealinfo, int j, int nFont) {
		int maxr = 0;
		if (dealinfo != null
				&& dealinfo.length > 0
				&& dealinfo[0] != null && dealinfo[0].length > 0
				&& dealinfo[0][0] != null) {
			String[] tempdata = new String[dealinfo.length];

			for (int i = 0; i < dealinfo.length; i++)
				tempdata[i] = dealinfo[i][j];
			maxr = maopao(tempdata, true, nFont);
		}
		return maxr;
	}

	// 求各字符串的最大显示宽度
	public int maopao(String[] data, boolean ind, int nFont) {
		int max_len = 0;
		int currentWidth = 0;
		// Empty strings are skipped, so a column of blanks measures 0.
		for (int i = 0; i < data.length; i++) {
			if (Pub.IsStringEmpty(data[i]))
				continue;
			currentWidth = (int) (m_pGraphics.stringWidth_pjl(data[i],nFont ));
			if (max_len < currentWidth) {
				max_len = currentWidth;
			}
		}
		return max_len;
	}
}
