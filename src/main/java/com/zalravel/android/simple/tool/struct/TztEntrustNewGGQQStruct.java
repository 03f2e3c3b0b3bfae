/*
 * Carries one option order as strings: option code, option type, entrust property, price, volume,
 * covered flag, open/close type, direction and account fields, all null until set and stored
 * without checks. Like TztEntrustGGQQStruct it does not extend TztEntrustTradeStruct, so its
 * account fields are its own.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;

public class TztEntrustNewGGQQStruct {
	private String Optioncode;//合约编号
	
	private String Volume;//委托数量
	
	private String Optiontype;//期权类型
	
	private String Entrustprop;//委托类型
	
	private String Price;//委托价格
	
	private String Coveredflag;//备兑标志
	
	private String Octype;//开平仓类型
	
	private String Direction;//买卖方向
	
	private String WTAccount;//委托账号
	
	private String WTAccountType;//委托账号类型
	


	/**
	 * Only Optioncode decides emptiness, so an order with price and volume filled but no option
	 * code still reports empty.
	 */
	public boolean isEntrustStructEmpty(){ 
		return Pub.IsStringEmpty(Optioncode);
	}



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


	public String getEntrustprop() {
		return Entrustprop;
	}


	public void setEntrustprop(String entrustprop) {
		Entrustprop = entrustprop;
	}


	public String getCoveredflag() {
		return Coveredflag;
	}


	public void setCoveredflag(String coveredflag) {
		Coveredflag = coveredflag;
	}


	public String getOctype() {
		return Octype;
	}


	public void setOctype(String octype) {
		Octype = octype;
	}


	public String getDirection() {
		return Direction;
	}


	public void setDirection(String direction) {
		Direction = direction;
	}


	public String getOptioncode() {
		return Optioncode;
	}


	/**
	 * This is the only field isEntrustStructEmpty reads.
	 */
	public void setOptioncode(String optioncode) {
		Optioncode = optioncode;
	}


	public String getOptiontype() {
		return Optiontype;
	}


	public void setOptiontype(String optiontype) {
		Optiontype = optiontype;
	}

}
