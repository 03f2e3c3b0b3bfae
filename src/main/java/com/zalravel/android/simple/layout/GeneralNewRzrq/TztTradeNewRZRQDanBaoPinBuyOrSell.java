/*
 * Drives a margin-trading order page for page types 4022 and 4023. createReq chooses one request
 * to send, based on whether data is prepared and whether a stock code of the required length is
 * set. setData fills in the balance query for actions 402 and 406 and clears m_bDataPrepared for
 * every request it builds. getData parses those replies, then runs dealAfterGetData, initData and
 * repaint. setLableValue either queues the balance query or only sets the money captions,
 * depending on sendReq.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

public class TztTradeNewRZRQDanBaoPinBuyOrSell extends TztTradeRZRQBase {
	public TztTradeNewRZRQDanBaoPinBuyOrSell(Activity tztMain, View tztRoot,
			int nPageType, CRect pBodyRect) {
		super(tztMain, tztRoot, nPageType, pBodyRect);
	}

	@Override
	public void createReq(boolean IsBg) {
		setIsCreateReqJyRefresh(false, "createReq");
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 4022:
		case 4023:
			// While m_bDataPrepared is false, a stock or account query is sent. Once it is true,
			// action 400 is sent instead, and setData resets the flag for the next call.
			if (!m_bDataPrepared) {
				if (mAccountLayout == null)
					onInit();
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				// An empty code, or one whose length is not m_nStockReqLength (say 5 characters
				// when 6 are required), sends no stock query and hands over to
				// createReqWithoutLink.
				if (Pub.IsStringEmpty(m_sStockCode)
						|| (m_sStockCode.length() != m_nStockReqLength)) {
					createReqWithoutLink();
					return;
				} 
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					// Page 4022 uses action 428 and page 4023 uses action 429.
					j = new Req(pageInfo.m_nPageType == 4022 ? 428 : 429, 1, this, 1);
				} else {
					if (m_bIsQueryMore || m_bHaveWtAccountParam) {
						// Both flags are cleared before action 33 is built, so the next call falls
						// back to action 5061 unless one of them is set again.
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						j = new Req(33, 0, this);
					} else
						j = new Req(5061, 1, this, 1);
				}
			} else {
				j = new Req(400, 1, this, 1);
				j.IsRetry = false;
			}
			break;
		default:
			break;
		}
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		} 
	}
	
	@Override
	public byte[] setData(Req j) throws Exception {
		// Cleared for every request built here, including those passed to super, so createReq
		// returns to the query branch afterwards.
		m_bDataPrepared = false;
		switch (j.action) {
		case 402:
		case 406:
			return setRZRQ_InquireBalance(j);
		default:
			return super.setData(j);
		}
	}
	
	@Override
	public synchronized void getData(Req j) throws Exception {
		switch (j.action) {
		case 402:
		case 406:
			getRzrq_InquireDealBalance(j);
			break;
		default:
			super.getData(j);
			return;
		}
		// Only reached for actions 402 and 406, because the default branch returns straight after
		// super.getData.
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sSelContent) {
		switch (nAction) {
		// Action 941 is swallowed and never reaches super.
		case 941:
			break;
		default:
			super.DealDialogAction(nAction, nKeyCode, sSelContent);
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(Req j) {
		super.doDealAfterGetData(j);
	}
	
	@Override
	protected void setLableValue(boolean sendReq, boolean isInit) {
		if (isInit) {
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		Req j = null;
		boolean bZhiJinInvisiable = false;
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101) {
			bZhiJinInvisiable = false;
		}
		switch (m_nDirection) {
		case 1:
			if (sendReq) {
				// A m_nGuiTaiType of 0 selects action 406, and any other value selects 402.
				// setData routes both to setRZRQ_InquireBalance.
				if (Rc.cfg.m_nGuiTaiType == 0)
					j = new Req(406, 1, this, 1);
				else
					j = new Req(402, 1, this, 1);
			} else {
				// With sendReq false, j stays null and only captions change. For example,
				// direction 1 with QuanShangID 2100 gives "保证金" and "约买".
				m_sStrMoneyText = "资金";
				m_sStrMoneyBuyText = "约买";
				if (Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				} else if (Rc.cfg.QuanShangID == 2000
						|| Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyBuyText = "可买";
				} else if (Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 2:
			if (sendReq) {
				if (Rc.cfg.m_nGuiTaiType == 0)
					j = new Req(406, 1, this, 1);
				else
					j = new Req(402, 1, this, 1);
			} else {
				m_sStrMoneyText = "资金";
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
		// Receives a null j when no query was built, including for any direction other than 1 or
		// 2.
		doSetLableValue(sendReq, isInit, bZhiJinInvisiable, j);
		return;
	}
	
	

}
