/*
 * Caches one stock-ranking row's name, code, change, latest-price and pending-change text views
 * plus a Shanghai-Hong Kong Connect icon for adapter reuse.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class GjHqPaiMingInfoHolder {
	/**
	 * 股票名称
	 */
	public TextView tztStockCodeName;
	
	/**
	 * 股票代码
	 */
	public TextView tztStockCode;
	
	/**
	 * 涨跌幅
	 */
	public TextView tztUpPrice;
	
	/**
	 * 最新
	 */
	public TextView tztZuixinPrice;
	
	/**
	 * 是否是沪港通
	 */
	public ImageView tztStockCodeHKImage;
	
	/**
	 * 将要变更的信息
	 */
	public TextView tztTextWillchange;
}
