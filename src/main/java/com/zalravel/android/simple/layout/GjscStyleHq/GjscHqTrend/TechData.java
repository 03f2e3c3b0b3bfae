/*
 * Holds one series of price bars as parallel arrays, one slot per bar, all sized by the
 * constructor argument. The price, volume, settlement and Gzzl columns start at zero. The colour
 * columns start at preset colours, so a caller only needs to overwrite the slots that differ.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.app.Pub;

import java.util.Arrays;

public class TechData
{
    public long[] m_lDate; //时间
    public long[] m_lOpenPrice; //开盘价
    public long[] m_lMaxPrice; //高值
    public long[] m_lMinPrice; //低值
    public long[] m_lClosePrice; //收盘价
    public long[] m_lTotal; //成交量
    public long[] m_lSettlementPrice; //结算价
    public int[] m_lColors; //颜色
    public long[] m_lDpcw;
    public long[] m_lGzzlJz;//国债指令Gzzl的收益净值
    public long[] m_lGzzlZl;//国债指令Gzzl的折利
    public long[] m_lGzzlDh;   //国债指令Gzzl的到期日价格
    public long[] m_lGzzlZh;   //国债指令Gzzl的折合率(%)
    public long[] m_lGzzlSh;  //国债指令Gzzl的剩余份额
    public long[] m_lGzzlZlColors;//国债指令Gzzl的折利Color
    public long[] m_lGzzlDhColors;   //国债指令Gzzl的到期日价格Color
    public long[] m_lGzzlZhColors;   //国债指令Gzzl的折合率(%)Color
    public long[] m_lGzzlShColors;  //国债指令Gzzl的剩余份额Color
    public String[] m_pBS; //买卖标志
    /**
     * Every array gets the same length nLen, so index i refers to the same bar in each column; a
     * negative nLen throws NegativeArraySizeException and zero gives empty arrays.
     */
    public TechData(int nLen)
    {
        m_lDate = new long[nLen]; //时间
        m_lOpenPrice = new long[nLen]; //开盘价
        m_lMaxPrice = new long[nLen]; //高值
        m_lMinPrice = new long[nLen]; //低值
        m_lClosePrice = new long[nLen]; //收盘价
        m_lTotal = new long[nLen]; //成交量
        m_lSettlementPrice = new long[nLen]; //结算价
        m_lColors = new int[nLen]; //颜色
        // Per-bar colours default to the normal font colour rather than 0, which would be a
        // transparent colour value.
        Arrays.fill(m_lColors, Pub.fontColor);
        m_lDpcw = new long[nLen];
        m_lGzzlJz = new long[nLen];//国债指令Gzzl的收益净值
        m_lGzzlZl = new long[nLen];//国债指令Gzzl的折利
        m_lGzzlDh = new long[nLen];   //国债指令Gzzl的到期日价格
        m_lGzzlZh = new long[nLen];   //国债指令Gzzl的折合率(%)
        m_lGzzlSh = new long[nLen];  //国债指令Gzzl的剩余份额
        // These Gzzl colour columns are long arrays filled with int colour constants, so a reader
        // must cast each value back to int before using it as a colour.
        m_lGzzlZlColors = new long[nLen];//国债指令Gzzl的折利Color
        m_lGzzlDhColors = new long[nLen];   //国债指令Gzzl的到期日价格Color
        m_lGzzlZhColors = new long[nLen];   //国债指令Gzzl的折合率(%)Color
        m_lGzzlShColors = new long[nLen];  //国债指令Gzzl的剩余份额Color
        // All four Gzzl colour columns default to PingPanColor instead of the font colour used for
        // m_lColors.
        Arrays.fill(m_lGzzlZlColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlDhColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlZhColors, Pub.PingPanColor);
        Arrays.fill(m_lGzzlShColors, Pub.PingPanColor);
    }
}
