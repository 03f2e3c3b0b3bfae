/*
 * Drives a margin-trading order page. It builds the form from a layout resource and keeps the
 * code, price, quantity, account and price type in fields. It exchanges numbered requests: setData
 * fills each request's fields by action, and getData parses the answer by action. Typing a
 * six-character code clears old state and calls createReq, which has an empty body in this class.
 * Quote answers (33, or 428/429 outside the independent-quote configuration) fill PriceVol and
 * PriceVolColor, and 428/429 answers also fill the account list. doDealAfterGetData copies those
 * fields into the hint, money and level views. Submitting runs GoToTradeInfo, which validates the
 * inputs, snapshots them into pEntrustStruct and opens a confirm dialog; setEntrustStock later
 * copies that snapshot into action 400 and clears it. The page type, mapped to m_nDirection by
 * initDirection, chooses titles, toolbars, request numbers and which answer column supplies the
 * money figure.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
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
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.struct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.tool.tztTextView;
import java.util.ArrayList;
import android.view.LayoutInflater;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import android.util.Log;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.Editable;
import android.text.TextWatcher;
import java.lang.reflect.Array;
import android.text.InputType;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import android.widget.ArrayAdapter;
import android.view.ViewGroup;

/**
 * Extends LayoutBase for the page lifecycle and implements TradeInterface. Several hooks here have
 * empty bodies: createReq, setLableValue, OnClickRightImage1, OnClickRightImage2 and
 * setPrice2EditText. What they do on a given page therefore comes from overrides.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
    /**
     * Order snapshot filled by setTradeEntrustStruct when the user submits and read by
     * setEntrustStock, which sets it back to null after copying it into the request. Null means
     * setEntrustStock adds no fields.
     */
    public TztEntrustRzrqStruct pEntrustStruct;
    protected LinearLayout pLinearLayout;
    protected LinearLayout mAccountLayout, mButtonLayout;
    /**
     * Price-type table for accounts whose type starts with SH, read from the config map in
     * AddShiJiaWeiTuoView. Each row is {label, price-type code}, and code "0" is the limit type
     * that GoToTradeInfo checks as a number.
     */
    public String[][] m_aShangHaiArray;
    /**
     * Same row layout as m_aShangHaiArray, used for account types starting with SZ.
     */
    public String[][] m_aShenZhengArray;
    /**
     * Table in use, picked by setShiJiaWeiTuo from the selected account's type. m_nSelectIndex7
     * indexes it. Null means no list, and GoToTradeInfo then checks the price as a limit price.
     */
    public String[][] m_aUseShiJiaArray;
    public String[][] m_ayouxiaoArray;//长期有效委托  永续方式数组
    protected TextView mAccountTextView, mStockNameTextView, mLiuShuiHaoValue, mHuanKuanFangShiLable, mCountCanTextView;
    protected ImageView mAccountAddImgView;
    protected tztTextView mStockCodetxt;
    protected TextView mCountAll5CountTextValue, mCountAll5NewTextValue;
    protected TextView mZhangDieZhangTextValue, mZhangDieDieTextValue;
    protected TextView mMoneyTextView, mMoneyTextValue;
    protected TextView mMoneyBuyTextView, mMoneyBuyTextValue;
    protected LinearLayout mPriceLayout, mStockCodeLayout, mCountLayout, mLiuShuiHaoLayout, mNeedToRepaymentAmountLayout;
    protected tztEditText mStockCodeEditText, mPriceEditText, mCountEditText;
    protected TextView mNeedToRepaymentAmountTextview;
    protected TextView mLiuShuiHaoLable, mNeedToRepaymentAmountEditview;
    protected tztSpinner mHuanKuanFangShiSpinner;
    protected LinearLayout mHuanKuanFangShiLayout;
    protected Button mConfimOkBtn, mConfimBackBtn;
    protected TextView mTextTitle;
    protected TextView mBuySell1Buy1TextValue, mBuySell1Sell1TextValue;
    protected TextView mBuySell1Buy1TextCount, mBuySell1Sell1TextCount;
    protected TextView mBuySell2Buy2TextValue, mBuySell2Sell2TextValue;
    protected TextView mBuySell2Buy2TextCount, mBuySell2Sell2TextCount;
    protected TextView mBuySell3Buy3TextValue, mBuySell3Sell3TextValue;
    protected TextView mBuySell3Buy3TextCount, mBuySell3Sell3TextCount;
    protected TextView mBuySell4Buy4TextValue, mBuySell4Sell4TextValue;
    protected TextView mBuySell4Buy4TextCount, mBuySell4Sell4TextCount;
    protected TextView mBuySell5Buy5TextValue, mBuySell5Sell5TextValue;
    protected TextView mBuySell5Buy5TextCount, mBuySell5Sell5TextCount;
    protected TextView mContractNumberTextview;
    protected tztEditText mContractNumbeEditText;
    protected TextView m_sWeiTuoFangShiTextView;
    protected LinearLayout m_ShiJiaWeiTuoLayout;
    /**
     * Quote field 5 from the buysell string. Its digits with the decimal point removed are the
     * integer that getColor compares every other price against.
     */
    protected String m_sYesStockPrice;
    /**
     * Maximum-quantity text shown in the count hint and copied into the count box on tap. It is
     * set from account list column 2, from a kyindex column or from row data. setCurAccount cuts
     * it at the first decimal point. It can also hold non-numeric text, which doDealAfterGetData
     * shows as is.
     */
    protected String n_sMaxCount;
    /**
     * Quote table of 7 rows by 6 columns. Row 0 holds the latest price [0][1], the change [0][3]
     * and the current volume [0][5]. Row 1 holds limit-up [1][1], limit-down [1][3] and total
     * volume [1][5]. Rows 2–6 are levels one to five: bid price [r][1], bid volume [r][2], ask
     * price [r][4] and ask volume [r][5].
     */
    protected String[][] PriceVol;
    /**
     * Levels six to ten, in the same column layout as rows 2–6 of PriceVol. Filled from the
     * LEVEL2BIN field, and reset by InitHq6 when that field is absent.
     */
    protected String[][] PriceVol6;
    /**
     * Text colours matching PriceVol cell for cell. The view updates read both arrays with the
     * same indexes, so the two must keep the same shape.
     */
    protected int[][] PriceVolColor;
    protected int[][] PriceVolColor6;
    /**
     * Data rows of the contract query, with the title row removed, built by
     * getRZRQ_InquireDealEXAction418. ShowLiuShuiHaoDialog lists its m_nLiuShuiHaoIndex column.
     */
    protected String[][] lsFuZaiDetail;
    protected String m_sMaxCanBackValue;
    protected LinearLayout mContractNumberLayout;
    /**
     * Column indexes into answer grids, read from the answer's index fields. A value of -1 means
     * the answer named no such column. Callers such as setStockValue and ShowDialog test for that
     * before indexing.
     */
    protected int m_nHKKYindex;
    protected int m_nKYindex;//可用金额
    protected int m_nDebitAmountIndex;
    protected int m_nLiuShuiHaoIndex;
    protected int m_nShangQianIndex;
    /**
     * Computed in initShowLiuShuiHao. onInit adds the repayment spinner and the contract-number
     * row only when this is true and the page is 4005 or 4006.
     */
    protected boolean m_bShowLiuShuiHao = true;//是否显示融资融券的流水号，在新界面中（上图下表格中，是否显示流水号 这个label）
    /**
     * Plus and minus areas for price and count. AddPriceView and AddCountView set each one's id to
     * its own hash code, so the shared listeners can match v.hashCode() against getId().
     */
    protected LinearLayout m_LayoutPriceAdd, m_LayoutPriceSub, m_LayoutCountAdd, m_LayoutCountSub;//加 减 按钮
    /**
     * Step labels beside the price buttons. doDealAfterGetData writes m_nPriceAdd into both price
     * labels.
     */
    protected TextView m_txtPriceAdd, m_txtPriceSub, m_txtCountAdd, m_txtCountSub;
    protected TextView m_btnPriceAdd, m_btnPriceSub, m_btnCountAdd, m_btnCountSub;
    //设置通用字段
    protected String[][] m_aStockList;
    /**
     * Shareholder accounts from the Grid of a 428/429 answer, with the title row removed. Column 0
     * is the account, column 1 its type (sent as WTACCOUNTTYPE and tested for an SH/SZ prefix),
     * and column 2 the maximum quantity. m_nSelectIndex1 points into it.
     */
    protected String[][] m_aAccountList;
    /**
     * Second account table, read only by setTransfercollateralAction. It is indexed by
     * m_nSelectIndex1 on page 0x7C5 and by m_nSelectIndex3 for the PWTACCOUNT field.
     */
    protected String[][] m_aGPAccountList;
    /**
     * Quantity text. The text watcher and the plus/minus handlers keep it in step with the count
     * box, and GoToTradeInfo reads the box again before validating.
     */
    protected String m_sVolume;
    /**
     * Raw '|'-separated buysell quote string. It becomes non-null once a quote has been parsed,
     * and that gates the default branch of doDealAfterGetData.
     */
    protected String m_sVol;
    protected String m_sStockCurCount;
    protected String m_sStockCurPrice;
    /**
     * Money text from BankVolume or BankLsh in 428/429 and surplus answers.
     */
    protected String m_sSumMoney;
    /**
     * Filter code for a position query. When only one row comes back and it matches this code,
     * ShowDialog selects that row without asking. It is cleared after a 403 answer is shown.
     */
    protected String m_tmpStockCode;
    /**
     * Code that the price was last seeded for. An answer's ContactID overwrites m_sPrice only when
     * the code has changed, so a price the user typed survives refreshes of the same code.
     */
    protected String m_NowStockCode;
    /**
     * Code of the last answer that carried quote or account data. GoToTradeInfo refuses to submit
     * unless it equals m_sStockCode, so no order goes out for a code whose data has not arrived.
     */
    protected String m_SuccStockCode;

    protected final String PrivateData_CanDiaLog408 = "CanDiaLog408";
    protected String m_sStrMoneyText = "";
    protected String m_sStrMoneyTextValue = "";
    protected String m_sStrMoneyBuyText = "";
    protected String m_sStrMoneyBuyTextValue = "";
    protected String m_sStockCode = "";
    protected String m_sStockType = "";
    protected String m_sPrice = "";
    protected String m_sStockName = "";
    /**
     * Sent as the NeedCheck field of every 428/429 request built here.
     */
    protected String needCheck = "0";
    protected String m_sTouPiaoPrice = "";
    protected String m_WTACCOUNTTYPE = "";
    /**
     * A value from 1 to 6, set from the page type by initDirection. Odd values send B and even
     * values send S, and the number itself is sent as CREDITTYPE. It stays 0 on other pages, which
     * the direction switches send to their defaults.
     */
    protected int m_nDirection = 0;
    /**
     * Set when a dialog for an order page returns key 23. While it is true, createJyRefreshReq and
     * createChangeWTFSReq send nothing. setData clears it each time any request is built.
     */
    protected boolean m_bDataPrepared = false;
    protected int m_nStockNameIndex = 1; //名称
    protected int m_nStockCodeIndex = 0; //代码
    protected int m_nAmountIndex = 0;
    ///流水号相关索引
    protected int m_nLshStockNameIndex = 1; //名称
    protected int m_nLshStockCodeIndex = 0; //代码
    /**
     * Lead code taken from the CommBatchEntrustInfo field of a 428 answer. It is -2 when that
     * field is absent or for other actions. GoToTradeInfo uses -1, 0, 1 and -2 to decide which
     * confirm dialog opens.
     */
    protected int m_sLeadStr = -2;	//股票引导有关
    /**
     * Sent as CommBatchEntrustInfo. setQueryBuyMaxNum and setTradeEntrustStruct both set it to "1"
     * before use.
     */
    protected String m_sContactID = "0";//合约号，归还
    protected String m_sChiCangL = "";//归还持仓
    /**
     * Price step shown on the step labels: 0.1 raised to the decimal count from the answer's
     * Volume field, or 0.01 when that count is -1. With a count of 3 it becomes 0.001.
     */
    protected float m_nPriceAdd = (float) 0.01;//加一次价格
    protected float m_fPriceSub = (float) 0.01;//减一次价格
    protected final int moveStep = 100;// 默认点击一次步长
    /**
     * Price decimal count, used as the index into Pub.g_lMulti in doUpPrice and doDownPrice. A
     * count of -1 from an answer is stored as 2.
     */
    protected int dotValid = 2;// 默认小数点有效位数
    /**
     * In getQueryInquireStock, false means the matching row's quantity is taken and m_pDwRect is
     * dropped. True keeps the rows for a pick list.
     */
    protected boolean m_bShowDialog = false;// 避免弹出多个对话框
    protected String m_sChiChangString = null;//归还持仓字段
    protected String m_sRongQuanString = null;//融券合约编号
    protected String m_sRongZhiFuZhaiString = "0";//融资负债编号
    /**
     * Risk-level column index read from KHFXJBIndex in getRzrq_FundFengXian; -1 when the answer
     * lacks it.
     */
    protected int m_niFengXianDenJi = -1;//风险等级
    protected String m_nYingHuanShuLiang = "";//负债数量
    /**
     * {flow number, amount} pairs appended by getRZRQ_InquireFinanceMXAction417. Picking entry i
     * in dialog 950 shows [0] and puts [1] in the money field. Only ClearTradeData replaces the
     * list.
     */
    protected ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();
    /**
     * Set by createJyRefreshReq for a background refresh. While it is true, doDealAfterGetData
     * leaves the input boxes alone and doSetLableValue sends nothing. InitStockCanvas and button
     * 1108 reset it.
     */
    public boolean m_isCreateReqJyRefresh = false;
    /**
     * Set before a request whose answer should update the maximum shown next to the count.
     * doDealAfterGetData applies the new value once and clears the flag, and SetReqErrorMsg clears
     * it on 428/429 errors.
     */
    public boolean m_bIsPriceToChangeCount = false;

    /**
     * Computed once at construction from the config ID. When true, the contract and repayment
     * fields of AddSpecifySelLCouponPaymentsView are narrowed by one plus/minus width plus a
     * border padding.
     */
    public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();
    /**
     * Body width minus two plus/minus widths (50 dp each, from getAddAndSubSize) and 100 dp for
     * the label. Java runs this initialiser after the superclass constructor returns.
     */
    public final int nStockCodeEditViewWith = (GetBodyWidth() - this.getAddAndSubSize() * 2 - this.record.Dip2Pix(100));//股票代码编辑框的宽度
    protected int _nLableAndViewSpanWidth = this.record.Dip2Pix(10);//标题label和编辑框之间的宽度
    protected int _nCustomSpinnerColor = Pub.getColor(this.getContext(), "tzt_hintcolor");//单选按钮在背景色上的字体
    protected int _nCustomSpinnerSelColor = Pub.getColor(this.getContext(), "tzt_select_hintcolor");//单选按钮的背景色
    protected int mSplitLineDrawable = Pub.getDrawabelID(this.getContext(), "tzt_listviewdivider");//单选按钮图标的分割线

    /**
     * Set just before the price-type dialog opens. Both that dialog and the account dialog report
     * as action 936, so DealDialogAction reads this flag to tell a price-type pick from an account
     * pick, then clears it.
     */
    public boolean m_bWeiTuoFangShiBool = false;//点击委托方式时置为true
    public boolean m_bShowWeiTuoFangShi = true;//是否显示委托方式 默认为true
    /**
     * Price-type code of the selected row of m_aUseShiJiaArray. "0" keeps the price box editable
     * and any other code locks it. setQueryBuyMaxNum sends it as PRICETYPE, using "0" when it is
     * empty.
     */
    protected String m_sPriceType = "0";
    /**
     * Column indexes for stock pick lists from actions 32 and 5061. A value of -1, or one past the
     * row end, makes the 952 handler fall back to columns 0 and 2.
     */
    public int m_nALWTAccountTypeIndex = -1;
    public int m_nALStockCodeIndex = -1;
    public int m_nALStockNameIndex = -1;
    /**
     * Set once a code has been picked from a 952 list.
     */
    public boolean m_bIsQueryMore = false;
    /**
     * Input limit for the code box while it has focus. setStockEditText switches to 100 characters
     * on focus loss so that "code(name)" fits.
     */
    public int m_nStockReqLength = 6;
    /**
     * Cleared while an account or price-type change waits for its 428/429 answer, and set again
     * when getData handles that answer. GoToTradeInfo does nothing while it is false.
     */
    public boolean m_bCanTrade = true;
    /**
     * Account to preselect. It comes upper-cased from the page parameters and is later replaced by
     * the account shown. queryParse picks the row whose column 0 equals it, ignoring case.
     */
    protected String m_CurrAccount = "";
    /**
     * True only when both the account and its type came in as parameters.
     */
    public boolean m_bHaveWtAccountParam = false;

    /**
     * Touch handler for the plus and minus areas. It acts on ACTION_UP only and consumes every
     * event.
     */
    protected View.OnTouchListener pRouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null)
                return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // hashCode() identifies the view because the Add*View methods set each id to the
                // view's own hash code.
                int nId = v.hashCode();
                if ((m_LayoutPriceSub != null) && (nId == m_LayoutPriceSub.getId())) {
                    mPriceEditText.requestFocus();
                    doUpPrice();
                } else if ((m_LayoutPriceAdd != null) && (nId == m_LayoutPriceAdd.getId())) {
                    mPriceEditText.requestFocus();
                    doDownPrice();
                } else if ((m_LayoutCountSub != null) && (nId == m_LayoutCountSub.getId())) {
                    mCountEditText.requestFocus();
                    doDownCount();
                } else if ((m_LayoutCountAdd != null) && (nId == m_LayoutCountAdd.getId())) {
                    mCountEditText.requestFocus();
                    doUpCount();
                }
            }
            // Returning true for every action, ACTION_DOWN included, keeps the whole gesture with
            // this view.
            return true;
        }
    };

    /**
     * Click handler shared by the account box and the flow-number box. It matches views by hash
     * code, like the touch handler, and checks isFastDoubleClick first so a double tap opens only
     * one dialog.
     */
    protected View.OnClickListener pClkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            int nId = v.hashCode();
            if ((mAccountTextView != null) && (nId == mAccountTextView.getId())) {//账户
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // Each dialog row is the account followed by the type text that
                // Pub.OnAccountTypeParseChin builds from columns 0 and 1. Rows with a single
                // column show only the account.
                if ((m_aAccountList != null) && (m_aAccountList.length > 0)) {
                    String[] pArray = new String[m_aAccountList.length];
                    for (int i = 0; i < m_aAccountList.length; i++) {
                        if (m_aAccountList[i].length > 1) {
                            pArray[i] = m_aAccountList[i][0] + " " + Pub.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 1);
                        } else {
                            pArray[i] = m_aAccountList[i][0];
                        }
                    }
                    // The pick comes back to DealDialogAction as action 936. It is handled as an
                    // account there because m_bWeiTuoFangShiBool is false on this path.
                    new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
                    resetDialog();
                } else {
                    startDialog(941, "", "无股东账户!", 3);
                }
            } else if ((mLiuShuiHaoValue != null) && (nId == mLiuShuiHaoValue.getId())) {//流水号
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // Each dialog row is entry [0] of a flow-number pair. The pick comes back as
                // action 950.
                if ((lsLiuShuiHao != null) && (lsLiuShuiHao.size() > 0)) {
                    String[] pArray = new String[lsLiuShuiHao.size()];
                    for (int i = 0; i < lsLiuShuiHao.size(); i++) {
                        pArray[i] = lsLiuShuiHao.get(i)[0];
                    }
                    new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择流水号", pArray);
                    resetDialog();
                } else {
                    // With no flow numbers loaded, a tap sends a query instead: 418 on pages 4005
                    // and 4025, or 445 on page 4006, both with closing type 1.
                    if ((pageInfo.m_nPageType == 4005) || (pageInfo.m_nPageType == 4025)) {
                        gotoAction(418, 1);
                    } else if (pageInfo.m_nPageType == 4006) {
                        gotoAction(445, 1);
                    }
                }
            } else if ((mAccountAddImgView != null) && (nId == mAccountAddImgView.getId())) {//加号获取下一个账号数据
                if (m_aAccountList == null)
                    return;
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // The plus image steps to the next account and wraps to index 0 after the last
                // one. With 3 accounts the index runs 0, 1, 2, 0.
                m_nSelectIndex1++;
                if (m_nSelectIndex1 >= m_aAccountList.length) {
                    m_nSelectIndex1 = 0;
                }
                setCurAccount(m_nSelectIndex1);
            } else
            if (mPriceEditText.isEnabled() && (m_LayoutPriceAdd != null) && (nId == m_LayoutPriceAdd.getId())) {//价格+
                mPriceEditText.requestFocus();
                doUpPrice();
            } else if (mPriceEditText.isEnabled() && (m_LayoutPriceSub != null) && (nId == m_LayoutPriceSub.getId())) {//价格-
                mPriceEditText.requestFocus();
                doDownPrice();
            } else if (mCountEditText.isEnabled() && (m_LayoutCountSub != null) && (nId == m_LayoutCountSub.getId())) {//数量-
                mCountEditText.requestFocus();
                doDownCount();
            } else if (mCountEditText.isEnabled() && (m_LayoutCountAdd != null) && (nId == m_LayoutCountAdd.getId())) {//数量+
                mCountEditText.requestFocus();
                doUpCount();
            } else {
                if ((mConfimOkBtn != null) && (nId == mConfimOkBtn.getId())) {//确定
                    if (m_bHaveSending) {

                    }
                } else if ((mConfimBackBtn != null) && (nId == mConfimBackBtn.getId())) { //取消
                    if (m_bHaveSending) {

                    }
                }
            }
        }
    };

    /**
     * Forwards spinner picks to onHuanKuanBianHaoItemSelected, a public method that subclasses can
     * override.
     */
    protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onHuanKuanBianHaoItemSelected(parent, view, position, id);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    //委托方式选择
    protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // For config ID 4400 on page 4004, the table is replaced by a single limit-order row
           // before the dialog is built.
           if (Rc.cfg.QuanShangID== 4400){//委托方式仅使用限价委托
               if(pageInfo.m_nPageType==4004) {
                   m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
               }
           }
            // No price-type dialog opens while a request is marked as sending.
            if (m_bHaveSending)
                return;
            if (isFastDoubleClick()) {//避免双击重复弹窗

                return;
            }
            CloseSysKeyBoard();
            // Set before the dialog opens, so that DealDialogAction's 936 branch reads the pick as
            // a price type.
            m_bWeiTuoFangShiBool = true;
            if (m_aUseShiJiaArray != null) {
                String[] pArray = new String[m_aUseShiJiaArray.length];
                for (int i = 0; i < m_aUseShiJiaArray.length; i++) {
                    pArray[i] = m_aUseShiJiaArray[i][0];
                }
                new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择委托方式", pArray);
                resetDialog();
            } else
                startDialog(941, "", "", 3);
        }
    };

    /**
     * Stores the page type before initShowLiuShuiHao, initShowWeiTuoFangShi, initDirection and
     * setTitle run, because all four switch on pageInfo.m_nPageType. getStockFromParam runs first
     * and reads only page parameters.
     */
    public TztTradeRZRQBase(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, pBodyRect, nPageType, true);

        setGravity(Gravity.CENTER_HORIZONTAL);
        //新式交易风格下不显示工具栏
        if (record.IsHuaTaiStyleTrade()) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        // Seeds the code, account, account type, price and quantity from page parameters before
        // any view exists.
        getStockFromParam();
        pageInfo.m_nPageType = nPageType;
        m_bHaveWtAccountParam = false;
        m_bCanTrade = true;

        //是否显示流水号
        initShowLiuShuiHao();
        //初始化 是否显示 委托方式
        this.initShowWeiTuoFangShi();
        //设置委托方向
        initDirection();

        setTitle();

    }

	//从param中获得交易代码
	public void getStockFromParam()
	{
		// A code passed with a trailing '&' loses it; "600000&" becomes "600000".
		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if(!Pub.IsStringEmpty(m_sStockCode)){
			if(m_sStockCode.endsWith("&"))
				m_sStockCode = m_sStockCode.substring(0, m_sStockCode.length()-1);
		}
		// The account and its type are upper-cased before they are used as request fields.
		m_CurrAccount = Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		if(m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();
		
		m_WTACCOUNTTYPE = Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if(m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		
		// The account type also serves as the market number, sent as NewMarketNo in quote and
		// 428/429 requests.
		m_sStockType = m_WTACCOUNTTYPE;
		setPriceValue(Pub.GetParam("PARAM_STOCKPRICE", true),"getStockFromParam");
		
		m_sVolume = Pub.GetParam("PARAM_STOCKCOUNT", true);
		if(!Pub.IsStringEmpty(m_CurrAccount)&&!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
			m_bHaveWtAccountParam = true;
	}

	/**
	 * 是否显示流水号
	 * 
	 * */
	protected void initShowLiuShuiHao(){
		// True only on pages 4005, 4006, 4024 and 4025, and only with counter type 2. Page 4005
		// with counter type 0, for example, gives false.
		m_bShowLiuShuiHao = (pageInfo.m_nPageType == 4005
				||pageInfo.m_nPageType == 4006
				||pageInfo.m_nPageType == 4025
				||pageInfo.m_nPageType == 4024)
				&& Rc.cfg.m_nGuiTaiType == 2;
	}

	/**
	 * 获得市价委托
	 * 
	 * */
	protected void initShowWeiTuoFangShi(){
		// Config IDs 4400 and 4200 show the price-type row on pages 4001–4006, 4022 and 4023. ID
		// 2000 hides it on every page. All other IDs show it only on 4001 and 4002.
		if (Rc.cfg.QuanShangID == 4400|| Rc.cfg.QuanShangID == 4200 ) {
			m_bShowWeiTuoFangShi = (pageInfo.m_nPageType>=4001
									&&pageInfo.m_nPageType<=4006)
									|| pageInfo.m_nPageType == 4022
									|| pageInfo.m_nPageType == 4023;
		}else if(Rc.cfg.QuanShangID == 2000){
			m_bShowWeiTuoFangShi = false;
		}else{
			m_bShowWeiTuoFangShi = pageInfo.m_nPageType == 4001
								 || pageInfo.m_nPageType == 4002;
		}
	}

	/**
	 * 根据页面类型获得交易方向
	 * 
	 * */
	protected void initDirection(){
		// Pages 4022 and 4023 share directions 1 and 2 with pages 4001 and 4002. Any other page
		// type leaves the initial 0.
		if(pageInfo.m_nPageType == 4001 
				|| pageInfo.m_nPageType == 4022){
			m_nDirection = 1;
		}
		else if(pageInfo.m_nPageType == 4002
				|| pageInfo.m_nPageType == 4023){
			m_nDirection = 2;
		}
		else if(pageInfo.m_nPageType == 4003){
			m_nDirection = 3;
		}
		else if(pageInfo.m_nPageType == 4004){
			m_nDirection = 4;
		}
		else if(pageInfo.m_nPageType == 4005){
			m_nDirection = 5;
		}
		else if(pageInfo.m_nPageType == 4006){
			m_nDirection = 6;
		}
	}

	/**
	 * 部分券商隐藏资金和可买控件
	 * 
	 * */
	protected boolean bMoneyAndBuyGone(){
		// True only for config IDs 1300 and 1202, on pages 4001–4006.
		boolean bNotShowLinearLayout0 = false;
		if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202){
			if(pageInfo.m_nPageType == 4001)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4002)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4003)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4004)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4005)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4006)
				bNotShowLinearLayout0 = true;
		}
		return bNotShowLinearLayout0;
	}

	/**
	 * 股票数据改变去查数据
	 * 
	 * */
	protected void gotoAction(int action, int typeClose)
	{
		// Sends a foreground request once, without retry; typeClose passes straight to Req.
		Req j = new Req(action, 1, this, typeClose);
		j.IsRetry = false;
		if (j != null){
			j.IsBg = false;
			j.sendData();
		}
	}

	/**
	 * 界面初始化
	 * 
	 * */
	@Override
	public void onInit()
	{
		// Rebuilds the page from scratch. Every Add* method looks its views up in pLinearLayout,
		// so the layout must be inflated before them, and it is added to the page only after all
		// wiring is done.
		removeAllViews();
		
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq"), null);
		// The form's width is the body width minus four border paddings.
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nBorderPadding * 4, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The repayment spinner and flow-number row are wired only on pages 4005 and 4006 when
		// flow numbers are enabled. Elsewhere mLiuShuiHaoLayout stays null.
		if (m_bShowLiuShuiHao)
		{
			if (pageInfo.m_nPageType == 4005){
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				// Applies spinner position 0 at once, so the flow-number row starts hidden.
				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}else if (pageInfo.m_nPageType == 4006){
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
		}
		
		// 1证券代码 + 证券名称
		AddStockCodeLayout();
		
		// 2委托账户 + 证券数量
		AddStockAccountLayout();
		
		//市价委托
		AddShiJiaWeiTuoView();
		
		// 3委托价格
		AddPriceView();
		
		AddCountView();
		
		// Adds its views only in the specified-contract case. Otherwise mContractNumberLayout
		// stays null, which the visibility block below allows for.
		AddSpecifySelLCouponPaymentsView();
		
		int lineheight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2f;
		
		addMoneyOrBuySellCountView(upDown5Params, upDownValueParams);
		
		AddChild5View(upDown5Params, upDownValueParams);
		AddChild6View(upDown5Params, upDownValueParams);
		
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		buySell5Params.weight = 1f;

		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(
				record.Dip2Pix(45), lineheight);
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);

		if(m_ShiJiaWeiTuoLayout != null){
			if(m_bShowWeiTuoFangShi)
				m_ShiJiaWeiTuoLayout.setVisibility(VISIBLE);
			else
				m_ShiJiaWeiTuoLayout.setVisibility(GONE);
		}
		
		// The contract and repayment rows show only in the specified-contract case; elsewhere they
		// are hidden if they exist.
		if(bHavadSpecifySelLCouponPayments()){
			mContractNumberLayout.setVisibility(LinearLayout.VISIBLE);
			mNeedToRepaymentAmountLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else{
			if(mContractNumberLayout != null)
				mContractNumberLayout.setVisibility(LinearLayout.GONE);
			if(mNeedToRepaymentAmountLayout != null)
				mNeedToRepaymentAmountLayout.setVisibility(LinearLayout.GONE);
		}
		
		// The toolbar container must be found before setToolBar fills it.
		mButtonLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_toolbar"));
		setToolBar();
		
		addView(pLinearLayout);
		
		// When a code came in as a parameter, quote refresh starts 3000 ms after the layout is
		// added.
		if (!Pub.IsStringEmpty(m_sStockCode))
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					StartRefreshStock();
				}
			}, 3000);
	}

	/**
	 * False for config IDs 2800 and 2801, true for every other ID.
	 */
	public boolean IsShowUpOrDownImg()
	{
		boolean bRet = true;
		switch(Rc.cfg.QuanShangID)
		{
		case 2800:
		case 2801:
			bRet = false;
			break;
		default:
			bRet = true;
			break;
		}
		return bRet;
	}

	/**
	 * Routes dialog results: nAction names the dialog, and nKeyCode carries the picked row or the
	 * key. The branches are tested in order and each one returns, so the key-code switch at the
	 * end sees only actions that nothing earlier matched.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sKeyString)
	{
		switch (nAction){
		// 941 is the plain notice dialog, and its result is ignored.
		case 941:
			return;
		}
		// Row picks from stock lists. The index goes into m_nSelectIndex4, and setStockValue
		// copies that row's code and quantity.
		if (nAction == 403 || nAction == 415 || nAction == 416 || nAction == 7114)
		{
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			return;
		}
		
		// A pick from the selection list supplies the code and the account type. When the list's
		// column indexes are unknown or past the row end, columns 0 and 2 are used instead.
		if (nAction == 952){//融资融券专用，代码选择
			// nKeyCode values below 1 are ignored.
			if (nKeyCode < 1 || m_aStockList == null || m_aStockList.length < 0)
				return;
			else{
				if(m_nALStockCodeIndex < 0 || m_nALStockCodeIndex >= m_aStockList[nKeyCode].length 
						|| m_nALWTAccountTypeIndex < 0 || m_nALWTAccountTypeIndex >= m_aStockList[nKeyCode].length){
					m_sStockCode = m_aStockList[nKeyCode][0];
					m_sStockType = m_aStockList[nKeyCode][2];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
				}else {
					m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
					m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
				}
				// The list is dropped once a row has been used, and a new request follows.
				m_aStockList = null;
				m_bIsQueryMore = true;
				createReq(false);
			}
			return;
		}
		
		if (nAction == 117)
		{
			m_sStockType = "";
			m_WTACCOUNTTYPE = "";
			mStockCodeEditText.setText((m_aStockList[nKeyCode][0]));
			return;
		}
		
		// Action 936 serves two dialogs; the flag set by the price-type opener tells them apart.
		if (nAction == 936)
		{
			// Price-type pick: the index becomes m_nSelectIndex7, setShiJiaWeiTuo reapplies the
			// table for the current account's type, and createChangeWTFSReq sends a fresh 428 or
			// 429.
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex7 = nKeyCode;
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);//WTACCOUNTTYPE
					createChangeWTFSReq(true);
				}
				m_bWeiTuoFangShiBool = false;
				return ;
			}
			
			// Account pick. A different account on a page with direction 2, 4 or 6 needs a 429,
			// and on one with direction 1, 3 or 5 a 428. Picking the same account sends nothing.
			boolean bReq429 = false;
			if(m_nSelectIndex1 != nKeyCode && (m_nDirection == 2 || m_nDirection == 4 || m_nDirection == 6))
				bReq429 = true;
			
			boolean bReq428 = false;
			if(m_nSelectIndex1 != nKeyCode && (m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5))
				bReq428 = true;
			
			m_nSelectIndex1 = nKeyCode;
			setCurAccount(m_nSelectIndex1);
			
			if(bReq429) {
				// m_bCanTrade stays false until getData handles the 428/429 answer, which blocks
				// GoToTradeInfo in the meantime.
				m_bCanTrade = false;
				setIsPriceToChangeCount(true,"DealDialogAction.DialogSelectAccount1");
				Req j = new Req(429, 1, this, 1);
				if (j != null) {
					j.IsBg = false;
					j.sendData();
				}
			}else if(bReq428) {
				m_bCanTrade = false;
				setIsPriceToChangeCount(true,"DealDialogAction.DialogSelectAccount1");
				Req j = new Req(428, 1, this, 1);
				if (j != null) {
					j.IsBg = false;
					j.sendData();
				}
			}
			return;
	   }
		
		// Key 4 on dialog 947 leaves the page.
		if (nAction == 947){
			if (nKeyCode == 4)
				BackPage();//返回键退出
			return;
		}
		
		// Flow-number pick: the label shows entry [0], and entry [1] goes into the money field.
		if (nAction == 950){
			m_nSelectIndex5 = nKeyCode;
			mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
			m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
			return;
		}
		
		// Key 23 on a dialog whose action is one of the order page types marks the order as
		// prepared, stops quote refresh and calls createReq.
		if (nKeyCode == 23)
		{
			switch (nAction)// 确定后，刷新
			{
			case 4001:
			case 4002:
			case 4003:
			case 4004:
			case 4005:
			case 4006:
			case 4022:
			case 4023:
			{
				// While m_bDataPrepared is true the refresh builders send nothing. setData clears
				// it with the next request.
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			}
		}
		}
		else if (nKeyCode == 4)
		{
			switch (nAction)
			{
			default:
				break;
			}
		}
	}

	/**
	 * Clears the price, the account list and the account type. When m_pDwRect holds the row, it
	 * puts the row's code into the code box (only if it differs from m_sStockCode) and takes the
	 * row's m_nKYindex column as the maximum.
	 */
	protected void setStockValue(int index)
	{
		setPriceValue("", "setStockValue");
		m_aAccountList = null;
		m_WTACCOUNTTYPE = "";

		// Column bounds are checked against row 0 only, so every row is taken to be as wide as the
		// first.
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index && pageInfo.m_pDwRect[0].length > m_nStockCodeIndex){
			if (!pageInfo.m_pDwRect[index][m_nStockCodeIndex].equals(m_sStockCode))
				mStockCodeEditText.setText((pageInfo.m_pDwRect[index][m_nStockCodeIndex]));
			
			if (pageInfo.m_pDwRect != null && m_nKYindex >= 0 && pageInfo.m_pDwRect[0].length > m_nKYindex)
			{
				m_sStrMoneyBuyTextValue = n_sMaxCount = pageInfo.m_pDwRect[index][m_nKYindex];
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
			}
		}
	}

	/**
	 * Quick-fill keys. The first code fills the full maximum, and the next three fill a half, a
	 * third and a quarter, each rounded down to a multiple of 100. A maximum of 1550 gives 1550,
	 * 700, 500 and 300. Other codes, or an empty maximum, leave the box alone.
	 */
	@Override
	public void setValueByKeyBoard(tztEditText edit, int nKeyCode)
	{
		if (!Pub.IsStringEmpty(n_sMaxCount))
		{
			long lResult = 0;
			long lmax = Pub.parseLong(n_sMaxCount);
			String sText = "";
			switch (nKeyCode)
			{
			default:
				return;
				
			case 66595:
			{
				lResult = lmax;
				break;
			}
			case 66596:
			{
				lResult = lmax / 2 / 100 * 100;
				break;
			}
			case 66597:
			{
				lResult = lmax / 3 / 100 * 100;
				break;
			}
			case 66598:
			{
				lResult = lmax / 4 / 100 * 100;
				break;
			}
			}
			sText += lResult;
			mCountEditText.setText(sText);
		}
	}

	@Override
	public void createReq(boolean IsBg){
		
	}

	/**
	 * Background refresh. Pages with direction 1, 3 or 5 (4001, 4003, 4005, 4022) ask for 428, and
	 * the others for 429. When IsDuliHqQuanShang is true, quote 33 is asked for first and its
	 * answer sends the 428 or 429. Nothing is sent without a code or while an order is prepared.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg){
		// The flag tells doDealAfterGetData to leave the input boxes alone while this refresh is
		// answered.
		setIsCreateReqJyRefresh(true,"createJyRefreshReq");
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				if(Rc.cfg.IsDuliHqQuanShang()){
					j = new Req(33, 0, this);
					// setQueryWeituoPrice33 replaces this private data with "0" or "1" when the
					// request is built.
					j.m_PrivateData = "refresh33";
				}else{
					j = new Req(428, 1, this, 1);
				}
			}
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				if(Rc.cfg.IsDuliHqQuanShang()){
					j = new Req(33, 0, this);
					j.m_PrivateData = "refresh33";
				}else{
					j = new Req(429, 1, this, 1);
				}
			}
			break;
		}
		
		if (j != null){
			j.IsBg = IsBg;
			j.sendData();
		}
	}

	//切换市价委托可用
	public void createChangeWTFSReq(boolean IsBg){
		// Uses the same page split as createJyRefreshReq but always asks for 428/429, and clears
		// m_bCanTrade until the answer arrives.
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				m_bCanTrade = false;
				j = new Req(428, 1, this, 1);
			}
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				m_bCanTrade = false;
				j = new Req(429, 1, this, 1);
			}
			break;
		}
		
		if (j != null){
			j.IsBg = IsBg;
			j.sendData();
		}
	}

	/**
	 * Fills the outgoing request by action. Every builder here returns null, so the fields set on
	 * the Req are what is sent. Clearing m_bDataPrepared ends the prepared-order state as soon as
	 * any request is built.
	 */
	@Override
	public byte[] setData(Req j) throws Exception {
		m_bDataPrepared = false;
		
		byte[] temp = null;
		switch(j.action){
		case 477:
			temp = setSpecialEntrustStock(j);
			break;
		case 400:
			temp = setEntrustStock(j);
			break;
		case 33:
			temp = setQueryWeituoPrice33(j);
			break;
		case 5061:
			temp = setQueryStockInfo(j);
			break;
		case 428:
		case 429:
			temp = setQueryBuyMaxNum(j);
			break;
		case 403:
			temp = setRZRQ_InquireEntrust(j);
			break;
		case 407:
			temp = setRZRQ_InquireEntrust407(j);
			break;
		}
		return temp;
	}

	/**
	 * 行情更新
	 * */
	public byte[] setQueryWeituoPrice33(Req j) throws Exception
	{
		// BuySell is "0" on pages with direction 1, 3 or 5 and "1" on the others. It is also
		// stored as private data so that getData can choose 429 or 428 when the answer arrives.
		String sBuySell = "0";
		switch (pageInfo.m_nPageType){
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
		
		try
		{
			j.m_PrivateData = sBuySell;
			j.addFunction();
			j.SetString("StockCode", m_sStockCode);
			j.SetString("BuySell", sBuySell);
			j.SetString("NewMarketNo", m_sStockType);
			// WTACCOUNTTYPE is sent only when it is known.
			if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)){
				j.SetString("WTACCOUNTTYPE",m_WTACCOUNTTYPE);
			}
			j.SetString("Price", m_sPrice);
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 查询证券信息
	 * */
	protected byte[] setQueryStockInfo(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("StockCode", m_sStockCode);
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses a quote answer into state: code, name, price step, seed price, and the PriceVol and
	 * PriceVolColor tables. The market number is read from the answer at the very end, even when
	 * that field is missing.
	 */
	public boolean getQueryWeituoPrice33(Req j) throws Exception
	{
		String tempString = j.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tempString))
				m_sStockCode = tempString;
			tempString = j.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tempString))
				m_sStockName = tempString;
			// The answer's Volume field carries the price's decimal count. "3" gives a step of
			// 0.001 and dotValid 3, while "-1" gives a step of 0.01 and dotValid 2.
			tempString = j.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(tempString)) {
				if (Pub.IsNumber(tempString)) {
					dotValid = Pub.parseInt(tempString);
					m_nPriceAdd = (float) ((dotValid == -1) ? 0.01 : Math.pow(
							0.1, dotValid));
					m_fPriceSub = m_nPriceAdd;
					if (dotValid == -1)
						dotValid = 2;
				}
			}
			// ContactID seeds m_sPrice only on the first answer for a code, so later refreshes
			// keep the user's price.
			tempString = j.Ans.GetString("ContactID");
			if (tempString != null) {
				if (m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))
					setPriceValue(tempString,
							"getQueryWeituoPrice33.ContactID");
				m_NowStockCode =  m_sStockCode;
			}else{
				m_NowStockCode =  m_sStockCode;
			}
			// Where IsDealNewPriceWithContactID holds, the answer's Price becomes the latest price
			// and also fills an empty m_sPrice. Otherwise the latest price shown is the user's own
			// price.
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
				tempString = j.Ans.GetString("Price");
				if (!Pub.IsStringEmpty(tempString)){
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_sStockCode;
					}
				else{
					m_sStockCurPrice = m_sPrice;
					m_NowStockCode = m_sStockCode;
				}
				if (Pub.IsStringEmpty(m_sPrice))
					setPriceValue(m_sStockCurPrice,
							"getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}else{
				m_sStockCurPrice = m_sPrice;
			}
			tempString = j.Ans.GetString("buysell");
			if (!Pub.IsStringEmpty(tempString)) {
				m_SuccStockCode = m_sStockCode;
				m_sVol = tempString;
				// Field layout as mapped below: 0 total volume; 1–4 first bid price and volume,
				// then first ask price and volume; 5 the colour reference; 6 and 7 limit-up and
				// limit-down; 8–15 bids two to five; 16–23 asks two to five; 24 current volume; 25
				// change. getVol gives "" for any missing field.
				String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(SelOrVol, 0);
				m_sYesStockPrice = getVol(SelOrVol, 5);
				PriceVol = new String[][] {
						{ "最新", m_sStockCurPrice, "涨幅",
								getVol(SelOrVol, 25), "现量",
								getVol(SelOrVol, 24) },
						{ "涨停", getVol(SelOrVol, 6), "跌停",
								getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0) },
						{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2),
								"卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
						{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9),
								"卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
						{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11),
								"卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
						{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13),
								"卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
						{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15),
								"卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23) } };
				try {
					// Each price's digits are compared with field 5's digits. "10.30" against
					// "10.25" is 1030 > 1025, which gives the up colour.
					int tmp = Pub.parseInt(getValue((m_sYesStockPrice)));
					PriceVolColor = new int[][] {
							{ Pub.fontColor,
									getColor(m_sStockCurPrice, tmp),
									Pub.fontColor,
									getColor(m_sStockCurPrice, tmp),
									Pub.fontColor, Pub.LableColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 6), tmp),
									Pub.fontColor,
									getColor(getVol(SelOrVol, 7), tmp),
									Pub.fontColor, Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 1), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 3), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 8), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 16), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 10), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 18), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 12), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 20), tmp),
									Pub.fontColor },
							{ Pub.fontColor,
									getColor(getVol(SelOrVol, 14), tmp),
									Pub.fontColor, Pub.fontColor,
									getColor(getVol(SelOrVol, 22), tmp),
									Pub.fontColor } };
				} catch (Exception e) {
					for (int i = 0; i < PriceVol.length; i++) {
						for (int j1 = 0; j1 < PriceVol[i].length; j1++) {
							PriceVolColor[i][j1] = Pub.fontColor;
						}
					}
				}
				// In the record's alternative trade style, an empty or "--" current volume blanks
				// both its label and its value.
				if (record.IsHuaTaiStyleTrade() && (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))){
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			} else {
				// Without a buysell field, InitHq resets the quote to placeholders and the
				// reference price to "0.00".
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
			m_sStockType = j.Ans.GetString("NewMarketNo");
		return true;
	}

	/**
	 * 证券资金查询
	 */
	protected byte[] setRZRQ_InquireBalance(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// Only page 4005 narrows the balance query to the current code.
			if(pageInfo.m_nPageType == 4005 && !Pub.IsStringEmpty(m_sStockCode)){
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireBalance_CanDialog(Req j) throws Exception
	{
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

	/**
	 * 证券委托查询
	 */
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			// The filter is skipped only for action 418 when flow numbers are off. A private-data
			// value is sent as StockCode in repayment mode 0 and as CONTACTID otherwise. Without
			// private data, m_tmpStockCode is the filter.
			if(j.action != 418 || m_bShowLiuShuiHao == true){
				if(!Pub.IsStringEmpty(j.m_PrivateData)){
					j.SetString((m_nSelectIndex6==0)?("StockCode"):"CONTACTID", j.m_PrivateData);
				} else if(!Pub.IsStringEmpty(m_tmpStockCode)){
					j.SetString("StockCode", m_tmpStockCode);
				}
			}
			// Counter type 2 adds two fixed token fields.
			if(Rc.cfg.m_nGuiTaiType == 2){
				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");
			}						
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Counter type 2 adds token type "0" and the margin account.
	 */
	protected byte[] setQuery(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if(Rc.cfg.m_nGuiTaiType == 2){
				j.SetString("tokentype","0");
				j.SetString("Account",Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery445(Req j) throws Exception
	{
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

	protected byte[] setRZRQ_InquireEntrust407(Req j) throws Exception
	{
		try {
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if(!Pub.IsStringEmpty(m_sStockCode)){
				j.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses answers by action. Actions 32, 400/477 and 5061, and any unknown action, return
	 * early. Actions 33, 428/429, 403 and 407 go on to dealAfterGetData, initData and repaint. The
	 * method is synchronized on the page, so two answers are never parsed at once.
	 */
	@Override
	synchronized public void getData(Req j) throws Exception
	{
		switch (j.action) {
		case 32: {
			// Stock-list answer: it stores the column indexes for the 952 handler and builds the
			// list only for foreground requests.
			m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
			if(j.IsBg == false)
				m_aStockList = record.getSelectStock(m_pLayoutBase,j);
			return;
		}
		case 33: {
			getQueryWeituoPrice33(j);
			if(j.IsBg == false){
				// A foreground quote is followed by the account request. Private data "1", set by
				// setQueryWeituoPrice33 on pages with direction 2, 4 or 6, selects 429; anything
				// else selects 428.
				Req req33 = new Req(("1".equals(j.m_PrivateData)?429:428),1, this,1);
				req33.m_PrivateData = "33";
				if (req33 != null) {
					req33.IsBg = j.IsBg;
					req33.sendData();
				}
			}
			break;
		}
		case 428:
		case 429:	
			// Any 428/429 answer lets GoToTradeInfo run again.
			m_bCanTrade = true;
			if(Rc.cfg.IsDuliHqQuanShang()){
				// In that configuration, an AccountList field means the answer is a stock pick
				// list rather than account data, so the rest is skipped.
				if(Pub.IsStringEmpty(j.Ans.GetString("AccountList"))){
					getQueryBuyMaxNum(j);
				}else{
					m_aStockList = record.getSelectStock(m_pLayoutBase,j);
					return;
				}
			}else{
				getQueryBuyMaxNum(j);
			}
			break;
		case 403:
			getRZRQ_InquireDealEXAction(j);
			break;
		case 400:
		case 477:
			getEntrustStock(j);
			return;
		case 407:
			getRZRQ_InquireFinanceSituationAction(j);
			break;
		case 5061:
			getQueryStockCodeFromCounter(j);
			return;
		default:
			return;
		}
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}

		this.repaint();
	}

	/**
	 * A Grid with a title and one row supplies that row's name, code and account type, and a quote
	 * (33) is requested when neither the private data nor the request's Price is set. More rows
	 * store the column indexes and build a pick list. Fewer than two rows change nothing.
	 */
	protected boolean getQueryStockCodeFromCounter(Req j) throws Exception {

		int nWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
		int nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
		int nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String pList[][] = null;
			// Rows are counted by carriage returns (char 13).
			pList = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			if(pList != null && pList.length >= 2){
				if(pList.length == 2){
					m_sStockName = pList[1][nALStockNameIndex];
					m_sStockCode = pList[1][nALStockCodeIndex];
					m_WTACCOUNTTYPE = pList[1][nWTAccountTypeIndex];
					if(Pub.IsStringEmpty(j.m_PrivateData) && Pub.IsStringEmpty(j.GetString("Price"))){
						Req req33 = new Req(33,0, this);
						if (req33 != null) {
							setIsPriceToChangeCount(true, "getData.5061");
							req33.IsBg = j.IsBg;
							req33.sendData();
						}
					}
				}else{
					m_nALWTAccountTypeIndex = nWTAccountTypeIndex;
					m_nALStockCodeIndex = nALStockCodeIndex;
					m_nALStockNameIndex = nALStockNameIndex;
					m_aStockList = record.getSelectStockEx(m_pLayoutBase,j);
				}
			}
		}
		return true;
	}

	/**
	 * Keeps the data rows without the title row. If the copy fails, for example on an empty grid,
	 * the raw parsed array is kept instead.
	 */
	protected boolean getRzrq_FundFengXian(Req j) throws Exception {
		this.pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null) {
			String tempArray[][] = Req.parseDealInfo(tempString,
					this.pageInfo.m_nMaxCount);
			try{
				this.pageInfo.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, this.pageInfo.m_pDwRect, 0,
						tempArray.length - 1);	
			}catch(Exception e){
				this.pageInfo.m_pDwRect = tempArray;
			}	
			try{
				m_niFengXianDenJi = j.Ans.GetInt("KHFXJBIndex", -1);
			}catch(Exception e){
			}	
		}
		return true;
	}

	/**
	 * An answer with no rows empties the maximum and shows a notice. Otherwise the column indexes
	 * are read and, for the current code, the usable quantity is found.
	 */
	public void getQueryInquireStock(Req j) throws Exception{
		int nCount= j.Ans.GetInt("MaxCount");
		if(nCount <= 0){
			n_sMaxCount = "";
			startDialog(941, "", "查无可用标的证券", 1);
		} else{
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				m_nKYindex = j.Ans.GetInt("kyindex", -1);
				// The usable-quantity column is kyindex, or StockNumIndex when kyindex is absent,
				// and always StockNumIndex for config ID 4400 on page 4026.
				if (m_nKYindex < 0 || (Rc.cfg.QuanShangID==4400 && pageInfo.m_nPageType==4026)) {
					m_nKYindex = j.Ans.GetInt("StockNumIndex", -1);
				}
				m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				if (m_nStockCodeIndex < 0)
					m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				if (m_nStockNameIndex < 0)
					m_nStockNameIndex = j.Ans.GetInt("stockname", -1);
	
				String tempArray[][] = Req.parseDealInfo(tempString, nCount);
				this.pageInfo.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
				System.arraycopy(tempArray, 1, this.pageInfo.m_pDwRect, 0,
						tempArray.length - 1);
				// Unless a dialog is pending, it finds the row for the current code, takes its
				// usable quantity as the maximum, and drops the rows.
				if(!m_bShowDialog){
					for (int i = 0; i<this.pageInfo.m_pDwRect.length; i++) {
						if(this.pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)){
							n_sMaxCount = this.pageInfo.m_pDwRect[i][m_nKYindex];
							m_sChiChangString = n_sMaxCount;
							break;
						}
					}
					this.pageInfo.m_pDwRect = null;
				}
				// The held quantity defaults to "0" when no row matched.
				if(Pub.IsStringEmpty(m_sChiChangString)){
					m_sChiChangString = "0";
				}
			}
		}
	}

	/**
	 * Finds the rows for the current code and takes the money figure from a direction-specific
	 * column: fzzje for directions 3, 4 and 6, debitamount for 5, and usable for 1 and 2. A column
	 * missing for the direction leaves the value unchanged.
	 */
	protected boolean getRZRQ_InquiremarginSituationAction(Req j) throws Exception
	{
		int nCount = j.Ans.GetInt("MaxCount");
		if (nCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				// nCount + 1 allows for the title row, which the loop below skips by starting at
				// 1.
				String[][] pDealData =Req.parseDealInfo(tempString, nCount + 1);
				if(pDealData != null && pDealData.length > 1){
					String[] pTempData;
					int nFzzjeIndex = j.Ans.GetInt("fzzjeindex", -1);
					int nDebitAmountIndex = j.Ans.GetInt("debitamountindex", -1); //融券（卖出）
					int nUsableIndex = j.Ans.GetInt("usableindex", -1);
					int nStockCode = j.Ans.GetInt("stockcodeindex", -1);	//合约标的代码
					if(nDebitAmountIndex <0)
						nDebitAmountIndex = j.Ans.GetInt("stocknumindex", -1);
					if(nStockCode <0)
						nStockCode = j.Ans.GetInt("stockindex", -1);
					if((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (nFzzjeIndex<0 || nFzzjeIndex >= pDealData[1].length))
					{
					}
					else if(m_nDirection == 5 && (nDebitAmountIndex<0 || nDebitAmountIndex >= pDealData[1].length))
					{
					}
					else if(m_nDirection == 1 && (nUsableIndex < 0 || nUsableIndex >= pDealData[1].length))
					{
					}
					else{
						for (int i=1; i< pDealData.length; i++) {
							pTempData = pDealData[i];
							if(pTempData[nStockCode].equals(m_sStockCode)){
								if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3){
									m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
								}else if (m_nDirection == 5){
									m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
								}else if (m_nDirection == 1 || m_nDirection == 2){
									m_sStrMoneyTextValue = pTempData[nUsableIndex];
								}	
							}			
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true without reading the answer; getData sends 407 answers here.
	 */
	protected boolean getRZRQ_InquireFinanceSituationAction(Req j) throws Exception
	{
		return true;
	}

    /**
     * Sets m_sStrMoneyTextValue for the current code from a balance grid, cut to two decimals.
     * Directions 3, 4 and 6 use the liability column (switched for some config IDs), 5 uses the
     * liability or debit column, and 1 and 2 use the usable column. If the needed column is
     * missing, it returns without change.
     */
    protected boolean getRzrq_InquireDealBalance(Req req)throws Exception
    {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		
        if (nMaxCount > 0)
        {
            String tempString = req.Ans.GetString("Grid");
            if (tempString == null)
    			return true;

            // A title row is assumed when the grid has one more line than MaxCount; MaxCount 3
            // with 4 lines counts as having a title.
            int nRowCount = Req.CharCount(tempString, 13 );
            boolean bHasTitle;
            if (nRowCount == nMaxCount+1) {
                bHasTitle = true;
            }
            else {
                bHasTitle = false;
            }

            String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount+1) ;
            if (pDealData == null || (bHasTitle && pDealData.length <=1))
    			return true;

    		
			int nFzzjeIndex = req.Ans.GetInt("fzzjeindex",-1);
			int nDebitAmountIndex = req.Ans.GetInt("debitamountindex",-1);
             int nUsableIndex;//可用指数
             // Counter type 0 on action 406 prefers AssureEnbuyBalance and falls back to
             // usableindex.
             if(Rc.cfg.m_nGuiTaiType == 0 && req.action == 406)
             {
                 nUsableIndex = req.Ans.GetInt("AssureEnbuyBalance",req.Ans.GetInt("usableindex",-1));
             }else
             {
                 nUsableIndex = req.Ans.GetInt("usableindex",-1);
             }
			// bXbsc groups the config IDs whose liability column for directions 3 and 4 is
			// CreditBalanceIndex. ID 2700 joins the group only when the direction is not 5.
			boolean bXbsc =
			(Rc.cfg.QuanShangID == 2100
    				|| Rc.cfg.QuanShangID == 2101
    				|| Rc.cfg.QuanShangID == 3300
    				|| Rc.cfg.QuanShangID == 2000
    				|| Rc.cfg.QuanShangID == 4400
                    || ((m_nDirection != 5&&Rc.cfg.QuanShangID == 2700)))?true:false;
			int nCreditBalanceIndex = req.Ans.GetInt("CreditBalanceIndex",-1);

    		if (m_nDirection == 4)
    		{ // 担保卖出
    			if(bXbsc)
    			{
    				nFzzjeIndex = nCreditBalanceIndex;
    			}
    			else if(Rc.cfg.QuanShangID == 4000)
    			{
    				nFzzjeIndex = req.Ans.GetInt("slo_enable_quota",-1);
    			}
    		}
    		else if (m_nDirection == 3)
    		{ // 融券卖出
    			if(bXbsc)
    			{
    				nFzzjeIndex = nCreditBalanceIndex;
    			}else if(Rc.cfg.QuanShangID == 4000)
    			{
    				nFzzjeIndex = req.Ans.GetInt("fin_enable_quota",-1);
    			}
    		}else if (m_nDirection == 6|| m_nDirection == 5)
    		{// 直接还款 或 担保品卖出
    		    if(Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000)
    		    {
    				nFzzjeIndex = req.Ans.GetInt("CurrentFZIndex",-1);
    				if (nFzzjeIndex < 0)
    					nFzzjeIndex = req.Ans.GetInt("FZJEINDEX",-1);
    		    }
    		}

			// bShowFuZhai makes direction 5 read the liability column rather than the debit
			// column.
			boolean bShowFuZhai =
    			(Rc.cfg.QuanShangID == 1500
    			|| Rc.cfg.QuanShangID == 1502
    			|| bXbsc )?true:false;
			int nStockCodeIndex = req.Ans.GetInt("StockIndex",-1);
			if (nStockCodeIndex < 0)
			{
				nStockCodeIndex = req.Ans.GetInt("StockCodeIndex",-1);

			}
			if (m_nDirection == 5 && nDebitAmountIndex < 0 && (Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602))
			{
				nDebitAmountIndex = req.Ans.GetInt("StockNumIndex",-1);
			}
    		if ((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) &&
    			(nFzzjeIndex < 0 || nFzzjeIndex >= pDealData[bHasTitle?1:0].length))
    		{
    			return true;
    		}
    		// 担保品卖出 融券卖出用负债金额 直接还款用
    		else if (m_nDirection == 5 &&
    			((bShowFuZhai && (nFzzjeIndex < 0 || nFzzjeIndex >= pDealData[bHasTitle?1:0].length))||
    			(!bShowFuZhai &&  (nDebitAmountIndex < 0 || nDebitAmountIndex >= pDealData[bHasTitle?1:0].length) )))
    		{
    			return true;
    		}
    		else if (m_nDirection == 1 &&
        			(nUsableIndex < 0 || nUsableIndex >= pDealData[bHasTitle?1:0].length))
    		{
    			return true;
    		}

            // Reset to "--" before the scan, so an old value is not kept when no row matches.
            m_sStrMoneyTextValue = "--";
            for (int i=(bHasTitle?1:0) ; i<pDealData.length ; i++)
            {
    			String[] pTempData = pDealData[i];
                // With a code column, rows for other codes, or rows too short to hold the code,
                // are skipped. Without one every row is used, and the last row wins.
                if (nStockCodeIndex >= 0)
                {
                	try
                	{
                        if (!m_sStockCode.equals(pTempData[nStockCodeIndex] )) {
                            continue;
                        }
                	}
                	catch(Exception e)
                	{
                		continue;
                	}
                }

                if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) // 直接还款 or 担保卖出 融券卖出 用负债金额
                {
                    if (nFzzjeIndex >= 0 && nFzzjeIndex < pTempData.length)
                    {
                        m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                    }
                }
                else if (m_nDirection == 5) // 担保品卖出时 判断是否强行划转 如果是显示可卖出强行划转的最大量此时负债金额 不是就显示可卖股票
            	{
                	if(bShowFuZhai) // 如果是负债为正数时反向还款判断 否则取欠负债金额
                	{// 取负债金额值
                		m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                	}else
                	{
                		m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                	}



        			// For config IDs 1600 and 1602, the debit amount of the matching row is final
        			// and the method returns at once.
        			if (nStockCodeIndex >= 0 && (Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602)
        					&& pTempData[nStockCodeIndex].equals(m_sStockCode))
        			{
        				if (nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
                        {
        					m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
        					m_sStrMoneyTextValue=getFormatString(m_sStrMoneyTextValue,2);
        					return true;
                        }
        			}
                	if(nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
                	{
                        if (nFzzjeIndex >0 && nFzzjeIndex < pTempData.length) {
                            m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                        }
                	}else if(nDebitAmountIndex >0 && nDebitAmountIndex < pTempData.length)
					{
						m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                    }
            	}else if (m_nDirection == 1 || m_nDirection == 2) // 担保买入和普通买入用可用金额
                {
                    if (nUsableIndex >= 0 && nUsableIndex < pTempData.length)
                    {
                        m_sStrMoneyTextValue = pTempData[nUsableIndex];
                    }
                }

            	// Cut, not rounded: "1234.567" becomes "1234.56".
            	m_sStrMoneyTextValue=getFormatString(m_sStrMoneyTextValue,2);

            }

        }
        return true;
    }

    /**
     * Keeps the data rows and reads the debit, code and name column indexes. An answer with no
     * rows shows a notice.
     */
    protected boolean getRzrq_InquireDealBalance_CanDialog(Req req)throws Exception

    {
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        if (pageInfo.m_nMaxCount <= 0)
        {
        	startDialog(941, "", "查无记录!", 3);
        	return true;
        }
        
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;
        
        String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount) ;
        pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
        // Row 0 is the title. Only data rows are kept in pageInfo.m_pDwRect.
        System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, tempArray.length-1);

        int nRet = 0;
        if (Rc.cfg.QuanShangID == 3200 && pageInfo.m_nPageType == 4005 && req.action == 408)
        {
        	nRet = (pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length <= 0) ? 0 : 1;
        }
        else
        {
        	nRet = (pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 1) ? 0 : 1;
        }
        
        if(nRet == 0)
			return true;

        m_nDebitAmountIndex = req.Ans.GetInt("debitamountindex",-1);
		if (m_nDebitAmountIndex < 0)
		{
			m_nDebitAmountIndex = req.Ans.GetInt("CurrDebitAmountIndex",-1);
		}
        m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
        m_nStockNameIndex = req.Ans.GetInt("stockname",-1);
        if (m_nStockNameIndex == -1)
    		m_nStockNameIndex = req.Ans.GetInt("stocknameindex",-1);

        if (m_nDirection == 5 && m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= pageInfo.m_pDwRect[0].length)
        {
        }

        return true;
    }

    /*
     * 取规定的 nPointSize 位小数点
     */
    public String getFormatString(String Str,int nPointSize)
    {
    	// Keeps at most nPointSize digits after the first '.', without rounding: ("12.3456", 2)
    	// gives "12.34". Text with no '.', with a '.' at position 0, or with few enough decimals
    	// comes back unchanged.
    	if (!Pub.IsStringEmpty(Str))
    	{
            int nPos = Str.indexOf(".");
            if (nPos > 0)
            {
            	if (Str.length() > nPos+nPointSize)
            	{
            		Str = Str.substring(0, nPos+nPointSize+1);
            	}
            }
    	}
    	return Str;
    }

    /*
	 * 查询结果存入列表并记录相关列索引
	 */
    protected boolean getRZRQ_InquireDealEXAction(Req req)throws Exception
    {
		// Stores the data rows in m_pDwRect without the title row. On page 4004 with counter type
		// 2 it also drops rows whose DRKRCountIndex column parses to 0 or less. It then reads the
		// code, name and usable-quantity indexes.
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount) ;
        
        pageInfo.m_pDwRect = null;
        // nEqu[i] is non-zero exactly for the dropped rows. Since i starts at 1, a marked entry
        // can never be 0.
        int nEqu[] = new int[tempArray.length];
        int nEquCount = 0;
        if(Rc.cfg.m_nGuiTaiType == 2 && pageInfo.m_nPageType == 4004)
        {
        	int nKeRong = req.Ans.GetInt("DRKRCountIndex",-1);
        	if (nKeRong >= 0)
        	{
        		for (int i=1; i<tempArray.length; i++)
        		{
        			if (Pub.parseInt(tempArray[i][nKeRong]) <= 0)
        			{// 剔除数据
        				nEqu[i] = i;
        				nEquCount ++;
        			}
        		}
        	}
        }
        
        if (nEquCount > 0)
        {
        	int nEquIndex = 0;
        	pageInfo.m_pDwRect = new String[tempArray.length-nEquCount-1][];
        	for (int i=1; i<tempArray.length; i++)
        	{
        		if (nEqu[i] != 0)
        		{
        			nEquIndex ++;
        			continue;
        		}
        		
        		// Kept rows move up by the number of rows dropped before them, plus the title.
        		// With rows 1–4 and rows 2 and 3 dropped, row 1 goes to slot 0 and row 4 to slot
        		// 4-2-1 = 1.
        		pageInfo.m_pDwRect[i-nEquIndex-1] = tempArray[i];
        	}
        }
        else
        {
            try{
                // If the copy fails, for example on an empty grid, the whole parsed array is kept.
                pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
                System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, tempArray.length-1);
            }catch (Exception e){
                    //获得标题行为空时发生错误
                pageInfo.m_pDwRect = tempArray;
            }
        }
            try
            {
               m_nKYindex = req.Ans.GetInt("kyindex",-1);
               m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
               m_nStockNameIndex = req.Ans.GetInt("stockname",-1);
               if (m_nStockNameIndex == -1)
	           		m_nStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
               if (m_nStockCodeIndex == -1)
	           		m_nStockCodeIndex = req.Ans.GetInt("stockindex",-1);
            }catch(Exception e)
            {
            }
        
        return true;
    }

	/*
	 * 合约查询详细--还款(直接还款和担保品卖出还款)
	 */
    protected boolean getRZRQ_InquireDealEXAction418(Req req)throws Exception
    {
    	// Applies the same row filter as getRZRQ_InquireDealEXAction but stores the result in
    	// lsFuZaiDetail. It also sets the flow-number index, the amount index and the quantity
    	// still to repay, and copies its code and name indexes into m_nStockCodeIndex and
    	// m_nStockNameIndex.
    	int nMaxCount = req.Ans.GetInt("MaxCount");
    	
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, nMaxCount) ;
        
        lsFuZaiDetail = null;
        int nEqu[] = new int[tempArray.length];
        int nEquCount = 0;
        if(Rc.cfg.m_nGuiTaiType == 2 && pageInfo.m_nPageType == 4004)
        {
            int nKeRong = req.Ans.GetInt("DRKRCountIndex",-1);
            if (nKeRong >= 0)
            {
                for (int i=1; i<tempArray.length; i++)
                {
                    if (Pub.parseInt(tempArray[i][nKeRong]) <= 0)
                    {// 剔除数据
                        nEqu[i] = i;
                        nEquCount ++;
                    }
                }
            }
        }
        
        if (nEquCount > 0)
        {
        	int nEquIndex = 0;
        	lsFuZaiDetail = new String[tempArray.length-nEquCount-1][];
        	for (int i=1; i<tempArray.length; i++)
        	{
        		if (nEqu[i] != 0)
        		{
        			nEquIndex ++;
        			continue;
        		}
        		
        		lsFuZaiDetail[i-nEquIndex-1] = tempArray[i];
        	}
        }
        else
        {
            try{
                lsFuZaiDetail = new String[tempArray.length-1][tempArray[0].length];
                System.arraycopy(tempArray, 1, lsFuZaiDetail, 0, tempArray.length-1);
            }catch (Exception e){
                //获得标题行为空时发生错误
                lsFuZaiDetail = tempArray;
            }
        }
            try
            {
               // Each index falls back to an alternative field name. A lookup that throws leaves
               // all later indexes as they were.
               m_nHKKYindex = req.Ans.GetInt("HKKYIndex", req.Ans.GetInt("kyindex",-1));
               m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
               m_nLshStockNameIndex = req.Ans.GetInt("stockname",-1);
               if (m_nLshStockNameIndex == -1)
	           		m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
               if (m_nLshStockCodeIndex == -1)
                  m_nLshStockCodeIndex = req.Ans.GetInt("stockindex",-1);

                m_nStockCodeIndex = m_nLshStockCodeIndex;
                m_nStockNameIndex = m_nLshStockNameIndex;
               m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",req.Ans.GetInt("FZLSHIndex"));

               // The amount index falls back to XHJEIndex for action 445 and to TotalSQJE
               // otherwise.
               if (req.action == 445 )
               {
                   m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",req.Ans.GetInt("XHJEIndex"));
               }else
               {
                   m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",req.Ans.GetInt("TotalSQJE"));
               }
               // Page 4006 reads the quantity to repay from TotalSQJE, and every other page from
               // TotalBLSL.
               if (pageInfo.m_nPageType==4006)
               {
               	m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
               }
               else
               {
            	   m_nYingHuanShuLiang = req.Ans.GetString("TotalBLSL");
               }
            }catch(Exception e)
            {
            }
        
        return true;
    }

	/*
	 * 直接还款--划款流水号查询
	 */
    protected boolean getRZRQ_InquireFinanceMXAction417(Req req)throws Exception
    {
		// Appends {flow number, amount} for every data row to lsLiuShuiHao. Earlier entries stay,
		// so repeated answers add up until ClearTradeData replaces the list. A missing index
		// column throws, and the catch ends the loop.
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
			return true;

        String[][] tempArray = Req.parseDealInfo(tempString, pageInfo.m_nMaxCount) ;
            {
                try{
                    pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
                    System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, tempArray.length-1);
                }catch (Exception e){
                    //获得标题行为空时发生错误
                    pageInfo.m_pDwRect = tempArray;
                }
            }
            try
            {
                m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",-1);
                m_nShangQianIndex = req.Ans.GetInt("SQJEIndex",-1);
                for (int i=0; i<pageInfo.m_pDwRect.length; i++)
                {
                    lsLiuShuiHao.add(new String[] {pageInfo.m_pDwRect[i][m_nLiuShuiHaoIndex], pageInfo.m_pDwRect[i][m_nShangQianIndex]});
                }
            }catch(Exception e)
            {
            }

        
        return true;
    }

    //点击时将委托数量设为最大可买或可卖量
    protected void SetVolumeByTextViewClick(TextView pTextView)
    {
        // A tap fills the count box with n_sMaxCount; an empty maximum does nothing.
        // doSetLableValue calls this again, and each call replaces the previous listener rather
        // than adding one.
        pTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strCode = n_sMaxCount;

                if(mCountEditText == null || Pub.IsStringEmpty(strCode))
                {
                    return;
                }

                m_sVolume=strCode;
                mCountEditText.setText(strCode);
            }
        });
    }

    /**
     * Raises the price by one tick using integers. The price is scaled by the step value, raised
     * by step / g_lMulti[dotValid], and printed with as many decimals as the step has zeros. With
     * a step of 1000 and a multiplier of 100, "9.99" becomes 9990 + 10 = 10000 and is shown as
     * "10.000". It acts only with a code and the limit type (index 0).
     */
    public void doUpPrice()
    {

        if(!Pub.IsStringEmpty(m_sStockCode) && this.m_nSelectIndex7==0)
        {
            double fValue   = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);//获得当前价
            int tmpMoveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]);

            int tmpdotValid = (""+tmpMoveStep).length()-1;
            // Adding 0.00001 before truncating keeps a product such as 9989.9999 from dropping to
            // 9989.
            int nowPrice=(int)(tmpMoveStep*(fValue+0.00001));

          nowPrice += (tmpMoveStep/Pub.g_lMulti[dotValid]) ;
            String szFormat = String.format("%%.%df",  tmpdotValid );
            //将提升幅度后的价格转换为期望格式的字符串
            String strPrice =String.format(szFormat,(float)nowPrice/tmpMoveStep);

            setPriceEditText(strPrice,"doUpPrice");

            // Treated as a focus loss, so onFocusChange stores the price and may ask for a new
            // maximum.
            this.onFocusChange(mPriceEditText, false);
            RefreshLayout();//刷新相关界面显示
        }
    }

    /**
     * Mirror of doUpPrice that lowers the price by one tick and the same integer arithmetic.
     */
    public void doDownPrice()
    {

        if(!Pub.IsStringEmpty(m_sStockCode) && this.m_nSelectIndex7==0)
        {
            double fValue   = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);//获得当前价
            int tmpMoveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]);

            int tmpdotValid = (""+tmpMoveStep).length()-1;
            int nowPrice=(int)(tmpMoveStep*(fValue+0.00001));

            nowPrice -= (tmpMoveStep/Pub.g_lMulti[dotValid]) ;
            // The scaled price never goes below 0, so stepping down from the lowest tick gives
            // zero rather than a negative price.
            nowPrice = nowPrice<0 ? 0 : nowPrice;
            String szFormat = String.format("%%.%df",  tmpdotValid );
            //将降低幅度后的价格转换为期望格式的字符串
            String strPrice =String.format(szFormat,(float)nowPrice/tmpMoveStep);

            setPriceEditText(strPrice,"doDownPrice");

            this.onFocusChange(mPriceEditText, false);
            RefreshLayout();//刷新相关界面显示
        }
    }

    /**
     * Adds 100 to the count, treating a negative count as 0: "-5" gives 100 and "250" gives 350.
     */
    public void doUpCount()
    {
        if(!Pub.IsStringEmpty(m_sStockCode))
        {

            int counts = Pub.parseInt(mCountEditText.getText().toString());
            counts = (counts<0 ? 0:counts)+100;
            String strCount = String.format("%d", counts);
            m_sVolume = strCount;
            mCountEditText.setText(strCount);

        }

    }

	/**
	 * Subtracts 100 and sets any result under 100 to 0: "250" gives 150, and "150" gives 0.
	 */
	public void doDownCount()
	{
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
		    int count =  Pub.parseInt(mCountEditText.getText().toString());
		    count-=100;
		    if(count <100) count = 0;
		    
		    String t_sVolume1 = String.format("%d", count);
		    m_sVolume = t_sVolume1;
		    mCountEditText.setText(t_sVolume1);
		}
	}

	/**
	 * Tapping a quote price copies it into the price box when the text has no '-', which skips
	 * "--" placeholders, and the limit type is selected. It then runs the same focus-loss logic as
	 * the step buttons.
	 */
	protected void SetPriceByTextViewClick(TextView pTextView)
	{
		
	    final TextView pTextView1=pTextView;
		pTextView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strCode = pTextView1.getText().toString();
				if (mPriceEditText != null&& !Pub.IsStringEmpty(strCode)) 
				{
					if ((strCode.indexOf("-") < 0)&& m_nSelectIndex7 == 0)
					{
						setPriceEditText(strCode,"SetPriceByTextViewClick");
						onFocusChange(mPriceEditText,false);
					}
				}
			}
		});
	}

	/**
	 * PARAM_TITLE wins when it is set. Otherwise the title follows the page type, and config ID
	 * 1602 and IDs 2500/2502 use other wording on pages 4001 and 4002.
	 */
	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
		{
		    boolean bHualin = Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 2502;
		    switch(pageInfo.m_nPageType)
		    {
		        case 4001:
		            pageInfo.m_sTitle =  (Rc.cfg.QuanShangID == 1602) ? "担保买入": ((bHualin) ? "担保品买入" : "普通买入");
		            break;
		        case 4022:
		            pageInfo.m_sTitle =  "担保品买入";
		            break;
		        case 4002:
		            pageInfo.m_sTitle =  (Rc.cfg.QuanShangID == 1602) ? "担保卖出": ((bHualin) ? "担保品卖出" : "普通卖出");
		            break;
		        case 4023:
		            pageInfo.m_sTitle =  "担保品卖出";
		            break;
		        case 4003:
		            pageInfo.m_sTitle = "融资买入";
		            break;
		        case 4004: 
		            pageInfo.m_sTitle = "融券卖出";
		            break;
		        case 4005:
		            pageInfo.m_sTitle = "买券还券";
		            break;
		        case 4006:
		            pageInfo.m_sTitle = "卖券还款";
		            break;
		        default:
		            break;
			}  
		}  
		setSelfTitle();
	}

	/**
	 * Config ID 2100 on page 4006 uses another title when PARAM_INFOSTRING1 is "fromM".
	 */
	public void setSelfTitle()
	{
		 setIniTitle();
		 if (Rc.cfg.QuanShangID == 2100 && pageInfo.m_nPageType == 4006)
		 {
			 if (Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromM") )
					 pageInfo.m_sTitle = "指定卖券还款"; 
		 }   
		 setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * The second switch overrides the first for pages 4001–4006, so the first switch decides only
	 * 4022 and 4023. The chosen name is looked up in the config map and split into the button
	 * list.
	 */
	@Override
	public void setToolBar() {
		String barname = "";
		switch(pageInfo.m_nPageType)
		{
	        case 4001:
	        case 4003:
	        case 4005:
	        case 4022:
	            barname = "traderzrqnormalbuybar";
	            break;
	        case 4002:
	        case 4004:
	        case 4006:
	        case 4023:
	            barname = "traderzrqnormalsellbar";
	            break;
	        default:
	            break;
		}
		
		switch(pageInfo.m_nPageType)
		{
	        case 4001: 
	        	barname = "traderzrqnormalbuybar"; 
	        	break;
	        case 4002: 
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
	        default: break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname,6));
		setToolBar(mButtonLayout,m_arrButton);
	}

	/**
	 * Resets everything tied to the current code and rewrites the inputs. m_sPrice and m_sVolume
	 * are emptied first, so the empty-check blocks below clear both boxes. InitStockCanvas empties
	 * the account list, so setCurAccount then shows the prompt.
	 */
	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		m_WTACCOUNTTYPE = "";
		m_sStockType = "";
		m_CurrAccount = "";
		pageInfo.m_pDwRect = null;
		m_sStockCode = "";
		Pub.GetParam("PARAM_STOCKCODE", true);
		setPriceValue("","ClearCodeInfo");
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		InitStockCanvas();
		
		CancelRefreshStock();
	      
        // Empties every cell of the quote table, labels included.
        if (PriceVol != null)
		{
        	for(int i=0;i<PriceVol.length;i++)
			{
        		for(int j=0;j<PriceVol[0].length;j++)
        			PriceVol[i][j] = "";
			}
		}
       
        // With the account list now empty, this shows the "pick an account" prompt and clears the
        // maximum.
        setCurAccount(m_nSelectIndex1);
        if (mStockNameTextView != null)
        {
        	if (!m_sStockName.equals(mStockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_sPrice))
    			setPriceEditText(m_sPrice,"ClearCodeInfo.1");
        	mStockNameTextView.setText(m_sStockName);
		}
        if(m_sWeiTuoFangShiTextView != null)
        {
        	m_sWeiTuoFangShiTextView.setText("委托方式");
        	m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
        	// Drops the price-type table, so the next account selection builds it again.
        	m_aUseShiJiaArray = null;
        }
        
        if (mPriceEditText != null && ((mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("")) 
        		|| (m_sPrice != null && m_sPrice.equals(""))))
		{
        	setPriceEditText(m_sPrice,"ClearCodeInfo.2");
		}
		
		if (mCountEditText != null && ((mCountEditText.getText() != null && mCountEditText.getText().toString().equals("")) 
				|| (m_sVolume != null && m_sVolume.equals(""))))
		{
			mCountEditText.setText(m_sVolume);
		}
		
		m_sStrMoneyTextValue = "";
		if (mMoneyTextValue != null)
			mMoneyTextValue.setText("");
		
		m_sStrMoneyBuyTextValue = n_sMaxCount;
		if (mCountCanTextView != null)
			mCountCanTextView.setText("");
		
		
		// Hides the available-count label when the buy/sell show type is 0.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0  && mCountCanTextView != null)
			mCountCanTextView.setVisibility(View.GONE);
		
		// Pushes the blanked quote into the views. PriceVolColor is read with the same indexes, so
		// it must already exist whenever PriceVol does.
		if (PriceVol != null && mCountAll5NewTextValue != null) 
		{
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			
			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5],2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
			
			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);
			
			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));
			
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);
			
			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));
			
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);
			
			
			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));
			
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);
			
			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));
			
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);
			
			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));
			
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
		}
	}

    /**
     * Runs the base clear first and, only when it reports success, clears this page's code, price,
     * quantity, account, flow numbers, price types and quote. It finishes with a dealAfterGetData
     * call on a blank request.
     */
    @Override
    public boolean ClearTradeData(int nClearType,int nErrorNo, int nAction)
    {	
        boolean bol = super.ClearTradeData(nClearType,nErrorNo, nAction);
        if (bol)
        {
        	m_sStockCode = "";
        	Pub.GetParam("PARAM_STOCKCODE", true);
        	setPriceValue("","ClearTradeData");
        	m_sVolume = "";
        	m_sTouPiaoPrice = "";
        	m_CurrAccount = "";
        	
        	InitStockCanvas();
        	
        	CancelRefreshStock();
        	
        	lsLiuShuiHao = new ArrayList<String[]>();
        	m_aUseShiJiaArray = null;
        	if (PriceVol != null)
    		{
            	for(int i=0;i<PriceVol.length;i++)
    			{
            		for(int j=0;j<PriceVol[0].length;j++)
            			PriceVol[i][j] = "";
    			} 
        	}
            
            try
            {
            	dealAfterGetData(new Req(0,0 ,null));
            }
            catch(Exception e)
            {}
        }
        return bol;
    }

	/**
	 * Resets per-code state: the account list becomes an empty array rather than null, the
	 * selections return to index 0, and the refresh flag goes back to false.
	 */
	protected void InitStockCanvas()
	{
		setIsCreateReqJyRefresh(false,"createJyRefreshReq");
		m_aAccountList = new String[0][0];
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		n_sMaxCount = "";
		m_NowStockCode = "";
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		m_sStrMoneyTextValue = "";
	}

	/**
	 * Position 0 is the automatic order and position 1 the specified contract, in the order
	 * AddHuanKuanFangShiSpinner adds them; only position 1 shows the flow-number row. On page 4005
	 * the code box's right image becomes "tzt_blank" in contract mode and the pick image
	 * otherwise.
	 */
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		m_nSelectIndex6 = position;
		mLiuShuiHaoLayout.setVisibility((m_nSelectIndex6 == 1) ? View.VISIBLE: View.GONE);
		// Any failure while switching the image is swallowed.
		try
		{
			if (pageInfo.m_nPageType == 4005 || pageInfo.m_nPageType == 4025)
			{
				if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null)
				{
					DealDialogAction(418,0,"");
					AddStockCodeSelImage("tzt_blank"); 
				}
				else 
					AddStockCodeSelImage("tzt_edittext_dlgbg");
			}	
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Three outcomes. No rows, or bad code or name columns, give a notice. Exactly one row equal
	 * to m_tmpStockCode is taken without asking, and its usable quantity is shown. Otherwise a
	 * list of "code(name)" rows opens under nAction, and the pick returns to DealDialogAction.
	 */
	protected void ShowDialog(String[][] pDwRect,String title,int nAction)
	{
		int Length = (pDwRect == null) ? 0 : pDwRect.length;
	      
	      
		if (pDwRect == null || Length<=0 || m_nStockCodeIndex < 0 || m_nStockCodeIndex >= pDwRect[0].length 
				|| m_nStockNameIndex < 0 || m_nStockNameIndex >= pDwRect[0].length)
		{
			startDialog(941,"提示","查无可用证券代码",1);
		}       
		else if (Length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)  && pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode))
		{
	   		m_nSelectIndex1 = 0;
	   		if (m_nKYindex >=0 && pDwRect[0].length > m_nKYindex )
	   		{
	   			n_sMaxCount = pDwRect[0][m_nKYindex];
	   			m_sStrMoneyBuyTextValue = n_sMaxCount;
	   			mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue,2));
	   		}
		}  
		else  
		{  
		   	String []pArray = new String[Length];
	      	for(int i = 0; i<Length; i++) 
	      		pArray[i] = pDwRect[i][m_nStockCodeIndex] + "(" + pDwRect[i][m_nStockNameIndex] +")";
	      	new MyDialog(Rc.m_pActivity,m_pLayoutBase,nAction, title,pArray) ;
	      	resetDialog();
		}       
	}

	/**
	 * Lists column m_nLiuShuiHaoIndex of every contract row. A notice is shown when there are no
	 * rows or that column is out of range.
	 */
	protected void ShowLiuShuiHaoDialog(String title,int nAction)
	{
		int Lenth = (lsFuZaiDetail == null) ? 0 : lsFuZaiDetail.length;
		if(lsFuZaiDetail == null ||Lenth <= 0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length)
			startDialog(941,"提示","查无可用流水号",1);
		else
		{
		    String []pArray = new String[Lenth];
	      	for(int i = 0; i<Lenth; i++)
	      		pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
	      	new MyDialog(Rc.m_pActivity,m_pLayoutBase,nAction, title,pArray) ;
	      	resetDialog();
		}
	}

	/**
	 * True with more than two rows, or when the first row has more than one column; a single row
	 * of five columns passes.
	 */
	public boolean isCanDealItem()
	{
		return (pageInfo.m_pDwRect != null && (pageInfo.m_pDwRect.length > 2 || pageInfo.m_pDwRect[0].length > 1));
	}

	/**
	 * With focus, the box shows the bare code and limits input to m_nStockReqLength. Without focus
	 * it shows "code(name)" and allows 100 characters so that text fits. These setText calls also
	 * reach the text watcher.
	 */
	public void setStockEditText(String flag)
	{
		 if(mStockCodeEditText != null)
		 {
			 if (mStockCodeEditText.hasFocus())
			 {
	    		 mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
			     mStockCodeEditText.setText(m_sStockCode);
	    	 }
	    	 else
	    	 {
	    		 mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)}); 
	    	     if (!Pub.IsStringEmpty(m_sStockCode))
	    	    	 mStockCodeEditText.setText(m_sStockCode + "(" + m_sStockName +")");
	    	     else
	    	    	 mStockCodeEditText.setText("");
	    	 }
		 }
		 TztLog.e("setCountTextView","flag=" + flag );
	}

	/**
	 * Writes only the edit box; m_sPrice changes only through setPriceValue. The flag names the
	 * caller in the log.
	 */
	public void setPriceEditText(String price, String flag) {
		mPriceEditText.setText(price);
		TztLog.e("setPriceEditText", "=====edit.price=" + price + ";flag=" + flag);
	}

	/**
	 * Writes only m_sPrice; the box changes only through setPriceEditText. The flag names the
	 * caller in the log.
	 */
	public void setPriceValue(String price, String flag) {
		m_sPrice = price;
		TztLog.e("setPriceEditText", "####value.price=" + price + ";flag=" + flag);
	}

	public void setIsPriceToChangeCount(boolean bTrue, String flag) {
		m_bIsPriceToChangeCount = bTrue;
		TztLog.e("setRefreshState", "m_bIsPriceToChangeCount=" + bTrue + ";flag=" + flag);
	}

	public void setIsCreateReqJyRefresh(boolean bTrue, String flag) {
		m_isCreateReqJyRefresh = bTrue;
		TztLog.e("setRefreshState", "m_isCreateReqJyRefresh=" + bTrue + ";flag=" + flag);
	}

	/**
	 * Updates the views by action. Order answers (400, 477) clear the form. Stock queries (403,
	 * 415, 416, 7114) open a pick list or a notice. Any other action refreshes hints, labels and
	 * the quote from the fields getData filled.
	 */
	@Override
	public void doDealAfterGetData(Req reqInfo){
		int nAction = reqInfo.action;

		switch (nAction) {
			case 400:
			case 477:
				ClearTradeData(2, -1, nAction);
				break;
			case 403://持仓证券
				// Needs at least one row with two columns. Row picks come back as the same action,
				// which DealDialogAction handles near its top.
				if(pageInfo.m_pDwRect!=null
						&&pageInfo.m_pDwRect.length>=1
						&&pageInfo.m_pDwRect[0].length>=2){
					ShowDialog(pageInfo.m_pDwRect,"选择持仓证券", nAction);
				}
				else{
					startDialog(941, "提示", "查无可用证券代码", 1);
				}
				// Cleared so that a later ShowDialog does not auto-select rows by this code.
				m_tmpStockCode = "";
				break;
			case 415:
			case 416:
			case 7114://标的证券
				if(pageInfo.m_pDwRect!=null
						&&pageInfo.m_pDwRect.length>=1
						&&pageInfo.m_pDwRect[0].length>=2){
					ShowDialog(pageInfo.m_pDwRect,"选择标的证券", nAction);
				}
				else{
					startDialog(941, "提示", "查无可用标的证券", 1);
				}
				break;

			default:
				// Nothing below runs until a quote string has been parsed.
				if (m_sVol != null) {
					// A maximum that parses to zero or more becomes a 可买 or 可卖 hint, chosen by
					// direction parity, in the quote font. An empty one becomes a plain hint, and
					// other text is shown as is after the label.
					if (Pub.parseInt(n_sMaxCount) >= 0) {
						switch (m_nDirection) {
							case 1:
							case 3:
							case 5:
								mCountEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
								mCountEditText.setPadding(2, 0, 2, 0);
								mCountEditText.setTextSize(record.m_nHqFont);
								break;
							case 2:
							case 4:
							case 6:
								mCountEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
								mCountEditText.setPadding(2, 0, 2, 0);
								mCountEditText.setTextSize(record.m_nHqFont);
								break;
							default:
						}
					} else if (Pub.IsStringEmpty(n_sMaxCount))
						mCountEditText.setHint("委托数量");
					else {
						switch (m_nDirection)//设置提示
						{
							//这个字段有时是提示语句,
							case 1:
							case 3:
							case 5:
								mCountEditText.setHint("可买:" + n_sMaxCount);
								break;
							case 2:
							case 4:
							case 6:
								mCountEditText.setHint("可卖:" + n_sMaxCount);
								break;
							default:
						}
					}

					//计算可买
					if (m_bIsPriceToChangeCount) {
						// A price or account change set this flag. The new maximum goes into the
						// 可买 value once, and an empty maximum shows as "0".
						setIsPriceToChangeCount(false, "doDealAfterGetData");
						if (null != mMoneyBuyTextValue) {
							if (Pub.IsStringEmpty(n_sMaxCount))
								n_sMaxCount = "0";
							m_sStrMoneyBuyTextValue = n_sMaxCount;
							mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount, 2));
						}
					}

					setCurAccount(m_nSelectIndex1);

					// During a background refresh the input boxes and labels are left alone, so
					// text being typed is not overwritten.
					if (!m_isCreateReqJyRefresh) {
						setStockEditText("doDealAfterGetData");

						if (null != mStockCodetxt)
							mStockCodetxt.setText(m_sStockCode);
						if (m_sStockName != null && mStockNameTextView != null) {
							if (!m_sStockName.equals(mStockNameTextView
									.getText().toString())) {
								if (!Pub.IsStringEmpty(m_sPrice)) {
									setPriceEditText(m_sPrice, "doDealAfterGetData.1");
								}
							}
						}
						if ((mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals(""))
								|| (m_sPrice != null && m_sPrice.equals(""))) {
							setPriceEditText(m_sPrice, "doDealAfterGetData.2");
						}
						if ((mCountEditText.getText() != null && mCountEditText
								.getText().toString().equals(""))
								|| (m_sVolume != null && m_sVolume.equals("")))
							mCountEditText.setText(m_sVolume);

						if (null != mMoneyTextValue)
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						if (Pub.IsStringEmpty(n_sMaxCount))
							n_sMaxCount = "";
						m_sStrMoneyBuyTextValue = n_sMaxCount;

						if (null != mCountCanTextView)
							mCountCanTextView
									.setText(formatDanWei(n_sMaxCount, 2)); // 可用量
						if (null != mStockNameTextView)
							mStockNameTextView.setText(m_sStockName); // 名称

						if (null != m_sWeiTuoFangShiTextView
								&& m_aUseShiJiaArray == null) {
							m_sWeiTuoFangShiTextView
									.setText("委托方式");
							m_sWeiTuoFangShiTextView
									.setTextColor(_nCustomSpinnerColor);
						}

						// Both labels show m_nPriceAdd, since the up and down steps are always set
						// equal.
						m_txtPriceAdd.setText("" + m_nPriceAdd);// 价格
						m_txtPriceSub.setText("" + m_nPriceAdd);// 价格
					}

					// The quote views update on every pass, background refresh included.
					if (mCountAll5NewTextValue != null) {
						mCountAll5NewTextValue.setText(PriceVol[0][1]);//现价
						mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
						mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));//总量
						mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

						mZhangDieZhangTextValue.setText(PriceVol[1][1]);//涨
						mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
						mZhangDieDieTextValue.setText(PriceVol[1][3]);//跌
						mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

						mBuySell1Buy1TextValue.setText(PriceVol[2][1]);//买一价
						mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));//买一量
						mBuySell1Sell1TextValue.setText(PriceVol[2][4]);//卖一价
						mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));//卖一量

						mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);//买一价
						mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);//买一量
						mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);//卖一价
						mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);//卖一量

						mBuySell2Buy2TextValue.setText(PriceVol[3][1]);//买二价
						mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));//买二量
						mBuySell2Sell2TextValue.setText(PriceVol[3][4]);//卖二价
						mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));//卖二量

						mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);//买二价
						mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);//买二量
						mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);//卖二价
						mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);//卖二量

						mBuySell3Buy3TextValue.setText(PriceVol[4][1]);//买三价
						mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));//买三量
						mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
						mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));

						mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);//买三价
						mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);//买三量
						mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
						mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

						mBuySell4Buy4TextValue.setText(PriceVol[5][1]);//买四价
						mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));//买四量
						mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
						mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));

						mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);//买四价
						mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);//买四量
						mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
						mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

						mBuySell5Buy5TextValue.setText(PriceVol[6][1]);//买五价
						mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));//买五量
						mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
						mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));

						mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);//买五价
						mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);//买五量
						mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
						mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
						RefreshLayout();//最后更新一次
					}
				}
				// With false, false, setLableValue only writes labels; it has an empty body here.
				setLableValue(false,false);//资金每次打显
				break;
		}
	}

	/**
	 * Returns the text unchanged, or "" when it is empty.
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal) {
		return Pub.IsStringEmpty(danWeiYi2) ? "" : danWeiYi2;
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
		switch(hs.m_nAcrion){
			// Refresh keeps the code across ClearCodeInfo by saving and restoring it, then asks
			// again and restarts quote refresh.
			case 1108://刷新持仓信息
				if(!Pub.IsStringEmpty(m_sStockCode)) {
					m_bDataPrepared = false;
					m_sVolume=mCountEditText.getText().toString();//切换时保留数量(一次性)
					String tmpStockCode = m_sStockCode;
					ClearCodeInfo();
					m_sStockCode = tmpStockCode;
					createReq(false);
					StartRefreshStock();
					// Reset after the request is sent, so answers to this manual refresh update
					// the input boxes.
					setIsCreateReqJyRefresh(false, "createJyRefreshReq");
				}
				break;
			case 1112:
				ClearTradeData(2, 0, 400);
				break;
			// Every order button goes through the checks in GoToTradeInfo.
			case 4001:
			case 4002:
			case 4003:
			case 4004:
			case 4005:
			case 4006:
			case 4022:
			case 4023:
				GoToTradeInfo();
				break;
			default:
				super.onbtnClicked(hs);
				break;
		}
	}

	/**
	 * Validates and asks for confirmation. Nothing happens while a request is sending or before
	 * the last 428/429 answer. It reads the price, quantity and name from the views, then checks,
	 * in order: data loaded for this code, code present, price present, code format, price format
	 * (for a limit type), and quantity format. The first failure stops with a notice.
	 */
	public void GoToTradeInfo()
	{
		if (m_bHaveSending || !m_bCanTrade)
		{
			return;
		}
		setPriceValue(mPriceEditText.getText().toString(),"GoToTradeInfo");	
		m_sVolume = mCountEditText.getText().toString();//着个容易遗忘呀
		m_sStockName = mStockNameTextView == null?m_sStockName:mStockNameTextView.getText().toString();
		// bCheckPrice is true when there is no price-type table or when the selected row's code is
		// "0". Other types skip the price-format and limit checks.
		boolean bCheckPrice = m_aUseShiJiaArray == null || (m_aUseShiJiaArray != null && m_nSelectIndex7 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"))? true:false;
		// m_SuccStockCode differs from m_sStockCode until an answer for the current code has
		// arrived, which catches a code that has been typed but not yet loaded.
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
			// With a non-limit type selected, the confirm text names the type instead of the
			// price.
			String mSjwtStr = m_bShowWeiTuoFangShi && m_nSelectIndex7 > 0?("委托方式："+m_aUseShiJiaArray[m_nSelectIndex7][0]+"\r\n"):("委托价格："+mPrice+"\r\n");
			String accountname = Rc.cfg.QuanShangID==2800?(Rc.curRZRQAccount.m_UserName+"\r\n"):"";
			String msg = accountname+"股东账号："+m_aAccountList[m_nSelectIndex1][0]+"\r\n"				
				+"证券代码："+m_sStockCode+"\r\n"
				+"证券名称："+m_sStockName+"\r\n"
				+mSjwtStr
				+"委托数量："+m_sVolume+"\r\n\r\n"; 
			// Limit checks use thousandths. Limit-up "11.00" is 11000, so a price of "11.10"
			// (11100) adds the over-limit note. A quantity above the maximum adds a second note.
			// The note is wrapped in $ markers.
			if(bCheckPrice)
			{
				String strNote = "";
				try
				{
					String ztPrice = PriceVol[1][1];
					String dtPrice = PriceVol[1][3];
					if (!Pub.IsStringEmpty(ztPrice) && !Pub.IsStringEmpty(dtPrice) && !ztPrice.equals("--") && !dtPrice.equals("--"))
					{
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
						if (!Pub.IsStringEmpty(n_sMaxCount)
								&& Pub.parseFloat(m_sVolume) > Pub.parseFloat(n_sMaxCount))
						{
							switch (pageInfo.m_nPageType)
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
				msg += "\r\n($"+strNote+"$)\r\n";

			}
			// The snapshot is taken before the dialog opens, so later edits do not change what
			// setEntrustStock sends.
			setTradeEntrustStruct();
			// Buy directions only set the button labels here and continue to the m_sLeadStr block
			// below. Sell directions open their dialog and return. Direction 0 does nothing.
			if( m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
			}
			else if(pageInfo.m_nPageType == 4023)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4023, pageInfo.m_sTitle, formatMsg(msg), 0);
				return;
			}
			else if( m_nDirection == 2)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4002, pageInfo.m_sTitle, formatMsg(msg), 0);
				return;
			}
			else if( m_nDirection == 4)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4004, pageInfo.m_sTitle, formatMsg(msg), 0);				
				return;
			}
			else if( m_nDirection == 6)
			{
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4006, pageInfo.m_sTitle, formatMsg(msg), 0);				
				return;
			}
			else
			{
				return;
			}
			
			// -1 shows only m_sChiCangL with a single OK button, and no order dialog opens.
			if( m_sLeadStr == -1)
			{
				Pub.GetParam("PARAM_DialogBUTTONS", true);
				Pub.SetParam("PARAM_DialogBUTTONS", "0=确定");
				startDialog(941, "", m_sChiCangL, 3);
			}
			else if( m_sLeadStr == 0)
			{
				//需要弹出确认框        
				String title = "风险提示";
				// 0 opens a risk prompt that joins the order text and m_sChiCangL, under the page
				// type as action.
				String content = formatMsg(msg)+"\r\n"+m_sChiCangL;
				startDialog(pageInfo.m_nPageType, title, content, 0);
			}                            
			else if( m_sLeadStr == 1 || m_sLeadStr == -2)
			{
				// This is not exclusive with the direction branches below: on a 4022 page with
				// direction 1, 3 or 5 the later startDialog replaces the pending one, so one dialog opens.
				if(pageInfo.m_nPageType == 4022){
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4022, pageInfo.m_sTitle, formatMsg(msg), 0);
				}
				if( m_nDirection == 1 )
				{
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4001, pageInfo.m_sTitle, formatMsg(msg), 0);
				}
				else if( m_nDirection == 3)
				{
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4003, pageInfo.m_sTitle, formatMsg(msg), 0);
				}
				else if(m_nDirection == 5 ){
					Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
					startDialog(4005, pageInfo.m_sTitle, formatMsg(msg), 0);
				}
			}
		}
	}

	/**
	 * Copies the current order into a new struct: the margin account, the code, the selected
	 * shareholder account and its type, B for directions 1, 3 and 5 or S otherwise, the quantity,
	 * the price and the price type. Any exception leaves an empty struct, which setEntrustStock
	 * tests with isEntrustStructEmpty.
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
				// A non-limit type sends price "1" with its type code. Without the price-type row,
				// the price type is "0".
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
			pEntrustStruct.setCREDITTYPE(m_nDirection+"");  
			// Config ID 1900 always sends a contract-number field, empty except in contract mode
			// with counter type 2. Other IDs send a contact id only in that mode.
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
	 * Appends the closing question. Where Rc.IsGjscStyleHq holds and the buttons parameter is set,
	 * the question names the text found under key "1" of that parameter. The buttons parameter
	 * must therefore be set before this is called.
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
					return String.format(msg + "是否%s该证券?", act);
				}
			}
		}

		return msg+"是否同意发出该笔委托?\r\n";
	}

	/**
	 * Shows account nSel in the account box and takes column 2 as the maximum. An index past the
	 * list shows the prompt and empties the maximum. It also reapplies the price-type table for
	 * that account's type.
	 */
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
					// The account span covers 0..nPos and the label span nPos+1..end, which skips
					// the space. For account "A123" the account span is 0–4 and the label span
					// starts at 5.
					int nPos = m_aAccountList[nSel][0].length();
		        	pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), 0, nPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		        	pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerColor), nPos+1, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		        	pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)),0, nPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        	pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)), nPos+1, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        	mAccountTextView.setText(pText);
		        	n_sMaxCount = m_aAccountList[nSel][2];
				}
				mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
				m_CurrAccount = m_aAccountList[nSel][0];
				// Pages 4002 and 4006 under config IDs 1500 or 1502 take the maximum from row
				// m_nSelectIndex4 of m_pDwRect. Every other case falls through to default and uses
				// column 2 of the selected account.
				switch(pageInfo.m_nPageType)
				{
				case 4002:
				case 4006:
					if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502)
					{
						if (m_nKYindex >= 0 && this.isCanDealItem()
								&& pageInfo.m_pDwRect[0].length > m_nKYindex)
						{
							n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
							break;
						}
						else
						{
							n_sMaxCount = "";
							break;
						}
					}
				default:
					if (m_aAccountList != null)
					{
						// Uses m_nSelectIndex1, not nSel; every call here passes m_nSelectIndex1.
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
			// Cuts at the decimal point, so "1200.00" becomes "1200". ".5" is kept, because its
			// point is at index 0.
			if(!Pub.IsStringEmpty(n_sMaxCount) && n_sMaxCount.indexOf(".") > 0)
				n_sMaxCount = n_sMaxCount.substring(0,n_sMaxCount.indexOf("."));
			RefreshLayout();
		}
	}

	/**
	 * Any focus change redraws the code box. For the price box, non-empty text is stored. When
	 * focus is lost on an editable price and the page type passes IsCanReqForCanUseCount, the
	 * maximum is requested again with the flag set, so doDealAfterGetData shows it.
	 */
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		setStockEditText("onFocusChange");
		if( editText == mPriceEditText )
		{
			if(!Pub.IsStringEmpty(mPriceEditText.getText().toString()))
				setPriceValue(mPriceEditText.getText().toString(),"onFocusChange");
			if(!m_sPrice.equals("") && mPriceEditText.isEnabled() && mPriceEditText.isClickable() && !hasFocus && IsCanReqForCanUseCount(pageInfo.m_nPageType))
			{
			    setIsPriceToChangeCount(true,"doDealAfterGetData");
				createReq(false);
			}
		}
	}

    /**
     * Code box: a six-character code that IsNumLetter accepts and that differs from m_sStockCode
     * starts a new lookup; shorter text stops refresh and clears the form; longer text only stops
     * refresh. Count box: every change is copied into m_sVolume.
     */
    @Override
    public void SetTextChanged(final tztEditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "";
                str = edittext.getText().toString();
                if (edittext == mStockCodeEditText) {
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setText(str);
                    }
                    if (Pub.IsNumLetter(str) == true) {
                        if (str.length() >= 6) {
                            // ClearCodeInfo empties m_sStockCode, so the new code is set after it.
                            // The account index and the prepared flag are reset before createReq.
                            if (str.equals(m_sStockCode) == false && str.length() == 6) {
                                ClearCodeInfo();
                                m_sStockCode = str;
                                m_sStockType = "";
                                m_WTACCOUNTTYPE = "";
                                // 刷新股票信息后，账号默认第一个选
                                m_nSelectIndex1 = 0;
                                //清除参数标志
                                m_bDataPrepared = false;
                                createReq(false);
                                //进入数量输入状态
                                mCountEditText.setFocusable(true);
                                mCountEditText.setFocusableInTouchMode(true);
                                mCountEditText.requestFocus();
                                // Widened so that the unfocused "code(name)" text fits.
                                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                record.CloseSysKeyBoard();
                                //恢复异步报价
                                StartRefreshStock();
                            }
                        } else if (str.length() < 6) {
                            CancelRefreshStock();
                            ClearCodeInfo();
                        } else {
                            CancelRefreshStock();
                        }
                    }
                } else if (edittext == mCountEditText) {
                    m_sVolume = str;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the 428/429 request: code, direction letter, price, check flag and the account to
     * use. Action 428 also resets the lead values that its answer will fill.
     */
    protected byte[] setQueryBuyMaxNum(Req req) throws Exception//查买和查卖的委托请求
    {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("StockCode", m_sStockCode);
            req.SetString("WTACCOUNT", "");
            if (req.action == 428) {
                m_sContactID = "1";
                m_sLeadStr = -2;
                m_sChiCangL = "";
                req.SetString("CommBatchEntrustInfo", m_sContactID);
            }

            String tempString = "";
            String Direction = "0";
            // Odd directions send B and even ones S, and under the 2013 protocol the direction
            // itself goes out as CREDITTYPE. Direction 7 sends 0s/8 or 0t/9, chosen by
            // m_nSelectIndex2. Page 0x0FB9 (4025) with direction 0 sends "0" for config ID 1100
            // and "0w" otherwise.
            switch (m_nDirection) {
                case 1:
                case 3:
                case 5:
                    tempString = "B";
                    Direction = "" + m_nDirection;
                    break;
                case 2:
                case 4:
                case 6:
                    tempString = "S";
                    Direction = "" + m_nDirection;
                    break;
                case 7://融资融券特殊处理
                    if (m_nSelectIndex2 == 0) {
                        tempString = "0s";
                        Direction = "8";
                    } else if (m_nSelectIndex2 == 1) {
                        tempString = "0t";
                        Direction = "9";
                    }
                    break;
                default:
                    if (pageInfo.m_nPageType == 0x00000FB9) {
                        if (Rc.cfg.QuanShangID == 1100) {
                            tempString = "0";
                        } else {
                            tempString = "0w";
                        }
                    }
                    break;
            }

            //查买卖最大可买品种

            switch (req.action) {
                case 461:
                    break;
                default:
                    req.SetString("Price", m_sPrice);
                    req.SetString("Direction", tempString);
                    req.SetString("NeedCheck", needCheck);

                    if (Rc.m_bProtocol2013) {
                        req.SetString("CREDITTYPE", "" + Direction);
                        req.SetString("PRICETYPE", !Pub.IsStringEmpty(m_sPriceType) ? m_sPriceType : "0");
                    }
                    break;
            }
            // In that configuration the request also names the margin account and asks for the
            // account list. The account sent is the selected row when it is valid, and otherwise
            // the account and type from parameters.
            if (Rc.cfg.IsDuliHqQuanShang()) {
                req.SetString("Account", Rc.curRZRQAccount.account);
                req.SetString("Accountlist", "1");
                req.SetString("Price", m_sPrice);
                // 按页面类型选择账号索引
                switch (pageInfo.m_nPageType) {
                    // 0x0FA1–0x0FA6 are 4001–4006 and 0x0FB6/0x0FB7 are 4022/4023, the order pages
                    // this class titles, so they get account index 2.
                    case 0x00000FA1:
                    case 0x00000FA2:
                    case 0x00000FA3:
                    case 0x00000FA4:
                    case 0x00000FA5:
                    case 0x00000FA6:
                    case 0x00000FB6:
                    case 0x00000FB7:
                        req.SetString("AccountIndex", "2");
                        break;
                    default:
                        req.SetString("AccountIndex", "1");
                        break;
                }
                if (m_aAccountList == null || m_aAccountList.length < 1
                        || m_nSelectIndex1 < 0 || m_nSelectIndex1 >= m_aAccountList.length) {
                    if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                        req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                    }
                    if (!Pub.IsStringEmpty(m_CurrAccount)) {
                        req.SetString("WTAccount", m_CurrAccount);
                    }
                } else {
                    req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
                    req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
                }
            } else {
                // Otherwise the account list is always requested, and the market number is sent
                // when it is known.
                req.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_sStockType))
                    req.SetString("NewMarketNo", m_sStockType);
            }
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Builds action 477 from the current fields plus fields 2–5 of PARAM_STOCKDETAIL_CONTENT1;
     * "a,b,c,d,e,f" gives DEBITSTR "c|d|e|f|". A missing parameter makes split throw, and six "0"
     * fields give "0|0|0|0|". Without the 2013 protocol, the price type and credit type go out
     * together as HsString.
     */
    protected byte[] setSpecialEntrustStock(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StockCode", m_sStockCode);
            req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            req.SetString("Direction", m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
            req.SetString("Price", m_sPrice);
            req.SetString("Volume", m_sVolume);
            String s = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
            String[] result = null;
            try {
                result = s.split(",");
            } catch (Exception e) {
                result = new String[]{"0", "0", "0", "0", "0", "0"};
            }
            req.SetString("DEBITSTR", result[2] + "|" + result[3] + "|" + result[4] + "|" + result[5] + "|");
            if (Rc.m_bProtocol2013) {
                req.SetString("PRICETYPE", "0");
                req.SetString("CREDITTYPE", "" + m_nDirection);
            } else {
                String string = "\r\nPRICETYPE=" + 0 + "\r\n" + "CREDITTYPE=" + m_nDirection + "\r\n";
                req.SetString("HsString", string);
            }
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Copies pEntrustStruct into action 400 and then clears it, so one snapshot gives one send. A
     * missing or empty struct adds nothing.
     */
    protected byte[] setEntrustStock(Req req) throws Exception //委托请求
    {
        if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
            return null;
        try {
            req.addFunction();

            req.SetString("account", pEntrustStruct.getAccount());
            req.SetString("StockCode", pEntrustStruct.getStockCode());
            req.SetString("WTACCOUNT", pEntrustStruct.getWTAccount());
            req.SetString("WTACCOUNTTYPE", pEntrustStruct.getWTAccountType());
            req.SetString("Direction", pEntrustStruct.getDirection());
            req.SetString("Volume", pEntrustStruct.getVolume());
            req.SetString("Price", pEntrustStruct.getPrice());
            req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
            req.SetString("CREDITTYPE", pEntrustStruct.getCREDITTYPE());
            if (pEntrustStruct.isShowCONTRACTNUMBER()) {
                req.SetString("CONTRACTNUMBER", pEntrustStruct.getCONTRACTNUMBER());
            }
            if (pEntrustStruct.isShowContactId())
                req.SetString("contactId", pEntrustStruct.getContactId());
            req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        pEntrustStruct = null;//执行委托请求后清空
        return null;
    }

    //担保品划转
    public byte[] setTransfercollateralAction(Req req) throws Exception {
        // Page 0x7C5 (1989) uses the ordinary account and the second account list; other pages use
        // the margin account and m_aAccountList. Direction is "1" or "2" from m_nSelectIndex2.
        // Counter type 0 adds the fund account and user code, and type 2 adds credit type
        // m_nSelectIndex2 + 1.
        try {
            req.addFunction();

            //页面类型
            if (pageInfo.m_nPageType == 0x000007C5) {
                req.SetString("Account", Rc.curAccount.account);
            } else {
                req.SetString("Account", Rc.curRZRQAccount.account);
            }
            req.SetString("StockCode", m_sStockCode);
            if (pageInfo.m_nPageType == 0x000007C5) {
                req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
            } else {
                req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
            }
            req.SetString("Direction", m_nSelectIndex2 == 0 ? "1" : "2");
            req.SetString("Volume", m_sVolume);

            if (Rc.cfg.m_nGuiTaiType == 0)
            {
                // Config ID 2303 sends m_FundAccount in place of account.
                if (Rc.cfg.QuanShangID == 2303) {
                    req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.m_FundAccount);
                } else {
                    req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.account);//资金账户
                }
                req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
                req.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
            } else if (Rc.cfg.m_nGuiTaiType == 2)
            {
                req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
                //信用类型
                req.SetString("CREDITTYPE", m_nSelectIndex2 + 1 + "");
            }

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Outside the independent-quote configuration, parses the same quote fields as
     * getQueryWeituoPrice33 plus ten-level data. In every case it then reads the account list
     * through queryParse and, for 428, stores the lead code and text that GoToTradeInfo uses.
     */
    protected boolean getQueryBuyMaxNum(Req j) throws Exception {

        if (!Rc.cfg.IsDuliHqQuanShang()) {
            String tempString = j.Ans.GetString("BankVolume");
            if (tempString != null) {
                m_sSumMoney = tempString;
            } else {
                m_sSumMoney = "";
            }

            tempString = j.Ans.GetString("BankLsh");
            if (tempString != null && (m_sSumMoney == null || m_sSumMoney.equals(""))) {
                m_sSumMoney = tempString;
            } else {
                m_sSumMoney = "";
            }

            tempString = j.Ans.GetString("Title");
            if (!Pub.IsStringEmpty(tempString)) {
                m_sStockName = tempString;
            }

            tempString = j.Ans.GetString("StockCode");
            if (tempString != null) {
                m_sStockCode = tempString;
            }

            tempString = j.Ans.GetString("ContactID");
            if (tempString != null) {
                if (m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode)) {
                    setPriceValue(tempString, "getQueryBuyMaxNum.ContactID");
                }
                m_NowStockCode = m_sStockCode;
            } else {
                m_NowStockCode = m_sStockCode;
            }

            // Unlike the 33 parser, a missing Price clears the latest price, and m_sPrice is not
            // seeded from it.
            if (this.IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
                tempString = j.Ans.GetString("Price");
                if (tempString != null) {
                    m_sStockCurPrice = tempString;
                    m_NowStockCode = m_sStockCode;
                } else {
                    m_sStockCurPrice = "";
                    m_NowStockCode = m_sStockCode;
                }
            } else {
                m_sStockCurPrice = m_sPrice;
            }

            tempString = j.Ans.GetString("Volume");
            if (!Pub.IsStringEmpty(tempString)) {
                if (Pub.IsNumber(tempString)) {
                    dotValid = Pub.parseInt(tempString);
                    m_nPriceAdd = (dotValid == -1) ? (float) 0.01 : (float) Math
                            .pow(0.1, dotValid);
                    m_fPriceSub = m_nPriceAdd;
                    if (dotValid == -1)
                        dotValid = 2;
                }
            }

            tempString = j.Ans.GetString("Amount");

            tempString = j.Ans.GetString("buysell");
            if (!Pub.IsStringEmpty(tempString)) {
                m_SuccStockCode = m_sStockCode;
                m_sVol = tempString;
                String[] SelOrVol = Pub.StringToArray(m_sVol, '|');

                // 设置买卖档位的数据
                m_sStockCurCount = getVol(SelOrVol, 0);
                if (m_sStockCurCount == null)
                    m_sStockCurCount = "";
                m_sYesStockPrice = getVol(SelOrVol, 5);

                PriceVol = new String[][]{
                        {"最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},
                        {"涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
                        {"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
                                getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
                        {"买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
                                getVol(SelOrVol, 16), getVol(SelOrVol, 17)},
                        {"买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
                                getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
                        {"买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
                                getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
                        {"买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
                                getVol(SelOrVol, 22), getVol(SelOrVol, 23)}};


                int m = 0, n;
                try {
                    int ys = Pub.parseInt(getValue(m_sYesStockPrice));

                    // Three colour schemes. The Rc.IsGjscStyleHq style greys volumes and turns any
                    // colour equal to Pub.LableColor grey. Config ID 3300 uses the font colour in
                    // those places. The default uses the label colour for volumes.
                    if (Rc.IsGjscStyleHq()) {
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.GrayColor},
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 6), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.GrayColor},

                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 1), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 1), ys),
                                        Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.GrayColor},
                                // 卖二
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 8), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 8), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys),
                                        Pub.GrayColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 10), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys),
                                        Pub.GrayColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 12), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys),
                                        Pub.GrayColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 14), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys),
                                        Pub.GrayColor}};
                    } else if (Rc.cfg.QuanShangID == 3300) {
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.fontColor},
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 6), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.fontColor},

                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 1), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 1), ys),
                                        Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.fontColor},
                                // 卖二
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 8), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 8), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys),
                                        Pub.fontColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 10), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys),
                                        Pub.fontColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 12), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys),
                                        Pub.fontColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 14), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys),
                                        Pub.fontColor}};
                    } else {
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.LableColor},

                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 3), ys), Pub.LableColor},
                                // 卖二
                                {Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys), Pub.LableColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys), Pub.LableColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys), Pub.LableColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys), Pub.LableColor}};
                    }

                } catch (Exception e) {

                    for (m = 0; m < PriceVol.length; m++) {
                        for (n = 0; n < PriceVol[m].length; n++) {
                            PriceVolColor[m][n] = Pub.fontColor;
                        }
                    }

                }

                // 特定券商：无现量时隐藏现量
                if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                    if (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--")) {
                        PriceVol[0][4] = "";
                        PriceVol[0][5] = "";
                    }
                }

            } else {
                m_sStockCurCount = "";
                m_sYesStockPrice = "0.00";

                InitHq();
            }

            // A leading '|' moves the first value to index 1, which matches the getVol indexes
            // 1–20 below.
            tempString = j.Ans.GetString("LEVEL2BIN");
            if (!Pub.IsStringEmpty(tempString)) {
                // 前补分隔符，数据从下标1开始
                String[] SelOrVol = Pub.StringToArray('|' + tempString, '|');

                // 设置买卖档位的数据
                PriceVol6 = new String[][]{
                        {"买六", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖六", getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
                        {"买七", getVol(SelOrVol, 5), getVol(SelOrVol, 6), "卖七", getVol(SelOrVol, 7), getVol(SelOrVol, 8)},
                        {"买八", getVol(SelOrVol, 9), getVol(SelOrVol, 10), "卖八", getVol(SelOrVol, 11), getVol(SelOrVol, 12)},
                        {"买九", getVol(SelOrVol, 13), getVol(SelOrVol, 14), "卖九", getVol(SelOrVol, 15), getVol(SelOrVol, 16)},
                        {"买十", getVol(SelOrVol, 17), getVol(SelOrVol, 18), "卖十", getVol(SelOrVol, 19), getVol(SelOrVol, 20)}};

                int m = 0, n;
                try {
                    int ys = Pub.parseInt(getValue(m_sYesStockPrice));

                    if (Rc.IsGjscStyleHq()) {
                        PriceVolColor6 = new int[][]{
                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 5), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 9), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 11), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 13), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 15), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 17), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 19), ys), Pub.GrayColor}
                        };
                    } else {
                        PriceVolColor6 = new int[][]{
                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 5), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 11), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 15), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 19), ys),
                                        Pub.LableColor}
                        };
                    }

                } catch (Exception e) {

                    for (m = 0; m < PriceVol6.length; m++) {
                        for (n = 0; n < PriceVol6[m].length; n++) {
                            PriceVolColor6[m][n] = Pub.fontColor;
                        }
                    }

                }
            } else {
                InitHq6();
            }
        }

        // queryParse runs for every 428/429 answer, including the independent-quote case where the
        // quote block was skipped.
        boolean bol = queryParse(j);

        // 设置表格的数据
        setLableValue(true, false);

        // Only a 428 answer carries the lead code; a missing value becomes -2. m_sChiCangL comes
        // from BankMoney and is shown in the risk and notice dialogs.
        if (j.action == 428) {
            String strLead = j.Ans.GetString("CommBatchEntrustInfo");
            if (Pub.IsStringEmpty(strLead))
                strLead = "-2";
            m_sLeadStr = Integer.parseInt(strLead);

            m_sChiCangL = j.Ans.GetString("BankMoney");
            if (Pub.IsStringEmpty(m_sChiCangL))
                m_sChiCangL = "";
        } else {
            m_sLeadStr = -2;
            m_sChiCangL = "";
        }
        return bol;
    }

    // 初始化行情数据
    protected void InitHq() {
        // Placeholder quote: the first two rows are empty, the levels show "--", and every cell
        // uses the font colour. PriceVolColor is sized from PriceVol, so both keep the same shape.
        PriceVol = new String[][]{
                {"最新", "", "涨幅", "", "现量", ""},
                {"涨停", "", "跌停", "", "总量", ""},
                {"买一", "--", "--", "卖一", "--", "--"},
                {"买二", "--", "--", "卖二", "--", "--"},
                {"买三", "--", "--", "卖三", "--", "--"},
                {"买四", "--", "--", "卖四", "--", "--"},
                {"买五", "--", "--", "卖五", "--", "--"}};

        int m, n;
        int[] is = new int[2];
        is[0] = PriceVol.length;
        is[1] = PriceVol[0].length;
        PriceVolColor = (int[][]) Array.newInstance(int.class, is);

        for (m = 0; m < PriceVol.length; m++) {
            for (n = 0; n < PriceVol[m].length; n++) {
                PriceVolColor[m][n] = Pub.fontColor;
            }
        }

        // 特定券商：隐藏现量
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    // 初始化6档行情数据
    protected void InitHq6() {
        // Same placeholder scheme as InitHq for levels six to ten.
        PriceVol6 = new String[][]{
                {"买一", "--", "--", "卖一", "--", "--"},
                {"买二", "--", "--", "卖二", "--", "--"},
                {"买三", "--", "--", "卖三", "--", "--"},
                {"买四", "--", "--", "卖四", "--", "--"},
                {"买五", "--", "--", "卖五", "--", "--"}};

        int m, n;
        int[] is = new int[2];
        is[0] = PriceVol6.length;
        is[1] = PriceVol6[0].length;
        PriceVolColor6 = (int[][]) Array.newInstance(int.class, is);

        for (m = 0; m < PriceVol6.length; m++) {
            for (n = 0; n < PriceVol6[m].length; n++) {
                PriceVolColor6[m][n] = Pub.fontColor;
            }
        }
    }

    /**
     * Returns the field, or "" when the index is past the end or the field is empty.
     */
    protected String getVol(String[] aSelOrVol, int nIndex) {

        if (nIndex < aSelOrVol.length && aSelOrVol != null
                && !Pub.IsStringEmpty(aSelOrVol[nIndex]))
            return aSelOrVol[nIndex];
        else
            return "";
    }

    // 解析交易查询应答
	public boolean queryParse(Req In) throws Exception
	{
		// Reads the account grid of a 428/429 answer. No rows empties the maximum. Otherwise the
		// answer's name is taken, the accounts replace m_aAccountList, the preselected account is
		// found, and the maximum comes from column 2 of the chosen account.
		Req j = In;
		int num;
		num = j.Ans.GetInt("MaxCount");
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
				// Lines are counted by carriage returns. With only a title line, the old account
				// list stays.
				row = Req.CharCount(tempString, (char) 13); // 下拉列表框中的行数
				String[][] tmpAccountlist = Req.parseDealInfo(tempString, row);
				if (row > 1)
				{
					int[] is = new int[]
						{ tmpAccountlist.length - 1, tmpAccountlist[0].length }; // 去掉标题行
					String[][] tempArray = (String[][]) Array.newInstance(String.class, is);
					System.arraycopy(tmpAccountlist, 1, tempArray, 0, tmpAccountlist.length - 1); // 去掉标题行
					// The account from parameters, or the one last shown, selects its row,
					// compared ignoring case. With no match the index stays as it was.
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

				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
				{
					if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length > 1)
						m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
					else
						m_WTACCOUNTTYPE = "";
				}

				// Counter types 0 and 1 only; other types leave the maximum as it was.
				if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 1)
				{
					switch (pageInfo.m_nPageType)
					{
					case 4002:
					case 4006:
						if ((Rc.cfg.QuanShangID == 1500)||(Rc.cfg.QuanShangID == 1502))
						{
							m_tmpStockCode = m_sStockCode;
							m_nSelectIndex4 = 0;
							n_sMaxCount = "";
							// Pages 4002/4006 under config IDs 1500 or 1502 ask for positions
							// (403) in the background. They clear the maximum and the row index
							// and return before the maximum is read from the account list.
							Req pGetSysTime = new Req(403, 1, this, 1);
							pGetSysTime.IsRetry = false;
							pGetSysTime.IsBg = true;
							pGetSysTime.sendData();
							return true;
						}
						break;
					}
					// Skipped only on page 4026 with m_nSelectIndex2 0 when
					// IsDanBaoTransfer_Req7112 holds. Rows with a single column drop the whole
					// list.
					if (pageInfo.m_nPageType != 4026 || m_nSelectIndex2 != 0
							|| !Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
					{
						if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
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

	/**
	 * Clears the form with the answer's error number and action, then shows the answer's message
	 * in dialog 937.
	 */
	protected boolean getEntrustStock(Req In) throws Exception
	{
		Req j = In;
		ClearTradeData(2, j.errorNo, j.action);
		startDialog(937, "", j.errorMsg, 1);
		return true;
	}

	/**
	 * Sets m_sSumMoney from BankVolume or BankLsh and m_sMaxCanBackValue, then reads the account
	 * list through queryParse.
	 */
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

		return queryParse(j);
	}

	/**
	 * 去掉第一个小数点后的数字字符串，失败时返回null
	 */
	protected String getValue(String str)
	{
		// Removes the first '.': "10.25" gives "1025". "10", which has no point, gives null, and
		// so does null input.
		String value = null;
		try
		{
			value = str.substring(0, str.indexOf('.')) + str.substring(str.indexOf('.') + 1);
		}
		catch (Exception e)
		{

		}
		return value;

	}

	/**
	 * Compares the digit strings as integers against price; input that cannot be parsed gives the
	 * font colour. Both sides need the same number of decimals for the comparison to follow the
	 * prices.
	 */
	protected int getColor(String str, int price)
	{
		int stockPrice = 0;
		try
		{
			stockPrice = Pub.parseInt(getValue(str));
		}
		catch (Exception e)
		{
			return Pub.fontColor;
		}

		if (stockPrice > price)
			return Pub.UpPriceColor;
		else if (stockPrice < price)
			return Pub.DownPriceColor;
		else
			return Pub.fontColor;
	}

	/**
	 * Handles a failed request. While still sending it calls sendData(false, true, 100). Then,
	 * when there is a message: -206010 turns the answer into a stock pick list, other negative
	 * numbers clear the form and show the message, and non-negative ones go to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String sStockCode, int nModel, Req r)
	{
		if (m_bHaveSending)
			sendData(false, true, 100);
		String errorInfo = sStockCode;
		if (!Pub.IsStringEmpty(errorInfo))
		{
			if (r.errorNo == -206010)
			{
				// 指定卖出
				m_aStockList = record.getSelectStock(m_pLayoutBase, r);
			}
			else if (r.errorNo < 0)
			{
				ClearTradeData(2, r.errorNo, r.action);
				// For errors that IsExitTradeErrorNo flags, and for 428/429, the pending maximum
				// update is dropped and quote refresh stops.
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
		// In the specified-contract case the code parameter is read with false; elsewhere it is
		// read with true, as in getStockFromParam. A non-empty code moves focus to the count box.
		setPriceValue("", "SetReqStockCode");
		n_sMaxCount = "";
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

	/**
	 * Moves input to the count box and widens the code box to 100 characters so "code(name)" fits.
	 */
	public void setStockTextChange()
	{
		mCountEditText.setFocusable(true);
		mCountEditText.setFocusableInTouchMode(true);
		mCountEditText.requestFocus();
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
	}

	@Override
	public void SetReqDwRect(String[][] Rect, int no, int sno) // 填充
	{
		// Clears the form, then installs the rows, the selected row and the usable-quantity
		// column.
		ClearTradeData(2, -1, 0);
		pageInfo.m_pDwRect = Rect;
		m_nSelectIndex4 = no;
		m_nKYindex = sno;
	}

    /**
     * Empty here; doSetLableValue holds the shared logic.
     */
    protected void setLableValue(boolean sendReq, boolean isInit)
    {

    }

	/**
	 * With sendReq false, it writes the money and maximum labels, showing "0" when the money is
	 * empty but a code is set, or hides the money pair when bZhiJinInvisiable is true. With
	 * sendReq true, it sends the request in the background unless a refresh is in progress.
	 */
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
		// If the custom keyboard is showing, the first back press only hides it.
		if(!record.IsKeyBoardEmpty(m_pView)&& record.getViewGroup(m_pView).m_vKeyBoardView.isShowing())
		{
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
			return;
		}
		
		// Reads the code and account parameters with the same flag getStockFromParam uses, then
		// stops quote refresh before leaving.
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

		CancelRefreshStock();

		super.BackPage();
	}

	public void AddStockCodeLayout() // 股票代码 自动关联名称
	{
		// Wires the code box with a numeric keypad, a six-character limit, and text and focus
		// watchers. Ids are set to hash codes so the listeners can match them.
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
		// Makes the box focusable on touch, and moves the cursor to the end only when it was not
		// focusable before.
		mStockCodeEditText.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean isFocusable = mStockCodeEditText.isFocusable();
				mStockCodeEditText.setFocusable(true);
				mStockCodeEditText.requestFocus();
				mStockCodeEditText.setFocusableInTouchMode(true);
				if (!isFocusable)
					mStockCodeEditText.setSelection(mStockCodeEditText.getText().toString().length()); // 设置光标移动到EditText的最后
				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				// Returning false lets normal edit handling go on after this handler.
				return false;
			}
		});
	}

	public void AddStockCodeSelImage(String sSelImageName)
	{
		// Pages 4002, 4005 and 4006 wire the right image to OnClickRightImage1, and pages 4003 and
		// 4004 to OnClickRightImage2, on phones only. Config ID 1100 on page 4005 and ID 2700 on
		// page 4004 get no image.
		switch (pageInfo.m_nPageType)
		{
		case 4002:
		case 4005:
		case 4006:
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
							// Taps open the picker only in repayment mode 0, or on page 4006 in
							// any mode.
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
		// The account box uses pClkListener, and its id is set to its hash code for that
		// listener's match.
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
		// Reads both price-type tables from the config map and points the price-type box at its
		// click handler.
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
		// An SH-prefixed type uses m_aShangHaiArray and an SZ prefix uses m_aShenZhengArray.
		// Anything else gets a single limit row, so the list is never empty.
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
		// m_nSelectIndex7 is kept across accounts. A selection past the new table's end leaves the
		// label and m_sPriceType unchanged.
		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex7 < m_aUseShiJiaArray.length)
		{
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];

			// Non-limit codes lock the price box and show fixed text. Going back to code "0"
			// unlocks it and, only when the change came from the price-type dialog, restores
			// m_sPrice.
			if (!m_sPriceType.equals("0")) // 非限价委托
			{
				mPriceEditText.setText("市价委托");
				mPriceEditText.setClickable(false);
				mPriceEditText.setEnabled(false);
				mPriceEditText.setFocusable(false);
			}
			else
			{
				if (m_bWeiTuoFangShiBool)
					setPriceEditText(m_sPrice, "setShiJiaWeiTuo");
				mPriceEditText.setClickable(true);
				mPriceEditText.setEnabled(true);
				mPriceEditText.setFocusable(true);
			}

		}
	}

	/**
	 * Pages 4001, 4003 and 4005 get the buy background, 4002, 4004 and 4006 the sell background,
	 * and every other page 0.
	 */
	public int getCountPriceBtnBgResid() // 获取股票数量加减背景
	{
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
		// Used for the plus/minus width and in nStockCodeEditViewWith.
		return record.Dip2Pix(50);
	}

    /**
     * 是否具有指定选择合约编号，还款数量输入的显示的显示权限
     */
    public boolean bHavadSpecifySelLCouponPayments() {
        // True only for config IDs 2100 or 2101, on page 4006, with a non-empty PARAM_INFOSTRING1.
        return ( (Rc.cfg.QuanShangID == 2100
                || Rc.cfg.QuanShangID == 2101)
                && (pageInfo.m_nPageType == 4006)
                && !Pub.GetParam("PARAM_INFOSTRING1", false).equals("")
        );
    }

    /**
     * 添加指定选择合约编号，还款数量输入的显示
     */
    public void AddSpecifySelLCouponPaymentsView() {
        // Builds the contract-number and repayment rows in code rather than from the layout.
        if (bHavadSpecifySelLCouponPayments()) {
            String strStockexAndPrice = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
            String[] pstrStrings = strStockexAndPrice.split(",");
            // 合约编号
            mContractNumberLayout = newMultyLinearLayout(Rc.cfg.IsPhone
                    ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
                    : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
            ,Rc.cfg.IsPhone ? 2 : 0);
            mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
            mContractNumberLayout.setId(mContractNumberLayout.hashCode());
            mContractNumberTextview = newTextView("合约编号", -1, record.m_nMainFont,
                    -2, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.rightMargin = _nLableAndViewSpanWidth;
            mContractNumberTextview.setLayoutParams(layoutParams);

            mContractNumberTextview.setId(mContractNumberTextview.hashCode());
            mContractNumbeEditText = newEditText("合约编号"
                    ,nStockCodeEditViewWith - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0)
                    ,-2);
            mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
            mContractNumbeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The contract number and the amount are fields 0 and 1 of PARAM_STOCKDETAIL_CONTENT1
            // when it has at least two; "C1,500" fills "C1" and "500".
            mContractNumbeEditText.setText(null != pstrStrings && pstrStrings.length >= 2 ? pstrStrings[0] : "");
            // 需还款数量
            mNeedToRepaymentAmountLayout = newMultyLinearLayout(Rc.cfg.IsPhone
                    ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
                    : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
            ,Rc.cfg.IsPhone ? 2 : 0);
            mNeedToRepaymentAmountLayout.setPadding(mNeedToRepaymentAmountLayout.getPaddingLeft(), 0, mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
            mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout.hashCode());
            mNeedToRepaymentAmountTextview = newTextView("需还款数量", -1, record.m_nMainFont,
                    -2, 0);
            mNeedToRepaymentAmountTextview.setLayoutParams(layoutParams);
            mNeedToRepaymentAmountTextview.setId(mNeedToRepaymentAmountTextview.hashCode());
            mNeedToRepaymentAmountEditview = newEditText("需还款数量"
                    ,nStockCodeEditViewWith - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0)
                    ,-2);
            mNeedToRepaymentAmountEditview.setId(mNeedToRepaymentAmountEditview.hashCode());
            mNeedToRepaymentAmountEditview.setInputType(InputType.TYPE_CLASS_NUMBER);
            mNeedToRepaymentAmountEditview.setText(null != pstrStrings && pstrStrings.length >= 2 ? pstrStrings[1] : "");

            mContractNumberLayout.addView(mContractNumberTextview);
            mContractNumberLayout.addView(mContractNumbeEditText);
            mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
            mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
        }
    }

    /**
     * 创建流水号视图
     */
    public void AddLiuShuiHaoTextView() {
        // 流水号
        mLiuShuiHaoLayout = newMultyLinearLayout(Rc.cfg.IsPhone
                ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
                : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
        ,Rc.cfg.IsPhone ? 2 : 0);
        // Builds the flow-number row in code, with the value box nStockCodeEditViewWith wide and
        // 45 dp high.
        mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
        mLiuShuiHaoLable = newTextView("流水号       ", -1, record.m_nMainFont,
                -2, 0);
        mLiuShuiHaoValue = newTextView("", -1, record.m_nMainFont,
                nStockCodeEditViewWith, 0);
        mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith, record.Dip2Pix(45)));
        mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
        mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
        mLiuShuiHaoValue.setTextColor(Pub.BgColor);
        mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");

        mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
        mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
    }

    /**
     * 添加还款方式下拉视图
     */
    public void AddHuanKuanFangShiSpinner() {

        // The label word depends on the page: 还券 on 4005 and 4025, 还款 on 4006, 4024 and 4026.
        // Other pages get an empty word.
        String lable = "";

        switch (pageInfo.m_nPageType) {
            case 4005:
                lable = "还券";
                break;
            case 4006:
                lable = "还款";
                break;
            case 4024:
                lable = "还款";
                break;
            case 4025:
                lable = "还券";
                break;
            case 4026:
                lable = "还款";
                break;
        }

        mHuanKuanFangShiLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_huankuanfangshi"));
        mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
        mHuanKuanFangShiLayout.setVisibility(View.VISIBLE);

        mHuanKuanFangShiLable = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_rzrq_lable_huankuanfangshi"));
        mHuanKuanFangShiLable.setText(lable + "方式");

        mHuanKuanFangShiSpinner = (tztSpinner) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_rzrq_spinner_huankuanfangshi"));
        mHuanKuanFangShiSpinner.setPrompt("选择" + lable + "方式");
        mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
        mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(50));
        ArrayList<String> lsCurrency = new ArrayList<String>();
        // The item order fixes the positions that onHuanKuanBianHaoItemSelected reads: 0 is
        // automatic, 1 is the specified contract.
        lsCurrency.add("系统自动顺序" + lable);
        lsCurrency.add("指定合约" + lable);
        ArrayAdapter<String> adapterCurrency = new ArrayAdapter<String>(
                Rc.m_pActivity, Pub
                .getLayoutID(getContext(), "tzt_simple_spinner_item"),
                lsCurrency);
        adapterCurrency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHuanKuanFangShiSpinner.setAdapter(adapterCurrency);
        mHuanKuanFangShiSpinner.setSelection(0);
        mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
    }

    /**
     * 创建流水号视图(下拉框)
     */
    public void AddLiuShuiHaoSpinnerView() {

        // The flow-number box opens through pClkListener: dialog 950 when numbers are loaded,
        // otherwise a query.
        mLiuShuiHaoLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_liushuihao"));
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());


        mLiuShuiHaoLable = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_liushuihao"));


        mLiuShuiHaoValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_liushuihao"));
        mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
        mLiuShuiHaoValue.setOnClickListener(pClkListener);
        mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
        mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
    }

    /**
     * 创建价格视图
     */
    public void AddPriceView() {

        // Both step areas act on ACTION_UP only and always consume the touch. The minus area
        // lowers the price and the plus area raises it.
        mPriceLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_price"));
        mPriceLayout.setId(mPriceLayout.hashCode());

        m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice"));
        m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());

        m_btnPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice_icon"));
        m_txtPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice_step"));
        m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutPriceSub.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        mPriceEditText.requestFocus();
                        doDownPrice();
                    }
                }
                return true;
            }
        });
        m_LayoutPriceSub.setBackgroundResource(getCountPriceBtnBgResid());

        mPriceEditText = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_rzrq_edit_price"));
        // The decimal flag lets the price keypad enter a point.
        mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        SetFocusChanged(mPriceEditText);
        mPriceEditText.setLayoutBase(this, mPriceEditText);

        m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_addprice"));
        m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());

        m_btnPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_addprice_icon"));
        m_txtPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_addprice_step"));
        m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutPriceSub.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        mPriceEditText.requestFocus();
                        doUpPrice();
                    }
                }
                return true;
            }
        });
        m_LayoutPriceAdd.setBackgroundResource(getCountPriceBtnBgResid());
    }

    /**
     * 创建数量视图
     */
    public void AddCountView() {

        // The count steps by 100 when a touch is released. Tapping the available-count label fills
        // the box with the maximum.
        mCountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_count"));
        mCountLayout.setId(mCountLayout.hashCode());

        m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount"));
        m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());

        m_btnCountSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount_icon"));
        m_txtCountSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount_step"));


        m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutCountSub.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        mCountEditText.requestFocus();
                        doDownCount();
                    }
                }
                return true;
            }
        });
        m_LayoutCountSub.setBackgroundResource(getCountPriceBtnBgResid());

        mCountEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_edit_count"));
        mCountEditText.setId(mCountEditText.hashCode());
        mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCountEditText.setLayoutBase(this, mCountEditText);
        mCountEditText.setTradeKeyBoard(true);

        m_LayoutCountAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_addcount"));
        m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());

        m_btnCountAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_addcount_icon"));
        m_txtCountAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_addcount_step"));
        m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutCountAdd.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        mCountEditText.requestFocus();
                        doUpCount();
                    }
                }
                return true;
            }
        });
        m_LayoutCountAdd.setBackgroundResource(getCountPriceBtnBgResid());

        mCountCanTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_cancount"));
        mCountCanTextView.setId(mCountCanTextView.hashCode());
        SetVolumeByTextViewClick(mCountCanTextView);
    }

    /**
     * 创建资金、约买(约卖)视图
     */
    protected void addMoneyOrBuySellCountView(LinearLayout.LayoutParams moneyLayoutParams,
                                              LinearLayout.LayoutParams moneydLayoutParams)
    {
        // The money label reads 资金, except 专户 on page 4004 and 应补 on page 4005. The maximum label
        // reads 约买, except 可卖 on pages 4002, 4004 and 4006.
        String textMoneyValue = "资金";

        if (pageInfo.m_nPageType == 4001
                || pageInfo.m_nPageType == 4002
                || pageInfo.m_nPageType == 4003
                || pageInfo.m_nPageType == 4006)
        {
            textMoneyValue = "资金";
        }
        else if (pageInfo.m_nPageType == 4004)
        {
            textMoneyValue = "专户";
        }
        else if (pageInfo.m_nPageType == 4005)
        {
            textMoneyValue = "应补";
        }

        mMoneyTextView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_zijin_yuemai_zijinlable"));
        mMoneyTextView.setText(textMoneyValue);

        mMoneyTextValue = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_zijin_yuemai_zijinvalue"));

        String textBuyValue = "约买";

        if (pageInfo.m_nPageType == 4001
                || pageInfo.m_nPageType == 4003
                || pageInfo.m_nPageType == 4005)
        {
            textBuyValue = "约买";
        }
        else if (pageInfo.m_nPageType == 4002
                || pageInfo.m_nPageType == 4004
                || pageInfo.m_nPageType == 4006)
        {
            textBuyValue = "可卖";
        }

        mMoneyBuyTextView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_zijin_yuemai_yuemailable"));
        mMoneyBuyTextView.setText(textBuyValue);

        mMoneyBuyTextValue = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_zijin_yuemai_yuemaivalue"));
        SetVolumeByTextViewClick(mMoneyBuyTextValue);

        // setLableValue is empty here, so this call has an effect only when it is overridden.
        setLableValue(false, true);
    }

	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		// The latest-price view copies into the price box when tapped; the total-volume view only
		// displays.
		mCountAll5NewTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zuixinprice_zongliang_zuixinpricevalue"));
		SetPriceByTextViewClick(mCountAll5NewTextValue);
		mCountAll5CountTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zuixinprice_zongliang_zongliangvalue"));
	}

	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		mZhangDieZhangTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(mZhangDieZhangTextValue);
		mZhangDieDieTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(mZhangDieDieTextValue);
	}

	protected void AddChild8View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		 // Finds the level-one price and volume views; both price views copy into the price box
		 // when tapped.
		 mBuySell1Sell1TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell1Sell1TextValue);//相应对盘口的点击事件
		 mBuySell1Sell1TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_sellcountvalue"));
		  
		 mBuySell1Buy1TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell1Buy1TextValue);//相应对盘口的点击事件
		 mBuySell1Buy1TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_buycountvalue"));
		 
		 
	}

	protected void AddChild9View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		mBuySell2Sell2TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell2Sell2TextValue);//相应对盘口的点击事件
		mBuySell2Sell2TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_sellcountvalue"));
		  
		mBuySell2Buy2TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell2Buy2TextValue);//相应对盘口的点击事件
		mBuySell2Buy2TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_buycountvalue"));
		 
		
	}

	protected void AddChild10View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		mBuySell3Sell3TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell3Sell3TextValue);//相应对盘口的点击事件
		mBuySell3Sell3TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_sellcountvalue"));
		  
		mBuySell3Buy3TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell3Buy3TextValue);//相应对盘口的点击事件
		mBuySell3Buy3TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_buycountvalue"));
		
		
	}

	protected void AddChild11View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		  mBuySell4Sell4TextValue=(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell4Sell4TextValue);//相应对盘口的点击事件
		  mBuySell4Sell4TextCount =(TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_sellcountvalue"));
		   
		  mBuySell4Buy4TextValue =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell4Buy4TextValue);//相应对盘口的点击事件
		  mBuySell4Buy4TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_buycountvalue"));
		 
		 
	}

	protected void AddChild12View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		 mBuySell5Sell5TextValue =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell5Sell5TextValue);//相应对盘口的点击事件
		  mBuySell5Sell5TextCount =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_sellcountvalue"));
		   
		 mBuySell5Buy5TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell5Buy5TextValue);//相应对盘口的点击事件
		 mBuySell5Buy5TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_buycountvalue"));
		 
	}

	  protected View AddSplitLayout(int nBgColor)
	   {

		// Height is 1 px by default and 5 dp in the alternative trade style. Config ID 2103 uses
		// the border padding and the page background instead.
		int nViewHeight=1;
		if(record.IsHuaTaiStyleTrade()){
			nViewHeight=record.Dip2Pix(5);
		}else if(Rc.cfg.QuanShangID==2103){
			nViewHeight=m_nBorderPadding;
			nBgColor=Pub.BgColor;
			}

		   
		        LinearLayout linearLayout = new LinearLayout(getContext())  ;      
		        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));;    
		        linearLayout.setBackgroundColor(nBgColor);
		        return linearLayout;
	   }

	    protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight){
	        
	    	// A height of 0 means fill parent. The optional 1 dp line sits centred in a holder
	    	// that is 5 dp wide in the alternative style or under config ID 2103, and 0 wide
	    	// otherwise.
	    	int nViewWidth=0;
		if(record.IsHuaTaiStyleTrade() ||Rc.cfg.QuanShangID==2103){
			nViewWidth=record.Dip2Pix(5);
		}

	    	if(nLayoutHeight==0)  nLayoutHeight=ViewGroup.LayoutParams.FILL_PARENT;    
	        LinearLayout linSplitLine = new LinearLayout(getContext());
	        linSplitLine.setGravity(Gravity.CENTER);
	        linSplitLine.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));;  
	        if(bShowVerLine)
	        {
	            ImageView imagViewsplitline = new ImageView(getContext())  ;
	            LinearLayout.LayoutParams  splitlineLayoutParams=new LinearLayout.LayoutParams(record.Dip2Pix(1),nLayoutHeight);
	            splitlineLayoutParams.gravity=Gravity.CENTER;
	            imagViewsplitline.setLayoutParams(splitlineLayoutParams);  
	            imagViewsplitline.setBackgroundResource(mSplitLineDrawable);

	            linSplitLine.addView(imagViewsplitline);
	        }
	        return linSplitLine;
	    }

	    /**
	     * 分割线
	     */    
	    protected View AddSplitLineHorView(boolean bShowHorLine)
	    {
	        
	    	// Height is 0 outside the alternative trade style, so the divider collapses there.
	    	// Inside it, the height is 1 dp with the line and 7 dp without.
	    	int nViewHeight=0;
	    	if(record.IsHuaTaiStyleTrade()){
	    		if(bShowHorLine){
	    			nViewHeight=record.Dip2Pix(1);
	    		}else{
	    			nViewHeight=record.Dip2Pix(7);
	    		}
	    		
	    	}

	        LinearLayout layout = new LinearLayout(getContext())  ;      
	        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nViewHeight));;
	        int color=Pub.getColor(getContext(),"tzt_traderzrq_bottomhalflayout_bgcolor");
	         layout.setBackgroundColor(color);
	         layout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);
	         if(bShowHorLine)
	         {
	            TextView textSpli1 = new TextView(layout.getContext())  ; 
	            LinearLayout.LayoutParams  splitlineLayoutParams=new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1));;
	            splitlineLayoutParams.gravity=Gravity.CENTER;
	            textSpli1.setLayoutParams(splitlineLayoutParams);  
	            textSpli1.setBackgroundResource(mSplitLineDrawable);
	            layout.addView(textSpli1);
	         }
	       return layout;

	    }

	    /**
	     * Picks a direction-specific image: odd directions append "1" and even ones "0", so "x" on
	     * direction 3 looks up "x1". If that is not found (id ≤ 0), the bare name is used.
	     */
	    public int  getJiaJianImageId(String imagename){
	    	int resid=Pub.getDrawabelID(getContext(),imagename+(m_nDirection%2==1?"1":"0"));
	    	if(resid<=0){
	    		resid=Pub.getDrawabelID(getContext(),imagename);
	    	}
	    	return resid;
	    }

	    public void setPrice2EditText(String price){
	    };
}
