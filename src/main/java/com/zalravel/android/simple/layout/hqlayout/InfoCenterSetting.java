/*
 * Builds the push-message settings screen and keeps its values in step with the stored settings in
 * record and with the server. The screen has an on/off switch and, when it is on, a group with
 * Wi-Fi-only, receive-time window, sound and vibration toggles plus the current server address.
 * The constructor loads the stored values and fills in defaults. createReq first builds the views
 * and loads the time window from the server with action 41037. OnConfirm saves the toggles locally
 * and sends the window with action 41034 only if it changed. Replies are parsed in getData, and
 * dialog results come back through setValueFormDialog and DealDialogAction.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.tztMsgService;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

public class InfoCenterSetting extends LayoutBase {

	// 是否自动推送
	private boolean m_bAutoPushMsg;
	// 只在无线网络下接受快递
	private boolean m_bPushOnlyWify;
	// 快递声音提示
	private boolean m_bNoticeWithSound;

	/**
	 * Views from here on are created in onInit and stay null until it has run, so code that
	 * updates their text must run after onInit.
	 */
	ImageView m_SoundImageView;
	// 快递震动提示
	private boolean m_bNoticeWithShake;
	// 快递时间延续
	private int m_nPushTimeSpan;
	// 快递接受时间段
	private String m_sPushBeginDate, m_sPushEndDate;

	TextView m_InTimeTextView;

	/**
	 * True only for the duration of OnConfirm's createReq call, which makes createReq send the
	 * save request instead of rebuilding and reloading.
	 */
	private boolean m_bPrepared = false;

	ImageView m_ShakeImageView;

	ImageView m_AutoPushImageView;
	ImageView m_WifyImageView;
	TextView m_TimeSpanTextView;
	private boolean m_bHoleModel = false;

	public InfoCenterSetting(Activity Main, View pView, int nPageType,
			CRect RectTmp) {
		super(Main, pView, RectTmp, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// Stored settings are read into record first, then copied into the working fields below.
		record.GetInfoCenterSetting();
		// 是否自动推送
		m_bAutoPushMsg = record.m_bAutoPushMsg;
		// 只在无线网络下接受快递
		m_bPushOnlyWify = record.m_bPushOnlyWify;
		// 快递声音提示
		m_bNoticeWithSound = record.m_bNoticeWithSound;
		// 快递震动提示
		m_bNoticeWithShake = record.m_bNoticeWithShake;
		// 快递时间延续
		m_nPushTimeSpan = record.m_nPushTimeSpan;
		// 快递接受时间段
		m_sPushBeginDate = record.m_sPushBeginDate;
		m_sPushEndDate = record.m_sPushEndDate;

		// Defaults are written back into record as well, so the OnConfirm comparison against
		// record starts from the same values the screen shows.
		if (Pub.IsStringEmpty(m_sPushBeginDate)) {
			m_sPushBeginDate = "800";
			record.m_sPushBeginDate = m_sPushBeginDate;
		}
		if (Pub.IsStringEmpty(m_sPushEndDate)) {
			m_sPushEndDate = "2000";
			record.m_sPushEndDate = m_sPushEndDate;
		}
		if (m_nPushTimeSpan <= 0) {
			m_nPushTimeSpan = 3;
			record.m_nPushTimeSpan = m_nPushTimeSpan;
		}
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Only page type 1140 builds a request; any other page type marks the page as sending but
		// sends nothing.
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 1140:
			if (m_bPrepared)
				j = new Req(41034, 2, this);
			else {
				// On the first pass the views are built before the load request goes out, so the
				// reply can write into m_InTimeTextView.
				onInit();
				createReqWithoutLink();
				j = new Req(41037, 2, this);
			}
			break;
		}
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}

	}

	@Override
	public byte[] setData(Req j) throws Exception {
		// Action 41034 carries the time window; every other action, including 41037, gets only the
		// function header.
		switch (j.action) {
		case 41034:
			return SetInfoCenter(j);
		default:
			return SetGetInfoCenter(j);
		}
	}

	private byte[] SetGetInfoCenter(Req j) throws Exception {
		try {
			// Exceptions while filling the request are logged and swallowed, so a failed field
			// never stops the send.
			j.addFunction();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	private byte[] SetInfoCenter(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("BeginDate", m_sPushBeginDate);
			j.SetString("EndDate", m_sPushEndDate);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		switch (j.action) {
		case 41034:
			GetSetInfoCenter(j);
			break;
		case 41037:
			GetInfoCenter(j);
			break;
		}
		// After either reply is parsed, the same refresh, initData and repaint sequence runs.
		dealAfterGetData(j);
		initData();
		repaint();
	}

	public boolean GetInfoCenter(Req j) throws Exception {
		String tempString = "";
		// An empty field in the reply keeps the current value, so the defaults survive a blank
		// answer; record is not updated here, which makes a later OnConfirm resend the loaded
		// window.
		tempString = j.Ans.GetString("begindate");
		if (!Pub.IsStringEmpty(tempString)) {
			m_sPushBeginDate = tempString;
		}
		tempString = j.Ans.GetString("Enddate");
		if (!Pub.IsStringEmpty(tempString)) {
			m_sPushEndDate = tempString;
		}
		return true;
	}

	public boolean GetSetInfoCenter(Req j) throws Exception {
		// When the save reply carries a message, it is shown in dialog 937 and the new window is
		// stored in record; closing that dialog then applies the push switch through
		// DealDialogAction.
		if (!Pub.IsStringEmpty(j.errorMsg)) {
			startDialog(937, "", j.errorMsg, 1);
			record.m_sPushBeginDate = m_sPushBeginDate;
			record.m_sPushEndDate = m_sPushEndDate;
			record.SetInfoCenterSetting();
		}
		return true;
	}

	@Override
	public void doDealAfterGetData(Req j) {
		// Action 931 comes from the time dialog and 41037 from the load reply; both redisplay the
		// formatted window, while 942 redisplays the span.
		int nAction = j.action;
		switch (nAction) {
		case 931:
			m_InTimeTextView.setText(formatInTime());
			break;
		case 942:
			m_TimeSpanTextView.setText("" + m_nPushTimeSpan);
			break;
		case 41037:
			m_InTimeTextView.setText(formatInTime());
			break;

		}
		RefreshLayout();
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String edittext) {
		// Dialog 937 is the confirmation shown by OnConfirm or after a save; the message service
		// is started or stopped from the value already saved in record.
		if (nAction == 937) {
			if (record.m_bAutoPushMsg) {
				record.startMsgService(record.getViewGroup(m_pView));
			} else {
				record.stopMsgService();
			}
		}

	}

	private LinearLayout m_SettingLayout;

	@Override
	public void onbtnClicked(Button hs) {

		// Action 1104 confirms and 1105 goes back; any other button falls through to the base
		// handler.
		switch (hs.m_nAcrion) {

		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Toggles and span are saved locally before the window is compared, so they are kept even when
	 * no request is sent.
	 */
	public void OnConfirm() {
		record.m_bAutoPushMsg = m_bAutoPushMsg;
		record.m_bPushOnlyWify = m_bPushOnlyWify;
		record.m_bNoticeWithSound = m_bNoticeWithSound;
		record.m_bNoticeWithShake = m_bNoticeWithShake;
		record.m_nPushTimeSpan = m_nPushTimeSpan;
		record.SetInfoCenterSetting();
		// Example: record holds "800"/"2000" and the user picks 9:30–18:00, giving "930"/"1800";
		// the strings differ, so request 41034 is sent instead of showing the success dialog.
		if (m_sPushBeginDate.equals(record.m_sPushBeginDate)
				&& m_sPushEndDate.equals(record.m_sPushEndDate)) {

			startDialog(937, "", "设置成功", 1);

		} else {
			m_bPrepared = true;
			createReq(true);
			// Reset straight away so a later createReq goes back to the rebuild-and-load path.
			m_bPrepared = false;
		}

	}

	/**
	 * 接受快递时间段
	 * 
	 * @return
	 */
	public String formatInTime() {
		String begintime = m_sPushBeginDate;
		String endtime = m_sPushEndDate;
		// Example: "930" becomes "9:30" and "2000" becomes "20:00", giving "9:30-20:00"; strings
		// shorter than three characters are shown unchanged.
		if (m_sPushBeginDate.length() >= 3) {
			begintime = m_sPushBeginDate.substring(0, m_sPushBeginDate.length()
					- 2)
					+ ":"
					+ m_sPushBeginDate.substring(m_sPushBeginDate.length() - 2,
							m_sPushBeginDate.length());
		}
		if (m_sPushEndDate.length() >= 3) {
			endtime = m_sPushEndDate.substring(0,
					m_sPushEndDate.length() - 2)
					+ ":"
					+ m_sPushEndDate.substring(
							m_sPushEndDate.length() - 2, m_sPushEndDate
									.length());
		}

		return begintime + "-"
				+ endtime;
	}

	/**
	 * 设置时间
	 * 
	 * @param strtimespan
	 *            String
	 */
	public void setValueFormDialog(int m_nAction, String strtimespan) {
		// Values outside 1 to 10 leave the span unchanged; either way the refresh below runs with
		// the dialog's action, and any exception it throws is ignored.
		int timespan = Pub.parseInt(strtimespan);
		if (timespan > 0 && timespan <= 10) {
			m_nPushTimeSpan = timespan;
		}
		try {
			Req j = new Req(m_nAction , 0, null);
			dealAfterGetData(j);
		} catch (Exception ex) {
		}
	}

	/**
	 * 设置时段
	 * 
	 * @param starthour
	 *            int
	 * @param startmin
	 *            int
	 * @param endhour
	 *            int
	 * @param endmin
	 *            int
	 */
	public void setValueFormDialog(int m_nAction, int starthour, int startmin,
			int endhour, int endmin) {
		// 如果开始时间小于结束时间
		if (starthour * 60 + startmin < endhour * 60 + endmin) {
			// Start and end are compared as minutes since midnight, and if start is not earlier
			// they are swapped. Example: 22:05 and 7:30 give 1325 and 450, so the begin time is
			// "730" and the end time is "2205". Minutes are zero-padded but hours are not, so 8:05
			// becomes "805".
			m_sPushBeginDate = starthour + "" + (startmin < 10 ? "0" : "")
					+ startmin;
			m_sPushEndDate = endhour + "" + (endmin < 10 ? "0" : "") + endmin;
		} else {
			m_sPushEndDate = starthour + "" + (startmin < 10 ? "0" : "")
					+ startmin;
			m_sPushBeginDate = endhour + "" + (endmin < 10 ? "0" : "") + endmin;
		}
		try {
			Req j = new Req(m_nAction , 0, null);
			dealAfterGetData(j);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onInit() {
		// Earlier views are removed first, so each call rebuilds the whole screen.
		removeAllViews();

		// 快递设置
		TextView m_TopLabelTextView = newTopTextView("快递设置");

		// This one set of layout params, 70 dip wide and one line high, is shared by all four
		// switch images.
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				record.Dip2Pix(70), record.Dip2Pix(record.m_nLineHeight));
		final LinearLayout m_AutoPushLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcelloneline"),
				0);
		m_AutoPushLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_AutoPushLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 是否接受快递
		TextView m_AutoPushTextView = newTextView("是否接受快递", -1,
				record.m_nMainFont, GetBodyWidth() / 2,
				0);

		m_AutoPushImageView = new ImageView(getContext());
		if (m_bAutoPushMsg)
			m_AutoPushImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		else
			m_AutoPushImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		m_AutoPushImageView.setLayoutParams(lp);
		m_AutoPushImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Flipping the switch shows or hides the settings group and swaps the row background;
		// m_SettingLayout is assigned further down in onInit, before any click can arrive.
		m_AutoPushImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				m_bAutoPushMsg = !m_bAutoPushMsg;
				m_bOnDrawRefreshLayout = false;
				if (m_bAutoPushMsg) {
					m_AutoPushImageView.setImageResource(Pub
							.getDrawabelID(getContext(), "tzt_toggle_on"));
					m_AutoPushLayout.setBackgroundResource(Pub
							.getDrawabelID(getContext(),
									"tzt_tablegroupcelloneline"));
					m_SettingLayout.setVisibility(View.VISIBLE);
				} else {
					m_AutoPushImageView.setImageResource(Pub
							.getDrawabelID(getContext(), "tzt_toggle_off"));
					m_AutoPushLayout.setBackgroundResource(Pub
							.getDrawabelID(getContext(),
									"tzt_tablegroupcellheader"));
					m_SettingLayout.setVisibility(View.GONE);
				}
			}
		});
		SetLayoutParamWeight(m_AutoPushTextView,
				0);
		SetLayoutParamWeight(m_AutoPushImageView, 1);
		m_AutoPushLayout.addView(m_AutoPushTextView);
		m_AutoPushLayout.addView(m_AutoPushImageView);

		// Container for every row below the push switch, so hiding it hides them all at once.
		m_SettingLayout = new LinearLayout(getContext());
		m_SettingLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		m_SettingLayout.setGravity(Gravity.CENTER);
		m_SettingLayout.setOrientation(LinearLayout.VERTICAL);

		/**
		 * 设置是否只在wify网络下接受
		 */
		LinearLayout m_WifyLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellheader"),
				1);
		m_WifyLayout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, 0,
				m_nBorderPadding * 2);
		m_WifyLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 只在Wifi下接受快递
		TextView m_WifyLableTextView = newTextView("只在Wifi下接受快递",
				-1, record.m_nMainFont, GetBodyWidth() / 2,
				0);

		// 只在Wifi下接受快递 switch
		m_WifyImageView = new ImageView(getContext());
		if (m_bPushOnlyWify)
			m_WifyImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		else
			m_WifyImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		m_WifyImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_WifyImageView.setLayoutParams(lp);
		m_WifyImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				m_bPushOnlyWify = !m_bPushOnlyWify;
				if (m_bPushOnlyWify)
					m_WifyImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_on"));
				else
					m_WifyImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_off"));
			}
		});

		SetLayoutParamWeight(m_WifyLableTextView,
				0);
		SetLayoutParamWeight(m_WifyImageView, 1);
		m_WifyLayout.addView(m_WifyLableTextView);
		m_WifyLayout.addView(m_WifyImageView);

		/**
		 * 快递接受时间段
		 */
		// 接受快递时间段
		LinearLayout pLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				0);
		pLayout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding * 2);
		pLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView _downLabel = newTextView("接收快递时间",
				-1, record.m_nMainFont,
				GetBodyWidth() / 2, 0);

		// Fixed width of 150 and right gravity keep the window text aligned to the right edge of
		// the row.
		m_InTimeTextView = newTextView(formatInTime(), -1,
				record.m_nMainFont, 150, 0);
		m_InTimeTextView.setGravity(Gravity.RIGHT);
		m_InTimeTextView.setPadding(0, 0, record.Dip2Pix(20), 0);
		m_InTimeTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Opens dialog 931 prefilled with the current window; action 931 is the one
				// doDealAfterGetData redisplays the window for.
				startDialog(931,
						"请输入接收推送时间", formatInTime(),
						3);
			}
		});
		SetLayoutParamWeight(_downLabel, 0);
		SetLayoutParamWeight(m_InTimeTextView, 1);
		pLayout.addView(_downLabel);
		pLayout.addView(m_InTimeTextView);

		// 声音提示
		final LinearLayout m_SoundLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_SoundLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_SoundLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 声音提示
		TextView m_SoundTextView = newTextView("声音提示", -1,
				record.m_nMainFont, GetBodyWidth() / 2,
				0);

		// 声音提示 switch
		m_SoundImageView = new ImageView(getContext());
		if (m_bNoticeWithSound)
			m_SoundImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		else
			m_SoundImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		m_SoundImageView.setLayoutParams(lp);
		m_SoundImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_SoundImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				m_bNoticeWithSound = !m_bNoticeWithSound;
				if (m_bNoticeWithSound)
					m_SoundImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_on"));
				else
					m_SoundImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_off"));
			}
		});
		SetLayoutParamWeight(m_SoundTextView,
				0);
		SetLayoutParamWeight(m_SoundImageView, 1);
		m_SoundLayout.addView(m_SoundTextView);
		m_SoundLayout.addView(m_SoundImageView);

		// 震动提示
		LinearLayout m_ShakeLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_ShakeLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_ShakeLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 震动提示
		TextView m_ShakeTextView = newTextView("震动提示", -1,
				record.m_nMainFont, GetBodyWidth() / 2,
				0);

		// 震动提示 switch
		m_ShakeImageView = new ImageView(getContext());
		if (m_bNoticeWithShake)
			m_ShakeImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		else
			m_ShakeImageView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		m_ShakeImageView.setLayoutParams(lp);
		m_ShakeImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_ShakeImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				m_bNoticeWithShake = !m_bNoticeWithShake;
				if (m_bNoticeWithShake)
					m_ShakeImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_on"));
				else
					m_ShakeImageView.setImageResource(Pub.getDrawabelID(
							getContext(), "tzt_toggle_off"));
			}
		});
		SetLayoutParamWeight(m_ShakeTextView,
				0);
		SetLayoutParamWeight(m_ShakeImageView, 1);
		m_ShakeLayout.addView(m_ShakeTextView);
		m_ShakeLayout.addView(m_ShakeImageView);

		// 快递服务器地址
		LinearLayout m_PushAddressLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_PushAddressLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_PushAddressLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 快递服务器地址
		TextView m_PushAddressLableTextView = newTextView("快递服务器地址",
				-1, record.m_nMainFont, GetBodyWidth() / 2
						- 15, 0);
		// 快递服务器地址
		tztMsgService ins = tztMsgService.getIns();
		String str = "";
		// If getIns returns null, the address row is shown empty.
		if (ins != null) {
			str =ins.getLink().getCurrAddressPort();
		}
		TextView m_PushAddressTextView = newTextView(str, -1, record.m_nMainFont, GetBodyWidth() / 2
				- 15, 0);
		m_PushAddressTextView.setGravity(Gravity.RIGHT);
		m_PushAddressTextView.setPadding(0, 0, record.Dip2Pix(20), 0);

		SetLayoutParamWeight(m_PushAddressLableTextView, 0);
		SetLayoutParamWeight(m_PushAddressTextView, 1);
		m_PushAddressLayout.addView(m_PushAddressLableTextView);
		m_PushAddressLayout.addView(m_PushAddressTextView);
		
		m_SettingLayout.addView(m_WifyLayout);

		m_SettingLayout.addView(pLayout);

		m_SettingLayout.addView(m_SoundLayout);
		m_SettingLayout.addView(m_ShakeLayout);
		m_SettingLayout.addView(m_PushAddressLayout);

		// The top label is added only on non-phone devices.
		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);
		addView(m_AutoPushLayout);
		addView(m_SettingLayout);
		// The group starts hidden when push is off; the switch listener shows it again.
		if (!m_bAutoPushMsg)
			m_SettingLayout.setVisibility(View.GONE);
		setToolBar();
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = "快递设置";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Gives the view weight 1 and aligns it left when nDire is 0, right when it is 1, and centred
	 * otherwise, always vertically centred; the view must already have LinearLayout.LayoutParams,
	 * or the cast fails.
	 */
	public void SetLayoutParamWeight(View view, int nDire) {
		if (view != null) {
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			lParams.weight = 1;
			lParams.gravity = nDire == 0 ? Gravity.LEFT
					| Gravity.CENTER_VERTICAL
					: nDire == 1 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
							: Gravity.CENTER;
			view.setLayoutParams(lParams);
		}
	}
}
