/*
 * Drives a set of fund subscription, withdrawal and ETF purchase or redemption trade pages, and
 * picks its widgets, queries and submit fields by pageInfo.m_nPageType. User actions on tagged
 * views go through DoThingWithViewTag, which stores the view's tag in m_sReqTypeWithViewTag and
 * calls createReq. setData fills the outgoing request by action, and getData parses the answer
 * into cached strings and two row lists. doDealAfterGetData then writes those values back to the
 * views chosen by the same tag. Submitting runs OnConfirm, a confirmation dialog, DealDialogAction
 * and goToConfirm, which empties the tag so the reply takes the post-submit branch.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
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
import com.zalravel.android.simple.tool.tztTextView;

import java.util.LinkedList;

//ETF认购单，跨市ETF认购单

public class TztTradeEtfAndKuaShiEtfRenGou extends LayoutBase implements
		TradeInterface {
	/**
	 * Title label, built in onInit only when Rc.cfg.IsPhone is false; on phones it stays null and
	 * nothing is added above the page body.
	 */
	private TextView m_TopLabelTextView = null;
	/**
	 * Shared key between the code input and the server. The text watcher writes it once six or
	 * more characters differ from it, SetEtf_InquireCodeInfo sends it, and GetETF_InquireCodeInfo
	 * drops the account part of any answer whose StockCode does not equal it. OnConfirm overwrites
	 * it from the page's code field, and ClearTradeData resets it to empty.
	 */
	private String m_sCurFundCode = ""; // 当前基金代码
	private String m_sCurFundName = ""; // 当前基金名称
	/**
	 * Filled from BankLsh first. Once an account grid is parsed, BankVolume replaces it, and an
	 * absent value becomes an empty string rather than null.
	 */
	private String m_sCurCanUseMoney = ""; // 当前可用资金
	private String m_sCurVolmue = ""; // 当前委托数量
	/**
	 * Component code read from the page in OnConfirm and sent as CompCode by SetEtf_RenGouCommit
	 * on the component and withdrawal pages.
	 */
	private String m_sCurStockCode = "";
	/**
	 * Slot 2 of the selected account row after a code query; doDealAfterGetData shows it as the
	 * maximum quantity on the two ETF pages.
	 */
	private String m_sCurCanUseVolmue = "";

	/**
	 * Set only by SetReqStockCode from passed parameters. SetEtf_RenGouCommit uses it as the
	 * account type on withdrawal pages when no withdrawable row is selected.
	 */
	private String m_sFundAccountType = ""; // 基金交易类型

	// 账户列表

	private LinkedList<String[]> m_AyAccountListData = new LinkedList<String[]>();
	/**
	 * Together with m_AyAccountListData above, this index tracks the account grid from action 150.
	 * Each row is read as slot 0 the account shown in the spinner and sent as WTAccount, slot 1
	 * the account type, and slot 2 the maximum quantity. The index starts at -1, becomes 0
	 * whenever rows are loaded, and then follows the spinner position.
	 */
	private int m_nSelAccountList = -1;

	// 本次发送的请求，在Spinner点击，edittext内容递交变化时
	private String m_sReqTypeWithViewTag = "";

	// 明细数据

	private LinkedList<String[]> m_AyStockCodeDataList = new LinkedList<String[]>();
	/**
	 * Together with m_AyStockCodeDataList above, this index tracks rows in one of two layouts.
	 * Action 117 gives four slots: code, name, available quantity, account. Actions 671 to 673
	 * give eight slots: market, holder account, fund code, fund name, component code, component
	 * name, withdrawable count, component account. Pages 4253, 4257 and 4258 read the first
	 * layout, and pages 4261, 4265 and 4266 read the second. The index is 0 after a load and the
	 * chosen position after a pick dialog.
	 */
	private int m_nSelStockCodeDataList = -1;

	// 点击代码控件，忽略快速双击
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		// Click handler for the code fields that open a pick list. A tztTextView passes only when
		// isFastDoubleClick reports false, while any other non-null view always passes.
		// DoThingWithViewTag with type 1 then either shows the cached list or queries it.
		@Override
		public void onClick(View v) {
			if (v != null
					&& (!(v instanceof tztTextView) || !((tztTextView) v)
							.isFastDoubleClick())) {
				DoThingWithViewTag(v, 1, "");
			}
		}
	};

	// 账户选中后更新对应的最大数量
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		// Records the picked account position, then copies slot 2 of that row into the
		// moneyrg_rgmax view. On ETF pages 14014 and 14015 it also copies it into that page's own
		// maximum view. When a tag is absent from the page, findViewWithTag returns null and
		// DoThingWithViewTag does nothing with it.
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView != null) {
				m_nSelAccountList = position;
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					DoThingWithViewTag(findViewWithTag("moneyrg_rgmax"), 2,
							m_AyAccountListData.get(m_nSelAccountList)[2]);
					switch (pageInfo.m_nPageType) {
					case 14014:// ETF申购
						DoThingWithViewTag(
								findViewWithTag("etf_shengou_rgmax"), 2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
					case 14015:// ETF赎回
						DoThingWithViewTag(
								findViewWithTag("etf_shuhui_rgmax"), 2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
					default:
						break;
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	/**
	 * The page type is stored before setTitle and onInit because both switch on it. setTitle runs
	 * first so that onInit can build the top label from pageInfo.m_sTitle.
	 */
	public TztTradeEtfAndKuaShiEtfRenGou(Activity pContext, View pParent,
			int nPageType, CRect pBodyRect) {
		super(pContext, pParent, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		pageInfo.m_nPageType = nPageType; // 设置pageinfo对应的pageid
		setTitle();// 设置标题
		onInit();
	}

	/**
	 * Maps the tag last stored in m_sReqTypeWithViewTag to a query action. Fund code tags give 150
	 * (name, funds and account grid), component code tags give 117, and the three withdrawal code
	 * tags give 672, 673 or 671. A tag matching none of these, including the empty tag left after
	 * a submit, sends nothing, although m_bHaveSending is still set to true first. The request
	 * fields themselves are filled later, in setData.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("moneryrg_jjcode")) {// 网下现金认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("stockrg_jjcode")) {// 网下股票认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("stockrg_stockcode")) {// 网下股票认购中成份股代码
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode")) {// 现金认购撤单
			req = new Req(672, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode")) {// 跨市现金认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode")) {// 沪市股票认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode")) {// 沪市股票认购成份股
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")) {// 深市股份认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode")) {// 股票认购撤单
			req = new Req(673, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")) {// 深市股份认购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode")) {// 深市股份认购中成份股代码
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag
				.equals("stockrg_withdraw_shenshi_jjcode")) {// 深市股份认购撤单
			req = new Req(671, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("etf_shengou_jjcode")) {// ETF申购
			req = new Req(150, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode")) {// ETF赎回
			req = new Req(150, 1, this);
		}

		// IsBg is copied onto the request; every call to createReq in this class passes false.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	// 通过getaction获取数据后，再进行相应处理，然后再处理dealAfterGetData
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Parses an answer by its action. dealAfterGetData, initData and repaint then run for
		// every action, including ones that no case handles, so the parsed state is in place
		// before any follow-up. The method is synchronized, so answers for this page are handled
		// one at a time.
		switch (req.action) {
		case 110:
			// 委托
			getEntrust(req);
			break;

		case 117:
			GetEtf_RenGouQueryInfo(req);
			break;

		case 150:
			// 资金股票查询
			GetETF_InquireCodeInfo(req);
			break;

		// Subscription and withdrawal submit replies only surface an error; unlike the ETF order
		// on 110, they do not reset the cached strings.
		case 660:
		case 667:
		case 669:
			GetETF_StockBuy(req);
			break;

		case 671:
		case 672:
		case 673:
			GetEtf_KeCheQueryInfo(req);
			break;
		default:
			break;
		}

		dealAfterGetData(req);// 处理数据后续操作，如更新界面等

		// A failure in initData is printed and swallowed so that repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	protected boolean getEntrust(Req req) throws Exception {
		// The reply to the ETF order (action 110) is always shown in dialog 937. The six cached
		// strings are then reset through ClearTradeData, while the account and row lists are kept.
		startDialog(937, "", req.errorMsg, 1);
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	// 查询可撤单信息，每条记录对应一个产品
	public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception {
		// Rebuilds the withdrawable list in the eight-slot layout, reading each column index from
		// the answer. The old list survives when MaxCount, Grid or the parsed grid is empty,
		// because those checks return before the clear.
		boolean bIsSuc = true;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return false;
		}
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			return false;
		}

		String[][] dealInfo = Req.parseDealInfo(tempString, nMaxCount);
		if (dealInfo == null || dealInfo.length <= 0) {
			return false;
		}

		// AccountIndex is tried first; lowercase accountindex is read only when that lookup gave a
		// negative value.
		int nAccountIndex = req.Ans.GetInt("AccountIndex", -1);

		m_AyStockCodeDataList.clear();
		int nMarketIndex = req.Ans.GetInt("marketindex", -1);
		if (nAccountIndex < 0) {
			nAccountIndex = req.Ans.GetInt("accountindex", -1);
		}

		int nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
		int nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		int nCompCodeIndex = req.Ans.GetInt("compcodeindex", -1);
		int nCompNameIndex = req.Ans.GetInt("compnameindex", -1);
		int nProAmountIndex = req.Ans.GetInt("proamountindex", -1);
		int nCompAccountIndex = req.Ans.GetInt("compaccountindex", -1);

		for (int i = 0; i < dealInfo.length; i++) {
			String[] strData = dealInfo[i];
			if (strData == null || strData.length <= 0) {
				continue;
			}

			String[] strTmpData = new String[8];// 市场，股东，代码，名称，成份代码，成份名称，可撤单基金数，成份股东
			String tempData = "";
			// Each of the eight slots below follows this pattern. A column index that is missing
			// or past the end of this row leaves the slot as an empty string, so short rows do not
			// throw.
			if (nMarketIndex >= 0 && nMarketIndex < strData.length) {
				tempData = strData[nMarketIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[0] = tempData;
			} else {
				strTmpData[0] = "";
			}

			tempData = "";
			if (nAccountIndex >= 0 && nAccountIndex < strData.length) {
				tempData = strData[nAccountIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[1] = tempData;
			} else {
				strTmpData[1] = "";
			}

			tempData = "";
			if (nStockCodeIndex >= 0 && nStockCodeIndex < strData.length) {
				tempData = strData[nStockCodeIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[2] = tempData;
			} else {
				strTmpData[2] = "";
			}

			tempData = "";
			if (nStockNameIndex >= 0 && nStockNameIndex < strData.length) {
				tempData = strData[nStockNameIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[3] = tempData;
			} else {
				strTmpData[3] = "";
			}

			tempData = "";
			if (nCompCodeIndex >= 0 && nCompCodeIndex < strData.length) {
				tempData = strData[nCompCodeIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[4] = tempData;
			} else {
				strTmpData[4] = "";
			}

			tempData = "";
			if (nCompNameIndex >= 0 && nCompNameIndex < strData.length) {
				tempData = strData[nCompNameIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[5] = tempData;
			} else {
				strTmpData[5] = "";
			}

			tempData = "";
			if (nProAmountIndex >= 0 && nProAmountIndex < strData.length) {
				tempData = strData[nProAmountIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[6] = tempData;
			} else {
				strTmpData[6] = "";
			}

			tempData = "";
			if (nCompAccountIndex >= 0 && nCompAccountIndex < strData.length) {
				tempData = strData[nCompAccountIndex];
			}
			if (!Pub.IsStringEmpty(tempData)) {
				strTmpData[7] = tempData;
			} else {
				strTmpData[7] = "";
			}

			// 默认，选中第一条;记录下来
			m_nSelStockCodeDataList = 0;
			// Selection is reset to the first row whenever any row is added.
			m_AyStockCodeDataList.add(strTmpData);
		}

		// The list is discarded and a no-product dialog shown when no row was kept or the first
		// row's market slot is empty. For example, an answer with no market column fills slot 0
		// with an empty string in every row, so the whole list is cleared even when the other
		// columns are complete.
		if (m_AyStockCodeDataList == null
				|| m_AyStockCodeDataList.size() <= 0
				|| m_AyStockCodeDataList.get(0) == null
				|| m_AyStockCodeDataList.get(0)[0].equals("")) {
			m_AyStockCodeDataList.clear();
			String strMsg = "产品信息";
			// Dialog 941 uses the page's dialog title; the earlier checks that return false show
			// no dialog at all.
			startDialog(941, record.m_sDialogTitle, "查无" + strMsg, 3);
		}
		return bIsSuc;
	}

	// 查询成份股信息，每条记录对应一只成份股
	public boolean GetEtf_RenGouQueryInfo(Req req) throws Exception {
		// Rebuilds the component list in the four-slot layout from an action 117 answer. An empty
		// Grid clears the list. A MaxCount of zero or less, or a grid that parses to nothing,
		// returns false and leaves the old list untouched.
		boolean bIsSuc = true;

		int nStockIndex = req.Ans.GetInt("StockIndex", -1);
		int nAccountIndex = req.Ans.GetInt("AccountIndex", -1);

		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return false;
		}

		String tempString = req.Ans.GetString("Grid");
		if (tempString == null || tempString.length() <= 0) {
			// 没有得到数据，则清空
			m_AyStockCodeDataList.clear();
			return false;
		}

		String[][] dealInfo = Req.parseDealInfo(tempString, nMaxCount);
		if (dealInfo == null || dealInfo.length <= 0) {
			return false;
		}

		int nKYIndex = req.Ans.GetInt("kyindex", -1);
		int nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);

		// All four column indexes must lie inside the width of the first row. If any is missing or out of
		// range, the list is cleared and nothing is loaded. Rows are then read with these indexes
		// without further checks.
		if (nKYIndex < 0 || nKYIndex >= dealInfo[0].length || nStockIndex < 0
				|| nStockIndex >= dealInfo[0].length || nStockNameIndex < 0
				|| nStockNameIndex >= dealInfo[0].length || nAccountIndex < 0
				|| nAccountIndex >= dealInfo[0].length) {
			m_AyStockCodeDataList.clear();
			return false;
		}

		m_AyStockCodeDataList.clear();

		for (int i = 0; i < dealInfo.length; i++) {
			String[] pTmpData = dealInfo[i];
			if (pTmpData == null || pTmpData.length <= 0) {
				continue;
			}

			// A row with an empty code is dropped, so list positions need not match grid rows, and
			// the list can end empty while the method still returns true.
			String strStockCode = pTmpData[nStockIndex];
			if (Pub.IsStringEmpty(strStockCode)) {
				continue;
			}

			String[] strData = new String[4];
			// setStockCodeData and showDialogWithCanDoFund rely on this order: code at 0, name at
			// 1, quantity at 2, account at 3.
			strData[0] = pTmpData[nStockIndex];// 股票代码
			strData[1] = pTmpData[nStockNameIndex];// 股票名称
			strData[2] = pTmpData[nKYIndex];// 可用数量
			strData[3] = pTmpData[nAccountIndex];// 账户

			// 默认，选中第一条;记录下来

			m_nSelStockCodeDataList = 0;
			m_AyStockCodeDataList.add(strData);
		}

		return bIsSuc;
	}

	// 委托后，后续处理

	public void GetETF_StockBuy(Req req) throws Exception {
		// 错误信息提示
		if (req.reqno >= 0 && !Pub.IsStringEmpty(req.errorMsg)) {
			// Reply to a subscription or withdrawal submit (660, 667, 669). A dialog appears only
			// when the request number is not negative and an error message is present; nothing
			// else changes.
			startDialog(941, record.m_sDialogTitle, req.errorMsg, 1);
		}
	}

	// 查询基金代码对应的名称、账户及可用信息
	public boolean GetETF_InquireCodeInfo(Req req) throws Exception {
		// Parses the action 150 answer. Name and funds are stored before the code check, so an
		// answer for a stale code still updates them. The account grid and BankVolume are taken
		// only when StockCode equals m_sCurFundCode. Example: the user types 123456 and then
		// 123457 before the first reply; the 123456 reply writes Title and BankLsh but returns
		// before touching the accounts.
		String tempString = req.Ans.GetString("BankLsh");
		if (tempString != null) {
			m_sCurCanUseMoney = tempString;
		} else {
			m_sCurCanUseMoney = "";
		}

		tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurFundName = tempString;
		} else {
			m_sCurFundName = "";
		}

		tempString = req.Ans.GetString("StockCode");
		if (tempString == null || !tempString.equals(m_sCurFundCode)) {
			return true;
		}
		m_sCurFundCode = tempString;

		req.Ans.GetString("Price");
		req.Ans.GetString("buysell");

		int num = req.Ans.GetInt("MaxCount");

		// A non-positive MaxCount, a null Grid or an empty parse returns true and keeps the
		// previous account list.
		if (num <= 0) {
			return true;
		}

		tempString = req.Ans.GetString("Grid");
		if (tempString == null) {
			return true;
		}

		String[][] AyFundCodeAccountList = Req.parseDealInfo(tempString, num);

		if (AyFundCodeAccountList == null || AyFundCodeAccountList.length <= 0) {
			return true;
		}

		// Null rows are skipped, and each kept row resets the selection to 0, so a fresh list
		// starts on its first account.
		m_AyAccountListData.clear();
		for (int i = 0; i < AyFundCodeAccountList.length; i++) {
			String pData[] = AyFundCodeAccountList[i];

			if (pData != null) {
				m_nSelAccountList = 0;// 元素选中
				m_AyAccountListData.add(pData);
			}
		}

		// The maximum quantity comes from slot 2 of the selected row in the parsed grid.
		m_sCurCanUseVolmue = AyFundCodeAccountList[m_nSelAccountList][2];

		req.Ans.GetString("CommBatchEntrustInfo");
		req.Ans.GetString("BankMoney");
		req.Ans.GetString("StockKind");

		// BankVolume overrides the BankLsh value stored at the top; when BankVolume is absent, the
		// funds value becomes empty even if BankLsh had one.
		tempString = req.Ans.GetString("BankVolume");
		if (tempString == null) {
			m_sCurCanUseMoney = "";
		} else {
			m_sCurCanUseMoney = tempString;
		}

		return true;
	}

	/**
	 * Fills the outgoing request by action: 150 gets the code query, 110 the ETF order, 117 and
	 * 671 to 673 the list queries, and 660, 667 and 669 the subscription or withdrawal submit.
	 * Every builder writes its fields onto req and returns null, so this method returns null for
	 * every action.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] rssub = null;
		switch (req.action) {
		// 资金股票
		case 150:
			rssub = SetEtf_InquireCodeInfo(req);
			break;

		case 110:
			rssub = setEntrust(req);
			break;

		case 117:
		case 671:
		case 672:
		case 673:
			rssub = SetEtf_RenGouCodeQuery(req);
			break;

		case 660:
		case 667:
		case 669:
			rssub = SetEtf_RenGouCommit(req);
			break;
		default:
			break;
		}
		return rssub;
	}

	/**
	 * Builds the ETF order that goToConfirm sends for pages 14014 and 14015. Code and quantity
	 * come from the strings OnConfirm stored. Price is sent empty with price type N, and the
	 * direction is B on 14014, S on 14015 and empty on any other page. Exceptions are logged, and
	 * fields set before the failure stay on the request.
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			// The account comes from the selected row of the account list. If the selection is out
			// of range, the account fields are sent empty.
			String strWTAccountType = "";
			String strWTAccount = "";
			if (m_nSelAccountList >= 0
					&& m_nSelAccountList < m_AyAccountListData.size()) {
				strWTAccountType = m_AyAccountListData.get(m_nSelAccountList)[1];
				strWTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			req.addFunction();
			// 委托账户类型
			req.SetString("WTAccountType", strWTAccountType);
			// 委托账户
			req.SetString("WTAccount", strWTAccount);
			// 证券代码
			req.SetString("StockCode", m_sCurFundCode);
			// 委托价格
			req.SetString("Price", "");
			// 委托数量
			req.SetString("Volume", m_sCurVolmue);
			// 买卖方向
			String m_Direction = "";
			switch (pageInfo.m_nPageType) {
			case 14014:// ETF申购
				// 买
				m_Direction = "B";
				break;
			case 14015:// ETF赎回
				// 卖
				m_Direction = "S";
				break;
			default:
				break;
			}
			req.SetString("Direction", m_Direction);
			// 报价方式
			req.SetString("PriceType", "N");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Shared by the component query (117) and the three withdrawal queries. It asks for up to 1000
	 * rows from position 1 with an empty STOCKCODE; only 671 also sends empty WTAccount, StockCode
	 * and CompCode.
	 */
	private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception {
		try {
			req.addFunction();
			if (req.action == 671) {// 深市认购撤单查询
				// 账户
				req.SetString("WTAccount", "");
				// 证券代码
				req.SetString("StockCode", "");
				// 成份股代码
				req.SetString("CompCode", "");
			}

			// 开始位置
			req.SetString("StartPos", "1");
			// 分页大小
			req.SetString("MaxCount", "1000");

			req.SetString("STOCKCODE", "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the submit for the subscription and withdrawal pages from cached state. Account type
	 * and account first come from the selected account row and stay empty when that index is out
	 * of range. The page switch then sets code, quantity, direction and component fields, and
	 * withdrawal pages replace the account. Subscription pages send direction B and withdrawal
	 * pages S; an unlisted page sends every field empty.
	 */
	private byte[] SetEtf_RenGouCommit(Req req) throws Exception {
		try {
			req.addFunction();
			String strWTAccountType = "";
			String strWTAccount = "";
			String strStockCode = "";
			String strVolume = "";
			String strDirection = "";
			String strCompCode = "";
			String strCompAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strWTAccountType = m_AyAccountListData
							.get(m_nSelAccountList)[1];
					strWTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}

			}
			// The page type decides which cached strings go out; on 4252 and 4256 no component
			// code is sent.
			switch (pageInfo.m_nPageType) {
			case 4252:// 网下现金认购
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "B";
				break;
			case 4253:// 网下股票认购
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "B";
				strCompCode = m_sCurStockCode;
				break;
			case 4256:// 跨市现金认购
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "B";
				break;
			case 4257:// 沪市股票认购
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "B";
				strCompCode = m_sCurStockCode;
				break;
			case 4258:// 深市股份认购
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "B";
				strCompCode = m_sCurStockCode;

				// The component holder account is read from the page field, which setStockCodeData
				// filled from slot 3 of the picked component row.
				strCompAccount = TztDealSysView.getText(this,
						"gufenrg_shenshi_stockgd");
				break;
			case 4259:// 沪市认购撤单
				strStockCode = m_sCurFundCode;
				// This page sends the quantity typed in stockrg_hushi_rgcount instead of
				// m_sCurVolmue.
				strVolume = TztDealSysView.getText(this,
						"stockrg_hushi_rgcount");
				strDirection = "S";
				strCompCode = m_sCurStockCode;
				break;
			case 4261:// 深市认购撤单
				// When a withdrawable row is selected, this page sends its slot 0 as the account
				// type, slot 1 as the account, and slot 7 as the component account. Otherwise it
				// uses the passed account type and the shareholder field.
				if (m_nSelStockCodeDataList >= 0
						&& m_nSelStockCodeDataList < m_AyStockCodeDataList.size()) {
					strWTAccountType = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[0];
					strWTAccount = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[1];
					strCompAccount = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[7];
				} else {
					strWTAccountType = m_sFundAccountType;
					strWTAccount = TztDealSysView.getText(this,
							"stockrg_withdraw_shenshi_gdcode");
				}
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "S";
				strCompCode = m_sCurStockCode;
				break;
			case 4265:// 现金认购撤单
				// For a cash withdrawal, the account type is slot 0 and the account slot 1 of the
				// selected withdrawable row. When the list is empty, the type comes from
				// m_sFundAccountType and the account from the shareholder field. No component code
				// is sent.
				if (m_AyStockCodeDataList != null
						&& m_AyStockCodeDataList.size() > 0
						&& m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null) {
					strWTAccountType = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[0];
					strWTAccount = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[1];
				} else {
					strWTAccountType = m_sFundAccountType;
					strWTAccount = TztDealSysView.getText(this,
							"moneyrg_withdraw_gdcode");
				}
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "S";

				break;
			case 4266:// 股票认购撤单
				// Same account choice as the cash withdrawal, but this page also sends the
				// component code from m_sCurStockCode.
				if (m_AyStockCodeDataList != null
						&& m_AyStockCodeDataList.size() > 0
						&& m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null) {
					strWTAccountType = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[0];
					strWTAccount = m_AyStockCodeDataList
							.get(m_nSelStockCodeDataList)[1];
				} else {
					strWTAccountType = m_sFundAccountType;
					strWTAccount = TztDealSysView.getText(this,
							"stockrg_withdraw_gdcode");
				}
				strStockCode = m_sCurFundCode;
				strVolume = m_sCurVolmue;
				strDirection = "S";
				strCompCode = m_sCurStockCode;
				break;
			default:
				break;
			}

			// 委托账户类型
			req.SetString("WTACCOUNTTYPE", strWTAccountType);
			// 委托账户
			req.SetString("WTACCOUNT", strWTAccount);
			// 证券代码
			req.SetString("STOCKCODE", strStockCode);
			// 委托数量
			req.SetString("VOLUME", strVolume);
			// 买卖方向
			req.SetString("DIRECTION", strDirection);
			// 成分股代码

			req.SetString("CompCode", strCompCode);
			// 席位编码
			req.SetString("SEAT_NO", "");
			// 成份股股东账户
			req.SetString("JWTACCOUNT", strCompAccount);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] SetEtf_InquireCodeInfo(Req req) throws Exception {
		// Builds the action 150 query for the code in m_sCurFundCode, asking for up to 100 account
		// rows from position 1.
		try {
			req.addFunction();
			// 开始位置
			req.SetString("StartPos", "1");
			// 分页大小
			req.SetString("MaxCount", "100");
			// 股份代码
			req.SetString("StockCode", m_sCurFundCode);

			// The req.action test always holds here because setData calls this method only for
			// 150, so only the two Rc.cfg values decide whether direction is sent.
			if (Rc.cfg.m_nGuiTaiType == 2 && req.action == 150
					&& Rc.cfg.QuanShangID == 3800) {

				req.SetString("direction", "1");
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 弹出可选的基金或成份股列表

	private void showDialogWithCanDoFund(String promt) {
		// Shows the cached row list as a pick dialog whose choice returns through DealDialogAction
		// as action 936. Component pages label a row "(code)name" from slots 0 and 1. Withdrawal
		// pages use slots 2, 3 and 6: a row with fund code 123456, name A and count 500 shows
		// "(123456)A 500". Rows with an empty code get no label.
		if (promt == null) {
			promt = "";
		}

		if (m_AyStockCodeDataList == null || m_AyStockCodeDataList.size() <= 0) {
			return;
		}

		String[] pArray = new String[m_AyStockCodeDataList.size()];
		for (int i = 0; i < m_AyStockCodeDataList.size(); i++) {
			switch (pageInfo.m_nPageType) {
			case 4253:// 网下股票认购
			case 4257:// 沪市股票认购
			case 4258:// 深市股份认购
				String strData1 = m_AyStockCodeDataList.get(i)[0];
				String strData2 = m_AyStockCodeDataList.get(i)[1];

				if (!Pub.IsStringEmpty(strData1)) {
					pArray[i] = "(" + strData1 + ")" + strData2;
				}
				break;
			case 4261:// 深市认购撤单
			case 4265:// 现金认购撤单
			case 4266:// 股票认购撤单
				strData1 = m_AyStockCodeDataList.get(i)[2];
				strData2 = m_AyStockCodeDataList.get(i)[3];
				String strData3 = m_AyStockCodeDataList.get(i)[6];
				if (!Pub.IsStringEmpty(strData1)) {
					pArray[i] = "(" + strData1 + ")" + strData2 + " " + strData3;
				}
				break;
			default:
				break;
			}

		}
		// pArray is never null here; the check keeps the dialog from opening when the first row
		// got no label, as happens on any page not listed in the switch.
		if (pArray == null || pArray.length <= 0
				|| Pub.IsStringEmpty(pArray[0])) {
			return;
		}

		new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
		resetDialog();
	}

	// 作特定响应的处理，如提示可撤单基金等

	@Override
	public void doDealAfterGetData(Req req) {
		// Updates the views for the tag of the last request rather than for the action. Fund code
		// tags write name and funds and refill the shareholder spinner from the new account list.
		// Component and withdrawal tags open the pick dialog, because the list has just been
		// loaded. The empty tag left by goToConfirm clears every ETF field after a submit reply.
		int action = req.action;

		if (m_sReqTypeWithViewTag.equals("moneryrg_jjcode")) {// 现金认购-代码
			DoThingWithViewTag(findViewWithTag("moneyrg_jjname"), 2,
					m_sCurFundName);// 基金名称
			DoThingWithViewTag(findViewWithTag("moneyrg_keyongzijin"), 2,
					m_sCurCanUseMoney); // 可用资金
			// Passing type 2 to a shareholder spinner ignores the value and rebuilds the spinner
			// from m_AyAccountListData.
			DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"), 2, ""); // 股东代码
		} else if (m_sReqTypeWithViewTag.equals("stockrg_jjcode")) {// 网下股票认购-代码
			DoThingWithViewTag(findViewWithTag("stockrg_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("stockrg_keyongzijin"), 2,
					m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("stockrg_gdcode"), 2, "");// 股东代码
		} else if (m_sReqTypeWithViewTag.equals("stockrg_stockcode")) {// 网下股票认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		} else if (m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode")) {// 跨市现金认购-代码
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_keyongzijin"), 2,
					m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"), 2, ""); // 股东代码
		} else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode")) {// 沪市股票认购-代码
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_keyongzijin"), 2,
					m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"), 2, ""); // 股东代码
		} else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode")) {// 沪市股票认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		} else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")) {// 深市股份认购-代码
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_keyongzijin"),
					2, m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"), 2, ""); // 股东代码
		} else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode")) {// 深市股份认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		} else if (m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode")) {// 现金认购撤单-ETF代码
			showDialogWithCanDoFund("ETF代码");
		} else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode")) {// 股票认购撤单-ETF代码
			showDialogWithCanDoFund("ETF代码");
		} else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_shenshi_jjcode")) {// 深市认购撤单-ETF代码
			showDialogWithCanDoFund("ETF代码");
		} else if (m_sReqTypeWithViewTag.equals("etf_shengou_jjcode")) {// ETF申购-代码
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"), 2,
					m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"), 2, ""); // 股东代码
			// ETF pages also show the maximum quantity that GetETF_InquireCodeInfo took from the
			// selected account row.
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"), 2,
					m_sCurCanUseVolmue); // 最大数量
		} else if (m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode")) {// ETF赎回-代码
			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"), 2,
					m_sCurFundName); // 基金名称
			DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"), 2,
					m_sCurCanUseMoney);// 可用资金
			DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"), 2, ""); // 股东代码
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"), 2,
					m_sCurCanUseVolmue); // 最大数量
		} else if (m_sReqTypeWithViewTag.equals("")) {// 委托后清空ETF申购赎回界面
			// Reached after any submit reply, since goToConfirm empties the tag; it also runs when
			// no request tag has been set yet.
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjcode"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgcount"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjcode"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"), 2, "");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgcount"), 2, "");
		} else if (m_sReqTypeWithViewTag.equals("")) {

		}

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Dialog 941 needs no follow-up. For dialog 936, nKeyCode becomes the row selection before
		// setStockCodeData copies that row into the page. A confirmation dialog opened by
		// OnConfirm carries the page type as its action, and key code 23 on it submits through
		// goToConfirm; key code 4 does nothing.
		if (nAction == 941) {
		} else if (nAction == 936) {// 可选基金选择，nKeyCode为选中项
			m_nSelStockCodeDataList = nKeyCode;
			setStockCodeData(1);
		} else if (nKeyCode == 23) {
			switch (nAction) {
			case 4252:// 网下现金认购-委托
			case 4253:// 网下股票认购-委托
			case 4256:// 跨市现金认购-委托
			case 4257:// 沪市股票认购-委托
			case 4258:// 深市股份认购-委托
			case 4259:// 沪市认购撤单-委托
			case 4261:// 深市认购撤单-委托
			case 4265:// 现金认购撤单-委托
			case 4266:// 股票认购撤单-委托
			case 14014:// ETF申购-委托
			case 14015:// ETF赎回-委托
				goToConfirm();
				break;
			default:
				break;
			}
		} else if (nKeyCode == 4) {
			switch (nAction) {
			default:
				break;
			}
		}
	}

	/**
	 * Copies the selected row of m_AyStockCodeDataList into the page's fields. Pages 4258, 4261,
	 * 4265 and 4266 write several slots and return. Pages 4253, 4257, 14014 and 14015 write slot 0
	 * into a code view and slot 2 into a quantity view, or blank both when the list is empty.
	 */
	public void setStockCodeData(int nAllChange) {
		View canDoView = null;
		View codeView = null;
		switch (pageInfo.m_nPageType) {
		case 4253:// 网下股票认购-委托
			canDoView = findViewWithTag("stockrg_stockcode");
			codeView = findViewWithTag("stockrg_cancount");
			break;
		case 4257:// 沪市股票认购-委托
			canDoView = findViewWithTag("stockrg_hushi_stockcode");
			codeView = findViewWithTag("stockrg_hushi_cancount");
			break;
		case 4258:// 深市股份认购-委托
			// Four-slot layout: slot 0 is the component code, slot 3 goes into the component
			// holder field, and slot 2 is the available quantity. The holder field is later sent
			// as JWTACCOUNT on submit.
			if (m_AyStockCodeDataList != null
					&& m_AyStockCodeDataList.size() > 0) {
				DoThingWithViewTag(
						findViewWithTag("gufenrg_shenshi_stockcode"),
						2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[0]);

				DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_stockgd"),
						2,
						m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);

				DoThingWithViewTag(
						findViewWithTag("gufenrg_shenshi_cancount"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[2]);
			}
			return;
		case 4261:// 深市认购撤单-委托
			// These fields are exactly what OnConfirm reads back, so picking a row sets the values
			// that get submitted.
			if (m_AyStockCodeDataList != null
					&& m_AyStockCodeDataList.size() > 0) {
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_jjcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[2]);// 基金代码
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_gdcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[1]);// 股东账号
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_jjname"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[3]);// 基金名称
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_stockcode"),
						2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[4]);// 成份代码
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_stockname"),
						2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[5]);// 成份名称
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_shenshi_kechecount"),
						2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[6]);// 可撤数量
			}
			return;
		case 4265:// 现金认购撤单-委托
			if (m_AyStockCodeDataList != null
					&& m_AyStockCodeDataList.size() > 0) {
				DoThingWithViewTag(
						findViewWithTag("moneryrg_withdraw_jjcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[2]);
				DoThingWithViewTag(
						findViewWithTag("moneyrg_withdraw_gdcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[1]);

				DoThingWithViewTag(
						findViewWithTag("moneyrg_withdraw_jjname"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[3]);
				DoThingWithViewTag(
						findViewWithTag("moneyrg_withdraw_kechecount"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[6]);
			}
			return;
		case 4266:// 股票认购撤单-委托
			if (m_AyStockCodeDataList != null
					&& m_AyStockCodeDataList.size() > 0) {
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_jjcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[2]);
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_gdcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[1]);

				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_jjname"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[3]);
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_stockcode"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[4]);
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_stockname"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[5]);
				DoThingWithViewTag(
						findViewWithTag("stockrg_withdraw_kechecount"), 2,
						m_AyStockCodeDataList
								.get(m_nSelStockCodeDataList)[6]);
			}
			return;

		case 14014:// ETF申购-委托
			canDoView = findViewWithTag("etf_shengou_jjcode");
			codeView = findViewWithTag("etf_shengou_rgmax");
			break;
		case 14015:// ETF赎回-委托
			canDoView = findViewWithTag("etf_shuhui_jjcode");
			codeView = findViewWithTag("etf_shuhui_rgmax");
			break;
		default:
			break;
		}

		// Reached only for pages 4253, 4257, 14014 and 14015, since the other listed pages return
		// above; for an unlisted page canDoView stays null and nothing happens.
		if (canDoView != null && canDoView instanceof TextView) {
			if (m_AyStockCodeDataList != null
					&& m_AyStockCodeDataList.size() > 0) {
				String[] strData = m_AyStockCodeDataList
						.get(m_nSelStockCodeDataList);
				if (strData != null) {
					DoThingWithViewTag(canDoView, 2, strData[0]);
					DoThingWithViewTag(codeView, 2, strData[2]);
				}
			} else {
				DoThingWithViewTag(canDoView, 2, "");
				DoThingWithViewTag(codeView, 2, "");
			}
		}
	}

	// 发送委托请求

	private void goToConfirm() {
		// Sends the submit after the user confirms. Cash pages (4252, 4256, 4265) use 667, stock
		// pages (4253, 4257, 4266) use 669, pages 4258 and 4261 use 660, and the ETF pages use
		// 110. Emptying the tag first makes the reply take the post-submit branch of
		// doDealAfterGetData; an unlisted page type sends nothing.
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 4252:// 网下现金认购-委托
		case 4256:// 跨市现金认购-委托
		case 4265:// 现金认购撤单-委托
			req = new Req(667, 1, this);
			break;
		case 4253:// 网下股票认购-委托
		case 4257:// 沪市股票认购-委托
		case 4266:// 股票认购撤单-委托
			req = new Req(669, 1, this);
			break;
		case 4258:// 深市股份认购-委托
		case 4261:// 深市认购撤单-委托
			req = new Req(660, 1, this);
			break;
		case 14014:// ETF申购-委托
		case 14015:// ETF赎回-委托
			req = new Req(110, 1, this);
			break;
		default:
			break;
		}
		if (req != null) {
			m_sReqTypeWithViewTag = "";
			req.IsBg = false;
			req.sendData();
		}
	}

	@Override
	public void onbtnClicked(final Button button) {
		// Button action 1104 starts confirmation; every other button is handed to LayoutBase.
		switch (button.m_nAcrion) {
		case 1104:// 委托
			OnConfirm();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * Reads the page's fields into the cached strings, checks them, and opens a confirmation
	 * dialog whose action is the page type so that DealDialogAction can route the answer. A failed
	 * check shows dialog 941 and stops. Subscription and ETF pages display the account from the
	 * selected account row, while withdrawal pages display the shareholder field. The values
	 * cached here are the ones SetEtf_RenGouCommit and setEntrust send.
	 */
	public void OnConfirm() {
		String msg = "";
		switch (pageInfo.m_nPageType) {
		case 4252:// 网下现金认购-委托
			m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this, "moneyrg_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_rgcount");// 委托数量
			// An empty quantity stops here, but the code and name read above stay in the cached
			// fields.
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}

			String strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n是否同意发出该笔委托?";

			startDialog(4252, "", msg, 0);
			break;
		case 4256:// 跨市现金认购-委托
			m_sCurFundCode = TztDealSysView.getText(this,
					"moneryrg_kuashi_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "moneyrg_kuashi_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_kuashi_rgcount");// 委托数量
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}

			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n是否同意发出该笔委托?";

			startDialog(4256, "", msg, 0);
			break;
		case 4253:// 网下股票认购-委托
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this, "stockrg_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this, "stockrg_rgcount");// 委托数量
			m_sCurStockCode = TztDealSysView.getText(this, "stockrg_stockcode");// 成份股代码
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}
			// Stock subscription pages also need a component code, normally filled by picking from
			// the list dialog.
			if (Pub.IsStringEmpty(m_sCurStockCode)) {
				startDialog(941, record.m_sDialogTitle, "请选择成份股代码!", 3);
				break;
			}

			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n" + "成份股代码：" + m_sCurStockCode
					+ "\r\n是否同意发出该笔委托?";

			startDialog(4253, "", msg, 0);
			break;
		case 4257:// 沪市股票认购-委托
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_hushi_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView
					.getText(this, "stockrg_hushi_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView
					.getText(this, "stockrg_hushi_rgcount");// 委托数量
			m_sCurStockCode = TztDealSysView.getText(this,
					"stockrg_hushi_stockcode");// 成份股代码
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}
			if (Pub.IsStringEmpty(m_sCurStockCode)) {
				startDialog(941, record.m_sDialogTitle, "请选择成份股代码!", 3);
				break;
			}

			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n" + "成份股代码：" + m_sCurStockCode
					+ "\r\n是否同意发出该笔委托?";

			startDialog(4257, "", msg, 0);
			break;
		case 4258:// 深市股份认购-委托
			m_sCurFundCode = TztDealSysView
					.getText(this, "gufenrg_shenshi_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView
					.getText(this, "gufenrg_shenshi_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this,
					"gufenrg_shenshi_rgcount");// 委托数量
			m_sCurStockCode = TztDealSysView.getText(this,
					"gufenrg_shenshi_stockcode");// 成份股代码

			// This page checks only the quantity; the component code may be empty.
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}

			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "股东账号："
					+ strAccount
					+ "\r\n"
					+ "基金代码："
					+ m_sCurFundCode
					+ "\r\n"
					+ "基金名称："
					+ m_sCurFundName
					+ "\r\n"
					+ "委托数量："
					+ m_sCurVolmue
					+ "\r\n"
					+ "成份股代码："
					+ m_sCurStockCode
					+ "\r\n"
					+ "成份股股东："
					+ TztDealSysView.getText(this, "gufenrg_shenshi_stockgd")
					+ "\r\n是否同意发出该笔委托?";

			startDialog(4258, "", msg, 0);
			break;
		case 4261:// 深市认购撤单-委托
			m_sCurFundCode = TztDealSysView.getText(this,
					"stockrg_withdraw_shenshi_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this,
					"stockrg_withdraw_shenshi_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this,
					"stockrg_withdraw_shenshi_rgcount");// 委托数量
			m_sCurStockCode = TztDealSysView.getText(this,
					"stockrg_withdraw_shenshi_stockcode");// 成份股代码

			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}

			// Withdrawal pages take the account from the page field, filled by a picked row or by
			// SetReqStockCode, not from the account spinner.
			strAccount = TztDealSysView.getText(this,
					"stockrg_withdraw_shenshi_gdcode");
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "数量："
					+ m_sCurVolmue + "\r\n" + "成份股代码：" + m_sCurStockCode
					+ "\r\n是否同意发出该笔委托?";

			startDialog(4261, "", msg, 0);
			break;
		case 4266:// 股票认购撤单-委托
			m_sCurFundCode = TztDealSysView.getText(this,
					"stockrg_withdraw_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this,
					"stockrg_withdraw_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this,
					"stockrg_withdraw_rgcount");// 委托数量
			m_sCurStockCode = TztDealSysView.getText(this,
					"stockrg_withdraw_stockcode");// 成份股代码

			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}

			strAccount = TztDealSysView.getText(this,
					"stockrg_withdraw_gdcode");
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n" + "成份股代码：" + m_sCurStockCode
					+ "\r\n是否同意发出该笔委托?";

			startDialog(4266, "", msg, 0);
			break;
		case 4265:// 现金认购撤单-委托
			m_sCurFundCode = TztDealSysView.getText(this,
					"moneryrg_withdraw_jjcode");
			m_sCurFundName = TztDealSysView.getText(this,
					"moneyrg_withdraw_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this,
					"moneyrg_withdraw_chedancount");// 委托数量
			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入认购数量!", 3);
				break;
			}
			strAccount = TztDealSysView.getText(this,
					"moneyrg_withdraw_gdcode");
			msg = "股东账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "委托数量："
					+ m_sCurVolmue + "\r\n是否同意发出该笔委托?";

			startDialog(4265, "", msg, 0);
			break;
		case 14014:// ETF申购-委托
			m_sCurFundCode = TztDealSysView.getText(this,
					"etf_shengou_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this, "etf_shengou_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this, "etf_shengou_rgcount");// 委托数量

			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入申购数量!", 3);
				break;
			}
			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "数量："
					+ m_sCurVolmue + "\r\n是否同意发出该笔委托?";
			startDialog(14014, "", msg, 0);
			break;
		case 14015:// ETF赎回-委托
			m_sCurFundCode = TztDealSysView.getText(this, "etf_shuhui_jjcode");// 基金代码
			m_sCurFundName = TztDealSysView.getText(this, "etf_shuhui_jjname");// 基金名称
			m_sCurVolmue = TztDealSysView.getText(this, "etf_shuhui_rgcount");// 委托数量

			if (Pub.IsStringEmpty(m_sCurVolmue)) {
				startDialog(941, record.m_sDialogTitle, "请输入赎回数量!", 3);
				break;
			}
			strAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0) {
				if (m_nSelAccountList >= 0
						&& m_nSelAccountList < m_AyAccountListData.size()) {
					strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
				}
			}
			msg = "账号：" + strAccount + "\r\n" + "基金代码：" + m_sCurFundCode
					+ "\r\n" + "基金名称：" + m_sCurFundName + "\r\n" + "数量："
					+ m_sCurVolmue + "\r\n是否同意发出该笔委托?";
			startDialog(14015, "", msg, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onInit() {
		// Rebuilds the page from scratch. The views must exist before setDoSomeThingWithPageType
		// runs, because it finds them by tag to attach listeners and input types; the toolbar is
		// added last.
		removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);// 新建标题label
		}

		if (m_TopLabelTextView != null) {
			addView(m_TopLabelTextView);// 将标题控件加入body中
		}

		// OnInitView creates the tagged widgets for this page type, and every later
		// findViewWithTag call depends on them.
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);// 根据pageid生产对应的ui

		setDoSomeThingWithPageType();

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	private void setDoSomeThingWithPageType() {
		// Wires each page's inputs. Code fields get numeric input plus the text watcher, quantity
		// fields get numeric input only, shareholder spinners get the account listener through
		// type 1, and pick-list code fields get the click listener. Page 4259 and unlisted pages
		// get no wiring.
		switch (pageInfo.m_nPageType) {
		case 4252:// 网下现金认购-委托
			setInpuType(findViewWithTag("moneryrg_jjcode"), true);
			setInpuType(findViewWithTag("moneyrg_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"), 1, "");
			break;
		case 4265:// 现金认购撤单-委托
			setInpuType(findViewWithTag("moneyrg_withdraw_chedancount"), false);
			// Withdrawal pages have no code watcher; their code field opens the withdrawable list
			// on click instead.
			View tempView = findViewWithTag("moneryrg_withdraw_jjcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 4256:// 跨市现金认购-委托
			setInpuType(findViewWithTag("moneryrg_kuashi_jjcode"), true);
			setInpuType(findViewWithTag("moneyrg_kuashi_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"), 1, "");
			break;
		case 4258:// 深市股份认购-委托
			setInpuType(findViewWithTag("gufenrg_shenshi_jjcode"), true);
			setInpuType(findViewWithTag("gufenrg_shenshi_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"), 1, "");
			tempView = findViewWithTag("gufenrg_shenshi_stockcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 4253:// 网下股票认购-委托
			setInpuType(findViewWithTag("stockrg_jjcode"), true);
			setInpuType(findViewWithTag("stockrg_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("stockrg_gdcode"), 1, "");

			tempView = findViewWithTag("stockrg_stockcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 4257:// 沪市股票认购-委托
			setInpuType(findViewWithTag("stockrg_hushi_jjcode"), true);
			setInpuType(findViewWithTag("stockrg_hushi_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"), 1, "");

			tempView = findViewWithTag("stockrg_hushi_stockcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 4261:// 深市认购撤单-委托
			setInpuType(findViewWithTag("stockrg_withdraw_shenshi_rgcount"),
					false);
			tempView = findViewWithTag("stockrg_withdraw_shenshi_jjcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 4266:// 股票认购撤单-委托
			setInpuType(findViewWithTag("stockrg_withdraw_rgcount"), false);
			tempView = findViewWithTag("stockrg_withdraw_jjcode");
			if (tempView != null) {
				tempView.setOnClickListener(pViewClkLis);
			}
			break;
		case 14014:// ETF申购-委托
			setInpuType(findViewWithTag("etf_shengou_jjcode"), true);
			setInpuType(findViewWithTag("etf_shengou_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"), 1, "");
			break;
		case 14015:// ETF赎回-委托
			setInpuType(findViewWithTag("etf_shuhui_jjcode"), true);
			setInpuType(findViewWithTag("etf_shuhui_rgcount"), false);
			DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"), 1, "");
			break;
		default:
			break;
		}
	}

	private void setInpuType(View editview, boolean isTextChange) {
		// Views that are not EditText, including null, are left alone. The input type allows
		// digits and a decimal point, and with isTextChange the field also triggers code queries
		// through SetTextChange.
		if (editview == null || !(editview instanceof EditText)) {
			return;
		}
		((EditText) editview).setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		if (isTextChange) {
			SetTextChange((EditText) editview);// 设置代码输入changel
		}
	}

	@Override
	public void setTitle() {
		// Each listed page type sets its title; other types keep whatever pageInfo.m_sTitle held,
		// and setSelfTitle applies it in both cases.
		switch (pageInfo.m_nPageType) {
		case 4252:// 网下现金认购-委托
			pageInfo.m_sTitle = "网下现金认购";
			break;
		case 4265:// 现金认购撤单-委托
			pageInfo.m_sTitle = "现金认购撤单";
			break;
		case 4256:// 跨市现金认购-委托
			pageInfo.m_sTitle = "跨市现金认购";
			break;
		case 4258:// 深市股份认购
			pageInfo.m_sTitle = "深市股份认购";
			break;
		case 4253:// 网下股票认购-委托
			pageInfo.m_sTitle = "网下股票认购";
			break;
		case 4257:// 沪市股票认购
			pageInfo.m_sTitle = "沪市股票认购";
			break;
		case 4259:// 沪市认购撤单
			pageInfo.m_sTitle = "沪市认购撤单";
			break;
		case 4261:// 深市认购撤单-委托
			pageInfo.m_sTitle = "深市认购撤单";
			break;
		case 4266:// 股票认购撤单-委托
			pageInfo.m_sTitle = "股票认购撤单";
			break;
		case 14014:// ETF申购-委托
			pageInfo.m_sTitle = "ETF申购";
			break;
		case 14015:// ETF赎回-委托
			pageInfo.m_sTitle = "ETF赎回";
			break;
		default:
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	// 基金代码根据内容变化自动请求，资金股票等信息
	private void SetTextChange(EditText editText) {
		// Queries as soon as the text has six or more characters and differs from m_sCurFundCode.
		// Example: typing 12345 sends nothing, and the sixth digit making 123456 stores it, closes
		// the keyboard and runs the field's type 1 action. Deleting the last digit and typing 6
		// again gives 123456, which equals the cached code, so nothing is sent. RefreshLayout runs
		// on every change.
		final EditText edit = editText;
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = edit.getText().toString();

				if (text.length() >= 6 && !text.equals(m_sCurFundCode)) {
					// 该基金代码有变
					m_sCurFundCode = text;
					record.CloseSysKeyBoard();
					DoThingWithViewTag(edit, 1, "");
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

	// nDoType=1 发送请求或设置事件
	// nDoType=2 设置显示数据
	// 根据tag对应特定的数据处理，数据处理类型由nDoType控制

	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// Central dispatch by view tag. Type 1 acts: code tags store the tag and query, pick-list
		// tags show the cached list or query it when empty, and spinner tags attach the account
		// listener. Type 2 displays: most tags put setValue into the view, spinner tags ignore it
		// and refill from the account list, and stockrg_jjcode shows m_sCurFundCode instead. A
		// null view or an empty tag does nothing.
		if (view != null) {
			String viewTag = (String) view.getTag();
			if (!Pub.IsStringEmpty(viewTag)) {
				if (viewTag.equals("moneryrg_jjcode")) {// 网下现金认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_keyongzijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_gdcode")) {
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							// Adapter entries are slot 0 of every account row in list order, so
							// spinner positions match list indexes and the item listener can use
							// the position directly.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item")); // 改变spinner样式
							// 设置下拉样式
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);

							// This spinner, the cross-market one and the two ETF ones write the
							// maximum quantity right after filling; the other shareholder spinners
							// do not.
							if (m_nSelAccountList >= 0
									&& m_nSelAccountList < m_AyAccountListData
											.size()) {
								DoThingWithViewTag(
										findViewWithTag("moneyrg_rgmax"),
										2,
										m_AyAccountListData
												.get(m_nSelAccountList)[2]);
							}
						}
					}
				} else if (viewTag.equals("moneyrg_rgmax")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_rgcount")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_jjcode")) {// 网下股票认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						// Unlike the other type 2 tags, this one shows m_sCurFundCode and ignores
						// setValue.
						TztDealSysView.setText(this, viewTag, m_sCurFundCode);
					}
				} else if (viewTag.equals("stockrg_gdcode")) {
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item")); // 改变spinner样式
							// 设置下拉样式
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);
						}
					}
				} else if (viewTag.equals("stockrg_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_keyongzijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_stockcode")) {
					// Pick-list fields query only while the list is empty. Once loaded, later
					// clicks reuse the list until a new query replaces it, and the first reply
					// opens the dialog through doDealAfterGetData.
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("成份股代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_cancount")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneryrg_withdraw_jjcode")) {
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("ETF代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}

					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneryrg_kuashi_jjcode")) {// 跨市现金认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_kuashi_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_kuashi_keyongzijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_kuashi_gdcode")) {
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item")); // 改变spinner样式
							// 设置下拉样式
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);

							if (m_nSelAccountList >= 0
									&& m_nSelAccountList < m_AyAccountListData
											.size()) {
								DoThingWithViewTag(
										findViewWithTag("moneyrg_kuashi_rgmax"),
										2,
										m_AyAccountListData
												.get(m_nSelAccountList)[2]);
							}
						}
					}
				} else if (viewTag.equals("moneyrg_kuashi_rgmax")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_hushi_jjcode")) {// 沪市股票认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_hushi_gdcode")) {// 沪市股票认购-股东代码
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item"));
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);
						}
					}
				} else if (viewTag.equals("stockrg_hushi_stockcode")) {// 沪市股票认购-成份股代码
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("成份股代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_hushi_jjname")) {// 沪市股票认购-基金名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_hushi_keyongzijin")) {// 沪市股票认购-可用资金
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_hushi_cancount")) {// 沪市股票认购-可认购数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_jjcode")) {// 深市股份认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_jjname")) {// 深市股份认购-基金名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_keyongzijin")) {// 深市股份认购-可用资金
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_gdcode")) {// 深市股份认购-股东代码
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item"));
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);
						}
					}
				} else if (viewTag.equals("stockrg_withdraw_jjcode")) {
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("ETF代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}

				} else if (viewTag.equals("stockrg_withdraw_gdcode")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_stockcode")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_stockname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_kechecount")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneryrg_withdraw_jjcode")) {
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("ETF代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}

					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_withdraw_gdcode")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_withdraw_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("moneyrg_withdraw_kechecount")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_jjcode")) {// 深市股份认购-基金代码
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_rgcount")) {// 深市股份认购-认购数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_gdcode")) {// 深市股份认购-股东代码
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item"));
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);
						}
					}
				} else if (viewTag.equals("gufenrg_shenshi_stockcode")) {// 深市股份认购-成份股代码
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("成份股代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_cancount")) {// 深市股份认购-可认购数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("gufenrg_shenshi_stockgd")) {// 深市股份认购-成份股股东代码
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_rgcount")) {// 深市认购撤单-委托数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_jjcode")) {// 深市认购撤单-基金代码
					if (nDoType == 1) {
						if (m_AyStockCodeDataList != null
								&& m_AyStockCodeDataList.size() > 0) {
							showDialogWithCanDoFund("ETF代码");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_gdcode")) {// 深市认购撤单-股东代码
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_jjname")) {// 深市认购撤单-基金名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_stockcode")) {// 深市认购撤单-成份股代码
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_stockname")) {// 深市认购撤单-成份股名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("stockrg_withdraw_shenshi_kechecount")) {// 深市认购撤单-可撤单数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shengou_jjcode")) {// ETF申购
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						// The tag is stored before the checks, so it is set even when the code is
						// empty or shorter than six characters and no query goes out; six is the
						// same threshold the text watcher uses.
						if (Pub.IsStringEmpty(m_sCurFundCode)) {
							return;
						}
						if (m_sCurFundCode.length() >= 6) {
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shengou_gdcode")) {// ETF申购-账号
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item"));
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);

							if (m_nSelAccountList >= 0
									&& m_nSelAccountList < m_AyAccountListData
											.size()) {
								DoThingWithViewTag(
										findViewWithTag("etf_shengou_rgmax"),
										2,
										m_AyAccountListData
												.get(m_nSelAccountList)[2]);
							}

						}
					}
				} else if (viewTag.equals("etf_shengou_jjname")) {// ETF申购-基金名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shengou_keyongzijin")) {// ETF申购-可用资金
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shengou_rgmax")) {// ETF申购-可申购数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shengou_rgcount")) {// ETF申购-数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shuhui_jjcode")) {// ETF赎回
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						if (Pub.IsStringEmpty(m_sCurFundCode)) {
							return;
						}
						if (m_sCurFundCode.length() >= 6) {
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shuhui_gdcode")) {// ETF赎回-账号
					if (nDoType == 1) {
						if (view instanceof Spinner) {
							((Spinner) view)
									.setOnItemSelectedListener(pSpinnerItemSelLis);// 设置选中事件
						}
					} else if (nDoType == 2) {
						if (m_AyAccountListData != null
								&& m_AyAccountListData.size() > 0
								&& view instanceof Spinner) {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getContext(), Pub.getLayoutID(
											getContext(),
											"tzt_simple_spinner_item"));
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							for (int i = 0; i < m_AyAccountListData.size(); i++) {
								String strData = m_AyAccountListData.get(i)[0];
								adapter.add(strData);
							}
							((Spinner) view).setAdapter(adapter);
							((Spinner) view).setSelection(m_nSelAccountList);

							if (m_nSelAccountList >= 0
									&& m_nSelAccountList < m_AyAccountListData
											.size()) {
								DoThingWithViewTag(
										findViewWithTag("etf_shuhui_rgmax"),
										2,
										m_AyAccountListData
												.get(m_nSelAccountList)[2]);
							}
						}
					}
				} else if (viewTag.equals("etf_shuhui_jjname")) {// ETF赎回-基金名称
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shuhui_keyongzijin")) {// ETF赎回-可用资金
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shuhui_rgmax")) {// ETF赎回-可赎回数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("etf_shuhui_rgcount")) {// ETF赎回-数量
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}
			}
		}
	}

	// 根据传入参数填充ETF代码、名称、数量等

	@Override
	public void SetReqStockCode() {
		// Prefills the three withdrawal pages from parameters read with Pub.GetParam. The account
		// type is kept in m_sFundAccountType, which SetEtf_RenGouCommit sends when no withdrawable
		// row is selected. Pages 4261 and 4266 also fill component code and name.
		switch (pageInfo.m_nPageType) {
		case 4265:// 现金认购撤单-委托
			// These tags take the plain setText branch of DoThingWithViewTag, so each value is
			// shown as given.
			DoThingWithViewTag(
					findViewWithTag("moneryrg_withdraw_jjcode"),
					2,
					Pub.GetParam("PARAM_STOCKCODE", true));
			DoThingWithViewTag(
					findViewWithTag("moneyrg_withdraw_gdcode"),
					2,
					Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));
			DoThingWithViewTag(
					findViewWithTag("moneyrg_withdraw_jjname"),
					2,
					Pub.GetParam("PARAM_TRADE_FUND_NAME", true));
			DoThingWithViewTag(
					findViewWithTag("moneyrg_withdraw_kechecount"),
					2,
					Pub.GetParam("PARAM_JIJIN_COUNT", true));
			// Stored rather than displayed; it is read only as the account type fallback on
			// submit.
			m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI",
					true);
			break;
		case 4261:// 深市认购撤单-委托
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_jjcode"),
					2,
					Pub.GetParam("PARAM_STOCKCODE", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_gdcode"),
					2,
					Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_jjname"),
					2,
					Pub.GetParam("PARAM_TRADE_FUND_NAME", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_stockcode"),
					2,
					Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_stockname"),
					2,
					Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_shenshi_kechecount"),
					2,
					Pub.GetParam("PARAM_JIJIN_COUNT", true));
			m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI",
					true);
			break;
		case 4266:// 股票认购撤单-委托
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_jjcode"),
					2,
					Pub.GetParam("PARAM_STOCKCODE", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_gdcode"),
					2,
					Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_jjname"),
					2,
					Pub.GetParam("PARAM_TRADE_FUND_NAME", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_stockcode"),
					2,
					Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_stockname"),
					2,
					Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
			DoThingWithViewTag(
					findViewWithTag("stockrg_withdraw_kechecount"),
					2,
					Pub.GetParam("PARAM_JIJIN_COUNT", true));
			m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI",
					true);
			break;
		default:
			break;
		}

	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {

	}

	// 清除交易数据

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// Resets the six cached trade strings; getEntrust calls it after an ETF order reply. The
		// account and row lists and their selections stay as they were. Clearing m_sCurFundCode
		// means the same code typed again passes the text watcher's comparison and triggers a new
		// query.
		m_sCurFundCode = ""; // 当前基金代码
		m_sCurFundName = ""; // 当前基金名称
		m_sCurCanUseMoney = ""; // 当前可用资金
		m_sCurVolmue = ""; // 当前委托数量
		m_sCurStockCode = "";
		m_sCurCanUseVolmue = "";

		return true;
	}
}
