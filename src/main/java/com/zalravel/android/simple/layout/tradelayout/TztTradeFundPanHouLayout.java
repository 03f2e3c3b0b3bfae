/*
 * A screen for splitting or merging fund shares after the close: page type 4652 drives the split
 * widgets and 4653 the merge widgets, and every branch keys on that value. Typing a six-digit code
 * sends action 150, whose reply gives the fund title and the account grid. Filling the account
 * spinner then sends action 6001 for the operable amount. Button 1104 validates the inputs and
 * shows a confirm dialog, and key 23 on that dialog sends 633 (split) or 632 (merge). setData
 * fills each request, getData parses replies into the two lists, and doDealAfterGetData writes
 * them back to the tagged views.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.LinkedList;

public class TztTradeFundPanHouLayout extends LayoutBase {

	/*** 当前正在发送的类型带上要操作的控件的TAG*/
	private String m_sReqTypeWithViewTag = "";
	
	/**
	 * 当前基金代码
	 */
	private String m_sCurFundCode = "";
	
	/**
	 * Built in onInit but only added to the layout when the config is not a phone.
	 */
	private TextView m_TopLabelTextView;

	/**
	 * Index 0 holds the fund title from the 150 reply and index 1 the operable amount from the
	 * 6001 reply; doDealAfterGetData reads these two positions.
	 */
	private LinkedList<String> m_AyFundCodeInfoList = new LinkedList<String>();
	/**
	 * One grid row per shareholder account: [0] is the account shown in the spinner and sent as
	 * the account field, [1] its type. A spinner position is used directly as an index here.
	 */
	private LinkedList<String[]> m_AyFundCodeAccountList = new LinkedList<String[]>();

	/**
	 * The page type is stored before setTitle and onInit because both branch on it; for broker IDs
	 * 1602 and 1502 the body rect is recomputed without the header toolbar.
	 */
	public TztTradeFundPanHouLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v,pBodyRect, nPageType, false);
		//部分券商去掉表头工具栏
		if (Rc.cfg.QuanShangID==1602||Rc.cfg.QuanShangID==1502) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit();
	}
	
	/**
	 * The request action comes from the last stored view tag: code tags map to 150 and amount tags
	 * map to 6001. While m_bHaveSending is true the call does nothing, so a request raised during
	 * an outstanding one is dropped, not queued.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (!m_bHaveSending) {
			Req req = null;
			if (m_sReqTypeWithViewTag.equals("fundpanhou_fenchai_code")) {
				req = new Req(150, 1, this);
			} else if (m_sReqTypeWithViewTag.equals("fundpanhou_fenchai_cancount")) {
				req = new Req(6001, 1, this);
			} else if (m_sReqTypeWithViewTag.equals("fundpanhou_hebing_code")) {
				req = new Req(150, 1, this);
			} else if (m_sReqTypeWithViewTag.equals("fundpanhou_hebing_cancount")) {
				req = new Req(6001, 1, this);
			}
			if (req != null && req.action > 0) {
				req.IsBg = IsBg;
				m_bHaveSending = true;
				req.sendData();
			}
		}
	}

	/**
	 * Each builder only sets named fields on req and returns null; unknown actions also return
	 * null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] bs = null;
		switch (req.action) {			
		case 150:	//分拆合并股票账号请求	
			bs = setStockAccount(req);
			break;
			
		case 6001:	//分拆合并可操作数量	
			bs = setPanHouCanCount(req);
			break;
			
		case 632:	//合并请求
			bs = setPanHouHeBing(req);
			break;
			
		case 633:	//拆分请求
			bs = setPanHouChaiFen(req);
			break;
		default:
			break;
		}
		return bs;
	}
	
	/**
	 * The merge spinner position indexes the account list; -1 or a position past the end leaves
	 * account and type empty, and the request is still built. A failure while setting fields is
	 * printed and swallowed.
	 */
	private byte[] setPanHouHeBing(Req req) throws Exception{
		//合并
		//输入的代码
		String strCode = TztDealSysView.getText(this, "fundpanhou_hebing_code");
		//输入的数量
		String strVolume = TztDealSysView.getText(this, "fundpanhou_hebing_amount");
		//选择的股东代码
		String strWTAccount = "";
		//选择的股东代码类型
		String strWTAccountType = "";
		
		int nSelPos = TztDealSysView.getSpinnerSelPos(this, "fundpanhou_hebing_account");
		if (nSelPos >= 0 && m_AyFundCodeAccountList.size() > 0) {
			if (nSelPos < m_AyFundCodeAccountList.size()) {
				strWTAccount = m_AyFundCodeAccountList.get(nSelPos)[0];
				strWTAccountType = m_AyFundCodeAccountList.get(nSelPos)[1];
			}
		}
		try {

			req.addFunction();

			req.SetString("StockCode", strCode);
    		req.SetString("Volume", strVolume);
    		req.SetString("WtAccount", strWTAccount);
    		req.SetString("WtAccountType", strWTAccountType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same layout as the merge builder, but it reads the split code, amount and spinner.
	 */
	private byte[] setPanHouChaiFen(Req req) throws Exception{
		//拆分
		//输入的代码
		String strCode = TztDealSysView.getText(this, "fundpanhou_fenchai_code");
		//输入的数量
		String strVolume = TztDealSysView.getText(this, "fundpanhou_fenchai_amount");
		//选择的股东代码
		String strWTAccount = "";
		//选择的股东代码类型
		String strWTAccountType = "";
		
		int nSelPos = TztDealSysView.getSpinnerSelPos(this, "fundpanhou_fenchai_account");
		if (nSelPos >= 0 && m_AyFundCodeAccountList.size() > 0) {
			if (nSelPos < m_AyFundCodeAccountList.size()) {
				strWTAccount = m_AyFundCodeAccountList.get(nSelPos)[0];
				strWTAccountType = m_AyFundCodeAccountList.get(nSelPos)[1];
			}
		}
		try {

			req.addFunction();

			req.SetString("StockCode", strCode);
    		req.SetString("Volume", strVolume);
    		req.SetString("WtAccount", strWTAccount);
    		req.SetString("WtAccountType", strWTAccountType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * The fund code sent is m_sCurFundCode, captured when six digits were typed, not the current
	 * text. Pages other than 4652/4653 keep position -1, so the account fields go out empty and no
	 * DIRECTION is set. Example: a split page on broker 1400 sends DIRECTION 85, and other brokers
	 * send 47.
	 */
	private byte[] setPanHouCanCount(Req req) throws Exception {
		
		String strWTAccount = "";
		String strWTAccountType = "";
		
		int nSelPos = -1;
		switch (pageInfo.m_nPageType) 
		{
		case 4652:	//盘后分拆
			nSelPos = TztDealSysView.getSpinnerSelPos(this, "fundpanhou_fenchai_account");
			break;
		case 4653:	//盘后合并
			nSelPos = TztDealSysView.getSpinnerSelPos(this, "fundpanhou_hebing_account");
			break;
		default:
			break;
		}	
		
		if (nSelPos >= 0 && m_AyFundCodeAccountList != null && m_AyFundCodeAccountList.size() > 0) {
			if (nSelPos < m_AyFundCodeAccountList.size()) {
				strWTAccount = m_AyFundCodeAccountList.get(nSelPos)[0];
				strWTAccountType = m_AyFundCodeAccountList.get(nSelPos)[1];
			}
		}
		try {

			req.addFunction();

			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("WTACCOUNT", strWTAccount);
    		req.SetString("WTACCOUNTTYPE", strWTAccountType);
    		
    		if (pageInfo.m_nPageType == 4652) {
    			if (Rc.cfg.QuanShangID==1400) {
    				req.SetString("DIRECTION", "85");
				}else {
				
    				req.SetString("DIRECTION", "47");
				}
			} else if (pageInfo.m_nPageType == 4653) {
				if (Rc.cfg.QuanShangID==1400) {
					req.SetString("DIRECTION", "86");
				}else {
					req.SetString("DIRECTION", "48");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Asks for up to 100 rows from position 1 for the current fund code. Only counter type 2 with
	 * broker 3800 adds direction 1.
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		
		try {

			req.addFunction();

			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			
			if (Rc.cfg.m_nGuiTaiType == 2
					&& req.action == 150) {
				switch (Rc.cfg.QuanShangID) {
				case 3800:
					req.SetString("direction", "1");
					break;
				default:
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Order per reply: parse by action, run the base error handling, rebuild data (failures
	 * logged, not thrown), then repaint. The method is synchronized, so two replies cannot
	 * interleave on the two lists.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 6001:
			getPanHouCanCount(req);
			break;
			
		case 150:
			getStockAccount(req);
			break;
			
		case 632:
		case 633:
			getConfirmInfo(req);
			break;
		default:
			break;
		}
		//处理错误信息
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
	 * A reply to 632 or 633 that carries a message and an error number of zero or more shows it in
	 * dialog 941; the result is always true.
	 */
	public boolean getConfirmInfo(Req req) throws Exception {		
		if (req.errorNo >= 0 && !Pub.IsStringEmpty(req.errorMsg)) {      																
			startDialog(941, "提示信息", req.errorMsg, 1);
		}	
		return true;
	}
	
	/**
	 * 收到盘后分拆、盘后合并的返回（可操作份数）
	 */
	private boolean getPanHouCanCount(Req req) throws Exception {
		// The amount field name depends on the page, and other pages read an empty key. The list
		// is forced to [title, amount]: ["A"] becomes ["A", "1000"], and ["A", "500"] is trimmed
		// to ["A"] and then appended to. An empty answer stores the error number as text in slot
		// 1.
		String tempString = "";
		
		switch (pageInfo.m_nPageType) {
		case 4652:
			tempString = "Split_amount";
			break;
			
		case 4653:
			tempString = "Merge_amount";
			break;
			
		default:
			break;
		}
		if (m_AyFundCodeInfoList.size() <= 0) {
			m_AyFundCodeInfoList.add("");
		}
		while (m_AyFundCodeInfoList.size() > 1) {
			m_AyFundCodeInfoList.removeLast();
		}
		tempString = req.Ans.GetString(tempString);
		m_AyFundCodeInfoList.add(Pub.IsStringEmpty(tempString) ? ("" + req.errorNo) : tempString);
		
		return true;
	}
	
	/**
	 * The title is stored before the code check, so a reply for a code other than m_sCurFundCode
	 * still updates the name and then returns false without touching the accounts. A zero MaxCount
	 * or a missing Grid returns true and keeps the old account rows.
	 */
	private boolean getStockAccount(Req req) throws Exception {
		
		m_AyFundCodeInfoList.clear();
		String tempString = req.Ans.GetString("Title");
		//基金名称
		if (tempString != null) {
			m_AyFundCodeInfoList.add(tempString);
		} else {
			m_AyFundCodeInfoList.add("");
		}
		tempString = req.Ans.GetString("StockCode");
		tempString = Pub.IsStringEmpty(tempString) ? "" : tempString;
		
		if (!tempString.equals(m_sCurFundCode)) {
			return false;
		}
		int num = 0;
		tempString = req.Ans.GetString("Price");
		
		num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			return true;
		}
		
		tempString = req.Ans.GetString("Grid");
		if (tempString == null) {
			return true;
		}		
		// The number of character-13 (carriage return) separators in the grid text is passed as
		// the row count.
		num = Req.CharCount(tempString, 13);
		
		String[][] strGridData = Req.parseDealInfo(tempString, num);
		if (strGridData != null && strGridData.length > 0) {
			
			// Cleared only after a non-empty parse, and rows that are null or have no columns are
			// skipped.
			m_AyFundCodeAccountList.clear();
			
			String[] strData = null;
			for (int i = 0; i < strGridData.length; i++) {
				strData = strGridData[i];
				if (strData != null && strData.length > 0) {					
					m_AyFundCodeAccountList.add(strData);
				}
			}
			tempString= req.Ans.GetString("CommBatchEntrustInfo");
			tempString= req.Ans.GetString("BankMoney");
			tempString= req.Ans.GetString("StockKind");
			tempString = req.Ans.GetString("BankVolume");
			return true;
		}
		
		return false;
	}
	
	/**
	 * For 150, the name is shown and the account spinner is rebuilt from the list; rebuilding it
	 * chains into a 6001 request. For 6001 the amount is shown only once slot 1 exists. After a
	 * 633 or 632 reply, the amount input is cleared.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		
		int nAction = req.action;
		if (nAction == 150) {   //查询股东账号
			if (m_AyFundCodeInfoList.size() > 0) {
				switch (pageInfo.m_nPageType) {
				case 4652:	//盘后分拆
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_name"), 2, m_AyFundCodeInfoList.get(0));
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_account"), 2, "");
					break;
					
				case 4653:	//盘后合并
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_name"), 2, m_AyFundCodeInfoList.get(0));
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_account"), 2, "");
					break;
				default:
					break;
				}
			}
		} else if (nAction == 6001) { //可操作数量
			if (m_AyFundCodeInfoList.size() > 1) {
				switch (pageInfo.m_nPageType) {
				case 4652:	//盘后分拆
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 2, m_AyFundCodeInfoList.get(1));
					break;
					
				case 4653:	//盘后合并
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 2, m_AyFundCodeInfoList.get(1));
					break;
				default:
					break;
				}
			}
		} else if (nAction == 633) {
			DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_amount"), 2, "");
		} else if (nAction == 632) {
			DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_amount"), 2, "");
		}
	}
	
	/**
	 * Button 1112 resets the current page. Clearing the code field fires the text watcher, but an
	 * empty text is not six characters, so nothing is sent. The spinner is rebuilt empty, and the
	 * amount query is skipped because the account list is empty.
	 */
	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1104: //委托
			OnCheckConfirm();
			break;
		case 1112:
			switch (pageInfo.m_nPageType) {
			case 4652:	//盘后分拆
				m_nSelectIndex1 = 0;
				m_AyFundCodeAccountList.clear();
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_account"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_amount"), 2, "");
				break;
				
			case 4653:	//盘后合并
				m_nSelectIndex1 = 0;
				m_AyFundCodeAccountList.clear();
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_account"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_amount"), 2, "");
				break;
			default:
				break;
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	
	/**
	 * 弹出拆分或合并的确认对话框
	 */
	private void OnCheckConfirm() {
		
		// The dialog id is the page type so DealDialogAction can route the confirmation. An empty
		// message means a check failed and has already shown its own 941 dialog.
		String strMsg = "";
		switch (pageInfo.m_nPageType) {
		case 4652:	//盘后分拆
			strMsg = OnCheckFenChaiInfo();
			break;
			
		case 4653:	//盘后合并
			strMsg = OnCheckHeBingInfo();
			break;
		default:
			break;
		}
		if (!Pub.IsStringEmpty(strMsg)) {
			startDialog(pageInfo.m_nPageType, "提示信息",
					strMsg, 0);
		}
	}
	
	/**
	 * Checks run in order: code of exactly six characters, a non-empty account, then a non-empty
	 * positive amount. The first failure shows dialog 941 and returns "". The name is optional.
	 * Example: code "123456", account filled, amount "0" gives 0 <= 0, so the error dialog opens
	 * and "" is returned.
	 */
	public String OnCheckFenChaiInfo() {
		String strRetMsg = "基金分拆:" + "\r\n";
		// 基金代码
		String strData = TztDealSysView.getText(this, "fundpanhou_fenchai_code");
		if (Pub.IsStringEmpty(strData) || strData.length() != 6) {
			strRetMsg = "";
			startDialog(941, "提示信息", "请输入基金代码", 3);
		} else {
			strRetMsg += "基金代码:" + strData + "\r\n";
			
			// 基金名称
			strData = TztDealSysView.getText(this, "fundpanhou_fenchai_name");
			if (Pub.IsStringEmpty(strData)) {
				strData = "";
			}
			strRetMsg += "基金名称:" + strData + "\r\n";
			
			// 股东代码
			strData = TztDealSysView.getText(this, "fundpanhou_fenchai_account");
			if (Pub.IsStringEmpty(strData)) {
				strRetMsg = "";
				startDialog(941, "提示信息", "请选择股东账号", 3);
			} else {
				strRetMsg += "股东账号:" + strData + "\r\n";
				
				//拆分数量
				strData = TztDealSysView.getText(this, "fundpanhou_fenchai_amount");
				int dData = Pub.parseInt(strData);
				if (Pub.IsStringEmpty(strData)) {
					strRetMsg = "";
					startDialog(941, "提示信息", "请输入分拆数量", 3);
				} else if (dData <= 0) {
					strRetMsg = "";
					startDialog(941, "提示信息", "您输入的分拆数量有误", 3);
				} else {
					strRetMsg += "分拆数量:" + strData + "\r\n";
				}
			}
		}
		
		return strRetMsg;
	}
	
	/**
	 * Mirrors the split check using the merge widgets and merge wording.
	 */
	public String OnCheckHeBingInfo() {
		String strRetMsg = "基金合并:" + "\r\n";
		// 基金代码
		String strData = TztDealSysView.getText(this, "fundpanhou_hebing_code");
		if (Pub.IsStringEmpty(strData) || strData.length() != 6) {
			strRetMsg = "";
			startDialog(941, "提示信息", "请输入基金代码", 3);
		} else {
			strRetMsg += "基金代码:" + strData + "\r\n";
			
			// 基金名称
			strData = TztDealSysView.getText(this, "fundpanhou_hebing_name");
			if (Pub.IsStringEmpty(strData)) {
				strData = "";
			}
			strRetMsg += "基金名称:" + strData + "\r\n";
			
			// 股东代码
			strData = TztDealSysView.getText(this, "fundpanhou_hebing_account");
			if (Pub.IsStringEmpty(strData)) {
				strRetMsg = "";
				startDialog(941, "提示信息", "请选择股东账号", 3);
			} else {
				strRetMsg += "股东账号:" + strData + "\r\n";
				
				//合并数量
				strData = TztDealSysView.getText(this, "fundpanhou_hebing_amount");
				int dData = Pub.parseInt(strData);
				if (Pub.IsStringEmpty(strData)) {
					strRetMsg = "";
					startDialog(941, "提示信息", "请输入合并数量", 3);
				} else if (dData <= 0) {
					strRetMsg = "";
					startDialog(941, "提示信息", "您输入的合并数量有误", 3);
				} else {
					strRetMsg += "合并数量:" + strData + "\r\n";
				}
			}
		}
		
		return strRetMsg;
	}
	
	/**
	 * Only key code 23 acts. The dialog ids 4652 and 4653 come from OnCheckConfirm, so 941 message
	 * dialogs fall through with no effect.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nKeyCode == 23) {
			switch (nAction) {
			case 4652:	//盘后分拆
				onSendDataFenChai();
				break;
			case 4653:	//盘后合并
				onSendDataHeBing();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 发送盘后分拆请求
	 */
	public void onSendDataFenChai() {
		// Sent directly rather than through createReq, so the m_bHaveSending guard is not
		// consulted here; the fields are filled later by setData for action 633.
		Req req = new Req(633, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * 发送盘后合并请求
	 */
	public void onSendDataHeBing() {
		// Merge counterpart of the split sender, action 632.
		Req req = new Req(632, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * The views are built from config for the page type before the code-field watcher is attached;
	 * the attach step looks the field up by tag and would find nothing earlier.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		
		m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		if (!Rc.cfg.IsPhone) {
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		setDoSomeThingWithPageType();
		setToolBar();
	}
	
	/**
	 * Broker 3800 gets the toolbar set with the extra clear entry, and every other broker gets the
	 * plain one.
	 */
	@Override
	public void setToolBar() {
		String temp ;
		switch (Rc.cfg.QuanShangID) {
		case 3800:
			temp="commonyesclean";
			break;

		default:
			temp="commonyes";
			break;
		}
		TztDealSysView.OnInitToolBar(this, temp, 3);
	}
	
	/**
	 * Mode -1 of DoThingWithViewTag registers the text watcher on the page's code field; other
	 * page types attach none.
	 */
	private void setDoSomeThingWithPageType() {
		switch (pageInfo.m_nPageType) {
		case 4652:	//盘后分拆
			DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_code"), -1, "");	//基金代码增加监听事件
			break;
			
		case 4653:	//盘后合并
			DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_code"), -1, "");	//基金代码增加监听事件
			break;
		default:
			break;
		}
	}

	/**
	 * A non-empty PARAM_TITLE overrides the defaults by page type; types without a default keep
	 * whatever GetParam returned.
	 */
	@Override
	public void setTitle() {

		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
			case 4652:	//盘后分拆
				pageInfo.m_sTitle = "基金拆分";
				break;
				
			case 4653:	//盘后合并
				pageInfo.m_sTitle = "基金合并";
				break;
			case 12725:
				pageInfo.m_sTitle = "实时货币基金认购";
				break;
			case 12726:
				pageInfo.m_sTitle = "实时货币基金申购";
				break;
			case 12727:
				pageInfo.m_sTitle = "实时货币基金赎回";
				break;
				
			default:
				break;
			}
		}
		setSelfTitle();
	}
	
	/**
	 * Pushes the resolved title to the base layout with empty secondary texts.
	 */
	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle,"","");
	}
	
	/**
	 * 给TztEditText增加事件响应
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		//为编辑框增加监听事件
		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 信息加载
				if (edittext != null) {
					String strCode =edittext.getText().toString();
					// Fires on every change, including text set by code. Only an exact length of 6
					// triggers mode 1, which stores the code and sends action 150; typing a
					// seventh character or deleting one sends nothing.
					if (strCode != null && strCode.length() == 6) {
						 DoThingWithViewTag(edittext, 1, "");
					}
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
	
	/**
	 * 整合所有控件的tag事件以及动作
	 * @param nDoType :-1 增加监听事件 1 获取数据填写相关信息 2设置数据
	 * @param setValue
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// nDoType -1 attaches the code watcher, 1 starts a request for that tag, and 2 writes
		// setValue into the view. A null view, which findViewWithTag gives for the other page's
		// tags, returns at once.
		if(view == null) {
			return;
		}
		String viewTag = (String)view.getTag();
		if(!Pub.IsStringEmpty(viewTag)) {
			if (viewTag.equals("fundpanhou_fenchai_code")) {		//盘后分拆基金代码
				if (nDoType == -1 && view instanceof tztEditText) {
					SetTextChanged(((tztEditText)view));	//注册监听事件
				} else if (nDoType == 1) {
					m_sCurFundCode = TztDealSysView.getText(this, viewTag);
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_fenchai_account")) {	//盘后分拆股东代码
				if (nDoType == 2 && view instanceof tztSpinner) {
					// Mode 2 on the account spinner ignores setValue and fills entries from column
					// 0 of the account list. It selects the first entry and then requests the
					// operable amount, so a spinner fill is always followed by a 6001 attempt.
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (m_AyFundCodeAccountList.size() > 0) {
						for (int i = 0; i < m_AyFundCodeAccountList.size(); i++) {
							arrayAdapter.add(m_AyFundCodeAccountList.get(i)[0]);
						}
					}
					((tztSpinner)view).setAdapter(arrayAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mAccountSelLis);
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 1, ""); //设置可操作数量
				}
			} else if (viewTag.equals("fundpanhou_fenchai_name")) {//基金名称
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_fenchai_cancount")) {//盘后分拆可操作数量
				if (nDoType == 1) {
					// An amount query needs at least one account row; with none the tag is not
					// stored and nothing is sent.
					if (m_AyFundCodeAccountList.size() > 0) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
				
			} else if (viewTag.equals("fundpanhou_fenchai_amount")) {//盘后分拆输入框
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_hebing_code")) {		//盘后合并基金代码
				if (nDoType == -1 && view instanceof tztEditText) {
					SetTextChanged(((tztEditText)view));	//注册监听事件
				} else if (nDoType == 1) {
					m_sCurFundCode = TztDealSysView.getText(this, viewTag);
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_hebing_account")) {	//盘后合并股东代码
				if (nDoType == 2 && view instanceof tztSpinner) {
					// Same spinner rebuild as the split branch, ending with a merge amount
					// request.
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (m_AyFundCodeAccountList.size() > 0) {
						for (int i = 0; i < m_AyFundCodeAccountList.size(); i++) {
							arrayAdapter.add(m_AyFundCodeAccountList.get(i)[0]);
						}
					}
					((tztSpinner)view).setAdapter(arrayAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mAccountSelLis);
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 1, "");
				}
			} else if (viewTag.equals("fundpanhou_hebing_name")) {	//基金名称
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_hebing_cancount")) {//盘后合并可操作数量
				if (nDoType == 1) {
					if (m_AyFundCodeAccountList.size() > 0) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("fundpanhou_hebing_amount")) { //盘后合并输入框
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			}
		}
	}
	
	/**股东代码的对应Spinner事件响应*/
	private AdapterView.OnItemSelectedListener mAccountSelLis = new AdapterView.OnItemSelectedListener() {

		// One listener serves both spinners and triggers both amount tags. The tag missing from
		// the current page gives a null view and is skipped, so only one 6001 request is
		// attempted.
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (arg0 != null) {
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 1, ""); //设置可操作数量
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 1, ""); //设置可操作数量
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	};
}
