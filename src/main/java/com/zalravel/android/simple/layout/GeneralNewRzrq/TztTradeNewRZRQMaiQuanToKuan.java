/*
 * Drives the margin-trading page for page type 4006, the only page type createReq handles.
 * createReq sends a stock query, a price query, or a submit request (action 477 or 400), sometimes
 * alongside an extra action 445 or 417 query. setData and the overridden set* builders write the
 * request fields, and getData parses each reply into shared fields such as lsLiuShuiHao,
 * lsFuZaiDetail, pageInfo.m_pDwRect and m_sStrMoneyTextValue. doDealAfterGetData and
 * DealDialogAction then push those fields into the views or open selection dialogs, with
 * m_nSelectIndex6 choosing between the stock list and the serial-number list.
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

import java.lang.reflect.Array;

public class TztTradeNewRZRQMaiQuanToKuan extends TztTradeRZRQBase {
	public TztTradeNewRZRQMaiQuanToKuan(Activity tztMain, View tztRoot,
			int nPageType, CRect pBodyRect) {
		super(tztMain, tztRoot, nPageType, pBodyRect);
	}

	@Override
	public void createReq(boolean IsBg) {
		setIsCreateReqJyRefresh(false, "createReq");
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 4006: // 融资融券卖券还款
			if (!m_bDataPrepared) {
				if (mAccountLayout == null)
					onInit();
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode)
						|| (m_sStockCode.length() != m_nStockReqLength)) {
					// When m_nGuiTaiType is 2, an action 445 query is sent as well, before falling
					// back to createReqWithoutLink.
					if (Rc.cfg.m_nGuiTaiType == 2) {
						j = new Req(445, 1, this,
								1);
						if (j != null) {
							j.IsBg = IsBg;
							j.sendData();
						}
					}
					createReqWithoutLink();
					return;
				} else {
					if (m_bIsPriceToChangeCount && mPriceEditText != null) {
						j = new Req(429, 1, this, 1);
					} else {
						if (m_bIsQueryMore || m_bHaveWtAccountParam) {
							m_bIsQueryMore = false;
							m_bHaveWtAccountParam = false;
							j = new Req(33, 0, this);
						} else
							j = new Req(5061, 1, this, 1);
					}
					// Requests are sent here and the method returns, so the shared send at the end
					// of createReq is skipped and nothing is sent twice.
					if (j != null) {
						j.IsBg = IsBg;
						j.sendData();
					}
					// With m_nGuiTaiType 2 and QuanShangID 3500, a second request (action 417)
					// follows the first, reusing j.
					if (Rc.cfg.m_nGuiTaiType == 2
							&& Rc.cfg.QuanShangID == 3500)
					{
						j = new Req(417, 1, this,
								1);
						if (j != null) {
							j.IsBg = IsBg;
							j.sendData();
						}
						return;
					}
					return;
				}
			} else {
				// Action 477 replaces 400 when bHavadSpecifySelLCouponPayments is true. Neither of
				// them is retried.
				if (bHavadSpecifySelLCouponPayments()) {// 指定卖券还款
					j = new Req(477, 1, this,
							1);
					j.IsRetry = false;
				} else {
					j = new Req(400, 1, this, 1);
					j.IsRetry = false;
				}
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
		m_bDataPrepared = false;
		byte[] nRet = null;
		switch (j.action) {
		case 406:
		case 408:
			nRet = setRZRQ_InquireBalance(j);
			break;
		case 417:
			nRet = setRZRQ_InquireEntrust(j);
			break;
		case 445:
			nRet = setQuery445(j);
			break;
		default:
			nRet = super.setData(j);
			break;
		}
		return nRet;
	}

	@Override
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// m_PrivateData, when set, is sent as StockCode if m_nSelectIndex6 is 0 and as
			// CONTACTID otherwise. Failing that, m_tmpStockCode is sent, and when both are empty
			// no filter is added.
			if (!Pub.IsStringEmpty(j.m_PrivateData)) {
				j.SetString(m_nSelectIndex6 == 0 ? "StockCode" : "CONTACTID",
						j.m_PrivateData);
			} else {
				if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					j.SetString("StockCode", m_tmpStockCode);
				}
			}

			if (Rc.cfg.m_nGuiTaiType == 2) {
				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// The fields are written into j, so null is returned. Any exception while filling them is
		// logged, not rethrown.
		return null;
	}

	@Override
	protected byte[] setQuery445(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			j.SetString("querytype", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	protected byte[] setRZRQ_InquireBalance(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		switch (j.action) {
		case 406:
		case 408:
			getRzrq_InquireDealBalance(j);
			break;
		case 417:
			getRZRQ_InquireFinanceMXAction417(j);
			break;
		case 445:
			getRZRQ_InquireDealEXAction418(j);
			break;
		default:
			super.getData(j);
			return;
		}
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();
	}

	@Override
	protected boolean getRZRQ_InquireFinanceMXAction417(Req j)
			throws Exception {
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String pGrid = j.Ans.GetString("Grid");
		String tempData[][] = null;
		if (pGrid != null) {
			tempData = Req.parseDealInfo(pGrid, pageInfo.m_nMaxCount);
			try {
				// Row 0 of the parsed grid is treated as a title row and skipped: a grid of 4
				// parsed rows yields a 3-row m_pDwRect. If creating or copying the array throws,
				// the whole grid, row 0 included, is kept.
				int[] len = { tempData.length - 1, tempData[0].length };
				pageInfo.m_pDwRect = (String[][]) Array.newInstance(
						String.class, len);
				System.arraycopy(tempData, 1, pageInfo.m_pDwRect, 0,
						tempData.length - 1);
			} catch (Exception e) {
				pageInfo.m_pDwRect = tempData;
			}
			try {
				// Each row adds a pair of its lshindex and SQJEIndex columns. An index of -1
				// throws on the first row, the exception is caught, and the list stays empty.
				lsLiuShuiHao.clear();
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", -1);
				m_nShangQianIndex = j.Ans.GetInt("SQJEIndex", -1);
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					lsLiuShuiHao.add(new String[] {
							pageInfo.m_pDwRect[i][m_nLiuShuiHaoIndex],
							pageInfo.m_pDwRect[i][m_nShangQianIndex] });
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	@Override
	protected boolean getRZRQ_InquireDealEXAction418(Req j) throws Exception {
		int m_nRecordCount = j.Ans.GetInt("MaxCount");
		String pGrid = j.Ans.GetString("Grid");
		if (pGrid != null) {
			String tempData[][] = Req.parseDealInfo(pGrid, m_nRecordCount);
			lsFuZaiDetail = null;
			int nEqu[] = new int[tempData.length];
			int nEquCount = 0;
			// Rows whose DRKRCountIndex column parses to 0 or less are marked in nEqu with their
			// own index. Because i starts at 1 every mark is nonzero, so a 0 entry means the row
			// is kept.
			if (Rc.cfg.m_nGuiTaiType == 2
					&& pageInfo.m_nPageType == 4004) {
				int kyIndex = j.Ans.GetInt("DRKRCountIndex", -1);
				if (kyIndex >= 0) {
					for (int i = 1; i < tempData.length; i++) {
						int nCount = Pub.parseInt(tempData[i][kyIndex]);
						if (nCount <= 0) {
							nEqu[i] = i;
							nEquCount++;
						}
					}
				}
			}
			if (nEquCount > 0) {
				// For example, 5 parsed rows (a title plus 4 data rows) with row 2 marked give
				// length 5-1-1=3. Row 1 goes to slot 0, row 2 is skipped (nEquIndex becomes 1),
				// and rows 3 and 4 go to slots 1 and 2.
				lsFuZaiDetail = new String[tempData.length - nEquCount - 1][];
				int nEquIndex = 0;
				for (int i = 1; i < tempData.length; i++) {
					if (nEqu[i] != 0) {
						nEquIndex++;
						continue;
					}
					lsFuZaiDetail[i - nEquIndex - 1] = tempData[i];
				}
			} else {
				try {
					int[] len = { tempData.length - 1, tempData[0].length };
					lsFuZaiDetail = (String[][]) Array.newInstance(String.class,
							len);
					System.arraycopy(tempData, 1, lsFuZaiDetail, 0,
							tempData.length - 1);
				} catch (Exception e) {
					lsFuZaiDetail = tempData;
				}
			}
			try {
				// Each column index falls back to another key, and to -1 where a default is given.
				// The stock code and name indexes are copied into the general m_nStockCodeIndex
				// and m_nStockNameIndex.
				m_nHKKYindex = j.Ans.GetInt("HKKYIndex",
						j.Ans.GetInt("kyindex", -1));
				m_nLshStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nLshStockNameIndex = j.Ans.GetInt("stockname", -1);
				if (m_nLshStockNameIndex == -1) {
					m_nLshStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				}
				if (m_nLshStockCodeIndex == -1) {
					m_nLshStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				}
				m_nStockCodeIndex = m_nLshStockCodeIndex;
				m_nStockNameIndex = m_nLshStockNameIndex;
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex",
						j.Ans.GetInt("FZLSHIndex"));
				// Called from getData only for action 445, so XHJEIndex is the fallback taken
				// there.
				if (j.action == 445)
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",
							j.Ans.GetInt("XHJEIndex"));
				else
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",
							j.Ans.GetInt("TotalSQJE"));
				// On page 4006, this TotalSQJE string is what doDealAfterGetData shows for action
				// 445 when m_nSelectIndex6 is 0.
				if (pageInfo.m_nPageType == 4006) {
					m_nYingHuanShuLiang = j.Ans.GetString("TotalSQJE");
				} else {
					m_nYingHuanShuLiang = j.Ans.GetString("TotalBLSL");
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	@Override
	protected boolean getRzrq_InquireDealBalance(Req j) throws Exception {
		boolean isFirst = false;
		int nRecordCount = j.Ans.GetInt("MaxCount");
		// A MaxCount of zero or less leaves m_sStrMoneyTextValue untouched.
		if (nRecordCount <= 0)
			return true;

		String pGrid = j.Ans.GetString("Grid");
		if (pGrid != null) {
			// one line more than the record count means the grid has a title row
			int nCount = Req.CharCount(pGrid, 13);
			// For example, MaxCount 3 with 4 line breaks (char 13) sets isFirst, so 4 rows are
			// parsed and row 0 is skipped.
			if (nCount == nRecordCount + 1) {
				isFirst = true;
			}
			String tempData[][] = Req.parseDealInfo(pGrid, nRecordCount + 1);
			// A grid holding only the title row yields no value.
			if (tempData == null || (isFirst && tempData.length <= 1))
				return true;

			int fzjeIndex = j.Ans.GetInt("fzjeindex",
					j.Ans.GetInt("fzzjeindex", -1));
			// For direction 6 with QuanShangID 3300 or 2000, CurrentFZIndex is preferred, with
			// FZJEINDEX as its fallback.
			if (m_nDirection == 6
					&& (Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000)) {
				fzjeIndex = j.Ans.GetInt("CurrentFZIndex", -1);
				if (fzjeIndex < 0) {
					fzjeIndex = j.Ans.GetInt("FZJEINDEX", -1);
				}
			}
			int nStockCodeIndex = j.Ans.GetInt("StockIndex", -1);
			if (nStockCodeIndex < 0)
				nStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
			// For direction 6, an index outside the first data row returns before the money value
			// is reset.
			if (m_nDirection == 6
					&& (fzjeIndex < 0 || fzjeIndex >= tempData[(isFirst ? 1
							: 0)].length))
				return true;
			// The value starts at "--", and each row matching m_sStockCode overwrites it, so the
			// last match wins. Rows lacking the code column are skipped, and if nothing matches
			// the "--" stays.
			m_sStrMoneyTextValue = "--";
			for (int i = (isFirst ? 1 : 0); i < tempData.length; i++) {
				String pTempData[] = tempData[i];
				if (nStockCodeIndex >= 0) {
					try {
						if (!m_sStockCode.equals(pTempData[nStockCodeIndex]))
							continue;
					} catch (Exception e) {
						continue;
					}
				}
				if (m_nDirection == 6 && fzjeIndex >= 0
						&& fzjeIndex < pTempData.length) {
					m_sStrMoneyTextValue = pTempData[fzjeIndex];
				}
				m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
			}
		}
		return true;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sSelContent) {
		switch (nAction) {
		case 941:
			break;
		case 445:
			if (m_bShowLiuShuiHao) {
				// nKeyCode indexes lsFuZaiDetail. The serial number and amount are shown only when
				// m_nSelectIndex6 is not 0.
				m_nSelectIndex4 = nKeyCode;
				if (m_nSelectIndex6 != 0) {
					mLiuShuiHaoValue
							.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					mLiuShuiHaoValue.setTextColor(Pub.fontColor);
					m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex];
					mMoneyTextValue.setText(formatDanWei(
							m_sStrMoneyTextValue, 2));
				}
			}
			break;
		default:
			super.DealDialogAction(nAction, nKeyCode, sSelContent);
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(Req j) {
		switch (j.action) {
		case 408:
			if (mMoneyTextValue != null) {
				// An empty value shows "0", but only when a stock code is set.
				mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue)
						&& !Pub.IsStringEmpty(m_sStockCode) ? "0"
						: m_sStrMoneyTextValue);
			}
			// The holdings dialog opens only in direction 5 and when the request was tagged
			// "CanDiaLog408".
			if (m_nDirection == 5
					&& "CanDiaLog408".equals(j.m_PrivateData)) {
				if (pageInfo.m_pDwRect != null) {
					ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", j.action);
				}
			}
			break;
		case 417:
			if (m_bShowLiuShuiHao) {
				// The first serial-number entry is preselected along with its amount.
				if (lsLiuShuiHao.size() > 0) {
					mLiuShuiHaoValue.setTextColor(_nCustomSpinnerSelColor);
					mLiuShuiHaoValue
							.setText(lsLiuShuiHao.get(0)[0]);
					m_sStrMoneyTextValue = lsLiuShuiHao.get(0)[1];
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
			}
			break;
		case 445:
			if (m_bShowLiuShuiHao) {
				// With m_nSelectIndex6 at 0, page 4006 shows the total from m_nYingHuanShuLiang
				// while other pages open the stock dialog. Any other index opens the serial-number
				// dialog.
				if (m_nSelectIndex6 == 0)
				{
					if (pageInfo.m_nPageType == 4006) {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					} else {
						ShowDialog(lsFuZaiDetail, "选择持仓证券", j.action);
					}
				} else {
					if (lsFuZaiDetail != null) {
						ShowLiuShuiHaoDialog("选择流水号", j.action);
					}
				}
			}
			break;
		default:
			super.doDealAfterGetData(j);
			break;
		}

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
		switch (m_nDirection) {
		case 6:
			// QuanShangID 3800 never sends a query and always goes to the caption branch.
			// QuanShangID 3300 uses action 408 and the rest use 406.
			if (sendReq && Rc.cfg.QuanShangID != 3800) {
				if (Rc.cfg.QuanShangID == 3300) {
					j = new Req(408, 1, this, 1);
				} else {
					j = new Req(406, 1, this, 1);
				}

			} else {
				m_sStrMoneyText = "负债";
				if (Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}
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
		doSetLableValue(sendReq, isInit, bZhiJinInvisiable, j);
		return;
	}

	@Override
	public void OnClickRightImage1() {
		// The cached grid is cleared, and on page 4006 m_tmpStockCode is cleared too, before
		// action 403. On any other page i stays 0 and no action runs.
		pageInfo.m_pDwRect = null;
		setIsCreateReqJyRefresh(false, "OnClickRightImage1");
		int i = 0;
		int nEnter = 1;
		switch (pageInfo.m_nPageType) {
		case 4006: // 融资融券卖券还款
			m_tmpStockCode = "";
			i = 403;
			break;
		default:
			break;
		}
		if (i > 0) {
			gotoAction(i, nEnter);
		}
	}

}
