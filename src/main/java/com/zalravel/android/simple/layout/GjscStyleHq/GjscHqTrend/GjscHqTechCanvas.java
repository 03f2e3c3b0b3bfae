package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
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

// Canvas that draws the technical-indicator view of the trend page.
public class GjscHqTechCanvas extends GjscHqTechBase {

    protected Image m_imgTech2Bigbtn, m_imgTech2Smallbtn;

    public boolean bMove;
    public TechData m_TechData;
    public boolean m_bReqAllTechs;
    public boolean m_bShowLine;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
    public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
    public CanvasInterface m_canvas;
    public long m_lFreeVolume;
    public int m_nKLineType;
    public int m_nPageCount;
    public int m_nPageIndex;
    public int m_nPageSize;
    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;
    public long m_nZlgzMax = 0L;
    public String[] m_nKLineNameArray = { "\u65e5\u7ebf", "5MIN", "15MIN", "30MIN", "60MIN", "\u5468\u7ebf",
        "\u6708\u7ebf", "", "", "MIN" };
    public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
        record.Dip2Pix(13), record.Dip2Pix(19) };
    public int m_nCycle;
    public int m_nEndPos;

    private class DateRect {
        protected String m_date;
        protected CRect m_rect;

        public DateRect(long time, CRect rt) {
            m_rect = rt;
            // The time is kept as its decimal string.
            m_date = "" + time;
        }
    }

    @Override
    public void setType(int Type) {
        setIndicateCircleFormPopWindow(Type);
    }

    private Vector<DateRect> m_rectMap = new Vector<DateRect>();

    public void RefreshYunChouWeiWoInfo() {
        // Marks a request as in flight before it is sent.
        m_bHaveSending = true;
        Req j = new Req(20181, 0, this);
        if (j != null) {
            j.IsBg = false;
            j.sendData();
        }
    }

    @Override
    public StockStruct getCurrStockStruct() {
        if (m_vTopQuote != null && m_vTopQuote.m_pStockData != null)
        m_CurrStockName = m_vTopQuote.m_pStockData.getStock_Name();
        return new StockStruct(m_CurrStockName, m_CurrStockCode, m_bLocalStockType);
    }

    public void setStockStruct(StockStruct Struct, int height) {
        // The height is stored even when Struct is null.
        m_nAddHeight = height;
        if (Struct == null) {
            return;
        }
        // A different code clears all cached data and requests everything again; the same code
        // only sends a new request.
        if (!Struct.m_StockCode.equals(m_CurrStockCode)) {
            m_CurrStockCode = Struct.m_StockCode;
            m_bLocalStockType = Struct.m_StockType;
            RefreshTradeStockInfo();
        }
        else {
            m_CurrStockCode = Struct.m_StockCode;
            m_bLocalStockType = Struct.m_StockType;

            createReq(true);
        }
    }

    public void RefreshZhiJinZhiShuInfo() {
        m_bHaveSending = true;
        Req j = new Req(20182, 0, this);
        if (j != null) {
            j.IsBg = false;
            j.sendData();
        }
    }

    public int m_nDispStartPos;

    public void ClearData() {
        m_nStartPos = 0;
        m_lMaxVolume = m_lMaxPrice = m_lMinPrice = 0;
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
        // Gives the top quote an empty StockData, so getCurrStockStruct reads the name from fresh
        // data until new quotes arrive.
        if (m_vTopQuote != null) {
            m_vTopQuote.m_pStockData = new StockData();
            m_vTopQuote.initData();
        }
    }

    @Override
    public void RefreshTradeStockInfo() {
        ClearData();
        m_bReqAllData = true;
        createReq(true);
    }

    @Override
    public void doSaveReqToDB(Req jReq) {
    }

    /**
     * Treats a running minimum of zero as "no minimum yet", so the next value always replaces it;
     * for example, seeding with {0, 0} and scanning {4, 2, 7} gives {7, 2}. A null array returns
     * the seed unchanged, as a new array.
     */
    private long[] GetMaxMinValue(long[] lData, long[] nResult) {
        long nMax = nResult[0];
        long nMin = nResult[1];

        if (lData != null) {
            for (int i = 0; i < lData.length; i++) {
                if (nMax < lData[i]) {
                    nMax = lData[i];
                }
                if (nMin > lData[i] || nMin == 0) {
                    nMin = lData[i];
                }
            }
        }
        return new long[] { nMax, nMin };
    }

    /**
     * Chains the three indicator lines into one shared {max, min} range, skipping null lines;
     * pTechData itself must not be null.
     */
    public long[] GetMaxDelta(TechResultData pTechData) {
        long[] nData = GetMaxMinValue(pTechData.m_iLine1, new long[] { 0, 0 });

        nData = GetMaxMinValue(pTechData.m_iLine2, nData);
        nData = GetMaxMinValue(pTechData.m_iLine3, nData);

        return nData;
    }

    public int m_nKLineWidthIndex = 1;

    public GjscHqTechCanvas(Activity activity, View view, GjscHqBitmap pBitmap, int type, CRect pRect,
        GjscHqTrendLayout techLayout, GjscHqTopCanvas vTopQuote, StockStruct Struct) {
        super(activity, view, type, pRect, techLayout);

        m_pNewHqBitmap = pBitmap;

        m_vTopQuote = vTopQuote;
        pageData.m_nPageType = type;
        m_nIndicate = 3;
        // Only these page types read the cycle from a parameter; the 1236 to 1242 pages use fixed
        // cycles, and any other page uses 0.
        switch (pageData.m_nPageType) {
        case 1004:
        case 1604:
        case 1606:
        {
            String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
            // A non-empty value that is not a plain integer makes parseInt throw a
            // NumberFormatException out of the constructor.
            if (!tmpType.equals("")) {
                m_nCycle = Integer.parseInt(tmpType);
            }
            else
                m_nCycle = 0;

            // Page 1606 starts at the middle bar width: 6 entries / 2 gives index 3.
            if (pageData.m_nPageType == 1606)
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

        // Runs after m_nCycle is set in the switch above.
        m_nEndPos = getReqCount(0);

        // One rectangle per indicator button, six in all.
        m_rIndicatebtn = new CRect[6];

        if (record.IsOutFundStockType(m_bLocalStockType)) {
            m_nKLineWidthIndex = 0;

            if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                m_nRealTimeLen = new int[] { 0, 3 };
            else
                m_nRealTimeLen = new int[] { 0, 2 };
        }
        else {
            m_nRealTimeLen = new int[] { 7, 4, 3, 0 };
        }

        // Loaded only while still null, so an existing indicator setting is kept.
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
        }
        record.m_nKlineCaoPan = 0;

        CalculatKIndicateMaxDay();

        m_CurrStockCode = Struct.m_StockCode;
        m_bLocalStockType = Struct.m_StockType;

        Pub.GetParam("PARAM_STOCKCODE", true);

        setTitle();
    }
}
