/*
 * Runs the wealth-management product trade pages, one page type per instance: subscription (4121),
 * purchase (4122), exit or redemption (4123) and dividend-method setting (4128), as the titles
 * chosen in setTitle show. Taps, spinner picks and code typing all go through DoThingWithViewTag,
 * which stores the triggering view tag in m_sReqTypeWithViewTag and calls createReq; that tag
 * decides which query is sent. setData fills each outgoing request by action, and getData sends
 * each answer to a parser that fills shared lists, the parsed grid and column-index fields.
 * doDealAfterGetData then writes those results into the tagged views or opens a picker. Confirming
 * runs GoToFundTrade, which validates input, may first query the account's risk level, and opens a
 * confirm dialog whose answer in DealDialogAction sends the trade through createReqFundTrade.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One instance serves exactly one page type, fixed in the constructor; every switch below branches
 * on pageInfo.m_nPageType, and unlisted page types fall through to no-ops.
 */
public class TztTradeFundLiCaiLayout extends LayoutBase implements
		TradeInterface {

	/**
	 * Column positions read from the last answer; -1 means the answer did not name that column.
	 * getQueryFunds sets m_nStockIndex from StockIndex, but DealIndex runs right after and
	 * overwrites it from jjdmindex.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;

	/**
	 * Filled by DealIndex; readers check these against the width of grid row 1 before use, except
	 * setCanDoFundData and setFundTrade, which index directly.
	 */
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nFengXianIndex = -1;
	public int m_nFundFengHongStateIndex = -1;
	public int m_nKeYongIndex = -1;

	/**
	 * Grid from the fund query (145) or the 666 answer. Row 1 is the product that is shown and
	 * traded: its company code is sent with every trade, so GoToFundTrade refuses to continue
	 * until this has at least two rows.
	 */
	private String[][] m_AyDealInfo;
	/**
	 * Account grid from the 150 answer; dropped to null by ClearTradeData.
	 */
	private String[][] m_AyAccountList; // 股东帐号列表
	private TextView m_TopLabelTextView;

	/**
	 * Row count of the last account or fund answer as text; set to "" when a fund query returns no
	 * rows.
	 */
	protected String m_nsMaxCount;

	/**
	 * Product code used by all queries and trades. It is written by the code field's text watcher,
	 * by a picker choice, by the 150 answer and, on page 4128, from the selected grid row.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Amount sent as MONEY or Price in trades; GoToFundTrade copies the typed amount here only
	 * when it is non-empty, so an empty field keeps the previous value.
	 */
	private String m_sCurPrice = "";
	/**
	 * Product name; on page 4128 it supplies the name shown in the confirmation text.
	 */
	private String m_sCurCompany = "";
	/**
	 * Available amount shown in the available-amount field; falls back to "0.000" when the answer
	 * omits it.
	 */
	private String m_sUsablePrice = "";
	/**
	 * Company code sent as JJDJGSDM by the dividend-setting request; taken from the selected grid
	 * row on page 4128.
	 */
	private String m_sCurCompanyNum = "";

	/**
	 * Tag of the view that last asked for data. createReq maps it to an action and
	 * doDealAfterGetData uses it to decide which picker to open. The empty value, set by
	 * ClearTradeData, selects the branch that blanks the page.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Index into m_AyCanDoFundCodeList of the picker choice. On page 4128 the same index also
	 * picks grid row index+1 of pageInfo.m_pDwRect, because row 0 of that grid is the header.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Picker entries. Their form depends on the parser that filled them: plain codes (137, 355),
	 * "code  name" joined by two spaces (353, 354) or company names (154).
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	/**
	 * Available amount per product, filled next to the picker list by the 355 parser; page 4123
	 * reads it for one QuanShangID setting.
	 */
	private LinkedList<String> m_AyFundKeYongList = new LinkedList<String>();

	/**
	 * Exit-type options split from a config map value on "|"; the chosen index is sent as Continue
	 * in exit trades.
	 */
	private int m_nSelJvETypeIndex = -1;
	private ArrayList<String> m_AyJvEType = new ArrayList<String>();

	/**
	 * Dividend-method options split from a config map value on "|"; the chosen index is sent as
	 * FHTYPE and its text is shown in the 4128 confirmation.
	 */
	private int m_nSelFenHongTypeIndex = -1;
	private ArrayList<String> m_AyFenHongType = new ArrayList<String>();

	public String m_sCurDangQianSet = "";

	/**
	 * Company codes kept at the same positions as the company names added to m_AyCanDoFundCodeList
	 * by the 154 parser.
	 */
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();

	/**
	 * Product risk level from the fund query; GoToFundTrade warns when the account's level is
	 * below it. -1 when the answer has no risk column.
	 */
	protected int m_nCurFundCodeWithFxjb = -1;// 当前基金代码的风险级别
	protected String m_sCurFundCodeWithFxjbName = "";// 当前基金代码的风险级别名称

	/**
	 * Order matters: the page type must be stored before setTitle and onInit, because both choose
	 * titles, views and wiring from it.
	 */
	public TztTradeFundLiCaiLayout(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	// 重载发送数据请求
	@Override
	public void createReq(boolean IsBg) {
		// Set before any request is built; SetReqErrorMsg checks this flag.
		m_bHaveSending = true;
		Req j = null;
		if (m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")) {
			j = new Req(353, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_rengou_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				j = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")) {
			j = new Req(354, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_sengou_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				j = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")) {
			j = new Req(355, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_tuichu_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				j = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag
				.equals("tzttradefundlichaichanping_fenhong_kefenhong")) {
			if (Pub.IsStringEmpty(m_sCurFundCode)) {
				j = new Req(355, 1, this);
			} else {
				j = new Req(145, 1, this);
			}
		}

		// j is still null when the tag matches no branch or the needed code is empty.
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}
	}

	// 收到后台数据解析
	@Override
	public synchronized void getData(Req j) throws Exception {
		switch (j.action) {
		case 132:
			getQuery(j);
			break;
		case 137:
			getQueryEntrust(j);
			break;
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
			getFundTrade(j);
			break;
		case 145: // 基金查询
			getQueryFunds(j);
			break;
		case 150: // 股东账号
			getStockAccount(j);
			break;
		case 153:
			getFundTrade(j);
			break;
		case 154:
			getFundKaiHuSearch(j);
			break;
		case 189:// 理财风险查询
			getCheckFengXian(j);
			return;
		case 353:
		case 354:
			getQueryCanDoFund(j);
			break;
		case 355:
			getJiHeQueryEntrust(j);
			break;
		case 666:
			getQueryFundShuHui(j);
			break;

		default:
			return;
		}
		dealAfterGetData(j);
		// initData failures are only printed, so repaint still runs and the page stays usable.
		try {
			initData();
		} catch (Exception e1) {
			System.out.println("initData Error");
			e1.printStackTrace();
		}
		repaint();
	}

	/***
	 * 理财风险查询
	 */
	private boolean getCheckFengXian(Req j) throws Exception {
		j.Ans.GetInt("MaxCount");
		String valid_date = j.Ans.GetString("valid_date");
		// Both dates are compared as integers after Pub.parseInt, so they must share the same
		// digit layout for the comparison to hold.
		String nowDate = record.GetNowDate();
		if ((Pub.parseInt(valid_date) < Pub.parseInt(nowDate))
				&& (Rc.cfg.QuanShangID != 2100
						&& Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 1400)) {
			Rc.curAccount.m_nFundLevelID = -1;
			Rc.curAccount.m_sFundLevelName = "";
			startDialog(j.action, record.m_sDialogTitle, "您的风险测评已过期，是否重新测评?",
					0);
			return true;
		}

		// With no grid, the error number and message are stored as level id and name. A
		// non-negative error number then lets the replayed GoToFundTrade pass its "level unknown"
		// check.
		String tempString = j.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			Rc.curAccount.m_nFundLevelID = j.errorNo;
			Rc.curAccount.m_sFundLevelName = j.errorMsg;

			onbtnClicked(new Button("", "1104", new CRect(0, 0, 0, 0),
					0));
			return true;
		}

		// Row count is the number of newlines; a grid with no newline is treated as no rows and
		// only the error message is shown.
		int num = Req.CharCount(tempString, '\n');
		if (num <= 0) {
			if (j.errorMsg == null || j.errorMsg.equals("")) {
				startDialog(941, "", j.errorMsg,
						1);
			} else {
				startDialog(941, "", j.errorMsg,
						1);
			}
		} else {
			String[][] dealinfo = Req.parseDealInfo(tempString, num);
			// Each column key has a fallback name, and -1 remains only when neither key is
			// present.
			int KHFXJBIndex = j.Ans.GetInt("KHFXJBIndex", -1);
			if (KHFXJBIndex < 0) {
				KHFXJBIndex = j.Ans.GetInt("risklevelIndex", -1);
			}
			int KHFXJBNameIndex = j.Ans.GetInt("KHFXJBNameIndex", -1);
			if (KHFXJBNameIndex < 0) {
				KHFXJBNameIndex = j.Ans.GetInt("risklevelnameIndex", -1);
			}
			// The last grid row holds the account's level; GoToFundTrade compares it with
			// m_nCurFundCodeWithFxjb.
			Rc.curAccount.m_nFundLevelID = Pub
					.parseInt(dealinfo[dealinfo.length - 1][KHFXJBIndex]);
			Rc.curAccount.m_sFundLevelName = dealinfo[dealinfo.length - 1][KHFXJBNameIndex];

			onbtnClicked(new Button("", "1104", new CRect(0, 0, 0, 0),
					0));
			return true;
		}
		return true;
	}

	/**
	 * 可开户基金公司查询
	 */
	private boolean getFundKaiHuSearch(Req j) throws Exception {
		int nMaxCount = 0;
		nMaxCount = j.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return true;
		}

		String tempString = j.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			return true;
		}
		String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);

		if ((pDealData == null) || (pDealData.length <= 0)) {
			return true;
		}

		if (m_AyCanDoFundCodeList != null) {
			m_AyCanDoFundCodeList.clear();
		}

		if (m_AyKaiHuComPanyCode != null) {
			m_AyKaiHuComPanyCode.clear();
		}

		m_nSelCanDoFundCodeIndex = 0;

		String sJJGSDMStr = "";
		String sJJGSMCStr = "";

		int nJJGSDMIndex = j.Ans.GetInt("jjgsdm", -1);
		int nJJGSMCIndex = j.Ans.GetInt("jjgsmc", -1);
		for (int i = 0; i < pDealData.length; i++) {
			String[] pTempData = pDealData[i];
			if ((pTempData == null) || (pTempData.length <= 0)) {
				continue;
			}
			// A row is skipped when either column index is missing or past its width, so short
			// rows cannot throw here.
			if (nJJGSDMIndex < 0 || nJJGSDMIndex >= pTempData.length) {
				continue;
			}
			if (nJJGSMCIndex < 0 || nJJGSMCIndex >= pTempData.length) {
				continue;
			}
			sJJGSDMStr = pTempData[nJJGSDMIndex];
			sJJGSMCStr = pTempData[nJJGSMCIndex];
			// A row lacking either value is still listed, but with its code blanked.
			if (Pub.IsStringEmpty(sJJGSDMStr)
					|| Pub.IsStringEmpty(sJJGSMCStr)) {
				sJJGSDMStr = "";
			}
			// Rows whose text contains the server's "processed successfully" or "no records"
			// wording are status lines, not companies, and are left out.
			if ((sJJGSDMStr.indexOf("处理成功") >= 0)
					|| (sJJGSDMStr.indexOf("查无记录") >= 0)
					|| (sJJGSMCStr.indexOf("处理成功") >= 0)
					|| (sJJGSMCStr.indexOf("查无记录") >= 0)) {
				continue;
			}
			m_AyCanDoFundCodeList.add(sJJGSMCStr);
			m_AyKaiHuComPanyCode.add(sJJGSDMStr);
		}
		// "No fund companies available for account opening" is shown when nothing usable came
		// back.
		if ((m_AyCanDoFundCodeList == null)
				|| (m_AyCanDoFundCodeList.size() <= 0)) {
			String strMsg = "查无可开户基金记录!";
			startDialog(941, record.m_sDialogTitle,
					strMsg, 3);
		}
		return true;
	}

	/**
	 * Handles every trade answer: an empty message becomes "Operation succeeded!", the page state
	 * is cleared through ClearTradeData type 2, and the message is shown in a 941 dialog, which
	 * DealDialogAction ignores.
	 */
	private void getFundTrade(Req j) throws Exception {
		if (Pub.IsStringEmpty(j.errorMsg)) {
			j.errorMsg = "操作成功！";
		}
		ClearTradeData(2, j.errorNo, j.action);
		startDialog(941, record.m_sDialogTitle,
				j.errorMsg, 1);
	}

	/**
	 * Parses the 666 answer: StockNum becomes the available amount (default "0.000"), and when
	 * there are rows the grid is parsed with MaxCount+1 lines, header plus data, and the column
	 * indexes are refreshed.
	 */
	private boolean getQueryFundShuHui(Req j) throws Exception {
		String strStockNum = j.Ans.GetString("StockNum");
		if (strStockNum == null) {
			strStockNum = "0.000";
		}
		m_sUsablePrice = strStockNum;

		// 基金信息列表
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
				if ((m_AyDealInfo != null) && (m_AyDealInfo.length > 0)) {
					DealIndex(j);
				}
			}
		}

		return true;
	}

	/**
	 * Parses the 353/354 list answers into picker entries of the form code, two spaces, name. With
	 * MaxCount zero or below it only shows a "none found" dialog, worded for exit products on page
	 * 4123, and leaves the old list as it is.
	 */
	private boolean getQueryCanDoFund(Req j) throws Exception {
		int nMaxCount = 0;
		nMaxCount = j.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			String strMsg = "理财产品信息";
			if (pageInfo.m_nPageType == 4123) {
				strMsg = "可退出理财产品";
			}
			startDialog(941, record.m_sDialogTitle,
					"查无" + strMsg, 3);
			return true;
		}

		String tempString = j.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			return true;
		}
		String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
		if ((pDealData == null) || (pDealData.length <= 0)) {
			return true;
		}
		if (m_AyCanDoFundCodeList != null) {
			m_AyCanDoFundCodeList.clear();
		}

		// Reset before the list is rebuilt, so the picker choice always starts from the first
		// entry.
		m_nSelCanDoFundCodeIndex = 0;

		String sJJDMStr = "";
		String sJJMCStr = "";

		int nJJDMIndex = j.Ans.GetInt("jjdmindex", -1);
		int nJJMCIndex = j.Ans.GetInt("JJMCIndex", -1);
		for (int i = 0; i < pDealData.length; i++) {
			String[] pTempData = pDealData[i];
			if ((pTempData == null) || (pTempData.length <= 0)) {
				continue;
			}
			if (nJJDMIndex < 0 || nJJDMIndex >= pTempData.length) {
				continue;
			}

			sJJDMStr = pTempData[nJJDMIndex];
			sJJMCStr = pTempData[nJJMCIndex];
			if (Pub.IsStringEmpty(sJJDMStr)) {
				sJJDMStr = "";
			}
			if (Pub.IsStringEmpty(sJJMCStr)) {
				sJJMCStr = "";
			}
			// Only the code column is checked for the status wording; a row with a status text in
			// the name is still listed.
			if ((sJJDMStr.indexOf("处理成功") >= 0)
					|| (sJJDMStr.indexOf("查无记录") >= 0)) {
				continue;
			}

			if (m_AyCanDoFundCodeList != null) {
				m_AyCanDoFundCodeList.add(sJJDMStr + "  " + sJJMCStr);
			}
		}
		// When nothing usable was listed, the message names subscription products on page 4121 and
		// purchase products on page 2502.
		if ((m_AyCanDoFundCodeList == null)
				|| (m_AyCanDoFundCodeList.size() <= 0)) {
			String strMsg = "查无理财产品记录!";
			if (pageInfo.m_nPageType == 4121) {
				strMsg = "查无可认购理财产品";
			} else if (pageInfo.m_nPageType == 2502) {
				strMsg = "查无可申购理财产品";
			}
			startDialog(941, record.m_sDialogTitle,
					strMsg, 3);
		}
		return true;
	}

	/**
	 * Parses the 355 answer into pageInfo.m_pDwRect, with row 0 as the header and data from row 1.
	 * From each data row it adds the product code to the picker list and the available amount to
	 * m_AyFundKeYongList. Page 4128 later reads the selected product's columns from this grid, one
	 * row below the picker index.
	 */
	private boolean getJiHeQueryEntrust(Req j) throws Exception {
		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0) {
			String strMsg = "理财产品信息";
			if (pageInfo.m_nPageType == 4123) {
				strMsg = "可退出理财产品";
			}
			startDialog(941, record.m_sDialogTitle,
					"查无" + strMsg, 3);
			return true;
		}
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString, num + 1);
			// A grid with only the header row holds no products and stops here, leaving the
			// previous lists untouched.
			if ((pageInfo.m_pDwRect == null) || (pageInfo.m_pDwRect.length <= 1)) {
				return true;
			}

			int jjdmindex = j.Ans.GetInt("jjdmindex", -1);
			m_nKeYongIndex = j.Ans.GetInt("JJKYIndex", -1);
			if (m_AyCanDoFundCodeList != null) {
				m_AyCanDoFundCodeList.clear();
			}

			if (m_AyFundKeYongList != null) {
				m_AyFundKeYongList.clear();
			}

			String[] strListData = null;
			String strCode = "";
			for (int i = 1; i < pageInfo.m_pDwRect.length; i++) {
				strListData = pageInfo.m_pDwRect[i];
				if (strListData == null) {
					continue;
				}

				// Both column indexes are checked against the width of row 1, the first data row,
				// and that width is applied to every row.
				if (jjdmindex >= 0 && jjdmindex < pageInfo.m_pDwRect[1].length) {
					strCode = strListData[jjdmindex];
					if (Pub.IsStringEmpty(strCode)
							|| (strCode.indexOf("处理成功") >= 0)
							|| (strCode.indexOf("查无记录") >= 0)) {
						continue;
					}
					m_AyCanDoFundCodeList.add(strCode);
				}
				
				// One available-amount entry is added per listed row, so it stays in step with the
				// picker list. Page 4123 reads this list with the picker index.
				if (m_nKeYongIndex >= 0 && m_nKeYongIndex < pageInfo.m_pDwRect[1].length) {
					m_AyFundKeYongList.add(strListData[m_nKeYongIndex]);
				}
			}
			if ((m_AyCanDoFundCodeList == null)
					|| (m_AyCanDoFundCodeList.size() <= 0)) {
				String strMsg = "理财产品信息";
				if (pageInfo.m_nPageType == 4123) {
					strMsg = "可退出理财产品";
				}
				startDialog(941, record.m_sDialogTitle,
						"查无" + strMsg, 3);
			}

			// Column indexes are refreshed from this answer even when no product was listed, so
			// later reads of the grid use the current layout.
			DealIndex(j);
			return true;
		}
		return true;
	}

	/**
	 * Parses the 137 answer into a list of product codes, skipping the header row 0 and status
	 * rows. When nothing is left, the "none found" message names dividend products on page 2516
	 * and redemption products on page 2503.
	 */
	private boolean getQueryEntrust(Req j) throws Exception {
		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0) {
			return true;
		}

		String tempString = j.Ans.GetString("Grid");
		if (tempString == null) {
			return true;
		}
		String[][] dealinfo = Req.parseDealInfo(tempString, num + 1);

		if ((dealinfo == null) || (dealinfo.length <= 1)) {
			return true;
		}

		int jjdmindex = j.Ans.GetInt("jjdmindex", -1);
		if (m_AyCanDoFundCodeList != null) {
			m_AyCanDoFundCodeList.clear();
		}

		String[] strListData = null;
		String strCode = "";
		for (int i = 1; i < dealinfo.length; i++) {
			strListData = dealinfo[i];
			if (strListData == null) {
				continue;
			}

			if (jjdmindex >= 0 && jjdmindex < dealinfo[1].length) {
				strCode = strListData[jjdmindex];
				if (Pub.IsStringEmpty(strCode)
						|| (strCode.indexOf("处理成功") >= 0)
						|| (strCode.indexOf("查无记录") >= 0)) {
					continue;
				}
				m_AyCanDoFundCodeList.add(strCode);
			}
		}

		if ((m_AyCanDoFundCodeList == null)
				|| (m_AyCanDoFundCodeList.size() <= 0)) {
			String strMsg = "理财产品信息";
			if (pageInfo.m_nPageType == 2516) {
				strMsg = "可分红理财产品";
			} else if (pageInfo.m_nPageType == 2503) {
				strMsg = "可赎回理财产品";
			}
			startDialog(941, record.m_sDialogTitle,
					"查无" + strMsg, 3);
		}
		return true;
	}

	// 解析查询可用资金信息
	private boolean getQuery(Req j) throws Exception {

		int usableindex, currencyindex, num;

		num = j.Ans.GetInt("MaxCount");
		if (num <= 0)
			return true;

		String tempString = j.Ans.GetString("Grid");
		if (tempString == null)
			return true;
		// The row count is recounted from the newlines in the grid, replacing MaxCount, before
		// parsing.
		num = Req.CharCount(tempString, '\n');
		String[][] dealinfo = Req.parseDealInfo(tempString, num);
		usableindex = j.Ans.GetInt("usableindex", -1);
		currencyindex = j.Ans.GetInt("currencyindex", -1);

		for (int i = 0; i < dealinfo.length; i++) {
			if (dealinfo[i][currencyindex].equals("人民币")) {
				if (usableindex >= 0 && usableindex < dealinfo[0].length) {
					m_sUsablePrice = dealinfo[i][usableindex];
				}
			}
		}

		return true;
	}

	// 解析股东帐号列表
	private boolean getStockAccount(Req j) throws Exception {
		String tempString = j.Ans.GetString("Title");
		if (tempString != null)
			m_sCurCompany = tempString;
		else
			m_sCurCompany = "";

		tempString = j.Ans.GetString("StockCode");
		if (tempString != null)
			m_sCurFundCode = tempString;

		tempString = j.Ans.GetString("Price");
		if (tempString != null)
			m_sCurPrice = tempString;

		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0)
			return true;
		m_nsMaxCount = "" + num;

		tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			m_AyAccountList = Req.parseDealInfo(tempString, num);
		}

		return true;
	}

	// 基金查询
	private boolean getQueryFunds(Req j) throws Exception {
		String tempString = null;
		String strKeYongZiJin = "";

		m_nStockIndex = j.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = j.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = j.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = j.Ans.GetInt("DrawIndex", -1);
		m_nFengXianIndex = j.Ans.GetInt("risklevelnameindex", -1);

		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0) {
			m_nsMaxCount = "";

		} else {
			tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, '\r');
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
			} else
				return true;
			if (m_AyDealInfo != null && m_AyDealInfo.length >= 2
					&& m_AyDealInfo[0].length > 2) {

			}
			DealIndex(j);

			strKeYongZiJin = j.Ans.GetString("Usable");
			if (strKeYongZiJin == null)
				strKeYongZiJin = "0.000";
			m_sUsablePrice = strKeYongZiJin;

			int nFXJBNameIndex = j.Ans.GetInt("fxjbnameindex", -1);
			int nFXJBIndex = j.Ans.GetInt("jjfxjbindex", -1);
			if (nFXJBNameIndex < 0)
				nFXJBNameIndex = j.Ans.GetInt("RiskLevelNameIndex", -1);
			if (nFXJBIndex < 0)
				nFXJBIndex = j.Ans.GetInt("RiskLevelIndex", -1);

			// With a header and one product row, m_AyDealInfo.length - 1 is 1, the same row
			// doDealAfterGetData shows.
			m_sCurFundCodeWithFxjbName = (nFXJBNameIndex >= 0) ? m_AyDealInfo[m_AyDealInfo.length - 1][nFXJBNameIndex]
					: "";
			m_nCurFundCodeWithFxjb = (nFXJBIndex >= 0) ? Pub
					.parseInt(m_AyDealInfo[m_AyDealInfo.length - 1][nFXJBIndex])
					: -1;

		}

		return true;
	}

	/**
	 * Reads the shared column indexes from whichever answer is passed in; the company column comes
	 * from key jjgsdm and the dividend-state column from currentset.
	 */
	private void DealIndex(Req j) throws Exception {
		m_nStockNameIndex = j.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = j.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = j.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = j.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = j.Ans.GetInt("jjdmindex", -1);
		m_nFundFengHongStateIndex = j.Ans.GetInt("currentset", -1);
	}

	@Override
	public byte[] setData(Req j) throws Exception {

		byte[] ret = null;
		switch (j.action) {
		case 132:// 可用资金查询
		case 137:
			ret = setQuery(j);
			break;
		case 139: // 理财申购
		case 144: // 理财认购
			ret = setFundTrade(j);
			break;
		case 140: // 理财退出
			ret = setFundTrade(j);
			break;
		case 142:// 分红设置
			ret = setJJFHTypeChange(j);
			break;
		case 145: // 基金查询
			ret = setQueryFunds(j);
			break;
		case 150: // 股东帐号
			ret = setStockAccount(j);
			break;
		case 189:
			ret = setFengXianQuery(j);
			break;
		case 353:
		case 354:
			ret = setQueryCanDoFund(j);
			break;
		case 355:
		case 666:
			ret = setQueryFunds(j);
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * Sends only the function header; the risk query carries no fields of its own.
	 */
	public byte[] setFengXianQuery(Req j) throws Exception {
		try {
			j.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends company code, product code and the dividend-method index as text; picking the second
	 * spinner entry sends FHTYPE "1".
	 */
	private byte[] setJJFHTypeChange(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("JJDJGSDM", m_sCurCompanyNum);
			j.SetString("FUNDCODE", m_sCurFundCode);
			j.SetString("FHTYPE", "" + m_nSelFenHongTypeIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks for rows from 0 with a limit of 1000; used for both the 132 and 137 queries.
	 */
	public byte[] setQuery(Req j) throws Exception {

		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Empty company and product codes ask for every eligible product, starting at row 1, with a
	 * limit of 1000.
	 */
	public byte[] setQueryCanDoFund(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("JJDJGSDM", "");
			j.SetString("FUNDCODE", "");
			j.SetString("StartPos", "1");
			j.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds subscription/purchase (direction B) and exit trades. With Rc.m_bProtocol2013 each
	 * value is its own field. Otherwise they are packed into one Hsstring of CRLF-separated
	 * key=value lines, e.g. code 000001 and amount 500 give "\r\nFUNDCODE=000001\r\nJJDJGSDM=<row
	 * 1 company>\r\nMONEY=500\r\n". The company code always comes from grid row 1, which
	 * GoToFundTrade checks first.
	 */
	private byte[] setFundTrade(Req j) throws Exception {
		try {
			String data = "";
			j.addFunction();

			switch (j.action) {

			case 139: // 理财申购
			case 144: // 理财认购
				j.SetString("Direction", "B");

				if (Rc.m_bProtocol2013) {
					j.SetString("FUNDCODE", m_sCurFundCode);// 基金代码
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("MONEY", m_sCurPrice);// 金额
				} else {
					data = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n"
							+ "JJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\n" + "MONEY=" + m_sCurPrice + "\r\n";
					j.SetString("Hsstring", data);
				}
				break;
			case 140: // 理财退出
				if (Rc.m_bProtocol2013) {
					j.SetString("FUNDCODE", m_sCurFundCode);// 基金代码
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("Price", m_sCurPrice);// 退出金额
					// In field mode the exit-type index is left out for QuanShangID 2200 and 2201;
					// the packed Hsstring form always carries it.
					if (Rc.cfg.QuanShangID != 2200
							&& Rc.cfg.QuanShangID != 2201) {
						j.SetString("Continue", "" + m_nSelJvETypeIndex);
					}
				} else {
					data = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n"
							+ "JJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\n" + "Price=" + m_sCurPrice + "\r\n"
							+ "Continue=" + m_nSelJvETypeIndex + "\r\n";
					j.SetString("Hsstring", data);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Asks for up to 100 account rows for the current code, with NeedCheck 0; direction "1" is
	 * added only when m_nGuiTaiType is 2, the action is 150 and QuanShangID is 3800.
	 */
	private byte[] setStockAccount(Req j) throws Exception {

		try {
			j.addFunction();
			j.SetString("StartPos", "1");
			j.SetString("MaxCount", "100");
			j.SetString("StockCode", m_sCurFundCode); // 证券代码
			j.SetString("NeedCheck", "0");

			if (Rc.cfg.m_nGuiTaiType == 2
					&& j.action == 150
					&& Rc.cfg.QuanShangID == 3800) {
				j.SetString("direction", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The 666 and 355 queries send an empty company code and the current code; 355 is sent by
	 * createReq only when the code is empty, so that case asks for the whole list. The 145 query
	 * sends the code as a field or packed into Hsstring, depending on Rc.m_bProtocol2013.
	 */
	private byte[] setQueryFunds(Req j) throws Exception {
		if (j.action == 666
				|| j.action == 355) {

			try {
				j.addFunction();
				j.SetString("JJDJGSDM", "");
				j.SetString("FUNDCODE", m_sCurFundCode);// 基金代码
				j.SetString("startpos", "0");
				j.SetString("maxcount", "100");

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				j.addFunction();
				String temp = "";
				j.SetString("startpos", "0");
				j.SetString("maxcount", "100");
				if (Rc.m_bProtocol2013) {
					j.SetString("FUNDCODE", m_sCurFundCode);// 基金代码
				} else {
					temp = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n";
					j.SetString("Hsstring", temp);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public void doDealAfterGetData(Req j) {
		int nAction = j.action;
		if (nAction != 145 && nAction != 666) {
			if (m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")) {
				showDialogWithCanDoFund("可认购理财产品");
			} else if (m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")) {
				showDialogWithCanDoFund("可申购理财产品");
			} else if (m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")) {
				showDialogWithCanDoFund("可退出理财产品");
			} else if (m_sReqTypeWithViewTag
					.equals("tzttradefundlichaichanping_fenhong_kefenhong")) {
				showDialogWithCanDoFund("可分红基金");
			} else if (m_sReqTypeWithViewTag.equals("")) {
				switch (pageInfo.m_nPageType) {
				case 4121:
					DoThingWithViewTag(
							findViewWithTag("gl_rengou_kerengou"), 2,
							"查询可认购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_rengou_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_keyongjine"),
							2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_jjjingzhi"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_rengou_jjcode"), 2, "");
					DoThingWithViewTag( findViewWithTag("gl_rengou_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_fengxian"),
							2, "");
					break;
				case 4122:
					DoThingWithViewTag(
							findViewWithTag("gl_sengou_kerengou"), 2,
							"查询可申购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_sengou_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_keyongjine"),
							2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jjjingzhi"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_sengou_jjcode"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_fengxian"),
							2, "");
					break;
				case 4123:
					DoThingWithViewTag(findViewWithTag("gl_tuichu_kerengou"),
							2, "查询可赎回基金");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjname"), 2,
							"");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjjingzhi"),
							2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"),
							2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjcode"), 2,
							"");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2,
							"");
					break;
				case 4128:
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"),
							2, "");
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"),
							2, "");
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"),
							2, "");
					break;
				default:
					break;
				}
			}
		} else if ((m_AyDealInfo != null) && (m_AyDealInfo.length > 1)) {
			String strKeYongPriceData = m_sUsablePrice;
			String strJJNameData = "";
			if (m_nStockNameIndex >= 0
					&& m_nStockNameIndex < m_AyDealInfo[1].length) {
				strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
			}
			String strFundStateData = "";
			if (m_nFundStateIndex >= 0
					&& m_nFundStateIndex < m_AyDealInfo[1].length) {
				strFundStateData = m_AyDealInfo[1][m_nFundStateIndex];
			}
			if (Pub.IsStringEmpty(strFundStateData)) {

			}
			String strJJJZData = "";
			if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[1].length) {
				strJJJZData = m_AyDealInfo[1][m_nPriceIndex];
			}
			String strJJFengXian = "";
			if (m_nFengXianIndex >= 0
					&& m_nFengXianIndex < m_AyDealInfo[1].length) {
				strJJFengXian = m_AyDealInfo[1][m_nFengXianIndex];
			}
			switch (pageInfo.m_nPageType) {
			case 4121:
				DoThingWithViewTag(findViewWithTag("gl_rengou_jjname"), 2,
						strJJNameData);
				DoThingWithViewTag(findViewWithTag("gl_rengou_keyongjine"),
						2, strKeYongPriceData);
				DoThingWithViewTag(findViewWithTag("gl_rengou_jjjingzhi"),
						2, strJJJZData);
				DoThingWithViewTag(findViewWithTag("gl_rengou_fengxian"), 2,
						strJJFengXian);
				break;
			case 4122:
				DoThingWithViewTag(findViewWithTag("gl_sengou_jjname"), 2,
						strJJNameData);
				DoThingWithViewTag(findViewWithTag("gl_sengou_keyongjine"),
						2, strKeYongPriceData);
				DoThingWithViewTag(findViewWithTag("gl_sengou_jjjingzhi"),
						2, strJJJZData);
				DoThingWithViewTag(findViewWithTag("gl_sengou_fengxian"), 2,
						strJJFengXian);
				break;
			case 4123:
				DoThingWithViewTag(findViewWithTag("gl_tuichu_jjname"), 2,
						strJJNameData);
				DoThingWithViewTag(findViewWithTag("gl_tuichu_jjjingzhi"),
						2, strJJJZData);
				// For QuanShangID 2000 the exit page shows the per-product amount at the picker
				// index instead of the query's overall available amount, and skips it when the
				// list is empty.
				if(Rc.cfg.QuanShangID == 2000){
					if(m_nSelCanDoFundCodeIndex>-1&&m_AyFundKeYongList.size()>0){
						DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2,
								m_AyFundKeYongList.get(m_nSelCanDoFundCodeIndex));
					}
				}else{
					DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2,
							strKeYongPriceData);
				}
				DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2,
						strJJFengXian);
				DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2,
						strJJFengXian);
				DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2,
						strJJFengXian);
				DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2,
						strJJFengXian);
				break;
			case 4128:
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2,
						strJJNameData);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nAction != 941) {
			if (nAction == 936) {
				m_nSelCanDoFundCodeIndex = nKeyCode;
				setCanDoFundData(1);
			} else if (nKeyCode == 23) {
				switch (nAction) {
				case 189:
					ChangePage(2150, true);
					break;
				case 4121:
				case 4122:
				case 4123:
				case 4128: {
					createReqFundTrade();
					break;
				}
				default:
					break;
				}
			}
		}
	}

	/**
	 * Maps the page type to its trade action (4121→144, 4122→139, 4123→140, 4128→142) and sends it
	 * in the foreground; other page types send nothing.
	 */
	public void createReqFundTrade() {
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 4121:
			j = new Req(144, 1, this);
			break;
		case 4122:
			j = new Req(139, 1, this);
			break;
		case 4123:
			j = new Req(140, 1, this);
			break;
		case 4128:
			j = new Req(142, 1, this);
			break;
		default:
			break;
		}

		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	/**
	 * Shows the picker choice at m_nSelCanDoFundCodeIndex. With nAllChange 1, from the picker
	 * dialog, it also makes that entry the current code and writes it into the code field. With 0,
	 * from the text watcher, only the picker text changes. Page 4128 instead copies price, name,
	 * dividend state, code and company code from row index+1 of pageInfo.m_pDwRect and returns.
	 */
	public void setCanDoFundData(int nAllChange) {
		View canDoView = null;
		View codeView = null;
		switch (pageInfo.m_nPageType) {
		case 4121:
			canDoView = findViewWithTag("gl_rengou_kerengou");
			codeView = findViewWithTag("gl_rengou_jjcode");

			break;
		case 4122:
			canDoView = findViewWithTag("gl_sengou_kerengou");
			codeView = findViewWithTag("gl_sengou_jjcode");

			break;
		case 4123:
			canDoView = findViewWithTag("gl_tuichu_kerengou");
			codeView = findViewWithTag("gl_tuichu_jjcode");
			break;
		case 4128: {
			if ((m_AyCanDoFundCodeList != null)
					&& (m_AyCanDoFundCodeList.size() > 0)) {
				String strData = m_AyCanDoFundCodeList
						.get(m_nSelCanDoFundCodeIndex);
				if (strData == null) {
					strData = "";
				}
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"),
						2, strData);
			}
			// The 4128 grid lookups need the 355 grid with at least one data row; without it only
			// the picker text is updated.
			if ((pageInfo.m_pDwRect == null)||(pageInfo.m_pDwRect.length <= 1)) {
				return;
			}

			if (m_nPriceIndex > -1) {
				String strPriceData = pageInfo.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nPriceIndex];
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjcurrendset"),
						2, strPriceData);
			}
			if (m_nStockNameIndex > -1) {
				String strJJNameData = pageInfo.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nStockNameIndex];
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname")
						,2,strJJNameData);
			}
			if(m_nFundFengHongStateIndex>-1){
				String strJJStateData = pageInfo.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nFundFengHongStateIndex];
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"),
						2, strJJStateData);
			}
			
			if(m_nStockIndex>-1){
				String strJJCodeData = pageInfo.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nStockIndex];
				m_sCurFundCode = strJJCodeData;
			}
			if(m_nCompanyIndex>-1){
				m_sCurCompanyNum = pageInfo.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nCompanyIndex];
			}
			
			return;
		}
		default:
			break;
		}

		// A page without a matching picker view, or whose view is not a TextView, gets no update.
		if (canDoView == null) {
			return;
		}
		if (!(canDoView instanceof TextView)) {
			return;
		}
		// An empty list blanks the picker text instead of reading index 0.
		if ((m_AyCanDoFundCodeList == null)
				|| (m_AyCanDoFundCodeList.size() <= 0)) {
			DoThingWithViewTag(canDoView, 2, "");
			return;
		}
		String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
		if (strData == null) {
			strData = "";
		}
		DoThingWithViewTag(canDoView, 2, strData);
		if (nAllChange == 1) {
			m_sCurFundCode = strData;
			DoThingWithViewTag(codeView, 2, strData);
		}
	}

	/**
	 * Copies the list into an array and opens a 936 picker titled "Select" plus the prompt; the
	 * choice comes back through DealDialogAction. An empty list opens nothing.
	 */
	private void showDialogWithCanDoFund(String promt) {
		if (promt == null) {
			promt = "";
		}
		if ((m_AyCanDoFundCodeList == null)
				|| (m_AyCanDoFundCodeList.size() <= 0)) {
			return;
		}
		String[] pArray = new String[m_AyCanDoFundCodeList.size()];
		for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
			pArray[i] = m_AyCanDoFundCodeList.get(i);
		}
		new MyDialog(Rc.m_pActivity, this,
				936, "选择" + promt, pArray);
		resetDialog();
	}

	// 重载请求机制
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	// 点击Button响应函数
	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:// 确定
			GoToFundTrade();
			break;

		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Validates and confirms a trade. It needs a code and, on pages 4121–4123, fund-query data
	 * with a company column. It then checks the typed code (letters or digits) and the amount (a
	 * number), builds the confirmation text, and may run a risk check before opening the confirm
	 * dialog. For example, on 4121 a code of 000001 with amount "abc" stops with "please enter the
	 * subscription amount".
	 */
	public void GoToFundTrade() {
		if (Pub.IsStringEmpty(m_sCurFundCode)) {
			startDialog(941, record.m_sDialogTitle,
					"请输入理财产品代码!", 3);
			return;
		}

		// setFundTrade reads m_AyDealInfo[1][m_nCompanyIndex] without its own checks, so a trade
		// is allowed only after a fund query has filled that cell.
		if ((pageInfo.m_nPageType == 4121 || pageInfo.m_nPageType == 4122 || pageInfo.m_nPageType == 4123)
				&& (m_AyDealInfo == null || m_AyDealInfo.length < 2 || m_nCompanyIndex < 0
						|| m_nCompanyIndex >= m_AyDealInfo[1].length)) {
			startDialog(941, record.m_sDialogTitle,
					"请先查询理财产品信息!", 3);
			return;
		}

		String strJJPirce = "";
		String strJJCode = "";
		String strJJName = "";
		String strJJJinElaji = "";

		switch (pageInfo.m_nPageType) {
		case 4121:
			strJJPirce = TztDealSysView.getText(this,
					"gl_rengou_jine");
			strJJCode = TztDealSysView.getText(this,
					"gl_rengou_jjcode");
			strJJName = TztDealSysView
					.getText(this, "gl_rengou_jjname");
			strJJJinElaji = "产品代码";
			if (!Pub.IsNumLetter(strJJCode)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			strJJJinElaji = "认购金额";
			if (!Pub.IsFloatFormat(strJJPirce, true)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			break;
		case 4122:
			strJJPirce = TztDealSysView.getText(this,
					"gl_sengou_jine");
			strJJCode = TztDealSysView.getText(this,
					"gl_sengou_jjcode");
			strJJName = TztDealSysView
					.getText(this, "gl_sengou_jjname");
			strJJJinElaji = "产品代码";
			if (!Pub.IsNumLetter(strJJCode)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			strJJJinElaji = "参与金额";
			if (!Pub.IsFloatFormat(strJJPirce, true)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			break;
		case 4123:
			strJJPirce = TztDealSysView.getText(this,  "gl_tuichu_jine");
			strJJCode = TztDealSysView.getText(this,  "gl_tuichu_jjcode");
			strJJName = TztDealSysView.getText(this, "gl_tuichu_jjname");
			strJJJinElaji = "产品代码";
			if (!Pub.IsNumLetter(strJJCode)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			strJJJinElaji = "退出金额";
			if (!Pub.IsFloatFormat(strJJPirce, true)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			break;
		default:
			break;
		}

		// Default confirmation text: code, name and amount label with value, then a question
		// asking whether to place the order.
		String msg = "理财产品代码：" + strJJCode + "\r\n" + "理财产品名称："
				+ strJJName + "\r\n" + strJJJinElaji + "：" + strJJPirce
				+ "\r\n" + "是否同意发出该笔委托?";
		switch (pageInfo.m_nPageType) {
		case 2502:
		case 2503:
		case 4121:
		case 4152:
		case 4153:
		case 4154:
			if (strJJPirce.equals("")) {
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinElaji,
						3);
				return;
			}
			break;
		case 2527:
			msg = "理财产品代码: " + m_sCurCompanyNum + "\r\n" + "理财产品名称: "
					+ m_sCurCompany + "\r\n";
			if (m_sCurCompanyNum.equals("")) {
				startDialog(941,
						record.m_sDialogTitle, "理财产品代码不能为空",
						3);
				return;
			}
			break;
		// The dividend page shows the chosen dividend method instead of an amount; the name comes
		// from m_sCurCompany.
		case 4128:
			msg = "产品代码: " + m_sCurFundCode + "\r\n" + 
				"产品名称: " + m_sCurCompany + "\r\n" +
				"分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
			break;
		case 4160:
			msg = "理财产品代码: " + m_sCurFundCode + "\r\n" + 
			"理财产品名称: " + m_sCurCompany + "\r\n" +
			"分红方式: " + m_AyJvEType.get(m_nSelJvETypeIndex) + "\r\n";
			break;
		default:
			break;
		}

		// When Pub.IsNeedFilterQuest says this page type needs it, the code must also pass
		// Pub.IsFundCode.
		if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
			if (!Pub.IsFundCode(strJJCode, false)) {
				startDialog(941,
						record.m_sDialogTitle, "请输入正确的示例理财产品代码!",
						3);
				return;
			}
		}

		if (!Pub.IsStringEmpty(strJJPirce)) {
			m_sCurPrice = strJJPirce;
		}

		// Only subscription and purchase check risk, and only when the config asks for it. An
		// unknown level (below 0) sends the 189 query and stops, and getCheckFengXian resumes the
		// flow later. A level below the product's, e.g. account 2 against product 3, shows a
		// formatted warning whose dialog action is the page type, so accepting it sends the trade.
		switch (pageInfo.m_nPageType) {
		case 4121:
		case 4122:
			if (Rc.cfg.getCheckFundLevel()) {
				if (Rc.curAccount.m_nFundLevelID < 0) {
					Req j = new Req(189, 1, this);
					if (j != null) {
						j.IsBg = false;
						j.sendData();
					}
					return;
				} else if (Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb) {
					startDialog(
							pageInfo.m_nPageType,
							record.m_sDialogTitle,
							String
									.format(
											Rc.m_pActivity
													.getResources()
													.getString(
															Pub
																	.getStringID(
																			Rc.m_pActivity,
																			"tzt_fund_fengxitishi")),
											m_sCurFundCodeWithFxjbName,
											Rc.curAccount.m_sFundLevelName),
							0);
					return;
				}
			}
			break;
		default:
			break;
		}
		// The dialog action is the page type; DealDialogAction sends the trade when it is accepted
		// with key code 23.
		startDialog(pageInfo.m_nPageType, "", msg, 0);
	}

	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);

		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes",
				3);
	}

	@Override
	public void SetReqStockCode() {
		EditText tmp = null;
		switch (pageInfo.m_nPageType) {
		case 4121:
			// The casts expect these tags to be EditText views; for 4128 tmp stays null and the
			// code field is not set here.
			tmp = (EditText) findViewWithTag("gl_rengou_jjcode");
			break;
		case 4122:
			tmp = (EditText) findViewWithTag("gl_sengou_jjcode");
			break;
		case 4123:
			tmp = (EditText) findViewWithTag("gl_tuichu_jjcode");
			DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"),2, Pub.GetParam("PARAM_JIJIN_COUNT", true));
			break;
		case 4128:
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"),
					2, m_sCurFundCode);
			DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 1, "");
			String sFundState = Pub.GetParam("PARAM_TRADE_FUND_STATE", true);
			DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"),
					2, sFundState);
			break;
		default:
			break;
		}
		if (tmp != null)
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
	}

	/**
	 * Wires each page's views. Picker labels open the product picker on tap. Code fields are
	 * limited to 6 characters, get the text watcher and start empty. Amount fields start empty.
	 * Spinners get their option lists from config. Only page 4121 also preloads the current code
	 * from PARAM_STOCKCODE.
	 */
	private void setDoSomeThingWithPageType() {
		switch (pageInfo.m_nPageType) {
		case 4121: {
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE",
					true);
			View vKeRenGouFund = findViewWithTag("gl_rengou_kerengou");
			if (vKeRenGouFund instanceof TextView) {
				vKeRenGouFund.setOnClickListener(pViewClkLis);
			}
			View vFundCodeView = findViewWithTag("gl_rengou_jjcode");
			if (vFundCodeView instanceof EditText) {
				((EditText) vFundCodeView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				SetTextChange((EditText) vFundCodeView);
				SetDefalutKeyMode(true, vFundCodeView);
				DoThingWithViewTag((EditText) vFundCodeView, 2, "");
			}
			View vFundJinEView = findViewWithTag("gl_rengou_jine");
			if (vFundJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundJinEView);
				DoThingWithViewTag((EditText) vFundJinEView, 2, "");
			}
			break;
		}
		case 4122: {
			View vKeSenGouFund = findViewWithTag("gl_sengou_kerengou");
			if (vKeSenGouFund instanceof TextView) {
				vKeSenGouFund.setOnClickListener(pViewClkLis);
			}
			View vFundCodeSenGouView = findViewWithTag("gl_sengou_jjcode");
			if (vFundCodeSenGouView instanceof EditText) {
				((EditText) vFundCodeSenGouView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				SetTextChange((EditText) vFundCodeSenGouView);
				SetDefalutKeyMode(true, vFundCodeSenGouView);
				DoThingWithViewTag((EditText) vFundCodeSenGouView, 2, "");
			}
			View vFundSenGouJinEView = findViewWithTag("gl_sengou_jine");
			if (vFundSenGouJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundSenGouJinEView);
				DoThingWithViewTag((EditText) vFundSenGouJinEView, 2, "");
			}
			break;
		}
		case 4123: {
			Pub.split(TztDealSysView.getMapValue("tzttrade_gl_licai_tuichu_juetype"), "|", m_AyJvEType);
			View vTuiChuType = findViewWithTag("gl_tuichu_jue_juetype");
			if (vTuiChuType instanceof Spinner) {
				ArrayAdapter<String> vTuiChuTypeAdapter = 
						new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyJvEType);
				vTuiChuTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The index is preset to the first option, so the value sent is valid even if no
				// selection event arrives.
				m_nSelJvETypeIndex = 0;
				((Spinner) vTuiChuType).setSelection(m_nSelJvETypeIndex);
				((Spinner) vTuiChuType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vTuiChuType).setAdapter(vTuiChuTypeAdapter);
			}
			
			View vTuiChuFund = findViewWithTag("gl_tuichu_kerengou");
			if (vTuiChuFund instanceof TextView) {
				vTuiChuFund.setOnClickListener(pViewClkLis);
			}
			View vFundCodeTuiChuView = findViewWithTag("gl_tuichu_jjcode");
			if (vFundCodeTuiChuView instanceof EditText) {
				((EditText) vFundCodeTuiChuView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				SetTextChange((EditText) vFundCodeTuiChuView);
				SetDefalutKeyMode(true, vFundCodeTuiChuView);
				DoThingWithViewTag((EditText) vFundCodeTuiChuView, 2, "");
			}
			View vFundTuiChuJinEView = findViewWithTag("gl_tuichu_jine");
			if (vFundTuiChuJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundTuiChuJinEView);
				DoThingWithViewTag((EditText) vFundTuiChuJinEView, 2, "");
			}
			break;
		}
		case 4128: {
			View vFenhong_kefenhong = findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong");
			if (vFenhong_kefenhong instanceof TextView) {
				vFenhong_kefenhong.setOnClickListener(pViewClkLis);
			}
			Pub.split(TztDealSysView.getMapValue("tzttradefundlichaichanping_fenhong_type"), "|", m_AyFenHongType);
			View vFenHongType = findViewWithTag("tzttradefundlichaichanping_fenhong_jjfenhongtype"); 
			if (vFenHongType instanceof Spinner) {
				ArrayAdapter<String> fenHongTypeAdapter = 
						new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
				fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelFenHongTypeIndex = 0;
				((Spinner) vFenHongType).setSelection(m_nSelFenHongTypeIndex);
				((Spinner) vFenHongType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vFenHongType).setAdapter(fenHongTypeAdapter);
			}
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void setTitle() {
		// Picks the title for the page type, with different wording for QuanShangID 2200/2201 and,
		// on the exit page, 1500/1502. Unknown page types keep the existing title, which
		// setSelfTitle then shows.
		switch (pageInfo.m_nPageType) {
		case 4121:
			pageInfo.m_sTitle = "理财认购";
			if (Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201) {
				pageInfo.m_sTitle = "集合认购";
			}
			break;
		case 4122:
			pageInfo.m_sTitle = "理财申购";
			if (Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201) {
				pageInfo.m_sTitle = "集合申购";
			}
			break;
		case 4123:
			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1502) {
				pageInfo.m_sTitle = "理财退出";
			} else if (Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201) {
				pageInfo.m_sTitle = "集合赎回";
			} else {
				pageInfo.m_sTitle = "理财赎回";
			}
			break;
		case 4128:
			pageInfo.m_sTitle = "理财产品分红设置";
			break;
		default:
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Watches a code field. Every change stores the text as the current code and refreshes the
	 * layout. Because the field is limited to 6 characters, the checks run when the sixth
	 * character arrives: the filter check when the page needs it, matching against the picker
	 * list, closing the keyboard, then a type-1 action that sends the 145 query. For example,
	 * typing the last digit of 000001 queries that product.
	 */
	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				m_sCurFundCode = editText.getText().toString();
				if (m_sCurFundCode.length() >= 6) {
					if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						// A code rejected by the filter check stops before the query is sent.
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941,
									record.m_sDialogTitle,
									"请输入正确的示例理财产品代码!",
									1);
							return;
						}
					}

					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0) {
						// An exact match moves the picker selection to that entry without
						// rewriting the code field (nAllChange 0), so the watcher does not call
						// itself again.
						int nPos = m_AyCanDoFundCodeList
								.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Central handler for tagged views. Type 1 is a user action: picker views open the picker when
	 * a list is loaded, or request one by storing the tag and calling createReq; code views
	 * request the fund query. Type 2 sets the text of the view with that tag. Views without a tag,
	 * and tags with no branch, are ignored.
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		if (view == null) {
			return;
		}
		String viewTag = (String) view.getTag();
		if(Pub.IsStringEmpty(viewTag)){
			return;
		}
		if (viewTag.equals("gl_rengou_kerengou")) {
			if (nDoType == 1) {
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0) {
					showDialogWithCanDoFund("可认购产品");
				} else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_jjcode")) {
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_jine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_jjname")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_keyongjine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_jjjingzhi")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_rengou_fengxian")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_kerengou")) {
			if (nDoType == 1) {
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0) {
					showDialogWithCanDoFund("可申购产品");
				} else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_jjcode")) {
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_jine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_jjname")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_keyongjine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_jjjingzhi")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_sengou_fengxian")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_kerengou")) {
			if (nDoType == 1) {
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0) {
					showDialogWithCanDoFund("可退出产品");
				} else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_jjcode")) {
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_jine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_jjname")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_keyongjine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_ketuijine")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_jjjingzhi")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_tuichu_fengxian")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag
				.equals("tzttradefundlichaichanping_fenhong_kefenhong")) {
			if (nDoType == 1) {
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0) {
					showDialogWithCanDoFund("可退出产品");
				} else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag
				.equals("tzttradefundlichaichanping_fenhong_jjname")) {
				if (nDoType == 2) {
					// On the dividend page, the shown name is also kept in m_sCurCompany. The
					// confirmation message reads it from there.
					m_sCurCompany = setValue;
					TztDealSysView.setText(this, viewTag, setValue);
				}
		} else if (viewTag
				.equals("tzttradefundlichaichanping_fenhong_jjcurrendset")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
		}
		}  else if (viewTag
				.equals("tzttradefundlichaichanping_fenhong_jjfenhongtype")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
		}
		} else if (viewTag.equals("tzttradefundlichaichanping_fenhong_jjzhangtai")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
		}
		}
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req j) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (Pub.IsStringEmpty(msg))
			return;

		if (j.errorNo < 0) {
			ClearTradeData(2, j.errorNo, j.action);
			startDialog(938, "", msg, 3);
		} else {
			showErrorMessage(msg, nModel);
		}
	}

	@Override
	public void SetReqDwRect(String pDwRect[][], int select, int index) {
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_AyCanDoFundCodeList.clear();
			m_AyFundKeYongList.clear();
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_AyAccountList = null;
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}

	/**
	 * Any tap on a wired picker label runs the type-1 action for that view's tag.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			DoThingWithViewTag(v, 1, "");
		}
	};

	/**
	 * Records the chosen spinner position for the exit and dividend pages, ignoring positions
	 * outside the option list. DealDialogAction is not involved. The type-1 call that follows has
	 * no branch for either spinner tag, so a selection changes only the stored index.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == null) {
				return;
			}
			switch (pageInfo.m_nPageType) {
			case 4123:
				if ((position >= 0) && (m_AyJvEType != null) && (position < m_AyJvEType.size()) ) {
					m_nSelJvETypeIndex = position;
				}
				break;
			case 4128:
				if ((position >= 0) && (m_AyFenHongType != null) && (position < m_AyFenHongType.size()) ) {
					m_nSelFenHongTypeIndex = position;
				}
				break;
			default:
				break;
			}
			DoThingWithViewTag(parent, 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	
}
