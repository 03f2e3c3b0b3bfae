/*
 * Carries the string fields of one option order, such as contract, stock code, volume, price,
 * direction and account data, through plain getters and setters with no parsing or checks; every
 * field is null until set. It does not extend TztEntrustTradeStruct and keeps its own account
 * fields.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;

public class TztEntrustGGQQStruct {
	
	private String ContactID;//合约编号
	
	private String StockCode;//股票代码
	
	private String Volume;//委托数量
	
	private String Price;//委托价格
	
	private String Businessactivity;//业务种类
	
	private String Direction;//买入、卖出
   
	private String WTAccount;//委托账号
	
	private String WTAccountType;//委托账号类型
	
	private String KHBranch;//客户营业部
	
	private String UserCode;//用户姓名
	
	private String fundaccount;//资金账号
	

	/**
	 * Emptiness depends on ContactID alone, so an order with a stock code but no contract ID still
	 * counts as empty; Pub.IsStringEmpty decides what empty means.
	 */
	public boolean isEntrustStructEmpty(){ 
		return Pub.IsStringEmpty(ContactID);
	}

	
	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
	
	public String getFundaccount() {
		return fundaccount;
	}

	public void setFundaccount(String fundaccount) {
		this.fundaccount = fundaccount;
	}
	
	/**
	 * WTAccount and WTAccountType are independent; setting one does not touch the other.
	 */
	public String getWTAccount() {
		return WTAccount;
	}

	public void setWTAccount(String wTAccount) {
		WTAccount = wTAccount;
	}

	public String getWTAccountType() {
		return WTAccountType;
	}


	public void setWTAccountType(String wTAccountType) {
		WTAccountType = wTAccountType;
	}


	public String getContactID() {
		return ContactID;
	}

	public void setContactID(String contactID) {
		ContactID = contactID;
	}

	public String getStockCode() {
		return StockCode;
	}

	public void setStockCode(String stockCode) {
		StockCode = stockCode;
	}

	public String getVolume() {
		return Volume;
	}

	public void setVolume(String volume) {
		Volume = volume;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getBusinessactivity() {
		return Businessactivity;
	}

	public void setBusinessactivity(String businessactivity) {
		Businessactivity = businessactivity;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}


	public String getKHBranch() {
		return KHBranch;
	}


	public void setKHBranch(String kHBranch) {
		KHBranch = kHBranch;
	}
}
