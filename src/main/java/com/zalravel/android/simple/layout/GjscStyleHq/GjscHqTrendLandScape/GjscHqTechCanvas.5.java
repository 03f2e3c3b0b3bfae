package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.compages.HqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Landscape K-line chart: builds quote requests, picks the visible bar window and computes the
 * selected indicator for it.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {
	public int m_nCycle;
	public int m_nKLineType;
	public int m_nPageSize;
	public long m_nZlgzMax=0;
	public int m_nDispStartPos;
	public TechXYPos m_pXYPos;
	public TechResultData m_pResultData;
	/**
	 * Index 0 is 3 raw pixels; the rest are scaled from dip. m_nKLineWidthIndex picks the current
	 * width.
	 */
	public int m_nKLineWidthArray[] = { 3, record.Dip2Pix(3), record.Dip2Pix(5),
			record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13),
			record.Dip2Pix(19) };
	public int m_nKLineWidthIndex = 1;

	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public TechData m_TechData;	
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	public void setTechDate(String[] name) {
		m_TechData.m_pBS = name;
	}

 
	@Override
	public void createReq(boolean IsBg) {
		// Nothing is sent while the login popup check returns true.
		if (!record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record
				.getViewGroup(m_pView))) {
			if (Rc.IsSetRequestedOrientation()) {
				PhoneViewGroup pvg = (PhoneViewGroup) record
						.getViewGroup(m_pView);
				// Landscape is forced only when the current common view is one of these, or the
				// screen-change hook allows it.
				if (pvg.m_vCommView instanceof HqViewFlow
						|| pvg.m_vCommView instanceof LandScapeLayout
						|| pvg.m_vCommView instanceof GjscHqTechCanvas
						|| Rc.cfg.getTztScreenChangeInterface() != null
						&& Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)) {
					Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
				}
			}
			// Set before sending; cleared again by initData or an action-32 answer.
			m_bHaveSending = true;
				Req j = new Req(64, 0, this);

				if (j != null) {
					j.IsBg = IsBg;
					j.sendData();
				}


		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// Orientation is forced before the base back handling and the new request.
		Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
		super.createBackReq(IsBg);
		createReq(IsBg);
	}


	@Override
	public void ResizePage(CRect rect, String StockCode) {
		// A null rect keeps the previous body rect.
		if(rect!=null){
			m_pBodyRect = rect;
		}
		doubleTouchResize();
		// Stock info and scroll area are refreshed only when the code is new or none was set; a
		// plain resize skips them.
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

		// Values are on a 0 to 100 scale measured up from the bottom. Integer division drops the
		// remainder: height 250 gives vDiv 2, so a value of 40 lands 80 pixels above the bottom.
		int vDiv = rRect.Height() / 100;
		int y = rRect.top + rRect.Height();

		int index = 0;
		// Results are written from index 0 while reading from nStart, so the result arrays must
		// hold at least len entries.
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

		// Line arrays are reallocated on every call to match the current display length.
		m_pResultData.m_iLine1 = new long[(int) CaltDispLen()];
		m_pResultData.m_iLine2 = new long[(int) CaltDispLen()];
		m_pResultData.m_iLine3 = new long[(int) CaltDispLen()];

		try {
			// These page types skip indicator lines but still get the real-time quote calculation.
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
						// Recursion ends because 3 is a handled case.
						CalculatIndicate();
						break;
					}

				}
			}
			CalculatRealTimeHQ();
		} catch (Exception e) {
			// The guard stops endless recursion when the volume calculation itself throws.
			if (m_nIndicate != 3) {
				m_nIndicate = 3;
				CalculatIndicate();
			}
		}
	}
	private void initRect() {

		if (m_TechData == null)
			return;

		m_nPageSize = getPageSize("");
		m_nDispStartPos = CaltDispStartPos();
		try {
			// Previous close is the bar just before the window, or the first bar when the window
			// starts at 0. On failure the old value is kept.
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
				// For this stock type the range comes from close and m_lTotal values, not from
				// highs and lows.
				if(bHuoBi){
					if (m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					// Zero means no minimum yet, so a genuine zero is overwritten by the next
					// value.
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
		// Forces a price span of at least 4 units, e.g. max = min = 1000 gives min 996, so a flat
		// series still has a range.
		if (m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;
		if (record.m_bZFXFYunChouWeiWou == 1) {
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
		

			if (m_cZFXFTechYunChouWeiWouData != null) {
				// locate the first displayed date in the indicator data
				int index = 0;
				// The last match wins; if no date matches, index stays 0.
				for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
					if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]) {
						index = i;
					}
				}

			try {
			
				for (int i = 0; i < m_pResultData.m_lDate.length; i++) {
					// Walks both date series in step. index advances only on a matching date, so a
					// displayed bar with no indicator row gets zeros and later rows stay aligned.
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
						// The two trend lines carry the last matched value across gaps instead of
						// dropping to zero; before any match they take entry 0.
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
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
				
			} catch (Exception e) {
				
			}
				
			
			}
		}
	}

	@Override
	public void initData() {
		// Flags are reset and the view redrawn even when post-processing throws.
		m_bHaveSending = false;
		super.initData();
		try {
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
				// Clearing this lets later background refreshes take the single-bar path in
				// setTechReq.
				if (!j.m_bFlag)
					m_bReqAllData = false;
	
				getTechData2013(j);
				if(record.m_bZFXFYunChouWeiWou==1){
					RefreshYunChouWeiWoInfo();
				}
			}
			if (j.errorNo > 0) {
				dealAfterGetData(j);
			}
		}
	}

	public final int getReqCount(int bType) {
		int nCount = 0;
		if (bType == 0) {
			// Uses the narrowest width so the count covers the smallest zoom, plus
			// record.m_nKIndicateMaxDay extra bars.
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth())
					/ (m_nKLineWidthArray[0] + 1) + record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			// Bars for the current candle width, multiplied by ten below so one request covers ten
			// screens; 77 fitting bars means 770 are asked for.
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth())
					/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record
							.Dip2Pix(1) + m_nKLineWidthIndex);
		}
		else if (bType == 2)
		{
			// A single bar, used by background refreshes to fetch only the newest one.
			nCount = 1;
		} else {
			nCount = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / 2;
		}

		if (bType == 1)
			nCount *= 10;

		return nCount;
	}

	public int getPageSize(String nPrice) {
		int nLeftWidth = getLeftWidth();
		// Counts whole candle slots that fit after the cycle and left columns, keeping half a slot
		// as margin. A slot is width + 1dip + width index; e.g. body 800, cycle 40, left 60, slot
		// 6+2+1=9 gives (800-40-60-4)/9 = 77 bars.
		return (GetBodyWidth() - nTechCycleWidth - nLeftWidth - (m_nKLineWidthArray[m_nKLineWidthIndex]
				+ record.Dip2Pix(1) + m_nKLineWidthIndex) / 2)
				/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
	}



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
	private byte[] setTechReq(Req j) throws Exception {
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				 j.addFunction();
				 j.SetString("StockCode", m_CurrStockCode);				
				// After a first answer, a background refresh without the all-data flag asks for
				// one bar from position 0 instead of the whole window.
				if (j.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					j.SetString("StartPos", "0");
					j.SetString("MaxCount", getReqCount(2) + "");
				} else {
					j.SetString("StartPos",
							m_nStartPos + "");
					j.SetString("MaxCount", m_nEndPos + "");
				}
				j.SetString("StockIndex", m_nCycle + "");
				// Volume carries the custom cycle length: minute cycle for cycle 8, day cycle for
				// cycle 7, otherwise "0".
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
	 * Positive maps to the up color, negative to the down color, zero to the flat color.
	 */
	private long setZlgzColors(long t) {
		return (t > 0 ? Pub.UpPriceColor : (t < 0 ? (long) Pub.DownPriceColor
				: Pub.PingPanColor));
	}

	/**
	 * Keeps the largest absolute value seen; nothing here resets it.
	 */
	private void setZlgzMax(long t) {
		long tmp = Math.abs(t);
		if (m_nZlgzMax < tmp) {
			m_nZlgzMax = tmp;
		}
	}
}
