/*
 * Shows a test page with two URL fields and opens the chosen one as an info page. The second field
 * starts from the local HTTP server's address plus the suffix kept in record.m_sInputAjaxUrl.
 * OnConfirm picks which field to use, saves it with Pub.SetParam, updates that suffix and switches
 * to page 1608.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;

public class TestInputUrlAjax extends LayoutBase {
	EditText m_txtLine2;
	EditText m_txtLine3;
	/**
	 * Read once per instance. It ends with "/" so only the path after the server address gets
	 * remembered.
	 */
	String m_defUrl = TztWebHttpServer.getServerAddrPort() + "/";

	public TestInputUrlAjax(Activity pActivity, View pView, int nType,
			CRect pBodyRect) {
		super(pActivity, pView, pBodyRect, nType, false);
		pageInfo.m_nPageType = nType;
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg)
	{
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs)
	{
		// 1104 confirms, and 1105 goes back on every device.
		switch (hs.m_nAcrion) {
		case 1104: // 确定
		{
			OnConfirm();
			break;
		}
		case 1105:
		{
			BackPage();
			break;
		}
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	public void OnConfirm()
	{
		String s = m_txtLine2.getText().toString();
		String tmp2 = m_txtLine3.getText().toString();
		// Field 3 wins unless it is left as the bare prefix. With an empty saved suffix and no
		// edits, field 2's text is used.
		if(!m_defUrl.equals(tmp2))
			pageInfo.m_sInfoString = tmp2;
		else
			pageInfo.m_sInfoString = s;
		Pub.SetParam("PARAM_HTTPServer",pageInfo.m_sInfoString);
		// Drops the prefix; text that does not start with the prefix or is no longer than it
		// leaves the saved suffix unchanged.
		if(pageInfo.m_sInfoString.startsWith(m_defUrl) && pageInfo.m_sInfoString.length() > m_defUrl.length())
		record.m_sInputAjaxUrl = pageInfo.m_sInfoString.substring(m_defUrl.length(), pageInfo.m_sInfoString.length());
		ChangeInfoPage(1608, pageInfo.m_sInfoString, true);
	}

	@Override
	public void onInit()
	{
		// Runs on each createReq, so both fields go back to their defaults.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		TextView m_TopLabelTextView = newTopTextView("测试Ajax");

		LinearLayout m_klinejx2 = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_klinejx2.setOrientation(LinearLayout.VERTICAL);

		TextView m_tLabelLine2 = newTextView("Ajax网址", -1,
				record.m_nMainFont, -1, 0);
		m_txtLine2 = newEditText("请输入网址", -1, -2);
		m_txtLine2.setText("http://action:");
		
		m_klinejx2.addView(m_tLabelLine2);
		m_klinejx2.addView(m_txtLine2);

		LinearLayout m_klinejx3 = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_klinejx3.setOrientation(LinearLayout.VERTICAL);

		TextView m_tLabelLine3 = newTextView("Ajax网址", -1,
				record.m_nMainFont, -1, 0);
		m_txtLine3 = newEditText("请输入网址", -1, -2);
		// Restores the last suffix saved by OnConfirm, so the field reopens on the previous URL.
		m_txtLine3.setText(m_defUrl + record.m_sInputAjaxUrl);

		m_klinejx3.addView(m_tLabelLine3);
		m_klinejx3.addView(m_txtLine3);

		// The top label shows only on non-phone devices.
		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);
		addView(m_klinejx2);
		addView(m_klinejx3);
		
		setToolBar();
	}

	@Override
	public void setTitle()
	{
		pageInfo.m_sTitle = "测试Ajax";
		setSelfTitle();
	}

	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

}
