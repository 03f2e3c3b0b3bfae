/*
 * Pledge-in and pledge-out page for a security code with a choice of shareholder account. Typing a
 * six-character code sends query 150, and its grid fills m_AyAccountList and the account spinner.
 * Choosing an account, or loading a non-empty list, sends query 6001 for the quantity that can be
 * moved. Confirmation checks the code, account and amount, and the dialog handler then submits
 * getSubmitAction with the selected account. The protected get methods are hooks that a subclass
 * overrides to run this flow with another view, tag prefix, token, direction and action.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.LinkedList;

/**
 * 债券质押：4452 债券入库、4453 债券出库。
 * 输入债券代码查询股东账号(150)，选择账号后查询可操作数量(6001)，确认后提交入库(634)或出库(635)。
 * 界面由 tzt_UIConfigView.ini 的 tzttradefund_zhaiquan_ruku / _chuku 描述。
 * 融资融券权证行权(TztTradeRZRQQuanZhengXingQuan)同此流程，改写下面几个 get 方法。
 */
public class TztTradeFundZhaiQuan extends LayoutBase {

	private String m_sCurCode = "";
	/** 股东账号|账号类型| */
	private LinkedList<String[]> m_AyAccountList = new LinkedList<String[]>();

	public TztTradeFundZhaiQuan(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		// The hook methods run inside onInit, which this constructor calls, so overrides must not
		// depend on subclass fields that are not yet assigned at that point.
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = getDefaultTitle();
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	protected String getDefaultTitle() {
		return pageInfo.m_nPageType == 4452 ? "债券入库" : "债券出库";
	}

	/** 界面配置名(空则按页面号取)、控件 tag 前缀、代码名称 */
	protected String getViewSys() {
		return "";
	}

	protected String getTagPre() {
		return "zq_";
	}

	protected String getKind() {
		return "债券";
	}

	protected int getTokenType() {
		return Req.TOKENTYPE_STOCK;
	}

	/** 查询可操作数量(6001)的 DIRECTION，提交的功能号 */
	protected String getDirection() {
		return pageInfo.m_nPageType == 4452 ? "49" : "50";
	}

	protected int getSubmitAction() {
		return pageInfo.m_nPageType == 4452 ? 634 : 635;
	}

	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			addView(newTopTextView(pageInfo.m_sTitle));
		TztDealSysView.OnInitView(this, getViewSys(), pageInfo.m_nPageType, record);
		View code = findViewWithTag(getTagPre() + "code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString();
					// Only a complete six-character code that differs from the current one sends a
					// query; shorter input clears the account list and every value shown.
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
		m_AyAccountList.clear();
		TztDealSysView.setText(this, getTagPre() + "name", "");
		TztDealSysView.setText(this, getTagPre() + "account", "");
		TztDealSysView.setText(this, getTagPre() + "cancount", "");
	}

	private void sendReq(int nAction) {
		Req req = new Req(nAction, 1, this, getTokenType());
		// SetReqErrorMsg checks and then clears this flag.
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Left empty so that a generic refresh sends nothing; requests come only from the code field,
	 * the spinner, answers and the dialog.
	 */
	@Override
	public void createReq(boolean IsBg) {
	}

	/**
	 * The spinner adapter is filled from m_AyAccountList in list order, so a spinner position
	 * indexes the list directly.
	 */
	private String[] getSelAccount() {
		int nSel = TztDealSysView.getSpinnerSelPos(this, getTagPre() + "account");
		// Returns null when nothing is selected (-1) or when the list is shorter than the selected
		// position.
		if (nSel < 0 || nSel >= m_AyAccountList.size())
			return null;
		return m_AyAccountList.get(nSel);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurCode);
			String[] account = getSelAccount();
			switch (req.action) {
			case 150:
				// Asks for at most 100 accounts, starting at position 1.
				req.SetString("StartPos", "1");
				req.SetString("MaxCount", "100");
				break;
			case 6001:
				req.SetString("DIRECTION", getDirection());
				if (account != null) {
					req.SetString("WTACCOUNT", account[0]);
					req.SetString("WTACCOUNTTYPE", account[1]);
				}
				break;
			default:
				// The default branch covers the submit action, which sends the amount as Volume
				// and uses the field names WtAccount and WtAccountType, spelled differently from
				// those in 6001.
				req.SetString("Volume", TztDealSysView.getText(this, getTagPre() + "amount"));
				if (account != null) {
					req.SetString("WtAccount", account[0]);
					req.SetString("WtAccountType", account[1]);
				}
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
		case 150:
			// Ignores an account answer for any code other than the current one; an answer with no
			// StockCode field counts as matching.
			if (!m_sCurCode.equals(req.Ans.GetString("StockCode", m_sCurCode)))
				return;
			m_AyAccountList.clear();
			String sGrid = req.Ans.GetString("Grid");
			String[][] data = Pub.IsStringEmpty(sGrid) ? null : Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			for (int i = 0; data != null && i < data.length; i++) {
				// Keeps only rows with at least two columns, because readers take index 0 as the
				// account and index 1 as its type.
				if (data[i] != null && data[i].length >= 2)
					m_AyAccountList.add(data[i]);
			}
			break;
		case 6001:
			break;
		default:
			// Any answer other than 150, 6001 or the submit action leaves the page unchanged.
			if (req.action != getSubmitAction())
				return;
			break;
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
		switch (req.action) {
		case 150: {
			// The security name is read from the answer's Title field.
			TztDealSysView.setText(this, getTagPre() + "name", req.Ans.GetString("Title", ""));
			View view = findViewWithTag(getTagPre() + "account");
			if (view instanceof tztSpinner) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
						Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				for (int i = 0; i < m_AyAccountList.size(); i++)
					adapter.add(m_AyAccountList.get(i)[0]);
				((tztSpinner) view).setAdapter(adapter);
				((tztSpinner) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
						// Every change of selection queries the quantity again for the newly
						// chosen account.
						sendReq(6001);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
			if (m_AyAccountList.size() > 0)
				sendReq(6001);
			break;
		}
		case 6001:
			// When Usable is missing, the request's error number is shown in its place.
			TztDealSysView.setText(this, getTagPre() + "cancount", req.Ans.GetString("Usable", "" + req.errorNo));
			break;
		default: {
			String sMsg = req.errorMsg;
			if (Pub.IsStringEmpty(sMsg))
				sMsg = "委托已提交";
			startDialog(941, "提示信息", sMsg, 1);
			TztDealSysView.setText(this, getTagPre() + "amount", "");
			// After a submit, the quantity is queried again only when there is an account to query
			// with.
			if (m_AyAccountList.size() > 0)
				sendReq(6001);
			break;
		}
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm();
			break;
		case 1112:
			m_sCurCode = "";
			TztDealSysView.setText(this, getTagPre() + "code", "");
			TztDealSysView.setText(this, getTagPre() + "amount", "");
			ClearInfo();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	private void OnCheckConfirm() {
		if (Pub.IsStringEmpty(m_sCurCode)) {
			startDialog(941, "提示信息", "请输入" + getKind() + "代码", 3);
			return;
		}
		String[] account = getSelAccount();
		if (account == null) {
			startDialog(941, "提示信息", "请选择股东账号", 3);
			return;
		}
		String sAmount = TztDealSysView.getText(this, getTagPre() + "amount");
		// The quantity must parse as a positive integer, so 0 or a negative value is refused.
		int nAmount = Pub.parseInt(sAmount);
		if (nAmount <= 0) {
			startDialog(941, "提示信息", "您输入的数量有误", 3);
			return;
		}
		String sMsg = pageInfo.m_sTitle + ":\r\n" + getKind() + "代码:" + m_sCurCode + "\r\n" + getKind() + "名称:"
				+ TztDealSysView.getText(this, getTagPre() + "name") + "\r\n股东账号:" + account[0] + "\r\n数量:" + nAmount + "\r\n";
		// The dialog id is set to the page type so that DealDialogAction below can recognise the
		// confirmation.
		startDialog(pageInfo.m_nPageType, "提示信息", sMsg, 0);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Key 23 on the dialog that carries the page type sends the submit; every other action
		// goes to the base.
		if (nKeyCode == 23 && nAction == pageInfo.m_nPageType)
			sendReq(getSubmitAction());
		else
			super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// When a request was marked as in flight, calls sendData(false, true, 100) before clearing
		// the flag; a dialog appears only for a negative error number.
		if (m_bHaveSending)
			sendData(false, true, 100);
		m_bHaveSending = false;
		if (req.errorNo < 0)
			startDialog(941, "", msg, 3);
	}
}
