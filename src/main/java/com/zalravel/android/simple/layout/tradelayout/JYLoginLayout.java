/*
 * Drives a trade login form through the state in m_nGoToJYLogin: createReq picks the request from
 * that state, setData fills it, and getData dispatches the answer by action number. State 0 builds
 * the form once and asks for departments and account types (201). OnLogin validates the form,
 * stores an Account in the Rc slot for this page type and switches to state 1 to send the login.
 * The SMS code button uses state 2. After a successful login the answer fields are copied into the
 * account, the account is saved, the matching Rc login flag is set, and the page returns or opens
 * the remembered function; option logins first wait for a 5105 answer. m_bHaveSending blocks a
 * second send until an answer or an error arrives.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.android.simple.app.PageManager;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;
import com.zalravel.android.simple.tool.struct.TztGgqqReqWTAccountType5105;
import com.zalravel.android.simple.tool.struct.TztQueryChiCang;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.Vector;

/**
 * 交易登录（普通交易2050/10090、融资融券4020、个股期权17997、期货4691）
 * 先请求营业部和账号类型(201)，登录时按页面发送100/104/101，
 * 登录成功后记住账号，转到登录前要去的功能页(Rc.GetGotoFunction)或返回。
 */
public class JYLoginLayout extends LayoutBase {

	/** 0 初始化页面并请求营业部，1 登录，2 获取动态口令，3 请求账号列表 */
	protected int m_nGoToJYLogin = 0;
	/** 期权登录后要进入的功能：先查完委托账号(5105)再进入 */
	private int m_nGgqqDefFunction = 0;
	/** 登录成功后返回上一页面 */
	public boolean bIsLoginedBack = false;
	/** 记住交易账号 */
	protected boolean m_bIsRemUserAcc = true;
	/**
	 * Accounts from the 207 answer, filtered by page: page 4020 keeps types starting with rzrq,
	 * and every other page keeps the rest.
	 */
	protected Vector<Account> lsAccount = new Vector<Account>();

	/**
	 * Copied from record in the constructor, so onSaveAccount, which writes only to record, does
	 * not change what this page prefills or matches.
	 */
	protected String m_lastTradeAccount = "";
	protected String m_lastTradeRZRQAccount = "";
	protected String m_lastTradeGgqqAccount = "";
	protected String m_lastTradeFuturesAccount = "";

	/** 营业部代码、券商代码 */
	protected String mDepartment = "";
	/**
	 * Sent as YybCode in the 201 request.
	 */
	protected String mCompanyCode = "";
	/**
	 * Indexes into m_pAccountType and m_pDepartment. They are moved by the spinners, the tabs and
	 * GetDepart, and readers range-check them before use.
	 */
	protected int nAccountTypeIndex = 0;
	protected int nDepartmentIndex = 0;
	/** 营业部：代码|名称|是否需要动态口令| */
	protected String[][] m_pDepartment;
	/** 账号类型：类型|名称| */
	protected String[][] m_pAccountType;
	/** 动态口令短信返回的口令 */
	protected String mGetDtkl_AnswerNo = "";

	protected TextView m_TopLabelTextView;
	protected LinearLayout m_TabLayout;
	/**
	 * One label per configured tab. Each label's tag holds {name, lowercased account-type prefix}.
	 */
	protected TextView[] m_TabTextView;
	/**
	 * Index of the selected tab, set by tab clicks and read by setTabSelect.
	 */
	protected int m_nTab = 0;

	protected LinearLayout m_AccountTypeLayout;
	protected tztSpinner m_AccountTypeSpinner;
	protected LinearLayout m_DepartLayout;
	protected tztSpinner m_DepartSpinner;
	protected LinearLayout m_loginNameLayout;
	protected TextView m_loginNameTextView;
	protected tztEditText m_AccountEditText;
	protected LinearLayout m_PasswordLayout;
	protected tztEditText m_PasswordEditText;
	protected LinearLayout m_CompwLayout;
	protected tztEditText m_CompwEditText;
	protected LinearLayout m_DTPwdLayout;
	protected tztEditText m_DTPwdEditText;
	protected CheckBox m_RemAccountCheckBox;

	protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnLogin();
		}
	};

	protected View.OnClickListener pBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Phones leave the page; other devices show the login in a popup, which is closed
			// instead.
			if (Rc.cfg.IsPhone)
				BackPage();
			else
				record.ClosePopupWindow();
		}
	};

	public JYLoginLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// All four last-account values are copied, so getLastAccount can pick one by page type
		// later.
		m_lastTradeAccount = record.m_lastTradeAccount;
		m_lastTradeRZRQAccount = record.m_lastTradeRZRQAccount;
		m_lastTradeGgqqAccount = record.m_lastTradeGgqqAccount;
		m_lastTradeFuturesAccount = record.m_lastTradeFuturesAccount;
		setTitle();
	}

	/** 本页登录使用的Token类型 */
	private int getLoginTokenType() {
		// Pages 4020, 4691 and 17997 each have their own token type; every other page uses the
		// stock token.
		switch (pageInfo.m_nPageType) {
		case 4020:
			return Req.TOKENTYPE_RZRQ;
		case 4691:
			return Req.TOKENTYPE_QH;
		case 17997:
			return Req.TOKENTYPE_GGQQ;
		default:
			return Req.TOKENTYPE_STOCK;
		}
	}

	/** 本页上次登录的账号 */
	private String getLastAccount() {
		switch (pageInfo.m_nPageType) {
		case 4020:
			return m_lastTradeRZRQAccount;
		case 4691:
			return m_lastTradeFuturesAccount;
		case 17997:
			return m_lastTradeGgqqAccount;
		default:
			return m_lastTradeAccount;
		}
	}

	@Override
	public void setTitle() {
		// Only phones set a title here; on other devices the page keeps the title it already has.
		if (Rc.cfg.IsPhone) {
			switch (pageInfo.m_nPageType) {
			case 4020:
				pageInfo.m_sTitle = "融资融券登录";
				break;
			case 4691:
				pageInfo.m_sTitle = "期货交易登录";
				break;
			case 17997:
				pageInfo.m_sTitle = "个股期权登录";
				break;
			default:
				pageInfo.m_sTitle = "交易登录";
				break;
			}
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void createReq(boolean IsBg) {
		// When CheckLoginPopupWindow returns true, this page sends nothing.
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record.getViewGroup(m_pView)))
			return;
		Req req = null;
		// State 1 sends the login for this page type, 2 asks for an SMS code, and 3 asks for the
		// account list. Any other value builds the form if needed and asks for departments.
		switch (m_nGoToJYLogin) {
		case 1:// 登录
			// Margin login uses 104 and futures uses 101. Normal and option logins share 100, and
			// setData and getData tell them apart by page 17997.
			switch (pageInfo.m_nPageType) {
			case 4020:
				req = new Req(104, 1, this, Req.TOKENTYPE_RZRQ);
				break;
			case 4691:
				req = new Req(101, 1, this, Req.TOKENTYPE_QH);
				break;
			default:
				req = new Req(100, 1, this, getLoginTokenType());
				break;
			}
			break;
		case 2:// 动态口令
			req = new Req(395, 1, this, getLoginTokenType());
			break;
		case 3:// 账号列表
			req = new Req(207, 1, this, getLoginTokenType());
			break;
		default:// 初始化
			// m_PasswordEditText serves as a built-once marker. A later createReq in state 0 only
			// re-sends 201 and keeps what the user typed.
			if (m_PasswordEditText == null) {
				onInit();
				createReqWithoutLink();
			}
			req = new Req(201, 1, this, getLoginTokenType());
			break;
		}
		if (req != null) {
			// Set before sending and cleared by getData and SetReqErrorMsg. OnLogin and the SMS
			// code button do nothing while it is set.
			m_bHaveSending = true;
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public void onInit() {
		// Clears the scroll container fields and sets bHaveScoll before any row is added.
		removeAllViews();
		mScrollView = null;
		mScrollLayout = null;
		bHaveScoll = true;

		m_TopLabelTextView = newTopTextView("请输入交易账户和密码");
		// On non-phone devices the top label and split line head the popup; phones get their
		// heading from setTitle.
		if (!Rc.cfg.IsPhone) {
			PopTitleSplitLayout = newPopTitleSplit();
			addView(m_TopLabelTextView);
			addView(PopTitleSplitLayout);
		}

		// 标签页：jytabtype = 名称,账号类型前缀|...
		String sTabs = Rc.getMapValue().get("jytabtype", 0);
		// Tabs appear only on pages 2050 and 10090, and only when jytabtype lists at least two
		// entries. For example, 'A,zj|B,rzrq' gives two tabs whose prefixes zj and rzrq select
		// account types.
		if ((pageInfo.m_nPageType == 2050 || pageInfo.m_nPageType == 10090) && !Pub.IsStringEmpty(sTabs)) {
			String[] ayTab = Pub.StringToArray(sTabs, '|');
			if (ayTab != null && ayTab.length > 1) {
				m_TabLayout = newMultyLinearLayout(-1, 3);
				m_TabTextView = new TextView[ayTab.length];
				for (int i = 0; i < ayTab.length; i++) {
					// Copied into a final local so each click listener keeps its own tab index.
					final int nTab = i;
					String[] tab = ayTab[i].split(",");
					// A tab without a prefix gets an empty one, which setTabSelect skips when
					// choosing an account type.
					if (tab.length < 2)
						tab = new String[] { tab[0], "" };
					tab[1] = tab[1].toLowerCase();
					// Each tab gets an equal share of the body width; for example, 720 px across 3
					// tabs gives 240 px each.
					m_TabTextView[i] = newTextView(tab[0], -1, record.m_nMainFont,
							GetBodyWidth() / ayTab.length, 8);
					m_TabTextView[i].setGravity(Gravity.CENTER);
					m_TabTextView[i].setTag(tab);
					m_TabTextView[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							m_nTab = nTab;
							setTabSelect();
						}
					});
					m_TabLayout.addView(m_TabTextView[i]);
				}
				// If account types have not arrived yet, this call only colours the tabs.
				setTabSelect();
				addView(m_TabLayout);
			}
		}

		// 账号类型
		m_AccountTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.HORIZONTAL);
		m_AccountTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_AccountTypeLayout.addView(newTextView("账号类型", -1, record.m_nMainFont, record.Dip2Pix(80), 0));
		m_AccountTypeSpinner = newSpinner("账号类型");
		m_AccountTypeLayout.addView(m_AccountTypeSpinner);
		addView(m_AccountTypeLayout);

		// 营业部
		m_DepartLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_DepartLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_DepartLayout.addView(newTextView("营业部", -1, record.m_nMainFont, record.Dip2Pix(80), 0));
		m_DepartSpinner = newSpinner("营业部");
		m_DepartLayout.addView(m_DepartSpinner);
		// Stays hidden until SetAccountSpinner sees more than one department.
		m_DepartLayout.setVisibility(View.GONE);
		addView(m_DepartLayout);

		// 交易账号
		m_loginNameLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_loginNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Page 4020 labels and hints the field as a credit account; every other page uses the
		// trade account text.
		m_loginNameTextView = newTextView(pageInfo.m_nPageType == 4020 ? "信用账号" : "交易账号", -1,
				record.m_nMainFont, record.Dip2Pix(80), 0);
		m_AccountEditText = newEditText(pageInfo.m_nPageType == 4020 ? "请输入信用资金账号" : "请输入交易账号",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_AccountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Prefills this page type's last account when remembering is on; m_bIsRemUserAcc starts
		// true, so this applies on the first build.
		if (m_bIsRemUserAcc && !Pub.IsStringEmpty(getLastAccount()))
			m_AccountEditText.setText(getLastAccount());
		m_loginNameLayout.addView(m_loginNameTextView);
		m_loginNameLayout.addView(m_AccountEditText);
		addView(m_loginNameLayout);

		// 交易密码
		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_PasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_PasswordLayout.addView(newTextView("交易密码", -1, record.m_nMainFont, record.Dip2Pix(80), 0));
		m_PasswordEditText = newEditText("请输入交易密码", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_PasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		m_PasswordLayout.addView(m_PasswordEditText);
		addView(m_PasswordLayout);

		// 通讯密码（营业部要求时显示）
		m_CompwLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_CompwLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_CompwLayout.addView(newTextView("通讯密码", -1, record.m_nMainFont, record.Dip2Pix(80), 0));
		m_CompwEditText = newEditText("请输入通讯密码", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_CompwEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		m_CompwLayout.addView(m_CompwEditText);
		// Shown only while the selected department's flag is 2; see setDepartNeedPassword.
		m_CompwLayout.setVisibility(View.GONE);
		addView(m_CompwLayout);

		// 动态口令（营业部要求时显示），右边按钮获取短信口令
		m_DTPwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);
		m_DTPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_DTPwdLayout.addView(newTextView("动态口令", -1, record.m_nMainFont, record.Dip2Pix(80), 0));
		m_DTPwdEditText = newEditText("请输入动态口令", record.Dip2Pix(120), LayoutParams.WRAP_CONTENT);
		m_DTPwdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_DTPwdLayout.addView(m_DTPwdEditText);
		android.widget.Button btnDtkl = newButton("获取口令", record.Dip2Pix(90), 5);
		btnDtkl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a request is pending. An account must be typed first, because
				// SetGetDtkl sends it.
				if (m_bHaveSending)
					return;
				String account = m_AccountEditText.getText().toString();
				if (Pub.IsStringEmpty(account)) {
					startDialog(941, "", "交易账号不能为空", 1);
					return;
				}
				// State 2 makes createReq send 395. Its answer, or an error, sets the state back
				// to 0.
				m_nGoToJYLogin = 2;
				createReq(false);
			}
		});
		m_DTPwdLayout.addView(btnDtkl);
		// Stays hidden until the selected department's flag is 1.
		m_DTPwdLayout.setVisibility(View.GONE);
		addView(m_DTPwdLayout);

		// 记住账号
		LinearLayout remLayout = newMultyLinearLayout(-1, 3);
		m_RemAccountCheckBox = new CheckBox(getContext());
		m_RemAccountCheckBox.setText("记住账号");
		m_RemAccountCheckBox.setTextColor(Pub.fontColor);
		// Starts from m_bIsRemUserAcc; OnLogin copies the box's state back before the account is
		// saved.
		m_RemAccountCheckBox.setChecked(m_bIsRemUserAcc);
		remLayout.addView(m_RemAccountCheckBox);
		addView(remLayout);

		// 登录、返回
		m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);
		m_btnConfim = newButton("登录", record.Dip2Pix(80), 0);
		m_btnConfim.setOnClickListener(pLoginClickListener);
		m_btnBack = newButton("返回", record.Dip2Pix(80), 40);
		m_btnBack.setOnClickListener(pBackClickListener);
		m_btnConfimBackLayout.addView(m_btnConfim);
		m_btnConfimBackLayout.addView(m_btnBack);
		addView(m_btnConfimBackLayout);

		// Only non-phone layouts get a progress row, and it starts hidden.
		if (!Rc.cfg.IsPhone) {
			ProgressLayout = newLinearLayout(-1, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
		// Fills the spinners at once if account types and departments are already known, for
		// example when the form is rebuilt.
		SetAccountSpinner();
	}

	/** 标签页选中显示 */
	private void setTabSelect() {
		// Nothing to do when no tabs were built.
		if (m_TabTextView == null)
			return;
		for (int i = 0; i < m_TabTextView.length; i++) {
			// The selected tab uses the up-price colour and the others use the normal font colour.
			m_TabTextView[i].setTextColor(i == m_nTab ? Pub.UpPriceColor : Pub.fontColor);
		}
		// 账号类型跟随标签
		if (m_pAccountType != null && m_TabTextView.length > m_nTab) {
			// Picks the first account type whose lowercased code starts with the tab's prefix; for
			// example, prefix rzrq selects RZRQZJACCOUNT. With no match the index stays as it was.
			String sType = ((String[]) m_TabTextView[m_nTab].getTag())[1];
			for (int i = 0; i < m_pAccountType.length; i++) {
				if (m_pAccountType[i] != null && m_pAccountType[i][0].toLowerCase().startsWith(sType)
						&& !Pub.IsStringEmpty(sType)) {
					nAccountTypeIndex = i;
					// The spinner is moved only once it has an adapter, that is, after
					// SetAccountSpinner has run.
					if (m_AccountTypeSpinner != null && m_AccountTypeSpinner.getAdapter() != null)
						m_AccountTypeSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	/** 登录按钮 */
	public void OnLogin() {
		if (m_bHaveSending)
			return;
		// Only the account is trimmed; the passwords are sent exactly as typed.
		String account = m_AccountEditText.getText().toString().trim();
		String password = m_PasswordEditText.getText().toString();
		String compw = m_CompwEditText.getText().toString();
		String dtpw = m_DTPwdEditText.getText().toString();
		if (account.equals("")) {
			startDialog(941, "", "交易账号不能为空", 1);
			return;
		}
		if (password.equals("")) {
			startDialog(941, "", "交易密码不能为空", 1);
			return;
		}
		// The extra fields are required only while their rows are visible, and that depends on the
		// department flag.
		if (m_CompwLayout.getVisibility() == View.VISIBLE && compw.equals("")) {
			startDialog(941, "", "通讯密码不能为空", 1);
			return;
		}
		if (m_DTPwdLayout.getVisibility() == View.VISIBLE && dtpw.equals("")) {
			startDialog(941, "", "动态口令不能为空", 1);
			return;
		}
		if (m_RemAccountCheckBox != null)
			m_bIsRemUserAcc = m_RemAccountCheckBox.isChecked();

		Account acc = new Account();
		acc.account = account;
		acc.password = password;
		acc.ComPassword = compw;
		// NeedCompw records whether the communication password row was shown. DtPassword is kept
		// only while the code row is visible, and IsDynamic follows from it.
		acc.NeedCompw = m_CompwLayout.getVisibility() == View.VISIBLE;
		acc.DtPassword = m_DTPwdLayout.getVisibility() == View.VISIBLE ? dtpw : "";
		acc.IsDynamic = !Pub.IsStringEmpty(acc.DtPassword);
		// Uses the chosen account type when the index is valid. Otherwise it defaults by page:
		// 4020 RZRQZJACCOUNT, 17997 GGQQZJACCOUNT, all others ZJACCOUNT.
		if (m_pAccountType != null && nAccountTypeIndex >= 0 && nAccountTypeIndex < m_pAccountType.length
				&& m_pAccountType[nAccountTypeIndex] != null)
			acc.Type = m_pAccountType[nAccountTypeIndex][0];
		else
			acc.Type = pageInfo.m_nPageType == 4020 ? "RZRQZJACCOUNT" : (pageInfo.m_nPageType == 17997 ? "GGQQZJACCOUNT" : "ZJACCOUNT");
		// The department code and name come from the selected row; without a valid row only the
		// last known mDepartment code is set.
		if (m_pDepartment != null && nDepartmentIndex >= 0 && nDepartmentIndex < m_pDepartment.length
				&& m_pDepartment[nDepartmentIndex] != null) {
			acc.departIndex = m_pDepartment[nDepartmentIndex][0];
			if (m_pDepartment[nDepartmentIndex].length > 1)
				acc.departName = m_pDepartment[nDepartmentIndex][1];
		} else {
			acc.departIndex = mDepartment;
		}
		// The account goes into this page type's Rc slot, which the matching Set...Login method
		// passes to SetLoginAccount.
		switch (pageInfo.m_nPageType) {
		case 4020:
			Rc.curRZRQAccount = acc;
			break;
		case 4691:
			Rc.curFuturesAccount = acc;
			break;
		case 17997:
			Rc.curGgqqAccount = acc;
			break;
		default:
			Rc.curAccount = acc;
			break;
		}
		record.CloseSysKeyBoard();
		// State 1 makes createReq build the login request for this page type.
		m_nGoToJYLogin = 1;
		createReq(false);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// The back key on dialog 937 leaves the page; every other dialog action goes to the base
		// handler.
		if (nKeyCode == KeyEvent.KEYCODE_BACK && nAction == 937) {
			BackPage();
			return;
		}
		super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] sendData = null;
		// Action 100 serves both normal and option logins, split by page 17997.
		switch (req.action) {
		case 100:
			if (pageInfo.m_nPageType == 17997)
				sendData = SetGgqqLogin(req);
			else
				sendData = SetLogin(req);
			break;
		case 101:
			sendData = SetFuturesLogin(req);
			break;
		case 104:
			sendData = SetRZRQLogin(req);
			break;
		case 201:
			sendData = SetDepart(req);
			break;
		case 207:
			sendData = SetReqAccountList(req);
			break;
		case 395:
			sendData = SetGetDtkl(req);
			break;
		case 5105:
			// 5105 is filled by the helper that getGgqqLogin creates, so the helper must exist
			// before this action is sent.
			sendData = record.pTztGgqqReqWTAccountType5105.SetReqWTAccountTypeAfterLogin(req);
			break;
		case 44800:
			req.addFunction();
			// Push binding sends the fund account when the login answer gave one, otherwise the
			// login account, plus the branch taken from the login answer.
			if (Rc.curAccount != null) {
				req.SetString("account", Pub.IsStringEmpty(Rc.curAccount.m_FundAccount) ? Rc.curAccount.account
						: Rc.curAccount.m_FundAccount);
				req.SetString("khbranch", Rc.curAccount.m_khbranch);
			}
			req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
			req.SetString("version", record.m_sUpVersion);
			break;
		default:
			sendData = super.setData(req);
			break;
		}
		return sendData;
	}

	/** 登录请求的公共字段 */
	private void SetLoginAccount(Req req, Account account) throws Exception {
		// Shared by all four login kinds; the caller passes the Rc slot that OnLogin filled for
		// this page type.
		req.addFunction();
		req.SetString("YybCode", account.departIndex);// 营业部代码
		req.SetString("account", account.account);// 客户号
		req.SetString("accounttype", account.Type);// 帐号类型
		req.SetString("password", account.password);// 交易密码
		req.SetString("MaxCount", "100");
		req.SetString("ComPassword", account.ComPassword);// 通讯密码
		// Adds Direction and DtPassword only when an SMS code or a communication password applies.
		getDtklInfoString(req, account);
		req.SetString("Hardno", record.getHardNo());// 客户端ID
	}

	public byte[] SetLogin(Req req) throws Exception {
		// Errors while filling the fields are logged, not thrown.
		try {
			SetLoginAccount(req, Rc.curAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] SetRZRQLogin(Req req) throws Exception {
		try {
			SetLoginAccount(req, Rc.curRZRQAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] SetGgqqLogin(Req req) throws Exception {
		try {
			SetLoginAccount(req, Rc.curGgqqAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] SetFuturesLogin(Req req) throws Exception {
		try {
			SetLoginAccount(req, Rc.curFuturesAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 营业部、账号类型 */
	public byte[] SetDepart(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("YybCode", mCompanyCode);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 当前客户的账号列表 */
	public byte[] SetReqAccountList(Req req) throws Exception {
		try {
			req.addFunction();
			// Uses this page type's account; when that slot is null only the paging fields are
			// set.
			Account account = getLoginAccount();
			if (account != null) {
				req.SetString("account", account.account);
				req.SetString("YybCode", account.departIndex);
			}
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 获取动态口令(短信) */
	public byte[] SetGetDtkl(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", m_AccountEditText != null ? m_AccountEditText.getText().toString() : "");
			// The department code is added only when the list is known and the index is inside it.
			if (m_pDepartment != null && nDepartmentIndex < m_pDepartment.length)
				req.SetString("YybCode", m_pDepartment[nDepartmentIndex][0]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 动态口令/通讯密码认证字段 */
	public void getDtklInfoString(Req req, Account authaccount) throws Exception {
		if (authaccount == null)
			return;
		// An SMS code takes precedence and sends Direction 1 with DtPassword. Without a code,
		// Direction 0 is sent when a communication password is needed. Otherwise neither field is
		// sent.
		if (!Pub.IsStringEmpty(authaccount.DtPassword)) {
			req.SetString("Direction", "1");
			req.SetString("DtPassword", authaccount.DtPassword);
		} else if (authaccount.NeedCompw) {
			req.SetString("Direction", "0");
		}
	}

	/** 本页正在登录的账号 */
	private Account getLoginAccount() {
		switch (pageInfo.m_nPageType) {
		case 4020:
			return Rc.curRZRQAccount;
		case 4691:
			return Rc.curFuturesAccount;
		case 17997:
			return Rc.curGgqqAccount;
		default:
			return Rc.curAccount;
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Cleared first, so any answer unlocks the buttons, including one passed on to the base
		// class.
		m_bHaveSending = false;
		switch (req.action) {
		case 100:
			if (pageInfo.m_nPageType == 17997)
				getGgqqLogin(req);
			else
				getTradeLogin(req);
			break;
		case 101:
			getFuturesLogin(req);
			break;
		case 104:
			getRZRQLogin(req);
			break;
		case 201:
			GetDepart(req);
			break;
		case 207:
			getAccount(req);
			break;
		case 395:
			// Keeps a non-empty returned code for doDealAfterGetData to place in the code field.
			// State returns to 0, so the next createReq does not send 395 again.
			String tempString = req.Ans.GetString("AnswerNo");
			if (!Pub.IsStringEmpty(tempString))
				mGetDtkl_AnswerNo = tempString;
			m_nGoToJYLogin = 0;
			startDialog(0, "", "动态口令已发送,请短信接收验证码!", 2);
			break;
		case 44800:
			// 44800 and 5105 return early and skip dealAfterGetData, initData and repaint.
			getLogin44800(req);
			return;
		case 5105:
			record.pTztGgqqReqWTAccountType5105.getReqWTAccountTypeAfterLogin(req);
			// The page moves on only after the option account lookup answers, using the function
			// saved in getGgqqLogin.
			dealAfterLogin(m_nGgqqDefFunction);
			return;
		default:
			super.getData(req);
			return;
		}
		// For the actions handled above, post-processing runs first, then initData with its errors
		// logged, then a repaint.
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
		case 201:
			// Rebuilds both spinners from the newly parsed lists and lays the page out again.
			SetAccountSpinner();
			RefreshLayout();
			break;
		case 207:
			// Rebuilds lsAccount from Rc.AccountList, keeping only the accounts that suit this
			// page.
			lsAccount.clear();
			for (int i = 0; i < Rc.AccountList.size(); i++) {
				Account account = Rc.AccountList.get(i);
				if (account == null)
					continue;
				boolean bRzrq = account.Type.toLowerCase().startsWith("rzrq");
				// On page 4020 a type such as RZRQZJACCOUNT is kept and ZJACCOUNT is dropped; on
				// every other page it is the reverse.
				if ((pageInfo.m_nPageType == 4020) == bRzrq)
					lsAccount.add(account);
			}
			// The first call may point m_nSelectIndex1 at the last used account; the second
			// applies that index to the Rc slot and the form.
			setCurAccount(getLastAccount(), lsAccount);
			setCurAccount(m_nSelectIndex1);
			break;
		case 395:
			// Fills the code field once, then clears the saved code so it is not reused.
			if (!Pub.IsStringEmpty(mGetDtkl_AnswerNo) && m_DTPwdEditText != null) {
				m_DTPwdEditText.setText(mGetDtkl_AnswerNo);
				mGetDtkl_AnswerNo = "";
			}
			break;
		default:
			break;
		}
	}

	/** 普通交易登录成功 */
	public void getTradeLogin(Req req) throws Exception {
		// HuaxiAfterLogin copies answer data into the account and returns the remembered target,
		// which then passes through GetGotoFunction. A result of 2001 is treated as no target, so
		// the page goes back.
		int nDefFunction = HuaxiAfterLogin(req, Rc.curAccount, true);
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		// This comparison must run before onSaveAccount, which overwrites
		// record.m_lastTradeAccount. When a different account logs in, the position holder is
		// replaced.
		if ((Pub.IsStringEmpty(record.m_lastTradeAccount)
				|| !record.m_lastTradeAccount.equals(Rc.curAccount.account))
				&& record.m_ChiCangStock != null) {
			record.m_ChiCangStock = new TztQueryChiCang();
		}
		onSaveAccount();
		record.m_bTradeLogout = false;
		Rc.isTradeLogined = true;
		record.m_bMoneyBankIsNull = true;
		// Bank and currency lists are rebuilt from this answer's Grid.
		getAccountLogin(req);
		TztGetHKAccount.GetIns().SetHKAccount(req);
		if (record.m_ChiCangStock != null)// 刷新持仓数据
			record.m_ChiCangStock.setRefresh();
		// Push binding (44800) is sent only when a unique push flag exists; its answer goes to
		// getLogin44800.
		if (!Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
			Req accountPushReq = new Req(44800, 2, this);
			accountPushReq.IsBg = true;
			accountPushReq.sendData();
		}
		// Returning or opening the target function is the last step.
		dealAfterLogin(nDefFunction);
	}

	/** 融资融券登录成功 */
	public void getRZRQLogin(Req req) throws Exception {
		int nDefFunction = HuaxiAfterLogin(req, Rc.curRZRQAccount, true);
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		onSaveAccount();
		Rc.isTradeRZRQLogined = true;
		record.m_bRZRQMoneyBankIsNull = true;
		// Also records the ordinary fund account that a margin login answer carries.
		getRZRQAccountLogin(req);
		dealAfterLogin(nDefFunction);
	}

	/** 个股期权登录成功 */
	public void getGgqqLogin(Req req) throws Exception {
		int nDefFunction = HuaxiAfterLogin(req, Rc.curGgqqAccount, true);
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		onSaveAccount();
		Rc.isTradeGGQQLogined = true;
		// 期权委托按账号类别取委托账号：先查本账号的委托账号(5105)，应答后再进入功能
		m_nGgqqDefFunction = nDefFunction;
		record.pTztGgqqReqWTAccountType5105 = new TztGgqqReqWTAccountType5105(this, Rc.curGgqqAccount);
		record.pTztGgqqReqWTAccountType5105.createReq(false);
	}

	/** 期货登录成功 */
	public void getFuturesLogin(Req req) throws Exception {
		int nDefFunction = HuaxiAfterLogin(req, Rc.curFuturesAccount, true);
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		onSaveAccount();
		Rc.isTradeFuturesLogined = true;
		dealAfterLogin(nDefFunction);
	}

	/** 登录后：关闭弹出框，刷新上一页网页，进入目标功能或返回 */
	private void dealAfterLogin(int nDefFunction) {
		// On non-phone layouts the login popup and the keyboard are closed first.
		if (!Rc.cfg.IsPhone) {
			record.ClosePopupWindow();
			record.CloseSysKeyBoard();
		}
		// A web page below this one is reloaded. Any exception here is swallowed, so navigation
		// still happens.
		try {
			PageManager manager = record.getViewGroup(m_pView).manager;
			View v = manager.getLastPage(false);
			if (v instanceof WebLayoutBase) {
				((WebLayoutBase) v).reload();
			}
		} catch (Exception e) {
		}
		// Goes back on page 10090, when bIsLoginedBack is set, or when the target is 0 or less.
		// Otherwise it opens the target page.
		if (pageInfo.m_nPageType == 10090 || bIsLoginedBack || nDefFunction <= 0) {
			Pub.GetParam("PARAM_HTTPServer", true);
			BackPage();
		} else {
			ChangePage(nDefFunction, false);
		}
	}

	/**
	 * 登录应答中的客户信息写入账号（客户姓名、用户代码、资金账号、开户营业部、上次登录信息），
	 * 返回登录前记下的目标功能号(不清除)，没有时返回0
	 */
	public int HuaxiAfterLogin(Req req, Account account, boolean bSaveInfo) {
		if (account != null && req != null && req.Ans != null) {
			// Each field falls back to its current value when the answer lacks it. Last-login time
			// and address fall back to empty, and khbranch falls back to the department code.
			account.m_UserName = req.Ans.GetString("username", account.m_UserName);
			account.m_UserCode = req.Ans.GetString("usercode", account.m_UserCode);
			account.m_FundAccount = req.Ans.GetString("fundaccount", account.m_FundAccount);
			account.m_khbranch = req.Ans.GetString("khbranch", account.departIndex);
			account.m_LastLoginTime = req.Ans.GetString("lastlogintime", "");
			account.m_LastNetAddr = req.Ans.GetString("lastloginip", "");
			account.m_oskey = req.Ans.GetString("oskey", account.m_oskey);
			account.m_WTAccountType = req.Ans.GetString("wtaccounttype", account.m_WTAccountType);
			if (bSaveInfo) {
				// Maps each listed account number, upper-cased, to its type in n_AccountMap;
				// entries are only added here.
				String sAccountList = req.Ans.GetString("accountlist");
				if (!Pub.IsStringEmpty(sAccountList)) {
					// 类型|账号|，以0x03分隔
					Vector<Account> list = req.parseAccount1(sAccountList);
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Account a = list.get(i);
							account.n_AccountMap.put(a.account.toUpperCase(), a.Type);
						}
					}
				}
			}
		}
		// The return value comes from Rc.GetGotoFunction() alone, whatever the answer holds.
		return Rc.GetGotoFunction();
	}

	/** 登录应答中的银行、币种信息（银行代码|银行名称|币种代码|币种名称|...|密码标识|） */
	public boolean getAccountLogin(Req req) throws Exception {
		// A fresh holder replaces any bank information from an earlier login.
		record.m_pBankScInfo = new TztDealBankSAndScMoney();
		SetBankInfo(req, record.m_pBankScInfo);
		return true;
	}

	/** 融资融券登录应答的银行信息和对应的普通资金账号 */
	public boolean getRZRQAccountLogin(Req req) throws Exception {
		record.m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
		SetBankInfo(req, record.m_pBankScRzrqInfo);
		String zjaccount = req.Ans.GetString("zjaccount");
		if (!Pub.IsStringEmpty(zjaccount)) {
			Rc.curRZRQZJAccount = new Account();
			Rc.curRZRQZJAccount.account = zjaccount;
			Rc.curRZRQZJAccount.Type = "ZJACCOUNT";
			if (Rc.curRZRQAccount != null) {
				Rc.curRZRQZJAccount.departIndex = Rc.curRZRQAccount.departIndex;
				Rc.curRZRQZJAccount.m_UserName = Rc.curRZRQAccount.m_UserName;
			}
		}
		return true;
	}

	private void SetBankInfo(Req req, TztDealBankSAndScMoney pBankScInfo) {
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString))
			return;
		// Row 0 is a header and is skipped. Each data row needs at least four columns: bank code,
		// bank name, currency code and currency name.
		String[][] tempData = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
		// The password-flag column comes from the answer, defaulting to 5. When a row is too short
		// for it, the fixed flag "235" is stored.
		int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
		for (int i = 1; tempData != null && i < tempData.length; i++) {
			String[] strData = tempData[i];
			if (strData == null || strData.length < 4)
				continue;
			pBankScInfo.AddCurrency(strData[3], strData[2]);
			pBankScInfo.AddBankInfo(strData[1], strData[0]);
			pBankScInfo.AddCurrencyToBank(strData[3], strData[1]);
			// The key is the currency name followed by the bank name.
			if (PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < strData.length)
				pBankScInfo.AddCurrencyBankToPwdFlag(strData[3] + strData[1], strData[PasswordIdentifyIndex]);
			else
				pBankScInfo.AddCurrencyBankToPwdFlag(strData[3] + strData[1], "235");
		}
	}

	/** 推送绑定应答：保存PID */
	public boolean getLogin44800(Req req) throws Exception {
		record.m_sGjscPID = req.Ans.GetString("pid");
		return true;
	}

	/** 营业部和账号类型应答 */
	public boolean GetDepart(Req req) throws Exception {
		// The default type is the first row starting with rzrq on 4020, ggqq on 17997, or
		// zjaccount on other pages; if none matches, row 0.
		String tempString = req.Ans.GetString("accounttype");
		if (!Pub.IsStringEmpty(tempString)) {
			m_pAccountType = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			// Empty rows are dropped first, so indexes match spinner positions and column 0 is
			// always present.
			m_pAccountType = removeEmptyRow(m_pAccountType);
			nAccountTypeIndex = 0;
			String sDefType = pageInfo.m_nPageType == 4020 ? "rzrq" : (pageInfo.m_nPageType == 17997 ? "ggqq" : "zjaccount");
			for (int i = 0; i < m_pAccountType.length; i++) {
				if (m_pAccountType[i][0].toLowerCase().startsWith(sDefType)) {
					nAccountTypeIndex = i;
					break;
				}
			}
		}
		tempString = req.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			// The previously used department stays selected if it is still listed, otherwise row
			// 0, and mDepartment is updated to match.
			m_pDepartment = removeEmptyRow(Req.parseDealInfo(tempString, Req.CharCount(tempString, 13)));
			nDepartmentIndex = 0;
			for (int i = 0; i < m_pDepartment.length; i++) {
				if (m_pDepartment[i][0].equals(mDepartment)) {
					nDepartmentIndex = i;
					break;
				}
			}
			if (m_pDepartment.length > 0)
				mDepartment = m_pDepartment[nDepartmentIndex][0];
		}
		return true;
	}

	private String[][] removeEmptyRow(String[][] data) {
		Vector<String[]> v = new Vector<String[]>();
		// Keeps only rows with a non-empty first column; null input gives an empty array.
		for (int i = 0; data != null && i < data.length; i++) {
			if (data[i] != null && data[i].length > 0 && !Pub.IsStringEmpty(data[i][0]))
				v.add(data[i]);
		}
		return v.toArray(new String[v.size()][]);
	}

	/** 账号列表应答（账号|类型|营业部|营业部名称|需要通讯密码|） */
	public boolean getAccount(Req req) throws Exception {
		String tempString = req.Ans.GetString("Grid");
		// The shared list is cleared even when the answer is empty, so old accounts do not survive
		// a 207 answer.
		Rc.AccountList.clear();
		if (!Pub.IsStringEmpty(tempString)) {
			// Makes sure the grid ends with a line break before parseAccount reads it.
			if (!tempString.endsWith("\n"))
				tempString += "\r\n";
			Vector<Account> list = req.parseAccount(tempString);
			if (list != null)
				Rc.AccountList.addAll(list);
		}
		return true;
	}

	/** 账号类型和营业部下拉框 */
	public void SetAccountSpinner() {
		// A spinner is rebuilt only when its list has rows. Labels use the name column, or the
		// code when a row has only one column.
		if (m_AccountTypeSpinner != null && m_pAccountType != null && m_pAccountType.length > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_pAccountType.length; i++) {
				adapter.add(m_pAccountType[i].length > 1 ? m_pAccountType[i][1] : m_pAccountType[i][0]);
			}
			m_AccountTypeSpinner.setAdapter(adapter);
			// Resets the index to 0 when the new list is shorter than the old index.
			if (nAccountTypeIndex >= m_pAccountType.length)
				nAccountTypeIndex = 0;
			m_AccountTypeSpinner.setSelection(nAccountTypeIndex);
			m_AccountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					nAccountTypeIndex = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		if (m_DepartSpinner != null && m_pDepartment != null && m_pDepartment.length > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < m_pDepartment.length; i++) {
				adapter.add(m_pDepartment[i].length > 1 ? m_pDepartment[i][1] : m_pDepartment[i][0]);
			}
			m_DepartSpinner.setAdapter(adapter);
			if (nDepartmentIndex >= m_pDepartment.length)
				nDepartmentIndex = 0;
			m_DepartSpinner.setSelection(nDepartmentIndex);
			m_DepartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					nDepartmentIndex = position;
					// A pick by the user updates both the index and the code, then shows or hides
					// the extra password rows.
					mDepartment = m_pDepartment[position][0];
					setDepartNeedPassword();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// 只有一个营业部时不用选择
			if (m_DepartLayout != null)
				m_DepartLayout.setVisibility(m_pDepartment.length > 1 ? View.VISIBLE : View.GONE);
			// Applies the initial department's flags immediately as well.
			setDepartNeedPassword();
		}
	}

	/** 营业部第3列：1 需要动态口令，2 需要通讯密码 */
	private void setDepartNeedPassword() {
		// Any flag other than 1 or 2, including a missing column, hides both extra rows.
		if (m_pDepartment == null || nDepartmentIndex >= m_pDepartment.length)
			return;
		String[] depart = m_pDepartment[nDepartmentIndex];
		String sFlag = depart.length > 2 ? depart[2] : "";
		if (m_DTPwdLayout != null)
			m_DTPwdLayout.setVisibility("1".equals(sFlag) ? View.VISIBLE : View.GONE);
		if (m_CompwLayout != null)
			m_CompwLayout.setVisibility("2".equals(sFlag) ? View.VISIBLE : View.GONE);
	}

	/** 按上次登录的账号在列表中选中 */
	public void setCurAccount(String lastAccount, Vector<Account> list) {
		// Moves m_nSelectIndex1 only when the account is found; otherwise the previous index
		// stays.
		if (list == null || Pub.IsStringEmpty(lastAccount))
			return;
		for (int i = 0; i < list.size(); i++) {
			if (lastAccount.equals(list.get(i).account)) {
				m_nSelectIndex1 = i;
				return;
			}
		}
	}

	/** 选中账号列表中的第nSel个作为当前登录账号 */
	public void setCurAccount(int nSel) {
		// Picks from lsAccount into this page type's Rc slot, then shows that account in the
		// field.
		switch (pageInfo.m_nPageType) {
		case 4020:
			Rc.curRZRQAccount = setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeRZRQAccount, nSel);
			break;
		case 4691:
			Rc.curFuturesAccount = setvalueaccount(lsAccount, Rc.curFuturesAccount, m_lastTradeFuturesAccount, nSel);
			break;
		case 17997:
			Rc.curGgqqAccount = setvalueaccount(lsAccount, Rc.curGgqqAccount, m_lastTradeGgqqAccount, nSel);
			break;
		default:
			Rc.curAccount = setvalueaccount(lsAccount, Rc.curAccount, m_lastTradeAccount, nSel);
			break;
		}
		Account account = getLoginAccount();
		if (account != null && m_AccountEditText != null)
			m_AccountEditText.setText(account.account);
		RefreshLayout();
	}

	/** 列表中取账号：优先上次登录的账号，否则取第nSel个 */
	public Account setvalueaccount(Vector<Account> list, Account account, String last, int nSel) {
		// With no candidates the current account is kept, or a blank Account is made, and the
		// index resets to 0.
		if (Pub.IsVectorEmpty(list)) {
			m_nSelectIndex1 = 0;
			return account == null ? new Account() : account;
		}
		// An out-of-range index falls back to 0, and a match on the last account overrides nSel.
		// For example, last '123', list ['9', '123'] and nSel 0 give index 1.
		m_nSelectIndex1 = (nSel < 0 || nSel >= list.size()) ? 0 : nSel;
		if (!Pub.IsStringEmpty(last)) {
			for (int i = 0; i < list.size(); i++) {
				if (last.equals(list.get(i).account)) {
					m_nSelectIndex1 = i;
					break;
				}
			}
		}
		return list.elementAt(m_nSelectIndex1);
	}

	/** 记住（或清除）本页上次登录的账号 */
	public void onSaveAccount() {
		Account account = getLoginAccount();
		if (account == null)
			return;
		// An unchecked box saves an empty account. Futures has no save flag, only the account
		// value.
		String sAccount = m_bIsRemUserAcc ? account.account : "";
		switch (pageInfo.m_nPageType) {
		case 4020:
			record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
			record.m_lastTradeRZRQAccount = sAccount;
			break;
		case 4691:
			record.m_lastTradeFuturesAccount = sAccount;
			break;
		case 17997:
			record.m_bSaveTradeGgqqAccount = m_bIsRemUserAcc;
			record.m_lastTradeGgqqAccount = sAccount;
			break;
		default:
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = sAccount;
			break;
		}
		// Appends to the pipe-separated history only when absent; the leading pipe lets the first
		// entry match, so '111|222|' with 222 finds '|222|'.
		if (m_bIsRemUserAcc && ("|" + record.m_sAllAccount).indexOf("|" + account.account + "|") < 0)
			record.m_sAllAccount = record.m_sAllAccount + account.account + "|";
		record.SaveConfig();
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
			sendData(false, true, 100);
		m_bHaveSending = false;
		// Failed login or code requests return to state 0, so the next createReq asks for
		// departments instead of re-sending.
		if (req.action == 395 || req.action == 100 || req.action == 101 || req.action == 104)
			m_nGoToJYLogin = 0;
		// A negative error number shows a dialog. For the login actions the password and code
		// fields are also cleared on the UI thread.
		if (req.errorNo < 0) {
			startDialog(941, "", msg, 3);
			if (req.action == 100 || req.action == 101 || req.action == 104) {
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m_PasswordEditText != null)
							m_PasswordEditText.setText("");
						if (m_DTPwdEditText != null)
							m_DTPwdEditText.setText("");
					}
				});
			}
		} else if (!Pub.IsStringEmpty(msg)) {
			// Other errors with text are shown as a plain message; empty text shows nothing.
			showErrorMessage(msg, 0);
		}
	}
}
