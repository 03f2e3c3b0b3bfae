package com.zalravel.android.simple.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class TechCanvas extends TrendBase {
    public int m_nPageIndex = 0;
    public int m_nPageSize = 0;
    public int m_nDispStartPos = 0;
    public int m_nPageCount = 0;
    public boolean m_bShowLine = false;
    public TechData m_TechData;
    private TechResultData m_pResultData;
    private TechXYPos m_pXYPos;
    /**
     * Bar widths selectable by zoom. The first entry is 3 raw pixels and the rest are converted
     * from dip. Index 2 is the starting width.
     */
    public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
            record.Dip2Pix(13), record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 2;
    private Vector<DateRect> m_rectMap = new Vector<>();
    public boolean m_bReqAllTechs;
    public CanvasInterface m_canvas;
    public int m_nCycle;
    public int m_nEndPos;

    /**
     * Draws one bar per x position: a high-low vertical line, an open tick on the left and a close
     * tick on the right. Each price array must be at least as long as lXPos.
     */
    private void DrawBOLL(Graphics g, CRect rRect, int[] lXPos, TechResultData lData,
                          long[] lOpenPrice, long[] lClosePrice, int nWidth, int nStart,
                          int lMaxValue, int lMinValue, int nUpColor, int nDownColor) {
        // A zero range would divide by zero below, so a flat range draws nothing.
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        // The multiplier from Pub.g_lMulti keeps vDiv from truncating to zero when the price range
        // exceeds the pixel height. For example, with height 200 and range 10000, plain integer
        // division 200 / 10000 gives 0.
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        int vDiv = (int) ((rRect.Height() * Pub.g_lMulti[tmpMultiples]) / lMaxDelta);
        // Tick length for open and close. Width 1 gives no ticks; width 5 gives 5 / 2 + 1 = 3
        // pixels.
        int half = nWidth == 1 ? 0 : (nWidth / 2 + 1);
        for (int i = 0; i < tmpXPos.length; i++) {
            // Colour follows the lOpenPrice/lClosePrice arguments, while the bar geometry comes
            // from lData's own price arrays.
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            // Undoes the multiplier after scaling, so y = bottom - (price - min) * height / range.
            // The highest price lands on rRect.top and the lowest on the bottom edge.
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

    public void DrawIndicateLine(Graphics g, CRect rRect, int[] lXPos, long[] lData,
                                 int nMaxValue, int nMinValue, int nColor) {
        // lData must have at least one element, since index 0 is read before the loop even when
        // lXPos is empty.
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
        // Points are clamped into rRect so values outside [nMinValue, nMaxValue] stay on the chart
        // edge instead of spilling into other panes.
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
            // Each segment joins bar i - 1 to bar i, so a single point draws nothing.
            g.drawLine(tmpXPos[i - 1] + nDeltaX, nLastY + nDeltaY, tmpXPos[i] + nDeltaX, tmpy1
                    + nDeltaY);
            nLastY = tmpy1;
        }
    }
    
    public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData,
            int nMaxValue, int nMinValue, int nColor) {
    }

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
        // Bars grow from the zero line. With min -50, max 150 and height 200, zero sits 50 pixels
        // above the bottom. The baseline is only clamped at the bottom, where an all-positive
        // range would otherwise put it below the pane.
        int tmpy0 = (int) (y - ((0 - lMinValue) * rRect.Height() / lMaxDelta));
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        for (int i = 0; i < tmpXPos.length; i++) {
            // Values are unclamped here and use long arithmetic without the multiplier, since the
            // range is already a long.
            int tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height() / lMaxDelta));
            g.setColor(nColor);
            g.drawLine(tmpXPos[i] + nDeltaX, tmpy0 + nDeltaY, tmpXPos[i] + nDeltaX, tmpy1
                    + nDeltaY);
        }
    }

    public void keyPressedStock(int keyCode, int nStep) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first hides the crosshair and only leaves the page on a second press.
                if (m_bShowLine) {
                    m_bShowLine = false;
                } else {
                    BackPage();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP: // 上
            case KeyEvent.KEYCODE_DPAD_DOWN:
            // Codes 1100 and 1101 act like up and down, which zoom the bar width rather than move
            // a selection.
            case 1100:
            case 1101:
                keyPressedStockUpDown(keyCode);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT: // 左
                if (m_nAnsCount > 0) {
                    if (m_bShowLine) {
                        // Page index 0 is the newest page, and higher indexes go back in time.
                        // When the selection is at the left edge of the current page and there is
                        // more data than one page, left flips to an older page.
                        if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
                                && m_nAnsCount > m_nPageSize) { // 翻页
                            m_nPageIndex++; // 前一页
                            // Past the last loaded page, older data is requested starting after
                            // the m_nAnsCount bars already held, unless all data was already
                            // requested.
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
                        // The first left press shows the crosshair on the newest bar of the
                        // current page.
                        m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
                    }
                    CalculatRealTimeHQ();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
                if (m_nAnsCount > 0) {
                    if (m_bShowLine) {
                        // Moving right is clamped to the last displayed bar. Only at that edge
                        // does it flip to a newer page, if one exists.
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
                        // The first right press shows the crosshair on the oldest bar of the
                        // current page.
                        if (m_nAnsCount < m_nPageSize) {
                            m_nSelIndex = 0;
                        } else {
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

    public void keyPressedStockUpDown(int keyCode)
    {
        // Down and 1101 widen the bars, and up and 1100 narrow them. Both stop at the ends of
        // m_nKLineWidthArray.
        if (keyCode == 1101 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1)
                return;
            m_nKLineWidthIndex++;
        } else if (keyCode == 1100 || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (m_nKLineWidthIndex <= 0)
                return;
            m_nKLineWidthIndex--;
        }
        // A new width changes how many bars fit, so the page size and page count are recomputed.
        m_nPageSize = getPageSize("");
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            m_nPageCount = CaltPageCount();
            int tmpLen = m_nAnsCount - m_nSelIndex - 1;
            m_nPageIndex = tmpLen / m_nPageSize;
            // After a zoom the view always returns to the newest page, and the selection is pulled
            // forward into it.
            m_nPageIndex = 0;
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        initData();
    }

    /**
     * Finds the longest period among the configured indicators. It is used as the extra history
     * needed before the first displayed bar.
     */
    private void CalculatKIndicateMaxDay() {
        record.m_nKIndicateMaxDay = 0;
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
                    "techsetindicate", 8));
        }
        for (int i = 0; i < record.m_nKIndicate.length; i++) {
            // Columns from index 2 onward hold the numeric parameters.
            for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
                int tmpInt = Pub.parseInt(record.m_nKIndicate[i][j]);
                if (record.m_nKIndicateMaxDay < tmpInt)
                    record.m_nKIndicateMaxDay = tmpInt;
            }
        }
        // Falls back to 25 when no indicator has a positive parameter.
        if (record.m_nKIndicateMaxDay == 0)
            record.m_nKIndicateMaxDay = 25;
        
        // Rows 0 and 1 column 2 are optional. A missing or unparsable entry leaves the previous
        // value unchanged.
        try {
        	record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        } catch (Exception e) {}
        
        try {
        	record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {}
    }

    public void ChangeIndicate() {
        m_nIndicate++;
        CalculatIndicate();
    }

    /**
     * The popup returns a coded value. Below 0 is ignored, 0 to 99 is a cycle, 111 and 100 to 9999
     * are an indicator (value % 100), and 10001, 10101, 10201 and 10301 are toggles.
     */
    public void setIndicateCircleFormPopWindow(int value) {

        if (value < 0) {
            return;
        } else if (value < 100) {
            // A cycle change needs fresh data, so it re-requests rather than recomputing locally.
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
                // (x + 1) % 2 flips the flag between 0 and 1.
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
     * Key downs are consumed without action, and all handling happens on key up.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // On phones with a fixed orientation, keys are swallowed while the device is in landscape.
        if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation()
                && record.IsOrientationLandScape()) {
            showErrorMessage("请旋转手机到竖屏", 0);
            return true;
        }
        if (isLock(keyCode)) {
            return true;
        }
        keyPressedStock(keyCode, 1);
        // While a request is in flight, the repaint is left to its response.
        if (!m_bHaveSending) {
            repaint();
        }
        return true;
    }

    /**
     * With no result data, every key except code 4 (back) is locked, so the user can still leave
     * the page. The listed QuanShangID values lock unconditionally.
     */
    public boolean isLock(int keyCode) {
        return m_pResultData == null && (keyCode == 0 || keyCode != 0 && keyCode != 4) || Rc.cfg.QuanShangID == 1300
                || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 1202 || Rc.cfg.QuanShangID == 2500;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the base class rejects the event, it is not handled here.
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
                                // Button indexes: 0 is the cycle menu, 1 the indicator menu, 2
                                // widen, 3 narrow, and 4 history trend.
                                if (i < 2) {
                                    m_bShowLine = false;
                                    // The indicator menu gets m_nIndicate + 100 so it falls in the
                                    // indicator range of setIndicateCircleFormPopWindow.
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
                                    int menuh = tmpMenu.length * FormBase.getFontHeight() * 2
                                            + record.Dip2Pix(tmpMenu.length * 3);
                                    int width = (int) getStringWidth("自定义分钟线") + 20;
                                    int xPos = 0;
                                    int yPos = 0;
                                    if (Rc.cfg.IsPhone) {
                                        // On phones the menu opens below the button when it fits.
                                        // Otherwise it opens beside the button, pushed up to end
                                        // at the canvas bottom.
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
                                    if (m_bShowLine && m_TechData != null) {
                                        String dates = "";
                                        // Every loaded date is passed as a "|"-terminated list,
                                        // together with the selected index.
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
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                        // On non-phone layouts any tap outside the buttons also toggles the
                        // crosshair.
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
                    // Reached only in the m_bUIInterface branch when no zoom button was hit.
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
                // A horizontal drag moves the selection only while the crosshair is shown.
                if (m_bShowLine && isHorizeMotion()) {
                    if (!isLock(0)) {
                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isLock(0)) {
                    if (m_bMotion) {
                        // A swipe counts as vertical only when dy exceeds three times dx. For
                        // example, dy 90 with dx 30 does not count.
                        if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
                            dealTouchMotion();
                        }
                    } else {
                        if ((!isHorizeMotion())) {
                            boolean tmp = true;
                            if (Rc.cfg.m_bUIInterface) {
                                if (PageInfo.m_nPageType == 1004
                                        && (!m_bShowLine)
                                        && (m_rVolume.PtInRect((int) event.getX(),
                                                (int) event.getY()))) {
                                    m_nIndicate++;
                                    // Tapping the volume pane cycles the indicator through 103 to
                                    // 109 and wraps back to 103.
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
                            // On phones, a tap inside the price columns that missed the buttons
                            // toggles the crosshair. Hiding it resets the selection to the newest
                            // bar.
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
                // Motion state is reset on every release, so the next gesture starts clean.
                m_bMotion = false;
                m_nTouchDeltaX = 0;
                break;
        }
        return true;
    }

    public void dealTouchDown(int x, int y, MotionEvent event) {
        if (m_nAnsCount > 0 && !(PageInfo.m_nPageType == 1004 && m_rVolume == null)) {
            // Bars are hit-tested from their left edge (x - half), so a tap anywhere between two
            // left edges selects the earlier bar.
            int half = (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) ? 0
                    : (m_nKLineWidthArray[m_nKLineWidthIndex] / 2);
            // Taps at or right of the last bar's left edge select the last displayed bar.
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
            // -1 marks a touch outside the price pane.
            if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
                m_nTechYPos = y;
            } else {
                m_nTechYPos = -1;
            }
            CalculatRealTimeHQ();
            // Only page type 1606 looks for a marked point under the touch.
            if (PageInfo.m_nPageType == 1606) {
                InBsPoint(x, y, m_nSelIndex);
            }
            repaint();
        }
    }

    private void InBsPoint(int x, int y, int index) {
        DateRect tmp = null;
        // Iterates a copy, so changes to m_rectMap during the scan cannot disturb it.
        Vector<DateRect> v = (Vector<DateRect>) m_rectMap.clone();
        boolean bHasPoint = false;
        for (int i = 0; i < v.size(); i++) {
            tmp = (DateRect) v.elementAt(i);
            // A point matches when its date equals the selected bar's date and x lies within its
            // rectangle.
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
        // The strip between the volume pane bottom and the body bottom flips pages. The left and
        // right zones are each as wide as an eight-digit date. Returns true for any y in the
        // strip, even when x hits neither zone.
        boolean z = false;
        int nSize = (int) getStringWidth("20111234");
        if (y >= m_rVolume.bottom && y <= m_pBodyRect.bottom) { // 翻页
            z = true;
            if (x <= nSize) {
                // Places the selection on the page's left edge so the left key handler flips to an
                // older page instead of stepping.
                m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
                onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (x >= GetBodyWidth() - nSize) {
                // Places the selection on the right edge so the right key handler flips to a newer
                // page.
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
        return z;
    }

    /**
     * The date is kept as a string so it compares directly with m_lDate[index] + "".
     */
    private class DateRect {
        protected CRect m_rect;
        protected String m_date;

        public DateRect(long date, CRect rect) {
            m_rect = rect;
            this.m_date = date + "";
        }
    }
}
