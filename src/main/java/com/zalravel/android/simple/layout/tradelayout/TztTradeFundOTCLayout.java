package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 场外(OTC)基金：20010 申购、20011 认购、20012 赎回。
 * 输入6位基金代码后查询基金信息(145)，显示名称、净值、可用资金或可赎回份额，
 * 确认后按页面发送申购(139)、认购(144)、赎回(140)。
 * 界面由 tzt_UIConfigView.ini 的 tzttradefund_otc_* 描述。
 */
public class TztTradeFundOTCLayout extends LayoutBase {

	private String m_sCurFundCode = "";
	private String m_sCompanyCode = "";

	public TztTradeFundOTCLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
			case 20010:
				pageInfo.m_sTitle = "场外基金申购";
				break;
			case 20011:
				pageInfo.m_sTitle = "场外基金认购";
				break;
			case 20012:
				pageInfo.m_sTitle = "场外基金赎回";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			addView(newTopTextView(pageInfo.m_sTitle));
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		View code = findViewWithTag("otc_code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString();
					if (sCode.length() == 6 && !sCode.equals(m_sCurFundCode)) {
						m_sCurFundCode = sCode;
						createReq(false);
					} else if (sCode.length() < 6) {
						m_sCurFundCode = "";
						ClearFundInfo();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	private void ClearFundInfo() {
		m_sCompanyCode = "";
		TztDealSysView.setText(this, "otc_name", "");
		TztDealSysView.setText(this, "otc_price", "");
		TztDealSysView.setText(this, "otc_usable", "");
	}

	@Override
	public void createReq(boolean IsBg) {
		if (Pub.IsStringEmpty(m_sCurFundCode))
			return;
		Req req = new Req(145, 1, this);
		m_bHaveSending = true;
		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("FUNDCODE", m_sCurFundCode);
			switch (req.action) {
			case 145:
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1");
				req.SetString("Direction", pageInfo.m_nPageType == 20012 ? "S" : "B");
				break;
			case 139:
			case 144:
				req.SetString("JJDJGSDM", m_sCompanyCode);
				req.SetString("MONEY", TztDealSysView.getText(this, "otc_amount"));
				break;
			case 140:
				req.SetString("JJDJGSDM", m_sCompanyCode);
				req.SetString("Price", TztDealSysView.getText(this, "otc_amount"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 139:
		case 140:
		case 144:
		case 145:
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
		if (req.action == 145) {
			String sGrid = req.Ans.GetString("Grid");
			String[][] data = Pub.IsStringEmpty(sGrid) ? null : Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			if (data == null || data.length < 2 || data[1] == null) {
				ClearFundInfo();
				startDialog(941, "提示信息", "基金代码不存在", 3);
				return;
			}
			String[] row = data[1];
			int nCode = req.Ans.GetInt("jjdmindex", 0);
			int nName = req.Ans.GetInt("jjmcindex", 1);
			int nCompany = req.Ans.GetInt("JJGSDM", -1);
			int nPrice = req.Ans.GetInt("jjjzindex", -1);
			if (nCode < row.length && !m_sCurFundCode.equals(row[nCode]))
				return;
			m_sCompanyCode = (nCompany >= 0 && nCompany < row.length) ? row[nCompany] : "";
			TztDealSysView.setText(this, "otc_name", nName < row.length ? row[nName] : "");
			TztDealSysView.setText(this, "otc_price", (nPrice >= 0 && nPrice < row.length) ? row[nPrice] : "");
			TztDealSysView.setText(this, "otc_usable", req.Ans.GetString("Usable", ""));
		} else {
			String sMsg = req.errorMsg;
			if (Pub.IsStringEmpty(sMsg))
				sMsg = "委托已提交";
			startDialog(941, "提示信息", sMsg, 1);
			TztDealSysView.setText(this, "otc_amount", "");
			createReq(true);
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm();
			break;
		case 1112:
			m_sCurFundCode = "";
			TztDealSysView.setText(this, "otc_code", "");
			TztDealSysView.setText(this, "otc_amount", "");
			ClearFundInfo();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	private void OnCheckConfirm() {
		if (Pub.IsStringEmpty(m_sCurFundCode) || Pub.IsStringEmpty(TztDealSysView.getText(this, "otc_name"))) {
			startDialog(941, "提示信息", "请输入正确的基金代码", 3);
			return;
		}
		String sAmount = TztDealSysView.getText(this, "otc_amount");
		if (Pub.parseFloat(sAmount) <= 0) {
			startDialog(941, "提示信息", pageInfo.m_nPageType == 20012 ? "请输入赎回份额" : "请输入申购金额", 3);
			return;
		}
		String sMsg = "基金代码:" + m_sCurFundCode + "\r\n基金名称:" + TztDealSysView.getText(this, "otc_name")
				+ "\r\n" + (pageInfo.m_nPageType == 20012 ? "赎回份额:" : "委托金额:") + sAmount + "\r\n";
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg, 0);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nKeyCode == 23 && nAction == pageInfo.m_nPageType) {
			Req req = null;
			switch (nAction) {
			case 20010:
				req = new Req(139, 1, this);
				break;
			case 20011:
				req = new Req(144, 1, this);
				break;
			case 20012:
				req = new Req(140, 1, this);
				break;
			default:
				break;
			}
			if (req != null) {
				m_bHaveSending = true;
				req.IsBg = false;
				req.sendData();
			}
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
