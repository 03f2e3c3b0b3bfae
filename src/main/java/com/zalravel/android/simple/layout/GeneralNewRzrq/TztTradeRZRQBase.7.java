package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustRzrqStruct;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface 

{
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	protected TextView mLiuShuiHaoValue;
	protected TextView mStockNameTextView;
	protected TextView mAccountTextView;
	//实价委托
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected String m_sStockCode;
	protected String m_sStockName;
	protected String m_sPrice;
	protected String m_sVolume;
	protected String n_sMaxCount;
	protected String m_SuccStockCode;
	public String m_aUseShiJiaArray[][];
	protected String[][] m_aAccountList;
	protected String[][] PriceVol;
	protected int m_nDirection;
	protected String m_sContactID;
	//-1表示不能委托，0表示需风险提示后委托，1或-2表示直接确认委托
	protected int m_sLeadStr;
	protected String m_sChiCangL;
	protected int m_nKYindex;//可用数目索引
	protected String m_CurrAccount; //当前交易账户
	
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;
	//是否显示委托方式
	public boolean m_bShowWeiTuoFangShi;
	protected String m_sPriceType;
	//可提交类
	public TztEntrustRzrqStruct pEntrustStruct;
	//当前委托是否可以点击
	public boolean m_bCanTrade;
	public void GoToTradeInfo()
	{
		if (m_bHaveSending || !m_bCanTrade)
		{
			return;
		}
		// Reload price and volume from the fields so validation sees what is on screen now.
		setPriceValue(mPriceEditText.getText().toString(),"GoToTradeInfo");	
		m_sVolume = mCountEditText.getText().toString();//着个容易遗忘呀
		m_sStockName = mStockNameTextView == null?m_sStockName:mStockNameTextView.getText().toString();
		// Price checks and limit warnings apply only with no market-order table or when the
		// selected entry's flag is "0"; if the index is out of range this is false and price
		// checks are skipped.
		boolean bCheckPrice = m_aUseShiJiaArray == null || (m_aUseShiJiaArray != null && m_nSelectIndex7 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"))? true:false;
		// A code that has not been successfully looked up, or differs from the one looked up,
		// stops here with the generic prompt.
		if(Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode))
		{
			String sTitle = record.m_sDialogTitle;
			String content = "您好，请输入代码、价格及数量等信息。";
			startDialog(941, sTitle, content, 3);
			return;
		}
		if(   m_sStockCode.equals("") )
		{
			String sTitle = record.m_sDialogTitle;
			String content = "请输入证券代码!";
			startDialog(941, sTitle, content, 3);
			return;
		}
		else if ( m_sPrice.equals("") )
		{
			String sTitle = record.m_sDialogTitle;
			String content = "请输入股票价格!";
			startDialog(941, sTitle, content, 3);
			return;
		}
		else if( !Pub.IsNumLetter(m_sStockCode) )
		{
			//非法证券代码
			String sTitle = record.m_sDialogTitle;
			String content = "证券代码有误!";
			startDialog(941, sTitle, content, 3);
			return ;
		}
		else if( !Pub.IsFloatFormat(m_sPrice,true) && bCheckPrice) 
		{
			//非法委托价格
			String sTitle = record.m_sDialogTitle;
			String content = "价格错误，请重新输入";
			startDialog(941, sTitle, content, 3);
			return;
		}
		else if( !Pub.IsIntFormat(m_sVolume,true) )
		{
			//非法委托数量
			m_sVolume = "";
			String sTitle = record.m_sDialogTitle;
			String content = "数量错误，请重新输入!";
			startDialog(941, sTitle, content, 3);
			return;
		}
		else
		{
			record.CloseSysKeyBoard();
			//弹出交易确认框
			String mPrice = mPriceEditText.getText().toString();
			String mSjwtStr = m_bShowWeiTuoFangShi && m_nSelectIndex7 > 0?("委托方式："+m_aUseShiJiaArray[m_nSelectIndex7][0]+"\r\n"):("委托价格："+mPrice+"\r\n");
			String accountname = Rc.cfg.QuanShangID==2800?(Rc.curRZRQAccount.m_UserName+"\r\n"):"";
			String msg = accountname+"股东账号："+m_aAccountList[m_nSelectIndex1][0]+"\r\n"				
				+"证券代码："+m_sStockCode+"\r\n"
				+"证券名称："+m_sStockName+"\r\n"
				+mSjwtStr
				+"委托数量："+m_sVolume+"\r\n\r\n"; 
			if(bCheckPrice)
			{
				String strNote = "";
				try
				{
					String ztPrice = PriceVol[1][1];
					String dtPrice = PriceVol[1][3];
					if (!Pub.IsStringEmpty(ztPrice) && !Pub.IsStringEmpty(dtPrice) && !ztPrice.equals("--") && !dtPrice.equals("--"))
					{
						// Prices are scaled by 1000 and truncated toward zero, so the comparison
						// works on three decimals, e.g. 10.555 becomes 10555.
						int nZTPrice = (int) (Pub.parseFloat(ztPrice) * 1000);
						int nDTPrice = (int) (Pub.parseFloat(dtPrice) * 1000);
						int nPrice = 0;
						try
						{
							nPrice = (int) (Pub.parseFloat(m_sPrice) * 1000);
						}
						catch(Exception e)
						{
							startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
							return;
						}
						if (nPrice > nZTPrice)
						{
							strNote += "委托价格超过涨停价，";
						}
						if (nPrice < nDTPrice)
						{
							strNote += "委托价格低于跌停价，";
						}
						// This runs only when both limit prices are known, so the over-maximum
						// warning depends on PriceVol being filled.
						if (!Pub.IsStringEmpty(n_sMaxCount)
								&& Pub.parseFloat(m_sVolume) > Pub.parseFloat(n_sMaxCount))
						{
							switch (d.m_nPageType)
							{
							case 4001:
							case 4003:
							case 4005:
							case 4022:
								strNote += "买入数量大于最大可买，";
								break;
							case 4002:
							case 4004:
							case 4006:
							case 4023:
								strNote += "卖出数量大于最大可卖，";
								break;
							}
						}
						if (!Pub.IsStringEmpty(strNote))
						{
							strNote += "交易可能不会成功。";
						}
					}
				}
				catch(Exception e)
				{
					
				}
				// Appended whenever bCheckPrice holds, even with an empty note; an exception above
				// leaves whatever note was built so far.
				msg += "\r\n($"+strNote+"$)\r\n";

			}
			setTradeEntrustStruct();
			// Only buy directions 1, 3 and 5 fall through to the m_sLeadStr handling below; sell
			// branches open their own dialog and return, and any other direction returns with no
			// dialog.
			if( m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			}
			else if(d.m_nPageType == 4023)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4023, d.m_sTitle, formatMsg(msg), 0);
				return;
			}
			else if( m_nDirection == 2)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4002, d.m_sTitle, formatMsg(msg), 0);
				return;
			}
			else if( m_nDirection == 4)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4004, d.m_sTitle, formatMsg(msg), 0);				
				return;
			}
			else if( m_nDirection == 6)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4006, d.m_sTitle, formatMsg(msg), 0);				
				return;
			}
			else
			{
				return;
			}
			
			if( m_sLeadStr == -1)
			{
				// Buttons are reset to a single confirm, and m_sChiCangL is shown instead of the
				// order.
				Pub.GetParam("PARAM_DialogBUTTONS", true);
				Pub.SetParam("PARAM_DialogBUTTONS", "0=确定");
				String title = "";
				String content = m_sChiCangL;
				startDialog(941, title, content, 3);
			}
			else if( m_sLeadStr == 0)
			{
				//需要弹出确认框        
				String title = "风险提示";
				String content = formatMsg(msg)+"\r\n"+m_sChiCangL;
				startDialog(d.m_nPageType, title, content, 0);
			}                            
			else if( m_sLeadStr == 1 || m_sLeadStr == -2)
			{
				// This is not exclusive with the direction branches below, so a 4022 page with
				// direction 1, 3 or 5 starts two dialogs.
				if(d.m_nPageType == 4022){
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4022, d.m_sTitle, formatMsg(msg), 0);
				}
				if( m_nDirection == 1 )
				{
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4001, d.m_sTitle, formatMsg(msg), 0);
				}
				else if( m_nDirection == 3)
				{
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4003, d.m_sTitle, formatMsg(msg), 0);
				}
				else if(m_nDirection == 5 ){
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4005, d.m_sTitle, formatMsg(msg), 0);
				}
			}
		}
	}

	/**
	 * On any exception the struct is replaced with a fresh empty one, so callers never get a
	 * half-filled order.
	 */
	public void setTradeEntrustStruct()
	{
		pEntrustStruct = new TztEntrustRzrqStruct();
		try
		{
			pEntrustStruct.setAccount(Rc.curRZRQAccount.account);              ///< 资金帐号
			pEntrustStruct.setStockCode(m_sStockCode);             ///< 委托代码
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);           ///< 委托账户
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);       ///< 委托账户类别
			pEntrustStruct.setDirection(m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B":"S");           ///< 委托方向
			pEntrustStruct.setVolume(m_sVolume);
			if (m_ShiJiaWeiTuoLayout != null)
			{
				// When the market-order layout exists and a non-first entry is selected, the fixed
				// price "1" is sent with m_sPriceType; otherwise the typed price is sent with type
				// "0".
				if (m_nSelectIndex7 > 0)
				{
					pEntrustStruct.setPrice("1");
				}
				else
				{
					pEntrustStruct.setPrice(m_sPrice);
				}
				pEntrustStruct.setPriceType(m_sPriceType);
			}
			else
			{
				pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType("0");
			}
			// The credit type is the direction number as text, e.g. 3 becomes "3".
			pEntrustStruct.setCREDITTYPE(m_nDirection+"");  
			if (Rc.cfg.QuanShangID == 1900)
			{
				if(Rc.cfg.m_nGuiTaiType==2 && m_nSelectIndex6 == 1 &&  mLiuShuiHaoValue!=null && mLiuShuiHaoValue.getText()!=null)
					pEntrustStruct.setCONTRACTNUMBER(mLiuShuiHaoValue.getText().toString());
				else
		            pEntrustStruct.setCONTRACTNUMBER(""); 
				pEntrustStruct.setShowCONTRACTNUMBER(true);
			}
			else
			{
				if(Rc.cfg.m_nGuiTaiType==2 && m_nSelectIndex6 == 1 && mLiuShuiHaoValue!=null && mLiuShuiHaoValue.getText()!=null)
				{
					pEntrustStruct.setContactId(mLiuShuiHaoValue.getText().toString());
					pEntrustStruct.setShowContactId(true);
				}
			}
	        // Always "1", overwriting any earlier value.
	        m_sContactID = "1";
	        pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
		}
		catch(Exception e)
		{
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Button labels must be set before this is called, since the label of button "1" is read from
	 * them.
	 */
	public String formatMsg(String msg)
	{
		if(Rc.IsGjscStyleHq())
		{
			String hs = Pub.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(hs))
			{
				String act = record.GetStringByName(hs, "1");
				if (!Pub.IsStringEmpty(act))
				{
					// msg becomes the format pattern, so any % inside it is read as a format
					// specifier.
					return String.format(msg + "是否%s该证券?", act);
				}
			}
		}

		return msg+"是否同意发出该笔委托?\r\n";
	}

	public void setCurAccount(int nSel)
	{
		if(mAccountTextView != null)
		{
			if(m_aAccountList == null ||(m_aAccountList != null && m_aAccountList.length <= nSel))
			{
				mAccountTextView.setText("点击选择帐号");
				mAccountTextView.setTextColor(_nCustomSpinnerColor);
				n_sMaxCount = "";
			}
			else
			{
				if (mAccountTextView != null)
				{
					m_CurrAccount = m_aAccountList[nSel][0];
					String strText = m_CurrAccount+" 股东账号";
					SpannableString pText = new SpannableString(strText);
					int nPos = m_aAccountList[nSel][0].length();
		        	pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), 0, nPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		        	// Starts at nPos+1 to skip the space, e.g. for "A123 股东账号" the account spans 0
		        	// to 4 and the suffix 5 to the end.
		        	pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerColor), nPos+1, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		        	pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)),0, nPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        	pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)), nPos+1, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        	mAccountTextView.setText(pText);
		        	n_sMaxCount = m_aAccountList[nSel][2];
				}
				mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
				m_CurrAccount = m_aAccountList[nSel][0];
				switch(d.m_nPageType)
				{
				case 4002:
				case 4006:
					if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502)
					{
						if (m_nKYindex >= 0 && this.isCanDealItem()
								&& d.m_pDwRect[0].length > m_nKYindex)
						{
							n_sMaxCount = d.m_pDwRect[m_nSelectIndex4][m_nKYindex];
							break;
						}
						else
						{
							n_sMaxCount = "";
							break;
						}
					}
				// Also reached by fall-through from 4002/4006 for other QuanShangID values.
				default:
					if (m_aAccountList != null)
					{
						// Uses m_nSelectIndex1, not nSel, so the max count follows the current
						// selection index.
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
					}
					break;
				}
				if(Rc.cfg.QuanShangID ==1602 || Rc.cfg.QuanShangID ==1600)
				{
					n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
				}
				// 设置实价委托
				setShiJiaWeiTuo(m_aAccountList[nSel][1]);
			}
			// Drops the decimal part, e.g. "1200.00" becomes "1200"; a value starting with "." is
			// left alone.
			if(!Pub.IsStringEmpty(n_sMaxCount) && n_sMaxCount.indexOf(".") > 0)
				n_sMaxCount = n_sMaxCount.substring(0,n_sMaxCount.indexOf("."));
			RefreshLayout();
		}
	}	
	
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		setStockEditText("onFocusChange");
		if( editText == mPriceEditText )
		{
			if(!Pub.IsStringEmpty(mPriceEditText.getText().toString()))
				setPriceValue(mPriceEditText.getText().toString(),"onFocusChange");
			// Leaving the price field with a usable price asks the server again for the available
			// count.
			if(!m_sPrice.equals("") && mPriceEditText.isEnabled() && mPriceEditText.isClickable() && !hasFocus && IsCanReqForCanUseCount(d.m_nPageType))
			{
			    setIsPriceToChangeCount(true,"doDealAfterGetData");
				createReq(false);
			}
		}
	}
}
