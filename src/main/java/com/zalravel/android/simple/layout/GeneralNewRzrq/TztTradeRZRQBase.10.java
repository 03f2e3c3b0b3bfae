package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;

import java.lang.reflect.Array;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{

	protected tztEditText mStockCodeEditText;
	protected tztEditText mCountEditText;
	protected tztEditText mPriceEditText;

	protected TextView mMoneyBuyTextView;
	protected TextView mMoneyBuyTextValue;

	protected TextView mAccountTextView;
	protected TextView m_sWeiTuoFangShiTextView;

	protected String m_sStockCode;
	protected String m_sPrice;
	protected String m_sSumMoney;

	protected String m_sMaxCanBackValue;
	protected String n_sMaxCount;

	// 控价委托类型弹出框用到的数组
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_aUseShiJiaArray;
	// 市价委托类型Layout
	protected LinearLayout m_ShiJiaWeiTuoLayout;

	protected String[][] m_aAccountList;

	protected String m_CurrAccount; // 上一次买卖股票选中的账号

	protected String[][] m_aStockList;
	protected String m_SuccStockCode;
	protected String m_tmpStockCode;

	protected String m_WTACCOUNTTYPE;

	protected int m_nKYindex;

	protected String m_sPriceType; // 市价委托类型

	public boolean m_isCreateReqJyRefresh;

	public boolean m_bIsPriceToChangeCount; // 价格改变数量自动改变

	protected String m_sStockName;

	protected View.OnClickListener pClkListener;

	protected View.OnClickListener m_oShiJiaWeiTuoTextView; // 设置市价委托类型点击事件

	protected TextView mMoneyTextView;

	protected TextView mMoneyTextValue;

	protected LinearLayout pLinearLayout;

	protected int _nCustomSpinnerColor;

	protected int _nCustomSpinnerSelColor;

	public boolean m_bWeiTuoFangShiBool;

	protected LinearLayout mStockCodeLayout, mAccountLayout;

	protected TextView mStockNameTextView;

	public final int nStockCodeEditViewWith; // 股票名称的宽度

    protected String m_sStrMoneyText;
    protected String m_sStrMoneyTextValue;
    protected String m_sStrMoneyBuyText;
    protected String m_sStrMoneyBuyTextValue;

    // 解析交易查询应答
	public boolean queryParse(Req In) throws Exception
	{
		Req j = In;
		int num;
		num = j.Ans.GetInt("MaxCount");
		// A MaxCount of zero or less only clears the max count; nothing else in the answer is
		// parsed.
		if (num <= 0)
			n_sMaxCount = "";
		else
		{
			String tempString;
			int row = 0;
			tempString = j.Ans.GetString("StockCode");
			if (tempString != null)
			{
				m_SuccStockCode = m_sStockCode; // 成功返回后记录该Code
			}

			tempString = j.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tempString))
				m_sStockName = tempString;

			tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				// Each carriage return ends one grid row; when there is more than one row, the
				// first row is a header and is dropped. For example, 3 rows give an account list
				// of 2 entries.
				row = Req.CharCount(tempString, (char) 13); // 下拉列表框中的行数
				String[][] tmpAccountlist = Req.parseDealInfo(tempString, row);
				if (row > 1)
				{
					int[] is = new int[]
						{ tmpAccountlist.length - 1, tmpAccountlist[0].length }; // 去掉标题行
					String[][] tempArray = (String[][]) Array.newInstance(String.class, is);
					System.arraycopy(tmpAccountlist, 1, tempArray, 0, tmpAccountlist.length - 1); // 去掉标题行
					// Restores the account chosen last time, ignoring case; if nothing matches,
					// m_nSelectIndex1 keeps its old value.
					if (tempArray != null && !Pub.IsStringEmpty(m_CurrAccount))
					{
						for (int i = 0; i < tempArray.length; i++)
						{
							if (tempArray[i][0].toLowerCase().equals(m_CurrAccount.toLowerCase()))
							{
								m_nSelectIndex1 = i;
								break;
							}
						}
					}
					m_aAccountList = tempArray;
				}

				// Column 1 of an account row holds the entrust account type and column 2 holds the
				// maximum count, so the selected index is checked against the list length before
				// either is read.
				if (m_nSelectIndex1 < m_aAccountList.length)
				{
					if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length > 1)
						m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
					else
						m_WTACCOUNTTYPE = "";
				}

				if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 1)
				{
					switch (pageInfo.m_nPageType)
					{
					case 4002:
					case 4006:
						// For these page types and QuanShangID 1500 or 1502, the max count is
						// cleared and action 403 is sent in the background with no retry. The
						// method then returns early, so the max count is not filled from the grid.
						if ((Rc.cfg.QuanShangID == 1500)||(Rc.cfg.QuanShangID == 1502))
						{
							m_tmpStockCode = m_sStockCode;
							m_nSelectIndex4 = 0;
							n_sMaxCount = "";
							Req pGetSysTime = new Req(403, 1, this, 1);
							pGetSysTime.IsRetry = false;
							pGetSysTime.IsBg = true;
							pGetSysTime.sendData();
							return true;
						}
						break;
					}
					// On page 4026 with m_nSelectIndex2 at 0 and the 7112 transfer attribute set,
					// the max count is left unchanged.
					if (pageInfo.m_nPageType != 4026 || m_nSelectIndex2 != 0
							|| !Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
					{
						if (m_nSelectIndex1 < m_aAccountList.length)
						{
							if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length > 1)
								n_sMaxCount = m_aAccountList[m_nSelectIndex1][2]; // 根据证券账号找到最大可买股数
							else
								m_aAccountList = null;
						}
					}
				}
			}
		}
		return true;
	}

	protected boolean getEntrustStock(Req In) throws Exception
	{
		Req j = In;
		ClearTradeData(2, j.errorNo, j.action);
		startDialog(937, "", j.errorMsg, 1);
		return true;
	}

	protected boolean getQuerySurplusSecuritie(Req In) throws Exception
	{
		Req j = In;
		String tempString;
		tempString = j.Ans.GetString("BankVolume");
		if (tempString != null)
		{
			m_sSumMoney = tempString;
		}
		else
		{
			m_sSumMoney = "";
		}

		tempString = j.Ans.GetString("BankLsh");
		// BankLsh is taken only while m_sSumMoney is still empty.
		if (tempString != null && (m_sSumMoney == null || m_sSumMoney.equals("")))
			m_sSumMoney = tempString;
		else
			m_sSumMoney = "";
		
		tempString = j.Ans.GetString("");
		if (!Pub.IsStringEmpty(tempString))
			m_sStockName = tempString;
		tempString = j.Ans.GetString("");
		tempString = j.Ans.GetString("");
		m_sMaxCanBackValue = tempString;

		// Parsing of the same answer continues in queryParse, so the account list and max count
		// are refreshed here too.
		return queryParse(j);
	}

	/**
	 * 去掉第一个小数点后的数字字符串，失败时返回null
	 */
	protected String getValue(String str)
	{
		String value = null;
		try
		{
			// Only the first '.' is removed, so "12.34" becomes "1234". Without a '.', indexOf
			// gives -1, substring throws, and null is returned.
			value = str.substring(0, str.indexOf('.')) + str.substring(str.indexOf('.') + 1);
		}
		catch (Exception e)
		{

		}
		return value;

	}

	protected int getColor(String str, int price)
	{
		int stockPrice = 0;
		try
		{
			// The compared value depends on how many digits follow the point: "12.34" gives 1234,
			// but "12.3" gives 123. The price must be scaled to match.
			stockPrice = Pub.parseInt(getValue(str));
		}
		catch (Exception e)
		{
			// A value that cannot be parsed is drawn in the normal font color.
			return Pub.fontColor;
		}

		if (stockPrice > price)
			return Pub.UpPriceColor;
		else if (stockPrice < price)
			return Pub.DownPriceColor;
		else
			return Pub.fontColor;
	}

	@Override
	public void SetReqErrorMsg(String sStockCode, int nModel, Req r)
	{
		// Calls sendData(false, true, 100) first whenever a request is still marked as sending.
		if (m_bHaveSending)
			sendData(false, true, 100);
		String errorInfo = sStockCode;
		// An empty message shows nothing.
		if (!Pub.IsStringEmpty(errorInfo))
		{
			// -206010 fills the stock list from the answer, other negative codes clear the trade
			// data and show a dialog, and zero or positive codes use the plain message display.
			if (r.errorNo == -206010)
			{
				// 指定卖出
				m_aStockList = record.getSelectStock(m_pLayoutBase, r);
			}
			else if (r.errorNo < 0)
			{
				ClearTradeData(2, r.errorNo, r.action);
				// Exit-trade codes and actions 428/429 also turn off price-driven count changes
				// and stop the stock refresh before the dialog opens.
				if (r.IsExitTradeErrorNo() || r.action == 428 || r.action == 429)
				{
					if (m_bIsPriceToChangeCount)
						setIsPriceToChangeCount(false, "SetReqErrorMsg");
					CancelRefreshStock();

				}
				startDialog(938, "", errorInfo, 3);
			}
			else
				showErrorMessage(errorInfo, nModel);
		}
	}

	@Override
	public void SetReqStockCode() // 设置股票代码文本框的数值
	{
		setPriceValue("", "SetReqStockCode");
		n_sMaxCount = "";
		// With specified sell order information present, the code parameter is read with false
		// instead of true.
		if (bHavadSpecifySelLCouponPayments()) // 有指定卖出订单信息
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		else
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (mStockCodeEditText != null)
			mStockCodeEditText.setText(m_sStockCode);
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
			setStockTextChange();
		}
	}

	public void setStockTextChange()
	{
		mCountEditText.setFocusable(true);
		mCountEditText.setFocusableInTouchMode(true);
		mCountEditText.requestFocus();
		// Replaces the 6-digit filter set in AddStockCodeLayout with a limit of 100 characters.
		// Focus also moves to the count field.
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
	}

	@Override
	public void SetReqDwRect(String[][] Rect, int no, int sno) // 填充
	{
		ClearTradeData(2, -1, 0);
		pageInfo.m_pDwRect = Rect;
		m_nSelectIndex4 = no;
		m_nKYindex = sno;
	}

    protected void setLableValue(boolean sendReq, boolean isInit)
    {

    }

	protected void doSetLableValue(boolean sendReq, boolean isInit, boolean bZhiJinInvisiable, Req Req)
	{
		if (!sendReq)
		{

			if (!bZhiJinInvisiable)
			{
				if (mMoneyTextView != null)
					mMoneyTextView.setText(m_sStrMoneyText);
				if (mMoneyTextValue != null)
					mMoneyTextValue
							.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode) ? "0" : m_sStrMoneyTextValue);

			}
			else
			{
				if (mMoneyTextView != null)
					mMoneyTextView.setVisibility(View.INVISIBLE);
				if (mMoneyTextValue != null)
					mMoneyTextValue.setVisibility(View.INVISIBLE);
			}
			if (mMoneyBuyTextView != null)
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			if (mMoneyBuyTextValue != null)
			{
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
		}
		else
		{
			// In send mode the labels are left untouched. The request goes out in the background
			// only when one is given and m_isCreateReqJyRefresh is false.
			if (Req != null && !m_isCreateReqJyRefresh)
			{
				Req.IsBg = true;
				Req.sendData();
			}
		}
	}

	// 返回按钮 返回上一页面 清空界面上的数据
	@Override
	public void BackPage()
	{
		// While the keyboard is showing, back only hides it and stays on the page.
		if(!record.IsKeyBoardEmpty(m_pView)&& record.getViewGroup(m_pView).m_vKeyBoardView.isShowing())
		{
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
			return;
		}
		
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

		CancelRefreshStock();

		super.BackPage();
	}

	public void AddStockCodeLayout() // 股票代码 自动关联名称
	{
		mStockCodeLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockcode"));
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());
		mStockCodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_stockcode"));
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 键盘只为数字
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) }); // 长度6位
		SetTextChanged(mStockCodeEditText); // 监听股票代码
		SetFocusChanged(mStockCodeEditText); // 股票代码的焦点监听
		mStockCodeEditText.setLayoutBase(this, mStockCodeEditText);

		mStockNameTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_text_stockname"));
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT);
		mStockNameTextView.setLayoutParams(lpt);

		AddStockCodeSelImage("tzt_edittext_dlgbg");

		mStockCodeEditText.setCheckFastDoubleClick(true);
		mStockCodeEditText.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean isFocusable = mStockCodeEditText.isFocusable();
				mStockCodeEditText.setFocusable(true);
				mStockCodeEditText.requestFocus();
				mStockCodeEditText.setFocusableInTouchMode(true);
				// The cursor jumps to the end only on the touch that makes the field focusable.
				if (!isFocusable)
					mStockCodeEditText.setSelection(mStockCodeEditText.getText().toString().length()); // 设置光标移动到EditText的最后
				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				// Returning false lets the EditText's own touch handling run as well.
				return false;
			}
		});
	}

	public void AddStockCodeSelImage(String sSelImageName)
	{
		switch (pageInfo.m_nPageType)
		{
		case 4002:
		case 4005:
		case 4006:
			// The picker image is added only on phones, and not for QuanShangID 1100 on page 4005.
			if (Rc.cfg.IsPhone)
			{
				if (!(Rc.cfg.QuanShangID == 1100 && pageInfo.m_nPageType == 4005))
				{
					mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, sSelImageName)), true);
					mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
					{
						@Override
						public void OnClickLeftImage()
						{
						}

						@Override
						public void OnClickRightImage()
						{
							// Fast double clicks are ignored. Page 4006 opens the picker whatever
							// m_nSelectIndex6 is, while pages 4002 and 4005 need it to be 0.
							if (!mStockCodeEditText.isFastDoubleClick() &&
									(m_nSelectIndex6 == 0||pageInfo.m_nPageType == 4006))
							{
								OnClickRightImage1();
							}
						}
					});
				}
			}
			break;
		case 4003:
		case 4004:
			if (Rc.cfg.IsPhone)
			{
				// No picker image is added for QuanShangID 2700 on page 4004.
				if (!(Rc.cfg.QuanShangID == 2700 && pageInfo.m_nPageType == 4004))
				{
					mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, sSelImageName)), true);
					mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
					{
						@Override
						public void OnClickLeftImage()
						{
						}

						@Override
						public void OnClickRightImage()
						{
							// 点击股票图标 弹出dialog 的数据
							if (!mStockCodeEditText.isFastDoubleClick() && m_nSelectIndex6 == 0)
								OnClickRightImage2();
						}
					});
				}
			}
			break;
		default:
			break;
		}

	}

	public void OnClickRightImage1()
	{

	}

	public void OnClickRightImage2()
    {

    }

	public void AddStockAccountLayout()// 帐好
	{
		mAccountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_account"));
		mAccountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_account"));
		mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		mAccountTextView.setOnClickListener(pClkListener);
		mAccountTextView.setId(mAccountTextView.hashCode());
		mAccountTextView.setTextColor(_nCustomSpinnerColor);
	}

	/**
	 * 添加市价委托的布局
	 */

	protected void AddShiJiaWeiTuoView()
	{
		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_shujiaweituo"));
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz",
				4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz",
				4));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_shujiaweituo"));
		m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg4);
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
		m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
	}

	/**
	 * 根据选择不同的市场填充不同的市价委托类型
	 * 
	 * @param sAccount 账号类型，以SH或SZ开头区分市场
	 */
	public void setShiJiaWeiTuo(String sAccount)
	{
		if (sAccount.startsWith("SH"))
		{
			m_aUseShiJiaArray = m_aShangHaiArray;
		}
		else if (sAccount.startsWith("SZ"))
		{
			m_aUseShiJiaArray = m_aShenZhengArray;
		}
		else
		{
			// 保证至少有一项
			m_aUseShiJiaArray = new String[][]
				{
					{ "限价委托", "0" } };
		}
		// m_nSelectIndex7 carries over from the previous market, so it is bounds-checked against
		// the new array before use.
		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex7 < m_aUseShiJiaArray.length)
		{
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];

			// Any type code other than "0" locks the price field and shows a fixed text in place
			// of a price.
			if (!m_sPriceType.equals("0")) // 非限价委托
			{
				mPriceEditText.setText("市价委托");
				mPriceEditText.setClickable(false);
				mPriceEditText.setEnabled(false);
				mPriceEditText.setFocusable(false);
			}
			else
			{
				// The stored price is written back only when m_bWeiTuoFangShiBool is set.
				if (m_bWeiTuoFangShiBool)
					setPriceEditText(m_sPrice, "setShiJiaWeiTuo");
				mPriceEditText.setClickable(true);
				mPriceEditText.setEnabled(true);
				mPriceEditText.setFocusable(true);
			}

		}
	}

	public int getCountPriceBtnBgResid() // 获取股票数量加减背景
	{
		// Page types outside 4001–4006 return 0, meaning no background resource.
		int nResid = 0;
		switch (pageInfo.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
			nResid = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
			break;
		case 4002:
		case 4004:
		case 4006:
			nResid = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
			break;
		default:
			break;
		}
		return nResid;
	}

	/**
	 * 获取股票数量、价格的加减控件尺寸
	 */
	@Override
	public int getAddAndSubSize()
	{
		// 50 dp converted to pixels for the current screen.
		return record.Dip2Pix(50);
	}

}
