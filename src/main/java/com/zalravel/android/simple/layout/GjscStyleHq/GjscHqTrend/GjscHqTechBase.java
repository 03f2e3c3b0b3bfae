/*
 * Lays out and draws the panes of a trend or technical chart: a price pane, a volume pane and a
 * zjlx pane, each a CRect computed by CalculatRect from the page type, the device kind
 * (Rc.cfg.IsPhone) and the pankou setting. The draw methods read shared state that must be filled
 * before painting: m_sLeftDataLable for the axis labels, m_sBottomDateLable and m_nQuJianLen for
 * the time axis, and m_dealinfo with m_nRealTimeLen and m_infocolor for the header rows and the
 * crosshair info box. A draw method whose pane rectangle is null calls CalculatRect first, and
 * doubleTouchResize nulls the rectangles so the next paint recomputes them. On non-phone devices,
 * doubleTouchDown and doubleTouchUp together detect a double tap.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.CanvasBase;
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

public class GjscHqTechBase extends CanvasBase {
    /**基本数据**/
    /**商品代码**/
    public String m_CurrStockCode = "";
    /**商品名称**/
    public String m_CurrStockName = "";
    /**本地商品类型代码**/
    public int m_bLocalStockType;
    /**基础指标界面**/
    public boolean m_bIsJczb = false;
    /**大盘财务指标界面**/
    public boolean m_bIsDpcw = false;
    /**是否在技术画布界面上绘制基础指标**/
    public boolean m_bIsShowJczb = false;
    /**
     * Relative lengths of the time segments. DrawFrameColLines and DrawTimeLable use them as
     * weights that split the pane width, so a non-empty array needs a non-zero total.
     */
    public int[] m_nQuJianLen;
    /**当前选中指标**/
    public int m_nIndicate;

    /**界面参数设置**/
    public int m_nTechYPos;
    public int m_nSelIndex;
    /**
     * Extra pixels added to the body height before CalculatRect divides it between panes.
     */
    public int m_nAddHeight = 0;
    /**
     * When greater than zero and m_bShowPanKou is set, CalculatRect limits the panes to two thirds
     * of the body width.
     */
    public int m_nPanKouType;
    public boolean m_bShowPanKou;

    /*坐标位置相关*/
    public CRect m_rVolume;
    public CRect m_rPrice;
    public CRect m_rZjlx;

    /**
     * X of the crosshair's vertical line, before the nDeltaX offset is added.
     */
    public int m_nSelXPos;
    public int m_nMaxCount;

    public int m_nPointSize;
    /**数据表相关**/
    public int[] m_infocolor;
    /**
     * Row 0 holds the entry labels and row 1 their values. Both rows share one column index.
     */
    public String[][] m_dealinfo;
    /**
     * Group sizes over the m_dealinfo columns: [0] entries go in the crosshair info box, the next
     * [1] go in the price header row, the next [2] go in the volume header row, and every column
     * after those goes in the zjlx row.
     */
    public int[] m_nRealTimeLen;
    public int m_nAnsCount;
    /**数据包是否为全部数据**/
    public boolean m_bReqAllData = true;
    public int m_nStartPos = 0;
    public int m_nEndtPos = 0;
    /*价格样式*/
    public int m_nPoints = 2;
    public int m_lMultiples;
    public int m_lZjlxMultiples;
    /*价格控制*/
    public long m_lTodayOpenPrice;
    public long m_lYesterdayClosePrice;
    public long m_lMaxVolume = 0;
    public long m_lMaxPrice = 0;
    public long m_lMinPrice = 0;
    /**
     * Top and bottom of the price axis. DrawShowLine maps the crosshair y linearly between these
     * two values.
     */
    public long m_lLableMaxPrice = 0;
    public long m_lLableMinPrice = 0;
    public final int LeftDataLen = 8;
    /**
     * Eleven axis labels. Slots 0 to 4 belong to the price pane: 0 is the top, 4 is the bottom,
     * and 2 is read as the open price. Slots 5 to 7 belong to the volume pane and slots 8 to 10 to
     * the zjlx pane.
     */
    public String[] m_sLeftDataLable;
    /**
     * Two labels per time segment, the start at index 2*i and the end at index 2*i+1.
     */
    public String[] m_sBottomDateLable;

    public int m_nPanKouIndex = -1;

    /*图片按钮指标*/
    public Image m_imgIndicatebtn;
    /**
     * Hit rectangles for the indicator buttons. DrawRechCircle writes slot 0 for the price pane
     * and slot 1 for the volume pane, so the array needs at least two slots before that method
     * runs.
     */
    public CRect[] m_rIndicatebtn;
    public CRect[] m_rIndicateItem;
    public GjscHqTopCanvas m_vTopQuote;

    public GjscHqTrendLayout pGjscHqTrendLayout;

    /*颜色控制*/
    public int m_nUpPriceColor;
    public int m_nDownPriceColor;
    public int m_nPriceRrameColor;
    public int m_nVolumeUpPriceColor;
    public int m_nYellowColor;
    public int m_nPurpleColor;
    public int m_nBlueColor;
    public int m_nGreenColor;
    public int m_nWhiteColor;
    public int fontColor;

    /*双击相关*/
    public long m_lFirstClickTime = 0L;
    public long m_lSecondClickTime = 0L;
    public int nPaintTimes = 0;

    public boolean m_bGjscKLineStyle;

    /**
     * Default button size in pixels. DrawRechCircle replaces it with a size derived from the font
     * the first time it loads the button image.
     */
    int nBtnHeight = record.Dip2Pix(13);
    int nBtnWidth = record.Dip2Pix(42);

    /**
     * The labels are placeholders and the colours are loaded here. The K-line style flag is set
     * only for one specific configuration id.
     */
    public GjscHqTechBase(Activity pActivity, View View, int nPageID, CRect pBodyRect, GjscHqTrendLayout pLayout) {
        super(pActivity, View, pBodyRect, nPageID, false);
        pGjscHqTrendLayout = pLayout;
        fontColor = Pub.fontColor;
        m_bGjscKLineStyle = Rc.cfg.QuanShangID == 1300;

        initLeftDataLable();
        initColor();
    }

    /**
     * Every colour comes from a named resource. The yellow colour reuses the volume colour instead
     * of being loaded on its own.
     */
    public void initColor() {
        m_nVolumeUpPriceColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_volume_color");
        m_nUpPriceColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_upcolor");
        m_nDownPriceColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_downcolor");
        m_nPriceRrameColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_frameboder_color");
        m_nYellowColor = m_nVolumeUpPriceColor;
        m_nPurpleColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_purple_color");
        m_nBlueColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_Blue_color");
        m_nGreenColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_Green_color");
        m_nWhiteColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_trendbase_White_color");
    }

    public void initLeftDataLable() {
        // Fills all eleven slots so that the label drawers can index 0 to 10 before real data
        // arrives.
        m_sLeftDataLable = new String[]{"0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00"};
    }

    /**
     * A first tap stores its time. A second tap less than 500 ms later triggers the view's
     * double-click, unless the pointer moved. A slower second tap becomes the new first tap. For
     * example, taps at 1000 and 1300 ms give 300 < 500, a double-click; taps at 1000 and 1700 ms
     * restart the timing from the second tap. The view is cast to PadViewGroup, so this depends on
     * the non-phone layout.
     */
    public void doubleTouchDown() {
        if (!Rc.cfg.IsPhone) {
            if (m_lFirstClickTime == 0L) {
                m_lFirstClickTime = System.currentTimeMillis();
            } else if (m_lSecondClickTime == 0L) {
                m_lSecondClickTime = System.currentTimeMillis();
                if (m_lSecondClickTime - m_lFirstClickTime < 500L) {
                    if (!m_bMotion)
                        ((PadViewGroup) m_pView).setTrendDoubleClick();
                } else {
                    m_lFirstClickTime = System.currentTimeMillis();
                    m_lSecondClickTime = 0L;
                }

            }
        }
    }

    /**
     * Clears both times only once a second tap is recorded. A lone first tap therefore survives
     * its release and can pair with the next tap.
     */
    public void doubleTouchUp() {
        if (!Rc.cfg.IsPhone) {
            if (m_lSecondClickTime != 0L) {
                m_lFirstClickTime = 0L;
                m_lSecondClickTime = 0L;
            }
        }
    }

    /**
     * The rectangles are nulled before initData and setScrollRect. RefreshLayout and the later
     * draws then rebuild them through CalculatRect at the new size.
     */
    public void doubleTouchResize() {
        if (!Rc.cfg.IsPhone) {
            m_rZjlx = null;
            m_rPrice = null;
            m_rVolume = null;
            initData();
            setScrollRect();
            m_pNewHqBitmap.onDoDraw();
        }
    }

    /**
     * On phones, the quote refresh is skipped for page types 1606 and 1627, and any exception from
     * it is ignored. Only foreground requests refresh the area below the trend. On other devices,
     * the load button is reset according to the canvas's own m_pReq. Both paths end with a redraw.
     */
    @Override
    public void doDealAfterGetData(Req req) {
        super.doDealAfterGetData(req);
        if (Rc.cfg.IsPhone) {
            if (record.m_bShowNewHq && pageData.m_nPageType != 1606 && pageData.m_nPageType != 1627) {
                try {
                    pGjscHqTrendLayout.RefreshQuote(null);
                } catch (Exception ex2) {
                }
            }

            if (!req.IsBg) {
                pGjscHqTrendLayout.RefreshBellowTrend(m_CurrStockCode, m_bLocalStockType);
            }

            pGjscHqTrendLayout.setSelfTitle();
        } else {
            if (!m_pReq.IsBg) {
                ((PadViewGroup) m_pView).setTrendToLoadButton();
            }
        }

        m_pNewHqBitmap.onDoDraw();
    }

    //--------------------------------
    @Override
    public void setScrollRect() {
        // The whole scroll area and the scrollable area equal the body, so the canvas scrolls no
        // further than its body.
        m_pHoleScrollRect = m_pBodyRect;
        m_pCanScrollRect = m_pBodyRect;

        RefreshLayout();
    }

    /**
     * Every pane starts at the left inset from getLeftWidth. nFontHeight is twice the font height,
     * which leaves room for a header text row.
     */
    public void CalculatRect() {
        int nLeftWidth = getLeftWidth();
        // This page type has only the zjlx pane, and the price and volume fields point to the same
        // rectangle.
        if (pageData.m_nPageType == 1255) {
            setTrendStringStyle();

            int nFontHeight = getFontHeight() * 2;

            int nBoderHeight = GetBodyHeight() + m_nAddHeight - nFontHeight;

            m_rZjlx = null;
            m_rZjlx = new CRect(
                    nLeftWidth, nFontHeight, GetBodyWidth() - 1, nFontHeight + nBoderHeight - nFontHeight);

            m_rPrice = this.m_rZjlx;
            m_rVolume = this.m_rZjlx;
        } else if (pageData.m_nPageType == 1606) {
            setTrendStringStyle();

            int nFontHeight = getFontHeight() * 2;
            // The height is cut into thirds and all three are given to the one pane, so any
            // remainder from the division is left unused below it.
            int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight - 3) / 3;
            int y = 3;
            int nBoderHeight = nEveryHeight * 3;

            m_rPrice = null;
            m_rPrice = new CRect(nLeftWidth, y, GetBodyWidth() - 1, y + nBoderHeight);

            m_rVolume = this.m_rPrice;
        } else if (pageData.m_nPageType == 1604 ||
                pageData.m_nPageType == 1605 ||
                pageData.m_nPageType == 1627) {
            setTrendStringStyle();

            int nFontHeight = getFontHeight() * 2;
            // The same single pane, but with a text band reserved above it. y starts at
            // nFontHeight + 3.
            int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight * 2 - 3) / 3;
            int y = nFontHeight + 3;
            int nBoderHeight = nEveryHeight * 3;

            m_rPrice = null;
            m_rPrice = new CRect(nLeftWidth, y, GetBodyWidth() - 1, y + nBoderHeight);

            m_rVolume = this.m_rPrice;
        } else {
            if (Rc.cfg.IsPhone) {
                setTrendStringStyle();

                int nFontHeight = getFontHeight() * 2;

                // Worked example: body height 300, m_nAddHeight 0 and font height 10 give
                // nFontHeight 20 and nEveryHeight (300 - 40) / 3 = 86. Price then spans y 0 to
                // 172, and volume spans 192 to 278 after a 20 px header band.
                int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight * 2) / 3;

                int nRight;
                // With a pankou shown, a body width of 600 gives a right edge of 399.
                if ((m_nPanKouType > 0) && m_bShowPanKou)
                    nRight = GetBodyWidth() * 2 / 3 - 1;
                else
                    nRight = GetBodyWidth() - 1;


                int y = 0;
                int nBoderHeight = nEveryHeight * 2;
                m_rPrice = null;
                m_rPrice = new CRect(nLeftWidth, y, nRight, y + nBoderHeight);

                y += (nBoderHeight + nFontHeight);
                m_rVolume = null;
                m_rVolume = new CRect(nLeftWidth, y, nRight, y + nEveryHeight);

                // On phones, zjlx shares the volume rectangle.
                m_rZjlx = m_rVolume;


            } else {
                setTrendStringStyle();
                int nFontHeight = getFontHeight() * 2;

                int y;
                int nBoderHeight;
                // On page type 1003 only two text bands are reserved and price starts at 0.
                // Otherwise three are reserved and price starts below a band. With height 300 and
                // nFontHeight 20 that gives nEveryHeight 86 or 80.
                int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight * (pageData.m_nPageType == 1003 ? 2 : 3)) / 3;

                if (pageData.m_nPageType == 1003)
                    y = 0;
                else
                    y = nFontHeight;

                int nRight;

                if ((m_nPanKouType > 0) && m_bShowPanKou)
                    nRight = GetBodyWidth() * 2 / 3 - 1;
                else
                    nRight = GetBodyWidth() - 1;

                nBoderHeight = nEveryHeight * 2;
                m_rPrice = null;

                m_rPrice = new CRect(nLeftWidth, y, nRight, y + nBoderHeight);

                y += (nBoderHeight + nFontHeight);
                m_rVolume = null;
                m_rVolume = new CRect(nLeftWidth, y, nRight, y + nEveryHeight);

                m_rZjlx = m_rVolume;
            }
        }
    }

    //--------------------------------
    public int CalculatVerPlus(int height, long sum) {
        int tmpAdd;
        int tmpA = (int) (sum / height);

        if (tmpA > 100000) {
            tmpAdd = 6;
        } else if (tmpA > 10000) {
            tmpAdd = 5;
        } else if (tmpA > 1000) {
            tmpAdd = 4;
        } else if (tmpA > 100) {
            tmpAdd = 3;
        } else {
            tmpAdd = 2;
        }
        return tmpAdd;
    }

    //---------------------------------------
    // 绘制信息提示线
    public void DrawShowLine(Graphics g, CRect rPrice, CRect rVolume, String[][] dealinfo, boolean bFront) {
        if (dealinfo == null || dealinfo.length <= 0)
            return;

        String[][] tmpdealinfo = dealinfo;
        float nMaxWid1 = 0;
        float nMaxWid2 = 0;
        int nLineHeight = getFontHeight() * 3 / 2;
        int x;

        for (int i = 0; i < m_nRealTimeLen[0]; i++) {
            float tmpInt = getStringWidth(tmpdealinfo[0][i]);
            if (nMaxWid1 < tmpInt) {
                nMaxWid1 = tmpInt;
            }
            tmpInt = getStringWidth(tmpdealinfo[1][i]);
            if (nMaxWid2 < tmpInt) {
                nMaxWid2 = tmpInt;
            }
        }

        int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15);
        int nBoderHeight = m_nRealTimeLen[0] * nLineHeight + 2 + 2;

        if (!bFront)
            x = 0;
        else
            x = rPrice.right - nBoderWidth - 1;

        setTrendImageStyle();

        g.setColor(fontColor);
        // The crosshair and its readouts are drawn only when the selected x is not left of the
        // price pane.
        if (m_nSelXPos + nDeltaX >= rPrice.left) {
            int nFontHeight = getFontHeight();
            //画选中线
            g.drawLine(m_nSelXPos + nDeltaX, rPrice.top + nDeltaY,
                    m_nSelXPos + nDeltaX, rPrice.bottom + nDeltaY);


            if (!record.IsOutFundStockType(m_bLocalStockType)) {
                if (rVolume != null)  //竖线b
                {
                    g.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY,
                            m_nSelXPos + nDeltaX, rVolume.bottom + nDeltaY);
                }

                if (Rc.cfg.IsPhone && m_rZjlx != null) //竖线c
                {
                    g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY
                            , m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
                }

                //画当前位置数据
                if (m_nTechYPos >= 0) {
                    // Centres the price tag on the crosshair y but clamps it inside the price
                    // pane, so the tag is never drawn above the top or below the bottom.
                    int yPos = m_nTechYPos - nFontHeight / 2 + 3;
                    if (m_nTechYPos < m_rPrice.top + nFontHeight / 2) {
                        yPos = m_rPrice.top + 3;
                    } else if (m_nTechYPos > m_rPrice.bottom - nFontHeight / 2 - 3) {
                        yPos = m_rPrice.bottom - nFontHeight;
                    }
                    String price;
                    // Linear interpolation down the pane. For example, max 1200, min 1000, pane
                    // top 0 and height 200 at y 50 give 1200 - 200 * 0.25 = 1150.
                    price = Pub.LongToString((long) (m_lLableMaxPrice - (m_lLableMaxPrice - m_lLableMinPrice)
                            * ((float) (m_nTechYPos - m_rPrice.top) / m_rPrice.Height()))
                            , m_lMultiples, m_nPoints);

                    // Black fill under the tag so the grid does not show through the price text.
                    g.FillRect(0, yPos - 3, m_rPrice.left, yPos + nFontHeight, Pub.BlackColor);

                    //价格边框
                    g.setColor(fontColor);
                    g.drawRect(0, yPos - 3, m_rPrice.left, nFontHeight + 3);

                    g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right, m_nTechYPos);


                    setTrendStringStyle();
                    g.drawString(price, m_rPrice.left - 1, yPos + nFontHeight - 3, Paint.Align.RIGHT);
                }

            }


            //----------------------------------------------------------------------
            String time = tmpdealinfo[1][0];

            if (!Pub.IsStringEmpty(time)) {
                int strWidth = (int) getStringWidth(time) + 6;
                int xPos = m_nSelXPos + nDeltaX - strWidth / 2;
                if (m_nSelXPos < m_rPrice.left + strWidth / 2) {
                    xPos = m_rPrice.left + 3;
                } else if (m_nSelXPos > m_rPrice.right - strWidth / 2 - 3) {
                    xPos = m_rPrice.right - strWidth;
                }
                int yPos = nFontHeight / 2 - 3;

                g.FillRect(xPos, rVolume.bottom + yPos + 3, xPos + strWidth
                        , rVolume.bottom + yPos + 6 + nFontHeight, Pub.BlackColor);

                //时间框
                g.setColor(fontColor);
                g.drawRect(xPos, rVolume.bottom + yPos + 3, strWidth, nFontHeight + 6);

                //填充辅助线标示
                setTrendStringStyle();
                g.drawString(time, xPos + 3, rVolume.bottom + yPos + nFontHeight + 3, Paint.Align.LEFT);
            }
        }
        // The info box is drawn whenever the stock type passes this check, even when the crosshair
        // part above was skipped.
        if (!record.IsOutFundStockType(m_bLocalStockType)) {

            int y = rPrice.top;
            CRect rrt = new CRect(
                    x + 1 + nDeltaX, y + nDeltaY
                    , nDeltaX + x + nBoderWidth, nDeltaY + y + nBoderHeight);

            fillAlphaRoundRect(g, rrt, Pub.BgColor, Pub.UpPriceColor);

            setTrendStringStyle();
            y += (nLineHeight - 2);
            for (int i = 0; i < m_nRealTimeLen[0]; i++) {
                // Labels use a resource colour and are left-aligned inside the box. Values use
                // their own colour from m_infocolor and are right-aligned to the box's right edge.
                g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
                if (tmpdealinfo[0][i] != null) {
                    g.drawString(tmpdealinfo[0][i], nDeltaX + x + 1, nDeltaY + y, Paint.Align.LEFT);
                }

                g.setColor(m_infocolor[i]);
                if (tmpdealinfo[1][i] != null) {
                    g.drawString(tmpdealinfo[1][i], nDeltaX + x + nBoderWidth, nDeltaY + y, Paint.Align.RIGHT);
                }
                y += nLineHeight;
            }
        }

    }

    // 绘制信息提示线
    public void DrawZjlxShowLine(Graphics g, CRect rZjlx) {
        setTrendImageStyle();
        g.setColor(fontColor);
        g.drawLine(m_nSelXPos + nDeltaX, rZjlx.top + nDeltaY,
                m_nSelXPos + nDeltaX, rZjlx.bottom + nDeltaY);
    }

    //---------------------------------------
    public void DrawRechCircle(Graphics g, CRect rPrice, String TechCircle) {
        // Draws the cycle text over a button image at the top right of the price pane. It then
        // draws the current indicator name over a second button in the band between the price and
        // volume panes.
        if (m_rPrice == null)
            return;
        setTrendStringStyle();//重要
        int nLineHeight = getFontHeight();

        int x = 3;
        int y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;

        if (TechCircle.length() > 0) {
            // For these two configuration ids the cycle header is not drawn at all.
            boolean b = Rc.cfg.QuanShangID == 1602
                    || Rc.cfg.QuanShangID == 2103;

            if (!b) {
                try {
                    if (!Rc.cfg.m_bUIInterface) {
                        if (this.m_imgIndicatebtn == null) {
                            // The image is loaded once and scaled to 1.5 line heights while
                            // keeping its aspect ratio. For example, a line height of 20 and a
                            // 84x26 image give a button of 96x30, since 30 * 84 / 26 truncates to
                            // 96.
                            m_imgIndicatebtn = new Image(Rc.m_pActivity,

                                    Pub.getDrawabelID(pGjscHqTrendLayout.getContext(), "tzt_indicatebtn"));
                            int btnHeight = m_imgIndicatebtn.getHeight();
                            int btnWidth = m_imgIndicatebtn.getWidth();

                            nBtnHeight = nLineHeight * 3 / 2;
                            nBtnWidth = nBtnHeight * btnWidth / btnHeight;

                            m_imgIndicatebtn.transImage(nBtnWidth, nBtnHeight);

                        }

                        x = rPrice.right - m_imgIndicatebtn.getWidth() - 3;

                        // Hit area for the cycle button, from the image's left edge to the pane's
                        // right edge and from y 0 to the image height.
                        this.m_rIndicatebtn[0] = new CRect(x, 0
                                , rPrice.right, m_imgIndicatebtn.getHeight());

                        g.drawImage(m_imgIndicatebtn, x, (nLineHeight * 2 - nBtnHeight) / 2, 0);


                    }

                    g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_trendcycleico_fontcolor"));

                    // If no image has been loaded, getWidth throws here and the catch below draws
                    // the cycle text plainly at x instead.
                    x = rPrice.right - m_imgIndicatebtn.getWidth() - 3;

                    int nTechCircleWidth = (int) getStringWidth(TechCircle);
                    // Text at least as wide as the button is left-aligned from an offset inside
                    // the button. Narrower text is centred on the button's midpoint.
                    if (nTechCircleWidth >= nBtnWidth) {
                        g.drawString(TechCircle, nDeltaX + x + (m_rIndicatebtn[0].Width() * 2 / 3 - nTechCircleWidth) / 2, nDeltaY + y - 3, Paint.Align.LEFT);
                    } else
                        g.drawString(TechCircle, nDeltaX + x + nBtnWidth / 2, nDeltaY + y - 3, Paint.Align.CENTER);

                } catch (Exception ie) {
                    g.setColor(Pub.UpPriceColor);
                    g.drawString(TechCircle, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);

                    x += (3 + getStringWidth(TechCircle));
                }
            }
        }

        // This check reads the static FormBase.m_byteStockType, not this canvas's
        // m_bLocalStockType.
        if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
            String techStr = record.m_nKIndicate[m_nIndicate][1];
            x = 3;
            // Centres a text line in the gap between the panes. For example, a price bottom of
            // 172, a volume top of 192 and a line height of 10 give a baseline of 192 - (192 - 172
            // - 10) / 2 = 187.
            y = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight) / 2;

            try {
                if (!Rc.cfg.m_bUIInterface) {
                    if (this.m_imgIndicatebtn == null) {
                        // A second lazy load that uses whatever button size is current in
                        // nBtnWidth and nBtnHeight.
                        m_imgIndicatebtn = new Image(Rc.m_pActivity

                                , Pub.getDrawabelID(pGjscHqTrendLayout.getContext(), "tzt_indicatebtn"), nBtnWidth, nBtnHeight);
                    }
                    this.m_rIndicatebtn[1] = new CRect(
                            x, m_rPrice.bottom, x + m_imgIndicatebtn.getWidth(), m_rVolume.top
                    );

                    g.drawImage(m_imgIndicatebtn, 0
                            , m_rPrice.bottom + (nLineHeight * 2 - nBtnHeight) / 2, 0);

                }
                // Skin type 1 forces white text, otherwise the normal font colour is used.
                g.setColor(AjaxEngine.getSkinType() == 1 ? 0xffffffff : fontColor);

                if (m_bIsShowJczb && m_bIsDpcw) {
                    techStr = "指标";
                }
                int nTechCircleWidth = (int) getStringWidth(techStr);

                if (nTechCircleWidth >= nBtnWidth) {
                    g.drawString(techStr, nDeltaX + x + (m_rIndicatebtn[1].Width() * 2 / 3 - nTechCircleWidth) / 2, nDeltaY + y - 3 - 2, Paint.Align.LEFT);
                } else
                    g.drawString(techStr, nDeltaX + x + nBtnWidth / 2, nDeltaY + y - 3, Paint.Align.CENTER);

            } catch (Exception e) {
            }
        }

    }

    //---------------------------------------
    public void DrawRealTime(Graphics g, CRect rPrice, String[][] dealinfo, String TechCircle) {
        // Draws the price header row and then, for stock types that pass the check, the volume
        // header row. Each entry is shown as "label:value", or as the label alone when the value
        // is empty, and x advances by the text width plus 3.
        if (dealinfo == null || dealinfo.length <= 0)
            return;
        String[][] tmpdealinfo = dealinfo;
        int nLineHeight = getFontHeight();
        int x = 3;
        // Centres the line within the margin above the price pane. For example, top 20 and line
        // height 10 give 20 - (20 - 10) / 2 = 15.
        int y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;
        try {
            x = m_rPrice.left;
        } catch (Exception ie) {
            g.setColor(Pub.UpPriceColor);
            g.drawString(TechCircle, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);

            x += (3 + getStringWidth(TechCircle));
        }

        String tmpString;
        int[] tmpRealTimeLen = m_nRealTimeLen;

        for (int i = tmpRealTimeLen[0];
             i < tmpRealTimeLen[0] + tmpRealTimeLen[1]; i++) {
            if (tmpdealinfo[0][i] == null)
                continue;
            // For stock types that fail the check, entries with empty labels are still drawn.
            // Otherwise they are skipped.
            if (this.record.IsOutFundStockType(m_bLocalStockType) || !tmpdealinfo[0][i].equals("")) {
                tmpString = tmpdealinfo[0][i];
                if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals(""))
                    tmpString += (":" + tmpdealinfo[1][i]);

                g.setColor(m_infocolor[i]);

                g.drawString(tmpString, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);
                x += (3 + getStringWidth(tmpString));
            }
        }


        if (!this.record.IsOutFundStockType(m_bLocalStockType)) {
            x = 3;
            y = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight) / 2;
            for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1];
                 i < tmpRealTimeLen[0] + tmpRealTimeLen[1] + tmpRealTimeLen[2]; i++) {
                if (tmpdealinfo[0][i].equals(""))
                    continue;

                tmpString = tmpdealinfo[0][i];


                // The first volume-header entry is pushed right past the indicator button. With
                // m_bUIInterface set it starts one font height inside the price pane's left edge
                // instead. Any exception here is ignored and x is left unchanged.
                if (TechCircle.length() > 0 && i == tmpRealTimeLen[0] + tmpRealTimeLen[1]) {
                    try {
                        if (!Rc.cfg.m_bUIInterface)
                            x += (m_imgIndicatebtn.getWidth() + 3);
                        else
                            x = m_rPrice.left + getFontHeight();
                    } catch (Exception ie) {

                    }
                }

                if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals(""))
                    tmpString += (":" + tmpdealinfo[1][i]);

                g.setColor(m_infocolor[i]);

                g.drawString(tmpString, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);

                x += (3 + getStringWidth(tmpString));
            }
        }
    }

    //---------------------------------------
    public void DrawZjlxRealTime(Graphics g, CRect rVolume, String[][] dealinfo) {
        // Draws every entry after the first three groups, up to the end of the label row, as one
        // zjlx header line.
        if (dealinfo == null || dealinfo.length <= 0)
            return;

        String tmpString;
        int[] tmpRealTimeLen = m_nRealTimeLen;

        int nLineHeight = getFontHeight();
        int x = m_rZjlx.left;
        // Centres the line in the gap between the volume bottom and the zjlx top. On page type
        // 1255 zjlx is the only pane, so the line is centred above its top instead.
        int y = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nLineHeight) / 2;
        if (pageData.m_nPageType == 1255) {
            y = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
        }
        for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1] + tmpRealTimeLen[2];
             i < dealinfo[0].length; i++) {
            if (dealinfo[0][i].equals("")) {
                continue;
            }
            tmpString = dealinfo[0][i];
            if (dealinfo[1][i] != null && !dealinfo[1][i].equals("")) {
                tmpString += (":" + dealinfo[1][i]);
            }

            g.setColor(m_infocolor[i]);

            g.drawString(tmpString, nDeltaX + x, nDeltaY + y, Paint.Align.LEFT);

            x += (3 + getStringWidth(tmpString));
        }
    }

    //---------------------------------------
    public void DrawFrameColLines(Graphics g, int x, int y, int nDefLen, CRect rect) {
        // With two segments or fewer, three lines are drawn inside the pane. With more, one line
        // is drawn at each cumulative segment boundary, including the last one at the far edge.
        if (m_nQuJianLen == null)
            return;
        if (m_nQuJianLen.length <= 2) {
            int[] len;
            if (m_nQuJianLen.length == 2) {
                // Each of the two segments is split in half in proportion to its length. For
                // example, nDefLen 400 with lengths 150 and 90 gives a1 = 150 * 800 / 240 / 4 =
                // 125 and a2 = 75, so lines fall at 125, 250 and 325.
                int a1 = m_nQuJianLen[0] * nDefLen * 2 / (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
                int a2 = m_nQuJianLen[1] * nDefLen * 2 / (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;

                len = new int[]{a1, a1 * 2, a1 * 2 + a2, a1 * 2 + a2 * 2};
            } else
                len = new int[]{nDefLen / 4, nDefLen * 2 / 4, nDefLen * 3 / 4, nDefLen};

            g.drawLine(len[0] + x, y, len[0] + x, rect.bottom + nDeltaY + 1);
            g.drawLine(len[1] + x, y, len[1] + x, rect.bottom + nDeltaY + 1);
            g.drawLine(len[2] + x, y, len[2] + x, rect.bottom + nDeltaY + 1);
        } else {
            int max = 0;
            for (int value : m_nQuJianLen) {
                max += value;
            }
            for (int i = 0; i < m_nQuJianLen.length; i++) {
                // Each step is truncated separately, so the boundaries can drift left of the exact
                // proportion by up to a pixel per segment.
                x += m_nQuJianLen[i] * nDefLen / max;
                g.drawLine(x, y, x, rect.bottom + nDeltaY + 1);
            }
        }
    }

    //---------------------------------------
    public void DrawPriceFrame(Graphics g, boolean bTrend) {
        // Draws the outer box and three horizontal grid lines at the quarters of the price pane.
        // Vertical segment lines are added only when bTrend is set.
        if (m_rPrice == null)
            CalculatRect();

        int nEveryHeight = m_rPrice.Height() / 4;
        int nLen = m_rPrice.Width();
        int y = m_rPrice.top + nDeltaY;
        int x = m_rPrice.left + nDeltaX;

        g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
        {
            g.drawRect(x, y, nLen + 1, m_rPrice.Height() + 2);

            g.drawLine(x, nEveryHeight * 2 + y + 1
                    , x + nLen, nEveryHeight * 2 + y + 1);

            g.drawLine(x, y + nEveryHeight + 1
                    , x + nLen, y + nEveryHeight + 1);

            g.drawLine(x, nEveryHeight * 3 + y + 1
                    , x + nLen, nEveryHeight * 3 + y + 1);
        }

        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rPrice);
        }

        //主图最大涨跌幅标识
        if (pageData.m_nPageType == 1003
                || pageData.m_nPageType == 1603
                || pageData.m_nPageType == 1587) {
            setTrendStringStyle();

            // The maximum move is the top label (slot 0) relative to the open label (slot 2),
            // shown as a positive value at the top and its negative mirror at the bottom. If
            // parsing fails or the open is not positive, both stay "-.-%".
            String ma = "-.-%", mi = "-.-%";
            double max = 0;
            try {
                max = Double.parseDouble(m_sLeftDataLable[0]);
            } catch (Exception e) {
            }
            try {
                double open = Double.parseDouble(m_sLeftDataLable[2]);
                if (open > 0) {
                    // The value passed is the ratio times 100000, for example max 11 and open 10
                    // give 10000.
                    ma = Pub.GetFormatString((long) ((max - open) * 100000 / open), 3, 2) + "%";
                    mi = "-" + ma;
                }
            } catch (Exception e) {
            }

            x = m_rPrice.right - g.stringWidth(ma);
            g.setColor(Pub.UpPriceColor);
            g.drawString(ma, x, m_rPrice.top);
            x = m_rPrice.right - g.stringWidth(mi);
            g.setColor(Pub.DownPriceColor);
            g.drawString(mi, x, m_rPrice.bottom - getTrendStringLineHeight());
        }
    }

    //---------------------------------------+
    public void DrawVolumeFrame(Graphics g, boolean bTrend) {
        // Draws the outer box and one middle grid line. Off phones it also boxes the strip between
        // the volume bottom and the body bottom, which is where the time labels sit.
        if (m_rVolume == null)
            CalculatRect();

        int nEveryHeight = m_rVolume.Height() / 2;
        int nLen = m_rVolume.Width();
        int y = m_rVolume.top + nDeltaY;
        int x = m_rVolume.left + nDeltaX;

        g.setColor(Pub.TrendFrameBoderColor);
        g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));

        {
            g.drawRect(x, y, nLen + 1, m_rVolume.Height() + 2);

            setTrendImageStyle();
            g.drawLine(x, y + nEveryHeight + 1
                    , x + nLen, y + nEveryHeight + 1);
        }

        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rVolume);
        }

        if (!Rc.cfg.IsPhone) {
            x = m_rVolume.left + nDeltaX;
            y = m_rVolume.bottom + nDeltaY;
            g.drawRect(x, y, nLen + 1, m_pBodyRect.bottom - m_rVolume.bottom);
        }
    }

    //---------------------------------------+
    public void DrawZjlxFrame(Graphics g, boolean bTrend) {
        // Same layout as the volume frame, but the middle line uses the up-price colour and the
        // strip below the pane is boxed on every device.
        if (m_rZjlx == null)
            CalculatRect();

        int nEveryHeight = m_rZjlx.Height() / 2;
        int nLen = m_rZjlx.Width();
        int y = m_rZjlx.top + nDeltaY;
        int x = m_rZjlx.left + nDeltaX;

        g.setColor(Pub.TrendFrameBoderColor);
        g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));

        {
            g.drawRect(x, y, nLen + 1, m_rZjlx.Height() + 2);

            setTrendImageStyle();
            g.setColor(Pub.UpPriceColor);
            g.drawLine(x, y + nEveryHeight + 1, x + nLen, y + nEveryHeight + 1);
        }
        if (bTrend) {
            DrawFrameColLines(g, x, y, nLen, m_rZjlx);
        }
        x = m_rZjlx.left + nDeltaX;
        y = m_rZjlx.bottom + nDeltaY;
        g.drawRect(x, y, nLen + 1, m_pBodyRect.bottom - m_rZjlx.bottom);
    }

    //---------------------------------------+
    public void DrawPriceLable(Graphics g, CRect rPrice, Paint.Align align) {
        // Only slot 0, at the top in the up colour, and slot 4, at the bottom, are drawn. The
        // bottom one uses the up colour for stock types that pass IsOutFundStockType and the down
        // colour otherwise. Configuration id 2900 appends a trailing space.
        int y = 0;
        int nFontHeight = getFontHeight();
        int nEveryHeight = rPrice.Height() / 4;

        // only the top and bottom labels are drawn
        for (int nIndex = 0; nIndex < 5; nIndex++) {
            if (nIndex == 0) {
                y = rPrice.top + nFontHeight - 1;
                g.setColor(Pub.UpPriceColor);
            } else if (nIndex == 1) {
                continue;
            } else if (nIndex == 2) {
                continue;
            } else if (nIndex == 3) {
                continue;
            } else if (nIndex == 4) {
                y = rPrice.top
                        + rPrice.Height() - nFontHeight + nFontHeight - 1;
                g.setColor(record.IsOutFundStockType(m_bLocalStockType)
                        ? Pub.UpPriceColor : Pub.DownPriceColor);
            }
            if (m_sLeftDataLable[nIndex] != null) {
                g.drawString(m_sLeftDataLable[nIndex]
                                + (Rc.cfg.QuanShangID == 2900 ? " " : "")
                        , rPrice.left + nDeltaX, nDeltaY + y, align);
            }
        }
    }

    //---------------------------------------+
    public void DrawVolumeLable(Graphics g, CRect rVolume, Paint.Align align) {
        // Draws slots 5 to 7 at the top, middle and bottom of the volume pane.
        int y = 0;
        int nFontHeight = getFontHeight();
        int nEveryHeight = rVolume.Height() / 2;
        boolean bDraw_2 = false;

        // The middle label needs more than four font heights of pane height. For example, font 10
        // and height 50 draw it because 40 < 50, while a height of 40 does not.
        if ((nFontHeight * 2 * 2) < rVolume.Height()) {
            bDraw_2 = true;
        }
        for (int i = 5; i < 8; i++) {
            if (i == 5) {
                y = rVolume.top + nFontHeight;
                g.setColor(Pub.UpPriceColor);
            } else if (i == 6) {
                y = rVolume.top + nEveryHeight - nFontHeight / 2
                        + nFontHeight;
                g.setColor(Pub.UpPriceColor);
                if (!bDraw_2)
                    continue;
            } else {
                y = rVolume.top
                        + rVolume.Height() - nFontHeight + nFontHeight;
                g.setColor(Pub.UpPriceColor);
            }
            if (m_sLeftDataLable[i] != null) {
                // A label wider than the price top label is drawn from x 1 with the caller's
                // alignment. Otherwise it is right-aligned against the pane's left edge.
                if (getStringWidth(m_sLeftDataLable[i])
                        > getStringWidth(m_sLeftDataLable[0])) {
                    g.drawString(m_sLeftDataLable[i]
                                    + (Rc.cfg.QuanShangID == 2900 ? " " : "")
                            , 1, nDeltaY + y, align);
                } else {
                    g.drawString(m_sLeftDataLable[i]
                                    + (Rc.cfg.QuanShangID == 2900 ? " " : "")
                            , rVolume.left + nDeltaX, nDeltaY + y, Paint.Align.RIGHT);
                }

            }
        }
    }

    //---------------------------------------+
    public void DrawZjlxLable(Graphics g, CRect rZjlx, Paint.Align align) {
        // Draws slots 8 to 10 of the zjlx pane, using the same placement rules as the volume
        // labels. Each label is coloured by its sign, with a leading minus giving the down colour.
        int y = 0;
        int nFontHeight = getFontHeight();
        int nEveryHeight = rZjlx.Height() / 2;
        boolean bDraw_2 = false;
        if ((nFontHeight * 2 * 2) < rZjlx.Height()) {
            bDraw_2 = true;
        }
        for (int i = 8; i < 11; i++) {
            if (m_sLeftDataLable[i] == null)
                continue;
            if (i == 8) {
                y = rZjlx.top + nFontHeight;
            } else if (i == 9) {
                y = rZjlx.top + nEveryHeight - nFontHeight / 2
                        + nFontHeight;
                if (!bDraw_2)
                    continue;
            } else {
                y = rZjlx.top
                        + rZjlx.Height() - nFontHeight + nFontHeight;
            }
            g.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor : Pub.UpPriceColor);

            if (m_sLeftDataLable[i] != null) {
                if (getStringWidth(m_sLeftDataLable[i])
                        > getStringWidth(m_sLeftDataLable[0])) {
                    g.drawString(m_sLeftDataLable[i], 1, nDeltaY + y, align);
                } else {
                    g.drawString(m_sLeftDataLable[i], rZjlx.left + nDeltaX, nDeltaY + y, Paint.Align.RIGHT);
                }
            }


        }

    }

    //---------------------------------------+
    public void DrawTimeLable(Graphics g, CRect rRect, int xStart) {
        // The first pass decides whether the labels fit. Each segment gets a width of rect width *
        // length / total.
        if (m_nQuJianLen == null)
            return;

        if (pageData.m_nPageType == 1627)
            g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
        else
            g.setColor(fontColor);

        int nFontHeight = getFontHeight();
        int y = rRect.bottom + nFontHeight + 2;
        int x = xStart;
        int max = 0;
        for (int value : m_nQuJianLen) {
            max += value;
        }

        boolean bDrawStart = true;
        boolean bDrawEnd = true;

        for (int i = 0; i < m_nQuJianLen.length; i++) {
            // Start labels are hidden if a non-first start label is wider than its segment, or if
            // the last segment's start and end text together are wider than it. For example, width
            // 400 with lengths {120, 120} gives each segment 200 px.
            if (m_sBottomDateLable[i * 2] != null
                    && (i > 0 && getStringWidth(m_sBottomDateLable[i * 2])
                    > (rRect.Width() * m_nQuJianLen[i] / max)
                    || (i == m_nQuJianLen.length - 1
                    && getStringWidth(m_sBottomDateLable[i * 2] + m_sBottomDateLable[i * 2 + 1])
                    > (rRect.Width() * m_nQuJianLen[i] / max)))) {
                bDrawStart = false;
            }
            x += (rRect.Width() * m_nQuJianLen[i] / max);
            if (m_sBottomDateLable[i * 2 + 1] != null
                    && i < (m_nQuJianLen.length - 1)
                    && getStringWidth(m_sBottomDateLable[i * 2] + m_sBottomDateLable[i * 2 + 1])
                    > (rRect.Width() * m_nQuJianLen[i] / max)) {
                bDrawEnd = false;
            }

        }
        // Hiding the start labels also hides the end labels.
        if (!bDrawStart)
            bDrawEnd = false;

        x = xStart;
        // The first start label and the last end label are always drawn. Starts are left-aligned
        // at each segment's left edge and ends right-aligned at its right edge. The label array
        // must hold two entries per segment.
        for (int i = 0; i < m_nQuJianLen.length; i++) {
            if (m_sBottomDateLable[i * 2] != null && (bDrawStart || i == 0)) {
                g.drawString(m_sBottomDateLable[i * 2], x + 1 + nDeltaX, nDeltaY + y, Paint.Align.LEFT);
            }
            x += (rRect.Width() * m_nQuJianLen[i] / max);
            if (m_sBottomDateLable[i * 2 + 1] != null && (bDrawEnd || i == m_nQuJianLen.length - 1)) {
                g.drawString(m_sBottomDateLable[i * 2 + 1], x - 1 + nDeltaX, nDeltaY + y, Paint.Align.RIGHT);
            }
        }
    }

    /**
     * Rewrites a unit character according to m_lZjlxMultiples. If the character with code 19975 is
     * present, it is replaced at scale 10000 or followed by character 20159 at scale 100000000.
     * Otherwise, if 20159 is present, a character is inserted before it. Any other scale returns
     * the text unchanged.
     */
    public String formatZjlxStr(String t) {
        StringBuffer t1 = new StringBuffer();
        int index = t.indexOf(19975);
        t1.append(t);
        if (index > -1) {
            if (m_lZjlxMultiples == 10000) {
                t1.setCharAt(index, (char) 20159);
            } else if (m_lZjlxMultiples == 100000000) {
                t1.insert(index + 1, (char) 20159);
            }
        } else {
            index = t.indexOf(20159);
            if (index > -1) {
                if (m_lZjlxMultiples == 10000) {
                    t1.insert(index, (char) 19975);
                } else if (m_lZjlxMultiples == 100000000) {
                    t1.insert(index, (char) 20159);
                }
            }
        }
        return t1.toString();
    }

    /**
     * Sets the text style as a side effect and returns the fixed left inset that CalculatRect uses
     * for every pane.
     */
    public int getLeftWidth() {
        setTrendStringStyle();
        return 3;
    }


    @Override
    public void setTitle() {
        if (Rc.cfg.IsPhone)
            setSelfTitle();
    }

    public void setSelfTitle() {
        // Landscape pages ask the view group's common view to set the title, and any failure, such
        // as a null view or a view that is not a CanvasInterface, is ignored. Other pages leave
        // the title to the layout.
        if (Rc.ActionWithLandScape(pageData.m_nPageType)) {
            ViewGroupBase vb = this.record.getViewGroup(m_pView);

            try {
                ((CanvasInterface) vb.m_vCommView).setTitle();
            } catch (Exception exx) {

            }

        } else {
            pGjscHqTrendLayout.setSelfTitle();
        }
    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req) {
        // A pending send is re-issued before the error is handled. nModel -1, an empty message or
        // a background request shows nothing. A negative error number opens a dialog, and any
        // other error goes through showErrorMessage.
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        if (nModel != -1) {
            if (!Pub.IsStringEmpty(msg)) {
                if (!req.IsBg) {
                    if (req.errorNo < 0)
                        startDialog(pageData.m_nPageType, "", msg, 3);
                    else
                        showErrorMessage(msg, nModel);
                }
            }
        }
    }

    public void clearBody(boolean bCommBg) {
        // On phones the fill reaches one body width and height beyond the body. Page type 1627
        // uses its own background colour.
        if (Rc.cfg.IsPhone) {
            if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType)) {
                m_pGraphics.setColor(Pub.BgColor);
            } else if (pageData.m_nPageType == 1627) {
                m_pGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
            } else {
                m_pGraphics.setColor(Pub.BgColor);
            }
            m_pGraphics.fillRect(0, 0,
                    m_pBodyRect.right + m_pBodyRect.Width(),
                    m_pBodyRect.bottom + m_pBodyRect.Height()
            );

        } else {
            // Off phones the fill starts at the current scroll offset and spans several body sizes
            // in black, so the visible area is covered wherever the view is scrolled.
            int y = 0;

            if (m_pView instanceof MyScrollView) {
                y = ((MyScrollView) m_pView).getScrollY();
            }

            m_pGraphics.setColor(0xff000000);
            m_pGraphics.fillRect(
                    m_pBodyRect.left - m_pBodyRect.Width(), y,
                    m_pHoleScrollRect.right + m_pBodyRect.Width() * 5,
                    m_pBodyRect.Height() * 5 + y
            );
        }
    }
}
