/*
 * Holds per-bar result values together with screen positions for a chart of two curves and price
 * lines. Two int arrays keep the vertical positions of the lower and upper curves next to their
 * long values. The rest are parallel long arrays indexed by bar, and only A1, A7 and A13 are kept
 * from the A columns of ZFXFTechYunChouWeiWouData.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class ZFXFResultYunChouWeiWouData
{
    public long[] m_lDate; //时间
    /**
     * Positions are int while the matching values at 130 and 131 are long, so index i links a
     * curve value to its vertical position.
     */
    public int[] m_lXiaQuShiXianPosY; //下曲实线的纵坐标
    public int[] m_lShangQuShiXianPosY; //上曲实线的纵坐标
    public long[] m_lXiaQuShiXian; //下曲实线的数值
    public long[] m_lShangQuShiXian; //上曲实线的数值
    public long[] m_lChanKaoJia; //参考价
    public long[] m_lShangJiaTou; //上价格横线
    public long[] m_lXiaJiaTou; //下价格横线
    public long[] m_NewPr1;
    public long[] m_NewPr2;
    public long[] m_NewPr3;
    public long[] m_NewPr4;
    public long[] m_NewPr6;
    public long[] m_NewPr7;
    public long[] m_lNum1;
    public long[] m_lNum2;
    public long[] m_lNum3;
    public long[] m_lNum4;
    public long[] m_A1;
    public long[] m_A7;
    public long[] m_A13;
    /**
     * Every array has length nLen and starts at zero, so a caller fills only the bars it computes.
     */
    public ZFXFResultYunChouWeiWouData(int nLen)
    {
        m_lDate = new long[nLen]; //时间
        m_lXiaQuShiXianPosY = new int[nLen]; //下曲实线的纵坐标
        m_lShangQuShiXianPosY = new int[nLen]; //上曲实线的纵坐标
        m_lXiaQuShiXian = new long[nLen]; //下曲实线的数值
        m_lShangQuShiXian = new long[nLen]; //上曲实线的数值
        m_lChanKaoJia = new long[nLen]; //参考价
        m_lShangJiaTou = new long[nLen]; //上价格横线
        m_lXiaJiaTou = new long[nLen]; //下价格横线
        m_NewPr1 = new long[nLen];
        m_NewPr2 = new long[nLen];
        m_NewPr3 = new long[nLen];
        m_NewPr4 = new long[nLen];
        m_NewPr6 = new long[nLen];
        m_NewPr7 = new long[nLen];
        m_lNum1 = new long[nLen];
        m_lNum2 = new long[nLen];
        m_lNum3 = new long[nLen];
        m_lNum4 = new long[nLen];
        m_A1 = new long[nLen];
        m_A7 = new long[nLen];
        m_A13 = new long[nLen];
    }
}
