/*
 * Runs an order-entry page: code, shareholder account, optional entrust mode, price and count
 * boxes above a five-level quote grid, with the page type fixing trade direction and which
 * requests go out. createReq and createJyRefreshReq start queries, setData fills each outgoing
 * Req, and getData parses answers into shared fields (PriceVol, m_aAccountList, n_sMaxCount,
 * m_sSumMoney) that doDealAfterGetData copies into views. An order takes two rounds: GoToTradeInfo
 * validates, fills pEntrustStruct and shows a confirmation whose action is the page type; its
 * return with selection 23 sets m_bDataPrepared so createReq sends the entrust. Views exist only
 * after onInit runs initView.
 */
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
import com.zalravel.android.simple.tool.TztLog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import java.lang.reflect.Array;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.base.Button;
import android.graphics.Color;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import java.text.DecimalFormat;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;

/**
 * Every Req this page creates is given this object as its owner, and setData and getData implement
 * TradeInterface for those requests, so building and parsing for all actions meet in those two
 * switches.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface
{
	/**
	 * Order snapshot built by setTradeEntrustStruct just before the confirmation dialog opens;
	 * setEntrust reads it once and then sets it to null, so the values sent are the ones listed in
	 * the confirmation text, and a second send without a new confirmation carries no order fields.
	 */
	public TztEntrustHKTradeStruct	pEntrustStruct;
	/**
	 * Entrust-mode rows now offered, each {display name, price-type code}. setShiJiaWeiTuo points
	 * it at the Shanghai or Shenzhen list or at a one-row limit list; code "0" means the typed
	 * price is used. m_nSelectIndex2 indexes into it, and ClearCodeInfo nulls it when the mode
	 * view exists.
	 */
	public String[][]				m_aUseShiJiaArray;
	/**
	 * This and m_aShangHaiArray are loaded from configuration only in AddShiJiaWeiTuoView on pages
	 * 2151 and 2152, so on every other page they stay null and setShiJiaWeiTuo can hand a null
	 * list to m_aUseShiJiaArray.
	 */
	public String[][]				m_aShenZhengArray;
	public String[][]				m_aShangHaiArray;
	public String[][]				m_ayouxiaoArray;

	/**
	 * Optional row that onInit inserts after the code row only when non-null;
	 * TypesoftransferLayout is an empty hook here, so only a subclass creates it.
	 */
	protected LinearLayout			m_typesoftransferLayout;
	protected TextView				m_typesoftransferTextView;
	/**
	 * Filled by getCodeQuery from the TransTypeIndex column of the answer grid when that column
	 * exists.
	 */
	protected String				m_typesoftransferValue;
	/**
	 * m_child5Layout to m_child7Layout are the summary quote rows built by AddChild5View to
	 * AddChild7View: latest price with total volume, change with current volume, and limit up with
	 * limit down.
	 */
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
	/**
	 * Entrust-mode row; created only on pages 2151 and 2152, so onInit, the style block and
	 * onInitChildLayoutBg all test it for null before use.
	 */
	protected LinearLayout			m_ShiJiaWeiTuoLayout;

	/**
	 * The money and buy/sell-count label and value views are created only by
	 * addMoneyOrBuySellCountView, which onInit calls only when getTradeBuySellShowType() is 0;
	 * every later use checks them for null.
	 */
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

	/**
	 * m_child8Layout to m_child12Layout each hold one order-book level, sell level N on the left
	 * and buy level N on the right, at the 40dp height chosen in initView.
	 */
	protected LinearLayout			m_child8Layout;
	protected LinearLayout			m_child9Layout;
	protected LinearLayout			m_child10Layout;
	protected LinearLayout			m_child11Layout;
	protected LinearLayout			m_child12Layout;
	protected LinearLayout			m_child13Layout;

	protected ArrayList<String>		lsAccountType				= new ArrayList<String>();
	/**
	 * Shareholder accounts parsed by queryParse from a quantity answer's Grid. Columns used: 0
	 * account, 1 account type, 2 maximum tradable count. m_nSelectIndex1 picks the current row;
	 * InitStockCanvas nulls the list whenever the code is cleared, and setCurAccount then shows
	 * the placeholder.
	 */
	protected String[][]			m_aAccountList;

	/**
	 * Value views of the quote grid; doDealAfterGetData and ClearCodeInfo fill each from one
	 * PriceVol cell and colour it from the matching PriceVolColor cell, with volumes passed
	 * through formatDanWei.
	 */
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
	/**
	 * The m_text... views carry fixed labels set at creation; afterwards only their text size
	 * changes, in onInit's style block.
	 */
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

	/**
	 * Code whose order book was last loaded. GoToTradeInfo refuses to build an order unless it
	 * equals m_StockCode, so the user cannot confirm before a quote for the typed code has
	 * arrived; getQueryBuyNum also resets the account choice to row 0 when a different code
	 * arrives.
	 */
	protected String				m_SuccStockCode;

	/**
	 * Code for which the ContactID default price was last applied. The answer parsers copy
	 * ContactID into m_Price only when m_StockCode differs from this, so repeated refreshes of one
	 * code leave m_Price alone.
	 */
	protected String				m_NowStockCode				= "";
	/**
	 * Usable money text for the money view; set by getQueryBuyNum (trimmed to two decimals, "0"
	 * when no field is present) or by getQueryfunds from the main-account row, and displayed
	 * through formatDanWei.
	 */
	protected String				m_sSumMoney					= "";
	protected String				m_sStockName				= "";

	/**
	 * Latest price shown in PriceVol[0][1]: the answer's Price field when
	 * IsDealNewPriceWithContactID allows it and the field is non-empty, otherwise the current
	 * m_Price.
	 */
	protected String				m_sStockCurPrice			= "";
	protected String				m_sStockCurCount			= "";
	protected String				m_sStockPrice				= "";
	/**
	 * Taken from order-book field 5; its digits with the dot removed are the base that getColor
	 * compares every price against, and it becomes "0.00" when no order book arrives.
	 */
	protected String				m_sYesStockPrice			= "";												// 保存昨收

	/**
	 * Maximum tradable count as raw text from column 2 of the selected account row. setCanCount
	 * and the count views show it through formatDanWei, while the count-tap handlers copy it
	 * unformatted into the count box. Empty when there is no account or MaxCount is not positive.
	 */
	protected String				n_sMaxCount					= "";

	/**
	 * Raw order-book string split on '|'. Field order as PriceVol uses it: 0 total volume, 1-2
	 * buy1 price and volume, 3-4 sell1 price and volume, 5 previous close, 6 and 7 limit up and
	 * limit down, 8-15 buy2 to buy5 pairs, 16-23 sell2 to sell5 pairs, 24 current volume, 25
	 * change.
	 */
	protected String				m_sVol						= "";
	/**
	 * Sent unchanged as the NeedCheck field of every quantity query built by setQueryBuyNum.
	 */
	protected String				needCheck					= "1";

	/**
	 * Rows returned by record.getSelectStock for answer 32, error -206010 and quantity answers
	 * that carry AccountList; case 952 of DealDialogAction reads the chosen row and then nulls the
	 * list.
	 */
	protected String[][]			m_aStockList;
	/**
	 * Values: 0 and 1 map to B and S in setTradeEntrustStruct for their page groups, 2 is page
	 * 2110, 3 and 4 the two operations of page 2111, 5 and 6 pages 2151 and 2152, 7 page 16010, 8
	 * pages 16011 and 16016.
	 */
	protected int					m_nDirection				= 0;																// 交易方向
	protected String				m_CurrAccount				= "";																// 股东代码
	protected String				m_StockCode					= "";																// 股票代码
	protected String				m_StockType					= "";																// 股票账户类型
	protected String				m_WTACCOUNTTYPE				= "";
	/**
	 * Kept apart from the price box: setPriceValue writes this field and setPriceEditText writes
	 * the box. GoToTradeInfo copies the box into it before validating, and queries with
	 * IsDuliHqQuanShang send it as Price.
	 */
	protected String				m_Price						= "";																// 委托价格
	/**
	 * Order count text; filled from PARAM_STOCKCOUNT, and copied from the count box by
	 * GoToTradeInfo, refreshHq and getQueryWeituoPrice33 so later redraws keep what the user
	 * typed.
	 */
	protected String				m_Volume					= "";
	protected String				m_Direction					= "";
	protected String				m_Remark					= "";
	/**
	 * CRLF-separated key=value text, built by getEntrust or handed in through setValueFormDialog;
	 * setTradeInfo reads its keys with record.GetStringByName and then empties it.
	 */
	protected String				m_ChaoGenShareStr			= "";

	/**
	 * Only ever set to "1" here; sent as CommBatchEntrustInfo on 150 queries and stored in the
	 * entrust struct by setTradeEntrustStruct.
	 */
	protected String				m_sContactID				= "0";
	/**
	 * CommBatchEntrustInfo from the last 150 answer, or -2 when that field is missing and for
	 * every other action. GoToTradeInfo reads it on pages 2103 and 2151 to decide which
	 * confirmation, if any, is shown.
	 */
	protected int					m_sLeadStr					= -2;

	/**
	 * False makes createReq send a quantity query; true makes it send the entrust request. Only
	 * DealDialogAction's confirmation branch sets it true; setEntrust, ClearTradeData,
	 * ClearCodeInfo, code edits and the refresh button set it back to false.
	 */
	protected boolean				m_bDataPrepared				= false;
	protected long					lLastUseMoneyTime;
	protected String				m_sChiCangL					= "";

	/**
	 * Count step for doUpCount and doDownCount, so a count of 200 becomes 300 or 100.
	 */
	protected int					moveStep					= 100;
	/**
	 * Price decimal places taken from the answer's Volume field; it indexes Pub.g_lMulti in the
	 * price steppers and sets the step size, e.g. 3 gives 0.001 and -1 gives 0.01.
	 */
	protected int					dotValid					= 2;

	protected LinearLayout			mCoastMoneyPopLayout;
	protected TextView				mCoastMoneyPopText;

	/**
	 * Price step derived from dotValid by the answer parsers; m_fPriceSub always receives the same
	 * value alongside it.
	 */
	protected float					m_nPriceAdd					= 0.01f;
	protected float					m_fPriceSub					= 0.01f;
	/**
	 * Code length that triggers a query: the code box is filtered to this many characters while
	 * focused, SetTextChanged queries once the trimmed text reaches it and clears state below it,
	 * and ChangeTradeType forwards the code only at exactly this length.
	 */
	public int						m_nStockReqLength			= 6;
	public int						m_nAddCountOnce				= 100;

	/**
	 * Column indexes into pageInfo.m_pDwRect for the position list of answers 117 and 5106, set by
	 * getQueryStock; -1 means the answer did not report that column.
	 */
	protected int					m_nStockIndex				= -1;
	protected int					m_nStockNameIndex			= -1;
	protected int					m_nStockCanUseIndex			= -1;

	protected int					m_nWTAccountTypeIndex		= -1;
	protected int					TransTypeIndex				= -1;

	/**
	 * 7x6 quote grid. Row 0: latest price, change, current volume; row 1: limit up, limit down,
	 * total volume; rows 2-6: levels 1-5 as buy label, buy price, buy volume, sell label, sell
	 * price, sell volume. Values sit at columns 1, 3, 5 in rows 0-1 and at 1, 2, 4, 5 below.
	 */
	protected String[][]			PriceVol;
	/**
	 * Same shape as PriceVol; the text colour of each cell, picked by getColor against the
	 * previous close or set to fontColor by InitHq.
	 */
	protected int[][]				PriceVolColor;

	/**
	 * Price-type code of the selected entrust mode; setQueryBuyNum sends it as PriceType when
	 * non-empty (else "0") on ordinary pages, and setTradeEntrustStruct uses it as the price type
	 * for directions 5 and 6.
	 */
	protected String				m_sPriceType				= "";
	protected ArrayAdapter<String>	adapter;
	/**
	 * True while the latest request came from createJyRefreshReq; doDealAfterGetData then skips
	 * rewriting the code, price, count, money and mode views, so a refresh leaves the form as the
	 * user left it. createReq and InitStockCanvas reset it.
	 */
	private boolean					m_isCreateReqJyRefresh		= false;
	/**
	 * Tells case 936 of DealDialogAction which picker produced the selection, since the account
	 * picker and the entrust-mode picker both use action 936: true after the mode picker opens,
	 * cleared once its choice is handled.
	 */
	public boolean					m_bWeiTuoFangShiBool		= false;

	/**
	 * Seeds code, account, account type, price and count from page parameters during construction.
	 * Each optional parameter is first tested with GetParam(..., false) and only then read with
	 * true.
	 */
	public void getStockFromParam()
	{
		m_StockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			if (m_StockCode.endsWith("&"))
				m_StockCode = m_StockCode.substring(0, m_StockCode.length() - 1);
		}

		// Account and type are read only when present, so a missing parameter keeps the field's
		// current value; both are upper-cased and m_StockType copies the type.
		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKWTACCOUNT", false)))
			m_CurrAccount = Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		if (m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", false)))
			m_WTACCOUNTTYPE = Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if (m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		m_StockType = m_WTACCOUNTTYPE;

		// A parameter price goes into m_Price only; AddPriceView later copies it into the box once
		// the views are built.
		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKPRICE", false)))
			setPriceValue(Pub.GetParam("PARAM_STOCKPRICE", true), "getStockFromParam");

		if (!Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKCOUNT", false)))
		{
			// The count passes through a float and is truncated, so "300.0" gives 300 and "250.9"
			// gives 250; zero or a negative count leaves m_Volume empty.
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

		// Set only when both account and account type arrived as parameters.
		if (!Pub.IsStringEmpty(m_CurrAccount) && !Pub.IsStringEmpty(m_WTACCOUNTTYPE))
		{
			m_bHaveWtAccountParam = true;
		}
	}

	public String					m_sCurEditPrice				= "";

	/**
	 * Marks an answer that should only recompute the tradable count for a new price: onFocusChange
	 * sets it on price-box blur, setQueryBuyNum then sends the box's price, and doDealAfterGetData
	 * updates just the count views and clears it. getData also sets it before chaining a 33
	 * request.
	 */
	public boolean					m_bIsPriceToChangeCount		= false;

	/**
	 * Decides whether the arrow buttons take width from the price and count boxes. It is computed
	 * during field initialisation, which runs after the superclass constructor and before the
	 * constructor body assigns pageInfo.m_nPageType, so the methods it calls see the page type as
	 * the superclass left it.
	 */
	public boolean					IsShowUpOrDownImg			= !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();

	/**
	 * Pixel width of the code box (130dp); the price and count boxes start from it and give back
	 * one arrow width plus padding when arrows are shown.
	 */
	public int						nStockCodeEditViewWith		= record.Dip2Pix(130);

	protected int					_nLableAndViewSpanWidth		= record.Dip2Pix(10);
	protected int					_nCustomSpinnerColor		= Pub.getColor(getContext(), "tzt_hintcolor");				// 暗字体颜色
	protected int					_nCustomSpinnerSelColor		= Pub.getColor(getContext(), "tzt_select_hintcolor");				// 亮字体颜色
	protected int					_nBgColor					= Pub.BgColor;
	protected int					nEditLayoutColor			= Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");			// 上半部分背景色
	protected int					nPriceLayoutColor			= Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");		// 下半部分背景色
	protected int					mSplitLineDrawable			= Pub.getDrawabelID(getContext(), "tzt_listviewdivider");				// 分割线

	/**
	 * Column indexes reported with answer 32; case 952 uses the code and account-type columns only
	 * when both fall inside the chosen row, and otherwise reads columns 0 and 2.
	 */
	public int						m_nALWTAccountTypeIndex		= -1;
	public int						m_nALStockCodeIndex			= -1;
	public int						m_nALStockNameIndex			= -1;
	/**
	 * Cleared when a sell-side account change sends a fresh 151 query and set again by any 150,
	 * 151 or 159 answer; GoToTradeInfo returns at once while it is false, so an order cannot be
	 * confirmed against the previous account's count.
	 */
	public boolean					m_bCanTrade					= true;
	public boolean					m_bHaveWtAccountParam		= false;

	/**
	 * Opens the operation picker used on page 2111 as dialog 928; DealDialogAction turns choice 0
	 * into direction 3 and choice 1 into direction 4 and relabels the form.
	 */
	public OnClickListener			pJyTypeClickListener		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		String pArray[] = new String[2];

																		pArray[0] = "债券转股";
																		pArray[1] = "债券回售";

																		new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择操作", pArray);

																		resetDialog();
																	}
																};

	/**
	 * Lists column 0 of each account row in dialog 936, or shows 无股东账户! when no list is loaded;
	 * the choice is treated as an account pick because m_bWeiTuoFangShiBool is false at that
	 * point.
	 */
	public OnClickListener			pAccountClickListener		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		if (m_aAccountList != null)
																		{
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

	/**
	 * Opens the entrust-mode picker with the names from m_aUseShiJiaArray. It does nothing while a
	 * request is in flight, and it sets m_bWeiTuoFangShiBool so the shared action 936 is read as a
	 * mode choice.
	 */
	protected OnClickListener		m_oShiJiaWeiTuoTextView		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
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

	/**
	 * The page type fixes m_nDirection and whether the periodic quote refresh starts straight
	 * away; the title is resolved last, once the type is stored.
	 */
	public JYBuyOrSell(Activity pActivity, View pView, int nPageType, CRect pBodyRect)
	{
		super(pActivity, pView, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		if (record.IsHuaTaiStyleTrade())
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		pageInfo.m_nPageType = nPageType;
		// Reset before getStockFromParam, which may set it again from this page's own parameters.
		m_bHaveWtAccountParam = false;
		m_bCanTrade = true;
		getStockFromParam();
		// Page types not listed keep direction 0 from the field initialiser.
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
		// Only these page types start the refresh here; the others start it once a full code is
		// typed or the refresh button is pressed.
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
	 * True for five QuanShangID values or the IsHuaTaiStyleTrade style; every other configuration
	 * returns false whatever the page type, since both branches of the inner switch return false.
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

	/**
	 * Routes a failed request. Error -206010 opens the security picker from the answer; other
	 * negative errors reset the trade state through ClearTradeData and show the message for
	 * foreground requests; non-negative codes go to showErrorMessage. An empty message does
	 * nothing beyond the pending-send call.
	 */
	@Override
	public void SetReqErrorMsg(String sMsg, int nIndex, Req pReqInfo)
	{
		if (m_bHaveSending)
			sendData(false, true, 100);
		if (!Pub.IsStringEmpty(sMsg))
		{
			if (pReqInfo.errorNo == -206010)
			{
				m_aStockList = record.getSelectStock(m_pLayoutBase, pReqInfo);
			}
			else if (pReqInfo.errorNo < 0)
			{
				// Failures of 150 and 151 queries and exit-trade errors also stop the periodic
				// refresh and drop a pending price-driven recount before the form is cleared.
				if (pReqInfo.IsExitTradeErrorNo() || pReqInfo.action == 150 || pReqInfo.action == 151)
				{
					if (m_bIsPriceToChangeCount)
						m_bIsPriceToChangeCount = false;
					CancelRefreshStock();
				}
				ClearTradeData(2, pReqInfo.errorNo, pReqInfo.action);
				if (!pReqInfo.IsBg)
				{
					// Only error -77 on a 150 query with QuanShangID 1602 uses dialog 950 with
					// button mode 0; every other case uses 938 with mode 3. DealDialogAction
					// ignores 950 when it comes back.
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

	/**
	 * Puts the PARAM_STOCKCODE value into the code box when present; the box's text watcher then
	 * decides whether a query goes out.
	 */
	@Override
	public void SetReqStockCode()
	{
		String sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (!Pub.IsStringEmpty(sStockCode))
		{
			m_stockcodeEditText.setText(sStockCode);
		}
	}

	/**
	 * Handles every dialog result by action id: 936 is shared by the account and entrust-mode
	 * pickers, 928 is the 2111 operation picker, 117 the position picker, 952 the security picker,
	 * and an action equal to a trade page type with selection 23 is the order confirmation.
	 */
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
			m_StockType = "";// 将账户类型清空
			m_WTACCOUNTTYPE = "";// 将股东类型清空
			// Setting the code box runs its text watcher, which queries the new code when it is
			// long enough; the types are cleared first so that query is not sent with the previous
			// security's market.
			m_stockcodeEditText.setText(pageInfo.m_pDwRect[nSelectIndex][m_nStockIndex]);
			m_sStockName = pageInfo.m_pDwRect[nSelectIndex][m_nStockNameIndex];
			break;
		}
		case 936:// 选择账号或委托方式
		{
			if (m_bWeiTuoFangShiBool)
			{
				m_nSelectIndex2 = nSelectIndex;
				// Re-applies the current account's mode list so the price box is unlocked or
				// replaced by 市价委托 for the chosen mode, then asks for a background quote if
				// nothing is being sent.
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
				{
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
					createJyRefreshReq(true);
				}

				m_bWeiTuoFangShiBool = false;
			}
			else
			{
				// Only a change of row on directions 1, 2 or 6 forces a fresh 151 query; until its
				// answer arrives m_bCanTrade blocks GoToTradeInfo, so the confirmed count matches
				// the new account.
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
			// Selections below 1 are ignored. The chosen row's code and type are copied, the list
			// is dropped and createReq(false) queries that security.
			if (nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
				return;
			// The column indexes from answer 32 are used only when both fit the chosen row;
			// otherwise columns 0 and 2 are taken as code and type.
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
			// Selection 23 on an action equal to a trade page type is the confirmed order:
			// m_bDataPrepared makes createReq send the entrust request built from the
			// pEntrustStruct that GoToTradeInfo prepared.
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

	/**
	 * Shows row nIndex's account and maximum count, or the placeholder and an empty count when
	 * there are no accounts, then refreshes the count text and layout. nIndex must be inside the
	 * list whenever the list is non-empty.
	 */
	public void setCurAccount(int nIndex)
	{
		if (m_aAccountList != null && m_aAccountList.length > 0)
		{
			m_CurrAccount = m_aAccountList[nIndex][0];
			m_AccountTextView.setText(m_CurrAccount);
			m_AccountTextView.setTextColor(_nCustomSpinnerSelColor);
			n_sMaxCount = m_aAccountList[nIndex][2];
		}
		else
		{
			m_AccountTextView.setText("点击选择帐号");
			m_AccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		}
		// Pages 2151 and 2152 go back to the first mode whenever the account is set, because the
		// mode list depends on that account's type.
		switch (pageInfo.m_nPageType)
		{
		case 2151:
		case 2152:
		{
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


    /**
     * 根据帐号类型设置可选的委托方式，并按选中项更新价格输入框
     */
    public void setShiJiaWeiTuo(String accountType) {
        String sShiJiaWeiTuo = "0";
        // The type prefix picks the list: "SH" uses m_aShangHaiArray, "SZ" uses m_aShenZhengArray,
        // and any other type gets one limit row with code "0". m_aUseShiJiaArray is replaced even
        // when the mode view is absent.
        if (accountType.startsWith("SH")) {
            m_aUseShiJiaArray = m_aShangHaiArray;
        } else if (accountType.startsWith("SZ")) {
            m_aUseShiJiaArray = m_aShenZhengArray;
        } else {
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }

        if (m_sWeiTuoFangShiTextView != null) {
            String sShiJiaName = "";
            // When m_nSelectIndex2 lies past the end of the new list, the mode view and price box
            // keep their previous state.
            if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length) {
                sShiJiaName = m_aUseShiJiaArray[m_nSelectIndex2][0];

                m_sWeiTuoFangShiTextView.setText(sShiJiaName);
                m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);

                m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
                sShiJiaWeiTuo = m_aUseShiJiaArray[m_nSelectIndex2][1];
                // A non-zero code is a mode without a typed price: the box shows 市价委托 and is
                // locked. Back on code "0" the box is unlocked and refilled from m_Price only
                // while m_bWeiTuoFangShiBool is true, that is when the mode picker made the
                // change.
                if (!sShiJiaWeiTuo.equals("0")) {
                    //选择市价委托
                    setPriceEditText("市价委托", "setShiJiaWeiTuo");
                    m_priceEditText.setClickable(false);
                    m_priceEditText.setEnabled(false);
                    m_priceEditText.setFocusable(false);
                } else {
                    if (m_bWeiTuoFangShiBool) {
                        setPriceEditText(m_Price, "setShiJiaWeiTuo");
                    }
                    m_priceEditText.setClickable(true);
                    m_priceEditText.setEnabled(true);
                    m_priceEditText.setFocusable(true);

                }
            }
        }
    }

    /**
     * 创建查询数量或委托请求
     */
    @Override
    public void createReq(boolean IsBg)
    {
        // Sends the quantity query, or the entrust request once m_bDataPrepared is set, for the
        // current page type. It marks the page as sending and as not a refresh before choosing.
        // Without a code createReqWithoutLink runs instead; onInit runs first if the views were
        // never built. Unlisted page types send nothing.
        m_isCreateReqJyRefresh = false;
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType)
        {
            case 12345:
            case 12319:
            {

                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(150, 1, this);//查询买入数量
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }
            case 2103:
            case 2151:
            {
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(150, 1, this);//查询买入数量
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }
            case 2104:
            case 2152:
            {
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        // With m_nGuiTaiType 2 and QuanShangID 3500 the sell pages query with 150
                        // instead of 151. These pages send their query here and, with
                        // m_nGuiTaiType 2, also a 116 request that getQueryfunds turns into usable
                        // money, then return so the shared send below is skipped.
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            if (Rc.cfg.QuanShangID == 3500) {
                                j = new Req(150, 1, this);

                            }
                        }
                        if (j == null) {
                            j = new Req(151, 1, this);
                        }

                        if (j != null) {
                            j.IsBg = IsBg;
                            j.sendData();
                        }

                        if (Rc.cfg.m_nGuiTaiType == 2) {

                            Req j1 = new Req(116, 1, this);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }

                        return;

                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }

            case 2110:
                    {
                    if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                    onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                    j = new Req(151, 1, this);
                    } else {
                    createReqWithoutLink();
                    return;
                    }
                    } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                    }
                    break;
                    }
            case 2111:
                    {
                    if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                    onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                    j = new Req(151, 1, this);
                    } else {
                    createReqWithoutLink();
                    return;
                    }
                    } else {
                    // Direction 3 sends 350 and direction 4 sends 351; DealDialogAction's case 928
                    // sets which one applies.
                    j = new Req(m_nDirection == 3 ? 350 : 351, 1, this);
                    j.IsRetry = false;
                    }
                    break;
                    }
            default:
                return;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    /**
     * 创建证券代码刷新行情请求
     */
    @Override
    public void createJyRefreshReq(boolean IsBg)
    {
        // Refreshes the quote for the current code in the background unless a request is already
        // in flight. Nothing is sent once an order is prepared or without a code, and pages 2110
        // and 2111 never send here.
        if (m_bHaveSending)
            //有请求在发送中，则不做请求
            return;

        m_isCreateReqJyRefresh = true;

        // With IsDuliHqQuanShang the quote comes from a 33 request tagged "refresh33", whose
        // answer chains the quantity query; otherwise the quantity query itself carries the quote.
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 2103:
            case 2151: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        if (Rc.cfg.IsDuliHqQuanShang()) {
                            j = new Req(33, 0, this);
                            // setQueryWeituoPrice33 later replaces this tag with the direction "0"
                            // or "1", which the answer uses to choose between 150 and 151.
                            j.m_PrivateData = "refresh33";
                        } else {
                            j = new Req(150, 1, this);//查询买入数量
                        }
                        j.IsRetry = false;
                    }
                }
                break;
            }
            case 2104:
            case 2152:
            case 12319: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {

                        if (Rc.cfg.IsDuliHqQuanShang()) {
                            j = new Req(33, 0, this);
                            j.m_PrivateData = "refresh33";
                        } else {
                            j = new Req(151, 1, this);
                        }
                        j.IsRetry = false;

                    }
                }
                break;
            }
            case 2110:
            case 2111:
                break;
            // Pages 16010, 16011 and 16016 refresh through a 43 request; the m_bDataPrepared and
            // code checks match the other pages.
            case 16010:
            case 16011:
            case 16016: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(43, 0, this);
                        j.IsRetry = false;
                    }
                }

            }
            break;
            default:
                return;
        }

        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    /**
     * After the superclass step it reruns createReq in the background, so it sends whichever
     * request m_bDataPrepared currently selects.
     */
    @Override
    public void createBackReq(boolean IsBg) {
        super.createBackReq(IsBg);
        createReq(true);
    }

    /**
     * 实现TradeInterface，组请求报文
     */
    @Override
    public byte[] setData(Req j)
        throws Exception
    {
        // Fills the outgoing Req by action: entrust actions use setEntrust, 116, 5106 and 117 a
        // paged query, 150, 151 and 159 the quantity query, 41139 the share info, and 33 the quote
        // request. Each builder writes fields into the Req and returns null, so every branch
        // returns null and unknown actions add nothing.
        byte[] ret = null;
        switch (j.action)
        {
            case 110:
            case 351:
            case 5102:
            case 350:
                ret = setEntrust(j);
                break;
            case 116:
            case 5106:
            case 117:
                ret = setQuery(j);
                break;
            case 150:
            case 151:
            case 159:
                ret = setQueryBuyNum(j);//查询买入数量
                break;
            case 41139:
                ret = setTradeInfo(j);
                break;
            case 33:
                ret = setQueryWeituoPrice33(j);
                break;
            default:
                ret = null;
                break;

        }
        return ret;
    }

    /**
     * Fills a paged code query for m_StockCode from row 0 with up to 999 rows and returns null;
     * none of setData's cases routes here.
     */
    public byte[] setCodeQuery(Req j)
        throws Exception
    {
        try {
            j.addFunction();
            j.SetString("StartPos", "0");
            j.SetString("StockCode", m_StockCode);
            j.SetString("MaxCount", "999");

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setQueryWeituoPrice33(Req j)
        throws Exception
    {
        // Direction is "0" for page types 2103, 2151, 13016, 3005, 3007 and 3009, "1" for the
        // other listed types, and "0" for anything unlisted. It is sent as BuySell and kept in
        // m_PrivateData for getQueryWeituoPrice33.
        String direction = "0";
        switch (pageInfo.m_nPageType)
        {
            case 2103:
            case 2151:
            case 13016:
            case 3005:
            case 3007:
            case 3009:
                direction = "0";
                break;
            case 2104:
            case 12319:
            case 2152:
            case 13017:
            case 3006:
            case 3008:
            case 3010:
                direction = "1";
                break;
            case 2110:
                direction = "1";
                break;
            case 2111:
                direction = "1";
                break;
        }
        try {
            // Overwrites any earlier tag, including "refresh33", with the direction.
            j.m_PrivateData = direction;
            j.addFunction();
            j.SetString("StockCode", m_StockCode);
            j.SetString("BuySell", direction);
            j.SetString("NewMarketNo", m_StockType);
            if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
            }

            j.SetString("Price", m_Price);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Paged query from row 1 with up to 999 rows; setData uses it for 116, 5106 and 117.
     */
    public byte[] setQuery(Req j)
        throws Exception
    {
        try {
            j.addFunction();
            j.SetString("StartPos", "1");
            j.SetString("MaxCount", "999");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /*
     * 查询代码返回结果
     */
    protected boolean getQueryStock(Req j) throws Exception {
        // Reads the position list's column indexes, accepting older field names: StockIndex then
        // StockCodeIndex for the code, StockNameIndex then StockName for the name, and the code
        // column as the name when neither exists.
        m_nStockIndex = j.Ans.GetInt("StockIndex", -1);
        if (m_nStockIndex < 0) {
            m_nStockIndex = j.Ans.GetInt("StockCodeIndex", -1);
        }

        j.Ans.GetInt("AccountIndex", -1);
        m_nStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
        //尝试获取老返回的StockName的index
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = j.Ans.GetInt("StockName", -1);
            if (m_nStockNameIndex == -1) {
                m_nStockNameIndex = m_nStockIndex;
            }
        }
        m_nStockCanUseIndex = j.Ans.GetInt("KYIndex", -1);

        int mMaxCount = j.Ans.GetInt("MaxCount");
        // A negative MaxCount shows an error dialog and keeps the previous pageInfo.m_nMaxCount.
        if (mMaxCount < 0) {
            if (j.errorMsg != null && !j.errorMsg.equals("")) {
                startDialog(941, "", j.errorMsg, 1);
            } else {
                startDialog(941, "", j.errorMsg, 1);
            }
            return true;
        } else {
            pageInfo.m_nMaxCount = mMaxCount;
        }

        // The rows land in pageInfo.m_pDwRect, which doDealAfterGetData turns into the 117 picker.
        String strGrid = j.Ans.GetString("Grid");
        if (strGrid != null)
        {
            pageInfo.m_pDwRect = Req.parseDealInfo(strGrid, Req.CharCount(strGrid, 13));
        }
        return true;
    }

    /*
    * 获取资金查询返回结果
    * */
    protected boolean getQueryfunds(Req j) throws Exception {
        //获取明细数据，并且解析出可用资金
        int usableindex = j.Ans.GetInt("USABLEINDEX", -1);
        // The main-account column falls back from MainAccountindex to mainflagIndex. The first row
        // whose main column is "1" gives the money; with rows {"A","0","100.00"} and
        // {"B","1","250.00"}, main column 1 and usable column 2, money is "250.00". No such row
        // leaves m_sSumMoney empty.
        int mainindex = j.Ans.GetInt("MainAccountindex", j.Ans.GetInt("mainflagIndex", -1));
        String strGrid = j.Ans.GetString("Grid");

        m_sSumMoney = "";
        if (strGrid != null) {
            String[][] strGridarr;
            strGridarr = Req.parseDealInfo(strGrid, Req.CharCount(strGrid, 13));
            if (strGridarr == null || strGridarr.length <= 0) {

                return true;
            }
            // Indexes are checked against the first row only; a missing or out-of-range column
            // shows 未提供主账号标识 and leaves the money empty.
            if (usableindex < 0 || usableindex >= strGridarr[0].length || mainindex < 0 || mainindex >= strGridarr[0].length) {
                startDialog(941, "", "未提供主账号标识", 3);
                return true;
            }
            for (String[] accountinfo : strGridarr) {
                if ("1".equals(accountinfo[mainindex])) {
                    m_sSumMoney = accountinfo[usableindex];
                    break;
                }
            }

        }
        return true;
    }

    /**
     * 实现TradeInterface，处理应答
     */
    @Override
    public synchronized void getData(Req j) throws Exception {

        // Runs under the object lock. Answers 32, 41139, the entrust actions, unknown actions and
        // the security-list case return early; the rest go on to dealAfterGetData, initData (its
        // errors logged) and repaint.
        switch (j.action) {
            case 32:
                // Only the column indexes are kept for background answers; a foreground answer
                // also opens the security picker through record.getSelectStock.
                m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
                m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
                m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);

                if (!j.IsBg) {
                    m_aStockList = record.getSelectStock(m_pLayoutBase, j);
                }

                return;

            case 41139:
                getShareTradeInfo(j);
                return;
            case 110:
            case 350:
            case 351:
            case 5102:
                getEntrust(j);

                return;
            case 117:
            case 5106:

                getQueryStock(j);
                break;
            case 116:
                //获取资金

                getQueryfunds(j);
                break;
            case 150://查询买入数量
            case 151:
            case 159:
                m_bCanTrade = true;
                // Background answers only refresh the quote through refreshHq. Foreground answers
                // go to getQueryBuyNum; with IsDuliHqQuanShang an answer carrying AccountList
                // opens the security picker instead.
                if (j.IsBg) {
                    refreshHq(j);
                } else if (!Rc.cfg.IsDuliHqQuanShang()) {
                    getQueryBuyNum(j);
                } else {
                    if (Pub.IsStringEmpty(j.Ans.GetString("AccountList"))) {
                        getQueryBuyNum(j);
                        // A 150 or 151 chained from a 33 answer carries m_PrivateData "33", and
                        // one sent with a price carries Price, so neither starts another 33 and
                        // the two requests do not loop.
                        if (Pub.IsStringEmpty(j.m_PrivateData) && Pub.IsStringEmpty(j.GetString("Price"))) {
                            Req j1 = new Req(33, 0, this);
                            if (j1 != null) {
                                m_bIsPriceToChangeCount = true;
                                j1.IsBg = j.IsBg;
                                j1.sendData();
                            }
                        }
                    } else {
                        m_aStockList = record.getSelectStock(m_pLayoutBase, j);
                        return;
                    }
                }
                break;

            case 33:
                getQueryWeituoPrice33(j);
                break;
            default:
                return;
        }
        dealAfterGetData(j);
        try {
            initData();
        } catch (Exception e1) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e1));
        }
        repaint();
    }

    /**
     * 按传入的交易信息组请求报文
     */
    protected byte[] setTradeInfo(Req j)
        throws Exception {
        // Copies the share fields from m_ChaoGenShareStr by key, adds yybcode and gdaccount from
        // Rc.curAccount, sends volume as consign, and returns null like the other builders.
        try {
            j.addFunction();
            String StockCode = record.GetStringByName(m_ChaoGenShareStr, "stockcode");
            j.SetString("StockCode", StockCode);

            String stockname = record.GetStringByName(m_ChaoGenShareStr, "stockname");
            j.SetString("stockname", stockname);

            String direction = record.GetStringByName(m_ChaoGenShareStr, "direction");
            j.SetString("direction", direction);

            String price = record.GetStringByName(m_ChaoGenShareStr, "price");
            j.SetString("Price", price);

            j.SetString("yybcode", Rc.curAccount.departIndex);

            String remark = record.GetStringByName(m_ChaoGenShareStr, "remark");
            j.SetString("remark", remark);

            j.SetString("gdaccount", Rc.curAccount.account);

            String zjAccount = record.GetStringByName(m_ChaoGenShareStr, "zjaccount");
            j.SetString("zjaccount", zjAccount);

            String volume = record.GetStringByName(m_ChaoGenShareStr, "volume");
            j.SetString("consign", volume);

            String contractno = record.GetStringByName(m_ChaoGenShareStr, "contract_no");
            j.SetString("contract_no", contractno);

            // Emptied after reading, so the next share starts from new text.
            m_ChaoGenShareStr = "";

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    //查询买入数量
    protected byte[] setQueryBuyNum(Req j)
        throws Exception {
        // Builds the 150, 151 and 159 quantity query for m_StockCode with rows from 1 and up to
        // 100.
        try {
            j.addFunction();
            j.SetString("StartPos", "1");
            j.SetString("MaxCount", "100");
            j.SetString("StockCode", m_StockCode);
            j.SetString("NeedCheck", needCheck);
            // The price box is sent only during a price-driven recount, so the count is worked out
            // for the price the user just entered.
            if (m_bIsPriceToChangeCount && m_priceEditText != null) {
                j.SetString("Price", m_priceEditText.getText().toString());
                TztLog.e("IsBg150", "Price=" + m_priceEditText.getText().toString());
            }

            if (pageInfo.m_nPageType == 12319) {
                j.SetString("PriceType", "4");
            }
            else if (pageInfo.m_nPageType == 2110)
            {
                j.SetString("PriceType", "P");
            }
            else
                j.SetString("PriceType", Pub.IsStringEmpty(m_sPriceType) ? "0" : m_sPriceType);

            //用于判断是否使用批量委托
            if(j.action == 150)
            {
                // A 150 query resets the batch-order state first, so m_sLeadStr and m_sChiCangL
                // only ever hold values from this answer.
                m_sContactID = "1";
                m_sLeadStr = -2;
                m_sChiCangL = "";
                j.SetString("CommBatchEntrustInfo", m_sContactID);
            }
            // With m_nGuiTaiType 2 (except QuanShangID 1900) direction is a numeric code chosen by
            // page type and left out for unlisted pages; otherwise 150 sends B, 151 sends S and
            // 159 sends no direction.
            if ((Rc.cfg.m_nGuiTaiType == 2) && (Rc.cfg.QuanShangID != 1900)) {
                String direction = "";
                switch (pageInfo.m_nPageType) {
                    case 2103:
                    case 2151:
                        direction = "1";
                        break;
                    case 2104:
                    case 2152:
                        direction = "2";
                        break;
                    case 3005:
                    case 12318:
                        direction = "1";
                        break;
                    case 3006:
                        direction = "2";
                        break;
                    case 3007:
                        direction = "57";
                        break;
                    case 3008:
                        direction = "58";
                        break;
                    case 3009:
                    case 13016:
                        direction = "59";
                        break;
                    case 3010:
                    case 13017:
                        direction = "60";
                        break;
                }
                if (!Pub.IsStringEmpty(direction)) {
                    j.SetString("Direction", direction);
                }

            } else {
                switch (j.action) {
                    case 150:
                        j.SetString("Direction", "B");
                        break;
                    case 151:
                        j.SetString("Direction", "S");
                        break;
                }
            }
            // With IsDuliHqQuanShang the account is named explicitly: a valid selected row sends
            // its account and type, mapping 上海A, 深圳A and 三板A to SHACCOUNT, SZACCOUNT and SBACCOUNT
            // and passing other names through; without a valid row the parameter type and account
            // are sent when present.
            if (Rc.cfg.IsDuliHqQuanShang()) {
                j.SetString("Account", Rc.curAccount.account);
                j.SetString("Price", m_Price);
                j.SetString("AccountIndex", "2");

                //根据选中的帐号发送股东帐号
                if (m_aAccountList != null) {
                    if (m_aAccountList.length < 1 || m_nSelectIndex1 < 0 || m_nSelectIndex1 >= m_aAccountList.length) {
                        if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                            j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                        }

                        if (!Pub.IsStringEmpty(m_CurrAccount)) {
                            j.SetString("WTAccount", m_CurrAccount);
                        }
                    } else {
                        String mChengList = m_aAccountList[m_nSelectIndex1][1];

                        if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
                            mChengList = "SHACCOUNT";
                        } else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
                            mChengList = "SZACCOUNT";
                        } else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
                            mChengList = "SBACCOUNT";
                        }

                        j.SetString("WTAccountType", mChengList);//帐号类型
                        j.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);//帐户
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                        j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                    }

                    if (!Pub.IsStringEmpty(m_CurrAccount)) {
                        j.SetString("WTAccount", m_CurrAccount);
                    }
                }

            } else {
                // Without IsDuliHqQuanShang the query asks for the account list and adds
                // NewMarketNo once m_StockType is known.
                j.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_StockType)) {
                    j.SetString("NewMarketNo", m_StockType);
                }
            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    protected byte[] setEntrust(Req j)
        throws Exception
    {
        // Copies the confirmed order out of pEntrustStruct; with no struct, or an empty one, the
        // Req gets no function or fields at all.
        if (pEntrustStruct != null
            && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                j.addFunction();
                j.SetString("WTAccountType",
                            pEntrustStruct.getWTAccountType());
                j.SetString("WTAccount",
                            pEntrustStruct.getWTAccount());
                j.SetString("StockCode",
                            pEntrustStruct.getStockCode());
                j.SetString("Price", pEntrustStruct.getPrice());
                j.SetString("Volume", pEntrustStruct.getVolume());
                j.SetString("Direction",
                            pEntrustStruct.getDirection());

                // Pages 16010 and 16011 add DIRECTION and timeinforce; every other page adds the
                // batch flag and the price type.
                switch (pageInfo.m_nPageType) {
                    case 16010:
                    case 16011:
                    {
                        j.SetString("DIRECTION",
                                    pEntrustStruct.getDirection());
                        j.SetString("timeinforce",
                                    pEntrustStruct.getTimeinforce());
                    }
                    break;
                    default:
                        j.SetString("CommBatchEntrustInfo",
                                    pEntrustStruct.getCommBatchEntrustInfo());
                        j.SetString("PriceType",
                                    pEntrustStruct.getPriceType());
                        break;
                }


            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // 已经调用后把数据设空，防止重复提交
            m_bDataPrepared = false;
            pEntrustStruct = null;
        }

        return null;
    }

	// 按小数点位置截取字符串
	public String getFormatString(String Str, int nPointSize)
	{
		if (!Pub.IsStringEmpty(Str))
		{
			int nPos = Str.indexOf(".");
			// Keeps nPointSize digits after the dot. For example "12.3456" with 2 gives "12.34".
			// A leading dot (nPos 0) or a string with no dot is returned unchanged.
			if (nPos > 0 && Str.length() > nPointSize+nPos+1)
				Str = Str.substring(0, nPos+nPointSize+1);
		}
		return Str;
	}

	/**
	 * Stores the transfer-type value from the grid when MaxCount is positive and TransTypeIndex
	 * fits the first row; the value is read from row 1 of the parsed grid.
	 */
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
			int nIndex = TransTypeIndex;
			if (nIndex >= 0 && nIndex < m_aAccountList[0].length)
				m_typesoftransferValue = m_aAccountList[1][nIndex];
		}
	    }
		return true;
	}

	/**
	 * Parses a foreground quantity answer: usable money, then (without IsDuliHqQuanShang) name,
	 * price precision, default price and order book, then the account list through queryParse, and
	 * for 150 the batch-order fields. Returns queryParse's result, which is true.
	 */
	protected boolean getQueryBuyNum(Req j) throws Exception
	{

		String Tempstr = j.Ans.GetString("BankLsh");
		if (Pub.IsStringEmpty(Tempstr))
		{ // 查找银行余额，结果字段之一
			Tempstr = j.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(Tempstr))
			{ // 可用金额
				Tempstr = j.Ans.GetString("BankVolume");
			}
		}
		
		// Money keeps at most two decimals, so "1234.5678" shows as "1234.56"; when BankLsh,
		// Usable and BankVolume are all empty it becomes "0".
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
			
			// Without IsDuliHqQuanShang this answer also carries the quote; with it the quote
			// arrives separately through 33 and getQueryWeituoPrice33.
			Tempstr = j.Ans.GetString("Title");
			if (Tempstr != null)
				m_sStockName = Tempstr;
			else
				m_sStockName = "";	
			Tempstr = j.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(Tempstr) && Pub.IsNumber(Tempstr))
			{
				// The Volume field carries the price's decimal places: 2 gives a step of 0.01, 3
				// gives 0.001 and -1 keeps 0.01.
				dotValid = Pub.parseInt(Tempstr);
				m_nPriceAdd = (float)(dotValid==-1?0.01:Math.pow(0.1, dotValid));
				m_fPriceSub = m_nPriceAdd;
			}
			Tempstr = j.Ans.GetString("StockCode");
			if(!Pub.IsStringEmpty(Tempstr))	
				m_StockCode = Tempstr;

			Tempstr = j.Ans.GetString("ContactID");
			if (Tempstr != null)
			{
				// ContactID becomes m_Price only the first time a code is seen, as tracked by
				// m_NowStockCode.
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(Tempstr, "getQueryBuyNum.ContactID");
				}
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_NowStockCode = m_StockCode;	// 当前行情的股票代码
			}
			
			//处理行情返回  
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType))
			{
				// The answer's Price becomes the displayed latest price only when
				// IsDealNewPriceWithContactID allows it, and an empty m_Price is then filled from
				// it.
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
				
				// A different code resets the account choice to row 0 before its order book is
				// recorded in m_SuccStockCode.
				if (!m_StockCode.equals(m_SuccStockCode))
				{
					m_nSelectIndex1 = 0;
				}
				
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
				
				// Colours compare each price with the previous close after getValue strips the
				// dot, so both need the same number of decimals: "10.50" as 1050 against "10.00"
				// as 1000 takes the up colour. If parsing throws, the existing colour cells are
				// set to fontColor.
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
				// In this style the current-volume pair is blanked when field 24 is empty or "--".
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
				// No order book: the counts are cleared, the previous close is set to "0.00" and
				// InitHq resets the grid.
				m_sStockCurCount = "";		//  股票当前数量
				m_sYesStockPrice = "0.00";		//  昨收价
				InitHq();
			}
			
		}	
		
		// The account list and maximum count are parsed for every foreground quantity answer, with
		// or without IsDuliHqQuanShang.
		bol = queryParse(j);
		
		// Only a 150 answer carries the batch-order flag; an empty flag means -2, and a
		// non-integer flag makes Integer.parseInt throw out of this method.
		if(j.action == 150)
		{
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

	/**
	 * Parses a 33 quote answer much like getQueryBuyNum's quote part, with slightly different
	 * label colours, then takes the market from NewMarketNo and the count from the box. A
	 * foreground answer then sends the quantity query for the same direction.
	 */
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
		
		// QuanShangID 4400 passes Volume to SetVolume, which is empty here and left for
		// subclasses.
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
		if (IsDealNewPriceWithContactID(pageInfo.m_nPageType))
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
			
			// Only a foreground answer fills an empty m_Price from the current price.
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
		// Here any non-null buysell, even an empty one, is handled as an order book, and the
		// account choice is not reset for a new code.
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
		
		// The market code from the answer replaces m_StockType, which later queries send as
		// NewMarketNo.
		m_StockType = j.Ans.GetString("NewMarketNo");	// 股票类别
		// 委托价格、委托数量
		m_Volume = m_countEditText.getText().toString();
		
		if (!j.IsBg)
		{
			// Direction tag "1" sends 151 and anything else 150; the "33" tag keeps getData from
			// chaining another 33 for that answer.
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
	 * Empty hook receiving the Volume value for QuanShangID 4400 from getQueryWeituoPrice33.
	 */
	public void SetVolume(int m_digit)
	{
	
	}

	/**
	 * Returns field nIndex of the split order book, or an empty string when the string had fewer
	 * fields, so a short answer leaves grid cells blank instead of throwing.
	 */
	public String getVol(String[] aSelOrVol, int nIndex)
	{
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
				// Background quote refresh. Without IsDuliHqQuanShang it updates code, default
				// price and order book like getQueryBuyNum, but never fills an empty m_Price from
				// the current price and never resets the account choice.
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
				if (IsDealNewPriceWithContactID(pageInfo.m_nPageType))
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
				// An empty or missing order book clears the counts and resets the grid through
				// InitHq.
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
		// Runs even with IsDuliHqQuanShang, so background answers always refresh the account list
		// and maximum count.
		queryParse(j);
		
		// The count box is copied into m_Volume, so doDealAfterGetData does not clear a count the
		// user has typed.
		m_Volume = m_countEditText.getText().toString();
		
		return true;
	}

	/**
	 *  监听输入框内容变化,股票代码输入完整时请求数据
	 * @param t
	 */
	@Override
	public void SetTextChanged(tztEditText t)
	{	
		// Reacts on every text change. On the code box, text that Pub.IsNumLetter rejects is
		// ignored; reaching m_nStockReqLength with a new code resets the prepared order and starts
		// the query and refresh; shorter text clears the code state. Other boxes only trigger
		// RefreshLayout, and pages 16010 and 16011 skip everything.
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
				        		if (!Pub.IsNumLetter(str))
								{
									return;
								}
				        		TztLog.e("SetTextChanged", "STOCK.str="+str+";m_sStockCode="+m_StockCode);
				        		// Typing the sixth digit of "600000" sends the query; setting the
				        		// same code again does nothing because it already equals
				        		// m_StockCode.
				        		if(str.length() >= m_nStockReqLength && !str.equals(m_StockCode) && t.hashCode() == m_stockcodeEditText.hashCode())//只有有效的代码开始
				        		{
				        			m_StockCode = str;
				        			m_bDataPrepared = false;
				        			createReq(false);
				        			record.CloseSysKeyBoard();
				        			StartRefreshStock();
				        		}
				        		else if(str.length() < m_nStockReqLength)
				        		{
				        			// Deleting below the required length wipes quote, account and
				        			// price state through ClearCodeInfo.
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

	/**
	 * Stores the account list from the answer's Grid. A MaxCount of zero or less empties
	 * n_sMaxCount and keeps the old list. Otherwise the new list replaces it and the selected row
	 * gives n_sMaxCount from column 2 and m_WTACCOUNTTYPE from column 1.
	 */
	private boolean queryParse(Req j) throws Exception
	{
		//账户列表 公共部分
		int num = j.Ans.GetInt("MaxCount");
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
				// On a 151 answer the current account is looked up by column 0 in the new list, so
				// the selection follows the same account even if rows moved.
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
				// A selection past the new list's end leaves the count and type unchanged; rows of
				// one column drop the list and clear the type.
				if (m_nSelectIndex1 < m_aAccountList.length)
				{
					if (null != m_aAccountList && m_aAccountList.length > 0 && null != m_aAccountList[0] && m_aAccountList[0].length > 1)
					{
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2]; // 得到最大委托数量
						m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
					}
					else
					{
						m_aAccountList = null;
						m_WTACCOUNTTYPE = "";
					}
					
				}
			}
		}
		return true;
	}

	/**
	 * Shows the share answer's message and clears the trade form.
	 */
	protected boolean getShareTradeInfo(Req j) throws Exception
	{
		startDialog(937, "", j.errorMsg, 1);
		ClearTradeData(2, j.errorNo, j.action);
		return true;
	}

	/**
	 * Shows the entrust result and clears the form. For pages 2103 and 2104 with QuanShangID 1000
	 * or 1001 it instead builds the share text and opens it in dialog 943, ready for
	 * setValueFormDialog.
	 */
	protected boolean getEntrust(Req j) throws Exception
	{
		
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
			
			
			// Lines are key=value pairs joined by CRLF, with the account from the selected row and
			// direction 1 for page 2103 and 2 for 2104; these are the keys setTradeInfo reads.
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
			
			// The contract number is whatever follows 合同号为: in the message, so "...合同号为:12345"
			// ends the text with contract_no=12345.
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
		ClearTradeData(2, j.errorNo, j.action);
		return true;
	}

	/**
	 * Resets the quote grid to its labels with empty values and a matching 7x6 colour grid filled
	 * with fontColor, so the display code can index every cell. Used when no order book arrives
	 * and from InitStockCanvas.
	 */
	public void InitHq()
	{
		
		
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
		int[] is =
		{ PriceVol.length, PriceVol[0].length };
		// Array.newInstance with {rows, columns} builds a rectangular int[7][6].
		PriceVolColor = (int[][]) Array.newInstance(int.class, is);
		for (int m = 0; m < PriceVol.length; m++)
		{
			for (int n = 0; n < PriceVol[m].length; n++)
			{
				PriceVolColor[m][n] = Pub.fontColor;
			}
		}
		// That style never shows the current-volume pair, so its label is blanked as well.
		if(record.IsHuaTaiStyleTrade())//该风格下不显示现量
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	/**
	 * Removes the first dot so prices compare as integers: "12.34" gives "1234". Text without a
	 * dot, or null, ends in a caught exception and the method returns null.
	 */
	public String getValue(String t)
	{
		String s = null;
		try
		{
			s = t.substring(0, t.indexOf('.')) + t.substring(t.indexOf('.') + 1);
		}
		catch (Exception e)
		{
		}
		return s;
	}

	/**
	 * Returns the up colour above yesprice, the down colour below it and fontColor when equal;
	 * anything that getValue or Pub.parseInt cannot turn into an int also gets fontColor. yesprice
	 * must use the same scale, e.g. both with two decimals.
	 */
	public int getColor(String strvalue, int yesprice)
	{
		int value;
		try
		{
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

	/**
	 * Focused, the box holds only the code under the m_nStockReqLength filter for editing;
	 * unfocused, the filter widens to 100 so the box can show "name code", or nothing without a
	 * code.
	 */
	public void setStockEditText(String flag)
	{
		if (null != m_stockcodeEditText)
		{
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

	/**
	 * setPriceEditText writes the price box, while setPriceValue below writes m_Price, the value
	 * validation and queries use; both log the caller's flag.
	 */
	public void setPriceEditText(String price,String flag)
	{
		m_priceEditText.setText(price);
		TztLog.e("setPriceEditText", "=====edit.price="+price+";flag="+flag);
	}

	/**
	 * Changing m_Price does not touch the box; doDealAfterGetData and ClearCodeInfo decide when
	 * the box is refilled from it.
	 */
	public void setPriceValue(String price,String flag)
	{
		m_Price = price;
		TztLog.e("setPriceEditText", "####value.price="+price+";flag="+flag);
	}

	/**
	 * Copies parsed state into the views. A 117 answer instead opens the position picker. A
	 * price-driven recount refreshes only the count views; other answers re-sync the account and,
	 * unless the answer came from createJyRefreshReq, code, name, price, count, money and mode,
	 * then repaint the whole quote grid.
	 */
	@Override
	public void doDealAfterGetData(Req j)
	{
		if (117 == j.action)
		{
			String[] pArray = null;
			// Returns silently when m_nStockIndex lies beyond the first row; the no-position
			// message is shown for an empty list and for exactly two rows whose first row has a
			// single column.
			if (null != pageInfo.m_pDwRect && pageInfo.m_pDwRect.length > 0 && 
					m_nStockIndex > pageInfo.m_pDwRect[0].length)
			{
				return;
			}
			pArray = new String[pageInfo.m_pDwRect.length];
			
			if(0 <= m_nStockIndex && 0 <= m_nStockNameIndex)
			{
				if (null != pageInfo.m_pDwRect && pageInfo.m_pDwRect.length > 0
						&& (pageInfo.m_pDwRect.length != 2 || pageInfo.m_pDwRect[0].length != 1))
				{
				}
				else
				{
					startDialog(941, "", "查无持仓信息!", 1);
					return;
				}
				// A code, name or usable column outside the rows, or a negative code or name
				// index, shows 参数错误! instead of the picker.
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
			
			// Each entry is name(code) plus the usable amount, e.g. "ABC(600000) 500"; the code is
			// left out when name and code share a column, and the amount for QuanShangID 1500,
			// 1501, 1502 and 3800 or when no usable column exists.
			for (int i = 0; i < pArray.length; i++)
			{
				String info = pageInfo.m_pDwRect[i][m_nStockNameIndex];
				if (m_nStockNameIndex !=m_nStockIndex)
				{
					info += "(" + pageInfo.m_pDwRect[i][m_nStockIndex] + ")";
				}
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
			// Price-driven recount: only the count texts change, so the boxes the user is editing
			// are left untouched.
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
			// setCurAccount also refreshes the maximum count text and, on pages 2151 and 2152, the
			// entrust mode and price box.
			setCurAccount(m_nSelectIndex1);
				
				// Form fields are rewritten only for answers that did not come from
				// createJyRefreshReq.
				if (!m_isCreateReqJyRefresh)
				{
					if(!m_StockCode.equals(m_stockcodeEditText.getText().toString()))//每次数据返回要设置股票代码.
					{
						m_stockcodeEditText.setText(m_StockCode);
					}
					
					// A changed name means a new security, so the price box is overwritten with
					// m_Price; the next check also writes m_Price, even an empty one, whenever
					// m_Price or the box is empty.
					if(!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price))
					{
						setPriceEditText(m_Price, "doDealAfterGetData1");
					}
					m_stockNameTextView.setText(m_sStockName);	
					
					if (Pub.IsStringEmpty(m_Price) || //价格为空,或则
							(!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString()))//价格不为空但价格输入框为空
						)
					{
						setPriceEditText(m_Price, "doDealAfterGetData2");
					}
					
					// The count box takes m_Volume when the box is empty or m_Volume is empty, so
					// an empty m_Volume clears a typed count.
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
						// Money stays blank when unknown and otherwise shows with 万 or 亿 units.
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
					// Each view takes the cell described at PriceVol; volumes pass through
					// formatDanWei and prices are shown as received.
					m_newPriceTextView.setText(PriceVol[0][1]);
					m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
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

	/**
	 * Blur of an editable price box asks for a fresh tradable count at the new price when
	 * IsCanReqForCanUseCount allows; the steppers and tappable quote prices call this directly
	 * with hasFocus false for the same effect.
	 */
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
				m_bIsPriceToChangeCount = true;
				createReq(false);
			}
		}
		// Focus landing on the code, price or count box keeps the keyboard; every other change,
		// including every blur, closes it.
		if (hasFocus)
		{
			if (editText == m_priceEditText || editText == m_stockcodeEditText || editText == m_countEditText)
			{
				return;
			}
		}
		record.CloseSysKeyBoard();
	}

    /**
     * Builds the views and adds them in screen order: optional pad title, 2111's operation row,
     * code, optional transfer row, account, optional mode row, price (left out on 2111), count,
     * subclass hooks, toolbar, then one footer layout holding the money/count row and the quote
     * rows.
     */
    @Override
    public void onInit() {

        initView();

        if (m_TopLabelTextView != null)
            addView(m_TopLabelTextView);

        if (pageInfo.m_nPageType == 2111)
            addView(m_jytypeLayout);

        addView(m_stockcodeLayout);

        if (m_typesoftransferLayout != null) {
	        addView(AddSplitLayout(nEditLayoutColor)); // 添加分隔条
            addView(m_typesoftransferLayout);
        }
        
        // Split bars sit between form rows; their height and colour come from AddSplitLayout and
        // are zero-height outside the special styles.
        addView(AddSplitLayout(nEditLayoutColor));
        addView(m_AccountLayout);
        
        addView(AddSplitLayout(nEditLayoutColor));
        
        if (m_ShiJiaWeiTuoLayout != null)
        {
        	addView(m_ShiJiaWeiTuoLayout);
        	addView(AddSplitLayout(nEditLayoutColor));
        }
        
		// Page 2111 has no price row; its orders are operations chosen through the 928 picker.
		if(pageInfo.m_nPageType != 2111)
		{
	        addView(m_priceLayout);
	        addView(AddSplitLayout(nEditLayoutColor));
		}
        addView(m_countLayout);
        addView(AddSplitLayout(nEditLayoutColor));

        addSanBanView();

        addDzjyView();

        setToolBar();
        
        addView(AddSplitLayout(nEditLayoutColor));
        
        // The toolbar added by setToolBar is found by its tag for restyling; without that tag the
        // styling is skipped.
        LinearLayout toolBarView = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
        if (toolBarView != null)
        {
	        toolBarView.setBackgroundResource(Pub.getDrawabelID(
	                Rc.m_pActivity,
	            "tzt_tablegroupcellcenternoline"));
	        toolBarView.setPadding(toolBarView.getPaddingLeft(), 0, toolBarView.getPaddingRight(), 0);
        }
        
        LinearLayout layout = newLinearLayout(Pub.getDrawabelID(Rc.m_pActivity,"tzt_tablegroupcellfooternoline"), 2);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, layout.getPaddingBottom());

        // Show type 0 puts the money and count pair at the top of the footer; setCanCount then
        // hides the count text beside the count box and AddChild6View hides the
        // change/current-volume row.
        if ( Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0 )
        {
          addMoneyOrBuySellCountView(layout);
          layout.addView(AddSplitLineHorView(false));  
        }
        layout.addView(m_child5Layout);
        layout.addView(m_child6Layout);

        layout.addView(AddSplitLineHorView(false));
        layout.addView(m_child7Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child8Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child9Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child10Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child11Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child12Layout);
        addView(layout);

        // On pages that handle arrows, the four arrows are hidden when IsShowUpOrDownImg() is
        // false, and the account add button is always hidden.
        if (IsNeedDealUpOrDownImg()) {
            if (!IsShowUpOrDownImg()) {
                m_btnCountAdd.setVisibility(View.GONE);
                m_btnCountSub.setVisibility(View.GONE);
                m_btnPriceAdd.setVisibility(View.GONE);
                m_btnPriceSub.setVisibility(View.GONE);
            }
            if (m_btnAccountAdd != null)
                m_btnAccountAdd.setVisibility(View.GONE);
        }

        onInitChildLayoutBg();
        
		// Style-specific paddings and text sizes: form labels and summary cells get the main font
		// plus 2, and the order-book cells the main font.
		if ( record.IsHuaTaiStyleTrade() )
		{
			int nEditPaddingLeft = m_nBorderPadding;
			int nEditPaddingRight = m_nBorderPadding;
			int nEditTextSize = record.m_nMainFont + 2;
			int nPriceTextSize = record.m_nMainFont;
			
			layout.setBackgroundColor(nPriceLayoutColor);
	        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), getPaddingRight(), 0);
	        
	        if (toolBarView != null)
	        {
	        	toolBarView.setBackgroundColor(nEditLayoutColor);
	        	toolBarView.setPadding(nEditPaddingLeft, toolBarView.getPaddingTop(), nEditPaddingRight, toolBarView.getPaddingBottom());
			}
			
			m_stockcodeLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_stockcodeLayout.getPaddingBottom());
			m_AccountLayout.setPadding(nEditPaddingLeft, m_AccountLayout.getPaddingTop(), nEditPaddingRight, m_AccountLayout.getPaddingBottom());
			
			m_priceLayout.setPadding(nEditPaddingLeft, m_priceLayout.getPaddingTop(), nEditPaddingRight, m_priceLayout.getPaddingBottom());
			m_countLayout.setPadding(nEditPaddingLeft, m_countLayout.getPaddingTop(), nEditPaddingRight, m_countLayout.getPaddingBottom());
			
			m_child8Layout.setPadding(m_child8Layout.getPaddingLeft(), 0, m_child8Layout.getPaddingRight(), 0);
			m_child9Layout.setPadding(m_child9Layout.getPaddingLeft(), 0, m_child9Layout.getPaddingRight(), 0);
			m_child10Layout.setPadding(m_child10Layout.getPaddingLeft(), 0, m_child10Layout.getPaddingRight(), 0);
			m_child11Layout.setPadding(m_child11Layout.getPaddingLeft(), 0, m_child11Layout.getPaddingRight(), 0);
			m_child12Layout.setPadding(m_child12Layout.getPaddingLeft(), 0, m_child12Layout.getPaddingRight(), 0);
			
			if (m_ShiJiaWeiTuoLayout != null)
			{
				m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft, m_ShiJiaWeiTuoLayout.getPaddingTop(), nEditPaddingRight, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			}
	        
			m_stockNameTextView.setTextSize(nEditTextSize);
			m_priceTextView.setTextSize(nEditTextSize);
			m_countTextView.setTextSize(nEditTextSize);
			
			m_textBuy1TextView.setTextSize(nPriceTextSize);
			m_textBuy2TextView.setTextSize(nPriceTextSize);
			m_textBuy3TextView.setTextSize(nPriceTextSize);
			m_textBuy4TextView.setTextSize(nPriceTextSize);
			m_textBuy5TextView.setTextSize(nPriceTextSize);
			m_textSell1TextView.setTextSize(nPriceTextSize);
			m_textSell2TextView.setTextSize(nPriceTextSize);
			m_textSell3TextView.setTextSize(nPriceTextSize);
			m_textSell4TextView.setTextSize(nPriceTextSize);
			m_textSell5TextView.setTextSize(nPriceTextSize);
			m_textMaxPriceTextView.setTextSize(nEditTextSize);
			m_textMinPriceTextView.setTextSize(nEditTextSize);
			m_textNewCountTextView.setTextSize(nEditTextSize);
			m_textNewPriceTextView.setTextSize(nEditTextSize);
			m_textNowCountTextView.setTextSize(nEditTextSize);
			
			m_textZhangFuTextView.setTextSize(nEditTextSize);
	        if ( m_CanUseMoneyTextView != null )
	      	  	m_CanUseMoneyTextView.setTextSize(nEditTextSize);
	        if ( m_BuyOrSellCountTextView != null )
	      	  	m_BuyOrSellCountTextView.setTextSize(nEditTextSize);
	
	        
	        m_buy1TextView.setTextSize(nPriceTextSize);
	        m_buy2TextView.setTextSize(nPriceTextSize);
	        m_buy3TextView.setTextSize(nPriceTextSize);
	        m_buy4TextView.setTextSize(nPriceTextSize);
	        m_buy5TextView.setTextSize(nPriceTextSize);
	        m_buy1CountTextView.setTextSize(nPriceTextSize);
	        m_buy2CountTextView.setTextSize(nPriceTextSize);
	        m_buy3CountTextView.setTextSize(nPriceTextSize);
	        m_buy4CountTextView.setTextSize(nPriceTextSize);
	        m_buy5CountTextView.setTextSize(nPriceTextSize);
	        m_sell1TextView.setTextSize(nPriceTextSize);
	        m_sell2TextView.setTextSize(nPriceTextSize);
	        m_sell3TextView.setTextSize(nPriceTextSize);
	        m_sell4TextView.setTextSize(nPriceTextSize);
	        m_sell5TextView.setTextSize(nPriceTextSize);
	        m_sell1CountTextView.setTextSize(nPriceTextSize);
	        m_sell2CountTextView.setTextSize(nPriceTextSize);
	        m_sell3CountTextView.setTextSize(nPriceTextSize);
	        m_sell4CountTextView.setTextSize(nPriceTextSize);
	        m_sell5CountTextView.setTextSize(nPriceTextSize);
	        
	        m_maxPriceTextView.setTextSize(nEditTextSize);
	        m_minPriceTextView.setTextSize(nEditTextSize);
	        m_newCountTextView.setTextSize(nEditTextSize);
	        m_newPriceTextView.setTextSize(nEditTextSize);
	        m_nowCountTextView.setTextSize(nEditTextSize);
	        // The value views are resized under the label views' null checks, since
	        // addMoneyOrBuySellCountView creates both together.
	        if ( m_CanUseMoneyTextView != null )
	      	  	m_CanUseMoneyValueView.setTextSize(nEditTextSize);
	        if ( m_BuyOrSellCountTextView != null )
	      	  	m_BuyOrSellCountValueView.setTextSize(nEditTextSize);
		}
    }

    /***********************************************************************************
     * <p>
     * Title: IsNeedDealUpOrDownImg
     * </p>
     * <p>
     * Description: 是否需要控制上下增减箭头图片显示 至于是否显示图片 可由用户选择 但是 需要控制是否有这个图片
     * </p>
     * 
     * @return
     */
    protected boolean IsNeedDealUpOrDownImg() {
        // True for the listed page types; onInit then hides arrows when IsShowUpOrDownImg() is
        // false, and the field IsShowUpOrDownImg treats every other page as showing them.
        boolean bRet = false;

        switch (pageInfo.m_nPageType) {
            case 2151:
            case 2152:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 3010:
            case 4632:
            case 4633:
            case 4634:
            case 4635:
            case 4636:
            case 4637:
            case 12345:
            case 13016:
            case 13017:
                bRet = true;
                break;
            default:
                bRet = false;
                break;
        }

        return bRet;

    }

    /**
     * Empty hooks that onInit calls after the count row, together with addDzjyView; subclasses add
     * their own rows here.
     */
    protected void addSanBanView() {
    }

    public void addView() {
    }

    public void addDzjyView() {
    }

    /***********************************************************************************
     * <p>
     * Title: initView
     * </p>
     * <p>
     * Description: 添加买入界面的视图
     * </p>
     */
    public void initView() {
        // Clears the page first so onInit can rebuild it, then creates every row; the view fields
        // must exist before onInit adds them and before any answer is displayed.
        removeAllViews();
        
		if (record.IsHuaTaiStyleTrade())
			setBackgroundColor(nPriceLayoutColor);
		
        // Only non-phone layouts get a title row; on phones m_TopLabelTextView stays null and
        // onInit skips it.
        if (!Rc.cfg.IsPhone)
            m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);

        // Only page 2111 gets the operation row, and so only that page has a m_JyTypeTextView.
        if (pageInfo.m_nPageType == 2111)
          {
              m_jytypeLayout = newMultyLinearLayout(Pub.getDrawabelID( getContext(), "tzt_tablegroupcellheadernoline" ), 1);
              m_jytypeLayout.setPadding( m_jytypeLayout.getPaddingLeft(), m_jytypeLayout.getPaddingTop(), m_jytypeLayout.getPaddingRight(), 0 );
              m_jytypeLayout.setOrientation(LinearLayout.HORIZONTAL);

              TextView vStockCodeLable = newTextView("选择操作", -1, record.m_nMainFont, -2, 0);
              LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              record.Dip2Pix(45));
              lableRightParams.rightMargin = _nLableAndViewSpanWidth;
              vStockCodeLable.setLayoutParams(lableRightParams);

              m_JyTypeTextView = newTextView(" 点击选择操作", -1, record.m_nMainFont, -1, 8);
              m_JyTypeTextView.setBackgroundDrawable( Pub.SpinnerDefBg );

              m_JyTypeTextView.setOnClickListener( pJyTypeClickListener );

              m_JyTypeTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
              m_JyTypeTextView.setTextColor(Pub.fontColor);

              m_jytypeLayout.addView(vStockCodeLable);
              m_jytypeLayout.addView(m_JyTypeTextView);
          }
        
    	AddStockCodeLayout();

    	TypesoftransferLayout();

        AddStockAccountLayout();

        // ////////////////////////////////////////////////////////////
        // 设置市价委托选项按钮布局
        AddShiJiaWeiTuoView();

        // ////////////////////////////////////////////////////////////
        // 价格布局
        AddPriceView();
        
        // ////////////////////////////////////////////////////////////
        // 数量布局
        AddCountView();

        

        // -2 is LinearLayout.LayoutParams.WRAP_CONTENT. Value cells take weight 2 against their
        // labels in the summary rows and weight 1 in the order-book rows, which are 40dp tall.
        int lineheight = -2;
        LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);

        LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        upDownValueParams.weight = 2;
        AddChild5View(upDown5Params, upDownValueParams);
        AddChild6View(upDown5Params, upDownValueParams);
        AddChild7View(upDown5Params, upDownValueParams);
        m_AccountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        buySell5Params.weight = 1;
        LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        layoutPriceParams.weight = 1;
        int nBuySellLayoutHeight = record.Dip2Pix(40);
        AddChild8View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild9View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild10View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild11View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild12View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);

        // Directions 3 and 4 only arise on page 2111, the only page that creates m_JyTypeTextView,
        // which these views write to; a rebuild therefore keeps the chosen operation's labels.
        switch (m_nDirection) {
            case 3: {
                zhuanguView();
            }
                break;

            case 4: {
                huishouView();
            }
                break;

            default:
                break;

        }

    }

    /**
     * Sets the operation text and code hint for direction 3; needs the 2111 views from initView.
     */
    protected void zhuanguView() {
        // 把标题改成 债券转股
        m_JyTypeTextView.setText("债券转股");

        m_stockcodeEditText
            .setHint("转股代码");
    }

    protected void huishouView() {
        // 把标题改成 债券回售
        m_JyTypeTextView.setText("债券回售");
        m_stockcodeEditText.setHint("回售代码");
    }

    /***********************************************************************************
     * <p>
     * Title: SetPriceByTextViewClick
     * </p>
     * <p>
     * Description: 点击textview 后填充编辑框
     * </p>
     * 
     * @param pTextView
     */
    protected void SetPriceByTextViewClick(final TextView pTextView) {
        // Tapping a quote price copies it into the price box and then runs the blur handler for a
        // fresh count. Empty text, text containing "-" such as "--", a mode other than the first,
        // or a disabled box are ignored.
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = pTextView.getText().toString();
                if (m_priceEditText != null && !Pub.IsStringEmpty(strCode)
                    && strCode.indexOf("-") < 0 && m_nSelectIndex2 == 0
                    && m_priceEditText.isEnabled()) {
                    setPriceEditText(strCode,"SetPriceByTextViewClick");
                    onFocusChange(m_priceEditText, false);
                }
            }

        });
    }

    /**
     * Tapping fills the count box with the raw maximum count, so "12345" goes in rather than the
     * "1.23万" that is displayed.
     */
    protected void SetVolumeByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_countEditText != null) {
                	m_countEditText.setText(n_sMaxCount);
                	RefreshLayout();
                }
            }

        });
    }

    /***********************************************************************************
     * <p>
     * Title: doUpPrice
     * </p>
     * <p>
     * Description: 增加价格
     * </p>
     */
    public void doUpPrice() {
        // Steps the price up one tick, then runs the blur handler for a new count. The price is
        // scaled to an integer by nSubUnit from Pub.getMoveStepValue, moved by nSubUnit /
        // Pub.g_lMulti[dotValid], and printed with one decimal fewer than nSubUnit has digits,
        // e.g. %.2f for 100. Needs a code and the first mode.
        if (!Pub.IsStringEmpty(m_StockCode) && m_nSelectIndex2 == 0) {
          double	fValue  = Pub.GetDouble(m_priceEditText.getText().toString(),0.0);
          	int	nSubUnit = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid] );
          	int dFloatPoint = (nSubUnit+"").length()-1;
          	// Adding 0.00001 before truncating makes 10.2 with nSubUnit 100 give 1020; the plain
          	// double product is just below 1020 and would truncate to 1019.
          	int nNowPrice = (int)((fValue + 0.00001) * nSubUnit);
                nNowPrice = (int)(nNowPrice + nSubUnit/Pub.g_lMulti[dotValid]  );
          	String szFormat = String.format("%%.%df", dFloatPoint);
              	String strPrice = String.format(szFormat,(float)nNowPrice/nSubUnit);
               setPriceEditText(strPrice,"doUpPrice");
            onFocusChange(m_priceEditText, false);
            RefreshLayout();
        }
    }

    /***********************************************************************************
     * <p>
     * Title: doDownPrice
     * </p>
     * <p>
     * Description: 减少价格
     * </p>
     */
    public void doDownPrice() {
        // Mirror of doUpPrice stepping down by the same tick, with the same scaling and format.
        if (!Pub.IsStringEmpty(m_StockCode) && m_nSelectIndex2 == 0) {
          double	fValue  = Pub.GetDouble(m_priceEditText.getText().toString(),0.0);
          int	nSubUnit = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid] );
          int	dFloatPoint = (nSubUnit+"").length()-1;
          int	nNowPrice = (int)((fValue + 0.00001) * nSubUnit);
                nNowPrice = (int)(nNowPrice - nSubUnit/Pub.g_lMulti[dotValid]  );
              // The price never goes below zero, so stepping down from 0.00 stays at 0.00.
              if(nNowPrice < 0)
              nNowPrice = 0;
          String szFormat = String.format("%%.%df", dFloatPoint);
          String strPrice = String.format(szFormat,(float)nNowPrice/nSubUnit);
            setPriceEditText(strPrice,"doDownPrice");
            onFocusChange(m_priceEditText, false);
            RefreshLayout();
        }
    }

	/**
	 * Adds moveStep to the count box, treating a negative reading as 0, so "250" becomes "350";
	 * nothing happens until a code is set.
	 */
	public void doUpCount() {
		if (!Pub.IsStringEmpty(m_StockCode)) {
			int counts = Pub.parseInt(m_countEditText.getText()
					.toString());
			if (counts < 0) {
				counts = 0;
			}
			counts += moveStep;
			if (counts < 0) {
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}

	/**
	 * Subtracts moveStep, or the fixed 100 noted below, and floors at 0: "350" becomes "250" and
	 * "50" becomes "0".
	 */
	public void doDownCount() {
		if (!Pub.IsStringEmpty(m_StockCode)) {
			int counts = Pub.parseInt(m_countEditText.getText()
					.toString());
			if (counts < 0) {
				counts = 0;
			}
			// 券商4400固定按100递减
			if (Rc.cfg.QuanShangID == 4400){
				counts -= 100;
			}else{
				counts -= moveStep;
			}
			
			if (counts < 0) {
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}

	/**
	 * A visible custom keyboard is closed first and the page stays. Otherwise the three stock
	 * parameters are read with true and discarded, the quote refresh stops and the superclass
	 * leaves the page.
	 */
	@Override
	public void BackPage() {
		if (!record.IsKeyBoardEmpty(m_pView)
				&& record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
			return;
		}

		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

		CancelRefreshStock();
		super.BackPage();
	}

	/**
	 * Toolbar actions: 1108 re-queries the current code, 1111 switches to the paired page, 1112
	 * clears the form, the trade page types and 17610 to 17613 start the order, and anything else
	 * goes to the superclass. The keyboard is closed first in every case.
	 */
	@Override
	public void onbtnClicked(Button hs) {
		CloseSysKeyBoard();
		switch (hs.m_nAcrion) {
		case 1108: {
			if (!Pub.IsStringEmpty(m_StockCode)) {
				m_bDataPrepared = false;
				m_isCreateReqJyRefresh = false;
				m_Volume = m_countEditText.getText().toString();
				// 刷新报价数据
				String tmpStockCode = m_StockCode;
				// ClearCodeInfo empties m_StockCode, so the code is saved and restored around it
				// before the new query and refresh.
				ClearCodeInfo();
				m_StockCode = tmpStockCode;
				createReq(false);
				StartRefreshStock();
				m_isCreateReqJyRefresh = false;
			}
		}
			break;
		case 1111: {
			ChangeTradeType();
		}
			break;
		case 1112: {
			ClearTradeData(2, 0, hs.m_nAcrion);
		}
			break;
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2151:
		case 2152:
		case 12319:
		case 17610:
		case 17611:
		case 17612:
		case 17613: {
			GoToTradeInfo();
		}
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Validates the form and shows the confirmation; it sends nothing itself. Checks in order: a
	 * quote was loaded for this code (m_SuccStockCode), accounts exist, the code is numeric, the
	 * count is an integer, and the price is a decimal unless a non-limit mode is chosen.
	 */
	public void GoToTradeInfo() {
		if (!m_bCanTrade){
			return;
		}
		
		m_StockCode = m_stockcodeEditText.getText().toString();
		setPriceValue(m_priceEditText.getText().toString(),
				"GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();

		// bCheckPrice is true when no mode list exists or the selected mode's code is "0", meaning
		// the typed price is what gets sent.
		boolean bCheckPrice = false;
		if (m_aUseShiJiaArray == null
				|| (m_nSelectIndex2 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex2][1]
				.equals("0"))) {
			bCheckPrice = true;
		}
		// This check also catches a code typed after the last quote arrived, since m_SuccStockCode
		// still holds the earlier code.
		if (Pub.IsStringEmpty(m_SuccStockCode)
				|| !m_SuccStockCode.equals(m_StockCode)) {
			startDialog(941,
					record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",
					3);
		} else if (m_aAccountList == null || m_aAccountList.length < 1) {
			startDialog(941,
					record.m_sDialogTitle,
					"尚未添加股东账号", 3);
		} else {
			// 代码
			if (!Pub.IsNumber(m_StockCode)) {
				startDialog(941,
						record.m_sDialogTitle,
						"请输入股票代码",
						3);
				return;
			} else if (!Pub.IsIntFormat(m_Volume, true)) {
				startDialog(941,
						record.m_sDialogTitle, "数量错误，请重新输入",
						3);
				return;
			} else {
				// 价格
				if (!Pub.IsFloatFormat(m_Price, true)) {
					if (bCheckPrice) {
						startDialog(941, record.m_sDialogTitle, "价格错误，请重新输入", 3);
						return;
					}
					// With a non-limit mode an invalid price such as 市价委托 is simply emptied
					// instead of rejected.
					setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
				} else if (!Pub.IsIntFormat(m_Volume, true)) {
					startDialog(941, "提示信息",
						"数量错误，请重新输入", 3);
					return;
				} else if (m_aAccountList == null || m_aAccountList.length < 1) {
					startDialog(941, "提示信息",
						"尚未添加股东账号",
						3);
					return;
				}
			}
			record.CloseSysKeyBoard();
			String msg = "";
			msg = msg + "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";
			msg = msg + "股票代码：" + m_StockCode + "\r\n";
			msg = msg + "股票名称：" + m_sStockName + "\r\n";
			msg = msg + "委托价格：" + m_Price + "\r\n";
			msg = msg + "委托数量：" + m_Volume + "\r\n";
			msg += "\r\n";

			// The page type adds a title line; pages 2151 and 2152 rebuild the message and, for
			// non-limit modes, list the mode name instead of the price.
			switch (pageInfo.m_nPageType) {
			case 2103:
				msg = "委托买入\r\n" + msg;
				break;
			case 2104:
				msg = "委托卖出\r\n" + msg;
				break;
			case 2110:
				msg = "行权\r\n" + msg;
				break;
			case 2111:
				msg = m_nDirection == 3 ? "债券转股\r\n" + msg : "债券回售\r\n"
						+ msg;
				break;
			case 2151:
			case 2152:
				if (m_aUseShiJiaArray != null
					&& m_nSelectIndex2 < m_aUseShiJiaArray.length
					&& m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0")) {
					msg = "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
						+ "\r\n";
					msg = msg + "证券代码：" + m_StockCode + "\r\n";
					msg = msg + "证券名称：" + m_sStockName + "\r\n";
					msg = msg + "委托价格：" + m_Price + "\r\n";
					msg = msg + "委托数量：" + m_Volume + "\r\n";
					msg += "\r\n";

				} else if (m_aUseShiJiaArray != null
					&& m_nSelectIndex2 < m_aUseShiJiaArray.length) {
					msg = "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
						+ "\r\n";
					msg = msg + "证券代码：" + m_StockCode + "\r\n";
					msg = msg + "证券名称：" + m_sStockName + "\r\n";
					msg = msg + "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0]
						+ "\r\n";
					msg = msg + "委托数量：" + m_Volume + "\r\n";
					msg += "\r\n";
				}
				break;
			case 12319:
				msg = "逆向回购\r\n" + msg;
				break;
			}

			// The price is compared with the limits at 1000x scale: limit up "11.00" is 11000 and
			// a price of "11.50" is 11500, adding 委托价格超过涨停价. Limits that are empty, "0" or "--"
			// skip the check, and any other exception leaves the message as is.
			if (bCheckPrice) {
				try {
					String strNote = "";
					String ztPrice = PriceVol[1][1];
					String dtPrice = PriceVol[1][3];

					if (!Pub.IsStringEmpty(ztPrice)
						&& !Pub.IsStringEmpty(dtPrice)
						&& !ztPrice.equals("0") && !dtPrice.equals("0")
						&& !ztPrice.equals("--") && !dtPrice.equals("--")) {
						int nZTPrice = (int) (1000 * Pub
							.parseFloat(ztPrice));
						int nDTPrice = (int) (1000 * Pub
							.parseFloat(dtPrice));
						float parseFloat;
						try {
							parseFloat = Pub.parseFloat(m_Price);
						} catch (Exception e) {
							startDialog(
								941,
								"温馨提示", "价格错误，请重新输入",
								3);
							return;
						}
						int nPrice = (int) (1000 * parseFloat);
						if (nPrice > nZTPrice) {
							strNote = strNote + "委托价格超过涨停价，";
						}
						if (nPrice < nDTPrice) {
							strNote = strNote + "委托价格低于跌停价，";
						}
						if (!Pub.IsStringEmpty(strNote)) {
							strNote = strNote + "交易可能不会成功。\r\n\r\n";
						}
					}
					msg += strNote;
				} catch (Exception e) {
				}
			}

			// The struct is filled before the dialog, so the values later sent match the
			// confirmation text.
			setTradeEntrustStruct();
			if (pageInfo.m_nPageType == 2103
				|| pageInfo.m_nPageType == 2151) {
				// On 2103 and 2151 the last 150 answer's batch flag decides: -1 shows m_sChiCangL
				// with a single 确定 button and stops, 0 appends m_sChiCangL to the confirmation,
				// and 1 or -2 confirm only for directions 0 and 5; other values show nothing.
				if (m_sLeadStr == -1) {
					Pub.GetParam("PARAM_DialogBUTTONS", true);
					Pub.SetParam("PARAM_DialogBUTTONS", "0=确定");
					startDialog(941, "",
						m_sChiCangL, 3);
					return;
				} else if (m_sLeadStr == 0) {
					msg = msg + "\r\n" + m_sChiCangL;
					startDialog(pageInfo.m_nPageType, "", formatMsg(msg),
						0);
				} else {
					if ((m_sLeadStr == 1 || m_sLeadStr == -2) && (m_nDirection == 0 || m_nDirection == 5)) {
						startDialog(pageInfo.m_nPageType, "", formatMsg(msg),
							0);
					}
				}

			} else {
				// Other pages pick the dialog id from the direction, so both 2111 operations use
				// 2111 and the id always equals a trade page type that DealDialogAction
				// recognises.
				switch (m_nDirection) {
				case 0:
					startDialog(2103, "", formatMsg(msg),
						0);
					break;
				case 1:
					startDialog(2104, "", formatMsg(msg),
						0);
					break;
				case 2:
					startDialog(2110, "", formatMsg(msg),
						0);
					break;
				case 3:
				case 4:
					startDialog(2111, "", formatMsg(msg),
						0);
					break;
				case 5:
					startDialog(2151, "", formatMsg(msg),
						0);
					break;
				case 6:
					startDialog(2152, "", formatMsg(msg),
						0);
					break;
				}
			}
		}
	}

	/**
	 * Builds pEntrustStruct from the selected account row (type in column 1, account in column 0),
	 * code, price and count. Direction and price type by direction: 0 B/"0", 1 S/"0", 2 B/"P", 5
	 * and 6 B/S with m_sPriceType, 7 and 8 B/S/"0"; page 2110 forces "P". Any exception leaves a
	 * new empty struct.
	 */
	public void setTradeEntrustStruct() {
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try {
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);

			// Directions 5 and 6 with any mode after the first send price "1" instead of the typed
			// price.
			if ((m_nDirection == 5 || m_nDirection == 6) && m_nSelectIndex2 > 0) {
				pEntrustStruct.setPrice("1");
			} else {
				pEntrustStruct.setPrice(m_Price);
			}
			pEntrustStruct.setVolume(m_Volume);
			m_Direction = "";
			String tmp1 = "";
			switch (m_nDirection) {
			case 0:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 1:
				tmp1 = "0";
				m_Direction = "S";
				break;
			case 2:
				tmp1 = "P";
				m_Direction = "B";
				break;
			case 3:
			case 4:
				// Directions 3 and 4 return here, leaving the struct without a direction or price
				// type.
				return;
			case 5:
				m_Direction = "B";
				tmp1 = m_sPriceType;
				break;
			case 6:
				m_Direction = "S";
				tmp1 = m_sPriceType;
				break;
			case 7:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 8:
				tmp1 = "0";
				m_Direction = "S";
				break;
			}
			// Page 2110 uses price type "P" whatever the direction produced.
			if (pageInfo.m_nPageType == 2110) {
				tmp1 = "P";
			}
			pEntrustStruct.setDirection(m_Direction);
			// Pages 16010 and 16011 send the selected mode's code as the direction and the price
			// type as timeinforce; other pages send batch flag "1" and the price type.
			switch (pageInfo.m_nPageType) {
			case 16010:
			case 16011:
				pEntrustStruct.setDirection(""
						+ m_aUseShiJiaArray[m_nSelectIndex2][1]);
				pEntrustStruct.setTimeinforce(tmp1);
				break;
			default:
				m_sContactID = "1";
				pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
				pEntrustStruct.setPriceType(tmp1);
				break;
			}
		} catch (Exception e) {
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Appends the confirmation question. When Rc.IsGjscStyleHq() is true and PARAM_DialogBUTTONS
	 * has a value under key "1", that text fills 是否%s该证券?; otherwise the fixed 是否同意发出该笔委托? is
	 * used.
	 */
	public String formatMsg(String msg) {
		if (Rc.IsGjscStyleHq()) {
			// 获取弹窗按钮文案
			String hs = Pub.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(hs)) {
				String act = record.GetStringByName(hs, "1");
				if (!Pub.IsStringEmpty(act)) {
					return String.format(msg + "是否%s该证券?", act);
				}
			}
		}
		return msg + "是否同意发出该笔委托?";
	}

	/**
	 * Moves to the paired page: 2103 and 2104 swap, 2151 and 2152 swap, 16010 goes to 16011, and
	 * 16011 and 16016 go to 16010; phones use ChangePage and other layouts
	 * PadViewGroup.SetTradeActivity. A full-length code is passed on through PARAM_STOCKCODE and
	 * the account choice is reset.
	 */
	public void ChangeTradeType() {
		if (m_StockCode.length() == m_nStockReqLength) {
			Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
		}
		m_nSelectIndex1 = 0;
		if (pageInfo.m_nPageType == 2103) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2104, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2104);
			}
		} else if (pageInfo.m_nPageType == 2104) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2103, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2103);
			}
		} else if (pageInfo.m_nPageType == 2151) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2152, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2152);
			}
		} else if (pageInfo.m_nPageType == 2152) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2151, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2151);
			}
		} else if (pageInfo.m_nPageType == 16010) {
			if (Rc.cfg.IsPhone) {
				ChangePage(16011, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(16011);
			}
		} else if (pageInfo.m_nPageType == 16011
				|| pageInfo.m_nPageType == 16016) {
			if (Rc.cfg.IsPhone) {
				ChangePage(16010, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(16010);
			}
		}
	}

	/**
	 * When the superclass agrees to clear and QuanShangID is not 1300, drops the prepared order,
	 * quote, code, account, price, count and share text, stops the refresh and redraws through
	 * dealAfterGetData with an empty Req, ignoring any error from that redraw.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);

		if (bol && Rc.cfg.QuanShangID != 1300) {
			m_bDataPrepared = false;
			InitStockCanvas();
			if (Rc.cfg.QuanShangID != 1300) {
				m_StockCode = "";
				m_StockType = "";
				m_WTACCOUNTTYPE = "";
				m_CurrAccount = "";
			}

			setPriceValue("", "ClearTradeData");
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			CancelRefreshStock();
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}

	/**
	 * Resets everything tied to the code and repaints the form and quote grid from the blank
	 * InitHq values. It needs initView to have run, since the quote views are written directly.
	 */
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		m_bDataPrepared = false;
		InitStockCanvas();
		m_StockCode = "";
		m_StockType = "";
		m_WTACCOUNTTYPE = "";
		m_CurrAccount = "";
		setPriceValue("","ClearCodeInfo");
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		
		CancelRefreshStock();
		// InitStockCanvas has already nulled the account list, so setCurAccount shows the 点击选择帐号
		// placeholder and an empty count.
		setCurAccount(m_nSelectIndex1);
		if (m_priceEditText != null && !m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price)) {
			setPriceEditText(m_Price,"ClearCodeInfo1"); // 置初始化价格
		}
		m_stockNameTextView.setText(m_sStockName); // 当编辑页面的股票代码清空后.信息设为初始化状态
		if (m_priceEditText != null && (m_priceEditText.getText().toString().equals("") || (m_Price !=null && m_Price.equals(""))))
			setPriceEditText(m_Price,"ClearCodeInfo2"); // 置初始化价格
		if (m_countEditText != null && (m_countEditText.getText().toString().equals("") || (m_Volume !=null && m_Volume.equals(""))))
			m_countEditText.setText(m_Volume);// 当编辑页面的股票代码清空后.信息设为初始化状态
		
		setCanCount();
		if(m_BuyOrSellCountValueView !=null)
			m_BuyOrSellCountValueView.setText("");
		if(m_CanUseMoneyValueView !=null)
			m_CanUseMoneyValueView.setText("");
		// Pages with a mode view lose their mode list and show the 委托方式 placeholder until an
		// account is chosen again.
		if (m_sWeiTuoFangShiTextView !=null)
		{
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}
		m_newPriceTextView.setText(PriceVol[0][1]);
		m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
		setCountTextView(formatDanWei(PriceVol[1][5],2),"JYBuyOrSell.ClearCodeInfo,n_sMaxCount="+n_sMaxCount);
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
		
	}

	protected void TypesoftransferLayout()
	{
	}

	/**
	 * Clears quote, money, account and count state and resets the grid; the code itself is cleared
	 * by the callers.
	 */
	protected void InitStockCanvas()
	{
		m_isCreateReqJyRefresh = false;
		m_aAccountList = null;
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		m_sStockCurCount = "";
		m_sStockPrice = "";
		m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		m_bIsPriceToChangeCount = false;
		InitHq();
	}

	/**
	 * PARAM_TITLE wins when set; otherwise the title comes from the page type. On non-phone
	 * layouts 2103/2151 and 2104/2152 take it from the left-menu row whose column 3 equals the
	 * page type (column 2 is the title), falling back to the fixed text if that lookup throws.
	 */
	@Override
	public void setTitle()
	{
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE",true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
			case 2110:
				pageInfo.m_sTitle = "行权交易";
				break;
			case 2111:
				pageInfo.m_sTitle = "转股回售";
				break;
			case 12345:
				pageInfo.m_sTitle = "指定交易";
				break;
			case 2103:
			case 2151:
				if (Rc.cfg.IsPhone) { // 手机
					pageInfo.m_sTitle = "委托买入";
				}else {
					try {
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect.length;
							for (int i = 0; i < nCount; i++)
							{
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][3].equals(""+pageInfo.m_nPageType)) {
									pageInfo.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][2];
									break;										
								}
							}
						}
					} catch (Exception e) {
						pageInfo.m_sTitle = "委托买入";
					}	
				}
				
				break;
			case 2104:
			case 2152:
				if (Rc.cfg.IsPhone) // 手机
					pageInfo.m_sTitle = "委托卖出";
				else {
					try {
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect.length;
							for (int i = 0; i < nCount; i++)
							{
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][3].equals(""+pageInfo.m_nPageType)) {
									pageInfo.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][2];
									break;										
								}
							}
						}
					} catch (Exception e) {
						pageInfo.m_sTitle = "委托卖出";
					}	
				}
				break;
			case 12319:
				pageInfo.m_sTitle = "逆向回购";
				break;
			case 16010:
				pageInfo.m_sTitle = "港股买入";
				break;
			case 16011:
				pageInfo.m_sTitle = "港股卖出";
				break;
			case 16016:
				pageInfo.m_sTitle = "零股卖出";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	/**
	 * Label for the count value in the money/count row: 可买 or 可卖 for QuanShangID 2000 and 4100,
	 * otherwise 约买 or 约卖, by page side; unlisted pages get an empty label.
	 */
	public void setLable()
	{
		if (m_BuyOrSellCountTextView == null)
			return;
		String lableStr = "";
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
		case 4632:
		case 4634:
		case 4636:
		case 13016:
			if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) 
				lableStr = "可买";
			else
				lableStr = "约买";
			break;
		case 2104:
		case 2111:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4633:
		case 4635:
		case 4637:
		case 12319:
		case 13017:
			if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) 
				lableStr = "可卖";
			else
				lableStr = "约卖";
			break;
		default:
			break;
		}
		m_BuyOrSellCountTextView.setText(lableStr);
	}

	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Picks the button-bar name by page type, splits the configured string for that name into
	 * m_arrButton and builds the toolbar; unlisted page types look up an empty name.
	 */
	@Override
	public void setToolBar()
	{
		String barname = "";
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
			barname = "tradebuybar";
			break;
		case 2104:
		case 2152:
		case 12319:
			barname = "tradesellbar";
			break;
		case 2110:
			barname = "tradexqbar";
			break;
		case 2111:
			barname = "tradezghsbar";
			break;
		case 12345:
			barname = "tradezdtradebar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 4));

		setToolBar(null, m_arrButton);
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index)
	{
	}

	/**
	 * Stores the share text and sends a foreground 41139 request; setTradeInfo then reads the text
	 * and getShareTradeInfo shows the answer.
	 */
	public void setValueFormDialog(int m_nAction, boolean bShare, String Str)
	{
		m_ChaoGenShareStr = Str;
		Req req = new Req(41139, 0, this);
		if (req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * Shows the maximum count beside the count box, prefixed 可买 or 可卖 by page type, e.g. "可买
	 * 1.23万" for "12345". With show type 0 it is hidden, because the money/count row shows the
	 * count there.
	 */
	public void setCanCount() {
		String strCount = formatDanWei(n_sMaxCount,2);
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
		case 13016:
			strCount = "可买 "+strCount;
			break;
		case 2104:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 12319:
		case 13017:
			strCount = "可卖 "+strCount;
			break;
		default:
			break;
		}
		m_canCountTextView.setText(strCount);
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_canCountTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the money and maximum-count row; tapping the count value fills the count box. With a
	 * null parent the row goes onto the page itself.
	 */
	protected void addMoneyOrBuySellCountView(LinearLayout parentView)
	{
		int lineheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		// QuanShangID 2103 gets a fixed 100-pixel height, drawn backgrounds, white labels and
		// up-colour values.
		if(Rc.cfg.QuanShangID == 2103)
			lineheight = 100;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2;
		m_child13Layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams child13Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_child13Layout.setLayoutParams(child13Params);
		m_child13Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child13Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_child13Layout.setPadding(3*m_nBorderPadding, 0, 0, m_nBorderPadding);
		
		m_CanUseMoneyTextView = new TextView(getContext());
		m_CanUseMoneyTextView.setLayoutParams(upDown5Params);
		m_CanUseMoneyTextView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyTextView.setText("资金");
		m_CanUseMoneyTextView.setGravity(Gravity.CENTER);
		
		m_CanUseMoneyValueView = new TextView(getContext());
		m_CanUseMoneyValueView.setLayoutParams(upDownValueParams);
		m_CanUseMoneyValueView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyValueView.setGravity(Gravity.CENTER);
		
		m_BuyOrSellCountTextView = new TextView(getContext());
		m_BuyOrSellCountTextView.setLayoutParams(upDown5Params);
		m_BuyOrSellCountTextView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountTextView.setGravity(Gravity.CENTER);
		setLable();
		
		m_BuyOrSellCountValueView = new TextView(getContext());
		m_BuyOrSellCountValueView.setLayoutParams(upDownValueParams);
		m_BuyOrSellCountValueView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountValueView.setGravity(Gravity.CENTER);
		
		SetVolumeByTextViewClick(m_BuyOrSellCountValueView);
		
		if(Rc.cfg.QuanShangID == 2103)
		{
			m_CanUseMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney1"));
			m_CanUseMoneyValueView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney2"));
			m_BuyOrSellCountTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney1"));
			m_BuyOrSellCountValueView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney2"));
			m_CanUseMoneyValueView.setTextColor(Pub.UpPriceColor);
			m_BuyOrSellCountValueView.setTextColor(Pub.UpPriceColor);
			m_CanUseMoneyTextView.setTextColor(Color.WHITE);
			m_BuyOrSellCountTextView.setTextColor(Color.WHITE);
		}
		
		m_child13Layout.addView(m_CanUseMoneyTextView);
		m_child13Layout.addView(m_CanUseMoneyValueView);
		m_child13Layout.addView(AddSplitLineVerView(false,0));
		m_child13Layout.addView(m_BuyOrSellCountTextView);
		m_child13Layout.addView(m_BuyOrSellCountValueView);
		if(Rc.cfg.QuanShangID == 2103)
			m_child13Layout.addView(AddSplitLineVerView(false,0));
		if (parentView == null)
			addView(m_child13Layout);
		else
			parentView.addView(m_child13Layout);
	}

	/**
	 * Shortens a count or amount with 万 or 亿. The fraction is dropped, values over 10000 get a dot
	 * four digits from the end and over 100000000 eight, then at most nDecimal decimals stay:
	 * "123456" gives "12.34万", "150000000" gives "1.50亿", "10000" stays "10000". Empty input gives
	 * ""; negative text comes back unchanged; non-digit text makes Long.parseLong throw.
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal)
	{ // 格式化万亿单位 int nDecimal 小数点后面的位数
		String danWeiYi = danWeiYi2;
		if (Pub.IsStringEmpty(danWeiYi))
			return "";
		if (danWeiYi.indexOf(".") > 0)
			danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
		if ((danWeiYi.indexOf("-")>=0) && (Pub.parseInt(danWeiYi)<0)) {
			return danWeiYi;
		}
		long vDemaical = Long.parseLong(danWeiYi);
		String strUnit = "";
		if (vDemaical > 0)
		{
			boolean bIsPoint = false;
			float Data = vDemaical;
			if (Math.abs(Data) > 100000000)
			{ // 亿
				strUnit = "亿";
				danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 8) + "." + danWeiYi.substring(danWeiYi.length() - 8, danWeiYi.length());
				bIsPoint = true;
			}
			else if (Math.abs(Data) > 10000)
			{ // 万
				strUnit = "万";
				danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 4) + "." + danWeiYi.substring(danWeiYi.length() - 4, danWeiYi.length());
				bIsPoint = true;
			}
			if (danWeiYi.indexOf(".") > 0)
			{
				if (nDecimal < danWeiYi.substring(danWeiYi.indexOf(".") + 1).length())
					danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf(".") + 1 + nDecimal);
			}
			Data = Pub.parseFloat(danWeiYi);
			String fstr = "";
			// Without a unit the result is a whole number, so "5000" prints as "5000" with no
			// decimals.
			if (!bIsPoint) // 无万亿单位时不保留小数
				nDecimal = 0;
			if (nDecimal > 0)
				fstr = "0.";
			else
				fstr = "0";
			for (int i = 0; i < nDecimal; i++)
				fstr += "0";
			DecimalFormat df = new DecimalFormat(fstr);
			danWeiYi = df.format(Data);
			if (danWeiYi.startsWith("."))
				danWeiYi = "0" + danWeiYi;
		}
		return danWeiYi + strUnit;
	}

    /**
     * 添加证券代码布局
     */
    protected void AddStockCodeLayout() {
        // On page 2111 the operation row is the group header, so the code row uses the centre
        // background and no top padding.
        if (pageInfo.m_nPageType != 2111) {
            m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"), 1);
        } else {
            m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        }

        m_stockcodeLayout.setPadding(m_stockcodeLayout.getPaddingLeft(), pageInfo.m_nPageType != 2111 ? m_stockcodeLayout.getPaddingTop() : 0, m_stockcodeLayout.getPaddingRight(), 0);

        String sCodeLable = "股票代码";
        if (Rc.cfg.QuanShangID == 1500||Rc.cfg.QuanShangID == 1501) {
            sCodeLable = "证券代码";
        }

        TextView vStockCodeLable = newTextView(sCodeLable, -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        vStockCodeLable.setLayoutParams(lableRightParams);

        m_stockcodeEditText = newEditText(sCodeLable, nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (Rc.cfg.QuanShangID == 2103) {
            m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
        }

        // Digits only and at most m_nStockReqLength characters; the double-click guard set here is
        // what the right-image handler checks below.
        m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
        m_stockcodeEditText.setCheckFastDoubleClick(true);

        // 设置默认股票
        if (!Pub.IsStringEmpty(m_StockCode)) {
            m_stockcodeEditText.setText(m_StockCode);
        }

        SetTextChanged(m_stockcodeEditText);

        // Sell-side pages get a picker image on the code box (not for QuanShangID 2800 or 2801)
        // whose tap requests the 117 position list, answered through getQueryStock and
        // doDealAfterGetData; page 12345 locks the code box.
        switch (pageInfo.m_nPageType) {
            case 2104:
            case 3006:
            case 3010:
            case 3008:
            case 4635:
            case 12319:
            case 4637:
            case 2152:
            case 13017:
            case 4633:
                if (Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 2801) {
                    Drawable dlgredrawable = getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg"));
                    m_stockcodeEditText.SetAddRightImg(dlgredrawable, true);
                }

                m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {

                    @Override
                    public void OnClickRightImage() {
                        if (!m_stockcodeEditText.isFastDoubleClick()) {
                            Req j = new Req(117, 1, m_pLayoutBase);
                            j.IsBg = false;
                            j.sendData();
                        }
                    }

                    @Override
                    public void OnClickLeftImage() {

                    }
                });
                break;
            case 12345:
                m_stockcodeEditText.setEnabled(false);
                m_stockcodeEditText.setClickable(false);
                break;
            default:
        }

        m_stockNameTextView = new TextView(this.getContext());
        m_stockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT));

        m_stockNameTextView.setTextSize(record.m_nHqFont);

        m_stockcodeLayout.addView(vStockCodeLable);
        m_stockcodeLayout.addView(m_stockcodeEditText);
        m_stockcodeLayout.addView(m_stockNameTextView);

        if (record.IsHuaTaiStyleTrade()) {
            vStockCodeLable.setTextSize(record.m_nMainFont + 2);
            m_stockNameTextView.setPadding(m_nBorderPadding, m_stockNameTextView.getPaddingTop(), m_stockNameTextView.getPaddingRight(), m_stockNameTextView.getPaddingBottom());
        }
    }

    /**
     * 添加股东账号
     */
    protected void AddStockAccountLayout() {
        // Account row whose text view opens pAccountClickListener's picker and later shows the
        // chosen account in the selected colour.
        m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        m_AccountLayout.setPadding(m_AccountLayout.getPaddingLeft(), 0, m_AccountLayout.getPaddingRight(), 0);
        TextView vAccountLable = newTextView("股东账号", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        vAccountLable.setLayoutParams(lableRightParams);

        m_AccountTextView = newTextView(" 点击选择账号", -1, record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
        m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
        m_AccountTextView.setHint(" 点击选择账号");
        m_AccountTextView.setTextColor(Pub.fontColor);
        m_AccountTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
        LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
        la.weight = 1;
        m_AccountTextView.setGravity(Gravity.CENTER);
        m_AccountTextView.setLayoutParams(la);
        m_AccountTextView.setOnClickListener(pAccountClickListener);

        m_AccountLayout.addView(vAccountLable);
        m_AccountLayout.addView(m_AccountTextView);

        if (record.IsHuaTaiStyleTrade()) {
            vAccountLable.setTextSize(record.m_nMainFont + 2);
        }
    }

    /**
     * 添加市价委托view
     */
    protected void AddShiJiaWeiTuoView() {
        // Only pages 2151 and 2152 get the entrust-mode row. The Shanghai and Shenzhen mode lists
        // are split from the configuration strings tztstockpricetypehz and tztstockpricetypesz
        // into {name, code} rows.
        switch (pageInfo.m_nPageType) {
            case 2151:
            case 2152:
                m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
                m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(), 0, m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);

                TextView vWTTypeLable = newTextView("委托方式", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

                LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lableRightParams.rightMargin = _nLableAndViewSpanWidth;
                vWTTypeLable.setLayoutParams(lableRightParams);

                String sShangHaiStr = Rc.getMapValue().get("tztstockpricetypehz", 4);
                m_aShangHaiArray = Pub.SplitStr2Array(sShangHaiStr);
                String sShenZhenStr = Rc.getMapValue().get("tztstockpricetypesz", 4);
                m_aShenZhengArray = Pub.SplitStr2Array(sShenZhenStr);

                m_lWeiTuoFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);

                m_sWeiTuoFangShiTextView = newTextView("委托方式", -1, record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
                m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
                m_sWeiTuoFangShiTextView.setHint(" 委托方式");
                m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
                LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
                la.weight = 1;
                m_sWeiTuoFangShiTextView.setLayoutParams(la);
                m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
                m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
                m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER_VERTICAL);

                m_ShiJiaWeiTuoLayout.addView(vWTTypeLable);
                m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);

                if (record.IsHuaTaiStyleTrade()) {
                    vWTTypeLable.setTextSize(record.m_nMainFont + 2);
                }
                break;
            default:
        }
    }

    @Override
    public int getAddAndSubSize() {
        // Arrow size in pixels: 35dp when Rc.IsGjscStyleHq() is true and QuanShangID is 3800,
        // otherwise 50dp.
        return Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID == 3800 ? record.Dip2Pix(35) : record.Dip2Pix(50);
    }

    /**
     * 添加价格布局
     */
    protected void AddPriceView() {
        // Price row of label, minus arrow, box and plus arrow; the arrows act only while the box
        // is enabled, so a locked market-mode box cannot be stepped.
        m_priceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        m_priceLayout.setPadding(m_priceLayout.getPaddingLeft(), 0, m_priceLayout.getPaddingRight(), 0);

                m_priceTextView = newTextView("委托价格", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        m_priceTextView.setLayoutParams(lableRightParams);

        m_btnPriceSub = new ImageView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());

        if (record.IsHuaTaiStyleTrade()) {
            lp1.setMargins(0, 0, 0, 0);
        }
        else
        {
            if (Rc.cfg.QuanShangID == 2103) {
                lp1.setMargins(0, 0, -3, 0);
            } else {
                lp1.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
            }
        }

        m_btnPriceSub.setLayoutParams(lp1);
        if (Rc.cfg.QuanShangID == 1600) {
            m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
        } else if (record.IsHuaTaiStyleTrade()) {
            m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
        } else {
            m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
        }

        m_btnPriceSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                boolean bol = m_priceEditText.isEnabled();
                if (bol) {
                    m_priceEditText.requestFocus();
                    doDownPrice();
                }
            }
        });

        // The box gives up one arrow plus padding when arrows are shown, e.g. 130dp less 50dp and
        // the padding.
        int nStockEditLen = nStockCodeEditViewWith - (IsShowUpOrDownImg ? getAddAndSubSize() + m_nBorderPadding : 0);
        m_priceEditText = newEditText("委托价格", nStockEditLen, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (Rc.cfg.QuanShangID == 2103) {
            LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
            priceEditLayoutParams.weight = 1;
            m_priceEditText.setLayoutParams(priceEditLayoutParams);
            m_priceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
        }

        SetFocusChanged(m_priceEditText);

        // A price that arrived as a page parameter is shown at once.
        if (m_Price != null && m_Price.length() > 0) {
            setPriceEditText(m_Price, "AddPriceView");
        }

        m_btnPriceAdd = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());

        if (record.IsHuaTaiStyleTrade()) {
            lp.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
            priceEditLayoutParams.weight = 1;
            m_priceEditText.setLayoutParams(priceEditLayoutParams);
        }
        else
        {
            if (Rc.cfg.QuanShangID == 2103) {
                lp.setMargins(-5, 0, -3, 0);
            } else {
                lp.setMargins(m_nBorderPadding, 0, 0, 0);
            }
        }

        m_btnPriceAdd.setLayoutParams(lp);
        if (Rc.cfg.QuanShangID == 1600) {
            m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
        } else if (record.IsHuaTaiStyleTrade()) {
            m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
        } else {
            m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
        }
        m_btnPriceAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                boolean bol = m_priceEditText.isEnabled();
                if (bol) {
                    m_priceEditText.requestFocus();
                    doUpPrice();
                }
            }
        });

        m_priceLayout.addView(m_priceTextView);
        m_priceLayout.addView(m_btnPriceSub);
        m_priceLayout.addView(m_priceEditText);
        m_priceLayout.addView(m_btnPriceAdd);

        // Page 12345 locks the price box, as AddCountView does for the count box.
        switch (pageInfo.m_nPageType) {
            case 12345:
                m_priceEditText.setEnabled(false);
                m_priceEditText.setClickable(false);
                break;
        }
    }

    /**
     * 添加数量布局
     */
    protected void AddCountView() {
        // Count row of label, minus arrow, box, plus arrow and maximum-count text, inside a
        // vertical container. The box also gets the text watcher, which for it only triggers
        // RefreshLayout.
        m_countLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        m_countLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout countLayout = newMultyLinearLayout(-1, 0);
        countLayout.setPadding(countLayout.getPaddingLeft(), 0, m_countLayout.getPaddingRight(), 0);
        m_countLayout.setPadding(0, 0, 0, 0);
         m_countTextView = newTextView("委托数量", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        m_countTextView.setLayoutParams(lableRightParams);

        m_btnCountSub = new ImageView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());

        if (record.IsHuaTaiStyleTrade()) {
            lp1.setMargins(0, 0, 0, 0);
        }
        else {

            if (Rc.cfg.QuanShangID == 2103) {
                lp1.setMargins(0, 0, -3, 0);
            } else {
                lp1.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
            }
        }

        m_btnCountSub.setLayoutParams(lp1);

        if (record.IsHuaTaiStyleTrade()) {
            m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
        } else {
            m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
        }

        m_btnCountSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_countEditText.requestFocus();
                doDownCount();
            }
        });

        int nStockEditLen = nStockCodeEditViewWith - (IsShowUpOrDownImg ? getAddAndSubSize() + m_nBorderPadding : 0);
        m_countEditText = newEditText("委托数量", nStockEditLen, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (Rc.cfg.QuanShangID == 2103) {
            LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams) m_priceEditText.getLayoutParams();
            priceEditLayoutParams.weight = 1;
            m_countEditText.setLayoutParams(priceEditLayoutParams);
            m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
        }

        SetTextChanged(m_countEditText);

        if (m_Volume != null && m_Volume.length() > 0) {
            m_countEditText.setText(m_Volume);
        }

        m_btnCountAdd = new ImageView(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());

        if (record.IsHuaTaiStyleTrade()) {
            lp.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams countEditLayoutParams = (LinearLayout.LayoutParams) m_countEditText.getLayoutParams();
            countEditLayoutParams.weight = 1;
            m_countEditText.setLayoutParams(countEditLayoutParams);
            countLayout.setPadding(m_nBorderPadding, countLayout.getPaddingTop(), m_nBorderPadding, countLayout.getPaddingBottom());
        }
        else if (Rc.cfg.QuanShangID == 2103) {
            lp.setMargins(-5, 0, -3, 0);
        } else {
            lp.setMargins(m_nBorderPadding, 0, 0, 0);
        }

        m_btnCountAdd.setLayoutParams(lp);

        if (record.IsHuaTaiStyleTrade()) {
            m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
        } else {
            m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
        }

        m_btnCountAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_countEditText.requestFocus();
                doUpCount();
            }
        });

        // Up to two lines, cut with an ellipsis at the end; tapping it fills the count box with
        // the maximum.
        m_canCountTextView = new TextView(this.getContext());
        m_canCountTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_canCountTextView.setTextSize(record.m_nHqFont);
        m_canCountTextView.setMaxLines(2);
        m_canCountTextView.setEllipsize(TextUtils.TruncateAt.END);
        m_canCountTextView.setMarqueeRepeatLimit(-1);
        SetVolumeByTextViewClick(m_canCountTextView);

        countLayout.addView(m_countTextView);
        countLayout.addView(m_btnCountSub);
        countLayout.addView(m_countEditText);
        countLayout.addView(m_btnCountAdd);
        countLayout.addView(m_canCountTextView);

        m_countLayout.addView(countLayout);
        switch (pageInfo.m_nPageType) {
            case 12345:
                m_countEditText.setEnabled(false);
                m_countEditText.setClickable(false);
                break;
        }
    }

	/**
	 * Row for latest price and total volume; the latest price can be tapped into the price box.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child5Layout = new LinearLayout(this.getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textNewPriceTextView = new TextView(this.getContext());
		m_textNewPriceTextView.setLayoutParams(upDown5Params);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont);
		m_textNewPriceTextView.setText("最新");
		m_textNewPriceTextView.setGravity(Gravity.CENTER);
		m_newPriceTextView = new TextView(this.getContext());
		m_newPriceTextView.setLayoutParams(upDownValueParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_newPriceTextView);
		m_newPriceTextView.setGravity(Gravity.CENTER);

		m_textNewCountTextView = new TextView(this.getContext());
		m_textNewCountTextView.setLayoutParams(upDown5Params);
		m_textNewCountTextView.setTextSize(record.m_nHqFont);
		m_textNewCountTextView.setText("总量");
		m_textNewCountTextView.setGravity(Gravity.CENTER);
		m_newCountTextView = new TextView(this.getContext());
		m_newCountTextView.setLayoutParams(upDownValueParams);
		m_newCountTextView.setTextSize(record.m_nHqFont);
		m_newCountTextView.setGravity(Gravity.CENTER);

		// 添加
		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		m_child5Layout.addView(AddSplitLineVerView(false, 0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
	}

	/**
	 * Row for change and current volume, hidden under show type 0.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child6Layout = new LinearLayout(this.getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child6Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child6Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textZhangFuTextView = new TextView(this.getContext());
		m_textZhangFuTextView.setLayoutParams(upDown5Params);
		m_textZhangFuTextView.setTextSize(record.m_nHqFont);
		m_textZhangFuTextView.setText("涨幅");
		m_textZhangFuTextView.setGravity(Gravity.CENTER);
		m_zhangFuTextView = new TextView(this.getContext());
		m_zhangFuTextView.setLayoutParams(upDownValueParams);
		m_zhangFuTextView.setTextSize(record.m_nHqFont);
		m_zhangFuTextView.setGravity(Gravity.CENTER);

		m_textNowCountTextView = new TextView(this.getContext());
		m_textNowCountTextView.setLayoutParams(upDown5Params);
		m_textNowCountTextView.setTextSize(record.m_nHqFont);
		m_textNowCountTextView.setText("现量");
		m_textNowCountTextView.setGravity(Gravity.CENTER);

		m_nowCountTextView = new TextView(this.getContext());
		m_nowCountTextView.setLayoutParams(upDownValueParams);
		m_nowCountTextView.setTextSize(record.m_nHqFont);
		m_nowCountTextView.setGravity(Gravity.CENTER);

		// 添加
		m_child6Layout.addView(m_textZhangFuTextView);
		m_child6Layout.addView(m_zhangFuTextView);
		m_child6Layout.addView(AddSplitLineVerView(false, 0));
		m_child6Layout.addView(m_textNowCountTextView);
		m_child6Layout.addView(m_nowCountTextView);

		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_child6Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Row for limit up and limit down; both values can be tapped into the price box.
	 */
	protected void AddChild7View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child7Layout = new LinearLayout(this.getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child7Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child7Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textMaxPriceTextView = new TextView(this.getContext());
		m_textMaxPriceTextView.setLayoutParams(upDown5Params);
		m_textMaxPriceTextView.setTextSize(record.m_nHqFont);
		m_textMaxPriceTextView.setText("涨停");
		m_textMaxPriceTextView.setGravity(Gravity.CENTER);
		m_maxPriceTextView = new TextView(this.getContext());
		m_maxPriceTextView.setLayoutParams(upDownValueParams);
		m_maxPriceTextView.setTextSize(record.m_nHqFont);
		m_maxPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_maxPriceTextView);

		m_textMinPriceTextView = new TextView(this.getContext());
		m_textMinPriceTextView.setLayoutParams(upDown5Params);
		m_textMinPriceTextView.setTextSize(record.m_nHqFont);
		m_textMinPriceTextView.setText("跌停");
		m_textMinPriceTextView.setGravity(Gravity.CENTER);

		m_minPriceTextView = new TextView(this.getContext());
		m_minPriceTextView.setLayoutParams(upDownValueParams);
		m_minPriceTextView.setTextSize(record.m_nHqFont);
		m_minPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_minPriceTextView);
		// 添加
		m_child7Layout.addView(m_textMaxPriceTextView);
		m_child7Layout.addView(m_maxPriceTextView);
		m_child7Layout.addView(AddSplitLineVerView(false, 0));
		m_child7Layout.addView(m_textMinPriceTextView);
		m_child7Layout.addView(m_minPriceTextView);

	}

	/**
	 * Order-book level 1 with sell on the left and buy on the right; both prices can be tapped
	 * into the price box and volumes are centred.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第八行
		m_child8Layout = new LinearLayout(this.getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child8Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖一
		m_textSell1TextView = new TextView(this.getContext());
		m_textSell1TextView.setLayoutParams(lableParams);
		m_textSell1TextView.setTextSize(record.m_nHqFont);
		m_textSell1TextView.setText("卖一");
		m_sell1TextView = new TextView(this.getContext());
		m_sell1TextView.setLayoutParams(layoutPriceParam);
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = new TextView(this.getContext());
		m_sell1CountTextView.setLayoutParams(buySell5Params);
		m_sell1CountTextView.setTextSize(record.m_nHqFont);
		m_sell1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买一
		m_textBuy1TextView = new TextView(this.getContext());
		m_textBuy1TextView.setLayoutParams(lableParams);
		m_textBuy1TextView.setTextSize(record.m_nHqFont);
		m_textBuy1TextView.setText("买一");
		m_buy1TextView = new TextView(this.getContext());
		m_buy1TextView.setLayoutParams(layoutPriceParam);
		m_buy1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = new TextView(this.getContext());
		m_buy1CountTextView.setLayoutParams(buySell5Params);
		m_buy1CountTextView.setTextSize(record.m_nHqFont);
		m_buy1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 添加到第八行
		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		// A vertical line separates the halves except for QuanShangID 2103, whose rows have no
		// divider.
		if (Rc.cfg.QuanShangID != 2103) {
			m_child8Layout.addView(this.AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	/**
	 * Same pattern as AddChild8View for level 2.
	 */
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第九行
		m_child9Layout = new LinearLayout(this.getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child9Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖二
		m_textSell2TextView = new TextView(this.getContext());
		m_textSell2TextView.setLayoutParams(lableParams);
		m_textSell2TextView.setTextSize(record.m_nHqFont);
		m_textSell2TextView.setText("卖二");
		m_sell2TextView = new TextView(this.getContext());
		m_sell2TextView.setLayoutParams(layoutPriceParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = new TextView(this.getContext());
		m_sell2CountTextView.setLayoutParams(buySell5Params);
		m_sell2CountTextView.setTextSize(record.m_nHqFont);
		m_sell2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买二
		m_textBuy2TextView = new TextView(this.getContext());
		m_textBuy2TextView.setLayoutParams(lableParams);
		m_textBuy2TextView.setTextSize(record.m_nHqFont);
		m_textBuy2TextView.setText("买二");
		m_buy2TextView = new TextView(this.getContext());
		m_buy2TextView.setLayoutParams(layoutPriceParams);
		m_buy2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = new TextView(this.getContext());
		m_buy2CountTextView.setLayoutParams(buySell5Params);
		m_buy2CountTextView.setTextSize(record.m_nHqFont);
		m_buy2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child9Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	/**
	 * Same pattern as AddChild8View for level 3.
	 */
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第十行
		m_child10Layout = new LinearLayout(this.getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child10Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖三
		m_textSell3TextView = new TextView(this.getContext());
		m_textSell3TextView.setLayoutParams(lableParams);
		m_textSell3TextView.setTextSize(record.m_nHqFont);
		m_textSell3TextView.setText("卖三");
		m_sell3TextView = new TextView(this.getContext());
		m_sell3TextView.setLayoutParams(layoutPriceParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = new TextView(this.getContext());
		m_sell3CountTextView.setLayoutParams(buySell5Params);
		m_sell3CountTextView.setTextSize(record.m_nHqFont);
		m_sell3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买三
		m_textBuy3TextView = new TextView(this.getContext());
		m_textBuy3TextView.setLayoutParams(lableParams);
		m_textBuy3TextView.setTextSize(record.m_nHqFont);
		m_textBuy3TextView.setText("买三");
		m_buy3TextView = new TextView(this.getContext());
		m_buy3TextView.setLayoutParams(layoutPriceParams);
		m_buy3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = new TextView(this.getContext());
		m_buy3CountTextView.setLayoutParams(buySell5Params);
		m_buy3CountTextView.setTextSize(record.m_nHqFont);
		m_buy3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child10Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	/**
	 * Same pattern as AddChild8View for level 4.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		m_child11Layout = new LinearLayout(this.getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child11Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖四
		m_textSell4TextView = new TextView(this.getContext());
		m_textSell4TextView.setLayoutParams(lableParams);
		m_textSell4TextView.setTextSize(record.m_nHqFont);
		m_textSell4TextView.setText("卖四");
		m_sell4TextView = new TextView(this.getContext());
		m_sell4TextView.setLayoutParams(layoutPriceParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = new TextView(this.getContext());
		m_sell4CountTextView.setLayoutParams(buySell5Params);
		m_sell4CountTextView.setTextSize(record.m_nHqFont);
		m_sell4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买四
		m_textBuy4TextView = new TextView(this.getContext());
		m_textBuy4TextView.setLayoutParams(lableParams);
		m_textBuy4TextView.setTextSize(record.m_nHqFont);
		m_textBuy4TextView.setText("买四");
		m_buy4TextView = new TextView(this.getContext());
		m_buy4TextView.setLayoutParams(layoutPriceParams);
		m_buy4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = new TextView(this.getContext());
		m_buy4CountTextView.setLayoutParams(buySell5Params);
		m_buy4CountTextView.setTextSize(record.m_nHqFont);
		m_buy4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 添加到第11行
		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child11Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}

	/**
	 * Same pattern as AddChild8View for level 5, the last row of the footer.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第十二行
		m_child12Layout = new LinearLayout(this.getContext());
		m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child12Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child12Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖五
		m_textSell5TextView = new TextView(this.getContext());
		m_textSell5TextView.setLayoutParams(lableParams);
		m_textSell5TextView.setTextSize(record.m_nHqFont);
		m_textSell5TextView.setText("卖五");
		m_sell5TextView = new TextView(this.getContext());
		m_sell5TextView.setLayoutParams(layoutPriceParams);
		m_sell5TextView.setSingleLine();
		m_sell5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = new TextView(this.getContext());
		m_sell5CountTextView.setLayoutParams(buySell5Params);
		m_sell5CountTextView.setTextSize(record.m_nHqFont);
		m_sell5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买五
		m_textBuy5TextView = new TextView(this.getContext());
		m_textBuy5TextView.setLayoutParams(lableParams);
		m_textBuy5TextView.setTextSize(record.m_nHqFont);
		m_textBuy5TextView.setText("买五");
		m_buy5TextView = new TextView(this.getContext());
		m_buy5TextView.setLayoutParams(layoutPriceParams);
		m_buy5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = new TextView(this.getContext());
		m_buy5CountTextView.setLayoutParams(buySell5Params);
		m_buy5CountTextView.setTextSize(record.m_nHqFont);
		m_buy5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child12Layout.addView(m_textSell5TextView);
		m_child12Layout.addView(m_sell5TextView);
		m_child12Layout.addView(m_sell5CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child12Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child12Layout.addView(m_textBuy5TextView);
		m_child12Layout.addView(m_buy5TextView);
		m_child12Layout.addView(m_buy5CountTextView);
	}

	/**
	 * Gap between form rows: zero height unless the IsHuaTaiStyleTrade style or QuanShangID 2103
	 * applies, which use the border padding, with 2103 forcing white.
	 */
	protected View AddSplitLayout(int nBgColor) {
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			nViewHeight = m_nBorderPadding;
		}else if(Rc.cfg.QuanShangID == 2103) {
			nViewHeight = m_nBorderPadding;
			nBgColor = Color.WHITE;
		}
		LinearLayout layout = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(nBgColor);
		return layout;
	}

	/**
	 * Gap between quote rows: in that style a 1dp line when bShowHorLine or a 7dp gap otherwise;
	 * outside it the height is 0, though the line child is still added.
	 */
	protected View AddSplitLineHorView(boolean bShowHorLine) {
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			if(bShowHorLine)
				nViewHeight = record.Dip2Pix(1);
			else
				nViewHeight = record.Dip2Pix(7);
		}
		
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(nPriceLayoutColor);
		layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);
		
		if(bShowHorLine){
			TextView img = new TextView(layout.getContext());
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			img.setLayoutParams(lp1);
			
			img.setBackgroundResource(mSplitLineDrawable);

			layout.addView(img);
		}
		
		return layout;
	}

	/**
	 * Vertical divider: width is the border padding in that style or for QuanShangID 2103, else 0;
	 * a height of 0 means fill parent. With bShowVerLine a 1dp line is centred inside.
	 */
	protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight) {
		int nViewWidth = 0;
		if (record.IsHuaTaiStyleTrade() || (Rc.cfg.QuanShangID == 2103)) {
			nViewWidth = m_nBorderPadding;
		}
		if(nLayoutHeight == 0)
			nLayoutHeight = LinearLayout.LayoutParams.FILL_PARENT;
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				nViewWidth, nLayoutHeight);
		layout.setLayoutParams(lp);
		
		if(bShowVerLine){
			ImageView img = new ImageView(getContext());
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					record.Dip2Pix(1),nLayoutHeight);
			lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			img.setLayoutParams(lp1);
			
			img.setBackgroundResource(mSplitLineDrawable);

			layout.addView(img);
		}
			
		return layout;
	}

	/**
	 * Only that style colours the rows: form rows take the edit colour and quote rows the price
	 * colour, including the optional money/count row when it exists.
	 */
	protected void onInitChildLayoutBg() {
		
		if (record.IsHuaTaiStyleTrade()) {
			m_stockcodeLayout .setBackgroundColor(nEditLayoutColor);
			m_AccountLayout   .setBackgroundColor(nEditLayoutColor);
			if (m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
		    m_priceLayout     .setBackgroundColor(nEditLayoutColor);
			m_countLayout     .setBackgroundColor(nEditLayoutColor);
			

			m_child5Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child6Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child7Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child8Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child9Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child10Layout    .setBackgroundColor(nPriceLayoutColor);
			m_child11Layout    .setBackgroundColor(nPriceLayoutColor);
			m_child12Layout    .setBackgroundColor(nPriceLayoutColor);
			if (m_child13Layout != null)
				m_child13Layout.setBackgroundColor(nPriceLayoutColor);

		}
	}
}
