/*
 * Holds two money-line series (main force and ShanHu) beside a date column, as parallel long
 * arrays of one shared length.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class ZFXFTechZhiBiaoData
{
    public long[] m_lDate; //时间
    public long[] m_lZhuLiZhiJinXian;    //主力资金线
    public long[] m_lShanHuZhiJinXian;   //山壶资金线
    public ZFXFTechZhiBiaoData(int nLen)
    {
        m_lDate = new long[nLen]; //时间
        m_lZhuLiZhiJinXian = new long[nLen];   //主力资金线
        m_lShanHuZhiJinXian = new long[nLen];  //山壶资金线
    }
}
