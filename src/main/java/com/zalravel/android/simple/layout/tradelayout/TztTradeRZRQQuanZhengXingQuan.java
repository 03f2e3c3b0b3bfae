/*
 * Reuses the bond pledge flow unchanged and supplies only hook values: its own view config, tag
 * prefix qz_, label, margin-trading token, DIRECTION 51 for the 6001 query and submit action 7110.
 * The base constructor calls onInit, so these hooks return constants rather than reading fields.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

/**
 * 融资融券权证行权(4049)：输入权证代码查询信用股东账号(150)，选择账号后查询可行权数量(6001)，
 * 确认后提交行权委托(7110)。请求使用融资融券Token；流程同债券质押(TztTradeFundZhaiQuan)。
 * 界面由 tzt_UIConfigView.ini 的 tzttraderzrq_qzxq 描述。
 */
public class TztTradeRZRQQuanZhengXingQuan extends TztTradeFundZhaiQuan {

	public TztTradeRZRQQuanZhengXingQuan(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		return "权证行权";
	}

	@Override
	protected String getViewSys() {
		return "tzttraderzrq_qzxq";
	}

	@Override
	protected String getTagPre() {
		return "qz_";
	}

	@Override
	protected String getKind() {
		return "权证";
	}

	@Override
	protected int getTokenType() {
		return Req.TOKENTYPE_RZRQ;
	}

	@Override
	protected String getDirection() {
		return "51";
	}

	@Override
	protected int getSubmitAction() {
		return 7110;
	}
}
