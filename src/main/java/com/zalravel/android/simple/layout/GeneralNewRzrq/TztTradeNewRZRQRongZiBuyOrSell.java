/*
 * Builds, fills and parses the trade requests for page types 4003 and 4004, and sets the money
 * label texts for directions 3 and 4. createReq picks one action from the data-prepared flag, the
 * stock code and pending flags, then sends it. setData fills the fields of outgoing requests by
 * action, and getData reads replies by the same action codes. The replies' grid rows go into
 * pageInfo.m_pDwRect and their column indexes into fields, which doDealAfterGetData and the label
 * code read later. setLableValue either queues a 406 request or chooses texts by QuanShangID, then
 * hands off to doSetLableValue.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 融资融券-融资买入/融券卖出页面
 */
public class TztTradeNewRZRQRongZiBuyOrSell extends TztTradeRZRQBase {

	public TztTradeNewRZRQRongZiBuyOrSell(Activity act, View vw, int nPagetype,
			CRect rect) {

		super(act, vw, nPagetype, rect);
	}

	/**
	 * Clears the refresh flag and marks a send in progress before choosing an action; only page
	 * types 4003 and 4004 build a request, and any other type sends nothing.
	 */
	@Override
	public void createReq(boolean IsBg) {
		// 交易定时刷新
		setIsCreateReqJyRefresh(false, "createReq");
		m_bHaveSending = true;

		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 4003: // 融资买入
			// While data is not prepared, the page first makes sure the account layout exists and
			// a stock code is set; once prepared, action 400 is sent with retry turned off.
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					this.onInit();
				}

				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}

				// An empty code, or one whose length differs from m_nStockReqLength (for example 5
				// characters when 6 are expected), places the order without the linked query. For
				// QuanShangID 1500 or 1502 a 7108 request is also sent, and the return skips the
				// shared send below.
				if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
					// 直接委托，不查询股东
					this.createReqWithoutLink();
					if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502){
						Req req_ = new Req(7108, 1, this, 1);
						if (req_ != null) {
							req_.IsBg = IsBg;
							req_.sendData();
						}

					}
					return;
				}

				
				// The price-count link takes priority and uses 428 only when the price field
				// exists. Otherwise a pending query-more or account-param flag is consumed once
				// (both reset to false) to send 33, and the default is 5061.
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					req = new Req(428, 1, this, 1);
				} else {
					if(m_bIsQueryMore || m_bHaveWtAccountParam ){
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}else{
						req = new Req(5061, 1, this, 1);
					}
				}
			} else {
				req = new Req(400, 1, this, 1);
				req.IsRetry = false;
			}
			break;
		case 4004: // 融券卖出
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					this.onInit();
				}

				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}

				// Unlike the buy branch, only an empty code skips the linked query here; the code
				// length is not checked.
				if (Pub.IsStringEmpty(m_sStockCode)) {
					// 直接委托，不查询股东
					this.createReqWithoutLink();
					if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502){
						Req req_ = new Req(7108, 1, this, 1);
						if (req_ != null) {
							req_.IsBg = IsBg;
							req_.sendData();
						}

					}
					return;
				}

				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					req = new Req(429, 1, this, 1);
				} else {
					if(m_bIsQueryMore || m_bHaveWtAccountParam){
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}else{
						req = new Req(5061, 1, this, 1);
					}		
				}
			} else {
				req = new Req(400, 1, this, 1);
				req.IsRetry = false;
			}
			break;
		default:
			break;
		}
		// The caller's IsBg flag is copied onto whichever request was chosen before it is sent.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req pReq) throws Exception {
		// Clearing m_bDataPrepared before filling any request makes a later createReq take the
		// not-prepared branch unless the flag is set true again in between.
		m_bDataPrepared = false;
		byte[] bys = null;
		switch (pReq.action) {

		case 406: // 双融资金
			bys = setRZRQ_InquireBalance(pReq);
			break;
		case 415:
		case 416:
		case 7114:
			bys = setRZRQ_InquireEntrust(pReq);
			break;

		// The 7108 request carries the same fields as the entrust query.
		case 7108:
			bys = setRZRQ_InquireEntrust(pReq);
			break;

		default:
			bys = super.setData(pReq);
			break;
		}
		return bys;

	}
	
	/**
	 *  融资/买入/双融资金
	 */
	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		// Exceptions while adding fields are logged and swallowed, and null is returned, so the
		// data travels only in the fields set on req.
		try
		{
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
			
		return null;
	}

	/**
	 *  委托查询
	 */
	@Override
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try
		{
			req.addFunction();
			
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");				
			// With m_nGuiTaiType 2, two extra query-mode fields are added to the same request.
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				// 融券单笔最大可卖数量查询方式;融资单笔最大可买金额查询方式
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	/**
	 * Actions 406, 415, 416, 7114 and 7108 are parsed here and then followed by dealAfterGetData,
	 * initData and a repaint. Any other action goes to the parent and returns early, skipping that
	 * follow-up. A failure in initData is only logged, so the repaint still happens.
	 */
	@Override
	public synchronized void getData(Req pReq) throws Exception {
		switch (pReq.action) {

		case 406: // 双融资金
			getRzrq_InquireDealBalance(pReq);
			break;
		case 415:
		case 416:
		case 7114:

			getRZRQ_InquireDealEXAction(pReq);
			break;
		case 7108:

			getRzrq_FundFengXian(pReq);
			break;
		default:

			super.getData(pReq);
			return;
		}
		dealAfterGetData(pReq);

		try {
			initData();
		} catch (Exception e) {
			 Log.e("error", Log.getStackTraceString(e));
		}
	
		repaint();
	}

	/**
	 * 风险等级查询
	 */
	@Override
	protected boolean getRzrq_FundFengXian(Req pReq) throws Exception {

		pageInfo.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		String sGrid = pReq.Ans.GetString("Grid");

		if (sGrid != null) {
			// The grid is copied without its first row, so a 4-row grid yields 3 rows. If the copy
			// throws, for example on an empty grid, the full parsed grid is kept instead.
			String pRect[][] = Req.parseDealInfo(sGrid, pageInfo.m_nMaxCount);

			try {
				// 去掉标题行
				pageInfo.m_pDwRect = new String[pRect.length - 1][pRect[0].length];
				System.arraycopy(pRect, 1, pageInfo.m_pDwRect, 0, pRect.length - 1);
			} catch (Exception e) {
				pageInfo.m_pDwRect = pRect;
			}

			try {
				// The saved column index is read by doDealAfterGetData; it is -1 when the reply
				// lacks it.
				m_niFengXianDenJi = pReq.Ans.GetInt("KHFXJBIndex", -1);
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * 委托价和数量联动
	 */
	@Override
	protected boolean getRZRQ_InquireDealEXAction(Req pReq) throws Exception {

		pageInfo.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		String sGrid = pReq.Ans.GetString("Grid");

		if (sGrid == null) {
			return true;
		}

		String pRect[][] = Req.parseDealInfo(sGrid, pageInfo.m_nMaxCount);

		pageInfo.m_pDwRect = null;

		// 记录要删除的数据
		int[] pArray = new int[pRect.length];
		int nArrayCnt = 0;

		// 可融数量为0的股票不显示
		if (Rc.cfg.m_nGuiTaiType == 2
				&& pageInfo.m_nPageType == 4004)
		{
			int dkcnIdx = pReq.Ans.GetInt("DRKRCountIndex", -1);
			if (dkcnIdx >= 0) {
				// 第一行不为股票,不需要过滤
				for (int i = 1; i < pRect.length; i++) {
					if (Pub.parseInt(pRect[i][dkcnIdx]) <= 0) {
						pArray[i] = i;
						nArrayCnt++;
					}
				}
			}
		}

		if (nArrayCnt > 0) {

			// 新数组
			int nNewCnt = 0;
			// The new array leaves out the title and every dropped row, and nNewCnt counts drops
			// so far so kept rows shift up. Example: with 5 rows and row 2 dropped, rows 1, 3 and
			// 4 land in slots 0, 1 and 2.
			pageInfo.m_pDwRect = new String[pRect.length - nArrayCnt - 1][];

			for (int i = 1; i < pRect.length; i++) {
				if (pArray[i] == 0) {
					pageInfo.m_pDwRect[i - nNewCnt - 1] = pRect[i];
				} else {
					nNewCnt++;
				}
			}
		} else {
			try {
				pageInfo.m_pDwRect = new String[pRect.length - 1][pRect[0].length];
				System.arraycopy(pRect, 1, pageInfo.m_pDwRect, 0, pRect.length - 1);
			} catch (Exception e) {
				pageInfo.m_pDwRect = pRect;
			}
		}

		try {
			// When the first field name is absent (-1), an alternate name is tried for the same
			// index.
			m_nKYindex = pReq.Ans.GetInt("kyindex", -1);
			m_nStockCodeIndex = pReq.Ans.GetInt("stockcodeindex", -1);// 代码
			m_nStockNameIndex = pReq.Ans.GetInt("stockname", -1);// 名称

			if (m_nStockNameIndex == -1) // 兼容字段名不统一的情况
				m_nStockNameIndex = pReq.Ans.GetInt("stocknameindex", -1);

			if (m_nStockCodeIndex == -1) // 兼容字段名不统一的情况
				m_nStockCodeIndex = pReq.Ans.GetInt("stockindex", -1);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 *  融资/买入/双融资金
	 */
	@Override
	protected boolean getRzrq_InquireDealBalance(Req pReq) throws Exception {
		int nMaxCount = pReq.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String sGrid = pReq.Ans.GetString("Grid");
			if (sGrid != null) {

				boolean bIsInclusiveOfTitles = false;// 是否包含标题行
				// A grid with one more carriage return than MaxCount is treated as having a title
				// row. For example, MaxCount 2 with 3 CRs makes the loop start at row 1.
				int iCount = Req.CharCount(sGrid,(char)13);
				if (iCount == (nMaxCount+1)) {
					bIsInclusiveOfTitles = true;
				}

				String pRZData[][] = Req.parseDealInfo(sGrid, nMaxCount + 1);

				if (pRZData != null
						&& (!bIsInclusiveOfTitles || pRZData.length > 1)) {
					int nIndex = pReq.Ans.GetInt("fzzjeindex", -1);
					boolean isXBSC = false;
					if ((Rc.cfg.QuanShangID == 2100)
							|| (Rc.cfg.QuanShangID == 2101)
							|| (Rc.cfg.QuanShangID == 3300)
							|| (Rc.cfg.QuanShangID == 2000)
							|| (Rc.cfg.QuanShangID == 4400)
							|| (Rc.cfg.QuanShangID == 2700))
					{
						isXBSC = true;
					}
					// A named index replaces the fzzjeindex default when present. For the listed
					// QuanShangID values, or for 4000, another named index then overrides it, even
					// when that one is -1.
					if (m_nDirection == 4) {

						if(pReq.Ans.GetInt("FinCompactBalanceIndex", -1)>=0)
						{
							nIndex = pReq.Ans.GetInt("FinCompactBalanceIndex", -1);
						}
						
						if (isXBSC)
						{

							nIndex = pReq.Ans.GetInt("CreditBalanceIndex", -1);

						}
						else if(Rc.cfg.QuanShangID == 4000)
						{

							nIndex =pReq.Ans.GetInt("slo_enable_quota", -1);

						}
						

					} else if (m_nDirection == 3) {
						if (pReq.Ans.GetInt("FinEnableQuota", -1) >= 0) {
							nIndex = pReq.Ans.GetInt("FinEnableQuota", -1);
						}
						if(isXBSC)
						{

							nIndex = pReq.Ans.GetInt("CreditBalanceIndex", -1);
						}
						else if(Rc.cfg.QuanShangID == 4000)
						{
							nIndex =pReq.Ans.GetInt("fin_enable_quota", -1);
						}
						
					
					}

					int nStockIndex = pReq.Ans.GetInt("StockIndex", -1);
					if (nStockIndex < 0) {
						nStockIndex = pReq.Ans.GetInt("StockCodeIndex", -1);
					}

					// Directions other than 3 and 4 always proceed; for 3 or 4 the column must lie
					// inside the first data row. Each row matching m_sStockCode, or every row when
					// there is no stock column, overwrites the value, so the last match wins. A
					// row whose lookup throws is skipped.
					if (((m_nDirection != 4) && (m_nDirection != 3))
							|| ((nIndex >= 0) && (nIndex < pRZData[(bIsInclusiveOfTitles ? 1
									: 0)].length))) {
						m_sStrMoneyTextValue = "--";
						for (int i = (bIsInclusiveOfTitles ? 1 : 0); i < pRZData.length; ++i) {
							String pTempStr[] = pRZData[i];
							// 只取当前股票的行
							if (nStockIndex >= 0) {
								try {
									if (!m_sStockCode.equals(pTempStr[nStockIndex])) {
										continue;
									}
								} catch (Exception err) {
									continue;
								}
							}
							if (((m_nDirection == 4) || (m_nDirection == 3))
									&& (nIndex >= 0) && (nIndex < pTempStr.length)) {
								m_sStrMoneyTextValue = pTempStr[nIndex];
							}

							m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue,2);
						}
					}
				}
			}

		}

		return true;
	}

	@Override
	public void DealDialogAction(int nDialogId, int nDlgRetCode, String nDlgRtnRetCode) {
		// Dialog 941 is absorbed here; every other dialog goes to the parent.
		if (nDialogId != 941)
			super.DealDialogAction(nDialogId, nDlgRetCode, nDlgRtnRetCode);
	}

	@Override
	public void doDealAfterGetData(Req pReq) {
		switch (pReq.action) {

		case 7108:// 风险承受等级检查
			// Only the first row is read. A level that parses below 3 shows dialog 947 and resets
			// the dialog, and a non-numeric value is ignored.
			if (m_niFengXianDenJi > -1 && pageInfo.m_pDwRect != null
					&& pageInfo.m_pDwRect.length > 0
					&& pageInfo.m_pDwRect[0].length > m_niFengXianDenJi) {
				try {
					int tempi = Integer.parseInt(pageInfo.m_pDwRect[0][m_niFengXianDenJi]);
					if (tempi < 3) {
						startDialog(947, "提示信息",
								"您的风险等级承受能力不是高风险等级，不能进行此项业务。", 3);
						resetDialog();
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			super.doDealAfterGetData(pReq);
			break;
		}
	}

	/**
	 * 设置资金及可买卖标签文字
	 */
	@Override
	protected void setLableValue(boolean sendReq, boolean bResetValue) {

		if (bResetValue) {
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";

			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		boolean bInVisble = false;// 资金文字是否隐藏

		boolean bIsAddZW = (Rc.cfg.QuanShangID == 1500 
				|| Rc.cfg.QuanShangID == 1502 
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
		        || Rc.cfg.QuanShangID == 2101);

		Req req = null;

		// With sendReq, directions 3 and 4 only build a 406 request and leave the texts unchanged.
		// Without it, later checks overwrite earlier ones: for 2100 on direction 3, "负债" becomes
		// "保证金".
		switch (m_nDirection) {
		case 3:
			if (sendReq) {
				req = new Req(406, 1, this,
						1);
				break;
			}

			if (bIsAddZW)
				m_sStrMoneyText = "负债";
			else if ((Rc.cfg.QuanShangID == 4000) ||	(Rc.cfg.QuanShangID == 4400))   
				m_sStrMoneyText = "额度";
			else
				m_sStrMoneyText = "金额";

			m_sStrMoneyBuyText = "约买";

			if ((Rc.cfg.QuanShangID == 2100)
					|| (Rc.cfg.QuanShangID == 2101)
					|| (Rc.cfg.QuanShangID == 3300)) {
				m_sStrMoneyText = "保证金";
			}

			// m_nGuiTaiType 2 hides the money text. 3800 gets "可买" either way, but 2000 gets it
			// only when the type is not 2.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				bInVisble = true;
				if (Rc.cfg.QuanShangID == 3800) 
					m_sStrMoneyBuyText = "可买";
			} 
			else if (Rc.cfg.QuanShangID == 2000
				|| Rc.cfg.QuanShangID == 3800
				)
			  m_sStrMoneyBuyText = "可买";
			break;
		case 4:
			if (sendReq) {
				req = new Req(406, 1, this,
						1);
			} else {
				if (bIsAddZW)
					m_sStrMoneyText = "负债";
				else {
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1601
							|| Rc.cfg.QuanShangID == 1602){
						m_sStrMoneyText = "专户";
					}
					else if ((Rc.cfg.QuanShangID == 4000) ||	(Rc.cfg.QuanShangID == 4400))
						m_sStrMoneyText = "额度";
					else
						m_sStrMoneyText = "金额";

					if (Rc.cfg.QuanShangID == 2100)
					{
						m_sStrMoneyText = "保证金";
					}
				}

				if ((Rc.cfg.QuanShangID == 2100)
						|| (Rc.cfg.QuanShangID == 2101))
				{
					m_sStrMoneyText = "保证金";
				}

				if (Rc.cfg.m_nGuiTaiType == 2) {
					bInVisble = true;
				}

				// Any QuanShangID other than 2000, 3300 and 3800 falls back to "约卖".
				if (Rc.cfg.QuanShangID == 2000) {
					m_sStrMoneyBuyText = "可买";
				} else if (Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyBuyText = "可卖";
				} else if (Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyBuyText = "可用";
				} else {
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;
		default:
			break;
		}
		// Other direction values build no request and set no texts, so the labels stay as they
		// were, or empty after a reset.
		doSetLableValue(sendReq, bResetValue, bInVisble, req);
	}

	/**
	 * 持仓弹出窗-快速下单
	 */
	@Override
	public void OnClickRightImage2() {
		// Starts from 416 and picks 415 on page 4003; on page 4004, 7114 is used only with
		// m_nGuiTaiType 2. getData parses each of these actions with getRZRQ_InquireDealEXAction.
		int nNewAction = 416;
		int nZjzh = 1;
		if (pageInfo.m_nPageType == 4003) {
			// 融资买入页面
			nNewAction = 415;
		} else if (pageInfo.m_nPageType == 4004) {
			// 融券卖出页面
			if (Rc.cfg.m_nGuiTaiType == 2) {
				nNewAction = 7114;
			} else {
				nNewAction = 416;
			}
		}
		gotoAction(nNewAction, nZjzh);
	}
}
