/*
 * Holds the series for each point of the trend chart: price, average, per-tick volume and total
 * volume, each sized to the count given to the constructor. The holding-volume, lead-indicator and
 * flag arrays are left null here.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class GjscTrendResultData
{

    public GjscTrendResultData(int nLen)
    {
        m_pNew = new long[nLen];
        m_pAvg = new long[nLen];
        m_Volume = new long[nLen];
        m_TotalVolume = new long[nLen];
    }

    long[] m_pNew; // 现价

    long[] m_pAvg; // 均价

    long[] m_Volume; // 瞬时量

    long[] m_TotalVolume;

    long[] m_ChiCangLiang; // 持仓量

    int[] m_LeadIndicate; // 领先指示

    boolean[] m_bInfoFlag;
}
