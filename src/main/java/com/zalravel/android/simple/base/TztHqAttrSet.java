/*
 * Holds quote display switches as public fields with fixed defaults, read back through plain
 * getters; nothing here loads or checks them, so whoever builds the object sets the fields.
 */
package com.zalravel.android.simple.base;

/**
 * 行情属性设置（由配置的 getHqAttrSet 给出）。
 */
public class TztHqAttrSet {
	/** 最新价按涨跌着色 */
	public boolean bZhongFuBangNewPriceType = false;
	/** 自选股同步的账号类型：0 资金账号，1 客户号，2 手机号，3 网页登录账号 */
	public int nUserStock_TongBuType = 2;
	/** 行情主动推送 */
	public boolean bHqAutoPush = false;

	public TztHqAttrSet() {
	}

	public boolean IsZhongFuBangNewPriceType() {
		return bZhongFuBangNewPriceType;
	}

	public int IsUserStock_TongBuType() {
		return nUserStock_TongBuType;
	}

	public boolean IsHqAutoPush() {
		return bHqAutoPush;
	}
}
