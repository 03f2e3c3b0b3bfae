/*
 * Draws one stock's candlestick chart with a volume or technical-indicator panel beneath it, and
 * turns key, touch and popup input into paging, zoom and indicator changes. createReq and the
 * Refresh methods send requests whose bodies setData fills; getData routes each answer, and
 * getTechData2013 decodes the Base64 bar grid into m_TechData and drops rows with repeated dates.
 * CaltAfterGetData then cuts the visible page out of m_TechData into m_pResultData, fills the
 * matching pixel coordinates in m_pXYPos, and computes the moving averages and the chosen
 * indicator; CreateDataImage paints only from those arrays. Paging state (m_nAnsCount,
 * m_nPageSize, m_nPageIndex, m_nDispStartPos, m_nSelIndex) is shared by every step, so a page
 * change is followed by initData, which rebuilds the slice before the next draw. Many switches
 * live on the shared record object rather than on this canvas.
 */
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
import android.graphics.Paint;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import android.content.Intent;
import android.view.MotionEvent;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import android.util.Base64;

// Canvas that draws the technical-indicator view of the trend page.
public class GjscHqTechCanvas extends GjscHqTechBase {

    protected Image m_imgTech2Bigbtn, m_imgTech2Smallbtn;

    /**
     * Set by onTouchEvent when a vertical move is seen between press and release, so that release
     * is not taken as a tap that opens the landscape page.
     */
    public boolean bMove;
    /**
     * Every bar received so far, indexed 0 to m_nAnsCount - 1; m_nDispStartPos and m_nSelIndex are
     * indexes into these arrays, and page 0 shows the highest indexes.
     */
    public TechData m_TechData;
    /**
     * Set when a foreground answer returns fewer bars than the requested window, meaning no more
     * history is available; it stops keyPressedStock from requesting further pages and makes
     * CaltPageCount count partial pages.
     */
    public boolean m_bReqAllTechs;
    /**
     * Whether the crosshair and info panel for m_nSelIndex are shown; key 4 hides it before it
     * would leave the page, and the first arrow press only turns it on.
     */
    public boolean m_bShowLine;
    /**
     * Per-visible-bar copy of the extra indicator rows, aligned to m_pResultData dates by
     * initRect, plus the two Y arrays ZFXFCalculatQuanXian fills for DrawPrice.
     */
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    /**
     * Rows decoded from the action 20181 answer by getYunChouWeiWoZhiBiao; initRect aligns them to
     * the page by date.
     */
    public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
    /**
     * Rows decoded from the action 20182 answer by getZhiJinZhiShuZhiBiao.
     */
    public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
    /**
     * Second canvas whose createReq is called on page type 1606 when new bars are sized and when a
     * tap hits a buy/sell marker; it has to be assigned before either path runs.
     */
    public CanvasInterface m_canvas;
    /**
     * Eight-byte value read from the BinData header in getTechData2013.
     */
    public long m_lFreeVolume;
    /**
     * Sent as the Direction field of every bar request.
     */
    public int m_nKLineType;
    /**
     * Page count from CaltPageCount; key 21 compares m_nPageIndex with it to decide whether more
     * bars must be fetched.
     */
    public int m_nPageCount;
    /**
     * 0 is the page ending at the last bar; each increment moves one page towards index 0.
     */
    public int m_nPageIndex;
    /**
     * Bars that fit across the chart at the current candle width, from getPageSize; recomputed
     * whenever the width index changes.
     */
    public int m_nPageSize;
    /**
     * Visible-page slice of m_TechData plus the indicator lines, rebuilt by initRect with
     * CaltDispLen() entries, so every read uses m_nSelIndex - m_nDispStartPos as its index.
     */
    public TechResultData m_pResultData;
    /**
     * Pixel coordinates that match m_pResultData entry for entry; null until the first page has
     * been computed, which is why drawing checks m_nAnsCount first.
     */
    public TechXYPos m_pXYPos;
    /**
     * Largest absolute level-2 value seen so far, kept by setZlgzMax; it only grows and is not
     * reset by ClearData.
     */
    public long m_nZlgzMax = 0L;
    /**
     * Labels indexed by m_nCycle, ten entries for cycles 0 to 9; CreateDataImage blanks the entry
     * for the current cycle on every K-line draw.
     */
    public String[] m_nKLineNameArray = { "\u65e5\u7ebf", "5MIN", "15MIN", "30MIN", "60MIN", "\u5468\u7ebf",
        "\u6708\u7ebf", "", "", "MIN" };
    /**
     * Six candle widths from narrowest to widest; m_nKLineWidthIndex picks one, the width keys
     * step through them, and entry 0 also sets how many bars getReqCount(0) asks for.
     */
    public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
        record.Dip2Pix(13), record.Dip2Pix(19) };
    /**
     * Period code sent as StockIndex; it also indexes m_nKLineNameArray, so it must stay within 0
     * to 9. Cycles 7 and 8 add a custom length from record to the request.
     */
    public int m_nCycle;
    /**
     * Sent as MaxCount on full requests; reset to getReqCount(0) by ClearData and set to the start
     * plus getReqCount(1) when key 21 needs older bars.
     */
    public int m_nEndPos;

    /**
     * Pairs a bar date with the on-screen square of one buy/sell marker, so a tap on page type
     * 1606 can be traced back to the bar that owns the marker.
     */
    private class DateRect {
        protected String m_date;
        protected CRect m_rect;

        /**
         * The date is kept as decimal text so InBsPoint can compare it with the selected bar's
         * date by string equality.
         */
        public DateRect(long time, CRect rt) {
            m_rect = rt;
            m_date = "" + time;
        }
    }

    /**
     * Forwards the popup's choice code; setIndicateCircleFormPopWindow reads its value range to
     * decide between period, indicator and display toggles.
     */
    @Override
    public void setType(int Type) {
        setIndicateCircleFormPopWindow(Type);
    }

    /**
     * Marker squares from the most recent K-line pass; cleared at the start of each pass on page
     * type 1606 so a tap is never matched against markers from an earlier layout.
     */
    private Vector<DateRect> m_rectMap = new Vector<DateRect>();

    /**
     * Sends action 20181 as a foreground request; getData routes the answer to
     * getYunChouWeiWoZhiBiao. m_bHaveSending stays true until initData clears it, and while it is
     * set onKeyUp skips its own redraw.
     */
    public void RefreshYunChouWeiWoInfo() {
        m_bHaveSending = true;
        Req j = new Req(20181, 0, this);
        if (j != null) {
            j.IsBg = false;
            j.sendData();
        }
    }

    /**
     * The name is refreshed from the top quote when it holds stock data, so the returned struct
     * pairs the latest displayed name with the current code and market type.
     */
    @Override
    public StockStruct getCurrStockStruct() {
        if (m_vTopQuote != null && m_vTopQuote.m_pStockData != null)
        m_CurrStockName = m_vTopQuote.m_pStockData.getStock_Name();
        return new StockStruct(m_CurrStockName, m_CurrStockCode, m_bLocalStockType);
    }

    /**
     * The extra height is stored even for a null struct. A different code clears everything and
     * refetches through RefreshTradeStockInfo; the same code keeps the bars and sends a background
     * request, which setTechReq turns into a one-bar update once bars are loaded and m_bReqAllData
     * is off.
     */
    public void setStockStruct(StockStruct Struct, int height) {
        m_nAddHeight = height;
        if (Struct == null) {
            return;
        }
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

    /**
     * Same as RefreshYunChouWeiWoInfo but with action 20182, whose answer getZhiJinZhiShuZhiBiao
     * decodes into m_cZFXFTechZhiBiaoData.
     */
    public void RefreshZhiJinZhiShuInfo() {
        m_bHaveSending = true;
        Req j = new Req(20182, 0, this);
        if (j != null) {
            j.IsBg = false;
            j.sendData();
        }
    }

    /**
     * Index in m_TechData of the leftmost visible bar, from CaltDispStartPos, so it is never below
     * 0.
     */
    public int m_nDispStartPos;

    /**
     * Returns to page 0, drops every decoded array and resets the request window to a full first
     * screen, so the next bar answer sees m_TechData as null and rebuilds from scratch. The top
     * quote gets a fresh StockData so header values of the previous stock are not drawn.
     */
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
        if (m_vTopQuote != null) {
            m_vTopQuote.m_pStockData = new StockData();
            m_vTopQuote.initData();
        }
    }

    /**
     * Full reload: clearing first makes the decoder rebuild, and m_bReqAllData makes setTechReq
     * send the StartPos/MaxCount window even though createReq marks the request as background.
     */
    @Override
    public void RefreshTradeStockInfo() {
        ClearData();
        m_bReqAllData = true;
        createReq(true);
    }

    /**
     * Overridden with an empty body, so answers for this canvas are not stored.
     */
    @Override
    public void doSaveReqToDB(Req jReq) {
    }

    /**
     * Folds an array into a running [max, min] pair. A min of 0 counts as unset, so the first
     * value always replaces it; e.g. starting from {0, 0} with {5, -3, 8} gives {8, -3}. A null
     * array returns the pair unchanged in a new array.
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
     * Range over the first three indicator lines of the page; null lines are skipped by
     * GetMaxMinValue, but pTechData itself must be non-null. CreateDataImage uses the result to
     * label and scale the lower panel.
     */
    public long[] GetMaxDelta(TechResultData pTechData) {
        long[] nData = GetMaxMinValue(pTechData.m_iLine1, new long[] { 0, 0 });

        nData = GetMaxMinValue(pTechData.m_iLine2, nData);
        nData = GetMaxMinValue(pTechData.m_iLine3, nData);

        return nData;
    }

    /**
     * Starts at 1; the constructor sets it to the middle entry (6 / 2 = 3) for page type 1606 and
     * to 0 for out-fund types, and getTechData2013 sets 2 when the answer's market is an out-fund
     * type.
     */
    public int m_nKLineWidthIndex = 1;

    /**
     * Maps the page type to m_nCycle: 1004, 1604 and 1606 read PARAM_TECH_TYPE (0 when empty),
     * types 1236 to 1242 use fixed cycles, and any other type uses 0. It then sizes the first
     * request, chooses the info-panel layout by stock type, loads the indicator table into record
     * if it is missing, and derives the warm-up length before storing the stock from Struct.
     */
    public GjscHqTechCanvas(Activity activity, View view, GjscHqBitmap pBitmap, int type, CRect pRect,
        GjscHqTrendLayout techLayout, GjscHqTopCanvas vTopQuote, StockStruct Struct) {
        super(activity, view, type, pRect, techLayout);

        m_pNewHqBitmap = pBitmap;

        m_vTopQuote = vTopQuote;
        pageData.m_nPageType = type;
        m_nIndicate = 3;
        switch (pageData.m_nPageType) {
        case 1004:
        case 1604:
        case 1606:
        {
            // A non-empty value must parse as an integer, otherwise Integer.parseInt throws out of
            // the constructor.
            String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
            if (!tmpType.equals("")) {
                m_nCycle = Integer.parseInt(tmpType);
            }
            else
                m_nCycle = 0;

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

        // Computed after m_nCycle so the first request covers one screen at the narrowest width
        // plus the indicator warm-up bars.
        m_nEndPos = getReqCount(0);

        m_rIndicatebtn = new CRect[6];

        if (record.IsOutFundStockType(m_bLocalStockType)) {
            m_nKLineWidthIndex = 0;

            if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                m_nRealTimeLen = new int[] { 0, 3 };
            else
                m_nRealTimeLen = new int[] { 0, 2 };
        }
        else {
            // For stock types the first entry is the info-table column where the moving averages
            // begin and the second is how many columns they take; {7, 4, ...} puts averages in
            // columns 7 to 10 and the indicator from column 11.
            m_nRealTimeLen = new int[] { 7, 4, 3, 0 };
        }

        // The table lives on record and is parsed only once; each row is one indicator, and
        // CalculatIndicateCircles reads its periods from column 2 onward.
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
        }
        // Reset to 0, the same value onbtnClicked stores when the core-data overlay is off.
        record.m_nKlineCaoPan = 0;

        // Must run after the table is loaded, because it scans every row for the largest period.
        CalculatKIndicateMaxDay();

        m_CurrStockCode = Struct.m_StockCode;
        m_bLocalStockType = Struct.m_StockType;

        Pub.GetParam("PARAM_STOCKCODE", true);

        setTitle();
    }

	/**
	 * Paints one frame from precomputed arrays and fetches nothing. First it fills the three
	 * lower-panel axis labels (entries 5 to 7), then draws either the out-fund layout or the
	 * K-line layout with its lower panel, labels and crosshair. It shares its lock with getData,
	 * so a frame is never painted while an answer is being decoded.
	 */
	@Override
	public synchronized void CreateDataImage(Graphics g) {
		m_pGraphics = g;
		int nMaxValue = 0;
		int nMinValue = 0;
		try {
			// Percent labels matching the fixed 0 to 100 scale that CalculatDpcw uses for its Y
			// positions.
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			} else {
				// Volume labels are the page maximum, half of it and 0; e.g. m_lMaxVolume 10000
				// formats 10000, 5000 and 0.
				if (m_nIndicate == 3) {
					long tmpMaxVolume = m_lMaxVolume;

						m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,
								0, 2);
						tmpMaxVolume /= 2;
						m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,
								0, 2);
						m_sLeftDataLable[7] = "0";

				} else {
					if (m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7
							|| m_nIndicate == 8) {
						// Indicators 5 to 8 are drawn on a fixed scale from 0 up to
						// Pub.g_lMulti[m_lMultiples]; nMaxValue and nMinValue set here are also
						// the bounds DrawIndicateLine uses further down.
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
							// Scale taken from the range of the visible indicator lines, cast to
							// int for the drawing methods.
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
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// Out-fund types draw a price line, plus a second line for the money-fund type, instead of
		// candles and an indicator panel.
		if (record.IsOutFundStockType(m_bLocalStockType)) {

			setTrendImageStyle();
			DrawOutFundFrame(g);

			setTrendStringStyle();
			{
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			}
			DrawTimeLable(g, m_rVolume, m_rVolume.left);

			// m_pXYPos exists only once bars have arrived; this count check keeps the empty page
			// from reading it.
			if (m_nAnsCount > 0) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
						fontColor);

				if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
							0xffffaa00);
				}
				DrawRealTime(g, m_rPrice, m_dealinfo, "");
				if (m_bShowLine) {
					// The last argument tells DrawShowLine whether the selection sits in the left
					// half of the page; e.g. page size 40 with the selection 15 bars from the left
					// edge passes true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
				}
			}
		} else {
			setTrendImageStyle();
			DrawPriceFrame(g, false);

			setTrendStringStyle();
			// Blanks the label for the current cycle; this indexing requires m_nCycle within 0 to
			// 9.
			m_nKLineNameArray[m_nCycle] = "";

			// Page types 1604 and 1606 have no lower panel; their time labels go under the price
			// panel further down.
			if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606)
				DrawVolumeFrame(g, false);

			// With no bars only the frame labels are drawn.
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				{
					DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			}
			else if (m_pResultData != null) {
				// Visible price range, already widened to at least 4 units by initRect, passed as
				// the vertical scale to the candle drawers.
				long maxPriceDelta = m_lMaxPrice - m_lMinPrice;
				switch (pageData.m_nPageType) {
				// Page type 1607 shows only the first moving-average line instead of candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
							m_nBlueColor);
					break;
				default:
					// With the record flag set to 1, the alternate candle style and its two trend
					// lines replace the four moving averages.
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
						// The four averages from CalculatPrice, in the same colors the info panel
						// uses for their labels in CalculatRealTimeHQ.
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
						// The percentage series from CalculatDpcw is drawn on a fixed 0 to 100
						// scale whatever indicator is chosen.
						if (m_bIsShowJczb && m_bIsDpcw) {
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
									m_pResultData.m_iLine1, 100, 0, fontColor);
						} else {
							switch (m_nIndicate) {
							case 3:
								// Volume bars use the Y positions from CalculatVolume, then three
								// volume averages drawn as polylines over them.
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

								// The scale is widened to include the visible price range so the
								// bars from DrawBOLL fit between the bands; a minimum of 0 counts
								// as unset.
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

							default:
								// An indicator with no case falls back to volume and recomputes;
								// this frame still draws nothing in the lower panel because the
								// switch has already been chosen.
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

					// Price labels go on the left here, while the empty-data and out-fund layouts
					// align them to the right.
					DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
				}

				if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				} else {
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}

				DrawTechBigSmall(g, m_rPrice);

				// Page type 1606 always draws the crosshair; other types draw it only while
				// m_bShowLine is set.
				if (pageData.m_nPageType == 1606)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
				else if (m_bShowLine)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2));
			}
		}
	}

/**
 * Empty hook called after the labels on every K-line frame.
 */
public void DrawTechBigSmall(Graphics g,CRect rect){
}

	/**
	 * Outlines both panels and draws a horizontal line one pixel below the average of their
	 * bottoms; for out-fund types CalculatOutFundRect makes both panels the same rectangle, so the
	 * line lands just under it.
	 */
	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);

		int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, y + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), y + nDeltaY);
	}

	/**
	 * Joins consecutive points into a polyline clipped to rRect. A Y of 0 marks a point with no
	 * value (CalculatPrice writes 0 for off-panel averages), so any segment touching one is
	 * skipped. The line width and antialiasing are set on m_pGraphics rather than g and are reset
	 * at the end, so both must refer to the same drawing target.
	 */
	public void DrawPrice(Graphics g, CRect rRect, int[] lXPos,
			int[] lYPos, int nColor) {
		//画线宽度1个像素
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());

		g.setColor(nColor);
		for (int i = 1; i < tmpXPos.length; i++) {

			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;

			// The clamp is written back into lYPos itself, so the caller's coordinate array is
			// changed by drawing.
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

	/**
	 * Draws one candle per visible bar. CalculatVerPlus adds a power to m_lMultiples and vDiv is
	 * height * g_lMulti[that] / range, so a price maps to bottom - vDiv * (price - m_lMinPrice) /
	 * g_lMulti; e.g. height 200, range 100 and a g_lMulti of 100 give vDiv 200, and a price 50
	 * above the minimum lands 100 pixels up. A null slice or a zero range draws nothing.
	 */
	public void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int nXPos[], long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {
		if (lData == null || lMaxDelta == 0)
			return;
		int tmpXPos[] = nXPos;
		TechResultData tmpData = lData;
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

		int y = rRect.top + rRect.Height();

		int nOpen;
		int nHeigh;
		int nLow;
		int nClose;
		int nPos;
		// Half the body width, so the body is centered on the bar's X; a width of 1 draws with no
		// offset.
		int half = (nWidth == 1) ? 0 : (nWidth / 2);
		setTrendImageStyle();
		m_pGraphics.SetLineWidth(2.0F);
		// Marker squares are rebuilt on every pass so a tap is only matched against what is on
		// screen now.
		if (pageInfo.m_nPageType == 1606){
			m_rectMap.clear();
		}
		int kh;
		// i runs over m_TechData indexes nStart to nStart + len - 1 while i - nStart indexes the
		// page slice; m_lColors and m_pBS are read with i, every other array with i - nStart.
		for (int i = nStart; i < (tmpXPos.length + nStart); i++) {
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
			// In core-data mode the per-bar color from the Account field overrides the up and down
			// colors.
			if (m_bIsShowJczb)
				g.setColor(m_TechData.m_lColors[i]);
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				// A body shorter than 2 pixels is forced to 2 so a near-flat candle stays visible;
				// the close edge moves up one pixel so the body still covers both prices.
				if ( nOpen - nClose < 2) {
					kh = 2;
					nClose--;
				} else {
					kh = nOpen - nClose;
				}
				if (!m_bIsShowJczb)
					g.setColor(nUpColor);
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose); // 上影线
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow); // 下影线
				// With m_bGjscKLineStyle and any width above the narrowest, rising bodies are
				// outlines; at the narrowest width they are always filled so they do not vanish.
				if(m_bGjscKLineStyle && m_nKLineWidthIndex > 0){
					g.drawRect(tmpXPos[i - nStart] - half + nDeltaX-1,
							nDeltaY + nClose, nWidth+1, kh);
				}else{
					g.fillRect(tmpXPos[i - nStart] - half + nDeltaX,
							nDeltaY + nClose, nWidth+1, kh);
				}
				
			} else {
				if (nClose - nOpen < 2) {
					kh = 2;
					nOpen--;
				} else {
					kh = nClose - nOpen;
				}
				if (!m_bIsShowJczb) {
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						// A flat candle at slice index 0 or 1 always uses fontColor, since the
						// previous-close comparison needs i - nStart > 1.
						if (i - nStart > 1) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nUpColor); // 大于前一天则显示涨
							else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1])
								g.setColor(nDownColor); // 小于前一天则显示跌
							else
								g.setColor(fontColor);
						} else
							g.setColor(fontColor);
					} else
						g.setColor(nDownColor);
				}
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow); // 上下影线
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX-1,
						nDeltaY + nOpen, nWidth+1, kh);
			}

			// 买卖点标记
			if (pageInfo.m_nPageType == 1606 && m_TechData.m_pBS != null) {
				// Each bar's m_pBS text is split by Req helpers into rows of type and price; the
				// price text is scaled by the multiplier before it is mapped to Y like the
				// candles, and each marker's square is kept with the bar date for InBsPoint.
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							int nyPos = (int) (y - vDiv
									* (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice)
									/ Pub.g_lMulti[tmpMultiples]);
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g, Pub.parseInt(tmp[m][0]),
											nPos, nyPos + nDeltaY,
											(nWidth + 6) / 2)));
						}
					}
				}
			}
		}
	}

	/**
	 * Same price mapping and body rules as DrawKLine, with rising bodies always drawn as outlines
	 * and, while record.m_bZFXFYunChouWeiWou is 1, color bands, arrows and numbers taken from
	 * m_cZFXFResultData at the slice index. Each band set is six rectangles, each narrower and
	 * shifted right so they nest towards the center; with tempWidth 20 the widths are 18, 16, 14,
	 * 12, 10 and 8 at offsets 0, 2, 3, 4, 5 and 6.
	 */
	public void ZFXFDrawKLine(Graphics g,
			CRect rRect,
			TechResultData lData,
			int				lXPos[],
			long			lMaxDelta,
			int				nStart,
			int				nWidth,
			int				nUpColor,
			int				nDownColor
			) 
		{
			if(lData==null||lMaxDelta==0)
				return;
			int[]	tmpXPos=lXPos;
			TechResultData tmpData=lData;
			
			int tmpMultiples=CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;
			int		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
			int		y = rRect.top + rRect.Height();
			int		half;
			if (nWidth == 1)
				half = 0;
			else
				half = nWidth / 2;
			int i;
			setTrendImageStyle();
			if (pageInfo.m_nPageType == 1606)
				m_rectMap.clear();
			for (i = nStart; i < (tmpXPos.length+nStart); i++)
			{
				int nOpen = (int)(y - vDiv * (tmpData.m_lOpenPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nHeigh = (int)(y - vDiv * (tmpData.m_lMaxPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nLow = (int)(y - vDiv * (tmpData.m_lMinPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nClose = (int)(y - vDiv * (tmpData.m_lClosePrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nPos = tmpXPos[i-nStart];
				int kh;
				// Core-data colors come from m_TechData by full index, while everything else below
				// reads the slice.
				if(m_bIsShowJczb)
					g.setColor(m_TechData.m_lColors[i]);
				// rising candle: hollow body
				if(tmpData.m_lClosePrice[i-nStart]>tmpData.m_lOpenPrice[i-nStart])
				{
					// Same 2-pixel minimum as DrawKLine, keeping the thinnest candle visible.
					if(nOpen-nClose<2)
					{
						kh=2;nClose=nClose-1;
					}
					else kh=nOpen-nClose;
					if(!m_bIsShowJczb)g.setColor(nUpColor);			
					g.drawLine(nDeltaX + nPos,nDeltaY+ nHeigh,nDeltaX + nPos,nDeltaY+ nClose);
					g.drawLine(nDeltaX + nPos,nDeltaY+ nOpen-1,nDeltaX + nPos,nDeltaY+ nLow);
					{
						g.drawRect(tmpXPos[i-nStart] - half+nDeltaX, nDeltaY + nClose, nWidth + 1, kh);
					}
					
					// Band geometry starts from the body's left edge and its full drawn width.
					int tempX = tmpXPos[i-nStart] - half + nDeltaX;
					int tempWidth = nWidth + 1;
					
					if( record.m_bZFXFYunChouWeiWou == 1){
						// Bands are half the body height; on a rising candle the m_A1 and m_A13
						// sets sit in the lower half just above the open, and the m_A7 set in the
						// upper half starting at the close.
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A1!=null && m_cZFXFResultData.m_A1[i-nStart] > 0  ){
							g.setColor(getRGBColor(255, 51, 0));
							g.fillRect(tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(255, 102, 0));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(255, 153, 0));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(255, 187, 0));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(255, 221, 0));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(255, 255, 0));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A7!=null && m_cZFXFResultData.m_A7[i-nStart] > 0  ){
							g.setColor(getRGBColor(0, 68, 255));
							g.fillRect(tempX,nDeltaY + nClose, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 119, 255));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(17, 153, 255));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(34, 187, 255));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(51, 221, 255));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(51, 255, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						// Drawn after the m_A1 set on the same rectangles, so when both flags are
						// set for a bar these bands cover it.
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A13!=null && m_cZFXFResultData.m_A13[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 0, 85));
							g.fillRect(tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 0, 119));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 153));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 187));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 221));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_lShangJiaTou!=null && m_cZFXFResultData.m_lShangJiaTou[i-nStart] > 0 ){
							g.setColor(getRGBColor(255, 25, 0));
							g.drawString("↑",nDeltaX + nPos-getStringWidth("↑")/2.0F,nDeltaY+ nOpen-1+5);
						}
						// The number is centered on the bar and placed half a body below the
						// arrow's baseline.
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr1!=null && m_cZFXFResultData.m_NewPr1[i-nStart] > 0 && m_cZFXFResultData!=null && m_cZFXFResultData.m_lNum1!=null ){
							g.setColor(getRGBColor(255, 25, 0));
							g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStart], m_lMultiples,2),nDeltaX + nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStart], m_lMultiples,2))/2.0F,nDeltaY+ nOpen-1+5+(kh/2));
						}
					}
				}
				else // falling or flat candle: filled body
				{
					// The 2-pixel minimum for falling and flat candles moves the open edge
					// instead, since the open is the top here.
					if(nClose-nOpen<2)
					{
						kh=2;nOpen=nOpen-1;
					}
					else kh=nClose-nOpen;
					// Outside core-data mode, falling bodies use the down color, and flat ones are
					// colored against the previous close as in DrawKLine.
					if(!m_bIsShowJczb)
					{
						// flat candle takes its color from the change against the previous close
						if(tmpData.m_lClosePrice[i-nStart]==tmpData.m_lOpenPrice[i-nStart])
						{
							if(i-nStart>1)
							{
								if(tmpData.m_lClosePrice[i-nStart]>tmpData.m_lClosePrice[i-nStart-1])g.setColor(nUpColor);
								else if(tmpData.m_lClosePrice[i-nStart]<tmpData.m_lClosePrice[i-nStart-1])g.setColor(nDownColor);
								else g.setColor(fontColor);
							}
							else g.setColor(fontColor);
						}
						else g.setColor(nDownColor);					
					}
					g.drawLine(nDeltaX + nPos,nDeltaY+ nHeigh,nDeltaX + nPos,nDeltaY+ nLow);		
					g.fillRect(tmpXPos[i-nStart] - half + nDeltaX-1, nDeltaY + nOpen, nWidth + 1, kh);
					int tempX = tmpXPos[i-nStart] - half + nDeltaX;
					int tempWidth = nWidth + 1;
					
					if( record.m_bZFXFYunChouWeiWou == 1){
						// On a falling candle the open is the top edge, so the m_A1 and m_A13
						// bands fill the upper half and the m_A7 bands the lower half ending at
						// the close.
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A1!=null && m_cZFXFResultData.m_A1[i-nStart] > 0  ){
							g.setColor(getRGBColor(255, 51, 0));
							g.fillRect(tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(255, 102, 0));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(255, 153, 0));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(255, 187, 0));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(255, 221, 0));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(255, 255, 0));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A7!=null && m_cZFXFResultData.m_A7[i-nStart] > 0  ){
							g.setColor(getRGBColor(0, 68, 255));
							g.fillRect(tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 119, 255));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(17, 153, 255));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(34, 187, 255));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(51, 221, 255));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(51, 255, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A13!=null && m_cZFXFResultData.m_A13[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 0, 85));
							g.fillRect(tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 0, 119));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 153));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 187));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 221));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_lXiaJiaTou!=null && m_cZFXFResultData.m_lXiaJiaTou[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 255, 0));
							g.drawString("↓",nDeltaX + nPos-getStringWidth("↑")/2.0F,nHeigh-kh/2+5);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr4!=null && m_cZFXFResultData.m_NewPr4[i-nStart] > 0 && m_cZFXFResultData!=null && m_cZFXFResultData.m_lNum4!=null ){
							g.setColor(getRGBColor(0, 255, 0));
							g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStart], m_lMultiples,2),nDeltaX + nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStart], m_lMultiples,2))/2.0F,nDeltaY+nHeigh-1-kh+10);
						}
					}
				}
				
				// star marker under the last candle
				if( record.m_bZFXFYunChouWeiWou == 1 ){
					// Checked once, on the last loop pass; m_NewPr6 takes precedence over
					// m_NewPr7, and with neither set an empty string is drawn under the low.
					if( i == tmpXPos.length+nStart-1 ){
						g.setColor(nUpColor);
						String tempStr = "";
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr6!=null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1] > 0 ){
							tempStr = "☆";
						}else if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr7!=null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1] > 0 ){
							tempStr = "★";
						}
						g.drawString(tempStr,nDeltaX + nPos-getStringWidth(tempStr)/2.0F,nDeltaY+nLow);
					}
				}
				
				// buy/sell points of this bar
				if(pageInfo.m_nPageType==1606 && m_TechData.m_pBS!=null)
				{
					// Same marker handling as DrawKLine, so page type 1606 can be tapped in either
					// candle style.
					String bsstr = m_TechData.m_pBS[i];
					int nCount = Req.CharCount(bsstr, 13);
					if(!Pub.IsStringEmpty(bsstr) && nCount > 0)
					{
						String[][] tmp = Req.parseDealInfo(bsstr, nCount);
						if(tmp != null)
						{
							for(int m=0; m<tmp.length; ++m)
							{
								int nyPos =(int) (y - vDiv * (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
								m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(g, Pub.parseInt(tmp[m][0]),  nPos, nyPos+nDeltaY, (nWidth+6)/2)));
							}
						}
					}
				}
		
			}
	}

	/**
	 * Type 1 and type 2 draw three concentric circles in two color schemes; type 3 draws one outer
	 * ring, and only when record.m_bShowCaoGenCheDanKLine is set. Every call, drawn or not,
	 * returns the square of half-side r around the point, and that square is what taps are tested
	 * against.
	 */
	private CRect DrawBuySell(Graphics g, int type, int x, int y, int r)
	{
		setTrendStringStyle();
		if(type==1)
		{
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
			g.setColor(0xff0033);
			g.drawCircle(x, y, r, 0xaa);
			g.setColor(0xff6666);
			g.drawCircle(x, y, 2, 0xff);
		}
		else if(type==2)
		{
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
			g.setColor(0x009933);
			g.drawCircle(x, y, r, 0xaa);
			g.setColor(0x00ff66);
			g.drawCircle(x, y, 2, 0xff);
		}
		else if(type==3 && record.m_bShowCaoGenCheDanKLine)
		{
			// Stroke style makes the ring hollow; fill is restored straight after so later drawing
			// with the same paint is unaffected.
			g.m_paint.setStyle(Paint.Style.STROKE);
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
	
			g.m_paint.setStyle(Paint.Style.FILL);
		}
		// Callers draw with image styling, so it is restored after the string styling used for the
		// circles.
		setTrendImageStyle();
		return new CRect(x-r, y-r, x+r, y+r);
	}

	// volume bars
	public void DrawVolume(	Graphics g,
			CRect	rRect,
			int				lXPos[],		 
			int				lYPos[],		 
			long			lOpenPrice[],	 
			long			lClosePrice[],	 
			int				nStart,			 
			int 			nWidth,			 
			int				nUpColor,
			int				nDownColor
			) 
		{
			// Bars rise from the panel bottom to each precomputed Y, and a Y of 0 is skipped as no
			// value. Bars whose close is above the open use the up color and are outlines when
			// m_bGjscKLineStyle is set; all others are filled in the down color. Y values past the
			// bottom are clamped, and the clamp is written back into lYPos.
			int[]	tmpXPos=lXPos;
			int[]	tmpYPos=lYPos;
			m_pGraphics.SetLineWidth(2.0f);
			
			int	y = rRect.top + rRect.Height();
			int	half;
			if (nWidth == 1)
				half = 0;
			else
				half = nWidth / 2;
			
			int	width = nWidth + 1;
			long i;
			for (i = 0; i < tmpXPos.length; i++)
			{
				if(tmpYPos[(int)i]==0)continue;
				if (lOpenPrice[(int)i] < lClosePrice[(int)i])
				{
					g.setColor(nUpColor);
					// Up bars extend one pixel further than down bars (height y + 1 - Y), so an up
					// bar at zero volume still shows a line.
					if(tmpYPos[(int)i]>=y)tmpYPos[(int)i]=y;
					if(m_bGjscKLineStyle)
					{
						g.drawRect(tmpXPos[(int)i] - half + nDeltaX-1, tmpYPos[(int)i] + nDeltaY
							, width, y + 1 - tmpYPos[(int)i]);
					}
					else
					{
						g.fillRect(tmpXPos[(int)i] - half + nDeltaX, tmpYPos[(int)i] + nDeltaY
								, width, y + 1 - tmpYPos[(int)i]);
					}
					
				}
				else
				{
					g.setColor(nDownColor);
					if(tmpYPos[(int)i]>y)tmpYPos[(int)i]=y;
					g.fillRect(tmpXPos[(int)i] - half + nDeltaX-1, tmpYPos[(int)i] + nDeltaY
							, width, y - tmpYPos[(int)i]);
				}
			}
		}

	// MACD histogram
	public void DrawMACD(Graphics g,
			CRect	rRect,
			int				lXPos[],
			long			lData[],
			int				lMaxValue,
			int				lMinValue,
			int				nUpColor,
			int				nDownColor
			) 
	{
			// Draws one vertical line from the zero level to each value, up color for values at or
			// above zero. The zero level is bottom - (0 - min) * height / range, clamped to the
			// bottom; e.g. min -50, max 150 and height 200 put it 50 pixels above the bottom.
			// Equal bounds would divide by zero, so they return before any drawing.
			int		y, y1, y0, i;
			int[]	tmpXPos=lXPos;
			long[]	tmpData=lData;
			int		lMaxDelta;
			
			if (lMaxValue == lMinValue)
					return;
			
			y = rRect.top + rRect.Height();
			lMaxDelta = lMaxValue - lMinValue;
			
			CalculatVerPlus(rRect.Height(),lMaxDelta);
			
			// zero line
			y0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
			if(y0>y)y0=y;
			for (i = 0; i < tmpXPos.length; i++)
			{
					y1 = (int)(y -  (tmpData[i]- lMinValue) * rRect.Height() / lMaxDelta);
					if(tmpData[i]>=0)g.setColor(nUpColor);
					else g.setColor(nDownColor);
					g.drawLine( tmpXPos[i] + nDeltaX,nDeltaY + y0,tmpXPos[i] + nDeltaX,nDeltaY + y1);	
			}
	}

	/**
	 * Draws a bar per visible entry on the band scale: a vertical high-low line, a tick to the
	 * left at the open and a tick to the right at the close, colored up when close is at least
	 * open. The scale comes from the same bounds as the bands, so the bars line up with them.
	 */
	public void DrawBOLL(Graphics g, CRect rRect, int[] lXPos,
			TechResultData lData, long[] lOpenPrice, long[] lClosePrice,
			int nWidth, int nStart, int lMaxValue, int lMinValue, int nUpColor,
			int nDownColor) {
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
		vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		// Ticks reach half the width plus one pixel on either side of the bar's X.
		if (nWidth == 1) {
			half = 0;
		} else {
			half = nWidth / 2 + 1;
		}
		for (int i = 0; i < tmpXPos.length; i++) {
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

	/**
	 * Draws lData as a polyline scaled between nMinValue and nMaxValue, clamping every point into
	 * rRect instead of skipping it as DrawPrice does. A value v maps to bottom - (v - min) * vDiv
	 * / g_lMulti; e.g. height 100, bounds 0 to 100 and a g_lMulti of 10 give vDiv 10, so v = 25
	 * lands 25 pixels up. Null data or equal bounds draw nothing.
	 */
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
		// The first point is clamped before the loop so the first segment already starts inside
		// the panel.
		nLastY = (int) (y - (tmpData[0] - nMinValue) * vDiv
				/ Pub.g_lMulti[tmpMultiples]);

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

	/**
	 * Empty body; calls draw nothing.
	 */
	public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData,
			int nMaxValue, int nMinValue, int nColor) {

	}

	/**
	 * Like DrawMACD with long bounds and one color: a vertical line from the clamped zero level to
	 * each value.
	 */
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

	/**
	 * Key codes: 21 and 22 move the selection or turn the page, 19, 20, 1100 and 1101 change
	 * candle width, 4 hides the crosshair or leaves, and 23 opens page 1002 or goes back for
	 * out-fund types. nStep is how many bars one press moves the selection.
	 */
	public void keyPressedStock(int keyCode, int nStep) {
		switch (keyCode) {
			case 21: {// 向上翻页
				if (m_nAnsCount > 0) {
					if (m_bShowLine) {
						// Turning back is allowed only when the selection is at or before the
						// page's first bar (m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)) and
						// there is more than one page of bars.
						if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
								&& m_nAnsCount > m_nPageSize) {
							m_nPageIndex++;
							// Past the last loaded page while more history may exist, the page
							// index is capped and a request replaces the redraw; initData redraws
							// when the answer arrives.
							if (m_nPageIndex >= m_nPageCount && !m_bReqAllTechs) {// 请求更多数据
								m_nPageIndex = m_nPageCount;
								// The window starts just past the bars already held and spans one
								// page at the current width; e.g. 300 bars held and getReqCount(1)
								// of 45 give StartPos 301 and MaxCount 346.
								m_nStartPos = m_nAnsCount + 1;
								m_nEndPos = m_nStartPos + getReqCount(1);
								createReq(true);
								return;
							}
							// After turning back, the selection jumps to the page's rightmost bar;
							// when the start clamps to 0 the selection is left where it was.
							m_nDispStartPos = CaltDispStartPos();
							if (m_nDispStartPos > 0) {
								m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
							}
							initData();
							return;
						} else {
							// Within the page the selection moves left by nStep and stops at the
							// page's first bar.
							m_nSelIndex -= nStep;
							if (m_nSelIndex < m_nDispStartPos)
								m_nSelIndex = m_nDispStartPos;
						}
					} else {
						// The first press only shows the crosshair, on the page's last bar; e.g.
						// 200 bars, page size 50 and page 1 select index 149.
						m_bShowLine = true;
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
						// Moves right by nStep while the selection is before the page's last bar,
						// clamped to it; from the last bar it turns to the next page towards index
						// m_nAnsCount - 1, if any.
						if (m_nSelIndex < m_nDispStartPos + CaltDispLen()
								- 1) {
							m_nSelIndex += nStep;
							if (m_nSelIndex > m_nDispStartPos + CaltDispLen()
									- 1)
								m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
						} else if (m_nPageIndex > 0) {
							// After turning forward the selection is kept only if it still lies
							// inside the new page, otherwise it moves to the page's first bar.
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
						// The first press shows the crosshair on the page's first bar, or on bar 0
						// when there are fewer bars than one page.
						m_bShowLine = true;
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
			// Back first hides the crosshair; only a second press leaves the page.
			case 4:{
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

	/**
	 * 1101 or 20 widens the candles and 1100 or 19 narrows them, returning with no change at
	 * either end of m_nKLineWidthArray. The page size is recomputed from the new width; when there
	 * are more bars than one page plus the warm-up length, paging goes back to page 0 and the
	 * selection is pulled onto it before initData rebuilds the slice.
	 */
	public void keyPressedStockUpDown(int keyCode) {
		if(keyCode == 1101 || keyCode == 20){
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
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
			m_nPageCount = CaltPageCount();
			int tmpLen = m_nAnsCount - m_nSelIndex - 1;
			m_nPageIndex = tmpLen / m_nPageSize;
			m_nPageIndex =0;
			// Keeps the selection on page 0; e.g. 500 bars and a page size of 60 lift any earlier
			// selection to 440.
			if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
				m_nSelIndex = m_nAnsCount - m_nPageSize;
			}
		}
		initData();	
	}

	/**
	 * Finds the largest period in columns 2 onward of every indicator row and stores it as the
	 * warm-up length that request sizes and page counts add or hold back. 25 is used when no
	 * period above 0 is found. Column 2 of rows 0 and 1 holds the custom day and minute lengths
	 * that setTechReq sends for cycles 7 and 8; if either row is missing the previous value stays.
	 */
	private void CalculatKIndicateMaxDay() {
		Rc rc = record;
		rc.m_nKIndicateMaxDay = 0;
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
					"techsetindicate", 8));
		}
		int tmpInt;
		for (int i = 0; i < rc.m_nKIndicate.length; i++) {
			for (int j = 2; j < rc.m_nKIndicate[i].length; j++) {
				tmpInt = Pub.parseInt(rc.m_nKIndicate[i][j]);
				if (rc.m_nKIndicateMaxDay < tmpInt)
					rc.m_nKIndicateMaxDay = tmpInt;
			}
		}
		if (rc.m_nKIndicateMaxDay == 0) {
			rc.m_nKIndicateMaxDay = 25;
		}
	
		try {
			rc.m_nSelfDayCycle = Pub.parseInt(rc.m_nKIndicate[0][2]);
		} catch (Exception e) {
		}
		try {
			rc.m_nSelfMinCycle = Pub.parseInt(rc.m_nKIndicate[1][2]);
		} catch (Exception e) {
		}
	}

	/**
	 * Steps to the next row of the indicator table, wrapping to 0 after the last; a row with no
	 * case in CalculatIndicate falls back to volume (3).
	 */
	public void ChangeIndicate() {
		m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
		CalculatIndicate();
	}

	/**
	 * Decodes one popup value by range: below 100 sets the period and reloads with the core-data
	 * overlay off; 111 sets indicator 11 (111 % 100) and reloads; other values below 10000 set
	 * indicator value % 100 and only recompute, e.g. 105 selects 5; 10000 or 10001 toggle
	 * record.m_nKlineFuquan, 10201 the moving averages and 10301 the alternate candle style, each
	 * with a reload. Negative values return at once.
	 */
	public void setIndicateCircleFormPopWindow(int value) {
		if (value < 0) {
			return;
		} else {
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
				// Passes a button built for action 1119 to onbtnClicked, which toggles the
				// core-data overlay, then reloads.
				onbtnClicked(new Button("", "1119", null, 0));
				RefreshTradeStockInfo();
			} else if (value == 10201) {// 均线
				record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
				RefreshTradeStockInfo();
			}else if (value == 10301) {//主力云筹
				record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou + 1) % 2;
				RefreshTradeStockInfo();
			}
			// Every accepted value ends with a redraw, including values that matched no branch.
			m_pNewHqBitmap.onDoDraw();
		}
	}

	/**
	 * Every key-down is consumed; handling happens on key-up.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	/**
	 * In phone builds that set orientation, a landscape device only gets a message. Otherwise
	 * unlocked keys go to keyPressedStock, and the page is redrawn only when no request was
	 * started, since initData redraws once the answer arrives.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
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

	/**
	 * Before the first page has been computed every key except 4 is locked, so keys cannot read
	 * empty arrays; when Rc.cfg.QuanShangID is 1300 or 1202 every key is locked.
	 */
	public boolean isLock(int keyCode){
		return (m_pResultData == null && (keyCode == 0 || (keyCode != 0 && keyCode != 4)))
				|| Rc.cfg.QuanShangID == 1300	
				|| Rc.cfg.QuanShangID == 1202;
	}

	/**
	 * A release with no vertical move opens the landscape activity when it comes within 500 ms of
	 * m_lPressDownTime; a slower release only sets m_lPressDownTime to now, so a second release
	 * soon after opens the page. The stock and page type travel through Pub parameters, with the
	 * listed types multiplied by 100 (1004 becomes 100400), and the portrait refresh timer is
	 * cancelled.
	 */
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
					// The top quote must hold stock data, because its name and StockData are
					// handed to the landscape page.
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

	/**
	 * Maps a touch X to a visible bar: each bar owns the span from its X minus half a candle up to
	 * the next bar's, and anything from the last bar's span onward selects the last bar. With X
	 * positions 10, 20, 30 and half 2, x = 15 selects bar 0 and x = 25 bar 1; an x left of the
	 * first span leaves the selection unchanged.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event) {
		if (m_nAnsCount > 0 && !(pageData.m_nPageType == 1004 && m_rVolume == null)) {
			int half;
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
			// A Y inside the price panel is kept for the horizontal crosshair line; -1 hides it.
			if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
				m_nTechYPos = y;
			} else {
				m_nTechYPos = -1;// 不显示
			}
			CalculatRealTimeHQ();
			// Page type 1606 also checks whether the touch hit a buy/sell marker of the selected
			// bar.
			if (pageData.m_nPageType == 1606) {
				InBsPoint(x, y, m_nSelIndex);		
			}
			m_pNewHqBitmap.onDoDraw();
		}
	}

	/**
	 * Looks for a marker recorded for the selected bar's date whose horizontal span contains x; Y
	 * is not tested. On a hit the date goes to PARAM_DATE and m_canvas sends its request. The scan
	 * runs over a clone, so it works on a fixed snapshot of m_rectMap.
	 */
	private void InBsPoint(int x, int y, int index) {
		DateRect tmp = null;
		Vector<DateRect> v = (Vector<DateRect>)m_rectMap.clone();
		boolean bHasPoint = false;
		for (int i = 0; i < v.size(); i++) {
			tmp = v.elementAt(i);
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

	/**
	 * A touch in the strip between the lower panel and the body bottom turns the page: within one
	 * date-label width of the left edge it acts as key 21, near the right edge as key 22. The
	 * selection is first put on the page edge so that, with the crosshair shown, the key handler
	 * turns the page instead of moving the crosshair. Returns whether the touch was in the strip.
	 */
	public boolean ZuoYouFanYe(int x, int y){
		boolean bInArea = false;
		int nSize = (int) getStringWidth("20111234");
		if (y >= m_rVolume.bottom && y <= m_pBodyRect.bottom) {
			bInArea = true;
			if (x <= nSize) {
				m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);				
				onKeyUp(21);
			} else if (x >= GetBodyWidth() - nSize) {
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
				onKeyUp(22);
			}
		}
		return bInArea;
	}

	/**
	 * Dates of every bar held; m_TechData must already exist.
	 */
	public long[] getTechDate(){
		return m_TechData.m_lDate;
	}

	/**
	 * Stores one buy/sell string per bar, indexed like m_TechData; the candle drawers read it by
	 * full bar index on page type 1606.
	 */
	public void setTechDate(String[] bs){
		 m_TechData.m_pBS = bs;
	}

	/**
	 * Action 64 is the bar request; setData fills its body through setTechReq, and IsBg decides
	 * whether a loaded page asks for only the newest bar.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req j = new Req(64,
				0, this);
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}
	}

	/**
	 * Forces portrait orientation before the base class sends its back request.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
		super.createBackReq(IsBg);
	}

	/**
	 * For the same non-empty code only the panels and the page slice are rebuilt and redrawn. A
	 * different code is stored, the panels are sized, everything is reloaded and the scroll area
	 * is reset.
	 */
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
		vDiv = rRect.Height() / 100;
		y = rRect.top + rRect.Height();
		for (int k = nStart; k < nStart + len; k++) {
			m_pResultData.m_iLine1[index] = lData.m_lDpcw[k];
			m_pXYPos.m_yiLine1[index] = (int) (y - vDiv * lData.m_lDpcw[k]);
			index++;
		}

	}

	/**
	 * Rebuilds the visible slice: page size and count, start position, then fresh m_pResultData
	 * and m_pXYPos of CaltDispLen() entries copied from m_TechData. It also finds the price and
	 * volume range of the page, where the money-fund type uses close and m_lTotal instead of high
	 * and low, and stores the close before the page. With the alternate style on it aligns the
	 * extra per-date rows to the slice.
	 */
	private void initRect()
	{
		if(m_TechData == null)
			return;
		
		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		if(m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();
		try {
			// Close of the bar just before the page, or of bar 0 when the page starts there; an
			// empty bar array is caught and logged.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos - (m_nDispStartPos > 0 ? 1 : 0)];
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
	
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		// Needs m_nPageSize and m_nDispStartPos from the lines above to pick the first and last
		// visible dates.
		getEveryQuJian();

		boolean bHuoBi = record.IsHuoBiOutFundStockType(m_bLocalStockType);
        
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		int t = 0;
		if(m_TechData != null)
		{
			for(int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++, t++)
			{
				if(bHuoBi)
				{
					if(m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];

					// A minimum of 0 counts as unset, so the first bar always sets it.
					if(m_TechData.m_lClosePrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lTotal[i];
				}
				else
				{
					if(m_TechData.m_lMaxPrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if(m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}

				if(m_TechData.m_lTotal[i] > m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];

				m_pResultData.m_lDate[t] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[t] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[t] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[t] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[t] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[t] = m_TechData.m_lTotal[i];
			}
		}

		// Forces a range of at least 4 units so the label step (range / 4) is at least 1 and the
		// price scaling never divides by zero; e.g. every price 1000 lowers the minimum to 996.
		if(m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;

		// tempIndex becomes the last extra row whose date equals the first visible date, and then
		// advances each time the next visible date matches. Unmatched bars get zeros, except the
		// two trend lines, which repeat the last matched row so the lines run on without gaps.
		if(record.m_bZFXFYunChouWeiWou == 1)
		{
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null)
			{
				int tempIndex = 0;
				for(int i = 0;i < m_cZFXFTechYunChouWeiWouData.m_lDate.length;i++)
				{
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
						tempIndex = i;
				}
				try
				{
					for(int i = 0;i < m_pResultData.m_lDate.length;i++)
					{
						if(tempIndex < m_cZFXFTechYunChouWeiWouData.m_lDate.length && m_cZFXFTechYunChouWeiWouData.m_lDate[tempIndex] == m_pResultData.m_lDate[i])
						{
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[tempIndex];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[tempIndex];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[tempIndex];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[tempIndex];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[tempIndex];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[tempIndex];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[tempIndex];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[tempIndex];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[tempIndex];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[tempIndex];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[tempIndex];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[tempIndex];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[tempIndex];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[tempIndex];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[tempIndex];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[tempIndex];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[tempIndex];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[tempIndex];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[tempIndex];
							tempIndex++;
						}
						else
						{
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[tempIndex - 1 >= 0 ? tempIndex - 1:0];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[tempIndex - 1 >= 0 ? tempIndex - 1:0];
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
					// Trend-line Y positions are computed only after the slice is filled, on the
					// price panel's scale.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
				}
				catch(Exception ee){}
			}
		}
	}

	public void CalculatIndicate()
	{
		if(m_pResultData != null)
		{
			m_pResultData.m_iLine1 = null;
			m_pResultData.m_iLine2 = null;
			m_pResultData.m_iLine3 = null;

			m_pResultData.m_iLine1 = new long[CaltDispLen()];
			m_pResultData.m_iLine2 = new long[CaltDispLen()];
			m_pResultData.m_iLine3 = new long[CaltDispLen()];

			try
			{
				if(pageData.m_nPageType == 1604 || pageData.m_nPageType == 1606)
				{
					// these page types show no indicator
				}
				else if(m_bIsShowJczb && m_bIsDpcw)
					CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen());
				else
				{
					switch(m_nIndicate)
					{
					case 3:
						// Volume is scaled by the page's largest volume, so initRect has to run
						// first.
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
						break;
					case 4:
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 5:
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 6:
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 7:
						CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 8:
						CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 11:
						CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 12:
						CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 13:
						CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 14:
						CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 15:
						CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 16:
						CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 17:
						CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 18:
						CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 19:
						CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 20:
						CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 21:
						CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					default:
						m_nIndicate = 3;
						CalculatIndicate();
						break;
					}
				}
				// Refreshed after every indicator so the info panel shows values for the line just
				// computed.
				CalculatRealTimeHQ();
			}
			catch(Exception e)
			{
				if(m_nIndicate != 3)
				{
					m_nIndicate = 3;
					CalculatIndicate();
				}
			}
		}
	}

    /**
     * Runs when an answer has been processed: clearing m_bHaveSending lets onKeyUp redraw again,
     * CaltAfterGetData rebuilds the page, and the bitmap is redrawn whether or not that succeeded.
     */
    @Override
    public void initData()
    {
    	m_bHaveSending = false;
    	super.initData();
    	try
    	{
    		CaltAfterGetData();
        	TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
        	if(record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
        		setTitle();//获取数据后刷新标题
    	}
    	catch(Exception e)
    	{
    		TztLog.e("showTime", "initData Error");
    		TztLog.e("error", TztLog.getStackTraceString(e));
    	}
    	m_bReqErrorBack = false;

    	m_pNewHqBitmap.onDoDraw();
    }

    /**
     * Chooses the request body by action: 10116 is help, 20181 and 20182 the extra grids, anything
     * else (action 64 from createReq) the bar request.
     */
    @Override
    public byte[] setData(Req j) throws Exception
    {
    	switch(j.action)
        {
    		case 10116:
    			return setHelp(j, "1007");
    		case 20181:
    		case 20182:
    			return setYunChouWeiWo(j);
    		default:
    			return setTechReq(j);
        }
    }

    /**
     * Routes an answer: 10116 goes to help, 32 only clears the sending flag, 20181 and 20182 go to
     * their grid decoders, and anything else is decoded as bars, followed by a 20181 request when
     * the alternate style is on. Every path except the first two ends in dealAfterGetData.
     * Synchronized with CreateDataImage so a frame never sees half-written arrays.
     */
    @Override
    public synchronized void getData(Req j) throws Exception
    {
    	if(j.action == 10116)
    	{
    		getHelp(j);
    		return;
    	}
    	else if(j.action == 32)
    	{
    		m_bHaveSending = false;
    		return;
    	}
    	if(j.action == 20181)
    		getYunChouWeiWoZhiBiao(j);
    	else if(j.action == 20182)
    		getZhiJinZhiShuZhiBiao(j);
    	else
    	{
    		TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
    		// Clearing m_bReqAllData makes later background requests from setTechReq ask for the
    		// newest bar only.
    		if(!j.m_bFlag)
				m_bReqAllData = false;
    		
    		getTechData2013(j);
    		if(record.m_bZFXFYunChouWeiWou == 1)
    			RefreshYunChouWeiWoInfo();
    	}
    	
    	dealAfterGetData(j);
	}

    /**
     * Type 0: one screen at the narrowest width plus the warm-up; e.g. body 400, left column 40, a
     * 3-pixel narrowest candle and warm-up 25 give 360 / 4 + 25 = 115. Type 1: one page at the
     * current slot width plus one. Type 2: one bar, for background updates. Any other type: half
     * the chart width in pixels.
     */
    public final int getReqCount(int bType)
	{
		int nLen = 1;
		if(0 == bType)
		{
			nLen = (GetBodyWidth() - getLeftWidth()) / (m_nKLineWidthArray[0] + 1) + record.m_nKIndicateMaxDay;
		}
		else if(1 == bType)
		{
			nLen = (GetBodyWidth() - getLeftWidth()) / (m_nKLineWidthArray[m_nKLineWidthIndex]+ record.Dip2Pix(1) + m_nKLineWidthIndex) + 1;
		}
		else if(2 != bType)
		{
            nLen = (GetBodyWidth() - getLeftWidth()) / 2;
		}
		
		return nLen;
	}

	/**
	 * Bars per page: chart width minus half a slot, divided by the slot (candle width + Dip2Pix(1)
	 * + width index); e.g. a width of 360 and a slot of 8 give (360 - 4) / 8 = 44. The argument
	 * does not affect the result.
	 */
	public int getPageSize(String nPrice)
	{
		int w = getLeftWidth();
    	return (GetBodyWidth()-w - (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex) / 2) / (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
	}

    /**
     * Same paging fields as setTechReq without the cycle and display fields; nothing is added when
     * no stock code is set, and the body goes into j rather than the return value.
     */
    private byte[] setYunChouWeiWo(Req j) throws Exception
	{
		if(!Pub.IsStringEmpty(m_CurrStockCode))
		{
			try
            {
                j.addFunction();
                j.SetString("StockCode", m_CurrStockCode);
                // Background requests with bars loaded, outside a full reload, ask for one bar
                // from position 0; all others ask for the held window.
                if(j.IsBg && m_nAnsCount > 0 && !m_bReqAllData)
                {
                	j.SetString("StartPos", "0");
                    j.SetString("MaxCount", "" + getReqCount(2));
                }
                else
                {
                    j.SetString("StartPos", "" + m_nStartPos);
                    j.SetString("MaxCount", "" + m_nEndPos);
                }
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

    /**
     * Fills the bar request in j and returns null. The paging fields follow the same rule as
     * setYunChouWeiWo, Volume carries the custom length for cycles 7 and 8 (0 otherwise), and the
     * fuquan toggle, level, display flags, header index and market type are added as text. Nothing
     * is added when no stock code is set.
     */
    private byte[] setTechReq(Req j) throws Exception
    {
		if(!Pub.IsStringEmpty(m_CurrStockCode))
		{
			try
            {
                j.addFunction();
                j.SetString("StockCode", m_CurrStockCode);
                if(j.IsBg && m_nAnsCount > 0 && !m_bReqAllData)
                {
                	j.SetString("StartPos", "0");
                    j.SetString("MaxCount", "" + getReqCount(2));
                }
                else
                {
                    j.SetString("StartPos", "" + m_nStartPos);
                    j.SetString("MaxCount", "" + m_nEndPos);
                }
                
                j.SetString("StockIndex", "" + m_nCycle);
    			String sVolume = "" + (m_nCycle == 8 ? record.m_nSelfMinCycle : (m_nCycle == 7 ? record.m_nSelfDayCycle : 0));
    			j.SetString("Volume", sVolume);
    			j.SetString("Direction", "" + m_nKLineType);
    			j.SetString("BankDirection", "" + record.m_nKlineFuquan);
    			j.SetString("level","2");
    			j.SetString("title", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
    			j.SetString("yybcode", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
    			j.SetString("AccountIndex",record.getNewHqValue());
    			j.SetString("NewMarketNo","" + m_bLocalStockType);
    			
    			TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
    			TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
                TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
                TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
                TztLog.e("TechCanvas", "volume=" + sVolume);
                TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
                TztLog.e("TechCanvas", "BankDirection=" + record.m_nKlineFuquan);
                TztLog.e("TechCanvas", "Level=2");
                TztLog.e("TechCanvas", "title=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
                TztLog.e("TechCanvas", "yybcode=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
    }

    /**
     * Maps a level-2 value's sign to the up, down or flat color.
     */
    private long setZlgzColors(long nVar)
	{
		if(nVar > 0)
			return Pub.UpPriceColor;
		else if(nVar < 0)
			return Pub.DownPriceColor;
		else
			return Pub.PingPanColor;
	}

    /**
     * Keeps the largest absolute value; e.g. values 30 then -50 leave 50.
     */
    private void setZlgzMax(long nMax)
	{
		long t = Math.abs(nMax);

		if(m_nZlgzMax < t)
			m_nZlgzMax = t;
	}

	// Decodes the Base64 "Grid" field into the yun-chou-wei-wou indicator data;
	// rows are only read when the data object is created here.
	private boolean getYunChouWeiWoZhiBiao(Req cReq)
	{
		// Each row is 34 four-byte ints in the order assigned below, so row i starts at byte 136 *
		// i. The holder is created with m_nAnsCount rows; an exception ends decoding and keeps the
		// rows already read.
		int nMaxCount = cReq.Ans.GetInt("MaxCount");
		
		int nState 				= -1;
		byte[] pData 			= null; 
		pData = cReq.Ans.GetBytes("Grid");
		
		// The Base64 decode runs over the whole field; an absent field leaves nState at -1 and
		// nothing is read.
		if (pData != null)
			pData = Base64.decode(pData,0,pData.length,0);//解码
		nState 	= (pData == null) ? -1 : pData.length;
		int i = 0, j = 0, k = 0;
		if (nState >= 0)
		{
			try
			{
				if (m_cZFXFTechYunChouWeiWouData == null)
				{
					j = nMaxCount;		
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
				}
				
				for (i = 0; i < j; i++)
				{
					m_cZFXFTechYunChouWeiWouData.m_lDate[i] 				= cReq.getInt(pData, k, 4); 			k+=4;	// 日期
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] 		= cReq.getInt(pData, k, 4); 			k+=4;	// 下曲实线
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] 		= cReq.getInt(pData, k, 4); 			k+=4;	// 上曲实线
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 产靠价
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 上价投
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 下价投	
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A1[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A2[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A3[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A4[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A5[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A6[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A7[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A8[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A9[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A10[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A11[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A12[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A13[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A14[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A15[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A16[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A17[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A18[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
				}
			}catch (Exception e) {}
		}
		return true;
	}

	// 主力资金线,散户资金线
	private boolean getZhiJinZhiShuZhiBiao(Req cReq)
	{
		// Rows are three four-byte ints, date and two lines, 12 bytes each; as in the 20181
		// decoder, rows are read only in the call that creates the holder.
		int nMaxCount = cReq.Ans.GetInt("MaxCount");
		
		int nState 				= -1;
		byte[] pData 			= null; 
		pData = cReq.Ans.GetBytes("Grid");
		
		if (pData != null)
			pData = Base64.decode(pData,0,pData.length,0);//解码
		nState 	= (pData == null) ? -1 : pData.length;
		int i = 0, j = 0, k = 0;
		if (nState >= 0)
		{
			try
			{
				if (m_cZFXFTechZhiBiaoData == null)
				{
					j = nMaxCount;		
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
				}
				
				for (i = 0; i < j; i++)
				{		
					m_cZFXFTechZhiBiaoData.m_lDate[i] 				= cReq.getInt(pData, k, 4);					k+=4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] 	= cReq.getInt(pData, k, 4);					k+=4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] 	= cReq.getInt(pData, k, 4);					k+=4;
				}
			}catch (Exception e) {}
		}
		return true;
	}

	/**
	 * Decodes a bar answer; errorNo carries the row count, and 0 or less returns at once. BinData
	 * holds the stock name up to a separator, then a Base64 header; Grid holds 24-byte rows.
	 * Without bars the arrays are sized from this answer, otherwise new rows overwrite the last
	 * stored bar and are appended after it, with repeated dates dropped. Settlement, level-2 and
	 * color arrays follow for the new rows, then CaltAfterGetData recomputes the page.
	 */
	private boolean getTechData2013(Req j)
	{
		try
		{
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			if (j.errorNo <= 0)
			{
				return false;
			}

			// A foreground answer replaces everything, so clearing first sends it down the
			// m_TechData == null branch below.
			if (!j.IsBg)
			{
				ClearData();
			}
			// Fewer rows than the window asked for means the history has been exhausted.
			if (!m_bReqAllTechs)
			{
				if (!j.IsBg)
					if (j.errorNo < (m_nEndPos - m_nStartPos + 1))
					{
						m_bReqAllTechs = true;
					}
			}

			// The date span is published through Pub parameters for other pages to read.
			String tmpinfo = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tmpinfo);

			tmpinfo = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tmpinfo);

			int i = 0;
			int offset = 0;

			byte[] infobuffer = j.Ans.GetBytes("BinData");
			if (null == infobuffer)
			{
				i = -1;
			}
			else
			{
				i = infobuffer.length;
			}

			int index = 0;

			if (i > 0)
			{
				// The name runs up to the separator that Req.byteSplit finds; the rest of the
				// field is Base64 text decoded from the byte after it.
				index = Req.byteSplit(infobuffer, offset);
				// 名称
				m_CurrStockName = new String(infobuffer, offset, index - offset);
				m_CurrStockName = m_CurrStockName.trim();

				// 数据头
				offset = index + 1;
				infobuffer = Base64
						.decode(infobuffer, offset, infobuffer.length - offset,
								Base64.DEFAULT);
				offset = 0;
				int datalen = infobuffer.length;
				if (datalen > offset)
				{
					// 小数位数
					int nPoints = j.getInt(infobuffer, offset, 1);
					offset += 1;
					// A header with more than 4 decimal places is skipped entirely, leaving
					// m_nPoints and m_lMultiples as they were.
					if (nPoints <= 4)
					{
						m_nPoints = nPoints;
						// 倍数
						m_lMultiples = j.getInt(infobuffer, offset, 1);
						offset += 1;
						// 最大值
						long tempint = j.getInt(infobuffer, offset, 4);
						offset += 4;

						// The header maximum can only raise m_lMaxPrice; initRect later recomputes
						// the range from the visible bars.
						if (m_lMaxPrice < tempint)
						{
							m_lMaxPrice = tempint;
						}
						// 最小值（未使用）
						j.getInt(infobuffer, offset, 4);
						offset += 4;

						// 自由流通股本
						m_lFreeVolume = j.getInt(infobuffer, offset, 8);
						offset += 8;

						// The money-fund header skips two four-byte fields and then carries two
						// values formatted into the top quote; other out-fund types carry two
						// changes formatted as percentages and colored by sign.
						if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
						{
							offset += 4;
							offset += 4;

							// 五分钟净
							m_vTopQuote.m_pStockData
									.setStock_wfsy(Pub.GetFormatString(
											j.getInt(infobuffer, offset, 4),
											m_lMultiples, m_nPoints));
							offset += 4;

							// 七日年化
							m_vTopQuote.m_pStockData
									.setStock_7rnhsy(Pub.GetFormatString(
											j.getInt(infobuffer, offset, 4),
											m_lMultiples, 2) + "%");
							offset += 4;
						}
						else if (record.IsOutFundStockType(m_bLocalStockType))
						{
							i = j.getInt(infobuffer, offset, 4);
							m_vTopQuote.m_pStockData.setStock_weekupflow(Pub
									.GetFormatString(i, 2, 2) + "%");
							m_vTopQuote.m_pStockData
									.setColor_Stock_weekupflow(i > 0 ? Pub.UpPriceColor
											: Pub.DownPriceColor);
							offset += 4;

							i = j.getInt(infobuffer, offset, 4);
							m_vTopQuote.m_pStockData.setStock_monthupflow(Pub
									.GetFormatString(i, 2, 2) + "%");
							m_vTopQuote.m_pStockData
									.setColor_Stock_monthupflow(i > 0 ? Pub.UpPriceColor
											: Pub.DownPriceColor);
							offset += 4;
							
							offset += 4;
							offset += 4;
						}
					}
				}
			}

			int sta = 0;// 开始
			int len = 0;// 结束
			int sIndex = 0;// 本次数据的起始位置

			// 定义当前的数组
			int[] tmpTime = null;
			Vector<String> VEqual = new Vector<String>();

			{

				// Grid rows are date, open, high, low, close and volume, each four bytes.
				infobuffer = j.Ans.GetBytes("Grid");
				if (null != infobuffer)
				{
					infobuffer = Base64.decode(infobuffer, 0,
							infobuffer.length, Base64.DEFAULT);
				}

				if (null == infobuffer)
				{
					i = -1;
				}
				else
				{
					i = infobuffer.length;
				}

				offset = 0;

				if (i >= 0)
				{
					// 0 日期 4 开盘 4 最高 4 最低 4 收盘 4 成交量
					// 定义时间
					tmpTime = new int[j.errorNo];
					// A first pass reads only each row's date, stepping 24 bytes, so repeats can
					// be counted before arrays are sized.
					for (i = 0; i < j.errorNo; i++)
					{
						tmpTime[i] = j.getInt(infobuffer, offset, 4);
						offset += 24;
					}
					if (m_TechData == null)
					{
						// The count includes m_nStartPos, while rows are written from index 0.
						m_nAnsCount = m_nStartPos + j.errorNo;

						sta = 0;
						len = j.errorNo;

						// Adjacent rows with the same positive date count as repeats; each repeat
						// lowers the bar count by one and is recorded by row number for the write
						// loop.
						for (i = 1; i < j.errorNo; i++)
						{
							if (tmpTime[i] <= 0)
							{
								continue;
							}
							if ((tmpTime[i - 1] == tmpTime[i]))
							{
								VEqual.add(i + "");
							}
						}
						// 减去重复的
						m_nAnsCount -= VEqual.size();

						m_TechData = new TechData(m_nAnsCount);

						offset = 0;
						
						
						// Page type 1606 asks m_canvas for its data as soon as the bar arrays are
						// sized.
						if(pageData.m_nPageType==1606){
							m_canvas.createReq(false);
						}
					}
					else
					{
						// 分情况第一种情况 当前时间大于 已有的最大时间
						if (!j.IsBg)
						{
							// 如果已存在该时间 截断
							for (i = 0; i < j.errorNo; i++)
							{
								if (tmpTime[i] == m_TechData.m_lDate[0])
								{
									j.errorNo = i;
								}
							}

							m_nAnsCount = m_nAnsCount + j.errorNo;

							sta = 0;
							sIndex = sta;
							len = j.errorNo;

							for (i = 1; i < j.errorNo; i++)
							{
								if (tmpTime[i] <= 0)
								{
									continue;
								}
								if ((tmpTime[i - 1] == tmpTime[i]))
								{
									VEqual.add(i + "");
								}
							}
							m_nAnsCount -= VEqual.size();

							offset = 0;
						}
						else
						{
							// 删除重复的数据
							int reqnum = -1;
							// New rows start at the first row repeating the last stored date and
							// overwrite that bar; e.g. 100 bars held and 3 rows whose row 1
							// repeats the last date give errorNo 2, reqnum 1, writes into indexes
							// 99 and 100, and a count of 101.
							for (i = 0; i < j.errorNo; i++)
							{
								if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1])
								{
									j.errorNo = j.errorNo - i;
									if (reqnum < 0)
									{
										reqnum = i;
									}
								}
							}

							sta = m_nAnsCount - 1;
							sIndex = sta;
							m_nAnsCount = m_nAnsCount - 1 + j.errorNo;
							len = m_nAnsCount;

							for (i = 1; i < j.errorNo; i++)
							{
								if ((tmpTime[i - 1] == tmpTime[i]))
								{
									VEqual.add(i + "");
								}
							}
							m_nAnsCount -= VEqual.size();
							offset = reqnum * 24;
						}

						if (j.IsBg)
						{
							i = 0;
						}
						else
						{
							i = j.errorNo;
						}

						// 如果i==0说明没有改变也就是数据不够了
						if (i == 0 && m_TechData.m_lDate.length < m_nAnsCount)
						{
							// When the count grows, every per-bar array is reallocated with the
							// old values copied to the front so the new rows can be written after
							// them; the page arrays are dropped so nothing is drawn from the old
							// sizes before CaltAfterGetData rebuilds them.
							m_pResultData = null;
							m_pXYPos = null;

							TechData tmpData = m_TechData;

							m_TechData = null;
							m_TechData = new TechData(m_nAnsCount);
							int tmpDataLen = tmpData.m_lDate.length;

							System.arraycopy(tmpData.m_lDate, 0,
									m_TechData.m_lDate, i, tmpDataLen);
							tmpData.m_lDate = null;

							System.arraycopy(tmpData.m_lOpenPrice, 0,
									m_TechData.m_lOpenPrice, i, tmpDataLen);
							tmpData.m_lOpenPrice = null;

							System.arraycopy(tmpData.m_lMaxPrice, 0,
									m_TechData.m_lMaxPrice, i, tmpDataLen);
							tmpData.m_lMaxPrice = null;

							System.arraycopy(tmpData.m_lMinPrice, 0,
									m_TechData.m_lMinPrice, i, tmpDataLen);
							tmpData.m_lMinPrice = null;

							System.arraycopy(tmpData.m_lClosePrice, 0,
									m_TechData.m_lClosePrice, i, tmpDataLen);
							tmpData.m_lClosePrice = null;

							System.arraycopy(tmpData.m_lTotal, 0,
									m_TechData.m_lTotal, i, tmpDataLen);
							tmpData.m_lTotal = null;

							System.arraycopy(tmpData.m_lDpcw, 0, m_TechData.m_lDpcw,
									i, tmpDataLen);
							tmpData.m_lDpcw = null;

							System.arraycopy(tmpData.m_lSettlementPrice, 0,
									m_TechData.m_lSettlementPrice, i, tmpDataLen);
							tmpData.m_lSettlementPrice = null;

							System.arraycopy(tmpData.m_lColors, 0,
									m_TechData.m_lColors, i, tmpDataLen);
							tmpData.m_lColors = null;

							System.arraycopy(tmpData.m_lGzzlDh, 0,
									m_TechData.m_lGzzlDh, i, tmpDataLen);
							tmpData.m_lGzzlDh = null;

							System.arraycopy(tmpData.m_lGzzlSh, 0,
									m_TechData.m_lGzzlSh, i, tmpDataLen);
							tmpData.m_lGzzlSh = null;

							System.arraycopy(tmpData.m_lGzzlZh, 0,
									m_TechData.m_lGzzlZh, i, tmpDataLen);
							tmpData.m_lGzzlZh = null;

							System.arraycopy(tmpData.m_lGzzlZl, 0,
									m_TechData.m_lGzzlZl, i, tmpDataLen);
							tmpData.m_lGzzlZl = null;

							System.arraycopy(tmpData.m_lGzzlJz, 0,
									m_TechData.m_lGzzlJz, i, tmpDataLen);
							tmpData.m_lGzzlJz = null;

							System.arraycopy(tmpData.m_lGzzlDhColors, 0,
									m_TechData.m_lGzzlDhColors, i, tmpDataLen);
							tmpData.m_lGzzlDhColors = null;

							System.arraycopy(tmpData.m_lGzzlShColors, 0,
									m_TechData.m_lGzzlShColors, i, tmpDataLen);
							tmpData.m_lGzzlShColors = null;

							System.arraycopy(tmpData.m_lGzzlZhColors, 0,
									m_TechData.m_lGzzlZhColors, i, tmpDataLen);
							tmpData.m_lGzzlZhColors = null;

							System.arraycopy(tmpData.m_lGzzlZlColors, 0,
									m_TechData.m_lGzzlZlColors, i, tmpDataLen);
							tmpData.m_lGzzlZlColors = null;

							if (tmpData.m_pBS != null)
							{
								System.arraycopy(tmpData.m_pBS, 0, m_TechData.m_pBS,
										i, tmpDataLen);
							}
							tmpData.m_pBS = null;

							m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex
									- 1;
						}
					}

					i = 0;
					long lTempVolume = 0;
					// Each row's volume is multiplied by the answer's Volume factor, with 0 or
					// less treated as 1.
					int tmpVolume = j.Ans.GetInt("Volume");
					if (tmpVolume <= 0)
					{
						tmpVolume = 1;
					}
					// i counts repeats passed so far, so a repeated row is written into the same
					// slot as the row after it and then overwritten; dates 1, 2, 2, 3 end up
					// stored as 1, 2, 3.
					while (sta < len)
					{
						m_TechData.m_lDate[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lOpenPrice[sta - i] = j.getInt(
								infobuffer, offset, 4);
						// A zero open after the first bar is replaced by the previous close so the
						// body starts where the last bar ended.
						if (sta - i > 0 && m_TechData.m_lOpenPrice[sta - i] == 0)
						{
							m_TechData.m_lOpenPrice[sta - i] = m_TechData.m_lClosePrice[sta
									- i - 1];

						}

						offset += 4;

						m_TechData.m_lMaxPrice[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lMinPrice[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lClosePrice[sta - i] = j.getInt(
								infobuffer, offset, 4);
						offset += 4;

						lTempVolume = j.getLong(infobuffer, offset, 4);
						m_TechData.m_lTotal[sta - i] = lTempVolume
								* tmpVolume;
						offset += 4;

						// 只能跟之前的数据比较 不能跟当前的数据比较
						if (sta > 0 && VEqual.size() > i
								&& sta == Pub.parseInt(VEqual.elementAt(i)))
						{
							// 重合的时间，覆盖前面的数据
							i++;
						}
						sta++;
					}

					// Extra arrays are read only when rows were written, indexed from sIndex like
					// the bars.
					if (sIndex < len)
					{
						m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
						if (record.IsOutFundStockType(m_bLocalStockType))
						{
							m_nKLineWidthIndex = 2;
						}

						// 结算价数据
						infobuffer = j.Ans.GetBytes("AccountList");
						// One four-byte settlement price per new bar, used by CalculatRealTimeHQ
						// for change figures when present.
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}

						offset = 0;
						if (i > 0)
						{
							sta = sIndex;
							while (sta < len)
							{
								m_TechData.m_lSettlementPrice[sta] = j
										.getInt(infobuffer, offset, 4);
								offset += 4;
								sta++;
							}
						}

						// k线指标数据
						String Level = j.Ans.GetString("level");
						infobuffer = j.Ans.GetBytes("level2bin");
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}

						offset = 0;
						// Level-2 rows hold four four-byte values per bar; the fifth array is the
						// sum of the first two, and each of the four read values gets a sign color
						// from setZlgzColors.
						boolean bIslevel = (Level != null && Level.equals("2")) ? true
								: false;
						if (bIslevel && i > 0)
						{
							sta = sIndex - 1;
							while (++sta < len)
							{
								// 质押

								m_TechData.m_lGzzlZl[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlZl[sta]);

								// 得回
								m_TechData.m_lGzzlDh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlDh[sta]);

								// 质回
								m_TechData.m_lGzzlZh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlZh[sta]);

								// 上回
								m_TechData.m_lGzzlSh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlSh[sta]);

								// 净值
								m_TechData.m_lGzzlJz[sta] = m_TechData.m_lGzzlZl[sta]
										+ m_TechData.m_lGzzlDh[sta];

								m_TechData.m_lGzzlZlColors[sta] = setZlgzColors(m_TechData.m_lGzzlZl[sta]);
								m_TechData.m_lGzzlDhColors[sta] = setZlgzColors(m_TechData.m_lGzzlDh[sta]);
								m_TechData.m_lGzzlZhColors[sta] = setZlgzColors(m_TechData.m_lGzzlZh[sta]);
								m_TechData.m_lGzzlShColors[sta] = setZlgzColors(m_TechData.m_lGzzlSh[sta]);
							}
						}

						// K 线账户数据
						infobuffer = j.Ans.GetBytes("Account");
						// One byte per bar selects its color: 0 the font color, 1 up, 2 a fixed
						// color, anything else down.
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}
						offset = 0;
						if (i > 0)
						{
							m_bIsJczb = true;
							// 当前数据长度
							sta = sIndex;
							while (sta < len)
							{
								long tmp = j.getInt(infobuffer, offset, 1);
								offset += 1;
								m_TechData.m_lColors[sta] = tmp == 0 ? fontColor
										: (tmp == 1 ? Pub.UpPriceColor
												: (tmp == 2 ? 0xFFFFAA00
														: Pub.DownPriceColor));
								sta++;
							}
						}
						else
						{
							// Without the field there are no per-bar colors, so core-data mode is
							// switched off as well.
							m_bIsJczb = false;
							m_bIsShowJczb = false;
						}
						// 大盘成交笔数
						m_bIsDpcw = false;

						// A positive AccountIndex with record.m_bShowNewHq lets the top quote
						// refresh its header from this same answer.
						int nStartIndex = j.Ans.GetInt("AccountIndex");
						if (record.m_bShowNewHq && nStartIndex > 0)
						{
							// 刷新头部
							if (m_vTopQuote != null)
							{
								m_vTopQuote.getLonNow(j);
								m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
							}
						}
					}
				}
				else
				{
					return true;
				}
			}
			CaltAfterGetData();
		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return true;
	}

	/**
	 * Rebuilds everything a draw needs. With no bars it sizes the panels and paints the empty
	 * frame. Otherwise it sets the volume labels, slices the page, sets five price labels at
	 * quarter steps, sizes the panels, slices again against the new panel sizes, fixes the
	 * selection, computes X positions, then the averages and indicator or the fund lines.
	 */
	public void CaltAfterGetData()
	{
		// 如果无数据
		if (m_nAnsCount <= 0)
		{
			// 计算区域
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			// 创建图片
			CreateDataImage(null);

			if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
			{
				setTitle();
			}
		}
		else
		{
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						100L, 0, 2);
			}
			else
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						m_lMaxVolume, 0, 2);
			}
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(50L,
						0, 2);
			}
			else
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						m_lMaxVolume / 2L, 0, 2);
			}

			this.m_sLeftDataLable[7] = "0";
			// The label step is recomputed further down, after initRect has set the visible range.
			long lTemp = (m_lMaxPrice - m_lMinPrice) / 4;

			// K线 默认设置 （初始）
			initRect();

			// 最大手数
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						100L, 0, 2);
			}
			else
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						m_lMaxVolume, 0, 2);
			}
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(50L,
						0, 2);
			}
			else
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						m_lMaxVolume / 2L, 0, 2);
			}

			this.m_sLeftDataLable[7] = "0";

			// 计算标签值
			long tmpMax = 0;

			tmpMax = (m_lMaxPrice - m_lMinPrice);

			// Labels split the visible range into four equal steps up from the minimum; e.g. min
			// 1000 and max 1100 give 1100, 1075, 1050, 1025 and 1000. The remainder is dropped, so
			// a range of 101 still tops out at 1100.
			long tmpdatapoint = tmpMax / 4;
			this.m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 4, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 3, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 2, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice,
					m_lMultiples, m_nPoints);

			// 记录边界
			m_lLableMaxPrice = m_lMinPrice + tmpdatapoint * 4;
			// The labelled bounds are kept separately because the top label can sit below the true
			// maximum.
			m_lLableMinPrice = m_lMinPrice;

			// 计算区域
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}

			// initRect runs again after the panels are sized so the slice and ranges match the
			// final layout.
			initRect();

			// 再刷新一次
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}

			// 计算XY的坐标
			try
			{

				// Without the crosshair the selection follows the page's last bar; e.g. 200 bars,
				// page size 50 and page 2 select index 99.
				if (!m_bShowLine)
				{

					if (m_nAnsCount < m_nPageSize)
					{
						m_nSelIndex = m_nAnsCount - 1;
					}
					else
					{
						m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex
								- 1;
					}
				}
				else
				{

					// 当当前的X轴超过一页时
					if (m_nSelIndex < m_nDispStartPos)
					{
						// A selection left of the page resets to the last bar; right of the page
						// it clamps to the page's last bar.
						m_nSelIndex = m_nAnsCount - 1;
					}
					else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
					{
						m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
					}
				}

				// The slot width matches getPageSize (candle width + Dip2Pix(1) + width index), so
				// the page's bars exactly fill the chart.
				CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(),
						m_nKLineWidthArray[m_nKLineWidthIndex]
								+ record.Dip2Pix(1) + m_nKLineWidthIndex);

				// 如果不是场外基金

				if (!record.IsOutFundStockType(m_bLocalStockType))
				{
					// Averages need X positions and the page range first; CalculatIndicate then
					// refreshes the info panel.
					CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos,
							CaltDispLen(), tmpMax);
					// 计算指标
					CalculatIndicate();

				} else {		
					CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos,
							CaltDispLen(), tmpMax,record.IsHuoBiOutFundStockType(m_bLocalStockType));
					// 场外基金的显示等需要放到计算之后

					CalculatRealTimeHQ();
				}

			}
			catch (Exception ex)
			{
				TztLog.e("error", TztLog.getStackTraceString(ex));
			}

		}

	}

	public int[] CalculatIndicateCircles(int nIndicate)
	{

		int[] indicateID = null;
		// Reads the row's periods from column 2 up to the first "-1" or the row's end; e.g. a row
		// ending in 12, 26, 9, -1 gives {12, 26, 9}. Returns null for an index outside the table.
		if (nIndicate >= 0 && nIndicate <= record.m_nKIndicate.length - 1)
		{
			// 从第2项起读到"-1"为止
			int j = 2;
			for (j = 2; j < record.m_nKIndicate[nIndicate].length; j++)
			{
				if (!record.m_nKIndicate[nIndicate][j].equals("-1"))
				{
				}
				else
				{
					break;
				}
			}
			// 初始化数组
			indicateID = new int[j - 2];
			for (j = 2; j < indicateID.length + 2; j++)
			{
				indicateID[j - 2] = Pub
						.parseInt(record.m_nKIndicate[nIndicate][j]);
			}
		}

		return indicateID;

	}

    /**
     * Formats the periods as "(12,26,9)" for the info panel; the index must be inside the table,
     * since a null result fails on its length.
     */
    public String GetCircles(int nIndex)
    {
    	String Str;
    	int j;
    	int [] Circles = CalculatIndicateCircles(nIndex);
    	
    	Str = "(";
    	for ( j=0; j<Circles.length; j++ )
    	{
    		if ( j == 0 )
    		{
    			Str += Circles[j];
    		}
    		else
    		{
    			Str += "," + Circles[j];
    		}
    	}
    	Str += ")";
    	return Str;
    }

    /**
	 * 
	 * @Title: getEveryQuJian 
	 * @Description: 计算显示区间长度及底部起止日期标签
	 * @param: 
	 * @return：void
	 */
    private void getEveryQuJian() {
		
		// Sets one range length (page size capped by the bar count) and the first and last visible
		// dates as 8-character labels: shorter values get one leading zero, longer ones keep their
		// last 8 digits; e.g. 1234567 becomes 01234567 and 123456789 becomes 23456789.
		if(m_TechData == null || m_TechData.m_lDate == null){
			return;
		}
		
		int nLen;
		if(m_nPageSize > m_nAnsCount){
			nLen = m_nAnsCount;
		}else{
			nLen = m_nPageSize;
		}
		
		m_nQuJianLen = new int[1];
		m_nQuJianLen[0] = nLen;
		
		/**
		 * 首先判断起始时间
		 */
		m_sBottomDateLable = new String[2];
		m_sBottomDateLable[0] = (m_TechData.m_lDate[m_nDispStartPos] + "");
		if(m_sBottomDateLable[0].length()<8){
			m_sBottomDateLable[0] = ("0"+m_sBottomDateLable[0]);
		}else if (m_sBottomDateLable[0].length()>8){
			m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(
					m_sBottomDateLable[0].length() -8, m_sBottomDateLable[0].length());
		}
		
		/**
		 * 然后判断终止时间
		 */
		m_sBottomDateLable[1] = (m_TechData.m_lDate[m_nDispStartPos+nLen-1] + "");
		if(m_sBottomDateLable[1].length()<8){
			m_sBottomDateLable[1] = ("0"+m_sBottomDateLable[1]);
		}else if (m_sBottomDateLable[1].length()>8){
			m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(
					m_sBottomDateLable[1].length() -8, m_sBottomDateLable[1].length());
		}
	}

    /**
     * Action 1119 toggles the core-data overlay. Turning it on resets the cycle to 0, then keeps
     * it on only when the last answer carried color data (m_bIsJczb), and in that case recomputes
     * the indicator and info panel. record.m_nKlineCaoPan mirrors the result as 1 or 0, and other
     * actions go to the base class.
     */
    @Override
    public void onbtnClicked(Button aButton) 
    {      
        switch(aButton.m_nAcrion)
        {
    		case 1119:
    			m_bIsShowJczb = !m_bIsShowJczb;	    			
    			if(m_bIsShowJczb){
    				m_nCycle = 0;
    				
    				/**
    				 * 开启动态核心数据
    				 */
    				m_bIsShowJczb = m_bIsJczb;
    				if(m_bIsJczb){
    					CalculatIndicate();
    					CalculatRealTimeHQ();
    				}
    			}
    			record.m_nKlineCaoPan = !m_bIsShowJczb?0:1;
    			m_pNewHqBitmap.onDoDraw();
    		break;
    	default:
    		super.onbtnClicked(aButton);
    	}
    }

    /**
     * Out-fund pages use one rectangle for both panels: right of the label column, starting two
     * font heights down and leaving two font heights free at the bottom.
     */
    public void CalculatOutFundRect()
    {
    	int x = 0;
    	int y = getFontHeight() * 2;
    	int nWidth = getLeftWidth();
    	int nHeight = GetBodyHeight() - getFontHeight() * 2 * 2;
    	
	    //----------------------设置主图坐标系及指标坐标系的初始值-------------------------------------------------------------------------
		m_rPrice = null;
		m_rPrice = new CRect( x+nWidth, y, x+GetBodyWidth()-1, y+nHeight ); //主图坐标系
		m_rVolume = m_rPrice; //指标坐标系
    }

    /**
     * Visible bar count: the page size, or all bars when there are fewer.
     */
    private int CaltDispLen(){
		if(m_nPageSize > m_nAnsCount){
			return m_nAnsCount;
		}else{
			return m_nPageSize;
		}
	}

    /**
     * Returns 1 when there are no more bars than the warm-up length. Until the history is
     * exhausted the warm-up bars are held back and partial pages dropped; e.g. 200 bars, warm-up
     * 25 and page size 50 give 175 / 50 = 3. Once it is exhausted partial pages count, so 200 bars
     * give 4 and 210 give 5.
     */
    private int CaltPageCount(){
    	
    	if(m_nAnsCount <= record.m_nKIndicateMaxDay){
    		return 1; //总的数据小于技术上的整个展示，那么就返回为1
    	}else{
    		
    		int num = m_nAnsCount - (m_bReqAllTechs? 0: record.m_nKIndicateMaxDay);
    		
        	int pageCount = num/m_nPageSize;
        	if( m_bReqAllTechs ){
        		if(num%m_nPageSize > 0){
            		pageCount++;
            	}
        	}
        	return pageCount < 1? 1: pageCount;
        }
	}

	/**
	 * Page 0 ends at the last bar; e.g. 200 bars, page size 50 and page 1 start at 100. Clamped to
	 * 0, so the final page can overlap the one before it.
	 */
	private int CaltDispStartPos(){
    	  
    	int num = m_nAnsCount - m_nPageSize * (m_nPageIndex+1);
        return num < 0? 0: num;
	}

    /**
     * 获得实时行情摘要信息
     */
    public void CalculatRealTimeHQ() {
        // Fills the two-row info table m_dealinfo (labels, then values) and m_infocolor for the
        // selected bar, after pulling the selection onto the page and storing its X. Change and
        // percent come from settlement prices when the previous one is nonzero, otherwise from
        // closes; without a previous bar both show placeholder text. Columns 0 to 6 hold date,
        // open, high, low, close, change and percent, followed by the averages and then the
        // indicator.
        if (m_TechData == null)
            return;

        try {
            if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nDispStartPos;

            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];

            // Out-fund types show date, close and, for the money-fund type, the m_lTotal value as
            // a percentage.
            if (record.IsOutFundStockType(m_bLocalStockType)) {
                if(m_dealinfo == null){
                    if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                        m_dealinfo = new String[][]{{"时间", "万份", "七日"}, {"", "", ""}};
                    } else {
                        m_dealinfo = new String[][]{{"时间", "净值"}, {"", ""}};
                    }
                    m_infocolor = new int[]{0xffffaa00, fontColor, 0xffffaa00};
                }

                m_dealinfo[0][0] = "" + m_TechData.m_lDate[m_nSelIndex];
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);

                if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                    m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
                }
            } else {
                long UpPrice, UpRange;

                if ((m_TechData.m_lSettlementPrice.length > 1) && (m_nSelIndex > 0) && (m_TechData.m_lSettlementPrice.length > m_nSelIndex) && (m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0)) {
                    if (m_nSelIndex >= 1)
                        UpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    else
                        UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];

                    // The percent keeps the multiplier; e.g. settlements of 1000 then 1050 with a
                    // multiplier of 100 give 50 * 100 * 100 / 1000 = 500.
                    if (m_nSelIndex >= 1)
                        UpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1]) * 100L * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    else
                        UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                } else if ((m_TechData.m_lClosePrice.length > 1) && (m_nSelIndex > 0) && (m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0)) {
                    if (m_nSelIndex >= 1)
                        UpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    else
                        UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];

                    if (m_nSelIndex >= 1)
                        UpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1]) * 100L * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    else
                        UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                } else {
                    // -1000 times the multiplier marks "no value"; the display lines below print
                    // placeholder text for it.
                    UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                }

                // Reference price for coloring open, high, low and close; the selected bar's own
                // close is used when it is bar 0.
                long tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - (((m_TechData.m_lClosePrice.length == 1) || (m_nSelIndex == 0)) ? 0 : 1)];

                if(m_dealinfo == null){
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }

                // Dates are shown as 8 characters using the same padding rule as getEveryQuJian.
                m_dealinfo[1][0] = "" + m_TechData.m_lDate[m_nSelIndex];
                if (m_dealinfo[1][0].length() < 8) {
                    m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                } else if (m_dealinfo[1][0].length() > 8) {
                    m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length() - 8, m_dealinfo[1][0].length());
                }

                m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][5] = UpPrice > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(UpPrice, m_lMultiples, m_nPoints) : "-.-";
                m_dealinfo[1][6] = UpRange > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(UpRange, m_lMultiples, m_nPoints) + "%" : "-.-%";


                m_infocolor[0] = fontColor;
                m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[5] = UpRange > 0 ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];

                // An average is labelled only once the selection has a full window for its period;
                // e.g. period 10 needs index 9 or later.
                m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1 ? "MA" + record.m_nKIndicate[2][2] : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1 ? "MA" + record.m_nKIndicate[2][3] : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1 ? "MA" + record.m_nKIndicate[2][4] : "";

				if (record.m_nKIndicate[2].length > 5) {
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5]) - 1 ? "MA" + record.m_nKIndicate[2][5] : "";
				}

                m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("") ? Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("") ? Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = !m_dealinfo[0][m_nRealTimeLen[0] + 3].equals("") ? Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";

                m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nPurpleColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_nYellowColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;

                // 动趋：显示下趋、上趋和参考介入
                if (record.m_bZFXFYunChouWeiWou == 1) {
                    // The alternate style replaces the average columns with its two trend lines
                    // and one reference price from m_cZFXFResultData.
                    m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1 ? "下趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1 ? "上趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1 ? "参考介入" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";

                    m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 3] = "";

                    m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
                    m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                    m_infocolor[m_nRealTimeLen[0] + 2] = m_nWhiteColor;
                    m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;
                }

                String Lable = "";
                // The indicator starts right after the average columns; with {7, 4, ...} that is
                // column 11, and the three cleared columns are refilled below.
                int nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                m_dealinfo[0][nStart] = "";
                m_dealinfo[0][nStart + 1] = "";
                m_dealinfo[0][nStart + 2] = "";
                m_dealinfo[1][nStart] = "";
                if (m_bIsShowJczb && m_bIsDpcw) {//第一位要空几个位置
                    m_dealinfo[0][nStart] = " ";
                    m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";
                    m_infocolor[nStart + 1] = m_infocolor[nStart] = fontColor;
                } else {
                    // Most indicators show a value only once the selection has a full window for
                    // their first period; these tests use the full bar index, while values are
                    // read from the slice at m_nSelIndex - m_nDispStartPos.
                    switch (m_nIndicate) {
                        case 3:
                            // Volume averages take their periods from row 3, the same row
                            // CalculatVolume reads.
                            m_dealinfo[0][nStart] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][2] : "";
                            if (!m_dealinfo[0][nStart].equals("")) {
                                m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart] = m_nBlueColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][4] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 4://MACD
                            Lable = "MACD" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0 ? Pub.UpPriceColor : m_nDownPriceColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= 1 ? "DIF" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= 1 ? "DEA" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 5://KDJ
                            Lable = "KDJ" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " K";
                                // KDJ, RSI, WR, PSY and BRAR values are multiplied by 100 before
                                // formatting, matching the fixed scale CreateDataImage gives these
                                // lines.
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= 1 ? "D" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= 1 ? "J" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nBlueColor;
                            }

                            break;
                        case 6://RSI
                            Lable = "RSI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " " + "RSI" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            break;
                        case 7://WR
                            Lable = "WR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 8://PSY
                            Lable = "PSY" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 9://BOLL
                            Lable = "BOLL" + GetCircles(m_nIndicate);

                            // The MID label needs a full window, but the values need one bar more.
                            m_dealinfo[0][nStart] = Lable + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? " MID" : "");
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
                        case 10://CCI
                            Lable = "CCI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 11://ROC
                            Lable = "ROC" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 12://ASI
                            Lable = "ASI";

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 13://WVAD
                            Lable = "WVAD" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 14://BIAS
                            Lable = "BIAS" + GetCircles(m_nIndicate);

                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " BIAS" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4]) - 1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][4] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                        case 15://EMV
                            Lable = "EMV" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " EMV";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            // MAEMV averages EMV, so its label waits until both windows are full:
                            // index N + M - 2.
                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 2 ? "MAEMV" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 16://DMI
                            Lable = "DMI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " DI1";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "DI2" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "ADX" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }

                            m_dealinfo[0][nStart + 3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "ADXR" : "";
                            if (!m_dealinfo[0][nStart + 3].equals("")) {
                                m_dealinfo[1][nStart + 3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 3] = m_nBlueColor;
                            }
                            break;
                        case 17://DMA
                            Lable = "DMA" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) {
                                m_dealinfo[0][nStart] += " DMA";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            // AMA averages DMA, so it needs both periods, like MAEMV.
                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 2 ? "AMA" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 18://TRIX
                            Lable = "TRIX" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " TRIX";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "TRMA" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 19://BRAR
                            Lable = "BRAR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " AR";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "BR" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 20://VR
                            Lable = "VR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 21://OBV
                            Lable = "OBV";

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception err) {
            TztLog.e("error",TztLog.getStackTraceString(err));
        }
    }

	//---------------------------------------------------------------------------------------------
	public void CalculatXPos(CRect rRect,int nStart, int nLen,int nPointDivCount)
	{
		// The first X sits half a slot plus one pixel in from the left edge and each later bar one
		// slot further right; e.g. left 40 and slot 8 give 45, 53, 61 and so on.
		int nPoint = rRect.left + ((nPointDivCount == 1) ? 0 : nPointDivCount/2) +1;  // 第一个点
		int j = 0;
		for (int i=nStart;i<nStart+nLen;i++)
		{
			if (i == nStart) m_pXYPos.m_x[j] = nPoint;
			else m_pXYPos.m_x[j] = m_pXYPos.m_x[j-1]+nPointDivCount;

			j++;
		}
	}

	//---------------------------------------------------------------------------------------------
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData, CRect rRect,int nStart, int nLen, long lMaxDelta)
	{
		// Maps both trend lines of every slice entry to Y on the same scale as the candles, so
		// they overlay them; the results go into the PosY arrays that CreateDataImage hands to
		// DrawPrice. A zero range or missing data leaves them unset.
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;

		if (m_cZFXFResultData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		
		int nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp,tmp2,i;			
		for (i=0; i<lData.m_lShangQuShiXian.length; i++)
		{					
			tmp = (int)(nYPoint - nDiv*(lData.m_lShangQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[lMulti]);
			tmp2 = (int)(nYPoint - nDiv*(lData.m_lXiaQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[lMulti]);
			
			lData.m_lShangQuShiXianPosY[i] = tmp;
			lData.m_lXiaQuShiXianPosY[i] = tmp2;
		}	
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatOutFundPrice(TechData lData, CRect rRect,int nStart, int nLen, long lMaxDelta,boolean bHuoBi)
	{
		// Copies the close and m_lTotal of each visible bar into m_pAvg5 and m_pAvg10 and maps
		// both onto the price scale; DrawPrice draws them and the info panel reads them. A zero
		// range or null data leaves them unset.
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		int nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp,tmp2=0,i,j=0;
								
		for (i=nStart;i<nStart+nLen;i++) // 循环曲线坐标个数
		{
			long price = lData.m_lClosePrice[i];
			long price2 = lData.m_lTotal[i];
			
			if (price > m_lMinPrice || price < m_lMaxPrice) // 是否超过Y轴边界
			{
				tmp = (int)(nYPoint - nDiv*(price-m_lMinPrice)/Pub.g_lMulti[lMulti]);
				tmp2 = (int)(nYPoint - nDiv*(price2-m_lMinPrice)/Pub.g_lMulti[lMulti]);						
			}		
			else tmp = 0;					
			
			// 成交价
			m_pResultData.m_pAvg5[j] = price;	
			m_pResultData.m_pAvg10[j] = price2;			
				
			m_pXYPos.m_ypAvg5[j] = tmp;					
			m_pXYPos.m_ypAvg10[j] = tmp2;

			j++; // 点++
		}		
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatPrice(TechData lData, CRect rRect,int nStart, int nLen, long lMaxDelta)
	{
		// Computes a moving average of closes for each period in row 2 of the indicator table,
		// into m_pAvg5, 10, 20 and 30 in table order. The window starts period - 1 bars before the
		// page, so the first visible bar already has a full average when history allows; e.g. a
		// page starting at bar 100 with period 5 sums bars 96 to 100 into slot 0.
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta);		
		int nType=0,nYPoint = rRect.top + rRect.Height();
				
		for (int k=2;k<=record.m_nKIndicate[2].length-1;k++) // 循环条件个数
		{
			// A "-1" or non-positive period is skipped without taking a slot, so later periods
			// move into the earlier arrays.
			if (record.m_nKIndicate[2][k].equals("-1")) continue; // 无此条件			
			int nBegin=nStart,nDay=Pub.parseInt(record.m_nKIndicate[2][k]);

			if (nDay<1) continue;
			if (nBegin-nDay>=0) nBegin-=nDay-1;
			else nBegin=0;
			long lPriceSum=0;
			int  tmp,nCount=0,index=0;
			long lPrice;
			for (int i=nBegin;i<nStart+nLen;i++) // 循环曲线坐标个数
			{
				nCount++;
				lPriceSum += lData.m_lClosePrice[i];
				// The running sum adds each close and, once the window is full, drops the close
				// that falls out of it.
				if (nCount == nDay) // 根据需要天数计算
				{
					lPrice = lPriceSum/nDay;						
				}
				else if (nCount>nDay) // 超过了需要的天数
				{
					lPriceSum -= lData.m_lClosePrice[i-nDay];
					lPrice = lPriceSum/nDay;
				}
				else // 不到取X轴坐标区
				{
					if (i+nStart<nDay-1) index++;
					continue;
				}				
				if (lPrice > m_lMinPrice || lPrice < m_lMaxPrice) // 是否超过Y轴边界
					tmp = (int)(nYPoint - nDiv*(lPrice-m_lMinPrice)/Pub.g_lMulti[lMulti]);
				else tmp = 0;					
				
				// A Y of 0 marks an average outside the panel; DrawPrice skips segments touching
				// it.
				if (tmp<rRect.top) tmp = 0; // 超过坐标区边界
				else if (tmp>rRect.bottom) tmp = 0;
					
				switch(nType)
				{
				case 0: m_pResultData.m_pAvg5[index] = lPrice;m_pXYPos.m_ypAvg5[index] = tmp;break;
				case 1: m_pResultData.m_pAvg10[index] = lPrice;m_pXYPos.m_ypAvg10[index] = tmp;break;
				case 2: m_pResultData.m_pAvg20[index] = lPrice;m_pXYPos.m_ypAvg20[index] = tmp;break;
				case 3: m_pResultData.m_pAvg30[index] = lPrice;m_pXYPos.m_ypAvg30[index] = tmp;break;
				}			
				index++;
			}
			nType++;			
		}		
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatVolume(TechData lData, CRect rRect,
			int nStart, int nLen, long lMaxDelta)
	{
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
				
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		int nType=0,nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp=0,i=0,j=0;		
		
		// 成交量
		for (i=nStart;i<nStart+nLen;i++) // 循环曲线坐标个数
		{
			m_pResultData.m_iLine1[j] = lData.m_lTotal[i];
			m_pXYPos.m_yiLine1[j] = (int)(nYPoint - nDiv*lData.m_lTotal[i]/Pub.g_lMulti[lMulti]);
			j++;
		}			
		nType++;
				
		for (int k=2;k<=5;k++) // 循环条件个数
		{
			if (record.m_nKIndicate[3][k].equals("-1")) continue; // 无此条件

			int nBegin=nStart,nDay=Pub.parseInt(record.m_nKIndicate[3][k]);

			if (nBegin-nDay>=0) nBegin-=nDay-1;
			else nBegin=0;
			long lPriceSum=0,lPrice;
			int  nCount=0,index=0;
			for (i=nBegin;i<nStart+nLen;i++) // 循环曲线坐标个数
			{
				nCount++;
				lPriceSum += lData.m_lTotal[i];

				if (nCount == nDay && nDay>0) // 根据需要天数计算
				{
					lPrice = lPriceSum/nDay;	
				}
				else if (nCount>nDay && nDay>0) // 超过了需要的天数
				{
					lPriceSum -= lData.m_lTotal[i-nDay];
					lPrice = lPriceSum/nDay;
				}
				else // 不到取X轴坐标区
				{
					if (i+nStart<nDay-1) index++;
					continue;
				}				
					
				tmp = (int)(nYPoint - nDiv*lPrice/Pub.g_lMulti[lMulti]);
				switch(nType)
				{
				case 1: 
					m_pResultData.m_iLine2[index] = lPrice;
					m_pXYPos.m_yiLine2[index] = tmp;					
					break;
				case 2: 
					m_pResultData.m_iLine3[index] = lPrice;
					m_pXYPos.m_yiLine3[index] = tmp;					
					break;
				case 3: 
					m_pResultData.m_iLine4[index] = lPrice;
					m_pXYPos.m_yiLine4[index] = tmp;					
					break;
				}							
				index++;
			}
			nType++;			
		}		
	}

	//---------------------------------------------------------------------------------------------
	private final long  EMA(long X,long N,long Y)
	{
		// One exponential-average step with weight 2 / (N + 1); e.g. X 110, N 12 and a previous
		// value of 100 give (220 + 1100) / 13 = 101 after truncation.
		return (2*X+(N-1)*Y)/(N+1);
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatMACD(TechData lData,int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
		if (nCircles==null) return;
		if (nCircles.length!=3) return; // MACD目前只支持三个周期
		
		long AX=0,BX=0,CX=0;
		int nIndex=0;		

		for (int i=0;i<m_nAnsCount;i++)
		{
			if (i>0)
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
			if (i>=nStart)
			{
				m_pResultData.m_iLine3[nIndex] = AX-BX;
				m_pResultData.m_iLine2[nIndex] = CX;
				m_pResultData.m_iLine1[nIndex] = 2*(m_pResultData.m_iLine3[nIndex] - m_pResultData.m_iLine2[nIndex]);
				nIndex++;
				if (nIndex >= nLen) break;
			}
		}		
	}

	//---------------------------------------------------------------------------------------------
	private final long SMA(long X,long N,long M,long Y)
	{
		// One weighted smoothing step (M*X + (N-M)*Y) / N; e.g. X 90, N 3, M 1 and Y 60 give 70.
		return (M*X+(N-M)*Y)/N;
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatKDJ(TechData lData, int nStart, int nLen,int nCircles[])
	{
		// RSV places the close within the high-low range of the last nCircles[0] bars (fewer near
		// the start), scaled by the multiplier; e.g. high 120, low 100, close 115 and a multiplier
		// of 100 give 75. K smooths RSV over nCircles[1], D smooths K over nCircles[2], and J = 3K
		// - 2D. Computed from bar 0 so page values carry the history.
		if (lData == null) return;
		
		int nIndex=0,j;
		long lLine1=0,lLine2=0,lLine3=0;
		long lMax=0,lMin=0,lRSV;

		for (int i=0;i<m_nAnsCount;i++)
		{					
			if (i==0) 
			{
				if (lData.m_lMaxPrice[i] != lData.m_lMinPrice[i])
					lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i])*Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
				else 
					lRSV = 0;
				
				lLine1 = SMA(lRSV,nCircles[1],1,0);
				lLine2 = SMA(lLine1,nCircles[2],1,0);
				lLine3 = 3*lLine1-2*lLine2;
			}
			else if (i<=nCircles[0]-1) 
			{
				for (j=0;j<=i;j++)
				{
					if (j==0) 
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else 
					{
						if (lMax < lData.m_lMaxPrice[j]) lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j]) lMin = lData.m_lMinPrice[j];
					}
				}	
				
				if (lMax != lMin) 
					lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
				else 
					lRSV = 0;
					
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = 3*lLine1-2*lLine2;
			}
			else 
			{
				for (j=i+1-nCircles[0];j<=i;j++)			
				{
					if (j==i+1-nCircles[0])
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else 
					{
						if (lMax < lData.m_lMaxPrice[j]) lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j]) lMin = lData.m_lMinPrice[j];
					}
				}	
				
				if (lMax != lMin) 
					lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
				else 
					lRSV = 0;
					
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = 3*lLine1-2*lLine2;			
			}		
			// Values are written only from the page start and stop after nLen entries.
			if (i>=nStart)
			{
				m_pResultData.m_iLine1[nIndex] = lLine1;
				m_pResultData.m_iLine2[nIndex] = lLine2;
				m_pResultData.m_iLine3[nIndex] = lLine3;
				nIndex++;
				if (nIndex >= nLen) break;
			}			
		}
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatRSI(TechData lData, int nStart, int nLen,int nCircles[])
	{
		// Two RSI lines. Up and down moves are summed until each period is reached and then
		// smoothed as ((N - 1) * previous + 10 * move) / N at ten times scale; the result is
		// (nMultiples * up / (up + down) + 5) / 10, e.g. up 30, down 10 and nMultiples 1000 give
		// 75. Values are written at nIndex on every bar, but nIndex advances only from the page
		// start, so earlier results are overwritten.
		if (lData == null) return;
		
		int nIndex=0;

		int nMultiples = (int)Pub.g_lMulti[m_lMultiples+1];		
		long upsum1=0,downsum1=0,AX1=0,BX1=0;
		long upsum2=0,downsum2=0,AX2=0,BX2=0;

		for (int i=0;i<m_nAnsCount;i++)
		{					
			if (i==0) 
			{
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;				
			}
			else 
			{
				// 第一周期
				if (i<nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum1 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum1 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					m_pResultData.m_iLine1[nIndex] = 0;
				}
				else if (i==nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum1 += lData.m_lClosePrice[i] - lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum1 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					// At the period itself the plain sums give the first value, and the smoothed
					// state starts from their averages.
					AX1 = 10*upsum1/nCircles[0];
					BX1 = 10*downsum1/nCircles[0];
					if (AX1+BX1 != 0)
						m_pResultData.m_iLine1[nIndex] = (nMultiples*upsum1/(upsum1+downsum1)+5)/10;
					else 
						m_pResultData.m_iLine1[nIndex] = 0;               
				}
				else 
				{
					if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i-1])
					{
						AX1 = (nCircles[0]-1)*AX1+10*(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
						BX1 *= (nCircles[0]-1);
					}
					else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i-1])
					{
						AX1 *= (nCircles[0]-1);
						BX1 = 10*(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])+(nCircles[0]-1)*BX1;
					}
					else 
					{
						AX1 *= (nCircles[0]-1);
						BX1 *= (nCircles[0]-1);
					}
					AX1 /= nCircles[0];
					BX1 /= nCircles[0];
					if (AX1+BX1 != 0)
						m_pResultData.m_iLine1[nIndex] = (nMultiples*AX1/(AX1+BX1)+5)/10;
					else 
						m_pResultData.m_iLine1[nIndex] = 0;               
				}

				// 第二周期
				if (i<nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum2 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum2 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					m_pResultData.m_iLine2[nIndex] = 0;
				}
				else if (i==nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum2 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum2 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					AX2 = 10*upsum2/nCircles[1];
					BX2 = 10*downsum2/nCircles[1];
					if (AX2+BX2 != 0)
						m_pResultData.m_iLine2[nIndex] = (nMultiples*upsum2/(upsum2+downsum2)+5)/10;
					else 
						m_pResultData.m_iLine2[nIndex] = 0;
				}
				else 
				{
					if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i-1])
					{
						AX2 = (nCircles[1]-1)*AX2+10*(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
						BX2 *= (nCircles[1]-1);
					}
					else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i-1])
					{
						AX2 *= (nCircles[1]-1);
						BX2 = 10*(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])+(nCircles[1]-1)*BX2;
					}
					else 
					{
						AX2 *= (nCircles[1]-1);
						BX2 *= (nCircles[1]-1);
					}
					AX2 /= nCircles[1];
					BX2 /= nCircles[1];
					if (AX2+BX2 != 0)
						m_pResultData.m_iLine2[nIndex] = (nMultiples*AX2/(AX2+BX2)+5)/10;
					else 
						m_pResultData.m_iLine2[nIndex] = 0;
				}
			}			
			if (i>=nStart)
			{
				nIndex++;
				if (nIndex >= nLen) break;
			}			
		}
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatWR(TechData lData, int nStart, int nLen,int nCircles[])
	{
		// One line: (highest high - close) * 100 / (high - low) over the last nCircles[0] bars,
		// scaled by Pub.g_lMulti[m_lMultiples - 2]; e.g. high 120, low 100 and close 105 give 75
		// before scaling. Needs m_lMultiples of at least 2, and bars before a full window give 0.
		if (lData == null) return;
		if (m_lMultiples<2) return;
		
		if (lData == null) return;

		int nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];
		int nIndex=0;
		long lMax=0,lMin=0;

		for (int i=0;i<1;i++) // 目前为1条曲线
		{					
			if (nCircles[i]<=0)
			{
				for (int j=0;j<m_nAnsCount;j++)
				{
					m_pResultData.m_iLine1[nIndex]=0;
				}
			}
			else 
			{			
				for (int j=0;j<m_nAnsCount;j++)
				{
					if (j<nCircles[i]-1) 
					{
						m_pResultData.m_iLine1[nIndex] = 0;
					}
					else 
					{
						for (int k=j+1-nCircles[i];k<=j;k++)			
						{
							if (k==j+1-nCircles[i])
							{
								lMax = lData.m_lMaxPrice[k];
								lMin = lData.m_lMinPrice[k];
							}
							else 
							{
								if (lMax < lData.m_lMaxPrice[k]) lMax = lData.m_lMaxPrice[k];
								if (lMin > lData.m_lMinPrice[k]) lMin = lData.m_lMinPrice[k];
							}
						}	

						if (lMax != lMin) 						
							m_pResultData.m_iLine1[nIndex] = (lMax-lData.m_lClosePrice[j])*100/(lMax-lMin);						
						else 
							m_pResultData.m_iLine1[nIndex] = 0;
					}										
					if (j>=nStart)
					{
						m_pResultData.m_iLine1[nIndex] *= nMultiples;
						nIndex++;
						if (nIndex >= nLen) break;
					}			
				}	
			}
		}		
	}

	//---------------------------------------------------------------------------------------------
	private void CalculatPSY(TechData lData, int nStart, int nLen,int nCircles[])
	{
		// Share of rising closes over the last nCircles[0] comparisons, times the multiplier; e.g.
		// 6 rises out of 12 with a multiplier of 100 give 50. Bars with a full window count rises
		// inside it, and near the start of history the window shrinks to the bars available.
		if (lData == null) return;
				
		int nMultiples=(int)Pub.g_lMulti[m_lMultiples],nTotalUP=0,nDays=nCircles[0]-1,nIndex=0;
		int nBegin=nStart-nDays;

		for (int m=0;m<nDays+nLen&&m<m_nAnsCount&&nIndex<m_pResultData.m_iLine1.length;m++)
		{
			nTotalUP = 0;		
			if (m>=nDays) 
			{
				for (int j=m-nDays;j<=m;j++)
				{
					if (nBegin+j<=0) continue;
					if (nBegin+j>=lData.m_lClosePrice.length) continue;
					if (lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1])
						nTotalUP++;
				}
				m_pResultData.m_iLine1[nIndex] = nMultiples*nTotalUP/nCircles[0];
				nIndex++;
			}
			else if (nBegin+m<0)
			{
				if (m==0) nTotalUP++;
				for (int j=1;j<=m;j++)
				{
					if (j>=lData.m_lClosePrice.length) continue;
					if (lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1])
					{
						nTotalUP++;
					}
				}
				m_pResultData.m_iLine1[nIndex] = nMultiples*nTotalUP/(m+1);
				nIndex++;
			}
		}
	}

	//---------------------------------------------------------------------------------------------	

	private void CalculatBOLL(TechData lData, int nStart, int nLen, final int[] nCircles) {
		// The middle band is the mean close over nCircles[0] bars; the upper and lower bands are
		// nCircles[1] integer standard deviations away. E.g. closes 10, 12 and 14 with period 3
		// and width 2 give mid 12 and a squared-deviation mean of 8 / 3 = 2, so the deviation is 1
		// and the bands are 14 and 10.
		if (lData != null) {
			int v = 0, j = 0;
			int nRetCount = nCircles[0] - 1;
			int nAddr = nStart - nRetCount;

			for (int i = 0; i < nRetCount + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < (nCircles[0] - 1)) {
					m_pResultData.m_iLine1[v] = 0;
					m_pResultData.m_iLine2[v] = 0;
					m_pResultData.m_iLine3[v] = 0;
				} else {
					long lTotal = 0;
					long lTemp = 0;
					for (j = i - nRetCount; j <= i; j++) {
						if (nAddr + j >= 0 && nAddr + j < lData.m_lClosePrice.length) {
							lTotal = lTotal + lData.m_lClosePrice[nAddr + j];
						}
					}
							
					m_pResultData.m_iLine1[v] = lTotal / nCircles[0]; //MB

					for (j = i - nRetCount; j <= i; j++) {
						if (nAddr + j >= 0 && nAddr + j < lData.m_lClosePrice.length) {
							lTemp = lTemp
									+ ((m_pResultData.m_iLine1[v] - lData.m_lClosePrice[nAddr + j]) * (m_pResultData.m_iLine1[v] - lData.m_lClosePrice[nAddr + j]));
						}
					}

					lTemp = (long) Math.sqrt(lTemp / nCircles[0]);
					m_pResultData.m_iLine2[v] = m_pResultData.m_iLine1[v] + nCircles[1] * lTemp; //UP
					m_pResultData.m_iLine3[v] = m_pResultData.m_iLine1[v] - nCircles[1] * lTemp; //DN
					v++;
				}
			}
		}
	}

	public void CalculatCCI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0, j = 0;
			try {

				for (int i = nStart; i < nStart + nLen; i++) {
					if (i >= m_nAnsCount)
						continue;

					// Bars without a full window show 0, and v advances so each slot stays aligned
					// with its bar.
					if (i < (nCircles[0] - 1)) {
						m_pResultData.m_iLine1[v] = 0;
						v++;
					} else {
						long lTotal1 = 0;
						long lTotal2 = 0;
						long lTotal3 = 0;

						// The typical price is the average of open, high, low and close, summed
						// with truncation per bar.
						for (j = i + 1 - nCircles[0]; j <= i; j++) {
							lTotal1 += (lData.m_lClosePrice[j] 
									+ lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
						}						
						lTotal2 = lTotal1 / nCircles[0]; 

						// mean deviation, truncated to a whole number after each step
						for (j = 0 + i + 1 - nCircles[0]; j <= i; j++) {
							lTotal3 = (long) (lTotal3
									+ Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4 - lTotal2));
						}

						long D = lTotal3;
						D /= nCircles[0];

						// (TP - mean) * 1000 / (15 * D) equals dividing by 0.015 times the mean
						// deviation, scaled by the multiplier; a deviation of 0 gives 0.
						if (D > 0)
							m_pResultData.m_iLine1[v] = (int) (((double) (lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 4 - lTotal2) * 1000
									* Pub.g_lMulti[m_lMultiples] / (15 * D));
						else
							m_pResultData.m_iLine1[v] = 0;

						v++;
					}
				}
			} catch (java.lang.NullPointerException e) {

			}
		}
	}

	/**
	 * Percent change from nCircles[0] bars earlier, times the multiplier; e.g. 110 after 100 with
	 * a multiplier of 100 gives 1000. Bars without that much history give 0.
	 */
	public void CalculatROC(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < nCircles[0])
					m_pResultData.m_iLine1[v] = 0;
				else
					m_pResultData.m_iLine1[v] = Pub.g_lMulti[m_lMultiples] * 100L * (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - nCircles[0]])	/ (lData.m_lClosePrice[i - nCircles[0]]);
				v++;
			}
		}
	}

	/**
	 * Both periods are nCircles[0]. Up and down moves (only the larger kept, both zeroed on a tie)
	 * and true range are computed from 3N bars before the page, with bars at index 0 or before as
	 * zeros. Rolling N-bar sums give DI1 and DI2 as percentages times the multiplier; ADX averages
	 * |DI2 - DI1| / (DI2 + DI1) over N, and ADXR averages ADX with its value N entries later.
	 */
	public void CalculatDMI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int M1 = nCircles[0];
			int M2 = nCircles[0];
			long[] HD = new long[nLen + M1 + M2 + M2];
			long[] LD = new long[nLen + M1 + M2 + M2];
			long[] TRi = new long[nLen + M1 + M2 + M2];
			int D = 0;

			for (int i = nStart - M1 - M2 - M2; i < nStart + nLen; i++) {
				if (i <= 0) {
					HD[D] = 0;
					LD[D] = 0;
					TRi[D] = 0;
				} else {
					HD[D] = lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] > 0 ? lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] : 0;

					LD[D] = lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] > 0 ? lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] : 0;

					if (HD[D] > LD[D])
						LD[D] = 0;
					else if (HD[D] < LD[D])
						HD[D] = 0;
					else {
						LD[D] = 0;
						HD[D] = 0;
					}

					// True range is the largest of today's range and the distances from the
					// previous close to today's high and low.
					long A = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
					long B = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i - 1]);
					long C = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i - 1]);

					if (A >= B && A >= C)
						TRi[D] = A;
					else if (B >= A && B >= C)
						TRi[D] = B;
					else
						TRi[D] = C;
				}
				D++;
			}

			long[] DI1 = new long[nLen + M2 + M2];
			long[] DI2 = new long[nLen + M2 + M2];

			long DMP = 0;
			long DMM = 0;
			long TR = 0;

			for (int i = 0; i < M1; i++) {
				DMP += HD[i] > LD[i] ? HD[i] : 0;
				DMM += LD[i] > HD[i] ? LD[i] : 0;
				TR += TRi[i];
			}

			for (int i = 0; i < nLen + M2 + M2; i++) {
				DMP = HD[i + M1] + DMP - HD[i];
				DMM = LD[i + M1] + DMM - LD[i];
				TR = TRi[i + M1] + TR - TRi[i];
				DI1[i] = TR == 0 ? 0 : 100 * DMP * Pub.g_lMulti[m_lMultiples] / TR;
				DI2[i] = TR == 0 ? 0 : 100 * DMM * Pub.g_lMulti[m_lMultiples] / TR;
				// The first 2N entries serve only as warm-up for ADX and are not stored on the
				// page.
				if (i > M2 + M2) {
					m_pResultData.m_iLine1[i - M2 - M2] = DI1[i];
					m_pResultData.m_iLine2[i - M2 - M2] = DI2[i];
				}
			}

			long[] ADX = new long[nLen + M2];

			long sum = 0l;
			for (int i = 0; i < M2; i++) {
				sum += DI2[i] + DI1[i] != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 / (DI2[i] + DI1[i]) : 0;
			}

			long A, B;

			for (int i = 0; i < nLen + M2; i++) {
				A = DI2[i + M2] + DI1[i + M2];
				B = DI2[i] + DI1[i];
				long C = 0L;

				if (A != 0)
					C = Math.abs(DI2[i + M2] - DI1[i + M2]) * 100 * Pub.g_lMulti[m_lMultiples] / A;
				sum = sum + C - (B != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 * Pub.g_lMulti[m_lMultiples] / B : 0);
				ADX[i] = sum / M2;

				if (i > M2) {
					m_pResultData.m_iLine3[i - M2] = ADX[i];
				}
			}

			for (int i = 0; i < nLen; i++) {
				m_pResultData.m_iLine4[i] = (ADX[i] + ADX[i + M2]) / 2;
			}
		}
	}

	public void CalculatDMA(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			int M1 = nCircles[0];
			int M2 = nCircles[1];
			long C1 = 0;
			long C2 = 0;
			long[] DMA = new long[nLen + M1];
			int d = 0;

			int K = nStart - M1;

			for (int i = K; i < nStart + nLen; i++) {
				if (i < (M2 - 1)) {
					DMA[d] = 0;
				} else {
					if (C1 == 0 && C2 == 0) {
						for (int j = 0; j < M1; j++)
							C1 += lData.m_lClosePrice[i - j];

						C2 = C1;

						for (int j = 0; j < M2 - M1; j++)
							C2 += lData.m_lClosePrice[i - M1 - j];

					} else {
						C1 = lData.m_lClosePrice[i] + C1 - lData.m_lClosePrice[i - M1];
						C2 = lData.m_lClosePrice[i] + C2 - lData.m_lClosePrice[i - M2];
					}

					DMA[d] = C1 / M1 - C2 / M2;
				}
				d++;
			}

			for (int j = 0; j < nLen; j++) {
				m_pResultData.m_iLine1[v] = DMA[j + M1];
				v++;
			}

			v = 0;
			long sum = 0l;

			for (int i = 0; i < M1; i++) {
				sum += DMA[i];
			}

			int k = nStart;
			for (int i = 0; i < nLen; i++) {
				sum = DMA[i + M1] + sum - DMA[i];
				if (k < M1 + M2 - 2) {
					m_pResultData.m_iLine2[v] = 0;
				} else {
					m_pResultData.m_iLine2[v] = sum / M1;
				}
				k++;
				v++;
			}
		}
	}

	public void CalculatTRIX(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int j = 0;
			int M1 = nCircles[0];
			int M2 = nCircles[1];
			long[] AX = new long[nStart + nLen];
			long[] BX = new long[nStart + nLen];

			AX[0] = lData.m_lClosePrice[0];
			for (int i = 1; i < nStart + nLen; i++) {
				AX[i] = (2 * lData.m_lClosePrice[i] + AX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			BX[0] = AX[0];
			for (int i = 1; i < nStart + nLen; i++) {
				BX[i] = (2 * AX[i] + BX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			AX[0] = BX[0]; 
			for (int i = 1; i < nStart + nLen; i++) {
				AX[i] = (2 * BX[i] + AX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			long[] TRIX = new long[nLen + M2];

			int TRindex = 0;

			for (int i = nStart - M2; i < nStart + nLen; i++) {
				if (i > 0 && AX[i - 1] != 0)
					TRIX[TRindex] = 100l * Pub.g_lMulti[m_lMultiples] * (AX[i] - AX[i - 1]) / AX[i - 1];
				else
					TRIX[TRindex] = 0;
				TRindex++;
			}

			j = 0;
			long sum = 0L;

			for (int k = 0; k < M2; k++) {
				sum += TRIX[k];
			}

			for (int k = 0; k < nLen; k++) {
				sum = TRIX[k + M2] + sum - TRIX[k];
				if (nStart + k >= M2) {
					m_pResultData.m_iLine2[j] = sum / M2;
				} else
					m_pResultData.m_iLine2[j] = 0;
				j++;
			}

			for (int k = 0; k < nLen; k++) {
				m_pResultData.m_iLine1[k] = TRIX[k + M2];
			}
		}
	}

	/**
	 * AR sums high - open over open - low, and BR sums the positive parts of high - previous close
	 * over previous close - low, both over nCircles[0] bars and times the multiplier; a zero
	 * divisor gives 0. AR is 0 for bars before index nCircles[0] + 1.
	 */
	public void CalculatBRAR(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < (nCircles[0] + 1)) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					long lTemp1 = 0;
					long lTemp2 = 0;
					long lTemp3 = 0;
					long lTemp4 = 0;

					for (int j = 0; j < nCircles[0]; j++) {
						lTemp1 = lTemp1 + (lData.m_lMaxPrice[i - j] - lData.m_lOpenPrice[i - j]);
						lTemp2 = lTemp2 + (lData.m_lOpenPrice[i - j] - lData.m_lMinPrice[i - j]);
						lTemp3 = lTemp3 + ((lData.m_lMaxPrice[i - j] - lData.m_lClosePrice[i - j - 1]) > 0 ? (lData.m_lMaxPrice[i - j] - lData.m_lClosePrice[i - j - 1]) : 0);
						lTemp4 = lTemp4 + ((lData.m_lClosePrice[i - j - 1] - lData.m_lMinPrice[i - j]) > 0 ? (lData.m_lClosePrice[i - j - 1] - lData.m_lMinPrice[i - j]) : 0);
					}
					
					m_pResultData.m_iLine1[v] = lTemp2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * lTemp1 / lTemp2; //AR
					m_pResultData.m_iLine2[v] = lTemp4 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * lTemp3 / lTemp4; //BR
				}
				v++;
			}
		}
	}

	/**
	 * Volume on rising bars plus half the flat volume, over volume on falling bars plus half the
	 * flat volume, times 100 and the multiplier over nCircles[0] bars; e.g. up 300, down 100, flat
	 * 0 and a multiplier of 100 give 30000. A zero divisor gives 0.
	 */
	public void CalculatVR(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < nCircles[0]) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					long avs = 0;
					long bvs = 0;
					long cvs = 0;

					for (int k = 0; k < nCircles[0]; k++) {
						if (lData.m_lClosePrice[i - k] > lData.m_lClosePrice[i - k - 1]) {
							avs = avs + lData.m_lTotal[i - k];
						} else if (lData.m_lClosePrice[i - k] < lData.m_lClosePrice[i - k - 1]) {
							bvs = bvs + lData.m_lTotal[i - k];
						} else {
							cvs = cvs + lData.m_lTotal[i - k];
						}
					}
					m_pResultData.m_iLine1[v] = (cvs / 2 + bvs) == 0 ? 0 : 100L * Pub.g_lMulti[m_lMultiples] * (cvs / 2 + avs) / (cvs / 2 + bvs);
				}
				v++;
			}
		}
	}

	/**
	 * Running total from bar 0: volume is added on a higher close and subtracted otherwise, flat
	 * closes included; only page values are stored.
	 */
	public void CalculatOBV(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long obv = 0;
			int v = 0;

			for (int i = 0; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i == 0) {
					obv = 0;
				} else if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1]) {
					obv = obv + lData.m_lTotal[i];
				} else {
					obv = obv - lData.m_lTotal[i];
				}

				if (i >= nStart && i < nStart + nLen) {
					m_pResultData.m_iLine1[v] = obv;
					v++;
				}
			}
		}
	}

	public void CalculatASI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long SI[] = new long[nStart + nLen];
			SI[0] = 0;

			for (int i = 1; i < nStart + nLen; i++) {
				long A = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i - 1]);
				long B = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i - 1]);
				long C = Math.abs(lData.m_lMaxPrice[i] - lData.m_lMinPrice[i - 1]);
				long D = Math.abs(lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1]);
				long R;

				if (A >= B && A >= C) {
					R = A + B / 2 + D / 4;
				} else if (B >= A && B >= C) {
					R = B + A / 2 + D / 4;
				} else {
					R = C + D / 4;
				}

				long E = lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1];
				long F = lData.m_lClosePrice[i] - lData.m_lOpenPrice[i];
				long G = lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1];
				long X = E + F / 2 + G;

				long K = A > B ? A : B;

				long L = 3;
				SI[i] = 50 * X * K / R / L;
			}

			for (int i = 0; i < nStart; i++) {
				m_pResultData.m_iLine1[0] += SI[i];
			}

			for (int i = 1; i < nLen; i++) {
				m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + SI[nStart + i - 1];
			}
		}
	}

	/**
	 * EM is 100 * (midpoint - previous midpoint) * (high - low) / volume per bar; EMV is its
	 * rolling N-bar sum (0 before N) and MAEMV the M-bar average of EMV. A zero volume up to the
	 * page end throws, and CalculatIndicate then falls back to volume.
	 */
	public void CalculatEMV(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int N = nCircles[0];
			int M = nCircles[1];

			long EM[] = new long[nStart + nLen];
			long EMV[] = new long[nStart + nLen];
			long MAEMV[] = new long[nStart + nLen];
			EM[0] = 0L;

			for (int i = 1; i < nStart + nLen; i++) {
				long A = (lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 2;
				long B = (lData.m_lMaxPrice[i - 1] + lData.m_lMinPrice[i - 1]) / 2;
				long C = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];

				EM[i] = 100 * (A - B) * C / lData.m_lTotal[i];
			}

			long K = 0;

			for (int i = 0; i < N && i < EM.length; i++) {
				K = K + EM[i];
			}

			for (int i = 0; i < nStart + nLen; i++) {
				if (i >= N) {
					K = EM[i] + K - EM[i - N];
					EMV[i] = K;
				} else{
					EMV[i] = 0;
				}
			}

			for (int i = 0; i < nLen; i++) {
				m_pResultData.m_iLine1[i] = EMV[i + nStart];
			}

			long EMV9 = 0L;

			for (int i = 0; i < M && i < EM.length; i++) {
				EMV9 = EMV9 + EMV[i];
			}

			for (int i = M; i < nStart + nLen; i++) {
				EMV9 = EMV[i] + EMV9 - EMV[i - M];
				MAEMV[i] = EMV9 / M;
			}
			for (int i = 0; i < nLen; i++) {
				m_pResultData.m_iLine2[i] = MAEMV[i + nStart];
			}
		}
	}

	/**
	 * (close - open) * volume / (high - low) for each visible bar, 0 when high equals low.
	 */
	public void CalculatWVAD(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i] == 0) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					m_pResultData.m_iLine1[v] = (lData.m_lClosePrice[i] - lData.m_lOpenPrice[i]) * lData.m_lTotal[i] / (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
				}
				v++;
			}
		}
	}

	/**
	 * Percent distance of the close from its averages over the first, second and third period,
	 * times the multiplier. Each longer sum extends the shorter one by the extra bars only, so the
	 * periods must be in ascending order; a bar with fewer bars than a period before it gets 0 for
	 * that line.
	 */
	public void CalculatBIAS(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long lTotal1 = 0;
			long lTotal2 = 0;
			long lTotal3 = 0;
			long lAverage1 = 0;
			long lAverage2 = 0;
			long lAverage3 = 0;
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				lTotal1 = 0;
				lTotal2 = 0;
				lTotal3 = 0;
				lAverage1 = 0;
				lAverage2 = 0;
				lAverage3 = 0;

				if (i < nCircles[0]) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					for (int k = 0; k < nCircles[0]; k++) {
						lTotal1 += lData.m_lClosePrice[i - k];
					}

					lAverage1 = lTotal1 / nCircles[0];

					m_pResultData.m_iLine1[v] = (lData.m_lClosePrice[i] - lAverage1) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage1;
				}

				if (i < nCircles[1]) {
					m_pResultData.m_iLine2[v] = 0;
				} else {
					lTotal2 = lTotal1;

					for (int j = 0; j < nCircles[1] - nCircles[0]; j++) {
						lTotal2 += lData.m_lClosePrice[i - j - nCircles[0]];
					}

					lAverage2 = lTotal2 / nCircles[1];

					m_pResultData.m_iLine2[v] = (lData.m_lClosePrice[i] - lAverage2) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage2;
				}

				if (i < nCircles[2]) {
					m_pResultData.m_iLine3[v] = 0;
				} else {
					lTotal3 = lTotal2;

					for (int j = 0; j < nCircles[2] - nCircles[1]; j++) {
						lTotal3 += lData.m_lClosePrice[i - j - nCircles[1]];
					}

					lAverage3 = lTotal3 / nCircles[2];

					m_pResultData.m_iLine3[v] = (lData.m_lClosePrice[i] - lAverage3) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage3;
				}

				v++;
			}
		}
	}

	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int j = 0;
			for (int i = 0; i < m_nAnsCount; i++) {
				try {
					if ((i > nStart) && (i < lData.m_lZhuLiZhiJinXian.length)) {
						m_pResultData.m_iLine1[j] = lData.m_lZhuLiZhiJinXian[i];
						m_pResultData.m_iLine2[j] = lData.m_lShanHuZhiJinXian[i];

						j++;

						if (j >= nLen)
							break;
					}
				} catch (Exception e) {
				}
			}
		}

	}
}
