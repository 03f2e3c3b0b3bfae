/*
 * One class serves three fund plan pages, chosen by page type: 2604 opens a plan, 2605 modifies
 * one and 2606 cancels one. On 2604, the code field's watcher drives a fund lookup (145).
 * Confirming takes two steps there: OnCheckConfirm(0) validates the input and opens agreement page
 * 10021, and after agreement OnCheckConfirm(1) shows the confirm dialog that leads to 636. On 2605
 * and 2606, query 639 fills m_AyPlan in getData, and onQueryAnswer fills the spinner. The row
 * selected in m_nSelPlan then supplies the serial number and fund code for 637 or 638.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

/**
 * 基金定投：2604 定投开户、2605 定投修改、2606 定投解约。
 * 开户时输入基金代码查询基金(145)，填写每期金额、扣款日、起止日期，签署定投协议(网页10021，
 * 同意后网页以 action:10021 status=1 回到 OnCheckConfirm)，确认后提交(636)；
 * 修改和解约先查询已有定投(639)，选择后提交修改(637)或解约(638)。
 * 界面由 tzt_UIConfigView.ini 的 tzttradefunddingtou* 描述。查询、确认、提交的流程同现金理财页。
 */
public class TztTradeFundDingTouLayout extends TztTradeXJLCActivity {

	/**
	 * Holds the fund code last looked up on 2604; an empty value means no fund, and createReq
	 * refuses to query while it is empty.
	 */
	private String m_sCurFundCode = "";
	/** 已有定投：编号|基金代码|基金名称|每期金额|扣款日|开始日期|结束日期| */
	private String[][] m_AyPlan = null;
	/**
	 * Indexes into m_AyPlan; getSelPlan checks the bounds, so an index that is out of range reads
	 * as "no plan".
	 */
	private int m_nSelPlan = 0;

	public TztTradeFundDingTouLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}

	@Override
	protected String getDefaultTitle() {
		// Any page type other than 2605 or 2606 gets the plan-opening title.
		switch (pageInfo.m_nPageType) {
		case 2605:
			return "定投修改";
		case 2606:
			return "定投解约";
		default:
			return "定投开户";
		}
	}

	@Override
	protected int getQueryAction() {
		// Only 2604 looks up a fund; the other pages query the existing plan list.
		return pageInfo.m_nPageType == 2604 ? 145 : 639;
	}

	@Override
	protected int getSubmitAction() {
		// Every page type other than 2604 and 2605 submits 638.
		return pageInfo.m_nPageType == 2604 ? 636 : (pageInfo.m_nPageType == 2605 ? 637 : 638);
	}

	@Override
	public void onInit() {
		// The parent builds the views first, so the dt_code view can be found.
		super.onInit();
		View code = findViewWithTag("dt_code");
		if (code instanceof tztEditText) {
			final tztEditText edit = (tztEditText) code;
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String sCode = edit.getText().toString();
					// This is the same six-character rule as the repo buy page. A shorter code
					// clears the name, and since OnCheckConfirm needs a non-empty name, confirming
					// is blocked until a new lookup answers.
					if (sCode.length() == 6 && !sCode.equals(m_sCurFundCode)) {
						m_sCurFundCode = sCode;
						createReq(false);
					} else if (sCode.length() < 6) {
						m_sCurFundCode = "";
						TztDealSysView.setText(TztTradeFundDingTouLayout.this, "dt_name", "");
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
	}

	@Override
	public void createReq(boolean IsBg) {
		// On 2604, no query is sent until a fund code exists; the other pages always query.
		if (pageInfo.m_nPageType != 2604 || !Pub.IsStringEmpty(m_sCurFundCode))
			super.createReq(IsBg);
	}

	private String[] getSelPlan() {
		// Returns null when no list has loaded yet or the index is out of range, and callers treat
		// null as no plan.
		if (m_AyPlan == null || m_nSelPlan < 0 || m_nSelPlan >= m_AyPlan.length)
			return null;
		return m_AyPlan[m_nSelPlan];
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			// The plan is read once before the switch and is used only by 637 and 638.
			String[] plan = getSelPlan();
			switch (req.action) {
			case 145:
				req.SetString("FUNDCODE", m_sCurFundCode);
				// 145 asks for one record starting at position 0, and 639 asks for up to 100
				// starting at position 1.
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1");
				break;
			case 639:
				req.SetString("StartPos", "1");
				req.SetString("MaxCount", "100");
				break;
			case 636:
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("MONEY", TztDealSysView.getText(this, "dt_money"));
				req.SetString("DAY", TztDealSysView.getText(this, "dt_day"));
				req.SetString("BeginDate", TztDealSysView.getText(this, "dt_begindate"));
				req.SetString("EndDate", TztDealSysView.getText(this, "dt_enddate"));
				break;
			case 637:
				// Without a selected plan, the request goes out without SerialNo and FUNDCODE.
				// OnCheckConfirm stops that case before the confirm dialog.
				if (plan != null) {
					req.SetString("SerialNo", plan[0]);
					req.SetString("FUNDCODE", plan[1]);
				}
				req.SetString("MONEY", TztDealSysView.getText(this, "dt_money"));
				req.SetString("DAY", TztDealSysView.getText(this, "dt_day"));
				break;
			case 638:
				if (plan != null) {
					req.SetString("SerialNo", plan[0]);
					req.SetString("FUNDCODE", plan[1]);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// The plan list is rebuilt before super.getData runs, so the list is in place when the
		// answer is processed further.
		if (req.action == 639) {
			String sGrid = req.Ans.GetString("Grid");
			java.util.Vector<String[]> v = new java.util.Vector<String[]>();
			// An empty Grid gives null data and therefore an empty plan list.
			String[][] data = Pub.IsStringEmpty(sGrid) ? null : Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			// 第一行是表头
			for (int i = 1; data != null && i < data.length; i++) {
				// Only rows with at least seven fields are kept, matching the documented layout,
				// so the reads of fields 0 to 4 stay in range.
				if (data[i] != null && data[i].length >= 7)
					v.add(data[i]);
			}
			m_AyPlan = v.toArray(new String[v.size()][]);
			// For example, if the selection was 3 and the new list has 2 rows, it resets to 0. For
			// an empty list it also becomes 0, and getSelPlan returns null.
			if (m_nSelPlan >= m_AyPlan.length)
				m_nSelPlan = 0;
		}
		super.getData(req);
	}

	@Override
	protected void onQueryAnswer(Req req) {
		if (req.action == 145) {
			String sGrid = req.Ans.GetString("Grid");
			String[][] data = Pub.IsStringEmpty(sGrid) ? null : Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			// The name column comes from jjmcindex in the answer, defaulting to 1, and is read
			// from row 1, the first row after the header.
			int nName = req.Ans.GetInt("jjmcindex", 1);
			// A missing grid, a header-only grid or a row too short for the name column clears the
			// name and reports an unknown fund.
			if (data == null || data.length < 2 || data[1] == null || nName >= data[1].length) {
				TztDealSysView.setText(this, "dt_name", "");
				startDialog(941, "提示信息", "基金代码不存在", 3);
			} else
				TztDealSysView.setText(this, "dt_name", data[1][nName]);
		} else
			setPlanSpinner();
	}

	private void setPlanSpinner() {
		View view = findViewWithTag("dt_plan");
		if (!(view instanceof tztSpinner))
			return;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; m_AyPlan != null && i < m_AyPlan.length; i++) {
			// Each spinner item shows the fund code and name of one plan, in list order, so the
			// item position equals the plan index.
			adapter.add(m_AyPlan[i][1] + " " + m_AyPlan[i][2]);
		}
		tztSpinner spinner = (tztSpinner) view;
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				m_nSelPlan = position;
				showSelPlan();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The selection is restored only for a non-empty list, but showSelPlan always runs, so an
		// empty list blanks the fields.
		if (m_AyPlan != null && m_AyPlan.length > 0)
			spinner.setSelection(m_nSelPlan);
		showSelPlan();
	}

	private void showSelPlan() {
		String[] plan = getSelPlan();
		TztDealSysView.setText(this, "dt_name", plan == null ? "" : plan[2]);
		TztDealSysView.setText(this, "dt_money", plan == null ? "" : plan[3]);
		TztDealSysView.setText(this, "dt_day", plan == null ? "" : plan[4]);
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm(0);
			break;
		case 1112:
			// Only 2604 clears the code, since on the other pages the code comes from the selected
			// plan.
			if (pageInfo.m_nPageType == 2604) {
				m_sCurFundCode = "";
				TztDealSysView.setText(this, "dt_code", "");
			}
			TztDealSysView.setText(this, "dt_money", "");
			TztDealSysView.setText(this, "dt_day", "");
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * 0：检查输入，开户时先弹出定投协议(10021)；1：协议已同意(网页回调)，弹出确认框
	 */
	public void OnCheckConfirm(int nStatus) {
		// On this callback, validation already ran in the status-0 call that opened the agreement.
		if (nStatus == 1 && pageInfo.m_nPageType == 2604) {
			startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, getConfirmMsg(), 0);
			return;
		}
		String sMsg;
		if (pageInfo.m_nPageType == 2606) {
			String[] plan = getSelPlan();
			if (plan == null) {
				startDialog(941, "提示信息", "没有可解约的定投", 3);
				return;
			}
			// Cancelling checks only that a plan exists; amount and day are not validated.
			sMsg = "定投编号:" + plan[0] + "\r\n基金代码:" + plan[1] + "\r\n基金名称:" + plan[2] + "\r\n确定解约该定投?";
		} else {
			if (pageInfo.m_nPageType == 2604) {
				if (Pub.IsStringEmpty(m_sCurFundCode) || Pub.IsStringEmpty(TztDealSysView.getText(this, "dt_name"))) {
					startDialog(941, "提示信息", "请输入正确的基金代码", 3);
					return;
				}
			} else if (getSelPlan() == null) {
				startDialog(941, "提示信息", "没有可修改的定投", 3);
				return;
			}
			String sMoney = TztDealSysView.getText(this, "dt_money");
			int nDay = Pub.parseInt(TztDealSysView.getText(this, "dt_day"));
			if (Pub.parseFloat(sMoney) <= 0) {
				startDialog(941, "提示信息", "请输入每期定投金额", 3);
				return;
			}
			// For example, 29 is rejected and 15 passes, so every month has the chosen day.
			if (nDay < 1 || nDay > 28) {
				startDialog(941, "提示信息", "扣款日应为1-28日", 3);
				return;
			}
			if (pageInfo.m_nPageType == 2604) {
				String sBegin = TztDealSysView.getText(this, "dt_begindate");
				String sEnd = TztDealSysView.getText(this, "dt_enddate");
				// The begin date must have eight characters. The end date is optional, but when
				// given it must have eight characters and sort after the begin date; for yyyymmdd
				// text, string order matches date order, and an equal end date is rejected.
				if (sBegin.length() != 8 || (!Pub.IsStringEmpty(sEnd) && (sEnd.length() != 8 || sEnd.compareTo(sBegin) <= 0))) {
					startDialog(941, "提示信息", "请输入正确的起止日期(yyyymmdd)", 3);
					return;
				}
			}
			if (pageInfo.m_nPageType == 2604) {
				// 先签署定投协议
				record.toPopupWindow(10021, this, new CRect(m_pBodyRect), record.getViewGroup(m_pView));
				return;
			}
			sMsg = getConfirmMsg();
		}
		startDialog(pageInfo.m_nPageType, pageInfo.m_sTitle, sMsg, 0);
	}

	private String getConfirmMsg() {
		// 2604 uses the looked-up code, and the other pages use the selected plan's code; on 2605,
		// OnCheckConfirm has already checked that a plan is selected. The day is reformatted
		// through parseInt, so "05" shows as 5.
		return "基金代码:" + (pageInfo.m_nPageType == 2604 ? m_sCurFundCode : getSelPlan()[1])
				+ "\r\n基金名称:" + TztDealSysView.getText(this, "dt_name") + "\r\n每期金额:"
				+ TztDealSysView.getText(this, "dt_money") + "\r\n扣款日:每月"
				+ Pub.parseInt(TztDealSysView.getText(this, "dt_day")) + "日\r\n";
	}
}
