/*
 * Loads the current customer's contact details into the form and sends the edited values back, by
 * filling in the parent cash-management page's hooks for title, query action, submit action,
 * request body and query answer. The m_AyInfoItem table links each editable view tag to its
 * request field and its confirm label. setData for 188, onQueryAnswer and OnCheckConfirm all walk
 * that table in the same order. OnCheckConfirm validates the input before it opens the confirm
 * dialog.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 用户信息修改(2148)：进入时查询客户资料(187)，修改联系电话、手机、地址、邮编、邮箱后确认提交(188)。
 * 界面由 tzt_UIConfigView.ini 的 tzttrade_userinfo_modify 描述。查询、确认、提交的流程同现金理财页。
 */
public class TztChangeUserInfoLayout extends TztTradeXJLCActivity {

	/** 可修改的项：控件tag、请求字段名、提示名 */
	private static final String[][] m_AyInfoItem = {
			{ "userinfo_mobile", "MobileTel", "手机号码" },
			{ "userinfo_phone", "Phone", "联系电话" },
			{ "userinfo_address", "Address", "联系地址" },
			{ "userinfo_postcode", "PostCode", "邮政编码" },
			{ "userinfo_email", "Email", "电子邮箱" } };

	public TztChangeUserInfoLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		return "用户信息修改";
	}

	@Override
	protected int getQueryAction() {
		return 187;
	}

	@Override
	protected int getSubmitAction() {
		return 188;
	}

	@Override
	public void createReq(boolean IsBg) {
		// A new query is built only while m_bHaveSending is false, so pressing the query button
		// again while a request is marked in flight sends nothing.
		if (!m_bHaveSending)
			super.createReq(IsBg);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			// With no selected account, the request goes out without an Account field.
			if (Rc.curAccount != null)
				req.SetString("Account", Rc.curAccount.account);
			// Only the submit (188) carries the edited fields; the query sends just the function
			// and the account.
			if (req.action == 188) {
				for (int i = 0; i < m_AyInfoItem.length; i++) {
					req.SetString(m_AyInfoItem[i][1], TztDealSysView.getText(this, m_AyInfoItem[i][0]));
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// All fields are set on req itself, so the returned body is null.
		return null;
	}

	@Override
	protected void onQueryAnswer(Req req) {
		// If the answer has no Account, the locally selected account is shown, or an empty string
		// when there is none.
		TztDealSysView.setText(this, "userinfo_account", req.Ans.GetString("Account",
				Rc.curAccount != null ? Rc.curAccount.account : ""));
		TztDealSysView.setText(this, "userinfo_name", req.Ans.GetString("UserName", ""));
		for (int i = 0; i < m_AyInfoItem.length; i++) {
			// A field missing from the answer blanks its view, so values from an earlier answer
			// never remain.
			TztDealSysView.setText(this, m_AyInfoItem[i][0], req.Ans.GetString(m_AyInfoItem[i][1], ""));
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		// Button action 1105 reissues the query in the foreground (IsBg false); every other button
		// goes to the parent.
		if (hs.m_nAcrion == 1105)
			createReq(false);
		else
			super.onbtnClicked(hs);
	}

	/** 检查输入并弹出确认框 */
	@Override
	protected void OnCheckConfirm() {
		String sMobile = TztDealSysView.getText(this, "userinfo_mobile");
		// Empty fields pass every check, so a user may leave a field blank; only non-empty values
		// are validated.
		if (!Pub.IsStringEmpty(sMobile) && !Pub.IsPhoneNum(sMobile)) {
			startDialog(941, "提示信息", "手机号码格式不正确", 3);
			return;
		}
		String sPostCode = TztDealSysView.getText(this, "userinfo_postcode");
		// For example, "10008" is rejected for having five characters, and a six-character value
		// is rejected if it is not all digits.
		if (!Pub.IsStringEmpty(sPostCode) && (sPostCode.length() != 6 || !Pub.IsNumber(sPostCode))) {
			startDialog(941, "提示信息", "邮政编码应为6位数字", 3);
			return;
		}
		String sEmail = TztDealSysView.getText(this, "userinfo_email");
		// indexOf returns -1 when there is no '@' and 0 when the value starts with '@', and both
		// are rejected; "a@x" gives 1 and passes.
		if (!Pub.IsStringEmpty(sEmail) && sEmail.indexOf('@') <= 0) {
			startDialog(941, "提示信息", "电子邮箱格式不正确", 3);
			return;
		}
		String strMsg = "";
		for (int i = 0; i < m_AyInfoItem.length; i++) {
			strMsg += m_AyInfoItem[i][2] + ":" + TztDealSysView.getText(this, m_AyInfoItem[i][0]) + "\r\n";
		}
		// The dialog id is the page type, which is the value this package's confirm handling
		// matches on, as TztTradeBJHGBuy.DealDialogAction shows.
		startDialog(pageInfo.m_nPageType, "确认修改用户信息", strMsg, 0);
	}
}
