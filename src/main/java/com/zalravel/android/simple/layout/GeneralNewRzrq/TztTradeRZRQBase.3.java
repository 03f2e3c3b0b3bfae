package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.util.Log;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztLog;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{

	public int m_nALWTAccountTypeIndex = -1;
	public int m_nALStockCodeIndex = -1,m_nALStockNameIndex = -1;	
	protected int m_nKYindex;
	protected int m_nStockCodeIndex;
	protected int m_nStockNameIndex;
	protected String m_sStockCode = "";
	protected String m_sVol = "";
	protected String m_sStockCurPrice = "";              //当前价格
	protected String m_sStockName = "";           //股票名称
	protected String m_SuccStockCode = "";							//成功获取数据的
	protected String m_NowStockCode = "";
	protected String m_tmpStockCode = "";								//弹框前的股票代码
	protected int m_nDirection;										    //当前买卖方向
	protected float m_fPriceSub = (float) 0.01;
	protected float m_nPriceAdd = (float) 0.01;
	protected int dotValid = 2;									//小数点个数
	protected String[][] m_aStockList;								//动态股东帐号下拉框选项列表中的内容
	protected boolean m_bShowLiuShuiHao = true;
	protected String m_sStockCurCount = "";				// 当前数量
	protected String m_sYesStockPrice = "";				// 昨收
	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	public boolean m_bCanTrade = false;
	protected String n_sMaxCount = "";
	protected String m_sStockType = "";
	protected boolean m_bShowDialog = false;			//标识是否为弹框小键盘
	protected String m_sChiChangString = "";
	protected int m_niFengXianDenJi = -1;
	protected String m_sStrMoneyTextValue = "";
	protected String m_WTACCOUNTTYPE = "";
	protected String m_sPrice = "";

	public boolean getQueryWeituoPrice33(Req j) throws Exception
	{
		String tempString = j.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tempString))
				m_sStockCode = tempString;
			tempString = j.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tempString))
				m_sStockName = tempString;
			tempString = j.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(tempString)) {
				if (Pub.IsNumber(tempString)) {
					dotValid = Pub.parseInt(tempString);
					// Price step follows the decimal count in Volume: 2 gives 0.01, 3 gives 0.001,
					// and -1 falls back to 0.01. The add and subtract steps are always kept equal.
					m_nPriceAdd = (float) ((dotValid == -1) ? 0.01 : Math.pow(
							0.1, dotValid));
					m_fPriceSub = m_nPriceAdd;
				}
			}
			tempString = j.Ans.GetString("ContactID");
			if (tempString != null) {
				// The price from ContactID is pushed only when the code differs from the last one
				// handled. Repeated replies for the same code leave the current price alone.
				if (m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))
					setPriceValue(tempString,
							"getQueryWeituoPrice33.ContactID");
				m_NowStockCode =  m_sStockCode;
			}else{
				m_NowStockCode =  m_sStockCode;
			}
			if (IsDealNewPriceWithContactID(d.m_nPageType)) {
				tempString = j.Ans.GetString("Price");
				if (!Pub.IsStringEmpty(tempString)){
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_sStockCode;
					}
				else{
					m_sStockCurPrice = m_sPrice;
					m_NowStockCode = m_sStockCode;
				}
				if (Pub.IsStringEmpty(m_sPrice))
					setPriceValue(m_sStockCurPrice,
							"getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}else{
				m_sStockCurPrice = m_sPrice;
			}
			tempString = j.Ans.GetString("buysell");
			if (!Pub.IsStringEmpty(tempString)) {
				m_SuccStockCode = m_sStockCode;
				m_sVol = tempString;
				// The buysell fields split on '|'. As labelled below: 0 is total volume, 5 is
				// yesterday's close, 6/7 are the limit up/down prices, and 1-4 are bid one
				// price/volume then ask one price/volume. 8-15 hold bids two to five and 16-23
				// hold asks two to five, each as price/volume. 24 is current volume and 25 is the
				// change.
				String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(SelOrVol, 0);
				m_sYesStockPrice = getVol(SelOrVol, 5);
				PriceVol = new String[][] {
						{ "最新", m_sStockCurPrice, "涨幅",
								getVol(SelOrVol, 25), "现量",
								getVol(SelOrVol, 24) },
						{ "涨停", getVol(SelOrVol, 6), "跌停",
								getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0) },
						{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2),
								"卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
						{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9),
								"卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
						{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11),
								"卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
						{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13),
								"卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
						{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15),
								"卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23) } };
				try {
					// Each price is coloured against yesterday's close. If parsing fails, every
					// cell of the colour table falls back to the plain font colour.
					int tmp = Pub.parseInt(getValue((m_sYesStockPrice)));
					PriceVolColor = new int[][] {
							{ Pub.fontColor,
									getColor(m_sStockCurPrice, tmp),
									Pub.fontColor,
									getColor(m_sStockCurPrice, tmp),
									Pub.fontColor, Pub.LableColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 6), tmp),
									Pub.fontColor,
									getColor(getVol(SelOrVol, 7), tmp),
									Pub.fontColor, Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 1), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 3), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 8), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 16), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 10), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 18), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 12), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 20), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 14), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 22), tmp),
									Pub.fontColor } };
				} catch (Exception e) {
					for (int i = 0; i < PriceVol.length; i++) {
						for (int j1 = 0; j1 < PriceVol[i].length; j1++) {
							PriceVolColor[i][j1] = Pub.fontColor;
						}
					}
				}
				// In this style the current-volume pair is blanked when the field is empty or
				// "--".
				if (record.IsHuaTaiStyleTrade() && (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))){
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			} else {
				// With no quote data, the counts are cleared and yesterday's close is reset to
				// "0.00" before the quote display is reinitialised.
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
			// This is assigned even when absent, so a stale market type never survives a new
			// reply.
			m_sStockType = j.Ans.GetString("NewMarketNo");
		return true;
	}


	/**
	 * 证券资金查询
	 */
	protected byte[] setRZRQ_InquireBalance(Req j) throws Exception
	{
		// The request is filled in place and null is always returned. A failure is logged and
		// leaves the request partly filled.
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// Only page type 4005 narrows the balance query to the current stock code.
			if(d.m_nPageType == 4005 && !Pub.IsStringEmpty(m_sStockCode)){
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireBalance_CanDialog(Req j) throws Exception
	{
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
	/**
	 * 证券委托查询
	 */
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// The filter is skipped only for action 418 while serial numbers are hidden. Private
			// data filters by StockCode when m_nSelectIndex6 is 0, otherwise by CONTACTID. Without
			// private data, the code saved before the dialog is used.
			if(j.action != 418 || m_bShowLiuShuiHao == true){
				if(!Pub.IsStringEmpty(j.m_PrivateData)){
					j.SetString((m_nSelectIndex6==0)?("StockCode"):"CONTACTID", j.m_PrivateData);
				} else if(!Pub.IsStringEmpty(m_tmpStockCode)){
					j.SetString("StockCode", m_tmpStockCode);
				}
			}
			if(Rc.cfg.m_nGuiTaiType == 2){
				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");
			}						
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	protected byte[] setQuery(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if(Rc.cfg.m_nGuiTaiType == 2){
				j.SetString("tokentype","0");
				j.SetString("Account",Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	

	protected byte[] setQuery445(Req j) throws Exception
	{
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

	protected byte[] setRZRQ_InquireEntrust407(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if(!Pub.IsStringEmpty(m_sStockCode)){
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	
	/**
	 * Cases that return directly skip dealAfterGetData, initData and the repaint. Only 33, 403,
	 * 407 and 428/429 without an account list reach the refresh.
	 */
	@Override
	synchronized public void getData(Req j) throws Exception
	{
		switch (j.action) {
		case 32: {
			m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
			if(j.IsBg == false)
				m_aStockList = record.getSelectStock(m_pLayoutBase,j);
			return;
		}
		case 33: {
			getQueryWeituoPrice33(j);
			if(j.IsBg == false){
				// After the quote arrives, a follow-up 429 request is sent when private data is
				// "1", otherwise 428. It is tagged "33" so the reply can be traced to this step.
				Req req33 = new Req(("1".equals(j.m_PrivateData)?429:428),1, this,1);
				req33.m_PrivateData = "33";
				if (req33 != null) {
					req33.IsBg = j.IsBg;
					req33.sendData();
				}
			}
			break;
		}
		case 428:
		case 429:	
			// Any 428/429 reply enables trading, even one that only carries an account list.
			m_bCanTrade = true;
			if(Rc.cfg.IsDuliHqQuanShang()){
				// A non-empty AccountList means the reply is an account selection. The list is
				// filled and no refresh follows.
				if(Pub.IsStringEmpty(j.Ans.GetString("AccountList"))){
					getQueryBuyMaxNum(j);
				}else{
					m_aStockList = record.getSelectStock(m_pLayoutBase,j);
					return;
				}
			}else{
				getQueryBuyMaxNum(j);
			}
			break;
		case 403:
			getRZRQ_InquireDealEXAction(j);
			break;
		case 400:
		case 477:
			getEntrustStock(j);
			return;
		case 407:
			getRZRQ_InquireFinanceSituationAction(j);
			break;
		case 5061:
			getQueryStockCodeFromCounter(j);
			return;
		default:
			return;
		}
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}

		this.repaint();
	}
	protected boolean getQueryStockCodeFromCounter(Req j) throws Exception {

		int nWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
		int nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
		int nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String pList[][] = null;
			// Rows are counted by carriage returns; row 0 is the header. Exactly one data row
			// selects that stock directly. Several rows build a selection list instead. Fewer than
			// two rows change nothing.
			pList = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			if(pList != null && pList.length >= 2){
				if(pList.length == 2){
					m_sStockName = pList[1][nALStockNameIndex];
					m_sStockCode = pList[1][nALStockCodeIndex];
					m_WTACCOUNTTYPE = pList[1][nWTAccountTypeIndex];
					// The quote is fetched only when neither private data nor a price came with
					// the request.
					if(Pub.IsStringEmpty(j.m_PrivateData) && Pub.IsStringEmpty(j.GetString("Price"))){
						Req req33 = new Req(33,0, this);
						if (req33 != null) {
							setIsPriceToChangeCount(true, "getData.5061");
							req33.IsBg = j.IsBg;
							req33.sendData();
						}
					}
				}else{
					m_nALWTAccountTypeIndex = nWTAccountTypeIndex;
					m_nALStockCodeIndex = nALStockCodeIndex;
					m_nALStockNameIndex = nALStockNameIndex;
					m_aStockList = record.getSelectStockEx(m_pLayoutBase,j);
				}
			}
		}
		return true;
	}
	protected boolean getRzrq_FundFengXian(Req j) throws Exception {
		this.d.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String tempArray[][] = Req.parseDealInfo(tempString,
					this.d.m_nMaxCount);
			try{
				// The header row is dropped. If that fails, for example with no rows, the grid is
				// kept whole.
				this.d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, this.d.m_pDwRect, 0,
						tempArray.length - 1);	
			}catch(Exception e){
				this.d.m_pDwRect = tempArray;
			}	
			try{
				m_niFengXianDenJi = j.Ans.GetInt("KHFXJBIndex", -1);
			}catch(Exception e){
			}	
		}
		return true;
	}

	public void getQueryInquireStock(Req j) throws Exception{
		int nCount= j.Ans.GetInt("MaxCount");
		// A zero or negative count clears the maximum and shows the "no eligible securities"
		// dialog.
		if(nCount <= 0){
			n_sMaxCount = "";
			startDialog(941, "", "查无可用标的证券", 1);
		} else{
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				m_nKYindex = j.Ans.GetInt("kyindex", -1);
				// The available-quantity column falls back to StockNumIndex when kyindex is
				// missing, and always for QuanShangID 4400 on page 4026.
				if (m_nKYindex < 0 || (Rc.cfg.QuanShangID==4400 && d.m_nPageType==4026)) {
					m_nKYindex = j.Ans.GetInt("StockNumIndex", -1);
				}
				m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				if (m_nStockCodeIndex < 0)
					m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				if (m_nStockNameIndex < 0)
					m_nStockNameIndex = j.Ans.GetInt("stockname", -1);
	
				String tempArray[][] = Req.parseDealInfo(tempString, nCount);
				this.d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, this.d.m_pDwRect, 0,
						tempArray.length - 1);
				// Outside the dialog keypad, only the row for the current code is read, and the
				// grid is then released. The first match wins.
				if(!m_bShowDialog){
					for (int i = 0; i<this.d.m_pDwRect.length; i++) {
						if(this.d.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)){
							n_sMaxCount = this.d.m_pDwRect[i][m_nKYindex];
							m_sChiChangString = n_sMaxCount;
							break;
						}
					}
					this.d.m_pDwRect = null;
				}
				// Holdings default to "0" when no row matched.
				if(Pub.IsStringEmpty(m_sChiChangString)){
					m_sChiChangString = "0";
				}
			}
		}
	}

	protected boolean getRZRQ_InquiremarginSituationAction(Req j) throws Exception
	{
		int nCount = j.Ans.GetInt("MaxCount");
		if (nCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				// nCount + 1 allows for the header row.
				String[][] pDealData =Req.parseDealInfo(tempString, nCount + 1);
				if(pDealData != null && pDealData.length > 1){
					String[] pTempData;
					int nFzzjeIndex = j.Ans.GetInt("fzzjeindex", -1);
					int nDebitAmountIndex = j.Ans.GetInt("debitamountindex", -1); //融券（卖出）
					int nUsableIndex = j.Ans.GetInt("usableindex", -1);
					int nStockCode = j.Ans.GetInt("stockcodeindex", -1);	//合约标的代码
					if(nDebitAmountIndex <0)
						nDebitAmountIndex = j.Ans.GetInt("stocknumindex", -1);
					if(nStockCode <0)
						nStockCode = j.Ans.GetInt("stockindex", -1);
					// If the column for the current direction lies outside the first data row,
					// nothing is read. Directions 6, 4 and 3 use the debt column, 5 uses the
					// short-sale amount, and 1 and 2 use the usable amount.
					if((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (nFzzjeIndex<0 || nFzzjeIndex >= pDealData[1].length))
					{
					}
					else if(m_nDirection == 5 && (nDebitAmountIndex<0 || nDebitAmountIndex >= pDealData[1].length))
					{
					}
					else if(m_nDirection == 1 && (nUsableIndex < 0 || nUsableIndex >= pDealData[1].length))
					{
					}
					else{
						// The loop does not stop at a match, so the last row with the current code
						// wins.
						for (int i=1; i< pDealData.length; i++) {
							pTempData = pDealData[i];
							if(pTempData[nStockCode].equals(m_sStockCode)){
								if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3){
									m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
								}else if (m_nDirection == 5){
									m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
								}else if (m_nDirection == 1 || m_nDirection == 2){
									m_sStrMoneyTextValue = pTempData[nUsableIndex];
								}	
							}			
						}
					}
				}
			}
		}
		return true;
	}

	protected boolean getRZRQ_InquireFinanceSituationAction(Req j) throws Exception
	{
		return true;
	}
}
