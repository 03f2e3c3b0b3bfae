/*
 * Generic query-and-submit form page driven by view tags. createReq sends the query action, and
 * onQueryAnswer copies answer fields into views whose tags share the field names. On submit, every
 * tagged EditText, Spinner or CheckBox value is sent under its tag, together with the account
 * number. OnCheckConfirm builds a summary from the edit fields, and the dialog handler sends the
 * submit action; its answer shows a message and triggers a background query. Subclasses override
 * the title, action, token and account hooks, and the answer and check steps.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedList;

/**
 * 现金理财(4103-4116)：开通、设置保留额度、设置状态、预约取款、取款撤销、取消现金理财。
 * 进入页面查询现金理财状态(5720)，应答中与控件tag同名的字段填入控件；
 * 确认后按页面提交(5721-5726)，输入控件的tag即请求字段名。
 * 界面由 tzt_UIConfigView.ini 的 tzttradexjlc_* 描述。
 * 转融通(TztTradeZRTLayout)、期货设置(TztTradeFuturesLayout，期货委托再继承它)、场外基金
 * (TztTradeFundOTCLayout)、基金定投(TztTradeFundDingTouLayout)、用户信息(TztChangeUserInfoLayout)
 * 继承本页，改变标题、功能号、Token类别、账户，以及查询应答的显示和提交前的检查。
 */
public class TztTradeXJLCActivity extends LayoutBase {

	public TztTradeXJLCActivity(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// setTitle and onInit run from this constructor, so a subclass's overrides run before that
		// subclass's own field initializers.
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = getDefaultTitle();
		setTitle(pageInfo.m_sTitle, "", "");
	}

	protected String getDefaultTitle() {
		switch (pageInfo.m_nPageType) {
		case 4103:
		case 4110:
		case 4111:
		case 4112:
		case 4115:
			return "开通现金理财";
		case 4104:
			return "设置保留额度";
		case 4105:
			return "设置理财状态";
		case 4107:
		case 4114:
			return "预约取款";
		case 4108:
		case 4116:
			return "取款撤销";
		case 4109:
			return "取消现金理财";
		default:
			return "现金理财";
		}
	}

	/** 本页查询的功能号 */
	protected int getQueryAction() {
		return 5720;
	}

	/** 本页请求的Token类别 */
	protected int getTokenType() {
		return Req.TOKENTYPE_STOCK;
	}

	/** 本页请求的账户 */
	protected Account getAccount() {
		return Rc.curAccount;
	}

	/** 本页提交的功能号 */
	protected int getSubmitAction() {
		switch (pageInfo.m_nPageType) {
		case 4104:
			return 5722;
		case 4105:
			return 5723;
		case 4107:
		case 4114:
			return 5724;
		case 4108:
		case 4116:
			return 5725;
		case 4109:
			return 5726;
		default:
			return 5721;
		}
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
	public void createReq(boolean IsBg) {
		sendReq(getQueryAction(), IsBg);
	}

	protected void sendReq(int nAction, boolean IsBg) {
		Req req = new Req(nAction, 1, this, getTokenType());
		m_bHaveSending = true;
		req.IsBg = IsBg;
		req.sendData();
	}

	/** 页面上带tag的控件 */
	private void getTagViews(View view, LinkedList<View> list) {
		// A view qualifies when its tag is a non-empty String and it is a TextView or a Spinner;
		// EditText and CheckBox are TextView subclasses, so they are included.
		if (view.getTag() instanceof String && !Pub.IsStringEmpty((String) view.getTag())
				&& (view instanceof TextView || view instanceof Spinner))
			list.add(view);
		// Recurses into child groups, so nested containers are searched and the list follows the
		// order of the view tree.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				getTagViews(group.getChildAt(i), list);
		}
	}

	private boolean isInputView(View view) {
		return view instanceof EditText || view instanceof Spinner || view instanceof CheckBox;
	}

	private String getValue(View view) {
		// Checkboxes send 1 or 0; every other view's text is read through its tag.
		if (view instanceof CheckBox)
			return ((CheckBox) view).isChecked() ? "1" : "0";
		return TztDealSysView.getText(this, (String) view.getTag());
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			// Adds the account number to every request, the query included, whenever an account
			// exists.
			if (getAccount() != null)
				req.SetString("Account", getAccount().account);
			// A query carries no form fields; only non-query actions collect the inputs.
			if (req.action != getQueryAction()) {
				LinkedList<View> list = new LinkedList<View>();
				getTagViews(this, list);
				for (View view : list) {
					// Plain TextViews are collected but not sent, so display-only labels stay out
					// of the request.
					if (isInputView(view))
						req.SetString((String) view.getTag(), getValue(view));
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Only this page's own query and submit answers update the view.
		if (req.action != getQueryAction() && req.action != getSubmitAction())
			return;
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
		if (req.action == getQueryAction()) {
			onQueryAnswer(req);
		} else {
			String sMsg = req.errorMsg;
			if (Pub.IsStringEmpty(sMsg))
				sMsg = "委托已提交";
			startDialog(941, "提示信息", sMsg, 1);
			// A background query refreshes the form after every submit, whatever message came
			// back.
			createReq(true);
		}
	}

	/** 查询应答：与控件tag同名的字段填入控件 */
	protected void onQueryAnswer(Req req) {
		LinkedList<View> list = new LinkedList<View>();
		getTagViews(this, list);
		for (View view : list) {
			String sTag = (String) view.getTag();
			// A field missing from the answer leaves its view unchanged, and spinners are never
			// set from the answer.
			String sValue = req.Ans.GetString(sTag, null);
			if (sValue == null)
				continue;
			if (view instanceof CheckBox)
				((CheckBox) view).setChecked("1".equals(sValue));
			else if (!(view instanceof Spinner))
				TztDealSysView.setText(this, sTag, sValue);
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm();
			break;
		case 1112:
			// Action 1112 sends the query again rather than clearing, so the form shows the
			// answer's values once more.
			createReq(false);
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	protected void OnCheckConfirm() {
		String sMsg = "";
		LinkedList<View> list = new LinkedList<View>();
		getTagViews(this, list);
		for (View view : list) {
			// Only EditTexts are checked; the hint names each field and the tag is used when there
			// is no hint, and the first empty field stops the check with a dialog.
			if (!(view instanceof EditText))
				continue;
			String sValue = getValue(view);
			CharSequence hint = ((EditText) view).getHint();
			String sName = hint == null ? (String) view.getTag() : hint.toString();
			if (Pub.IsStringEmpty(sValue)) {
				startDialog(941, "提示信息", sName + "不能为空", 3);
				return;
			}
			sMsg += sName + ":" + sValue + "\r\n";
		}
		// The dialog id is the page type so that DealDialogAction can recognise the confirmation.
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg + "确定" + pageInfo.m_sTitle + "?", 0);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Key 23 on the page-type dialog sends the submit; all other dialogs go to the base.
		if (nKeyCode == 23 && nAction == pageInfo.m_nPageType)
			sendReq(getSubmitAction(), false);
		else
			super.DealDialogAction(nAction, nKeyCode, url);
	}
}
