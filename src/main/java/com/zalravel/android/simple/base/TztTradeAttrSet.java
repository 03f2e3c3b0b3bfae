/*
 * Holds trade feature switches as public fields with getters that return them as stored. Every
 * boolean defaults to false. The push binding type starts at 0 and the message service link type
 * at 2, so code that never sets it gets the link numbered 2 in the field's comment. Nothing here
 * limits the integers to their documented ranges.
 */
package com.zalravel.android.simple.base;

/**
 * 交易属性设置（由配置的 getTradeAttrSet 给出）。
 */
public class TztTradeAttrSet {
	/** 担保品划转用 7112 请求 */
	public boolean bDanBaoTransfer_Req7112 = false;
	/** 有三板撤单 */
	public boolean bHaveSanBanCheDan = false;
	/** 三板意向单确认走网页 */
	public boolean bSanBanQueRen_WebYiXianDan = false;
	/** 港股通买卖用 5112 查可买数量 */
	public boolean bHKJyBuyorSell_Req5112 = false;
	/** 推送绑定账号类型：0 资金账号，1 客户号 */
	public int nAutoPush_44800BangDingType = 0;
	/** 消息服务使用的链路：0 行情，1 交易，2 资讯 */
	public int nMsgServiceLinkType = 2;
	/** 退市整理期协议 */
	public boolean bTuiShiZhengLiQianXieYi = false;
	/** 三板意向单 */
	public boolean bSanBan_YiXiangDan = false;

	public TztTradeAttrSet() {
	}

	public boolean IsDanBaoTransfer_Req7112() {
		return bDanBaoTransfer_Req7112;
	}

	public boolean IsHaveSanBanCheDan() {
		return bHaveSanBanCheDan;
	}

	public boolean IsSanBanQueRen_WebYiXianDan() {
		return bSanBanQueRen_WebYiXianDan;
	}

	public boolean IsHKJyBuyorSell_Req5112() {
		return bHKJyBuyorSell_Req5112;
	}

	public int getAutoPush_44800BangDingType() {
		return nAutoPush_44800BangDingType;
	}

	public int getMsgServiceLinkType() {
		return nMsgServiceLinkType;
	}

	public boolean IsTuiShiZhengLiQianXieYi() {
		return bTuiShiZhengLiQianXieYi;
	}

	public boolean IsSanBan_YiXiangDan() {
		return bSanBan_YiXiangDan;
	}
}
