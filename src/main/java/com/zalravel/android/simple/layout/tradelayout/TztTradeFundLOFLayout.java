/*
 * Runs the fund split and merge trade screen for page type 2621. onInit builds the views and wires
 * their listeners. Typing a full six-character code, or tapping the product field, makes createReq
 * send a query chosen by m_sReqTypeWithViewTag: 151 for the code, or 117/137 for the product list.
 * setData fills each outgoing request and getData parses answers into shared fields (product list,
 * account table, available quantity); doDealAfterGetData then writes those fields into the views
 * or opens a choice dialog. The toolbar button runs GoToFundTrade, which opens a confirmation
 * dialog; accepting it sends 633 or 632 through createReqFundTrade, and ClearTradeData resets the
 * state afterwards.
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
 * setData builds each outgoing request and getData consumes its answer, both keyed on req.action.
 */
public class TztTradeFundLOFLayout extends LayoutBase implements TradeInterface {

	private TextView m_TopLabelTextView;

	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	/**
	 * Filled from column 2 of the first account row in a 150/151 answer and shown in
	 * gl_lof_keyongshuliang.
	 */
	public String m_sKeYongShuLiang = "";
	/**
	 * Tells DealDialogAction what a 936 choice dialog listed: 0 for product codes, 1 for
	 * shareholder accounts.
	 */
	public int m_nShowDialogType = 0;
	
	private String m_sChiCangL = "";
	private String m_sContactID = "0";
	
	/**
	 * Code in the gl_lof_jjcode field, kept in step by the text watcher and sent as StockCode by
	 * every request builder.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Besides an answer's Price, this holds the share amount entered in gl_lof_jine, which
	 * setHeBin_ChaiFen sends as Volume.
	 */
	private String m_sCurPrice = "";
	private String m_sCurStockName = "";
	
	/**
	 * Holds column 0 of each m_aAccount row, the strings offered in the account dialog.
	 */
	private LinkedList<String> m_AyAccountList = new LinkedList<String>();
	/**
	 * Account rows from a 150/151 answer: column 0 is sent as WTAccount, column 1 as
	 * WTAccountType, and column 2 of row 0 is the available quantity.
	 */
	public String[][] m_aAccount;
	
	/**
	 * Tag of the view that started the last query. It picks the request in createReq and the
	 * follow-up in doDealAfterGetData; empty means none.
	 */
	private String m_sReqTypeWithViewTag = "";
	
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Each entry is {code, name} from a 117/137 answer, indexed by m_nSelCanDoFundCodeIndex.
	 */
	private LinkedList<String[]> m_AyCanDoFundCodeList = new LinkedList<String[]>();
	
	private int m_nSelCaoZhuoTypeIndex = -1;
	/**
	 * Spinner options split from a map value on "|". Index 0 or 1 picks both the share label and
	 * the trade action.
	 */
	private ArrayList<String> m_AyCaoZhuoType = new ArrayList<String>();
	
	/**
	 * Type 1 on gl_lof_kerengou stores the tag and queries the product list.
	 */
	private OnClickListener pViewClkLis = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(v, 1, "");
			}
		}
	};

	/**
	 * Type 3 on gl_lof_zhanghao opens the account choice dialog.
	 */
	private OnClickListener pViewZhangHao = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(v, 3, "");
			}
		}
	};
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (adapterView != null) {
				// An out-of-range position keeps the old index, but the label is still refreshed
				// below.
				if(position >= 0 && m_AyCaoZhuoType != null && position < m_AyCaoZhuoType.size())
				{
					m_nSelCaoZhuoTypeIndex = position;
				}
				DoThingWithViewTag(adapterView, 1, "");
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	

	/**
	 * setTitle runs before onInit because onInit uses pageInfo.m_sTitle for the top label.
	 */
	public TztTradeFundLOFLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, true);
		this.setGravity(Gravity.LEFT);
		this.pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/**
	 * m_bHaveSending lets SetReqErrorMsg know a request went out. Example: tag gl_lof_kerengou
	 * with QuanShangID 1202 sends 117, and any other ID sends 137. Any tag other than the two
	 * below sends nothing.
	 */
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if(m_sReqTypeWithViewTag.equals("gl_lof_jjcode")){
			req = new Req(151, 1, this);//查询可申购数量
		}
		else if (m_sReqTypeWithViewTag.equals("gl_lof_kerengou")) {
			if (Rc.cfg.QuanShangID == 1202) {
				req = new Req(117, 1, this);
			}else {
				req = new Req(137, 1, this);
			}
		}
		
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Actions with no case here skip parsing but still reach dealAfterGetData, initData and
	 * repaint. An initData failure is printed and swallowed, so the repaint still happens.
	 */
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 150:
		case 151:
			getQueryBuyNum(req);
			break;
		case 632:		// 基金拆分合并
		case 633:
			getHeBin_ChaiFen(req);
			break;
		case 117:
		case 137:
			getQueryStock(req);
			break;
		}

		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * Each builder shown fills fields on req itself and returns null, so no prebuilt packet is
	 * returned. Unknown actions also return null.
	 */
	public byte[] setData(Req req) throws Exception {
		byte[] nPack = null;

		switch (req.action) {
		case 150:
		case 151:
			nPack = setQueryBuyNum(req);
			break;
		case 632:			// 基金拆分合并
		case 633:
			nPack = setHeBin_ChaiFen(req);
			break;
		case 117:
		case 137:
			nPack = setQuery(req);
			break;
		}

		return nPack;
	}
	
	/**
	 * Code and name columns come from answer indexes, with JJDMIndex as fallback for the code. The
	 * number of rows passed to parseDealInfo is the count of character 10 in the grid.
	 */
	private boolean getQueryStock(Req req) throws Exception {
		int stockIndex = req.Ans.GetInt("StockIndex", -1);
		if(stockIndex < 0)
			stockIndex = req.Ans.GetInt("JJDMIndex", -1);
		int stocknameIndex = req.Ans.GetInt("jjmcindex", -1);
		req.Ans.GetInt("maxcount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int num = Req.CharCount(tempString, 10);
			String[][] pDealData = Req.parseDealInfo(tempString, num);
			if (pDealData != null && pDealData.length > 0) {
				String[] pTempData = null;
				String sJJDMStr = "";
				String s = "";
				// The list is cleared only when the grid parses to rows. A missing or empty grid
				// leaves the previous products in place.
				m_AyCanDoFundCodeList.clear();
				m_nSelCanDoFundCodeIndex = 0;
				for (int i = 0; i < pDealData.length; i++) {
					pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0) {
						if (stockIndex >= 0 && stockIndex < pTempData.length) {
							sJJDMStr = pTempData[stockIndex];
							s = "";
							// The name is read only when the name index lies inside the row. Otherwise
							// the entry is stored with an empty name.
							if(stocknameIndex >= 0 && stocknameIndex < pTempData.length)
								s = pTempData[stocknameIndex];
							if (Pub.IsStringEmpty(sJJDMStr)) {
								sJJDMStr = "";
							}
							// Rows whose code cell contains either of these texts are not kept as
							// products.
							if (sJJDMStr.indexOf("处理成功") < 0 && sJJDMStr.indexOf("查无记录") < 0)
								m_AyCanDoFundCodeList.add(new String[]{sJJDMStr, s});
						}
					}
				}
				// This message appears only when rows arrived but none were kept.
				if(m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
				{
					String strMsg = "查无产品!";
					startDialog(941, record.m_sDialogTitle, strMsg, 3);
				}
			}
		}
		return true;
	}
	
	// 合并拆分
	protected boolean getHeBin_ChaiFen(Req req) throws Exception
	{
		// Clear type 2 resets the screen before the answer's message is shown in dialog 937.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	/**
	 * Name, code and price are taken from the answer only when present; the name also needs to be
	 * non-empty. Accounts are read only when MaxCount > 0, with rows counted by character 13. For
	 * example, a two-row grid gives two account strings, and the available quantity comes from the
	 * first row.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception {
		String tempString = req.Ans.GetString("BankLsh");
		tempString = req.Ans.GetString("Title");
		if (!Pub.IsStringEmpty(tempString)) {
			m_sCurStockName = tempString;
		}
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null) {
			m_sCurFundCode = tempString;
		}
		tempString = req.Ans.GetString("Price");
		if (tempString != null) {
			m_sCurPrice = tempString;
		}
		tempString = req.Ans.GetString("buysell");
		int nmaxCount = req.Ans.GetInt("MaxCount");
		if (nmaxCount > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				int num = Req.CharCount(tempString, 13);
				m_aAccount = Req.parseDealInfo(tempString, num);
				m_AyAccountList.clear();
				for(int i = 0; i < m_aAccount.length; i++)
					m_AyAccountList.add(m_aAccount[i][0]);
				// Row 0 is the account doDealAfterGetData shows first, so this quantity belongs to
				// the displayed account.
				m_sKeYongShuLiang = m_aAccount[0][2];
				// Only action 150 reads ChiCangL; other actions blank it.
				if (req.action == 150) {
					String strLead = req.Ans.GetString("Lead");
					if (Pub.IsStringEmpty(strLead)) {

					}
					m_sChiCangL = req.Ans.GetString("ChiCangL");
					if (Pub.IsStringEmpty(m_sChiCangL)) {
						m_sChiCangL = "";
					}
				} else {
					m_sChiCangL = "";
				}
			}
		}
		return true;
	}

	/**
	 * Asks for up to 100 rows from position 1 for the current code. Exceptions are logged and not
	 * rethrown, so the request still goes out with whatever fields were set.
	 */
	protected byte[] setQueryBuyNum(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "1");
			// Action 150 also sets the contact ID to "1" and clears the held amount before sending
			// it.
			if (req.action == 150) {
				m_sContactID = "1";
				m_sChiCangL = "";
				req.SetString("CommBatchEntrustInfo", m_sContactID);
			}

			// direction is added only when all three conditions hold: counter type 2, action 150
			// and QuanShangID 3800.
			if (Rc.cfg.m_nGuiTaiType == 2 
					&& req.action == 150 && Rc.cfg.QuanShangID == 3800) {
				req.SetString("direction", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Product list query: up to 1000 rows from position 1.
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	// 基金拆分合并操作
	protected byte[] setHeBin_ChaiFen(Req req) throws Exception 
	{
		try {
			req.addFunction();
			req.SetString("Account", Rc.curAccount.account);
			req.SetString("WTAccountType", m_aAccount[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_aAccount[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);
					
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * For 150/151 on page 2621, the name, the first account and the available quantity are written
	 * to their views.
	 */
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		if (nAction == 150 || nAction == 151) {
			switch (pageInfo.m_nPageType) {
			case 2621:
				DoThingWithViewTag(findViewWithTag("gl_lof_jjname"), 2, m_sCurStockName);
				// The account list is only filled when the answer's MaxCount > 0. An empty list
				// leaves the account field blank.
				DoThingWithViewTag(findViewWithTag("gl_lof_zhanghao"), 2,
						m_AyAccountList.size() > 0 ? m_AyAccountList.get(0) : "");
				DoThingWithViewTag(findViewWithTag("gl_lof_keyongshuliang"), 2, m_sKeYongShuLiang);
				break;
			default:
				break;
			}
		} 
		else {
			// An empty tag, as left by ClearTradeData, blanks the name, account, code and share
			// fields.
			if (m_sReqTypeWithViewTag.equals("")) {
				DoThingWithViewTag(findViewWithTag("gl_lof_jjname"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_zhanghao"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_jjcode"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_jine"), 2, "");
			}
			else if (m_sReqTypeWithViewTag.equals("gl_lof_kerengou")){
				// The product choice dialog returns through DealDialogAction as action 936 with
				// type 0.
				showDialogWithCanDoFund("货币基金", 0);
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
			else if (m_sReqTypeWithViewTag.equals("")) {
			}
		}
	}

	/**
	 * Dialog 941 only shows messages, so it needs no follow-up. For 936, KeyCode is the chosen
	 * row. KeyCode 23 on the confirmation dialog, whose action is the page type, sends the trade.
	 */
	public void DealDialogAction(int nAction, int KeyCode, String url) {
		if(nAction == 941){
			return;
		}else if(nAction == 936){
			if(m_nShowDialogType == 0)
			{
				m_nSelCanDoFundCodeIndex = KeyCode;
				// nAllChange 1 also copies the chosen product code into m_sCurFundCode and the
				// code field.
				setCanDoFundData(1);
			}else if(m_nShowDialogType == 1){
				m_nSelectIndex1 = KeyCode;
				// nAllChange 0 changes only the account field and leaves the code alone.
				setCanDoFundData(0, m_AyAccountList);
			}
		}else if (KeyCode == 23){
			switch(nAction){
			case 2621:
				createReqFundTrade();
				break;
			}
		}
	}
	
	/**
	 * No request goes out while the account table is null, which is the case before a 150/151
	 * answer with accounts and after ClearTradeData.
	 */
	public void createReqFundTrade() {
		m_bHaveSending = true;
		int ReqAction = 0;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 2621:
			// Spinner position 0 (分拆, its share label "拆分份额") sends 633 and position 1 (合并)
			// sends 632, the split and merge actions of TztTradeFundPanHouLayout.
			if(m_nSelCaoZhuoTypeIndex == 0)
			{
				ReqAction = 633;
			}else if(m_nSelCaoZhuoTypeIndex == 1)
			{
				ReqAction = 632;
			}
			if (m_aAccount == null)
				break;
			req = new Req(ReqAction, 1, this);
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * A negative error number clears the screen and shows dialog 938. Other errors go to
	 * showErrorMessage.
	 */
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(msg)) {
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				this.startDialog(938, "", msg, 3);
			} else {
				showErrorMessage(msg, nModel);
			}
		}
	}

	public void SetReqDwRect(String[][] DwRect, int select, int index) {

	}

	public void createJyRefreshReq(boolean IsBg) {

	}
	
	/**
	 * Shows the code at m_nSelCanDoFundCodeIndex in gl_lof_kerengou and takes its name into
	 * m_sCurStockName. An empty list blanks the field.
	 */
	public void setCanDoFundData(int nAllChange)
	{
		View canDoView = null;//gl_lof_kerengou
		View codeView = null;//gl_lof_jjcode
		switch (pageInfo.m_nPageType) {
		case 2621:
			canDoView = findViewWithTag("gl_lof_kerengou");
			codeView = findViewWithTag("gl_lof_jjcode");
			break;
		default:
			break;
		}
		
		if(canDoView != null)
		{
			if(canDoView instanceof TextView)
			{
				if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
				{
					String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex)[0];
					m_sCurStockName = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex)[1];
					if(strData == null)
						strData = "";
					DoThingWithViewTag(canDoView, 2, strData);		// 货币基金
					if(nAllChange == 1){
						m_sCurFundCode = strData;
						DoThingWithViewTag(codeView, 2, strData);	// 基金代码
					}
				}else
				{
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
		}
	}
	
	/**
	 * Writes the account at m_nSelectIndex1 into gl_lof_zhanghao, or blanks it when the list is
	 * empty.
	 */
	public void setCanDoFundData(int nAllChange, LinkedList<String> listString)
	{
		View canDoView = null;//gl_lof_zhanghao
		View codeView = null;//gl_lof_jjcode
		switch (pageInfo.m_nPageType) {
		case 2621:
			canDoView = findViewWithTag("gl_lof_zhanghao");
			codeView = findViewWithTag("gl_lof_jjcode");
			break;
		default:
			break;
		}
		if(canDoView != null)
		{
			if(canDoView instanceof TextView)
			{
				if (listString != null && listString.size() > 0) {
					String strData = listString.get(m_nSelectIndex1);
					if (strData == null)
						strData = "";
					DoThingWithViewTag(canDoView, 2, strData);
					if (nAllChange == 1) {
						m_sCurFundCode = strData;
						DoThingWithViewTag(codeView, 2, strData);
					}
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
		}
	}
	
	/**
	 * Nothing opens when the product list is empty. Otherwise dialog 936 lists the codes only.
	 */
	private void showDialogWithCanDoFund(String promt, int dialogType)
	{
		m_nShowDialogType = dialogType;
		
		if(promt == null)
			promt = "";
		
		if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
		{
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for(int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
				pArray[i] = m_AyCanDoFundCodeList.get(i)[0];
			
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}
	
	/**
	 * Same dialog built from the given strings, used for the account list with type 1.
	 */
	private void showDialogWithCanDoFund(String promt, LinkedList<String> listString, int dialogType)
	{
		m_nShowDialogType = dialogType;
		
		if(promt == null)
			promt = "";
		
		if(listString != null && listString.size() > 0)
		{
			String[] pArray = new String[listString.size()];
			for(int i = 0; i < listString.size(); i++)
				pArray[i] = listString.get(i);
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}

	/**
	 * After the base work, the query for the current tag is sent again.
	 */
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	/**
	 * Button action 1104 starts the trade confirmation. All other actions go to the base class.
	 */
	public void onbtnClicked(Button button)
	{
		switch(button.m_nAcrion)
		{
		case 1104:
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * Example: code "123456" passes IsNumLetter, the label becomes "份额", and a share of "abc"
	 * fails IsFloatFormat, so the user is asked for 份额. The confirmation dialog uses the page type
	 * as its action, which DealDialogAction matches on KeyCode 23.
	 */
	public void GoToFundTrade()
	{
		if(Pub.IsStringEmpty(m_sCurFundCode))
		{
			this.startDialog(941, record.m_sDialogTitle, 
					"请输入LOF基金代码!", 3);
			return;
		}
		String strJJPirce = "";
		String strJJCode = "";
		String strJJName = "";
		String strJJJinELable = "";
		switch (pageInfo.m_nPageType) {
		case 2621:			// 拆分合并
			strJJCode = TztDealSysView.getText(this, "gl_lof_jjcode");
			strJJPirce = TztDealSysView.getText(this, "gl_lof_jine");
			strJJName = TztDealSysView.getText(this, "gl_lof_jjname");
			strJJJinELable = "基金代码";
			if(Pub.IsNumLetter(strJJCode))
			{
				strJJJinELable = "份额";
				if (Pub.IsFloatFormat(strJJPirce, true)) {
					
				}else 
				{
					startDialog(941, record.m_sDialogTitle, 
							"请输入" + strJJJinELable, 3);
					return;
				}
			}else 
			{	
				startDialog(941, record.m_sDialogTitle, 
						"请输入" + strJJJinELable, 3);
				return;
			}
			break;
		default:
			break;
		}
		String msg = "LOF基金代码：" + strJJCode + "\r\nLOF基金名称：" + strJJName + "\r\n" +
				strJJJinELable + "：" + strJJPirce + "\r\n是否同意发出该笔委托?";
		
		// The entered share is kept here because setHeBin_ChaiFen sends m_sCurPrice as Volume.
		if(!Pub.IsStringEmpty(strJJPirce))
			m_sCurPrice = strJJPirce;
		
		startDialog(pageInfo.m_nPageType, "", msg, 0);
	}

	public void onInit() {
		removeAllViews();
		// The top label is built only when not running on a phone.
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(this.pageInfo.m_sTitle);
		if (m_TopLabelTextView != null) addView(m_TopLabelTextView);
		// The views must exist before setDoSomeThingWithPageType looks them up by tag, and the
		// toolbar is added last.
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, this.record);
		
		setDoSomeThingWithPageType();
		
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	/**
	 * Prefills the code field from the shared PARAM_STOCKCODE value.
	 */
	public void SetReqStockCode() {
		EditText tmp = null;
		switch (pageInfo.m_nPageType) {
		case 2621:
			tmp = (EditText) findViewWithTag("gl_lof_jjcode");
			break;
		default:
			break;
		}
		if (tmp != null) 
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
	}
	
	private void setDoSomeThingWithPageType()
	{
		switch (pageInfo.m_nPageType) {
		case 2621:			// 拆分合并
			Pub.split(TztDealSysView.getMapValue("tzttrade_gl_lof_caozhuo"), "|", m_AyCaoZhuoType);		//操作类型
			
			View vTuiChuType = findViewWithTag("gl_lof_caozhuotype");
			if (vTuiChuType instanceof Spinner) {
				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
						Rc.m_pActivity,
						Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyCaoZhuoType);
				vTuiChuTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The selection is set before the listener and adapter are attached.
				m_nSelCaoZhuoTypeIndex = 0;
				((Spinner) vTuiChuType).setSelection(m_nSelCaoZhuoTypeIndex);
				((Spinner) vTuiChuType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vTuiChuType).setAdapter(vTuiChuTypeAdapter);
			}
			
			View vKeRenGouFund = findViewWithTag("gl_lof_kerengou"); //货币基金
			if (vKeRenGouFund instanceof TextView) {
				vKeRenGouFund.setOnClickListener(pViewClkLis);
			}
			
			View vTuiChuFund = findViewWithTag("gl_lof_zhanghao"); //股东账号
			if (vTuiChuFund instanceof TextView) {
				vTuiChuFund.setOnClickListener(pViewZhangHao);
			}
			
			View vFundCodeView = findViewWithTag("gl_lof_jjcode"); //基金代码
			if(vFundCodeView instanceof EditText)
			{
				SetTextChange((EditText) vFundCodeView);
				((EditText) vFundCodeView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				SetDefalutKeyMode(true, vFundCodeView); 
				DoThingWithViewTag((EditText) vFundCodeView, 2, "");
			}
			
			View vFundTuiChuJinEView = findViewWithTag("gl_lof_jine"); // 份额
			if (vFundTuiChuJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundTuiChuJinEView);
				DoThingWithViewTag((EditText) vFundTuiChuJinEView, 2, "");
			}
			
			View vFundNameView = findViewWithTag("gl_lof_jjname"); //基金名称
			if(vFundNameView instanceof TextView)
			{
				DoThingWithViewTag((TextView) vFundNameView, 2, "");
			}
			
			View vFundZhuangTaiView = findViewWithTag("gl_lof_zhuangtai"); //基金状态
			if(vFundZhuangTaiView instanceof TextView)
			{
				DoThingWithViewTag((TextView) vFundZhuangTaiView, 2, "");
			}
 			break;
		default:
			break;
		}
	}

	public void setTitle() {
		switch (pageInfo.m_nPageType) {
		case 2621:
			pageInfo.m_sTitle = "基金拆分合并";
			break;
		default:
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	// 增加输入框改变事件
	private void SetTextChange(final EditText editText)
	{
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				m_sCurFundCode = editText.getText().toString();
				if (m_sCurFundCode.length() >= 6) {
					if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType))
					{
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false))
						{
							startDialog(941,
									record.m_sDialogTitle, "请输入正确的示例理财代码!",
									1);
							// An invalid code stops here, before the query and before
							// RefreshLayout.
							return;
						}
					}
					
					if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
					{
						int nPos = -1;
						for(int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
						{
							if(m_AyCanDoFundCodeList.get(i)[0].equals(m_sCurFundCode))
							{
								nPos = i;
								break;
							}
						}
						if(nPos >= 0)
						{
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * nDoType 1 sends a query (code and product tags), 2 sets the view's text, and 3 opens the
	 * account dialog (account tag only). The spinner tag updates the share label for any type.
	 * Untagged views and unlisted tags are ignored.
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		if(view != null)
		{
			String viewTag = (String) view.getTag();
			if(!Pub.IsStringEmpty(viewTag))
			{
				if(viewTag.equals("gl_lof_jjcode")){
					if(nDoType == 1){
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_kerengou")){
					if(nDoType == 1){
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_zhanghao")){
					if(nDoType == 3){
						showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);						
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_jine")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_jjname")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_zhuangtai")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_jinename")){									// 份额/金额标签
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("gl_lof_caozhuotype")){									// 操作类型切换
					String tempString = "";
					// These two QuanShangID values always use a single fixed label. Otherwise the
					// spinner index picks the label, and any other index gives an empty one.
					if(Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801)
					{
						tempString = "委托数量";
					}else {
						switch (m_nSelCaoZhuoTypeIndex) {
						case 0:
							tempString = "拆分份额";
							break;
						case 1:
							tempString = "合并份额";
							break;
						default:
							break;
						}
					}
					
					View vFundJineNameView = findViewWithTag("gl_lof_jinename"); // 变换金额/份额 
					if(vFundJineNameView instanceof TextView)
					{
						DoThingWithViewTag((TextView) vFundJineNameView, 2, tempString);
					}
				}else if(viewTag.equals("gl_lof_keyongshuliang")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}
			}
		}
	}
	
	/**
	 * Resets only when the base class reports a clear. The product list is kept, so the product
	 * dialog still works. The follow-up with action 0 blanks the fields through the empty tag, and
	 * its exceptions are ignored.
	 */
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction){
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol){
			m_sReqTypeWithViewTag = "";
			m_nSelCaoZhuoTypeIndex = 0;
			View vCaoZhuoType = findViewWithTag("gl_lof_caozhuotype");
			if (vCaoZhuoType instanceof Spinner)
				((Spinner) vCaoZhuoType).setSelection(m_nSelCaoZhuoTypeIndex);
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_aAccount = null;
			m_AyAccountList = new LinkedList<String>();
			try {
				dealAfterGetData(new Req(0 , 0,null));
			} catch (Exception e) {
			}
		}
		return bol;
	}

}
