/*
 * Over-the-counter fund page for subscription, purchase and redemption, reusing the
 * cash-management query and submit flow. Typing a six-character code into otc_code stores it and
 * sends query 145. onQueryAnswer fills the name, net value and usable fields and keeps the company
 * code. A submit sends that company code with the entered amount. The page type chooses the title,
 * the submit action and the query Direction, and each submit answer clears the amount before the
 * base shows the result and queries again.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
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
 * 界面由 tzt_UIConfigView.ini 的 tzttradefund_otc_* 描述。查询、确认、提交的流程同现金理财页。
 */
public class TztTradeFundOTCLayout extends TztTradeXJLCActivity {

	/**
	 * Code currently shown; empty means no valid code, and createReq sends nothing while it is
	 * empty.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Company code from the last accepted query answer, sent as JJDJGSDM on submit and reset by
	 * ClearFundInfo.
	 */
	private String m_sCompanyCode = "";

	public TztTradeFundOTCLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		switch (pageInfo.m_nPageType) {
		case 20011:
			return "场外基金认购";
		case 20012:
			return "场外基金赎回";
		default:
			return "场外基金申购";
		}
	}

	@Override
	protected int getQueryAction() {
		return 145;
	}

	@Override
	protected int getSubmitAction() {
		switch (pageInfo.m_nPageType) {
		case 20011:
			return 144;
		case 20012:
			return 140;
		default:
			return 139;
		}
	}

	@Override
	public void onInit() {
		// The base constructor calls this method before this class's field initializers run, so
		// the watcher must read the fields only later, when the text changes.
		super.onInit();
		View code = findViewWithTag("otc_code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString();
					// Only a complete six-character code that differs from the current one sends a
					// query, so entering the same code again sends nothing; text longer than six
					// characters changes nothing.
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
	}

	private void ClearFundInfo() {
		m_sCompanyCode = "";
		TztDealSysView.setText(this, "otc_name", "");
		TztDealSysView.setText(this, "otc_price", "");
		TztDealSysView.setText(this, "otc_usable", "");
	}

	@Override
	public void createReq(boolean IsBg) {
		if (!Pub.IsStringEmpty(m_sCurFundCode))
			super.createReq(IsBg);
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
				// Redemption page 20012 sends S, and every other page sends B.
				req.SetString("Direction", pageInfo.m_nPageType == 20012 ? "S" : "B");
				break;
			case 139:
			case 144:
				req.SetString("JJDJGSDM", m_sCompanyCode);
				req.SetString("MONEY", TztDealSysView.getText(this, "otc_amount"));
				break;
			case 140:
				req.SetString("JJDJGSDM", m_sCompanyCode);
				// Redemption sends the otc_amount value under Price, while actions 139 and 144
				// send it as MONEY.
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
	public void doDealAfterGetData(Req req) {
		// Submit answers clear the amount before the base shows the message and sends the query
		// again.
		if (req.action != 145)
			TztDealSysView.setText(this, "otc_amount", "");
		super.doDealAfterGetData(req);
	}

	@Override
	protected void onQueryAnswer(Req req) {
		String sGrid = req.Ans.GetString("Grid");
		String[][] data = Pub.IsStringEmpty(sGrid) ? null : Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		// data[1] is taken as the fund row and row 0 is not read, so an answer with fewer than two
		// rows is reported as an unknown code.
		if (data == null || data.length < 2 || data[1] == null) {
			ClearFundInfo();
			startDialog(941, "提示信息", "基金代码不存在", 3);
			return;
		}
		String[] row = data[1];
		// Column indexes come from the answer and default to 0 for code and 1 for name; -1 for
		// company or net value means the column is absent, so an answer with no jjjzindex leaves
		// otc_price empty.
		int nCode = req.Ans.GetInt("jjdmindex", 0);
		int nName = req.Ans.GetInt("jjmcindex", 1);
		int nCompany = req.Ans.GetInt("JJGSDM", -1);
		int nPrice = req.Ans.GetInt("jjjzindex", -1);
		// Drops an answer whose code no longer matches the typed code, as when the user changed
		// the code while the query was pending.
		if (nCode < row.length && !m_sCurFundCode.equals(row[nCode]))
			return;
		m_sCompanyCode = (nCompany >= 0 && nCompany < row.length) ? row[nCompany] : "";
		TztDealSysView.setText(this, "otc_name", nName < row.length ? row[nName] : "");
		TztDealSysView.setText(this, "otc_price", (nPrice >= 0 && nPrice < row.length) ? row[nPrice] : "");
		TztDealSysView.setText(this, "otc_usable", req.Ans.GetString("Usable", ""));
	}

	@Override
	public void onbtnClicked(Button hs) {
		if (hs.m_nAcrion == 1112) {
			m_sCurFundCode = "";
			TztDealSysView.setText(this, "otc_code", "");
			TztDealSysView.setText(this, "otc_amount", "");
			ClearFundInfo();
		} else
			super.onbtnClicked(hs);
	}

	@Override
	protected void OnCheckConfirm() {
		// An empty name means no query answer has been accepted for this code.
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
		// The dialog id is the page type, which the inherited DealDialogAction matches before it
		// sends getSubmitAction.
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg, 0);
	}
}
