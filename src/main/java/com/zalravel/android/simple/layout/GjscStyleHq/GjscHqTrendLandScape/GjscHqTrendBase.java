/*
 * Lays out and draws the landscape intraday trend chart. It covers a price area, a volume area and
 * a fund-flow area, plus the crosshair, the floating info panel, axis labels and time labels.
 * CalculatRect fills the three rectangles, and each Draw*Frame method calls it lazily while its
 * rectangle is null. doubleTouchResize nulls them so the next frame draw recomputes them for the
 * new size. The left label array is shared: indices 0-4 feed the price axis, 5-7 the volume axis
 * and 8-10 the fund-flow axis. The deal-info table is read with row 0 as item names and row 1 as
 * values, split into groups by m_nRealTimeLen. Every draw call adds the offsets nDeltaX and
 * nDeltaY to its coordinates.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

/**
 * Drawing helpers here read the same mutable fields that callers set between calls, such as the
 * selection position, offsets and label arrays, so those fields must be set before the draw
 * methods run.
 */
public class GjscHqTrendBase extends FormBase {

    //左侧标签的数据个数
    public final int LeftDataLen = 8;
    //当前股票的代码
    public String m_CurrStockCode = "";

    //是否有竞成信息
    public boolean m_bIsJczb = false;
    //当前是否有大盘的总貌(有大盘总貌并大盘总貌显示)
    public boolean m_bIsDpcw = false;
    //当前是否显示竞成信息
    public boolean m_bIsShowJczb = false;
    //当前数据长度
    public int m_nPoints = 2;

    public boolean m_bReqAllData = true;    //是否请求全部数据

    public int m_nAnsCount = 0; //当前请求次数

    /**
     * Index of the selected data point, kept next to the crosshair coordinates below.
     */
    public int m_nSelIndex;//选中点的索引
    /**
     * Crosshair x coordinate inside the body. DrawShowLine adds nDeltaX to it and draws nothing
     * while the sum is left of the price area.
     */
    public int m_nSelXPos;//选中点的X坐标
    /**
     * Crosshair y coordinate in the price area. A negative value makes DrawShowLine skip the
     * horizontal line and the price tag on the left axis.
     */
    public int m_nTechYPos;   //指标表图上选中点的y坐标

    public boolean m_bFirstDraw = true;
    /**
     * Horizontal offset added to nearly every x coordinate the draw methods produce.
     */
    public int nDeltaX;
    /**
     * Vertical offset added to nearly every y coordinate the draw methods produce.
     */
    public int nDeltaY;
    /**
     * Relative lengths of the trading segments. Column lines and bottom time labels split the
     * frame width in proportion to these values, and a null array turns both off.
     */
    public int[] m_nQuJianLen = null;//各交易区间的长度
    /**
     * Group sizes inside the deal-info rows. Index 0 is the row count of the floating panel, index
     * 1 the item count shown above the price area, and index 2 a group skipped before the
     * fund-flow items.
     */
    public int[] m_nRealTimeLen;

    public int m_lMultiples;

    public int m_nStartPos = 0;
    public int m_nEndtPos = 0;
    //全屏时需要显示的坐标
    public CRect m_rPrice = null;
    /**
     * Volume area, set by CalculatRect. It sits directly below the price area and is half a font
     * height taller than one third of the usable height.
     */
    public CRect m_rVolume = null;
    /**
     * After CalculatRect this is the same object as m_rVolume, not a copy, so fund-flow drawing
     * lands on the volume area.
     */
    public CRect m_rZjlx = null;//资金流向

    public int m_nMaxCount = 0;
    public long m_lMaxVolume = 0;
    public long m_lMaxPrice = 0;
    public long m_lMinPrice = 0;

    public long m_lLableMaxPrice = 0;
    public long m_lLableMinPrice = 0;

    //面板显示的数据
    public String[][] m_dealinfo;
    //现在的指标
    public int m_nIndicate;

    public int m_nPointSize = 0;
    /**
     * Eleven axis labels, filled with placeholders by initLeftDataLable. getLeftWidth measures
     * them to size the left label column.
     */
    public String[] m_sLeftDataLable;
    /**
     * Bottom labels, read only for page type 1023. They create equal-width columns and centered
     * captions.
     */
    public String[] m_sBottomDataLable;
    //指标按钮的图片
    public Image m_imgIndicatebtn;
    /**
     * Hit rectangles of the two indicator buttons. DrawRechCircle writes index 0 for the upper
     * button and index 1 for the button between price and volume.
     */
    public CRect[] m_rIndicatebtn;
    public CRect[] m_rIndicateItem;
    /**
     * Off-screen RGB_565 bitmap that RefreshBitmapCache replaces with a new one each time it runs.
     */
    public Bitmap pBitmapCache;
    /**
     * Canvas bound to pBitmapCache. RefreshBitmapCache recreates it together with the bitmap.
     */
    public Canvas mCanvas = null;
    /**
     * Start and end time labels per trading segment. Segment i uses index 2*i for its start and
     * 2*i+1 for its end, so the array needs twice as many entries as m_nQuJianLen.
     */
    public String[] m_sBottomTimeLable;

    public GjscHqTopLayout m_vTopQuote;
    //面版颜色
    public int[] m_infocolor;

    public long m_lTodayOpenPrice;
    public long m_lYesterdayClosePrice;
    /**
     * Unit multiple that formatZjlxStr reacts to. Only the values 10000 and 100000000 change the
     * text.
     */
    public int m_lZjlxMultiples;

    //是否显示出十字线
    public boolean m_bShowLine = false;
    //是否显示面板,如果显示出十字线就显示
    public boolean m_bShowPanKou = false;
    //盘口信息显示的类型
    public int m_nPanKouType = 0;
    //判断是否是外围市场
    public int m_bLocalStockType = 0;

    /**
     * The colors are read from named resources while fields initialize. That runs after the
     * FormBase constructor returns and before the constructor body, so the body's override of
     * m_nDownPriceColor replaces the resource value.
     */
    public int m_nVolumeUpPriceColor = Pub.getColor(getContext(), "tzt_trendbase_volume_color");
    public int m_nUpPriceColor = Pub.getColor(getContext(), "tzt_trendbase_upcolor");
    public int m_nDownPriceColor = Pub.getColor(getContext(), "tzt_trendbase_downcolor");
    public int m_nPriceRrameColor = Pub.getColor(getContext(), "tzt_gjsctrendbase_frameboder_color");
    /**
     * Copies the volume color value at initialization. Later changes to m_nVolumeUpPriceColor do
     * not reach this field.
     */
    public int m_nYellowColor = m_nVolumeUpPriceColor;
    public int m_nPurpleColor = Pub.getColor(getContext(), "tzt_trendbase_purple_color");
    public int m_nBlueColor = Pub.getColor(getContext(), "tzt_trendbase_Blue_color");
    public int m_nGreenColor = Pub.getColor(getContext(), "tzt_trendbase_Green_color");
    public int m_nWhiteColor = Pub.getColor(getContext(), "tzt_trendbase_White_color");
    public int m_nPanKouIndex = -1;

    //双击事件计时处理
    public long m_lFirstClickTime = 0;
    /**
     * A zero value means no second tap has been recorded in the current double-tap attempt.
     */
    public long m_lSecondClickTime = 0;
    public int nPaintTimes = 0;
    /**
     * Snapshot of Pub.fontColor taken at construction. The crosshair, buttons and time labels use
     * this copy.
     */
    public int fontColor = Pub.fontColor;
    /**
     * Owning layout, used to refresh its top quote panel after data arrives and to set the title
     * outside landscape actions.
     */
    public GjscLandScapeLayout pGjscHqTrendLayout;

    /**
     * Passes the rectangle and type on to FormBase, then applies broker-specific colors and fills
     * the left labels with placeholders. Without those placeholders getLeftWidth and the label
     * draws would meet a null array.
     */
    public GjscHqTrendBase(Activity pActivity, View ParentView, int type, CRect rcf, GjscLandScapeLayout pGjscHqTrendLayout) {
        super(pActivity, ParentView, rcf, type, false);

        // Only broker id 1500 changes anything here: it replaces the resource down color with the
        // shared Pub color. All other ids keep the resource color.
        switch (Rc.cfg.QuanShangID) {
            case 1500:
                m_nDownPriceColor = Pub.DownPriceColor;
                break;
            default:
                break;
        }

        this.pGjscHqTrendLayout = pGjscHqTrendLayout;

        initLeftDataLable();
    }

    /**
     * Allocates a fresh bitmap sized to the body on every call. RGB_565 stores no alpha, and
     * Bitmap.createBitmap throws IllegalArgumentException when the body width or height is zero.
     */
    public void RefreshBitmapCache() {
        pBitmapCache = Bitmap.createBitmap(GetBodyWidth(), GetBodyHeight(), Bitmap.Config.RGB_565);
        mCanvas = new Canvas();
        mCanvas.setBitmap(pBitmapCache);
    }

    /**
     * Hook called last in doDealAfterGetData, after repaint has been requested. It does nothing
     * here.
     */
    public void onDoDraw() {

    }


    /**
     * Sets all eleven axis labels to "0.00". Every index the label draws and getLeftWidth read
     * then holds a non-null string before real data arrives.
     */
    public void initLeftDataLable() {
        m_sLeftDataLable = new String[11];
        m_sLeftDataLable[0] = "0.00";
        m_sLeftDataLable[1] = "0.00";
        m_sLeftDataLable[2] = "0.00";
        m_sLeftDataLable[3] = "0.00";
        m_sLeftDataLable[4] = "0.00";
        m_sLeftDataLable[5] = "0.00";
        m_sLeftDataLable[6] = "0.00";
        m_sLeftDataLable[7] = "0.00";
        m_sLeftDataLable[8] = "0.00";
        m_sLeftDataLable[9] = "0.00";
        m_sLeftDataLable[10] = "0.00";
    }

    //双击事件处理
    public void doubleTouchDown() {
        // Phone builds ignore double taps entirely. The two timestamps below advance only on the
        // pad layout.
        if (Rc.cfg.IsPhone)
            return;
        // A zero first timestamp means no tap is pending, so this tap starts a new attempt.
        if (m_lFirstClickTime == 0) {
            m_lFirstClickTime = System.currentTimeMillis();
        } else if (m_lSecondClickTime == 0) {
            m_lSecondClickTime = System.currentTimeMillis();
            // Two taps less than 500 ms apart switch the pad view to full screen, unless a drag
            // (m_bMotion) is in progress. The timestamps stay set until doubleTouchUp clears them.
            if (m_lSecondClickTime - m_lFirstClickTime < 500) {
                if (!m_bMotion)
                    ((PadViewGroup) m_pView).setTrendDoubleClick();//全屏
            } else {
                // The taps were too far apart, so this tap becomes the new first tap and the
                // attempt stays open.
                m_lFirstClickTime = System.currentTimeMillis();
                m_lSecondClickTime = 0;
            }
        }
    }

    //双击事件处理
    public void doubleTouchUp() {
        if (Rc.cfg.IsPhone)
            return;
        // Only a successful second tap leaves m_lSecondClickTime non-zero, so the release clears
        // the attempt only after a double tap. After a slow second tap the new first timestamp
        // survives for the next tap.
        if (m_lSecondClickTime != 0) {
            m_lFirstClickTime = 0;
            m_lSecondClickTime = 0;
        }
    }

    //双击全屏的事件处理
    public void doubleTouchResize() {
        // Pad only. Drops the three layout rectangles so the following frame draws call
        // CalculatRect against the resized body, then reinitializes data and the scroll rectangle
        // and repaints.
        if (Rc.cfg.IsPhone)
            return;
        m_rZjlx = null;
        m_rPrice = null;
        m_rVolume = null;
        initData();
        setScrollRect();
        repaint();
    }

    //数据全部处理完成后调用的函数
    @Override
    public void doDealAfterGetData(Req pReq) {
        // Lets FormBase finish its own handling first. The branches below then update the
        // layout-specific widgets.
        super.doDealAfterGetData(pReq);

        if (!Rc.cfg.IsPhone) {
            // On the pad, only a request made in the foreground resets the trend load button.
            // Background refreshes leave it alone.
            if (!m_pReq.IsBg)
                ((PadViewGroup) m_pView).setTrendToLoadButton();
        } else {
            //显示新行情时同时刷新顶部面板
            if (record.m_bShowNewHq && pageData.m_nPageType != 1606 && pageData.m_nPageType != 1627) {
                try {
                    // Refreshes the top quote panel with an empty request. Any exception,
                    // including a missing panel, is swallowed so the chart still repaints.
                    pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req());
                } catch (Exception e) {
                }
            }
        }
        // Requests a repaint, then gives subclasses the onDoDraw hook.
        repaint();
        onDoDraw();
    }

    @Override
    public void setScrollRect() {
        // The whole scrollable area and the scrollable area are both set to the body rectangle, so
        // the chart never scrolls beyond its body.
        m_pHoleScrollRect = m_pBodyRect;
        m_pCanScrollRect = m_pBodyRect;
        RefreshLayout();
    }

    /**
     * Splits the body vertically. With a body height of 300 and a font height of 20, nEveryHeight
     * is (300-40)/3 = 86, the price area is 172 high starting 5 dp from the top, and the volume
     * area below it is 86+10 = 96 high. Both start right of the left label column and end one
     * pixel before the body's right edge.
     */
    public void CalculatRect() {

        // The label column width depends on the current label strings, so the rectangles have to
        // be recomputed after labels widen.
        int nLeftWidth = getLeftWidth();
        setTrendStringStyle();
        int TrendFrameDelta = getFontHeight();
        int nEveryHeight = (GetBodyHeight() - TrendFrameDelta * 2) / 3;
        int y = record.Dip2Pix(5);
        int nRight = GetBodyWidth() - 1;
        int nBoderHeight = nEveryHeight * 2;
        m_rPrice = null;
        m_rPrice = new CRect(nLeftWidth, y,
                nRight, y + nBoderHeight);
        y += nBoderHeight;
        m_rVolume = null;
        m_rVolume = new CRect(nLeftWidth, y,
                nRight, y + nEveryHeight + getFontHeight() / 2);
        // The fund-flow rectangle reuses the volume rectangle object. Both frames and both label
        // sets therefore share one area in this layout.
        m_rZjlx = m_rVolume;
    }

    //计算刻度上面数字需要变高的长度
    //输入：高度  数值
    //返回：需要增加的行数
    public int CalculatVerPlus(int nHeight, long lPrice) {
        // Maps price per unit of height to a count of extra rows. For a height of 100 and a price
        // of 500000 the ratio is 5000, which is above 1000, so the result is 4. A ratio of 100 or
        // less gives 2, and a height of 0 throws ArithmeticException.
        int tmpA = (int) (lPrice / nHeight);
        int tmpAdd = 0;
        if (tmpA > 100000)
            tmpAdd = 6;
        else if (tmpA > 10000)
            tmpAdd = 5;
        else if (tmpA > 1000)
            tmpAdd = 4;
        else if (tmpA > 100)
            tmpAdd = 3;
        else tmpAdd = 2;
        return tmpAdd;
    }

    //显示出十字线及浮动面板
    public void DrawShowLine(Graphics g, CRect rPrice, CRect rVolume, String[][] pDealinfo, boolean bFront) {
        // Draws the crosshair and its tags, then the semi-transparent info panel that covers the
        // price area's height at the left or right edge. Nothing is drawn for a null or empty
        // table. The table rows must hold at least m_nRealTimeLen[0] entries each.
        if (pDealinfo == null || pDealinfo.length <= 0)
            return;
        String[][] tmpdealinfo = pDealinfo;
        float nMaxWid1 = 0;
        float nMaxWid2 = 0;
        float tmpInt;
        // Spreads the panel rows evenly over the price height. For example, 172 pixels and 8 rows
        // give 21 pixels per row. A row count of zero throws ArithmeticException.
        int nLineHeight = rPrice.Height() / m_nRealTimeLen[0];
        int i;
        for (i = 0; i < m_nRealTimeLen[0]; i++) {
            tmpInt = getStringWidth(tmpdealinfo[0][i]);
            if (nMaxWid1 < tmpInt)
                nMaxWid1 = tmpInt;
            tmpInt = getStringWidth(tmpdealinfo[1][i]);
            if (nMaxWid2 < tmpInt)
                nMaxWid2 = tmpInt;
        }
        int padd = record.Dip2Pix(5);
        // The panel is as wide as the widest name plus the widest value, plus 15 pixels plus
        // padding on both sides. Widths of 40 and 60 with 10-pixel padding give 135.
        int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 3 * 5 + padd * 2);
        int nBoderHeight = rPrice.Height();

        int x = 0;
        // With bFront the panel is pinned to the right edge of the price area. Otherwise it starts
        // at x = 0, over the left label column.
        if (!bFront) x = 0;
        else x = rPrice.right - nBoderWidth - 1;

        setTrendImageStyle();
        g.setColor(fontColor);

        // The crosshair and its tags appear only once the selected x, plus the offset, has reached
        // the price area. The info panel below is drawn either way.
        if (m_nSelXPos + nDeltaX >= rPrice.left) {
            int nFontHeight = getFontHeight();
            //画出当前的十字线
            g.SetLineWidth(2);
            g.drawLine(m_nSelXPos + nDeltaX, rPrice.top + nDeltaY, m_nSelXPos + nDeltaX, rPrice.bottom + nDeltaY);
            // For the out-fund stock type only the vertical line through the price area is drawn,
            // without the volume line, the horizontal line or the price tag.
            if (!record.IsOutFundStockType(m_bLocalStockType)) {

                if (rVolume != null)
                    g.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY, m_nSelXPos + nDeltaX, rVolume.bottom + nDeltaY);

                // On phones the line is repeated through the fund-flow area. After CalculatRect
                // that area is the same rectangle as the volume area.
                if (Rc.cfg.IsPhone && m_rZjlx != null)
                    g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);

                g.SetLineWidth(0);
                if (m_nTechYPos >= 0) {
                    int yPos = m_nTechYPos - nFontHeight / 2 + 3;
                    // Clamps the price tag so it stays inside the price area when the crosshair is
                    // within half a font height of the top or bottom edge.
                    if (m_nTechYPos < m_rPrice.top + nFontHeight / 2)
                        yPos = m_rPrice.top + 3;
                    else if (m_nTechYPos > m_rPrice.bottom - nFontHeight / 2 - 3)
                        yPos = m_rPrice.bottom - nFontHeight;

                    // The crosshair price tag shows value row entry 1, and the time tag further
                    // down shows entry 0.
                    String price = tmpdealinfo[1][1];
                    // The tag box fills the whole left label column from x = 0 to the price area's
                    // left edge, and the price is drawn right-aligned against that edge.
                    g.FillRect(0, yPos - 3, m_rPrice.left, yPos + nFontHeight, Pub.getColor(getContext(),
                            "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
                    g.setColor(fontColor);
                    g.drawRect(0, yPos - 3, m_rPrice.left, nFontHeight + 3);
                    g.SetLineWidth(2);
                    g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right, m_nTechYPos);
                    g.SetLineWidth(0);
                    setTrendStringStyle();
                    g.setColor(Pub.BgColor);
                    g.drawString(price, m_rPrice.left - 1, yPos + nFontHeight - 3, Paint.Align.RIGHT);
                }
            }

            String time = tmpdealinfo[1][0];

            if (!Pub.IsStringEmpty(time)) {
                int stringWidth = (int) getStringWidth(time);
                stringWidth += 6;
                // Centers the time tag on the crosshair. A 50-pixel text becomes 56 pixels with
                // its margin, so a crosshair at 200 puts the tag at 172. Near either edge the tag
                // is pinned inside the price area's width instead.
                int xPos = m_nSelXPos + nDeltaX - (stringWidth / 2);
                if (m_nSelXPos < m_rPrice.left + (stringWidth / 2))
                    xPos = m_rPrice.left + 3;
                else if (m_nSelXPos > (m_rPrice.right) - (stringWidth / 2) - 3)
                    xPos = (m_rPrice.right) - stringWidth;

                // The time tag sits just under the volume area, in the gap where DrawTimeLable
                // draws the axis times.
                int i1 = rVolume.bottom + 3;
                int i2 = rVolume.bottom + nFontHeight + 6;
                g.FillRect(xPos, i1, xPos + stringWidth, i2 + record.get1Pix(), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
                g.setColor(fontColor);

                g.drawRect(xPos, rVolume.bottom + 3, stringWidth, nFontHeight + 6);

                setTrendStringStyle();
                g.setColor(Pub.BgColor);

                g.drawString(time, xPos + 3, rVolume.bottom + nFontHeight + 3, Paint.Align.LEFT);
            }
        }
        // The info panel appears whenever the table is non-empty and the stock is not the out-fund
        // type, even when the crosshair itself is off the chart.
        if (!record.IsOutFundStockType(m_bLocalStockType)) {
            int y = rPrice.top;

            CRect imageRect = new CRect(nDeltaX + x, nDeltaY + y, nDeltaX + x + nBoderWidth, nDeltaY + y + nBoderHeight);

            fillAlphaRoundRect(g, imageRect, Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor"),
                    Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));

            setTrendStringStyle();
            // Puts the first baseline one row height down, lifted by the padding, so each row's
            // text sits inside its slice of the panel.
            y += nLineHeight - padd;

            for (i = 0; i < m_nRealTimeLen[0]; i++) {
                g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
                if (tmpdealinfo[0][i] != null)
                    g.drawString(tmpdealinfo[0][i], nDeltaX + x + padd, nDeltaY + y, Paint.Align.LEFT);
                // Each value row takes its own color from m_infocolor by index, while all names
                // share the panel font color.
                g.setColor(m_infocolor[i]);
                if (tmpdealinfo[1][i] != null)
                    g.drawString(tmpdealinfo[1][i], nDeltaX + x + nBoderWidth - padd, nDeltaY + y, Paint.Align.RIGHT);
                y += nLineHeight;
            }
        }
    }

    /**
     * Fills the rectangle with the background color at alpha 224 of 255, then draws a plain
     * rectangular border on top.
     */
    @Override
    public void fillAlphaRoundRect(Graphics g, CRect rect, int bgColor, int borderColor) {
        setTrendImageStyle();
        g.setColor(bgColor);
        g.FillAlphaRect(rect.left, rect.top, rect.right, rect.bottom, 224);
        g.setColor(borderColor);
        g.drawRect(rect.left, rect.top, rect.Width(), rect.Height());
    }

    /**
     * Draws only the vertical crosshair line through the given fund-flow rectangle, with the same
     * offsets as DrawShowLine.
     */
    public void DrawZjlxShowLine(Graphics g, CRect rZjlx) {
        setTrendImageStyle();
        g.setColor(fontColor);
        g.drawLine(m_nSelXPos + nDeltaX, rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, rZjlx.bottom + nDeltaY);
    }

    //画出每页的车轮
    public void DrawRechCircle(Graphics g, CRect rPrice, String TechCircle) {
        // Draws two labels. One is TechCircle in the gap above the price area, skipped when it is
        // empty or when the broker id is 1602. The other is the current indicator name in the gap
        // between price and volume. Each label sits on the indicator button image unless
        // m_bUIInterface is set.
        int nLineHeight = getFontHeight();
        // Centers one text line in the gap above the price area. With top = 10 and a line height
        // of 20 this gives 10 - (-10)/2 = 15.
        int x = 3, y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;

        int nBtnWidth = record.Dip2Pix(45);
        if (TechCircle.length() > 0 && Rc.cfg.QuanShangID != 1602)
        {
            try {
                if (!Rc.cfg.m_bUIInterface) {
                    // The button image is loaded once and cached. DrawRealTime later reads its
                    // width to place text after the button.
                    if (m_imgIndicatebtn == null)
                        m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tzt_indicatebtn"), 0, getFontHeight() * 2 - 2);

                    m_rIndicatebtn[0] = new CRect(x, 0, m_imgIndicatebtn.getWidth() + x, m_imgIndicatebtn.getHeight());
                    g.drawImage(m_imgIndicatebtn, x, 1, 0);
                }
                g.setColor(fontColor);
                {
                    int nTechCircleWidth = (int) getStringWidth(TechCircle);
                    // Text at least as wide as the 45 dp button is placed relative to two thirds
                    // of the image width. Shorter text is centered on half the button width.
                    if (nTechCircleWidth >= nBtnWidth)
                        g.drawString(TechCircle, nDeltaX + x + (m_rIndicatebtn[0].Width() * 2 / 3 - nTechCircleWidth) / 2,
                                nDeltaY + y - 2, Paint.Align.LEFT);
                    else
                        g.drawString(TechCircle, nDeltaX + x + nBtnWidth / 2,
                                nDeltaY + y - 2, Paint.Align.CENTER);
                }
            } catch (Exception e) {
                // When the button cannot be built or measured, the label falls back to plain text
                // in the up color, and x moves past it so the lower label shifts right too.
                g.setColor(Pub.UpPriceColor);
                g.drawString(TechCircle, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);
                x += getStringWidth(TechCircle) + 3;
            }
        }

        // The out-fund stock type shows only the upper label.
        if (record.IsOutFundStockType(m_bLocalStockType))
            return;

        // The indicator name comes from column 1 of the row selected by m_nIndicate.
        String techStr = record.m_nKIndicate[m_nIndicate][1];
        // Centers the lower label vertically in the gap between the price bottom and the volume
        // top.
        y = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight) / 2;
        try {
            if (!Rc.cfg.m_bUIInterface) {
                if (m_imgIndicatebtn == null)
                    m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tzt_indicatebtn"), 0, getFontHeight() * 2 - 2);

                m_rIndicatebtn[1] = new CRect(x, m_rPrice.bottom, m_imgIndicatebtn.getWidth() + x, m_rVolume.top);
                g.drawImage(m_imgIndicatebtn, x, m_rPrice.bottom + 2, 0);
            }
            g.setColor(fontColor);

            // When fund-flow info is shown and the market overview flag is set, the indicator name
            // is replaced with a fixed caption.
            if (m_bIsShowJczb && m_bIsDpcw) {
                techStr = "指标";
            }

            int nTechCircleWidth = (int) getStringWidth(techStr);
            if (nTechCircleWidth >= nBtnWidth)
                g.drawString(techStr, nDeltaX + x +
                        ((Rc.cfg.m_bUIInterface ? nBtnWidth : m_rIndicatebtn[1].Width()) * 2 / 3 - nTechCircleWidth) / 2,
                        nDeltaY + y + 3 - 2, Paint.Align.LEFT);
            else
                g.drawString(techStr, nDeltaX + x + nBtnWidth / 2, nDeltaY + y + 3 - 2, Paint.Align.CENTER);
        } catch (Exception e2) {
        }
    }

    //显示出车轮上的信息
    public void DrawRealTime(Graphics g, CRect rPrice, String[][] pDealinfo, String TechCircle) {
        // Draws one row of "name=value" items above the price area, taken from the second group of
        // the deal-info table. The row starts right of the indicator button and appears only for
        // the listed page types, with 1003 counting only off phone.
        if (pDealinfo == null || pDealinfo.length <= 0)
            return;

        String[][] tmpdealinfo = pDealinfo;
        int nLineHeight = getFontHeight();
        int x = 3, y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;
        try {
            if (!Rc.cfg.m_bUIInterface) {
                // Starts after the cached button image plus a 3-pixel gap. If the image was never
                // created, the catch draws TechCircle in its place and continues after it.
                x += m_imgIndicatebtn.getWidth() + 3;
            } else {
                x = m_rPrice.left + getFontHeight();
            }
        } catch (Exception e) {
            g.setColor(Pub.UpPriceColor);
            g.drawString(TechCircle, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);
            x += getStringWidth(TechCircle) + 3;
        }
        int[] tmpRealTimeLen = m_nRealTimeLen;


        if (pageData.m_nPageType == 1004 ||
                pageData.m_nPageType == 1607 ||
                pageData.m_nPageType == 1588 ||
                pageData.m_nPageType == 1604 ||
                pageData.m_nPageType == 1606 ||
                pageData.m_nPageType == 1605 ||
                pageData.m_nPageType == 1627 ||
                pageData.m_nPageType == 1603 ||
                pageData.m_nPageType == 1587 ||
                (pageData.m_nPageType == 1003 && !Rc.cfg.IsPhone)) {
            for (int i = tmpRealTimeLen[0]; i < tmpRealTimeLen[0] + tmpRealTimeLen[1]; i++) {
                if (tmpdealinfo[0][i] != null) {
                    // Items with empty names are skipped, except for the out-fund stock type,
                    // where they still draw.
                    if (record.IsOutFundStockType(m_bLocalStockType) ||
                            !tmpdealinfo[0][i].equals("")) {
                        String tmpString = tmpdealinfo[0][i];
                        if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("")) {
                            // A value is appended only when present, so a pair A, B draws as "A=B"
                            // and a lone A draws as "A".
                            tmpString += "=" + tmpdealinfo[1][i];
                        }
                        g.setColor(m_infocolor[i]);
                        g.drawString(tmpString, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);
                        // Advances by the drawn width plus 3 pixels. Long rows can therefore run
                        // past the right edge, since the code does not clip them.
                        x += getStringWidth(tmpString) + 3;
                    }
                }
            }
        }

    }

    //显示出资金流向上的信息
    public void DrawZjlxRealTime(Graphics g, CRect rVolume, String[][] pDealinfo) {
        // Draws the remaining deal-info items, from after the first three groups to the end of row
        // 0, as "name:value" in one row. The row is vertically centered in the gap between the
        // volume bottom and the fund-flow top, and page 1255 centers it against the body top
        // instead.
        if (pDealinfo == null || pDealinfo.length <= 0)
            return;

        int[] tmpRealTimeLen = m_nRealTimeLen;
        int nLineHeight = getFontHeight();
        // Items start at the fund-flow area's left edge, right of the label column, unlike
        // DrawRealTime.
        int x = m_rZjlx.left, y = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nLineHeight) / 2;

        if (pageData.m_nPageType == 1255) {
            y = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
        }

        for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1] + tmpRealTimeLen[2]; i < pDealinfo[0].length; i++) {
            if (!pDealinfo[0][i].equals("")) {
                String tmpString = pDealinfo[0][i];
                if (pDealinfo[1][i] != null && !pDealinfo[1][i].equals("")) {
                    tmpString += ":" + pDealinfo[1][i];
                }

                g.setColor(m_infocolor[i]);

                g.drawString(tmpString, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);
                x += getStringWidth(tmpString) + 3;
            }
        }
    }

    //画出栏位与栏位间隔线
    public void DrawFrameColLines(Graphics g, int x, int y, int nDefLen, CRect m_rcfFrame) {
        // Draws vertical separators inside a frame starting at x. For page 1023 with bottom
        // labels, it first draws equal columns and replaces nDefLen with one column's width. The
        // trading-segment lines follow, and a null segment array stops after the columns.
        int i;
        if (m_sBottomDataLable != null && pageData.m_nPageType == 1023) {
            nDefLen = m_rcfFrame.Width() / m_sBottomDataLable.length;

            for (i = 0; i < m_sBottomDataLable.length; i++) {
                g.drawLine(x, y, x, m_rcfFrame.bottom + nDeltaY + 1);
                x += nDefLen;
            }
        }

        if (m_nQuJianLen == null)
            return;

        // With at most two segments, three lines are drawn that split each segment into halves.
        // With a single segment, or none, the lines sit at the frame's quarters, 100, 200 and 300
        // for a width of 400.
        if (m_nQuJianLen.length <= 2) {
            int[] len;
            if (m_nQuJianLen.length == 2) {
                // a1 and a2 are half of each segment's proportional width, with the multiplication
                // done before integer division. Segments {120, 120} and width 400 give a1 = a2 =
                // 100, so lines fall at 100, 200 and 300. Two zero lengths make the divisor zero
                // and throw.
                int a1 = m_nQuJianLen[0] * nDefLen * 2 / (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
                int a2 = m_nQuJianLen[1] * nDefLen * 2 / (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
                len = new int[]{a1, a1 * 2, a1 * 2 + a2, a1 * 2 + a2 * 2};
            } else {
                len = new int[]{nDefLen / 4, nDefLen * 2 / 4, nDefLen * 3 / 4, nDefLen};
            }

            g.drawLine(len[0] + x, y, len[0] + x, m_rcfFrame.bottom + nDeltaY + 1);
            g.drawLine(len[1] + x, y, len[1] + x, m_rcfFrame.bottom + nDeltaY + 1);
            g.drawLine(len[2] + x, y, len[2] + x, m_rcfFrame.bottom + nDeltaY + 1);
        } else {
            // With more than two segments, one line is drawn at each cumulative boundary,
            // including the right edge. Segments {3, 1, 2} over 600 pixels place lines at +300,
            // +400 and +600.
            int max = 0;
            for (int tmp : m_nQuJianLen)
                max += tmp;
            for (i = 0; i < m_nQuJianLen.length; i++) {
                x += (m_nQuJianLen[i]) * nDefLen / max;
                g.drawLine(x, y, x, m_rcfFrame.bottom + nDeltaY + 1);
            }
        }
    }

    //显示出价格框
    public void DrawPriceFrame(Graphics g, boolean bTrend) {

        // Draws the price frame, its three inner lines at quarter heights and, for trend charts,
        // the column lines. For page types 1003, 1603 and 1587 it adds a percent scale right of
        // the frame.
        if (m_rPrice == null)
            CalculatRect();

        // One quarter of the price height. The inner lines sit at one, two and three quarters,
        // shifted down a pixel.
        int nEveryHeight = m_rPrice.Height() / 4;
        int nLen = m_rPrice.Width();
        int y = m_rPrice.top + nDeltaY;
        int x = m_rPrice.left + nDeltaX;

        g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
        g.drawRect(x, y, nLen + 1, m_rPrice.Height() + 2);

        g.drawLine(x, nEveryHeight * 2 + y + 1, x + nLen, nEveryHeight * 2 + y + 1);

        g.drawLine(x, y + nEveryHeight + 1, x + nLen, y + nEveryHeight + 1);
        g.drawLine(x, nEveryHeight * 3 + y + 1, x + nLen, nEveryHeight * 3 + y + 1);

        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rPrice);
        }

        if (pageData.m_nPageType == 1003 ||
                pageData.m_nPageType == 1603 ||
                pageData.m_nPageType == 1587) {
            setTrendStringStyle();

            String ma = "-.-%";
            String mi = "-.-%";
            String mahalf = "-.-%";
            String mihalf = "-.-%";

            double open = 1;
            double max = 0;
            try {
                // Label 0 is read as the top price and label 2 as the previous close. When parsing
                // fails the defaults 0 and 1 stay, and the scale keeps "-.-%" unless the close
                // parses as positive.
                max = Double.parseDouble(m_sLeftDataLable[0]);
            } catch (Exception e) {
            }
            try {
                open = Double.parseDouble(m_sLeftDataLable[2]); //昨收
                if (open > 0) {
                    // The percentage is passed to Pub.GetFormatString as a long scaled by 1000. A
                    // top of 11.00 over a close of 10.00 passes 10000, and the half-step label
                    // passes 5000.
                    ma = Pub.GetFormatString((long) ((max - open) * 100000 / open), 3, 2) + "%";
                    mahalf = Pub.GetFormatString((long) ((max - open) * 100000 / (2 * open)), 3, 2) + "%";

                    // The lower labels mirror the upper ones with a "-" prefix, so the scale is
                    // always symmetric around the close.
                    mi = "-" + ma;
                    mihalf = "-" + mahalf;
                }

            } catch (Exception e) {
            }
            // The scale text is left-aligned at the frame's right edge, so it lies outside the
            // frame.
            x = m_rPrice.right;

            g.setColor(Pub.UpPriceColor);
            g.drawString(ma, x, m_rPrice.top + getFontHeight(), Paint.Align.LEFT);
            //半格涨
            g.drawString(mahalf, x, m_rPrice.top + (m_rPrice.Height() / 4) + getFontHeight() / 2, Paint.Align.LEFT);

            g.setColor(Pub.fontColor);
            //正中间
            g.drawString("0.00%", x, m_rPrice.top + (m_rPrice.Height() / 2) + getFontHeight() / 2, Paint.Align.LEFT);
            //半格最低
            g.setColor(Pub.DownPriceColor);
            g.drawString(mihalf, x, m_rPrice.top + (m_rPrice.Height() * 3 / 4) + getFontHeight() / 2, Paint.Align.LEFT);


            g.drawString(mi, x, m_rPrice.bottom, Paint.Align.LEFT);
        }
    }

    //显示出成交量框框
    public void DrawVolumeFrame(Graphics g, boolean bTrend) {
        // Draws the volume frame with one middle line and, for trend charts, the column lines. On
        // the pad it also outlines the strip from the volume bottom to the body bottom, where the
        // time labels go.
        if (m_rVolume == null)
            CalculatRect();

        int nEveryHeight = m_rVolume.Height() / 2;
        int nLen = m_rVolume.Width();

        int y = m_rVolume.top + nDeltaY;

        int x = m_rVolume.left + nDeltaX;

        g.setColor(Pub.TrendFrameBoderColor);

        g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
        g.drawRect(x, y, nLen + 1, m_rVolume.Height() + 1);

        setTrendImageStyle();

        g.drawLine(x, y + nEveryHeight + 1, x + nLen, y + nEveryHeight + 1);

        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rVolume);
        }

        if (!Rc.cfg.IsPhone) {
            x = m_rVolume.left + nDeltaX;
            y = m_rVolume.bottom + nDeltaY;
            g.drawRect(x, y, nLen + 1, m_pBodyRect.bottom - m_rVolume.bottom);
        }
    }

    //显示出资金流向框框
    public void DrawZjlxFrame(Graphics g, boolean bTrend) {
        // Draws the fund-flow frame with a middle line in the up color and, for trend charts, the
        // column lines. It always outlines the strip below the frame down to the body bottom.
        if (m_rZjlx == null)
            CalculatRect();

        int nEveryHeight = m_rZjlx.Height() / 2;
        int nLen = m_rZjlx.Width();
        int y = m_rZjlx.top + nDeltaY;
        int x = m_rZjlx.left + nDeltaX;

        g.setColor(Pub.TrendFrameBoderColor);

        g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
        g.drawRect(x, y, nLen + 1, m_rZjlx.Height() + 2);

        setTrendImageStyle();

        g.setColor(Pub.UpPriceColor);
        g.drawLine(x, y + nEveryHeight + 1, x + nLen, y + nEveryHeight + 1);

        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rZjlx);
        }

        x = m_rZjlx.left + nDeltaX;
        y = m_rZjlx.bottom + nDeltaY;
        g.drawRect(x, y, nLen + 1, m_pBodyRect.bottom - m_rZjlx.bottom);
    }

    //显示出价格内的标签
    public void DrawPriceLable(Graphics g, CRect rPrice, Paint.Align align) {
        //显示出价格
        int nFontHeight = getFontHeight();
        // Draws price labels 0-4 at the top, quarter, middle, three-quarter and bottom positions
        // of the given rectangle, then percent change at the price area's corners. The quarter
        // labels appear only when the area is taller than eight font heights, so with a font of 20
        // a height of 172 shows them and 160 does not.
        int nEveryHeight = rPrice.Height() / 4;
        int y = 0;
        boolean b;
        int i;
        if (nFontHeight * 2 * 4 < rPrice.Height())
            b = true;
        else b = false;

        for (i = 0; i < 5; i++) {
            if (i == 0) {
                y = (rPrice.top + nFontHeight - 1);
                // The upper two labels use the up color, the middle one the font color and the
                // lower two the down color. The out-fund stock type uses the up color for all of
                // them.
                g.setColor(Pub.UpPriceColor);
            } else if (i == 1) {
                y = (rPrice.top + nEveryHeight - nFontHeight / 2 + nFontHeight);
                g.setColor(Pub.UpPriceColor);
                if (!b)
                    continue;
            } else if (i == 2) {
                // Equals top plus half the height, so the middle label is centered on the middle
                // line.
                y = (rPrice.top + rPrice.top + rPrice.Height()) / 2 - nFontHeight / 2 + nFontHeight - 2;
                g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
                        Pub.UpPriceColor : Pub.fontColor);
            } else if (i == 3) {
                y = (rPrice.top + nEveryHeight * 3 - nFontHeight / 2 + nFontHeight);
                g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
                        Pub.UpPriceColor : Pub.DownPriceColor);
                if (!b)
                    continue;
            } else if (i == 4) {
                y = (rPrice.top + rPrice.Height() - nFontHeight + nFontHeight - 1);
                g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
                        Pub.UpPriceColor : Pub.DownPriceColor);
            }

            // For broker id 2900 a trailing space is appended. getLeftWidth measures the same
            // padded string, so the column fits it.
            if (m_sLeftDataLable[i] != null)
                g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900 ? " " : ""),
                        rPrice.left + nDeltaX, nDeltaY + y, align);
        }

        //显示出涨跌幅
        if (m_sLeftDataLable != null && !Pub.IsStringEmpty(m_sLeftDataLable[0])) {
            setTrendStringStyle();

            String ma = "-.-%";
            String mi = "-.-%";

            double open = 1;
            double max = 0;
            try {
                max = Double.parseDouble(m_sLeftDataLable[0]);
            } catch (Exception e) {
            }
            try {
                open = Double.parseDouble(m_sLeftDataLable[2]); //昨收
                if (open > 0) {
                    ma = Pub.GetFormatString((long) ((max - open) * 100000 / open), 3, 2) + "%";
                    mi = "-" + ma;
                }

            } catch (Exception e) {
            }
            // Right-aligns by subtracting the measured width from the right edge. The lower
            // percent is lifted one text line height above the bottom.
            int x = m_rPrice.right - g.stringWidth(ma);
            g.setColor(m_nPriceRrameColor);
            g.drawString(ma, x, m_rPrice.top);
            x = m_rPrice.right - g.stringWidth(mi);
            y = getTrendStringLineHeight();
            g.setColor(m_nPriceRrameColor);
            g.drawString(mi, x, m_rPrice.bottom - y);
        }
    }

    //显示出成交量内的标签
    public void DrawVolumeLable(Graphics g, CRect m_rVolume, Paint.Align align) {
        // Draws volume labels 5-7 at the top, middle and bottom. The middle label appears only
        // when the area is taller than four font heights. The parameter shadows the field of the
        // same name, so the rectangle passed in is the one used.
        int nFontHeight = getFontHeight();
        int nEveryHeight = m_rVolume.Height() / 2;
        boolean b;
        int i;
        if (nFontHeight * 2 * 2 < m_rVolume.Height())
            b = true;
        else b = false;

        for (i = 5; i < 8; i++) {
            int y = 0;
            if (i == 5) {
                y = (m_rVolume.top + nFontHeight);
                g.setColor(Pub.UpPriceColor);
            } else if (i == 6) {
                y = (m_rVolume.top + nEveryHeight - nFontHeight / 2 + nFontHeight);
                g.setColor(Pub.UpPriceColor);
                if (!b)
                    continue;
            } else {
                y = (m_rVolume.top + m_rVolume.Height() - nFontHeight + nFontHeight);
                g.setColor(Pub.UpPriceColor);
            }


            if (m_sLeftDataLable[i] != null) {
                // A label wider than price label 0 would not fit the column right-aligned, so it
                // starts at x = 1 with the caller's alignment instead. Narrower labels are
                // right-aligned against the area's left edge.
                if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])) {
                    g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900 ? " " : ""), 1,
                            nDeltaY + y, align);
                } else
                    g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900 ? " " : ""),
                            m_rVolume.left + nDeltaX,
                            nDeltaY + y, Paint.Align.RIGHT);
            }
        }
    }

    //显示出资金流向内的标签
    public void DrawZjlxLable(Graphics g, CRect m_rZjlx, Paint.Align align) {
        // Draws fund-flow labels 8-10 at the top, middle and bottom. The middle label appears only
        // when the area is taller than four font heights, and a leading "-" selects the down
        // color. The parameter shadows the field, so the rectangle passed in is the one used.
        int nFontHeight = getFontHeight();
        int nEveryHeight = m_rZjlx.Height() / 2;
        boolean b;
        int i;

        if (nFontHeight * 2 * 2 < m_rZjlx.Height())
            b = true;
        else b = false;

        for (i = 8; i < 11; i++) {
            if (m_sLeftDataLable[i] != null) {
                int y;
                if (i == 8) {
                    y = (m_rZjlx.top + nFontHeight);
                } else if (i == 9) {
                    y = (m_rZjlx.top + nEveryHeight - nFontHeight / 2 + nFontHeight);
                    if (!b)
                        continue;
                } else {
                    y = (m_rZjlx.top + m_rZjlx.Height() - nFontHeight + nFontHeight);
                }

                g.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor : Pub.UpPriceColor);

                if (m_sLeftDataLable[i] != null) {
                    if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])) {
                        g.drawString(m_sLeftDataLable[i], 1, nDeltaY + y, align);
                    } else
                        g.drawString(m_sLeftDataLable[i], m_rZjlx.left + nDeltaX, nDeltaY + y, Paint.Align.RIGHT);
                }
            }
        }
    }

    //画出下面的时间标签,xStart为起始X坐标
    public void DrawTimeLable(Graphics g, CRect m_rFrame, int xStart) {
        // Draws the time axis one font height below the frame. Page 1023 uses centered bottom
        // labels. Other pages use the start and end labels of each trading segment, whose widths
        // are proportional to m_nQuJianLen.
        int nFontHeight = getFontHeight();
        int y = m_rFrame.bottom + nFontHeight + 2;
        int i;

        if (pageData.m_nPageType == 1023) {
            g.setColor(fontColor);
            // Centers each label in an equal column. A width of 600 and three labels give nDelta =
            // 100 and centers at 100, 300 and 500.
            int nDelta = m_rFrame.Width() / (m_sBottomDataLable.length * 2);
            int x = m_rFrame.left + nDelta;
            for (i = 0; i < m_sBottomDataLable.length; i++) {
                g.drawString(m_sBottomDataLable[i],
                        x - 1 + nDeltaX,
                        nDeltaY + y, Paint.Align.CENTER);
                x += nDelta * 2;
            }
        } else if (m_nQuJianLen != null) {
            if (pageData.m_nPageType == 1627)
                g.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
            else
                g.setColor(fontColor);

            int x = xStart;
            int max = 0;

            for (int tmp : m_nQuJianLen)
                max += tmp;

            boolean startLableDraw = true;
            boolean endLableDraw = true;
            int i1;
            for (i1 = 0; i1 < m_nQuJianLen.length; i1++) {
                if (m_sBottomTimeLable[i1 * 2] != null) {
                    // A start label after the first that is wider than its segment, or a last
                    // segment whose start and end text together overflow, hides every non-first
                    // start label. With a 600-pixel frame and segments {120, 120}, each segment is
                    // 300 pixels wide.
                    if (i1 > 0 && getStringWidth(m_sBottomTimeLable[i1 * 2]) > m_rFrame.Width() * m_nQuJianLen[i1] / max
                            || i1 == m_nQuJianLen.length - 1 &&
                            getStringWidth(m_sBottomTimeLable[i1 * 2] + m_sBottomTimeLable[i1 * 2 + 1]) > m_rFrame.Width() * m_nQuJianLen[i1] / max) {
                        startLableDraw = false;
                    }

                }
                x += m_rFrame.Width() * m_nQuJianLen[i1] / max;
                // End labels of non-last segments are hidden when their segment's start and end
                // text together is wider than the segment.
                if (m_sBottomTimeLable[i1 * 2 + 1] != null && i1 < m_nQuJianLen.length - 1 &&
                        getStringWidth(m_sBottomTimeLable[i1 * 2] + m_sBottomTimeLable[i1 * 2 + 1]) > m_rFrame.Width() * m_nQuJianLen[i1] / max) {
                    endLableDraw = false;
                }
            }

            // Hiding the start labels hides the inner end labels too. The first start and the last
            // end are always drawn when present.
            if (!startLableDraw)
                endLableDraw = false;
            x = xStart;
            for (i1 = 0; i1 < m_nQuJianLen.length; i1++) {
                if (m_sBottomTimeLable[i1 * 2] != null && (startLableDraw || i1 == 0)) {
                    g.drawString(m_sBottomTimeLable[i1 * 2],
                            x + 1 + nDeltaX,
                            nDeltaY + y, Paint.Align.LEFT);

                }
                x += m_rFrame.Width() * m_nQuJianLen[i1] / max;
                if (m_sBottomTimeLable[i1 * 2 + 1] != null && (endLableDraw || i1 == m_nQuJianLen.length - 1)) {

                    // Inner end labels get a trailing "/" and are right-aligned at the segment
                    // boundary, so each one abuts the next segment's start label.
                    String time = m_sBottomTimeLable[i1 * 2 + 1] + (i1 != m_nQuJianLen.length - 1 ? "/" : "");
                    g.drawString(time,
                            x - 1 + nDeltaX,
                            nDeltaY + y, Paint.Align.RIGHT);

                }
            }
        }
    }

    //按资金流向的倍数调整单位
    public String formatZjlxStr(String t) {
        // Adjusts the unit in the first 万 or 亿 of the text. With a multiple of 10000, "12.5万"
        // becomes "12.5亿" and "12.5亿" becomes "12.5万亿". With 100000000, "12.5万" becomes "12.5万亿"
        // and "12.5亿" becomes "12.5亿亿". Other multiples return the text unchanged.
        StringBuffer t1 = new StringBuffer();
        int index = t.indexOf('万');
        t1.append(t);
        if (index > -1) {
            if (m_lZjlxMultiples == 10000) {
                t1.setCharAt(index, '亿');
            } else if (m_lZjlxMultiples == 100000000) {
                t1.insert(index + 1, '亿');
            }
        } else {
            index = t.indexOf('亿');
            if (index > -1) {
                if (m_lZjlxMultiples == 10000) {
                    t1.insert(index, '万');
                } else if (m_lZjlxMultiples == 100000000) {
                    t1.insert(index, '亿');
                }
            }
        }

        return t1.toString();
    }

    /**
     * Width of the left label column. It is at least the width of a sample string, which has a
     * unit suffix when the body is 640 pixels or wider, and otherwise grows to the widest
     * non-empty label among the first five (eight for the out-fund type). The UI-interface mode
     * adds 3 pixels.
     */
    public int getLeftWidth() {
        int i, w;
        setTrendStringStyle();
        w = GetBodyWidth() >= 640 ? (int) getStringWidth("88.88万") : (int) getStringWidth("88.88");
        // Capped by the array length, so a shorter label array cannot be indexed past its end
        // here.
        int nCount = Math.min(record.IsOutFundStockType(m_bLocalStockType) ? LeftDataLen : 5, m_sLeftDataLable.length);
        for (i = 0; i < nCount; i++) {
            if (Pub.IsStringEmpty(m_sLeftDataLable[i]))
                continue;

            int tw = (int) getStringWidth(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900 ? " " : ""));
            if (w < tw)
                w = tw;
        }
        return w + (Rc.cfg.m_bUIInterface ? 3 : 0);
    }

    /**
     * Only phones set the title from this form. The pad layout leaves this call empty.
     */
    @Override
    public void setTitle() {
        if (!Rc.cfg.IsPhone)
            return;

        setSelfTitle();
    }

    /**
     * For page types that Rc marks as landscape actions, the title comes from the common view of
     * the enclosing view group, and failures are ignored. Otherwise the owning layout sets it.
     */
    public void setSelfTitle() {

        if (Rc.ActionWithLandScape(pageData.m_nPageType)) {
            ViewGroupBase vb = record.getViewGroup(m_pView);
            try {
                ((CanvasInterface) vb.m_vCommView).setTitle();
            } catch (Exception ex) {
            }
        } else
            pGjscHqTrendLayout.setSelfTitle();
    }

    @Override
    public void SetReqErrorMsg(String msg, int mode, Req pReq) {
        if (m_bHaveSending)
            sendData(false, true, 100);
        if (mode == -1 || Pub.IsStringEmpty(msg) || pReq.IsBg)
            return;

        if (pReq.errorNo < 0)
            startDialog(pageData.m_nPageType, "", msg, 3);
        else
            showErrorMessage(msg, mode);
    }

    @Override
    public void clearBody(boolean bCommBg) {
        // On phones the body is filled with the background color, or with the split-screen color
        // for page 1627, with a 3-pixel margin past the left and top edges.
        if (Rc.cfg.IsPhone) {
            if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType))
                m_pGraphics.setColor(Pub.BgColor);
            else if (pageData.m_nPageType == 1627)
                m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
            else
                m_pGraphics.setColor(Pub.BgColor);
            m_pGraphics.fillRect(m_pBodyRect.left - 3,
                    m_pBodyRect.top - 3,
                    m_pBodyRect.right + 6,
                    m_pBodyRect.bottom + 6);

        }
        else {
            int y = 0;
            // On the pad the fill starts at the current vertical scroll position, so the visible
            // part is cleared even after scrolling.
            if (m_pView instanceof MyScrollView) {
                y = ((MyScrollView) m_pView).getScrollY();
            }
            // Fills an oversized opaque black area, reaching one body width left and several body
            // sizes right and down, around the body.
            m_pGraphics.setColor(0xFF000000);
            m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(),
                    y,
                    m_pHoleScrollRect.right + (m_pBodyRect.Width() * 2 + m_pBodyRect.Width() * 3),
                    m_pBodyRect.Height() * 5 + y);
        }
    }

}
