/*
 * Runs a margin-trading page, page type 4005, that picks a security or serial number, queries its
 * amounts and fills labels and pick dialogs. createReq and OnClickRightImage1 send requests by
 * action code. setData fills the request fields for 406, 408 and 418. getData parses those answers
 * into grids (lsFuZaiDetail, pageInfo.m_pDwRect), column indexes and m_sStrMoneyTextValue, then
 * runs doDealAfterGetData to update labels or open dialogs. DealDialogAction handles dialog picks
 * by indexing the grids from the last answer and sends follow-up 418 requests, so a 418 answer
 * must arrive before any pick is made.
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
 * Only page type 4005 gets its own requests here; other page types fall through to base behaviour
 * or do nothing.
 */
public class TztTradeNewRZRQMaiQuanToQuan extends TztTradeRZRQBase{

	
	public TztTradeNewRZRQMaiQuanToQuan(Activity pActivity, View pBodyView,
			int nPageType, CRect pBodyRect) {
		super(pActivity, pBodyView, nPageType, pBodyRect);
	}
	
	/**
	 * For page 4005, when m_bDataPrepared is set this sends action 400 with no retry. Otherwise it
	 * makes sure the layout and stock code exist. If the code is empty or its length differs from
	 * m_nStockReqLength, it calls createReqWithoutLink and sends nothing here. With a 6-character
	 * code and m_nStockReqLength 6, it picks 428 in price-to-count mode with a price field, 5061
	 * when neither flag is set, and otherwise 33.
	 */
	@Override
	public void createReq(boolean IsBg) {
		setIsCreateReqJyRefresh(false, "createReq");
		// This is set before any branch, so it is true even when no request ends up being sent.
		m_bHaveSending = true;
		Req req = null;

		switch (pageInfo.m_nPageType) {
		
		case 4005:
			if (m_bDataPrepared) {
				req = new Req(400, 1, this, 1);
				req.IsRetry = false;

			} else {
				if (mAccountLayout == null)
					onInit();
				if (Pub.IsStringEmpty(m_sStockCode))
					SetReqStockCode();
				if (Pub.IsStringEmpty(m_sStockCode)
						|| m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					// req stays null, so the send at the end is skipped.
					break;
				} else {
					if (m_bIsPriceToChangeCount && mPriceEditText != null)
						req = new Req(428, 1, this, 1);
					else if (!m_bIsQueryMore && !m_bHaveWtAccountParam)
						req = new Req(5061, 1, this, 1);
					else {
						// Clearing both flags makes the next createReq call choose 5061 again
						// unless something sets them anew.
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}

				}
			}
			break;

		default:
			break;
		}

		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// This is cleared for every action, so the next createReq on page 4005 takes the
		// stock-code path instead of sending 400.
		m_bDataPrepared = false;
		switch (req.action) {
		case 406:
		case 408:
			return setRZRQ_InquireBalance(req);
		case 418:
			return setRZRQ_InquireEntrust(req);
		default:
			return super.setData(req);
		}
	}

	@Override
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// For 418 a filter is added only in serial-number mode; any other action routed here
			// always gets one. The private data comes from DealDialogAction: a stock code when
			// m_nSelectIndex6 is 0, otherwise a contract id.
			if (req.action != 418 || m_bShowLiuShuiHao) {
				if (!Pub.IsStringEmpty(req.m_PrivateData)) {
					req.SetString(
							m_nSelectIndex6 == 0 ? "StockCode" : "CONTACTID",
							req.m_PrivateData);
				} else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					req.SetString("StockCode", m_tmpStockCode);
				}
			}
			// Counter type 2 adds two extra fields. An exception is logged and swallowed, so the
			// request still goes out with the fields set so far.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Actions 406, 408 and 418 are parsed here and then run dealAfterGetData, initData and
		// repaint. Other actions return right after the base call, so none of these three steps
		// run for them here.
		switch (req.action) {
		case 406:
			getRzrq_InquireDealBalance(req);
			break;
		case 408:
			// The tag is set by OnClickRightImage1 and sends the answer to the dialog parser
			// instead of the balance scan.
			if ("CanDiaLog408".equals(req.m_PrivateData))
				getRzrq_InquireDealBalance_CanDialog(req);
			else
				getRzrq_InquireDealBalance(req);
			break;
		case 418:
			getRZRQ_InquireDealEXAction418(req);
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
	protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null)
			return true;
		// Row 0 of the parsed grid is the title row, so the loops below start at 1.
		String[][] tempArray = Req.parseDealInfo(tempString, nMaxCount);
		lsFuZaiDetail = null;
		// 过滤数量不大于零的记录
		int[] nEqu = new int[tempArray.length];
		int nEquCount=0;
		// Rows are filtered only for counter type 2 on page type 4004, and only when the answer
		// gives a DRKRCountIndex column.
		if (Rc.cfg.m_nGuiTaiType == 2
				&& pageInfo.m_nPageType == 4004) {
			int nKeRong = req.Ans.GetInt("DRKRCountIndex", -1);
			if (nKeRong >= 0) {
				for (int i = 1; i < tempArray.length; i++) {
					if (Pub.parseInt(tempArray[i][nKeRong]) <= 0) {
						nEqu[i] = i;
						nEquCount++;
					}
				}
			}
		}
		if (nEquCount > 0) {
			int nEquIndex = 0;
			// Example: 5 rows (a title plus 4 data rows), with rows 2 and 4 dropped, gives
			// nEquCount 2 and a result of length 2. Row 1 goes to index 0 and row 3 to 3-1-1=1.
			lsFuZaiDetail = new String[tempArray.length - nEquCount - 1][];
			for (int i = 1; i < tempArray.length; i++) {
				if (nEqu[i] != 0) {
					nEquIndex ++;
				} else {
					lsFuZaiDetail[i - nEquIndex-1] = tempArray[i];
				}
			}
		} else {
			try {
				// If the grid has no rows, reading tempArray[0] throws, and the catch keeps
				// tempArray as it is, title included.
				lsFuZaiDetail = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, lsFuZaiDetail, 0,tempArray.length - 1);
			} catch (Exception e) {
				lsFuZaiDetail = tempArray;
			}
		}
		try {
			// Each fallback key is used only when the outer key is missing. The empty catch leaves
			// any index not yet read at its previous value.
			m_nHKKYindex = req.Ans.GetInt("HKKYIndex",req.Ans.GetInt("kyindex", -1));
			m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = req.Ans.GetInt("stockname", -1);
			if (m_nLshStockNameIndex == -1)
				m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			if (m_nLshStockCodeIndex == -1){
				m_nLshStockCodeIndex =req.Ans.GetInt("stockindex", -1);
			}
			// The generic stock code and name indexes are copied from the serial-number indexes,
			// so later shared logic reads the same columns.
			m_nStockCodeIndex = m_nLshStockCodeIndex;
			m_nStockNameIndex = m_nLshStockNameIndex;
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));
			if (req.action == 445) {
				m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("XHJEIndex"));
			} else
				m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("TotalSQJE"));
			// m_nYingHuanShuLiang is a string total taken from the answer, not a column index;
			// doDealAfterGetData shows it after a filtered 418.
			if (pageInfo.m_nPageType == 4006) {
				m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
			} else {
				m_nYingHuanShuLiang = req.Ans.GetString("TotalBLSL");
			}
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	protected boolean getRzrq_InquireDealBalance_CanDialog(Req req) throws Exception {
		// A count of zero or less opens dialog 941 with a no-records message, and DealDialogAction
		// ignores that dialog's action.
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		if (pageInfo.m_nMaxCount <= 0) {
			startDialog(941, "", "查无记录!", 3);
		} else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount);
				// Only the title row is dropped. If Grid is null, m_pDwRect keeps its value;
				// OnClickRightImage1 sets it to null first, so no stale holdings dialog appears.
				pageInfo.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0,tempArray.length - 1);
				if ((Rc.cfg.QuanShangID == 3200)&& (pageInfo.m_nPageType == 4005) && (req.action == 408)) {
					if (pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length <= 0) {
						return true;
					}
				} else {
					if (pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 1)
						return true;
				}
				// The debit amount column is read with a fallback key, and DealDialogAction later
				// uses it to show the picked row's amount.
				m_nDebitAmountIndex = req.Ans.GetInt("debitamountindex", -1);
				if (m_nDebitAmountIndex < 0)
					m_nDebitAmountIndex = req.Ans.GetInt("CurrDebitAmountIndex", -1);
				m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
				m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
				if (m_nStockNameIndex == -1)
					m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
				if (m_nDirection == 5 && m_nDebitAmountIndex >= 0)
					if (m_nDebitAmountIndex >= pageInfo.m_pDwRect[0].length) {
					}
			}
		}
		return true;
	}
	
	/**
	 * Scans the balance grid for the row whose stock code equals m_sStockCode and stores its
	 * amount in m_sStrMoneyTextValue.
	 */
	@Override
	protected boolean getRzrq_InquireDealBalance(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0)
			return true;

		String tempString = req.Ans.GetString("Grid");
		if (tempString == null)
			return true;

		// Title detection: with MaxCount 3 and 4 carriage returns, the first row is a title and
		// the scan starts at row 1.
		int nRowCount = Req.CharCount(tempString, 0x0d);
		boolean bHasTitle = false;
		if (nRowCount == nMaxCount + 1)
			bHasTitle = true;

		String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
		if (pDealData == null)
			return true;
		if (bHasTitle && pDealData.length <= 1)
			return true;

		int nFzzjeIndex = req.Ans.GetInt("fzzjeindex", -1), nDebitAmountIndex = req.Ans
				.GetInt("debitamountindex", -1);
		boolean bXbsc = false;
		// These config ids, with 1500 and 1502 below, decide whether the amount comes from the
		// fzzje column or the debit amount column.
		if (Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101
				|| Rc.cfg.QuanShangID == 3300
				|| Rc.cfg.QuanShangID == 2000
				|| Rc.cfg.QuanShangID == 4400 || Rc.cfg.QuanShangID == 2303)
			bXbsc = true;

		if (m_nDirection == 5 && (
				Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000)) {
			nFzzjeIndex = req.Ans.GetInt("CurrentFZIndex", -1);
			if (nFzzjeIndex < 0)
				nFzzjeIndex = req.Ans.GetInt("FZJEINDEX", -1);
		}else if(m_nDirection == 5 && Rc.cfg.QuanShangID == 2303){
			nFzzjeIndex=req.Ans.GetInt("KYindex", -1);
		}

		boolean bShowFuZhai = false;
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502 || bXbsc)
			bShowFuZhai = true;
		int nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
		if (nStockCodeIndex < 0)
			nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);

		if (m_nDirection == 5
				&& nDebitAmountIndex < 0
				&& (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))
			nDebitAmountIndex = req.Ans.GetInt("StockNumIndex", -1);
		// In direction 5, if the chosen column is missing or wider than the first data row, this
		// returns without touching m_sStrMoneyTextValue; the "--" reset below never happens.
		if (m_nDirection == 5
				&& ((bShowFuZhai && (nFzzjeIndex < 0 || nFzzjeIndex >= pDealData[bHasTitle ? 1
						: 0].length))
				|| (!bShowFuZhai && (nDebitAmountIndex < 0 || nDebitAmountIndex >= pDealData[bHasTitle ? 1
						: 0].length))))
			return true;

		// "--" stays the value when no row matches the stock code.
		m_sStrMoneyTextValue = "--";
		for (int i = (bHasTitle ? 1 : 0); i < pDealData.length; i++) {
			String[] pTempData = pDealData[i];
			try {
				// Rows with another code, or too short for the index, are skipped. Without a
				// stock-code column every row is taken, and the last row processed wins.
				if (nStockCodeIndex >= 0
						&& !m_sStockCode.equals(pTempData[nStockCodeIndex]))
					continue;
			} catch (Exception e) {
				continue;
			}
			if (m_nDirection == 5) {
				if (bShowFuZhai)
					m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
				else
					m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
				// For config ids 1600 and 1602, the first matching row ends the scan with its
				// formatted debit amount.
				if (nStockCodeIndex >= 0 && (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)&& pTempData[nStockCodeIndex].equals(m_sStockCode)) {
					if (nDebitAmountIndex > 0&& nDebitAmountIndex < pTempData.length) {
						m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
						m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
						return true;
					}
				}
				if (nDebitAmountIndex > 0
						&& nDebitAmountIndex < pTempData.length) {
					if (nFzzjeIndex > 0 && nFzzjeIndex < pTempData.length)
						m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
				} else if (nDebitAmountIndex > 0 && nDebitAmountIndex < pTempData.length) {
					m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
				}
			}
			// Formatting is applied after each row taken, in every direction.
			m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
		}
		return true;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		boolean bXbsc;
		switch (nAction) {
		// The no-records dialog needs no follow-up.
		case 941:
			return;
		case 408:
			if (m_nDirection == 5) {
				// After the index bounds checks, counter type 0 with a config id other than those
				// listed shows the picked row's debit amount straight from m_pDwRect, with no new
				// request. A 408 pick in any direction other than 5 goes to the base handler.
				m_nSelectIndex4 = nKeyCode;
				setStockValue(m_nSelectIndex4);
				if (Rc.cfg.m_nGuiTaiType == 0) {
					bXbsc = false;
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101
							|| Rc.cfg.QuanShangID == 2303)
						bXbsc = true;
					if (!bXbsc && pageInfo.m_pDwRect != null) {
						if (m_nSelectIndex4 < 0
								|| m_nSelectIndex4 >= pageInfo.m_pDwRect.length)
							return;
						if (pageInfo.m_pDwRect[m_nSelectIndex4] == null)
							return;
						if (m_nDebitAmountIndex < 0
								|| m_nDebitAmountIndex >= pageInfo.m_pDwRect[m_nSelectIndex4].length)
							return;
						m_sStrMoneyTextValue = pageInfo.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
						m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
						mMoneyTextValue.setText(m_sStrMoneyTextValue);
					}
				}
				return;
			}
			break;
		case 418:
			if (m_bShowLiuShuiHao) {
				if (m_nSelectIndex6 == 0) { // 选证券代码
					m_nSelectIndex4 = nKeyCode;
					// This indexes lsFuZaiDetail from the previous 418 answer without a bounds
					// check.
					mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					// The chosen value goes out as private data. setRZRQ_InquireEntrust uses it as
					// a filter, and doDealAfterGetData then shows the amount instead of a dialog.
					Req req = new Req(418, 1, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex];
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
				} else { // 选流水号
					m_nSelectIndex4 = nKeyCode;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
					// Unlike the stock code above, the serial-number cell is read without checking
					// the row width.
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					mLiuShuiHaoValue.setTextColor(Pub.fontColor);
					Req req = new Req(418, 1, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
				}
			}
			return;
		default:
			break;
		}
		super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {
		case 408:
			// Shows "0" when no amount was found but a stock code is set.
			if (mMoneyTextValue != null)
				mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue)
						&& !Pub.IsStringEmpty(m_sStockCode) ? "0"
						: m_sStrMoneyTextValue);
			if (m_nDirection == 5
					&& "CanDiaLog408".equals(req.m_PrivateData)) {
				if (pageInfo.m_pDwRect != null)
					ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", req.action);
			}
			break;
		case 418:
			if (m_bShowLiuShuiHao) {
				if (m_nSelectIndex6 == 0) {
					// An untagged 418 answer is the first query and opens the pick dialog; a
					// tagged one answers a pick and shows the amount.
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						ShowDialog(lsFuZaiDetail, "选择持仓证券",req.action);
					} else {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
						}
					}
				} else {
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						if(lsFuZaiDetail != null) {
							ShowLiuShuiHaoDialog("选择流水号",req.action);
						}
					} else {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
						}
					}
				}
			}
			break;
		default:
			super.doDealAfterGetData(req);
		}
	}
	@Override
	protected void setLableValue(boolean sendReq, boolean isInit) {
		Req req = null;

		if (isInit) {
			// A call with isInit set clears all four label strings before new ones are chosen.
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}

		boolean bZhiJinInvisiable = false;
		boolean bShowFuZhai = false;
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101)
			bShowFuZhai = true;
		switch (m_nDirection) {
		case 5:
			if (m_bShowLiuShuiHao) {
				try {
					if (pageInfo.m_pDwRect != null) {
						// An out-of-range m_nSelectIndex4 or m_nShangQianIndex throws here and is
						// only printed.
						m_sStrMoneyTextValue = (pageInfo.m_pDwRect != null) ? pageInfo.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex] : "0";
						// The runnable reads m_sStrMoneyTextValue when it runs, so a change made
						// before then shows the newer value.
						Rc.m_pActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Labels are chosen when no request is wanted or in serial-number mode. Otherwise a
			// 406 or 408 request is built, and the record's trade-style check forces 408.
			if (!sendReq || m_bShowLiuShuiHao) {
				if (Rc.cfg.m_nGuiTaiType == 1)
					m_sStrMoneyText = "合约";
				else if (bShowFuZhai || m_bShowLiuShuiHao)
					m_sStrMoneyText = "负债";
				else if (Rc.cfg.QuanShangID == 3300)
					m_sStrMoneyText = "负债";
				else
					m_sStrMoneyText = "合约";
				if (Rc.cfg.QuanShangID == 3800)
					m_sStrMoneyText = "需还";
				m_sStrMoneyBuyText = "约买";
				if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800|| Rc.cfg.QuanShangID == 3300)
					m_sStrMoneyBuyText = "可买";
				
			} else {
				if (Rc.cfg.m_nGuiTaiType == 1)
					req = new Req(408, 1, this, 1);
				else if (bShowFuZhai)
					req = new Req(406, 1, this, 1);
				if(record.IsHuaTaiStyleTrade())
					req = new Req(408, 1, this, 1);
			}
			break;
		default:
			break;
		}
		// bZhiJinInvisiable is false on every path, and req is null unless one of the branches
		// above built a request.
		doSetLableValue(sendReq, isInit, bZhiJinInvisiable, req);
	}

	@Override
	public void OnClickRightImage1() {
		// The KY index and the holdings grid are reset, so the dialog cannot show rows from an
		// earlier answer.
		m_nKYindex = -1;
		pageInfo.m_pDwRect = null;
		setIsCreateReqJyRefresh(false, "OnClickRightImage1");
		/** ---------------持仓------------- */
		int action = 0;
		int type = 1;
		switch (pageInfo.m_nPageType) {
		case 4005:		
			// Serial-number mode goes through gotoAction with 418. Otherwise a tagged 408 is sent
			// at once, in the foreground and without retry.
			if (m_bShowLiuShuiHao)
				action = 418;
			else {
				action = 408;
				Req req = new Req(action, 1, this, type);
				req.m_PrivateData = "CanDiaLog408";
				req.IsRetry = false;
				if (req != null) {
					req.IsBg = false;
					req.sendData();
				}
				return;
			}
			break;
		default:
			break;
		}
		if (action > 0)
			gotoAction(action, type);
	}
	
}
