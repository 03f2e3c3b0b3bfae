package com.zalravel.android.simple.layout.hkstocktong;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

// Hong Kong buy and sell entry: builds the price and quantity controls, assembles the
// entrust request, and steps prices up or down along the price levels.
public class HKJYBuyOrSell extends JYBuyOrSell {

    protected TextView m_btnPriceAdd;
    protected TextView m_btnPriceSub;
    protected TextView m_btnCountAdd;
    protected TextView m_btnCountSub;
    protected TextView m_txtCountAdd;
    protected TextView m_txtCountSub;
    protected TextView m_txtPriceAdd;
    protected TextView m_txtPriceSub;

    protected float m_nPriceAdd = (float) 0.001;
    protected float m_fPriceSub = (float) 0.001;
    /**
     * This is the default decimal count, used until a lookup reads it from nPriceLevel[0][4].
     */
    protected int dotValid = 3;
    protected int nPriceLevel[][];
    /**
     * This is the default step until a price level lookup replaces it.
     */
    protected int moveStep = 1000;
    protected int m_nLineHeight = record.m_nTitleHeight;


    @Override
    protected void AddPriceView()
    {
        //增加委托价位
        m_priceLayout = newMultyLinearLayout(ViewGroup.LayoutParams.FILL_PARENT, 0);
        m_priceLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_priceLayout.setPadding(0, 0, 0, 0);

        // 价格减
        LinearLayout PriceSublayout = new LinearLayout(getContext());
        PriceSublayout.setBackgroundColor(0xff595959);
        PriceSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        PriceSublayout.setOrientation(LinearLayout.VERTICAL);
        PriceSublayout.setGravity(Gravity.CENTER);
        PriceSublayout.setBackgroundResource(getCountPriceBtnBgResid());
        PriceSublayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_priceEditText.isEnabled())
                {
                    setStockEditText("PriceSublayout.setOnClickListener");
                    // Any exception from stepping is dropped here, so a tap on the minus key never
                    // propagates one.
                    try
                    {
                        doDownPrice();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        m_btnPriceSub = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize() * 3/5, getAddAndSubSize() * 3/5);
        m_btnPriceSub.setLayoutParams(lp);
        m_btnPriceSub.setText("-");
        m_btnPriceSub.setTextColor(0xffffffff);
        m_btnPriceSub.setTextSize(40);
        m_btnPriceSub.setGravity(Gravity.CENTER);
        // The negative top padding lifts the sign so the step label fits in the third of the key
        // below it.
        m_btnPriceSub.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        PriceSublayout.addView(m_btnPriceSub);

        m_txtPriceSub = new TextView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
        m_txtPriceSub.setLayoutParams(lp1);
        m_txtPriceSub.setTextColor(0xffffffff);
        m_txtPriceSub.setText("" + m_fPriceSub);
        PriceSublayout.addView(m_txtPriceSub);

        // 委托价格
        m_priceEditText = newEditText("委托价格", GetBodyWidth() - getAddAndSubSize() * 2, ViewGroup.LayoutParams.FILL_PARENT);
        m_priceEditText.setPadding(0, record.Dip2Pix(2), 0, 0);
        m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        m_priceEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        m_priceEditText.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tztedittextbg_bianping"));
        SetFocusChanged(m_priceEditText);
        SetTextChanged(m_priceEditText);
        m_priceEditText.setTextColor(Pub.fontColor);
        Drawable drawable = getContext().getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_hktrade_price_dolor"));//改变成自定义图片的大小
        int drawablePadding = (GetBodyWidth() - getAddAndSubSize() * 2 - getAddAndSubSize()) / 2;
        int drawableWidth = drawable.getIntrinsicWidth();//获得图片的宽度
        int drawableHight = drawable.getMinimumHeight();//获得图片的高度
        //简单稍微处理图片的宽高比例进行缩小--最好是在美工级别处理
        float x = (float) record.Dip2Pix(24) / drawable.getMinimumHeight();
        drawableWidth *= x;
        drawableHight *= x;
        drawable.setBounds(0, 0, drawableWidth, drawableHight);
        m_priceEditText.setCompoundDrawables(drawable, null, null, null);
        // The left padding pushes the icon and text toward the middle of the space left after the
        // three key widths.
        m_priceEditText.setPadding((GetBodyWidth() - getAddAndSubSize() * 3) / 2 - drawableWidth + m_nBorderPadding, 0, 0, 0);

        // 预设委托价格
        String strPrice = Pub.GetParam("PARAM_STOCKPRICE", true);
        // A preset price is applied only when the parameter is non-empty.
        if (strPrice != null && strPrice.length() > 0)
            setPriceEditText(strPrice, "AddPriceView.hk1");

        // 价格加
        LinearLayout PriceAddlayout = new LinearLayout(getContext());
        PriceAddlayout.setBackgroundColor(0xff595959);
        PriceAddlayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        PriceAddlayout.setOrientation(LinearLayout.VERTICAL);
        PriceAddlayout.setGravity(Gravity.CENTER);
        PriceAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
        PriceAddlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_priceEditText.isEnabled())
                {
                    setStockEditText("PriceAddlayout.setOnClickListener");
                    try
                    {
                        doUpPrice();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        m_btnPriceAdd = new TextView(getContext());
        m_btnPriceAdd.setLayoutParams(lp);
        m_btnPriceAdd.setText("+");
        m_btnPriceAdd.setTextColor(0xffffffff);
        m_btnPriceAdd.setTextSize(40);
        m_btnPriceAdd.setGravity(Gravity.CENTER);
        m_btnPriceAdd.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        PriceAddlayout.addView(m_btnPriceAdd);

        m_txtPriceAdd = new TextView(getContext());
        m_txtPriceAdd.setLayoutParams(lp1);
        m_txtPriceAdd.setTextColor(0xffffffff);
        m_txtPriceAdd.setText("" + m_nPriceAdd);
        PriceAddlayout.addView(m_txtPriceAdd);

        m_priceLayout.addView(PriceSublayout);
        m_priceLayout.addView(m_priceEditText);
        m_priceLayout.addView(PriceAddlayout);
    }

    @Override
    protected void AddCountView()
    {
        m_countLayout = newMultyLinearLayout(ViewGroup.LayoutParams.FILL_PARENT, 0);
        m_countLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_countLayout.setPadding(0, 0, 0, 0);

        // 数量减
        LinearLayout countSublayout = new LinearLayout(getContext());
        countSublayout.setBackgroundColor(0xff595959);
        countSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        countSublayout.setOrientation(LinearLayout.VERTICAL);
        countSublayout.setGravity(Gravity.CENTER);
        countSublayout.setBackgroundResource(getCountPriceBtnBgResid());
        countSublayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_countEditText.isEnabled())
                {
                    setStockEditText("countSublayout.setOnClickListener");
                    doDownCount();
                }
            }
        });

        m_btnCountSub = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize() * 3/5, getAddAndSubSize() * 3/5);
        m_btnCountSub.setLayoutParams(lp);
        m_btnCountSub.setText("-");
        m_btnCountSub.setTextColor(0xffffffff);
        m_btnCountSub.setTextSize(40);
        m_btnCountSub.setGravity(Gravity.CENTER);
        m_btnCountSub.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        // The sign and label stay non-clickable so taps reach the surrounding layout's listener.
        m_btnCountSub.setClickable(false);
        countSublayout.addView(m_btnCountSub);

        m_txtCountSub = new TextView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
        m_txtCountSub.setLayoutParams(lp1);
        m_txtCountSub.setClickable(false);
        m_txtCountSub.setTextColor(0xffffffff);
        // Both count keys show the same per-tap amount.
        m_txtCountSub.setText("" + m_nAddCountOnce);
        countSublayout.addView(m_txtCountSub);

        // 委托数量
        m_countEditText = newEditText("委托数量", GetBodyWidth() - getAddAndSubSize() * 2, ViewGroup.LayoutParams.FILL_PARENT);
        // Nine digits at most keeps the count below 1,000,000,000, within int range
        // (2,147,483,647).
        m_countEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_countEditText.setGravity(Gravity.CENTER);
        m_countEditText.setTextColor(Pub.fontColor);
        m_countEditText.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tztedittextbg_bianping"));
        SetTextChanged(m_countEditText);
        SetFocusChanged(m_countEditText);
        String strCount = Pub.GetParam("PARAM_STOCKCOUNT", true);
        // A preset count is applied only when non-empty, and it also seeds m_Volume.
        if (strCount != null && strCount.length() > 0)
        {
            m_Volume = strCount;
            m_countEditText.setText(strCount);
        }

        // 数量加
        LinearLayout countAddlayout = new LinearLayout(getContext());
        countAddlayout.setBackgroundColor(0xff595959);
        countAddlayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        countAddlayout.setOrientation(LinearLayout.VERTICAL);
        countAddlayout.setGravity(Gravity.CENTER);
        countAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
        countAddlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_countEditText.isEnabled())
                {
                    setStockEditText("countAddlayout.setOnClickListener");
                    doUpCount();
                }
            }
        });
        m_btnCountAdd = new TextView(getContext());
        m_btnCountAdd.setLayoutParams(lp);
        m_btnCountAdd.setClickable(false);
        m_btnCountAdd.setText("+");
        m_btnCountAdd.setTextColor(0xffffffff);
        m_btnCountAdd.setTextSize(40);
        m_btnCountAdd.setGravity(Gravity.CENTER);
        m_btnCountAdd.setPadding(0, - getAddAndSubSize()/3, 0, 0);

        countAddlayout.addView(m_btnCountAdd);

        m_txtCountAdd = new TextView(getContext());
        m_txtCountAdd.setLayoutParams(lp1);
        m_txtCountAdd.setClickable(false);
        m_txtCountAdd.setTextColor(0xffffffff);
        m_txtCountAdd.setText("" + m_nAddCountOnce);
        countAddlayout.addView(m_txtCountAdd);

        m_countLayout.addView(countSublayout);
        m_countLayout.addView(m_countEditText);
        m_countLayout.addView(countAddlayout);
    }

    @Override
    protected byte[] setEntrust(Req req) throws Exception
    {
        // Nothing is added to the request until GoToTradeInfo has prepared a struct.
        if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
            return null;

        try
        {

            req.addFunction();
            req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
            req.SetString("WTAccount", pEntrustStruct.getWTAccount());
            req.SetString("StockCode", pEntrustStruct.getStockCode());
            req.SetString("Price", pEntrustStruct.getPrice());
            req.SetString("Volume", pEntrustStruct.getVolume());
            req.SetString("Direction", pEntrustStruct.getDirection());
            req.SetString("TIMETYPE",pEntrustStruct.getTIMETYPE());
            req.SetString("PRICELEVELS",pEntrustStruct.getPRICELEVELS());
            req.SetString("ENTRUSTTYPE",pEntrustStruct.getENTRUSTTYPE());

        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // The prepared flag and struct are cleared once the request is filled. Another send then
        // needs setTradeEntrustStruct to run again. The request travels through req, so this
        // always returns null.
        m_bDataPrepared = false;
        pEntrustStruct = null;

        return null;
    }

    @Override
    public void GoToTradeInfo()
    {
        m_Price = m_priceEditText.getText().toString();
        m_Volume = m_countEditText.getText().toString();
        // The checks run in order and only the first failure is shown. The stock code must be
        // exactly 5 characters, and both the account type and the account must be non-empty.
        if (Pub.IsStringEmpty(m_StockCode))
            startDialog(941, "提示信息", "请输入股票代码", 3);
        else if (m_StockCode.length() != 5)
            startDialog(941, "提示信息", "股票代码不正确", 3);
        else if (! Pub.IsFloatFormat(m_Price, true))
            startDialog(941, "提示信息", "价格错误，请重新输入", 3);
        else if (!Pub.IsIntFormat(m_Volume, true))
            startDialog(941, "提示信息", "数量错误，请重新输入", 3);
        else if (Pub.IsStringEmpty(TztGetHKAccount.GetIns().getCurrentAccountType())
                || Pub.IsStringEmpty(TztGetHKAccount.GetIns().getCurrentAccount()))
            startDialog(941, "提示信息", "股东账号为空", 3);
        else
        {
            record.CloseSysKeyBoard();

            String msg = "账号:" + m_CurrAccount + "\r\n股票代码:"+ m_StockCode + "\r\n股票名称:" + m_sStockName + "\r\n价格:"
                        + m_Price +  "\r\n数量:" + m_Volume + "\r\n是否同意发出该笔委托?";

            // Page 16010 is labelled a buy, pages 16011 and 16016 a sell. Other pages get no
            // direction line.
            switch (pageInfo.m_nPageType)
            {
                case 16010:
                    msg = "委托买入\r\n" + msg;
                    break;
                case 16011:
                case 16016:
                    msg = "委托卖出\r\n" + msg;
                    break;
            }

            // The struct is filled before the confirmation dialog opens, so it already holds the
            // shown values when the user agrees.
            setTradeEntrustStruct();

            startDialog(pageInfo.m_nPageType, "", msg, 0);
        }

    }


    @Override
    public void setTradeEntrustStruct()
    {

        pEntrustStruct = new TztEntrustHKTradeStruct();

        try
        {
            pEntrustStruct.setWTAccountType(TztGetHKAccount.GetIns().getCurrentAccountType());
            pEntrustStruct.setWTAccount(TztGetHKAccount.GetIns().getCurrentAccount());
            pEntrustStruct.setStockCode(m_StockCode);
            pEntrustStruct.setPrice(m_Price);
            pEntrustStruct.setVolume(m_Volume);

            m_Direction = "";
            String tmp1 = "";
            // Only directions 7 (buy) and 8 (sell) set a direction letter and TIMETYPE "0". Any
            // other value sends both as empty strings.
            switch (m_nDirection)
            {
                case 7:    //买入
                    tmp1 = "0";
                    m_Direction = "B";
                    break;
                case 8:    //卖出
                    tmp1 = "0";
                    m_Direction = "S";
                    break;
            }
            pEntrustStruct.setDirection(m_Direction);
            // Page 16016 sends no PRICELEVELS and has ENTRUSTTYPE "1". Page 16011 uses "0". Other
            // pages leave ENTRUSTTYPE unset.
            if(pageInfo.m_nPageType!=16016){
                pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);
            }
            pEntrustStruct.setTIMETYPE(tmp1);
            switch(pageInfo.m_nPageType){
                case 16016:
                    pEntrustStruct.setENTRUSTTYPE("1");
                    break;
                case 16011:
                    pEntrustStruct.setENTRUSTTYPE("0");
                    break;
            }

        }
        catch (Exception e)
        {
            // On any failure the struct is replaced with a new one, so no partially filled values
            // are kept.
            pEntrustStruct = new TztEntrustHKTradeStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * 增加差量
     */
    @Override
    public void doUpPrice() {
        // Without a stock code or a loaded price table, the tap does nothing. dotValid and
        // moveStep then keep their last values.
        if (!Pub.IsStringEmpty(m_StockCode) && null != nPriceLevel) {
            double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
            // The typed price is scaled to an integer before the level lookup. Text that does not
            // parse counts as 0.0, and the cast drops any fraction left after scaling.
            int nValue = (int) (fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
            // The step is chosen for the current price before adding it. It is chosen again after
            // the new price is set, so the label under "+" shows the step the next tap will use.
            dealtoUpPrice(nValue);
            nValue += moveStep;
            // This builds a format such as "%.3f" when dotValid is 3. dotValid was just set from
            // nPriceLevel[0][4], so the price and the step label share that precision.
            String szFormat = String.format("%%.%df", dotValid);
            String strPrice = String.format(szFormat, (float) nValue / Pub.g_lMulti[dotValid]);
            setPriceEditText(strPrice, "doUpPrice.hk1");
            // This runs the same handling as when the price field loses focus, so the stepped
            // price is processed like a typed one.
            onFocusChange(m_priceEditText, false);
            dealtoUpPrice(nValue);
            szFormat = String.format("%%.%df", dotValid);
            strPrice = String.format(szFormat, (float) moveStep / Pub.g_lMulti[nPriceLevel[0][4]]);
            m_txtPriceAdd.setText(strPrice);
            if(null != m_newPriceTextView){
                m_newPriceTextView.setText(CaltZheHeMoney());
            }
            RefreshLayout(); //重新设置布局
        }
    }

    /**
     * Picks the price step for a scaled price. Each nPriceLevel row is read as lower bound [1],
     * upper bound [2], step [3], and row 0 also gives the decimal count [4]. At a shared boundary
     * this method takes the step of the row above. For example, with rows {_,0,250,1,3} and
     * {_,250,500,5,3}, a value of 250 gets step 5. A value that falls in no row leaves moveStep
     * unchanged.
     */
    public void dealtoUpPrice(int nValue) {
        if (nValue <= nPriceLevel[0][1])
            moveStep = nPriceLevel[0][3];
        else if (nValue < nPriceLevel[nPriceLevel.length - 1][2]) {
            for (int i = 0; i < nPriceLevel.length; i++) {
                if (nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2]) {
                    if (nValue == nPriceLevel[i][2]) {
                        if (i < nPriceLevel.length - 1) {
                            moveStep = nPriceLevel[i + 1][3];
                            break;
                        } else {
                            moveStep = nPriceLevel[i][3];
                            break;
                        }
                    } else {
                        moveStep = nPriceLevel[i][3];
                        break;
                    }
                }
            }
        } else {
            moveStep = nPriceLevel[nPriceLevel.length - 1][3];
        }
        dotValid = nPriceLevel[0][4];
    }

    /**
     * 减少差量
     */
    @Override
    public void doDownPrice() {
        if (!Pub.IsStringEmpty(m_StockCode) && null != nPriceLevel) {
            double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
            int nValue = (int) (fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
            dealtoDownPrice(nValue);
            nValue -= moveStep;
            // Stepping down never goes below zero. From 0 the field shows zero at the current
            // precision.
            if (nValue < 0)
                nValue = 0;
            String szFormat = String.format("%%.%df", dotValid);
            String strPrice = String.format(szFormat, (float) nValue / Pub.g_lMulti[dotValid]);
            setPriceEditText(strPrice, "doDownPrice.hk1");

            onFocusChange(m_priceEditText, false);
            dealtoDownPrice(nValue);
            szFormat = String.format("%%.%df", dotValid);
            strPrice = String.format(szFormat, (float) moveStep / Pub.g_lMulti[nPriceLevel[0][4]]);
            m_txtPriceSub.setText(strPrice);
            if(null != m_newPriceTextView){
                m_newPriceTextView.setText(CaltZheHeMoney());
            }
            RefreshLayout(); //重新设置布局
        }
    }

    /**
     * The mirror of dealtoUpPrice: at a shared boundary it takes the step of the row below. With
     * rows {_,0,250,1,3} and {_,250,500,5,3}, a value of 250 matches row 0 first and gets step 1,
     * so stepping down from 250 lands on 249. Values at or below the first lower bound use the
     * first row's step, and values at or above the last upper bound use the last row's step.
     */
    protected void dealtoDownPrice(int nValue) {
        if (nValue <= nPriceLevel[0][1])
            moveStep = nPriceLevel[0][3];
        else if (nValue < nPriceLevel[nPriceLevel.length - 1][2]) {
            for (int i = 0; i < nPriceLevel.length; i++) {
                if (nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2]) {
                    if (nValue == nPriceLevel[i][1]) {
                        if (i > 0) {
                            moveStep = nPriceLevel[i - 1][3];
                            break;
                        } else {
                            moveStep = nPriceLevel[i][3];
                            break;
                        }
                    } else {
                        moveStep = nPriceLevel[i][3];
                        break;
                    }
                }
            }
        } else {
            moveStep = nPriceLevel[nPriceLevel.length - 1][3];
        }

        dotValid = nPriceLevel[0][4];
    }

}
