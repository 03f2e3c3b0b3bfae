/*
 * Builds a local form with a phone field, a prefilled message and a send button, and sends nothing
 * to the server. createReq runs onInit and then createReqWithoutLink, so the widgets are rebuilt
 * every time the page is requested. Pressing send runs OnSend. OnSend checks the number, then
 * hands the number and the message text to the system SMS app through an ACTION_SENDTO intent. The
 * default message comes from the app name and the configured share URL.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

/**
 * 推荐给好友(1034)：填好友手机号，短信内容为软件名称和下载地址(配置 tztshareurl)，点发送交给系统短信程序。
 */
public class PromptFriendLayout extends LayoutBase {
	/**
	 * Both fields exist only after onInit, and OnSend reads them without a null check.
	 */
	private EditText m_editPhone;
	private EditText m_editContent;

	public PromptFriendLayout(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Each call makes new EditText widgets, so text the user typed earlier is replaced by the
		// defaults.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		removeAllViews();
		TextView vPhoneLable = newTextView("好友手机号：", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		vPhoneLable.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addView(vPhoneLable);
		m_editPhone = new EditText(getContext());
		m_editPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		m_editPhone.setHint("请输入手机号码");
		m_editPhone.setSingleLine(true);
		m_editPhone.setTextColor(Pub.fontColor);
		m_editPhone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45)));
		addView(m_editPhone);

		TextView vContentLable = newTextView("短信内容：", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		vContentLable.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addView(vContentLable);
		m_editContent = new EditText(getContext());
		m_editContent.setText(getDefaultContent());
		m_editContent.setTextColor(Pub.fontColor);
		m_editContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(120)));
		addView(m_editContent);

		LinearLayout vBtnLayout = newLinearLayout(-1, 2);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		android.widget.Button btnSend = newButton("发送", -1, 0);
		btnSend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_confirm"));
		btnSend.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnSend();
			}
		});
		vBtnLayout.addView(btnSend);
		addView(vBtnLayout);
	}

	private String getDefaultContent() {
		// When the share URL is empty the download part is dropped, leaving only the sentence with
		// the app name.
		String strUrl = Rc.getMapValue().get("tztshareurl", 1);
		return "我正在使用" + record.m_sAppName + "炒股，推荐你也试试" + (Pub.IsStringEmpty(strUrl) ? "" : "，下载地址：" + strUrl);
	}

	/** 手机号须为11位数字 */
	public void OnSend() {
		String strPhone = m_editPhone.getText().toString().trim();
		// The trimmed input must be exactly 11 characters, all digits. '13800000000' passes. '138
		// 0000 0000' fails because the inner spaces survive trim.
		if (strPhone.length() != 11 || !strPhone.matches("[0-9]+")) {
			startDialog(pageInfo.m_nPageType, "", "请输入正确的11位手机号码", 3);
			return;
		}
		// The smsto: URI carries the number and the sms_body extra carries the text. The SMS app
		// opens with both filled in, and the user sends from there.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + strPhone));
		intent.putExtra("sms_body", m_editContent.getText().toString());
		try {
			// With no app able to handle the intent, startActivity throws
			// ActivityNotFoundException. It is turned into a dialog instead of ending the
			// activity.
			Rc.m_pActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startDialog(pageInfo.m_nPageType, "", "未找到可用的短信程序", 3);
		}
	}

	@Override
	public void setTitle() {
		// A title already on the page is kept; otherwise PARAM_TITLE is used, and the fixed text
		// only when that is empty too.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageInfo.m_sTitle))
				pageInfo.m_sTitle = "推荐给好友";
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
