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

/**
 * Shared base for the trade pages. It holds the fields, the touch and click listeners and the
 * entrust-method picker that subclasses use, and it implements TradeInterface.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
    public TztEntrustRzrqStruct pEntrustStruct;
    protected LinearLayout pLinearLayout;
    protected LinearLayout mAccountLayout, mButtonLayout;
    public String[][] m_aShangHaiArray;
    public String[][] m_aShenZhengArray;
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
    protected String m_sYesStockPrice;
    protected String n_sMaxCount;
    protected String[][] PriceVol;
    protected String[][] PriceVol6;
    protected int[][] PriceVolColor;
    protected int[][] PriceVolColor6;
    protected String[][] lsFuZaiDetail;
    protected String m_sMaxCanBackValue;
    protected LinearLayout mContractNumberLayout;
    protected int m_nHKKYindex;
    protected int m_nKYindex;//可用金额
    protected int m_nDebitAmountIndex;
    protected int m_nLiuShuiHaoIndex;
    protected int m_nShangQianIndex;
    protected boolean m_bShowLiuShuiHao;//是否显示融资融券的流水号，在新界面中（上图下表格中，是否显示流水号 这个label）
    protected LinearLayout m_LayoutPriceAdd, m_LayoutPriceSub, m_LayoutCountAdd, m_LayoutCountSub;//加 减 按钮
    protected TextView m_txtPriceAdd, m_txtPriceSub, m_txtCountAdd, m_txtCountSub;
    protected TextView m_btnPriceAdd, m_btnPriceSub, m_btnCountAdd, m_btnCountSub;
    //设置通用字段
    protected String[][] m_aStockList;
    protected String[][] m_aAccountList;
    protected String[][] m_aGPAccountList;
    protected String m_sVolume;
    protected String m_sVol;
    protected String m_sStockCurCount;
    protected String m_sStockCurPrice;
    protected String m_sSumMoney;
    protected String m_tmpStockCode;
    protected String m_NowStockCode;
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
    protected String needCheck = "0";
    protected String m_sTouPiaoPrice = "";
    protected String m_WTACCOUNTTYPE = "";
    protected int m_nDirection = 0;
    protected boolean m_bDataPrepared = false;
    protected int m_nStockNameIndex = 1; //名称
    protected int m_nStockCodeIndex = 0; //代码
    protected int m_nAmountIndex = 0;
    ///流水号相关索引
    protected int m_nLshStockNameIndex = 1; //名称
    protected int m_nLshStockCodeIndex = 0; //代码
    protected int m_sLeadStr = -2;	//股票引导有关
    protected String m_sContactID = "0";//合约号，归还
    protected String m_sChiCangL = "";//归还持仓
    protected float m_nPriceAdd = (float) 0.01;//加一次价格
    protected float m_fPriceSub = (float) 0.01;//减一次价格
    protected final int moveStep = 100;// 默认点击一次步长
    protected int dotValid = 2;// 默认小数点有效位数
    protected boolean m_bShowDialog = false;// 避免弹出多个对话框
    protected String m_sChiChangString = null;//归还持仓字段
    protected String m_sRongQuanString = null;//融券合约编号
    protected String m_sRongZhiFuZhaiString = "0";//融资负债编号
    protected int m_niFengXianDenJi = -1;//风险等级
    protected String m_nYingHuanShuLiang = "";//负债数量
    protected ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();
    public boolean m_isCreateReqJyRefresh = false;
    public boolean m_bIsPriceToChangeCount = false;

    /**
     * Evaluated once, at construction, before initShowLiuShuiHao and the other init steps in the
     * constructor.
     */
    public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();
    /**
     * Runs as a field initializer, after the LayoutBase constructor and before the constructor
     * body, so it cannot see anything the body sets. Example: a body width of 1080 px, an add/sub
     * size of 120 and Dip2Pix(100) giving 300 leave 1080 - 240 - 300 = 540 px.
     */
    public final int nStockCodeEditViewWith = (GetBodyWidth() - this.getAddAndSubSize() * 2 - this.record.Dip2Pix(100));//股票代码编辑框的宽度
    protected int _nLableAndViewSpanWidth = this.record.Dip2Pix(10);//标题label和编辑框之间的宽度
    /**
     * Colours and the divider are looked up by resource name from the context when the object is
     * built.
     */
    protected int _nCustomSpinnerColor = Pub.getColor(this.getContext(), "tzt_hintcolor");//单选按钮在背景色上的字体
    protected int _nCustomSpinnerSelColor = Pub.getColor(this.getContext(), "tzt_select_hintcolor");//单选按钮的背景色
    protected int mSplitLineDrawable = Pub.getDrawabelID(this.getContext(), "tzt_listviewdivider");//单选按钮图标的分割线

    public boolean m_bWeiTuoFangShiBool = false;//点击委托方式时置为true
    public boolean m_bShowWeiTuoFangShi = true;//是否显示委托方式 默认为true
    protected String m_sPriceType = "0";
    public int m_nALWTAccountTypeIndex = -1;
    public int m_nALStockCodeIndex = -1;
    public int m_nALStockNameIndex = -1;
    public boolean m_bIsQueryMore = false;
    public int m_nStockReqLength = 6;
    public boolean m_bCanTrade = true;
    protected String m_CurrAccount = "";
    public boolean m_bHaveWtAccountParam = false;

    protected View.OnTouchListener pRouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A null view leaves the event unconsumed.
            if (v == null)
                return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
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
            // Consumes every touch on a non-null view, so onTouchEvent never runs for these views
            // and a click listener on the same view gets no click from them. Only ACTION_UP acts,
            // once per tap.
            return true;
        }
    };

    /**
     * Dispatches one click by matching the view against each known control in turn; the first
     * match wins.
     */
    protected View.OnClickListener pClkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            int nId = v.hashCode();
            if ((mAccountTextView != null) && (nId == mAccountTextView.getId())) {//账户
                // Guards against a double tap opening two dialogs.
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // A null or empty account list shows "无股东账户!" instead of a picker.
                if ((m_aAccountList != null) && (m_aAccountList.length > 0)) {
                    String[] pArray = new String[m_aAccountList.length];
                    for (int i = 0; i < m_aAccountList.length; i++) {
                        // Rows with two or more columns show the account followed by its type
                        // parsed from columns 0 and 1. Single-column rows show the account alone.
                        if (m_aAccountList[i].length > 1) {
                            pArray[i] = m_aAccountList[i][0] + " " + Pub.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 1);
                        } else {
                            pArray[i] = m_aAccountList[i][0];
                        }
                    }
                    new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
                    resetDialog();
                } else {
                    startDialog(941, "", "无股东账户!", 3);
                }
            } else if ((mLiuShuiHaoValue != null) && (nId == mLiuShuiHaoValue.getId())) {//流水号
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // With no serial numbers, pages 4005 and 4025 go to action 418 and page 4006 to
                // action 445. Other pages do nothing.
                if ((lsLiuShuiHao != null) && (lsLiuShuiHao.size() > 0)) {
                    String[] pArray = new String[lsLiuShuiHao.size()];
                    for (int i = 0; i < lsLiuShuiHao.size(); i++) {
                        pArray[i] = lsLiuShuiHao.get(i)[0];
                    }
                    new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择流水号", pArray);
                    resetDialog();
                } else {
                    if ((pageInfo.m_nPageType == 4005) || (pageInfo.m_nPageType == 4025)) {
                        gotoAction(418, 1);
                    } else if (pageInfo.m_nPageType == 4006) {
                        gotoAction(445, 1);
                    }
                }
            } else if ((mAccountAddImgView != null) && (nId == mAccountAddImgView.getId())) {//加号获取下一个账号数据
                // A null list returns before the double-click check.
                if (m_aAccountList == null)
                    return;
                if (isFastDoubleClick()) {//避免双击重复弹窗
                    return;
                }
                // Steps to the next account and wraps to 0 past the end. With a non-null empty
                // list, setCurAccount(0) is still called.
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
     * Forwards the selection to onHuanKuanBianHaoItemSelected so subclasses can handle it.
     * Clearing the selection does nothing.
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
           // For QuanShangID 4400 on page 4004 the choices are replaced by limit order alone. This
           // runs before the sending and double-click checks, so the array is replaced even when
           // the click is then ignored.
           if (Rc.cfg.QuanShangID== 4400){//委托方式仅使用限价委托
               if(pageInfo.m_nPageType==4004) {
                   m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
               }
           }
            // Ignored while a request is being sent.
            if (m_bHaveSending)
                return;
            if (isFastDoubleClick()) {//避免双击重复弹窗

                return;
            }
            CloseSysKeyBoard();
            // Same dialog id 936 as the account picker; only this flag differs between the two
            // paths.
            m_bWeiTuoFangShiBool = true;
            // A null choice array shows dialog 941 with an empty message.
            if (m_aUseShiJiaArray != null) {
                String[] pArray = new String[m_aUseShiJiaArray.length];
                for (int i = 0; i < m_aUseShiJiaArray.length; i++) {
                    // Only the display text in column 0 is listed; column 1 holds the type code,
                    // such as "0".
                    pArray[i] = m_aUseShiJiaArray[i][0];
                }
                new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择委托方式", pArray);
                resetDialog();
            } else
                startDialog(941, "", "", 3);
        }
    };

    public TztTradeRZRQBase(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, pBodyRect, nPageType, true);

        setGravity(Gravity.CENTER_HORIZONTAL);
        //新式交易风格下不显示工具栏
        if (record.IsHuaTaiStyleTrade()) {
            // In this trade style the body rect is replaced by one without a toolbar before
            // anything else is laid out.
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        getStockFromParam();
        // Assigned after getStockFromParam, so any value that step left in pageInfo.m_nPageType is
        // overwritten with the constructor argument.
        pageInfo.m_nPageType = nPageType;
        // Every new page starts without an entrust-account parameter and with trading allowed.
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
}
