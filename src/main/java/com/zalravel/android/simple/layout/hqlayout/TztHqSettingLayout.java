/*
 * Builds and runs a settings screen for quote refresh, font sizes and K-line options, and writes
 * the choices into the shared record. The constructor maps the stored refresh time and fonts to
 * list positions, initData copies the indicator table, and onInit builds the rows from that state;
 * onInit runs again whenever the chosen indicator changes or the table is reset. Clicks open
 * MyDialog choosers whose results return through DealDialogAction by action id. Confirming
 * validates the indicator parameters and saves the K-line choices, then saves the refresh and font
 * choices and opens dialog 1015. That dialog's answer either starts the restart activity and ends
 * the process on a pad, or resets fonts and returns home on a phone.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.tztRestartActivity;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.tztEditText;

import java.util.ArrayList;

public class TztHqSettingLayout extends LayoutBase {
	ArrayList<String> m_lsType;
	CheckBox m_eFuquan;
	RadioGroup m_rgFuquan;
	TextView m_tLabelReset;
	TextView m_tTitle;

	private TextView m_TopLabelTextView;

	/**
	 * Refresh choices in seconds; the constructor always replaces this array, so the initializer
	 * matters only before that.
	 */
	private int[] pRefreshArray = {5, 10, 15, 20, 25, 30, 60, 120};

	/**
	 * Eleven font sizes, 10 to 20; both the main-font and the quote-font choosers index into this
	 * one array.
	 */
	private int[] pFontArray = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

	/**
	 * Line-height choices, read only by pLineClickListener.
	 */
	private int[] pLineArray = {20, 25, 30, 35, 40, 45, 50};

	public TztHqSettingLayout(Activity context, View pView, int nPage, CRect rect) {
		super(context, pView, rect, nPage, false);

		pageInfo.m_nPageType = nPage;
		// 不带工具栏
		if (Rc.cfg.QuanShangID == 1602) {
			// For QuanShangID 1602 the body rect is taken without a toolbar.
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		// QuanShangID 3300 gets an extra 3-second choice at the front, which shifts every refresh
		// index by one compared with other ids.
		switch (Rc.cfg.QuanShangID) {
			case 3300:
				pRefreshArray = new int[]{3, 5, 10, 15, 20, 25, 30, 60, 120};
				break;
			default:
				pRefreshArray = new int[]{5, 10, 15, 20, 25, 30, 60, 120};
				break;
		}

		// Each index defaults to 0 and changes only on an exact match; a stored refresh time of 7
		// matches nothing, so index 0 stays and the screen shows 5 seconds (3 for 3300) until the
		// user picks another.
		m_nSelectIndex1 = 0;
		m_nSelectIndex2 = 0;
		m_nSelectIndex3 = 0;
		m_nSelectIndex4 = 0;
		for (int i = 0; i < pRefreshArray.length; i++) {
			if (record.m_nHQRefreshTime == pRefreshArray[i]) {
				m_nSelectIndex1 = i;
				break;
			}
		}

		// Same rule for fonts: a stored main font of 9 or 21 lies outside 10..20 and shows as 10.
		for (int i = 0; i < pFontArray.length; i++) {
			if (record.m_nMainFont == pFontArray[i]) {
				m_nSelectIndex2 = i;
				break;
			}
		}
		for (int i = 0; i < pFontArray.length; i++) {
			if (record.m_nHqFont == pFontArray[i]) {
				m_nSelectIndex3 = i;
				break;
			}
		}

		// m_bForce holds the toggle state on screen; it is written back only in OnConfirm.
		m_bForce = record.m_bHQRefresh;

		setTitle();
		initData();
	}

	/**
	 * Indicator table: column 0 is the name shown in the chooser, and columns 2 to 5 hold
	 * parameter values, where a value starting with "-1" means that parameter gets no row.
	 */
	String[][] m_pKIndicate;
	/**
	 * m_nSelectIndex5 indexes these two labels, so it must be 0 or 1.
	 */
	String[] m_pFuquan = {"不复权", "复权"};
	String[] m_pJunxian;

	@Override
	public void initData() {
		// With no stored table, one is built from the "techsetindicate" entry; initValue relies on
		// this by clearing the table before calling initData.
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		// clone copies only the outer array, so each row is the same array object as in
		// record.m_nKIndicate, and the edits OnConfirmkline makes to a row are seen through both.
		m_pKIndicate = record.m_nKIndicate.clone();
		m_pJunxian = new String[m_pKIndicate.length];
		for (int i = 0; i < m_pKIndicate.length; i++) {
			m_pJunxian[i] = m_pKIndicate[i][0];
		}

		m_nSelectIndex5 = record.m_nKlineFuquan;
		// The indicator selection always restarts at the first row.
		m_nSelectIndex6 = 0;
	}

	// 各种动作通过此处理
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String result) {
		// Action ids match those passed to MyDialog by the listeners and to startDialog in this
		// class; for the chooser ids, nKeyCode is taken as the position picked.
		switch (nAction) {
			case 1:
				m_nSelectIndex1 = nKeyCode;
				m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1] + "秒");
				break;
			case 2:
				m_nSelectIndex2 = nKeyCode;
				m_mainFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex2]);
				break;
			case 3:
				m_nSelectIndex3 = nKeyCode;
				m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
				break;
			case 11:
				m_nSelectIndex5 = nKeyCode;
				m_txtFuquan.setText("  " + m_pFuquan[m_nSelectIndex5]);
				break;
			case 12:
				// Switching indicators first validates and stores the parameters of the one being
				// left; if that fails, the error dialog opens and the old selection stays.
				if (OnConfirmkline()) {
					m_nSelectIndex6 = nKeyCode;
					// The whole screen is rebuilt because the new indicator can show a different
					// number of parameter rows.
					onInit();
					RefreshLayout();
				}
				break;
			// Ids 13, 14, 15 and 17 are the error dialogs of OnConfirmkline, one per parameter
			// box.
			case 13:
				m_txtLine1.setFocusable(true);
				break;
			case 14:
				m_txtLine2.setFocusable(true);
				break;
			case 15:
				m_txtLine3.setFocusable(true);
				break;
			case 16:
				// The reset runs only when the reset dialog returns nKeyCode 23.
				if (nKeyCode == 23) {
					initValue();
				}
				break;
			case 17:
				m_txtLine4.setFocusable(true);
				break;
			case 1015:
				// The stock lists are written whatever key closes the success dialog; the restart
				// or font reset follows only for nKeyCode 23.
				Rc.GetIns().WriteUserStock();
				Rc.GetIns().WriteRecentStock();
				if (nKeyCode == 23) {
					if (!Rc.cfg.IsPhone) {
						Rc.GetIns().WriteTztLog();
						// The pad branch starts tztRestartActivity with restarttype "padrestart"
						// and then ends the process, with killProcess first when m_bUIInterface is
						// false.
						Intent intent = new Intent(Rc.m_pActivity,
								tztRestartActivity.class);
						intent.putExtra("restarttype", "padrestart");
						Rc.m_pActivity.startActivity(intent);
						if (!Rc.cfg.m_bUIInterface) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						System.exit(10);
					} else {
						// On a phone the new fonts are applied by resetting the view group found
						// for m_pView, and then the home page opens.
						ViewGroupBase vb = record.getViewGroup(m_pView);
						if (vb != null) {
							vb.resetFont();
						}
						ChangePage(Pub.m_nStartHomePage, false);
					}
				}
				// Returning skips the RefreshLayout at the end, since the page is being left or
				// the process ends.
				return;
			default:
				break;
		}
		RefreshLayout();
	}

	@Override
	public void createReq(boolean IsBg) {
		// The whole screen is rebuilt before the request goes out.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
		// Action 1104 runs OnConfirm alone, without Confirm, so the K-line choices are neither
		// checked nor saved on this path; only the on-screen confirm button does both.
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
	 * Stores the refresh toggle and interval, and for QuanShangID 1000 the two fonts, saves the
	 * config, then opens dialog 1015 whose answer DealDialogAction handles.
	 */
	public void OnConfirm() {
		record.m_bHQRefresh = m_bForce;
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];
		// Fonts are saved only for id 1000, the same id for which onInit adds the font rows.
		if (Rc.cfg.QuanShangID == 1000) {
			record.m_nMainFont = pFontArray[m_nSelectIndex2];
			record.m_nHqFont = pFontArray[m_nSelectIndex3];
			// Line height grows to fit two lines of the main font plus padding but never shrinks:
			// with font 16 and a padding of 4 it becomes at least 36.
			if (record.m_nLineHeight < record.m_nMainFont * 2 + m_nBorderPadding) {
				record.m_nLineHeight = record.m_nMainFont * 2 + m_nBorderPadding;
			}
		}

		record.SaveConfig();
		if (Rc.cfg.IsPhone) {
			startDialog(1015, "", "行情设置成功", 1);
		} else {
			// The pad message asks for a restart, matching the restart DealDialogAction performs
			// for a pad.
			startDialog(1015, "", "行情设置成功,请重启软件", 1);
		}
	}

	private boolean m_bForce;

	private ImageView m_toggleButton;

	@Override
	public void onInit() {
		// Clearing first is needed because onInit runs again from DealDialogAction, createReq and
		// initValue.
		removeAllViews();
		// Without a MyScrollView host, a new ScrollView is built whose height is the canvas minus
		// the title when there is no toolbar, else the body height, and it is added to this layout
		// only at the end of onInit.
		if (!(m_pView instanceof MyScrollView)) {
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			int listHeight = pageInfo.m_bHaveNotToolBar ? Rc.GetCanvasHeight() - Rc.getTitleHeight()
					: GetBodyHeight();
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);

			mScrollView.setVerticalFadingEdgeEnabled(false);
			mScrollView.setVerticalScrollBarEnabled(false);
			mScrollView.addView(mScrollLayout);
		} else {
			// The host scrolls: the rows go straight onto this layout.
			mScrollView = null;
			mScrollLayout = this;
			bHaveScoll = true;
		}

		// Labels sit in a 100dip left column; the value views fill the rest through weight 1.
		LinearLayout.LayoutParams lLeftViewParams = new LinearLayout.LayoutParams(record.Dip2Pix(100),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lRightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lRightViewParams.weight = 1;

		m_TopLabelTextView = newTopTextView("行情设置");

		// 强制刷新
		m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(19 | Gravity.CENTER_HORIZONTAL);

		m_ForceTextView = newTextView("是否定时刷新", -1, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		// Integer division runs first, so a body width of 725 gives 72 * 6 = 432 pixels for the
		// text.
		LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 6,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(forceLp);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_toggleButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.setMargins(m_nBorderPadding * 4, 0, 0, 0);
		m_toggleButton.setLayoutParams(lp);
		// The image follows m_bForce here; afterwards pToggleClickListener keeps the image and the
		// interval row's visibility in step.
		if (!m_bForce) {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		} else {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}
		m_toggleButton.setOnClickListener(pToggleClickListener);
		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);

		// 刷新间隔
		m_hqPortLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_hqPortLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_hqLableTextView = newTextView("刷新间隔", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_hqLableTextView.setLayoutParams(lLeftViewParams);
		m_hqSelectTextView = newTextView("刷新间隔", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				8);
		m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		// DealDialogAction writes the same text format after a pick, so both places must stay
		// alike.
		m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1] + "秒");
		m_hqSelectTextView.setPadding(0, 0, 0, 0);
		m_hqSelectTextView.setGravity(19 | Gravity.CENTER_HORIZONTAL);
		m_hqSelectTextView.setTextColor(Pub.fontColor);
		m_hqSelectTextView.setOnClickListener(pRefreshClickListener);
		m_hqSelectTextView.setLayoutParams(lRightViewParams);
		m_hqPortLayout.addView(m_hqLableTextView);
		m_hqPortLayout.addView(m_hqSelectTextView);

		// 通用字体
		m_mainFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_mainFontLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_mainFontLableTextView = newTextView("通用字体", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				0);
		m_mainFontLableTextView.setLayoutParams(lLeftViewParams);
		m_mainFontSelectTextView = newTextView("点击选择字体", -1, record.m_nMainFont,
				LinearLayout.LayoutParams.MATCH_PARENT, 8);
		m_mainFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_mainFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex2]);
		m_mainFontSelectTextView.setOnClickListener(pMainFontClickListener);
		m_mainFontLayout.addView(m_mainFontLableTextView);
		m_mainFontLayout.addView(m_mainFontSelectTextView);

		// 行情字体
		m_hqFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_hqFontLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_hqFontLableTextView = newTextView("行情字体", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				0);
		m_hqFontLableTextView.setLayoutParams(lLeftViewParams);
		m_hqFontSelectTextView = newTextView("点击选择字体", -1, record.m_nMainFont,
				LinearLayout.LayoutParams.MATCH_PARENT, 8);
		m_hqFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
		m_hqFontSelectTextView.setOnClickListener(pHqFontClickListener);
		m_hqFontLayout.addView(m_hqFontLableTextView);
		m_hqFontLayout.addView(m_hqFontSelectTextView);


		// The top label appears only when not on a phone.
		if (!Rc.cfg.IsPhone) {
			mScrollLayout.addView(m_TopLabelTextView);
		}
		mScrollLayout.addView(m_ForceLayout);
		mScrollLayout.addView(m_hqPortLayout);
		// The interval row is built but hidden while timed refresh is off.
		if (!m_bForce) {
			m_hqPortLayout.setVisibility(View.GONE);
		}
		// The font rows are always built, but only added for QuanShangID 1000.
		if (Rc.cfg.QuanShangID == 1000) {
			mScrollLayout.addView(m_mainFontLayout);
			mScrollLayout.addView(m_hqFontLayout);
		}


		// 除复权设置
		m_klinefq = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
		m_klinefq.setOrientation(LinearLayout.HORIZONTAL);
		m_tLabelFuquan = newTextView("除复权设置", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_tLabelFuquan.setLayoutParams(lLeftViewParams);
		m_txtFuquan = newTextView("除复权设置", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				8);
		m_txtFuquan.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_txtFuquan.setPadding(0, 0, 0, 0);
		m_txtFuquan.setGravity(19 | Gravity.CENTER_HORIZONTAL);

		m_txtFuquan.setText("  " + m_pFuquan[m_nSelectIndex5]);
		m_txtFuquan.setTextColor(Pub.fontColor);
		m_txtFuquan.setOnClickListener(pFuquanClickListener);
		m_txtFuquan.setLayoutParams(lRightViewParams);
		m_klinefq.addView(m_tLabelFuquan);
		m_klinefq.addView(m_txtFuquan);
		mScrollLayout.addView(m_klinefq);

		// 均线设置
		m_klinejx = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_klinejx.setOrientation(LinearLayout.HORIZONTAL);
		m_tLabelJunXian = newTextView("参数设置", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_tLabelJunXian.setLayoutParams(lLeftViewParams);
		m_txtJunXian = newTextView("选择设置项", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				8);
		m_txtJunXian.setBackgroundDrawable(Pub.SpinnerDefBg);
		// The chooser shows the name of the current indicator row.
		m_txtJunXian.setText("  " + m_pJunxian[m_nSelectIndex6]);
		m_txtJunXian.setPadding(0, 0, 0, 0);
		m_txtJunXian.setTextColor(Pub.fontColor);
		m_txtJunXian.setGravity(19 | Gravity.CENTER_HORIZONTAL);
		m_txtJunXian.setOnClickListener(pJunxianClickListener);
		m_txtJunXian.setLayoutParams(lRightViewParams);
		m_klinejx.addView(m_tLabelJunXian);
		m_klinejx.addView(m_txtJunXian);
		mScrollLayout.addView(m_klinejx);

		// 均线1
		if (!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1")) {
			m_klinejx1 = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
					0);
			m_klinejx1.setOrientation(LinearLayout.HORIZONTAL);
			m_tLabelLine1 = newTextView("参数1", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_tLabelLine1.setLayoutParams(lLeftViewParams);
			m_txtLine1 = newEditText("请输入参数值", -1, -1);
			m_txtLine1.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine1.setText(m_pKIndicate[m_nSelectIndex6][2]);
			m_txtLine1.setPadding(m_nBorderPadding, 0, 0, 0);
			m_txtLine1.setGravity(19 | Gravity.CENTER_HORIZONTAL);
			// From here lRightViewParams has a fixed 45dip height; the later parameter rows reuse
			// this object, so they get 45dip only when row 1 was built and wrap content otherwise.
			lRightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
			lRightViewParams.weight = 1;
			m_txtLine1.setLayoutParams(lRightViewParams);
			m_klinejx1.addView(m_tLabelLine1);
			m_klinejx1.addView(m_txtLine1);
			mScrollLayout.addView(m_klinejx1);
		}

		// 均线2
		if (!m_pKIndicate[m_nSelectIndex6][3].startsWith("-1")) {
			m_klinejx2 = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
					0);
			m_klinejx2.setOrientation(LinearLayout.HORIZONTAL);
			m_tLabelLine2 = newTextView("参数2", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_tLabelLine2.setLayoutParams(lLeftViewParams);
			m_txtLine2 = newEditText("请输入参数值", -1, -1);
			m_txtLine2.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine2.setText(m_pKIndicate[m_nSelectIndex6][3]);
			m_txtLine2.setPadding(m_nBorderPadding, 0, 0, 0);
			m_txtLine2.setGravity(19 | Gravity.CENTER_HORIZONTAL);
			m_txtLine2.setLayoutParams(lRightViewParams);
			m_klinejx2.addView(m_tLabelLine2);
			m_klinejx2.addView(m_txtLine2);
			mScrollLayout.addView(m_klinejx2);
		}

		// 均线3
		if (!m_pKIndicate[m_nSelectIndex6][4].startsWith("-1")) {
			m_klinejx3 = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
					0);
			m_klinejx3.setOrientation(LinearLayout.HORIZONTAL);
			m_tLabelLine3 = newTextView("参数3", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_tLabelLine3.setLayoutParams(lLeftViewParams);
			m_txtLine3 = newEditText("请输入参数值", -2, -2);
			m_txtLine3.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine3.setText(m_pKIndicate[m_nSelectIndex6][4]);
			m_txtLine3.setPadding(m_nBorderPadding, 0, 0, 0);
			m_txtLine3.setGravity(19 | Gravity.CENTER_HORIZONTAL);
			m_txtLine3.setLayoutParams(lRightViewParams);
			m_klinejx3.addView(m_tLabelLine3);
			m_klinejx3.addView(m_txtLine3);
			mScrollLayout.addView(m_klinejx3);
		}

		// 均线4
		if (m_pKIndicate[m_nSelectIndex6].length > 5) {
			if (!m_pKIndicate[m_nSelectIndex6][5].startsWith("-1")) {
				m_klinejx5 = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
						0);
				m_klinejx5.setOrientation(LinearLayout.HORIZONTAL);
				m_tLabelLine4 = newTextView("参数4", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				m_tLabelLine4.setLayoutParams(lLeftViewParams);
				m_txtLine4 = newEditText("请输入参数值", -2, -2);
				m_txtLine4.setInputType(InputType.TYPE_CLASS_NUMBER);
				m_txtLine4.setText(m_pKIndicate[m_nSelectIndex6][5]);
				m_txtLine4.setPadding(m_nBorderPadding, 0, 0, 0);
				m_txtLine4.setGravity(19 | Gravity.CENTER_HORIZONTAL);
				m_txtLine4.setLayoutParams(lRightViewParams);
				m_klinejx5.addView(m_tLabelLine4);
				m_klinejx5.addView(m_txtLine4);
				mScrollLayout.addView(m_klinejx5);
			}
		}

		// On a phone the reset button gets its own row; on a pad the footer's second button does
		// the reset instead.
		if (Rc.cfg.IsPhone) {
			m_klinejx4 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
			m_klinejx4.setOrientation(LinearLayout.VERTICAL);
			m_btnReset = newButton(" 还原K线设置 ", -2, 0);
			m_btnReset.setTextColor(Pub.BgColor);
			m_btnReset.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dialog 16's answer returns to DealDialogAction, which resets only on
					// nKeyCode 23.
					startDialog(16, "还原K线设置", "是否要还原K线设置初始化?", 0);
				}
			});
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_btnReset.getLayoutParams();
			layoutParams.height = record.Dip2Pix(45);
			m_btnReset.setLayoutParams(layoutParams);
			m_klinejx4.addView(m_btnReset);
			mScrollLayout.addView(m_klinejx4);
		}

		m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"),
				2);

		m_btnConfim = newButton("确定", -2, 0);
		m_btnConfim.setTextColor(Pub.BgColor);
		// For QuanShangID 1602 the button is made again with its own background, white text and a
		// 45dip height; the first one is never added.
		if (Rc.cfg.QuanShangID == 1602) {
			m_btnConfim = newButton("确定", -2, 0);

			m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttradebtnbg"));
			m_btnConfim.setTextColor(Color.WHITE);

			m_btnConfimBackLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_htscStyleHq_hqsetting_bgcolor"));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_btnConfim.getLayoutParams();
			layoutParams.height = record.Dip2Pix(45);
			m_btnConfim.setLayoutParams(layoutParams);
		}

		LinearLayout.LayoutParams lp1 = getButtonlayoutParams(m_btnConfim, 2, 0);
		m_btnConfim.setLayoutParams(lp1);
		m_btnConfim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm checks and stores the K-line choices first; when they are invalid
				// nothing is stored. OnConfirm then stores the refresh and font choices and opens
				// dialog 1015. Each of them calls record.SaveConfig on its own.
				if (!Confirm()) {
					return;
				}
				OnConfirm();
			}
		});

		m_btnConfimBackLayout.addView(m_btnConfim);

		// QuanShangID 1602 gets only the confirm button; other ids add a second: back on a phone,
		// reset on a pad.
		if (Rc.cfg.QuanShangID != 1602) {
			if (Rc.cfg.IsPhone) {
				m_btnBack = newButton("返回", -2, 0);
				m_btnBack.setTextColor(Pub.BgColor);
				LinearLayout.LayoutParams lp2 = getButtonlayoutParams(m_btnBack, 2, 1);
				m_btnBack.setLayoutParams(lp2);
				m_btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BackPage();
					}
				});
			} else {
				m_btnBack = newButton(" 还原K线设置 ", -2, 0);
				LinearLayout.LayoutParams lp2 = getButtonlayoutParams(m_btnBack, 2, 1);
				m_btnBack.setLayoutParams(lp2);
				m_btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startDialog(16, "还原K线设置", "是否要还原K线设置初始化?", 0);
					}
				});
			}
			m_btnConfimBackLayout.addView(m_btnBack);
		}
		mScrollLayout.addView(m_btnConfimBackLayout);

		// QuanShangID 1602 paints the rows in one background colour; rows whose field is still
		// null are skipped.
		if (Rc.cfg.QuanShangID == 1602) {
			int nBgColor = Pub.getColor(getContext(), "tzt_htscStyleHq_hqsetting_bgcolor");
			//　定时刷新
			m_ForceLayout.setBackgroundColor(nBgColor);
			if (m_hqPortLayout != null)
				//　刷新间隔
				m_hqPortLayout.setBackgroundColor(nBgColor);
			//　除复权设置
			if (m_klinefq != null)
				m_klinefq.setBackgroundColor(nBgColor);
			//　均线设置
			if (m_klinejx != null)
				m_klinejx.setBackgroundColor(nBgColor);
			//　参数1
			if (m_klinejx1 != null)
				m_klinejx1.setBackgroundColor(nBgColor);
			//　参数2
			if (m_klinejx2 != null)
				m_klinejx2.setBackgroundColor(nBgColor);
			//　参数3
			if (m_klinejx3 != null)
				m_klinejx3.setBackgroundColor(nBgColor);
			//　还原K线设置
			if (m_klinejx4 != null)
				m_klinejx4.setBackgroundColor(nBgColor);
		}
		// In the MyScrollView case the rows are already children of this layout, so nothing is
		// added here.
		if (mScrollView != null)
			addView(mScrollView);
	}

	/**
	 * 还原K线设置
	 */
	private void initValue() {
		// Clearing the table makes initData reload the defaults; the fuquan choice returns to 0
		// and both are saved before the screen is rebuilt.
		record.m_nKIndicate = null;
		record.m_nKlineFuquan = 0;
		record.SaveConfig();
		initData();
		onInit();
	}

	/**
	 * 确定设置
	 */
	private boolean Confirm() {
		// Nothing is stored unless every shown parameter passes OnConfirmkline.
		if (OnConfirmkline()) {
			record.m_nKlineFuquan = m_nSelectIndex5;
			// Column 2 of rows 0 and 1 gives the day and minute cycles; any exception, such as a
			// table with fewer than two rows, is ignored and the previous value stays.
			try {
				record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
			} catch (Exception e) {
			}

			try {
				record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
			} catch (Exception e) {
			}
			// The row references go back into record's table, which must be at least
			// m_pKIndicate.length long or arraycopy throws.
			System.arraycopy(m_pKIndicate, 0, record.m_nKIndicate, 0, m_pKIndicate.length);
			record.SaveConfig();
			return true;
		}
		return false;
	}

	/**
	 * Reads the shown parameter boxes, validates them and writes them into the current row; on
	 * failure it opens an error dialog whose id names the box and returns false.
	 */
	public boolean OnConfirmkline() {
		String tmp1 = m_txtLine1 == null ? "" : m_txtLine1.getText().toString();
		// The first two indicators only need a non-empty parameter 1, with no range; the others
		// need each shown value from 1 to 99, so "0" and "100" fail and "99" passes.
		if (m_nSelectIndex6 < 2) {
			if ((tmp1.length() == 0)) {
				startDialog(13, record.m_sDialogTitle,
						"参数1输入错误，必须为大于0的整数!", 3);
				return false;
			}
			m_pKIndicate[m_nSelectIndex6][2] = tmp1;
		} else {
			// A parameter whose stored value starts with "-1" has no row on screen, so it is not
			// checked. Its text box is not read either, except parameter 1, whose box is read
			// above when it exists.
			if (!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1")
					&& ((tmp1.length() == 0) || (Pub.parseInt(tmp1) <= 0 || Pub
							.parseInt(tmp1) >= 100))) {
				startDialog(13, record.m_sDialogTitle,
						"参数1输入错误，必须为大于0且小于100的整数!", 3);
				return false;
			}

			if (!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1")) {
				m_pKIndicate[m_nSelectIndex6][2] = tmp1;
			}

			if (!m_pKIndicate[m_nSelectIndex6][3].startsWith("-1")) {
				String tmp2 = m_txtLine2.getText().toString();
				if ((tmp2.length() == 0) || (Pub.parseInt(tmp2) <= 0 || Pub
						.parseInt(tmp2) >= 100)) {
					startDialog(14, record.m_sDialogTitle,
							"参数2输入错误，必须为大于0且小于100的整数!", 3);
					return false;
				}

				m_pKIndicate[m_nSelectIndex6][3] = tmp2;
			}
			if (!m_pKIndicate[m_nSelectIndex6][4].startsWith("-1")) {
				String tmp3 = m_txtLine3.getText().toString();
				if ((tmp3.length() == 0) || (Pub.parseInt(tmp3) <= 0 || Pub
						.parseInt(tmp3) >= 100)) {
					startDialog(15, record.m_sDialogTitle, "参数3输入错误，必须为大于0且小于100的整数!",
							3);
					return false;
				}
				m_pKIndicate[m_nSelectIndex6][4] = tmp3;
			}
			if (m_pKIndicate[m_nSelectIndex6].length > 5) {
				if (!m_pKIndicate[m_nSelectIndex6][5].startsWith("-1")) {
					String tmp4 = m_txtLine4.getText().toString();
					if ((tmp4.length() == 0) || (Pub.parseInt(tmp4) <= 0 || Pub
							.parseInt(tmp4) >= 100)) {
						startDialog(17, record.m_sDialogTitle,
								"参数4输入错误，必须为大于0且小于100的整数!", 3);
						return false;
					}
					m_pKIndicate[m_nSelectIndex6][5] = tmp4;
				}
			}
		}
		// The keyboard is closed only on success, so on failure it stays for the correction.
		record.CloseSysKeyBoard();
		return true;
	}

	/**
	 * Opens the chooser with labels such as "5秒" under id 1; RefreshLayout runs right after the
	 * dialog opens, not after the pick, which DealDialogAction handles.
	 */
	View.OnClickListener pRefreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] array = new String[pRefreshArray.length];
			for (int i = 0; i < pRefreshArray.length; i++) {
				array[i] = pRefreshArray[i] + "秒";
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 1, "行情刷新间隔", array);
			RefreshLayout();
		}
	};

	/**
	 * Id 2 returns the chosen main font position to DealDialogAction.
	 */
	View.OnClickListener pMainFontClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] array = new String[pFontArray.length];
			for (int i = 0; i < pFontArray.length; i++) {
				array[i] = "" + pFontArray[i];
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 2, "通用字体", array);
			RefreshLayout();
		}
	};
	/**
	 * Id 3 returns the chosen quote font position to DealDialogAction.
	 */
	View.OnClickListener pHqFontClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] array = new String[pFontArray.length];
			for (int i = 0; i < pFontArray.length; i++) {
				array[i] = "" + pFontArray[i];
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 3, "行情字体", array);
			RefreshLayout();
		}
	};

	/**
	 * Id 5 has no case in DealDialogAction, so a pick there leads only to RefreshLayout.
	 */
	View.OnClickListener pLineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] array = new String[pLineArray.length];
			for (int i = 0; i < pLineArray.length; i++) {
				array[i] = "" + pLineArray[i];
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 5, "行高设置", array);
			RefreshLayout();
		}
	};

	// 定时刷新
	private TextView m_ForceTextView;
	private LinearLayout m_ForceLayout;

	// 刷新间隔
	private LinearLayout m_hqPortLayout;
	private TextView m_hqLableTextView;
	private TextView m_hqSelectTextView;

	// 通用字体
	private LinearLayout m_mainFontLayout;
	private TextView m_mainFontLableTextView;
	private TextView m_mainFontSelectTextView;

	// 行情字体
	private LinearLayout m_hqFontLayout;
	private TextView m_hqFontLableTextView;
	private TextView m_hqFontSelectTextView;

	// 除复权设置
	private LinearLayout m_klinefq;// 复权
	TextView m_tLabelFuquan;
	TextView m_txtFuquan;

	// 均线设置
	private LinearLayout m_klinejx;
	TextView m_tLabelJunXian;
	TextView m_txtJunXian;
	/**
	 * Parameter row fields are assigned only when onInit builds their row, and otherwise keep
	 * their views from an earlier build.
	 */
	private LinearLayout m_klinejx1;
	TextView m_tLabelLine1;
	tztEditText m_txtLine1;

	private LinearLayout m_klinejx2;
	TextView m_tLabelLine2;
	tztEditText m_txtLine2;

	private LinearLayout m_klinejx3;
	TextView m_tLabelLine3;
	tztEditText m_txtLine3;

	private LinearLayout m_klinejx5;
	TextView m_tLabelLine4;
	tztEditText m_txtLine4;

	Button m_btnReset;// 还原k线设置
	private LinearLayout m_klinejx4; // 还原k线设置按钮容器

	View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Only the on-screen state flips; record.m_bHQRefresh is written in OnConfirm.
			m_bForce = !m_bForce;
			if (m_bForce) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
				m_hqPortLayout.setVisibility(View.VISIBLE);
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
				m_hqPortLayout.setVisibility(View.GONE);
			}
			RefreshLayout();
		}
	};

	View.OnClickListener pFuquanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Id 11 stores the pick in m_nSelectIndex5; record.m_nKlineFuquan is written only in
			// Confirm.
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 11, "除复权设置", m_pFuquan);
			RefreshLayout();
		}
	};
	View.OnClickListener pJunxianClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Id 12 validates the current parameters before switching to the picked indicator.
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 12, "选择设置项", m_pJunxian);
			RefreshLayout();
		}
	};

	@Override
	public void setTitle() {
		// The title goes into pageInfo and is then passed on by setSelfTitle with empty second and
		// third arguments.
		pageInfo.m_sTitle = "行情设置";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
