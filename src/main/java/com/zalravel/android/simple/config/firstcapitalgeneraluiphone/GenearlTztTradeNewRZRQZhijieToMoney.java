/*
 * Parses the account-position answer for the direct-repayment page. Column indexes are read from
 * the answer into inherited fields, and then queryParse is called.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQZhijieToMoney;

/**
 * 
 * @类名 GenearlTztTradeNewRZRQZhijieToMoney 
 * @功能描述 普通版融资融券-直接还款 布局子页面
 */
public class GenearlTztTradeNewRZRQZhijieToMoney extends TztTradeNewRZRQZhijieToMoney{

	public GenearlTztTradeNewRZRQZhijieToMoney(Activity activity, View view,
			int direction, CRect rect) {
		super(activity, view, direction, rect);
	}
	
	/**
	 * 查询帐户头寸信息
	 */
	@Override
	protected boolean getRZRQ_InquireBalance(Req req) throws Exception {

		// Each index that uses the -1 guard is read only while it is still -1, so once it is set,
		// later answers cannot change it.
		if (DBBLIndex == -1) {
			DBBLIndex = req.Ans.GetInt("dbblindex", -1);// 担保比例
		}

		if (FZJEIndex == -1) {
			FZJEIndex = req.Ans.GetInt("fzjeindex", -1);// 负债金额
		}

		if (FZLXIndex == -1) {
			FZLXIndex = req.Ans.GetInt("fzlxindex", -1);// 负债利息
		}

		// Unlike the other indexes, this one is re-read on every call. It tries the lowercase key
		// first, then the uppercase key, and becomes -1 if neither is present.
		ZJHKIndex = req.Ans.GetInt("zjhkindex", req.Ans.GetInt("ZJHKIndex", -1));

		if (RZRQIndex == -1) {
			RZRQIndex = req.Ans.GetInt("rzrqindex", -1);
		}

		if (MoneyTypeIndex == -1) {
			MoneyTypeIndex = req.Ans.GetInt("moneytypeindex", -1); // 币种
		}

		if (MoneyNameIndex == -1) {
			MoneyNameIndex = req.Ans.GetInt("moneynameindex", -1);// 币种名称
		}

		return queryParse(req);
	}

}
