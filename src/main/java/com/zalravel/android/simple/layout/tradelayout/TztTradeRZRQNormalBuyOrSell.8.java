package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustRzrqStruct;

/**
 * RZRQ normal buy and sell trading: reading the entry fields, validating the order,
 * building the confirmation message, filling the entrust struct, and building the
 * request parameters.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{	
	protected tztEditText mStockCodeEditText, mPriceEditText, mCountEditText;
	protected TextView mStockCodetxt, mStockNameTextView, mLiuShuiHaoValue, mAccountTextView;
	protected int m_nDirection;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	public String[][] m_aUseShiJiaArray;
	protected String m_sVolume, needCheck;
	protected String[][] m_aAccountList;	
	protected String[][] PriceVol;
	protected boolean m_bDataPrepared;
	protected String n_sMaxCount;
	protected String m_sStockName, m_sStockCode, m_sPrice, m_sStockType, m_WTACCOUNTTYPE;
	protected int _nCustomSpinnerColor, _nCustomSpinnerSelColor;
	public TztEntrustRzrqStruct pEntrustStruct;
	public boolean m_bIsPriceToChangeCount;
	protected String m_SuccStockCode, m_sPriceType;
	protected int m_nKYindex;
	
	public void GoToTradeInfo()// 生成委托信息
	{
		// This blocks building a second order while one is still being sent.
		if (m_bHaveSending)
			return;

		m_sStockCode = mStockCodeEditText.getText().toString();
		String sPrice = mPriceEditText.getText().toString();
		m_sVolume = mCountEditText.getText().toString();

		m_sStockName = (mStockNameTextView == null) ? m_sStockName : mStockNameTextView.getText().toString();

		// 未选价格类型或所选价格类型为"0"时才验证价格
		boolean bCheckPrice = (m_aUseShiJiaArray == null || (m_aUseShiJiaArray != null && m_nSelectIndex7 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0")));
		//	当填写的代码跟更新的代码不一致时，提示
		if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode))
		{
			startDialog(941, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		if (m_sStockCode.equals(""))
		{
			startDialog(941, record.m_sDialogTitle, "请输入证券代码!", 3);
			return;
		}
		else if (sPrice.equals(""))
		{
			startDialog(941, record.m_sDialogTitle, "请输入股票价格!", 3);
			return;
		}
		else if (!Pub.IsNumLetter(m_sStockCode))
		{
			startDialog(941, record.m_sDialogTitle, "证券代码有误!", 3);
			return;
		}
		//价格错误，提示框
		else if (!Pub.IsFloatFormat(sPrice, true) && bCheckPrice)
		{
			startDialog(941, record.m_sDialogTitle, "价格错误，请重新输入", 3);
			return;
		}
		else if (!Pub.IsIntFormat(m_sVolume, true))
		{
			m_sVolume = "";
			startDialog(941, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
			return;
		}
		m_sPrice = mPriceEditText.getText().toString();
		record.CloseSysKeyBoard();
		String sMsg = "";
		if (Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801)
			sMsg = Rc.curRZRQAccount.m_UserName + "\r\n";
		sMsg += "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称：" + m_sStockName
				+ "\r\n委托价格：" + m_sPrice + "\r\n委托数量：" + m_sVolume + "\r\n\r\n";
		//检查价格有效性
		if (bCheckPrice)
		{
			// If PriceVol is null or has fewer than two rows or four columns, the exception is
			// ignored and the order proceeds without a limit warning.
			try
			{
				String strNote = "";
				String ztPrice = PriceVol[1][1], dtPrice = PriceVol[1][3];
				if (!Pub.IsStringEmpty(ztPrice) && !Pub.IsStringEmpty(dtPrice) && !ztPrice.equals("0") && !dtPrice.equals("0") && !ztPrice.equals("--") && !dtPrice.equals("--"))
				{
					// Prices are compared as whole thousandths, truncated toward zero. For
					// example, a limit-up of "11.00" becomes 11000, and an entry of "11.001"
					// becomes 11001, which adds the over-limit note. The note is only a warning,
					// and the confirmation dialog still opens.
					int nZTPrice = (int) (1000 * Pub.parseFloat(ztPrice));
					int nDTPrice = (int) (1000 * Pub.parseFloat(dtPrice));
					float fPrice = 0;
					try
					{
						fPrice = Pub.parseFloat(m_sPrice);
					}
					catch (Exception e)
					{
						// An unparsable price aborts the whole submission. Other failures in this
						// block are swallowed by the outer catch, which only drops the warning
						// text.
						startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
						return;
					}
					int nPrice = (int) (1000 * fPrice);

					if (nPrice > nZTPrice)
						strNote += "委托价格超过涨停价，";
					if (nPrice < nDTPrice)
						strNote += "委托价格低于跌停价，";
					if (!Pub.IsStringEmpty(strNote))
						strNote += "交易可能不会成功。\r\n\r\n";
				}
				sMsg += strNote;
			}
			catch (Exception e)
			{

			}
		}

		// The struct is built before the dialog opens, so the values sent are the ones shown in
		// the message, not later edits.
		setTradeEntrustStruct();
		if (m_nDirection == 1)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			startDialog(4001, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (m_nDirection == 2)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
			startDialog(4002, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (m_nDirection == 3)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			startDialog(4003, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (m_nDirection == 4)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
			startDialog(4004, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (m_nDirection == 5)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			startDialog(4005, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (m_nDirection == 6)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
			startDialog(4006, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (pageInfo.m_nPageType == 4022)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			startDialog(4022, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
		else if (pageInfo.m_nPageType == 4023)
		{
			Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
			startDialog(4023, pageInfo.m_sTitle, formatMsg(sMsg), 0);
		}
	}

	public void setTradeEntrustStruct()
	{
		pEntrustStruct = new TztEntrustRzrqStruct();
		try
		{
			pEntrustStruct.setAccount(Rc.curRZRQAccount.account);
			pEntrustStruct.setStockCode(m_sStockCode);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			// Directions 1, 3 and 5 are buys, and every other value is a sell.
			pEntrustStruct.setDirection(m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
			pEntrustStruct.setVolume(m_sVolume);
			if (m_ShiJiaWeiTuoLayout != null)
			{
				// With the price-type layout shown, any selection past index 0 sends "1" as the
				// price instead of the entered value.
				if (m_nSelectIndex7 > 0)
					pEntrustStruct.setPrice("1");
				else
					pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType(m_sPriceType);
			}
			else
			{
				pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType("0");
			}
			pEntrustStruct.setCREDITTYPE(m_nDirection + "");
			// 柜台类型为2时附带流水号
			if (Rc.cfg.m_nGuiTaiType == 2 
					&& m_nSelectIndex6 == 1
					&& mLiuShuiHaoValue != null
					&& mLiuShuiHaoValue.getText() != null)
			{
				pEntrustStruct.setContactId(mLiuShuiHaoValue.getText().toString());
				pEntrustStruct.setShowContactId(true);
			}
		}
		catch (Exception e)
		{
			// After any failure, an empty struct replaces the partial one, and setEntrustStock
			// skips it through isEntrustStructEmpty.
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String formatMsg(String msg)
	{
		if (Rc.IsGjscStyleHq())
		{
			String hs = Pub.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(hs))
			{
				// The label of button "1" goes into the question. For example, "1=卖出\r\n0=取消"
				// gives "是否卖出该证券?".
				String act = record.GetStringByName(hs, "1");
				if (!Pub.IsStringEmpty(act))
					return String.format(msg + "是否%s该证券?", act);
			}
		}
		return msg + "是否同意发出该笔委托?";
	}

	public void setCurAccount(int nSel)// 根据股东账号设置委托方式
	{
		if (mAccountTextView != null)
		{
			// A null list or an out-of-range nSel shows the placeholder and clears the maximum
			// count.
			if (m_aAccountList != null && m_aAccountList.length > nSel)
			{
				mAccountTextView.setText(m_aAccountList[nSel][0]);
				mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
				switch (pageInfo.m_nPageType)
				{
				case 4002:
				// For other QuanShangID values, this case falls through to default and reads the
				// account list.
				case 4006:

					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502)
					{
						// The value is empty when the column index is negative, the row can't be
						// dealt with, or the column is out of range.
						n_sMaxCount = (m_nKYindex < 0 || !isCanDealItem() || pageInfo.m_pDwRect[0].length <= m_nKYindex) ? "" : pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
						break;
					}
				default:
					n_sMaxCount = m_aAccountList != null ? m_aAccountList[m_nSelectIndex1][2] : "";
					break;
				}
				// 股东代码改变时，需要修改最大委托数量
				if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600)
					n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
				setShiJiaWeiTuo(m_aAccountList[nSel][1]);
			}
			else
			{
				mAccountTextView.setText("点击选择帐号");
				mAccountTextView.setTextColor(_nCustomSpinnerColor);
				n_sMaxCount = "";
			}
			// This drops the decimal part, so "1500.00" becomes "1500". A string starting with "."
			// is left unchanged.
			if (!Pub.IsStringEmpty(n_sMaxCount) && n_sMaxCount.indexOf(".") > 0)
			{
				n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
			}
			RefreshLayout();
		}
	}

	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		super.onFocusChange(editText, hasFocus);
		if (editText == mPriceEditText)
		{
			m_sPrice = mPriceEditText.getText().toString();
			// The count is re-queried only when an editable, non-empty price field loses focus on
			// a page that supports it. The flag marks the request as triggered by the price.
			if (!m_sPrice.equals("") && mPriceEditText.isEnabled() && mPriceEditText.isClickable() && !hasFocus && IsCanReqForCanUseCount(pageInfo.m_nPageType))
			{
				m_sPrice = mPriceEditText.getText().toString();
				m_bIsPriceToChangeCount = true;
				createReq(false);
			}
		}
	}

	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable v)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String str = edittext.getText().toString();
				if (edittext == mStockCodeEditText)
				{
					if (mStockCodetxt != null)
						mStockCodetxt.setText(str);
					if (Pub.IsNumLetter(str))
					{
						// 输入满6位且代码变化时重新请求
						if (str.length() >= 6 && !str.equals(m_sStockCode))
						{
							m_sStockCode = str;
							m_nSelectIndex1 = 0;
							m_bDataPrepared = false;
							createReq(false);
							record.CloseSysKeyBoard();
							StartRefreshStock();
						}
						else if (str.length() >= 6)
						{
							CancelRefreshStock();
							return;
						}
						else
						{
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
					RefreshLayout();
				}
				else if (edittext == mCountEditText)
				{
					m_sVolume = str;
				}
			}
		});
		super.SetTextChanged(edittext);
	}

	protected byte[] setQueryBuyMaxNum(Req j) throws Exception
	{
		try
		{			
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "100");
			j.SetString("StockCode", m_sStockCode);
			j.SetString("WTACCOUNT", "");
			j.SetString("WTACCOUNTTYPE", "");
			String tempString = "";
			String Direction = "0";
			switch (m_nDirection)
			{
			case 1:// 买
			case 3:
			case 5:
				tempString = "B";
				Direction = m_nDirection + "";
				break;
			case 2:// 卖
			case 4:
			case 6:
				tempString = "S";
				Direction = m_nDirection + "";
				break;
			case 7:// 现券申请
				// Any other m_nSelectIndex2 leaves Direction as an empty string and CREDITTYPE as
				// "0".
				if (m_nSelectIndex2 == 0)
				{
					tempString = "0s";
					Direction = "8";

				}
				else if (m_nSelectIndex2 == 1)
				{
					tempString = "0t";
					Direction = "9";
				}
				break;
			default:
				if (pageInfo.m_nPageType == 4025)
				{
					if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 3002)
						tempString = "0";
					else
						tempString = "0w";
				}
				break;
			}
			// Action 461 sends none of Price, Direction, NeedCheck or the credit fields.
			switch (j.action)
			{			
			case 461:
				break;
			default:
				j.SetString("Price", m_sPrice);
				j.SetString("Direction", tempString);
				j.SetString("NeedCheck", needCheck);
				// The 2013 protocol takes separate fields. Otherwise they are packed as
				// "\r\nKEY=value" lines into HsString.
				if (Rc.m_bProtocol2013)
				{
					j.SetString("CREDITTYPE", Direction + "");
					j.SetString("PRICETYPE", "0");
				}
				else
				{
					String str = ("\r\nCREDITTYPE=" + Direction + "\r\nPRICETYPE=0\r\n");
					j.SetString("HsString", str);
				}
				break;
			}
			
			// WTACCOUNTTYPE stays empty unless m_WTACCOUNTTYPE is set.
			if (Rc.cfg.IsDuliHqQuanShang())			
			{
				j.SetString("Account", Rc.curRZRQAccount.account);
				j.SetString("Accountlist", "1");
				j.SetString("Price", m_sPrice);
				j.SetString("AccountIndex", "1");

				if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
				{
					j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
				}
			}
			else
			{
				j.SetString("AccountList", "1");
				if (!Pub.IsStringEmpty(m_sStockType))
					j.SetString("NewMarketNo", m_sStockType);
			}
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		// The request is filled into j, so the return value is always null.
		return null;
	}

	protected byte[] setSpecialEntrustStock(Req j) throws Exception// 特殊要求委托
	{
		try
		{
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StockCode", m_sStockCode);
			j.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			j.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			j.SetString("Direction", m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
			j.SetString("Price", m_sPrice);
			j.SetString("Volume", m_sVolume);
			String tmp = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
			String[] s;
			try
			{
				s = tmp.split(",");
			}
			catch (Exception e)
			{
				s = new String[] { "0", "0", "0", "0", "0", "0" };
			}
			// The param must hold at least six comma-separated fields. For example, "a,b,1,2,3,4"
			// gives "1|2|3|4|". A null param falls back to zeros. Fewer fields throw into the
			// outer catch, leaving Price-free fields such as PRICETYPE unset.
			j.SetString("DEBITSTR", s[2] + "|" + s[3] + "|" + s[4] + "|" + s[5] + "|");
			if (Rc.m_bProtocol2013)
			{
				j.SetString("PRICETYPE", "0");
				j.SetString("CREDITTYPE", m_nDirection + "");
			}
			else
			{
				String s1 = "\r\nPRICETYPE=0\r\nCREDITTYPE=" + m_nDirection + "\r\n";
				j.SetString("HsString", s1);
			}
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setEntrustStock(Req j) throws Exception
	{
		//执行操作,不存在的对象亦不操作
		if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
			return null;

		try
		{
			j.addFunction();
			j.SetString("account", pEntrustStruct.getAccount());
			j.SetString("StockCode", pEntrustStruct.getStockCode());
			j.SetString("WTACCOUNT", pEntrustStruct.getWTAccount());
			j.SetString("WTACCOUNTTYPE", pEntrustStruct.getWTAccountType());
			j.SetString("Direction", pEntrustStruct.getDirection());
			j.SetString("Volume", pEntrustStruct.getVolume());
			j.SetString("Price", pEntrustStruct.getPrice());
			j.SetString("PRICETYPE", pEntrustStruct.getPriceType());
			j.SetString("CREDITTYPE", pEntrustStruct.getCREDITTYPE());
			if (pEntrustStruct.isShowContactId())
				j.SetString("contactId", pEntrustStruct.getContactId());
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		// The struct is cleared even if building failed, so one confirmation can produce at most
		// one entrust request.
		pEntrustStruct = null;
		return null;
	}	
}
