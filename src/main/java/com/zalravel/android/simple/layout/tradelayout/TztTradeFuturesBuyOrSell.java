/*
 * Futures order page built on the futures settings page, so it keeps the futures token and the
 * base answer routing for its query and submit actions. A contract code of four or more characters
 * sends query 5701. Its answer fills the name, latest price and usable funds, and also the order
 * price when that field is empty. After OnCheckConfirm and the inherited dialog, the direction
 * index, price and lots go into order 5700. m_pQueryReq holds the most recent query so that
 * answers to older queries are ignored.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

/**
 * 期货委托(4693)：输入合约代码查询合约(5701：名称、最新价、可用资金)，
 * 选择开平方向，输入价格和手数，确认后下单(5700)。请求使用期货Token(继承期货设置页)。
 * 界面由 tzt_UIConfigView.ini 的 tzttradefutures_buysell 描述。
 */
public class TztTradeFuturesBuyOrSell extends TztTradeFuturesLayout {

	/**
	 * Spinner labels; the selected index is sent as Direction and also indexes this array in the
	 * confirmation text, so the spinner and the array must keep the same order.
	 */
	private static final String[] m_AyDirection = { "开仓买入", "开仓卖出", "平仓买入", "平仓卖出" };
	private String m_sCurCode = "";
	/**
	 * Last 5701 request built; onQueryAnswer compares against it by identity to skip answers for
	 * earlier codes.
	 */
	private Req m_pQueryReq = null;

	public TztTradeFuturesBuyOrSell(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		return "期货委托";
	}

	@Override
	protected int getQueryAction() {
		return 5701;
	}

	@Override
	protected int getSubmitAction() {
		return 5700;
	}

	@Override
	public void onInit() {
		// Replaces the base onInit rather than extending it, and builds the
		// tzttradefutures_buysell view instead of the page-number view.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			addView(newTopTextView(pageInfo.m_sTitle));
		TztDealSysView.OnInitView(this, "tzttradefutures_buysell", pageInfo.m_nPageType, record);
		View direction = findViewWithTag("qh_direction");
		if (direction instanceof tztSpinner) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_AyDirection.length; i++)
				adapter.add(m_AyDirection[i]);
			((tztSpinner) direction).setAdapter(adapter);
		}
		View code = findViewWithTag("qh_code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString().trim();
					// Codes are trimmed and compared without regard to case, so changing ab12 to
					// AB12 sends no new query; fewer than four characters clears the name and
					// latest price.
					if (sCode.length() >= 4 && !sCode.equalsIgnoreCase(m_sCurCode)) {
						m_sCurCode = sCode;
						sendReq(5701, false);
					} else if (sCode.length() < 4) {
						m_sCurCode = "";
						TztDealSysView.setText(TztTradeFuturesBuyOrSell.this, "qh_name", "");
						TztDealSysView.setText(TztTradeFuturesBuyOrSell.this, "qh_newprice", "");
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

	@Override
	public void createReq(boolean IsBg) {
		// The base query after an order also passes through here, and it is skipped when there is
		// no code.
		if (!Pub.IsStringEmpty(m_sCurCode))
			super.createReq(IsBg);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("ContractCode", m_sCurCode);
			if (req.action == 5701)
				m_pQueryReq = req;
			if (req.action == 5700) {
				// When nothing is selected (-1), direction 0 is sent.
				req.SetString("Direction", "" + Math.max(0, TztDealSysView.getSpinnerSelPos(this, "qh_direction")));
				req.SetString("Price", TztDealSysView.getText(this, "qh_price"));
				req.SetString("Volume", TztDealSysView.getText(this, "qh_amount"));
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// An order clears the lots field before the base shows the result and queries the contract
		// again.
		if (req.action == 5700)
			TztDealSysView.setText(this, "qh_amount", "");
		super.doDealAfterGetData(req);
	}

	@Override
	protected void onQueryAnswer(Req req) {
		if (req != m_pQueryReq)
			return;
		TztDealSysView.setText(this, "qh_name", req.Ans.GetString("Title", ""));
		String sPrice = req.Ans.GetString("NewPrice", "");
		TztDealSysView.setText(this, "qh_newprice", sPrice);
		// The latest price fills the order price only when the user has not entered one.
		if (Pub.IsStringEmpty(TztDealSysView.getText(this, "qh_price")))
			TztDealSysView.setText(this, "qh_price", sPrice);
		TztDealSysView.setText(this, "qh_usable", req.Ans.GetString("Usable", ""));
	}

	@Override
	public void onbtnClicked(Button hs) {
		if (hs.m_nAcrion == 1112) {
			m_sCurCode = "";
			TztDealSysView.setText(this, "qh_code", "");
			TztDealSysView.setText(this, "qh_price", "");
			TztDealSysView.setText(this, "qh_amount", "");
		} else
			super.onbtnClicked(hs);
	}

	@Override
	protected void OnCheckConfirm() {
		if (Pub.IsStringEmpty(m_sCurCode) || Pub.IsStringEmpty(TztDealSysView.getText(this, "qh_name"))) {
			startDialog(941, "提示信息", "请输入正确的合约代码", 3);
			return;
		}
		String sPrice = TztDealSysView.getText(this, "qh_price");
		if (Pub.parseFloat(sPrice) <= 0) {
			startDialog(941, "提示信息", "请输入委托价格", 3);
			return;
		}
		int nAmount = Pub.parseInt(TztDealSysView.getText(this, "qh_amount"));
		if (nAmount <= 0) {
			startDialog(941, "提示信息", "请输入委托手数", 3);
			return;
		}
		// Uses the same clamp as setData, so the direction confirmed is the direction sent.
		int nDirection = Math.max(0, TztDealSysView.getSpinnerSelPos(this, "qh_direction"));
		String sMsg = "合约代码:" + m_sCurCode + "\r\n合约名称:" + TztDealSysView.getText(this, "qh_name")
				+ "\r\n开平方向:" + m_AyDirection[nDirection] + "\r\n委托价格:" + sPrice + "\r\n委托手数:" + nAmount + "\r\n";
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg, 0);
	}
}
