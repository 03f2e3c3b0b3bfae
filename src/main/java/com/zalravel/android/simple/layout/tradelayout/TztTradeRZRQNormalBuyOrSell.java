package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zalravel.android.simple.tool.struct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.tool.tztSpinner;
import java.util.ArrayList;
import TztAjaxEngine.AjaxEngine;
import com.zalravel.android.simple.tool.TztLog;
import android.util.Log;
import android.text.InputFilter;
import java.text.DecimalFormat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputType;
import android.view.ViewGroup;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import android.graphics.Color;
import android.widget.ArrayAdapter;

/**
 * Inherits view helpers, dialogs and request plumbing from LayoutBase and answers TradeInterface
 * callbacks. As this class uses them, m_nSelectIndex1 is the chosen account row, m_nSelectIndex4
 * the chosen row of a holdings or contract list, m_nSelectIndex5 the chosen row of lsLiuShuiHao,
 * m_nSelectIndex6 the repayment-mode spinner position (0 automatic order, 1 a chosen contract) and
 * m_nSelectIndex7 the chosen row of the price-type table. m_bHaveSending is raised by createReq
 * and createJyRefreshReq and makes GoToTradeInfo and the price-type picker ignore input while it
 * stays set.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements
		TradeInterface {

	/**
	 * Rows of [account, account type] read only by setTransfercollateralAction: for page type 1989
	 * they supply WTAccount and WTAccountType, and for m_nGuiTaiType 0 or 2 row m_nSelectIndex3
	 * supplies PWTACCOUNT.
	 */
	protected String[][] m_aGPAccountList;
	/**
	 * Account rows parsed by queryParse from the Grid of a 428/429 answer, with the header row
	 * removed when there is more than one row. Column 0 is the account shown and sent as
	 * WTACCOUNT, column 1 the account type given to setShiJiaWeiTuo and the entrust, and column 2
	 * the maximum count. InitStockCanvas replaces it with a 0×0 array, so code that indexes it
	 * needs a length check first.
	 */
	protected String[][] m_aAccountList;
	/**
	 * Candidate stocks filled by record.getSelectStock when an answer names several codes: a
	 * foreground action-32 answer, a 428/429 answer that carries AccountList, or error -206010.
	 * DealDialogAction 117 and 952 read the chosen row, and 952 sets the list to null after use.
	 */
	protected String[][] m_aStockList;
	/**
	 * tmp股票代码框的股票代码
	 */
	protected String m_tmpStockCode;
	/**
	 * Marker stored in Req.m_PrivateData by OnClickRightImage1 so that a 408 answer for direction
	 * 5 is parsed as a pick list (getRzrq_InquireDealBalance_CanDialog) and shown in a dialog
	 * instead of being read as a balance; getData and doDealAfterGetData compare against the same
	 * literal text.
	 */
	protected final String PrivateData_CanDiaLog408 = "CanDiaLog408";

	/**
	 * Label and value texts of the two cells of the money row: the left pair (m_sStrMoneyText*)
	 * shows a balance or debt, the right pair (m_sStrMoneyBuyText*) an estimated buy or sell
	 * count. setLableValue(false, ...) picks the labels per direction and QuanShangID, and the
	 * Value fields are filled by the answer parsers and by DealDialogAction.
	 */
	protected String m_sStrMoneyText = "";
	protected String m_sStrMoneyTextValue = "";
	protected String m_sStrMoneyBuyText = "";
	protected String m_sStrMoneyBuyTextValue = "";
	/**
	 * Stock code the requests are built from. It can differ from the edit box: the text watcher
	 * copies the box only once it holds six or more characters, and getQueryBuyMaxNum overwrites
	 * it with the code the server returns.
	 */
	protected String m_sStockCode = "";
	protected String m_sStockType = "";
	protected String m_sPrice = "";
	protected String m_sStockName = "";
	/**
	 * Sent unchanged as NeedCheck by setQueryBuyMaxNum; this class never assigns another value.
	 */
	protected String needCheck = "0";// 集合竞价时间的标志
	protected String m_sTouPiaoPrice = "";
	protected String m_WTACCOUNTTYPE = "";// 委托用户类型
	/**
	 * Direction code set by initDirection: 1 for pages 4001 and 4022, 2 for 4002 and 4023, 3 to 6
	 * for pages 4003 to 4006, and 0 for every other page. Codes 1, 3 and 5 are sent as "B" and the
	 * rest as "S", and the code also selects the balance query and labels in setLableValue and the
	 * confirmation dialog in GoToTradeInfo.
	 */
	protected int m_nDirection = 0;
	/**
	 * Price units per 1.0, refreshed by Pub.getMoveStepValue from the current price text before
	 * every step; 100 means a step of 0.01.
	 */
	protected int moveStep = 100; // 判断增减的标志位步长
	/**
	 * Decimals used when the price is formatted after a step, derived as the digit count of
	 * moveStep minus one: moveStep 100 gives "100", 3 − 1 = 2 decimals; moveStep 1000 gives 3.
	 */
	protected int dotValid = 2;// 设置小数点精度
	/**
	 * Chooses createReq's branch: false sends the 428/429 lookup, true sends the entrust.
	 * DealDialogAction sets it when an order dialog is confirmed, and setData clears it for every
	 * request it fills, so the flag lasts for one outgoing request.
	 */
	protected boolean m_bDataPrepared = false;// 是否后台收到了完整的数据
	/**
	 * Column indices into pageInfo.m_pDwRect rows, re-read from each list answer and -1 when the
	 * answer lacks them. The Lsh pair indexes lsFuZaiDetail rows and
	 * getRZRQ_InquireDealEXAction418 copies it into the plain pair so ShowDialog can use the same
	 * fields for both lists.
	 */
	protected int m_nStockNameIndex = 1;
	protected int m_nStockCodeIndex = 0;
	protected int m_nAmountIndex = 0;
	protected int m_nLshStockNameIndex = 1;
	protected int m_nLshStockCodeIndex = 0;
	/**
	 * Set when the stock-code click listener opens a picker for page 4025 or 4026;
	 * getQueryInquireStock then keeps pageInfo.m_pDwRect for that dialog instead of searching it
	 * for the current code and dropping it.
	 */
	protected boolean m_bShowDialog = false;
	/**
	 * Available amount found by getQueryInquireStock for the current code; it ends as "0" when a
	 * Grid arrives but no row matches.
	 */
	protected String m_sChiChangString = null;
	protected String m_sRongQuanString = null;
	protected String m_sRongZhiFuZhaiString = "0";
	/**
	 * Column of the risk level in the 7108 answer, or -1. doDealAfterGetData reads that column of
	 * the first row and opens blocking dialog 947 when the value is below 3.
	 */
	protected int m_niFengXianDenJi = -1;
	/**
	 * Set by getRZRQ_InquireDealEXAction418 from TotalSQJE on page 4006 and from TotalBLSL on
	 * other pages; doDealAfterGetData copies it into the money cell after a 418 or 445 answer.
	 */
	protected String m_nYingHuanShuLiang = "";// 应归还数量,收到数据给他赋值
	/**
	 * Pairs of [serial number, amount] built by getRZRQ_InquireFinanceMXAction417. The
	 * serial-number picker (dialog 950) lists column 0 and copies column 1 into the money cell;
	 * when it is empty, a click on the serial-number view queries 418 or 445 instead.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();

	/**
	 * True while a refresh built by createJyRefreshReq (or a right-image pick) is answered. It
	 * stops setLableValue from sending the follow-up balance query and stops doDealAfterGetData
	 * from rewriting the form fields, so such answers update only the quote panel.
	 */
	public boolean m_isCreateReqJyRefresh = false;

	/**
	 * Set when only the maximum count needs refreshing: after a price edit in onFocusChange, or
	 * before the action-33 quote request in getData. The next doDealAfterGetData that has quote
	 * data writes n_sMaxCount into the buy-count cell, clears the flag and returns before touching
	 * the other fields.
	 */
	public boolean m_bIsPriceToChangeCount = false;

	/**
	 * Evaluated once while the fields are initialised; the widths of the price, count, contract
	 * and repayment edit boxes subtract one step-button width only when it is true.
	 */
	public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

	/**
	 * Edit-box width: body width minus two step buttons and 100 dp. If Dip2Pix(50) gives 150 px
	 * and Dip2Pix(100) gives 300 px, a 1080 px body yields 1080 − 300 − 300 = 480 px.
	 */
	public final int nStockCodeEditViewWith = GetBodyWidth()
			- (getAddAndSubSize() * 2) - record.Dip2Pix(100);// 实际内容的宽度（去掉两边的边距之后）

	protected int _nLableAndViewSpanWidth = record.Dip2Pix(10);// Lable和Editview框的Margin间距

	/**
	 * Text colours of the picker-style views: the first for the placeholder state (nothing
	 * chosen), the second once a value has been chosen.
	 */
	protected int _nCustomSpinnerColor = Pub.getColor(
			getContext(), "tzt_hintcolor");
	protected int _nCustomSpinnerSelColor = Pub.getColor(
			getContext(), "tzt_select_hintcolor");

	// 明细页子项的分隔线Drawable图片
	protected int mSplitLineDrawable = Pub.getDrawabelID(
			getContext(), "tzt_listviewdivider");
	/**
	 * Background of the upper form rows (code, account, price, count and repayment rows);
	 * nPriceLayoutColor below colours the quote panel rows and the horizontal split lines.
	 */
	protected int nEditLayoutColor = Pub.getColor(
			getContext(),
			"tzt_traderzrq_tophalflayout_bgcolor");
	protected int nPriceLayoutColor = Pub.getColor(
			getContext(),
			"tzt_traderzrq_bottomhalflayout_bgcolor");

	// 委托方式
	protected LinearLayout m_lWeiTuoFangShiLayout;// 委托方式布局
	/**
	 * Dialog 936 serves both the account picker and the price-type picker; this flag marks that
	 * the open one is the price-type picker, and DealDialogAction clears it after handling the
	 * choice.
	 */
	public boolean m_bWeiTuoFangShiBool = false;
	protected TextView m_sWeiTuoFangShiTextView;// 委托方式的Textview

	/**
	 * Column 1 of the chosen price-type row, set by setShiJiaWeiTuo; "0" keeps the price box
	 * editable and any other value switches the order to a market-price type.
	 */
	protected String m_sPriceType = "";//委托方式

	/**
	 * Column indices announced by an action-32 answer, -1 when absent. DealDialogAction 952 uses
	 * them only when both code and account-type indices fit the chosen row, and otherwise falls
	 * back to columns 0 and 2.
	 */
	public int m_nALWTAccountTypeIndex = -1;
	public int m_nALStockCodeIndex = -1;
	public int m_nALStockNameIndex = -1;

	protected TextView mTextTitle;
	protected LinearLayout mAccountLayout;
	protected LinearLayout mStockCodeLayout;
	protected LinearLayout mPriceLayout;
	protected LinearLayout mCountLayout;
	protected LinearLayout mMoneyAndBuyLayout;
	protected LinearLayout mZhangDieLayout;
	protected LinearLayout mBuySell1Layout;
	protected LinearLayout mBuySell2Layout;
	protected LinearLayout mBuySell3Layout;
	protected LinearLayout mBuySell4Layout;
	protected LinearLayout mBuySell5Layout;
	protected LinearLayout mCountAll5Layout;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	// 合同编号
	protected LinearLayout mContractNumberLayout;

	protected LinearLayout mLiuShuiHaoLayout;
	protected Button mConfimOkBtn;
	protected Button mConfimBackBtn;

	protected TextView mAccountTextView;
	protected ImageView mAccountAddImgView;
	protected TextView mStockNameTextView;
	protected TextView mStockCodetxt;
	protected TextView mContractNumberTextview;// 合同编号
	protected tztEditText mContractNumbeEditText;
	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;
	protected tztEditText mStockCodeEditText;
	protected ImageView mStockCodeAddImgView;
	protected TextView mPriceTextView;
	protected tztEditText mPriceEditText;
	protected ImageView mPriceAddImgView;
	protected ImageView mPriceDelImgView;
	protected TextView mCountTextView;
	protected tztEditText mCountEditText;
	protected TextView mCountCanTextView;
	protected ImageView mCountAddImgView;
	protected ImageView mCountDelImgView;

	// 还款方式
	protected LinearLayout mHuanKuanFangShiLayout;
	protected TextView mHuanKuanFangShiLable;
	protected tztSpinner mHuanKuanFangShiSpinner;

	// 应归还负债金额
	protected LinearLayout mNeedToRepaymentAmountLayout;
	protected TextView mNeedToRepaymentAmountTextview;
	protected TextView mNeedToRepaymentAmountEditview;
	/**
	 * Column indices into list rows: m_nKYindex is the available amount, m_nShangQianIndex the
	 * amount shown for a serial-number row, m_nDebitAmountIndex the debt column of the 408 pick
	 * list; each is re-read from the answer that fills the list.
	 */
	protected int m_nKYindex;
	protected int m_nHKKYindex;
	protected int m_nShangQianIndex;
	protected int m_nDebitAmountIndex;

	/**
	 * Column of the serial number in lsFuZaiDetail or pageInfo.m_pDwRect rows, read from lshindex
	 * with FZLSHIndex as fallback for 418/445 answers.
	 */
	protected int m_nLiuShuiHaoIndex;

	/**
	 * Price-type tables of rows [name, code]: m_aShangHaiArray and m_aShenZhengArray are loaded in
	 * AddShiJiaWeiTuoView, and setShiJiaWeiTuo points m_aUseShiJiaArray at one of them by the
	 * account type's prefix.
	 */
	public String[][] m_ayouxiaoArray;
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_aUseShiJiaArray;
	/**
	 * Quote panel data: PriceVol has 7 rows of 6 cells, row 0 latest price, change and current
	 * volume, row 1 limit-up, limit-down and total volume, rows 2 to 6 the five levels as [label,
	 * bid price, bid volume, label, ask price, ask volume]. PriceVol6 holds levels 6 to 10 in the
	 * same shape, and lsFuZaiDetail holds the rows of a 418/445 answer without their header.
	 */
	protected String[][] PriceVol6; // 买5卖5
	protected String[][] PriceVol; // 买5卖5
	protected String[][] lsFuZaiDetail;
	protected String m_sMaxCanBackValue;
	/**
	 * Set by getQueryBuyMaxNum and getQuerySurplusSecuritie from the BankVolume and BankLsh answer
	 * fields, and cleared by InitStockCanvas.
	 */
	protected String m_sSumMoney;
	/**
	 * Colours parallel to PriceVol and PriceVol6, cell for cell; prices are coloured against the
	 * reference price by getColor, and labels and volume cells use fixed colours.
	 */
	protected int[][] PriceVolColor6;
	protected int[][] PriceVolColor;
	/**
	 * Maximum tradable amount, kept as text; setCurAccount cuts any decimals, so "1200.00" becomes
	 * "1200", and doDealAfterGetData turns an empty value into "0" before showing it.
	 */
	protected String n_sMaxCount;// 最大的可交易量
	protected TextView mZhangDieZhangTextValue;
	protected TextView mZhangDieZhangTextView;
	protected TextView mZhangDieDieTextValue;
	protected TextView mZhangDieDieTextView;
	protected TextView mBuySell1Buy1TextValue;
	protected TextView mBuySell1Buy1TextView;
	protected TextView mBuySell1Buy1TextCount;
	protected TextView mBuySell1Sell1TextValue;
	protected TextView mBuySell1Sell1TextView;
	protected TextView mBuySell1Sell1TextCount;
	protected TextView mBuySell2Buy2TextValue;
	protected TextView mBuySell2Buy2TextView;
	protected TextView mBuySell2Buy2TextCount;
	protected TextView mBuySell2Sell2TextValue;
	protected TextView mBuySell2Sell2TextView;
	protected TextView mBuySell2Sell2TextCount;
	protected TextView mBuySell3Buy3TextValue;
	protected TextView mBuySell3Buy3TextView;
	protected TextView mBuySell3Buy3TextCount;
	protected TextView mBuySell3Sell3TextValue;
	protected TextView mBuySell3Sell3TextView;
	protected TextView mBuySell3Sell3TextCount;
	protected TextView mBuySell4Buy4TextValue;
	protected TextView mBuySell4Buy4TextView;
	protected TextView mBuySell4Buy4TextCount;
	protected TextView mBuySell4Sell4TextValue;
	protected TextView mBuySell4Sell4TextView;
	protected TextView mBuySell4Sell4TextCount;
	protected TextView mBuySell5Buy5TextValue;
	protected TextView mBuySell5Buy5TextView;
	protected TextView mBuySell5Buy5TextCount;
	protected TextView mBuySell5Sell5TextValue;
	protected TextView mBuySell5Sell5TextView;
	protected TextView mBuySell5Sell5TextCount;
	protected TextView mCountAll5NewTextValue;
	protected TextView mCountAll5NewTextView;
	protected TextView mCountAll5CountTextValue;
	protected TextView mCountAll5CountTextView;
	protected TextView mMoneyBuyTextValue;
	protected TextView mMoneyBuyTextView;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyTextView;
	/**
	 * m_sVolume mirrors the count box; m_sVol is the raw '|'-separated quote string of the last
	 * answer with quote data, and a non-null value is what lets doDealAfterGetData refresh the
	 * form and quote panel.
	 */
	protected String m_sVolume;
	protected String m_sVol;
	protected String m_sYesStockPrice;
	protected String m_sStockCurPrice;
	protected String m_sStockCurCount;
	/**
	 * Copy of the order taken by GoToTradeInfo before the confirmation dialog opens, so later
	 * edits in the form do not change what is sent; setEntrustStock reads it and sets it back to
	 * null.
	 */
	public TztEntrustRzrqStruct pEntrustStruct;
	/**
	 * 特殊功能：合同编号走流水号的功能
	 */
	protected boolean m_bShowLiuShuiHao;

	public TztTradeRZRQNormalBuyOrSell(Activity activity, View pParentView,
			int nPageID, CRect pBodyRect) {
		// Field initialisers, including nStockCodeEditViewWith and the colour lookups, run once
		// this super call returns and before the body below; no views exist until onInit runs.
		super(activity, pParentView, pBodyRect, nPageID, true);

		setGravity(Gravity.LEFT);

		// Under record's alternate trade style the body rectangle is recomputed without a toolbar
		// area.
		if (record.IsHuaTaiStyleTrade()) {
			this.m_pBodyRect = setHaveNotToolBar(true, this.m_pBodyRect);
		}

		// Preset stock code handed in through the page parameter; createReq uses it to send the
		// first lookup without any typing.
		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		this.pageInfo.m_nPageType = nPageID;
		// Serial-number mode: pages 4005, 4006, 4024 and 4025 when m_nGuiTaiType is 2. It adds the
		// repayment-mode and serial-number rows in onInit and changes how 417, 418 and 445 answers
		// are handled.
		this.m_bShowLiuShuiHao = ((this.pageInfo.m_nPageType == 4005) || (this.pageInfo.m_nPageType == 4006)||(this.pageInfo.m_nPageType == 4025) || (this.pageInfo.m_nPageType == 4024))&& (Rc.cfg.m_nGuiTaiType == 2); 

		initDirection();
		// Direction is set before the title because both only read the page type; setTitle also
		// pushes the title through setSelfTitle.
		setTitle();

	}

	protected void initDirection() {
		// Pages 4024, 4025 and 4026 match no branch and keep direction 0, which sends
		// setLableValue to its default branch that hides the money row.
		if (this.pageInfo.m_nPageType == 4001
				|| this.pageInfo.m_nPageType == 4022) {
			m_nDirection = 1;
		} else if (this.pageInfo.m_nPageType == 4002
				|| this.pageInfo.m_nPageType == 4023) {
			m_nDirection = 2;
		} else if (this.pageInfo.m_nPageType == 4003) {
			m_nDirection = 3;
		} else if (this.pageInfo.m_nPageType == 4004) {
			m_nDirection = 4;
		} else if (this.pageInfo.m_nPageType == 4005) {
			m_nDirection = 5;
		} else if (this.pageInfo.m_nPageType == 4006) {
			m_nDirection = 6;
		}
	}

	protected boolean bMoneyAndBuyGone() {
		// True only for QuanShangID 1300 or 1202 on pages 4001 to 4006; onInit then hides the
		// money row and setLableValue(false, ...) leaves it hidden.
		if (Rc.cfg.QuanShangID == 1300
				|| Rc.cfg.QuanShangID == 1202) {
			if (this.pageInfo.m_nPageType == 4001) {
				return true;
			} else if (this.pageInfo.m_nPageType == 4002) {
				return true;
			} else if (this.pageInfo.m_nPageType == 4003) {
				return true;
			} else if (this.pageInfo.m_nPageType == 4004) {
				return true;
			} else if (this.pageInfo.m_nPageType == 4005) {
				return true;
			} else if (this.pageInfo.m_nPageType == 4006) {
				return true;
			}
		}
		return false;
	}


	protected void gotoAction(int pageType, int nFrame) {
		// Sends a foreground request that is not retried; the answer comes back through setData
		// and getData, and list actions end in a picker dialog opened from doDealAfterGetData.
		Req req = new Req(pageType,

		1, TztTradeRZRQNormalBuyOrSell.this, nFrame);
		req.IsRetry = false;

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * Chooses the list query for the stock-code picker from the page type: 415 on page 4003, 416
	 * on 4004, and 403 by default, all with frame 1; pages 4025 and 4026 also set m_bShowDialog so
	 * the answer is kept for a dialog.
	 */
	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isFastDoubleClick())
				return;
			int pageType = 403;
			int nFrame = 1;
			switch (TztTradeRZRQNormalBuyOrSell.this.pageInfo.m_nPageType) {
			case 4003: {
				pageType = 415;
			}
				break;
			case 4004: {
				pageType = 416;
			}
				break;
			// Page 4025 asks for 418 when m_nGuiTaiType is 2 and QuanShangID is 3500, 403 for
			// other QuanShangID values with m_nGuiTaiType 2, and 408 for every other
			// m_nGuiTaiType.
			case 4025:{
				m_bShowDialog = true;
				if (Rc.cfg.m_nGuiTaiType == 2) {
					if (Rc.cfg.QuanShangID == 3500)
						pageType = 418;
					else
						pageType = 403;
				} else
				{
					pageType = 408;
				}
					
			}
				break;
			case 4026: {
				// Page 4026 with m_nSelectIndex2 at 0 sends action 117, using frame 1 when
				// m_nGuiTaiType is 1 and frame 0 otherwise; any other selection sends 403 with
				// frame 1.
				pageType = TztTradeRZRQNormalBuyOrSell.this.m_nSelectIndex2 == 0 ? 117
						: 403;
				nFrame = TztTradeRZRQNormalBuyOrSell.this.m_nSelectIndex2 == 0 ? (Rc.cfg.m_nGuiTaiType == 1 ? 1
						: 0)
						: 1;

				m_bShowDialog = true;

			}
				break;
			default:
				pageType = 403;
				break;
			}

			gotoAction(pageType, nFrame);

		}
	};

	/**
	 * One listener shared by the account view, the serial-number view, the step images and the
	 * confirm buttons. It tells them apart by comparing the clicked view's hashCode with each
	 * candidate's id, which works because each of those views has its id set to its own hashCode
	 * when it is built.
	 */
	protected View.OnClickListener pClkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				int nId = v.hashCode();

				if (mAccountTextView != null && nId == mAccountTextView.getId()) {
					if (isFastDoubleClick())
						return;

					// Lists column 0 of every account row in dialog 936; because
					// m_bWeiTuoFangShiBool stays false here, DealDialogAction treats the answer as
					// an account choice.
					if (m_aAccountList != null && m_aAccountList.length > 0) {
						String[] pArray = new String[m_aAccountList.length];
						for (int i = 0; i < m_aAccountList.length; i++) {
							pArray[i] = m_aAccountList[i][0];
						}

						MyDialog pDialog = new MyDialog(
								Rc.m_pActivity, m_pLayoutBase,
								936, "选择账号", pArray);
						resetDialog();
					} else {// 无股东账号
						// Dialog 941 is a notice only: DealDialogAction returns at once for that
						// ID.
						startDialog(941, "", "无股东账户!",
								3);
					}
				}

				else if (mLiuShuiHaoValue != null
						&& nId == mLiuShuiHaoValue.getId()) {
					// With serial numbers already loaded the picker opens as dialog 950; otherwise
					// the list is fetched first, with 418 for pages 4005 and 4025 and 445 for page
					// 4006.
					if (lsLiuShuiHao != null && lsLiuShuiHao.size() > 0) {
						String[] pArray = new String[lsLiuShuiHao.size()];
						for (int i = 0; i < lsLiuShuiHao.size(); i++) {
							pArray[i] = lsLiuShuiHao.get(i)[0];
						}

						MyDialog pDialog = new MyDialog(
								Rc.m_pActivity, m_pLayoutBase,
								950, "选择流水号", pArray);
						resetDialog();
					} else {
						if (pageInfo.m_nPageType == 4005
								|| pageInfo.m_nPageType == 4025) {
							gotoAction(418, 1);
						} else if (pageInfo.m_nPageType == 4006) {
							gotoAction(445, 1);
						}
					}

				}

				else if (mAccountAddImgView != null
						&& nId == mAccountAddImgView.getId()) {
					if (m_aAccountList != null) {
						// Cycles through the accounts and wraps: with three accounts, index 2 goes
						// to 0. setCurAccount then shows the account and reloads the maximum count
						// and price-type table.
						m_nSelectIndex1++;
						if (m_nSelectIndex1 >= m_aAccountList.length)
							m_nSelectIndex1 = 0;
						setCurAccount(m_nSelectIndex1);
					}

				}

				else if (mPriceAddImgView != null
						&& nId == mPriceAddImgView.getId()) {
					// Focus moves to the edited box before the step so the box that changes is the
					// one the user sees as active.
					mPriceEditText.requestFocus();
					doUpPrice();
				}

				else if (mPriceDelImgView != null
						&& nId == mPriceDelImgView.getId()) {
					mPriceEditText.requestFocus();
					doDownPrice();
				}

				else if (mCountDelImgView != null
						&& nId == mCountDelImgView.getId()) {
					mCountEditText.requestFocus();
					doDownCount();
				}

				else if (mCountAddImgView != null
						&& nId == mCountAddImgView.getId()) {
					mCountEditText.requestFocus();
					doUpCount();
				}

				else if (mConfimOkBtn != null && nId == mConfimOkBtn.getId()) {
					if (!m_bHaveSending) {
					}

				}

				else if (mConfimOkBtn != null
						&& nId == mConfimBackBtn.getId()) {
					if (!m_bHaveSending) {
					}
				}
			}
		}
	};

	
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			onHuanKuanBianHaoItemSelected(parent, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	
	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ignored while a request is marked as sending. The keyboard is closed and the
			// shared-dialog flag is raised before the picker opens, so the dialog-936 answer is
			// read as a price-type choice.
			if (!m_bHaveSending) {// 确定按钮还没点击
				CloseSysKeyBoard();
				m_bWeiTuoFangShiBool = true;
				if (m_aUseShiJiaArray != null) {// 判断是否为空
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for (int i = 0; i < m_aUseShiJiaArray.length; i++) {
						pArray[i] = m_aUseShiJiaArray[i][0];

					}
					MyDialog pDialog = new MyDialog(
							Rc.m_pActivity, m_pLayoutBase,
							936, "选择委托方式", pArray);
					resetDialog();
				}

				else {
					startDialog(941, "", "",
							3);
				}
			}
		}
	};

	
	/**
	 * m_SuccStockCode is the code of the last answer that carried quote data; GoToTradeInfo
	 * refuses to continue unless the edit box holds that same code. m_NowStockCode is the code for
	 * which the price was last seeded from ContactID, so a later refresh of the same code keeps a
	 * price the user typed.
	 */
	protected String m_SuccStockCode;
	protected String m_NowStockCode;


	@Override
	public void onInit()
	{
		//设置背景色
		int nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");

		int nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
		// The whole page gets the quote-panel colour only under record's alternate trade style
		// with skin type 0.
		if(record.IsHuaTaiStyleTrade() && AjaxEngine.getSkinType() == 0 )
		{
			setBackgroundColor(nPriceLayoutColor);
		}
		// Starting from an empty container lets onInit run again, as createReq does when
		// mAccountLayout is null, without stacking duplicate rows.
		removeAllViews();
		// Only non-phone layouts get a title row at the top of the page.
		if( !Rc.cfg.IsPhone )
		{
			mTextTitle = newTopTextView(pageInfo.m_sTitle);
			addView(mTextTitle);
		}
		// The repayment-mode and serial-number rows are built only for pages 4005 and 4006 in
		// serial-number mode; they are built before the stock-code row, and the call at 530
		// applies spinner position 0, which hides the serial-number row until the user picks a
		// specific contract.
		if( m_bShowLiuShuiHao )
		{
			if( pageInfo.m_nPageType == 4005 )
			{
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null,null,0,0L);
			}
			else if( pageInfo.m_nPageType == 4006 )
			{
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null,null,0,0L);
			}
		}
		
		AddStockCodeLayout();
		
		AddStockAccountLayout();
		//券商3800需要 《市价委托》
		if (Rc.cfg.QuanShangID == 3800)
		{
			AddShiJiaWeiTuoView();
		}

		AddPriceView();
		AddCountView();
		AddSpecifySelLCouponPaymentsView();
		
		// Quote-panel sizing: labels take their natural width, value cells in the two summary rows
		// share weight 2, and the five level rows are 40 dp tall with a 45 dp price cell and
		// volume cells sharing weight 1.
		int lineheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight );
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, lineheight );
		upDownValueParams.weight = 2;
		AddChild5View(upDown5Params, upDownValueParams);
		AddChild6View(upDown5Params, upDownValueParams);
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, lineheight );
		buySell5Params.weight = 1;
		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(record.Dip2Pix(45), lineheight );
		
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		
		// The Add* calls above only create views into fields; these addView calls fix the order on
		// screen, with a split strip between rows.
		if( m_bShowLiuShuiHao )
		{
			addView(mHuanKuanFangShiLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			addView(mLiuShuiHaoLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		addView(mStockCodeLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		addView(mAccountLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		//《市价委托》区域
		if(	m_ShiJiaWeiTuoLayout != null)
		{
			addView(m_ShiJiaWeiTuoLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		addView(mPriceLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		addView(mCountLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		// The contract-number and repayment-count rows exist only in the specific repayment mode
		// checked by bHavadSpecifySelLCouponPayments.
		if( bHavadSpecifySelLCouponPayments() )
		{
			addView(mContractNumberLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			addView(mNeedToRepaymentAmountLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		
		// The toolbar is added here, between the form rows and the quote panel, and is found again
		// by its tag to restyle it.
		setToolBar();
		addView(AddSplitLayout(nEditLayoutColor));
		
		LinearLayout toolBarView = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
		if( toolBarView != null )
		{
			toolBarView.setBackgroundResource(Pub.getDrawabelID(
					Rc.m_pActivity, "tzt_tablegroupcellcenternoline"));
			toolBarView.setPadding(toolBarView.getPaddingLeft(), 0, toolBarView.getPaddingRight(), 0);
		}
		
		LinearLayout layout = newLinearLayout(Pub.getDrawabelID(
				Rc.m_pActivity, "tzt_tablegroupcellfooternoline"), 2);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, layout.getPaddingBottom());

		// addMoneyOrBuySellCountView also calls setLableValue(false, true), so the money labels
		// are reset before the row becomes visible.
		addMoneyOrBuySellCountView(layout);
		
		// Hiding happens after setLableValue because that call may have made the row visible
		// again.
		if( bMoneyAndBuyGone() )
		{
			mMoneyAndBuyLayout.setVisibility(View.GONE);
		}
		
		layout.addView(mCountAll5Layout);
		layout.addView(AddSplitLineHorView(false));
		layout.addView(mZhangDieLayout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell1Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell2Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell3Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell4Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell5Layout);
		addView(layout);
		
		// QuanShangID 2800 and 2801 hide every step image but keep its space, since INVISIBLE
		// still takes layout room.
		if( !IsShowUpOrDownImg() )
		{
			if( mAccountAddImgView != null )
				mAccountAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mStockCodeAddImgView != null )
				mStockCodeAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mPriceAddImgView != null )
				mPriceAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mPriceDelImgView != null )
				mPriceDelImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mCountAddImgView != null )
				mCountAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mCountDelImgView != null )
				mCountDelImgView.setVisibility(LinearLayout.INVISIBLE);
		}
        onInitChildLayoutBg();

		// Under record's alternate trade style the form rows get 10 dp side padding, the price and
		// count boxes centre their text, and labels get a larger font than the quote cells.
		if( record.IsHuaTaiStyleTrade() )
		{
			int nEditPaddingLeft = record.Dip2Pix(10);
			int nEditPaddingRight = record.Dip2Pix(10);
			int nEditTextSize = record.m_nMainFont + 2;
			int nPriceTextSize = record.m_nMainFont;
			
			layout.setBackgroundColor(nPriceLayoutColor);
			if( toolBarView != null )
			{
				toolBarView.setBackgroundColor(nEditLayoutColor);
				toolBarView.setPadding(nEditPaddingLeft, toolBarView.getPaddingTop(), nEditPaddingRight, nEditPaddingLeft/2);
			}
			mPriceEditText.setGravity(Gravity.CENTER);
			mCountEditText.setGravity(Gravity.CENTER);
			
			mStockCodeLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mStockCodeLayout.getPaddingBottom());
			if( m_bShowLiuShuiHao )
			{
				mHuanKuanFangShiLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mHuanKuanFangShiLayout.getPaddingBottom());
				mLiuShuiHaoLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mLiuShuiHaoLayout.getPaddingBottom());
			}
			if( m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft,m_ShiJiaWeiTuoLayout.getPaddingTop(),nEditPaddingRight, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			mAccountLayout.setPadding(nEditPaddingLeft,mAccountLayout.getPaddingTop(),nEditPaddingRight, mAccountLayout.getPaddingBottom());
			mPriceLayout.setPadding(nEditPaddingLeft,mPriceLayout.getPaddingTop(),nEditPaddingRight, mPriceLayout.getPaddingBottom());
			mCountLayout.setPadding(nEditPaddingLeft,mCountLayout.getPaddingTop(),nEditPaddingRight, mCountLayout.getPaddingBottom());
			
			mBuySell1Layout.setPadding(mBuySell1Layout.getPaddingLeft(),0,mBuySell1Layout.getPaddingRight(), 0);
			mBuySell2Layout.setPadding(mBuySell2Layout.getPaddingLeft(),0,mBuySell2Layout.getPaddingRight(), 0);
			mBuySell3Layout.setPadding(mBuySell3Layout.getPaddingLeft(),0,mBuySell3Layout.getPaddingRight(), 0);
			mBuySell4Layout.setPadding(mBuySell4Layout.getPaddingLeft(),0,mBuySell4Layout.getPaddingRight(), 0);
			mBuySell5Layout.setPadding(mBuySell5Layout.getPaddingLeft(),0,mBuySell5Layout.getPaddingRight(), 0);
			if( m_bShowLiuShuiHao )
			{
				mHuanKuanFangShiLable.setTextSize(nEditTextSize);
				mLiuShuiHaoLable.setTextSize(nEditTextSize);
			}
			
			mCountTextView.setTextSize(nEditTextSize);
			mPriceTextView.setTextSize(nEditTextSize);
			mMoneyBuyTextView.setTextSize(nEditTextSize);
			mMoneyBuyTextValue.setTextSize(nEditTextSize);
			mMoneyTextView.setTextSize(nEditTextSize);
			mMoneyTextValue.setTextSize(nEditTextSize);
			
			mCountAll5CountTextView.setTextSize(nEditTextSize);
			mCountAll5CountTextValue.setTextSize(nEditTextSize);
			mCountAll5NewTextView.setTextSize(nEditTextSize);
			mCountAll5NewTextValue.setTextSize(nEditTextSize);
			
			mZhangDieDieTextView.setTextSize(nEditTextSize);
			mZhangDieDieTextValue.setTextSize(nEditTextSize);
			mZhangDieZhangTextView.setTextSize(nEditTextSize);
			mZhangDieZhangTextValue.setTextSize(nEditTextSize);
			
			mBuySell1Buy1TextView.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextView.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextView.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextView.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextView.setTextSize(nPriceTextSize);
			
			mBuySell1Buy1TextValue.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextValue.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextValue.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextValue.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextValue.setTextSize(nPriceTextSize);
			
			mBuySell1Buy1TextCount.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextCount.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextCount.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextCount.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextCount.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextView.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextView.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextView.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextView.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextView.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextValue.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextValue.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextValue.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextValue.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextValue.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextCount.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextCount.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextCount.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextCount.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextCount.setTextSize(nPriceTextSize);
		}
	}

	public boolean IsShowUpOrDownImg()
	{
		switch( Rc.cfg.QuanShangID )
		{
			case 2800:
			case 2801:
				return false;
		}
		return true;
	}

    /**
     * 处理-对话框返回
     *
     * @param nAction      对话框ID
     */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String url) {
        // nAction is the ID the dialog was opened with and nKeyCode the chosen row or a key code.
        // List picks and selection results return from inside the first switch; everything else,
        // including the order confirmations, falls through to the key-code check at the end. bXbsc
        // marks QuanShangID 2100 and 2101, which skip the debt value for a 408 pick.
        boolean bXbsc = false;
        if (nAction == 941) {
            return;
        }
        switch (nAction) {
            case 117:
                m_sStockType = "";
                m_WTACCOUNTTYPE = "";
                // Writing the chosen code into the edit box fires the text watcher, which starts a
                // lookup when the text has six or more characters and differs from m_sStockCode;
                // type and account type are cleared first so that lookup does not send the
                // previous stock's NewMarketNo.
                mStockCodeEditText.setText(m_aStockList[nKeyCode][0]);
                break;
            case 403:
            case 415:
            case 416:
            case 7114:
                // setStockValue fills the code box and the available amount from row nKeyCode of
                // pageInfo.m_pDwRect.
                m_nSelectIndex4 = nKeyCode;
                setStockValue(m_nSelectIndex4);
                return;
            case 408:
                // Only a 408 pick for direction 5 returns here; with m_nGuiTaiType 0 and
                // QuanShangID other than 2100 or 2101 it also shows the row's debt, truncated to
                // two decimals, after checking every index against the list.
                if (m_nDirection == 5) {
                    m_nSelectIndex4 = nKeyCode;
                    setStockValue(m_nSelectIndex4);

                    if (Rc.cfg.m_nGuiTaiType == 0) {
                        if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
                            bXbsc = true;
                        }

                        if (bXbsc || pageInfo.m_pDwRect == null || m_nSelectIndex4 < 0
                                || m_nSelectIndex4 >= pageInfo.m_pDwRect.length
                                || pageInfo.m_pDwRect[m_nSelectIndex4] == null
                                || m_nDebitAmountIndex >= pageInfo.m_pDwRect[m_nSelectIndex4].length)// 负债
                        {
                            return;
                        }
                        m_sStrMoneyTextValue = pageInfo.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
                        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                        mMoneyTextValue.setText(m_sStrMoneyTextValue);
                    }
                    return;
                }
                // m_nDirection 不为 5 时按 952 处理
            case 952:
                // Row index 0 is never taken from this list; any pick of it, or a missing list,
                // returns without a lookup.
                if (nKeyCode < 1 || m_aStockList == null || m_aStockList.length < 0) {
                    return;
                }
                if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nKeyCode].length
                        && m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nKeyCode].length) {
                    m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
                    m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
                    m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
                } else {
                    m_sStockCode = m_aStockList[nKeyCode][0];
                    m_sStockType = m_aStockList[nKeyCode][2];
                    m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
                }
                // The list is dropped after one use, so a later pick needs a fresh candidate list;
                // createReq(false) then sends the lookup for the chosen code and market.
                m_aStockList = null;
                createReq(false);
                break;
            case 418:
                if (m_bShowLiuShuiHao) {
                    // In automatic repayment mode the pick sends 418 with the row's stock code,
                    // and in contract mode with its serial number; setRZRQ_InquireEntrust sends
                    // m_PrivateData as StockCode when m_nSelectIndex6 is 0 and as CONTACTID
                    // otherwise. A non-empty m_PrivateData makes doDealAfterGetData show the
                    // amount instead of reopening the picker.
                    if (m_nSelectIndex6 == 0) {
                        m_nSelectIndex4 = nKeyCode;
                        mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        Req j = new Req(418, 1, this, 1);
                        j.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex];
                        if (j != null) {
                            j.IsBg = false;
                            j.sendData();
                        }
                    } else {
                        m_nSelectIndex4 = nKeyCode;
                        // The bounds check uses the width of row 0 and guards only the code box;
                        // the serial-number cell below is read without a check.
                        if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
                                && lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
                            mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        }

                        mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                        Req j = new Req(418, 1, this, 1);
                        j.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
                        if (j != null) {
                            j.IsBg = false;
                            j.sendData();
                        }
                    }
                }
                return;
            case 445:
                if (m_bShowLiuShuiHao) {
                    m_nSelectIndex4 = nKeyCode;
                    // In contract mode a 445 pick shows the serial number and the amount column of
                    // the chosen row, formatted with formatDanWei.
                    if (m_nSelectIndex6 != 0) {
                        mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                        m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex];
                        mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
                    }
                }
                return;
            case 936:
                // The choice is a price-type row; setShiJiaWeiTuo rebuilds the table from the
                // current account's type and then applies m_nSelectIndex7.
                if (m_bWeiTuoFangShiBool) {
                    m_nSelectIndex7 = nKeyCode;
                    if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                        setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
                    }
                    m_bWeiTuoFangShiBool = false;
                } else {
                    m_nSelectIndex1 = nKeyCode;
                    setCurAccount(m_nSelectIndex1);
                }
                return;
            case 947:
                // Dialog 947 is the risk-level warning; key code 4 leaves the page.
                if (nKeyCode == 4) {
                    BackPage();
                }
                return;
            case 950:
                // A serial-number pick from lsLiuShuiHao shows the number and copies its stored
                // amount into the money cell as it is, without formatting.
                m_nSelectIndex5 = nKeyCode;
                mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
                m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
                mMoneyTextValue.setText(m_sStrMoneyTextValue);
                return;
            default:
                break;
        }
        // Key code 23 on one of the order dialogs confirms the order: refresh stops,
        // m_bDataPrepared is raised and createReq sends the entrust built from pEntrustStruct.
        if (nKeyCode == 23) {
            switch (nAction) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4022:
                case 4023:
                    m_bDataPrepared = true;
                    CancelRefreshStock();
                    createReq(false);
                    break;
                default:
                    break;
            }
        } else if (nKeyCode == 4) {
            switch (nAction) {
                default:
                    break;
            }
        }
    }

    protected void setStockValue(int index) {
        // Clearing m_sPrice lets the next lookup reseed the price from the server. The code box
        // gets the chosen row's code, which starts a lookup through the text watcher when it
        // differs from m_sStockCode, and the buy-count cell shows that row's available amount; the
        // column checks use the width of row 0 for every row.
        m_sPrice = "";
        if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index
                && pageInfo.m_pDwRect[0].length > m_nStockCodeIndex) {
            mStockCodeEditText.setText(pageInfo.m_pDwRect[index][m_nStockCodeIndex]);
            if (m_nKYindex >= 0 && pageInfo.m_pDwRect[0].length > m_nKYindex) {
                n_sMaxCount = pageInfo.m_pDwRect[index][m_nKYindex];
                m_sStrMoneyBuyTextValue = n_sMaxCount;
                mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
            }
        }
        repaint();
    }

    /**
     * 创建请求包
     *
     * @return void
     */
    @Override
    public void createReq(boolean IsBg) {
        // Every page follows the same two phases. Before confirmation it builds the views if
        // needed, takes the code from the page parameter when none is set, and sends 428 for pages
        // 4001, 4003, 4005 and 4022 or 429 for 4002, 4004, 4006 and 4023; with no code it falls
        // back to createReqWithoutLink. After confirmation it sends the entrust 400 without retry.
        // m_isCreateReqJyRefresh is cleared so the answer rewrites the form.
        m_isCreateReqJyRefresh = false;
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 4001:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4002:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                    {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4003:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        // Without a code, pages 4003 and 4004 with QuanShangID 1500 or 1502 also
                        // ask for 7108; doDealAfterGetData blocks the page when the risk level it
                        // reports is below 3.
                        if (Rc.cfg.QuanShangID == 1500
                                || Rc.cfg.QuanShangID == 1502) {
                            Req j1 = new Req(7108, 1, this, 1);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4004:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        if (Rc.cfg.QuanShangID == 1500
                                || Rc.cfg.QuanShangID == 1502) {
                            Req j1 = new Req(7108, 1, this, 1);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4005:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                        onInit();

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4006:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    // Page 4006 sends its lookup here and returns; with m_nGuiTaiType 2 and
                    // QuanShangID 3500 it also asks for 417, whose answer fills lsLiuShuiHao and
                    // preselects the first serial number.
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                        if (j != null) {
                            j.IsBg = IsBg;
                            j.sendData();
                        }

                        if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
                            j = new Req(417, 1, this, 1);
                            if (j != null) {
                                j.IsBg = IsBg;
                                j.sendData();
                                return;
                            }
                        }
                        return;
                    } else {
                        // Without a code and with m_nGuiTaiType 2, page 4006 also loads the
                        // contract list (445) before the fallback.
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            j = new Req(445, 1, this, 1);
                            if (j != null) {
                                j.IsBg = IsBg;
                                j.sendData();
                            }
                        }
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    // In the specific repayment mode the confirmed order goes out as action 477,
                    // filled by setSpecialEntrustStock, instead of 400.
                    if (bHavadSpecifySelLCouponPayments()) {
                        j = new Req(477, 1, this, 1);
                        j.IsRetry = false;
                    } else {
                        j = new Req(400, 1, this, 1);
                        j.IsRetry = false;
                    }
                }
                break;
            case 4022:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4023:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                        onInit();
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            default:
                break;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public void createJyRefreshReq(boolean IsBg) {
        // Periodic refresh: repeats only the 428/429 lookup for the current code, and only before
        // confirmation. The flag it sets makes the answer update just the quote panel and stops
        // the follow-up balance query.
        m_isCreateReqJyRefresh = true;
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 4001:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4002:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4003:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4004:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4005:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4006:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4022:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4023:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            default:
                break;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        // Each helper adds the fields for its action to j and returns null. Clearing
        // m_bDataPrepared here means a confirmed order produces one entrust, and the next
        // createReq goes back to the lookup branch.
        m_bDataPrepared = false;
        switch (j.action) {
            case 33:
                return setQueryWeituoPrice33(j);
            case 400:
                return setEntrustStock(j);
            case 402:
            case 406:
            case 408:
                // For direction 5 with m_nGuiTaiType 0, the balance actions use the variant
                // without a StockCode filter unless QuanShangID is 1300, 1202 or 3300; every other
                // case uses setRZRQ_InquireBalance, which filters by code on page 4005.
                if (m_nDirection == 5 &&
                        Rc.cfg.m_nGuiTaiType == 0 &&
                        Rc.cfg.QuanShangID != 1300 &&
                        Rc.cfg.QuanShangID != 1202 &&
                        Rc.cfg.QuanShangID != 3300) {
                    return setRZRQ_InquireBalance_CanDialog(j);
                } else {
                    return setRZRQ_InquireBalance(j);
                }
            case 403:
            case 415:
            case 416:
                return setRZRQ_InquireEntrust(j);
            case 407:
                return setRZRQ_InquireEntrust407(j);
            case 417:
                return setRZRQ_InquireEntrust(j);
            case 418:
                return setRZRQ_InquireEntrust(j);
            case 428:
            case 429:
                return setQueryBuyMaxNum(j);
            case 445:
                return setQuery445(j);
            case 477:
                return setSpecialEntrustStock(j);
            case 7108:
                return setRZRQ_InquireEntrust(j);
            case 7114:
                return setRZRQ_InquireEntrust(j);
        }
        return null;
    }

    public byte[] setQueryWeituoPrice33(Req j) throws Exception {
        // Buy-side pages send BuySell "0" and sell-side pages "1". The same value goes into
        // m_PrivateData so getData can follow the quote with 429 when it is "1" and 428 otherwise.
        // The account type is read from the first account row.
        String sBuySell = "0";
        switch (pageInfo.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                sBuySell = "0";
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                sBuySell = "1";
                break;
        }
        try {
            j.m_PrivateData = sBuySell;
            j.addFunction();
            j.SetString("StockCode", m_sStockCode);
            j.SetString("BuySell", sBuySell);
            j.SetString("NewMarketNo", m_sStockType);
            j.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
            j.SetString("Price", m_sPrice);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

	/**
	 * Parses a quote answer into m_sStockCode, m_sStockName, m_sPrice, m_sStockCurPrice, PriceVol
	 * and PriceVolColor, and blanks the panel through InitHq when the answer has no buysell field.
	 */
	public boolean getQueryWeituoPrice33(Req j) throws Exception {
		// js 应该只是要买卖档次的数据 还有当前价格
		String tempString = null;

		tempString = j.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tempString))
			m_sStockCode = tempString;
		tempString = j.Ans.GetString("Title");
		if (tempString != null)
			m_sStockName = tempString;
		else
			m_sStockName = "";

		j.Ans.GetString("Volume");
		String strStockContactID = j.Ans.GetString("ContactID");
		// ContactID seeds the price only when the code has changed since the last seed: once 10.50
		// is typed for a code, a refresh of the same code keeps 10.50.
		if (strStockContactID != null) {
			if (m_NowStockCode == null
					|| !(m_sStockCode.equals(m_NowStockCode))) {
				m_sPrice = strStockContactID;
			}
			m_NowStockCode = m_sStockCode;
		} else {
			m_NowStockCode = m_sStockCode;
		}
		// When IsDealNewPriceWithContactID holds for the page, the latest price comes from the
		// Price field, falling back to m_sPrice, and an empty price is then seeded from that
		// latest price; otherwise the latest price just mirrors m_sPrice.
		if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
			String strpriceValue = j.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(strpriceValue)) {
				m_sStockCurPrice = strpriceValue;
				m_NowStockCode = m_sStockCode;

			} else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}
			if (Pub.IsStringEmpty(m_sPrice)) {
				m_sPrice = m_sStockCurPrice;
			}
		} else {
			m_sStockCurPrice = m_sPrice;
		}

		if ((tempString = j.Ans.GetString("buysell")) != null) {
			m_SuccStockCode = m_sStockCode;
			m_sVol = tempString;

			// Field positions in the '|'-separated string: 0 total volume, 1 to 4 the first bid
			// price and volume and ask price and volume, 5 the reference price used for colouring,
			// 6 and 7 limit-up and limit-down, 8 to 15 bid levels 2 to 5 in price/volume pairs, 16
			// to 23 ask levels 2 to 5, 24 current volume and 25 change.
			String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount = getVol(SelOrVol, 0);
			m_sYesStockPrice = getVol(SelOrVol, 5);
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25),
							"现量", getVol(SelOrVol, 24) },
					{
							"涨停",
							getVol(SelOrVol, 6),
							"跌停",
							getVol(SelOrVol, 7),
							"总量",
							getVol(SelOrVol, 0) },
					{
							"买一",
							getVol(SelOrVol, 1),
							getVol(SelOrVol, 2),
							"卖一",
							getVol(SelOrVol, 3),
							getVol(SelOrVol, 4) },
					{
							"买二",
							getVol(SelOrVol, 8),
							getVol(SelOrVol, 9),
							"卖二",
							getVol(SelOrVol, 16),
							getVol(SelOrVol, 17) },
					{
							"买三",
							getVol(SelOrVol, 10),
							getVol(SelOrVol, 11),
							"卖三",
							getVol(SelOrVol, 18),
							getVol(SelOrVol, 19) },
					{
							"买四",
							getVol(SelOrVol, 12),
							getVol(SelOrVol, 13),
							"卖四",
							getVol(SelOrVol, 20),
							getVol(SelOrVol, 21) },
					{
							"买五",
							getVol(SelOrVol, 14),
							getVol(SelOrVol, 15),
							"卖五",
							getVol(SelOrVol, 22),
							getVol(SelOrVol, 23) } };
			try {
				// getValue drops the decimal point so prices compare as integers: a reference of
				// "10.00" gives 1000, and "10.50" gives 1050, which is above it and gets the up
				// colour. This only orders prices correctly when both texts carry the same number
				// of decimals.
				int ys = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {
						{ Pub.fontColor, getColor(m_sStockCurPrice, ys),
								Pub.fontColor,
								getColor(m_sStockCurPrice, ys),
								Pub.fontColor, Pub.LableColor },
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 6), ys),
								Pub.fontColor,
								getColor(getVol(SelOrVol, 7), ys),
								Pub.fontColor, Pub.fontColor },// 涨停跌停
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 1), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 3), ys),
								Pub.fontColor },// 一档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 8), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 16), ys),
								Pub.fontColor },// 二档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 10), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 18), ys),
								Pub.fontColor },// 三档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 12), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 20), ys),
								Pub.fontColor },// 四档
						{ Pub.fontColor,
								getColor(getVol(SelOrVol, 14), ys),
								Pub.fontColor, Pub.fontColor,
								getColor(getVol(SelOrVol, 22), ys),
								Pub.fontColor } };// 五档
			} catch (Exception e) {
				// If a colour cannot be computed, every cell falls back to the plain font colour.
				for (int m = 0; m < PriceVol.length; m++)
					for (int n = 0; n < PriceVol[m].length; n++)
						PriceVolColor[m][n] = Pub.fontColor;
			}

			// Under record's alternate trade style an empty or "--" current volume blanks both the
			// label and the value cell.
			if (record.IsHuaTaiStyleTrade() &&
					(getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24)
							.equals("--"))) {
				PriceVol[0][4] = "";
				PriceVol[0][5] = "";
			}

		} else {
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}
		// NewMarketNo from the answer replaces m_sStockType even when it is absent, and
		// setQueryBuyMaxNum sends it only when it is not empty.
		m_sStockType = j.Ans.GetString("NewMarketNo");

		return true;
	}

	protected byte[] setRZRQ_InquireBalance(Req j) throws Exception {
		try {
			j.addFunction();
			// The same account field, paging start and 1000-row cap are sent by each list query in
			// this class; only page 4005 narrows the balance query to the current code.
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (pageInfo.m_nPageType == 4005
					&& !Pub.IsStringEmpty(m_sStockCode)) {
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	// 可融资，可融券的资金可用
	protected byte[] setRZRQ_InquireBalance_CanDialog(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 当日委托
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception {
		// Shared filler for the list actions. For 418 the code filter is added only in
		// serial-number mode; an explicit m_PrivateData wins over m_tmpStockCode, and it is sent
		// as StockCode or CONTACTID by the repayment mode. m_nGuiTaiType 2 adds its rqtype and
		// tokentype fields.
		try {
			j.addFunction();

			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (j.action != 418 || m_bShowLiuShuiHao) {
				if (!Pub.IsStringEmpty(j.m_PrivateData))
					j.SetString(m_nSelectIndex6 == 0 ? "StockCode" : "CONTACTID",
							j.m_PrivateData);
				else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					j.SetString("StockCode", m_tmpStockCode);
				}
			}
			if (Rc.cfg.m_nGuiTaiType == 2) {
				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery(Req j) throws Exception {
		// Generic list query with paging; for m_nGuiTaiType 2 it also sends tokentype "0" and the
		// account.
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (Rc.cfg.m_nGuiTaiType == 2) {
				j.SetString("tokentype", "0");
				j.SetString("Account", Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery445(Req j) throws Exception {
		// Contract-list request for action 445: paging plus querytype "1", with no account or code
		// filter.
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			j.SetString("querytype", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireEntrust407(Req j) throws Exception {
		// Query for action 407, filtered by the current code when there is one; the answer handler
		// for 407 returns without reading anything.
		try {
			j.addFunction();

			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (!Pub.IsStringEmpty(m_sStockCode))
				j.SetString("StockCode", m_sStockCode);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		// Dispatches the answer by action. Branches that break continue into dealAfterGetData,
		// initData and repaint; action 32, the entrust answers and the candidate-list case return
		// early, and unknown actions are ignored.
		switch (j.action) {
		case 33: {
			getQueryWeituoPrice33(j);
			// A quote answer is followed by the count lookup for the same side. The "33" marker
			// keeps that lookup's answer from asking for another quote, which would otherwise
			// repeat the pair without end.
			int action = "1".equals(j.m_PrivateData) ? 429 : 428;
			Req req33 = new Req(action, 1, this, 1);
			req33.m_PrivateData = "33";
			// 正在请求中
			if (req33 != null) {
				req33.IsBg = false;
				req33.sendData();
			}
			break;
		}
		case 32:
			m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
			// Only foreground answers fill the candidate list; background ones just record the
			// column indices.
			if (!j.IsBg)
				m_aStockList = record.getSelectStock(m_pLayoutBase, j);
			return;
		case 417:
			getRZRQ_InquireFinanceMXAction417(j);
			break;
		case 477:
		case 400:
			// The entrust answer clears the order state and shows the server's message; it skips
			// the refresh at the end because ClearTradeData already refreshes the views.
			getEntrustStock(j);
			return;
		case 415:
		case 416:
		case 403:
		case 7114:
			getRZRQ_InquireDealEXAction(j);
			break;
		case 7108:
			getRzrq_FundFengXian(j);
			break;
		case 402: // 融资
		case 406:
			getRzrq_InquireDealBalance(j);
			break;
		case 408:
			// The marker tells a pick-list request from a balance request, since both use action
			// 408.
			if (m_nDirection == 5 && "CanDiaLog408".equals(j.m_PrivateData)) {
				getRzrq_InquireDealBalance_CanDialog(j);
			} else
				getRzrq_InquireDealBalance(j);
			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(j);
			break;
		case 418:
		case 445:
			getRZRQ_InquireDealEXAction418(j);
			break;
		case 428:
		case 429:
			// For QuanShangID values where IsDuliHqQuanShang is false the lookup answer is parsed
			// directly. Otherwise an answer without AccountList resets the account to row 0, is
			// parsed, and, unless it was itself the follow-up of a quote, asks for the quote with
			// action 33; an answer with AccountList carries several candidate stocks and only
			// fills m_aStockList.
			if (!Rc.cfg.IsDuliHqQuanShang())
				getQueryBuyMaxNum(j);
			else {
				if (Pub.IsStringEmpty(j.Ans.GetString("AccountList"))) {
					m_nSelectIndex1 = 0;
					getQueryBuyMaxNum(j);
					if (Pub.IsStringEmpty(j.m_PrivateData)) {
						Req req33 = new Req(33, 0, this);
						if (req33 != null) {
							m_bIsPriceToChangeCount = true;
							req33.IsBg = false;
							req33.sendData();
						}
					}
				} else {
					m_aStockList = record.getSelectStock(m_pLayoutBase, j);
					return;
				}
			}
			break;
		default:
			return;
		}
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();

	}

	protected boolean getRzrq_FundFengXian(Req j) throws Exception {
		// Stores the rows of a 7108 answer without the header line; if the copy fails the parsed
		// rows are kept whole. Only the risk-level column index is read, and doDealAfterGetData
		// checks its value.
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String [][]tempString2 = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount);
			try {
				// 去掉表头行
				pageInfo.m_pDwRect =  new String[tempString2.length-1][tempString2[0].length];
				System.arraycopy(tempString2, 1, pageInfo.m_pDwRect, 0, tempString2.length-1);
			} catch (Exception e) {
				pageInfo.m_pDwRect = tempString2;
			}
			try {
				m_niFengXianDenJi = j.Ans.GetInt("KHFXJBIndex", -1);
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * 从持仓查询结果中取出当前股票的可用数量
	 * 
	 * @param j
	 * @throws Exception
	 */
	protected void getQueryInquireStock(Req j) throws Exception {

		// With no rows the maximum count is cleared. Otherwise the column indices are read with
		// fallback keys, the header line is dropped, and outside the dialog case the available
		// amount of the row whose code equals m_sStockCode becomes both m_sChiChangString and
		// n_sMaxCount before the list is discarded.
		int temp = j.Ans.GetInt("MaxCount");
		String tempString = null;
		if (temp <= 0) {
			n_sMaxCount = "";
			return;
		}
		if ((tempString = j.Ans.GetString("Grid")) != null) {
			m_nKYindex = j.Ans.GetInt("kyindex", -1);
			if (m_nKYindex < 0)
				m_nKYindex = j.Ans.GetInt("StockNumIndex", -1);
			m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
			if (m_nStockCodeIndex < 0)
				m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
			m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
			if (m_nStockNameIndex < 0)
				m_nStockNameIndex = j.Ans.GetInt("stockname", -1);

			String[][] tempString2 = Req.parseDealInfo(tempString, temp);
			pageInfo.m_pDwRect = new String[tempString2.length - 1][tempString2[0].length];
			System.arraycopy(tempString2, 1, pageInfo.m_pDwRect, 0,
					tempString2.length - 1);
			if (!m_bShowDialog) {
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					if (pageInfo.m_pDwRect[i][m_nStockCodeIndex]
							.equals(m_sStockCode)) {
						m_sChiChangString = n_sMaxCount = pageInfo.m_pDwRect[i][m_nKYindex];
						break;
					}
				}
				pageInfo.m_pDwRect = null;
			}
			if (Pub.IsStringEmpty(m_sChiChangString))
				m_sChiChangString = "0";
		}
	}

	/**
	 * 融资融券的可取资金，可融资资金，可融券资金
	 * 
	 * @param j
	 * @return
	 */
	protected boolean getRZRQ_InquiremarginSituationAction(Req j)
			throws Exception {

		// Asks the parser for MaxCount + 1 lines so the header survives and data starts at row 1.
		// Each direction needs its own column (fzzje for 3, 4 and 6, debitamount for 5, usable for
		// 1) to fit the first data row, otherwise it returns leaving the money value as it was.
		// Among rows for the current code the last one wins.
		int temp = j.Ans.GetInt("MaxCount");
		String tempString = null;
		if (temp > 0 && ((tempString = j.Ans.GetString("Grid")) != null)) {
			String[][] tempString2 = Req.parseDealInfo(tempString, temp + 1);
			if (tempString2 != null && tempString2.length > 1) {
				String[] tempsString2 = null;
				int fzzjeindex = j.Ans.GetInt("fzzjeindex", -1);// 可取金额
				int debitamountindex = j.Ans.GetInt("debitamountindex", -1);// 可融券金额
				int usableindex = j.Ans.GetInt("usableindex", -1); // 可用余额
				int stockindex = j.Ans.GetInt("stockcodeindex", -1); // 股票代码
				if (debitamountindex < 0)
					debitamountindex = j.Ans.GetInt("stocknumindex", -1);
				if (stockindex < 0)
					stockindex = j.Ans.GetInt("stockindex", -1);
				if ((m_nDirection == 6 || m_nDirection == 4|| m_nDirection == 3)
						&& (fzzjeindex < 0 || fzzjeindex >= tempString2[1].length)) {
					return true;
				}
				if (m_nDirection == 5 && 
						(debitamountindex < 0 || debitamountindex >= tempString2[1].length)) {
					return true;
				}
				if (m_nDirection == 1 && 
						(usableindex < 0 || usableindex >= tempString2[1].length)) {
					return true;
				}
				for (int i = 1; i < tempString2.length; i++) {
					tempsString2 = tempString2[i];
					if (!tempsString2[stockindex].equals(m_sStockCode))
						continue;
					// 获取对应的值
					if (m_nDirection == 6 || m_nDirection == 4|| m_nDirection == 3) {// 融资买入，融资买券，都是为可以取出资金
						m_sStrMoneyTextValue = tempsString2[fzzjeindex];
					} else if (m_nDirection == 5) {
						m_sStrMoneyTextValue = tempsString2[debitamountindex];
					} else if (m_nDirection == 1) {
						m_sStrMoneyTextValue = tempsString2[usableindex];
					} else if (m_nDirection == 2) {
						m_sStrMoneyTextValue = tempsString2[usableindex];
					}

				}
			}
		}
		return true;
	}

	protected boolean getRZRQ_InquireFinanceSituationAction(Req j)
			throws Exception {
		// Accepts the 407 answer without reading it.
		return true;
	}

	/**
	 * 从query的信息中.算出来当前可用资金
	 * @param j
	 * @throws Exception 
	 */
	protected boolean getRzrq_InquireDealBalance(Req j ) throws Exception
	{
		// Reads the money value for the current direction from a balance answer. Lines are counted
		// by carriage returns (character 13): with MaxCount 3 and 4 lines the first line is a
		// header and data starts at row 1. QuanShangID overrides pick other columns: 2100, 2101
		// and 3300 read CreditBalanceIndex for directions 3 and 4, 3300 reads CurrentFZIndex for 5
		// and 6, and 1600 and 1602 fall back to StockNumIndex for a missing debt column.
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
					// Each direction needs its column to fit the first data row; otherwise the
					// method returns and the money cell keeps its previous value.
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

					// "--" stays when no row applies.
					m_sStrMoneyTextValue = "--";
					int i = bHasTitle? 1:0;
					for (; i < pDealData.length; i++)
					{
						String[] pTempData = pDealData[i];
						// Rows are filtered by code only when the answer's StockIndex is above 0;
						// index 0 or -1 lets every row through, so the last row wins.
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
							if(nStockCodeIndex>=0){
								boolean bGetZq = false;
								if((Rc.cfg.QuanShangID==1600)||
										(Rc.cfg.QuanShangID==1602))
								{
									bGetZq = true;
								}
								// For QuanShangID 1600 and 1602 a row whose code matches gives the
								// debt column, cut to two decimals, and ends the search.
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
							// When both the debt and fzzje columns are usable, direction 5 ends
							// with the fzzje value of the row.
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
							if (nUsableIndex >= 0 && nUsableIndex < pTempData.length){
								m_sStrMoneyTextValue = pTempData[nUsableIndex]; // 可用资金
							}
						}
						// The value is cut, not rounded, to two decimals on every pass, so the
						// last processed row decides the result.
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
		// Keeps the rows of a 408 answer without the header for the direction-5 pick list, then
		// reads the debt column (with CurrDebitAmountIndex as fallback) and the code and name
		// columns that ShowDialog and DealDialogAction use.
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		if(pageInfo.m_nMaxCount > 0)
		{
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount);
				pageInfo.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, pageInfo.m_pDwRect.length);
				if((Rc.cfg.QuanShangID==3200)&&(pageInfo.m_nPageType == 4005)&&(j.action == 408)){
					if(pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length <= 0){
						return true;
					}
				}else{
					if(pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 1)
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
				if((m_nDirection == 5)&&(m_nDebitAmountIndex>=0)&&(m_nDebitAmountIndex>=pageInfo.m_pDwRect[0].length)){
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
		// Cuts, never rounds, to nPointSize decimals: "12.3456" with 2 has its point at 2 and
		// length 7 > 4, so it becomes "12.34"; "12.3" stays as it is, and ".5" stays because a
		// point at position 0 is not handled.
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
		// Turns a 403, 415, 416 or 7114 answer into pick-list rows without the header. For
		// m_nGuiTaiType 2 on page 4004 it first drops rows whose DRKRCountIndex value is 0 or
		// less; nEqu marks a dropped row with its own index, which is never 0 because data starts
		// at 1.
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String[][] tempArray = Req.parseDealInfo(tempString,
					pageInfo.m_nMaxCount);
			pageInfo.m_pDwRect = null;

			// 过滤当日可融数量不大于0的行
			int[] nEqu = new int[tempArray.length];
			int nEquCount = 0;
			if((Rc.cfg.m_nGuiTaiType == 2)
					&&(pageInfo.m_nPageType == 4004)){
				int nKeRong = j.Ans.GetInt("DRKRCountIndex", -1);
				if(nKeRong >= 0){
					for(int i = 1; i < tempArray.length; i++){
						if(Pub.parseInt(tempArray[i][nKeRong]) <= 0){
							nEqu[i] = i;
							nEquCount++;
						}
					}
				}
			}
			if(nEquCount > 0){
				int nEquIndex = 0;
				// With a header and four rows where rows 2 and 4 are dropped, the array has 5 − 2
				// − 1 = 2 slots: row 1 goes to slot 0 and row 3 to slot 3 − 1 − 1 = 1.
				pageInfo.m_pDwRect = new String[tempArray.length - nEquCount - 1][];
				for(int i=1; i < tempArray.length; i++){
					if(nEqu[i] != 0){
						nEquIndex++;
					}else{
						pageInfo.m_pDwRect[i - nEquIndex - 1] = tempArray[i];
					}
				}
			}else{
				try {
					pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
					System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, pageInfo.m_pDwRect.length);
				} catch (Exception e) {
					pageInfo.m_pDwRect = tempArray;
				}
			}

			try{
				// Column indices are read with fallback keys; any failure leaves them as already
				// set.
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
		// Same filtering as for 403 answers, but the rows go into lsFuZaiDetail for 418 and 445.
		// It also sets the column indices the serial-number pickers use and copies the code and
		// name columns into the plain pair, so ShowDialog can list these rows too.
		int nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String[][] tempArray = Req.parseDealInfo(tempString,nMaxCount);
			lsFuZaiDetail = null;

			// 过滤当日可融数量不大于0的行
			int[] nEqu = new int[tempArray.length];
			int nEquCount = 0;
			if((Rc.cfg.m_nGuiTaiType == 2)
					&&(pageInfo.m_nPageType == 4004)){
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
				// Each index tries a primary key and falls back to a second one, for example
				// HKKYIndex then kyindex; the amount column for 445 falls back to XHJEIndex and
				// for 418 to TotalSQJE.
				m_nHKKYindex = j.Ans.GetInt("HKKYIndex", j.Ans.GetInt("kyindex", -1));
				m_nLshStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nLshStockNameIndex = j.Ans.GetInt("stockname", -1);
				if (m_nLshStockNameIndex==-1){
					m_nLshStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				}
				if (m_nLshStockCodeIndex==-1){
					m_nLshStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				}
				m_nStockCodeIndex = m_nLshStockCodeIndex;
				m_nStockNameIndex = m_nLshStockNameIndex;
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", j.Ans.GetInt("FZLSHIndex"));
				if(j.action == 445)
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("XHJEIndex"));
				else
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("TotalSQJE"));
				if(pageInfo.m_nPageType == 4006)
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
		// Keeps the rows of a 417 answer without the header and rebuilds lsLiuShuiHao as [serial
		// number, amount] pairs from them.
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null)
		{
			String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount);
			try
			{
				pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
				System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, pageInfo.m_pDwRect.length);
			}catch (Exception e) {
				pageInfo.m_pDwRect = tempArray;
			}
			try
			{
				lsLiuShuiHao.clear();
				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", -1);
				m_nShangQianIndex = j.Ans.GetInt("SQJEIndex", -1);
				// A bad index stops the loop, and the rows already added stay in the list.
				for(int i = 0 ; i < pageInfo.m_pDwRect.length; i++){
					lsLiuShuiHao.add(new String[]{pageInfo.m_pDwRect[i][m_nLiuShuiHaoIndex],pageInfo.m_pDwRect[i][m_nShangQianIndex]});
				}
			}catch (Exception e) {
			}	
		}
		return true;
	}

	protected void SetVolumeByTextViewClick(TextView pTextView)
	{
		pTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				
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
		// Raises the price by one step. With "10.25" and moveStep 100: dotValid = 2 and nowPrice =
		// (int)(100 × 10.25001) = 1025, then 1026, shown as "10.26". The 0.00001 keeps a value
		// such as 10.2499999 from being cut to 1024.
		double fValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);

		moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		dotValid = ((""+moveStep).length()) - 1;
		int nowPrice = (int)(moveStep*(fValue+0.00001));  //转成最小单位的整数
		nowPrice++;
		// "%%.%df" formats to "%.2f" when dotValid is 2.
		String szFormat = String.format("%%.%df",dotValid);
		String strPrice = String.format(szFormat,(float)nowPrice/(float)moveStep);

		mPriceEditText.setText(strPrice);
		// Running the focus-loss path sends the count refresh for the new price, the same as
		// leaving the box after typing.
		onFocusChange(mPriceEditText, false);
	}

	/*
	 * 点击价格减
	 */
	public void doDownPrice()
	{
		// Lowers the price by one step, mirroring doUpPrice; the result is clamped at 0, so "0.00"
		// cannot go below zero.
		double fValue =Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		dotValid = ((""+moveStep).length()) - 1;
		int nowPrice = (int)(moveStep*(fValue+0.00001));  //转成最小单位的整数
		nowPrice--;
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
		// Adds 100 to the count, treating a negative entry as 0: "250" becomes "350".
		int counts = Pub.parseInt(mCountEditText.getText().toString());
		if(counts<0)
		{
			counts = 0;
		}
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
		// Subtracts 100, and any result under 100 becomes 0: "250" gives "150", and "150" gives 0
		// rather than 50.
		int counts = Pub.parseInt(mCountEditText.getText().toString());
		counts = counts - 100;		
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
		// Tapping a quote price copies it into the price box, but not for texts containing "-"
		// (such as "--") and only while the first price type (limit) is chosen; the focus-loss
		// path then refreshes the count for that price.
		pTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				String strCode = pTextView.getText().toString();
				if (mPriceEditText != null && !Pub.IsStringEmpty(strCode))
				{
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
		// A title passed as page parameter wins; otherwise each page type gets a built-in title,
		// with alternates for QuanShangID 1602 and for 2500 or 2502 on pages 4001 and 4002.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
		{
			boolean bHualin = false;
			if(Rc.cfg.QuanShangID == 2500||Rc.cfg.QuanShangID == 2502)
				bHualin = true;
			switch(pageInfo.m_nPageType)
			{
				// 担保物买入
				case 4001:
					if(Rc.cfg.QuanShangID == 1602)
						pageInfo.m_sTitle = "\u62c5\u4fdd\u4e70\u5165";
					else
						pageInfo.m_sTitle = bHualin ? "\u62c5\u4fdd\u54c1\u4e70\u5165" : "\u666e\u901a\u4e70\u5165";
					break;

				// 担保物卖出
				case 4002:
					if(Rc.cfg.QuanShangID == 1602)
						pageInfo.m_sTitle = "\u62c5\u4fdd\u5356\u51fa";
					else
						pageInfo.m_sTitle = bHualin ? "\u62c5\u4fdd\u54c1\u5356\u51fa" : "\u666e\u901a\u5356\u51fa";
					break;
				// 融资买入
				case 4003:
					pageInfo.m_sTitle = "\u878d\u8d44\u4e70\u5165";
					break;
				// 融券卖出
				case 4004:
					pageInfo.m_sTitle = "\u878d\u5238\u5356\u51fa";
					break;
				// 买券还券
				case 4005:
					pageInfo.m_sTitle = "\u4e70\u5238\u8fd8\u5238";
					break;
				// 卖券还款
				case 4006:
					pageInfo.m_sTitle = "\u5356\u5238\u8fd8\u6b3e";
					break;
				// 担保品买入
				case 4022:
					pageInfo.m_sTitle = "\u62c5\u4fdd\u54c1\u4e70\u5165";
					break;
				// 担保品卖出
				case 4023:
					pageInfo.m_sTitle = "\u62c5\u4fdd\u54c1\u5356\u51fa";
					break;
				default:
					break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle()
	{
		// QuanShangID 2100 on page 4006 swaps in another title when PARAM_INFOSTRING1 is "fromM".
		setIniTitle();
		if((Rc.cfg.QuanShangID==2100) && (pageInfo.m_nPageType==4006)){
			if(Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromM")){
				pageInfo.m_sTitle = "\u6307\u5b9a\u5356\u5238\u8fd8\u6b3e";
			}
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		// The first switch gives buy-side and sell-side pages their default bar, and the second
		// overrides it for pages 4001 to 4006, so only 4022 and 4023 keep the default. The bar
		// name is looked up in the map and split into buttons.
		String barname = "";
		switch(pageInfo.m_nPageType)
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
		switch(pageInfo.m_nPageType)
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

	protected void InitStockCanvas()
	{
		// Resets the values tied to the current stock and account: the account list becomes 0×0,
		// the account and price-type choices go back to row 0, and the price-seeding code is
		// emptied so the next lookup seeds the price again.
		m_isCreateReqJyRefresh = false;
		int[] m_Rowcol = {0, 0 };
		m_aAccountList = new String[m_Rowcol[0]][m_Rowcol[1]];
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		n_sMaxCount = "";
		m_NowStockCode = "";
	
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		
		m_sStrMoneyTextValue = "";
		
	}

	 public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View v, int position, long id) {
         // Position 1 (a chosen contract) shows the serial-number row and position 0 hides it. On
         // pages 4005 and 4025 with contract rows loaded, position 1 replays a pick of row 0
         // through DealDialogAction(418, 0) and blanks the code box's picker icon, and any other
         // case restores the icon. Exceptions are swallowed, which covers views that are not built
         // yet.
         m_nSelectIndex6 = position;
         mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
         try {
                 if (pageInfo.m_nPageType == 4005
                                 || pageInfo.m_nPageType == 4025) {
                         if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
                                 DealDialogAction(418, 0, "");
                                 AddStockCodeSelImage("tzt_blank");
                         } else {
                                 AddStockCodeSelImage("tzt_edittext_dlgbg");
                         }
                 }
         } catch (Exception e) {

         }

}

	protected void ShowDialog(String[][] pDwRect, String title, final int nAction) {
               // Refuses to open when the list is empty or the code or name column does not fit
               // row 0, showing a notice instead.
               if(pDwRect == null || pDwRect.length <= 0
                       || m_nStockCodeIndex < 0 || m_nStockCodeIndex >= pDwRect[0].length
                       || m_nStockNameIndex < 0 || m_nStockNameIndex  >= pDwRect[0].length
               ){
                       startDialog(941, "提示", "查无可用证券代码", 1);
                       return ;
               }
               
                // A single row whose code equals m_tmpStockCode is taken without asking: row 0
                // becomes the choice and its available amount is shown. Otherwise rows are listed
                // as code(name) in a dialog with ID nAction, which DealDialogAction receives back.
                if (pDwRect.length == 1
                        && !Pub.IsStringEmpty(m_tmpStockCode)
                        && pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode)) {
                        m_nSelectIndex1 = 0;
                        if(m_nKYindex >= 0 && pDwRect[0].length > m_nKYindex){
                                m_sStrMoneyBuyTextValue = n_sMaxCount = pDwRect[m_nSelectIndex1][m_nKYindex];
                                mMoneyBuyTextValue.setText(formatDanWei(
                                                m_sStrMoneyBuyTextValue, 2));
                         }
                } else {
		                String[] pArray = new String[pDwRect.length];
		                for(int i=0; i<pDwRect.length; i++){
		                        pArray[i] = pDwRect[i][m_nStockCodeIndex] + "(" + pDwRect[i][m_nStockNameIndex] + ")";
		                }
		                new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);
		                resetDialog();
               }
        }

	protected void ShowLiuShuiHaoDialog(String title, final int nAction)
	{
		if(lsFuZaiDetail == null || lsFuZaiDetail.length <= 0
			|| m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length
		){
			startDialog(941, "提示", "查无可用流水号", 1);
			return ;
		}
		
		String[] pArray = new String[lsFuZaiDetail.length];
		for(int i=0; i<lsFuZaiDetail.length; i++){
			pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
		}
		
		new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);
		resetDialog();
	}

	@Override
	public void ClearCodeInfo()
	{
		// Clears everything tied to the current stock and resets the views. PriceVol is blanked in
		// place, so it keeps its 7×6 shape and the panel below shows empty cells with their
		// previous colours.
		super.ClearCodeInfo();
		pageInfo.m_pDwRect = null;
		m_sStockCode = "";
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		
		InitStockCanvas();
		CancelRefreshStock();
		
		if (PriceVol != null) {
			for (int i = 0; i < PriceVol.length; i++) {
				for (int j = 0; j < PriceVol[0].length; j++) {
					PriceVol[i][j] = "";
				}
			}
		}
		setCurAccount(m_nSelectIndex1);
		if (mStockNameTextView != null) {
			// m_sPrice was just emptied, so this test holds and the price box is not refilled
			// here.
			if (m_sStockName.equals(mStockNameTextView.getText().toString())
					|| Pub.IsStringEmpty(m_sPrice)) {
			} else {
				mPriceEditText.setText(m_sPrice);
			}
			mStockNameTextView.setText(m_sStockName);
		}
		if (m_sWeiTuoFangShiTextView != null) {
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}
		// Because && binds tighter than ||, the second half (m_sPrice empty, true here) is enough
		// to clear the price box; the count test below works the same way.
		if (mPriceEditText != null && mPriceEditText.getText() != null
				&& mPriceEditText.getText().toString().equals("")
				|| m_sPrice != null && m_sPrice.equals("")) {
			mPriceEditText.setText(m_sPrice);
		}
		if (mCountEditText != null && mCountEditText.getText() != null
				&& mCountEditText.getText().toString().equals("")
				|| m_sVolume != null && m_sVolume.equals("")) {
			mCountEditText.setText(m_sVolume);
		}
		m_sStrMoneyTextValue = "";
		if (mMoneyTextValue != null) {
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
		}
		m_sStrMoneyBuyTextValue = n_sMaxCount;
		
		if (mCountCanTextView != null) {
			mCountCanTextView.setText("");
		}
		// Show type 0 keeps the available-count cell beside the count box hidden.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0
				&& mCountCanTextView != null) {
			mCountCanTextView.setVisibility(View.GONE);
		}
		
		if (PriceVol != null && mCountAll5NewTextValue != null) {
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
		}
		
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// Runs only when the base class reports that it cleared. Besides the code-related fields
		// it drops the serial numbers and the price-type table, then pushes the cleared state into
		// the views through dealAfterGetData with an empty request; errors from that refresh are
		// ignored.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol){
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			
			InitStockCanvas();
			CancelRefreshStock();
			lsLiuShuiHao = new ArrayList<String[]>(); 
			m_aUseShiJiaArray = null; // 清除委托方式内容
			if (PriceVol != null) {
				for (int i = 0; i < PriceVol.length; i++) {
					for (int j = 0; j < PriceVol[0].length; j++) {
						PriceVol[i][j] = "";
					}
				}
			}
			
			// 刷新
			try 
			{
				dealAfterGetData(new Req(0, 0, null));
			} 
			catch (Exception e) 
			{
			}
		}
		return bol;
	}

	public boolean isCanDealItem()
	{
		// Usable when the list has more than two rows or its first row more than one column: 1 row
		// × 5 columns passes, 2 rows × 1 column does not.
		return pageInfo.m_pDwRect != null
				&& (pageInfo.m_pDwRect.length > 2 || pageInfo.m_pDwRect[0].length > 1);
	}

	public void setStockEditText(String flag){
 		// While focused the box is limited to six characters; when not focused the limit is lifted
 		// to 100 characters. In both cases it shows m_sStockCode.
 		if(mStockCodeEditText != null){
 			if (mStockCodeEditText.hasFocus()) {
 				mStockCodeEditText
 						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
 				mStockCodeEditText.setText(m_sStockCode);
 			} else {
 				mStockCodeEditText
 						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
 				if (!Pub.IsStringEmpty(m_sStockCode)) {
 					mStockCodeEditText.setText(m_sStockCode);
 				}
 				else {
 					mStockCodeEditText.setText("");
 				}
 			}
 		}
 		TztLog.e("setCountTextView", "flag=" + flag);
 	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Per-action view work after an answer. List answers open their pickers and return, the
		// entrust answers clear the form, and quote-carrying answers refresh the form fields
		// (unless on the refresh path) and then the quote panel.
		int nAction = req.action;
		switch (nAction) {
		case 445:
			// In automatic mode page 4006 shows the amount to repay while other pages open the
			// holdings picker; in contract mode the serial-number picker opens.
			if (m_bShowLiuShuiHao) {
				if (m_nSelectIndex6 == 0) {
					if (pageInfo.m_nPageType == 4006) {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					} else {
						ShowDialog(lsFuZaiDetail, "选择持仓证券",
								nAction);
					}
				} else {
					if (lsFuZaiDetail != null)
						ShowLiuShuiHaoDialog("选择流水号", nAction);
				}
				return;
			}
			break;
		case 415:
		case 416:
		case 7114:
			if (pageInfo.m_pDwRect != null) {
				ShowDialog(pageInfo.m_pDwRect, "选择标的证券", nAction);
			}
			return;
		case 408:
			if (mMoneyTextValue != null) {
				// An empty balance for a known code shows "0"; only the marked direction-5 request
				// goes on to open the holdings picker.
				mMoneyTextValue.setText((Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub
						.IsStringEmpty(m_sStockCode)) ? "0"
						: m_sStrMoneyTextValue);
			}
			if (m_nDirection == 5 && "CanDiaLog408".equals(req.m_PrivateData)) {
				if (pageInfo.m_pDwRect != null) {
					ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", nAction);
				}
				return;
			}
			break;
		case 7108:
			// The first row's risk level is checked; below 3 the warning dialog 947 opens, and
			// DealDialogAction closes the page on its key code 4. A value that does not parse is
			// ignored.
			if (m_niFengXianDenJi > -1 && pageInfo.m_pDwRect != null
					&& pageInfo.m_pDwRect[0].length > m_niFengXianDenJi) {
				try {
					int tempi = Integer
							.parseInt(pageInfo.m_pDwRect[0][m_niFengXianDenJi]);
					if (tempi < 3) {
						startDialog(947,
								"提示信息", "您的风险等级承受能力不是高风险等级，不能进行此项业务。",
								3);
						resetDialog();
					}
				} catch (Exception ex) {
					// 风险等级无法解析时不做处理
				}
			}
			return;
		case 400:
		case 477:
			ClearTradeData(2, -1, nAction);
			return;
		case 403:
			// The picker opens only when rows have more than two columns. Otherwise a notice
			// shows, unless m_tmpStockCode is set, since that lookup was started in the background
			// by queryParse. The temporary code is cleared after every 403 answer.
			if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0 && pageInfo.m_pDwRect[0].length > 2) {
				ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", nAction);
			} else {
				if (Pub.IsStringEmpty(m_tmpStockCode))
					startDialog(941, "提示",
							"查无可用证券代码",
							1);
			}
			m_tmpStockCode = "";
			return;
		case 417:
			if (m_bShowLiuShuiHao) {
				// The first serial number is preselected and its amount shown.
				if (lsLiuShuiHao.size() > 0) {
					mLiuShuiHaoValue.setTextColor(_nCustomSpinnerSelColor);
					mLiuShuiHaoValue.setText(lsLiuShuiHao.get(0)[0]);
					m_sStrMoneyTextValue = lsLiuShuiHao.get(0)[1];
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				return;
			}
			break;
		case 418:
			if (m_bShowLiuShuiHao) {
				// An empty m_PrivateData marks the first list request and opens the picker; a
				// filled one is the follow-up for a chosen row and shows the amount to repay,
				// formatted by formatDanWei.
				if (m_nSelectIndex6 == 0) {
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						ShowDialog(lsFuZaiDetail, "选择持仓证券",
								nAction);
					} else {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue
									.setText(formatDanWei(m_sStrMoneyTextValue,
											2));
						}
					}
				} else {
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						if (lsFuZaiDetail != null)
							ShowLiuShuiHaoDialog("选择流水号", nAction);
					}
					else
					{
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue
									.setText(formatDanWei(m_sStrMoneyTextValue,
											2));
						}
					}
				}
				return;
			}
			break;
		}
		// m_sVol becomes non-null with the first answer that carried quote data; before that the
		// form and panel are left as they are.
		if(m_sVol!=null)
		{
		    	// After a price change only the buy-count cell is refreshed, then the method
		    	// returns.
		    	if (m_bIsPriceToChangeCount) {
				m_bIsPriceToChangeCount = false;
				if (mMoneyBuyTextValue != null) {
					if (Pub.IsStringEmpty(n_sMaxCount))
						n_sMaxCount = "0";
					m_sStrMoneyBuyTextValue = n_sMaxCount;
					mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount, 2));
				}
				return;
			}

			if (!m_isCreateReqJyRefresh) {
				setCurAccount(m_nSelectIndex1);
				// The edit box is rewritten only when it differs, so the text watcher is not
				// triggered by every refresh.
				if (!this.m_sStockCode.equals(mStockCodeEditText.getText()
						.toString())) {
					setStockEditText("doDealAfterGetData");
					if (mStockCodetxt != null) {
						mStockCodetxt.setText(m_sStockCode);
					}
				}

				// A new stock name means a new stock, so the price seeded by the lookup replaces
				// the box content.
				if (m_sStockName != null && mStockNameTextView != null
						&& !this.m_sStockName.equals(mStockNameTextView.getText().toString())) {
					if (!Pub.IsStringEmpty(m_sPrice)) {
						mPriceEditText.setText(m_sPrice);
					}
				}

				// 无值赋值
				if ((mPriceEditText.getText() != null && mPriceEditText
						.getText().toString().equals(""))
						|| (m_sPrice != null && m_sPrice.equals("")))
					mPriceEditText.setText(m_sPrice);

				if ((mCountEditText.getText() != null && mCountEditText
						.getText().toString().equals(""))
						|| (m_sVolume != null && m_sVolume.equals("")))
					mCountEditText.setText(m_sVolume);

				if (mMoneyTextValue != null) {
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				if (Pub.IsStringEmpty(n_sMaxCount))
					n_sMaxCount = "0";
				m_sStrMoneyBuyTextValue = n_sMaxCount;
				if (mCountCanTextView != null) {
					mCountCanTextView.setText(formatDanWei(n_sMaxCount, 2));
				}
				if (mStockNameTextView != null)
					mStockNameTextView.setText(this.m_sStockName);
				if (m_sWeiTuoFangShiTextView != null
						&& m_aUseShiJiaArray == null) {
					m_sWeiTuoFangShiTextView.setText("委托方式");
					m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
				}

				// The serial-number view's tag tells the spinner-style view from the plain one:
				// the first shows a placeholder when no serial numbers are loaded, the second
				// shows the selected row's number and amount.
				if (mLiuShuiHaoValue != null && m_bShowLiuShuiHao) {
					if ("LiuShuiHaoSpinner"
							.equals(mLiuShuiHaoValue.getTag().toString())) {
						if (lsLiuShuiHao.size() <= 0) {
							mLiuShuiHaoValue.setText("点击选择流水号");
							mLiuShuiHaoValue
									.setTextColor(_nCustomSpinnerColor);
						}
					} else if ("LiuShuiHaoTextView"
							.equals(mLiuShuiHaoValue.getTag().toString())) {
						mLiuShuiHaoValue.setText("流水号");
						mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
						if (pageInfo.m_pDwRect != null
								&& this.m_nLiuShuiHaoIndex >= 0
								&& m_nSelectIndex4 < pageInfo.m_pDwRect.length) {
							mLiuShuiHaoValue
									.setText(pageInfo.m_pDwRect[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
							m_sStrMoneyTextValue = pageInfo.m_pDwRect[this.m_nSelectIndex4][this.m_nShangQianIndex];
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					}
				}

			}
			// The quote panel does not exist before onInit has run.
			if (mCountAll5NewTextValue == null)
				return;

			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);

			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);

			// Fills the quote panel cells from PriceVol and PriceVolColor, volumes through
			// formatDanWei.
			RefreshLayout();
		}

		setLableValue(false, false);
	}

	/**
	 * Shows a whole number with a unit. "123456789" is over 1E8, becomes "1.23456789", is cut to
	 * "1.23" and shown as "1.23亿"; "56789" is over 10000 and becomes "5.67万"; "9999" becomes
	 * "9999.00". Any decimal part of the input is dropped before scaling, text that does not parse
	 * gives "", and values of 0 or below skip the scaling.
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal) {
		String danWeiYi = danWeiYi2;
		String danWeiYi1 = danWeiYi2;
		if (Pub.IsStringEmpty(danWeiYi)) {
			danWeiYi = "";
		}
		else {

			// 如果有小数点去掉
			if (danWeiYi.indexOf(".") > 0) {
				danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
			}

			// 负数不做单位换算，原样返回
			if (danWeiYi.indexOf("-") < 0
					|| Pub.parseInt(danWeiYi) >= 0) {
				long vDemaical = 0;
				try {
					vDemaical = Long.parseLong(danWeiYi);
				}
				catch (Exception ex) {
					return "";
				}
				String strUnit = "";
				if (vDemaical > 0) {
					float data = vDemaical;
					if (Math.abs(data) > 1E08F) {
						danWeiYi1 = danWeiYi.substring(0, danWeiYi.length() - 8)
								+ "."
								+ danWeiYi.substring(danWeiYi.length() - 8, danWeiYi
										.length());
						strUnit = "亿";
					}
					else if (Math.abs(data) > 10000.0F) {
						danWeiYi1 = danWeiYi.substring(0, danWeiYi.length() - 4)
								+ "."
								+ danWeiYi.substring(danWeiYi.length() - 4, danWeiYi
										.length());
						strUnit = "万";
					}

					// 截取nDecimal位小数
					if (danWeiYi1.indexOf(".") > 0) {
						if (nDecimal < danWeiYi1.substring(
								danWeiYi1.indexOf(".") + 1).length())
							danWeiYi1 = danWeiYi1.substring(0, danWeiYi1
									.indexOf(".") + 1 + nDecimal);
					}
					data = Pub.parseFloat(danWeiYi1);
					String fstr = "0";
					if(nDecimal>0)
					{
						fstr+=".";
					}
					for (int i = 0; i < nDecimal; i++) {
						fstr += "0";
					}
					DecimalFormat format = new DecimalFormat(fstr);

					danWeiYi = format.format(data);
					if (danWeiYi.startsWith(".")) // 如果数据为一个小于1的小数，则会缺少小数点前面的零，如0.11
						danWeiYi = "0" + danWeiYi;
				}
				danWeiYi += strUnit;
			}
		}
		return danWeiYi;
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button button) {
		// 1108 reloads the current code while keeping it, 1112 clears the order state, the order
		// buttons (4001 to 4006, 4022, 4023) open the confirmation, and any other action goes to
		// the base class.
		switch (button.m_nAcrion) {
		case 1108:
			m_bDataPrepared = false;
			String tmpStockCode = m_sStockCode;
			ClearCodeInfo();
			m_sStockCode = tmpStockCode;
			createReq(false);
			StartRefreshStock();
			break;
		case 1112:
			ClearTradeData(2, 0, 400);
			break;
		case 4022:
		case 4023:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(button);
		}
	}

	public void GoToTradeInfo()// 生成委托信息
	{
		// Checks the form in a fixed order: the code must equal the code of the last quote, then
		// code, price, code format, price format and count format; the first failure shows a
		// notice and stops. Price format is checked only for the limit price type, since a market
		// type puts placeholder text in the price box.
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
		// The message lists account, code, name, price and count. Only QuanShangID 2800 and 2801
		// prefix the user name.
		sMsg += "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称：" + m_sStockName
				+ "\r\n委托价格：" + m_sPrice + "\r\n委托数量：" + m_sVolume + "\r\n\r\n";
		//检查价格有效性
		if (bCheckPrice)
		{
			try
			{
				String strNote = "";
				String ztPrice = PriceVol[1][1], dtPrice = PriceVol[1][3];
				// Limits are compared in thousandths, cut rather than rounded: limit-up "11.00" is
				// 11000 and a price of "11.01" is 11010, which adds the over-limit note. A limit
				// of "0", "--" or empty skips the check.
				if (!Pub.IsStringEmpty(ztPrice) && !Pub.IsStringEmpty(dtPrice) && !ztPrice.equals("0") && !dtPrice.equals("0") && !ztPrice.equals("--") && !dtPrice.equals("--"))
				{
					int nZTPrice = (int) (1000 * Pub.parseFloat(ztPrice));
					int nDTPrice = (int) (1000 * Pub.parseFloat(dtPrice));
					float fPrice = 0;
					try
					{
						fPrice = Pub.parseFloat(m_sPrice);
					}
					catch (Exception e)
					{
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

		// The order is copied before the dialog opens, so what gets sent is what the user
		// confirmed.
		setTradeEntrustStruct();
		// The dialog ID is the page type that matches the direction. Pages 4022 and 4023 have
		// directions 1 and 2, so they open dialogs 4001 and 4002, which DealDialogAction handles
		// the same way.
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
		// Copies the confirmed order. With the price-type row present, any type other than the
		// first sends price "1" together with the chosen type code; otherwise the price is sent
		// with type "0". With m_nGuiTaiType 2 in contract mode, the shown serial number goes along
		// as the contact ID. A failure leaves a fresh struct and logs the error.
		pEntrustStruct = new TztEntrustRzrqStruct();
		try
		{
			pEntrustStruct.setAccount(Rc.curRZRQAccount.account);
			pEntrustStruct.setStockCode(m_sStockCode);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setDirection(m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
			pEntrustStruct.setVolume(m_sVolume);
			if (m_ShiJiaWeiTuoLayout != null)
			{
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
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String formatMsg(String msg)
	{
		// Under the alternate quote style the question reuses the label of button 1 from the
		// dialog-button parameter, for example the buy verb in "1=买入\r\n0=取消"; otherwise a generic
		// question is appended.
		if (Rc.IsGjscStyleHq())
		{
			String hs = Pub.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(hs))
			{
				String act = record.GetStringByName(hs, "1");
				if (!Pub.IsStringEmpty(act))
					return String.format(msg + "是否%s该证券?", act);
			}
		}
		return msg + "是否同意发出该笔委托?";
	}

	public void setCurAccount(int nSel)// 根据股东账号设置委托方式
	{
		// Shows account nSel and reloads the maximum count and price-type table. The count is read
		// from row m_nSelectIndex1, which every caller in this class passes as nSel; with no
		// usable account the placeholder is shown and the count cleared.
		if (mAccountTextView != null)
		{
			if (m_aAccountList != null && m_aAccountList.length > nSel)
			{
				mAccountTextView.setText(m_aAccountList[nSel][0]);
				mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
				switch (pageInfo.m_nPageType)
				{
				// For QuanShangID 1500 and 1502 on pages 4002 and 4006 the count comes from the
				// chosen holdings row; every other case falls through to column 2 of the account
				// row.
				case 4002:
				case 4006:

					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502)
					{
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
			// Only the whole part of the count is kept: "1200.00" becomes "1200".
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
		// When the price box loses focus with a usable price, the lookup is repeated so the
		// maximum count matches the new price; the flag makes the answer update only the buy-count
		// cell. A disabled box, as for a market price type, never triggers this.
		super.onFocusChange(editText, hasFocus);
		if (editText == mPriceEditText)
		{
			m_sPrice = mPriceEditText.getText().toString();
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
		// Watches the code and count boxes. For the code box the mirror text follows every change,
		// and a text of letters and digits drives the lookup; the count box only mirrors into
		// m_sVolume.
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
		// Fills the lookup (428/429). Codes 1, 3 and 5 send Direction "B" and 2, 4 and 6 send "S",
		// each with the direction as CREDITTYPE. Code 7 uses m_nSelectIndex2 to pick "0s" with 8
		// or "0t" with 9, and page 4025 at direction 0 sends "0" or "0w". The protocol flag
		// decides between separate fields and one HsString block.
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
			switch (j.action)
			{			
			case 461:
				break;
			default:
				j.SetString("Price", m_sPrice);
				j.SetString("Direction", tempString);
				j.SetString("NeedCheck", needCheck);
				if (Rc.m_bProtocol2013)
				{
					j.SetString("CREDITTYPE", Direction + "");
					j.SetString("PRICETYPE", "0");
				}
				else
				{
					j.SetString("HsString", "\r\nCREDITTYPE=" + Direction + "\r\nPRICETYPE=0\r\n");
				}
				break;
			}
			
			// When IsDuliHqQuanShang is true, the request also carries the account and asks for
			// the account list, with the stored account type when known; otherwise it asks for the
			// account list with the market number when known.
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
		return null;
	}

	protected byte[] setSpecialEntrustStock(Req j) throws Exception// 特殊要求委托
	{
		// Fills the special entrust (477) from the current fields. DEBITSTR joins parts 2 to 5 of
		// the comma-separated PARAM_STOCKDETAIL_CONTENT1: "a,b,c,d,e,f" gives "c|d|e|f|". Parts 0
		// and 1 of the same parameter fill the contract and repayment boxes in
		// AddSpecifySelLCouponPaymentsView. If the split throws, six "0" parts are used.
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
			j.SetString("DEBITSTR", s[2] + "|" + s[3] + "|" + s[4] + "|" + s[5] + "|");
			if (Rc.m_bProtocol2013)
			{
				j.SetString("PRICETYPE", "0");
				j.SetString("CREDITTYPE", m_nDirection + "");
			}
			else
			{
				j.SetString("HsString", "\r\nPRICETYPE=0\r\nCREDITTYPE=" + m_nDirection + "\r\n");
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

		// Every field comes from the confirmed copy, not from the current views; the contact ID is
		// added only when the copy asks for it.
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
		// The copy is dropped after use, so building the request again sends nothing.
		pEntrustStruct = null;
		return null;
	}

	/**
	 * 填充担保品划转请求参数
	 * @param j
	 * @return
	 * @throws Exception
	 */
	public byte[] setTransfercollateralAction(Req j) throws Exception {
		// Page 1989 takes the plain account and m_aGPAccountList, other pages the credit account
		// and m_aAccountList. m_nSelectIndex2 0 sends Direction "1" and any other value "2".
		// m_nGuiTaiType 0 adds the fund account, the PWTACCOUNT row m_nSelectIndex3 and the lead
		// code, and type 2 adds PWTACCOUNT and CREDITTYPE m_nSelectIndex2 + 1.
		try {
			j.addFunction();
			if(1989==pageInfo.m_nPageType){
				j.SetString("Account", Rc.curAccount.account);
			}
			else{
				j.SetString("Account", Rc.curRZRQAccount.account);
			}
			
			
			j.SetString("StockCode", this.m_sStockCode);
			if(1989==pageInfo.m_nPageType){
				j.SetString("WTAccount",m_aGPAccountList[m_nSelectIndex1][0]);
				j.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
			}
			else{
				j.SetString("WTAccount",m_aAccountList[m_nSelectIndex1][0]);
				j.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
			}
			
			if (m_nSelectIndex2 == 0)
				j.SetString("Direction", "1");
			else
				j.SetString("Direction", "2");

			j.SetString("Volume", this.m_sVolume);
			
			if(Rc.cfg.m_nGuiTaiType==0)
			{
				j.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.account);
				j.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				j.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
				
			}
			else if(Rc.cfg.m_nGuiTaiType==2)
			{
				j.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				j.SetString("CREDITTYPE", ""+(m_nSelectIndex2+1));
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}

		return null;
	}

	protected boolean getQueryBuyMaxNum(Req j)throws Exception{
		// When IsDuliHqQuanShang is false the answer also carries name, code, price and quote
		// data; otherwise only the account rows are read through queryParse. Either way
		// setLableValue(true, ...) then sends the balance query.
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			String tempString=j.Ans.GetString("BankVolume");
			if(tempString!=null){
				m_sSumMoney = tempString;
			}
			else{
				m_sSumMoney = "";
			}
			tempString=j.Ans.GetString("BankLsh");
			if((tempString!=null)&&(m_sSumMoney==null||(m_sSumMoney.equals(""))))
			{
				m_sSumMoney = tempString;
			}
			else{
				m_sSumMoney = "";
			}
			tempString=j.Ans.GetString("Title");
			if(tempString!=null){
				m_sStockName=tempString;
			}
			else{
				m_sStockName = "";
			}
			tempString=j.Ans.GetString("StockCode");
			if(tempString!=null){
				m_sStockCode=tempString;
			}
			
			// ContactID seeds the price only for a new code, as in getQueryWeituoPrice33.
			tempString=j.Ans.GetString("ContactID");
			if(tempString!=null)
			{
				if (m_NowStockCode == null|| !m_sStockCode.equals(m_NowStockCode)) {
					m_sPrice=tempString;
				}
				m_NowStockCode = m_sStockCode;
			}
			else{
				m_NowStockCode = m_sStockCode;
			}
			
			// When IsDealNewPriceWithContactID holds the latest price comes only from the Price
			// field, and is empty when that field is missing.
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
				 tempString=j.Ans.GetString("Price");
				if(tempString!=null)
				{
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_sStockCode;
				}
				else
				{
					m_sStockCurPrice="";
					m_NowStockCode = m_sStockCode;
				}
				
			}
	        else
	        {
	        	m_sStockCurPrice=m_sPrice;
	        }
	        
			j.Ans.GetString("Volume");	//股票当前持仓数量
			j.Ans.GetString("Amount");	//可用数量
	        tempString =j.Ans.GetString("buysell");
	        // Three colour schemes share the same layout: the alternate quote style uses grey for
	        // volumes and grey for prices equal to the reference, QuanShangID 3300 uses the plain
	        // font colour for those, and the default uses the label colour for volume cells.
	        if (tempString != null) {
	        	// 其它用数据  
	        	m_SuccStockCode = m_sStockCode;
				m_sVol = tempString;
				String [] SelOrVol = Pub.StringToArray(m_sVol, '|');
				
				m_sStockCurCount = getVol(SelOrVol, 0); // 当前总量
				if (m_sStockCurCount == null) {
					m_sStockCurCount = "";
				}
		         
		  		m_sYesStockPrice = getVol(SelOrVol, 5); // 包括上次收盘价
		  		
			     PriceVol = 
					new String[][] { 
					{ "最新",  m_sStockCurPrice,
						"涨幅",  getVol(SelOrVol, 25),
						"现量",  getVol(SelOrVol, 24) },
			        { "涨停",  getVol(SelOrVol, 6),
			          "跌停",  getVol(SelOrVol, 7), 
			          "总量",  getVol(SelOrVol, 0) },
			          { "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
							getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
			          { "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
			        		getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
			          { "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
			        		getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
			          { "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
			        	    getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
			          { "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
							getVol(SelOrVol, 22), getVol(SelOrVol, 23)} 
			         };
			     int m = 0;
					try{
						int ys = Pub.parseInt(getValue(m_sYesStockPrice));
						if(Rc.IsGjscStyleHq())
						{
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.GrayColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 1), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 8), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.GrayColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 10), ys),  Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.GrayColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 12), ys), 
										Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.GrayColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys)
										== Pub.LableColor ? Pub.GrayColor
										: getColor(getVol(SelOrVol, 14), ys), 
										Pub.GrayColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.GrayColor} 
								};
						}
						else if(Rc.cfg.QuanShangID == 3300)
						{
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.fontColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 1), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 8), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.fontColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 10), ys),  Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.fontColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 12), ys), 
										Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.fontColor},
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys)
										== Pub.LableColor ? Pub.fontColor
										: getColor(getVol(SelOrVol, 14), ys), 
										Pub.fontColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.fontColor} 
								};
						}
						else{
							PriceVolColor= 
								new int[][] { 
								{ Pub.fontColor,  getColor(m_sStockCurPrice, ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 25), ys),
									Pub.fontColor, 
									Pub.LableColor },
								{ Pub.fontColor,  getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,  getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor, 
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
										 Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
										Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 16), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys),
										Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 18), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys),
										 Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 20), ys),
									Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys),
									 	Pub.LableColor,
									Pub.fontColor, getColor(getVol(SelOrVol, 22), ys),
									Pub.LableColor} 
								};
						}
					}
					catch(Exception e){
						for (m = 0; m < PriceVol.length; m++) {
							for (int n = 0; n < PriceVol[m].length; n++) {
								PriceVolColor[m][n] = Pub.fontColor;
							}
						}
					} 
					// QuanShangID 1600 and 1602 blank the current-volume label and cell when the
					// value is empty or "--".
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						if ((getVol(SelOrVol, 24).equals(""))
								|| (getVol(SelOrVol, 24).equals("--"))) {
							PriceVol[0][4] = "";
							PriceVol[0][5] = "";
						}
					}
	              } else { 
	            	 /* 显示有效的股票，没有行情数据*/
	                    m_sStockCurCount = "";
	                    m_sYesStockPrice = "0.00";
	                    InitHq();
	              }
	         // Optional levels 6 to 10. The leading "|" shifts the values so the first one is read
	         // at index 1, and each level takes four fields: level 6 uses 1 to 4 and level 10 uses
	         // 17 to 20. Without the field PriceVol6 is reset to blanks.
	         tempString=j.Ans.GetString("LEVEL2BIN");
	         if(!Pub.IsStringEmpty(tempString)){	        		 
	           	 String [] SelOrVol = Pub.StringToArray("|"+tempString, '|');	         
	           	PriceVol6 = new String[][] { 
	                     { "买六", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖六",
	                   			getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
	                     { "买七", getVol(SelOrVol, 5), getVol(SelOrVol, 6), "卖七",
	                   			getVol(SelOrVol, 7), getVol(SelOrVol, 8) },
	                     { "买八", getVol(SelOrVol, 9), getVol(SelOrVol, 10), "卖八",
	                   			getVol(SelOrVol, 11), getVol(SelOrVol, 12) },
	                     { "买九", getVol(SelOrVol, 13), getVol(SelOrVol, 14), "卖九",
	                   			getVol(SelOrVol, 15), getVol(SelOrVol, 16) },
	                     { "买十", getVol(SelOrVol, 17), getVol(SelOrVol, 18), "卖十",
	                   			getVol(SelOrVol, 19), getVol(SelOrVol, 20) } 
	                   };
	           	 int m = 0;
	         	try{
	         		int ys = Pub.parseInt(getValue(m_sYesStockPrice));
	         		if(Rc.IsGjscStyleHq())
				   	{
				   		PriceVolColor6= 
				   			new int[][] { 
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),  Pub.GrayColor,
				   				Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
								Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 5), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 7), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 11), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 15), ys),  Pub.GrayColor},
				   			{ Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),  Pub.GrayColor,
				   				Pub.fontColor,
				   			getColor(getVol(SelOrVol, 19), ys),  Pub.GrayColor}  
				   			};
				   	}
				   	else
				   	{
				   		PriceVolColor6= 
							new int[][] { 
							{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys)
									,  Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
								Pub.LableColor },
							{ Pub.fontColor,  getColor(getVol(SelOrVol, 5), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
								Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 11), ys),
								Pub.LableColor},
							{ Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 15), ys),
								Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),
									 Pub.LableColor,
								Pub.fontColor, getColor(getVol(SelOrVol, 19), ys),
								Pub.LableColor }
							};
				    }
				}
				catch(Exception e){
					if (PriceVolColor6 == null)
						PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
					for (m = 0; m < PriceVol6.length; m++) {
						for (int n = 0; n < PriceVol6[m].length; n++) {
							PriceVolColor6[m][n] = Pub.fontColor;
						}
					}
				} 
	           	}
	         else{
	    		InitHq6();
	    	}
	    }
		// The account rows are parsed last, and the balance query follows.
		boolean bol = queryParse(j);
		setLableValue(true, false);
		return bol;
	}

	// 默认无行情显示;
	protected void InitHq() {
		// Blank panel in the 7×6 shape PriceVol always has, with plain colours, so views can be
		// filled without null checks; QuanShangID 1600 and 1602 also blank the current-volume
		// label.
		PriceVol = 
			new String[][] { 
			{ "最新",  "",
				"涨幅",  "",
				"现量",  "" },
		     { "涨停",  "",
		         "跌停",  "", 
		          "总量",  "" },
		     { "买一", "", "", "卖一",
						"", "" },
		     { "买二", "", "", "卖二",
		       "", "" },
		     { "买三", "", "", "卖三",
		       "", "" },
		     { "买四", "", "", "卖四",
		       "", ""},
		     { "买五", "", "", "卖五",
						"", "" } 
		     };
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for (int m = 0; m < PriceVol.length; m++) {
			for (int n = 0; n < PriceVol[m].length; n++) {
				PriceVolColor[m][n] = Pub.fontColor;
			}
		}
		if(Rc.cfg.QuanShangID==1600
				||Rc.cfg.QuanShangID==1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = ""; 
		}
		}

	protected void InitHq6() {
		// Blank 5×6 grid for the extra levels, with plain colours.
		PriceVol6 = new String[][] { 
                { "买一", "", "", "卖一",
						"", ""  },
                { "买二", "", "", "卖二",
						"", "" },
                { "买三", "", "", "卖三",
						"", "" },
                { "买四", "", "", "卖四",
						"", "" },
                { "买五", "", "", "卖五",
						"", "" }
         };
		PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
		for (int m = 0; m < PriceVol6.length; m++) {
			for (int n = 0; n < PriceVol6[m].length; n++) {
				PriceVolColor6[m][n] = Pub.fontColor;
			}
		}
	}

	/**
	 * 取数组中元素
	 * */
	protected String getVol(String[] aSelOrVol,int nIndex)
	{
		// Returns "" for an index past the end, so a short quote string leaves cells empty instead
		// of failing.
		if(nIndex<aSelOrVol.length&&aSelOrVol!=null){
		return aSelOrVol[nIndex];
		}
		else{
			return "";
		}
		 
	}

	/**
	 * 查询结果的处理
	 * 
	 * @param j
	 *            查询结果
	 * @return
	 * @throws Exception
	 */
	public boolean queryParse(Req j) throws Exception {
		// MaxCount 0 or less clears the maximum count. Lines are counted by carriage returns and,
		// when there is more than one, the first line is dropped as header. The account list is
		// kept for every m_nGuiTaiType, but the maximum count is set here only for types 0 and 1.
		int num = j.Ans.GetInt("MaxCount");
		if (num <= 0) {
			n_sMaxCount = "";
			return true;
		} else {
			String tempString = j.Ans.GetString("Grid");
			if(tempString!=null)
			{
				int row = Req.CharCount(tempString, 13);
				m_aAccountList = Req.parseDealInfo(tempString,row);
				
				if (row > 1) {
					String[][] tempArray = new String[m_aAccountList.length - 1][m_aAccountList[0].length];
					System.arraycopy(m_aAccountList, 1, tempArray, 0,
							m_aAccountList.length - 1);
					m_aAccountList = tempArray;

				}
				if ((Rc.cfg.m_nGuiTaiType == 0)
						|| Rc.cfg.m_nGuiTaiType == 1) {
					switch (pageInfo.m_nPageType) {
					case 4002:
					case 4006:
						// For QuanShangID 1500 and 1502 on sell pages the count comes from
						// holdings instead: a background 403 is sent with the current code in
						// m_tmpStockCode, so a single matching row is taken without a dialog.
						if (Rc.cfg.QuanShangID == 1500
								|| Rc.cfg.QuanShangID == 1502) {
							
							m_tmpStockCode = m_sStockCode;
							this.m_nSelectIndex4 = 0;

							n_sMaxCount="";
							Req req = new Req(403, 1, this, 1);
							req.IsRetry = false;
							req.IsBg = true;
							req.sendData();
							return true;
						}
					}
				
					// Column 2 of the chosen account is the maximum count; rows with a single
					// column make the list null.
					if (m_nSelectIndex1 < m_aAccountList.length) { 
						if(m_aAccountList!=null&&m_aAccountList.length>0&&m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
							n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
						}
						else{
							m_aAccountList=null;
						}
					}
				}

			}
		}

		return true;
	}

	protected boolean getEntrustStock(Req j) throws Exception {
		    // Clears the order state with the answer's error number and shows the server message
		    // in dialog 937.
		    ClearTradeData(2, j.errorNo, j.action);
		    startDialog(937,"",j.errorMsg,1);
			return true;	
	}

	protected boolean getQuerySurplusSecuritie(Req j) throws Exception{
		// Reads the bank fields the way getQueryBuyMaxNum does and finishes through queryParse,
		// which fills the account rows and the maximum count.
		String tempString=j.Ans.GetString("BankVolume");
		if(tempString!=null){
			m_sSumMoney = tempString;
		}
		else{
			m_sSumMoney = "";
		}
		tempString=j.Ans.GetString("BankLsh");
		if((tempString!=null)&&(m_sSumMoney==null||(m_sSumMoney.equals(""))))
		{
			m_sSumMoney = tempString;
		}
		else{
			m_sSumMoney = "";
		}
		tempString=j.Ans.GetString("");
		if(tempString!=null){
			m_sStockName=tempString;
		}
		else{
			m_sStockName = "";
			m_sPrice="";
		}
        j.Ans.GetString("");
		tempString=j.Ans.GetString("");
		m_sMaxCanBackValue=tempString;
		return queryParse(j); 
	}

	protected  String getValue(String strIn)
	{
		// Removes the first decimal point: "10.50" gives "1050". Text without a point, or null,
		// makes substring throw, and the method then returns null.
		String strValue = null;
		try
		{
			strValue = strIn.substring(0, strIn.indexOf('.')) + strIn.substring(strIn.indexOf('.')+1);			
		}
		catch(Exception e)
		{
		}
		
		return strValue;
	}

	protected  int getColor(String strvalue, int yesprice) {
		// Compares the price as an integer with the reference: above gives the up colour, below
		// the down colour, equal the font colour; a failed parse gives the font colour.
		int value= 0;
		try
		{
			value = Pub.parseInt(getValue(strvalue));
		}
		catch(Exception e)
		{
			return Pub.fontColor;
		}			
		if (value > yesprice)
			return Pub.UpPriceColor;
		else if (value < yesprice)
			return Pub.DownPriceColor;		
		else
			return Pub.fontColor;
	}

	@Override
	public void SetReqErrorMsg(String ErrMsg,int nModel,Req mreq)
	{
		// -206010 means several stocks matched, and the list is kept for a pick. Other negative
		// errors clear the order state; for exit-type errors and failed lookups (428, 429) they
		// also drop the count-only flag and stop the refresh before the message opens.
		// Non-negative errors go to showErrorMessage.
		if (m_bHaveSending)
		{
			sendData(false,true, 100);
		}
		if (!Pub.IsStringEmpty(ErrMsg))
		{
			if(mreq.errorNo == -206010) //查询到多只股票，供选择
			m_aStockList=record.getSelectStock(m_pLayoutBase,mreq);
			else if (mreq.errorNo < 0)
			{
				ClearTradeData(2, mreq.errorNo, mreq.action);
				if (mreq.IsExitTradeErrorNo() || mreq.action == 428 || mreq.action == 429)
				{
					if (m_bIsPriceToChangeCount)
					{
						m_bIsPriceToChangeCount = false;
					}
					CancelRefreshStock();
				}
				startDialog(938, "", ErrMsg, 3);
			}
			else
				showErrorMessage(ErrMsg,nModel);
		}
	}

	@Override
	public void SetReqStockCode()
	{
		// Takes the code from the page parameter (read differently in the specific repayment mode)
		// and clears price and count so the lookup reseeds them. Filling the box can start a
		// lookup through the text watcher, and with a code present focus moves to the count box.
		m_sPrice = "";
		n_sMaxCount = "";
		
		if(bHavadSpecifySelLCouponPayments()){
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		}else{
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		}
		if(mStockCodeEditText!=null)
			mStockCodeEditText.setText(m_sStockCode);
		if (!Pub.IsStringEmpty(m_sStockCode))
			setStockTextChange();
	}

	protected void setLableValue(boolean bReq,boolean isInit)
	{
		// Two modes. bReq true only builds the balance query for the direction and sends it in the
		// background unless the refresh flag is set. bReq false sets the money-row labels by
		// direction and QuanShangID and writes the values; isInit also empties them first.
		// Directions 1 and 2 query 402, 3 and 4 query 406, 5 and 6 depend on the settings below.
		if(isInit){//初始化时清空标签和值
			m_sStrMoneyText="";
			m_sStrMoneyTextValue="";
			m_sStrMoneyBuyText="";
			m_sStrMoneyBuyTextValue="";
		}
		if (!(bReq))
			if(!bMoneyAndBuyGone())
				mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
		Req req = null;
		boolean bInvisitable = false;
		boolean bZhaiQuan = false;
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101) 
		{
			bZhaiQuan = true;
		}
		switch (m_nDirection) 
		{
			case 1: 
			{
				if (bReq)
					req = new Req(402, 1, this, 1);
				else
				{
					m_sStrMoneyText = "资金";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101)
						m_sStrMoneyText = "保证金";
						// This if does not depend on the one above it; the else-if that follows
						// pairs with it, so QuanShangID 3300 also gets its label.
						if (Rc.cfg.QuanShangID == 2000
								|| Rc.cfg.QuanShangID == 3800)
							m_sStrMoneyBuyText = "可买";	
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 2: 
			{
				if (bReq)
					req = new Req(402, 1, this, 1);
				else 
				{
					m_sStrMoneyText = "资金";
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
					else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			case 3: 
			{
				if (bReq)
					req = new Req(406, 1, this, 1);
				else {
					if (bZhaiQuan)
						m_sStrMoneyText = "负债";
					else
						m_sStrMoneyText = "金额";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101
							|| Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyText = "保证金";
					// With m_nGuiTaiType 2, directions 3 and 4 hide the money label and value;
					// QuanShangID 3800 still changes the count label.
					if (Rc.cfg.m_nGuiTaiType == 2) 
					{
						bInvisitable = true;
						if(Rc.cfg.QuanShangID == 3800){
							m_sStrMoneyBuyText = "可买";
						}
							
					}
					else if(Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 4: 
			{
				if (bReq)
					req = new Req(406, 1, this, 1);
				else 
				{
					if (bZhaiQuan)
						m_sStrMoneyText = "负债";
					else{
						if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602){
							m_sStrMoneyText = "专户";
						}else{
							m_sStrMoneyText = "金额";
						}
					}
					
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101)
						m_sStrMoneyText = "保证金";
					if (Rc.cfg.m_nGuiTaiType == 2) 
					{
						bInvisitable = true;
					}
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
					else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else 
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			case 5: 
			{
				// In serial-number mode the amount of the chosen row goes into the money cell; the
				// view is set on the UI thread because this can run from answer handling.
				if (m_bShowLiuShuiHao)
				{
					try
					{
						if(pageInfo.m_pDwRect != null)
						{
							m_sStrMoneyTextValue = (pageInfo.m_pDwRect != null) ? pageInfo.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex]
								: "0";
							
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run()
								{
									mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
				// Direction 5 sends 408 for m_nGuiTaiType 1 or under record's alternate trade
				// style, 406 for the QuanShangID values in bZhaiQuan, and no query otherwise. In
				// serial-number mode, or when bReq is false, it sets the labels instead.
				if(bReq  && !m_bShowLiuShuiHao){
					if (Rc.cfg.m_nGuiTaiType == 1) 
						req = new Req(408, 1, this, 1);
					else if (bZhaiQuan)
						req = new Req(406, 1, this, 1);
					if(record.IsHuaTaiStyleTrade()){
						req = new Req(408, 1, this, 1);
					}
				}
				else 
				{
					if (Rc.cfg.m_nGuiTaiType == 1)
						m_sStrMoneyText = "合约";
					else if (bZhaiQuan || m_bShowLiuShuiHao)
						m_sStrMoneyText = "负债";
					else if(Rc.cfg.QuanShangID == 3300) 
						m_sStrMoneyText = "负债";
					else
						m_sStrMoneyText = "合约";
					if (Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyText = "需还";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2000
							|| Rc.cfg.QuanShangID == 3800
							|| Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 6: {
				// Direction 6 sends 408 for QuanShangID 3300 and 406 for the others; 3800 sends
				// nothing and sets the labels instead.
				if (bReq
						&& Rc.cfg.QuanShangID != 3800) {
					if(Rc.cfg.QuanShangID == 3300)
						req = new Req(408, 1, this, 1);
					else
						req = new Req(406, 1, this, 1);
				}
				else 
				{
					m_sStrMoneyText = "负债";
					if (Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyText = "需还";
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
						else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
						else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			default:
			{
				if (!bReq) 
				{
					mMoneyAndBuyLayout.setVisibility(View.GONE);
				}
			}
		}
		if (!bReq)
		{
			if (!bInvisitable) 
			{
				if(mMoneyTextView!=null)
					mMoneyTextView.setText(m_sStrMoneyText);
				if(mMoneyTextValue!=null)
				{
					// An empty value with a code present shows "0", so a stock with no balance
					// does not look unloaded.
					mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)
							? "0" : m_sStrMoneyTextValue);
				}

			} 
			else 
			{
				if(mMoneyTextView!=null)
					mMoneyTextView.setVisibility(View.INVISIBLE);
				if(mMoneyTextValue!=null)
					mMoneyTextValue.setVisibility(View.INVISIBLE);
			}
			if(mMoneyBuyTextView!=null)
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			if(mMoneyBuyTextValue!=null)
			{
				// The listener is set again on each pass; tapping the buy-count cell copies the
				// maximum count into the count box.
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
					SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
			
						
		} 
		else if (req != null) 
		{
			if(!m_isCreateReqJyRefresh)
			{
				req.IsBg=true;
				req.sendData();
			}
		}
	}

	/***************************************************************
	* 功能说明: 返回上一级页面
	***************************************************************/
	@Override
	public void BackPage() 
	{
		// Periodic refresh stops before the page goes back, so no refresh answers arrive for a
		// page that is gone.
		CancelRefreshStock();
		super.BackPage();
	}

		//融资融券、交易公用--添加股票代码
		public void	AddStockCodeLayout()
		{
			// Builds the code row: label, a numeric box limited to six characters with the lookup
			// watcher, the name view, and the picker icon set by page type. The QuanShangID check
			// assigns the same label text as the default.
			String sCodeLable="证券代码";
			mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellheadernoline"),
					1);
			mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(), 0,
					mStockCodeLayout.getPaddingRight(), 0);

			mStockCodeLayout.setId(mStockCodeLayout.hashCode());

			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1502
					|| Rc.cfg.QuanShangID == 1501) {
				sCodeLable = "证券代码";
			}
			TextView lableTextView = newTextView(sCodeLable,
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = _nLableAndViewSpanWidth;
			lableTextView.setLayoutParams(lableRightParams);
			mStockCodeLayout.addView(lableTextView);

			mStockCodeEditText = newEditText(sCodeLable,
					nStockCodeEditViewWith, ViewGroup.LayoutParams.WRAP_CONTENT);
			mStockCodeEditText.setId(mStockCodeEditText.hashCode());
			mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 输入类型：数字
			mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });// 最多输入字符串长度六
			if(Rc.cfg.QuanShangID == 2103){
				mStockCodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			}
			SetTextChanged(mStockCodeEditText);
			mStockCodeEditText.setCheckFastDoubleClick(true);
			mStockCodeLayout.addView(mStockCodeEditText);
			mStockNameTextView = new TextView(getContext());
			mStockNameTextView.setId(mStockNameTextView.hashCode());
			mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
					nStockCodeEditViewWith, ViewGroup.LayoutParams.WRAP_CONTENT));
			mStockNameTextView.setTextSize(record.m_nHqFont);
			mStockCodeLayout.addView(mStockNameTextView);
			AddStockCodeSelImage("tzt_edittext_dlgbg");
			
			if (record.IsHuaTaiStyleTrade()) {
				lableTextView.setTextSize(record.m_nMainFont + 2);
				mStockNameTextView.setPadding(record.Dip2Pix(5),
						mStockNameTextView.getPaddingTop(),
						mStockNameTextView.getPaddingRight(),
						mStockNameTextView.getPaddingBottom());
			}
		}

		/*******************************************************
		* 功能说明： 手机版时为证券代码编辑框添加右侧选择图标
		*******************************************************/
		public void AddStockCodeSelImage(String SelImageName) 
		{
			// Pages 4002, 4005 and 4006 on phones get an icon that opens the holdings or contract
			// picker (OnClickRightImage1), except QuanShangID 1100 on page 4005; it works in
			// automatic mode or on page 4006. Pages 4003 and 4004 on phones get the list picker
			// (OnClickRightImage2) in automatic mode.
			switch (pageInfo.m_nPageType) 
			{
				case 4002:
				case 4005:
				case 4006:
				{
					if (Rc.cfg.IsPhone
							&& (Rc.cfg.QuanShangID != 1100 || pageInfo.m_nPageType != 4005))
					{
						mStockCodeEditText
								.SetAddRightImg(
										getResources().getDrawable(
												Pub.getDrawabelID(Rc.m_pActivity,
														SelImageName)), true);
						mStockCodeEditText
								.setOnCompoundImageClickListener(new OnCompoundImageClickListener() 
										{
					
											@Override
											public void OnClickLeftImage() {
											}
					
											@Override
											public void OnClickRightImage() {
												if (!mStockCodeEditText.isFastDoubleClick()
														&& (m_nSelectIndex6 == 0 || pageInfo.m_nPageType == 4006)) {
													OnClickRightImage1();
												}
											}
										});
					}
					break;
				}
				case 4003:
				case 4004: 
				{
					if (Rc.cfg.IsPhone) 
					{
						mStockCodeEditText
								.SetAddRightImg(
										getResources().getDrawable(
												Pub.getDrawabelID(Rc.m_pActivity,
														SelImageName)), true);
						mStockCodeEditText
								.setOnCompoundImageClickListener(new OnCompoundImageClickListener() 
										{
					
											@Override
											public void OnClickLeftImage() 
											{
											}
					
											@Override
											public void OnClickRightImage() 
											{
												if (!mStockCodeEditText.isFastDoubleClick() && m_nSelectIndex6 == 0) 
												{
													OnClickRightImage2();
												}
											}
										});
					}
					break;
				}
				default:
					break;
			}
		}

		/*******************************************************
		 * 功能说明: 点击证券代码框右侧图片
		 ******************************************************/
		public void OnClickRightImage1() 
		{
			// The old list is dropped and the refresh flag raised, so the answer only opens the
			// picker and does not rewrite the form. Page 4005 uses 418 in serial-number mode or
			// the marked 408 list otherwise; other pages clear m_tmpStockCode, so ShowDialog
			// always lists rows instead of taking one.
			pageInfo.m_pDwRect = null;

			m_isCreateReqJyRefresh=true;
			
			int nAction = 403;
			int nType = 1;
			switch (pageInfo.m_nPageType) {
				case 4005: // 撤销合约
				{
					if(m_bShowLiuShuiHao)
					{
						nAction = 418;
						break;
					}
					nAction = 408;
					Req req = new Req(nAction, 1, this, nType);
					req.m_PrivateData = "CanDiaLog408";
					req.IsRetry = false;
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
					return;
				}
				default:
					m_tmpStockCode = "";
					break;
			}
			gotoAction(nAction, nType);
		}

		/*******************************************************
		 * 功能说明: 点击证券列表右侧图片
		 ******************************************************/
		public void OnClickRightImage2() 
		{
			// Page 4003 asks for 415, page 4004 for 7114 with m_nGuiTaiType 2 and 416 otherwise,
			// and any other page 416.
			int nAction = 416;
			int nType = 1;
			if (pageInfo.m_nPageType == 4003) 
			{
				nAction = 415;
			} 
			else if (pageInfo.m_nPageType == 4004) 
			{
				if (Rc.cfg.m_nGuiTaiType == 2) 
				{
					nAction = 7114;
				}
				else
				{
					nAction = 416;
				}
			}
			
			gotoAction(nAction, nType);
		}

		@Override
		public void SetReqDwRect(String[][] value, int selectIndex,int kyIndex)
		{
			// The clear must come first, because ClearTradeData would wipe the rows; the given
			// list, row and available-amount column are then installed.
			ClearTradeData(2, -1, 0);
			pageInfo.m_pDwRect = value;
			m_nSelectIndex4=selectIndex;
			m_nKYindex=kyIndex;
		}

		public void setStockTextChange() {
			// Moves focus to the count box and restores the six-character limit on the code box.
			mCountEditText.setFocusable(true);
			mCountEditText.setFocusableInTouchMode(true);
			mCountEditText.requestFocus();
			mStockCodeEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							6) });// 最多输入字符串长度为6
		}

		//添加账号布局
		public void AddStockAccountLayout()
		{
			// Account row: a 45 dp picker view opens dialog 936, and a hidden arrow image cycles
			// through accounts; both route through pClkListener by their hashCode ids.
			mAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenternoline"),
					LinearLayout.HORIZONTAL);
			mAccountLayout.setId(mAccountLayout.hashCode());
			mAccountLayout.setPadding(mAccountLayout.getPaddingLeft(), 0,
					mAccountLayout.getPaddingRight(), 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
			mAccountLayout.setLayoutParams(layoutParams);
			
			TextView lableTextView = newTextView("股东账号",
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = _nLableAndViewSpanWidth;
			lableTextView.setLayoutParams(lableRightParams);
			mAccountLayout.addView(lableTextView);
			
			LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
			
			mAccountTextView = newTextView("点击选择账号",
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			mAccountTextView.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);
			mAccountTextView.setPadding(0, 0, 0, m_nBorderPadding); 
			mAccountTextView.setOnClickListener(pClkListener);
			mAccountTextView.setId(mAccountTextView.hashCode());
			mAccountTextView.setText("点击选择账号");
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			mAccountTextView.setLayoutParams(editViewLayoutParams);
			mAccountAddImgView = new ImageView(getContext());
			mAccountAddImgView.setId(mAccountAddImgView.hashCode());
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
			mAccountAddImgView.setLayoutParams(lParams);
			if (record.IsHuaTaiStyleTrade()) 
			{
				mAccountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
			}
			else
			{
				mAccountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
			}
			mAccountAddImgView.setOnClickListener(pClkListener);
			mAccountAddImgView.setVisibility(View.GONE);
			mAccountLayout.addView(mAccountTextView);
			mAccountLayout.addView(mAccountAddImgView);
			
			if (record.IsHuaTaiStyleTrade())
			{
				lableTextView.setTextSize(record.m_nMainFont + 2);
			}
		}

	protected void AddShiJiaWeiTuoView() {
		// Price-type row. The two price-type tables are loaded from the map here, and the picker
		// text starts as a placeholder until setShiJiaWeiTuo picks a table for the account.
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		m_ShiJiaWeiTuoLayout.setPadding(
				m_ShiJiaWeiTuoLayout.getPaddingLeft(), 0,
				m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);
		TextView vWTTypeLable = newTextView("委托方式", Color.WHITE,
				record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		vWTTypeLable.setLayoutParams(lableRightParams);

		m_aShangHaiArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypehz", 4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypesz", 4));
		m_lWeiTuoFangShiLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		m_sWeiTuoFangShiTextView = newTextView("委托方式", Color.WHITE,
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
		m_sWeiTuoFangShiTextView
				.setBackgroundDrawable(Pub.SpinnerDefBg4);
		m_sWeiTuoFangShiTextView.setHint(" 委托方式");
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
		LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
		la.weight = 1.0f;
		// These parameters replace the width given at creation, so the picker fills the rest of
		// the row.
		m_sWeiTuoFangShiTextView.setLayoutParams(la);
		m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		m_ShiJiaWeiTuoLayout.addView(vWTTypeLable);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		if (record.IsHuaTaiStyleTrade()) {
			vWTTypeLable.setTextSize(record.m_nMainFont + 2);
		}
	}

	public void setShiJiaWeiTuo(String accountType) {
		// The table follows the account type's prefix: "SH" and "SZ" pick the loaded tables, and
		// anything else a single limit row with code "0". A code other than "0" locks the price
		// box with placeholder text, and "0" unlocks it, restoring m_sPrice only when the change
		// came from the price-type picker.
		if (accountType.startsWith("SH")) {
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (accountType.startsWith("SZ")) {
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		}
		if (m_sWeiTuoFangShiTextView == null || m_aUseShiJiaArray == null
				|| m_aUseShiJiaArray.length <= 0
				|| m_nSelectIndex7 >= m_aUseShiJiaArray.length) {
			return;
		}
		m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
		m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];
		if (!m_sPriceType.equals("0")) {
			mPriceEditText.setText("市价委托");
			mPriceEditText.setClickable(false);
			mPriceEditText.setEnabled(false);
			mPriceEditText.setFocusable(false);
		} else {
			if (m_bWeiTuoFangShiBool) {
				mPriceEditText.setText(m_sPrice);
			}
			mPriceEditText.setClickable(true);
			mPriceEditText.setEnabled(true);
			mPriceEditText.setFocusable(true);
		}
	}

	@Override
	public int getAddAndSubSize() {
		// Step buttons are 50 dp squares; the value is also read while the fields are initialised,
		// for the edit-box width.
		return record.Dip2Pix(50);
	}

	public void AddPriceView() {
		// Price row in the order label, minus, box, plus. The box width leaves room for one step
		// button plus padding while the images show, and SetFocusChanged routes the box's focus
		// changes to onFocusChange.
		mPriceLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0,
				mPriceLayout.getPaddingRight(), 0);
		mPriceLayout.setId(mPriceLayout.hashCode());

		mPriceTextView = newTextView("委托价格", Color.WHITE, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mPriceTextView.setLayoutParams(lableRightParams);
		mPriceTextView.setId(mPriceTextView.hashCode());

		mPriceDelImgView = new ImageView(getContext());
		mPriceDelImgView.setId(mPriceDelImgView.hashCode());

		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if (record.IsHuaTaiStyleTrade()) {
			lParams2.setMargins(0, 0, 0, 0);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams2.setMargins(0, 0, -3, 0);
		} else {
			lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		}

		mPriceDelImgView.setLayoutParams(lParams2);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown_cft"));
		} else {
			mPriceDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		mPriceDelImgView.setOnClickListener(pClkListener);

		mPriceEditText = newEditText(
				"委托价格",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mPriceEditText.setId(mPriceEditText.hashCode());
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		if (Rc.cfg.QuanShangID == 2103) {
			LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			priceEditLayoutParams.weight = 1.0f;
			mPriceEditText.setLayoutParams(priceEditLayoutParams);
			mPriceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		SetFocusChanged(mPriceEditText);

		mPriceAddImgView = new ImageView(getContext());
		mPriceAddImgView.setId(mPriceAddImgView.hashCode());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		
		if (record.IsHuaTaiStyleTrade()) {
			lParams.setMargins(0, 0, 0, 0);

			LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams) mPriceEditText.getLayoutParams();
			priceEditLayoutParams.weight = 1.0f;
			mPriceEditText.setLayoutParams(priceEditLayoutParams);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams.setMargins(-5, 0, -3, 0);
		} else {
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mPriceAddImgView.setLayoutParams(lParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup_cft"));
		} else {
			mPriceAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mPriceAddImgView.setOnClickListener(pClkListener);

		mPriceLayout.addView(mPriceTextView);
		mPriceLayout.addView(mPriceDelImgView);
		mPriceLayout.addView(mPriceEditText);
		mPriceLayout.addView(mPriceAddImgView);

	}

	public boolean bHavadSpecifySelLCouponPayments() {
		// The specific repayment mode: QuanShangID 2100 or 2101, page 4006, and a non-empty
		// PARAM_INFOSTRING1. It adds the contract rows, makes the confirmed order go out as 477,
		// and changes how SetReqStockCode reads the code.
		return ((Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101)
				&& pageInfo.m_nPageType == 4006 && !Pub.GetParam(
				"PARAM_INFOSTRING1", false).equals(""));
	}

	public void AddSpecifySelLCouponPaymentsView() {
		if (!bHavadSpecifySelLCouponPayments()) {
			return;
		}

		String strContent = Pub
				.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
		// Part 0 of the parameter fills the contract number and part 1 the repayment count, and
		// only when there are at least two parts.
		String[] data = strContent.split(",");

		// 合约编号
		mContractNumberLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(),
				0, mContractNumberLayout.getPaddingRight(), 0);
		mContractNumberLayout.setId(mContractNumberLayout.hashCode());
		mContractNumberTextview = newTextView("合约编号", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mContractNumberTextview.setLayoutParams(lableRightParams);
		mContractNumberTextview.setId(mContractNumberTextview.hashCode());
		mContractNumbeEditText = newEditText(
				"合约编号",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
		mContractNumbeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mContractNumbeEditText.setText((data != null && data.length >= 2) ? data[0]: "");

		// 需还款数量
		mNeedToRepaymentAmountLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mNeedToRepaymentAmountLayout.setPadding(
				mNeedToRepaymentAmountLayout.getPaddingLeft(), 0,
				mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
		mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout
				.hashCode());
		mNeedToRepaymentAmountTextview = newTextView("需还款数量", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		mNeedToRepaymentAmountTextview.setLayoutParams(lableRightParams);
		mNeedToRepaymentAmountTextview
				.setId(mNeedToRepaymentAmountTextview.hashCode());
		mNeedToRepaymentAmountEditview = newEditText(
				"需还款数量",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mNeedToRepaymentAmountEditview
				.setId(mNeedToRepaymentAmountEditview.hashCode());
		mNeedToRepaymentAmountEditview.setInputType(InputType.TYPE_CLASS_NUMBER);
		mNeedToRepaymentAmountEditview.setText((data != null && data.length >= 2) ? data[1] : "");
		mContractNumberLayout.addView(mContractNumberTextview);
		mContractNumberLayout.addView(mContractNumbeEditText);
		mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
		mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
	}

	public void AddCountView() {
		// Count row in the order label, minus, box, plus, and a tappable available-count cell that
		// copies the maximum count into the box.
		mCountLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0,
				mCountLayout.getPaddingRight(), 0);
		mCountLayout.setId(mCountLayout.hashCode());

		mCountTextView = newTextView("委托数量", Color.WHITE, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);

		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mCountTextView.setLayoutParams(lableRightParams);
		mCountTextView.setId(mCountTextView.hashCode());

		mCountDelImgView = new ImageView(getContext());
		mCountDelImgView.setId(mCountDelImgView.hashCode());

		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		if (record.IsHuaTaiStyleTrade()) {
			lParams2.setMargins(0, 0, 0, 0);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams2.setMargins(0, 0, -3, 0);
		}

		mCountDelImgView.setLayoutParams(lParams2);
		if (Rc.cfg.QuanShangID == 1600) {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown_cft"));
		} else {
			mCountDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		mCountDelImgView.setOnClickListener(pClkListener);

		mCountEditText = newEditText(
				"委托数量",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		if (Rc.cfg.QuanShangID == 2103) {
			LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			priceEditLayoutParams.weight = 1.0f;
			mCountEditText.setLayoutParams(priceEditLayoutParams);
			mCountEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		mCountAddImgView = new ImageView(getContext());
		mCountAddImgView.setId(mCountAddImgView.hashCode());
		SetTextChanged(mCountEditText);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if (record.IsHuaTaiStyleTrade()) {
			lParams.setMargins(0, 0, 0, 0);
			// 设置edittext宽度
			LinearLayout.LayoutParams countEditLayoutParams = (LinearLayout.LayoutParams) mCountEditText.getLayoutParams();
			countEditLayoutParams.weight = 1.0f;
			mCountEditText.setLayoutParams(countEditLayoutParams);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams.setMargins(-5, 0, -3, 0);
		} else {
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mCountAddImgView.setLayoutParams(lParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup_cft"));
		} else {
			mCountAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mCountAddImgView.setOnClickListener(pClkListener);

		mCountCanTextView = new TextView(getContext());
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mCountCanTextView.setTextSize(record.m_nHqFont);
		SetVolumeByTextViewClick(mCountCanTextView);

		mCountLayout.addView(mCountTextView);
		mCountLayout.addView(mCountDelImgView);
		mCountLayout.addView(mCountEditText);
		mCountLayout.addView(mCountAddImgView);
		mCountLayout.addView(mCountCanTextView);
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			mCountCanTextView.setVisibility(View.GONE);
	}

	public void AddLiuShuiHaoTextView() {
		// 流水号
		mLiuShuiHaoLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0,
				mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());

		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

		mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont,
				nStockCodeEditViewWith, 0);
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(
				nStockCodeEditViewWith, record.Dip2Pix(45)));
		mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
		mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
		mLiuShuiHaoValue.setTextColor(Pub.BgColor);
		mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");

		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
	}

	public void AddHuanKuanFangShiSpinner()
	{
		// The label word depends on the page, and the spinner has two entries: position 0 for
		// repaying in the system's automatic order and position 1 for a chosen contract.
		String lable = "";
		switch(pageInfo.m_nPageType)
		{
        case 4006:
        case 4024:
        	lable = "还款";
        	break;
        case 4005:
        case 4025:
        	lable = "还券";
        	break;
        default:
        	break;
		}
		mHuanKuanFangShiLayout = newMultyLinearLayout(Rc.cfg.IsPhone?Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"):Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
	    mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
	    mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
		mHuanKuanFangShiLable =  newTextView(lable+"方式", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
	    mHuanKuanFangShiSpinner = newSpinner("选择"+lable+"方式");
	    mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
	    mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
	    ArrayList<String> lsCurrency = new ArrayList<String>();
		lsCurrency.add("系统自动顺序"+lable);
		lsCurrency.add("指定合约"+lable);
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), lsCurrency);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHuanKuanFangShiSpinner.setAdapter(dateAdapter);
		mHuanKuanFangShiSpinner.setSelection(0);
		mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
	    
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);
	}

	public void AddLiuShuiHaoSpinnerView()
	{
		// Spinner-style serial-number row tagged "LiuShuiHaoSpinner"; a tap goes through
		// pClkListener to the dialog-950 picker or to a 418/445 query.
		mLiuShuiHaoLayout = newMultyLinearLayout(Rc.cfg.IsPhone?Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"):Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		mLiuShuiHaoValue = newTextView("点击选择流水号", -1, record.m_nMainFont, -1, 0);
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);// 设置背景图
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0, 0, m_nBorderPadding);
		mLiuShuiHaoValue.setOnClickListener(pClkListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");
		mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(-1, record.Dip2Pix(45)));
		
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
	}

	/**
	  @brief 添加委托资金/可买
	*/
	protected void addMoneyOrBuySellCountView(LinearLayout parentView)
	{
		
		// QuanShangID 2103 fixes the row height to 100 px. The default labels set here are
		// replaced at the end by setLableValue(false, true), which also empties the values. A null
		// parentView adds the row to this layout itself.
		int lineheight = LayoutParams.WRAP_CONTENT;
		if(Rc.cfg.QuanShangID == 2103)
			lineheight = 100;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2;
		
		mMoneyAndBuyLayout = new LinearLayout(getContext());
		mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
		mMoneyAndBuyLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
		mMoneyAndBuyLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mMoneyAndBuyLayout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mMoneyTextView = newTextView(getContext());
		mMoneyTextView.setLayoutParams(upDown5Params);
		mMoneyTextView.setTextSize(record.m_nHqFont);
		String textMoneyValue = "资金";
		if(pageInfo.m_nPageType == 4001 || pageInfo.m_nPageType == 4002
				|| pageInfo.m_nPageType == 4003 || pageInfo.m_nPageType == 4006)
		{
			textMoneyValue = "资金";
		}
		else if(pageInfo.m_nPageType == 4004)
		{
			textMoneyValue = "专户";
		}
		else if(pageInfo.m_nPageType == 4005)
		{
			textMoneyValue = "应补";
		}
		
		mMoneyTextView.setText(textMoneyValue);
		mMoneyTextView.setGravity(Gravity.CENTER);
		
		mMoneyTextValue = newTextView(getContext());
		mMoneyTextValue.setId(mMoneyTextValue.hashCode());
		mMoneyTextValue.setLayoutParams(upDownValueParams);
		mMoneyTextValue.setTextSize(record.m_nHqFont);
		mMoneyTextValue.setGravity(Gravity.CENTER);
		
		
		mMoneyBuyTextView = newTextView(getContext());
		mMoneyBuyTextView.setLayoutParams(upDown5Params);
		mMoneyBuyTextView.setTextSize(record.m_nHqFont);
		String textBuyValue = "约买";
		if(pageInfo.m_nPageType == 4001 || pageInfo.m_nPageType == 4003 || pageInfo.m_nPageType == 4005)
		{
			textBuyValue = "约买";
		}
		else if(pageInfo.m_nPageType == 4002 || pageInfo.m_nPageType == 4004 || pageInfo.m_nPageType == 4006)
		{
			textBuyValue = "可卖";
		}
		
		mMoneyBuyTextView.setText(textBuyValue);
		mMoneyBuyTextView.setGravity(Gravity.CENTER);
		
		mMoneyBuyTextValue = newTextView(getContext());
		mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
		mMoneyBuyTextValue.setLayoutParams(upDownValueParams);
		mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
		mMoneyBuyTextValue.setGravity(Gravity.CENTER);
		
		if(Rc.cfg.QuanShangID == 2103)
		{
			mMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
			mMoneyTextView.setTextColor(Color.WHITE);
			mMoneyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
			
			mMoneyBuyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
			mMoneyBuyTextView.setTextColor(Color.WHITE);
			mMoneyBuyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
			
			mMoneyTextValue.setTextColor(Pub.UpPriceColor);
			mMoneyBuyTextValue.setTextColor(Pub.UpPriceColor);
		}
		
		mMoneyAndBuyLayout.addView(mMoneyTextView);
		mMoneyAndBuyLayout.addView(mMoneyTextValue);
		mMoneyAndBuyLayout.addView(AddSplitLineVerView(false, 0));
		mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
		mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);
		
		if(Rc.cfg.QuanShangID == 2103)
		{
			mMoneyAndBuyLayout.addView(AddSplitLineVerView(false, 0));
		}
		
		if(parentView == null)
		{
			this.addView(mMoneyAndBuyLayout);
		}
		else
		{
			parentView.addView(mMoneyAndBuyLayout);
		}
		
		
		//设置值
		setLableValue(false,true);
	}

	/**
	  @brief 添加最新价、总量
	*/
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params, LinearLayout.LayoutParams upDownValueParams)
	{
		// Latest-price and total-volume row; tapping the latest price copies it into the price
		// box.
		mCountAll5Layout = new LinearLayout(getContext());
		mCountAll5Layout.setId(mCountAll5Layout.hashCode());
		mCountAll5Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mCountAll5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mCountAll5Layout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mCountAll5NewTextView = newTextView(getContext());
		mCountAll5NewTextView.setLayoutParams(upDown5Params);
		mCountAll5NewTextView.setTextSize(record.m_nHqFont);
		mCountAll5NewTextView.setText("最新");
		mCountAll5NewTextView.setGravity(Gravity.CENTER);
		
		mCountAll5NewTextValue = new TextView(getContext());
		mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
		mCountAll5NewTextValue.setLayoutParams(upDownValueParams);
		mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
		mCountAll5NewTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mCountAll5NewTextValue);
		
		mCountAll5CountTextView = newTextView(getContext());
		mCountAll5CountTextView.setLayoutParams(upDown5Params);
		mCountAll5CountTextView.setTextSize(record.m_nHqFont);
		mCountAll5CountTextView.setText("总量");
		mCountAll5CountTextView.setGravity(Gravity.CENTER);
		
		mCountAll5CountTextValue = newTextView(getContext());
		mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
		mCountAll5CountTextValue.setLayoutParams(upDownValueParams);
		mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
		mCountAll5CountTextValue.setGravity(Gravity.CENTER);
		
		mCountAll5Layout.addView(mCountAll5NewTextView);
		mCountAll5Layout.addView(mCountAll5NewTextValue);
		mCountAll5Layout.addView(AddSplitLineVerView(false, 0));
		mCountAll5Layout.addView(mCountAll5CountTextView);
		mCountAll5Layout.addView(mCountAll5CountTextValue);
	}

	/**
	  @brief  添加涨跌停
	*/
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		// Limit-up and limit-down row; tapping either value copies it into the price box.
		mZhangDieLayout = new LinearLayout(getContext());
		mZhangDieLayout.setId(mZhangDieLayout.hashCode());
		mZhangDieLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
		mZhangDieLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mZhangDieLayout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mZhangDieZhangTextView = newTextView(getContext());
		mZhangDieZhangTextView.setLayoutParams(upDown5Params);
		mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextView.setText("涨停");
		mZhangDieZhangTextView.setGravity(Gravity.CENTER);
		
		mZhangDieZhangTextValue = new TextView(getContext());
		mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
		mZhangDieZhangTextValue.setLayoutParams(upDownValueParams);
		mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieZhangTextValue);
		
		
		mZhangDieDieTextView = newTextView(getContext());
		mZhangDieDieTextView.setLayoutParams(upDown5Params);
		mZhangDieDieTextView.setTextSize(record.m_nHqFont);
		mZhangDieDieTextView.setText("跌停");
		mZhangDieDieTextView.setGravity(Gravity.CENTER);
		
		mZhangDieDieTextValue = new TextView(getContext());
		mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
		mZhangDieDieTextValue.setLayoutParams(upDownValueParams);
		mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
		mZhangDieDieTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieDieTextValue);
		
		mZhangDieLayout.addView(mZhangDieZhangTextView);
		mZhangDieLayout.addView(mZhangDieZhangTextValue);
		mZhangDieLayout.addView(AddSplitLineVerView(false, 0));
		mZhangDieLayout.addView(mZhangDieDieTextView);
		mZhangDieLayout.addView(mZhangDieDieTextValue);
	}

	/**
	  @brief 添加卖一、买一
	*/
	protected void AddChild8View(LinearLayout.LayoutParams lableParams, LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params, int nLayoutHeight)
	{
		// Level-1 row: ask label, price and volume on the left, bid on the right, and a divider
		// between them except for QuanShangID 2103. The price cells copy their value into the
		// price box when tapped.
		mBuySell1Layout = new LinearLayout(getContext());
		mBuySell1Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell1Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBuySell1Layout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		mBuySell1Sell1TextView = newTextView(getContext());
		mBuySell1Sell1TextView.setLayoutParams(lableParams);
		mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextView.setText("卖一");
		
		mBuySell1Sell1TextValue = new TextView(getContext());
		mBuySell1Sell1TextValue.setLayoutParams(layoutPriceParam);
		mBuySell1Sell1TextValue.setSingleLine();
		mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Sell1TextValue);
		
		mBuySell1Sell1TextCount = newTextView(getContext());
		mBuySell1Sell1TextCount.setLayoutParams(buySell5Params);
		mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell1Buy1TextView = newTextView(getContext());
		mBuySell1Buy1TextView.setLayoutParams(lableParams);
		mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextView.setText("买一");
		
		mBuySell1Buy1TextValue = new TextView(getContext());
		mBuySell1Buy1TextValue.setLayoutParams(layoutPriceParam);
		mBuySell1Buy1TextValue.setSingleLine();
		mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Buy1TextValue);
		
		mBuySell1Buy1TextCount = newTextView(getContext());
		mBuySell1Buy1TextCount.setLayoutParams(buySell5Params);
		mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell1Layout.addView(mBuySell1Sell1TextView);
		mBuySell1Layout.addView(mBuySell1Sell1TextValue);
		mBuySell1Layout.addView(mBuySell1Sell1TextCount);
		
		if(Rc.cfg.QuanShangID != 2103)
		{
			mBuySell1Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		
		mBuySell1Layout.addView(mBuySell1Buy1TextView);
		mBuySell1Layout.addView(mBuySell1Buy1TextValue);
		mBuySell1Layout.addView(mBuySell1Buy1TextCount);
	}

	protected void AddChild9View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		// Level-2 row, built the same way as level 1.
		mBuySell2Layout = new LinearLayout(this.getContext());
		mBuySell2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell2Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell2Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mBuySell2Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
		mBuySell2Sell2TextView = newTextView(this.getContext());
        mBuySell2Sell2TextView.setLayoutParams(lableParams);
		mBuySell2Sell2TextView.setTextSize(record.m_nHqFont);
		mBuySell2Sell2TextView.setText("卖二");
		//价
        mBuySell2Sell2TextValue = new TextView(this.getContext());
        mBuySell2Sell2TextValue.setLayoutParams(layoutPriceParam);
        mBuySell2Sell2TextValue.setSingleLine();
		mBuySell2Sell2TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell2Sell2TextValue);
		//手
		mBuySell2Sell2TextCount = newTextView(this.getContext());
		mBuySell2Sell2TextCount.setLayoutParams(buySell5Params);
		mBuySell2Sell2TextCount.setTextSize(record.m_nHqFont);
		mBuySell2Sell2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell2Buy2TextView = newTextView(this.getContext());
		mBuySell2Buy2TextView.setLayoutParams(lableParams);
		mBuySell2Buy2TextView.setTextSize(record.m_nHqFont);
		mBuySell2Buy2TextView.setText("买二");
		mBuySell2Buy2TextValue = new TextView(this.getContext());
		mBuySell2Buy2TextValue.setLayoutParams(layoutPriceParam);
		mBuySell2Buy2TextValue.setSingleLine();
		mBuySell2Buy2TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell2Buy2TextValue);
		mBuySell2Buy2TextCount = newTextView(this.getContext());
		mBuySell2Buy2TextCount.setLayoutParams(buySell5Params);
		mBuySell2Buy2TextCount.setTextSize(record.m_nHqFont);
		mBuySell2Buy2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell2Layout.addView(mBuySell2Sell2TextView);
		mBuySell2Layout.addView(mBuySell2Sell2TextValue);
		mBuySell2Layout.addView(mBuySell2Sell2TextCount);
		if(Rc.cfg.QuanShangID!=2103 ){
			View splitView = AddSplitLineVerView(true,nLayoutHeight);
			mBuySell2Layout.addView(splitView);
		}
		
		mBuySell2Layout.addView(mBuySell2Buy2TextView);
		mBuySell2Layout.addView(mBuySell2Buy2TextValue);
		mBuySell2Layout.addView(mBuySell2Buy2TextCount);
	}

	protected void AddChild10View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		// Level-3 row, built the same way as level 1.
		mBuySell3Layout = new LinearLayout(this.getContext());
		mBuySell3Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell3Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell3Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		mBuySell3Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell3Sell3TextView = newTextView(this.getContext());
        mBuySell3Sell3TextView.setLayoutParams(lableParams);
		mBuySell3Sell3TextView.setTextSize(record.m_nHqFont);
		mBuySell3Sell3TextView.setText("卖三");
        mBuySell3Sell3TextValue = new TextView(this.getContext());
        mBuySell3Sell3TextValue.setLayoutParams(layoutPriceParam);
        mBuySell3Sell3TextValue.setSingleLine();
		mBuySell3Sell3TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell3Sell3TextValue);
		//手
		mBuySell3Sell3TextCount = newTextView(this.getContext());
		mBuySell3Sell3TextCount.setLayoutParams(buySell5Params);
		mBuySell3Sell3TextCount.setTextSize(record.m_nHqFont);
		mBuySell3Sell3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell3Buy3TextView = newTextView(this.getContext());
		mBuySell3Buy3TextView.setLayoutParams(lableParams);
		mBuySell3Buy3TextView.setTextSize(record.m_nHqFont);
		mBuySell3Buy3TextView.setText("买三");
		mBuySell3Buy3TextValue = new TextView(this.getContext());
		mBuySell3Buy3TextValue.setLayoutParams(layoutPriceParam);
		mBuySell3Buy3TextValue.setSingleLine();
		mBuySell3Buy3TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell3Buy3TextValue);
		mBuySell3Buy3TextCount = newTextView(this.getContext());
		mBuySell3Buy3TextCount.setLayoutParams(buySell5Params);
		mBuySell3Buy3TextCount.setTextSize(record.m_nHqFont);
		mBuySell3Buy3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell3Layout.addView(mBuySell3Sell3TextView);
		mBuySell3Layout.addView(mBuySell3Sell3TextValue);
		mBuySell3Layout.addView(mBuySell3Sell3TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell3Layout.addView(splitView);
		}
		
		mBuySell3Layout.addView(mBuySell3Buy3TextView);
		mBuySell3Layout.addView(mBuySell3Buy3TextValue);
		mBuySell3Layout.addView(mBuySell3Buy3TextCount);
	}

	protected void AddChild11View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
        //四
		mBuySell4Layout = new LinearLayout(this.getContext());
		// Level-4 row, built the same way as level 1.
		mBuySell4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell4Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell4Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mBuySell4Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell4Sell4TextView = newTextView(this.getContext());
        mBuySell4Sell4TextView.setLayoutParams(lableParams);
		mBuySell4Sell4TextView.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextView.setText("卖四");
        mBuySell4Sell4TextValue = new TextView(this.getContext());
        mBuySell4Sell4TextValue.setLayoutParams(layoutPriceParam);
        mBuySell4Sell4TextValue.setSingleLine();
		mBuySell4Sell4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);
		//手
		mBuySell4Sell4TextCount = newTextView(this.getContext());
		mBuySell4Sell4TextCount.setLayoutParams(buySell5Params);
		mBuySell4Sell4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell4Buy4TextView = newTextView(this.getContext());
		mBuySell4Buy4TextView.setLayoutParams(lableParams);
		mBuySell4Buy4TextView.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextView.setText("买四");
		mBuySell4Buy4TextValue = new TextView(this.getContext());
		mBuySell4Buy4TextValue.setLayoutParams(layoutPriceParam);
		mBuySell4Buy4TextValue.setSingleLine();
		mBuySell4Buy4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		mBuySell4Buy4TextCount = newTextView(this.getContext());
		mBuySell4Buy4TextCount.setLayoutParams(buySell5Params);
		mBuySell4Buy4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell4Layout.addView(mBuySell4Sell4TextView);
		mBuySell4Layout.addView(mBuySell4Sell4TextValue);
		mBuySell4Layout.addView(mBuySell4Sell4TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell4Layout.addView(splitView);
		}
		
		mBuySell4Layout.addView(mBuySell4Buy4TextView);
		mBuySell4Layout.addView(mBuySell4Buy4TextValue);
		mBuySell4Layout.addView(mBuySell4Buy4TextCount);
	}

	protected void AddChild12View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
        //五
		mBuySell5Layout = new LinearLayout(this.getContext());
		// Level-5 row, built the same way as level 1.
		mBuySell5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell5Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mBuySell5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell5Sell5TextView = newTextView(this.getContext());
        mBuySell5Sell5TextView.setLayoutParams(lableParams);
		mBuySell5Sell5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextView.setText("卖五");
		//价
        mBuySell5Sell5TextValue = new TextView(this.getContext());
        mBuySell5Sell5TextValue.setLayoutParams(layoutPriceParam);
        mBuySell5Sell5TextValue.setSingleLine();
		mBuySell5Sell5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);
		//手
		mBuySell5Sell5TextCount = newTextView(this.getContext());
		mBuySell5Sell5TextCount.setLayoutParams(buySell5Params);
		mBuySell5Sell5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell5Buy5TextView = newTextView(this.getContext());
		mBuySell5Buy5TextView.setLayoutParams(lableParams);
		mBuySell5Buy5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextView.setText("买五");
		mBuySell5Buy5TextValue = new TextView(this.getContext());
		mBuySell5Buy5TextValue.setLayoutParams(layoutPriceParam);
		mBuySell5Buy5TextValue.setSingleLine();
		mBuySell5Buy5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);
		mBuySell5Buy5TextCount = newTextView(this.getContext());
		mBuySell5Buy5TextCount.setLayoutParams(buySell5Params);
		mBuySell5Buy5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Layout.addView(mBuySell5Sell5TextView);
		mBuySell5Layout.addView(mBuySell5Sell5TextValue);
		mBuySell5Layout.addView(mBuySell5Sell5TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell5Layout.addView(splitView);
		}
		mBuySell5Layout.addView(mBuySell5Buy5TextView);
		mBuySell5Layout.addView(mBuySell5Buy5TextValue);
		mBuySell5Layout.addView(mBuySell5Buy5TextCount);
	}

	protected void onInitChildLayoutBg() {
		// Applies the form and quote backgrounds; the serial-number and price-type rows are
		// coloured only when they were built.
		mStockCodeLayout.setBackgroundColor(nEditLayoutColor);
		mAccountLayout.setBackgroundColor(nEditLayoutColor);
		mPriceLayout.setBackgroundColor(nEditLayoutColor);
		if (m_bShowLiuShuiHao) {
			mHuanKuanFangShiLayout.setBackgroundColor(nEditLayoutColor);
			mLiuShuiHaoLayout.setBackgroundColor(nEditLayoutColor);
		}
		if(m_ShiJiaWeiTuoLayout!=null)
			m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
		mCountLayout.setBackgroundColor(nEditLayoutColor);
		
		mBuySell1Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell2Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell3Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell4Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell5Layout.setBackgroundColor(nPriceLayoutColor);
	}

	protected View AddSplitLayout(int nBgColor) {
        // Horizontal strip between form rows: 1 px high by default, 5 dp under record's alternate
        // trade style, and for QuanShangID 2103 as high as the border padding and in the page
        // background colour.
        int nViewHeight = 1;

        if( record.IsHuaTaiStyleTrade() ) {
        	nViewHeight = record.Dip2Pix(5);
        }
		else  if(Rc.cfg.QuanShangID==2103 ) {       
			nViewHeight = m_nBorderPadding;	
			nBgColor = Pub.BgColor;
		}

		LinearLayout layout = new LinearLayout(this.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
        layout.setBackgroundColor(nBgColor);
		return layout;
	}

	protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight) {
		// Vertical divider holder: zero width, so no space is taken, unless under record's
		// alternate trade style or QuanShangID 2103 (5 dp). A height of 0 means fill the parent.
		int nViewWidth = 0;
		
        if(record.IsHuaTaiStyleTrade()||Rc.cfg.QuanShangID==2103 ) {
        	nViewWidth = record.Dip2Pix(5);
        }

        if(nLayoutHeight==0)
        	nLayoutHeight=LinearLayout.LayoutParams.FILL_PARENT;
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));
		if (bShowVerLine) {
			ImageView imageView = new ImageView(this.getContext());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(record.Dip2Pix(1), nLayoutHeight);
			layoutParams1.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams1);
			// mSplitLineDrawable holds a drawable resource id, so it is applied with
			// setBackgroundResource.
			imageView.setBackgroundResource(mSplitLineDrawable);
			layout.addView(imageView);
		}
		return layout;
	}

	protected View AddSplitLineHorView(boolean bShowHorLine) {
		// Horizontal divider in the quote panel: zero height, so nothing shows, unless under
		// record's alternate trade style, where a line is 1 dp and a gap 7 dp.
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			if (bShowHorLine)
				nViewHeight = record.Dip2Pix(1);
			else
				nViewHeight = record.Dip2Pix(7);
		}

		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
		layout.setBackgroundColor(nPriceLayoutColor);
		layout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);
		if (bShowHorLine) {
			TextView textView = new TextView(layout.getContext());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(GetBodyWidth(),
					record.Dip2Pix(1));
			layoutParams1.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams1);
			textView.setBackgroundColor(nPriceLayoutColor);
			layout.addView(textView);
		}
		return layout;
	}

	public int getJiaJianImageId(String imagename) {
		int resid = 0;
		// prefer the direction-specific image ("1" or "0" suffix), fall back to the plain name
		resid = Pub.getDrawabelID(this.getContext(), imagename+((m_nDirection%2 == 1) ? "1" : "0"));
		if ( resid <= 0 )
			resid = Pub.getDrawabelID(this.getContext(), imagename);
		return resid;
	}

	public void setPrice2EditText(String price) {
		
	}
}
