/*
 * Draws the quote header strip above a trend chart: a large current price with its change and
 * change percentage on the left, and two columns of labelled figures on the right. onDraw binds
 * the canvas to the shared m_pGraphics, clears m_rIndustryRect and then picks one of three layout
 * methods from the instrument type of m_pStockData. Each layout splits the body into two rows and
 * four columns and reads all its values from the same inherited stock record. The layouts draw
 * through m_pGraphics, so they rely on onDraw having set the canvas first.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

/**
 * The constructor passes every argument to the parent unchanged; all drawing state comes from
 * inherited fields.
 */
public class GenearlHqTopCanvas extends GjscHqTopCanvas {
    public GenearlHqTopCanvas(Activity context, View view,
                                 GjscHqTrendLayout pTrendLayout, int nPageType, CRect pBodyRect,
                                 StockStruct stockStruct) {
        super(context, view, pTrendLayout, nPageType, pBodyRect, stockStruct);
    }

    /**
     * 绘图
     *
     * @param canvas Canvas
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Nothing is drawn until stock data is present, so an empty header is shown rather than
        // failing on null getters.
        if (m_pStockData == null) {
            return;
        }
        // 把画布赋给画笔
        m_pGraphics.SetCanvas(canvas);
        // 重置行业区域
        m_rIndustryRect = new CRect();
        // Types 1, 2 and 6 use the open/amount layout, type 3 the amount/average layout, and type
        // 5 or any other value falls through to the volume/turnover layout that can also show the
        // industry block.
        int nHqType = getExtHqType(m_pStockData.getStock_Type());
        if (nHqType == 1) {
            onDoDrawDaPan();
        } else if (nHqType == 2) {
            onDoDrawDaPan();
        } else if (nHqType == 3) {
            onDoDrawHKStock();
        } else if (nHqType == 5) {
            onDoDrawStock();
        } else if (nHqType == 6) {
            onDoDrawDaPan();
        } else {
            onDoDrawStock();
        }
    }

    /**
     * Volume/turnover layout. Its price area is narrower than in the other two layouts, leaving
     * room for an optional industry block at the right edge.
     */
    @Override
    public void onDoDrawStock() {
        //双栏
        //|现价                    量:     高：|
        //|涨跌       涨幅比        换:      低：|
        int nEveryLineHeight = GetBodyHeight() / 2;
        // Integer division splits the body into a 2 by 4 grid; with a 400 by 100 body each row is
        // 50 and each column 100.
        int nEveryColumWidth = GetBodyWidth() / 4;
        int m_nborder = 6;
        String str;
        //价格区域
        int nPriceWidth = 2 * nEveryColumWidth - nEveryColumWidth / 2;
        //价格变动闪动效果
        if (nPriceChangeed != 0) {
            //价格
            m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendtop_pricesplashup_bgcolor"));
            // The highlighted background covers only the price area, and only when nPriceChangeed
            // is nonzero; it is painted first so the text drawn afterwards sits on top.
            m_pGraphics.FillAlphaRect(0, 0, nPriceWidth, GetBodyHeight(), 170);
        }
        //价格
        m_pGraphics.SetLineWidth((float) 3);
        // The text size is set before the price's y is computed, because GetHeight then reports
        // the height of this large font.
        m_pGraphics.SetTextSize(3 * record.getMainFont());
        // Price width here is one and a half columns: with 100-wide columns, 2*100 - 100/2 = 150,
        // so the price is centred at x = 75.
        int x = nPriceWidth / 2;
        // Centres the large text in the top four-thirds of a row, lifted by the border: row 50
        // gives 66; with text height 30, (66 - 30)/2 = 18, so y = 66 - 18 - 6 = 42.
        int y = nEveryLineHeight * 4 / 3 - (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2 - m_nborder;
        // The colour comes from the change value, so the price, change and percentage always share
        // one colour.
        int nColor = getPriceColor(m_pStockData.getStock_UpDown());
        // NewPriceWidth receives the price text with a trailing space, while the string actually
        // drawn below has no space.
        NewPriceWidth(nPriceWidth, m_pStockData.getStock_NewPrice() + " ", 3 * record.getMainFont());
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(m_pStockData.getStock_NewPrice(), x, y, Paint.Align.CENTER);
        //涨跌、涨幅比
        x = 3 * m_nborder;
        m_pGraphics.SetLineWidth((float) 1);
        m_pGraphics.SetTextSize(1 * record.getMainFont());
        // The small font is set first so that this y mirrors the price line downward: with row 50
        // and text height 20, y = 66 + (66 - 20)/2 = 89.
        y = nEveryLineHeight * 4 / 3 + (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2;
        setTrendStringStyle();
        m_pGraphics.setColor(nColor);
        str = m_pStockData.getStock_UpDown();
        m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);
        // The percentage is right-aligned at a fixed offset inside the price area, while the
        // change is left-aligned at three borders, so the two stay at opposite ends.
        x = nPriceWidth - 36;
        str = m_pStockData.getStock_PriceRange();
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(str, x, y, Paint.Align.RIGHT);
        // Each value starts a fixed 20 dp after its label's x, so labels and values line up in
        // both rows.
        int lableWidth = record.Dip2Pix(20);
        x = nPriceWidth;
        //量
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("量:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_TradingVolume(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //换手
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("换:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_HuanShou(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最高
        x = nPriceWidth + nEveryColumWidth;
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("高:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最低
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("低:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //行业名称不为空时绘制行业信息
        if (!Pub.IsStringEmpty(m_pStockData.getStock_IndustryName())) {
            m_pGraphics.setColor(Color.LTGRAY);
            // The divider sits halfway between the start of the third column and the start of the
            // fourth: (150 + 200 + 300)/2 = 325 for a 400-wide body.
            x = (nPriceWidth + nEveryColumWidth * 2 + nEveryColumWidth * 3) / 2;
            y = record.Dip2Pix(5);
            m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 - y);
            // Records the area right of the divider, spanning the full body height.
            m_rIndustryRect = new CRect(x, 0, GetBodyWidth(), GetBodyHeight());
            // Centres the industry text in the space after the divider: (325 + 400 - 6)/2 = 359.
            x = (x + GetBodyWidth() - m_nborder) / 2;
            y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
            m_pGraphics.setColor(Pub.fontColor);
            m_pGraphics.drawString(m_pStockData.getStock_IndustryName(), x, y, Paint.Align.CENTER);
            y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
            str = m_pStockData.getStock_IndustryPriceRange();
            // The "%" is stripped before the colour lookup so that getPriceColor gets the bare
            // signed number, as it does with the change value above.
            nColor = getPriceColor(m_pStockData.getStock_IndustryPriceRange().replace("%", ""));
            m_pGraphics.setColor(nColor);
            m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.CENTER);
        }
    }

    /**
     * Amount/average layout. The price area is two full columns and there is no industry block;
     * the change and percentage get an explicit sign.
     */
    @Override
    public void onDoDrawHKStock() {
        //双栏
        //|现价                    额:     高：|
        //|涨跌       涨幅比        均:      低：|
        int nEveryLineHeight = GetBodyHeight() / 2;
        int nEveryColumWidth = GetBodyWidth() / 4;
        int m_nborder = 6;
        String str;
        //价格区域
        int nPriceWidth = 2 * nEveryColumWidth;
        //价格变动闪动效果
        if (nPriceChangeed != 0) {
            //价格
            m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendtop_pricesplashup_bgcolor"));
            m_pGraphics.FillAlphaRect(0, 0, nPriceWidth, GetBodyHeight(), 170);
        }
        //价格
        m_pGraphics.SetLineWidth((float) 3);
        m_pGraphics.SetTextSize(3 * record.getMainFont());
        int x = nPriceWidth / 2;
        int y = nEveryLineHeight * 4 / 3 - (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2 - m_nborder;
        int nColor = getPriceColor(m_pStockData.getStock_UpDown());
        NewPriceWidth(nPriceWidth, m_pStockData.getStock_NewPrice() + " ", 3 * record.getMainFont());
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(m_pStockData.getStock_NewPrice(), x, y, Paint.Align.CENTER);
        //涨跌、涨幅比
        x = 3 * m_nborder;
        m_pGraphics.SetLineWidth((float) 1);
        m_pGraphics.SetTextSize(1 * record.getMainFont());
        y = nEveryLineHeight * 4 / 3 + (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2;
        setTrendStringStyle();
        m_pGraphics.setColor(nColor);
        str = m_pStockData.getStock_UpDown();
        // A "+" is added to any value that does not start with "-", so "0.00" is shown as "+0.00".
        if (!str.startsWith("-"))
            str = "+" + str;
        m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

        x = nPriceWidth - 36;
        str = m_pStockData.getStock_PriceRange();
        if (!str.startsWith("-"))
            str = "+" + str;
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(str, x, y, Paint.Align.RIGHT);

        int lableWidth = record.Dip2Pix(20);
        x = nPriceWidth;
        //额
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("额:", x, y - m_nborder, Paint.Align.LEFT);

        m_pGraphics.setColor(m_pStockData.getColor_TransactionAmount());
        m_pGraphics.drawString(m_pStockData.getStock_TransactionAmount(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //均
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("均:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_AveragePrice());
        m_pGraphics.drawString(m_pStockData.getStock_AveragePrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最高
        x = nPriceWidth + nEveryColumWidth;
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("高:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最低
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("低:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
    }

    /**
     * Open/amount layout, which onDraw uses for three of the type codes. Its geometry matches the
     * amount/average layout; only the middle column differs.
     */
    @Override
    public void onDoDrawDaPan() {
        //双栏
        //|现价                    开:     高：|
        //|涨跌       涨幅比        额:      低：|
        int nEveryLineHeight = GetBodyHeight() / 2;
        int nEveryColumWidth = GetBodyWidth() / 4;
        int m_nborder = 6;
        String str;
        ///价格区域
        int nPriceWidth = 2 * nEveryColumWidth;
        //价格变动闪动效果
        if (nPriceChangeed != 0) {
            //价格
            m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendtop_pricesplashup_bgcolor"));
            m_pGraphics.FillAlphaRect(0, 0, nPriceWidth, GetBodyHeight(), 170);
        }
        //价格
        m_pGraphics.SetLineWidth((float) 3);
        m_pGraphics.SetTextSize(3 * record.getMainFont());
        int x = nPriceWidth / 2;
        // Uses the same price-centring formula as the other layouts, so the price sits at one
        // height whichever layout is chosen.
        int y = nEveryLineHeight * 4 / 3 - (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2 - m_nborder;
        int nColor = getPriceColor(m_pStockData.getStock_UpDown());
        NewPriceWidth(nPriceWidth, m_pStockData.getStock_NewPrice() + " ", 3 * record.getMainFont());
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(m_pStockData.getStock_NewPrice(), x, y, Paint.Align.CENTER);
        //涨跌、涨幅比
        x = 3 * m_nborder;
        m_pGraphics.SetLineWidth((float) 1);
        m_pGraphics.SetTextSize(1 * record.getMainFont());
        y = nEveryLineHeight * 4 / 3 + (nEveryLineHeight * 4 / 3 - m_pGraphics.GetHeight()) / 2;
        setTrendStringStyle();
        m_pGraphics.setColor(nColor);
        str = m_pStockData.getStock_UpDown();
        // As in the amount/average layout, a missing minus sign becomes a leading "+", unlike the
        // volume/turnover layout, which draws the raw strings.
        if (!str.startsWith("-"))
            str = "+" + str;
        m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

        x = nPriceWidth - 36;
        str = m_pStockData.getStock_PriceRange();
        if (!str.startsWith("-"))
            str = "+" + str;
        m_pGraphics.setColor(nColor);
        m_pGraphics.drawString(str, x, y, Paint.Align.RIGHT);

        int lableWidth = record.Dip2Pix(20);
        x = nPriceWidth;
        //开
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("开:", x, y - m_nborder, Paint.Align.LEFT);

        // The open price takes its own colour from the stock record, while the amount below is
        // drawn in the plain font colour.
        m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
        m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //额
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("额:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_TransactionAmount(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最高
        x = nPriceWidth + nEveryColumWidth;
        y = nEveryLineHeight - (nEveryLineHeight - m_pGraphics.GetHeight()) / 3 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("高:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
        //最低
        y = nEveryLineHeight * 2 - (nEveryLineHeight - m_pGraphics.GetHeight()) * 1 / 2 - m_nborder;
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString("低:", x, y - m_nborder, Paint.Align.LEFT);
        m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
        m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x + lableWidth, y - m_nborder, Paint.Align.LEFT);
    }

}
