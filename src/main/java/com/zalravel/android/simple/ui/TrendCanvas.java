/*
 * Draws an intraday trend chart for one security on an Android canvas and handles the requests,
 * answers and touches that feed it. createReq checks the stock code and sends action 20109,
 * setTrendReq fills its fields, and getData passes the answer to getTrendData2013. That method
 * decodes Base64 blocks into shared per-point arrays and moves m_nStartPos so later answers only
 * append rows. CaltAfterGetData then lays out x positions, snapshots the m_lDraw* values and fills
 * the tooltip strings, which onDraw paints. Touch and key handlers move m_nSelIndex and
 * m_bShowLine, toggle the side PanKou panel and, on page 1603, step between history dates.
 */
package com.zalravel.android.simple.ui;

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

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscTrendResultData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscTrendXYPos;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.hkstocktong.TztTrendPkSdLayout;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.SaveReqToDB;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Trend view that keeps two stock codes: m_StockCode, the one requested, and m_CurrStockCode, the
 * one whose data is loaded. Whenever they differ, createReq, getData and ResizePage all fall back
 * to RefreshTradeStockInfo, so every chart array is rebuilt before any new rows are appended.
 */
public class TrendCanvas extends TrendBase {
    /**
     * X pixel of each point, written by CalculatXPos for indices below m_nAnsCount. It is
     * reallocated together with m_pResultData, and DrawShaderPrice may overwrite entries in place.
     */
    private GjscTrendXYPos m_pXYPos;
    /**
     * Per-point price, average, volume, lead, ChiCangL and info-flag arrays. While this is null,
     * isLock makes key and touch handling skip every action except Back.
     */
    private GjscTrendResultData m_pResultData;
    /**
     * One row of seven longs per point, read from the level2bin block. Column 0 is read first,
     * columns 2 to 6 follow, and column 1 is computed as the sum of columns 2 and 3.
     */
    private long[][] m_lLevel;
    /**
     * Copy of column 1 of m_lLevel for each point; this is the series that DrawZJJZ plots.
     */
    private long[] m_lY1;
    /**
     * True only when the answer's "level" field equals "2" and a non-empty level2bin block arrived
     * with it. It gates level parsing and the tap that flips m_nIndicate.
     */
    private boolean m_bLevel;
    /**
     * m_lDrawYesterdayClosePrice through m_lDrawMaxDeltaChiCangL are copies made in
     * CaltAfterGetData. The drawing methods read these copies rather than the live fields that
     * getTrendData2013 updates.
     */
    public long m_lDrawYesterdayClosePrice;
    public int m_nDrawMultiples;
    public long m_lDrawMaxDeltaPrice;
    public long m_lDrawMaxDeltaChiCangL;
    /**
     * Code the loaded arrays belong to. Empty means nothing is loaded yet, and createReq treats
     * that state as a first load.
     */
    private String m_CurrStockCode = "";

    /**
     * Range of the ChiCangL series. Both ends are zeroed on a full load or when the block is
     * missing, and DrawChiCanagL plots each value relative to m_lMinChiCangL.
     */
    public long m_lMaxChiCangL;
    public long m_lMinChiCangL;

    /**
     * Whether the crosshair and tooltip at m_nSelIndex are shown. While it is false,
     * CaltAfterGetData keeps the selection on the newest point.
     */
    public boolean m_bShowLine;
    /**
     * m_lNowVolume is the header value divided by 100. m_lFreeVolume is the divisor for the
     * turnover figure in the tooltip, which shows "-.-%" when it is not positive.
     */
    public long m_lNowVolume;
    public long m_lFreeVolume;
    public boolean m_bSetTitle = true;
    /**
     * Button and tab images, created lazily by the PanKou drawing methods. Their sizes come from
     * the body height.
     */
    public Image m_imgPanKouKaiBtn;
    public Image m_imgPanKouGuanBtn;
    public Image m_imgPanKouSelected;
    public Image m_imgPanKouUnSelected;

    /**
     * Largest volume in the answered rows, copied from m_lMaxVolume; DrawVolume scales bar heights
     * against it.
     */
    public long m_lDrawMaxVolume = 0;
    /**
     * Dates split from PARAM_HISTORYTREND_DATES on "|". m_nSelDate indexes into them, and
     * m_sBeginDate is sent with the next request only, because setTrendReq clears it after use.
     */
    public String[] m_sHistoryDate;
    public int m_nSelDate;
    public String m_sBeginDate;
    public String m_sEndDate;
    /**
     * History layout whose title shows the selected date. Only the constructor that takes it sets
     * it, yet toForwordTrend and toNextTrend call it whenever m_sHistoryDate is non-null.
     */
    HistoryTrendLayout pHistoryTrendLayout;

    /**
     * Reads the stock code, account type and, on page 1603, the history dates from global params.
     * It then optionally starts the refresh timer, runs onInit and sets the title, so the view can
     * request data straight away.
     */
    public TrendCanvas(Activity activity, View toview, int PageType,
                       CRect rcBody) {
        super(activity, toview, PageType, rcBody);
        pageInfo.m_nPageType = PageType;
        m_nIndicate = 0;

        // Four tooltip length entries used by the TrendBase drawing code.
        m_nRealTimeLen = new int[]{8, 3, 2, 5};
        // On phones the side panel opens by default, except when m_bUIInterface is set or the page
        // is 1587 or 1603.
        if (Rc.cfg.IsPhone) {
            if (!Rc.cfg.m_bUIInterface
                    && pageInfo.m_nPageType != 1587
                    && pageInfo.m_nPageType != 1603) {
                setShowPanKou(true);
            }

        }

        m_CurrStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
        String tmpType = Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
        // An empty or unparsable account type leaves m_byteStockType as it was. The answer's
        // NewMarketNo later overwrites it.
        if (!tmpType.equals("")) {
            try {
                m_byteStockType = Pub.parseInt(tmpType);
            } catch (Exception e) {

            }
        }
        if (pageInfo.m_nPageType == 1603) {
            m_sHistoryDate = Pub.split(Pub
                            .GetParam("PARAM_HISTORYTREND_DATES", true),
                    "|");
            m_nSelDate = Pub.parseInt(Pub.GetParam(
                    "PARAM_INFO_SELEETED", true));
            // Clamps the selected index to the last date. For example, with three dates and
            // PARAM_INFO_SELEETED of 5, the index becomes 2 and m_sBeginDate becomes the third
            // date. A negative index is not clamped.
            if (m_sHistoryDate != null) {
                if (m_nSelDate >= m_sHistoryDate.length)
                    m_nSelDate = m_sHistoryDate.length - 1;
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
            }
        }

        // The history page 1603 never gets a periodic refresh. The other pages get one only if Rc
        // allows it for their page type.
        if (RefreshTimer == null
                && pageInfo.m_nPageType != 1603
                && Rc.CanRefreshTimer(pageInfo.m_nPageType))
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        onInit();

        setTitle();
    }

    public TrendCanvas(Activity activity, View toview, int PageType,
                       CRect rcBody, HistoryTrendLayout his) {

        // Runs the main constructor first, so m_sBeginDate is already chosen when the history
        // title is set; a null layout here would throw.
        this(activity, toview, PageType, rcBody);
        pHistoryTrendLayout = his;
        pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
    }

    public TrendCanvas(Activity activity, View toview, int PageType,
                       CRect rcBody, LayoutBase commViewBase) {
        // Keeps the outer layout; its presence changes panel behaviour in onTouchEvent,
        // dealTouchPanKouType and CreateDataImage.
        this(activity, toview, PageType, rcBody);
        pOutLayoutBase = commViewBase;
    }

    @Override
    public void RefreshTradeStockInfo() {
        // Forces a reload from position 0. ClearData empties the arrays, and m_bReqAllData makes
        // setTrendReq send StartPos 0 even if m_nStartPos were changed.
        ClearData();
        m_nStartPos = 0;
        m_bReqAllData = true;
        createReq(false);
    }

    /**
     * Resets every chart and selection field to the empty state and reallocates the arrays with
     * the current m_nMaxCount. m_nPanKouIndex of -1 lets the next answer choose the panel tab
     * again through initPankouType.
     */
    public void ClearData() {
        m_nPanKouIndex = -1;

        m_nPanKouType = 0;
        m_nStartPos = 0;
        m_lMaxVolume = 0;
        m_lMaxPrice = 0;
        m_lMinPrice = 0;
        m_bShowLine = false;
        pageInfo.m_sTitle = "";
        m_nSelIndex = 0;
        // These sizes use the previous m_nMaxCount. getTrendData2013 reallocates the arrays with
        // the answer's MaxCount whenever a load starts at position 0.
        m_pResultData = new GjscTrendResultData(m_nMaxCount);
        m_pXYPos = new GjscTrendXYPos(m_nMaxCount);

        initLeftDataLable();

        m_lLevel = new long[m_nMaxCount][7];
        m_lY1 = new long[m_nMaxCount];
        // The shared top quote is reset together with a fresh StockData, so the panel does not
        // show the previous stock's values after a switch.
        if (TrendLayout.m_vTopQuote != null) {
            record.m_pStockData = new StockData();
            TrendLayout.m_vTopQuote.initData();
        }
    }

    public boolean getShowLine() {
        return m_bShowLine;
    }

    /**
     * True for three QuanShangID values. For those, an empty PARAM_STOCKCODE triggers a refresh on
     * draw, and page 1003 ignores touches.
     */
    public boolean isRefreshStockInfo() {
        return Rc.cfg.QuanShangID == 1300
                || Rc.cfg.QuanShangID == 3300
                || Rc.cfg.QuanShangID == 1202;
    }

    /*************************************************************************************
     * 组件处理函数
     *************************************************************************************/
    // 系统刷新调用函数
    @Override
    public void onDraw(Canvas canvas) {
        // For those IDs an empty stock code clears the chart and asks for data again before
        // drawing. createReq returns early while the code stays empty.
        if (isRefreshStockInfo()
                && Pub.GetParam("PARAM_STOCKCODE", false).equals(""))
            RefreshTradeStockInfo();

        // Drawing goes through m_pGraphics bound to this frame's canvas, and the clip keeps it
        // inside the view. The save and restore pair undoes the clip even when a draw step throws,
        // because the exception is swallowed and only the rest of that frame is lost.
        m_pGraphics.SetCanvas(canvas);
        clearBody(true);// 清空区域
        nDeltaX = 0;
        nDeltaY = 0;
        Canvas cg = m_pGraphics.getCanvas();
        cg.save();
        cg.clipRect(0, 0, getWidth(), getHeight());

        try {

            // Page 1255 draws only the level chart (CreatePadImage); every other page draws price
            // and volume (CreateDataImage).
            if (pageInfo.m_nPageType == 1255) {
                CreatePadImage(m_pGraphics);
            } else {
                CreateDataImage(m_pGraphics);
            }
        } catch (Exception e) {
        }
        cg.restore();

        // Counts frames from 0 to 5 and then wraps back to 0.
        nPaintTimes++;
        if (nPaintTimes > 5)
            nPaintTimes = 0;
    }

    @Override
    public void doSaveReqToDB(Req pReq) {
        // Caches only the first page of a foreground answer (StartPos 0, m_bFlag false, IsBg
        // false) under page type 1003. Incremental appends are never stored, and any failure is
        // ignored.
        boolean b = false;
        try {
            int pos = pReq.Ans.GetInt("StartPos");
            if (pos == 0 && !pReq.m_bFlag && !pReq.IsBg)
                b = true;
            if (b) {
                pReq.startPos = 0;
                SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1003);
                if (pSaveReqToDB == null)
                    return;
                pSaveReqToDB.insert(pReq, "", "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps keys to chart actions. Back first hides the crosshair and only leaves the page on a
     * second press. Left and Right move the selection, and the first press of either shows the
     * crosshair at the last or the first point. Center opens page 1004.
     */
    public void keyPressedStock(int keyCode) {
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
            // Up, Down and codes 1100 and 1101 return while a request is pending, so onKeyUp also
            // skips the repaint.
            case 1100:
            case 1101:
                if (m_bHaveSending)
                    return;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (m_nAnsCount > 0) {

                    // Left stops at index 0 and never wraps. The tooltip text is recomputed from
                    // the new index.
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
            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (m_nAnsCount > 0) {
                    if (m_bShowLine) {
                        // Right stops at m_nAnsCount - 1, the newest answered point, not at
                        // m_nMaxCount.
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
            }
            break;
            case KeyEvent.KEYCODE_DPAD_CENTER:

                ChangePage(1004, false);
                break;
        }

    }

    // 系统按下事件
    @Override
    public boolean onKeyDown(int keyCode) {

        // Consumes every key-down; all handling happens on key-up.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Keys are ignored before any data exists, except Back. The repaint waits while a request
        // is pending, because the answer will redraw anyway.
        if (!isLock(keyCode)) {
            keyPressedStock(keyCode);

            if (!m_bHaveSending)
                this.repaint();
        }
        return true;
    }

    /**
     * Since KEYCODE_BACK is nonzero, this is true exactly when there is no result data and the key
     * is not Back. Touch code passes 0, so touches lock until data arrives.
     */
    public boolean isLock(int keyCode) {
        return m_pResultData == null
                && (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK));
    }

    // 系统触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class sees the event first and can stop it. Its return value also supplies the
        // motion flags and deltas used below.
        if (!super.onTouchEvent(event))
            return false;

        // On page 1003, for the IDs in isRefreshStockInfo, touches are consumed without effect
        // until a stock code is set.
        if (isRefreshStockInfo()
                && Pub.GetParam("PARAM_STOCKCODE", false).equals("")
                && pageInfo.m_nPageType == 1003) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (isLock(0))
                    return true;

                // A touch on a panel button with an outer layout toggles the panel right away. The
                // outer layout is told through dealAfterGetData with an empty Req so it can re-lay
                // itself out. Without an outer layout, the button is handled on ACTION_UP in
                // dealTouchPanKouType.
                if (getTouchPanKouType((int) event.getX(),
                        (int) event.getY()) >= 0) {
                    if (pOutLayoutBase != null) {
                        setShowPanKou(!m_bShowPanKou);
                        if (pOutLayoutBase instanceof TztTrendPkSdLayout) {
                            ((TztTrendPkSdLayout) pOutLayoutBase).m_bShowPanKou = m_bShowPanKou;

                        }

                        try {
                            pOutLayoutBase.dealAfterGetData(new Req());
                        } catch (Exception e) {

                        }
                        repaint();
                    }
                    return true;
                }
                // A plain press moves the selection to the touched point and syncs the paired pad
                // view. On pads, each press also toggles the crosshair.
                dealTouchDown((int) event.getX(), (int) event.getY(), event);
                toTrendZjlsLianDong();

                if (!Rc.cfg.IsPhone) {
                    m_bShowLine = !m_bShowLine;

                    repaint();
                }

                break;
            case MotionEvent.ACTION_UP:
                // Releasing on a panel button consumes the gesture, and the motion state is reset
                // so the next gesture starts clean.
                if (isLock(0) || dealTouchPanKouType((int) event.getX(),
                        (int) event.getY())) {
                    m_bMotion = false;
                    m_nTouchDeltaX = 0;
                    break;
                }

                if (m_bMotion) {
                    // A gesture counts as vertical when |dy| is more than three times |dx|. For
                    // example, dy = -90 and dx = 20 gives 90 > 60, so dealTouchMotion runs on
                    // every page but 1255.
                    if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {

                        if (pageInfo.m_nPageType != 1255)
                            dealTouchMotion();
                    } else if (pageInfo.m_nPageType == 1603
                            && !m_bShowLine
                            && Math.abs(m_nTouchDeltaX) > Math
                            .abs(m_nTouchDeltaY) * 3) {
                        // On the history page, with the crosshair hidden, a horizontal swipe
                        // changes day. A negative dx calls toForwordTrend, which steps m_nSelDate
                        // down; a positive dx steps it up.
                        if (m_nTouchDeltaX < 0)
                            toForwordTrend();
                        else
                            toNextTrend();

                    }

                } else if (!isHorizeMotion() && Rc.cfg.IsPhone) {
                    // On phones, a tap without horizontal motion inside the price area's x range
                    // toggles the crosshair.
                    if ((int) event.getX() >= m_rPrice.left
                            && (int) event.getX() <= m_rPrice.right) {
                        m_bShowLine = !m_bShowLine;
                        repaint();
                    }

                }

                m_bMotion = false;
                m_nTouchDeltaX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalMotion()) {
                    m_bMotion = true;

                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
                // Dragging sideways with the crosshair shown moves it continuously, through the
                // same path as a press.
                if (m_bShowLine && isHorizeMotion()) {
                    if (isLock(0))
                        return true;
                    dealTouchDown((int) event.getX(), (int) event.getY(), event);
                }
                break;
        }
        return true;
    }

    /**
     * Finds the point under x and updates the selection and tooltip. It repaints only when the
     * touch falls inside the price area or, below it, the level area. A touch above or below that
     * range hides the crosshair and returns to the newest point.
     */
    public void dealTouchDown(int x, int y, MotionEvent event) {
        // By operator precedence, a null m_rVolume blocks only page 1003. The other null checks
        // and an empty answer block every page.
        if (m_pResultData == null || m_pXYPos == null
                || m_pXYPos.m_x == null || m_rPrice == null
                || pageInfo.m_nPageType == 1003
                && m_rVolume == null
                || m_nAnsCount <= 0)
            return;
        if (x > 0 && y >= m_rPrice.top
                && y <= (m_rZjlx != null ? m_rZjlx : m_rPrice).bottom) {
            // Searches intervals between neighbouring x positions; the left point of the interval
            // is selected. With x[3] = 100 and x[4] = 110, a touch at x = 105 selects index 3.
            // Touches at or right of the last point select the last point.
            if (x < m_pXYPos.m_x[m_nAnsCount - 1]) {
                for (int i = 1; i < m_nAnsCount; i++) {
                    if (x >= m_pXYPos.m_x[i - 1] && x <= m_pXYPos.m_x[i]) {
                        if (m_nSelIndex != i - 1) {
                            m_nSelIndex = i - 1;
                        }
                        // On phones, a tap within one font height of the top of the price area,
                        // over a point flagged with news, opens page 1511 instead.
                        if (Rc.cfg.IsPhone
                                && y < m_rPrice.top + getFontHeight()) {
                            if (m_pResultData.m_bInfoFlag[m_nSelIndex]) {
                                ChangePage(1511, true);
                                return;
                            }
                        }
                        break;
                    }
                }
            } else {
                m_nSelIndex = m_nAnsCount - 1;
            }
            // m_nTechYPos keeps the touch y only inside the price area and is -1 elsewhere,
            // including the level area.
            if ((y >= m_rPrice.top && y <= m_rPrice.bottom)) {
                m_nTechYPos = y;
            } else {
                m_nTechYPos = -1;
            }
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
            // For three QuanShangID values with level data, a tap (not a drag) inside m_rZjlx
            // flips m_nIndicate between 0 and 1. That switches CreateDataImage between the volume
            // view and the level view.
            if (Rc.cfg.IsPhone && m_bLevel && (Rc.cfg.QuanShangID == 1000
                    || Rc.cfg.QuanShangID == 1001 || Rc.cfg.QuanShangID == 1002)) {
                if (event.getAction() != MotionEvent.ACTION_MOVE
                        && y >= m_rZjlx.top
                        && y <= m_rZjlx.top + m_rZjlx.Height())
                    m_nIndicate = (m_nIndicate + 1) % 2;
            }

            CalculatRealTimeHQ();
        } else {
            if (m_bShowLine)
                m_bShowLine = false;
            m_nSelIndex = m_nAnsCount - 1;
            CalculatRealTimeHQ();
        }

        toTrendZjlsLianDong();
        repaint();
    }

    /**
     * Returns which panel control is under (x, y): 0 is the show button when the panel is hidden,
     * 1 and 2 are controls when it is shown, and -1 is none. Nothing is hit before an answer sets
     * m_nPanKouType, before the rects exist, or on page 1603.
     */
    public int getTouchPanKouType(int x, int y) {
        if (m_nPanKouType <= 0 || m_rIndicatebtn == null
                || pageInfo.m_nPageType == 1603)
            return -1;
        if (m_bShowPanKou) {
            if ((m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y))) {// 隐藏
                return 1;
            }
            if ((m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y))) {// 切换
                return 2;
            }
            return -1;
        } else {
            if ((m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y))) {// 显示
                return 0;
            }
            return -1;
        }
    }

    /**
     * Runs the action for the control hit and returns true for any hit, even when the action is
     * skipped. It is skipped for QuanShangID 1602 or when an outer layout exists, since the outer
     * layout handles it on ACTION_DOWN.
     */
    public boolean dealTouchPanKouType(int x, int y) {
        int nType = getTouchPanKouType(x, y);
        switch (nType) {
            case 0:
                if (Rc.cfg.QuanShangID != 1602
                        && pOutLayoutBase == null) {
                    setShowPanKou(true);
                    m_bShowLine = false;
                    initData();
                    repaint();
                }
                return true;
            case 1:
                if (Rc.cfg.QuanShangID != 1602
                        && pOutLayoutBase == null) {
                    setShowPanKou(false);
                    initData();
                    repaint();
                }
                return true;
            case 2:
                if (Rc.cfg.QuanShangID != 1602
                        && pOutLayoutBase == null)
                    changePankouType();
                return true;
            default:
                return false;
        }
    }

    /**
     * Security types that get two panel tabs: the quote type tested by IsQuoted5StockType,
     * non-index HK types, and fund types.
     */
    private boolean canPankouType() {
        return record.IsQuoted5StockType(m_byteStockType)
                || (record.IsHKStockType(m_byteStockType)
                && !record.IsHKIndexStockType(m_byteStockType))
                || record.IsFundStockType(m_byteStockType);
    }

    /**
     * Cycles the tab with modulo m_nPanKouType. With two tabs the index goes 0, 1, 0; otherwise it
     * stays 0. The panel is then shown and the layout recomputed.
     */
    public void changePankouType() {
        if (canPankouType()) {
            m_nPanKouIndex = (m_nPanKouIndex + 1) % m_nPanKouType;
        } else
            m_nPanKouIndex = 0;
        setShowPanKou(true);
        initData();
        repaint();

    }

    /**
     * When two tabs exist the first view is index 1, which draws DrawWuDangItem; otherwise it is
     * index 0, DrawPanKouItem.
     */
    public void initPankouType() {
        if (canPankouType())
            m_nPanKouIndex = 1;
        else
            m_nPanKouIndex = 0;
    }

    public void changeTrendType() {
        setShowPanKou(false);
        initData();
        repaint();
    }

    /**
     * On pads, passes the selection to the PadViewGroup so a paired view can follow it. The cast
     * assumes m_pView is inside a PadViewGroup.
     */
    public void toTrendZjlsLianDong() {
        if (!Rc.cfg.IsPhone)
            ((PadViewGroup) m_pView).setTrendZjlsLianDong(
                    pageInfo.m_nPageType == 1003, m_nSelIndex,
                    m_bShowLine);
    }

    /**
     * Steps to the previous entry of m_sHistoryDate and reloads the day from position 0. The new
     * date is set as the title and as m_sBeginDate for the next request; at index 0 a message is
     * shown instead.
     */
    public void toForwordTrend() {
        if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
            if (m_nSelDate > 0) {
                m_nSelDate--;
                m_bReqAllData = true;
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
                pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                createReq(false);
            } else
                showErrorMessage("第一日", 0);
        }
    }

    /**
     * Same as toForwordTrend but moves towards the last date. At the last entry it shows a message
     * instead.
     */
    public void toNextTrend() {
        if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
            if (m_nSelDate < m_sHistoryDate.length - 1) {
                m_nSelDate++;
                m_bReqAllData = true;
                m_sBeginDate = m_sHistoryDate[m_nSelDate];
                pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                createReq(false);
            } else
                showErrorMessage("最后一日", 0);
        }
    }

    /**
     * Entry point for a paired view to set this chart's selection. An index at or past m_nAnsCount
     * is ignored, but a negative one is not checked.
     */
    public void setTrendZjlsLianDong(int nSelect, boolean bShowLine) {
        if (nSelect >= m_nAnsCount || m_pXYPos == null)
            return;
        m_bShowLine = bShowLine;
        m_nSelIndex = nSelect;
        m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
        CalculatRealTimeHQ();
        repaint();
    }

    /*************************************************************************************
     * 数据处理函数
     *************************************************************************************/
    // 向Master服务器发送请求报文
    @Override
    public void createReq(boolean bg) {

        // Stops if a login popup has to be shown first for this page.
        if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, bg,
                record.getViewGroup(m_pView)))
            return;
        // When orientation can be set, pages hosted in one of the listed chart views may rotate
        // freely. Page 1603 is held in portrait.
        if (Rc.IsSetRequestedOrientation()) {
            PhoneViewGroup pvg = (PhoneViewGroup) record
                    .getViewGroup(m_pView);
            if (pvg.m_vCommView instanceof GjscHqViewFlow
                    || pvg.m_vCommView instanceof LandScapeLayout
                    || pvg.m_vCommView instanceof TrendCanvas
                    || pvg.m_vCommView instanceof TechCanvas
                    || Rc.cfg.getTztScreenChangeInterface() != null
                    && Rc.cfg.getTztScreenChangeInterface()
                    .IsCanLandScapeView(pvg)) {
                if (pageInfo.m_nPageType == 1603)
                    Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
                else
                    Rc.set_SCREEN_ORIENTATION_USER(m_pView);
            }
        }
        boolean bEmpty = false;
        // Without a code nothing is sent; a later createReq or onDraw will try again.
        if (Pub.IsStringEmpty(m_StockCode)) {
            m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);
            if (m_StockCode.equals(""))
                return;
        }

        // The first code seen, or a changed one, goes through RefreshTradeStockInfo. That method
        // calls createReq again, and because the codes now match, the second call sends the
        // request.
        if (Pub.IsStringEmpty(m_CurrStockCode) && !m_StockCode.equals("")) {
            bEmpty = true;
            m_CurrStockCode = m_StockCode;
        }

        // 代码首次取得或已切换时，重新初始化后再请求
        if (bEmpty
                || !Pub.IsStringEmpty(m_CurrStockCode)
                && !Pub.IsStringEmpty(m_StockCode)
                && !m_CurrStockCode.equals(m_StockCode)) {
            m_CurrStockCode = m_StockCode;
            RefreshTradeStockInfo();
            return;
        }

        // Stays set until initData or an action 32 answer clears it. Meanwhile, arrow keys are
        // ignored and key repaints are skipped.
        m_bHaveSending = true;

        Req req = new Req(20109, 0, this);
        if (req == null)
            return;
        req.IsBg = bg;
        req.sendData();
    }

    @Override
    public void createBackReq(boolean bg) {
        // Restarts the periodic timer if it is not running, under the same page rules as the
        // constructor, then asks the base class and this class for data with the background flag.
        if (RefreshTimer == null
                && pageInfo.m_nPageType != 1603
                && Rc.CanRefreshTimer(pageInfo.m_nPageType))
            StartRefreshTimer(this, record.m_nHQRefreshTime);

        super.createBackReq(bg);
        createReq(bg);
    }

    // 调整台界面
    @Override
    public void ResizePage(CRect rcBody, String strStockCode) {
        // A new body rect drops the panel rects so DrawPanKou rebuilds them for the new size. The
        // crosshair is always hidden on resize.
        if (rcBody != null) {
            m_pBodyRect = rcBody;
            m_rIndicatebtn = null;
        }
        m_bShowLine = false;
        // For the same stock, the existing data is only laid out again. A different code adopts
        // that code and reloads everything.
        if (!Pub.IsStringEmpty(m_CurrStockCode)
                && m_CurrStockCode.equals(m_StockCode)) {
            CalculatRect();
            initData();
            repaint();
        } else {
            m_CurrStockCode = m_StockCode;
            CalculatRect();
            RefreshTradeStockInfo();
            setScrollRect();
            repaint();
        }

    }

    /**
     * Recomputes layout and tooltip from the current data, then sets the title when record allows
     * it for this page and request. Errors are logged and m_bReqErrorBack is cleared either way.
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
     * Draws only the level chart in m_rZjlx, with its labels, tooltip and time axis. m_pXYPos and
     * m_lLevel must exist; a failure in the line itself is swallowed.
     */
    public synchronized void CreatePadImage(Graphics g) {
        setTrendImageStyle();
        DrawZjlxFrame(g, true);
        try {
            long[] tmp = getZjlsMaxMin(m_lLevel);
            DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0],
                    (int) tmp[1]);
        } catch (Exception e) {
        }
        setTrendStringStyle();

        DrawZjlxLable(g, m_rZjlx, Paint.Align.LEFT);

        DrawZjlxRealTime(g, m_rVolume, m_dealinfo);

        DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
        if (m_bShowLine) {// 显示提示
            DrawZjlxShowLine(g, m_rZjlx);
        }

    }

    /**
     * Draws the price chart and, except on pages 1605 and 1627, the volume chart. It draws frames
     * first, then only labels when there are no points. With data it adds lead bars, the average
     * line, the filled price line and info flags, then either volume and ChiCangL or the level
     * line, and finally the tooltip, crosshair and side panel.
     */
    public synchronized void CreateDataImage(Graphics g) {

        setTrendImageStyle();
        DrawPriceFrame(g, true);
        if (pageInfo.m_nPageType != 1605
                && pageInfo.m_nPageType != 1627)
            DrawVolumeFrame(g, true);

        if (m_nAnsCount <= 0) {
            setTrendStringStyle();
            DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

            if (pageInfo.m_nPageType != 1605
                    && pageInfo.m_nPageType != 1627)
                DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);

            return;
        }
        if (m_pResultData == null)
            return;

        if (pageInfo.m_nPageType != 1627) {
            DrawLead(g, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x,
                    m_nUpPriceColor, m_nDownPriceColor);
        }

        // The average line is skipped for index types and for page 1627, with two named codes as
        // exceptions; see isDrawAvage.
        if (isDrawAvage())
            DrawPrice(g, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x,
                    m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);

        int nLineColor = Pub.getColor(getContext(),
                "tzt_zssctrend_line_bgcolor");

        int nFromColor = Pub.getColor(getContext(),
                "tzt_zssctrend_from_bgcolor");
        int nToColor = Pub.getColor(getContext(), "tzt_zssctrend_to_bgcolor");

        DrawShaderPrice(g, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x,
                m_lDrawMaxDeltaPrice, nLineColor, nFromColor, nToColor);
        if (Rc.cfg.QuanShangID != 1600
                && Rc.cfg.QuanShangID != 1602
                && Rc.cfg.QuanShangID != 4100)
            DrawInfoFlag(g, m_rPrice, m_pResultData.m_bInfoFlag, m_pXYPos.m_x,
                    0xffff00ff);

        // m_nIndicate 0 shows the volume area. Any other value shows the level line, which is
        // drawn only on phones, into m_rZjlx.
        if (m_nIndicate == 0) {
            if (pageInfo.m_nPageType != 1605
                    && pageInfo.m_nPageType != 1627) {
                DrawVolume(g, m_rVolume, m_pResultData.m_pNew,
                        m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume,
                        m_nUpPriceColor, m_nDownPriceColor);

                // Recomputed here because the ChiCangL range can change between CaltAfterGetData
                // and drawing.
                m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
                DrawChiCanagL(g, m_rVolume, m_pResultData.m_ChiCangLiang,
                        m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nPurpleColor);
            }
            setTrendStringStyle();
            DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

            if (pageInfo.m_nPageType != 1605
                    && pageInfo.m_nPageType != 1627) {
                DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
                DrawTimeLable(g, m_rVolume, m_rVolume.left);
            } else {
                DrawTimeLable(g, m_rPrice, m_rPrice.left);
            }

        } else {// 资金流向的情况

            try {
                // 画资金均值
                if (Rc.cfg.IsPhone) {
                    long[] tmp = getZjlsMaxMin(m_lLevel);
                    DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0],
                            (int) tmp[1]);
                }
            } catch (Exception e) {
            }
            setTrendStringStyle();
            DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

            if (Rc.cfg.IsPhone) {
                DrawZjlxLable(g, m_rZjlx, Paint.Align.LEFT);
                DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
            } else {
                DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
                DrawTimeLable(g, m_rVolume, m_rVolume.left);
            }
        }
        DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
        if (m_bShowLine) {// 显示提示
            // The last argument tells DrawShowLine whether the selection is in the left half of
            // the full session. For example, with m_nMaxCount 240, index 100 gives true and index
            // 150 gives false.
            DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo,
                    m_nSelIndex < (m_nMaxCount / 2));
        }

        // The side panel is drawn only on phones, without m_bUIInterface, on page 1587. Without an
        // outer layout, the full panel needs bHistory_DrawPanKou; with one, only the button image
        // is drawn.
        if (Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface
                && pageInfo.m_nPageType == 1587) {
            if (pOutLayoutBase == null) {
                if (bHistory_DrawPanKou(pageInfo.m_nPageType))
                    DrawPanKou(g, m_pBodyRect);
            } else
                DrawPanKouImage(g, m_pBodyRect);
        }
    }

    /**
     * Returns false only for the eight listed QuanShangID values on page 1603, and true in every
     * other case.
     */
    private boolean bHistory_DrawPanKou(int pageType) {
        boolean bHistoryCut = false;
        int qsID = Rc.cfg.QuanShangID;
        switch (qsID) {
            case 1100:
            case 1200:
            case 1900:
            case 2100:
            case 2101:
            case 2303:
            case 3002:
            case 3100:
                bHistoryCut = false;
                break;
            default:
                bHistoryCut = true;
                break;
        }
        if (!bHistoryCut && pageType == 1603)
            bHistoryCut = false;
        else
            bHistoryCut = true;
        return bHistoryCut;
    }

    /**
     * Draws the average line only once a code is loaded and the page is not 1627. The stock must
     * not be an index type, unless its upper-cased code is "1A0001" or "2A01".
     */
    public boolean isDrawAvage() {
        String code;
        if (Pub.IsStringEmpty(m_CurrStockCode))
            code = m_StockCode;
        else
            code = m_CurrStockCode;
        code = code.toUpperCase();
        return (!Pub.IsStringEmpty(m_CurrStockCode) && !(pageInfo.m_nPageType == 1627)
                && (!record.IsIndexStockTypeOther(m_bLocalStockType)
                && !record.IsIndexStockType(m_bLocalStockType)
                || code.equals("1A0001") || code.equals("2A01")));
    }

    /**
     * Plots the level series between max and min over the height of rRect. Each y is clamped to
     * the rect, and the line stops at the first point whose x is not positive. An empty range (max
     * equal to min) or null data draws nothing.
     */
    private void DrawZJJZ(Graphics g, CRect rRect, int[] point, long[] data,
                          int max, int min) {
        if (data == null || max == min)
            return;
        int y, h;
        int a;
        int tmpMultiples;
        y = rRect.bottom;
        h = max - min;
        // Picks the scale entry from the current multiples plus what CalculatVerPlus returns for
        // this height and range. That keeps the integer product in a is precise enough before
        // dividing by the range.
        tmpMultiples = m_nDrawMultiples + CalculatVerPlus(rRect.Height(), h);
        a = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / h);

        int nLastY = (int) (y - ((data[0] - min) * a / Pub.g_lMulti[tmpMultiples]));
        int tmpy1;
        g.setColor(0xffffaa00);
        // n is always m_nAnsCount; the loop draws only the answered points.
        int n = m_nAnsCount;
        if (m_nAnsCount == m_nMaxCount)
            n = m_nAnsCount;
        m_pGraphics.setAntiAlias(true);
        for (int i = 1; i < n && point[i] > 0; i++) {
            if (point[i] > 0) {
                tmpy1 = (int) (y - ((data[i] - min) * a / Pub.g_lMulti[tmpMultiples]));
                if (tmpy1 > y)
                    tmpy1 = y;
                else if (tmpy1 < rRect.top)
                    tmpy1 = rRect.top;
                g.drawLine(point[i - 1], nLastY, point[i], tmpy1);
                nLastY = tmpy1;
            }
        }
        m_pGraphics.setAntiAlias(false);

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    // 画资讯标记
    public void DrawInfoFlag(Graphics g, CRect rRect, boolean[] data,
                             int[] point, int nColor) {
        // Skips drawing when the first x is 0 or left of the area, which happens before
        // CalculatXPos has run.
        if (data == null || point == null || point[0] == 0
                || point[0] < rRect.left)
            return;
        int y, i;
        int[] tmpXPos;

        tmpXPos = point;
        setTrendStringStyle();
        g.setColor(nColor);

        // Stars sit on the first text line inside the top of the price area, centred on each
        // flagged point's x.
        y = rRect.top - 1 + this.getFontHeight();
        for (i = 0; i < m_nAnsCount; i++) {
            if (data[i])
                g.drawString("*", tmpXPos[i] + nDeltaX, nDeltaY + y,
                        Paint.Align.CENTER);
        }

        setTrendImageStyle();
    }

    // 画分笔成交价格
    public void DrawPrice(Graphics g, CRect rRect, long[] data, int[] point,
                          long lMaxDelta, int nColor) {
        if (data == null || point == null)
            return;
        int tmpPos;
        int y, i;
        int a;
        int tmpAdd;
        int[] tmpXPos;
        long[] tmpData;
        int tmpPos0 = 0;
        int tmpX0 = -1;
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);
        tmpData = data;
        tmpXPos = point;
        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        // A zero range gives a = 0, so every point falls on the middle line rather than dividing
        // by zero.
        if (lMaxDelta == 0)
            a = 0;
        else
            a = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples
                    + tmpAdd] / lMaxDelta);
        g.setColor(nColor);
        y = rRect.top + (rRect.Height() / 2);
        for (i = 0; i < m_nAnsCount; i++) {
            if (tmpData[i] != 0 && tmpXPos[i] > 0) {
                tmpPos = (int) (y - (a * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples
                        + tmpAdd]));
                // tmpX0 starts at -1, so the first valid point only sets the start and no segment
                // is drawn to it.
                if (tmpX0 >= 0)
                    g.drawLine(tmpX0 + nDeltaX, nDeltaY + tmpPos0,
                            tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
                tmpPos0 = tmpPos;
                tmpX0 = tmpXPos[i];
            }
        }
        m_pGraphics.SetLineWidth(0f);
        m_pGraphics.setAntiAlias(false);
    }

    // 画带渐变填充的分时价格
    public synchronized void DrawShaderPrice(Graphics g, CRect rRect,
                                             long[] lData, int[] lXPos, long lMaxDelta, int nLineColor,
                                             int nFromColor, int nToColor) {

        if (lData == null || lXPos == null)
            return;
        int tmpPos;
        int y, i;
        int a;
        int tmpAdd;
        int[] tmpXPos;
        long[] tmpData;
        int tmpX0;
        int lineWidth;
        tmpData = lData;
        tmpXPos = lXPos;
        if (pageInfo.m_nPageType == 1023) {
            lineWidth = record.Dip2Pix(1);
            g.SetLineWidth(lineWidth);
            g.setAntiAlias(true);
        } else {
            lineWidth = record.Dip2Pix(1);
            g.SetLineWidth(lineWidth);
            g.setAntiAlias(true);
        }
        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        if (lMaxDelta == 0)
            a = 0;
        else
            a = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples
                    + tmpAdd] / lMaxDelta);

        y = rRect.top + (rRect.Height() / 2);
        tmpPos = rRect.bottom;

        // When every slot of the session is answered, the session counts as closed. The fill then
        // runs to the right edge, and the end dot is drawn just inside that edge.
        boolean bShouShi = m_nMaxCount == m_nAnsCount;// 默认不收市，如果收盘结束则最后一个点到拐点都抹平
        int nRightBottomX = bShouShi ? rRect.right : tmpXPos[m_nAnsCount - 1];

        // The gradient spans from y = 0 to the bottom of the price area, so its colours do not
        // depend on the rect's top.
        Shader mShader = new LinearGradient(0, 0, 0, rRect.bottom, new int[]{
                nFromColor, nToColor},// 渐变色，改变渐变态颜色数组
                null, Shader.TileMode.MIRROR);// 渐变模式
        g.m_paint.setShader(mShader);
        Path path4 = new Path();
        // The path starts at the bottom-left corner and rises to the middle-left, the close-price
        // level, before the first point.
        path4.moveTo(rRect.left, rRect.bottom);
        path4.lineTo(rRect.left, rRect.top + (rRect.Height() / 2));

        for (i = 0; i < m_nAnsCount; i++) {

            // The first valid point is pinned to the left edge. A point with zero price repeats
            // the previous y at its own x, so gaps stay flat instead of dropping.
            if (tmpData[i] != 0 && tmpXPos[i] > 0) {
                tmpPos = (int) (y - (a * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples
                        + tmpAdd]));
                if (i > 0) {
                    // A missing x borrows the previous one. This writes into the caller's array,
                    // which is m_pXYPos.m_x when called from CreateDataImage.
                    if (lXPos[i] <= 0)
                        lXPos[i] = lXPos[i - 1];
                    path4.lineTo(lXPos[i], tmpPos);
                } else
                    path4.lineTo(rRect.left, tmpPos);
            } else {
                path4.lineTo(lXPos[i], tmpPos);
            }

        }
        // Moves the last x to the right edge in the same array. The DrawPrice call below then ends
        // its line there too.
        if (bShouShi)
            lXPos[i - 1] = rRect.right;
        // Drops to the bottom under the last point and returns to the bottom-left corner to close
        // the fill.
        path4.lineTo(lXPos[i - 1], rRect.bottom);
        path4.lineTo(rRect.left, rRect.bottom);
        path4.close();
        g.getCanvas().drawPath(path4, g.m_paint);

        // The shader is removed so the following lines and circles are drawn in plain colour.
        g.m_paint.setShader(null);

        setTrendImageStyle();
        DrawPriceFrame(g, true);

        g.SetLineWidth(lineWidth);
        DrawPrice(g, rRect, lData, lXPos, lMaxDelta, nLineColor);

        // tmpPos holds the y of the last point processed. With a closed session the dot is pulled
        // two line widths inside the right edge.
        tmpX0 = bShouShi ? nRightBottomX - lineWidth * 2
                : nRightBottomX + nDeltaX;
        g.drawCircle(tmpX0, nDeltaY + tmpPos, lineWidth * 3, 0x55);
        g.drawCircle(tmpX0, nDeltaY + tmpPos, lineWidth * 2, 0xff);

        g.SetLineWidth(0f);
        g.setAntiAlias(false);
    }

    /**
     * Draws one vertical bar per point from the bottom of rRect, scaled so a volume equal to
     * lMaxDelta reaches the top. For example, with bottom 400 and height 100, y is 399, and a
     * full-scale bar starts near 300. Bars are drawn in the up colour when the price did not fall
     * from the previous point.
     */
    public void DrawVolume(Graphics g, CRect rRect, long[] rise,
                           long[] volume, int[] point, long lMaxDelta, int nUpColor,
                           int nDownColor) {
        if (lMaxDelta == 0 || rise == null || volume == null || point == null)
            return;
        int tmpPos;
        int y, i;
        int a;
        int tmpAdd;
        int[] tmpXPos;
        long[] tmpDrop, tmpVolume;

        tmpXPos = point;
        tmpDrop = rise;
        tmpVolume = volume;
        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
        a = (int) (rRect.Height()
                * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
        y = rRect.bottom - 1;
        long b = y * Pub.g_lMulti[m_nDrawMultiples + tmpAdd];
        for (i = 0; i < m_nAnsCount; i++) {
            if (tmpVolume[i] != 0 && tmpXPos[i] > 0) {
                tmpPos = (int) ((b - (a * tmpVolume[i])) / Pub.g_lMulti[m_nDrawMultiples
                        + tmpAdd])
                        + 1;
                // A rounding result below the baseline is clamped, so a tiny volume still draws a
                // bar from y down to y + 1.
                if (tmpPos >= y)
                    tmpPos = y;
                if (i == 0) {
                    g.setColor(nUpColor);
                } else {
                    if (tmpDrop[i] >= tmpDrop[i - 1]) {
                        g.setColor(nUpColor);
                    } else {
                        g.setColor(nDownColor);
                    }
                }
                g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos,
                        tmpXPos[i] + nDeltaX, nDeltaY + y + 1);
            }
        }

    }

    /**
     * Draws lead values as bars from the middle of the price area. The value is a percentage of
     * half the height: with a half height of 100, a value of 50 rises 50 pixels and -50 falls 50
     * pixels. Positive and negative values take the up and down colours.
     */
    public void DrawLead(Graphics g, CRect rRect, int[] lData, int[] lXPos,
                         int nUpColor, int nDownColor) {
        if (lData == null)
            return;

        int tmpPos;
        int h, y, i;
        int[] tmpXPos;

        tmpXPos = lXPos;

        h = rRect.Height() / 2;
        y = rRect.top + h;
        for (i = 0; i < m_nAnsCount; i++) {
            if (lData[i] != 0 && tmpXPos[i] > 0) {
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

    // 画持仓量曲线
    public void DrawChiCanagL(Graphics g, CRect rRect, long[] data,
                              int[] point, long lMaxDelta, int nColor) {
        if (lMaxDelta == 0 || data == null || point == null)
            return;
        int tmpPos, tmpPos0;
        int y, i;
        int tmpMultiples;
        int a;
        int tmpAdd;
        int[] tmpXPos;
        long[] tmpData;

        tmpData = data;
        tmpXPos = point;
        tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);

        tmpMultiples = m_nDrawMultiples + 2 + tmpAdd;
        a = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples]
                / lMaxDelta);
        g.setColor(nColor);
        tmpPos0 = 0;
        y = rRect.top + rRect.Height();
        for (i = 0; i < m_nAnsCount; i++) {
            // A zero value repeats the previous y, and a zero first value starts at the bottom, so
            // the line has no spikes to zero.
            if (tmpData[i] == 0)
                tmpPos = i > 0 ? tmpPos0 : y;
            else {
                tmpPos = (int) (y - (a * (tmpData[i] - m_lMinChiCangL) / Pub.g_lMulti[m_nDrawMultiples
                        + 2 + tmpAdd]));
            }
            if (i > 0)
                g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpPos0,
                        tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
            tmpPos0 = tmpPos;
        }
    }

    /**
     * Creates the button images and an empty three-slot rect array on the first call. Each image
     * is one fifth of the body height tall and that height divided by 2.75 wide. It then draws the
     * hide or show image at the slot filled for the current state. Nothing is drawn for
     * QuanShangID 2103, on page 1603, or when the image or slot is missing.
     */
    public void DrawPanKouImage(Graphics g, CRect rc) {
        if (m_rIndicatebtn == null) {

            float bright = 2.75f;
            m_imgPanKouKaiBtn = new Image(Rc.m_pActivity,
                    Pub.getDrawabelID(getContext(), "tzt_showmenu"),
                    (int) (GetBodyHeight() / (5 * bright)),
                    GetBodyHeight() / 5);

            m_imgPanKouGuanBtn = new Image(Rc.m_pActivity,
                    Pub.getDrawabelID(getContext(), "tzt_hidemenu"),
                    (int) (GetBodyHeight() / (5 * bright)),
                    GetBodyHeight() / 5);

            m_rIndicatebtn = new CRect[3];

        }
        if (m_bShowPanKou) {

            if (m_imgPanKouGuanBtn == null
                    || m_imgPanKouGuanBtn.isBitmapEmpty()
                    || m_rIndicatebtn[1] == null)
                return;
            switch (Rc.cfg.QuanShangID) {
                case 2103:
                    break;
                default:
                    if (pageInfo.m_nPageType != 1603)
                        g.drawImage(m_imgPanKouGuanBtn, m_rIndicatebtn[1].left,
                                m_rIndicatebtn[1].top, 0);
                    break;
            }

        } else {
            if (m_imgPanKouKaiBtn == null
                    || m_imgPanKouKaiBtn.isBitmapEmpty()
                    || m_rIndicatebtn[0] == null)
                return;
            switch (Rc.cfg.QuanShangID) {
                case 2103:
                    break;
                default:
                    if (pageInfo.m_nPageType != 1603)
                        g.drawImage(m_imgPanKouKaiBtn, m_rIndicatebtn[0].left + 1,
                                m_rIndicatebtn[0].top, 0);
                    break;
            }

        }
    }

    /**
     * Draws the side panel and its buttons, building the images and rects on the first call after
     * ResizePage cleared them. It does nothing until an answer has set m_nPanKouType.
     */
    public void DrawPanKou(Graphics g, CRect rc) {
        if (m_nPanKouType <= 0)
            return;

        if (m_rIndicatebtn == null) {
            // Each image is a quarter of the body height tall and that height divided by 2.75
            // wide. For example, a body height of 440 gives 110 by 40 pixels.
            float bright = 2.75f;
            m_imgPanKouKaiBtn = new Image(Rc.m_pActivity,
                    Pub.getDrawabelID(getContext(), "tzt_showmenu"),
                    (int) (GetBodyHeight() / (4 * bright)), GetBodyHeight() / 4);

            m_imgPanKouGuanBtn = new Image(Rc.m_pActivity,
                    Pub.getDrawabelID(getContext(), "tzt_hidemenu"),
                    (int) (GetBodyHeight() / (4 * bright)), GetBodyHeight() / 4);
            // The panel takes half of the smaller body side on page 1587 and a third elsewhere;
            // for a 720 by 400 body on page 1587, that is 200 pixels. It runs from the body top to
            // just above the bottom of the volume area.
            int nMinWidth = Math.min(GetBodyWidth(), GetBodyHeight());
            int nWidth = pageInfo.m_nPageType == 1587 ? (nMinWidth / 2)
                    : (nMinWidth / 3);
            m_rIndicatebtn = new CRect[3];
            m_rIndicatebtn[2] = new CRect(m_pBodyRect.left + GetBodyWidth()
                    - nWidth, m_pBodyRect.top, m_pBodyRect.right,
                    (m_rVolume.bottom) - 1);

            // The hide button sits just left of the panel and the show button at the right edge of
            // the body. Both are centred vertically on the body.
            if (m_imgPanKouGuanBtn != null
                    && !m_imgPanKouGuanBtn.isBitmapEmpty())
                m_rIndicatebtn[1] = new CRect(m_rIndicatebtn[2].left
                        - m_imgPanKouGuanBtn.getWidth(),
                        (m_pBodyRect.top + m_pBodyRect.bottom) / 2
                                - m_imgPanKouGuanBtn.getHeight() / 2,
                        m_rIndicatebtn[2].left,
                        (m_pBodyRect.top + m_pBodyRect.bottom) / 2
                                + m_imgPanKouGuanBtn.getHeight() / 2);
            if (m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty())
                m_rIndicatebtn[0] = new CRect(m_pBodyRect.right
                        - m_imgPanKouKaiBtn.getWidth(),
                        (m_pBodyRect.top + m_pBodyRect.bottom) / 2
                                - m_imgPanKouKaiBtn.getHeight() / 2,
                        m_pBodyRect.right,
                        (m_pBodyRect.top + m_pBodyRect.bottom) / 2
                                + m_imgPanKouKaiBtn.getHeight() / 2);
        }
        // The panel is painted over the chart with the background colour, outlined, and filled by
        // the view chosen by m_nPanKouIndex. Index 0 draws the item list and index 1 the
        // five-level list.
        if (m_bShowPanKou) {
            m_pGraphics.setColor(Pub.BgColor);
            m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top,
                    m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());

            if (m_rIndicatebtn[2] != null) {
                setTrendImageStyle();
                m_pGraphics.DrawRect(m_rIndicatebtn[2].left,
                        m_rIndicatebtn[2].top + 3, m_rIndicatebtn[2].right,
                        m_rIndicatebtn[2].bottom, 0xff2b2b2b);

                if (m_nPanKouIndex == 0)
                    DrawPanKouItem(g, m_rIndicatebtn[2]);
                else if (m_nPanKouIndex == 1)
                    DrawWuDangItem(g, m_rIndicatebtn[2]);

                if (m_imgPanKouGuanBtn == null
                        || m_imgPanKouGuanBtn.isBitmapEmpty()
                        || m_rIndicatebtn[1] == null)
                    return;
                switch (Rc.cfg.QuanShangID) {
                    case 2103:
                        break;
                    default:
                        if (pageInfo.m_nPageType != 1603)
                            g.drawImage(m_imgPanKouGuanBtn, m_rIndicatebtn[1].left,
                                    m_rIndicatebtn[1].top, 0);
                        break;
                }
            }
        } else {
            if (m_imgPanKouKaiBtn == null
                    || m_imgPanKouKaiBtn.isBitmapEmpty()
                    || m_rIndicatebtn[0] == null)
                return;
            switch (Rc.cfg.QuanShangID) {
                case 2103:
                    break;
                default:
                    if (pageInfo.m_nPageType != 1603)
                        g.drawImage(m_imgPanKouKaiBtn, m_rIndicatebtn[0].left + 1,
                                m_rIndicatebtn[0].top, 0);
                    break;
            }
        }
    }

    /**
     * Chooses a label row (DpFlag) and matching value and colour arrays by security type. It draws
     * each label left-aligned and each value right-aligned in rows that evenly divide the panel
     * height. The branch order matters: index types are tested before quote and block types, then
     * HK, then futures and outer-plate types, with a fallback of seven fields.
     */
    public void DrawPanKouItem(Graphics g, CRect rcRange) {
        int DpFlag;
        String[] newhqvalue;
        int[] newhqcolor;

        if (record.IsIndexStockType(m_byteStockType)
                || record.IsIndexStockTypeOther(m_byteStockType)
                && !record.IsHKIndexStockType(m_byteStockType)) {
            DpFlag = 2;

            newhqvalue = new String[]{
                    record.m_pStockData.getStock_YesTodayPrice(),
                    record.m_pStockData.getStock_StartPrice(),
                    record.m_pStockData.getStock_VibrationAmplitude(),
                    record.m_pStockData.getStock_TradingVolume(),
                    record.m_pStockData.getStock_WRange(),
                    record.m_pStockData.getStock_WCha(),
                    record.m_pStockData.getStock_WBuy(),
                    record.m_pStockData.getStock_WSell(),
                    record.m_pStockData.getStock_UpStocks(),
                    record.m_pStockData.getStock_FlatStocks(),
                    record.m_pStockData.getStock_DownStocks()};

            newhqcolor = new int[]{
                    record.m_pStockData.getColor_YesTodayPrice(),
                    record.m_pStockData.getColor_StartPrice(),
                    record.m_pStockData.getColor_VibrationAmplitude(),
                    record.m_pStockData.getColor_TradingVolume(),
                    record.m_pStockData.getColor_WRange(),
                    record.m_pStockData.getColor_WCha(),
                    record.m_pStockData.getColor_WBuy(),
                    record.m_pStockData.getColor_WSell(),
                    record.m_pStockData.getColor_UpStocks(),
                    record.m_pStockData.getColor_FlatStocks(),
                    record.m_pStockData.getColor_DownStocks()};
        } else if (record.IsQuoted5StockType(m_byteStockType)
                || record.IsBlockStockType(m_byteStockType)) {
            DpFlag = 1;

            newhqvalue = new String[]{
                    record.m_pStockData.getStock_AveragePrice(),
                    record.m_pStockData.getStock_NowVolume(),
                    record.m_pStockData.getStock_TradingVolume(),
                    record.m_pStockData.getStock_HuanShou(),
                    record.m_pStockData.getStock_PE(),
                    record.m_pStockData.getStock_MeiGuJingZiChan(),
                    record.m_pStockData.getStock_ZongGuBen(),
                    record.m_pStockData.getStock_LiuTongPan(),
                    record.m_pStockData.getStock_VolumeRatio(),
                    record.m_pStockData.getStock_WRange(),
                    record.m_pStockData.getStock_WCha(),
                    record.m_pStockData.getStock_WaiPan(),
                    record.m_pStockData.getStock_NeiPan()};

            newhqcolor = new int[]{
                    record.m_pStockData.getColor_AveragePrice(),
                    record.m_pStockData.getColor_NowVolume(),
                    record.m_pStockData.getColor_TradingVolume(),
                    record.m_pStockData.getColor_HuanShou(),
                    record.m_pStockData.getColor_PE(),
                    record.m_pStockData.getColor_MeiGuJingZiChan(),
                    record.m_pStockData.getColor_ZongGuBen(),
                    record.m_pStockData.getColor_LiuTongPan(),
                    record.m_pStockData.getColor_VolumeRatio(),
                    record.m_pStockData.getColor_WRange(),
                    record.m_pStockData.getColor_WCha(),
                    record.m_pStockData.getColor_WaiPan(),
                    record.m_pStockData.getColor_NeiPan()};
        } else if (record.IsHKStockType(m_byteStockType)) {
            DpFlag = 5;

            newhqvalue = new String[]{
                    record.m_pStockData.getStock_AveragePrice(),
                    record.m_pStockData.getStock_NowVolume(),
                    record.m_pStockData.getStock_TradingVolume(),
                    record.m_pStockData.getStock_VolumeRatio(),
                    record.m_pStockData.getStock_WRange(),
                    record.m_pStockData.getStock_WCha(),
                    record.m_pStockData.getStock_WaiPan(),
                    record.m_pStockData.getStock_NeiPan()};

            newhqcolor = new int[]{
                    record.m_pStockData.getColor_AveragePrice(),
                    record.m_pStockData.getColor_NowVolume(),
                    record.m_pStockData.getColor_TradingVolume(),
                    record.m_pStockData.getColor_VolumeRatio(),
                    record.m_pStockData.getColor_WRange(),
                    record.m_pStockData.getColor_WCha(),
                    record.m_pStockData.getColor_WaiPan(),
                    record.m_pStockData.getColor_NeiPan()};
        } else if (record.IsFutureStockType(m_byteStockType)
                || record.IsOutPlateStockType(m_byteStockType)
                && !record.IsOutMoneyStockType(m_byteStockType)) {
            DpFlag = 4;

            newhqvalue = new String[]{
                    record.m_pStockData.getStock_YesTodayPrice(),
                    record.m_pStockData.getStock_StartPrice(),
                    record.m_pStockData.getStock_MaxPrice(),
                    record.m_pStockData.getStock_MinPrice(),
                    record.m_pStockData.getStock_WRange(),
                    record.m_pStockData.getStock_WCha(),
                    record.m_pStockData.getStock_Sell1(),
                    record.m_pStockData.getStock_Buy1(),
                    record.m_pStockData.getStock_TradingVolume(),
                    record.m_pStockData.getStock_NowVolume(),
                    record.m_pStockData.getStock_DayADD(),
                    record.m_pStockData.getStock_ZCVolume(),
                    record.m_pStockData.getStock_WaiPan(),
                    record.m_pStockData.getStock_NeiPan()};

            newhqcolor = new int[]{
                    record.m_pStockData.getColor_YesTodayPrice(),
                    record.m_pStockData.getColor_StartPrice(),
                    record.m_pStockData.getColor_MaxPrice(),
                    record.m_pStockData.getColor_MinPrice(),
                    record.m_pStockData.getColor_WRange(),
                    record.m_pStockData.getColor_WCha(),
                    record.m_pStockData.getColor_Sell1(),
                    record.m_pStockData.getColor_Buy1(),
                    record.m_pStockData.getColor_TradingVolume(),
                    record.m_pStockData.getColor_NowVolume(),
                    record.m_pStockData.getColor_DayADD(),
                    record.m_pStockData.getColor_ZCVolume(),
                    record.m_pStockData.getColor_WaiPan(),
                    record.m_pStockData.getColor_NeiPan()};
        } else {
            DpFlag = 3;
            newhqvalue = new String[]{
                    record.m_pStockData.getStock_YesTodayPrice(),
                    record.m_pStockData.getStock_StartPrice(),
                    record.m_pStockData.getStock_MaxPrice(),
                    record.m_pStockData.getStock_MinPrice(),
                    record.m_pStockData.getStock_VibrationAmplitude(),
                    record.m_pStockData.getStock_Sell1(),
                    record.m_pStockData.getStock_Buy1()};

            newhqcolor = new int[]{
                    record.m_pStockData.getColor_YesTodayPrice(),
                    record.m_pStockData.getColor_StartPrice(),
                    record.m_pStockData.getColor_MaxPrice(),
                    record.m_pStockData.getColor_MinPrice(),
                    record.m_pStockData.getColor_VibrationAmplitude(),
                    record.m_pStockData.getColor_Sell1(),
                    record.m_pStockData.getColor_Buy1()};
        }

        // The label row must have at least as many entries as the value array chosen, because the
        // loop reads values by label index.
        String[][] tmpData = new String[][]{Pub.newhqLable[DpFlag], newhqvalue};
        if (tmpData == null || tmpData[0] == null || tmpData[1] == null)
            return;
        setTrendStringStyle();
        int i, x, y, nFont2, nHeight;

        // With two tabs, two font heights at the top hold the tab images and their captions, and
        // the rows start below them.
        int nBrokerHei = m_nPanKouType == 2 ? 2 * this.getFontHeight() : 0;

        x = rcRange.left;
        y = rcRange.top + 3;
        int imgw = rcRange.Width() / 2;
        // Each row also gets one pixel of spacing, which is why the label count is subtracted
        // first. For example, a 300-pixel panel with no tabs and 11 labels gives (300 - 6 - 11) /
        // 11 = 25 pixels per row.
        nHeight = (rcRange.Height() - 6 - nBrokerHei - tmpData[0].length) / tmpData[0].length;
        nFont2 = nHeight;
        // The text size is the row height, capped one below the quote font.
        if (nFont2 >= record.getHqFont())
            nFont2 = record.getHqFont() - 1;
        if (m_nPanKouType == 2) {
            if (m_imgPanKouSelected == null)
                m_imgPanKouSelected = new Image(
                        Rc.m_pActivity,
                        Pub.getDrawabelID(getContext(),
                                "tzt_newpkselected"), imgw, nBrokerHei);
            if (m_imgPanKouUnSelected == null)
                m_imgPanKouUnSelected = new Image(
                        Rc.m_pActivity,
                        Pub.getDrawabelID(getContext(),
                                "tzt_newpkunselect"), imgw, nBrokerHei);
            // In this view the selected-tab image is on the left half, under the first caption.
            g.drawImage(m_imgPanKouSelected, x, y, Paint.Align.LEFT);
            g.drawImage(m_imgPanKouUnSelected, x + imgw, y, Paint.Align.LEFT);
            g.setColor(fontColor);
            y = rcRange.top + (getTrendStringLineHeight() + nBrokerHei) / 2;
            g.drawString("盘口", imgw / 2 + x, y, Paint.Align.CENTER);
            g.drawString("五档", x + imgw + (imgw / 2), y, Paint.Align.CENTER);
        }

        x = rcRange.right - 3;
        int x2 = rcRange.left + 3;
        y = rcRange.top + 3 + nBrokerHei + (nHeight + nFont2) / 2;

        g.SetTextSize(nFont2);
        for (i = 0; i < tmpData[0].length; i++) {
            g.setColor(fontColor);
            g.drawString(tmpData[0][i], x2, y, Paint.Align.LEFT);
            g.setColor(newhqcolor[i]);
            g.drawString(tmpData[1][i], x, y, Paint.Align.RIGHT);
            y += nHeight + 1;
        }

    }

    /**
     * Formats a whole-number volume string by unit. Any string that is not a long, including an
     * empty one, is returned unchanged.
     */
    private String getValueToW(String strValue) {
        try {
            long nValue = Long.parseLong(strValue);
            strValue = Pub.GetFormatStringByUnit(nValue, 0, 0);
        } catch (Exception e) {

        }
        return strValue;
    }

    /**
     * Draws ten rows, sell 5 down to sell 1 and then buy 1 to buy 5. Each row has the label on the
     * left, the price centred in its quote colour and the unit-formatted volume on the right. A
     * line separates the sell half from the buy half.
     */
    public void DrawWuDangItem(Graphics g, CRect rcRange) {

        int i = 0;
        int DpFlag = 0;
        String[][] tmpData = new String[][]{
                {Pub.newhqLable[DpFlag][i++],
                        record.m_pStockData.getStock_Sell5(),
                        getValueToW(record.m_pStockData.getStock_Sell5Vol())},
                {Pub.newhqLable[DpFlag][i++],
                        record.m_pStockData.getStock_Sell4(),
                        getValueToW(record.m_pStockData.getStock_Sell4Vol())},
                {Pub.newhqLable[DpFlag][i++],
                        record.m_pStockData.getStock_Sell3(),
                        getValueToW(record.m_pStockData.getStock_Sell3Vol())},
                {Pub.newhqLable[DpFlag][i++],
                        record.m_pStockData.getStock_Sell2(),
                        getValueToW(record.m_pStockData.getStock_Sell2Vol())},
                {Pub.newhqLable[DpFlag][i++],
                        record.m_pStockData.getStock_Sell1(),
                        getValueToW(record.m_pStockData.getStock_Sell1Vol())},
                {Pub.newhqLable[DpFlag][i++], record.m_pStockData.getStock_Buy1(),
                        getValueToW(record.m_pStockData.getStock_Buy1Vol())},
                {Pub.newhqLable[DpFlag][i++], record.m_pStockData.getStock_Buy2(),
                        getValueToW(record.m_pStockData.getStock_Buy2Vol())},
                {Pub.newhqLable[DpFlag][i++], record.m_pStockData.getStock_Buy3(),
                        getValueToW(record.m_pStockData.getStock_Buy3Vol())},
                {Pub.newhqLable[DpFlag][i++], record.m_pStockData.getStock_Buy4(),
                        getValueToW(record.m_pStockData.getStock_Buy4Vol())},
                {Pub.newhqLable[DpFlag][i++], record.m_pStockData.getStock_Buy5(),
                        getValueToW(record.m_pStockData.getStock_Buy5Vol())}};

        int[] newhqcolor = new int[]{record.m_pStockData.getColor_Sell5(),
                record.m_pStockData.getColor_Sell4(),
                record.m_pStockData.getColor_Sell3(),
                record.m_pStockData.getColor_Sell2(),
                record.m_pStockData.getColor_Sell1(),
                record.m_pStockData.getColor_Buy1(),
                record.m_pStockData.getColor_Buy2(),
                record.m_pStockData.getColor_Buy3(),
                record.m_pStockData.getColor_Buy4(),
                record.m_pStockData.getColor_Buy5()};

        if (tmpData == null || tmpData[0] == null || tmpData[1] == null)
            return;
        setTrendStringStyle();

        int nBrokerHei = m_nPanKouType == 2 ? 2 * this.getFontHeight() : 0;

        int x = rcRange.left;
        int y = rcRange.top + 3;

        int imgw = rcRange.Width() / 2;
        int nHeight = (rcRange.Height() - 6 - nBrokerHei) / tmpData.length;
        // The text size is based on the length of label row 1, not on the ten rows drawn, and is
        // capped one below the quote font.
        int nFont2 = (rcRange.Height() - 6 - nBrokerHei)
                / Pub.newhqLable[1].length;
        if (nFont2 >= record.getHqFont())
            nFont2 = record.getHqFont() - 1;
        if (m_nPanKouType == 2) {
            if (m_imgPanKouSelected == null)
                m_imgPanKouSelected = new Image(
                        Rc.m_pActivity,
                        Pub.getDrawabelID(getContext(),
                                "tzt_newpkselected"), imgw, nBrokerHei);
            if (m_imgPanKouUnSelected == null)
                m_imgPanKouUnSelected = new Image(
                        Rc.m_pActivity,
                        Pub.getDrawabelID(getContext(),
                                "tzt_newpkunselect"), imgw, nBrokerHei);

            // Here the selected-tab image moves to the right half, marking this as the second tab.
            g.drawImage(m_imgPanKouSelected, x + imgw, y, Paint.Align.LEFT);
            g.drawImage(m_imgPanKouUnSelected, x, y, Paint.Align.LEFT);

            g.setColor(fontColor);
            y = rcRange.top + (getTrendStringLineHeight() + nBrokerHei) / 2;
            g.drawString("盘口", imgw / 2 + x, y, Paint.Align.CENTER);
            g.drawString("五档", x + imgw + (imgw / 2), y, Paint.Align.CENTER);

        }

        int x2 = rcRange.right - 3;
        int x3 = (rcRange.right + rcRange.left) / 2;
        x = rcRange.left + 3;
        y = rcRange.top + 3 + nBrokerHei + (nHeight + nFont2) / 2;

        g.SetTextSize(nFont2);
        for (i = 0; i < tmpData.length; i++) {
            g.setColor(fontColor);
            g.drawString(tmpData[i][0], x, y, Paint.Align.LEFT);
            g.setColor(newhqcolor[i]);
            g.drawString(tmpData[i][1], x3, y, Paint.Align.CENTER);
            g.setColor(fontColor);
            g.drawString(tmpData[i][2], x2, y, Paint.Align.RIGHT);
            // After the fifth row (sell 1), a line is drawn half a gap below the text, between the
            // two halves. Anti-aliasing is off for it so the one-pixel line stays sharp.
            if (i == 4) {
                // 卖盘与买盘之间的分隔线
                g.setColor(m_bShowLine ? Pub.TrendFrameBoderColor
                        : Pub.TrendFrameBoderColor);

                m_pGraphics.setAntiAlias(false);
                g.drawLine(rcRange.left, y
                        + (nHeight - this.getFontHeight()) / 2, rcRange.right, y
                        + (nHeight - this.getFontHeight()) / 2);
                m_pGraphics.setAntiAlias(true);
            }

            y += nHeight;
        }
    }

    /**
     * Fills the outgoing request: action 10116 becomes a help request for page 1004, and any other
     * action gets the trend fields.
     */
    @Override
    public byte[] setData(Req pReq) throws Exception {

        if (pReq.action == 10116)
            return setHelp(pReq, "1004");
        return setTrendReq(pReq);
    }

    /**
     * Handles an answer. Help goes to getHelp. A changed code abandons this answer and reloads.
     * Action 32 only ends the pending state. Anything else is parsed, passed on through
     * dealAfterGetData and, on pads, starts the refresh timer on the first answer.
     */
    @Override
    public synchronized void getData(Req pReq) throws Exception {
        if (pReq.action == 10116) {
            getHelp(pReq);
        } else {

            // 代码已切换时重新初始化
            if (Pub.IsStringEmpty(m_CurrStockCode)
                    || !Pub.IsStringEmpty(m_StockCode)
                    && !m_CurrStockCode.equals(m_StockCode)) {
                m_CurrStockCode = m_StockCode;
                RefreshTradeStockInfo();
                return;
            }

            if (pReq.action == 32) {
                m_bHaveSending = false;
            } else {
                // An answer without m_bFlag ends a full reload, so the next request may start from
                // m_nStartPos again.
                if (!pReq.m_bFlag)
                    m_bReqAllData = false;

                getTrendData2013(pReq);
                dealAfterGetData(pReq);
                if (RefreshTimer == null && !Rc.cfg.IsPhone
                        && pageInfo.m_nPageType != 1603
                        && Rc.CanRefreshTimer(pageInfo.m_nPageType))
                    StartRefreshTimer(this, record.m_nHQRefreshTime);
            }
        }
    }

    /**
     * Sets the stock code, start position, market and dates on pReq and returns null; the request
     * carries the data. Without a loaded code nothing is set.
     */
    private byte[] setTrendReq(Req pReq) throws Exception {
        if (!Pub.IsStringEmpty(m_CurrStockCode)) {
            // A start beyond the answered count, or a pending full reload, restarts from 0.
            if (m_nStartPos >= m_nAnsCount || m_bReqAllData) {
                m_nStartPos = 0;
            }
            try {
                pReq.addFunction();
                pReq.SetString("StockCode", m_CurrStockCode);
                pReq.SetString("StartPos", m_nStartPos + "");
                if ("1".equals(record.Ggt_Rights))
                    pReq.SetString("Level", "2");
                pReq.SetString("Level", "");
                pReq.SetString("AccountIndex", record.getNewHqValue());
                pReq.SetString("NewMarketNo", m_byteStockType + "");

                pReq.SetString("BeginDate", m_sBeginDate);
                pReq.SetString("EndDate", m_sEndDate);
                // The begin date is used for one request only, so later refreshes of a history day
                // do not resend it.
                m_sBeginDate = "";
                TztLog.e("StockType", m_CurrStockCode + ":" + m_byteStockType);

            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * Parses one trend answer into the shared arrays and labels, then recomputes layout. A
     * negative errorNo is a failure that still fixes the panel tab count. Otherwise errorNo is the
     * number of rows in this answer, written from m_nStartPos on. Any parse exception is logged,
     * and the start position is still advanced.
     */
    private synchronized boolean getTrendData2013(Req pReq) {
        try {
            if (pReq.errorNo < 0) {
                if (canPankouType()) {
                    m_nPanKouType = 2;
                } else {
                    m_nPanKouType = 1;
                }
                if (m_nPanKouIndex == -1)
                    initPankouType();
                return false;
            }
            int pos = pReq.Ans.GetInt("StartPos");
            // If the server answered from a later position than was asked, rows would be missing,
            // so everything is requested again from 0.
            if (m_nStartPos < pos) {
                m_nStartPos = 0;
                m_bReqAllData = true;
                createReq(false);
                return false;
            }

            boolean b = false;
            if (pageInfo.m_nPageType != 1603 && pos == 0
                    && !pReq.m_bFlag && !pReq.IsBg)
                b = true;

            // First-page foreground answers are also cached, except on the history page 1603.
            if (b) {
                setSaveReqToDB(pReq);
            }
            if (pos == 0)
                ClearData();

            String tempString = pReq.Ans.GetString("BeginDate");
            // A trailing separator gets "\r\n" appended before the label string is split into the
            // axis labels.
            if (tempString.endsWith("|")) {
                tempString += "\r\n";
            }
            String[][] tmp;
            tmp = Pub.parseStr2Array(tempString, "|");
            m_sBottomDateLable = new String[tmp[0].length];
            for (int i = 0; i < m_sBottomDateLable.length; i++) {
                m_sBottomDateLable[i] = tmp[0][i];
            }

            // A load from 0 drops the session segment lengths so they are rebuilt from the new
            // axis labels.
            if (m_nStartPos == 0)
                m_nQuJianLen = null;
            if (m_nQuJianLen == null)
                getEveryQuJian();

            m_nMaxCount = pReq.Ans.GetInt("MaxCount");

            long tmpMaxPrice, tmpMaxVolume, tmpMinPrice;
            tmpMaxPrice = tmpMinPrice = tmpMaxVolume = 0;
            byte[] data = pReq.Ans.GetBytes("BinData");

            // BinData starts with the stock name up to the separator that Req.byteSplit finds. The
            // rest is Base64 holding a 31-byte header: 4-byte close, 4-byte open, 1-byte points,
            // 1-byte multiples, 4-byte min price, 8-byte free volume, 4-byte max price, 1-byte
            // flat flag and 4-byte now volume.
            int a, i, nLen = data == null ? -1 : data.length;
            a = 0;
            if (nLen > 0) {
                i = 0;
                {

                    boolean bNameEmpty = Pub.IsStringEmpty(m_StockName);
                    i = Req.byteSplit(data, a);
                    if (pageInfo.m_nPageType != 1627) {
                        m_StockName = new String(data, a, i - a).trim();
                        TztLog.e("StockName", "1;" + m_StockName + ":"
                                + m_StockCode);
                    } else {
                        TztLog.e("StockName", "2;" + m_StockName + ":"
                                + m_StockCode);
                    }
                    a = i + 1;

                    i = data.length - a;

                    data = Base64.decode(data, a, i, Base64.DEFAULT);

                    // If the name was empty before this answer, the title is set for the IDs in
                    // isRefreshStockInfo, except on page 1003.
                    if (bNameEmpty && isRefreshStockInfo()
                            && pageInfo.m_nPageType != 1003) {
                        record.setTitle(m_pView, record.getViewGroup(m_pView)
                                .StockNameCode(1), "", "", this);
                    }
                    a = 0;

                    m_lYesterdayClosePrice = pReq.getInt(data, a, 4);
                    a += 4;
                    m_lTodayOpenPrice = pReq.getInt(data, a, 4);
                    a += 4;
                    m_nPoints = pReq.getInt(data, a, 1);
                    a++;
                    m_lMultiples = pReq.getInt(data, a, 1);
                    a++;

                    tmpMinPrice = pReq.getInt(data, a, 4);
                    a += 4;
                    // The stored minimum is taken from the header only while it is still 0. Later
                    // answers can lower it only through the comparison near the end.
                    if (m_lMinPrice == 0)
                        m_lMinPrice = tmpMinPrice;
                    m_lFreeVolume = pReq.getInt(data, a, 8);
                    a += 8;
                    tmpMaxPrice = pReq.getInt(data, a, 4);

                    a += 4;
                    int isFlat = pReq.getInt(data, a, 1);
                    a++;
                    // A flat flag of 1 drops the result data and selection, so the arrays are
                    // rebuilt below and this answer is treated as the start of the day.
                    if (isFlat == 1) {
                        m_pResultData = null;
                        m_nStartPos = 0;
                        m_bShowLine = false;
                        m_nSelIndex = 0;
                    }
                    m_lNowVolume = pReq.getInt(data, a, 4) / 100;
                    a += 4;

                }
            }

            if (m_pResultData == null || m_nStartPos == 0) {
                m_pResultData = new GjscTrendResultData(m_nMaxCount);
                m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
                m_lLevel = new long[m_nMaxCount][7];
                m_lY1 = new long[m_nMaxCount];
            }

            // With m_nStartPos 241 and 3 rows answered, m_nAnsCount becomes 244, and rows 241 to
            // 243 are overwritten or added.
            m_nAnsCount = m_nStartPos + pReq.errorNo;

            int index;
            // Each Grid row is 12 bytes: the price and the average as offsets from the header's
            // min price, then the volume. A negative volume is stored as 0.
            data = pReq.Ans.GetBytes("Grid");
            if (data != null)
                data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
            nLen = data == null ? -1 : data.length;
            a = 0;
            index = m_nStartPos;
            if (nLen > 0) {

                for (; index < m_nAnsCount; index++) {
                    m_pResultData.m_pNew[index] = pReq.getInt(data, a, 4)
                            + tmpMinPrice;
                    a += 4;
                    m_pResultData.m_pAvg[index] = pReq.getInt(data, a, 4)
                            + tmpMinPrice;
                    a += 4;
                    long t = pReq.getInt(data, a, 4);
                    a += 4;
                    if (t < 0)
                        t = 0;
                    if (tmpMaxVolume < t)
                        tmpMaxVolume = t;
                    m_pResultData.m_Volume[index] = t;
                    // The running total needs the previous row, which is there because appends
                    // start at or below the last answered index.
                    m_pResultData.m_TotalVolume[index] = (index > 0 ? m_pResultData.m_TotalVolume[index - 1]
                            : 0)
                            + t;
                }

            }

            // Missing header values fall back to yesterday's close, so the labels and scales below
            // always have a reference price.
            if (m_lTodayOpenPrice == 0)
                m_lTodayOpenPrice = m_lYesterdayClosePrice;
            if (m_lMinPrice == 0)
                m_lMinPrice = tmpMinPrice = m_lYesterdayClosePrice;
            if (tmpMaxPrice == 0)
                tmpMaxPrice = m_lYesterdayClosePrice;

            // Lead values are 4 bytes per row. An answer without the block removes the series, so
            // DrawLead draws nothing.
            data = pReq.Ans.GetBytes("Lead");
            if (data != null)
                data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
            nLen = data == null ? -1 : data.length;
            a = 0;

            index = 0;
            if (nLen > 0) {
                if (m_pResultData.m_LeadIndicate == null) {
                    m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
                }
                for (index = m_nStartPos; index < m_nAnsCount; index++) {
                    m_pResultData.m_LeadIndicate[index] = pReq.getInt(data, a,
                            4);
                    a += 4;
                }

            } else {
                if (m_pResultData.m_LeadIndicate != null) {
                    m_pResultData.m_LeadIndicate = null;
                }
            }

            // ChiCangL is 4 bytes per row. An answer without it zeroes the range and removes the
            // series, which also removes the tooltip's ChiCangL entry.
            data = pReq.Ans.GetBytes("ChiCangL");
            if (data != null)
                data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
            nLen = data == null ? -1 : data.length;
            a = 0;

            index = 0;
            if (nLen > 0) {
                if (m_pResultData.m_ChiCangLiang == null) {
                    m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
                }
                if (m_nStartPos == 0) {
                    m_lMaxChiCangL = 0;
                    m_lMinChiCangL = 0;
                }
                // Both extremes are reset just above on a full load; later answers widen them.
                // The index == 0 test seeds the minimum with the first row, because
                // it starts at 0.
                for (index = m_nStartPos; index < m_nAnsCount; index++) {
                    m_pResultData.m_ChiCangLiang[index] = pReq
                            .getInt(data, a, 4);
                    a += 4;

                    if (m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[index]) {
                        m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[index];
                    }
                    if (m_lMinChiCangL > m_pResultData.m_ChiCangLiang[index]
                            || index == 0) {
                        m_lMinChiCangL = m_pResultData.m_ChiCangLiang[index];
                    }
                }

            } else {
                m_lMaxChiCangL = 0;
                m_lMinChiCangL = 0;
                if (m_pResultData.m_ChiCangLiang != null) {
                    m_pResultData.m_ChiCangLiang = null;
                }
            }

            data = pReq.Ans.GetBytes("Title");
            if (data != null)
                data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
            nLen = data == null ? -1 : data.length;
            a = 0;

            index = 0;
            if (nLen > 0) {

                if (m_pResultData.m_bInfoFlag == null)
                    m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
                // Title holds a 4-byte count and then 2-byte offsets relative to m_nStartPos; each
                // one marks a point that has news.
                int nCount = pReq.getInt(data, a, 4);
                a += 4;
                int nInfoFlag = 0;
                while (nCount-- > 0) {
                    nInfoFlag = m_nStartPos + pReq.getInt(data, a, 2);
                    a += 2;
                    m_pResultData.m_bInfoFlag[nInfoFlag
                            - 0] = true;
                }
            }

            // A negative NewMarketNo falls back to the "stocktype" field. The chosen type also
            // sets the tab count, and the first tab when none is chosen yet.
            m_byteStockType = pReq.Ans.GetInt("NewMarketNo");
            if (m_byteStockType < 0)
                m_byteStockType = pReq.Ans.GetInt("stocktype");
            m_bLocalStockType = m_byteStockType;
            if (canPankouType()) {
                m_nPanKouType = 2;
            } else {
                m_nPanKouType = 1;
            }
            if (m_nPanKouIndex == -1)
                initPankouType();

            String level = pReq.Ans.GetString("level");
            m_bLevel = (level != null && level.equals("2"));

            data = pReq.Ans.GetBytes("level2bin");
            if (data != null)
                data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
            nLen = data == null ? -1 : data.length;
            m_bLevel = (nLen > 0) & m_bLevel;
            // Without level data the chart is forced back to the volume view.
            if (!m_bLevel) {
                m_nIndicate = 0;
            }

            a = 0;

            index = 0;
            if (m_bLevel) {
                // The block starts with a 4-byte multiples value, then 24 bytes per row: column 0
                // and columns 2 to 6.
                m_lZjlxMultiples = pReq.getInt(data, a, 4);
                a += 4;
                if (nLen > 0) {
                    for (index = m_nStartPos; index < m_nAnsCount; index++) {
                        // When the block runs out, the whole previous row is copied and m_lY1 is
                        // 0. This needs index above 0; for index 0 the copy throws and the catch
                        // ends parsing.
                        if (a >= nLen) {
                            // 数据不足时沿用上一点
                            System.arraycopy(m_lLevel[index - 1], 0,
                                    m_lLevel[index], 0, m_lLevel[index].length);
                            m_lY1[index] = 0;
                        } else {
                            m_lLevel[index][0] = pReq.getInt(data, a, 4);
                            a += 4;
                            // A zero column 0 after the first row means the rest did not change.
                            // The previous columns 1 to 6 are reused, and the five unread ints (20
                            // bytes) are skipped.
                            if (index != 0 && m_lLevel[index][0] == 0) {
                                System.arraycopy(m_lLevel[index - 1], 1,
                                        m_lLevel[index], 1,
                                        m_lLevel[index].length - 1);
                                a += 4 * 5;
                                m_lY1[index] = m_lY1[index - 1];
                                continue;
                            }
                            m_lLevel[index][1] = 0;
                            for (i = 2; i < m_lLevel[index].length; i++) {
                                m_lLevel[index][i] = pReq.getInt(data, a, 4);
                                a += 4;
                                if (i < 4) {
                                    m_lLevel[index][1] += m_lLevel[index][i];
                                }
                            }
                            // A row whose columns 2 to 5 are all zero also reuses the previous
                            // row's values. Its column 0 stays as read.
                            if (index != 0
                                    && m_lLevel[index][2] == 0
                                    && m_lLevel[index][3] == 0
                                    && m_lLevel[index][4] == 0
                                    && m_lLevel[index][5] == 0) {
                                System.arraycopy(m_lLevel[index - 1], 1,
                                        m_lLevel[index], 1,
                                        m_lLevel[index].length - 1);
                            }
                            m_lY1[index] = m_lLevel[index][1];

                        }
                    }

                }
                // The level axis labels in slots 8, 9 and 10 are the maximum, the midpoint and the
                // minimum of column 1.
                long[] t = getZjlsMaxMin(m_lLevel);

                m_sLeftDataLable[8] = formatZjlxStr(Pub
                        .GetFormatStringByUnit(t[0], 0, 2));
                m_sLeftDataLable[9] = formatZjlxStr(Pub
                        .GetFormatStringByUnit((t[0] + t[1]) / 2, 0, 2));
                m_sLeftDataLable[10] = formatZjlxStr(Pub
                        .GetFormatStringByUnit(t[1], 0, 2));
            }
            int t = pReq.Ans.GetInt("AccountIndex");
            if (record.m_bShowNewHq && t > 0) {
                record.getLonNow(pReq, m_byteStockType);
            }

            // The volume labels in slots 5, 6 and 7 show the maximum, half of it and 0. They are
            // refreshed when this answer's maximum reaches the stored one or is 0.
            if (m_lMaxVolume <= tmpMaxVolume || tmpMaxVolume == 0) {
                m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
                        tmpMaxVolume, 0, 2);
                m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
                        tmpMaxVolume / 2, 0, 2);
                m_sLeftDataLable[7] = "0";
            }

            // The price labels are symmetric around yesterday's close and computed one decimal
            // finer (times 10). For example, with close 1000, max 1050 and min 980, maxsub =
            // max(500, 200) / 2 = 250. The top label is then 10500 and the second 10250, each
            // formatted with one extra multiple, and the lable max and min are 1050 and 950.
            if (m_lMaxPrice <= tmpMaxPrice || m_lMinPrice >= tmpMinPrice
                    || tmpMinPrice == 0 || tmpMaxPrice == 0) {
                long maxsub = Math.max(
                        Math.abs(m_lYesterdayClosePrice - tmpMaxPrice) * 10,
                        Math.abs(m_lYesterdayClosePrice - tmpMinPrice) * 10) / 2;
                m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + 2 * maxsub) / 10;
                m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - 2 * maxsub) / 10;
                m_sLeftDataLable[0] = Pub.GetFormatString(
                        m_lYesterdayClosePrice * 10 + 2 * maxsub,
                        m_lMultiples + 1, m_nPoints);
                m_sLeftDataLable[1] = Pub.GetFormatString(
                        m_lYesterdayClosePrice * 10 + maxsub, m_lMultiples + 1,
                        m_nPoints);
                m_sLeftDataLable[2] = Pub.GetFormatString(
                        m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
                m_sLeftDataLable[3] = Pub.GetFormatString(
                        m_lYesterdayClosePrice * 10 - maxsub, m_lMultiples + 1,
                        m_nPoints);
                m_sLeftDataLable[4] = Pub.GetFormatString(
                        m_lYesterdayClosePrice * 10 - 2 * maxsub,
                        m_lMultiples + 1, m_nPoints);
                // Intermediate labels that would repeat a neighbour after formatting are blanked.
                if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0])
                        || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
                    m_sLeftDataLable[1] = "";
                }
                if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4])
                        || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
                    m_sLeftDataLable[3] = "";
                }
            }

            if (m_lMaxVolume < tmpMaxVolume)
                m_lMaxVolume = tmpMaxVolume;
            if (m_lMaxPrice < tmpMaxPrice)
                m_lMaxPrice = tmpMaxPrice;
            if (m_lMinPrice > tmpMinPrice)
                m_lMinPrice = tmpMinPrice;
            CaltAfterGetData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));

        }
        // The next request starts at the last answered row, so that row is sent again and
        // refreshed; 244 answered rows give a start of 243.
        if (m_nAnsCount > 0)
            m_nStartPos = m_nAnsCount - 1;

        return true;
    }

    // 处理得到的数据
    public void CaltAfterGetData() {
        CalculatRect();
        if (!m_bShowLine && m_nAnsCount > 0)
            m_nSelIndex = m_nAnsCount - 1;
        CalculatXPos(m_rPrice);

        CalculatRealTimeHQ();
        long maxsub = Math.max(Math.abs(m_lYesterdayClosePrice - m_lMaxPrice),
                Math.abs(m_lYesterdayClosePrice - m_lMinPrice));
        m_lDrawMaxDeltaPrice = 2 * maxsub;
        m_lDrawMaxVolume = m_lMaxVolume;
        m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
        m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
        m_nDrawMultiples = m_lMultiples;
    }

    /**
     * Returns the maximum and minimum of column 1 over every row of the array, including rows past
     * the answered count. An array with no rows throws.
     */
    private long[] getZjlsMaxMin(long[][] ls) {
        long Max = ls[0][1];
        long Min = ls[0][1];
        for (int i = 1; i < ls.length; i++) {
            if (Max < ls[i][1]) {
                Max = ls[i][1];
            }
            if (Min > ls[i][1]) {
                Min = ls[i][1];
            }
        }
        return new long[]{Max, Min};
    }

    // 计算个点的X坐标
    public void CalculatXPos(CRect rRect) {
        if (m_pXYPos == null || m_nMaxCount <= 0)
            return;
        int tmpMulti;
        int x;
        int a, b, i;
        long tmp;
        long ys;
        tmpMulti = CalculatVerPlus(rRect.Height(), m_nMaxCount);
        a = (int) (m_rPrice.Width() * Pub.g_lMulti[tmpMulti] / m_nMaxCount);// 宽
        x = rRect.left;// 左上角
        b = (int) Pub.g_lMulti[tmpMulti];
        int b5 = (int) (Pub.g_lMulti[tmpMulti] / 2);
        try {
            for (i = 0; i < m_nAnsCount; i++) {
                int nA = a * i;
                tmp = nA / b;
                ys = nA % b;
                // 四舍五入
                if (ys >= b5)
                    tmp++;
                m_pXYPos.m_x[i] = (int) (x + tmp);
            }

        } catch (Exception e) {
            TztLog.i("", "m_pXYPos=" + m_pXYPos + "m_pXYPos.m_x="
                    + m_pXYPos.m_x.length + "m_pXYPos=" + m_pXYPos);
        }

    }

    // 计算实时交易数据
    private void CalculatRealTimeHQ() {
        // Fills the tooltip strings and colours for m_nSelIndex. Row 0 holds the captions and row
        // 1 the values; the colour array follows the same slot order. Indices beyond the arrays
        // end in the logged catch.
        if (m_pResultData == null)
            return;
        if (m_nDrawMultiples <= 0)
            m_nDrawMultiples = m_lMultiples;
        try {
            // Change from yesterday's close in raw price units, truncated to int. It sets the
            // change text and the up or down colours.
            int nUpCount = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
            if (m_dealinfo == null) {
                m_dealinfo = new String[2][18];
                m_dealinfo[0] = new String[]{"时", "新", "昨", "涨", "幅", "高", "低",
                        "换", "", "", "", "分时量", "", "净", "主", "大", "中",
                        "散"};
            }
            m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
            m_dealinfo[1][1] = Pub.GetFormatString(
                    m_pResultData.m_pNew[m_nSelIndex], m_nDrawMultiples, m_nPoints);// 新
            m_dealinfo[1][2] = Pub.GetFormatString(
                    m_lDrawYesterdayClosePrice, m_nDrawMultiples, m_nPoints);// 昨
            m_dealinfo[1][3] = Pub.GetFormatString(nUpCount, m_nDrawMultiples,
                    m_nPoints);// 涨
            // The percent change is the change times a scale over yesterday's close. Quotes with
            // fewer than two decimals use a larger scale n, so the formatted percent still gets
            // two digits after the point. A close of 0 or less shows 0.
            if (m_nPoints < 2) {
                int a = 2 - m_nPoints;
                int n = a + (m_nDrawMultiples == 0 ? 2 : 1) + 1;
                long b = 0;
                if (m_lDrawYesterdayClosePrice > 0)
                    b = (nUpCount * Pub.g_lMulti[n + 2]
                            * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice);
                m_dealinfo[1][4] = Pub.GetFormatString(b, m_nDrawMultiples + n,
                        2)
                        + "%";
            } else {
                int n = (m_nDrawMultiples == 0 ? 2 : 1);
                long b = 0;
                if (m_lDrawYesterdayClosePrice > 0)
                    b = (nUpCount * Pub.g_lMulti[n + 2]
                            * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice);
                m_dealinfo[1][4] = Pub.GetFormatString(b, m_nDrawMultiples
                        + n, 2) + "%";
            }
            m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,
                    m_nDrawMultiples, m_nPoints);

            // Turnover is the total volume up to the selected point times 10000 over the free
            // volume.
            m_dealinfo[1][7] = (m_lFreeVolume > 0) ? Pub.GetFormatString(
                    m_pResultData.m_TotalVolume[m_nSelIndex] * 10000 / m_lFreeVolume,
                    4, m_nPoints)
                    + "%"
                    : "-.-%";
            m_dealinfo[1][8] = "";
            m_dealinfo[1][9] = "";
            m_dealinfo[1][10] = "";
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(
                    m_pResultData.m_Volume[m_nSelIndex], 0, 2);
            m_infocolor = new int[]{
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    fontColor,
                    nUpCount > 0 ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    nUpCount > 0 ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    m_lMaxPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    m_lMinPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
                            : Pub.DownPriceColor,

                    m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor
                            : Pub.DownPriceColor,
                    fontColor, fontColor, m_nPurpleColor, m_nYellowColor,
                    m_nPurpleColor, m_nYellowColor, m_nBlueColor,
                    m_nYellowColor};
            m_dealinfo[0][11] = "分时量";
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(
                    m_pResultData.m_Volume[m_nSelIndex], 0, 2);
            // The ChiCangL slot shows the raw count and is blank when the series is missing.
            if (m_pResultData.m_ChiCangLiang != null) {
                m_dealinfo[0][12] = "持仓线";
                m_dealinfo[1][12] = m_pResultData.m_ChiCangLiang[m_nSelIndex]
                        + "";
            } else {
                m_dealinfo[0][12] = "";
            }

            boolean bRight = true;
            if (m_nAnsCount == m_nMaxCount)
                bRight = true;

            // Slots 13 to 17 show columns 1 to 5 of the selected level row. Negatives keep their
            // sign in front of the formatted absolute value, and empty results show "-.-".
            for (int j = 13; j < 18; j++) {
                if (bRight && m_lLevel != null)
                    m_dealinfo[1][j] =
                        (m_lLevel[m_nSelIndex][j - 12] < 0 ? "-" : "")
                                + formatZjlxStr(Pub.GetFormatStringByUnit(
                                Math.abs(m_lLevel[m_nSelIndex][j - 12]),
                                0, 2));
                if (Pub.IsStringEmpty(m_dealinfo[1][j]) || !bRight)
                    m_dealinfo[1][j] = "-.-";
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * Turns a point index into an "HH:MM" time using the session segments. It finds the first
     * segment whose running total reaches the index, subtracts the preceding segment lengths and
     * adds the rest to that segment's start label. For example, with segments of 120 and 120
     * minutes starting at 09:30 and 13:00, index 130 gives 13:10. An index beyond every segment
     * returns "".
     */
    private String getMinuteLable(int index) {
        if (m_nQuJianLen == null)
            getEveryQuJian();
        int a = 0, n = 0, i;
        for (i = 0; i < m_nQuJianLen.length; i++) {
            a += m_nQuJianLen[i];
            // n holds the length of the segments before segment i. It is reset to the first
            // segment's length for i up to 1.
            if (i - 1 > 0)
                n += m_nQuJianLen[i - 1];
            else
                n = m_nQuJianLen[0];
            if (a >= index) {
                if (i > 0)
                    index -= n;
                int h1, m1;
                h1 = Pub.parseInt(m_sBottomDateLable[(2 * i)]
                        .substring(0, 2));
                m1 = Pub.parseInt(m_sBottomDateLable[(2 * i)]
                        .substring(3, 5));
                h1 += (index / 60);
                m1 += (index % 60);
                // Carries the minutes into the hour after adding the offset; the negative branch
                // borrows an hour.
                if (m1 >= 60) {
                    h1++;
                    m1 -= 60;
                }
                if (m1 < 0) {
                    h1--;
                    m1 += 60;
                }
                return "" + (h1 < 10 ? "0" + h1 : "" + h1) + ":"
                        + (m1 < 10 ? "0" + m1 : "" + m1);
            }
        }
        return "";
    }

    /**
     * Splits the bottom labels into start and end pairs and stores each segment's length in
     * minutes, reading "HH" at chars 0 to 1 and "MM" at chars 3 to 4. For example, "09:30" and
     * "11:30" give 120. An odd last label is ignored.
     */
    private void getEveryQuJian() {
        int len = m_sBottomDateLable.length / 2;
        m_nQuJianLen = new int[len];
        int h1, h2, m1, m2;
        for (int i = 0; i < len; i++) {
            h1 = Pub.parseInt(m_sBottomDateLable[(2 * i)].substring(0, 2));
            m1 = Pub.parseInt(m_sBottomDateLable[(2 * i)].substring(3, 5));

            h2 = Pub.parseInt(m_sBottomDateLable[(2 * i) + 1].substring(0,
                    2));
            m2 = Pub.parseInt(m_sBottomDateLable[(2 * i) + 1].substring(3,
                    5));
            m_nQuJianLen[i] = ((h2 - h1) * 60 + (m2 - m1));
        }
    }
}
