/*
 * Drives a margin-trading buy or sell page by choosing which request to send, filling the
 * balance-query request and reading its reply into the money label value. createReq picks a
 * request action from the page type, m_bDataPrepared, the stock code and several flags. setData
 * resets m_bDataPrepared and routes actions 402 and 406 to setRZRQ_InquireBalance. getData routes
 * their replies to getRzrq_InquireDealBalance and then refreshes the page. setLableValue either
 * builds a 406 or 402 balance request or sets label captions, depending on m_nDirection and
 * configuration.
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

public class TztTradeNewRZRQNormalBuyOrSell extends TztTradeRZRQBase {

	public TztTradeNewRZRQNormalBuyOrSell(Activity activity, View view, int pageTitle, CRect pRect) {
		super(activity,view,pageTitle,pRect);
	}
	
	@Override
	public void createReq(boolean IsBg) 
	{
		Req req = null;
		setIsCreateReqJyRefresh(false, "createReq");
		// Set before any branch, so it is already true even when the method returns early through
		// createReqWithoutLink.
		m_bHaveSending = true;
		switch (pageInfo.m_nPageType) 
		{
		case 4002:
			if (!m_bDataPrepared) {
				
				if(mAccountLayout == null){// 初始化布局
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				// A code whose length differs from m_nStockReqLength sends no request here; for
				// example, with a length of 6 the code "600" goes to createReqWithoutLink.
				if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				} else {
					if (m_bIsPriceToChangeCount && mPriceEditText != null) {
						// Page type 4002 differs from the default branch only here, using 429
						// where the default uses 428.
						req = new Req(429, 1, this, 1);
					} else if (m_bIsQueryMore || m_bHaveWtAccountParam) {
						// Both flags are cleared so that the next call with a valid code falls
						// through to action 5061.
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					} else {
						req = new Req(5061, 1, this, 1);
					}
				}
			} else {
				req = new Req(400, 1, this, 1);
				// Action 400 is used once data is prepared and is sent with retries disabled.
				req.IsRetry = false;
			}
			break;
		default:
			if (!m_bDataPrepared) {
				
				if(mAccountLayout == null){// 初始化布局
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) 
				{
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				} else {
					if (m_bIsPriceToChangeCount && mPriceEditText != null) {
						req = new Req(428, 1, this, 1);
					} else if (m_bIsQueryMore || m_bHaveWtAccountParam) {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					} else {
						req = new Req(5061, 1, this, 1);
					}
				}
			} else {
				req = new Req(400, 1, this, 1);
				req.IsRetry = false;
			}
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
		
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] msgB = null;
		// Every request built through this override clears m_bDataPrepared, so the next createReq
		// takes the stock-code branch rather than 400.
		m_bDataPrepared = false;
		switch (req.action) {
		case 402:
		case 406:
			msgB = setRZRQ_InquireBalance(req);
			break;
		default:
			msgB = super.setData(req);
			break;
		}
		return msgB;
	}

	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 402:
			getRzrq_InquireDealBalance(req);
			break;
		case 406:
			getRzrq_InquireDealBalance(req);
			break;
		default:
			super.getData(req);
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();
	}
	
	@Override
	protected boolean getRzrq_InquireDealBalance(Req req) throws Exception 
	{
		int nMaxCount = req.Ans.GetInt("MaxCount");
		// A MaxCount of zero or less leaves m_sStrMoneyTextValue as it was.
		if (nMaxCount > 0) 
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) 
			{
				boolean bHasTitle = false;
				// Rows are counted by carriage returns; with MaxCount 3 and 4 returns, the grid
				// has a title row and data starts at index 1.
				int nRowCount = Req.CharCount(tempString, (char)13);
				if (nRowCount == nMaxCount + 1) {
					bHasTitle = true;
				}
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
				if (pDealData != null && (!bHasTitle || pDealData.length > 1)) 
				{
					// The column index falls back from AssureEnbuyBalance to usableindex, and then
					// from StockIndex to StockCodeIndex below.
					int nUsableIndex = req.Ans.GetInt("AssureEnbuyBalance", -1);
					if (nUsableIndex == -1) 
					{
						nUsableIndex = req.Ans.GetInt("usableindex", -1);
					}
					int nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
					if (nStockCodeIndex < 0) 
					{
						nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
					}
					// Direction 1 needs a usable column that exists in the first data row; other
					// directions continue without that check.
					if (m_nDirection != 1 || (nUsableIndex >= 0 && nUsableIndex < pDealData[(bHasTitle ? 1 : 0)].length)) 
					{
						m_sStrMoneyTextValue = "--";
						
						// Rows whose code does not match m_sStockCode, or whose lookup throws, are
						// skipped; each later match overwrites the value, so the last matching row
						// wins.
						for(int i=(bHasTitle ? 1 : 0);i<pDealData.length;++i)
						{
							String[] pTempData = pDealData[i];
							if (nStockCodeIndex >= 0) {
								try {
									if (!m_sStockCode.equals(pTempData[nStockCodeIndex])) {
										continue;
									}
								} catch (Exception e) {
									continue;
								}
							}
							if ((m_nDirection == 1 || m_nDirection == 2) && nUsableIndex >= 0 && nUsableIndex < pTempData.length) {
								m_sStrMoneyTextValue = pTempData[nUsableIndex];
							}
							// Runs on every matching row, even when no column was copied, so "--"
							// is also passed through getFormatString.
							m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
						}
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) 
	{
		switch (nAction) 
		{
		// Action 941 is consumed here and never reaches the superclass.
		case 941:
			return;
		}
		super.DealDialogAction(nAction, nKeyCode, url);
	}
	
	@Override
	public void doDealAfterGetData(Req req) 
	{
		int action = req.action;
		super.doDealAfterGetData(req);
	}
	
	@Override
	protected void setLableValue(boolean sendReq, boolean isInit) 
	{
		boolean bZhiJinInvisiable = false;
		if (isInit) 
		{
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		Req req = null;
		switch (m_nDirection) 
		{
		case 1:
			// With sendReq true only the request is built and the captions are left unchanged;
			// with false only the captions are set.
			if (sendReq) 
			{
				req = new Req(406, 1, this, 1);
			} 
			else 
			{
				m_sStrMoneyText = "资金";
				m_sStrMoneyBuyText = "约买";
				
				// Later configuration checks overwrite earlier ones, so the last matching
				// QuanShangID decides the caption.
				if(Rc.cfg.QuanShangID == 2100
						||Rc.cfg.QuanShangID == 2101){
					m_sStrMoneyText = "保证金";
				}
				
				if(Rc.cfg.QuanShangID == 2000
						||Rc.cfg.QuanShangID == 3800){
					m_sStrMoneyBuyText = "可买";
				}
				if(Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 2:
			if (sendReq) 
			{
				// m_nGuiTaiType 0 selects 406, and any other value selects 402; directions other
				// than 1 and 2 leave req null.
				if (Rc.cfg.m_nGuiTaiType == 0) 
				{
					req = new Req(406, 1, this, 1);
				} 
				else 
				{
					req = new Req(402, 1, this, 1);
				}
			} 
			else 
			{
				m_sStrMoneyText = "资金";
				if(Rc.cfg.QuanShangID == 2000){
					m_sStrMoneyBuyText = "可买";
				}else{
					m_sStrMoneyBuyText = "约卖";
				}
				
				if (Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyBuyText = "可卖";
				}
				
				if (Rc.cfg.QuanShangID == 3800){
					m_sStrMoneyBuyText = "可用";
				}
			}
			break;
		}
		doSetLableValue(sendReq, isInit, bZhiJinInvisiable, req);
	}
	
	@Override
	public void OnClickRightImage1() 
	{
		pageInfo.m_pDwRect = (String[][])null;
		setIsCreateReqJyRefresh(false, "OnClickRightImage1");
		
		int action = 0;
		int type = 1;
		switch (pageInfo.m_nPageType) 
		{
		case 4002:
			// Only page type 4002 clears the pending code and jumps to action 403; other types
			// stop after the reset above.
			m_tmpStockCode = "";
			action = 403;
			break;
		default:
			break;
		}
		if (action > 0) 
		{
			gotoAction(action, type);
		}
	}
}
