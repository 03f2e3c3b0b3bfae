package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.tztSpinner;
import java.util.ArrayList;

/**
 * Common base for the margin trading pages. It looks up or builds the contract, repayment, serial
 * number, price, count and money rows inside pLinearLayout, and picks labels by
 * pageInfo.m_nPageType.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

    // 价格输入框"添加减号"视图控件
    protected LinearLayout m_LayoutPriceAdd;
    protected LinearLayout m_LayoutPriceSub;

    protected LinearLayout m_LayoutCountAdd;
    protected LinearLayout m_LayoutCountSub;

    protected View.OnClickListener pClkListener;
    protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener;

    protected LinearLayout pLinearLayout;

    /**
     * This field is final, so it is fixed once per instance. All edit widths in this class are
     * derived from it.
     */
    public final int nStockCodeEditViewWith;

    protected TextView m_btnCountAdd;

    protected TextView m_btnCountSub;

    protected TextView m_txtCountAdd;

    protected TextView m_txtCountSub;

    protected TextView m_btnPriceAdd;

    protected TextView m_btnPriceSub;

    protected TextView m_txtPriceAdd;

    protected TextView m_txtPriceSub;

    /**
     * 添加合约视图
     */
    protected TextView mContractNumberTextview;
    protected tztEditText mContractNumbeEditText;
    protected LinearLayout mContractNumberLayout;
    protected LinearLayout mNeedToRepaymentAmountLayout;
    protected TextView mNeedToRepaymentAmountTextview;
    protected TextView mNeedToRepaymentAmountEditview;

    // 标签与视图的间距
    protected int _nLableAndViewSpanWidth;

    /**
     * 流水号视图
     */
    protected LinearLayout mLiuShuiHaoLayout;
    protected TextView mLiuShuiHaoLable;
    protected TextView mLiuShuiHaoValue;
    /**
     * 还款方式控件
     */
    protected LinearLayout mHuanKuanFangShiLayout;
    protected TextView mHuanKuanFangShiLable;
    protected tztSpinner mHuanKuanFangShiSpinner;

    // 自定义Spinner的字体颜色
    protected int _nCustomSpinnerColor;

    /**
     * 价格视图
     */
    protected LinearLayout mPriceLayout;
    protected tztEditText mPriceEditText;

    /**
     * 数量视图
     */
    protected LinearLayout mCountLayout;
    protected tztEditText mCountEditText;
    protected TextView mCountCanTextView;
    /**
     * 可用、买资金
     */
    protected TextView mMoneyTextView;
    protected TextView mMoneyBuyTextView;
    protected TextView mMoneyTextValue;
    protected TextView mMoneyBuyTextValue;

    /*
     * 是否显示加减号
     */
    public boolean IsShowUpOrDownImg;

    /**
     * 是否具有指定选择合约编号，还款数量输入的显示的显示权限
     */
    public boolean bHavadSpecifySelLCouponPayments() {
        // All three conditions must hold: QuanShangID is 2100 or 2101, the page type is 4006, and
        // PARAM_INFOSTRING1 is non-empty.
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
        // All six contract and repayment fields are assigned only inside this branch. When the
        // check fails they keep their previous value, which may be null, so callers must test
        // bHavadSpecifySelLCouponPayments() before using them.
        if (bHavadSpecifySelLCouponPayments()) {
            String strStockexAndPrice = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
            String[] pstrStrings = strStockexAndPrice.split(",");
            // 合约编号
            mContractNumberLayout = newMultyLinearLayout(Rc.cfg.IsPhone
                    ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
                    : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
            ,Rc.cfg.IsPhone ? 2 : 0);
            mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
            // hashCode gives each created view a distinct runtime id. The id differs between runs,
            // so nothing may rely on it being fixed.
            mContractNumberLayout.setId(mContractNumberLayout.hashCode());
            mContractNumberTextview = newTextView("合约编号", -1, record.m_nMainFont,
                    -2, 0);
            // This one params object is shared by both labels, here and at the repayment label.
            // Changing its margin later changes both rows.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.rightMargin = _nLableAndViewSpanWidth;
            mContractNumberTextview.setLayoutParams(layoutParams);

            mContractNumberTextview.setId(mContractNumberTextview.hashCode());
            // With plus and minus shown, the width drops by getAddAndSubSize() plus
            // m_nBorderPadding. For example, 300 - (60 + 10) = 230.
            mContractNumbeEditText = newEditText("合约编号"
                    ,nStockCodeEditViewWith - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0)
                    ,-2);
            mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
            mContractNumbeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // split never returns null, so the real guard is length. Both fields fill only when
            // there are at least two comma-separated parts: "123,500" gives contract 123 and
            // amount 500. A single part such as "123" leaves both fields empty.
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
        mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
        mLiuShuiHaoLable = newTextView("流水号       ", -1, record.m_nMainFont,
                -2, 0);
        mLiuShuiHaoValue = newTextView("", -1, record.m_nMainFont,
                nStockCodeEditViewWith, 0);
        // These params replace the width set by newTextView, keep the same width and fix the
        // height at 45dip.
        mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith, record.Dip2Pix(45)));
        mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
        // Background and text use the swapped font and background colours, which sets the value
        // apart from editable fields.
        mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
        mLiuShuiHaoValue.setTextColor(Pub.BgColor);
        // This tag marks the plain text version. The spinner version at the end of
        // AddLiuShuiHaoSpinnerView uses "LiuShuiHaoSpinner", so code can tell which variant was
        // built.
        mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");

        mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
        mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
    }

    /**
     * 添加还款方式下拉视图
     */
    public void AddHuanKuanFangShiSpinner() {

        String lable = "";

        // Any other page type leaves lable empty, so the label reads just "方式" and the items lose
        // their suffix.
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

        // findViewById returns null when pLinearLayout lacks this id, and the call on the next
        // line would then throw. pLinearLayout must already hold the layout with every tzt_rzrq_*
        // id used below.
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
        // Item 0 is the automatic-order option, which setSelection(0) below makes the default.
        lsCurrency.add("系统自动顺序" + lable);
        lsCurrency.add("指定合约" + lable);
        ArrayAdapter<String> adapterCurrency = new ArrayAdapter<String>(
                Rc.m_pActivity, Pub
                .getLayoutID(getContext(), "tzt_simple_spinner_item"),
                lsCurrency);
        adapterCurrency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHuanKuanFangShiSpinner.setAdapter(adapterCurrency);
        mHuanKuanFangShiSpinner.setSelection(0);
        // The listener is attached after the adapter and initial selection are set.
        mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
    }

    /**
     * 创建流水号视图(下拉框)
     */
    public void AddLiuShuiHaoSpinnerView() {

        // This reuses mLiuShuiHaoLayout and its two children, so only one of the serial number
        // views can be live at a time. The later call replaces the earlier references.
        mLiuShuiHaoLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_liushuihao"));
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());


        mLiuShuiHaoLable = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_liushuihao"));


        mLiuShuiHaoValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_liushuihao"));
        mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
        // The value view is a styled TextView. Its drop-down behaviour comes from pClkListener,
        // which must be set before this call.
        mLiuShuiHaoValue.setOnClickListener(pClkListener);
        mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
        mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
    }

    /**
     * 创建价格视图
     */
    public void AddPriceView() {

        mPriceLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_price"));
        mPriceLayout.setId(mPriceLayout.hashCode());

        m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice"));
        m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());

        m_btnPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice_icon"));
        m_txtPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_price_subprice_step"));
        // The step runs only on ACTION_UP and only while the button is enabled. The listener
        // always returns true, so every touch is consumed, even when the button is disabled.
        m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutPriceSub.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // Focus moves to the price box before the step, so the edit box the step
                        // works on is the active one.
                        mPriceEditText.requestFocus();
                        doDownPrice();
                    }
                }
                return true;
            }
        });
        m_LayoutPriceSub.setBackgroundResource(getCountPriceBtnBgResid());

        // The touch listeners read mPriceEditText when touched, not when created. Assigning it
        // after they are built works as long as this method finishes before any touch.
        mPriceEditText = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_rzrq_edit_price"));
        // Price accepts a decimal point. Count, below, accepts digits only.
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

        mCountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_count"));
        mCountLayout.setId(mCountLayout.hashCode());

        m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount"));
        m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());

        m_btnCountSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount_icon"));
        m_txtCountSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_count_subcount_step"));


        // Same rules as the price buttons: only ACTION_UP acts, and every touch is consumed.
        m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(m_LayoutCountSub.isEnabled())
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // The count box takes focus before the step is applied.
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
        // Count is whole numbers only and opens the trade keyboard.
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
        // Page types not listed keep the default "资金". 4004 and 4005 override it.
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

        // Page types not listed keep "约买". 4002, 4004 and 4006 switch it to "可卖".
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

        setLableValue(false, true);
    }
}
