/*
 * Contract that lets shared code drive a trade page: rebuild its timed refresh request, set the
 * request's stock code and fill the page from a chosen query row.
 */
package com.zalravel.android.simple.base;

/**
 * 交易页面：定时刷新时组交易请求，切换股票时设置请求的股票代码。
 */
public interface TradeInterface {
	void createJyRefreshReq(boolean IsBg);

	void SetReqStockCode();

	/** 从查询列表选中的一行填入交易页面 */
	void SetReqDwRect(String[][] DwRect, int select, int index);
}
