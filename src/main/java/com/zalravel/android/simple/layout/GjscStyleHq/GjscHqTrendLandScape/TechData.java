/*
 * Holds the candlestick series for each bar as parallel arrays of one length: date, open, high,
 * low, close, total and settlement, plus m_lDpcw and five Gzzl series with four color arrays. The
 * constructor creates every array except m_pBS, which stays null until assigned. The color arrays
 * start at default colors, so any entry never written is drawn in that default.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;

import java.util.Arrays;

class TechData
{

    public TechData(int nLen)
    {
        m_lDate = new long[nLen];
        m_lOpenPrice = new long[nLen];
        m_lMaxPrice = new long[nLen];
        m_lMinPrice = new long[nLen];
        m_lClosePrice = new long[nLen];
        m_lTotal = new long[nLen];
        m_lSettlementPrice = new long[nLen];
        m_lColors = new int[nLen];
        // Every bar starts in the normal font color.
        Arrays.fill(m_lColors, Pub.fontColor);

        m_lDpcw = new long[nLen];

        m_lGzzlJz = new long[nLen];
        m_lGzzlZl = new long[nLen];
        m_lGzzlDh = new long[nLen];
        m_lGzzlZh = new long[nLen];
        m_lGzzlSh = new long[nLen];

        m_lGzzlZlColors = new long[nLen];
        m_lGzzlDhColors = new long[nLen];
        m_lGzzlZhColors = new long[nLen];
        m_lGzzlShColors = new long[nLen];

        // The four Gzzl color series start at the flat-price color; m_lGzzlJz has no color array.
        Arrays.fill(m_lGzzlZlColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlDhColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlZhColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlShColors, Pub.PingPanColor);
    }

    public long[] m_lDate;

    public long[] m_lOpenPrice;

    public long[] m_lMaxPrice;

    public long[] m_lMinPrice;

    public long[] m_lClosePrice;

    public long[] m_lTotal;

    public long[] m_lSettlementPrice;

    // 开仓 平仓 买开卖平 卖开买平
    public long[] m_lDpcw;

    public long[] m_lGzzlJz;

    public long[] m_lGzzlZl;

    public long[] m_lGzzlDh;

    public long[] m_lGzzlZh;

    public long[] m_lGzzlSh;

    public long[] m_lGzzlZlColors;

    public long[] m_lGzzlDhColors;

    public long[] m_lGzzlZhColors;

    public long[] m_lGzzlShColors;

    public int[] m_lColors;

    // 买卖标志
    public String[] m_pBS;
}
