/*
 * Futures settings page that reuses the cash-management flow with query 5705, submit 5706, the
 * futures token and Rc.curFuturesAccount, whose account number the inherited setData sends as
 * Account.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;

/**
 * 期货设置(4706)：查询期货账户设置(5705)，应答中与控件tag同名的字段填入控件；
 * 确认后提交修改(5706)，输入控件的tag即请求字段名。请求使用期货Token。
 * 界面由 tzt_UIConfigView.ini 的 tzttradefutures_setting 描述。
 */
public class TztTradeFuturesLayout extends TztTradeXJLCActivity {

	public TztTradeFuturesLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		return "期货设置";
	}

	@Override
	protected int getQueryAction() {
		return 5705;
	}

	/**
	 * sendReq builds every request with this token, so the futures order subclass uses it too.
	 */
	@Override
	protected int getTokenType() {
		return Req.TOKENTYPE_QH;
	}

	@Override
	protected Account getAccount() {
		return Rc.curFuturesAccount;
	}

	@Override
	protected int getSubmitAction() {
		return 5706;
	}
}
