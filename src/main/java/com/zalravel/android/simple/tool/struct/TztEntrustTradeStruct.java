/*
 * Holds the fields shared by the HK, margin and third-board order types: account and account type,
 * stock code, price, volume, direction, price type and batch entrust data, all strings stored as
 * given and null until set.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;

public class TztEntrustTradeStruct {
	
	private String mWTAccountType; //委托账号类型
	
	private String mWTAccount;   	//委托账号
	
	private String mStockCode;		//股票代码
	
	private String mPrice;			//委托价格
	
	private String mVolume;			//委托数量
	
	private String mDirection;		//委托方向
	
	/**
	 * Kept as one opaque string; nothing here parses it.
	 */
	private String mCommBatchEntrustInfo;//批量委托的数据
	
	private String mPriceType;			//委托类型
	
	/**
	 * Reads only mStockCode, so subclasses inherit a check that ignores their extra fields, e.g.
	 * an HK order with ENTRUSTTYPE set but no code counts as empty.
	 */
	public boolean isEntrustStructEmpty(){ 
		return Pub.IsStringEmpty(mStockCode);
	}
	
	
	public String getWTAccountType() {
		return mWTAccountType;
	}
	public void setWTAccountType(String mWTAccountType) {
		this.mWTAccountType = mWTAccountType;
	}
	public String getWTAccount() {
		return mWTAccount;
	}
	public void setWTAccount(String mWTAccount) {
		this.mWTAccount = mWTAccount;
	}
	public String getStockCode() {
		return mStockCode;
	}
	public void setStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}
	public String getPrice() {
		return mPrice;
	}
	public void setPrice(String mPrice) {
		this.mPrice = mPrice;
	}
	public String getVolume() {
		return mVolume;
	}
	public void setVolume(String mVolume) {
		this.mVolume = mVolume;
	}
	public String getDirection() {
		return mDirection;
	}
	public void setDirection(String mDirection) {
		this.mDirection = mDirection;
	}


	public String getCommBatchEntrustInfo() {
		return mCommBatchEntrustInfo;
	}


	public void setCommBatchEntrustInfo(String mCommBatchEntrustInfo) {
		this.mCommBatchEntrustInfo = mCommBatchEntrustInfo;
	}


	public String getPriceType() {
		return mPriceType;
	}


	public void setPriceType(String mPriceType) {
		this.mPriceType = mPriceType;
	}
	
}
