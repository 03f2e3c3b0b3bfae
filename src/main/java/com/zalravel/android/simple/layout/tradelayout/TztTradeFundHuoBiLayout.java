/*
 * Drives the money-market fund subscription, purchase and redemption pages: page types 2651, 2652
 * and 2653, whose default titles are 货币认购, 货币申购 and 货币赎回. onInit builds the views for the page
 * type and wires their click and text listeners, which route through DoThingWithViewTag. That
 * method records the tag of the tapped view in m_sReqTypeWithViewTag and calls createReq. setData
 * fills each outgoing request, getData parses the reply by action into shared fields, and
 * doDealAfterGetData writes those fields back into the tagged views. A trade goes through
 * GoToFundTrade, a confirmation dialog and then createReqFundTrade, and the trade builders read
 * the account row chosen from m_AyAccountList.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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

import java.util.LinkedList;

/**
 * One instance serves one page type, fixed at construction; nearly every branch switches on
 * pageInfo.m_nPageType, and other page types leave most views untouched.
 */
public class TztTradeFundHuoBiLayout extends LayoutBase implements
	TradeInterface
{
	// 返回字段的索引
	public int m_nStockIndex = -1;
	/**
	 * Account, contract and draw column indexes are written only by getQueryFunds, from the keys
	 * AccountIndex, ContactIndex and DrawIndex; -1 when the reply lacks the key.
	 */
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;

	/**
	 * Set by DealIndex from the reply keys jjstateindex, priceindex and jjgsdm; -1 means the reply
	 * did not carry that key.
	 */
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;

	/**
	 * Limit from the action 523 reply, forced to "0" when empty; doDealAfterGetData writes it into
	 * both the purchase and redemption limit views.
	 */
	private String m_sShangXian = "";
	/**
	 * Redemption limit taken by getQueryStock from the kyindex column of the row whose code equals
	 * m_sCurFundCode; ClearTradeData resets it to "".
	 */
	private String m_sShuHuiShangXian = "";

	// 页面上部提示信息TextView
	private TextView m_TopLabelTextView;

	/**
	 * Row count as text, set from MaxCount in getStockAccount; getQueryFunds sets it to "" when
	 * the reply has no rows.
	 */
	protected String m_nsMaxCount;

	/**
	 * Grid parsed by getQueryFunds or getQueryFundShuHui; each reply replaces the previous one.
	 */
	private String[][] m_AyDealInfo;
	// 股东账号列表数据
	public String[][] m_AyAccountList;

	/**
	 * Tells DealDialogAction how to read the index from the shared list dialog (id 936): 0 means
	 * an index into m_AyCanDoFundCodeList, 1 means a row of m_AyAccountList.
	 */
	public int m_nShowDialogType = 0;// 0:基金代码 1:股东账号

	// 当前选中的产品
	public String m_sCurFundCode = "";
	/**
	 * Holds the amount typed by the user (set in GoToFundTrade) or the Price from an account
	 * reply; the trade builders send it as Volume.
	 */
	public String m_sCurPrice = "";
	/**
	 * Filled from the account reply's Title, or "" when absent, and shown in the fund-name view.
	 */
	private String m_sCurCompany = "";
	/**
	 * Usable value written by several reply handlers (Usable, BankVolume, StockNum or a currency
	 * column), so the value from the latest reply wins.
	 */
	private String m_sUsablePrice = "";
	/**
	 * Tag of the view that started the pending query; createReq picks the action from it and
	 * doDealAfterGetData picks what to refresh, while "" makes doDealAfterGetData reset the page
	 * texts.
	 */
	public String m_sReqTypeWithViewTag = "";

	/**
	 * Index into m_AyCanDoFundCodeList; each reload of the list resets it to 0, and a list-dialog
	 * choice or a typed code that is found in the list moves it.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Codes from the list-query replies; rows whose code contains 处理成功 or 查无记录 are skipped so that
	 * status rows never appear as choices.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();

	public TztTradeFundHuoBiLayout(Activity context, View parent, int pagetype,
			CRect rect)
	{
		// The page type also goes to the base constructor; it is stored in pageInfo before
		// setTitle and onInit because both switch on it.
		super(context, parent, rect, pagetype, true);
		setGravity(Gravity.LEFT);

		pageInfo.m_nPageType = pagetype;
		// For configuration ID 1602 the body rect is recomputed without a toolbar area.
		if (Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);// 无工具条
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// While this flag is set, SetReqErrorMsg calls sendData(false, true, 100) on error
		// replies.
		m_bHaveSending = true;
		int nAction = 0;
		Req req = null;
		// The "kerengou" tags ask for the product list with action 117; the "jjcode" tags ask for
		// accounts with 150 (subscription and purchase) or 151 (redemption).
		if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou"))
		{
			nAction = 117;
			req = new Req(nAction, 1, this);
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_jjcode"))
		{
			// Without a typed or chosen fund code, no account request is built and nothing is
			// sent.
			if (!Pub.IsStringEmpty(m_sCurFundCode))
			{
				nAction = 150;
				req = new Req(nAction, 1, this);
			}
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou"))
		{
			nAction = 117;
			req = new Req(nAction, 1, this);
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_jjcode"))
		{
			if (!Pub.IsStringEmpty(m_sCurFundCode))
			{
				nAction = 150;
				req = new Req(nAction, 1, this);
			}
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou"))
		{
			nAction = 117;
			req = new Req(nAction, 1, this);
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_jjcode"))
		{
			if (!Pub.IsStringEmpty(m_sCurFundCode))
			{
				nAction = 151;
				req = new Req(nAction, 1, this);
			}
		}else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_shangxian")
			|| m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian"))
		{
			// A limit query uses action 523 only for configuration 3800 with counter type 2;
			// otherwise it reuses action 117, and getQueryStock then takes the limit from the
			// matching row.
			if (Rc.cfg.QuanShangID == 3800
					&& Rc.cfg.m_nGuiTaiType == 2)
			{
				nAction = 523;
				req = new Req(nAction, 1, this);
			} else
			{
				nAction = 117;
				req = new Req(nAction, 1, this);
			}
		}
		// req stays null when the tag matches no branch, for example after ClearTradeData sets it
		// to "".
		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}

	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Each handled action updates fields first; actions without a case return at once and skip
		// the shared refresh below.
		switch (req.action)
		{
		// Reply to the subscription order (action 110, sent from page 2651): the form is cleared
		// and the server message is shown in dialog 937.
		case 110:
		{
			ClearTradeData(2, req.errorNo,
					req.action);
			startDialog(937, "",
					req.errorMsg, 1);
			break;
		}
		// Action 117 serves the list, redemption and fallback limit queries; what happens next
		// depends on m_sReqTypeWithViewTag, not on the action.
		case 117:
			getQueryStock(req);
			break;
		case 132:
			getQuery(req);
			break;
		case 137:
			getQueryEntrust(req);
			break;
		case 145:
			getQueryFunds(req);
			break;
		case 150: // 认购，赎回股东账号查询
		case 151:
		{
			getStockAccount(req);
			break;
		}
		case 523:
		{
			getShangXian(req);
			break;
		}
		case 641:
		case 642:
		{
			getFundTrade(req);
			break;
		}
		case 664:
		case 665:
		{
			getQueryCanDoFund(req);
			break;
		}
		case 666:
		{
			getQueryFundShuHui(req);
			break;
		}
		default:
		{
			return;
		}
		}
		// Runs after every handled parser, so the views can show the fields that parser just set.
		dealAfterGetData(req);

		// A failing initData is only logged, so repaint still runs.
		try
		{
			initData();
		} catch (Exception e)
		{
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();

	}

	/**
	 * Column indexes come from reply keys, with -1 for a missing key. Because getQueryFunds calls
	 * this after reading StockIndex, the key jjdmindex overrides that value.
	 */
	public void DealIndex(Req req) throws Exception
	{
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);  //基金名称
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);  //基金状态
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1); // 基金公司代码
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1); // 基金代码
	}

	/**
	 * Shared by the purchase (641) and redemption (642) replies. An empty message becomes 操作成功,
	 * and the form is cleared before the result dialog shows.
	 */
	public void getFundTrade(Req req) throws Exception
	{
		if (Pub.IsStringEmpty(req.errorMsg))
			req.errorMsg = "操作成功！";
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(941,
				record.m_sDialogTitle, req.errorMsg, 1);
	}

	/**
	 * getQueryFundShuHui:(基金赎回-查询基金份额). <br/>
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQueryFundShuHui(Req req) throws Exception
	{
		// Redemption share query (action 666). A missing StockNum becomes "0.000", and that value
		// replaces m_sUsablePrice even when the grid is empty.
		String strStockNum = req.Ans.GetString("StockNum");
		if (strStockNum == null)
		{
			strStockNum = "0.000";
		}
		m_sUsablePrice = strStockNum;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0)
		{
			// 接收基金信息
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString))
			{
				// Asks the parser for one more row than MaxCount; column indexes are read only
				// when at least one row came back.
				m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
				if (m_AyDealInfo != null && m_AyDealInfo.length > 0)
				{
					DealIndex(req);
				}
			}
		}
		return true;
	}

	/**
	 * getQueryCanDoFund:(可申购认购赎回的基金). <br/>
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQueryCanDoFund(Req req) throws Exception
	{

		// Handles actions 664 and 665. An empty grid leaves the previous list and index untouched,
		// because clearing happens only after a non-empty parse.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0)
		{
			// 接收基金信息
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString))
			{
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
				if (pDealData != null && pDealData.length > 0)
				{
					m_AyCanDoFundCodeList.clear();
					m_nSelCanDoFundCodeIndex = 0;
					// A missing jjdmindex (-1) fails the range check, so every row is skipped and
					// the no-product dialog follows.
					int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
					for (int i = 0; i < pDealData.length; i++)
					{
						String[] pTempData = pDealData[i];
						if (pTempData != null && pTempData.length > 0
								&& nJJDMIndex >= 0 && nJJDMIndex < pTempData.length)
						{
							String sJJDMStr = pTempData[nJJDMIndex];
							// Unlike getQueryEntrust, an empty code here is kept as "" and becomes
							// a blank choice.
							if (Pub.IsStringEmpty(sJJDMStr))
								sJJDMStr = "";
							if (sJJDMStr.indexOf("处理成功") >= 0)
								continue;
							if (sJJDMStr.indexOf("查无记录") >= 0)
								continue;
							m_AyCanDoFundCodeList.add(sJJDMStr);
						}
					}
					if (m_AyCanDoFundCodeList == null
							|| m_AyCanDoFundCodeList.size() <= 0)
					{
						String strMsg = "查无产品记录!";
						// The message depends on the page type: 2651 gives 查无可认购产品, 2502 gives
						// 查无可申购产品, and any other page gives 查无产品记录.
						if (pageInfo.m_nPageType == 2651)
						{
							strMsg = "查无可认购产品";
						} else if (pageInfo.m_nPageType == 2502)
						{
							strMsg = "查无可申购产品";
						}
						startDialog(941,
								record.m_sDialogTitle, strMsg, 3);

					}
				}
			}
		}
		return true;
	}

	/**
	 * getQueryEntrust:(可分红产品查询). <br/>
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQueryEntrust(Req req) throws Exception
	{
		// Handles action 137. The parse asks for MaxCount + 1 rows, and at least two rows are
		// needed; for MaxCount 3, rows 1 to 3 are read and row 0 is skipped.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				String[][] dealinfo = Req.parseDealInfo(tempString, num + 1);
				if (dealinfo != null && dealinfo.length > 1)
				{
					int jjdmindex = req.Ans.GetInt("jjdmindex", -1);

					// The list is cleared only once the grid has data rows, and
					// m_nSelCanDoFundCodeIndex is not reset here.
					m_AyCanDoFundCodeList.clear();

					for (int i = 1; i < dealinfo.length; i++)
					{
						// i从1开始
						String[] strListData = dealinfo[i];
						if (strListData != null && jjdmindex >= 0
								&& jjdmindex < dealinfo[1].length)
						{
							String strCode = strListData[jjdmindex];
							if (Pub.IsStringEmpty(strCode))
								continue;
							if (strCode.indexOf("处理成功") >= 0)
								continue;
							if (strCode.indexOf("查无记录") >= 0)
								continue;
							m_AyCanDoFundCodeList.add(strCode);

						}
					}
					if (m_AyCanDoFundCodeList == null
							|| m_AyCanDoFundCodeList.size() <= 0)
					{
						// The text after 查无 depends on the page: 2516 gives 可分红产品, 2503 gives
						// 可赎回产品, and others give 产品信息.
						String strMsg = "产品信息";
						if (pageInfo.m_nPageType == 2516)
						{
							strMsg = "可分红产品";
						} else if (pageInfo.m_nPageType == 2503)
						{
							strMsg = "可赎回产品";
						}
						startDialog(941,
								record.m_sDialogTitle, "查无" + strMsg,
								3);
					}
				}
			}
		}
		return true;
	}

	private boolean getShangXian(Req req) throws Exception
	{
		// Reads split_amount from the 523 reply; a null or empty value is stored as "0" so the
		// limit views never show an empty string.
		m_sShangXian = req.Ans.GetString("split_amount");
		if (m_sShangXian == null || m_sShangXian.equals(""))
		{
			m_sShangXian = "0";
		}
		return true;
	}

	private boolean getQuery(Req req) throws Exception
	{
		// Handles action 132. MaxCount only gates parsing; the row count actually used is the
		// number of newline characters (code 10) in the grid.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);

				// Scans every row and takes the usable column from rows whose currency is 人民币, so
				// the last such row wins.
				for (int i = 0; i < dealinfo.length; i++)
				{
					if (dealinfo[i][currencyindex].equals("人民币"))
					{
						if (usableindex >= 0 && usableindex < dealinfo[0].length)
						{
							m_sUsablePrice = dealinfo[i][usableindex];
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * 接收股东账号
	 * 
	 */
	public boolean getStockAccount(Req req) throws Exception
	{
		// Title and StockCode come from the 150/151 reply; StockCode and Price overwrite the
		// current values only when present, while a missing Title clears the company name.
		String tempString = req.Ans.GetString("Title");
		if (tempString != null)
		{
			m_sCurCompany = tempString;
		} else
		{
			m_sCurCompany = "";
		}
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null)
		{
			m_sCurFundCode = tempString;
		}
		tempString = req.Ans.GetString("Price");
		if (tempString != null)
		{
			m_sCurPrice = tempString;
		}
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			m_nsMaxCount = "" + num;
			tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				m_AyAccountList = Req.parseDealInfo(tempString, num);
				if (m_AyAccountList != null && m_AyAccountList.length > 0)
				{
					// A previous account choice beyond the new list's length is reset to row 0, so
					// the index used by the builders stays in range.
					if (m_nSelectIndex1 >= m_AyAccountList.length)
						m_nSelectIndex1 = 0;
				}
				// Falls back from Usable to BankVolume to "0", so the displayed usable value is
				// never null after an account reply.
				m_sUsablePrice = req.Ans.GetString("Usable");
				if (m_sUsablePrice == null || m_sUsablePrice.equals(""))
				{
					if (!Pub.IsStringEmpty(req.Ans
							.GetString("BankVolume")))
					{ // 没有Usable时取BankVolume
						m_sUsablePrice = req.Ans.GetString("BankVolume");
					} else
					{
						m_sUsablePrice = "0";
					}
				}

				// Chains a background follow-up query by page type: 2504/2505 send 132, 2506 sends
				// 137, and 2652 sends 132 only for configurations 2500 and 2502. Of this layout's
				// three pages, only 2652 can chain.
				Req nextReq = null;
				switch (pageInfo.m_nPageType)
				{
				case 2504:
				case 2505: {
					nextReq = new Req(132, 1, this);
					break;
				}
				case 2506:
					nextReq = new Req(137, 1,
							this);
					break;
				case 2652:
					if (Rc.cfg.QuanShangID == 2500
							|| Rc.cfg.QuanShangID == 2502)
					{
						nextReq = new Req(132, 1,
								this);
					}
					break;
				default:
					break;
				}
				if (nextReq != null)
				{
					nextReq.IsBg = true;
					nextReq.sendData();
				}
			}
		}
		return true;
	}

	/**
	 * getQueryFunds:(查询产品返回). <br/>
	 *
	 *
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQueryFunds(Req req) throws Exception
	{
		// Handles action 145. These four keys are read before MaxCount, so they are updated even
		// when the reply has no rows.
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);

		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0)
		{
			m_nsMaxCount = "";
		} else
		{
			// 接收基金信息
			String tempString = req.Ans.GetString("Grid");

			if (tempString != null)
			{
				// Recounts rows from carriage-return characters (code 13) in the grid rather than
				// trusting MaxCount.
				num = Req.CharCount(tempString, 13);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
				if (m_AyDealInfo != null && m_AyDealInfo.length >= 2
						&& m_AyDealInfo[0].length > 2)
				{
				}
				DealIndex(req);

				// A missing Usable becomes "0.000" before it replaces m_sUsablePrice.
				String strKeYongZiJin = req.Ans.GetString("Usable");

				if (strKeYongZiJin == null)
				{
					strKeYongZiJin = "0.000";
				}
				m_sUsablePrice = strKeYongZiJin;
			}
		}
		return true;
	}

	/**
	 * Fills the outgoing request fields by action. Every builder writes into req and returns null,
	 * and actions without a case add no fields.
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		byte[] bs = null;
		switch (req.action)
		{
		case 110:
		{
			bs = setEntrust(req);
			break;
		}
		case 117:
			bs = setQuery(req);
			break;
		case 132:
		{
			bs = setQuery(req);
			break;
		}
		case 145:
			bs = setQueryFunds(req);
			break;
		case 150: // 认购，赎回股东账号查询
		case 151:
		{
			bs = setStockAccount(req);
			break;
		}
		case 523:
		{
			bs = setInquireShangXian(req);
			break;
		}
		case 641:
		{
			bs = setHuoBiShenGuo(req);
			break;
		}
		case 642:
		{
			bs = setHuoBiShuHui(req);
			break;
		}
		default:
			break;
		}

		return bs;
	}

	/**
	 * 发送基金代码获取股东帐号
	 * 
	 * @param req
	 * @throws Exception
	 * 
	 */
	private byte[] setStockAccount(Req req) throws Exception
	{
		try
		{
			// Queries up to 100 account rows for m_sCurFundCode under the logged-in account;
			// exceptions are printed, not rethrown.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
			req.SetString("CommBatchEntrustInfo", "1");
			req.SetString("Account", Rc.curAccount.account);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送查询指令
	 * 
	 * @param req
	 * @throws Exception
	 * 
	 */
	public byte[] setQuery(Req req) throws Exception
	{
		try
		{
			// Shared by actions 117 and 132; asks for rows 1 to 1000 with no filter.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送查询上限指令
	 * 
	 * @param req
	 * @throws Exception
	 * 
	 */
	public byte[] setInquireShangXian(Req req) throws Exception
	{
		try
		{
			// Needs an account reply first: column 1 of the selected row is the account type and
			// column 0 the account. An exception there is caught, leaving the later fields unset.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("stockcode", m_sCurFundCode);
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			// 指定方向
			if(!Pub.IsStringEmpty(setDingDianDirection()))
			{
				req.SetString("Direction", setDingDianDirection());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 货币认购 发送委托指令
	 * 
	 * @param req
	 * @throws Exception
	 * 
	 */
	protected byte[] setEntrust(Req req) throws Exception
	{
		try
		{
			// The subscription order sends an empty Price, the typed amount as Volume and
			// direction "B", using the same account columns as the limit query.
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Price", "");
			req.SetString("Volume", m_sCurPrice);
			req.SetString("Direction", "B");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 发送货币赎回指令
	 * 
	 * @param req
	 * @throws Exception
	 * 
	 */
	protected byte[] setHuoBiShuHui(Req req) throws Exception
	{
		try
		{
			// The redemption builder sends the same fields as the purchase builder and no
			// Direction; the action (642 or 641) tells the two apart.
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 发送货币申购指令
	 * 
	 * @param req
	 */
	protected byte[] setHuoBiShenGuo(Req req) throws Exception
	{
		try
		{
			// Purchase (641) fields: selected account type and account, fund code, and the amount
			// from m_sCurPrice.
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);

		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * setQueryFunds:(查询产品发送). <br/>
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private byte[] setQueryFunds(Req req) throws Exception
	{
		try
		{
			// Action 666 sends the code under FUNDCODE with an empty JJDJGSDM; other actions page
			// from 0 to 1000 and send the code either directly or inside Hsstring, depending on
			// Rc.m_bProtocol2013.
			req.addFunction();
			// 发送如果写错了，返回字段可能对不上.
			if (req.action == 666)
			{
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			else
			{
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
				if (Rc.m_bProtocol2013)
					req.SetString("FUNDCODE", m_sCurFundCode);
				else
				{

					// With code 123456 this sends "\r\nFUNDCODE=123456\r\n" as one Hsstring value.
					req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		// Account replies (150/151) fill the name, usable, limit and account views. Other replies
		// are routed by m_sReqTypeWithViewTag, and the first matching branch wins.
		int nAction = req.action;
		// 股东账号查询返回
		if (nAction == 150
				|| nAction == 151)
		{
			String strJJNameData = m_sCurCompany;
			String strKeYongPriceData = m_sUsablePrice;
			String strJJJZData = "";
			String strGuDongZhangHaoString = "";

			if (m_AyAccountList != null && m_AyAccountList.length > 0
					&& m_AyAccountList[0].length > 2)
			{
				// Column 2 of the selected account row is shown as the limit on 2651, and column 0
				// as the account; both need rows with more than two columns.
				strJJJZData = m_AyAccountList[m_nSelectIndex1][2];
				strGuDongZhangHaoString = m_AyAccountList[m_nSelectIndex1][0];

			}

			switch (pageInfo.m_nPageType)
			{
			case 2651:
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_jjname"), 2,
						strJJNameData); // 基金名称
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_zhijin"), 2,
						strKeYongPriceData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_shangxian"), 2,
						strJJJZData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_zhanghao"), 2,
						strGuDongZhangHaoString);
				break;
			case 2652:
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_jjname"), 2,
						strJJNameData); // 基金名称
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhijin"), 2,
						strKeYongPriceData);
				// On 2652 and 2653 the limit view gets do-type 1, which records the limit tag and
				// sends the limit query, so an account reply chains into a limit request.
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_shangxian"), 1,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhanghao"), 2,
						strGuDongZhangHaoString);
				break;
			case 2653:
				// For configurations 1600 and 1602, redemption shows account column 2 as the
				// usable value, and an empty value is shown as "0".
				if (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)
				{
					strKeYongPriceData = strJJJZData;
				}
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_jjname"), 2,
						strJJNameData); // 基金名称
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_zhijin"), 2,
						(strKeYongPriceData.equals("") ? "0"
								: strKeYongPriceData));
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"), 1,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_zhanghao"), 2,
						strGuDongZhangHaoString);
				break;
			default:
				break;
			}
		} else
		{

			// The list-tag branches come before the action checks, so while a "kerengou" tag is
			// pending, any later non-account reply reopens the list dialog.
			if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou"))
			{
				showDialogWithCanDoFund("可认购基金", 0);
			} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou"))
			{
				showDialogWithCanDoFund("可申购基金", 0);
			} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou"))
			{
				showDialogWithCanDoFund("可赎回基金", 0);
			} else if(nAction == 523)
			{
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_shangxian"), 2,
						m_sShangXian);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"), 2,
						m_sShangXian);
			} else if (nAction == 117
					&& m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian"))
			{
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"), 2,
						m_sShuHuiShangXian);
				// Cleared so that later 117 replies are no longer treated as redemption-limit
				// answers.
				m_sReqTypeWithViewTag = "";
			} else if (m_sReqTypeWithViewTag.equals(""))
			{
				switch (pageInfo.m_nPageType)
				{
				case 2651: {
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_kerengou"),
							2, "查询可认购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_zhanghao"),
							2, "股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jjname"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_zhijin"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jjcode"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jine"), 2,
							"");
					break;
				}
				case 2652:
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_kerengou"),
							2, "查询可申购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_zhanghao"),
							2, "股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jjname"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_zhijin"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jjcode"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jine"), 2,
							"");
					break;
				case 2653:

					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_kerengou"), 2,
							"查询可赎回基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_zhanghao"), 2,
							"股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jjname"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_zhijin"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jjcode"), 2,
							"");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jine"), 2, "");

					break;
				default:
					break;
				}
			} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_jjcode")
					&& m_sUsablePrice != null && m_sUsablePrice.length() > 0)
			{
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhijin"),
						2, m_sUsablePrice);
			}

		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		// Dialog 941 is informational, and 936 is the shared list picker whose nKeyCode is the
		// chosen row.
		switch (nAction)
		{
		case 941:
		{
			break;
		}
		case 936:
		{
			// Type 0 sets the product index and copies the code into both the list view and the
			// code field; type 1 sets the account row and updates only the account view.
			if (m_nShowDialogType == 0)
			{
				m_nSelCanDoFundCodeIndex = nKeyCode;
				setCanDoFundData(1);
			}
			else if (m_nShowDialogType == 1)
			{
				m_nSelectIndex1 = nKeyCode;
				setCanDoFundData(0, m_AyAccountList);
			}
			break;
		}
		default:
		{
			// Key code 23 on a confirmation dialog whose action is the page type (as opened by
			// GoToFundTrade) sends the trade.
			if (nKeyCode == 23)
			{
				switch (nAction)
				{
				case 2651:
				case 2652:
				case 2653:
					createReqFundTrade();
					break;
				default:
					break;
				}
			}
			break;
		}
		}

	}

	public void createReqFundTrade()
	{
		// Maps the page type to the trade action: 2651 to 110, 2652 to 641, 2653 to 642; it is
		// always sent in the foreground.
		int nAction = 0;
		Req req = null;
		m_bHaveSending = true;
		switch (pageInfo.m_nPageType)
		{
		case 2651:
			nAction = 110;
			req = new Req(nAction, 1, this);
			break;
		case 2652:
			nAction = 641;
			req = new Req(nAction, 1, this);
			break;
		case 2653:
			nAction = 642;
			req = new Req(nAction, 1, this);
			break;
		default:
			break;
		}
		if (req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * Writes the selected product code into the list view; with nAllChange 1 it also becomes
	 * m_sCurFundCode and the code-field text. For example, list [A, B] with index 1 writes B.
	 */
	public void setCanDoFundData(int nAllChange)
	{
		View canDoView = null;
		View codeView = null;
		switch (pageInfo.m_nPageType)
		{
		case 2651:
			canDoView = findViewWithTag("gl_huobi_rengou_kerengou");
			codeView = findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			canDoView = findViewWithTag("gl_huobi_shengou_kerengou");
			codeView = findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			canDoView = findViewWithTag("gl_huobi_shuhui_kerengou");
			codeView = findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		default:
			break;
		}
		if (canDoView != null && canDoView instanceof TextView)
		{
			if (m_AyCanDoFundCodeList != null
					&& m_AyCanDoFundCodeList.size() > 0)
			{
				String strData = m_AyCanDoFundCodeList
						.get(m_nSelCanDoFundCodeIndex);
				if (strData == null)
				{
					strData = "";
				}
				DoThingWithViewTag(canDoView, 2, strData);
				if (nAllChange == 1)
				{
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView, 2, strData);
				}
			} else
			{
				// When the list is empty, the list view is blanked instead of being indexed.
				DoThingWithViewTag(canDoView, 2, "");
			}
		}
	}

	/**
	 * showDialogWithCanDoFund:(可认购基金列表). <br/>
	 * 
	 * @param promt
	 */
	private void showDialogWithCanDoFund(String promt, int dialogType)
	{
		// Copies the product list into an array for dialog 936 titled 选择 plus the prompt; with an
		// empty list no dialog opens and only m_nShowDialogType changes.
		m_nShowDialogType = dialogType;
		if (promt == null)
			promt = "";
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
		{
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
			{
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this,
					936, "选择" + promt, pArray);
			resetDialog();
		}
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		// The base request runs first, then the query for whatever tag is still pending.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button hs)
	{
		// Button 1104 starts the trade flow. Button 1112 clears the purchase or redemption fields
		// and resets the account row (page 2651 has no case). Other buttons go to the base class.
		switch (hs.m_nAcrion)
		{
		case 1104:
			GoToFundTrade();
			break;
		case 1112:
		{
			switch (pageInfo.m_nPageType)
			{
			case 2652:
			{
				m_nSelectIndex1 = 0;
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_jjcode"), 2,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhanghao"), 2,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_jjname"), 2,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhijin"), 2,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_shangxian"), 2,
						"");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_jine"), 2, "");
			}
				break;
			case 2653:
			{
				m_nSelectIndex1 = 0;
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_jjcode"), 2, "");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_zhanghao"), 2, "");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_jine"), 2, "");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_jjname"), 2, "");
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"), 2, "");
			}
				break;
			default:
				break;
			}
		}
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * 基金认购/申购/赎回
	 */
	public void GoToFundTrade()
	{
		// 委托信息
		if (Pub.IsStringEmpty(m_sCurFundCode))
		{
			// Checked before any field is read: m_sCurFundCode is set by the code watcher, a list
			// choice or a page parameter.
			startDialog(941,
					record.m_sDialogTitle, "请输入产品代码!", 3);
			return;
		}
		// The code text must pass IsNumLetter and the amount IsFloatFormat(…, true) before
		// confirming; the amount label in the prompt differs by page. Other page types skip
		// validation.
		String strJJPirce = "";
		String strJJCode = "";
		String strJJName = "";
		String strJJJinELable = "";

		// 将基金名称、基金代码等信息合在msg中就不用重复取了
		switch (pageInfo.m_nPageType)
		{
		case 2651:
		{
			strJJPirce = TztDealSysView.getText(this,
					"gl_huobi_rengou_jine");
			strJJCode = TztDealSysView.getText(this,
					"gl_huobi_rengou_jjcode");
			strJJName = TztDealSysView.getText(this,
					"gl_huobi_rengou_jjname");

			strJJJinELable = "基金代码";

			if (!Pub.IsNumLetter(strJJCode))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			strJJJinELable = "认购金额";

			if (!Pub.IsFloatFormat(strJJPirce, true))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			break;
		}
		case 2652:
		{
			strJJPirce = TztDealSysView.getText(this,
					"gl_huobi_shengou_jine");
			strJJCode = TztDealSysView.getText(this,
					"gl_huobi_shengou_jjcode");
			strJJName = TztDealSysView.getText(this,
					"gl_huobi_shengou_jjname");

			strJJJinELable = "基金代码";

			if (!Pub.IsNumLetter(strJJCode))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			strJJJinELable = "申购份额";

			if (!Pub.IsFloatFormat(strJJPirce, true))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			break;
		}
		case 2653:
		{
			strJJPirce = TztDealSysView.getText(this,
					"gl_huobi_shuhui_jine");
			strJJCode = TztDealSysView.getText(this,
					"gl_huobi_shuhui_jjcode");
			strJJName = TztDealSysView.getText(this,
					"gl_huobi_shuhui_jjname");

			strJJJinELable = "基金代码";

			if (!Pub.IsNumLetter(strJJCode))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			strJJJinELable = "赎回份额";

			if (!Pub.IsFloatFormat(strJJPirce, true))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入" + strJJJinELable,
						3);
				return;
			}
			break;
		}
		default:
			break;
		}

		// With code 123456, name X, label 申购份额 and amount 100, this builds four lines ending with
		// the confirmation question.
		String msg = "基金代码：" + strJJCode + "\r\n基金名称：" + strJJName + "\r\n"
				+ strJJJinELable + "：" + strJJPirce + "\r\n是否同意发出该笔委托?";

		// Some page types also require IsFundCode to accept the code before the dialog opens.
		if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType))
		{
			if (!Pub.IsFundCode(strJJCode, false))
			{
				startDialog(941,
						record.m_sDialogTitle, "请输入正确的示例产品代码!",
						3);
				return;
			}
		}

		// Only a non-empty amount replaces m_sCurPrice, which the trade builders later send as
		// Volume.
		if (!Pub.IsStringEmpty(strJJPirce))
		{
			m_sCurPrice = strJJPirce;
		}

		// Uses the page type as the dialog action so that DealDialogAction can match it with key
		// code 23.
		startDialog(pageInfo.m_nPageType, "", msg, 0);
	}

	@Override
	public void onInit()
	{
		{
			// Clears old views first; the top label is built only on non-phone configurations.
			removeAllViews();
			if (!Rc.cfg.IsPhone)
			{
				m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
			}
			if (m_TopLabelTextView != null)
			{
				addView(m_TopLabelTextView);
			}
		}
		// Views must exist before setDoSomeThingWithPageType, because it looks them up by tag.
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);

		setDoSomeThingWithPageType();

		setToolBar();
	}

	@Override
	public void setToolBar()
	{
		String temp = "";
		// Configuration 3800 gets the toolbar named commonyesclean; all others get commonyes.
		switch (Rc.cfg.QuanShangID)
		{
		case 3800:
			temp = "commonyesclean";
			break;
		default:
			temp = "commonyes";
			break;
		}
		TztDealSysView.OnInitToolBar(this, temp, 3);
	}

	private void setDoSomeThingWithPageType()
	{
		// The three page branches do the same wiring with their own tag prefix; only 2651 also
		// preloads m_sCurFundCode from the PARAM_STOCKCODE parameter.
		View tempView = null;
		View codeView = null;
		View jineView = null;
		switch (pageInfo.m_nPageType)
		{
		case 2651:
		{

			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);

			tempView = findViewWithTag("gl_huobi_rengou_kerengou");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							// A tap on the list view uses do-type 1: it shows the cached list or
							// queries for it.
							DoThingWithViewTag(v, 1, "");
						}
					}
				});

			}
			tempView = findViewWithTag("gl_huobi_rengou_zhanghao");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							// A tap on the account view uses do-type 3, which opens the account
							// picker from m_AyAccountList.
							DoThingWithViewTag(v, 3, "");
						}
					}
				});

			}
			codeView = findViewWithTag("gl_huobi_rengou_jjcode");
			if (codeView instanceof EditText)
			{
				((EditText) codeView)
						.setFilters(new InputFilter[]
						{ new InputFilter.LengthFilter(6) });
				// The code field is capped at six characters, so the watcher's length check fires
				// exactly when the sixth character arrives.
				SetTextChange((EditText) codeView);
				SetDefalutKeyMode(true, codeView);
				DoThingWithViewTag(
						(EditText) codeView, 2, "");
			}
			jineView = findViewWithTag("gl_huobi_rengou_jine");
			if (jineView instanceof EditText)
			{
				SetDefalutKeyMode(true, jineView);
				DoThingWithViewTag(
						(EditText) jineView, 2, "");
			}
			// Configuration 2103 gives the code and amount fields the tzt_spinnerbg04 background.
			if (Rc.cfg.QuanShangID == 2103)
			{
				if (codeView != null)
				{
					codeView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
				if (jineView != null)
				{
					jineView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		}
		case 2652:
		{

			tempView = findViewWithTag("gl_huobi_shengou_kerengou");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							DoThingWithViewTag(v, 1, "");
						}
					}
				});

			}
			tempView = findViewWithTag("gl_huobi_shengou_zhanghao");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							DoThingWithViewTag(v, 3, "");
						}
					}
				});

			}
			codeView = findViewWithTag("gl_huobi_shengou_jjcode");
			if (codeView instanceof EditText)
			{
				((EditText) codeView)
						.setFilters(new InputFilter[]
						{ new InputFilter.LengthFilter(6) });
				SetTextChange((EditText) codeView);
				SetDefalutKeyMode(true, codeView);
				DoThingWithViewTag(
						(EditText) codeView, 2, "");
			}
			jineView = findViewWithTag("gl_huobi_shengou_jine");
			if (jineView instanceof EditText)
			{
				SetDefalutKeyMode(true, jineView);
				DoThingWithViewTag(
						(EditText) jineView, 2, "");
			}
			if (Rc.cfg.QuanShangID == 2103)
			{
				if (codeView != null)
				{
					codeView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
				if (jineView != null)
				{
					jineView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		}
		case 2653:
		{

			tempView = findViewWithTag("gl_huobi_shuhui_kerengou");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							DoThingWithViewTag(v, 1, "");
						}
					}
				});

			}
			tempView = findViewWithTag("gl_huobi_shuhui_zhanghao");
			if (tempView instanceof TextView)
			{
				tempView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							DoThingWithViewTag(v, 3, "");
						}
					}
				});

			}
			codeView = findViewWithTag("gl_huobi_shuhui_jjcode");
			if (codeView instanceof EditText)
			{
				((EditText) codeView)
						.setFilters(new InputFilter[]
						{ new InputFilter.LengthFilter(6) });
				SetTextChange((EditText) codeView);
				SetDefalutKeyMode(true, codeView);
				DoThingWithViewTag(
						(EditText) codeView, 2, "");
			}
			jineView = findViewWithTag("gl_huobi_shuhui_jine");
			if (jineView instanceof EditText)
			{
				SetDefalutKeyMode(true, jineView);
				DoThingWithViewTag(
						(EditText) jineView, 2, "");
			}
			if (Rc.cfg.QuanShangID == 2103)
			{
				if (codeView != null)
				{
					codeView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
				if (jineView != null)
				{
					jineView.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void setTitle()
	{
		// A title passed as a page parameter wins; only when it is empty does the page type choose
		// the default.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true); // 其它界面跳转过来
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
		{
			switch (pageInfo.m_nPageType)
			{
			case 2651:
				pageInfo.m_sTitle = "货币认购";
				break;
			case 2652:
				pageInfo.m_sTitle = "货币申购";
				break;
			case 2653:
				pageInfo.m_sTitle = "货币赎回";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle()
	{
		// Shows pageInfo.m_sTitle with both other title parts empty.
		setTitle(pageInfo.m_sTitle, "", "");
	}

	private void SetTextChange(final EditText editText)
	{
		editText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Every edit updates m_sCurFundCode, so GoToFundTrade sees partial codes as
				// non-empty.
				m_sCurFundCode = editText.getText().toString();
				// At six characters: check the code if needed, sync the list index when the code
				// is in the list, close the keyboard, and then send the account query through
				// do-type 1. For example, 12345 waits and the sixth digit triggers it.
				if (m_sCurFundCode.length() >= 6)
				{
					if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType))
					{
						String zjCodeStr = editText.getText()
								.toString();
						if (!Pub.IsFundCode(zjCodeStr, false))
						{
							startDialog(
									941,
									record.m_sDialogTitle, "请输入正确的示例产品代码!",
									1);
							// A rejected code stops here, so the keyboard stays open and no
							// account query is sent.
							return;

						}
					}
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0)
					{
						int nPos = m_AyCanDoFundCodeList
								.indexOf(m_sCurFundCode);
						if (nPos >= 0)
						{
							m_nSelCanDoFundCodeIndex = nPos;
							// nAllChange 0 updates only the list view, so the code field is not
							// rewritten from inside its own watcher.
							setCanDoFundData(0);
						}
					}

					// 关闭键盘
					record.CloseSysKeyBoard();
					DoThingWithViewTag(
							editText, 1, "");
				}
				// Runs on every change, including edits shorter than six characters.
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	/**
	 * DoThingWithViewTag:(交易系统 View的Tag). <br/>
	 * 
	 * @param view
	 * @param nDoType
	 *            1：发请求或弹出产品列表，2：设置文本，3：弹出股东账号列表
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		// Dispatches on the view's tag; views without a tag or with an unknown tag are ignored.
		// Do-type 2 always just sets the text by tag.
		if (view == null)
			return;
		String viewTag = (String) view.getTag();
		if (Pub.IsStringEmpty(viewTag))
		{
			return;
		}
		if (viewTag.equals("gl_huobi_rengou_kerengou"))
		{

			if (nDoType == 1)
			{
				// Opens the cached list when it has entries; otherwise it records the tag and
				// queries, and doDealAfterGetData opens the dialog on the reply.
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0)
				{
					showDialogWithCanDoFund("可认购产品", 0);
				} else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_zhanghao"))
		{

			// Do-type 3 opens the account picker, which does nothing until an account reply has
			// filled m_AyAccountList.
			if (nDoType == 3)
			{
				showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_jjcode"))
		{

			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_jine"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_jjname"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_zhijin"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_rengou_shangxian"))
		{

			// The subscription limit view handles only text, so an account reply on 2651 does not
			// chain a limit query.
			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_kerengou"))
		{

			if (nDoType == 1)
			{
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0)
				{
					showDialogWithCanDoFund("可申购产品", 0);
				} else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_zhanghao"))
		{

			if (nDoType == 3)
			{
				showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_jjcode"))
		{

			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_jine"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_jjname"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_zhijin"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shengou_shangxian"))
		{

			// Do-type 1 on a limit view sets the limit tag, which createReq sends as 523 or 117
			// depending on configuration.
			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_kerengou"))
		{

			if (nDoType == 1)
			{
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0)
				{
					showDialogWithCanDoFund("可赎回产品", 0);
				} else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_zhanghao"))
		{

			if (nDoType == 3)
			{
				showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_jjcode"))
		{

			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_jine"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_jjname"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_zhijin"))
		{

			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("gl_huobi_shuhui_shangxian"))
		{

			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}
	}

	/**
	 * showDialogWithCanDoFund:(股东账号列表). <br/>
	 * 
	 * @param promt
	 */
	private void showDialogWithCanDoFund(String promt, String[][] arrayString,
			int dialogType)
	{
		// Account picker: the dialog lists column 0 of each row, and type 1 makes DealDialogAction
		// store the pick in m_nSelectIndex1.
		m_nShowDialogType = dialogType;
		if (promt == null)
			promt = "";
		if (arrayString != null && arrayString.length > 0)
		{
			String[] pArray = new String[arrayString.length];
			for (int i = 0; i < arrayString.length; i++)
			{
				pArray[i] = arrayString[i][0];
			}
			new MyDialog(Rc.m_pActivity, this,
					936, "选择" + promt, pArray);
			resetDialog();
		}
	}

	public void setCanDoFundData(int nAllChange, String[][] arrayString)
	{
		// Puts the selected account's column 0 into the account view. DealDialogAction passes 0,
		// so the code field and m_sCurFundCode are left alone.
		View canDoView = null;
		View codeView = null;
		switch (pageInfo.m_nPageType)
		{
		case 2651:
			canDoView = findViewWithTag("gl_huobi_rengou_zhanghao");
			codeView = findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			canDoView = findViewWithTag("gl_huobi_shengou_zhanghao");
			codeView = findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			canDoView = findViewWithTag("gl_huobi_shuhui_zhanghao");
			codeView = findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		default:
			break;
		}
		if (canDoView != null && canDoView instanceof TextView)
		{
			if (arrayString != null && arrayString.length > 0)
			{
				// 取选中行的第0列数据
				String strData = arrayString[m_nSelectIndex1][0];
				if (strData == null)
				{
					strData = "";
				}
				DoThingWithViewTag(canDoView, 2, strData);
				if (nAllChange == 1)
				{
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView, 2, strData);
				}

				// For configurations 1600 and 1602 on redemption, column 2 of the chosen row is
				// also shown as the usable value, matching doDealAfterGetData.
				if ((Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602) &&
						pageInfo.m_nPageType == 2653)
				{
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_zhijin"), 2,
							arrayString[m_nSelectIndex1][2]);
				}
			} else
			{
				DoThingWithViewTag(canDoView, 2, "");
			}
		}
	}

	public boolean getQueryStock(Req req) throws Exception
	{
		// StockIndex is read without a default, while kyindex defaults to -1; a row is used only
		// when both indexes fall inside it.
		int stockIndex = req.Ans.GetInt("StockIndex");
		int keYongIndex = req.Ans.GetInt("kyindex", -1);

		req.Ans.GetInt("maxcount");

		// 接收基金信息
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{
			// As in getQuery, the number of newlines in the grid sets the row count.
			int num = Req.CharCount(tempString, 10);
			String[][] pDealData = Req.parseDealInfo(tempString, num);
			if (pDealData != null && pDealData.length > 0)
			{
				m_AyCanDoFundCodeList.clear();
				m_nSelCanDoFundCodeIndex = 0;
				for (int i = 0; i < pDealData.length; i++)
				{
					String[] pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0
							&& stockIndex >= 0 && stockIndex < pTempData.length && keYongIndex >= 0 && keYongIndex < pTempData.length)
					{

						// An empty code is kept as "", unlike getQueryEntrust, which skips it.
						String sJJDMStr = pTempData[stockIndex];
						if (Pub.IsStringEmpty(sJJDMStr))
							sJJDMStr = "";

						// 当前基金代码的可用数作为赎回上限
						if (pTempData[stockIndex].equals(m_sCurFundCode))
						{
							m_sShuHuiShangXian = pTempData[keYongIndex];
							if (Pub.IsStringEmpty(m_sShuHuiShangXian))
							{
								m_sShuHuiShangXian = "0";
							}
						}
						if (sJJDMStr.indexOf("处理成功") >= 0)
							continue;
						if (sJJDMStr.indexOf("查无记录") >= 0)
							continue;
						m_AyCanDoFundCodeList.add(sJJDMStr);
					}
				}
				if (m_AyCanDoFundCodeList == null
						|| m_AyCanDoFundCodeList.size() <= 0)
				{
					// The no-product dialog is suppressed while the limit query is pending, since
					// that reply is read only for its limit.
					if (!m_sReqTypeWithViewTag
							.equals("gl_huobi_shuhui_shangxian")) // 基金赎回 请求上限
					{
						String strMsg = "查无产品!";
						startDialog(941,
								record.m_sDialogTitle, strMsg, 3);
					}
				}
				// When the request came from a redemption upper-limit query, the empty-list dialog
				// is not shown above and an empty limit becomes "0" here. doDealAfterGetData then
				// shows the limit and resets the tag to "", so a later reply no longer treats this
				// page as waiting on that query.
				if (m_sReqTypeWithViewTag
						.equals("gl_huobi_shuhui_shangxian")) // 基金赎回 请求上限
				{
					if (Pub.IsStringEmpty(m_sShuHuiShangXian))
					{
						m_sShuHuiShangXian = "0";
					}
				}

			}
		}
		return true;
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		// Runs before the message check, so even an empty error message triggers this call while a
		// send is flagged.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (Pub.IsStringEmpty(msg))
		{
			return;
		}
		// A negative error number clears the form and shows dialog 938; other errors go to
		// showErrorMessage with the given model.
		if (req.errorNo < 0)
		{
			ClearTradeData(2, req.errorNo,
					req.action);
			startDialog(938, "", msg,
					3);
		} else
		{
			showErrorMessage(msg, nModel);
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// Local state is reset only when the base class reports a clear. The product list is kept,
		// so its dialog can reopen without a new query.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol)
		{

			// 清空交易相关的所有数据
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_sShuHuiShangXian = "";

			m_AyAccountList = null;

			try
			{
				// A blank Req(0, 0, null) refreshes the views after the reset; exceptions from
				// that refresh are ignored.
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e)
			{
			}
		}
		return bol;
	}

	@Override
	public void SetReqStockCode()
	{
		EditText tmp = null;
		// Looks up the code field for this page type and fills it from PARAM_STOCKCODE; the text
		// watcher then reacts as if the code had been typed.
		switch (pageInfo.m_nPageType)
		{
		case 2651:
			tmp = (EditText) findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			tmp = (EditText) findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			tmp = (EditText) findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		default:
			break;
		}
		if (tmp != null)
		{
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
		}
	}

	/**
	 * Empty override: this page keeps no selection from that callback.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index)
	{

	}

	/**
	 * Empty override: no refresh request is sent for this page.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg)
	{

	}
	
	protected String setDingDianDirection()
	{
		// Returns a direction only when counter type is 2, mapping page types to fixed values
		// (2652 to "29", 2653 to "30"); every other page or counter type gets "", and
		// setInquireShangXian then omits Direction.
		String directionvalue = "";
		if(Rc.cfg.m_nGuiTaiType == 2)
		{
			switch (pageInfo.m_nPageType)
			{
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
			case 2652: // 货币申购
				directionvalue = "29";
				break;
			case 2653: // 货币赎回
				directionvalue = "30";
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
			default:
				break;
			}
		}
		return directionvalue;
	}
}
