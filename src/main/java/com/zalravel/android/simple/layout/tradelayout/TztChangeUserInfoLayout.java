package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 用户信息修改(2148)：进入时查询客户资料(187)，修改联系电话、手机、地址、邮编、邮箱后确认提交(188)。
 * 界面由 tzt_UIConfigView.ini 的 tzttrade_userinfo_modify 描述。
 */
public class TztChangeUserInfoLayout extends LayoutBase {

	/** 可修改的项：控件tag、请求字段名、提示名 */
	private static final String[][] m_AyInfoItem = {
			{ "userinfo_mobile", "MobileTel", "手机号码" },
			{ "userinfo_phone", "Phone", "联系电话" },
			{ "userinfo_address", "Address", "联系地址" },
			{ "userinfo_postcode", "PostCode", "邮政编码" },
			{ "userinfo_email", "Email", "电子邮箱" } };

	public TztChangeUserInfoLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			addView(newTopTextView(pageInfo.m_sTitle));
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = "用户信息修改";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void createReq(boolean IsBg) {
		if (m_bHaveSending)
			return;
		Req req = new Req(187, 1, this);
		m_bHaveSending = true;
		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			if (Rc.curAccount != null)
				req.SetString("Account", Rc.curAccount.account);
			if (req.action == 188) {
				for (int i = 0; i < m_AyInfoItem.length; i++) {
					req.SetString(m_AyInfoItem[i][1], TztDealSysView.getText(this, m_AyInfoItem[i][0]));
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 187:
		case 188:
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	@Override
	public void doDealAfterGetData(Req req) {
		if (req.action == 187) {
			TztDealSysView.setText(this, "userinfo_account", req.Ans.GetString("Account",
					Rc.curAccount != null ? Rc.curAccount.account : ""));
			TztDealSysView.setText(this, "userinfo_name", req.Ans.GetString("UserName", ""));
			for (int i = 0; i < m_AyInfoItem.length; i++) {
				TztDealSysView.setText(this, m_AyInfoItem[i][0], req.Ans.GetString(m_AyInfoItem[i][1], ""));
			}
		} else if (req.action == 188) {
			String sMsg = req.errorMsg;
			if (Pub.IsStringEmpty(sMsg))
				sMsg = "用户信息修改成功";
			startDialog(941, "提示信息", sMsg, 1);
			createReq(true);
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm();
			break;
		case 1105:
		case 1112:
			createReq(false);
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/** 检查输入并弹出确认框 */
	private void OnCheckConfirm() {
		String sMobile = TztDealSysView.getText(this, "userinfo_mobile");
		if (!Pub.IsStringEmpty(sMobile) && !Pub.IsPhoneNum(sMobile)) {
			startDialog(941, "提示信息", "手机号码格式不正确", 3);
			return;
		}
		String sPostCode = TztDealSysView.getText(this, "userinfo_postcode");
		if (!Pub.IsStringEmpty(sPostCode) && (sPostCode.length() != 6 || !Pub.IsNumber(sPostCode))) {
			startDialog(941, "提示信息", "邮政编码应为6位数字", 3);
			return;
		}
		String sEmail = TztDealSysView.getText(this, "userinfo_email");
		if (!Pub.IsStringEmpty(sEmail) && sEmail.indexOf('@') <= 0) {
			startDialog(941, "提示信息", "电子邮箱格式不正确", 3);
			return;
		}
		String strMsg = "";
		for (int i = 0; i < m_AyInfoItem.length; i++) {
			strMsg += m_AyInfoItem[i][2] + ":" + TztDealSysView.getText(this, m_AyInfoItem[i][0]) + "\r\n";
		}
		startDialog(pageInfo.m_nPageType, "确认修改用户信息", strMsg, 0);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nKeyCode == 23 && nAction == pageInfo.m_nPageType) {
			Req req = new Req(188, 1, this);
			m_bHaveSending = true;
			req.IsBg = false;
			req.sendData();
		} else
			super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
			sendData(false, true, 100);
		m_bHaveSending = false;
		if (req.errorNo < 0)
			startDialog(941, "", msg, 3);
	}
}
