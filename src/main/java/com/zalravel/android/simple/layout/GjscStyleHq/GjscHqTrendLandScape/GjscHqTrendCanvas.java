/*
 * Draws a landscape intraday trend chart with price, average, volume, holding and capital-flow
 * lines, plus a side panel of quote figures and a crosshair readout. createReq sends a request
 * with action 20109, and setData writes its fields through setTrendReq from the current code,
 * start position and dates. getData routes the answer to getTrendData2013, which decodes the
 * Base64 fields into m_pResultData and m_lLevel and then calls CaltAfterGetData to lay out rects,
 * x positions and draw scales. onDraw renders the static chart once into pBitmapCache through
 * onDoDraw, then copies that cache on every call and draws the readout and crosshair over it.
 * Arrays are sized by m_nMaxCount and filled up to m_nAnsCount, and m_nStartPos carries over so
 * later requests ask from the last loaded point.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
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
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.SaveReqToDB;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

public class GjscHqTrendCanvas extends GjscHqTrendBase {
    /**
     * Becomes true only when the answer's level field is "2" and its level2bin field is non-empty.
     * It gates capital-flow parsing and the phone tap that switches the lower indicator.
     */
    private boolean m_bLevel; /* 资金流向 */
    /**
     * Read from eight bytes of the BinData header in getTrendData2013.
     */
    public long m_lFreeVolume;
    /**
     * Four-byte header value divided by 100; shown in slot 10 of the crosshair readout.
     */
    public long m_lNowVolume;
    public GjscTrendResultData m_pResultData; /* 大盘趋势结果实例 */
    /* 成交量 分时量 坐标 */
    public GjscTrendXYPos m_pXYPos;
    /**
     * Range of the holding series over the loaded points; both are zero when the answer carries no
     * ChiCangL field.
     */
    public long m_lMaxChiCangL;
    public long m_lMinChiCangL;
    /**
     * Max minus min holding, recomputed before the holding line is drawn and in CaltAfterGetData.
     */
    public long m_lDrawMaxDeltaChiCangL;
    /**
     * One row of seven per point. Column 0 is the first value read, columns 2 to 6 are the five
     * values after it, and column 1 is the sum of columns 2 and 3.
     */
    public long[][] m_lLevel; /* 资金流向 */
    /**
     * Net-flow series drawn by DrawZJJZ. It holds column 1 of m_lLevel per point, the previous
     * point's value for an unchanged point, or 0 once level2bin runs out.
     */
    public long[] m_lY1; /** 资金净流向 */
    public int flag = 0;
    public int mIsNeedSuofangFlag = 0;

    public String m_sEndDate; /* 结束的日期串 */
    /**
     * Sent as BeginDate. It is a history date on page type 1603 and "-5" on page type 1023;
     * setTrendReq empties it after each send on any other page type.
     */
    public String m_sBeginDate; /* 开始的日期串 */

    /**
     * Draw-time copies of the running extremes, close and multiples, taken in CaltAfterGetData so
     * drawing and crosshair math use one consistent set of values.
     */
    public long m_lDrawMaxDeltaPrice = 0;
    public long m_lDrawMaxVolume = 0;
    public long m_lDrawYesterdayClosePrice;
    public int m_nDrawMultiples;
    public Image m_imgPanKouGuanBtn;
    public Image m_imgPanKouKaiBtn;
    public Image m_imgPanKouSelected;
    public Image m_imgPanKouUnSelected;

    /**
     * Dates parsed from PARAM_HISTORYTREND_DATES split on "|"; m_nSelDate indexes it and the swipe
     * handlers move it.
     */
    public String[] m_sHistoryDate;
    public int m_nSelDate;
    /**
     * Set only by the history constructor; the history date handlers and setTitle use it.
     */
    HistoryTrendLayout pHistoryTrendLayout;

    public GjscHqTrendCanvas(Activity activity, View view, int type, CRect rect, HistoryTrendLayout tll) {
        this(activity, view, type, rect, (GjscLandScapeLayout) null, null, null);
        pHistoryTrendLayout = tll;
        // The delegated constructor's setTitle ran while pHistoryTrendLayout was still null and so
        // skipped the history title, which is therefore shown here.
        pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
    }

    /**
     * Records page type and stock, picks the begin date the page type needs, then runs onInit and
     * setTitle, which rely on those fields.
     */
    public GjscHqTrendCanvas(Activity activity, View view, int type, CRect rect, GjscLandScapeLayout layout, GjscHqTopLayout gjsctopquote, StockStruct pStock) {
        super(activity, view, type, rect, layout);
        this.m_vTopQuote = gjsctopquote;
        pageData.m_nPageType = type;
        m_nIndicate = 0; // 0量比，1资金流向
        m_nRealTimeLen = new int[]
            { 8, 3, 2, 5 };
        // On the history page the saved selection is clamped to the last date: three dates with a
        // saved selection of 5 start at index 2.
        if (pageData.m_nPageType == 1603) {
            m_sHistoryDate = Pub.split(Pub.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
            m_nSelDate = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
            if (m_sHistoryDate != null) {
                if (m_nSelDate >= m_sHistoryDate.length) {
                    m_nSelDate = m_sHistoryDate.length - 1;
                }
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
            }
        } else if (pageData.m_nPageType == 1023) {// 5日分时走势图
            m_sBeginDate = "-5";
        }
        // Without a stock, the code and type stay as the base class left them; ResizePage sets the
        // code later.
        if (pStock != null) {
            m_CurrStockCode = pStock.m_StockCode;
            m_bLocalStockType = pStock.m_StockType;
        }
        Pub.GetParam("PARAM_STOCKCODE", true);
        onInit();
        setTitle();
    }

    @Override
    public void RefreshTradeStockInfo() {
        // Reloads from scratch: wipes the arrays and asks for every point from position 0. Pages
        // other than 1603 also ask SaveReqToDB, created with 1003, to query a stored answer.
        ClearData();
        m_nStartPos = 0;
        m_bReqAllData = true;
        createReq(false);

        if (pageData.m_nPageType != 1603) {
            SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1003);
            if (pSaveReqToDB != null) {
                pSaveReqToDB.query();
            }
        }
    }

    public void ClearData() {
        // Resets selection, extremes and panel state, and reallocates the result, position and
        // capital-flow arrays at the current m_nMaxCount. An answer with a different point count
        // therefore needs another reallocation, which getTrendData2013 does on a first page.
        m_nPanKouIndex = -1;
        m_nPanKouType = 0; // 默认没有盘口
        m_nStartPos = 0;
        m_lMaxVolume = 0;
        m_lMaxPrice = 0;
        m_lMinPrice = 0;
        m_bShowLine = false;
        pageData.m_sTitle = "";
        m_nSelIndex = 0;

        m_pResultData = new GjscTrendResultData(m_nMaxCount); /* 大盘趋势结果实例 */
        /* 成交量 分时量 坐标 */
        m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
        initLeftDataLable();

        // Seven columns per point match the level2bin row layout read in getTrendData2013.
        m_lLevel = new long[m_nMaxCount][7];
        m_lY1 = new long[m_nMaxCount];

        // The top quote gets an empty StockData, so the panel stops showing the previous stock's
        // figures.
        if (m_vTopQuote != null) {
            m_vTopQuote.m_pStockData = new StockData();
            m_vTopQuote.initData();// 通知展示数据状态
        }
    }

    public void onDraw2(Canvas canvas) {
        // Draws the static chart straight onto the given canvas without the bitmap cache, then has
        // the layout's top quote refresh. Each step swallows its own exceptions, so one failure
        // does not stop the other.
        m_pGraphics.SetCanvas(canvas);
        clearBody(true);
        /*** 画底图 ***/
        nDeltaX = 0;// 中间变量初始化
        nDeltaY = 0;
        try {
            if (pageData.m_nPageType == 1255) {
                CreatePadImage(m_pGraphics);
            } else {
                CreateDataImage(m_pGraphics);
            }
        } catch (Exception e) {
        }
        try {
            // 数据图对应的报价对象
            pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first call loads layout data and renders the static chart into pBitmapCache. Every
        // call then copies that cache and draws only the readout and crosshair on top, so moving
        // the crosshair does not redraw the chart.
        mCanvas = canvas;
        m_pGraphics.SetCanvas(mCanvas);
        clearBody(true);

        // 创建数据图片
        if (m_bFirstDraw) {
            m_bFirstDraw = false;
            initData();
            // 绘制内容
            onDoDraw();
        }
        canvas.drawBitmap(pBitmapCache, 0, 0, new Paint());

        // The readout and crosshair need at least one loaded point, because they index
        // m_pResultData at m_nSelIndex.
        if (m_nAnsCount > 0) {
            setTrendStringStyle();
            try {
                if (pageData.m_nPageType == 1255) {
                    DrawZjlxRealTime(m_pGraphics, m_rVolume, m_dealinfo);
                    if (m_bShowLine) {
                        DrawZjlxShowLine(m_pGraphics, m_rZjlx);
                    }
                } else {
                    DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
                    if (m_bShowLine) {
                        // The last argument is true while the selection is in the left half: with
                        // 240 points, index 100 gives true and index 150 gives false.
                        DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, !(m_nSelIndex >= (m_nMaxCount / 2)));

                    }
                }
            } catch (Exception e) {
            }
        }

        // Counts paints, calls System.gc on every sixth one, then restarts the count.
        nPaintTimes++;
        if (nPaintTimes > 5) {
            System.gc();
            nPaintTimes = 0;
        }

    }

    @Override
    public void onDoDraw() {

        // Renews the cached bitmap and redraws the static chart into mCanvas, clipped to the
        // view's bounds. save and restore keep the clip from affecting later drawing.
        RefreshBitmapCache();
        /** 画底图 **/
        m_pGraphics.SetCanvas(mCanvas);
        clearBody(true);
        nDeltaX = 0;// 中间变量初始化
        nDeltaY = 0;

        mCanvas.save();
        mCanvas.clipRect(0, 0, getWidth(), getHeight());

        try {
            if (pageData.m_nPageType == 1255) {
                CreatePadImage(m_pGraphics);
            } else {
                CreateDataImage(m_pGraphics);
            }
        } catch (Exception e) {
        }

        mCanvas.restore();
    }

    @Override
    public void doSaveReqToDB(Req req) {
        // Stores only a foreground, unflagged answer that starts at point 0, the same first-page
        // check as the caching step in getTrendData2013. The request's startPos is reset to 0
        // before the insert.
        boolean bInsert = false;
        SaveReqToDB pSaveReqToDB;

        try {
            int tmpStartPos = req.Ans.GetInt("StartPos");
            if (tmpStartPos == 0 && !req.m_bFlag && !req.IsBg) {
                bInsert = true;
            }

            if (bInsert) {
                req.startPos = 0;
                pSaveReqToDB = new SaveReqToDB(this, 1003);
                if (pSaveReqToDB != null) {
                    pSaveReqToDB.insert(req, "", "");
                }
            }
        } catch (Exception e) {
        }
    }

    public void keyPressedStock(int keyCode) {
        // BACK first hides a visible crosshair; only a second BACK clears PARAM_STOCKCODE and
        // leaves the page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (m_bShowLine) {
                    m_bShowLine = false;
                } else {
                    Pub.SetParam("PARAM_STOCKCODE", "");
                    BackPage();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case 1100:
            case 1101:
                if (m_bHaveSending) {
                }
                break;
            // The first LEFT shows the crosshair on the last loaded point; later presses step left
            // and stop at index 0.
            case KeyEvent.KEYCODE_DPAD_LEFT: {// 十字光标左移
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
            }
            // The first RIGHT shows the crosshair on the first point; later presses step right and
            // stop at the last loaded point.
            case KeyEvent.KEYCODE_DPAD_RIGHT://十字光标右移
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
        if (isLock(keyCode)) {
            return true;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        if (isLock(keyCode)) {
            return true;
        }

        keyPressedStock(keyCode);
        // Repaints only while no request is outstanding, that is, while m_bHaveSending is false.
        if (!m_bHaveSending) {
            repaint();
        }
        return true;
    }

    /** 右联屏数据返回判断 */
    public boolean isLock(int keyCode) {
        // 接受额为空，并且是非回退功能键才执行
        if (m_pResultData == null && ((keyCode == 0) || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture is handled only when the base class reports it, and is then always consumed.
        if (super.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A vertical drag sets m_bMotion for the release; on a tablet it also shows
                    // the crosshair.
                    if (isVerticalMotion()) {
                        m_bMotion = true;
                        if (!Rc.cfg.IsPhone) {
                            m_bShowLine = true;// 平板互动界面
                        }
                    }
                    // A horizontal drag with the crosshair showing moves the crosshair to the
                    // finger.
                    if (m_bShowLine && isHorizeMotion() && !isLock(0)) {
                        // 继续打开十字光标
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                    }
                    setPopWindowValue();

                    break;
                case MotionEvent.ACTION_DOWN:
                    // With no data the press is consumed and nothing else happens.
                    if (m_pResultData == null) {
                        return true; /** 右联屏 */
                    }

                    // A press on a panel control is left for the release, which acts on it through
                    // dealTouchPanKouType.
                    if (getTouchPanKouType((int) event.getX(), (int) event.getY()) >= 0) {
                        break;
                    }
                    m_bShowLine = true;
                    dealTouchDown((int) event.getX(), (int) event.getY(), event);
                    toTrendZjlsLianDong();
                    if ((m_bShowLine)) {
                        toPopWindow();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    closePopWindow();
                    if (!isLock(0)) {
                        // Release order: a panel control wins, then a drag, then a tap.
                        if (dealTouchPanKouType((int) event.getX(), (int) event.getY())) {
                            // 功能按钮点击不在走后面代码
                        } else if (m_bMotion) {
                            // A mostly vertical drag, where |dy| is more than three times |dx|,
                            // goes to dealTouchMotion except on page 1255.
                            if (Math.abs(m_nTouchDeltaY) > 3 * Math.abs(m_nTouchDeltaX)) {

                                if (pageData.m_nPageType != 1255) {
                                    // 以y偏移3倍大于x偏移为条件
                                    dealTouchMotion();
                                }
                            } else if (pageData.m_nPageType == 1603) {
                                // On the history page, a mostly horizontal swipe with no crosshair
                                // changes the day. With dx -90 and dy 20, 90 > 60, so this
                                // leftward swipe loads the previous date; a rightward swipe loads
                                // the next one.
                                if (!m_bShowLine && Math.abs(m_nTouchDeltaX) > 3 * Math.abs(m_nTouchDeltaY)) {
                                    if (m_nTouchDeltaX < 0) {
                                        toForwordTrend();
                                    } else {
                                        toNextTrend();
                                    }
                                }
                            }
                        } else if (!isHorizeMotion()) {
                            // A phone tap inside the price columns toggles the crosshair and
                            // repaints.
                            if (Rc.cfg.IsPhone) {
                                if ((int) event.getX() >= m_rPrice.left && (int) event.getX() <= m_rPrice.right) {
                                    m_bShowLine = !m_bShowLine;
                                    repaint();
                                }
                            }
                        }
                        // Whatever branch ran, the release ends by hiding the crosshair and
                        // repainting.
                        m_bShowLine = false;
                        repaint();
                    }
                    // The motion flag and x delta are reset for the next gesture.
                    m_bMotion = false;
                    m_nTouchDeltaX = 0;
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    public void setPopWindowValue() {

    }

    public void toPopWindow() {

    }

    public void closePopWindow() {

    }

    /**
     * 
     * @功能 显示十字光标数据
     * @param x
     * @param y
     */
    public void dealTouchDown(int x, int y, MotionEvent event) {
        // Nothing is selected until result data, x positions and the price area exist and at least
        // one point is loaded; page 1003 also needs the volume area.
        if (m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null || m_rPrice == null || (pageData.m_nPageType == 1003 && m_rVolume == null) || m_nAnsCount <= 0) {
            return;
        }
        int i;
        // x,y校验，如果在数据范围内打开十字光标
        if (x > 0 && (y >= m_rPrice.top && y <= (m_rZjlx != null ? m_rZjlx.bottom : m_rPrice.bottom))) {
            // A linear scan finds the gap [x[i-1], x[i]] that holds x and selects its left point.
            // With x positions 10, 12 and 14, a touch at 13 matches i = 2 and selects index 1. A
            // touch at or right of the last x selects the last point.
            if (x < m_pXYPos.m_x[m_nAnsCount - 1]) {
                for (i = 1; i < m_nAnsCount; i++) {
                    if (x >= m_pXYPos.m_x[i - 1] && x <= m_pXYPos.m_x[i]) {
                        if (m_nSelIndex != i - 1) {
                            m_nSelIndex = i - 1;
                        }
                        if (Rc.cfg.IsPhone) {
                            // On a phone, a tap within one font height of the price top, on a
                            // point marked in m_bInfoFlag, opens page 1511 instead of moving the
                            // crosshair.
                            if (y < m_rPrice.top + getFontHeight()) {
                                if (m_pResultData.m_bInfoFlag[m_nSelIndex]) {
                                    ChangePage(1511, true);
                                    return;
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                m_nSelIndex = m_nAnsCount - 1;
            }

            // Maps the selected price to a y the same way DrawPrice does: the close sits at
            // mid-height and the span m_lDrawMaxDeltaPrice fills the height. With height 200, span
            // 400 and a price 100 above the close, y is 50 above the middle. Outside the price
            // area the y is -1.
            if (y >= m_rPrice.top && y <= m_rPrice.bottom && m_lDrawMaxDeltaPrice != 0) {
                int tmpAdd = CalculatVerPlus(m_rPrice.Height(), m_lDrawMaxDeltaPrice);
                // vDiv is height times the Pub.g_lMulti factor over the span; dividing by the same
                // factor afterwards keeps precision in integer math.
                int vDiv = (int) (((long) m_rPrice.Height()) * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / m_lDrawMaxDeltaPrice);
                m_nTechYPos = (int) (m_rPrice.top + m_rPrice.Height() / 2 - (vDiv * (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice)) / (Pub.g_lMulti[m_nDrawMultiples + tmpAdd]));
            } else {
                m_nTechYPos = -1;
            }

            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];

            // On phones with capital-flow data and one of three QuanShangID values, a press inside
            // the capital-flow area flips m_nIndicate between 0 and 1; a drag does not.
            if (Rc.cfg.IsPhone && m_bLevel && (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001 || Rc.cfg.QuanShangID == 1002)) {
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    if (y >= m_rZjlx.top && y <= m_rZjlx.top + m_rZjlx.Height()) {
                        m_nIndicate = (m_nIndicate + 1) % 2;// 0量比...
                    }
                }
            }
            CalculatRealTimeHQ();
        } else {
            m_nSelIndex = m_nAnsCount - 1;
            CalculatRealTimeHQ();
        }
        // Tablets mirror the new selection to the linked panel, then the view repaints.
        toTrendZjlsLianDong();
        repaint();
    }

    /**
     * 
     * @should 处理盘口类型点击
     * @param x
     * @param y
     * @return
     */
    public int getTouchPanKouType(int x, int y) {
        // m_rIndicatebtn: 0 盘口入口, 1 指标入口, 2 盘口数据区, 3 盘口/五档切换按钮
        if (m_nPanKouType > 0 && m_rIndicatebtn != null) {
            // While the panel shows, both the data area (2) and the switch button (3) report 2;
            // while it is hidden, only the entry button (0) is checked. -1 means no panel control
            // was hit, which includes the case of no panel type.
            if (m_bShowPanKou) {
                if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)) {
                    return 1;
                } else if (m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y)) {
                    return 2;
                } else if (m_rIndicatebtn[3] != null && m_rIndicatebtn[3].PtInRect(x, y)) {
                    return 2;
                }
            } else if (m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y)) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 
     * @should 处理盘口类型点击
     * @param x
     * @param y
     * @return
     */
    public boolean dealTouchPanKouType(int x, int y) {
        // Type 0 opens the panel and type 1 closes it. Under QuanShangID 1602 the tap is still
        // consumed but changes nothing.
        int nType = getTouchPanKouType(x, y);
        switch (nType) {
            case 0:
                if (Rc.cfg.QuanShangID != 1602) {
                    m_bShowPanKou = true;
                    initData();
                    repaint();
                }
                return true;
            case 1:
                if (Rc.cfg.QuanShangID != 1602) {
                    m_bShowPanKou = false;
                    initData();
                    repaint();
                }
                return true;
            case 2:
                // 横屏盘口、五档切换
                if (m_rIndicatebtn[3] != null && m_rIndicatebtn[3].PtInRect(x, y)) {
                    if (x < m_rIndicatebtn[3].left + (m_rIndicatebtn[3].Width() / 2)) {
                        m_nPanKouIndex = 0;
                    } else {
                        m_nPanKouIndex = 1;
                    }
                }
                changePankouType();
                return true;
            default:
                // false lets the release fall through to drag and tap handling.
                return false;
        }
    }

    private boolean canPankouType() {
        // Stock types whose panel may switch between the two views: five-level quoted types, Hong
        // Kong stocks other than Hong Kong indices, and funds.
        return record.IsQuoted5StockType(m_bLocalStockType) || (record.IsHKStockType(m_bLocalStockType) && !record.IsHKIndexStockType(m_bLocalStockType)) || record.IsFundStockType(m_bLocalStockType);
    }

    /**
     * 
     * @should 功能介绍 切换盘口类型
     */

    public void changePankouType() {
        // With two panel types the index alternates 0, 1, 0; otherwise it is forced to 0. The
        // panel is then shown and the layout recomputed.
        if (canPankouType() && m_nPanKouType == 2) {
            m_nPanKouIndex = (m_nPanKouIndex + 1) % m_nPanKouType;

        } else {
            m_nPanKouIndex = 0;
        }
        m_bShowPanKou = true;
        initData();
        repaint();
    }

    /**
     * 
     * @should 功能介绍 初始化盘口界面
     */
    public void initPankouType() {
        m_nPanKouIndex = 1;
    }

    /**
     * 
     * @should 功能介绍 切换查看指标
     */

    public void changeTrendType() {
        m_bShowPanKou = false;
        initData();
        repaint();

    }

    /**
     * 
     * @should 处理分时上下联动
     */
    public void toTrendZjlsLianDong() {
        // Tablet only: the view is cast to PadViewGroup and given the selection, the crosshair
        // flag and whether this is page 1003.
        if (!Rc.cfg.IsPhone) {
            ((PadViewGroup) m_pView).setTrendZjlsLianDong(pageData.m_nPageType == 1003, m_nSelIndex, m_bShowLine);
        }

    }

    /**
     * 
     * @should 查看前一天
     */
    public void toForwordTrend() {
        // Phone history page: steps back one date, reloads every point for it and updates the
        // title. At index 0 it shows a message instead.
        if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
            if (m_nSelDate > 0) {
                m_nSelDate--;
                m_bReqAllData = true;
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
                pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                createReq(false);
            } else {
                showErrorMessage("第一日", 0);
            }
        }
    }

    /**
     * 
     * @should 查看后一天
     */
    public void toNextTrend() {
        // Mirror of toForwordTrend that steps forward and stops at the last date.
        if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
            if (m_nSelDate < m_sHistoryDate.length - 1) {
                m_nSelDate++;
                m_bReqAllData = true;
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
                pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                createReq(false);
            } else {
                showErrorMessage("最后一日", 0);
            }
        }
    }

    /**
     * 
     * @should 联动面板显示数据对应
     * @param nSelect
     */
    public void setTrendZjlsLianDong(int nSelect, boolean bShowLine) {
        // Called by a linked panel; an index at or past m_nAnsCount is ignored.
        if (nSelect < m_nAnsCount && m_pXYPos != null) {
            m_bShowLine = bShowLine;
            m_nSelIndex = nSelect;
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
            CalculatRealTimeHQ();
            repaint();
        }
    }

    @Override
    public void createReq(boolean IsBg) {
        // The whole request is skipped while a login popup is shown for this page type.
        if (!record.CheckLoginPopupWindow(pageData.m_nPageType, IsBg, record.getViewGroup(m_pView))) {
            // If the app may set orientation and the current common view is one of these chart
            // views, or the screen-change interface allows landscape, the screen turns landscape
            // before sending.
            if (Rc.IsSetRequestedOrientation()) {
                PhoneViewGroup pvg = (PhoneViewGroup) record.getViewGroup(m_pView);
                if (pvg.m_vCommView instanceof GjscHqViewFlow || pvg.m_vCommView instanceof LandScapeLayout || pvg.m_vCommView instanceof GjscHqTrendCanvas || pvg.m_vCommView instanceof GjscHqTrendCanvas || (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg))) {
                    Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
                }
            }
            // m_bHaveSending stays true until initData or an action-32 answer clears it; onKeyUp
            // skips repaints in the meantime.
            m_bHaveSending = true;
            Req req = new Req(20109, 0, this);
            if (req != null) {
                req.IsBg = IsBg;
                req.sendData();
            }
        }
    }

    @Override
    public void createBackReq(boolean IsBg) {

        // A background reload forces landscape unconditionally before the base class and the new
        // request run.
        Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
        super.createBackReq(IsBg);
        createReq(IsBg);
    }

    @Override
    public void ResizePage(CRect rect, String Code) {
        // A new body rect drops the panel rectangles, so DrawPanKou rebuilds them at the new size.
        if (rect != null) {
            m_pBodyRect = rect;
            m_rIndicatebtn = null;
        }

        doubleTouchResize();

        // Data reloads only when the code changes or none is set; a resize with the same code
        // keeps the loaded points.
        if (!Pub.IsStringEmpty(m_CurrStockCode) && (m_CurrStockCode.equals(Code))) { // 代码没有改变
        } else {
            m_CurrStockCode = Code;
            RefreshTradeStockInfo();
            setScrollRect();
        }
    }

    @Override
    public void setTitle() {
        // Titles are set only on phones. The history page re-reads the selected date and shows it;
        // other pages use the base title.
        if (Rc.cfg.IsPhone) {
            if (pageData.m_nPageType == 1603) {
                if (pHistoryTrendLayout != null) {
                    m_sBeginDate = m_sHistoryDate[m_nSelDate];
                    pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                }
            } else {
                super.setTitle();
            }
        }
    }

    @Override
    public void initData() {
        // Clears the in-flight flag, recomputes layout and scales, and sets the title when the
        // request allows it. An exception is logged, and the error flag is cleared either way.
        m_bHaveSending = false;
        try {
            CaltAfterGetData();

            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)) {
                setTitle();
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        m_bReqErrorBack = false;
    }

    /**
     * Tablet capital-flow image: the frame, then the net-flow line scaled to the extremes of
     * m_lLevel column 1, then its labels and time axis.
     */
    public synchronized void CreatePadImage(Graphics g) {
        // 设置背景
        setTrendImageStyle();
        // 绘制资金流向边框
        DrawZjlxFrame(g, true);
        try {
            long[] tmp = getZjlsMaxMin(m_lLevel);
            DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0], (int) tmp[1]);
        } catch (Exception e) {
        }

        setTrendStringStyle();
        // 绘制资金流向标签
        DrawZjlxLable(g, m_rZjlx, Paint.Align.RIGHT);
        // 绘制资金流向底部标签
        DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
    }

    /**
     * Static chart: frames come first, and page types 1605 and 1627 have no volume area. With no
     * points, only labels are drawn.
     */
    public synchronized void CreateDataImage(Graphics g) {
        // 设置背景
        setTrendImageStyle();
        // 绘制分时边框
        DrawPriceFrame(g, true);
        if (pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627) {
            DrawVolumeFrame(g, true);
        }

        if (m_nAnsCount <= 0) {
            setTrendStringStyle();
            DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
            if (pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627) {
                DrawVolumeLable(g, m_rVolume, Paint.Align.RIGHT);
            }
        } else {
            if (m_pResultData != null) {
                int nLineColor = Pub.getColor(getContext(), "tzt_zssctrend_line_bgcolor");
                int nFromColor = Pub.getColor(getContext(), "tzt_zssctrend_from_bgcolor");
                int nToColor = Pub.getColor(getContext(),"tzt_zssctrend_to_bgcolor");
                // 绘制阴影
                DrawShaderPrice(g, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,
                        nLineColor, nFromColor, nToColor);
                DrawPriceFrame(g, true);
                if (isDrawAvage()) {
                    // 绘制均价
                    DrawPrice(g, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,
                            m_nVolumeUpPriceColor);
                }
                // Indicator 0 shows volume bars and the holding line under the price; indicator 1
                // shows the net capital-flow line on phones.
                if (m_nIndicate == 0) {
                    if (pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627) {
                        /* 绘制量比指标 */
                        DrawVolume(g, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor, m_nDownPriceColor);
                        /* 绘制持仓量 */
                        m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
                        DrawChiCanagL(g, m_rVolume, m_pResultData.m_ChiCangLiang, m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nPurpleColor);
                    }
                    setTrendStringStyle();
                } else {
                    try {
                        if (Rc.cfg.IsPhone) {
                            long[] tmp = getZjlsMaxMin(m_lLevel);
                            DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0], (int) tmp[1]);
                        }
                    } catch (Exception e) {
                    }
                }

                setTrendStringStyle();
                // The time axis goes under the volume area when one exists, otherwise under the
                // price area.
                DrawPriceLable(m_pGraphics, m_rPrice, Paint.Align.RIGHT);
                if (pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627) {
                    DrawVolumeLable(m_pGraphics, m_rVolume, Paint.Align.RIGHT);
                    DrawTimeLable(m_pGraphics, m_rVolume, m_rVolume.left);
                } else {
                    DrawTimeLable(m_pGraphics, m_rPrice, m_rPrice.left);
                }
            }
        }
    }

    /**
     * 
     * @should 是否绘制均线
     * @return
     */
    public boolean isDrawAvage() {
        // The average line needs a code, a page type other than 1627, and either a non-index stock
        // or one of two named index codes.
        return !(Pub.IsStringEmpty(m_CurrStockCode)) && pageData.m_nPageType != 1627 && (!(record.IsIndexStockTypeOther(m_bLocalStockType) || record.IsIndexStockType(m_bLocalStockType)) || m_CurrStockCode.equals("1A0001") || m_CurrStockCode.equals("2A01"));

    }

    /**
     * 
     * @功能:绘制资金净流向
     * @param g
     * @param rRect 显示区域;
     * @param lXPos X坐标数组;
     * @param lData 数据数组;
     * @param nMaxValue 最大值;
     * @param nMinValue 最小值;
     */
    private void DrawZJJZ(Graphics g, CRect rRect, int[] lXPos, long[] lData, int nMaxValue, int nMinValue) {
        // Returns at once when there is no data or the range is flat, since a flat range would
        // divide by zero in vDiv.
        if (lData == null || nMaxValue == nMinValue) {
            return;
        }
        int y1, vDiv, n, y = rRect.bottom;
        // y runs up from the rect bottom: value minus min, times height over range. With height
        // 100, min -50, max 150 and a value of 50, the point sits 100 * 100 / 200 = 50 above the
        // bottom. Values outside the range are clamped to the rect.
        int lMaxDelta = nMaxValue - nMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_nDrawMultiples;
        vDiv = (int) (((long) rRect.Height()) * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

        int nLastY = (int) (y - vDiv * (lData[0] - (nMinValue)) / Pub.g_lMulti[tmpMultiples]);
        g.setColor(0xFFFFAA00); // yellow

        n = m_nAnsCount;
        if (m_nAnsCount == m_nMaxCount)
            n = m_nAnsCount;
        // 设置抗重叠
        m_pGraphics.setAntiAlias(true);
        // Stops at the first point without a positive x.
        for (int i = 1; (i < n) && (lXPos[i] > 0); i++) {
            if (lXPos[i] > 0) {
                y1 = (int) (y - (vDiv * (lData[i] - nMinValue)) / Pub.g_lMulti[tmpMultiples]);
                if (y1 > y) {
                    y1 = y;
                } else if (y1 < rRect.top)
                {
                    y1 = rRect.top;
                }
                g.drawLine(lXPos[i - 1], nLastY, lXPos[i], y1);
                nLastY = y1;
            }
        }
        m_pGraphics.setAntiAlias(false);

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * 
     * @功能:绘制分时标志
     * @param g
     * @param rRect 显示区域;
     * @param lData 数据数组;
     * @param lXPos X坐标数组;
     * @param nColor 线颜色;
     */
    public void DrawInfoFlag(Graphics g, CRect rRect, boolean[] lData, int[] lXPos, int nColor) {
        // Draws a star above each flagged point on the top text line. It is skipped when positions
        // are missing or start left of the rect.
        if (lData == null || lXPos == null || lXPos[0] == 0 || lXPos[0] < rRect.left) {
            return;
        }
        int y, x, i;
        int[] tmpXPos = lXPos;
        setTrendStringStyle();
        g.setColor(nColor);

        // 绘制字符提示
        y = rRect.top - 1 + getFontHeight();
        // lData must have at least m_nAnsCount entries.
        for (i = 0; (i < m_nAnsCount); i++) {
            if (lData[i]) {
                x = tmpXPos[i];
                g.drawString("*", x + nDeltaX, y + nDeltaY, Paint.Align.CENTER);
            }
        }
        setTrendImageStyle();
    }

    /**
     * 
     * @功能:绘制分时
     * @param g
     * @param rRect 显示区域;
     * @param lData 数据数组;
     * @param lXPos X坐标数组;
     * @param nColor 线颜色;
     */
    public void DrawPrice(Graphics g, CRect rRect, long[] lData, int[] lXPos, long lMaxDelta, int nColor) {
        // Mid-height is the close, and each price is placed by its distance from it. A span of
        // twice the largest deviation therefore puts that extreme exactly on the top or bottom
        // edge.
        if (lData == null || lXPos == null) {
            return;
        }
        int tmpAdd;
        int y, i, tmpPos0 = 0, tmpPos = 0, vDiv, h;
        int tmpX0 = -1;
        long[] tmpData;
        int[] tmpXPos;
        // 绘制分时
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);

        tmpData = lData;
        tmpXPos = lXPos;

        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        // A zero span gives vDiv 0, which draws every price on the middle line.
        if (lMaxDelta == 0) {
            vDiv = 0;
        } else {
            vDiv = (int) (((long) rRect.Height()) * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
        }
        g.setColor(nColor);
        h = rRect.Height();
        y = rRect.top + h / 2;
        for (i = 0; (i < m_nAnsCount); i++) {
            // Points with no price or no x are skipped; the next valid point joins the last valid
            // one, bridging the gap.
            if ((tmpData[i] != 0) && (tmpXPos[i] > 0)) {
                tmpPos = (int) (y - (vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice)) / Pub.g_lMulti[m_nDrawMultiples
                        + tmpAdd]);
                if (tmpX0 >= 0) {
                    g.drawLine(tmpX0 + nDeltaX, nDeltaY + tmpPos0, tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
                }
                tmpPos0 = tmpPos;
                tmpX0 = tmpXPos[i];
            }
        }
        // Line width and anti-aliasing are reset so later drawing is unaffected.
        m_pGraphics.SetLineWidth(0);
        m_pGraphics.setAntiAlias(false);
    }

    /**
     * 
     * @功能:绘制分时阴影图形
     * @param g
     * @param rRect 显示区域;
     * @param lData 数据数组;
     * @param lXPos X坐标数组;
     * @param nLineColor 线颜色;
     */
    public synchronized void DrawShaderPrice(Graphics g, CRect rRect, long[] lData, int[] lXPos, long lMaxDelta,
            int nLineColor, int nFromColor, int nToColor) {
        // Fills the area under the price line with a vertical gradient, then draws the frame, the
        // price line and a marker at the latest point.
        if (lData == null || lXPos == null) {
            return;
        }
        int tmpAdd;
        int y, i, tmpPos = 0, vDiv, h, nLineWidth;
        long[] tmpData;
        int[] tmpXPos;
        int nLastXPos = 0;
        // 绘制分时
        if (pageData.m_nPageType == 1023) {
            nLineWidth = record.Dip2Pix(1);
            g.SetLineWidth(nLineWidth);
            g.setAntiAlias(true);
        } else {
            nLineWidth = record.Dip2Pix(1);
            g.SetLineWidth(nLineWidth);
            g.setAntiAlias(true);
        }

        tmpData = lData;
        tmpXPos = lXPos;

        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        if (lMaxDelta == 0) {
            vDiv = 0;
        } else {
            vDiv = (int) (((long) rRect.Height()) * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
        }

        h = rRect.Height();
        y = rRect.top + h / 2;
        tmpPos = rRect.bottom;
        boolean bShouShi = false;
        if (m_nMaxCount == m_nAnsCount) { // 数据已满（收市），绘制到右边界
            bShouShi = true;
        }

        // The marker goes to the rect's right edge once every point is loaded, and to the last
        // point's x otherwise.
        if (bShouShi) {
            nLastXPos = rRect.right;
        } else {
            nLastXPos = tmpXPos[m_nAnsCount - 1]; // 非收市，绘制到最后一点
        }
        // 梯度
        Shader mShader = new LinearGradient(0, 0, 0, rRect.bottom,
                new int[] { nFromColor, nToColor }, null, Shader.TileMode.MIRROR);

        // The gradient runs from nFromColor to nToColor between the canvas top and the rect
        // bottom. It stays on the shared paint until it is cleared after the fill.
        g.m_paint.setShader(mShader);
        // 渐变色
        Path path4 = new Path();
        // The path starts at the bottom-left corner and rises to the middle line before following
        // the prices.
        path4.moveTo(rRect.left, rRect.bottom);
        path4.lineTo(rRect.left, rRect.top + h / 2);

        // A valid point adds its price position; an empty point repeats the previous y at its own
        // x. The first valid point is pinned to the left edge.
        for (i = 0; (i < m_nAnsCount); i++) {
            if ((tmpData[i] != 0) && (tmpXPos[i] > 0)) {
                tmpPos = (int) (y - (vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice)) / Pub.g_lMulti[m_nDrawMultiples
                        + tmpAdd]);
                if (i > 0) {
                    if (lXPos[i] <= 0) {
                        lXPos[i] = lXPos[i - 1];
                    }
                    path4.lineTo(lXPos[i], tmpPos);
                } else {
                    path4.lineTo(rRect.left, tmpPos);
                }
            } else {
                path4.lineTo(lXPos[i], tmpPos);
            }
        }
        // Closes down to the bottom at the last point's x and back to the bottom-left corner.
        path4.lineTo(lXPos[i-1], rRect.bottom);
        path4.lineTo(rRect.left, rRect.bottom);
        path4.close();

        g.getCanvas().drawPath(path4, g.m_paint);
        // 清除渐变色
        g.m_paint.setShader(null);

        setTrendImageStyle();
        // 绘制分时图形 边框
        DrawPriceFrame(g, true);
        g.SetLineWidth(nLineWidth);
        // 绘制分时价格
        DrawPrice(g, rRect, lData, lXPos, lMaxDelta, nLineColor);
        // 绘制红点
        int circleX = 0;
        // The marker is a translucent outer circle of radius three line widths and a solid inner
        // circle of radius two, at the y of the last point the loop placed.
        if (bShouShi) {
            circleX = ((rRect.right - 3 * nLineWidth) - 1);
        } else {
            circleX = tmpXPos[i - 1] + nDeltaX;
        }
        // 绘制透明度 占比约为33%
        g.drawCircle(circleX, nDeltaY + tmpPos, nLineWidth * 3, 0x55);
        // 绘制点
        g.drawCircle(circleX, nDeltaY + tmpPos, nLineWidth * 2, 0x100 - 1);

        g.SetLineWidth(0);
        g.setAntiAlias(false);
    }

    /**
     * 
     * @功能:绘制量比
     * @param g
     * @param rRect 显示区域;
     * @param lDrop 跌数据数组;
     * @param lVolume 数据数组;
     * @param lXPos X坐标数组;
     * @param lMaxDelta 最大波幅;
     * @param nUpColor 上涨线颜色;
     * @param nDownColor 下跌线颜色;
     */
    public void DrawVolume(Graphics g, CRect rRect, long[] lDrop, long[] lVolume, int[] lXPos, long lMaxDelta, int nUpColor, int nDownColor) {
        // Bars rise from the bottom, with height equal to volume times rect height over the
        // largest volume. With bottom 300, height 100, max 5000 and volume 2500, the top is 299 -
        // 50 + 1 = 250. Multiplying y by the factor first keeps the division in integers.
        if (lMaxDelta == 0 || lDrop == null || lVolume == null || lXPos == null) {
            return;
        }
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);

        int tmpMultiples;
        int y, i, tmpPos;
        int vDiv;
        long[] tmpDrop, tmpVolume;
        int[] tmpXPos;
        tmpXPos = lXPos;
        tmpDrop = lDrop;
        tmpVolume = lVolume;
        long yPos;
        tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_nDrawMultiples;
        vDiv = (int) (((long) rRect.Height()) * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
        y = rRect.bottom - 1;
        yPos = y * Pub.g_lMulti[tmpMultiples];
        for (i = 0; (i < m_nAnsCount); i++) {
            if ((tmpVolume[i] != 0) && (tmpXPos[i] > 0)) {
                tmpPos = (int) ((yPos - (vDiv * (tmpVolume[i]))) / Pub.g_lMulti[tmpMultiples]) + 1;
                // A bar whose top would fall at or below the baseline is drawn from the baseline.
                if (tmpPos >= y) {
                    tmpPos = y;
                } /* 量比值为1时修整 */
                // Color compares this point's price with the previous one: equal or higher uses
                // the up color, and the first point is always up.
                if (i == 0) {
                    g.setColor(nUpColor);
                } else if (tmpDrop[i] >= tmpDrop[i - 1]) {
                    g.setColor(nUpColor);
                } else {
                    g.setColor(nDownColor);
                }
                g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos, tmpXPos[i] + nDeltaX, nDeltaY + y + 1);
            }
        }
        m_pGraphics.SetLineWidth(0);
        m_pGraphics.setAntiAlias(false);
    }

    /* 领涨的绘制 */
    public void DrawLead(Graphics g, CRect rRect, int[] lData, int[] lXPos, int nUpColor, int nDownColor) {
        if (lData == null) {
            return;
        }
        int y, i, tmpPos, h;
        int[] tmpXPos;
        tmpXPos = lXPos;
        h = rRect.Height() / 2;
        y = (rRect.top + h);
        for (i = 0; (i < m_nAnsCount); i++) {
            if ((lData[i] != 0) && (tmpXPos[i] > 0)) {
                tmpPos = y - ((lData[i]) * h / 100);
                if (lData[i] >= 0) {
                    g.setColor(nUpColor);
                } else {
                    g.setColor(nDownColor);
                }
                g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos, tmpXPos[i] + nDeltaX, nDeltaY + y);
            }
        }

    }

    /**
     * 
     * @功能 : 画持仓量
     */
    public void DrawChiCanagL(Graphics g, CRect rRect, long[] lData, int[] lXPos, long lMaxDelta, int nColor) {
        // Holding line from the minimum at the bottom to the maximum at the top, using a
        // Pub.g_lMulti factor two steps higher. With min 1000, max 1400, height 100 and a value of
        // 1200, the point is 50 above the bottom.
        if (lMaxDelta == 0 || lData == null || lXPos == null) {
            return;
        }
        int tmpAdd;
        int y, i, tmpPos0 = 0, tmpPos = 0, vDiv, h;
        long[] tmpData;
        int[] tmpXPos;
        tmpData = lData; /* 持仓量 */
        tmpXPos = lXPos;
        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        vDiv = (int) (((long) rRect.Height()) * Pub.g_lMulti[m_nDrawMultiples + 2 + tmpAdd] / lMaxDelta);

        g.setColor(nColor);
        h = rRect.Height();
        y = rRect.top + h;
        for (i = 0; (i < m_nAnsCount); i++) {
            // A zero holding reuses the previous y, or the bottom for the first point, so gaps
            // draw flat.
            if (tmpData[i] == 0) {
                if (i > 0) {
                    tmpPos = tmpPos0;
                } else {
                    tmpPos = y;
                }
            } else {
                tmpPos = (int) (y - (vDiv * (tmpData[i] - m_lMinChiCangL)) / Pub.g_lMulti[m_nDrawMultiples + 2
                        + tmpAdd]);
            }
            if (i > 0) {
                g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpPos0, tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
            }
            tmpPos0 = tmpPos;
        }

    }

    /**
     * 
     * @should 功能介绍 绘制盘口
     * @param g
     * @param rRect
     */
    public void DrawPanKou(Graphics g, CRect rRect) {
        // Panel rectangles are built lazily from the body and volume rects. The data area covers
        // the right quarter down to two font heights above the volume bottom, and the switch
        // button sits half a font below it and reaches the body bottom.
        if (m_nPanKouType > 0) {
            if (m_rIndicatebtn == null) {
                m_rIndicatebtn = new CRect[4];
                m_rIndicatebtn[2] = new CRect(m_pBodyRect.left + 3 * (m_pBodyRect.Width()) / 4, m_pBodyRect.top, m_pBodyRect.right, m_rVolume.bottom - (getFontHeight() * 2));
                m_rIndicatebtn[3] = new CRect(m_pBodyRect.right - (m_pBodyRect.Width() / 4), m_rIndicatebtn[2].bottom + (getFontHeight() / 2), m_pBodyRect.right, m_pBodyRect.bottom - 1);
            }
            if (m_bShowPanKou) {
                g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
                m_pGraphics.drawRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());
                m_pGraphics.drawRect(m_rIndicatebtn[3].left, m_rIndicatebtn[3].top, m_rIndicatebtn[3].Width(), m_rIndicatebtn[3].Height());
                // With two panel types the button is split in half, and the half whose label names
                // the current view is filled: index 0 (pankou) fills the right half, index 1 (five
                // levels) the left.
                if (m_nPanKouType == 2) {
                    m_pGraphics.drawLine(m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() / 2, m_rIndicatebtn[3].top, m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() / 2, m_rIndicatebtn[3].bottom);
                    g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_techrightcycle_fontcolor"));
                    m_pGraphics.fillRect(m_nPanKouIndex == 0 ? m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() / 2 + record.get1Pix() : m_rIndicatebtn[3].left + record.get1Pix(), m_rIndicatebtn[3].top + record.get1Pix(), m_rIndicatebtn[3].Width() / 2 - record.get1Pix() * 2, m_rIndicatebtn[3].Height() - record.get1Pix() * 2);
                }
                m_pGraphics.setColor(Pub.fontColor);
                // The baseline centers one line of text: top plus half the spare height, plus one
                // font height.
                int ypankoubtn = m_rIndicatebtn[3].top + (m_rIndicatebtn[3].Height() - getFontHeight()) / 2;
                ypankoubtn = ypankoubtn + getFontHeight();
                if (m_nPanKouType == 2) {
                    g.drawString("五档", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() / 4, ypankoubtn, Paint.Align.CENTER);
                    g.drawString("盘口", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() * 3 / 4, ypankoubtn, Paint.Align.CENTER);
                } else {
                    g.drawString("盘口", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width() / 2, ypankoubtn, Paint.Align.CENTER);
                }
                m_pGraphics.setColor(Pub.fontColor);
                if (m_rIndicatebtn[2] != null) {

                    setTrendImageStyle();
                    // Index 0 draws the quote figures and index 1 the five bid and ask levels.
                    if (m_nPanKouIndex == 0) {
                        DrawPanKouItem(g, m_rIndicatebtn[2]);
                    } else if (m_nPanKouIndex == 1) {
                        DrawWuDangItem(g, m_rIndicatebtn[2]);
                    }
                }
            }
        }
    }

    /**
     * 
     * @should 功能介绍 绘制盘口数据
     * @param g
     * @param rRect
     */
    public void DrawPanKouItem(Graphics g, CRect rRect) {
        int DpFlag = 0;
        int nTmpFlag = 0;
        int nHeight, nFont, y, i;

        // DpFlag picks the label row in Pub.newhqLable and nTmpFlag the value set. Indices get 11
        // values, five-level and block stocks 13, Hong Kong stocks 8, futures and non-money
        // out-plate types 14, and all others 7.
        if (record.IsIndexStockType(m_bLocalStockType) || (record.IsIndexStockTypeOther(m_bLocalStockType) && !record.IsHKIndexStockType(m_bLocalStockType))) {
            nTmpFlag = 2;
            DpFlag = 2;
        } else if (record.IsQuoted5StockType(m_bLocalStockType) || record.IsBlockStockType(m_bLocalStockType)) {
            nTmpFlag = 0;
            DpFlag = 1;
        } else if (record.IsHKStockType(m_bLocalStockType)) {
            nTmpFlag = 1;
            DpFlag = 5;
        } else if (record.IsFutureStockType(m_bLocalStockType)) {
            nTmpFlag = 1;
            DpFlag = 4;
        } else if (record.IsOutPlateStockType(m_bLocalStockType) && !record.IsOutMoneyStockType(m_bLocalStockType)) {
            nTmpFlag = 1;
            DpFlag = 4;
        } else {
            nTmpFlag = 1;
            DpFlag = 3;
        }
        String[][] tmpData = null;
        int[] newhqcolor = null;
        // Value and color arrays must line up with the chosen label row, because the loop walks
        // the labels and indexes both arrays by position.
        if (nTmpFlag == 0) {// 有五档数据的
            String[] newhqvalue =
                { this.m_vTopQuote.m_pStockData.getStock_AveragePrice(), this.m_vTopQuote.m_pStockData.getStock_NowVolume(), this.m_vTopQuote.m_pStockData.getStock_TradingVolume(), this.m_vTopQuote.m_pStockData.getStock_HuanShou(), this.m_vTopQuote.m_pStockData.getStock_PE(), this.m_vTopQuote.m_pStockData.getStock_MeiGuJingZiChan(), this.m_vTopQuote.m_pStockData.getStock_ZongGuBen(), this.m_vTopQuote.m_pStockData.getStock_LiuTongPan(), this.m_vTopQuote.m_pStockData.getStock_VolumeRatio(), this.m_vTopQuote.m_pStockData.getStock_WRange(), this.m_vTopQuote.m_pStockData.getStock_WCha(), this.m_vTopQuote.m_pStockData.getStock_WaiPan(), this.m_vTopQuote.m_pStockData.getStock_NeiPan() };
            newhqcolor =
                new int[]
                    { m_vTopQuote.m_pStockData.getColor_AveragePrice(), m_vTopQuote.m_pStockData.getColor_NowVolume(), m_vTopQuote.m_pStockData.getColor_TradingVolume(), m_vTopQuote.m_pStockData.getColor_HuanShou(), m_vTopQuote.m_pStockData.getColor_PE(), m_vTopQuote.m_pStockData.getColor_MeiGuJingZiChan(), m_vTopQuote.m_pStockData.getColor_ZongGuBen(), m_vTopQuote.m_pStockData.getColor_LiuTongPan(), m_vTopQuote.m_pStockData.getColor_VolumeRatio(), m_vTopQuote.m_pStockData.getColor_WRange(), m_vTopQuote.m_pStockData.getColor_WCha(), m_vTopQuote.m_pStockData.getColor_WaiPan(), m_vTopQuote.m_pStockData.getColor_NeiPan() };
            tmpData =
                new String[][]
                    { Pub.newhqLable[DpFlag], newhqvalue };
        } else if (nTmpFlag == 2) {
            String[] newhqvalue =
                { this.m_vTopQuote.m_pStockData.getStock_YesTodayPrice(), this.m_vTopQuote.m_pStockData.getStock_StartPrice(), this.m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(), this.m_vTopQuote.m_pStockData.getStock_TradingVolume(), this.m_vTopQuote.m_pStockData.getStock_WRange(), this.m_vTopQuote.m_pStockData.getStock_WCha(), this.m_vTopQuote.m_pStockData.getStock_WBuy(), this.m_vTopQuote.m_pStockData.getStock_WSell(), this.m_vTopQuote.m_pStockData.getStock_UpStocks(), this.m_vTopQuote.m_pStockData.getStock_FlatStocks(), this.m_vTopQuote.m_pStockData.getStock_DownStocks() };
            newhqcolor =
                new int[]
                    { m_vTopQuote.m_pStockData.getColor_YesTodayPrice(), m_vTopQuote.m_pStockData.getColor_StartPrice(), m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(), m_vTopQuote.m_pStockData.getColor_TradingVolume(), m_vTopQuote.m_pStockData.getColor_WRange(), m_vTopQuote.m_pStockData.getColor_WCha(), m_vTopQuote.m_pStockData.getColor_WBuy(), m_vTopQuote.m_pStockData.getColor_WSell(), m_vTopQuote.m_pStockData.getColor_UpStocks(), m_vTopQuote.m_pStockData.getColor_FlatStocks(), m_vTopQuote.m_pStockData.getColor_DownStocks() };
            tmpData =
                new String[][]
                    { Pub.newhqLable[DpFlag], newhqvalue };
        } else {
            String[] newhqvalue = null;
            if (DpFlag == 5) {
                newhqvalue =
                    new String[]
                        { this.m_vTopQuote.m_pStockData.getStock_AveragePrice(), this.m_vTopQuote.m_pStockData.getStock_NowVolume(), this.m_vTopQuote.m_pStockData.getStock_TradingVolume(), this.m_vTopQuote.m_pStockData.getStock_VolumeRatio(), this.m_vTopQuote.m_pStockData.getStock_WRange(), this.m_vTopQuote.m_pStockData.getStock_WCha(), this.m_vTopQuote.m_pStockData.getStock_WaiPan(), this.m_vTopQuote.m_pStockData.getStock_NeiPan() };
                newhqcolor =
                    new int[]
                        { m_vTopQuote.m_pStockData.getColor_AveragePrice(), m_vTopQuote.m_pStockData.getColor_NowVolume(), m_vTopQuote.m_pStockData.getColor_TradingVolume(), m_vTopQuote.m_pStockData.getColor_VolumeRatio(), m_vTopQuote.m_pStockData.getColor_WRange(), m_vTopQuote.m_pStockData.getColor_WCha(), m_vTopQuote.m_pStockData.getColor_WaiPan(), m_vTopQuote.m_pStockData.getColor_NeiPan() };
            } else if (DpFlag == 3) {
                newhqvalue =
                    new String[]
                        { this.m_vTopQuote.m_pStockData.getStock_YesTodayPrice(), this.m_vTopQuote.m_pStockData.getStock_StartPrice(), this.m_vTopQuote.m_pStockData.getStock_MaxPrice(), this.m_vTopQuote.m_pStockData.getStock_MinPrice(), this.m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(), this.m_vTopQuote.m_pStockData.getStock_Sell1(), this.m_vTopQuote.m_pStockData.getStock_Buy1() };
                newhqcolor =
                    new int[]
                        { m_vTopQuote.m_pStockData.getColor_YesTodayPrice(), m_vTopQuote.m_pStockData.getColor_StartPrice(), m_vTopQuote.m_pStockData.getColor_MaxPrice(), m_vTopQuote.m_pStockData.getColor_MinPrice(), m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(), m_vTopQuote.m_pStockData.getColor_Sell1(), m_vTopQuote.m_pStockData.getColor_Buy1() };
            } else {
                newhqvalue =
                    new String[]
                        { this.m_vTopQuote.m_pStockData.getStock_YesTodayPrice(), this.m_vTopQuote.m_pStockData.getStock_StartPrice(), this.m_vTopQuote.m_pStockData.getStock_MaxPrice(), this.m_vTopQuote.m_pStockData.getStock_MinPrice(), this.m_vTopQuote.m_pStockData.getStock_WRange(), this.m_vTopQuote.m_pStockData.getStock_WCha(), this.m_vTopQuote.m_pStockData.getStock_Sell1(), this.m_vTopQuote.m_pStockData.getStock_Buy1(), this.m_vTopQuote.m_pStockData.getStock_TradingVolume(), this.m_vTopQuote.m_pStockData.getStock_NowVolume(), this.m_vTopQuote.m_pStockData.getStock_DayADD(), this.m_vTopQuote.m_pStockData.getStock_ZCVolume(), this.m_vTopQuote.m_pStockData.getStock_WaiPan(), this.m_vTopQuote.m_pStockData.getStock_NeiPan() };
                newhqcolor =
                    new int[]
                        { m_vTopQuote.m_pStockData.getColor_YesTodayPrice(), m_vTopQuote.m_pStockData.getColor_StartPrice(), m_vTopQuote.m_pStockData.getColor_MaxPrice(), m_vTopQuote.m_pStockData.getColor_MinPrice(), m_vTopQuote.m_pStockData.getColor_WRange(), m_vTopQuote.m_pStockData.getColor_WCha(), m_vTopQuote.m_pStockData.getColor_Sell1(), m_vTopQuote.m_pStockData.getColor_Buy1(), m_vTopQuote.m_pStockData.getColor_TradingVolume(), m_vTopQuote.m_pStockData.getColor_NowVolume(), m_vTopQuote.m_pStockData.getColor_DayADD(), m_vTopQuote.m_pStockData.getColor_ZCVolume(), m_vTopQuote.m_pStockData.getColor_WaiPan(), m_vTopQuote.m_pStockData.getColor_NeiPan() };
            }
            tmpData =
                new String[][]
                    { Pub.newhqLable[DpFlag], newhqvalue };
        }

        if (tmpData == null || tmpData[0] == null || tmpData[1] == null) {
            return;
        }
        setTrendStringStyle();
        int nLabelWidth = 0;
        if (m_nPanKouType == 2) {
            nLabelWidth = (getFontHeight() * 2);
        }
        int left = rRect.left;
        int textTop = rRect.top + 3; // 3 为边距
        int halfWidth = rRect.Width() / 2;
        // Each row gets an equal share of the height after the 3-pixel margins and one pixel per
        // row for the gap: 290 pixels and 14 labels give (290 - 6 - 14) / 14 = 19.
        nHeight = (rRect.Height() - (2 * 3) - tmpData[0].length) / tmpData[0].length;
        // The font is the row height when that is below the quote font, and one less than the
        // quote font otherwise.
        if (nHeight < record.getHqFont()) {
            nFont = nHeight;
        } else {
            nFont = record.getHqFont() - 1;
        }
        int rightX = rRect.right - 3;
        int leftX = rRect.left + 3;
        y = rRect.top + 3 + (nHeight + nFont) / 2;
        g.SetTextSize(nFont);
        // Labels are left-aligned and values right-aligned on the same baseline.
        for (i = 0; i < (tmpData[0].length); i++) {
            g.setColor(fontColor);// 标签
            g.drawString(tmpData[0][i], leftX, y, Paint.Align.LEFT);
            g.setColor(newhqcolor[i]);// 数值
            g.drawString(tmpData[1][i], rightX, y, Paint.Align.RIGHT);

            y = y + nHeight + 1;
        }
    }

    /**
     * Turns a numeric string into unit form; a string that does not parse as a long is returned
     * unchanged.
     */
    private String getValueToW(String value) {
        try {
            value = Pub.GetFormatStringByUnit(Long.parseLong(value),0,0);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 
     * @should 功能介绍 绘制五档
     * @param g
     * @param rRect
     */
    public void DrawWuDangItem(Graphics g, CRect rRect) {
        // Ten rows, sells 5 to 1 then buys 1 to 5. Each row has a label from Pub.newhqLable[0], a
        // price and a unit-formatted volume.
        int DpFlag = 0;
        int nHeight, nFont, y, i;
        DpFlag = 0;
        String[][] tmpData = new String[10][];
        int idx = 0;
        tmpData[0] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Sell5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol()) };
        tmpData[1] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Sell4(), getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol()) };
        tmpData[2] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Sell3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol()) };
        tmpData[3] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Sell2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol()) };
        tmpData[4] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Sell1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol()) };
        tmpData[5] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Buy1(), getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol()) };
        tmpData[6] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Buy2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol()) };
        tmpData[7] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Buy3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol()) };
        tmpData[8] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Buy4(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol()) };
        tmpData[9] = new String[]{Pub.newhqLable[DpFlag][idx++], m_vTopQuote.m_pStockData.getStock_Buy5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol()) };
        int[] newhqcolor = new int[]
        {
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
        if (tmpData == null || tmpData[0] == null || tmpData[1] == null) {
            return;
        }
        setTrendStringStyle();
        int nLabelWidth = 0;
        if (m_nPanKouType == 2) {
            nLabelWidth = (getFontHeight() * 2);
        }
        int left = rRect.left;
        int textTop = rRect.top + 3; // 3 为边距
        int halfWidth = rRect.Width() / 2;
        // Row height splits the inner height into ten. The font is sized from the length of label
        // row 1 and capped at one below the quote font.
        nHeight = (rRect.Height() - (2 * 3)) / tmpData.length;
        nFont = (rRect.Height() - (2 * 3)) / Pub.newhqLable[1].length;
        if (nFont >= record.getHqFont()) {
            nFont = record.getHqFont() - 1;
        }
        int rightX = rRect.right - 3;
        int centerX = (rRect.right + rRect.left) / 2;
        int leftX = rRect.left + 3;
        y = rRect.top + 3 + (nHeight + nFont) / 2;
        g.SetTextSize(nFont);
        for (i = 0; i < (tmpData.length); i++) {
            g.setColor(fontColor);// 档位标签
            g.drawString(tmpData[i][0], leftX, y, Paint.Align.LEFT);
            // A price whose color equals the background uses the font color so it stays visible.
            g.setColor((newhqcolor[i] != Pub.BgColor) ? newhqcolor[i] : fontColor);// 价格
            g.drawString(tmpData[i][1], centerX, y, Paint.Align.CENTER);

            g.setColor(fontColor);
            g.drawString(tmpData[i][2], rightX, y, Paint.Align.RIGHT);

            // After the fifth row (sell 1), a line separates asks from bids.
            if (i == 4) {
                g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
                m_pGraphics.SetLineWidth(1);
                m_pGraphics.setAntiAlias(false);
                g.drawLine(rRect.left, y + (nHeight - getFontHeight()) / 2, rRect.right, y + (nHeight - getFontHeight()) / 2);
                m_pGraphics.setAntiAlias(true);

            }
            y = y + nHeight;
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Action 10116 builds a help request. Everything else is a trend request, whose fields
        // setTrendReq writes onto req before returning null.
        if (req.action == 10116) {
            return setHelp(req, "1004");
        } else {
            return setTrendReq(req);
        }
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        // 10116 is a help answer and 32 only ends the in-flight state; everything else is trend
        // data, which is parsed and then handed on.
        if (req.action == 10116) {
            getHelp(req);
        } else if (req.action == 32) {
            m_bHaveSending = false;
        } else {
            // An unflagged answer ends full-data mode, so the next request asks only from
            // m_nStartPos.
            if (!req.m_bFlag) {
                m_bReqAllData = false;
            }
            getTrendData2013(req);
            dealAfterGetData(req);
        }
    }

    private byte[] setTrendReq(Req req) throws Exception {
        // With no code, no fields are written.
        if (Pub.IsStringEmpty(m_CurrStockCode)) {
            return null;
        }
        // Asks from 0 when a full reload is wanted or the saved start lies beyond the loaded
        // points. Otherwise it asks from m_nStartPos, which the parser leaves on the last loaded
        // point.
        if (m_nStartPos >= m_nAnsCount || m_bReqAllData) {
            m_nStartPos = 0; // 重新请求
        }
        try {
            req.addFunction();
            req.SetString("StockCode", m_CurrStockCode); /* 代码 */
            req.SetString("StartPos", "" + m_nStartPos); /* 起始点 */
            // Level 2 is requested when Ggt_Rights is "1".
            if ("1".equals(record.Ggt_Rights)) {
                req.SetString("Level", "2");
            }
            // 请求新行情开关
            req.SetString("AccountIndex", record.getNewHqValue());
            req.SetString("NewMarketNo", "" + m_bLocalStockType);
            req.SetString("BeginDate", m_sBeginDate);// 开始日期
            req.SetString("EndDate", m_sEndDate);// 结束日期
            // Once written, the begin date survives only on page 1023; on other pages it is
            // emptied.
            m_sBeginDate = pageData.m_nPageType == 1023 ? m_sBeginDate : "";
            TztLog.e("StockType", m_CurrStockCode + ":" + m_bLocalStockType);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /*
     * 解析分时数据应答；tmpStartPos 为应答的起始点
     */
    private synchronized boolean getTrendData2013(Req req) {
        try {
            // A negative errorNo marks a failed answer; otherwise errorNo is the number of points
            // in this answer.
            if (req.errorNo < 0) {
                return false;
            }
            int tmpStartPos = req.Ans.GetInt("StartPos");
            // An answer that starts after the point asked for would leave points missing, so all
            // data is asked for again from 0. Asking from 230 and getting 235 would leave 230 to
            // 234 empty.
            if (m_nStartPos < tmpStartPos) {
                m_nStartPos = 0;
                m_bReqAllData = true;
                createReq(false);
                return false; /* 错误，继续请求 */
            }
            if (pageData.m_nPageType != 1603) {
                // 保存到数据库
                boolean bInsert = false;
                if (tmpStartPos == 0 && !req.m_bFlag && !req.IsBg) {
                    bInsert = true;
                }
                if (bInsert) {
                    setSaveReqToDB(req);
                }
            }
            // A first page clears everything except on page 1023, where the earlier arrays are
            // kept.
            if (tmpStartPos == 0 && pageData.m_nPageType != 1023) {
                // 初始化相关字段;
                ClearData();
            }

            // EndDate carries the bottom data labels, and BeginDate the time labels in start and
            // end pairs per trading segment. Both are split on "|" and the first row is kept.
            String[][] tmp = Pub.parseStr2Array(req.Ans.GetString("EndDate"), "|");
            m_sBottomDataLable = new String[(tmp[0].length)]; 
            for (int i = 0; i < m_sBottomDataLable.length; i++) {
                m_sBottomDataLable[i] = tmp[0][i];
            }
            // 取得开始日期并设置
            String tempString1 = req.Ans.GetString("BeginDate");
            if (tempString1.endsWith("|")) {
                tempString1 = tempString1 + "\r\n";
            }
            String[][] tmp1 = Pub.parseStr2Array(tempString1, "|");
            m_sBottomTimeLable = new String[(tmp1[0].length)];
            for (int i = 0; i < m_sBottomTimeLable.length; i++) {
                m_sBottomTimeLable[i] = tmp1[0][i];
            }
            // Segment lengths are rebuilt on a first page, since the time labels may have changed.
            if (m_nStartPos == 0) {
                m_nQuJianLen = null;
            }
            if (m_nQuJianLen == null) {
                getEveryQuJian();
            }

            // 取得总点数
            m_nMaxCount = req.Ans.GetInt("MaxCount");
            long tmpMaxVolume = 0;
            long tmpMaxPrice = 0;
            long tmpMinPrice = 0;
            int nLen = 0;
            int nIndex = 0;
            int nEnd = 0;
            byte[] tempData;
            // BinData holds the stock name up to the separator that Req.byteSplit finds, followed
            // by Base64 text that decodes to the header read below.
            tempData = req.Ans.GetBytes("BinData");
            nLen = tempData == null ? -1 : tempData.length;
            if (nLen > 0) {
                boolean bNameEmpty = Pub.IsStringEmpty(m_StockName);
                nEnd = Req.byteSplit(tempData, nIndex);
                m_StockName = new String(tempData, nIndex, nEnd - nIndex).trim();
                nIndex = nEnd + 1;
                /** 解码数据 */
                tempData = Base64.decode(tempData, nIndex, tempData.length - nIndex, Base64.DEFAULT);
                // The title is set only when no name was known before, and never for QuanShangID
                // 1202 or 1300 or on page 1003.
                if (bNameEmpty && Rc.cfg.QuanShangID != 1202 && Rc.cfg.QuanShangID != 1300 && pageData.m_nPageType != 1003) {
                    record.setTitle(m_pView, record.getViewGroup(m_pView).StockNameCode(1), "", "", this);
                }
                // Header layout in bytes: 4 close, 4 open, 1 m_nPoints, 1 m_lMultiples, 4 minimum,
                // 8 free volume, 4 maximum, 1 clear flag and 4 current volume, 31 in all.
                nIndex = 0;
                // 昨收价
                m_lYesterdayClosePrice = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                // 今开价
                m_lTodayOpenPrice = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                m_nPoints = req.getInt(tempData, nIndex, 1);
                nIndex += 1;
                m_lMultiples = req.getInt(tempData, nIndex, 1);
                nIndex += 1;
                tmpMinPrice = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                // The header minimum sets m_lMinPrice only when none is known; the running
                // extremes are updated after parsing.
                if (m_lMinPrice == 0)
                    m_lMinPrice = tmpMinPrice;
                m_lFreeVolume = req.getInt(tempData, nIndex, 8);
                nIndex += 8;
                tmpMaxPrice = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                // 是否清除数据 (主要针对交易后，重新初始化最大值)
                long tempInt = req.getInt(tempData, nIndex, 1);
                nIndex++;
                // Flag 1 drops the results and restarts at 0, so the arrays are reallocated below.
                if (tempInt == 1) {
                    m_pResultData = null;
                    m_nStartPos = 0;
                    m_nSelIndex = 0;
                }
                m_lNowVolume = req.getInt(tempData, nIndex, 4) / 100;
                nIndex += 4;
            }

            // 分配空间;
            if (m_pResultData == null || m_nStartPos == 0) {
                m_pResultData = new GjscTrendResultData(m_nMaxCount); /* 大盘趋势结果实例 */
                m_pXYPos = new GjscTrendXYPos(m_nMaxCount);/* 成交量 分时量 坐标 */
                m_lLevel = new long[m_nMaxCount][7];
                m_lY1 = new long[m_nMaxCount];
            }

            // Points are written from m_nStartPos onward: asking from 229 and receiving 12 points
            // gives 241 loaded points, with point 229 overwritten.
            m_nAnsCount = m_nStartPos + req.errorNo;
            tempData = req.Ans.GetBytes("Grid");
            if (tempData != null) {
                tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT); /** 解码数据 */
            }
            nLen = tempData == null ? -1 : tempData.length;
            // Each Grid point is 12 bytes: price and average as offsets from the header minimum,
            // then volume. With a minimum of 1000, a raw price of 25 becomes 1025.
            int nEndPos = m_nAnsCount;
            nIndex = 0;
            int j = m_nStartPos;
            if (nLen > 0) {
                for (; j < nEndPos; j++) {
                    // 最新价
                    m_pResultData.m_pNew[j] = req.getInt(tempData, nIndex, 4) + tmpMinPrice;
                    nIndex += 4;
                    // 均价
                    m_pResultData.m_pAvg[j] = req.getInt(tempData, nIndex, 4) + tmpMinPrice;
                    nIndex += 4;
                    // 分时量
                    long tempInt = req.getInt(tempData, nIndex, 4);
                    nIndex += 4;
                    if (tempInt < 0)
                        tempInt = 0; // 成交量要为正数
                    if (tmpMaxVolume < tempInt) {
                        tmpMaxVolume = tempInt;
                    }
                    m_pResultData.m_Volume[j] = tempInt;
                    // Cumulative volume adds to the previous point's total, so points must be
                    // filled in order from 0.
                    m_pResultData.m_TotalVolume[j] = (((j > 0) ? m_pResultData.m_TotalVolume[j - 1] : 0) + tempInt);
                }
            }

            // A missing open, minimum or maximum falls back to the previous close, so the scales
            // do not start from zero.
            if (m_lTodayOpenPrice == 0) {
                m_lTodayOpenPrice = m_lYesterdayClosePrice;
            }
            if (m_lMinPrice == 0) {
                m_lMinPrice = tmpMinPrice = m_lYesterdayClosePrice;
            }
            if (tmpMaxPrice == 0) {
                tmpMaxPrice = m_lYesterdayClosePrice;
            }

            // The lead and holding series are optional; when an answer lacks one, its array is set
            // to null.
            tempData = req.Ans.GetBytes("Lead");
            if (tempData != null) {
                tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT); /** 解码数据 */
            }
            nLen = tempData == null ? -1 : tempData.length;
            if (nLen > 0) {
                nIndex = 0;
                if (m_pResultData.m_LeadIndicate == null) {
                    m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
                }

                for (j = m_nStartPos; j < m_nAnsCount; j++) {
                    m_pResultData.m_LeadIndicate[j] = req.getInt(tempData, nIndex, 4);
                    nIndex += 4;
                }
            } else {
                if (m_pResultData.m_LeadIndicate != null) {
                    m_pResultData.m_LeadIndicate = null;
                }
            }

            tempData = req.Ans.GetBytes("ChiCangL");
            if (tempData != null) {
                tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT); /** 解码数据 */
            }
            nLen = tempData == null ? -1 : tempData.length;
            if (nLen > 0) {
                nIndex = 0;
                if (m_pResultData.m_ChiCangLiang == null) {
                    m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
                }

                j = m_nStartPos;
                // A first-page answer rebuilds the holding range, and its first point seeds the
                // minimum. Later answers widen the range kept from earlier points.
                if (m_nStartPos == 0) {
                    m_lMaxChiCangL = m_lMinChiCangL = 0;
                }

                for (; j < m_nAnsCount; j++) {
                    m_pResultData.m_ChiCangLiang[j] = req.getInt(tempData, nIndex, 4);
                    nIndex += 4;
                    if (m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[j]) {
                        m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[j];
                    }
                    if ((m_lMinChiCangL > m_pResultData.m_ChiCangLiang[j]) || (j == 0)) {
                        m_lMinChiCangL = m_pResultData.m_ChiCangLiang[j];
                    }
                }
            } else {
                m_lMaxChiCangL = m_lMinChiCangL = 0;
                if (m_pResultData.m_ChiCangLiang != null) {
                    m_pResultData.m_ChiCangLiang = null;
                }
            }

            // Title carries a 4-byte count followed by 2-byte offsets from m_nStartPos. Each
            // offset marks a point for the star and for the phone tap that opens page 1511.
            tempData = req.Ans.GetBytes("Title");
            if (tempData != null) {
                tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
            }
            nLen = tempData == null ? -1 : tempData.length;
            if (nLen > 0) {
                nIndex = 0;
                if (m_pResultData.m_bInfoFlag == null) {
                    m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
                }

                int nCount = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                for (; nCount > 0; nCount--) {
                    int nInfoFlag = m_nStartPos + req.getInt(tempData, nIndex, 2);
                    nIndex += 2;
                    m_pResultData.m_bInfoFlag[nInfoFlag] = true;
                }
            }

            // 股票类型;
            m_bLocalStockType = req.Ans.GetInt("NewMarketNo");
            // The shared stock type is taken from the answer only while it is still negative.
            FormBase.m_byteStockType = FormBase.m_byteStockType < 0 ? req.Ans.GetInt("stocktype") : FormBase.m_byteStockType; // 判断相关联的版块股票的类型
            // A first page starts with the panel hidden.
            if (tmpStartPos == 0) {
                m_bShowPanKou = false;
            }

            String level = req.Ans.GetString("level");
            m_bLevel = (level != null && level.equals("2"));

            tempData = req.Ans.GetBytes("level2bin");
            if (tempData != null) {
                tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
            }
            nLen = tempData == null ? -1 : tempData.length;
            // Level data needs both the level flag and a non-empty level2bin; without them the
            // lower indicator goes back to 0.
            m_bLevel &= nLen > 0;
            if (!m_bLevel) {
                m_nIndicate = 0;
            }

            nIndex = 0;
            if (m_bLevel) { // 增加最大最小值
                // level2bin starts with 4 bytes of m_lZjlxMultiples, then holds for each point a
                // 4-byte value followed by five more 4-byte values.
                m_lZjlxMultiples = req.getInt(tempData, nIndex, 4);
                nIndex += 4;
                if (nLen > 0) {
                    nEndPos = m_nAnsCount;
                    for (j = m_nStartPos; j < nEndPos; j++) {
                        // Once the data runs out, each remaining point copies the previous row and
                        // plots 0.
                        if (nIndex >= nLen) {
                            System.arraycopy(m_lLevel[j - 1], 0, m_lLevel[j], 0, m_lLevel[j].length);
                            m_lY1[j] = 0;
                        } else {
                            m_lLevel[j][0] = req.getInt(tempData, nIndex, 4);
                            nIndex += 4;
                            // A zero first value after point 0 means no change: the previous row's
                            // columns 1 to 6 are kept and this point's five values (20 bytes) are
                            // skipped.
                            if (j != 0 && m_lLevel[j][0] == 0) {// 为0且不为第一点取前一点的值
                                System.arraycopy(m_lLevel[j - 1], 1, m_lLevel[j], 1, (m_lLevel[j].length - 1));
                                nIndex += 20;
                                m_lY1[j] = m_lY1[j - 1];
                            } else {
                                m_lLevel[j][1] = 0;
                                // Columns 2 to 6 are read, and column 1 becomes the sum of columns
                                // 2 and 3: 300 and -120 give 180.
                                for (int k = 2; k < m_lLevel[j].length; k++) {
                                    m_lLevel[j][k] = req.getInt(tempData, nIndex, 4);
                                    nIndex += 4;
                                    if (k < 4) {
                                        m_lLevel[j][1] += m_lLevel[j][k];
                                    }
                                }
                                // If columns 2 to 5 are all zero after point 0, the previous row's
                                // columns 1 to 6 replace them.
                                if (j != 0 && m_lLevel[j][2] == 0 && m_lLevel[j][3] == 0 && m_lLevel[j][4] == 0 && m_lLevel[j][5] == 0) {
                                    // 为0且不为第一点取前一点的值
                                    System.arraycopy(m_lLevel[j - 1], 1, m_lLevel[j], 1, (m_lLevel[j].length - 1));
                                }
                                m_lY1[j] = m_lLevel[j][1];

                            }
                        }
                    }
                }
                // Labels 8 to 10 are the max, midpoint and min of column 1 over every row of
                // m_lLevel.
                long[] maxMin = getZjlsMaxMin(m_lLevel);
                m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(maxMin[0],0,2)); // 资金流向最大值
                m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((maxMin[0]+maxMin[1])/2,0,2));// 资金流向中值
                m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(maxMin[1],0,2));// 资金流向最小值
            }

            int accountIndex = req.Ans.GetInt("AccountIndex");
            // With new quotes enabled and a positive AccountIndex, the top quote parses the same
            // answer and refreshes.
            if (record.m_bShowNewHq && accountIndex > 0 && (m_vTopQuote != null)) {
                m_vTopQuote.getLonNow(req);
                m_vTopQuote.dealAfterGetData(new Req(0,0,null));
            }
            // The volume labels (max, half, 0) come from this answer's largest volume. They are
            // updated when that volume is not below the running max, or is 0.
            if (m_lMaxVolume <= tmpMaxVolume || tmpMaxVolume == 0) {
                m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
                m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume / 2,0,2);
                m_sLeftDataLable[7] = "0";
            }

            // Price labels are laid out symmetrically around the close with one extra multiple of
            // precision. For close 1000, high 1030 and low 980: uAbs = 300 and maxsub = 150, so
            // 10300, 10150, 1000, 9850 and 9700 are formatted. An inner label that equals its
            // neighbour is blanked.
            if (m_lMaxPrice <= tmpMaxPrice || m_lMinPrice >= tmpMinPrice || tmpMinPrice == 0 || tmpMaxPrice == 0) {
                // 初始化左边价格标注值
                long uAbs = Math.abs(m_lYesterdayClosePrice - tmpMaxPrice) * 10;
                long dAbs = Math.abs(m_lYesterdayClosePrice - tmpMinPrice) * 10;
                if (uAbs < dAbs) {
                    uAbs = dAbs;
                }
                long maxsub = uAbs / 2;
                m_lLableMaxPrice = ((10L * m_lYesterdayClosePrice) + (2L * maxsub)) / 10L;
                m_lLableMinPrice = ((10L * m_lYesterdayClosePrice) - (2L * maxsub)) / 10L;
                m_sLeftDataLable[0] = Pub.GetFormatString((10L * m_lYesterdayClosePrice) + (2L * maxsub),
                        m_lMultiples + 1, m_nPoints);// 极大值
                m_sLeftDataLable[1] = Pub
                        .GetFormatString((10L * m_lYesterdayClosePrice) + maxsub, m_lMultiples + 1, m_nPoints); // 最大值
                m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints); // 中值
                m_sLeftDataLable[3] = Pub
                        .GetFormatString((10L * m_lYesterdayClosePrice) - maxsub, m_lMultiples + 1, m_nPoints); // 最小值
                m_sLeftDataLable[4] = Pub.GetFormatString((10L * m_lYesterdayClosePrice)
                        - (2L * maxsub), m_lMultiples + 1, m_nPoints); // 极小值

                if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
                    m_sLeftDataLable[1] = "";
                }
                if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
                    m_sLeftDataLable[3] = "";
                }
            }

            // Running extremes only widen across answers until ClearData resets them.
            if (m_lMaxVolume < tmpMaxVolume) {
                m_lMaxVolume = tmpMaxVolume; // 最大的量
            }
            if (m_lMaxPrice < tmpMaxPrice) {
                m_lMaxPrice = tmpMaxPrice; // 当日最高价格
            }
            if (m_lMinPrice > tmpMinPrice) {
                m_lMinPrice = tmpMinPrice; // 当日最低价格
            }
            // Layout and draw scales follow the new data.
            CaltAfterGetData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // The next request starts at the last loaded point, so that point is fetched again along
        // with new ones. This runs even after an exception.
        if (m_nAnsCount > 0) {
            m_nStartPos = m_nAnsCount - 1;
        }

        return true;
    }

    public void CaltAfterGetData() {
        // Lays out the rects and keeps the selection on the last point unless the crosshair is
        // showing. It then positions the x axis, refreshes the readout and copies the draw scales.
        CalculatRect();
        if (!m_bShowLine && m_nAnsCount > 0) {
            m_nSelIndex = m_nAnsCount - 1;
        }
        CalculatXPos(m_rPrice);
        CalculatRealTimeHQ();
        /* 重新初始化一部分值 */
        long uAbs = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
        long dAbs = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
        if (uAbs < dAbs) {
            uAbs = dAbs;
        }
        // The price span is twice the larger distance from the close, so the close sits at
        // mid-height. Close 1000, high 1030 and low 980 give 60, and 1030 lands on the top edge.
        m_lDrawMaxDeltaPrice = 2 * uAbs;
        m_lDrawMaxVolume = m_lMaxVolume;
        m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
        m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
        m_nDrawMultiples = m_lMultiples;
    }

    /**
     * Max and min of column 1 over every row, including rows past the loaded points; the array
     * needs at least one row.
     */
    private long[] getZjlsMaxMin(long[][] l) {
        long max = l[0][1];
        long min = l[0][1];
        for (int i = 1; i < l.length; i++) {
            if (max < l[i][1]) {
                max = l[i][1];
            }
            if (min > l[i][1]) {
                min = l[i][1];
            }
        }
        return new long[]
            { max, min };
    }

    public void CalculatXPos(CRect rRect) {
        int tmpMulti, div, ys, x, i, n;
        long tmp;
        if (m_pXYPos == null || m_nMaxCount <= 0) {
            return;
        }
        // Spreads m_nMaxCount points over the price width in fixed point: div is width × factor /
        // count, and each x is left + div·i / factor, rounded half up through the remainder. Width
        // 480 and 240 points give 2 pixels per point; width 500 gives 2.083, so point 6 falls at
        // 12.5 and rounds to 13.
        tmpMulti = CalculatVerPlus(rRect.Height(), m_nMaxCount);
        div = (int) (((long) m_rPrice.Width()) * Pub.g_lMulti[tmpMulti] / m_nMaxCount);

        x = rRect.left;
        n = (int) Pub.g_lMulti[tmpMulti];
        int nDiv2 = (int) (Pub.g_lMulti[tmpMulti] / 2);
        try {
            // Only loaded points get positions; the rest keep their earlier values.
            for (i = 0; i < m_nAnsCount; i++) {
                tmp = (div * i) / n;
                ys = (div * i) % n;
                if (ys >= nDiv2)
                    tmp++;
                m_pXYPos.m_x[i] = (int) (x + tmp);
            }
        } catch (Exception e) {
            TztLog.i("", "m_pXYPos=" + m_pXYPos + "m_pXYPos.m_x=" + m_pXYPos.m_x.length + "m_pXYPos=" + m_pXYPos);
        }

    }

    private void CalculatRealTimeHQ() { // 与后台设置对应;
        // Fills the crosshair readout m_dealinfo[1] and its colors for m_nSelIndex. Any failure is
        // logged and can leave the readout partly filled.
        if (m_pResultData == null) {
            return;
        }

        long lUpRange = 0;
        int nUpCount = 0;

        // Falls back to the answer's multiples when no draw copy has been taken yet.
        if (m_nDrawMultiples <= 0) {
            m_nDrawMultiples = m_lMultiples;
        }
        try {
            nUpCount = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
            if (m_dealinfo == null) {
                // The label row is created once; slot 11's label is replaced below.
                m_dealinfo = new String[2][18];
                m_dealinfo[0] = new String[]
                    { "时", "新", "昨", "涨", "幅", "高", "低", "现", "", "", "", "分时量", "", "", "", "", "", "" };
            }

            m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);// 时间;
            m_dealinfo[1][1] = Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex], m_nDrawMultiples, m_nPoints);
            // 昨收价格
            m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice, m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][3] = Pub.GetFormatString(nUpCount, m_nDrawMultiples, m_nPoints);
            // Change percent: the price change is multiplied by two Pub.g_lMulti factors before
            // dividing by the close, so integer division keeps decimals, and mx sets how many
            // extra places the format shifts. Fewer price decimals give a larger mx, and a close
            // that is not positive leaves the change at 0.
            if (m_nPoints < 2) {
                int mx;
                mx = 2 - m_nPoints;
                mx += 1;
                mx += (m_nDrawMultiples == 0) ? 2 : 1;

                if (m_lDrawYesterdayClosePrice > 0) {
                    // 涨(跌)幅
                    lUpRange = (nUpCount * Pub.g_lMulti[mx + 2]);
                    lUpRange *= Pub.g_lMulti[m_nDrawMultiples];
                    lUpRange /= m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(lUpRange, m_nDrawMultiples + mx, 2) + "%";
            } else {
                int mx;
                mx = (m_nDrawMultiples == 0) ? 2 : 1;
                mx += 0;

                if (m_lDrawYesterdayClosePrice > 0) {
                    // 涨(跌)幅
                    lUpRange = (nUpCount * Pub.g_lMulti[mx + 2]);
                    lUpRange *= Pub.g_lMulti[m_nDrawMultiples];
                    lUpRange /= m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(lUpRange, m_nDrawMultiples + mx, 2) + "%";
            }
            // 最高价格
            m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice, m_nDrawMultiples, m_nPoints);
            // 最低价格
            m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice, m_nDrawMultiples, m_nPoints);
            // 分时量(成交量)
            m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex],0,2);

            // Slot 8 holds the latest price, not the selected one. Slot 9 shows -.- when the
            // average is not positive.
            m_dealinfo[1][8] = Pub.GetFormatString(m_pResultData.m_pNew[m_nAnsCount - 1], m_nDrawMultiples, m_nPoints); // 现;
            m_dealinfo[1][9] = m_pResultData.m_pAvg[m_nSelIndex] > 0 ? Pub.GetFormatString(
                    m_pResultData.m_pAvg[m_nSelIndex], m_nDrawMultiples, m_nPoints) : "-.-"; // 均;
            m_dealinfo[1][10] = Pub.GetFormatStringByUnit(m_lNowVolume,0,0);
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0,2);

            // Colors follow the slots: price, change, high, low, latest and average are colored by
            // rise or fall against the close, and a zero change gets the down color. The other
            // slots use the font color or fixed colors.
            m_infocolor = new int[]
                {
                    fontColor, // 时间
                    (m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor
                            : Pub.DownPriceColor, // 新
                    fontColor, (nUpCount > 0 ? Pub.UpPriceColor : Pub.DownPriceColor), // 涨
                    (nUpCount > 0 ? Pub.UpPriceColor : Pub.DownPriceColor), // 涨幅
                    m_lMaxPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor, // 高
                    m_lMinPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor, // 低
                    fontColor, // 分时量
                    (m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor
                            : Pub.DownPriceColor, // 现
                    (m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor
                            : Pub.DownPriceColor, // 均
                    fontColor, fontColor, m_nPurpleColor, m_nYellowColor, m_nPurpleColor,
                    m_nYellowColor, m_nBlueColor, m_nYellowColor };
            m_dealinfo[0][11] = "量";
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0,2);
            //资金流向=====start
            boolean bRight = true;
            if (m_nAnsCount == m_nMaxCount) {
                bRight = true;
            }

            // Slots 13 to 17 show m_lLevel columns 1 to 5 of the selected point, with an explicit
            // minus sign; empty values show -.-.
            for (int i = 13; i < 18; i++) {

                if (bRight && m_lLevel != null) {
                    // 资金流向数据保持正负数处理
                    m_dealinfo[1][i] = (m_lLevel[m_nSelIndex][i - 12] < 0 ? "-" : "")
                            + formatZjlxStr(Pub.GetFormatStringByUnit(Math.abs(m_lLevel[m_nSelIndex][i - 12]),0,2));
                }
                if (Pub.IsStringEmpty(m_dealinfo[1][i]) || !bRight) {
                    m_dealinfo[1][i] = "-.-";
                }
            }
            //资金流向=====end
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
            return;
        }
    }

    /**
     * 
     * @should 获取当前分时走势图时间线
     * @param nIndex 当前点
     * @return
     */
    private String getMinuteLable(int nIndex) {
        // Converts a point index into a clock time by walking the trading segments. With segments
        // 09:30–11:30 and 13:00–15:00 (120 each), index 50 gives 10:20; index 130 passes the first
        // segment, drops 120 and gives 13:10.
        if (m_nQuJianLen == null) {
            getEveryQuJian();
        }
        int nLen = 0;
        int nHour1, nMinute1, quJianLen;
        quJianLen = 0;
        String s = "";
        for (int i = 0; i < m_nQuJianLen.length; i++) {
            nLen += m_nQuJianLen[i];
            if (i - 1 > 0) {
                quJianLen += m_nQuJianLen[i - 1];
            } else {
                quJianLen = m_nQuJianLen[0];
            }
            // On page 1023 the index wraps by the segment length, so the points repeat the same
            // clock times.
            if (pageData.m_nPageType == 1023) {
                nIndex = nIndex % quJianLen;
            }
            if (nLen < nIndex) {
                continue;
            }
            if (i > 0) {
                nIndex -= quJianLen;
            }
            // Times are read as HH:MM, with the hours in characters 0–1 and the minutes in 3–4.
            nHour1 = Pub.parseInt(m_sBottomTimeLable[i * 2].substring(0, 2));
            nMinute1 = Pub.parseInt(m_sBottomTimeLable[i * 2].substring(3, 5));

            nHour1 += (nIndex / 60);
            nMinute1 += (nIndex % 60);
            // Minutes past 59 carry into the hour, and negative minutes borrow from it.
            if (nMinute1 >= 60) {
                nHour1++;
                nMinute1 -= 60;
            } else if (nMinute1 < 0) {
                nHour1--;
                nMinute1 += 60;
            }
            s = (nHour1 < 10 ? "0" + nHour1 : "" + nHour1) + ":" + (nMinute1 < 10 ? "0" + nMinute1 : "" + nMinute1);
            return s;
        }
        return s;
    }

    /**
     * 
     * @should 功能介绍 根据时间线获取每个时间段的数据条数
     */
    private void getEveryQuJian() {
        // Time labels come in start and end pairs, and each segment's length is end minus start in
        // minutes: 09:30 to 11:30 gives 120. An odd trailing label is ignored.
        int nQuJian = m_sBottomTimeLable.length / 2;
        m_nQuJianLen = new int[nQuJian];
        for (int i = 0; i < nQuJian; i++) {
            int nHour1 = Pub.parseInt(m_sBottomTimeLable[i * 2].substring(0, 2));
            int nMinute1 = Pub.parseInt(m_sBottomTimeLable[i * 2].substring(3, 5));

            int nHour2 = Pub.parseInt(m_sBottomTimeLable[i * 2 + 1].substring(0, 2));
            int nMinute2 = Pub.parseInt(m_sBottomTimeLable[i * 2 + 1].substring(3, 5));

            m_nQuJianLen[i] = (nHour2 - nHour1) * 60 + (nMinute2 - nMinute1);
        }
    }
}
