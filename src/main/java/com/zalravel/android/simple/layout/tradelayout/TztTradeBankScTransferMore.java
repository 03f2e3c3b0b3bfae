/*
 * Runs four bank-transfer pages on one layout, chosen by page type: funds in (2135), funds out
 * (2136), bank balance (2138) and fund allocation (2140). onInit builds the views for the page,
 * and its per-page setup fires the first query through createReq: 340 for the bank account list,
 * or 194 for available money on the allocation page. getData parses each answer's grid into the
 * shared pInfoList tables. doDealAfterGetData then refills spinners, account fields and amounts
 * through DoThingWithViewTag, which finds views by their tag strings. Spinner listeners chain
 * currency to bank to account, amount and password boxes. Confirming validates the page into a
 * summary dialog; accepting it sends a 344, 345 or 346 request that setData fills from the views
 * and pInfoList.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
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
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztDealSysView;

public class TztTradeBankScTransferMore extends LayoutBase {
	
	/**
	 * Lookup tables built from query answers: currency names to codes, banks, fund accounts,
	 * available amounts and password flags. It stays null until the first 340 or 194 answer is
	 * parsed, so the view fillers in DoThingWithViewTag check it for null before reading it.
	 */
	private TztDealBankSAndScMoney pInfoList;
	private TextView m_TopLabelTextView;
	/**
	 * Tag of the view that last asked for a query. createReq picks the request action from it, and
	 * doDealAfterGetData clears it once a 340 or 194 answer arrives. An empty or unknown tag makes
	 * createReq build no request.
	 */
	private String m_sReqTypeWithViewTag = "";
	//2140页面并且柜台类型为0或2时，走分配收益的处理
	boolean bDeal340AllocateGuiTai2;

	public TztTradeBankScTransferMore(Activity Activity, View view,
			int nPageType, CRect pBodyRect) {
		super(Activity, view, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		// The page type is stored before setTitle and onInit because both switch on it. The
		// allocation flag below is also set before onInit, because onInit's per-page setup already
		// calls createReq, which reads that flag.
		pageInfo.m_nPageType = nPageType;
		if(Rc.cfg.QuanShangID==1602)
		{
			// The body rect is replaced by the one setHaveNotToolBar returns, so later layout for
			// QuanShangID 1602 uses the area without a toolbar.
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);//去掉工具条
		}
		// In allocation mode createReq also sends a background 340 query, and both parsers merge
		// into pInfoList instead of replacing it. getSearchAvailableMoney also keeps currency
		// codes that are already stored.
		if((Rc.cfg.m_nGuiTaiType==2||Rc.cfg.m_nGuiTaiType==0)&&pageInfo.m_nPageType==2140)
			bDeal340AllocateGuiTai2=true;
		setTitle();
		onInit();
	}
	
	/**
	 * Sends at most one query while m_bHaveSending is set. The flag is raised here before building
	 * the request, and nothing in this method lowers it. The three transfer and balance currency
	 * tags map to action 340. The funds-out amount tag and the allocation currency tag map to 194.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		if(!m_bHaveSending){
			m_bHaveSending = true;
			Req req = null;
			// Tag comparisons run in order, and the first match fixes the action.
			if(m_sReqTypeWithViewTag.equals("trade_bank2scmore_currencytype"))
				req = new Req(340, 1, this);
			else if(m_sReqTypeWithViewTag.equals("trade_sc2bankmore_currencytype"))
				req = new Req(340, 1, this);
			else if(m_sReqTypeWithViewTag.equals("trade_bankbalance_currencytype"))
				req = new Req(340, 1, this);
			else if(m_sReqTypeWithViewTag.equals("trade_sc2bankmore_kequjine"))
				req = new Req(194, 1, this);
			else if(m_sReqTypeWithViewTag.equals("trade_zj2zj_currencytype"))
			{
				// In allocation mode the 340 query goes out in the background before the 194
				// query. Both parses keep an existing pInfoList in this mode, so the list holds
				// the data of both answers whichever arrives last.
				if(bDeal340AllocateGuiTai2)//分配收益新协议查询币种调340取币种列表
				{
					Req bgReq = new Req(340, 1, this);
					if (null != bgReq){
						// The extra 340 is always sent as background, whatever IsBg the caller
						// passed for the main 194 request.
						bgReq.IsBg = true;
						bgReq.sendData();
					}
				}
				req = new Req(194, 1, this);
			}
			// For an unmatched tag req stays null and nothing is sent, while the flag raised above
			// stays set.
			if (null != req){
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}
	
	/**
	 * Handles every answer. An error opens a dialog; a successful 194 or 340 answer is parsed into
	 * pInfoList. Both outcomes then run dealAfterGetData, initData and repaint in that order.
	 * Being synchronized, the background 340 answer and the 194 answer of allocation mode are
	 * handled one after the other, so their parses never overlap on pInfoList.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if(!Pub.IsStringEmpty(req.errorMsg)) {
			//资金调拨、银行余额出错时，提示下面加多一句
			if(2140==pageInfo.m_nPageType||2138==pageInfo.m_nPageType)
	        {
	        	// For QuanShangID 3800 on the allocation and balance pages, a line pointing the
	        	// user to the transfer log menu is appended to the server's error text.
	        	if(Rc.cfg.QuanShangID==3800)
	        	{
	        		req.errorMsg += "\r\n请前往调拨流水菜单查看";
	        	}
	        }
			
			// Errors on the three submit actions open a dialog with the action as its ID and type
			// 1. Every other error, including failed queries, uses dialog 938 with type 3. When
			// the 344 or 345 dialog returns action 23, DealDialogAction sends the 194 or 340 query
			// again.
			switch (req.action) {
			
			case 344:
			case 345:
			case 346:
				startDialog(req.action, "", req.errorMsg, 1);
				break;
			default:
			{
				startDialog(938, "", req.errorMsg, 3);
			}
				break;
			}
			
		}else {
        	switch(req.action){
        	case 194:
        	{
        		getSearchAvailableMoney(req);
        	    break;
        	}
        	case 340:
        	{
        		// The layout is refreshed and the thread sleeps 500 ms before the 340 grid is
        		// parsed. An interrupt is swallowed and parsing still follows. The sleep happens
        		// while this object's lock is held, so any other answer waits as well.
        		try {
					RefreshLayout();
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
        		getBackTransferSecuritSearch(req);
        		break;
        	}
        	default:
        		break;
    	    }
		}//end if else
		// Runs for error and success answers alike, before the views are rebuilt by initData.
		dealAfterGetData(req);
        try {
        	// A failure in initData is printed and dropped, so repaint still runs.
        	initData();
        } catch (Exception e) {
        	/*捕获初始化界面的错误*/
    		System.out.println("initData Error");
    		e.printStackTrace();
        }
        repaint();
	}
	/**
	 * 解析银行账户查询的应答，把各结点内容放入结构里
	 * @return
	 * @throws Exception
	 */
	public boolean getBackTransferSecuritSearch(Req req)  throws Exception {
        // Parses a 340 answer. The Grid text is split into rows at 0x0a bytes; row 0 holds the
        // headers, so data rows start at index 1. A missing Grid returns false and leaves
        // pInfoList untouched.
        String tempString = req.Ans.GetString("Grid");
        if(tempString == null){
        	return false;
        }
        // The newline count minus one, then plus one again when parsing. For example, a grid
        // holding 3 newline bytes gives nMaxCount 2, and parseDealInfo is passed 3.
        int nMaxCount = Req.CharCount(tempString, (byte)0x0a)-1;
        String pDwRect[][] = Req.parseDealInfo(tempString, nMaxCount+1);
        
        // Column positions come from the answer itself. Each key has an alternate that is tried
        // when the first is missing, meaning below zero, or exactly -1 for the bank index.
        int nCurrencyIndex = req.Ans.GetInt("currencyindex", -1);
        if (nCurrencyIndex < 0){
        	nCurrencyIndex = req.Ans.GetInt("moneynameIndex", -1);
        }
        
        int nCurrencyCodeIndex  = req.Ans.GetInt("currencycodeindex", -1);
        if (nCurrencyCodeIndex < 0){
        	nCurrencyCodeIndex = req.Ans.GetInt("moneytypeIndex", -1);
        }
        
        int nBankIndex = req.Ans.GetInt("bankindex", -1);
        if (nBankIndex == -1)
			nBankIndex = req.Ans.GetInt("bankcodeindex", -1);
        
        int nBankNameIndex = req.Ans.GetInt("banknameindex", -1); 
        int nFundAccountIndex  = req.Ans.GetInt("fundaccountindex", -1); 
        int nUsableIndex = req.Ans.GetInt("usableindex", 0);
        // The password flag column is optional and stays -1 when absent.
        int nPasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1); 
        // Every index except the password one must be present. Otherwise the method returns false,
        // and any earlier pInfoList is kept as it was.
        if(!(nCurrencyIndex >= 0 && nCurrencyCodeIndex >= 0 &&nBankIndex>=0 && nBankNameIndex >=0 &&nFundAccountIndex >= 0&&nUsableIndex >= 0))  
    		return false;
        
        if(!bDeal340AllocateGuiTai2||pInfoList==null)
        	pInfoList=new TztDealBankSAndScMoney();
    	for (int i = 1; i < pDwRect.length; i++) {
    		String strData[] = pDwRect[i];
    		if (strData == null || strData.length <= 0)
    			continue;
    		
    		int nCount = strData.length;
			// Rows too short for any used index are skipped. When the password index is -1, its
			// part of the check is always true.
			if (nCurrencyIndex < nCount && nCurrencyCodeIndex < nCount && nBankIndex < nCount && nBankNameIndex < nCount
					&& nPasswordIdentifyIndex < nCount && nFundAccountIndex < nCount&&nUsableIndex < nCount) {
				// The password flag cell is rewritten in place before being stored. For
				// QuanShangID 2300, 2301, 2302, 2800 and 2801, "1" becomes "235" and "0" becomes
				// "2", and other values are kept. 1200 always stores "235" and 3800 always stores
				// "123456". DoThingWithViewTag later hands these strings to IsShowPwd to decide
				// which password boxes appear.
				if(nPasswordIdentifyIndex >= 0 && (Rc.cfg.QuanShangID==2300||Rc.cfg.QuanShangID==2301||Rc.cfg.QuanShangID==2302
						||Rc.cfg.QuanShangID==2800||Rc.cfg.QuanShangID==2801))
				{
					if(strData[nPasswordIdentifyIndex].equals("1"))
					{
						strData[nPasswordIdentifyIndex]="235";
					}
					else if(strData[nPasswordIdentifyIndex].equals("0"))
					{
						strData[nPasswordIdentifyIndex]="2";
					}
				}
				else if(nPasswordIdentifyIndex >= 0 && Rc.cfg.QuanShangID==1200)
				{
					strData[nPasswordIdentifyIndex]="235";
				}
				
				else if(nPasswordIdentifyIndex >= 0 && Rc.cfg.QuanShangID==3800)
				{
					strData[nPasswordIdentifyIndex]="123456";
				}
				// Normal mode fills every table. Keys are either the bank name or the currency
				// name joined directly to the bank name; for example, currency "A" and bank "B"
				// give "AB". Lookups later rebuild that same key from the current spinner texts.
				// With no password column the flag defaults to "235".
				if(!bDeal340AllocateGuiTai2)
				{
					pInfoList.AddBankNameToFundAccount(strData[nBankNameIndex], strData[nFundAccountIndex]);
					pInfoList.AddCurrency(strData[nCurrencyIndex], strData[nCurrencyCodeIndex]);
					pInfoList.AddBankInfo(strData[nBankNameIndex], strData[nBankIndex]);
					pInfoList.AddCurrencyToBank(strData[nCurrencyIndex], strData[nBankNameIndex]);
					pInfoList.AddCurrencyBankToFundAccount(
							strData[nCurrencyIndex] + strData[nBankNameIndex],
							strData[nFundAccountIndex]);
					pInfoList.AddCurrencyBankToPwdFlag(
							strData[nCurrencyIndex] + strData[nBankNameIndex],
							(nPasswordIdentifyIndex==-1)?"235":strData[nPasswordIdentifyIndex]);
				}
				else//ND2.0只用到资金账户到银行名称，币种
				{
					// Allocation mode stores only the fund-account-to-bank-name map and the
					// currency codes. getSearchAvailableMoney uses that map to name banks when its
					// own bank-name column is missing.
					pInfoList.AddFundAccountToBankName(strData[nFundAccountIndex], strData[nBankNameIndex]);
					pInfoList.AddCurrency(strData[nCurrencyIndex], strData[nCurrencyCodeIndex]);
				}
			}
    	}
    	return true;
	}

	/**
	 * <p>Title: getSearchAvailableMoney</p>
	 * <p>Description: 得到资金余额的返回，把各结点内容放入结构里</p>
	 * @return
	 * @throws Exception
	 */
	public boolean getSearchAvailableMoney(Req req)  throws Exception {
        // Overwritten below by the newline count of the Grid, so the answer's own MaxCount never
        // takes effect.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        
        String tempString = req.Ans.GetString("Grid");
        
        // A missing or empty Grid counts as success: the method returns true and leaves pInfoList
        // as it was.
        if (null == tempString || tempString.length() <= 0){//可用金额Grid为空
        	return true;
        }
        
        nMaxCount = Req.CharCount(tempString, (byte)0x0a)-1;
        String pDwRect[][] = Req.parseDealInfo(tempString, nMaxCount+1);
        int nUsableIndex = 0;
        // Key order depends on the page. The allocation page prefers UsableIndex, the other pages
        // prefer availableindex, and each falls back to the other key.
        if(pageInfo.m_nPageType == 2140)//调拨功能 可用余额为UsableIndex
        {
        	nUsableIndex = req.Ans.GetInt("UsableIndex", -1);
        	if (nUsableIndex < 0){
            	nUsableIndex = req.Ans.GetInt("availableindex", -1);
            }
        }
        else
        {
        	nUsableIndex = req.Ans.GetInt("availableindex", -1);
        	if (nUsableIndex < 0){
            	nUsableIndex = req.Ans.GetInt("UsableIndex", -1);
            }
        }
       
        
        boolean bBankNameIndexError = false;
        int nFundAccountIndex  = req.Ans.GetInt("fundaccountindex", -1); 
        int nBankNameIndex = req.Ans.GetInt("banknameindex", -1); 
        // Without banknameindex, the FundAccountIndex column is used in its place. The flag then
        // makes each row look its bank name up from pInfoList by fund account, and falls back to
        // the raw cell if the lookup is empty.
        if(nBankNameIndex < 0){
        	//banknameindex缺失时取FundAccountIndex
        	nBankNameIndex= req.Ans.GetInt("FundAccountIndex", -1); 
        	bBankNameIndexError = true;
        }
        // The bank code column is optional; bank info is only added when it is present.
        int nBankCodeIndex = req.Ans.GetInt("bankcodeIndex", -1);
        int nCurrencyIndex  = req.Ans.GetInt("currencyindex", -1); 
        if (nCurrencyIndex < 0){
        	nCurrencyIndex = req.Ans.GetInt("moneynameIndex", -1);
        }
        int nCurrencyCodeIndex  = req.Ans.GetInt("currencycodeindex", -1);
        if (nCurrencyCodeIndex < 0){
        	nCurrencyCodeIndex = req.Ans.GetInt("moneytypeIndex", -1);
        }
        
        // A grid of exactly two rows whose header row has a single column is shown in dialog 941
        // as "header,value". Parsing then continues as usual.
        if(null != pDwRect && 2 == pDwRect.length){
        	String[] nameArray = pDwRect[0];
        	String[] valArray = pDwRect[1];
        	if(1 == nameArray.length){
        		startDialog(941, "", nameArray[0]+","+valArray[0], 3);
        	}
        }
        //如果有一个为负数
        if(!(nUsableIndex >= 0 && nBankNameIndex >= 0 && nCurrencyIndex >= 0 && nFundAccountIndex >= 0 && nCurrencyCodeIndex >= 0))  
    		return false;
    	// In allocation mode, data an earlier 340 answer stored here is kept. In every other mode,
    	// the list is rebuilt from this answer alone.
    	if(!bDeal340AllocateGuiTai2||pInfoList==null)
    		pInfoList=new TztDealBankSAndScMoney();
    	// Row 0 is the header row, so data starts at row 1, as in the 340 parser.
    	for (int i = 1; i < pDwRect.length; i++) {
    		String strData[] = pDwRect[i];
    		if (strData == null || strData.length <= 0)
    			continue;
    		int nCount = strData.length;
    		// Rows too short for any of the five required indexes are skipped.
    		if (nUsableIndex < nCount && nFundAccountIndex < nCount && nBankNameIndex < nCount
					&& nCurrencyIndex < nCount && nCurrencyCodeIndex < nCount) {
    			
    			String name = "";
    			if(bBankNameIndexError){
    				name = pInfoList.getFundAccountToBankName(strData[nFundAccountIndex]);
    			}else{
    				name = strData[nBankNameIndex];
    			}
    			if(Pub.IsStringEmpty(name)){
    				name = strData[nBankNameIndex];
    			}
    			
    			// The available amount is keyed by currency name plus the resolved bank name. That
    			// is the same key shape the 340 parser uses, so the bank listener's currency+bank
    			// lookup finds it.
    			pInfoList.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+name, strData[nUsableIndex]);
				// In allocation mode a currency code that is already stored, for example by the
				// 340 answer, is not overwritten. Outside that mode every row writes its code.
				if(!bDeal340AllocateGuiTai2||Pub.IsStringEmpty(pInfoList.getCurrencyCode(strData[nCurrencyIndex])))
				{
					pInfoList.AddCurrency(strData[nCurrencyIndex], strData[nCurrencyCodeIndex]); 
				}
    			if(nBankCodeIndex >= 0)
    				pInfoList.AddBankInfo(name, strData[nBankCodeIndex]);
				pInfoList.AddCurrencyToBank(strData[nCurrencyIndex], name);
				pInfoList.AddCurrencyBankToFundAccount(
						strData[nCurrencyIndex] + name,
						strData[nFundAccountIndex]); 
			}
    	}
    	return true;
	}

   
	@Override
	public void SetReqErrorMsg(String errorMsg, int nErrorMsgType, Req req) {
		super.SetReqErrorMsg(errorMsg, nErrorMsgType, req);
	}
	
	/**
	 * Fills the outgoing request according to its action. Each builder writes its fields onto req
	 * and returns null, so this method returns null for every action, including unknown ones.
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		byte[] pSendData = null;
		switch(req.action)
		{
		case 194:
			pSendData = setSearchAvailableMoney(req);
			break;
		case 340:
			pSendData = setMultBackTransferSecuritSearch(req);
			break;
		case 344:
			pSendData = setMultMoneyAllocate(req);
			break;
		case 345:
			pSendData = setMultBackTransferSecurit(req);
			break;
		case 346:
			pSendData = setBankBalance(req);
			break;
		default:
			break;
		}
		return pSendData;
	}
	
	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception 
	{
		// Any exception while filling fields is logged and not rethrown; this holds for all five
		// builders.
		try {
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	//上送转账金额，2013协议下另送转出、转入资金账号和币种
	private byte[] setMultMoneyAllocate(Req req) throws Exception 
	{
		// The transfer amount is always sent. The 2013 protocol adds the source and destination
		// fund accounts and a currency code.
		try {
			req.addFunction();
			req.SetString("BankVolume", TztDealSysView.getText(this, "trade_zj2zj_transfermoney"));//转账金额
			
			if(Rc.m_bProtocol2013)
			{
				req.SetString("OUTFUNDACCOUNT", TztDealSysView
								.getText(this, "trade_zj2zj_banktofundaccount"));//转出资金账号

				req.SetString("INFUNDACCOUNT", TztDealSysView
						.getText(this, "trade_zj2zj_zhuanrufundaccount"));//转入资金账号

				// The code is looked up from the first non-empty currency view text, so pInfoList
				// must already hold that currency's code.
				req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setMultBackTransferSecurit(Req req) throws Exception 
	{
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strBankDire = "";
		String strBankVolume = "";
		String strFundAccount = "";
		String strMoneyType = "";
		// Only pages 2135 and 2136 fill these values. They differ in which view tags they read and
		// in the direction flag: "0" for funds in, "1" for funds out. On any other page every
		// field is sent as an empty string.
		switch(pageInfo.m_nPageType)
		{
		case 2135:
			// The bank code is looked up by the bank spinner text. The fund account is looked up
			// by currency name plus bank name, the key the parsers store.
			strBankCode = pInfoList.getBankCode(getBankName());//银行代码
			strBankPwd = TztDealSysView.getText(this, "trade_bank2scmore_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "trade_bank2scmore_zjpwd");
			strBankDire = "0";
			strBankVolume = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
			strFundAccount = pInfoList.getFundAccount(
					getCurrencyName() + getBankName());//资金账户
			strMoneyType = pInfoList.getCurrencyCode(getCurrencyName());//币种分类
			break;
		case 2136:
			strBankCode = pInfoList.getBankCode(getBankName());//银行代码
			strBankPwd = TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd");
			strBankDire = "1";
			strBankVolume = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
			strFundAccount = pInfoList.getFundAccount(
					getCurrencyName() + getBankName());//资金账户
			strMoneyType = pInfoList.getCurrencyCode(getCurrencyName());//币种分类
			break;
		default:
			break;
		}
		
		try {
			req.addFunction();
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("FetchPassword", strFundPwd);
			req.SetString("BankDirection", strBankDire);
			req.SetString("BankVolume", strBankVolume);
			
			if(Rc.m_bProtocol2013)//2013协议上送资金账户、币种字段
			{
				req.SetString("FUNDACCOUNT", strFundAccount);
				req.SetString("MONEYTYPE", strMoneyType);
			}else{//老协议通过HsString上送
				// The older protocol packs account and currency into one HsString. For example,
				// account "X" and code "Y" give "\r\nFUNDACCOUNT=X\r\nMONEYTYPE=Y\r\n".
				String hsString = "\r\nFUNDACCOUNT=" + strFundAccount +
				"\r\nMONEYTYPE="+strMoneyType + "\r\n";
				req.SetString("HsString", hsString);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setBankBalance(Req req) throws Exception 
	{
		try {
			// Built like the transfer request, but it reads the balance page's password views and
			// sends no amount or direction.
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
			req.SetString("BankIndent", pInfoList.getBankCode(getBankName()));
			req.SetString("BankPassword", TztDealSysView.getText(this, "trade_bankbalance_bankpwd"));
			req.SetString("FetchPassword", TztDealSysView.getText(this, "trade_bankbalance_zjpwd"));
			if(Rc.m_bProtocol2013)//2013协议上送资金账户、币种字段
			{
				req.SetString("FUNDACCOUNT", pInfoList.getFundAccount(getCurrencyName() + getBankName()));
				req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			}else{
				// The older protocol's HsString here carries one more fixed line after the
				// currency line.
				String hsString = "\r\nFUNDACCOUNT=" + pInfoList.getFundAccount(
						getCurrencyName() + getBankName())+
				"\r\nMONEYTYPE="+pInfoList.getCurrencyCode(getCurrencyName()) +
				"\r\n" + "4242575354" + "\r\n";
				req.SetString("HsString", hsString);
			}
			
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSearchAvailableMoney(Req req) throws Exception 
	{
		try {
			// Requests available money rows from position 0, at most 100 of them.
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Reacts by answer action. Tags that are not on the current page resolve to null views,
		// which DoThingWithViewTag ignores, so one list can cover every page.
		int action = req.action;
		if(action == 340){
			// Cleared first, so a later createReq call without a new tag builds nothing. Spinners
			// and account and amount fields are then refilled with type 2, and password boxes
			// re-evaluated with type -1.
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");
			
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");
			
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");
			
			// On the funds-out and allocation pages the amount tags are then run with type -1. For
			// the funds-out tag this records the tag and calls createReq for the 194 query. For
			// the funds-in and balance tags it hides view 3000.
			switch(pageInfo.m_nPageType){
			case 2136:
			case 2140:
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
				break;
			}
		}else if(action == 194){
			// The allocation page refreshes its currency, both bank spinners, both accounts and
			// the amount. Other pages only refresh the amount fields.
			m_sReqTypeWithViewTag = "";
			if(pageInfo.m_nPageType==2140)
			{
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2, "");
			}
			else
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			}
		}else if(action == 345||action == 344||action == 346){
			// After a submit answer, amounts and passwords on every page are cleared, while
			// currency and bank selections stay.
			TztDealSysView.setText(this, "trade_bank2scmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_bank2scmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2scmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			TztDealSysView.setText(this, "trade_zj2zj_transfermoney", "");
		}
	}
	@Override
	public void onInit() {
		// Rebuilds the page from scratch. The top label is made only when not on a phone.
		removeAllViews();
		if(!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		if(null != m_TopLabelTextView)
			addView(m_TopLabelTextView);
		
		// The views for this page type come from TztDealSysView; per-page setup must follow,
		// because it looks them up by tag.
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		
		setDoSomeThingWithPageType();
	}

	protected void setDoSomeThingWithPageType(){
		// Per page, password EditTexts are masked (type 3). The currency tag is run with type 1,
		// which sends that page's first query. Unused fields are hidden with type -1: view 3000 or
		// 4000 for amounts, and 7000 and 8000 for the allocation passwords.
		switch(pageInfo.m_nPageType){
		case 2135:
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"),
					1, "");
			// The bank spinner branch does nothing for type -1. So for QuanShangID 2103 this call
			// only applies the spinner background set at the top of DoThingWithViewTag.
			if(Rc.cfg.QuanShangID==2103){
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"),
					-1, "");
			}
			break;
			
		case 2136:
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"),
					1, "");
			if(Rc.cfg.QuanShangID==2103){
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"),
					-1, "");
			}
			break;
		case 2138:
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"),
					3, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"),
					1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			
			if(Rc.cfg.QuanShangID==2103){
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"),
					-1, "");
			}
			break;
		case 2140:
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"),
					1, "");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_bankpwd"),
					-1, "");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zjpwd"),
					-1, "");
			if(Rc.cfg.QuanShangID==2103){
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"),
					-1, "");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"),
					-1, "");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the first non-empty text among the currency views, in the order funds in, funds out,
	 * balance, allocation. When all are empty, the last value read is returned. The result is
	 * joined with getBankName to form pInfoList keys.
	 */
	public String getCurrencyName() {
		String strRet = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (Pub.IsStringEmpty(strRet)) {//为空则依次取下一个
			strRet = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
			if (Pub.IsStringEmpty(strRet)){
				strRet = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
				if (Pub.IsStringEmpty(strRet)){
					strRet = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
					if (Pub.IsStringEmpty(strRet))
						return strRet;
				}
			}
			
		}
		
		return strRet;
	}
	
	/**
	 * Same fallback order as getCurrencyName, applied to the source bank views.
	 */
	public String getBankName() {
		String strRet = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (Pub.IsStringEmpty(strRet)){
			strRet = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
			if (Pub.IsStringEmpty(strRet)){
				strRet = TztDealSysView.getText(this, "trade_bankbalance_banktype");
				if (Pub.IsStringEmpty(strRet)){
					strRet = TztDealSysView.getText(this, "trade_zj2zj_banktype");
					if (Pub.IsStringEmpty(strRet))
						return strRet;
				}
			}
			
		}
		
		return strRet;
	}
	
	public String getBankZhuanRuName() {
		// Text of the allocation page's destination bank spinner. It is joined with the currency
		// name to look up the destination account.
		String strRet = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
		if (!Pub.IsStringEmpty(strRet)){
			
		}
		return strRet;
	}
	
	@Override
	public void setTitle() {
		// A PARAM_TITLE parameter takes precedence. Otherwise each page gets a default title
		// (funds in, funds out, bank balance, fund allocation), and an unknown page keeps the
		// empty value. setSelfTitle then applies it.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageInfo.m_sTitle)){
			switch (pageInfo.m_nPageType) {
			case 2135:
				pageInfo.m_sTitle = "资金转入";
				break;
			case 2136:
				pageInfo.m_sTitle = "资金转出";
				break;
			case 2138:
				pageInfo.m_sTitle = "银行余额";
				break;
			case 2140:
				pageInfo.m_sTitle = "资金调拨";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Central handler keyed by the view's tag. nDoType 1 on a currency tag starts a query. Type 2
	 * fills the view: a spinner adapter, or text taken from setValue, or from a pInfoList lookup
	 * when setValue is empty. Type 3 masks a password field by casting the view to EditText. Type
	 * -1 hides or shows helper views by ID. Null views and untagged views return at once, so
	 * callers may pass tags from other pages freely.
	 */
	protected void DoThingWithViewTag(View view,int nDoType,String setValue){
		if(null == view)
			return;
		// For QuanShangID 2103, every spinner passed in gets this background, whatever nDoType is.
		if(Rc.cfg.QuanShangID==2103)
		{
			if(view instanceof Spinner)
			view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
		}
		String viewTag = (String)view.getTag(); 
		if(Pub.IsStringEmpty(viewTag))
			return;
		// Account fields show setValue. When it is empty and the list exists, they show the
		// account stored under currency name plus bank name.
		if(viewTag.equals("trade_bank2scmore_zjaccount")){
	    	if(nDoType == 2 ){
	    		TztDealSysView.setText(this, viewTag, (Pub.IsStringEmpty(setValue)&&(null != pInfoList))?pInfoList.getFundAccount(
	    				getCurrencyName() + getBankName()):setValue);
			}
	    }else if(viewTag.equals("trade_bank2scmore_kequjine")){
	    	// Type -1 hides the view with ID 3000, not the tagged view itself.
	    	if(nDoType == -1 ){
	    		View Scroll = findViewById(3000);
				if (Scroll != null) {
					Scroll.setVisibility(View.GONE);
				}
			}else if(nDoType == 2 ){
	    		TztDealSysView.setText(this, viewTag, (Pub.IsStringEmpty(setValue)&&(null != pInfoList))?pInfoList.getCurrencyBankToBankVolume(
	    				getCurrencyName() + getBankName()):setValue);
			}
	    }else if(viewTag.equals("trade_sc2bankmore_zjaccount")){
	    	if(nDoType == 2 ){
	    		TztDealSysView.setText(this, viewTag, (Pub.IsStringEmpty(setValue)&&(null != pInfoList))?pInfoList.getFundAccount(
	    				getCurrencyName() + getBankName()):setValue);
			}
	    }else if(viewTag.equals("trade_sc2bankmore_kequjine")){
		    // Type -1 records this tag and asks createReq for the 194 available-money query.
		    if(nDoType == -1){
		    	m_sReqTypeWithViewTag = viewTag;
		    	createReq(false);
		    }else if(nDoType == 2 ){
		    	// First looks the amount up by currency plus bank name. If that is empty, it
		    	// retries with currency plus the fund account mapped from the bank name. That
		    	// second key matches rows that getSearchAvailableMoney stored when the bank-name
		    	// column was replaced by the fund account column.
		    	if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
		    		setValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName());
		    		if(Pub.IsStringEmpty(setValue)){
		    			String fundaccount = pInfoList.getBankNameToFundAccount(getBankName());
		    			setValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + fundaccount);
		    		}
		    	}
	    		TztDealSysView.setText(this, viewTag, setValue);
			}
	    }else if(viewTag.equals("trade_bank2scmore_bankpwd")){
		    // Type -1 shows or hides view 5000 (bank password) or 6000 (fund password). With an
		    // empty setValue, IsShowPwd checks the flag stored for currency+bank against this
		    // box's digit: funds in uses "3" and "4", funds out "1" and "2", balance "5" and "6".
		    // A non-empty setValue is searched for the digit directly, so "235" shows the boxes
		    // for 2, 3 and 5.
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(5000);
				if(null != nPasswordControl){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"3",true);
					}else{
						if(setValue.indexOf("3")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_bank2scmore_zjpwd")){
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(6000);
				if(null != nPasswordControl){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"4",false);
					}else{
						if(setValue.indexOf("4")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_sc2bankmore_bankpwd")){
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(5000);
				if(null != nPasswordControl){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"1",false);
					}else{
						if(setValue.indexOf("1")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_sc2bankmore_zjpwd")){
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(6000);
				if(null != nPasswordControl){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"2",true);
					}else{
						if(setValue.indexOf("2")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_bankbalance_bankpwd")){
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(5000);
				if(null != nPasswordControl ){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"5",true);
					}else{
						if(setValue.indexOf("5")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_bankbalance_zjpwd")){
		    if(nDoType == -1){
		    	View nPasswordControl = findViewById(6000);
				if(null != nPasswordControl ){
					boolean  bol = false;
					if(Pub.IsStringEmpty(setValue)&&(null != pInfoList)){
						bol = pInfoList.IsShowPwd(getCurrencyName() + getBankName(),"6",false);
					}else{
						if(setValue.indexOf("6")>=0)
							bol = true;
					}
					if(bol)
						nPasswordControl.setVisibility(View.VISIBLE);
					else
						nPasswordControl.setVisibility(View.GONE);
				}
		    }else if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == 3){
		    	((EditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    }
	    }else if(viewTag.equals("trade_bank2scmore_currencytype")){
		    // Type 1 starts the page's query. Type 2 rebuilds the spinner from pInfoList's
		    // currency list, selects the first entry and attaches the currency listener, which
		    // refills the bank spinners.
		    if(nDoType == 1){
		    	m_sReqTypeWithViewTag = viewTag;
		    	createReq(false);
		    }
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyList().size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyList().get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerCurrency);
		        }
			}
	    }else if(viewTag.equals("trade_bank2scmore_banktype")){
	    	// The banks offered are those stored for the currency currently shown, so the currency
	    	// spinner must be filled before this runs. The bank listener then refreshes accounts,
	    	// amounts and password boxes.
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            if(null != pInfoList)
		            {
		            	// getCurrencyToBankList is called again on each loop test and each add,
		            	// with the same currency name each time.
		            	for (int i = 0; i < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerBank);
		        }
			}
	    }else if(viewTag.equals("trade_sc2bankmore_currencytype")){
		    if(nDoType == 1){
		    	m_sReqTypeWithViewTag = viewTag;
		    	createReq(false);
		    }
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyList().size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyList().get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerCurrency);
		        }
			}
	    }else if(viewTag.equals("trade_sc2bankmore_banktype")){
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerBank);
		        }
			}
	    }else if(viewTag.equals("trade_bankbalance_currencytype")){
	    	if(nDoType == 1){
		    	m_sReqTypeWithViewTag = viewTag;
		    	createReq(false);
		    }
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyList().size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyList().get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerCurrency);
		        }
			}
	    }else if(viewTag.equals("trade_bankbalance_banktype")){
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerBank);
		        }
			}
	    }else if(viewTag.equals("trade_bankbalance_zjaccount")){
	    	// Works like the other account fields: setValue first, otherwise the currency+bank
	    	// lookup.
	    	if(nDoType == 2 ){
	    		TztDealSysView.setText(this, viewTag, (Pub.IsStringEmpty(setValue)&&(null != pInfoList))?pInfoList.getFundAccount(
	    				getCurrencyName() + getBankName()):setValue);
			}
	    }else if(viewTag.equals("trade_bankbalance_kequjine")){
		    // The lookup result goes into setValue, and the view with ID 3000 is hidden whatever
		    // nDoType is.
		    if(Pub.IsStringEmpty(setValue)&&(null != pInfoList))
		    	setValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName());
		    findViewById(3000).setVisibility(View.GONE);
	    }else if(viewTag.equals("trade_bankbalance_transfermoney")){
		    // The view with ID 4000 is hidden first whatever nDoType is. Types 1 and 2 then read
		    // or set the text.
		    findViewById(4000).setVisibility(View.GONE);
		    if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }else if(nDoType == -1){
				findViewById(4000).setVisibility(View.GONE);
			}
		    
	    }else if(viewTag.equals("trade_sc2bankmore_transfermoney")){
	    	if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }
	    }else if(viewTag.equals("trade_bank2scmore_transfermoney")){
	    	if(nDoType == 1){
		    	TztDealSysView.getText(this, viewTag);
		    }else if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, setValue);
		    }
	    }else if(viewTag.equals("trade_zj2zj_kequjine")){
		    // Once pInfoList exists, the allocation amount always comes from the currency+bank
		    // lookup and setValue is ignored. setValue is shown only before any answer has
		    // arrived.
		    if(nDoType == 2){
		    	TztDealSysView.setText(this, viewTag, (null != pInfoList)?pInfoList.getCurrencyBankToBankVolume(getCurrencyName()
		    			+getBankName()):setValue);
			
			}
	    }
	    else if(viewTag.equals("trade_zj2zj_bankpwd")){
		    if(nDoType == -1){
				// Allocation pages use no passwords, so type -1 hides the containers 7000 and
				// 8000.
				if(null != findViewById(7000))//隐藏银行密码
					findViewById(7000).setVisibility(View.GONE);
			}
	    }
	    else if(viewTag.equals("trade_zj2zj_zjpwd")){
		    if(nDoType == -1){
				if(null != findViewById(8000))//隐藏资金密码
					findViewById(8000).setVisibility(View.GONE);
			}
	    }
	    else if(viewTag.equals("trade_zj2zj_currencytype")){
		    // Type 1 sends the 194 query, and in allocation mode also the background 340. Type 2
		    // fills the currency spinner as on the other pages.
		    if(nDoType == 1){
		    	m_sReqTypeWithViewTag = viewTag;
		    	createReq(false);
		    }
	    	if(nDoType == 2){
	    		if(view instanceof Spinner) {
	    			// Application of the Array to the Spinner
		            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
		            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
		            
		            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            if(null != pInfoList)
		            {
		            	for (int i = 0; i < pInfoList.getCurrencyList().size(); i++) {
		            		spinnerArrayAdapter.add(pInfoList.getCurrencyList().get(i));
		            	}
		            }
		            ((Spinner)view).setAdapter(spinnerArrayAdapter);
		            ((Spinner)view).setSelection(0);
		            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerCurrency);
		        }
			}
	    }
	    else if(viewTag.equals("trade_zj2zj_banktype")){
		    // The allocation source bank spinner shares the bank listener with the other pages.
		    // That listener also refreshes the allocation amount and the source account.
		    if(nDoType == 2){
		    	if(view instanceof Spinner) {
		    			// Application of the Array to the Spinner
			            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
			            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
			            
			            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			            if(null != pInfoList)
			            {
			            	for (int i = 0; i < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++) {
			            		spinnerArrayAdapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
			            	}
			            }
			            ((Spinner)view).setAdapter(spinnerArrayAdapter);
			            ((Spinner)view).setSelection(0);
			            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerBank);
			        }
				}
			}
	    
	    else if(viewTag.equals("trade_zj2zj_zhuanrubank")){
		    // The destination bank list is the same currency's bank list, but it uses its own
		    // listener, which refreshes only the destination account.
		    if(nDoType == 2){
		    	if(view instanceof Spinner) {
		    			// Application of the Array to the Spinner
			            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
			            		Rc.m_pActivity, Pub.
		        					getLayoutID(getContext(),"tzt_simple_spinner_item"));
			            
			            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			            if(null != pInfoList)
			            {
			            	for (int i = 0; i < pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++) {
			            		spinnerArrayAdapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
			            	}
			            }
			            ((Spinner)view).setAdapter(spinnerArrayAdapter);
			            ((Spinner)view).setSelection(0);
			            ((Spinner)view).setOnItemSelectedListener(mItemSelListenerBankZhuanRu);
			        }
				}
			}
	    
	    else if(viewTag.equals("trade_zj2zj_zhuanrufundaccount")){
		    // The destination account is looked up by currency plus destination bank text; nothing
		    // is written before pInfoList exists.
		    if(nDoType == 2){
		    	if(null != pInfoList)
		    		TztDealSysView.setText(this, viewTag, pInfoList.getFundAccount(getCurrencyName() + getBankZhuanRuName()));
			}
	    }
	    else if(viewTag.equals("trade_zj2zj_banktofundaccount")){
		    // The source account is looked up by currency plus source bank text. The bank listener
		    // passes "" so that this lookup runs.
		    if(nDoType == 2){
				if(null != pInfoList)
		    		TztDealSysView.setText(this, viewTag, pInfoList.getFundAccount(getCurrencyName() + getBankName()));
			}
	    }
	}
	@Override
	public void onbtnClicked(Button bntObj) {
		// Action 1104 validates and confirms, 1105 goes back, and every other button goes to the
		// base class.
		switch(bntObj.m_nAcrion){

		case 1104:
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
			super.onbtnClicked(bntObj);
			break;
		}
	}
   
	/**
	 * The empty-password checks on confirm run only for QuanShangID 1200, 1201 and 3500. For any
	 * other ID, empty passwords pass.
	 */
	private boolean CheckPassWrod()//判断当前券商是否需要校验密码
	{
		boolean bRet = false;
		switch(Rc.cfg.QuanShangID)
		{
		case 1200:
		case 1201:
		case 3500:
			bRet = true;
			break;
		default:
			break;
		}
		return bRet;
	}
	
	
	
	/**
	 * The validators show their own error dialog and return "" on failure. So the summary dialog,
	 * with the page type as its ID and type 0, opens only when every check passes. Confirming it
	 * with action 23 reaches DealDialogAction, which sends the page's submit request.
	 */
	public void OnConfirm() {		
		String strMsg = "";
		switch(pageInfo.m_nPageType){
		case 2135:
			strMsg = OnCheckBankToScInfo();
			break;
		case 2136:
			strMsg = OnCheckScToBankInfo();
			break;
		case 2138:
			strMsg = OnCheckBalanceInfo();
			break;
		case 2140:
			strMsg = OnCheckMoneyAllocateInfo();
			break;
		default:
			break;
		}
		if(!Pub.IsStringEmpty(strMsg))
			startDialog(pageInfo.m_nPageType,
					record.m_sDialogTitle, strMsg, 0);
	}
	
	public String OnCheckBankToScInfo() {
		// Builds the summary one CRLF-ended line at a time: title, currency, bank, account,
		// amount. Currency, bank and amount are required, while a blank account is written as
		// empty.
		String strRetMsg = pageInfo.m_sTitle + ":\r\n";
		String szData = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_bank2scmore_zjaccount");
		if (Pub.IsStringEmpty(szData))
			szData = "";
		strRetMsg += "资金账号：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
		double dData =0d;
		
		// Empty text is reported as a missing amount. Otherwise a value that GetDouble reads as
		// zero or less, such as "0" or "-5", gets the wrong-amount dialog.
		dData = Pub.GetDouble(szData, 0.0);
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		} else if (dData <= 0) {
			startDialog(941,
					record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + szData + "\r\n";
		
		
		return trade_bank2scmore_CheckPassword(strRetMsg);
	}

	private String trade_bank2scmore_CheckPassword(String strRetMsg) {
		// Visibility of views 5000 and 6000, set by the type -1 handling of the password tags,
		// decides which passwords are required. The bank password is checked first, and only one
		// error is shown.
		if(CheckPassWrod())
		{
			if ((findViewById(5000).getVisibility() == View.VISIBLE)
					&& Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bank2scmore_bankpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			} else if ((findViewById(6000).getVisibility() == View.VISIBLE)
					&& Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bank2scmore_zjpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入资金密码", 3);
				return "";
			}
		}
		return strRetMsg;
	}

	public String OnCheckScToBankInfo() {
		// Same checks as funds in, read from the funds-out tags, followed by the funds-out
		// password check.
		String strRetMsg = pageInfo.m_sTitle + ":\r\n";
		String szData = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_sc2bankmore_zjaccount");
		if (Pub.IsStringEmpty(szData))
			szData = "";
		strRetMsg += "资金账号：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
		double dData = 0;
		
		dData = Pub.GetDouble(szData, 0.0);
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		} else if (dData <= 0) {
			startDialog(941,
					record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + szData + "\r\n";
		
		return trade_sc2bankmore_CheckPassWrod(strRetMsg);
	}
	
	private String trade_sc2bankmore_CheckPassWrod(String strRetMsg) {
		// Same rule as the funds-in check: only visible password boxes are required, and only for
		// the IDs CheckPassWrod accepts.
		if(CheckPassWrod())
		{
			if ((findViewById(5000).getVisibility() == View.VISIBLE)
					&& Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			} else if ((findViewById(6000).getVisibility() == View.VISIBLE)
					&& Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入资金密码", 3);
				return "";
			}
		}
		
		return strRetMsg;
	}
	
	
	
	public String OnCheckBalanceInfo() {
		// The balance page has no amount, so only currency and bank are required before the
		// password check.
		String strRetMsg = pageInfo.m_sTitle + ":\r\n";
		String szData = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_bankbalance_banktype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_bankbalance_zjaccount");
		if (Pub.IsStringEmpty(szData))
			szData = "";
		strRetMsg += "资金账号：" + szData + "\r\n";
		
		return trade_bankbalance_CheckPassWord(strRetMsg);
	}
	
	private String trade_bankbalance_CheckPassWord(String strRetMsg) {
		// Uses the same views 5000 and 6000 as the transfer pages, because the balance tags toggle
		// those same IDs.
		if(CheckPassWrod())
		{
			if ((findViewById(5000).getVisibility() == View.VISIBLE) && Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bankbalance_bankpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			}else if ((findViewById(6000).getVisibility() == View.VISIBLE) && Pub.IsStringEmpty(TztDealSysView.getText(this, "trade_bankbalance_zjpwd"))) {
				startDialog(941,
						record.m_sDialogTitle, "请输入资金密码", 3);
				return "";
			}
		}
		
		return strRetMsg;
	}
	
	
	public String OnCheckMoneyAllocateInfo() {		
		// Allocation requires currency, source bank, destination bank and a positive amount. Both
		// accounts may be blank, and no password is checked.
		String strRetMsg = pageInfo.m_sTitle + ":\r\n";
		String szData = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_zj2zj_banktype");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount");
		if (Pub.IsStringEmpty(szData))
			szData = "";
		strRetMsg += "资金账号：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转入银行：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount");
		if (Pub.IsStringEmpty(szData))
			szData = "";
		strRetMsg += "转入账号：" + szData + "\r\n";
		
		szData = TztDealSysView.getText(this, "trade_zj2zj_transfermoney");
		double dData = 0d;
		
			dData = Pub.GetDouble(szData, 0.0);
		if (Pub.IsStringEmpty(szData)) {
			startDialog(941,
					record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		} else if (dData <= 0) {
			startDialog(941,
					record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + szData + "\r\n";
		
		return strRetMsg;
	}
	
	@Override
	public void DealDialogAction(int nDialogID, int nAction,String szContent) {
		// Only action 23 is handled. Dialogs 344 and 345, opened for submit errors, send the 194
		// or 340 query again. The page-type dialogs from OnConfirm send the submit: 345 for both
		// funds in and funds out, 346 for balance and 344 for allocation.
		if(23 != nAction)
			return;
		switch(nDialogID){
		case 344:
			onGetDataMultSearchAvailableMoney();
			break;
		case 345:
			onGetDataBackTransferSecuritSearch();
			break;
		case 2135:
			onSendDataBank2Sc();
			break;
		case 2136:
			onSendDataSc2Bank();
			break;
		case 2138:
			onSendDataBankBalance();
			break;
		case 2140:
			onSendDataMoneyAllocate();
			break;
		default:
			break;
		}
	}

	public void onSendDataBank2Sc() {
		// The submit senders raise m_bHaveSending themselves and send in the foreground without
		// going through createReq, so they don't check that flag. Funds in and funds out share
		// action 345; setMultBackTransferSecurit tells them apart by page type.
		Req req = new Req(345, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//senddata
		req.sendData();
	}
	
	public void onSendDataSc2Bank() {
		Req req = new Req(345, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//senddata
		req.sendData();
	}
	
	public void onSendDataBankBalance() {
		Req req = new Req(346, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//senddata
		req.sendData();
	}
	
	public void onSendDataMoneyAllocate() {
		Req req = new Req(344, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//senddata
		req.sendData();
	}
	
	public void onGetDataBackTransferSecuritSearch() {
		// The query senders are used after error dialogs and, like the submit senders, bypass
		// createReq and its tag.
		Req req = new Req(340, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//getdata
		req.sendData();
	}
	
	public void onGetDataMultSearchAvailableMoney() {
		Req req = new Req(194, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;//getdata
		req.sendData();
	}
	
	private AdapterView.OnItemSelectedListener mItemSelListenerCurrency = new AdapterView.OnItemSelectedListener()
	{
		@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any currency change rebuilds all five bank spinners for the new currency; tags that
            // are not on this page resolve to null and are skipped.
            if (parent != null) {
            	DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");
            	DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
            	DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
            	DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
            	DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
         }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
	};
	
	
	private AdapterView.OnItemSelectedListener mItemSelListenerBank = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent != null) {
				// Passes values looked up by currency plus bank name to every page's account and
				// amount fields. It then re-evaluates the password boxes with an empty setValue,
				// so the stored flags decide.
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));//更新资金账号
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));//更新资金账号
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2,
						pInfoList.getFundAccount(getCurrencyName() + getBankName()));//更新资金账号
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));//可用金额
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));//可用金额
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2,
						pInfoList.getCurrencyBankToBankVolume(getCurrencyName() + getBankName()));//可用金额
				
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");//密码框显示控制
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");//密码框显示控制
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");//密码框显示控制
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");//密码框显示控制
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");//密码框显示控制
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");//密码框显示控制
				
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2,pInfoList.getCurrencyBankToBankVolume
						(getCurrencyName()+getBankName()));//资金调拨可用余额
				
				
				// The allocation source account is passed "", so its own branch looks it up.
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2,"");//更新转出资金账号
		         }
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	private AdapterView.OnItemSelectedListener mItemSelListenerBankZhuanRu = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent != null) {
				// Only the destination account depends on the destination bank, so nothing else is
				// refreshed here.
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2,"");//更新转入资金账号
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	};
}
