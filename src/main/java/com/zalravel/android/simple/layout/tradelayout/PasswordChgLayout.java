/*
 * Shows a page for changing a trading password and sends the change as a request. onInit builds a
 * spinner of password types, read from a config value chosen by page type, above three masked
 * fields for the old, new and confirmed password. OnConfirm checks the fields and copies them into
 * the m_*PassWord fields. It then calls createReq, which sends a request whose action depends on
 * the page type; setData writes the stored values into it. getData shows the result in a dialog,
 * and DealDialogAction handles that dialog's close. onInit must run before OnConfirm, since it
 * creates every field that OnConfirm reads.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PageManager;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.ArrayList;

public class PasswordChgLayout extends LayoutBase
{
	private TextView m_TopLabelTextView;
	private LinearLayout m_PasswordTypeLayout;
	private tztSpinner m_PasswordTypeSpinner;

	private LinearLayout m_OldPasswordLayout;
	private tztEditText m_OldPasswordEditText;

	private LinearLayout m_NewPasswordLayout;
	private tztEditText m_NewPasswordEditText;

	private LinearLayout m_ConfimPasswordLayout;
	private tztEditText m_ConfimPasswordEditText;

	/**
	 * The three password strings are filled by OnConfirm, or by the digit-only text watcher, and
	 * read by setData when the request is built.
	 */
	String m_comfimPassWord;
	String m_oldPassWord;
	String m_newPassWord;
	/**
	 * Default label, used only until SetPasswordTypeSpinner takes the label from row 0 of the type
	 * list.
	 */
	String m_lablePassWord = "密码";
	/**
	 * Rows of the type list: column 0 is the label shown in the spinner and column 1 is the type
	 * code sent as PASSWORDTYPE.
	 */
	String[][] m_arrPassWord;
	/**
	 * Set only by OnConfirm, from column 1 of the selected row.
	 */
	String m_PasswordType;

	public PasswordChgLayout(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
		// The page type is kept in pageInfo because createReq and SetPasswordTypeSpinner branch on
		// it later.
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// For 1602 the body rect is recomputed to leave out the toolbar.
		if (Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		setTitle();
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		Rc.InitGotoFunction();
		switch (nAction)
		{

		// For IDs 1600 and 1602 this case only breaks, so the user stays on the page.
		case 112:
			//退出交易
			if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				record.ExitTrade();
				if (!Rc.cfg.IsPhone)
				{
					// Off phone, key code 4 (Android's KEYCODE_BACK) is sent to the view group so
					// it goes back.
					record.getViewGroup(m_pView).onKeyUp(4, null);
				}
				else
				{
					CancelRefreshTimer();
					PageManager pageMang = record.getViewGroup(m_pView).manager;
					// On phone, the refresh timer is stopped first, then the page stack is unwound
					// to the start home page before one of two pages is opened by ID.
					pageMang.BackPageTo(pageMang.getCommPageID(), Pub.m_nStartHomePage + "", false);
					//后退到首页
					if (Rc.cfg.QuanShangID == 2100)
						ChangePage(1287, false);
					else
						ChangePage(2050, false);
				}
			}
			break;
		case 432://融资融券退出交易

			if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				record.ExitRZRQTrade();
				if (!Rc.cfg.IsPhone)
				{
					record.getViewGroup(m_pView).onKeyUp(4, null);
				}
				else
				{
					CancelRefreshTimer();
					PageManager pageMang = record.getViewGroup(m_pView).manager;
					pageMang.BackPageTo(pageMang.getCommPageID(), Pub.m_nStartHomePage + "", false);
					// Here 2500 only goes back and opens no page afterwards.
					if (Rc.cfg.QuanShangID == 2100)
						ChangePage(1287, false);
					else if (Rc.cfg.QuanShangID != 2500)
						ChangePage(4020, false);
				}
			}
			break;
		case 173: //退出

			// Unlike 112 and 432, this case runs for every ID; clearing the flag makes the next
			// futures trade log in again.
			Rc.isTradeFuturesLogined = false; //重新登录
			record.ExitFuturesTrade();
			BackPage();
			break;
		// 941 is the action of the validation dialogs in OnConfirm, so closing them keeps what the
		// user typed.
		case 941:
			break;
		// Any other action clears both the stored and the shown passwords.
		default:
			m_oldPassWord = "";
			m_newPassWord = "";
			m_comfimPassWord = "";
			m_OldPasswordEditText.setText(m_oldPassWord);
			m_NewPasswordEditText.setText(m_newPassWord);
			m_ConfimPasswordEditText.setText(m_comfimPassWord);
			break;
		}
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// Set before anything else; OnConfirm returns early while this flag is true, which blocks
		// a second send.
		m_bHaveSending = true;
		Req req = null;
		// When no new password has been stored, as before any confirm, the page is built and no
		// request is sent.
		if (!Pub.IsStringEmpty(m_newPassWord))
		{
			// The page type picks the request action: 4015 sends 432, 4705 sends 173, and any
			// other page sends 112. setData and getData in this class handle 112, 432 and 173.
			if (pageInfo.m_nPageType == 4015)
			{
				req = new Req(432, 1, PasswordChgLayout.this, 1);
			}
			else if (pageInfo.m_nPageType == 4705)
			{
				req = new Req(173, 1, PasswordChgLayout.this, 2);
			}
			else
			{
				req = new Req(112, 1, PasswordChgLayout.this);
			}
		}
		else
		{
			onInit();
			createReqWithoutLink();
		}
		if (req != null)
		{
			// OnConfirm passes false here.
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception
	{
		// Actions other than 112, 173 and 432 leave this null.
		byte[] sendData = null;
		switch (req.action)
		{
		case 112:
		case 173:
			sendData = setChangeTradePassword(req);
			break;
		case 432: //融资融券版交易修改密码
			sendData = setRZRQ_ChangeTradePassword(req);
			break;
		}
		return sendData;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 112:
		case 432:
		case 173:
			// Off phone, the stock refresh is cancelled before the result dialog opens.
			if (!Rc.cfg.IsPhone)
				CancelRefreshStock();
			// The result dialog reuses the request action, so closing it comes back to
			// DealDialogAction with 112, 432 or 173, which logs out of trading.
			startDialog(req.action, "", req.errorMsg, 1);
			break;
		}
		try
		{
			// A failure in initData is only logged, so repaint still runs.
			initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * 修改交易密码
	 */
	private byte[] setChangeTradePassword(Req req) throws Exception
	{
		try
		{
			// Returns null in every case: the values go into the Req itself, and any exception is
			// logged rather than thrown, so setData still returns.
			req.addFunction();
			req.SetString("password", m_oldPassWord); //原密码
			req.SetString("NewPassword", m_newPassWord); //新密码
			req.SetString("PASSWORDTYPE", m_PasswordType + ""); //密码类型
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 融资融券-修改交易密码
	 */
	private byte[] setRZRQ_ChangeTradePassword(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Same as the plain change, plus the account of the current margin account.
			req.SetString("account", Rc.curRZRQAccount.account); //客户号
			req.SetString("password", m_oldPassWord); //原密码
			req.SetString("NewPassword", m_newPassWord); //新密码
			req.SetString("PASSWORDTYPE", m_PasswordType + "");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void onInit()
	{
		// Clearing first lets createReq call onInit again without duplicating views.
		removeAllViews();

		m_TopLabelTextView = newTopTextView("修改密码");
		m_PasswordTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_PasswordTypeSpinner = newSpinner("密码类型");
		// Filled before the listener is attached; it also sets m_lablePassWord, which the field
		// hints below use.
		SetPasswordTypeSpinner();
		m_PasswordTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Selecting a row takes its label, hides the old-password row when the type code
				// is "3", and strips "重置" from the label. Example: row ["重置交易密码","3"] hides the
				// old field and gives the hints "新交易密码" and "确认交易密码". All three fields are emptied
				// so no password carries over to another type.
				m_nSelectIndex1 = position;
				m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
				//类型为3时不需要原密码
				if (m_arrPassWord[m_nSelectIndex1][1].equals("3"))
				{
					m_OldPasswordLayout.setVisibility(View.GONE);
				}
				else
					m_OldPasswordLayout.setVisibility(View.VISIBLE);
				if (m_lablePassWord.indexOf("重置") >= 0)
				{
					m_lablePassWord = m_lablePassWord.replace("重置", "");
				}
				if (m_OldPasswordEditText != null)
				{
					m_OldPasswordEditText.setHint("原" + m_lablePassWord);
					m_OldPasswordEditText.setText("");
				}
				if (m_NewPasswordEditText != null)
				{
					m_NewPasswordEditText.setHint("新" + m_lablePassWord);
					m_NewPasswordEditText.setText("");
				}
				if (m_ConfimPasswordEditText != null)
				{
					m_ConfimPasswordEditText.setHint("确认" + m_lablePassWord);
					m_ConfimPasswordEditText.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		m_PasswordTypeLayout.addView(m_PasswordTypeSpinner);

		m_OldPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_OldPasswordEditText = newEditText("原" + m_lablePassWord, -1, -2);
		// The fields are masked text; only 2700 and 2702 restrict the old password to 6 digits.
		m_OldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		//只能输六位数字
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
		{
			SetTextChanged(m_OldPasswordEditText);
			m_OldPasswordEditText.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(6) });//设置输入长度
		}
		SetDefalutKeyMode(true, m_OldPasswordEditText);
		m_OldPasswordLayout.addView(m_OldPasswordEditText);

		m_NewPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_NewPasswordEditText = newEditText("新" + m_lablePassWord, -1, -2);
		m_NewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		//只能输六位数字
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
		{
			SetTextChanged(m_NewPasswordEditText);
			m_NewPasswordEditText.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(6) });//设置输入长度
		}
		SetDefalutKeyMode(true, m_NewPasswordEditText);
		m_NewPasswordLayout.addView(m_NewPasswordEditText);

		m_ConfimPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_ConfimPasswordEditText = newEditText("确认" + m_lablePassWord, -1, -2);
		m_ConfimPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		//只能输六位数字
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
		{
			SetTextChanged(m_ConfimPasswordEditText);
			m_ConfimPasswordEditText.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(6) });//设置输入长度
		}
		SetDefalutKeyMode(true, m_ConfimPasswordEditText);
		m_ConfimPasswordLayout.addView(m_ConfimPasswordEditText);

		// The top label is added only off phone; the spinner and field rows follow in a fixed
		// top-to-bottom order.
		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);
		addView(m_PasswordTypeLayout);
		addView(m_OldPasswordLayout);
		addView(m_NewPasswordLayout);
		addView(m_ConfimPasswordLayout);

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

		// For 1602 each row gets 5dp of top and bottom padding and a shared background colour.
		if (Rc.cfg.QuanShangID == 1602)
		{
			int nTopPadding = record.Dip2Pix(5);
			int nBottomPadding = record.Dip2Pix(5);
			int nBgColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

			m_PasswordTypeLayout.setPadding(m_PasswordTypeLayout.getPaddingLeft(), nTopPadding, m_PasswordTypeLayout.getPaddingRight(), nBottomPadding);
			m_OldPasswordLayout.setPadding(m_OldPasswordLayout.getPaddingLeft(), nTopPadding, m_OldPasswordLayout.getPaddingRight(), nBottomPadding);
			m_NewPasswordLayout.setPadding(m_NewPasswordLayout.getPaddingLeft(), nTopPadding, m_NewPasswordLayout.getPaddingRight(), nBottomPadding);
			m_ConfimPasswordLayout.setPadding(m_ConfimPasswordLayout.getPaddingLeft(), nTopPadding, m_ConfimPasswordLayout.getPaddingRight(), nBottomPadding);

			m_PasswordTypeLayout.setBackgroundColor(nBgColor);
			m_OldPasswordLayout.setBackgroundColor(nBgColor);
			m_NewPasswordLayout.setBackgroundColor(nBgColor);
			m_ConfimPasswordLayout.setBackgroundColor(nBgColor);
		}
	}

	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		// Non-digit input is rejected by writing back the last accepted value. Example: stored
		// "12" and typed "12a" gives setText("12"), which fires the watcher again with "12", and
		// that value is accepted. Accepted text is stored in the matching m_*PassWord field.
		edittext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String str = edittext.getText().toString();
				// 原密码只允许输入数字
				if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
				{
					if (edittext == m_OldPasswordEditText)
					{
						if (!Pub.IsStringEmpty(str) && !Pub.IsNumber(str)) //输入内容合法性判断
						{
							m_OldPasswordEditText.setText(m_oldPassWord);
						}
						else
						{
							m_oldPassWord = str;
						}
					}
				}
				// For 2100 and 2101 only the new and confirm fields reach this branch, because
				// onInit gives the old field no watcher for those IDs.
				if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101) //新密码和确认密码只允许输入数字
				{
					if (edittext == m_NewPasswordEditText)
					{
						if (!Pub.IsStringEmpty(str) && !Pub.IsNumber(str))//输入内容合法性判断
						{
							m_NewPasswordEditText.setText(m_newPassWord);
						}
						else
						{
							m_newPassWord = str;
						}
					}
					else if (edittext == m_ConfimPasswordEditText)
					{
						if (!Pub.IsStringEmpty(str) && !Pub.IsNumber(str))//输入内容合法性判断
						{
							m_ConfimPasswordEditText.setText(m_comfimPassWord);
						}
						else
						{
							m_comfimPassWord = str;
						}
					}
					// Runs after every change to a watched field for these IDs.
					RefreshLayout();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// The base class still gets its own handling after this watcher is added.
		super.SetTextChanged(edittext);
	}

	@Override
	public void onbtnClicked(Button button)
	{
		switch (button.m_nAcrion)
		{
		// 1104 confirms and 1105 goes back; any other button is left to LayoutBase.
		case 1104: //确认
			OnConfirm();
			break;
		case 1105: //取消
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	public void OnConfirm()
	{
		if (m_bHaveSending)
		{
			return;
		}
		String oldpwd = m_OldPasswordEditText.getText().toString();
		String newpwd = m_NewPasswordEditText.getText().toString();
		String cfmpwd = m_ConfimPasswordEditText.getText().toString();
		//原密码隐藏时不做校验
		if ((Pub.IsStringEmpty(oldpwd) || !checkLen(oldpwd)) && m_OldPasswordLayout.getVisibility() == View.VISIBLE)
		{
			startDialog(941, "", "原" + m_lablePassWord + "不能为空且长度为6位", 2);
			return;
		}
		if (Pub.IsStringEmpty(newpwd) || !checkLen(newpwd))
		{
			startDialog(941, "", "新" + m_lablePassWord + "不能为空且长度为6位", 2);
			return;
		}
		// Fields are copied into the stored values only when every check passes, so
		// createReq(false) then finds a non-empty new password and sends.
		if (newpwd.equals(cfmpwd) && checkLen(cfmpwd))
		{
			m_oldPassWord = oldpwd;
			m_newPassWord = newpwd;
			m_comfimPassWord = cfmpwd;
			m_PasswordType = m_arrPassWord[m_nSelectIndex1][1];
			record.CloseSysKeyBoard();
			createReq(false);
		}
		else
		{
			startDialog(941, "", "新" + m_lablePassWord + "和确认" + m_lablePassWord + "不一致",
					2);
		}
	}

	private boolean checkLen(String text)
	{
		// Only 2700 and 2702 require exactly 6 characters; for other IDs any length passes.
		// Example: "12345" under 2700 gives false.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) && (text.length() != 6)) //指定券商只能输六位数字
			return false;
		return true;
	}

	/**
	 * 设置修改密码类型
	 */
	private void SetPasswordTypeSpinner()
	{
		// Reset so that a rebuilt page always starts at the first type.
		m_nSelectIndex1 = 0;
		ArrayList<String> lsDepartment = new ArrayList<String>();

		// The config key follows the same page-type split as createReq: 4015, 4705, or any other
		// page.
		if (pageInfo.m_nPageType == 4015)
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistrzrq", 0));
		}
		else if (pageInfo.m_nPageType == 4705)
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistfutures", 0));
		}
		else
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelist", 0));
		}
		if (m_arrPassWord != null && m_nSelectIndex1 < m_arrPassWord.length)
		{
			m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
		}
		// The spinner shows column 0 of each row, in list order.
		for (int i = 0; i < m_arrPassWord.length; i++)
		{
			lsDepartment.add(m_arrPassWord[i][0]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsDepartment);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_PasswordTypeSpinner.setAdapter(adapter);
		m_PasswordTypeSpinner.setSelection(0);

		// 使用缓存的密码类型并锁定选择
		if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
		{
			String tempStr = Pub.GetParam("PARAM_TRADE_PASSWORD", true);
			if (!Pub.IsStringEmpty(tempStr))
			{
				int index = 0;
				for (int i = 0; i < m_arrPassWord.length; i++)
				{
					if (tempStr.equals(m_arrPassWord[i][1]))
					{
						index = i;
					}
				}
				m_nSelectIndex1 = index;
				m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
				m_PasswordTypeSpinner.setSelection(m_nSelectIndex1);
				m_PasswordTypeSpinner.setEnabled(false);
				//设置下单未登录
				Rc.isTradeLogined = false;
				Rc.isTradeRZRQLogined = false;
			}
		}

	}

	@Override
	public void setTitle()
	{
		// The title is fixed and does not depend on the page type.
		pageInfo.m_sTitle = "修改密码";
		setSelfTitle();
	}

	public void setSelfTitle()
	{
		// Passes the stored title with two empty strings.
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
