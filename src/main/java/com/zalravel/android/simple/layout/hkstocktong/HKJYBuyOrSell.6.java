package com.zalravel.android.simple.layout.hkstocktong;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

public class HKJYBuyOrSell extends JYBuyOrSell
{
	protected TextView m_sell16TextView;
	protected TextView m_sell16CountTextView;
	protected TextView m_buy16TextView;
	protected TextView m_buy16CountTextView;

	protected TextView m_sell17TextView;
	protected TextView m_sell17CountTextView;
	protected TextView m_buy17TextView;
	protected TextView m_buy17CountTextView;

	protected TextView m_sell18TextView;
	protected TextView m_sell18CountTextView;
	protected TextView m_buy18TextView;
	protected TextView m_buy18CountTextView;

	protected TextView m_sell19TextView;
	protected TextView m_sell19CountTextView;
	protected TextView m_buy19TextView;
	protected TextView m_buy19CountTextView;

	protected TextView m_sell20TextView;
	protected TextView m_sell20CountTextView;
	protected TextView m_buy20TextView;
	protected TextView m_buy20CountTextView;

	protected int[][] nPriceLevel;

	int nHour;
	int nMin;

	// 价+ 价-
	protected TextView m_txtPriceAdd;
	protected TextView m_txtPriceSub;

	// 手+ 手-
	protected TextView m_txtCountAdd;
	protected TextView m_txtCountSub;


	protected float m_nPriceAdd = 0.001f; // 增加的幅度
	protected float m_fPriceSub = 0.001f; // 减少的幅度

	protected int dotValid = 3; // 股票的有效位数=小数点位数
	/**
	 * This is an integer step, shown as moveStep / Pub.g_lMulti[dotValid] with dotValid decimals.
	 * ClearCodeInfo resets it to 1, not 1000.
	 */
	protected int moveStep = (int)1000; // 一次变多少
	protected String BuyRate = "1"; // 费率
	protected String BuyUnit = "1000"; // 计算买卖额用到的参数

	// 为false时忽略股票代码输入框的下一次变化
	boolean m_bAllowStockEditChanged = true;

	public void doInitUpDownPrice(String price)
	{
		// This does nothing while nPriceLevel is null. ClearCodeInfo always sets it.
		if (nPriceLevel != null)
		{
			double fValue = Pub.GetDouble(price, 0.0);

			int nValue = 0;

			// nPriceLevel[0][4] picks the Pub.g_lMulti scale for the integer price. After
			// ClearCodeInfo it is 3, the same as dotValid's default.
			nValue = (int) (fValue * Pub.g_lMulti[nPriceLevel[0][4]]);

			// moveStep is read right after each dealto call, so each label shows the step that
			// call left behind.
			dealtoUpPrice(nValue);

			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float)moveStep / Pub.g_lMulti[dotValid]);
			m_txtPriceAdd.setText(strPrice);

			dealtoDownPrice(nValue);

			szFormat = String.format("%%.%df", dotValid);
			strPrice = String.format(szFormat, (float)moveStep / Pub.g_lMulti[dotValid]);

			m_txtPriceSub.setText(strPrice);
			
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();
		}
	}

	@Override
	public void doUpCount()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			// An unparsable or negative count starts from zero.
			if (counts < 0)
			{
				counts = 0;
			}
			counts += m_nAddCountOnce;
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();
		}		
	}

	@Override
	public void doDownCount()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			counts -= m_nAddCountOnce;
			// Anything under one step drops to zero. With a step of 1000, 1500 gives 0 while 2000
			// gives 1000.
			if (counts < m_nAddCountOnce)
			{
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);			
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();					
		}
	}

	/**
	 * As a side effect this reloads m_Price and m_Volume from the fields. m_Volume is taken from
	 * the field only when a price is present.
	 */
	protected String CaltZheHeMoney()
	{
		String tmp = "";
		long moeny;
		String str;
		
		if (m_priceEditText.getText() != null)
			m_Price = m_priceEditText.getText().toString();

		if (m_countEditText.getText() != null && !Pub.IsStringEmpty(m_Price))
		{
			m_Volume = m_countEditText.getText().toString();
		}
		
		// BuyUnit only gates the calculation and does not enter the product. A negative unit or
		// volume returns an empty string.
		if (Pub.parseInt(BuyUnit) >= 0 && Pub.GetDouble(m_Volume, 0.0) >= 0.0)
		{
			// The price is narrowed to float before the product, and the cast to long drops any
			// fraction.
			moeny = (long)((float)Pub.GetDouble(m_Price, 0.0) * Pub.GetDouble(m_Volume, 0.0) * Pub.GetDouble(BuyRate, 0.0) * Pub.g_lMulti[3]);
			str = "" + moeny;
			if (str.length() <= 3)
			{
				if(str.length() < 1)
					str = "0000";
				else if (str.length() < 2 )
					str = "000" + str;
				else if (str.length() < 3 )
					str = "00" + str;
				else
					str = "0" + str;
			
			}
			// The last three digits become decimals, so 12345 gives "￥12.345". A short value such
			// as 5 is first padded to "0005", giving "￥0.005".
			tmp = "￥" + str.substring(0, str.length() - 3) + "." 
				+ str.substring(str.length() - 3, str.length());
		}
		return tmp;

	}	
	
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		setStockEditText("onFocusChange");
		if (m_newPriceTextView != null)
			m_newPriceTextView.setText(CaltZheHeMoney());

		if (editText == m_priceEditText)
		{
			if (!m_stockcodeEditText.hasFocus())
			{
				if (m_priceEditText.isEnabled() && m_priceEditText.isClickable())
				{
					// This acts only when the price field loses focus while the code field does
					// not hold it. A price below 0.0000001 stops before the quantity query and the
					// step update.
					if (!hasFocus)
					{
						m_bIsPriceToChangeCount = true;
						m_Price = m_priceEditText.getText().toString();

						if (Pub.parseFloat(m_Price) < 0.0000001f)
						{
							return;
						}

						if (pageInfo.m_nPageType == 16010)
						{
							createkQueryBuyNum();
						}

						doInitUpDownPrice(m_priceEditText.getText().toString());
					}
				}
			}
		}
	}

	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable arg0)
			{
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				TztLog.e("SetTextChanged", "is stockcodeEditText " + (edittext.hashCode() == m_stockcodeEditText.hashCode()));
				if (edittext.hashCode() == m_stockcodeEditText.hashCode())
				{
					// This is a one-shot skip: the flag is reset, this change is ignored and
					// RefreshLayout is not reached.
					if (!m_bAllowStockEditChanged)
					{
						m_bAllowStockEditChanged = true;
						return;
					}

					String str = edittext.getText().toString().trim();

					// Text with other characters is ignored, also without a layout refresh.
					if (!Pub.IsNumLetter(str))
						return;

					TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);

					// Only a full-length code that differs from the current one sends a request,
					// so retyping the same code sends nothing.
					if (str.length() == m_nStockReqLength && (!str.equals(m_StockCode)) && edittext.hashCode() == m_stockcodeEditText.hashCode())
					{
						m_StockCode = str;
						
						m_bDataPrepared = false;
						m_bIsPriceToChangeCount = false;
						
						TztLog.e("checkreqed", "str.length() == m_nStockReqLength");
					
						// Focus moves to the price-type layout, off the code field, before the
						// request goes out.
						m_ShiJiaWeiTuoLayout.setFocusable(true);
						m_ShiJiaWeiTuoLayout.setFocusableInTouchMode(true);
						m_ShiJiaWeiTuoLayout.requestFocus();
						m_stockcodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
						TztLog.e("setCountTextView", "================================");

						// 发送股票请求
						createReq(false);
					
						record.CloseSysKeyBoard();
						StartRefreshStock();
						
					}
					else if (str.length() == m_nStockReqLength - 1)
					{
						ClearCodeInfo();
					}
					
					
				}
				else if (edittext.hashCode() == m_countEditText.hashCode() 
						|| edittext.hashCode() == m_priceEditText.hashCode())
				{						
					if (m_newPriceTextView != null)
						m_newPriceTextView.setText(CaltZheHeMoney());

				}

				// 布局刷新
				RefreshLayout();
			}
		});

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		if (nAction == 941)
		{
			return;
		}
		
		if (nAction == 5106)
		{
			ClearCodeInfo();
			
			// This must follow ClearCodeInfo, which blanks n_sMaxCount. The row's available count
			// is kept only when m_nStockCanUseIndex is set.
			if (m_nStockCanUseIndex >= 0)
				n_sMaxCount = pageInfo.m_pDwRect[nKeyCode][m_nStockCanUseIndex];
			 
			// Setting the code text fires the watcher from SetTextChanged, which sends the quote
			// request. ClearCodeInfo has just blanked m_StockCode, so picking the same code again
			// still passes the watcher's "differs from current code" test.
			m_stockcodeEditText.setText(pageInfo.m_pDwRect[nKeyCode][m_nStockIndex]);
			
		}
		else if (nAction == 936)
		{
			// The flag tells which list the choice came from: the price-type list when set,
			// otherwise the account list. It is cleared after one use.
			if (m_bWeiTuoFangShiBool)
			{
				m_nSelectIndex2 = nKeyCode ;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			
			}
			else 
			{
				m_nSelectIndex1 = nKeyCode ;
				setCurAccount(m_nSelectIndex1);

				// Page 16010 sends 5100, and pages 16011 and 16016 send 5101. Other page types
				// send nothing.
				m_bCanTrade = false;
				
				if (pageInfo.m_nPageType == 16010)
				{
					Req req = new Req(5100, 1, this);
					if (req != null)
					{
						req.IsBg = false;
						req.sendData();
					}
				}				
				else if (pageInfo.m_nPageType == 16011 || pageInfo.m_nPageType == 16016)
				{
					Req req = new Req(5101, 1, this);
					if (req != null)
					{
						req.IsBg = false;
						req.sendData();
					}
				}
		
			} 			
		}
		else if (nAction == 950)
		{
			m_nSelectIndex3 = nKeyCode ;
			
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		}
		else
			super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void setShiJiaWeiTuo(String str)
	{
		if (m_sWeiTuoFangShiTextView != null)
		{
			// The str argument is ignored. The label and m_sPriceType come from columns 0 and 1 of
			// row m_nSelectIndex2.
			if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length)
			{
				m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
				m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			}
		}
	}

	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		// 删除价格变量内存
		if (bol)
		{
			m_bDataPrepared = false;
			InitStockCanvas();
			
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			ClearCodeInfo();

			CancelRefreshStock();
			try
			{
				// An empty Req makes dealAfterGetData repaint the cleared state. Any exception
				// there is discarded, so the super result is still returned.
				dealAfterGetData(new Req(0, 0, null));
			}
			catch(Exception ex)
			{
				
			}
		}

		return bol;
	}

	// 清空当前股票及账户信息并重置界面
	public void ClearCodeInfo()
	{
		if (m_AccountTextView != null)
			m_AccountTextView.setText("");

		m_bDataPrepared = false;
		TztLog.e("checkreqed", "ClearCodeInfo(");

		InitStockCanvas();
		m_StockCode = "";
		m_sStockName = "";
		m_Price = "";
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		
		moveStep = (int)1;
		BuyRate = "1";
		BuyUnit = "1000";
		m_nAddCountOnce = 1000;

		m_WTACCOUNTTYPE = "";

		nHour = 0;
		nMin = 0;
		m_CurrAccount = "";

		nPriceLevel = null;
		// This restores the default price level so doInitUpDownPrice keeps working after a clear.
		// Its fifth entry must be a valid index into Pub.g_lMulti.
		nPriceLevel = new int[][]
		{
			{ 2, 10, 100, 1, 3 }
		};

		m_nPriceAdd = 0.001F; // 增加的幅度
		m_fPriceSub = 0.001F; // 减少的幅度

		if (m_txtPriceSub != null)
			m_txtPriceSub.setText("" + m_fPriceSub);
		if (m_txtPriceAdd != null)
			m_txtPriceAdd.setText("" + m_nPriceAdd);

		if (m_txtCountSub != null)
			m_txtCountSub.setText("" + m_nAddCountOnce);
		if (m_txtCountAdd != null)
			m_txtCountAdd.setText("" + m_nAddCountOnce);

		if (m_AccountTextView!= null)
			m_AccountTextView.setText("");

		m_aAccountList = null;
		
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
		
		CancelRefreshStock();
				
		// m_Price was just blanked, so the price field is always emptied here.
		if (m_priceEditText.getText().toString().equals("") || (m_Price != null && m_Price.equals("")))
		{
			setPriceEditText(m_Price, "ClearCodeInfo.hk1");		
		}

		if (m_countEditText != null || (m_Volume != null && m_Volume.equals("")))
		{
			m_countEditText.setText(m_Volume);
		}
		
		if (m_BuyOrSellCountValueView != null)
			m_BuyOrSellCountValueView.setText("");
		
		if (m_CanUseMoneyValueView != null)
			m_CanUseMoneyValueView.setText("");
		
		if (m_AccountTextView != null)
			m_AccountTextView.setText("");
		
		// m_newPriceTextView and m_priceEditText must already exist, since they are used without a
		// null check.
		m_newPriceTextView.setText(CaltZheHeMoney());

		setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.ClearCodeInfo,n_sMaxCount=" + n_sMaxCount);

		// PriceVol rows 2 to 6 feed levels 1 to 5, and rows 7 to 11 feed levels 16 to 20. Columns
		// 1 and 2 go to the buy views, and columns 4 and 5 to the sell views.
		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));

		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
		m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
		m_sell2TextView.setTextColor(PriceVolColor[3][4]);
		m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));

		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
		m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
		m_sell3TextView.setTextColor(PriceVolColor[4][4]);
		m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));

		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
		m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
		m_sell4TextView.setTextColor(PriceVolColor[5][4]);
		m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));

		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
		m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
		m_sell5TextView.setTextColor(PriceVolColor[6][4]);
		m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

		m_buy16TextView.setText(PriceVol[7][1]);
		m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
		m_sell16TextView.setText(PriceVol[7][4]);
		m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));

		m_buy16TextView.setTextColor(PriceVolColor[7][1]);
		m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
		m_sell16TextView.setTextColor(PriceVolColor[7][4]);
		m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

		m_buy17TextView.setText(PriceVol[8][1]);
		m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
		m_sell17TextView.setText(PriceVol[8][4]);
		m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));

		m_buy17TextView.setTextColor(PriceVolColor[8][1]);
		m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
		m_sell17TextView.setTextColor(PriceVolColor[8][4]);
		m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

		m_buy18TextView.setText(PriceVol[9][1]);
		m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
		m_sell18TextView.setText(PriceVol[9][4]);
		m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));

		m_buy18TextView.setTextColor(PriceVolColor[9][1]);
		m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
		m_sell18TextView.setTextColor(PriceVolColor[9][4]);
		m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

		m_buy19TextView.setText(PriceVol[10][1]);
		m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
		m_sell19TextView.setText(PriceVol[10][4]);
		m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));

		m_buy19TextView.setTextColor(PriceVolColor[10][1]);
		m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
		m_sell19TextView.setTextColor(PriceVolColor[10][4]);
		m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

		m_buy20TextView.setText(PriceVol[11][1]);
		m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
		m_sell20TextView.setText(PriceVol[11][4]);
		m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));

		m_buy20TextView.setTextColor(PriceVolColor[11][1]);
		m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
		m_sell20TextView.setTextColor(PriceVolColor[11][4]);
		m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);
	}

	@Override
	public int getAddAndSubSize()
	{
		return record.m_nTitleHeight;
	}

	/** 按传入的颜色生成一条分隔线 **/
	@Override
	protected View AddSplitLayout(int nBgColor)
	{
		// The line is 1dp high, converted to pixels, and spans the full body width.
		int nViewHeight = 1;
		nViewHeight = record.Dip2Pix(nViewHeight);
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(nBgColor);

		return layout;
	}

	@Override
	public void setCurAccount(int nSel)
	{
		// nSel must be a valid row. Columns 0, 1 and 2 hold the account, its type and the max
		// count. With an empty list, the previous account is passed to TztGetHKAccount unchanged.
		if (m_aAccountList != null && m_aAccountList.length > 0)
		{
			m_CurrAccount = m_aAccountList[nSel][0];
			m_WTACCOUNTTYPE = m_aAccountList[nSel][1];

			n_sMaxCount = m_aAccountList[nSel][2];

		}
		
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
		
		// The price type is reapplied only when m_sVol is non-empty.
		if (!Pub.IsStringEmpty(m_sVol))
		{
			setShiJiaWeiTuo("");
		}

		if (m_AccountTextView != null)
		{
			if (Pub.IsStringEmpty(m_CurrAccount))
				m_AccountTextView.setText("");
			else 
				m_AccountTextView.setText(m_CurrAccount + getAccountTypeName(m_WTACCOUNTTYPE));
		}
	}
}
