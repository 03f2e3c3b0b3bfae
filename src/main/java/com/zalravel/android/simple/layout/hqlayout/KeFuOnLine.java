/*
 * Shows the support hotline and web address read from string resources, with one button that dials
 * the hotline through the view group and one that switches to page 1192. The views are built in
 * onInit, which createReq calls each time the page is requested. A missing resource reads as an
 * empty string: a missing address hides its line, and a missing number makes the call button do
 * nothing.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

/**
 * 在线客服(1545)：显示客服热线与网址(字符串 tzt_CompanyInfo_Phone、tzt_CompanyInfo_PhoneNet)，
 * 点“拨打客服热线”经视图组拨号，点“在线咨询”进入客服功能菜单(1192)。
 */
public class KeFuOnLine extends LayoutBase {
	public KeFuOnLine(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		// The views are rebuilt on every request.
		onInit();
		createReqWithoutLink();
	}

	private String getCompanyString(String strName) {
		int nID = Pub.getStringID(getContext(), strName);
		// Looks the resource up by name; an id of 0 or less means it is absent and gives an empty
		// string.
		return nID > 0 ? getResources().getString(nID) : "";
	}

	@Override
	public void onInit() {
		removeAllViews();
		// Final so the click listener below can use it.
		final String strPhone = getCompanyString("tzt_CompanyInfo_Phone");
		String strNet = getCompanyString("tzt_CompanyInfo_PhoneNet");

		TextView vPhone = newTextView("客服热线：" + strPhone, -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		vPhone.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addView(vPhone);
		if (!Pub.IsStringEmpty(strNet)) {
			TextView vNet = newTextView("客服网址：" + strNet, -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			vNet.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			addView(vNet);
		}

		LinearLayout vBtnLayout = newLinearLayout(-1, 2);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		android.widget.Button btnCall = newButton("拨打客服热线", -1, 0);
		btnCall.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_confirm"));
		btnCall.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty number makes the button do nothing instead of dialing an empty string.
				if (!Pub.IsStringEmpty(strPhone))
					record.getViewGroup(m_pView).ActionCall(strPhone);
			}
		});
		vBtnLayout.addView(btnCall);
		android.widget.Button btnOnline = newButton("在线咨询", -1, 0);
		btnOnline.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
		btnOnline.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_normal_color"));
		btnOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePage(1192, true);
			}
		});
		vBtnLayout.addView(btnOnline);
		addView(vBtnLayout);
	}

	@Override
	public void setTitle() {
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			// A title set before this call wins, then the PARAM_TITLE parameter, then the fixed
			// default.
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageInfo.m_sTitle))
				pageInfo.m_sTitle = "在线客服";
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
