package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;

import java.lang.reflect.Array;

/*
 * 买入/卖出委托界面
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {
	
	/**
	 *  监听输入框内容变化,股票代码输入完整时请求数据
	 * @param t
	 */
	@Override
	public void SetTextChanged(tztEditText t)
	{	
		t.addTextChangedListener(new TextWatcher() 
        {
			@Override
			public void  afterTextChanged (Editable v)
			{ }
			@Override
			public void  beforeTextChanged (CharSequence s, int start, int count, int after)
			{ }
			@Override
			public void  onTextChanged (CharSequence s, int start, int before,int count)
        	{
				// Page types 16010 and 16011 ignore every text change.
				switch(pageInfo.m_nPageType)
				{
					case 16010:
					case 16011:
						break;
					default:
						{
				        	if(t == m_stockcodeEditText)//对当前代码的输入进行处理    
				        	{
				        		String str = t.getText().toString().trim();
				        		// Text rejected by Pub.IsNumLetter returns at once, skipping
				        		// RefreshLayout below.
				        		if (!Pub.IsNumLetter(str))
								{
									return;
								}
				        		TztLog.e("SetTextChanged", "STOCK.str="+str+";m_sStockCode="+m_StockCode);
				        		// A request fires once per new code of at least m_nStockReqLength
				        		// characters (6 by default); retyping the code already held does
				        		// not request again.
				        		if(str.length() >= m_nStockReqLength && !str.equals(m_StockCode) && t.hashCode() == m_stockcodeEditText.hashCode())//只有有效的代码开始
				        		{
				        			// The code is stored first, so a repeated change event with
				        			// the same text fails the equality test above.
				        			m_StockCode = str;
				        			m_bDataPrepared = false;
				        			createReq(false);
				        			record.CloseSysKeyBoard();
				        			StartRefreshStock();
				        		}
				        		else if(str.length() < m_nStockReqLength)
				        		{
				        			ClearCodeInfo();
				        		}	
				        	}
				        	RefreshLayout();
						}
						break;
				}
				
        	}
		}); 
	}
	
	
	protected TextView	m_newPriceTextView, m_zhangFuTextView;
	protected TextView	m_buy1TextView, m_sell1TextView;
	protected TextView	m_buy2TextView, m_sell2TextView;
	protected TextView	m_buy3TextView, m_sell3TextView;
	protected TextView	m_buy4TextView, m_sell4TextView;
	protected TextView	m_buy5TextView, m_sell5TextView;
	protected TextView	m_buy1CountTextView, m_sell1CountTextView;
	protected TextView	m_buy2CountTextView, m_sell2CountTextView;
	protected TextView	m_buy3CountTextView, m_sell3CountTextView;
	protected TextView	m_buy4CountTextView, m_sell4CountTextView;
	protected TextView	m_buy5CountTextView, m_sell5CountTextView;
	protected TextView	m_newCountTextView, m_nowCountTextView;
	protected TextView	m_maxPriceTextView, m_minPriceTextView;
	protected TextView	m_stockNameTextView;
	
	protected String m_sSumMoney = ""; // 可用金额
	protected String m_sStockName = ""; //股票名称
	protected String n_sMaxCount = "";// 可交易最大数量
	protected String m_sVol = "";
	protected String m_StockCode = "";//股票代码
	
	protected  String[][]	PriceVol; //GRID
	protected int[][] PriceVolColor;
	public String[][] m_aUseShiJiaArray;
	protected String m_WTACCOUNTTYPE = ""; // 委托帐户类别
	
	protected tztEditText m_countEditText; 
	protected tztEditText m_priceEditText;
	protected TextView m_sWeiTuoFangShiTextView;
	protected tztEditText m_stockcodeEditText;
	protected TextView m_canCountTextView;
	protected TextView m_BuyOrSellCountValueView;
	protected TextView m_CanUseMoneyValueView;
	
	protected String[][]  	m_aAccountList;
	protected String m_Price = "",m_Volume = ""; //输入的价格和数量
	
	protected String m_ChaoGenShareStr = "";
	protected boolean m_bDataPrepared = false;
	public int m_nStockReqLength = 6;
	
	protected int m_nStockIndex = -1;
	protected int m_nStockNameIndex = -1;
	protected int m_nStockCanUseIndex = -1;
	
	
	private boolean m_isCreateReqJyRefresh = false;
	/**
	 * Parses the account list reply; it always returns true.
	 */
	private boolean queryParse(Req j) throws Exception
	{
		//账户列表 公共部分
		int num = j.Ans.GetInt("MaxCount");
		// A MaxCount of zero or less clears the maximum but keeps the current account list.
		if (0 >= num)
		{
			n_sMaxCount = "";
		}
		else
		{
			String tempString = j.Ans.GetString("Grid");
			if (null != tempString )
			{
				String[][] tmpAccountList = Req.parseDealInfo(tempString, num);
				// On action 151 the previously selected account is found again by its id in column
				// 0; if it is gone, the old index is kept.
				if (151 == j.action && m_aAccountList != null && m_aAccountList.length > 0 && tmpAccountList != null)
				{
					String nowSelAccount = m_aAccountList[m_nSelectIndex1][0];
					for (int i = 0; i < tmpAccountList.length; i++)
					{
						if (tmpAccountList[i][0].equals(nowSelAccount))
						{
							m_nSelectIndex1 = i;
							break;
						}
					}
				}
				m_aAccountList = tmpAccountList;
				// An old index beyond the new list leaves n_sMaxCount and m_WTACCOUNTTYPE at their
				// previous values.
				if (m_nSelectIndex1 < m_aAccountList.length)
				{
					if (null != m_aAccountList && m_aAccountList.length > 0 && null != m_aAccountList[0] && m_aAccountList[0].length > 1)
					{
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2]; // 得到最大委托数量
						m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
					}
					else
					{
						// A first row with one column or fewer drops the whole list.
						m_aAccountList = null;
						m_WTACCOUNTTYPE = "";
					}
					
				}
			}
		}
		return true;
	}
	protected boolean getShareTradeInfo(Req j) throws Exception
	{
		startDialog(937, "", j.errorMsg, 1);
		ClearTradeData(2, j.errorNo, j.action);
		return true;
	}
	
	protected boolean getEntrust(Req j) throws Exception
	{
		
		// Share text is built only for page types 2103 and 2104 under QuanShangID 1000 or 1001;
		// all others get the plain message dialog.
		if((pageInfo.m_nPageType == 2103 || pageInfo.m_nPageType == 2104)
			&& (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001))
		{
			String sharestr = "";
			
			if(pageInfo.m_nPageType == 2103)
				sharestr += "买入：";
			else if(pageInfo.m_nPageType == 2104)
				sharestr += "卖出：";
			sharestr += m_StockCode;
		
			String sharestr2 = "价格：" + m_Price + "元";
			
			
			// Lines are "key=value" joined by CRLF; contract_no is left last so the number cut
			// from errorMsg can be appended to it.
			m_ChaoGenShareStr = "errorMsg=" + j.errorMsg + "\r\n" + 
								"sharelable=" + sharestr + "\r\n" + 
								"sharelable2=" + sharestr2 + "\r\n" + 
								"stockcode=" + m_StockCode + "\r\n" + 
								"stockname=" + m_sStockName + "\r\n" + 
								"price=" + m_Price + "\r\n" + 
								"volume=" + m_Volume + "\r\n" + 
								"zjaccount=" + m_aAccountList[m_nSelectIndex1][0] + "\r\n" +
								"direction=" + ((pageInfo.m_nPageType == 2103) ? 1 : 2) + "\r\n" +
								"contract_no=" + "";
			
			// Takes everything after "合同号为:" up to the end of the message.
			if(j.errorMsg.indexOf("合同号为:") >= 0)
			{
				m_ChaoGenShareStr += j.errorMsg.substring(j.errorMsg.indexOf("合同号为:") + "合同号为:".length(), j.errorMsg.length());
			}
			startDialog(943, "炒跟分享", m_ChaoGenShareStr, 1);
		}
		else
		{
			startDialog(937, "", j.errorMsg, 1);
		}
		// Trade data is cleared after either dialog.
		ClearTradeData(2, j.errorNo, j.action);
		return true;
	}
	
	public void InitHq()
	{
		
		
		// 7 rows by 6 columns. Row 0 holds latest, change and current volume; row 1 limit up,
		// limit down and total volume. Rows 2 to 6 are levels 1 to 5, with bid price and volume in
		// columns 1 and 2 and ask price and volume in columns 4 and 5.
		PriceVol = new String[][]	//GRID
														{
														{"最新", "",   "涨幅", "",     "现量", ""} ,
														{"涨停", "",   "跌停", "",     "总量", ""} ,
														{"买一", "",   "",     "卖一",   "", ""} ,
														{"买二", "",   "",     "卖二",    "", ""} ,
														{"买三", "",   "",     "卖三",   "", ""} ,
														{"买四", "",   "",      "卖四",   "", ""} ,
														{"买五", "",   "",      "卖五",   "", ""} ,
														};
		// The color grid takes its width from row 0, which matches because every row has 6 cells.
		int[] is =
		{ PriceVol.length, PriceVol[0].length };
		PriceVolColor = (int[][]) Array.newInstance(int.class, is);
		for (int m = 0; m < PriceVol.length; m++)
		{
			for (int n = 0; n < PriceVol[m].length; n++)
			{
				PriceVolColor[m][n] = Pub.fontColor;
			}
		}
		if(record.IsHuaTaiStyleTrade())//该风格下不显示现量
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	public String getValue(String t)
	{
		String s = null;
		try
		{
			// Drops only the first '.', so "12.34" becomes "1234". Text without '.' or null input
			// throws inside the try, and the method returns null.
			s = t.substring(0, t.indexOf('.')) + t.substring(t.indexOf('.') + 1);
		}
		catch (Exception e)
		{
		}
		return s;
	}
	
	public int getColor(String strvalue, int yesprice)
	{
		int value;
		try
		{
			// The price is compared with its point removed, so yesprice must use the same scale:
			// "12.34" compares as 1234. A null or unparsable value gives the plain font color.
			value = Pub.parseInt(getValue(strvalue));
		}
		catch (Exception e)
		{
			return Pub.fontColor;
		}
		if(value > yesprice )
		{
			return Pub.UpPriceColor;
		}
		else if(value <yesprice)
		{
			return Pub.DownPriceColor;
		}
		else
		{
			return Pub.fontColor;
		}	
	}
	
	public void setCountTextView(String count,String flag)
	{
		if (null != m_newCountTextView)
		{
			m_newCountTextView.setText(count);
		}
		TztLog.e("setCountTextView", "flag="+flag);
	}
	
	public void setStockEditText(String flag)
	{
		if (null != m_stockcodeEditText)
		{
			// A focused box shows only the bare code, capped at m_nStockReqLength characters; an
			// unfocused box shows "name code", or nothing when no code is set.
			if (m_stockcodeEditText.hasFocus())
			{
				m_stockcodeEditText.setFilters(new InputFilter[]
				{
					new InputFilter.LengthFilter(m_nStockReqLength)
				});
				m_stockcodeEditText.setText(m_StockCode);
			}
			else
			{
				// The limit is widened to 100 before setText because a LengthFilter also trims
				// text set in code; a 6-character limit would cut "name 600000" to "name 6".
				m_stockcodeEditText.setFilters(new InputFilter[]
				{
					new InputFilter.LengthFilter(100)
				});
				
				if (!Pub.IsStringEmpty(m_StockCode))
				{
					m_stockcodeEditText.setText(m_sStockName + " " + m_StockCode);
				}
				else
				{
					m_stockcodeEditText.setText("");
				}
			}
		}
		TztLog.e("setCountTextView", "flag="+flag);
	}
	
	public void setPriceEditText(String price,String flag)
	{
		m_priceEditText.setText(price);
		TztLog.e("setPriceEditText", "=====edit.price="+price+";flag="+flag);
	}
	
	public void setPriceValue(String price,String flag)
	{
		m_Price = price;
		TztLog.e("setPriceEditText", "####value.price="+price+";flag="+flag);
	}
	protected int _nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
	
	public boolean m_bIsPriceToChangeCount = false;//是否进行现价换算
	@Override
	public void doDealAfterGetData(Req j)
	{
		if (117 == j.action)
		{
			String[] pArray = null;
			if (null != pageInfo.m_pDwRect && pageInfo.m_pDwRect.length > 0 && 
					m_nStockIndex > pageInfo.m_pDwRect[0].length)
			{
				return;
			}
			pArray = new String[pageInfo.m_pDwRect.length];
			
			if(0 <= m_nStockIndex && 0 <= m_nStockNameIndex)
			{
				// A null or empty table, or one of exactly 2 rows with 1 column, counts as no
				// holdings.
				if (null != pageInfo.m_pDwRect && pageInfo.m_pDwRect.length > 0
						&& (pageInfo.m_pDwRect.length != 2 || pageInfo.m_pDwRect[0].length != 1))
				{
				}
				else
				{
					startDialog(941, "", "查无持仓信息!", 1);
					return;
				}
				// Every column index must fall inside row 0; the can-use index is checked only
				// when set. Each later row is read with the same indexes.
				if (m_nStockIndex >= pageInfo.m_pDwRect[0].length
						|| m_nStockNameIndex >= pageInfo.m_pDwRect[0].length
						|| ((0 <= m_nStockCanUseIndex ) && m_nStockCanUseIndex >=pageInfo.m_pDwRect[0].length) )
				{
							startDialog(941, "", "参数错误!", 1);
					return;
				}
			}
			else
			{
				startDialog(941, "", "参数错误!", 1);
				return;
			}
			
			for (int i = 0; i < pArray.length; i++)
			{
				String info = pageInfo.m_pDwRect[i][m_nStockNameIndex];
				// Builds "name(code)" when the columns differ, for example "Name(600000)".
				if (m_nStockNameIndex !=m_nStockIndex)
				{
					info += "(" + pageInfo.m_pDwRect[i][m_nStockIndex] + ")";
				}
				// The available amount is appended except for QuanShangID 1500, 1501, 1502 and
				// 3800, or when its column is unset.
				if (Rc.cfg.QuanShangID != 1500 && 
						Rc.cfg.QuanShangID != 1502 &&
						Rc.cfg.QuanShangID != 1501 &&
						Rc.cfg.QuanShangID != 3800 &&
						0 <= m_nStockCanUseIndex
						)
				{
					info += " " + pageInfo.m_pDwRect[i][m_nStockCanUseIndex];
				}
				pArray[i] = info;
			}
			new MyDialog(Rc.m_pActivity,m_pLayoutBase,117,"选择持仓股票",pArray);
			resetDialog();
			return;
		}
		
		
		if(m_sVol != null)
		{	if (m_bIsPriceToChangeCount)
		{
			m_bIsPriceToChangeCount = false;
			if (null != m_BuyOrSellCountValueView)
			{
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount,2));
			}
			if (null != m_canCountTextView)
			{
				setCanCount();
			}
		}	 	
		else
		{
			setCurAccount(m_nSelectIndex1);
				
				if (!m_isCreateReqJyRefresh)
				{
					if(!m_StockCode.equals(m_stockcodeEditText.getText().toString()))//每次数据返回要设置股票代码.
					{
						m_stockcodeEditText.setText(m_StockCode);
					}
					
					if(!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price))
					{
						setPriceEditText(m_Price, "doDealAfterGetData1");
					}
					m_stockNameTextView.setText(m_sStockName);	
					
					// Writes the price box when the price is empty, which clears it, or when the
					// box is empty.
					if (Pub.IsStringEmpty(m_Price) || //价格为空,或则
							(!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString()))//价格不为空但价格输入框为空
						)
					{
						setPriceEditText(m_Price, "doDealAfterGetData2");
					}
					
					// An empty m_Volume also overwrites the box, clearing any typed quantity.
					if (m_countEditText.getText().toString().equals("") || (null != m_Volume &&  m_Volume.equals(""))) //数量  
					{
						m_countEditText.setText(m_Volume);
					}
					setCanCount();
					
					
					if (null != m_BuyOrSellCountValueView)
					{
						m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount,2));
					}

					// 可用金额处理
					if (null != m_CanUseMoneyValueView)
					{
						if(Pub.IsStringEmpty(m_sSumMoney))
						{ 
							m_CanUseMoneyValueView.setText(""); 
						}
						else
						{
							m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney,2));
						}	
					}

					//没有委托方式列表时显示 "委托方式"字样
					if(null != m_sWeiTuoFangShiTextView)
					{
						if( null == m_aUseShiJiaArray)
						{
							m_sWeiTuoFangShiTextView.setText("委托方式");
							m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
						}		
					}
				
				}
				
			
				if (null != m_BuyOrSellCountValueView)
				{
					m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount,2));
				}
				//更新行情界面
				if (null != PriceVol)
				{
					m_newPriceTextView.setText(PriceVol[0][1]);
					m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
					// Total volume from PriceVol[1][5] goes to m_newCountTextView; current volume
					// goes to m_nowCountTextView below.
					setCountTextView(formatDanWei(PriceVol[1][5],2),"JYBuyOrSell.doDealAfterGetData,n_sMaxCount="+n_sMaxCount);
					m_newCountTextView.setTextColor(PriceVolColor[1][5]);
					m_zhangFuTextView.setText(PriceVol[0][3]);
					m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
					m_nowCountTextView.setText(PriceVol[0][5]);
					m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
					m_maxPriceTextView.setText(PriceVol[1][1]);
					m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
					m_minPriceTextView.setText(PriceVol[1][3]);
					m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
	
					m_buy1TextView.setText(PriceVol[2][1]);
					m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2],2));
					m_sell1TextView.setText(PriceVol[2][4]);
					m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5],2));
					
					m_buy1TextView.setTextColor(PriceVolColor[2][1]);
					m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
					m_sell1TextView.setTextColor(PriceVolColor[2][4]);
					m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);
	
					m_buy2TextView.setText(PriceVol[3][1]);
					m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2],2));
					m_sell2TextView.setText(PriceVol[3][4]);
					m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5],2));
					
					m_buy2TextView.setTextColor(PriceVolColor[3][1]);
					m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
					m_sell2TextView.setTextColor(PriceVolColor[3][4]);
					m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
	
					m_buy3TextView.setText(PriceVol[4][1]);
					m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2],2));
					m_sell3TextView.setText(PriceVol[4][4]);
					m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5],2));
					
					m_buy3TextView.setTextColor(PriceVolColor[4][1]);
					m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
					m_sell3TextView.setTextColor(PriceVolColor[4][4]);
					m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);
	
					m_buy4TextView.setText(PriceVol[5][1]);
					m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2],2));
					m_sell4TextView.setText(PriceVol[5][4]);
					m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5],2));
					m_buy4TextView.setTextColor(PriceVolColor[5][1]);
					m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
					m_sell4TextView.setTextColor(PriceVolColor[5][4]);
					m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
					
					m_buy5TextView.setText(PriceVol[6][1]);
					m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2],2));
					m_sell5TextView.setText(PriceVol[6][4]);
					m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5],2));
					m_buy5TextView.setTextColor(PriceVolColor[6][1]);
					m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
					m_sell5TextView.setTextColor(PriceVolColor[6][4]);
					m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);
					
					RefreshLayout();
				}
			}
		}
	}

	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		super.onFocusChange(editText, hasFocus);
		//价格输入框失去焦点时重新请求可买或可卖的数量
		if (editText == m_priceEditText && m_priceEditText.isEnabled() && m_priceEditText.isClickable()
				&& !hasFocus)
		{
			if (IsCanReqForCanUseCount(pageInfo.m_nPageType))
			{
				// The flag is set before the request so its reply takes the short path in
				// doDealAfterGetData.
				m_bIsPriceToChangeCount = true;
				createReq(false);
			}
		}
		// The keyboard stays open only when one of the three inputs gains focus; every other
		// change closes it.
		if (hasFocus)
		{
			if (editText == m_priceEditText || editText == m_stockcodeEditText || editText == m_countEditText)
			{
				return;
			}
		}
		record.CloseSysKeyBoard();
	}
}
