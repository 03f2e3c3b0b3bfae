package com.zalravel.android.simple.layout.tradelayout;

import android.util.Log;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

/**
 * Trade page that fills request fields from the selected account rows and parses query answers
 * into a quote grid of price levels and their colors.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	protected String m_NowStockCode; // 最新号码_要查询的股票代码
	protected String m_sStockName;// 返回的股票名称
	protected String m_sStockCode;// 当前的股票代码
	protected String m_sMaxCanBackValue; // 最大可还款数量
	protected String m_sStockCurCount; // 买入数量
	protected String m_sStockCurPrice; // 买入价格
	protected String m_sYesStockPrice;//昨日收盘
	protected String[][] PriceVol; // 行情档位及五档显示
	protected String[][] PriceVol6; // 行情档位显示
	protected int[][] PriceVolColor;	// 行情档位及五档显示颜色
	protected int[][] PriceVolColor6; // 行情档位显示颜色
	protected String m_sPrice;//返回价格
	protected String m_sVol;//行情及档位
	protected String m_sSumMoney; // 查询返回的可用资金 卖出庄的可用股数
	protected String m_SuccStockCode; // 当返回行情时表示行情表示哪只股票;
	protected String m_sVolume;
	protected String[][] m_aGPAccountList;
	protected String m_tmpStockCode;
	protected String[][] m_aAccountList;
    protected String n_sMaxCount;

	/**
	 * 填充担保品划转请求参数
	 * @param j
	 * @return
	 * @throws Exception
	 */
	public byte[] setTransfercollateralAction(Req j) throws Exception {
		try {
			j.addFunction();
			// Page type 1989 uses the normal account and m_aGPAccountList; every other page uses
			// the margin account and m_aAccountList.
			if(1989==pageInfo.m_nPageType){
				j.SetString("Account", Rc.curAccount.account);
			}
			else{
				j.SetString("Account", Rc.curRZRQAccount.account);
			}
			
			
			j.SetString("StockCode", this.m_sStockCode);
			if(1989==pageInfo.m_nPageType){
				j.SetString("WTAccount",m_aGPAccountList[m_nSelectIndex1][0]);
				j.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
			}
			else{
				j.SetString("WTAccount",m_aAccountList[m_nSelectIndex1][0]);
				j.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
			}
			
			// Selection index 0 sends Direction "1"; any other index sends "2".
			if (m_nSelectIndex2 == 0)
				j.SetString("Direction", "1");
			else
				j.SetString("Direction", "2");

			j.SetString("Volume", this.m_sVolume);
			
			// GuiTaiType 0 adds the fund account, a second stock account from index 3 and its user
			// code; type 2 adds that stock account and CREDITTYPE as index 2 plus one, so 0 gives
			// "1". Other types add nothing more.
			if(Rc.cfg.m_nGuiTaiType==0)
			{
				j.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.account);
				j.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				j.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
				
			}
			else if(Rc.cfg.m_nGuiTaiType==2)
			{
				j.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				j.SetString("CREDITTYPE", ""+(m_nSelectIndex2+1));
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown; the request is filled in place on j and the
			// return value is always null.
			Log.e("error", Log.getStackTraceString(e));
		}

		return null;
	}

	protected boolean getQueryBuyMaxNum(Req j)throws Exception{
		// When IsDuliHqQuanShang() is true, no quote fields are read; only queryParse and the
		// label refresh below run.
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			String tempString=j.Ans.GetString("BankVolume");
			if(tempString!=null){
				m_sSumMoney = tempString;
			}
			else{
				m_sSumMoney = "";
			}
			tempString=j.Ans.GetString("BankLsh");
			if((tempString!=null)&&(m_sSumMoney==null||(m_sSumMoney.equals(""))))
			{
				m_sSumMoney = tempString;
			}
			else{
				m_sSumMoney = "";
			}
			tempString=j.Ans.GetString("Title");
			if(tempString!=null){
				m_sStockName=tempString;
			}
			else{
				m_sStockName = "";
			}
			tempString=j.Ans.GetString("StockCode");
			if(tempString!=null){
				m_sStockCode=tempString;
			}
			
			tempString=j.Ans.GetString("ContactID");
			if(tempString!=null)
			{
				// m_sPrice is taken from ContactID only on the first answer or when the stock code
				// changed, so repeated answers for the same code keep the current m_sPrice.
				if (m_NowStockCode == null|| !m_sStockCode.equals(m_NowStockCode)) {
					m_sPrice=tempString;
				}
				m_NowStockCode = m_sStockCode;
			}
			else{
				m_NowStockCode = m_sStockCode;
			}
			
			// When this page type uses the Price field, the latest price is that field or empty;
			// otherwise it mirrors m_sPrice.
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
				 tempString=j.Ans.GetString("Price");
				if(tempString!=null)
				{
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_sStockCode;
				}
				else
				{
					m_sStockCurPrice="";
					m_NowStockCode = m_sStockCode;
				}
				
			}
	        else
	        {
	        	m_sStockCurPrice=m_sPrice;
	        }
	        
			j.Ans.GetString("Volume");	//股票当前持仓数量
			j.Ans.GetString("Amount");	//可用数量
	        tempString =j.Ans.GetString("buysell");
	        if (tempString != null) {
	        	// 其它用数据  
	        	m_SuccStockCode = m_sStockCode;
				m_sVol = tempString;
				// The buysell answer is split on '|' and read by fixed index: 0 total volume, 1-4
				// buy one and sell one price and volume, 5 previous close, 6 and 7 limit up and
				// down, 8-15 buy two to five, 16-23 sell two to five, 24 current volume, 25
				// change.
				String [] SelOrVol = Pub.StringToArray(m_sVol, '|');
				
				m_sStockCurCount = getVol(SelOrVol, 0); // 当前总量
				// Total volume is kept non-null for later display.
				if (m_sStockCurCount == null) {
					m_sStockCurCount = "";
				}
		         
		  		m_sYesStockPrice = getVol(SelOrVol, 5); // 包括上次收盘价
		  		
			     PriceVol = 
					new String[][] { 
					{ "最新",  m_sStockCurPrice,
						"涨幅",  getVol(SelOrVol, 25),
						"现量",  getVol(SelOrVol, 24) },
			        { "涨停",  getVol(SelOrVol, 6),
			          "跌停",  getVol(SelOrVol, 7), 
			          "总量",  getVol(SelOrVol, 0) },
			          { "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
							getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
			          { "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
			        		getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
			          { "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
			        		getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
			          { "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
			        	    getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
			          { "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
							getVol(SelOrVol, 22), getVol(SelOrVol, 23)} 
			         };
			     int m = 0;
					try{
						// ys is the previous close from index 5, passed through getValue and
						// parsed; every getColor call compares a field against it.
						int ys = Pub.parseInt(getValue(m_sYesStockPrice));
						if(Rc.IsGjscStyleHq())
						{
							// In this style a price cell whose color would be LableColor is shown
							// in GrayColor, and volume columns are always GrayColor.
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.GrayColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 1), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 8), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 10), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.GrayColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 12), ys), 
										Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.GrayColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 14), ys), 
										Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.GrayColor} 
								};
						}
						else if(Rc.cfg.QuanShangID == 3300)
						{
							// For broker 3300 the same LableColor substitution uses fontColor, and
							// volume columns are fontColor.
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.fontColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 1), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 8), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 10), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.fontColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 12), ys), 
										Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.fontColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 14), ys), 
										Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.fontColor} 
								};
						}
						else{
							// The default style keeps getColor results as they are and paints
							// volume columns in LableColor.
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.LableColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
										 Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
										Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys),
										Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys),
										 Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys),
									 	Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.LableColor} 
								};
						}
					}
					catch(Exception e){
						// Any exception while building colors sets every cell of the existing main
						// color grid to fontColor.
						for (m = 0; m < PriceVol.length; m++) {
							for (int n = 0; n < PriceVol[m].length; n++) {
								PriceVolColor[m][n] = Pub.fontColor;
							}
						}
					} 
					// Brokers 1600 and 1602 blank the current volume cell when field 24 is empty
					// or "--".
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						if ((getVol(SelOrVol, 24).equals(""))
								|| (getVol(SelOrVol, 24).equals("--"))) {
							PriceVol[0][4] = "";
							PriceVol[0][5] = "";
						}
					}
	              } else { 
	            	 /* 显示有效的股票，没有行情数据*/
	                    m_sStockCurCount = "";
	                    // With no quote the previous close is "0.00" and the grid is reset to
	                    // blanks.
	                    m_sYesStockPrice = "0.00";
	                    InitHq();
	              }
	         tempString=j.Ans.GetString("LEVEL2BIN");
	         if(!Pub.IsStringEmpty(tempString)){	        		 
	           	 // A '|' is prefixed so the first field lands at index 1; each row then takes four
	           	 // fields, for example row two uses 5 and 6 for the buy side and 7 and 8 for the
	           	 // sell side.
	           	 String [] SelOrVol = Pub.StringToArray("|"+tempString, '|');	         
	           	PriceVol6 = new String[][] { 
	                     { "买六", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖六",
	                   			getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
	                     { "买七", getVol(SelOrVol, 5), getVol(SelOrVol, 6), "卖七",
	                   			getVol(SelOrVol, 7), getVol(SelOrVol, 8) },
	                     { "买八", getVol(SelOrVol, 9), getVol(SelOrVol, 10), "卖八",
	                   			getVol(SelOrVol, 11), getVol(SelOrVol, 12) },
	                     { "买九", getVol(SelOrVol, 13), getVol(SelOrVol, 14), "卖九",
	                   			getVol(SelOrVol, 15), getVol(SelOrVol, 16) },
	                     { "买十", getVol(SelOrVol, 17), getVol(SelOrVol, 18), "卖十",
	                   			getVol(SelOrVol, 19), getVol(SelOrVol, 20) } 
	                   };
	           	 int m = 0;
	         	try{
	         		int ys = Pub.parseInt(getValue(m_sYesStockPrice));
	         		if(Rc.IsGjscStyleHq())
				   	{
				   		PriceVolColor6= 
				   			new int[][] { 
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),  Pub.GrayColor,
				   				Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
								Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 5), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 7), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 11), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 15), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 19), ys),  Pub.GrayColor}  
				   			};
				   	}
				   	else
				   	{
				   		PriceVolColor6= 
							new int[][] { 
							{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
									,  Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
								Pub.LableColor },
							{ Pub.fontColor,  getColor(getVol(SelOrVol, 5), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
								Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 11), ys),
								Pub.LableColor},
							{ Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 15), ys),
								Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 19), ys),
								Pub.LableColor }
							};
				    }
				}
				catch(Exception e){
					for (m = 0; m < PriceVol.length; m++) {
						for (int n = 0; n < PriceVol[m].length; n++) {
							PriceVolColor6[m][n] = Pub.fontColor;
						}
					}
				} 
	           	}
	         else{
	    		InitHq6();
	    	}
	    }
		// queryParse runs for every answer and its result is returned; labels are refreshed after
		// it so they show the parsed values.
		boolean bol = queryParse(j);
		setLableValue(true, false);
		return bol;
	}
	// 默认无行情显示;
	protected void InitHq() {
		PriceVol = 
			new String[][] { 
			{ "最新",  "",
				"涨幅",  "",
				"现量",  "" },
		     { "涨停",  "",
		         "跌停",  "", 
		          "总量",  "" },
		     { "买一", "", "", "卖一",
						"", "" },
		     { "买二", "", "", "卖二",
		       "", "" },
		     { "买三", "", "", "卖三",
		       "", "" },
		     { "买四", "", "", "卖四",
		       "", ""},
		     { "买五", "", "", "卖五",
						"", "" } 
		     };
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for (int m = 0; m < PriceVol.length; m++) {
			for (int n = 0; n < PriceVol[m].length; n++) {
				PriceVolColor[m][n] = Pub.fontColor;
			}
		}
		// Brokers 1600 and 1602 also blank the current volume cells here.
		if(Rc.cfg.QuanShangID==1600
				||Rc.cfg.QuanShangID==1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = ""; 
		}
		}
	
	/**
	 * Blank five-row grid for the extra levels, all cells in fontColor.
	 */
	protected void InitHq6() {
		PriceVol6 = new String[][] { 
                { "买一", "", "", "卖一",
						"", ""  },
                { "买二", "", "", "卖二",
						"", "" },
                { "买三", "", "", "卖三",
						"", "" },
                { "买四", "", "", "卖四",
						"", "" },
                { "买五", "", "", "卖五",
						"", "" }
         };
		PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
		for (int m = 0; m < PriceVol6.length; m++) {
			for (int n = 0; n < PriceVol6[m].length; n++) {
				PriceVolColor6[m][n] = Pub.fontColor;
			}
		}
	}
	/**
	 * 取数组中元素
	 * */
	protected String getVol(String[] aSelOrVol,int nIndex)
	{
		if(nIndex<aSelOrVol.length&&aSelOrVol!=null){
		return aSelOrVol[nIndex];
		}
		else{
			return "";
		}
		 
	}

	/**
	 * 查询结果的处理
	 * 
	 * @param j
	 *            查询结果
	 * @return
	 * @throws Exception
	 */
	public boolean queryParse(Req j) throws Exception {
		// A MaxCount of zero or less clears the maximum count and skips the grid.
		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0) {
			n_sMaxCount = "";
			return true;
		} else {
			String tempString = j.Ans.GetString("Grid");
			if(tempString!=null)
			{
				// The row count is the number of char 13 separators in Grid.
				int row = Req.CharCount(tempString, 13);
				m_aAccountList = Req.parseDealInfo(tempString,row);
				
				// With more than one row the first row is dropped, so three parsed rows leave two.
				if (row > 1) {
					String[][] tempArray = new String[m_aAccountList.length - 1][m_aAccountList[0].length];
					System.arraycopy(m_aAccountList, 1, tempArray, 0,
							m_aAccountList.length - 1);
					m_aAccountList = tempArray;

				}
				if ((Rc.cfg.m_nGuiTaiType == 0)
						|| Rc.cfg.m_nGuiTaiType == 1) {
					switch (pageInfo.m_nPageType) {
					// On pages 4002 and 4006 for brokers 1500 and 1502 the maximum count is
					// cleared and a background request 403 without retry is sent; the count is not
					// read here.
					case 4002:
					case 4006:
						if (Rc.cfg.QuanShangID == 1500
								|| Rc.cfg.QuanShangID == 1502) {
							
							m_tmpStockCode = m_sStockCode;
							this.m_nSelectIndex4 = 0;

							n_sMaxCount="";
							Req req = new Req(403, 1, this, 1);
							req.IsRetry = false;
							req.IsBg = true;
							req.sendData();
							return true;
						}
					}
				
					// The maximum count is column 2 of the selected account row; if the first row
					// has fewer than two columns the list is cleared.
					if (m_nSelectIndex1 < m_aAccountList.length) { 
						if(m_aAccountList!=null&&m_aAccountList.length>0&&m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
							n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
						}
						else{
							m_aAccountList=null;
						}
					}
				}

			}
		}

		return true;
	}
	/**
	 * Clears trade data with the answer's error number and action, then shows dialog 937 with the
	 * error message.
	 */
	protected boolean getEntrustStock(Req j) throws Exception {
		    ClearTradeData(2, j.errorNo, j.action);
		    startDialog(937,"",j.errorMsg,1);
			return true;	
	}
	/**
	 * Reads the available amount and name fields, then delegates to queryParse for the maximum
	 * count.
	 */
	protected boolean getQuerySurplusSecuritie(Req j) throws Exception{
		String tempString=j.Ans.GetString("BankVolume");
		if(tempString!=null){
			m_sSumMoney = tempString;
		}
		else{
			m_sSumMoney = "";
		}
		tempString=j.Ans.GetString("BankLsh");
		if((tempString!=null)&&(m_sSumMoney==null||(m_sSumMoney.equals(""))))
		{
			m_sSumMoney = tempString;
		}
		else{
			m_sSumMoney = "";
		}
		tempString=j.Ans.GetString("");
		if(tempString!=null){
			m_sStockName=tempString;
		}
		else{
			m_sStockName = "";
			m_sPrice="";
		}
        j.Ans.GetString("");
		tempString=j.Ans.GetString("");
		m_sMaxCanBackValue=tempString;
		return queryParse(j); 
	}
}
