/*
 * Holds the candlestick results: date, open, high, low, close and total for each bar, plus four
 * average series and four line series. The constructor creates every array at the same length, so
 * none is null and all share the same index.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class TechResultData
{

    public TechResultData(int nLen)
    {
        m_lDate = new long[nLen];
        m_lOpenPrice = new long[nLen];
        m_lMaxPrice = new long[nLen];
        m_lMinPrice = new long[nLen];
        m_lClosePrice = new long[nLen];
        m_lTotal = new long[nLen];

        m_pAvg5 = new long[nLen];
        m_pAvg10 = new long[nLen];
        m_pAvg20 = new long[nLen];
        m_pAvg30 = new long[nLen];

        m_iLine1 = new long[nLen];
        m_iLine2 = new long[nLen];
        m_iLine3 = new long[nLen];
        m_iLine4 = new long[nLen];
    }

    long[] m_lDate;

    long[] m_lOpenPrice;

    long[] m_lMaxPrice;

    long[] m_lMinPrice;

    long[] m_lClosePrice;

    long[] m_lTotal;

    long[] m_pAvg5;

    long[] m_pAvg10;

    long[] m_pAvg20;

    long[] m_pAvg30;

    long[] m_iLine1;

    long[] m_iLine2;

    long[] m_iLine3;

    long[] m_iLine4;
}
