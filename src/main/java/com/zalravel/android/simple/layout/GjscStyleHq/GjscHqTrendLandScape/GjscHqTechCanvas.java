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

public class GjscHqTechCanvas extends GjscHqTechBase {

	public boolean m_bShowLine;
	public int m_nDispStartPos;
	public TechData m_TechData;

	public int m_nPageSize;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;

	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;

	public CanvasInterface m_canvas;
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;

	public int nXPadRight = 0;
	public long m_lFreeVolume;

	public int m_nKLineType;
	public long m_nZlgzMax = 0;
	public String[] m_nKLineNameArray = { "日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线", "月线", "", "", "MIN" };
	/**
	 * Only index 0 is a raw pixel count. The other widths are converted from dip.
	 */
	public int[] m_nKLineWidthArray = { 3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19) };
	public int m_nKLineWidthIndex = 1;

	public int m_nCycle;
	String pCycleDwRect[][];
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	private class DateRect {

		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}
	}
	public boolean m_bReqAllTechs;

	public GjscHqTechCanvas(Activity activity_, View view_, int nPageType_, CRect rcBody_, GjscHqTechLayout parent_, GjscHqTopLayout vTopQuote_, StockStruct pStockStruct_) {
		super(activity_, view_, nPageType_, rcBody_, parent_);

		m_vTopQuote = vTopQuote_;
		d.m_nPageType = nPageType_;
		m_nIndicate = 3;
		switch (d.m_nPageType) {
		case 1004:
		case 1604:
		case 1606:
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			if (!tmpType.equals("")) {
				// A non-numeric parameter makes parseInt throw.
				m_nCycle = Integer.parseInt(tmpType);
			} else {
				m_nCycle = 0;
			}
			if (d.m_nPageType == 1606) {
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
		m_nEndPos = getReqCount(0);
		m_rIndicatebtn = new CRect[5];
		m_CurrStockCode = pStockStruct_.m_StockCode;
		m_bLocalStockType = pStockStruct_.m_StockType;
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		if (record.IsOutFundStockType(m_bLocalStockType)) {
			// Out-fund types use the narrowest width, index 0.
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
			// This is loaded only while unset, so an indicator order set earlier is kept.
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		record.m_nKlineCaoPan = 0;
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
		this.setIndicateCircleFormPopWindow(nIndex);				
	}

	public void RefreshYunChouWeiWoInfo() {
		// 请求运筹帷幄数据
		m_bHaveSending = true;
		final Req j = new Req(20181, 0, GjscHqTechCanvas.this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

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
		// Clearing first makes the full request start from position 0 with no old data.
		this.ClearData();
		m_bReqAllData = true;
		this.createReq(false);

	}

	public void ClearData() {
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		d.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;

		m_nSelIndex = 0;
		m_nEndPos = this.getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		if (m_vTopQuote != null) {
			// The top quote gets a fresh empty StockData, so old figures are not shown.
			StockData m_StockData = new StockData();
			m_vTopQuote.m_pStockData = m_StockData;
			m_vTopQuote.initData();
		}

	}

	@Override
	public void onDraw(Canvas g_) {
		m_pGraphics.SetCanvas(g_);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		// A drawing failure is dropped so onDraw itself never throws.
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {

		}
		nPaintTimes++;
		// The paint counter cycles through 0 to 5.
		if (nPaintTimes > 5)
			nPaintTimes = 0;
	}

	@Override
	public void doSaveReqToDB(Req pReqData) {

	}

	/**
	 * Widens the incoming {max, min} pair with every element of lData. A null array returns the
	 * pair unchanged.
	 */
	private long[] GetMaxMinValue(long lData[], long nMaxMin[]) {
		long nMax = nMaxMin[0];
		long nMin = nMaxMin[1];
		if (lData != null) {
			for (int i = 0; i < lData.length; i++) {
				if (nMax < lData[i])
					nMax = lData[i];
				// A minimum of 0 counts as not yet set, so any value replaces it. For {0, 5, 3}
				// the result is max 5, min 3, not min 0.
				if (nMin > lData[i] || nMin == 0)
					nMin = lData[i];
			}
		}
		return new long[] { nMax, nMin };
	}

	/**
	 * Folds the three result lines into one {max, min}. The max starts at 0, so it is never
	 * negative.
	 */
	public long[] GetMaxDelta(TechResultData pResultData) {
		long nMaxMin[] = GetMaxMinValue(pResultData.m_iLine1, new long[] { 0, 0 });
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		return GetMaxMinValue(pResultData.m_iLine3, nMaxMin);
	}

}
