package com.zalravel.android.simple.base;

/**
 * 交易页面：定时刷新时组交易请求，切换股票时设置请求的股票代码。
 */
public interface TradeInterface {
	void createJyRefreshReq(boolean IsBg);

	void SetReqStockCode();
}
