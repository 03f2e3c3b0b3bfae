package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.view.View;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;

import java.util.ArrayList;

//融资融卷
public class TztTradeRZRQBase extends LayoutBase implements  TradeInterface {

    protected int m_nDirection;							//交易方向
    /**
     * Index into Pub.g_lMulti used by the price step buttons.
     */
    protected int dotValid;

    protected String m_sVolume;        //委托数量

    protected String m_sStrMoneyTextValue;               //输入资金数据
    protected int m_nStockCodeIndex;                        //可买或可卖股票代码索引
    protected int m_nStockNameIndex;
    protected String m_sStockCode;		//股票代码

    protected String[][] lsFuZaiDetail;            //负债信息2
    protected int m_nHKKYindex;							//可用列位置
    protected tztEditText mCountEditText;			//委托数量
    protected tztEditText mPriceEditText;					//委托价格
    protected ArrayList<String[]> lsLiuShuiHao;//还款流水号
    protected int m_nLiuShuiHaoIndex;
    protected int m_nShangQianIndex;
    protected int m_nLshStockCodeIndex;
    protected int m_nLshStockNameIndex;
    protected String m_nYingHuanShuLiang;
    protected int m_nDebitAmountIndex;
    protected int m_nKYindex;
    /**
     * Copied into the count field when the linked TextView is tapped.
     */
    protected String n_sMaxCount;//页面可买或者可卖的最大量

    protected boolean getRzrq_InquireDealBalance(Req req)throws Exception
    {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		
        if (nMaxCount > 0)
        {
            String tempString = req.Ans.GetString("Grid");
            if (tempString == null)
    			return true;

            // Rows are counted by carriage returns. One more row than MaxCount means the grid
            // starts with a title row that the loops must skip.
            int nRowCount = Req.CharCount(tempString, 13 );
            boolean bHasTitle;
            if (nRowCount == nMaxCount+1) {
                bHasTitle = true;
            }
            else {
                bHasTitle = false;
            }

            // MaxCount+1 rows are parsed so that a leading title row does not push out the last
            // data row.
            String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount+1) ;
            if (pDealData == null || (bHasTitle && pDealData.length <=1))
    			return true;

    		
			int nFzzjeIndex = req.Ans.GetInt("fzzjeindex",-1);
			int nDebitAmountIndex = req.Ans.GetInt("debitamountindex",-1);
             int nUsableIndex;//可用指数
             if(Rc.cfg.m_nGuiTaiType == 0 && req.action == 406)
             {
                 // The AssureEnbuyBalance key takes priority here. If it is missing, the
                 // usableindex value is used, then -1.
                 nUsableIndex = req.Ans.GetInt("AssureEnbuyBalance",req.Ans.GetInt("usableindex",-1));
             }else
             {
                 nUsableIndex = req.Ans.GetInt("usableindex",-1);
             }
			boolean bXbsc =
			(Rc.cfg.QuanShangID == 2100
    				|| Rc.cfg.QuanShangID == 2101
    				|| Rc.cfg.QuanShangID == 3300
    				|| Rc.cfg.QuanShangID == 2000
    				|| Rc.cfg.QuanShangID == 4400
                    || ((m_nDirection != 5&&Rc.cfg.QuanShangID == 2700)))?true:false;
			int nCreditBalanceIndex = req.Ans.GetInt("CreditBalanceIndex",-1);

    		if (m_nDirection == 4)
    		{ // 担保卖出
    			if(bXbsc)
    			{
    				nFzzjeIndex = nCreditBalanceIndex;
    			}
    			else if(Rc.cfg.QuanShangID == 4000)
    			{
    				nFzzjeIndex = req.Ans.GetInt("slo_enable_quota",-1);
    			}
    		}
    		else if (m_nDirection == 3)
    		{ // 融券卖出
    			if(bXbsc)
    			{
    				nFzzjeIndex = nCreditBalanceIndex;
    			}else if(Rc.cfg.QuanShangID == 4000)
    			{
    				nFzzjeIndex = req.Ans.GetInt("fin_enable_quota",-1);
    			}
    		}else if (m_nDirection == 6|| m_nDirection == 5)
    		{// 直接还款 或 担保品卖出
    		    // For these settings, CurrentFZIndex is preferred and FZJEINDEX is the fallback.
    		    if(Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000)
    		    {
    				nFzzjeIndex = req.Ans.GetInt("CurrentFZIndex",-1);
    				if (nFzzjeIndex < 0)
    					nFzzjeIndex = req.Ans.GetInt("FZJEINDEX",-1);
    		    }
    		}

			boolean bShowFuZhai =
    			(Rc.cfg.QuanShangID == 1500
    			|| Rc.cfg.QuanShangID == 1502
    			|| bXbsc )?true:false;
			int nStockCodeIndex = req.Ans.GetInt("StockIndex",-1);
			if (nStockCodeIndex < 0)
			{
				nStockCodeIndex = req.Ans.GetInt("StockCodeIndex",-1);

			}
			// Under these settings, a sale of collateral without a debit column uses the stock
			// quantity column.
			if (m_nDirection == 5 && nDebitAmountIndex < 0 && (Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602))
			{
				nDebitAmountIndex = req.Ans.GetInt("StockNumIndex",-1);
			}
    		// Column indexes are checked only against the first data row. If one is missing or out
    		// of range, the method returns and the money text keeps its earlier value.
    		if ((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) &&
    			(nFzzjeIndex < 0 || nFzzjeIndex >= pDealData[bHasTitle?1:0].length))
    		{
    			return true;
    		}
    		// 担保品卖出 融券卖出用负债金额 直接还款用
    		else if (m_nDirection == 5 &&
    			((bShowFuZhai && (nFzzjeIndex < 0 || nFzzjeIndex >= pDealData[bHasTitle?1:0].length))||
    			(!bShowFuZhai &&  (nDebitAmountIndex < 0 || nDebitAmountIndex >= pDealData[bHasTitle?1:0].length) )))
    		{
    			return true;
    		}
    		else if (m_nDirection == 1 &&
        			(nUsableIndex < 0 || nUsableIndex >= pDealData[bHasTitle?1:0].length))
    		{
    			return true;
    		}

            // Reset before the scan so the field shows "--" when no row matches m_sStockCode. Rows
            // are not searched past a match, so the last matching row wins.
            m_sStrMoneyTextValue = "--";
            for (int i=(bHasTitle?1:0) ; i<pDealData.length ; i++)
            {
    			String[] pTempData = pDealData[i];
                // When the code column is known, only rows for the current stock count. A null
                // m_sStockCode or a row shorter than the index throws, and that row is skipped.
                if (nStockCodeIndex >= 0)
                {
                	try
                	{
                        if (!m_sStockCode.equals(pTempData[nStockCodeIndex] )) {
                            continue;
                        }
                	}
                	catch(Exception e)
                	{
                		continue;
                	}
                }

                if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) // 直接还款 or 担保卖出 融券卖出 用负债金额
                {
                    if (nFzzjeIndex >= 0 && nFzzjeIndex < pTempData.length)
                    {
                        m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                    }
                }
                else if (m_nDirection == 5) // 担保品卖出时 判断是否强行划转 如果是显示可卖出强行划转的最大量此时负债金额 不是就显示可卖股票
            	{
                	if(bShowFuZhai) // 如果是负债为正数时反向还款判断 否则取欠负债金额
                	{// 取负债金额值
                		m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                	}else
                	{
                		m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                	}



        			// For these settings, the first matching row with a usable debit column ends
        			// the whole method right after formatting.
        			if (nStockCodeIndex >= 0 && (Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602)
        					&& pTempData[nStockCodeIndex].equals(m_sStockCode))
        			{
        				if (nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
                        {
        					m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
        					m_sStrMoneyTextValue=getFormatString(m_sStrMoneyTextValue,2);
        					return true;
                        }
        			}
                	// Column 0 is not accepted here. With a valid debit column, the liability
                	// column, when present, takes priority.
                	if(nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
                	{
                        if (nFzzjeIndex >0 && nFzzjeIndex < pTempData.length) {
                            m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                        }
                	}else if(nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
					{
						m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                    }
            	}else if (m_nDirection == 1 || m_nDirection == 2) // 担保买入和普通买入用可用金额
                {
                    if (nUsableIndex > 0 && nUsableIndex < pTempData.length)
                    {
                        m_sStrMoneyTextValue = pTempData[nUsableIndex];
                    }
                }

            	// Truncates to two decimals, for example "1234.5678" becomes "1234.56".
            	m_sStrMoneyTextValue=getFormatString(m_sStrMoneyTextValue,2);

            }

        }
        return true;
    }

    protected boolean getRzrq_InquireDealBalance_CanDialog(Req req)throws Exception

    {
		// No rows shows the "查无记录!" dialog and leaves the earlier grid in place.
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        if (d.m_nMaxCount <= 0)
        {
        	startDialog(941, "", "查无记录!", 3);
        	return true;
        }
        
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;
        
        String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount) ;
        d.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
        // Row 0 is the title. Only data rows are kept in d.m_pDwRect.
        System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length-1);

        int nRet = 0;
        if (Rc.cfg.QuanShangID == 3200 && d.m_nPageType == 4005 && req.action == 408)
        {
        	nRet = (d.m_pDwRect == null || d.m_pDwRect.length <= 0) ? 0 : 1;
        }
        else
        {
        	nRet = (d.m_pDwRect == null || d.m_pDwRect.length < 1) ? 0 : 1;
        }
        
        if(nRet == 0)
			return true;

        // CurrDebitAmountIndex is used only when debitamountindex is absent.
        m_nDebitAmountIndex = req.Ans.GetInt("debitamountindex",-1);
		if (m_nDebitAmountIndex < 0)
		{
			m_nDebitAmountIndex = req.Ans.GetInt("CurrDebitAmountIndex",-1);
		}
        m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
        m_nStockNameIndex = req.Ans.GetInt("stockname",-1);
        if (m_nStockNameIndex == -1)
    		m_nStockNameIndex = req.Ans.GetInt("stocknameindex",-1);

        if (m_nDirection == 5 && m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= d.m_pDwRect[0].length)
        {
        }

        return true;
    }
    /*
     * 取规定的 nPointSize 位小数点
     */
    public String getFormatString(String Str,int nPointSize)
    {
    	// Cuts extra decimals without rounding: "12.345" with 2 becomes "12.34". "12.3", strings
    	// without a dot, strings starting with a dot, and empty strings come back unchanged.
    	if (!Pub.IsStringEmpty(Str))
    	{
            int nPos = Str.indexOf(".");
            if (nPos > 0)
            {
            	if (Str.length() > nPos+nPointSize)
            	{
            		Str = Str.substring(0, nPos+nPointSize+1);
            	}
            }
    	}
    	return Str;
    }

    /*
	 * 查询结果存入列表并记录相关列索引
	 */
    protected boolean getRZRQ_InquireDealEXAction(Req req)throws Exception
    {
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount) ;
        
        d.m_pDwRect = null;
        // A removed row is marked by storing its own row index. The loop starts at 1 and row 0 is
        // the title, so any nonzero entry means removed.
        int nEqu[] = new int[tempArray.length];
        int nEquCount = 0;
        if(Rc.cfg.m_nGuiTaiType == 2 && d.m_nPageType == 4004)
        {
        	int nKeRong = req.Ans.GetInt("DRKRCountIndex",-1);
        	if (nKeRong >= 0)
        	{
        		for (int i=1; i<tempArray.length; i++)
        		{
        			if (Pub.parseInt(tempArray[i][nKeRong]) <= 0)
        			{// 剔除数据
        				nEqu[i] = i;
        				nEquCount ++;
        			}
        		}
        	}
        }
        
        if (nEquCount > 0)
        {
        	int nEquIndex = 0;
        	// Size is the data rows minus the removed ones. For example, 1 title, 5 rows and 2
        	// removed gives 3 slots.
        	d.m_pDwRect = new String[tempArray.length-nEquCount-1][];
        	for (int i=1; i<tempArray.length; i++)
        	{
        		if (nEqu[i] != 0)
        		{
        			nEquIndex ++;
        			continue;
        		}
        		
        		// nEquIndex counts the rows removed so far, so kept rows are packed with no gaps.
        		d.m_pDwRect[i-nEquIndex-1] = tempArray[i];
        	}
        }
        else
        {
            try{
                d.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
                System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length-1);
            }catch (Exception e){
                    //获得标题行为空时发生错误
                d.m_pDwRect = tempArray;
            }
        }
            // Lookup failures are ignored. Fields set before the failure keep their new values,
            // and the rest keep their old ones.
            try
            {
               m_nKYindex = req.Ans.GetInt("kyindex",-1);
               m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
               m_nStockNameIndex = req.Ans.GetInt("stockname",-1);
               if (m_nStockNameIndex == -1)
	           		m_nStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
               if (m_nStockCodeIndex == -1)
	           		m_nStockCodeIndex = req.Ans.GetInt("stockindex",-1);
            }catch(Exception e)
            {
            }
        
        return true;
    }
    
	/*
	 * 合约查询详细--还款(直接还款和担保品卖出还款)
	 */
    protected boolean getRZRQ_InquireDealEXAction418(Req req)throws Exception
    {
    	int nMaxCount = req.Ans.GetInt("MaxCount");
    	
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, nMaxCount) ;
        
        lsFuZaiDetail = null;
        int nEqu[] = new int[tempArray.length];
        int nEquCount = 0;
        if(Rc.cfg.m_nGuiTaiType == 2 && d.m_nPageType == 4004)
        {
            int nKeRong = req.Ans.GetInt("DRKRCountIndex",-1);
            if (nKeRong >= 0)
            {
                for (int i=1; i<tempArray.length; i++)
                {
                    if (Pub.parseInt(tempArray[i][nKeRong]) <= 0)
                    {// 剔除数据
                        nEqu[i] = i;
                        nEquCount ++;
                    }
                }
            }
        }
        
        if (nEquCount > 0)
        {
        	int nEquIndex = 0;
        	// Same compaction as the deal list, written into the liability detail instead.
        	lsFuZaiDetail = new String[tempArray.length-nEquCount-1][];
        	for (int i=1; i<tempArray.length; i++)
        	{
        		if (nEqu[i] != 0)
        		{
        			nEquIndex ++;
        			continue;
        		}
        		
        		lsFuZaiDetail[i-nEquIndex-1] = tempArray[i];
        	}
        }
        else
        {
            try{
                lsFuZaiDetail = new String[tempArray.length-1][tempArray[0].length];
                System.arraycopy(tempArray, 1, lsFuZaiDetail, 0, tempArray.length-1);
            }catch (Exception e){
                //获得标题行为空时发生错误
                lsFuZaiDetail = tempArray;
            }
        }
            try
            {
               m_nHKKYindex = req.Ans.GetInt("HKKYIndex", req.Ans.GetInt("kyindex",-1));
               m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
               m_nLshStockNameIndex = req.Ans.GetInt("stockname",-1);
               if (m_nLshStockNameIndex == -1)
	           		m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
               if (m_nLshStockCodeIndex == -1)
                  m_nLshStockCodeIndex = req.Ans.GetInt("stockindex",-1);

                // The repayment columns are mirrored into the general indexes so code that reads
                // m_nStockCodeIndex sees this grid's layout.
                m_nStockCodeIndex = m_nLshStockCodeIndex;
                m_nStockNameIndex = m_nLshStockNameIndex;
               // The FZLSHIndex value is used when lshindex is absent.
               m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",req.Ans.GetInt("FZLSHIndex"));

               if (req.action == 445 )
               {
                   // Action 445 falls back to XHJEIndex. All other actions fall back to TotalSQJE.
                   m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",req.Ans.GetInt("XHJEIndex"));
               }else
               {
                   m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",req.Ans.GetInt("TotalSQJE"));
               }
               // Page 4006 shows TotalSQJE as the amount to repay. Other pages show TotalBLSL.
               if (d.m_nPageType==4006)
               {
               	m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
               }
               else
               {
            	   m_nYingHuanShuLiang = req.Ans.GetString("TotalBLSL");
               }
            }catch(Exception e)
            {
            }
        
        return true;
    }
    
	/*
	 * 直接还款--划款流水号查询
	 */
    protected boolean getRZRQ_InquireFinanceMXAction417(Req req)throws Exception
    {
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount) ;
            {
                try{
                    d.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
                    System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length-1);
                }catch (Exception e){
                    //获得标题行为空时发生错误
                    d.m_pDwRect = tempArray;
                }
            }
            try
            {
                m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",-1);
                m_nShangQianIndex = req.Ans.GetInt("SQJEIndex",-1);
                for (int i=0; i<d.m_pDwRect.length; i++)
                {
                    // Entries are appended without clearing the list first. A column index of -1
                    // throws at the first row, the exception is swallowed, and nothing is added.
                    lsLiuShuiHao.add(new String[] {d.m_pDwRect[i][m_nLiuShuiHaoIndex], d.m_pDwRect[i][m_nShangQianIndex]});
                }
            }catch(Exception e)
            {
            }

        
        return true;
    }

    //点击时将委托数量设为最大可买或可卖量
    protected void SetVolumeByTextViewClick(TextView pTextView)
    {
        pTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until a maximum has been loaded or while the count field is absent.
                String strCode = n_sMaxCount;

                if(mCountEditText == null || Pub.IsStringEmpty(strCode))
                {
                    return;
                }

                m_sVolume=strCode;
                mCountEditText.setText(strCode);
            }
        });
    }



    public void doUpPrice()
    {

        // Acts only when a stock is chosen and m_nSelectIndex7 is 0.
        if(!Pub.IsStringEmpty(m_sStockCode) && this.m_nSelectIndex7==0)
        {
            double fValue   = (double)Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);//获得当前价
            int tmpMoveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]);

            // Assumes a power-of-ten scale: 100 gives 2 decimals and 1000 gives 3.
            int tmpdotValid = (""+tmpMoveStep).length()-1;
            // The small offset keeps binary error from dropping a unit, so 10.23 at scale 100
            // gives 1023 and not 1022.
            int nowPrice=(int)(tmpMoveStep*(fValue+0.00001));

          // With scale 100 and a quotient of 1, 10.23 becomes 10.24. The step is integer division.
          nowPrice += (tmpMoveStep/Pub.g_lMulti[dotValid]) ;
            String szFormat = String.format("%%.%df",  tmpdotValid );
            //将提升幅度后的价格转换为期望格式的字符串
            String strPrice =String.format(szFormat,(float)nowPrice/tmpMoveStep);

            setPriceEditText(strPrice,"doUpPrice");

            // Runs the lose-focus handling on the new price before the layout refresh.
            this.onFocusChange(mPriceEditText, false);
            RefreshLayout();//刷新相关界面显示
        }
    }

    public void doDownPrice()
    {

        if(!Pub.IsStringEmpty(m_sStockCode) && this.m_nSelectIndex7==0)
        {
            double fValue   = (double)Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);//获得当前价
            int tmpMoveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]);

            int tmpdotValid = (""+tmpMoveStep).length()-1;
            int nowPrice=(int)(tmpMoveStep*(fValue+0.00001));

            nowPrice -= (tmpMoveStep/Pub.g_lMulti[dotValid]) ;
            // A price never goes below zero after stepping down.
            nowPrice = nowPrice<0 ? 0 : nowPrice;
            String szFormat = String.format("%%.%df",  tmpdotValid );
            //将降低幅度后的价格转换为期望格式的字符串
            String strPrice =String.format(szFormat,(float)nowPrice/tmpMoveStep);

            setPriceEditText(strPrice,"doDownPrice");

            this.onFocusChange(mPriceEditText, false);
            RefreshLayout();//刷新相关界面显示
        }
    }

    public void doUpCount()
    {
        if(!Pub.IsStringEmpty(m_sStockCode))
        {

            int counts = Pub.parseInt(mCountEditText.getText().toString());
            // A negative count is treated as 0 before adding one lot of 100, so 250 becomes 350
            // and -5 becomes 100.
            counts = (counts<0 ? 0:counts)+100;
            String strCount = String.format("%d", counts);
            // m_sVolume is kept equal to the text in the count field.
            m_sVolume = strCount;
            mCountEditText.setText(strCount);

        }

    }


}
