/*
 * Holds computed results for a run of bars as parallel zero-filled long arrays. It pairs the raw
 * date, price and volume columns with four m_pAvg series and four m_iLine series, all indexed by
 * the same bar position.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class TechResultData
{
    public long[] m_lDate; //时间
    public long[] m_lOpenPrice; //开盘价
    public long[] m_lMaxPrice; //高值
    public long[] m_lMinPrice; //低值
    public long[] m_lClosePrice; //收盘价
    public long[] m_lTotal; //成交量
    public long[] m_pAvg5;
    public long[] m_pAvg10;
    public long[] m_pAvg20;
    public long[] m_pAvg30;
    public long[] m_iLine1;
    public long[] m_iLine2;
    public long[] m_iLine3;
    public long[] m_iLine4;

    /**
     * Each column has length nLen, so one index addresses the same bar in every array.
     */
    public TechResultData(int nLen)
    {
        m_lDate = new long[nLen]; //时间
        m_lOpenPrice = new long[nLen]; //开盘价
        m_lMaxPrice = new long[nLen]; //高值
        m_lMinPrice = new long[nLen]; //低值
        m_lClosePrice = new long[nLen]; //收盘价
        m_lTotal = new long[nLen]; //成交量
        m_pAvg5 = new long[nLen];
        m_pAvg10 = new long[nLen];
        m_pAvg20 = new long[nLen];
        m_pAvg30 = new long[nLen];
        m_iLine1 = new long[nLen];
        m_iLine2 = new long[nLen];
        m_iLine3 = new long[nLen];
        m_iLine4 = new long[nLen];
    }
}
