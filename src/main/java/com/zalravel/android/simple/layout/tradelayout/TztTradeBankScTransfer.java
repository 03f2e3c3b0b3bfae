/*
 * Runs a bank transfer screen for three kinds of account: stock, margin (m_nTradeType 1) and
 * futures. Each has a money-in page, a money-out page and a bank balance page, chosen by
 * pageInfo.m_nPageType. The constructor picks the shared bank/currency table pBankScInfo from
 * record. onInit builds the views, and DoThingWithViewTag fills spinners, toggles password rows or
 * starts lookups through createReq. Answers arrive in getData, which parses grids into that table
 * and refreshes views. The confirm button validates input, opens a dialog whose action is the page
 * type, and DealDialogAction then sends the request whose fields setData fills.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.LinkedList;

/**
 * Uses state inherited from LayoutBase. pageInfo holds the page type, title and last parsed grid.
 * record holds the bank tables shared with other screens and the dialog title. m_bHaveSending is
 * the in-flight flag that createReq and SetReqErrorMsg test.
 */
public class TztTradeBankScTransfer extends LayoutBase {
	/**
	 * Created only when Rc.cfg.IsPhone is false; onInit adds it above the page body when present.
	 */
	private TextView m_TopLabelTextView = null;
	/**
	 * Holds the currencies, banks, password flags and withdrawable amounts that every request
	 * builder and view handler reads. It starts as record's stock or margin table, chosen by page
	 * type. The 194, 406 and 176 answer parsers switch it to the table they just filled. On
	 * futures pages it stays null until the 176 answer, so most handlers guard it.
	 */
	private TztDealBankSAndScMoney pBankScInfo = null;
	/**
	 * Tag of the view whose lookup createReq sends next; it is set just before createReq is
	 * called. The 194 and 406 answers clear it to "", so a later createReq without a new tag
	 * matches no branch.
	 */
	private String m_sReqTypeWithViewTag = ""; 	
	/**
	 * 0 selects Rc.curAccount and 1 selects Rc.curRZRQAccount in setTransferDetail and
	 * setBackTransferSecurit; any other value leaves the account fields empty.
	 */
	private int m_nTradeType    =  0;
	/**
	 * Non-empty only after configuration 3600 starts the page with the success flag; getData then
	 * routes a 126 answer to gotoXianJinTong instead of the normal result handling.
	 */
	private String sXianJinTongUrl =""; 
	/**
	 * The page type must be stored before the table lookup and the trade-type test, because both
	 * read it. setTitle runs before onInit because onInit's top label shows pageInfo.m_sTitle.
	 */
	public TztTradeBankScTransfer(Activity context, View parentView, int childViewIndex, CRect pRect) {
		super(context, parentView, pRect, childViewIndex,false);
        
        setGravity(Gravity.LEFT);
        
        pageInfo.m_nPageType = childViewIndex;
        
        // Configuration 1602 drops the toolbar and gives its space back to the body rectangle.
        if(Rc.cfg.QuanShangID==1602)
        {
        	m_pBodyRect  = setHaveNotToolBar(true,m_pBodyRect);
        }
		
		// Stock pages 2130, 2131 and 2133 take record's stock table, and margin pages 4016, 4017
		// and 4021 take its margin table. Futures pages, and pages whose table is missing, keep
		// pBankScInfo null until an answer fills it.
		switch(pageInfo.m_nPageType)
		{
		case 2130:
		case 2131:
		case 2133:
			if(record.m_pBankScInfo != null)
				pBankScInfo = record.m_pBankScInfo;
			break;
		case 4016:
		case 4017:
		case 4021:
			if(record.m_pBankScRzrqInfo != null)
				pBankScInfo = record.m_pBankScRzrqInfo;
			break;
		default:
			break;
		}
		// Rc.getActionWithRZRQLogin decides per page type whether the margin account applies; the
		// result fixes the account source for every request this page builds.
		if(Rc.getActionWithRZRQLogin(pageInfo.m_nPageType))
        {
        	//--融资融券交易
        	m_nTradeType=1;
        }
        else
        {
        	//--证券交易
        	m_nTradeType=0;
        }
		// Only configuration 3600 with PARAM_INFO_HSSTRING equal to succ2xjt stores
		// PARAM_HTTPServer here. Later code reads only whether the field is empty, and
		// gotoXianJinTong overwrites the value before using it.
		if(Rc.cfg.QuanShangID == 3600)//转账成功回调网页跳转支持
		{
			String flag = Pub.GetParam("PARAM_INFO_HSSTRING",true);		
			if("succ2xjt".equals(flag))//转账成功
			{
				sXianJinTongUrl = Pub.GetParam("PARAM_HTTPServer",true);//存储回调网页地址				
			}
		}
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		if(!m_bHaveSending)
		{
			m_bHaveSending = true;
			Req req = null;
			if(m_sReqTypeWithViewTag.equals("trade_sc2bank_kequjine"))
			{
				req = new Req(194, 1, this);
			}else if(m_sReqTypeWithViewTag.equals("traderzrq_sc2bank_kequjine"))//融资融券可取金额
			{
				req = new Req(406, 1, this,1);
			}else if(m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_kequjine"))//期货可取金额
			{
				req = new Req(406, 1, this,2);
			}else if(m_sReqTypeWithViewTag.equals("tradefutures_bank2sc_currencytype"))//银期币种选择
			{
				req = new Req(176, 1, this,2);
			}else if(m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_currencytype"))//期银币种选择
			{
				req = new Req(176, 1, this,2);
			}else if(m_sReqTypeWithViewTag.equals("tradefutures_bankbalance_currencytype"))//银行余额币种选择
			{
				req = new Req(176, 1, this,2);
			}
			
			if(req!=null)
			{
				// IsBg comes from the caller; SetReqErrorMsg shows no error message for background
				// requests.
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] buffer = null;
		// 126 and 425 are transfers whose direction comes from the page type. 128, 427 and 369 are
		// balance queries. 194, 406 and 176 are the lookups createReq sends, and 367 is the
		// futures transfer.
		switch(req.action)
		{
		case 126://资金转入、转出
			buffer = setBackTransferSecurit(req);
			break;
		case 128://资金余额
			buffer = setTransferDetail(req);
			break;
		case 194://可取金额
			buffer = setSearchAvailableMoney(req);
			break;
		case 406://融资融券资金余额
			buffer = setRZRQ_InquireBalance(req);
			break;
		case 425://融资融券转入、转出
			buffer = setRZRQBackTransferSecurit(req);
			break;
		case 427://融资融券查询余额
			buffer = setRZRQTransferDetail(req);
			break;
		case 176://期货银行查询
			buffer = setFuturesInquireBank(req);
			break;
		case 367://期货转入、转出
			buffer = setFuturesBankExchangeNew(req);
			break;
		case 369://期货银行余额查询
			buffer = setFuturesBankYeNew(req);
			break;
		default:
			break;
		}
		
		return buffer;
	}

	/**
	 * Builds the futures bank balance query (369). Bank and currency codes are looked up in
	 * pBankScInfo by the texts shown in the spinners. Without a table, every field, passwords
	 * included, is sent as an empty string.
	 */
	private byte[] setFuturesBankYeNew(Req req) throws Exception
	{
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strMoneyType = "";
	
		if(pBankScInfo != null)
		{
			strBankCode =  pBankScInfo.getBankCode(getBankName());
			strMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
			strBankPwd = TztDealSysView.getText(this, "tradefutures_bankbalance_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "tradefutures_bankbalance_zjpwd");
		}
		try
		{
			
			req.addFunction();
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("FetchPassword", strFundPwd);	
			req.SetString("MONEYTYPE", strMoneyType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the futures transfer (367). Page 4701 sends direction "0" with the bank-to-futures
	 * inputs, and page 4702 sends "1" with the futures-to-bank inputs. Both pages send action 367,
	 * so this switch alone tells them apart. No account fields are sent, and the field names
	 * FETCHPASSWORD, BANKPASSWORD and money_type are spelled differently from the other builders.
	 */
	private byte[] setFuturesBankExchangeNew(Req req) throws Exception
	{
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strBankDire = "";
		String strMoneyType = "";
		String strBankVolume = "";		
		if(pBankScInfo != null)
		{
			strBankCode =  pBankScInfo.getBankCode(getBankName());
			strMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		switch (pageInfo.m_nPageType)
		{
		case 4701:
			strBankPwd = TztDealSysView.getText(this, "tradefutures_bank2sc_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "tradefutures_bank2sc_zjpwd");
			strBankDire = "0";//银行转到期货		
			strBankVolume = TztDealSysView.getText(this, "tradefutures_bank2sc_transfermoney");			
			break;
		case 4702:
			strBankPwd = TztDealSysView.getText(this, "tradefutures_sc2bank_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "tradefutures_sc2bank_zjpwd");
			strBankDire = "1";//期货转到银行		
			strBankVolume = TztDealSysView.getText(this, "tradefutures_sc2bank_transfermoney");
			break;
		default:
			break;
		}		
		try
		{
			
			req.addFunction();
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankDirection", strBankDire);		
			req.SetString("BankVolume", strBankVolume);
			req.SetString("FETCHPASSWORD", strFundPwd);
			req.SetString("BANKPASSWORD", strBankPwd);	
			req.SetString("money_type", strMoneyType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	
	/**
	 * Asks for up to 100 rows from position 0 of the futures bank/currency list;
	 * getFuturesInquireBank parses the answer.
	 */
	private byte[] setFuturesInquireBank(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Uses the same paging as the futures list, plus the margin account number. It serves both the
	 * margin and the futures withdrawable-amount lookups, which differ only in the last Req
	 * constructor argument chosen in createReq.
	 */
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();	
			req.SetString("account", Rc.curRZRQAccount.account);//融资融券账号信息同步
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Margin transfer (425). Page 4016 sends direction "0" and page 4017 sends "1", each reading
	 * its own amount and password inputs. Of the account fields, only the margin account number is
	 * sent; department, account type and trading password are not.
	 */
	private byte[] setRZRQBackTransferSecurit(Req req) throws Exception
	{
		String strFundPwd = "";
		String strBankPwd = "";
		String strBankCode = "";
		String strBankDirc = "";
		String strBankVolume = "";
		String strMoneyCode = "";

		if(pBankScInfo != null)
		{
			strBankCode =  pBankScInfo.getBankCode(getBankName());
			strMoneyCode = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		switch (pageInfo.m_nPageType)
		{
		case 4016:
			strBankDirc  = "0";
			strFundPwd   = TztDealSysView.getText(this, "traderzrq_bank2sc_zjpwd");
			strBankPwd   = TztDealSysView.getText(this, "traderzrq_bank2sc_bankpwd");
			strBankVolume= TztDealSysView.getText(this, "traderzrq_bank2sc_transfermoney");
			break;
		case 4017:
			strBankDirc  = "1";
			strFundPwd   = TztDealSysView.getText(this, "traderzrq_sc2bank_zjpwd");
			strBankPwd   = TztDealSysView.getText(this, "traderzrq_sc2bank_bankpwd");
			strBankVolume= TztDealSysView.getText(this, "traderzrq_sc2bank_transfermoney");
			break;		
		default:
			break;
		}		
		try
		{
			req.addFunction();	
			
			// The account number is read from Rc.curRZRQAccount at send time, so it follows
			// whichever margin account is current when the user confirms.
			req.SetString("account", Rc.curRZRQAccount.account);//融资融券账号信息同步
			
			req.SetString("FetchPassword", strFundPwd);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankDirection", strBankDirc);
			req.SetString("BankVolume", strBankVolume);
			req.SetString("MONEYTYPE", strMoneyCode);			
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Margin bank balance query (427). Passwords and codes are read only when pBankScInfo exists.
	 * With no table the request still carries the account number, but the passwords and codes are
	 * empty.
	 */
	private byte[] setRZRQTransferDetail(Req req) throws Exception
	{
		String strFundPwd = "";
		String strBankPwd = "";
		String strBankCode = "";
		String strCurrencyCode = "";
		if(pBankScInfo != null)
		{
			strFundPwd = TztDealSysView.getText(this, "traderzrq_bankbalance_zjpwd");
			strBankPwd = TztDealSysView.getText(this, "traderzrq_bankbalance_bankpwd");
			strBankCode = pBankScInfo.getBankCode(getBankName());
			strCurrencyCode = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		try
		{
			req.addFunction();
			
			req.SetString("account", Rc.curRZRQAccount.account);//融资融券账号信息同步
			
			req.SetString("FetchPassword", strFundPwd);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("BankIndent", strBankCode);
			req.SetString("MoneyType", strCurrencyCode);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Stock bank balance query (128). Department, account, account type and trading password come
	 * from the stock or margin account according to m_nTradeType.
	 */
	private byte[] setTransferDetail(Req req) throws Exception
	{
		String strYYBCode = "";
		String strAccount = "";
		String strAccountType = "";
		String strPwd = "";
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strMoneyType = "";
		switch(m_nTradeType)
		{
		case 0://证券交易
			strYYBCode = Rc.curAccount.departIndex;
			strAccount =  Rc.curAccount.account; 
			strAccountType = Rc.curAccount.Type;
			strPwd = Rc.curAccount.password;
			break;
		case 1://融资融券交易
			strYYBCode = Rc.curRZRQAccount.departIndex;
			strAccount = Rc.curRZRQAccount.account;
			strAccountType = Rc.curRZRQAccount.Type;
			strPwd = Rc.curRZRQAccount.password;
			break;
		default:
			break;
		}		
		// getBankCode and getCurrencyCode turn the spinner texts into the codes that are sent. The
		// bank and fund passwords come from the balance page's own inputs.
		if(pBankScInfo != null)
		{
			strBankCode =  pBankScInfo.getBankCode(getBankName());
			strMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
			strBankPwd = TztDealSysView.getText(this, "trade_bankbalance_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "trade_bankbalance_zjpwd");
		}
		try
		{
			req.addFunction();
			req.SetString("YybCode", strYYBCode);
			req.SetString("account", strAccount);
			req.SetString("accounttype", strAccountType);
			req.SetString("password", strPwd);
			
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("FetchPassword", strFundPwd);
			req.SetString("MONEYTYPE", strMoneyType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Stock transfer (126), shared by both directions: page 2130 sends direction "0" and page 2131
	 * sends "1". On any other page type, the direction, amount and passwords stay empty while the
	 * account and bank fields are still filled.
	 */
	private byte[] setBackTransferSecurit(Req req) throws Exception
	{
		String strYYBCode = "";
		String strAccount = "";
		String strAccountType = "";
		String strPwd = "";
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strBankDire = "";
		String strMoneyType = "";
		String strBankVolume = "";
		
		switch(m_nTradeType)
		{
		case 0://证券交易
			strYYBCode = Rc.curAccount.departIndex;
			strAccount = Rc.curAccount.account;
			strAccountType = Rc.curAccount.Type;
			strPwd = Rc.curAccount.password;
			break;
		case 1://融资融券交易
			strYYBCode = Rc.curRZRQAccount.departIndex;
			strAccount = Rc.curRZRQAccount.account;
			strAccountType = Rc.curRZRQAccount.Type;
			strPwd = Rc.curRZRQAccount.password;
			break;
		default:
			break;
		}		
		if(pBankScInfo != null)
		{
			strBankCode =  pBankScInfo.getBankCode(getBankName());
			strMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		switch (pageInfo.m_nPageType)
		{
		case 2130:
			strBankPwd = TztDealSysView.getText(this, "trade_bank2sc_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "trade_bank2sc_zjpwd");
			strBankDire = "0";
			strBankVolume = TztDealSysView.getText(this, "trade_bank2sc_transfermoney");
			break;
		case 2131:
			strBankPwd = TztDealSysView.getText(this, "trade_sc2bank_bankpwd");
			strFundPwd = TztDealSysView.getText(this, "trade_sc2bank_zjpwd");
			strBankDire = "1";
			strBankVolume = TztDealSysView.getText(this, "trade_sc2bank_transfermoney");
			break;
		default:
			break;
		}		
		try
		{
			req.addFunction();
			req.SetString("YybCode", strYYBCode);
			req.SetString("account", strAccount);
			req.SetString("accounttype", strAccountType);
			req.SetString("password", strPwd);
			req.SetString("BankIndent", strBankCode);
			req.SetString("BankPassword", strBankPwd);
			req.SetString("FetchPassword", strFundPwd);
			req.SetString("BankDirection", strBankDire);
			req.SetString("MONEYTYPE", strMoneyType);			
			req.SetString("BankVolume", strBankVolume);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Withdrawable-amount lookup (194). When Rc.m_bProtocol2013 is set, FUNDACCOUNT and MONEYTYPE
	 * go as separate fields, with MONEYTYPE "0". Otherwise they travel inside one Hsstring value
	 * of CRLF-separated key= pairs with empty values, plus an empty Direction. Errors here go to
	 * android.util.Log rather than TztLog.
	 */
	public byte[] setSearchAvailableMoney(Req req)  throws Exception
	{
		try
		{
			req.addFunction();
			
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			if(Rc.m_bProtocol2013)
			{
				req.SetString("FUNDACCOUNT", "");
				req.SetString("MONEYTYPE", "0");
			}
			else
			{
				String hsString = "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n";
				req.SetString("Hsstring", hsString);				
			}
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action) 
		{
		// With a redirect armed, a 126 answer takes AnswerNo as the contract number for the
		// redirect address. The error text is passed along, but while the URL is set,
		// gotoXianJinTong changes page without showing it.
		case 126://转入 转出
			if(!Pub.IsStringEmpty(sXianJinTongUrl))
			{
				String hetongNo = req.Ans.GetString("AnswerNo");				
				gotoXianJinTong(req.errorMsg,hetongNo);
				break;
			}			
	    // no break here			
		default:
			if(req.errorMsg != null && !req.errorMsg.equals(""))
			{
				startDialog(938, "", req.errorMsg, 1);
			}
			else
			{
				BackPage();
			}
			break;
		case 194://可取资金
			getSearchAvailableMoney(req);
			break;
		case 406://融资融券可取金额
			getRZRQ_InquireBalance(req);
			break;
		case 176://期货银行查询
			getFuturesInquireBank(req);
			break;
		}
		dealAfterGetData(req);	
		repaint();
	}
	/**
	 * Parses the futures bank list into record.m_pBankScFuturesInfo. The grid is newline-separated
	 * with a header in row 0, and Req.CharCount with character 10 gives the row count for
	 * parseDealInfo. Returns true for an empty grid or the one-cell-header case, false when any
	 * column index is missing, and true after filling.
	 */
	public boolean getFuturesInquireBank(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		
		boolean ret = true;
		
		// An absent or empty grid leaves every table untouched.
		if(tempString==null || tempString.length()<=0)
			return true;
		
		int nDwRectLen = Req.CharCount(tempString,10);

		String[][] pDwRect = Req.parseDealInfo(tempString,nDwRectLen-1+1);
		
		// Column positions come as separate answer fields, and -1 marks one the answer did not
		// supply. A single missing index makes the method return false without storing anything.
		int nUsableIndex = req.Ans.GetInt("availableindex",-1);
		int nFundAccountIndex = req.Ans.GetInt("fundaccountindex",-1);
		int nBankNameIndex = req.Ans.GetInt("banknameindex",-1);
		int nCurrencyIndex = req.Ans.GetInt("currencyindex",-1);
		int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex",-1);
		
		// Two rows whose first row has one cell are taken as an empty list: nothing is stored and
		// pBankScInfo keeps its value.
		if(pDwRect != null && pDwRect.length ==2 && pDwRect[0].length == 1)
		{
			ret = true;
		}
		else if(nUsableIndex < 0 || nBankNameIndex < 0 || nCurrencyIndex < 0 || nFundAccountIndex < 0 || nCurrencyCodeIndex < 0)
			ret = false;
		else
		{
			String []strData = null;
			
			// The futures table is created once and is added to by every later answer rather than
			// replaced.
			if (record.m_pBankScFuturesInfo == null)
				record.m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
			
			// The password-flag column defaults to 5 when the answer gives none. Columns 0 to 3
			// are read at fixed positions: 3 and 2 go to AddCurrency, 1 and 0 to AddBankInfo, and
			// 3 with 1 link a bank to its currency.
			int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
			for(int i=1;i<pDwRect.length;i++)
			{
				strData = pDwRect[i];
				if(strData!=null && strData.length>0 )
				{
					record.m_pBankScFuturesInfo.AddCurrency(strData[3],strData[2]);//存币种 
					record.m_pBankScFuturesInfo.AddBankInfo(strData[1],strData[0]);//存银行 
			        record.m_pBankScFuturesInfo.AddCurrencyToBank(strData[3],strData[1]);//存币种下的银行
					// When the flag column lies inside the row, configurations 2300, 2301 and 2302
					// turn "1" into "235", 1200 forces "235" and 3800 forces "123456". The flag is
					// then stored under currency plus bank; for example, column 3 "C1" and column
					// 1 "B1" give key "C1B1". With the default index 5, a five-cell row fails 5 <
					// 5 and gets "235".
					if(PasswordIdentifyIndex >=0 && PasswordIdentifyIndex < strData.length)
					{
						 if(Rc.cfg.QuanShangID == 2300 
							|| Rc.cfg.QuanShangID == 2301 
							|| Rc.cfg.QuanShangID == 2302)
						{//密码标示为1的币种赋值为235，否则转账成功查询报资金密码错误
						 	if(strData[PasswordIdentifyIndex].equals("1")){
						 		strData[PasswordIdentifyIndex] = "235"; 
						 	}
						}
						 else if(Rc.cfg.QuanShangID == 1200)//期货转账只用交易密码
						{
								strData[PasswordIdentifyIndex] = "235"; 
						}
						 else if(Rc.cfg.QuanShangID == 3800)
							{
									strData[PasswordIdentifyIndex] = "123456"; 
							}
						record.m_pBankScFuturesInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1], strData[PasswordIdentifyIndex]);//币种与银行下转账密码标记
					}
					else//未配置密码标记字段时设置为 "235"
					{
						record.m_pBankScFuturesInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1], "235");
					}
				}
			}	
			// Volumes and fund accounts are stored, and pBankScInfo switched to the futures info,
			// only when record.m_pBankScFuturesInfo exists. Otherwise pBankScInfo keeps its earlier
			// value. These keys use the indexed columns, not columns 3 and 1.
			if(record.m_pBankScFuturesInfo !=null)
			{
				for(int i=1;i<pDwRect.length;i++)
				{
					strData = pDwRect[i];
					if(strData!=null && strData.length>0)
					{
						int nCount = strData.length;
						// A row is used only if every indexed column fits inside it. For example,
						// with availableindex 6, a six-cell row is skipped because 6 < 6 fails.
						if (nUsableIndex < nCount 
								&& nFundAccountIndex < nCount
								&& nBankNameIndex < nCount
								&& nCurrencyIndex < nCount
								&& nCurrencyCodeIndex < nCount)
						{
							record.m_pBankScFuturesInfo.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nUsableIndex]);//币种与银行下可取金额
							record.m_pBankScFuturesInfo.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);//币种与银行下资金账号
						}
					}
				}
				pBankScInfo = record.m_pBankScFuturesInfo;
			}
		}
		return ret;
	}
	/**
	 * Reads the margin or futures withdrawable amount from the last grid row. It stores the amount
	 * in record.m_pBankScRzrqInfo under the current currency name plus bank name, and switches
	 * pBankScInfo to that table, on futures pages too. It also keeps the whole parsed grid in
	 * pageInfo.m_pDwRect and returns true in every case.
	 */
	private boolean getRZRQ_InquireBalance(Req req) throws Exception
	{
		String tempString = req.Ans.GetString("Grid");
		
		if(tempString != null)
		{
			int nDwRectLen = Req.CharCount(tempString,10);
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString,nDwRectLen);
			float fZjkyMount = 0;
			String sKeQuMoney = "";
			
			int ZJKYIndex = -1;
			int KZCDBIndex = -1;
			if(ZJKYIndex == -1)
			{
				ZJKYIndex = req.Ans.GetInt("ZJKYIndex",-1);
			}
			if(KZCDBIndex == -1)
			{
				KZCDBIndex = req.Ans.GetInt("KZCDBIndex", -1);
			}
			// When the answer gives both ZJKYIndex and KZCDBIndex, the ZJKYIndex cell is parsed as
			// a float and turned back into text. For example, "1500.5" stays "1500.5", "2000"
			// becomes "2000.0", and zero or a negative value gives "". The KZCDBIndex column only
			// selects this branch and is not read.
			if(ZJKYIndex > -1 && KZCDBIndex > -1)
			{
				if(ZJKYIndex > -1)
					fZjkyMount = Pub.parseFloat(pageInfo.m_pDwRect[pageInfo.m_pDwRect.length-1][ZJKYIndex]);
				float fKyzj = Math.min(fZjkyMount,fZjkyMount );
				if(!(fKyzj < 0) && fKyzj != 0)
				{
					sKeQuMoney =""+ fKyzj;
				}
				else
				{
					sKeQuMoney="";
				}				
			}
			else
			{
				// Otherwise the kyindex column, when present, is copied as raw text without
				// parsing; when neither index is present, the amount stays "".
				ZJKYIndex = req.Ans.GetInt("kyindex",-1);
				if(ZJKYIndex > -1)
					sKeQuMoney = pageInfo.m_pDwRect[pageInfo.m_pDwRect.length-1][ZJKYIndex];
			}
			// The key is built from spinner names, not codes, so it matches the lookups in
			// DoThingWithViewTag. Without a margin table nothing is stored and pBankScInfo is
			// unchanged.
			if(record.m_pBankScRzrqInfo != null)
			{
				record.m_pBankScRzrqInfo.AddCurrencyBankToBankVolume(getCurrencyName()+getBankName(), sKeQuMoney);
				pBankScInfo = record.m_pBankScRzrqInfo;
			}
		}
		return true;
	}
	/**
	 * Parses the stock answer to 194 using the same grid layout, index fields and empty or
	 * missing-index results as getFuturesInquireBank. It adds only withdrawable amounts and fund
	 * accounts to record.m_pBankScInfo, keyed by the indexed currency and bank columns. It adds no
	 * currencies, banks or password flags, and stores nothing when record has no stock table.
	 */
	public boolean getSearchAvailableMoney(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		
		boolean ret = true;
		
		if(tempString==null || tempString.length()<=0)
			return true;
		
		int nDwRectLen = Req.CharCount(tempString,10);

		String[][] pDwRect = Req.parseDealInfo(tempString,nDwRectLen-1+1);
		
		int nUsableIndex = req.Ans.GetInt("availableindex",-1);
		int nFundAccountIndex = req.Ans.GetInt("fundaccountindex",-1);
		int nBankNameIndex = req.Ans.GetInt("banknameindex",-1);
		int nCurrencyIndex = req.Ans.GetInt("currencyindex",-1);
		int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex",-1);
		
		if(pDwRect != null && pDwRect.length ==2 && pDwRect[0].length == 1)
		{
			ret = true;
		}
		else if(nUsableIndex < 0 || nBankNameIndex < 0 || nCurrencyIndex < 0 || nFundAccountIndex < 0 || nCurrencyCodeIndex < 0)
			ret = false;
		else
		{
			String []strData = null;
			if(record.m_pBankScInfo !=null)
			{
				for(int i=1;i<pDwRect.length;i++)
				{
					strData = pDwRect[i];
					if(strData!=null && strData.length>0)
					{
						int nCount = strData.length;
						if (nUsableIndex < nCount 
								&& nFundAccountIndex < nCount
								&& nBankNameIndex < nCount
								&& nCurrencyIndex < nCount
								&& nCurrencyCodeIndex < nCount)
						{
							record.m_pBankScInfo.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nUsableIndex]);
							record.m_pBankScInfo.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);
						}
					}
				}
				// pBankScInfo switches to the stock table only after the rows are stored, so the
				// amount views refreshed next read the new values.
				pBankScInfo = record.m_pBankScInfo;
			}
		}
		
		return ret;
	}
	
	/**
	 * Called on a request failure. While a send is marked in flight it first calls the base
	 * sendData(false, true, 100). A message is shown only when nModel is not -1, the text is
	 * non-empty and the request was not background. A negative errorNo opens a mode-3 dialog whose
	 * action is the page type; other codes go to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel,Req req) 
	{
		if(m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (nModel != -1 && !Pub.IsStringEmpty(msg) && !req.IsBg)
		{
			if(req.errorNo < 0)//请求错误
			{
				startDialog(pageInfo.m_nPageType, "", msg, 3);
			}
			else
				showErrorMessage(msg,nModel);
		}
	}
	/**
	 * Refreshes views after an answer. Actions 194 and 406 clear m_sReqTypeWithViewTag and rerun
	 * mode 2 on every withdrawable-amount tag, which reads pBankScInfo by currency plus bank. Tags
	 * missing from the page find no view, and DoThingWithViewTag ignores them.
	 */
	@Override
	public void doDealAfterGetData(Req req) 
	{
		int nAction = req.action;
		
		if (nAction == 194)//可取金额
		{
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
		}
		else if (nAction == 126//转入、转出
				|| nAction == 128
				|| nAction == 427//融资融券余额查询
				|| nAction == 425)//融资融券转入、转出
		{
			TztDealSysView.setText(this, "trade_bank2sc_transfermoney", "");
			TztDealSysView.setText(this, "trade_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2sc_zjpwd", "");
			
			TztDealSysView.setText(this, "trade_sc2bank_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bank_zjpwd", "");
			
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			
			TztDealSysView.setText(this, "traderzrq_bank2sc_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_zjpwd", "");
			
			TztDealSysView.setText(this, "traderzrq_sc2bank_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_zjpwd", "");
			
			TztDealSysView.setText(this, "traderzrq_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_zjpwd", "");
		}
		else if(nAction == 406)//融资融券可取资金
		{
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_kequjine"), 2, "");
		}
		else if(nAction == 176)
		{
			switch (pageInfo.m_nPageType)
			{
			case 4701://银期转账
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_kequjine"), 1, "");	
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_zjpwd"), 1, "");
				break;
				
			case 4702://期银转账
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_zjpwd"), 1, "");
				break;
				
			case 4703://银行余额查询
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_zjpwd"), 1, "");
				break;
			default:
				break;
			}

		}
	}
	@Override
	public void onInit() 
	{	
		this.removeAllViews();
		
		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		if(m_TopLabelTextView != null)
			addView(m_TopLabelTextView);
		
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);	
		
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);	
		
		setDoSomeThingWithPageType();
	}
	
	/**
	 * First setup for each page type. Mode 1 sets visibility or starts a lookup, mode 2 fills a
	 * spinner or amount text, and -1 goes only to transfer-amount tags whose branches ignore the
	 * mode. The currency spinner is filled before the bank spinner, since the bank list depends on
	 * the currency shown. Password views come last so they test the selected currency and bank.
	 */
	private void setDoSomeThingWithPageType()
	{
		switch (pageInfo.m_nPageType)
		{
		//---------------证券转账------------//
		case 2130:
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 1, "");	
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_zjpwd"), 1, "");
			break;
		case 2131:
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_zjpwd"), 1, "");
			break;
		case 2133:
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 1, "");
			// Balance queries send no amount, so the amount view is passed mode -1, and its branch
			// hides view 3000.
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"),-1, "");
			break;
		//------------融资融券转账-----//
		case 4016:
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 1, "");	
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_zjpwd"), 1, "");
			// Configuration 2103 only swaps drawable backgrounds; the null checks skip any view
			// the layout lacks.
			if(Rc.cfg.QuanShangID == 2103)//外观优化
			{
				if(findViewWithTag("traderzrq_bank2sc_currencytype") != null)//币种
				{
					findViewWithTag("traderzrq_bank2sc_currencytype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_bank2sc_banktype") != null)//银行
				{
					findViewWithTag("traderzrq_bank2sc_banktype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_bank2sc_transfermoney") != null)//转账金额
				{
					findViewWithTag("traderzrq_bank2sc_transfermoney").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				if(findViewWithTag("traderzrq_bank2sc_bankpwd") != null)//银行密码
				{
					findViewWithTag("traderzrq_bank2sc_bankpwd").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}					
			}
			break;
		case 4017:
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_zjpwd"), 1, "");	
			if(Rc.cfg.QuanShangID == 2103)//外观优化
			{
				if(findViewWithTag("traderzrq_sc2bank_currencytype") != null)//币种
				{
					findViewWithTag("traderzrq_sc2bank_currencytype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_sc2bank_banktype") != null)//银行
				{
					findViewWithTag("traderzrq_sc2bank_banktype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_sc2bank_transfermoney") != null)//转账金额
				{
					findViewWithTag("traderzrq_sc2bank_transfermoney").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				if(findViewWithTag("traderzrq_sc2bank_zjpwd") != null)//资金密码
				{
					findViewWithTag("traderzrq_sc2bank_zjpwd").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		case 4021:
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_zjpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_transfermoney"),-1, "");
			if(Rc.cfg.QuanShangID == 2103)//外观优化
			{
				if(findViewWithTag("traderzrq_bankbalance_currencytype") != null)//币种
				{
					findViewWithTag("traderzrq_bankbalance_currencytype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_bankbalance_banktype") != null)//银行
				{
					findViewWithTag("traderzrq_bankbalance_banktype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				if(findViewWithTag("traderzrq_bankbalance_bankpwd") != null)//银行密码
				{
					findViewWithTag("traderzrq_bankbalance_bankpwd").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
			//期货转账
		case 4701://银期转账
			// Futures pages only start the 176 lookup here; their spinners and password views are
			// set up when the answer reaches doDealAfterGetData.
			DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 1, "");	
			break;
		case 4702://期银转账
			DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 1, "");
			break;
		case 4703://银行余额查询
			DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 1, "");
			break;
		default:
			break;
		}
	}
	@Override
	public void setTitle() 
	{
        pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);

        if(Pub.IsStringEmpty(pageInfo.m_sTitle))
        {
        	switch(pageInfo.m_nPageType)
    		{
    		case 2130:
    			pageInfo.m_sTitle = "资金转入";
    			break;
    		case 2131:
    			pageInfo.m_sTitle = "资金转出";
    			break;
    		case 2133:
    			pageInfo.m_sTitle = "银行余额";
    			break;
    		case 4016://融资融券转入
    			pageInfo.m_sTitle = "资金转入";
    			break;
    		case 4017://融资融券转出
    			pageInfo.m_sTitle = "资金转出";
    			break;
    		case 4021://融资融券资金余额查询
    			pageInfo.m_sTitle = "银行余额";
    			break;
    		case 4701://银期转账
    			pageInfo.m_sTitle = "银转期";
    			break;
    		case 4702://期银转账
    			pageInfo.m_sTitle = "期转银";
    			break;
    		case 4703://银行余额查询
    			pageInfo.m_sTitle = "银行余额";
    			break;
    		default:
    			break;
    		}
        }
        setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle,"","");	
	}
	/**
	 * Returns the first non-empty text among the stock currency tags, then the margin ones, in the
	 * order shown. Callers append getBankName to it to form table keys, and use it to pick the
	 * bank list. The futures currency tags are not among those read.
	 */
	public String getCurrencyName()
	{
		String strRet = TztDealSysView.getText(this, "trade_bank2sc_currencytype");
		if(Pub.IsStringEmpty(strRet))
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bank_currencytype");
			if(Pub.IsStringEmpty(strRet))
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
				if(Pub.IsStringEmpty(strRet))
				{
					//融资融券版本
					strRet = TztDealSysView.getText(this, "traderzrq_bank2sc_currencytype");
					if(Pub.IsStringEmpty(strRet))
					{
						strRet = TztDealSysView.getText(this, "traderzrq_sc2bank_currencytype");
						if(Pub.IsStringEmpty(strRet))
						{
							strRet = TztDealSysView.getText(this, "traderzrq_bankbalance_currencytype");
							if(!Pub.IsStringEmpty(strRet))
							{
							}
						}
					}
				}
			}
		}
		return strRet;
	}
	/**
	 * Uses the same search as getCurrencyName over the bank spinner tags; its result follows the
	 * currency name in every table key, e.g. "C1" + "B1" = "C1B1".
	 */
	public String getBankName()
	{
		String strRet = TztDealSysView.getText(this, "trade_bank2sc_banktype");
		if(Pub.IsStringEmpty(strRet))
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bank_banktype");
			if(Pub.IsStringEmpty(strRet))
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_banktype");
				if(Pub.IsStringEmpty(strRet))
				{
					//融资融券
					strRet = TztDealSysView.getText(this, "traderzrq_bank2sc_banktype");
					if(Pub.IsStringEmpty(strRet))
					{
						strRet = TztDealSysView.getText(this, "traderzrq_sc2bank_banktype");
						if(Pub.IsStringEmpty(strRet))
						{
							strRet = TztDealSysView.getText(this, "traderzrq_bankbalance_banktype");
							if(!Pub.IsStringEmpty(strRet))
							{
							}
						}
					}
				}
			}
		}
		return strRet;
	}
	/**
	 * Only configurations 2700, 2702 and 3600 show the withdrawable-amount view on money-out pages
	 * and fetch its value.
	 */
	public boolean IsShowKeQuMoney()
	{
		switch(Rc.cfg.QuanShangID)
		{
		case 2700:
		case 2702:
		case 3600:
			return true;
		default:
			break;
		}
		
		return false;
	}
	
	/**
	 * Only configurations 1200, 1201 and 3500 require visible password fields to be filled before
	 * confirming; on all others, empty passwords pass validation.
	 */
	private boolean CheckPassWrod()
	{
		switch(Rc.cfg.QuanShangID)
		{
		case 1200:
		case 1201:
		case 3500:
			return true;
		default:
			break;
		}
		
		return false;
	}
	
	@Override
	public void onbtnClicked(Button button) 
	{
		switch (button.m_nAcrion) 
		{
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	/**
	 * Each check either shows a 941 dialog and returns "", or returns a summary. Only a non-empty
	 * summary opens the confirm dialog, whose action is the page type so DealDialogAction knows
	 * what to send. On page 2130 titled 资金转入, a summary reads 资金转入:, 转账币种：C1, 转账银行：B1, 转账金额：100,
	 * each followed by \r\n.
	 */
	public void OnConfirm()
	{
		String strMsg = "";
		
		switch(pageInfo.m_nPageType)
		{
		case 2130://转入证券
			strMsg = OnCheckBankToScInfo();
			break;
		case 2131://转出银行
			strMsg = OnCheckScToBankInfo();
			break;
		case 2133://余额查询
			strMsg = OnCheckBalanceInfo();
			break;
		case 4016://转入证券
			strMsg = OnCheckBankToScRzrqInfo();
			break;
		case 4017://转出银行
			strMsg = OnCheckScToBankRzrqInfo();
			break;
		case 4021://余额查询
			strMsg = OnCheckBalanceRzrqInfo();
			break;
		case 4701:
			strMsg = OnCheckBankToScFuturesInfo();
			break;
		case 4702:
			strMsg = OnCheckScToBankFuturesInfo();
			break;
		case 4703://余额查询
			strMsg = OnCheckBalanceFuturesInfo();
			break;
		default:
			break;
		}
		
		if(!Pub.IsStringEmpty(strMsg))
		{		
			startDialog(pageInfo.m_nPageType, record.m_sDialogTitle, strMsg,0);
		}
	}
	/**
	 * Checks currency, bank, amount and then passwords, stopping at the first failure; this order
	 * decides which message the user sees.
	 */
	public String OnCheckBankToScFuturesInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		
		String strData = TztDealSysView.getText(this, "tradefutures_bank2sc_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "tradefutures_bank2sc_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		
		strData = TztDealSysView.getText(this, "tradefutures_bank2sc_transfermoney");
		// The empty test comes before the value test, so a blank field reports 请输入转账金额, while a
		// value read as zero or less, such as "0" or "-5", reports 您输入的金额有误.
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";
		
		// A password is required only when its view is visible. Views 4000 and 5000 were shown or
		// hidden from the table's password flags, so a hidden field is never demanded.
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_bank2sc_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_bank2sc_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Futures money-out check, identical in order and messages to the money-in check but reading
	 * the sc2bank tags.
	 */
	public String OnCheckScToBankFuturesInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "tradefutures_sc2bank_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "tradefutures_sc2bank_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}	
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "tradefutures_sc2bank_transfermoney");
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";
		
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_sc2bank_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_sc2bank_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Balance checks skip the amount; the summary still labels currency and bank lines with 转账.
	 */
	public String OnCheckBalanceFuturesInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "tradefutures_bankbalance_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "tradefutures_bankbalance_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_bankbalance_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "tradefutures_bankbalance_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		
		return strRetMsg;
	}
	/**
	 * Applies the same currency, bank and amount checks as the stock money-in page; the password
	 * step is delegated, and the summary comes back unchanged when it passes.
	 */
	public String OnCheckBankToScRzrqInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		
		String strData = TztDealSysView.getText(this, "traderzrq_bank2sc_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "traderzrq_bank2sc_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "traderzrq_bank2sc_transfermoney");
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";		
		
		return tradeRzrq_Bank2sc_CheckPassword(strRetMsg);
	}
	/**
	 * Returns "" after a dialog when a visible password field is empty; otherwise returns
	 * strRetMsg exactly as passed in.
	 */
	private String tradeRzrq_Bank2sc_CheckPassword(String strRetMsg)
	{
		String strData = "";
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_bank2sc_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_bank2sc_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Margin money-out check; reads the traderzrq_sc2bank tags and delegates passwords to
	 * tradeRzrq_Sc2bank_CheckPassword.
	 */
	public String OnCheckScToBankRzrqInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "traderzrq_sc2bank_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "traderzrq_sc2bank_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}		
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "traderzrq_sc2bank_transfermoney");
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";
		
		return tradeRzrq_Sc2bank_CheckPassword(strRetMsg);
	}
	/**
	 * Applies the same rule as the money-in password step to the margin money-out inputs.
	 */
	private String tradeRzrq_Sc2bank_CheckPassword(String strRetMsg)
	{
		String strData = "";
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_sc2bank_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_sc2bank_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Margin balance check: currency and bank only, then the password step.
	 */
	public String OnCheckBalanceRzrqInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "traderzrq_bankbalance_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "traderzrq_bankbalance_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		return traderzrq_bankbalance_CheckPassWord(strRetMsg);
	}
	/**
	 * Applies the same visible-field rule to the margin balance passwords.
	 */
	private String traderzrq_bankbalance_CheckPassWord(String strRetMsg)
	{
		String strData = "";
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_bankbalance_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "traderzrq_bankbalance_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	
	
	/**
	 * Stock money-in check. It reads the same tags that setBackTransferSecurit sends for page
	 * 2130, so renaming a tag means changing both.
	 */
	public String OnCheckBankToScInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		
		String strData = TztDealSysView.getText(this, "trade_bank2sc_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "trade_bank2sc_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		
		strData = TztDealSysView.getText(this, "trade_bank2sc_transfermoney");
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";
		
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_bank2sc_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_bank2sc_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Stock money-out check over the trade_sc2bank tags, matching what setBackTransferSecurit
	 * sends for page 2131.
	 */
	public String OnCheckScToBankInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "trade_sc2bank_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "trade_sc2bank_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}		
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "trade_sc2bank_transfermoney");
		double dData = Pub.GetDouble(strData,0);
		
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		if(dData <= 0)
		{
			startDialog(941, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		strRetMsg += "转账金额：" + strData + "\r\n";
		
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_sc2bank_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_sc2bank_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Stock balance check: currency and bank, then the balance password step.
	 */
	public String OnCheckBalanceInfo()
	{
		String strRetMsg = pageInfo.m_sTitle +":\r\n";
		String strData = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		strRetMsg += "转账币种：" + strData + "\r\n";
		
		strData = TztDealSysView.getText(this, "trade_bankbalance_banktype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		
		strRetMsg += "转账银行：" + strData + "\r\n";
		
		return trade_bankbalance_CheckPassWord(strRetMsg);
	}
	/**
	 * Applies the same visible-field rule to the stock balance passwords.
	 */
	private String trade_bankbalance_CheckPassWord(String strRetMsg)
	{
		String strData = "";
		if(CheckPassWrod())
		{
			if(findViewById(4000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_bankbalance_bankpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入银行密码", 3);
					return "";
				}
			}
			
			if(findViewById(5000).getVisibility() == View.VISIBLE)
			{
				strData = TztDealSysView.getText(this, "trade_bankbalance_zjpwd");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, record.m_sDialogTitle, "请输入资金密码", 3);
					return "";
				}
			}
		}
		return strRetMsg;
	}
	@Override
	public void DealDialogAction(int nAction,int nKeyCode,String url)
	{
		if(nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			switch (nAction) {
			case 2130:
				onSendDataBank2Sc();
				break;
			case 2131:
				onSendDataSc2Bank();
				break;
			case 2133:
				onSendDataBankBalance();
				break;
				//融资融券DialogAction
			case 4016:
				onSendDataBank2ScRzrq();
				break;
			case 4017:
				onSendDataSc2BankRzrq();
				break;
			case 4021:
				onSendDataBankBalanceRzrq();
				break;
			case 4701:
				onSendDataBank2ScFutures();
				break;
			case 4702:
				onSendDataSc2BankFutures();
				break;
			case 4703:
				onSendDataBankBalanceFutures();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Both futures directions send 367; setFuturesBankExchangeNew reads the page type to choose
	 * the direction. IsBg is false so a failure shows its message, and m_bHaveSending blocks
	 * createReq lookups meanwhile.
	 */
	public void onSendDataBank2ScFutures()
	{
		Req req = new Req(367, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataSc2BankFutures()
	{
		Req req = new Req(367, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Futures balance query; its fields are filled by setFuturesBankYeNew.
	 */
	public void onSendDataBankBalanceFutures()
	{
		Req req = new Req(369, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * Both margin directions send 425; setRZRQBackTransferSecurit sets the direction from page
	 * 4016 or 4017.
	 */
	public void onSendDataBank2ScRzrq()
	{
		Req req = new Req(425, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataSc2BankRzrq()
	{
		Req req = new Req(425, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Margin balance query, filled by setRZRQTransferDetail.
	 */
	public void onSendDataBankBalanceRzrq()
	{
		Req req = new Req(427, 1, this,1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Both stock directions send 126 with no extra Req argument; setBackTransferSecurit picks
	 * direction "0" or "1" from the page type.
	 */
	public void onSendDataBank2Sc()
	{
		Req req = new Req(126, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataSc2Bank()
	{
		Req req = new Req(126, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Stock balance query, filled by setTransferDetail.
	 */
	public void onSendDataBankBalance()
	{
		Req req = new Req(128, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * On a currency change, every bank spinner tag is refilled for the new currency and given
	 * mItemBankSelLis. Tags absent from the page find no view and are skipped.
	 */
	private AdapterView.OnItemSelectedListener mItemCurrencySelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
		{
			
			if(parent!=null)
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
				
				//融资融券银行选择
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_banktype"), 2, "");
				
				//期货银行选择
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_banktype"), 2, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	/**
	 * On a bank change, the stock and margin password views are re-evaluated for the new
	 * currency-plus-bank key; the futures password tags are not in this list. pwd is passed, but
	 * mode 1 does not read it.
	 */
	private AdapterView.OnItemSelectedListener mItemBankSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
		{
			if(parent!=null)
			{
				String pwd = "";
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_zjpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_zjpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 1, pwd);
				
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_zjpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_zjpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, pwd);
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_zjpwd"), 1, pwd);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	/**
	 * Branches on the view's tag and the mode: 1 sets visibility or starts a lookup, 2 fills a
	 * spinner or amount text. setValue is read only as the amount text when pBankScInfo is null. A
	 * null view does nothing.
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		if(view != null)
		{			
			// Views without a tag are ignored.
			String viewTag = (String) view.getTag();
			if(Pub.IsStringEmpty(viewTag))
				return;
			
			if(viewTag.equals("trade_bank2sc_currencytype"))//币种选择
			{
				if(nDoType == 2)
				{
					// A new adapter is built on every fill, so the list mirrors the current table.
					// The first currency is selected and mItemCurrencySelLis is attached.
					// pBankScInfo must be non-null when mode 2 reaches this branch.
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("trade_bank2sc_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					// Banks come from getCurrencyToBankList for the currency name currently shown,
					// so the currency spinner has to be filled first.
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("trade_bank2sc_kequjine"))//银转证可取金额
			{
				// On money-in pages, view 2000 is hidden whatever the mode.
				findViewById(2000).setVisibility(View.GONE);//这个控件银转证不显示
			}
			else if(viewTag.equals("trade_bank2sc_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					// View 4000 shows when the table answers true for the currency-plus-bank key
					// with flag "3", and also when there is no table. The input is switched to
					// masked text.
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "3", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("trade_bank2sc_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					// View 5000 uses flag "4", and when there is no table it stays hidden.
					boolean bolRet = false;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "4", false);
					}
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//证转银
			else if(viewTag.equals("trade_sc2bank_currencytype"))//币种选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("trade_sc2bank_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}			
			else if(viewTag.equals("trade_sc2bank_kequjine"))//证转银可取金额
			{
				// Mode 1 shows view 2000 and sends the 194 lookup only on configurations listed in
				// IsShowKeQuMoney. Mode 2, run after that answer, writes the stored amount for the
				// current key, e.g. "C1B1", or setValue when there is no table.
				if(nDoType == 1)
				{
					if(IsShowKeQuMoney())//仅部分配置显示可取金额
					{
						findViewById(2000).setVisibility(View.VISIBLE);
						//更新可取金额
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else
					{
						findViewById(2000).setVisibility(View.GONE);
					}
				}
				else if(nDoType == 2)
				{
					if(pBankScInfo != null)
						TztDealSysView.setText(this, viewTag, pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
					else
						TztDealSysView.setText(this, viewTag, setValue);		
				}			
			}
			else if(viewTag.equals("trade_sc2bank_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
					{
						// Money-out pages use flags "1" and "2" for the bank and fund passwords;
						// money-in pages use "3" and "4", and balance pages "5" and "6".
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "1", true);
					}
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("trade_sc2bank_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "2", false);
					}
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//余额查询
			else if(viewTag.equals("trade_bankbalance_currencytype"))//币种选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("trade_bankbalance_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("trade_bankbalance_kequjine"))//余额查询可取金额
			{
				// Balance pages hide view 2000 whatever the mode.
				findViewById(2000).setVisibility(View.GONE);
			}
			else if(viewTag.equals("trade_bankbalance_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "5", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("trade_bankbalance_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "6", false);
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//融资融券相关控件处理
			else if(viewTag.equals("traderzrq_bank2sc_currencytype"))//币种选择
			{
				// Margin spinners are filled exactly like the stock ones, from whichever table
				// pBankScInfo holds.
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("traderzrq_bank2sc_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("traderzrq_bank2sc_kequjine"))//银转证可取金额
			{
				findViewById(2000).setVisibility(View.GONE);//这个控件银转证不显示
			}
			else if(viewTag.equals("traderzrq_bank2sc_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "3", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("traderzrq_bank2sc_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "4", false);
					}
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//融资融券证转银
			else if(viewTag.equals("traderzrq_sc2bank_currencytype"))//币种选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("traderzrq_sc2bank_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}			
			else if(viewTag.equals("traderzrq_sc2bank_kequjine"))//证转银可取金额
			{
				if(nDoType == 1)
				{
					// For margin accounts, configurations 1600 and 1602 hide the amount, and this
					// test runs before IsShowKeQuMoney. Otherwise the tag makes createReq send 406
					// with argument 1.
					if(m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID==1602)) //这两个配置下这个控件不显示
					{
						findViewById(2000).setVisibility(View.GONE);
					}
					else if(IsShowKeQuMoney())//仅部分配置显示可取金额
					{
						findViewById(2000).setVisibility(View.VISIBLE);
						//更新可取金额
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else
					{
						findViewById(2000).setVisibility(View.GONE);
					}
				}
				else if(nDoType == 2)
				{
					if(pBankScInfo != null)
						TztDealSysView.setText(this, viewTag, pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
					else
						TztDealSysView.setText(this, viewTag, setValue);		
				}			
			}
			else if(viewTag.equals("traderzrq_sc2bank_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "1", true);
					}
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("traderzrq_sc2bank_zjpwd"))//资金密码
			{
				if(nDoType == 1)
				{
					// This branch checks that view 5000 exists before changing its visibility.
					if(findViewById(5000)!=null)
					{
						boolean bolRet = false;
						if(pBankScInfo != null)
						{
							bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "2", false);
						}
						if(bolRet)
							findViewById(5000).setVisibility(View.VISIBLE);
						else
							findViewById(5000).setVisibility(View.GONE);
						
						if(view instanceof tztEditText)
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
			}
			//余额查询
			else if(viewTag.equals("traderzrq_bankbalance_currencytype"))//币种选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("traderzrq_bankbalance_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("traderzrq_bankbalance_kequjine"))//余额查询可取金额
			{
				findViewById(2000).setVisibility(View.GONE);
			}
			//期货相关控件处理
			else if(viewTag.equals("tradefutures_bank2sc_currencytype"))//币种选择
			{
				// For futures, mode 1 on the currency spinner sends the 176 list lookup instead of
				// filling it; mode 2, after the answer, fills it from the futures table.
				if(nDoType == 1) 
				{
					//查询银期可转账币种
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
				else if(nDoType == 2)
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("tradefutures_bank2sc_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("tradefutures_bank2sc_kequjine"))//银转期可取金额
			{
				findViewById(2000).setVisibility(View.GONE);//这个控件银转期不显示
			}
			else if(viewTag.equals("tradefutures_bank2sc_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "3", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("tradefutures_bank2sc_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "4", false);
					}
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//期货证转银
			else if(viewTag.equals("tradefutures_sc2bank_currencytype"))//币种选择
			{
				if(nDoType == 1) 
				{
					//查询期银可转账币种
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
				else if(nDoType == 2)
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("tradefutures_sc2bank_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}			
			else if(viewTag.equals("tradefutures_sc2bank_kequjine"))//期转银可取金额
			{
				if(nDoType == 1)
				{
					// Uses the same rule as the margin amount, but the tag makes createReq send
					// 406 with argument 2. getRZRQ_InquireBalance reads the answer into the margin
					// table and points pBankScInfo at it.
					if(m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID==1602)) //这两个配置下这个控件不显示
					{
						findViewById(2000).setVisibility(View.GONE);
					}
					else if(IsShowKeQuMoney())//仅部分配置显示可取金额
					{
						findViewById(2000).setVisibility(View.VISIBLE);
						//更新可取金额
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else
					{
						findViewById(2000).setVisibility(View.GONE);
					}
				}
				else if(nDoType == 2)
				{
					if(pBankScInfo != null)
						TztDealSysView.setText(this, viewTag, pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
					else
						TztDealSysView.setText(this, viewTag, setValue);		
				}			
			}
			else if(viewTag.equals("tradefutures_sc2bank_bankpwd"))//银行密码
			{
				// Futures money-out uses flags "1" and "2", like the stock and margin money-out
				// pages.
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "1", true);
					}
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("tradefutures_sc2bank_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
					{
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "2", false);
					}
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			//余额查询
			else if(viewTag.equals("tradefutures_bankbalance_currencytype"))//币种选择
			{
				if(nDoType == 1) 
				{
					//查询可转账币种
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
				else if(nDoType == 2)
				{
					ArrayAdapter<String> pCurrencyAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
					if(listCurrency != null && listCurrency.size() >= 0 )
					{
						for(int i = 0; i < listCurrency.size(); i ++)
						{
							pCurrencyAdapter.add(listCurrency.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pCurrencyAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
				}
			}
			else if(viewTag.equals("tradefutures_bankbalance_banktype"))//银行选择
			{
				if(nDoType == 2) 
				{
					ArrayAdapter<String> pBankAdapter=new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(getCurrencyName());
					if(listBank != null && listBank.size() >= 0 )
					{
						for(int i = 0; i < listBank.size(); i ++)
						{
							pBankAdapter.add(listBank.get(i));
						}
					}
					((tztSpinner)view).setAdapter(pBankAdapter);
					((tztSpinner)view).setSelection(0);
					((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
				}
			}
			else if(viewTag.equals("tradefutures_bankbalance_kequjine"))//余额查询可取金额
			{
				findViewById(2000).setVisibility(View.GONE);
			}
			else if(viewTag.equals("tradefutures_bankbalance_bankpwd"))//银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "5", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("traderzrq_bankbalance_bankpwd"))//银行密码
			{
				// Margin balance bank password, flag "5" as on the other balance pages.
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "5", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
			else if(viewTag.equals("traderzrq_bankbalance_zjpwd"))//资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "6", false);
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}else if(viewTag.equals("trade_bankbalance_transfermoney"))//银行余额查询转账金额
			{
			 // Balance pages hide view 3000 whatever the mode, which is why
			 // setDoSomeThingWithPageType passes -1 here.
			 findViewById(3000).setVisibility(View.GONE);//这个控件银行余额查询不显示
			}else if(viewTag.equals("traderzrq_bankbalance_transfermoney"))//融资融券银行余额查询转账金额
			{
				findViewById(3000).setVisibility(View.GONE);//这个控件银行余额查询不显示
			}else if(viewTag.equals("tradefutures_bankbalance_zjpwd"))//期货银行资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "6", false);
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}else if(viewTag.equals("tradefutures_bankbalance_transfermoney"))//期货银行余额查询转账金额
			{
				findViewById(3000).setVisibility(View.GONE);//这个控件银行余额查询不显示
			}
			else if(viewTag.equals("tradefutures_bankbalance_kequjine"))//银行余额可取金额
			{
				findViewById(2000).setVisibility(View.GONE);
			}else if(viewTag.equals("tradefutures_bankbalance_bankpwd"))//期货银行余额查询银行密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = true;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "5", true);
					if(bolRet)
						findViewById(4000).setVisibility(View.VISIBLE);
					else
						findViewById(4000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}else if(viewTag.equals("tradefutures_bankbalance_zjpwd"))//期货银行资金密码
			{
				if(nDoType == 1) 
				{
					boolean bolRet = false;
					if(pBankScInfo != null)
						bolRet = pBankScInfo.IsShowPwd(getCurrencyName() + getBankName(), "6", false);
					if(bolRet)
						findViewById(5000).setVisibility(View.VISIBLE);
					else
						findViewById(5000).setVisibility(View.GONE);
					
					if(view instanceof tztEditText)
					{
						((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}else if(viewTag.equals("tradefutures_bankbalance_transfermoney"))//期货银行余额查询转账金额
			{
				findViewById(3000).setVisibility(View.GONE);//这个控件银行余额查询不显示
			}
			
		}
	}
	
	/**
	 * With a redirect armed, the address becomes the value Rc.getMapValue() holds for
	 * tztbankscsuccessurl with the contract number appended. For example, base "P" and AnswerNo
	 * "77" give "P77". It is stored as PARAM_HTTPServer before page 1608 opens. Without a
	 * redirect, dialogcontent is shown in a mode-1 941 dialog.
	 */
	public void gotoXianJinTong(String dialogcontent, String hetongNo)
	{
		if(!Pub.IsStringEmpty(sXianJinTongUrl))
		{
			//转账成功后跳转回调网页，附带合同号
			sXianJinTongUrl = Rc.getMapValue().get("tztbankscsuccessurl", 1);
			sXianJinTongUrl = sXianJinTongUrl + hetongNo;
			Pub.SetParam("PARAM_HTTPServer", sXianJinTongUrl);
			ChangePage(1608, false);
		}
		else
		{
			startDialog(941, record.m_sDialogTitle, dialogcontent, 1);
		}
	}
}
