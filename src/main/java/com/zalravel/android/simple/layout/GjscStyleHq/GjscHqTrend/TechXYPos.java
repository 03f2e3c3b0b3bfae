/*
 * Holds integer positions for one run of points: a shared m_x column plus one y column for each
 * m_pAvg and m_iLine series of TechResultData.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class TechXYPos
{
    public int[] m_x;
    public int[] m_ypAvg5;
    public int[] m_ypAvg10;
    public int[] m_ypAvg20;
    public int[] m_ypAvg30;
    public int[] m_yiLine1;
    public int[] m_yiLine2;
    public int[] m_yiLine3;
    public int[] m_yiLine4;

    /**
     * All nine arrays share the length nLen, so point i is drawn at m_x[i] with the matching y
     * value.
     */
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
