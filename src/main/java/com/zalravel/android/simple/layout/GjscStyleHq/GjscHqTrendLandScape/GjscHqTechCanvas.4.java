package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
    public int m_nPageSize;//一页能显示的数据个数。

    private Vector<DateRect> m_rectMap = new Vector<DateRect>();//区域

    public int nXPadRight = 0; // 用于左右移动
    public boolean m_bShowLine; //是否显示十字光标

    /**
     * The first entry is 3 raw pixels; the rest are converted from dip. Index 1 is the starting
     * width.
     */
    public int[] m_nKLineWidthArray = new int[]{3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 1;
    public int m_nCycle;
    public TechData m_TechData;//分析指标的数据对象
    public TechResultData m_pResultData;
    public CanvasInterface m_canvas;
    public int m_nDispStartPos;
    public TechXYPos m_pXYPos;
    String[][] pCycleDwRect;

    public void DrawMACD(Graphics g,CRect rRect, int[] lXPos, long[] lData, int lMaxValue, int lMinValue, int nUpColor, int nDownColor) {


        // An equal max and min would make the range zero and divide by it below.
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        long[] tmpData = lData;

        int y = rRect.top + rRect.Height();

        int lMaxDelta = lMaxValue - lMinValue;

        CalculatVerPlus(rRect.Height(), lMaxDelta);

        int tmpy1;

        // This is the row of the zero value; bars run from it to each value. For example, with top
        // 0, height 100, min -50 and max 50, zero is at row 50. When min > 0 the row would fall
        // below the area, so it is clamped to the bottom.
        int tmpy0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
        if (tmpy0 > y)
            tmpy0 = y;

        for (int i = 0; i < tmpXPos.length; i++) {

            // Values are not clamped, so data outside min..max draws beyond the rectangle.
            tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height() / lMaxDelta));

            if (tmpData[i] >= 0) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
        }
    }

    public void DrawVolume(Graphics g, CRect rRect,  int[] lXPos, int[] lYPos, long[] lOpenPrice, long[] lClosePrice, int nStart, int nWidth, int nUpColor, int nDownColor) {
        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;

        m_pGraphics.SetLineWidth(2.0F);
        int y = rRect.top + rRect.Height();

        // A width of 1 gives half 0 so the bar stays centred; otherwise, for example, width 7
        // gives half 3. The rectangle starts one pixel further left and is nWidth + 1 wide.
        int half;
        if (nWidth == 1)
            half = 0;
        else
             half = nWidth / 2;
        for (int i = 0; i < tmpXPos.length; i++) {
            // A Y value of 0 means no bar for that record, and it is skipped.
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
                // tmpYPos is the caller's array, so this clamp writes back into lYPos. Up bars
                // clamp at >= y and are one pixel taller (y + 1 - yPos); down bars clamp at > y.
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
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();

        int lMaxDelta = lMaxValue - lMinValue;

        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);
        // The table index is the sum of CalculatVerPlus and m_lMultiples, and it must stay inside
        // Pub.g_lMulti.
        tmpMultiples += m_lMultiples;

        int tmpy0, tmpy1, tmpy2, tmpy3;
        // vDiv keeps extra precision by scaling the height with Pub.g_lMulti[tmpMultiples] before
        // dividing by the range, and each point divides by the same multiplier again. For example,
        // with height 100, range 300 and a multiplier of 1000, vDiv is 333. A value 150 above the
        // minimum then sits 150*333/1000 = 49 px above the bottom, where plain height/range would
        // give 0.
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

        int half;
        if (nWidth == 1)
            half = 0;
        else
            half = 1 + nWidth / 2;

        for (int i = 0; i < tmpXPos.length; i++) {
            //判断当前是否涨
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }

            tmpy0 = (int) (y - (tmpData.m_lMaxPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy1 = (int) (y - (tmpData.m_lMinPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy2 = (int) (y - (tmpData.m_lClosePrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);
            tmpy3 = (int) (y - (tmpData.m_lOpenPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]);

            // These draw a high-low vertical line, the open tick to the left and the close tick to
            // the right.
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
            g.drawLine(tmpXPos[i] - half + nDeltaX, nDeltaY + tmpy3, tmpXPos[i] + nDeltaX, nDeltaY + tmpy3);
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy2, tmpXPos[i] + half + nDeltaX, nDeltaY + tmpy2);
        }
    }

    public void DrawZlgz(Graphics g,CRect rRect, int[] lXPos, long[] lData, int nMaxValue, int nMinValue, int nColor) {

    }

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
        // tmpData[0] is read without a check, so lXPos must be non-empty and lData at least as
        // long. Each point is clamped into the rectangle.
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
        // Width and antialiasing are reset only after drawing. The early returns above happen
        // before they are set.
        m_pGraphics.SetLineWidth(0.0F);
        m_pGraphics.setAntiAlias(false);
    }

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

    public void keyPressedStockUpDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == 1101) {
            // The index is kept within the width table. Down moves to wider candles and up to
            // narrower ones.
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
        // A new width changes the page size. When there is more data than one page plus the
        // indicator warm-up days, the selection is pulled to at least count - pageSize. For
        // example, 300 records with a page of 80 gives at least 220.
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        m_bShowLine = false;
        initData();
    }

    private void CalculatKIndicateMaxDay() {

        // The warm-up is the largest parameter from column 2 onward across all indicator rows, or
        // 25 when none is positive.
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
        // Missing rows or columns leave the previous cycle values, because the exception is
        // swallowed.
        try {
            record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        } catch (Exception e) {
        }

        try {
            record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {
        }
    }

    public void ChangeIndicate() {
        //根据条件转换指标
        m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
        CalculatIndicate();
    }

    public void setIndicateCircleFormPopWindow(int value) {
        if (value < 0)
            return ;
        // The ranges are: 0..99 sets the cycle, and 100..9999 sets indicator value % 100 (105
        // gives 5). 111 is tested before the general range, so it refreshes data instead of only
        // recalculating. 10000 and 10001 set the adjustment mode, and 10201 and 10301 toggle
        // between 0 and 1. Other values only repaint, and negatives are ignored.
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


    @Override
    public boolean onKeyDown(int keyCode) {


        // All key-down events are consumed; handling happens on key-up.
        return true;
    }

    /**
     * 键盘抬起事件
     */
    @Override
    public boolean onKeyUp(int keyCode) {
        // In this orientation every key only shows the message and is swallowed.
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
     * Until result data exists, every key except back is locked. Touch handlers pass 0, so touches
     * stay locked too.
     */
    public boolean isLock(int keyCode) {
        if (m_pResultData != null)
            return false;
        if (keyCode == 0)
            return true;
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!super.onTouchEvent(event))
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isLock(0)) {
                    if (!Rc.cfg.m_bUIInterface) {
                        if (m_rCyclebtn != null) {
                            for (int i = 0; i < m_rCyclebtn.length; i++) {
                                // Buttons 0-1 and 2+ are separate groups. Only the tapped one in
                                // its group gets "1" in column 2, and column 1 holds the value
                                // passed on.
                                if (m_rCyclebtn[i] != null && m_rCyclebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    int selet = i;
                                    if (selet >= 0) {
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
                                    setIndicateCircleFormPopWindow(Pub.parseInt(pCycleDwRect[i][1]));
                                    return true;
                                }
                            }
                        }
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if (m_rIndicatebtn[i] != null && m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY()) ) {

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

                                    if (m_bShowLine && m_TechData != null) {
                                        String dates = "";
                                        // Each date is followed by '|', so the string ends with
                                        // one.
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
                        // Tapping between the price bottom and the volume bottom cycles the
                        // indicator and mirrors it to the layout.
                        CRect rectSelAll = new CRect(m_rPrice.left, m_rPrice.bottom, m_rPrice.right, m_rVolume.bottom);
                        if (rectSelAll.PtInRect((int) event.getX(), (int) event.getY())) {
                            m_nIndicate = (m_nIndicate + 1) % record.m_nKIndicate.length;
                            CalculatIndicate();
                            repaint();
                            if (pGjscHqTrendLayout != null)
                                pGjscHqTrendLayout.setIndicateLianDong(m_nIndicate);
                            return true;
                        }

                        dealTouchDown((int) event.getX(), (int) event.getY(), event);
                        // Off phones, a tap toggles the crosshair at once; on phones this happens
                        // on release.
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
                        // A drag counts as vertical only when it is more than three times its
                        // horizontal part; for example, dy 40 with dx 10 qualifies.
                        if(Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3)
                        {
                            dealTouchMotion();
                        }
                    } else if (!isHorizeMotion()) {
                        boolean tmp = true;
                        if (Rc.cfg.m_bUIInterface) {
                            if (pageData.m_nPageType == 1004 && !m_bShowLine
                                    && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())) {
                                m_nIndicate++;
                                // In this mode the indicator cycles 103..109 and wraps back to
                                // 103.
                                if (m_nIndicate > 109)
                                    m_nIndicate = 103;
                                CalculatIndicate();
                                return true;
                            }
                        } else {
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null && m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    tmp = false;
                                }
                            }
                        }

                        // 下面一个if开启十字光标
                        if (Rc.cfg.IsPhone && tmp && m_TechData != null) {
                            if ((int) event.getX() >= m_rPrice.left && (int) event.getX() <= m_rPrice.right && (int) event.getY() <= m_rPrice.bottom)
                            {
                                m_bShowLine = !m_bShowLine;
                                // Hiding the crosshair moves the selection back to the last
                                // record.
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
                if (!m_bShowLine) {

                    // nXPadRight is kept at or below 0. Releasing past 0 snaps to the newest edge.
                    // The lower bound is -(candle width * record count - visible width); for
                    // example, 10 px * 200 - 800 gives -1200. Reaching that bound asks for older
                    // records from m_nAnsCount + 1, but only if no request is in flight.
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
                // The drag delta is cleared after it is committed, so getnXPadRight2 does not add
                // it a second time.
                m_nTouchDeltaX = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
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

    public void setPopWindowValue() {
    }

    public void toPopWindow() {

    }

    public void closePopWindow() {

    }

    public int getnXPadRight2() {
        int nfinalxpad = nXPadRight + m_nTouchDeltaX;
        if (m_bShowLine) {
            return nXPadRight;

        }else
        {
            // While dragging, the offset is the committed pad plus the live delta, capped at 0.
            // Only the upper side is limited here; the lower bound is applied on release. With the
            // crosshair shown, the drag is ignored.
            return nfinalxpad > 0? 0 : nXPadRight + m_nTouchDeltaX;
        }
    }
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

        // A touch left of the last visible candle's left edge is matched to the interval between
        // neighbouring left edges. Anything further right selects the last visible record. The
        // selection is an absolute index (display start + visible index).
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

        // -1 marks a touch outside the price area.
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

    private void InBsPoint(int x, int y, int index) {
        DateRect tmp = null;
        boolean bHasPoint = false;
        // A shallow copy of the list is scanned.
        Vector<DateRect> v = (Vector<DateRect>) m_rectMap.clone();
        for (int i = 0; i < v.size(); ++i) {
            tmp = v.elementAt(i);
            // A match needs the same date text and x inside that record's rectangle. tmp still
            // holds the last element when nothing matches, which is why bHasPoint is checked.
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

    /**
     * The date is stored as decimal text so it compares directly with "" + m_lDate[index].
     */
    private class DateRect {
        protected CRect m_rect;
        protected String m_date;

        public DateRect(long date, CRect rect) {
            this.m_rect = rect;
            this.m_date = "" + date;
        }
    }
}
