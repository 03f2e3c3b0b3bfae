/*
 * Draws a grouped table in three panels: a header row at the top, then for each group a title bar
 * followed by its rows when that group's open flag is set. setReqedData stores the groups, header
 * and group titles, sizes the side panels, rebuilds the scroll bounds through setScrollRect and
 * repaints. onDraw walks the groups in order, adding up the row y positions, and draws each row's
 * left, right and center cells, each under its own clip rectangle. One horizontal scroll offset
 * moves the two side panels in opposite directions, while the center column and group titles are
 * drawn at that offset so they stay put on screen. Touch handling picks one direction per drag and
 * feeds scrollTo and goToScroll; a tap on a row's left or right panel stores that side's stock
 * code through Pub.SetParam and calls ChangePage(1600, true).
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqGeGuQiQuanNew;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

//左右两侧数据栏可横向滚动，中间栏固定
public class htscStyleGgqqView extends FormBase {

    private final String TAG = "htscStyleGgqqView";

    /**
     * Each array element is one group, and its List holds that group's rows, which are cast to
     * TBlockNewDataStruct wherever they are read.
     */
    private List[] v_StockCodeList;//按组存放的股票数据
    List<TBlockNewDataStruct> v_pExHeadList;//栏目名称
    /**
     * One flag per group, index-aligned with v_StockCodeList; when a flag is false, that group's
     * rows are skipped in drawing, in hit testing and in the scroll height.
     */
    private boolean[] v_ListIsOpen;//列表开关的数组

    /**
     * Column count of a row times v_nEveryColWidth; it stays 0 until setReqedData finds a row with
     * left columns, and it widens the horizontal scroll range in setScrollRect.
     */
    private int nSideTotalLineWidth;//侧边栏所有列的总宽度

    private int nScrolledX = 0;
    /**
     * Index of the first side column drawn; it is recomputed as getScrollX() / v_nEveryColWidth on
     * each drag move, and both side panels draw three columns from here.
     */
    private int nDrawStartCol = 0;

    private final int v_nCenterColWidth;//中间栏的宽度
    private final int v_nHScrollViewWidth;//可滑动区域的宽度
    /**
     * Half a side panel, so each panel shows two whole columns at once.
     */
    private final int v_nEveryColWidth;//每一列的宽度
    private final int nLineHeight;//每一行的高度

    String[][] v_TitleString;//栏目标题数组

    private final int nLEFTX;//左侧栏Left坐標
    /**
     * Screen x where the right panel starts, just past the left panel and the center column.
     */
    private final int nRIGHTX;//右侧栏Left坐標
    private final int nTopHeight;//顶部栏的高度

    private final int nCenterBgColor;//中间栏的颜色
    private final int nCenterFontColor;//中间栏文字的颜色

    private final int nGroupTitleBgColor;//组表头部栏的颜色

    private final int nimageSize;
    Image mImgOpen;
    Image mImgClose;

    public htscStyleGgqqView(Activity pActivity, View pParentView, int nPageType, CRect pBodyRect) {
        super(pActivity, pParentView, pBodyRect, nPageType, true);
        v_nCenterColWidth = record.Dip2Pix(80);
        // Body width minus the center column, shared by the two side panels; for example a 1080px
        // body with a 240px center gives 420px per panel and 210px per column.
        v_nHScrollViewWidth = (this.GetBodyWidth() - v_nCenterColWidth) / 2;
        v_nEveryColWidth = v_nHScrollViewWidth / 2;
        nLineHeight = record.Dip2Pix(40);
        nLEFTX = 0;
        nRIGHTX = v_nHScrollViewWidth + v_nCenterColWidth;
        nTopHeight = nLineHeight;
        nCenterBgColor = 0xFF353535;
        nCenterFontColor = 0xFFFFA800;
        nGroupTitleBgColor = 0xFF353535;
        // The side length of both group-title icons is taken from record.getHqFont().
        nimageSize = record.getHqFont();
        mImgOpen = new Image(Rc.m_pActivity, Pub.getDrawabelID(
                this.getContext(), "tzt_gjsc_openstocklist"), nimageSize, nimageSize);
        mImgClose = new Image(Rc.m_pActivity, Pub.getDrawabelID(
                this.getContext(), "tzt_gjsc_closestocklist"), nimageSize, nimageSize);
    }

    public void setReqedData(List[] pStockCodeList, String[][] TitleString, List<TBlockNewDataStruct> pExHeadList) {
        // The clone copies only the array, so the group lists themselves are still shared with the
        // caller.
        v_StockCodeList = pStockCodeList.clone();
        v_pExHeadList = pExHeadList;
        v_TitleString = TitleString;
        // The side width is set only on the first call that finds a row with columns. The open
        // flags are created then and grow when more groups arrive. Every new group starts open.
        if (v_StockCodeList != null && nSideTotalLineWidth <= 0) {
            if (v_ListIsOpen == null) {
                v_ListIsOpen = new boolean[v_StockCodeList.length];
                for (int i = 0; i < v_ListIsOpen.length; i++) {
                    v_ListIsOpen[i] = true;
                }
            }
            // Every row that has a left column list overwrites the width, so the last such row
            // across all groups decides it; a row with 5 columns of 210px gives 1050px.
            for (int i = 0; i < v_StockCodeList.length; i++) {
                for (int j = 0; j < v_StockCodeList[i].size(); j++) {
                    if (v_StockCodeList[i].size() > 0
                            && ((TBlockNewDataStruct) v_StockCodeList[i].get(j)).m_pLeftData.m_pDwRectList != null)
                        nSideTotalLineWidth = ((TBlockNewDataStruct) v_StockCodeList[i].get(j)).m_pLeftData.m_pDwRectList.length * v_nEveryColWidth;
                }
            }
        }
        if (v_StockCodeList != null && v_ListIsOpen != null && v_ListIsOpen.length < v_StockCodeList.length) {
            boolean[] pOldOpen = v_ListIsOpen;
            v_ListIsOpen = new boolean[v_StockCodeList.length];
            for (int i = 0; i < v_ListIsOpen.length; i++) {
                v_ListIsOpen[i] = i >= pOldOpen.length || pOldOpen[i];
            }
        }
        // Scroll bounds depend on group sizes, open flags and nSideTotalLineWidth, so they are
        // rebuilt before the repaint.
        this.setScrollRect();
        this.repaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        m_pGraphics.SetCanvas(canvas);
        clearBody(true);
        // Any exception while drawing is printed, and the frame keeps whatever was drawn before
        // it.
        try {
            CreateDataImage(m_pGraphics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CreateDataImage(Graphics pGraphics) {
        // Nothing is drawn until setReqedData has supplied a header list and at least one group.
        if (v_pExHeadList != null && v_StockCodeList != null && v_StockCodeList.length > 0) {
            int nScrollY = this.getScrollY();
            int nScrollX = this.getScrollX();
            int y = this.getScrollY();
            int nDrowLineIndex = 0;
            pGraphics.m_paint.setFakeBoldText(false);
            setTrendStringStyle();
            int nGetDrawFontY = this.GetDrawFontY();
            // The header baseline is placed at the current vertical scroll offset, so the header
            // stays at the top of the screen while the content scrolls beneath it.
            y += nGetDrawFontY;
            drawExpHead(pGraphics, y, nGetDrawFontY);
            nDrowLineIndex++;
            // From here y is in content coordinates: the first group title sits one header height
            // below the top.
            y = nGetDrawFontY;
            y += nTopHeight;
            // First row index at the top of the view; for example scrollY 250 with 120px rows
            // gives 2.
            int nScrolledIndex = (int) ((float) nScrollY / nLineHeight);
            Canvas canvasBody = pGraphics.getCanvas();
            canvasBody.save();
            // The clip is shifted by the scroll offset so that rows never paint over the fixed
            // header band.
            canvasBody.clipRect(this.m_pCanScrollRect.left + nScrollX, nTopHeight + nScrollY, this.m_pCanScrollRect.right + nScrollX, this.m_pCanScrollRect.bottom + nScrollY);
            for (int i = 0; i < v_StockCodeList.length; i++) {
                // y and nDrowLineIndex advance for every row, drawn or not, so positions stay in
                // step with the hit test in dealTouchDown; index 0 is the header.
                if (canDrawType(nScrolledIndex, nDrowLineIndex) == DRAWTYPE_IN) {
                    drawExpTitle(pGraphics, y, nGetDrawFontY, i);
                } else if (canDrawType(nScrolledIndex, nDrowLineIndex) == DRAWTYPE_AFTER) {
                    break;
                }
                y += nLineHeight;
                nDrowLineIndex++;
                // Rows of a group whose flag is false take up no vertical space.
                if (v_ListIsOpen[i]) {
                    for (int j = 0; j < v_StockCodeList[i].size(); j++) {
                        if (canDrawType(nScrolledIndex, nDrowLineIndex) == DRAWTYPE_IN) {
                            drawExpChild(pGraphics, y, nGetDrawFontY, i, j);
                        } else if (canDrawType(nScrolledIndex, nDrowLineIndex) == DRAWTYPE_AFTER) {
                            break;
                        }
                        y += nLineHeight;
                        nDrowLineIndex++;
                    }
                }
            }
            canvasBody.restore();
        }
    }

    /**
     * 画表头
     */
    private void drawExpHead(Graphics pGraphics, int y, int nDrawFontY) {
        // Only element 0 of v_pExHeadList is drawn, using the same cell painters as the data rows.
        drawExpChildLeft(pGraphics, y, nDrawFontY, v_pExHeadList.get(0).m_pLeftData);
        drawExpChildRight(pGraphics, y, nDrawFontY, v_pExHeadList.get(0).m_pRightData);
        drawExpChildCenter(pGraphics, y, nDrawFontY, v_pExHeadList.get(0).m_pCenterData);
    }

    /**
     * 画一行子项（左、右、中三栏）
     */
    private void drawExpChild(Graphics pGraphics, int y, int nDrawFontY, int groupPosition, int childPosition) {
        // The row is looked up once per panel, so groupPosition and childPosition must both be
        // valid for v_StockCodeList.
        drawExpChildLeft(pGraphics, y, nDrawFontY,
                ((TBlockNewDataStruct) v_StockCodeList[groupPosition].get(childPosition)).m_pLeftData);
        drawExpChildRight(pGraphics, y, nDrawFontY,
                ((TBlockNewDataStruct) v_StockCodeList[groupPosition].get(childPosition)).m_pRightData);
        drawExpChildCenter(pGraphics, y, nDrawFontY,
                ((TBlockNewDataStruct) v_StockCodeList[groupPosition].get(childPosition)).m_pCenterData);
    }

    /**
     * 画组表头
     */
    private void drawExpTitle(Graphics pGraphics, int y, int nDrawFontY, int groupPosition) {

        Canvas drawIcon = pGraphics.getCanvas();
        drawIcon.save();
        // The row box runs from y - nDrawFontY down by nLineHeight, where y is the text baseline;
        // adding getScrollX() keeps the bar spanning the full screen width however far the content
        // has scrolled sideways.
        drawIcon.clipRect(getScrollX() + 0, y - nDrawFontY, this.GetBodyWidth() + getScrollX(), nLineHeight + y - nDrawFontY);

        pGraphics.setColor(nGroupTitleBgColor);
        pGraphics.FillRect(getScrollX() + 0, y - nDrawFontY, getScrollX() + this.GetBodyWidth(), nLineHeight + y - nDrawFontY, nGroupTitleBgColor);

        // The icon sits 10dp from the left screen edge, and the title text starts right after it.
        int x = record.Dip2Pix(10) + getScrollX();
        if (mImgOpen != null) {
            pGraphics.drawBitmap(mImgOpen.bitmap, x, y - (nLineHeight - nimageSize) / 2, 255);
        }

        x = x + nimageSize;
        if (v_TitleString != null) {
            pGraphics.setColor(Pub.fontColor);
            // The title joins strings 1 and 2 of the group's v_TitleString entry, with the second
            // followed by 天 in parentheses, so each entry needs at least three strings.
            pGraphics.drawString(v_TitleString[groupPosition][1] + "(" + v_TitleString[groupPosition][2] + "天)", x, y, Paint.Align.LEFT);
        }
        drawIcon.restore();
    }

    /**
     * 中间栏背景及文字输出
     */
    private void drawExpChildCenter(Graphics pGraphics, int y, int nDrawFontY, TBlockNewDataStructItems pData) {
        Canvas drawIcon = pGraphics.getCanvas();
        drawIcon.save();
        // Every x includes getScrollX(), so the center column stays at the same screen position
        // while the side panels scroll.
        drawIcon.clipRect(v_nHScrollViewWidth + getScrollX(), y - nDrawFontY, v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - nDrawFontY);

        pGraphics.setColor(nCenterBgColor);
        pGraphics.FillRect(v_nHScrollViewWidth + getScrollX(), y - nDrawFontY,
                v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - nDrawFontY, nCenterBgColor);

        int x = v_nCenterColWidth / 2 + v_nHScrollViewWidth + getScrollX();
        if (pData.m_pDwRectList != null) {
            pGraphics.setColor(nCenterFontColor);
            // Only the first string of the item is shown, centered in the column.
            pGraphics.drawString(pData.m_pDwRectList[0], x, y, Paint.Align.CENTER);
        }
        drawIcon.restore();
    }

    /**
     * 左侧文字输出
     */
    private void drawExpChildLeft(Graphics pGraphics, int y, int nDrawFontY, TBlockNewDataStructItems pData) {
        Canvas drawIcon = pGraphics.getCanvas();
        drawIcon.save();
        drawIcon.clipRect(getScrollX() + 0, y - nDrawFontY, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - nDrawFontY);
        // Draws three columns from nDrawStartCol: two fit in the panel and the third covers one
        // that is partly scrolled in; the loop stops early if the row has fewer columns.
        for (int i = nDrawStartCol; i < nDrawStartCol + 3; i++) {
            if (i >= pData.m_pDwRectList.length)
                break;
            if (pData.m_pColors != null && i < pData.m_pColors.length) {
                pGraphics.setColor(pData.m_pColors[i]);
            } else {
                pGraphics.setColor(Pub.fontColor);
            }
            // On screen x is this minus getScrollX(), so column 0 sits next to the center and
            // higher indexes come in from the left as scrollX grows. With 5 columns of 210px (side
            // width 1050), a 420px panel and scrollX 0, columns 0, 1 and 2 land at 210, 0 and
            // -210; at scrollX 210, nDrawStartCol is 1 and columns 1, 2 and 3 land at 210, 0 and
            // -210.
            int x = -nSideTotalLineWidth + v_nHScrollViewWidth + getScrollX() * 2 + (pData.m_pDwRectList.length - i - 1) * v_nEveryColWidth;
            pGraphics.drawString(pData.m_pDwRectList[i], x, y, Paint.Align.LEFT);
        }
        drawIcon.restore();
    }

    /**
     * 右侧文字输出
     */
    private void drawExpChildRight(Graphics pGraphics, int y, int nDrawFontY, TBlockNewDataStructItems pData) {
        Canvas drawIcon = pGraphics.getCanvas();
        drawIcon.save();
        drawIcon.clipRect(nRIGHTX + getScrollX(), y - nDrawFontY, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - nDrawFontY);
        for (int i = nDrawStartCol; i < nDrawStartCol + 3; i++) {
            if (i >= pData.m_pDwRectList.length)
                break;
            if (pData.m_pColors != null && i < pData.m_pColors.length) {
                pGraphics.setColor(pData.m_pColors[i]);
            } else {
                pGraphics.setColor(Pub.fontColor);
            }
            // Content x, right-aligned at the end of column i; on screen it is this minus
            // getScrollX(), so the right panel moves left as scrollX grows, opposite to the left
            // panel. With RIGHTX 660 and 210px columns at scrollX 0, column 0 ends at 870 and
            // column 1 at 1080.
            int x = nRIGHTX + (i + 1) * v_nEveryColWidth;
            pGraphics.drawString(pData.m_pDwRectList[i], x, y, Paint.Align.RIGHT);
        }
        drawIcon.restore();
    }

    /**
     * 表示画图类型 对于屏幕外 BEFORE 对于屏幕内 IN 对于屏幕外 AFTER
     */
    private final int DRAWTYPE_BEFORE = 0;
    private final int DRAWTYPE_IN = 1;
    private final int DRAWTYPE_AFTER = 2;

    /**
     * 根据已滚动的行号判断当前行的画图类型
     */
    private int canDrawType(int nScrolledIndex, int nowIndex) {
        // Returns DRAWTYPE_IN for any index from nScrolledIndex - 1 onward and DRAWTYPE_BEFORE
        // below it; the one-row margin keeps a row that is partly scrolled above the top drawn,
        // and rows below the view are cut off by the clip set in CreateDataImage.
        int ret = DRAWTYPE_BEFORE;
        if (nowIndex >= (nScrolledIndex - 1)) {
            if (nowIndex >= (nScrolledIndex - 1)) {
                ret = DRAWTYPE_IN;
            } else if (nowIndex >= this.GetBodyLineCount() + nScrolledIndex + 1) {
                ret = DRAWTYPE_AFTER;
            }
        }
        return ret;
    }

    @Override
    public void setScrollRect() {
        int nMaxCount = 0;
        // Without data the base class bounds are used; this also covers any call made before
        // setReqedData.
        if (v_StockCodeList == null) {
            super.setScrollRect();
        } else {
            // The row count starts at the group count minus 2, adds every row of an open group and
            // subtracts one per closed group; three open groups of 4, 5 and 6 rows give 1 + 15 =
            // 16, and closing the third gives 1 + 4 + 5 - 1 = 9.
            nMaxCount = v_StockCodeList.length - 2;
            for (int i = 0; i < v_StockCodeList.length; i++) {
                if (v_ListIsOpen[i]) {
                    nMaxCount += v_StockCodeList[i].size();
                } else {
                    nMaxCount--;
                }
            }
            // onTouchEvent compares this with GetBodyLineCount() - 1 to decide whether vertical
            // scrolling is allowed.
            this.pageData.m_nMaxCount = nMaxCount;
            int nHeight = nMaxCount * nLineHeight;
            // Content shorter than the body is padded to the body height.
            if (nHeight < m_pBodyRect.Height())
                nHeight = m_pBodyRect.Height();
            // The body height left over after whole lines is added to the total height, so the
            // scroll range also covers that space.
            int spaceH = m_pBodyRect.Height() - this.GetALineHeight() * this.GetBodyLineCount();
            // The width is the full side column width plus one panel and the center, so the
            // horizontal range equals the hidden side columns: 1050 + 420 + 240 - 1080 = 630 in
            // the earlier example.
            m_pHoleScrollRect = new CRect(0, nTopHeight, nSideTotalLineWidth + v_nHScrollViewWidth + v_nCenterColWidth, nHeight + spaceH);
            m_pCanScrollRect = new CRect(0, nTopHeight, m_pBodyRect.Width(), m_pBodyRect.Height());
            TztLog.e("htscStyleGgqqView", "m_pHoleScrollRect=" + m_pHoleScrollRect.Width() + ";" + m_pHoleScrollRect.Height());
        }
    }

    @Override
    public int GetALineHeight() {
        return nLineHeight;
    }

    public void dealTouchDown(int x, int y) {
        if (v_StockCodeList == null) {
            return;
        }
        // Screen y of the first group title: below the header and shifted up by the vertical
        // scroll.
        int tmpy = -getScrollY();
        tmpy = tmpy + nLineHeight;
        for (int i = 0; i < v_StockCodeList.length; i++) {
            if (i >= v_StockCodeList.length)
                return;
            // A tap on a group title ends the search with no action; both row bounds are
            // inclusive, so a y on a shared border matches the upper row.
            if (y >= tmpy && y <= tmpy + this.GetALineHeight()) {
                break;
            }
            tmpy += nLineHeight;
            // Rows are walked in the same order and with the same skipping as in CreateDataImage.
            if (v_ListIsOpen[i]) {
                for (int j = 0; j < v_StockCodeList[i].size(); j++) {
                    if (y >= tmpy && y <= tmpy + this.GetALineHeight()) {
                        // x is a screen coordinate, so the panels are tested against the fixed
                        // layout, and taps on the center column do nothing.
                        if (x < v_nHScrollViewWidth || x > nRIGHTX) {
                            //点击了两侧列表
                            TBlockNewDataStruct pStruct = (TBlockNewDataStruct) v_StockCodeList[i].get(j);
                            // A left-panel tap reads the code from the left data and a right-panel
                            // tap from the right data, both at the row's StockCodeIndex.
                            Pub.SetParam("PARAM_STOCKCODE",
                                    x < v_nHScrollViewWidth ? pStruct.m_pLeftData.m_pDwRectList[pStruct.StockCodeIndex] : pStruct.m_pRightData.m_pDwRectList[pStruct.StockCodeIndex]);
                            Pub.SetParam("PARAM_STOCKTYPE", "");
                            Pub.SetParam("PARAM_STOCKNAME", "");
                            // Page 1600 is opened only after all three parameters are set, and the
                            // return means only one row is acted on.
                            this.ChangePage(1600, true);
                            return;
                        }
                    }
                    tmpy += nLineHeight;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops any running fling before the event is handled.
        if (m_pScroller.computeScrollOffset()) {
            m_pScroller.abortAnimation();
        }
        // The event is handled only when the base class accepts it; otherwise false is returned.
        if (super.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A negative m_nScrollType is left unchanged; zero means no direction has been
                    // chosen yet for this gesture.
                    if (m_nScrollType >= 0)
                        m_nScrollType = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    if (m_bMotion) //松开
                    {
                        if (m_nScrollType > 0) {
                            // Vertical flings run only when m_nMaxCount exceeds GetBodyLineCount()
                            // - 1; horizontal flings always run.
                            if (m_nScrollType != 1 || pageData.m_nMaxCount > this.GetBodyLineCount() - 1)
                                goToScroll();
                            m_nScrollType = 0;
                        }
                    } else {
                        // No drag took place, so the release point is treated as a tap.
                        m_nPressDownX = (int) event.getX();
                        m_nPressDownY = (int) event.getY();

                        dealTouchDown(m_nPressDownX, m_nPressDownY);
                    }
                    m_bMotion = false;
                    m_nTouchDeltaX = 0;
                    m_nTouchDeltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean bNull = false;
                    // When no press was recorded, the first move event supplies the start point
                    // and does nothing else.
                    if (m_nPressDownX == 0 && m_nPressDownY == 0) //没有按住屏幕时
                    {
                        bNull = true;
                        if (m_nScrollType >= 0)
                            m_nScrollType = 0;
                    }
                    if (m_nPressDownX == 0)
                        m_nPressDownX = (int) event.getX();
                    if (m_nPressDownY == 0)
                        m_nPressDownY = (int) event.getY();
                    if (bNull)
                        return false;

                    // Deltas are start minus current, so dragging left or up gives positive
                    // values, which is the direction the view scrolls.
                    m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
                    m_nTouchDeltaY = m_nPressDownY - (int) event.getY();

                    // The direction is fixed once per gesture: once the move passes the base class
                    // thresholds, the larger delta wins; dx 30 and dy 10 pick horizontal (2).
                    if (m_nScrollType == 0) {
                        if (isVerticalMotion() || isHorizeMotion()) {
                            m_bMotion = true;
                            if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY))
                                m_nScrollType = 2;
                            else
                                m_nScrollType = 1;
                        } else return false;
                    }
                    if (m_nScrollType > 0) {
                        // scrollTo(-1, -1) tells scrollTo to work out the target from the drag
                        // deltas.
                        if (m_nScrollType != 1 || pageData.m_nMaxCount > this.GetBodyLineCount() - 1)
                            this.scrollTo(-1, -1);
                    }
                    // Keeps the first drawn side column in step with the scroll; scrollX 450 with
                    // 210px columns gives 2.
                    nDrawStartCol = getScrollX() / v_nEveryColWidth;
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public synchronized int goToScroll() {
        int nReturnKey = 0;
        if (m_nScrollType == 1 || m_nScrollType == 2) {
            if (m_pHoleScrollRect == null || m_pCanScrollRect == null)
                return nReturnKey;
            float nScrollToX = 0;
            float nScrollToY = 0;
            int duration = 200;
            boolean bTimeOut = false;
            // A release more than 200 ms after the press adds no fling distance, so only the drag
            // itself is applied.
            if (System.currentTimeMillis() - m_lPressDownTime >= duration)
                bTimeOut = true;
            if (m_nScrollType == 1) {
                int getScrollY = this.getScrollY();
                // Largest valid scrollY: how far the bottom of the content extends past the
                // visible bottom.
                int nHoleCanDelta = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
                // At an edge and still pulling outward, onKeyUp gets 1100 at the top or 1101 at
                // the bottom and no scroll is started.
                if (getScrollY == 0) {
                    if (m_nTouchDeltaY < 0) {
                        onKeyUp(1100);
                        return nReturnKey;
                    }
                } else if (getScrollY == nHoleCanDelta) {
                    if (m_nTouchDeltaY > 0) {
                        onKeyUp(1101);
                        return nReturnKey;
                    }
                }
                // Already past an edge: a scroll with duration 1 moves the view back to that edge.
                if (getScrollY <= 0) {
                    if (m_nTouchDeltaY < 0)
                        onKeyUp(1100);
                    ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, -getScrollY, 1);
                } else if (getScrollY >= nHoleCanDelta) {
                    if (m_nTouchDeltaY > 0)
                        onKeyUp(1101);
                    ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, nHoleCanDelta, 1);
                } else {
                    float fMultipleY = 0;
                    if (!bTimeOut) {
                        // Fling distance grows with drag speed: 100px dragged in 100 ms gives a
                        // multiplier of |100 / 100 / 0.2| = 5, so nScrollToY is 500.
                        fMultipleY = Math.abs((float) m_nTouchDeltaY / (float) (System.currentTimeMillis() - m_lPressDownTime) / 0.2F);
                        nScrollToY = m_nTouchDeltaY * fMultipleY;
                    }
                    int nScrollStartX = m_pScroller.getCurrX();
                    // The fling starts from the scroller's y plus the drag, never below 0.
                    int nScrollStartY = m_pScroller.getCurrY() + m_nTouchDeltaY;
                    if (nScrollStartY < 0)
                        nScrollStartY = 0;
                    // A fling that would pass the top or bottom is cut back to that edge, and
                    // onKeyUp gets the matching 1100 or 1101.
                    if (m_nTouchDeltaY < 0) {
                        if (getScrollY + nScrollToY <= 0) {
                            onKeyUp(1100);
                            nScrollToY = -getScrollY;
                        }
                    } else if (m_nTouchDeltaY > 0) {
                        if (getScrollY > nHoleCanDelta - nScrollToY) {
                            onKeyUp(1101);
                            nScrollToY = nHoleCanDelta - nScrollStartY;
                        }
                    }
                    TztLog.e("goToScroll", "nScrollStartY=" + nScrollStartY + ";getScrollY=" + getScrollY + ";nHoleCanDelta=" + nHoleCanDelta + ";nScrollToY=" + nScrollToY);
                    if (m_nTouchDeltaY != 0)
                        ScrollerStartScroll(nScrollStartX, nScrollStartY, 0, (int) nScrollToY, duration);
                }
            } else if (m_nScrollType == 2) {
                int getScrollX = this.getScrollX();
                // Largest valid scrollX, which equals the width of the hidden side columns.
                int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
                if (getScrollX <= 0) {
                    ScrollerStartScroll(0, m_pScroller.getCurrY(), -getScrollX, 0, 1);
                } else if (getScrollX >= nHoleCanDelta) {
                    ScrollerStartScroll(0, m_pScroller.getCurrY(), nHoleCanDelta, 0, 1);
                } else {
                    nScrollToX = 0;
                    if (!bTimeOut) {
                        // The horizontal distance is the delta squared over elapsed time and 1000:
                        // 120px in 100 ms gives 120 / 100 / 1000 * 120 = 0.144, which is truncated
                        // to 0, so the scroll just starts from nScrollStartX.
                        nScrollToX = (float) m_nTouchDeltaX / (float) (System.currentTimeMillis() - m_lPressDownTime) / 1000.0F;
                        nScrollToX = m_nTouchDeltaX * nScrollToX;
                    }
                    int nScrollStartY = m_pScroller.getCurrY();
                    int nScrollStartX = m_pScroller.getCurrX() + m_nTouchDeltaX;
                    // A negative start is moved to the left edge of the can-scroll rect.
                    if (nScrollStartX < 0)
                        nScrollStartX = m_pCanScrollRect.left;
                    // Fling targets are cut back so they stay between 0 and nHoleCanDelta.
                    if (m_nTouchDeltaX < 0) {
                        if (getScrollX <= 0) {
                            nScrollToX = -nScrollStartX;
                        } else if (getScrollX + nScrollToX <= m_pHoleScrollRect.left) {
                            nScrollToX = -getScrollX;
                        }
                    } else if (m_nTouchDeltaX >= 0) {
                        if (getScrollX >= nHoleCanDelta) {
                            nScrollToX = nHoleCanDelta - nScrollStartX;
                        } else if (getScrollX > nHoleCanDelta - nScrollToX) {
                            nScrollToX = nHoleCanDelta - nScrollStartX;
                        }
                    }
                    if (m_nTouchDeltaX != 0) {
                        ScrollerStartScroll(nScrollStartX, nScrollStartY, (int) nScrollToX, (int) nScrollToY, 1);
                        TztLog.e("htscStyleGgqqView", "goToScroll.toX=" + nScrollStartX + ";toY" + nScrollStartY + ";\tgoToScroll");
                    }
                }
            }
            // Repaints once a scroll has been started or the method has fallen through.
            this.repaint();
        }
        return nReturnKey;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Vertical drags go straight to the base class; other types reach it after logging, and
        // horizontal ones only after x and y are adjusted.
        if (m_nScrollType == 1) {
            super.scrollTo(x, y);
        } else {
            if (m_nScrollType == 2) {
                if (x < 0)// 未指定目标时按拖动距离计算
                {
                    // The target is the scroller's x plus the drag delta, never below 0.
                    x = m_nTouchDeltaX + m_pScroller.getCurrX();
                    if (x < 0)
                        x = 0;
                }
                // The vertical position is held at the scroller's current y, so a horizontal drag
                // never moves rows up or down.
                y = m_pScroller.getCurrY();
                int getScrollX = this.getScrollX();
                int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
                if (getScrollX < 0)
                    x = 0;
                else if (getScrollX > nHoleCanDelta)
                    x = nHoleCanDelta;
                // At an edge, a drag further outward is dropped without scrolling.
                if (getScrollX == 0) {
                    if (m_nTouchDeltaX < 0)
                        return;
                } else if (getScrollX == nHoleCanDelta) {
                    if (m_nTouchDeltaX > 0)
                        return;
                }

                // Final clamp to the range from 0 to nHoleCanDelta; with a range of 630, a target
                // of 700 becomes 630.
                if (x < 0)
                    x = 0;
                else if (x > nHoleCanDelta)
                    x = nHoleCanDelta;
            }
            TztLog.e("htscStyleGgqqView", "scrollTo.toX=" + x + ";toY" + y + ";\tonTouchEvent");
            super.scrollTo(x, y);
        }
    }

    public boolean isLock(int nType) {
        // Works out to true only when no data has arrived and nType is anything other than 4.
        if (v_StockCodeList == null && (nType == 0 || (nType != 0 && nType != 4)))
            return true;
        return false;
    }

}
