package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

/**
 * Parallel int arrays of length nLen. m_x[i] is the shared x coordinate for every y series at
 * index i.
 */
class TechXYPos
{
    int[] m_x;
    int[] m_ypAvg5;
    int[] m_ypAvg10;
    int[] m_ypAvg20;
    int[] m_ypAvg30;
    int[] m_yiLine1;
    int[] m_yiLine2;
    int[] m_yiLine3;
    int[] m_yiLine4;

    public TechXYPos(int nLen)
    {
        m_x = new int[nLen];
        m_ypAvg5 = new int[nLen];
        m_ypAvg10 = new int[nLen];
        m_ypAvg20 = new int[nLen];
        m_ypAvg30 = new int[nLen];
        m_yiLine1 = new int[nLen];
        m_yiLine2 = new int[nLen];
        m_yiLine3 = new int[nLen];
        m_yiLine4 = new int[nLen];
    }
}
