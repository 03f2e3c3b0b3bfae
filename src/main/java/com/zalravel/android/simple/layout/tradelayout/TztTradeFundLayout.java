/*
 * Drives the fund trading pages with one LayoutBase subclass whose behaviour is chosen by
 * pageInfo.m_nPageType: subscription, purchase and redemption (over the counter, on exchange and
 * money fund), dividend settings, conversion and fund account opening. Every view setup, click and
 * value write goes through DoThingWithViewTag, keyed by the view's tag. A click that needs server
 * data stores its tag in m_sReqTypeWithViewTag and calls createReq, which maps the tag to a Req
 * action code; setData fills that request from the shared fields. getData parses each reply into
 * m_AyDealInfo, m_AyAccountList and m_AyCanDoFundCodeList, sometimes chains further requests, and
 * then calls dealAfterGetData; doDealAfterGetData reads the same fields to fill views or open a
 * selection dialog. Submission starts at button action 1104, goes through GoToFundTrade's checks
 * and a confirmation whose dialog id is the page type, and ends in FundTrade, which sends the
 * page's trade action.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

import java.util.ArrayList;
import java.util.LinkedList;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.TztDealSysView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.text.InputFilter;
import android.text.InputType;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.tztSpinner;

//交易 基金 开户申购赎回转换分红转托管撤单
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	/**
	 * Title label added at the top of the page; onInit creates it only when Rc.cfg.IsPhone is
	 * false, so on phones it stays null and nothing is added.
	 */
	private TextView	m_TopLabelTextView;
	/**
	 * Account grid parsed from replies to actions 149, 150 and 151. Request builders read row 1 at
	 * m_nFundZHIndex for the fund account, trades 146, 147, 148, 6033 and 6034 read columns 0 and
	 * 1 of the row at m_nSelCanDoFundCodeIndex, and the redemption usable views read column 2.
	 */
	private String[][] m_AyAccountList;
	/**
	 * Fund grid from replies to actions 145 and 666. doDealAfterGetData and the transfer-in
	 * spinner list rows from 1 onward, request builders read row 1 for the company code, and the
	 * risk level and charge-mode list come from the last row.
	 */
	public String[][] m_AyDealInfo;
	//当前持仓的基金代码索引
	public int 		m_nStockIndex = -1;
	/**
	 * Column indexes from the replies start at -1, meaning the reply did not name that column;
	 * many reads compare them with 0 and with the row length first.
	 */
	public int 		m_nAccountIndex =-1;  //银行帐户索引
	public int 		m_nContractIndex=-1;  //合同编号
	public int 		m_nCancelIndex	= -1; //是否允许撤单
	public int      m_nStockNameIndex = -1;//名称索引
	public int      m_nFundStateIndex = -1;//状态索引
	public int      m_nPriceIndex = -1;//现价索引
	/**
	 * Company-code column. DealIndex sets it from key jjgsdm and getQueryEntrust from key JJGSDM,
	 * so it follows whichever of those replies arrived last.
	 */
	public int      m_nCompanyIndex = -1;
	public int      m_nCompanyNameIndex = -1;	
	/**
	 * Column of the fund account inside m_AyAccountList, taken from key JJzhIndex when a 149 reply
	 * parses.
	 */
	public int		m_nFundZHIndex	= -1;
	/**
	 * Charge-mode column index set by DealIndex from key sffs.
	 */
	public int      m_nFundPayIndex = -1;   //收费方式索引
	//选择某个基金的代码
	public String	m_sCurFundCode = "";
	/**
	 * Fund name from the Title field of 150 and 151 replies, cleared when Title is missing; shown
	 * in the on-exchange and money-fund name views.
	 */
	public String   m_sCurFundName = "";
	/**
	 * Transfer-in fund code for conversion; GoToFundTrade copies it from the incode view and
	 * action 143 sends it as IFUNDCODE.
	 */
	public String   m_sCurFundCodeZhuanHuan= "";  //分红转托管，转换基金的代码
	//现价
	private String m_sCurPrice = "";
	/**
	 * Company or fund name text, set from PARAM_ACCOUNT_COMPANY, from value writes to the
	 * company-name and dividend-name views, and from the transfer-out company list. Dividend
	 * confirmations show it as the fund name.
	 */
	public String m_sCurCompany="";
	public String m_sCurComnpanName="";
	/**
	 * Usable amount or share count for the usable views. Several parsers write it, and several
	 * fall back to the placeholder "--" when the reply has no value.
	 */
	private String m_sUsablePrice = "";
	/**
	 * Fund company code sent as JJDJGSDM or JJGSDM. createReq clears it before the 145 and 666
	 * detail requests, and doDealAfterGetData refills it from the company column of the reply.
	 */
	public String   m_sCurCompanyNum = ""; //当前开户的基金公司
	/**
	 * Current dividend setting text, from PARAM_INFOSTRING or from m_AyFenHongCurSet at the
	 * selected index.
	 */
	public String   m_sCurDangQianSet = ""; //当前分红设置信息
	/**
	 * Account number typed when opening a fund account; GoToFundTrade reads it from its view and
	 * action 153 sends it as JJTADM.
	 */
	public String     m_sCurNewAddAccount = ""; //新增加银行账户
	/**
	 * View tag of the last click that asked for data. createReq branches on it to pick the action,
	 * and doDealAfterGetData uses it to choose which selection dialog to open; FundTrade clears
	 * it, so a trade reply opens none of those dialogs.
	 */
	public String		m_sReqTypeWithViewTag = "";//为了重用一组Req驱动，现定义一个变量来分辨运行哪部分代码
	/**
	 * Agreement checkbox created by addTrade_JhjhAndTty_FengXianCePingView. While it exists and is
	 * unchecked, GoToFundTrade stops with a prompt; when it was never created the check is
	 * skipped.
	 */
	private CheckBox isFengXianCePingChecked;
	
	//可做基金代码列表
	public int      m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Entries for the current selection dialog, indexed by m_nSelCanDoFundCodeIndex. The content
	 * depends on the last reply: "(code)name" strings for fund lists, company names for account
	 * opening, or column 0 of the account rows on on-exchange and money-fund pages.
	 */
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>(); 
	
	//开户 转入代码列表 
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();	

	/**
	 * Company codes kept beside m_AyCanDoFundCodeList on pages 2516 and 2517, one per accepted row
	 * that has the company column. setCanDoFundData and the transfer-in view check the selected
	 * index against its size before reading.
	 */
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();

	// 收费方式
	public int m_nJJSFFSIndex = 0;
	/**
	 * Charge-mode column index from key JJSFFS; requests read m_AyDealInfo row 1 at this column
	 * when they send JJSFFS.
	 */
	public int m_nJJSFFS = 0;
	//分红方式
	public int m_nSelFenHongTypeIndex=0;
	/**
	 * Dividend type labels split from the map value tzttradefund_fenhong_type on "|". The selected
	 * position is sent as FHTYPE and labels the confirmation text.
	 */
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	/**
	 * Current dividend setting per listed fund, filled beside m_AyCanDoFundCodeList on pages 2516
	 * and 4160.
	 */
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
	//开户的基金公司的代码集合
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();
	
	// 做基金
	protected int m_nCurFundCodeWithFxjb   = -1; //当前基金风险级别
	 /**
	  * Risk level name of the current fund, filled from 145, 561 or 666 replies; GoToFundTrade
	  * shows it in the confirmation and the risk prompt, and compares the numeric level with the
	  * account level.
	  */
	 protected String m_sCurFundCodeWithFxjbName = ""; //当前基金风险描述
	 /**
	  * Flag field of a 561 reply, stored only when that reply's grid parses into at least two
	  * rows; otherwise the last value stays.
	  */
	 protected String m_sCurFundCodeWithFlag = ""; //当前基金认申购控制
	 protected String m_sCurFundCodeWithFmFlag = ""; //当前基金是否分红再投资
	 
	 /**
	  * Reset to false whenever SetTextChange accepts a new code of six or more characters.
	  */
	 protected boolean m_bTanChuFongXian = false;   //购买和申购基金时是否弹出了风险评测
	 
	// 收费方式	
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<String[]>();
	public ArrayList<String>    m_AyShouFeiType = new ArrayList<String>();
	/**
	 * Label and key pairs for the three charge modes; getCanFundPayList builds its entries from
	 * the same pairs written as literals.
	 */
	private static final String mValueFront="前端收费";
	private static final String mKeyFront="1";
	private static final String mValueBack="后端收费";
	private static final String mKeyBack = "2";
	private static final String mValueC = "C类收费";
	private static final String mKeyC = "4";

	/**
	 * Shared click listener: the clicked view is handed to DoThingWithViewTag with type 1, so its
	 * tag picks the action.
	 */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				TztTradeFundLayout.this.DoThingWithViewTag(v, 1, "");
			}
		}
	};

	/**
	 * Listener for a dividend-type spinner. It stores the chosen position when that position
	 * indexes m_AyFenHongType and otherwise falls back to 0, then dispatches the spinner's tag
	 * with type 1. For example, position 5 with three labels stores 0.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
			if (adapterView != null) {
				//记录所选的分红方式，越界时取第一个
				if (position >= 0 && TztTradeFundLayout.this.m_AyFenHongType != null
						&& position < TztTradeFundLayout.this.m_AyFenHongType.size()) {
					TztTradeFundLayout.this.m_nSelFenHongTypeIndex = position;
				} else {
					TztTradeFundLayout.this.m_nSelFenHongTypeIndex = 0;
				}
				TztTradeFundLayout.this.DoThingWithViewTag(adapterView, 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	
	/**
	 * The base constructor lays out rc first; the page type is then stored before setTitle and
	 * onInit, because both switch on pageInfo.m_nPageType.
	 */
	public TztTradeFundLayout(Activity tztAct, View mainView, int pageid, CRect rc) {
		super(tztAct, mainView, rc, pageid , true);
		
		this.setGravity(Gravity.LEFT);
		
		// For QuanShangID 1602 the body rectangle is recomputed without the tool bar before any
		// view is built.
		if(Rc.cfg.QuanShangID==1602)
		{
			//去掉工具条
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		}
		pageInfo.m_nPageType = pageid;
		// setTitle runs before onInit so the top label that onInit creates gets the resolved
		// title.
		setTitle();
		onInit();
	}
	
	//****************数据的请求和处理函数*****************
	// 发送数据需求函数
	@Override
	public void createReq(boolean IsBg) {
		// Marks a request as in flight before anything is built; SetReqErrorMsg checks this flag,
		// and it stays set even when no branch below builds a request.
		m_bHaveSending=true;
		Req j = null ;	
		// Each branch maps the stored view tag to one action code. Branches that need a fund code
		// build nothing while m_sCurFundCode is empty.
		if(m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou"))
		{
			
			// Page 4152 asks for the subscribable list with action 353, other pages with 664;
			// getQueryCanDoFund parses both replies.
			if(pageInfo.m_nPageType==4152)
				j = new Req ( 353,1,this);
			else
				j = new Req (664, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_rengou_jjcode"))
		{
			// Clearing m_sCurCompanyNum before action 145 keeps an older company code out of the
			// request; doDealAfterGetData sets it again from the reply's company column.
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req ( 145, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou") )
		{
				// Page 4153 uses 354 and other pages 665 for the purchasable list.
				if(pageInfo.m_nPageType==4153)
				{
					j = new Req ( 354,1,this);
				}
				else			
					j = new Req (665, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req (145, 1, this);
			}
		}					
		else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou"))
		{
			// Redeemable, dividend and convertible lists all use action 137; getQueryEntrust tells
			// them apart by page type.
			j = new Req (137, 1, this);			
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_jjcode"))
		{
			// The redemption detail for one fund uses 666, answered by getQueryFundShuHui, after
			// which counter type 2 (Rc.cfg.m_nGuiTaiType) chains a 149 query.
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req ( 666, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname"))
		{
			// Company list for account opening; the reply goes to getFundKaiHuSearch.
			j = new Req ( 154, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong"))
		{
				j = new Req ( 137, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))
		{
			//查询可转换基金
			j = new Req ( 137, 1, this);			
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode"))
		{
			//查询可转入基金列表
			j = new Req ( 145, 1, this);				
		}
		else if(m_sReqTypeWithViewTag.equals("tradefundin_rengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_rengou_jjcode"))
		{
			
			// On-exchange and money-fund subscription and purchase ask for account data with 150,
			// redemption with 151; getStockAccount parses both.
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				j = new Req ( 150, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefundin_shengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shengou_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				j = new Req ( 150, 1, this);
			}
		}					
		else if(m_sReqTypeWithViewTag.equals("tradefundin_shuhui_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shuhui_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				
				j = new Req ( 151, 1, this);
				
			}
		}
		
		
		// j stays null when the tag matches no branch or the needed code is empty, and then
		// nothing is sent.
		if( j != null )
		{
			// IsBg comes from the caller: clicks pass false, createBackReq passes its own
			// argument.
			j.IsBg=IsBg;
			j.sendData();			
		}
	}
	
	// 收数据回调函数
	@Override
	public synchronized void getData(Req j) throws Exception {

		// Routes each reply by action code to its parser. Cases that break continue to
		// dealAfterGetData, initData and repaint below; cases that return skip that refresh.
		int Action = j.action;

		switch (Action) {
		case 116:
				// Action 116 goes to getQueryfunds (lower-case f), which is a different method
				// from getQueryFunds used for 145.
				getQueryfunds(j);
				break;
		case 132:
				getQuery(j);
				break;
		case 137:
			getQueryEntrust(j);
			break;
		// All trade actions share getFundTrade, which clears the trade state and shows the result
		// message.
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 6033:
		case 6034:
				getFundTrade(j);
				break;
		case 145:
				getQueryFunds(j);
				// After a fund detail reply, counter type 2 also asks for opened accounts with 149
				// in the background, and QuanShangID 3500 also sends 189, whose reply runs
				// getCheckFengXian.
				if(Rc.cfg.m_nGuiTaiType == 2){
					Req k = new Req (149,1,this);
					if(k != null)
					{
						k.IsBg=true;
						k.sendData();
					}
					if(Rc.cfg.QuanShangID == 3500)
					{
						Req p = new Req (189,1,this);
						if(p != null)
						{
							p.IsBg=true;
							p.sendData();
						}
					}
				}
				break;
		// When Rc.cfg.m_nGuiTaiType is not 2 the reply returns without a refresh. With type 2,
		// pages other than 2501 and 2502 break to the refresh below, while those two pages send
		// 116 in the background and return, leaving the refresh to the 116 reply.
		case 149://已开户基金查询
				getYiKaiHuFundQuery( j );
				if(Rc.cfg.m_nGuiTaiType == 2){
					if(pageInfo.m_nPageType != 2502 && pageInfo.m_nPageType != 2501)
					{
						break;
					}
					Req p1 = new Req (116,1,this);
					if(p1 != null)
					{
						p1.IsBg=true;
						p1.sendData();
						return;
					}
				}
				return;
		case 150:
		case 151:
				getStockAccount(j);
				break;
		case 153:
				getFundTrade(j);
				break;
		case 154:
				getFundKaiHuSearch(j);
				break;
		// 189 returns without the shared refresh; getCheckFengXian drives the next step itself.
		case 189:
			getCheckFengXian(j);
			return;
		case 353:
		case 354:
		case 664:
		case 665:
				getQueryCanDoFund(j);
				break;
		case 561:
			getJJFlagWithJJCode(j);
			break;
		case 666:
				getQueryFundShuHui(j);
				if(Rc.cfg.m_nGuiTaiType == 2){
					Req p = new Req (149,1,this);
					if(p != null)
					{
						p.IsBg=true;
						p.sendData();
					}
				}
				break;
		// A message of "允许" (allowed) lets the trade go through FundTrade; any other text is shown
		// with dialog id 5310, and DealDialogAction calls FundTrade for that id when the answer is
		// nWhat 23.
		case 5310:
			String str = j.Ans.GetString("ErrorMessage");
			if ("允许".equals(str)) {
				FundTrade();
			} else {
				startDialog(5310, "", j.Ans.GetString("ErrorMessage"), 0);
			}
			return;
		// The 6030 reply is the risk-match result; getFengXianPiPei either continues to
		// GoToFundTrade or asks the user first.
		case 6030 :
			getFengXianPiPei(j);
			return;
		// Unlisted actions return without touching the page.
		default:

			return;
		}		
		dealAfterGetData(j);
		// An initData failure is printed and swallowed so that repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}	
		repaint();
		
	}

	/**
	 * Finds the risk level of m_sCurFundCode in a 561 reply and stores the reply's Flag and FmFlag
	 * fields. Returns true on every path.
	 */
	protected boolean getJJFlagWithJJCode(Req j) throws Exception
	{
		

		int nMaxCount = j.Ans.GetInt("MaxCount");

		String tempString = j.Ans.GetString("Grid");

		if (!Pub.IsStringEmpty(tempString)) {

			// When MaxCount is missing or zero the row count comes from Req.CharCount on character
			// 10, and parseDealInfo is given one row more than that count.
			if (nMaxCount <= 0)
				nMaxCount = Req.CharCount(tempString, 10);

			String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount+1);
			if (pDealData != null && pDealData.length > 1) {
				// Row 0 is skipped; the loop stops at the first row whose trimmed code equals
				// m_sCurFundCode.
				for (int i = 1; i < pDealData.length; i++) {
					String[] pDataList = pDealData[i];

					if (pDataList != null && pDataList.length > 0) {
						// 基金代码索引
						int nJJDMIndex = j.Ans.GetInt("jjdmindex", -1);
						// 基金风险等级名称索引
						int nFXJBNameIndex = j.Ans.GetInt("fxjbnameindex", -1);
						// When fxjbnameindex or jjfxjbindex is absent, the keys RiskLevelNameIndex
						// and RiskLevelIndex are tried instead.
						int nFXJBIndex = j.Ans.GetInt("jjfxjbindex", -1);
						if (nFXJBNameIndex < 0) {
							nFXJBNameIndex = j.Ans.GetInt("RiskLevelNameIndex",
									-1);
						}
						if (nFXJBIndex < 0) {
							nFXJBIndex = j.Ans.GetInt("RiskLevelIndex", -1);
						}

						// All three columns must exist in the row, otherwise the row is passed
						// over without matching.
						if ((nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0)
								&& (nJJDMIndex < pDataList.length
										&& nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length)) {
							// 基金代码是否为当前选中的基金代码
							String strCode = pDataList[nJJDMIndex];
							if (m_sCurFundCode.equals(strCode.trim())) {
								// 保存当前基金代码的风险等级名称及数值
								m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
								m_nCurFundCodeWithFxjb = Pub
										.parseInt(pDataList[nFXJBIndex]);
								break;
							}
						}
					}
				}
				// Flag and FmFlag are stored only when the grid parsed into more than one row; an
				// empty value becomes "".
				m_sCurFundCodeWithFlag = j.Ans.GetString("Flag", ""); // 认申购控制
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFlag)) {
					m_sCurFundCodeWithFlag = "";
				}
				m_sCurFundCodeWithFmFlag = j.Ans.GetString("FmFlag", ""); // 是否分红再投资
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFmFlag)) {
					m_sCurFundCodeWithFmFlag = "";
				}
				return true;
			}

		}
		return true;
	}
	
	/**
	 * Builds the company list for account opening: names go to m_AyCanDoFundCodeList and codes to
	 * m_AyKaiHuComPanyCode, one pair per accepted row, so both lists share indexes. A MaxCount of
	 * zero or less returns before anything changes.
	 */
	private boolean getFundKaiHuSearch(Req j) throws Exception {
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			// MaxCount only gates entry; the row count handed to parseDealInfo is recounted from
			// character 13 in the grid.
			nMaxCount = Req.CharCount(tempString, 13);
			String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
			if (pDealData != null && pDealData.length > 0) {
				// Both lists are cleared together and the selection reset to 0 before refilling,
				// so the company-code view can check that their sizes match.
				m_AyCanDoFundCodeList.clear();
				m_AyKaiHuComPanyCode.clear();
				m_nSelCanDoFundCodeIndex = 0;
				
				// Column keys default to 0 for the company code and 1 for the name when the reply
				// omits them.
				int nJJGSDMIndex = j.Ans.GetInt("jjgsdm", 0);		// 开放式基金获取基金公司代码
				int nJJGSMCIndex = j.Ans.GetInt("jjgsmc", 1);		// 开放式基金获取基金公司名称
							
				// Row 0 is skipped; rows too short for either column are dropped.
				for (int i = 1; i < pDealData.length; i++) {
					String[] pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0) {
						
						if (nJJGSDMIndex < 0 || nJJGSDMIndex >= pTempData.length
								|| nJJGSMCIndex < 0 || nJJGSMCIndex >= pTempData.length) {
							continue;
						}
						
						String sJJGSDMStr = pTempData[nJJGSDMIndex];	// 基金公司代码
						String sJJGSMCStr = pTempData[nJJGSMCIndex];	// 基金公司名称
						
						// An empty code or name turns the code into "" before the filter and
						// status checks.
						if(Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr)){
							sJJGSDMStr = "";
						}
						
						//通过基金公司代码来判断是否是基金公司
						if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {

							// On pages where Pub.IsNeedFilterQuest is true, a row is kept only
							// when its code passes Pub.IsFundCode(code, false).
							if (!Pub.IsFundCode(sJJGSDMStr, false)) {
								continue;
							}
						}
						
						// Rows carrying the status texts "处理成功" (processed successfully) or "查无记录"
						// (no records) in either column are dropped.
						if (sJJGSDMStr.indexOf("处理成功") >= 0
						 || sJJGSDMStr.indexOf("查无记录") >= 0
						 || sJJGSMCStr.indexOf("处理成功") >= 0 
						 || sJJGSMCStr.indexOf("查无记录") >= 0) {
							continue;
						}
						
						
						if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
							if (Pub.IsFundCode(sJJGSDMStr,false)) // 是基金代码
							{
								// 基金公司名称增加到列表中
								m_AyCanDoFundCodeList.add(sJJGSMCStr);
								
								// 基金公司代码增加到列表中
								m_AyKaiHuComPanyCode.add(sJJGSDMStr);
							}
						} else {
							// 基金公司名称增加到列表中
							m_AyCanDoFundCodeList.add(sJJGSMCStr);
							
							// 基金公司代码增加到列表中
							m_AyKaiHuComPanyCode.add(sJJGSDMStr);							
						}
					}
				}
				
				// An empty result opens a notice with dialog id 941, which DealDialogAction
				// ignores.
				if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
					//弹出提示框
					String strMsg = "查无可开户基金记录!";
					startDialog(941, record.m_sDialogTitle, strMsg, 3);
				}
				
			}
		}

		return true;
	
	}
	
	/**
	 * An empty errorMsg becomes "操作成功！" (operation succeeded); ClearTradeData(2, ...) runs before
	 * the message is shown with dialog id 941.
	 */
	private void getFundTrade(Req j) throws Exception {
		if(Pub.IsStringEmpty(j.errorMsg))
			j.errorMsg = "操作成功！";
	
		ClearTradeData( 2, j.errorNo, j.action );
		startDialog( 941, record.m_sDialogTitle, j.errorMsg, 1 );
	}
	
	/**
	 * Handles a 666 reply: records the usable share count, parses the grid into m_AyDealInfo with
	 * its column indexes and charge-mode keys, and picks up the current fund's risk level the same
	 * way getJJFlagWithJJCode does.
	 */
	protected boolean getQueryFundShuHui(Req j) throws Exception
	{
		
		String strStockNum = j.Ans.GetString("StockNum"); // 可用股份
		if(Pub.IsStringEmpty(strStockNum))
		{
			strStockNum = "--";
		}
		// StockNum gives the default usable value, with "--" when it is missing.
		m_sUsablePrice = strStockNum;
		
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {

			// parseDealInfo gets MaxCount plus one rows; the index and row handling below run only
			// when isDwRectError(m_AyDealInfo, false) returns true.
			m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
			if (m_AyDealInfo != null && isDwRectError(m_AyDealInfo,false)) {

				DealIndex(j);

				m_nJJSFFSIndex = j.Ans.GetInt("JJSFFSIndex", -1); // 基金收费方式索引
				m_nJJSFFS = j.Ans.GetInt("JJSFFS", -1); // 基金收费方式
				

				for (int i = 1; i < m_AyDealInfo.length; i++) {
					String[] pDataList = m_AyDealInfo[i];
					if (pDataList != null && pDataList.length > 0) {
						// On counter type 2 other than QuanShangID 3400, each visited row's
						// StockNumIndex column overwrites m_sUsablePrice.
						if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID !=3400)
						{							
							int StockNumIndex = j.Ans.GetInt("StockNumIndex", -1);
							if (StockNumIndex >= 0 && StockNumIndex < pDataList.length)
							m_sUsablePrice = pDataList[StockNumIndex];	
						}
						
						
						// 基金代码索引
						int nJJDMIndex = j.Ans.GetInt("jjdmindex", -1);
						// 基金风险等级名称索引
						int nFXJBNameIndex = j.Ans.GetInt("fxjbnameindex", -1);
						int nFXJBIndex = j.Ans.GetInt("jjfxjbindex", -1);
						if (nFXJBNameIndex < 0) {
							nFXJBNameIndex = j.Ans.GetInt("RiskLevelNameIndex",
									-1);
						}
						if (nFXJBIndex < 0) {
							nFXJBIndex = j.Ans.GetInt("RiskLevelIndex", -1);
						}

						if ((nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0)
								&& (nJJDMIndex < pDataList.length
										&& nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length)) {
							// 基金代码是否为当前选中的基金代码
							String strCode = pDataList[nJJDMIndex];
							// The loop stops at the current fund's row, so rows after it change
							// neither the usable value nor the risk fields.
							if (m_sCurFundCode.equals(strCode.trim())) {
								// 保存当前基金代码的风险等级名称及数值
								m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
								m_nCurFundCodeWithFxjb = Pub
										.parseInt(pDataList[nFXJBIndex]);
								break;
							}
						}					
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * Parses a 149 reply into m_AyAccountList and records the fund account column; a MaxCount of
	 * zero or an empty grid keeps the previous list.
	 */
	private boolean getYiKaiHuFundQuery(Req j) throws Exception {
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			
			m_AyAccountList = Req.parseDealInfo(tempString, nMaxCount);
			if(m_AyAccountList != null && isDwRectError(m_AyAccountList,false))
			{
				// 基金账号索引
				m_nFundZHIndex = j.Ans.GetInt("JJzhIndex", -1);
			}
		}

		return true;
	}
	

    /**
     * Turns a 353, 354, 664 or 665 reply into the selectable fund list. Each kept row becomes
     * "(code)name", for example "(110011)Growth", which setCanDoFundData later splits back into
     * code and name.
     */
    private boolean getQueryCanDoFund(final Req req) throws Exception {
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount > 0) {
            final String tempString = req.Ans.GetString("Grid");
            if (Pub.IsStringEmpty(tempString))
                return true;

            final String[][] pDealData = Req.parseDealInfo(tempString,
                    nMaxCount);
            if (pDealData == null || pDealData.length <= 0)
                return true;

            // The list is cleared and the selection reset only after the grid parses, so an empty
            // reply leaves the old list in place.
            m_AyCanDoFundCodeList.clear();
            m_nSelCanDoFundCodeIndex = 0;

            int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);// 基金代码列索引
            int nJJMCIndex = req.Ans.GetInt("jjmcindex", -1);// 基金名称列索引

            // This loop starts at row 0. A row is kept only when both columns exist, it passes the
            // fund-code filter where that applies, and the built entry carries neither status
            // text.
            for (int i = 0; i < pDealData.length; i++) {
                final String[] pTempData = pDealData[i];
                if (pTempData == null || pTempData.length <= 0)
                    continue;
                if (nJJDMIndex < 0 || nJJDMIndex >= pTempData.length)
                    continue;
                if (nJJMCIndex < 0 || nJJMCIndex >= pTempData.length)
                    continue;

                String sJJDMStr = pTempData[nJJDMIndex];
                if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
                    if (!Pub.IsFundCode(sJJDMStr, true))
                        continue;
                }
                if (Pub.IsStringEmpty(sJJDMStr)) {
                    sJJDMStr = "";
                } else {
                    sJJDMStr = "(" + sJJDMStr + ")" + pTempData[nJJMCIndex];
                }
                if (sJJDMStr.indexOf("处理成功") < 0
                        && sJJDMStr.indexOf("查无记录") < 0)
                    m_AyCanDoFundCodeList.add(sJJDMStr);
            }
         
            // When nothing was kept, a notice names the missing list: page 2501 reports no
            // subscribable funds, 2502 no purchasable funds, and other pages no fund records.
            if (m_AyCanDoFundCodeList == null
                    || m_AyCanDoFundCodeList.size() <= 0) {
                String strMsg = "查无基金记录!";
                if (pageInfo.m_nPageType == 2501)
                    strMsg = "查无可认购基金";
                else if (pageInfo.m_nPageType == 2502)
                    strMsg = "查无可申购基金";
                
                startDialog(941,
                        record.m_sDialogTitle, strMsg,
                        3);
                return true;
            }

        }
        return true;
    }

    /**
	 * 
	 * @param jjsffs
	 * @return 收费方式列表
	 */
	public LinkedList<String[]> getCanFundPayList(String jjsffs) {
		// Rebuilds m_AyCanFundPayList in place from the charge-mode code; each entry is {key,
		// label}. For example "5" gives {"1", front-end} and {"4", class C}, and "3" gives
		// front-end and back-end. Any code outside "1" to "7", including "", leaves the list
		// empty.
		m_AyCanFundPayList.clear();
		if ("1".equals(jjsffs)) { // 前端收费
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
		} else if ("2".equals(jjsffs)) { // 后端收费
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
		} else if ("3".equals(jjsffs)) { // 前后端收费
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
		} else if ("4".equals(jjsffs)) { // C类收费
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("5".equals(jjsffs)) { // 前端和C类
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("6".equals(jjsffs)) { // 后端和C类
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("7".equals(jjsffs)) { // 前端、后端和C类
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		}
		return m_AyCanFundPayList;
	}

	/**
	 * 点击收费方式
	 * @param promt
	 */
	public void showDialogShouFeiFangShi(String promt) {
		// A null prompt becomes "". The dialog lists column 1 of each entry, and its id 952 brings
		// the chosen position back to DealDialogAction, which stores it in m_nSelectIndex2. With
		// an empty list no dialog opens.
		if(promt == null) promt="";
		if(m_AyCanFundPayList!=null && m_AyCanFundPayList.size()>0){
			 String[] pArray = new String[m_AyCanFundPayList.size()];
			 for (int i = 0; i < m_AyCanFundPayList.size(); i++) {
				 pArray[i] = m_AyCanFundPayList.get(i)[1];
			 }
			 new MyDialog(Rc.m_pActivity, this, 952, "选择" + promt,
	                    pArray);
			 resetDialog();
		}
	}

    /**
     * 查询可用额度
     * @param req
     * @return
     * @throws Exception
     */
    protected boolean getQueryfunds(final Req req) throws Exception {
    	// Handles a 116 reply: when UsableIndex is 0 or below the usable value becomes "--",
    	// otherwise it is read from row 0 at that column.
    	int nMaxCount = req.Ans.GetInt("MaxCount");
    	final String tempString = req.Ans.GetString("Grid");
    	 if (tempString != null && !tempString.equals("")) {	
    		final String[][] pDwRect = Req.parseDealInfo(tempString, nMaxCount);
    		  final int strKeYongZiJin = req.Ans.GetInt("UsableIndex"); // 可用资金
    		  if(strKeYongZiJin<=0){
    			  m_sUsablePrice ="--";
    		  }else{
    			   if(pDwRect.length >= 1)
    			   {
    				   m_sUsablePrice = pDwRect[0][strKeYongZiJin];
    			   }
    		  }
    	 }
    	return true;
	}

    /**
     * Handles 137 replies for the redeemable, dividend and convertible lists; the page type
     * decides which side lists are filled next to m_AyCanDoFundCodeList.
     */
    private boolean getQueryEntrust(final Req req) throws Exception {
        // MaxCount is read and discarded; the row count comes from counting character 13 in the
        // grid.
        req.Ans.GetInt("MaxCount");

        final String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            final int num1 = Req.CharCount(tempString, 13);
            final String[][] dealinfo = Req.parseDealInfo(tempString, num1);
            if (dealinfo == null || dealinfo.length <= 0)
                return true;

            int jjdmindex = req.Ans.GetInt("jjdmindex", -1); // 基金代码列索引
            // The current-setting column falls back to key MarketIndex when currentset is absent.
            int currentsetIndex = req.Ans.GetInt("currentset", req.Ans.GetInt("MarketIndex", -1));
            int jjmcindex = req.Ans.GetInt("jjmcindex", -1); // 基金名称列索引
            m_nCompanyIndex=req.Ans.GetInt("JJGSDM", -1);//基金公司代码索引
        
            // The three lists are cleared together so that entries added in one pass come from the
            // same rows.
            m_AyCanDoFundCodeList.clear();
            m_AyFenHongCurSet.clear();
            m_AyZhuanChuCodeGSDM.clear();
            
            // Rows start at 0 and must contain both the code and name columns; a kept row becomes
            // "(code)name".
            for (int i1 = 0; i1 < dealinfo.length; i1++) {
                String[] strListData = dealinfo[i1];
                if (strListData == null)
                    continue;
                if (jjdmindex < 0 || jjdmindex >= dealinfo[i1].length)
                    continue;
                if (jjmcindex < 0 || jjmcindex >= dealinfo[i1].length)
                    continue;
                
                String strCode = strListData[jjdmindex];
                
                if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
                    if (!Pub.IsFundCode(strCode, true))
                        continue;
                }
                if (Pub.IsStringEmpty(strCode)) {
                    strCode = "";
                } else {
                    strCode = "(" + strCode + ")" + strListData[jjmcindex];
                }
                if (Pub.IsStringEmpty(strCode)
                        || strCode.indexOf("处理成功") >= 0
                        || strCode.indexOf("查无记录") >= 0)
                    continue;
                m_AyCanDoFundCodeList.add(strCode);
                
                // Pages 2516 and 4160 keep each row's current dividend setting, and pages 2516 and
                // 2517 keep its company code; a row without that column adds no entry to that
                // list.
                if(pageInfo.m_nPageType == 2516 || pageInfo.m_nPageType == 4160)
                {
                	if(currentsetIndex>=0 && currentsetIndex < dealinfo[i1].length)
                	{
                		m_AyFenHongCurSet.add(dealinfo[i1][currentsetIndex]);
                	}
                }
                //转出基金查询时，保存基金公司代码
                if(pageInfo.m_nPageType == 2517 || pageInfo.m_nPageType == 2516)
                {
                	if(m_nCompanyIndex>=0 && m_nCompanyIndex < dealinfo[i1].length)
                	{
                		m_AyZhuanChuCodeGSDM.add(dealinfo[i1][m_nCompanyIndex]);
                	}
                }
            }
            
            // An empty list opens a notice whose wording depends on the page: 2516 dividend funds,
            // 2503 redeemable funds, 2517 convertible funds, other pages generic fund information.
            if (m_AyCanDoFundCodeList == null
                    || m_AyCanDoFundCodeList.size() <= 0) {
            	String strMsg = "基金信息";
                if(pageInfo.m_nPageType == 2516)
                {
                	strMsg = "可分红基金";
                }else if(pageInfo.m_nPageType == 2503)
                {
                	strMsg = "可赎回基金";
                }else if(pageInfo.m_nPageType == 2517)
                {
                	strMsg = "可转换基金";
                }
                startDialog(941,
                        record.m_sDialogTitle, "查无" + strMsg,
                        3);
                return true;
            }

        }
        return true;
    }

    /**
     * Handles a 132 reply by scanning every row for a currency column reading "人民币" (RMB) and
     * taking its usable column; when several rows match the last one wins, and with none
     * m_sUsablePrice is unchanged.
     */
    private boolean getQuery(final Req req) throws Exception {
        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            final String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 10);
                final String[][] dealinfo = Req.parseDealInfo(tempString, num);

                final int usableindex = req.Ans.GetInt("usableindex", -1);
                final int currencyindex = req.Ans.GetInt("currencyindex", -1);

                for (int i = 0; i < dealinfo.length; i++)
                {
                	if (currencyindex >= 0 && currencyindex < dealinfo[i].length && dealinfo[i][currencyindex].equals("人民币") && (usableindex >= 0 && usableindex < dealinfo[i].length))
                    {
                		m_sUsablePrice = dealinfo[i][usableindex];
                    }
                }
            }
        }
        return true;
    }

    /**
     * 风险匹配结果处理
     * @param req
     * @return
     * @throws Exception
     */
    private boolean getFengXianPiPei(final Req req)throws Exception{
  	   // Continues to GoToFundTrade when the grid is empty, when fewer than two rows are counted
  	   // on character 10, or when column 0 of the last row parses to 0. Otherwise column 1 of that
  	   // row is shown with dialog id 6030, and DealDialogAction calls GoToFundTrade when that
  	   // dialog returns nWhat 23.
  	   final String tempString = req.Ans.GetString("Grid");
  	   if(Pub.IsStringEmpty(tempString)){
  		 GoToFundTrade();
  	   }else{
  		   int num = Req.CharCount(tempString, 10);
           if(num < 2){
        	   GoToFundTrade();
           }else{
        	   String[][] dealinfo = Req.parseDealInfo(tempString, num);
        	   int errcode = Pub.parseInt(dealinfo[dealinfo.length-1][0]);
        	   String errmsg = dealinfo[dealinfo.length-1][1];
        	   if(errcode == 0){
        	       GoToFundTrade();
        	   }else{
        		   // The confirm button reads "强制认购" (force subscription) on page 2501 and "强制申购"
        		   // (force purchase) on 2502; the two buttons go through PARAM_DialogBUTTONS as
        		   // key=label lines.
        		   String btnConfirm="确定";
        		   switch(pageInfo.m_nPageType){
        		      case 2501:btnConfirm="强制认购";break;
        		      case 2502:btnConfirm="强制申购";break;
        		   }
        		   Pub.SetParam("PARAM_DialogBUTTONS", "1="+btnConfirm+"\r\n0=取消");
             	   startDialog(req.action, record.m_sDialogTitle,errmsg, 0);   
        	   }
           }
  	   }
  	   return true;	
    }

    /**
     * 基金风险测评检查
     * @param req
     * @return
     * @throws Exception
     */
    private boolean getCheckFengXian(final Req req) throws Exception {
        // Handles a 189 reply about the account's risk assessment. It either marks the assessment
        // expired, stores the account's level and re-enters the submit flow through button action
        // 1104, or shows the error text.
        int num = req.Ans.GetInt("MaxCount");
        
        String valid_date = req.Ans.GetString("valid_date"); 
        String nowDate = record.GetNowDate();//得到当前日期
        
            // valid_date and today's date both go through Pub.parseInt and are compared as
            // numbers; QuanShangID 2100, 2000 and 3500 never take the expiry branch.
            if((Pub.parseInt(valid_date)< Pub.parseInt(nowDate)) && (Rc.cfg.QuanShangID != 2100 
            && Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 3500)){
      	    // An expired assessment resets the level to -1, so the next submit asks again; dialog
      	    // id 189 lets DealDialogAction open page 2150 when the user answers with nWhat 23.
      	    Rc.curAccount.m_nFundLevelID = -1;//当前用户未做风险测评
  		    Rc.curAccount.m_sFundLevelName = "";
      	    startDialog(req.action, record.m_sDialogTitle,"您的风险测评已过期，是否重新测评?", 0);       
            }else{
            	final String tempString = req.Ans.GetString("Grid");
                // With no grid, the reply's errorNo and errorMsg are stored as the level id and
                // name, then the submit is retried.
                if (Pub.IsStringEmpty(tempString)) {
             	    Rc.curAccount.m_nFundLevelID = req.errorNo;
           		    Rc.curAccount.m_sFundLevelName = req.errorMsg;
             	    onbtnClicked(new Button("", "1104", new CRect(0,0,0,0),0));
                } else {
             	    num = Req.CharCount(tempString, 10);

             	    // When no row is counted, the error message is shown with dialog id 941 and
             	    // nothing is stored.
             	    if (num <= 0) {
                 	    if (req.errorMsg != null && !req.errorMsg.equals("")) {
                 		    startDialog(941, "",req.errorMsg, 1);
         			    } else {
         				    startDialog(941, "",req.errorMsg, 1);
         			    }
                    } else {
               	        String[][] dealinfo = Req.parseDealInfo(tempString, num);
               	        // Level and name columns fall back to risklevelIndex and
               	        // risklevelnameIndex, and the name column further falls back to the level
               	        // column; with no level column nothing is stored.
               	        int KHFXJBIndex = req.Ans.GetInt("KHFXJBIndex", -1);
               	        int KHFXJBNameIndex = req.Ans.GetInt("KHFXJBNameIndex", -1);
               	        if(KHFXJBIndex < 0){
               	        	KHFXJBIndex = req.Ans.GetInt("risklevelIndex", -1);
               	        }
               	        if(KHFXJBNameIndex < 0){
               	        	KHFXJBNameIndex=req.Ans.GetInt("risklevelnameIndex", KHFXJBIndex);
               	        }
               	       if(KHFXJBIndex < 0)
               	           return true;
               	       // The account's level and level name come from the last row.
               	       Rc.curAccount.m_nFundLevelID = Pub
                           .parseInt(dealinfo[dealinfo.length - 1][KHFXJBIndex]);
               	       Rc.curAccount.m_sFundLevelName =dealinfo[dealinfo.length - 1][KHFXJBNameIndex];
               	      
               	       // The submit is retried here only when Rc.cfg.m_nGuiTaiType is not 2.
               	       if(Rc.cfg.m_nGuiTaiType!=2)
               	            onbtnClicked(new Button("", "1104", new CRect(0,0,0,0),0));
                    }
                }
            }
        return true;
    }

    /**
     * Handles 150 and 151 replies: copies Title, StockCode and Price into the current fund fields,
     * parses the account grid, and rebuilds m_AyCanDoFundCodeList from column 0 of every row so
     * the account dialog lists them.
     */
    private boolean getStockAccount(final Req req) throws Exception{
        String tempString = req.Ans.GetString("Title");
        if (tempString != null) {
            m_sCurFundName = tempString;
        } else {
            m_sCurFundName = "";
        }
        // A missing StockCode keeps the current code, whereas a missing Title clears the name.
        tempString = req.Ans.GetString("StockCode");
        if (tempString != null) {
            m_sCurFundCode = tempString;
        }
        tempString = req.Ans.GetString("Price");
        if (tempString != null) {
            m_sCurPrice = tempString;
        }

        final int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                final int num1 = Req.CharCount(tempString, 13);
                m_AyAccountList = Req.parseDealInfo(tempString, num1);

                if (m_AyAccountList != null && m_AyAccountList.length > 0) {
                    m_AyCanDoFundCodeList.clear();
                    m_nSelCanDoFundCodeIndex = 0;
                    for (int i = 0; i < m_AyAccountList.length; i++) {
                        String[] strData = m_AyAccountList[i];
                        if (strData == null || strData.length <= 0)
                            continue;

                        String strValue = strData[0];
                        if (strValue == null)
                            strValue = "";

                        m_AyCanDoFundCodeList.add(strValue);
                    }
                }

                // These three reads discard their result.
                req.Ans.GetString("CommBatchEntrustInfo");
                req.Ans.GetString("BankMoney");
                req.Ans.GetString("StockKind");
                // The usable value prefers BankVolume, then Usable, then "--".
                m_sUsablePrice = req.Ans.GetString("BankVolume"); // 可取券数
                if(Pub.IsStringEmpty(m_sUsablePrice)){
                    m_sUsablePrice = req.Ans.GetString("Usable"); // 可赎回额度
                }
                if(Pub.IsStringEmpty(m_sUsablePrice)){
                    m_sUsablePrice = "--";
                }
            }
        }
        return true;
    }

    //查表
    private boolean getQueryFunds(final Req req) throws Exception{
        // Handles 145 replies (fund detail and transfer-in list). The column keys are stored
        // first, so they take the new reply's values even when MaxCount is 0 and only the error
        // text is shown.
        m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
        m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
        m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
        m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
        m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex", -1);
        m_nJJSFFS = req.Ans.GetInt("JJSFFS", -1);
        final int num = req.Ans.GetInt("MaxCount");
        
        if(num <= 0){
        	if(!Pub.IsStringEmpty(req.errorMsg))
        	{
        		showErrorMessage(req.errorMsg,0);
        	}
        	return true;
        }else{
           final String tempString = req.Ans.GetString("Grid");
           if (tempString != null) {
                // Row count from character 13; DealIndex then replaces several indexes, including
                // m_nStockIndex, which it reads from jjdmindex rather than StockIndex.
                final int num1 = Req.CharCount(tempString, 13);
                m_AyDealInfo = Req.parseDealInfo(tempString, num1);
                if(m_AyDealInfo!=null){
                    if(m_AyDealInfo.length >= 2 && m_AyDealInfo[0].length>2){
                	    
                    }
                }
                
                DealIndex(req);
                
                //基金转换时，过滤掉当前基金的记录
                if(pageInfo.m_nPageType == 2517 && (m_nStockIndex>=0 && m_nStockIndex < m_AyDealInfo[0].length))
                {
                	// On page 2517, when the code column fits row 0, rows whose code equals
                	// m_sCurFundCode are removed, so the transfer-in list cannot offer the fund
                	// being transferred out.
                	LinkedList<String[]> ayGridData = new LinkedList<String[]>();
                	for(int i=0;i<m_AyDealInfo.length;i++)
                	{
                		String[] strData = m_AyDealInfo[i];
                		if(strData == null || strData.length <= 0)
                			continue;
                		
                		if(strData[m_nStockIndex].equals(m_sCurFundCode))
                			continue;
                		
                		ayGridData.add(strData);
                	}
                	
                	// The kept rows are copied into a new array of the same count; empty rows were
                	// already dropped, so every slot is filled.
                	m_AyDealInfo = new String[ayGridData.size()][];
                	for(int i=0;i<ayGridData.size();i++)
                	{
                		String[] strData = ayGridData.get(i);
                		if(strData == null || strData.length <= 0)
                			continue;
                		m_AyDealInfo[i] = strData;
                	}
                }
                
                // Usable amount comes from the Usable field, "--" when empty.
                String strKeYongZiJin = req.Ans.GetString("Usable"); // 可用资金
                if (Pub.IsStringEmpty(strKeYongZiJin))
                {
                    strKeYongZiJin = "--";
                }
                m_sUsablePrice = strKeYongZiJin;
                
                // The risk name column tries RiskLevelNameIndex, then FXJBNameIndex, then
                // RiskLevelIndex, and is read from the last row; with no key the name is "".
                int nRiskLevelNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);
                if(nRiskLevelNameIndex < 0){
                	nRiskLevelNameIndex = req.Ans.GetInt("FXJBNameIndex", -1);
                }
                if(nRiskLevelNameIndex < 0){
                	nRiskLevelNameIndex = req.Ans.GetInt("RiskLevelIndex", -1);
                }
                if(nRiskLevelNameIndex < 0)
                {
                	m_sCurFundCodeWithFxjbName = "";
                }else
                {
                	m_sCurFundCodeWithFxjbName = m_AyDealInfo[m_AyDealInfo.length-1][nRiskLevelNameIndex];
                }
                
                // The numeric risk level tries RiskLevelIndex then JJFXJBIndex, from the last row;
                // with no key it is -1, and a column beyond that row's length keeps the previous
                // value.
                int nRiskLevelIndex = req.Ans.GetInt("RiskLevelIndex", -1);
                if(nRiskLevelIndex<0){
                	nRiskLevelIndex = req.Ans.GetInt("JJFXJBIndex", -1);
                }
                if(nRiskLevelIndex < 0)
                {
                	m_nCurFundCodeWithFxjb = -1;
                }else
                {
                	if(nRiskLevelIndex < m_AyDealInfo[m_AyDealInfo.length-1].length)
                	{
                		m_nCurFundCodeWithFxjb = Pub.parseInt(m_AyDealInfo[m_AyDealInfo.length-1][nRiskLevelIndex]);
                	}
                }
            }
        }
        return true;
    }

    //基金查表数据
    private void DealIndex(Req req) throws Exception{
      // Stores the fund-grid column indexes named by the reply; each missing key leaves -1.
      m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1); // 基金名称列索引
        
      m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1); // 获得申购状态列索引
      m_nPriceIndex = req.Ans.GetInt("priceindex", -1); //获得基金的价格索引
      m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);//获得基金公司代码索引
      m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
      m_nFundPayIndex = req.Ans.GetInt("sffs", -1); //收费方式列索引
      m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1);
    }

	@Override
	public byte[] setData(Req j) throws Exception {
		// Fills the outgoing request for each action code. Every builder adds its fields to the
		// request in place and returns null, and an unlisted action also returns null.
		switch(j.action)
		{
			case 561:
				return setDataJJFlagWithJJCode(j);				//基金单个查询带基金代码
			case 132:
				return setQuery(j);						//列表或连续交易类型
			case 116:
			case 137:
				return setDataQuery(j);					//列表或连续交易类型
			case 353:										//可转换基金
			case 354:
				return setQueryCanDoFund(j);
			case 142:										//设置基金分红方式
			case 143:
			case 153:
				return setJJFHTypeChange(j);
				
			case 664:										//查询基金申赎可交易信息
			case 665:
				return setQueryCanDoFund(j);
			case 666:										//查询单个基金信息
				return setQueryFunds(j);
				
			case 149:									    //查询已开户信息				
				return setYiKaiHuFundQuery(j);
			case 145:
				return setQueryFunds(j);
			case 139:										//基金申购赎回
			case 144:
			case 6033:
			case 146:
			case 147:
			case 148:
				return setFundTrade(j);
			case 140:
				return setFundTrade(j);
			case 6034:
				return setFundTrade(j);
			case 6030:									//基金风险匹配查询
				return setFengXianPiPeiQuery(j);
			case 150:
			case 151:
				return setStockAccount(j);
			case 154:									//基金风险告知查询
				return setQuery(j);
			case 189:									//基金风险告知提示信息查询
				return setFengXianQuery(j);
			case 5310:									//基金风险提示
				return setFundFengXianTiShi2(j);
			default:
				break;
		}
		return null;
	}

	public byte[] setFengXianQuery(Req j) throws Exception
	{
		try
		{
			// Action 189 carries only what addFunction adds; a failure is logged.
			j.addFunction();
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setYiKaiHuFundQuery(Req j) throws Exception
	{
		try
		{
			// Asks for up to 100 rows from position 0. On pages 2516 and 2517 the company code
			// comes from the transfer-out company list at the selected index, elsewhere from row 1
			// of m_AyDealInfo; an index error is caught and logged, and the request keeps the
			// fields set before it.
			j.addFunction();
			
			j.SetString("StartPos", "0");			//返回数据的起始位置
			j.SetString("MaxCount", "100");			//返回数据的个数
			
			if(pageInfo.m_nPageType == 2516 || pageInfo.m_nPageType == 2517)
			{
				j.SetString("JJDJGSDM", m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex));		//基金公司代码
			}
			else
			{
				j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);		//基金公司代码
			}
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setFundFengXianTiShi2(Req j) throws Exception
    {
    	try
		 {
    		 j.addFunction();
    		 // Each indexed field has its own try, so a bad index leaves only that field unset.
    		 try
    		 {
    			 j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
    		 }
    		 catch(Exception ex){
    		 }
    		 try
    		 {
    			 j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
    		 }
    		 catch(Exception ex){
    		 }
    		 try
    		 {
    			 j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
    		 }
    		 catch(Exception ex){
    		 }
    		 // These fields need no index: amount, fund code and the current account.
    		 j.SetString("MONEY", m_sCurPrice);	
    		 j.SetString("FUNDCODE", m_sCurFundCode);	
    		 j.SetString("Account", Rc.curAccount.account);	
    		 
    		 int nSave = Rc.cfg.QuanShangID;
	     }
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
		 }
        return null;
    }

	 //设置基金风险匹配查询接口
	    public byte[] setFengXianPiPeiQuery(Req j) throws Exception
	    {
	    	try
			 {
		    	 // Sends the company and fund codes; pages 2501 and 2502 each add their own Trdid
		    	 // value, other pages send none.
		    	 j.addFunction();
		    	 j.SetString("JJGSDM", m_sCurCompanyNum);
		    	 j.SetString("stockcode", m_sCurFundCode);
		    	 
		    	 switch(pageInfo.m_nPageType)
		    	 {
		    	 case 2501: 
		    		 j.SetString("Trdid", "240020");
		    		break;
		    	 case 2502:
		    		 j.SetString("Trdid", "240022");
		    		 break;
		    		default:
		    			break;
		    	 }
			 }
	    	catch(Exception e){
	    		TztLog.e("error", TztLog.getStackTraceString(e));
	    	}
			 return null;
		}

	 public byte[] setDataJJFlagWithJJCode(Req j) throws Exception
		 {
			 try
			 {
				 // Asks for the risk rows of m_sCurFundCode within company m_sCurCompanyNum, up to
				 // 100 rows from position 0.
				 j.addFunction();
				 j.SetString("StartPos", "0");
				 j.SetString("MaxCount", "100");
				 j.SetString("JJDJGSDM", m_sCurCompanyNum);
				 j.SetString("FUNDCODE", m_sCurFundCode);
			 }
			 catch(Exception e){
				 TztLog.e("error", TztLog.getStackTraceString(e));
			 }
			 return null;
		 }

	 public byte[] setDataQuery(Req j) throws Exception
	{
		 try
		 {
			 // Used by 116 and 137; it starts at position 1, while setQuery starts at 0, and both
			 // ask for up to 1000 rows.
			 j.addFunction();

			 j.SetString("StartPos", 1+"");						//开始位置
			 j.SetString("MaxCount",  1000+"");					//请求个数

		 }
		 catch(Exception e){
			 TztLog.e("error", TztLog.getStackTraceString(e));
		 }
		return null;
	}

	public byte[] setQuery(Req j) throws Exception
	{
		try
		{
			// Shared by actions 132 and 154.
			j.addFunction();
			j.SetString("StartPos", 0+"");						//开始位置
			j.SetString("MaxCount", 1000+"");					//请求个数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setJJFHTypeChange(Req j) throws Exception
	{
		try
		{
			// Builds dividend change (142), conversion (143) and account opening (153). With
			// Rc.m_bProtocol2013 each value is its own field; otherwise the values are packed into
			// Hsstring as CRLF-separated key=value lines, for example
			// "\r\nFUNDCODE=...\r\nFHTYPE=1\r\n".
			j.addFunction();
			
			switch(j.action)
			{
			case 142:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					j.SetString("FUNDCODE", m_sCurFundCode);
					// FHTYPE is the spinner position in m_AyFenHongType.
					j.SetString("FHTYPE", ""+m_nSelFenHongTypeIndex);
				}
				else
				{
					String sdata = "\r\nJJDJGSDM="+m_sCurCompany
							+"\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nFHTYPE="+m_nSelFenHongTypeIndex
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				// The fund account comes from row 1 of m_AyAccountList; when that row or column is
				// missing the field is left out.
				try
				{
					j.SetString("WTACCOUNT", m_AyAccountList[1][m_nFundZHIndex]);
				}
				catch(Exception e)
				{
					
				}
				
				try
				{
					// Counter type 2 also sends the account as JJACCOUNTDD and the charge mode
					// from row 1 of m_AyDealInfo; a failure leaves out the field where it occurs
					// and the one after it.
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
					}
				}
				catch(Exception ex){
				}
				break;
				
			case 143:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("OFUNDCODE", m_sCurFundCode);
					j.SetString("IFUNDCODE", m_sCurFundCodeZhuanHuan);
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					// Volume carries m_sCurPrice, which GoToFundTrade filled with the entered
					// share count.
					j.SetString("Volume", ""+m_sCurPrice);
				}
				else
				{
					String sdata = "\r\nOFUNDCODE="+m_sCurFundCode
							+"\r\nIFUNDCODE="+m_sCurFundCodeZhuanHuan
							+"\r\nVolume="+m_sCurPrice
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				break;

			case 153:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					j.SetString("JJTADM", m_sCurNewAddAccount);
				}
				else
				{
					// The packed form also sends empty holder fields ahead of the company code and
					// new account.
					String sdata = "\r\nJJGDXM=\r\nJJGDLB=\r\nJJSEX=\r\nJJYZBM=\r\nJJADDRESS=\r\nJJTELPHONE=\r\nJJDJGSDM="
							+m_sCurCompanyNum
							+"\r\nJJTADM="+m_sCurNewAddAccount
							+"\r\n";
					j.SetString("Hsstring", sdata);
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

	public byte[] setQueryCanDoFund(Req j) throws Exception
	{
		
		try
		{
			// List requests 353, 354, 664 and 665 send empty company and fund codes and ask for up
			// to 1000 rows from position 1.
			j.addFunction();
			j.SetString("JJDJGSDM", "");				//基金公司代码
			j.SetString("FUNDCODE", "");
			j.SetString("StartPos", 1+"");					//开始位置
			j.SetString("MaxCount", 1000+"");				//请求个数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setFundTrade(Req j) throws Exception
	{
		try
		{
			// Price is set to m_sCurPrice for every trade action before the action-specific
			// fields.
			j.addFunction();
			
			j.SetString("Price", m_sCurPrice);
			switch(j.action)
			{
			case 139:
			case 144:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					// The company code comes from row 1 of m_AyDealInfo; if that row or
					// m_nCompanyIndex is out of range the outer catch prints the error and the
					// request goes without the remaining fields.
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("MONEY", m_sCurPrice);
				}
				else
				{
					String sdata = "\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nJJDJGSDM="+m_AyDealInfo[1][m_nCompanyIndex]	//公司代码
							+"\r\nMONEY="+m_sCurPrice
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				try
				{
					// Counter type 2 adds the chosen charge-mode key when m_nSelectIndex2 is
					// within m_AyCanFundPayList, the fund account from row 1, and a Direction from
					// setDingDianDirection when it is not empty.
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						if(m_nSelectIndex2 >= 0 && m_nSelectIndex2 < m_AyCanFundPayList.size())
							j.SetString("JJSFFS", m_AyCanFundPayList.get(m_nSelectIndex2)[0]);		//基金收费方式
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						
						if(!Pub.IsStringEmpty(setDingDianDirection()))
						{
							j.SetString("Direction", setDingDianDirection());
						}
					}
				}
				catch(Exception ex){
				}
				break;
			case 140:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("Price", m_sCurPrice);
					// Continue carries the dividend type index.
					j.SetString("Continue", ""+m_nSelFenHongTypeIndex);
				}
				else
				{
					String sdata = "\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nJJDJGSDM="+m_AyDealInfo[1][m_nCompanyIndex]	//公司代码
							+"\r\nPrice="+m_sCurPrice
							+"\r\nContinue="+m_nSelFenHongTypeIndex
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				try
				{
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						
						if(!Pub.IsStringEmpty(setDingDianDirection()))
						{
							j.SetString("Direction", setDingDianDirection());
						}
					}
				}
				catch(Exception ex){
				}
				break;
			case 146:
			case 147:
			case 148:
			case 6033:
			case 6034:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					// On-exchange and money-fund trades send the account type from column 1 and
					// the account from column 0 of the account row at m_nSelCanDoFundCodeIndex;
					// GoToFundTrade checks first that this row exists with two columns.
					j.SetString("WTACCOUNTTYPE", m_AyAccountList[m_nSelCanDoFundCodeIndex][1]);
					j.SetString("WTACCOUNT", m_AyAccountList[m_nSelCanDoFundCodeIndex][0]);
					j.SetString("VOLUME", ""+m_sCurPrice);
				}
				else
				{
					String strData = "\r\nWTACCOUNTTYPE="+m_AyAccountList[m_nSelCanDoFundCodeIndex][1]		//委托帐号类别编号
									+"\r\nWTACCOUNT="+m_AyAccountList[m_nSelCanDoFundCodeIndex][0]
									+"\r\nFUNDCODE="+m_sCurFundCode
									+"\r\nVOLUME="+m_sCurPrice
									+"\r\n";
					j.SetString("Hsstring", strData);
				}
				
				try
				{
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("StockCode", m_sCurFundCode);
						// Counter type 2 adds a lower-case direction of "43" for action 148 and
						// "42" for the rest of this group.
						if(j.action == 148)
						{
							j.SetString("direction", "43");
						}
						else
						{
							j.SetString("direction", "42");
						}
					}	
				}
				catch(Exception ex){
				}
				break;
			default:
			break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setStockAccount(Req j) throws Exception
	{
		try
		{
			// Account lookup for 150 and 151: up to 100 rows from position 1, with NeedCheck 0,
			// for the current fund and the current account.
			j.addFunction();
			j.SetString("startpos", 1+"");					//开始位置
			j.SetString("maxcount", 100+"");				//请求个数
			j.SetString("StockCode", m_sCurFundCode);
			j.SetString("NeedCheck", 0+"");
			j.SetString("Account", Rc.curAccount.account);
			j.SetString("CommBatchEntrustInfo", 1+"");
			if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
			{
				String sDirection = "";
				// Pages 2504, 2505 and 2506 send a Direction, money-fund pages 12725 to 12727 send
				// a PriceType instead, and other pages send Direction "1" only for action 150 on
				// QuanShangID 3800.
				switch(pageInfo.m_nPageType)
				{
				case 2504:
					sDirection = "41";
					break;
				case 2505:
					sDirection = "42";
					break;
				case 2506:
					sDirection = "43";
					break;	
				case 12725:
					j.SetString("PriceType","05");
					break;
				case 12726:
					j.SetString("PriceType","01");
					break;
				case 12727:
					j.SetString("PriceType","02");
					break;
				default:
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						if(j.action == 150 && Rc.cfg.QuanShangID == 3800)
						{
							sDirection = "1";
						}
					}
					break;
				}

				if(!Pub.IsStringEmpty(sDirection))
					j.SetString("Direction", sDirection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] setQueryFunds(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			// Action 666 asks for one row for the current fund with no company code; 145 asks for
			// up to 100 rows for the current account, sending fund and company codes as fields
			// under Rc.m_bProtocol2013 or as Hsstring otherwise.
			if(j.action == 666)
			{
				j.SetString("JJDJGSDM", "");						//基金公司代码
				j.SetString("FUNDCODE", m_sCurFundCode);
				j.SetString("StartPos", 0+"");					//开始位置
				j.SetString("MaxCount", 1+"");					//请求个数
			}
			else
			{
				j.SetString("StartPos", 0+"");					//开始位置
				j.SetString("MaxCount", 100+"");				//请求个数
				j.SetString("CommBatchEntrustInfo", 1+"");
				j.SetString("Account", Rc.curAccount.account);///现在界面选择的资金帐号
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
				}
				else
				{
					j.SetString("Hsstring", "\r\nFUNDCODE="+m_sCurFundCode+ "\r\n");
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

        @Override
        public void doDealAfterGetData(Req req) {
                // Copies parsed reply data into the views. Fund detail replies (145, 666, and 116
                // on counter type 2) fill name, state, usable and net value; account replies (150,
                // 151) fill the account views; other replies open the selection dialog chosen by
                // m_sReqTypeWithViewTag; trade replies clear the form at the end.
                int nAction = req.action;
                //基金信息返回
                if(nAction == 145 || nAction == 666 || 
                                (Rc.cfg.m_nGuiTaiType == 2 && nAction == 116))
                {
                        // Needs at least one row after row 0.
                        if(m_AyDealInfo != null && m_AyDealInfo.length > 1)
                        {
                        String newDefaultCode = "";
                        String newDefaultName = "";
                        // The usable value starts as m_sUsablePrice. On redemption pages it is
                        // reset to "" per row and set back only when the current fund's row is
                        // found, so a missing row shows "".
                        String newDefaultPrice = m_sUsablePrice;
                        String newDefaultPriceJZ = "";
                        // Redemption pages 2503 and 4154 search the rows for m_sCurFundCode; other
                        // pages take row 1.
                        if(pageInfo.m_nPageType == 2503||pageInfo.m_nPageType == 4154) {
                                for (int i = 1; i < m_AyDealInfo.length; i++) {
                                        newDefaultPrice = "";
                                        if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length) {
                                                if (m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)) {
                                                        if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[i].length)
                                                                newDefaultName = m_AyDealInfo[i][m_nStockNameIndex];
                                                        else
                                                                newDefaultName = "";
                                                        // A missing state column shows "正常" (normal) on this
                                                        // path, while the row-1 path shows "".
                                                        if (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[i].length)
                                                                newDefaultCode = m_AyDealInfo[i][m_nFundStateIndex];
                                                        else
                                                                newDefaultCode = "正常";
                                                        if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[i].length)
                                                                newDefaultPriceJZ = m_AyDealInfo[i][m_nPriceIndex];
                                                        else
                                                                newDefaultPriceJZ = "";
                                                        if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[i].length)
                                                                m_sCurComnpanName = m_AyDealInfo[i][m_nCompanyNameIndex];
                                                        else
                                                                m_sCurComnpanName = "";
                                                        if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[i].length)
                                                                m_sCurCompanyNum = m_AyDealInfo[i][m_nCompanyIndex];
                                                        else
                                                                m_sCurCompanyNum = "";

                                                        // When the list already holds "(code)name" for this
                                                        // fund, that entry becomes the selection and
                                                        // setCanDoFundData(0) refreshes the selection views.
                                                        if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                                                int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + newDefaultName); //查找以前保存的，是否存在，
                                                                if (nPos >= 0) { //如果上次的被用户选择过，那么直接显示上次数据
                                                                        m_nSelCanDoFundCodeIndex = nPos;
                                                                        setCanDoFundData(0);
                                                                }
                                                        }

                                                        newDefaultPrice = m_sUsablePrice;
                                                        break;
                                                }
                                        }
                                }
                        }else{
                                if(m_nStockNameIndex >= 0&&m_nStockNameIndex < m_AyDealInfo[1].length)
                                        newDefaultName = m_AyDealInfo[1][m_nStockNameIndex];
                                else
                                        newDefaultName = "";
                                if(m_nFundStateIndex >= 0&&m_nFundStateIndex < m_AyDealInfo[1].length)
                                        newDefaultCode = m_AyDealInfo[1][m_nFundStateIndex];
                                else
                                        newDefaultCode = "";
                                if(m_nPriceIndex >= 0&&m_nPriceIndex < m_AyDealInfo[1].length)
                                        newDefaultPriceJZ = m_AyDealInfo[1][m_nPriceIndex];
                                else
                                        newDefaultPriceJZ = "";
                                if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[1].length)
                                        m_sCurComnpanName = m_AyDealInfo[1][m_nCompanyNameIndex];
                                else
                                        m_sCurComnpanName = "";
                                if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length)
                                        m_sCurCompanyNum = m_AyDealInfo[1][m_nCompanyIndex];
                                else
                                        m_sCurCompanyNum = "";
                                if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                        int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + newDefaultName); //查找以前保存的，是否存在，
                                        if(nPos>= 0){ //如果上次的被用户选择过，那么直接显示上次数据
                                                m_nSelCanDoFundCodeIndex = nPos;
                                                setCanDoFundData(0);
                                        }
                                }
                        }
                        // The page type chooses which views receive the values. Page 2502 also
                        // writes "" to the charge-mode view, which rebuilds the charge list from
                        // m_AyDealInfo and shows its first entry.
                        switch(pageInfo.m_nPageType)
                        {
                                case 2501:
                                case 4152:
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, newDefaultPrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2502:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, "");
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;	
                                case 4153:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2503:
                                case 4154:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2517:
                                        // On conversion the transfer-in view gets a type-2 write
                                        // of ""; a tztSpinner there is refilled from the code
                                        // column of m_AyDealInfo.
                                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
                                        break;
                                default:
                                        break;
                        }
                        }
                }
                else if(nAction == 150||nAction == 151) //账号列表返回
                {
                        // Row 0 of m_AyAccountList supplies the default account from column 0 and,
                        // when present, a usable value from column 2.
                        String entruskey = "";
                        String usableprice = "";
                        if(m_AyAccountList != null && m_AyAccountList.length > 0 && m_AyAccountList[0].length >= 2)
                        {
                                entruskey = m_AyAccountList[0][0];
                                if(m_AyAccountList[0].length > 2)
                                        usableprice = m_AyAccountList[0][2];
                        }
                        switch(pageInfo.m_nPageType)
                        {
                                case 2504:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_keyongjine"), 2, m_sUsablePrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                case 2505:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_keyongjine"), 2, m_sUsablePrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjjingzhi"), 2, m_sCurPrice);
                                        break;	
                                case 2506:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjname"), 2, m_sCurFundName);
                                        // Redemption pages 2506 and 12727 put column 2 of the
                                        // first account row into the usable view; money-fund
                                        // subscription and purchase put it into their extra
                                        // useable views.
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_keyongjine"), 2, usableprice);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                case 12725:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_keyongjine"), 2, m_sUsablePrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjjingzhi"), 2, m_sCurPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), 2, usableprice);
                                        break;
                                case 12726:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_keyongjine"), 2, m_sUsablePrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjjingzhi"), 2, m_sCurPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_useable"), 2, usableprice);
                                        break;	
                                case 12727:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine"), 2, usableprice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                default:
                                        break;
                        }
                        // m_sCurPrice is cleared after display, so the reply's price is not what a
                        // later trade sends.
                        m_sCurPrice = "";
                }
                //可操作基金列表返回，按请求的类型弹出选择框
                else if(m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou"))
                {
                        // Each of these branches opens the list dialog for the tag that requested
                        // the list, with a prompt fixed per tag.
                        showDialogWithCanDoFund("\u53ef\u8ba4\u8d2d\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou"))
                {
                        showDialogWithCanDoFund("\u53ef\u7533\u8d2d\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou"))
                {
                        showDialogWithCanDoFund("\u53ef\u8d4e\u56de\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname"))
                {
                        showDialogWithCanDoFund("\u53ef\u5f00\u6237\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong"))
                {
                        // The dividend list is not reopened for a 149 reply, which
                        // setCanDoFundData sends after a dividend fund is chosen.
                        if(nAction != 149)
                        {
                                showDialogWithCanDoFund("\u53ef\u5206\u7ea2\u57fa\u91d1");
                        }
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))
                {
                        showDialogWithCanDoFund("\u53ef\u8f6c\u6362\u57fa\u91d1");
                }
                else if(nAction == 143)
                {
                        // Reached only when no list tag is stored, as after FundTrade; the share
                        // field is cleared.
                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
                }

                //交易请求返回后清空界面
                switch (nAction) {
                        case 139://基金申购
                        case 140://基金赎回
                        case 142:
                        case 143://基金转换
                        case 144://基金认购
                        case 146:
                        case 147:
                        case 148:
                        case 153:
                                // Trade replies clear the page's input views through
                                // TztDealSysView.ClearDataWithView.
                                TztDealSysView.ClearDataWithView(this);
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void DealDialogAction(int nCmdAction, int nWhat, String sUrl) {
            // Routes dialog results by dialog id. 936 stores the chosen list index and refreshes
            // the selection with nAllChange 1; 952 stores the chosen charge mode and shows its
            // label; other ids act only when nWhat is 23.
            switch(nCmdAction){
                    case	941:
                            break;
                    case	936:		//用户选择了可操作基金
                            m_nSelCanDoFundCodeIndex = nWhat;
                            setCanDoFundData(1);
                            break;

                    case	952:		//用户选择了可操作基金手续费
                            if(m_AyCanFundPayList != null&&m_AyCanFundPayList.size()>nWhat)
                            {
                                    m_nSelectIndex2 = nWhat;
                                    DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, m_AyCanFundPayList.get(m_nSelectIndex2)[1]);
                            }
                            break;
                    default:
                    {
                            // For the confirmation dialogs opened with the page type as id, nWhat
                            // 23 submits through FundTrade.
                            if(nWhat != 23)
                                    break;
                            switch(nCmdAction)
                            {
                                    case	6030:
                                            GoToFundTrade();
                                            break;
                                    case	189:
                                            ChangePage(2150,true);
                                            break;
                                    case	2501:
                                    case	2502:
                                            // On 2501 and 2502 with counter type 2 and QuanShangID
                                            // other than 3800, a 5310 check is sent first and its
                                            // reply decides whether FundTrade runs.
                                            if(Rc.cfg.QuanShangID != 3800
                                                            &&Rc.cfg.m_nGuiTaiType == 2)
                                            {
                                                    Req req = new Req(5310,1,this);
                                                    if(req != null)
                                                    {
                                                            req.IsBg = true;
                                                            req.sendData();
                                                    }
                                                    break;
                                            }
                                            FundTrade();
                                            break;
                                    case	2503:
                                    case	2504:
                                    case	2505:
                                    case	2506:
                                    case	2516:
                                    case	2517:
                                    case	2527:
                                    case	2537:
                                    case	4152:
                                    case	4153:
                                    case	4154:
                                    case	4160:
                                    case	4161:
                                    case	12725:
                                    case	12726:
                                    case	12727:
                                    case	5310:
                                            FundTrade();
                                            break;
                                    default:
                                            break;
                            }

                            break;
                    }
            }
        }

        //基金交易函数
        public void FundTrade()
        {
                // Sends the page's trade action in the foreground: 2501 and 4152 send 144, 2502
                // and 4153 send 139, and so on down to 12727 with 6034; setFundTrade fills each
                // one. Clearing m_sReqTypeWithViewTag keeps the reply from reopening a list
                // dialog, and unlisted pages send nothing.
                Req req = null;
                m_sReqTypeWithViewTag = "";
                m_bHaveSending = true;

                switch(pageInfo.m_nPageType)
                {
                        case 2501:         //基金认购
                        case 4152:
                                req = new Req(144, 1, this);
                                break;

                        case 2502:        //基金申购
                        case 4153:		
                                req = new Req(139, 1, this);
                                break;
                        case 2503:   //基金赎回
                        case 4154:
                                req = new Req(140, 1, this);
                                break;
                        case 2504:
                        case 12725:
                                req = new Req(146, 1, this);
                                break;
                        case 2505:
                                req = new Req(147, 1, this);
                                break;
                        case 2506:
                                req = new Req(148, 1, this);
                                break;
                        case 2516:
                        case 4160:
                                req = new Req(142, 1, this);
                                break;
                        case 2517:      //基金转换
                                req = new Req(143, 1, this);
                                break;
                        case 2527:
                        case 2537:
                        case 4161:
                                req = new Req(153, 1, this);
                                break;
                        case 12726:
                                req = new Req(6033, 1, this);
                                break;
                        case 12727:
                                req = new Req(6034, 1, this);
                                break;
                        default:
                                break;
                }
                if(req != null)
                {
                        req.IsBg = false;
                        req.sendData();
                }
        }

	/**
	 * Shows the entry at m_nSelCanDoFundCodeIndex in the page's selection views. nAllChange 1
	 * writes a second value into canDoJJCode; on-exchange and money-fund subscription and purchase
	 * pages force -1, and their redemption pages force 1.
	 */
	public void setCanDoFundData(int nAllChange) {
		View jjView = null;
		View canDoJJCode = null;
		switch(pageInfo.m_nPageType) {
			case 2501:
				jjView = findViewWithTag("tradefund_rengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_rengou_jjcode");
				break;
			case 2502:
				jjView = findViewWithTag("tradefund_shengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shengou_jjcode");
				break;
			case 2503:
				jjView = findViewWithTag("tradefund_shuhui_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shuhui_jjcode");
				break;
			case 2504:
				// On these account pages only the account view is written.
				nAllChange = -1;
				jjView = findViewWithTag("tradefundin_rengou_account");
				break;
			case 12725:
				nAllChange = -1;
				jjView = findViewWithTag("tradefundhuobi_ss_rengou_account");
				break;
			case 2505:
				nAllChange = -1;
				jjView = findViewWithTag("tradefundin_shengou_account");
				break;
			case 12726:
				nAllChange = -1;
				jjView = findViewWithTag("tradefundhuobi_ss_shengou_account");
				break;
			case 2506:
				nAllChange = 1;
				jjView = findViewWithTag("tradefundin_shuhui_account");
				// canDoJJCode is the usable view here; its type-2 handler replaces the written
				// value with column 2 of the selected account row.
				canDoJJCode = findViewWithTag("tradefundin_shuhui_keyongjine");
				break;
			case 2516:
				jjView = findViewWithTag("tradefund_fenhong_kefenhong");
				canDoJJCode = findViewWithTag("tradefund_fenhong_jjname");
				// Dividend pages show the stored current setting at the same index, then split the
				// entry: "(110011)Growth" puts 110011 into the fund view and Growth into the name
				// view. An entry without ")" goes whole into both.
				if(m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
					String strData = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
					if(strData == null)
						strData = "";
					m_sCurDangQianSet = strData;
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				if(jjView != null && jjView instanceof TextView) {
					if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
						if(strData == null)
							strData = "";
						if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
							DoThingWithViewTag(jjView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
						} else {
							DoThingWithViewTag(jjView, 2, strData);
						}
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
						// The company list is read at the same index when it holds an entry there.
						if(m_AyZhuanChuCodeGSDM != null && m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size()) {
							m_sCurCompany = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
						}
						// On counter type 2 an opened-account query (149) follows in the
						// background; its reply supplies the fund account the dividend request
						// sends.
						if(Rc.cfg.m_nGuiTaiType == 2) {
							Req req = new Req(149, 1, this);
							if(req != null) {
								req.IsBg = true;
								req.sendData();
								return;
							}
						}
						return;
					}
					// With an empty list the fund view is blanked.
					DoThingWithViewTag(jjView, 2, "");
				}
				return;
			case 2517:
				jjView = findViewWithTag("tradefund_zhuanhuan_kezhuanhuan");
				canDoJJCode = findViewWithTag("tradefund_zhuanhuan_outcode");
				// Conversion first runs a type-1 action on the transfer-in view, which requests
				// the transfer-in list when that view is a tztSpinner and the company list holds
				// the selected index.
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
				break;
			case 2527:
			case 2537:
				jjView = findViewWithTag("tradefund_kaihu_jjgsname");
				canDoJJCode = findViewWithTag("tradefund_kaihu_jjgscode");
				break;
			case 4152:
				jjView = findViewWithTag("tradefund_rengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_rengou_jjcode");
				break;
			case 4153:
				jjView = findViewWithTag("tradefund_shengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shengou_jjcode");
				break;
			case 4154:
				jjView = findViewWithTag("tradefund_shuhui_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shuhui_jjcode");
				break;
			case 4160:
				jjView = findViewWithTag("tradefund_fenhong_kefenhong");
				canDoJJCode = findViewWithTag("tradefund_fenhong_jjname");
				if(m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
					String strData = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
					if(strData == null)
						strData = "";
					m_sCurDangQianSet = strData;
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				if(jjView != null && jjView instanceof TextView) {
					if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
						if(strData == null)
							strData = "";
						if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
							DoThingWithViewTag(jjView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
						} else {
							DoThingWithViewTag(jjView, 2, strData);
						}
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
						return;
					}
					DoThingWithViewTag(jjView, 2, "");
				}
				return;
			case 4161:
				jjView = findViewWithTag("tradefund_kaihu_jjgsname");
				canDoJJCode = findViewWithTag("tradefund_kaihu_jjgscode");
				break;
			case 12727:
				nAllChange = 1;
				jjView = findViewWithTag("tradefundhuobi_ss_shuhui_account");
				canDoJJCode = findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine");
				break;
			default:
				break;
		}
		// The full entry goes into jjView, and for "(code)name" entries the code goes into
		// canDoJJCode. With nAllChange 1 strData already holds the bare code when parentheses were
		// found, so the code is written again; an entry without ")" is written as it is. Example:
		// "(110011)Growth" gives jjView "(110011)Growth" and canDoJJCode "110011".
		if(jjView != null && jjView instanceof TextView) {
			if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
				String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if(strData == null)
					strData = "";
				DoThingWithViewTag(jjView, 2, strData);
				if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
					strData = strData.substring(strData.indexOf("(") + 1, strData.indexOf(")"));
					DoThingWithViewTag(canDoJJCode, 2, strData);
				}
				
				if (nAllChange == 1) {
					if (strData.indexOf(")") >= 0) {
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
					} else {
						DoThingWithViewTag(canDoJJCode, 2, strData);
					}
				}
			}else{
				DoThingWithViewTag(jjView, 2, "");
			}
		}
	}

	/**
	 * Opens the list dialog with id 936 over m_AyCanDoFundCodeList; it stays closed when the list
	 * is empty or holds an entry exactly equal to "处理成功".
	 */
	public void showDialogWithCanDoFund(String promt) {
		if(promt == null)
			promt = "";
		if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0 && m_AyCanDoFundCodeList.indexOf("处理成功") < 0) {
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for(int i=0; i<m_AyCanDoFundCodeList.size(); i++) {
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择"+promt, pArray);
			resetDialog();
		}
	}

	/**
	 * Uses the same dialog id 936 over m_AyZhuanRuCodeList, so a choice here also lands in
	 * m_nSelCanDoFundCodeIndex and is then shown from m_AyCanDoFundCodeList.
	 */
	public void showDialogWithCanDoFundName(String promt) {
		if(promt == null)
			promt = "";
		if(m_AyZhuanRuCodeList != null && m_AyZhuanRuCodeList.size() > 0) {
			String[] pArray = new String[m_AyZhuanRuCodeList.size()];
			for(int i=0; i<m_AyZhuanRuCodeList.size(); i++) {
				pArray[i] = m_AyZhuanRuCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择"+promt, pArray);
			resetDialog();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// Runs the base behaviour, then repeats the request type stored in m_sReqTypeWithViewTag.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button button) {
		// Button action 1104 starts the submit flow; every other action goes to the base class.
		switch (button.m_nAcrion) {
		case 1104:
			Req req;
			switch (pageInfo.m_nPageType) {
			case 2501:
			case 2502:
				// For QuanShangID 2000 on 2501 and 2502 a 6030 risk-match query runs first; for
				// other IDs these cases fall through to default and go straight to GoToFundTrade.
				if(Rc.cfg.QuanShangID == 2000){
					req = new Req(6030, 1, this);
					if (req != null){
						req.IsBg = false;
						req.sendData();
					}
					break;
				}

			default:
				GoToFundTrade();
				break;
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	public void GoToFundTrade() {
		// Checks run in this order: agreement checkbox, fund code length, required fields per
		// page, confirmation text, fund-code filter, account selection, then the risk level on
		// 2501 and 2502. Any failed check opens a notice and returns before the confirmation.
		if(isFengXianCePingChecked != null && !isFengXianCePingChecked.isChecked()){
			startDialog(941, record.m_sDialogTitle, "请签署基金开户协议", 3);
			return ;
		}
		
		// Except on account-opening and conversion pages, the fund code must be at least six
		// characters.
		if(pageInfo.m_nPageType != 2527//开户及基金转换时不做此判断
				&& pageInfo.m_nPageType != 4161
				&& pageInfo.m_nPageType != 2517
				&& pageInfo.m_nPageType != 2537
				&& pageInfo.m_nPageType != 2527
				&& pageInfo.m_nPageType != 4161
				&& pageInfo.m_nPageType != 2517
				&& (Pub.IsStringEmpty(m_sCurFundCode) || m_sCurFundCode.length() < 6)){
			startDialog(941, record.m_sDialogTitle, "基金代码错误!", 3);
			return;
		}
		
		String sShowMessage = "";//显示的信息
		String sDialogTitle = "";
		String sLabelE= "";//标签
		String sJJCode= "";//基金代码
		String sJJName ="";//基金名称	
		String sJinE = "";//金额
		
		String sJJZhuanRu = "";//基金转入代码

		switch(pageInfo.m_nPageType) {
		case 2501:
			// TztDealSysView.getText reads the view with the given tag; the empty checks below
			// call equals on its result.
			sJinE = TztDealSysView.getText(this, "tradefund_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2502:
			sJinE = TztDealSysView.getText(this, "tradefund_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2503:
			sJinE = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2504:
			sJinE = TztDealSysView.getText(this, "tradefundin_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2505:
			sJinE = TztDealSysView.getText(this, "tradefundin_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2506:
			sJinE = TztDealSysView.getText(this, "tradefundin_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2517:
			sJJCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			sJJZhuanRu = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
			sJinE = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
			
			// Conversion stores both codes in the fields that action 143 sends.
			m_sCurFundCode = sJJCode;
			if(Pub.IsStringEmpty(m_sCurFundCode)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转出基金代码!", 3);
				return;
			}

			m_sCurFundCodeZhuanHuan = sJJZhuanRu;
			if(Pub.IsStringEmpty(m_sCurFundCodeZhuanHuan)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转入基金代码!", 3);
				return;
			}
			
			if(Pub.IsStringEmpty(sJinE)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转换份额!", 3);
				return;
			}

			break;	

		case 2527://基金开户
			sJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgscode");
			if(Pub.IsStringEmpty(sJJCode)){
				startDialog(941, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			// The new account number is optional; an empty value is kept as "".
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if(Pub.IsStringEmpty(m_sCurNewAddAccount))//如果未填此信息，则赋值为空字符串
				m_sCurNewAddAccount = "";
			break;
			
		case 4152:
			sJinE = TztDealSysView.getText(this, "tradefund_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4153:
			sJinE = TztDealSysView.getText(this, "tradefund_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4154:
			sJinE = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4161:
			// Page 4161 reads the company name view, not the company code view.
			sJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgsname");
			if(Pub.IsStringEmpty(sJJCode)){
				startDialog(941, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if(Pub.IsStringEmpty(m_sCurNewAddAccount))//如果未填此信息，则赋值为空字符串
				m_sCurNewAddAccount = "";
			break;

		case 12725:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjname");
			sLabelE = "认购金额";
			// Money-fund pages use a fixed dialog title instead of record.m_sDialogTitle.
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 12726:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjname");
			sLabelE = "申购金额";
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 12727:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjname");
			sLabelE = "赎回份额";
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;

		default:
			;
		}
		
		// Default confirmation text lists code, name and the amount with its label; the switch
		// below replaces it on dividend, conversion and account-opening pages.
		sShowMessage = "基金代码：" + sJJCode
				+ "\r\n基金名称：" + sJJName
				+ "\r\n" + sLabelE+"："+ sJinE
				+ "\r\n是否同意发出该笔委托?";
		
		//对于以下页面类型要显示的信息
		switch(pageInfo.m_nPageType) {
		
		case 2501:
		case 2502:
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 4152:
		case 4153:
		case 4154:
			// The amount was already required per page above; the listed pages check it once more.
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2516:
			// The dividend text labels m_sCurCompany as the fund name and takes the chosen type
			// from m_AyFenHongType at m_nSelFenHongTypeIndex.
			sShowMessage = "基金代码: " + m_sCurFundCode
					+ "\r\n基金名称: " + m_sCurCompany
					+ "\r\n分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex)
					+ "\r\n";
			break;
			
		case 2517:
			sShowMessage = "转出代码: " + sJJCode
						+ "\r\n转入代码: " + m_sCurFundCodeZhuanHuan
						+ "\r\n转换份额: " + sJinE
						+ "\r\n";
			break;
			
		case 2527:
		case 2537:
			sShowMessage = "基金公司代码: " + m_sCurCompanyNum
							+ "\r\n基金公司名称: " + m_sCurCompany
							+ "\r\n";
			//显示新增基金账号
			if(!Pub.IsStringEmpty(m_sCurNewAddAccount))
				sShowMessage += "新增基金账号：" + m_sCurNewAddAccount+"\r\n";
			break;

		case 4160:
			sJJCode = m_sCurFundCode;
			sShowMessage = "基金代码: " + m_sCurFundCode
					+ "\r\n基金名称: " + m_sCurCompany
					+ "\r\n分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex)
					+ "\r\n";
			break;
			
		case 4161:
			sShowMessage = "基金公司代码: " + m_sCurCompanyNum
					+ "\r\n基金公司名称: " + m_sCurCompany
					+ "\r\n";
			//显示新增基金账号
			if(!Pub.IsStringEmpty(m_sCurNewAddAccount))
				sShowMessage += "新增基金账号：" + m_sCurNewAddAccount+"\r\n";
			
			// Page 4161 also requires a company name.
			if(m_sCurCompany.equals("")) {
				startDialog(941, record.m_sDialogTitle, "基金公司不能为空", 3);
				return;
			}
			break;

		default:
			;
		}
		
		//需要过滤的页面须校验基金代码
		if(Pub.IsNeedFilterQuest(pageInfo.m_nPageType) && pageInfo.m_nPageType != 4161) {
			if(!Pub.IsFundCode(sJJCode, false)) {
				startDialog(941, record.m_sDialogTitle, "请输入正确的紫金理财产品代码!", 3);
				return;
			}
		}
		
		//做额外的些判断
		switch(pageInfo.m_nPageType) {
		case 2504://必须选择要交易的股东账户
		case 2505:
		case 2506:
		case 12725:
		case 12726:
		case 12727:
			// Account pages need the selected row in m_AyAccountList with at least two columns,
			// since the trade sends columns 0 and 1.
			if(m_nSelCanDoFundCodeIndex < 0 || m_AyAccountList == null || m_nSelCanDoFundCodeIndex >= m_AyAccountList.length
					|| m_AyAccountList[m_nSelCanDoFundCodeIndex].length < 2) {
				startDialog(941, record.m_sDialogTitle, "请选择股东代码!", 3);
				return;
			} 
			break;
			
		default:
			;
			
		}
		
		// A non-empty amount replaces m_sCurPrice, which the trade request sends.
		if(!Pub.IsStringEmpty(sJinE))//记录相关的金额
			m_sCurPrice = sJinE;

		switch(pageInfo.m_nPageType) {
		//申购与认购都要判断是否超过相关的级别
		case 2501:
		case 2502:
			// On counter type 2 other than QuanShangID 3400 and 3800, the confirmation also shows
			// the fund's risk level and the account's tolerance, and the level checks below are
			// skipped.
			if(Rc.cfg.m_nGuiTaiType == 2
					&& Rc.cfg.QuanShangID != 3400
					&& Rc.cfg.QuanShangID != 3800){
				sShowMessage = "基金代码：" + sJJCode
				+ "\r\n基金名称：" + sJJName
				+ "\r\n基金风险等级：" + m_sCurFundCodeWithFxjbName
				+ "\r\n客户基金风险承受能力：" + Rc.curAccount.m_sFundLevelName
				+ "\r\n" + sLabelE+"："+ sJinE
				+ "\r\n是否同意发出该笔委托?";
				break;
			}
			
			//检查当前账户对应的基金等级
			if(Rc.cfg.getCheckFundLevel()) {
				//尚未获取账户的基金等级，先发请求
				if(Rc.curAccount.m_nFundLevelID < 0) {
					// When Rc.cfg.getCheckFundLevel() is true and the account level is still below
					// 0, a 189 query is sent and the submit waits for getCheckFengXian to retry
					// it.
					Req fundlevelReq = new Req(189, 1, this);
					if(fundlevelReq != null) {
						fundlevelReq.IsBg = false;
						fundlevelReq.sendData();
						return;
					}
					break;
				}
				
				// Default rule: an account level below the fund's level shows the risk prompt with
				// the page type as dialog id, so confirming it still submits through
				// DealDialogAction. For example account level 2 with fund level 3 prompts, while
				// equal levels pass.
				if(Rc.cfg.QuanShangID != 2100
						&& Rc.cfg.QuanShangID != 2101){
					//对基金级别进行比较，如果要交易的基金级别赶不上账户对应的级别，则系统给予提示
					if(Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb) {
						String str = String.format(Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")),
								m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName);
						startDialog(pageInfo.m_nPageType, record.m_sDialogTitle, str, 0);
						return;
					}
				}else{
					// QuanShangID 2100 and 2101 use a table: account level 4 accepts fund levels 0
					// to 5, level 3 accepts 0 to 3 and 5, level 2 accepts 0 to 2 and 5, level 1
					// accepts 0, 1 and 5, and level 0 accepts only 0. Example: account level 1
					// with fund level 2 prompts.
					int nFundLevelID = Rc.curAccount.m_nFundLevelID;
					//账户等级与基金风险级别相符时才可直接交易
					boolean bLevelFits =  (nFundLevelID == 4 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1
							 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 4 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 3 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1
							 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 2 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 1 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 0 && ( m_nCurFundCodeWithFxjb == 0));
					if(!bLevelFits){
						String str = String.format(Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")),
								m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName);
						startDialog(pageInfo.m_nPageType, record.m_sDialogTitle, str, 0);
						return;
					}
				}
			}
			
			break;
			
		default:
			;
		}
			
		// The confirmation uses the page type as dialog id; DealDialogAction submits when it
		// returns nWhat 23.
		startDialog(pageInfo.m_nPageType, "", sShowMessage, 0);
	}

	@Override
	public void onInit() {
		// Rebuilds the page: views from TztDealSysView.OnInitView for the page type, per-page
		// setup, the optional agreement area, then the tool bar.
		removeAllViews();
		if(! Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		if(m_TopLabelTextView != null)
			addView( m_TopLabelTextView );
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		setDoSomeThingWithPageType();
		
		// 基金开户时加入风险测评视图
		if(Rc.cfg.QuanShangID == 1300) {
			// QuanShangID 1300 and 3300 add the agreement area on page 2527; 3300 also sets the
			// title again.
			if(pageInfo.m_nPageType == 2527) {
				addTrade_JhjhAndTty_FengXianCePingView();
			}
			
		} else if(Rc.cfg.QuanShangID == 3300 && pageInfo.m_nPageType == 2527) {
			addTrade_JhjhAndTty_FengXianCePingView();
			setTitle();
		}
		
		//显示工具栏
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);	
	}

	private void addTrade_JhjhAndTty_FengXianCePingView(){
		// Adds a scroll area four line heights tall holding a checkbox row with its caption and an
		// embedded page 4380 created through the current view group's page manager. The checkbox
		// starts unchecked, and GoToFundTrade refuses to continue until it is checked.
		LinearLayout tip = new LinearLayout(getContext());
		tip.setOrientation(LinearLayout.HORIZONTAL);
		tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setGravity(Gravity.CENTER_VERTICAL);
		tip.setPadding(record.Dip2Pix(10),record.Dip2Pix(4),0,0);
		isFengXianCePingChecked = new CheckBox(getContext());
		isFengXianCePingChecked.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(45),record.Dip2Pix(45)));
		isFengXianCePingChecked.setChecked(false);
		isFengXianCePingChecked.setBackgroundDrawable(null);
		isFengXianCePingChecked.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_hxsc_loginremaccbox"));
		TextView tipTx = newTextView("我已仔细阅读并同意签署", LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tipTx.setTextColor(Pub.fontColor);
		tip.addView(isFengXianCePingChecked);
		tip.addView(tipTx);
		TztLog.e("wlz", pageInfo.m_sTitle);
		WebLayout web = (WebLayout) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView),4380,new CRect(0, 0, m_pBodyRect.right, LinearLayout.LayoutParams.WRAP_CONTENT), false,false);
		web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		web.setBackgroundColor(Pub.BgColor);
		ScrollView mScrollView = new ScrollView(getContext());
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"));
		mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)*4));
		LinearLayout mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollLayout.addView(tip);
		mScrollLayout.addView(web);
		mScrollView.addView(mScrollLayout);
		addView(mScrollView);//最下边加风险评测选项

		TztLog.e("wlz", pageInfo.m_sTitle);
	}

	/**
	 * 根据选择的StockCode 设置给对应的控件
	 */
	@Override
	public void SetReqStockCode() {
		// Writes PARAM_STOCKCODE into the page's code field; dividend, conversion and
		// account-opening pages load several parameters into their views instead.
		EditText tmp = null;

		switch (pageInfo.m_nPageType) {
		case 2501:
			tmp = (EditText) findViewWithTag("tradefund_rengou_jjcode");
			break;
		case 2502:
			tmp = (EditText) findViewWithTag("tradefund_shengou_jjcode");
			break;
		case 2503:
			tmp = (EditText) findViewWithTag("tradefund_shuhui_jjcode");
			break;
		case 2504:
			tmp = (EditText) findViewWithTag("tradefundin_rengou_jjcode");
			break;
		case 2505:
			tmp = (EditText) findViewWithTag("tradefundin_shengou_jjcode");
			break;
		case 2506:
			tmp = (EditText) findViewWithTag("tradefundin_shuhui_jjcode");
			break;
        case 12725:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_rengou_jjcode");
            break;
        case 12726:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_shengou_jjcode");
            break;
        case 12727:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_shuhui_jjcode");
            break;
		case 2516:	//基金分红设置
			// Dividend page 2516 loads fund code, name and current setting from parameters and
			// writes them straight into the views.
			m_sCurFundCode				= Pub.GetParam("PARAM_STOCKCODE",true);
			m_sCurCompany 				= Pub.GetParam("PARAM_ACCOUNT_COMPANY",true);
			m_sCurDangQianSet 			= Pub.GetParam("PARAM_INFOSTRING",true);
			// 修改值
			((TextView)findViewWithTag("tradefund_fenhong_kefenhong")).setText(m_sCurFundCode);
			((TextView)findViewWithTag("tradefund_fenhong_jjname")).setText(m_sCurCompany);
			if(findViewWithTag("tradefund_fenhong_jjcurrendset") != null)
				((TextView)findViewWithTag("tradefund_fenhong_jjcurrendset")).setText(m_sCurDangQianSet);
			break;
		case 2517:		//基金转换
		{
			// Conversion writes the code parameter into the transfer-out view and the share count
			// parameter into the share field.
			View tmpView = findViewWithTag("tradefund_zhuanhuan_outcode");

			if(tmpView instanceof TextView)
				((TextView)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE",true));
			else if(tmpView instanceof EditText)
				((EditText)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE",true));

			((EditText)findViewWithTag("tradefund_zhuanhuan_fene")).setText(Pub.GetParam("PARAM_JIJIN_COUNT",true));
		}
			break;
		case 2527:	//基金开户
		case 2537:
			m_sCurCompany 				= Pub.GetParam("PARAM_ACCOUNT_COMPANY",true);	//开户公司
			m_sCurCompanyNum 			= Pub.GetParam("PARAM_ACCOUNT_DEPART",true);	//开户公司代号
			((TextView)findViewWithTag("tradefund_kaihu_jjgsname")).setText(m_sCurCompany);
			((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
			break;
		default:
			break;
		}

		// Only pages that set tmp get the code written here.
		if(tmp != null)
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE",true));
	}

	@Override
	public void  SetReqErrorMsg(String szErrorText, int nID , Req req) {

		// When a send was in flight, sendData(false, true, 100) runs first. A negative errorNo
		// clears the trade state and shows the text with dialog id 938; other errors go through
		// showErrorMessage. An empty text shows nothing.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(szErrorText)) {
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", szErrorText, 3);
			} else {
				showErrorMessage(szErrorText, nID);
			}
		}
	}

	public void setDoSomeThingWithPageType() {
		// The initial code comes from PARAM_STOCKCODE and is blanked when Rc.IsGjscStyleHq() is
		// true, unless QuanShangID is 3800.
		String strCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID != 3800)
			strCode = "";
		// Each page runs setup (-1) on its clickable and code views, then writes the code (2).
		// Setup of a code EditText attaches SetTextChange, so the write that follows can fire the
		// watcher.
		switch (pageInfo.m_nPageType) {
			case 2501: // 基金认购
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), -1, strCode);
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), 2, strCode);
				// QuanShangID 2103 swaps the backgrounds of the code and amount fields.
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_rengou_jjcode") != null)
						findViewWithTag("tradefund_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_rengou_jine") != null)
						findViewWithTag("tradefund_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2502: // 基金申购
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), 2, strCode);
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_shengou_jjcode") != null)
						findViewWithTag("tradefund_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_shengou_jine") != null)
						findViewWithTag("tradefund_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2503: // 基金赎回
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), 2, strCode);
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_shuhui_jjcode") != null)
						findViewWithTag("tradefund_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_shuhui_jine") != null)
						findViewWithTag("tradefund_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2504: // 场内基金认购
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_rengou_jjcode") != null)
						findViewWithTag("tradefundin_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_rengou_jine") != null)
						findViewWithTag("tradefundin_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2505: // 场内基金申购
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_shengou_jjcode") != null)
						findViewWithTag("tradefundin_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_shengou_jine") != null)
						findViewWithTag("tradefundin_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2506: // 场内基金赎回
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_shuhui_jjcode") != null)
						findViewWithTag("tradefundin_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_shuhui_jine") != null)
						findViewWithTag("tradefundin_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2527: // 基金开户
				// Account opening loads company name, setting and company code from parameters and
				// attaches the click listener to the company name view; QuanShangIDs other than
				// 2800 and 3500 also get an explanatory note below.
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				View vKaiHuJJGSName = findViewWithTag("tradefund_kaihu_jjgsname");
				if (vKaiHuJJGSName instanceof TextView)
					((TextView) vKaiHuJJGSName).setOnClickListener(pViewClkLis);
				if (Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 3500) {
					LinearLayout shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
					TextView shuoMinTextView = new TextView(getContext());
					shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					shuoMinTextView.setTextSize(record.m_nMainFont);
					shuoMinTextView.setTextColor(Pub.getColor(getContext(), "tzt_trade_fund_leble_color"));
					shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
					shuoMinLayout.addView(shuoMinTextView);
					addView(shuoMinLayout);
				}
				((TextView) vKaiHuJJGSName).setText(m_sCurCompany);
				((TextView) findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
				break;
			case 2537: // 基金开户(已有账户开户)
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				vKaiHuJJGSName = findViewWithTag("tradefund_kaihu_jjgsname");
				if (vKaiHuJJGSName instanceof TextView)
					((TextView) vKaiHuJJGSName).setOnClickListener(pViewClkLis);
				((TextView) vKaiHuJJGSName).setText(m_sCurCompany);
				((TextView) findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
				break;
			case 2516: // 分红设置
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				// The dividend labels fill a spinner whose own listener clamps the position like
				// pSpinnerItemSelLis; the selection is set before the listener and adapter are
				// attached.
				Pub.split(TztDealSysView.getMapValue("tzttradefund_fenhong_type"), "|", m_AyFenHongType);
				View vFenHongType = findViewWithTag("tradefund_fenhong_jjfenhongtype");
				if (vFenHongType instanceof Spinner) {
					ArrayAdapter<String> fenHongTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
					fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					m_nSelFenHongTypeIndex = 0;
					((Spinner) vFenHongType).setSelection(m_nSelFenHongTypeIndex);
					((Spinner) vFenHongType).setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {

							if (adapterView != null) {
								if (position >= 0 && m_AyFenHongType != null && position < m_AyFenHongType.size())
									m_nSelFenHongTypeIndex = position;
								else
									m_nSelFenHongTypeIndex = 0;
								DoThingWithViewTag(adapterView, 1, "");
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});
					((Spinner) vFenHongType).setAdapter(fenHongTypeAdapter);
				}

				View vFenHongJJCode = findViewWithTag("tradefund_fenhong_kefenhong");
				if (vFenHongJJCode instanceof TextView) {
					((TextView) vFenHongJJCode).setOnClickListener(pViewClkLis);
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_kefenhong"), 2, m_sCurFundCode);
				}

				if (!Pub.IsStringEmpty(m_sCurCompany)) {
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjname"), 2, m_sCurCompany);
				}
				if (!Pub.IsStringEmpty(m_sCurDangQianSet)) {
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_fenhong_jjfenhongtype") != null)
						findViewWithTag("tradefund_fenhong_jjfenhongtype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				break;
			case 2517: // 基金转换
				m_sCurFundCode = strCode;
				// Conversion shows the maximum share count from PARAM_JIJIN_COUNT and sets up the
				// transfer-in and share views.
				String sMaxPrice = Pub.GetParam("PARAM_JIJIN_COUNT", true);

				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_kezhuanhuan"), -1, "");

				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"), 2, m_sCurFundCode);
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_maxcount"), 2, sMaxPrice);
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), -1, "");
				break;
			case 4160: // 分红设置
				// Page 4160 only loads the parameters; its views are not touched here.
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				break;
			case 12725: // 货币基金认购
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), -1, "");
				break;
			case 12726: // 货币基金申购
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), -1, "");
				break;
			case 12727: // 货币基金赎回
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), -1, "");
				break;
		}
	}

	@Override
	public void setTitle() {
		// PARAM_TITLE wins; when it is empty a default title per page type is used, and an
		// unlisted page keeps the empty title.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
				case 2501: // 基金认购
					pageInfo.m_sTitle = "基金认购";
					break;
				case 2502: // 基金申购
					pageInfo.m_sTitle = "基金申购";
					break;
				case 2503: // 基金赎回
					pageInfo.m_sTitle = "基金赎回";
					break;
				case 2504: // 场内基金认购
					pageInfo.m_sTitle = "场内认购";
					break;
				case 2505: // 场内基金申购
					pageInfo.m_sTitle = "场内申购";
					break;
				case 2506: // 场内基金赎回
					pageInfo.m_sTitle = "场内赎回";
					break;
				case 2527: // 基金开户
					pageInfo.m_sTitle = "基金开户";
					break;
				case 2537: // 基金开户-已有账户
					pageInfo.m_sTitle = "基金开户(已有账户开户)";
					break;
				case 2516: // 分红设置
					pageInfo.m_sTitle = "分红设置";
					break;
				case 2517: // 基金转换
					pageInfo.m_sTitle = "基金转换";
					break;
				case 4161:
					pageInfo.m_sTitle = "示例开户";
					break;
				case 4152: // 产品认购
					pageInfo.m_sTitle = "产品认购";
					break;
				case 4153: // 产品申购
					pageInfo.m_sTitle = "产品申购";
					break;
				case 4154: // 产品赎回
					pageInfo.m_sTitle = "产品赎回";
					break;
				case 4160: // 分红设置
					pageInfo.m_sTitle = "分红设置";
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
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	public void SetTextChange(final EditText editText) {
		// Watches a code field. Once the text has six characters or more and differs from
		// m_sCurFundCode (or no code is held), it becomes the current code, a matching list entry
		// is selected, the keyboard closes and a type-1 action on the field sends the detail
		// request. Shorter text clears the code info. Example: "11001" clears, "110011" sends.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tag = (String) editText.getTag();
				String strCode = editText.getText().toString();
				if (strCode != null && strCode.length() >= 6 && (!strCode.equals(m_sCurFundCode) || Pub.IsStringEmpty(m_sCurFundCode))) {
					m_bTanChuFongXian = false;
					m_sCurFundCode = strCode;
					// On filtered pages a code that fails Pub.IsFundCode shows a notice and
					// returns before RefreshLayout, with m_sCurFundCode already holding the new
					// text.
					if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941, record.m_sDialogTitle, "请输入正确的示例理财产品代码!", 1);
							return;
						}
					}
					if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						int nPos = -1;
						for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
							String sItem = m_AyCanDoFundCodeList.get(i);
							// An entry matches when it equals the code or starts with "(code)".
							if (sItem != null && (sItem.equals(m_sCurFundCode) || sItem.startsWith("(" + m_sCurFundCode + ")"))) {
								nPos = i;
								break;
							}
						}
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}

					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, m_sCurFundCode);
				} else {
					ClearCodeInfo();
				}
				// RefreshLayout runs after both branches, except after the filter notice.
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

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// The follow-up runs only when the base class returns true, and the same nAction is passed
		// on in a new Req, through dealAfterGetData to the UI thread as the other fund pages do.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol)
			try {
				dealAfterGetData(new Req(nAction, 0, this));
			} catch (Exception e) {
			}
		return bol;
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}

	// nDoType: -1 sets the view up, 1 handles a click, 2 fills in setValue
	public void DoThingWithViewTag(View convertView,int nDoType,String setValue)
	{
		// A null view, or a view whose tag is empty, does nothing.
		if(convertView==null)
			return;
		String ViewTag = (String)convertView.getTag();
		if(Pub.IsStringEmpty(ViewTag))
			return;
		// Each branch matches one tag. Setup (-1) attaches listeners or watchers, click (1) either
		// opens the cached list dialog or stores the tag and calls createReq, and value (2) writes
		// through TztDealSysView.setText.
		if(ViewTag.equals("tradefund_rengou_kerengou"))//"可认购金额"//"可认购份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
				// With Rc.IsGjscStyleHq() and a tztEditText, a right-side image opens the list or
				// requests it, the same as a click.
				if(Rc.IsGjscStyleHq()&&convertView instanceof tztEditText)
				{
					((tztEditText) convertView).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
					((tztEditText) convertView).setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
						@Override
						public void OnClickRightImage() {
							if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
								showDialogWithCanDoFund("可认购基金");
							else
							{
								m_sReqTypeWithViewTag = ViewTag;
								createReq(false);
							}
						}						
						@Override
						public void OnClickLeftImage() {		
						}
					});
				}			
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可认购基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					// Setup of a code field attaches the watcher and then writes the current code
					// into it.
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jine"))//"认购金额"
		{
			
		}
		else if(ViewTag.equals("tradefund_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_keyongjine"))//"可用金额"//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_kerengou"))//"可申购金额"//"可申购份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可申购基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jine"))//"申购金额"//"申购份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_keyongjine"))//可用金额//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_shoufei"))//"收费方式"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				// A click opens the charge-mode dialog only while the fund list has entries.
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogShouFeiFangShi("收费方式");
			}
			else if(nDoType==2)
			{
				// The charge-mode list is built from the last row of m_AyDealInfo, at column
				// m_nJJSFFSIndex. When there is no such row or column, the list is left empty.
				getCanFundPayList((m_AyDealInfo != null && m_AyDealInfo.length > 0 && m_nJJSFFSIndex >= 0
						&& m_nJJSFFSIndex < m_AyDealInfo[m_AyDealInfo.length-1].length)
						? m_AyDealInfo[m_AyDealInfo.length-1][m_nJJSFFSIndex] : "");
				// An empty value falls back to the first charge mode when the list has one. The
				// selection index is reset to 0 and column 1 of that entry is shown.
				if(Pub.IsStringEmpty(setValue) && m_AyCanFundPayList.size() > 0)
				{
					m_nSelectIndex2 = 0;
					setValue = m_AyCanFundPayList.get(m_nSelectIndex2)[1];
				}
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_kerengou"))//"可赎回金额"//"可赎回份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可赎回基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jine"))//"赎回金额"//"赎回份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_keyongfene"))//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_jjgsname"))//"基金公司名称"
		{
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可开户基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				// A write to the company name also sets m_sCurCompany.
				m_sCurCompany = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_jjgscode"))//"基金公司代码"
		{
			// The code view writes the company code at the selected index only when the name and
			// code lists have the same size, as getFundKaiHuSearch leaves them; setValue is
			// ignored.
			if(nDoType==2&&m_AyCanDoFundCodeList.size()==m_AyKaiHuComPanyCode.size())
			{
				String strJJGSDM = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
				if(strJJGSDM==null)
					strJJGSDM = "";
				m_sCurCompanyNum = strJJGSDM;
				TztDealSysView.setText(this, ViewTag, strJJGSDM);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_addkaihuaccount"))//"新增开户账号"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_kefenhong"))//"可分红基金"
		{
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可分红基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			if(nDoType==2)
			{
				// A write to the dividend fund view also sets m_sCurFundCode to the written value.
				m_sCurFundCode = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				m_sCurCompany = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjcurrendset"))
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjfenhongtype"))//"分红方式"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))//"可转换金额"//"可转换份额"
		{
			if (nDoType == -1)
				convertView.setOnClickListener(pViewClkLis);
			else if (nDoType == 1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可转换基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_outcode"))//"转出基金代码"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		
		else if(ViewTag.equals("tradefund_zhuanhuan_incode"))// "转入代码"
		{
			// Transfer-in setup limits an EditText to six characters and attaches the code
			// watcher.
			if (nDoType == -1)
			{
				if (convertView instanceof EditText) 
				{
					SetDefalutKeyMode(true,(EditText) convertView);
					((EditText) convertView).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
					SetTextChange((EditText)convertView);
				}
			} 
			else if (nDoType == 1) 
			{
				if(convertView instanceof tztSpinner)
				{
					// A click on a tztSpinner takes the company code of the selected transfer-out
					// fund and requests the transfer-in list when that code is not empty.
					if(m_nSelCanDoFundCodeIndex>=0&&m_AyZhuanChuCodeGSDM!=null&&m_AyZhuanChuCodeGSDM.size()>0&&m_nSelCanDoFundCodeIndex<m_AyZhuanChuCodeGSDM.size())
					{
						m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
						if(!Pub.IsStringEmpty(m_sCurCompanyNum))
						{
							m_sReqTypeWithViewTag = ViewTag;
							createReq(false);
						}
					}
				}
			} 
			else if (nDoType == 2) 
			{
				if(convertView instanceof tztSpinner)
				{
					// A write to a tztSpinner ignores setValue and refills it from the code column
					// of m_AyDealInfo rows 1 onward, selecting the first.
					if(m_AyDealInfo!=null&&m_AyDealInfo.length>1)
					{
						ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for(int i=1;i<m_AyDealInfo.length;i++)
						{
							if(m_nStockIndex>=0&&m_nStockIndex<m_AyDealInfo[i].length)
								arrayAdapter.add(m_AyDealInfo[i][m_nStockIndex]);
						}
						((tztSpinner)convertView).setAdapter(arrayAdapter);
						((tztSpinner)convertView).setSelection(0);
					}
				}
				else
					TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_maxcount"))//"最高可转数量"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_fene"))
		{
			// Setup lets the share field take decimal numbers.
			if(nDoType==-1)
			{
				((EditText) convertView).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_jjcode"))//基金代码
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				// Account views use the shared click listener; a click opens the account list
				// dialog.
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		
		else if(ViewTag.equals("tradefundin_rengou_keyongjine"))//"可用金额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_rengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_shengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_shuhui_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_keyongjine"))
		{
			if(nDoType==2)
			{
				// The usable value shown is column 2 of the selected account row when that column
				// exists, otherwise setValue.
				if(m_nSelCanDoFundCodeIndex>=0&&m_AyAccountList!=null&&m_nSelCanDoFundCodeIndex<m_AyAccountList.length&&m_AyAccountList[m_nSelCanDoFundCodeIndex].length>2)
					setValue = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_shuhui_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_rengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_keyongjine"))
		{
			if(nDoType==2)
			{
				if(m_nSelCanDoFundCodeIndex>=0&&m_AyAccountList!=null&&m_nSelCanDoFundCodeIndex<m_AyAccountList.length&&m_AyAccountList[m_nSelCanDoFundCodeIndex].length>2)
					setValue = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
	}

	protected String setDingDianDirection()
	{
		// Returns the Direction value for the page on counter type 2, and "" otherwise or for
		// pages not listed; setFundTrade leaves Direction out when the result is empty. Example:
		// page 2502 gives "42".
		String directionvalue = "";
		if(Rc.cfg.m_nGuiTaiType==2)
		{
			switch (pageInfo.m_nPageType) 
			{
			case 2501:
				directionvalue = "41";
				break;
			case 2502:
				directionvalue = "42";
				break;
			case 2503:
				directionvalue = "43";
				break;
			case 3007:
				directionvalue = "57";
				break;	
			case 3008:
				directionvalue = "58";
				break;
			case 3009:
			case 13016:
				directionvalue = "59";
				break;
			case 3010:
			case 13017:
				directionvalue = "60";
				break;
			case 2103:
			case 3005:
			case 12318:
				directionvalue = "1";
				break;
			case 2104:
			case 3006:
			case 12319:
				directionvalue = "2";
				break;
			case 2652:
				directionvalue = "29";
				break;
			case 2653:
				directionvalue = "30";
				break;
			}
		}
		
		return directionvalue;
	}
}
