package com.zalravel.android.simple.layout.tradelayout;
import android.util.Log;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztLog;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	public boolean getQueryWeituoPrice33(Req j) throws Exception {
		// js 应该只是要买卖档次的数据 还有当前价格
		String tempString = null;

		tempString = j.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tempString))
			m_sStockCode = tempString;
		tempString = j.Ans.GetString("Title");
		if (tempString != null)
			m_sStockName = tempString;
		else
			m_sStockName = "";

		j.Ans.GetString("Volume");
		String strStockContactID = j.Ans.GetString("ContactID");
		if (strStockContactID != null) {
			// ContactID replaces the entry price only on first load or when the stock code
			// changed, so a price already in use for the same stock survives a refresh.
			if (m_NowStockCode == null
					|| !(m_sStockCode.equals(m_NowStockCode))) {
				m_sPrice = strStockContactID;
			}
			m_NowStockCode = m_sStockCode;
		} else {
			m_NowStockCode = m_sStockCode;
		}
		if (IsDealNewPriceWithContactID(d.m_nPageType)) {
			String strpriceValue = j.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(strpriceValue)) {
				m_sStockCurPrice = strpriceValue;
				m_NowStockCode = m_sStockCode;

			} else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}
			// With no entry price yet, the entry price defaults to the current price.
			if (Pub.IsStringEmpty(m_sPrice)) {
				m_sPrice = m_sStockCurPrice;
			}
		} else {
			// Without the page-type flag, the current price simply mirrors the entry price.
			m_sStockCurPrice = m_sPrice;
		}

		if ((tempString = j.Ans.GetString("buysell")) != null) {
			m_SuccStockCode = m_sStockCode;
			m_sVol = tempString;

			// The buysell fields are '|'-separated. Per the labels: 0 total volume, 1-4 first
			// bid/ask price and volume, 5 the reference for all price colors, 6/7 limit up/down,
			// 8-15 bids two to five, 16-23 asks two to five, 24 current volume, 25 change.
			String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount = getVol(SelOrVol, 0);
			m_sYesStockPrice = getVol(SelOrVol, 5);
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25),
							"现量", getVol(SelOrVol, 24) },
					{
							"涨停",
							getVol(SelOrVol, 6),
							"跌停",
							getVol(SelOrVol, 7),
							"总量",
							getVol(SelOrVol, 0) },
					{
							"买一",
							getVol(SelOrVol, 1),
							getVol(SelOrVol, 2),
							"卖一",
							getVol(SelOrVol, 3),
							getVol(SelOrVol, 4) },
					{
							"买二",
							getVol(SelOrVol, 8),
							getVol(SelOrVol, 9),
							"卖二",
							getVol(SelOrVol, 16),
							getVol(SelOrVol, 17) },
					{
							"买三",
							getVol(SelOrVol, 10),
							getVol(SelOrVol, 11),
							"卖三",
							getVol(SelOrVol, 18),
							getVol(SelOrVol, 19) },
					{
							"买四",
							getVol(SelOrVol, 12),
							getVol(SelOrVol, 13),
							"卖四",
							getVol(SelOrVol, 20),
							getVol(SelOrVol, 21) },
					{
							"买五",
							getVol(SelOrVol, 14),
							getVol(SelOrVol, 15),
							"卖五",
							getVol(SelOrVol, 22),
							getVol(SelOrVol, 23) } };
			try {
				int ys = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {
						{ Pub.fontColor, getColor(m_sStockCurPrice, ys),
								Pub.fontColor,
								getColor(m_sStockCurPrice, ys),
								Pub.fontColor, Pub.LableColor },
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 6), ys),
								Pub.fontColor,
								getColor(getVol(SelOrVol, 7), ys),
								Pub.fontColor, Pub.fontColor },// 涨停跌停
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 1), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 3), ys),
								Pub.fontColor },// 一档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 8), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 16), ys),
								Pub.fontColor },// 二档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 10), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 18), ys),
								Pub.fontColor },// 三档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 12), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 20), ys),
								Pub.fontColor },// 四档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 14), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 22), ys),
								Pub.fontColor } };// 五档
			} catch (Exception e) {
				// If the reference price cannot be parsed, cells of the existing color table fall
				// back to the plain font color. The bounds come from PriceVol, so both tables must
				// keep the same 7x6 shape.
				for (int m = 0; m < PriceVol.length; m++)
					for (int n = 0; n < PriceVol[m].length; n++)
						PriceVolColor[m][n] = Pub.fontColor;
			}

			// In this style, a blank or "--" current volume hides both the label and the value
			// cells of row 0.
			if (record.IsHuaTaiStyleTrade() &&
					(getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24)
							.equals("--"))) {
				PriceVol[0][4] = "";
				PriceVol[0][5] = "";
			}

		} else {
			// A reply without quote data clears volume and reference price and resets the quote
			// display.
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}
		m_sStockType = j.Ans.GetString("NewMarketNo");

		return true;
	}

	protected String n_sMaxCount;

	/**
	 * All request builders only add fields to j and return null. Failures are logged and
	 * swallowed.
	 */
	protected byte[] setRZRQ_InquireBalance(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// Only page 4005 narrows the balance query to the current stock.
			if (d.m_nPageType == 4005
					&& !Pub.IsStringEmpty(m_sStockCode)) {
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	// 可融资，可融券的资金可用
	protected byte[] setRZRQ_InquireBalance_CanDialog(Req j) throws Exception {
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

	// 当日委托
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception {
		try {
			j.addFunction();

			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// For action 418, a stock or contract filter is sent only when serial numbers are
			// shown. m_nSelectIndex6 picks which key carries the private data.
			if (j.action != 418 || m_bShowLiuShuiHao) {
				if (!Pub.IsStringEmpty(j.m_PrivateData))
					j.SetString(m_nSelectIndex6 == 0 ? "StockCode" : "CONTACTID",
							j.m_PrivateData);
				else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					j.SetString("StockCode", m_tmpStockCode);
				}
			}
			// Counter type 2 needs the extra request and token type fields.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (Rc.cfg.m_nGuiTaiType == 2) {
				j.SetString("tokentype", "0");
				j.SetString("Account", Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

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

	protected byte[] setRZRQ_InquireEntrust407(Req j) throws Exception {
		try {
			j.addFunction();

			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (!Pub.IsStringEmpty(m_sStockCode))
				j.SetString("StockCode", m_sStockCode);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		switch (j.action) {
		case 33: {
			getQueryWeituoPrice33(j);
			// The tag "33" makes the 428/429 handler skip sending another request 33, which would
			// otherwise loop between the two actions. Private data "1" selects 429; anything else
			// selects 428.
			int action = "1".equals(j.m_PrivateData) ? 429 : 428;
			Req req33 = new Req(action, 1, this, 1);
			req33.m_PrivateData = "33";
			// 正在请求中
			if (req33 != null) {
				req33.IsBg = false;
				req33.sendData();
			}
			break;
		}
		case 32:
			// Missing column indexes become -1. This case and 400/477 return early, so they skip
			// dealAfterGetData, initData and repaint.
			m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
			if (!j.IsBg)
				m_aStockList = record.getSelectStock(m_pLayoutBase, j);
			return;
		case 417:
			getRZRQ_InquireFinanceMXAction417(j);
			break;
		case 477:
		case 400:
			getEntrustStock(j);
			return;
		case 415:
		case 416:
		case 403:
		case 7114:
			getRZRQ_InquireDealEXAction(j);
			break;
		case 7108:
			getRzrq_FundFengXian(j);
			break;
		case 402: // 融资
		case 406:
			getRzrq_InquireDealBalance(j);
			break;
		case 408:
			// The dialog variant applies only to direction 5 with the "CanDiaLog408" tag.
			if (m_nDirection == 5 && "CanDiaLog408".equals(j.m_PrivateData)) {
				getRzrq_InquireDealBalance_CanDialog(j);
			} else
				getRzrq_InquireDealBalance(j);
			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(j);
			break;
		case 418:
		case 445:
			getRZRQ_InquireDealEXAction418(j);
			break;
		case 428:
		case 429:
			if (!Rc.cfg.IsDuliHqQuanShang())
				getQueryBuyMaxNum(j);
			else {
				// A reply carrying AccountList is an account list, not a maximum-quantity result,
				// and returns without a repaint.
				if (Pub.IsStringEmpty(j.Ans.GetString("AccountList"))) {
					m_nSelectIndex1 = 0;
					getQueryBuyMaxNum(j);
					// Only an untagged 428/429 reply triggers a fresh request 33. Replies caused
					// by request 33 carry "33" and stop here.
					if (Pub.IsStringEmpty(j.m_PrivateData)) {
						Req req33 = new Req(33, 0, this);
						if (req33 != null) {
							m_bIsPriceToChangeCount = true;
							req33.IsBg = false;
							req33.sendData();
						}
					}
				} else {
					m_aStockList = record.getSelectStock(m_pLayoutBase, j);
					return;
				}
			}
			break;
		default:
			return;
		}
		// Shared tail for the cases that break. A failing initData is logged and repaint still
		// runs.
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();

	}

	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	protected String m_NowStockCode, m_SuccStockCode;
	protected String m_sStockCurCount, m_sYesStockPrice;
	protected String m_sVol;
	protected int m_nDirection;
	protected String m_sStrMoneyTextValue;
	/**
	 * 股票的名称
	 */
	protected String m_sStockName;
	protected String m_sStockCurPrice;
	protected String m_sStockCode;
	protected String m_sPrice;
	protected String m_sStockType;
	protected String m_tmpStockCode; // 切换时候用，返回主页面的时候进行赋职
	protected int m_nStockCodeIndex;
	protected int m_nKYindex;
	protected int m_nStockNameIndex;
	protected String[][] m_aStockList;
	protected boolean m_bShowDialog;
	protected String m_sChiChangString;
	/**
	 * 风险等级的结果集
	 */
	protected int m_niFengXianDenJi;
	public boolean m_bIsPriceToChangeCount;
	protected boolean getRzrq_FundFengXian(Req j) throws Exception {
		d.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String [][]tempString2 = Req.parseDealInfo(tempString, d.m_nMaxCount);
			try {
				// 去掉表头行
				d.m_pDwRect =  new String[tempString2.length-1][tempString2[0].length];
				System.arraycopy(tempString2, 1, d.m_pDwRect, 0, tempString2.length-1);
			} catch (Exception e) {
				d.m_pDwRect = tempString2;
			}
			try {
				m_niFengXianDenJi = j.Ans.GetInt("KHFXJBIndex", -1);
			} catch (Exception e) {
			}
		}

		return true;
	}

	public int m_nALWTAccountTypeIndex;
	public int m_nALStockCodeIndex;
	public int m_nALStockNameIndex;
	/**
	 * 从持仓查询结果中取出当前股票的可用数量
	 * 
	 * @param j
	 * @throws Exception
	 */
	protected void getQueryInquireStock(Req j) throws Exception {

		int temp = j.Ans.GetInt("MaxCount");
		String tempString = null;
		// A zero or negative row count clears the maximum quantity and leaves the table untouched.
		if (temp <= 0) {
			n_sMaxCount = "";
			return;
		}
		if ((tempString = j.Ans.GetString("Grid")) != null) {
			m_nKYindex = j.Ans.GetInt("kyindex", -1);
			// Each column index tries a second key when the first is absent.
			if (m_nKYindex < 0)
				m_nKYindex = j.Ans.GetInt("StockNumIndex", -1);
			m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
			if (m_nStockCodeIndex < 0)
				m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
			m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
			if (m_nStockNameIndex < 0)
				m_nStockNameIndex = j.Ans.GetInt("stockname", -1);

			String[][] tempString2 = Req.parseDealInfo(tempString, temp);
			d.m_pDwRect = new String[tempString2.length - 1][tempString2[0].length];
			System.arraycopy(tempString2, 1, d.m_pDwRect, 0,
					tempString2.length - 1);
			// Outside the dialog, the table is scanned only for the current stock's available
			// quantity and then discarded, so it is never displayed.
			if (!m_bShowDialog) {
				for (int i = 0; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][m_nStockCodeIndex]
							.equals(m_sStockCode)) {
						m_sChiChangString = n_sMaxCount = d.m_pDwRect[i][m_nKYindex];
						break;
					}
				}
				d.m_pDwRect = null;
			}
			if (Pub.IsStringEmpty(m_sChiChangString))
				m_sChiChangString = "0";
		}
	}

	/**
	 * 融资融券的可取资金，可融资资金，可融券资金
	 * 
	 * @param j
	 * @return
	 */
	protected boolean getRZRQ_InquiremarginSituationAction(Req j)
			throws Exception {

		int temp = j.Ans.GetInt("MaxCount");
		String tempString = null;
		if (temp > 0 && ((tempString = j.Ans.GetString("Grid")) != null)) {
			// The row count is raised by one to include the header row, which the loop skips by
			// starting at 1.
			String[][] tempString2 = Req.parseDealInfo(tempString, temp + 1);
			if (tempString2 != null && tempString2.length > 1) {
				String[] tempsString2 = null;
				int fzzjeindex = j.Ans.GetInt("fzzjeindex", -1);// 可取金额
				int debitamountindex = j.Ans.GetInt("debitamountindex", -1);// 可融券金额
				int usableindex = j.Ans.GetInt("usableindex", -1); // 可用余额
				int stockindex = j.Ans.GetInt("stockcodeindex", -1); // 股票代码
				if (debitamountindex < 0)
					debitamountindex = j.Ans.GetInt("stocknumindex", -1);
				if (stockindex < 0)
					stockindex = j.Ans.GetInt("stockindex", -1);
				// If the column needed for the current direction is missing or out of range, the
				// method returns without changing the money value.
				if ((m_nDirection == 6 || m_nDirection == 4|| m_nDirection == 3)
						&& (fzzjeindex < 0 || fzzjeindex >= tempString2[1].length)) {
					return true;
				}
				if (m_nDirection == 5 && 
						(debitamountindex < 0 || debitamountindex >= tempString2[1].length)) {
					return true;
				}
				if (m_nDirection == 1 && 
						(usableindex < 0 || usableindex >= tempString2[1].length)) {
					return true;
				}
				// Rows for other stocks are ignored. When several rows match, the last one wins.
				for (int i = 1; i < tempString2.length; i++) {
					tempsString2 = tempString2[i];
					if (!tempsString2[stockindex].equals(m_sStockCode))
						continue;
					// 获取对应的值
					if (m_nDirection == 6 || m_nDirection == 4|| m_nDirection == 3) {// 融资买入，融资买券，都是为可以取出资金
						m_sStrMoneyTextValue = tempsString2[fzzjeindex];
					} else if (m_nDirection == 5) {
						m_sStrMoneyTextValue = tempsString2[debitamountindex];
					} else if (m_nDirection == 1) {
						m_sStrMoneyTextValue = tempsString2[usableindex];
					} else if (m_nDirection == 2) {
						m_sStrMoneyTextValue = tempsString2[usableindex];
					}

				}
			}
		}
		return true;
	}

	protected boolean getRZRQ_InquireFinanceSituationAction(Req j)
			throws Exception {
		return true;
	}

	/**
	 * 是否显示流水号，true表示显示
	 */
	protected boolean m_bShowLiuShuiHao;

}
