/*
 * Overrides the hooks of TztTradeXJLCActivity for the refinancing pages. Only the title and the
 * submit action change with pageInfo.m_nPageType. The query action 5730, the margin-trading token
 * type and Rc.curRZRQAccount are the same for every page type.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;

/**
 * 转融通(4082 转融券预约申请、4083 费率查询、4086 专项头寸申报、12350 证券出借)：
 * 进入页面查询转融通信息(5730)，应答中与控件tag同名的字段填入控件；
 * 确认后按页面提交(5731 预约申请、5733 头寸申报、5734 证券出借；4083 提交费率查询5732)，
 * 输入控件的tag即请求字段名。请求使用融资融券Token。
 * 界面由 tzt_UIConfigView.ini 的 tzttradezrt_* / tzttraderzrq_zxtcsb / tzttraderzrq_zqcj 描述。
 */
public class TztTradeZRTLayout extends TztTradeXJLCActivity {

	public TztTradeZRTLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		// Any page type not listed gets the generic title, so a new page type shows it until a
		// case is added here.
		switch (pageInfo.m_nPageType) {
		case 4082:
			return "转融券预约申请";
		case 4083:
			return "转融通费率查询";
		case 4086:
			return "专项头寸申报";
		case 12350:
			return "证券出借";
		default:
			return "转融通";
		}
	}

	@Override
	protected int getQueryAction() {
		return 5730;
	}

	@Override
	protected int getTokenType() {
		return Req.TOKENTYPE_RZRQ;
	}

	@Override
	protected Account getAccount() {
		return Rc.curRZRQAccount;
	}

	@Override
	protected int getSubmitAction() {
		// Every page type other than 4083, 4086 and 12350, including 4082, submits with 5731; for
		// example, 12350 yields 5734.
		switch (pageInfo.m_nPageType) {
		case 4083:
			return 5732;
		case 4086:
			return 5733;
		case 12350:
			return 5734;
		default:
			return 5731;
		}
	}
}
