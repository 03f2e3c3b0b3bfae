package com.zalravel.android.simple.layout.hkstocktong;

import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

import java.lang.reflect.Array;
import java.util.Calendar;

public class HKJYBuyOrSell extends JYBuyOrSell
{
	protected byte m_byteStockType;

	/**
	 * 委托数量换算倍率
	 */

	protected String BuyRate = "1";
	/**
	 * Holds the sell unit after action 5101.
	 */
	protected String BuyUnit = "1000";
	/**
	 * Rows of five ints built from the server grid.
	 */
	protected int[][] nPriceLevel;
	
    protected long[] NewHqData;
    protected int m_nPointSize;
    
    protected TextView m_txtCountAdd;		//数量加减
    protected TextView m_txtCountSub;

	/**
	 * Builds the quote table (five levels, plus levels six to ten when NewHqData10 is given and
	 * Ggt_Rights is "1") and its colours from the current quote.
	 */
	public synchronized void initLonNow2013(long[] NewHqData10)
    {
        // A price already set or typed by the user is kept; market data fills it only when both
        // are empty.
        if(Pub.IsStringEmpty(m_Price))
        {
        	if (m_priceEditText.getText() != null)
        	{
        		m_Price = m_priceEditText.getText().toString();
        	}
        }
        if(Pub.IsStringEmpty(m_Price))
        {
        	// The default price reads the field NewHqData, not the parameter: the first bid on
        	// page 16011, otherwise the first ask.
        	m_Price = Pub
        			              .ToFloatString((pageInfo.m_nPageType == 16011)?NewHqData[7]:NewHqData[13], false, true, m_nPointSize,m_byteStockType);
        }
        // 各字段以 '|' 连接，之后按下标通过 getVol 取出
        String m_sVol = Long.toString(NewHqData[5]) + "|";
        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_byteStockType) + "|";
        m_sVol = m_sVol + Long.toString(NewHqData[8]) + "|";
        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_byteStockType) + "|";
        m_sVol = m_sVol + Long.toString(NewHqData[14]) + "|";
        // Both branches must append exactly 21 fields (indexes 5 to 25), so the ten-level fields
        // added next always begin at index 26 and the getVol indexes below stay aligned.
        if(!"1".equals(record.Ggt_Rights) || NewHqData10==null)
        {
        	m_sVol = m_sVol + "||||||||||";
            m_sVol = m_sVol + "||||||||||";
            m_sVol = m_sVol + "|";
        }else
        {
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[10]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[12]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[20]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[22]) + "|";
	
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[16]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[18]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[24]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[26]) + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + "|";
        }
        // Each branch appends 20 fields (indexes 26 to 45): ten bid price and volume pairs from
        // NewHqData10[0..9], then ten ask pairs from NewHqData10[10..19].
        if(!"1".equals(record.Ggt_Rights) || NewHqData10==null)
        {
        	 m_sVol = m_sVol + "||||||||||";
             m_sVol = m_sVol + "||||||||||";
        }else
        {
	        int index =0;
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
        }        
        
        // Index map: 0 total volume, 1 to 4 first bid and ask price and volume, 5 previous close,
        // 8 to 15 bids two to five, 16 to 23 asks two to five, 26 to 35 bids six to ten, 36 to 45
        // asks six to ten; 6, 7, 24 and 25 are appended empty.
        String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
        this.m_sStockCurCount = getVol(SelOrVol, 0);
        this.m_sYesStockPrice = getVol(SelOrVol, 5); // 昨收

        this.PriceVol = new String[][]
        {{"最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "十档", NewHqData10==null?"0":"1"+"" }, 
		{"涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)}, 
		{"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3),	getVol(SelOrVol, 4)}, 
		{"买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17)}, 
		{"买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19)}, 
		{"买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21)}, 
		{"买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23)}, 
		// 六至十档
		{"买六", getVol(SelOrVol, 26), getVol(SelOrVol, 27), "卖六", getVol(SelOrVol, 36), getVol(SelOrVol, 37)}, 
		{"买七", getVol(SelOrVol, 28), getVol(SelOrVol, 29), "卖七", getVol(SelOrVol, 38), getVol(SelOrVol, 39)}, 
		{"买八", getVol(SelOrVol, 30), getVol(SelOrVol, 31), "卖八", getVol(SelOrVol, 40), getVol(SelOrVol, 41)}, 
		{"买九", getVol(SelOrVol, 32), getVol(SelOrVol, 33), "卖九", getVol(SelOrVol, 42), getVol(SelOrVol, 43)}, 
		{"买十", getVol(SelOrVol, 34), getVol(SelOrVol, 35), "卖十", getVol(SelOrVol, 44), getVol(SelOrVol, 45)}};

		int m = 0;
		try {
			int ys = Pub.parseInt(getValue(m_sYesStockPrice));
			this.PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice, ys),
							Pub.fontColor, getColor(m_sStockCurPrice, ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 6), ys),
							Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 3), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 16), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 18), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 20), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 22), ys), Pub.LableColor },
					// 六至十档
					{ Pub.fontColor, getColor(getVol(SelOrVol, 26), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 36), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 28), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 38), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 30), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 40), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 32), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 42), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 34), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 44), ys), Pub.LableColor } };
		} catch (Exception e) {
			// Resets colours in place, so PriceVolColor must already hold an array at least
			// PriceVol's size, as InitHq allocates (12 by 6).
			for (; m < PriceVol.length; m++)
				for (int n = 0; n < PriceVol[m].length; n++) {
					PriceVolColor[m][n] = Pub.fontColor;
				}
		}
    }

	@Override
	public void InitHq()
	{
		this.PriceVol = new String[][]
		{{"最新", "", "涨幅", "", "现量",""}, 
		{"涨停", "", "跌停", "", "总量", ""}, 
		{"买一", "", "", "卖一", "", ""}, 
		{"买二", "", "", "卖二", "", ""}, 
		{"买三", "", "", "卖三", "", ""}, 
		{"买四", "", "", "卖四", "", ""}, 
		{"买五", "", "", "卖五", "", ""}, 
		{"买六", "", "", "卖六", "", ""}, 
		{"买七", "", "", "卖七", "", ""}, 
		{"买八", "", "", "卖八", "", ""}, 
		{"买九", "", "", "卖九", "", ""}, 
		{"买十", "", "", "卖十", "", ""}};
	
		// Every row has six columns, so row 0 gives the width for all rows.
		int[] is = new int[] { PriceVol.length, PriceVol[0].length };
		this.PriceVolColor = (int[][]) Array.newInstance(int.class, is);
	
		for (int m = 0; m < PriceVol.length; m++)
			for (int n = 0; n < PriceVol[m].length; n++) {
				PriceVolColor[m][n] = Pub.fontColor;
			}
		// These IDs blank the "现量" label and its value.
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	
	
	int nHour;
	int nMin;
	boolean m_bWeiTuoTypeJingJia = false;
	protected void dealWeiTuoTypeByNowTime(String currentTime)
	{
		if(Pub.IsStringEmpty(currentTime))
		{
			Calendar now = Calendar.getInstance();
			int nHour = now.get(Calendar.HOUR_OF_DAY);
			int nMin = now.get(Calendar.MINUTE);
			
			// Builds a zero-padded "HH:mm", e.g. 9:05 becomes "09:05".
			currentTime = (nHour<10?"0":"")+nHour+":";
			currentTime+= (nMin<10?"0":"")+nMin;
		}
		// Expects "HH:mm"; hours come from characters 0-1 and minutes from 3-4.
		if(!Pub.IsStringEmpty(currentTime) && currentTime.length() >= 5 && nHour == 0 && nMin == 0)
		{
			int nHour = Pub.parseInt(currentTime.substring(0,2));
			int nMin  = Pub.parseInt(currentTime.substring(3,5));
			// Bidding mode applies before 09:30 or after 16:00, e.g. "09:15" gives 555 < 570, so
			// true; "16:00" gives 960, not above 960, so false.
			m_bWeiTuoTypeJingJia = (nHour*60+nMin < 9*60+30) || (nHour*60+nMin > 16 * 60);
			m_nSelectIndex2 = m_bWeiTuoTypeJingJia?1:0;
		}
	}
	/**
	 * 根据服务器返回的价格档位值来修改现在下的单子是竟价单还是限价单
	 */
	protected void dealWeiTuoTypeByPriceLevels(int nPriceLevels)
	{
		// Only level 1 selects a bidding order (index 1); any other value selects a limit order
		// (index 0).
		switch(nPriceLevels)
		{
		case 1:
			m_bWeiTuoTypeJingJia = true;
			m_nSelectIndex2 = 1;
			break;
		default:
			m_bWeiTuoTypeJingJia = false;
			m_nSelectIndex2 = 0;
			break;
		}
	}
	
	
	protected boolean getHKQueryBuyStockInfo(Req req) throws Exception
	{
		m_WTACCOUNTTYPE = req.Ans.GetString("WTACCOUNTTYPE");
		m_CurrAccount = req.Ans.GetString("WTACCOUNT");
		// Buy (5100) and sell (5101) both store into BuyRate and BuyUnit; other actions keep
		// earlier values, and a missing MaxQty gives "0".
		switch (req.action) 
		{
			case 5100:
				BuyRate = req.Ans.GetString("BuyRate","1");
				BuyUnit = req.Ans.GetString("BuyUnit","1000");   
				n_sMaxCount = req.Ans.GetString("MaxQty", "0");
				break;
			case 5101:
				BuyRate = req.Ans.GetString("SellRate","1");
				BuyUnit = req.Ans.GetString("SellUnit","1000");
				n_sMaxCount = req.Ans.GetString("MaxQty", "0");
				break;
			default:
				break;
		}
		// The step of the quantity add and subtract buttons equals the trading unit, e.g. "1000"
		// gives 1000.
		m_nAddCountOnce = Pub.parseInt(BuyUnit);
		m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		
		if (m_aAccountList != null ) {
			for(int i =0;i<m_aAccountList.length;i++){
	
				// Account type is compared ignoring case, account number exactly; only the first
				// match receives the max quantity in column 2 and becomes selected.
				if ((m_aAccountList[i][1].toLowerCase()).equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase()) && m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
					m_aAccountList[i][2] = "" + n_sMaxCount;
					m_nSelectIndex1 = i;
					break;
				}
			}
		}
		if (pageInfo.m_nPageType == 16010 ||
			pageInfo.m_nPageType == 16011) {
			String currentTime = req.Ans.GetString("currentTime");
			dealWeiTuoTypeByNowTime(currentTime);
			
			//根据服务器返回的价格档位值来修改现在下的单子是竟价单还是限价单
			int nPriceLevels = req.Ans.GetInt("PRICELEVELS",-1);
			// -1 means the field is absent; when present it runs after the time check and
			// overrides it.
			if(nPriceLevels > -1)
				dealWeiTuoTypeByPriceLevels(nPriceLevels);
		}
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{
			// Rows are counted by carriage returns (char 13).
			int row= Req.CharCount(tempString, 13);
			
			String[][] pPriceLevel =Req.parseDealInfo(tempString, row);
			// With no parsable grid, a single default level is used.
			if (pPriceLevel == null || pPriceLevel.length <= 0 || pPriceLevel[0].length <= 0) {
				nPriceLevel =new int[1][5];
				nPriceLevel[0][0] = 2;
				nPriceLevel[0][1] = 10;
				nPriceLevel[0][2] = 100;
				nPriceLevel[0][3] = 1;
				nPriceLevel[0][4] = 3;
			} else {
				// Row 0 is a header and is skipped, so a grid holding only a header yields an
				// empty table rather than the default.
				int[] is = new int[] {pPriceLevel.length-1,5};
				nPriceLevel = (int[][])Array.newInstance(int.class, is);
				// If the header has fewer than four columns, every row stays zero.
				if (pPriceLevel != null && pPriceLevel[0].length >= 4)
				{
					String[] pPriceLevelMid = null;
					for(int i=1;i<pPriceLevel.length;i++)
					{
						// For these IDs the source columns are shifted: column 0, then 2 to 4,
						// skipping column 1.
						if(Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2000)
						{
							pPriceLevelMid = pPriceLevel[i];
							nPriceLevel[i-1][0] =Pub.parseInt(pPriceLevelMid[0]);
							nPriceLevel[i-1][1] =Pub.parseInt(pPriceLevelMid[2].replace(".", ""));
							nPriceLevel[i-1][2] =Pub.parseInt(pPriceLevelMid[3].replace(".", ""));
							nPriceLevel[i-1][3] =Pub.parseInt(pPriceLevelMid[4].replace(".", ""));
							// Column 4 holds the decimal places of the first price, e.g. "0.010"
							// is stored as 10 with 3 decimals.
							nPriceLevel[i-1][4] = pPriceLevelMid[2].length()-(pPriceLevelMid[2].indexOf(".")+1);
						}
						else
						{
							nPriceLevel[i-1][0] =Pub.parseInt(pPriceLevel[i][0]);
							nPriceLevel[i-1][1] =Pub.parseInt(pPriceLevel[i][1].replace(".", ""));
							nPriceLevel[i-1][2] =Pub.parseInt(pPriceLevel[i][2].replace(".", ""));
							nPriceLevel[i-1][3] =Pub.parseInt(pPriceLevel[i][3].replace(".", ""));
							nPriceLevel[i-1][4] = pPriceLevel[i][1].length()-(pPriceLevel[i][1].indexOf(".")+1);
						}
					}
				}
			}
			// 界面初始化
			m_Volume = m_countEditText.getText().toString();
			m_SuccStockCode = m_StockCode;
			
			// Views are updated only on the UI thread.
			Rc.m_pActivity.runOnUiThread( new Runnable() {
				@Override
				public void run() 
				{
					// Page 16016 shows no order-type text.
					if(pageInfo.m_nPageType != 16016)
					m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
					setCountTextView(formatDanWei(n_sMaxCount,2), "getHKQueryBuyStockInfo,n_sMaxCount="+n_sMaxCount);
					if (m_priceEditText.getText() != null)
					{
						m_Price = m_priceEditText.getText().toString();					
						m_txtCountSub.setText(""+m_nAddCountOnce);			
						m_txtCountAdd.setText(""+m_nAddCountOnce);
						
						doInitUpDownPrice(m_Price);
					}
				}
			});
		}
		return true;
	}
	
}
