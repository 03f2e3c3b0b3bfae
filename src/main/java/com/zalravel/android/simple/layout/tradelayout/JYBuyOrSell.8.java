package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;

/**
 * Trade entry screen for buying or selling. Each Add… method builds one row (code, account, order
 * type, price, count) and stores its views in the m_ fields for later use. Most rows vary by page
 * type or by Rc.cfg.QuanShangID.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {

    protected LinearLayout m_stockcodeLayout;          // 证券代码
    protected tztEditText m_stockcodeEditText;

    public int m_nStockReqLength = 6;

    protected TextView m_stockNameTextView;            // 证券名称

    protected LinearLayout m_ShiJiaWeiTuoLayout;       // 市价委托
    public String[][] m_aShangHaiArray;
    public String[][] m_aShenZhengArray;
    protected LinearLayout m_lWeiTuoFangShiLayout;
    protected TextView m_sWeiTuoFangShiTextView;

    protected LinearLayout m_AccountLayout;                // 股东账号
    protected TextView m_AccountTextView;

    protected LinearLayout m_priceLayout;              // 价格
    protected TextView m_priceTextView;
    protected ImageView m_btnPriceSub;
    protected tztEditText m_priceEditText;

    protected ImageView m_btnPriceAdd;

    protected LinearLayout m_countLayout;              // 数量
    protected TextView m_countTextView;
    protected ImageView m_btnCountSub;
    protected tztEditText m_countEditText;
    protected ImageView m_btnCountAdd;

    protected TextView m_canCountTextView;

    protected String m_StockCode = "";
    protected String m_Price = "";
    protected String m_Volume = "";

    /**
     * This is a field initializer, so it runs while the object is being constructed, before any
     * subclass constructor body. Overrides of IsNeedDealUpOrDownImg or IsShowUpOrDownImg therefore
     * see subclass fields at their default values.
     */
    public boolean IsShowUpOrDownImg = IsNeedDealUpOrDownImg() ? IsShowUpOrDownImg() : true;

    /**
     * Base width of the code field in pixels. The price and count fields derive their widths from
     * it when the up and down buttons are shown.
     */
    public int nStockCodeEditViewWith = record.Dip2Pix(130);

    /**
     * 添加证券代码布局
     */
    protected void AddStockCodeLayout() {
        // Page type 2111 uses the centre cell background with mode 0. Every other page type treats
        // this row as the table header.
        if (pageInfo.m_nPageType != 2111) {
            m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"), 1);
        } else {
            m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        }

        // The top padding is kept only for the header variant. The bottom padding is always
        // cleared so the rows sit flush.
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

        m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter captures m_nStockReqLength (default 6) at creation time. Changing the field
        // afterwards does not affect an existing field.
        m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
        // Enables the double-tap guard that the right-image click below checks through
        // isFastDoubleClick.
        m_stockcodeEditText.setCheckFastDoubleClick(true);

        // 设置默认股票
        if (!Pub.IsStringEmpty(m_StockCode)) {
            m_stockcodeEditText.setText(m_StockCode);
        }

        // This is attached after the default code is set. Moving it above setText would let
        // whatever SetTextChanged installs react to the initial code.
        SetTextChanged(m_stockcodeEditText);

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
                // Firms 2800 and 2801 get no right image, but the click listener below is still
                // set.
                if (Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 2801) {
                    Drawable dlgredrawable = getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg"));
                    m_stockcodeEditText.SetAddRightImg(dlgredrawable, true);
                }

                m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {

                    @Override
                    public void OnClickRightImage() {
                        // Repeated taps within the guard interval are ignored, so only one request
                        // 117 is sent.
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
            // Page 12345 is read-only. The price and count fields are also disabled at the end of
            // their builders.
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
     * Declared here but initialised with the other fields at construction, so it is set before any
     * layout method runs on the built object.
     */
    protected int _nLableAndViewSpanWidth = record.Dip2Pix(10);

    /**
     * 添加股东账号
     */
    protected void AddStockAccountLayout() {
        m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        m_AccountLayout.setPadding(m_AccountLayout.getPaddingLeft(), 0, m_AccountLayout.getPaddingRight(), 0);
        TextView vAccountLable = newTextView("股东账号", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        vAccountLable.setLayoutParams(lableRightParams);

        // The width passed here is replaced by the MATCH_PARENT, weight 1 params set below. The
        // field takes the rest of the row.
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
        // Only page types 2151 and 2152 get this row. For any other type these fields are not
        // assigned here, so callers must allow for them being null.
        switch (pageInfo.m_nPageType) {
            case 2151:
            case 2152:
                m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
                m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(), 0, m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);

                TextView vWTTypeLable = newTextView("委托方式", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

                LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lableRightParams.rightMargin = _nLableAndViewSpanWidth;
                vWTTypeLable.setLayoutParams(lableRightParams);

                // Both mappings are re-read and re-split each time this row is built.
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
        // Used as both width and height, so the buttons are square: 35 dip only for that style
        // with firm 3800, otherwise 50 dip.
        return Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID == 3800 ? record.Dip2Pix(35) : record.Dip2Pix(50);
    }

    /**
     * 添加价格布局
     */
    protected void AddPriceView() {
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
                // The negative right margin lets the price field overlap the button by 3 px.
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
                // The buttons act only while the price field is enabled, so on page 12345 they do
                // nothing.
                boolean bol = m_priceEditText.isEnabled();
                if (bol) {
                    m_priceEditText.requestFocus();
                    doDownPrice();
                }
            }
        });

        // Worked example: if Dip2Pix(130) gives 260, Dip2Pix(50) gives 100 and m_nBorderPadding is
        // 10, the field is 260 - (100 + 10) = 150 px. With the images hidden it keeps the full
        // 260.
        int nStockEditLen = nStockCodeEditViewWith - (IsShowUpOrDownImg ? getAddAndSubSize() + m_nBorderPadding : 0);
        m_priceEditText = newEditText("委托价格", nStockEditLen, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (Rc.cfg.QuanShangID == 2103) {
            // For firm 2103 the field stretches by weight and matches the button height, instead
            // of using the computed width.
            LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
            priceEditLayoutParams.weight = 1;
            m_priceEditText.setLayoutParams(priceEditLayoutParams);
            m_priceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
        }

        // Attached before setPriceEditText, so the initial price goes through a field that already
        // has the focus handling.
        SetFocusChanged(m_priceEditText);

        if (m_Price != null && m_Price.length() > 0) {
            setPriceEditText(m_Price, "AddPriceView");
        }

        m_btnPriceAdd = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());

        if (record.IsHuaTaiStyleTrade()) {
            lp.setMargins(0, 0, 0, 0);
            // This assumes newEditText gave the field LinearLayout.LayoutParams, otherwise the
            // cast throws. The weight makes the field fill the space left between the two buttons.
            LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
            priceEditLayoutParams.weight = 1;
            m_priceEditText.setLayoutParams(priceEditLayoutParams);
        }
        else
        {
            if (Rc.cfg.QuanShangID == 2103) {
                // The negative margins let the button overlap the field by 5 px on the left and
                // its neighbour by 3 px on the right.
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
        m_countLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
        // The outer layout is vertical and holds the horizontal row built below, so more lines can
        // be stacked under the count row.
        m_countLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout countLayout = newMultyLinearLayout(-1, 0);
        // This reads the outer right padding before the next line zeroes it. Swapping the two
        // lines would give the inner row a right padding of 0.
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
            // Precondition: AddPriceView must already have run, otherwise m_priceEditText is null.
            // The count field receives the same LayoutParams object as the price field, so later
            // changes to either one affect both.
            LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams) m_priceEditText.getLayoutParams();
            priceEditLayoutParams.weight = 1;
            m_countEditText.setLayoutParams(priceEditLayoutParams);
            m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
        }

        // Unlike the code field, this is attached before the default volume is set, so it sees
        // that initial text.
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
            // In this style the inner row takes the border padding on both sides, replacing the
            // padding copied from the outer layout.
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

        m_canCountTextView = new TextView(this.getContext());
        m_canCountTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_canCountTextView.setTextSize(record.m_nHqFont);
        // Available quantity text is capped at two lines and cut with an ellipsis at the end.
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
}
