/*
 * Holds one followed stock entry: name, code and type, plus the price and date it was followed, a
 * range value and a drawing index, all set through the constructors or the OnSet methods.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;

/**
 * 
 * @ClassName: AttentionStockStruct 
 * @Description: 收藏数据结构体
 */
public class AttentionStockStruct {
    public String m_StockName = "";  //股票名称
	public String m_StockCode = "" ; 		//股票代码
	public int m_StockType ;  		//股票类型
	
	public double m_AttentionPrice = 0.0;		//关注价格
	public String m_AttentionDate = "";		//关注日期
	
	public double m_Range;//组合涨幅
	
	/**
	 * Stays -1 until OnSetRangeIndex assigns a slot.
	 */
	public int m_nRangeIndex = -1;//canvas 画图的数据序号
	
	public AttentionStockStruct () {
	}
	
	public AttentionStockStruct (String stockName, String stockCode, int stockType) {
	    m_StockName = stockName;
	    m_StockCode = stockCode;
	    m_StockType = stockType;
    }
	
	public AttentionStockStruct (String stockName, String stockCode, int stockType, double attentionPrice, String attentiongDate) {
        m_StockName = stockName;
        m_StockCode = stockCode;
        m_StockType = stockType;
        m_AttentionPrice = attentionPrice;
        m_AttentionDate = attentiongDate;
    }
	
	/**
	 * Builds from text fields: the type goes through Pub.parseInt and the price through
	 * Pub.GetDouble, passing 0.0 as the fallback.
	 */
	public AttentionStockStruct (String stockName, String stockCode, String stockType, String attentionPrice, String attentiongDate) {
        m_StockName = stockName;
        m_StockCode = stockCode;
        m_StockType = Pub.parseInt(stockType);
        m_AttentionPrice = Pub.GetDouble(attentionPrice, 0.0);
        m_AttentionDate = attentiongDate;
    }
	
	/**
	 * The two OnSetAttentionStock overloads change separate field pairs and leave the name and the
	 * other pair as they were.
	 */
	public void OnSetAttentionStock(String stockCode, int stockType) {
        m_StockCode = stockCode;
        m_StockType = stockType;
    }
	
	public void OnSetAttentionStock(double attentionPrice, String attentiongDate) {
        m_AttentionPrice = attentionPrice;
        m_AttentionDate = attentiongDate;
    }
	
	public void OnSetRange(double range) {
        m_Range = range;
    }
	
	public void OnSetRangeIndex(int index) {
        m_nRangeIndex = index;
    }
	
}
