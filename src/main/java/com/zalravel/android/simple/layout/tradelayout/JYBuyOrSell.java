package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;
import java.util.ArrayList;

/**
 * Trade entry page; the page type passed in fixes the trade direction and whether the stock
 * refresh starts.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface
{
	public TztEntrustHKTradeStruct	pEntrustStruct;
	public String[][]				m_aUseShiJiaArray;
	public String[][]				m_aShenZhengArray;
	public String[][]				m_aShangHaiArray;
	public String[][]				m_ayouxiaoArray;

	protected LinearLayout			m_typesoftransferLayout;
	protected TextView				m_typesoftransferTextView;
	protected String				m_typesoftransferValue;
	protected LinearLayout			m_child5Layout;
	protected LinearLayout			m_child6Layout;
	protected LinearLayout			m_child7Layout;
	protected ImageView				m_btnCountSub;
	protected ImageView				m_btnCountAdd;

	protected LinearLayout			m_zhangdieLayout;
	/**
	 * 价格
	 */
	protected LinearLayout			m_priceLayout;
	protected TextView				m_priceTextView;
	protected tztEditText			m_priceEditText;

	protected ImageView				m_btnPriceSub;
	protected ImageView				m_btnPriceAdd;

	/**
	 * 数量
	 */
	protected LinearLayout			m_countLayout;
	protected TextView				m_countTextView;
	protected tztEditText			m_countEditText;
	/**
	 * 有效期
	 */
	protected LinearLayout			m_youxiaoLayout;
	protected TextView				m_youxiaoTextView;

	protected LinearLayout			m_lWeiTuoFangShiLayout;
	protected TextView				m_sWeiTuoFangShiTextView;
	protected LinearLayout			m_ShiJiaWeiTuoLayout;

	protected TextView				m_CanUseMoneyTextView;
	protected TextView				m_CanUseMoneyValueView;

	protected TextView				m_BuyOrSellCountTextView;
	protected TextView				m_BuyOrSellCountValueView;

	protected LinearLayout			m_LayoutUseAbleMoney;

	protected TextView				m_TopLabelTextView;					// 顶部标题
	protected ImageView				m_btnAccountAdd;

	protected LinearLayout			m_AccountLayout;
	protected TextView				m_AccountTextView;					// 账号

	protected ImageView				m_btnQueryChiCang;					// 持仓查询按钮

	// 代码
	protected LinearLayout			m_stockcodeLayout;
	protected TextView				m_stockNameTextView;
	protected tztEditText			m_stockcodeEditText;

	protected LinearLayout			m_jytypeLayout;
	protected TextView				m_JyTypeTextView;
	protected TextView				m_heyueTypeTextView;

	protected LinearLayout			m_child8Layout;
	protected LinearLayout			m_child9Layout;
	protected LinearLayout			m_child10Layout;
	protected LinearLayout			m_child11Layout;
	protected LinearLayout			m_child12Layout;
	protected LinearLayout			m_child13Layout;

	protected ArrayList<String>		lsAccountType				= new ArrayList<String>();
	protected String[][]			m_aAccountList;

	protected TextView				m_minPriceTextView;
	protected TextView				m_newPriceTextView;
	protected TextView				m_maxPriceTextView;
	protected TextView				m_buy5CountTextView;
	protected TextView				m_buy5TextView;
	protected TextView				m_buy4CountTextView;
	protected TextView				m_buy4TextView;
	protected TextView				m_buy3CountTextView;
	protected TextView				m_buy3TextView;
	protected TextView				m_buy2CountTextView;
	protected TextView				m_buy2TextView;
	protected TextView				m_buy1CountTextView;
	protected TextView				m_buy1TextView;
	protected TextView				m_canCountTextView;
	protected TextView				m_nowCountTextView;
	protected TextView				m_newCountTextView;
	protected TextView				m_sell1CountTextView;
	protected TextView				m_sell1TextView;
	protected TextView				m_sell2CountTextView;
	protected TextView				m_sell2TextView;
	protected TextView				m_sell3CountTextView;
	protected TextView				m_sell3TextView;
	protected TextView				m_sell4CountTextView;
	protected TextView				m_sell4TextView;
	protected TextView				m_sell5CountTextView;
	protected TextView				m_sell5TextView;
	protected TextView				m_zhangFuTextView;
	protected TextView				m_textMaxPriceTextView;
	protected TextView				m_textNewPriceTextView;
	protected TextView				m_textMinPriceTextView;
	protected TextView				m_textBuy5TextView;
	protected TextView				m_textBuy4TextView;
	protected TextView				m_textBuy3TextView;
	protected TextView				m_textBuy2TextView;
	protected TextView				m_textBuy1TextView;
	protected TextView				m_textNewCountTextView;
	protected TextView				m_textNowCountTextView;
	protected TextView				m_textSell5TextView;
	protected TextView				m_textSell4TextView;
	protected TextView				m_textSell3TextView;
	protected TextView				m_textSell2TextView;
	protected TextView				m_textSell1TextView;
	protected TextView				m_textZhangFuTextView;

	protected String				m_SuccStockCode;

	protected String				m_NowStockCode				= "";
	protected String				m_sSumMoney					= "";
	protected String				m_sStockName				= "";

	protected String				m_sStockCurPrice			= "";
	protected String				m_sStockCurCount			= "";
	protected String				m_sStockPrice				= "";
	protected String				m_sYesStockPrice			= "";												// 保存昨收

	protected String				n_sMaxCount					= "";

	protected String				m_sVol						= "";
	protected String				needCheck					= "1";

	protected String[][]			m_aStockList;
	protected int					m_nDirection				= 0;																// 交易方向
	protected String				m_CurrAccount				= "";																// 股东代码
	protected String				m_StockCode					= "";																// 股票代码
	protected String				m_StockType					= "";																// 股票账户类型
	protected String				m_WTACCOUNTTYPE				= "";
	protected String				m_Price						= "";																// 委托价格
	protected String				m_Volume					= "";
	protected String				m_Direction					= "";
	protected String				m_Remark					= "";
	protected String				m_ChaoGenShareStr			= "";

	protected String				m_sContactID				= "0";
	protected int					m_sLeadStr					= -2;

	protected boolean				m_bDataPrepared				= false;
	protected long					lLastUseMoneyTime;
	protected String				m_sChiCangL					= "";

	protected int					moveStep					= 100;
	protected int					dotValid					= 2;

	protected LinearLayout			mCoastMoneyPopLayout;
	protected TextView				mCoastMoneyPopText;

	protected float					m_nPriceAdd					= 0.01f;
	protected float					m_fPriceSub					= 0.01f;
	public int						m_nStockReqLength			= 6;
	public int						m_nAddCountOnce				= 100;

	protected int					m_nStockIndex				= -1;
	protected int					m_nStockNameIndex			= -1;
	protected int					m_nStockCanUseIndex			= -1;

	protected int					m_nWTAccountTypeIndex		= -1;
	protected int					TransTypeIndex				= -1;

	protected String[][]			PriceVol;
	protected int[][]				PriceVolColor;

	protected String				m_sPriceType				= "";
	protected ArrayAdapter<String>	adapter;
	private boolean					m_isCreateReqJyRefresh		= false;
	public boolean					m_bWeiTuoFangShiBool		= false;

	/**
	 * Reads the stock, account, price and count handed over by the caller. A parameter that is
	 * missing or empty leaves the current field value unchanged.
	 */
	public void getStockFromParam()
	{
		m_StockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			// Only one trailing "&" is removed.
			if (m_StockCode.endsWith("&"))
				m_StockCode = m_StockCode.substring(0, m_StockCode.length() - 1);
		}

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKWTACCOUNT", false)))
			m_CurrAccount = Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		if (m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", false)))
			m_WTACCOUNTTYPE = Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if (m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		// The stock account type always mirrors the account type read here.
		m_StockType = m_WTACCOUNTTYPE;

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKPRICE", false)))
			setPriceValue(Pub.GetParam("PARAM_STOCKPRICE", true), "getStockFromParam");

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKCOUNT", false)))
		{
			// The count is parsed as a float and truncated, so "150.9" gives 150. Zero, negative
			// or unparsable counts leave m_Volume empty.
			int nVolume = (int) Pub.parseFloat(Pub.GetParam("PARAM_STOCKCOUNT", true));
			if (nVolume <= 0)
			{
				m_Volume = "";
			}
			else
			{
				m_Volume = String.valueOf(nVolume);
			}
		}

		if (!Pub.IsStringEmpty(m_CurrAccount) && !Pub.IsStringEmpty(m_WTACCOUNTTYPE))
		{
			m_bHaveWtAccountParam = true;
		}
	}

	public String					m_sCurEditPrice				= "";

	public boolean					m_bIsPriceToChangeCount		= false;

	/**
	 * Evaluated once, when the field initializers run right after the superclass constructor and
	 * before the constructor body sets the page type. Later changes to the config or page type do
	 * not update it.
	 */
	public boolean					IsShowUpOrDownImg			= !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();

	/**
	 * Field initializers run after the superclass constructor, so getContext() and record are
	 * already available here.
	 */
	public int						nStockCodeEditViewWith		= record.Dip2Pix(130);

	protected int					_nLableAndViewSpanWidth		= record.Dip2Pix(10);
	protected int					_nCustomSpinnerColor		= Pub.getColor(getContext(), "tzt_hintcolor");				// 暗字体颜色
	protected int					_nCustomSpinnerSelColor		= Pub.getColor(getContext(), "tzt_select_hintcolor");				// 亮字体颜色
	protected int					_nBgColor					= Pub.BgColor;
	protected int					nEditLayoutColor			= Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");			// 上半部分背景色
	protected int					nPriceLayoutColor			= Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");		// 下半部分背景色
	protected int					mSplitLineDrawable			= Pub.getDrawabelID(getContext(), "tzt_listviewdivider");				// 分割线

	public int						m_nALWTAccountTypeIndex		= -1;
	public int						m_nALStockCodeIndex			= -1;
	public int						m_nALStockNameIndex			= -1;
	public boolean					m_bCanTrade					= true;
	public boolean					m_bHaveWtAccountParam		= false;

	public OnClickListener			pJyTypeClickListener		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		// The order matters: DealDialogAction maps index 0
																		// to direction 3 with the conversion view and index
																		// 1 to direction 4 with the sell-back view.
																		String pArray[] = new String[2];

																		pArray[0] = "债券转股";
																		pArray[1] = "债券回售";

																		new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择操作", pArray);

																		resetDialog();
																	}
																};

	public OnClickListener			pAccountClickListener		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		if (m_aAccountList != null)
																		{
																			// Column 0 of each account row is the text shown in
																			// the list.
																			String pArray[] = new String[m_aAccountList.length];
																			for (int i = 0; i < m_aAccountList.length; i++)
																			{
																				pArray[i] = m_aAccountList[i][0];
																			}
																			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
																			resetDialog();
																		}
																		else
																		{
																			startDialog(941, "", "无股东账户!", 3);
																		}
																	}
																};

	protected OnClickListener		m_oShiJiaWeiTuoTextView		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		// Ignored while a request is being sent.
																		if (m_bHaveSending)
																			return;
																		CloseSysKeyBoard();

																		m_bWeiTuoFangShiBool = true;

																		if (m_aUseShiJiaArray != null)
																		{
																			String[] pArray = new String[m_aUseShiJiaArray.length];
																			for (int i = 0; i < m_aUseShiJiaArray.length; i++)
																				pArray[i] = m_aUseShiJiaArray[i][0];
																			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择委托方式",
																					pArray);
																			resetDialog();
																		}
																		else
																		{
																			startDialog(941, "", "", 3);
																		}
																	}
																};

	public JYBuyOrSell(Activity pActivity, View pView, int nPageType, CRect pBodyRect)
	{
		super(pActivity, pView, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		if (record.IsHuaTaiStyleTrade())
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		pageInfo.m_nPageType = nPageType;
		// The reset must stay ahead of getStockFromParam, which sets this flag only when both
		// account and account type were passed in.
		m_bHaveWtAccountParam = false;
		m_bCanTrade = true;
		getStockFromParam();
		// Page types not listed keep direction 0.
		switch (pageInfo.m_nPageType)
		{
		case 2103:
		case 3005:
		case 3007:
		case 3009:
		case 13016:
			m_nDirection = 0;
			break;
		case 2104:
		case 3006:
		case 3008:
		case 3010:
		case 12319:
		case 13017:
			m_nDirection = 1;
			break;
		case 2110:
			m_nDirection = 2;
			break;
		case 2111:
			m_nDirection = 3;
			break;
		case 2151:
			m_nDirection = 5;
			break;
		case 2152:
			m_nDirection = 6;
			break;
		case 16010:
			m_nDirection = 7;
			break;
		case 16011:
		case 16016:
			m_nDirection = 8;
			break;
		}
		// Only these page types start the stock refresh when the page is built.
		switch (pageInfo.m_nPageType)
		{
		case 2103:
		case 2104:
		case 2151:
		case 2152:
		case 12319:
		case 16010:
		case 16011:
			StartRefreshStock();
			break;
		}
		if (record.m_ChiCangStock != null)
			record.m_ChiCangStock.setRefresh();
		setTitle();
	}

	/**
	 * The listed QuanShangID values always show the image. Otherwise it shows only under the
	 * record style check; every page type returns false.
	 */
	public boolean IsShowUpOrDownImg()
	{
		switch (Rc.cfg.QuanShangID)
		{
		case 1200:
		case 2100:
		case 2103:
		case 2303:
		case 3800:
			return true;
		default:
			if (record.IsHuaTaiStyleTrade())
			{
				return true;
			}
			switch (pageInfo.m_nPageType)
			{
			case 12345:
				return false;
			default:
				return false;
			}
		}
	}

	@Override
	public void SetReqErrorMsg(String sMsg, int nIndex, Req pReqInfo)
	{
		// Runs before the empty-message check, so it happens even when sMsg is empty.
		if (m_bHaveSending)
			sendData(false, true, 100);
		if (!Pub.IsStringEmpty(sMsg))
		{
			// -206010 is handled without a dialog: the response is turned into a stock list for
			// selection. Non-negative error numbers only show the message.
			if (pReqInfo.errorNo == -206010)
			{
				m_aStockList = record.getSelectStock(m_pLayoutBase, pReqInfo);
			}
			else if (pReqInfo.errorNo < 0)
			{
				// Failures of requests 150 and 151, or exit-trade errors, also stop the stock
				// refresh.
				if (pReqInfo.IsExitTradeErrorNo() || pReqInfo.action == 150 || pReqInfo.action == 151)
				{
					if (m_bIsPriceToChangeCount)
						m_bIsPriceToChangeCount = false;
					CancelRefreshStock();
				}
				ClearTradeData(2, pReqInfo.errorNo, pReqInfo.action);
				if (!pReqInfo.IsBg)
				{
					// This single combination gets dialog action 950, which DealDialogAction
					// ignores, and style 0. All other foreground errors use 938 with style 3.
					boolean IsNewStockPurchase = pReqInfo.action == 150 && pReqInfo.errorNo == -77
							&& Rc.cfg.QuanShangID == 1602;
					int nDialogAction = IsNewStockPurchase ? 950 : 938;
					if (IsNewStockPurchase)
					{
						startDialog(nDialogAction, "", sMsg, 0);
					}
					else
						startDialog(nDialogAction, "", sMsg, 3);
				}
				Rc.cfg.ActionWithTCAgentEvent(-1, pageInfo.m_nPageType, pReqInfo);
			}
			else
			{
				showErrorMessage(sMsg, nIndex);
			}
		}
	}

	@Override
	public void SetReqStockCode()
	{
		String sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (!Pub.IsStringEmpty(sStockCode))
		{
			m_stockcodeEditText.setText(sStockCode);
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nSelectIndex, String InputText)
	{
		switch (nAction)
		{
		case 950:
		case 941:
			break;
		case 117:
		{
			// m_nStockIndex and m_nStockNameIndex start at -1 and must hold valid columns before
			// this runs, or the array access throws.
			m_StockType = "";// 将账户类型清空
			m_WTACCOUNTTYPE = "";// 将股东类型清空
			m_stockcodeEditText.setText(pageInfo.m_pDwRect[nSelectIndex][m_nStockIndex]);
			m_sStockName = pageInfo.m_pDwRect[nSelectIndex][m_nStockNameIndex];
			break;
		}
		case 936:// 选择账号或委托方式
		{
			// Dialog 936 serves both the account list and the order-method list. This flag, set
			// just before the order-method dialog opens, tells them apart and is cleared once the
			// choice is handled.
			if (m_bWeiTuoFangShiBool)
			{
				m_nSelectIndex2 = nSelectIndex;
				// The chosen method is only stored in m_nSelectIndex2. setShiJiaWeiTuo receives
				// column 1 of the current account row, not the picked entry.
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
				{
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
					createJyRefreshReq(true);
				}

				m_bWeiTuoFangShiBool = false;
			}
			else
			{
				// This must be computed before m_nSelectIndex1 is overwritten. Only a real change
				// of account in directions 1, 2 or 6 blocks trading and sends request 151.
				boolean isChanged = m_nSelectIndex1 != nSelectIndex
						&& (m_nDirection == 1 || m_nDirection == 2 || m_nDirection == 6);
				m_nSelectIndex1 = nSelectIndex;
				setCurAccount(m_nSelectIndex1);
				if (isChanged)
				{
					m_bCanTrade = false;
					Req pReq151 = new Req(151, 1, this);
					if (pReq151 != null)
					{
						pReq151.IsBg = false;
						pReq151.sendData();
					}
				}
			}
		}
			break;
		case 928:// 选择操作
		{
			m_nSelectIndex6 = nSelectIndex;
			switch (m_nSelectIndex6)
			{
			case 0:
				m_nDirection = 3;
				zhuanguView();
				break;
			case 1:
				m_nDirection = 4;
				huishouView();
				break;
			}
		}
			break;
		case 952:// 请选择证券:
		{
			// Row 0 is never taken; only indices from 1 upward are accepted.
			if (nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
				return;
			// The configured columns are used only when both fit this row. Otherwise columns 0 and
			// 2 are assumed to hold the code and the account type.
			if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nSelectIndex].length && // 返回值中有stockcode和账户类型时，直接赋值
					m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nSelectIndex].length)
			{
				m_StockCode = m_aStockList[nSelectIndex][m_nALStockCodeIndex];
				m_StockType = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
				m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
			}
			else
			{
				m_StockCode = m_aStockList[nSelectIndex][0];
				m_StockType = m_aStockList[nSelectIndex][2];
				m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][2];
			}
			// 将列表清空
			m_aStockList = null;
			createReq(false);
		}
			break;
		default:
			// Index 23 with a page-type action marks the data as prepared and sends the request.
			if (nSelectIndex == 23)
			{
				switch (nAction)
				{
				case 2103:
				case 2104:
				case 2110:
				case 2111:
				case 2151:
				case 2152:
				case 12319:
				case 16010:
				case 16011:
				case 16016:
					m_bDataPrepared = true;
					createReq(false);
					break;
				}
			}
			else if (nSelectIndex == 4)
			{
				switch (nAction)
				{
				default:
					break;
				}
			}
			break;
		}
	}

	public void setCurAccount(int nIndex)
	{
		if (m_aAccountList != null && m_aAccountList.length > 0)
		{
			// nIndex is not range-checked, so callers must pass an index below
			// m_aAccountList.length. Each row needs at least three columns: 0 is the account, 1
			// goes to setShiJiaWeiTuo, 2 is the max count.
			m_CurrAccount = m_aAccountList[nIndex][0];
			m_AccountTextView.setText(m_CurrAccount);
			m_AccountTextView.setTextColor(_nCustomSpinnerSelColor);
			n_sMaxCount = m_aAccountList[nIndex][2];
		}
		else
		{
			// With no accounts, the max count is cleared as well.
			m_AccountTextView.setText("点击选择帐号");
			m_AccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		}
		switch (pageInfo.m_nPageType)
		{
		case 2151:
		case 2152:
		{
			// On these pages, changing account resets the order-method choice to the first entry.
			m_nSelectIndex2 = 0;
			if (m_aAccountList != null && m_aAccountList.length > 0)
			{
				setShiJiaWeiTuo(m_aAccountList[nIndex][1]);
			}
		}
			break;
		}
		setCanCount();
		RefreshLayout();
	}

}
