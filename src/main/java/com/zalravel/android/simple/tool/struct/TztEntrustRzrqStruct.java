/*
 * Extends the common order fields with margin-trading data: a separate account name, credit type,
 * contract number, contact ID and two flags saying whether the contract number and contact ID are
 * shown.
 */
package com.zalravel.android.simple.tool.struct;

public class TztEntrustRzrqStruct extends TztEntrustTradeStruct{
	
	
	//两融用户名
	private String account;
	//融资融券信用类型
	private String CREDITTYPE;
	//融资融券合约编号
	private String CONTRACTNUMBER;
	
	//两融是否显示合约编号
	private boolean bShowCONTRACTNUMBER = false;
	
	//两融的contactId
	private String contactId;
	
	//两融是否显示contactId
	private boolean bShowContactId = false;
	
	
	
	/**
	 * This account is kept apart from the inherited WTAccount; setting one does not change the
	 * other.
	 */
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getCREDITTYPE() {
		return CREDITTYPE;
	}
	public void setCREDITTYPE(String cREDITTYPE) {
		CREDITTYPE = cREDITTYPE;
	}
	public String getCONTRACTNUMBER() {
		return CONTRACTNUMBER;
	}
	public void setCONTRACTNUMBER(String cONTRACTNUMBER) {
		CONTRACTNUMBER = cONTRACTNUMBER;
	}

	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	
	/**
	 * Both show flags start false and change only through their setters.
	 */
	public boolean isShowCONTRACTNUMBER() {
		return bShowCONTRACTNUMBER;
	}
	public void setShowCONTRACTNUMBER(boolean bShowCONTRACTNUMBER) {
		this.bShowCONTRACTNUMBER = bShowCONTRACTNUMBER;
	}
	
	public boolean isShowContactId() {
		return bShowContactId;
	}
	public void setShowContactId(boolean bShowContactId) {
		this.bShowContactId = bShowContactId;
	}
	
}
