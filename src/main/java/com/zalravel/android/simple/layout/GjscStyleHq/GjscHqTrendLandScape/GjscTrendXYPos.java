/*
 * Holds one x position for each data point, sized by the constructor.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class GjscTrendXYPos
{

    int[] m_x; // 实际的数据相对x

    public GjscTrendXYPos(int nLen)
    {
        m_x = new int[nLen];
    }
}
