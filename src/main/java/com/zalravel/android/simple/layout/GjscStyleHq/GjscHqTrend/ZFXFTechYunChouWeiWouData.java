/*
 * Holds the working columns for one calculation over a run of bars, all as parallel zero-filled
 * long arrays. Alongside date, curve values, reference price and upper and lower price lines, it
 * keeps six m_NewPr columns, four m_lNum columns and eighteen m_A columns.
 * ZFXFResultYunChouWeiWouData later carries only a subset of these, namely A1, A7 and A13.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class ZFXFTechYunChouWeiWouData
{
    public long[] m_lDate; //时间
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
    /**
     * m_A1 through m_A18 are working columns indexed by bar like the others; only A1, A7 and A13
     * have counterparts in the result data class.
     */
    public long[] m_A1;
    public long[] m_A2;
    public long[] m_A3;
    public long[] m_A4;
    public long[] m_A5;
    public long[] m_A6;
    public long[] m_A7;
    public long[] m_A8;
    public long[] m_A9;
    public long[] m_A10;
    public long[] m_A11;
    public long[] m_A12;
    public long[] m_A13;
    public long[] m_A14;
    public long[] m_A15;
    public long[] m_A16;
    public long[] m_A17;
    public long[] m_A18;
    /**
     * Allocates all thirty-four arrays with the same length nLen, so a single index stays aligned
     * across every column.
     */
    public ZFXFTechYunChouWeiWouData(int nLen)
    {
        m_lDate = new long[nLen]; //时间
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
        m_A2 = new long[nLen];
        m_A3 = new long[nLen];
        m_A4 = new long[nLen];
        m_A5 = new long[nLen];
        m_A6 = new long[nLen];
        m_A7 = new long[nLen];
        m_A8 = new long[nLen];
        m_A9 = new long[nLen];
        m_A10 = new long[nLen];
        m_A11 = new long[nLen];
        m_A12 = new long[nLen];
        m_A13 = new long[nLen];
        m_A14 = new long[nLen];
        m_A15 = new long[nLen];
        m_A16 = new long[nLen];
        m_A17 = new long[nLen];
        m_A18 = new long[nLen];
    }
}
