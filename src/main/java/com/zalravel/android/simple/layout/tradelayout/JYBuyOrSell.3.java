package com.zalravel.android.simple.layout.tradelayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;

/**
 * Buy/sell order screen. It keeps the current stock, price step, five-level order book with its
 * colours, and the order fields typed by the user.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface 
{
	protected String m_NowStockCode = "";	//  当前行情的股票代码
									
	/**
	 * -1 gives a price step of 0.01.
	 */
	protected int dotValid = 2;					// 小数位数，行情中返回的
	protected float m_nPriceAdd = 0.01F;			// 价差+
	protected float m_fPriceSub = 0.01F;			// 价差-
	 
	protected int TransTypeIndex = -1;
	protected String m_typesoftransferValue;
	
	protected tztEditText m_countEditText;		// 委托数量输入框
	
	// 按小数点位置截取字符串
	public String getFormatString(String Str, int nPointSize)
	{
		if (!Pub.IsStringEmpty(Str))
		{
			int nPos = Str.indexOf(".");
			// Keeps nPointSize characters from the dot, so the dot counts as one of them. For
			// example "12.3456" with 2 gives "12.3". A leading dot (nPos 0) or a string with no
			// dot is returned unchanged.
			if (nPos > 0 && Str.length() > nPointSize+nPos)
				Str = Str.substring(0, nPos+nPointSize);
		}
		return Str;
	}

	protected String[][] PriceVol;	// 五档行情

	protected int[][] PriceVolColor; // 五档行情颜色


	protected String m_SuccStockCode;
	protected String[][]  m_aAccountList;

	public boolean getCodeQuery(Req j) throws Exception
	{	
		int num = j.Ans.GetInt("MaxCount");
        if (num > 0)
        {
        	TransTypeIndex = j.Ans.GetInt("TransTypeIndex", -1);
		String Tempstr = j.Ans.GetString("Grid");
		if (Tempstr != null)
		{	
			String[][] m_aAccountList = Req.parseDealInfo(Tempstr, num);
			// Row 0 bounds the column index, and the value is read from row 1 of the parsed grid.
			int nIndex = TransTypeIndex;
			if (nIndex >= 0 && nIndex < m_aAccountList[0].length)
				m_typesoftransferValue = m_aAccountList[1][nIndex];
		}
	    }
		return true;
	}
	
	/**
	 * The available amount, trimmed by getFormatString.
	 */
	protected String m_sSumMoney = "";		// 可买股数
    protected String m_sStockName = "";	//  股票名称
	protected String m_sStockCurPrice = "";	//  股票当前价格
	protected String m_sStockCurCount = "";	//  股票当前数量
	protected String m_sYesStockPrice = "";	//  昨收价
	protected String m_sVol = "";
	protected String m_StockCode="";	// 股票代码
	protected String m_StockType="";	// 股票类别
	
    // 委托价格、委托数量
    protected String m_Price = "";	//委托价格
    protected String m_Volume = "";	//委托数量
    
    protected int m_sLeadStr = -2;
    protected String m_sChiCangL = "";
	protected boolean getQueryBuyNum(Req j) throws Exception
	{

		String Tempstr = j.Ans.GetString("BankLsh");
		// Fallback order for the available amount: BankLsh, then Usable, then BankVolume. If all
		// are empty, "0" is shown.
		if (Pub.IsStringEmpty(Tempstr))
		{ // 查找银行余额，结果字段之一
			Tempstr = j.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(Tempstr))
			{ // 可用金额
				Tempstr = j.Ans.GetString("BankVolume");
			}
		}
		
		if (!Pub.IsStringEmpty(Tempstr))	
			m_sSumMoney = getFormatString(Tempstr,2);
		else
			m_sSumMoney = "0";	
		
		if (Pub.IsStringEmpty(m_sSumMoney))
		{
			Tempstr = j.Ans.GetString("BankVolume");
			if (Tempstr!= null)	
				m_sSumMoney = Tempstr;	
			else
				m_sSumMoney = "";	
		}
		boolean bol = false;
		//多线程查询行情
		if(!Rc.cfg.IsDuliHqQuanShang())
		{
			
			Tempstr = j.Ans.GetString("Title");
			if (Tempstr != null)
				m_sStockName = Tempstr;
			else
				m_sStockName = "";	
			Tempstr = j.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(Tempstr) && Pub.IsNumber(Tempstr))
			{
				dotValid = Pub.parseInt(Tempstr);
				// -1 maps to a step of 0.01; otherwise the step is 10^-dotValid. For example 3
				// gives 0.001 and 0 gives 1.
				m_nPriceAdd = (float)(dotValid==-1?0.01:Math.pow(0.1, dotValid));
				m_fPriceSub = m_nPriceAdd;
			}
			Tempstr = j.Ans.GetString("StockCode");
			if(!Pub.IsStringEmpty(Tempstr))	
				m_StockCode = Tempstr;

			Tempstr = j.Ans.GetString("ContactID");
			if (Tempstr != null)
			{
				// The price box is only overwritten when the quoted code differs from the last
				// one. That way a price the user typed survives later refreshes of the same stock.
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(Tempstr, "getQueryBuyNum.ContactID");
				}
				// This must run after the comparison above, or a changed stock would never reset
				// the price.
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_NowStockCode = m_StockCode;	// 当前行情的股票代码
			}
			
			//处理行情返回  
			if (IsDealNewPriceWithContactID(d.m_nPageType))
			{
				Tempstr = j.Ans.GetString("Price");
				if(!Pub.IsStringEmpty(Tempstr))
				{
					m_sStockCurPrice = Tempstr;
					m_NowStockCode = m_StockCode;
				}
				else
				{
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;	// 当前行情的股票代码
				}
				// Only fills the price box when it is still empty, so a typed price is never
				// replaced by the latest price.
				if (Pub.IsStringEmpty(m_Price))
				{
					setPriceValue(m_sStockCurPrice, "getQueryBuyNum.IsDealNewPriceWithContactID");
				}
			}
			else
			{
				m_sStockCurPrice = m_Price;	    //股票当前价格
			}
							
			// 买卖盘口
			Tempstr = j.Ans.GetString("buysell");
			if (!Pub.IsStringEmpty(Tempstr))
			{
				
				// A different stock resets the selected order-book row to the first one.
				if (!m_StockCode.equals(m_SuccStockCode))
				{
					m_nSelectIndex1 = 0;
				}
				
				m_SuccStockCode = m_StockCode;
				
				m_sVol = Tempstr;
				String[] SelOrVol = Pub.StringToArray(m_sVol,'|');
				m_sStockCurCount = getVol(SelOrVol, 0);	//  股票当前数量
				m_sYesStockPrice = getVol(SelOrVol, 5);		//  昨收价
				
				// Seven rows of six cells. Fields 1-4 are bid/ask one as price and volume pairs,
				// 8-15 are bids two to five, 16-23 are asks two to five, 5 is the previous close,
				// 6/7 are the limit prices, 0 is total volume, 24 is current volume and 25 is the
				// change.
				PriceVol = new String[][]{
					{"最新",m_sStockCurPrice, "涨幅",getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},				
					{"涨停",getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
					{"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
					{"买二",getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",getVol(SelOrVol, 16), getVol(SelOrVol, 17)},			
					{"买三",getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
					{"买四",getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
					{"买五",getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",getVol(SelOrVol, 22), getVol(SelOrVol, 23)},
				};
				
				try{
					// Prices are coloured against the previous close. Any parse or colour failure
					// drops to the catch, which sets every cell to the plain font colour.
					int ys = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][]{
							{Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, Pub.LableColor},				
							{Pub.fontColor, getColor(getVol(SelOrVol, 6), ys), Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.fontColor, Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 8), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 16), ys), Pub.LableColor},			
							{Pub.fontColor, getColor(getVol(SelOrVol, 10), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 18), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 12), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 20), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 14), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 22), ys), Pub.LableColor},
						};
				}catch(Exception e)
				{
					// Relies on PriceVolColor already having the same 7x6 shape as PriceVol.
					for(int i = 0; i < PriceVol.length; i++)
					{
						for(int k = 0; k < PriceVol[i].length; k++)
						{
							PriceVolColor[i][k] = Pub.fontColor;
						}
					}
				}
				if(record.IsHuaTaiStyleTrade())
				{
					// A missing or "--" current volume blanks both the label and the value cell.
					if(getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				// Without order-book data the quote fields reset and the panel is cleared.
				m_sStockCurCount = "";		//  股票当前数量
				m_sYesStockPrice = "0.00";		//  昨收价
				InitHq();
			}
			
		}	
		
		// Runs whether or not quotes are handled here, so trade fields are parsed in both
		// configurations.
		bol = queryParse(j);
		
		if(j.action == 150)
		{
			// Only action 150 carries the batch-order flag. A missing value becomes -2, the same
			// as the reset in the else branch. Non-numeric text throws out of this method.
			String strLead = j.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(strLead))
				strLead = "-2";
			
			m_sLeadStr = Integer.parseInt(strLead);		// 是否允许批量下单
			m_sChiCangL = j.Ans.GetString("BankMoney");
			if (Pub.IsStringEmpty(m_sChiCangL))
				m_sChiCangL = "";
		}
		else
		{
			m_sLeadStr = -2;
			m_sChiCangL = "";
		}
		
		return bol;	
	}
	
	public boolean getQueryWeituoPrice33(Req j) throws Exception
	{	
		String Tempstr = j.Ans.GetString("StockCode");
		if(!Pub.IsStringEmpty(Tempstr))
			m_StockCode = Tempstr;
		
		Tempstr = j.Ans.GetString("Title");
		if (Tempstr != null)
			m_sStockName = Tempstr;
		else
			m_sStockName = "";
		Tempstr = j.Ans.GetString("Volume");
		if (!Pub.IsStringEmpty(Tempstr) && Pub.IsNumber(Tempstr))
		{
			dotValid = Pub.parseInt(Tempstr);
			m_nPriceAdd = (float)(dotValid==-1?0.01:Math.pow(0.1, dotValid));
			m_fPriceSub = m_nPriceAdd;
		}
		
		// Only for configuration 4400 is the Volume field passed on as a number. -1 means it is
		// absent.
		if (Rc.cfg.QuanShangID == 4400)
		{
			int Volume = j.Ans.GetInt("Volume", -1);
			SetVolume(Volume);
		}
			
		Tempstr = j.Ans.GetString("ContactID");
		if (Tempstr != null)
		{
			if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
			{
				setPriceValue(Tempstr, "getQueryWeituoPrice33.ContactID");
			}
			m_NowStockCode = m_StockCode;
		}
		else
		{
			m_NowStockCode = m_StockCode;	// 当前行情的股票代码
		}
		
		
		//处理行情返回
		if (IsDealNewPriceWithContactID(d.m_nPageType))
		{
			Tempstr = j.Ans.GetString("Price");
			if(!Pub.IsStringEmpty(Tempstr))
			{
				m_sStockCurPrice = Tempstr;
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;	// 当前行情的股票代码
			}
			
			// Background responses never write the price box.
			if (Pub.IsStringEmpty(m_Price) && !j.IsBg)
			{
				setPriceValue(m_sStockCurPrice, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}
		}
		else
		{
			m_sStockCurPrice = m_Price;		//股票当前价格
		}
						
		// 买卖盘口			
		Tempstr = j.Ans.GetString("buysell");
		// Only null is checked here, so an empty string still builds the table with every cell "".
		if (Tempstr!= null)	
		{	
			m_SuccStockCode = m_StockCode;
			
			m_sVol = Tempstr;
			String[] SelOrVol = Pub.StringToArray(m_sVol,'|');
			m_sStockCurCount = getVol(SelOrVol, 0);//股票当前数量
			m_sYesStockPrice = getVol(SelOrVol, 5);		//昨收价
			
			PriceVol = new String[][]{
				{"最新",m_sStockCurPrice, "涨幅",getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},				
				{"涨停",getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
				{"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
				{"买二",getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",getVol(SelOrVol, 16), getVol(SelOrVol, 17)},			
				{"买三",getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
				{"买四",getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
				{"买五",getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",getVol(SelOrVol, 22), getVol(SelOrVol, 23)},
			};
			
			try{
				int ys = Pub.parseInt(getValue(m_sYesStockPrice));
				// In this method the label-colour columns use the plain font colour instead.
				PriceVolColor = new int[][]{
						{Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, Pub.LableColor},				
						{Pub.fontColor, getColor(getVol(SelOrVol, 6), ys), Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.fontColor, Pub.fontColor},
						{Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.fontColor},
						{Pub.fontColor, getColor(getVol(SelOrVol, 8), ys), Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 16), ys), Pub.fontColor},			
						{Pub.fontColor, getColor(getVol(SelOrVol, 10), ys), Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 18), ys), Pub.fontColor},
						{Pub.fontColor, getColor(getVol(SelOrVol, 12), ys), Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 20), ys), Pub.fontColor},
						{Pub.fontColor, getColor(getVol(SelOrVol, 14), ys), Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 22), ys), Pub.fontColor},
					};
			}catch(Exception e)
			{
				for(int i = 0; i < PriceVol.length; i++)
				{
					for(int k = 0; k < PriceVol[i].length; k++)
					{
						PriceVolColor[i][k] = Pub.fontColor;
					}
				}
			}
			
			if(record.IsHuaTaiStyleTrade())
			{
				if(getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))
				{
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
			
		}
		else
		{
			m_sStockCurCount = "";	//股票当前数量
			m_sYesStockPrice = "0.00";
			InitHq();
		}	
		
		m_StockType = j.Ans.GetString("NewMarketNo");	// 股票类别
		// 委托价格、委托数量
		m_Volume = m_countEditText.getText().toString();
		
		// Only a foreground response sends the follow-up request, so background refreshes don't
		// start another one. Private data "1" selects 151, anything else 150, and the request is
		// tagged "33".
		if (!j.IsBg)
		{
			Req req33 = new Req("1".equals(j.m_PrivateData) ? 151 : 150, 1 , this);	
			req33.m_PrivateData = "33";
			if (req33 != null)
			{
				req33.IsBg = j.IsBg;	
				req33.sendData();
			}
		}
			
		return true;
	}
	
	/**
	 * Empty here; called with the Volume value for configuration 4400.
	 */
	public void SetVolume(int m_digit)
	{
	
	}
		
	public String getVol(String[] aSelOrVol, int nIndex)
	{
		// Indexes past the end give "", so a short quote string still fills every cell.
		return nIndex < aSelOrVol.length && aSelOrVol != null ? aSelOrVol[nIndex] : "";
	}
    
    /**
     * 行情刷新
     */
	public boolean refreshHq(Req j) throws Exception
	{
		{
			//多线程查询行情
			if(!Rc.cfg.IsDuliHqQuanShang())
			{
				String Tempstr = j.Ans.GetString("StockCode");
				if(!Pub.IsStringEmpty(Tempstr))	
					m_StockCode = Tempstr;
				Tempstr = j.Ans.GetString("ContactID");
				if (Tempstr != null)
				{
					if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
					{
						setPriceValue(Tempstr, "refreshHq.ContactID");
					}
					m_NowStockCode = m_StockCode;
				}
				else
				{
					m_NowStockCode = m_StockCode;	// 当前行情的股票代码
				}
				
				//处理行情返回
				if (IsDealNewPriceWithContactID(d.m_nPageType))
				{
					Tempstr = j.Ans.GetString("Price");
					if(!Pub.IsStringEmpty(Tempstr))
					{
						m_sStockCurPrice = Tempstr;
						m_NowStockCode = m_StockCode;
					}
					else
					{
						m_sStockCurPrice = m_Price;
						m_NowStockCode = m_StockCode;	// 当前行情的股票代码
					}
				}
				else
				{
					m_sStockCurPrice = m_Price;	//股票当前价格
				}
								
				// 买卖盘口
				Tempstr = j.Ans.GetString("buysell");
				if (!Pub.IsStringEmpty(Tempstr))
				{
					
					m_SuccStockCode = m_StockCode;
					
					m_sVol = Tempstr;
					String[] SelOrVol = Pub.StringToArray(m_sVol,'|');
					m_sStockCurCount = getVol(SelOrVol, 0);	//  股票当前数量
					m_sYesStockPrice = getVol(SelOrVol, 5);		//  昨收价
					
					PriceVol = new String[][]{
						{"最新",m_sStockCurPrice, "涨幅",getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},				
						{"涨停",getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
						{"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
						{"买二",getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",getVol(SelOrVol, 16), getVol(SelOrVol, 17)},			
						{"买三",getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
						{"买四",getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
						{"买五",getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",getVol(SelOrVol, 22), getVol(SelOrVol, 23)},
					};
					
					try{
					int ys = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][]{
							{Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, Pub.LableColor},				
							{Pub.fontColor, getColor(getVol(SelOrVol, 6), ys), Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.fontColor, Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 8), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 16), ys), Pub.LableColor},			
							{Pub.fontColor, getColor(getVol(SelOrVol, 10), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 18), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 12), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 20), ys), Pub.LableColor},
							{Pub.fontColor, getColor(getVol(SelOrVol, 14), ys), Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 22), ys), Pub.LableColor},
						};
					}catch(Exception e)
					{
						for(int i = 0; i < PriceVol.length; i++)
						{
							for(int k = 0; k < PriceVol[i].length; k++)
							{
								PriceVolColor[i][k] = Pub.fontColor;
							}
						}
					}
					if(record.IsHuaTaiStyleTrade())
					{
						if(getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))
						{
							PriceVol[0][4] = "";
							PriceVol[0][5] = "";
						}
					}
				}
				else
				{
					m_sStockCurCount = "";
					m_sYesStockPrice = "0.00";
					InitHq();
				}
				
			}	
			
		}
		queryParse(j);
		
		// The quantity is read back from the input box after every refresh, so m_Volume follows
		// what the user typed.
		m_Volume = m_countEditText.getText().toString();
		
		return true;
	}
	
}
