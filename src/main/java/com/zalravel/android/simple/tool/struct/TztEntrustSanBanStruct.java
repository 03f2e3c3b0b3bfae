/*
 * Extends the common order fields with third-board data: stock account, counterparty seat, deal
 * quantity, contract number and counterparty branch, each a string stored as given.
 */
package com.zalravel.android.simple.tool.struct;

/**
 * Each getter returns null until its setter runs, and the inherited isEntrustStructEmpty still
 * checks only the stock code.
 */
public class TztEntrustSanBanStruct extends TztEntrustTradeStruct {
	
	//三板账号
	private String StockAccount;

    //对手方席位
	private String OPPOSEATNO;
	
	//成交数量
	private String CONFERNUM;
	
	//三板合同编号
	private String CONFERNO;
	
	//对手方券商营业部
	private String oppclientno;
	
	public String getStockAccount() {
		return StockAccount;
	}


	public void setStockAccount(String stockAccount) {
		StockAccount = stockAccount;
	}


	public String getOPPOSEATNO() {
		return OPPOSEATNO;
	}


	public void setOPPOSEATNO(String oPPOSEATNO) {
		OPPOSEATNO = oPPOSEATNO;
	}


	public String getCONFERNUM() {
		return CONFERNUM;
	}


	public void setCONFERNUM(String cONFERNUM) {
		CONFERNUM = cONFERNUM;
	}


	public String getCONFERNO() {
		return CONFERNO;
	}


	public void setCONFERNO(String cONFERNO) {
		CONFERNO = cONFERNO;
	}


	public String getOppclientno() {
		return oppclientno;
	}


	public void setOppclientno(String oppclientno) {
		this.oppclientno = oppclientno;
	}
}
