/*
 * Buy page for a quoted repo product. Typing a six-character code sends a product query (150), and
 * its answer fills in the name, rate, term and usable funds; entering an amount and confirming
 * sends the buy (5140). Requests go out only through sendReq, which marks m_bHaveSending, because
 * createReq is empty. getData accepts only these two actions and drops query answers for a code
 * the user has since replaced. After a buy, the product is queried again to refresh its figures.
 * m_sCurCode is shared by the text watcher, the request builder, the answer filter and the
 * validation.
 */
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
 * 报价回购买入(3501)：输入产品代码查询产品信息(150：名称、年收益率、期限、可用资金)，
 * 输入买入金额确认后提交(5140)。
 * 界面由 tzt_UIConfigView.ini 的 tzttradebjhg_buy 描述。
 */
public class TztTradeBJHGBuy extends LayoutBase {

	/**
	 * Holds the code last queried; an empty value means there is no product. It is sent as
	 * StockCode in every request.
	 */
	private String m_sCurCode = "";

	public TztTradeBJHGBuy(Activity activity, View v, int nPageType, CRect pBodyRect) {
		// The title is set before onInit because onInit uses pageInfo.m_sTitle for the top view on
		// non-phone layouts.
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		// PARAM_TITLE overrides the title, and the fixed text is used only when it is empty.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = "报价回购买入";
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
		TztDealSysView.OnInitView(this, "tzttradebjhg_buy", pageInfo.m_nPageType, record);
		View code = findViewWithTag("bjhg_code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString();
					// Six characters that differ from the last query send one request, so setting
					// the same code again sends nothing. Deleting a character clears both the code
					// and the shown info. More than six characters leaves everything as it was.
					if (sCode.length() == 6 && !sCode.equals(m_sCurCode)) {
						m_sCurCode = sCode;
						sendReq(150);
					} else if (sCode.length() < 6) {
						m_sCurCode = "";
						ClearInfo();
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

	private void ClearInfo() {
		TztDealSysView.setText(this, "bjhg_name", "");
		TztDealSysView.setText(this, "bjhg_rate", "");
		TztDealSysView.setText(this, "bjhg_days", "");
		TztDealSysView.setText(this, "bjhg_usable", "");
	}

	private void sendReq(int nAction) {
		Req req = new Req(nAction, 1, this);
		// The in-flight mark lets SetReqErrorMsg know a request of this page was outstanding.
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	@Override
	public void createReq(boolean IsBg) {
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurCode);
			if (req.action == 150) {
				req.SetString("StartPos", "1");
				req.SetString("MaxCount", "100");
				req.SetString("Direction", "B");
			} else if (req.action == 5140) {
				// The amount field is sent as raw text; OnCheckConfirm has already checked that it
				// is a positive multiple of 1000.
				req.SetString("MONEY", TztDealSysView.getText(this, "bjhg_amount"));
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action != 150 && req.action != 5140)
			return;
		// A 150 answer whose StockCode differs from the current code is stale and ignored. If the
		// answer has no StockCode, the default makes it match, and it is accepted.
		if (req.action == 150 && !m_sCurCode.equals(req.Ans.GetString("StockCode", m_sCurCode)))
			return;
		dealAfterGetData(req);
		try {
			// A failure in initData is only logged, so repaint still runs.
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	@Override
	public void doDealAfterGetData(Req req) {
		if (req.action == 150) {
			TztDealSysView.setText(this, "bjhg_name", req.Ans.GetString("Title", ""));
			TztDealSysView.setText(this, "bjhg_rate", req.Ans.GetString("Price", ""));
			TztDealSysView.setText(this, "bjhg_days", req.Ans.GetString("Days", ""));
			TztDealSysView.setText(this, "bjhg_usable", req.Ans.GetString("Usable", ""));
		} else {
			// This branch handles only 5140, since getData lets through no other action. An empty
			// error text becomes the default success message, the amount is cleared, and 150 is
			// resent to refresh the usable funds.
			String sMsg = req.errorMsg;
			if (Pub.IsStringEmpty(sMsg))
				sMsg = "委托已提交";
			startDialog(941, "提示信息", sMsg, 1);
			TztDealSysView.setText(this, "bjhg_amount", "");
			sendReq(150);
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm();
			break;
		case 1112:
			// The code is reset before its field is cleared, and both the watcher's short-code
			// branch and ClearInfo leave the views empty.
			m_sCurCode = "";
			TztDealSysView.setText(this, "bjhg_code", "");
			TztDealSysView.setText(this, "bjhg_amount", "");
			ClearInfo();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	private void OnCheckConfirm() {
		// A non-empty name shows that a query answer arrived for the code, so a code that was
		// typed but never answered is rejected.
		if (Pub.IsStringEmpty(m_sCurCode) || Pub.IsStringEmpty(TztDealSysView.getText(this, "bjhg_name"))) {
			startDialog(941, "提示信息", "请输入正确的产品代码", 3);
			return;
		}
		String sAmount = TztDealSysView.getText(this, "bjhg_amount");
		float fAmount = Pub.parseFloat(sAmount);
		// For example, 2500 % 1000 is 500 and is rejected, while 3000 gives 0 and passes; zero and
		// negative amounts are rejected first.
		if (fAmount <= 0 || fAmount % 1000 != 0) {
			startDialog(941, "提示信息", "买入金额须为1000元的整数倍", 3);
			return;
		}
		String sMsg = "产品代码:" + m_sCurCode + "\r\n产品名称:" + TztDealSysView.getText(this, "bjhg_name")
				+ "\r\n年收益率:" + TztDealSysView.getText(this, "bjhg_rate") + "\r\n期限(天):"
				+ TztDealSysView.getText(this, "bjhg_days") + "\r\n买入金额:" + sAmount + "\r\n";
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg, 0);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Only key 23 on the dialog whose id is this page type sends the buy; every other dialog
		// goes to the parent.
		if (nKeyCode == 23 && nAction == pageInfo.m_nPageType)
			sendReq(5140);
		else
			super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// When a request was marked in flight, sendData(false, true, 100) runs before the mark is
		// cleared. The error dialog appears only for a negative errorNo.
		if (m_bHaveSending)
			sendData(false, true, 100);
		m_bHaveSending = false;
		if (req.errorNo < 0)
			startDialog(941, "", msg, 3);
	}
}
