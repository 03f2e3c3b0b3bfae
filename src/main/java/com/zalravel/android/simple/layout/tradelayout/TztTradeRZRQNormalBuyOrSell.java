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

/**
 * Trade entry page whose direction, stock-code lookup and flow-number lookup all depend on
 * pageInfo.m_nPageType, which the constructor sets.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements
		TradeInterface {

	protected String[][] m_aGPAccountList;
	protected String[][] m_aAccountList;
	protected String[][] m_aStockList;
	/**
	 * tmp股票代码框的股票代码
	 */
	protected String m_tmpStockCode;
	protected final String PrivateData_CanDiaLog408 = "CanDiaLog408";

	protected String m_sStrMoneyText = "";
	protected String m_sStrMoneyTextValue = "";
	protected String m_sStrMoneyBuyText = "";
	protected String m_sStrMoneyBuyTextValue = "";
	protected String m_sStockCode = "";
	protected String m_sStockType = "";
	protected String m_sPrice = "";
	protected String m_sStockName = "";
	protected String needCheck = "0";// 集合竞价时间的标志
	protected String m_sTouPiaoPrice = "";
	protected String m_WTACCOUNTTYPE = "";// 委托用户类型
	protected int m_nDirection = 0;
	protected int moveStep = 100; // 判断增减的标志位步长
	protected int dotValid = 2;// 设置小数点精度
	protected boolean m_bDataPrepared = false;// 是否后台收到了完整的数据
	protected int m_nStockNameIndex = 1;
	protected int m_nStockCodeIndex = 0;
	protected int m_nAmountIndex = 0;
	protected int m_nLshStockNameIndex = 1;
	protected int m_nLshStockCodeIndex = 0;
	protected boolean m_bShowDialog = false;
	protected String m_sChiChangString = null;
	protected String m_sRongQuanString = null;
	protected String m_sRongZhiFuZhaiString = "0";
	protected int m_niFengXianDenJi = -1;
	protected String m_nYingHuanShuLiang = "";// 应归还数量,收到数据给他赋值
	/**
	 * Flow-number rows. Element 0 of each row is the value listed in the selection dialog.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();

	public boolean m_isCreateReqJyRefresh = false;

	public boolean m_bIsPriceToChangeCount = false;

	public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

	public final int nStockCodeEditViewWith = GetBodyWidth()
			- (getAddAndSubSize() * 2) - record.Dip2Pix(100);// 实际内容的宽度（去掉两边的边距之后）

	protected int _nLableAndViewSpanWidth = record.Dip2Pix(10);// Lable和Editview框的Margin间距

	protected int _nCustomSpinnerColor = Pub.getColor(
			getContext(), "tzt_hintcolor");
	protected int _nCustomSpinnerSelColor = Pub.getColor(
			getContext(), "tzt_select_hintcolor");

	// 明细页子项的分隔线Drawable图片
	protected int mSplitLineDrawable = Pub.getDrawabelID(
			getContext(), "tzt_listviewdivider");
	protected int nEditLayoutColor = Pub.getColor(
			getContext(),
			"tzt_traderzrq_tophalflayout_bgcolor");
	protected int nPriceLayoutColor = Pub.getColor(
			getContext(),
			"tzt_traderzrq_bottomhalflayout_bgcolor");

	// 委托方式
	protected LinearLayout m_lWeiTuoFangShiLayout;// 委托方式布局
	public boolean m_bWeiTuoFangShiBool = false;
	protected TextView m_sWeiTuoFangShiTextView;// 委托方式的Textview

	protected String m_sPriceType = "";//委托方式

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
	protected int m_nKYindex;
	protected int m_nHKKYindex;
	protected int m_nShangQianIndex;
	protected int m_nDebitAmountIndex;

	protected int m_nLiuShuiHaoIndex;

	public String[][] m_ayouxiaoArray;
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_aUseShiJiaArray;
	protected String[][] PriceVol6; // 买5卖5
	protected String[][] PriceVol; // 买5卖5
	protected String[][] lsFuZaiDetail;
	protected String m_sMaxCanBackValue;
	protected String m_sSumMoney;
	protected int[][] PriceVolColor6;
	protected int[][] PriceVolColor;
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
	protected String m_sVolume;
	protected String m_sVol;
	protected String m_sYesStockPrice;
	protected String m_sStockCurPrice;
	protected String m_sStockCurCount;
	public TztEntrustRzrqStruct pEntrustStruct;
	/**
	 * 特殊功能：合同编号走流水号的功能
	 */
	protected boolean m_bShowLiuShuiHao;

	public TztTradeRZRQNormalBuyOrSell(Activity activity, View pParentView,
			int nPageID, CRect pBodyRect) {
		super(activity, pParentView, pBodyRect, nPageID, true);

		setGravity(Gravity.LEFT);

		if (record.IsHuaTaiStyleTrade()) {
			this.m_pBodyRect = setHaveNotToolBar(true, this.m_pBodyRect);
		}

		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		this.pageInfo.m_nPageType = nPageID;
		// Must follow the assignment of m_nPageType above. The flow-number picker is used only on
		// pages 4005, 4006, 4024 and 4025, and only when m_nGuiTaiType is 2.
		this.m_bShowLiuShuiHao = ((this.pageInfo.m_nPageType == 4005) || (this.pageInfo.m_nPageType == 4006)||(this.pageInfo.m_nPageType == 4025) || (this.pageInfo.m_nPageType == 4024))&& (Rc.cfg.m_nGuiTaiType == 2); 

		// Both calls come after m_nPageType is set, because initDirection reads it.
		initDirection();
		setTitle();

	}

	/**
	 * Maps the page type to a direction: 4001/4022 give 1, 4002/4023 give 2, and 4003 to 4006 give
	 * 3 to 6. Any other page, such as 4024, 4025 or 4026, keeps the default of 0.
	 */
	protected void initDirection() {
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

	/**
	 * True only when QuanShangID is 1300 or 1202 and the page is one of 4001 to 4006. Every other
	 * combination returns false.
	 */
	protected boolean bMoneyAndBuyGone() {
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


	/**
	 * Sends a one-shot foreground request: IsRetry and IsBg are both cleared before sending.
	 */
	protected void gotoAction(int pageType, int nFrame) {
		Req req = new Req(pageType,

		1, TztTradeRZRQNormalBuyOrSell.this, nFrame);
		req.IsRetry = false;

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isFastDoubleClick())
				return;
			// Default lookup is request 403 in frame 1. Only the page-specific cases below change
			// it.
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
			// Pages 4025 and 4026 also set m_bShowDialog before the request goes out.
			case 4025:{
				m_bShowDialog = true;
				// With m_nGuiTaiType 2, QuanShangID 3500 uses request 418 and all others use 403.
				// Any other m_nGuiTaiType uses 408.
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
				// When m_nSelectIndex2 is 0, request 117 is sent in frame 1 if m_nGuiTaiType is 1,
				// otherwise in frame 0. Any other index falls back to 403 in frame 1.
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

	protected View.OnClickListener pClkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				int nId = v.hashCode();

				if (mAccountTextView != null && nId == mAccountTextView.getId()) {
					if (isFastDoubleClick())
						return;

					if (m_aAccountList != null && m_aAccountList.length > 0) {
						String[] pArray = new String[m_aAccountList.length];
						for (int i = 0; i < m_aAccountList.length; i++) {
							// Only column 0 of each account row is offered in the picker (dialog
							// 936).
							pArray[i] = m_aAccountList[i][0];
						}

						MyDialog pDialog = new MyDialog(
								Rc.m_pActivity, m_pLayoutBase,
								936, "选择账号", pArray);
						resetDialog();
					} else {// 无股东账号
						startDialog(941, "", "无股东账户!",
								3);
					}
				}

				else if (mLiuShuiHaoValue != null
						&& nId == mLiuShuiHaoValue.getId()) {
					// When flow numbers are already loaded, column 0 of each entry is listed in
					// dialog 950.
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
						// With no flow numbers loaded, they are fetched instead: request 418 on
						// pages 4005 and 4025, and 445 on page 4006. Other pages do nothing.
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
					// Steps to the next account and wraps back to index 0 after the last one.
					if (m_aAccountList != null) {
						m_nSelectIndex1++;
						if (m_nSelectIndex1 >= m_aAccountList.length)
							m_nSelectIndex1 = 0;
						setCurAccount(m_nSelectIndex1);
					}

				}

				else if (mPriceAddImgView != null
						&& nId == mPriceAddImgView.getId()) {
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

	
	/**
	 * Forwards the selection to onHuanKuanBianHaoItemSelected. Clearing the selection is ignored.
	 */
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
			// Clicks are ignored while a submission is in progress.
			if (!m_bHaveSending) {// 确定按钮还没点击
				CloseSysKeyBoard();
				// Set before the dialog opens. This picker reuses dialog id 936, the same id as
				// the account picker, so this flag is the only state set here that differs from an
				// account selection.
				m_bWeiTuoFangShiBool = true;
				if (m_aUseShiJiaArray != null) {// 判断是否为空
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for (int i = 0; i < m_aUseShiJiaArray.length; i++) {
						// Column 0 of each row is the text offered for the entrust mode.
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

	
	protected String m_SuccStockCode;
	protected String m_NowStockCode;

}
