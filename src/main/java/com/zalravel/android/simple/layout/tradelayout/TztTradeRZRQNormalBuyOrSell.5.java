package com.zalravel.android.simple.layout.tradelayout;
import android.view.View;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;

import java.util.ArrayList;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	protected int m_nKYindex; // 可用资金索引
	protected int m_nHKKYindex; // 回款可用索引
	
	protected String[][] lsFuZaiDetail; // 负债详细信息
	protected int m_nDebitAmountIndex; // 负债索引
	
	protected int m_nStockCodeIndex;//评级股票可还代码索引
	protected int m_nStockNameIndex;//评级股票可还名称索引
	protected int m_nLshStockCodeIndex;//可还流水股票代码索引
	protected int m_nLshStockNameIndex;//可还流水股票名称索引
	protected int m_nLiuShuiHaoIndex;//流水号索引
	protected int m_nShangQianIndex;//上欠索引
	ArrayList<String[]> lsLiuShuiHao;// 流水号存储，格式：流水号，上欠金额
	protected String m_nYingHuanShuLiang;//待归还数量或待还金额
	
	protected tztEditText mCountEditText; // 数量输入框
	protected tztEditText mPriceEditText; // 价格输入框
	protected String m_sVolume; // 委托数量
	protected int moveStep; // 价格最小变动单位的倒数
	protected int dotValid; // 价格小数位数
	
	// 获取可用资金
	protected String         m_sStrMoneyTextValue; // 可用资金/担保物价值;
	protected String         m_sStockCode;
	protected int 		  	  m_nDirection; // 委托方向
	/**
	 * 从query的信息中.算出来当前可用资金
	 * @param j
	 * @throws Exception 
	 */
	protected boolean getRzrq_InquireDealBalance(Req j ) throws Exception
	{
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount>0)
		{
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				boolean bHasTitle = false;
				// 行数比总数多一行时，首行为标题
				int nRowCount = Req.CharCount(tempString, 13);
				if(nRowCount==(nMaxCount+1))
				{
					bHasTitle = true;
				}
				
				// Parses MaxCount+1 rows so that a title row, if present, does not push out the
				// last data row.
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
				if (pDealData != null && !(bHasTitle && pDealData.length <= 1))
				{
					int nFzzjeIndex = j.Ans.GetInt("fzzjeindex",-1); // 可融资金额索引
					int nDebitAmountIndex = j.Ans.GetInt("debitamountindex",-1);
					int nUsableIndex = j.Ans.GetInt("usableindex",-1); //可用金额

					int nCreditBalanceIndex = -1;//可融资金额索引
					boolean bXbsc = false;
					if(Rc.cfg.QuanShangID==2100||
							Rc.cfg.QuanShangID==2101||
							Rc.cfg.QuanShangID==3300){
						bXbsc = true;
					}
					nCreditBalanceIndex = j.Ans.GetInt("CreditBalanceIndex",-1); //可融资金额索引
					// For brokers 2100, 2101 and 3300 in directions 3 and 4, the amount column
					// comes from CreditBalanceIndex rather than fzzjeindex.
					if ((m_nDirection == 4 ||  m_nDirection == 3) && (bXbsc)){
						nFzzjeIndex = nCreditBalanceIndex;
					}

					//取当前负债索引
					if((m_nDirection == 6 ||  m_nDirection == 5) && (Rc.cfg.QuanShangID==3300)){
						nFzzjeIndex = j.Ans.GetInt("CurrentFZIndex",-1);
					}
					boolean bShowFuZhai = false;
					if((Rc.cfg.QuanShangID==1500) || (Rc.cfg.QuanShangID==1502) || bXbsc)
					{
						bShowFuZhai = true;
					}

					//取得我们的证券代码在哪个位置，有时候查询的时候来了多个证券，我们要在其中取出来当前的证券对应的charindex
					int nStockCodeIndex = j.Ans.GetInt("StockIndex", -1);
					//取证券负债数量索引
					if((m_nDirection == 5) && (nDebitAmountIndex<0)){
						// bXbsc is reused here with a new meaning. bShowFuZhai was already
						// computed from the old value, so changing it now does not affect
						// bShowFuZhai.
						bXbsc = false;
						if((Rc.cfg.QuanShangID==1600)||
								(Rc.cfg.QuanShangID==1602))
						{
							bXbsc = true;
						}
						if(bXbsc){
							nDebitAmountIndex = j.Ans.GetInt("StockNumIndex",-1);
						}
					}
					// The four early returns run before the "--" reset, so an unusable index
					// leaves m_sStrMoneyTextValue as it was, not "--". Each index is checked
					// against the first data row only (row 1 when a title row exists), and still
					// returns true.
					if(((m_nDirection == 6) || (m_nDirection == 4) || (m_nDirection == 3)) && (nFzzjeIndex<0 || nFzzjeIndex>= pDealData[bHasTitle? 1: 0].length ))
					{
						return true;
					}
					if((m_nDirection == 5) && (bShowFuZhai) && (nFzzjeIndex<0 || nFzzjeIndex>= pDealData[bHasTitle? 1: 0].length))  
					{
						return true;
					}
					if((m_nDirection == 5) && (!bShowFuZhai) && (nDebitAmountIndex<0 || nDebitAmountIndex>= pDealData[bHasTitle? 1: 0].length)) 
					{
						return true;
					}
					if((m_nDirection == 1) && (nUsableIndex<0 || nUsableIndex>= pDealData[bHasTitle? 1: 0].length))
					{
						return true;
					}

					// Stays "--" when no row matches m_sStockCode, because skipped rows never
					// reach the formatting at the end of the loop.
					m_sStrMoneyTextValue = "--";
					int i = bHasTitle? 1:0;
					// Every matching row overwrites the value, so the last matching row wins. The
					// one exception is the early return in the direction 5 branch for brokers
					// 1600/1602.
					for (; i < pDealData.length; i++)
					{
						String[] pTempData = pDealData[i];
						// Filters by stock code only when the index is above 0. A row too short to
						// hold the code cell is skipped through the caught exception.
						if (nStockCodeIndex>0){
							try {
								if(!m_sStockCode.equals(pTempData[nStockCodeIndex])){
									continue;
								}
							} catch (Exception e) {								
								continue;
							}	
						}
						if((m_nDirection == 6) || (m_nDirection == 4) || (m_nDirection == 3))
						{
							if(nFzzjeIndex>0 && nFzzjeIndex < pTempData.length)
							{
								m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
							}
						}
						else if(m_nDirection == 5)
						{
							if(bShowFuZhai)
							{
								m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
							}
							else
							{
								m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
							}
							// Brokers 1600/1602 return the debit quantity of the row whose code
							// matches.
							if(nStockCodeIndex>=0){
								boolean bGetZq = false;
								if((Rc.cfg.QuanShangID==1600)||
										(Rc.cfg.QuanShangID==1602))
								{
									bGetZq = true;
								}
								if (bGetZq) {
									if (pTempData[nStockCodeIndex].equals(m_sStockCode)) {
										if ((nDebitAmountIndex > 0)&& (nDebitAmountIndex < pTempData.length)) {
											m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
											m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
											return true;
										}
									}

								}
							}
							if ((nDebitAmountIndex > 0)&& (nDebitAmountIndex < pTempData.length)) {
								if ((nFzzjeIndex > 0)&& (nFzzjeIndex < pTempData.length)) {
									m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
								}
							}
							else {
								if ((nDebitAmountIndex > 0)&& (nDebitAmountIndex < pTempData.length)) {
								m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
								}
							}
						}
						else if ((m_nDirection == 1) || (m_nDirection == 2))
						{
							if (nUsableIndex > 0 && nUsableIndex < pTempData.length){
								m_sStrMoneyTextValue = pTempData[nUsableIndex]; // 可用资金
							}
						}
						m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
					}
				}
			}
		}
		return true;
	}
	/**
	 * 从查询结果中取出列表数据及负债、证券代码、证券名称索引
	 * @param j
	 * @throws Exception 
	 */
	protected boolean getRzrq_InquireDealBalance_CanDialog(Req j) throws Exception
	{
		d.m_nMaxCount = j.Ans.GetInt("MaxCount");
		if(d.m_nMaxCount > 0)
		{
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount);
				// Drops row 0 as the header. The copied rows are the same arrays as in tempArray.
				d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, d.m_pDwRect, 0, d.m_pDwRect.length);
				if((Rc.cfg.QuanShangID==3200)&&(d.m_nPageType == 4005)&&(j.action == 408)){
					if(d.m_pDwRect == null || d.m_pDwRect.length <= 0){
						return true;
					}
				}else{
					if(d.m_pDwRect == null || d.m_pDwRect.length < 1)
					{
						return true;
					}
				}
				m_nDebitAmountIndex = j.Ans.GetInt("debitamountindex",-1);
				if(m_nDebitAmountIndex<0){
					m_nDebitAmountIndex = j.Ans.GetInt("CurrDebitAmountIndex",-1);
				}
				m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex",-1);
				m_nStockNameIndex = j.Ans.GetInt("stockname",-1);
				if(m_nStockNameIndex==-1){
					m_nStockNameIndex = j.Ans.GetInt("stocknameindex",-1);
				}
				if((m_nDirection == 5)&&(m_nDebitAmountIndex>=0)&&(m_nDebitAmountIndex>=d.m_pDwRect[0].length)){
				}

			}
		}
		return true;
	}
	/*
	 * 截取字符串 判断所给输入框答应的小数位数
	 * Str: 原字符
	 * nPointSize:需要的小数位数
	 */
	public String getFormatString(String Str, int nPointSize)
	{
		if(!Pub.IsStringEmpty(Str))
		{
			int nPos = Str.indexOf(".");//判断小数点
			if(nPos > 0 && Str.length() > (nPointSize + nPos)){
				Str = Str.substring(0, nPos + nPointSize + 1);
			}
		}
		return Str;
	}

	protected boolean getRZRQ_InquireDealEXAction(Req j) throws Exception
	{
		d.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String[][] tempArray = Req.parseDealInfo(tempString,
					d.m_nMaxCount);
			d.m_pDwRect = null;

			// 过滤当日可融数量不大于0的行
			int[] nEqu = new int[tempArray.length];
			int nEquCount = 0;
			if((Rc.cfg.m_nGuiTaiType == 2)
					&&(d.m_nPageType == 4004)){
				int nKeRong = j.Ans.GetInt("DRKRCountIndex", -1);
				if(nKeRong >= 0){
					for(int i = 1; i < tempArray.length; i++){
						if(Pub.parseInt(tempArray[i][nKeRong]) <= 0){
							// Stores i, which is never 0 because the loop starts at 1. That lets 0
							// mean "keep" in the pass below.
							nEqu[i] = i;
							nEquCount++;
						}
					}
				}
			}
			if(nEquCount > 0){
				int nEquIndex = 0;
				// For example, a header plus 4 rows where rows 2 and 3 have no quantity gives
				// 5-2-1 = 2 slots. Row 1 goes to slot 0, and row 4 goes to slot 4-1-2 = 1.
				d.m_pDwRect = new String[tempArray.length - nEquCount - 1][];
				for(int i=1; i < tempArray.length; i++){
					if(nEqu[i] != 0){
						nEquIndex++;
					}else{
						d.m_pDwRect[i - nEquIndex - 1] = tempArray[i];
					}
				}
			}else{
				// An empty grid makes the allocation or tempArray[0] throw. The fallback then
				// keeps tempArray as it is.
				try {
					d.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
					System.arraycopy(tempArray, 1, d.m_pDwRect, 0, d.m_pDwRect.length);
				} catch (Exception e) {
					d.m_pDwRect = tempArray;
				}
			}

			try{
				m_nKYindex = j.Ans.GetInt("kyindex", -1);
				m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nStockNameIndex = j.Ans.GetInt("stockname", -1);
				if (m_nStockNameIndex==-1){
					m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				}
				if (m_nStockCodeIndex==-1){
					m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				}
			}catch (Exception e) {
			}
		}
		return true;
	}

	protected boolean getRZRQ_InquireDealEXAction418(Req j) throws Exception
	{
		int nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String[][] tempArray = Req.parseDealInfo(tempString,nMaxCount);
			lsFuZaiDetail = null;

			// 过滤当日可融数量不大于0的行
			int[] nEqu = new int[tempArray.length];
			int nEquCount = 0;
			if((Rc.cfg.m_nGuiTaiType == 2)
					&&(d.m_nPageType == 4004)){
				int nKeRong = j.Ans.GetInt("DRKRCountIndex", -1);
				if(nKeRong >= 0){
					for(int i=1; i < tempArray.length; i++){
						if(Pub.parseInt(tempArray[i][nKeRong]) <= 0){
							nEqu[i] = i;
							nEquCount++;
						}
					}
				}
			}
			if(nEquCount > 0){
				int nEquIndex = 0;
				lsFuZaiDetail = new String[tempArray.length - nEquCount - 1][];
				for(int i=1; i < tempArray.length; i++){
					if(nEqu[i] != 0){
						nEquIndex++;
					}else{
						lsFuZaiDetail[i - nEquIndex - 1] = tempArray[i];
					}
				}
			}else{
				try {
					lsFuZaiDetail = new String[tempArray.length-1][tempArray[0].length];
					System.arraycopy(tempArray, 1, lsFuZaiDetail, 0, lsFuZaiDetail.length);

				} catch (Exception e) {
					lsFuZaiDetail = tempArray;
				}
			}

			try{
				m_nHKKYindex = j.Ans.GetInt("HKKYIndex", j.Ans.GetInt("kyindex", -1));
				m_nLshStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nLshStockNameIndex = j.Ans.GetInt("stockname", -1);
				if (m_nLshStockNameIndex==-1){
					m_nLshStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				}
				if (m_nLshStockCodeIndex==-1){
					m_nLshStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				}
				// Points the general code and name indices at this serial-number grid, so later
				// code that reads m_nStockCodeIndex works on these rows.
				m_nStockCodeIndex = m_nLshStockCodeIndex;
				m_nStockNameIndex = m_nLshStockNameIndex;
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", j.Ans.GetInt("FZLSHIndex"));
				// Action 445 falls back to the XHJEIndex key, while other actions fall back to
				// TotalSQJE.
				if(j.action == 445)
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("XHJEIndex"));
				else
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("TotalSQJE"));
				// Page 4006 reads an amount (TotalSQJE). The other pages read a quantity
				// (TotalBLSL).
				if(d.m_nPageType == 4006)
					m_nYingHuanShuLiang = j.Ans.GetString("TotalSQJE");
				else
					m_nYingHuanShuLiang = j.Ans.GetString("TotalBLSL");
			}catch (Exception e) {
			}
		}
		return true;
	}

	protected boolean getRZRQ_InquireFinanceMXAction417(Req j) throws Exception
	{
		d.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null)
		{
			String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount);
			try
			{
				d.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
				System.arraycopy(tempArray, 1, d.m_pDwRect, 0, d.m_pDwRect.length);
			}catch (Exception e) {
				d.m_pDwRect = tempArray;
			}
			try
			{
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", -1);
				m_nShangQianIndex = j.Ans.GetInt("SQJEIndex", -1);
				// Appends to lsLiuShuiHao without clearing it first, so repeated calls add rows
				// again. A bad index stops the loop, and the rows already added stay in the list.
				for(int i = 0 ; i < d.m_pDwRect.length; i++){
					lsLiuShuiHao.add(new String[]{d.m_pDwRect[i][m_nLiuShuiHaoIndex],d.m_pDwRect[i][m_nShangQianIndex]});
				}
			}catch (Exception e) {
			}	
		}
		return true;
	}
	/**
	 * 可用数量
	 * @param pTextView
	 */
	protected String n_sMaxCount;
	protected void SetVolumeByTextViewClick(TextView pTextView)
	{
		pTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				
				// Reads n_sMaxCount at click time, so the value current when the user taps is
				// used, not the one present when the listener was set.
				String strCode = n_sMaxCount;
				if (mCountEditText != null && !Pub.IsStringEmpty(strCode))
				{
					m_sVolume = strCode;
					mCountEditText.setText(strCode);
				}
			}});
	}

	/*
	 * 点击价格加
	 */
	public void doUpPrice()
	{
		double fValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);

		moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		// Counts decimals as the digits of moveStep minus one, so the result is right only when
		// moveStep is a power of ten.
		dotValid = ((""+moveStep).length()) - 1;
		// The 0.00001 keeps a value like 10.05, stored as 10.0499…, from truncating one step low.
		// For example, moveStep 100 gives dotValid 2, and 10.05 becomes 1005, then 1006, then
		// "10.06".
		int nowPrice = (int)(moveStep*(fValue+0.00001));  //转成最小单位的整数
		nowPrice++;
		String szFormat = String.format("%%.%df",dotValid);
		String strPrice = String.format(szFormat,(float)nowPrice/(float)moveStep);

		mPriceEditText.setText(strPrice);
		onFocusChange(mPriceEditText, false);
	}
	/*
	 * 点击价格减
	 */
	public void doDownPrice()
	{
		double fValue =Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		dotValid = ((""+moveStep).length()) - 1;
		int nowPrice = (int)(moveStep*(fValue+0.00001));  //转成最小单位的整数
		nowPrice--;
		// A price never goes below 0.
		if(nowPrice<0){
			nowPrice = 0;
		}
		String szFormat = String.format("%%.%df",dotValid);
		String strPrice = String.format(szFormat,(float)nowPrice/(float)moveStep);

		mPriceEditText.setText(strPrice);
		onFocusChange(mPriceEditText, false);
	}
	/*
	 * 点击数量+
	 */
	public void doUpCount()
	{
		int counts = Pub.parseInt(mCountEditText.getText().toString());
		if(counts<0)
		{
			counts = 0;
		}
		// The quantity moves in steps of 100, and a negative entry starts from 0.
		counts = counts+100;
		String strCount = String.format("%d",counts);
		m_sVolume = strCount;
		mCountEditText.setText(strCount);
	}
	/**
	 * 点击数量-
	 */
	public void doDownCount()
	{
		int counts = Pub.parseInt(mCountEditText.getText().toString());
		counts = counts - 100;		
		// Any result under 100 becomes 0. For example, 150 gives 50, which then becomes 0.
		if(counts <100)
		{
			counts = 0;
		}
		String strCount = String.format("%d",counts);
		m_sVolume = strCount;
		mCountEditText.setText(strCount);
	}

	/**
	 * 获取价格并填入价格框
	 *
	 */
	protected void SetPriceByTextViewClick(TextView pTextView)
	{
		pTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				String strCode = pTextView.getText().toString();
				if (mPriceEditText != null && !Pub.IsStringEmpty(strCode))
				{
					// Text containing "-" is not copied into the price box, and nothing is copied
					// unless m_nSelectIndex7 is 0.
					if (strCode.indexOf("-") < 0 && m_nSelectIndex7 == 0)
					{
						mPriceEditText.setText(strCode);
						onFocusChange(mPriceEditText, false);
					}
				}
			}});
	}

	@Override
	public void setTitle() {
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		// A non-empty PARAM_TITLE always takes precedence over the page-type titles below.
		if (Pub.IsStringEmpty(d.m_sTitle))
		{
			boolean bHualin = false;
			if(Rc.cfg.QuanShangID == 2500||Rc.cfg.QuanShangID == 2502)
				bHualin = true;
			switch(d.m_nPageType)
			{
				// 担保物买入
				case 4001:
					if(Rc.cfg.QuanShangID == 1602)
						d.m_sTitle = "\u62c5\u4fdd\u4e70\u5165";
					else
						d.m_sTitle = bHualin ? "\u62c5\u4fdd\u54c1\u4e70\u5165" : "\u666e\u901a\u4e70\u5165";
					break;

				// 担保物卖出
				case 4002:
					if(Rc.cfg.QuanShangID == 1602)
						d.m_sTitle = "\u62c5\u4fdd\u5356\u51fa";
					else
						d.m_sTitle = bHualin ? "\u62c5\u4fdd\u54c1\u5356\u51fa" : "\u666e\u901a\u5356\u51fa";
					break;
				// 融资买入
				case 4003:
					d.m_sTitle = "\u878d\u8d44\u4e70\u5165";
					break;
				// 融券卖出
				case 4004:
					d.m_sTitle = "\u878d\u5238\u5356\u51fa";
					break;
				// 买券还券
				case 4005:
					d.m_sTitle = "\u4e70\u5238\u8fd8\u5238";
					break;
				// 卖券还款
				case 4006:
					d.m_sTitle = "\u5356\u5238\u8fd8\u6b3e";
					break;
				// 担保品买入
				case 4022:
					d.m_sTitle = "\u62c5\u4fdd\u54c1\u4e70\u5165";
					break;
				// 担保品卖出
				case 4023:
					d.m_sTitle = "\u62c5\u4fdd\u54c1\u5356\u51fa";
					break;
				default:
					break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setIniTitle();
		// Applied after setIniTitle, so for broker 2100 on page 4006 with PARAM_INFOSTRING1
		// "fromM" this title replaces any other.
		if((Rc.cfg.QuanShangID==2100) && (d.m_nPageType==4006)){
			if(Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromM")){
				d.m_sTitle = "\u6307\u5b9a\u5356\u5238\u8fd8\u6b3e";
			}
		}
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		String barname = "";
		switch(d.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			// 买入类缺省工具栏
			barname = "traderzrqnormalbuybar";
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			// 卖出类缺省工具栏
			barname = "traderzrqnormalsellbar";
			break;
			default:
				break;
		}
		// This second switch overrides the first for pages 4001 to 4006. Only 4022 and 4023 keep
		// the bar chosen by the first switch.
		switch(d.m_nPageType)
		{
		case 4001:// 担保物买入
			barname = "traderzrqnormalbuybar";
			break;
		case 4002:// 担保物卖出
			barname = "traderzrqnormalsellbar";
			break;
		case 4003:
			barname = "traderzrqfinancingbuybar";
			break;
		case 4004:
			barname = "traderzrqcouponsellbar";
			break;
		case 4005:
			barname = "traderzrqcoupontobar";
			break;
		case 4006:
			barname = "traderzrqselltomoneybar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 6));
		setToolBar(null, m_arrButton);
	}
}
