/*
 * Runs an add-trading-account form. It picks a broker and a branch from spinners, then takes an
 * account type, an account, a password, and optionally a communication password, a dynamic
 * password and a risk acknowledgement. For page type 2051, createReq sends one of three actions
 * chosen by m_nGoToAddAccount: 200 fetches brokers, 201 fetches the chosen broker's branches and
 * account types, and 208 submits the account. setData writes each action's request fields and
 * getData parses each answer into the String tables. doDealAfterGetData then fills the spinners or
 * shows the outcome, and the 200 result chains straight into 201. m_bHaveSending is set by
 * createReq and makes GoToAddAccount ignore taps while it is set.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.android.simple.app.PageInfo;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PageManager;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.Vector;

public class AddJYAcount extends LayoutBase {

	/**
	 * Step that createReq sends for page type 2051: 0 rebuilds the form and asks for brokers
	 * (200), 1 asks for branches (201), 2 submits the account (208).
	 */
	protected int m_nGoToAddAccount = 0;

	/**
	 * True only when the 201 answer's ComPassword field is exactly "1"; it shows the communication
	 * password row and makes that field required.
	 */
	protected boolean m_bNeedCompw;

	protected TextView m_TopLabelTextView;

	protected LinearLayout m_CompanyLayout;
	protected TextView m_CompanyTextView;
	protected tztSpinner m_CompanySpinner;
	protected LinearLayout m_DepartLayout;
	protected TextView m_DepartTextView;
	protected tztSpinner m_DepartSpinner;
	protected LinearLayout m_AccountTypeLayout;
	protected TextView m_AccountTypeTextView;
	protected tztSpinner m_AccountTypeSpinner;
	protected LinearLayout m_accountLayout;
	protected TextView m_accountTextView;
	protected tztEditText m_accountEditText;
	protected LinearLayout m_PasswordLayout;
	protected TextView m_PawordTextView;
	protected tztEditText m_pswEditText;
	protected LinearLayout m_CompwLayout;
	protected TextView m_CompwTextView;
	protected tztEditText m_compwEditText;
	protected LinearLayout m_DtLayout;
	protected TextView m_DtTextView;
	protected tztEditText m_DtEditText;
	/**
	 * Branch rows: column 0 is the code sent as YybCode, column 1 the label, and column 2 equal to
	 * "1" means a dynamic password is needed.
	 */
	protected String[][] m_pDepartment;
	/**
	 * Account type rows: column 0 is the code sent as accounttype, column 1 the label shown.
	 */
	protected String[][] m_pAccountType;
	/**
	 * Values captured by GoToAddAccount and sent by SetAccountSucc; ClearTradeData resets the
	 * first three to empty strings.
	 */
	protected String m_sAccount;
	protected String m_sPassword;
	protected String m_sCompw;
	protected String m_sDtpw;

	/**
	 * Broker rows: column 0 is the code sent as YybCode in the 201 request, column 1 the label
	 * shown.
	 */
	private String m_pCompany[][];

	/**
	 * Whether the risk notice was accepted, set by the checkbox or by confirming dialog 2051.
	 */
	private boolean m_bYiDu = false;
	private CheckBox m_cYueDuFengCheckBox;
	private LinearLayout m_lYueDuFengXianLinearLayout;

	private TextView m_tYueDuFengTextView;

	WebLayout web;

	// 切换券商后重新请求营业部
	private AdapterView.OnItemSelectedListener mCompanyItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// Comparing with the stored index keeps a report of the same position from
			// re-requesting branches.
			if (m_nSelectIndex1 != position) {
				m_nSelectIndex1 = position;
				// Old branch and account type data is dropped so rows of the previous broker are
				// never used; step 1 makes createReq send 201.
				m_pDepartment = null;
				m_pAccountType = null;
				m_bNeedCompw = false;
				m_nGoToAddAccount = 1;
				createReq(false);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 营业部需要动态密码时显示动态密码输入
	protected AdapterView.OnItemSelectedListener mDepartItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			m_nSelectIndex2 = position;
			// The null check covers a selection made before any branch list has arrived.
			if (m_pDepartment != null
					&& m_pDepartment[m_nSelectIndex2][2].equals("1")) {
				m_DtLayout.setVisibility(View.VISIBLE);
			} else {
				m_DtLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	protected AdapterView.OnItemSelectedListener mAccountTypeItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// SetAccountSucc uses this index to pick the accounttype code.
			m_nSelectIndex3 = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	public AddJYAcount(Activity context, View pView, int nPageType,
					   CRect aBodyRect) {
		super(context, pView, aBodyRect, nPageType, false);
		this.pageInfo.m_nPageType = nPageType;
		this.setTitle();
	}

	@Override
	public void SetReqErrorMsg(String result, int nModel, Req req) {
		// An outstanding request is first reported through sendData(false, true, 100); only a
		// negative errorNo clears the entered data and shows the server text in dialog 938.
		if (m_bHaveSending)
			sendData(false, true, 100);
		if (req.errorNo < 0) {
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(938, "", result, 3);
		}

	}

	@Override
	public void createReq(boolean IsBg) {
		Req req = null;
		m_bHaveSending = true;
		switch (pageInfo.m_nPageType) {
			case 2051: {
				// Only page type 2051 produces a request; m_bHaveSending is set before the switch
				// either way.
				if (m_nGoToAddAccount == 2) {
					req = new Req(208, 1, this);
				} else if (m_nGoToAddAccount == 1) {
					req = new Req(201, 1, this);
				} else {
					// Step 0 rebuilds the whole form and calls createReqWithoutLink before asking
					// for the broker list.
					onInit();
					createReqWithoutLink();
					req = new Req(200, 1, this);
				}
				break;
			}
			default:
				break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, final String url) {
		// The center key confirms a dialog and the back key dismisses it.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch (nAction) {
				// 937 is the success dialog from GetAddAcc, and confirming it moves on to a login
				// page.
				case 937: {
					int nPageType = Rc.GetGotoFunction();
					// On a phone it navigates only when the stored target is 4020 or 2050.
					if (Rc.cfg.IsPhone) {
						if (nPageType == 4020
								|| nPageType == 2050) {
							Rc.SetGotoFunction(nPageType);
							ChangePage(nPageType, false);
						}
					} else {
						// Above 10000 the value is divided by 10, e.g. 20501 becomes 2050, before
						// choosing the trade (2050) or margin (4020) login popup.
						if (nPageType > 10000)
							nPageType = nPageType / 10;
						if (Rc.getActionWithJYLogin(nPageType, 0))
							record.toPopupWindow(
									2050, null,
									null, record.getViewGroup(m_pView));
						else if (Rc
								.getActionWithRZRQLogin(nPageType))
							record.toPopupWindow(
									4020, null,
									null, record.getViewGroup(m_pView));
					}
				}
				break;
				case 2051:
					// 2051 is the risk disclosure dialog opened from the notice label, and
					// confirming it counts as acceptance.
					if (Rc.cfg.QuanShangID == 2800) {
						m_bYiDu = true;
						if (m_cYueDuFengCheckBox != null) {
							m_cYueDuFengCheckBox.setChecked(m_bYiDu);
						}
						if (m_tYueDuFengTextView != null) {
							m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");

						}
					}


					break;
				default:
					break;
			}

		} else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			switch (nAction) {
				case 937:
					BackPage();
					break;
				default:
					break;
			}
		}

	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] byContent = null;
		// Fields are written onto req itself, so null is returned in every case; any action other
		// than 201 or 208, i.e. 200, builds the broker request.
		switch (req.action) {
			case 201:
				byContent = SetDepart(req);
				break;
			case 208:
				byContent = SetAccountSucc(req);
				break;
			default:
				byContent = SetCompany(req);
				break;
		}
		return byContent;

	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Answers are parsed first, then dealAfterGetData runs; an initData failure is logged and
		// not rethrown.
		switch (req.action) {
			case 200:
				GetCompany(req);
				break;
			case 201:
				GetDepart(req);
				break;
			case 208:
				GetAddAcc(req);
				break;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {
			// Action 0 comes from the Req built in ClearTradeData. It writes the stored strings
			// back into the fields, so after a clear they show empty.
			case 0:
			case 208:
				m_accountEditText.setText(m_sAccount);
				m_pswEditText.setText(m_sPassword);
				if (null != m_compwEditText) {
					m_compwEditText.setText(m_sCompw);
				}
				break;
			case 200:// 获取开户券商
				SetCompanySpinner();
				// The broker list is followed at once by a branch request for the first broker.
				m_nGoToAddAccount = 1;
				createReq(false);
				break;
			case 201:// 获取开户营业部
				SetDepartmentSpinner();
				SetAccountSpinner();
				// The communication password row follows the flag parsed in GetDepart.
				if (m_bNeedCompw) {
					if (null != m_CompwLayout)
						m_CompwLayout.setVisibility(View.VISIBLE);
				} else {
					if (null != m_CompwLayout)
						m_CompwLayout.setVisibility(View.GONE);
				}
				record.CloseSysKeyBoard();
				break;
		}
	}

	private void SetCompanySpinner() {
		if (m_pCompany != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity, Pub.getLayoutID(
					getContext(), "tzt_simple_spinner_item"));
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_pCompany.length; i++) {
				adapter.add(m_pCompany[i][1]);
			}

			if (m_CompanySpinner != null) {
				// 将adapter 添加到spinner中
				m_CompanySpinner.setAdapter(adapter);
				m_CompanySpinner.setSelection(0);

				// With a single broker there is nothing to choose, so the spinner is disabled.
				m_CompanySpinner.setEnabled(m_pCompany.length > 1);
				// 设置选择监听器
				m_CompanySpinner
						.setOnItemSelectedListener(mCompanyItemSelLis);

			}
		}
	}

	public void SetDepartmentSpinner() {
		if (m_pDepartment != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity, Pub.getLayoutID(
					getContext(), "tzt_simple_spinner_item"));
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_pDepartment.length; i++) {
				adapter.add(m_pDepartment[i][1]);
			}
			if (m_DepartSpinner != null) {
				// 将adapter 添加到spinner中
				m_DepartSpinner.setAdapter(adapter);
				m_DepartSpinner.setSelection(0);

				// 设置选择监听器
				m_DepartSpinner
						.setOnItemSelectedListener(mDepartItemSelLis);
			}
			// The selection starts at 0, so the first branch decides the dynamic password row.
			// This only ever shows the row and expects at least one branch.
			if (m_pDepartment[0][2].equals("1")) {
				if (m_DtLayout != null)
					m_DtLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public void SetAccountSpinner() {

		if (m_pAccountType != null) {
			m_nSelectIndex3 = 0;
			// bTrade turns false when the previous page has type 4020; a failure reading the page
			// info leaves it true.
			boolean bTrade = true;
			try {
				PageManager pm = record.getViewGroup(m_pView).manager;
				PageInfo ps = record.getViewGroup(m_pView)
						.getPageInfo(pm.getLastPage(false));
				if (ps.m_nPageType == 4020) {
					bTrade = false;
				}
			} catch (Exception e) {
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity, Pub.getLayoutID(
					getContext(), "tzt_simple_spinner_item"));
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_pAccountType.length; i++) {
				// Row 0 always shows the fixed label instead of its column 1.
				if (i == 0)
					adapter.add("资金账号");
				else
					adapter.add(m_pAccountType[i][1]);

				// From a 4020 page the row with code RZRQZJACCOUNT is preselected; with codes {X,
				// RZRQZJACCOUNT}, index 1 is chosen, and if several rows match the last one wins.
				if ((!bTrade)
						&& m_pAccountType[i][0].equals("RZRQZJACCOUNT")) {
					m_nSelectIndex3 = i;
				}
			}

			// 将adapter 添加到spinner中
			m_AccountTypeSpinner.setAdapter(adapter);
			m_AccountTypeSpinner.setSelection(m_nSelectIndex3);
			// 设置选择监听器
			m_AccountTypeSpinner
					.setOnItemSelectedListener(mAccountTypeItemSelLis);
		}
	}

	private byte[] SetCompany(Req req) throws Exception {
		try {
			req.addFunction();// 增加功能号
			// The broker list is requested from position 0 with an empty MaxCount.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "");

		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] SetDepart(Req req) throws Exception {
		try {
			req.addFunction();// 增加功能号
			// The branch list is requested for the chosen broker's code, at most 100 rows.
			req.SetString("YybCode", m_pCompany[m_nSelectIndex1][0]);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] SetAccountSucc(Req req) throws Exception {
		try {
			req.addFunction();// 增加功能号
			req.SetString("YybCode", m_pDepartment[m_nSelectIndex2][0]);
			req.SetString("account", m_sAccount);
			req.SetString("accounttype", m_pAccountType[m_nSelectIndex3][0]);
			req.SetString("password", m_sPassword);
			// A branch whose column 2 is "1" sends the dynamic password with Direction "1";
			// otherwise it sends the communication password with Direction "0".
			req.SetString("ComPassword", (m_pDepartment[m_nSelectIndex2][2]
					.equals("1") ?
					m_sDtpw : m_sCompw));
			req.SetString("Direction",
					(m_pDepartment[m_nSelectIndex2][2].equals("1") ? "1"
							: "0"));
		} catch (Exception e) {
			// Exceptions here, such as a bad index, are logged and swallowed, and null is
			// returned.
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean GetCompany(Req req) throws Exception {
		String tempString = req.Ans.GetString("Grid");
		if (null != tempString) {
			// The row count is the number of '\r' characters in the Grid text; if Grid is absent,
			// m_pCompany keeps its old value.
			int row = Req.CharCount(tempString, '\r');
			String pCompany_t[][] = Req.parseDealInfo(tempString, row);

			String[][] pCompany = pCompany_t;
			if (Rc.cfg.QuanShangID == 2800) {

			}
			// Login type 3 keeps only brokers whose code contains the tztqsindex value. It counts
			// first, then copies into an exact-size array. The match is by substring, so with qsid
			// "12" both "12" and "120" are kept.
			if (Rc.cfg.JY_Login_Type == 3) {
				int nCount = 0;
				int nIndex = 0;
				String qsid = Rc.getMapValue().get("tztqsindex", 0);
				for (int i = 0; i < pCompany.length; i++) {
					if (pCompany[i][0].indexOf(qsid) >= 0)
						nCount++;
				}
				pCompany = new String[nCount][2];
				for (int i = 0; i < pCompany_t.length; i++) {
					if (pCompany_t[i][0].indexOf(qsid) >= 0) {
						pCompany[nIndex] = pCompany_t[i];
						nIndex++;
					}
				}
			}
			m_pCompany = pCompany;
		}
		return true;
	}

	private boolean GetDepart(Req req) throws Exception {

		String tempString = req.Ans.GetString("accounttype");
		if (null != tempString) {
			int row = Req.CharCount(tempString, '\r');
			m_pAccountType = Req.parseDealInfo(tempString, row);
			// An empty parameter keeps the server's account types; "all" filters them; any other
			// value replaces them with one row built from the parameter and
			// PARAM_TRADE_ACCOUNTTYPENAME.
			String tmp = Pub.GetParam("PARAM_TRADE_ACCOUNTTYPE", false);
			if (!Pub.IsStringEmpty(tmp)) {
				if (tmp.equals("all")) {
					String dwrect[] = Pub.StringToArray(Rc
							.getMapValue().get(
									"jytabtype", 0), '|');
					Vector<String[]> v = new Vector<String[]>();
					for (int i = 0; i < m_pAccountType.length; i++) {
						boolean flag = true;
						// A type is dropped when its lowercased code starts with the second comma
						// field of any '|' entry in jytabtype, e.g. "RZRQZJACCOUNT" against a
						// field of "rzrq".
						for (int j = 0; j < dwrect.length; j++) {
							String t[] = dwrect[j].split(",");
							if (m_pAccountType[i][0].toLowerCase().startsWith(
									t[1])) {
								flag = false;
								break;
							}
						}
						if (flag) {
							v.add(m_pAccountType[i]);
						}
					}

					// The column count comes from the first server row, so at least one row must
					// exist.
					String[][] dataString = new String[v.size()][m_pAccountType[0].length];
					for (int i = 0; i < v.size(); i++) {
						dataString[i] = v.elementAt(i);
					}
					m_pAccountType = dataString;
				} else
					m_pAccountType = new String[][]{{
							tmp, Pub.GetParam("PARAM_TRADE_ACCOUNTTYPENAME", false)}};

			}

			// The branch grid is read only when the accounttype field was present.
			tempString = req.Ans.GetString("Grid");
			if (null != tempString) {
				// Appending a final line break makes the last row count: "a\r\nb" has one '\r',
				// and after the append it has two.
				tempString += (tempString.endsWith("\r\n") ? "" : "\r\n");
				row = Req.CharCount(tempString, '\r');
				m_pDepartment = Req.parseDealInfo(tempString, row);
				tempString = req.Ans.GetString("ComPassword");
				if (null != tempString && !tempString.equals("")
						&& tempString.equals("1")) {
					m_bNeedCompw = true;
				} else {
					m_bNeedCompw = false;
				}
			}
		}
		return true;
	}

	private boolean GetAddAcc(Req req) throws Exception {
		// The submit succeeded, so the entered values are cleared and the server message is shown
		// in dialog 937.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	public void GoToAddAccount() {
		// Taps are ignored while a request is in flight.
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();
		m_sAccount = m_accountEditText.getText().toString();
		m_sPassword = m_pswEditText.getText().toString();
		m_sCompw = "";
		// Checks run in order: account, password, communication password if needed, then risk
		// acceptance for broker 2800. The first failure shows dialog 941 and stops.
		if (Pub.IsStringEmpty(m_sAccount)) {
			startDialog(941, record.m_sDialogTitle,
					"交易账号不能为空", 3);
		} else if (Pub.IsStringEmpty(m_sPassword)) {
			startDialog(941, record.m_sDialogTitle,
					"交易密码不能为空", 3);
		} else {
			if (m_bNeedCompw) {
				m_sCompw = m_compwEditText.getText().toString();
				if (Pub.IsStringEmpty(m_sCompw)) {
					startDialog(941,
							record.m_sDialogTitle, "通讯密码不能为空", 3);
					return;
				}
			}
			// The dynamic password is read only when the selected branch needs it; otherwise
			// m_sDtpw keeps its last value, which SetAccountSucc then does not send.
			if (m_pDepartment[m_nSelectIndex2][2].equals("1")) {
				m_sDtpw = m_DtEditText.getText().toString();
			}
			if (Rc.cfg.QuanShangID == 2800) {
				if (m_cYueDuFengCheckBox != null) {
					m_bYiDu = m_cYueDuFengCheckBox.isChecked();
				}
				if (!m_bYiDu) {
					startDialog(941, "系统提示",
							"请您先阅读风险提示，并同意。", 2);
					return;
				}
			}
			// Step 2 makes createReq send action 208.
			m_nGoToAddAccount = 2;
			createReq(false);
		}
	}

	@Override
	public void onInit() {
		// The form is rebuilt from scratch on each call, which createReq makes at step 0.
		this.removeAllViews();

		m_TopLabelTextView = newTopTextView("添加交易账号");

		if (!Rc.cfg.IsPhone)
			PopTitleSplitLayout = newPopTitleSplit();

		m_CompanyLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.VERTICAL);
		m_CompanyTextView = newTextView("券商列表", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_CompanySpinner = newSpinner("券商");
		m_CompanyLayout.addView(m_CompanyTextView);
		m_CompanyLayout.addView(m_CompanySpinner);

		m_DepartLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_DepartTextView = newTextView("营业部", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_DepartSpinner = newSpinner("营业部");
		m_DepartLayout.addView(m_DepartTextView);
		m_DepartLayout.addView(m_DepartSpinner);

		m_AccountTypeLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_AccountTypeTextView = newTextView("账号类型",
				-1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		m_AccountTypeSpinner = newSpinner("账号类型");
		m_AccountTypeLayout.addView(m_AccountTypeTextView);
		m_AccountTypeLayout.addView(m_AccountTypeSpinner);

		m_accountLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_accountTextView = newTextView("交易账号", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_accountEditText = newEditText("请输入交易账号",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_accountLayout.addView(m_accountTextView);
		m_accountLayout.addView(m_accountEditText);

		m_PasswordLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_PawordTextView = newTextView("交易密码", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_pswEditText = newEditText("请输入交易密码", LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		m_pswEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		SetDefalutKeyMode(true, m_pswEditText);
		m_PasswordLayout.addView(m_PawordTextView);
		m_PasswordLayout.addView(m_pswEditText);

		m_CompwLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_CompwTextView = newTextView("通讯密码", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_compwEditText = newEditText("请输入通讯密码",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_compwEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_CompwLayout.addView(m_CompwTextView);
		m_CompwLayout.addView(m_compwEditText);

		// Row visibility reflects whatever m_bNeedCompw holds when the form is built.
		if (m_bNeedCompw) {
			m_CompwLayout.setVisibility(View.VISIBLE);
		} else {
			m_CompwLayout.setVisibility(View.GONE);
		}

		// The risk acknowledgement row exists only for broker 2800, and its checkbox toggles the
		// label text.
		if (Rc.cfg.QuanShangID == 2800) {
			m_lYueDuFengXianLinearLayout = newLinearLayout(
					Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.HORIZONTAL);

			m_cYueDuFengCheckBox = new CheckBox(getContext());
			m_cYueDuFengCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
													 boolean isChecked) {
							m_bYiDu = isChecked;
							if (m_bYiDu) {
								m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");
							} else {
								m_tYueDuFengTextView.setText("点击阅读风险提示信息");
							}
						}
					});
			String tempTitle;
			if (m_bYiDu) {
				tempTitle = "我同意，已经阅读风险提示";
			} else {
				tempTitle = "点击阅读风险提示信息";
			}

			m_tYueDuFengTextView = newTextView(tempTitle,
					-1, record.m_nMainFont,
					LayoutParams.WRAP_CONTENT,
					0);
			// Tapping the label shows the disclosure text from a string resource in dialog 2051,
			// or a configuration warning when that text is empty.
			m_tYueDuFengTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String strMsg = getResources().getString(
							Pub.getStringID(
									Rc.m_pActivity, "tztaddfengxianwarning"));
					if (Pub.IsStringEmpty(strMsg)) {
						startDialog(941,
								record.m_sDialogTitle,
								"请检查配置信息是否正确!!!", 2);
					} else {
						startDialog(
								2051,
								"身份认证产品风险揭示书",
								strMsg,
								4);
					}

				}
			});

			m_lYueDuFengXianLinearLayout.addView(m_cYueDuFengCheckBox);
			m_lYueDuFengXianLinearLayout.addView(m_tYueDuFengTextView);

		}

		m_DtLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_DtTextView = newTextView("动态密码", -1,
				record.m_nMainFont, record.Dip2Pix(80),
				0);
		m_DtEditText = newEditText("请输入动态密码",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_DtEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_DtLayout.addView(m_DtTextView);
		m_DtLayout.addView(m_DtEditText);
		// It stays hidden until a branch with column 2 equal to "1" is shown or selected.
		m_DtLayout.setVisibility(View.GONE);

		// Views are added in display order; the top label and the title split exist only off the
		// phone.
		if (!Rc.cfg.IsPhone)
			this.addView(m_TopLabelTextView);
		if (PopTitleSplitLayout != null)
			this.addView(PopTitleSplitLayout);

		this.addView(m_CompanyLayout);
		this.addView(m_DepartLayout);
		this.addView(m_AccountTypeLayout);
		this.addView(m_accountLayout);
		this.addView(m_PasswordLayout);
		this.addView(m_CompwLayout);
		if (m_lYueDuFengXianLinearLayout != null) {
			this.addView(m_lYueDuFengXianLinearLayout);
		}
		this.addView(m_DtLayout);

		setToolBar();
		// Off the phone a progress bar row is added, hidden at first.
		if (!Rc.cfg.IsPhone) {
			ProgressLayout = newLinearLayout(-1,
					LinearLayout.HORIZONTAL);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);

			this.addView(ProgressLayout);

			ProgressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		// 1104 submits the form; 1105 cancels, going back on a phone and otherwise opening the
		// 2050 login popup.
		switch (hs.m_nAcrion) {
			case 1104:
				GoToAddAccount();
				break;
			case 1105:
				if (Rc.cfg.IsPhone) {
					BackPage();
				} else {
					record.toPopupWindow(
							2050, null, null,
							record.getViewGroup(m_pView));
				}
				break;
			default:
				super.onbtnClicked(hs);
				break;
		}
	}

	@Override
	public void setTitle() {
		// Only the phone build sets a page title.
		if (Rc.cfg.IsPhone) {
			pageInfo.m_sTitle = "添加交易账号";
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle,
				"", "");
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// Only when the base class reports a clear are the stored inputs blanked. An action-0 Req
		// is then passed to dealAfterGetData, whose case in doDealAfterGetData writes the blanks
		// into the fields; exceptions there are ignored.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_sAccount = "";
			m_sPassword = "";
			m_sCompw = "";
			try {
				this.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}
}
