/*
 * Adds four string order fields on top of TztEntrustTradeStruct, which still supplies the account,
 * code, price, volume and the emptiness check.
 */
package com.zalravel.android.simple.tool.struct;

public class TztEntrustHKTradeStruct extends TztEntrustTradeStruct {
	//业务类型
	private String ENTRUSTTYPE;
	
	/**
	 * TIMETYPE and timeinforce are separate fields; setting one leaves the other unchanged.
	 */
	private String TIMETYPE;
	//方式
	
	private String timeinforce;
	
	private String PRICELEVELS;
	
	
	public String getENTRUSTTYPE() {
		return ENTRUSTTYPE;
	}
	public void setENTRUSTTYPE(String eNTRUSTTYPE) {
		ENTRUSTTYPE = eNTRUSTTYPE;
	}
	public String getTimeinforce() {
		return timeinforce;
	}
	public void setTimeinforce(String timeinforce) {
		this.timeinforce = timeinforce;
	}
	public String getTIMETYPE() {
		return TIMETYPE;
	}
	public void setTIMETYPE(String tIMETYPE) {
		TIMETYPE = tIMETYPE;
	}
	public String getPRICELEVELS() {
		return PRICELEVELS;
	}
	public void setPRICELEVELS(String pRICELEVELS) {
		PRICELEVELS = pRICELEVELS;
	}
	
	
	
	
	
}
