/*
 * Holds page layout and behaviour options as public fields, each starting at false or 0, with
 * getters that return the field unchanged. The show-type integers are only stored here, so which
 * values mean something is decided by the pages that read them. Setting a field after the object
 * is handed out changes what every later getter call returns.
 */
package com.zalravel.android.simple.base;

/**
 * 页面属性设置（由配置的 getPageAttrSet 给出）。
 */
public class TztPageAttrSet {
	/** 使用 2013 协议 */
	public boolean bProtocol2013 = false;
	/** 首页显示方式 */
	public int nRootShowType = 0;
	/** 交易买卖页显示方式 */
	public int nTradeBuySellShowType = 0;
	/** 基金买卖页显示方式 */
	public int nTradeFundBuySellShowType = 0;
	/** 资讯列表显示方式 */
	public int nInfoListShowType = 0;
	/** 银证转账页显示方式 */
	public int nTradeTransferBankShowType = 0;
	/** 使用本地自选股 */
	public boolean bIsNeedLocalUserStock = false;
	/** 通用版 */
	public boolean bIsGeneralEdition = false;
	/** 网页数据加密传输 */
	public boolean bTransferDataEncrypt = false;

	public TztPageAttrSet() {
	}

	public boolean getIsProtocol2013() {
		return bProtocol2013;
	}

	public int getRootShowType() {
		return nRootShowType;
	}

	public int getTradeBuySellShowType() {
		return nTradeBuySellShowType;
	}

	public int getTradeFundBuySellShowType() {
		return nTradeFundBuySellShowType;
	}

	public int getTradeTransferBankShowType() {
		return nTradeTransferBankShowType;
	}

	public int getInfoListShowType() {
		return nInfoListShowType;
	}

	public boolean IsNeedLocalUserStock() {
		return bIsNeedLocalUserStock;
	}

	public boolean bIsGeneralEdition() {
		return bIsGeneralEdition;
	}

	public boolean bTransferDataEncrypt() {
		return bTransferDataEncrypt;
	}
}
